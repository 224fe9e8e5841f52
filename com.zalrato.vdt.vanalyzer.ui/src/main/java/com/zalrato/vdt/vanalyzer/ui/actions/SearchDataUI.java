/*
 * Type-to-search on a tree: characters typed on the tree build the search text, Backspace takes
 * one back and Escape ends the search. While a search text is set, match tells which row texts
 * hold it (ignoring case, * and ? as wildcards) and the viewer is refreshed to show them.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import org.eclipse.core.text.StringMatcher;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

public class SearchDataUI {

	private final TreeViewer fViewer;
	private String fSearchText = ""; //$NON-NLS-1$
	private StringMatcher fMatcher;

	public SearchDataUI(TreeViewer viewer) {
		fViewer = viewer;
		fViewer.getTree().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.ESC)
					setSearchText(""); //$NON-NLS-1$
				else if (e.keyCode == SWT.BS && !fSearchText.isEmpty())
					setSearchText(fSearchText.substring(0, fSearchText.length() - 1));
				else if (e.character >= ' ' && e.character != SWT.DEL && (e.stateMask & (SWT.CTRL | SWT.ALT)) == 0)
					setSearchText(fSearchText + e.character);
			}
		});
	}

	public void setSearchText(String text) {
		fSearchText = text == null ? "" : text; //$NON-NLS-1$
		fMatcher = fSearchText.isEmpty() ? null : new StringMatcher("*" + fSearchText + "*", true, false); //$NON-NLS-1$ //$NON-NLS-2$
		if (!fViewer.getControl().isDisposed())
			fViewer.refresh();
	}

	public boolean isSearch() {
		return fMatcher != null;
	}

	public boolean match(String text) {
		return fMatcher != null && text != null && fMatcher.match(text);
	}
}
