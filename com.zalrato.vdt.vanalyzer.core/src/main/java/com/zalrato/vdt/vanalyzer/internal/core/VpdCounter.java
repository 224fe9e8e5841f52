/*
 * One counter of a group: its id (the tag read from the file) and its value. Values are kept
 * unsigned, so a stored -1 reads back as 4294967295. Counters of the information group and the
 * shader source counters hold a string instead.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.IVpdCounter;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;

public class VpdCounter implements IVpdCounter {

	private int fVpdCounterId;
	private long fValue = 0;
	private String fStringValue;

	public VpdCounter(int counterId) {
		fVpdCounterId = counterId;
	}

	public int getVpdCounterId() {
		return fVpdCounterId;
	}

	/**
	 * True for the string counters: those of the information group and the shader sources.
	 */
	public boolean isStringValue() {
		return (fVpdCounterId & 0xFFFF0000) == VpdConstants.VPG_INFO.intValue()
				|| fVpdCounterId == VpdConstants.VPC_PVSSOURCE.intValue()
				|| fVpdCounterId == VpdConstants.VPC_PPSSOURCE.intValue();
	}

	public long getValue() {
		return fValue;
	}

	public void setValue(int value) {
		fValue = value & 0xFFFFFFFFL;
	}

	public void setStringValue(String value) {
		fStringValue = value;
	}
}
