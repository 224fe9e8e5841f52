/* Stand-in for Eclipse CDT DSF-GDB's breakpoints manager (with the project's OpenCL removal call), written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.debug.service.IBreakpoints.IBreakpointsTargetDMContext;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.service.AbstractDsfService;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.osgi.framework.BundleContext;

/**
 * Keeps the breakpoint targets it tracks. The platform's breakpoints are not installed in the
 * debugger by this stand-in; removing all breakpoints of a target is sent to the debugger.
 */
public class MIBreakpointsManager extends AbstractDsfService {
	private final Set<IBreakpointsTargetDMContext> fTrackedTargets = new HashSet<IBreakpointsTargetDMContext>();
	private IMICommandControl fConnection;

	public MIBreakpointsManager(DsfSession session) {
		super(session);
	}

	@Override
	protected BundleContext getBundleContext() {
		return GdbPlugin.getBundleContext();
	}

	@Override
	public void initialize(final RequestMonitor rm) {
		super.initialize(new RequestMonitor(getExecutor(), rm) {
			@Override
			protected void handleSuccess() {
				fConnection = getServicesTracker().getService(IMICommandControl.class);
				register(new String[] { MIBreakpointsManager.class.getName() }, new Hashtable<String, String>());
				rm.done();
			}
		});
	}

	@Override
	public void shutdown(RequestMonitor rm) {
		unregister();
		super.shutdown(rm);
	}

	public void startTrackingBreakpoints(IBreakpointsTargetDMContext dmc, RequestMonitor rm) {
		fTrackedTargets.add(dmc);
		rm.done();
	}

	public void removAllBreakPointsForOCL(IBreakpointsTargetDMContext dmc, RequestMonitor rm) {
		fConnection.queueCommand(fConnection.getCommandFactory().createMIBreakDelete(dmc, null), new DataRequestMonitor<MIInfo>(getExecutor(), rm));
	}
}
