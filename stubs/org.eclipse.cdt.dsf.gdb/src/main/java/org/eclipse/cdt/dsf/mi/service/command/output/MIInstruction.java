/* Stand-in for Eclipse CDT DSF-GDB's MI instruction, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

import java.math.BigInteger;

import org.eclipse.cdt.dsf.debug.service.IInstruction;

/** An {address,func-name,offset,inst} tuple of -data-disassemble. */
public class MIInstruction implements IInstruction {
	private BigInteger address;
	private String function = ""; //$NON-NLS-1$
	private long offset;
	private String instruction = ""; //$NON-NLS-1$

	public MIInstruction(MITuple tuple) {
		for (MIResult result : tuple.getMIResults()) {
			String var = result.getVariable();
			MIValue value = result.getMIValue();
			String str = value instanceof MIConst ? ((MIConst) value).getString().trim() : ""; //$NON-NLS-1$
			try {
				if (var.equals("address")) { //$NON-NLS-1$
					address = str.startsWith("0x") ? new BigInteger(str.substring(2), 16) : new BigInteger(str); //$NON-NLS-1$
				} else if (var.equals("func-name")) { //$NON-NLS-1$
					function = str;
				} else if (var.equals("offset")) { //$NON-NLS-1$
					offset = Long.decode(str);
				} else if (var.equals("inst")) { //$NON-NLS-1$
					instruction = str;
				}
			} catch (NumberFormatException e) {
				// the field stays unset
			}
		}
	}

	public BigInteger getAdress() {
		return address;
	}

	public String getFuntionName() {
		return function;
	}

	public long getOffset() {
		return offset;
	}

	public String getInstruction() {
		return instruction;
	}
}
