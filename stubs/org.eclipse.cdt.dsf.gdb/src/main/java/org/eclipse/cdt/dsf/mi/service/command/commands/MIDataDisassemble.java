/* Stand-in for Eclipse CDT DSF-GDB's -data-disassemble, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IDisassembly.IDisassemblyDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataDisassembleInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/** -data-disassemble -s start -e end -- mode (0 plain, 1 mixed with source). */
public class MIDataDisassemble extends MICommand<MIDataDisassembleInfo> {
	public MIDataDisassemble(IDisassemblyDMContext ctx, String start, String end, boolean mode) {
		super(ctx, "-data-disassemble"); //$NON-NLS-1$
		setOptions(new String[] { "-s", start, "-e", end }); //$NON-NLS-1$ //$NON-NLS-2$
		setParameters(new String[] { mode ? "1" : "0" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected String parametersToString() {
		String[] parameters = getParameters();
		return parameters.length > 0 ? "-- " + parameters[0] : ""; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public MIDataDisassembleInfo getResult(MIOutput output) {
		return new MIDataDisassembleInfo(output);
	}
}
