/* Stand-in for Eclipse CDT DSF-GDB's MI run control, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import java.util.Hashtable;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.mi.service.command.events.IMIDMEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIRunningEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.service.AbstractDsfService;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.osgi.framework.BundleContext;

/**
 * Tracks, in all-stop mode, whether the target is suspended from the MI stopped and running
 * events, and turns those into the DSF suspended and resumed events (which carry the MI event).
 * Resuming, stepping and suspending send the command factory's continue, step, next, finish (from
 * the top frame) and interrupt.
 */
public class MIRunControl extends AbstractDsfService implements IRunControl {

	public static class SuspendedEvent extends AbstractDMEvent<IExecutionDMContext> implements ISuspendedDMEvent, IMIDMEvent {
		private final MIEvent<?> fMIEvent;

		public SuspendedEvent(IExecutionDMContext ctx, MIStoppedEvent miInfo) {
			super(ctx);
			fMIEvent = miInfo;
		}

		public Object getMIEvent() {
			return fMIEvent;
		}
	}

	public static class ResumedEvent extends AbstractDMEvent<IExecutionDMContext> implements IResumedDMEvent, IMIDMEvent {
		private final MIRunningEvent fMIEvent;

		public ResumedEvent(IExecutionDMContext ctx, MIRunningEvent miInfo) {
			super(ctx);
			fMIEvent = miInfo;
		}

		public Object getMIEvent() {
			return fMIEvent;
		}
	}

	private boolean fSuspended;

	public MIRunControl(DsfSession session) {
		super(session);
	}

	@Override
	protected BundleContext getBundleContext() {
		return GdbPlugin.getBundleContext();
	}

	@Override
	public void initialize(final RequestMonitor rm) {
		super.initialize(new RequestMonitor(getExecutor(), rm) {
			@Override
			protected void handleSuccess() {
				getSession().addServiceEventListener(MIRunControl.this, null);
				register(new String[] { IRunControl.class.getName(), MIRunControl.class.getName() }, new Hashtable<String, String>());
				rm.done();
			}
		});
	}

	@Override
	public void shutdown(RequestMonitor rm) {
		unregister();
		getSession().removeServiceEventListener(this);
		super.shutdown(rm);
	}

	public boolean isSuspended(IExecutionDMContext context) {
		return fSuspended;
	}

	/**
	 * Sends the continue whatever the target's state; CDT's run control first checks that the
	 * context can resume, and fails the monitor if it is already running.
	 */
	public void resume(IExecutionDMContext context, RequestMonitor rm) {
		IMICommandControl control = getServicesTracker().getService(IMICommandControl.class);
		control.queueCommand(control.getCommandFactory().createMIExecContinue(context), new DataRequestMonitor<MIInfo>(getExecutor(), rm));
	}

	public void step(IExecutionDMContext context, StepType stepType, RequestMonitor rm) {
		IMICommandControl control = getServicesTracker().getService(IMICommandControl.class);
		CommandFactory factory = control.getCommandFactory();
		// Only STEP_INTO and STEP_OVER get their own command here. Every other step type becomes a
		// finish from the top frame, instruction steps included, whereas CDT sends the
		// instruction-step commands for those.
		ICommand<MIInfo> command = stepType == StepType.STEP_INTO ? factory.createMIExecStep(context)
				: stepType == StepType.STEP_OVER ? factory.createMIExecNext(context)
				: factory.createMIExecFinish(getServicesTracker().getService(MIStack.class).createFrameDMContext(context, 0));
		control.queueCommand(command, new DataRequestMonitor<MIInfo>(getExecutor(), rm));
	}

	/**
	 * Sends the interrupt without first checking that the context can be suspended, a check CDT's
	 * run control makes.
	 */
	public void suspend(IExecutionDMContext context, RequestMonitor rm) {
		IMICommandControl control = getServicesTracker().getService(IMICommandControl.class);
		control.queueCommand(control.getCommandFactory().createMIExecInterrupt(context), new DataRequestMonitor<MIInfo>(getExecutor(), rm));
	}

	@DsfServiceEventHandler
	public void eventDispatched(MIStoppedEvent e) {
		fSuspended = true;
		getSession().dispatchEvent(new SuspendedEvent(e.getDMContext(), e), getProperties());
	}

	@DsfServiceEventHandler
	public void eventDispatched(MIRunningEvent e) {
		fSuspended = false;
		getSession().dispatchEvent(new ResumedEvent(e.getDMContext(), e), getProperties());
	}
}
