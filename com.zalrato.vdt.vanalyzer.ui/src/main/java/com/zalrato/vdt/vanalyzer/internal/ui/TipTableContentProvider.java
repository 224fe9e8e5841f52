/*
 * Supplies the proposal list for the word being typed and sizes the popup to fit it. getElements
 * finds the word before the caret and asks CounterExpressionUtils for matching counter tips for
 * the current VPD file and frame. It stores the word's range in fRepalceStartLoation and
 * fRepalceEndLoation on the shared cellEditor, so a chosen proposal can later replace exactly that
 * word. inputChanged rebuilds the table's single column, and dispose disposes the proposal table
 * and clears its field.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import com.zalrato.vdt.vanalyzer.core.CounterExpressionUtils;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

class TipTableContentProvider implements IStructuredContentProvider {
	final ConditionCellEditor cellEditor;

	TipTableContentProvider(
			ConditionCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	public void dispose() {
		if (this.cellEditor.fTipTableView != null) {
			this.cellEditor.fTipTableView.getTable().dispose();
			this.cellEditor.fTipTableView = null;
		}
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		Table fTaTable = this.cellEditor.fTipTableView.getTable();
		TableColumn[] columns = fTaTable.getColumns();
		// getColumn(0) is disposed once per original column. Each dispose shifts the rest down, so
		// every column is removed.
		for (int i = 0; i < columns.length; i++)
			fTaTable.getColumn(0).dispose();
		// A null input leaves the table with no columns. getElements reads getColumns()[0], so it
		// needs a non-null input first.
		if (newInput == null) {
			return;
		}
		new TableColumn(fTaTable, SWT.LEFT);
	}

	public Object[] getElements(Object inputElement) {
		// The LinkedHashSet drops duplicate tips while keeping the order CounterExpressionUtils
		// returns them in.
		Set<String> tips = new LinkedHashSet<>();
		String fullString = this.cellEditor.fText.getText();

		// The word to complete starts after the last quote before the caret,
		// skipping any leading non-letters
		this.cellEditor.fRepalceEndLoation = this.cellEditor.fText.getCaretPosition();
		this.cellEditor.fRepalceStartLoation = 0;
		// Example: for the text "a"+"1cnt with the caret at 9, the last quote is at 4, so the
		// start is 5. The digit at 5 is skipped, and the range 6 to 9 selects "cnt". With no
		// quote, lastIndexOf gives -1, so the start is 0.
		this.cellEditor.fRepalceStartLoation = fullString
				.substring(0, this.cellEditor.fRepalceEndLoation).lastIndexOf('"') + 1;
		while (this.cellEditor.fRepalceEndLoation > this.cellEditor.fRepalceStartLoation) {
			String filter = fullString.substring(this.cellEditor.fRepalceStartLoation,
					this.cellEditor.fRepalceStartLoation + 1);
			// The class excludes a-z, A-Z and '^', so digits, spaces and symbols are skipped,
			// while a letter or a '^' stops the skip.
			if (filter.matches("[^a-z^A-Z]")) {
				this.cellEditor.fRepalceStartLoation += 1;
				continue;
			}
			break;
		}

		String replaceTipString = "";
		// These checks guard the substring call; when either bound falls outside the text, tips
		// are requested for an empty prefix.
		if ((this.cellEditor.fRepalceStartLoation > fullString.length())
				|| (this.cellEditor.fRepalceEndLoation > fullString.length()))
			replaceTipString = "";
		else if (this.cellEditor.fRepalceStartLoation > this.cellEditor.fRepalceEndLoation)
			replaceTipString = "";
		else {
			replaceTipString = fullString.substring(this.cellEditor.fRepalceStartLoation,
					this.cellEditor.fRepalceEndLoation).trim();
		}
		int maxWidth = 100;
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		int curFrame = VAnalyzerPlugin.getDefault().getAnalyzerController()
				.getCurrentFramePos();
		// The last argument is true whenever a tab other than the first in fExpressionsTabFolder
		// is selected.
		tips.addAll(CounterExpressionUtils.getCounterTips(vpdFile,
				curFrame, replaceTipString.trim(), false,
				this.cellEditor.support.generater.dialog.fExpressionsTabFolder
						.getSelectionIndex() != 0));
		Iterator<String> ite = tips.iterator();
		while (ite.hasNext()) {
			Dimension size = FigureUtilities.getTextExtents(ite.next(),
					this.cellEditor.fText.getFont());
			if (size.width > maxWidth)
				maxWidth = size.width;
		}
		// The width is the widest tip in the text's font, but at least 100, plus 100. For example,
		// tips 80 and 140 pixels wide give 240, and no tips give 0.
		maxWidth += 100;
		if (tips.size() == 0)
			maxWidth = 0;

		Table fTaTable = this.cellEditor.fTipTableView.getTable();
		// The height covers at most 15 rows plus three border widths; a zero width also zeroes the
		// height.
		int height = tips.size() > 15 ? 15 : tips.size();

		this.cellEditor.support.fProposalShell.setSize(maxWidth,
				maxWidth > 0 ? fTaTable.getItemHeight() * height
						+ fTaTable.getBorderWidth() * 3 : 0);
		// The column fills the shell's client area less 4 pixels, so the shell must be resized
		// first.
		fTaTable.getColumns()[0].setWidth(this.cellEditor.support.fProposalShell
				.getClientArea().width - 4);
		return tips.toArray(new String[tips.size()]);
	}
}
