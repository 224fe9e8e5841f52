/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapts a workspace file to its translation unit: a C or C++ source or header file of an open C
 * project has one, other files none.
 */
public class TranslationUnitAdapterFactory implements IAdapterFactory {
	private static final List<String> EXTENSIONS = Arrays.asList("c", "h", "cc", "cpp", "cxx", "hpp"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		IFile file = (IFile) adaptableObject;
		ICProject project = CoreModel.getDefault().create(file.getProject());
		if (project == null || !EXTENSIONS.contains(file.getFileExtension()))
			return null;
		return adapterType.cast(new TranslationUnit(project, file));
	}

	public Class<?>[] getAdapterList() {
		return new Class<?>[] { ITranslationUnit.class };
	}
}
