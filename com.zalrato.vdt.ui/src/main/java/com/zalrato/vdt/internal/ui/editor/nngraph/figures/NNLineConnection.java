/*
 * Draws a connection as a smooth curve rather than straight segments. The bend points are copied
 * into GEF4 points and interpolated into a cubic PolyBezier that passes through every point. That
 * curve is then converted from a GEF4 path to an AWT Path2D, which is flattened into the polyline
 * that is stroked. The two static converters do not depend on the figure. getBounds
 * enlarges the cached bounds by the children and a fixed margin, because an interpolating curve
 * can bow outside the rectangle spanned by its bend points.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef4.geometry.planar.PolyBezier;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.PathData;

public class NNLineConnection extends PolylineConnection{
	
	/**
	 * 将连线的折点插值为三次贝塞尔曲线后绘制。
	 */
	protected void outlineShape(Graphics g) {
		// getPoints returns draw2d integer points, and each is copied into a GEF4 double point in
		// the same order, which sets the direction of the curve.
		PointList pl = this.getPoints();
		ArrayList<org.eclipse.gef4.geometry.planar.Point> gefPointList = new ArrayList<org.eclipse.gef4.geometry.planar.Point>();
		
		for (int i=0; i<pl.size(); i++) {
			Point p = pl.getPoint(i);
			org.eclipse.gef4.geometry.planar.Point tempPoint = new org.eclipse.gef4.geometry.planar.Point(p.x,p.y);
			gefPointList.add(tempPoint);
		}
		
		// Both colours are black and drawPolyline strokes with the foreground, so the curve is always
		// black, whatever colour the connection was given.
		g.setForegroundColor(ColorConstants.black);
		g.setBackgroundColor(ColorConstants.black);
	    org.eclipse.gef4.geometry.planar.Point[] interPointList = gefPointList.toArray(new org.eclipse.gef4.geometry.planar.Point[gefPointList.size()]);
	    // interpolateCubic yields a chain of cubic segments through the given points; it is turned
	    // into a path and walked with an AWT PathIterator, where the null transform leaves
	    // coordinates unchanged.
	    PolyBezier pb = PolyBezier.interpolateCubic(interPointList);
	    java.awt.geom.Path2D.Double awtPath = toAWTPath(pb.toPath());
		// draw2d's ScaledGraphics (the zoomed editor) draws no SWT paths, so the curve is drawn as
		// the polyline that follows it within a quarter pixel.
		PointList curve = new PointList();
		for (PathIterator pi = awtPath.getPathIterator(null, 0.25); !pi.isDone(); pi.next()) {
			float[] c = new float[6];
			pi.currentSegment(c);
			curve.addPoint(Math.round(c[0]), Math.round(c[1]));
		}
		g.drawPolyline(curve);
    }
	
	/**
	 * 计算包围box
	 */
	public Rectangle getBounds() {
		// bounds is null on first use and after draw2d invalidates it. super.getBounds fills the
		// field from the points, each child's bounds are merged in, and 60 pixels are added on
		// every side, so a 100 by 40 box becomes 220 by 160. The result stays cached until the
		// next invalidation.
		if (this.bounds == null) {
			super.getBounds();
			for (int i=0; i<this.getChildren().size(); i++) {
				IFigure temp = (IFigure) this.getChildren().get(i);
				Rectangle r = temp.getBounds().getCopy();
				this.bounds.union(r);
			}
			// 增加box范围
			this.bounds.expand(new Insets(60));
		}
		return bounds;
	}
    
	/**
	 * GEF4 Path ==> awt Path2D 路径兼容性转换工具
	 */
    public static java.awt.geom.Path2D.Double toAWTPath(org.eclipse.gef4.geometry.planar.Path path) {
        // GEF4 winding rule 0 maps to even-odd, and any other value maps to non-zero.
        java.awt.geom.Path2D.Double awt = new java.awt.geom.Path2D.Double(path.getWindingRule() == org.eclipse.gef4.geometry.planar.Path.WIND_EVEN_ODD ? java.awt.geom.Path2D.WIND_EVEN_ODD
                : java.awt.geom.Path2D.WIND_NON_ZERO);
        for (org.eclipse.gef4.geometry.planar.Path.Segment s : path.getSegments()) {
            org.eclipse.gef4.geometry.planar.Point[] points = s.getPoints();
            // segment types: 0 move, 1 line, 2 quad, 3 cubic, 4 close
            switch (s.getType()) {
            case org.eclipse.gef4.geometry.planar.Path.Segment.MOVE_TO:
                awt.moveTo(points[0].x, points[0].y);
                break;
            case org.eclipse.gef4.geometry.planar.Path.Segment.LINE_TO:
                awt.lineTo(points[0].x, points[0].y);
                break;
            case org.eclipse.gef4.geometry.planar.Path.Segment.QUAD_TO:
                // Points are passed in the order the segment holds them, control points before the
                // end point, which is the order quadTo and curveTo expect.
                awt.quadTo(points[0].x, points[0].y, points[1].x, points[1].y);
                break;
            case org.eclipse.gef4.geometry.planar.Path.Segment.CUBIC_TO:
                awt.curveTo(points[0].x, points[0].y, points[1].x, points[1].y, points[2].x, points[2].y);
                break;
            case org.eclipse.gef4.geometry.planar.Path.Segment.CLOSE:
                awt.closePath();
                break;
            }
        }
        return awt;
    }
    
    /**
     * 将java.awt.geom.Path2D数据转换为swt格式数据，
     * 相当于将awt画笔 转换为兼容swt画笔的数据
     */
	public static PathData toSWTPathData(PathIterator pi) {
		// Append loop
		byte[] types = new byte[0];
		float[] points = new float[0];
		// Each append copies the whole array into a new one that is one or two elements longer.
		// types gets one entry per segment and points gets two floats per coordinate pair, so
		// move, line, line gives three types and six floats.
		while (!pi.isDone()) {
			float input[] = new float[6];
			// currentSegment writes up to three coordinate pairs into input and returns the
			// segment kind, which decides how many pairs are valid: one for move and line, two for
			// quad, three for cubic, none for close.
			switch (pi.currentSegment(input)) {
			case PathIterator.SEG_MOVETO:
				types = getTypeAppended(types, (byte) SWT.PATH_MOVE_TO);
				points = getPointAppended(points, input[0], input[1]);
				break;

				case PathIterator.SEG_LINETO:
					types = getTypeAppended(types, (byte) SWT.PATH_LINE_TO);
					points = getPointAppended(points, input[0], input[1]);
					break;

				case PathIterator.SEG_QUADTO:
					types = getTypeAppended(types, (byte) SWT.PATH_QUAD_TO);
					points = getPointAppended(points, input[0], input[1]);
					points = getPointAppended(points, input[2], input[3]);

					break;

				case PathIterator.SEG_CUBICTO:
					types = getTypeAppended(types, (byte) SWT.PATH_CUBIC_TO);
					points = getPointAppended(points, input[0], input[1]);
					points = getPointAppended(points, input[2], input[3]);
					points = getPointAppended(points, input[4], input[5]);

					break;

				case PathIterator.SEG_CLOSE:
					types = getTypeAppended(types, (byte) SWT.PATH_CLOSE);
					break;
			}

			pi.next();
		}

		// SWT reads types and points in step, consuming as many pairs per type as the switch
		// appended, so the two arrays must be built together.
		final PathData pathData = new PathData();
		pathData.points = points;
		pathData.types = types;
		return pathData;
	}

	private static float[] getPointAppended(float[] points, float x, float y) {
		float[] newPoints = new float[points.length + 2];
		System.arraycopy(points, 0, newPoints, 0, points.length);
		newPoints[points.length] = x;
		newPoints[points.length + 1] = y;
		return newPoints;
	}

	private static byte[] getTypeAppended(byte[] types, byte type) {
		final byte[] newTypeArray = new byte[types.length + 1];
		System.arraycopy(types, 0, newTypeArray, 0, types.length);
		newTypeArray[types.length] = type;
		return newTypeArray;
	}
}
