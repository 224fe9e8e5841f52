/* Stand-in for Eclipse CDT DSF UI's data model view-model context, written from this project's callers. */
package org.eclipse.cdt.dsf.ui.viewmodel.datamodel;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.core.runtime.IAdaptable;

/** An element of a debug view that stands for a DSF data model context. */
public interface IDMVMContext extends IAdaptable {
	IDMContext getDMContext();
}
