/*
 * Turns a finished MI result record into a graph id and an array of node descriptors. The
 * constructor sets the default id "0" before calling parse(). parse() walks the top-level results
 * in order, so each descriptor is built with whatever graph id has been read by the time the
 * "nodes" list is reached.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileNodeInfo extends MIInfo {

  /**
   * Stays null when the record is not done or has no "nodes" list. Slots for list entries that are
   * not tuples also stay null.
   */
  private VMIProfileNodeDescriptor [] fNodeDescs;
  private String fGraphId;

  public VMIProfileNodeInfo(MIOutput record) {
    super(record);
    // This must run before parse(), so that descriptors built before any "graphid" result still
    // get an id.
    fGraphId = "0";
    parse();
  }

  public VMIProfileNodeDescriptor [] getNodeDescriptors() {
    return fNodeDescs;
  }

  public String getGraphId() {
    return fGraphId;
  }
  
  // Parses the result and builds an array of VMIProfileNodeDescriptors
  private void parse() {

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
      MIValue value = results[i].getMIValue();
      // A later "graphid" overwrites an earlier one. Only descriptors built after it receive the
      // new value.
      if (var.equals("graphid")) {
        if (value != null && value instanceof MIConst) {
          fGraphId = ((MIConst)value).getCString().trim();
        }
      }
      else if (var.equals("nodes")) {
        if (value instanceof MIList) {
          MIValue [] nvalues = ((MIList)value).getMIValues();
          // There is one slot per list entry, so indices match the MI list. A second "nodes"
          // result replaces the whole array.
          fNodeDescs = new VMIProfileNodeDescriptor[nvalues.length];
          for(int j = 0; j < nvalues.length; j++) {
            if (nvalues[j] instanceof MITuple) {
              fNodeDescs[j] = new VMIProfileNodeDescriptor(fGraphId, (MITuple) nvalues[j]);
            }
          }
        }
      }
    }
  }
}
