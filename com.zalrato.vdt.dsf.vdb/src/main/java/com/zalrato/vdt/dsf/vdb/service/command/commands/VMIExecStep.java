/*
 * Builds "-exec-step", optionally with a repeat count as the only parameter. constructCommand
 * replaces its arguments with null and -1, so no thread or frame reaches the command text.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/**
 * The override implementation of the MI command
 * for "Step Into One Line"
 * <pre>
 *     -exec-step [ number ]
 * </pre>
 * 
 * No thread or frame is passed to the backend.
 */
public class VMIExecStep extends MICommand<MIInfo>{

	public VMIExecStep(IRunControl.IExecutionDMContext ctx) {
		super(ctx, "-exec-step");
	}
	
	public VMIExecStep(IRunControl.IExecutionDMContext ctx, int count) {
		// count is written unchecked, so 2 gives "-exec-step 2" and 0 is sent as "0".
		super(ctx, "-exec-step",
				new String[] {Integer.toString(count)});
	}
	
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
