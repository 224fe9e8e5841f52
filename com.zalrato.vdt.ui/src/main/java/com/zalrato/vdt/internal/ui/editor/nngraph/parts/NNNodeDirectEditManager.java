/*
 * Direct edit of a node's name label: the cell editor opens over the label with its text.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;

public class NNNodeDirectEditManager extends DirectEditManager {

	private Label label;

	public NNNodeDirectEditManager(GraphicalEditPart source, Class editorType,
			CellEditorLocator locator, Label label) {
		super(source, editorType, locator);
		this.label = label;
	}

	@Override
	protected void initCellEditor() {
		getCellEditor().setValue(label.getText());
		getCellEditor().getControl().setFont(label.getFont());
	}
}
