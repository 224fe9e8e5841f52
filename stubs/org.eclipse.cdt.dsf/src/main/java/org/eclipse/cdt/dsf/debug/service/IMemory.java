/* Stand-in for Eclipse CDT DSF's memory service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.datamodel.IDMContext;

public interface IMemory {
	public interface IMemoryDMContext extends IDMContext {
	}
}
