/*
 * Declares the single entry point that turns a parsed network translation unit into a model,
 * steered by string options.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.dom.INNASTTranslationUnit;

import java.util.HashMap;

public interface INNModelGenerator {
	/**
	 * This method is called once, to process the translation unit.
	 * 
	 * @return true if the translation unit was processed successfully.
	 */
	public boolean Process(INNASTTranslationUnit ast, HashMap<String, String> options);
}
