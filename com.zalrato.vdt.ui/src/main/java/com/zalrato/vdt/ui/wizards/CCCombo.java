/*
 * A CCombo whose drop-down list can be opened and closed by its owner, so typing in the combo
 * can show the filtered list at once.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

public class CCCombo extends CCombo {

	public CCCombo(Composite parent, int style) {
		super(parent, style);
	}

	/** CCombo allows only its own package's subclasses unless this is overridden. */
	@Override
	protected void checkSubclass() {
	}

	public void dropDown(boolean drop) {
		setListVisible(drop);
	}
}
