/*
 * The declarator of a declaration: the declared name.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTDeclarator extends INNASTNode {
	public String getName();

	public void setName(String name);

	public int getRoleForName(INNASTName name);
}
