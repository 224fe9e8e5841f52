/* Stand-in for Eclipse CDT DSF-GDB's MIWatchpointTriggerEvent, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/** *stopped,reason="watchpoint-trigger (also read- and access-watchpoint-trigger)". */
@Immutable
public class MIWatchpointTriggerEvent extends MIStoppedEvent {
	protected MIWatchpointTriggerEvent(IExecutionDMContext ctx, int token, MIResult[] results, MIFrame frame) {
		super(ctx, token, results, frame);
	}

	/**
	 * This stub keeps only the frame, dropping CDT's watchpoint number, expression and values.
	 */
	public static MIWatchpointTriggerEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MIWatchpointTriggerEvent(dmc, token, results, parseFrame(results));
	}
}
