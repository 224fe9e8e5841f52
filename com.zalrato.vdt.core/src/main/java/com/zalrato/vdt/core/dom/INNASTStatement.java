/*
 * A statement of a function body. A statement may depend on others: its predecessors produce
 * what it reads, its successors read what it produces.
 */
package com.zalrato.vdt.core.dom;

import java.util.HashSet;

public interface INNASTStatement extends INNASTNode {
	/** True when this statement needs the given one to come first. */
	public boolean isDependent(INNASTStatement statement);

	/** The statement that produces the input named, or null. */
	public INNASTStatement getDependency(String name);

	public int getFlag();

	public void setFlag(int flag);

	public HashSet<INNASTStatement> getPredecessors();

	public HashSet<INNASTStatement> getSuccessors();
}
