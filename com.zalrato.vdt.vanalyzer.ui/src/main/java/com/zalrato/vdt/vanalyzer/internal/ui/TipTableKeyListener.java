/*
 * When Enter is released in the proposal table, applies the selected proposal. It passes the
 * selected expression row's ExpressionDataItem and the proposal text to inputConditionTipContent,
 * the same hand-off the double-click handler makes.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Table;

class TipTableKeyListener
		implements
			KeyListener {
	final ConditionCellEditor cellEditor;

	TipTableKeyListener(
			ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	/**
	 * Nothing happens on key press; all the work is done on release.
	 */
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// CR and LF are the carriage-return and line-feed key codes, so either Enter key applies
		// the proposal.
		if ((e.keyCode == SWT.CR) || (e.keyCode == SWT.LF)) {
			Table fTaTable = this.cellEditor.fTipTableView.getTable();
			// With no proposal selected there is nothing to insert.
			if (fTaTable.getSelection().length == 0)
				return;
			ExpressionDataItem expressObj = (ExpressionDataItem) this.cellEditor.support.fTableViewer
					.getTable().getSelection()[0].getData();
			String inputString = fTaTable.getSelection()[0].getText();
			this.cellEditor.inputConditionTipContent(expressObj, inputString);
		}
	}
}
