/* Stand-in for Eclipse CDT DSF-GDB's MI command control, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.datamodel.AbstractDMEvent;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.debug.service.command.ICommandListener;
import org.eclipse.cdt.dsf.debug.service.command.ICommandResult;
import org.eclipse.cdt.dsf.debug.service.command.ICommandToken;
import org.eclipse.cdt.dsf.debug.service.command.IEventListener;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.mi.service.IMIExecutionDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOOBRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIParser;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MIStreamRecord;
import org.eclipse.cdt.dsf.service.AbstractDsfService;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sends the queued MI commands to the debugger, each prefixed with a new token, and matches the
 * result records read back to them by token. A transmit thread writes, a receive thread reads;
 * every result and listener call happens on the session executor. Asynchronous records go to the
 * event listeners at once; stream records are handed on with the next result.
 */
public abstract class AbstractMIControl extends AbstractDsfService implements ICommandControlService {

	/** A command on its way: its token, its monitor and where it goes. */
	private class CommandHandle implements ICommandToken {
		final MICommand<MIInfo> fCommand;
		final DataRequestMonitor<MIInfo> fRequestMonitor;
		final int fTokenId;

		CommandHandle(MICommand<MIInfo> command, DataRequestMonitor<MIInfo> rm) {
			fCommand = command;
			fRequestMonitor = rm;
			fTokenId = fTokenIdCounter++;
		}

		public MICommand<MIInfo> getCommand() {
			return fCommand;
		}

		String getThreadId() {
			IMIExecutionDMContext execCtx = DMContexts.getAncestorOfType(fCommand.getContext(), IMIExecutionDMContext.class);
			return execCtx == null ? null : Integer.toString(execCtx.getThreadId());
		}

		int getStackFrameId() {
			IFrameDMContext frameCtx = DMContexts.getAncestorOfType(fCommand.getContext(), IFrameDMContext.class);
			return frameCtx == null ? -1 : frameCtx.getLevel();
		}
	}

	/** The MI connection closed: the debugger is gone. */
	public static class MIControlShutdownDMEvent extends AbstractDMEvent<ICommandControlDMContext> implements ICommandControlShutdownDMEvent {
		public MIControlShutdownDMEvent(ICommandControlDMContext ctx) {
			super(ctx);
		}
	}

	private int fTokenIdCounter = 1;
	private boolean fUseThreadAndFrameOptions;
	private final BlockingQueue<CommandHandle> fTxCommands = new LinkedBlockingQueue<CommandHandle>();
	private final Map<Integer, CommandHandle> fRxCommands = new HashMap<Integer, CommandHandle>();
	private final List<ICommandListener> fCommandProcessors = new ArrayList<ICommandListener>();
	private final List<IEventListener> fEventProcessors = new ArrayList<IEventListener>();
	private final List<MIOOBRecord> fStreamRecords = new ArrayList<MIOOBRecord>();
	private Thread fTxThread;
	private Thread fRxThread;
	private volatile boolean fActive;
	private OutputStream fOutputStream;

	public AbstractMIControl(DsfSession session) {
		super(session);
	}

	public AbstractMIControl(DsfSession session, boolean useThreadAndFrameOptions) {
		super(session);
		fUseThreadAndFrameOptions = useThreadAndFrameOptions;
	}

	public void setUseThreadAndFrameOptions(boolean shouldUse) {
		fUseThreadAndFrameOptions = shouldUse;
	}

	public boolean isActive() {
		return fActive;
	}

	/** Starts the threads that write to and read from the debugger. */
	protected void startCommandProcessing(InputStream inStream, OutputStream outStream) {
		fOutputStream = outStream;
		fActive = true;
		final BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, StandardCharsets.UTF_8));
		fTxThread = new Thread("MI TX Thread") { //$NON-NLS-1$
			@Override
			public void run() {
				transmit();
			}
		};
		fRxThread = new Thread("MI RX Thread") { //$NON-NLS-1$
			@Override
			public void run() {
				receive(reader);
			}
		};
		fTxThread.setDaemon(true);
		fRxThread.setDaemon(true);
		fTxThread.start();
		fRxThread.start();
	}

	protected void stopCommandProcessing() {
		fActive = false;
		if (fTxThread != null) {
			fTxThread.interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	public <V extends ICommandResult> ICommandToken queueCommand(final ICommand<V> command, DataRequestMonitor<V> rm) {
		final DataRequestMonitor<MIInfo> miRm = (DataRequestMonitor<MIInfo>) rm;
		if (!(command instanceof MICommand<?>)) {
			if (miRm != null) {
				miRm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, IStatus.ERROR, "Not an MI command: " + command, null)); //$NON-NLS-1$
				miRm.done();
			}
			return null;
		}
		final CommandHandle handle = new CommandHandle((MICommand<MIInfo>) command, miRm);
		for (ICommandListener listener : new ArrayList<ICommandListener>(fCommandProcessors)) {
			listener.commandQueued(handle);
		}
		if (!fActive) {
			failCommand(handle, "Debugger is not connected"); //$NON-NLS-1$
			return handle;
		}
		fTxCommands.add(handle);
		return handle;
	}

	public void removeCommand(ICommandToken token) {
		if (fTxCommands.remove(token)) {
			for (ICommandListener listener : new ArrayList<ICommandListener>(fCommandProcessors)) {
				listener.commandRemoved(token);
			}
		}
	}

	public void addCommandListener(ICommandListener listener) {
		fCommandProcessors.add(listener);
	}

	public void removeCommandListener(ICommandListener listener) {
		fCommandProcessors.remove(listener);
	}

	public void addEventListener(IEventListener listener) {
		fEventProcessors.add(listener);
	}

	public void removeEventListener(IEventListener listener) {
		fEventProcessors.remove(listener);
	}

	private void transmit() {
		try {
			while (fActive) {
				final CommandHandle handle = fTxCommands.take();
				String text;
				// When the thread and frame options are off, the command is built without a thread
				// or frame and no selection command is sent before it, unlike the CDT control,
				// which inserts thread and frame selection commands when they change.
				if (fUseThreadAndFrameOptions && handle.fCommand.supportsThreadAndFrameOptions()) {
					text = handle.fTokenId + handle.fCommand.constructCommand(handle.getThreadId(), handle.getStackFrameId());
				} else {
					text = handle.fTokenId + handle.fCommand.constructCommand();
				}
				synchronized (fRxCommands) {
					fRxCommands.put(handle.fTokenId, handle);
				}
				fOutputStream.write(text.getBytes(StandardCharsets.UTF_8));
				fOutputStream.flush();
				submit(new Runnable() {
					public void run() {
						for (ICommandListener listener : new ArrayList<ICommandListener>(fCommandProcessors)) {
							listener.commandSent(handle);
						}
					}
				});
			}
		} catch (InterruptedException e) {
			// stopped
		} catch (IOException e) {
			fActive = false;
		}
	}

	private void receive(BufferedReader reader) {
		MIParser parser = new MIParser();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("(gdb)")) { //$NON-NLS-1$
					continue;
				}
				MIResultRecord rr = parser.parseMIResultRecord(line);
				if (rr != null) {
					MIOOBRecord[] streams;
					synchronized (fStreamRecords) {
						streams = fStreamRecords.toArray(new MIOOBRecord[fStreamRecords.size()]);
						fStreamRecords.clear();
					}
					processResult(new MIOutput(rr, streams));
					continue;
				}
				MIOOBRecord oob = parser.parseMIOOBRecord(line);
				if (oob instanceof MIStreamRecord) {
					synchronized (fStreamRecords) {
						fStreamRecords.add(oob);
					}
				} else if (oob != null) {
					processEvent(new MIOutput(oob));
				}
			}
		} catch (IOException e) {
			// connection closed
		}
		fActive = false;
		fTxThread.interrupt();
		submit(new Runnable() {
			public void run() {
				List<CommandHandle> pending;
				synchronized (fRxCommands) {
					pending = new ArrayList<CommandHandle>(fRxCommands.values());
					fRxCommands.clear();
				}
				pending.addAll(fTxCommands);
				fTxCommands.clear();
				for (CommandHandle handle : pending) {
					failCommand(handle, "Debugger exited"); //$NON-NLS-1$
				}
				getSession().dispatchEvent(new MIControlShutdownDMEvent(getContext()), getProperties());
			}
		});
	}

	private void processResult(final MIOutput output) {
		final CommandHandle handle;
		synchronized (fRxCommands) {
			handle = fRxCommands.remove(output.getMIResultRecord().getToken());
		}
		if (handle == null) {
			processEvent(output);
			return;
		}
		submit(new Runnable() {
			public void run() {
				MIInfo result = handle.fCommand.getResult(output);
				DataRequestMonitor<MIInfo> rm = handle.fRequestMonitor;
				if (rm != null) {
					rm.setData(result);
					if (result.isError()) {
						rm.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, IStatus.ERROR, result.getErrorMsg(), null));
					}
					rm.done();
				}
				for (ICommandListener listener : new ArrayList<ICommandListener>(fCommandProcessors)) {
					listener.commandDone(handle, result);
				}
			}
		});
	}

	private void processEvent(final MIOutput output) {
		submit(new Runnable() {
			public void run() {
				for (IEventListener listener : new ArrayList<IEventListener>(fEventProcessors)) {
					listener.eventReceived(output);
				}
			}
		});
	}

	private void failCommand(CommandHandle handle, String message) {
		if (handle.fRequestMonitor != null) {
			handle.fRequestMonitor.setStatus(new Status(IStatus.ERROR, GdbPlugin.PLUGIN_ID, IStatus.ERROR, message, null));
			handle.fRequestMonitor.done();
		}
	}

	private void submit(Runnable runnable) {
		try {
			getExecutor().execute(runnable);
		} catch (RejectedExecutionException e) {
			// the session is shut down
		}
	}
}
