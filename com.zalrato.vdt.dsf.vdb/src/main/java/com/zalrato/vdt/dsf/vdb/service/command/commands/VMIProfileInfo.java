/*
 * Builds the argument-less -profile-info command for a command-control context; getResult hands
 * the raw MIOutput to VMIProfileInfoInfo, which does all the parsing.
 * VDBCommandFactory.createVMIProfileInfo is where the command is made.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileInfoInfo;

import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * -profile-info
 * 
 * Returns the profile groups of the OpenCL-GPU kernels.
 */
public class VMIProfileInfo extends MICommand<VMIProfileInfoInfo> {

	public VMIProfileInfo(ICommandControlService.ICommandControlDMContext ctx) {
		super(ctx, "-profile-info");
	}

	@Override
	public VMIProfileInfoInfo getResult(MIOutput output) {
		return new VMIProfileInfoInfo(output);
	}
}
