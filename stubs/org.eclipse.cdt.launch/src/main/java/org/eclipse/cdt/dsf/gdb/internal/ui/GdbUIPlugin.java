/* Stand-in for Eclipse CDT's GdbUIPlugin (org.eclipse.cdt.dsf.gdb.internal.ui), written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.internal.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The debugger launch UI's plug-in object: gives the workbench and logs failures. It is not a bundle activator here, so getDefault makes the one instance on demand.
 */
public class GdbUIPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.dsf.gdb.ui"; //$NON-NLS-1$

	private static GdbUIPlugin plugin;

	public static synchronized GdbUIPlugin getDefault() {
		if (plugin == null)
			plugin = new GdbUIPlugin();
		return plugin;
	}

	/** The launch tab hands over its dialog's shell; nothing here asks for it. */
	public static void setDialogShell(Shell shell) {
	}

	public static void log(Throwable t) {
		IStatus status = t instanceof CoreException ? ((CoreException) t).getStatus()
				: new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(t.getMessage()), t);
		ILog.of(GdbUIPlugin.class).log(status);
	}
}
