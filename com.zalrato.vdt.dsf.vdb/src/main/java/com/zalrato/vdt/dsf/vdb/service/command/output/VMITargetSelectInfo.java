/*
 * Reads a connected MI reply and records its "framework" value, which stays "unknown" when the
 * value is absent. It also reads "addr" and "func" results into their own fields.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;

public class VMITargetSelectInfo extends MIInfo {
    /**
     * Stays "unknown" when the reply is not of the connected class, has no result record, or lacks
     * a "framework" result.
     */
    private String framework = "unknown";
    private String addr;
    private String func;
    
    public VMITargetSelectInfo(MIOutput record) {
        super(record);
        parse();
    }

    // Parse the result of the target_select command.
    private void parse() {
        // Only a record whose result class is connected is read. A done or error reply leaves
        // every field at its initial value.
        if (!isConnected()) {
            return; // MI error
        }

        MIResultRecord rr = getMIOutput().getMIResultRecord();
        if (rr == null) {
            return;
        }
        MIResult[] results = rr.getMIResults();
        // Each name can match at most one of the separate checks below. A repeated name keeps its
        // last value.
        for(int i = 0; i < results.length; i++) {
            String var = results [i].getVariable();
            if(var.equals("framework")) {
                framework = results [i].getMIValue().toString();
            }
            if(var.equals("addr")) {
                addr = results [i].getMIValue().toString();
            }
            if(var.equals("func")) {
                func = results [i].getMIValue().toString();
            }
        }
    }    

	/**
	 * Returns the text form given by toString() on the MI value, with no trimming.
	 */
	public String getFramework() {
		return framework;
	}
}
