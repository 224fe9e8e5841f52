/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A project type of the buildDefinitions extension with its configurations.
 */
public class ProjectType implements IProjectType {
	private final String id;
	private final String name;
	private final List<Configuration> configurations = new ArrayList<Configuration>();

	public ProjectType(IConfigurationElement element) {
		id = element.getAttribute("id"); //$NON-NLS-1$
		name = element.getAttribute("name"); //$NON-NLS-1$
		for (IConfigurationElement child : element.getChildren("configuration")) //$NON-NLS-1$
			configurations.add(new Configuration(this, child));
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public IConfiguration[] getConfigurations() {
		return configurations.toArray(new IConfiguration[configurations.size()]);
	}

	public IConfiguration getConfiguration(String id) {
		for (Configuration c : configurations) {
			if (c.getId().equals(id))
				return c;
		}
		return null;
	}
}
