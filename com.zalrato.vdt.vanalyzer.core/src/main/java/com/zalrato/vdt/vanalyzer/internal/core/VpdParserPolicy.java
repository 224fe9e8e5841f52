/*
 * Collects the options for parsing a VPD file: two flags for frame start positions and counter
 * data, both on by default, and a list of counter ids to parse, which callers read back as an int
 * array.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;

import java.util.ArrayList;
import java.util.List;

public class VpdParserPolicy {
    public boolean fParseFrameStartPos = true;
    public boolean fParseCounterData = true;
    private List<Integer> fCounterIDs = new ArrayList<Integer>();

    /**
     * Appends and never clears: elapsed and CPU time always, then a pair chosen by counters
     * revision 2, 1 or 0; any other revision adds only the first two, and a second call duplicates
     * entries.
     */
    public void update(IVpdFile vpdModule){
        // Elapsed Time
        fCounterIDs.add(VpdConstants.VPC_ELAPSETIME);
        // Cpu Time
        fCounterIDs.add(VpdConstants.VPC_CPUTIME);

        if(vpdModule.getCountersRevision() == 2 ){
            fCounterIDs.add(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT);
            fCounterIDs.add(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT);
        } else if(vpdModule.getCountersRevision() == 1){
            fCounterIDs.add(VpdConstants.VPNC_HITOTALCYCLES);
            fCounterIDs.add(VpdConstants.VPNC_HIIDLECYCLES);
        }else if(vpdModule.getCountersRevision() == 0){
            fCounterIDs.add(VpdConstants.VPC_GPUCYCLES);
            fCounterIDs.add(VpdConstants.VPC_GPUIDLECYCLES);
        }
    }

    public boolean isParseFrameStartPos(){
        return fParseFrameStartPos;
    }

    public void setParseFrameStartpos(boolean parseFrameStartPos){
        fParseFrameStartPos = parseFrameStartPos;
    }

    public boolean isParseCounterData(){
        return fParseCounterData;
    }

    public void setParseCounterData(boolean parseCounterData){
        fParseCounterData = parseCounterData;
    }

    /**
     * Copies the ids into a new array in insertion order.
     */
    public int[] getToParsedCounterId(){
        int[] counterIds = new int[fCounterIDs.size()];
        for (int i=0; i<fCounterIDs.size();i++) {
            counterIds[i] = fCounterIDs.get(i).intValue();
        }
        return counterIds;
    }

    /**
     * Appends to the ids already present rather than replacing them, and duplicates are kept.
     */
    public void setToParsedCounterId(int[] counterIds){
        for (int i=0; i < counterIds.length;i++) {
            fCounterIDs.add(counterIds[i]);
        }
    }
}
