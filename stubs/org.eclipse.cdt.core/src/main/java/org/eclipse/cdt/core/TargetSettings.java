/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core;

/**
 * The hardware settings of one target.
 */
public class TargetSettings implements Cloneable {
	private String targetID = ""; //$NON-NLS-1$
	private long macPerCore;
	private long inBuffDepth;
	private long accumBuffDepth;
	private long convModules;
	private long dp;
	private String instructionSet = ""; //$NON-NLS-1$
	private long tpCores;
	private long tpFcLayer;
	private long l2Cache;
	private long axiSramSize;

	public String getTargetID() {
		return targetID;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}

	public long getMacPerCore() {
		return macPerCore;
	}

	public void setMacPerCore(long macPerCore) {
		this.macPerCore = macPerCore;
	}

	public long getInBuffDepth() {
		return inBuffDepth;
	}

	public void setInBuffDepth(long inBuffDepth) {
		this.inBuffDepth = inBuffDepth;
	}

	public long getAccumBuffDepth() {
		return accumBuffDepth;
	}

	public void setAccumBuffDepth(long accumBuffDepth) {
		this.accumBuffDepth = accumBuffDepth;
	}

	public long getConvModules() {
		return convModules;
	}

	public void setConvModules(long convModules) {
		this.convModules = convModules;
	}

	public long getDP() {
		return dp;
	}

	public void setDP(long dp) {
		this.dp = dp;
	}

	public String getInstructionSet() {
		return instructionSet;
	}

	public void setInstructionSet(String instructionSet) {
		this.instructionSet = instructionSet;
	}

	public long getTPCores() {
		return tpCores;
	}

	public void setTPCores(long tpCores) {
		this.tpCores = tpCores;
	}

	public long getTpFcLayer() {
		return tpFcLayer;
	}

	public void setTpFcLayer(long tpFcLayer) {
		this.tpFcLayer = tpFcLayer;
	}

	public long getL2Cache() {
		return l2Cache;
	}

	public void setL2Cache(long l2Cache) {
		this.l2Cache = l2Cache;
	}

	public long getAXISRAMSize() {
		return axiSramSize;
	}

	public void setAXISRAMSize(long axiSramSize) {
		this.axiSramSize = axiSramSize;
	}

	/** A copy of these settings. */
	@Override
	public TargetSettings clone() {
		try {
			return (TargetSettings) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
