/* Stand-in for Nebula XYGraph's Range, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.linearscale;

/**
 * A closed interval from lower to upper.
 */
public class Range {
	private final double lower;
	private final double upper;

	public Range(double lower, double upper) {
		this.lower = lower;
		this.upper = upper;
	}

	public double getLower() {
		return lower;
	}

	public double getUpper() {
		return upper;
	}

	public boolean inRange(double value) {
		return value >= Math.min(lower, upper) && value <= Math.max(lower, upper);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Range && ((Range) obj).lower == lower && ((Range) obj).upper == upper;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(lower) * 31 + Double.hashCode(upper);
	}

	@Override
	public String toString() {
		return "[" + lower + ", " + upper + "]";
	}
}
