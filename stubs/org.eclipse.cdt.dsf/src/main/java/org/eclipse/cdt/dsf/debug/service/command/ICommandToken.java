/* Stand-in for Eclipse CDT DSF's command token, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service.command;

public interface ICommandToken {
	ICommand<? extends ICommandResult> getCommand();
}
