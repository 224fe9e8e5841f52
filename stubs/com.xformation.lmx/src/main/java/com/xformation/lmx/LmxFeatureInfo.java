/* Stand-in for the LM-X licence client, written from this project's callers; its licence server always refuses. */
package com.xformation.lmx;

/**
 * One feature a licence grants. Nothing builds one: the licence server grants none.
 */
public class LmxFeatureInfo {
	private String featureName;
	private LmxLicenseType licenseType;
	private String endDate;

	private LmxFeatureInfo() {
	}

	public String getFeatureName() {
		return featureName;
	}

	public LmxLicenseType getLicenseType() {
		return licenseType;
	}

	/** The last day of the feature, as yyyy-mm-dd. */
	public String getEndDate() {
		return endDate;
	}
}
