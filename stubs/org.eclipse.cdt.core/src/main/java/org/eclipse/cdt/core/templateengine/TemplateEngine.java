/* Stand-in for Eclipse CDT core (template engine), written from this project's callers. */
package org.eclipse.cdt.core.templateengine;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * The templates registered under org.eclipse.cdt.core.templates (&lt;template id location
 * projectType isCategory&gt;).
 */
public class TemplateEngine {
	public static final String TEMPLATES_EXTENSION_ID = "org.eclipse.cdt.core.templates"; //$NON-NLS-1$
	private static final TemplateEngine instance = new TemplateEngine();

	public static TemplateEngine getDefault() {
		return instance;
	}

	public TemplateInfo[] getTemplateInfos() {
		List<TemplateInfo> infos = new ArrayList<TemplateInfo>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry != null) {
			for (IConfigurationElement element : registry.getConfigurationElementsFor(TEMPLATES_EXTENSION_ID)) {
				if ("template".equals(element.getName())) //$NON-NLS-1$
					infos.add(new TemplateInfo(element.getAttribute("id"), element.getAttribute("projectType"), //$NON-NLS-1$ //$NON-NLS-2$
							element.getContributor().getName(), element.getAttribute("location"), //$NON-NLS-1$
							Boolean.parseBoolean(element.getAttribute("isCategory")))); //$NON-NLS-1$
			}
		}
		return infos.toArray(new TemplateInfo[infos.size()]);
	}

	public TemplateCore[] getTemplates() {
		TemplateInfo[] infos = getTemplateInfos();
		TemplateCore[] templates = new TemplateCore[infos.length];
		for (int i = 0; i < infos.length; i++)
			templates[i] = new TemplateCore(infos[i]);
		return templates;
	}

	/**
	 * Each call builds a new TemplateCore, so values put in one result's value store are not seen
	 * through a later lookup; CDT keeps one TemplateCore per template.
	 */
	public TemplateCore getTemplateById(String templateId) {
		for (TemplateInfo info : getTemplateInfos()) {
			if (info.getTemplateId().equals(templateId))
				return new TemplateCore(info);
		}
		return null;
	}
}
