/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.settings.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * A project's configurations; CProjectDescriptionManager stores them.
 */
public class CProjectDescription implements ICProjectDescription {
	private final IProject project;
	final List<CConfigurationDescription> configurations = new ArrayList<CConfigurationDescription>();

	public CProjectDescription(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	public ICConfigurationDescription[] getConfigurations() {
		return configurations.toArray(new ICConfigurationDescription[configurations.size()]);
	}

	public ICConfigurationDescription getConfigurationById(String id) {
		for (CConfigurationDescription cfg : configurations) {
			if (cfg.getId().equals(id))
				return cfg;
		}
		return null;
	}

	/** The active configuration: the first one. */
	public ICConfigurationDescription getActiveConfiguration() {
		// CDT keeps a separately settable active configuration; in this stub it is always index 0,
		// so the order of createConfiguration calls decides it.
		return configurations.isEmpty() ? null : configurations.get(0);
	}

	public ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data)
			throws CoreException {
		CConfigurationDescription cfg = new CConfigurationDescription(this, data.getId(), data.getName(), buildSystemId);
		configurations.add(cfg);
		return cfg;
	}

	public boolean isValid() {
		return !configurations.isEmpty();
	}

	/**
	 * One configuration of a project description.
	 */
	public static class CConfigurationDescription implements ICConfigurationDescription {
		private final ICProjectDescription projectDescription;
		private final String id;
		private final String name;
		private final String buildSystemId;

		public CConfigurationDescription(ICProjectDescription projectDescription, String id, String name, String buildSystemId) {
			this.projectDescription = projectDescription;
			this.id = id;
			this.name = name;
			this.buildSystemId = buildSystemId;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getBuildSystemId() {
			return buildSystemId;
		}

		public ICProjectDescription getProjectDescription() {
			return projectDescription;
		}
	}
}
