/*
 * Builds a bandwidth-model group from VpdGroup data. Each constructor gathers counter id/value
 * pairs into a rectangular input table with one row per group instance. It then allocates an
 * output table of empty float counters with one extra row and one column per model counter. The
 * four constructors differ only in how rows are assembled: one leaf group, two leaf groups joined
 * into one row, an array of same-id instances, or paired lists that interleave sub-groups. Any
 * rejected input returns early, leaving validate false and the tables possibly null, so callers
 * must check validate() before using the getters. The object is also the argument of the native
 * getBandwidthModelGroupData call.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

import com.zalrato.vdt.vanalyzer.core.BandwidthModelCounterNameDefinition;
import com.zalrato.vdt.vanalyzer.internal.core.VpdCounter;
import com.zalrato.vdt.vanalyzer.internal.core.VpdGroup;

import java.util.ArrayList;
import java.util.List;

public class BandwidthModelGroup {
	/**
	 * Set true only as the last step of a constructor, so it reports whether every table was fully
	 * built.
	 */
	private boolean				 		         validate		   = false;
	/**
	 * Stays -1 until a constructor reads a group id; getOutputCounterData compares its bits 16 to
	 * 23 with each output counter id.
	 */
	private int 						         groupId 		   = -1;
	/**
	 * Rows are group instances and columns are counters in the order the VpdGroup lists them;
	 * every row has the width of row 0.
	 */
	private BandwidthModelIntCounter[][]         bwCounterDataIn;
	/**
	 * Has one more row than the input table and a column for every counter the model defines.
	 */
	private BandwidthModelFloatCounter[][]       bwCounterDataOut;
	
	/**
	 * Nested groups built from sub-groups; stays null unless one of the multi-group constructors
	 * completes.
	 */
	private BandwidthModelGroup[]                bwGroupData;
	
	public BandwidthModelGroup(VpdGroup vpdGroup) {
		// Only a leaf group with no sub-groups is accepted; a group with children is rejected and
		// stays invalid.
		if (vpdGroup == null || vpdGroup.getSubVpdGroupCount() != 0) {
			return;
		}

		groupId = vpdGroup.getVpdGroupId();

		List<BandwidthModelIntCounter> intCounters = new ArrayList<>();
		List<VpdCounter> vpdCounters = vpdGroup.getVpdCounters().getVpdCounters();
		// A group with no counters yields no table, and validate stays false.
		if (vpdCounters.size() == 0) {
			return;
		}
		for (VpdCounter vpdCounter : vpdCounters) {
			// Each value is cast to int before being stored in the counter's long field.
			intCounters.add(new BandwidthModelIntCounter(vpdCounter.getVpdCounterId(), (int) vpdCounter.getValue()));
		}

		// A single instance gives a one-row input table.
		bwCounterDataIn = new BandwidthModelIntCounter[1][intCounters.size()];
		for (int i = 0; i < intCounters.size(); i++) {
			bwCounterDataIn[0][i] = intCounters.get(i);
		}
		
		// Example: one input row gives two output rows, each as wide as
		// getBandwidthModelCounterTotalNum.
		bwCounterDataOut = new BandwidthModelFloatCounter[bwCounterDataIn.length + 1][BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum()];
		for (int i = 0; i < bwCounterDataIn.length + 1; i++) {
			for (int j = 0; j < BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum(); j++) {
				bwCounterDataOut[i][j] = new BandwidthModelFloatCounter();
			}
		}

		validate = true;
	}

	public BandwidthModelGroup(VpdGroup vpdGroup1, VpdGroup vpdGroup2) {
		if (vpdGroup1 == null || vpdGroup1.getSubVpdGroupCount() != 0) {
			return;
		}

		groupId = vpdGroup1.getVpdGroupId();

		List<BandwidthModelIntCounter> intCounters = new ArrayList<>();
		// Row 0 holds the first group's counters followed by the second group's, so its width is
		// the sum of both counts; if either list is empty, construction aborts.
		List<VpdCounter> vpdCounters1 = vpdGroup1.getVpdCounters().getVpdCounters();
		if (vpdCounters1.size() == 0) {
			return;
		}
		for (VpdCounter vpdCounter : vpdCounters1) {
			intCounters.add(new BandwidthModelIntCounter(vpdCounter.getVpdCounterId(),(int)vpdCounter.getValue()));
		}
		List<VpdCounter> vpdCounters2 = vpdGroup2.getVpdCounters().getVpdCounters();
		if (vpdCounters2.size() == 0) {
			return;
		}
		for (VpdCounter vpdCounter : vpdCounters2) {
			intCounters.add(new BandwidthModelIntCounter(vpdCounter.getVpdCounterId(),(int)vpdCounter.getValue()));
		}

		bwCounterDataIn = new BandwidthModelIntCounter[1][intCounters.size()];
		for (int i = 0; i < intCounters.size(); i++) {
			bwCounterDataIn[0][i] = intCounters.get(i);
		}

		bwCounterDataOut = new BandwidthModelFloatCounter[bwCounterDataIn.length + 1][BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum()];
		for (int i = 0; i < bwCounterDataIn.length + 1; i++) {
			for (int j = 0; j < BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum(); j++) {
				bwCounterDataOut[i][j] = new BandwidthModelFloatCounter();
			}
		}

		validate = true;
	}

	/**
	 * Treats each array element as one instance of the same group, with one input row each, and
	 * recursively builds a nested group from any instance's sub-groups.
	 */
	public BandwidthModelGroup(VpdGroup[] vpdGroups) {
		if (vpdGroups == null || vpdGroups.length == 0) {
			return;
		}
				
		List<BandwidthModelGroup> bwGroups =  new ArrayList<>();
		List<List<BandwidthModelIntCounter>> intCounters = new ArrayList<>();
		for (int i = 0; i < vpdGroups.length; i++) {
			VpdGroup vpdGroup = vpdGroups[i];
			if (null == vpdGroup) {
				return;
			}

			// Every element must carry the id of the first one; a different id aborts, so mixed
			// arrays stay invalid.
			if (groupId != -1 && groupId != vpdGroup.getVpdGroupId()){
				return;
			}
			
			groupId = vpdGroup.getVpdGroupId();
			
			List<BandwidthModelIntCounter> intCounter = new ArrayList<>();
			for (VpdCounter vpdCounter : vpdGroup.getVpdCounters().getVpdCounters()) {
				intCounter.add(new BandwidthModelIntCounter(vpdCounter.getVpdCounterId(), (int) vpdCounter.getValue()));
			}
			intCounters.add(intCounter);
				
			// The nested group is kept even if its own validate() ends false.
			if (vpdGroup.getSubVpdGroupCount() > 0) {
				bwGroups.add(new BandwidthModelGroup(vpdGroup.getSubVpdGroups().toArray(new VpdGroup[vpdGroup.getSubVpdGroups().size()])));
			}			
		}			
					
		// Width is taken from row 0; the loop runs from the last row down and aborts on the first
		// row whose length differs, leaving the output table null.
		bwCounterDataIn = new BandwidthModelIntCounter[intCounters.size()][intCounters.get(0).size()];
		for (int i = intCounters.size() - 1; i >= 0; i--) {					
			if (intCounters.get(0).size() != intCounters.get(i).size()) {
				return;
			}

			for (int j = 0; j < intCounters.get(0).size(); j++) {
				bwCounterDataIn[i][j] = intCounters.get(i).get(j);
			}
		}
			
		bwCounterDataOut = new BandwidthModelFloatCounter[bwCounterDataIn.length + 1][BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum()];
		for (int i = 0; i < bwCounterDataIn.length + 1; i++) {
			for (int j = 0; j < BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum(); j++) {
				bwCounterDataOut[i][j] = new BandwidthModelFloatCounter();
			}
		}
			
		bwGroupData = bwGroups.toArray(new BandwidthModelGroup[bwGroups.size()]);
			
		validate = true;
	}
	
	/**
	 * Pairs otherVpdGroups[i] with vpdGroups[i] to form row i, then appends counters from the
	 * vpdGroups entries at positions i, i+n, i+2n and so on, where n is otherVpdGroups.size().
	 */
	public BandwidthModelGroup(List<VpdGroup> vpdGroups, List<VpdGroup> otherVpdGroups){
		if (vpdGroups == null || vpdGroups.size() == 0 ||
			otherVpdGroups == null || otherVpdGroups.size() == 0) {
			return;
		}
		
		ArrayList<Integer> SHGroupIds = BandwidthModelCounterNameDefinition.getSHGroupIds();
		boolean isSHGroup = false;
		// Whether this is an SH group is decided from the first entry only, by setting the top
		// five bits of its id before the lookup in getSHGroupIds.
		if (SHGroupIds != null && SHGroupIds.contains(vpdGroups.get(0).getVpdGroupId() | 0xf8000000)) {
			isSHGroup = true;
		}
		List<BandwidthModelGroup> bwGroups =  new ArrayList<>();
		List<List<BandwidthModelIntCounter>> intCounters = new ArrayList<>();
		for (int i = 0; i < otherVpdGroups.size(); i++) {
			VpdGroup vpdGroup1 = vpdGroups.get(i);
			VpdGroup vpdGroup2 = otherVpdGroups.get(i);
			if (null == vpdGroup1) {
				return;
			}
			
			groupId = vpdGroup1.getVpdGroupId();
			
			if (isSHGroup) {
				// For SH groups the id is taken from the counter id named SH instead, before the
				// low-24-bit mask.
				groupId = BandwidthModelCounterNameDefinition.getCounterIdByName("SH");  
			}
			// keep only the low 24 bits of the group id
			groupId = groupId & 0x00ffffff;

			List<BandwidthModelIntCounter> intCounter = new ArrayList<>();
			for (VpdCounter vpdCounter : vpdGroup2.getVpdCounters().getVpdCounters()) {
				intCounter.add(new BandwidthModelIntCounter(vpdCounter.getVpdCounterId(), (int) vpdCounter.getValue()));
			}
			
			// Example: 6 entries in vpdGroups and 2 in otherVpdGroups give 3 sub-groups per row,
			// so row 1 takes counters from vpdGroups entries 1, 3 and 5.
			int subGroupCount = vpdGroups.size() / otherVpdGroups.size();
			for (int j = 0; j < subGroupCount; j++) {
				VpdGroup vpdSubGroup = vpdGroups.get(j * otherVpdGroups.size() + i);
				for (VpdCounter vpdCounter : vpdSubGroup.getVpdCounters().getVpdCounters()) {
					intCounter.add(new BandwidthModelIntCounter(vpdCounter.getVpdCounterId(), (int) vpdCounter.getValue()));
				}
			}
			
			intCounters.add(intCounter);
		}
					
		bwCounterDataIn = new BandwidthModelIntCounter[intCounters.size()][intCounters.get(0).size()];
		for (int i = intCounters.size() - 1; i >= 0; i--) {					
			if (intCounters.get(0).size() != intCounters.get(i).size()) {
				return;
			}

			for (int j = 0; j < intCounters.get(0).size(); j++) {
				bwCounterDataIn[i][j] = intCounters.get(i).get(j);
			}
		}
			
		bwCounterDataOut = new BandwidthModelFloatCounter[bwCounterDataIn.length + 1][BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum()];
		for (int i = 0; i < bwCounterDataIn.length + 1; i++) {
			for (int j = 0; j < BandwidthModelCounterNameDefinition.getBandwidthModelCounterTotalNum(); j++) {
				bwCounterDataOut[i][j] = new BandwidthModelFloatCounter();
			}
		}
			
		bwGroupData = bwGroups.toArray(new BandwidthModelGroup[bwGroups.size()]);
			
		validate = true;
	}
	
	public boolean validate() {
		return validate;
	}
	
	/**
	 * Returns new lists that refer to the same counter objects, one list per output row; it needs
	 * validate() to be true, since the table may be null.
	 */
	public List<List<BandwidthModelFloatCounter>> getOutputCounterData(){
		List<List<BandwidthModelFloatCounter>> bwCounter = new ArrayList<>();
		for (int i = 0; i < bwCounterDataOut.length; i++) {
			List<BandwidthModelFloatCounter> rowCounters = new ArrayList<>();
			for (int j = 0; j < bwCounterDataOut[i].length; j++) {
				// A counter is kept when its id is set and either the group id has bits 16 to 23
				// all set, which keeps every counter, or those bits match the counter id's; for
				// example, group 0x00120005 keeps 0x00120001 and drops 0x00130001.
				if (bwCounterDataOut[i][j].getCounterId() != -1 && ((groupId & 0x00ff0000) == 0x00ff0000 || (bwCounterDataOut[i][j].getCounterId() & 0x00ff0000) == (groupId & 0x00ff0000))) {
					rowCounters.add(bwCounterDataOut[i][j]);
				}
			}
			bwCounter.add(rowCounters);
		}
		
		return bwCounter;
	}
	
	public List<List<BandwidthModelIntCounter>> getInputCounterData(){
		List<List<BandwidthModelIntCounter>> bwCounter = new ArrayList<>();
		for (int i = 0; i < bwCounterDataIn.length; i++) {
			List<BandwidthModelIntCounter> rowCounters = new ArrayList<>();
			for (int j = 0; j < bwCounterDataIn[i].length; j++) {
				// Ids of -1 mark unset counters and are left out, so rows may differ in length.
				if (bwCounterDataIn[i][j].getCounterId() != -1) {
					rowCounters.add(bwCounterDataIn[i][j]);
				}
			}
			bwCounter.add(rowCounters);
		}
				
		return bwCounter;
	}
	
}
