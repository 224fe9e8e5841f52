/*
 * Parses a named group of number strings from an MI tuple, splitting the colon-separated "numbers"
 * entry into a list. getNumber reads that list by position and returns "-1" for any index out of
 * range.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import java.util.ArrayList;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIProfileInfoGroupDescriptor {

	private String fInfoIndex;

	private String fName;

	private ArrayList<String> fNumbers = new ArrayList<String>();

	public VMIProfileInfoGroupDescriptor(String fInfoIndex, MITuple tuple) {
		super();
		parse(tuple);
		this.fInfoIndex = fInfoIndex;
	}

	public String getName() {
		return fName;
	}

	/**
	 * Returns "-1" for negative or too-large indexes instead of throwing; with two numbers stored,
	 * index 2 gives "-1".
	 */
	public String getNumber(int index) {
		if (index >= fNumbers.size() || index < 0) {
			return "-1";
		}

		return fNumbers.get(index);
	}

	public void parse(MITuple tuple) {
		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();

			//parse value to string
			String strValue = "";
			if (value != null && value instanceof MIConst) {
				strValue = ((MIConst) value).getCString();
			}

			// The whole value is trimmed once; the pieces split from it are not trimmed, so "1 :
			// 2" yields "1 " and " 2".
			strValue = strValue.trim();

			if (var.equals("name")) {
				fName = strValue;
			} else if (var.equals("numbers")) {
				// Splits on each colon: "12:34:5" yields "12", "34" and "5", and "12:" adds "12"
				// and ends. A colon at position 0 fails index > 0, so a remainder such as ":34" is
				// added whole. A second "numbers" entry appends to the same list.
				while (!strValue.isEmpty()) {
					int index = strValue.indexOf(":");
					if (index > 0 && index <= strValue.length() - 1) {
						String temp = strValue.substring(0, index);
						fNumbers.add(temp);
						strValue = strValue.substring(index + 1);
					} else {
						fNumbers.add(strValue);
						strValue = "";
					}
				}
			}
		}
	}

}
