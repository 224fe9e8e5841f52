/* Stand-in for Eclipse CDT DSF-GDB's command factory, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command;

import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecContinue;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/** Makes the MI commands the services send; a debugger with its own dialect overrides them. */
public class CommandFactory {
	public ICommand<MIInfo> createMIExecContinue(IExecutionDMContext dmc) {
		return new MIExecContinue(dmc);
	}
}
