/* Stand-in for Eclipse CDT DSF-GDB UI's launch view model in the Debug view, written from this project's callers (the views that follow the debug context). */
package org.eclipse.cdt.dsf.gdb.launching;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelDelta;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.update.LaunchProxy;

/**
 * The platform's launch proxy that also follows the launch's DSF session: when the program starts
 * or stops, the launch is selected and so becomes the debug context; when it resumes, the launch's
 * content changes, which activates it again as the debug context while it stays selected.
 */
public class GdbLaunchProxy extends LaunchProxy {
	private final DsfSession fSession;

	public GdbLaunchProxy(GdbLaunch launch) {
		super(launch);
		fSession = launch.getSession();
	}

	@Override
	public void init(IPresentationContext context) {
		super.init(context);
		fSession.addServiceEventListener(this, null);
	}

	@Override
	public void dispose() {
		fSession.removeServiceEventListener(this);
		super.dispose();
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.IStartedDMEvent e) {
		fireDelta(IModelDelta.SELECT);
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.ISuspendedDMEvent e) {
		fireDelta(IModelDelta.SELECT);
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.IResumedDMEvent e) {
		fireDelta(IModelDelta.CONTENT);
	}
}
