/*
 * Filter of the details tree: an item is shown when its first column matches the pattern, or a
 * parent or child of it does.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IFrameTreeModel;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.dialogs.PatternFilter;

public class DetailsNodePatternFilter extends PatternFilter {

	public DetailsNodePatternFilter() {
		// With a leading wildcard the pattern may match anywhere in the text, not just at its
		// start.
		setIncludeLeadingWildcard(true);
	}

	@Override
	protected boolean isLeafMatch(Viewer viewer, Object element) {
		// The text comes from the first table column, else from a plain label provider's text.
		String text = null;
		IBaseLabelProvider provider = ((StructuredViewer) viewer).getLabelProvider();
		if (provider instanceof ITableLabelProvider)
			text = ((ITableLabelProvider) provider).getColumnText(element, 0);
		else if (provider instanceof ILabelProvider)
			text = ((ILabelProvider) provider).getText(element);
		// When the provider gives no text, a frame tree item holding a FrameDataItem is matched by
		// its name instead.
		if (text == null && element instanceof IFrameTreeModel.IFrameTreeItem
				&& ((IFrameTreeModel.IFrameTreeItem) element).getData() instanceof FrameDataItem)
			text = ((FrameDataItem) ((IFrameTreeModel.IFrameTreeItem) element).getData()).getName();
		// An element with no text at all never matches; otherwise wordMatches tests the text
		// against the pattern.
		return text != null && wordMatches(text);
	}
}
