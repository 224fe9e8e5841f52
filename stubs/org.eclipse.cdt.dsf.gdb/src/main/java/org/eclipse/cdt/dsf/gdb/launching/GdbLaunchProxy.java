/* Stand-in for Eclipse CDT DSF-GDB UI's launch view model in the Debug view, written from this project's callers (the views that follow the debug context). */
package org.eclipse.cdt.dsf.gdb.launching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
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
 * or stops, the launch is selected and so becomes the debug context; when it stops, the context
 * that stopped is then selected (showing its frame), as the element to step from; when it resumes,
 * the content of the launch and of that context's element changes, which activates the element
 * again as the debug context while it stays selected. The launch's content (its session's
 * contexts, see GdbLaunchVMProvider) is refreshed on the session's events, and the launch and its
 * containers are expanded when the program starts or stops.
 * The updates go out in order from a job: the Debug view waits for its content jobs before it
 * takes a delta off the UI thread, and those jobs wait for the session's executor, where the
 * events come.
 */
public class GdbLaunchProxy extends LaunchProxy {
	private final GdbLaunch fLaunch;
	private final DsfSession fSession;
	// the context the session last stopped at (on the session's executor)
	private IDMContext fStopped;
	private final List<Runnable> fUpdates = new ArrayList<Runnable>();
	private final Job fDeltaJob = new Job("Update the Debug view") { //$NON-NLS-1$
		{
			setSystem(true);
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			while (!isDisposed()) {
				Runnable update;
				synchronized (fUpdates) {
					if (fUpdates.isEmpty()) {
						break;
					}
					update = fUpdates.remove(0);
				}
				update.run();
			}
			return Status.OK_STATUS;
		}
	};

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

	private void post(int flags) {
		post(() -> fireDelta(flags));
	}

	private void post(Runnable update) {
		synchronized (fUpdates) {
			fUpdates.add(update);
		}
		fDeltaJob.schedule();
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.IStartedDMEvent e) {
		post(IModelDelta.SELECT | IModelDelta.CONTENT);
		expand(null, 0);
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.ISuspendedDMEvent e) {
		post(IModelDelta.SELECT | IModelDelta.CONTENT);
		fStopped = e.getDMContext();
		expand(fStopped, IModelDelta.SELECT | IModelDelta.EXPAND);
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.IExitedDMEvent e) {
		post(IModelDelta.CONTENT);
	}

	@DsfServiceEventHandler
	public void eventDispatched(MINodeChangedEvent e) {
		post(IModelDelta.CONTENT);
	}

	@DsfServiceEventHandler
	public void eventDispatched(MIFrameWorkChangedEvent e) {
		post(IModelDelta.CONTENT);
	}

	/**
	 * Expands the launch and the containers below it, once the session has listed them; gives the
	 * element of the context these flags when it is listed below them.
	 */
	private void expand(final IDMContext context, final int flags) {
		post(() -> {
			if (isDisposed()) {
				return;
			}
			Object[] children = GdbLaunchVMProvider.getChildren(fLaunch, null);
			ILaunch[] launches = DebugPlugin.getDefault().getLaunchManager().getLaunches();
			ModelDelta root = new ModelDelta(DebugPlugin.getDefault().getLaunchManager(), 0, IModelDelta.NO_CHANGE, launches.length);
			ModelDelta launchDelta = root.addNode(fLaunch, Arrays.asList(launches).indexOf(fLaunch), IModelDelta.EXPAND, children.length);
			for (int i = 0; i < children.length; i++) {
				if (children[i] instanceof GdbLaunchVMContext) {
					Object[] elements = GdbLaunchVMProvider.getChildren(fLaunch, ((GdbLaunchVMContext) children[i]).getDMContext());
					ModelDelta delta = launchDelta.addNode(children[i], i, elements.length > 0 ? IModelDelta.EXPAND : IModelDelta.NO_CHANGE, elements.length);
					List<Object[]> path = context == null ? null : pathTo(elements, context);
					for (int j = 0; path != null && j < path.size(); j++) {
						delta = delta.addNode(path.get(j)[0], (Integer) path.get(j)[1], IModelDelta.EXPAND, (Integer) path.get(j)[2]);
					}
					if (path != null) {
						delta.setFlags(flags);
					}
				}
			}
			fireModelChanged(root);
		});
	}

	/**
	 * The elements from these down to the element of the context (each as element, index and child
	 * count); null when the context is not listed below them.
	 */
	private List<Object[]> pathTo(Object[] elements, IDMContext context) {
		for (int i = 0; i < elements.length; i++) {
			IDMContext dmc = ((GdbLaunchVMContext) elements[i]).getDMContext();
			if (dmc instanceof IFrameDMContext) {
				continue;
			}
			Object[] children = GdbLaunchVMProvider.getChildren(fLaunch, dmc);
			List<Object[]> path = dmc.equals(context) ? new ArrayList<Object[]>() : pathTo(children, context);
			if (path != null) {
				path.add(0, new Object[] { elements[i], i, children.length });
				return path;
			}
		}
		return null;
	}

	@DsfServiceEventHandler
	public void eventDispatched(IRunControl.IResumedDMEvent e) {
		post(IModelDelta.CONTENT);
		if (fStopped != null) {
			expand(fStopped, IModelDelta.CONTENT);
		}
	}
}
