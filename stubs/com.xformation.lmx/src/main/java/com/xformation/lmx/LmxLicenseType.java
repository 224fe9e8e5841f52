/* Stand-in for the LM-X licence client, written from this project's callers; its licence server always refuses. */
package com.xformation.lmx;

/**
 * The kinds of licence.
 */
public enum LmxLicenseType {
	LMX_TYPE_TRIAL
}
