/* Stand-in for Eclipse CDT DSF's services tracker, written from this project's callers. */
package org.eclipse.cdt.dsf.service;

import org.osgi.framework.BundleContext;

/** Finds the services registered in one session by the name of a class or interface they serve. */
public class DsfServicesTracker {
	private final String fSessionId;
	private boolean fDisposed;

	public DsfServicesTracker(BundleContext bundleContext, String sessionId) {
		fSessionId = sessionId;
	}

	public String getSessionId() {
		return fSessionId;
	}

	public <V> V getService(Class<V> serviceClass) {
		return getService(serviceClass, null);
	}

	/** @param filter an OSGi filter matched against the service properties, or null */
	public <V> V getService(Class<V> serviceClass, String filter) {
		if (fDisposed) {
			return null;
		}
		DsfSession session = DsfSession.getSession(fSessionId);
		if (session == null) {
			return null;
		}
		return serviceClass.cast(session.findService(serviceClass.getName(), filter));
	}

	public void dispose() {
		fDisposed = true;
	}
}
