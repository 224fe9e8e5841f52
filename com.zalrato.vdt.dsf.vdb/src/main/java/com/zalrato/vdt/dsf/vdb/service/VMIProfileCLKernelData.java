/*
 * Holds per-kernel profile totals parsed in the constructor from one VMIProfileInfoDescriptor.
 * Every core descriptor is walked, and the counters of the PS and HI groups are summed across
 * cores into the fields, which the getters only read. VMIProfileCLKernelStats then adds these
 * values up over many kernels.
 */
package com.zalrato.vdt.dsf.vdb.service;

import com.zalrato.vdt.dsf.vdb.profile.IProfileGroups;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoCoreDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoGroupDescriptor;

public class VMIProfileCLKernelData {
	private String index;
	private String name;
	private String type;

	private long cycle = 0;
	private long idleCycle = 0;
	private long readBandWidth = 0;
	private long writeBandWidth = 0;
	private long bandWidth = 0;
	private long gpuCount = 0;
	
	private long instruction = 0;
	
	public VMIProfileCLKernelData(VMIProfileInfoDescriptor inDesc) {
		parse(inDesc);
	}
	
	private void parse(VMIProfileInfoDescriptor inDesc) {
		index = inDesc.getIndex();
		name = inDesc.getName();
		type = inDesc.getType();
		
		VMIProfileInfoCoreDescriptor[] coreDescs = inDesc.getCoreDescriptors();
		// gpuCount is the number of core descriptors, whatever their cid values.
		gpuCount = coreDescs.length;
		
		for (int k=0; k<coreDescs.length; k++)
		{
			VMIProfileInfoCoreDescriptor coreDesc= coreDescs[k];
			VMIProfileInfoGroupDescriptor[] groupDescs = coreDesc.getGroupDescs();
			int gpu = Integer.parseInt(coreDesc.getCid());
			for (int i = 0; i< groupDescs.length; i++)
			{
				VMIProfileInfoGroupDescriptor groupDesc = groupDescs[i];
				String groupName = groupDesc.getName();
				// only the PS and HI groups contribute to the kernel data
				if (groupName.equals(IProfileGroups.groupNames[IProfileGroups.GROUP.FE.ordinal()]))
				{
				}
				else if (groupName.equals(IProfileGroups.groupNames[IProfileGroups.GROUP.TX.ordinal()]))
				{
				}
				else if (groupName.equals(IProfileGroups.groupNames[IProfileGroups.GROUP.PS.ordinal()]))
				{
					String num = groupDesc.getNumber(IProfileGroups.PS.INSTRUCTION.ordinal());
					long tempValue = Long.parseLong(num);
					// A negative counter contributes -1 rather than its own value, so a reading of
					// -5 lowers the sum by 1. Long.parseLong throws NumberFormatException for a
					// non-numeric counter, and the exception escapes the constructor.
					tempValue = tempValue >= 0 ? tempValue : -1;
					instruction += tempValue;
				}
				else if (groupName.equals(IProfileGroups.groupNames[IProfileGroups.GROUP.MC.ordinal()]))
				{
				}
				else if (groupName.equals(IProfileGroups.groupNames[IProfileGroups.GROUP.HI.ordinal()]))
				{
					long tempValue;
					tempValue = Long.parseLong(groupDesc.getNumber(IProfileGroups.HI.TOTAL_CYCLE.ordinal()));
					tempValue = tempValue >= 0 ? tempValue : -1;
					cycle += tempValue;
					
					tempValue = Long.parseLong(groupDesc.getNumber(IProfileGroups.HI.ToTAL_IDLE_CYCLE.ordinal()));
					tempValue = tempValue >= 0 ? tempValue : -1;
					idleCycle += tempValue;
					
					// Read and write counters are multiplied by 8 before summing, so a count of
					// 100 adds 800. A negative product contributes -1, as with the other counters.
					tempValue = Long.parseLong(groupDesc.getNumber(IProfileGroups.HI.HI0_READ_8B.ordinal())) * 8;
					tempValue = tempValue >= 0 ? tempValue : -1;
					readBandWidth += tempValue;

					tempValue = Long.parseLong(groupDesc.getNumber(IProfileGroups.HI.HI0_WRITE_8B.ordinal())) * 8;
					tempValue = tempValue >= 0 ? tempValue : -1;
					writeBandWidth += tempValue;
					// Recomputed after every HI group, so bandWidth always equals the read plus
					// write totals so far; for example, 800 read and 400 write give 1200.
					bandWidth = readBandWidth + writeBandWidth;
				}
				else if (groupName.equals(IProfileGroups.groupNames[IProfileGroups.GROUP.L2.ordinal()]))
				{
				}
			}
		}
	}
	
	public String getIndex() {
		return index;
	}
	
	public String getName() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public long getCycle() {
		return cycle;
	}
	public long getIdleCycle() {
		return idleCycle;
	}
	public long getReadBandWidth() {
		return readBandWidth;
	}
	public long getWriteBandWidth() {
		return writeBandWidth;
	}
	public long getTotalBandWidth() {
		return bandWidth;
	}
	
	public long getInstruction() {
		return instruction;
	}
	
	public long getGpuCount() {
		return gpuCount;
	}

}
