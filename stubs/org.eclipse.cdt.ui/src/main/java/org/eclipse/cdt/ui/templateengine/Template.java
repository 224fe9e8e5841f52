/* Stand-in for Eclipse CDT's Template (org.eclipse.cdt.ui.templateengine), written from this project's callers. */
package org.eclipse.cdt.ui.templateengine;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.TemplateInfo;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A project template as the wizards show it: its information, its label, and the provider of
 * the pages shown after it is chosen.
 */
public class Template extends TemplateCore {

	private final IConfigurationElement element;

	public Template(TemplateInfo info, IConfigurationElement element) {
		super(info);
		this.element = element;
	}

	/**
	 * The label the template's registration gives, else the one of its template.xml.
	 */
	@Override
	public String getLabel() {
		String label = element == null ? null : element.getAttribute("label"); //$NON-NLS-1$
		return label == null ? super.getLabel() : label;
	}

	/**
	 * The provider named by the template's pagesAfterTemplateSelectionProvider attribute, or
	 * null when it names none.
	 */
	public IPagesAfterTemplateSelectionProvider getPagesAfterTemplateSelectionProvider() throws CoreException {
		if (element == null || element.getAttribute(TemplateEngineUI.PAGES_PROVIDER) == null)
			return null;
		return (IPagesAfterTemplateSelectionProvider) element.createExecutableExtension(TemplateEngineUI.PAGES_PROVIDER);
	}
}
