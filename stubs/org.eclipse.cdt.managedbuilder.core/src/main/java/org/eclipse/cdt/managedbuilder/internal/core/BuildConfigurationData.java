/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;

/**
 * The settings-model data of a managed configuration: its id and name.
 */
public class BuildConfigurationData extends CConfigurationData {
	private final Configuration cfg;

	public BuildConfigurationData(Configuration cfg) {
		this.cfg = cfg;
	}

	@Override
	public String getId() {
		return cfg.getId();
	}

	@Override
	public String getName() {
		return cfg.getName();
	}

	public Configuration getConfiguration() {
		return cfg;
	}
}
