/*
 * Lays out the neural-network graph perspective. A folder docked left of the editor area holds the
 * model attributes view and the project explorer, and the attributes view is added to the Show
 * View shortcuts.
 */
package com.zalrato.vdt.ui.perspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class NNGraphPerspectiveFactory implements IPerspectiveFactory {
    @Override
    public void createInitialLayout(IPageLayout layout) {
        // Create left folder
        IFolderLayout folder = layout.createFolder("topLeft", IPageLayout.LEFT, 0.30f, layout.getEditorArea()); //$NON-NLS-1$
        // Add views to left folder
        folder.addView("com.zalrato.vdt.ui.views.nnmodelattributesview"); //$NON-NLS-1$
        folder.addView("org.eclipse.ui.navigator.ProjectExplorer"); //$NON-NLS-1$
        layout.addShowViewShortcut("com.zalrato.vdt.ui.views.nnmodelattributesview"); //$NON-NLS-1$           
    }
}
