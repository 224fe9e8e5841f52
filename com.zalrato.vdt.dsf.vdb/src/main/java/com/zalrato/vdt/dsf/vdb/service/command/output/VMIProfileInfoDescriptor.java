/*
 * Parses a profile info entry (index, name, type and a list of per-core descriptors) from an MI
 * tuple and keeps the tuple itself. clone builds a new descriptor by parsing that same tuple
 * again. The copy therefore has new core and group descriptor objects but shares the tuple
 * reference.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileInfoDescriptor {

	private MITuple fTuple;

	private String fIndex;

	private String fName;

	private String fType;

	private VMIProfileInfoCoreDescriptor[] fCoreDescs;

	public VMIProfileInfoDescriptor(MITuple tuple) {
		super();
		parse(tuple);
		// Stored after parse; clone relies on it to rebuild the descriptor.
		fTuple = tuple;
	}

	private MITuple getTuple() {
		return fTuple;
	}

	@Override
	public VMIProfileInfoDescriptor clone() {
		return new VMIProfileInfoDescriptor(getTuple());
	}

	public String getIndex() {
		return fIndex;
	}

	public String getName() {
		return fName;
	}

	public String getType() {
		return fType;
	}

	public VMIProfileInfoCoreDescriptor[] getCoreDescriptors() {
		return fCoreDescs;
	}

	public void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();

			if (var.equals("index")) {
				if (value != null && value instanceof MIConst) {
					fIndex = ((MIConst) value).getCString().trim();
				}
			}
			
			// index and name use separate if statements, while type and cores share one chain.
			// Each entry has a single name, so at most one branch matches per entry.
			if (var.equals("name")) {
				if (value != null && value instanceof MIConst) {
					fName = ((MIConst) value).getCString().trim();
				}
			}
			
			if (var.equals("type")) {
				if (value != null && value instanceof MIConst) {
					fType = ((MIConst) value).getCString().trim();
				}
			} else if (var.equals("cores")) {
				if (value instanceof MIList) {
					MIValue[] values = ((MIList) value).getMIValues();
					fCoreDescs = new VMIProfileInfoCoreDescriptor[values.length];
					for (int j = 0; j < values.length; j++) {
						if (values[j] instanceof MITuple) {
							// Each core gets the fIndex known when "cores" is reached, so "index"
							// must appear before "cores" or the cores receive null.
							fCoreDescs[j] = new VMIProfileInfoCoreDescriptor(fIndex,
									(MITuple) values[j]);
						}
					}
				}
			}
		}
	}

}
