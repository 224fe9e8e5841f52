/*
 * The localized strings of the graphics UI plug-in, read by NLS from VDTGraphicsMessages.properties
 * beside this class.
 */
package com.zalrato.vdt.graphics.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Holds one public static String per message key; when the class is initialized, NLS fills each
 * field from the properties bundle entry whose key equals the field name, and a field with no
 * matching key gets a placeholder text naming that key instead of staying null.
 */
public class VDTGraphicsMessages extends NLS
{
	/**
	 * The bundle base name is resolved through this class's loader, so the properties file must
	 * sit in this package under this name; locale-suffixed variants of the file are chosen by the
	 * current locale.
	 */
	private static final String BUNDLE_NAME = "com.zalrato.vdt.graphics.ui.VDTGraphicsMessages"; //$NON-NLS-1$

	/**
	 * Field names must match the property keys exactly, case included; renaming a field without
	 * renaming its key leaves the field on the placeholder text.
	 */
	public static String VTextureBrowser_MiddleSize;
	public static String VTextureConversionDialog_WindowTitle;
	public static String VTextureConversionDialog_DialogTitle;
	public static String VTextureConversionDialog_OptionsTitle;
	public static String VTextureConversionDialog_OutputTitle;
	public static String VTextureConversionDialog_CommandLabel;
	public static String VTextureConversionDialog_CompressName;
	public static String VTextureConversionDialog_DecompressName;
	public static String VTextureConversionDialog_TileName;
	public static String VTextureConversionDialog_DetileName;
	/**
	 * Most keys ending in Label are paired with a key of the same stem ending in Tooltip;
	 * CommandLabel has no such pair.
	 */
	public static String VTextureConversionDialog_CompressionFormatLabel;
	public static String VTextureConversionDialog_CompressionFormatTooltip;
	public static String VTextureConversionDialog_DXT1Name;
	public static String VTextureConversionDialog_DXT3Name;
	public static String VTextureConversionDialog_DXT5Name;
	public static String VTextureConversionDialog_ETC1Name;
	public static String VTextureConversionDialog_ETC2Name;
	public static String VTextureConversionDialog_ETCCompressionFormatLabel;
	public static String VTextureConversionDialog_ETCCompressionFormatTooltip;
	public static String VTextureConversionDialog_RGBName;
	public static String VTextureConversionDialog_RName;
	public static String VTextureConversionDialog_RGName;
	public static String VTextureConversionDialog_R_signedName;
	public static String VTextureConversionDialog_RG_signedName;
	public static String VTextureConversionDialog_RGBAName;
	public static String VTextureConversionDialog_RGBA1Name;
	public static String VTextureConversionDialog_CompressionExtLabel;
	public static String VTextureConversionDialog_CompressionExtTooltip;
	public static String VTextureConversionDialog_PKMName;
	public static String VTextureConversionDialog_KTXName;
	public static String VTextureConversionDialog_TGAName;
	public static String VTextureConversionDialog_BMPName;
	public static String VTextureConversionDialog_PPMName;
	public static String VTextureConversionDialog_PNGName;
	public static String VTextureConversionDialog_ModeSpeedLabel;
	public static String VTextureConversionDialog_ModeSpeedTooltip;
	public static String VTextureConversionDialog_FastName;
	public static String VTextureConversionDialog_SlowName;
	public static String VTextureConversionDialog_MediumName;
	public static String VTextureConversionDialog_ModeLayoutLabel;
	public static String VTextureConversionDialog_ModeLayoutTooltip;
	public static String VTextureConversionDialog_Layout0Name;
	public static String VTextureConversionDialog_Layout1Name;
	public static String VTextureConversionDialog_Layout2Name;
	public static String VTextureConversionDialog_SupertileLabel;
	public static String VTextureConversionDialog_SupertileTooltip;
	public static String VTextureConversionDialog_MultiFormatLabel;
	public static String VTextureConversionDialog_MultiFormatTooltip;
	public static String VTextureConversionDialog_RAWFormatLabel;
	public static String VTextureConversionDialog_RAWFormatTooltip;
	public static String VTextureConversionDialog_BGRA8888Name;
	public static String VTextureConversionDialog_RGBA8888Name;
	public static String VTextureConversionDialog_RGB888Name;
	public static String VTextureConversionDialog_BGR888Name;
	public static String VTextureConversionDialog_RGB565Name;
	public static String VTextureConversionDialog_BGR565Name;
	public static String VTextureConversionDialog_ARGB1555Name;
	public static String VTextureConversionDialog_YUY2Name;
	public static String VTextureConversionDialog_SelectOutputDirectory;
	public static String VTextureConversionDialog_SelectOutputDirectoryDialog;
	public static String VTextureConversionDialog_SelectOutputFileDialog;
	public static String VTextureConversionDialog_VTextureJobName;
	public static String VTextureConversionDialog_VTextureJobMonitorName;
	public static String VTextureConversionDialog_VTextureJobCancelMessage;
	public static String VTextureFileSourceDialog_DialogTitle;

	/**
	 * Runs once, when the class is first initialized, so every field is filled before any other
	 * code can read it.
	 */
	static
	{
		// Reads the properties and assigns each public static String field of the class by
		// reflection; keys with no matching field are ignored.
		NLS.initializeMessages(BUNDLE_NAME, VDTGraphicsMessages.class);
	}

	/**
	 * Private, so no instance is ever made; the class only holds static fields.
	 */
	private VDTGraphicsMessages()
	{
	}
}
