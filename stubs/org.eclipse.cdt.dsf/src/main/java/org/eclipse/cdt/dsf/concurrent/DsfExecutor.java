/* Stand-in for Eclipse CDT DSF's executor interface, written from this project's callers. */
package org.eclipse.cdt.dsf.concurrent;

import java.util.concurrent.ScheduledExecutorService;

/** The single-threaded executor that every DSF service and monitor of a session runs on. */
public interface DsfExecutor extends ScheduledExecutorService {
	boolean isInExecutorThread();
}
