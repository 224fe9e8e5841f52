/*
 * Builds the VDB "-graph-info" query, with or without a context id, and parses the reply into
 * VMIGraphInfoInfo. The container constructor finds the command-control ancestor to send through
 * and passes the container's group id as the context id.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMIGraphInfoInfo;

import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

public class VMIGraphInfo extends MICommand<VMIGraphInfoInfo> {
	public VMIGraphInfo(ICommandControlService.ICommandControlDMContext ctx) {
		super(ctx, "-graph-info");
	}
	
	public VMIGraphInfo(ICommandControlService.ICommandControlDMContext ctx, String context_id) {
		// context_id becomes the only parameter, e.g. id "2" gives "-graph-info 2".
		super(ctx, "-graph-info", new String[] {context_id});
	}
	
	public VMIGraphInfo(IMIContainerDMContext ctx) {
		this(DMContexts.getAncestorOfType(ctx, ICommandControlService.ICommandControlDMContext.class),
					ctx.getGroupId());
	}
	
	@Override
	public VMIGraphInfoInfo getResult(MIOutput output) {
		return new VMIGraphInfoInfo(output);
	}
}
