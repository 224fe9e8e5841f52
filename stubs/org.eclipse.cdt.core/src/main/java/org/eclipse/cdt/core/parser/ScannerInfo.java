/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

/**
 * Macros and include paths given to the preprocessor.
 */
public class ScannerInfo {
}
