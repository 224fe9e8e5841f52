/*
 * Axis that reserves room for a slider thumb strip THUMB_HEIGHT pixels thick. getPreferredSize
 * adds that height to a visible horizontal axis. It collapses a hidden axis to zero along its
 * thickness, height when horizontal and width when vertical. layout then places tick marks and
 * labels relative to the thumb strip, according to orientation and label side.
 */
package com.zalrato.vdt.vanalyzer.ui.figure;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.linearscale.AbstractScale;
import org.eclipse.nebula.visualization.xygraph.linearscale.LinearScaleTickLabels;
import org.eclipse.nebula.visualization.xygraph.linearscale.LinearScaleTickMarks;

public class VAxisWithSlider extends Axis{
	public static final int THUMB_HEIGHT = 6;
	
	public VAxisWithSlider(String name, boolean vertical) {
		super(name,vertical);
	}
	
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension preferredSize = super.getPreferredSize(wHint, hHint);
		if (isVisible()) {
			if (isHorizontal()) {
				// A visible horizontal axis grows by 6 px for the thumb; a visible vertical axis
				// keeps the superclass size.
				preferredSize.height += THUMB_HEIGHT;
			}
		} else if (isHorizontal()) {
			preferredSize.height = 0;
		}  else preferredSize.width = 0;
		return preferredSize;
	}
	
	@Override
	protected void layout() {
		if (getLayoutManager() != null)
			getLayoutManager().layout(this);

		// Ticks are recomputed before label sizes are read below, so the bounds use current label
		// extents.
		updateTick();

		Rectangle bounds = getClientArea();

		LinearScaleTickLabels labels = getScaleTickLabels();
		LinearScaleTickMarks marks = getScaleTickMarks();
		
		// Primary horizontal: labels start at y + 6 + 2 + 6 = y + 14 and are 12 px shorter than
		// the client area, while the marks receive the whole client area.
		if (isHorizontal() && getTickLabelSide() == AbstractScale.LabelSide.Primary) {
			// Size and locate the ticks.
			labels.setBounds(new Rectangle(bounds.x, bounds.y + THUMB_HEIGHT + 2 + THUMB_HEIGHT, bounds.width,
					bounds.height - THUMB_HEIGHT - THUMB_HEIGHT
							));
			marks.setBounds(bounds);
		}else if (isHorizontal() && getTickLabelSide() == AbstractScale.LabelSide.Secondary) {
			// Size and locate the ticks.
			labels.setBounds(new Rectangle(bounds.x, bounds.y + bounds.height - THUMB_HEIGHT
					- labels.getTickLabelMaxHeight() - 2, bounds.width, labels.getTickLabelMaxHeight()));
			// Secondary horizontal: marks fill the bottom 6 px strip and labels sit 2 px above it.
			marks.setBounds(new Rectangle(bounds.x, bounds.y + bounds.height - THUMB_HEIGHT, bounds.width,
					THUMB_HEIGHT));
		} else if (getTickLabelSide() == AbstractScale.LabelSide.Primary) {
			// Size and locate the ticks.
			labels.setBounds(new Rectangle(bounds.x + bounds.width - THUMB_HEIGHT
					- labels.getTickLabelMaxLength() - 2, bounds.y, labels.getTickLabelMaxLength(),
					bounds.height));
			// Vertical primary: marks take the rightmost 6 px and labels end 2 px to their left.
			marks.setBounds(new Rectangle(bounds.x + bounds.width - THUMB_HEIGHT, bounds.y, THUMB_HEIGHT,
					bounds.height));
		} else {
			// Size and locate the ticks.
			labels.setBounds(new Rectangle(bounds.x + THUMB_HEIGHT + 2, bounds.y, labels.getTickLabelMaxLength(),
					bounds.height));
			// Vertical secondary: marks take the leftmost 6 px and labels start at x + 8.
			marks.setBounds(new Rectangle(bounds.x, bounds.y, THUMB_HEIGHT, bounds.height));
		}
		
	}
}
