/* Stand-in for Eclipse CDT's LaunchUIPlugin (org.eclipse.cdt.launch.internal.ui), written from this project's callers. */
package org.eclipse.cdt.launch.internal.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the C/C++ launch UI: a shell for dialogs and error reporting.
 */
public class LaunchUIPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.launch"; //$NON-NLS-1$

	private static LaunchUIPlugin plugin;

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

	public static LaunchUIPlugin getDefault() {
		return plugin;
	}

	/**
	 * The active workbench window's shell, else the first window's, else null.
	 */
	public static Shell getShell() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			if (windows.length == 0)
				return null;
			window = windows[0];
		}
		return window.getShell();
	}

	/**
	 * Shows the error, with the status of a CoreException or one made from any other throwable.
	 */
	public static void errorDialog(String message, Throwable t) {
		IStatus status = t instanceof CoreException ? ((CoreException) t).getStatus()
				: new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(t.getMessage()), t);
		ErrorDialog.openError(getShell(), "Error", message, status); //$NON-NLS-1$
	}
}
