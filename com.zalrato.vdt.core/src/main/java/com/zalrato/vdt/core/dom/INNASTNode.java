/*
 * A node of the network AST: it knows its parent, its children and the translation unit it
 * belongs to, carries one data object from the model it was read from, and takes visitors.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTNode {
	public INNASTNode getParent();

	public void setParent(INNASTNode node);

	public INNASTNode[] getChildren();

	public INNASTTranslationUnit getTranslationUnit();

	public String getContainingFilename();

	/**
	 * Walks this node and its children; false when the visitor aborted the walk.
	 */
	public boolean accept(NNASTVisitor visitor);

	public Object getData();

	public void setData(Object data);
}
