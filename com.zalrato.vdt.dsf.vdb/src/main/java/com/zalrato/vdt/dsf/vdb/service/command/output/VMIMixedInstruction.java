/*
 * Wraps one source-line block of mixed source and assembly output. The constructor passes the
 * tuple to the superclass, then parses it again into this class's own fields, which the overridden
 * getters return. Line number, source text and the list of assembly instructions are read from the
 * tuple's named entries.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.dsf.debug.service.IInstruction;
import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInstruction;
import org.eclipse.cdt.dsf.mi.service.command.output.MIList;
import org.eclipse.cdt.dsf.mi.service.command.output.MIMixedInstruction;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIMixedInstruction extends MIMixedInstruction {

	private String fileName = "";
	private int lineNumber = 0;
	private String source = "";
	private MIInstruction[] assemblyCode;

	/**
	 * Field initializers run after the superclass constructor returns, so parse is called here,
	 * after them, for the parsed values to stay.
	 */
	public VMIMixedInstruction(MITuple tuple) {
		super(tuple);
		parse(tuple);
	}

	/**
	 * Returns the text read from the "file" entry.
	 */
	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public int getLineNumber() {
		return lineNumber;
	}

	@Override
	public IInstruction[] getInstructions() {
		return assemblyCode;
	}

	private void parse(MITuple tuple) {
		List<MIInstruction> instructions = new ArrayList<MIInstruction>();

		MIResult[] results = tuple.getMIResults();
		for (int i = 0; i < results.length; i++) {
			String var = results[i].getVariable();
			MIValue value = results[i].getMIValue();
			String strValue = "";
			if (value != null && value instanceof MIConst) {
				strValue = ((MIConst) value).getCString();
			}

			if (var.equals("line")) {

				// A line value that does not parse leaves lineNumber at 0.
				try {
					lineNumber = Integer.parseInt(strValue.trim());
				} catch (NumberFormatException e) {
					//ignore string format error
				}
			} else if (var.equals("file")) {
				fileName = strValue;
			} else if (var.equals("src")) {
				source = strValue;
			} else if (var.equals("line_asm_insn")) {
				// Only tuple elements become instructions and the rest are skipped, so the final
				// array holds no nulls.
				if (value instanceof MIList) {
					MIValue[] values = ((MIList) value).getMIValues();
					for (int j = 0; j < values.length; j++) {
						if (values[j] instanceof MITuple) {
							instructions
									.add(new MIInstruction((MITuple) values[j]));
						}
					}
				}
			}
		}

		// The array is built even when no "line_asm_insn" entry exists, giving an empty array
		// rather than null.
		assemblyCode = instructions.toArray(new MIInstruction[instructions
				.size()]);
	}

	public String getSource() {
		return source;
	}
}
