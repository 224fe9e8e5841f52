/* Stand-in for Eclipse CDT DSF-GDB's launch, written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.launching;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.eclipse.cdt.dsf.concurrent.DefaultDsfExecutor;
import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlShutdownDMEvent;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.service.IDsfService;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.ISourceLocator;

/**
 * A launch with a DSF session. The services added to it are shut down in reverse order, and the
 * session ended, when the debugger's connection closes or the launch is terminated.
 */
public class GdbLaunch extends Launch {
	private final DsfExecutor fExecutor;
	private final DsfSession fSession;
	private final List<IDsfService> fServices = new ArrayList<IDsfService>();
	private volatile boolean fShutDown;

	public GdbLaunch(ILaunchConfiguration launchConfiguration, String mode, ISourceLocator locator) {
		super(launchConfiguration, mode, locator);
		fExecutor = new DefaultDsfExecutor(GdbPlugin.PLUGIN_ID);
		fSession = DsfSession.startSession(fExecutor, GdbPlugin.PLUGIN_ID);
		fSession.setLaunch(this);
	}

	public DsfSession getSession() {
		return fSession;
	}

	public DsfExecutor getDsfExecutor() {
		return fExecutor;
	}

	/** Starts listening to the session, so that its end ends the launch. */
	public void initializeControl() {
		fExecutor.execute(new Runnable() {
			public void run() {
				fSession.addServiceEventListener(GdbLaunch.this, null);
			}
		});
	}

	/** Initializes a service of the session and keeps it to shut it down with the session. */
	public void addService(final IDsfService service, final RequestMonitor rm) {
		fExecutor.execute(new Runnable() {
			public void run() {
				service.initialize(new RequestMonitor(fExecutor, rm) {
					@Override
					protected void handleSuccess() {
						fServices.add(service);
						super.handleSuccess();
					}
				});
			}
		});
	}

	@DsfServiceEventHandler
	public void eventDispatched(ICommandControlShutdownDMEvent event) {
		shutdownSession(new RequestMonitor(fExecutor, null));
	}

	/** Shuts the services down, last first, then ends the session. */
	public void shutdownSession(final RequestMonitor rm) {
		try {
			fExecutor.execute(new Runnable() {
				public void run() {
					if (fShutDown) {
						rm.done();
						return;
					}
					fShutDown = true;
					shutdownNext(rm);
				}
			});
		} catch (RejectedExecutionException e) {
			// the session is shut down already
		}
	}

	private void shutdownNext(final RequestMonitor rm) {
		if (fServices.isEmpty()) {
			fSession.removeServiceEventListener(this);
			DsfSession.endSession(fSession);
			fireTerminate();
			rm.done();
			// lets the tasks queued so far finish, then ends the executor's thread
			fExecutor.shutdown();
			return;
		}
		IDsfService service = fServices.remove(fServices.size() - 1);
		service.shutdown(new RequestMonitor(fExecutor, null) {
			@Override
			protected void handleCompleted() {
				shutdownNext(rm);
			}
		});
	}

	@Override
	public boolean isTerminated() {
		if (!fShutDown) {
			return false;
		}
		for (IProcess process : getProcesses()) {
			if (!process.isTerminated()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean canTerminate() {
		return !fShutDown || super.canTerminate();
	}

	@Override
	public void terminate() throws org.eclipse.debug.core.DebugException {
		super.terminate();
		shutdownSession(new RequestMonitor(fExecutor, null));
	}
}
