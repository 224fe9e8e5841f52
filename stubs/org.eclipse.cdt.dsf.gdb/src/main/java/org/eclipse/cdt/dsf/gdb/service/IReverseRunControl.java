/* Stand-in for Eclipse CDT DSF-GDB's reverse run control interface, written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.service;

import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;

public interface IReverseRunControl {
	void enableReverseMode(ICommandControlDMContext context, boolean enable, RequestMonitor rm);
}
