/*
 * A declaration of declarators, such as the prototype of a layer function.
 */
package com.zalrato.vdt.internal.core.dom;

import java.util.ArrayList;

import com.zalrato.vdt.core.dom.INNASTDeclarator;
import com.zalrato.vdt.core.dom.INNASTNode;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.NNASTVisitor;

/**
 * Null declarators are dropped without notice. Each added declarator gets this declaration as its
 * parent, so its getTranslationUnit walk climbs through here to the unit.
 */
public class NNASTSimpleDeclaration extends NNASTNode implements INNASTSimpleDeclaration {
	private final ArrayList<INNASTDeclarator> fDeclarators = new ArrayList<INNASTDeclarator>();

	@Override
	public INNASTDeclarator[] getDeclarators() {
		// ArrayList.toArray fills a new array on each call, so a caller that changes the returned
		// array leaves fDeclarators as it is.
		return fDeclarators.toArray(new INNASTDeclarator[0]);
	}

	@Override
	public void addDeclarator(INNASTDeclarator declarator) {
		if (declarator != null) {
			declarator.setParent(this);
			fDeclarators.add(declarator);
		}
	}

	@Override
	public INNASTNode[] getChildren() {
		return getDeclarators();
	}

	@Override
	public boolean accept(NNASTVisitor visitor) {
		// A visitor that does not want declarations never sees this node itself, but its
		// declarators are still walked. PROCESS_SKIP passes over both the declarators and leave
		// and still returns true. PROCESS_ABORT returns false up the chain.
		if (visitor.shouldVisitDeclarations) {
			switch (visitor.visit(this)) {
			case NNASTVisitor.PROCESS_SKIP:
				return true;
			case NNASTVisitor.PROCESS_ABORT:
				return false;
			default:
				break;
			}
		}
		for (INNASTDeclarator declarator : fDeclarators) {
			// The first declarator that reports an abort ends the loop, and leave is not called.
			if (!declarator.accept(visitor))
				return false;
		}
		// leave is called under the same flag as visit, and only its abort result changes the
		// outcome.
		if (visitor.shouldVisitDeclarations && visitor.leave(this) == NNASTVisitor.PROCESS_ABORT)
			return false;
		return true;
	}
}
