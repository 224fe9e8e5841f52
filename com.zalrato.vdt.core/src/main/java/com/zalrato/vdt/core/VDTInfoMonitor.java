/*
 * Reports the messages of model parsing and conversion to a console, counting the errors and
 * warnings since the last reset. One instance is shared by the whole plug-in.
 */
package com.zalrato.vdt.core;

import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.runtime.CoreException;

public class VDTInfoMonitor {

	public enum InfoType {
		NONE, WARNING, ERROR
	}

	private static VDTInfoMonitor fInstance;

	private IConsole fConsole;
	private int fErrors;
	private int fWarnings;

	public static synchronized VDTInfoMonitor getInstance() {
		if (fInstance == null)
			fInstance = new VDTInfoMonitor();
		return fInstance;
	}

	/**
	 * Messages go to this console from now on; without one they go to the standard output and
	 * error streams.
	 */
	public synchronized void setConsole(IConsole console) {
		fConsole = console;
	}

	public synchronized void ResetCounter() {
		fErrors = 0;
		fWarnings = 0;
	}

	public synchronized int getErrors() {
		return fErrors;
	}

	public synchronized int getWarnings() {
		return fWarnings;
	}

	/**
	 * Prints a message: args[0] is a format that the other arguments fill; a message given alone
	 * is printed as it is. Errors go to the error stream, the others to the output stream.
	 */
	public synchronized void printMessage(InfoType type, Object... args) {
		if (args == null || args.length == 0)
			return;
		String text = args.length == 1 ? String.valueOf(args[0])
				: String.format(String.valueOf(args[0]), java.util.Arrays.copyOfRange(args, 1, args.length));
		if (type == InfoType.ERROR)
			fErrors++;
		else if (type == InfoType.WARNING)
			fWarnings++;
		try {
			OutputStream out;
			if (fConsole != null)
				out = type == InfoType.ERROR ? fConsole.getErrorStream() : fConsole.getOutputStream();
			else
				out = type == InfoType.ERROR ? System.err : System.out;
			out.write(text.getBytes());
			out.flush();
		} catch (IOException | CoreException e) {
			System.err.print(text);
		}
	}

	public void printError(Object... args) {
		printMessage(InfoType.ERROR, args);
	}

	public void printWarning(Object... args) {
		printMessage(InfoType.WARNING, args);
	}

	public void printNone(Object... args) {
		printMessage(InfoType.NONE, args);
	}
}
