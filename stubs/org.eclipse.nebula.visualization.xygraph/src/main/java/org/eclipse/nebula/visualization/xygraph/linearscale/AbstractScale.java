/* Stand-in for Nebula XYGraph's AbstractScale, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.linearscale;

import java.text.DecimalFormat;

import org.eclipse.draw2d.Figure;

/**
 * A scale over a range of values, with tick labels on its primary or secondary side.
 */
public abstract class AbstractScale extends Figure {

	public enum LabelSide {
		Primary, Secondary
	}

	protected Range range = new Range(0, 100);
	private LabelSide tickLabelSide = LabelSide.Primary;
	private boolean minorTicksVisible = true;
	private boolean majorTicksVisible = true;
	private String formatPattern = "0.##";

	public void setRange(double lower, double upper) {
		setRange(new Range(lower, upper));
	}

	public void setRange(Range range) {
		if (range == null || range.equals(this.range))
			return;
		this.range = range;
		revalidate();
		repaint();
	}

	public Range getRange() {
		return range;
	}

	public void setTickLabelSide(LabelSide tickLabelSide) {
		this.tickLabelSide = tickLabelSide;
		revalidate();
	}

	public LabelSide getTickLabelSide() {
		return tickLabelSide;
	}

	public void setMinorTicksVisible(boolean visible) {
		minorTicksVisible = visible;
		repaint();
	}

	public boolean isMinorTicksVisible() {
		return minorTicksVisible;
	}

	public void setMajorTicksVisible(boolean visible) {
		majorTicksVisible = visible;
		repaint();
	}

	public boolean isMajorTicksVisible() {
		return majorTicksVisible;
	}

	/**
	 * Always uses the fixed pattern 0.##, so 1234.567 gives 1234.57; Nebula's scale can take
	 * another pattern or show dates.
	 */
	public String format(double value) {
		return new DecimalFormat(formatPattern).format(value);
	}
}
