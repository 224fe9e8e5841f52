/*
 * Function call read from a TensorFlow GraphDef; its data is the NodeDef. An input argument's data
 * is the input as the consuming node lists it: "node" or "node:port" ("^node" for a control
 * input). It is produced by the call of that node, through its output argument of that port. The
 * id is "op:name" of the NodeDef, e.g. "Transpose:rnn/transpose", as the parser's layer fusion
 * reads it.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

import org.tensorflow.framework.NodeDef;

public class NNASTTensorFlowFunctionCall extends NNASTFunctionCall {

	public NNASTTensorFlowFunctionCall() {
		// empty
	}

	@Override
	public INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int flag) {
		INNASTArgumentExpression input = getArgument(index);
		if (input == null || !(input.getData() instanceof String) || !(src.getData() instanceof NodeDef))
			return null;

		String name = (String) input.getData();
		if (name.startsWith("^")) //$NON-NLS-1$
			name = name.substring(1);
		int port = 0;
		int colon = name.lastIndexOf(':');
		if (colon > 0) {
			try {
				port = Integer.parseInt(name.substring(colon + 1));
				name = name.substring(0, colon);
			} catch (NumberFormatException e) {
				// a name with a colon of its own
			}
		}
		if (!name.equals(((NodeDef) src.getData()).getName()) || src.getArguments() == null)
			return null;

		for (INNASTArgumentExpression output : src.getArguments()) {
			if (output != null && (output.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0 && port-- == 0)
				return output;
		}
		return null;
	}

	@Override
	public String getId() {
		if (!(getData() instanceof NodeDef))
			return super.getId();
		return ((NodeDef) getData()).getOp() + ":" + ((NodeDef) getData()).getName(); //$NON-NLS-1$
	}
}
