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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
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
		if (dlg.open() == Window.OK) {
			String exec = dlg.getExecutable();
			String outbg = dlg.getOutBG();
			String target = dlg.getTarget();
			String args = dlg.getArgs();
			String wd = dlg.getWD();
			// Each setting is passed as one argument, so a value that contains a space stays whole.
			// Only the extra arguments are split on single spaces. For example, target t, program p,
			// output o, wd w and empty args give 8 tokens, because empty args add nothing.
			List<String> argv = new ArrayList<String>(Arrays.asList("-vcfg", target, "-prog", exec, "-output", outbg, "-wd", wd));
			if (args.length() > 0) argv.addAll(Arrays.asList(args.split(" ")));
			final HeadlessGraphBinaryProcess process = new HeadlessGraphBinaryProcess(argv.toArray(new String[0]));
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
								Object result = process.start0(monitor);
								if (monitor.isCanceled())
									throw new InterruptedException();
								if (!HeadlessGraphBinaryProcess.OK.equals(result))
									throw new InvocationTargetException(new Exception("the console shows why"));
							}
						});
					} catch (Exception e) {
						// Failures, including a cancel signalled by InterruptedException, are printed
						// and reported to the user, and the action then returns normally.
						e.printStackTrace();
						Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
						MessageDialog.openError(VDTUIPlugin.getShell(), "Graph Binary", e instanceof InterruptedException ? "The run was cancelled." : "The run failed: " + cause.getMessage());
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
