/*
 * Builds a static table of image keys and hands it to a single registry instance. Each key field
 * calls add, which makes the key and records how to load the image in fStore. The fields run in
 * textual order, so fStore must exist before the first key, and INSTANCE must come after the last
 * key. When INSTANCE is built, initialize reads every stored entry and registers it with the
 * inherited registry methods. The static getters then look keys up through that instance.
 */
package com.zalrato.vdt.vshader.core.settings;

import com.zalrato.vdt.ui.AbstractImageRegistry;
import com.zalrato.vdt.vshader.core.VShaderPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class VShaderImageRegistry extends AbstractImageRegistry {

	// must be initialized before the image keys below register themselves
	private static List<Object[]> fStore = new ArrayList<Object[]>();

	/**
	 * This ID is the first segment of every key and the plug-in ID stored with every entry below,
	 * whatever plug-in the constructor receives.
	 */
	private static final String COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID = "com.zalrato.vdt.vshader.ui";

	// texture
	public static final String TEXTURE_Vivante_White = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"VivanteWhite.bmp");
	/**
	 * For example, this call yields the key
	 * "com.zalrato.vdt.vshader.ui/texture/VivanteBlack.bmp", which is also the value of the
	 * constant.
	 */
	public static final String TEXTURE_Vivante_Black = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"VivanteBlack.bmp");
	public static final String TEXTURE_Four_Color = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"FourColor.bmp");
	public static final String TEXTURE_Checker = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Checkerboard.bmp");
	public static final String TEXTURE_Sand = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Sand.bmp");
	public static final String TEXTURE_Paper = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Paper.bmp");
	public static final String TEXTURE_MarblePink = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"MarblePink.bmp");
	/**
	 * The key comes from the file name "Camouflage.bmp", not from the field name, so the field's
	 * spelling has no effect on lookups.
	 */
	public static final String TEXTURE_Camourflage = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Camouflage.bmp");
	public static final String TEXTURE_Warp = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Warp.bmp");
	public static final String TEXTURE_Brick = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Brick.bmp");
	public static final String TEXTURE_Stone = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Stone.bmp");
	public static final String TEXTURE_Stone2 = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Stone2.bmp");
	public static final String TEXTURE_Weave = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Weave.bmp");

	//Logo
	public static final String LOGO_Vivante = add(
			COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "texture" },
			"Vivante.png");
	
	// icon
	public static final String PREVIEW_SETTINGS_SAVE_ENABLED = add(COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "etool16" }, "save.gif");
	/**
	 * Same file name as the enabled icon but in the "dtool16" folder. The folder is part of the
	 * key, so the two icons get different keys.
	 */
	public static final String PREVIEW_SETTINGS_SAVE_DISABLED = add(COM_ZALRATO_VDT_VSHADER_UI_PLUGIN_ID, new String[] { "dtool16" }, "save.gif");

	/**
	 * Static initializers run in textual order, so this line runs after every add above and
	 * initialize sees the full fStore. If it were declared above the keys, nothing would be
	 * registered.
	 */
	private static VShaderImageRegistry INSTANCE = new VShaderImageRegistry(VShaderPlugin.getDefault());


	/**
	 * Builds the key as pluginID/iconNames[0]/fileName, so only the first folder affects the key,
	 * while the whole array is stored for loading. An empty iconNames array throws
	 * ArrayIndexOutOfBoundsException while the class is initializing.
	 */
	private static String add(String pluginID, String[] iconNames, String fileName) {
		StringBuilder iconPath = new StringBuilder();
		iconPath.append(pluginID);
		iconPath.append('/');
		iconPath.append(iconNames[0]);
		iconPath.append('/');
		iconPath.append(fileName);

		// Entry layout is {key, pluginID, folders, fileName}, matching the indices 0 to 3 that
		// initialize casts back.
		fStore.add(new Object[]{iconPath.toString(), pluginID, iconNames, fileName});
		return iconPath.toString();
	}

	protected VShaderImageRegistry(Plugin instance) {
		super(instance);
		// Registration happens during construction, after the superclass is set up with the
		// plug-in.
		initialize();
	}

	void initialize() {
		Iterator<Object[]> iter = fStore.iterator();
		while (iter.hasNext()) {
			Object[] element = iter.next();
			// Two-element entries are registered as local images, using the path both as location
			// and as the third argument. add always stores four elements, so its entries take the
			// else branch.
			if (element.length == 2) {
				String key = (String) element[0];
				String path = (String) element[1];
				localImage(path, key, path);
			} else {
				String key = (String) element[0];
				String id = (String) element[1];
				String[] fileStrings = (String[]) element[2];
				String file = (String) element[3];

				externalImage(key, id, fileStrings, file);
			}
		}
	}

	/**
	 * The first call triggers class initialization, which builds INSTANCE and registers every key
	 * before the lookup runs.
	 */
	public static ImageDescriptor getImageDescriptor(String key) {
		return INSTANCE.getDescriptor(key);
	}
	public static Image getImage(String key) {
		return INSTANCE.get(key);
	}
}
