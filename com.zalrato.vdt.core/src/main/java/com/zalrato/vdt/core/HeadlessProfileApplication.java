/*
 * Equinox application that profiles a workspace project's executable without a user interface:
 * the command-line arguments go to HeadlessProfileProcess, which launches it.
 */
package com.zalrato.vdt.core;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class HeadlessProfileApplication implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		HeadlessProfileProcess process = new HeadlessProfileProcess(args);
		return process.getStatus() == 0 ? process.StartProfile() : HeadlessProfileProcess.ERROR;
	}

	@Override
	public void stop() {
	}
}
