/*
 * The root of a rendered NN graph: its data is the translation unit and its children are the
 * compound nodes of the unit's function bodies. A graph opens at its own zoom, 1 (100%).
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

public class NNGraphicalModel extends NNCompoundNode {
	static final long serialVersionUID = 1;

	private double zoom = 1.0;

	public double getZoom() {
		return zoom;
	}
}
