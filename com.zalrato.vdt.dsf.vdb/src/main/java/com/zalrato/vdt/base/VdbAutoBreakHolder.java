/*
 * Holds whether a VDB debug session stops by itself when the target starts (auto break), in one
 * instance shared by the launch and the controls that decide whether to send the first continue.
 */
package com.zalrato.vdt.base;

public class VdbAutoBreakHolder {

	private static final VdbAutoBreakHolder fInstance = new VdbAutoBreakHolder();

	private volatile boolean fAutoBreak = false;

	private VdbAutoBreakHolder() {
	}

	public static VdbAutoBreakHolder getInstance() {
		return fInstance;
	}

	public boolean getAutoBreak() {
		return fAutoBreak;
	}

	public void setAutoBreak(boolean autoBreak) {
		fAutoBreak = autoBreak;
	}
}
