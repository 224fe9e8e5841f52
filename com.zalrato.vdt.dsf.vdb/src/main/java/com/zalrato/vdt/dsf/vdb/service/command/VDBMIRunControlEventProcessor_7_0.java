/*
 * Turns asynchronous MI exec output from the debugger into DSF events, building the container,
 * process and execution contexts for each event from VDB-specific result fields rather than from
 * the standard thread ids. The inherited processor hands a reason string and the parsed output to
 * createEvent, which picks one of three paths: target detach, normal exit, or every other stop or
 * run reason. The contexts come from the IMIProcesses service found through the inherited services
 * tracker, and the running reason consumes the last running command type that the super class
 * keeps.
 */
package com.zalrato.vdt.dsf.vdb.service.command;

import com.zalrato.vdt.dsf.mi.service.command.events.MIGraphVerifiedEvent;
import com.zalrato.vdt.dsf.mi.service.command.events.MIKernelStartEvent;
import com.zalrato.vdt.dsf.mi.service.command.events.MITargetDetachedEvent;
import com.zalrato.vdt.dsf.vdb.service.VDBGraph;

import org.eclipse.cdt.dsf.concurrent.ConfinedToDsfExecutor;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.command.AbstractMIControl;
import org.eclipse.cdt.dsf.mi.service.command.MIRunControlEventProcessor_7_0;
import org.eclipse.cdt.dsf.mi.service.command.events.MIBreakpointHitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIFunctionFinishedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MILocationReachedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIRunningEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MISignalEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MISteppingRangeEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIWatchpointScopeEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIWatchpointTriggerEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIExecAsyncOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

/**
 * This class extends the original MIRunControlEventProcessor_7_0 to create the
 * container and execution contexts itself from the group-id, cid and kid
 * values. It differs from its super class only in the creation of the
 * execution context and in the additional VDT events.
 */
public class VDBMIRunControlEventProcessor_7_0 extends MIRunControlEventProcessor_7_0 {

	public VDBMIRunControlEventProcessor_7_0(AbstractMIControl connection, ICommandControlDMContext controlDmc) {
		super(connection, controlDmc);
	}

	/**
	 * Creates the events, including the ones added for the VDT, with the group
	 * and thread contexts built from the VDB ids.
	 */
	@Override
	@ConfinedToDsfExecutor("")
	protected MIEvent<?> createEvent(String reason, MIExecAsyncOutput execOutput) {
		// Stays null for any reason not matched below, so unknown reasons produce no event.
		MIEvent<?> event = null;

		if ("target-detached".equals(reason)) {
			// A detach applies to the whole connection, so the command control context, cast to an
			// execution context, is used instead of a per-thread one.
			event = MITargetDetachedEvent.parse((IExecutionDMContext) fCommandControl.getContext(),
					execOutput.getToken(), execOutput.getMIResults());
		} else if ("exited-normally".equals(reason)) {

			// Extract the thread/kernel id and the group/container id.
			MIResult[] miResults = execOutput.getMIResults();

			String id = null;
			String vsiGroupId = null;

			// Later results override earlier ones: group-id and cid both fill vsiGroupId, while
			// thread-id, kid and id all fill id, so whichever key appears last wins. Values that
			// are not MIConst are ignored.
			for (int i = 0; i < miResults.length; i++) {
				String var = miResults[i].getVariable();
				MIValue value = miResults[i].getMIValue();

				if (var.equals("thread-id")) {
					if (value instanceof MIConst) {
						id = ((MIConst) value).getString();
					}
				} else if (var.equals("group-id")) {
					if (value instanceof MIConst) {
						vsiGroupId = ((MIConst) value).getString();
					}
				} else if (var.equals("cid")) {
					if (value instanceof MIConst) {
						vsiGroupId = ((MIConst) value).getString();
					}
				} else if (var.equals("kid")) {
					if (value instanceof MIConst) {
						id = ((MIConst) value).getString();
					}
				} else if (var.equals("id")) {
					if (value instanceof MIConst) {
						id = ((MIConst) value).getString();
					}
				}
			}

			// Now that we know which "group" or thread exited, form the return event.
			IMIProcesses processService = fServicesTracker.getService(IMIProcesses.class);
			// Without the process service no context can be built, so the output is dropped and no
			// event is returned.
			if (processService == null) {
				return null;
			}

			IMIContainerDMContext containerDmc = null;
			IProcessDMContext procDmc = null;
			if (vsiGroupId == null) {
				// If we do not have a group-id, find the process
				// for the thread.
				if (id == null) {
					// Without a thread-id default to the main thread.
					id = "0"; //$NON-NLS-1$
				}
				// With no group id, the container is found from the thread id. If the container
				// cannot be resolved, procDmc stays null.
				containerDmc = processService.createContainerContextFromThreadId(fControlDmc, id);
				procDmc = containerDmc != null
						? DMContexts.getAncestorOfType(containerDmc, IProcessDMContext.class)
						: null;
			} else {
				// fGroupToPidMap is inherited from the super class. When it has no entry for this
				// group, the group id itself serves as the pid.
				String pid = fGroupToPidMap.get(vsiGroupId);
				if (pid == null) {
					// Better than nothing ...
					pid = vsiGroupId;
				}

				procDmc = processService.createProcessContext(fControlDmc, pid);
				containerDmc = processService.createContainerContext(procDmc, vsiGroupId);
			}

			IExecutionDMContext threadDmc = containerDmc;

			// If the thread-id is 'all', no execution/thread context is
			// created.
			if (id != null && !id.equals("all")) { //$NON-NLS-1$
				threadDmc = processService.createExecutionContext(containerDmc,
						processService.createThreadContext(procDmc, id), id);
			}

			// Covers a container that could not be resolved from the thread id.
			if (threadDmc == null) {
				return null;
			}

			return MIGraphExitEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());

		} else {
			// The thread id comes from the node-id or from the frame address.
			String nodeId = null;
			String vsiGroupIdforef = null;
			MIResult[] miResultsForef = execOutput.getMIResults();
			for (int i = 0; i < miResultsForef.length; i++) {
				String var = miResultsForef[i].getVariable();
				MIValue value = miResultsForef[i].getMIValue();

				// A node-id result ends the scan, so a frame listed after it is not read; a frame
				// listed before it may already have set the cid, and node-id replaces any id taken
				// from addr.
				if (var.equals("node-id")) {
					nodeId = ((MIConst) value).getCString();
					break;
				} else if (var.equals("frame")) {
					if (value instanceof MITuple) {
						MITuple tuple = (MITuple) value;
						for (MIResult mir : tuple.getMIResults()) {
							String varf = mir.getVariable();
							MIValue valf = mir.getMIValue();

							if (varf.equals("addr")) {
								// At most the first five characters of addr are kept. They are
								// decoded later by Integer.decode, so they must form a decimal,
								// 0x-hex or octal literal, or the id falls back to "0".
								String addr = ((MIConst) valf).getCString();
								nodeId = addr.substring(0, Math.min(5, addr.length()));
							} else if (varf.equals("cid")) {
								vsiGroupIdforef = ((MIConst) valf).getCString();
							}
						}
					}
				}
			}

			// Default id when nodeId is missing or cannot be decoded; Integer.decode(null) throws,
			// and the catch below absorbs it. Example: nodeId "0x1A" decodes to 26, so id becomes
			// "26".
			String id = "0";
			try {
				Integer intId = Integer.decode(nodeId);
				id = intId.toString();
			} catch (Exception e) {
				// keep the default id
			}

			// The service registered as IMIProcesses must be a VDBGraph here, or the cast fails
			// before the null check runs.
			VDBGraph proxy = (VDBGraph) fServicesTracker.getService(IMIProcesses.class);
			if (null == proxy) {
				return null;
			}

			IMIContainerDMContext containerDmc = null;
			IProcessDMContext procDmc = null;
			IExecutionDMContext threadDmc = null;

			// Get the contexts for OpenCL
			if (proxy.isOCL()) {
				// With a cid from the frame tuple, procDmc is assigned inside the argument list,
				// so the process context is created first and the container is built on it with
				// the same cid.
				if (null != vsiGroupIdforef) { // cid from frame tuple
					containerDmc = (IMIContainerDMContext) proxy.createContainerContext(
							procDmc = proxy.createProcessContext(fControlDmc, vsiGroupIdforef), vsiGroupIdforef);
				} else {
					containerDmc = proxy.createContainerContextFromThreadId(fControlDmc, id);
					procDmc = containerDmc == null
							? null
							: DMContexts.getAncestorOfType(containerDmc, IProcessDMContext.class);
				}
				threadDmc = containerDmc;
				// id is never null at this point, so an execution context is always built from the
				// decoded node id and threadDmc never stays equal to the container.
				if (id != null) {
					threadDmc = proxy.createExecutionContext(containerDmc, proxy.createThreadContext(procDmc, id), id);
				}
			} else {
				// Get the contexts for a graph
				containerDmc = proxy.createContainerContextFromThreadId(fControlDmc, id);
				procDmc = containerDmc == null
						? null
						: DMContexts.getAncestorOfType(containerDmc, IProcessDMContext.class);

				threadDmc = containerDmc;
				if (id != null) {
					threadDmc = proxy.createExecutionContext(containerDmc, proxy.createThreadContext(procDmc, id), id);
				}

			}

			// The process service may fail to build a context, for example when the container
			// could not be resolved; the event is then dropped.
			if (threadDmc == null) {
				return null;
			}

			// Every reason below is parsed against the same threadDmc. A reason not listed here
			// leaves event null.
			if ("breakpoint-hit".equals(reason)) {
				event = MIBreakpointHitEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("kernel-start".equals(reason)) {
				event = MIKernelStartEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("graph-verified".equals(reason)) {
				event = MIGraphVerifiedEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("watchpoint-trigger".equals(reason)
					|| "read-watchpoint-trigger".equals(reason)
					|| "access-watchpoint-trigger".equals(reason)) {
				event = MIWatchpointTriggerEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("watchpoint-scope".equals(reason)) {
				event = MIWatchpointScopeEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("end-stepping-range".equals(reason)) {
				event = MISteppingRangeEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("signal-received".equals(reason)) {
				event = MISignalEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("location-reached".equals(reason)) {
				event = MILocationReachedEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("function-finished".equals(reason)) {
				event = MIFunctionFinishedEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("stopped".equals(reason)) {
				event = MIStoppedEvent.parse(threadDmc, execOutput.getToken(), execOutput.getMIResults());
			} else if ("running".equals(reason)) {
				// Retrieve the last sent running command type, and reset it to
				// null.
				int lastRunningCmdType = 0;
				// The inherited field is read once and then cleared, so a later running event that
				// has no new command behind it reports type 0.
				if (fLastRunningCmdType != null) {
					lastRunningCmdType = fLastRunningCmdType.intValue();
					fLastRunningCmdType = null;
				}
				event = new MIRunningEvent(threadDmc, execOutput.getToken(), lastRunningCmdType);
			}
		}
		// Null when the reason is unknown; the exited-normally branch returns on its own before
		// reaching this line.
		return event;
	}
}
