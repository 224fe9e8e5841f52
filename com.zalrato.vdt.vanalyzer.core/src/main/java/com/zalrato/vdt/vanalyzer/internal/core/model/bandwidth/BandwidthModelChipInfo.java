/*
 * Holds the chip identity int counters used to look up the architecture id, flagged valid only for
 * a non-empty array.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

public class BandwidthModelChipInfo {
	// true once chip info data has been given
	private boolean validate = false;
	
	private BandwidthModelIntCounter bwArchData[];
	
	public BandwidthModelChipInfo(BandwidthModelIntCounter bwArchData[])
	{
		if (bwArchData != null && bwArchData.length != 0) {
			this.bwArchData = bwArchData;
		} else {
			return;
		}
		validate = true;
	}
}
