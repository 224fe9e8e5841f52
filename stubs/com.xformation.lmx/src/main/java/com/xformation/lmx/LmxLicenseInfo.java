/* Stand-in for the LM-X licence client, written from this project's callers; its licence server always refuses. */
package com.xformation.lmx;

import java.util.ArrayList;
import java.util.List;

/**
 * A licence and the features it grants.
 */
public class LmxLicenseInfo {
	private final List<LmxFeatureInfo> features = new ArrayList<LmxFeatureInfo>();

	public List<LmxFeatureInfo> getFeatures() {
		return features;
	}
}
