/* Stand-in for Eclipse CDT DSF's expressions service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.datamodel.IDMContext;

public interface IExpressions {
	public interface IExpressionDMContext extends IDMContext {
		String getExpression();
	}
}
