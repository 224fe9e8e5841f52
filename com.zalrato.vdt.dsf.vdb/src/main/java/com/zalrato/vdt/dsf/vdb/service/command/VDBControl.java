/*
 * The command control of a VDB session (OpenVX graphs; the OpenCL controls extend it). Starting
 * selects the target named by the launch configuration, reads the target's figures, then runs a
 * sequence: announce the container (with auto-break in debug mode, also set a temporary breakpoint
 * at the stop-at-main symbol, the graph's entry, where the session then stops), read the graph,
 * track breakpoints, hook the headless profile output and resume.
 * In profile mode each graph runs twice: pass eProfile0, then pass eProfile1. At the end of each
 * pass every graph-exit listener is told (MIGraphExitAllEvent); once they are done the pass
 * changes and the target resumes.
 */
package com.zalrato.vdt.dsf.vdb.service.command;

import com.zalrato.vdt.base.VdbAutoBreakHolder;
import com.zalrato.vdt.dsf.mi.service.command.events.MIKernelStartEvent;
import com.zalrato.vdt.dsf.vdb.internal.VDBTargetInfo;
import com.zalrato.vdt.dsf.vdb.launching.VdbLaunch;
import com.zalrato.vdt.dsf.vdb.profile.HeadlessProfileDataManager;
import com.zalrato.vdt.dsf.vdb.service.IVDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBGraph;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMIBreakInsert;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetSelectInfo;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IBreakpoints;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.gdb.service.GDBProcesses_7_0;
import org.eclipse.cdt.dsf.gdb.service.SessionType;
import org.eclipse.cdt.dsf.gdb.service.command.GDBControl_7_0;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl.RunState;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.MIBreakpointsManager;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.mi.service.command.events.MIFrameWorkChangedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitAllEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIBreakInsertInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;

/**
 * Adds to the GDB 7.0 command control a profile pass (fState), the target's framework and figures,
 * and its own run-control event processor; the event handlers below change these as the debugger
 * reports.
 */
public class VDBControl extends GDBControl_7_0 {

	/** The target was selected: the debugger is connected to it. */
	public static class VDBControlTargetSelectedDMEvent extends AbstractDMEvent<ICommandControlDMContext> {
		public VDBControlTargetSelectedDMEvent(ICommandControlDMContext context) {
			super(context);
		}
	}

	/**
	 * selectTarget reads this attribute first; an empty or missing value falls back to
	 * ATTR_GDB_TARGET, and a missing value there falls back to DEFAULT_TARGET.
	 */
	protected static final String ATTR_TARGET = "org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET";
	protected static final String ATTR_GDB_TARGET = "org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_TARGET";
	/**
	 * Read by isRemote; the start sequence queues a continue only for a session that is local.
	 */
	protected static final String ATTR_REMOTE = "org.eclipse.cdt.launch.VDB_DEBUGGER_REMOTE";
	/**
	 * Names the symbol for the auto-break breakpoint; when the attribute is absent the start
	 * sequence uses "main".
	 */
	protected static final String ATTR_STOP_AT_MAIN_SYMBOL = "org.eclipse.cdt.launch.DEBUGGER_STOP_AT_MAIN_SYMBOL";
	protected static final String DEFAULT_TARGET = "VIP8000ULF_PID0X21";

	// "openvx", "opencl", ... as the debugger reports it
	protected String fFramework = "unknown";
	/**
	 * Starts as eDebug; the constructor switches it to eProfile0 in profile launches, and each
	 * graph exit then alternates it between eProfile0 and eProfile1. Any other state makes the
	 * graph-exit handler do nothing.
	 */
	protected RunState fState = RunState.eDebug;
	// the kernel-start event the session stopped at
	protected MIKernelStartEvent fEvent;
	/**
	 * Set by the first successful -target-select; from then on selectTarget returns at once
	 * without queuing anything.
	 */
	protected boolean fTargetAttached = false;

	/**
	 * Built from an empty MIOutput so that getTargetInfo has a value before start stores the
	 * -target-info answer here.
	 */
	private VDBTargetInfo fTargetInfo = new VDBTargetInfo(new VMITargetInfoInfo(new MIOutput()));
	/**
	 * Created in initialize once the base service is up, and disposed in shutdown; it is still
	 * null if shutdown runs after a failed initialize.
	 */
	private VDBMIRunControlEventProcessor_7_0 fEventProcessor;

	public VDBControl(DsfSession session, ILaunchConfiguration config, CommandFactory factory) {
		super(session, config, factory);
		// Debug or profile is decided once, here, from the launch mode.
		if (ILaunchManager.PROFILE_MODE.equals(session.getLaunch().getLaunchMode())) {
			fState = RunState.eProfile0;
		}
	}

	@Override
	public void initialize(final RequestMonitor requestMonitor) {
		// The wrapping monitor runs the registration only after the base initialize succeeds; on
		// failure its status goes to requestMonitor and none of the code below runs.
		super.initialize(new RequestMonitor(getExecutor(), requestMonitor) {
			@Override
			protected void handleSuccess() {
				// Registered under VDBControl's class name, so other services can look it up as a
				// VDBControl.
				register(new String[] { VDBControl.class.getName() }, new Hashtable<String, String>());
				// The processor needs the control context, which exists only after the base
				// initialize.
				fEventProcessor = new VDBMIRunControlEventProcessor_7_0(VDBControl.this, getContext());
				// Without this listener the three @DsfServiceEventHandler methods below would
				// receive no events.
				getSession().addServiceEventListener(VDBControl.this, null);
				requestMonitor.done();
			}
		});
	}

	/** Selects the target and reads its figures, then starts the program. */
	@Override
	public void start(final GdbLaunch launch, final RequestMonitor requestMonitor) {
		// selectTarget only queues -target-select and returns; the start waits on the -target-info
		// answer, not on the select.
		selectTarget();
		queueCommand(getCommandFactory().createVMITargetInfo(getContext()),
				new DataRequestMonitor<VMITargetInfoInfo>(getExecutor(), requestMonitor) {
					@Override
					protected void handleSuccess() {
						// Replaces the empty target info before startOrRestart, so the figures are
						// in place before the program starts.
						fTargetInfo = new VDBTargetInfo(getData());
						startOrRestart(launch, false, requestMonitor);
					}
				});
	}

	@Override
	public void shutdown(RequestMonitor requestMonitor) {
		// The event handlers are detached first; then the processor is disposed, if initialize got
		// far enough to create it.
		getSession().removeServiceEventListener(this);
		if (fEventProcessor != null) {
			fEventProcessor.dispose();
		}
		super.shutdown(requestMonitor);
	}

	@Override
	public VDBCommandFactory getCommandFactory() {
		// Throws ClassCastException if the session was built with a factory that is not a
		// VDBCommandFactory.
		return (VDBCommandFactory) super.getCommandFactory();
	}

	public RunState getProfileState() {
		return fState;
	}

	public void setProfileState(RunState state) {
		fState = state;
	}

	public VDBTargetInfo getTargetInfo() {
		return fTargetInfo;
	}

	/** A session whose configuration asks for a remote debugger. */
	public boolean isRemote(ILaunchConfiguration config) {
		// A missing attribute counts as local, and so does a configuration that cannot be read.
		try {
			return config.getAttribute(ATTR_REMOTE, false);
		} catch (CoreException e) {
			return false;
		}
	}

	/**
	 * Sends -target-select for the configuration's target, again a second after every failure,
	 * until the debugger is connected; then tells the session. Returns at once.
	 */
	public boolean selectTarget() {
		if (fTargetAttached) {
			return true;
		}
		// Example: an unset ATTR_TARGET gives "", so ATTR_GDB_TARGET is read, and if that is unset
		// too, DEFAULT_TARGET is used. If the first read throws, target keeps DEFAULT_TARGET.
		String target = DEFAULT_TARGET;
		try {
			target = fLaunchConfiguration.getAttribute(ATTR_TARGET, "");
			if (target.isEmpty()) {
				target = fLaunchConfiguration.getAttribute(ATTR_GDB_TARGET, DEFAULT_TARGET);
			}
		} catch (CoreException e) {
		}
		// The monitor has no parent, so neither outcome reaches a caller: success shows only
		// through fTargetAttached and the dispatched event.
		queueCommand(getCommandFactory().createVMITargetSelect(getContext(), new String[] { target }),
				new DataRequestMonitor<VMITargetSelectInfo>(getExecutor(), null) {
					@Override
					protected void handleSuccess() {
						// setFramework ignores a null or "unknown" framework, so this answer may
						// leave fFramework as it was.
						setFramework(getData().getFramework());
						fTargetAttached = true;
						getSession().dispatchEvent(new VDBControlTargetSelectedDMEvent(fControlDmc), getProperties());
					}

					@Override
					protected void handleFailure() {
						// There is no retry limit: while isActive() holds, each failure schedules
						// another selectTarget one second later on the executor.
						if (isActive()) {
							getExecutor().schedule(new Runnable() {
								public void run() {
									selectTarget();
								}
							}, 1, TimeUnit.SECONDS);
						}
					}
				});
		// Returns true whether or not the target is attached yet.
		return true;
	}

	private void setFramework(String framework) {
		// A null or "unknown" report keeps the current framework, so a later report without a
		// framework cannot wipe out an earlier value.
		if (framework == null || "unknown".equals(framework)) {
			return;
		}
		fFramework = framework;
		// If VDBGraph is not registered yet, only fFramework records the value.
		VDBGraph graph = getServicesTracker().getService(VDBGraph.class);
		if (graph != null) {
			graph.setFramework(framework);
		}
	}

	@DsfServiceEventHandler
	public void eventDispatched(MIFrameWorkChangedEvent e) {
		// A framework reported during the run goes through the same filter as the one from
		// -target-select.
		setFramework(e.getFramework());
	}

	@Override
	protected void startOrRestart(GdbLaunch launch, boolean restart, final RequestMonitor requestMonitor) {
		// The steps run one after another, each starting when the previous step's monitor is done;
		// a failed step fails the sequence, and requestMonitor gets its status.
		Sequence startSeq = new Sequence(getExecutor(), requestMonitor) {
			// Shared between the steps: the first step sets both fields, and the last step queues
			// fExecCommand.
			IRunControl.IContainerDMContext fContainerDmc;
			ICommand<MIInfo> fExecCommand = null;
			Step[] fSteps = new Step[] {
				new Step() {
					@Override
					public void execute(RequestMonitor rm) {
						ICommand<MIBreakInsertInfo> breakCommand = null;
						IMIProcesses procService = getServicesTracker().getService(IMIProcesses.class);
						// The process and the container both use the id "0".
						IProcessDMContext procDmc = procService.createProcessContext(fControlDmc, "0");
						fContainerDmc = procService.createContainerContext(procDmc, "0");
						// The container is announced before the next step reads the graph.
						getSession().dispatchEvent(new GDBProcesses_7_0.ContainerStartedDMEvent(fContainerDmc), getProperties());
						ILaunchConfiguration launchConfig = getSession().getLaunch().getLaunchConfiguration();
						// The continue is prepared only when both the configuration and the
						// backend say the session is local; otherwise fExecCommand stays null and
						// the last step does not resume the target.
						if (!isRemote(launchConfig) && fMIBackend.getSessionType() != SessionType.REMOTE) {
							// The temporary breakpoint is set only in debug mode with auto-break
							// on; a profile pass runs without it.
							if (fState == RunState.eDebug && VdbAutoBreakHolder.getInstance().getAutoBreak()) {
								String symbol = "main";
								try {
									symbol = fLaunchConfiguration.getAttribute(ATTR_STOP_AT_MAIN_SYMBOL, symbol);
								} catch (CoreException e) {
								}
								breakCommand = new VMIBreakInsert((IBreakpoints.IBreakpointsTargetDMContext) getContext(), true, false, null, 0, symbol, 0);
							}
							fExecCommand = getCommandFactory().createMIExecContinue(fContainerDmc);
						}
						if (breakCommand != null) {
							// The step finishes with the break-insert answer, so a failed insert
							// fails the sequence before the graph is read.
							queueCommand(breakCommand, new DataRequestMonitor<MIBreakInsertInfo>(getExecutor(), rm));
							return;
						}
						rm.done();
					}
				},
				new Step() {
					@Override
					public void execute(final RequestMonitor rm) {
						// reads the graph, so that its nodes are known before it runs
						IMIProcesses procService = getServicesTracker().getService(IMIProcesses.class);
						// The monitor has no parent and calls rm.done() in handleCompleted rather
						// than handleSuccess, so a failed query still lets the sequence go on.
						procService.getProcessesBeingDebugged(fControlDmc, new DataRequestMonitor<IDMContext[]>(getExecutor(), null) {
							@Override
							protected void handleCompleted() {
								rm.done();
							}
						});
					}
				},
				new Step() {
					@Override
					public void execute(RequestMonitor rm) {
						VdbLaunch launch = (VdbLaunch) getSession().getLaunch();
						// Headless profile launches and headless graph-binary launches skip
						// breakpoint tracking; the attribute values must be exactly "YES".
						if ("YES".equals(launch.getAttribute("HeadlessProfile"))
								|| "YES".equals(launch.getAttribute("HeadlessGraphBinary"))) {
							rm.done();
							return;
						}
						MIBreakpointsManager bpMgr = getServicesTracker().getService(MIBreakpointsManager.class);
						// rm is passed straight on, so the step ends when tracking is set up, and
						// a tracking failure fails the sequence.
						bpMgr.startTrackingBreakpoints((IBreakpoints.IBreakpointsTargetDMContext) getContext(), rm);
					}
				},
				new Step() {
					@Override
					public void execute(RequestMonitor rm) {
						VdbLaunch launch = (VdbLaunch) getSession().getLaunch();
						if ("YES".equals(launch.getAttribute("HeadlessProfile"))) {
							IVDBProfiler profiler = getServicesTracker().getService(IVDBProfiler.class);
							if (profiler != null) {
								// This runs only when the profiler service exists; the vlog
								// attribute, if set, becomes the data manager's profile log before
								// it is registered.
								HeadlessProfileDataManager dataManager = new HeadlessProfileDataManager(profiler);
								String filename = launch.getAttribute("vlog");
								if (filename != null) {
									dataManager.setProfileLog(filename);
								}
								profiler.registerCallback(dataManager);
							}
						}
						rm.done();
					}
				},
				new Step() {
					@Override
					public void execute(RequestMonitor rm) {
						// fExecCommand is null for remote sessions, where the sequence ends
						// without resuming the target.
						if (fExecCommand != null) {
							queueCommand(fExecCommand, new DataRequestMonitor<MIInfo>(getExecutor(), rm));
						} else {
							rm.done();
						}
					}
				},
			};

			@Override
			public Step[] getSteps() {
				return fSteps;
			}
		};
		// The sequence runs on the executor; requestMonitor completes when the last step is done.
		getExecutor().execute(startSeq);
	}

	/**
	 * A graph ended. In debug mode the target goes on. In profile mode the graph-exit listeners
	 * read this pass; then the next pass starts and the target resumes.
	 */
	@DsfServiceEventHandler
	public void eventDispatched(final MIGraphExitEvent e) {
		final IRunControl.IExecutionDMContext dmc = e.getDMContext();
		if (fState == RunState.eProfile0 || fState == RunState.eProfile1) {
			// The listeners get a monitor inside MIGraphExitAllEvent; when they complete it,
			// successfully or not, the pass flips and the target resumes.
			getSession().dispatchEvent(new MIGraphExitAllEvent(dmc, e.getToken(), new RequestMonitor(getExecutor(), null) {
				@Override
				protected void handleCompleted() {
					// Example: a graph that ends in eProfile0 sets eProfile1, and the next exit
					// sets eProfile0 again.
					setProfileState(fState == RunState.eProfile0 ? RunState.eProfile1 : RunState.eProfile0);
					// The continue's outcome goes to a monitor without a parent and is not
					// checked.
					queueCommand(getCommandFactory().createMIExecContinue(dmc), new DataRequestMonitor<MIInfo>(getExecutor(), null));
				}
			}), getProperties());
		} else if (fState == RunState.eDebug) {
			// In debug mode the target resumes at once, and the graph-exit listeners are not told.
			queueCommand(getCommandFactory().createMIExecContinue(dmc), new DataRequestMonitor<MIInfo>(getExecutor(), null));
		}
	}

	/** The target stopped at the start of a kernel: kept as the session's stop event. */
	@DsfServiceEventHandler
	public void eventDispatched(MIKernelStartEvent e) {
		// Only the latest kernel start is kept; each one overwrites the one before.
		fEvent = e;
	}
}
