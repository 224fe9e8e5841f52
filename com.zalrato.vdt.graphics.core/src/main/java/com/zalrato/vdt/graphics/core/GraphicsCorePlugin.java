/*
 * The activator of the graphics core plug-in. It keeps the shared instance and serves the
 * preference store that the graphics preference pages and the SPIR-V editor read.
 */
package com.zalrato.vdt.graphics.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class GraphicsCorePlugin extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "com.zalrato.vdt.graphics.core"; //$NON-NLS-1$

	private static GraphicsCorePlugin plugin;

	public GraphicsCorePlugin()
	{
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}

	public static GraphicsCorePlugin getDefault()
	{
		return plugin;
	}
}
