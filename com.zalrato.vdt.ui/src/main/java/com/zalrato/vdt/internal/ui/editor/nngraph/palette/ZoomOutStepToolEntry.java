/*
 * Palette entry for ZoomOutStepTool; it cannot be modified by the user, and its tool is created
 * with the selectable property set to true.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class ZoomOutStepToolEntry extends ToolEntry {

    public ZoomOutStepToolEntry(String label, String shortDesc, ImageDescriptor iconSmall, ImageDescriptor iconLarge) {
        super(label, shortDesc, iconSmall, iconLarge);
        setToolClass(ZoomOutStepTool.class);
        setUserModificationPermission(PERMISSION_NO_MODIFICATION);
        setToolProperty("selectable", true); //$NON-NLS-1$
    }
}
