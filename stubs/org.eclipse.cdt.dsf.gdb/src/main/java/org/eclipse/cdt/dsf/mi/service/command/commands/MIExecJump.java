/* Stand-in for Eclipse CDT DSF-GDB's -exec-jump, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

public class MIExecJump extends MICommand<MIInfo> {
	public MIExecJump(IExecutionDMContext ctx, String location) {
		super(ctx, "-exec-jump", new String[] { location }); //$NON-NLS-1$
	}
}
