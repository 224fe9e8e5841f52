/* Stand-in for Eclipse CDT DSF-GDB's -exec-continue, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

public class MIExecContinue extends MICommand<MIInfo> {
	public MIExecContinue(IExecutionDMContext dmc) {
		super(dmc, "-exec-continue"); //$NON-NLS-1$
	}

	public MIExecContinue(IExecutionDMContext dmc, boolean reverse) {
		super(dmc, "-exec-continue"); //$NON-NLS-1$
		if (reverse) {
			setOptions(new String[] { "--reverse" }); //$NON-NLS-1$
		}
	}

	public MIExecContinue(IExecutionDMContext dmc, String groupId) {
		super(dmc, "-exec-continue"); //$NON-NLS-1$
		setOptions(new String[] { "--thread-group", groupId }); //$NON-NLS-1$
	}
}
