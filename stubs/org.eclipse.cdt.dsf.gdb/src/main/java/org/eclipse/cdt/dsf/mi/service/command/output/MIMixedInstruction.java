/* Stand-in for Eclipse CDT DSF-GDB's MI mixed instruction, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.dsf.debug.service.IInstruction;

/** A src_and_asm_line={line,file,line_asm_insn=[...]} tuple of -data-disassemble. */
public class MIMixedInstruction {
	private String fileName = ""; //$NON-NLS-1$
	private int lineNumber;
	private MIInstruction[] assemblyCode = new MIInstruction[0];

	public MIMixedInstruction(MITuple tuple) {
		List<MIInstruction> instructions = new ArrayList<MIInstruction>();
		for (MIResult result : tuple.getMIResults()) {
			String var = result.getVariable();
			MIValue value = result.getMIValue();
			String str = value instanceof MIConst ? ((MIConst) value).getString() : ""; //$NON-NLS-1$
			if (var.equals("line")) { //$NON-NLS-1$
				try {
					lineNumber = Integer.parseInt(str.trim());
				} catch (NumberFormatException e) {
					// no line
				}
			} else if (var.equals("file")) { //$NON-NLS-1$
				fileName = str;
			} else if (var.equals("line_asm_insn") && value instanceof MIList) { //$NON-NLS-1$
				for (MIValue v : ((MIList) value).getMIValues()) {
					if (v instanceof MITuple) {
						instructions.add(new MIInstruction((MITuple) v));
					}
				}
			}
		}
		assemblyCode = instructions.toArray(new MIInstruction[instructions.size()]);
	}

	public String getFileName() {
		return fileName;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public IInstruction[] getInstructions() {
		return assemblyCode;
	}
}
