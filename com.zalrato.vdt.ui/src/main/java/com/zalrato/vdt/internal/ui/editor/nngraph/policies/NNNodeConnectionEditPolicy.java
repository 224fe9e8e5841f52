/*
 * Connection role of an edge. The graph is read-only, so an edge is not deleted.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class NNNodeConnectionEditPolicy extends ConnectionEditPolicy {

	@Override
	protected Command getDeleteCommand(GroupRequest request) {
		return null;
	}
}
