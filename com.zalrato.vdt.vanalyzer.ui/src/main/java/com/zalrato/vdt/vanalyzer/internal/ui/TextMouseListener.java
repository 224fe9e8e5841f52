/*
 * On mouse up, schedules a system UIJob that calls addPromptWindow on the UI thread. The call
 * therefore runs after the mouse event has returned, not inside it.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.progress.UIJob;

class TextMouseListener extends MouseAdapter {
	final ConditionCellEditor cellEditor;

	TextMouseListener(
			ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	public void mouseUp(MouseEvent me) {
		UIJob job = new UIJob("update") {
			public IStatus runInUIThread(IProgressMonitor monitor) {
				cellEditor.addPromptWindow();
				return Status.OK_STATUS;
			}
		};
		// setSystem(true) keeps this job out of the progress views.
		job.setSystem(true);
		job.schedule();
	}
}
