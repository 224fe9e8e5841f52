/*
 * Direct edit role. The graph is read-only, so an edited name is not applied to the model.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class NNCompoundNodeDirectEditPolicy extends DirectEditPolicy {

	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		return null;
	}

	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
}
