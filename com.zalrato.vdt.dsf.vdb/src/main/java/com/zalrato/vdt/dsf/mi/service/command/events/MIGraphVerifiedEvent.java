/*
 * Turns a graph-verified stopped record into a DSF stopped event. parse reads the frame out of the
 * MI results with parseFrame and hands the context, token, results and frame to the constructor,
 * so the event is handled like any other MIStoppedEvent.
 */
package com.zalrato.vdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/**
 * *stopped,reason="graph-verified": a graph was verified and stops before it runs.
 */
@Immutable
public class MIGraphVerifiedEvent extends MIStoppedEvent {

	protected MIGraphVerifiedEvent(IExecutionDMContext ctx, int token, MIResult[] results, MIFrame frame) {
		super(ctx, token, results, frame);
	}

	public static MIGraphVerifiedEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MIGraphVerifiedEvent(dmc, token, results, parseFrame(results));
	}
}
