/*
 * Holds a function's name and its ordered parameter list. A call's argument slots line up with
 * these positions. Setting the list makes each parameter a child of this node, and the array is
 * stored as given.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTName;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

public class NNASTFunctionDeclarator extends NNASTNode implements INNASTFunctionDeclarator {
	private String 							fName;
	private INNASTParameterExpression[] 	fParameters;

	public NNASTFunctionDeclarator(String name, INNASTParameterExpression[] parameters) {
		fName = name;
		setFunctionParameters(parameters);
	}

	@Override
	public String getName() {
		return fName;
	}

	@Override
	public INNASTParameterExpression[] getFunctionParameters() {
		return fParameters;
	}

	@Override
	public INNASTParameterExpression getFunctionParameter(int index) {
		if (fParameters == null || index < 0 || index >= fParameters.length)
			return null;
		return fParameters[index];
	}

	@Override
	public void setName(String name) {
		fName = name;
	}

	@Override
	public void setFunctionParameters(INNASTParameterExpression[] pars) {
		fParameters = pars;

		// A null list is stored without parent updates. Otherwise every entry must be non-null,
		// because each one gets `setParent`.
		if (pars == null)
			return;

		for (INNASTParameterExpression par : pars)
			par.setParent(this);
	}

	@Override
	public int getRoleForName(INNASTName name) {
		return 0;
	}

	@Override
	public int getParameterIndex(String name) {
		// This is a linear scan where the first name match wins, and it returns -1 when none
		// matches.
		if (fParameters == null)
			return -1;
		for (int i = 0; i < fParameters.length; ++i)
			if (fParameters[i].getName().equals(name))
				return i;
		return -1;
	}
}
