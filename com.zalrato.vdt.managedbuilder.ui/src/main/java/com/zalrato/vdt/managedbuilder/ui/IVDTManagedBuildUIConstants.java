package com.zalrato.vdt.managedbuilder.ui;

/**
 * Definition of UI related constants of VDT I solution MBS (Managed Build System) project
 * template 
 * 
 *
 */
public interface IVDTManagedBuildUIConstants {
	/**
	 * UI related constants
	 */
	public static final String PREFIX = "com.zalrato.vdt.managedbuilder.ui."; //$NON-NLS-1$


	/**
	 * Wizard page context id for neural network inference
	 */
	public static final String CONTEXTID_NN_INFERENCE     = PREFIX + "wizard_new_nn_inference";
	
	/**
	 * Wizard page context id for kernel project
	 */
	public static final String CONTEXTID_KERNEL_PROJECT = PREFIX + "wizard_new_kernel_project";
	
	

}
