/*
 * Describes target hardware settings read from an MI result record, on top of built-in defaults.
 * The constructor calls parse(), which finds the "target_info" tuple and hands it to
 * parseTargetInfo(). That method maps each short MI variable name to one setter, converting the
 * text to long, int or double to match the field's type. Keys that are missing or unknown leave
 * the default in place. The public setters let callers change any value after parsing.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMITargetInfoInfo extends MIInfo {
	
    /**
     * These initial values are what a caller reads for every key the target leaves out. They are
     * also what every field holds when the record has no "target_info" tuple.
     */
    private String targetID = "VIP7000";
    private String instSet = "evis1";
    private long MADperCore = 64;
    private long inBuffDepth = 6;
    private long accumBuffDepth = 224;
    private long convModules = 1;
    private long tpCores = 1;
    /**
     * The six bandwidth limits are doubles. They default to 1 and become NaN when their text does
     * not parse.
     */
    private double ddrTotalBWLimit = 1;
    private double ddrReadBW=1;
    private double ddrWriteBW=1;
    private double axiTotalBWLimit = 1;
    private double axiReadBW=1;
    private double axiWriteBW=1;
    /**
     * l2Cache and axiSRAMSize default to 0, while l2BusWidth defaults to 16 and uscCacheAlloc to
     * 8.
     */
    private long l2Cache = 0;
    private long axiSRAMSize = 0;
    private long l2BusWidth = 16;
    private long dp = 1;
    private long uscCacheAlloc = 8;
    private long softwareTiling = 0;
    private long tpFcLayer = 0;
    private long nnFcNonPrunAccel = 0;
    /**
     * From here on the fields are int and are parsed with getIntNumber. Their fallback for bad
     * text is therefore Integer.MAX_VALUE rather than Long.MAX_VALUE.
     */
    private int ddr_latency = 0;
    private int vector_prune = 1;
    private int freq = 1000;
    private int axiClk = 1000;
    private int max_soc_ot_num = 32;
    private int shader_count = 1;
    private int core_count = 1;
    /**
     * The four per-type core counts default to 0, so callers read 0 for any type the target omits.
     */
    private int nnCoreCount_int8 = 0;
    private int nnCoreCount_int16 = 0;
    private int nnCoreCount_float16 = 0;
    private int nnCoreCount_bfloat = 0;
    private int use_singleport_vipsram = 1;
    private int support_power = 0;

	public VMITargetInfoInfo(MIOutput record) {
		super(record);
		
		parse();
	}
	
	/**
	 * Reads the result record whatever its result class. Only results named "target_info" whose
	 * value is a tuple are used. If there are several, each is applied in turn, and later values
	 * overwrite earlier ones.
	 */
	private void parse() {
		MIResultRecord rr = getMIOutput().getMIResultRecord();
		if (rr == null) {
			return;
		}
		MIResult[] results = rr.getMIResults();
		for(int i = 0; i < results.length; i++) {
			String var = results [i].getVariable();
			if (var.equals("target_info")) {
				MIValue value = results [i].getMIValue();
				if (value instanceof MITuple) {
					parseTargetInfo((MITuple)value);
				}
			}
		}
	}
	
	/**
	 * Returns Long.MAX_VALUE when the text is not a plain decimal long. "64" gives 64, but "64.0"
	 * or "0x40" gives Long.MAX_VALUE, and that value is then stored like any other.
	 */
	private long getLongNumber(String str) {
		long value = Long.MAX_VALUE;
		try {
			value = Long.parseLong(str);
		} catch (NumberFormatException e) {
		}
		return value;
	}
	
	/**
	 * Applies the same rule to int. "1000" gives 1000, while "3000000000" overflows int, throws,
	 * and so gives Integer.MAX_VALUE.
	 */
	private int getIntNumber(String str) {
		int value = Integer.MAX_VALUE;
		try {
			value = Integer.parseInt(str);
		} catch (NumberFormatException e) {
		}
		return value;
	}
	
	/**
	 * Falls back to NaN, which compares false with every number, including itself.
	 * Double.parseDouble ignores surrounding whitespace and accepts forms such as "2.5" or "1e3",
	 * which gives 1000.0.
	 */
	private double getDoubleNumber(String str) {
		double value = Double.NaN;
		try {
			value = Double.parseDouble(str);
		} catch (NumberFormatException e) {
		}
		return value;
	}
	
	/**
	 * Each branch compares the variable name exactly. Names that match no branch are skipped, and
	 * a repeated name keeps its last value. Every value is read through toString() on the MI
	 * value, so each matched key is expected to carry a value.
	 */
	private void parseTargetInfo(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for(int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			
			// "type" and "isa" are stored as text, without any numeric conversion.
			if(var.equals("type")) { 
				setTargetID(results[i].getMIValue().toString());	
			}
			else if (var.equals("isa")) { 
				setInstSet(results[i].getMIValue().toString());	
			}
			else if (var.equals("mpc")) { 
				// Long-typed keys go through getLongNumber. For example, "mpc" with value "64"
				// sets MADperCore to 64.
				setMADperCore(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if(var.equals("ibd")) {	
				setInBuffDepth(getLongNumber(results[i].getMIValue().toString()));
			}
			else if(var.equals("abh")) { 
				setAccumBuffDepth(getLongNumber(results[i].getMIValue().toString()));
			}
			else if(var.equals("cm")) { 
				setConvModules(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if(var.equals("tpc")) { 
				setTpCores(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if(var.equals("st")) { 
				setSoftwareTiling(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if(var.equals("tpfc_layer")) { 
				setTpFcLayer(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if(var.equals("nn_fc_nonprun_accel")) { 
				setNNFcNonPrunAccel(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("nn_sustained_bw")) { 
				setDDRTotalBWLimit(getDoubleNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("nn_read_bw_limit")) { 
				setDDRReadBWLimit(getDoubleNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("nn_write_bw_limit")) { 
				setDDRWriteBWLimit(getDoubleNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("atb")) {
				setAXITotalBWLimit(getDoubleNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("arb")) {
				setAXIReadBWLimit(getDoubleNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("awb")) {
				setAXIWriteBWLimit(getDoubleNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("l2_cache")) { 
				// "ass" sets axiSRAMSize and "da" sets dp, both as long values.
				setL2Cache(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("ass")) { 
				setAXISRAMSize(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("l2_bus_width")) { 
				setL2BusWidth(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("da")) { 
				setDp(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("usc_cache_alloc")) { 
				setUscCacheAlloc(getLongNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("vector_prune")) { 
				setVectorPrune(getIntNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("ddr_latency")) { 
				setDDRLatency(getIntNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("freq_in_mhz")) { 
				setFreq(getIntNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("axi_clk_freq_in_mhz")) { 
				setAxiClk(getIntNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("max_soc_ot_num")) { 
				setMaxSOCOTNum(getIntNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("shader_count")) {
				// "shader_count" is stored through setShderCount, and getShderCount reads the same
				// field back.
				setShderCount(getIntNumber(results[i].getMIValue().toString()));	
			}
			else if (var.equals("core_count")) {
				setCore_count(getIntNumber(results[i].getMIValue().toString()));
			}
			else if (var.equals("nncc_i8")) {
				setNnCoreCount_int8(getIntNumber(results[i].getMIValue().toString()));
			}
			else if (var.equals("nncc_i16")) {
				setNnCoreCount_int16(getIntNumber(results[i].getMIValue().toString()));
			}
			else if (var.equals("nncc_f16")) {
				setNnCoreCount_float16(getIntNumber(results[i].getMIValue().toString()));
			}
			else if (var.equals("nncc_bf")) {
				setNnCoreCount_bfloat(getIntNumber(results[i].getMIValue().toString()));
			}
			else if (var.equals("use_singleport_vipsram")) {
				setUse_singleport_vipsram(getIntNumber(results[i].getMIValue().toString()));
			}
			else if (var.equals("support_power")) {
				setSupport_power(getIntNumber(results[i].getMIValue().toString()));
			}
			
		}
	}

    /**
     * These setters do no range checking. Any value, including a parse fallback such as
     * Integer.MAX_VALUE, is stored exactly as given.
     */
    public void setDDRLatency(int latency) {
        ddr_latency = latency;
    }

    public void setVectorPrune(int vp) {
        vector_prune = vp;
    }

    public int getDDRLatency() {
        return ddr_latency;
    }
    
    public int getVectorPrune() {
        return vector_prune;
    }
    
    public void setAxiClk(int clk) {
        axiClk = clk;
    }

    public int getAxiClk() {
        return axiClk;
    }

    public void setMaxSOCOTNum(int num) {
        max_soc_ot_num = num;
    }

    public int getMaxSOCOTNum() {
        return max_soc_ot_num;
    }
    
    public void setShderCount(int num) {
        shader_count = num;
    }

    public int getShderCount() {
        return shader_count;
    }

    public void setFreq(int num) {
        freq = num;
    }
    
    public int getFreq() {
    	return freq;
    }

    /**
     * The long setters store Long.MAX_VALUE unchanged when parseTargetInfo passes them the result
     * of unparsable text.
     */
    public void setSoftwareTiling(long value) {
		softwareTiling = value;
		
	}
    
    public void setTpFcLayer(long value) {
		tpFcLayer = value;
		
	}
    
    public void setNNFcNonPrunAccel(long value) {
    	nnFcNonPrunAccel = value;
    }
    
    public long getSoftwareTiling() {
    	return softwareTiling;
    }
    
    public long getTpFcLayer() {
    	return tpFcLayer;
    }
    
    public long getNNFcNonPrunAccel() {
    	return nnFcNonPrunAccel;
    }

	public void setConvModules(long value) {
		convModules = value;
		
	}
	
	public long getConvModules() {
		return convModules;
	}

	public void setTpCores(long dValue) {
		tpCores = dValue;
		
	}
	
	public long getTpCores() {
		return tpCores;
	}

	/**
	 * The double setters accept NaN, zero and negative values alike. A caller that divides by a
	 * limit must guard against these itself.
	 */
	public void setDDRTotalBWLimit(double value) {
		ddrTotalBWLimit = value;
		
	}
	
	public double getDDRTotalBWLimit() {
		return ddrTotalBWLimit;
	}
	
	public void setAXITotalBWLimit(double value) {
		axiTotalBWLimit = value;
		
	}
	
	public double getAXITotalBWLimit() {
		return axiTotalBWLimit;
	}

	public void setL2Cache(long value) {
		l2Cache = value;
		
	}
	
	public long getL2Cache() {
		return l2Cache;
	}
	
	public void setAXISRAMSize(long value) {
		axiSRAMSize = value;
		
	}
	
	public long getAXISRAMSize() {
		return axiSRAMSize;
	}

	public void setL2BusWidth(long value) {
		l2BusWidth = value;
		
	}
	
	public long getL2BusWidth() {
		return l2BusWidth;
	}

	public void setDp(long value) {
		dp = value;
		
	}
	
	public long getDp() {
		return dp;
	}

	public void setUscCacheAlloc(long value) {
		uscCacheAlloc = value;
		
	}

	public long getUscCacheAlloc() {
		return uscCacheAlloc;
	}

	public void setInBuffDepth(long value) {
		inBuffDepth = value;
		
	}

	public long getInBuffDepth() {
		return inBuffDepth;
	}

	public void setAccumBuffDepth(long value) {
		accumBuffDepth = value;
		
	}
	
	public long getAccumBuffDepth() {
		return accumBuffDepth;
	}

	/**
	 * The values set from "type" and "isa" are whatever toString() of the MI value returned, with
	 * no trimming.
	 */
	public void setTargetID(String value) {
		targetID = value;
		
	}
	
	public String getTargetID() {
		return targetID;
	}
	
	public void setInstSet(String value) {
		instSet = value;
		
	}
	
	public String getInstSet() {
		return instSet;
	}

	public void setDDRReadBWLimit(double value) {
		ddrReadBW = value;
		
	}
	
	public double getDDRReadBWLimit() {
		return ddrReadBW;
	}

	public void setDDRWriteBWLimit(double value) {
		ddrWriteBW = value;
		
	}
	
	public double getDDRWriteBWLimit() {
		return ddrWriteBW;
	}
	
	public void setAXIReadBWLimit(double value) {
		axiReadBW = value;
		
	}
	
	public double getAXIReadBWLimit() {
		return axiReadBW;
	}

	public void setAXIWriteBWLimit(double value) {
		axiWriteBW = value;
		
	}
	
	public double getAXIWriteBWLimit() {
		return axiWriteBW;
	}
	

	public void setMADperCore(long value) {
		MADperCore = value;
		
	}
	
	public long getMADperCore() {
		return MADperCore;
	}

	/**
	 * core_count defaults to 1 and is replaced only by a "core_count" result or by this class's
	 * setter.
	 */
	public int getCore_count() {
		return core_count;
	}

	public void setCore_count(int core_count) {
		this.core_count = core_count;
	}
	
	public int getNnCoreCount_int8() {
		return nnCoreCount_int8;
	}

	public void setNnCoreCount_int8(int nnCoreCount) {
		this.nnCoreCount_int8 = nnCoreCount;
	}

	public int getNnCoreCount_int16() {
		return nnCoreCount_int16;
	}

	public void setNnCoreCount_int16(int nnCoreCount) {
		this.nnCoreCount_int16 = nnCoreCount;
	}

	public int getNnCoreCount_float16() {
		return nnCoreCount_float16;
	}

	public void setNnCoreCount_float16(int nnCoreCount) {
		this.nnCoreCount_float16 = nnCoreCount;
	}

	public int getNnCoreCount_bfloat() {
		return nnCoreCount_bfloat;
	}

	public void setNnCoreCount_bfloat(int nnCoreCount) {
		this.nnCoreCount_bfloat = nnCoreCount;
	}

	public int getUse_singleport_vipsram() {
		return use_singleport_vipsram;
	}

	public void setUse_singleport_vipsram(int use_singleport_vipsram) {
		this.use_singleport_vipsram = use_singleport_vipsram;
	}

	public int getSupport_power() {
		return support_power;
	}

	public void setSupport_power(int support_power) {
		this.support_power = support_power;
	}
}
