/*
 * Lays out the shader preview perspective that RunAsShaderAction switches to: project explorer on
 * the left, the preview settings view to the right of the editor area and the shader preview below
 * the settings.
 */
package com.zalrato.vdt.vshader.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class VShaderPerspectiveFactory implements IPerspectiveFactory {
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();

		IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.2f, editorArea);
		left.addView(IPageLayout.ID_PROJECT_EXPLORER);

		IFolderLayout right = layout.createFolder("right", IPageLayout.RIGHT, 0.5f, editorArea);
		right.addView(VShaderUIPlugin.ID_VIEW_SETTINGS);

		IFolderLayout rightBottom = layout.createFolder("rightBottom", IPageLayout.BOTTOM, 0.45f, "right");
		rightBottom.addView(VShaderUIPlugin.ID_VIEW_PREVIEW);

		layout.addShowViewShortcut(VShaderUIPlugin.ID_VIEW_SETTINGS);
		layout.addShowViewShortcut(VShaderUIPlugin.ID_VIEW_PREVIEW);
	}
}
