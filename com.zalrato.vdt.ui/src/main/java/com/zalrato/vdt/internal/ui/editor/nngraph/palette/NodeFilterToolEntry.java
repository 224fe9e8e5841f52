/*
 * Palette entry that creates a NodeFilterTool from its class, forbids user changes to the entry,
 * and sets the tool property selectable to true.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Creates a PaletteEntry to represent the NodeFilterTool.
 */
public class NodeFilterToolEntry extends ToolEntry {
	
	public NodeFilterToolEntry(String tip, String temp, ImageDescriptor image,
			ImageDescriptor imageSmall) {
		super(tip, temp, image, imageSmall);
		setToolClass(NodeFilterTool.class);
		setUserModificationPermission(PERMISSION_NO_MODIFICATION);
		setToolProperty("selectable", true);
	}

}
