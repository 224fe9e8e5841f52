/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The build info of a project. It is kept in the project's preferences
 * (.settings/org.eclipse.cdt.managedbuilder.core.prefs): the project type, the configuration
 * ids, and per configuration its defined parent, name, artifact name and the values of its
 * options, keyed by the defined option's id.
 */
public class ManagedBuildInfo implements IManagedBuildInfo {
	private static final String NODE = "org.eclipse.cdt.managedbuilder.core"; //$NON-NLS-1$
	private static final String PROJECT_TYPE = "projectType"; //$NON-NLS-1$
	private static final String CONFIGURATIONS = "configurations"; //$NON-NLS-1$

	private final IProject owner;
	private ManagedProject managedProject;
	private boolean valid;

	public ManagedBuildInfo(IProject owner) {
		this.owner = owner;
	}

	public IManagedProject getManagedProject() {
		return managedProject;
	}

	public void setManagedProject(ManagedProject managedProject) {
		this.managedProject = managedProject;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void save() throws CoreException {
		IEclipsePreferences node = new ProjectScope(owner).getNode(NODE);
		try {
			node.clear();
			if (managedProject != null) {
				node.put(PROJECT_TYPE, managedProject.getProjectType().getId());
				StringBuilder ids = new StringBuilder();
				for (IConfiguration c : managedProject.getConfigurations()) {
					Configuration cfg = (Configuration) c;
					ids.append(ids.length() > 0 ? "," : "").append(cfg.getId()); //$NON-NLS-1$ //$NON-NLS-2$
					node.put(cfg.getId() + ".parent", cfg.getParent().getId()); //$NON-NLS-1$
					if (cfg.getArtifactName() != null)
						node.put(cfg.getId() + ".artifactName", cfg.getArtifactName()); //$NON-NLS-1$
					for (IHoldsOptions holder : holders(cfg)) {
						for (IOption o : holder.getOptions()) {
							Option opt = (Option) o;
							if (opt.getValue() != null)
								node.put(cfg.getId() + ".option." + opt.getBaseId(), opt.encode()); //$NON-NLS-1$
						}
					}
				}
				node.put(CONFIGURATIONS, ids.toString());
			}
			node.flush();
		} catch (BackingStoreException e) {
			throw new CoreException(new Status(IStatus.ERROR, NODE, "Cannot save the build info of " + owner.getName(), e)); //$NON-NLS-1$
		}
	}

	/**
	 * Reads the build info stored in the project, or returns null when the project holds none or
	 * names a project type that is not defined.
	 */
	public static ManagedBuildInfo load(IProject project) {
		if (!project.isOpen())
			return null;
		IEclipsePreferences node = new ProjectScope(project).getNode(NODE);
		IProjectType type = ManagedBuildManager.getProjectType(node.get(PROJECT_TYPE, "")); //$NON-NLS-1$
		if (type == null)
			return null;
		ManagedBuildInfo info = new ManagedBuildInfo(project);
		info.managedProject = new ManagedProject(project, type);
		for (String id : node.get(CONFIGURATIONS, "").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$
			Configuration parent = (Configuration) type.getConfiguration(node.get(id + ".parent", "")); //$NON-NLS-1$ //$NON-NLS-2$
			if (parent == null)
				continue;
			Configuration cfg = new Configuration(info.managedProject, parent, id, false, false, false);
			cfg.setArtifactName(node.get(id + ".artifactName", null)); //$NON-NLS-1$
			for (IHoldsOptions holder : holders(cfg)) {
				for (IOption o : holder.getOptions()) {
					Option opt = (Option) o;
					String text = node.get(id + ".option." + opt.getBaseId(), null); //$NON-NLS-1$
					if (text != null) {
						try {
							opt.setValue(opt.decode(text));
						} catch (Exception e) {
							// a value that no longer fits the option's type is dropped
						}
					}
				}
			}
		}
		info.valid = true;
		return info;
	}

	private static IHoldsOptions[] holders(IConfiguration cfg) {
		ITool[] tools = cfg.getTools();
		if (cfg.getToolChain() == null)
			return tools;
		IHoldsOptions[] all = new IHoldsOptions[tools.length + 1];
		all[0] = cfg.getToolChain();
		System.arraycopy(tools, 0, all, 1, tools.length);
		return all;
	}
}
