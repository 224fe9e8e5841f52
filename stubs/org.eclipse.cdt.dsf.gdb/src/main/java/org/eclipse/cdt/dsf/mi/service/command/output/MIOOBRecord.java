/* Stand-in for Eclipse CDT DSF-GDB's MI out-of-band record, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** An asynchronous record or a stream record of GDB/MI output. */
public abstract class MIOOBRecord {
}
