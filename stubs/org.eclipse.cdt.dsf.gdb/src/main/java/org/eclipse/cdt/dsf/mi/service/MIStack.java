/* Stand-in for Eclipse CDT DSF-GDB's MI stack service (with the members the project's subclass reaches), written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Immutable;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.AbstractDMContext;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IStack;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.mi.service.command.events.IMIDMEvent;
import org.eclipse.cdt.dsf.mi.service.command.events.MIStoppedEvent;
import org.eclipse.cdt.dsf.mi.service.command.output.MIFrame;
import org.eclipse.cdt.dsf.service.AbstractDsfService;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The stack of a suspended thread as the last stopped event gives it: its top frame. Deeper frames,
 * arguments and locals are not asked of the debugger.
 */
public class MIStack extends AbstractDsfService implements IStack {

	@Immutable
	protected static class MIFrameDMC extends AbstractDMContext implements IFrameDMContext {
		private final int fLevel;

		public MIFrameDMC(String sessionId, IExecutionDMContext execDmc, int level) {
			super(sessionId, new IDMContext[] { execDmc });
			fLevel = level;
		}

		public int getLevel() {
			return fLevel;
		}

		@Override
		public boolean equals(Object other) {
			return super.baseEquals(other) && ((MIFrameDMC) other).fLevel == fLevel;
		}

		@Override
		public int hashCode() {
			return super.baseHashCode() ^ fLevel;
		}

		@Override
		public String toString() {
			return baseToString() + ".frame[" + fLevel + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** The depth asked for and the depth found, per thread. */
	protected static class StackDepthInfo {
		public int maxDepthRequested;
		public int returnedDepth;

		public StackDepthInfo(MIStack stack, int requested, int returned) {
			maxDepthRequested = requested;
			returnedDepth = returned;
		}
	}

	protected MIStoppedEvent fCachedStoppedEvent;
	protected boolean fTraceVisualization;
	protected IRunControl fRunControl;
	protected Map<Integer, StackDepthInfo> fStackDepthCache = new HashMap<Integer, StackDepthInfo>();

	public MIStack(DsfSession session) {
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
				fRunControl = getServicesTracker().getService(IRunControl.class);
				getSession().addServiceEventListener(MIStack.this, null);
				register(new String[] { IStack.class.getName(), MIStack.class.getName() }, new Hashtable<String, String>());
				rm.done();
			}
		});
	}

	@Override
	public void shutdown(RequestMonitor rm) {
		unregister();
		getSession().removeServiceEventListener(this);
		super.shutdown(rm);
	}

	public IFrameDMContext createFrameDMContext(IExecutionDMContext execDmc, int level) {
		return new MIFrameDMC(getSession().getId(), execDmc, level);
	}

	/**
	 * Ignores startIndex and endIndex and answers only the top frame, built from the last cached
	 * stopped event, or an error when none is cached; CDT asks the debugger for the frames in the
	 * range.
	 */
	public void getFrames(IDMContext ctx, int startIndex, int endIndex, DataRequestMonitor<IFrameDMContext[]> rm) {
		IExecutionDMContext execDmc = DMContexts.getAncestorOfType(ctx, IExecutionDMContext.class);
		if (execDmc == null || fCachedStoppedEvent == null || fCachedStoppedEvent.getFrame() == null) {
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10001, "No frame", null)); //$NON-NLS-1$
		} else {
			rm.setData(new IFrameDMContext[] { createFrameDMContext(execDmc, 0) });
		}
		rm.done();
	}

	public void getFrameData(IFrameDMContext frameDmc, DataRequestMonitor<IFrameDMData> rm) {
		final MIFrame frame = fCachedStoppedEvent == null ? null : fCachedStoppedEvent.getFrame();
		if (frame == null || frameDmc.getLevel() != 0) {
			rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, 10001, "No frame", null)); //$NON-NLS-1$
			rm.done();
			return;
		}
		rm.setData(new IFrameDMData() {
			// Always null here, where CDT gives the frame's address.
			public IAddress getAddress() {
				return null;
			}

			public String getFile() {
				return frame.getFile();
			}

			public String getFunction() {
				return frame.getFunction();
			}

			public int getLine() {
				return frame.getLine();
			}

			public int getColumn() {
				return 0;
			}

			public String getModule() {
				return ""; //$NON-NLS-1$
			}
		});
		rm.done();
	}

	/**
	 * Always empty, where CDT lists the frame's arguments from the debugger.
	 */
	public void getArguments(IFrameDMContext frameDmc, DataRequestMonitor<IVariableDMContext[]> rm) {
		rm.setData(new IVariableDMContext[0]);
		rm.done();
	}

	/**
	 * Always empty, where CDT lists the frame's locals from the debugger.
	 */
	public void getLocals(IFrameDMContext frameDmc, DataRequestMonitor<IVariableDMContext[]> rm) {
		rm.setData(new IVariableDMContext[0]);
		rm.done();
	}

	/**
	 * Gives 1 when a cached stopped event has a frame, else 0, and ignores maxDepth; CDT asks the
	 * debugger for the depth.
	 */
	public void getStackDepth(IDMContext dmc, int maxDepth, DataRequestMonitor<Integer> rm) {
		rm.setData(fCachedStoppedEvent != null && fCachedStoppedEvent.getFrame() != null ? 1 : 0);
		rm.done();
	}

	public void flushCache(IDMContext context) {
		fStackDepthCache.clear();
	}

	@DsfServiceEventHandler
	public void eventDispatched(IMIDMEvent e) {
		if (e.getMIEvent() instanceof MIStoppedEvent) {
			fCachedStoppedEvent = (MIStoppedEvent) e.getMIEvent();
		}
	}
}
