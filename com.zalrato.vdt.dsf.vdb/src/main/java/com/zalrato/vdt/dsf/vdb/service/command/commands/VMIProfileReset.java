package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;

/**
 * -profile-reset LEVEL
 * 
 * Clears the profile figures the debugger has gathered, to the given level.
 */
public class VMIProfileReset extends MICommand<MIInfo> {

	public VMIProfileReset(ICommandControlService.ICommandControlDMContext ctx, int level) {
		super(ctx, "-profile-reset", new String[] { Integer.toString(level) });
	}
}
