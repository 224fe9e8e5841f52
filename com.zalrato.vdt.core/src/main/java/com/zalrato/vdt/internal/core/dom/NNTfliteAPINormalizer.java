/*
 * Rewrites the body of a parsed main function so that each operation call it records becomes a
 * call of the target function set, with tensor shapes reordered along the way. The visitor entry
 * points hand each function definition to visitFunctionDefinition. That method walks the
 * statements of main in order, dumps each call's tensors and dispatches on the call name to a
 * per-operation normalize method. Most of those methods follow one pattern: convert input and
 * output tensors out of NHWC order, look up the target declarator, fill an argument array indexed
 * by that declarator's parameter positions, replace the call with updateFunctionCall, and, where
 * the call carried a fused activation code, insert a separate activation call after it. Helpers at
 * the end convert NHWC extents, decode inline integer and scalar bytes, and build the Relu, ReluN,
 * Variable and Permute calls that get inserted into the graph.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Iterator;
import java.util.Map;

/**
 * Relies on NNAPINormalizer for getFunctionDeclarator, createArgument, createFunctionCall,
 * updateFunctionCall, insertFunctionCall, insertLeafPredecessor, dumpTensors, indexFromNHWCAxis
 * and the printError and printWarning reporting. It declares no fields of its own, so all the
 * state it changes lives in the tree it rewrites and in the superclass.
 */
public class NNTfliteAPINormalizer extends NNAPINormalizer {

	/**
	 * Hands the monitor, the per-input int arrays keyed by name and startID straight to the
	 * superclass; nothing else is set up here.
	 */
	public NNTfliteAPINormalizer(VDTInfoMonitor monitor, Map<String, int[]> inputShape,
			String startID) {
		super(monitor, inputShape, startID);
	}
	/**
	 * Delegates unchanged to the superclass, so entering a translation unit behaves exactly as in
	 * NNAPINormalizer.
	 */
	@Override
	public int visit(INNASTTranslationUnit tu) {
		return super.visit(tu);
	}

	/**
	 * Only function definitions are rewritten. The int returned by visitFunctionDefinition is
	 * ignored: this answers 3 for any definition, including one not named main, and 1 for every
	 * other declaration, the same pair of codes that leave(INNASTDeclaration) returns.
	 */
	@Override
	public int visit(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			visitFunctionDefinition((INNASTFunctionDefinition) declaration);
			return 3;
		} else {
			return 1;
		}
	}

	/**
	 * Returns 3 without calling the superclass, unlike visit(INNASTTranslationUnit), so whatever
	 * the superclass would do when leaving the unit is not run.
	 */
	@Override
	public int leave(INNASTTranslationUnit tu) {
		return 3;
	}

	/**
	 * Mirrors visit(INNASTDeclaration): 3 for function definitions and 1 for everything else, with
	 * no further work on leaving.
	 */
	@Override
	public int leave(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			return 3;
		} else {
			return 1;
		}
	}

	/**
	 * Rewrites only the function named main; any other definition returns 1 untouched. The body is
	 * cast straight to a compound statement, so a main whose body is anything else throws
	 * ClassCastException.
	 */
	private int visitFunctionDefinition(INNASTFunctionDefinition definition) {

		String name = definition.getDeclarator().getName();
		if (!name.equals("main"))
			return 1;

		INNASTCompoundStatement compound = (INNASTCompoundStatement) definition.getBody();

		// The array and its size are taken once, so the loop covers exactly the statements present
		// when the array was fetched.
		INNASTStatement[] statements = compound.getStatements();

		for (int index = 0, size = statements.length; index < size; ++index) {
			INNASTStatement statement = statements[index];

			// Statements that are not function calls, such as declarations, pass through
			// unchanged.
			if (!(statement instanceof INNASTFunctionCall)) {
				continue;
			}
			INNASTFunctionCall call = (INNASTFunctionCall) statement;
			name = call.getName();

			// dumpTensors runs before any normalize method touches the call, so it sees the
			// argument values as they were before this pass changed them.
			dumpTensors(call);

			// Dispatch is by exact name. Most names carry a ".TFL" suffix, but LeakyRelu, Relu,
			// Relu6, Reshape, Rsqrt, Sigmod, Square, Sqrt, Squeeze and Unpack are matched bare. A
			// name that matches nothing falls to normalizeDefault, which keeps the call and only
			// reorders flagged tensors.
			if (name.equals("Add.TFL")) {
				normalizeAdd(call);
			} else if (name.equals("AvgPool2D.TFL")) {
				normalizeAvgPool2D(call);
			} else if (name.equals("ConcatN.TFL")) {
				normalizeConcatN(call);
			} else if (name.equals("Conv2D.TFL")) {
				normalizeConv2D(call);
			} else if (name.equals("DepthwiseConv2D.TFL")) {
				normalizeDepthwiseConv2D(call);
			} else if (name.equals("Div.TFL")) {
				normalizeDiv(call);
			} else if (name.equals("ExpandDims.TFL")) {
				normalizeExpandDims(call);
			} else if (name.equals("FakeQuant.TFL")) {
				normalizeFakeQuant(call);
			} else if (name.equals("Fill.TFL")) {
				normalizeFill(call);
			} else if (name.equals("FullyConnected.TFL")) {
				normalizeFullyConnected(call);
			} else if (name.equals("LeakyRelu")) {
				normalizeLeakyRelu(call);
			} else if (name.equals("LocalResponseNormalization.TFL")) {
				normalizeLocalResponseNormalization(call);
			} else if (name.equals("LSTM.TFL")) {
				normalizeLSTM(call);
			} else if (name.equals("MaxPool2D.TFL")) {
				normalizeMaxPool2D(call);
			} else if (name.equals("Mul.TFL")) {
				normalizeMul(call);
			} else if (name.equals("Relu")) {
				normalizeRelu(call);
			} else if (name.equals("Relu6")) {
				normalizeRelu6(call);
			} else if (name.equals("Reshape")) {
				normalizeReshape(call);
			} else if (name.equals("RNN.TFL")) {
				normalizeRNN(call);
			} else if (name.equals("Rsqrt")) {
				normalizeRsqrt(call);
			} else if (name.equals("ResizeBilinear.TFL")) {
				normalizeResizeBilinear(call);
			} else if (name.equals("Shape.TFL")) {
				normalizeShape(call);
			} else if (name.equals("Sigmod")) {
				normalizeSigmod(call);
			} else if (name.equals("Slice.TFL")) {
				normalizeSlice(call);
			} else if (name.equals("Softmax.TFL")) {
				normalizeSoftmax(call);
			} else if (name.equals("Split.TFL")) {
				normalizeSplit(call);
			} else if (name.equals("Square")) {
				normalizeSquare(call);
			} else if (name.equals("Sqrt")) {
				normalizeSqrt(call);
			} else if (name.equals("Squeeze")) {
				normalizeSqueeze(call);
			} else if (name.equals("Sub.TFL")) {
				normalizeSub(call);
			} else if (name.equals("Tanh.TFL")) {
				normalizeTanh(call);
			} else if (name.equals("Transpose.TFL")) {
				normalizeTranspose(call);
			} else if (name.equals("Unpack")) {
				normalizeUnpack(call);
			} else if (name.equals("UnidirectionalSequenceLSTM.TFL")) {
				normalizeUnidirectionalSequenceLSTM(call);
			} else {
				normalizeDefault(call);
			}
			// Raw value fetching is switched off for every call that reaches this point, whichever
			// branch ran, and only after its arguments have been read.
			call.enableRawVlueFetch(false);
		}
		// Returned after main is processed; visit(INNASTDeclaration) does not use it.
		return 3;
	}

	/**
	 * Fallback that keeps the call and its name and converts each tensor argument whose flag has
	 * bit 2 set. Null arguments, non-tensor arguments and tensors without that bit are left
	 * exactly as they are.
	 */
	private void normalizeDefault(INNASTFunctionCall call) {
		for (INNASTArgumentExpression argument : call.getArguments()) {
			if (argument == null)
				continue;
			INNType type = argument.getType();
			if (!type.typeof(INNType.Type.eTensor)) {
				continue;
			}
			NNTensor tensor = ((NNTensor) argument.getValue());
			if ((tensor.getFlag() & 2) == 0) {
				continue;
			}
			normalizeTensor(tensor);
		}
	}

	/**
	 * Maps an element-wise add onto the Add declarator. Both inputs and the output are converted
	 * from NHWC first, the overflow policy is fixed to SATURATE, and the fused activation code
	 * becomes a separate call after the rewritten one.
	 */
	private void normalizeAdd(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Add");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		// Sized to the declarator's parameter count and filled by parameter index, so the order of
		// the source call's arguments does not matter. Any declarator parameter not assigned below
		// stays null.
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		NNTensor input;

		input = (NNTensor) call.getArgumentValue("input1");
		normalizeTensor(input);
		input = (NNTensor) call.getArgumentValue("input2");
		normalizeTensor(input);

		// Checked after normalizeTensor, which keeps an empty extent empty because a length-0
		// shape is only cloned. So a rank-0 input with flag bit 1 set is still seen here and gets
		// extent {1}, entering as a one-element tensor.
		int[] ONE = { 1 };

		NNTensor input1Tensor = (NNTensor) call.getArgumentValue("input1");
		if (input1Tensor.getExtend().length == 0 && (input1Tensor.getFlag() & 1) != 0)
			input1Tensor.setExtend(ONE);

		NNTensor input2Tensor = (NNTensor) call.getArgumentValue("input2");
		if (input2Tensor.getExtend().length == 0 && (input2Tensor.getFlag() & 1) != 0)
			input2Tensor.setExtend(ONE);

		NNTensor tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		arguments[nnDeclarator.getParameterIndex("output")] = call.getArgument("output");
		arguments[nnDeclarator.getParameterIndex("input1")] = call.getArgument("input1");
		arguments[nnDeclarator.getParameterIndex("input2")] = call.getArgument("input2");
		int index = nnDeclarator.getParameterIndex("policy");
		arguments[index] = createArgument(parameters[index], "SATURATE");

		// The Byte cast assumes the activation argument is present; a missing value casts to null
		// and the unboxing to byte throws NullPointerException.
		byte activation = (Byte) call.getArgumentValue("activation");

		// Built before updateFunctionCall but inserted only after the rewrite. The string triple
		// names this call's output argument and the inserted call's input and output arguments.
		// Code 0, and any code whose builder returns null, inserts nothing.
		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Average pooling shares all of its argument mapping with max pooling; only the pooling type
	 * string differs.
	 */
	private void normalizeAvgPool2D(INNASTFunctionCall call) {
		normalizePool2D(call, "AVG");
	}

	/**
	 * Maps a concatenation of a variable number of inputs onto ConcatN. The argument array is
	 * sized from the source call, one shorter than its argument count, not from the declarator,
	 * because the number of inputs changes from call to call.
	 */
	private void normalizeConcatN(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("ConcatN");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[call.getArguments().length - 1];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("output");
		this.normalizeTensor(tensor);
		// Only the output is converted here, and its rank after conversion is used to map the
		// source axis through indexFromNHWCAxis. Conversion never changes the number of extent
		// entries, so this is also the source rank.
		int axis = indexFromNHWCAxis((int) call.getArgumentValue("axis"), tensor.getExtend().length);

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");

		// Two cursors move together: index walks the target array from the declarator's input1
		// slot, and second_index walks the source call from its own input1 position, so the k-th
		// input lands k places after input1 in both.
		int second_index = call.getParameterIndex("input1");
		for (index = nnDeclarator.getParameterIndex("input1"); index < arguments.length; index++) {
			INNASTArgumentExpression argument = call.getArgument(second_index++);
			NNTensor const_tensor = (NNTensor) argument.getValue();
			// Inputs with flag bit 2 are converted in place. Any other input is left unshaped, but
			// a Variable call built from copies of it is inserted as a leaf predecessor, linking
			// this argument's name to that call's output.
			if ((const_tensor.getFlag() & 2) != 0) {
				this.normalizeTensor(const_tensor);
			} else {
				INNASTFunctionCall variableCall = createNNASTVariableforConst(const_tensor);
				if (variableCall != null) {
					insertLeafPredecessor(call, variableCall, new String[][] { { argument.getName(), "output" } });
				}
			}
			// The original argument object goes into the slot in both cases; the Variable call is
			// connected through insertLeafPredecessor, not by replacing this slot.
			arguments[index] = argument;
		}

		// Written after the loop, so if the dimension slot falls in the range the loop filled, the
		// converted axis overwrites the input copied there.
		index = nnDeclarator.getParameterIndex("dimension");
		arguments[index] = createArgument(parameters[index], axis);

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Maps a 2-D convolution onto the Convolution declarator. Kernel sizes and the output count
	 * come from the weight extent read through a permutation, strides and dilations pass through,
	 * group is 0, rounding is FLOOR, and padding is computed from the input extent only when the
	 * padding code is 0.
	 */
	private void normalizeConv2D(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Convolution");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor input;
		NNTensor tensor;

		input = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(input);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		int outputs = 0;
		int kernel_size_x = 0;
		int kernel_size_y = 0;
		int kernel_stride_x = 0;
		int kernel_stride_y = 0;
		int padding_top = 0;
		int padding_bottom = 0;
		int padding_left = 0;
		int padding_right = 0;
		int dilation_x = 0;
		int dilation_y = 0;

		{
			int[] upstream = null;
			// The permutation is set on the weight tensor object itself, which is also the value
			// of the weight argument passed on below. Entries 0, 1 and 3 of the permuted extent
			// become kernel x, kernel y and outputs.
			NNTensor weight = (NNTensor) call.getArgumentValue("weight");
			weight.setPerm(new int[] { 1, 2, 0, 3 });
			int[] shape = weight.getTransposeExtend();
			kernel_size_x = shape[0];
			kernel_size_y = shape[1];
			outputs = shape[3];

			// These locals feed only the padding arithmetic; the target stride arguments reuse the
			// source stride_w and stride_h argument objects directly.
			kernel_stride_x = (int) call.getArgumentValue("stride_w");
			kernel_stride_y = (int) call.getArgumentValue("stride_h");

			// the value of padding determines the output shape
			int padding = (Byte) call.getArgumentValue("padding");
			// Code 0 computes the total padding that makes the last window reach the input edge
			// and puts the smaller half first. Extent 7, stride 2, kernel 3 gives (6/2)*2+3-7 = 2,
			// so left 1 and right 1; extent 8 gives (7/2)*2+3-8 = 1, so left 0 and right 1. The
			// total is clamped at zero. Any other code leaves all four at 0.
			switch (padding) {
			case 0:
				upstream = input.getExtend();
				// Entry 0 of the converted input extent is paired with the x stride and kernel
				// here, and entry 1 with the y ones below.
				padding_right = Math.max(0, (upstream[0] - 1) / kernel_stride_x * kernel_stride_x + kernel_size_x - upstream[0]);
				padding_left = padding_right / 2;
				padding_right -= padding_left;
				upstream = input.getExtend();
				padding_bottom = Math.max(0, (upstream[1] - 1) / kernel_stride_y * kernel_stride_y + kernel_size_y - upstream[1]);
				padding_top = padding_bottom / 2;
				padding_bottom -= padding_top;
				break;
			case 1:
				break;
			default:
				break;
			}

			// Dilations are read as ints and re-created as new arguments below, unlike the
			// strides, whose source argument objects are reused.
			dilation_x = (int) call.getArgumentValue("dilation_w");
			dilation_y = (int) call.getArgumentValue("dilation_h");

		}
		// Each slot is found by parameter name, so the order of these statements does not have to
		// follow the declarator's parameter order.
		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("outputs");
		arguments[index] = createArgument(parameters[index], outputs);
		index = nnDeclarator.getParameterIndex("kernel_size_x");
		arguments[index] = createArgument(parameters[index], kernel_size_x);
		index = nnDeclarator.getParameterIndex("kernel_size_y");
		arguments[index] = createArgument(parameters[index], kernel_size_y);
		index = nnDeclarator.getParameterIndex("kernel_stride_x");
		arguments[index] = call.getArgument("stride_w");
		index = nnDeclarator.getParameterIndex("kernel_stride_y");
		arguments[index] = call.getArgument("stride_h");
		index = nnDeclarator.getParameterIndex("padding_x");
		arguments[index] = createArgument(parameters[index], padding_left);
		index = nnDeclarator.getParameterIndex("padding_y");
		arguments[index] = createArgument(parameters[index], padding_top);
		// Fixed at 0 for ordinary convolution; normalizeDepthwiseConv2D puts a computed value in
		// the same slot.
		index = nnDeclarator.getParameterIndex("group");
		arguments[index] = createArgument(parameters[index], 0);
		index = nnDeclarator.getParameterIndex("bias");
		arguments[index] = call.getArgument("bias");
		index = nnDeclarator.getParameterIndex("weight");
		arguments[index] = call.getArgument("weight");

		index = nnDeclarator.getParameterIndex("downscale_size_rounding");
		arguments[index] = createArgument(parameters[index], "FLOOR");

		// Right and bottom amounts go to their own parameters, so uneven padding such as left 0
		// and right 1 is kept.
		index = nnDeclarator.getParameterIndex("padding_x_right");
		arguments[index] = createArgument(parameters[index], padding_right);
		index = nnDeclarator.getParameterIndex("padding_y_bottom");
		arguments[index] = createArgument(parameters[index], padding_bottom);
		index = nnDeclarator.getParameterIndex("dilation_x");
		arguments[index] = createArgument(parameters[index], dilation_x);
		index = nnDeclarator.getParameterIndex("dilation_y");
		arguments[index] = createArgument(parameters[index], dilation_y);

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Depthwise convolution also targets Convolution. It differs from normalizeConv2D in how the
	 * weight is permuted and in how outputs and group are derived from the third entry of the
	 * converted input extent.
	 */
	private void normalizeDepthwiseConv2D(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Convolution");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor input;
		NNTensor tensor;

		input = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(input);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		int[] extend = null;
		int kernel_size_x = 0;
		int kernel_size_y = 0;
		int kernel_stride_x = 0;
		int kernel_stride_y = 0;
		int outputs = 0;
		int padding_right = 0;
		int padding_bottom = 0;
		int padding_top = 0;
		int padding_left = 0;
		int multiplier = 0;
		int dilation_x = 0;
		int dilation_y = 0;
		int group = 0;

		extend = input.getExtend();
		multiplier = (int) call.getArgumentValue("multiplier");
		NNTensor weight = (NNTensor) call.getArgumentValue("weight");

		// When that entry is 1 the weight gets perm {1,2,3,0}, outputs is entry 3 of the permuted
		// extent and group is 0, as in a plain convolution. Otherwise the perm is {1,2,0,3},
		// outputs is entry 2 times multiplier, and group is the input entry itself.
		if (extend[2] == 1) {
			weight.setPerm(new int[] { 1, 2, 3, 0 });
			int[] shape = weight.getTransposeExtend();
			kernel_size_x = shape[0];
			kernel_size_y = shape[1];
			group = 0;
			outputs = shape[3];
		} else {
			weight.setPerm(new int[] { 1, 2, 0, 3 });
			int[] shape = weight.getTransposeExtend();
			kernel_size_x = shape[0];
			kernel_size_y = shape[1];
			outputs = shape[2] * multiplier;
			group = extend[2];
			// An error is reported only when neither count divides the other: 32 and 64 pass
			// because 64 % 32 == 0, while 24 and 64 fail both tests.
			if (extend[2] % shape[3] != 0 && shape[3] % extend[2] != 0) {
				String msg = "%s: unsupported Depthwise Convolution, input channel(%d), number of filter(%d)\n";
				printError(msg, call.getId(), extend[2], shape[3]);
			}
		}
		System.err.printf("%d\n", multiplier);

		kernel_stride_x = (int) call.getArgumentValue("stride_w");
		kernel_stride_y = (int) call.getArgumentValue("stride_h");

		int[] upstream = null;
		// the value of padding determines the output shape
		int padding = (Byte) call.getArgumentValue("padding");
		// Same padding rule as normalizeConv2D, using the kernel sizes chosen by the branch above.
		switch (padding) {
		case 0:
			upstream = input.getExtend();
			padding_right = Math.max(0, (upstream[0] - 1) / kernel_stride_x * kernel_stride_x + kernel_size_x - upstream[0]);
			padding_left = padding_right / 2;
			padding_right -= padding_left;
			upstream = input.getExtend();
			padding_bottom = Math.max(0, (upstream[1] - 1) / kernel_stride_y * kernel_stride_y + kernel_size_y - upstream[1]);
			padding_top = padding_bottom / 2;
			padding_bottom -= padding_top;
			break;
		case 1:
			break;
		default:
			break;
		}

		dilation_x = (int) call.getArgumentValue("dilation_w");
		dilation_y = (int) call.getArgumentValue("dilation_h");

		// A warning, not an error, is issued when multiplier and both dilations are all positive;
		// the values are still passed through unchanged.
		if (multiplier > 0 && dilation_x > 0 && dilation_y > 0) {
			String msg = "%s: unsupported argments multiplier(%d), dilation_w(%d), dilation_h(%d)\n";
			printWarning(msg, call.getId(), multiplier, dilation_x, dilation_y);
		}

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("outputs");
		arguments[index] = createArgument(parameters[index], outputs);
		index = nnDeclarator.getParameterIndex("kernel_size_x");
		arguments[index] = createArgument(parameters[index], kernel_size_x);
		index = nnDeclarator.getParameterIndex("kernel_size_y");
		arguments[index] = createArgument(parameters[index], kernel_size_y);
		index = nnDeclarator.getParameterIndex("kernel_stride_x");
		arguments[index] = call.getArgument("stride_w");
		index = nnDeclarator.getParameterIndex("kernel_stride_y");
		arguments[index] = call.getArgument("stride_h");
		index = nnDeclarator.getParameterIndex("padding_x");
		arguments[index] = createArgument(parameters[index], padding_left);
		index = nnDeclarator.getParameterIndex("padding_y");
		arguments[index] = createArgument(parameters[index], padding_top);
		index = nnDeclarator.getParameterIndex("group");
		arguments[index] = createArgument(parameters[index], group);
		index = nnDeclarator.getParameterIndex("bias");
		arguments[index] = call.getArgument("bias");
		index = nnDeclarator.getParameterIndex("weight");
		arguments[index] = call.getArgument("weight");

		index = nnDeclarator.getParameterIndex("downscale_size_rounding");
		arguments[index] = createArgument(parameters[index], "FLOOR");

		index = nnDeclarator.getParameterIndex("padding_x_right");
		arguments[index] = createArgument(parameters[index], padding_right);
		index = nnDeclarator.getParameterIndex("padding_y_bottom");
		arguments[index] = createArgument(parameters[index], padding_bottom);
		index = nnDeclarator.getParameterIndex("dilation_x");
		arguments[index] = createArgument(parameters[index], dilation_x);
		index = nnDeclarator.getParameterIndex("dilation_y");
		arguments[index] = createArgument(parameters[index], dilation_y);

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Same input handling as normalizeAdd, including the extent {1} for flagged rank-0 inputs. The
	 * Divide declarator takes a scale of 1.0 and separate SATURATE overflow and TO_ZERO rounding
	 * policies instead of a single policy.
	 */
	private void normalizeDiv(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Divide");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor input;

		input = (NNTensor) call.getArgumentValue("input1");
		normalizeTensor(input);
		input = (NNTensor) call.getArgumentValue("input2");
		normalizeTensor(input);

		int[] ONE = { 1 };

		NNTensor input1Tensor = (NNTensor) call.getArgumentValue("input1");
		if (input1Tensor.getExtend().length == 0 && (input1Tensor.getFlag() & 1) != 0)
			input1Tensor.setExtend(ONE);

		NNTensor input2Tensor = (NNTensor) call.getArgumentValue("input2");
		if (input2Tensor.getExtend().length == 0 && (input2Tensor.getFlag() & 1) != 0)
			input2Tensor.setExtend(ONE);

		NNTensor tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		arguments[nnDeclarator.getParameterIndex("output")] = call.getArgument("output");
		arguments[nnDeclarator.getParameterIndex("input1")] = call.getArgument("input1");
		arguments[nnDeclarator.getParameterIndex("input2")] = call.getArgument("input2");
		index = nnDeclarator.getParameterIndex("scale");
		arguments[index] = createArgument(parameters[index], 1.0);
		index = nnDeclarator.getParameterIndex("overflow_policy");
		arguments[index] = createArgument(parameters[index], "SATURATE");
		index = nnDeclarator.getParameterIndex("rounding_policy");
		arguments[index] = createArgument(parameters[index], "TO_ZERO");

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Converts both tensors and passes the axis tensor's inline integers as the dimension
	 * argument. convertTensorToShape decodes them in reverse order. The values themselves are not
	 * remapped to the converted layout, and no activation is handled for this operation.
	 */
	private void normalizeExpandDims(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("ExpandDims");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);

		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		tensor = ((NNTensor) call.getArgumentValue("axis"));
		int[] axis = convertTensorToShape(tensor);

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");

		index = nnDeclarator.getParameterIndex("dimension");
		arguments[index] = createArgument(parameters[index], axis);

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * Only output and input are carried over. Every other FakeQuantWithMinMaxArgs parameter stays
	 * null in the argument array, so whatever range arguments the source call had are not passed
	 * on.
	 */
	private void normalizeFakeQuant(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("FakeQuantWithMinMaxArgs");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		arguments[nnDeclarator.getParameterIndex("output")] = call.getArgument("output");
		arguments[nnDeclarator.getParameterIndex("input")] = call.getArgument("input");

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * dims is converted with the output tensor's format before normalizeTensor relabels that
	 * tensor. normalizeShape returns null for any format other than NHWC, so swapping these two
	 * steps would lose the shape. The fill value is one scalar read from the value tensor's inline
	 * bytes.
	 */
	private void normalizeFill(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Fill");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor = (NNTensor) call.getArgumentValue("output");
		int[] dims = convertTensorToShape((NNTensor) call.getArgumentValue("shape"));
		dims = normalizeShape(dims, tensor.getTensorFormat());
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("value");
		Object value = getBasicValueFromTensor(tensor);

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("dims");
		arguments[index] = createArgument(parameters[index], dims);
		index = nnDeclarator.getParameterIndex("value");
		arguments[index] = createArgument(parameters[index], value);

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * For a rank-2 weight the perm is cleared to an empty array and weights is the second extent
	 * entry; for example extent [10, 128] gives 128. Rank 4, any other rank or a missing weight is
	 * reported as an error, and weights is then left at 0.
	 */
	private void normalizeFullyConnected(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("FullyConnected");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		int weights = 0;
		tensor = (NNTensor) call.getArgumentValue("weight");
		if (tensor != null) {
			int[] extend = tensor.getExtend();
			if (extend.length == 2) {
				tensor.setPerm(new int[] {});
				weights = extend[1];
			} else if (extend.length == 4) {
				String msg = "%s: can't support weight with rank 4";
				printError(msg, call.getId());
			} else {
				String msg = "%s: has wrong shape";
				printError(msg, call.getId());
			}
		} else {
			String msg = "%s: weight is null";
			printError(msg, call.getId());
		}

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("weights");
		arguments[index] = createArgument(parameters[index], weights);
		index = nnDeclarator.getParameterIndex("bias");
		arguments[index] = call.getArgument("bias");
		index = nnDeclarator.getParameterIndex("weight");
		arguments[index] = call.getArgument("weight");
		index = nnDeclarator.getParameterIndex("downscale_size_rounding");
		arguments[index] = createArgument(parameters[index], "FLOOR");

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Handled like an unknown call: the declarator is not swapped and only tensors with flag bit 2
	 * are converted.
	 */
	private void normalizeLeakyRelu(INNASTFunctionCall call) {
		normalizeDefault(call);
	}

	/**
	 * local_size is twice the source radius, so radius 2 gives 4. The bias, alpha and beta
	 * argument objects are reused, and type is fixed to NORM_SAME_CHANNEL.
	 */
	private void normalizeLocalResponseNormalization(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("LocalResponseNormalization");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		int local_size = 0;

		local_size = (int) call.getArgumentValue("radius") * 2;

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");

		index = nnDeclarator.getParameterIndex("local_size");
		arguments[index] = createArgument(parameters[index], local_size);

		index = nnDeclarator.getParameterIndex("bias");
		arguments[index] = call.getArgument("bias");
		index = nnDeclarator.getParameterIndex("alpha");
		arguments[index] = call.getArgument("alpha");
		index = nnDeclarator.getParameterIndex("beta");
		arguments[index] = call.getArgument("beta");
		index = nnDeclarator.getParameterIndex("type");
		arguments[index] = createArgument(parameters[index], "NORM_SAME_CHANNEL");

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * Maps a single LSTM step onto LSTMCell without converting any tensor layout. Every source
	 * argument is copied by name to the parameter of the same name, except that output gets a new
	 * tensor copied from output_state and activation and kernel_type are rewritten as strings.
	 */
	private void normalizeLSTM(INNASTFunctionCall call) {

		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("LSTMCell");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("output_state");

		index = nnDeclarator.getParameterIndex("output");
		// With no output_state value the output slot stays null. Otherwise output holds a separate
		// NNTensor built from output_state, so the two arguments never hold the same tensor
		// object.
		arguments[index] = (tensor == null) ? null
				: createArgument(parameters[index], new NNTensor(tensor));
		index = nnDeclarator.getParameterIndex("scratch");
		arguments[index] = call.getArgument("scratch");
		index = nnDeclarator.getParameterIndex("output_state");
		arguments[index] = call.getArgument("output_state");
		index = nnDeclarator.getParameterIndex("next_cell_state");
		arguments[index] = call.getArgument("next_cell_state");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("input_state");
		arguments[index] = call.getArgument("input_state");
		index = nnDeclarator.getParameterIndex("cell_state");
		arguments[index] = call.getArgument("cell_state");
		index = nnDeclarator.getParameterIndex("weight_ii");
		arguments[index] = call.getArgument("weight_ii");
		index = nnDeclarator.getParameterIndex("weight_if");
		arguments[index] = call.getArgument("weight_if");
		index = nnDeclarator.getParameterIndex("weight_ic");
		arguments[index] = call.getArgument("weight_ic");
		index = nnDeclarator.getParameterIndex("weight_io");
		arguments[index] = call.getArgument("weight_io");
		index = nnDeclarator.getParameterIndex("weight_ri");
		arguments[index] = call.getArgument("weight_ri");
		index = nnDeclarator.getParameterIndex("weight_rf");
		arguments[index] = call.getArgument("weight_rf");
		index = nnDeclarator.getParameterIndex("weight_rc");
		arguments[index] = call.getArgument("weight_rc");
		index = nnDeclarator.getParameterIndex("weight_ro");
		arguments[index] = call.getArgument("weight_ro");
		index = nnDeclarator.getParameterIndex("weight_ci");
		arguments[index] = call.getArgument("weight_ci");
		index = nnDeclarator.getParameterIndex("weight_cf");
		arguments[index] = call.getArgument("weight_cf");
		index = nnDeclarator.getParameterIndex("weight_co");
		arguments[index] = call.getArgument("weight_co");
		index = nnDeclarator.getParameterIndex("weight_p");
		arguments[index] = call.getArgument("weight_p");
		index = nnDeclarator.getParameterIndex("bias_i");
		arguments[index] = call.getArgument("bias_i");
		index = nnDeclarator.getParameterIndex("bias_f");
		arguments[index] = call.getArgument("bias_f");
		index = nnDeclarator.getParameterIndex("bias_c");
		arguments[index] = call.getArgument("bias_c");
		index = nnDeclarator.getParameterIndex("bias_o");
		arguments[index] = call.getArgument("bias_o");
		index = nnDeclarator.getParameterIndex("bias_p");
		arguments[index] = call.getArgument("bias_p");

		// convert the activation code to its string form
		index = nnDeclarator.getParameterIndex("activation");
		byte activation = (Byte) call.getArgumentValue("activation");
		String acti = normalizedActivationType(activation);
		arguments[index] = createArgument(parameters[index], acti);

		index = nnDeclarator.getParameterIndex("cell_clip");
		arguments[index] = call.getArgument("cell_clip");

		index = nnDeclarator.getParameterIndex("proj_clip");
		arguments[index] = call.getArgument("proj_clip");

		index = nnDeclarator.getParameterIndex("kernel_type");
		// Read as a boxed Byte and unboxed when passed to normalizedLSTMType, so a missing
		// kernel_type throws NullPointerException there.
		Byte kernel_type = (Byte) call.getArgumentValue("kernel_type");

		String type = normalizedLSTMType(kernel_type);
		arguments[index] = createArgument(parameters[index], type);

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * Maps the numeric fused-activation code to the name string the declarator expects: 0 NONE, 1
	 * RELU, 2 RELU1, 3 RELU6, 4 TAN, 5 SIGN_BIT. Any other code matches no case and yields NONE.
	 */
	private String normalizedActivationType(byte code) {
		String type = "NONE";
		switch (code) {
			case 5:
				type = "SIGN_BIT";
				break;
			case 4:
				type = "TAN";
				break;
			case 3:
				type = "RELU6";
				break;
			case 2:
				type = "RELU1";
				break;
			case 1:
				type = "RELU";
				break;
			case 0:
				type = "NONE";
				break;
		}
		return type;
	}

	/**
	 * Only code 1 gives "1"; 0 and every other value give "0".
	 */
	private String normalizedLSTMType(byte code) {
		String type = "0";
		switch (code) {
			case 1:
				type = "1";
				break;
			case 0:
			default:
				type = "0";
				break;
		}
		return type;
	}

	/**
	 * Max pooling goes through the same shared mapping as average pooling, with type MAX.
	 */
	private void normalizeMaxPool2D(INNASTFunctionCall call) {
		normalizePool2D(call, "MAX");
	}

	/**
	 * Same input handling as normalizeAdd. The Multiply declarator takes a scale of 1.0 plus
	 * SATURATE overflow and TO_ZERO rounding, as in normalizeDiv.
	 */
	private void normalizeMul(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Multiply");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor input;

		input = (NNTensor) call.getArgumentValue("input1");
		normalizeTensor(input);
		input = (NNTensor) call.getArgumentValue("input2");
		normalizeTensor(input);

		int[] ONE = { 1 };

		NNTensor input1Tensor = (NNTensor) call.getArgumentValue("input1");
		if (input1Tensor.getExtend().length == 0 && (input1Tensor.getFlag() & 1) != 0)
			input1Tensor.setExtend(ONE);

		NNTensor input2Tensor = (NNTensor) call.getArgumentValue("input2");
		if (input2Tensor.getExtend().length == 0 && (input2Tensor.getFlag() & 1) != 0)
			input2Tensor.setExtend(ONE);

		NNTensor tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		arguments[nnDeclarator.getParameterIndex("output")] = call.getArgument("output");
		arguments[nnDeclarator.getParameterIndex("input1")] = call.getArgument("input1");
		arguments[nnDeclarator.getParameterIndex("input2")] = call.getArgument("input2");
		index = nnDeclarator.getParameterIndex("scale");
		arguments[index] = createArgument(parameters[index], 1.0);
		index = nnDeclarator.getParameterIndex("overflow_policy");
		arguments[index] = createArgument(parameters[index], "SATURATE");
		index = nnDeclarator.getParameterIndex("rounding_policy");
		arguments[index] = createArgument(parameters[index], "TO_ZERO");

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Left on its source name; only tensors with flag bit 2 are converted, as in normalizeDefault.
	 */
	private void normalizeRelu(INNASTFunctionCall call) {
		normalizeDefault(call);
	}

	/**
	 * Becomes ReluN with the clamp top passed as the string "6", the same shape createNNASTRelu6
	 * builds when activation code 3 is split off a call.
	 */
	private void normalizeRelu6(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("ReluN");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");

		index = nnDeclarator.getParameterIndex("relu_clamp_top");
		arguments[index] = createArgument(parameters[index], "6");

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * Changes shapes in place without swapping the declarator. The input is converted, and a
	 * 4-entry shape is reordered using the output's format while that tensor still carries its
	 * original label. The output's extent is then set to the resulting shape and labelled NCHW at
	 * any rank; shapes of other lengths are stored as given.
	 */
	private void normalizeReshape(INNASTFunctionCall call) {
		NNTensor tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");

		int shape[] = (int[]) call.getArgumentValue("shape");
		if (shape.length == 4) {
			shape = normalizeShape(shape, tensor.getTensorFormat());
			call.setArgumentValue("shape", shape);
		}
		call.setArgumentValue("shape", shape);
		tensor.setExtend(shape);
		tensor.setTensorFormat("NCHW");
	}

	private void normalizeRNN(INNASTFunctionCall call) {
		/*
		 * Not processed
		 */
	}

	/**
	 * Left on its source name; only tensors with flag bit 2 are converted.
	 */
	private void normalizeRsqrt(INNASTFunctionCall call) {
		normalizeDefault(call);
	}

	/**
	 * As in normalizeFill, new_size is reordered with the output's format before the output is
	 * relabelled. A new_size tensor holding 224 then 160 decodes reversed as [160, 224], and a
	 * 2-entry shape is only cloned by normalizeShape. The type is fixed to bilinear, and
	 * align_corners passes through.
	 */
	private void normalizeResizeBilinear(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("ImageResize");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);

		tensor = ((NNTensor) call.getArgumentValue("output"));
		int[] new_size = convertTensorToShape((NNTensor) call.getArgumentValue("new_size"));
		new_size = normalizeShape(new_size, tensor.getTensorFormat());
		normalizeTensor(tensor);

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");

		index = nnDeclarator.getParameterIndex("new_size");
		arguments[index] = createArgument(parameters[index], new_size);
		index = nnDeclarator.getParameterIndex("type");
		arguments[index] = createArgument(parameters[index], "bilinear");
		index = nnDeclarator.getParameterIndex("align_corners");
		arguments[index] = call.getArgument("align_corners");

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * Converts both tensors and keeps only output and input for the Shape declarator; no other
	 * parameter is filled.
	 */
	private void normalizeShape(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Shape");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);

		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		int index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");

		updateFunctionCall(call, nnDeclarator, arguments);

	}

	/**
	 * Left on its source name; only tensors with flag bit 2 are converted.
	 */
	private void normalizeSigmod(INNASTFunctionCall call) {
		normalizeDefault(call);
	}

	/**
	 * begin and length are decoded in reverse, then each is reordered with the output's format
	 * before that tensor is relabelled. Bytes holding 3, 2, 1, 0 decode to [0,1,2,3], which
	 * becomes [1,2,0,3]. A shape of any other length is copied unchanged.
	 */
	private void normalizeSlice(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Slice2");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);

		tensor = ((NNTensor) call.getArgumentValue("output"));
		int[] begin = convertTensorToShape((NNTensor) call.getArgumentValue("begin"));
		int[] length = convertTensorToShape((NNTensor) call.getArgumentValue("length"));
		begin = normalizeShape(begin, tensor.getTensorFormat());
		length = normalizeShape(length, tensor.getTensorFormat());

		normalizeTensor(tensor);

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("begin");
		arguments[index] = createArgument(parameters[index], begin);
		index = nnDeclarator.getParameterIndex("length");
		arguments[index] = createArgument(parameters[index], length);

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * Any nonzero beta draws a warning and is then dropped, since only input and output go into
	 * the Softmax arguments. The cast requires the value to be boxed as a Float.
	 */
	private void normalizeSoftmax(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Softmax");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		float beta = (float) call.getArgumentValue("beta");
		if (beta != 0.0f) {
			String msg = "%s: not supported option beta(%f)\n";
			printWarning(msg, call.getId(), beta);
		}

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * The argument array is sized from the source call's argument count because the number of
	 * outputs varies from call to call.
	 */
	private void normalizeSplit(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Split");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[call.getArguments().length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);

		// Only the first native-order int of the axis tensor's inline bytes is used. Unlike
		// convertTensorToShape it is not reversed, and it is mapped through indexFromNHWCAxis with
		// the input's rank.
		NNTensor axis = (NNTensor) call.getArgumentValue("axis");
		byte[] axisByte = (byte[]) axis.getInlineValue();
		ByteBuffer wrapByteBuffer = ByteBuffer.wrap(axisByte);
		wrapByteBuffer.order(ByteOrder.nativeOrder());
		IntBuffer axisLutBuffer = wrapByteBuffer.asIntBuffer();
		int axis_value = axisLutBuffer.get();
		int rank = tensor.getExtend().length;
		axis_value = indexFromNHWCAxis(axis_value, rank);

		int num_splits = (int) call.getArgumentValue("num_splits");

		int outputIndex = nnDeclarator.getParameterIndex("output");
		int secondIndex = call.getParameterIndex("output");
		// Outputs must be contiguous in both calls: output i comes from the source output position
		// plus i, goes to the declarator output position plus i, and is converted. With num_splits
		// 3 and both positions at 0, slots 0, 1 and 2 receive source outputs 0, 1 and 2.
		for (int i = 0; i < num_splits; i++) {
			arguments[outputIndex + i] = call.getArgument(secondIndex + i);
			tensor = (NNTensor) arguments[outputIndex + i].getValue();
			normalizeTensor(tensor);
		}
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("axis");
		arguments[index] = createArgument(parameters[index], axis_value);
		index = nnDeclarator.getParameterIndex("num_splits");
		arguments[index] = createArgument(parameters[index], num_splits);

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * Left on its source name; only tensors with flag bit 2 are converted.
	 */
	private void normalizeSquare(INNASTFunctionCall call) {
		normalizeDefault(call);
	}

	/**
	 * Left on its source name; only tensors with flag bit 2 are converted.
	 */
	private void normalizeSqrt(INNASTFunctionCall call) {
		normalizeDefault(call);
	}

	/**
	 * The input is always converted. The output is converted only if it still has four extent
	 * entries; otherwise only its label changes to NCHW and the extent is kept. The call itself is
	 * not rewritten.
	 */
	private void normalizeSqueeze(INNASTFunctionCall call) {
		NNTensor tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");
		if (tensor.getExtend().length == 4) {
			normalizeTensor(tensor);
		} else {
			tensor.setTensorFormat("NCHW");
		}
	}

	/**
	 * Same as normalizeAdd but targeting Subtract, with the single SATURATE policy and a split-off
	 * activation.
	 */
	private void normalizeSub(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Subtract");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor input;

		input = (NNTensor) call.getArgumentValue("input1");
		normalizeTensor(input);
		input = (NNTensor) call.getArgumentValue("input2");
		normalizeTensor(input);

		int[] ONE = { 1 };

		NNTensor input1Tensor = (NNTensor) call.getArgumentValue("input1");
		if (input1Tensor.getExtend().length == 0 && (input1Tensor.getFlag() & 1) != 0)
			input1Tensor.setExtend(ONE);

		NNTensor input2Tensor = (NNTensor) call.getArgumentValue("input2");
		if (input2Tensor.getExtend().length == 0 && (input2Tensor.getFlag() & 1) != 0)
			input2Tensor.setExtend(ONE);

		NNTensor tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		arguments[nnDeclarator.getParameterIndex("output")] = call.getArgument("output");
		arguments[nnDeclarator.getParameterIndex("input1")] = call.getArgument("input1");
		arguments[nnDeclarator.getParameterIndex("input2")] = call.getArgument("input2");
		index = nnDeclarator.getParameterIndex("policy");
		arguments[index] = createArgument(parameters[index], "SATURATE");

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);

		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * Converts both tensors and fixes both the a and b parameters of Tanh to 1.
	 */
	private void normalizeTanh(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Tanh");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("a");
		arguments[index] = createArgument(parameters[index], 1);
		index = nnDeclarator.getParameterIndex("b");
		arguments[index] = createArgument(parameters[index], 1);

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * A 4-entry perm is reordered by position with base {2,0,1,3}, so new[i] = perm[base[i]].
	 * Decoded [0,3,1,2] becomes [1,0,3,2]. Only the positions move; the axis numbers inside are
	 * not rewritten. Perms of other lengths pass through as decoded, and a perm tensor without
	 * inline bytes yields null, which the length check cannot handle.
	 */
	private void normalizeTranspose(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Permute");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor;

		tensor = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(tensor);

		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		tensor = (NNTensor) call.getArgumentValue("perm");
		int[] perm = convertTensorToShape(tensor);
		if (perm.length == 4) {
			int[] normalized_perm = new int[perm.length];
			int[] base_perm = { 2, 0, 1, 3 };
			for (int i = 0; i < 4; i++) {
				normalized_perm[i] = perm[base_perm[i]];
			}
			for (int i = 0; i < 4; i++) {
				perm[i] = normalized_perm[i];
			}
		}

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("perm");
		arguments[index] = createArgument(parameters[index], perm);

		updateFunctionCall(call, nnDeclarator, arguments);
	}

	/**
	 * normalizeDefault never changes the number of extent entries, so the rank read afterwards
	 * equals the source rank used to remap the axis. The remapped axis is written back into the
	 * unchanged call.
	 */
	private void normalizeUnpack(INNASTFunctionCall call) {
		normalizeDefault(call);
		NNTensor inputTensor = (NNTensor) call.getArgumentValue("input");
		int axis = (int) call.getArgumentValue("axis");
		int rank = inputTensor.getExtend().length;
		axis = indexFromNHWCAxis(axis, rank);
		call.setArgumentValue("axis", axis);
	}
	
	/**
	 * Shared by both pooling kinds. Filter sizes and strides reuse the source argument objects.
	 * Padding code 0 uses the convolution formula with the filter size in place of the kernel:
	 * extent 14, stride 2, filter 2 gives (13/2)*2+2-14 = 0, so all four are 0. Code 1 zeroes them
	 * explicitly and other codes leave them at 0.
	 */
	private void normalizePool2D(INNASTFunctionCall call, String poolingType) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Pooling");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor input;
		NNTensor tensor;

		input = (NNTensor) call.getArgumentValue("input");
		normalizeTensor(input);
		tensor = (NNTensor) call.getArgumentValue("output");
		normalizeTensor(tensor);

		int size_x = (int) call.getArgumentValue("filter_width");
		int size_y = (int) call.getArgumentValue("filter_height");
		int stride_x = (int) call.getArgumentValue("stride_w");
		int stride_y = (int) call.getArgumentValue("stride_h");

		int[] upstream = null;
		int padding = (Byte) call.getArgumentValue("padding");

		// the value of padding determines the output shape
		int padding_left = 0;
		int padding_top = 0;
		int padding_right = 0;
		int padding_bottom = 0;

		switch (padding) {
			case 0:
				upstream = input.getExtend();

				padding_right = Math.max(0, (upstream[0] - 1) / stride_x * stride_x + size_x - upstream[0]);
				padding_left = padding_right / 2;
				padding_right -= padding_left;

				upstream = input.getExtend();

				padding_bottom = Math.max(0, (upstream[1] - 1) / stride_y * stride_y + size_y - upstream[1]);
				padding_top = padding_bottom / 2;
				padding_bottom -= padding_top;

				break;
			case 1:
				// no padding
				padding_left = 0;
				padding_top = 0;

				padding_right = 0;
				padding_bottom = 0;
				break;
			default:
				break;
		}

		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("size_x");
		arguments[index] = call.getArgument("filter_width");
		index = nnDeclarator.getParameterIndex("size_y");
		arguments[index] = call.getArgument("filter_height");
		index = nnDeclarator.getParameterIndex("stride_x");
		arguments[index] = call.getArgument("stride_w");
		index = nnDeclarator.getParameterIndex("stride_y");
		arguments[index] = call.getArgument("stride_h");
		index = nnDeclarator.getParameterIndex("padding_x");
		arguments[index] = createArgument(parameters[index], padding_left);
		index = nnDeclarator.getParameterIndex("padding_y");
		arguments[index] = createArgument(parameters[index], padding_top);
		index = nnDeclarator.getParameterIndex("padding_x_right");
		arguments[index] = createArgument(parameters[index], padding_right);
		index = nnDeclarator.getParameterIndex("padding_y_bottom");
		arguments[index] = createArgument(parameters[index], padding_bottom);
		index = nnDeclarator.getParameterIndex("type");
		arguments[index] = createArgument(parameters[index], poolingType);
		index = nnDeclarator.getParameterIndex("downscale_size_rounding");
		arguments[index] = createArgument(parameters[index], "FLOOR");

		byte activation = (Byte) call.getArgumentValue("activation");

		INNASTFunctionCall activationCall = createNNASTActivation(activation);
		updateFunctionCall(call, nnDeclarator, arguments);
		if (activationCall != null) {
			insertFunctionCall(call, activationCall, new String[][] { { "output", "input", "output" } });
		}
	}

	/**
	 * No tensor is converted from NHWC here. output_num is entry 0 of the output extent as given,
	 * for example 128 for [128, 20, 1]. Weights, biases, clips and activation are carried over as
	 * in normalizeLSTM, with lstm_layer_type fixed to "0" and weights_transpose set to false.
	 */
	private void normalizeUnidirectionalSequenceLSTM(INNASTFunctionCall call) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("LSTM");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

		NNTensor output = (NNTensor) call.getArgumentValue("output");
		int[] extend = output.getExtend();
		int output_num = extend[0];

		int index = nnDeclarator.getParameterIndex("output");
		arguments[index] = call.getArgument("output");
		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = call.getArgument("input");
		index = nnDeclarator.getParameterIndex("static_input");
		arguments[index] = call.getArgument("static_input");
		index = nnDeclarator.getParameterIndex("cont");
		arguments[index] = call.getArgument("cont");
		index = nnDeclarator.getParameterIndex("weight_ii");
		arguments[index] = call.getArgument("weight_ii");
		index = nnDeclarator.getParameterIndex("weight_if");
		arguments[index] = call.getArgument("weight_if");
		index = nnDeclarator.getParameterIndex("weight_ic");
		arguments[index] = call.getArgument("weight_ic");
		index = nnDeclarator.getParameterIndex("weight_io");
		arguments[index] = call.getArgument("weight_io");
		index = nnDeclarator.getParameterIndex("weight_ri");
		arguments[index] = call.getArgument("weight_ri");
		index = nnDeclarator.getParameterIndex("weight_rf");
		arguments[index] = call.getArgument("weight_rf");
		index = nnDeclarator.getParameterIndex("weight_rc");
		arguments[index] = call.getArgument("weight_rc");
		index = nnDeclarator.getParameterIndex("weight_ro");
		arguments[index] = call.getArgument("weight_ro");
		index = nnDeclarator.getParameterIndex("weight_ci");
		arguments[index] = call.getArgument("weight_ci");
		index = nnDeclarator.getParameterIndex("weight_cf");
		arguments[index] = call.getArgument("weight_cf");
		index = nnDeclarator.getParameterIndex("weight_co");
		arguments[index] = call.getArgument("weight_co");
		index = nnDeclarator.getParameterIndex("weight_p");
		arguments[index] = call.getArgument("weight_p");
		index = nnDeclarator.getParameterIndex("bias_i");
		arguments[index] = call.getArgument("bias_i");
		index = nnDeclarator.getParameterIndex("bias_f");
		arguments[index] = call.getArgument("bias_f");
		index = nnDeclarator.getParameterIndex("bias_c");
		arguments[index] = call.getArgument("bias_c");
		index = nnDeclarator.getParameterIndex("bias_o");
		arguments[index] = call.getArgument("bias_o");
		index = nnDeclarator.getParameterIndex("bias_p");
		arguments[index] = call.getArgument("bias_p");
		index = nnDeclarator.getParameterIndex("output_num");
		arguments[index] = createArgument(parameters[index], output_num);

		// convert the activation code to its string form
		index = nnDeclarator.getParameterIndex("activation");
		byte activation = (Byte) call.getArgumentValue("activation");
		String acti = normalizedActivationType(activation);
		arguments[index] = createArgument(parameters[index], acti);

		index = nnDeclarator.getParameterIndex("cell_clip");
		arguments[index] = call.getArgument("cell_clip");
		index = nnDeclarator.getParameterIndex("proj_clip");
		arguments[index] = call.getArgument("proj_clip");
		index = nnDeclarator.getParameterIndex("lstm_layer_type");
		arguments[index] = createArgument(parameters[index], "0");

		index = nnDeclarator.getParameterIndex("weights_transpose");
		arguments[index] = createArgument(parameters[index], false);

		// Unboxed from the source call, so it must be present. It is read before the call is
		// updated and is used only to decide whether Permute calls are added.
		boolean time_major = (boolean) call.getArgumentValue("time_major");

		updateFunctionCall(call, nnDeclarator, arguments);

		// When the sequence is not time-major, Permute calls with perm {0,2,1}, which swaps the
		// last two of three axes, are added around the LSTM. The input side is skipped when the
		// producer is already named LSTM, and the output side is skipped when the first
		// successor's name starts with UnidirectionalSequenceLSTM, so chained layers are not
		// separated by two swaps that cancel.
		if (!time_major) {
			// need add permute in front and rear of LSTM
			int[] perm_in_out = { 0, 2, 1 };

			// find first ahead node, if same as LSTM, then not insert permute,
			// else insert permute
			INNASTArgumentExpression first_arg = call.getArgument("input");
			INNASTArgumentExpression first_arg_ref = first_arg.getReference();
			// The producer is the parent of the reference held by the input argument; a null
			// parent skips the input-side Permute.
			INNASTFunctionCall first_ahead_call = (INNASTFunctionCall) first_arg_ref.getParent();
			// Only the first successor is checked; a call with no successors has none, and the
			// output-side Permute is then still added.
			Iterator<?> post_calls = call.getSuccessors().iterator();
			INNASTFunctionCall first_post_call = post_calls.hasNext() ? (INNASTFunctionCall) post_calls.next() : null;

			if (first_ahead_call != null && !(first_ahead_call.getName().equals("LSTM"))) {
				INNASTFunctionCall head_permute = createNNASTPermute(perm_in_out);
				INNASTArgumentExpression ref_arg = call.getArgument("input").getReference();
				// Connects by argument objects instead of names: the producer's referenced
				// argument, then the new Permute's input and output. The Permute is inserted after
				// the producer, not after this call.
				INNASTArgumentExpression[][] head_conn = { { ref_arg, head_permute.getArgument("input"), head_permute.getArgument("output") } };
				insertFunctionCall(first_ahead_call, head_permute, head_conn);
			}

			// The output-side Permute is inserted after this call with the same name triple used
			// for activation calls.
			if (first_post_call == null || !(first_post_call.getName().startsWith("UnidirectionalSequenceLSTM"))) {
				INNASTFunctionCall tail_permute = createNNASTPermute(perm_in_out);
				String[][] tail_conn = { { "output", "input", "output" } };
				insertFunctionCall(call, tail_permute, tail_conn);
			}

		}
	}

	/**
	 * Maps the fused activation code to a newly built call. Code 0 and any code outside 0 to 5
	 * give null, and callers insert only a non-null result.
	 */
	private INNASTFunctionCall createNNASTActivation(int activation_type) {
		INNASTFunctionCall call = null;

		switch (activation_type) {
			case 0:
				call = null;
				break;
			case 1:
				call = createNNASTRelu();
				break;
			case 2:
				call = createNNASTReluN1to1();
				break;
			case 3:
				call = createNNASTRelu6();
				break;
			case 4:
				call = createNNASTTanh();
				break;
			case 5:
				call = createNNASTSignBit();
				break;
			default:
				break;
		}
		return call;
	}

	/**
	 * Input and output start as new empty NNTensor objects, not references to any existing tensor.
	 */
	private INNASTFunctionCall createNNASTRelu() {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Relu");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[parameters.length];
		int index = 0;

		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = createArgument(parameters[index], new NNTensor());
		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = createArgument(parameters[index], new NNTensor());

		return createFunctionCall(nnDeclarator, arguments);
	}

	/**
	 * Same as createNNASTRelu but on ReluN with the clamp top "6", matching normalizeRelu6.
	 */
	private INNASTFunctionCall createNNASTRelu6() {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("ReluN");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[parameters.length];
		int index = 0;

		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = createArgument(parameters[index], new NNTensor());
		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = createArgument(parameters[index], new NNTensor());

		index = nnDeclarator.getParameterIndex("relu_clamp_top");
		arguments[index] = createArgument(parameters[index], "6");

		return createFunctionCall(nnDeclarator, arguments);
	}

	private INNASTFunctionCall createNNASTReluN1to1() {
		return null;
	}

	private INNASTFunctionCall createNNASTSignBit() {
		return null;
	}

	private INNASTFunctionCall createNNASTTanh() {
		return null;
	}

	/**
	 * Builds two separate copies of the constant. data keeps the original extent, while output
	 * takes the permuted extent from getTransposeExtend and has its flag set to exactly 2,
	 * replacing any other bits. Bit 2 is the bit normalizeDefault and normalizeConcatN test when
	 * choosing tensors to convert.
	 */
	private INNASTFunctionCall createNNASTVariableforConst(NNTensor const_tensor) {

		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Variable");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[parameters.length];
		int index = 0;

		NNTensor tensor = new NNTensor(const_tensor);
		NNTensor output = new NNTensor(const_tensor);

		output.setExtend(const_tensor.getTransposeExtend());
		output.setFlag(2);

		index = nnDeclarator.getParameterIndex("data");
		arguments[index] = createArgument(parameters[index], tensor);
		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = createArgument(parameters[index], output);

		return createFunctionCall(nnDeclarator, arguments);
	}

	/**
	 * Permute call with empty input and output tensors and the given perm array as its perm
	 * argument.
	 */
	private INNASTFunctionCall createNNASTPermute(int perm[]) {
		INNASTFunctionDeclarator nnDeclarator = getFunctionDeclarator("Permute");
		INNASTParameterExpression[] parameters = nnDeclarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[parameters.length];
		int index = 0;

		index = nnDeclarator.getParameterIndex("input");
		arguments[index] = createArgument(parameters[index], new NNTensor());
		index = nnDeclarator.getParameterIndex("output");
		arguments[index] = createArgument(parameters[index], new NNTensor());

		index = nnDeclarator.getParameterIndex("perm");
		arguments[index] = createArgument(parameters[index], perm);

		return createFunctionCall(nnDeclarator, arguments);
	}

	/**
	 * Converts in place and relabels the tensor as NCHW, so a second call on the same tensor finds
	 * NCHW and does nothing; a tensor reached from more than one call is reordered only once. Null
	 * tensors and tensors in any other format are ignored.
	 */
	private void normalizeTensor(NNTensor tensor) {
		if (tensor == null)
			return;
		String format = tensor.getTensorFormat();
		if (format.equals("NHWC")) {
			int[] shape = normalizeShape(tensor.getExtend(), tensor.getTensorFormat());
			// normalizeShape returns null only for a format other than NHWC, which the check above
			// already excludes, so this test always passes here.
			if (shape != null) {
				tensor.setExtend(shape);
				tensor.setTensorFormat("NCHW");
			}
		}
	}

	/**
	 * For NHWC a 4-entry shape [a,b,c,d] becomes [b,c,a,d], so [1,224,224,3] becomes
	 * [224,224,1,3]; any other length is cloned unchanged. Any other format gives null, so callers
	 * must pass a tensor's format before that tensor is relabelled.
	 */
	private int[] normalizeShape(int shape[], String format_in) {
		int normalized_shape[] = null;
		if (format_in.equals("NHWC")) {
			switch (shape.length) {
				case 4:
					normalized_shape = new int[shape.length];
					normalized_shape[0] = shape[1];
					normalized_shape[1] = shape[2];
					normalized_shape[2] = shape[0];
					normalized_shape[3] = shape[3];
					break;
				default:
					normalized_shape = shape.clone();
					break;
			}
		}
		return normalized_shape;
	}

	/**
	 * Decodes the inline bytes as native-order 32-bit ints, taking the count from the first extent
	 * entry and storing them in reverse, so bytes holding 1, 2, 3 give [3, 2, 1]. A count that is
	 * not positive or an inline value that is not a byte array gives null with a warning; an empty
	 * extent throws on the first line instead.
	 */
	private int[] convertTensorToShape(NNTensor tensor) {
		int length = tensor.getExtend()[0];
		Object value = tensor.getInlineValue();

		if (length <= 0 || !(value instanceof byte[])) {
			printWarning("unsupported tensor format\n");
			return null;
		}

		byte[] byteArray = (byte[]) value;
		ByteBuffer wrapByteBuffer = ByteBuffer.wrap(byteArray);
		wrapByteBuffer.order(ByteOrder.nativeOrder());
		IntBuffer intBuffer = wrapByteBuffer.asIntBuffer();

		int[] result = new int[length];

		for (int i = 0; i < length; i++) {
			result[i] = intBuffer.get(length - 1 - i);
		}

		return result;
	}

	/**
	 * Reads one scalar from offset 0 of the inline bytes in native byte order: a float for
	 * float32, an int for int32 and a short for any other format name, boxed as Float, Integer or
	 * Short. A unit size below 8 or an inline value that is not a byte array gives null with a
	 * warning.
	 */
	private Object getBasicValueFromTensor(NNTensor tensor) {
		Object basic_value = null;
		int unitSize = tensor.getUnitSize();
		Object value = tensor.getInlineValue();

		if (unitSize < 8 || !(value instanceof byte[])) {
			printWarning("unsupported tensor format\n");
			return null;
		}

		byte[] byteArray = (byte[]) value;
		ByteBuffer wrapByteBuffer = ByteBuffer.wrap(byteArray);
		wrapByteBuffer.order(ByteOrder.nativeOrder());
		String format = tensor.getFormat();
		if (format.equals("float32")) {
			basic_value = wrapByteBuffer.getFloat(0);
		} else if (format.equals("int32")) {
			basic_value = wrapByteBuffer.getInt(0);
		} else {
			basic_value = wrapByteBuffer.getShort(0);
		}

		return basic_value;
	}
}
