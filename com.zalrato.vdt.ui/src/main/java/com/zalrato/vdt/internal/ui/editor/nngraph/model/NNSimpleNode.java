/*
 * A plain node with no behavior beyond NNNode; the renderer makes one per function call.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.model;

public class NNSimpleNode extends NNNode {

}
