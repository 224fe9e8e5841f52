/*
 * Builds a virtual tree of the shader programs used in the current frame and attaches this model
 * as item listener to the new tree. Each program group of the frame holds a program handle as its
 * first counter value, which is looked up in the vpd file to get source and instruction
 * statistics. In the cl model, one node per program shows pixel shader statistics plus a call
 * count; otherwise each program gets a node with VS and PS children, and groups without counters
 * appear as raw group items. dispose and every rebuild detach the listener from the previous tree
 * first.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProgramTreeModel extends FrameTreeModel {

	/* The data tree of the program tree model */
	private VirtualTree	fProgramDataTree;

	/**
	 * The constructor to build a program tree model
	 * 
	 * @param vpdFile
	 *            the vpd file
	 */
	public ProgramTreeModel(VpdFile vpdFile) {
		super();
		fVpdFile = vpdFile;
	}

	/**
	 * Detaches from the data tree before the inherited cleanup, so the discarded tree no longer
	 * notifies this model.
	 */
	@Override
	public void dispose() {
		if (fProgramDataTree != null) {
			fProgramDataTree.removeItemListener(this);
			fProgramDataTree = null;
		}
		super.dispose();
	}

	public void updateTreeModel() {

		// Each call rebuilds from scratch for the controller's current frame; the old tree is only
		// unhooked, not reused.
		if (fProgramDataTree != null) {
			fProgramDataTree.removeItemListener(this);
		}
		fFrameId = VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getCurrentFramePos();
		fProgramDataTree = new VirtualTree(0x10000000);
		fProgramDataTree.addItemListener(this);

		fRootItem = addRootItemToTree(fProgramDataTree, "root", null); //$NON-NLS-1$

		int groupCount = 0;
		VirtualItem lastGroup = null;
		Set<Long> set = new HashSet<Long>();

		int callCount = 0;
		List groups = fVpdFile.getGroupsIndexbyId(fFrameId,
				VpdConstants.VPG_PROG);

		if (fVpdFile.isInClModel()) {
			List allProgramGroups = new ArrayList();

			// Collects the program groups of every frame from the minimum to the maximum frame id,
			// both inclusive.
			for (int f = fVpdFile.getMinFrameId(); f <= fVpdFile.getMaxFrameId(); f++) {

				List frameProgramGroups = fVpdFile.getGroupsbyId(f,
						VpdConstants.VPG_PROG);
				allProgramGroups.addAll(frameProgramGroups);

			}
			for (int i = 0; i < groups.size(); i++) {
				VpdGroup group = fVpdFile.getGroupbyIndex(fFrameId,
						(List) groups.get(i));
				List<VpdCounter> counters = group.getVpdCounters()
						.getVpdCounters();
				if (counters.size() == 0)
					continue;

				long programHandle = counters.get(0).getValue();

				VpdProgram program = fVpdFile
						.getProgramByHandle(programHandle);
				// A missing program or a handle already shown is skipped, and later groups are
				// still added.
				if (program == null || set.contains(programHandle))
					continue;

				set.add(programHandle);
				callCount = 0;
				// Counts the groups across all frames whose first counter holds this program's
				// handle.
				for (int i1 = 0; i1 < allProgramGroups.size(); i1++) {
					List<VpdCounter> counters1 = ((VpdGroup) allProgramGroups.get(i1))
							.getVpdCounters().getVpdCounters();
					if (counters1.size() > 0
							&& programHandle == counters1.get(0).getValue())
						callCount++;
				}
				lastGroup = addVirtualGroupItemToTree(fRootItem,
						program.getVsSource(), program.getPsSource());
				groupCount++;

				if (program != null) {

					addVirtualCounterItemToTree(lastGroup, "Instruction Count",
							program.getPsInstrCount(), null);
					addVirtualCounterItemToTree(lastGroup,
							"ALU Instruction Count",
							program.getPsAluInstrCount(), null);
					addVirtualCounterItemToTree(lastGroup,
							"Texture Instruction Count",
							program.getPsTexInstrCount(), null);
					addVirtualCounterItemToTree(lastGroup, "Attribute Count",
							program.getPsAttribCount(), null);
					addVirtualCounterItemToTree(lastGroup, "Uniform Count",
							program.getPsUniformCount(), null);
					addVirtualCounterItemToTree(lastGroup, "Call Count",
							callCount, null);

				}
			}

		} else {

			for (int i = 0; i < groups.size(); i++) {

				VpdGroup group = fVpdFile.getGroupbyIndex(fFrameId,
						(List) groups.get(i));

				long programHandle = 0;
				List<VpdCounter> counters = group.getVpdCounters()
						.getVpdCounters();
				// Groups with no counters cannot name a program, so they are listed as raw items
				// and still count toward groupCount.
				if (counters == null || counters.size() == 0) {
					// there is no complete program data
					lastGroup = addRawGroupItemToTree(fRootItem,
							group.getVpdGroupId(), (List) groups.get(i), null);

					groupCount++;
					continue;
				}
				programHandle = counters.get(0).getValue();

				// A repeated handle skips only this group.
				if (set.contains(programHandle))
					continue;
				set.add(programHandle);

				VpdProgram program = fVpdFile
						.getProgramByHandle(programHandle);
				// The label uses the loop index, so raw groups leave gaps: a raw group at index 1
				// makes the next program "Program2".
				lastGroup = addVirtualGroupItemToTree(fRootItem, "Program" + i,
						"Program");
				groupCount++;

				// With no matching program, the Program node stays empty.
				if (program != null) {
					VirtualItem subLastGroup;
					subLastGroup = addVirtualGroupItemToTree(lastGroup, "VS",
							program.getVsSource());
					addVirtualCounterItemToTree(subLastGroup, "Instruction Count",
							program.getVsInstrCount(), null);
					addVirtualCounterItemToTree(subLastGroup,
							"ALU Instruction Count",
							program.getVsAluInstrCount(), null);
					addVirtualCounterItemToTree(subLastGroup,
							"Texture Instruction Count",
							program.getVsTexInstrCount(), null);
					addVirtualCounterItemToTree(subLastGroup, "Attribute Count",
							program.getVsAttribCount(), null);
					addVirtualCounterItemToTree(subLastGroup, "Uniform Count",
							program.getVsUniformCount(), null);
					addVirtualCounterItemToTree(subLastGroup, "Function Count",
							program.getVsFunctionCount(), null);
					subLastGroup = addVirtualGroupItemToTree(lastGroup, "PS",
							program.getPsSource());
					addVirtualCounterItemToTree(subLastGroup, "Instruction Count",
							program.getPsInstrCount(), null);
					addVirtualCounterItemToTree(subLastGroup,
							"ALU Instruction Count",
							program.getPsAluInstrCount(), null);
					addVirtualCounterItemToTree(subLastGroup,
							"Texture Instruction Count",
							program.getPsTexInstrCount(), null);
					addVirtualCounterItemToTree(subLastGroup, "Attribute Count",
							program.getPsAttribCount(), null);
					addVirtualCounterItemToTree(subLastGroup, "Uniform Count",
							program.getPsUniformCount(), null);
					addVirtualCounterItemToTree(subLastGroup, "Function Count",
							program.getPsFunctionCount(), null);

				}
			}
		}

		/* Expand the group item if it is the only one */
		if (1 == groupCount && lastGroup != null)
			lastGroup.setExpanded(true);

		// The root is expanded on every rebuild, so top-level program nodes are visible at once.
		fRootItem.setExpanded(true);
	}

	/**
	 * Appends a leaf under parentItem at its next free child position and stores the text under
	 * the keys "Name", "Value" and "Description".
	 */
	protected VirtualItem addVirtualCounterItemToTree(VirtualItem parentItem,
			String displayName, double value, String description) {
		VirtualItem item = parentItem.addItem(parentItem.getNextChildPosition());
		item.setData("Name", displayName);
		item.setData("Value", value);
		/* If there is no description, use the display name */
		if (description == null)
			description = displayName;
		item.setData("Description", description);
		return item;
	}

}
