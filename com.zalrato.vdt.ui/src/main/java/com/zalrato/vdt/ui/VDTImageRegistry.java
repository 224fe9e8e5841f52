/*
 * Registers image locations in a static list through add(), which returns each image's key, and
 * then builds one instance whose constructor registers every listed image with the base class.
 * Static fields are initialized in textual order, so fStore must come before the constants and
 * INSTANCE after them, or initialize() would see an empty or missing list.
 */
package com.zalrato.vdt.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * Central access point for the VDT plug-in UI images. The supported
 * images are declared as constants at the top of this class.
 * 
 * The class can be used as follows:
 * 
 * <pre>
 * // To get an image descriptor:
 * ImageDescriptor id = VDTImageRegistry.getImageDescriptor(VDTImageRegistry.CMODE_WIZARD);
 * 
 * // To get the image itself:
 * Image image = VDTImageRegistry.getImage(VDTImageRegistry.CMODE_WIZARD);
 * </pre>
 * 
 */
public class VDTImageRegistry extends AbstractImageRegistry {
	
	/**
	 * One Object array per image: key, plug-in id, folder array, file name.
	 */
	private static List<Object[]> fStore = new ArrayList<Object[]>();
	
	private static final String COM_ZALRATO_VDT_UI_PLUGIN_ID= "com.zalrato.vdt.ui";

	public static final String CMODE_WIZARD = add(COM_ZALRATO_VDT_UI_PLUGIN_ID, new String[] {"wizban"}, "cmodel_wiz.gif");
	public static final String INSTALL_LICENSE_WIZARD = add(COM_ZALRATO_VDT_UI_PLUGIN_ID, new String[] {"wizban"}, "license_wiz.png");

	private static VDTImageRegistry INSTANCE = new VDTImageRegistry(VDTUIPlugin.getDefault());
		
	private static String add(String plugin, String[] destination, String source) {
		// The key joins the plug-in id, the first folder and the file name with slashes, e.g. the
		// plug-in id followed by /wizban/cmodel_wiz.gif.
		String result = plugin + '/' + destination[0] + '/' + source;
		fStore.add(new Object[] {result, plugin, destination, source});
		return result;
	}

	protected VDTImageRegistry(Plugin plugin) {
		super(plugin);
		initialize();
	}

	void initialize() {		
		// Entries made by add() have four elements and go to externalImage with key, plug-in id,
		// folder array and file name.
		for (Object[] value : fStore) {
			if (value.length == 2) {
				// local
				String key = (String)value[0];
				String file = (String)value[1];
				localImage(file, key, file);
			} else {
				// external
				externalImage((String)value[0], (String)value[1], (String[])value[2], (String)value[3]);
			}
		}
	}
	
	/**
	 * Returns the descriptor for the image associated with the given key.
	 * 
	 * @param key
	 *            to the associated image
	 * @return the ImageDescriptor
	 */
	public static ImageDescriptor getImageDescriptor(String key) {
		return INSTANCE.getDescriptor(key);
	}

	/**
	 * Returns the image associated with the given key.
	 * 
	 * @param key
	 *            to the associated image
	 * @return the Image
	 */
	public static Image getImage(String key) {
		return INSTANCE.get(key);
	}
}
