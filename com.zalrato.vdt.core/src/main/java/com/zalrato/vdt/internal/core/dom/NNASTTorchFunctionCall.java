/*
 * Function call read from a TorchScript graph; its data is the graph node. Inputs and outputs are
 * linked by the graph value names that the arguments carry as data, directly or through the
 * argument they were made from.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;

import torch.Torch.NodeTorch;

public class NNASTTorchFunctionCall extends NNASTFunctionCall {

	public NNASTTorchFunctionCall() {
		// empty
	}

	@Override
	public INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int flag) {
		return NNASTProducerLookup.find(getArgument(index), src, a -> valueName(a.getData()), a -> valueName(a.getData()));
	}

	@Override
	public String getId() {
		return getData() instanceof NodeTorch ? ((NodeTorch) getData()).getName() : super.getId();
	}

	private static Object valueName(Object data) {
		return data instanceof INNASTArgumentExpression ? valueName(((INNASTArgumentExpression) data).getData()) : data;
	}
}
