/*
 * Palette entry that makes the palette create a ClearFilterTool when chosen; the entry cannot be
 * changed by users, and its "selectable" tool property is true.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class ClearFilterToolEntry extends ToolEntry {

	public ClearFilterToolEntry(String label, String shortDescription, ImageDescriptor iconSmall,
			ImageDescriptor iconLarge) {
		super(label, shortDescription, iconSmall, iconLarge);
		setToolClass(ClearFilterTool.class);
		setUserModificationPermission(PERMISSION_NO_MODIFICATION);
		setToolProperty("selectable", true);
	}
	
}
