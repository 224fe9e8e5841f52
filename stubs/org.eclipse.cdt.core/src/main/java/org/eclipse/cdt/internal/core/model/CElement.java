/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

/**
 * An element of the C model that stands for a workspace resource.
 */
public abstract class CElement implements ICElement {
	private final ICElement parent;
	private final IResource resource;
	private final int type;

	protected CElement(ICElement parent, IResource resource, int type) {
		this.parent = parent;
		this.resource = resource;
		this.type = type;
	}

	public int getElementType() {
		return type;
	}

	public String getElementName() {
		return resource.getName();
	}

	public ICElement getParent() {
		return parent;
	}

	public IResource getResource() {
		return resource;
	}

	public IPath getPath() {
		return resource.getFullPath();
	}

	public ICProject getCProject() {
		for (ICElement e = this; e != null; e = e.getParent()) {
			if (e instanceof ICProject)
				return (ICProject) e;
		}
		return null;
	}

	public boolean exists() {
		return resource.exists();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CElement && ((CElement) o).type == type && ((CElement) o).resource.equals(resource);
	}

	@Override
	public int hashCode() {
		return resource.hashCode();
	}
}
