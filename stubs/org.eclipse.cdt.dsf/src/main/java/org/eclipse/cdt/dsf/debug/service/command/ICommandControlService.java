/* Stand-in for Eclipse CDT DSF's command control service interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service.command;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.datamodel.IDMEvent;
import org.eclipse.cdt.dsf.service.IDsfService;

public interface ICommandControlService extends ICommandControl, IDsfService {
	public interface ICommandControlDMContext extends IDMContext {
		String getCommandControlId();
	}

	public interface ICommandControlInitializedDMEvent extends IDMEvent<ICommandControlDMContext> {
	}

	public interface ICommandControlShutdownDMEvent extends IDMEvent<ICommandControlDMContext> {
	}

	String getId();

	ICommandControlDMContext getContext();

	boolean isActive();
}
