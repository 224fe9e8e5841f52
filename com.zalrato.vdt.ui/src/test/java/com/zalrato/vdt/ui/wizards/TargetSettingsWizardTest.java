/*
 * Drives the target settings wizard in dialogs on a real display. The view test picks a built-in
 * target in the combo and reads its settings back from the text fields. The create tests tick the
 * "based on" radio, fill the edit page through its private fields, finish, and then read the new
 * user target from TargetsManager. The shared TargetsManager keeps the targets the tests add, so
 * each create test uses its own name, and the user targets file is removed once before all tests.
 */
package com.zalrato.vdt.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.TargetSettings;
import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The target settings wizard in view mode, on a screen: choosing a target shows its settings. */
class TargetSettingsWizardTest {

	/**
	 * The dialog the running test opened; it is closed after each test.
	 */
	private WizardDialog dialog;

	/**
	 * Path.of throws when the environment variable is unset, so the tests need it set.
	 */
	@BeforeAll
	static void cdtUiPlugin() throws IOException {
		// no user targets yet
		Files.deleteIfExists(Path.of(System.getenv("VIVANTE_VIP_HOME"), "ide/configuration/org.eclipse.cdt.core/targets.csv"));
		// The wizard keeps its dialog settings in the CDT UI plug-in; outside the workbench they
		// are kept in memory.
		new CUIPlugin() {
			// Settings live in memory under the section name "test", so nothing persists between
			// runs.
			private final IDialogSettings settings = new DialogSettings("test"); //$NON-NLS-1$

			@Override
			public IDialogSettings getDialogSettings() {
				return settings;
			}
		};
	}

	@AfterEach
	void close() {
		if (dialog != null)
			dialog.close();
	}

	/**
	 * Adds the control and then, depth first, every descendant, so controls nested at any depth
	 * are found.
	 */
	private static void collect(Control c, List<Control> all) {
		all.add(c);
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				collect(child, all);
	}

	@Test
	void showsTheSettingsOfTheChosenTarget() {
		Shell shell = new Shell(Display.getDefault());
		TargetSettingsWizard wizard = new TargetSettingsWizard(TargetSettingsWizard.TARGET_WIZARD_TYPE_VIEW);
		dialog = new WizardDialog(shell, wizard);
		dialog.create();

		List<Control> all = new ArrayList<Control>();
		collect(dialog.getShell(), all);
		CCombo targets = null;
		List<Text> texts = new ArrayList<Text>();
		for (Control c : all) {
			// The last combo found is taken as the target list, and every text field is kept.
			if (c instanceof CCombo)
				targets = (CCombo) c;
			else if (c instanceof Text)
				texts.add((Text) c);
		}
		String[] builtIn = TargetsManager.getInstance().getBuildInTargets();
		assertTrue(builtIn.length > 0);
		assertEquals(builtIn[0], targets.getItem(0));

		int last = builtIn.length - 1;
		targets.select(last);
		// SWT sends no selection event for select, so the listener that loads the chosen target's
		// settings is fired by hand.
		targets.notifyListeners(SWT.Selection, new Event());

		// The second argument is 0 for built-in targets here and 1 for the user targets the create
		// tests add.
		TargetSettings expected = TargetsManager.getInstance().getTargetSettings(builtIn[last], 0);
		assertEquals(builtIn[last], wizard.getSettings().getId());
		List<String> shown = new ArrayList<String>();
		for (Text t : texts)
			shown.add(t.getText());
		// Each value must appear in some text field; on failure the message lists all values
		// shown.
		assertTrue(shown.contains(expected.getTargetID()), shown.toString());
		assertTrue(shown.contains(Long.toString(expected.getMacPerCore())), shown.toString());
		assertTrue(shown.contains(expected.getInstructionSet()), shown.toString());
	}

	/**
	 * Reads a private field declared on the owner's own class, not on a superclass.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * setSelection sends no event, so the page's selection listener is notified explicitly.
	 */
	private static void select(Object page, String radio, boolean selected) throws ReflectiveOperationException {
		Button button = (Button) field(page, radio);
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The create wizard with "based on a built-in target" chosen, showing its edit page. */
	private TargetSettingsWizard createBasedOnBuiltIn() throws ReflectiveOperationException {
		TargetSettingsWizard wizard = new TargetSettingsWizard(TargetSettingsWizard.TARGET_WIZARD_TYPE_CREATE);
		dialog = new WizardDialog(new Shell(Display.getDefault()), wizard);
		dialog.create();
		Object select = wizard.getPages()[0];
		// Unselects "empty" before selecting "based on", because setting one radio button
		// programmatically does not unset the other.
		select(select, "fCreateEmpty", false);
		select(select, "fCreateBaseOn", true);
		// Moves to the edit page, the wizard's second page.
		dialog.showPage(wizard.getPages()[1]);
		return wizard;
	}

	/** Create based on a built-in target with a new name and other MACs: a user target, the built-in one unchanged. */
	@Test
	void finishingTheCreateWizardAddsAUserTarget() throws ReflectiveOperationException {
		String builtIn = TargetsManager.getInstance().getBuildInTargets()[0];
		// Doubling this value makes the user target's MACs differ from the built-in's, so the
		// later check shows the built-in target was copied and not changed.
		long macs = TargetsManager.getInstance().getTargetSettings(builtIn, 0).getMacPerCore();
		TargetSettingsWizard wizard = createBasedOnBuiltIn();
		Object edit = wizard.getPages()[1];
		((Text) field(edit, "fTargetName")).setText("MYTARGET1");
		((Text) field(edit, "fMacPerCore")).setText(Long.toString(macs * 2));

		assertTrue(wizard.performFinish());
		assertEquals(macs * 2, TargetsManager.getInstance().getTargetSettings("MYTARGET1", 1).getMacPerCore());
		assertEquals(macs, TargetsManager.getInstance().getTargetSettings(builtIn, 0).getMacPerCore());
		// Closes the create dialog and opens a view wizard, whose combo must list the new target
		// with the "(user)" suffix; the new dialog is closed after the test.
		dialog.close();
		wizard = new TargetSettingsWizard(TargetSettingsWizard.TARGET_WIZARD_TYPE_VIEW);
		dialog = new WizardDialog(new Shell(Display.getDefault()), wizard);
		dialog.create();
		CCombo targets = (CCombo) field(wizard.getPages()[0], "fTargets");
		assertTrue(Arrays.asList(targets.getItems()).contains("MYTARGET1(user)"), Arrays.toString(targets.getItems()));
	}

	/** Create based on a built-in target with an edited ID and the TP FC layer box flipped: both reach the user target. */
	@Test
	void finishingTheCreateWizardKeepsTheEditedIdAndTPFCLayer() throws ReflectiveOperationException {
		String builtIn = TargetsManager.getInstance().getBuildInTargets()[0];
		// Flipped below, so the created target's value shows the edit page's choice was kept: a
		// nonzero built-in value gives 0, and 0 gives 1.
		boolean fcLayer = TargetsManager.getInstance().getTargetSettings(builtIn, 0).getTpFcLayer() != 0;
		TargetSettingsWizard wizard = createBasedOnBuiltIn();
		Object edit = wizard.getPages()[1];
		((Text) field(edit, "fTargetName")).setText("MYTARGET2");
		((Text) field(edit, "fTargetID")).setText("MYTARGET2_ID");
		select(edit, "fTPFCLayer", !fcLayer);

		assertTrue(wizard.performFinish());
		TargetSettings created = TargetsManager.getInstance().getTargetSettings("MYTARGET2", 1);
		assertEquals("MYTARGET2_ID", created.getTargetID());
		assertEquals(fcLayer ? 0 : 1, created.getTpFcLayer());
	}
}
