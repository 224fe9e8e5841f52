/*
 * Checks how counter expressions turn into per-frame values for the three-frame test file. The
 * first test validates a ratio of two counters and hands it to a chart of a new ChartView. The
 * second fills the static Chart.expressionData through Chart.initialFrameItemData with a counter
 * item beside an expression that was never validated.
 */
package com.zalrato.vdt.vanalyzer.ui.views;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrato.vdt.vanalyzer.core.CounterDataItem;
import com.zalrato.vdt.vanalyzer.core.CounterExpressionValidator;
import com.zalrato.vdt.vanalyzer.core.ExpressionDataItem;
import com.zalrato.vdt.vanalyzer.core.FrameDataItem;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;
import com.zalrato.vdt.vanalyzer.core.VpdTestFiles;

import java.nio.file.Path;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CounterExpressionTest {

	@TempDir
	Path dir;

	/** A checked expression handed to a chart, as the customize dialog does, is plotted per frame. */
	@Test
	void anExpressionEvaluatesForEveryFrame() throws Exception {
		VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		try {
			Chart chart = new ChartView(null, shell, 1).getChart(0);
			ExpressionDataItem ratio = new ExpressionDataItem("\"Total write 64 bytes per frame:Overall GPU Counters\" * 100"
					+ " / \"Total read 64 bytes per frame:Overall GPU Counters\"");
			// Validation is what marks the expression as usable; the second test shows an
			// expression that skips this step.
			ratio.validate(new CounterExpressionValidator());
			assertTrue(ratio.isValid());
			chart.updateItems(new ExpressionDataItem[] { ratio });
			// writes 20, 40, 60 over reads 10, 30, 50
			assertArrayEquals(new double[] { 200, 400.0 / 3, 120 }, chart.getCurrentTraceYDatas().get(0), 1e-9);
		} finally {
			shell.dispose();
		}
	}

	/** A counter evaluated together with an unchecked expression keeps its values; the expression reads 0. */
	@Test
	void anUncheckedExpressionBesideACounterReadsZero() throws Exception {
		IVpdFile file = VpdTestFiles.controller().openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		ExpressionDataItem elapse = new CounterDataItem(new FrameDataItem(
				file.getCounterName(VpdConstants.VPC_ELAPSETIME), true, false, VpdConstants.VPC_ELAPSETIME, null, ":Overall"));
		ExpressionDataItem unchecked = new ExpressionDataItem("\"Total read 64 bytes per frame:Overall GPU Counters\" * 2");
		// Results land in the static Chart.expressionData, keyed by each item's expression string,
		// so they stay readable after this call and are shared across the class.
		Chart.initialFrameItemData(new ExpressionDataItem[] { elapse, unchecked }, file);
		for (int frame = 0; frame < 3; frame++) {
			assertEquals(new double[] { 1000, 2000, 1500 }[frame], Chart.expressionData.get(elapse.getExpressionString()).get(frame));
			// Doubling the reads would give 20, 60 and 100; the unvalidated expression gives 0.0
			// for every frame instead.
			assertEquals(0.0, Chart.expressionData.get(unchecked.getExpressionString()).get(frame));
		}
	}
}
