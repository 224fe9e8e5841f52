/* Stand-in for Eclipse CDT DSF's service base, written from this project's callers. */
package org.eclipse.cdt.dsf.service;

import java.util.Dictionary;
import java.util.Hashtable;

import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.osgi.framework.BundleContext;

/**
 * A service of one session: it finds the other services through its tracker and registers itself
 * in the session under the names of its interfaces (with the session id in its properties).
 */
public abstract class AbstractDsfService implements IDsfService {
	private final DsfSession fSession;
	private DsfServicesTracker fTracker;
	private Dictionary<String, Object> fProperties;
	private boolean fRegistered;

	public AbstractDsfService(DsfSession session) {
		fSession = session;
	}

	public DsfExecutor getExecutor() {
		return fSession.getExecutor();
	}

	@SuppressWarnings("rawtypes")
	public Dictionary getProperties() {
		return fProperties;
	}

	public DsfSession getSession() {
		return fSession;
	}

	public DsfServicesTracker getServicesTracker() {
		return fTracker;
	}

	protected abstract BundleContext getBundleContext();

	public void initialize(RequestMonitor rm) {
		fTracker = new DsfServicesTracker(getBundleContext(), fSession.getId());
		rm.done();
	}

	public void shutdown(RequestMonitor rm) {
		if (fTracker != null) {
			fTracker.dispose();
		}
		rm.done();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void register(String[] classes, Dictionary properties) {
		Dictionary<String, Object> props = properties == null ? new Hashtable<String, Object>() : properties;
		props.put(PROP_SESSION_ID, fSession.getId());
		fProperties = props;
		fSession.registerService(classes, this, props);
		fRegistered = true;
	}

	protected void unregister() {
		if (fRegistered) {
			fSession.unregisterService(this);
			fRegistered = false;
		}
	}
}
