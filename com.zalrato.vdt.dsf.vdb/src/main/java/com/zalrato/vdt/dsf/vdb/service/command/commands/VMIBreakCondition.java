/*
 * Builds a VDB "-break-condition" command for one breakpoint number, optionally adding a
 * watchpoint id in hex and a condition expression; the int and long constructors differ only in
 * how the id is turned into hex.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IBreakpoints;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

// -break-condition <breakpoint_number> [-w 0x<watch_point_id>] [-c <new_condition>]
// current VDB selected -c <new_condition> | -w <watch_point_id>
public class VMIBreakCondition extends MICommand<MIInfo>{
	public VMIBreakCondition(IBreakpoints.IBreakpointsTargetDMContext ctx, int bpt,String exprCondition, int watchAddr) {
		// A watchAddr of -1 leaves out "-w", and a null or empty condition leaves out "-c". For
		// example, bpt 3, watchAddr 255 and condition "x>1" give "-break-condition 3 -w 0xff -c
		// x>1".
		super(ctx, "-break-condition "+Integer.toString(bpt)
							+ (watchAddr == -1? "" : " -w 0x" + Integer.toHexString(watchAddr))
							+ ((exprCondition == null || exprCondition.isEmpty()) ? "" : " -c " + exprCondition));
	}
	public VMIBreakCondition(IBreakpoints.IBreakpointsTargetDMContext ctx, int bpt,String exprCondition, long watchAddr) {
		// Long.toHexString keeps ids above the int range, e.g. 4294967296 becomes 0x100000000.
		super(ctx, "-break-condition "+Integer.toString(bpt)
							+ (watchAddr == -1? "" : " -w 0x" + Long.toHexString(watchAddr))
							+ ((exprCondition == null || exprCondition.isEmpty()) ? "" : " -c " + exprCondition));
	}
}
