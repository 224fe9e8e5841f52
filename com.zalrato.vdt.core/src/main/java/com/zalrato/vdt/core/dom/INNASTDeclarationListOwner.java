/*
 * A node that holds a list of declarations.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTDeclarationListOwner extends INNASTNode {
	public void addDeclaration(INNASTDeclaration declaration);

	public INNASTDeclaration[] getDeclarations(boolean includeNested);
}
