/* Stand-in for Eclipse CDT core (settings model), written from this project's callers. */
package org.eclipse.cdt.core.settings.model;

public interface ICConfigurationDescription {
	String getId();

	String getName();

	/** The id of the build system that provides the configuration's data. */
	String getBuildSystemId();

	ICProjectDescription getProjectDescription();
}
