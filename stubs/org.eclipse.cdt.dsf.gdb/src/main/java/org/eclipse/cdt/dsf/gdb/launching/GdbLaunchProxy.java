/* Stand-in for Eclipse CDT DSF-GDB UI's launch view model in the Debug view, written from this project's callers (the views that follow the debug context). */
package org.eclipse.cdt.dsf.gdb.launching;

import java.util.Arrays;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.events.MIFrameWorkChangedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MINodeChangedEvent;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelDelta;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.ModelDelta;
import org.eclipse.debug.internal.ui.viewers.update.LaunchProxy;

/**
 * The platform's launch proxy that also follows the launch's DSF session: when the program starts
 * or stops, the launch is selected and so becomes the debug context; when it resumes, the launch's
 * content changes, which activates it again as the debug context while it stays selected. The
 * launch's content (its session's contexts, see GdbLaunchVMProvider) is refreshed on the session's
 * events, and the launch and its containers are expanded when the program starts or stops.
 */
public class GdbLaunchProxy extends LaunchProxy {
	private final GdbLaunch fLaunch;
	private final DsfSession fSession;

	public GdbLaunchProxy(GdbLaunch launch) {
		super(launch);
		fLaunch = launch;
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
		fireDelta(IModelDelta.SELECT | IModelDelta.CONTENT);
		expand();
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.ISuspendedDMEvent e) {
		fireDelta(IModelDelta.SELECT | IModelDelta.CONTENT);
		expand();
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.IExitedDMEvent e) {
		fireDelta(IModelDelta.CONTENT);
	}

	@DsfServiceEventHandler
	public void eventDispatched(MINodeChangedEvent e) {
		fireDelta(IModelDelta.CONTENT);
	}

	@DsfServiceEventHandler
	public void eventDispatched(MIFrameWorkChangedEvent e) {
		fireDelta(IModelDelta.CONTENT);
	}

	/** Expands the launch and the containers below it, once the session has listed them. */
	private void expand() {
		new Job("Expand " + fLaunch.getLaunchConfiguration().getName()) { //$NON-NLS-1$
			{
				setSystem(true);
			}

			@Override
			protected IStatus run(IProgressMonitor monitor) {
				if (isDisposed()) {
					return Status.OK_STATUS;
				}
				Object[] children = GdbLaunchVMProvider.getChildren(fLaunch, null);
				ILaunch[] launches = DebugPlugin.getDefault().getLaunchManager().getLaunches();
				ModelDelta root = new ModelDelta(DebugPlugin.getDefault().getLaunchManager(), 0, IModelDelta.NO_CHANGE, launches.length);
				ModelDelta launchDelta = root.addNode(fLaunch, Arrays.asList(launches).indexOf(fLaunch), IModelDelta.EXPAND, children.length);
				for (int i = 0; i < children.length; i++) {
					if (children[i] instanceof GdbLaunchVMContext) {
						int count = GdbLaunchVMProvider.getChildren(fLaunch, ((GdbLaunchVMContext) children[i]).getDMContext()).length;
						launchDelta.addNode(children[i], i, count > 0 ? IModelDelta.EXPAND : IModelDelta.NO_CHANGE, count);
					}
				}
				fireModelChanged(root);
				return Status.OK_STATUS;
			}
		}.schedule();
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.IResumedDMEvent e) {
		fireDelta(IModelDelta.CONTENT);
	}
}
