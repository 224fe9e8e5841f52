/*
 * Holds the context id of the static profile view.
 */
package com.zalrato.vdt.launch.openglsl;

public interface IGLSLProfileConstatnts {
    public static final String CONTEXTID_STATIC_PROFILE = "com.zalrato.vdt.launch.openglsl.static_profile_view";
}
