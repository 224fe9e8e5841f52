/*
 * Holds usage and error text as localized strings, loaded once when the class is first
 * initialized: the static block passes this class to NLS, which reads the PluginResources bundle
 * and fills each public static String field from the key of the same name.
 */
package com.zalrato.vdt.managedbuilder.core;

import org.eclipse.osgi.util.NLS;

public class NewInferenceProjectFromModelMessages extends NLS {
	/**
	 * Names the properties bundle in this package; each key in that file must match a field name
	 * below exactly, including case.
	 */
	private static final String BUNDLE_NAME = "com.zalrato.vdt.managedbuilder.core.PluginResources"; //$NON-NLS-1$

	/**
	 * Fields are filled reflectively by name, so renaming one also requires renaming its key in
	 * the bundle.
	 */
	public static String already_exists_in_workspace;
	public static String cant_be_found;
	public static String CouldntLockWorkspace;
	public static String Directory;
	public static String Error;
	public static String invalid_argument;
	public static String is_not_accessible;
	public static String is_not_valid_in_workspace;
	public static String MustSpecifyWorkspace;
	public static String no_arguments;
	public static String no_target;
	public static String invalid_target;
	public static String NoConfigMatched;
	public static String NoProjectMatched;
	public static String project;
	public static String Quote;
	public static String RegExSyntaxError;
	public static String Skipping;
	public static String Skipping2;
	public static String unknown_argument;
	public static String URI;
	public static String usage;
	public static String usage_project;
	public static String usage_model;
	public static String usage_mdata;
	public static String usage_author;
	public static String usage_copyright;
	public static String usage_compress;
	public static String usage_noprivateapi;
	public static String usage_noconcatfusion;
	public static String usage_binarygraph;
	public static String usage_nouserfiles;
	public static String usage_target;
	public static String usage_refmain;
	public static String usage_shape;
	public static String usage_output;
	public static String usage_quantoptclip;
	public static String usage_quantoptequalize;
	public static String usage_quantoptmultiequalize;
	public static String usage_quantoptperchannel;
	public static String invalid_uri;
	public static String Workspace;
	public static String WorkspaceInUse;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, NewInferenceProjectFromModelMessages.class);
	}

	/**
	 * Private so the class is never instantiated; callers read only the static fields.
	 */
	private NewInferenceProjectFromModelMessages() {
	}
}
