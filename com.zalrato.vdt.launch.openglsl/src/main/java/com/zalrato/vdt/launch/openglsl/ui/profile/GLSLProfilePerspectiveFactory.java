/*
 * Builds the starting layout of the GLSL profiling perspective: project explorer on the left, the
 * profile view below the editor, the console to the right, plus the launch action set and
 * show-view shortcuts for the console and profile view.
 */
package com.zalrato.vdt.launch.openglsl.ui.profile;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class GLSLProfilePerspectiveFactory implements IPerspectiveFactory {
	public void createInitialLayout(IPageLayout layout) {
    	String editorArea = layout.getEditorArea();
    	
		// Each ratio is the share kept by the top or left side: the explorer gets 15% on the left,
		// the editor keeps 60% above the profile view and 75% beside the console.
		IFolderLayout topLeft =	layout.createFolder("topLeft", IPageLayout.LEFT, 0.15f, editorArea);
        topLeft.addView(IPageLayout.ID_PROJECT_EXPLORER);
        
		IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.60f, editorArea);
		bottom.addView("com.zalrato.vdt.launch.openglsl.ui.profile");
		
		//set action sets
		layout.addActionSet( "org.eclipse.debug.ui.launchActionSet");
		
		//set console view
		IFolderLayout console = layout.createFolder("org.eclipse.debug.internal.ui.ConsoleFolderView", IPageLayout.RIGHT, 0.75f, layout.getEditorArea());
		console.addView("org.eclipse.ui.console.ConsoleView");
		
		setContentsOfShowViewMenu(layout);
	}
	
	protected void setContentsOfShowViewMenu(IPageLayout layout) {
		layout.addShowViewShortcut("org.eclipse.ui.console.ConsoleView");
		layout.addShowViewShortcut("com.zalrato.vdt.launch.openglsl.ui.profile");
	}
}
