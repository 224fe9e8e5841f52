/*
 * Holds the user-visible texts for the neural-network graph preference pages and the open-file
 * messages. When the class loads, each public static field is filled from the properties bundle
 * named by BUNDLE_NAME by matching field names to keys. A field's name must therefore equal its
 * key in the bundle.
 */
package com.zalrato.vdt.ui.perspective;

import org.eclipse.osgi.util.NLS;

public class NNGraphPreferencesMessages
{
    /**
     * Resolved as a resource bundle base name, so the properties file sits in this package under
     * the same base name.
     */
    private static final String BUNDLE_NAME = "com.zalrato.vdt.ui.perspective.NNGraphPreferencesMessages"; //$NON-NLS-1$
    
    public static String NNGraphPreferencePage_0;
    
    public static String PerspectivePreferencePage_0;
    public static String PerspectivePreferencePage_switch;
    public static String PerspectivePreferencePage_always;
    public static String PerspectivePreferencePage_never;
    public static String PerspectivePreferencePage_prompt;
    public static String OpenLocalFileAction_title;
    public static String OpenLocalFileAction_message_fileNotFound;
    public static String OpenLocalFileAction_message_filesNotFound;
    public static String OpenLocalFileAction_message_errorOnOpen;
    public static String OpenLocalFileAction_title_selectWorkspaceFile;
    public static String OpenLocalFileAction_message_fileLinkedToMultiple;
    public static String PerspectivePreferencePage_inputShape_0;
    public static String PerspectivePreferencePage_inputShape_switch;
    public static String PerspectivePreferencePage_inputShape_always;
    public static String PerspectivePreferencePage_inputShape_never;
    public static String PerspectivePreferencePage_inputShape_prompt;
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, NNGraphPreferencesMessages.class);
    }


}
