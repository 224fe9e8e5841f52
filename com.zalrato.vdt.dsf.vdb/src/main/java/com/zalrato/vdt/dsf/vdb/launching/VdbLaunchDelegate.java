/*
 * Launches an OpenVX (or OpenCL) application under the VDB debugger, for the launch configuration
 * type org.eclipse.cdt.launch.OpenVXApplicationLaunchType, in the modes debug, profile,
 * HeadlessProfile and GraphBinary. It starts the SDK's debugger on this machine (unless the
 * configuration names a remote one), connects to it at the configured host and port, creates the
 * session's services and starts the program. The headless modes run a profile (or debug) session
 * of their own and return when it has ended, after the debugger wrote its results.
 */
package com.zalrato.vdt.dsf.vdb.launching;

import com.zalrato.vdt.base.VdbAutoBreakHolder;
import com.zalrato.vdt.dsf.vdb.service.VDBGraph;
import com.zalrato.vdt.dsf.vdb.service.VDBOCLGPUProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBOCLProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.VDBRunControl;
import com.zalrato.vdt.dsf.vdb.service.VDBStack;
import com.zalrato.vdt.dsf.vdb.service.command.VDBCommandFactory;
import com.zalrato.vdt.dsf.vdb.service.command.VDBControl;
import com.zalrato.vdt.dsf.vdb.service.command.VDBOCLControl;
import com.zalrato.vdt.dsf.vdb.service.command.VDBOCLGPUControl;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.gdb.IGDBLaunchConfigurationConstants;
import org.eclipse.cdt.dsf.gdb.service.GDBBackend;
import org.eclipse.cdt.dsf.mi.service.MIBreakpointsManager;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.service.IDsfService;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

/**
 * launch runs in a fixed order: it picks or creates the VdbLaunch, sets the auto-break flag and
 * resolves host and port. It then starts the local debugger unless the configuration is remote,
 * starts the services, and in headless modes waits for the session to end.
 */
public class VdbLaunchDelegate extends LaunchConfigurationDelegate {

	private static final String PLUGIN_ID = "com.zalrato.vdt.dsf.vdb";

	/**
	 * Launch mode ids beside the platform's debug and profile; isHeadless treats these two as
	 * headless.
	 */
	public static final String MODE_HEADLESS_PROFILE = "HeadlessProfile";
	public static final String MODE_GRAPH_BINARY = "GraphBinary";

	private static final String ATTR_PROGRAM_NAME = "org.eclipse.cdt.launch.PROGRAM_NAME";
	private static final String ATTR_PROJECT_NAME = "org.eclipse.cdt.launch.PROJECT_ATTR";
	private static final String ATTR_WORKING_DIRECTORY = "org.eclipse.cdt.launch.WORKING_DIRECTORY";
	private static final String ATTR_BUILD_CONFIG = "org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR";
	/**
	 * Same keys as the VDB tab uses for the port and for stop on startup.
	 */
	private static final String ATTR_SOCKET_PORT = "org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT";
	private static final String ATTR_REMOTE = "org.eclipse.cdt.launch.VDB_DEBUGGER_REMOTE";
	private static final String ATTR_STOP_AT_MAIN = "org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_STOP_AT_MAIN";
	private static final String ATTR_PROFILE_LOG = "org.eclipse.cdt.launch.vdb.profilelog";
	/**
	 * Output path for the graph binary, read only when the launch is marked HeadlessGraphBinary.
	 */
	private static final String ATTR_OUTPUT_GB = "OutputGB";
	/**
	 * Used when the configuration has no port; it equals the tab's default.
	 */
	private static final String DEFAULT_PORT = "6060";

	// how long the debugger may take to open its port
	private static final long CONNECT_TIMEOUT = 20000;

	/** The headless modes launch a session of their own: the platform's plain launch holds the debugger. */
	@Override
	public ILaunch getLaunch(ILaunchConfiguration configuration, String mode) throws CoreException {
		if (isHeadless(mode)) {
			return null;
		}
		// In the non-headless modes, launch casts the ILaunch it receives back to VdbLaunch, so
		// this must stay a VdbLaunch; no source locator is set.
		return new VdbLaunch(configuration, mode, null);
	}

	/** A headless launch has nobody to ask whether to save or to go on. */
	@Override
	public boolean preLaunchCheck(ILaunchConfiguration configuration, String mode, IProgressMonitor monitor) throws CoreException {
		return isHeadless(mode) || super.preLaunchCheck(configuration, mode, monitor);
	}

	@Override
	public boolean finalLaunchCheck(ILaunchConfiguration configuration, String mode, IProgressMonitor monitor) throws CoreException {
		// As in preLaunchCheck, the headless modes skip the base check.
		return isHeadless(mode) || super.finalLaunchCheck(configuration, mode, monitor);
	}

	private static boolean isHeadless(String mode) {
		// Only these two exact strings count; "debug" and "profile" give false.
		return MODE_HEADLESS_PROFILE.equals(mode) || MODE_GRAPH_BINARY.equals(mode);
	}

	@Override
	public void launch(ILaunchConfiguration config, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
		boolean headless = isHeadless(mode);
		VdbLaunch vdbLaunch;
		// Each headless mode gets its own VdbLaunch in the plain profile or debug mode, marked by
		// an attribute the services read; the launch passed in is then the platform's plain one.
		if (MODE_HEADLESS_PROFILE.equals(mode)) {
			vdbLaunch = new VdbLaunch(config, ILaunchManager.PROFILE_MODE, null);
			vdbLaunch.setAttribute("HeadlessProfile", "YES");
			String vlog = config.getAttribute(ATTR_PROFILE_LOG, (String) null);
			// vlog is set only when the profile log attribute is present and non-empty.
			if (vlog != null && !vlog.isEmpty()) {
				vdbLaunch.setAttribute("vlog", vlog);
			}
		} else if (MODE_GRAPH_BINARY.equals(mode)) {
			vdbLaunch = new VdbLaunch(config, ILaunchManager.DEBUG_MODE, null);
			vdbLaunch.setAttribute("HeadlessGraphBinary", "YES");
		} else {
			// Non-headless modes use the launch created by getLaunch.
			vdbLaunch = (VdbLaunch) launch;
		}

		try {
			// One flag for the whole workbench, overwritten by every launch; a failing read counts
			// as no auto break.
			VdbAutoBreakHolder.getInstance().setAutoBreak(config.getAttribute(ATTR_STOP_AT_MAIN, false));
		} catch (CoreException e) {
			VdbAutoBreakHolder.getInstance().setAutoBreak(false);
		}

		String host = config.getAttribute(IGDBLaunchConfigurationConstants.ATTR_HOST, "");
		// An empty host means this machine, e.g. 127.0.0.1.
		if (host.isEmpty()) {
			host = InetAddress.getLoopbackAddress().getHostAddress();
		}
		// A bad port throws here, before any process starts.
		int port = getPort(config);

		IProcess debugger = null;
		// With a remote debugger no process is started, so debugger stays null and the failure
		// path has nothing to terminate.
		if (!config.getAttribute(ATTR_REMOTE, false)) {
			debugger = startDebugger(config, launch, vdbLaunch, port, headless);
		}
		try {
			startServices(vdbLaunch, config, host, port);
		} catch (CoreException e) {
			// On failure the session is shut down first, then a local debugger is terminated, and
			// then the error goes to the caller.
			vdbLaunch.shutdownSession(new RequestMonitor(vdbLaunch.getDsfExecutor(), null));
			if (debugger != null && debugger.canTerminate()) {
				debugger.terminate();
			}
			throw e;
		}

		// Headless launches return only once the session has ended; the others return as soon as
		// the program has started.
		if (headless) {
			// the results are written when the session ends
			DsfSession session = vdbLaunch.getSession();
			// Polls every 100 ms. Cancelling the monitor terminates the launch and stops the wait,
			// and an interrupt also stops the wait.
			while (DsfSession.isSessionActive(session.getId())) {
				if (monitor != null && monitor.isCanceled()) {
					vdbLaunch.terminate();
					break;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	/** The configured port; 0 takes a port that is free now. */
	private int getPort(ILaunchConfiguration config) throws CoreException {
		// The text is trimmed and defaults to "6060".
		String value = config.getAttribute(ATTR_SOCKET_PORT, DEFAULT_PORT).trim();
		int port;
		try {
			port = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			// E.g. "60a" fails the launch with this message.
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "Invalid debugger port: " + value));
		}
		if (port == 0) {
			// Port 0 binds a loopback socket on any free port and reads its number (say 53124).
			// The socket closes at the end of the try and that number goes to the debugger; the
			// port is known to be free only at that moment.
			try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = socket.getLocalPort();
			} catch (IOException e) {
				throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "No free port for the debugger", e));
			}
		}
		return port;
	}

	/** Starts the SDK's debugger (cmdtools/vdb/vdb.jar) with this JVM, listening on the port. */
	private IProcess startDebugger(ILaunchConfiguration config, ILaunch launch, VdbLaunch vdbLaunch, int port, boolean headless)
			throws CoreException {
		String vipHome = System.getenv("VIVANTE_VIP_HOME");
		// VIVANTE_VIP_HOME must be set and must hold cmdtools/vdb/vdb.jar, or nothing is started.
		if (vipHome == null || vipHome.isEmpty()) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "VIVANTE_VIP_HOME is not set."));
		}
		File debuggerJar = new File(new File(vipHome, "cmdtools/vdb"), "vdb.jar");
		if (!debuggerJar.isFile()) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "The debugger is not found: " + debuggerJar));
		}
		File workingDir = getWorkingDirectory(config);
		List<String> cmd = new ArrayList<String>();
		// Runs the debugger with the java launcher of the JVM running the workbench.
		cmd.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
		cmd.add("-jar");
		cmd.add(debuggerJar.getPath());
		cmd.add("--port");
		cmd.add(Integer.toString(port));
		cmd.add("--program");
		// getProgram throws for a program that does not exist, so the debugger never starts
		// without one.
		cmd.add(getProgram(config, workingDir).getPath());
		cmd.add("--mode");
		// The VdbLaunch's own mode, so a HeadlessProfile launch passes "profile" and a GraphBinary
		// launch passes "debug".
		cmd.add(vdbLaunch.getLaunchMode());
		if ("YES".equals(vdbLaunch.getAttribute("HeadlessGraphBinary"))) {
			String output = config.getAttribute(ATTR_OUTPUT_GB, "");
			// --graph-binary is passed only when OutputGB is non-empty.
			if (!output.isEmpty()) {
				cmd.add("--graph-binary");
				cmd.add(output);
			}
		}
		// a debug launch ends with the program's run, as a headless one does; a profile launch's
		// session stays for the Profile view
		if (headless || ILaunchManager.DEBUG_MODE.equals(vdbLaunch.getLaunchMode())) {
			cmd.add("--exit-at-end");
		}
		// The process is added to the launch passed in, which in headless modes is the platform's
		// launch rather than vdbLaunch.
		Process process = DebugPlugin.exec(cmd.toArray(new String[cmd.size()]), workingDir);
		return DebugPlugin.newProcess(launch, process, "VDB");
	}

	private File getWorkingDirectory(ILaunchConfiguration config) throws CoreException {
		// Order: the configured working directory if it is an existing directory, else the
		// project's location, else the workbench's current directory.
		String dir = config.getAttribute(ATTR_WORKING_DIRECTORY, "");
		if (!dir.isEmpty() && new File(dir).isDirectory()) {
			return new File(dir);
		}
		IProject project = getProject(config);
		if (project != null && project.getLocation() != null) {
			return project.getLocation().toFile();
		}
		return new File(System.getProperty("user.dir"));
	}

	private IProject getProject(ILaunchConfiguration config) throws CoreException {
		String name = config.getAttribute(ATTR_PROJECT_NAME, "");
		// Null for an empty name or for a project that does not exist, so callers fall back to
		// other folders.
		if (name.isEmpty()) {
			return null;
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		return project.exists() ? project : null;
	}

	/** The program, relative to the project (or the working directory) unless absolute. */
	private File getProgram(ILaunchConfiguration config, File workingDir) throws CoreException {
		String name = config.getAttribute(ATTR_PROGRAM_NAME, "");
		if (name.isEmpty()) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "No program is specified."));
		}
		File program = new File(name);
		// A relative name is resolved against the project's location, else against the working
		// directory; e.g. "Debug/app" in a project at /ws/p gives /ws/p/Debug/app.
		if (!program.isAbsolute()) {
			IProject project = getProject(config);
			File base = project != null && project.getLocation() != null ? project.getLocation().toFile() : workingDir;
			program = new File(base, name);
		}
		// The check runs after resolving, so the message shows the full path that was tried.
		if (!program.exists()) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "The program does not exist: " + program));
		}
		return program;
	}

	/**
	 * Creates the session's services in order (connection, command control, graph, run control,
	 * stack, breakpoints, the profiler when profiling), then starts the program. Waits until started.
	 */
	private void startServices(final VdbLaunch launch, ILaunchConfiguration config, String host, int port) throws CoreException {
		final DsfSession session = launch.getSession();
		final DsfExecutor executor = launch.getDsfExecutor();
		// The build configuration id is matched lowercased, by substring. An id containing
		// "opencl" selects the OpenCL control, and one containing both "opencl" and "gpu" selects
		// the GPU one; "gpu" alone selects the plain control.
		String buildConfig = config.getAttribute(ATTR_BUILD_CONFIG, "").toLowerCase();
		boolean opencl = buildConfig.contains("opencl");
		boolean gpu = opencl && buildConfig.contains("gpu");
		// Taken from the VdbLaunch's mode, so a HeadlessProfile launch also gets a profiler.
		boolean profile = ILaunchManager.PROFILE_MODE.equals(launch.getLaunchMode());

		VDBCommandFactory factory = new VDBCommandFactory();
		final VDBControl control = gpu ? new VDBOCLGPUControl(session, config, factory)
				: opencl ? new VDBOCLControl(session, config, factory) : new VDBControl(session, config, factory);
		// The list order is the start order: each service is added only after the one before it
		// has finished, so later services can rely on earlier ones.
		final List<IDsfService> services = new ArrayList<IDsfService>();
		services.add(new GDBBackend(session, config, host, port, CONNECT_TIMEOUT));
		services.add(control);
		services.add(new VDBGraph(session));
		services.add(new VDBRunControl(session));
		services.add(new VDBStack(session));
		services.add(new MIBreakpointsManager(session));
		if (profile) {
			// The profiler type follows the same choice as the control.
			services.add(gpu ? new VDBOCLGPUProfiler(session) : opencl ? new VDBOCLProfiler(session) : new VDBProfiler(session));
		}

		final CountDownLatch started = new CountDownLatch(1);
		// handleCompleted runs on the executor thread for success and failure alike; the latch and
		// this one-element array hand its status to the thread waiting below.
		final IStatus[] result = new IStatus[1];
		final RequestMonitor done = new RequestMonitor(executor, null) {
			@Override
			protected void handleCompleted() {
				result[0] = getStatus();
				started.countDown();
			}
		};
		// Sequence runs the steps one after another on the executor, each starting when the
		// previous step's monitor is done; a failing step ends the sequence with that error.
		executor.execute(new Sequence(executor, done) {
			@Override
			public Step[] getSteps() {
				List<Step> steps = new ArrayList<Step>();
				for (final IDsfService service : services) {
					steps.add(new Step() {
						@Override
						public void execute(RequestMonitor rm) {
							launch.addService(service, rm);
						}
					});
				}
				// The last step starts the program only after every service has been added.
				steps.add(new Step() {
					@Override
					public void execute(RequestMonitor rm) {
						launch.initializeControl();
						control.start(launch, rm);
					}
				});
				return steps.toArray(new Step[steps.size()]);
			}
		});
		try {
			// Waits at most twice the connect timeout, 40000 ms; on timeout the launch fails with
			// this message.
			if (!started.await(CONNECT_TIMEOUT * 2, TimeUnit.MILLISECONDS)) {
				throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "The debugger session did not start."));
			}
		} catch (InterruptedException e) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "Interrupted while the debugger session started.", e));
		}
		// A failed step's status becomes the CoreException that launch catches to shut the session
		// down.
		if (!result[0].isOK()) {
			throw new CoreException(result[0]);
		}
	}
}
