/*
 * Saves a picture of a chart as a PNG file: the frame chart in mode 1, the draw chart in mode 2,
 * found the same way the chart data export finds them.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;

import java.io.File;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.nebula.visualization.xygraph.figures.IXYGraph;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

public class SnapChartWithModeAction extends Action {

	/**
	 * Chart whose graph is saved, resolved once in the constructor; null makes run do nothing.
	 */
	private Chart fChart;
	// 1: frame/kernel mode, 2: draw mode
	private int fMode;

	public SnapChartWithModeAction(Chart chart, int mode) {
		super();
		if (chart != null) {
			// Mode 2 wants the draw chart: a tab item's DrawChart data, or a chart's own DrawChart
			// data when it belongs to no frame chart, or else the chart itself.
			if (mode == 2) {
				if (chart.getTabItem() == null)
					fChart = chart.getBelongsToFrameChart() == null ? (Chart) chart.getData("DrawChart") : chart; //$NON-NLS-1$
				else
					fChart = (Chart) chart.getTabItem().getData("DrawChart"); //$NON-NLS-1$
			} else {
				// Other modes want the frame chart: a tab item's FrameChart data, or the frame
				// chart the chart belongs to, or else the chart itself.
				if (chart.getTabItem() == null)
					fChart = chart.getBelongsToFrameChart() == null ? chart : chart.getBelongsToFrameChart();
				else
					fChart = (Chart) chart.getTabItem().getData("FrameChart"); //$NON-NLS-1$
			}
		}
		fMode = mode;
		if (fMode == 1) {
			// Mode 1 reads Kernel when the open VPD file is in CL model, and Frame otherwise, also
			// when no file is open.
			IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			setText(vpdFile != null && vpdFile.isInClModel() ? "Kernel" : "Frame"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			setText("Draw"); //$NON-NLS-1$
		}
	}

	public void run() {
		if (fChart == null || fChart.getXYGraph().isEmpty())
			return;
		FileDialog dialog = new FileDialog(VAnalyzerUIPlugin.getShell(), SWT.SAVE);
		// The action's label ends the name, so a chart titled GPU in mode 2 is offered
		// VAnalyzer_GPU_Draw.png.
		dialog.setFileName("VAnalyzer_" + fChart.getChartTitle() + "_" + getText() + ".png"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		dialog.setFilterExtensions(new String[] { "*.png" }); //$NON-NLS-1$
		String location = dialog.open();
		if (location == null)
			return;
		// An existing file is only overwritten after the user confirms.
		if (new File(location).exists() && !MessageDialog.openQuestion(VAnalyzerUIPlugin.getShell(),
				"Confirm save as", NLS.bind(ActionMessages.ExportDataAction_existingFile, location))) //$NON-NLS-1$
			return;
		saveImage(fChart.getXYGraph().get(0), location);
	}

	/**
	 * Paints the graph into an image of its size and writes it as PNG.
	 */
	public static void saveImage(IXYGraph graph, String location) {
		Rectangle bounds = graph.getBounds();
		// Each side is at least 1 pixel, so a graph with empty bounds still yields an image.
		Image image = new Image(Display.getDefault(), Math.max(bounds.width, 1), Math.max(bounds.height, 1));
		GC gc = new GC(image);
		SWTGraphics graphics = new SWTGraphics(gc);
		// The graph paints at its own bounds, so shifting by the negative origin moves it to the
		// top-left; bounds at (40, 30) put that point at (0, 0).
		graphics.translate(-bounds.x, -bounds.y);
		graph.paint(graphics);
		graphics.dispose();
		gc.dispose();
		// Pixels are read after the graphics and GC are disposed, and the image is disposed once
		// its data is held.
		ImageData data = image.getImageData();
		image.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { data };
		loader.save(location, SWT.IMAGE_PNG);
	}
}
