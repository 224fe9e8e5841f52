/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A configuration: defined under a project type, or a project's copy of a defined one with its
 * own tool chain, tools and option values.
 */
public class Configuration implements IConfiguration {
	private final String id;
	private final String name;
	private final IProjectType projectType;
	private final ManagedProject managedProject;
	private final Configuration parent;
	private final ToolChain toolChain;
	private final String artifactExtension;
	private String artifactName;
	private ICConfigurationDescription cfgDescription;
	private final IBuilder builder = new IBuilder() {
		public String getId() {
			return id + ".builder"; //$NON-NLS-1$
		}

		public String getName() {
			return "Gnu Make Builder"; //$NON-NLS-1$
		}
	};

	Configuration(IProjectType projectType, IConfigurationElement element) {
		this.id = element.getAttribute("id"); //$NON-NLS-1$
		this.name = element.getAttribute("name"); //$NON-NLS-1$
		this.projectType = projectType;
		this.managedProject = null;
		this.parent = null;
		String ext = element.getAttribute("artifactExtension"); //$NON-NLS-1$
		this.artifactExtension = ext != null ? ext : ""; //$NON-NLS-1$
		IConfigurationElement[] tc = element.getChildren("toolChain"); //$NON-NLS-1$
		this.toolChain = tc.length > 0 ? new ToolChain(this, tc[0]) : null;
	}

	/**
	 * Copies cloneConfig (a defined configuration or a project's one) into managedProject under
	 * the new id, with copies of its tool chain, tools and option values.
	 */
	public Configuration(ManagedProject managedProject, Configuration cloneConfig, String id, boolean cloneChildren,
			boolean temporary, boolean isExtensionConfig) {
		this.id = id;
		this.name = cloneConfig.getName();
		this.projectType = cloneConfig.getProjectType();
		this.managedProject = managedProject;
		this.parent = cloneConfig.parent != null ? cloneConfig.parent : cloneConfig;
		this.artifactExtension = cloneConfig.artifactExtension;
		this.artifactName = cloneConfig.artifactName;
		this.toolChain = cloneConfig.toolChain != null ? new ToolChain(this, cloneConfig.toolChain) : null;
		managedProject.addConfiguration(this);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The defined configuration this one was copied from, or null for a defined one. */
	public Configuration getParent() {
		return parent;
	}

	public IProjectType getProjectType() {
		return projectType;
	}

	public IManagedProject getManagedProject() {
		return managedProject;
	}

	public IToolChain getToolChain() {
		return toolChain;
	}

	public ITool[] getTools() {
		return toolChain != null ? toolChain.getTools() : new ITool[0];
	}

	public ITool[] getFilteredTools() {
		return getTools();
	}

	public IBuilder getBuilder() {
		return builder;
	}

	public String getArtifactName() {
		return artifactName;
	}

	public String getArtifactExtension() {
		return artifactExtension;
	}

	public void setArtifactName(String name) {
		artifactName = name;
	}

	public CConfigurationData getConfigurationData() {
		return new BuildConfigurationData(this);
	}

	public void setConfigurationDescription(ICConfigurationDescription cfgDescription) {
		this.cfgDescription = cfgDescription;
	}

	/**
	 * The artifact name and extension stay in the build info, which is where the stand-in's
	 * readers take them from; nothing else holds them.
	 */
	public void exportArtifactInfo() {
	}

	public IOption setOption(IHoldsOptions parent, IOption option, boolean value) throws BuildException {
		return setValue(parent, option, Boolean.valueOf(value));
	}

	public IOption setOption(IHoldsOptions parent, IOption option, String value) throws BuildException {
		return setValue(parent, option, value);
	}

	public IOption setOption(IHoldsOptions parent, IOption option, String[] value) throws BuildException {
		return setValue(parent, option, value);
	}

	private IOption setValue(IHoldsOptions parent, IOption option, Object value) throws BuildException {
		if (managedProject == null || !(option instanceof Option) || option.getOptionHolder() != parent)
			throw new BuildException("Option " + option.getId() + " is not held by " + parent.getId() + " in configuration " + id); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		((Option) option).setValue(value);
		return option;
	}
}
