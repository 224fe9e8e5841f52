/*
 * Lists register values in a given format, optionally for chosen register numbers, by reusing
 * MIDataListRegisterValues. The two overrides make both directly built and merged commands render
 * without any caller-supplied thread or frame.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandResult;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIDataListRegisterValues;

/**
 * ICommand to retrieve values from an MI Register.
 * <pre>
 *     -data-list-register-values <fmt> [ <regnos> ]
 * </pre>
 */
public class VMIDataListRegisterValues extends MIDataListRegisterValues {

	public VMIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt) {
		super(ctx, fmt);
	}
	
	public VMIDataListRegisterValues(IMIExecutionDMContext ctx, int fmt, int[] registerNumbers) {
		super(ctx, fmt, registerNumbers);
	}
	
	public VMIDataListRegisterValues(MIDataListRegisterValues cmd) {
		// Copies the context, format and register list from another instance. The context must be
		// an IMIExecutionDMContext, or the cast throws.
		this((IMIExecutionDMContext )cmd.getContext(), cmd.getFmt(), 
				cmd.getRegList());
	}
	
	@Override
    public String constructCommand(String miVersion, int indent){
        // VDB backend does not need these parameters
        return super.constructCommand(null, -1);
    }
    
	@Override
    public MIDataListRegisterValues coalesceWith(ICommand<? extends ICommandResult> c)
    {
        // The merged command from the superclass is wrapped again as a VDB command, so its
        // rendering keeps the override above.
        MIDataListRegisterValues merged = super.coalesceWith(c);
        return merged == null ? null : new VMIDataListRegisterValues(merged);
    }
}
