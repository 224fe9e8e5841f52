/* Stand-in for Eclipse CDT DSF-GDB's MISteppingRangeEvent, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/** *stopped,reason="end-stepping-range". */
@Immutable
public class MISteppingRangeEvent extends MIStoppedEvent {
	protected MISteppingRangeEvent(IExecutionDMContext ctx, int token, MIResult[] results, MIFrame frame) {
		super(ctx, token, results, frame);
	}

	public static MISteppingRangeEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MISteppingRangeEvent(dmc, token, results, parseFrame(results));
	}
}
