/*
 * Keeps the one "VDT" message console that the graphics tools report to. getInstance creates the
 * manager on first use and looks the console up by name, making it when it is absent; messages go
 * to its normal stream and errors to a red stream.
 */
package com.zalrato.vdt.graphics.ui;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class VDTConsoleManager
{
	public static final String CONSOLE_NAME = "VDT"; //$NON-NLS-1$

	private static VDTConsoleManager instance = null;

	private MessageConsole console;
	private MessageConsoleStream messageStream;
	private MessageConsoleStream errorStream;

	public static synchronized VDTConsoleManager getInstance()
	{
		if (instance == null)
		{
			instance = new VDTConsoleManager();
		}
		instance.findConsole();
		return instance;
	}

	private void findConsole()
	{
		IConsole[] existing = ConsolePlugin.getDefault().getConsoleManager().getConsoles();
		for (IConsole c : existing)
		{
			if (c == console)
			{
				return;
			}
		}
		console = new MessageConsole(CONSOLE_NAME, null);
		ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { console });
		messageStream = console.newMessageStream();
		errorStream = console.newMessageStream();
		final MessageConsoleStream err = errorStream;
		Display display = Display.getDefault();
		display.syncExec(() -> err.setColor(display.getSystemColor(SWT.COLOR_RED)));
	}

	public MessageConsole getConsole()
	{
		return console;
	}

	public void appendMessage(String msg)
	{
		write(messageStream, msg);
	}

	public void appendError(String msg)
	{
		write(errorStream, msg);
	}

	private void write(MessageConsoleStream stream, String msg)
	{
		try
		{
			stream.write(msg);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
