/*
 * Palette entry for ZoomFitTool; it cannot be modified by the user, and its tool is created with
 * the selectable property set to true.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class ZoomFitToolEntry extends ToolEntry {

    public ZoomFitToolEntry(String label, String shortDesc,
            ImageDescriptor iconSmall, ImageDescriptor iconLarge) {
        super(label, shortDesc, iconSmall, iconLarge);
        setToolClass(ZoomFitTool.class);
        setUserModificationPermission(PERMISSION_NO_MODIFICATION);
        setToolProperty("selectable", true);// $NON-NLS-1$
    }
}
