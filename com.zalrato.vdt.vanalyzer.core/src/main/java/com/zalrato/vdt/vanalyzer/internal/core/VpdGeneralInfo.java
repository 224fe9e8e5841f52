/*
 * Mutable holder for seven descriptive strings, each set independently and returned exactly as
 * given. A getter returns null until its setter has been called, and no value is checked or
 * converted.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

public class VpdGeneralInfo {
    public VpdGeneralInfo() {

    }

	public String getVpdCompany () {
		return fVpdCompany;
	}

	/**
	 * Returns the value stored by setVpdVersion.
	 */
	public String getVPVersion () {
		return fVpdVersion;
	}

	/**
	 * Returns the value stored by setVpdRevision, which writes this same field.
	 */
	public String getVpdReversion () {
		return fVpdReversion;
	}

	public String getVpdRenderer () {
		return fVpdRenderer;
	}

	public String getVpdDriver () {
		return fVpdDriver;
	}

	public String getVpdDriverMode () {
		return fVpdDriverMode;
	}

	public String getVpdScreenSize () {
		return fVpdScreenSize;
	}

    public void setVpdCompany(String vpdCompany) {
        this.fVpdCompany = vpdCompany;
    }

    public void setVpdVersion(String vpdVersion) {
        this.fVpdVersion = vpdVersion;
    }

    public void setVpdRevision(String vpdRevision) {
        this.fVpdReversion = vpdRevision;
    }

    public void setVpdRenderer(String vpdRenderer) {
        this.fVpdRenderer = vpdRenderer;
    }

    public void setVpdDriver(String vpdDriver) {
        this.fVpdDriver = vpdDriver;
    }

    public void setVpdDriverMode(String vpdDriverMode) {
        this.fVpdDriverMode = vpdDriverMode;
    }

    public void setVpdScreenSize(String vpdScreenSize) {
        this.fVpdScreenSize = vpdScreenSize;
    }

	private String fVpdCompany;
	private String fVpdVersion;
	private String fVpdReversion;
	private String fVpdRenderer;
	private String fVpdDriver;
	private String fVpdDriverMode;
	private String fVpdScreenSize;
}
