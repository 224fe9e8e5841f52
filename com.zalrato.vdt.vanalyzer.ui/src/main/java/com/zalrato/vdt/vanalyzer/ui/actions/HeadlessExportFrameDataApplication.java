/*
 * Headless application that exports the frame data of a VPD report to CSV: it hands the
 * command-line arguments to HeadlessExportFrameDataProcess and returns its exit code.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.internal.ui.preference.VAnalyzerMessages;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class HeadlessExportFrameDataApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		try {
			return new HeadlessExportFrameDataProcess(args).start();
		} catch (Exception e) {
			// argument errors are already printed and throw with no message
			if (e.getMessage() != null)
				System.err.println(VAnalyzerMessages.Error_token + e.getMessage());
			return HeadlessExportFrameDataProcess.ERROR;
		}
	}

	public void stop() {
	}
}
