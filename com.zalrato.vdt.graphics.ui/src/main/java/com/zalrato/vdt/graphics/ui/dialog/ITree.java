/*
 * A node of the source-file tree shown by VTextureFileSourceDialog: a label and the child nodes.
 */
package com.zalrato.vdt.graphics.ui.dialog;

import java.util.List;

public interface ITree
{
	String getName();

	/**
	 * Returns the child nodes, or null or an empty list for a leaf.
	 */
	List<ITree> getChildren();
}
