/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

/**
 * A log service that drops every message.
 */
public class NullLogService implements IParserLogService {
	public void traceLog(String message) {
	}

	public boolean isTracing() {
		return false;
	}
}
