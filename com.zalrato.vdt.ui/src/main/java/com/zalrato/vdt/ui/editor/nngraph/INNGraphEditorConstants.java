/*
 * Shared string constants for the NN graph editor: the id of its context menu, the error text for
 * a model that cannot be read, and the labels, descriptions and ids of the palette's categories,
 * separators and tools (zoom, tensor compare, node filter and their clear actions), along with
 * request type names for zoom, tensor compare and node filter.
 */
package com.zalrato.vdt.ui.editor.nngraph;

public interface INNGraphEditorConstants {
    /**
     * NNGraphEditor registers its viewer's context menu with the editor site under this id, which
     * lets the workbench contribute extra entries to it.
     */
    String WORKFLOW_CONTEXT_MENU = "com.zalrato.vdt.internal.ui.editor.nngraph.contextmenu";
    
    /**
     * NNGraphEditor prints this as an error to the NN Graph console whenever parsing or rendering
     * a model throws; the trailing newline ends the console line.
     */
    String INVALID_MODEL_FILE = "incompatible model file\n";

    /*
     * palette
     */
    String PALETTE_CONTROL_CATEGORY = "Control Group";
    String PALETTE_COMPONENTS_CATEGORY = "Components";
    String PALETTE_SEPARATOR_1 = "com.zalrato.vdt.internal.ui.editor.nngraph.palette.separator1";
    String PALETTE_SEPARATOR_2 = "com.zalrato.vdt.internal.ui.editor.nngraph.palette.separator2";
    String PALETTE_SEPARATOR_3 = "com.zalrato.vdt.internal.ui.editor.nngraph.palette.separator3";
    String PALETTE_CONNECTION_CREATE_LEBAL = "Connection Creation";
    String PALETTE_CONNECTION_CREATE_DES = "Connection Creation";
    String PALETTE_ZOOM_IN_LEBAL = "Zoom In";
    String PALETTE_ZOOM_IN_DES = "Zoom In";
    String PALETTE_STEP_ZOOM_IN_LEBAL = "Zoom In";
    String PALETTE_STEP_ZOOM_IN_DES = "Zoom In";
    String ZOOM_REGION = "Zoom Region";
    String PALETTE_REGION_ZOOM_IN_LEBAL = "Region Zoom";
    String PALETTE_REGION_ZOOM_IN_DES = "Region Zoom";
    String PALETTE_ZOOM_OUT_LEBAL = "Zoom out";
    String PALETTE_ZOOM_OUT_DES = "Zoom out";
    String ZOOM_FIT = "Zoom Fit";
    String PALETTE_ZOOM_FIT_LEBAL = "Zoom Fit";
    String PALETTE_ZOOM_FIT_DES = "Zoom Fit";

    String REQUEST_ZOOM = "Zoom";
    String REQUEST_TENSOR_COMPARE = "Tensor_Compare";
    String REQUEST_NODE_FILTER = "Node_Filter";

    String TENSOR_COMPARE = "Tensor Compare";
    String PALETTE_TENSOR_COMPARE_LEBAL = "Tensor Compare";
    String PALETTE_TENSOR_COMPARE_DES = "Tensor Compare";
    String CLEAR_COMPARE = "Clear Compare";
    String PALETTE_CLEAR_COMPARE_LEBAL = "Clear Compare";
    String PALETTE_CLEAR_COMPARE_DES = "Clear Compare";
    String NODE_FILTER = "Node Filter";
    String PALETTE_NODE_FILTER_LEBAL = "Node Filter";
    String PALETTE_NODE_FILTER_DES = "Node Filter";
    String CLEAR_FILTER = "Clear Filter";
    String PALETTE_CLEAR_FILTER_LEBAL = "Clear Filter";
    String PALETTE_CLEAR_FILTER_DES = "Clear Filter";
}
