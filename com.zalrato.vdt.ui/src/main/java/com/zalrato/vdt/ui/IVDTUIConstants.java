/*
 * Declares string identifiers as constants, each made of the package name followed by a lower-case
 * suffix; the interface has no methods, so referring to it adds no behavior.
 */
package com.zalrato.vdt.ui;

public interface IVDTUIConstants {
	/**
	 * The first three identifiers name views and a dialog, using the same package-name prefix as
	 * every other constant here.
	 */
	public static final String CONTEXTID_NN_ATTRIBUTES = "com.zalrato.vdt.ui.nn_attributes_view";
	public static final String CONTEXTID_NN_GRAPH = "com.zalrato.vdt.ui.nn_graph_view";
	public static final String CONTEXTID_MODEL_CUSTOMIZATION = "com.zalrato.vdt.ui.model_customization_dialog";

	/**
	 * Wizard identifiers share the "wizard_" prefix after the package name; a new wizard constant
	 * keeps that pattern.
	 */
	public static final String CONTEXTID_WIZARD_NEW_OPENVX = "com.zalrato.vdt.ui.wizard_new_openvx";
	public static final String CONTEXTID_WIZARD_NEW_OPENCL = "com.zalrato.vdt.ui.wizard_new_opencl";
	public static final String CONTEXTID_WIZARD_NEW_OPENGL = "com.zalrato.vdt.ui.wizard_new_opengl";
	public static final String CONTEXTID_WIZARD_NEW_VULKAN = "com.zalrato.vdt.ui.wizard_new_vulkan";
	public static final String CONTEXTID_WIZARD_NEW_NATIVE = "com.zalrato.vdt.ui.wizard_new_native";
	public static final String CONTEXTID_WIZARD_NEW_OPENVX_NN = "com.zalrato.vdt.ui.wizard_new_openvx_nn";
	public static final String CONTEXTID_WIZARD_NEW_KERNEL_PROJECT = "com.zalrato.vdt.ui.wizard_new_kernel_project";
	public static final String CONTEXTID_WIZARD_IMPORT = "com.zalrato.vdt.ui.wizard_import";
	public static final String CONTEXTID_WIZARD_IMPORT_FILESYS = "com.zalrato.vdt.ui.wizard_import_filesys";
	public static final String CONTEXTID_WIZARD_MAKEFILE = "com.zalrato.vdt.ui.wizard_makefile";
	public static final String CONTEXTID_WIZARD_IMPORT_EXPORT_LAUNCH = "com.zalrato.vdt.ui.wizard_import_export_launch";
	public static final String CONTEXTID_WIZARD_IMPORT_EXPORT_PREF = "com.zalrato.vdt.ui.wizard_import_export_pref";
	public static final String CONTEXTID_WIZARD_IMPORT_CMODEL = "com.zalrato.vdt.ui.wizard_import_cmodel";
	public static final String CONTEXTID_WIZARD_BINARY_GRAPH = "com.zalrato.vdt.ui.wizard_binary_graph";
	public static final String CONTEXTID_INSTALL_LICENSE = "com.zalrato.vdt.ui.install_license";
	
	/**
	 * Standalone identifiers follow the same package-name-plus-suffix form without the wizard
	 * prefix.
	 */
	public static final String CONTEXTID_TENSOR_COMPARE = "com.zalrato.vdt.ui.tensor_compare";

	public static final String CONTEXTID_WIZARD_CONVERT_TEXTURE = "com.zalrato.vdt.ui.wizard_convert_texture";
	

}
