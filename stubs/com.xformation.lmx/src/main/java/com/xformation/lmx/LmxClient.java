/* Stand-in for the LM-X licence client, written from this project's callers; its licence server always refuses. */
package com.xformation.lmx;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of the licence server. This stand-in has no licence server behind it: every checkout
 * is refused and no licence is known, whatever licence path is set.
 */
public class LmxClient {
	/** The status the refusals carry: no licence server answered. */
	public static final int LMX_NO_NETWORK = 6;

	private String licensePath;

	public void init() {
	}

	/** Where the client looks for licence files. */
	public void setLicensePath(String licensePath) {
		this.licensePath = licensePath;
	}

	/**
	 * Asks for count seats of the feature.
	 *
	 * @throws LmxException always: the licence server refuses
	 */
	public void checkout(String feature, int count) throws LmxException {
		throw new LmxException(LMX_NO_NETWORK, "License for feature " + feature //$NON-NLS-1$
				+ " could not be checked out: no license server answered (license path: " + licensePath + ")"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void checkin(String feature, int count) {
	}

	/** The licences the server knows: none. */
	public List<LmxLicenseInfo> getLicenseInfo() {
		return new ArrayList<LmxLicenseInfo>();
	}
}
