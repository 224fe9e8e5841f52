/*
 * Shaping pass over the AST that acts as a declaration visitor and handles only the definition of
 * main. When input shapes were supplied, every function call in main goes to reshapeFunctionCall.
 * Otherwise only Reshape and Flatten calls are reshaped, each through its own method.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;

import java.util.Map;

public class NNGraphMLShaper extends NNModelShaper {

	public NNGraphMLShaper(VDTInfoMonitor infoMonitor, Map<String, int[]> inputShape,
						   String startID) {
		super(infoMonitor, inputShape, startID);
		shouldVisitDeclarations = true;
		
		fInfoMonitor = infoMonitor;
		fInputShape  = inputShape;
		fStartID     = startID;
	}

	@Override
	public int visit(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			return visitFunctionDefinition((INNASTFunctionDefinition) declaration);
		}

		// Other declarations get 1 without any processing.
		return 1;
	}

	@Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition definition){
		if (!definition.getDeclarator().getName().equals("main"))
			return 1;

		INNASTStatement[] statements = ((INNASTCompoundStatement) definition
				.getBody()).getStatements();
		int n = statements.length;

		// process the given input shapes
		if(fInputShape.size() > 0) {
			for (int i = 0; i < n; i++) {
				if (statements[i] instanceof INNASTFunctionCall) {
					int status = reshapeFunctionCall(
							(INNASTFunctionCall) statements[i]);
					// A status of 2 from any call stops the scan, and it is passed back unchanged.
					if (status == 2)
						return status;
				}
			}
			// Returning here means the Reshape/Flatten pass below never runs when shapes are
			// supplied.
			return 3;
		}
	
		for (int i = 0; i < n; i++) {
			if (!(statements[i] instanceof INNASTFunctionCall))
				continue;

			INNASTFunctionCall call = (INNASTFunctionCall) statements[i];
			// reshape operator
			String name = call.getName();
			debug("%s:", call.getId());
			int status;
			// Calls other than Reshape and Flatten get status 3 and never stop the scan.
			if (name.equals("Reshape"))
				status = reshapeTensorReshape(call);
			else if (name.equals("Flatten"))
				status = reshapeTensorFlatten(call);
			else
				status = 3;

			if (status == 2)
				return status;
		}

		return 3;
	}

}
