/*
 * Palette entry that creates a TensorCompareTool; it cannot be changed by the user and marks its
 * tool as selectable, like the other entries in this palette.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class TensorCompareToolEntry extends ToolEntry {

    public TensorCompareToolEntry(String label, String shortDesc,
            ImageDescriptor iconSmall, ImageDescriptor iconLarge) {
        super(label, shortDesc, iconSmall, iconLarge);
        setToolClass(TensorCompareTool.class);
        setUserModificationPermission(PERMISSION_NO_MODIFICATION);
        setToolProperty("selectable", true);
    }

}
