/*
 * Runs NNModelBuilder.start0 with the application's command-line arguments, then saves the
 * workspace so that the project it made is there when the workbench next opens it.
 */
package com.zalrato.vdt.managedbuilder.core;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class NNModelBuilderApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		try {
			return new NNModelBuilder().start0(context, args, null);
		} finally {
			ResourcesPlugin.getWorkspace().save(true, null);
		}
	}

	public void stop() {
	}
}
