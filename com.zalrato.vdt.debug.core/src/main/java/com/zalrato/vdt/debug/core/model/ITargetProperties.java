/*
 * Constant key plus paired add and remove methods, letting callers register listeners with Eclipse
 * Preferences for target property changes.
 */
package com.zalrato.vdt.debug.core.model;

import org.eclipse.core.runtime.Preferences;

/**
 * Interface for listening to changes of target properties
 */
public interface ITargetProperties {

    /**
     * Changing this string changes the key callers use.
     */
    String PREF_AUTO_BREAKPOINT_MODE = "breakpoint_mode"; //$NON-NLS-1$

    public void addPropertyChangeListener(Preferences.IPropertyChangeListener listener);

    public void removePropertyChangeListener(Preferences.IPropertyChangeListener listener);
}
