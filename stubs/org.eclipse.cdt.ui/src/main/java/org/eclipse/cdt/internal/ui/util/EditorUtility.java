/* Stand-in for Eclipse CDT's EditorUtility (org.eclipse.cdt.internal.ui.util), written from this project's callers. */
package org.eclipse.cdt.internal.ui.util;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class EditorUtility {

	/**
	 * Opens the file in its default editor in the active page.
	 */
	public static IEditorPart openInEditor(IFile file) throws PartInitException, CModelException {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		return IDE.openEditor(page, file, true);
	}
}
