/*
 * Palette viewer in which palette entries never become selected and an active tool is reported
 * only when that tool is marked selectable.
 */
package com.zalrato.vdt.ui.editor.nngraph;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.palette.PaletteViewer;

public class NNPaletteViewer extends PaletteViewer {

	@Override
	public void select(EditPart editpart) {
		//Force no selection in palette
	}

	@Override
    public ToolEntry getActiveTool() {
        ToolEntry activeTool = super.getActiveTool();
        if (activeTool == null)
            return null;
        Object selectable = activeTool.getToolProperty("selectable"); //$NON-NLS-1$

        // The property must hold a Boolean or the cast fails; tools without it are reported as no
        // active tool.
        if (selectable != null && (Boolean) selectable)
            return activeTool;
        else
            return null;
    }
}
