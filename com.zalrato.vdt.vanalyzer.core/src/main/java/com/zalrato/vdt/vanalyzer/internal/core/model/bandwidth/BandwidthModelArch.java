/*
 * Wraps an array of float counters as architecture data and is flagged valid only when the array
 * is non-null and non-empty.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

public class BandwidthModelArch {
	// true once arch data has been given
	private boolean validate = false;
	
	private BandwidthModelFloatCounter bwArchData[];
	
	public BandwidthModelArch(BandwidthModelFloatCounter bwArchData[])
	{
		if (bwArchData != null && bwArchData.length != 0) {
			this.bwArchData = bwArchData;
		} else {
			return;
		}
		validate = true;
	}
}
