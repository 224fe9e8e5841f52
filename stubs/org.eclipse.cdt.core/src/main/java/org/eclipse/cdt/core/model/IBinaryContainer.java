/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.model;

/**
 * The binaries of a C project.
 */
public interface IBinaryContainer extends ICElement {
	IBinary[] getBinaries() throws CModelException;
}
