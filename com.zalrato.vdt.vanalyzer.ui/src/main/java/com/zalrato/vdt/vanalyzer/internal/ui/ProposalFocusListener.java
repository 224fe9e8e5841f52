/*
 * Turns focus changes on the editor text into deferred system UI jobs: losing focus schedules
 * ProposalDisposeJob and gaining it schedules ProposalUpdateJob, and each job is handed this
 * listener so it can reach cellEditor.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.ui.progress.UIJob;

class ProposalFocusListener extends FocusAdapter {
	public void focusLost(FocusEvent e) {
		UIJob job = new ProposalDisposeJob(ProposalFocusListener.this,
				"dispose");
		job.setSystem(true);
		job.schedule();
	}

	public void focusGained(FocusEvent e) {
		UIJob job = new ProposalUpdateJob(ProposalFocusListener.this,
				"update");
		job.setSystem(true);
		job.schedule();
	}

	final ConditionCellEditor cellEditor;

	ProposalFocusListener(ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

}
