/* Stand-in for Eclipse CDT DSF-GDB's GDB 7.0 control (with the members the project's subclass reaches), written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.service.command;

import java.util.Hashtable;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControl;
import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.gdb.internal.GdbPlugin;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.mi.service.IMIBackend;
import org.eclipse.cdt.dsf.mi.service.IMICommandControl;
import org.eclipse.cdt.dsf.mi.service.command.AbstractMIControl;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.mi.service.command.MIControlDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.osgi.framework.BundleContext;

/**
 * The command control of a session: talks MI over the back end's streams and, when started,
 * runs the program (subclasses change how).
 */
public class GDBControl_7_0 extends AbstractMIControl implements IGDBControl {

	protected final ILaunchConfiguration fLaunchConfiguration;
	protected final CommandFactory fCommandFactory;
	protected IMIBackend fMIBackend;
	protected MIControlDMContext fControlDmc;

	public GDBControl_7_0(DsfSession session, ILaunchConfiguration config, CommandFactory factory) {
		super(session);
		fLaunchConfiguration = config;
		fCommandFactory = factory;
		fControlDmc = new MIControlDMContext(session.getId(), getId());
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
				fMIBackend = getServicesTracker().getService(IMIBackend.class);
				startCommandProcessing(fMIBackend.getMIInputStream(), fMIBackend.getMIOutputStream());
				register(new String[] { ICommandControl.class.getName(), ICommandControlService.class.getName(),
						IMICommandControl.class.getName(), AbstractMIControl.class.getName(), IGDBControl.class.getName() },
						new Hashtable<String, String>());
				requestMonitor.done();
			}
		});
	}

	@Override
	public void shutdown(RequestMonitor requestMonitor) {
		stopCommandProcessing();
		unregister();
		super.shutdown(requestMonitor);
	}

	public String getId() {
		return "gdb[" + getSession().getId() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public MIControlDMContext getContext() {
		return fControlDmc;
	}

	public CommandFactory getCommandFactory() {
		return fCommandFactory;
	}

	/** Starts the program of the launch. */
	public void start(GdbLaunch launch, RequestMonitor requestMonitor) {
		startOrRestart(launch, false, requestMonitor);
	}

	/**
	 * Unlike the library, which runs a sequence of setup steps before starting the program, this
	 * stub ignores both the launch and the restart flag and only queues -exec-run.
	 */
	protected void startOrRestart(GdbLaunch launch, boolean restart, RequestMonitor requestMonitor) {
		queueCommand(new MICommand<MIInfo>(fControlDmc, "-exec-run"), new DataRequestMonitor<MIInfo>(getExecutor(), requestMonitor)); //$NON-NLS-1$
	}
}
