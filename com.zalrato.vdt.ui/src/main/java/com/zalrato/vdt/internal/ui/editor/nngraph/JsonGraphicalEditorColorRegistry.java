/*
 * Title colours of the nodes of JSON models, one per node type of the JSON table.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph;

import com.zalrato.vdt.internal.ui.editor.nngraph.figures.NNJsonVisibleAttributesConstants;

import org.eclipse.swt.graphics.Color;

public class JsonGraphicalEditorColorRegistry {

	public static Color getNodeColor(String nodeName) {
		return GraphicalEditorColorRegistry.getColor("json." + nodeName, NNJsonVisibleAttributesConstants.getNodeRGB(nodeName)); //$NON-NLS-1$
	}
}
