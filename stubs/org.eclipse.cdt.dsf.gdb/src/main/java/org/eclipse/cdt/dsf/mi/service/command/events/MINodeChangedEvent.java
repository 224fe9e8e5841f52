/* Stand-in for Eclipse CDT DSF-GDB's node-changed event (a local addition of the project's CDT), written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;

/** =node-changed: a node of a graph (or of an OpenCL context) changed its status. */
@Immutable
public class MINodeChangedEvent extends AbstractDMEvent<IMIContainerDMContext> {
	private final String fStatus;

	public MINodeChangedEvent(IMIContainerDMContext ctx, String token, String graphId, String nodeId, String status,
			String nodeName, boolean isOCL) {
		super(ctx);
		fStatus = status;
	}

	public String getStatus() {
		return fStatus;
	}
}
