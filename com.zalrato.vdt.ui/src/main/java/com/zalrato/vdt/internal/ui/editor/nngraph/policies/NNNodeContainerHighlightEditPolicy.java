/*
 * Selection feedback role of a compound node. The graph is read-only, so nothing is dropped on
 * it and it shows no target feedback.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.policies;

import org.eclipse.gef.editpolicies.GraphicalEditPolicy;

public class NNNodeContainerHighlightEditPolicy extends GraphicalEditPolicy {
}
