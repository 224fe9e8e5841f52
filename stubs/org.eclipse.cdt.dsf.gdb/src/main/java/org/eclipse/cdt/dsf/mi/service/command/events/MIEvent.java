/* Stand-in for Eclipse CDT DSF-GDB's MI event base, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.datamodel.IDMContext;

/** An event made from an asynchronous MI record, for the context it concerns. */
@Immutable
public abstract class MIEvent<V extends IDMContext> extends AbstractDMEvent<V> {
	private final int fToken;

	public MIEvent(V dmc, int token) {
		super(dmc);
		fToken = token;
	}

	public int getToken() {
		return fToken;
	}
}
