/*
 * Builds the argument-less -target-info command for a command-control context and wraps the answer
 * in VMITargetInfoInfo. VDBControl.start queues it right after selectTarget and builds its
 * VDBTargetInfo from the result.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetInfoInfo;

import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * -target-info
 * 
 * Returns the figures of the selected target.
 */
public class VMITargetInfo extends MICommand<VMITargetInfoInfo> {

	public VMITargetInfo(ICommandControlService.ICommandControlDMContext ctx) {
		super(ctx, "-target-info");
	}

	@Override
	public VMITargetInfoInfo getResult(MIOutput output) {
		return new VMITargetInfoInfo(output);
	}
}
