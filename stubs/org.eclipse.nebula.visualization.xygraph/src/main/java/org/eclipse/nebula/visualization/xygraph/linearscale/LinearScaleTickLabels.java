/* Stand-in for Nebula XYGraph's LinearScaleTickLabels, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.linearscale;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Draws the labels of a scale's major ticks.
 */
public class LinearScaleTickLabels extends Figure {

	private final LinearScale scale;
	private final List<Double> values = new ArrayList<Double>();
	private final List<String> labels = new ArrayList<String>();
	private int maxLength = 0;
	private int maxHeight = 0;

	public LinearScaleTickLabels(LinearScale scale) {
		this.scale = scale;
	}

	private Font font() {
		Font font = scale.getFont();
		return font != null ? font : Display.getDefault().getSystemFont();
	}

	void update(List<Double> tickValues) {
		values.clear();
		labels.clear();
		maxLength = 0;
		maxHeight = 0;
		for (Double value : tickValues) {
			String text = scale.format(value);
			values.add(value);
			labels.add(text);
			Dimension size = FigureUtilities.getTextExtents(text, font());
			maxLength = Math.max(maxLength, size.width);
			maxHeight = Math.max(maxHeight, size.height);
		}
		if (maxHeight == 0)
			maxHeight = FigureUtilities.getFontMetrics(font()).getHeight();
	}

	public int getTickLabelMaxLength() {
		return maxLength;
	}

	public int getTickLabelMaxHeight() {
		return maxHeight;
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		if (!scale.isMajorTicksVisible() && !scale.isMinorTicksVisible())
			return;
		graphics.setFont(font());
		graphics.setForegroundColor(scale.getForegroundColor());
		// Every label is drawn even where neighbours overlap, whereas the real tick labels hide a
		// label that would overlap the one before it.
		for (int i = 0; i < values.size(); i++) {
			String text = labels.get(i);
			Dimension size = FigureUtilities.getTextExtents(text, font());
			int position = scale.getTickPosition(values.get(i));
			if (scale.isHorizontal())
				graphics.drawText(text, position - size.width / 2, bounds.y);
			else
				graphics.drawText(text, bounds.right() - size.width, position - size.height / 2);
		}
	}
}
