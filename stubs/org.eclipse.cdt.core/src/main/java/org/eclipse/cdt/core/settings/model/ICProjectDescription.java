/* Stand-in for Eclipse CDT core (settings model), written from this project's callers. */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * The configurations of a C/C++ project. A description is valid once it holds a configuration.
 */
public interface ICProjectDescription {
	IProject getProject();

	ICConfigurationDescription[] getConfigurations();

	ICConfigurationDescription getConfigurationById(String id);

	ICConfigurationDescription getActiveConfiguration();

	ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data) throws CoreException;

	boolean isValid();
}
