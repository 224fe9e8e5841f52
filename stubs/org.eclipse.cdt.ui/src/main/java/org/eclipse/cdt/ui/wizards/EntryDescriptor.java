/* Stand-in for Eclipse CDT's EntryDescriptor (org.eclipse.cdt.ui.wizards), written from this project's callers. */
package org.eclipse.cdt.ui.wizards;

import org.eclipse.swt.graphics.Image;

/**
 * One item of the project types a new-project wizard offers: an id, the id of the category it
 * belongs to, a name, whether it is itself a category, and the handler that creates it.
 */
public class EntryDescriptor {

	private String id;
	private String parentId;
	private String name;
	private boolean category;
	private Object handler;
	private Image image;

	public EntryDescriptor(String id, String parentId, String name, boolean isCategory,
			Object handler, Image image) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.category = isCategory;
		this.handler = handler;
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public boolean isCategory() {
		return category;
	}

	public Object getHandler() {
		return handler;
	}

	public Image getImage() {
		return image;
	}
}
