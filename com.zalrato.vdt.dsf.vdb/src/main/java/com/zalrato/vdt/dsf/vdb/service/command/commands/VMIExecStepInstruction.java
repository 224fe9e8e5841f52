/*
 * Builds "-exec-step-instruction", optionally with a repeat count as the only parameter.
 * constructCommand always passes null and -1 to the inherited builder, so the caller's thread and
 * frame never appear.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/**
 * The override implementation of the MI command
 * for "Step Into One Instruction"
 * <pre>
 *     -exec-step-instruction [ number ]
 * </pre>
 * 
 * No thread or frame is passed to the backend.
 */

public class VMIExecStepInstruction extends MICommand<MIInfo>{
	
	public VMIExecStepInstruction(IRunControl.IExecutionDMContext ctx) {
		super(ctx, "-exec-step-instruction");
	}
	
	public VMIExecStepInstruction(IRunControl.IExecutionDMContext ctx, int count) {
		// count is written unchecked; for example, 5 gives "-exec-step-instruction 5".
		super(ctx, "-exec-step-instruction",
				new String[] {Integer.toString(count)});
	}
	
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
