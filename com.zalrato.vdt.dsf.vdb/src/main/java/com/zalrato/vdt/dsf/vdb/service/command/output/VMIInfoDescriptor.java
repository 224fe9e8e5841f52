/*
 * Holds one descriptor, either parsed from an MI tuple of named values or built directly with its
 * type set to "OpenCL". Entries are matched by name, and numeric ones are parsed as integers. A
 * sub-graph, a context and a new status can be attached later through setters, while level and
 * address are fixed constants.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIInfoDescriptor {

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

	public VMIInfoDescriptor() {
	}

	public VMIInfoDescriptor(MITuple tuple) {
		parse(tuple);
	}

	public VMIInfoDescriptor(int id, String name, int insnlimit, String status) {
		super();
		this.id = id;
		this.name = name;
		this.insnlimit = insnlimit;
		this.status = status;

		type = "OpenCL";
	}

	void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();
			// A value that is not a constant is read as an empty string, so numeric entries given
			// such a value fail to parse.
			String strValue = "";
			if (value != null && value instanceof MIConst) {
				strValue = ((MIConst) value).getCString();
			}
			// A parse failure is caught per entry. The field keeps its prior value (id -1,
			// children 0, insnlimit 0) and the loop goes on with the next entry.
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
	 * Returns the text form of the id, which is "-1" when no id was parsed or given.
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
	 * Level and address do not depend on parsed data; they always return LEVEL_DEF and ADDR_DEF.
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
