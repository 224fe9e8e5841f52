/* Stand-in for Eclipse CDT DSF-GDB's MI process context, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;

public interface IMIProcessDMContext extends IProcessDMContext {
	String getProcId();
}
