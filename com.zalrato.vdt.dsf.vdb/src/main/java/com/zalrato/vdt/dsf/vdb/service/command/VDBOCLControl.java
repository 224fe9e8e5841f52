/*
 * Controls the start and kernel-stop handling of an OpenCL debug or profile session, on top of
 * VDBControl. The constructor picks the run state: profile when the launch is in profile mode,
 * otherwise debug. That state, the inherited fEvent and isFirstEncounterKernelStart decide what
 * the DSF sequences do. On start, a local launch gets a container, a stopped event built from the
 * kernel-start event, breakpoint tracking and an optional continue. Later kernel starts resync the
 * graph, re-track breakpoints and continue. A graph exit in debug mode removes all breakpoints and
 * resumes.
 */
package com.zalrato.vdt.dsf.vdb.service.command;

import com.zalrato.vdt.base.VdbAutoBreakHolder;
import com.zalrato.vdt.dsf.mi.service.command.events.MIKernelStartEvent;
import com.zalrato.vdt.dsf.vdb.launching.VdbLaunch;
import com.zalrato.vdt.dsf.vdb.profile.HeadlessProfileDataManager;
import com.zalrato.vdt.dsf.vdb.service.IVDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBGraph;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IBreakpoints;
import org.eclipse.cdt.dsf.debug.service.IProcesses;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IThreadDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.gdb.IGDBLaunchConfigurationConstants;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.gdb.service.GDBProcesses_7_0;
import org.eclipse.cdt.dsf.gdb.service.IReverseRunControl;
import org.eclipse.cdt.dsf.gdb.service.SessionType;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl.RunState;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.MIBreakpointsManager;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;

@SuppressWarnings("restriction")
public class VDBOCLControl extends VDBControl {

	// Only the first kernel start is handled by the super class
	private boolean			isFirstEncounterKernelStart = false;

	/**
	 * The run state starts as eDebug and becomes eProfileOCL only when the launch mode is profile.
	 * It later decides the auto-continue at start and whether graph exits are handled.
	 */
	public VDBOCLControl(DsfSession session, ILaunchConfiguration config, CommandFactory factory) {
		super(session, config, factory);
		fFramework = "opencl";
		setUseThreadAndFrameOptions(true);
		setProfileState(RunState.eDebug);
		if (ILaunchManager.PROFILE_MODE.equals(getSession().getLaunch().getLaunchMode())) {
			setProfileState(RunState.eProfileOCL);			
		}
	}

	@Override
	protected void startOrRestart(GdbLaunch launch, boolean restart, final RequestMonitor requestMonitor) {

		// If the attribute cannot be read, the CoreException is dropped and reverse debugging
		// stays off.
		boolean isReverseDebugging = false;
		try {
			isReverseDebugging = launch.getLaunchConfiguration().getAttribute(IGDBLaunchConfigurationConstants.ATTR_DEBUGGER_REVERSE, false);
		} catch (CoreException e) {
		}

		// For attach sessions only reverse mode is enabled, if requested.
		if (fMIBackend.getIsAttachSession()) {
			// Only when reverse mode is requested and the service exists does enableReverseMode
			// complete the monitor. Every other attach case finishes at once, without running the
			// start sequence.
			if (isReverseDebugging) {
				IReverseRunControl reverseService = getServicesTracker().getService(IReverseRunControl.class);
				if (reverseService != null) {
					reverseService.enableReverseMode(fControlDmc, true, requestMonitor);
					return;
				}
			}
			requestMonitor.done();
			return;
		}
		
		// The steps run in order on the executor, and each moves on only when its monitor is done.
		// fContainerDmc and fExecCommand are set by the first step and read by later ones, so the
		// step order matters.
		Sequence startSeq = new Sequence(getExecutor(), requestMonitor) {
			// Since some steps are needed by later steps, we need to store it
			IRunControl.IContainerDMContext fContainerDmc;
			ICommand<MIInfo> fExecCommand = null;
			Step[] fSteps = new Step[] {
				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						// Initialize our run control state so we can track the state of threads
						// and containers.
						IMIProcesses procService = getServicesTracker().getService(IMIProcesses.class);
						// Both the process and container contexts use an empty id.
						IProcessDMContext procDmc = procService.createProcessContext(fControlDmc, ""); //$NON-NLS-1$
						// Create a container based on the process.
						fContainerDmc = procService.createContainerContext(procDmc, ""); //$NON-NLS-1$

						// The container-started event goes out before any stop or continue, so
						// listeners know the container first.
						getSession().dispatchEvent(new GDBProcesses_7_0.ContainerStartedDMEvent(fContainerDmc), null);
						ILaunchConfiguration launchConfig = getSession().getLaunch().getLaunchConfiguration();
						if (!isRemote(launchConfig) && fMIBackend.getSessionType() != SessionType.REMOTE) {
							VdbAutoBreakHolder autoBreak = VdbAutoBreakHolder.getInstance();

							// A continue is prepared only for a local, non-remote session, and
							// then only when profiling or when auto-break is off. Otherwise
							// fExecCommand stays null and the fifth step leaves the target where
							// it is.
							if (fState == RunState.eProfileOCL || !autoBreak.getAutoBreak()) {
								fExecCommand = fCommandFactory.createMIExecContinue(fContainerDmc);
							}
						}
						requestMonitor.done();
					}
				},
				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						IMIProcesses procService = getServicesTracker().getService(IMIProcesses.class);
						
						// handleSuccess ignores the returned contexts; the step only waits for the
						// query to finish.
						DataRequestMonitor<IDMContext[]> drm = new DataRequestMonitor<IDMContext[]>(getExecutor(), requestMonitor) {
							@Override
							protected void handleSuccess() {
								requestMonitor.done();
							}
						};		
						procService.getProcessesBeingDebugged(fControlDmc, drm);
					}
				},
				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						int fixedAddress = 0;

						try {
							// The inherited fEvent must be an MIKernelStartEvent or the cast
							// fails. For "0x500010" the prefix is stripped and "500010" is parsed
							// in base 16.
							String addrString = ((MIKernelStartEvent) fEvent).getFrame().getAddress();
							fixedAddress = Integer.valueOf(addrString.substring("0x".length()), 16);
							// A zero address means no stopped event is sent. So does an unparsable
							// one, including a value above Integer.MAX_VALUE, which also throws
							// NumberFormatException.
							if (fixedAddress == 0) {
								requestMonitor.done();
								return;
							}
						} catch (NumberFormatException e) {
							requestMonitor.done();
							return;
						}

						IMIProcesses procService = getServicesTracker().getService(IMIProcesses.class);
						// The thread id is the address shifted right by 20 bits: 0x500010 >> 20
						// gives "5".
						String threadId = Integer.toString(fixedAddress >> 20);
	
						// The container, process, thread and execution contexts are all built from
						// that one id, so the stopped event points at that thread.
						IMIContainerDMContext containerDmc = procService.createContainerContextFromThreadId(fControlDmc, threadId);
						
						IProcessDMContext procDmc = DMContexts.getAncestorOfType(containerDmc, IProcessDMContext.class);
						
						IThreadDMContext threadDmc = procService.createThreadContext(procDmc, threadId);
						IMIExecutionDMContext miExecDmc = procService.createExecutionContext(containerDmc, threadDmc, threadId);			
						// Parses the kernel-start event's MI results into a stopped event with
						// token 0.
						MIStoppedEvent stoppedEvent = MIStoppedEvent.parse(miExecDmc, 0, fEvent
								.getResults());
	
						getSession().dispatchEvent(stoppedEvent, getProperties());						
						requestMonitor.done();
					}
				},
				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						// Headless profile and headless graph-binary launches skip breakpoint
						// tracking. The cast requires the launch to be a VdbLaunch.
						VdbLaunch launch = (VdbLaunch)getSession().getLaunch();
						if (launch != null && ("YES".equals(launch.getAttribute("HeadlessProfile"))
						|| "YES".equals(launch.getAttribute("HeadlessGraphBinary")))) {
							requestMonitor.done();
							return;
						}
						MIBreakpointsManager bpMgr = getServicesTracker().getService(MIBreakpointsManager.class);
						bpMgr.startTrackingBreakpoints((IBreakpoints.IBreakpointsTargetDMContext) getContext(), requestMonitor);
					}
				},
				
				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						// When present, the queued continue completes the step once the MI command
						// returns.
						if (fExecCommand != null) {
							queueCommand(fExecCommand, new DataRequestMonitor<MIInfo>(getExecutor(), requestMonitor));
						} else {
							requestMonitor.done();
						}
					}
				},

				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						VdbLaunch launch = (VdbLaunch)getSession().getLaunch();
						// For headless profiling, a profile data manager is registered as the
						// profiler callback, logging to the "vlog" file when that attribute is
						// set. This happens after the continue has been queued.
						if (launch != null && "YES".equals(launch.getAttribute("HeadlessProfile"))) {
							IVDBProfiler pfMgr = getServicesTracker().getService(IVDBProfiler.class);
							if (pfMgr != null) {
								HeadlessProfileDataManager pfDataManager = new HeadlessProfileDataManager(pfMgr);
								String filename = launch.getAttribute("vlog");
								if (filename != null) {
									pfDataManager.setProfileLog(filename);
								}
								pfMgr.registerCallback(pfDataManager);
							}						
						}
						requestMonitor.done();
					}
				},
			};
			@Override
			public Step[] getSteps() { 
				return fSteps; 
			}
		};
		getExecutor().execute(startSeq);
	}
	
	/**
	 * Acts only outside profile mode. It first removes the OpenCL breakpoints, then resumes the
	 * execution context carried by the exit event. The outer monitor has no parent, so the result
	 * is not reported to any caller.
	 */
	@Override
	@DsfServiceEventHandler 
	public void eventDispatched(final MIGraphExitEvent e) {
		if (fState != RunState.eProfileOCL){
			// Remove all the breakpoints, then continue the execution
			Sequence sequence = new Sequence(getExecutor(), new RequestMonitor(getExecutor(), null)) {
				Step[] fSteps = new Step[] {
					new Step() {
						@Override
						public void execute(final RequestMonitor requestMonitor) {
							MIBreakpointsManager bpMgr = getServicesTracker().getService(MIBreakpointsManager.class);
							bpMgr.removAllBreakPointsForOCL((IBreakpoints.IBreakpointsTargetDMContext) getContext(), requestMonitor);
						}
					},
	
					new Step() {
						@Override
						public void execute(final RequestMonitor requestMonitor) {
							// The continue targets the event's own execution context, not the
							// whole container.
							queueCommand(getCommandFactory().createMIExecContinue((IRunControl.IExecutionDMContext)e.getDMContext()), new DataRequestMonitor<MIInfo>(getExecutor(),
									requestMonitor));
						}
					},	
				};
				@Override
				public Step[] getSteps() { 
					return fSteps; 
				}
			};
			getExecutor().execute(sequence);
		}
	}

	/**
	 * The first kernel start is passed to the superclass unchanged. Each later one runs a graph
	 * resync, breakpoint tracking and a container continue, in that order.
	 */
	@Override
	@DsfServiceEventHandler 
	public void eventDispatched(MIKernelStartEvent e) {
		
		if (!isFirstEncounterKernelStart) {
			isFirstEncounterKernelStart = true;
			super.eventDispatched(e);
			return;
		}
		
 		// Every step derives its contexts from this execution context.
 		final IRunControl.IExecutionDMContext dmContext = (IRunControl.IExecutionDMContext)e.getDMContext();

		Sequence sequence = new Sequence(getExecutor(), new RequestMonitor(getExecutor(), null)) {
			// Since some steps are needed by later steps, we need to store it
			IRunControl.IContainerDMContext fContainerDmc;
			ICommand<MIInfo> fExecCommand = null;
			Step[] fSteps = new Step[] {
					new Step() {
						@Override
						public void execute(final RequestMonitor requestMonitor) {
							// When the process service is a VDBGraph, it syncs with the
							// command-control ancestor of the event's context. With no process
							// service the step just finishes.
							IProcesses procService = getServicesTracker().getService(IProcesses.class);
							if (procService == null) {
								requestMonitor.done();
							} else if (procService instanceof VDBGraph) {
								ICommandControlService.ICommandControlDMContext cmdctlDmc = DMContexts.getAncestorOfType(
										dmContext, ICommandControlService.ICommandControlDMContext.class);
								((VDBGraph)procService).syncContext(cmdctlDmc, requestMonitor);
							}
						}
					},			
				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						MIBreakpointsManager bpMgr = getServicesTracker().getService(MIBreakpointsManager.class);
						bpMgr.startTrackingBreakpoints((IBreakpoints.IBreakpointsTargetDMContext) getContext(), requestMonitor);
					}
				},				
				new Step() {
					@Override
					public void execute(final RequestMonitor requestMonitor) {
						// The continue is issued for the container holding the event's context.
						// The step completes when the MI command returns.
						fContainerDmc = DMContexts.getAncestorOfType(dmContext, IRunControl.IContainerDMContext.class);
						fExecCommand = fCommandFactory.createMIExecContinue(fContainerDmc);
						if (fExecCommand != null) {
							queueCommand(fExecCommand, 
								new DataRequestMonitor<MIInfo>(getExecutor(), requestMonitor));
						} else {
							requestMonitor.done();
						}
						
					}
				},				
			};
			@Override
			public Step[] getSteps() { 
				return fSteps; 
			}
		};
		getExecutor().execute(sequence);
	}
}
