/* Stand-in for Eclipse CDT DSF-GDB's MI back end interface, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.cdt.dsf.gdb.service.SessionType;
import org.eclipse.cdt.dsf.service.IDsfService;

/** The debugger the session talks to: the streams of its MI channel and how it was started. */
public interface IMIBackend extends IDsfService {
	InputStream getMIInputStream();

	OutputStream getMIOutputStream();

	SessionType getSessionType();

	boolean getIsAttachSession();
}
