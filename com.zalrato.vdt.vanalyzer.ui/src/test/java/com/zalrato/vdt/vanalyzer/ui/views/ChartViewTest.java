/*
 * Checks that ChartView charts the frames of the VPD file open on the shared test controller. The
 * first test shows the view in a sized shell, finds the elapsed-time chart by trace name, and
 * checks its values and data provider, then checks the frame rate chart at index 0. The second
 * prepares chart data for two files opened in turn, with no view open, and checks that a view
 * built afterwards plots the second file. Each test disposes its shell in a finally block.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VpdTestFiles;

import java.nio.file.Path;

import org.eclipse.nebula.visualization.xygraph.dataprovider.IDataProvider;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChartViewTest {

	@TempDir
	Path dir;

	@Test
	void frameChartsPlotTheCountersOfEveryFrame() throws Exception {
		VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(900, 600);
		try {
			ChartView view = new ChartView(null, shell, 1);
			shell.open();
			shell.layout(true, true);
			// readAndDispatch returns false once the event queue is empty, so this loop drains
			// pending layout and paint events before the charts are read.
			while (display.readAndDispatch())
				;
			// Chart order is not assumed here: the loop keeps the last chart whose first trace has
			// this name, and stays null if none does.
			Chart times = null;
			for (int i = 0; i < view.getChartCount(); i++)
				if (view.getChart(i).getTraces().get(0).getName().equals("Elapse time (microsec)"))
					times = view.getChart(i);
			assertNotNull(times);
			assertArrayEquals(new double[] { 1000, 2000, 1500 }, times.getCurrentTraceYDatas().get(0));
			// the trace draws one point per frame, in frame order
			IDataProvider data = times.getTraces().get(0).getDataProvider();
			assertEquals(3, data.getSize());
			assertTrue(data.getSample(0).getXValue() < data.getSample(1).getXValue());
			// Frame 2 (1500) plots below frame 1 (2000), so the Y values keep frame order rather
			// than being sorted.
			assertTrue(data.getSample(2).getYValue() < data.getSample(1).getYValue());
			// the frame rate chart computes 1e6 / elapse time per frame
			Chart rate = view.getChart(0);
			assertEquals("Frame rate (frames/sec)", rate.getTraces().get(0).getName());
			// Worked: 1e6 / 1000 = 1000, 1e6 / 2000 = 500 and 1e6 / 1500 ≈ 666.67; the 1e-9
			// tolerance covers that last quotient.
			assertArrayEquals(new double[] { 1000, 500, 1e6 / 1500 }, rate.getCurrentTraceYDatas().get(0), 1e-9);
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aFileOpenedAfterAnotherIsChartedFromItsOwnFrames() throws Exception {
		// the load action closes the file open before and prepares the chart data of the file it
		// opens; no chart view is open
		VAnalyzerController controller = VpdTestFiles.controller();
		ChartView.initialFrameDataAndGetExpressionsForNonV3OGL(
				controller.openVpdFile(VpdTestFiles.threeFrames(dir).toString()), -1);
		controller.closeVpdFile();
		ChartView.initialFrameDataAndGetExpressionsForNonV3OGL(controller.openVpdFile(new VpdTestFiles()
				.header("2.0", "OpenGL ES 2.0").frame(0, 4000, 300, 10, 20, 5, 1).frame(1, 4000, 300, 10, 20, 5, 1)
				.frame(2, 4000, 300, 10, 20, 5, 1).frame(3, 4000, 300, 10, 20, 5, 1).write(dir.resolve("four.vpd"))
				.toString()), -1);
		Shell shell = new Shell(Display.getDefault());
		try {
			ChartView view = new ChartView(null, shell, 1);
			// Four frames of 4000 microseconds each give 1e6 / 4000 = 250 four times; three values
			// would mean the closed three-frame file was charted.
			assertArrayEquals(new double[] { 250, 250, 250, 250 }, view.getChart(0).getCurrentTraceYDatas().get(0));
		} finally {
			shell.dispose();
		}
	}
}
