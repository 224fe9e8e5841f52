/*
 * Base of the plug-ins' image registries: images are registered under a key, either from a path
 * in the registry's own plug-in or from a file in one of several folders of another plug-in, and
 * are created on first use.
 */
package com.zalrato.vdt.ui;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public abstract class AbstractImageRegistry {

	private Plugin fPlugin;
	private Map<String, ImageDescriptor> fDescriptors = new HashMap<String, ImageDescriptor>();
	private ImageRegistry fImages;

	protected AbstractImageRegistry(Plugin plugin) {
		fPlugin = plugin;
	}

	/**
	 * Registers the image found at the joined path segments in this registry's plug-in.
	 */
	protected void localImage(String key, String... path) {
		Bundle bundle = fPlugin == null ? null : fPlugin.getBundle();
		fDescriptors.put(key, find(bundle, new String[] { "" }, String.join("/", path))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Registers the file found in the first of the folders of the plug-in with that id which
	 * holds it.
	 */
	protected void externalImage(String key, String pluginId, String[] folders, String file) {
		fDescriptors.put(key, find(Platform.isRunning() ? Platform.getBundle(pluginId) : null, folders, file));
	}

	private static ImageDescriptor find(Bundle bundle, String[] folders, String file) {
		for (String folder : folders) {
			String path = folder.length() == 0 ? file : folder + "/" + file; //$NON-NLS-1$
			URL url = bundle == null ? null : FileLocator.find(bundle, new Path(path), null);
			if (url != null)
				return ImageDescriptor.createFromURL(url);
		}
		return ImageDescriptor.getMissingImageDescriptor();
	}

	public ImageDescriptor getDescriptor(String key) {
		return fDescriptors.get(key);
	}

	public Image get(String key) {
		if (fImages == null)
			fImages = new ImageRegistry(Display.getDefault());
		Image image = fImages.get(key);
		if (image == null) {
			ImageDescriptor descriptor = getDescriptor(key);
			if (descriptor == null)
				return null;
			fImages.put(key, descriptor);
			image = fImages.get(key);
		}
		return image;
	}
}
