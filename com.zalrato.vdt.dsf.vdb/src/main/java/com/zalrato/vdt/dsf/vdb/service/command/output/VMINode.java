/*
 * Parses one node from an MI tuple: id, address, type, name, instruction limit and a list of child
 * node descriptors. Numbers go through two helpers that return the type's maximum instead of
 * throwing. A bad number therefore shows up as Long.MAX_VALUE or Integer.MAX_VALUE rather than as
 * the field's default.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMINode {
	private int id = -1;
	private String type = null;
	private String name = null;
	private int insnlimit = 0;
	private long addr;
	private VMINodeDescriptor[] nodes;

	final static String ADDR_DEF = "1048576";
	final static int LEVEL_DEF = 0;

	public VMINode() {
	}

	public VMINode(MITuple tuple) {
		parse(tuple);
	}

	/**
	 * Parses str in the given radix. On any format error, including an empty string, the result is
	 * Long.MAX_VALUE.
	 */
	private long getLongNumber(String str, int radix) {
		long number = Long.MAX_VALUE;
		try {
			number = Long.parseLong(str, radix);
		} catch (NumberFormatException e) {
			//ignore string format exception 
		}
		return number;
	}

	/**
	 * Decimal counterpart of getLongNumber, returning Integer.MAX_VALUE when str does not parse.
	 */
	private int getIntNumber(String str) {
		int number = Integer.MAX_VALUE;
		try {
			number = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			//ignore string format exception 
		}
		return number;
	}

	void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();
			String strValue = "";
			// Values are trimmed here once, so the helpers see no surrounding spaces. A
			// non-constant value becomes an empty string and parses to the maximum value.
			if (value != null && value instanceof MIConst)
				strValue = ((MIConst) value).getCString().trim();
			try {
				if (var.equals("id")) {
					// id
					id = getIntNumber(strValue);
				} else if (var.equals("addr")) {
					// addr
					if (strValue.startsWith("0x")) {
						// A "0x" prefix selects hexadecimal: "0x1f" leaves "1f" in radix 16, so
						// addr is 31. Without the prefix, "31" is read in base 10.
						addr = getLongNumber(strValue.substring(2), 16);
					} else {
						addr = getLongNumber(strValue, 10);
					}
				} else if (var.equals("type")) {
					// type
					type = strValue;
				} else if (var.equals("name")) {
					// name
					name = strValue;
				} else if (var.equals("insnlimit")) {
					// insnlimit
					insnlimit = getIntNumber(strValue);
				} else if (var.equals("nodes")) {
					if (value instanceof MIList) {
						MIValue[] values = ((MIList) value).getMIValues();
						// The array is sized to the full list, so elements that are not tuples
						// leave null slots.
						nodes = new VMINodeDescriptor[values.length];
						for (int j = 0; j < nodes.length; j++) {
							if (values[j] instanceof MITuple)
								nodes[j] = new VMINodeDescriptor(
										(MITuple) values[j]);
						}
					}
				}
			} catch (NumberFormatException nfe) {
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getInsnlimit() {
		return insnlimit;
	}

	public long getAddr() {
		return addr;
	}

}
