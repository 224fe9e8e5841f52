/* Stand-in for Eclipse CDT DSF UI's debug commands of the Debug view's DSF elements (resume, step, suspend, terminate), written from this project's callers (the Debug view's content, GdbLaunchVMProvider). */
package org.eclipse.cdt.dsf.gdb.launching;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.StepType;
import org.eclipse.cdt.dsf.mi.service.MIRunControl;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.commands.IDebugCommandRequest;
import org.eclipse.debug.core.commands.IEnabledStateRequest;
import org.eclipse.debug.core.commands.IResumeHandler;
import org.eclipse.debug.core.commands.IStepIntoHandler;
import org.eclipse.debug.core.commands.IStepOverHandler;
import org.eclipse.debug.core.commands.IStepReturnHandler;
import org.eclipse.debug.core.commands.ISuspendHandler;
import org.eclipse.debug.core.commands.ITerminateHandler;

/**
 * Resume and step ask the session's run control to resume or step a suspended execution context,
 * suspend to suspend a running one; terminate terminates the element's launch.
 */
public class GdbLaunchCommands {

	/**
	 * A command on the element's execution context, enabled while the session is suspended (or, for
	 * suspend, running).
	 */
	abstract static class RunCommand {
		private final boolean fWhenSuspended;

		RunCommand(boolean whenSuspended) {
			fWhenSuspended = whenSuspended;
		}

		public void canExecute(IEnabledStateRequest request) {
			boolean enabled = request.getElements().length > 0;
			for (Object element : request.getElements()) {
				enabled &= Boolean.TRUE.equals(run((GdbLaunchVMContext) element, null));
			}
			request.setEnabled(enabled);
			request.done();
		}

		public boolean execute(IDebugCommandRequest request) {
			for (Object element : request.getElements()) {
				run((GdbLaunchVMContext) element, request);
			}
			request.done();
			return false;
		}

		abstract void run(MIRunControl runControl, IExecutionDMContext dmc, RequestMonitor rm);

		/**
		 * Whether the command can run on the element's context; runs it for a request, which gets
		 * the status of a failure.
		 */
		private Boolean run(final GdbLaunchVMContext vmc, final IDebugCommandRequest request) {
			final IExecutionDMContext dmc = DMContexts.getAncestorOfType(vmc.getDMContext(), IExecutionDMContext.class);
			if (dmc == null || vmc.getLaunch().isTerminated()) {
				return false;
			}
			return GdbLaunchVMProvider.query(vmc.getLaunch(), new GdbLaunchVMProvider.Request<Boolean>() {
				public void run(DsfServicesTracker tracker, final DataRequestMonitor<Boolean> rm) {
					MIRunControl runControl = tracker.getService(MIRunControl.class);
					rm.setData(runControl != null && runControl.isSuspended(dmc) == fWhenSuspended);
					if (request == null || !rm.getData()) {
						rm.done();
						return;
					}
					RunCommand.this.run(runControl, dmc, new RequestMonitor(vmc.getLaunch().getDsfExecutor(), rm) {
						@Override
						protected void handleFailure() {
							request.setStatus(getStatus());
							super.handleFailure();
						}
					});
				}
			});
		}
	}

	public static class Resume extends RunCommand implements IResumeHandler {
		public Resume() {
			super(true);
		}

		void run(MIRunControl runControl, IExecutionDMContext dmc, RequestMonitor rm) {
			runControl.resume(dmc, rm);
		}
	}

	public static class Step extends RunCommand implements IStepIntoHandler, IStepOverHandler, IStepReturnHandler {
		private final StepType fStepType;

		public Step(StepType stepType) {
			super(true);
			fStepType = stepType;
		}

		void run(MIRunControl runControl, IExecutionDMContext dmc, RequestMonitor rm) {
			runControl.step(dmc, fStepType, rm);
		}
	}

	public static class Suspend extends RunCommand implements ISuspendHandler {
		public Suspend() {
			super(false);
		}

		void run(MIRunControl runControl, IExecutionDMContext dmc, RequestMonitor rm) {
			runControl.suspend(dmc, rm);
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
