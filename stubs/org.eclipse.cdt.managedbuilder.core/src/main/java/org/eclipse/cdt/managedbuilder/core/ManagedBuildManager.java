/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.internal.core.ProjectType;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;

/**
 * Project types come from the extension point
 * org.eclipse.cdt.managedbuilder.core.buildDefinitions (projectType > configuration > toolChain
 * > option, tool > option); a project's build info lives in its preferences (see
 * ManagedBuildInfo).
 */
public class ManagedBuildManager {
	public static final String CFG_DATA_PROVIDER_ID = "org.eclipse.cdt.managedbuilder.core.configurationDataProvider"; //$NON-NLS-1$
	private static final String EXTENSION_POINT_ID = "org.eclipse.cdt.managedbuilder.core.buildDefinitions"; //$NON-NLS-1$

	private static Map<String, IProjectType> projectTypes;
	private static final Map<IProject, ManagedBuildInfo> buildInfos = new HashMap<IProject, ManagedBuildInfo>();
	private static final Random random = new Random();

	private static synchronized Map<String, IProjectType> loadProjectTypes() {
		if (projectTypes == null) {
			projectTypes = new LinkedHashMap<String, IProjectType>();
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			if (registry != null) {
				for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT_ID)) {
					if ("projectType".equals(element.getName())) //$NON-NLS-1$
						projectTypes.put(element.getAttribute("id"), new ProjectType(element)); //$NON-NLS-1$
				}
			}
		}
		return projectTypes;
	}

	public static IProjectType[] getDefinedProjectTypes() {
		return loadProjectTypes().values().toArray(new IProjectType[0]);
	}

	public static IProjectType getProjectType(String id) {
		return loadProjectTypes().get(id);
	}

	/** A new id for a copy of the object with the given id. */
	public static String calculateChildId(String id, String suffix) {
		return id + "." + (suffix != null ? suffix : String.valueOf(random.nextInt(Integer.MAX_VALUE))); //$NON-NLS-1$
	}

	public static synchronized ManagedBuildInfo createBuildInfo(IProject project) {
		ManagedBuildInfo info = new ManagedBuildInfo(project);
		buildInfos.put(project, info);
		return info;
	}

	public static synchronized IManagedBuildInfo getBuildInfo(IProject project) {
		ManagedBuildInfo info = buildInfos.get(project);
		if (info != null && !project.exists()) {
			buildInfos.remove(project);
			return null;
		}
		if (info == null) {
			info = ManagedBuildInfo.load(project);
			if (info != null)
				buildInfos.put(project, info);
		}
		return info;
	}

	/** Writes the project's build info into the project; false when it has none or writing fails. */
	public static boolean saveBuildInfo(IProject project, boolean force) {
		ManagedBuildInfo info;
		synchronized (ManagedBuildManager.class) {
			info = buildInfos.get(project);
		}
		if (info == null)
			return false;
		try {
			info.save();
			return true;
		} catch (CoreException e) {
			return false;
		}
	}

	public static IOption setOption(IConfiguration config, IHoldsOptions holder, IOption option, String value)
			throws BuildException {
		return config.setOption(holder, option, value);
	}

	public static IOption setOption(IConfiguration config, IHoldsOptions holder, IOption option, String[] value)
			throws BuildException {
		return config.setOption(holder, option, value);
	}

	/** The project's configuration that the settings-model configuration stands for. */
	public static IConfiguration getConfigurationForDescription(ICConfigurationDescription cfgDes) {
		if (cfgDes == null)
			return null;
		IManagedBuildInfo info = getBuildInfo(cfgDes.getProjectDescription().getProject());
		if (info == null || info.getManagedProject() == null)
			return null;
		for (IConfiguration cfg : info.getManagedProject().getConfigurations()) {
			if (cfg.getId().equals(cfgDes.getId()))
				return cfg;
		}
		return null;
	}

	/** The folder the builder builds in: the configuration's name under the project. */
	public static IPath getBuildLocation(IConfiguration cfg, IBuilder builder) {
		IManagedProject mProj = cfg.getManagedProject();
		if (mProj == null || mProj.getOwner().getLocation() == null)
			return null;
		return mProj.getOwner().getLocation().append(cfg.getName());
	}

	/**
	 * Called after option value handlers were reloaded. The stand-in's definitions declare no
	 * option adjustments, so the defined options stay as they are.
	 */
	public static void performAdjustments() {
	}
}
