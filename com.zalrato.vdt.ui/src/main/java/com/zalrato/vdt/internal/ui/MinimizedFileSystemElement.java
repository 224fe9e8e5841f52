/*
 * Builds a file-system tree lazily. A node asks the IImportStructureProvider for its children only
 * on the first getFiles or getFolders call, and wraps each child in a new, unpopulated node under
 * itself. The populated flag makes that lookup happen once per node.
 */
package com.zalrato.vdt.internal.ui;

import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.dialogs.FileSystemElement;
import org.eclipse.ui.model.AdaptableList;
import org.eclipse.ui.wizards.datatransfer.IImportStructureProvider;

/**
 * A file system element that only creates its children
 * when first asked via getFolders or getFiles.
 */
public class MinimizedFileSystemElement extends FileSystemElement {
	/**
	 * Set once by populate or setPopulated and never reset.
	 */
	private boolean populated = false;

	public MinimizedFileSystemElement(String name, FileSystemElement parent,
			boolean isDirectory) {
		super(name, parent, isDirectory);
	}

	public AdaptableList getFiles(IImportStructureProvider provider) {
		if (!populated) {
			populate(provider);
		}
		return super.getFiles();
	}

	public AdaptableList getFolders(IImportStructureProvider provider) {
		if (!populated) {
			populate(provider);
		}
		return super.getFolders();
	}

	public boolean isPopulated() {
		return populated;
	}

	private void populate(IImportStructureProvider provider) {
		List children = provider.getChildren(getFileSystemObject());
		if (children != null)
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				Object child = iterator.next();
				String name = provider.getLabel(child);
				// Passing this as the parent attaches the new node to this element, so the node
				// needs no local variable.
				new MinimizedFileSystemElement(name, this, provider
						.isFolder(child))
						.setFileSystemObject(child);
			}
		// Set even when the provider returns null, so a node with no children is not queried
		// again.
		setPopulated();
	}

	public void setPopulated() {
		populated = true;
	}
}
