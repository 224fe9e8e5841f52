/* Stand-in for Nebula XYGraph's IXYGraph, written from this project's callers. */
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;

/**
 * An XY graph: axes, traces, annotations and auxiliary lines in one figure.
 */
public interface IXYGraph extends IFigure {

	void addAxis(Axis axis);

	boolean removeAxis(Axis axis);

	List<Axis> getXAxisList();

	Axis getPrimaryXAxis();

	Axis getPrimaryYAxis();

	void addTrace(Trace trace);

	void removeTrace(Trace trace);

	void addAnnotation(Annotation annotation);

	void removeAnnotation(Annotation annotation);

	void addLine(Axis axis);

	PlotArea getPlotArea();

	void setTitle(String title);

	void setTitleColor(Color color);

	void setShowLegend(boolean showLegend);

	void setTransparent(boolean transparent);
}
