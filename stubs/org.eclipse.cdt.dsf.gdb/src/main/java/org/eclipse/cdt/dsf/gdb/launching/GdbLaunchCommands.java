/* Stand-in for Eclipse CDT DSF UI's debug commands of the Debug view's DSF elements (resume, terminate), written from this project's callers (the Debug view's content, GdbLaunchVMProvider). */
package org.eclipse.cdt.dsf.gdb.launching;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.MIRunControl;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.commands.IDebugCommandRequest;
import org.eclipse.debug.core.commands.IEnabledStateRequest;
import org.eclipse.debug.core.commands.IResumeHandler;
import org.eclipse.debug.core.commands.ITerminateHandler;

/**
 * Resume asks the session's run control to resume a suspended execution context; terminate
 * terminates the element's launch.
 */
public class GdbLaunchCommands {

	public static class Resume implements IResumeHandler {

		public void canExecute(IEnabledStateRequest request) {
			boolean enabled = request.getElements().length > 0;
			for (Object element : request.getElements()) {
				enabled &= Boolean.TRUE.equals(run((GdbLaunchVMContext) element, false));
			}
			request.setEnabled(enabled);
			request.done();
		}

		public boolean execute(IDebugCommandRequest request) {
			for (Object element : request.getElements()) {
				run((GdbLaunchVMContext) element, true);
			}
			request.done();
			return false;
		}

		/** Whether the element's context is suspended; resumes it when asked to. */
		private static Boolean run(GdbLaunchVMContext vmc, final boolean resume) {
			final IExecutionDMContext dmc = DMContexts.getAncestorOfType(vmc.getDMContext(), IExecutionDMContext.class);
			if (dmc == null || vmc.getLaunch().isTerminated()) {
				return false;
			}
			return GdbLaunchVMProvider.query(vmc.getLaunch(), new GdbLaunchVMProvider.Request<Boolean>() {
				public void run(DsfServicesTracker tracker, final DataRequestMonitor<Boolean> rm) {
					MIRunControl runControl = tracker.getService(MIRunControl.class);
					rm.setData(runControl != null && runControl.isSuspended(dmc));
					if (!resume || !rm.getData()) {
						rm.done();
						return;
					}
					runControl.resume(dmc, rm);
				}
			});
		}
	}

	public static class Terminate implements ITerminateHandler {

		public void canExecute(IEnabledStateRequest request) {
			boolean enabled = request.getElements().length > 0;
			for (Object element : request.getElements()) {
				enabled &= ((GdbLaunchVMContext) element).getLaunch().canTerminate();
			}
			request.setEnabled(enabled);
			request.done();
		}

		public boolean execute(IDebugCommandRequest request) {
			for (Object element : request.getElements()) {
				try {
					((GdbLaunchVMContext) element).getLaunch().terminate();
				} catch (DebugException e) {
					request.setStatus(e.getStatus());
				}
			}
			request.done();
			return false;
		}
	}
}
