/*
 * A line border drawn as a rounded rectangle around a node; the colour and line width mark a
 * node's state (grey 1 pixel for a plain node, red 3 pixels for a node the filter selects).
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

public class RoundlineBorder extends LineBorder {

	/**
	 * Corner width and height of the rounded rectangle.
	 */
	private int round;

	public RoundlineBorder(Color color, int round) {
		super(color);
		this.round = round;
	}

	@Override
	public Insets getInsets(IFigure figure) {
		return new Insets(getWidth() + 1);
	}

	@Override
	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		Rectangle r = getPaintRectangle(figure, insets).getCopy();
		// The line is centred on the rectangle's edge, so half the width is taken off each side.
		r.shrink(getWidth() / 2, getWidth() / 2);
		r.width -= 1;
		r.height -= 1;
		graphics.pushState();
		graphics.setAntialias(SWT.ON);
		graphics.setLineWidth(getWidth());
		if (getColor() != null)
			graphics.setForegroundColor(getColor());
		graphics.drawRoundRectangle(r, round, round);
		graphics.popState();
	}
}
