/*
 * Builds "-exec-next", optionally with a repeat count as the only parameter. It renders with null
 * and -1 in place of the caller's arguments, so no thread or frame is written.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/**
 * The override implementation of the MI command
 * for "Step Over One Line"
 * <pre>
 *     -exec-next [ number ]
 * </pre>
 * 
 * No thread or frame is passed to the backend.
 */
public class VMIExecNext extends MICommand<MIInfo> {
	
	public VMIExecNext(IRunControl.IExecutionDMContext ctx) {
		super(ctx, "-exec-next");
	}
	
	public VMIExecNext(IRunControl.IExecutionDMContext ctx, int count) {
		// count is not checked: count 3 gives "-exec-next 3", and 0 or a negative value is written
		// as is.
		super(ctx, "-exec-next",
				new String[] {Integer.toString(count)});
	}
	
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
