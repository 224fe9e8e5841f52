/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.core.model;

import org.eclipse.core.runtime.IPath;

/**
 * A C source or header file.
 */
public interface ITranslationUnit extends ICElement {
	/** The file's location in the file system. */
	IPath getLocation();
}
