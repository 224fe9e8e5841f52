/*
 * Function call read from an ONNX graph; its data is the NodeProto. Inputs and outputs are linked
 * by the ONNX value names that the arguments carry as data, directly or through the argument they
 * were made from. The id is "op_type:name" of the node, e.g. "Transpose:rnn/transpose", as the
 * parser's layer fusion reads it.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;

import onnx.Onnx.NodeProto;
import onnx.Onnx.ValueInfoProto;

public class NNASTONNXFunctionCall extends NNASTFunctionCall {

	public NNASTONNXFunctionCall() {
		// empty
	}

	@Override
	public INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int flag) {
		return NNASTProducerLookup.find(getArgument(index), src, a -> valueName(a.getData()), a -> valueName(a.getData()));
	}

	@Override
	public String getId() {
		if (!(getData() instanceof NodeProto))
			return super.getId();
		return ((NodeProto) getData()).getOpType() + ":" + ((NodeProto) getData()).getName(); //$NON-NLS-1$
	}

	private static Object valueName(Object data) {
		if (data instanceof INNASTArgumentExpression)
			return valueName(((INNASTArgumentExpression) data).getData());
		if (data instanceof ValueInfoProto)
			return ((ValueInfoProto) data).getName();
		return data;
	}
}
