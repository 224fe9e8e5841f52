/*
 * Pairs a counter id with its float value and has no setters; the no-argument constructor leaves
 * both fields at -1.
 */
package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

public class BandwidthModelFloatCounter {
	private int counterId = -1;
	private float counterValue = -1;
	
	public BandwidthModelFloatCounter(int counterId,float counterValue)
	{
		this.counterId = counterId;
		this.counterValue = counterValue;
	}
	
	public BandwidthModelFloatCounter(){}
	
	public int getCounterId() { return counterId; }
	public float getCounterValue() { return counterValue; }
}
