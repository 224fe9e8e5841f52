/* Stand-in for Eclipse CDT DSF's counting request monitor, written from this project's callers. */
package org.eclipse.cdt.dsf.concurrent;

import java.util.concurrent.Executor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

/**
 * Completes once done() was called as many times as setDoneCount() says (which may be set before
 * or after the sub-requests finish). Failed sub-requests are merged into its status.
 */
public class CountingRequestMonitor extends RequestMonitor {
	private int fDoneCount = -1;
	private int fCalls;
	private MultiStatus fMultiStatus;

	public CountingRequestMonitor(Executor executor, RequestMonitor parentRequestMonitor) {
		super(executor, parentRequestMonitor);
	}

	public void setDoneCount(int count) {
		boolean complete;
		synchronized (this) {
			fDoneCount = count;
			complete = fCalls >= fDoneCount;
		}
		if (complete) {
			super.done();
		}
	}

	@Override
	public void done() {
		boolean complete;
		synchronized (this) {
			fCalls++;
			complete = fDoneCount >= 0 && fCalls == fDoneCount;
		}
		if (complete) {
			super.done();
		}
	}

	@Override
	public synchronized void setStatus(IStatus status) {
		if (status.isOK()) {
			return;
		}
		if (fMultiStatus == null) {
			fMultiStatus = new MultiStatus("org.eclipse.cdt.dsf", 0, "Collective status for set of sub-operations.", null); //$NON-NLS-1$ //$NON-NLS-2$
		}
		fMultiStatus.merge(status);
		super.setStatus(fMultiStatus);
	}
}
