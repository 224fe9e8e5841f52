/*
 * Rewrites and builds function calls in a Torch-derived network graph. Shape normalizers copy or
 * spread tensor extents between a call's arguments. Builder methods look up a declarator by name,
 * fill an argument array indexed by parameter position, and wrap it through the overridden
 * createFunctionCall. Helpers convert axes and shape arrays between outer-first and reversed
 * order, cut a tensor's inline bytes into sub-tensors, add float buffers, and prune calls by
 * cutting predecessor and successor links.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Iterator;

public class NNTorchAPINormalizer extends NNAPINormalizer {

	/**
	 * For calls whose output keeps the input's shape: after the common shape pass, "output" gets
	 * the extent of "input". Nothing changes if either argument is unset.
	 */
	private void normalizeDefault(INNASTFunctionCall nnCall) {
		normalizeTensorShapes(nnCall);

		NNTensor inputTensor = (NNTensor) nnCall.getArgumentValue("input");
		NNTensor outputTensor = (NNTensor) nnCall.getArgumentValue("output");
		if (inputTensor == null || outputTensor == null)
			return;

		// copy shape of previous tensor
		int[] nnTensorExtend = inputTensor.getExtend();
		// A fresh array keeps output and input from sharing one extent array, so later edits to
		// one leave the other alone.
		int[] nnTensorNewExtend = new int[nnTensorExtend.length];
		for (int i = 0; i < nnTensorExtend.length; i++)
			nnTensorNewExtend[i] = nnTensorExtend[i];
		outputTensor.setExtend(nnTensorNewExtend);
		
	}

	/**
	 * Takes the extent of the tensor referenced by the first argument whose direction has mask 1
	 * set and whose tensor flag has mask 2 set. It then gives that extent to every argument whose
	 * direction mask 1 is clear.
	 */
	private void normalizeUnkown(INNASTFunctionCall nnCall) {
		normalizeTensorShapes(nnCall);

		INNASTArgumentExpression[] nnArgs = nnCall.getArguments();

		// find previous output tensor shape
		int[] nnTensorExtend = new int[0];
		for (int i = 0; i < nnArgs.length; i++) {
			if ((nnArgs[i].getDirection() & 1) == 0)
				continue;

			Object value = nnArgs[i].getValue();
			if (value instanceof NNTensor &&
				(((NNTensor) value).getFlag() & 2) != 0) {
				INNASTArgumentExpression nnRef = nnArgs[i].getReference();
				if (nnRef != null) {
					NNTensor nTensor = (NNTensor) nnRef.getValue();
					if (nTensor != null)
						nnTensorExtend = nTensor.getExtend();
				}
				// Stops at the first matching tensor even when its reference is missing; later
				// arguments are not tried.
				break;
			}
		}

		if (nnCall.getName().contains("ListConstruct"))
			return;

		if (nnTensorExtend == null)
			return;

		NNTensor outputTensor = (NNTensor) nnCall.
				getArgumentValue("output");
		// One clone is shared by all target arguments, and it is separate from the source tensor's
		// array.
		int[] nnNewExtend = nnTensorExtend.clone();
		for (int i = 0; i < nnArgs.length; i++)
			if (nnArgs[i] != null &&
				((nnArgs[i].getDirection() & 1) == 0))
				((NNTensor) nnArgs[i].getValue()).setExtend(nnNewExtend);
	}

	/**
	 * Input and output are new float16 dfp tensors with no shape, and matDims becomes perm. Slots
	 * for parameters not named here stay null.
	 */
	private INNASTFunctionCall createNNASTPermute(int[] matDims) {
		INNASTFunctionDeclarator nnDecl;
		nnDecl = getFunctionDeclarator("Permute");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		nnArgs[nnDecl.getParameterIndex("input")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"input")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("perm")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"perm")], matDims);
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * Same pattern for Reverse, with the single axis wrapped so dim 2 becomes {2}.
	 */
	private INNASTFunctionCall createNNASTReverse(int dim) {
		INNASTFunctionDeclarator nnDecl;
		nnDecl = getFunctionDeclarator("Reverse");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		nnArgs[nnDecl.getParameterIndex("input")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"input")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("axis")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"axis")], new int[]{dim});
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * The first operand is input, and the second is the given argument itself, so its existing
	 * reference link is kept.
	 */
	private INNASTFunctionCall createNNASTAdd(NNTensor input, INNASTArgumentExpression nnInput) {
		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("Add");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];

		//resolve output shape
		INNASTArgumentExpression nnInput2 = nnInput.getReference();
		// The shape source is the tensor nnInput refers to, or nnInput's own value when there is
		// no reference. The output takes input's format and quant type, and its extent comes from
		// broadcasting.
		NNTensor input2 = (nnInput2 != null) ?
				(NNTensor) nnInput2.getValue() : (NNTensor) nnInput.getValue();
		NNTensor output = new NNTensor(input.getFormat(), input.getQuantType(), null, -1, 0, 0, 0f,
			2);
		broadcastTensorShape(input, input2, output);

		nnArgs[nnDecl.getParameterIndex("output")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], output);
		nnArgs[nnDecl.getParameterIndex("input1")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input1")], input);
		nnArgs[nnDecl.getParameterIndex("input2")] = nnInput;
		nnArgs[nnDecl.getParameterIndex("policy")] = createArgument(nnParams[nnDecl.getParameterIndex(
			"policy")], "WRAP");
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * Both inputs are new float16 dfp tensors linked by reference to nnInput and nnInputTensor,
	 * joined along dimension 2.
	 */
	private INNASTFunctionCall createNNASTConcat(INNASTArgumentExpression nnInput,
			INNASTArgumentExpression nnInputTensor) {

		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("ConcatN");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		INNASTArgumentExpression nnInput2 = nnInputTensor.getReference();

		//resolve output shape
		NNTensor input2 =
				(nnInput2 != null) ? (NNTensor) nnInput2.getValue() : (NNTensor) nnInputTensor.
				getValue();
		// Format and quant type come from the resolved second tensor; the output shape is not
		// computed here.
		NNTensor output = new NNTensor(input2.getFormat(), input2.getQuantType(), null, -1, 0, 0, 0f,
			2);

		//connection
		nnArgs[nnDecl.getParameterIndex("input1")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input1")], new NNTensor("float16", "dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("input2")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input2")], new NNTensor("float16", "dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] = createArgument(
				nnParams[nnDecl.getParameterIndex("output")], output);
		nnArgs[nnDecl.getParameterIndex("dimension")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"dimension")], 2);
		nnArgs[nnDecl.getParameterIndex("input1")].setReference(nnInput);
		nnArgs[nnDecl.getParameterIndex("input2")].setReference(nnInputTensor);
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * Unlike createNNASTAdd, the argument nnInput is not reused: input2 is a new argument holding
	 * a copy of its tensor.
	 */
	private INNASTFunctionCall createNNASTMul(NNTensor input, INNASTArgumentExpression nnInput) {

		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("Multiply");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		INNASTArgumentExpression nnParent = nnInput.getReference();

		NNTensor input2 = (NNTensor) nnInput.getValue();
		// The copy is taken before input2 is reassigned, so it copies nnInput's own value. The
		// local input1 goes into the input2 slot.
		NNTensor input1 = new NNTensor(input2);

		//resolve output shape
		input2 = (nnParent != null) ? (NNTensor) nnParent.getValue() : (NNTensor) nnInput.getValue();
		NNTensor output2 = new NNTensor(input.getFormat(), input.getQuantType(), null, -1, 0, 0, 0f,
			2);
		broadcastTensorShape(input, input2, output2);

		nnArgs[nnDecl.getParameterIndex("output")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], output2);
		nnArgs[nnDecl.getParameterIndex("input1")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input1")], input);
		nnArgs[nnDecl.getParameterIndex("input2")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input2")], input1);
		return createFunctionCall(nnDecl, nnArgs);
	}


	/**
	 * forget_bias is 0.0, weights are not transposed, and input and output are new float16 dfp
	 * tensors. Other parameters stay null.
	 */
	private INNASTFunctionCall createNNASTLSTM() {

		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("LSTM");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		nnArgs[nnDecl.getParameterIndex("forget_bias")] =
				createArgument(nnParams[nnDecl.getParameterIndex("forget_bias")], 0.0f);
		nnArgs[nnDecl.getParameterIndex("weights_transpose")] =
				createArgument(nnParams[nnDecl.getParameterIndex("weights_transpose")], false);
		nnArgs[nnDecl.getParameterIndex("input")] =
				createArgument(nnParams[nnDecl.getParameterIndex("input")], new NNTensor("float16", 
						"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] =
				createArgument(nnParams[nnDecl.getParameterIndex("output")], new NNTensor("float16", 
						"dfp", null, -1, 0, 0, 0f, 2));
		return createFunctionCall(nnDecl, nnArgs);

	}
	
	/**
	 * Every builder above gets an NNASTTorchFunctionCall with raw value fetch off, no data and
	 * freeze(false).
	 */
	@Override
	protected INNASTFunctionCall createFunctionCall(INNASTFunctionDeclarator decl,
			INNASTArgumentExpression[] arguments) {
		INNASTFunctionCall func = new NNASTTorchFunctionCall();
		func.enableRawVlueFetch(false);
		func.setDeclarator(decl);
		func.setArguments(arguments);
		func.setData(null);
		func.freeze(false);
		return func;
	}

	/**
	 * Swaps ends toward the middle in the array getExtend returns, so {1,3,5,7} becomes {7,5,3,1}.
	 * setExtend is never called.
	 */
	private void reverseShape(NNTensor input) {
		if (input == null)
			return;
		int[] inArray = input.getExtend();
		int length = inArray.length;
		for (int i = 0; i < length / 2; i++) {
			int swap = inArray[i];
			inArray[i] = inArray[length - 1 - i];
			inArray[length - 1 - i] = swap;
		}
	}

	/**
	 * Renames the call to # and unlinks it. Each successor drops it as a predecessor and clears
	 * argument references whose parent is this call. Each predecessor drops it as a successor, and
	 * one left with no successors is removed the same way, pruning upward.
	 */
	protected void recursiveRemoveStatement(INNASTFunctionCall nnOpRoot) {
		INNASTArgumentExpression nnPrevConn = null;
		if (nnOpRoot == null)
			return;

		nnOpRoot.setName("#");
		Iterator<INNASTFunctionCall> itr = nnOpRoot.getSuccessors().iterator();
		while (itr.hasNext()) {
			INNASTFunctionCall nnNextOp = itr.next();
			nnNextOp.getPredecessors().remove(nnOpRoot);
			for (INNASTArgumentExpression nnArg : nnNextOp.getArguments()) {
				nnPrevConn = (nnArg == null) ? null : nnArg.getReference();
				if (nnPrevConn == null)
					continue;

				if (nnPrevConn.getParent() != nnOpRoot)
					continue;

				// detach the argument from the removed call
				nnArg.setReference(null);
			}
		}
		Iterator<INNASTFunctionCall> itc = nnOpRoot.getPredecessors().iterator();
		while (itc.hasNext()) {
			INNASTFunctionCall nnGlobalOp = itc.next();
			nnGlobalOp.getSuccessors().remove(nnOpRoot);
			// A predecessor still feeding another call is kept.
			if (nnGlobalOp.getSuccessors().size() == 0) {
				recursiveRemoveStatement(nnGlobalOp);
			}
		}
	}

	/**
	 * Returns a new array in reverse order, so Long {1,3,224,224} becomes {224,224,3,1}. Long
	 * values are narrowed to int, and other types give null.
	 */
	private int[] reverseShape(Object object) {
		int[] matDims = null;
		if (object instanceof Long[]) {
			int totalLength = ((Long[]) object).length;
			matDims = new int[totalLength];
			for (int i = 0; i < totalLength; i++)
				matDims[i] = (int) ((Long[]) object)[totalLength - 1 - i].longValue();

		} else if (object instanceof Integer[]) {
			int totalLength = ((Integer[]) object).length;
			matDims = new int[totalLength];
			for (int i = 0; i < totalLength; i++)
				matDims[i] = (int) ((Integer[]) object)[totalLength - 1 - i].intValue();

		} else if (object instanceof int[]) {
			int totalLength = ((int[]) object).length;
			matDims = new int[totalLength];
			for (int i = 0; i < totalLength; i++)
				matDims[i] = (int) ((int[]) object)[totalLength - 1 - i];

		}
		return matDims;
	}

	/**
	 * Maps an outer-first, possibly negative axis to its reversed index. With nd 4, axis 1 gives
	 * 2, and axis -1 becomes 3 and gives 0. Axes outside -nd..nd-1 return -1.
	 */
	private int indexFromNCHWAxis(int axis, int nd) {
		if (axis >= nd || axis < -nd)
			return -1;

		int nAxis = axis;
		if (nAxis < 0)
			nAxis = nd + nAxis;

		return nd - 1 - nAxis;
	}

	/**
	 * Uses the same mapping with no range check, so out-of-range axes give values outside 0..nd-1.
	 */
	private int[] indexesFromNCHWAxises(int[] inAxis, int nd) {
		int[] outAxis = new int[inAxis.length];

		for (int i = 0; i < outAxis.length; i++) {
			int axis = inAxis[i];
			if (axis < 0)
				axis = nd + axis;

			outAxis[i] = nd - 1 - axis;
		}

		return outAxis;
	}

	/**
	 * Packs 4-byte values in native order, choosing float or int from the first element. flip
	 * makes reads span exactly the written bytes. An empty array throws on buffer[0], and other
	 * types leave out null, so flip throws.
	 */
	private ByteBuffer NumArraytoByteBuffer(Number[] buffer) {
		ByteBuffer out = null;

		if (buffer[0] instanceof Float) {
			out = ByteBuffer.allocate((buffer.length * 4)).order(ByteOrder.nativeOrder());
			for (int i = 0; i < buffer.length; i++) {
				out.putFloat(buffer[i].floatValue());
			}
		} else if (buffer[0] instanceof Integer) {
			out = ByteBuffer.allocate(buffer.length * 4).order(ByteOrder.nativeOrder());
			for (int i = 0; i < buffer.length; i++) {
				out.putInt(buffer[i].intValue());
			}
		}
		out.flip();
		return out;
	}

	/**
	 * Each split row is {axis, count} for equal pieces, or {axis, count, size0, ...} for explicit
	 * sizes. One sub-tensor is made per combination of pieces.
	 */
	private NNTensor[] split2DTensor(NNTensor tensor, int[][] splits) {
		int total = 1;
		for (int[] split : splits) {
			total = total * split[1];
		}
		int[] shape = tensor.getExtend();
		int[] newShape = shape.clone();
		int[][][] range = new int[total][shape.length][2];
		int[] index = new int[splits.length];

		for (int i = 0; i < splits.length; i++) {
			int axis = splits[i][0];
			// Holds one piece size per split row, not per axis, or -1 when sizes are explicit.
			newShape[i] = splits[i].length > 2 ? -1 : shape[axis] / splits[i][1];
		}

		// steps[j] is the distance in i between pieces differing only in split j; counts {2,3}
		// give {1,2}.
		int[] steps = new int[splits.length];
		steps[0] = 1;
		for (int i = 1; i < splits.length; i++) {
			steps[i] = splits[i - 1][1] * steps[i - 1];
		}

		// For shape {4,6} with splits {{0,2},{1,3}}, i 0 covers rows 0-2 and cols 0-2, i 1 rows
		// 2-4 and cols 0-2, and i 2 rows 0-2 and cols 2-4.
		for (int i = 0; i < total; i++) {
			for (int j = 0; j < shape.length; j++) {
				range[i][j][0] = 0;
				range[i][j][1] = shape[j];
			}
			for (int j = 0; j < splits.length; j++) {
				int axis = splits[j][0];
				if (splits[j].length > 2) {
					// An explicit piece starts where the previous piece on this axis ended, found
					// steps[j] entries back; sizes {3,5} give 0-3, then 3-8.
					range[i][axis][0] = (index[j] == 0) ? 0 : range[i - steps[j]][axis][1];
					range[i][axis][1] = range[i][axis][0] + splits[j][2 + index[j]];
				} else {
					int size = newShape[j];
					range[i][axis][0] = size * index[j];
					range[i][axis][1] = range[i][axis][0] + size;
				}
			}
			for (int j = 0; j < shape.length; j++) {
				debug("{%d, %d} ", range[i][j][0], range[i][j][1]);
			}
			debug("\n");
			// Odometer step with the first split fastest, matching steps.
			for (int j = 0; j < splits.length; j++) {
				index[j]++;
				if (index[j] >= splits[j][1]) {
					index[j] = 0;
				} else {
					break;
				}
			}
		}
		NNTensor[] tensors = new NNTensor[total];
		for (int i = 0; i < total; i++)
			tensors[i] = createTensor4Range(tensor, range[i]);

		return tensors;
	}

	/**
	 * Copies the elements inside the half-open {start, end} pairs, one per dimension, into a new
	 * tensor with the same format and quant type.
	 */
	private NNTensor createTensor4Range(NNTensor tensor, int[][] range) {

		int[] newShape, currentIndex, step;
		String format = tensor.getFormat();
		String quantType = tensor.getQuantType();
		byte dataBuffer[];
		dataBuffer = (byte[]) tensor.getInlineValue();

		int[] shape = tensor.getExtend();
		int size = 1;
		currentIndex = new int[shape.length];
		newShape = new int[range.length];
		for (int i = 0; i < range.length; i++) {
			newShape[i] = range[i][1] - range[i][0];
			size *= newShape[i];
		}

		// Row-major strides, so shape {4,6} gives {6,1}. range needs one pair per dimension.
		step = new int[shape.length];
		step[range.length - 1] = 1;// last dimension
		for (int i = 1; i < shape.length; i++) {
			int index = range.length - 1 - i;
			step[index] = step[index + 1] * shape[index + 1];
		}

		NNTensor output = new NNTensor(format, quantType, newShape, -1, 0, 0, 0f, 1);
		ByteBuffer buffer = ByteBuffer.wrap(new byte[(int) output.getSize()]).order(ByteOrder.nativeOrder());
		if (output.getUnitSize() >= 8) { // larger than a byte
			int unit = output.getUnitSize() >> 3;
			// For range {{2,4},{0,2}} on {4,6}, the first offset is 2*6+0=12 elements, times unit
			// bytes.
			for (int i = 0; i < size; i++) {
				int offset = 0;
				for (int j = 0; j < range.length; j++) {
					int index = range.length - 1 - j;
					offset += (range[index][0] + currentIndex[index]) * step[index];
				}
				buffer.put(dataBuffer, offset * unit, unit);
				for (int j = 0; j < range.length; j++) {
					int index = range.length - 1 - j;
					currentIndex[index]++;
					if (currentIndex[index] < newShape[index]) {
						break;
					}
					currentIndex[index] = 0;
				}
			}
		} else {
			// Sub-byte units are not copied, so the output keeps a zero-filled buffer.
			printError("non-supported format %s\n", output.getFormat());
		}
		// On failure only the stack trace is printed, and the tensor is still returned.
		try {
			output.setInlineValue(buffer.array());
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Adds the inline bytes as native-order floats and returns a copy of t1 holding the sums.
	 * Returns null unless both values are byte arrays.
	 */
	private NNTensor biasAdd(NNTensor t1, NNTensor t2) {
		FloatBuffer fb1, fb2;
		Object o1 = t1.getInlineValue();
		Object o2 = t2.getInlineValue();
		ByteBuffer b1, b2;

		if ((o1 instanceof byte[]) && (o2 instanceof byte[])) {
			b1 = ByteBuffer.wrap((byte[])o1).order(ByteOrder.nativeOrder());
			b2 = ByteBuffer.wrap((byte[])o2).order(ByteOrder.nativeOrder());
		} else {
			return null;
		}

		fb1 = b1.asFloatBuffer();
		fb2 = b2.asFloatBuffer();
		ByteBuffer buffer = ByteBuffer.allocate(b1.limit()).order(ByteOrder.nativeOrder());

		// The count comes from t1 only, so t2 must hold at least as many floats.
		for (int i = 0; i < (b1.limit() / 4); i++) {
			buffer.putFloat((float) fb1.get(i) + fb2.get(i));
		}
		byte[] out = new byte[b1.limit()];
		buffer.rewind();
		buffer.get(out);
		NNTensor output = new NNTensor(t1);
		try {
			output.setInlineValue(out);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		return output;
	}
}
