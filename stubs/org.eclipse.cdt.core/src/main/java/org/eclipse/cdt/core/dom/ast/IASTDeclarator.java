/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * The declarator of a declaration: the declared name.
 */
public interface IASTDeclarator extends IASTNode {
	IASTName getName();
}
