/*
 * Runs for the listener's this$3 object and closes the completion popups once focus has left them.
 * If the edit text still exists and neither the proposal shell, its first child nor the tip shell
 * has focus, it disposes both shells and nulls their fields. It then removes expression rows whose
 * expression string is empty, reruns the dialog's verify and resets fExpressionTipText to the
 * draw-mode or frame-mode label.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.progress.UIJob;

class ProposalDisposeJob
		extends
			UIJob {
	final ProposalFocusListener listener;

	ProposalDisposeJob(
			ProposalFocusListener listener,
			String name) {
		super(name);
		this.listener = listener;
	}

	public IStatus runInUIThread(IProgressMonitor monitor) {
		// Once the edit text is disposed, nothing is touched.
		if ((this.listener.cellEditor.fText.isDisposed())) {
			return Status.OK_STATUS;
		}
		// Keep the popups while the proposal list or the tip still has the focus
		if (((this.listener.cellEditor.support.fProposalShell == null)
				|| ((!this.listener.cellEditor.support.fProposalShell.isFocusControl()) && ((this.listener.cellEditor.support.fProposalShell
						.getChildren().length == 0) || (!this.listener.cellEditor.support.fProposalShell
						.getChildren()[0].isFocusControl()))))
				&& ((this.listener.cellEditor.fProposalTipShell == null) || (!this.listener.cellEditor.fProposalTipShell
						.isFocusControl()))) {
			if (this.listener.cellEditor.fProposalTipShell != null) {
				this.listener.cellEditor.fProposalTipShell.dispose();
				this.listener.cellEditor.fProposalTipShell = null;
			}

			if (this.listener.cellEditor.support.fProposalShell != null) {
				this.listener.cellEditor.support.fProposalShell.dispose();
				this.listener.cellEditor.support.fProposalShell = null;
			}

			TableItem[] items = this.listener.cellEditor.support.generater.fSelExpsTable
					.getTable().getItems();
			// The loop stops before the last row, so the last row is kept even when it is empty.
			// For example, with rows "a", "", "", only the middle row is removed.
			for (int i = 0; i < items.length - 1; i++) {
				ExpressionDataItem expressObj = (ExpressionDataItem) items[i].getData();
				if (!"".equals(expressObj.getExpressionString()))
					continue;
				this.listener.cellEditor.support.generater.fSelExpsTable
						.remove(expressObj);
			}

			// verify runs after the removals, so it sees the table after empty rows are removed.
			this.listener.cellEditor.support.generater.dialog.verify();
			this.listener.cellEditor.support.generater.fExpressionTipText
					.setText(
							this.listener.cellEditor.support.generater
									.isInDrawMode()
									? "For draw mode" : "For frame mode");
		} else {
			return Status.OK_STATUS;
		}
		return Status.OK_STATUS;
	}
}
