/*
 * Places the text cell editor over the label's text, converting the label's text bounds to
 * absolute coordinates.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

public class NNNodeCellEditorLocator implements CellEditorLocator {

	private Label label;

	/**
	 * Creates a new CellEditorLocator for the given label
	 * 
	 * @param l
	 *            the Label
	 */
	public NNNodeCellEditorLocator(Label l) {
		setLabel(l);
	}

	/**
	 * @see CellEditorLocator#relocate(org.eclipse.jface.viewers.CellEditor)
	 */
	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		Point pref = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		Rectangle rect = label.getTextBounds().getCopy();
		label.translateToAbsolute(rect);
		// The editor starts 1 pixel up and left of the text and takes its own preferred size plus
		// 1, so it follows the typed text rather than the label's width.
		text.setBounds(rect.x - 1, rect.y - 1, pref.x + 1, pref.y + 1);
	}

	protected Label getLabel() {
		return label;
	}

	protected void setLabel(Label label) {
		this.label = label;
	}

}
