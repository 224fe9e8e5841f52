/* Stand-in for Eclipse CDT's AbstractCLaunchDelegate2 (org.eclipse.cdt.launch), written from this project's callers. */
package org.eclipse.cdt.launch;

import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

/**
 * Base of the C/C++ launch delegates: the platform's launch configuration delegate, told the id
 * of the plug-in that contributes the launch.
 */
public abstract class AbstractCLaunchDelegate2 extends LaunchConfigurationDelegate {

	protected abstract String getPluginID();
}
