/* Stand-in for Eclipse CDT DSF-GDB's run control event processor (with the members the project's subclass reaches), written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommandListener;
import org.eclipse.cdt.dsf.debug.service.command.ICommandResult;
import org.eclipse.cdt.dsf.debug.service.command.ICommandToken;
import org.eclipse.cdt.dsf.debug.service.command.IEventListener;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.events.MIBreakpointHitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIRunningEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MISteppingRangeEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIExecAsyncOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MINotifyAsyncOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOOBRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;

/**
 * Listens to the MI connection and turns its *stopped and *running records into MI events for the
 * session: createEvent(reason, record) makes the event, which is then dispatched. The process ids
 * of thread groups come from the =thread-group-started notifications; the kind of the command that
 * last resumed the target comes from the ^running answers.
 */
public class MIRunControlEventProcessor_7_0 implements IEventListener, ICommandListener {

	protected final AbstractMIControl fCommandControl;
	protected final ICommandControlDMContext fControlDmc;
	protected final DsfServicesTracker fServicesTracker;
	protected final Map<String, String> fGroupToPidMap = new HashMap<String, String>();
	protected Integer fLastRunningCmdType = null;

	public MIRunControlEventProcessor_7_0(AbstractMIControl connection, ICommandControlDMContext controlDmc) {
		fCommandControl = connection;
		fControlDmc = controlDmc;
		fServicesTracker = new DsfServicesTracker(GdbPlugin.getBundleContext(), fCommandControl.getSession().getId());
		connection.addEventListener(this);
		connection.addCommandListener(this);
	}

	public void dispose() {
		fCommandControl.removeCommandListener(this);
		fCommandControl.removeEventListener(this);
		fServicesTracker.dispose();
	}

	public void eventReceived(Object output) {
		for (MIOOBRecord oobr : ((MIOutput) output).getMIOOBRecords()) {
			if (oobr instanceof MIExecAsyncOutput) {
				MIExecAsyncOutput exec = (MIExecAsyncOutput) oobr;
				String state = exec.getAsyncClass();
				if ("stopped".equals(state)) { //$NON-NLS-1$
					String reason = "stopped"; //$NON-NLS-1$
					for (MIResult result : exec.getMIResults()) {
						if (result.getVariable().equals("reason") && result.getMIValue() instanceof MIConst) { //$NON-NLS-1$
							reason = ((MIConst) result.getMIValue()).getString();
						}
					}
					dispatch(createEvent(reason, exec));
				} else if ("running".equals(state)) { //$NON-NLS-1$
					dispatch(createEvent("running", exec)); //$NON-NLS-1$
				}
			} else if (oobr instanceof MINotifyAsyncOutput) {
				MINotifyAsyncOutput notify = (MINotifyAsyncOutput) oobr;
				String groupId = null;
				String pid = null;
				for (MIResult result : notify.getMIResults()) {
					if (result.getMIValue() instanceof MIConst) {
						if (result.getVariable().equals("id")) { //$NON-NLS-1$
							groupId = ((MIConst) result.getMIValue()).getString();
						} else if (result.getVariable().equals("pid")) { //$NON-NLS-1$
							pid = ((MIConst) result.getMIValue()).getString();
						}
					}
				}
				if ("thread-group-started".equals(notify.getAsyncClass()) && groupId != null && pid != null) { //$NON-NLS-1$
					fGroupToPidMap.put(groupId, pid);
				} else if ("thread-group-exited".equals(notify.getAsyncClass()) && groupId != null) { //$NON-NLS-1$
					fGroupToPidMap.remove(groupId);
				}
			}
		}
	}

	private void dispatch(MIEvent<?> event) {
		if (event != null) {
			fCommandControl.getSession().dispatchEvent(event, fCommandControl.getProperties());
		}
	}

	/** Makes the event of one *stopped (by reason) or *running record; null for an unknown reason. */
	protected MIEvent<?> createEvent(String reason, MIExecAsyncOutput exec) {
		String threadId = null;
		for (MIResult result : exec.getMIResults()) {
			if (result.getVariable().equals("thread-id") && result.getMIValue() instanceof MIConst) { //$NON-NLS-1$
				threadId = ((MIConst) result.getMIValue()).getString();
			}
		}
		IMIProcesses procService = fServicesTracker.getService(IMIProcesses.class);
		if (procService == null) {
			return null;
		}
		if (threadId == null || "all".equals(threadId)) { //$NON-NLS-1$
			threadId = "0"; //$NON-NLS-1$
		}
		IMIContainerDMContext containerDmc = procService.createContainerContextFromThreadId(fControlDmc, threadId);
		if (containerDmc == null) {
			return null;
		}
		IProcessDMContext procDmc = DMContexts.getAncestorOfType(containerDmc, IProcessDMContext.class);
		IExecutionDMContext execDmc = procService.createExecutionContext(containerDmc, procService.createThreadContext(procDmc, threadId), threadId);
		// Only these four reasons give an event in this stub, so any other *stopped reason, such
		// as "signal-received", "location-reached" or "function-finished", returns null and
		// nothing is dispatched. CDT instead makes a MISignalEvent, MILocationReachedEvent or
		// MIFunctionFinishedEvent for those reasons.
		if ("breakpoint-hit".equals(reason)) { //$NON-NLS-1$
			return MIBreakpointHitEvent.parse(execDmc, exec.getToken(), exec.getMIResults());
		} else if ("end-stepping-range".equals(reason)) { //$NON-NLS-1$
			return MISteppingRangeEvent.parse(execDmc, exec.getToken(), exec.getMIResults());
		} else if ("stopped".equals(reason)) { //$NON-NLS-1$
			return MIStoppedEvent.parse(execDmc, exec.getToken(), exec.getMIResults());
		} else if ("running".equals(reason)) { //$NON-NLS-1$
			int type = fLastRunningCmdType == null ? MIRunningEvent.CONTINUE : fLastRunningCmdType.intValue();
			fLastRunningCmdType = null;
			return new MIRunningEvent(execDmc, exec.getToken(), type);
		}
		return null;
	}

	public void commandQueued(ICommandToken token) {
	}

	public void commandSent(ICommandToken token) {
	}

	public void commandRemoved(ICommandToken token) {
	}

	/** A ^running answer records which kind of command resumed the target. */
	public void commandDone(ICommandToken token, ICommandResult result) {
		if (!(result instanceof MIInfo) || !((MIInfo) result).isRunning() || !(token.getCommand() instanceof MICommand<?>)) {
			return;
		}
		String operation = ((MICommand<?>) token.getCommand()).getOperation();
		if (operation.startsWith("-exec-next-instruction")) { //$NON-NLS-1$
			fLastRunningCmdType = MIRunningEvent.NEXTI;
		} else if (operation.startsWith("-exec-next")) { //$NON-NLS-1$
			fLastRunningCmdType = MIRunningEvent.NEXT;
		} else if (operation.startsWith("-exec-step-instruction")) { //$NON-NLS-1$
			fLastRunningCmdType = MIRunningEvent.STEPI;
		} else if (operation.startsWith("-exec-step")) { //$NON-NLS-1$
			fLastRunningCmdType = MIRunningEvent.STEP;
		} else if (operation.startsWith("-exec-finish")) { //$NON-NLS-1$
			fLastRunningCmdType = MIRunningEvent.FINISH;
		} else if (operation.startsWith("-exec-until")) { //$NON-NLS-1$
			fLastRunningCmdType = MIRunningEvent.UNTIL;
		} else if (operation.startsWith("-exec-return")) { //$NON-NLS-1$
			fLastRunningCmdType = MIRunningEvent.RETURN;
		} else {
			fLastRunningCmdType = MIRunningEvent.CONTINUE;
		}
	}
}
