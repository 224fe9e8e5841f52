/* Stand-in for Eclipse CDT DSF's breakpoints service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.datamodel.IDMContext;

public interface IBreakpoints {
	public interface IBreakpointsTargetDMContext extends IDMContext {
	}
}
