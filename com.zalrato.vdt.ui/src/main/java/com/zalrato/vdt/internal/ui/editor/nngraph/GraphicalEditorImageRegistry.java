/*
 * Images and cursors of the NN graph editors: the zoom, compare and filter tool icons are bundle
 * files named by their keys, and the node-type icons of the palette are drawn from the node colour.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

public class GraphicalEditorImageRegistry {

	public static final String ZOOM_FIT = "icons/cursors/zoom_fit_source.gif"; //$NON-NLS-1$
	public static final String ZOOM_FIT_MASK = "icons/cursors/zoom_fit_mask.gif"; //$NON-NLS-1$
	public static final String ZOOM_FIT_0 = "icons/elcl16/zoom_fit.gif"; //$NON-NLS-1$
	public static final String ZOOM_IN_STEP = "icons/cursors/zoom_in_source.gif"; //$NON-NLS-1$
	public static final String ZOOM_IN_STEP_MASK = "icons/cursors/zoom_in_mask.gif"; //$NON-NLS-1$
	public static final String ZOOM_IN_STEP_0 = "icons/elcl16/zoom_in.gif"; //$NON-NLS-1$
	public static final String ZOOM_OUT_STEP = "icons/cursors/zoom_out_source.gif"; //$NON-NLS-1$
	public static final String ZOOM_OUT_STEP_MASK = "icons/cursors/zoom_out_mask.gif"; //$NON-NLS-1$
	public static final String ZOOM_OUT_STEP_0 = "icons/elcl16/zoom_out.gif"; //$NON-NLS-1$
	public static final String ZOOM_REGION = "icons/cursors/zoom_region_source.gif"; //$NON-NLS-1$
	public static final String ZOOM_REGION_MASK = "icons/cursors/zoom_region_mask.gif"; //$NON-NLS-1$
	public static final String ZOOM_REGION_0 = "icons/elcl16/zoom_region.gif"; //$NON-NLS-1$
	public static final String TENSOR_COMPARE_0 = "icons/elcl16/tensor_compare.gif"; //$NON-NLS-1$
	public static final String CLEAR_COMPARE_0 = "icons/elcl16/clear_compare.gif"; //$NON-NLS-1$
	public static final String NODE_FILTER_0 = "icons/elcl16/node_filter.gif"; //$NON-NLS-1$
	public static final String CLEAR_FILTER_0 = "icons/elcl16/clear_filter.gif"; //$NON-NLS-1$

	private static final int ICON_SIZE = 16;

	private static ImageRegistry fRegistry;

	private static ImageRegistry getRegistry() {
		if (fRegistry == null)
			fRegistry = new ImageRegistry(Display.getDefault());
		return fRegistry;
	}

	public static ImageDescriptor getImageDescriptor(String key) {
		ImageDescriptor desc = getRegistry().getDescriptor(key);
		if (desc == null) {
			URL url = GraphicalEditorImageRegistry.class.getResource("/" + key); //$NON-NLS-1$
			desc = url == null ? ImageDescriptor.getMissingImageDescriptor() : ImageDescriptor.createFromURL(url);
			getRegistry().put(key, desc);
		}
		return desc;
	}

	public static Image getImage(String key) {
		getImageDescriptor(key);
		return getRegistry().get(key);
	}

	/**
	 * A cursor whose colour data come from the source image and whose shape comes from the mask;
	 * the hot spot is the top left corner.
	 */
	public static Cursor createCursor(String maskKey, String sourceKey) {
		ImageData source = getImageDescriptor(sourceKey).getImageData(100);
		ImageData mask = getImageDescriptor(maskKey).getImageData(100);
		if (source.depth == 1 && mask.depth == 1 && source.width == mask.width
				&& source.height == mask.height)
			return new Cursor(Display.getDefault(), source, mask, 0, 0);
		return new Cursor(Display.getDefault(), source, 0, 0);
	}

	/**
	 * The palette icon of a node type: a small rounded box in the colour the graph gives nodes of
	 * that type. One image per title is kept.
	 */
	public static Image getImageFromFigure(String title) {
		String key = "figure/" + title; //$NON-NLS-1$
		Image image = getRegistry().get(key);
		if (image == null) {
			Display display = Display.getDefault();
			image = new Image(display, ICON_SIZE, ICON_SIZE);
			GC gc = new GC(image);
			gc.setAntialias(SWT.ON);
			gc.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			gc.fillRectangle(0, 0, ICON_SIZE, ICON_SIZE);
			Color color = GraphicalEditorColorRegistry.getNodeColor(title.toLowerCase());
			gc.setBackground(color);
			gc.fillRoundRectangle(1, 3, ICON_SIZE - 2, ICON_SIZE - 6, 5, 5);
			gc.setForeground(display.getSystemColor(SWT.COLOR_DARK_GRAY));
			gc.drawRoundRectangle(1, 3, ICON_SIZE - 3, ICON_SIZE - 7, 5, 5);
			gc.dispose();
			getRegistry().put(key, image);
		}
		return image;
	}
}
