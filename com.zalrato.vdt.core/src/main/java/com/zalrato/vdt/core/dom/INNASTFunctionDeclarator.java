/*
 * The declarator of a layer function: its name and its parameters.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTFunctionDeclarator extends INNASTDeclarator {
	public INNASTParameterExpression[] getFunctionParameters();

	public INNASTParameterExpression getFunctionParameter(int index);

	public void setFunctionParameters(INNASTParameterExpression[] parameters);

	/** The index of the parameter with the name, or -1. */
	public int getParameterIndex(String name);
}
