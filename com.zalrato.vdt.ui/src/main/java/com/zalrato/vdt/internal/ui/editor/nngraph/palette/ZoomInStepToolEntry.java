/*
 * Palette entry for ZoomInStepTool; the user cannot modify it, and the tool gets the selectable
 * property set to true.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class ZoomInStepToolEntry extends ToolEntry {

    public ZoomInStepToolEntry(String label, String shortDesc,
            ImageDescriptor iconSmall, ImageDescriptor iconLarge) {
        super(label, shortDesc, iconSmall, iconLarge);
        setToolClass(ZoomInStepTool.class);
        setUserModificationPermission(PERMISSION_NO_MODIFICATION);
        setToolProperty("selectable", true); //$NON-NLS-1$
    }
}
