/*
 * Shared keys for the VShader UI: the preference that controls perspective switching, its three
 * accepted values, and help context identifiers for two views.
 */
package com.zalrato.vdt.vshader.ui;

public interface IVShaderUIConstants
{
    String PLUGIN_ID = "com.zalrato.vdt.vshader.ui";
    String PREF_SWITCH_TO_PERSPECTIVE = PLUGIN_ID + ".switch_to_perspective";
    String PSPM_PROMPT = "prompt";
    String PSPM_ALWAYS = "always";
    String PSPM_NEVER = "never";
    
    String CONTEXTID_PREVIEW_SETTINGS = PLUGIN_ID + ".preview_settings_view";
    String CONTEXTID_PREVIEW = PLUGIN_ID + ".preview_view";
}
