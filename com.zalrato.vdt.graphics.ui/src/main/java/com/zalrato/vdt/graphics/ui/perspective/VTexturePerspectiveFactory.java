/*
 * Builds the starting layout of the texture perspective: a left folder beside the editor area
 * holding the project explorer and the texture explorer, a browser folder split off to the right
 * of the project explorer, and Show View shortcuts for three texture views.
 */
package com.zalrato.vdt.graphics.ui.perspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class VTexturePerspectiveFactory implements IPerspectiveFactory
{
	@Override
	public void createInitialLayout(IPageLayout layout)
	{
		// The 0.45 ratio gives the new left folder 45% of the space taken from the editor area.
		IFolderLayout topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, (float)0.45, layout.getEditorArea());
		topLeft.addView(IPageLayout.ID_PROJECT_EXPLORER);
		topLeft.addView("com.zalrato.vdt.graphics.ui.textureExplorer");
		
		// Anchored on the project explorer id, so it must come after the addView above that places
		// that view.
		IFolderLayout browser = layout.createFolder("top", IPageLayout.RIGHT, (float)0.45, IPageLayout.ID_PROJECT_EXPLORER);
		browser.addView("com.zalrato.vdt.graphics.ui.browserView");
		
		layout.addShowViewShortcut("com.zalrato.vdt.graphics.ui.textureExplorer");
		layout.addShowViewShortcut("com.zalrato.vdt.graphics.ui.textureView");
		layout.addShowViewShortcut("com.zalrato.vdt.graphics.ui.browserView");
	}
}
