/*
 * Resumes execution through MIExecContinue's constructors, either plain, reversed or with an extra
 * option. The command always renders without a thread or frame, because constructCommand discards
 * its arguments and passes null and -1 to the inherited builder.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecContinue;

/**
 * The override implementation of the IRunControl MI command
 * for "Continue".
 * <pre>
 *     -exec-continue [--reverse] [(--all | --thread-group) number]
 * </pre>
 * 
 * No thread or frame is passed to the backend.
 */
public class VMIExecContinue extends MIExecContinue{

	public VMIExecContinue(IRunControl.IExecutionDMContext ctx) {
		super(ctx);
	}
	
	public VMIExecContinue(IRunControl.IExecutionDMContext ctx, boolean reverse) {
		super(ctx, reverse);
	}

    public VMIExecContinue(IRunControl.IExecutionDMContext ctx, String option) {
        // option is handed to the superclass unchanged.
        super(ctx, option);
    }
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
