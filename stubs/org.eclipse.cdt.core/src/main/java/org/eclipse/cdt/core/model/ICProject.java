/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IProject;

/**
 * A C project.
 */
public interface ICProject extends ICElement {
	IProject getProject();

	IBinaryContainer getBinaryContainer() throws CModelException;
}
