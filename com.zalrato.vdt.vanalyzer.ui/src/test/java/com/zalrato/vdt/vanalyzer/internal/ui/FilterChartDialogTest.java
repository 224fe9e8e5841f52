/*
 * Drives FilterChartDialog without blocking, against a controller loaded with a three-frame VPD
 * fixture. Each test finds the editable query field and the OK button by walking the widget tree,
 * sets a query, calls verifyCondition and checks whether OK is enabled. Pressing OK then shows in
 * the controller's condition and in its X data, the frame indices kept.
 */
package com.zalrato.vdt.vanalyzer.internal.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerController;
import com.zalrato.vdt.vanalyzer.core.VpdTestFiles;

import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilterChartDialogTest {

	@TempDir
	Path dir;

	/**
	 * Depth-first search for the first Text that is not read-only, so the query field must come
	 * before any other editable text; null when none is found.
	 */
	private static Text queryText(Control control) {
		if (control instanceof Text && (control.getStyle() & SWT.READ_ONLY) == 0)
			return (Text) control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Text text = queryText(child);
				if (text != null)
					return text;
			}
		return null;
	}

	private static Button okButton(Control control) {
		// JFace dialogs store each button's id as its data, which is how the OK button is
		// recognised.
		if (control instanceof Button && Integer.valueOf(IDialogConstants.OK_ID).equals(control.getData()))
			return (Button) control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Button button = okButton(child);
				if (button != null)
					return button;
			}
		return null;
	}

	@Test
	void criticalFramesAreTheFramesWhereTheQueryHolds() throws Exception {
		VAnalyzerController controller = VpdTestFiles.controller();
		controller.openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		Shell shell = new Shell(Display.getDefault());
		try {
			FilterChartDialog dialog = new FilterChartDialog(shell, "Critical Frames");
			// Without blocking, open returns at once so the test can drive the widgets itself.
			dialog.setBlockOnOpen(false);
			dialog.open();
			Text query = queryText(dialog.getShell());
			Button ok = okButton(dialog.getShell());

			query.setText("\"No such counter:Overall GPU Counters\" > 1");
			dialog.verifyCondition();
			assertFalse(ok.isEnabled());

			query.setText("\"Total read 64 bytes per frame:Overall GPU Counters\" > 1000");
			dialog.verifyCondition();
			assertFalse(ok.isEnabled());

			// Only frame 2 satisfies both parts, so pressing OK leaves X data [2].
			query.setText("\"Total read 64 bytes per frame:Overall GPU Counters\" > 20 && \"Elapse time (microsec):Overall\" < 2000");
			dialog.verifyCondition();
			assertTrue(ok.isEnabled());
			dialog.okPressed();
			assertEquals(Arrays.asList(2), controller.getXDatas());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void aBlankQueryClearsTheFilter() throws Exception {
		VAnalyzerController controller = VpdTestFiles.controller();
		controller.openVpdFile(VpdTestFiles.threeFrames(dir).toString());
		// A filter and X data [1] are set first so the test can see both cleared.
		controller.setCondition("\"Elapse time (microsec):Overall\" > 1800");
		controller.setXDatas(Arrays.asList(1));
		Shell shell = new Shell(Display.getDefault());
		try {
			FilterChartDialog dialog = new FilterChartDialog(shell, "Critical Frames");
			dialog.setBlockOnOpen(false);
			dialog.open();
			// A blank query counts as no filter: OK is enabled, the condition becomes empty and
			// all three frames 0, 1 and 2 return.
			queryText(dialog.getShell()).setText("  ");
			dialog.verifyCondition();
			assertTrue(okButton(dialog.getShell()).isEnabled());
			dialog.okPressed();
			assertEquals("", controller.getCondition());
			assertEquals(Arrays.asList(0, 1, 2), controller.getXDatas());
		} finally {
			shell.dispose();
		}
	}
}
