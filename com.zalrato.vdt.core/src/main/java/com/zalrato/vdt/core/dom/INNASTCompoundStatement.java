/*
 * A block of statements.
 */
package com.zalrato.vdt.core.dom;

public interface INNASTCompoundStatement extends INNASTStatement {
	public int size();

	public INNASTStatement getStatement(int index);

	public INNASTStatement[] getStatements();

	/** Adds the statement before the first one that depends on it, else at the end. */
	public void addStatement(INNASTStatement statement);

	/** Adds dst right after src, or first when src is null or not in the block. */
	public void addStatement(INNASTFunctionCall src, INNASTFunctionCall dst);

	public INNASTStatement removeStatement(int index);

	public INNScope getScope();
}
