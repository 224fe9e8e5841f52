/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

/**
 * An element of the C model.
 */
public interface ICElement {
	int C_MODEL = 10;
	int C_PROJECT = 11;
	int C_CCONTAINER = 12;
	int C_BINARY = 14;
	int C_UNIT = 60;

	int getElementType();

	String getElementName();

	ICElement getParent();

	IResource getResource();

	IPath getPath();

	ICProject getCProject();

	boolean exists();
}
