/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import org.eclipse.cdt.core.model.IBinaryContainer;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;

/**
 * An open project with the C nature.
 */
public class CProject extends CElement implements ICProject {
	public CProject(ICElement parent, IProject project) {
		super(parent, project, C_PROJECT);
	}

	public IProject getProject() {
		return (IProject) getResource();
	}

	public IBinaryContainer getBinaryContainer() {
		return new BinaryContainer(this);
	}
}
