/*
 * Grants the product's licensed features through the LM-X licence client. A feature is granted
 * only when the licence server checks it out; nothing else lets a caller pass.
 */
package com.zalrato.vdt.base;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.xformation.lmx.LmxClient;
import com.xformation.lmx.LmxException;
import com.xformation.lmx.LmxFeatureInfo;
import com.xformation.lmx.LmxLicenseInfo;

public class LicenseManager {

	/**
	 * Features that are licensed apart from the targets.
	 */
	public enum VLMFeature {
		NN_MODEL_COMPILER, OPENVX_CODE_GENERATOR, EXPR_VIP_SRAM_SIZE;

		public String getFeature() {
			return name();
		}
	}

	private static LicenseManager fInstance;

	private final LmxClient fClient = new LmxClient();
	/** Seats held per feature, so that check-in returns only what was checked out. */
	private final Map<String, Integer> fCheckedOut = new HashMap<String, Integer>();
	private String fErrorMessage = "";

	private LicenseManager() {
		fClient.init();
		reload();
	}

	public static synchronized LicenseManager getInstance() {
		if (fInstance == null)
			fInstance = new LicenseManager();
		return fInstance;
	}

	/**
	 * Points the client at the licence folder under VIVANTE_VIP_HOME again, after a licence file
	 * was installed there.
	 */
	public synchronized void reload() {
		String vipHome = System.getenv("VIVANTE_VIP_HOME");
		fClient.setLicensePath(new File(vipHome == null ? "" : vipHome, "license").getPath());
	}

	/**
	 * True when one of the known licences grants the feature; nothing is checked out.
	 */
	public synchronized boolean queryLicense(String feature) {
		for (LmxLicenseInfo license : getLicenseInfos()) {
			for (Object info : license.getFeatures()) {
				if (((LmxFeatureInfo) info).getFeatureName().equals(feature))
					return true;
			}
		}
		return false;
	}

	/**
	 * Checks one seat of the feature out.
	 *
	 * @param silent when false, a refusal is also written to the error output
	 * @return 0 when granted, else the licence client's status; getErrorMessage then tells why
	 */
	public synchronized int checkOutLicense(String feature, boolean silent) {
		try {
			fClient.checkout(feature, 1);
		} catch (LmxException e) {
			fErrorMessage = e.getMessage();
			if (!silent)
				System.err.println(fErrorMessage);
			return e.getStatus() != 0 ? e.getStatus() : -1;
		}
		fCheckedOut.merge(feature, 1, Integer::sum);
		fErrorMessage = "";
		return 0;
	}

	/** Returns one seat of the feature, if one is held. */
	public synchronized void checkInLicense(String feature) {
		Integer held = fCheckedOut.get(feature);
		if (held == null)
			return;
		fClient.checkin(feature, 1);
		if (held > 1)
			fCheckedOut.put(feature, held - 1);
		else
			fCheckedOut.remove(feature);
	}

	/** Why the last checkout was refused; empty after a granted one. */
	public synchronized String getErrorMessage() {
		return fErrorMessage;
	}

	public synchronized List<LmxLicenseInfo> getLicenseInfos() {
		return fClient.getLicenseInfo();
	}
}
