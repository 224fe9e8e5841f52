/* Stand-in for Nebula XYGraph's LinearScaleTickMarks, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.linearscale;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;

/**
 * Draws a scale's line and its major tick marks.
 */
public class LinearScaleTickMarks extends Figure {

	private final LinearScale scale;

	public LinearScaleTickMarks(LinearScale scale) {
		this.scale = scale;
	}

	/**
	 * Draws only major ticks, even when minor ticks are on; Nebula's tick marks also draw minor
	 * ones between them.
	 */
	@Override
	protected void paintFigure(Graphics graphics) {
		if (!scale.isMajorTicksVisible() && !scale.isMinorTicksVisible())
			return;
		graphics.setForegroundColor(scale.getForegroundColor());
		boolean primary = scale.getTickLabelSide() == AbstractScale.LabelSide.Primary;
		int margin = scale.getMargin();
		if (scale.isHorizontal()) {
			int y = primary ? bounds.y : bounds.bottom() - 1;
			graphics.drawLine(bounds.x + margin, y, bounds.right() - margin, y);
			for (Double value : scale.getTickValues()) {
				int x = scale.getTickPosition(value);
				graphics.drawLine(x, y, x, primary ? y + LinearScale.MAJOR_TICK_LENGTH : y - LinearScale.MAJOR_TICK_LENGTH);
			}
		} else {
			int x = primary ? bounds.right() - 1 : bounds.x;
			graphics.drawLine(x, bounds.y + margin, x, bounds.bottom() - margin);
			for (Double value : scale.getTickValues()) {
				int y = scale.getTickPosition(value);
				graphics.drawLine(x, y, primary ? x - LinearScale.MAJOR_TICK_LENGTH : x + LinearScale.MAJOR_TICK_LENGTH, y);
			}
		}
	}
}
