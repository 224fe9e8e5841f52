/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

/**
 * Receives the parser's trace messages.
 */
public interface IParserLogService {
	void traceLog(String message);

	boolean isTracing();
}
