/*
 * The images of the analyzer UI, loaded once from the plug-in's icons folder.
 */
package com.zalrato.vdt.vanalyzer.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class VAnalyzerImageRegistry {

	public static final String COUNTER_TAB = "icons/counter_tab.gif"; //$NON-NLS-1$
	public static final String EXPRESSION_TAB = "icons/expression_tab.gif"; //$NON-NLS-1$
	public static final String ADD_EXPRESSION_ENABLED = "icons/add_expression.gif"; //$NON-NLS-1$
	public static final String INVALID_EXPRESSION = "icons/invalid_expression.gif"; //$NON-NLS-1$

	private static ImageRegistry fRegistry;

	/**
	 * The image of the icon at the key's path, or null when the icon is missing.
	 */
	public static synchronized Image getImage(String key) {
		if (fRegistry == null)
			fRegistry = new ImageRegistry();
		Image image = fRegistry.get(key);
		if (image == null) {
			ImageDescriptor descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(
					VAnalyzerUIPlugin.PLUGIN_ID, key);
			if (descriptor == null)
				return null;
			fRegistry.put(key, descriptor);
			image = fRegistry.get(key);
		}
		return image;
	}
}
