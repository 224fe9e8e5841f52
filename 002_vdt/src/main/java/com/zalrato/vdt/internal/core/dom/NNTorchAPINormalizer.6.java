/*
 * Rewrites Torch-derived call nodes of a network AST into simpler forms. Calls that produce
 * constants (empty, fill, size, Int) are evaluated here. Their result is stored as the node's
 * output, written directly into every successor argument that referenced the node, and the node is
 * then removed through removeStatement. Select, narrow and slice become a Slice2 call with
 * per-axis begin and length arrays, and squeeze only recomputes its output extent. The LSTM
 * handler splits packed weight and bias tensors into four per-gate tensors for an LSTMCell call.
 * Most handlers call normalizeTensorShapes first so that input extents are set before they are
 * read.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;

import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashSet;

import torch.Torch;

public class NNTorchAPINormalizer extends NNAPINormalizer {

	/**
	 * Folds a tensor-creating call into an inline constant tensor. A node with no successors has
	 * an unused result, so it is removed recursively and nothing is computed.
	 */
	private void normalizeEmptyTorch(INNASTFunctionCall node) {
		if (node.getSuccessors().size() == 0) {
			recursiveRemoveStatement(node);
			return;
		}
		// The sizes argument must already hold an int[].
		int[] sizes = (int[]) node.getArgumentValue("sizes");
		int dtypeNum = 0;
		if (node.getArgument("dtype") == null) {
			dtypeNum = Torch.TensorTorch.ScalarType.Float.getNumber();
		} else {
			// Integer.decode accepts decimal, a 0x hex prefix or a leading-zero octal form of the
			// dtype number.
			dtypeNum = Integer.decode((String)node.getArgumentValue("dtype"));
		}
		float value = Float.parseFloat((String) node.getArgumentValue("value"));
		int size = 1;
		// The element count is the product of the sizes, so [2,3,4] gives 24. An empty sizes array
		// gives 1, a single element.
		for (int j : sizes) size = size * j;
		NNTensor output = new NNTensor();
		ByteBuffer byteBuffer = null;
		output.setExtend(sizes);
		// Only the Float scalar type produces a float32 tensor holding value; every other dtype
		// number produces int32 elements.
		if (Torch.TensorTorch.ScalarType.forNumber(dtypeNum).equals(Torch.TensorTorch.ScalarType.Float)) {
			output.setFormat("float32");
			Number[] a = new Float[size];
			Arrays.fill(a, value);
			byteBuffer = NumArraytoByteBuffer(a);
		} else {
			output.setFormat("int32");
			Number[] a = new Integer[size];
			Arrays.fill(a, 0);
			byteBuffer = NumArraytoByteBuffer(a);
		}
		// Both formats use 4 bytes per element, so 24 elements copy 96 bytes out of the buffer.
		byte[] values = new byte[size * 4];
		byteBuffer.get(values);
		try {
			output.setInlineValue(values);
			// Bit 0 of the flag is set only after the inline bytes were stored. If setInlineValue
			// throws, the bit stays clear and the check below stops before successors are rewired.
			output.setFlag(output.getFlag() | 1);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		node.setArgumentValue("output", output);
		boolean succeed = true;
		// Predecessors are read before any references are cut, so the removal below still sees the
		// original links.
		HashSet<INNASTStatement> preds = node.getPredecessors();
		output = (NNTensor) node.getArgumentValue("output");
		if ((output.getFlag() & 1) == 0) return;
		if (output.getInlineValue() == null) return;
		// Every successor is cast to INNASTFunctionCall. Any argument whose reference points back
		// into this node loses the reference and takes the constant tensor as its value, so
		// nothing downstream depends on this node.
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output);
					}
				}
			}
		}
		if (succeed == true) {
			// Removal runs once per predecessor, or once with null when the node has none.
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}

	}

	/**
	 * Same folding as normalizeEmptyTorch, but the shape comes from the input tensor's extent and
	 * the result is always float32 filled with value.
	 */
	private void normalizeFillTorch(INNASTFunctionCall node) {
		if (node.getSuccessors().size() == 0) {
			recursiveRemoveStatement(node);
			return;
		}
		int[] sizes = ((NNTensor)node.getArgumentValue("input")).getExtend();
		// The fill value is parsed from the argument's raw value, which must be a String.
		Float value = Float.parseFloat((String) node.getArgument("value").getValue());
		int size = 1;
		for (int j : sizes) size = size * j;
		NNTensor output = new NNTensor();
		ByteBuffer byteBuffer = null;
		output.setExtend(sizes);
		output.setFormat("float32");
		// A negative product, such as extent [-1,3] giving -3, stops here with a warning before
		// the array is allocated. The node is left in place and no output is set.
		if (size < 0) {
			printWarning("shape is negative\n");
			return;
		}
		Float[] a = new Float[size];
		Arrays.fill(a, value);
		byteBuffer = NumArraytoByteBuffer(a);

		// The byte count comes from the buffer's capacity rather than from size times 4.
		byte[] values = new byte[byteBuffer.capacity()];
		byteBuffer.get(values);
		try {
			output.setInlineValue(values);
			output.setFlag(output.getFlag() | 1);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		node.setArgumentValue("output", output);
		boolean succeed = true;
		HashSet<INNASTStatement> preds = node.getPredecessors();
		output = (NNTensor) node.getArgumentValue("output");
		if ((output.getFlag() & 1) == 0) return;
		if (output.getInlineValue() == null) return;
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output);
					}
				}
			}
		}
		if (succeed == true) {
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}

	}
	/**
	 * Resolves a size query to an integer constant and pushes it into successors as a String.
	 */
	private void normalizeSizeTorch(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTArgumentExpression into =  node.getArgument("input");
		Integer output=0;
		// For a plain int[] shape the index is used as is, so [1,3,224,224] with index 1 gives 3.
		if (into.getValue() instanceof int[]) {
			int[] values = (int[]) into.getValue();
			int index =  Integer.decode((String) node.getArgumentValue(1));
			output = values[index];
		}else {
			// Otherwise the tensor is reached through argument 0's reference, and the index is
			// converted by indexFromNCHWAxis before the stored extent is read.
			NNTensor nodetobe = (NNTensor) node.getArgument(0).getReference().getValue();
			int[] values = nodetobe.getExtend();
			int index =  Integer.decode((String) node.getArgumentValue(1));
			output = values[indexFromNCHWAxis(index,values.length) ];
		}
		node.setArgumentValue("output", output.toString());

		boolean succeed = true;
		HashSet<INNASTStatement> preds = node.getPredecessors();
		// A result of 0 is recorded on the node but never propagated, and the node is kept.
		if (output==0) return;
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output.toString());
					}
				}
			}
		}
		if (succeed == true) {
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}
	}
	/**
	 * Folds a conversion of a constant tensor to an integer. The output argument is rebuilt at the
	 * declarator's output parameter index.
	 */
	private void normalizeInt(INNASTFunctionCall node) {
		INNASTFunctionDeclarator torchdeclarator =  getFunctionDeclarator("Int.Torch");
		INNASTParameterExpression[] torchparameters = torchdeclarator.getFunctionParameters();

		normalizeTensorShapes(node);

		NNTensor tensor = (NNTensor) node.getArgumentValue("input");
		Object obj = tensor.getInlineValue();
		Float value = 0.f;
		// Without an inline value the input is not a constant, so the node is left unchanged.
		if (tensor.getInlineValue()==null) {
			return;
		}
		if (obj instanceof byte[]) {
			// The first four bytes are read as a float in native byte order. The cast below
			// truncates toward zero, so 3.7 gives 3 and -3.7 gives -3.
			value =  ByteBuffer.wrap((byte[])obj).order(ByteOrder.nativeOrder()).getFloat();
		}else {
			value = Float.parseFloat((String) node.getArgumentValue(1));
		}
		int output=(int)value.floatValue();
		int count = torchdeclarator.getParameterIndex("output");
		node.setArgument(count, createArgument(torchparameters[count], output + ""));
		boolean succeed = true;
		HashSet<INNASTStatement> preds = node.getPredecessors();
		// As in normalizeSizeTorch, a zero result keeps the node and leaves successors untouched.
		if (output==0) return;
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output + "");
					}
				}
			}
		}
		if (succeed == true) {
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}
	}

	/**
	 * Rewrites a select into a Slice2 call, but only when its single successor is an Unsqueeze;
	 * every other case leaves the node unchanged.
	 */
	private void normalizeSelectTorch(INNASTFunctionCall node) {

		normalizeTensorShapes(node);
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice2");
		INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

		INNASTArgumentExpression index = node.getArgument("index");
		int dim = Integer.decode((String)node.getArgumentValue("dim"));
		int index_int = 0;
		// The index is either a literal String or a constant tensor whose first four bytes are
		// read as a float and truncated.
		if (index.getValue() instanceof String) {
			index_int = Integer.decode((String)index.getValue());
		}else if (index.getValue() instanceof NNTensor) {
			if (((NNTensor)index.getValue()).getInlineValue()!=null) {
				Object obj = ((NNTensor)index.getValue()).getInlineValue();
				if (obj instanceof byte[]) {
					index_int =  (int) ByteBuffer.wrap((byte[])obj).order(ByteOrder.nativeOrder()).getFloat();
				}else {
					float v = Float.parseFloat((String) node.getArgumentValue(1));
					index_int = (int)v;
				}
			}else {
				// A tensor index without inline data leaves index_int at 0.
				printWarning("unsupported non-int index of aten::select\n");
			}
		}

		if (node.getSuccessors().size() == 1) {
			if (((INNASTFunctionCall)node.getSuccessors().iterator().next()).getName().equals("Unsqueeze")) {
				int outputdim[] = (int[]) ((INNASTFunctionCall)node.getSuccessors().iterator().next()).getArgumentValue("dimensions");
				// When the Unsqueeze restores the same single dimension, it is removed with this
				// node as its predecessor. The slice below keeps that axis at length 1, so the
				// Unsqueeze would only add it back.
				if (outputdim.length == 1 && dim == outputdim[0]) {
					//node is select aten

					removeStatement(node, (INNASTFunctionCall)node.getSuccessors().iterator().next());
				}

				// One element is taken along dim, starting at index_int.
				int end = 1;
				int start = index_int;
				int axie = dim;

				NNTensor predTensor = (NNTensor)node.getArgumentValue("input");
				NNTensor tensor = (NNTensor)node.getArgumentValue("output");
				int[] extend = predTensor.getExtend();

				// The axis is remapped by indexFromNHWCAxis to a position in the stored extent. If
				// it maps to 2 on extent [1,3,8,8] with index 5, begin is [0,0,5,0] and length is
				// [1,3,1,8].
				axie = indexFromNHWCAxis(axie,extend.length);
				int[] newsize = new int[extend.length];
				int[] begin = new int[extend.length];
				int[] limit = new int[extend.length];
				for (int i=0;i<extend.length;i++) {
					if (i==axie) {
						limit[i] = end;
						begin[i] = start;
						newsize[i]=end;
					}else {
						newsize[i]=extend[i];
						limit[i] = extend[i];
						begin[i] = 0;
					}
				}
				// The output tensor's extent is updated in place to match the slice.
				tensor.setExtend(newsize);

				// The existing input and output argument objects are reused, not recreated.
				arguments[declarator.getParameterIndex("input")] = node.getArgument("input");
				arguments[declarator.getParameterIndex("output")] = node.getArgument("output");

				int tmp = declarator.getParameterIndex("begin");
				arguments[tmp] = createArgument(parameters[tmp], begin);
				tmp = declarator.getParameterIndex("length");
				arguments[tmp] = createArgument(parameters[tmp], limit);

				// select replace tobe slice
				updateFunctionCall(node, declarator, arguments);
			}
		}


	}


	/**
	 * Computes a squeeze's output extent only; the call itself is not replaced.
	 */
	private void normalizeSqueeze(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTArgumentExpression axie = node.getArgument("dimensions");

		NNTensor output = (NNTensor)node.getArgumentValue("output");
		NNTensor intensor = (NNTensor)node.getArgumentValue("input");
		int[] extend = intensor.getExtend();
		int[] newsize = new int[extend.length];

		int index = 0;
		if (axie != null) {
			// The requested axes are converted and written back to the node. With extent [1,3,1,5]
			// and converted axes {2}, only index 2 is dropped, giving [1,3,5].
			int[] newaxies = indexesFromNCHWAxises((int[]) axie.getValue(), extend.length);
			axie.setValue(newaxies);   //update squeeze dimensions to nchw axis
			for (int i = 0; i < extend.length; i++) {
				if (extend[i] == 1) {
					boolean flag = false;
					for (int j : newaxies) {
						if (j == i) {
							flag = true;
							break;
						}
					}
					// Only axes that have extent 1 and are also listed are skipped; every other
					// axis is kept.
					if (flag == true)
						continue;
				}
					newsize[index++] = extend[i];

			}
		}else {
			// With no axes given, every extent of 1 is dropped, so [1,3,1,5] becomes [3,5].
			for (int i=0;i<extend.length;i++) {
				if (extend[i] != 1) {
					newsize[index++] = extend[i];
				}
			}
		}



		// trim to the number of kept dimensions
		if (index<newsize.length){
			// newsize was allocated at full rank, so it is cut to the number of axes kept.
			int[] tensize = new int[index];
			System.arraycopy(newsize,0,tensize,0,index);
			newsize = tensize;
		}
		output.setExtend(newsize);

	}
	/**
	 * Rewrites a narrow into Slice2, using length directly as the slice length on the chosen axis.
	 * On extent [1,10,4] with the axis mapped to 1, start 2 and length 3, begin is [0,2,0] and
	 * length is [1,3,4].
	 */
	private void normalizeNarrow(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice2");
		INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int start = Integer.decode((String)node.getArgumentValue("start"));
		int end = Integer.decode((String)node.getArgumentValue("length"));
		int axie = Integer.decode((String)node.getArgumentValue("dim"));

		NNTensor predTensor = (NNTensor)node.getArgumentValue("input");
		NNTensor tensor = (NNTensor)node.getArgumentValue("output");
		int[] extend = predTensor.getExtend();

		axie = indexFromNHWCAxis(axie,extend.length);
		int[] newsize = new int[extend.length];
		int[] begin = new int[extend.length];
		int[] limit = new int[extend.length];
		for (int i=0;i<extend.length;i++) {
			if (i==axie) {
				limit[i] = end;
				begin[i] = start;
				newsize[i]=end;
			}else {
				newsize[i]=extend[i];
				limit[i] = extend[i];
				begin[i] = 0;
			}
		}
		tensor.setExtend(newsize);

		arguments[declarator.getParameterIndex("input")] = node.getArgument("input");
		arguments[declarator.getParameterIndex("output")] = node.getArgument("output");

		int tmp = declarator.getParameterIndex("begin");
		arguments[tmp] = createArgument(parameters[tmp], begin);
		tmp = declarator.getParameterIndex("length");
		arguments[tmp] = createArgument(parameters[tmp], limit);

		// narrow replace tobe slice
		updateFunctionCall(node, declarator, arguments);

	}
	/**
	 * Rewrites a slice into Slice2 and treats end as inclusive, so the length is end - start + 1.
	 */
	private void normalizeSlice(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice2");
		INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int start = Integer.decode((String)node.getArgumentValue("start"));
		int end = Integer.decode((String)node.getArgumentValue("end"));
		int axie = Integer.decode((String)node.getArgumentValue("dim"));

		NNTensor predTensor = (NNTensor)node.getArgumentValue("input");
		NNTensor tensor = (NNTensor)node.getArgumentValue("output");
		int[] extend = predTensor.getExtend();

		axie = indexFromNHWCAxis(axie,extend.length);
		int[] newsize = new int[extend.length];
		int[] begin = new int[extend.length];
		int[] limit = new int[extend.length];
		for (int i=0;i<extend.length;i++) {
			if (i==axie) {
				// A negative end is offset by extent - 1. With extent 10, end -1 becomes 8, and
				// start 0 then gives length 9.
				if (end<0){
					end = end + extend[i] - 1;
				}
				// if data is boardcast for single channel , sclice to 0
				if (extend[i]==1) {
					// An axis of extent 1 forces end to 0, so with start 0 the length is 1.
					end = 0;
				}
				limit[i] = end - start + 1;
				begin[i] = start;
				newsize[i]=end - start + 1;
			}else {
				newsize[i]=extend[i];
				limit[i] = extend[i];
				begin[i] = 0;
			}
		}
		tensor.setExtend(newsize);

		arguments[declarator.getParameterIndex("input")] = node.getArgument("input");
		arguments[declarator.getParameterIndex("output")] = node.getArgument("output");

		int tmp = declarator.getParameterIndex("begin");
		arguments[tmp] = createArgument(parameters[tmp], begin);
		tmp = declarator.getParameterIndex("length");
		arguments[tmp] = createArgument(parameters[tmp], limit);

		// slice replace tobe Slice2
		updateFunctionCall(node, declarator, arguments);
	}

	/**
	 * Turns the node into an LSTMCell call. Each packed matrix is split with the same {0, 4} spec,
	 * and the four pieces go in order to the i, f, c and o gate parameters.
	 */
	private boolean processLSTMCellNode(INNASTFunctionCall node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("LSTMCell");
		INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		int dim[][] = new int[1][];
		dim[0] = new int[2];
		dim[0][1] = 4;
		INNASTArgumentExpression arg = node.getArgument("w_ih");
		INNType type = arg.getType();
		NNTensor ir2c = (NNTensor)arg.getValue();
		NNTensor[] ir2i = split2DTensor(ir2c,dim);

		String strings[] = {"weight_ii", "weight_if", "weight_ic", "weight_io"};
		for (int i=0;i<strings.length;i++){
			arg = new NNASTArgumentExpression(strings[i], type, ir2i[i], 1);
			int tmp = declarator.getParameterIndex(strings[i]);
			arguments[tmp] = arg;
		}

		dim = new int[1][];
		dim[0] = new int[2];
		dim[0][1] = 4;
		arg = node.getArgument("w_hh");
		NNTensor hr2c = (NNTensor)arg.getValue();
		NNTensor[] hr2i = split2DTensor(hr2c,dim);

		strings = new String[]{"weight_ri", "weight_rf", "weight_rc", "weight_ro"};
		for (int i=0;i<strings.length;i++){
			arg = new NNASTArgumentExpression(strings[i], type, hr2i[i], 1);
			int tmp = declarator.getParameterIndex(strings[i]);
			arguments[tmp] = arg;
		}

		dim = new int[1][];
		dim[0] = new int[2];
		dim[0][1] = 4;
		arg = node.getArgument("b_ih");
		// Both bias arguments are optional. Any bias type found is reused for the four combined
		// bias arguments.
		NNTensor bi2c=null,bh2c=null;
		NNTensor[] bi2i=null,bh2i=null;
		INNType biasType = null;
		if (arg!=null) {
			biasType = arg.getType();
			bi2c = (NNTensor)arg.getValue();
			bi2i = split2DTensor(bi2c, dim);
		}
		arg = node.getArgument("b_hh");
		if (arg!=null) {
			if (biasType == null) {
				biasType = arg.getType();
			}
			dim = new int[1][];
			dim[0] = new int[2];
			dim[0][1] = 4;
			bh2c = (NNTensor)arg.getValue();
			bh2i = split2DTensor(bh2c, dim);
		}


		if (bi2c!=null || bh2c!=null) {
			strings = new String[]{"bias_i", "bias_f", "bias_c", "bias_o"};
			for (int i = 0; i < strings.length; i++) {
				// When both biases exist, the matching pieces are added with biasAdd; when only
				// one exists, its piece is used alone.
				arg = new NNASTArgumentExpression(strings[i], biasType, bi2c==null?bh2i[i]:(bh2c==null?bi2i[i]:biasAdd(bi2i[i],bh2i[i])), 1);
				int tmp = declarator.getParameterIndex(strings[i]);
				arguments[tmp] = arg;
			}
		}

		// output_num is the packed weight's first extent divided by 4, so 512 gives 128.
		int size = ir2c.getExtend()[0]/4;
		arg = new NNASTArgumentExpression("output_num", new NNBasicType(INNType.Type.eInt32), Integer.valueOf(size), 1);
		int tmp = declarator.getParameterIndex("input");
		arguments[tmp] = node.getArgument("input");
		tmp = declarator.getParameterIndex("input_state");
		arguments[tmp] = node.getArgument("input_state");
		tmp = declarator.getParameterIndex("cell_state");
		arguments[tmp] = node.getArgument("cell_state");
		tmp = declarator.getParameterIndex("next_cell_state");
		arguments[tmp] = node.getArgument("next_cell_state");
		tmp = declarator.getParameterIndex("output_state");
		arguments[tmp] = node.getArgument("output_state");
		tmp = declarator.getParameterIndex("output_num");
		arguments[tmp] = arg;
		// The declarator and the whole argument array are replaced on the same node object, and
		// the method always returns true.
		node.setDeclarator(declarator);
		node.setArguments(arguments);



		return true;
	}

}
