/*
 * Palette entry for ZoomInRegionTool; it is fixed against user changes and sets the selectable
 * tool property, matching the other zoom entries.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class ZoomInRegionToolEntry extends ToolEntry {

    public ZoomInRegionToolEntry(String label, String shortDesc,
            ImageDescriptor iconSmall, ImageDescriptor iconLarge) {
        super(label, shortDesc, iconSmall, iconLarge);
        setToolClass(ZoomInRegionTool.class);
        setUserModificationPermission(PERMISSION_NO_MODIFICATION);
        setToolProperty("selectable", true); //$NON-NLS-1$
    }
}
