/*
 * Opens the critical frames and kernels filter dialog from a view action without blocking the
 * workbench.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.internal.ui.FilterChartDialog;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Opens the non-blocking dialog for critical frames and kernels.
 */
public class FilterChartActionDelegate implements IViewActionDelegate {

	/**
	 * Constructor to create the action delegate
	 */
	public FilterChartActionDelegate() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		Shell shell = VAnalyzerUIPlugin.getShell();
		FilterChartDialog dialog = new FilterChartDialog(shell, "Critical Frames/Kernels");
		// With blocking off, open() returns at once, so the views stay usable while the dialog is
		// up.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 * org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * The view is not needed, because the dialog opens against the plugin's shell.
	 */
	public void init(IViewPart view) {
	}
}
