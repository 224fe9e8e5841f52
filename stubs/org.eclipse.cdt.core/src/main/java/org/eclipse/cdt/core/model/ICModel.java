/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.model;

/**
 * The root of the C model: the workspace's C projects.
 */
public interface ICModel extends ICElement {
	ICProject[] getCProjects() throws CModelException;
}
