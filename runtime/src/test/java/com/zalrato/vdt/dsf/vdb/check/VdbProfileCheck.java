package com.zalrato.vdt.dsf.vdb.check;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.debug.service.IProcesses.IProcessDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IContainerDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExecutionDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl.IExitedDMEvent;
import org.eclipse.cdt.dsf.debug.service.IRunControl.StepType;
import org.eclipse.cdt.dsf.debug.service.IStack;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMContext;
import org.eclipse.cdt.dsf.debug.service.IStack.IFrameDMData;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.debug.service.command.ICommandListener;
import org.eclipse.cdt.dsf.debug.service.command.ICommandResult;
import org.eclipse.cdt.dsf.debug.service.command.ICommandToken;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.mi.service.IMIProcesses;
import org.eclipse.cdt.dsf.mi.service.MIRunControl;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.dsf.service.DsfServicesTracker;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

import com.zalrato.vdt.dsf.vdb.service.IVDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBGraph;
import com.zalrato.vdt.dsf.vdb.service.command.commands.VMITargetSelect;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;
import com.zalrato.vdt.dsf.vdb.ui.launching.VdbMainTab;
import com.zalrato.vdt.runtime.CheckApplication;

/**
 * Runs inside the assembled workbench (packed into a bundle by VdbProfileTest). Arguments: the
 * program description, the vlog file, then the checks: "headless" launches the configuration in
 * mode HeadlessProfile and prints the vlog file; "view" launches in profile mode with the Debug view
 * open, opens the Profile view once profiling has finished and prints its rows and statistics
 * ("oclview": an OpenCL build configuration, the Profile view open before the launch);
 * "debug" launches in debug mode stopping at main as the VDB tab sets it, prints the first node's
 * frame, steps over it and prints the second node's frame, resumes and prints whether the graph ends;
 * "ocldebug" launches in debug mode in each OpenCL mode and prints whether the launch ends by itself;
 * "oclrefused" launches in OpenCL-GPU debug mode stopping at main and prints how often the refused
 * target-select is sent again.
 */
public class VdbProfileCheck extends CheckApplication {

	private static final String TYPE = "org.eclipse.cdt.launch.OpenVXApplicationLaunchType";

	@Override
	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		String program = args[0];
		Path vlog = Path.of(args[1]);
		if ("headless".equals(args[2])) {
			ILaunchConfigurationWorkingCopy wc = configuration(program, "headless");
			wc.setAttribute("org.eclipse.cdt.launch.vdb.profilelog", vlog.toString());
			wc.launch("HeadlessProfile", new NullProgressMonitor(), false);
			System.out.println("CHECK vlog:\n" + (Files.exists(vlog) ? Files.readString(vlog) : "<none>") + "\nEND vlog");
			return EXIT_OK;
		}
		return super.start(context);
	}

	@Override
	protected String perspective() {
		return IDebugUIConstants.ID_DEBUG_PERSPECTIVE;
	}

	@Override
	protected void started(Display display) {
		if (args[2].endsWith("debug") || "oclrefused".equals(args[2])) {
			Thread check = new Thread(() -> {
				try {
					if ("ocldebug".equals(args[2])) {
						checkOpenCLDebug(args[0]);
					} else if ("oclrefused".equals(args[2])) {
						checkRefusedSelect(args[0]);
					} else {
						checkDebug(args[0]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					display.wake();
				}
			});
			check.start();
			while (check.isAlive()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
			PlatformUI.getWorkbench().close();
			return;
		}
		checkView(display, args[0], "oclview".equals(args[2]));
	}

	/** Counts the session's exited events (the end of a graph). */
	public static class ExitListener {
		final CountDownLatch exited = new CountDownLatch(1);

		@DsfServiceEventHandler
		public void eventDispatched(IExitedDMEvent e) {
			exited.countDown();
		}
	}

	/** Runs the request on the session's executor and waits for its data; null when it failed. */
	private static <V> V query(GdbLaunch launch, BiConsumer<DsfServicesTracker, DataRequestMonitor<V>> request) throws Exception {
		CompletableFuture<V> result = new CompletableFuture<>();
		launch.getDsfExecutor().execute(() -> {
			DsfServicesTracker tracker = new DsfServicesTracker(GdbPlugin.getBundleContext(), launch.getSession().getId());
			try {
				request.accept(tracker, new DataRequestMonitor<V>(launch.getDsfExecutor(), null) {
					@Override
					protected void handleCompleted() {
						tracker.dispose();
						result.complete(isSuccess() ? getData() : null);
					}
				});
			} catch (RuntimeException e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(10, TimeUnit.SECONDS);
	}

	/** A debug launch in each OpenCL mode, resumed wherever it stops: whether it ends by itself (within 30 s). */
	private static void checkOpenCLDebug(String program) throws Exception {
		for (String mode : new String[] { "opencl", "opencl.gpu" }) {
			ILaunchConfigurationWorkingCopy wc = configuration(program, "debug");
			wc.setAttribute("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", "exe." + mode);
			GdbLaunch launch = (GdbLaunch) wc.launch("debug", new NullProgressMonitor());
			for (long end = System.currentTimeMillis() + 30000; !launch.isTerminated() && System.currentTimeMillis() < end; Thread.sleep(200)) {
				try {
					query(launch, (tracker, rm) -> {
						MIRunControl runControl = tracker.getService(MIRunControl.class);
						IExecutionDMContext node = node(tracker, "1");
						if (runControl.isSuspended(node)) {
							runControl.resume(node, rm);
						} else {
							rm.done();
						}
					});
				} catch (RejectedExecutionException e) {
					// the session has ended
				}
			}
			System.out.println("CHECK " + mode + " launch: " + (launch.isTerminated() ? "terminated" : "running"));
			launch.terminate();
		}
	}

	/** An OpenCL-GPU debug launch stopping at main whose target the debugger refuses: the selects sent again in 2 s. */
	private static void checkRefusedSelect(String program) throws Exception {
		ILaunchConfigurationWorkingCopy wc = configuration(program, "refused");
		wc.setAttribute("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", "exe.opencl.gpu");
		stopOnStartup(wc);
		GdbLaunch launch = (GdbLaunch) wc.launch("debug", new NullProgressMonitor());
		int[] selects = new int[1];
		query(launch, (tracker, rm) -> {
			tracker.getService(ICommandControlService.class).addCommandListener(new ICommandListener() {
				public void commandQueued(ICommandToken token) {
					selects[0] += token.getCommand() instanceof VMITargetSelect ? 1 : 0;
				}

				public void commandSent(ICommandToken token) {
				}

				public void commandRemoved(ICommandToken token) {
				}

				public void commandDone(ICommandToken token, ICommandResult result) {
				}
			});
			rm.done();
		});
		Thread.sleep(2000);
		System.out.println("CHECK target-select sent again: " + selects[0]);
		launch.terminate();
	}

	/** The execution context of the node with the id. */
	private static IExecutionDMContext node(DsfServicesTracker tracker, String id) {
		VDBGraph graph = (VDBGraph) tracker.getService(IMIProcesses.class);
		IContainerDMContext graphDmc = graph.createContainerContextFromThreadId(tracker.getService(ICommandControlService.class).getContext(), id);
		return graph.createExecutionContext(graphDmc, graph.createThreadContext(DMContexts.getAncestorOfType(graphDmc, IProcessDMContext.class), id), id);
	}

	private static void checkDebug(String program) throws Exception {
		ILaunchConfigurationWorkingCopy wc = configuration(program, "debug");
		stopOnStartup(wc);
		GdbLaunch launch = (GdbLaunch) wc.launch("debug", new NullProgressMonitor());
		IExecutionDMContext[] node = new IExecutionDMContext[1];
		IFrameDMData frame = frame(launch, "1", node);
		System.out.println("CHECK frame: " + (frame == null ? "none" : frame.getAddress().toHexAddressString()));
		checkStep(launch, node[0]);
		ExitListener listener = new ExitListener();
		launch.getDsfExecutor().execute(() -> launch.getSession().addServiceEventListener(listener, null));
		query(launch, (tracker, rm) -> tracker.getService(MIRunControl.class).resume(node[0], rm));
		System.out.println("CHECK graph after resume: " + (listener.exited.await(30, TimeUnit.SECONDS) ? "ended" : "running"));
		launch.terminate();
	}

	/** The top frame of the node once the program is stopped before it (within 30 s); its context in node[0]. */
	private static IFrameDMData frame(GdbLaunch launch, String id, IExecutionDMContext[] node) throws Exception {
		IFrameDMData frame = null;
		for (long end = System.currentTimeMillis() + 30000; frame == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
			frame = query(launch, (tracker, rm) -> {
				IStack stack = tracker.getService(IStack.class);
				node[0] = node(tracker, id);
				stack.getFrames(node[0], 0, -1, new DataRequestMonitor<IFrameDMContext[]>(launch.getDsfExecutor(), rm) {
					@Override
					protected void handleSuccess() {
						stack.getFrameData(getData()[0], rm);
					}
				});
			});
		}
		return frame;
	}

	/** Steps over the first node and prints the frame of the node the program stops before. */
	private static void checkStep(GdbLaunch launch, IExecutionDMContext node) throws Exception {
		query(launch, (tracker, rm) -> tracker.getService(MIRunControl.class).step(node, StepType.STEP_OVER, rm));
		IFrameDMData frame = frame(launch, "2", new IExecutionDMContext[1]);
		System.out.println("CHECK frame after step over: " + (frame == null ? "none" : frame.getAddress().toHexAddressString()));
	}

	/** Ticks the VDB tab's "Stop on startup at" box, its symbol left at main, and applies the tab. */
	private static void stopOnStartup(ILaunchConfigurationWorkingCopy wc) {
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell();
			try {
				VdbMainTab tab = new VdbMainTab();
				tab.createControl(shell);
				tab.initializeFrom(wc);
				Button box = (Button) field(tab, "fStopAtMain");
				box.setSelection(true);
				box.notifyListeners(SWT.Selection, new Event());
				tab.performApply(wc);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			} finally {
				shell.dispose();
			}
		});
	}

	private static ILaunchConfigurationWorkingCopy configuration(String program, String name) throws Exception {
		ILaunchConfigurationType type = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(TYPE);
		ILaunchConfigurationWorkingCopy wc = type.newInstance(null, name);
		wc.setAttribute("org.eclipse.cdt.launch.PROGRAM_NAME", program);
		wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", "0");
		return wc;
	}

	private static void checkView(Display display, String program, boolean opencl) {
		try {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			page.showView(IDebugUIConstants.ID_DEBUG_VIEW);
			if (opencl) {
				page.showView("com.zalrato.vdt.dsf.vdb.ui.profile");
			}
			ILaunch[] launch = new ILaunch[1];
			Thread launcher = new Thread(() -> {
				try {
					ILaunchConfigurationWorkingCopy wc = configuration(program, "profile");
					if (opencl) {
						wc.setAttribute("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", "exe.opencl");
					}
					launch[0] = wc.launch("profile", new NullProgressMonitor());
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			launcher.start();
			while (launcher.isAlive()) {
				if (!display.readAndDispatch()) {
					Thread.sleep(20);
				}
			}
			System.out.println("CHECK launch: " + (launch[0] == null ? "failed" : launch[0].getClass().getSimpleName()));
			// the view is opened once the profiler has merged the run's second pass
			long end = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < end && !Long.valueOf(2).equals(query((GdbLaunch) launch[0], (tracker, rm) -> {
				VMIProfileStatsDescriptor stats = tracker.getService(IVDBProfiler.class).getStatsInfo();
				rm.setData(stats == null ? 0 : stats.getNodes());
				rm.done();
			}))) {
				if (!display.readAndDispatch()) {
					Thread.sleep(100);
				}
			}
			IViewPart view = page.showView("com.zalrato.vdt.dsf.vdb.ui.profile");
			Table table = ((TableViewer) field(view, "fViewer")).getTable();
			Text stats = (Text) field(view, "statsText");
			// the Debug view activated the launch or the context it stopped at again as its session went on: no click is needed
			end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end && (table.getItemCount() == 0 || !stats.getText().contains(opencl ? "4000" : "1500"))) {
				if (!display.readAndDispatch()) {
					Thread.sleep(20);
				}
			}
			for (TableItem item : table.getItems()) {
				StringBuilder row = new StringBuilder("CHECK row:");
				for (int i = 0; i < table.getColumnCount(); i++) {
					row.append(" [").append(table.getColumn(i).getText()).append("=").append(item.getText(i)).append("]");
				}
				System.out.println(row);
			}
			System.out.println("CHECK stats:\n" + stats.getText() + "\nEND stats");
			launch[0].terminate();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			PlatformUI.getWorkbench().close();
		}
	}
}
