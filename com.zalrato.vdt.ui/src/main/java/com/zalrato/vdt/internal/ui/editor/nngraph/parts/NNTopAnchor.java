/*
 * Connection anchor on the top edge of a node figure, placed at a fraction of the figure's width,
 * or at the middle when the offset is -1. getLocation returns the point on the edge itself and
 * getReferencePoint a point 5 pixels inside, both in absolute coordinates.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * An anchor on the top edge of a node figure.
 */
class NNTopAnchor extends AbstractConnectionAnchor
{

	/**
	 * Fraction of the owner's width; for example, 0.25 on a 120-pixel-wide figure gives x + 30.
	 */
	private float offset;

    /**
     * Creates a Connection anchor on the TOP of the given figure.
     * 
     * @param owner Figure on which to place the connection.
     * @param offset fraction of the width, or -1 for the middle.
     */
    NNTopAnchor(IFigure owner, float offset)
    {
        super(owner);
        this.offset = offset;
    }

    /**
     * Returns the point on the top edge at the offset (the middle if the
     * offset is -1), in absolute coordinates.
     * 
     * @return Location of the connection anchor.
     */
    @Override
	public Point getLocation(Point reference)
    {
        // The bounds are copied so that translating to absolute coordinates does not move the
        // figure itself.
        Rectangle r = getOwner().getBounds().getCopy();
        getOwner().translateToAbsolute(r);
        float poffsetx = 0;
        // Integer division plus the int cast truncate: a width of 101 gives 50, and offset 0.333
        // on width 100 gives 33.
        if (offset == -1)
        	poffsetx = r.width/2 ;
        else
        	poffsetx = r.width*offset;
        return r.getTopLeft().translate((int)poffsetx, 0);
    }

    /**
     * Returns the point 5 pixels below the top edge at the offset (the middle
     * if the offset is -1), translated into absolute coordinates.
     * 
     * @return Reference point of the connection anchor.
     */
    @Override
	public Point getReferencePoint()
    {
        if (getOwner() == null)
            return null;
        // Computed in the owner's local coordinates first and translated to absolute only at the
        // end.
        Point p = getOwner().getBounds().getTopLeft().getCopy();
        Rectangle r = getOwner().getBounds().getCopy();
        float poffsetx = 0;
        if (offset == -1)
        	poffsetx = r.width/2 ;
        else
        	poffsetx = r.width*offset;
        // Moves 5 pixels down, so the reference point sits just inside the top edge.
        p.translate((int) poffsetx, 5);
        getOwner().translateToAbsolute(p);
        return p;
    }

}
