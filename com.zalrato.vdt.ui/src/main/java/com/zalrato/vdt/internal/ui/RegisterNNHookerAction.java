/*
 * Registers source files with CCodeRegistry from a workbench selection. selectionChanged records,
 * for each selected element, the location of its enclosing translation unit, and run passes each
 * recorded location to registerCode as a File. The list is rebuilt on every selection change, so
 * run always acts on the latest selection.
 */
package com.zalrato.vdt.internal.ui;

import com.zalrato.vdt.core.CCodeRegistry;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class RegisterNNHookerAction implements IObjectActionDelegate {
    private ArrayList<IPath> fPath = new ArrayList<IPath>();

    public void run(IAction action) {
        for(IPath path : fPath) {
            CCodeRegistry.getInstance().registerCode(path.toFile());
        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
        // Cleared first, so a selection that is not structured leaves the list empty and run does
        // nothing.
        fPath.clear();
        if (selection instanceof IStructuredSelection) {
            Iterator<?> iter = ((IStructuredSelection) selection).iterator();
            while (iter.hasNext()) {
                ICElement element = (ICElement) iter.next();

                IPath path = getContainerPath(element);
                if (path != null)
                    fPath.add(path);
            }
        } else
            return;
    }

    private IPath getContainerPath(ICElement element) {
        // Walks up the parents until it reaches a translation unit; a function inside a source
        // file therefore resolves to that file. It yields null when no translation unit encloses
        // the element.
        while(element != null && !(element instanceof ITranslationUnit)) {
            element = element.getParent();
        }

        IPath path = null;
        if(element != null)
            path = ((ITranslationUnit)element).getLocation();

        return path;
    }

    /**
     * The active part is not needed, so this is a no-op.
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
    }
}
