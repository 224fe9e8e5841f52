/*
 * Builds the VDB "-node-info" query on an execution context, optionally for one node id given as
 * the only parameter, and parses the reply into VMINodeInfoInfo.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMINodeInfoInfo;

import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

public class VMINodeInfo extends MICommand<VMINodeInfoInfo> {
	public VMINodeInfo(IMIExecutionDMContext ctx) {
		super(ctx, "-node-info");
	}
	public VMINodeInfo(IMIExecutionDMContext ctx, String node_id) {
		super(ctx, "-node-info ", new String[] {node_id});
	}
	
	@Override
	public VMINodeInfoInfo getResult(MIOutput output) {
		return new VMINodeInfoInfo(output);
	}
	
	/**
	 * Always false, declaring that this command takes no thread or frame options.
	 */
	public boolean supportsThreadAndFrameOptions() {
		return false;
	}
}
