/* Stand-in for Nebula XYGraph's PlotArea, written from this project's callers; draws with draw2d. */
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The area inside the axes: holds the traces and annotations, each drawn over the whole area, and
 * draws the major grid of the axes that ask for it.
 */
public class PlotArea extends Figure {

	private final IXYGraph xyGraph;
	private final List<Trace> traceList = new ArrayList<Trace>();
	private final List<Annotation> annotationList = new ArrayList<Annotation>();

	/**
	 * No mouse listeners are installed, so this plot area cannot zoom or pan as Nebula's PlotArea
	 * does.
	 */
	public PlotArea(IXYGraph xyGraph) {
		this.xyGraph = xyGraph;
		setOpaque(false);
	}

	public void addTrace(Trace trace) {
		traceList.add(trace);
		add(trace);
		revalidate();
	}

	public boolean removeTrace(Trace trace) {
		boolean result = traceList.remove(trace);
		if (trace.getParent() == this)
			remove(trace);
		revalidate();
		return result;
	}

	public List<Trace> getTraceList() {
		return traceList;
	}

	public void addAnnotation(Annotation annotation) {
		annotationList.add(annotation);
		add(annotation);
		revalidate();
	}

	public boolean removeAnnotation(Annotation annotation) {
		boolean result = annotationList.remove(annotation);
		if (annotation.getParent() == this)
			remove(annotation);
		revalidate();
		return result;
	}

	public List<Annotation> getAnnotationList() {
		return annotationList;
	}

	@Override
	protected void layout() {
		Rectangle area = getClientArea();
		for (Object child : getChildren())
			((IFigure) child).setBounds(area);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		graphics.pushState();
		graphics.setClip(bounds);
		paintGrid(graphics, xyGraph.getPrimaryXAxis());
		paintGrid(graphics, xyGraph.getPrimaryYAxis());
		graphics.popState();
	}

	private void paintGrid(Graphics graphics, Axis axis) {
		if (axis == null || !axis.isShowMajorGrid())
			return;
		graphics.setForegroundColor(axis.getMajorGridColor());
		graphics.setLineStyle(Graphics.LINE_DOT);
		for (Double value : axis.getTickValues()) {
			int position = axis.getTickPosition(value);
			if (axis.isHorizontal())
				graphics.drawLine(position, bounds.y, position, bounds.bottom());
			else
				graphics.drawLine(bounds.x, position, bounds.right(), position);
		}
	}
}
