/*
 * The figures of the target a VDB session runs on, as the profile views read them: taken from the
 * debugger's -target-info answer when the session starts. The views may adjust the TP FC layer and
 * the NN FC non-pruned acceleration while they compute a pruned network.
 */
package com.zalrato.vdt.dsf.vdb.internal;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetInfoInfo;

/**
 * Copies every figure once from a VMITargetInfoInfo. Only tpFcLayer and nnFcNonPrunAccel can
 * change afterwards, through their setters; every other getter returns what the constructor read.
 */
public class VDBTargetInfo {

	private final long accumBuffDepth;
	private final long convModules;
	private final int coreCount;
	private final double ddrReadBWLimit;
	private final double ddrTotalBWLimit;
	private final double ddrWriteBWLimit;
	private final long dp;
	private final int freq;
	private final long inBuffDepth;
	private final long l2BusWidth;
	private final long l2Cache;
	private final int nnCoreCountBFloat;
	private final int nnCoreCountFloat16;
	private final int nnCoreCountInt8;
	/**
	 * Not final: setNnFcNonPrunAccel changes it, and isForcePruned is derived from it.
	 */
	private long nnFcNonPrunAccel;
	/**
	 * Filled from the info's vector prune value.
	 */
	private final int pruned;
	private final int shaderCount;
	private final long softwareTiling;
	private final int supportPower;
	private final long tpCores;
	/**
	 * Not final: setTpFcLayer changes it.
	 */
	private long tpFcLayer;
	private final long uscCacheAlloc;
	private final int useSingleportVipsram;

	/**
	 * The info must be non-null. Its values go into primitive fields, so this object does not
	 * follow later changes to the info.
	 */
	public VDBTargetInfo(VMITargetInfoInfo info) {
		accumBuffDepth = info.getAccumBuffDepth();
		convModules = info.getConvModules();
		coreCount = info.getCore_count();
		ddrReadBWLimit = info.getDDRReadBWLimit();
		ddrTotalBWLimit = info.getDDRTotalBWLimit();
		ddrWriteBWLimit = info.getDDRWriteBWLimit();
		dp = info.getDp();
		freq = info.getFreq();
		inBuffDepth = info.getInBuffDepth();
		l2BusWidth = info.getL2BusWidth();
		l2Cache = info.getL2Cache();
		nnCoreCountBFloat = info.getNnCoreCount_bfloat();
		nnCoreCountFloat16 = info.getNnCoreCount_float16();
		nnCoreCountInt8 = info.getNnCoreCount_int8();
		nnFcNonPrunAccel = info.getNNFcNonPrunAccel();
		pruned = info.getVectorPrune();
		// Read from getShderCount, the info's accessor for the shader count.
		shaderCount = info.getShderCount();
		softwareTiling = info.getSoftwareTiling();
		supportPower = info.getSupport_power();
		tpCores = info.getTpCores();
		tpFcLayer = info.getTpFcLayer();
		uscCacheAlloc = info.getUscCacheAlloc();
		useSingleportVipsram = info.getUse_singleport_vipsram();
	}

	public long getAccumBuffDepth() {
		return accumBuffDepth;
	}

	public long getConvModules() {
		return convModules;
	}

	public int getCore_count() {
		return coreCount;
	}

	public double getDDRReadBWLimit() {
		return ddrReadBWLimit;
	}

	public double getDDRTotalBWLimit() {
		return ddrTotalBWLimit;
	}

	public double getDDRWriteBWLimit() {
		return ddrWriteBWLimit;
	}

	public long getDp() {
		return dp;
	}

	public int getFreq() {
		return freq;
	}

	public long getInBuffDepth() {
		return inBuffDepth;
	}

	public long getL2BusWidth() {
		return l2BusWidth;
	}

	public long getL2Cache() {
		return l2Cache;
	}

	public int getNnCoreCount_bfloat() {
		return nnCoreCountBFloat;
	}

	public int getNnCoreCount_float16() {
		return nnCoreCountFloat16;
	}

	public int getNnCoreCount_int8() {
		return nnCoreCountInt8;
	}

	public long getNnFcNonPrunAccel() {
		return nnFcNonPrunAccel;
	}

	/**
	 * Changes what isForcePruned reports: 0 makes it true, and any other value makes it false.
	 */
	public void setNnFcNonPrunAccel(long value) {
		nnFcNonPrunAccel = value;
	}

	/** The vector prune setting: 1 not pruned, 2 pruned, 0 decided from the network. */
	public int getPruned() {
		return pruned;
	}

	/** A network the target cannot accelerate as non-pruned FC layers is handled as pruned. */
	public boolean isForcePruned() {
		// Derived on each call from the current value, e.g. 0 gives true and 4 gives false, so it
		// follows setNnFcNonPrunAccel.
		return nnFcNonPrunAccel == 0;
	}

	public int getShaderCount() {
		return shaderCount;
	}

	public long getSoftwareTiling() {
		return softwareTiling;
	}

	public int getSupport_power() {
		return supportPower;
	}

	public long getTpCores() {
		return tpCores;
	}

	public long getTpFcLayer() {
		return tpFcLayer;
	}

	/**
	 * Overwrites the value read from the target; getTpFcLayer returns the new one from then on.
	 */
	public void setTpFcLayer(long value) {
		tpFcLayer = value;
	}

	public long getUscCacheAlloc() {
		return uscCacheAlloc;
	}

	public int getUse_singleport_vipsram() {
		return useSingleportVipsram;
	}
}
