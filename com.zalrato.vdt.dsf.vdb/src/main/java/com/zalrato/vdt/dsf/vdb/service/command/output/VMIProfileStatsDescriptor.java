/*
 * Holds profiling counters read from one MI tuple of name/value results. The constructor parses at
 * once, and each known variable name is routed to one field through its setter. Unknown names are
 * ignored, and fields with no matching result keep their zero or empty default. parse() never sets
 * cycles, MacCount or AppMsg; those change only through their public setters.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;

public class VMIProfileStatsDescriptor {
	
	/**
	 * Every counter starts at 0, which is the value a caller reads for any name the tuple leaves
	 * out.
	 */
	private long cycles = 0;
	private long insts = 0;
	private long graphs = 0;
	private long nodes = 0;
    private long NNCycles = 0;
    private long NNReadBW = 0;
    private long NNWriteBW = 0;
    private long NNKernelReadBW = 0;
    private long NNInImageReadBW = 0;
    private long NNAXIReadBW = 0;
    private long NNAXIWriteBW = 0;
    private long MacCount = 0;
    /**
     * Starts empty and is changed only by setAppMsg.
     */
    private String AppMsg = "";

	public VMIProfileStatsDescriptor(MITuple tuple) {
		parse(tuple);
	}

	public long getCycles() {
		return cycles;
	}

	public long getInsts() {
		return insts;
	}
	
	public void setCycles(long c) {
		cycles = c;
	}
	
	public void setInsts(long i) {
		insts = i;
	}

	public long getGraphs() {
		return graphs;
	}

	public long getNodes() {
		return nodes;
	}	

	public void setGraphs(long g) {
		graphs = g;
	}

	public void setNodes(long n) {
		nodes = n;
	}	
	
	/**
	 * Returns the parsed value, or Long.MAX_VALUE when the text is not a plain decimal long.
	 * "1500" gives 1500, while "1.5", " 12" or a number past the long range all give
	 * Long.MAX_VALUE. A counter holding that value therefore came either from unparsable text or
	 * from that exact number.
	 */
	private long getNumber(String str) {
		long cycle = Long.MAX_VALUE;
		try {
			cycle = Long.parseLong(str);
			} catch(NumberFormatException e) {
			}
		return cycle;
	}

	private void parse(MITuple tuple) {

		// A null tuple, or one with no results, leaves every counter at its default.
		if (tuple == null) {
			return; // MI error
		}
		MIResult [] results = tuple.getMIResults();
		if (results == null || results.length <= 0)
			return;
		for(int i = 0; i < results.length; i++) {
			MIResult r = results [i];
			// The cast happens before the name is checked, so every value in the tuple is expected
			// to be a constant, including values whose names are ignored.
			MIConst value = (MIConst)r.getMIValue();
			
			String var = r.getVariable();
			// Names are matched exactly and case-sensitively. A name that appears twice keeps its
			// last value.
			if (var.equals("instruction")) {
				setInsts(getNumber(value.toString()));
			}
            else if (var.equals("graph")) {
                setGraphs(getNumber(value.toString()));
            }
            else if (var.equals("node")) {
                setNodes(getNumber(value.toString()));
            }
			else if (var.equals("cycle")) {
				setNNCycles(getNumber(value.toString()));
			}
			else if (var.equals("rdbw")) {
				setNNReadBW(getNumber(value.toString()));
			}
			else if (var.equals("wtbw")) {
				setNNWriteBW(getNumber(value.toString()));
			}
			else if (var.equals("axi_rdbw")) {
				setNNAXIReadBW(getNumber(value.toString()));
			}
			else if (var.equals("axi_wtbw")) {
				setNNAXIWriteBW(getNumber(value.toString()));
			}
			else if (var.equals("kernel_rdbw")) {
				setNNKernelReadBW(getNumber(value.toString()));
			}
			else if (var.equals("in_image_rdbw")) {
				setNNInImageReadBW(getNumber(value.toString()));
			}
		}
	}
	
    public void setNNCycles(long b) {
        NNCycles = b;
    }

    public long getNNCycles() {
        return NNCycles;
    }

    public void setNNReadBW(long b) {
        NNReadBW = b;
    }

    public long getNNReadBW() {
        return NNReadBW;
    }

    public void setNNWriteBW(long b) {
        NNWriteBW = b;
    }

    public long getNNWriteBW() {
        return NNWriteBW;
    }

    public void setNNKernelReadBW(long b) {
        NNKernelReadBW = b;
    }

    public long getNNKernelReadBW() {
        return NNKernelReadBW;
    }

    public void setNNInImageReadBW(long b) {
        NNInImageReadBW = b;
    }

    public long getNNInImageReadBW() {
        return NNInImageReadBW;
    }

    public void setNNAXIReadBW(long b) {
        NNAXIReadBW = b;
    }

    public long getNNAXIReadBW() {
        return NNAXIReadBW;
    }

    public void setNNAXIWriteBW(long b) {
        NNAXIWriteBW = b;
    }

    public long getNNAXIWriteBW() {
        return NNAXIWriteBW;
    }

    public void setAppMsg(String msg) {
        AppMsg = msg;
    }

    public String getAppMsg() {
        return AppMsg;
    }

    public long getMacCount() {
        return MacCount;
    }

    public void setMacCount(long nMac) {
        this.MacCount = nMac;
    }	
}
