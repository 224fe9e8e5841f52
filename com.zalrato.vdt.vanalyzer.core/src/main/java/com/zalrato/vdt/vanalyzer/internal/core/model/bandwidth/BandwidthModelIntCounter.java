/*
 * Holds one counter's id and value for the bandwidth model; an id of -1 marks it unset, and the
 * value can be replaced after construction.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

public class BandwidthModelIntCounter {
	private int  counterId = -1;
	private long counterValue;

	public BandwidthModelIntCounter(int counterId, long counterValue) {
		this.counterId = counterId;
		this.counterValue = counterValue;
	}

	public int getCounterId() {
		return counterId;
	}
	public long getCounterValue() {
		return counterValue;
	}	
	public void setCounterValue(long value) {
		counterValue = value;
	}
}
