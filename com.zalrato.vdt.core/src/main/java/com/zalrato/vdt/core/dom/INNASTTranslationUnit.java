/*
 * The root of the network AST: the declarations of the layer functions and the definition of the
 * network's main function.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTTranslationUnit extends INNASTDeclarationListOwner {
	public INNASTDeclaration[] getDeclarations();

	public INNName[] getDeclarations(INNBinding binding);

	/** The simple declaration whose first declarator has the name, or null. */
	public INNASTDeclaration getDeclaration(String functionID);

	/** The declarator of the function with the name, or null. */
	public INNASTFunctionDeclarator getFunctionDeclarator(String name);
}
