/*
 * Root node of the model AST: it owns an insertion-ordered list of top-level declarations and
 * drives visitor traversal over them. addDeclaration makes this node the parent of each
 * declaration it stores. getChildren, accept and the name lookups all read that same list. The
 * lookups by name scan simple declarations and compare only the name of their first declarator.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTNode;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNBinding;
import com.zalrato.vdt.core.dom.INNName;
import com.zalrato.vdt.core.dom.NNASTVisitor;

import java.io.File;
import java.util.ArrayList;

public class NNASTTranslationUnit extends NNASTNode implements
		INNASTTranslationUnit {

	/**
	 * Kept in insertion order and never holds null, because addDeclaration drops null arguments.
	 */
	private ArrayList<INNASTDeclaration> fDeclarations;
	private File filePath;
	
	public NNASTTranslationUnit() {
		fDeclarations = new ArrayList<INNASTDeclaration>();
	}

	@Override
	public String getContainingFilename() {
		// This value never changes and does not depend on filePath, which is stored separately and
		// not read here.
		return "root.xml";
	}

	@Override
	public void addDeclaration(INNASTDeclaration declaration) {
		// A null declaration is ignored rather than stored.
		if (declaration != null) {
			declaration.setParent(this);
			fDeclarations.add(declaration);
		}
		
	}


	@Override
	public INNASTDeclaration[] getDeclarations(boolean includeNested) {
		// toArray builds a new array, so callers can't change the list through the result.
		return fDeclarations.toArray(new INNASTDeclaration[0]);
	}
	
	@Override
	public INNASTDeclaration[] getDeclarations() {
		return getDeclarations(false);
	}

	@Override
	public INNASTTranslationUnit getTranslationUnit() {
		return this;
	}

	@Override
	public INNASTNode[] getChildren() {
		return fDeclarations
				.toArray(new INNASTDeclaration[0]);
	}

	@Override
	public final boolean accept(NNASTVisitor visitor) {
		// A visit result of 1 ends this unit's walk with true without visiting any declaration, 2
		// aborts it with false, and any other value goes on into the declarations.
		if (visitor.shouldVisitTranslationUnit) {
			switch (visitor.visit(this)) {
			case 1:
				return true;
			case 2:
				return false;
			default:
				break;
			}
		}
		for (INNASTDeclaration d : getDeclarations(true)) {
			// The first declaration whose accept returns false aborts the whole walk, and leave is
			// then never called.
			if (!d.accept(visitor))
				return false;
		}
		if (visitor.shouldVisitTranslationUnit
				&& visitor.leave(this) == 2)
			return false;
		return true;
	}

	@Override
	public INNName[] getDeclarations(INNBinding name) {
		return null;
	}

	@Override
	public INNASTDeclaration getDeclaration(String functionID) {
		INNASTDeclaration[] declarations = getDeclarations(true);
		for(int i = 0; i < declarations.length; i++) {
			if (declarations[i] instanceof INNASTSimpleDeclaration) {
				// Only the first declarator of each simple declaration is compared, and the first
				// match in insertion order wins.
				if (((INNASTSimpleDeclaration)declarations[i]).getDeclarators()[0].getName().equals(functionID))
					return declarations[i];
			}
		}
		
		return null;
	}

	@Override
	public INNASTFunctionDeclarator getFunctionDeclarator(String name) {
		if (null == name)
			return null;
		
		INNASTDeclaration[] declarations = getDeclarations(true);
		for(int i = 0; i < declarations.length; i++){
			if(declarations[i] instanceof INNASTSimpleDeclaration){
				INNASTDeclarator d = ((INNASTSimpleDeclaration)declarations[i]).getDeclarators()[0];
				if(d instanceof INNASTFunctionDeclarator && d.getName().equals(name))
					return (INNASTFunctionDeclarator) d;
			}
		}
		return null;
	}

	public void setFilePath(File filePath) {
		this.filePath = filePath;
	}

	public File getFilePath() {
		return filePath;
	}

}
