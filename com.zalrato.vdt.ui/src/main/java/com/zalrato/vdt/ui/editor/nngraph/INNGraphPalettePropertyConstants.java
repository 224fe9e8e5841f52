package com.zalrato.vdt.ui.editor.nngraph;

/**
 * This interface is used for the possible properties that an element in the palette can set.
 */
public interface INNGraphPalettePropertyConstants {
    /**
     * A boolean value to indicate whether or not this entry can be "selected" (and thus
     * remain highlighted) in the palette.
     */
    String TOOL_SELECTABLE = "selectable"; //$NON-NLS-1$
}
