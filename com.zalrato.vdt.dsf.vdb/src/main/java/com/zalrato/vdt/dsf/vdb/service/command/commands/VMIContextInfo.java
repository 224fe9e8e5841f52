/*
 * Builds the VDB "-context-info" query, optionally naming one context id, and parses the reply
 * into VMIContextInfoInfo. The container constructor finds the command-control ancestor of the
 * given context and uses the container's group id as the context id.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMIContextInfoInfo;

import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

public class  VMIContextInfo extends MICommand<VMIContextInfoInfo> {
	
	public VMIContextInfo(ICommandControlService.ICommandControlDMContext ctx) {
		super(ctx, "-context-info");
	}
	
	public VMIContextInfo(ICommandControlService.ICommandControlDMContext ctx, String context_id) {
		 // context_id becomes the only parameter, e.g. "-context-info 1" for id "1".
		 super(ctx, "-context-info", new String[] {context_id});
	}
	
	public VMIContextInfo(IMIContainerDMContext ctx) {
		// The lookup walks up from ctx to the command-control context that the command is sent
		// through.
		this(DMContexts.getAncestorOfType(ctx, ICommandControlService.ICommandControlDMContext.class),
					ctx.getGroupId());
	}
	
	@Override
	public VMIContextInfoInfo getResult(MIOutput output) {
		return new VMIContextInfoInfo(output);
	}
}
