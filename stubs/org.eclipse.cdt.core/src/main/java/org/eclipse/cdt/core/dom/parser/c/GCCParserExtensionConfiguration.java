/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.parser.c;

/**
 * The GNU C extensions the parser accepts.
 */
public class GCCParserExtensionConfiguration {
	public boolean supportStatementsInExpressions() {
		return true;
	}
}
