/* Stand-in for Eclipse CDT DSF-GDB's GDB 7.0 processes service (with the members the project's subclass reaches), written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.AbstractDMContext;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IProcesses;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IContainerDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExitedDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IResumedDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IStartedDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl.ISuspendedDMEvent;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService.ICommandControlDMContext;
import org.eclipse.cdt.dsf.debug.service.command.IEventListener;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.gdb.service.command.IGDBControl;
import org.eclipse.cdt.dsf.mi.service.IMIContainerDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIProcessDMContext;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MINotifyAsyncOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOOBRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.service.AbstractDsfService;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.osgi.framework.BundleContext;

/**
 * The processes (thread groups) and threads of the session as contexts. Which group a thread
 * belongs to is learnt from the =thread-created and =thread-exited notifications.
 */
public class GDBProcesses_7_0 extends AbstractDsfService implements IMIProcesses, IEventListener {

	@Immutable
	protected static class MIProcessDMC extends AbstractDMContext implements IMIProcessDMContext {
		private final String fId;

		public MIProcessDMC(String sessionId, ICommandControlDMContext controlDmc, String id) {
			super(sessionId, controlDmc == null ? new IDMContext[0] : new IDMContext[] { controlDmc });
			fId = id;
		}

		public String getProcId() {
			return fId;
		}

		public String getId() {
			return fId;
		}

		@Override
		public String toString() {
			return baseToString() + ".proc[" + fId + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public boolean equals(Object obj) {
			return baseEquals(obj) && (((MIProcessDMC) obj).fId == null ? fId == null : ((MIProcessDMC) obj).fId.equals(fId));
		}

		@Override
		public int hashCode() {
			return baseHashCode() ^ (fId == null ? 0 : fId.hashCode());
		}
	}

	@Immutable
	protected static class MIThreadDMC extends AbstractDMContext implements IThreadDMContext {
		private final String fId;

		public MIThreadDMC(String sessionId, IProcessDMContext processDmc, String id) {
			super(sessionId, processDmc == null ? new IDMContext[0] : new IDMContext[] { processDmc });
			fId = id;
		}

		@Override
		public String toString() {
			return baseToString() + ".OSthread[" + fId + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public boolean equals(Object obj) {
			return baseEquals(obj) && ((MIThreadDMC) obj).fId.equals(fId);
		}

		@Override
		public int hashCode() {
			return baseHashCode() ^ fId.hashCode();
		}
	}

	@Immutable
	protected static class MIContainerDMC extends AbstractDMContext implements IMIContainerDMContext {
		private final String fId;

		public MIContainerDMC(String sessionId, IProcessDMContext processDmc, String groupId) {
			super(sessionId, processDmc == null ? new IDMContext[0] : new IDMContext[] { processDmc });
			fId = groupId;
		}

		public String getGroupId() {
			return fId;
		}

		@Override
		public String toString() {
			return baseToString() + ".threadGroup[" + fId + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public boolean equals(Object obj) {
			return baseEquals(obj) && (((MIContainerDMC) obj).fId == null ? fId == null : ((MIContainerDMC) obj).fId.equals(fId));
		}

		@Override
		public int hashCode() {
			return baseHashCode() ^ (fId == null ? 0 : fId.hashCode());
		}
	}

	@Immutable
	protected static class MIExecutionDMC extends AbstractDMContext implements IMIExecutionDMContext {
		private final String fThreadId;

		public MIExecutionDMC(String sessionId, IContainerDMContext containerDmc, IThreadDMContext threadDmc, String threadId) {
			super(sessionId, containerDmc == null && threadDmc == null ? new IDMContext[0]
					: containerDmc == null ? new IDMContext[] { threadDmc }
					: threadDmc == null ? new IDMContext[] { containerDmc }
					: new IDMContext[] { containerDmc, threadDmc });
			fThreadId = threadId;
		}

		public int getThreadId() {
			try {
				return Integer.parseInt(fThreadId);
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		@Override
		public String toString() {
			return baseToString() + ".thread[" + fThreadId + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public boolean equals(Object obj) {
			return baseEquals(obj) && ((MIExecutionDMC) obj).fThreadId.equals(fThreadId);
		}

		@Override
		public int hashCode() {
			return baseHashCode() ^ fThreadId.hashCode();
		}
	}

	@Immutable
	protected static class MIThreadDMData implements IThreadDMData {
		private final String fName;
		private final String fId;

		public MIThreadDMData(String name, String id) {
			fName = name;
			fId = id;
		}

		public String getId() {
			return fId;
		}

		public String getName() {
			return fName;
		}

		public boolean isDebuggerAttached() {
			return true;
		}
	}

	/** A container (process) started. */
	public static class ContainerStartedDMEvent extends AbstractDMEvent<IExecutionDMContext> implements IStartedDMEvent {
		public ContainerStartedDMEvent(IContainerDMContext context) {
			super(context);
		}
	}

	protected IGDBControl fCommandControl;
	protected CommandFactory fCommandFactory;
	private final Map<String, String> fThreadToGroupMap = new HashMap<String, String>();

	public GDBProcesses_7_0(DsfSession session) {
		super(session);
	}

	@Override
	protected BundleContext getBundleContext() {
		return GdbPlugin.getBundleContext();
	}

	@Override
	public void initialize(final RequestMonitor requestMonitor) {
		super.initialize(new RequestMonitor(getExecutor(), requestMonitor) {
			@Override
			protected void handleSuccess() {
				fCommandControl = getServicesTracker().getService(IGDBControl.class);
				fCommandFactory = fCommandControl.getCommandFactory();
				fCommandControl.addEventListener(GDBProcesses_7_0.this);
				getSession().addServiceEventListener(GDBProcesses_7_0.this, null);
				register(new String[] { IProcesses.class.getName(), IMIProcesses.class.getName(), GDBProcesses_7_0.class.getName() },
						new Hashtable<String, String>());
				requestMonitor.done();
			}
		});
	}

	@Override
	public void shutdown(RequestMonitor requestMonitor) {
		unregister();
		getSession().removeServiceEventListener(this);
		fCommandControl.removeEventListener(this);
		super.shutdown(requestMonitor);
	}

	public IThreadDMContext createThreadContext(IProcessDMContext processDmc, String threadId) {
		return new MIThreadDMC(getSession().getId(), processDmc, threadId);
	}

	public IProcessDMContext createProcessContext(ICommandControlDMContext controlDmc, String pid) {
		return new MIProcessDMC(getSession().getId(), controlDmc, pid);
	}

	public IMIExecutionDMContext createExecutionContext(IContainerDMContext containerDmc, IThreadDMContext threadDmc, String threadId) {
		return new MIExecutionDMC(getSession().getId(), containerDmc, threadDmc, threadId);
	}

	public IMIContainerDMContext createContainerContext(IProcessDMContext processDmc, String groupId) {
		return new MIContainerDMC(getSession().getId(), processDmc, groupId);
	}

	/**
	 * Unlike the library, which falls back to a known group when the thread is not in the map,
	 * this stub returns null for any thread id that no =thread-created notification has paired
	 * with a group.
	 */
	public IMIContainerDMContext createContainerContextFromThreadId(ICommandControlDMContext controlDmc, String threadId) {
		String groupId = fThreadToGroupMap.get(threadId);
		if (groupId == null) {
			return null;
		}
		return createContainerContext(createProcessContext(controlDmc, groupId), groupId);
	}

	/**
	 * Unlike the library, this stub never asks the debugger: a process's name is its id, a
	 * thread's name is the empty string, and any other context completes with no data.
	 */
	public void getExecutionData(IThreadDMContext dmc, DataRequestMonitor<IThreadDMData> rm) {
		if (dmc instanceof IMIProcessDMContext) {
			String id = ((IMIProcessDMContext) dmc).getProcId();
			rm.setData(new MIThreadDMData(id, id));
		} else if (dmc instanceof MIThreadDMC) {
			rm.setData(new MIThreadDMData("", ((MIThreadDMC) dmc).fId)); //$NON-NLS-1$
		}
		rm.done();
	}

	/** The containers of the thread groups known, or the threads of the given container. */
	public void getProcessesBeingDebugged(IDMContext dmc, DataRequestMonitor<IDMContext[]> rm) {
		ICommandControlDMContext controlDmc = DMContexts.getAncestorOfType(dmc, ICommandControlDMContext.class);
		IMIContainerDMContext containerDmc = DMContexts.getAncestorOfType(dmc, IMIContainerDMContext.class);
		List<IDMContext> result = new ArrayList<IDMContext>();
		if (containerDmc == null) {
			for (String groupId : new TreeSet<String>(fThreadToGroupMap.values())) {
				result.add(createContainerContext(createProcessContext(controlDmc, groupId), groupId));
			}
		} else {
			IProcessDMContext procDmc = DMContexts.getAncestorOfType(containerDmc, IProcessDMContext.class);
			for (Map.Entry<String, String> entry : fThreadToGroupMap.entrySet()) {
				if (entry.getValue().equals(containerDmc.getGroupId())) {
					result.add(createExecutionContext(containerDmc, createThreadContext(procDmc, entry.getKey()), entry.getKey()));
				}
			}
		}
		rm.setData(result.toArray(new IDMContext[result.size()]));
		rm.done();
	}

	/**
	 * Only =thread-created and =thread-exited are read here, matching "id" and "group-id" results.
	 * The library also tracks thread-group notifications.
	 */
	public void eventReceived(Object output) {
		for (MIOOBRecord oobr : ((MIOutput) output).getMIOOBRecords()) {
			if (!(oobr instanceof MINotifyAsyncOutput)) {
				continue;
			}
			MINotifyAsyncOutput notify = (MINotifyAsyncOutput) oobr;
			String threadId = null;
			String groupId = null;
			for (MIResult result : notify.getMIResults()) {
				if (result.getMIValue() instanceof MIConst) {
					if (result.getVariable().equals("id")) { //$NON-NLS-1$
						threadId = ((MIConst) result.getMIValue()).getString();
					} else if (result.getVariable().equals("group-id")) { //$NON-NLS-1$
						groupId = ((MIConst) result.getMIValue()).getString();
					}
				}
			}
			if ("thread-created".equals(notify.getAsyncClass()) && threadId != null && groupId != null) { //$NON-NLS-1$
				fThreadToGroupMap.put(threadId, groupId);
			} else if ("thread-exited".equals(notify.getAsyncClass()) && threadId != null) { //$NON-NLS-1$
				fThreadToGroupMap.remove(threadId);
			}
		}
	}

	/**
	 * These handlers are empty in this stub, while the library's use such events to reset its
	 * cached command results.
	 */
	@DsfServiceEventHandler
	public void eventDispatched(IResumedDMEvent e) {
	}

	@DsfServiceEventHandler
	public void eventDispatched(ISuspendedDMEvent e) {
	}

	@DsfServiceEventHandler
	public void eventDispatched(IStartedDMEvent e) {
	}

	/** A container that exited takes its threads with it. */
	@DsfServiceEventHandler
	public void eventDispatched(IExitedDMEvent e) {
		if (e.getDMContext() instanceof IMIContainerDMContext) {
			fThreadToGroupMap.values().removeIf(((IMIContainerDMContext) e.getDMContext()).getGroupId()::equals);
		}
	}
}
