package com.zalrato.vdt.debug.core.model;

import org.eclipse.debug.core.model.ITerminate;

/**
 * Optional interface to be implemented by targets that support auto-break mode.
 */
public interface IAutoBreakModeTarget extends ITerminate {
    /**
     * Returns whether auto-break mode is supported for this target
     *
     * @return whether this target supports auto-break mode
     */
    public boolean supportsAutoBreak();

    /**
     * Enables or disables auto-break mode for this target
     *
     * @param enabled - whether auto-break mode should be enabled or disabled
     */
    public void enableAutoBreak(boolean enabled);

    /**
     * Returns whether auto-break mode is enabled.
     *
     * @return whether auto-break mode is enabled
     */
    public boolean isAutoBreakEnabled();
}
