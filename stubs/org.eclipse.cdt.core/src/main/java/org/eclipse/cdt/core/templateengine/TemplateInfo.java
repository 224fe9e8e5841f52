/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.templateengine;

import java.util.List;

/**
 * What a template registration says of a template.
 */
public class TemplateInfo {
	private final String templateId;
	private final String projectType;
	private final String templatePath;
	private final String pluginId;
	private final boolean isCategory;
	private List<?> configurations;

	public TemplateInfo(String templateId, String projectType, String pluginId, String templatePath, boolean isCategory) {
		this.templateId = templateId;
		this.projectType = projectType;
		this.templatePath = templatePath;
		this.pluginId = pluginId;
		this.isCategory = isCategory;
	}

	public String getTemplateId() {
		return templateId;
	}

	public String getProjectType() {
		return projectType;
	}

	/** The template.xml path inside the contributing plug-in. */
	public String getTemplatePath() {
		return templatePath;
	}

	public String getPluginId() {
		return pluginId;
	}

	public boolean isCategory() {
		return isCategory;
	}

	/** The build configurations chosen for the project the template makes. */
	public List<?> getConfigurations() {
		return configurations;
	}

	public void setConfigurations(List<?> configurations) {
		this.configurations = configurations;
	}
}
