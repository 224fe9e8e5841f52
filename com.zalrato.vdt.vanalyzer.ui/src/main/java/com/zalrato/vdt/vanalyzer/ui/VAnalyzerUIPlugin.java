/*
 * Activator of the analyzer UI plug-in: keeps the shared instance and gives the preference store,
 * the plug-in id and a shell to open dialogs on.
 */
package com.zalrato.vdt.vanalyzer.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VAnalyzerUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.zalrato.vdt.vanalyzer.ui"; //$NON-NLS-1$

	private static VAnalyzerUIPlugin fPlugin;

	public VAnalyzerUIPlugin() {
		fPlugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		fPlugin = null;
		super.stop(context);
	}

	public static VAnalyzerUIPlugin getDefault() {
		return fPlugin;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	/**
	 * The shell of the active workbench window, or of the first window when called off the UI
	 * thread, else the display's active shell.
	 */
	public static Shell getShell() {
		if (PlatformUI.isWorkbenchRunning()) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			if (window == null && workbench.getWorkbenchWindowCount() > 0)
				window = workbench.getWorkbenchWindows()[0];
			if (window != null)
				return window.getShell();
		}
		final Display display = Display.getDefault();
		final Shell[] shell = new Shell[1];
		display.syncExec(() -> shell[0] = display.getActiveShell());
		return shell[0];
	}
}
