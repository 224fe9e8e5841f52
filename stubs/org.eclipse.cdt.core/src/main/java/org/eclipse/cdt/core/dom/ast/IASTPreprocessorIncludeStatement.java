/* Stand-in for Eclipse CDT core (C parser), written from this project's callers. */
package org.eclipse.cdt.core.dom.ast;

/**
 * An #include directive.
 */
public interface IASTPreprocessorIncludeStatement extends IASTNode {
	/** The name of the included file as written between the quotes or angle brackets. */
	IASTName getName();

	boolean isSystemInclude();
}
