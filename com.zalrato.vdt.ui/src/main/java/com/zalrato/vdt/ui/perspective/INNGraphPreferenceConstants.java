/*
 * Keys and allowed values for the neural-network graph preferences kept in the plugin's preference
 * store. Both radio-group pages store one of the three PSPM values under these keys.
 */
package com.zalrato.vdt.ui.perspective;

public interface INNGraphPreferenceConstants
{
    // Preference store ids
    public final static String PREF_SWITCH_TO_PERSPECTIVE = "com.zalrato.vdt.ui.perspective.nnGraph.switch_to_perspective"; //$NON-NLS-1$
    // Possible values for PREF_SWITCH_TO_PERSPECTIVE
    public final static String PSPM_PROMPT = "prompt"; //$NON-NLS-1$
    public final static String PSPM_ALWAYS = "always"; //$NON-NLS-1$
    public final static String PSPM_NEVER  = "never"; //$NON-NLS-1$
    /**
     * Key for whether model customization opens; it uses the same prompt, always and never values.
     */
    public final static String PREF_OPEN_MODEL_CUSTOMIZATION = "com.zalrato.vdt.ui.perspective.nnGraph.open_modelcustomization"; //$NON-NLS-1$
}
