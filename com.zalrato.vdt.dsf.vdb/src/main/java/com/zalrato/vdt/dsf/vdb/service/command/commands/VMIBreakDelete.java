/*
 * Builds "-break-delete" either for a list of breakpoint numbers passed as parameters, or with the
 * "-a" option instead of any numbers.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IBreakpoints;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

// overall mi-break-delete is -break-delete [breakpoint ...]
// current VDB selected [breakpoint ...] or (-a)
public class VMIBreakDelete extends MICommand<MIInfo>{
	
	public VMIBreakDelete(IBreakpoints.IBreakpointsTargetDMContext ctx, int[] bptIds) {
		super(ctx, "-break-delete");
		// A null or empty array sets no parameters, so the command goes out as a bare
		// "-break-delete".
		if (bptIds == null || bptIds.length <= 0)
			return;
		String[] params = new String[bptIds.length];
		for (int i = 0; i < bptIds.length; i++)
			params[i] = Integer.toString(bptIds[i]);
		setParameters(params);
	}
	public VMIBreakDelete(IBreakpoints.IBreakpointsTargetDMContext ctx) {
		super(ctx, "-break-delete");
		setOptions(new String[] {"-a"});
	}
}
