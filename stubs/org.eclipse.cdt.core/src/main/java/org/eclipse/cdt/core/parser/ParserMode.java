/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

public enum ParserMode {
	/** Top-level declarations only; function bodies are skipped. */
	QUICK_PARSE,
	COMPLETE_PARSE
}
