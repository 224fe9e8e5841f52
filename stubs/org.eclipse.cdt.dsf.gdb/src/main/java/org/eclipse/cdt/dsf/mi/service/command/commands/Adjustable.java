/* Stand-in for Eclipse CDT DSF-GDB's adjustable command argument, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

public interface Adjustable {
	String getValue();

	String getAdjustedValue();
}
