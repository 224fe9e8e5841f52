/* Stand-in for the LM-X licence client, written from this project's callers; its licence server always refuses. */
package com.xformation.lmx;

/**
 * One feature a licence grants.
 */
public class LmxFeatureInfo {
	private final String featureName;
	private final LmxLicenseType licenseType;
	private final String endDate;

	public LmxFeatureInfo(String featureName, LmxLicenseType licenseType, String endDate) {
		this.featureName = featureName;
		this.licenseType = licenseType;
		this.endDate = endDate;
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
