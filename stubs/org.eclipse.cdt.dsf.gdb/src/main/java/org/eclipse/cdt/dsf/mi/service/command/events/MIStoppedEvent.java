/* Stand-in for Eclipse CDT DSF-GDB's MI stopped event, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;

/** *stopped: the target stopped; carries the frame={...} of the record when there is one. */
@Immutable
public class MIStoppedEvent extends MIEvent<IExecutionDMContext> {
	private final MIFrame frame;

	protected MIStoppedEvent(IExecutionDMContext ctx, int token, MIResult[] results, MIFrame frame) {
		super(ctx, token);
		this.frame = frame;
	}

	public MIFrame getFrame() {
		return frame;
	}

	/** The frame={...} of the results, or null. */
	protected static MIFrame parseFrame(MIResult[] results) {
		for (MIResult result : results) {
			if (result.getVariable().equals("frame") && result.getMIValue() instanceof MITuple) { //$NON-NLS-1$
				return new MIFrame((MITuple) result.getMIValue());
			}
		}
		return null;
	}

	public static MIStoppedEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		return new MIStoppedEvent(dmc, token, results, parseFrame(results));
	}
}
