/* Stand-in for Eclipse CDT DSF's event listener, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service.command;

public interface IEventListener {
	void eventReceived(Object output);
}
