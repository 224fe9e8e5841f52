/* Stand-in for Nebula XYGraph's Sample, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.dataprovider;

/**
 * A point with an x and a y value.
 */
public class Sample implements ISample {
	private final double xValue;
	private final double yValue;

	public Sample(double xValue, double yValue) {
		this.xValue = xValue;
		this.yValue = yValue;
	}

	public double getXValue() {
		return xValue;
	}

	public double getYValue() {
		return yValue;
	}

	@Override
	public String toString() {
		return "(" + xValue + ", " + yValue + ")";
	}
}
