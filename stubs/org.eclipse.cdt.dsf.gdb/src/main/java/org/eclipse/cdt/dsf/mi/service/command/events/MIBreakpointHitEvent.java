/* Stand-in for Eclipse CDT DSF-GDB's MIBreakpointHitEvent, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/** *stopped,reason="breakpoint-hit". */
@Immutable
public class MIBreakpointHitEvent extends MIStoppedEvent {
	protected MIBreakpointHitEvent(IExecutionDMContext ctx, int token, MIResult[] results, MIFrame frame) {
		super(ctx, token, results, frame);
	}

	/**
	 * The stub keeps only the frame; CDT also parses the "bkptno" breakpoint number.
	 */
	public static MIBreakpointHitEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MIBreakpointHitEvent(dmc, token, results, parseFrame(results));
	}
}
