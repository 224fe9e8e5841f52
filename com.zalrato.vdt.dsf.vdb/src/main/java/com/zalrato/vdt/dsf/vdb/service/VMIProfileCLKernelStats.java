/*
 * Sums the per-kernel values from a list of VMIProfileCLKernelData once, in the constructor, and
 * exposes the totals through getters.
 */
package com.zalrato.vdt.dsf.vdb.service;

import java.util.ArrayList;

public class VMIProfileCLKernelStats {
	
	private int count;
	private long totalCycle = 0;
	private long totalIdleCycle = 0;
	private long totalReadBandWidth = 0L;
	private long totalWriteBandWidth = 0L;
	private long totalBandWidth = 0;
	private long gpuCount = 0;
	private long totalInstruction = 0;
	
	public VMIProfileCLKernelStats(ArrayList<VMIProfileCLKernelData> obDatas) {
		parse(obDatas);
	}
	
	/**
	 * Sets the count and every total to zero. parse runs only from the constructor, so after this
	 * call the getters return zeros.
	 */
	public void reset() {
        this.count = 0;
    	this.totalCycle =0;
    	this.totalIdleCycle =0;
    	this.totalReadBandWidth =0;
    	this.totalWriteBandWidth =0;
    	this.totalBandWidth =0;
    	this.gpuCount =0;
    	this.totalInstruction =0;
	}

	private void parse(ArrayList<VMIProfileCLKernelData> obDatas) {
		// count is the list size, so an empty list leaves the count and all totals at 0, and a
		// null list throws NullPointerException.
		count = obDatas.size();
		final int num = count;
		VMIProfileCLKernelData data;
        for (int i = 0; i < num; i++) {
        	data = obDatas.get(i);
            // Each total is a plain long sum, so a kernel value of -1 lowers the total by one.
            totalCycle += data.getCycle();
            totalIdleCycle += data.getIdleCycle();
            totalReadBandWidth += data.getReadBandWidth();
            totalWriteBandWidth += data.getWriteBandWidth();
            totalBandWidth += data.getTotalBandWidth();
            totalInstruction += data.getInstruction();
            // gpu count should be a constant, keep the largest one
            gpuCount = gpuCount < data.getGpuCount() ? data.getGpuCount() : gpuCount;
        }
	}
	
	public long getTotalCycle() {
		return totalCycle;
	}

	public long getTotalIdleCycle() {
		return totalIdleCycle;
	}

	public long getTotalBandWidth() {
		return totalBandWidth;
	}

	public long getGpuCount() {
		return gpuCount;
	}

	public int getCount() {
		return count;
	}
	
	public long getTotalReadBandWidth() {
		return totalReadBandWidth;
	}
	
	public long getTotalWriteBandWidth() {
		return totalWriteBandWidth;
	}
	
	public long getTotalInstruction() {
		return totalInstruction;
	}
}
