/* Stand-in for GEF4 geometry's Point (org.eclipse.gef4.geometry.planar), written from this project's callers. */
package org.eclipse.gef4.geometry.planar;

/**
 * A point of the plane in double precision.
 */
public class Point {

	public double x;
	public double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "Point(" + x + ", " + y + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
