/*
 * Inserts counters from the all-counters tree into the expression being edited when the tree is
 * double-clicked. For each selected leaf, it first sets the leaf's FrameDataItem full path from
 * its tree position and the draw-mode flag. It then passes the leaf's full name to
 * inputConditionTipContent for the selected expression row.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.TreeItem;

class TreeMouseListener extends MouseAdapter {
	final ConditionCellEditor cellEditor;

	TreeMouseListener(
			ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	public void mouseDoubleClick(MouseEvent me) {
		// A disposed tree would throw on getSelection, so the handler returns early.
		if (this.cellEditor.support.generater.fAllCountersTree.isDisposed())
			return;
		TreeItem[] select = this.cellEditor.support.generater.fAllCountersTree
				.getSelection();
		for (int i = 0; i < select.length; i++)
			if (select[i].getItemCount() == 0) {
				ExpressionDataItem expressObj = null;
				// Leaf data is cast to FrameDataItem, so every leaf must carry one.
				FrameDataItem dataitem = (FrameDataItem) select[i]
						.getData();

				dataitem.setFullPath(this.cellEditor.support.generater.getFullPath(
						select[i],
						this.cellEditor.support.generater.isInDrawMode()));

				this.cellEditor.support.fTableViewer
						.getTable().getItemCount();
				// With no expression row selected there is no target. The handler then returns at
				// the first leaf instead of skipping it.
				if (this.cellEditor.support.fTableViewer
						.getTable().getSelection().length == 0)
					return;
				expressObj = (ExpressionDataItem) this.cellEditor.support.fTableViewer
						.getTable().getSelection()[0].getData();

				String inputString = dataitem.getFullName();
				// Start and end are both set to the caret, so the range is empty and the name is
				// inserted without replacing any text.
				this.cellEditor.fRepalceStartLoation = this.cellEditor.fText.getCaretPosition();

				this.cellEditor.fRepalceEndLoation = this.cellEditor.fRepalceStartLoation;
				this.cellEditor.inputConditionTipContent(
						expressObj, inputString);
			}
	}
}
