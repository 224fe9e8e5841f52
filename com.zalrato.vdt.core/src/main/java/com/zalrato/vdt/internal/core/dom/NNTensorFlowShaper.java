/*
 * Adapts a parsed TensorFlow graph to the shape conventions of NNModelShaper by walking the direct
 * function-call statements of the main function and overriding per-operator reshape hooks. Each
 * hook rewrites TensorFlow-ordered data first: extents, axis numbers, permutations, slice bounds
 * and SAME paddings. It then usually hands the node to the inherited hook. The axis helpers turn
 * an NHWC axis into an index in the reversed extent order. A result of 2 reports a failure and
 * ends the walk, and 3 reports success. fTimeStep is written only while packing.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;

import java.lang.instrument.IllegalClassFormatException;
import java.util.Map;

import org.tensorflow.framework.NodeDef;

public class NNTensorFlowShaper extends NNModelShaper {

	// time step taken from the start input's shape in reshapePack
	private int fTimeStep;

	public NNTensorFlowShaper(
			VDTInfoMonitor infoMonitor,
			Map<String, int[]> inputShape,
			String startID) {
		super(infoMonitor, inputShape, startID);
	}

	/**
	 * Returns 1 for any function other than main. Otherwise it reshapes calls in body order, so
	 * each call sees extents its predecessors already rewrote. It returns the first 2 it meets, or
	 * 3 once every call is done.
	 */
	@Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition node) {
		// only the main function is reshaped
		if (!node.getDeclarator().getName().equals("main")) {
			return 1;
		}

		INNASTCompoundStatement body 	  = (INNASTCompoundStatement)node.getBody();
		INNASTStatement[] internalStatmets = body.getStatements();
		int length = internalStatmets.length;
		// Only statements that are themselves function calls are reshaped; any other statement
		// kind is skipped.
		for (int i = 0; i < length; i++) {
			if (internalStatmets[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall call = (INNASTFunctionCall)internalStatmets[i];
				int returnValue = reshapeFunctionCall(call);
				if (returnValue == 2) {
					return returnValue;
				}
			}
		}
		return 3;
	}

	/**
	 * Rewrites the extents of the graph inputs with convertShape. If no input shapes were given,
	 * every argument is converted.
	 */
	@Override
	protected int reshapeInput(INNASTFunctionCall node) {
		INNASTArgumentExpression[] args = node.getArguments();

		if (fInputShape == null || fInputShape.isEmpty()) {
			for (INNASTArgumentExpression arg: args) {
				NNTensor tensor = (NNTensor)arg.getValue();
				int[] shape = tensor.getExtend();
				tensor.setExtend(convertShape(shape));
			}
			return 3;
		}

		// input function call may have more than one input

		for (String name: fInputShape.keySet()) {
			for (INNASTArgumentExpression arg: args) {
				// An empty key stands for the single unnamed input and always picks the first
				// argument.
				if (name.isEmpty()) {
					arg = args[0];
				}
				// A named key converts the argument whose data, the input name, equals it.
				if (name.isEmpty() || name.equals(arg.getData())) {
					NNTensor tensor = (NNTensor)arg.getValue();
					int[] shape = tensor.getExtend();
					tensor.setExtend(convertShape(shape));
					break;
				}
			}
		}
		return 3;
	}

	/**
	 * Places each entry at its index in the reversed layout and turns an unknown batch of -1
	 * into 1: [-1,224,224,3] becomes [224,224,3,1].
	 */
	private int[] convertShape(int[] shape) {
		int[] tfShape = new int[shape.length];
		for (int i = 0; i < shape.length; i++) {
			tfShape[indexFromNHWCAxis(i, shape.length)] = (i == 0 && shape[i] == -1) ? 1 : shape[i];
		}
		return tfShape;
	}


	/**
	 * Works out explicit paddings from the TensorFlow padding string before the inherited pooling
	 * reshape runs. Any string other than SAME, VALID included, leaves all four paddings at zero.
	 */
	@Override
	protected int reshapeAvgpool(INNASTFunctionCall node) {
		NNTensor tensor = (NNTensor)node.getArgumentValue("input");
		int input_x = tensor.getExtend()[0];
		int input_y = tensor.getExtend()[1];
		int size_x  = Integer.decode((String)node.getArgumentValue("size_x"));
		int size_y  = Integer.decode((String)node.getArgumentValue("size_y"));
		int stride_x= Integer.decode((String)node.getArgumentValue("stride_x"));
		int stride_y= Integer.decode((String)node.getArgumentValue("stride_y"));

		INNASTArgumentExpression arg = node.getArgument("padding");
		String type = new String(((ByteString)arg.getValue()).toByteArray());

		int padding_x = 0;
		int padding_x_right = 0;
		int padding_y = 0;
		int padding_y_bottom = 0;

		// The total padding covers the last stride window, and any odd leftover goes to the right
		// or bottom. Input 6, stride 2, window 3 gives (5/2)*2+3-6 = 1, so left 0 and right 1.
		// Input 7 gives 2, so 1 and 1.
		if (type.equals("SAME")) {
			int size = Math.max(0, (input_x-1)/stride_x * stride_x + size_x - input_x);
			padding_x = size / 2;
			padding_x_right = size - padding_x;

			size = Math.max(0, (input_y-1)/stride_y * stride_y + size_y - input_y);
			padding_y = size / 2;
			padding_y_bottom = size - padding_y;
		}
		else if (type.equals("VALID")) {
		}

		node.setArgumentValue("padding_x", Integer.valueOf(padding_x));
		node.setArgumentValue("padding_x_right", Integer.valueOf(padding_x_right));
		node.setArgumentValue("padding_y", Integer.valueOf(padding_y));
		node.setArgumentValue("padding_y_bottom", Integer.valueOf(padding_y_bottom));

		return super.reshapeAvgpool(node);
	}

	/**
	 * Follows the argument's reference to the call that produces it. Returns null when the
	 * argument has no reference.
	 */
	private INNASTFunctionCall getPredcessorForInput(INNASTFunctionCall function, String key) {
		INNASTArgumentExpression argument = function.getArgument(key);
		INNASTArgumentExpression ref = argument.getReference();
		if (ref == null)
			return null;
		return (INNASTFunctionCall)ref.getParent();
	}

	/**
	 * Max pooling needs the same padding conversion, so it goes through the average-pool path,
	 * which calls the inherited average-pool reshape.
	 */
	@Override
	protected int reshapeMaxpool(INNASTFunctionCall node) {
		return reshapeAvgpool(node);
	}

	@Override
	protected int reshapeConv2D(INNASTFunctionCall node) {
		convertConv2DPadding(node);
		return super.reshapeConv2D(node);
	}

	/**
	 * Sets kernel sizes and explicit paddings for Conv2D and depthwise convolution from the input
	 * extent, the strides and the weight extent. The SAME formula matches pooling, with the kernel
	 * size in place of the window size.
	 */
	private void convertConv2DPadding(INNASTFunctionCall node) {
		NNTensor tensor = (NNTensor)node.getArgumentValue("input");
		NNTensor weight = (NNTensor)node.getArgumentValue("weight");

		int input_x   = tensor.getExtend()[0];
		int input_y   = tensor.getExtend()[1];
		int stride_x  = Integer.decode((String)node.getArgumentValue("kernel_stride_x"));
		int stride_y  = Integer.decode((String)node.getArgumentValue("kernel_stride_y"));

		int[] extend = weight.getExtend();
		// The XOR swap exchanges the first two entries in the array returned by getExtend, without
		// a temporary.
		if (extend.length > 2) {
			// h, w, k, k -> w, h, k, k
			extend[0] = extend[1] ^ extend[0];
			extend[1] = extend[0] ^ extend[1];
			extend[0] = extend[1] ^ extend[0];
		} else {
			// After reporting the error, the code goes on with the first two entries unswapped.
			fInfoMonitor.printError("wrong shape of %s", node.getId());
		}
		int kernel_x  = extend[0];// kernel shape are x, y
		int kernel_y  = extend[1];

		INNASTArgumentExpression arg = node.getArgument("padding");
		String type = new String(((ByteString)arg.getValue()).toByteArray());

		int padding_x = 0;
		int padding_x_right = 0;
		int padding_y = 0;
		int padding_y_bottom = 0;

		if (type.equals("SAME")) {
			int size = Math.max(0, (input_x-1)/stride_x * stride_x +  kernel_x - input_x);
			padding_x = size / 2;
			padding_x_right = size - padding_x;

			size = Math.max(0, (input_y-1)/stride_y * stride_y +  kernel_y - input_y);
			padding_y = size / 2;
			padding_y_bottom = size - padding_y;
		}
		else if (type.equals("VALID")) {

		}

		node.setArgumentValue("kernel_size_x", Integer.valueOf(kernel_x));
		node.setArgumentValue("kernel_size_y", Integer.valueOf(kernel_y));

		node.setArgumentValue("padding_x", Integer.valueOf(padding_x));
		node.setArgumentValue("padding_x_right", Integer.valueOf(padding_x_right));
		node.setArgumentValue("padding_y", Integer.valueOf(padding_y));
		node.setArgumentValue("padding_y_bottom", Integer.valueOf(padding_y_bottom));
	}

	@Override
	protected int reshapeDepthwiseConv2dNative(INNASTFunctionCall node) {
		convertConv2DPadding(node);
		return super.reshapeDepthwiseConv2dNative(node);
	}

	/**
	 * Rewrites the concat axis. When any predecessor is an LSTM, the axis is plainly reversed.
	 * Otherwise it goes through the NHWC mapping. For rank 4 and axis 3, the LSTM case gives 0 and
	 * the other case gives 2.
	 */
	@Override
	protected int reshapeTensorConcatN(INNASTFunctionCall node) {
		INNASTArgumentExpression dimensionArgument = node.getArgument("dimension");
		NNTensor input1 = (NNTensor)node.getArgumentValue("input1");
		int rawInputRank = input1.getExtend().length;
		int dimensisonAtBackEnd = (Integer)dimensionArgument.getValue();
		boolean isFromLSTM = false;
		for (INNASTStatement predcessor : node.getPredecessors()) {
			INNASTFunctionCall pc = (INNASTFunctionCall)predcessor;
			if (pc.getName().equals("LSTM")) {
				isFromLSTM = true;
				break;
			}
		}
		int newDimension;
		if (isFromLSTM) {
			newDimension = rawInputRank - 1 - dimensisonAtBackEnd;
		}
		else {
			newDimension = indexFromNHWCAxis(dimensisonAtBackEnd, rawInputRank);
		}
		dimensionArgument.setValue(newDimension);
		return super.reshapeTensorConcatN(node);
	}

	/**
	 * Builds a constant shape argument from the inline values of rawShape. It stays empty when
	 * rawShape has no entries or the node has no successor. Only the first successor is looked at.
	 */
	@Override
	protected int reshapeTensorReshape(INNASTFunctionCall node) {
		NNTensor rawShape = (NNTensor)node.getArgumentValue("rawShape");
		int[] shape = new int[0];

		if (rawShape.getExtend().length > 0) {
			if (node.getSuccessors().size() > 0) {
				INNASTFunctionCall next = (INNASTFunctionCall)node.getSuccessors().iterator().next();

				shape = new int[rawShape.getExtend()[0]];
				int[] rawShapeValues = intArrayfromNumberArray(rawShape.getInlineValue());
				// When the first successor is a Conv2D or MatMul, values [1,7,7,64] become
				// [7,7,64,1]. For any other successor they are fully reversed to [64,7,7,1].
				if (next.getName().contains("Conv2D") || next.getName().contains("MatMul")) {
					if (shape.length == 4) {
						shape[0] = rawShapeValues[2];
						shape[1] = rawShapeValues[1];
						shape[2] = rawShapeValues[3];
						shape[3] = rawShapeValues[0];
					}
					else if (shape.length == 3) {
						shape[0] = rawShapeValues[1];
						shape[1] = rawShapeValues[0];
						shape[2] = rawShapeValues[2];
					}
					else if (shape.length == 2) {
						shape[0] = rawShapeValues[1];
						shape[1] = rawShapeValues[0];
					}
					else if (shape.length == 1) {
						shape[0] = rawShapeValues[0];
					}
					else {
						fInfoMonitor.printError("Rank higher than 4\n");
					}
				}
				else {
					for (int i = 0; i < rawShapeValues.length; i++) {
						shape[i] = rawShapeValues[rawShapeValues.length - 1 - i];
					}
				}
			}
		}

		// At most one dimension may be negative, as an inferred size. Each extra negative one is
		// reported, and the shape is still set.
		int negativePos = -1;
		for (int index = 0; index < shape.length; index++) {
			if (shape[index] < 0) {
				if (negativePos < 0) {
					negativePos = index;
				}
				else {
					NodeDef data = (NodeDef)node.getData();
					fInfoMonitor.printError(
							"one more dimensions are negative %s %s\n",
							data.getOp(),
							data.getName());
				}
			}
		}

		NNASTArgumentExpression shapeArg = new NNASTArgumentExpression(
				"shape",
				new NNShapeType(),
				shape,
				INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		node.setArgument("shape", shapeArg);

		return super.reshapeTensorReshape(node);
	}

	/**
	 * Copies a Number[] or int[] into a new int[]. Any other type, null included, yields null.
	 */
	private int[] intArrayfromNumberArray(Object number) {
		int[] int1 = null;
		if (number instanceof Number[]) {
			Number[] numbers = (Number[])number;
			int1 = new int[numbers.length];
			for (int i  = 0; i < numbers.length; i++) {
				int1[i] = numbers[i].intValue();
			}
		}
		else if (number instanceof int[]) {
			int1 = ((int[])number).clone();
		}
		return int1;
	}

	/**
	 * Turns a TensorFlow permutation into one over reversed axes: entry i becomes
	 * rank-1-perm[rank-1-i]. The array is rewritten in place. If there is no int[] perm, it is
	 * read from the _perm tensor's inline numbers.
	 */
	@Override
	protected int reshapeTensorTranspose(INNASTFunctionCall node) {
		int[] perm = (int[])node.getArgumentValue("perm");
		if (perm == null) {
			NNTensor permTensor = (NNTensor)node.getArgumentValue("_perm");
			Number[] nn = (Number[])permTensor.getInlineValue();
			perm = new int[nn.length];
			for (int i = 0; i < nn.length; i++) {
				perm[i] = nn[i].intValue();
			}
			node.setArgument("perm", new NNASTArgumentExpression("perm", new NNShapeType(), perm, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
		}
		int rank = perm.length;

		// For [0,3,1,2]: i=0 gives perm[0]=3-2=1 and perm[3]=3-0=3; i=1 gives perm[1]=3-1=2 and
		// perm[2]=3-3=0. The result is [1,2,0,3].
		for (int i = 0; i < rank/2; i++) {
			int temp = perm[i];
			perm[i] = rank - 1 - perm[rank - 1 - i];
			perm[rank - 1 - i] = rank - 1 - temp;
		}
		// With odd rank, the middle entry pairs with itself, so it is only reflected.
		if ((rank & 1) == 1) {
			perm[(rank - 1)/2] = rank - 1 - perm[(rank - 1)/2];
		}

		return super.reshapeTensorTranspose(node);
	}

	/**
	 * Maps each squeeze axis to the reversed layout. The argument is optional; when it is absent,
	 * the axes are left to the inherited reshape.
	 */
	@Override
	protected int reshapeSqueeze(INNASTFunctionCall node) {
		INNASTArgumentExpression argument = node.getArgument("dimensions");
		if (argument != null) {
			NNTensor input = (NNTensor)node.getArgumentValue("input");
			int rank = input.getExtend().length;
			int[] axises = (int[])argument.getValue();
			int[] indexes = indexesFromNHWCAxises(axises, rank);
			argument.setValue(indexes);
		}
		return super.reshapeSqueeze(node);
	}

	/**
	 * Rank counts the axis that will be inserted, so the axis is mapped against the output rank.
	 * For an input of rank 3 with axis -1, rank 4 and axis 3 map to 2.
	 */
	@Override
	protected int reshapeExpandDims(INNASTFunctionCall node) {
		INNASTArgumentExpression argument = node.getArgument("dimension");
		if (argument != null) {
			NNTensor input = (NNTensor)node.getArgumentValue("input");
			int rank = input.getExtend().length + 1;
			int axis = (Integer)argument.getValue();
			int index = indexFromNHWCAxis(axis, rank);
			argument.setValue(index);
		}
		return super.reshapeExpandDims(node);
	}

	/**
	 * Folds Shape into a constant: a one-dimensional output holding the input extents in NHWC
	 * order. The local arrays hide the fInputShape field.
	 */
	@Override
	protected int reshapeShape(INNASTFunctionCall node) {
		NNTensor tensor = (NNTensor)node.getArgumentValue("input");
		NNTensor output = (NNTensor)node.getArgumentValue("output");

		int[] fInputShape = tensor.getExtend();
		int[] fOutputShape = new int[fInputShape.length];
		for (int i = 0; i < fOutputShape.length; i++) {
			// For extents [224,224,3,1]: i=0 reads index 3 (1), i=1 reads 1, i=2 reads 0, and i=3
			// reads 2. The output is [1,224,224,3].
			fOutputShape[i] = fInputShape[indexFromNHWCAxis(i, fOutputShape.length)];
		}
		{
			output.setExtend(new int[]{fOutputShape.length});
			// A failed store is ignored silently. The flag is or-ed with 1 only after the value is
			// stored.
			try {
				output.setInlineValue(fOutputShape);
				output.setFlag(output.getFlag() | 1);
			} catch (IllegalClassFormatException e) {
			}
			dumpShape(output.getExtend());
		}
		return 3;
	}

	/**
	 * Constant-folds StridedSlice over a known int vector and fails with 2 on runtime data,
	 * non-int data, or inputs of rank above 1 or of unknown length.
	 */
	@Override
	protected int reshapeStridedSlice(INNASTFunctionCall node) {
		NNTensor inputTensor = (NNTensor)node.getArgumentValue("input");
		Object inlineValue = inputTensor.getInlineValue();
		if (inlineValue == null) {
			// TODO InlineValue on Runtime data is not supported.
			fInfoMonitor.printError("%s: runtime StridedSlice isn't supported\n", node.getId());
			return 2;
		}
		else if (!(inlineValue instanceof int[])) {
			// only int data is handled
			fInfoMonitor.printError("%s: data format isn't supported\n", node.getId());
			return 2;
		}
		int[] inputShape = inputTensor.getExtend();
		if (inputShape.length > 1 || inputShape.length == 1 && inputShape[0] < 0) {
			fInfoMonitor.printError("%s: StridedSlice isn't supported\n", node.getId());
			return 2;
		}
		else if (inlineValue instanceof int[]) {
			int shrink_axis_mask = Integer.decode((String)node.getArgumentValue("shrink_axis_mask"));
			int new_axis_mask    = Integer.decode((String)node.getArgumentValue("new_axis_mask"));
			int ellipsis_mask    = Integer.decode((String)node.getArgumentValue("ellipsis_mask"));
			int begin_mask       = Integer.decode((String)node.getArgumentValue("begin_mask"));
			int end_mask       	 = Integer.decode((String)node.getArgumentValue("end_mask"));

			Number[] begin = (Number[])((NNTensor)node.getArgumentValue("begin")).getInlineValue();
			Number[] end    = (Number[])((NNTensor)node.getArgumentValue("end")).getInlineValue();
			Number[] stride = (Number[])((NNTensor)node.getArgumentValue("stride")).getInlineValue();

			int rank = inputShape.length;
			int[] boundaryBegin = new int[rank];
			int[] boundaryEnd = new int[rank];
			int[] newMask = new int[rank];
			int[] newBoundaryShape = new int[rank];

			int[] newOutputShape = new int[rank + begin.length];
			int outputRank = 0;
			int interpretRank = 0;

			// Bit i of each mask belongs to slice spec i. The bit advances for shrink, new-axis
			// and plain specs, and only shrink and plain specs consume an input axis.
			int mask = 0x1;
			for (int i = 0; i < begin.length; i++) {
				int bb = begin[i].intValue();
				// Negative begin and end count back from the extent of the current input axis.
				if (bb < 0)
					bb = inputShape[interpretRank] + bb;
				int ee = end[i].intValue();
				if (ee < 0)
					ee = inputShape[interpretRank] + ee;
				int ss = stride[i].intValue();
				if ((begin_mask & mask) != 0)
					bb = ss > 0 ? 0 : inputShape[interpretRank] - 1;
				if ((end_mask & mask) != 0)
					ee = ss > 0 ? inputShape[interpretRank] : -1;
				if (ss > 0) {
					if (bb <= ee) {
					}
					else {
						fInfoMonitor.printError("%s: invalid begin, end and stride %d %d %d\n", node.getId(), bb, ee, ss);
						return 2;
					}
				}
				else if (ss < 0) {
					if (bb >= ee) {
					}
					else {
						fInfoMonitor.printError("%s: invalid begin, end and stride %d %d %d\n", node.getId(), bb, ee, ss);
						return 2;
					}
				}
				boundaryBegin[interpretRank] = bb;
				boundaryEnd  [interpretRank] = ee;
				newMask      [interpretRank] = ss;

				// A shrink spec takes exactly one element at begin and keeps a size-1 output axis.
				if ((shrink_axis_mask & mask) != 0) {
					boundaryEnd[interpretRank] = boundaryBegin[interpretRank] + 1;
					newBoundaryShape[interpretRank] = 1;
					newOutputShape[outputRank++] = 1;
					interpretRank++;
					mask <<= 1;
				}
				else if ((new_axis_mask & mask) != 0) {
					newBoundaryShape[interpretRank] = 1;
					newOutputShape[outputRank++] = 1;
					mask <<= 1;
				}
				else if ((ellipsis_mask & mask) != 0) {
				}
				else {
					// The size truncates: begin 1, end 7, stride 2 gives 3.
					newBoundaryShape[interpretRank] = newOutputShape[outputRank] = (ee - bb)/Math.abs(ss);
					outputRank++;
					interpretRank++;
					mask <<= 1;
				}
			}
			int[] locationIndexes = new int[rank];
			int[] shapeFactor = new int[rank];
			// These are row-major element strides over the input extents, with 1 for the last
			// axis.
			shapeFactor[rank - 1] = 1;
			for (int i = 2; i < rank; i++) {
				shapeFactor[rank - i] = shapeFactor[rank - i + 1] * inputShape[rank - i + 1];
			}
			int[] outputShape = new int[outputRank];
			int totalOutputItem = 1;
			for (int i = 0; i < outputRank; i++) {
				totalOutputItem *= newOutputShape[i];
				outputShape[i] = newOutputShape[i];
			}
			int[] outputData = new int[totalOutputItem];
			int[] inputValue = (int[])inlineValue;
			totalOutputItem = 0;
			// An odometer over output positions, with the last axis fastest. Each step reads begin
			// + index*stride per axis. The loop ends once every axis wraps. For input
			// [10,20,30,40,50] with begin 1, end 4 and stride 1, it collects 20, 30 and 40.
			while (outputData.length > 0) {
				int inputPos = 0;
				for (int i = 1; i <= rank; i++) {
					inputPos += (boundaryBegin[rank - i] + locationIndexes[rank - i]*newMask[rank - i]) * shapeFactor[rank - i];
				}
				outputData[totalOutputItem] = inputValue[inputPos];
				int k;
				for (k = 1; k <= outputRank; k++) {
					locationIndexes[rank - k]++;
					if (locationIndexes[rank - k] < newBoundaryShape[rank - k]) {
						break;
					}
					locationIndexes[rank - k] = 0;
				}
				if (k <= outputRank) {
					totalOutputItem++;
				}
				else {
					break;
				}
			}

			NNTensor outputTensor = (NNTensor)node.getArgumentValue("output");
			outputTensor.setExtend(outputShape);
			outputTensor.setFlag(outputTensor.getFlag() | 1);
			try {
				outputTensor.setInlineValue(outputData);
			} catch (IllegalClassFormatException e) {
				fInfoMonitor.printError("%s: invalid data\n", node.getId());
				return 2;
			}
			dumpShape(newOutputShape);

			return 3;
		}
		else {
			fInfoMonitor.printError("%s: StridedSlice isn't supported\n", node.getId());
			return 2;
		}
	}

	/**
	 * Reverses the TensorFlow begin and size vectors, for example [0,1,2] to [2,1,0]. It stores
	 * them as constant begin and size arguments, and fails with 2 when their lengths differ.
	 */
	@Override
	protected int reshapeSliceV1(INNASTFunctionCall node) {
		NNTensor begin1 = (NNTensor)node.getArgumentValue("_begin");
		NNTensor size1  = (NNTensor)node.getArgumentValue("_size");
		Integer[] begin = (Integer[])begin1.getInlineValue();
		int[] _begin = new int[begin.length];
		for (int i = 0; i < begin.length; i++) {
			_begin[i] = begin[begin.length - 1 - i];
		}
		Integer[] size = (Integer[])size1.getInlineValue();
		int[] _size = new int[size.length];
		for (int i = 0; i < size.length; i++) {
			_size[i] = size[size.length - 1 - i];
		}
		if (_begin.length != _size.length) {
			fInfoMonitor.printError("%s: invalid begin or size\n", node.getId());
			return 2;
		}
		node.setArgument("begin", new NNASTArgumentExpression("begin", new NNShapeType(), _begin, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
		node.setArgument("size", new NNASTArgumentExpression("size", new NNShapeType(), _size, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));

		// the tensor inputs are replaced by the constant begin and size above
		node.setArgument("_begin", null);
		node.setArgument("_size", null);

		return super.reshapeSliceV1(node);
	}

	/**
	 * Checks that the N packed inputs, taken from input1 onward, share one rank, maps axis to the
	 * reversed layout, and then calls the inherited pack reshape. N below 1 fails with 2.
	 */
	@Override
	protected int reshapePack(INNASTFunctionCall node) {
		int N = Integer.decode((String)node.getArgumentValue("N"));
		if (N < 1) {
			fInfoMonitor.printError("%s: invalid N %d\n", node.getId(), N);
			return 2;
		}
		int axis = Integer.decode((String)node.getArgumentValue("axis"));
		int position = node.getParameterIndex("input1");
		NNTensor[] tensors = new NNTensor[N];
		int rank = 0;
		for (int i = 0; i < N; i++) {
			tensors[i] = (NNTensor)node.getArgumentValue(position + i);
			int rawRank = tensors[i].getExtend().length;
			// A scalar input gets the extent [1], so it counts as rank 1.
			if (rawRank == 0) {
				rawRank = 1;
				tensors[i].setExtend(new int[] {rawRank});
			}
			if (rank > 0) {
				if (rawRank != rank) {
					fInfoMonitor.printError("%s: invalid input shape\n", node.getId());
					return 2;
				}
			}
			else {
				rank = rawRank;
			}
			// Fills in a missing second value only when the first input starts with -1 and the
			// start input's shape is known. The value is half of the second extent of the start
			// input's shape: 20 gives 10.
			if (tensors[i].getInlineValue() == null) {
				if (i == 1) {
					Object InlineValue = tensors[0].getInlineValue();
					if (InlineValue instanceof Number[]) {
						Number[] firstDimen = (Number[])InlineValue;
						if (firstDimen[0].intValue() == -1 && fInputShape != null && fInputShape.get(fStartID) != null) {
							try {
								fTimeStep = fInputShape.get(fStartID)[1]/2;
								tensors[i].setInlineValue(new Integer[] {fTimeStep});
							} catch (IllegalClassFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		node.setArgumentValue("axis", Integer.valueOf(indexFromNHWCAxis(axis, rank)));

		return super.reshapePack(node);
	}

	/**
	 * Reverses the extent of the output, every gate weight and every bias before the inherited
	 * LSTM reshape.
	 */
	@Override
	protected int reshapeLSTM(INNASTFunctionCall node) {
		String[] weights = new String[] {
				"output",
				"weight_ii",
				"weight_if",
				"weight_ic",
				"weight_io",

				"weight_ri",
				"weight_rf",
				"weight_rc",
				"weight_ro",

				"weight_ci",
				"weight_cf",
				"weight_co",
				"weight_p",

				"bias_i",
				"bias_f",
				"bias_c",
				"bias_o",
				"bias_p"
		};

		for (String weight: weights) {
			reverseShape(node, weight);
		}

		return super.reshapeLSTM(node);
	}

	/**
	 * Reverses a tensor's extent in place, for example [4,3,2] to [2,3,4]. Returns quietly when
	 * the argument or its tensor is missing.
	 */
	private void reverseShape(INNASTFunctionCall lstm, String weight) {
		INNASTArgumentExpression input1 = lstm.getArgument(weight);
		if (input1 == null) {
			return;
		}
		NNTensor tensor = (NNTensor)input1.getValue();
		if (tensor == null) {
			return;
		}
		int[] extend = tensor.getExtend();
		for (int i = 0; i < extend.length/2; i++) {
			int temp = extend[extend.length - 1 -i];
			extend[extend.length - 1 -i] = extend[i];
			extend[i] = temp;
		}
	}

	/**
	 * Normalizes a negative axis, then reverses it. At rank 3 or more, reversed 0, 1 and 2 become
	 * 2, 0 and 1. For rank 4, NHWC axes 0 to 3 give 3, 1, 0 and 2. An axis outside [-rank, rank)
	 * gives -1.
	 */
	private int indexFromNHWCAxis(int nhwcAxis, int rank) {
		if (nhwcAxis < rank && nhwcAxis >= -rank) {
			int axis = nhwcAxis;
			if (axis < 0)
				axis = rank + axis;
			int ychLayoutAxis = rank - 1 - axis;
			int kchLayoutAxis = ychLayoutAxis;
			if (rank >= 3) {
				switch (ychLayoutAxis) {
				case 0: kchLayoutAxis = 2;break;
				case 1: kchLayoutAxis = 0;break;
				case 2: kchLayoutAxis = 1;break;
				}
			}
			return kchLayoutAxis;
		}
		return -1;
	}

	/**
	 * Same mapping for several axes, but there is no range check. At rank 2, axis 1 gives 0.
	 */
	private int[] indexesFromNHWCAxises(int[] nhwcAxises, int rank) {
		int[] indexes = new int[nhwcAxises.length];
		for (int i = 0; i < indexes.length; i++) {
			int axis = nhwcAxises[i];
			if (axis < 0)
				axis = rank + axis;
			int ychLayoutAxis = rank - 1 - axis;
			switch (rank < 3 ? -1 : ychLayoutAxis) {
			case 0: indexes[i] = 2;break;
			case 1: indexes[i] = 0;break;
			case 2: indexes[i] = 1;break;
			default: indexes[i] = ychLayoutAxis;
			}
		}
		return indexes;
	}

	/**
	 * True when a pooling call's input comes, perhaps through one Relu, from a BiasAdd whose
	 * input1 or input2 is a Conv2D.
	 */
	private boolean specialPadding(INNASTFunctionCall function) {
		String functionName = function.getName();
		if (functionName.endsWith("pool")) {
			INNASTFunctionCall predcesor = getPredcessorForInput(function, "input");
			String functionNameA = predcesor.getName();
			if (functionNameA.equals("Relu")) {
				predcesor = getPredcessorForInput(predcesor, "input");
				functionNameA = predcesor.getName();
			}
			if (functionNameA.equals("BiasAdd")) {
				predcesor = getPredcessorForInput(predcesor, "input1");
				functionNameA = predcesor.getName();
				if (functionNameA.equals("Conv2D")) {
					return true;
				}
				predcesor= getPredcessorForInput(predcesor, "input2");
				functionNameA = predcesor.getName();
				if (functionNameA.equals("Conv2D")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Linear search over the declared parameters. Returns the first index whose name matches, or
	 * -1.
	 */
	private int getParameterIndex(INNASTFunctionDeclarator declarator, String name) {
		INNASTParameterExpression[] parameterExpressions = declarator.getFunctionParameters();
		for (int i = 0; i < parameterExpressions.length; i++) {
			if (parameterExpressions[i].getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

}
