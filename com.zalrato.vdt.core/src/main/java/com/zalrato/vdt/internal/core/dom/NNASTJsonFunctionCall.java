/*
 * Function call read from a JSON network description; its data is the layer's JSON object. An
 * input argument's data names the producing layer ("pool_2"), an output argument's data names
 * the layer's output ("pool_2:out0").
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;

public class NNASTJsonFunctionCall extends NNASTFunctionCall {

	/**
	 * The name of the layer the call was read from, e.g. "conv_12".
	 */
	private String fLayerName;

	public NNASTJsonFunctionCall() {
		// empty
	}

	@Override
	public void setLayerName(String name) {
		fLayerName = name;
	}

	@Override
	public String getLayerName() {
		return fLayerName;
	}

	@Override
	public INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int flag) {
		return NNASTProducerLookup.find(getArgument(index), src, a -> a.getData(), a -> layerOf(a.getData()));
	}

	private static Object layerOf(Object output) {
		if (!(output instanceof String))
			return null;
		String name = (String) output;
		int port = name.indexOf(":out"); //$NON-NLS-1$
		return port >= 0 ? name.substring(0, port) : name;
	}
}
