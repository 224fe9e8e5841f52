/* Stand-in for Eclipse CDT DSF's default executor, written from this project's callers. */
package org.eclipse.cdt.dsf.concurrent;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** One daemon thread runs the tasks in order; a task that throws is logged and the thread goes on. */
public class DefaultDsfExecutor extends ScheduledThreadPoolExecutor implements DsfExecutor {
	private volatile Thread fThread;

	public DefaultDsfExecutor() {
		this("DSF Executor"); //$NON-NLS-1$
	}

	public DefaultDsfExecutor(final String name) {
		super(1);
		setThreadFactory(r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			fThread = t;
			return t;
		});
	}

	public boolean isInExecutorThread() {
		return Thread.currentThread() == fThread;
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		if (t != null) {
			t.printStackTrace();
		}
	}

	@Override
	public void execute(Runnable command) {
		super.execute(() -> {
			try {
				command.run();
			} catch (RuntimeException | Error e) {
				e.printStackTrace();
			}
		});
	}
}
