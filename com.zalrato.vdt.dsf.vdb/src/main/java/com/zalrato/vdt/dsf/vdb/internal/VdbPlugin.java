/*
 * The plug-in class of the VDB debugger services bundle.
 */
package com.zalrato.vdt.dsf.vdb.internal;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * start and stop keep the shared instance that getDefault returns.
 */
public class VdbPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.zalrato.vdt.dsf.vdb";

	/**
	 * Null before start and after stop, so getDefault can return null.
	 */
	private static VdbPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the base stop runs, so getDefault already returns null during shutdown.
		plugin = null;
		super.stop(context);
	}

	public static VdbPlugin getDefault() {
		return plugin;
	}
}
