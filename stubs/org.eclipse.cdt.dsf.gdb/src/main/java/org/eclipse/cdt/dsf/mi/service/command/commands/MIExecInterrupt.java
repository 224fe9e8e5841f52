/* Stand-in for Eclipse CDT DSF-GDB's -exec-interrupt, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

public class MIExecInterrupt extends MICommand<MIInfo> {
	public MIExecInterrupt(IExecutionDMContext dmc) {
		super(dmc, "-exec-interrupt"); //$NON-NLS-1$
	}

	public MIExecInterrupt(IExecutionDMContext dmc, boolean allThreads) {
		super(dmc, "-exec-interrupt"); //$NON-NLS-1$
		if (allThreads) {
			setOptions(new String[] { "--all" }); //$NON-NLS-1$
		}
	}

	public MIExecInterrupt(IExecutionDMContext dmc, String groupId) {
		super(dmc, "-exec-interrupt"); //$NON-NLS-1$
		setOptions(new String[] { "--thread-group", groupId }); //$NON-NLS-1$
	}
}
