/*
 * Drives an OpenCL GPU debug or profile session on top of the shared VDB control. The constructor
 * picks the run state from the launch mode. startOrRestart then takes one of two paths: for attach
 * sessions it only enables reverse mode, and otherwise it runs a four-step sequence that announces
 * the container, queries the debugged processes, may resume the target and may register a headless
 * profiling callback. The state chosen at construction decides whether that sequence resumes the
 * target and whether graph-exit events get another continue. selectTarget sends the target-select
 * command, again a second after each failure, until it succeeds and sets fTargetAttached, so later
 * calls send nothing.
 */
package com.zalrato.vdt.dsf.vdb.service.command;

import com.zalrato.vdt.base.VdbAutoBreakHolder;
import com.zalrato.vdt.dsf.vdb.launching.VdbLaunch;
import com.zalrato.vdt.dsf.vdb.profile.HeadlessProfileDataManager;
import com.zalrato.vdt.dsf.vdb.service.IVDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetSelectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.gdb.service.GDBProcesses_7_0;
import org.eclipse.cdt.dsf.gdb.service.IReverseRunControl;
import org.eclipse.cdt.dsf.gdb.service.SessionType;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

public class VDBOCLGPUControl extends VDBControl {

	public VDBOCLGPUControl(DsfSession session,
			ILaunchConfiguration launchConfiguration,
			CommandFactory commandFactory) {
		super(session, launchConfiguration, commandFactory);
		
		fFramework = "opencl";
		setUseThreadAndFrameOptions(true);
		// Debug is the default. Only the launch mode "profile" switches to OCL GPU profiling,
		// which later forces the first continue and stops the continue on graph exit.
		setProfileState(IGDBControl.RunState.eDebug);
		String launchMode = getSession().getLaunch().getLaunchMode();
		if ("profile".equals(launchMode)) {
			setProfileState(IGDBControl.RunState.eProfileOCLGPU);
		}
	}

	@Override
	protected void startOrRestart(final GdbLaunch launch, final boolean isRestart, final RequestMonitor rm) {
		boolean isReverseDebug = false;
		// If reading the attribute throws a CoreException, reverse debugging stays off.
		try {
			isReverseDebug = launch.getLaunchConfiguration().getAttribute("org.eclipse.cdt.dsf.gdb.REVERSE", false);
		} catch (CoreException e) {
		}
		
		// Attach sessions skip the start sequence. The monitor completes after enabling reverse
		// mode, or at once when reverse is off or no reverse service is registered.
		if (fMIBackend.getIsAttachSession()) {
			if (isReverseDebug) {
				IReverseRunControl revControl = getServicesTracker().getService(IReverseRunControl.class);
				if (revControl != null) {
					revControl.enableReverseMode(fControlDmc, true, rm);
				} else {
					rm.done();
				}
			} else {
				rm.done();
			}
		} else {
			// The steps run in order on the DSF executor. Each must complete its monitor before
			// the next one starts, and a failure ends the sequence and is reported to rm.
			getExecutor().execute(new Sequence(getExecutor(), rm) {
				// the container context
				IRunControl.IContainerDMContext fContainerDmc;
				// The actual/final -exec-continue command
				ICommand<MIInfo> fExecCommand;
	
				final Step[] fSteps = new Step[] {
					new Step() {
						@Override
						public void execute(RequestMonitor rm) 
						{
						// Fire ContainerStartedDMEvent to notify listeners that the
						// container context is created.
						IMIProcesses procService = getServicesTracker().getService(
								IMIProcesses.class);
						IProcesses.IProcessDMContext processDmc = procService.createProcessContext(
								fControlDmc, ""); //$NON-NLS-1$
						fContainerDmc = procService.createContainerContext(processDmc, ""); //$NON-NLS-1$
						// Listeners learn of the container before any command runs against it.
						getSession().dispatchEvent(new GDBProcesses_7_0.ContainerStartedDMEvent(fContainerDmc), null);
	
						ILaunchConfiguration lc = getSession().getLaunch()
								.getLaunchConfiguration();
						// Only sessions that are neither remote by configuration nor by backend
						// type get a continue command. For remote sessions fExecCommand stays null
						// and step three sends nothing.
						if (!isRemote(lc) 
								&& fMIBackend.getSessionType() != SessionType.REMOTE) {
							VdbAutoBreakHolder holder = VdbAutoBreakHolder.getInstance();
							// With auto break in debug mode no -exec-continue is sent
							if (fState == IGDBControl.RunState.eProfileOCLGPU || !holder.getAutoBreak()) {
								fExecCommand = fCommandFactory.createMIExecContinue(fContainerDmc);
							}
						}
						rm.done();
					}//execute(...)
				},//new Step()
		
				new Step() {
					@Override
					public void execute(RequestMonitor rm) {
						IMIProcesses procService = getServicesTracker().getService(
								IMIProcesses.class);
						// The returned process list is not used. This step only waits for the
						// query to succeed before any continue is sent.
						procService.getProcessesBeingDebugged(
							fControlDmc, new DataRequestMonitor<IDMContext[]>(getExecutor(), rm) {
								
								@Override
								protected void handleSuccess() {
									rm.done();
								}
							});
					}
				},//new Step()	
		
				new Step() {
					@Override
					public void execute(RequestMonitor rm) {
						// Completes without sending a command when step one left fExecCommand
						// null.
						if (fExecCommand != null) {
							queueCommand(fExecCommand, new DataRequestMonitor(getExecutor(), rm));
						} else {
							rm.done();
						}
					}
				},
				
				new Step() {
					@Override
					public void execute(RequestMonitor requestMonitor) {
						VdbLaunch vdbLaunch = (VdbLaunch) getSession().getLaunch();
		
						if (vdbLaunch != null) {
							String headless = vdbLaunch.getAttribute("HeadlessProfile");
							// Headless profiling is enabled only by the exact attribute value YES.
							// Without a profiler service the step just completes.
							if ("YES".equals(headless)) {
								IVDBProfiler profileService = getServicesTracker().getService(IVDBProfiler.class);
								if(null != profileService) {
									HeadlessProfileDataManager headlessDataManager = new HeadlessProfileDataManager(profileService);
									
									// When the vlog attribute is set, it gives the manager the
									// place to write its profile log.
									String location = vdbLaunch.getAttribute("vlog");
									if (location != null) {
										headlessDataManager.setProfileLog(location);
									}
									profileService.registerCallback(headlessDataManager);
								}
							}
						}
						requestMonitor.done();
					}
				}//Step()				
				};
				@Override
				public Step[] getSteps() { return fSteps; }
			});
		}
	}
	
	@DsfServiceEventHandler
	@Override
	public void eventDispatched(MIGraphExitEvent e) {
		// In debug state each graph exit resumes the execution context carried by the event, so
		// the program keeps running. In profile state nothing is sent.
		if (fState != IGDBControl.RunState.eProfileOCLGPU) {
			getExecutor().execute(new Sequence(getExecutor(), new RequestMonitor(getExecutor(), null)) {				
				final Step[] fSteps = new Step[] {
					new Step() {
						
						@Override
						public void execute(RequestMonitor requestMonitor) {
							queueCommand(getCommandFactory().createMIExecContinue(e.getDMContext()),
									new DataRequestMonitor(getExecutor(), requestMonitor));
						}
					}
				};
				@Override
				public Step[] getSteps() { return fSteps; }
			});
		}
	}
	
	@Override
	public boolean selectTarget() {
		
		boolean result = true;
		// Once the target is attached, the method returns true without sending a command.
		if (!fTargetAttached)
		{
			DataRequestMonitor<VMITargetSelectInfo> selectRequestMonitor = new  DataRequestMonitor<VMITargetSelectInfo>(getExecutor(), null) {
				@Override
				protected void handleSuccess()
				{
					getSession().dispatchEvent(new VDBControlTargetSelectedDMEvent(fControlDmc), null);
					fTargetAttached = true;
				}
				// Retry until the target is selected
				@Override
				protected void handleFailure() {
					// Each failure sends a new select command a second later, since fTargetAttached
					// is still false.
					getExecutor().schedule(new Runnable() {
						public void run() {
							selectTarget();
						}
					}, 1, TimeUnit.SECONDS);
				};
				
			};
			
			ILaunchConfiguration lc = getSession().getLaunch().getLaunchConfiguration();
			List<String> arguments = new ArrayList<String>();
			String option = "VIP8000ULF_PID0X21";
			try {
					// The launch attribute wins. If it is empty, the gdb-namespaced attribute is
					// read with the built-in default. If the first read throws, the initial
					// default is kept.
					option = lc.getAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET", "");
					if (option.isEmpty())
					option = lc.getAttribute("org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_TARGET", "VIP8000ULF_PID0X21");
			} catch (CoreException e) {
			}

			arguments.add(option);

			String[] argumentsStrings = new String[arguments.size()];
			arguments.toArray(argumentsStrings);
			
			queueCommand(getCommandFactory().createVMITargetSelect(getContext() , argumentsStrings), selectRequestMonitor);
			// The result is true before the selection is known, because the command completes
			// asynchronously through selectRequestMonitor.
			result = true;
		}
		
		return result;
	}

}
