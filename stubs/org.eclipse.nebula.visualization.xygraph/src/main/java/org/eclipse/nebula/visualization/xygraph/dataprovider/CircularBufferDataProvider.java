/* Stand-in for Nebula XYGraph's CircularBufferDataProvider, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.dataprovider;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most bufferSize samples; adding beyond that drops the oldest. The x and y arrays set
 * the samples pairwise: with no x array the index is the x value.
 */
public class CircularBufferDataProvider implements IDataProvider {

	private int bufferSize = 100;
	private final List<ISample> samples = new ArrayList<ISample>();
	private double[] xData;
	private double[] yData;

	public CircularBufferDataProvider(boolean chronological) {
	}

	public synchronized void setBufferSize(int bufferSize) {
		this.bufferSize = Math.max(1, bufferSize);
		while (samples.size() > this.bufferSize)
			samples.remove(0);
	}

	public synchronized void setCurrentXDataArray(double[] xData) {
		this.xData = xData;
		rebuild();
	}

	public synchronized void setCurrentYDataArray(double[] yData) {
		this.yData = yData;
		rebuild();
	}

	private void rebuild() {
		samples.clear();
		if (yData == null)
			return;
		for (int i = 0; i < yData.length; i++) {
			double x = (xData != null && i < xData.length) ? xData[i] : i;
			addSample(new Sample(x, yData[i]));
		}
	}

	public synchronized void addSample(ISample sample) {
		samples.add(sample);
		if (samples.size() > bufferSize)
			samples.remove(0);
	}

	public synchronized void clearTrace() {
		samples.clear();
		xData = null;
		yData = null;
	}

	public synchronized int getSize() {
		return samples.size();
	}

	public synchronized ISample getSample(int index) {
		if (index < 0 || index >= samples.size())
			return null;
		return samples.get(index);
	}
}
