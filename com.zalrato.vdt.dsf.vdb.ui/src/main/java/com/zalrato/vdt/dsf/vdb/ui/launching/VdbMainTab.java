/*
 * The VDB tab of an OpenVX application launch configuration: the project and program to debug,
 * the target configuration, the host and port the debugger listens on (a new configuration
 * points at this machine), and whether a debug session stops on startup at a symbol ("main", the
 * graph's entry, by default).
 */
package com.zalrato.vdt.dsf.vdb.ui.launching;

import java.net.InetAddress;

import org.eclipse.cdt.dsf.gdb.IGDBLaunchConfigurationConstants;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Edits the configuration through one text per FIELDS row plus a stop-on-startup check box and
 * symbol text; createControl must run before initializeFrom, performApply or isValid, since they
 * read the widgets it creates.
 */
public class VdbMainTab extends AbstractLaunchConfigurationTab {

	/**
	 * Each row is { attribute key, label, default }, and a null default means the loopback address
	 * (see getDefault). isValid reads the texts by row index (1 program, 4 port), so reordering
	 * the rows means changing isValid too.
	 */
	private static final String[][] FIELDS = {
		{ "org.eclipse.cdt.launch.PROJECT_ATTR", "Project:", "" },
		{ "org.eclipse.cdt.launch.PROGRAM_NAME", "Program:", "" },
		{ "org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET", "Target:", "VIP8000ULF_PID0X21" },
		{ "org.eclipse.cdt.dsf.gdb.HOST", "Debugger host:", null },
		{ "org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", "Debugger port:", "6060" },
	};

	private static final String ATTR_STOP_AT_MAIN = "org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_STOP_AT_MAIN";
	private static final String ATTR_STOP_AT_MAIN_SYMBOL = "org.eclipse.cdt.launch.DEBUGGER_STOP_AT_MAIN_SYMBOL";
	private static final String DEFAULT_STOP_SYMBOL = "main";

	/**
	 * One text per FIELDS row, at the same index.
	 */
	private final Text[] fTexts = new Text[FIELDS.length];
	private Button fStopAtMain;
	private Text fStopSymbol;

	public void createControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));
		// The two-column grid puts each label on the left and its text on the right, one row per
		// field.
		for (int i = 0; i < FIELDS.length; i++) {
			new Label(comp, SWT.NONE).setText(FIELDS[i][1]);
			fTexts[i] = new Text(comp, SWT.SINGLE | SWT.BORDER);
			fTexts[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// Every edit asks the dialog to refresh, which re-checks the tab through isValid.
			fTexts[i].addModifyListener(e -> updateLaunchConfigurationDialog());
		}
		fStopAtMain = new Button(comp, SWT.CHECK);
		fStopAtMain.setText("Stop on startup at:");
		fStopAtMain.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			// This runs only on a later click, by which time fStopSymbol, created below, already
			// exists.
			fStopSymbol.setEnabled(fStopAtMain.getSelection());
			updateLaunchConfigurationDialog();
		}));
		fStopSymbol = new Text(comp, SWT.SINGLE | SWT.BORDER);
		fStopSymbol.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fStopSymbol.addModifyListener(e -> updateLaunchConfigurationDialog());
		setControl(comp);
	}

	/**
	 * The row's default, or for a null default the loopback address as text, for instance
	 * 127.0.0.1.
	 */
	private static String getDefault(int i) {
		return FIELDS[i][2] != null ? FIELDS[i][2] : InetAddress.getLoopbackAddress().getHostAddress();
	}

	/**
	 * Writes every row's default plus the stop-on-startup defaults, so a new configuration points
	 * at this machine and port 6060.
	 */
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		for (int i = 0; i < FIELDS.length; i++) {
			configuration.setAttribute(FIELDS[i][0], getDefault(i));
		}
		configuration.setAttribute(ATTR_STOP_AT_MAIN, IGDBLaunchConfigurationConstants.DEBUGGER_VDB_STOP_AT_MAIN_DEFAULT);
		configuration.setAttribute(ATTR_STOP_AT_MAIN_SYMBOL, DEFAULT_STOP_SYMBOL);
	}

	/**
	 * A failing read of one text attribute falls back to that row's default and goes on with the
	 * next row.
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {
		for (int i = 0; i < FIELDS.length; i++) {
			try {
				fTexts[i].setText(configuration.getAttribute(FIELDS[i][0], getDefault(i)));
			} catch (CoreException e) {
				fTexts[i].setText(getDefault(i));
			}
		}
		// Both stop-on-startup values share one try, so if either read fails both revert to their
		// defaults.
		try {
			fStopAtMain.setSelection(configuration.getAttribute(ATTR_STOP_AT_MAIN, IGDBLaunchConfigurationConstants.DEBUGGER_VDB_STOP_AT_MAIN_DEFAULT));
			fStopSymbol.setText(configuration.getAttribute(ATTR_STOP_AT_MAIN_SYMBOL, DEFAULT_STOP_SYMBOL));
		} catch (CoreException e) {
			fStopAtMain.setSelection(IGDBLaunchConfigurationConstants.DEBUGGER_VDB_STOP_AT_MAIN_DEFAULT);
			fStopSymbol.setText(DEFAULT_STOP_SYMBOL);
		}
		// Setting the selection from code sends no selection event, so the listener in
		// createControl won't sync the symbol field here.
		fStopSymbol.setEnabled(fStopAtMain.getSelection());
	}

	/**
	 * Stores the trimmed texts, e.g. " 6060 " as "6060"; the symbol is stored even while the check
	 * box is off.
	 */
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		for (int i = 0; i < FIELDS.length; i++) {
			configuration.setAttribute(FIELDS[i][0], fTexts[i].getText().trim());
		}
		configuration.setAttribute(ATTR_STOP_AT_MAIN, fStopAtMain.getSelection());
		configuration.setAttribute(ATTR_STOP_AT_MAIN_SYMBOL, fStopSymbol.getText().trim());
	}

	@Override
	public boolean isValid(ILaunchConfiguration launchConfig) {
		// Clears any earlier message first, so a corrected field stops showing its old error.
		setErrorMessage(null);
		// Row 1 is the program; blank or whitespace-only text fails.
		if (fTexts[1].getText().trim().isEmpty()) {
			setErrorMessage("Program not specified");
			return false;
		}
		try {
			// Row 4 is the port, and the only check is that the trimmed text parses as an int:
			// "6060" passes while "" or "60a" fails. Only the first failing check is reported.
			Integer.parseInt(fTexts[4].getText().trim());
		} catch (NumberFormatException e) {
			setErrorMessage("Invalid debugger port");
			return false;
		}
		return true;
	}

	/**
	 * The tab's title in the dialog.
	 */
	public String getName() {
		return "VDB";
	}
}
