/*
 * Builds the About dialog's SDK page on a fresh shell, after writing five lines to the version log
 * under the VIP home named by the environment. The test then walks the widget tree to find the IDE
 * version field and the SDK table and checks them. The assertions require that the ORG_VERSION
 * line for IDE only fills the text field, and that the marker-less line and the two-word
 * "[VERSION] lonely" add no rows.
 */
package com.zalrato.vdt.internal.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The About dialog's SDK page, over the test's own $VIVANTE_VIP_HOME/cmdtools/sdk_version.log. */
class AboutSDKInstallationPageTest {

	private Shell shell;

	@AfterEach
	void close() {
		if (shell != null)
			shell.dispose();
	}

	private static void collect(Control c, List<Control> all) {
		all.add(c);
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				collect(child, all);
	}

	@Test
	void listsTheSDKsOfTheVersionLog() throws IOException {
		// VIVANTE_VIP_HOME must be set, or Path.of throws NullPointerException.
		Path log = Path.of(System.getenv("VIVANTE_VIP_HOME"), "cmdtools", "sdk_version.log");
		Files.createDirectories(log.getParent());
		// Files.write truncates any existing log, so earlier runs leave nothing behind.
		Files.write(log, List.of(
				"[ORG_VERSION] IDE 6.4.0",
				"[ORG_VERSION] cmodel 1.0",
				"garbage without a marker",
				"[VERSION] lonely",
				"2024-03-01 10:00 [VERSION] cmodel 1.2 beta"));

		shell = new Shell(Display.getDefault());
		new AboutSDKInstallationPage().createControl(shell);

		List<Control> all = new ArrayList<Control>();
		collect(shell, all);
		Table table = null;
		String ideVersion = null;
		// The search is depth-first in creation order. The first Text found is taken as the
		// version field, and the last Table wins.
		for (Control c : all) {
			if (c instanceof Table)
				table = (Table) c;
			if (c instanceof Text && ideVersion == null)
				ideVersion = ((Text) c).getText();
		}
		assertEquals("6.4.0", ideVersion);
		assertNotNull(table);
		assertEquals(2, table.getItemCount());
		assertArrayEquals(new String[] { "cmodel", "1.0", "IDE Install", "" }, row(table.getItem(0)));
		// Whatever stands before the [VERSION] marker, trailing space included, becomes the date
		// column.
		assertArrayEquals(new String[] { "cmodel", "1.2 beta", "SDK Import", "2024-03-01 10:00 " }, row(table.getItem(1)));
	}

	private static String[] row(TableItem item) {
		return new String[] { item.getText(0), item.getText(1), item.getText(2), item.getText(3) };
	}
}
