/*
 * Colours of the NN graph editor: one title colour per node type of the generic model table, and
 * the colours of a selected node.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph;

import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNModelVisibleAttributesConstants;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class GraphicalEditorColorRegistry {

	private static final RGB SELECTED_TITLE_RGB = new RGB(255, 140, 0);
	private static final RGB SELECTED_CONTENT_RGB = new RGB(255, 200, 120);

	private static ColorRegistry fRegistry;

	static Color getColor(String key, RGB rgb) {
		if (fRegistry == null)
			fRegistry = new ColorRegistry(Display.getDefault());
		if (!fRegistry.hasValueFor(key))
			fRegistry.put(key, rgb);
		return fRegistry.get(key);
	}

	public static Color getNodeColor(String nodeName) {
		return getColor("node." + nodeName, NNModelVisibleAttributesConstants.getNodeRGB(nodeName)); //$NON-NLS-1$
	}

	public static Color getSelectedTitleColor() {
		return getColor("selected.title", SELECTED_TITLE_RGB); //$NON-NLS-1$
	}

	public static Color getSelectedContentColor() {
		return getColor("selected.content", SELECTED_CONTENT_RGB); //$NON-NLS-1$
	}
}
