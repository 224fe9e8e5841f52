/*
 * Builds a graph record from an MI tuple. parse walks the tuple's results: each tuple in the
 * "nodes" list becomes a VMINodeDescriptor, and the "addr" constant is decoded into a number. The
 * graph id comes from the caller rather than from the tuple. Id and parent are plain references
 * set after construction, so the owner can link graphs into a tree.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIGraph {
	private String id;
	private long addr;
	private String fGraphId;
	private VMINodeDescriptor[] nodes;
	private VMIGraph fParent = null;

	public VMIGraph() {
		super();
	}

	/**
	 * Copies the graph id and the node array into a new array of the same length. The descriptors
	 * themselves are shared with the source graph, while addr, id and parent keep their defaults.
	 */
	public VMIGraph(VMIGraph graph) {
		super();
		fGraphId = graph.getGraphId();
		VMINodeDescriptor[] descriptors = graph.getNodes();
		nodes = new VMINodeDescriptor[descriptors.length];
		System.arraycopy(descriptors, 0, nodes, 0, descriptors.length);
	}

	public VMIGraph(String GraphId, MITuple tuple) {
		super();
		fGraphId = GraphId;
		parse(tuple);
	}

	public VMINodeDescriptor[] getNodes() {
		return nodes;
	}

	public long getAddr() {
		return addr;
	}

	void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();
			if (var.equals("nodes")) {
				// nodes
				if (value instanceof MIList) {
					MIValue[] values = ((MIList) value).getMIValues();
					// The array is sized to the whole list, so a list element that is not a tuple
					// leaves a null slot at its index.
					nodes = new VMINodeDescriptor[values.length];
					for (int j = 0; j < nodes.length; j++) {
						if (values[j] instanceof MITuple)
							nodes[j] = new VMINodeDescriptor((MITuple) values[j]);
					}
				}
			} else if (var.equals("addr")) {
				String addrVal = ((MIConst) value).getCString();
				// A doubled prefix is cut to one before decoding: "0x0x1000" becomes "0x1000",
				// which Long.decode reads as 4096. Plain decimal such as "4096" is decoded
				// unchanged.
				if (addrVal.startsWith("0x0x")) {
					addrVal = addrVal.substring(2);
				}
				addr = Long.decode(addrVal);
			}
		}
	}

	public void setParent(VMIGraph parent) {
		fParent = parent;
	}

	public VMIGraph getParent() {
		return fParent;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}

	public String getGraphId() {
		return fGraphId;
	}
}
