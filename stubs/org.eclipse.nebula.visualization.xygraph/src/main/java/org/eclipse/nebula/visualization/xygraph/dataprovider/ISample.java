/* Stand-in for Nebula XYGraph's ISample, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.dataprovider;

/**
 * One point of a trace.
 */
public interface ISample {
	double getXValue();

	double getYValue();
}
