/* Stand-in for Eclipse CDT's IWizardDataPage (org.eclipse.cdt.ui.templateengine), written from this project's callers. */
package org.eclipse.cdt.ui.templateengine;

import java.util.Map;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * A wizard page that hands the values it collected to a template as variables.
 */
public interface IWizardDataPage extends IWizardPage {

	Map<String, String> getPageData();

	void setNextPage(IWizardPage next);
}
