/*
 * Base class for dialogs that edit a settings map. The constructor keeps the caller's map if the
 * subclass accepts it, otherwise the subclass defaults, and snapshots its entries so isChanged can
 * report edits.
 */
package com.zalrato.vdt.vshader.internal.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Shell;

public abstract class SettingsDialog extends TitleAreaDialog {
	protected Map<String, Object> settingsData;

	private Map<String, Object> orgSettingsData = new HashMap<String, Object>();

	public SettingsDialog(Shell parentShell, Map<String, Object> settings) {
		super(parentShell);
		settingsData = new HashMap<String, Object>();

		if (validSettings(settings)) {
			settingsData = settings;
		} else {
			settingsData = getDefautlSettings();
		}
		// This is a shallow copy, so edits made inside a mutable value object show up in both maps
		// and are not detected.
		orgSettingsData.putAll(settingsData);
	}

	protected abstract boolean validSettings(Map<String, Object> settings);
	
	protected abstract Map<String, Object> getDefautlSettings();

	public Map<String, Object> getSettings() {
		return settingsData;
	}

	public boolean isChanged() {
		return !orgSettingsData.equals(settingsData);
	}
}
