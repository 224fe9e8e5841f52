/*
 * Builds the argument-less -profile-node command for a command-control context; getResult hands
 * the raw MIOutput to VMIProfileNodeInfo, which parses the node figures.
 * VDBCommandFactory.createVMIProfileNode is where the command is made.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeInfo;

import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * -profile-node
 * 
 * Returns the profile figures of every node of the current graph.
 */
public class VMIProfileNode extends MICommand<VMIProfileNodeInfo> {

	public VMIProfileNode(ICommandControlService.ICommandControlDMContext ctx) {
		super(ctx, "-profile-node");
	}

	@Override
	public VMIProfileNodeInfo getResult(MIOutput output) {
		return new VMIProfileNodeInfo(output);
	}
}
