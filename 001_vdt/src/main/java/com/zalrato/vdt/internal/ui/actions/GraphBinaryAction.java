/*
 * Asks the user for graph-binary settings, builds a command line from them and runs a
 * HeadlessGraphBinaryProcess. The process is started only when its status is 0. It runs under a
 * progress dialog when a display exists, or directly with a NullProgressMonitor otherwise. The
 * other delegate methods are empty.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.core.HeadlessGraphBinaryProcess;
import com.zalrato.vdt.ui.GraphBinaryDialog;
import com.zalrato.vdt.ui.VDTUIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class GraphBinaryAction implements IWorkbenchWindowActionDelegate {

	@Override
	public void run(IAction action) {
		final GraphBinaryDialog dlg = new GraphBinaryDialog(VDTUIPlugin.getShell());
		String vdt_env = "";
		if (dlg.open() == Window.OK) {
			String exec = dlg.getExecutable();
			String outbg = dlg.getOutBG();
			String target = dlg.getTarget();
			String args = dlg.getArgs();
			String wd = dlg.getWD();
			// The string is split on single spaces, so a value that contains a space becomes
			// several arguments. For example, target t, program p, output o, wd w and empty args
			// give "-vcfg t -prog p -output o -wd w ", which splits into 8 tokens because split
			// drops the trailing empty string.
			vdt_env = String.format("-vcfg %s -prog %s -output %s -wd %s %s", target, exec, outbg, wd, args);
			final HeadlessGraphBinaryProcess process = new HeadlessGraphBinaryProcess(vdt_env.split(" "));
			// A nonzero status from the constructor means the process is never started.
			if (process.getStatus() == 0) {
				if (Display.getDefault() != null) {
					ProgressMonitorDialog dialog = new ProgressMonitorDialog(VDTUIPlugin.getShell());
					try {
						// Forking with true lets the process run off the UI thread, and the second
						// true lets the user cancel through the monitor.
						dialog.run(true, true, new IRunnableWithProgress() {
							@Override
							public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
								process.start0(monitor);
							}
						});
					} catch (Exception e) {
						// Failures, including a cancel signalled by InterruptedException, are only
						// printed, and the action returns normally.
						e.printStackTrace();
					}
				} else {
					process.start0(new NullProgressMonitor());
				}
			}
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(IWorkbenchWindow window) {

	}

}
