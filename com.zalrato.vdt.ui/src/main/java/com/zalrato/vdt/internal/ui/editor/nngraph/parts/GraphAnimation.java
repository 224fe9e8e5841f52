/*
 * Animates a change of the graph's layout: the figures' bounds and the connections' routes are
 * recorded before a layout and after it, and each step moves them part of the way from the first
 * state to the second.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.parts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

class GraphAnimation {

	static final long DURATION = 230;

	private static boolean recording;
	private static boolean playing;
	private static double progress;
	private static long start;

	private static Map<IFigure, Rectangle> initialBounds = new HashMap<IFigure, Rectangle>();
	private static Map<IFigure, Rectangle> finalBounds = new HashMap<IFigure, Rectangle>();
	private static Map<Connection, PointList> initialRoutes = new HashMap<Connection, PointList>();
	private static Map<Connection, PointList> finalRoutes = new HashMap<Connection, PointList>();

	/**
	 * While a layout is being captured, keeps the bounds of the container's children as they are
	 * before the layout moves them.
	 */
	static void recordInitialState(IFigure container) {
		if (!recording)
			return;
		List children = container.getChildren();
		for (int i = 0; i < children.size(); i++) {
			IFigure child = (IFigure) children.get(i);
			if (!initialBounds.containsKey(child))
				initialBounds.put(child, child.getBounds().getCopy());
		}
	}

	/**
	 * While a layout is being captured, keeps the route of the connection as it is before the
	 * layout changes it.
	 */
	static void recordInitialState(Connection connection) {
		if (!recording)
			return;
		if (!initialRoutes.containsKey(connection))
			initialRoutes.put(connection, connection.getPoints().getCopy());
	}

	/**
	 * Lays out the root figure once, recording the states before and after; returns false when
	 * nothing moved, so there is nothing to animate.
	 */
	static boolean captureLayout(IFigure root) {
		recording = true;
		root.validate();
		recording = false;
		for (Iterator<IFigure> iter = initialBounds.keySet().iterator(); iter.hasNext();) {
			IFigure figure = iter.next();
			finalBounds.put(figure, figure.getBounds().getCopy());
		}
		for (Iterator<Connection> iter = initialRoutes.keySet().iterator(); iter.hasNext();) {
			Connection connection = iter.next();
			connection.validate();
			finalRoutes.put(connection, connection.getPoints().getCopy());
		}
		if (initialBounds.equals(finalBounds) && initialRoutes.equals(finalRoutes)) {
			clear();
			return false;
		}
		playing = true;
		progress = 0;
		start = System.currentTimeMillis();
		return true;
	}

	/**
	 * Moves every recorded figure and connection to the state for the time elapsed; returns false
	 * once the end state is reached.
	 */
	static boolean step() {
		progress = Math.min(1.0, (System.currentTimeMillis() - start) / (double) DURATION);
		for (Iterator<IFigure> iter = initialBounds.keySet().iterator(); iter.hasNext();) {
			IFigure figure = iter.next();
			Rectangle a = initialBounds.get(figure);
			Rectangle b = finalBounds.get(figure);
			figure.setBounds(new Rectangle(between(a.x, b.x), between(a.y, b.y),
					between(a.width, b.width), between(a.height, b.height)));
		}
		for (Iterator<Connection> iter = initialRoutes.keySet().iterator(); iter.hasNext();)
			iter.next().revalidate();
		return progress < 1.0;
	}

	/**
	 * Routes the connection to its animated state while an animation plays; returns false when
	 * the connection is not animated, so it is routed normally.
	 */
	static boolean playbackState(Connection connection) {
		if (!playing)
			return false;
		PointList a = initialRoutes.get(connection);
		PointList b = finalRoutes.get(connection);
		if (a == null || b == null)
			return false;
		if (a.size() != b.size()) {
			connection.setPoints(b.getCopy());
			return true;
		}
		PointList points = new PointList(a.size());
		for (int i = 0; i < a.size(); i++) {
			Point p = a.getPoint(i);
			Point q = b.getPoint(i);
			points.addPoint(between(p.x, q.x), between(p.y, q.y));
		}
		connection.setPoints(points);
		return true;
	}

	static void end() {
		for (Iterator<IFigure> iter = finalBounds.keySet().iterator(); iter.hasNext();) {
			IFigure figure = iter.next();
			figure.setBounds(finalBounds.get(figure));
		}
		playing = false;
		for (Iterator<Connection> iter = initialRoutes.keySet().iterator(); iter.hasNext();)
			iter.next().revalidate();
		clear();
	}

	private static int between(int a, int b) {
		return (int) Math.round(a + (b - a) * progress);
	}

	private static void clear() {
		initialBounds.clear();
		finalBounds.clear();
		initialRoutes.clear();
		finalRoutes.clear();
	}
}
