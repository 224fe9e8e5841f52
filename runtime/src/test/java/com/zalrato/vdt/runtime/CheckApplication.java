package com.zalrato.vdt.runtime;

import java.lang.reflect.Field;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * The check applications that Workbench.check packs into a bundle (this class goes into each):
 * starts a workbench and, once it is up, runs each argument as a check, printing one
 * "CHECK name: result" line for each, and closes the workbench.
 */
public abstract class CheckApplication implements IApplication {

	protected String[] args;

	@Override
	public Object start(IApplicationContext context) throws Exception {
		args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		Display display = PlatformUI.createDisplay();
		PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
			@Override
			public String getInitialWindowPerspectiveId() {
				return perspective();
			}

			@Override
			public void postStartup() {
				display.asyncExec(() -> started(display));
			}
		});
		display.dispose();
		return EXIT_OK;
	}

	@Override
	public void stop() {
	}

	protected String perspective() {
		return "org.eclipse.ui.resourcePerspective";
	}

	protected void started(Display display) {
		for (String check : args) {
			String result;
			try {
				result = run(check);
			} catch (Throwable t) {
				t.printStackTrace(System.out);
				result = "failed with " + t;
			}
			System.out.println("CHECK " + check + ": " + result);
		}
		PlatformUI.getWorkbench().close();
	}

	protected String run(String check) throws Exception {
		return "unknown check";
	}

	protected static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	protected static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}
}
