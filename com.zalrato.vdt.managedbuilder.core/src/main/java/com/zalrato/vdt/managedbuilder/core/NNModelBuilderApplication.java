/*
 * Runs NNModelBuilder.start0 with the application's command-line arguments and a handler whose
 * console is the standard streams, then saves the workspace so that the project it made is there
 * when the workbench next opens it.
 */
package com.zalrato.vdt.managedbuilder.core;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.internal.core.SystemBuildConsole;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class NNModelBuilderApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		AbstractProcessHandler handler = new AbstractProcessHandler(new NullProgressMonitor(), new SystemBuildConsole()) {
			@Override
			public void handleProcessConsole(String content, boolean isStream) {
				System.out.println(content);
			}
		};
		try {
			return new NNModelBuilder().start0(context, args, handler);
		} finally {
			ResourcesPlugin.getWorkspace().save(true, null);
		}
	}

	public void stop() {
	}
}
