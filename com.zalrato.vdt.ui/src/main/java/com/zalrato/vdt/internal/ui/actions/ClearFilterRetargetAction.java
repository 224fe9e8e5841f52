/*
 * Declares the toolbar slot for Clear Filter. The contributor finds it under the id "Clear
 * Filter", and the active part supplies the handler that actually runs.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.ui.actions.RetargetAction;

public class ClearFilterRetargetAction extends RetargetAction {

	public ClearFilterRetargetAction() {
		super("Clear Filter", "Clear Filter");
		setText("Clear Filter");
		setId("Clear Filter");
		setToolTipText("Clear Filter");
		setImageDescriptor(GraphicalEditorImageRegistry
				.getImageDescriptor(GraphicalEditorImageRegistry.CLEAR_FILTER_0));
		setActionDefinitionId("Clear Filter");
	}
}
