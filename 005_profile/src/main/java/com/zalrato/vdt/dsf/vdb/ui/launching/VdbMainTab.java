/*
 * The VDB tab of an OpenVX application launch configuration: the project and program to debug,
 * the target configuration, and the host and port the debugger listens on (a new configuration
 * points at this machine).
 */
package com.zalrato.vdt.dsf.vdb.ui.launching;

import java.net.InetAddress;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class VdbMainTab extends AbstractLaunchConfigurationTab {

	private static final String[][] FIELDS = {
		{ "org.eclipse.cdt.launch.PROJECT_ATTR", "Project:", "" },
		{ "org.eclipse.cdt.launch.PROGRAM_NAME", "Program:", "" },
		{ "org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET", "Target:", "VIP8000ULF_PID0X21" },
		{ "org.eclipse.cdt.dsf.gdb.HOST", "Debugger host:", null },
		{ "org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", "Debugger port:", "6060" },
	};

	private final Text[] fTexts = new Text[FIELDS.length];

	public void createControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));
		for (int i = 0; i < FIELDS.length; i++) {
			new Label(comp, SWT.NONE).setText(FIELDS[i][1]);
			fTexts[i] = new Text(comp, SWT.SINGLE | SWT.BORDER);
			fTexts[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			fTexts[i].addModifyListener(e -> updateLaunchConfigurationDialog());
		}
		setControl(comp);
	}

	private static String getDefault(int i) {
		return FIELDS[i][2] != null ? FIELDS[i][2] : InetAddress.getLoopbackAddress().getHostAddress();
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		for (int i = 0; i < FIELDS.length; i++) {
			configuration.setAttribute(FIELDS[i][0], getDefault(i));
		}
	}

	public void initializeFrom(ILaunchConfiguration configuration) {
		for (int i = 0; i < FIELDS.length; i++) {
			try {
				fTexts[i].setText(configuration.getAttribute(FIELDS[i][0], getDefault(i)));
			} catch (CoreException e) {
				fTexts[i].setText(getDefault(i));
			}
		}
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		for (int i = 0; i < FIELDS.length; i++) {
			configuration.setAttribute(FIELDS[i][0], fTexts[i].getText().trim());
		}
	}

	@Override
	public boolean isValid(ILaunchConfiguration launchConfig) {
		setErrorMessage(null);
		if (fTexts[1].getText().trim().isEmpty()) {
			setErrorMessage("Program not specified");
			return false;
		}
		try {
			Integer.parseInt(fTexts[4].getText().trim());
		} catch (NumberFormatException e) {
			setErrorMessage("Invalid debugger port");
			return false;
		}
		return true;
	}

	public String getName() {
		return "VDB";
	}
}
