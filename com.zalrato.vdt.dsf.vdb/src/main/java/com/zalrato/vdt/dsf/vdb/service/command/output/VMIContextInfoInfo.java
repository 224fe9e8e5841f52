/*
 * Parses the answer to the VDB's context command in its constructor into an array of VMIContext,
 * one for each tuple in the contexts list; the command made by
 * VDBCommandFactory.createVMIContextInfo returns this type.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

/**
 * The answer to -context-info: ^done,contexts=[{id,nodes=[...]},...].
 */
public class VMIContextInfoInfo extends MIInfo {

	/**
	 * Stays empty when the answer is not ^done, has no result record, or has no contexts list.
	 */
	private VMIContext[] contexts = new VMIContext[0];

	public VMIContextInfoInfo(MIOutput record) {
		super(record);
		parse();
	}

	private void parse() {
		// An error answer leaves contexts empty, with no exception.
		if (!isDone()) {
			return;
		}

		MIResultRecord rr = getMIOutput().getMIResultRecord();
		if (rr != null) {
			MIResult[] results = rr.getMIResults();
			for (int i = 0; i < results.length; i++) {
				String var = results[i].getVariable();
				MIValue value = results[i].getMIValue();
				// If contexts appears more than once, the last list wins.
				if (var.equals("contexts") && value instanceof MIList) {
					List<VMIContext> list = new ArrayList<VMIContext>();
					for (MIValue v : ((MIList) value).getMIValues()) {
						// Non-tuple entries are dropped here, unlike the nodes of VMIContext,
						// where they leave null slots, so the array length equals the number of
						// tuples.
						if (v instanceof MITuple) {
							list.add(new VMIContext((MITuple) v));
						}
					}
					contexts = list.toArray(new VMIContext[list.size()]);
				}
			}
		}
	}

	public VMIContext[] getContexts() {
		return contexts;
	}
}
