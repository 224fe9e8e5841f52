/* Stand-in for Eclipse CDT DSF-GDB's MILocationReachedEvent, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/** *stopped,reason="location-reached". */
@Immutable
public class MILocationReachedEvent extends MIStoppedEvent {
	protected MILocationReachedEvent(IExecutionDMContext ctx, int token, MIResult[] results, MIFrame frame) {
		super(ctx, token, results, frame);
	}

	public static MILocationReachedEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MILocationReachedEvent(dmc, token, results, parseFrame(results));
	}
}
