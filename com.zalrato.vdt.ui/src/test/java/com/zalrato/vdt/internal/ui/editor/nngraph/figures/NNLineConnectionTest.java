/*
 * Paints an edge from (20, 10) to (20, 90) through ScaledGraphics at scale 2 onto a 100 by 200
 * image. It then checks for a dark pixel where the scaled line must pass: x 40, halfway along the
 * scaled span of 20 to 180.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.figures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

/** An edge of the graph editors drawn zoomed, through the scaled graphics the zoomed editors paint with. */
class NNLineConnectionTest {

	@Test
	void drawsItsCurveZoomed() {
		NNLineConnection edge = new NNLineConnection();
		PointList points = new PointList();
		points.addPoint(20, 10);
		points.addPoint(20, 90);
		edge.setPoints(points);

		Image image = new Image(Display.getDefault(), 100, 200);
		GC gc = new GC(image);
		try {
			ScaledGraphics g = new ScaledGraphics(new SWTGraphics(gc));
			g.scale(2);
			edge.paint(g);
			g.dispose();
			ImageData data = image.getImageData();
			boolean dark = false;
			// Scans x 37 to 43 rather than only 40, which leaves the drawn curve a few pixels of
			// play; a pixel counts as dark when its red, green and blue sum to less than 150.
			for (int x = 37; x <= 43; x++) {
				RGB rgb = data.palette.getRGB(data.getPixel(x, 100));
				dark |= rgb.red + rgb.green + rgb.blue < 150;
			}
			assertTrue(dark, "no edge at (40, 100)");
		} finally {
			// Released in finally so the GC and image are freed even when the assertion fails.
			gc.dispose();
			image.dispose();
		}
	}
}
