/*
 * Base of the AST nodes: the parent link, the data object and the walk up to the translation
 * unit. A node without children of its own takes visitors without calling them.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTNode;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNASTVisitor;

public abstract class NNASTNode implements INNASTNode {
	private INNASTNode fParent;
	private Object fData;

	@Override
	public INNASTNode getParent() {
		return fParent;
	}

	@Override
	public void setParent(INNASTNode node) {
		fParent = node;
	}

	@Override
	public INNASTNode[] getChildren() {
		return new INNASTNode[0];
	}

	@Override
	public INNASTTranslationUnit getTranslationUnit() {
		INNASTNode node = this;
		while (node != null && !(node instanceof INNASTTranslationUnit))
			node = node.getParent();
		return (INNASTTranslationUnit) node;
	}

	@Override
	public String getContainingFilename() {
		INNASTTranslationUnit tu = getTranslationUnit();
		return tu != null ? tu.getContainingFilename() : null;
	}

	@Override
	public boolean accept(NNASTVisitor visitor) {
		return true;
	}

	@Override
	public Object getData() {
		return fData;
	}

	@Override
	public void setData(Object data) {
		fData = data;
	}
}
