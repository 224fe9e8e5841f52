/* Stand-in for Eclipse CDT DSF's request monitor, written from this project's callers. */
package org.eclipse.cdt.dsf.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * The callback of an asynchronous request. done() runs handleCompleted() on the executor (or at
 * once when there is none); by default success completes the parent monitor and a failure hands
 * the status on to the parent.
 */
public class RequestMonitor {
	private final Executor fExecutor;
	private final RequestMonitor fParentRequestMonitor;
	private IStatus fStatus = Status.OK_STATUS;
	private boolean fCanceled;
	private boolean fDone;

	public RequestMonitor(Executor executor, RequestMonitor parentRequestMonitor) {
		fExecutor = executor;
		fParentRequestMonitor = parentRequestMonitor;
	}

	public synchronized void setStatus(IStatus status) {
		fStatus = status;
	}

	public synchronized IStatus getStatus() {
		return fStatus;
	}

	public synchronized void cancel() {
		fCanceled = true;
	}

	public synchronized boolean isCanceled() {
		return fCanceled || (fParentRequestMonitor != null && fParentRequestMonitor.isCanceled());
	}

	public boolean isSuccess() {
		return !isCanceled() && getStatus().getSeverity() <= IStatus.INFO;
	}

	public void done() {
		synchronized (this) {
			if (fDone) {
				throw new IllegalStateException("RequestMonitor: " + this + ", done() method called more than once"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			fDone = true;
		}
		if (fExecutor == null) {
			handleCompleted();
			return;
		}
		try {
			fExecutor.execute(new DsfRunnable() {
				public void run() {
					handleCompleted();
				}
			});
		} catch (RejectedExecutionException e) {
			handleRejectedExecutionException();
		}
	}

	protected void handleCompleted() {
		if (isSuccess()) {
			handleSuccess();
		} else {
			handleFailure();
		}
	}

	protected void handleSuccess() {
		handleOK();
	}

	protected void handleOK() {
		if (fParentRequestMonitor != null) {
			fParentRequestMonitor.done();
		}
	}

	protected void handleFailure() {
		if (isCanceled()) {
			handleCancel();
		} else if (getStatus().getSeverity() == IStatus.CANCEL) {
			handleCancel();
		} else {
			handleErrorOrWarning();
		}
	}

	protected void handleErrorOrWarning() {
		if (getStatus().getSeverity() == IStatus.ERROR) {
			handleError();
		} else {
			handleWarning();
		}
	}

	protected void handleError() {
		if (fParentRequestMonitor != null) {
			fParentRequestMonitor.setStatus(getStatus());
			fParentRequestMonitor.done();
		} else {
			// With no parent, this stub only prints the status exception's stack trace, and prints
			// nothing when the status holds none; DSF instead merges the status into an error
			// MultiStatus and writes it to the DSF plug-in's log.
			IStatus status = getStatus();
			if (status.getException() != null) {
				status.getException().printStackTrace();
			}
		}
	}

	protected void handleWarning() {
		handleOK();
	}

	protected void handleCancel() {
		if (fParentRequestMonitor != null) {
			fParentRequestMonitor.setStatus(getStatus().getSeverity() == IStatus.CANCEL ? getStatus() : Status.CANCEL_STATUS);
			fParentRequestMonitor.done();
		}
	}

	protected void handleRejectedExecutionException() {
		MultiStatus status = new MultiStatus("org.eclipse.cdt.dsf", IStatus.ERROR, "Executor shut down", null); //$NON-NLS-1$ //$NON-NLS-2$
		status.merge(getStatus());
		if (fParentRequestMonitor != null) {
			fParentRequestMonitor.setStatus(status);
			fParentRequestMonitor.done();
		}
	}

	@Override
	public String toString() {
		return "RequestMonitor (" + super.toString() + "): " + getStatus(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
