/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

public enum ParserLanguage {
	C, CPP
}
