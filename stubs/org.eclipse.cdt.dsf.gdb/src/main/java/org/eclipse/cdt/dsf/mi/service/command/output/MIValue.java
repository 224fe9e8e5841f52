/* Stand-in for Eclipse CDT DSF-GDB's MI value, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.output;

/** A value of GDB/MI output: a constant, a tuple or a list. */
public abstract class MIValue {
}
