/* Stand-in for Eclipse CDT DSF's command result interface, written from this project's callers. */
package org.eclipse.cdt.dsf.debug.service.command;

public interface ICommandResult {
}
