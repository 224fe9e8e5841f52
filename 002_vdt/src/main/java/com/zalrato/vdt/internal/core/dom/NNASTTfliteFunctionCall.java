/*
 * Function call read from a TensorFlow Lite subgraph; its data is the Operator. Inputs and outputs
 * are linked by the name of the tflite tensor, which each argument's NNTensor carries as data.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;

public class NNASTTfliteFunctionCall extends NNASTFunctionCall {

	public NNASTTfliteFunctionCall() {
		// empty
	}

	@Override
	public INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int flag) {
		return NNASTProducerLookup.find(getArgument(index), src, NNASTTfliteFunctionCall::tensorName,
				NNASTTfliteFunctionCall::tensorName);
	}

	private static Object tensorName(INNASTArgumentExpression argument) {
		return argument.getValue() instanceof NNTensor ? ((NNTensor) argument.getValue()).getData() : null;
	}
}
