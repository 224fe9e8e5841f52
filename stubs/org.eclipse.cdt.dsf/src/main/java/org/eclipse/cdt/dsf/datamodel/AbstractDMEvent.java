/* Stand-in for Eclipse CDT DSF's data model event base, written from this project's callers. */
package org.eclipse.cdt.dsf.datamodel;

public abstract class AbstractDMEvent<V extends IDMContext> implements IDMEvent<V> {
	private final V fModelContext;

	public AbstractDMEvent(V context) {
		fModelContext = context;
	}

	public V getDMContext() {
		return fModelContext;
	}
}
