/*
 * Keeps a function body's statements in a list and orders them by dependency as they are added.
 * `addStatement` puts a new statement before the first existing one that reports depending on it,
 * and otherwise appends it. The call-pair overload instead places the new call right after a given
 * source call. Both set the parent, which lets calls walk up to this block. `accept` visits the
 * block, then each statement in list order. The graph queries return neutral values.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTNode;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNScope;
import com.zalrato.vdt.core.dom.NNASTVisitor;

import java.util.ArrayList;
import java.util.HashSet;

public class NNASTCompoundStatement extends NNASTNode implements INNASTCompoundStatement {
	private ArrayList<INNASTStatement> fStatements = new ArrayList<INNASTStatement>();

	@Override
	public int size() {
		return fStatements.size();
	}

	@Override
	public INNASTStatement getStatement(int index) {
		return fStatements.get(index);
	}

	@Override
	public INNASTNode[] getChildren() {
		return getStatements();
	}

	public INNASTStatement[] getStatements() {
		return fStatements.toArray(new INNASTStatement[0]);
	}

	@Override
	public void addStatement(INNASTStatement st) {
		// -1 means no existing statement depends on st. Example: with [A, B] and B.isDependent(C)
		// true, C lands at index 1, giving [A, C, B].
		int position = -1;

		for (INNASTStatement statement : fStatements)
			if (statement.isDependent(st)) {
				position = fStatements.indexOf(statement);
				break;
			}

		if (position == -1)
			fStatements.add(st);
		else
			fStatements.add(position, st);
		st.setParent(this);
	}

	@Override
	public void addStatement(INNASTFunctionCall src, INNASTFunctionCall dst) {
		// A null or absent src puts dst at the front. Otherwise dst goes directly after src, so
		// [S, X] with src S becomes [S, dst, X].
		int position = src == null ? -1 : fStatements.indexOf(src);
		if (position == -1)
			fStatements.add(0, dst);
		else
			fStatements.add(position + 1, dst);
		dst.setParent(this);
	}

	@Override
	public INNASTStatement removeStatement(int index) {
		return fStatements.remove(index);
	}

	@Override
	public INNScope getScope() {
		return null;
	}

	@Override
	public boolean accept(NNASTVisitor visitor) {

		// A visit result of 1 skips this block's statements but still counts as success. A result
		// of 2 stops the whole traversal.
		if (visitor.shouldVisitStatements) {
			switch (visitor.visit(this)) {
			case 1: // skip children
				return true;
			case 2: // abort traversal
				return false;
			default:
				break;
			}
		}

		// `getStatements` copies the list into a new array, so changes made during traversal do
		// not disturb this loop.
		for (INNASTStatement statement : getStatements())
			if (statement != null && !statement.accept(visitor))
				return false;

		if (visitor.shouldVisitStatements && visitor.leave(this) == 2)
			return false;
		return true;
	}

	@Override
	public boolean isDependent(INNASTStatement statement) {
		return false;
	}

	@Override
	public int getFlag() {
		return 0;
	}

	@Override
	public void setFlag(int flag) {
		// not supported
	}

	@Override
	public INNASTStatement getDependency(String name) {
		return null;
	}


	@Override
	public HashSet<INNASTStatement> getPredecessors() {
		return null;
	}

	@Override
	public HashSet<INNASTStatement> getSuccessors() {
		return null;
	}

}
