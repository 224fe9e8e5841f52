/* Stand-in for Eclipse CDT DSF-GDB's graph-exit event (a local addition of the project's CDT), written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;

/** *stopped,reason="exited-normally": a graph (type "graph") or a kernel (type "kernel") ended. */
@Immutable
public class MIGraphExitEvent extends MIEvent<IExecutionDMContext> {
	private final String fType;

	protected MIGraphExitEvent(IExecutionDMContext ctx, int token, String type) {
		super(ctx, token);
		fType = type;
	}

	/** The "type" of the record; "graph" when it has none. */
	public String getType() {
		return fType;
	}

	public static MIGraphExitEvent parse(IExecutionDMContext dmc, int token, MIResult[] results) {
		String type = "graph"; //$NON-NLS-1$
		for (MIResult result : results) {
			if (result.getVariable().equals("type") && result.getMIValue() instanceof MIConst) { //$NON-NLS-1$
				type = ((MIConst) result.getMIValue()).getString();
			}
		}
		return new MIGraphExitEvent(dmc, token, type);
	}
}
