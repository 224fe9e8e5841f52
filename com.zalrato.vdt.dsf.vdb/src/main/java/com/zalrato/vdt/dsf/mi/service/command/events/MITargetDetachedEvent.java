/*
 * Turns a target-detached record into a plain MI event rather than a stopped one. parse keeps only
 * the execution context and token and drops the results, so no frame or stop details reach its
 * handlers.
 */
package com.zalrato.vdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.events.MIEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/**
 * *stopped,reason="target-detached": the debugger let go of the target.
 */
@Immutable
public class MITargetDetachedEvent extends MIEvent<IExecutionDMContext> {

	protected MITargetDetachedEvent(IExecutionDMContext ctx, int token) {
		super(ctx, token);
	}

	public static MITargetDetachedEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MITargetDetachedEvent(dmc, token);
	}
}
