/* Stand-in for Nebula XYGraph's Trace, written from this project's callers; draws with draw2d. */
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProvider;
import org.eclipse.nebula.visualization.xygraph.dataprovider.ISample;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Draws the samples of a data provider as a line through the points, against an x and a y axis.
 */
public class Trace extends Figure {

	/**
	 * There are only seven point styles here, while Nebula's Trace.PointStyle also has triangle,
	 * diamond, diagonal-cross and bar styles.
	 */
	public enum PointStyle {
		NONE, POINT, CIRCLE, FILLED_CIRCLE, SQUARE, FILLED_SQUARE, CROSS
	}

	private String name;
	private final Axis xAxis;
	private final Axis yAxis;
	private final IDataProvider dataProvider;
	private Color traceColor;
	private PointStyle pointStyle = PointStyle.NONE;
	private int pointSize = 4;
	private int lineWidth = 1;
	private String tip = "";

	public Trace(String name, Axis xAxis, Axis yAxis, IDataProvider dataProvider) {
		this.name = name;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.dataProvider = dataProvider;
		traceColor = Display.getDefault().getSystemColor(org.eclipse.swt.SWT.COLOR_BLUE);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		repaint();
	}

	public IDataProvider getDataProvider() {
		return dataProvider;
	}

	public Axis getXAxis() {
		return xAxis;
	}

	public Axis getYAxis() {
		return yAxis;
	}

	public Color getTraceColor() {
		return traceColor;
	}

	public void setTraceColor(Color traceColor) {
		this.traceColor = traceColor;
		repaint();
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
		repaint();
	}

	public void setPointSize(int pointSize) {
		this.pointSize = pointSize;
		repaint();
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
		repaint();
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * The samples inside the current ranges of both axes, in provider order.
	 */
	public List<ISample> getHotSampleList() {
		List<ISample> result = new ArrayList<ISample>();
		for (int i = 0; i < dataProvider.getSize(); i++) {
			ISample sample = dataProvider.getSample(i);
			if (sample != null && xAxis.getRange().inRange(sample.getXValue())
					&& yAxis.getRange().inRange(sample.getYValue()))
				result.add(sample);
		}
		return result;
	}

	private Point toPoint(ISample sample) {
		return new Point(xAxis.getValuePosition(sample.getXValue(), false),
				yAxis.getValuePosition(sample.getYValue(), false));
	}

	/**
	 * Every trace is drawn as straight solid segments between the points, and a null or NaN sample
	 * breaks the line. Nebula's Trace instead draws by its trace type, such as steps, bars or
	 * areas.
	 */
	@Override
	protected void paintFigure(Graphics graphics) {
		graphics.pushState();
		graphics.setClip(bounds);
		graphics.setForegroundColor(traceColor);
		graphics.setBackgroundColor(traceColor);
		graphics.setLineWidth(lineWidth);
		Point previous = null;
		for (int i = 0; i < dataProvider.getSize(); i++) {
			ISample sample = dataProvider.getSample(i);
			if (sample == null || Double.isNaN(sample.getYValue())) {
				previous = null;
				continue;
			}
			Point point = toPoint(sample);
			if (previous != null)
				graphics.drawLine(previous, point);
			drawPoint(graphics, point);
			previous = point;
		}
		graphics.popState();
	}

	private void drawPoint(Graphics graphics, Point point) {
		int half = pointSize / 2;
		switch (pointStyle) {
		case POINT:
			graphics.fillOval(point.x - 1, point.y - 1, 3, 3);
			break;
		case CIRCLE:
			graphics.drawOval(point.x - half, point.y - half, pointSize, pointSize);
			break;
		case FILLED_CIRCLE:
			graphics.fillOval(point.x - half, point.y - half, pointSize, pointSize);
			break;
		case SQUARE:
			graphics.drawRectangle(point.x - half, point.y - half, pointSize, pointSize);
			break;
		case FILLED_SQUARE:
			graphics.fillRectangle(point.x - half, point.y - half, pointSize, pointSize);
			break;
		case CROSS:
			graphics.drawLine(point.x - half, point.y, point.x + half, point.y);
			graphics.drawLine(point.x, point.y - half, point.x, point.y + half);
			break;
		default:
			break;
		}
	}
}
