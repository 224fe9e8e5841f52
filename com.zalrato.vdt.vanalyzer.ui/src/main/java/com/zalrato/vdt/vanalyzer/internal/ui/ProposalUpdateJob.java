/*
 * Calls addPromptWindow on the listener's this$3 object when the UIJob runs on the UI thread. The
 * constructor only passes the name to UIJob and keeps the listener.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

class ProposalUpdateJob extends UIJob {
	final ProposalFocusListener listener;

	ProposalUpdateJob(
			ProposalFocusListener listener,
			String name) {
		super(name);
		this.listener = listener;
	}

	public IStatus runInUIThread(IProgressMonitor monitor) {
		// Nothing happens until the job is scheduled; creating it has no effect by itself.
		this.listener.cellEditor.addPromptWindow();
		return Status.OK_STATUS;
	}
}
