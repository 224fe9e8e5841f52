/* Stand-in for Eclipse CDT DSF's disassembly service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.datamodel.IDMContext;

public interface IDisassembly {
	public interface IDisassemblyDMContext extends IDMContext {
	}
}
