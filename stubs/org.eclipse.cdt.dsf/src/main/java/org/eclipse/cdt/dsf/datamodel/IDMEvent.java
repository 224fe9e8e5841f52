/* Stand-in for Eclipse CDT DSF's data model event, written from this project's callers. */
package org.eclipse.cdt.dsf.datamodel;

public interface IDMEvent<V extends IDMContext> {
	V getDMContext();
}
