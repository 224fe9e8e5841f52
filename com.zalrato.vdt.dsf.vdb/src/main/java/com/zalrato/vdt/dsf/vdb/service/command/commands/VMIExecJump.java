/*
 * Moves execution to location, which MIExecJump receives as given, e.g. "main.c:20" or "*0x1000".
 * constructCommand discards its arguments and uses null and -1, so no thread or frame is added.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecJump;

/**
 * The override implementation of the IRunControl MI command
 * for "Jump".
 * <pre>
 *     -exec-jump &lt;line | filename:line | function | *address&gt;
 * </pre>
 * 
 * No thread or frame is passed to the backend.
 */
public class VMIExecJump extends MIExecJump{

	public VMIExecJump(IRunControl.IExecutionDMContext ctx, String location) {
		super(ctx, location);
	}
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
