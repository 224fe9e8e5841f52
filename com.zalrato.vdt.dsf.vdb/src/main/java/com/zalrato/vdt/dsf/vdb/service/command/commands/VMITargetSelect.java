package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMITargetSelectInfo;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * -target-select TARGET
 * 
 * Connects the debugger to the target configuration; the answer is ^connected with the program's
 * framework.
 */
public class VMITargetSelect extends MICommand<VMITargetSelectInfo> {

	public VMITargetSelect(IDMContext ctx, String[] params) {
		super(ctx, "-target-select", params);
	}

	@Override
	public VMITargetSelectInfo getResult(MIOutput output) {
		return new VMITargetSelectInfo(output);
	}
}
