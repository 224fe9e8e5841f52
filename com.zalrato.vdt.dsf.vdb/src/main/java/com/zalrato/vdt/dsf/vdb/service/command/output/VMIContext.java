/*
 * Turns one tuple of the -context-info answer into an id and an array of node descriptors, all
 * parsed in the constructor; VMIContextInfoInfo creates one instance for each tuple in its
 * contexts list.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

/**
 * One OpenCL context of -context-info: {id="1",nodes=[{id,name,type,status,...},...]}. Each of its
 * nodes knows the context it belongs to.
 */
public class VMIContext {

	private String id;
	/**
	 * Stays empty until parse sees a nodes list, so getNodes does not return null.
	 */
	private VMINodeDescriptor[] nodes = new VMINodeDescriptor[0];

	public VMIContext(MITuple tuple) {
		super();
		parse(tuple);
	}

	public VMINodeDescriptor[] getNodes() {
		return nodes;
	}

	public String getId() {
		return id;
	}

	void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();

			// Other variables are skipped, and a repeated id or nodes entry overwrites the earlier
			// one.
			if (var.equals("id")) {
				if (value instanceof MIConst) {
					// The id is trimmed; it stays null when the tuple has no id or the id is not a
					// constant.
					id = ((MIConst) value).getCString().trim();
				}
			} else if (var.equals("nodes")) {
				if (value instanceof MIList) {
					MIValue[] values = ((MIList) value).getMIValues();
					// The array is sized to the whole list, so an entry that is not a tuple leaves
					// a null slot: a list holding one tuple and one string gives length 2 with the
					// second slot null.
					nodes = new VMINodeDescriptor[values.length];
					for (int j = 0; j < nodes.length; j++) {
						if (values[j] instanceof MITuple) {
							nodes[j] = new VMINodeDescriptor((MITuple) values[j]);
							// The back-reference is set only after the descriptor has parsed its
							// own tuple.
							nodes[j].setContext(this);
						}
					}
				}
			}
		}
	}
}
