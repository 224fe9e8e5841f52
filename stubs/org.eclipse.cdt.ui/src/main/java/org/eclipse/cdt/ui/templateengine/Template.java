/* Stand-in for Eclipse CDT's Template (org.eclipse.cdt.ui.templateengine), written from this project's callers. */
package org.eclipse.cdt.ui.templateengine;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.TemplateInfo;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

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

	/**
	 * One page for each &lt;property-group&gt; of the template's template.xml, in their order.
	 */
	public IWizardDataPage[] getUIPages() {
		List<IWizardDataPage> pages = new ArrayList<IWizardDataPage>();
		Element root = getTemplateElement();
		for (Node n = root == null ? null : root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "property-group".equals(((Element) n).getTagName())) //$NON-NLS-1$
				pages.add(new TemplatePropertyPage((Element) n));
		}
		return pages.toArray(new IWizardDataPage[pages.size()]);
	}
}
