/* Stand-in for Eclipse CDT DSF-GDB's launch configuration constants, written from this project's callers. */
package org.eclipse.cdt.dsf.gdb;

public class IGDBLaunchConfigurationConstants {
	public static final String ATTR_DEBUGGER_REVERSE = "org.eclipse.cdt.dsf.gdb.REVERSE"; //$NON-NLS-1$

	/** The host of the debugger's MI connection. */
	public static final String ATTR_HOST = "org.eclipse.cdt.dsf.gdb.HOST"; //$NON-NLS-1$

	public static final boolean DEBUGGER_VDB_STOP_AT_MAIN_DEFAULT = false;
}
