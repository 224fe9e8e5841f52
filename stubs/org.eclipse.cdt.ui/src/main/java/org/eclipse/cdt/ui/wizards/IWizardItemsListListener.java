/* Stand-in for Eclipse CDT's IWizardItemsListListener (org.eclipse.cdt.ui.wizards), written from this project's callers. */
package org.eclipse.cdt.ui.wizards;

/**
 * Listens to the list of project types a wizard offers.
 */
public interface IWizardItemsListListener {
}
