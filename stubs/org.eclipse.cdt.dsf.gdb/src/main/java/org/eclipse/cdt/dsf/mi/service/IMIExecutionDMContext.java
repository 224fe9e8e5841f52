/* Stand-in for Eclipse CDT DSF-GDB's MI execution context, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;

public interface IMIExecutionDMContext extends IExecutionDMContext {
	int getThreadId();
}
