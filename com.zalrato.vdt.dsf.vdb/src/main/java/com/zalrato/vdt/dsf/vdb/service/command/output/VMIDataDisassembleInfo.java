package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIDataDisassembleInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIMixedInstruction;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;

/**
 * The answer to the VDB's -data-disassemble, whose mixed lines name their source text (src) and
 * are read as VMIMixedInstruction.
 */
public class VMIDataDisassembleInfo extends MIDataDisassembleInfo {

	public VMIDataDisassembleInfo(MIOutput record) {
		super(record);
	}

	@Override
	protected MIMixedInstruction createMixedInstruction(MITuple tuple) {
		return new VMIMixedInstruction(tuple);
	}
}
