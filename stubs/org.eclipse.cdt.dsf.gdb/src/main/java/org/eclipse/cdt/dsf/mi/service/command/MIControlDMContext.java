/* Stand-in for Eclipse CDT DSF-GDB's command control context, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.datamodel.AbstractDMContext;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IBreakpoints.IBreakpointsTargetDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;

/** The root context of a session's MI connection; breakpoints are set on it. */
@Immutable
public class MIControlDMContext extends AbstractDMContext implements ICommandControlDMContext, IBreakpointsTargetDMContext {
	private final String fCommandControlId;

	public MIControlDMContext(String sessionId, String commandControlId) {
		super(sessionId, new IDMContext[0]);
		fCommandControlId = commandControlId;
	}

	public String getCommandControlId() {
		return fCommandControlId;
	}

	@Override
	public boolean equals(Object obj) {
		return baseEquals(obj) && fCommandControlId.equals(((MIControlDMContext) obj).fCommandControlId);
	}

	@Override
	public int hashCode() {
		return baseHashCode() + fCommandControlId.hashCode();
	}

	@Override
	public String toString() {
		return "miControl[" + fCommandControlId + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
