/*
 * Draws an axis as a bare guide line that can be hit-tested and carries tooltip text. The
 * constructor hides the label and all ticks. paint draws a dashed line along the top edge when
 * horizontal, or a solid line along the right edge when vertical. containsPoint and findFigureAt
 * accept points within OFFSET pixels of that line, so the thin line can still be picked.
 */
package com.zalrato.vdt.vanalyzer.ui.figure;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.TreeSearch;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.nebula.visualization.xygraph.figures.Axis;
import org.eclipse.nebula.visualization.xygraph.linearscale.AbstractScale;

public class AuxiliaryLine extends Axis {

	private static final int OFFSET = 5;
	private String tip = "";

	public AuxiliaryLine(String name,boolean flag) {
		super(name, flag);
		this.setTickLabelSide(AbstractScale.LabelSide.Primary);
		this.setShowLabel(false);
		setMinorTicksVisible(false);
		setMajorTicksVisible(false);
	}
	
	public boolean containsPoint(int x, int y) {
		if(isHorizontal())
		{
			// The horizontal hit band is 10 px tall around the top edge; with bounds y=50 it
			// covers y from 45 to 54.
			Rectangle rect = new Rectangle(getBounds().x,getBounds().y-OFFSET,getBounds().width,OFFSET*2);
			return rect.contains(x, y);
		}
		else 
		{
			// The vertical hit band is 10 px wide, starting 5 px left of the right edge.
			Rectangle rect = new Rectangle(getBounds().x+getBounds().width-OFFSET,getBounds().y,OFFSET*2,getBounds().height);
			return rect.contains(x, y);
		}
		
	}
	@Override
	public IFigure findFigureAt(int x, int y, TreeSearch search) {
		// Children are never searched, so the line itself is the only figure this method can
		// return.
		if(containsPoint(x, y))
			return this;
		else
			return null;
	}
	@Override
	public void paint(Graphics g) {
		g.pushState();
		g.translate(bounds.x, bounds.y);
		g.setLineWidth(lineWidth);
		g.setForegroundColor(getForegroundColor());
		g.setBackgroundColor(getBackgroundColor());
		int height;
		if(isHorizontal())
		{
			g.setLineStyle(Graphics.LINE_DASH);
			height = 0;
			g.drawLine(0, height, bounds.width, height);
		}
		else 
		{
			g.setLineStyle(Graphics.LINE_SOLID);
			// The vertical line stops OFFSET pixels short of the bottom.
			g.drawLine(getBounds().width,0,getBounds().width, bounds.height-OFFSET);
		}
		g.popState();
	}
	
	public String getTipText() {
		return tip;
	}

	public void setTipText(String tip) {
		this.tip = tip;
	}
}
