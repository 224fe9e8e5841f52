/*
 * Connection anchor on the bottom edge of a node figure, placed at a fraction of the figure's
 * width, or at the middle when the offset is -1; the counterpart of NNTopAnchor for outgoing edges.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * An anchor on the bottom edge of a node figure.
 */
class NNBottomAnchor extends AbstractConnectionAnchor
{

	/**
	 * Fraction of the owner's width, or -1 for the middle.
	 */
	private float offset;

    NNBottomAnchor(IFigure owner, float offset)
    {
        super(owner);
        this.offset = offset;
    }

    private int getOffsetX(Rectangle r)
    {
        if (offset == -1)
        	return r.width/2;
        return (int) (r.width*offset);
    }

    /**
     * Returns the point on the bottom edge at the offset, in absolute coordinates.
     */
    @Override
	public Point getLocation(Point reference)
    {
        Rectangle r = getOwner().getBounds().getCopy();
        getOwner().translateToAbsolute(r);
        return r.getBottomLeft().translate(getOffsetX(r), -1);
    }

    /**
     * Returns the point 5 pixels above the bottom edge at the offset, in absolute coordinates.
     */
    @Override
	public Point getReferencePoint()
    {
        if (getOwner() == null)
            return null;
        Rectangle r = getOwner().getBounds().getCopy();
        Point p = r.getBottomLeft().translate(getOffsetX(r), -5);
        getOwner().translateToAbsolute(p);
        return p;
    }

}
