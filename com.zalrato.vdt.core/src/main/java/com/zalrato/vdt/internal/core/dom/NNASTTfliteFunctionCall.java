/*
 * Function call read from a TensorFlow Lite subgraph; its data is the Operator. Inputs and outputs
 * are linked by the name of the tflite tensor, which each argument's NNTensor carries as data.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

import tflite.Operator;

public class NNASTTfliteFunctionCall extends NNASTFunctionCall {

	public NNASTTfliteFunctionCall() {
		// empty
	}

	@Override
	public INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int flag) {
		return NNASTProducerLookup.find(getArgument(index), src, NNASTTfliteFunctionCall::tensorName,
				NNASTTfliteFunctionCall::tensorName);
	}

	@Override
	public String getId() {
		if (!(getData() instanceof Operator) || ((Operator) getData()).outputsLength() == 0)
			return super.getId();
		for (INNASTArgumentExpression argument : getArguments()) {
			if (argument != null && (argument.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0 && tensorName(argument) != null)
				return tensorName(argument).toString();
		}
		return String.valueOf(((Operator) getData()).outputs(0));
	}

	private static Object tensorName(INNASTArgumentExpression argument) {
		return argument.getValue() instanceof NNTensor ? ((NNTensor) argument.getValue()).getData() : null;
	}
}
