/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IHoldsOptions;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * The options of a tool chain or a tool.
 */
abstract class HoldsOptions implements IHoldsOptions {
	protected final String id;
	protected final String name;
	protected final List<Option> options = new ArrayList<Option>();

	HoldsOptions(String id, String name) {
		this.id = id;
		this.name = name;
	}

	void loadOptions(IConfigurationElement element) {
		for (IConfigurationElement child : element.getChildren("option")) //$NON-NLS-1$
			options.add(new Option(this, child));
	}

	void copyOptions(HoldsOptions from) {
		for (Option o : from.options)
			options.add(new Option(this, o));
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public IOption[] getOptions() {
		return options.toArray(new IOption[options.size()]);
	}
}
