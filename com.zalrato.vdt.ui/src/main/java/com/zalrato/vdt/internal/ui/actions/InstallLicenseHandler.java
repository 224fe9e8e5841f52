/*
 * Opens the workbench About dialog on the active shell whenever this command runs.
 */
package com.zalrato.vdt.internal.ui.actions;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.internal.dialogs.AboutDialog;

public class InstallLicenseHandler extends AbstractHandler {
	
	/**
	 * @throws ExecutionException 
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		// getActiveShellChecked throws ExecutionException when the event has no active shell, so
		// the dialog is never opened without a parent.
		new AboutDialog(HandlerUtil.getActiveShellChecked(event)).open();
		return null;
	}

}
