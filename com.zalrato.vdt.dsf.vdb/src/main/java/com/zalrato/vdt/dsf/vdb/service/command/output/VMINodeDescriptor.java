/*
 * Describes one node, either parsed from an MI tuple's named values or built from explicit id,
 * name, limit and status with the type fixed to "OpenCL". Integer entries are parsed one at a time
 * so that one bad value does not stop the rest. Sub-graph, context and status are attached
 * afterwards by the owner, and level and address always return constants.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMINodeDescriptor {

	private int id = -1;
	private String type = null;
	private String name = null;
	private int children = 0;
	private String status;
	private int insnlimit;

	private VMIGraph subGraph = null;
	private VMIContext oclContext = null;

	final static int LEVEL_DEF = 0;
	final static String ADDR_DEF = "1048576";

	public VMINodeDescriptor() {
	}

	public VMINodeDescriptor(MITuple tuple) {
		parse(tuple);
	}

	public VMINodeDescriptor(int id, String name, int insnlimit, String status) {
		super();
		this.id = id;
		this.name = name;
		this.insnlimit = insnlimit;
		this.status = status;
		// Only this constructor sets a type; the tuple constructor takes the type from the "type"
		// entry or leaves it null.
		type = "OpenCL";
	}

	void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();
			// Non-constant values become an empty string, which fails the integer parse and keeps
			// the field's default.
			String strValue = "";
			if (value != null && value instanceof MIConst) {
				strValue = ((MIConst) value).getCString();
			}
			// The try sits inside the loop, so a bad "id" such as "x1" leaves id at -1 while later
			// entries such as "name" are still read.
			try {
				if (var.equals("id")) {
					id = Integer.parseInt(strValue.trim());
				} else if (var.equals("type")) {
					type = strValue;
				} else if (var.equals("name")) {
					name = strValue;
				} else if (var.equals("status")) {
					status = strValue;
				} else if (var.equals("insnlimit")) {
					insnlimit = Integer.parseInt(strValue.trim());
				} else if (var.equals("children")) {
					children = Integer.parseInt(strValue.trim());
				}
			} catch (NumberFormatException nfe) {
			}
		} // end of for-loop
	}

	/**
	 * The int id is turned into text on each call, so an unset id reads as "-1".
	 */
	public String getId() {
		return Integer.toString(id);
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
	
	/**
	 * Returns LEVEL_DEF whatever was parsed; getAddress likewise always returns ADDR_DEF.
	 */
	public int getLevel() {
		return LEVEL_DEF;
	}

	public String getAddress() {
		return ADDR_DEF;
	}

	public int getChildren() {
		return children;
	}

	public int getInsnlimit() {
		return insnlimit;
	}

	public String getStatus() {
		return status;
	}

	public void setSubGraph(VMIGraph graph) {
		subGraph = graph;
	}

	public VMIGraph getSubGraph() {
		return subGraph;
	}
	
	public void setContext(VMIContext context) {
		oclContext = context;
	}
	
	public VMIContext getOCLContext() {
		return oclContext;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
