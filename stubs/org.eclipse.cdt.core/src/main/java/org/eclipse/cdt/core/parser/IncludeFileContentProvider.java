/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.parser;

/**
 * Tells the preprocessor where included files come from.
 */
public class IncludeFileContentProvider {
	private static final IncludeFileContentProvider SAVED_FILES = new IncludeFileContentProvider();

	/** Included files are read as saved on disk. */
	public static IncludeFileContentProvider getSavedFilesProvider() {
		return SAVED_FILES;
	}
}
