/*
 * Reads a model file into a network AST.
 */
package com.zalrato.vdt.core.dom;

public interface INNModelParser {
	/** The translation unit read from the model, or null when it could not be read. */
	public INNASTTranslationUnit parse() throws Exception;

	public void cancel();

	public boolean encounteredError();
}
