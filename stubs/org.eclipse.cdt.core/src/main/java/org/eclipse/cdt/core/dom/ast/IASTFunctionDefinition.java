/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * A function definition: a declarator followed by a body.
 */
public interface IASTFunctionDefinition extends IASTDeclaration {
	IASTFunctionDeclarator getDeclarator();
}
