/*
 * Finds, among the arguments of a producing call, the output that a consuming call's input names.
 * Each model format names the link its own way: the function calls of the formats hand in how a
 * name is read from an argument.
 */
package com.zalrato.vdt.internal.core.dom;

import java.util.function.Function;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

final class NNASTProducerLookup {
	private NNASTProducerLookup() {
	}

	/**
	 * The first output argument of src whose name, read by outputName, equals the name that
	 * inputName reads from the input; null when the input names nothing or src produces no such
	 * output.
	 */
	static INNASTArgumentExpression find(INNASTArgumentExpression input, INNASTFunctionCall src,
			Function<INNASTArgumentExpression, Object> inputName,
			Function<INNASTArgumentExpression, Object> outputName) {
		if (input == null || src.getArguments() == null)
			return null;
		Object name = inputName.apply(input);
		if (name == null)
			return null;
		for (INNASTArgumentExpression output : src.getArguments()) {
			if (output != null && (output.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0 && name.equals(outputName.apply(output)))
				return output;
		}
		return null;
	}
}
