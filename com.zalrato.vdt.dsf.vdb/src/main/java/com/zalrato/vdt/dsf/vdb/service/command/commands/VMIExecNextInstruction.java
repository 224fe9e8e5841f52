/*
 * Builds "-exec-next-instruction", optionally with a repeat count as the only parameter.
 * constructCommand ignores its arguments and passes null and -1, so the text names no thread or
 * frame.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/**
 * The override implementation of the MI command
 * for "Step One Instruction"
 * <pre>
 *     -exec-next-instruction [ number ]
 * </pre>
 * 
 * No thread or frame is passed to the backend.
 */
public class VMIExecNextInstruction extends MICommand<MIInfo>{

	public VMIExecNextInstruction(IRunControl.IExecutionDMContext ctx) {
		super(ctx, "-exec-next-instruction");
	}
	
	public VMIExecNextInstruction(IRunControl.IExecutionDMContext ctx, int count) {
		// count is written unchecked; for example, 4 gives "-exec-next-instruction 4".
		super(ctx, "-exec-next-instruction",
				new String[] {Integer.toString(count)});
	}
	
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
