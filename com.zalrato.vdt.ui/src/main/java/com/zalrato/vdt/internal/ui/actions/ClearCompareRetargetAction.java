/*
 * Declares the toolbar slot for Clear Compare. Its id "Clear Compare" is the key that
 * JsonDiagramActionBarContributor uses to look the action up, and the active part's handler is
 * attached to that key.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.ui.actions.RetargetAction;

public class ClearCompareRetargetAction extends RetargetAction {

	public ClearCompareRetargetAction() {
		super("Clear Compare", "Clear Compare");
		setText("Clear Compare");
		setId("Clear Compare");
		setToolTipText("Clear Compare");
		setImageDescriptor(GraphicalEditorImageRegistry
				.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_COMPARE_0));
		setActionDefinitionId("Clear Compare");
	}
}
