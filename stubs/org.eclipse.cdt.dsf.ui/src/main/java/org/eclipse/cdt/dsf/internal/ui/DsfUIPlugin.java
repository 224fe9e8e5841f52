/* Stand-in for Eclipse CDT DSF UI's plug-in class, written from this project's callers. */
package org.eclipse.cdt.dsf.internal.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class DsfUIPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.dsf.ui"; //$NON-NLS-1$

	private static DsfUIPlugin fgPlugin;
	private static BundleContext fgBundleContext;

	@Override
	public void start(BundleContext context) throws Exception {
		fgBundleContext = context;
		super.start(context);
		fgPlugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		fgPlugin = null;
		super.stop(context);
		fgBundleContext = null;
	}

	public static DsfUIPlugin getDefault() {
		return fgPlugin;
	}

	public static BundleContext getBundleContext() {
		return fgBundleContext;
	}
}
