/*
 * On a double-click in the proposal table, sends the chosen proposal's text to
 * inputConditionTipContent. The target is the ExpressionDataItem of the row selected in the
 * expressions table.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Table;

class TipTableMouseListener extends MouseAdapter {
	final ConditionCellEditor cellEditor;

	TipTableMouseListener(
			ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	public void mouseDoubleClick(MouseEvent e) {
		Table fTaTable = this.cellEditor.fTipTableView.getTable();
		// If either table has no selection, the double-click does nothing. This also keeps the [0]
		// lookups below in range.
		if ((fTaTable.getSelection().length == 0)
				|| (this.cellEditor.support.fTableViewer.getTable().getSelection().length == 0))
			return;
		ExpressionDataItem expressObj = (ExpressionDataItem) this.cellEditor.support.fTableViewer
				.getTable().getSelection()[0].getData();
		String inputString = fTaTable.getSelection()[0].getText();
		this.cellEditor.inputConditionTipContent(expressObj, inputString);
	}
}
