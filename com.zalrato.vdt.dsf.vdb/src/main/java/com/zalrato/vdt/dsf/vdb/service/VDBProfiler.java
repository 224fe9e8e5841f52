/*
 * Collects hardware profiling data for a debug session as a DSF service. On graph and suspend
 * events it queries the debugger for per-node profile records and overall statistics, groups the
 * nodes into layers keyed by layer id, and notifies registered callbacks. In the eProfile0 run
 * state, the first node list of each graph is kept as an initial layout and cloned with zeroed
 * counters into accumulators. In eProfile1, each graph exit adds cycles and bandwidth into those
 * accumulators and syncs shader instruction counts in. getNodesInfo and getStatsInfo read only the
 * accumulators, so they carry totals only after at least one merge; all work runs on the session
 * executor through Sequence steps and request monitor callbacks.
 */
package com.zalrato.vdt.dsf.vdb.service;

import com.zalrato.vdt.dsf.mi.service.command.events.MIGraphVerifiedEvent;
import com.zalrato.vdt.dsf.vdb.launching.VdbLaunch;
import com.zalrato.vdt.dsf.vdb.profile.HeadlessprofileProcessBar;
import com.zalrato.vdt.dsf.vdb.profile.ProfilerManager;
import com.zalrato.vdt.dsf.vdb.service.command.VDBCommandFactory;
import com.zalrato.vdt.dsf.vdb.service.command.VDBControl;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeInfo;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControl;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl;
import org.eclipse.cdt.dsf.mi.service.IMICommandControl;
import org.eclipse.cdt.dsf.mi.service.command.events.MIBreakpointHitEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIGraphExitAllEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MILocationReachedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MINodeChangedEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MISteppingRangeEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.service.AbstractDsfService;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class VDBProfiler extends AbstractDsfService implements IVDBProfiler
{
	/**
	 * Put into the stats app message while fbError is still set, or when current layers exist but
	 * there is no initial layout or accumulator to merge into.
	 */
	protected static final String APP_MSG_ERROR = "   Application error.\n   Fail to prepare preformance data.";
	/**
	 * Gates dbgLog and dbgLogLayer; while false they write nothing.
	 */
	protected static boolean DEBUG = false;
	private int nodeCount;
    @Override
    public int getNodeCount() {
        return nodeCount;
    }

    @Override
    public void setNodeCount(int nodeCount) {
         // The headless progress bar gets two ticks more than the node count, e.g. 10 nodes give
         // 12 ticks; without a bar the count is only stored.
         if(headlessprofileProcessBar != null){headlessprofileProcessBar.setTicks(nodeCount + 2);};
        this.nodeCount = nodeCount;
    }
	/**
	 * Per graph id, the layer layout from the first node batch seen in eProfile0; filled once per
	 * graph and used as the counter source for every merge of that graph.
	 */
	private HashMap<String, ArrayList<ProfileLayer>> fInitialGraphLayers = new HashMap<String, ArrayList<ProfileLayer>>();
	/**
	 * Per graph id, clones of the initial layers with counters zeroed, into which each eProfile1
	 * graph exit adds cycles and bandwidth; getNodesInfo reads only this map.
	 */
	private HashMap<String, ArrayList<ProfileLayer>> fAccumulatedGraphLayers = new HashMap<String, ArrayList<ProfileLayer>>();
	/**
	 * Layers rebuilt from the most recent node query; mergeCurrentLayers looks here for the SHD
	 * layer whose instruction counts are synced into an accumulated layer.
	 */
	private ArrayList<ProfileLayer> fCurrentLayers = new ArrayList<ProfileLayer>();
	/**
	 * Graph id of the first node of the latest non-empty node query; selects which entry of the
	 * two graph maps a merge works on.
	 */
	private String fCurrentGraphId;

	/**
	 * Never reassigned in this class, so the AXI cache is always created and every AXI branch
	 * runs.
	 */
	private boolean tmpStatsAXI = true;

	protected VProfileStatsCache statsCache = null;

	/**
	 * Holds AXI read and write bandwidth from the first stats reply and afterwards from replies
	 * taken in eProfile0, so getStatsInfo can report those values instead of the ones in the
	 * latest reply.
	 */
	protected class VProfileStatsCache
	{
		/**
		 * False until the first stats reply fills the cache; after that, only eProfile0 replies
		 * overwrite it.
		 */
		private boolean bInit;
		private long NNAXIReadBW = 0;
		private long NNAXIWriteBW = 0;

		public VProfileStatsCache()
		{
			bInit = false;
		}

		public long getNNAXIReadBW()
		{
			return NNAXIReadBW;
		}

		public void setNNAXIReadBW(long bw)
		{
			this.NNAXIReadBW = bw;
		}

		public long getNNAXIWriteBW()
		{
			return NNAXIWriteBW;
		}

		public void setNNAXIWriteBW(long bw)
		{
			this.NNAXIWriteBW = bw;
		}

		public boolean isInit()
		{
			return bInit;
		}

		public void init()
		{
			bInit = true;
		}
	};

	/**
	 * Latest stats descriptor from the debugger. It is set to null at the start of each stats step
	 * and stays null if that query fails or is cancelled, in which case getStatsInfo returns null;
	 * getStatsInfo writes its totals into this same object.
	 */
	protected VMIProfileStatsDescriptor stats = null;

	/**
	 * Nodes sharing one layer id, in arrival order; the layer id of its first node identifies the
	 * layer, so lookups assume every stored layer holds at least one node.
	 */
	protected class ProfileLayer
	{
		private ArrayList<VMIProfileNodeDescriptor> nodes = null;

		public ProfileLayer()
		{
			nodes = new ArrayList<VMIProfileNodeDescriptor>();
		}

		public ArrayList<VMIProfileNodeDescriptor> getNodes()
		{
			return nodes;
		}

		/**
		 * nodes is set in the constructor and never reassigned, so this returns the result of the
		 * list add.
		 */
		public boolean addNode(VMIProfileNodeDescriptor node)
		{
			if (nodes != null)
			{
				return nodes.add(node);
			}
			return false;
		}

	}

	/**
	 * Resolved in doInitialize; every profile query, reset and the continue command are queued on
	 * it.
	 */
	ICommandControl fConnection;
	protected VDBCommandFactory fCommandFactory;

	/**
	 * Listeners sent handleTargetSuspended after each profile refresh and handleTargetEnded on
	 * shutdown.
	 */
	private ArrayList<IVDBProfileCallback> fCallback = new ArrayList<IVDBProfileCallback>();

	/**
	 * Set by initProfilerManager; node and stats queries fail with an error status while it is
	 * false.
	 */
	protected boolean fProfiler = false;

	protected ProfilerManager fProfilerManager = null;

    /**
     * Created on the first target-selected event of a launch whose HeadlessProfile attribute is
     * YES, and null otherwise; every use checks for null.
     */
    private HeadlessprofileProcessBar headlessprofileProcessBar = null;

	/**
	 * When DEBUG is on, appends one formatted line to profile.log. The file name is joined
	 * directly onto the VIVANTE_VIP_HOME value with no separator added, and each call opens and
	 * closes its own stream. Open and write failures are printed and swallowed, so logging never
	 * interrupts profiling.
	 */
	protected static void dbgLog(String str, Object... args)
	{
		if (VDBProfiler.DEBUG)
		{
			FileOutputStream fos = null;
			PrintStream ps = null;
			try
			{
				String logPath = System.getenv("VIVANTE_VIP_HOME") + "profile.log";
				fos = new FileOutputStream(logPath, true);
				ps = new PrintStream(fos);

				ps.printf(str + "\n", args);

				ps.close();
				fos.close();

			}
			catch (FileNotFoundException e)
			{
				System.out.println("File not found");
				e.printStackTrace();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Logs every node of a layer with a tag chosen by i: 1 gives D, 2 gives M, anything else S.
	 * mergeCurrentLayers passes 0 for shader source layers and 1 for accumulated layers.
	 */
	protected void dbgLogLayer(int i, ProfileLayer layer)
	{
		if (VDBProfiler.DEBUG)
		{
			int n = layer.getNodes().size();
			for (int j = 0; j < n; j++)
			{
				VMIProfileNodeDescriptor node = layer.getNodes().get(j);
				String str = "S";
				if (i == 1)
				{
					str = "D";
				}
				else if (i == 2)
				{
					str = "M";
				}
				dbgLog("[%s] N-%s, lid-%s, id-%s, H-%s, I-%d, C-%d, RBW-%d, WBW-%d, KernelRBW-%d, InImageRBW-%d", new Object[] { str,
						node.getName(), node.getLayerId(), node.getId(), node.getHardware(), node.getInstruction(), node.getCycle(),
						node.getNNReadBW(), node.getNNWriteBW(), node.getNNKernelReadBW(), node.getNNInImageReadBW() });
			}
		}
	}

	public VDBProfiler(DsfSession s)
	{
		super(s);
	}

	/**
	 * The base service setup runs first, and doInitialize runs only if it succeeds, so lookups and
	 * registration happen after the base class is ready.
	 */
	@Override
	public void initialize(final RequestMonitor rm)
	{
		super.initialize(new RequestMonitor(getExecutor(), rm)
		{
			@Override
			protected void handleSuccess()
			{
				doInitialize(rm);
			}
		});
	}

	/**
	 * True from initialization until a graph exits in eProfile0; while it is set, stats carry
	 * APP_MSG_ERROR and haveStats returns false.
	 */
	protected boolean fbError;
	public boolean haveStats()
	{
		return !fbError;
	}

	/**
	 * Resolves the command channel and factory, starts the profiler manager, subscribes to session
	 * events and registers under both the interface and class names. The factory is cast to
	 * VDBCommandFactory, so the session's IMICommandControl must supply one.
	 */
	protected void doInitialize(RequestMonitor rm)
	{
		fConnection = getServicesTracker().getService(ICommandControl.class);
		fCommandFactory = (VDBCommandFactory) getServicesTracker().getService(IMICommandControl.class)
				.getCommandFactory();

		initProfilerManager();

		getSession().addServiceEventListener(this, null);
		register(new String[] { IVDBProfiler.class.getName(), VDBProfiler.class.getName() }, new Hashtable<String, String>());

		fbError = true;

		if(tmpStatsAXI){
			statsCache = new VProfileStatsCache();
		}

		rm.done();
	}

	/**
	 * Must run before any query, since profileNodesInfo and updateProfileStatsInfo refuse to work
	 * while fProfiler is false.
	 */
	protected void initProfilerManager()
	{
		fProfiler = true;
		fProfilerManager = new ProfilerManager();

		fProfilerManager.initProfiler();
	}

	/**
	 * Tells every callback the target has ended, then empties the list so no later refresh reaches
	 * them. The progress bar's complete call is made once per callback, and not at all when the
	 * list is empty.
	 */
	private void unregisterCallback()
	{
		for (IVDBProfileCallback cb : fCallback)
		{
    		if(headlessprofileProcessBar != null)
    		{
    			headlessprofileProcessBar.complete(); 
    		}
			cb.handleTargetEnded();
		}

		fCallback.clear();
	}

	/**
	 * Callbacks are ended before the service unregisters and stops listening, then the base class
	 * finishes shutdown through rm.
	 */
	@Override
	public void shutdown(RequestMonitor rm)
	{
		unregisterCallback();

		unregister();
		getSession().removeServiceEventListener(this);

		super.shutdown(rm);
	}

	protected BundleContext getBundleContext()
	{
		return GdbPlugin.getBundleContext();
	}

	/**
	 * Fills the latest stats descriptor with totals taken from the accumulated layers and returns
	 * it. Returns null when no stats reply has arrived.
	 */
	@Override
	public VMIProfileStatsDescriptor getStatsInfo()
	{
		if (stats == null)
		{
			return null;
		}

		// No merge has added nodes since the last eProfile0 batch reset fTotalNodes, so every
		// figure is zeroed and the mac count is set to -1 instead of reading the accumulators.
		if (0 == fTotalNodes)
		{
			stats.setGraphs(0);
			stats.setCycles(0);
			stats.setInsts(0);
			stats.setNNCycles(0);
			stats.setNNReadBW(0);
			stats.setNNWriteBW(0);
			stats.setNNKernelReadBW(0);
			stats.setNNInImageReadBW(0);
			stats.setMacCount(-1);
			
			if(tmpStatsAXI){
				stats.setNNAXIReadBW(0);
				stats.setNNAXIWriteBW(0);
			}
				
			stats.setNodes(0);

			return stats;
		}

		// Cleared first so an error message from an earlier call does not stick once the
		// conditions below no longer hold.
		stats.setAppMsg("");

		if (fbError)
		{
			stats.setAppMsg(APP_MSG_ERROR);
		}

		// Current layers were read, but one of the graph maps is still empty, so there is no
		// layout or accumulator the data could have merged into and the totals are flagged.
		if (null != fCurrentLayers && fCurrentLayers.size() > 0 && 
				(0 == fInitialGraphLayers.size() || 0 == fAccumulatedGraphLayers.size()))
		{
			stats.setAppMsg(APP_MSG_ERROR);
		}

		VMIProfileNodeDescriptor[] nodes = getNodesInfo();
		if (nodes == null)
		{
			return null;
		}

		long cycles = 0;
		long insts = 0;
		long rbw = 0;
		long wbw = 0;
		long krbw = 0;
		long irbw = 0;
		long maccount = 0;
		// Instructions, bandwidths and mac counts are summed over every reported node, including
		// the duplicates that are dropped below for the cycle total.
		for (int j = 0; j < nodes.length; j++)
		{
			cycles += nodes[j].getCycle();
			insts += nodes[j].getInstruction();
			rbw += nodes[j].getNNReadBW();
			wbw += nodes[j].getNNWriteBW();
			krbw += nodes[j].getNNKernelReadBW();
			irbw += nodes[j].getNNInImageReadBW();
			maccount += nodes[j].getMacCount();
		}
		
		// Cycle example: nodes (L1, conv, o1, 100 cycles), (L1, conv, o1, 250) and (L2, pool, o2,
		// 40) leave 250 and 40 in the list, so iCycles is 290; on equal cycles the earlier node is
		// kept.
		long iCycles = 0;
		// keep one node per layer id, name and oid: the one with the most cycles
		ArrayList<VMIProfileNodeDescriptor> list = new ArrayList<VMIProfileNodeDescriptor>();
		for (int a = 0; a < nodes.length; a++)
		{
			VMIProfileNodeDescriptor descriptor = nodes[a];
			VMIProfileNodeDescriptor sameObj = null;
			boolean replace = false;
			for (VMIProfileNodeDescriptor analyDescriptor : list)
			{
				if (analyDescriptor.getLayerId().equals(descriptor.getLayerId()) && 
					analyDescriptor.getName().equals(descriptor.getName()) &&
					analyDescriptor.getOid().equals(descriptor.getOid()))
				{
					sameObj = analyDescriptor;
					//replace oldNode by newNode(new or bigger value get)
					if(descriptor.getCycle() > analyDescriptor.getCycle())
					{
						replace = true;
					}
				}//equals
			}//for in list
			
			if(replace)
			{
				list.remove(sameObj);
				list.add(descriptor);
			}
			else if(sameObj == null)
			{
				list.add(descriptor);
			}
		}
		
		// Negative cycle values are skipped rather than subtracted.
		for (int a = 0; a < list.size(); a++)
		{
			long cycle = list.get(a).getCycle();
			if (cycle >= 0)
			{
				iCycles += cycle;
			}
		}

		// If the sum has wrapped to a negative value, it is clamped to Long.MAX_VALUE instead of
		// being reported as negative.
		if (iCycles < 0)
		{
			iCycles = Long.MAX_VALUE;
		}

		// Both the total and the NN cycle figure get the deduplicated sum.
		stats.setCycles(iCycles);
		stats.setInsts(insts);
		stats.setNNCycles(iCycles);
		stats.setNNReadBW(rbw);
		stats.setNNWriteBW(wbw);
		stats.setNNKernelReadBW(krbw);
		stats.setNNInImageReadBW(irbw);
		stats.setMacCount(maccount);
		
		// AXI bandwidth comes from the cache, which holds the first reply's or eProfile0 values,
		// not from the latest stats reply.
		if(tmpStatsAXI){
			stats.setNNAXIReadBW(statsCache.getNNAXIReadBW());
			stats.setNNAXIWriteBW(statsCache.getNNAXIWriteBW());
		}

		stats.setNodes(fTotalNodes);
		return stats;
	}

	/**
	 * Sync will merge all instructions of shader Layers, don't care about the
	 * cycle and BW.
	 * 
	 * @param sLayer
	 * @param dLayer
	 */
	private void syncNodesInLayer(ProfileLayer sLayer, ProfileLayer dLayer)
	{
		// A null layer on either side leaves the destination unchanged.
		if (sLayer == null)
		{
			return;
		}
		if (dLayer == null)
		{
			return;
		}
		int srcSize = sLayer.getNodes().size();
		int dstSize = dLayer.getNodes().size();
		int sIdx = 0;
		// With equal sizes, both layers are walked from the front, so the k-th SHD node of the
		// source adds into the k-th SHD node of the destination.
		if (srcSize == dstSize)
		{
			for (int i = 0; i < srcSize; i++)
			{
				VMIProfileNodeDescriptor srcNode = sLayer.getNodes().get(i);
				if (srcNode.getHardware().equals("SHD"))
				{
					int dIdx = 0;
					for (int j = 0; j < dstSize; j++)
					{
						VMIProfileNodeDescriptor dstNode = dLayer.getNodes().get(j);
						if (!dstNode.getHardware().equals("SHD"))
						{
							continue;
						}
						if (sIdx == dIdx)
						{
							long sync = dstNode.getInstruction() + srcNode.getInstruction();
							dstNode.setInstruction(sync);

							dbgLog("Layer[%s] node[%s]-[%s], %s, inst = %d", new Object[] { dstNode.getLayerId(), srcNode.getId(),
									dstNode.getId(), dstNode.getHardware(), Long.valueOf(dstNode.getInstruction()) });
							dbgLog(" S: C-%d  RBW-%d  WBW-%d =>", new Object[] { Long.valueOf(srcNode.getCycle()),
									Long.valueOf(srcNode.getNNReadBW()), Long.valueOf(srcNode.getNNWriteBW()) });
							dbgLog(" D: C-%d  RBW-%d  WBW-%d", new Object[] { Long.valueOf(dstNode.getCycle()),
									Long.valueOf(dstNode.getNNReadBW()), Long.valueOf(dstNode.getNNWriteBW()) });
							break;
						} // if same
						dIdx++;
					} //for
					sIdx++;
				} // if
			}//for
		}
		else{
			// With different sizes, both layers are walked from the end, so the k-th SHD node from
			// the end of the source adds into the k-th SHD node from the end of the destination.
			// Example: source SHD nodes at indexes 2 and 4 and destination SHD nodes at 1, 3 and 6
			// pair 4 with 6 and 2 with 3. Surplus source SHD nodes add nowhere.
			for (int i = srcSize-1; i >=0; i--)
			{
				VMIProfileNodeDescriptor srcNode = sLayer.getNodes().get(i);
				if (srcNode.getHardware().equals("SHD"))
				{
					//get reverse lines
					int dIdx = 0;
					for (int j = dstSize-1; j >=0; j--)
					{
						VMIProfileNodeDescriptor dstNode = dLayer.getNodes().get(j);
						if (!dstNode.getHardware().equals("SHD"))
						{
							continue;
						}
						if (sIdx == dIdx)
						{
							long sync = dstNode.getInstruction() + srcNode.getInstruction();
							dstNode.setInstruction(sync);

							dbgLog("2Layer[%s] node[%s]-[%s], %s, inst = %d", new Object[] { dstNode.getLayerId(), srcNode.getId(),
									dstNode.getId(), dstNode.getHardware(), Long.valueOf(dstNode.getInstruction()) });
							dbgLog(" S: C-%d  RBW-%d  WBW-%d =>", new Object[] { Long.valueOf(srcNode.getCycle()),
									Long.valueOf(srcNode.getNNReadBW()), Long.valueOf(srcNode.getNNWriteBW()) });
							dbgLog(" D: C-%d  RBW-%d  WBW-%d", new Object[] { Long.valueOf(dstNode.getCycle()),
									Long.valueOf(dstNode.getNNReadBW()), Long.valueOf(dstNode.getNNWriteBW()) });
						} // if same
						dIdx++;
					} //for
					sIdx++;
				} // if
			}//for
		}
	}

	/**
	 * return nodes in layers(two dimension ProfileLayer).
	 * 
	 * @param res
	 * @return nodes in one Diemension RET
	 */
	private ArrayList<VMIProfileNodeDescriptor> expandNodes(ArrayList<ProfileLayer> res)
	{
		// Flattens the layers in order into one list. Nodes on hardware other than TP and NNE are
		// kept even at 0 cycles, and the list holds the same descriptor objects that the layers
		// hold.
		ArrayList<VMIProfileNodeDescriptor> ret = new ArrayList<VMIProfileNodeDescriptor>();

		for (int j = 0; j < res.size(); j++)
		{
			ArrayList<VMIProfileNodeDescriptor> nodes = res.get(j).getNodes();
			for (int k = 0; k < nodes.size(); k++)
			{
				if ((nodes.get(k).getCycle() != 0)
					|| ((!nodes.get(k).getHardware().equals("TP")) &&
					(!nodes.get(k).getHardware().equals("NNE"))))
				{
					ret.add(nodes.get(k));
				}
			}
		}
		return ret;
	}

	/**
	 * Reset to 0 by every eProfile0 node batch and increased by each merge; getStatsInfo treats 0
	 * as no data.
	 */
	private int fTotalNodes = 0;

	/**
	 * Returns the accumulated nodes of every graph, never null, possibly empty. Graphs follow
	 * HashMap key order, which is unspecified, while layers and nodes within a graph keep their
	 * order.
	 */
	@Override
	public VMIProfileNodeDescriptor[] getNodesInfo()
	{
		ArrayList<ProfileLayer> res = new ArrayList<ProfileLayer>();

		for (String graphId : fAccumulatedGraphLayers.keySet())
		{
			ArrayList<ProfileLayer> AccumulatedLayer = fAccumulatedGraphLayers.get(graphId);
			res.addAll(AccumulatedLayer);
		}

		// expandNodes: drops TP and NNE nodes that have no cycles.
		ArrayList<VMIProfileNodeDescriptor> ret = expandNodes(res);

		VMIProfileNodeDescriptor[] nodes = new VMIProfileNodeDescriptor[ret.size()];
		ret.toArray(nodes);
		return nodes;
	}

	/*
	 * Accumulate ALL cycles.
	 */
	private void accumulateLayerCycles(ProfileLayer srcLayer, ProfileLayer dstLayer)
	{
		// Nodes are paired by index, so both layers must share one layout; a size mismatch is
		// logged and nothing is added.
		if (srcLayer == null)
		{
			return;
		}
		if (dstLayer == null)
		{
			return;
		}
		int size1 = srcLayer.getNodes().size();
		int size2 = dstLayer.getNodes().size();
		if (size1 != size2)
		{
			dbgLog("Error in accumulateLayerCycles!!!\n");
			return;
		}
		for (int i = 0; i < size1; i++)
		{
			VMIProfileNodeDescriptor srcNode = srcLayer.getNodes().get(i);
			VMIProfileNodeDescriptor dstNode = dstLayer.getNodes().get(i);
			
			// cycle
			dstNode.setCycle(dstNode.getCycle() + srcNode.getCycle());
			// BW
			dstNode.setNNReadBW(dstNode.getNNReadBW() + srcNode.getNNReadBW());
			dstNode.setNNWriteBW(dstNode.getNNWriteBW() + srcNode.getNNWriteBW());
			dstNode.setNNKernelReadBW(dstNode.getNNKernelReadBW() + srcNode.getNNKernelReadBW());
			dstNode.setNNInImageReadBW(dstNode.getNNInImageReadBW() + srcNode.getNNInImageReadBW());

			// Mac and MacU are overwritten with the source values instead of summed, and
			// instruction counts are left for syncNodesInLayer.
			dstNode.setMac(srcNode.getMacCount());
			dstNode.setMacU(srcNode.getMacU());

			dbgLog("Layer[%s] node[%s]-[%s], %s, inst = %d", new Object[] { dstNode.getLayerId(), srcNode.getId(), dstNode.getId(),
					dstNode.getHardware(), Long.valueOf(dstNode.getInstruction()) });
			dbgLog(" S: C-%d  RBW-%d  WBW-%d =>", new Object[] { Long.valueOf(srcNode.getCycle()), Long.valueOf(srcNode.getNNReadBW()),
					Long.valueOf(srcNode.getNNWriteBW()) });
			dbgLog(" D: C-%d  RBW-%d  WBW-%d", new Object[] { Long.valueOf(dstNode.getCycle()), Long.valueOf(dstNode.getNNReadBW()),
					Long.valueOf(dstNode.getNNWriteBW()) });
		} // for
	}

	/**
	 * For the graph last queried, adds each initial layer's counters into the accumulated layer at
	 * the same index, first syncing instructions from the matching SHD layer in fCurrentLayers. It
	 * is reached only through handleProfileMergeAndUpdated in eProfile1 after a graph exit.
	 */
	private void mergeCurrentLayers()
	{
		ArrayList<ProfileLayer> currentLayers = fInitialGraphLayers.get(fCurrentGraphId);
		ArrayList<ProfileLayer> accumlatedLayers = fAccumulatedGraphLayers.get(fCurrentGraphId);
		if ((currentLayers == null) || (accumlatedLayers == null))
		{
			return;
		}

		// The total grows by the kept node count of the graph's initial layout; e.g. 12 nodes, 2
		// of them TP with 0 cycles, add 10.
		ArrayList<VMIProfileNodeDescriptor> layer0 = expandNodes(fInitialGraphLayers.get(fCurrentGraphId));
		fTotalNodes += layer0.size();

		// Indexes the initial layers with the same i as the accumulated ones; both lists come from
		// the same clone step, so their sizes match.
		int prof1Loops = accumlatedLayers.size();
		for (int i = 0; i < prof1Loops; i++)
		{
			ProfileLayer src = currentLayers.get(i);
			ProfileLayer dst = accumlatedLayers.get(i);

			// The SHD layer is matched on the layer id and name of the accumulated layer's first
			// node. The first match in fCurrentLayers is used; when none matches, only counters
			// are accumulated.
			String name = dst.getNodes().get(0).getLayerId();
			String id = dst.getNodes().get(0).getName();
			ProfileLayer tmpLayer = null;
			for (int j = 0; j < fCurrentLayers.size(); j++)
			{
				ProfileLayer shdLayer = fCurrentLayers.get(j);
				if (!shdLayer.getNodes().get(0).getHardware().equals("SHD"))
				{
					continue;
				}
				if (!shdLayer.getNodes().get(0).getLayerId().equals(name))
				{
					continue;
				}
				if (!shdLayer.getNodes().get(0).getName().equals(id))
				{
					continue;
				}
				tmpLayer = shdLayer;
				break;
			}

			if (tmpLayer != null)
			{
				syncNodesInLayer(tmpLayer, dst);
				dbgLogLayer(0, tmpLayer);
			}
			accumulateLayerCycles(src, dst);
			dbgLogLayer(1, dst);
		}
	}

	/**
	 * Routes a non-empty node batch by run state: eProfile0 builds the per-graph layout and
	 * accumulators, eProfile1 records the graph id and current layers, and other states are
	 * ignored.
	 */
	private void processProfileNodes(VMIProfileNodeDescriptor[] vnodes)
	{
		if (vnodes.length < 1)
		{
			return;
		}

		// The run state is read from the session's VDBControl, reached through the service's own
		// services tracker.
		VDBControl control = (VDBControl) getServicesTracker().getService(IGDBControl.class);
		/*
		 * Profile0 records the initial graph layers, Profile1 collects the current layers.
		 */
		if (control.getProfileState() == IGDBControl.RunState.eProfile0)
		{
			String graphId = vnodes[0].getGraphId();
			ArrayList<ProfileLayer> standardLayers = fInitialGraphLayers.get(graphId);
			if (standardLayers == null)/* only get once */
			{
				// The first eProfile0 batch of a graph becomes its layout; later eProfile0 batches
				// of that graph change nothing here but still reset fTotalNodes below.
				standardLayers = new ArrayList<ProfileLayer>();
				fInitialGraphLayers.put(graphId, standardLayers);
				setLayerNodes(standardLayers, vnodes);

				ArrayList<ProfileLayer> newLayers = new ArrayList<ProfileLayer>();
				for (int i = 0; i < standardLayers.size(); i++)// clone StandardLayers
				{
					// last non-negative uid in the layer
					int uid = -1;
					// Scans backward for the first uid that parses to a non-negative int, skipping
					// unparsable ones; uid stays -1 when none qualifies. Example: uids 5, -1, 7,
					// -1 give 7.
					for (int j=standardLayers.get(i).getNodes().size()-1;j>=0;j--){
						try
						{
							int value = Integer.valueOf(standardLayers.get(i).getNodes().get(j).getUid());
							if(value >= 0){
								uid = value;
								break;
							}
						}
						catch (NumberFormatException e)
						{}
					}
					
					ProfileLayer layer = new ProfileLayer();
					for (int j = 0; j < standardLayers.get(i).getNodes().size(); j++)
					{
						// Clones keep their identity fields but start with zeroed counters and a
						// mac of -1, so the accumulators begin empty while the layout keeps its
						// own values.
						VMIProfileNodeDescriptor node = standardLayers.get(i)
								.getNodes().get(j).clone();

						node.setCycle(0);
						node.setInstruction(0);
						node.setNNReadBW(0);
						node.setNNWriteBW(0);
						node.setNNKernelReadBW(0);
						node.setNNInImageReadBW(0);
						node.setMac(-1);
						
						layer.addNode(node);
						
						// negative uids take the layer's uid
						if(uid >= 0){
							// Continuing the example, clones with uid -1 get 7, and clones with
							// non-numeric uids keep them.
							try
							{
								if(Integer.valueOf(node.getUid()) < 0){
									node.setUid(Integer.toString(uid));
								}
							}
							catch (NumberFormatException e)
							{
							}
						}
					}
					newLayers.add(i, layer);
				}
				fAccumulatedGraphLayers.put(graphId, newLayers);
			}
			// Every eProfile0 batch clears the node total, so getStatsInfo reports zeros until an
			// eProfile1 merge runs.
			fTotalNodes = 0;
		}
		else if (control.getProfileState() == IGDBControl.RunState.eProfile1)
		{
			fCurrentGraphId = vnodes[0].getGraphId();
			setLayerNodes(fCurrentLayers, vnodes);
		}
	}

	private class LayerException extends Exception
	{
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Runs two ordered steps: fetch node records and route them through processProfileNodes, then
	 * fetch stats and update the AXI cache. Each step's monitor calls rm.done without passing on
	 * its own status, so a failed or cancelled node query still lets the stats step run.
	 */
	private class ProfileSequence extends Sequence
	{
		Step[] fSteps = { 
		new Step()
		{
			@Override
			public void execute(final RequestMonitor rm)
			{
				DataRequestMonitor<VMIProfileNodeDescriptor[]> drm = new DataRequestMonitor<VMIProfileNodeDescriptor[]>(
						getExecutor(), rm)
				{
						public void handleCompleted()
						{
							VMIProfileNodeDescriptor[] nodes = getData();
							if (!isCanceled() && nodes != null)
							{
								dbgLog("seq1 set layer");
								processProfileNodes(nodes);
							}
							rm.done();
						}
				};
				profileNodesInfo(drm);
			}
		}, new Step()
		{
			@Override
			public void execute(final RequestMonitor rm)
			{
				// Cleared before the query, so a failed query leaves getStatsInfo returning null
				// rather than an older descriptor.
				stats = null;
				DataRequestMonitor<VMIProfileStatsDescriptor> drm = new DataRequestMonitor<VMIProfileStatsDescriptor>(
						getExecutor(), rm)
				{
						public void handleCompleted()
						{
							VMIProfileStatsDescriptor stats2 = getData();
							if (!isCanceled() && stats2 != null)
							{

								stats = stats2;

								// The first reply fills the cache; after that, only replies taken
								// in eProfile0 overwrite it, so eProfile1 stats are reported with
								// the eProfile0 AXI bandwidth.
								if(tmpStatsAXI){
									if (statsCache.isInit())
									{
										if(((VDBControl) VDBProfiler.this.getServicesTracker().getService(IGDBControl.class)).getProfileState() == IGDBControl.RunState.eProfile0){
										  statsCache.setNNAXIReadBW(stats.getNNAXIReadBW());
										  statsCache.setNNAXIWriteBW(stats.getNNAXIWriteBW());
										}
									}
									else
									{
										statsCache.setNNAXIReadBW(stats.getNNAXIReadBW());
										statsCache.setNNAXIWriteBW(stats.getNNAXIWriteBW());
										statsCache.init();
									}
								}

								dbgLog("seq2 set stas");
							}
							rm.done();
						}
				};
				updateProfileStatsInfo(drm);
			}
		}};

		public ProfileSequence(DsfExecutor executor, RequestMonitor rm)
		{
			super(executor, rm);
		}

		@Override
		public Step[] getSteps()
		{
			return fSteps;
		}

	}

	/**
	 * Uses the same node and stats steps as ProfileSequence and also sets the error message on
	 * stats while fbError is set. A third step then queues a continue, so the target resumes only
	 * after both queries have completed.
	 */
	private class GraphVerifiedSequence extends Sequence
	{
		Step[] fSteps = { new Step()
		{
			@Override
			public void execute(RequestMonitor rm)
			{
				DataRequestMonitor<VMIProfileNodeDescriptor[]> drm = new DataRequestMonitor<VMIProfileNodeDescriptor[]>(
						getExecutor(), rm)
				{
						public void handleCompleted()
						{
							VMIProfileNodeDescriptor[] nodes = getData();
							if (!isCanceled() && nodes != null)
							{
								dbgLog("seq1 set layer");
								processProfileNodes(nodes);
							}
							rm.done();
						}
				};
				profileNodesInfo(drm);
			}
		}, new Step()
		{
			@Override
			public void execute(RequestMonitor rm)
			{
				stats = null;
				DataRequestMonitor<VMIProfileStatsDescriptor> drm = new DataRequestMonitor<VMIProfileStatsDescriptor>(
						getExecutor(), rm)
				{
						public void handleCompleted()
						{
							VMIProfileStatsDescriptor stats2 = getData();
							if (!isCanceled() && stats2 != null)
							{
								stats = stats2;

								if(tmpStatsAXI){
									if (statsCache.isInit())
									{
										if(((VDBControl) VDBProfiler.this.getServicesTracker().getService(IGDBControl.class)).getProfileState() == IGDBControl.RunState.eProfile0){
										  statsCache.setNNAXIReadBW(stats.getNNAXIReadBW());
										  statsCache.setNNAXIWriteBW(stats.getNNAXIWriteBW());
										}
									}
									else
									{
										statsCache.setNNAXIReadBW(stats.getNNAXIReadBW());
										statsCache.setNNAXIWriteBW(stats.getNNAXIWriteBW());
										statsCache.init();
									}
								}

								if (fbError)
								{
									stats.setAppMsg(APP_MSG_ERROR);
								}
								dbgLog("seq2 set stas");
							}
							rm.done();
						}
				};
				updateProfileStatsInfo(drm);
			}
		}, new Step()
		{
			@Override
			public void execute(RequestMonitor rm)
			{
				// The continue is queued with no monitor, and the step finishes immediately
				// without waiting for the command to complete.
				fConnection.queueCommand(fCommandFactory.createMIExecContinue(null), null);
				rm.done();
			}

		} };

		public GraphVerifiedSequence(DsfExecutor executor, RequestMonitor rm)
		{
			super(executor, rm);
		}

		@Override
		public Step[] getSteps()
		{
			return fSteps;
		}

	}

	/**
	 * Runs ProfileSequence; when it completes, whatever its status, merges in eProfile1 and
	 * notifies callbacks before finishing rm. The sequence is posted to the executor, so this
	 * returns before any query runs.
	 */
	private void handleGraphExit(RequestMonitor rm)
	{

		DsfExecutor executor = getSession().getExecutor();
		Sequence seq = new ProfileSequence(executor, new RequestMonitor(executor, rm)
		{
			@Override
			public void handleCompleted()
			{
				dbgLog("SEQ complete");
				handleProfileMergeAndUpdated();
				rm.done();
			}
		});
		dbgLog("handle suspend, run seq");
		getExecutor().execute(seq);
	}

	/**
	 * Uses the same query sequence but only notifies callbacks, without merging; rm may be null,
	 * as it is for the suspend events.
	 */
	private void handleTargetSuspend(RequestMonitor rm)
	{
		DsfExecutor executor = getSession().getExecutor();
		Sequence seq = new ProfileSequence(executor, new RequestMonitor(executor, rm)
		{
			@Override
			public void handleCompleted()
			{
				dbgLog("SEQ complete");
				handleProfileUpdated();
				if (rm != null)
				{
					rm.done();
				}
			}
		});
		dbgLog("handle suspend, run seq");
		getExecutor().execute(seq);
	}

	/**
	 * Merging happens only in eProfile1, since in eProfile0 the layout was already captured during
	 * the sequence. An exception from a callback is swallowed and skips the remaining callbacks.
	 */
	private void handleProfileMergeAndUpdated()
	{
		VDBControl control = (VDBControl) getServicesTracker().getService(IGDBControl.class);

		if (control.getProfileState() == IGDBControl.RunState.eProfile1)
		{
			mergeCurrentLayers();
		}

		try
		{
			for (IVDBProfileCallback cb : fCallback)
			{
				dbgLog("Callback");
				cb.handleTargetSuspended();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * An exception from any callback ends the loop, so later callbacks miss this refresh.
	 */
	protected void handleProfileUpdated()
	{
		try
		{
			for (IVDBProfileCallback cb : fCallback)
			{
				dbgLog("Callback");
				cb.handleTargetSuspended();
			}
		}
		
		catch (Exception e)
		{
		}
	}

	/**
	 * In a headless-profile launch, the first target selection creates the progress bar and later
	 * selections advance it; in every case the profile data is then reset with level 3.
	 */
	@DsfServiceEventHandler
    public void eventDispatched(VDBControl.VDBControlTargetSelectedDMEvent e){
		VdbLaunch theLaunch = (VdbLaunch) getSession().getLaunch();
		if(theLaunch != null && "YES".equals(theLaunch.getAttribute("HeadlessProfile")))
		{
			if(headlessprofileProcessBar == null)
			{
				headlessprofileProcessBar =  new HeadlessprofileProcessBar( 13,  100, 100);
			}
			else
			{
				headlessprofileProcessBar.makeProgress();
			}
			
		}

		resetProfileInfo(3);
	}
	
	/**
	 * Advances the headless progress bar once for each node reported active; other statuses and
	 * non-headless runs do nothing.
	 */
	@DsfServiceEventHandler
	public void eventDispatched(MINodeChangedEvent e)
	{
		if(e.getStatus().equals("active") && headlessprofileProcessBar != null)
		{
			headlessprofileProcessBar.makeProgress();
		}		
	}


	/**
	 * The sequence's monitor has no parent, so nothing waits for its result.
	 */
	@DsfServiceEventHandler
	public void eventDispatched(MIGraphVerifiedEvent e)
	{	
		DsfExecutor executor = getSession().getExecutor();
		Sequence seq = new GraphVerifiedSequence(executor, new RequestMonitor(executor, null));
		dbgLog("handle suspend, run seq");
		getExecutor().execute(seq);
	}

	
	/**
	 * Queues the exit sequence, then clears fbError only for exits in eProfile0, so haveStats
	 * turns true and APP_MSG_ERROR stops being added after the initial pass.
	 */
	@DsfServiceEventHandler
	public void eventDispatched(MIGraphExitAllEvent e)
	{
		handleGraphExit(e.getRequestMonitor());

		{
			VDBControl control = (VDBControl) getServicesTracker().getService(IGDBControl.class);
			if (control.getProfileState() == IGDBControl.RunState.eProfile0)
			{
				fbError = false;
			}
		}
	}

	/**
	 * Breakpoint hits, step ends and reached locations all refresh the data and notify callbacks,
	 * without merging.
	 */
	@DsfServiceEventHandler
	public void eventDispatched(MIBreakpointHitEvent e)
	{
		handleTargetSuspend(null);
	}

	@DsfServiceEventHandler
	public void eventDispatched(MISteppingRangeEvent e)
	{
		handleTargetSuspend(null);
	}

	@DsfServiceEventHandler
	public void eventDispatched(MILocationReachedEvent e)
	{
		handleTargetSuspend(null);
	}

	/**
	 * The new callback is notified immediately, so it shows current data without waiting for the
	 * next suspend.
	 */
	@Override
	public void registerCallback(IVDBProfileCallback callback)
	{
		fCallback.add(callback);
		callback.handleTargetSuspended();
	}

	@Override
	public void unregisterCallback(IVDBProfileCallback callback)
	{
		fCallback.remove(callback);
	}

	/**
	 * Queues a profile reset of the given level on the control's context, only in profile mode,
	 * and ignores the reply. A missing service surfaces as a NullPointerException, which is caught
	 * and reported on stdout instead of propagating.
	 */
	public void resetProfileInfo(int level)
	{
		if (!isProfileMode())
		{
			return;
		}

		try
		{
			ICommandControlService.ICommandControlDMContext dmc = getServicesTracker().getService(IGDBControl.class).getContext();
			if (dmc == null)
			{
				return;
			}

			fConnection.queueCommand(fCommandFactory.createVMIProfileReset(dmc, level), new DataRequestMonitor<MIInfo>(getExecutor(),
					null)
			{

			});

		}
		catch (NullPointerException e)
		{
			System.out.println("Can't get service, debug session may be terminated.");
		}
	}

	/**
	 * Node queries, stats queries and resets check this; any other launch mode makes them fail or
	 * do nothing.
	 */
	protected boolean isProfileMode()
	{
		return "profile".equals(getSession().getLaunch().getLaunchMode());
	}

	private void profileNodesInfo(DataRequestMonitor<VMIProfileNodeDescriptor[]> rm)
	{
		profileNodesInfo(rm, false);
	}

	/**
	 * Runs the same query as the internal profileNodesInfo, so a caller's request also rebuilds
	 * fCurrentLayers.
	 */
	@Override
	public void updateNodesInfo(DataRequestMonitor<VMIProfileNodeDescriptor[]> rm)
	{
		profileNodesInfo(rm, true);
	}

	/**
	 * Fails rm with an error status when not in profile mode, when the profiler is not started, or
	 * when the control has no context. On success, records the first node's graph id, rebuilds
	 * fCurrentLayers and hands the array to rm; an empty reply keeps the old graph id but still
	 * empties fCurrentLayers.
	 */
	private void profileNodesInfo(final DataRequestMonitor<VMIProfileNodeDescriptor[]> rm, boolean update)
	{
		if (!isProfileMode() || !fProfiler)
		{
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10005, "Not Profile mode", null));
			rm.done();
			return;
		}

		ICommandControlService.ICommandControlDMContext dmc = getServicesTracker().getService(IGDBControl.class).getContext();
		if (dmc == null)
		{
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10005, "Unknown context type", null));
			rm.done();
			return;
		}

		fConnection.queueCommand(fCommandFactory.createVMIProfileNode(dmc), new DataRequestMonitor<VMIProfileNodeInfo>(getExecutor(),
				rm)
		{
			
			@Override
			protected void handleSuccess()
			{
				VMIProfileNodeInfo info = getData();
				VMIProfileNodeDescriptor[] nodes = info.getNodeDescriptors();

				if (nodes.length > 0)
				{
					fCurrentGraphId = nodes[0].getGraphId();
				}
				setLayerNodes(fCurrentLayers, nodes);

				rm.setData(nodes);
				rm.done();
			}

		});

	}

	/**
	 * Returns the layer whose first node has this layer id, or appends and returns a new empty
	 * layer when none matches; returns null only for a null list or id.
	 */
	private ProfileLayer getLayerFromId(ArrayList<ProfileLayer> layers, String id)
	{
		ProfileLayer layer = null;
		if (layers == null || id == null)
		{
			return null;
		}
		for (int i = 0; i < layers.size(); i++)
		{
			if (id.equals(layers.get(i).getNodes().get(0).getLayerId()))
			{
				layer = layers.get(i);
				break;
			}
		}
		if (layers.isEmpty() || layer == null)
		{
			layer = new ProfileLayer();
			layers.add(layer);
		}
		return layer;
	}

	/*
	 * Groups the nodes into layers by layer id. Each node carries its hardware
	 * (TP, NNE, SHD) and values like inst, cycles, BW.
	 */
	protected void setLayerNodes(ArrayList<ProfileLayer> layers, VMIProfileNodeDescriptor[] nodes)
	{
		ProfileLayer layer;
		// A null array leaves layers untouched; otherwise the list is cleared and rebuilt, so it
		// never mixes nodes from two queries.
		if (nodes == null)
		{
			return;
		}

		layers.clear();

		dbgLog("Layers start");
		// Layers keep their order of first appearance, and nodes with the same id are grouped even
		// when not adjacent: ids A, B, A give layer A with nodes 0 and 2, then layer B with node
		// 1. A null layer id stops the build and leaves the layers made so far.
		for (int i = 0; i < nodes.length; i++)
		{
			layer = getLayerFromId(layers, nodes[i].getLayerId());

			if (layer != null)
			{
				layer.addNode(nodes[i]);
				dbgLog("LID=%s, ID=%s", new Object[] { nodes[i].getLayerId(), nodes[i].getId() });
			}
			else
			{
				dbgLog("layers is null");
				return;
			}
		}
		dbgLog("Layers end %d", new Object[] { Integer.valueOf(layers.size()) });
	}

	/**
	 * Applies the same checks and error status as the node query; on success, passes the reply's
	 * stats descriptor to rm unchanged.
	 */
	protected void updateProfileStatsInfo(final DataRequestMonitor<VMIProfileStatsDescriptor> rm)
	{
		if (!isProfileMode() || !fProfiler)
		{
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10005, "Not Profile mode", null));
			rm.done();
			return;
		}

		ICommandControlService.ICommandControlDMContext dmc = getServicesTracker().getService(IGDBControl.class).getContext();
		if (dmc == null)
		{
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10005, "Unknown context type", null));
			rm.done();
			return;
		}

		fConnection.queueCommand(fCommandFactory.createVMIProfileStats(dmc), new DataRequestMonitor<VMIProfileStatsInfo>(
				getExecutor(), rm)
		{
			protected void handleSuccess()
			{
				VMIProfileStatsInfo info = getData();
				VMIProfileStatsDescriptor stats = info.getStatsDescriptor();

				rm.setData(stats);
				rm.done();
			}
		});
	}

	@Override
	public void updateCLKernelsInfo(final DataRequestMonitor<VMIProfileInfoDescriptor[]> rm)
	{
	}

	@Override
	public com.zalrato.vdt.dsf.vdb.profile.ProfilerManager getProfilerManager()
	{
		return fProfilerManager;
	}

	@Override
	public com.zalrato.vdt.dsf.vdb.internal.VDBTargetInfo getTargetInfo() {
		
		// Requires fConnection to be a VDBControl.
		return ((VDBControl)fConnection).getTargetInfo();
	}

	@Override
	public VMIProfileCLKernelData[] getCLKernelsInfo() {
		// Always returns null, as getCLKernelStats does.
		return null;
	}

	@Override
	public VMIProfileCLKernelStats getCLKernelStats() {
		return null;
	}
	
	
}
