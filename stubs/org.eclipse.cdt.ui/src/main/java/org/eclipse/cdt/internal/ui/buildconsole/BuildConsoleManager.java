/* Stand-in for Eclipse CDT's build console manager (org.eclipse.cdt.internal.ui.buildconsole), written from this project's callers. */
package org.eclipse.cdt.internal.ui.buildconsole;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.ConsoleOutputStream;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.cdt.ui.IBuildConsoleManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IOConsoleOutputStream;
import org.eclipse.ui.console.MessageConsole;


/**
 * One message console per project in the workbench's console view; output and information go
 * to one stream, errors to a red one.
 */
public class BuildConsoleManager implements IBuildConsoleManager {

	private Map<IProject, IConsole> consoles = new HashMap<IProject, IConsole>();

	@Override
	public synchronized IConsole getConsole(IProject project) {
		IConsole console = consoles.get(project);
		if (console == null) {
			console = new BuildConsole(project);
			consoles.put(project, console);
		}
		return console;
	}

	private static class StreamAdapter extends ConsoleOutputStream {
		private final IOConsoleOutputStream stream;

		StreamAdapter(IOConsoleOutputStream stream) {
			this.stream = stream;
		}

		@Override
		public void write(int b) throws IOException {
			stream.write(b);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			stream.write(b, off, len);
		}
	}

	private static class BuildConsole implements IConsole {
		private final MessageConsole console;
		private final ConsoleOutputStream out;
		private final ConsoleOutputStream err;

		BuildConsole(IProject project) {
			console = new MessageConsole("CDT Build Console [" + (project == null ? "" : project.getName()) + "]", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			ConsolePlugin.getDefault().getConsoleManager().addConsoles(new org.eclipse.ui.console.IConsole[] { console });
			out = new StreamAdapter(console.newOutputStream());
			final IOConsoleOutputStream errStream = console.newOutputStream();
			Display display = Display.getDefault();
			display.syncExec(() -> errStream.setColor(display.getSystemColor(SWT.COLOR_RED)));
			err = new StreamAdapter(errStream);
		}

		@Override
		public void start(IProject project) {
			console.clearConsole();
			ConsolePlugin.getDefault().getConsoleManager().showConsoleView(console);
		}

		@Override
		public ConsoleOutputStream getOutputStream() {
			return out;
		}

		@Override
		public ConsoleOutputStream getInfoStream() {
			// Information goes to the plain output stream in this stub, whereas CDT's build
			// console gives information its own stream and colour.
			return out;
		}

		@Override
		public ConsoleOutputStream getErrorStream() {
			return err;
		}
	}
}
