/*
 * Builds the finish command through MIExecFinish from a frame context. constructCommand discards
 * its arguments and passes null and -1, so no thread or frame number is written.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IStack;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecFinish;

/**
 * The override implementation of the IRunControl MI command
 * for "Finish".
 * <pre>
 *     -exec-finish
 * </pre>
 * 
 * Here we just ignore the frame number and
 * use the frame context.
 */

public class VMIExecFinish extends MIExecFinish{

	public VMIExecFinish(IStack.IFrameDMContext ctx) {
		super(ctx);
	}
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
