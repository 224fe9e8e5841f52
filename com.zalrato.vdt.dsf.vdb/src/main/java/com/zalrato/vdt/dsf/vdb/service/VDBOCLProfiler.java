/*
 * Collects OpenCL profiling nodes and summary statistics from the debugger when target events
 * arrive. A graph exit runs node query, statistics query and resume in that order. A breakpoint
 * hit, stepping end or location reached runs the same two queries but leaves the target suspended.
 * Nodes are kept in fNodesMap keyed by id, and getStatsInfo stamps the map's size into the cached
 * stats. Every sequence ends by calling handleProfileUpdated, whatever its outcome.
 */
package com.zalrato.vdt.dsf.vdb.service;

import com.zalrato.vdt.dsf.vdb.service.command.VDBOCLControl;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.concurrent.Sequence.Step;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl;
import org.eclipse.cdt.dsf.mi.service.command.events.MIBreakpointHitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MILocationReachedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MISteppingRangeEvent;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunchManager;

@SuppressWarnings("restriction")
public class VDBOCLProfiler extends VDBProfiler {
	/**
	 * Created once in the constructor and shared by both sequence classes below.
	 */
	private Step fProfileNodeStep;
	private Step fProfileStatStep;
	private Step fContinueStep;

	//[Begin] Kernels information
	private ArrayList<VMIProfileNodeDescriptor> fNodes = new ArrayList<VMIProfileNodeDescriptor>();
	//LinkedHashMap keeps the nodes in the order they were reported
	private LinkedHashMap<String, VMIProfileNodeDescriptor> fNodesMap =
			new LinkedHashMap<String, VMIProfileNodeDescriptor>();
	//[End] Kernels information

	@Override
	protected void doInitialize(RequestMonitor rm) {
		super.doInitialize(rm);
		// Cleared after superclass initialisation so the session begins with no error flagged.
		fbError = false;
	}
	
	/**
	 * Constructor
	 */
	public VDBOCLProfiler(DsfSession session) {
		super(session);

		//Steps run in sequence, each one waiting for its async request to deliver the data
		fProfileNodeStep = new Step() {
			@Override
			public void execute(final RequestMonitor rm) {
				DataRequestMonitor<VMIProfileNodeDescriptor[]> drm1 =
						new DataRequestMonitor<VMIProfileNodeDescriptor[]>(getExecutor(), rm) {
							// handleCompleted always calls rm.done(), so a failed or cancelled
							// node query still lets the next step run.
							@Override
							public void handleCompleted() {
								VMIProfileNodeDescriptor[] info = getData();
								if (!isCanceled() && info != null ) {
									dbgLog("seq1 set layer");
									processProfileNodes(info);
								}
								rm.done();
							}
				};
				updateNodesInfo(drm1);
			}
		};
		
		fProfileStatStep = new Step() {
			@Override
			public void execute(final RequestMonitor rm) {
				// Reset before querying so a failed or cancelled query leaves null, which
				// getStatsInfo turns into an all-zero descriptor.
				stats = null;

				DataRequestMonitor<VMIProfileStatsDescriptor> drm2 =
						new DataRequestMonitor<VMIProfileStatsDescriptor>(getExecutor(), rm) {
							@Override
							public void handleCompleted() {
								VMIProfileStatsDescriptor info = getData();
								if (!isCanceled() && info != null ) {
									stats = info;
									dbgLog("seq2 set stas");
								}
								rm.done();
							}
				};
				updateProfileStatsInfo(drm2);
			}
		};
		
		fContinueStep = new Step() {
			@Override
			public void execute(final RequestMonitor rm) {
		        String mode = getSession().getLaunch().getLaunchMode();
		        if (ILaunchManager.PROFILE_MODE.equals(mode)) {
		        	// Sends MI exec-continue with a null context and no result monitor, so the
		        	// step finishes without waiting for the target to run.
		        	fConnection.queueCommand(fCommandFactory.createMIExecContinue(null), null);
		        }
		        rm.done();
			}
		};
	}
	
	@DsfServiceEventHandler
	public void eventDispatched(MIGraphExitEvent e) {
		// Only this event leads to a resume; the three suspend handlers below run the sequence
		// that stops after the queries.
		handleKernelExit(null);
	}
	
	@Override
	@DsfServiceEventHandler
	public void eventDispatched(final MIBreakpointHitEvent e) {
		handleTargetSuspend(null);
	}
	
	@Override
	@DsfServiceEventHandler
	public void eventDispatched(final MISteppingRangeEvent e) {
		handleTargetSuspend(null);
	}
	
	@Override
	@DsfServiceEventHandler
	public void eventDispatched(final MILocationReachedEvent e) {
		handleTargetSuspend(null);
	}
	
	/**
	 * Both handlers pass null when nothing waits, so the completion monitor checks rm before
	 * calling done.
	 */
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
	
	private void handleTargetSuspend(final RequestMonitor rm) {
		DsfExecutor exe = getSession().getExecutor();
		// Uses the two-step sequence, so the target stays suspended after the data is refreshed.
		Sequence seq = new OCLProfileSequence(exe,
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
	
	private void processProfileNodes(VMIProfileNodeDescriptor[] info) {
		// An empty report leaves the existing nodes untouched.
		if (info.length < 1) {
			return;
		}

		// Uses the service's own services tracker; the cast assumes the IGDBControl service is a
		// VDBOCLControl; nodes are only stored while its state is eProfileOCL.
		VDBOCLControl ctl = ((VDBOCLControl) getServicesTracker().getService(IGDBControl.class));
		IGDBControl.RunState currentProfileState = ctl.getProfileState();
		if (currentProfileState != IGDBControl.RunState.eProfileOCL) {
			return;
		}

		for (int i=0; i < info.length; i++) {
			// put replaces any node with the same id but keeps its first position: ids A,B then
			// B,C give order A,B,C with B updated.
			fNodesMap.put(info[i].getId(), info[i]);
		}
	}
	
	@Override
	public VMIProfileNodeDescriptor[] getNodesInfo() {		
		// Copies the map values into a new array in insertion order.
		VMIProfileNodeDescriptor[] returnList = new VMIProfileNodeDescriptor[fNodesMap.size()];
		fNodesMap.values().toArray(returnList);
		return returnList;
	}

	@Override
	public VMIProfileStatsDescriptor getStatsInfo() {
		if (stats == null) {
			// With no stats received, a zeroed descriptor is cached and returned with nodes set to
			// 0, even if nodes are stored.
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

		if (!haveStats()) {
			// When haveStats() is false, the application message is replaced by this two-line
			// error text.
			String appMsg = "   Application error.";
			appMsg += "\n   Fail to prepare preformance data.";
			stats.setAppMsg(appMsg);
		}

		// The node count always comes from the map, overwriting whatever the stats query reported.
		stats.setNodes(fNodesMap.size());
		return stats;
	}

	private class OCLProfileContinueSequence extends Sequence {
		Step[] fSteps;

		public OCLProfileContinueSequence (DsfExecutor executor, RequestMonitor requestMonitor) {
			super(executor, requestMonitor);
			// Steps run in this fixed order, each waiting for its own request before the next
			// starts.
			fSteps = new Step[] {
				fProfileNodeStep,
				fProfileStatStep,
				fContinueStep,
			};
		}

		@Override
		public Step[] getSteps() {
			return fSteps;
		}
	}
	
	private class OCLProfileSequence extends Sequence {
		Step[] fSteps;

		public OCLProfileSequence (DsfExecutor executor, RequestMonitor requestMonitor) {
			super(executor, requestMonitor);
			// Same queries as the continue sequence but without the resume step.
			fSteps = new Step[] {
				fProfileNodeStep,
				fProfileStatStep,
			};
		}

		@Override
		public Step[] getSteps() {
			return fSteps;
		}
	}
}
