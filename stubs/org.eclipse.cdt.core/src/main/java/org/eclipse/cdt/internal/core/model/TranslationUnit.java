/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

/**
 * A C or C++ source or header file of a C project.
 */
public class TranslationUnit extends CElement implements ITranslationUnit {
	public TranslationUnit(ICProject parent, IFile file) {
		super(parent, file, C_UNIT);
	}

	public IPath getLocation() {
		return getResource().getLocation();
	}
}
