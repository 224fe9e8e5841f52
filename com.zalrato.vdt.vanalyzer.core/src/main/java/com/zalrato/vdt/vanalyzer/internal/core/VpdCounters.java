/*
 * The counters of one group, in file order.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import java.util.ArrayList;
import java.util.List;

public class VpdCounters {

	private final List<VpdCounter> fVpdCounters = new ArrayList<VpdCounter>();

	public void addVpdCounter(VpdCounter counter) {
		fVpdCounters.add(counter);
	}

	public List<VpdCounter> getVpdCounters() {
		return fVpdCounters;
	}
}
