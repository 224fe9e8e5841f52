/* Stand-in for Eclipse CDT DSF-GDB's plug-in class, written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.internal;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class GdbPlugin extends Plugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.dsf.gdb"; //$NON-NLS-1$

	private static GdbPlugin plugin;
	private static BundleContext fgBundleContext;

	public GdbPlugin() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		fgBundleContext = context;
		super.start(context);
	}

	/**
	 * Only clears the statics; CDT's plug-in first shuts down its active GDB launches.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
		fgBundleContext = null;
	}

	public static GdbPlugin getDefault() {
		return plugin;
	}

	public static BundleContext getBundleContext() {
		return fgBundleContext;
	}
}
