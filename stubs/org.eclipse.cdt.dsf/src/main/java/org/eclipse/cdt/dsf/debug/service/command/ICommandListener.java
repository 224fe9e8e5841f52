/* Stand-in for Eclipse CDT DSF's command listener, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service.command;

public interface ICommandListener {
	void commandQueued(ICommandToken token);

	void commandSent(ICommandToken token);

	void commandRemoved(ICommandToken token);

	void commandDone(ICommandToken token, ICommandResult result);
}
