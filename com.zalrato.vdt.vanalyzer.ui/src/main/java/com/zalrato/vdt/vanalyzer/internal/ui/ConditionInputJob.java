/*
 * Reopens the cell editor on the expressions table's current cell, moves the caret to the stored
 * offset and calls addPromptWindow. All of this happens on the UI thread once the job is
 * scheduled.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

class ConditionInputJob extends UIJob {
	/**
	 * loc is the caret offset that runInUIThread passes to setSelection.
	 */
	private final int loc;
	final ConditionCellEditor cellEditor;

	ConditionInputJob(
			ConditionCellEditor cellEditor,
			String name, int i) {
		super(name);
		this.cellEditor = cellEditor;
		this.loc = i;
	}

	public IStatus runInUIThread(IProgressMonitor monitor) {
		// Any exception from editElement is swallowed, so the caret move and addPromptWindow still
		// run even when the cell cannot be reopened.
		try {
			this.cellEditor.support.generater.fSelExpsTable
					.editElement(
							this.cellEditor.support.generater.fCurViewerCell
									.getElement(),
							this.cellEditor.support.generater.fCurViewerCell
									.getColumnIndex());
		} catch (Exception e) {
		}
		this.cellEditor.fText.setSelection(this.loc);
		this.cellEditor.addPromptWindow();
		return Status.OK_STATUS;
	}
}
