/*
 * Pulls the "stats" tuple out of a finished MI result record and wraps it in a
 * VMIProfileStatsDescriptor, built once by the constructor.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileStatsInfo extends MIInfo {

  /**
   * Stays null unless the record is done and has a "stats" result whose value is a tuple. If
   * several such results appear, the last one wins.
   */
  private VMIProfileStatsDescriptor statsDesc;

  public VMIProfileStatsInfo(MIOutput record) {
    super(record);
    parse();
  }

  public VMIProfileStatsDescriptor getStatsDescriptor() {
    return statsDesc;
  }
  
  // Parses the result and builds the VMIProfileStatsDescriptor
  private void parse() {

    // A record of any class other than done is not parsed, so getStatsDescriptor() returns null.
    if (!isDone()) {
      return; // MI error
    }
    MIResultRecord rr = getMIOutput().getMIResultRecord();
    if (rr == null) {
      return;
    }
    MIResult[] results = rr.getMIResults();
    for (int i = 0; i < results.length; i++) {
      String var = results[i].getVariable();
      if (var.equals("stats")) {
    	MIValue value = results[i].getMIValue();
    	if (value instanceof MITuple) {
    		statsDesc = new VMIProfileStatsDescriptor((MITuple)value);
    	}
      }
    }
  }
}
