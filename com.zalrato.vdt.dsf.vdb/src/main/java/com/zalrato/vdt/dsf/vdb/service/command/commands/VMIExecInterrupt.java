/*
 * Interrupts execution through MIExecInterrupt, either for the given context, for all when all is
 * true, or with an extra option string. constructCommand drops its arguments and passes null and
 * -1, so the text carries no thread or frame.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIExecInterrupt;

/**
 * The override implementation of the IRunControl MI command
 * for "Interrupt".
 * <pre>
 *     -exec-interrupt [--thread-group) number]
 * </pre>
 * 
 * No thread or frame is passed to the backend.
 */
public class VMIExecInterrupt extends MIExecInterrupt{

	public VMIExecInterrupt(IRunControl.IExecutionDMContext ctx) {
		super(ctx);
	}
	
	public VMIExecInterrupt(IRunControl.IExecutionDMContext ctx, boolean all) {
		super(ctx, all);
	}
	
    public VMIExecInterrupt(IRunControl.IExecutionDMContext ctx, String option) {
        super(ctx, option);
    }
	
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
}
