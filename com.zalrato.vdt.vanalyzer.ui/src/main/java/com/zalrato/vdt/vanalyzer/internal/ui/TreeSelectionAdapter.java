/*
 * Shows a description tip for whichever item is selected in a proposal tree. The tip is a
 * read-only text inside a second shell placed next to the proposal shell. The tip shell and its
 * text are stored in fields of the shared cellEditor object, so they are built once and reused,
 * and later selections only replace the text. When the tip shell is deactivated, a system UIJob
 * disposes both the tip shell and the proposal shell and nulls their fields. It does this unless
 * focus has moved into the proposal shell or its first child. Because the fields are nulled, the
 * next selection builds the tip again.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.progress.UIJob;

class TreeSelectionAdapter extends SelectionAdapter {
	/**
	 * The cellEditor object owns the tip fields and reaches the proposal shell through
	 * support, so every popup this listener touches is shared with the other handlers.
	 */
	final ConditionCellEditor cellEditor;

	TreeSelectionAdapter(
			ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	public void widgetSelected(SelectionEvent e) {
		String tipString;
		// e.item is cast to TreeItem, so this listener only fits controls whose selection events
		// carry tree items.
		TreeItem selectedItem = (TreeItem) e.item;
		tipString = (String) selectedItem.getData("Description");
		// When no "Description" data is attached, the item's visible label is used instead, so
		// every selection shows some tip.
		if (tipString == null)
			tipString = selectedItem.getText();
		// The tip is rebuilt when it was never made or its text has been disposed. The null test
		// comes first, so a missing shell never reaches isDisposed.
		if ((this.cellEditor.fProposalTipShell == null)
				|| (this.cellEditor.fCounterTipText.isDisposed())) {
			this.cellEditor.fProposalTipShell = new Shell(this.cellEditor.support.fProposalShell
					.getShell(), 542747);
			// The tip's left edge is set to the proposal shell's right edge and the tops are
			// aligned. For example, a proposal shell at (300, 200) that is 250 wide puts the tip
			// at (550, 200).
			this.cellEditor.fProposalTipShell
					.setLocation(this.cellEditor.support.fProposalShell.getLocation().x
							+ this.cellEditor.support.fProposalShell.getSize().x,
							this.cellEditor.support.fProposalShell.getLocation().y);

			this.cellEditor.fProposalTipShell
					.setSize(this.cellEditor.support.fProposalShell.getSize());
			GridLayout gridLayout = new GridLayout();
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.verticalSpacing = 1;
			this.cellEditor.fProposalTipShell.setLayout(gridLayout);
			this.cellEditor.fProposalTipShell.setLayoutData(new CellEditor.LayoutData());
			this.cellEditor.fProposalTipShell.setVisible(true);
			this.cellEditor.fProposalTipShell.addShellListener(new ShellAdapter() {
				public void shellDeactivated(ShellEvent e) {
					// Close both popups unless the proposal list still has the focus
					UIJob job = new UIJob("update") {
						public IStatus runInUIThread(IProgressMonitor monitor) {
							if ((cellEditor.support.fProposalShell != null)
									&& (cellEditor.support.fProposalShell
											.isFocusControl()))
								return Status.OK_STATUS;
							if ((cellEditor.support.fProposalShell != null)
									&& (cellEditor.support.fProposalShell
											.getChildren().length != 0)
									&& (cellEditor.support.fProposalShell
											.getChildren()[0].isFocusControl()))
								return Status.OK_STATUS;
							if (cellEditor.fProposalTipShell != null) {
								cellEditor.fProposalTipShell.dispose();
								// Each field is nulled after dispose so that the null test in
								// widgetSelected builds a fresh tip next time.
								cellEditor.fProposalTipShell = null;
							}

							if (cellEditor.support.fProposalShell != null) {
								cellEditor.support.fProposalShell.dispose();
								cellEditor.support.fProposalShell = null;
							}

							return Status.OK_STATUS;
						}
					};
					// The focus tests run in a later system job, not inside the deactivation
					// event. setSystem(true) keeps that job out of the progress views.
					job.setSystem(true);
					job.schedule();
				}
			});
			this.cellEditor.fCounterTipText = new Text(this.cellEditor.fProposalTipShell, 2642);
			final Color tipBackground = new Color(Display.getDefault(), new RGB(255, 255, 225));
			this.cellEditor.fCounterTipText.setBackground(tipBackground);
			this.cellEditor.fCounterTipText.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent event) {
					tipBackground.dispose();
				}
			});
			this.cellEditor.fCounterTipText.setFont(this.cellEditor.support.fProposalShell
					.getFont());
			this.cellEditor.fCounterTipText.setSize(this.cellEditor.support.fProposalShell
					.getSize());
			this.cellEditor.fCounterTipText.setEditable(false);
		}
		// This runs on every selection, so when the tip is reused only its contents change.
		this.cellEditor.fCounterTipText
				.setText(tipString == null ? "" : tipString);
	}
}
