/*
 * The activator of the com.zalrato.vdt.ui plug-in: the shared instance, the shell dialogs open
 * on, and the plug-in's preference store and dialog settings (inherited).
 */
package com.zalrato.vdt.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VDTUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.zalrato.vdt.ui"; //$NON-NLS-1$

	private static VDTUIPlugin plugin;

	public VDTUIPlugin() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static VDTUIPlugin getDefault() {
		return plugin;
	}

	/**
	 * The shell of the active workbench window, or else the display's active shell.
	 */
	public static Shell getShell() {
		if (PlatformUI.isWorkbenchRunning()) {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window != null)
				return window.getShell();
		}
		return Display.getDefault().getActiveShell();
	}
}
