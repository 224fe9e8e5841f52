/*
 * Parses one core of a profile info entry: its cid and a list of group descriptors, each built
 * from a tuple in the "groups" list. The cid is handed to every group descriptor as it is created.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileInfoCoreDescriptor {

	private String fInfoIndex;

	private String fCid;

	private VMIProfileInfoGroupDescriptor[] fGroupDescs;

	public VMIProfileInfoCoreDescriptor(String fInfoIndex, MITuple tuple) {
		super();
		parse(tuple);
		// Set after parse, so the index is not available while groups are built; groups receive
		// the cid instead.
		this.fInfoIndex = fInfoIndex;
	}

	public VMIProfileInfoGroupDescriptor[] getGroupDescs() {
		return fGroupDescs;
	}

	public String getCid() {
		return fCid;
	}

	public void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();

			// "cid" must come before "groups" in the tuple, because the current fCid is passed to
			// each group at creation; otherwise the groups receive null.
			if (var.equals("cid")) {
				if (value != null && value instanceof MIConst) {
					fCid = ((MIConst) value).getCString().trim();
				}
			} else if (var.equals("groups")) {
				if (value instanceof MIList) {
					MIValue[] values = ((MIList) value).getMIValues();
					// Sized to the full list, so a non-tuple element leaves a null slot at its
					// position.
					fGroupDescs = new VMIProfileInfoGroupDescriptor[values.length];
					for (int j = 0; j < values.length; j++) {
						if (values[j] instanceof MITuple) {
							fGroupDescs[j] = new VMIProfileInfoGroupDescriptor(fCid,
									(MITuple) values[j]);
						}
					}
				}
			}
		}
	}

}
