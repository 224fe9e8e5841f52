/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IBuildObject;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.runtime.IConfigurationElement;

public class Tool extends HoldsOptions implements ITool {
	private final ToolChain parent;

	Tool(ToolChain parent, IConfigurationElement element) {
		super(element.getAttribute("id"), element.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
		this.parent = parent;
		loadOptions(element);
	}

	Tool(ToolChain parent, Tool superClass) {
		super(ManagedBuildManager.calculateChildId(superClass.getId(), null), superClass.getName());
		this.parent = parent;
		copyOptions(superClass);
	}

	public IBuildObject getParent() {
		return parent;
	}
}
