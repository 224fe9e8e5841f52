/*
 * Opens the licence install and query dialog from its command.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.internal.ui.InstallLicenseDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

public class InstallLicenseDialogHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// getActiveShellChecked throws ExecutionException when the event has no active shell, so
		// no dialog opens then; the handler always returns null as its command result.
		new InstallLicenseDialog(HandlerUtil.getActiveShellChecked(event)).open();
		return null;
	}
}
