/* Stand-in for Eclipse CDT DSF's sequence, written from this project's callers. */
package org.eclipse.cdt.dsf.concurrent;

import org.eclipse.core.runtime.IStatus;

/**
 * Runs its steps one after the other on the executor: each step starts when the previous step's
 * monitor completed with success. The first failure ends the sequence and goes to its monitor.
 */
public abstract class Sequence extends DsfRunnable {

	public static abstract class Step {
		public void execute(RequestMonitor rm) {
			rm.done();
		}
	}

	private final DsfExecutor fExecutor;
	private final RequestMonitor fRequestMonitor;

	public Sequence(DsfExecutor executor, RequestMonitor rm) {
		fExecutor = executor;
		fRequestMonitor = rm;
	}

	public DsfExecutor getExecutor() {
		return fExecutor;
	}

	abstract public Step[] getSteps();

	public void run() {
		executeStep(0);
	}

	private void executeStep(final int index) {
		final Step[] steps = getSteps();
		if (index >= steps.length) {
			if (fRequestMonitor != null) {
				fRequestMonitor.done();
			}
			return;
		}
		steps[index].execute(new RequestMonitor(fExecutor, null) {
			@Override
			protected void handleSuccess() {
				executeStep(index + 1);
			}

			@Override
			protected void handleFailure() {
				IStatus status = getStatus();
				if (fRequestMonitor != null) {
					fRequestMonitor.setStatus(status);
					fRequestMonitor.done();
				}
			}
		});
	}
}
