/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * The syntax tree of a source file.
 */
public interface IASTTranslationUnit extends IASTNode {
	IASTDeclaration[] getDeclarations();

	IASTPreprocessorIncludeStatement[] getIncludeDirectives();

	String getFilePath();
}
