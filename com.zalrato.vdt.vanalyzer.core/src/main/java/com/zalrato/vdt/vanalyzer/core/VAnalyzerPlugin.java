/*
 * Eclipse plug-in activator that keeps a static reference to itself and builds the single
 * VAnalyzerController on start; other classes reach that controller through
 * getDefault().getAnalyzerController().
 */
package com.zalrato.vdt.vanalyzer.core;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class VAnalyzerPlugin extends Plugin
{
	public final static String PLUGIN_ID = "com.zalrato.vdt.vanalyzer.core";
	static VAnalyzerPlugin fPlugin;


	VAnalyzerController fVAnalyzerController;
	/**
	 * The constructor.
	 */
	public VAnalyzerPlugin()
	{
		super();
		fPlugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static VAnalyzerPlugin getDefault() {
		return fPlugin;
	}


	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);

		// The controller is null until start runs, and stop leaves it in place.
		fVAnalyzerController = new VAnalyzerController();
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	public VAnalyzerController getAnalyzerController()
	{
		return fVAnalyzerController;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID ;
	}

}
