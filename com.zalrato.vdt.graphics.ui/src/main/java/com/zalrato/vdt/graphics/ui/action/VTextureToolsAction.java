/*
 * Workbench object action that tracks the files selected in a tree and starts the texture
 * conversion for them through VTextureTools.invokeWithFullPathSrc; run(ArrayList) lets other code
 * supply the list directly.
 */
package com.zalrato.vdt.graphics.ui.action;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class VTextureToolsAction  implements IObjectActionDelegate {

	ArrayList<IFile> fSrc = new ArrayList<IFile>();

	public VTextureToolsAction() {
		super();
	}
	
	// internal run
	public void run(IAction action) {
		VTextureTools.invokeWithFullPathSrc(fSrc);
	}
	
	// external run call
	public void run(ArrayList<IFile> arrayList){		
		// The caller's list object itself becomes fSrc, so a later selectionChanged clears and
		// refills that same list.
		fSrc = arrayList;
		VTextureTools.invokeWithFullPathSrc(fSrc);
	}	
	
	// selection change
	public void selectionChanged(IAction action, ISelection selection) {
		fSrc.clear();
		// Other selection types leave the list empty, and segments that are not files, such as
		// folders, are skipped.
		if (selection instanceof TreeSelection) {
            TreePath[] paths = ((TreeSelection) selection).getPaths();
            int len = paths.length;
            for (int i = 0; i < len; i++) { 
                Object obj = paths[i].getLastSegment();
                if (obj instanceof IFile) { 
                	fSrc.add((IFile)obj);
                	} 
                }
            }
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

}
