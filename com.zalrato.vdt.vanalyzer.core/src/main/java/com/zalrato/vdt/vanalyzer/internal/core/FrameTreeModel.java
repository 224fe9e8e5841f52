/*
 * Builds and keeps a lazily filled tree of counters for one frame of the loaded VpdFile, and
 * copies that tree into an SWT Tree when the view asks. updateTreeModel rebuilds a fresh
 * VirtualTree whenever the file or the frame changes. It first adds fixed summary groups, chosen
 * by counters revision and API version, then the hardware, per-draw, per-GPU and per-cluster
 * groups. Groups start out with only a "Count" hint. Their children are created in
 * addChildenItemToGroup when the VirtualTree reports the item revealed, and the "IsLoad" flag
 * keeps a group from being filled twice. Controller events drive the rebuilds and the copying into
 * view TreeItems, and each view item keeps its model item under "Item" so it can be expanded
 * later. The getAll* collectors force a full reveal and then flatten the tree into lists.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.BandwidthModelCounterNameDefinition;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;
import com.zalrato.vdt.vanalyzer.core.IVAnalyzerListener;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerEvent;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelFloatCounter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Nodes are told apart by their FrameDataItem. isRaw means the node is backed by a group or
 * counter index in the file. isGroup means it can have children. Virtual groups carry raw false,
 * id -1 and no index, and compute counters carry a small integer id with raw false.
 */
public class FrameTreeModel implements IFrameTreeModel, IVAnalyzerListener,
		VirtualTree.IVirtualItemListener {
	
    private final boolean VANALYZER_INTERNAL = false;

	/**
	 * Stays -1 until the first build. updateTreeModel compares it with the requested frame to
	 * decide whether to rebuild, and event kind 3 also writes it.
	 */
	protected int fFrameId = -1;
	/**
	 * The file the current tree was built from. It is compared by identity (!=) with the
	 * controller's file, so loading a different VpdFile object always forces a rebuild.
	 */
	protected VpdFile fVpdFile;

	/**
	 * Hidden root made by addRootItemToTree, whose children are the top-level groups. It is null
	 * until the first build, which getItems and event kind 13 check before use.
	 */
	protected VirtualItem fRootItem;
	/**
	 * First draw group created by addPerDrawGroups. It is reset to null before the per-draw groups
	 * are rebuilt, so that it again points at the new first draw. It stays null when the frame has
	 * no draw groups.
	 */
	protected VirtualItem fDrawRootItem;

	/**
	 * Replaced on every rebuild. The old tree is unhooked from this model and disposed before the
	 * new one is made.
	 */
	private VirtualTree fFrameDataTree;
	/**
	 * When true, updateTreeModel appends the hardware, per-draw, per-GPU and per-cluster groups,
	 * and updateTreeModelNP only runs while it is true. Nothing in this class changes it.
	 */
	private boolean fShowAllGpuCounter = true;
	/**
	 * Controls whether bandwidth-model counters and virtual bandwidth subgroups are added when
	 * groups are filled, and whether raw groups are filtered by bandwidth data.
	 */
	private boolean fShowBandwidthCounter = true;

	/**
	 * Set to this by the constructor that takes a file, and cleared in dispose. updateTreeModel
	 * registers and unregisters this reference as the listener of each VirtualTree.
	 */
	private FrameTreeModel fModel;

	/**
	 * Display name of the virtual group that holds the sub-groups of draw, multi-GPU and hardware
	 * groups when SH grouping is on.
	 */
	public static final String PIPELINE_MODULES = "Pipeline Modules";
	
	/**
	 * The argument is not stored. The file is always read from the controller in updateTreeModel,
	 * and this constructor only prepares an empty tree and subscribes to controller events so a
	 * later event can trigger the first build.
	 */
	public FrameTreeModel(VpdFile vpdFile) {
		this.fFrameDataTree = new VirtualTree(SWT.VIRTUAL);
		this.fFrameDataTree.addItemListener(this);
		VAnalyzerPlugin.getDefault().getAnalyzerController().addListener(this);
		fModel = this;
	}

	 /**
	  * Leaves the tree, the controller subscription and fModel unset, so none of the event-driven
	  * behaviour applies to an instance made this way.
	  */
	 public FrameTreeModel(){

	}

	/**
	 * Returns the frame the tree was last built for, or the position stored by event kind 3.
	 */
	public int getFrameId() {
		return this.fFrameId;
	}

	/**
	 * The item is revealed before its children are read. A group that is filled on reveal
	 * therefore already holds its children when getItems is called, and the recursion reaches
	 * every level of the subtree.
	 */
	private void setAllItemsRevealed(VirtualItem item) {
		item.setRevealed();
		VirtualItem[] items = item.getItems();
		for (int i = 0; i < items.length; i++)
			setAllItemsRevealed(items[i]);
	}

	/**
	 * Sorts the top-level items into three lists. A raw group named "Hardware Counters" sends its
	 * children to hardwareResult, and other raw groups go into result as single entries without
	 * their counters. A virtual "Hardware Counters per Draw" group sends its Draw #n children to
	 * perDrawResult. Other virtual groups are flattened into result, and top-level leaves are
	 * added directly.
	 */
	public void getAllFrameDataItems(List<FrameDataItem> result,
			List<FrameDataItem> perDrawResult,
			List<FrameDataItem> hardwareResult) {
		VirtualItem[] items = this.fRootItem.getItems();
		for (int i = 0; i < items.length; i++) {
			FrameDataItem data = (FrameDataItem) (items[i].getData());
			if ((data.isGroup()) && (data.isRaw())) {
				if ("Hardware Counters".equals(data.getName())) {
					getchildrenDataItem(items[i], hardwareResult);
				} else {
					result.add(data);
				}
			} else {// virtual group
				if ((data.isGroup()) && (!data.isRaw())) {
					if ("Hardware Counters per Draw".equals(data.getName()))
					{
						getchildrenDataItem(items[i],perDrawResult);
					} else if ("Hardware Counters per GPU".equals(data.getName()) || "Hardware Counters".equals(data.getName())){
						// Top-level order is the summary groups, then the hardware, per-draw,
						// per-GPU and per-cluster groups (see updateTreeModel). A per-GPU group
						// found after the raw hardware group therefore replaces the hardware
						// children collected earlier instead of adding to them.
						hardwareResult.clear();
						getchildrenDataItem(items[i],hardwareResult);
					} else {
						// Resolves to the private overload because items[i] is a VirtualItem. That
						// overload adds the virtual group itself and then its subtree in preorder.
						getAllFrameDataItems(items[i], result);
					}
				}
				else {
					result.add(data);
				}
			}
		}
	}

	/**
	 * Collects only two things. It collects the Draw #n groups of the per-draw group into
	 * perDrawResult, and it flattens ordinary virtual groups into result. Raw top-level groups,
	 * the hardware and per-GPU groups and plain top-level leaves are not added to any list, and
	 * hardwareResult is left unchanged.
	 */
	public void getAllFrameDataItemsForDumpRawData(List<FrameDataItem> result,
			List<FrameDataItem> perDrawResult,
			List<FrameDataItem> hardwareResult) {
		VirtualItem[] items = this.fRootItem.getItems();
		for (int i = 0; i < items.length; i++) {
			FrameDataItem data = (FrameDataItem) (items[i].getData());
			if ((data.isGroup()) && (data.isRaw()))
			{
				if ("Hardware Counters".equals(data.getName())){
				}
			}
			else
			{
				if ((data.isGroup()) && (!data.isRaw()))
				{
				if ("Hardware Counters per Draw".equals(data.getName()))
				{
					// Only the per-draw group itself is revealed, not its subtree. Each Draw #n
					// group is listed without its own counters being created.
					items[i].setRevealed();
					VirtualItem[] children = items[i].getItems();
					for (int j = 0; j < children.length; j++){
						FrameDataItem perDrawItem = (FrameDataItem) (children[j].getData());
						perDrawResult.add(perDrawItem);
					}
				} else if ("Hardware Counters per GPU".equals(data.getName())|| "Hardware Counters".equals(data.getName())){
				} else {
					getAllFrameDataItems(items[i], result);
				}
				}
			}
		}
		
	}
	/**
	 * Reveals the whole subtree, so nested groups get filled, but lists only the direct children's
	 * data.
	 */
	private void getchildrenDataItem(VirtualItem item, List<FrameDataItem> list) {
		setAllItemsRevealed(item);
		VirtualItem[] children = item.getItems();
		for (int i = 0; i < children.length; i++){
			FrameDataItem data = (FrameDataItem) (children[i].getData());
			list.add(data);
		}
	}
	/**
	 * Follows the same routing as the three-list getAllFrameDataItems, including clearing
	 * hardwareResult for a per-GPU group, but collects the VirtualItem nodes instead of their
	 * data.
	 */
	public void getAllVirtualItems(List<VirtualItem> result,
			List<VirtualItem> perDrawResult, List<VirtualItem> hardwareResult) {
		VirtualItem[] items = fRootItem.getItems();
		for (int i = 0; i < items.length; i++) {
			FrameDataItem data = (FrameDataItem) (items[i].getData());
			if ((data.isGroup()) && (data.isRaw())) {
				if ("Hardware Counters".equals(data.getName())) {
					getchildrenVirtualItem(items[i], hardwareResult);
				} else {
					result.add(items[i]);
				}
			} else {
				// virtual group
				if ((data.isGroup()) && (!data.isRaw())) {
					if ("Hardware Counters per Draw".equals(data.getName()))
					{
						getchildrenVirtualItem(items[i], perDrawResult);
					} else if ( "Hardware Counters per GPU".equals(data.getName()) || "Hardware Counters".equals(data.getName())){
						hardwareResult.clear();
						getchildrenVirtualItem(items[i], hardwareResult);
					} else {
						getAllVirtualItems(items[i], result);
					}
				}
				else {
					result.add(items[i]);
				}
			}
		}
	}
	/**
	 * Adds the group first. Raw child groups are added as single entries without descending. Every
	 * other child, leaf counters included, goes through the recursion, which adds the child and
	 * finds no further children for a leaf. The raw groups were still filled by
	 * setAllItemsRevealed.
	 */
	private void getAllVirtualItems(VirtualItem item, List<VirtualItem> list) {
		setAllItemsRevealed(item);
		VirtualItem[] children = item.getItems();
		list.add(item);
		for (int i = 0; i < children.length; i++) {
			FrameDataItem data = (FrameDataItem) children[i].getData();
			if ((data.isGroup()) && (data.isRaw())) {
				list.add(children[i]);
			} else
				getAllVirtualItems(children[i], list);
		}
	}

	/**
	 * Reveals the whole subtree but lists only the direct children.
	 */
	private void getchildrenVirtualItem(VirtualItem item,
			List<VirtualItem> list) {
		setAllItemsRevealed(item);
		VirtualItem[] children = item.getItems();
		for (int i = 0; i < children.length; i++) {
			list.add(children[i]);
		}
	}
	
	/**
	 * Top-level raw groups are added as single entries. Everything else, including top-level
	 * leaves, is flattened through the private overload.
	 */
	public void getAllFrameDataItems(List<FrameDataItem> result) {
		VirtualItem[] items = this.fRootItem.getItems();
		for (int i = 0; i < items.length; i++) {
			FrameDataItem data = (FrameDataItem) (items[i].getData());
			if ((data.isGroup()) && (data.isRaw()))
				result.add(data);
			else
				getAllFrameDataItems(items[i], result);
		}
	}

	/**
	 * Preorder walk. For example, a virtual "Overall" group with leaves A and B yields Overall, A,
	 * B. Nested raw groups appear once each without their counters.
	 */
	private void getAllFrameDataItems(VirtualItem item, List<FrameDataItem> list) {
		setAllItemsRevealed(item);
		VirtualItem[] children = item.getItems();
		list.add((FrameDataItem) (item.getData()));
		for (int i = 0; i < children.length; i++) {
			FrameDataItem data = (FrameDataItem) (children[i].getData());
			if ((data.isGroup()) && (data.isRaw()))
				list.add(data);
			else
				getAllFrameDataItems(children[i], list);
		}
	}

	/**
	 * Synchronized so that concurrent rebuilds cannot interleave their dispose and recreate steps.
	 * Nothing happens when no file is loaded. Nothing also happens when the root exists and both
	 * the file and the frame are unchanged, and in that case no event is fired either.
	 */
	public synchronized void updateTreeModel(int frameId) {
		VpdFile vpdFile = (VpdFile) VAnalyzerPlugin.getDefault()
				.getAnalyzerController().getVpdFile();
		if (((this.fRootItem == null) || (this.fVpdFile != vpdFile) || (this.fFrameId != frameId))
				&& (vpdFile != null)) {
			this.fVpdFile = vpdFile;
			this.fFrameId = frameId;
			// The old tree is unhooked from this model before disposal, so its callbacks no longer
			// reach the model.
			if (this.fFrameDataTree != null) {
				this.fFrameDataTree.removeItemListener(this.fModel);
				this.fFrameDataTree.dispose();
				this.fFrameDataTree = null;
			}
			// Cleared so that addPerDrawGroups, which only sets it while it is null, records the
			// first draw of the new tree.
			if (this.fDrawRootItem != null) {
				this.fDrawRootItem.dispose();
				this.fDrawRootItem = null;
			}

			if (this.fRootItem != null) {
				this.fRootItem.dispose();
				this.fRootItem = null;
			}
			// The listener is attached before any items exist, so revealing any item of this tree
			// calls revealed and fills that item.
			this.fFrameDataTree = new VirtualTree(SWT.VIRTUAL);
			this.fFrameDataTree.addItemListener(this.fModel);
			this.fRootItem = addRootItemToTree(this.fFrameDataTree, "root", null);

            // The fixed summary groups are only built for counters revisions below 3. Revisions 0,
            // 1 and 2 fill the same rows from different constant sets. Revision 3 and above get
            // only the hardware groups added further down.
            if (fVpdFile.getCountersRevision() < 3){
                // Files in the CL model get a shorter set of groups: Overall, AXI Bandwidth, the
                // raw PS group, Shader Processing and Latency.
                if (fVpdFile.isInClModel()){
                	// add CL counters by group
                    VirtualItem grup = addVirtualGroupItemToTree(fRootItem, "Overall", null);
                    addRawCounterItemToTree(grup, VpdConstants.VPC_ELAPSETIME, null, null);
                    // Compute items carry a small integer id, here 1, in place of a file counter
                    // id, and have raw false. shouldMap and the raw-counter filters therefore
                    // never apply to them.
                    addComputeCounterItemToTree(grup, "GPU utilization (%)", 1, "The % of time the GPU is busy.");
                    if (fVpdFile.getCountersRevision() == 2){
                        addRawCounterItemToTree(grup, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT, null, null);
                    }else if (fVpdFile.getCountersRevision() == 1){
                        addRawCounterItemToTree(grup, VpdConstants.VPNC_HITOTALCYCLES, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC_HIIDLECYCLES, null, null);
                    }else if (fVpdFile.getCountersRevision() == 0){
                        addRawCounterItemToTree(grup, VpdConstants.VPC_GPUCYCLES, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPC_GPUIDLECYCLES, null, null);
                    }
                    // Expanded groups are mapped into the view with all their children at once,
                    // instead of through a placeholder count.
                    grup.setExpanded(true);

                    grup = addVirtualGroupItemToTree(fRootItem, "AXI Bandwidth", "AXI Bandwidth");
                    addComputeCounterItemToTree(grup, "Read bandwidth (byte)", 2, "Read bandwidth (byte). \nNote: this data needs to multiply by 2 on 128bit board.");
                    addComputeCounterItemToTree(grup, "Write bandwidth (byte)", 3, "Write bandwidth (byte). \nNote: this data needs to multiply by 2 on 128bit board.");
                    addComputeCounterItemToTree(grup, "Total bandwidth (byte)", 4, "Total bandwidth (byte). \nNote: this data needs to multiply by 2 on 128bit board.");
                    grup.setExpanded(true);

    				// addRawGroupItemToTree returns null when the frame has no such group, which
    				// is why the result is checked before expanding it.
    				VirtualItem psGroup = addRawGroupItemToTree(fRootItem, VpdConstants.VPG_PS.intValue(), null, null);
    				if (psGroup != null)
    					psGroup.setExpanded(true);

                    grup = addVirtualGroupItemToTree(fRootItem, "Shader Processing", null);
                    if (fVpdFile.getCountersRevision() == 2 ){
                        addRawCounterItemToTree(grup, VpdConstants.VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED, null, "PS instruction count per shader core. Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addComputeCounterItemToTree(grup, "PS total instruction count", 24, "PS total instruction count.");
                    } else if (fVpdFile.getCountersRevision() == 1 ){
                        addRawCounterItemToTree(grup, VpdConstants.VPNC_PSINSTCOUNT, null, "PS instruction count per shader core. Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addComputeCounterItemToTree(grup, "PS total instruction count", 24, "PS total instruction count.");
                    } else if (fVpdFile.getCountersRevision() == 0 ){
                        addRawCounterItemToTree(grup, VpdConstants.VPC_PSINSTCOUNT, null, "PS instruction count per shader core. Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addComputeCounterItemToTree(grup, "PS total instruction count", 24, "PS total instruction count.");
                    }
                    grup.setExpanded(true);

                    grup = addVirtualGroupItemToTree(fRootItem, "Latency", null);
                    if (fVpdFile.getCountersRevision() == 2 ){
                        addRawCounterItemToTree(grup, VpdConstants.VPNC2_MCC_AXI_MIN_LATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC2_MCC_AXI_MAX_LATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC2_MCC_AXI_TOTAL_LATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC2_MCC_AXI_SAMPLE_COUNT, null, null);
                    }else if (fVpdFile.getCountersRevision() == 1 ){
                        addRawCounterItemToTree(grup, VpdConstants.VPNC_MCCAXIMINLATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC_MCCAXIMAXLATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC_MCCAXITOTALLATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPNC_MCCAXISAMPLECOUNT, null, null);
                    }else if (fVpdFile.getCountersRevision() == 0 ){
                        addRawCounterItemToTree(grup, VpdConstants.VPC_MCAXIMINLATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPC_MCAXIMAXLATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPC_MCAXITOTALLATENCY, null, null);
                        addRawCounterItemToTree(grup, VpdConstants.VPC_MCAXISAMPLECOUNT, null, null);
                    }
                    grup.setExpanded(true);

                }else{

                	// add basic counters by group
                    VirtualItem root = addVirtualGroupItemToTree(fRootItem, "Overall", null);

                    addComputeCounterItemToTree(root, "Frame rate (frames/sec)", 5, "Frame rate, measured in frames per second.\nTips: The smoothness of animation is largely determined by the lowest frame rate. Since the maximum frames per second (fps) do not contribute much to the perceived smoothness, it makes sense to limit the frame rate to a fixed value that can be achieved at all times and let the hardware idle. You can also save power by having an upper limit from the frame rate when scene complexity is low.");
                    addComputeCounterItemToTree(root, "Driver utilization (%)", 6, "The % of time the driver is busy.\nTips: Obviously, having the driver idle is a waste of valuable resources. In general, you want to balance the GPU and CPU work loads so that no one resource is starved for work.");
                    addRawCounterItemToTree(root, VpdConstants.VPC_ELAPSETIME, null, null);
                    addRawCounterItemToTree(root, VpdConstants.VPC_CPUTIME, null, null);
                    addComputeCounterItemToTree(root, "GPU utilization (%)", 1, "The % of time the GPU is busy.");
                    if (fVpdFile.getCountersRevision() == 2){
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT, null, null);
                    } else if (fVpdFile.getCountersRevision() == 1){
                        addRawCounterItemToTree(root, VpdConstants.VPNC_HITOTALCYCLES, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_HIIDLECYCLES, null, null);
                    } else if (fVpdFile.getCountersRevision() == 0){
                        addRawCounterItemToTree(root, VpdConstants.VPC_GPUCYCLES, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_GPUIDLECYCLES, null, null);
                    }
                    root.setExpanded(true);

                    // The API version of this frame selects an OpenGL ES 1.1, OpenGL ES 2.0 or
                    // OpenVG 1.1 group. Any other value adds no API group.
                    int apiVersion = fVpdFile.getOpenGLVersion(fFrameId);
                    if (apiVersion == VpdConstants.VPG_ES11.intValue()){
                        root = addVirtualGroupItemToTree(fRootItem, "OpenGL", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES11CALLS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES11DRAWCALLS, null, "Total number of draw calls.\nTips: Try to minimize the number of calls used to render your scene to avoid unnecessary overhead. This can be achieved by minimizing the number of strips needed to describe any set of triangles that share the same state. Disjoint strips can be joined together by degenerate triangles.");
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES11STATECHANGECALLS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES11POINTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES11LINECOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES11TRIANGLECOUNT, null, null);
                    }

                    else if (apiVersion == VpdConstants.VPG_ES20.intValue()){
                        root = addVirtualGroupItemToTree(fRootItem, "OpenGL", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES20CALLS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES20DRAWCALLS, null, "Total number of draw calls.\nTips: Try to minimize the number of calls used to render your scene to avoid unnecessary overhead. This can be achieved by minimizing the number of strips needed to describe any set of triangles that share the same state. Disjoint strips can be joined together by degenerate triangles.");
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES20STATECHANGECALLS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES20POINTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES20LINECOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_ES20TRIANGLECOUNT, null, null);
                    }
                    else if (apiVersion == VpdConstants.VPG_VG11.intValue()) {
                        root = addVirtualGroupItemToTree(fRootItem, "OpenVG", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_VG11CALLS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_VG11DRAWCALLS, null, "Total number of draw calls.\nTips: Try to minimize the number of calls used to render your scene to avoid unnecessary overhead. This can be achieved by minimizing the number of strips needed to describe any set of triangles that share the same state. Disjoint strips can be joined together by degenerate triangles.");
                        addRawCounterItemToTree(root, VpdConstants.VPC_VG11STATECHANGECALLS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_VG11FILLCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_VG11STROKECOUNT, null, null);
                    }

                    // The Vertex, Primitive, Pixel, Shader, Texturing and AXI groups are added for
                    // revisions 0, 1 and 2, each with that revision's constants.
                    if (fVpdFile.getCountersRevision() == 2){
                        root = addVirtualGroupItemToTree(fRootItem, "Vertex Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PA_INPUT_VTX_COUNTER, null, null);
                        addComputeCounterItemToTree(root, "Vertics per batch", 7, "Tips: It is good practice to draw as many vertices using as few batches as possible. Doing so will usually improve the application's rendering performance");
                        addComputeCounterItemToTree(root, "Vertics per primitive", 8, "Average number of transformed vertics per each primitive. This number should be ideally less than 1.0, indicating the use of indexed triangle strips.");

                        root = addVirtualGroupItemToTree(fRootItem, "Primitive Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PA_INPUT_PRIM_COUNTER, null, "Tips: Balance the primitive count with the number of pixels being drawn to see if you could simplify your geometry and use bump/displacement maps, for example.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PA_DEPTH_CLIPPED_COUNTER, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PA_TRIVIAL_REJECTED_COUNTER, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PA_CULLED_PRIM_COUNTER, null, "Tips: Enabling back-face culling can reduce the amount of the vertex data sent into the pipeline for processing and can significantly improve performance. For opaque, non planar objects, back faces should always be culled. Note that the binning algorithm obeys the GL cull mode, so back-face culled polygons can improve vertex processing performance as well.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PA_OUTPUT_PRIM_COUNTER, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "Pixel Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_RA_VALID_PIXEL_COUNT_TO_RENDER, null, null);
                        addComputeCounterItemToTree(root, "% alpha test fail", 9, null);
                        addComputeCounterItemToTree(root, "% depth&stencil test fail", 10, null);
                        addComputeCounterItemToTree(root, "Overdraw", 11, "Tips: If overdraw is high, bandwidth will spike because GPU has to read all buffers again and again, which may cause performance issue in some cases." );

                        root = addVirtualGroupItemToTree(fRootItem, "Shader Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED, null, "Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_VS_FLOW_CONTROL_INSTRUCTIONS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_VS_TEX_INSTRUCTIONS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_VS_TOTAL_THREADS_SHADED, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED, null, "Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addComputeCounterItemToTree(root, "PS total instruction count", 24, "PS total instruction count.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PS_FLOW_CONTROL_INSTRUCTIONS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PS_TEX_INSTRUCTIONS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_PS_TOTAL_THREADS_SHADED, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "Texturing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_TX_TOTAL_BILINEAR_REQUESTS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_TX_TOTAL_TRILINEAR_REQUESTS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_TX_TOTAL_TEXTURE_REQUESTS, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC2_TX_TOTAL_DISCARDED_TEXTURE_REQUESTS, null, null);

                        // Unlike the CL branch, the AXI group here takes its name as the
                        // description.
                        root = addVirtualGroupItemToTree(fRootItem, "AXI Bandwidth", null);
                        addComputeCounterItemToTree(root, "Read bandwidth (byte)", 2, "Read bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Write bandwidth (byte)", 3, "Write bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Total bandwidth (byte)", 4, "Total bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Read OCB bandwidth (byte)", 12, "Read bandwidth from on-chip-buffer(byte).");
                        addComputeCounterItemToTree(root, "Write OCB bandwidth (byte)", 13, "Write bandwidth from on-chip-buffer(byte).");
                        addComputeCounterItemToTree(root, "Total OCB bandwidth (byte)", 14, "Total bandwidth from on-chip-buffer(byte).");
                        addComputeCounterItemToTree(root, "HI AXI cycles when read request stalled", 15, null);
                        addComputeCounterItemToTree(root, "HI AXI cycles when write request stalled", 16, null);
                        addComputeCounterItemToTree(root, "HI AXI cycles when write data stalled", 17, null);
                    }
                    else if (fVpdFile.getCountersRevision() == 1){
                        root = addVirtualGroupItemToTree(fRootItem, "Vertex Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PAINVERTCOUNT, null, null);
                        addComputeCounterItemToTree(root, "Vertics per batch", 7, "Tips: It is good practice to draw as many vertices using as few batches as possible. Doing so will usually improve the application's rendering performance");
                        addComputeCounterItemToTree(root, "Vertics per primitive", 8, "Average number of transformed vertics per each primitive. This number should be ideally less than 1.0, indicating the use of indexed triangle strips.");

                        root = addVirtualGroupItemToTree(fRootItem, "Primitive Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PAINPRIMCOUNT, null, "Tips: Balance the primitive count with the number of pixels being drawn to see if you could simplify your geometry and use bump/displacement maps, for example.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PADEPTHCLIPCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PATRIVIALREJCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PACULLPRIMCOUNT, null, "Tips: Enabling back-face culling can reduce the amount of the vertex data sent into the pipeline for processing and can significantly improve performance. For opaque, non planar objects, back faces should always be culled. Note that the binning algorithm obeys the GL cull mode, so back-face culled polygons can improve vertex processing performance as well.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PAOUTPRIMCOUNT, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "Pixel Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_RAVALIDPIXCOUNT, null, null);
                        addComputeCounterItemToTree(root, "% alpha test fail", 9, null);
                        addComputeCounterItemToTree(root, "% depth&stencil test fail", 10, null);
                        addComputeCounterItemToTree(root, "Overdraw", 11, "Tips: If overdraw is high, bandwidth will spike because GPU has to read all buffers again and again, which may cause performance issue in some cases." );

                        root = addVirtualGroupItemToTree(fRootItem, "Shader Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_VSINSTCOUNT, null, "Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC_VSBRANCHINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_VSTEXLDINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_VSRENDEREDVERTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PSINSTCOUNT, null, "PS instruction count per shader core. Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addComputeCounterItemToTree(root, "PS total instruction count", 24, "PS total instruction count.");
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PSBRANCHINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PSTEXLDINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_PSRENDEREDPIXCOUNT, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "Texturing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_TXTOTBILINEARREQ, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_TXTOTTRILINEARREQ, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_TXTOTTEXREQ, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPNC_TXTOTDISCARDTEXREQ, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "AXI Bandwidth", null);
                        addComputeCounterItemToTree(root, "Read bandwidth (byte)", 2, "Read bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Write bandwidth (byte)", 3, "Write bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Total bandwidth (byte)", 4, "Total bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Read OCB bandwidth (byte)", 12, "Read bandwidth from on-chip-buffer(byte).");
                        addComputeCounterItemToTree(root, "Write OCB bandwidth (byte)", 13, "Write bandwidth from on-chip-buffer(byte).");
                        addComputeCounterItemToTree(root, "Total OCB bandwidth (byte)", 14, "Total bandwidth from on-chip-buffer(byte).");
                        addComputeCounterItemToTree(root, "HI AXI cycles when read request stalled", 15, null);
                        addComputeCounterItemToTree(root, "HI AXI cycles when write request stalled", 16, null);
                        addComputeCounterItemToTree(root, "HI AXI cycles when write data stalled", 17, null);
                    }
                    else if (fVpdFile.getCountersRevision() == 0){
                        root = addVirtualGroupItemToTree(fRootItem, "Vertex Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_PAINVERTCOUNT, null, null);
                        addComputeCounterItemToTree(root, "Vertics per batch", 7, "Tips: It is good practice to draw as many vertices using as few batches as possible. Doing so will usually improve the application's rendering performance");
                        addComputeCounterItemToTree(root, "Vertics per primitive", 8, "Average number of transformed vertics per each primitive. This number should be ideally less than 1.0, indicating the use of indexed triangle strips.");

                        root = addVirtualGroupItemToTree(fRootItem, "Primitive Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_PAINPRIMCOUNT, null, "Tips: Balance the primitive count with the number of pixels being drawn to see if you could simplify your geometry and use bump/displacement maps, for example.");
                        addRawCounterItemToTree(root, VpdConstants.VPC_PADEPTHCLIPCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_PATRIVIALREJCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_PACULLCOUNT, null, "Tips: Enabling back-face culling can reduce the amount of the vertex data sent into the pipeline for processing and can significantly improve performance. For opaque, non planar objects, back faces should always be culled. Note that the binning algorithm obeys the GL cull mode, so back-face culled polygons can improve vertex processing performance as well.");
                        addRawCounterItemToTree(root, VpdConstants.VPC_PAOUTPRIMCOUNT, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "Pixel Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_RAVALIDPIXCOUNT, null, null);
                        addComputeCounterItemToTree(root, "% alpha test fail", 9, null);
                        addComputeCounterItemToTree(root, "% depth&stencil test fail", 10, null);
                        addComputeCounterItemToTree(root, "Overdraw", 11, "Tips: If overdraw is high, bandwidth will spike because GPU has to read all buffers again and again, which may cause performance issue in some cases." );

                        root = addVirtualGroupItemToTree(fRootItem, "Shader Processing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_VSINSTCOUNT, null, "Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addRawCounterItemToTree(root, VpdConstants.VPC_VSBRANCHINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_VSTEXLDINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_VSRENDEREDVERTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_PSINSTCOUNT, null, "Tips: The compiler is good at optimizing specific instructions, but does not automatically do it in the most efficient way. Analyze shaders to save instructions wherever possible.");
                        addComputeCounterItemToTree(root, "PS total instruction count", 24, "PS total instruction count.");
                        addRawCounterItemToTree(root, VpdConstants.VPC_PSBRANCHINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_PSTEXLDINSTCOUNT, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_PSRENDEREDPIXCOUNT, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "Texturing", null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_TXTOTBILINEARREQ, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_TXTOTTRILINEARREQ, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_TXTOTTEXREQ, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_TXTOTDISCARDTEXREQ, null, null);

                        root = addVirtualGroupItemToTree(fRootItem, "AXI Bandwidth", null);
                        addComputeCounterItemToTree(root, "Read bandwidth (byte)", 2, "Read bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Write bandwidth (byte)", 3, "Write bandwidth (byte).");
                        addComputeCounterItemToTree(root, "Total bandwidth (byte)", 4, "Total bandwidth (byte).");
                        // Revision 0 shows the three AXI stall rows as raw counters. Revisions 1
                        // and 2 use compute items 15 to 17 instead.
                        addRawCounterItemToTree(root, VpdConstants.VPC_AXIREADREQSTALLED, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_AXIWRITEREQSTALLED, null, null);
                        addRawCounterItemToTree(root, VpdConstants.VPC_AXIWRITEDATASTALLED, null, null);
                    }
                }
            } else {
                fVpdFile.getCountersRevision();
            }

			// The hardware groups are appended after the summary groups, in this order. The
			// getAll* collectors depend on this order when a per-GPU group clears hardwareResult.
			if (this.fShowAllGpuCounter){
				addRawGroupItemToTree(this.fRootItem, VpdConstants.VPG_HW.intValue(), null, null);
				addPerDrawGroups(this.fRootItem);
				addPerGpuGroups(this.fRootItem);
				addPerClusterGroups(this.fRootItem);
			}

			// The root is marked expanded so mapModelDataToViewTree expands the view root and maps
			// its children eagerly.
			fRootItem.setExpanded(true);
			// Event kind 6 is fired only after a rebuild. Calls that return early above do not
			// fire it.
			VAnalyzerPlugin.getDefault().getAnalyzerController()
			.fireEvent(new VAnalyzerEvent(this, 6));
		}
	}

	/**
	 * Only the first cluster group index of the frame is turned into a per-cluster subtree. Any
	 * further ones are ignored.
	 */
	private void addPerClusterGroups(VirtualItem root) {
		List groupIndexs = this.fVpdFile.getGroupsIndexbyId(this.fFrameId, VpdConstants.VPG_CLUSTER);
		if (groupIndexs.size() > 0)
			addPerClusterGroup(root, (List) groupIndexs.get(0));
	}

	/**
	 * The number of clusters is the value of the group's first counter. For each cluster i a
	 * "Cluster #i" virtual node is created and given the same set of sub-groups. For example, a
	 * value of 2 with 3 sub-groups gives two cluster nodes with three children each.
	 */
	private void addPerClusterGroup(VirtualItem root, List<Integer> groupIndex) {
		VpdGroup vpdGroup = this.fVpdFile.getGroupbyIndex(this.fFrameId, groupIndex);
		long clusterCount = vpdGroup.getVpdCounters().getVpdCounters().get(0).getValue();

		VirtualItem group = addVirtualGroupItemToTree(root,
				"Hardware Counters per Cluster", null);

		int groupCount = vpdGroup != null ? vpdGroup.getSubVpdGroupCount() : 0;
		for (int i = 0; i < clusterCount; i++) {
			VirtualItem clusterNode = addVirtualGroupItemToTree(group, "Cluster #" + i,
					null);

			for (int j = 0; j < groupCount; j++) {
				// Each sub-group is addressed by copying the parent index and appending its
				// position j.
				List subGroupIndex = new ArrayList();
				subGroupIndex.addAll(groupIndex);
				subGroupIndex.add(Integer.valueOf(j));
				VpdGroup subVpdGroup = this.fVpdFile.getGroupbyIndex(this.fFrameId,subGroupIndex);
				// Sub-groups whose counter name contains a colon are gathered under a shared
				// prefix group by integrateSH when SH grouping is on. All others are added as
				// plain raw groups.
				if (this.fVpdFile.computePERDRAW_ShowSHGroup() && isMultiLevelGroup(subVpdGroup.getVpdGroupId())) {
					integrateSH(clusterNode, subVpdGroup, subGroupIndex);
				} else {
					// add perCluster PP counter groups
					addRawGroupItemToTree(clusterNode,subVpdGroup.getVpdGroupId(),subGroupIndex, null);
				}
			}
		}
	}

	/**
	 * Refreshes only the hardware, per-draw and per-GPU groups for the controller's current frame
	 * and keeps the rest of the tree. It returns early when no file is loaded, or when the file
	 * and frame already match.
	 */
	private void updateTreeModelNP() {
		if (this.fShowAllGpuCounter){
			VpdFile vpdFile = (VpdFile) VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			int frameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
					.getCurrentFramePos();
			if ((vpdFile == null) || ((this.fVpdFile == vpdFile) && (this.fFrameId == frameId)))
				return;
			this.fVpdFile = vpdFile;
			this.fFrameId = frameId;
			// The draw root is cleared before updatePerDrawGroups so that addPerDrawGroups records
			// the first draw of the rebuilt group.
			updateRawGroup(this.fRootItem, VpdConstants.VPG_HW.intValue());
			if (this.fDrawRootItem != null) {
				this.fDrawRootItem.dispose();
				this.fDrawRootItem = null;
			}
			updatePerDrawGroups(this.fRootItem);
			updatePerGpuGroups(this.fRootItem);
			VAnalyzerPlugin.getDefault().getAnalyzerController()
			.fireEvent(new VAnalyzerEvent(this, 6));
		}
	}

	/**
	 * Runs at the start of every group fill. It compares the number of children in the per-draw
	 * group with getMaxDrawId+1 for the current frame. For example, 5 draw children and a max draw
	 * id of 4 leave the group as it is, while a max draw id of 6 rebuilds it. When there is no
	 * top-level per-draw group, nothing is done.
	 */
	private void updateTreeModelforDrawNum() {
		VpdFile vpdFile = (VpdFile) VAnalyzerPlugin.getDefault()
				.getAnalyzerController().getVpdFile();
		int frameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getCurrentFramePos();
		if (vpdFile == null)
			return;
		VirtualItem[] items = this.fRootItem.getItems();
		for (int i = 0; i < items.length; i++) {
			Object data = items[i].getData();
			if ((data instanceof FrameDataItem)&& ("Hardware Counters per Draw".equals(((FrameDataItem) data).getName()))) {
				// The count is checked against the file the tree was built from. The controller's
				// file is only adopted below, once a rebuild is needed.
				if (this.fVpdFile.getMaxDrawId(frameId) + 1 == items[i].getItemCount())
					return;
				this.fVpdFile = vpdFile;
				this.fFrameId = frameId;
				if (this.fDrawRootItem != null) {
					this.fDrawRootItem.dispose();
					this.fDrawRootItem = null;
				}
				updatePerDrawGroups(this.fRootItem);
				VAnalyzerPlugin.getDefault().getAnalyzerController()
				.fireEvent(new VAnalyzerEvent(this, 6));
				break;
			}
		}
	}


	/**
	 * Draw numbers run on across API kinds. For example, 2 ES1.1 and 3 ES2.0 draws give Draw #0
	 * and #1 for ES1.1 and Draw #2 to #4 for ES2.0. No per-draw group is created when all three
	 * lists are empty.
	 */
	private void addPerDrawGroups(VirtualItem root) {
		List groups = this.fVpdFile.getGroupsIndexbyId(this.fFrameId,VpdConstants.VPG_ES11DRAW);
		List es20groups = this.fVpdFile.getGroupsIndexbyId(this.fFrameId,VpdConstants.VPG_ES20DRAW);
		List es30groups = this.fVpdFile.getGroupsIndexbyId(this.fFrameId,VpdConstants.VPG_ES30DRAW);
		if (groups.size() + es20groups.size() + es30groups.size() > 0) {
			VirtualItem group = addVirtualGroupItemToTree(root,"Hardware Counters per Draw", null);
			for (int i = 0; i < groups.size(); i++) {
				VirtualItem item = addRawGroupItemToTree(group, "Draw #" + i,VpdConstants.VPG_ES11DRAW.intValue(), (List) groups.get(i), null);
				if (this.fDrawRootItem == null)
					this.fDrawRootItem = item;
			}
			for (int i = 0; i < es20groups.size(); i++) {
				VirtualItem item = addRawGroupItemToTree(group, "Draw #"
						+ (i + groups.size()), VpdConstants.VPG_ES20DRAW.intValue(), (List)
						es20groups.get(i), null);

				if (this.fDrawRootItem == null)
					this.fDrawRootItem = item;
			}
			for (int i = 0; i < es30groups.size(); i++) {
				VirtualItem item = addRawGroupItemToTree(group, "Draw #"
						+ (i + groups.size() + es20groups.size()),VpdConstants.VPG_ES30DRAW.intValue(), (List) es30groups.get(i),null);
				if (this.fDrawRootItem == null) {
					this.fDrawRootItem = item;
				}
			}

			// The per-draw group's children are already built, so it is marked loaded, and
			// revealing it later does not fill it a second time.
			group.setData("IsLoad", Boolean.valueOf(true));
		}
	}

	/**
	 * Replaces only the first top-level item whose id equals group. It removes that item and adds
	 * a fresh raw group, so the fresh group has no loaded children yet. If no item matches,
	 * nothing is added.
	 */
	private void updateRawGroup(VirtualItem root, int group) {
		VirtualItem[] items = root.getItems();
		for (int i = 0; i < items.length; i++) {
			Object data = items[i].getData();
			if (!(data instanceof FrameDataItem))
				continue;
			if (group != ((FrameDataItem) data).getId())
				continue;
			root.remove(items[i].getIndex());
			addRawGroupItemToTree(root, group, null, null);
			break;
		}
	}

	/**
	 * Removes the existing per-draw group and rebuilds it with addPerDrawGroups. When none exists,
	 * nothing is added, so a frame without that group never gains one here.
	 */
	private void updatePerDrawGroups(VirtualItem root) {
		VirtualItem[] items = root.getItems();
		for (int i = 0; i < items.length; i++) {
			Object data = items[i].getData();
			if ((data instanceof FrameDataItem)
					&& ("Hardware Counters per Draw"
							.equals(((FrameDataItem) data).getName()))) {
				root.remove(items[i].getIndex());

				addPerDrawGroups(root);

				break;
			}
		}
	}

	/**
	 * Creates one "GPU #i" raw group for each multi-GPU group index. No per-GPU group is created
	 * when the frame has none.
	 */
	private void addPerGpuGroups(VirtualItem root) {
		List groups = this.fVpdFile.getGroupsIndexbyId(this.fFrameId,
				VpdConstants.VPG_MULTI_GPU);
		if (groups.size() > 0) {
			VirtualItem group = addVirtualGroupItemToTree(root,
					"Hardware Counters per GPU", null);
			for (int i = 0; i < groups.size(); i++) {
				addRawGroupItemToTree(group, "GPU #" + i,
						VpdConstants.VPG_MULTI_GPU.intValue(), (List) groups.get(i), null);
			}
		}
	}

	/**
	 * Rebuilds the per-GPU group in the same way as updatePerDrawGroups, and only when one is
	 * already present.
	 */
	private void updatePerGpuGroups(VirtualItem root) {
		VirtualItem[] items = root.getItems();
		for (int i = 0; i < items.length; i++) {
			Object data = items[i].getData();
			if ((data instanceof FrameDataItem)
					&& ("Hardware Counters per GPU"
							.equals(((FrameDataItem) data).getName()))) {
				root.remove(items[i].getIndex());

				addPerGpuGroups(root);

				break;
			}
		}
	}


	/**
	 * The root stores its name both under "Name" and in its FrameDataItem (raw false, group true,
	 * id -1), and its description defaults to the name.
	 */
	protected VirtualItem addRootItemToTree(VirtualTree tree, String name,
			String desc) {
		int index = tree.getNextChildPosition();
		VirtualItem item = tree.addItem(index);
		item.setData("Name", name);
		item.setData(new FrameDataItem(name, false, true, -1, null, null));
		if (desc == null)
			desc = name;
		item.setData("Description", desc);
		return item;
	}

	/**
	 * Returns null without adding anything when raw display is off and the controller's file has a
	 * bandwidth model. Callers here ignore the result. The description is taken from the argument,
	 * then from the file's counter description, and finally from the name when that description is
	 * null or empty.
	 */
	protected VirtualItem addRawCounterItemToTree(VirtualItem root,
			int counterId, List<Integer> index, String desc) {
		if (!VAnalyzerController.SHOW_RAW && VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()
				 .hasBandWidthModel())
			return null;

		VirtualItem counter = root.addItem(root.getNextChildPosition());
		String name = getCounterName(counterId);
		// The FrameDataItem records this node's full path at creation time, so the item must
		// already be attached to its parent, as addItem does here.
		counter.setData(new FrameDataItem(name, true, false, counterId, index,
				counter.getFullPath()));
		if (desc == null)
			desc = getCounterDescription(counterId);
		if (desc == null || desc.isEmpty())
			desc = name;
		counter.setData("Description", desc);
		return counter;
	}

	/**
	 * Bandwidth counters are leaves with raw false. They are marked "Type" 2 and keep their model
	 * value under "Value". Unlike raw counters, the description may stay null when the file has
	 * none.
	 */
	protected VirtualItem addBandwidthCounterItemToTree(VirtualItem root,
			int counterId, double value, List<Integer> index, String desc) {
		VirtualItem counter = root.addItem(root.getNextChildPosition());
		String name = getCounterName(counterId);

		counter.setData(new FrameDataItem(name, false, false, counterId, index,
				counter.getFullPath()));
		if (desc == null)
			desc = getCounterDescription(counterId);
		counter.setData("Description", desc);
		counter.setData("Type", Integer.valueOf(2));
		counter.setData("Value", Double.valueOf(value));

		return counter;
	}

	/**
	 * Compute counters have raw false and no index, so shouldMap always maps them. The description
	 * defaults to the display name.
	 */
	protected VirtualItem addComputeCounterItemToTree(VirtualItem root,
			String name, int counterId, String desc) {
		VirtualItem counter = root.addItem(root.getNextChildPosition());
		counter.setData(new FrameDataItem(name, false, false, counterId, null,
				counter.getFullPath()));
		if (desc == null)
			desc = name;
		counter.setData("Description", desc);
		return counter;
	}

	/**
	 * "Type" 2 makes addChildenItemToGroup fill this group from the bandwidth model instead of
	 * from file counters. setHasItems makes the view show it as expandable before it has any
	 * children.
	 */
	protected VirtualItem addBandwidthGroupItemToTree(VirtualItem root,
			int counterId, List<Integer> index, String desc) {
		VirtualItem group = root.addItem(root.getNextChildPosition());
		String name = getCounterName(counterId);

		group.setData(new FrameDataItem(name, false, true, counterId, index,
				group.getFullPath()));
		group.setHasItems(true);
		if (desc == null)
			desc = name;
		group.setData("Description", desc);
		group.setData("Type", Integer.valueOf(2));

		return group;
	}

	/**
	 * When no index is given, it is looked up from the group id, and null is returned if the frame
	 * lacks that group. A display name such as "A:B:C" is shortened to "C". "Count" is set to
	 * counters plus sub-groups: for example, 12 counters and 2 sub-groups give 14, which the view
	 * uses as a placeholder item count before the children exist.
	 */
	protected VirtualItem addRawGroupItemToTree(VirtualItem root, int groupId,
			List<Integer> index, String desc) {
		if ((index == null) || (index.size() == 0)) {
			index = this.fVpdFile.getGroupIndexbyId(this.fFrameId, groupId);
			if ((index == null) || (index.size() == 0))
				return null;
		}

		int counterNum = this.fVpdFile.getCountersCount(this.fFrameId, index);

		VpdGroup vpdGroup = this.fVpdFile.getGroupbyIndex(this.fFrameId, index);

		// When raw display is off and a bandwidth model is present, a leaf group with counters is
		// only shown if the model holds data for its group id. Otherwise null is returned and
		// nothing is added.
		if (!VAnalyzerController.SHOW_RAW && VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()
				 .hasBandWidthModel() && this.fShowBandwidthCounter&& this.fVpdFile.hasBandWidthModel()
				&& (vpdGroup != null)
				&& (vpdGroup.getSubVpdGroupCount() == 0) && (counterNum > 0)) {
			List bandwidthModelCounter = this.fVpdFile
					.getBandwidthModelData(this.fFrameId,groupId, -1, -1);
			if ((bandwidthModelCounter == null) || (bandwidthModelCounter.size() <= 0))
				return null;
		}

		VirtualItem group = root.addItem(root.getNextChildPosition());
		String name = getCounterName(groupId);
		String shortname = name;
		if (name.contains(":") )
			shortname = name.substring(
					name.lastIndexOf(":") + 1,
					name.length());
		group.setData(new FrameDataItem(shortname, true, true, groupId, index,
				group.getFullPath()));


		if (desc == null)
			desc = shortname;
		group.setData("Description", desc);

		int groupCount = vpdGroup.getSubVpdGroupCount();
		if (counterNum + groupCount > 0)
			group.setData("Count", Integer.valueOf(counterNum + groupCount));

		return group;
	}

	/**
	 * Keeps the caller's display name, such as "Draw #3" or "GPU #1", and skips the bandwidth
	 * filter applied by the id-only variant.
	 */
	protected VirtualItem addRawGroupItemToTree(VirtualItem root, String name,
			int groupId, List<Integer> index, String desc) {
		if ((index == null) || (index.size() == 0)) {
			index = this.fVpdFile.getGroupIndexbyId(this.fFrameId, groupId);
			if (index.size() == 0)
				return null;
		}

		VirtualItem group = root.addItem(root.getNextChildPosition());
		group.setData(new FrameDataItem(name, true, true, groupId, index,
				group.getFullPath()));
		if (desc == null)
			desc = name;
		group.setData("Description", desc);

		int counterNum = this.fVpdFile.getCountersCount(this.fFrameId, index);
		int groupCount = this.fVpdFile.getGroupbyIndex(this.fFrameId, index)
				.getSubVpdGroupCount();
		if (counterNum + groupCount > 0)
			group.setData("Count", Integer.valueOf(counterNum + groupCount));
		return group;
	}

	/**
	 * Virtual groups have id -1 and no index, so addChildenItemToGroup fills them by matching
	 * their name against the bandwidth-model name map. setHasItems gives them a placeholder child
	 * in the view before they are filled.
	 */
	protected VirtualItem addVirtualGroupItemToTree(VirtualItem root,
			String name, String desc) {
		VirtualItem group = root.addItem(root.getNextChildPosition());
		group.setData(new FrameDataItem(name, false, true, -1, null, group
				.getFullPath()));
		group.setHasItems(true);
		if (desc == null)
			desc = name;
		group.setData("Description", desc);
		return group;
	}


	/**
	 * Fills a group with its children the first time it is revealed and returns the same item.
	 * Leaves and groups already marked "IsLoad" pass through unchanged. Three paths exist:
	 * bandwidth groups are filled from the model, raw groups from file counters and sub-groups,
	 * and virtual groups from the bandwidth name maps.
	 */
	protected VirtualItem addChildenItemToGroup(VirtualItem item) {
		// Before any group is filled, the per-draw group is resynchronised, in case the current
		// frame now reports more draws than the tree holds.
		updateTreeModelforDrawNum();


		// The bandwidth data for the current frame is refreshed before the getBandwidthModelData
		// calls below read it.
		this.fVpdFile.updateBandwidthModelData(this.fFrameId);
		FrameDataItem data = (FrameDataItem) item.getData();
		if (((item.getData("IsLoad") == null) || (!((Boolean) item.getData("IsLoad"))
				.booleanValue())) && (data != null) && (data.isGroup())) {

			// Type 2 groups take their children only from the bandwidth model, keyed by group id,
			// draw and GPU. They are marked loaded and returned at once, so the raw path is
			// skipped.
			if ((item.getData("Type") != null)
					&& (((Integer) item.getData("Type")).intValue() == 2)
					&& this.fShowBandwidthCounter) {
				List bandwidthModelCounter = this.fVpdFile.getBandwidthModelData(this.fFrameId,
						data.getId(),data.getDrawId(this.fFrameId), data.getGpuId(this.fFrameId));
				if (bandwidthModelCounter != null) {
					for (int i = 0; i < bandwidthModelCounter.size(); i++) {
						BandwidthModelFloatCounter vpdCounter = (BandwidthModelFloatCounter) bandwidthModelCounter
								.get(i);
						int counterId = vpdCounter.getCounterId();
						double value = vpdCounter.getCounterValue();
						addBandwidthCounterItemToTree(item, counterId,
								value, data.getIndex(), null);
					}
				}
				// After a fill, "Count" changes from the earlier estimate to the real number of
				// children.
				item.setData("Count", Integer.valueOf(item.getItemCount()));
				item.setData("IsLoad", Boolean.valueOf(true));
				return item;
			}

			List groupIndex = data.getIndex();
			if (groupIndex != null) {
				VirtualItem group = item;
				VpdGroup vpdGroup = this.fVpdFile.getGroupbyIndex(this.fFrameId, groupIndex);
				// A raw "Hardware Counters per GPU" group gets a "GPU #n" virtual child, and the
				// counters are added under that child. n is the value of the group's first
				// counter, so a value of 1 gives "GPU #1".
				if ((vpdGroup != null)&& (vpdGroup.getVpdGroupId() == VpdConstants.VPG_MULTI_GPU.intValue())
						&& (data.isRaw())&& ("Hardware Counters per GPU".equals(data.getName()))) {
					long counter = vpdGroup.getVpdCounters().getVpdCounters().get(0).getValue();
					int gpuId = (int) counter;
					group = addVirtualGroupItemToTree(item, "GPU #" + gpuId, null);
				}
				this.fVpdFile.getCountersCount(this.fFrameId, groupIndex);


				int counterNum;
				// In the cluster branch, counters of all clusters are interleaved, and counter i
				// of cluster c sits at position i*clusterNum + c. For example, 12 counters and a
				// max cluster id of 2 give clusterNum 3 and counterNum 4, and cluster 1 reads
				// positions 1, 4, 7 and 10. Integer division drops any remainder.
				if ((vpdGroup != null) && (data.getClusterId(this.fFrameId) >= 0)) {
					int clusterId = data.getClusterId(this.fFrameId);
					int counterCount = this.fVpdFile.getCountersCount(this.fFrameId, groupIndex);
					int clusterNum = this.fVpdFile.getMaxClusterId(this.fFrameId) + 1;
					// counters of all clusters are interleaved
					counterNum = counterCount / clusterNum;
					for (int i = 0; i < counterNum; i++) {
						List index = new ArrayList();
						index.addAll(groupIndex);
						index.add(Integer.valueOf(i * clusterNum + clusterId));
						int counterId = this.fVpdFile.getCounterId(this.fFrameId, index);
						addRawCounterItemToTree(group, counterId, index, null);
					}
				} else {
					counterNum = this.fVpdFile.getCountersCount(this.fFrameId, groupIndex);
					for (int i = 0; i < counterNum; i++) {
						List index = new ArrayList();
						index.addAll(groupIndex);
						index.add(Integer.valueOf(i));
						int counterId = this.fVpdFile.getCounterId(this.fFrameId, index);
						// These texture cache counter ids are skipped when the group is filled.
						// shouldMap also hides the same ids, which covers counters added by the
						// cluster branch above.
						if (!(counterId == VpdConstants.VPNC_TXMC0MISSCOUNT.intValue()) && !(counterId == VpdConstants.VPNC_TXMC1MISSCOUNT.intValue())
								&& !(counterId == VpdConstants.VPC_TXCACHEMISSCOUNT.intValue()) && !(counterId == VpdConstants.VPC_TXCACHEHITTEXELCOUNT.intValue())
								&& !(counterId == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT.intValue()))
							addRawCounterItemToTree(group, counterId, index, null);
					}
				}

				int groupCount = 0;
				if (vpdGroup != null) {
					groupCount = vpdGroup.getSubVpdGroupCount();
				}
				// The id used for the bandwidth lookup is the item's own id. When that id is
				// negative, the file group's id is used, or -1 when there is no file group.
				int virtualCompute = data.getId() < 0 ? vpdGroup == null ? -1 : vpdGroup.getVpdGroupId() : data.getId();

				// No bandwidth counters are added when the option is off, when the file has no
				// model, when there is no group, or when no id could be chosen.
				if ((!this.fShowBandwidthCounter)|| (!this.fVpdFile.hasBandWidthModel()) || (vpdGroup == null) || (virtualCompute == -1)) {


				} else if (((groupCount == 0) && (counterNum > 0))
						|| ((item.getData("Type") != null) && (((Integer) item.getData("Type")).intValue() == 2))) {

					// skip the reserved bandwidth group unless this is a bandwidth item
					if (((virtualCompute | 0xF8000000) != -132186112)
							|| ((item.getData("Type") != null) && (((Integer) item.getData("Type")).intValue() == 2))) {

						List bandwidthModelCounter = this.fVpdFile
								.getBandwidthModelData(this.fFrameId,(data.getId() < 0) ? vpdGroup.getVpdGroupId() : data.getId(),data.getDrawId(this.fFrameId), data.getGpuId(this.fFrameId));
						if (bandwidthModelCounter != null) {
							for (int i = 0; i < bandwidthModelCounter.size(); i++) {
								BandwidthModelFloatCounter vpdCounter = (BandwidthModelFloatCounter) bandwidthModelCounter
										.get(i);
								int counterId = vpdCounter.getCounterId();
								double value = vpdCounter.getCounterValue();
								// VitualGroupsNotContains returns true when the counter is listed
								// in some virtual group. Only counters that belong to no virtual
								// group are added here, and the listed ones appear under the named
								// virtual subgroups instead.
								if (!VitualGroupsNotContains(counterId))
									addBandwidthCounterItemToTree(group, counterId, value,
											groupIndex, null);
							}
						}
					}
				}
				// Hardware and multi-GPU groups get one virtual subgroup per key of the subgroup
				// map, named through the name map. Draw groups get the same set without PIPRPT,
				// but only when they have sub-groups and the first one is not a multi-GPU group.
				// Other groups get no virtual subgroups.
				if ((this.fShowBandwidthCounter)&& (this.fVpdFile.hasBandWidthModel()) && (vpdGroup != null)) {
					if ((vpdGroup.getVpdGroupId() != VpdConstants.VPG_ES20DRAW.intValue())
							&& (vpdGroup.getVpdGroupId() != VpdConstants.VPG_ES11DRAW.intValue())
							&& (vpdGroup.getVpdGroupId() != VpdConstants.VPG_ES30DRAW.intValue())) {
						if ((vpdGroup.getVpdGroupId() == (VpdConstants.VPG_MULTI_GPU.intValue()))
								|| (vpdGroup.getVpdGroupId() == (VpdConstants.VPG_HW.intValue()))) {
							Iterator<Integer> iter = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_VIRTUALSUBGROUP_MAP
									.keySet().iterator();
							while(iter.hasNext()){
								Integer gid = iter.next();
								String name = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP
										.get(gid);
								addVirtualGroupItemToTree(group, name, null);
							}
						}
					} else if ((groupCount <= 0)
							|| (vpdGroup.getSubVpdGroups().get(0).getVpdGroupId() == VpdConstants.VPG_MULTI_GPU
									.intValue())) {
					} else {
						Iterator<Integer> iter = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_VIRTUALSUBGROUP_MAP
								.keySet().iterator();
						while(iter.hasNext()){
							Integer gid = iter.next();
							String name = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP
									.get(gid);
							if(!name.equals(BandwidthModelCounterNameDefinition.PIPRPT))
								addVirtualGroupItemToTree(group, name, null);
						}
					}
				}

				// With SH grouping on, the sub-groups of draw, multi-GPU and hardware groups are
				// placed under a "Pipeline Modules" child instead of directly under the group.
				if (this.fShowBandwidthCounter && this.fVpdFile.computePERDRAW_ShowSHGroup()
						&& ((vpdGroup.getVpdGroupId() == VpdConstants.VPG_ES20DRAW.intValue())
						|| (vpdGroup.getVpdGroupId() == VpdConstants.VPG_ES11DRAW.intValue())
						|| (vpdGroup.getVpdGroupId() == VpdConstants.VPG_ES30DRAW.intValue())
						|| (vpdGroup.getVpdGroupId() == VpdConstants.VPG_MULTI_GPU.intValue())
						|| (vpdGroup.getVpdGroupId() == VpdConstants.VPG_HW.intValue()))){
					// add perDraw PP counter groups
					VirtualItem pp_group = addVirtualGroupItemToTree(group,
							PIPELINE_MODULES, null);
					// Each sub-group is handled by kind. Cluster groups become per-cluster
					// subtrees, colon-named groups are merged by integrateSH, and all others
					// become plain raw groups.
					for (int i = 0; i < groupCount; i++) {
						List subGroupIndex = new ArrayList();
						subGroupIndex.addAll(groupIndex);
						subGroupIndex.add(Integer.valueOf(i));
						VpdGroup subVpdGroup = this.fVpdFile.getGroupbyIndex(this.fFrameId,subGroupIndex);
						if (subVpdGroup.getVpdGroupId() == VpdConstants.VPG_CLUSTER.intValue()){
							addPerClusterGroup(pp_group, subGroupIndex);
						} else if (this.fVpdFile.computePERDRAW_ShowSHGroup()
								&& isMultiLevelGroup(subVpdGroup.getVpdGroupId())) {
							integrateSH(pp_group, subVpdGroup, subGroupIndex);
						} else {
							addRawGroupItemToTree(pp_group,subVpdGroup.getVpdGroupId(),subGroupIndex, null);
						}
					}
					// The pipeline group is built in full here, so it is marked loaded with its
					// real count, and revealing it later adds nothing.
					pp_group.setData("Count",
							Integer.valueOf(pp_group.getItemCount()));
					pp_group.setData("IsLoad", Boolean.valueOf(true));
				}else{
					for (int i = 0; i < groupCount; i++) {
						List subGroupIndex = new ArrayList();
						subGroupIndex.addAll(groupIndex);
						subGroupIndex.add(Integer.valueOf(i));
						VpdGroup subVpdGroup = this.fVpdFile.getGroupbyIndex(this.fFrameId,subGroupIndex);
						if (subVpdGroup.getVpdGroupId() == VpdConstants.VPG_CLUSTER.intValue()){
							addPerClusterGroup(group, subGroupIndex);
						} else if (this.fVpdFile.computePERDRAW_ShowSHGroup()
								&& isMultiLevelGroup(subVpdGroup.getVpdGroupId())) {
							integrateSH(group, subVpdGroup, subGroupIndex);
						} else {
							addRawGroupItemToTree(group, subVpdGroup.getVpdGroupId(), subGroupIndex, null);
						}
					}
				}
			} else if ((this.fShowBandwidthCounter)&& (this.fVpdFile.hasBandWidthModel())) {
				Integer groupId = Integer.valueOf(-1);
				Iterator<Integer> iter = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP
						.keySet().iterator();
				while(iter.hasNext()){
					Integer gid = iter.next();
					String name = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP
							.get(gid);
					if (name.equals(data.getName())) {
						groupId = gid;
						break;
					}
				}

				// Adds the counters listed for this virtual group with value 0, skipping any
				// counter the model does not have for this frame.
				if (groupId.intValue() != -1) {
					ArrayList counters = BandwidthModelCounterNameDefinition.VIRTUALGROUP_COUNTERS_MAP
							.get(groupId);
					if ((counters != null) && (!counters.isEmpty())) {
						for (int i = 0; i < counters.size(); i++) {
							Integer cid = (Integer) counters.get(i);
							if (!this.fVpdFile.hasBandWidthModelCounter(this.fFrameId, cid)) {
								continue;
							}
							addBandwidthCounterItemToTree(item, cid, 0, data
									.getIndex(), null);
						}
					}
				}

				// Nested virtual subgroups are only created here. Each is filled by this same
				// method when it is revealed in turn.
				if (groupId.intValue() != -1) {
					ArrayList virtualSubGroups = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_VIRTUALSUBGROUP_MAP
							.get(groupId);
					if ((virtualSubGroups != null) && (!virtualSubGroups.isEmpty())) {
						for (int i = 0; i < virtualSubGroups.size(); i++) {
							Integer gid = (Integer) virtualSubGroups.get(i);
							String name = BandwidthModelCounterNameDefinition.VIRTUALGROUPS_NAME_MAP
									.get(gid);

							addVirtualGroupItemToTree(item, name, null);
						}
					}
				}
			}
			// "Count" becomes the real child count, and the item is marked loaded so later reveals
			// return it unchanged.
			item.setData("Count", Integer.valueOf(item.getItemCount()));
			item.setData("IsLoad", Boolean.valueOf(true));
		}
		return item;
	}

	/**
	 * Returns true when any counter list in VIRTUALGROUP_COUNTERS_MAP contains the id. The int is
	 * boxed for the contains check.
	 */
	private boolean VitualGroupsNotContains(int counterId) {
		Iterator iter = BandwidthModelCounterNameDefinition.VIRTUALGROUP_COUNTERS_MAP
		.values().iterator();
		while(iter.hasNext()){
			ArrayList list = (ArrayList) iter.next();
			if(list.contains(counterId))
				return true;
		}
		return false;
	}

	/**
	 * Groups whose name has the form "X:Y" are collected under one shared child of parent for the
	 * prefix "X". The first child whose name equals the prefix is reused. Otherwise a new
	 * bandwidth group is created from a fixed id, so later reuse depends on that group's name
	 * matching the prefix. Nothing is added when the name has no colon.
	 */
	private void integrateSH(VirtualItem parent, VpdGroup vpdGroup, List<Integer> groupIndex) {
		String groupName;
		groupName = null;
		if (getCounterName(vpdGroup.getVpdGroupId()).contains(":") )
			groupName = getCounterName(
					vpdGroup.getVpdGroupId()).split(":")[0];
		if (groupName == null)
			return;

		VirtualItem shItem = null;
		for (int i = 0; i < parent.getItems().length; i++) {
			VirtualItem item = parent.getItems()[i];
			Object data = item.getData();
			if (data != null && data instanceof FrameDataItem
					&& (((FrameDataItem) data).getName().equals(groupName))){
				shItem = item ;
				break;
			}
		}
		if(shItem == null){
			fVpdFile.getBandwidthModelCounterIdByName(groupName);
			// The new group reuses the parent's index and is marked "Type" 2, so revealing it
			// fills it from the bandwidth model.
			shItem =	addBandwidthGroupItemToTree(parent, -117506048,((FrameDataItem) parent.getData()).getIndex(), null);
		}

		if (shItem != null) {
			addRawGroupItemToTree(shItem, vpdGroup.getVpdGroupId(), groupIndex,
					null);
		}
	}


	/**
	 * Any group whose name contains a colon counts as multi-level. A name with more than two parts
	 * still returns true, but a message is printed.
	 */
	private boolean isMultiLevelGroup(int groupId){
	        if (getCounterName(groupId).contains(":") ){
	        	if (getCounterName(groupId).split(":").length > 2)
	        		System.out.println("not support group above level 2");
                return true ;
	        }
		        
		return false;
	}
	
	private String getCounterName(int id) {
		return this.fVpdFile.getCounterName(id);
	}

	private String getCounterDescription(int id) {
		return this.fVpdFile.getCounterDescription(id);
	}

	/**
	 * Event kind 1 rebuilds the tree for the controller's current frame. Kind 3 only records that
	 * frame without rebuilding, and a later updateTreeModel for the same frame and file then finds
	 * nothing to do. Every kind returns 0.
	 */
	public int handleMessage(VAnalyzerEvent event) {
		TreeItem source;
		switch (event.getKind()) {
		case 1:

			updateTreeModel(VAnalyzerPlugin.getDefault().getAnalyzerController().getCurrentFramePos());
			break;

		case 3:
			fFrameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
					.getCurrentFramePos();
			break;

		case 5: // map the model root into the view tree
			if (event.getSource() instanceof TreeItem) {
				source = (TreeItem) event.getSource();
				mapModelDataToViewTree(this.fRootItem, source);
			}
			break;

		// The view item holds its model item under "Item". Revealing the model item fills it
		// first, so its children exist when they are mapped.
		case 7:  // fill the model data of a view tree item
			if (event.getSource() instanceof TreeItem) {
				source = (TreeItem) event.getSource();
				source.getData();
				VirtualItem item = (VirtualItem) source.getData("Item");
				if (null != item) {
					item.setRevealed();
					mapModelDataToViewTree(item, source);
				}
			}
			break;

		// The draw root is filled directly, because mapping reads only children that already
		// exist.
		case 10:  // fill the draw root into the view tree
			if (event.getSource() instanceof TreeItem) {
				source = (TreeItem) event.getSource();
				if (fDrawRootItem != null) {
					addChildenItemToGroup(fDrawRootItem);
					mapModelDataToViewTree(this.fDrawRootItem, source);
				}
			}
			break;

		// Builds the tree on first use, then maps the root without the per-draw group, through the
		// three-argument mapper.
		case 13:
			if (event.getSource() instanceof TreeItem) {
				source = (TreeItem) event.getSource();
				if (this.fRootItem == null) {
					updateTreeModel(VAnalyzerPlugin.getDefault()
							.getAnalyzerController().getCurrentFramePos());
				}
				mapModelDataToViewTree(this.fRootItem, source, false);
			}
			break;
		}
		return 0;
	}

	protected IFrameTreeModel.IFrameTreeItem getRootFrameTreeItem() {
		return this.fRootItem;
	}

	/**
	 * Clears the view item, creates a TreeItem for every child that passes shouldMap, and recurses
	 * into it. Only children that already exist are mapped. A collapsed group shows its "Count" as
	 * a placeholder item count, or a single placeholder when it has only the hasItems flag, until
	 * a view expansion fills it.
	 */
	private void mapModelDataToViewTree(VirtualItem root, TreeItem parent) {
		parent.setItemCount(0);

		VirtualItem[] items = root.getItems();
		for (int i = 0; i < items.length; i++) {
			if (!shouldMap(items[i]))
				continue;
			TreeItem item = new TreeItem(parent, SWT.NONE);
			item.setData(items[i].getData());
			item.setText(((FrameDataItem) items[i].getData()).getName());
			// The model item is kept under "Item" so event kind 7 can find it and continue filling
			// from it.
			item.setData("Item", items[i]);
			item.setData("Description", items[i].getData("Description"));


			mapModelDataToViewTree(items[i], item);
		}

		if (root.getExpanded()){
			parent.setExpanded(true);
		}
		else if (root.getData("Count") != null)
			parent.setItemCount(((Integer) root.getData("Count")).intValue());
		else if (root.hasItems())
			parent.setItemCount(1);
	}


	/**
	 * When all is false, the top-level per-draw group is left out. Deeper levels go through the
	 * two-argument mapper. Unlike that mapper, a root with neither expansion nor "Count" gets no
	 * placeholder.
	 */
	private void mapModelDataToViewTree(VirtualItem root, TreeItem parent,
			boolean all) {
		parent.setItemCount(0);

		VirtualItem[] items = root.getItems();
		for (int i = 0; i < items.length; i++) {
			if (!shouldMap(items[i])) {
				continue;
			}

			if ((!all) && ("Hardware Counters per Draw".equals(((FrameDataItem) items[i].getData()).getName())))
				continue;

			TreeItem item = new TreeItem(parent, SWT.NONE);
			item.setData(items[i].getData());
			item.setText(((FrameDataItem) items[i].getData()).getName());
			item.setData("Item", items[i]);
			item.setData("Description", items[i].getData("Description"));


			mapModelDataToViewTree(items[i], item);
		}
		if (root.getExpanded()) {

			parent.setExpanded(true);
		} else if (root.getData("Count") != null)
			parent.setItemCount(((Integer) root.getData("Count")).intValue());
	}

	/**
	 * Hides raw leaf counters with these texture cache ids. Groups and non-raw items are always
	 * mapped.
	 */
	private boolean shouldMap(VirtualItem item)

	{
		FrameDataItem data = (FrameDataItem) item.getData();

		if ((data.isRaw()) && (!data.isGroup())) {
			int id = data.getId();
			if ((id == VpdConstants.VPNC_TXMC0MISSCOUNT.intValue()) || (id == VpdConstants.VPNC_TXMC1MISSCOUNT.intValue())
					|| (id == VpdConstants.VPC_TXCACHEMISSCOUNT.intValue())
					|| (id == VpdConstants.VPC_TXCACHEHITTEXELCOUNT.intValue())
					|| (id == VpdConstants.VPC_TXCACHEMISSTEXELCOUNT.intValue()))
				return false;
		}
		return true;
	}


	/**
	 * Called by the VirtualTree when an item is revealed. It fills the item once, and later
	 * reveals return early because of "IsLoad".
	 */
	public void revealed(VirtualItem item) {
		addChildenItemToGroup(item);
	}

	public void disposed(VirtualItem item) {
	}

	/**
	 * Unhooks this model from the tree and from the controller and clears fModel. The VirtualTree
	 * reference is only dropped here.
	 */
	public void dispose() {
		if (this.fFrameDataTree != null) {
			this.fFrameDataTree.removeItemListener(this);
			this.fFrameDataTree = null;
		}
		this.fModel = null;
		VAnalyzerPlugin.getDefault().getAnalyzerController().removeListener(this);
	}

	/**
	 * Builds the tree for the controller's current frame when none exists yet, then returns the
	 * top-level groups.
	 */
	public IFrameTreeModel.IFrameTreeItem[] getItems() {
		if (this.fRootItem == null)
			updateTreeModel(VAnalyzerPlugin.getDefault().getAnalyzerController()
					.getCurrentFramePos());
		return this.fRootItem.getItems();
	}

	/**
	 * A node counts as having children when its data is a group, whether or not it has been filled
	 * yet.
	 */
	public boolean hasItems(IFrameTreeModel.IFrameTreeItem item) {
		if ((item instanceof VirtualItem) && (item.getData() != null)) {
			return (((FrameDataItem) item.getData()).isGroup());
		}
		return false;
	}

	/**
	 * Returns the first draw group, or null when the frame has no draw groups.
	 */
	public IFrameTreeModel.IFrameTreeItem getDrawTreeRoot() {
		return fDrawRootItem;
	}

	/**
	 * Each rule contains and conflicts only with itself. Eclipse jobs that share INSTANCE as their
	 * scheduling rule therefore run one at a time.
	 */
	protected static class SingletonRule implements ISchedulingRule {
		public static final ISchedulingRule INSTANCE = new SingletonRule();

		public boolean contains(ISchedulingRule rule) {
			if (rule == this)
				return true;
			return false;
		}

		public boolean isConflicting(ISchedulingRule rule) {
			if (rule == this)
				return true;
			return false;
		}
	}
}
