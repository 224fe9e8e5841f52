/*
 * Messages of the SDK import wizard page and the About dialog's SDK installation page, read from
 * MiscImportMessages.properties beside this class.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.osgi.util.NLS;

/**
 * Each public static String field below is filled by NLS.initializeMessages with the property of
 * exactly the same name, so a field and its key must be renamed together. A field with no matching
 * key gets NLS's "missing message" text instead of null.
 */
public class MiscImportMessages extends NLS {
	/**
	 * NLS turns this base name into MiscImportMessages.properties in this package, plus any
	 * locale-suffixed variants, and loads it through this class's loader.
	 */
	private static final String BUNDLE_NAME = "com.zalrato.vdt.ui.wizards.MiscImportMessages"; //$NON-NLS-1$

	public static String AboutSDKInstallationPage_Cannot_Write_Error;
	public static String AboutSDKInstallationPage_Error_Message;
	public static String AboutSDKInstallationPage_Export_Button_Label;
	public static String AboutSDKInstallationPage_Export_Dialog_Text;
	public static String AboutSDKInstallationPage_Export_Failed_Error;
	public static String AboutSDKInstallationPage_IDE_Version_Label;
	public static String AboutSDKInstallationPage_IDE_Version_Null;
	public static String AboutSDKInstallationPage_Overwirte_Query_Message;
	public static String AboutSDKInstallationPage_date;
	public static String AboutSDKInstallationPage_origin;
	public static String AboutSDKInstallationPage_sdkName;
	public static String AboutSDKInstallationPage_version;
	/**
	 * The ImportSDKWizardPage_ keys from here down serve the SDK import page. ImportSDKWizard
	 * reads ImportSDKWizardPage_Title as its window title.
	 */
	public static String ImportSDKWizardPage_Browse_Text;
	public static String ImportSDKWizardPage_DeselectAll_Text;
	public static String ImportSDKWizardPage_Dialog_Message;
	public static String ImportSDKWizardPage_Dialog_Text;
	public static String ImportSDKWizardPage_Empty_Message;
	public static String ImportSDKWizardPage_Error_Dialog_Title;
	public static String ImportSDKWizardPage_Error_Message;
	public static String ImportSDKWizardPage_Failed_Parse_Message;
	public static String ImportSDKWizardPage_Importing_SDK_Prefix_Message;
	public static String ImportSDKWizardPage_Inaccessible_SDK_Message;
	public static String ImportSDKWizardPage_Message;
	public static String ImportSDKWizardPage_NoDirectory_Message;
	public static String ImportSDKWizardPage_NoLicense_Message;
	public static String ImportSDKWizardPage_NoSDK_Message;
	public static String ImportSDKWizardPage_Overwrite_Message;
	public static String ImportSDKWizardPage_Overwrite_Text;
	public static String ImportSDKWizardPage_Refresh_Text;
	public static String ImportSDKWizardPage_SDK_List;
	public static String ImportSDKWizardPage_SDK_List_Searching;
	public static String ImportSDKWizardPage_SelectAll_Text;
	public static String ImportSDKWizardPage_Source;
	public static String ImportSDKWizardPage_Title;
	public static String ImportSDKWizardPage_Unsupported_Archive_Message;
	public static String ImportSDKWizardPage_Warning_Message;

	static {
		// This runs once, when the class loads. Every field is therefore set before any message
		// can be read.
		NLS.initializeMessages(BUNDLE_NAME, MiscImportMessages.class);
	}

	/**
	 * All members are static, so the class is never instantiated.
	 */
	private MiscImportMessages() {
	}
}
