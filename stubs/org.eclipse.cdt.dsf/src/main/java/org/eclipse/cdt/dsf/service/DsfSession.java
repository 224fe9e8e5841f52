/* Stand-in for Eclipse CDT DSF's session, written from this project's callers (with the local launch and partner-session members). */
package org.eclipse.cdt.dsf.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.debug.core.ILaunch;
import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;

/**
 * A debug session: its executor, its services and its event listeners. dispatchEvent calls, on the
 * executor, every public method annotated with DsfServiceEventHandler whose one parameter accepts
 * the event, of every listener whose filter matches the given service properties.
 */
public class DsfSession {
	private static int fgSessionIdCounter = 0;
	private static final Map<String, DsfSession> fgActiveSessions = new HashMap<String, DsfSession>();

	private static class ServiceEntry {
		final String[] classes;
		final Object service;
		final Dictionary<String, Object> properties;

		ServiceEntry(String[] classes, Object service, Dictionary<String, Object> properties) {
			this.classes = classes;
			this.service = service;
			this.properties = properties;
		}
	}

	private final String fId;
	private final DsfExecutor fExecutor;
	private final List<ServiceEntry> fServices = new ArrayList<ServiceEntry>();
	private final Map<Object, Filter> fListeners = new LinkedHashMap<Object, Filter>();
	private ILaunch fLaunch;
	private DsfServicesTracker fPartnerTracker;

	private DsfSession(DsfExecutor executor, String ownerId, String id) {
		fExecutor = executor;
		fId = id;
	}

	/**
	 * Unlike DSF, this stub keeps no session-started or session-ended listeners, so starting or
	 * ending a session tells no one; ids come from the counter, "0" for the first session, then
	 * "1", and so on.
	 */
	public static DsfSession startSession(DsfExecutor executor, String ownerId) {
		synchronized (fgActiveSessions) {
			DsfSession session = new DsfSession(executor, ownerId, Integer.toString(fgSessionIdCounter++));
			fgActiveSessions.put(session.getId(), session);
			return session;
		}
	}

	public static void endSession(DsfSession session) {
		synchronized (fgActiveSessions) {
			fgActiveSessions.remove(session.getId());
		}
		synchronized (session.fListeners) {
			session.fListeners.clear();
		}
	}

	public static DsfSession getSession(String sessionId) {
		synchronized (fgActiveSessions) {
			return sessionId == null ? null : fgActiveSessions.get(sessionId);
		}
	}

	public static boolean isSessionActive(String sessionId) {
		return getSession(sessionId) != null;
	}

	public String getId() {
		return fId;
	}

	public DsfExecutor getExecutor() {
		return fExecutor;
	}

	public ILaunch getLaunch() {
		return fLaunch;
	}

	public void setLaunch(ILaunch launch) {
		fLaunch = launch;
	}

	/** The session paired with this one; a session without a partner is its own partner. */
	public String getPartnerSessionId() {
		return fId;
	}

	/** The tracker of this session's services, as the partner session sees them. */
	public synchronized DsfServicesTracker getPartenerServiceTracker() {
		if (fPartnerTracker == null) {
			fPartnerTracker = new DsfServicesTracker(null, fId);
		}
		return fPartnerTracker;
	}

	public void addServiceEventListener(Object listener, Filter filter) {
		synchronized (fListeners) {
			fListeners.put(listener, filter);
		}
	}

	public void removeServiceEventListener(Object listener) {
		synchronized (fListeners) {
			fListeners.remove(listener);
		}
	}

	@SuppressWarnings("rawtypes")
	public void dispatchEvent(final Object event, final Dictionary serviceProperties) {
		try {
			fExecutor.execute(new Runnable() {
				public void run() {
					doDispatchEvent(event, serviceProperties);
				}
			});
		} catch (RejectedExecutionException e) {
			// the session is shut down: the event is dropped
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void doDispatchEvent(Object event, Dictionary serviceProperties) {
		List<Map.Entry<Object, Filter>> listeners;
		synchronized (fListeners) {
			listeners = new ArrayList<Map.Entry<Object, Filter>>(fListeners.entrySet());
		}
		for (Map.Entry<Object, Filter> entry : listeners) {
			Filter filter = entry.getValue();
			if (filter != null && serviceProperties != null && !filter.match(serviceProperties)) {
				continue;
			}
			Object listener = entry.getKey();
			for (Method method : listener.getClass().getMethods()) {
				if (!isHandlerMethod(method)) {
					continue;
				}
				if (!method.getParameterTypes()[0].isInstance(event)) {
					continue;
				}
				try {
					method.invoke(listener, event);
				} catch (IllegalAccessException e) {
					// DSF writes a failing handler's exception to the DSF plug-in's log; this stub
					// only prints its stack trace and goes on to the next method.
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.getTargetException().printStackTrace();
				}
			}
		}
	}

	private static boolean isHandlerMethod(Method method) {
		if (method.getParameterCount() != 1 || method.isBridge()) {
			return false;
		}
		if (method.isAnnotationPresent(DsfServiceEventHandler.class)) {
			return true;
		}
		// an overriding method may leave the annotation out: look at the overridden ones
		for (Class<?> c = method.getDeclaringClass().getSuperclass(); c != null; c = c.getSuperclass()) {
			try {
				if (c.getDeclaredMethod(method.getName(), method.getParameterTypes()).isAnnotationPresent(DsfServiceEventHandler.class)) {
					return true;
				}
			} catch (NoSuchMethodException e) {
				// not declared there
			}
		}
		return false;
	}

	void registerService(String[] classes, Object service, Dictionary<String, Object> properties) {
		synchronized (fServices) {
			fServices.add(new ServiceEntry(classes, service, properties));
		}
	}

	void unregisterService(Object service) {
		synchronized (fServices) {
			fServices.removeIf(e -> e.service == service);
		}
	}

	/**
	 * DSF finds services in the OSGi service registry through a bundle context; this stub keeps
	 * them in a per-session list and returns the first entry, in order of registration, whose
	 * class names contain className and whose properties match the filter; a filter with bad
	 * syntax gives null.
	 */
	Object findService(String className, String filter) {
		Filter osgiFilter = null;
		if (filter != null) {
			try {
				osgiFilter = FrameworkUtil.createFilter(filter);
			} catch (InvalidSyntaxException e) {
				return null;
			}
		}
		synchronized (fServices) {
			for (ServiceEntry entry : fServices) {
				for (String c : entry.classes) {
					if (c.equals(className) && (osgiFilter == null || osgiFilter.match(entry.properties))) {
						return entry.service;
					}
				}
			}
		}
		return null;
	}
}
