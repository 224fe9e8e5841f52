/* Stand-in for Eclipse CDT DSF's plug-in class, written from this project's callers. */
package org.eclipse.cdt.dsf.internal;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The real plug-in also reads its debug tracing option in start and offers a debug print helper;
 * this stub has neither.
 */
public class DsfPlugin extends Plugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.dsf"; //$NON-NLS-1$

	private static DsfPlugin fgPlugin;
	private static BundleContext fgBundleContext;

	public DsfPlugin() {
		fgPlugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		fgBundleContext = context;
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		fgBundleContext = null;
		fgPlugin = null;
	}

	public static DsfPlugin getDefault() {
		return fgPlugin;
	}

	public static BundleContext getBundleContext() {
		return fgBundleContext;
	}
}
