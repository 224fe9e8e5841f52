/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.model;

/**
 * An executable, shared library or object file of a C project.
 */
public interface IBinary extends ICElement {
	boolean isExecutable();

	boolean isSharedLib();
}
