/* Stand-in for Eclipse CDT's CUIPlugin (org.eclipse.cdt.ui), written from this project's callers. */
package org.eclipse.cdt.ui;

import org.eclipse.cdt.internal.ui.buildconsole.BuildConsoleManager;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.editors.text.TextFileDocumentProvider;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.IDocumentProvider;

/**
 * The C/C++ UI plug-in: its dialog settings, its resource strings, the document provider of C
 * editors and the build consoles of projects.
 */
public class CUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.eclipse.cdt.ui"; //$NON-NLS-1$

	private static final String RESOURCE_BUNDLE = "org.eclipse.cdt.ui.CUIPluginResources"; //$NON-NLS-1$

	private static CUIPlugin plugin;

	private IDocumentProvider documentProvider;
	private IBuildConsoleManager consoleManager;

	public CUIPlugin() {
		plugin = this;
	}

	public static CUIPlugin getDefault() {
		return plugin;
	}

	/**
	 * The string of the plug-in's resource bundle under the key, or the key between exclamation
	 * marks when the bundle holds none.
	 */
	public static String getResourceString(String key) {
		try {
			return ResourceBundle.getBundle(RESOURCE_BUNDLE).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	public synchronized IDocumentProvider getDocumentProvider() {
		if (documentProvider == null)
			documentProvider = new TextFileDocumentProvider();
		return documentProvider;
	}

	public synchronized IBuildConsoleManager getConsoleManager() {
		if (consoleManager == null)
			consoleManager = new BuildConsoleManager();
		return consoleManager;
	}

	/**
	 * Writes the error to the plug-in's log.
	 */
	public static void log(Throwable e) {
		getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(e.getMessage()), e));
	}
}
