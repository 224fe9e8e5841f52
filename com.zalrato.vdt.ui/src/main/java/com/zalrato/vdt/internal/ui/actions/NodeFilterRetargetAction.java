/*
 * Declares the workbench retarget action for the node filter command, with the same id, label,
 * tooltip, image and definition id as NodeFilterAction, so the active part's handler for that id
 * can be bound to it.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.ui.actions.RetargetAction;

public class NodeFilterRetargetAction extends RetargetAction {

	public NodeFilterRetargetAction() {
		super("Node Filter", "Node Filter");
		setText("Node Filter");
		setId("Node Filter");
		setToolTipText("Node Filter");
		setImageDescriptor(GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.NODE_FILTER_0));
		setActionDefinitionId("Node Filter");
	}
}
