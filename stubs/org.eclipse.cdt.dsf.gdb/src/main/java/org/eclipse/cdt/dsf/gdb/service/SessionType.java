/* Stand-in for Eclipse CDT DSF-GDB's session type, written from this project's callers. */
package org.eclipse.cdt.dsf.gdb.service;

public enum SessionType {
	LOCAL, REMOTE, CORE
}
