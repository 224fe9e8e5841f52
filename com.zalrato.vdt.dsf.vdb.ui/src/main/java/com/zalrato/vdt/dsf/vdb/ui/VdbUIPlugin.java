/*
 * The plug-in class of the VDB debugger UI bundle (the profile view).
 */
package com.zalrato.vdt.dsf.vdb.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VdbUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.zalrato.vdt.dsf.vdb.ui";

	private static VdbUIPlugin plugin;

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

	public static VdbUIPlugin getDefault() {
		return plugin;
	}
}
