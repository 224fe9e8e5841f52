/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.core.resources.IProject;

/**
 * The managed-build side of a project: its project type and its configurations.
 */
public class ManagedProject implements IManagedProject {
	private final IProject owner;
	private final IProjectType projectType;
	private final List<Configuration> configurations = new ArrayList<Configuration>();

	public ManagedProject(IProject owner, IProjectType projectType) {
		this.owner = owner;
		this.projectType = projectType;
	}

	void addConfiguration(Configuration cfg) {
		configurations.add(cfg);
	}

	public String getId() {
		return owner.getName() + "." + projectType.getId(); //$NON-NLS-1$
	}

	public String getName() {
		return owner.getName();
	}

	public IConfiguration[] getConfigurations() {
		return configurations.toArray(new IConfiguration[configurations.size()]);
	}

	public IProjectType getProjectType() {
		return projectType;
	}

	public IProject getOwner() {
		return owner;
	}
}
