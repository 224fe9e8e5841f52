/*
 * A function definition: a declarator and a body.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTFunctionDefinition extends INNASTDeclaration {
	public INNASTFunctionDeclarator getDeclarator();

	public void setDeclarator(INNASTFunctionDeclarator declarator);

	public INNASTStatement getBody();

	public void setBody(INNASTStatement statement);
}
