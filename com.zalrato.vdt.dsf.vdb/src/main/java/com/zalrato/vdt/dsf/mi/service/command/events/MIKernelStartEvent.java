package com.zalrato.vdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/**
 * *stopped,reason="kernel-start": a kernel (node) is about to run. Keeps the results of the record
 * so that a stopped event can be made from them later.
 */
@Immutable
public class MIKernelStartEvent extends MIStoppedEvent {

	private final MIResult[] fResults;

	protected MIKernelStartEvent(IExecutionDMContext ctx, int token, MIResult[] results, MIFrame frame) {
		super(ctx, token, results, frame);
		fResults = results;
	}

	public MIResult[] getResults() {
		return fResults;
	}

	public static MIKernelStartEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MIKernelStartEvent(dmc, token, results, parseFrame(results));
	}
}
