/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

import java.util.Collections;
import java.util.Map;

/**
 * Macros and include paths given to the preprocessor.
 */
public class ScannerInfo {
	private final Map<String, String> definedSymbols;
	private final String[] includePaths;

	public ScannerInfo() {
		this(Collections.<String, String>emptyMap(), new String[0]);
	}

	public ScannerInfo(Map<String, String> definedSymbols, String[] includePaths) {
		this.definedSymbols = definedSymbols;
		this.includePaths = includePaths;
	}

	public Map<String, String> getDefinedSymbols() {
		return definedSymbols;
	}

	public String[] getIncludePaths() {
		return includePaths;
	}
}
