/*
 * Builds the argument-less -profile-stats command for a command-control context; getResult hands
 * the raw MIOutput to VMIProfileStatsInfo, which parses the totals.
 * VDBCommandFactory.createVMIProfileStats is where the command is made.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsInfo;

import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * -profile-stats
 * 
 * Returns the totals of the profiled run.
 */
public class VMIProfileStats extends MICommand<VMIProfileStatsInfo> {

	public VMIProfileStats(ICommandControlService.ICommandControlDMContext ctx) {
		super(ctx, "-profile-stats");
	}

	@Override
	public VMIProfileStatsInfo getResult(MIOutput output) {
		return new VMIProfileStatsInfo(output);
	}
}
