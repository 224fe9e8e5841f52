/* Stand-in for Eclipse CDT DSF-GDB's back end service, written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;

import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.mi.service.IMIBackend;
import org.eclipse.cdt.dsf.service.AbstractDsfService;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * The debugger's MI channel: a TCP connection to the debugger listening at host:port (tried for
 * up to the given time while the debugger starts). The session type follows the configuration's
 * debugger start mode: "attach" sessions attach, "core" reads a core file, else the run is local.
 */
public class GDBBackend extends AbstractDsfService implements IMIBackend {
	private static final String ATTR_DEBUGGER_START_MODE = "org.eclipse.cdt.launch.DEBUGGER_START_MODE"; //$NON-NLS-1$

	private final ILaunchConfiguration fLaunchConfiguration;
	private final String fHost;
	private final int fPort;
	private final long fConnectTimeout;
	private Socket fSocket;

	public GDBBackend(DsfSession session, ILaunchConfiguration lc, String host, int port, long connectTimeoutMillis) {
		super(session);
		fLaunchConfiguration = lc;
		fHost = host;
		fPort = port;
		fConnectTimeout = connectTimeoutMillis;
	}

	@Override
	protected org.osgi.framework.BundleContext getBundleContext() {
		return GdbPlugin.getBundleContext();
	}

	@Override
	public void initialize(final RequestMonitor rm) {
		super.initialize(new RequestMonitor(getExecutor(), rm) {
			@Override
			protected void handleSuccess() {
				long end = System.currentTimeMillis() + fConnectTimeout;
				IOException failure = null;
				do {
					try {
						fSocket = new Socket(fHost, fPort);
						failure = null;
					} catch (IOException e) {
						failure = e;
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							break;
						}
					}
				} while (fSocket == null && System.currentTimeMillis() < end);
				if (fSocket == null) {
					rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, IStatus.ERROR,
							"Cannot connect to the debugger at " + fHost + ":" + fPort, failure)); //$NON-NLS-1$ //$NON-NLS-2$
					rm.done();
					return;
				}
				register(new String[] { IMIBackend.class.getName(), GDBBackend.class.getName() }, new Hashtable<String, String>());
				rm.done();
			}
		});
	}

	@Override
	public void shutdown(RequestMonitor rm) {
		unregister();
		destroy();
		super.shutdown(rm);
	}

	/** Closes the connection. */
	public void destroy() {
		try {
			if (fSocket != null) {
				fSocket.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}

	public InputStream getMIInputStream() {
		try {
			return fSocket.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	public OutputStream getMIOutputStream() {
		try {
			return fSocket.getOutputStream();
		} catch (IOException e) {
			return null;
		}
	}

	private String getStartMode() {
		try {
			return fLaunchConfiguration.getAttribute(ATTR_DEBUGGER_START_MODE, "run"); //$NON-NLS-1$
		} catch (CoreException e) {
			return "run"; //$NON-NLS-1$
		}
	}

	public SessionType getSessionType() {
		return "core".equals(getStartMode()) ? SessionType.CORE : SessionType.LOCAL; //$NON-NLS-1$
	}

	public boolean getIsAttachSession() {
		return "attach".equals(getStartMode()); //$NON-NLS-1$
	}
}
