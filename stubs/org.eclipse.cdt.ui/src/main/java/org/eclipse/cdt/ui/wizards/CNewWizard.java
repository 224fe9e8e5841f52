/* Stand-in for Eclipse CDT's CNewWizard (org.eclipse.cdt.ui.wizards), written from this project's callers. */
package org.eclipse.cdt.ui.wizards;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Composite;

/**
 * A source of project types for the new C/C++ project wizards.
 */
public abstract class CNewWizard {

	/**
	 * The project types (and their categories) this source offers to the given wizard.
	 */
	public abstract EntryDescriptor[] createItems(boolean supportedOnly, IWizard wizard);

	/**
	 * Lets the source add controls of its own below the list of project types.
	 */
	public abstract void setDependentControl(Composite parent, IWizardItemsListListener listener);
}
