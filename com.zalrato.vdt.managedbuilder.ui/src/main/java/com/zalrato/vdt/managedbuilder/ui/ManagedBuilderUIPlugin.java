/*
 * The plug-in class of the managed build UI: it gives the wizard pages their dialog settings.
 */
package com.zalrato.vdt.managedbuilder.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class ManagedBuilderUIPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.zalrato.vdt.managedbuilder.ui"; //$NON-NLS-1$

	private static ManagedBuilderUIPlugin plugin;

	public ManagedBuilderUIPlugin() {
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

	public static ManagedBuilderUIPlugin getDefault() {
		return plugin;
	}
}
