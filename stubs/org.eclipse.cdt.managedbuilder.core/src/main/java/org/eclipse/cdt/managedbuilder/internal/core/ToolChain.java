/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.runtime.IConfigurationElement;

public class ToolChain extends HoldsOptions implements IToolChain {
	private final Configuration parent;
	final List<Tool> tools = new ArrayList<Tool>();

	ToolChain(Configuration parent, IConfigurationElement element) {
		super(element.getAttribute("id"), element.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
		this.parent = parent;
		loadOptions(element);
		for (IConfigurationElement child : element.getChildren("tool")) //$NON-NLS-1$
			tools.add(new Tool(this, child));
	}

	ToolChain(Configuration parent, ToolChain superClass) {
		super(ManagedBuildManager.calculateChildId(superClass.getId(), null), superClass.getName());
		this.parent = parent;
		copyOptions(superClass);
		for (Tool t : superClass.tools)
			tools.add(new Tool(this, t));
	}

	public IConfiguration getParent() {
		return parent;
	}

	public ITool[] getTools() {
		return tools.toArray(new ITool[tools.size()]);
	}
}
