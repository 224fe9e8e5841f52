/*
 * Pairs a declarator with a body statement, normally a compound statement. Traversal runs as a
 * declaration visit, passes into the body only and never visits the declarator.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.NNASTVisitor;

public class NNASTFunctionDefinition extends NNASTNode implements INNASTFunctionDefinition {
	INNASTFunctionDeclarator	fDeclarator;
	INNASTStatement				fStatement;

	@Override
	public String toString () {
		return "function definition: " + (fStatement != null ? fStatement.toString() : "");
	}

	@Override
	public void setBody(INNASTStatement compoundStatement) {
		fStatement = compoundStatement;
		compoundStatement.setParent(this);
	}

	@Override
	public INNASTStatement getBody() {
		return fStatement;
	}

	@Override
	public boolean accept(NNASTVisitor visitor) {
		// A visit result of 1 skips the body while still reporting success. A result of 2, from
		// either the visit or the leave, stops the whole traversal.
		if (visitor.shouldVisitDeclarations) {
			switch (visitor.visit(this)) {
			case 1: // skip children
				return true;
			case 2: // abort traversal
				return false;
			default:
				break;
			}
		}

		if (fStatement != null && !fStatement.accept(visitor))
			return false;

		if (visitor.shouldVisitDeclarations && visitor.leave(this) == 2)
			return false;
		return true;
	}

	@Override
	public INNASTFunctionDeclarator getDeclarator() {
		return fDeclarator;
	}

	@Override
	public void setDeclarator(INNASTFunctionDeclarator declarator) {
		// Unlike the body, the declarator is stored without being made a child of this node.
		fDeclarator = declarator;
	}

}
