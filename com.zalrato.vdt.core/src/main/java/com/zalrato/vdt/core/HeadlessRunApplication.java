/*
 * Equinox application that runs a workspace project's executable on the simulator without a user
 * interface: the command-line arguments go to HeadlessRunProcess, and the program's output is
 * written to the standard output.
 */
package com.zalrato.vdt.core;

import java.io.IOException;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.internal.core.SystemBuildConsole;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class HeadlessRunApplication implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		AbstractProcessHandler handler = new AbstractProcessHandler(new NullProgressMonitor(), new SystemBuildConsole()) {
			@Override
			public void handleProcessConsole(String content, boolean isStream) {
				try {
					console.getOutputStream().write((content + System.lineSeparator()).getBytes());
				} catch (IOException | CoreException e) {
					System.out.println(content);
				}
			}
		};
		return new HeadlessRunProcess(args).StartProgram(handler);
	}

	@Override
	public void stop() {
	}
}
