/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.core.resources.IProject;

public interface IManagedProject extends IBuildObject {
	IConfiguration[] getConfigurations();

	IProjectType getProjectType();

	IProject getOwner();
}
