/* Stand-in for GEF4 geometry's Path (org.eclipse.gef4.geometry.planar), written from this project's callers. */
package org.eclipse.gef4.geometry.planar;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of move, line, quadratic, cubic and close segments.
 */
public class Path {

	public static final int WIND_EVEN_ODD = 0;
	public static final int WIND_NON_ZERO = 1;

	/**
	 * One step of a path: its type and the points it takes, control points before the end point.
	 */
	public static class Segment {
		public static final int MOVE_TO = 0;
		public static final int LINE_TO = 1;
		public static final int QUAD_TO = 2;
		public static final int CUBIC_TO = 3;
		public static final int CLOSE = 4;

		private final int type;
		private final Point[] points;

		public Segment(int type, Point... points) {
			this.type = type;
			this.points = points;
		}

		public int getType() {
			return type;
		}

		public Point[] getPoints() {
			return points;
		}
	}

	private final int windingRule;
	private final List<Segment> segments = new ArrayList<Segment>();

	public Path() {
		this(WIND_EVEN_ODD);
	}

	public Path(int windingRule) {
		this.windingRule = windingRule;
	}

	public int getWindingRule() {
		return windingRule;
	}

	public Segment[] getSegments() {
		return segments.toArray(new Segment[segments.size()]);
	}

	public Path moveTo(double x, double y) {
		segments.add(new Segment(Segment.MOVE_TO, new Point(x, y)));
		return this;
	}

	public Path lineTo(double x, double y) {
		segments.add(new Segment(Segment.LINE_TO, new Point(x, y)));
		return this;
	}

	public Path cubicTo(double c1x, double c1y, double c2x, double c2y, double x, double y) {
		segments.add(new Segment(Segment.CUBIC_TO, new Point(c1x, c1y), new Point(c2x, c2y), new Point(x, y)));
		return this;
	}
}
