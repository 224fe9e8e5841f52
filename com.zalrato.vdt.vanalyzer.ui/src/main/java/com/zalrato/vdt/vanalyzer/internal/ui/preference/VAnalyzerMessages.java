/*
 * Externalized strings of the loaders and the headless export, read from
 * VAnalyzerMessages.properties beside this class.
 */
package com.zalrato.vdt.vanalyzer.internal.ui.preference;

import org.eclipse.osgi.util.NLS;

public class VAnalyzerMessages extends NLS {
	/**
	 * Base name of the properties bundle, written with dots; it must name
	 * VAnalyzerMessages.properties in this package for the fields to be filled.
	 */
	private static final String BUNDLE_NAME = "com.zalrato.vdt.vanalyzer.internal.ui.preference.VAnalyzerMessages"; //$NON-NLS-1$

	/**
	 * NLS.initializeMessages sets each public static String field from the bundle key of the same
	 * name, so renaming a field means renaming its key too.
	 */
	public static String OpenLocalFileAction_title;
	public static String OpenLocalFileAction_message_errorOnOpen;
	public static String OpenLocalFileAction_message_error2OnOpen;
	public static String OpenLocalFileAction_message_error3OnOpen;
	public static String OpenLocalFileAction_message_error4OnOpen;
	public static String OpenLocalFileAction_message_fileNotFound;
	public static String OpenLocalFileAction_message_noVpdFile;
	public static String Error_token;
	public static String Warning_token;
	public static String Error_no_arguments;
	public static String Error_invalid_argument;
	public static String ErrorMessage_error_parse_argument;
	public static String ErrorMessage_out_frame_range;
	public static String CommandMessage_replace_existed_file;

	static {
		// Runs once, when the class is first loaded, so every field is filled before any of them
		// can be read.
		NLS.initializeMessages(BUNDLE_NAME, VAnalyzerMessages.class);
	}

	private VAnalyzerMessages() {
	}
}
