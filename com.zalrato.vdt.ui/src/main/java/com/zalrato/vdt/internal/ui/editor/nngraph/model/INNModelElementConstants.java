/*
 * Integer codes that tell the model, node and edge element kinds apart.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

public interface INNModelElementConstants {
	public static final int
	MODEL_TYPE = 0,
	NODE_TYPE = 1,
	EDGE_TYPE = 2;
}
