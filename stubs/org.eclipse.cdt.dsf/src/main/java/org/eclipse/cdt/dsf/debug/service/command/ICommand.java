/* Stand-in for Eclipse CDT DSF's command interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service.command;

import org.eclipse.cdt.dsf.datamodel.IDMContext;

public interface ICommand<V extends ICommandResult> {
	ICommand<? extends ICommandResult> coalesceWith(ICommand<? extends ICommandResult> command);

	IDMContext getContext();
}
