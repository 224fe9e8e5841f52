/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * A top-level declaration.
 */
public interface IASTDeclaration extends IASTNode {
}
