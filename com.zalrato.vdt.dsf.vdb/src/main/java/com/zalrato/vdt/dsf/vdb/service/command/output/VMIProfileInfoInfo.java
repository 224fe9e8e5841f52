/*
 * Turns the MI result record of a profiling command into an array of VMIProfileInfoDescriptor
 * objects, one per tuple in the result named "info". The constructor parses at once, so
 * getInfoDescriptors() only returns the stored array. That array is null when isDone() is false,
 * when there is no result record, or when no "info" list is present.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileInfoInfo extends MIInfo {
	private VMIProfileInfoDescriptor[] fInfoDescs;

	public VMIProfileInfoInfo(MIOutput out) {
		super(out);
		parse();
	}

	public VMIProfileInfoDescriptor[] getInfoDescriptors() {
		return fInfoDescs;
	}

	private void parse() {
		if (isDone()) {
			MIOutput out = getMIOutput();
			MIResultRecord rr = out.getMIResultRecord();
			if (rr != null) {
				MIResult[] results = rr.getMIResults();
				for (int i = 0; i < results.length; i++) {
					String var = results[i].getVariable();
					MIValue value = results[i].getMIValue();
					if (var.equals("info") && value instanceof MIList) {
						MIValue[] values = ((MIList) value).getMIValues();
						// Sized to the whole list, so an element that is not a tuple leaves a null
						// slot at its position; a second "info" result would replace this array.
						fInfoDescs = new VMIProfileInfoDescriptor[values.length];
						for (int j = 0; j < values.length; j++) {
							if (values[j] instanceof MITuple) {
								fInfoDescs[j] = new VMIProfileInfoDescriptor((MITuple) values[j]);
							}
						}
					}
				}
			}
		}
	}

}
