/*
 * The chip information block of a profile: chip id, version, product id and customer id, each -1
 * until read.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

public class VpdChipInfo {

	private int fChipId = -1;
	private int fChipVersion = -1;
	private int fChipProductId = -1;
	private int fChipCustomerId = -1;

	public int getChipId() {
		return fChipId;
	}

	public void setChipId(int chipId) {
		fChipId = chipId;
	}

	public int getChipVersion() {
		return fChipVersion;
	}

	public void setChipVersion(int chipVersion) {
		fChipVersion = chipVersion;
	}

	public int getChipProductId() {
		return fChipProductId;
	}

	public void setChipProductId(int chipProductId) {
		fChipProductId = chipProductId;
	}

	public int getChipCustomerId() {
		return fChipCustomerId;
	}

	public void setChipCustomerId(int chipCustomerId) {
		fChipCustomerId = chipCustomerId;
	}
}
