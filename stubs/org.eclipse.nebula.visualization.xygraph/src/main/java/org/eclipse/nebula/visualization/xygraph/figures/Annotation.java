/* Stand-in for Nebula XYGraph's Annotation, written from this project's callers; draws with draw2d. */
package org.eclipse.nebula.visualization.xygraph.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.nebula.visualization.xygraph.dataprovider.ISample;

/**
 * A marker on a trace at a snapped sample, with an optional name and position text.
 */
public class Annotation extends Figure {

	private final String name;
	protected Trace trace;
	protected Axis xAxis;
	protected Axis yAxis;
	protected double xValue;
	protected double yValue;
	protected ISample currentSnappedSample;
	private boolean showName = true;
	private boolean showPosition = true;
	private boolean showSampleInfo = true;

	public Annotation(String name, Trace trace) {
		this.name = name;
		this.trace = trace;
		if (trace != null) {
			xAxis = trace.getXAxis();
			yAxis = trace.getYAxis();
		}
	}

	public String getName() {
		return name;
	}

	public Trace getTrace() {
		return trace;
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
		repaint();
	}

	public void setShowPosition(boolean showPosition) {
		this.showPosition = showPosition;
		repaint();
	}

	public void setShowSampleInfo(boolean showSampleInfo) {
		this.showSampleInfo = showSampleInfo;
		repaint();
	}

	public void setCurrentSnappedSample(ISample sample, boolean forceUpdate) {
		currentSnappedSample = sample;
		repaint();
	}

	/**
	 * This stub draws only a 6-pixel circle at the snapped sample, with its text up and to the
	 * right. Nebula's annotation instead draws a pointer and a draggable info label joined to it
	 * by a line.
	 */
	@Override
	protected void paintFigure(Graphics graphics) {
		if (currentSnappedSample == null || xAxis == null || yAxis == null)
			return;
		xValue = currentSnappedSample.getXValue();
		yValue = currentSnappedSample.getYValue();
		int x = xAxis.getValuePosition(xValue, false);
		int y = yAxis.getValuePosition(yValue, false);
		graphics.setForegroundColor(getForegroundColor());
		graphics.drawOval(x - 3, y - 3, 6, 6);
		StringBuilder text = new StringBuilder();
		if (showName)
			text.append(name);
		if (showPosition || showSampleInfo)
			text.append(text.length() > 0 ? " " : "").append("(").append(xAxis.format(xValue)).append(", ")
					.append(yAxis.format(yValue)).append(")");
		if (text.length() > 0)
			graphics.drawText(text.toString(), x + 5, y - 15);
	}
}
