/* Stand-in for Eclipse CDT DSF-GDB UI's launch view model (content and labels of a DSF launch in the Debug view), written from this project's callers (the views that follow the debug context). */
package org.eclipse.cdt.dsf.gdb.launching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IThreadDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IThreadDMData;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IContainerDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IStack;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMData;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;
import org.eclipse.debug.internal.ui.model.elements.ElementContentProvider;
import org.eclipse.debug.internal.ui.model.elements.ElementLabelProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreePath;

/**
 * The Debug view's content below a DSF launch, asked of the session's services on its executor:
 * the containers the processes service lists for the command control's context (followed by the
 * launch's processes), the execution contexts it lists for a container or below an execution
 * context, and the stack service's frames of an execution context.
 */
public class GdbLaunchVMProvider extends ElementContentProvider {

	/** How long a view waits for the session to answer. */
	private static final long TIMEOUT_SECONDS = 10;

	/** A request to the session's services, run on its executor. */
	interface Request<V> {
		void run(DsfServicesTracker tracker, DataRequestMonitor<V> rm);
	}

	/** Runs the request on the session's executor and waits for its data; null when it failed. */
	static <V> V query(GdbLaunch launch, final Request<V> request) {
		final DsfExecutor executor = launch.getDsfExecutor();
		final String sessionId = launch.getSession().getId();
		final CompletableFuture<V> result = new CompletableFuture<V>();
		try {
			executor.execute(new Runnable() {
				public void run() {
					final DsfServicesTracker tracker = new DsfServicesTracker(GdbPlugin.getBundleContext(), sessionId);
					request.run(tracker, new DataRequestMonitor<V>(executor, null) {
						@Override
						protected void handleCompleted() {
							tracker.dispose();
							result.complete(isSuccess() ? getData() : null);
						}
					});
				}
			});
			return result.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (Exception e) {
			// the session has ended, or does not answer
			return null;
		}
	}

	/** The children of the launch (element null) or of one of its DSF contexts. */
	static Object[] getChildren(final GdbLaunch launch, final IDMContext dmc) {
		List<Object> children = new ArrayList<Object>();
		if (dmc instanceof IFrameDMContext) {
			return children.toArray();
		}
		IDMContext[] contexts = query(launch, new Request<IDMContext[]>() {
			public void run(DsfServicesTracker tracker, DataRequestMonitor<IDMContext[]> rm) {
				IProcesses processes = tracker.getService(IProcesses.class);
				ICommandControlService control = tracker.getService(ICommandControlService.class);
				IDMContext parent = dmc != null ? dmc : control != null ? control.getContext() : null;
				if (processes == null || parent == null) {
					rm.done();
					return;
				}
				processes.getProcessesBeingDebugged(parent, rm);
			}
		});
		// an execution context's own context among the answer means its siblings were listed
		if (contexts != null && !(dmc instanceof IExecutionDMContext && !(dmc instanceof IContainerDMContext)
				&& Arrays.asList(contexts).contains(dmc))) {
			for (IDMContext context : contexts) {
				children.add(new GdbLaunchVMContext(launch, context));
			}
		}
		if (dmc == null) {
			children.addAll(Arrays.asList(launch.getChildren()));
		} else if (dmc instanceof IExecutionDMContext && !(dmc instanceof IContainerDMContext)) {
			IFrameDMContext[] frames = query(launch, new Request<IFrameDMContext[]>() {
				public void run(DsfServicesTracker tracker, DataRequestMonitor<IFrameDMContext[]> rm) {
					IStack stack = tracker.getService(IStack.class);
					if (stack == null) {
						rm.done();
						return;
					}
					stack.getFrames(dmc, 0, -1, rm);
				}
			});
			if (frames != null) {
				for (IFrameDMContext frame : frames) {
					children.add(new GdbLaunchVMContext(launch, frame));
				}
			}
		}
		return children.toArray();
	}

	private static Object[] getChildren(Object element) {
		if (element instanceof GdbLaunch) {
			return getChildren((GdbLaunch) element, null);
		}
		GdbLaunchVMContext vmc = (GdbLaunchVMContext) element;
		return getChildren(vmc.getLaunch(), vmc.getDMContext());
	}

	@Override
	protected int getChildCount(Object element, IPresentationContext context, IViewerUpdate monitor) {
		return getChildren(element).length;
	}

	@Override
	protected Object[] getChildren(Object parent, int index, int length, IPresentationContext context, IViewerUpdate monitor) {
		return getElements(getChildren(parent), index, length);
	}

	@Override
	protected boolean supportsContextId(String id) {
		return IDebugUIConstants.ID_DEBUG_VIEW.equals(id);
	}

	/**
	 * The labels of the launch's DSF contexts: a container shows its process's name, an execution
	 * context its thread's name and whether it is suspended, a frame its function and address.
	 */
	public static class Labels extends ElementLabelProvider {

		@Override
		protected String getLabel(TreePath elementPath, IPresentationContext presentationContext, String columnId) {
			GdbLaunchVMContext vmc = (GdbLaunchVMContext) elementPath.getLastSegment();
			final IDMContext dmc = vmc.getDMContext();
			if (dmc instanceof IFrameDMContext) {
				IFrameDMData data = query(vmc.getLaunch(), new Request<IFrameDMData>() {
					public void run(DsfServicesTracker tracker, DataRequestMonitor<IFrameDMData> rm) {
						IStack stack = tracker.getService(IStack.class);
						if (stack == null) {
							rm.done();
							return;
						}
						stack.getFrameData((IFrameDMContext) dmc, rm);
					}
				});
				StringBuilder label = new StringBuilder();
				label.append(((IFrameDMContext) dmc).getLevel());
				if (data != null) {
					if (data.getFunction() != null && data.getFunction().length() > 0) {
						label.append(' ').append(data.getFunction()).append("()"); //$NON-NLS-1$
					}
					if (data.getAddress() != null) {
						label.append(' ').append(data.getAddress().toHexAddressString());
					}
					if (data.getFile() != null && data.getFile().length() > 0) {
						label.append(" at ").append(data.getFile()).append(':').append(data.getLine()); //$NON-NLS-1$
					}
				}
				return label.toString();
			}
			final IThreadDMContext thread = dmc instanceof IContainerDMContext
					? DMContexts.getAncestorOfType(dmc, IProcessDMContext.class)
					: DMContexts.getAncestorOfType(dmc, IThreadDMContext.class);
			IThreadDMData data = thread == null ? null : query(vmc.getLaunch(), new Request<IThreadDMData>() {
				public void run(DsfServicesTracker tracker, DataRequestMonitor<IThreadDMData> rm) {
					IProcesses processes = tracker.getService(IProcesses.class);
					if (processes == null) {
						rm.done();
						return;
					}
					processes.getExecutionData(thread, rm);
				}
			});
			String name = data != null && data.getName() != null ? data.getName() : dmc.toString();
			if (dmc instanceof IExecutionDMContext && !(dmc instanceof IContainerDMContext)) {
				return name + (isSuspended(vmc) ? " (Suspended)" : " (Running)"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return name;
		}

		@Override
		protected ImageDescriptor getImageDescriptor(TreePath elementPath, IPresentationContext presentationContext, String columnId) {
			GdbLaunchVMContext vmc = (GdbLaunchVMContext) elementPath.getLastSegment();
			IDMContext dmc = vmc.getDMContext();
			if (dmc instanceof IFrameDMContext) {
				return DebugUITools.getImageDescriptor(IDebugUIConstants.IMG_OBJS_STACKFRAME);
			}
			if (dmc instanceof IContainerDMContext) {
				return DebugUITools.getImageDescriptor(IDebugUIConstants.IMG_OBJS_DEBUG_TARGET);
			}
			return DebugUITools.getImageDescriptor(isSuspended(vmc)
					? IDebugUIConstants.IMG_OBJS_THREAD_SUSPENDED : IDebugUIConstants.IMG_OBJS_THREAD_RUNNING);
		}

		private static boolean isSuspended(GdbLaunchVMContext vmc) {
			final IExecutionDMContext dmc = (IExecutionDMContext) vmc.getDMContext();
			Boolean suspended = query(vmc.getLaunch(), new Request<Boolean>() {
				public void run(DsfServicesTracker tracker, DataRequestMonitor<Boolean> rm) {
					IRunControl runControl = tracker.getService(IRunControl.class);
					rm.setData(runControl != null && runControl.isSuspended(dmc));
					rm.done();
				}
			});
			return Boolean.TRUE.equals(suspended);
		}
	}
}
