/* Stand-in for Nebula XYGraph's LinearScale, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.linearscale;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A linear scale laid along its bounds. Values map onto the line between the two margins; the
 * ticks leave the first lineStartReservedSpace pixels of the line free, and callers that want their
 * data to match the ticks move it into the rest of the line themselves.
 */
public class LinearScale extends AbstractScale {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	/** Length of the major tick marks. */
	public static final int MAJOR_TICK_LENGTH = 6;
	/** Pixels wanted between two major ticks. */
	private static final int TICK_SPACING = 60;

	protected Orientation orientation = Orientation.HORIZONTAL;
	private final LinearScaleTickLabels tickLabels;
	private final LinearScaleTickMarks tickMarks;
	private int lineStartReservedSpace = 0;
	private final List<Double> tickValues = new ArrayList<Double>();

	public LinearScale() {
		tickLabels = new LinearScaleTickLabels(this);
		tickMarks = new LinearScaleTickMarks(this);
		add(tickMarks);
		add(tickLabels);
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
		revalidate();
	}

	public boolean isHorizontal() {
		return orientation == Orientation.HORIZONTAL;
	}

	public LinearScaleTickLabels getScaleTickLabels() {
		return tickLabels;
	}

	public LinearScaleTickMarks getScaleTickMarks() {
		return tickMarks;
	}

	/**
	 * Room left at both ends of the line so that the end labels fit.
	 */
	public int getMargin() {
		return isHorizontal() ? Math.max(tickLabels.getTickLabelMaxLength() / 2, 2)
				: Math.max(tickLabels.getTickLabelMaxHeight() / 2, 2);
	}

	/** Pixel length of the whole scale. */
	public int getLength() {
		Rectangle bounds = getBounds();
		return isHorizontal() ? bounds.width : bounds.height;
	}

	/** Pixel length of the line between the two margins. */
	public int getLineLength() {
		return getLength() - 2 * getMargin();
	}

	public int getTickLength() {
		return getLineLength();
	}

	public void setLineStartReservedSpace(int space) {
		lineStartReservedSpace = space;
		revalidate();
	}

	public int getLineStartReservedSpace() {
		return lineStartReservedSpace;
	}

	/**
	 * The pixel position of a value, relative to the scale's bounds or absolute: the range spans
	 * the whole line between the margins.
	 */
	public double getValuePrecisePosition(double value, boolean relative) {
		return position(value, relative, 0);
	}

	/**
	 * The position of a tick: ticks leave the reserved space free at the start of the line.
	 */
	public int getTickPosition(double value) {
		return (int) Math.round(position(value, false, lineStartReservedSpace));
	}

	private double position(double value, boolean relative, int reserved) {
		double lower = range.getLower();
		double upper = range.getUpper();
		double fraction = upper == lower ? 0 : (value - lower) / (upper - lower);
		double along = reserved + fraction * (getLineLength() - reserved);
		Rectangle bounds = getBounds();
		if (isHorizontal())
			return (relative ? 0 : bounds.x) + getMargin() + along;
		return (relative ? 0 : bounds.y) + getLength() - getMargin() - along;
	}

	public int getValuePosition(double value, boolean relative) {
		return (int) Math.round(getValuePrecisePosition(value, relative));
	}

	/**
	 * The value at a pixel position, relative to the scale's bounds or absolute.
	 */
	public double getPositionValue(int position, boolean relative) {
		Rectangle bounds = getBounds();
		double along;
		if (isHorizontal())
			along = position - (relative ? 0 : bounds.x) - getMargin();
		else
			along = (relative ? 0 : bounds.y) + getLength() - getMargin() - position;
		if (getLineLength() <= 0)
			return range.getLower();
		return range.getLower() + along / getLineLength() * (range.getUpper() - range.getLower());
	}

	/**
	 * Recomputes the major tick values: a step of 1, 2 or 5 times a power of ten that leaves about
	 * TICK_SPACING pixels between ticks.
	 */
	public void updateTick() {
		tickValues.clear();
		double lower = Math.min(range.getLower(), range.getUpper());
		double upper = Math.max(range.getLower(), range.getUpper());
		int length = Math.max(getLineLength(), TICK_SPACING);
		int count = Math.max(1, length / TICK_SPACING);
		double span = upper - lower;
		if (span <= 0) {
			tickValues.add(lower);
		} else {
			double rough = span / count;
			double power = Math.pow(10, Math.floor(Math.log10(rough)));
			double step = power;
			for (double factor : new double[] { 1, 2, 5, 10 }) {
				step = factor * power;
				if (step >= rough)
					break;
			}
			for (double v = Math.ceil(lower / step) * step; v <= upper + step * 1e-9; v += step)
				tickValues.add(Math.abs(v) < step * 1e-9 ? 0 : v);
		}
		tickLabels.update(tickValues);
	}

	public List<Double> getTickValues() {
		return tickValues;
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		updateTick();
		if (isHorizontal())
			return new Dimension(wHint, MAJOR_TICK_LENGTH + 2 + tickLabels.getTickLabelMaxHeight());
		return new Dimension(MAJOR_TICK_LENGTH + 2 + tickLabels.getTickLabelMaxLength(), hHint);
	}

	@Override
	protected void layout() {
		updateTick();
		Rectangle bounds = getClientArea();
		if (isHorizontal() && getTickLabelSide() == LabelSide.Primary) {
			tickMarks.setBounds(new Rectangle(bounds.x, bounds.y, bounds.width, MAJOR_TICK_LENGTH));
			tickLabels.setBounds(new Rectangle(bounds.x, bounds.y + MAJOR_TICK_LENGTH + 2, bounds.width,
					tickLabels.getTickLabelMaxHeight()));
		} else if (isHorizontal()) {
			tickMarks.setBounds(new Rectangle(bounds.x, bounds.bottom() - MAJOR_TICK_LENGTH, bounds.width,
					MAJOR_TICK_LENGTH));
			tickLabels.setBounds(new Rectangle(bounds.x, bounds.bottom() - MAJOR_TICK_LENGTH - 2
					- tickLabels.getTickLabelMaxHeight(), bounds.width, tickLabels.getTickLabelMaxHeight()));
		} else if (getTickLabelSide() == LabelSide.Primary) {
			tickMarks.setBounds(new Rectangle(bounds.right() - MAJOR_TICK_LENGTH, bounds.y, MAJOR_TICK_LENGTH,
					bounds.height));
			tickLabels.setBounds(new Rectangle(bounds.right() - MAJOR_TICK_LENGTH - 2
					- tickLabels.getTickLabelMaxLength(), bounds.y, tickLabels.getTickLabelMaxLength(), bounds.height));
		} else {
			tickMarks.setBounds(new Rectangle(bounds.x, bounds.y, MAJOR_TICK_LENGTH, bounds.height));
			tickLabels.setBounds(new Rectangle(bounds.x + MAJOR_TICK_LENGTH + 2, bounds.y,
					tickLabels.getTickLabelMaxLength(), bounds.height));
		}
	}
}
