/*
 * The inside of a node box: the node's title on top and, below it, its text, either a string or
 * one "name: value" line per entry of a map.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.MarginBorder;

/**
 * The ToolbarLayout stacks the two labels vertically and stretches each one to the figure's width.
 * The title label draws white text, and no background colour is set in this class.
 */
public class AttributeFigure extends Figure {

	private Label titleLabel = new Label();
	private Label textLabel = new Label();

	public AttributeFigure() {
		ToolbarLayout layout = new ToolbarLayout();
		layout.setVertical(true);
		layout.setStretchMinorAxis(true);
		setLayoutManager(layout);
		titleLabel.setForegroundColor(ColorConstants.white);
		titleLabel.setBorder(new MarginBorder(new Insets(2, 6, 2, 6)));
		textLabel.setLabelAlignment(PositionConstants.LEFT);
		textLabel.setBorder(new MarginBorder(new Insets(2, 6, 2, 6)));
		add(titleLabel);
		add(textLabel);
	}

	public void setTitle(String title) {
		titleLabel.setText(title == null ? "" : title); //$NON-NLS-1$
	}

	public String getTitle() {
		return titleLabel.getText();
	}

	public void setText(String text) {
		textLabel.setText(text == null ? "" : text); //$NON-NLS-1$
		// A null or empty text hides the label, so the node shows only its title; getText then
		// returns "".
		textLabel.setVisible(text != null && text.length() > 0);
	}

	/**
	 * Entries are joined in the map's own iteration order, for example {k=3, s=1} gives "k: 3\ns:
	 * 1". A null or empty map gives "" and hides the label.
	 */
	public void setText(Map text) {
		StringBuffer buf = new StringBuffer();
		if (text != null) {
			for (Iterator iter = text.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				if (buf.length() > 0)
					buf.append('\n');
				buf.append(entry.getKey()).append(": ").append(entry.getValue()); //$NON-NLS-1$
			}
		}
		setText(buf.toString());
	}

	public String getText() {
		return textLabel.getText();
	}
}
