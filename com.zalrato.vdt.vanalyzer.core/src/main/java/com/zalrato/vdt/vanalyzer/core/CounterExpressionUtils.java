/*
 * Resolves colon-separated counter paths such as "grp:GPU #0:cnt" to data items in a capture's
 * frame tree, and offers completion suggestions for partly typed paths. getCounterDataItembyPath
 * reads GPU and draw numbers out of the path. It then uses the counter tables for the file's
 * counter revision to decide which segment is the group and which is the counter. Finally it hands
 * these to findFrameDataItembyPath, which descends through the per-draw and per-GPU containers
 * before searching for the group. Revision 3 files skip the tables and walk the tree segment by
 * segment instead. getCounterTips uses the same tables, or for revision 3 a map built from a newly
 * built tree, and matchGroup and matchDraw rate a segment as a miss, a prefix or a complete ID.
 * Every search calls setRevealed on each tree item whose children it reads.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel.IFrameTreeItem;
import com.zalrato.vdt.vanalyzer.internal.core.FrameTreeModel;
import com.zalrato.vdt.vanalyzer.internal.core.VirtualItem;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only static methods and no state of its own; the tree items it touches belong to the file's
 * frame tree model.
 */
public class CounterExpressionUtils {
	/**
	 * The last segment of the path names a top-level item, and the earlier segments, read from
	 * right to left, name successive children. Example: "a:b:c" finds top-level c, then child b
	 * under c, then child a under b. A segment with no matching child is skipped and the search
	 * stays on the current item, so the deepest item reached is returned. Returns null when no
	 * top-level item has the last name.
	 */
	public static FrameDataItem findFrameDataItembyPathforV63(IVpdFile vpdFile, String counterFullPath) {
		// counterFullPath must be non-null; only the file is null-checked.
		if (vpdFile == null || counterFullPath.isEmpty()) {
			return null;
		}

		FrameDataItem frameDataItem = null;
		IFrameTreeItem frameTreeItem = null;
		IFrameTreeItem rootFrameTreeItem;
		String finalCounterName;

		IFrameTreeItem[] frameTreeItems = vpdFile.getFrameTreeModel().getItems();

		// split drops trailing empty segments, so "a:b:" is handled like "a:b".
		String[] frameTreeNames = counterFullPath.split(":");
		finalCounterName = frameTreeNames[frameTreeNames.length - 1];
		for (int i = 0; i < frameTreeItems.length; i++) {
			frameDataItem = (FrameDataItem) frameTreeItems[i].getData();
			if (frameDataItem.getName().equals(finalCounterName)) {
				frameTreeItem = frameTreeItems[i];
				String path;
				// Traverse the remaining path segments from the end towards the start
				for (int j = 2; j < frameTreeNames.length + 1; j++) {
					path = frameTreeNames[frameTreeNames.length - j];
					// The current item is revealed before its children are read, the same order
					// every search here uses.
					frameTreeItem.setRevealed();
					rootFrameTreeItem = frameTreeItem;
					for (IFrameTreeItem item : rootFrameTreeItem.getItems()) {
						if (((FrameDataItem) item.getData()).getName().equals(path)) {
							frameTreeItem = item;
							break;
						}
					}
				}
				// Returns for the first top-level item whose name matches, even if not every
				// deeper segment was found.
				frameDataItem = (FrameDataItem) frameTreeItem.getData();
				return frameDataItem;
			}
		}
		return null;
	}

	// Descends into the requested draw and GPU nodes first, then looks up the counter inside the group.
	public static FrameDataItem findFrameDataItembyPath(IVpdFile vpdFile, String testCounterName, String testGroupName,
			int drawID, int gpuID) {
		// Both names must be non-empty; a drawID or gpuID below zero means that level is not
		// required.
		if (vpdFile == null || testCounterName == null || "".equals(testCounterName) || testGroupName == null
				|| "".equals(testGroupName)) {
			return null;
		}

		FrameDataItem frameDataItem = null;
		IFrameTreeItem drawFrameTreeItem = null;
		IFrameTreeItem gpuFrameTreeItem = null;

		// frameTreeItems is the level being scanned; each descent replaces it with a child array
		// and restarts the scan through the do-while.
		IFrameTreeItem[] frameTreeItems = vpdFile.getFrameTreeModel().getItems();
		boolean breakLoop = false;

		// breakLoop is true only after a descent, so once a whole pass over a level neither enters
		// a container nor finds the counter, the loop ends and null is returned.
		do {
			breakLoop = false;
			for (int i = 0; i < frameTreeItems.length; i++) {
				frameDataItem = (FrameDataItem) frameTreeItems[i].getData();

				// 1. Check Draw Call
				if (drawID >= 0 && drawFrameTreeItem == null) {
					if ("Hardware Counters per Draw".equals(frameDataItem.getName())
							|| frameDataItem.getName().startsWith("Draw #")) {
						if ("Hardware Counters per Draw".equals(frameDataItem.getName())) {
							frameTreeItems[i].setRevealed();
							frameTreeItems = frameTreeItems[i].getItems();
							breakLoop = true;
							break;
						}
						// Traverse in draw root.
						if (frameDataItem.getName().equals("Draw #" + drawID)) {
							drawFrameTreeItem = frameTreeItems[i];
							frameTreeItems[i].setRevealed();
							frameTreeItems = frameTreeItems[i].getItems();
							breakLoop = true;
							break;
						}
					}
					continue;
				} else if ("Hardware Counters per Draw".equals(frameDataItem.getName())) {
					continue;
				}

				// 2. Check GPU
				if (gpuID >= 0 && gpuFrameTreeItem == null
						&& ((drawID >= 0 && drawFrameTreeItem != null) || (drawID < 0 && drawFrameTreeItem == null))) {
					if ("Hardware Counters per GPU".equals(frameDataItem.getName())
							|| frameDataItem.getName().startsWith("GPU #")) {
						// A per-GPU container with children is searched one level down for "GPU
						// #<gpuID>"; with no matching child it is skipped. A "GPU #" item met
						// directly at this level, or an empty container, drops through to the
						// group search below.
						if ("Hardware Counters per GPU".equals(frameDataItem.getName())
								&& frameTreeItems[i].getItems().length > 0) {
							IFrameTreeItem[] items = frameTreeItems[i].getItems();
							for (int j = 0; j < items.length; j++) {
								FrameDataItem gpuDataItem = (FrameDataItem) items[j].getData();
								if (gpuDataItem.getName().equals("GPU #" + gpuID)) {
									gpuFrameTreeItem = items[j];
									items[j].setRevealed();
									frameTreeItems = items[j].getItems();
									breakLoop = true;
									break;
								}
							}
							if (breakLoop) {
								break;
							}
							continue;
						}
					} else {
						// Until the GPU is entered, items that are neither the container nor a GPU
						// node are skipped.
						continue;
					}
				} else if ("Hardware Counters per GPU".equals(frameDataItem.getName())) {
					continue;
				}

				// 3. Check Group
				frameDataItem = getFrameDataItembyName(frameTreeItems[i], testCounterName, testGroupName);
				if (frameDataItem != null) {
					return frameDataItem;
				}
			}
		} while (breakLoop);

		return null;
	}

	/**
	 * Segments may come in any order. Those like "GPU # 1" or "draw#2" are read as IDs whatever
	 * their spaces or case, and the rest are matched against the revision's counter tables to find
	 * the group and the counter. Example: "grp:GPU #0:cnt", with grp a group in the tables, gives
	 * groupName grp, counterName cnt, gpuID 0 and drawId -1. Paths of more than five segments give
	 * null.
	 */
	@SuppressWarnings("deprecation")
	public static FrameDataItem getCounterDataItembyPath(IVpdFile vpdFile, String counterFullPath) {
		if (vpdFile == null) {
			return null;
		}
		// counterFullPath must be non-null.
		final String[] splitName = counterFullPath.trim().split(":");
		if (splitName.length > 5) {
			// paths with more than five segments are not supported
			return null;
		}
		// get GPU and draw IDs
		String groupID = "GPU #";
		// Removing spaces and lowercasing turn the prefixes into "gpu#" and "draw#", the form each
		// segment is normalised to before matching.
		groupID = groupID.replaceAll(" ", "").toLowerCase();
		String currentCounter;
		int gpuID = -1;
		String drawID = "Draw #";
		drawID = drawID.replaceAll(" ", "").toLowerCase();
		int drawId=-1;
		Pattern patg;
		// If several segments carry a GPU or draw ID, the last one wins; Integer.valueOf throws
		// NumberFormatException for a digit run beyond the int range.
		for (int i = 0; i < splitName.length; i++) {
			currentCounter = splitName[i].trim();
			patg = Pattern.compile(groupID + "(\\d+)");
			Matcher matchg = patg.matcher(currentCounter.replaceAll(" ", "").toLowerCase());
			if (matchg.matches() == true) {
				gpuID = Integer.valueOf(matchg.group(1));
			} else {
				Pattern patd = Pattern.compile(drawID + "(\\d+)");
				Matcher matchd = patd.matcher(currentCounter.replaceAll(" ", "").toLowerCase());
				if (matchd.matches() == true) {
					drawId = Integer.valueOf(matchd.group(1));
				} 
			}
		}
		String counterName = null;
		String groupName = null;
		List<HashMap<List<String>, String>> counterMaps = null;
		// Revisions 0 to 2 choose the CL or GL table set by the file's model, and revision 4 uses
		// one map; each map sends a list of counter names to the group that holds them.
		switch (vpdFile.getCountersRevision()) {
		case 0:
			if (vpdFile.isInClModel()) {
				counterMaps = ICounterNameConstants1.CL_GROUP_COUNTERS;
			} else {
				counterMaps = ICounterNameConstants1.GL_GROUP_COUNTERS;
			}
			break;
		case 1:
			if (vpdFile.isInClModel()) {
				counterMaps = ICounterNameConstants1.CL_GROUP_COUNTERS_V1;
			} else {
				counterMaps = ICounterNameConstants1.GL_GROUP_COUNTERS_V1;
			}
			break;
		case 2:
			if (vpdFile.isInClModel()) {
				counterMaps = ICounterNameConstants1.CL_GROUP_COUNTERS_V2;
			} else {
				counterMaps = ICounterNameConstants1.GL_GROUP_COUNTERS_V2;
			}
			break;
		case 4:
			counterMaps = new ArrayList<HashMap<List<String>, String>>();
			counterMaps.add(V62CounterNameDefinition.getGroupCounterMap());
			break;
		case 3:
			// Revision 3 walks the tree directly instead of using tables.
			FrameDataItem frameDataItem = findFrameDataItembyPathforV63(vpdFile, VirtualItem.revertFullPath(counterFullPath));
			if (frameDataItem != null) {
				return frameDataItem;
			} else if (counterFullPath.contains(":")) {
				// retry with the last segment moved to the front
				String name = counterFullPath.substring(counterFullPath.lastIndexOf(":") + 1);
				String path = counterFullPath.substring(0, counterFullPath.lastIndexOf(":"));
				frameDataItem = findFrameDataItembyPathforV63(vpdFile,
						VirtualItem.revertFullPath(name + ":" + path));
				return frameDataItem;
			}
		// A revision 3 path without ":" that was not found falls through to here, leaving
		// counterMaps null so null is returned.
		default:
			break;
		}
		if (counterMaps == null) {
			return null;
		}
		// groupName is not reset between entries, but the counter search runs only for an entry
		// whose group matches a segment. The inner loop is left when both names are set, and no
		// later map is scanned.
		for (int c = 0; c < counterMaps.size() && (groupName == null || counterName == null); c++) {
			HashMap<List<String>, String> counters = counterMaps.get(c);
			for (List<String> counterList : counters.keySet()) {
				final String group = counters.get(counterList);
				for (int j = 0; j < splitName.length; j++) {
					if (group.toLowerCase().trim().equals(splitName[j].toLowerCase().trim())) {
						groupName = group;
						break;
					}
				}

				if (groupName != null && groupName.equals(group)) {

					// The counter is the first segment that is neither the current entry's group
					// nor a GPU or draw segment; it is not checked against the entry's counter
					// list.
					for (int j = 0; j < splitName.length; j++) {
						if (!group.toLowerCase().trim().equals(splitName[j].toLowerCase().trim())
								&& !splitName[j].replaceAll(" ", "").toLowerCase().trim()
										.startsWith(groupID.replaceAll(" ", "").toLowerCase())
								&& !splitName[j].replaceAll(" ", "").toLowerCase().trim()
										.startsWith(drawID.replaceAll(" ", "").toLowerCase())) {
							counterName = splitName[j];
							break;
						}
					}
				}
				if (groupName != null && counterName != null) {
					break;
				}
			}
		}
		// findFrameDataItembyPath gives null if either name is still null, e.g. when no segment
		// equals any group.
		return findFrameDataItembyPath(vpdFile, counterName, groupName, drawId, gpuID);
	}

	/**
	 * Get FrameDataItem by its name, searching the item and all its descendants.
	 */
	private static FrameDataItem getFrameDataItembyName(IFrameTreeItem item, String itemName) {
		// Depth-first and pre-order: the item is tested before its children, and the first match
		// in that order is returned.
		FrameDataItem frameDataItem = (FrameDataItem) item.getData();
		if (frameDataItem != null && frameDataItem.getName().equals(itemName)) {
			return frameDataItem;
		}

		item.setRevealed();
		IFrameTreeItem[] frameTreeItems = item.getItems();
		if (frameTreeItems != null) {
			for (int i = 0; i < frameTreeItems.length; i++) {
				frameDataItem = getFrameDataItembyName(frameTreeItems[i], itemName);
				if (frameDataItem != null) {
					return frameDataItem;
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Finds the counter below a group with the given name; the item itself and its direct children are checked for
	 * the group.
	 */
	private static FrameDataItem getFrameDataItembyName(IFrameTreeItem item, String counterName, String groupName) {
		// The item passed in must carry data; its children may carry none.
		if (((FrameDataItem) (item.getData())).getName().equals(groupName)) {
			FrameDataItem frameDataItem = getFrameDataItembyName(item, counterName);
			if (frameDataItem != null) {
				return frameDataItem;
			}
		}

		// Only direct children are checked for the group name, but the counter search under a
		// matched group covers its whole subtree.
		item.setRevealed();
		IFrameTreeItem[] frameTreeItems = item.getItems();
		if (frameTreeItems != null) {
			for (int i = 0; i < frameTreeItems.length; i++) {
				FrameDataItem frameDataItem = (FrameDataItem) frameTreeItems[i].getData();
				if (frameDataItem != null && frameDataItem.getName().equals(groupName)) {
					frameDataItem = getFrameDataItembyName(frameTreeItems[i], counterName);
					if (frameDataItem != null) {
						return frameDataItem;
					}
				}
			}

			return null;
		} else {
			return null;

		}
	}

	/**
	 * Returns completion suggestions for a partially typed counter path.
	 * 
	 * @param counterPath counter full path
	 * @param expandDraw true - show draw call numbers; false - not
	 * @param isFilterPipeline true - filter out paths containing BandwidthModelCounterNameDefinition.PIPRPT; false - not
	 */
	@SuppressWarnings({ "deprecation" })
	public static Set<String> getCounterTips(IVpdFile vpdFile, int frameNum, String counterPath, boolean expandDraw,
			boolean isFilterPipeline) {
		// LinkedHashSet keeps suggestions in the order added and drops duplicates. A null file or
		// a frame past the last gives an empty set, while a revision with no case below gives
		// null.
		Set<String> matchedSet = new LinkedHashSet<String>();
		if (vpdFile == null || frameNum > vpdFile.getMaxFrameId()) {
			return matchedSet;
		}
		List<HashMap<List<String>, String>> counterMaps = null;
		boolean hasGrp = false;
		boolean hasDrw = false;
		// Every segment but the last is classified: complete GPU or draw IDs only set hasGrp or
		// hasDrw, and the rest go to nameList. The last segment is always kept as typed, so
		// "grp:GPU #0" yields nameList [grp, GPU #0] with hasGrp false.
		final String[] splitName = counterPath.trim().split(":");
		if (splitName.length == 0) {
			return matchedSet;
		}
		List<String> nameList = new ArrayList<String>();
		for (int i = 0; i < splitName.length - 1; i++) {
			int matchG = matchGroup(splitName[i]);
			if (matchG == IMatchStatus.FULL_MATCHES) {
				hasGrp = true;
			} else if (matchDraw(splitName[i]) == IMatchStatus.FULL_MATCHES) {
				hasDrw = true;
			} else {
				nameList.add(splitName[i]);
			}
		}
		nameList.add(splitName[splitName.length - 1]);
		if (nameList.size() > 3) {
			return matchedSet;
		}
		// The "GPU #" and "Draw #" lists run from 0 to these maxima inclusive; a maximum of -1
		// gives none.
		int maxGID = vpdFile.getMaxGpuId(frameNum);
		int maxDID = vpdFile.getMaxDrawId(frameNum);
		String tailString = "";
		// Suggestions for a following segment get a leading ":" unless the path already ends with
		// one.
		if (!counterPath.trim().endsWith(":")) {
			tailString = ":";
		}
		if (vpdFile == null) {
			return matchedSet;
		}
		switch (vpdFile.getCountersRevision()) {
		case 0:
			if (vpdFile.isInClModel()) {
				counterMaps = ICounterNameConstants1.CL_GROUP_COUNTERS;
			} else {
				counterMaps = ICounterNameConstants1.GL_GROUP_COUNTERS;
			}
			break;
		case 1:
			if (vpdFile.isInClModel()) {
				counterMaps = ICounterNameConstants1.CL_GROUP_COUNTERS_V1;
			} else {
				counterMaps = ICounterNameConstants1.GL_GROUP_COUNTERS_V1;
			}
			break;
		case 2:
			if (vpdFile.isInClModel()) {
				counterMaps = ICounterNameConstants1.CL_GROUP_COUNTERS_V2;
			} else {
				counterMaps = ICounterNameConstants1.GL_GROUP_COUNTERS_V2;
			}
			break;
		case 4:
			counterMaps = new ArrayList<HashMap<List<String>, String>>();
			counterMaps.add(V62CounterNameDefinition.getGroupCounterMap());
			break;
		case 3:
			List<VirtualItem> itemList = new ArrayList<VirtualItem>();
			List<VirtualItem> groupList = new ArrayList<VirtualItem>();
			List<VirtualItem> virtualItems = new ArrayList<VirtualItem>();
			// The tree is built from the controller's current file rather than from the vpdFile
			// argument and updated for frameNum; only the virtual item roots are used.
			IVpdFile iVpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			FrameTreeModel frameTreeModel = new FrameTreeModel((VpdFile) iVpdFile);
			frameTreeModel.updateTreeModel(frameNum);
			frameTreeModel.getAllVirtualItems(itemList, groupList, virtualItems);

			// Revision 3 offers nothing when the frame's highest GPU ID is above 0.
			if (maxGID > 0) {
				return matchedSet;
			}

			// Here each one-element counter-name list maps to a full path, not to a group name as
			// in the tables.
			HashMap<List<String>, String> countersList = new HashMap<List<String>, String>();
			for (VirtualItem aRoot : virtualItems) {
				getAllGroupCounterMap(aRoot, countersList, isFilterPipeline);
			}
			counterMaps = new ArrayList<HashMap<List<String>, String>>();
			counterMaps.add(countersList);
			break;
		default:
			break;
		}
		if (counterMaps == null) {
			return null;
		}
		// Three names, as group:counter:X or counter:group:X; only the map at index 1 yields
		// suggestions. GPU IDs are offered when X is a GPU prefix, or draw IDs when expandDraw is
		// set and X is a draw prefix or a complete GPU ID. Example with maxGID 1: "grp:cnt:gp"
		// gives ":GPU #0" and ":GPU #1".
		if (vpdFile.getCountersRevision() != 3 && nameList.size() == 3) {
			for (int i = 0; i < counterMaps.size(); i++) {
				HashMap<List<String>, String> counterMap = counterMaps.get(i);
				Iterator<List<String>> it = counterMap.keySet().iterator();
				while (it.hasNext()) {
					int matchStatus = IMatchStatus.MISS_MATCHES;
					List<String> counterList = it.next();
					if (counterMap.get(counterList).toLowerCase().trim().equals(nameList.get(0).toLowerCase().trim())) {
						matchStatus = IMatchStatus.FULL_MATCHES;
					}
					if (matchStatus == IMatchStatus.FULL_MATCHES) {
						for (int j = 0; j < counterList.size(); j++) {
							if (counterList.get(j).toLowerCase().trim().equals(nameList.get(1).toLowerCase().trim())
									&& i == 1) {
								if (!hasGrp && matchGroup(nameList.get(2).toLowerCase().trim()) == IMatchStatus.PRE_MATCHES) {
									for (int a = 0; a <= maxGID; ++a) {
										matchedSet.add(tailString + "GPU #" + a);
									}
									return matchedSet;
								}else if(!hasGrp && expandDraw && (matchDraw(nameList.get(2).toLowerCase().trim())==IMatchStatus.PRE_MATCHES  || matchGroup(nameList.get(2).toLowerCase().trim())==IMatchStatus.FULL_MATCHES)){
									for (int a = 0; a <= maxDID; ++a) {
										matchedSet.add(tailString + "Draw #" + a);
									}
									return matchedSet;
								} 
							}
						}
					}
					// Counter-first order; once set, matchStatus stays FULL_MATCHES for the rest
					// of the key list, and the loop stops at the first key where the group then
					// equals the second name.
					for (int j = 0; j < counterList.size(); j++) {
						if (counterList.get(j).toLowerCase().trim().equals(nameList.get(0).toLowerCase().trim())) {
							matchStatus = IMatchStatus.FULL_MATCHES;
						}
						if (matchStatus == IMatchStatus.FULL_MATCHES) {
							if (counterMap.get(counterList).toLowerCase().trim()
									.equals(nameList.get(1).toLowerCase().trim())) {
								if (i == 1) {
									if (!hasGrp && matchGroup(nameList.get(2).toLowerCase().trim()) == IMatchStatus.PRE_MATCHES) {
										for (int a = 0; a <= maxGID; ++a) {
											matchedSet.add(tailString + "GPU #" + a);
										}
										return matchedSet;
									}else if(!hasGrp && expandDraw && (matchDraw(nameList.get(2).toLowerCase().trim())==IMatchStatus.PRE_MATCHES  || matchGroup(nameList.get(2).toLowerCase().trim())==IMatchStatus.FULL_MATCHES)){
										for (int a = 0; a <= maxDID; ++a) {
											matchedSet.add(tailString + "Draw #" + a);
										}
										return matchedSet;
									} 
								}

								break;
							}
						}
					}
				}
			}
			return matchedSet;
		} else if (vpdFile.getCountersRevision() != 3 && nameList.size() == 2) {
			// Two names: the first is matched as a group or a counter, the second as a partial
			// name or an ID. Names containing the second but not equal to it are offered. An exact
			// match in map 1, or a complete ID, ends the search through break outer with GPU IDs,
			// draw IDs or the group's counters. Example: "grp:GPU #0" with grp in map 1 offers
			// every counter of grp, each with a leading ":".
			outer:for (int i = 0; i < counterMaps.size(); i++) {
				HashMap<List<String>, String> counterMap = counterMaps.get(i);
				Iterator<List<String>> it = counterMap.keySet().iterator();
				while (it.hasNext()) {
					int matchStatus = IMatchStatus.MISS_MATCHES;
					List<String> counterList = it.next();
					if (counterMap.get(counterList).toLowerCase().trim().equals(nameList.get(0).toLowerCase().trim())) {
						matchStatus = IMatchStatus.FULL_MATCHES;
					}
					if (matchStatus == IMatchStatus.FULL_MATCHES) {
						if (i == 1) {
							if (!hasGrp && matchGroup(nameList.get(1).toLowerCase().trim()) == IMatchStatus.PRE_MATCHES) {
								for (int a = 0; a <= maxGID; ++a) {
									matchedSet.add(tailString + "GPU #" + a);
								}
							}else if(!hasGrp && (matchGroup(nameList.get(1).toLowerCase().trim()) == IMatchStatus.FULL_MATCHES || matchDraw(nameList.get(1).toLowerCase().trim())==IMatchStatus.FULL_MATCHES)){
								for(int j=0;j<counterList.size();j++){
									matchedSet.add(tailString + counterList.get(j));
								}
								break outer;
							}else if(expandDraw && !hasDrw && matchDraw(nameList.get(1).toLowerCase().trim())==IMatchStatus.PRE_MATCHES){
								for (int a = 0; a <= maxDID; ++a) {
									matchedSet.add(tailString + "Draw #" + a);
								}
							}
						}
						for (int j = 0; j < counterList.size(); j++) {
							if ((counterList.get(j).toLowerCase().trim().contains(nameList.get(1).toLowerCase().trim()))
									&& (!counterList.get(j).toLowerCase().trim()
											.equals(nameList.get(1).toLowerCase().trim()))) {
								matchedSet.add(tailString + counterList.get(j));
							} else if (counterList.get(j).toLowerCase().trim()
									.equals(nameList.get(1).toLowerCase().trim()) && i == 1) {
								if (!hasGrp) {
									for ( int a = 0; a <= maxGID; ++a) {
										matchedSet.add(tailString + "GPU #" + a);
									}
									break outer;
								} else if(expandDraw && !hasDrw){
									for (int a = 0; a <= maxDID; ++a) {
										matchedSet.add(tailString + "Draw #" + a);
									}
									break outer;
								}
							}
						}

					}
					// Counter-first pass: once a key equals the first name, the entry's group is
					// offered if it contains the second name. An exact group match in map 1 ends
					// the search with GPU IDs when maxGID is not negative, otherwise with draw IDs
					// if allowed.
					for (int j = 0; j < counterList.size(); j++) {
						if (counterList.get(j).toLowerCase().trim().equals(nameList.get(0).toLowerCase().trim())) {
							matchStatus = IMatchStatus.FULL_MATCHES;
						}
						if (matchStatus == IMatchStatus.FULL_MATCHES) {
							String group = counterMap.get(counterList);
							if ((group.toLowerCase().trim().contains(nameList.get(1).toLowerCase().trim()))
									&& (!group.toLowerCase().trim().equals(nameList.get(1).toLowerCase().trim()))) {
								matchedSet.add(tailString + group);
							}
							if (group.toLowerCase().trim().equals(nameList.get(1).toLowerCase().trim()) && i == 1) {
								if (!hasGrp && maxGID >= 0) {
									for (int a = 0; a <= maxGID; ++a) {
										matchedSet.add(tailString + "GPU #" + a);
									}
									break outer;
								} else if (!hasDrw && expandDraw) {
									for (int a = 0; a <= maxDID; ++a) {
										matchedSet.add(tailString + "Draw #" + a);
									}
									break outer;
								}
							}
							if (i == 1) {
								if (!hasGrp && matchGroup(nameList.get(1).toLowerCase().trim()) == IMatchStatus.PRE_MATCHES) {
									for (int a = 0; a <= maxGID; ++a) {
										matchedSet.add(tailString + "GPU #" + a);
									}
								}else if(!hasGrp && (matchGroup(nameList.get(1).toLowerCase().trim()) == IMatchStatus.FULL_MATCHES || matchDraw(nameList.get(1).toLowerCase().trim())==IMatchStatus.FULL_MATCHES)){
									matchedSet.add(tailString + group);
								}else if(!hasGrp && expandDraw && matchDraw(nameList.get(1).toLowerCase().trim())==IMatchStatus.PRE_MATCHES){
									for (int a = 0; a <= maxDID; ++a) {
										matchedSet.add(tailString + "Draw #" + a);
									}
								}
							}

						}
					}

				}
			}
			return matchedSet;
		} else if (vpdFile.getCountersRevision() != 3 && nameList.size() == 1) {
			// One name that is not a complete ID. A group equal to it offers all its counters, and
			// groups or counters that only contain it are added as they are, without the ":"
			// prefix.
			if (matchGroup(nameList.get(0).toLowerCase().trim()) != IMatchStatus.FULL_MATCHES
					&& matchDraw(nameList.get(0).toLowerCase().trim()) != IMatchStatus.FULL_MATCHES) {
				for (int i = 0; i < counterMaps.size(); i++) {
					HashMap<List<String>, String> counters = counterMaps.get(i);
					Iterator<List<String>> it = counters.keySet().iterator();
					while (it.hasNext()) {
						List<String> counterList = it.next();
						String group = counters.get(counterList);
						if (group.toLowerCase().trim().equals(nameList.get(0).toLowerCase().trim())) {
							for (int j = 0; j < counterList.size(); j++) {
								matchedSet.add(tailString + counterList.get(j));
							}
							// Leaves this map after an exact group match, so its later entries are
							// not scanned.
							break;
						}
						if (group.toLowerCase().trim().contains(nameList.get(0).toLowerCase().trim())) {
							matchedSet.add(group);
						}
						for (int j = 0; j < counterList.size(); j++) {
							if (counterList.get(j).toLowerCase().trim().equals(nameList.get(0).toLowerCase().trim())) {
								matchedSet.add(tailString + group);
							}
							if (counterList.get(j).toLowerCase().trim().contains(nameList.get(0).toLowerCase().trim())) {
								if (!counterList.get(j).toLowerCase().trim().equals(nameList.get(0).toLowerCase().trim())) {
									matchedSet.add(counterList.get(j));
								}
							}
						}
					}
				}
				// GPU or draw ID lists are added last, also without the prefix; an empty or
				// partial "gpu#" counts as a prefix here.
				if (matchGroup(nameList.get(0).toLowerCase().trim()) == IMatchStatus.PRE_MATCHES) {
					for (int a = 0; a <= maxGID; ++a) {
						matchedSet.add("GPU #" + a);
					}
					return matchedSet;
				} else if (expandDraw && matchDraw(nameList.get(0).toLowerCase().trim()) == IMatchStatus.PRE_MATCHES) {
					for (int a = 0; a <= maxDID; ++a) {
						matchedSet.add("Draw #" + a);
					}
					return matchedSet;
				}
				return matchedSet;
			}
			// A complete GPU or draw id offers every group.
			for (int i = 0; i < counterMaps.size(); i++) {
				HashMap<List<String>, String> counters = counterMaps.get(i);
				for (String key : counters.values()) {
					matchedSet.add(tailString + key);
				}
			}
			return matchedSet;
		} else if (vpdFile.getCountersRevision() == 3) {
			// Revision 3 matches the whole typed path, not its segments, against the counter names
			// and full paths in the built map. It uses the single-name rules but does not stop
			// after an exact match.
			if (matchGroup(counterPath.toLowerCase().trim()) == IMatchStatus.FULL_MATCHES
					|| matchDraw(counterPath.toLowerCase().trim()) == IMatchStatus.FULL_MATCHES) {
				for (int i = 0; i < counterMaps.size(); i++) {
					HashMap<List<String>, String> counters = counterMaps.get(i);
					for (String key : counters.values()) {
						matchedSet.add(tailString + key);
					}
				}
			}
			for (int i = 0; i < counterMaps.size(); i++) {
				HashMap<List<String>, String> counterMap = counterMaps.get(i);
				Iterator<List<String>> it = counterMap.keySet().iterator();
				while (it.hasNext()) {
					List<String> counterNames = it.next();
					String fullPath = counterMap.get(counterNames);
					if (fullPath.toLowerCase().trim().equals(counterPath.toLowerCase().trim())) {
						for (int j = 0; j < counterNames.size(); j++) {
							matchedSet.add(tailString + counterNames.get(j));
						}
					}
					if (fullPath.toLowerCase().trim().contains(counterPath.toLowerCase().trim())) {
						if (!fullPath.toLowerCase().trim().equalsIgnoreCase(counterPath.toLowerCase().trim())) {
							matchedSet.add(fullPath);
						}
					}
					for (int j = 0; j < counterNames.size(); j++) {
						if (counterNames.get(j).toLowerCase().trim().equals(counterPath.toLowerCase().trim())) {
							matchedSet.add(tailString + fullPath);
						}
						if (counterNames.get(j).toLowerCase().trim().contains(counterPath.toLowerCase().trim())) {
							if (!counterNames.get(j).toLowerCase().trim().equals(counterPath.toLowerCase().trim())) {
								matchedSet.add(counterNames.get(j));
							}
						}
					}
				}
			}
			// maxGID is at most 0 here, so this adds at most "GPU #0".
			if (matchGroup(counterPath.toLowerCase().trim()) == IMatchStatus.PRE_MATCHES) {
				for (int a = 0; a <= maxGID; ++a) {
					matchedSet.add("GPU #" + a);
				}
				return matchedSet;
			} else if(expandDraw && matchDraw(counterPath.toLowerCase().trim())==IMatchStatus.PRE_MATCHES){
				for (int a = 0; a <= maxDID; ++a) {
					matchedSet.add("Draw #" + a);
				}
				return matchedSet;
			}
			return matchedSet;
		} else {
			for (int i = 0; i < counterMaps.size(); i++) {
				HashMap<List<String>, String> counters = counterMaps.get(i);
				for (String key : counters.values()) {
					matchedSet.add(tailString + key);
				}
			}
			return matchedSet;
		}
	}

	/**
	 * Walks a virtual item tree recursively; groups add no entry of their own. Each non-group item
	 * is stored as a one-element list of its name, mapped to its full path without the first
	 * character. With isFilterPipeline set, items whose full path contains PIPRPT are left out.
	 * List keys compare by content, so two items with the same name share one key and the later
	 * path replaces the earlier.
	 */
	private static void getAllGroupCounterMap(VirtualItem item, HashMap<List<String>, String> groupCounters, boolean isFilterPipeline) {
		FrameDataItem frameDataItem = (FrameDataItem) item.getData();
		String path = null; 
		if(((FrameDataItem) item.getData()).isGroup()){
			if (item.getItems().length > 0) {
				ArrayList<String> list2 = new ArrayList<String>();
				for (VirtualItem t : item.getItems()) {
					if(!((FrameDataItem) item.getData()).isGroup()){
						list2.add(((FrameDataItem) item.getData()).getName());
					}else{
						getAllGroupCounterMap( t, groupCounters, isFilterPipeline);
					}
					if(list2.size()>0){
						if(!isFilterPipeline || (isFilterPipeline && !frameDataItem.getFullPath().contains(BandwidthModelCounterNameDefinition.PIPRPT))){
							groupCounters.put(list2,frameDataItem.getFullPath().substring(1));
						}
					}
					
				}
			}
		}else{
			ArrayList<String> list = new ArrayList<String>();
			list.add(((FrameDataItem) item.getData()).getName());
			if(!isFilterPipeline || (isFilterPipeline && !frameDataItem.getFullPath().contains(BandwidthModelCounterNameDefinition.PIPRPT))){
				path = ((FrameDataItem) item.getData()).getFullPath().substring(1);
				groupCounters.put(list, path);
			}
		}
		
	}

	/**
	 * Classifies a segment against "draw#" after removing spaces and lowercasing. It is
	 * FULL_MATCHES for draw# followed by digits, and PRE_MATCHES when the normalised text is
	 * exactly "draw#" or "draw#" starts with the content as given; otherwise MISS_MATCHES. The
	 * prefix test uses the raw content, so callers lowercase first, and empty content counts as a
	 * prefix. Example: "Draw # 12" is full, "dr" a prefix, "draw#x" a miss.
	 */
	private static int matchDraw(String content) {
		String drawID = "Draw #";
		drawID = drawID.replaceAll(" ", "").toLowerCase();
		if (content.replaceAll(" ", "").toLowerCase()
				.matches(drawID + "( )*(\\d)+( )*") == true) {
			return IMatchStatus.FULL_MATCHES;
		} else if (!content.replaceAll(" ", "").toLowerCase().
				matches(drawID + "( )*$")
				&& !drawID.startsWith(content)) {
			return IMatchStatus.MISS_MATCHES;
		} else {
			return IMatchStatus.PRE_MATCHES;
		}
	}

	/**
	 * Same rules as matchDraw with "gpu#": "GPU #3" is full, "gp" or "gpu #" a prefix, and "Gp"
	 * misses because the prefix test is case-sensitive.
	 */
	public static int matchGroup(String content) {
		String groupID = "GPU #";
		groupID = groupID.replaceAll(" ", "").toLowerCase();
		if (content.replaceAll(" ", "").toLowerCase()
				.matches(groupID + "( )*(\\d)+( )*") == true) {
			return IMatchStatus.FULL_MATCHES;
		} else if (!content.replaceAll(" ", "").toLowerCase()
				.matches(groupID + "( )*$")
				&& !groupID.startsWith(content)) {
			return IMatchStatus.MISS_MATCHES;
		} else {
			return IMatchStatus.PRE_MATCHES;
		}
	}

	/**
	 * Result codes returned by matchGroup and matchDraw.
	 */
	public interface IMatchStatus {
		/** No match for appoint value */
		public static final int MISS_MATCHES = 0;
		/** Prefix for appoint value match*/
		public static final int PRE_MATCHES = 1;
		/** Full match for appoint value */
		public static final int FULL_MATCHES = 2;
	}
}
