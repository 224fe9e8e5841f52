/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.parser.c;

/**
 * The GNU C extensions the preprocessor accepts.
 */
public class GCCScannerExtensionConfiguration {
	private static final GCCScannerExtensionConfiguration INSTANCE = new GCCScannerExtensionConfiguration();

	public static GCCScannerExtensionConfiguration getInstance() {
		return INSTANCE;
	}
}
