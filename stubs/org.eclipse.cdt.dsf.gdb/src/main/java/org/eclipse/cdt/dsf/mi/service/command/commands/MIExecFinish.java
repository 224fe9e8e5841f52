/* Stand-in for Eclipse CDT DSF-GDB's -exec-finish, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

public class MIExecFinish extends MICommand<MIInfo> {
	public MIExecFinish(IFrameDMContext dmc) {
		super(dmc, "-exec-finish"); //$NON-NLS-1$
	}
}
