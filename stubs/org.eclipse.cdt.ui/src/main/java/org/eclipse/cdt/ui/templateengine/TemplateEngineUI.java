/* Stand-in for Eclipse CDT's TemplateEngineUI (org.eclipse.cdt.ui.templateengine), written from this project's callers. */
package org.eclipse.cdt.ui.templateengine;

import org.eclipse.cdt.core.templateengine.TemplateEngine;
import org.eclipse.cdt.core.templateengine.TemplateInfo;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The project templates of the template engine, as wizards show them.
 */
public class TemplateEngineUI {

	static final String PAGES_PROVIDER = "pagesAfterTemplateSelectionProvider"; //$NON-NLS-1$

	private static final TemplateEngineUI instance = new TemplateEngineUI();

	public static TemplateEngineUI getDefault() {
		return instance;
	}

	public Template[] getTemplates() {
		TemplateInfo[] infos = TemplateEngine.getDefault().getTemplateInfos();
		Template[] templates = new Template[infos.length];
		for (int i = 0; i < infos.length; i++)
			templates[i] = new Template(infos[i], findRegistration(infos[i].getTemplateId()));
		return templates;
	}

	private static IConfigurationElement findRegistration(String templateId) {
		if (Platform.getExtensionRegistry() == null)
			return null;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(TemplateEngine.TEMPLATES_EXTENSION_ID)) {
			if (templateId.equals(element.getAttribute("id"))) //$NON-NLS-1$
				return element;
		}
		return null;
	}
}
