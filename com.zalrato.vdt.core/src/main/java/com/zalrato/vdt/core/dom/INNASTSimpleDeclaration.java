/*
 * A declaration of one or more declarators, such as a layer function's prototype.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTSimpleDeclaration extends INNASTDeclaration {
	public INNASTDeclarator[] getDeclarators();

	public void addDeclarator(INNASTDeclarator declarator);
}
