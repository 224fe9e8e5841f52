/*
 * Toolbar and menu entry labelled Tensor Compare; as a RetargetAction it runs the handler the
 * active part provides for the Tensor Compare id, and is disabled when none is provided.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.editor.nngraph.GraphicalEditorImageRegistry;

import org.eclipse.ui.actions.RetargetAction;

/**
 * The tensor comparing retarget action
 *
 */
public class TensorCompareRetargetAction extends RetargetAction {

	/**
	 * The default constructor
	 */
	public TensorCompareRetargetAction() {
		super("Tensor Compare", "Tensor Compare");
		setText("Tensor Compare");
		setId("Tensor Compare");
		setToolTipText("Tensor Compare");
		setImageDescriptor(GraphicalEditorImageRegistry.getImageDescriptor(GraphicalEditorImageRegistry.TENSOR_COMPARE_0));
	    setActionDefinitionId("Tensor Compare");
	}

}
