/*
 * Builds only the target tab of the licence dialog inside a bare CTabFolder. While the licence
 * server refuses every feature, the tab's target field must stay empty.
 */
package com.zalrato.vdt.internal.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The licence dialog's target tab while the licence server refuses every feature. */
class InstallLicenseDialogTest {

	private Shell shell;

	@AfterEach
	void close() {
		if (shell != null)
			shell.dispose();
	}

	@Test
	void showsNoTargetWithoutALicence() {
		shell = new Shell(Display.getDefault());
		CTabFolder folder = new CTabFolder(shell, SWT.NONE);
		// The anonymous subclass calls createTargetDialogArea directly, so no dialog window is
		// opened.
		new InstallLicenseDialog(shell) {
			void build() {
				createTargetDialogArea(folder);
			}
		}.build();

		// This relies on the target field being the second child created in the tab's composite.
		Text targets = (Text) ((Composite) folder.getItem(0).getControl()).getChildren()[1];
		assertEquals("", targets.getText());
	}
}
