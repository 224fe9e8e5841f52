package com.zalrato.vdt.dsf.vdb.check;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

import com.zalrato.vdt.runtime.CheckApplication;

/**
 * Runs inside the assembled workbench (packed into a bundle by VdbProfileTest). Arguments: the
 * program description, the vlog file, then the checks: "headless" launches the configuration in
 * mode HeadlessProfile and prints the vlog file; "view" opens the Profile view, launches in profile
 * mode with the Debug view open and prints the view's rows and statistics once profiling has
 * finished.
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
		checkView(display, args[0]);
	}

	private static ILaunchConfigurationWorkingCopy configuration(String program, String name) throws Exception {
		ILaunchConfigurationType type = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(TYPE);
		ILaunchConfigurationWorkingCopy wc = type.newInstance(null, name);
		wc.setAttribute("org.eclipse.cdt.launch.PROGRAM_NAME", program);
		wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", "0");
		return wc;
	}

	private static void checkView(Display display, String program) {
		try {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			IViewPart view = page.showView("com.zalrato.vdt.dsf.vdb.ui.profile");
			ILaunch[] launch = new ILaunch[1];
			Thread launcher = new Thread(() -> {
				try {
					launch[0] = configuration(program, "profile").launch("profile", new NullProgressMonitor());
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
			page.showView(IDebugUIConstants.ID_DEBUG_VIEW);
			page.activate(view);
			Table table = ((TableViewer) field(view, "fViewer")).getTable();
			Text stats = (Text) field(view, "statsText");
			// the Debug view selects the launch as its session stops and resumes: no click is needed
			long end = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < end && (table.getItemCount() == 0 || !stats.getText().contains("1500"))) {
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
