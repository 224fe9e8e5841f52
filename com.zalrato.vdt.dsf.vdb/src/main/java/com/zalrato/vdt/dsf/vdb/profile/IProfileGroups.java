/*
 * Constant-only interface naming the profiling counter groups and, in one nested enum per group,
 * the counters each group reports.
 */
package com.zalrato.vdt.dsf.vdb.profile;

public interface IProfileGroups
{

	/**
	 * Holds the same six names in the same order as GROUP, so GROUP.X.ordinal() indexes the
	 * matching string here and a new group must be added to both.
	 */
	public static final String[] groupNames = { "FE", "TX", "PS", "MC", "HI", "L2" };

	public enum GROUP
	{
		FE,
		TX,
		PS,
		MC, 
		HI,
		L2
	}

	/**
	 * Counters are listed in a fixed order that ordinal() follows, so inserting a constant shifts
	 * the ordinals of every later one.
	 */
	public enum L2
	{
		AXI0_READ_REQ,
		TOTAL_AXI0_READ_REQ,
		AXI1_READ_REQ,
		TOTAL_AXI0_WRITE_REQ,
		TOTAL_AXI1_WRITE_REQ,
		TOTAL_READ_TRANSACTION_AXI0,
		TOTAL_READ_TRANSACTION_AXI1,			
		TOTAL_WRITE_TRANSACTION_AXI0,
		TOTAL_WRITE_TRANSACTION_AXI1,			
		AXI0_MIN_LATENCY,
		AXI0_MAX_LATENCY,
		AXI0_TOTAL_LATENCY,
		AXI0_SAMPLE,
		AXI1_MIN_LATENCY,
		AXI1_MAX_LATENCY,
		AXI1_TOTAL_LATENCY,
		AXI1_SAMPLE
	}

	public enum HI
	{
		HI0_READ_8B,
		HI0_WRITE_8B,
		HI0_READ, 
		HI0_WRITE,
		HI0_AXI_CYCLE_READ_REQ_STALL,
		HI0_AXI_CYCLE_WRITE_REQ_STALL,
		HI0AXI_CYCLE_WRITE_DATA_STALL,		
		HI1_READ_8B,
		HI1_WRITE_8B,
		HI1_READ,
		HI1_WRITE,
		HI1_AXI_CYCLE_READ_REQ_STALL,
		HI1_AXI_CYCLE_WRITE_REQ_STALL,
		HI1AXI_CYCLE_WRITE_DATA_STALL,
		TOTAL_CYCLE,
		ToTAL_IDLE_CYCLE,
		TOTAL_READ_8B,
		TOTAL_WRITE_8B
	}

	public enum FE
	{
		STALL,
		STARVE,
		PROCESSING
	}

	public enum TX
	{
		BILINEAR_REQ,
		TRILINEAR_REQ,			
		DISCARDED_REQ,
		TEXTURE_REQ,
		MC0_REQ_BYTE,
		MC1_REQ_BYTE,
		MC0_MISS,
		MC1_MISS,
	}

	public enum PS
	{
		INSTRUCTION, 
		BRANCH_INST,
		TEXLD_INST,
		NON_IDLE_STARVE,
		STARVE,
		STALL,
		PROCESSING,
		SHADER_CYCLE
	}

	public enum MC
	{		
		BUNDLE_OF_DEBUG_SIGNALS,
		READ_REQ_8B_FROM_OTHER_PIPELINE,		
		READ_REQ_8B_SENT_OUT_FROM_OTHER_PIPELINE,		
		WRITE_REQ_8B_FROM_OTHER_PIPELINE,		
		READ_REQ_FROM_OTHER_PIPELINE,		
		WRITE_REQ_FROM_OTHER_PIPELINE,		
		MIN_LATENCY,			
		MAX_LATENCY,
		LATENCY,		
		SAMPLE					
	}
}
