/* Stand-in for Eclipse CDT DSF-GDB's MI processes service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import org.eclipse.cdt.dsf.debug.service.IProcesses;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IContainerDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;

public interface IMIProcesses extends IProcesses {
	IThreadDMContext createThreadContext(IProcessDMContext processDmc, String threadId);

	IProcessDMContext createProcessContext(ICommandControlDMContext controlDmc, String pid);

	IMIExecutionDMContext createExecutionContext(IContainerDMContext containerDmc, IThreadDMContext threadDmc, String threadId);

	IMIContainerDMContext createContainerContext(IProcessDMContext processDmc, String groupId);

	IMIContainerDMContext createContainerContextFromThreadId(ICommandControlDMContext controlDmc, String threadId);
}
