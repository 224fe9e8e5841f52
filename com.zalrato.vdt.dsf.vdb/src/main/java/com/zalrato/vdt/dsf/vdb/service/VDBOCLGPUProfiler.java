/*
 * Collects OpenCL GPU kernel profiling data whenever the target reports a graph exit. The event
 * starts a two-step DSF sequence. The first step sends a VMI profile-info command and turns each
 * returned descriptor into a VMIProfileCLKernelData added to fKernels, then rebuilds fKernelStats.
 * The second step resumes the target in profile launches. When the sequence ends,
 * handleProfileUpdated is called; callers then read getCLKernelsInfo and getCLKernelStats until
 * resetProfileInfo clears them. Node and NN statistics queries only ever yield null or an all-zero
 * descriptor here.
 */
package com.zalrato.vdt.dsf.vdb.service;

import com.zalrato.vdt.dsf.vdb.profile.ProfilerManager;
import com.zalrato.vdt.dsf.vdb.service.command.VDBOCLGPUControl;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;

import java.util.ArrayList;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.concurrent.Sequence.Step;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchManager;

@SuppressWarnings("restriction")
public class VDBOCLGPUProfiler extends VDBProfiler {

	/**
	 * Both steps are built once in the constructor and shared by every OCLProfileContinueSequence
	 * this class creates.
	 */
	private Step fProfileInfoStep;
	private Step fContinueStep;

	//[Begin] CL Kernels information
	private ArrayList<VMIProfileCLKernelData> fKernels = new ArrayList<VMIProfileCLKernelData>();
	//[End] CL Kernels information

	//[Begin] CL Kernels statistic information
	private VMIProfileCLKernelStats fKernelStats = null;
	//[End] CL Kernels statistic information

	@Override
	protected void doInitialize(RequestMonitor rm) {
		super.doInitialize(rm);
		// Cleared only after the superclass has initialised, so this profiler starts each session
		// with no error flagged.
		fbError = false;
	}
	
	@Override
	protected void initProfilerManager() {
		// profileInfoInfo and resetProfileInfo return early unless this flag is true.
		fProfiler = true;

		fProfilerManager = new ProfilerManager(ProfilerManager.ProfilerTypeEnum.CL_GPU);
		fProfilerManager.initProfiler();
	}
	
	/**
	 * Constructor
	 */
	public VDBOCLGPUProfiler(DsfSession session) {
		super(session);

		//Steps run in sequence, each one waiting for its async request to deliver the data
		fProfileInfoStep = new Step() {
			@Override
			public void execute(final RequestMonitor rm) {
				// Overrides handleCompleted rather than handleSuccess, so rm.done() runs on
				// failure and cancel too and the sequence always advances; only non-cancelled,
				// non-null data is processed.
				DataRequestMonitor<VMIProfileInfoDescriptor[]> drm1 = new DataRequestMonitor<VMIProfileInfoDescriptor[]>(getExecutor(), rm) {
					@Override
					public void handleCompleted() {
						VMIProfileInfoDescriptor[] info = getData();
						if (!isCanceled() && info != null ) {
							dbgLog("seq1 set layer");
							processProfileInfo(info);
						}
						rm.done();
					}
				};
				updateCLKernelsInfo(drm1);
			}
		};
		
		fContinueStep = new Step() {
			@Override
			public void execute(final RequestMonitor rm) {
				//resume the target only when launched in profile mode
				String mode = getSession().getLaunch().getLaunchMode();
		        if (ILaunchManager.PROFILE_MODE.equals(mode)) {
		        	fConnection.queueCommand(fCommandFactory.createMIExecContinue(null), null);
		        }
		        rm.done();
			}
		};
	}
	
	@Override
	public void updateCLKernelsInfo(DataRequestMonitor<VMIProfileInfoDescriptor[]> rm) {	
		// Always passes true for updateForBreakpoint, which profileInfoInfo does not read.
		profileInfoInfo(rm, true);	
	}

	private void profileInfoInfo(final DataRequestMonitor<VMIProfileInfoDescriptor[]> rm, 
			boolean updateForBreakpoint) {
	
		if (!isProfileMode() || !fProfiler) {
			// Both early exits report error code 10005 and complete rm at once, without sending
			// any command.
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10005, "Not Profile mode", null)); //$NON-NLS-1$
			rm.done();
			return;
		}

		ICommandControlService.ICommandControlDMContext ctx = getServicesTracker().getService(IGDBControl.class).getContext();
		if (ctx == null) {
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10005, "Unknown context type", null)); //$NON-NLS-1$
			rm.done();
			return;
		}
		fConnection.queueCommand(
			fCommandFactory.createVMIProfileInfo(ctx), new DataRequestMonitor<VMIProfileInfoInfo>(getExecutor(), rm) {
				@Override
				protected void handleSuccess() {
					VMIProfileInfoInfo info = getData();
					VMIProfileInfoDescriptor[] descs = info.getInfoDescriptors();
					rm.setData(descs);
		    		rm.done();
				}
			}
    	);
	}
	
	@DsfServiceEventHandler
	public void eventDispatched(MIGraphExitEvent e) {
		// Passes a null monitor because nothing waits on the event; handleKernelExit checks for
		// that null.
		handleKernelExit(null);
	}
	
	@Override
	public void resetProfileInfo(int counter) {
		if (!isProfileMode() || !fProfiler) {
			return;
		}
		
		// Empties the list in place and resets the existing stats object rather than replacing
		// either.
		if (fKernels != null) {
			fKernels.clear();
		}
		
		if (fKernelStats != null) {
			fKernelStats.reset();
		}	
	}

	private void handleKernelExit(final RequestMonitor rm) {
		DsfExecutor exe = getSession().getExecutor();
		Sequence seq = new OCLProfileContinueSequence(exe,
			new RequestMonitor(exe, rm) {
				@Override
				public void handleCompleted() {
					handleProfileUpdated();
					if (rm != null) {
						rm.done();
					}
				}
			} 
		) ;
	
		dbgLog("handle suspend, run seq");

		getExecutor().execute(seq);
	}
	
	private void processProfileInfo(VMIProfileInfoDescriptor[] info) {
		// An empty report leaves the kernels and stats from earlier reports untouched.
		if (info.length < 1) {
			return;
		}

		// Uses the service's own services tracker and casts the IGDBControl service to
		// VDBOCLGPUControl; kernels are only recorded while that control reports eProfileOCLGPU.
		VDBOCLGPUControl ctl = ((VDBOCLGPUControl) getServicesTracker().getService(IGDBControl.class));
		IGDBControl.RunState currentProfileState = ctl.getProfileState();
		if (currentProfileState != IGDBControl.RunState.eProfileOCLGPU) {
			return;
		}

		// Appends rather than replaces: two reports of 3 descriptors with no reset between them
		// leave 6 entries.
		for (int i=0; i < info.length; i++) {
			VMIProfileCLKernelData db = new VMIProfileCLKernelData(info[i]);			
			fKernels.add(db);
		}
		
		// Stats are rebuilt over the whole accumulated list, not just this report.
		fKernelStats = new VMIProfileCLKernelStats(fKernels);
	}
	
	@Override
	public VMIProfileCLKernelData[] getCLKernelsInfo() {
		// Returns a new array sized to the current list, so later additions do not alter it.
		VMIProfileCLKernelData[] returnList = new VMIProfileCLKernelData[fKernels.size()];
		fKernels.toArray(returnList);
		return returnList;
	}
	
	@Override
	public VMIProfileCLKernelStats getCLKernelStats() {
		return fKernelStats;
	}
	
	@Override
	public VMIProfileNodeDescriptor[] getNodesInfo() {		
		return null;
	}

	@Override
	public VMIProfileStatsDescriptor getStatsInfo() {
		// Always builds a fresh zeroed descriptor and stores it in the inherited stats field
		// before returning it.
		stats = new VMIProfileStatsDescriptor(null);
		stats.setGraphs(0);
		stats.setCycles(0);
		stats.setInsts(0);
		stats.setNNCycles(0);
		stats.setNNReadBW(0);
		stats.setNNWriteBW(0);
		stats.setNNKernelReadBW(0);
		stats.setNNInImageReadBW(0);
		stats.setNodes(0);
		stats.setAppMsg("");
		return stats;
	}

	private class OCLProfileContinueSequence extends Sequence {
		Step[] fSteps;

		public OCLProfileContinueSequence (DsfExecutor executor, RequestMonitor requestMonitor) {
			super(executor, requestMonitor);
			// The order matters: kernel info is fetched before the target is resumed.
			fSteps = new Step[] {
				fProfileInfoStep,
				fContinueStep,
			};
		}

		@Override
		public Step[] getSteps() {
			return fSteps;
		}
	}
}
