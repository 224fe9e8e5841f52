/* Stand-in for Eclipse CDT DSF-GDB's all-graphs-exit event (a local addition of the project's CDT), written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;

/**
 * Every graph of a run has exited. The handler completes the event's request monitor when it has
 * finished with the run's results, so the sender learns when it may go on.
 */
public class MIGraphExitAllEvent extends MIEvent<IExecutionDMContext> {
	private final RequestMonitor fRequestMonitor;

	public MIGraphExitAllEvent(IExecutionDMContext ctx, int token, RequestMonitor rm) {
		super(ctx, token);
		fRequestMonitor = rm;
	}

	public RequestMonitor getRequestMonitor() {
		return fRequestMonitor;
	}
}
