/*
 * Extracts a single VMINode from a result record's "node" entry. The constructor parses right
 * away, and getNode returns null when the command is not done or no "node" entry exists.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMINodeInfoInfo extends MIInfo {

	private VMINode node;

	public VMINodeInfoInfo(MIOutput record) {
		super(record);
		parse();
	}

	public void parse() {
		if (!isDone())
			return;
		MIResultRecord rr = getMIOutput().getMIResultRecord();
		if (rr != null) {
			MIResult[] results = rr.getMIResults();
			for (int i = 0; i < results.length; i++) {
				String var = results[i].getVariable();
				// Only the first "node" entry is used; the break skips any later ones.
				if (var.equals("node")) {
					MIValue value = results[i].getMIValue();
					node = new VMINode((MITuple) value);
					break;
				}
			}
		}
	}

	public VMINode getNode() {
		return node;
	}
}
