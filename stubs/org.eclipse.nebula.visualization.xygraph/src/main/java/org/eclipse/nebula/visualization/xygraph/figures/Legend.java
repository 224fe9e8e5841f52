/* Stand-in for Nebula XYGraph's Legend, written from this project's callers; draws with draw2d. */
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * One row of entries, a coloured line and the name of each trace of a y axis.
 */
public class Legend extends RectangleFigure {

	private static final int LINE_LENGTH = 20;
	private static final int GAP = 6;

	private final IXYGraph xyGraph;
	private final List<Trace> traceList = new ArrayList<Trace>();

	public Legend(IXYGraph xyGraph) {
		this.xyGraph = xyGraph;
		// the entries are drawn as the shape's outline
		setOutline(true);
		setFill(false);
	}

	public IXYGraph getXYGraph() {
		return xyGraph;
	}

	public void addTrace(Trace trace) {
		traceList.add(trace);
		revalidate();
		repaint();
	}

	public boolean removeTrace(Trace trace) {
		boolean result = traceList.remove(trace);
		revalidate();
		repaint();
		return result;
	}

	public List<Trace> getTraceList() {
		return traceList;
	}

	private Font font() {
		return getFont() != null ? getFont() : Display.getDefault().getSystemFont();
	}

	/**
	 * The area of each entry, in trace order.
	 */
	private List<Rectangle> entryBounds() {
		List<Rectangle> result = new ArrayList<Rectangle>();
		int x = bounds.x;
		for (Trace trace : traceList) {
			Dimension size = FigureUtilities.getTextExtents(trace.getName(), font());
			int width = LINE_LENGTH + 2 + size.width;
			result.add(new Rectangle(x, bounds.y, width, Math.max(size.height, 1)));
			x += width + GAP;
		}
		return result;
	}

	/**
	 * The tip of the trace whose entry holds the point, or null.
	 */
	public String getPointText(Point point) {
		List<Rectangle> entries = entryBounds();
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).contains(point)) {
				Trace trace = traceList.get(i);
				String tip = trace.getTip();
				return tip != null && !tip.isEmpty() ? tip : trace.getName();
			}
		}
		return null;
	}

	/**
	 * This stub ignores both hints and keeps every entry on one row, however narrow the graph is.
	 * Nebula's legend wraps its entries onto more rows to fit the width.
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		int width = 0;
		int height = 0;
		for (Trace trace : traceList) {
			Dimension size = FigureUtilities.getTextExtents(trace.getName(), font());
			width += LINE_LENGTH + 2 + size.width + GAP;
			height = Math.max(height, size.height);
		}
		return new Dimension(width, height);
	}

	@Override
	protected void fillShape(Graphics graphics) {
	}

	/**
	 * This stub draws each entry as a 2-pixel line in the trace colour followed by the name.
	 * Nebula's legend draws the line in the trace's own width and style and adds its point marker.
	 */
	@Override
	protected void outlineShape(Graphics graphics) {
		List<Rectangle> entries = entryBounds();
		graphics.setFont(font());
		for (int i = 0; i < entries.size(); i++) {
			Trace trace = traceList.get(i);
			Rectangle entry = entries.get(i);
			int y = entry.y + entry.height / 2;
			graphics.setForegroundColor(trace.getTraceColor());
			graphics.setLineWidth(2);
			graphics.drawLine(entry.x, y, entry.x + LINE_LENGTH, y);
			graphics.setForegroundColor(getForegroundColor());
			graphics.drawText(trace.getName(), entry.x + LINE_LENGTH + 2, entry.y);
		}
	}
}
