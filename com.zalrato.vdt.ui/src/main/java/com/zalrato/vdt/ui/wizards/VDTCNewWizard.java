/*
 * Abstract subclass of the CDT new-C-element wizard that adds no members.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.cdt.ui.wizards.CNewWizard;

@SuppressWarnings("deprecation")
public abstract class VDTCNewWizard extends CNewWizard
{
}
