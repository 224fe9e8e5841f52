/*
 * Concrete node figure that, before storing a name, sets its title colour from the lowercased
 * name: setName looks it up in GraphicalEditorColorRegistry, setJsonName in
 * JsonGraphicalEditorColorRegistry.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorColorRegistry;
import com.zalrato.vdt.internal.ui.editor.nngraph.JsonGraphicalEditorColorRegistry;

public class SimpleNNNodeFigure extends NNNodeFigure {

	public SimpleNNNodeFigure() {
		super();
	}

	@Override
	public void setName(String nodeName) {
		// A null name throws NullPointerException at toLowerCase.
		super.setTitleColor(GraphicalEditorColorRegistry.getNodeColor(nodeName.toLowerCase()));
		super.setName(nodeName);
	}
	
	public void setJsonName(String nodeName) {
		super.setTitleColor(JsonGraphicalEditorColorRegistry.getNodeColor(nodeName.toLowerCase()));
		super.setName(nodeName);
	}
	
}
