/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * A name in the syntax tree.
 */
public interface IASTName extends IASTNode {
	char[] getSimpleID();
}
