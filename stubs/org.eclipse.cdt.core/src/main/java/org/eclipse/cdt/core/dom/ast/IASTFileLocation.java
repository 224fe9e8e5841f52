/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * Where a node is in its file.
 */
public interface IASTFileLocation {
	String getFileName();

	int getNodeOffset();

	int getNodeLength();
}
