/* Stand-in for Eclipse CDT core (settings model), written from this project's callers. */
package org.eclipse.cdt.internal.core.settings.model;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Keeps project descriptions in the project's preferences
 * (.settings/org.eclipse.cdt.core.settings.prefs): the configuration ids, and per configuration its
 * name and build system id.
 */
public class CProjectDescriptionManager {
	private static final String NODE = "org.eclipse.cdt.core.settings"; //$NON-NLS-1$
	private static final String CONFIGURATIONS = "configurations"; //$NON-NLS-1$
	private static final CProjectDescriptionManager instance = new CProjectDescriptionManager();

	public static CProjectDescriptionManager getInstance() {
		return instance;
	}

	/** The stored description, or null when the project has none. */
	public ICProjectDescription getProjectDescription(IProject project) {
		if (project == null || !project.isOpen())
			return null;
		IEclipsePreferences node = new ProjectScope(project).getNode(NODE);
		String ids = node.get(CONFIGURATIONS, null);
		if (ids == null)
			return null;
		CProjectDescription des = new CProjectDescription(project);
		for (String id : ids.split(",")) { //$NON-NLS-1$
			if (!id.isEmpty())
				des.configurations.add(new CProjectDescription.CConfigurationDescription(des, id,
						node.get(id + ".name", id), node.get(id + ".buildSystemId", null))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return des;
	}

	/** A new empty description, stored only by setProjectDescription. */
	public ICProjectDescription createProjectDescription(IProject project) {
		return new CProjectDescription(project);
	}

	public void setProjectDescription(IProject project, ICProjectDescription des) throws CoreException {
		IEclipsePreferences node = new ProjectScope(project).getNode(NODE);
		try {
			node.clear();
			StringBuilder ids = new StringBuilder();
			for (ICConfigurationDescription cfg : des.getConfigurations()) {
				ids.append(ids.length() > 0 ? "," : "").append(cfg.getId()); //$NON-NLS-1$ //$NON-NLS-2$
				node.put(cfg.getId() + ".name", cfg.getName()); //$NON-NLS-1$
				if (cfg.getBuildSystemId() != null)
					node.put(cfg.getId() + ".buildSystemId", cfg.getBuildSystemId()); //$NON-NLS-1$
			}
			node.put(CONFIGURATIONS, ids.toString());
			node.flush();
		} catch (BackingStoreException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.cdt.core", //$NON-NLS-1$
					"Cannot store the description of " + project.getName(), e)); //$NON-NLS-1$
		}
	}
}
