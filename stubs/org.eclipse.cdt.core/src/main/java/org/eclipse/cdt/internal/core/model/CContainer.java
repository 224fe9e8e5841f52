/* Stand-in for Eclipse CDT core, written from this project's callers. */
package org.eclipse.cdt.internal.core.model;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.resources.IContainer;

/**
 * A folder of a C project.
 */
public class CContainer extends CElement {
	public CContainer(ICElement parent, IContainer container) {
		super(parent, container, C_CCONTAINER);
	}
}
