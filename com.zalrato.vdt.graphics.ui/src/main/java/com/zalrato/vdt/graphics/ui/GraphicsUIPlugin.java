/*
 * The activator of the graphics UI plug-in. It keeps the shared instance, whose dialog settings the
 * texture conversion dialog keeps its choices in, and gives the shell that message boxes open on.
 */
package com.zalrato.vdt.graphics.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class GraphicsUIPlugin extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "com.zalrato.vdt.graphics.ui"; //$NON-NLS-1$

	private static GraphicsUIPlugin plugin;

	public GraphicsUIPlugin()
	{
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}

	public static GraphicsUIPlugin getDefault()
	{
		return plugin;
	}

	/**
	 * Returns the shell of the active workbench window, or the active shell of the display when
	 * no workbench window is active.
	 */
	public static Shell getShell()
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null)
		{
			return window.getShell();
		}
		return Display.getDefault().getActiveShell();
	}
}
