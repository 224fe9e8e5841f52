/* Stand-in for GEF4 geometry's PolyBezier (org.eclipse.gef4.geometry.planar), written from this project's callers. */
package org.eclipse.gef4.geometry.planar;

/**
 * A chain of cubic Bezier curves.
 */
public class PolyBezier {

	/**
	 * For each curve: start point, two control points, end point.
	 */
	private final Point[][] curves;
	private final Point start;

	private PolyBezier(Point start, Point[][] curves) {
		this.start = start;
		this.curves = curves;
	}

	/**
	 * A smooth chain of cubic curves through all the points in order: at each inner point the
	 * tangent is parallel to the line joining its two neighbours (Catmull-Rom), and at the two
	 * ends it points to the only neighbour.
	 */
	public static PolyBezier interpolateCubic(Point... points) {
		if (points.length == 0)
			throw new IllegalArgumentException("no points"); //$NON-NLS-1$
		int n = points.length;
		Point[][] curves = new Point[Math.max(0, n - 1)][];
		for (int i = 0; i < n - 1; i++) {
			Point p0 = points[Math.max(0, i - 1)];
			Point p1 = points[i];
			Point p2 = points[i + 1];
			Point p3 = points[Math.min(n - 1, i + 2)];
			Point c1 = new Point(p1.x + (p2.x - p0.x) / 6, p1.y + (p2.y - p0.y) / 6);
			Point c2 = new Point(p2.x - (p3.x - p1.x) / 6, p2.y - (p3.y - p1.y) / 6);
			curves[i] = new Point[] { p1, c1, c2, p2 };
		}
		return new PolyBezier(points[0], curves);
	}

	public Path toPath() {
		Path path = new Path();
		path.moveTo(start.x, start.y);
		for (Point[] c : curves)
			path.cubicTo(c[1].x, c[1].y, c[2].x, c[2].y, c[3].x, c[3].y);
		return path;
	}
}
