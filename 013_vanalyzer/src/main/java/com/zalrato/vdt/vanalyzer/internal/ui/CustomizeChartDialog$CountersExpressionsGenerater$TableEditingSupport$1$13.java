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

class CustomizeChartDialog$CountersExpressionsGenerater$TableEditingSupport$1$13 extends UIJob {
	/**
	 * loc is the caret offset that runInUIThread passes to setSelection.
	 */
	private final int loc;
	final CustomizeChartDialog$CountersExpressionsGenerater$TableEditingSupport$1 cellEditor;

	CustomizeChartDialog$CountersExpressionsGenerater$TableEditingSupport$1$13(
			CustomizeChartDialog$CountersExpressionsGenerater$TableEditingSupport$1 cellEditor,
			String name, int i) {
		super(name);
		this.cellEditor = cellEditor;
		this.loc = i;
	}

	public IStatus runInUIThread(IProgressMonitor monitor) {
		// Any exception from editElement is swallowed, so the caret move and addPromptWindow still
		// run even when the cell cannot be reopened.
		try {
			this.cellEditor.editingSupport.generater.fSelExpsTable
					.editElement(
							this.cellEditor.editingSupport.generater.fCurViewerCell
									.getElement(),
							this.cellEditor.editingSupport.generater.fCurViewerCell
									.getColumnIndex());
		} catch (Exception e) {
		}
		this.cellEditor.text.setSelection(this.loc);
		this.cellEditor.addPromptWindow();
		return Status.OK_STATUS;
	}
}
