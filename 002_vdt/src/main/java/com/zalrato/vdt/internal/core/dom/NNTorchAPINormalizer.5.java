/*
 * Rewrites PyTorch-style operator calls in the network AST into the target operator forms supplied
 * by the inherited normalizer. Most handlers follow the same steps: normalize tensor shapes, read
 * the call's arguments, compute output extents, and fill a new argument array. That array is
 * indexed by the target declarator's parameter positions and handed to updateFunctionCall. Several
 * handlers also rewire the graph by removing neighbouring statements (Permute, Add, ListConstruct,
 * pass-through calls) or inserting Permute calls. The indexFromNHWCAxis override maps Torch axis
 * numbers onto the extent order these handlers index.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;

public class NNTorchAPINormalizer extends NNAPINormalizer {

	/**
	 * Turns addmm into FullyConnected by absorbing 2-D transposes on either input, picking the
	 * constant-derived operand as the weight, and fusing a single following Add as bias when
	 * input3 is absent. Unsupported alpha, beta or shapes only print errors, so the rewrite still
	 * proceeds with the values it has.
	 */
	private void normalizeAddmm(INNASTFunctionCall functionCall) {
		INNASTFunctionDeclarator function = getFunctionDeclarator("FullyConnected");
		INNASTParameterExpression[] parameterExprs = function.getFunctionParameters();
		INNASTArgumentExpression[] newArguments = new INNASTArgumentExpression[parameterExprs.length];

		normalizeTensorShapes(functionCall);

		NNTensor output = (NNTensor) functionCall.getArgumentValue("output");
		INNASTArgumentExpression input1 = functionCall.getArgument("input1");
		INNASTArgumentExpression input2 = functionCall.getArgument("input2");
		INNASTArgumentExpression input3 = functionCall.getArgument("input3");
		INNASTArgumentExpression outExpr = functionCall.getArgument("output");
		INNASTArgumentExpression alpha = functionCall.getArgument("alpha");
		INNASTArgumentExpression beta = functionCall.getArgument("beta");

		// alpha and beta arrive as strings, and a missing argument counts as 1.0; e.g. "0.5"
		// reports an error but the call is still converted.
		float a = alpha != null ? Float.valueOf((String) alpha.getValue()).floatValue() : 1.0f;
		boolean transInput = false;
		boolean transWeight = false;
		boolean needToInsertTrans = false;

		if (a != 1.0f) {
			printError("%s: unsupported parameters alpha(%f)\n", functionCall.getId(), a);
		}

		float b = beta != null ? Float.valueOf((String) beta.getValue()).floatValue() : 1.0f;
		if (b != 1.0f) {
			printError("%s: unsupported parameters beta(%f)\n", functionCall.getId(), b);
		}

		INNASTFunctionCall input1Permute = null;
		INNASTFunctionCall input2Permute = null;
		// A Permute with perm {1,0} whose input tensor has flag bit 1 set is folded away: its own
		// input replaces input1 and transInput records that the transpose must be reinserted after
		// the update.
		INNASTFunctionCall dep = (INNASTFunctionCall) functionCall.getDependency("input1");
		if (dep != null && dep.getName().equals("Permute")) {
			NNTensor t = (NNTensor) dep.getArgumentValue("input");
			int[] perm = (int[]) dep.getArgumentValue("perm");
			if ((t.getFlag() & 1) != 0 && perm.length == 2 && perm[0] == 1 && perm[1] == 0) {
				transInput = true;
				input1 = dep.getArgument("input");
				input1Permute = dep;
			}
		}

		dep = (INNASTFunctionCall) functionCall.getDependency("input2");
		if (dep != null && dep.getName().equals("Permute")) {
			NNTensor t = (NNTensor) dep.getArgumentValue("input");
			int[] perm = (int[]) dep.getArgumentValue("perm");
			if ((t.getFlag() & 1) != 0 && perm.length == 2 && perm[0] == 1 && perm[1] == 0) {
				transWeight = true;
				input2 = dep.getArgument("input");
				input2Permute = dep;
			}
		}

		// Removal happens only after both dependencies were inspected, so the second lookup still
		// sees the original graph.
		removeStatement(null, input1Permute);
		removeStatement(null, input2Permute);

		NNTensor weight = null;
		INNASTArgumentExpression weightExpr = null;
		INNASTArgumentExpression data = null;

		// input2 becomes the weight only when it is constant-derived; otherwise input1 is taken as
		// the weight without any further check.
		if (isFromConstOP(input2)) {
			weightExpr = input2;
			weight = (NNTensor) input2.getValue();
			data = input1;
		} else {
			weightExpr = input1;
			weight = (NNTensor) input1.getValue();
			data = input2;
		}

		int num_Weight = 0;
		int[] extend = weight.getExtend();
		// num_Weight is the output feature count, e.g. a 2-D weight with extent {128, 64} gives
		// 128, or 64 when an upstream transpose was absorbed; a 4-D weight uses extent[3].
		if (extend.length == 2) {
			num_Weight = extend[0];
			if (transWeight)
				num_Weight = extend[1];
		} else if (extend.length == 4) {
			num_Weight = extend[3];
		} else {
			printError("wrong shape");
		}

		// Inline weights get their layout through the tensor perm: empty when a transpose was
		// absorbed, {1,0} otherwise. A non-inline weight without an absorbed transpose needs a
		// Permute call inserted after the update.
		if (transWeight) {
			if (weight.getInlineValue() != null)
				weight.setPerm(new int[] {});
		} else {
			if (weight.getInlineValue() != null) {
				weight.setPerm(new int[] { 1, 0 });
			} else {
				needToInsertTrans = true;
			}
		}

		// fuse a single following Add as the bias
		INNASTArgumentExpression biasExpr = input3;
		INNASTFunctionCall postOp = null;
		if (biasExpr == null && functionCall.getSuccessors().size() == 1) {
			postOp = (INNASTFunctionCall) functionCall.getSuccessors().iterator().next();
			// The Add operand without flag bit 2 set becomes the bias, and the Add's output
			// becomes the fused call's output.
			if (postOp.getName().equals("Add")) {
				outExpr = postOp.getArgument("output");
				INNASTArgumentExpression s1 = postOp.getArgument("input1");
				INNASTArgumentExpression s2 = postOp.getArgument("input2");
				NNTensor t1 = (NNTensor) s1.getValue();
				if ((t1.getFlag() & 2) != 0)
					biasExpr = s2;
				else
					biasExpr = s1;
			} else {
				// A lone successor that is not Add stays in the graph untouched.
				postOp = null;
			}
		}

		// set output dim
		int shape[] = (int[]) ((NNTensor) functionCall.getArgumentValue(
				functionCall.getArgumentIndex(data))).getExtend();
		// Output extents follow the data rank, e.g. 2-D data {64, 32} with num_Weight 128 gives
		// {128, 32}; rank 3 gives {1, 1, num_Weight}; rank 4 keeps shape[3] after {1, 1,
		// num_Weight}.
		int outShape[] = new int[shape.length];
		switch (outShape.length) {
		case 2:
			outShape[0] = num_Weight;
			outShape[1] = shape[1];
			break;
		case 3:
			outShape[0] = 1;
			outShape[1] = 1;
			outShape[2] = num_Weight;
			break;
		case 4:
			outShape[0] = 1;
			outShape[1] = 1;
			outShape[2] = num_Weight;
			outShape[3] = shape[3];
			break;
		default:
			printError("wrong shape of addmm %s", functionCall.getId());
			break;
		}
		output.setExtend(outShape);

		// Fixed settings fill the remaining parameters: 0 accumulator bits, WRAP overflow, TO_ZERO
		// rounding, FLOOR downscale rounding.
		newArguments[function.getParameterIndex("input")] = data;
		newArguments[function.getParameterIndex("output")] = outExpr;
		newArguments[function.getParameterIndex("weights")] = createArgument(
				parameterExprs[function.getParameterIndex("weights")], num_Weight);
		newArguments[function.getParameterIndex("bias")] = biasExpr;
		newArguments[function.getParameterIndex("weight")] = weightExpr;
		newArguments[function.getParameterIndex("accumulator_bits")] = createArgument(
				parameterExprs[function.getParameterIndex("accumulator_bits")], 0);
		newArguments[function.getParameterIndex("overflow_policy")] = createArgument(
				parameterExprs[function.getParameterIndex("overflow_policy")], "WRAP");
		newArguments[function.getParameterIndex("rounding_policy")] = createArgument(
				parameterExprs[function.getParameterIndex("rounding_policy")], "TO_ZERO");
		newArguments[function.getParameterIndex("downscale_size_rounding")] = createArgument(
				parameterExprs[function.getParameterIndex("downscale_size_rounding")], "FLOOR");

		// Take the node data from the fused Add when there is one.
		updateFunctionCall(functionCall, function, newArguments,
				postOp == null ? functionCall.getData() : postOp.getData());
		// The Add is removed only after updateFunctionCall has taken its data.
		removeStatement(functionCall, postOp);

		int perm[] = { 1, 0 };
		// Permutes are inserted only after the update, because they attach to the references of
		// the call's rewritten "weight" and "input" arguments, placed between each producer and
		// this call.
		if (needToInsertTrans) {
			INNASTFunctionCall w_func = (INNASTFunctionCall) weightExpr.getReference().getParent();
			if (w_func != null) {
				INNASTFunctionCall trans = createNNASTPermute(perm);
				INNASTArgumentExpression arg = functionCall.getArgument("weight").getReference();
				insertFunctionCall(w_func, trans, new INNASTArgumentExpression[][] {
						{ arg, trans.getArgument("input"), trans.getArgument("output") } });
			}
		}
		if (transInput) {
			INNASTFunctionCall i_func = (INNASTFunctionCall) data.getReference().getParent();
			if (i_func != null) {
				INNASTFunctionCall trans = createNNASTPermute(perm);
				INNASTArgumentExpression arg = functionCall.getArgument("input").getReference();
				insertFunctionCall(i_func, trans, new INNASTArgumentExpression[][] {
						{ arg, trans.getArgument("input"), trans.getArgument("output") } });
			}
		}
	}

	/**
	 * After default normalization, a missing eps gets 1e-5 built from the declared eps parameter.
	 */
	private void normalizeBatchNormalization(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);
		if (functionCall.getArgument("eps") == null) {
			int index = functionCall.getParameterIndex("eps");
			INNASTParameterExpression param = functionCall.getParameters()[index];

			functionCall.setArgument("eps", createArgument(param, Double.valueOf(1e-5)));
		}
	}

	/**
	 * Same eps default of 1e-5 as batch normalization.
	 */
	private void normalizeInstanceNormalize(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);
		if (functionCall.getArgument("eps") == null) {
			int index = functionCall.getParameterIndex("eps");
			INNASTParameterExpression param = functionCall.getParameters()[index];

			functionCall.setArgument("eps", createArgument(param, Double.valueOf(1e-5)));
		}
	}

	private void normalizeL2NormalizeScale(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);

		String axis = (String) functionCall.getArgumentValue("axis");
		NNTensor t = (NNTensor) functionCall.getArgumentValue("input");

		// The string axis is decoded with Integer.decode, so hex forms such as "0x1" are accepted.
		// It is then converted for the input's rank and stored back as an Integer argument.
		int index = Integer.decode(axis);
		int axisIndex = indexFromNCHWAxis(index, t.getExtend().length);

		int argIndex = functionCall.getParameterIndex("axis");
		INNASTParameterExpression param = functionCall.getParameters()[argIndex];

		functionCall.setArgument("axis", createArgument(param, Integer.valueOf(axisIndex)));
	}

	private void normalizeImageResize(INNASTFunctionCall functionCall) {
		// Check new_size
		int[] new_size = (int[]) functionCall.getArgumentValue("new_size");
		INNASTArgumentExpression new_size_arg = functionCall.getArgument("new_size").getReference();
		// When new_size is produced by a ListConstruct call, every argument but its last is read
		// as an integer size. Null-valued entries stay 0, and the ListConstruct is removed
		// afterwards.
		if (new_size_arg != null && ((INNASTFunctionCall) new_size_arg.getParent()).getName().contains("ListConstruct")) {
			INNASTFunctionCall block = (INNASTFunctionCall) new_size_arg.getParent();
			new_size = new int[block.getArguments().length - 1];
			for (int i = 0; i < block.getArguments().length - 1; ++i) {
				INNASTArgumentExpression arg = block.getArgument(i);
				if (arg.getValue() != null) {
					new_size[i] = Integer.decode((String) arg.getValue());
				}
			}
			recursiveRemoveStatement(block);
		}
		normalizeTensorShapes(functionCall);

		NNTensor data = (NNTensor) functionCall.getArgumentValue("input");
		NNTensor out = (NNTensor) functionCall.getArgumentValue("output");
		INNASTArgumentExpression factor_argument = functionCall.getArgument("factor");
		int[] factor = null;
		float factor_value = 0;
		// A factor of type eFloat32s is read as an int array; any other type is parsed as one
		// scalar float string.
		if (factor_argument != null) {
			if (factor_argument.getType().equals(INNType.Type.eFloat32s)) {
				factor = (int[]) functionCall.getArgumentValue("factor");
			} else
				factor_value = Float.parseFloat((String) functionCall.getArgumentValue("factor"));
		}
		int[] new_size2 = new_size;
		functionCall.getArgumentValue("align_corners");

		int[] shape = data.getExtend();
		int[] outShape = new int[shape.length];

		if (factor != null) {
			outShape[0] = shape[0] * factor[1];
			outShape[1] = shape[1] * factor[0];
		}

		// Without a scalar factor, the first two extents come from new_size in swapped order, e.g.
		// {32, 48} gives 48 then 32. A scalar 2.0 on shape {10, 20, ...} gives {20, 40, ...}.
		// Higher dimensions are copied unchanged.
		if (factor_value == 0) {
			outShape[0] = new_size2[1];
			outShape[1] = new_size2[0];
		} else {
			outShape[0] = (int) (shape[0] * factor_value);
			outShape[1] = (int) (shape[1] * factor_value);
		}

		for (int i = 2; i < shape.length; ++i) {
			outShape[i] = shape[i];
		}

		// new_size passes through reverseShape and is stored back as an eShape argument.
		new_size = reverseShape(new_size);

		out.setExtend(outShape);
		functionCall.setArgument("new_size", new NNASTArgumentExpression("new_size",
				new NNBasicType(INNType.Type.eShape), new_size, 1));
	}

	/**
	 * Rewrites a concatenation as ConcatN. A call with no input2 is dropped by splicing its
	 * predecessors past it.
	 */
	private void normalizeConcatN(INNASTFunctionCall functionCall) {
		INNASTFunctionDeclarator function = getFunctionDeclarator("ConcatN");
		INNASTParameterExpression[] parameterExprs = function.getFunctionParameters();
		int numOfInputs = functionCall.getArguments().length;

		if (functionCall.getArgumentValue("input2") == null) {
			for (INNASTStatement stmt : functionCall.getPredecessors()) {
				removeStatement((INNASTFunctionCall) stmt, functionCall);
			}
			return;
		}
		INNASTArgumentExpression[] newArguments = new NNASTArgumentExpression[numOfInputs];
		normalizeTensorShapes(functionCall);

		NNTensor out = (NNTensor) functionCall.getArgumentValue("output");
		NNTensor data0 = (NNTensor) functionCall.getArgumentValue("input1");
		INNASTArgumentExpression dim_argument = functionCall.getArgument("dimension");
		int index0 = functionCall.getParameterIndex("input1");
		int rank = data0.getExtend().length;
		int[] shape = data0.getExtend();

		// dimension must already hold an Integer, unlike the string-decoded axes in other
		// handlers.
		int dim = (Integer) dim_argument.getValue();
		boolean hasVariable = false;
		int axis = indexFromNCHWAxis(dim, rank);
		if (axis < 0 || axis > shape.length) {
			printError("%s: invalid axis(%d)\n", functionCall.getId(), axis);
		}

		// The axis extent starts at 0 and accumulates each input, e.g. {4,8,2} and {4,8,3} on axis
		// 2 give {4,8,5}. Every other dimension must match the first input's shape, or an error is
		// printed.
		int[] outShape = shape.clone();
		outShape[axis] = 0;
		int num = functionCall.getArguments().length - index0;
		NNTensor[] inputs = new NNTensor[num];

		for (int i = 0; i < num; ++i) {
			inputs[i] = (NNTensor) functionCall.getArgumentValue(index0 + i);
			int[] inputShape = inputs[i].getExtend();
			if (inputShape == null || inputShape.length == 0 || inputShape.length != outShape.length) {
				printError("%s: invalid input shape\n", functionCall.getId());
			}
			for (int j = 0; j < outShape.length; ++j) {
				if (j == axis)
					continue;
				if (inputShape[j] != outShape[j]) {
					printError("%s: invalid input shape\n", functionCall.getId());
				}
			}
			outShape[axis] += inputShape[axis];
			if (inputs[i].getInlineValue() == null)
				hasVariable = true;
		}
		// When every input is inline, the output value is computed at once with packTensor;
		// otherwise only the output extent is set.
		if (!hasVariable) {
			functionCall.setArgumentValue("output", packTensor(inputs, axis));
		} else
			out.setExtend(outShape);

		newArguments[function.getParameterIndex("dimension")] = createArgument(
				parameterExprs[function.getParameterIndex("dimension")], axis);
		newArguments[function.getParameterIndex("output")] = functionCall.getArgument("output");
		// Inputs keep their positions and are renamed by index, e.g. the argument at index 3
		// becomes "input2".
		for (int i = index0; i < newArguments.length; i++) {
			newArguments[i] = functionCall.getArgument(i);
			newArguments[i].setName("input" + (i - 1));
		}
		updateFunctionCall(functionCall, function, newArguments);
	}

	// True when the argument's tensor is inline or computed only from constant inputs.
	private boolean isFromConstOP(INNASTArgumentExpression arg) {
		if (((NNTensor) arg.getValue()).getInlineValue() != null)
			return true;
		// Walks back through the producing call. An Input call ends the search as non-constant. A
		// call counts as constant if isConstOP accepts it, or if every input-direction (bit 1)
		// tensor argument is itself constant-derived. The loop breaks at the first non-constant
		// argument, so i below the argument count means failure.
		if (arg.getReference() != null) {
			INNASTFunctionCall call = (INNASTFunctionCall) arg.getReference().getParent();
			if (call.getName().equals("Input"))
				return false;
			if (isConstOP(call))
				return true;
			else {
				int i = 0;
				for (i = 0; i < call.getArguments().length; ++i) {
					INNASTArgumentExpression expr = call.getArgument(i);
					if (expr == null)
						continue;
					if ((expr.getDirection() & 1) != 0
							&& expr.getType().typeof(INNType.Type.eTensor)) {
						if (!isFromConstOP(expr))
							break;
					}
				}
				if (i >= call.getArguments().length)
					return true;
			}
		}
		return false;
	}

	/**
	 * Maps HardTanh onto ReluN with max_val as the clamp top. min_val is dropped, and values other
	 * than 0 and 6 only produce warnings.
	 */
	private void normalizeHardTanh(INNASTFunctionCall functionCall) {
		INNASTFunctionDeclarator function = getFunctionDeclarator("ReluN");
		INNASTArgumentExpression[] newArguments = new NNASTArgumentExpression[function.getFunctionParameters().length];

		float max_val = Float.parseFloat((String) functionCall.getArgumentValue("max_val"));
		float min_val = Float.parseFloat((String) functionCall.getArgumentValue("min_val"));
		if (min_val != 0)
			printWarning("HardTanh does not support non-zero min_val\n");
		if (max_val != 6)
			printWarning("HardTanh does not support max_val other than 6.\n");

		normalizeDefault(functionCall);

		newArguments[function.getParameterIndex("output")] = functionCall.getArgument("output");
		newArguments[function.getParameterIndex("input")] = functionCall.getArgument("input");
		newArguments[function.getParameterIndex("relu_clamp_top")] = functionCall.getArgument("max_val");

		updateFunctionCall(functionCall, function, newArguments);
	}

	/**
	 * split_size is the chunk length: num = extent / split_size and each output gets extent / num.
	 * E.g. extent 10 with split_size 3 gives 3 outputs of extent 3.
	 */
	private void normalizeSplitTorch(INNASTFunctionCall functionCall) {
		normalizeTensorShapes(functionCall);
		INNASTFunctionDeclarator function = getFunctionDeclarator("Split");
		INNASTParameterExpression[] parameterExprs = function.getFunctionParameters();
		INNASTArgumentExpression[] newArguments = new NNASTArgumentExpression[functionCall.getArguments().length];

		int split_size = Integer.decode((String) functionCall.getArgumentValue("split_size"));
		int dim = Integer.decode((String) functionCall.getArgumentValue("axis"));
		NNTensor data = (NNTensor) functionCall.getArgumentValue("input");

		int[] shape = data.getExtend();
		int index = indexFromNHWCAxis(dim, shape.length);
		int num = shape[index] / split_size;
		int splitedOutShapeIdx = shape[index] / num;
		int[] splitedOutShape = new int[shape.length];
		for (int i = 0; i < splitedOutShape.length; ++i) {
			if (i != index)
				splitedOutShape[i] = shape[i];
			else
				splitedOutShape[i] = splitedOutShapeIdx;
		}

		int outIndex = function.getParameterIndex("output");
		int cnt = functionCall.getParameterIndex("output");
		// Outputs are copied from the call's first output position into consecutive Split output
		// slots.
		for (int i = 0; i < num; ++i) {
			INNASTArgumentExpression out = functionCall.getArgument(cnt + i);
			((NNTensor) out.getValue()).setExtend(splitedOutShape);
			newArguments[outIndex + i] = out;
		}

		newArguments[function.getParameterIndex("input")] = functionCall.getArgument("input");
		newArguments[function.getParameterIndex("axis")] = createArgument(
				parameterExprs[function.getParameterIndex("axis")], index);
		newArguments[function.getParameterIndex("num_splits")] = createArgument(
				parameterExprs[function.getParameterIndex("num_splits")], num);

		updateFunctionCall(functionCall, function, newArguments);
	}

	@Override
	protected int indexFromNHWCAxis(int axis, int dim) {
		// An axis outside [-dim, dim) gives -1, and negative axes wrap first. For rank 3 or more,
		// 0→3, 1→2, 2→1 and 3→2, with other values unchanged. Lower ranks reverse, e.g. rank 2
		// axis 0 → 1; rank 4 axis -1 → 3 → 2.
		if (axis >= dim || axis < -dim)
			return -1;
		else {
			if (axis < 0)
				axis += dim;
			int axisIndex;

			if (dim >= 3) {
				axisIndex = axis;
				switch (axis) {
				default:
					break;

				case 1:
					axisIndex = 2;
					break;

				case 2:
					axisIndex = 1;
					break;

				case 0:
					axisIndex = 3;
					break;

				case 3:
					axisIndex = 2;
					break;
				}

			} else {
				axisIndex = dim - axis - 1;
			}
			return axisIndex;
		}
	}

	private void normalizeSplit(INNASTFunctionCall functionCall) {
		normalizeTensorShapes(functionCall);
		int num = Integer.decode((String) functionCall.getArgumentValue("num_splits"));
		int dim = Integer.decode((String) functionCall.getArgumentValue("axis"));
		NNTensor data = (NNTensor) functionCall.getArgumentValue("input");

		int[] shape = data.getExtend();
		int index = indexFromNHWCAxis(dim, shape.length);
		// The slice is the ceiling of extent / num, and the last output takes the remainder, e.g.
		// extent 10 split 3 gives 4, 4 and 2.
		int slice = shape[index] / num;
		if (shape[index] % num != 0)
			slice += 1;
		int[] splitShape = new int[shape.length];
		for (int i = 0; i < splitShape.length; ++i) {
			if (i != index)
				splitShape[i] = shape[i];
			else
				splitShape[i] = slice;
		}

		int cnt = functionCall.getParameterIndex("output");
		for (int i = 0; i < num; ++i) {
			NNTensor output = (NNTensor) functionCall.getArgument(cnt + i).getValue();
			if (i == num - 1) {
				output.setExtend(splitShape);
				output.getExtend()[index] = shape[index] - (num - 1) * slice;
			} else
				output.setExtend(splitShape);
		}
		// The axis argument is replaced with the converted index so later stages see the mapped
		// axis.
		functionCall.setArgumentValue("axis", Integer.valueOf(index));
	}

	/**
	 * A contiguous call only passes data through, so it is removed by reconnecting each
	 * predecessor past it.
	 */
	private void normalizeContiguousTorch(INNASTFunctionCall functionCall) {
		for (INNASTStatement stmt : functionCall.getPredecessors()) {
			removeStatement((INNASTFunctionCall) stmt, functionCall);
		}
	}

	private void normalizeReshapeTorch(INNASTFunctionCall functionCall) {
		// Reshape-specific preparation runs before the inherited reshape normalization.
		processReshapeNode(functionCall);
		normalizeReshape(functionCall);
	}

	private void normalizeSwitch(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);
	}
}
