/* Stand-in for Eclipse CDT DSF-GDB's -data-disassemble result, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

import java.util.ArrayList;
import java.util.List;

/** asm_insns=[{...},...] (plain) or asm_insns=[src_and_asm_line={...},...] (mixed). */
public class MIDataDisassembleInfo extends MIInfo {
	private MIInstruction[] assemblyCode = new MIInstruction[0];
	private MIMixedInstruction[] mixedCode = new MIMixedInstruction[0];

	public MIDataDisassembleInfo(MIOutput record) {
		super(record);
		if (!isDone()) {
			return;
		}
		List<MIInstruction> asm = new ArrayList<MIInstruction>();
		List<MIMixedInstruction> mix = new ArrayList<MIMixedInstruction>();
		for (MIResult result : getMIOutput().getMIResultRecord().getMIResults()) {
			if (result.getVariable().equals("asm_insns") && result.getMIValue() instanceof MIList) { //$NON-NLS-1$
				MIList list = (MIList) result.getMIValue();
				for (MIValue v : list.getMIValues()) {
					if (v instanceof MITuple) {
						asm.add(new MIInstruction((MITuple) v));
					}
				}
				for (MIResult r : list.getMIResults()) {
					if (r.getMIValue() instanceof MITuple) {
						mix.add(createMixedInstruction((MITuple) r.getMIValue()));
					}
				}
			}
		}
		assemblyCode = asm.toArray(new MIInstruction[asm.size()]);
		mixedCode = mix.toArray(new MIMixedInstruction[mix.size()]);
	}

	/** Builds one src_and_asm_line entry. */
	protected MIMixedInstruction createMixedInstruction(MITuple tuple) {
		return new MIMixedInstruction(tuple);
	}

	public MIInstruction[] getMIAssemblyCode() {
		return assemblyCode;
	}

	public MIMixedInstruction[] getMIMixedCode() {
		return mixedCode;
	}
}
