/* Stand-in for Eclipse CDT DSF-GDB's MI-backed DSF event, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.events;

/** A DSF event that a service made from an MI event. */
public interface IMIDMEvent {
	Object getMIEvent();
}
