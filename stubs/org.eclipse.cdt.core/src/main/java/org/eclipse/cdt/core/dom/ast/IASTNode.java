/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * A node of the syntax tree.
 */
public interface IASTNode {
	IASTFileLocation getFileLocation();

	String getRawSignature();
}
