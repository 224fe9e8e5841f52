/* Stand-in for Eclipse CDT DSF-GDB's framework-changed event (a local addition of the project's CDT), written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;

/** =framework-changed: the program's framework ("openvx", "opencl", ...) is known. */
@Immutable
public class MIFrameWorkChangedEvent extends AbstractDMEvent<ICommandControlDMContext> {
	private final String fToken;
	private final String fFramework;

	public MIFrameWorkChangedEvent(ICommandControlDMContext ctx, String token, String framework) {
		super(ctx);
		fToken = token;
		fFramework = framework;
	}

	public String getToken() {
		return fToken;
	}

	public String getFramework() {
		return fFramework;
	}
}
