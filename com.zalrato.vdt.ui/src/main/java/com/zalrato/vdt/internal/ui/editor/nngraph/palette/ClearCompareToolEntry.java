/*
 * Palette entry that makes the palette create a ClearCompareTool when chosen; users cannot modify
 * the entry, and its "selectable" tool property is set to true.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public class ClearCompareToolEntry extends ToolEntry {

	public ClearCompareToolEntry(String label, String shortDescription, ImageDescriptor iconSmall,
			ImageDescriptor iconLarge) {
		super(label, shortDescription, iconSmall, iconLarge);
		setToolClass(ClearCompareTool.class);
		setUserModificationPermission(PERMISSION_NO_MODIFICATION);
		setToolProperty("selectable", true);
	}
	
}
