/*
 * Builds an array of VMIProfileKernelsDescriptor, one per tuple in the "kernels" list of a
 * completed MI result record. Parsing happens in the constructor, so getKernelInfo() only returns
 * the stored array. The array stays null if the record is not done, has no result record, or lacks
 * a "kernels" list.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileKernelInfo extends MIInfo {
	private VMIProfileKernelsDescriptor[] fKernelDescs;

	public VMIProfileKernelInfo(MIOutput out) {
		super(out);
		parse();
	}

	public VMIProfileKernelsDescriptor[] getKernelInfo() {
		return fKernelDescs;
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
					if (var.equals("kernels") && value instanceof MIList) {
						MIValue[] values = ((MIList) value).getMIValues();
						// Keeps list positions, so element j maps to slot j, and a value that is
						// not a tuple leaves that slot null.
						fKernelDescs = new VMIProfileKernelsDescriptor[values.length];
						for (int j = 0; j < fKernelDescs.length; j++) {
							if (values[j] instanceof MITuple) {
								fKernelDescs[j] = new VMIProfileKernelsDescriptor((MITuple) values[j]);
							}
						}
					}
				}
			}
		}
	}
}
