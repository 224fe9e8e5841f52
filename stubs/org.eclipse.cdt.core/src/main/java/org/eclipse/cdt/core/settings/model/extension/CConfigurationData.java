/* Stand-in for Eclipse CDT core (settings model), written from this project's callers. */
package org.eclipse.cdt.core.settings.model.extension;

/**
 * The data a build system gives for one configuration of a project description.
 */
public abstract class CConfigurationData {
	public abstract String getId();

	public abstract String getName();
}
