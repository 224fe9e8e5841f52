/*
 * Turns TensorFlow graph nodes into function calls in the inherited AST. Each private method
 * follows the same path: look up a function declarator by name, read the node's raw arguments with
 * rawArgument, then place chosen arguments into an array sized by the declarator's parameter
 * count, and pass it to genericFunctionCall. Slot positions are fixed by that declarator, so any
 * slot a method does not assign is passed as null. Attributes such as strides, padding and
 * data_format are decoded here into explicit integer arguments. The only shared state written here
 * is fTu, where user-op declarators are added so later lookups find them.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNArrayType;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType.Type;
import org.tensorflow.framework.DataType;
import org.tensorflow.framework.NodeDef;

public class NNTensorFlowParser extends NNModelParser implements INNModelParser {

	/**
	 * Builds an LSTM call with no source node: only slot 0 is filled, with a 4-dimensional float16
	 * input named "input" backed by tensor("float16").
	 */
	private INNASTFunctionCall NNASTLSTM() {
		INNASTFunctionDeclarator fdl = getFunctionDeclarator("LSTM");
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression[fdl.getFunctionParameters().length];
		inputArgs[0] = new NNASTArgumentExpression("input", new NNArrayType(
				Type.eFloat16, 4),tensor("float16"),1);
		return genericFunctionCall(null, fdl, inputArgs);
	}

	/**
	 * Derives window size, stride and explicit per-side padding from the node's ksize, strides,
	 * padding and data_format attributes, then fills the MaxPool.TF slots 0 to 9 and 11.
	 */
	private INNASTFunctionCall NNASTMaxPooling(NodeDef node) {
		INNASTFunctionDeclarator  fdl   = getFunctionDeclarator("MaxPool.TF");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		// The length comes from the declarator, so it must have at least twelve parameters for the
		// writes below.
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  inArg = oriArgs[0];
		INNASTArgumentExpression  ksizeArg = getArgument(oriArgs, "ksize");
		INNASTArgumentExpression  stridesArg = getArgument(oriArgs, "strides");
		INNASTArgumentExpression  paddingArg = getArgument(oriArgs, "padding");
		INNASTArgumentExpression  dataformatArg = getArgument(oriArgs, "data_format");

		// With no data_format attribute the layout is taken as NHWC; the attribute bytes become a
		// String using the platform default charset.
		String dataFormat = (dataformatArg != null)? (new String(((ByteString) dataformatArg.getValue()).toByteArray())) : "NHWC";
		Number[] ksizeValue   = (Number[]) ksizeArg.getValue();
		Number[] stridesValue = (Number[]) stridesArg.getValue();
		// Both arrays are indexed from the end using the strides length, so ksize must be at least
		// as long as strides. For NHWC strides [1,2,3,1], x reads index 2 and y index 1, giving
		// stride_x=3, stride_y=2; for NCHW [1,1,2,3], x reads index 3 and y index 2, giving the
		// same result.
		int num = stridesValue.length;
		int ksize_x = 1, ksize_y=1, stride_x=1,stride_y=1;
		if(dataFormat.equals("NCHW")) {
			ksize_x   = ksizeValue  [num-1].intValue();
			ksize_y   = ksizeValue  [num-2].intValue();
			stride_x = stridesValue[num-1].intValue();
			stride_y = stridesValue[num-2].intValue();
		}
		else {
			ksize_x   = ksizeValue  [num-2].intValue();
			ksize_y   = ksizeValue  [num-3].intValue();
			stride_x = stridesValue[num-2].intValue();
			stride_y = stridesValue[num-3].intValue();
		}

		int x=0, y=0;
		// x and y come from the first two entries of the input extent. If reading them throws, for
		// example because the extent has fewer than two entries, the exception is swallowed and
		// the unread value stays 0.
		int shape[] = ((NNTensor)inArg.getValue()).getExtend();
		try {
			x = shape[0];
			y = shape[1];
		}
		catch (Exception e) { }

		int padding_x=0 , padding_x_right=0, padding_y_right=0, padding_y=0;
		// Raw bytes of the padding attribute are compared to the exact strings SAME and VALID, so
		// case matters.
		String padding = new String( ((ByteString)paddingArg.getValue()).toByteArray() ) ;
		if(padding.equals("SAME")) {
			// total padding needed to round each extent up to a multiple of the stride, split between both sides
			int pad_x = ((x+stride_x-1)/stride_x*stride_x -x),pad_y=((y+stride_y-1)/stride_y*stride_y -y);
			// An odd total puts the extra unit on the right or bottom side. For x=7 and
			// stride_x=2: (7+1)/2*2 = 8, pad_x = 1, so padding_x = 0 and padding_x_right = 1; when
			// x is already a multiple of the stride the total is 0.
			padding_x = pad_x/2;
			padding_x_right = pad_x - padding_x;
			padding_y = pad_y/2;
			padding_y_right = pad_y - padding_y;
		}
		else if(padding.equals("VALID")) {
			padding_x = padding_x_right = padding_y = padding_y_right = 0;
		}
		else  {
			// An unknown padding string is only reported; all paddings stay 0 and the call is
			// still built.
			printError( "%s not valid padding type\n", paddingArg);
		}

		((NNTensor)inArg.getValue()).setTensorFormat(dataFormat);
		// The input tensor was first tagged with the resolved layout, so later consumers see NHWC
		// or NCHW as decoded above.
		inputArgs[0] = inArg;
		// The output element type is copied from the input's array type, not from a T attribute,
		// and dqinfo is passed as found, possibly null.
		inputArgs[1] = outputArgument(
				((INNArrayType)inArg.getType()).getElementType() ,  // output has the same type as input
				dataFormat,
				getArgument(oriArgs, "dqinfo")) ;
		inputArgs[2] = new NNASTArgumentExpression(
				"size_x",
				new NNBasicType(Type.eInt16),
				ksize_x,1);
		inputArgs[3] = new NNASTArgumentExpression(
				"size_y",
				new NNBasicType(Type.eInt16),
				ksize_y,1);
		inputArgs[4] = new NNASTArgumentExpression(
				"stride_x",
				new NNBasicType(Type.eInt16),
				stride_x,1);
		inputArgs[5] = new NNASTArgumentExpression(
				"stride_y",
				new NNBasicType(Type.eInt16),
				stride_y,1);
		inputArgs[6] = new NNASTArgumentExpression(
				"padding_x",
				new NNBasicType(Type.eInt16),
				padding_x, 1);
		inputArgs[7] = new NNASTArgumentExpression(
				"padding_y",
				new NNBasicType(Type.eInt16),
				padding_y, 1);
		inputArgs[8] = new NNASTArgumentExpression(
				"padding_x_right",
				new NNBasicType(Type.eInt16),
				padding_x_right, 1);
		inputArgs[9] = new NNASTArgumentExpression(
				"padding_y_bottom",
				new NNBasicType(Type.eInt16),
				padding_y_right, 1);
		// The raw padding attribute is passed through as well as the computed integer paddings.
		inputArgs[11] = paddingArg;
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Maps a Conv2D node. Strides are decoded as in max pooling, and the output channel count
	 * comes from the weight extent. Kernel sizes and all four paddings are passed as 0, while the
	 * weight tensor and the raw padding attribute go in slots 11 and 12.
	 */
	private INNASTFunctionCall NNASTConv2D(NodeDef node){
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Conv2D");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];
		INNASTArgumentExpression inArg = oriArgs[0];
		INNASTArgumentExpression weight = oriArgs[1];
		// T must be present, because its value is cast to Type without a null check below.
		INNASTArgumentExpression typeArg = getArgument(oriArgs, "T");
		INNASTArgumentExpression stridesArg = getArgument(oriArgs, "strides");
		INNASTArgumentExpression paddingArg = getArgument(oriArgs, "padding");
		INNASTArgumentExpression dataformatArg = getArgument(oriArgs, "data_format");

		String dataFormat = (dataformatArg != null)? (new String(((ByteString) dataformatArg.getValue()).toByteArray())) : "NHWC";
		Number[] stridesValue = (Number[]) stridesArg.getValue();
		int num = stridesValue.length;
		int stride_x = 1, stride_y=1;
		if(dataFormat.equals("NCHW"))
		{

			stride_x = stridesValue[num-1].intValue();
			stride_y = stridesValue[num-2].intValue();
		}
		else
		{
			stride_x = stridesValue[num-2].intValue();
			stride_y = stridesValue[num-3].intValue();
		}

		int[] kernel_size = ((NNTensor)weight.getValue()).getExtend();
		// Index 3 of the weight extent is taken as the channel count, for example [3,3,16,32]
		// gives 32; a weight with three or fewer dimensions gives 1.
		int output_channel = (kernel_size.length>3) ? kernel_size[3] : 1;

		String  padding = new String( ((ByteString)paddingArg.getValue()).toByteArray() ) ;
		// Padding is only checked against SAME and VALID here; an unknown value is reported and
		// the call is still built.
		if(!padding.equals("SAME") && !padding.equals("VALID")) {
			printError( "%s not valid padding type\n", paddingArg );
		}

		((NNTensor)inArg.getValue()).setTensorFormat(dataFormat);
		inputArgs[0] = inArg;
		// Unlike max pooling, the output type comes from the node's T attribute.
		inputArgs[1] = outputArgument(
				(Type)typeArg.getValue() ,
				dataFormat,
				getArgument(oriArgs, "dqinfo")) ;
		inputArgs[2] = new NNASTArgumentExpression(
				"outputs",
				new NNBasicType(Type.eInt16),
				output_channel,1);
		inputArgs[3] = new NNASTArgumentExpression(
				"kernel_size_x",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[4] = new NNASTArgumentExpression(
				"kernel_size_y",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[5] = new NNASTArgumentExpression(
				"kernel_stride_x",
				new NNBasicType(Type.eInt16),
				stride_x,1);
		inputArgs[6] = new NNASTArgumentExpression(
				"kernel_stride_y",
				new NNBasicType(Type.eInt16),
				stride_y,1);
		inputArgs[7] = new NNASTArgumentExpression(
				"padding_x",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[8] = new NNASTArgumentExpression(
				"padding_y",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[9] = new NNASTArgumentExpression(
				"padding_x_right",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[10] = new NNASTArgumentExpression(
				"padding_y_bottom",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[11] = weight;
		inputArgs[12] = paddingArg;
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * The input goes straight to slot 0; the output argument is built from T and dqinfo only, with
	 * no layout or shape.
	 */
	private INNASTFunctionCall NNASTSoftmax(NodeDef node){
		INNASTFunctionDeclarator fdl = getFunctionDeclarator("Softmax");
		INNASTArgumentExpression[] oriArgs = rawArgument(node);
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression[fdl.getFunctionParameters().length];
		INNASTArgumentExpression typeArg = getArgument(oriArgs, "T");

		inputArgs[0] = oriArgs[0];
		inputArgs[1] = outputArgument((Type)typeArg.getValue(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	private INNASTFunctionCall NNASTReorg(NodeDef node){
		INNASTFunctionDeclarator fdl = getFunctionDeclarator("Reorg");
		rawArgument(node);
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression[fdl.getFunctionParameters().length];

		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Builds a call for an op with no dedicated mapping. The output goes in slot 0 and every
	 * argument that is not type-valued follows in original order. The output type falls back from
	 * T to DstT to the type for DT_INVALID.
	 */
	private INNASTFunctionCall NNASTUser(NodeDef node){
		INNASTArgumentExpression[] oriArgs = rawArgument(node);
		// One extra slot for the output, so even when every raw argument is kept the copy loop
		// stays in bounds.
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression [oriArgs.length + 1];
		INNASTArgumentExpression typeArg = getArgument( oriArgs, "T");
		if(typeArg == null)
			typeArg = getArgument(oriArgs, "DstT");
		if(typeArg == null)
			typeArg = new NNASTArgumentExpression(typeFromDType(DataType.DT_INVALID));
		inputArgs[0] = outputArgument((Type)typeArg.getValue(), getArgument(oriArgs, "dqinfo"));
		int i, j=1;
		for (i = 0; i < oriArgs.length; i++) {
			// Type-valued arguments are dropped from the call. For each kept argument, a matching
			// type attribute named "T" plus its name has its data cleared. For raw arguments [x,
			// y, T], the result is [output, x, y] with j=3.
			if( !oriArgs[i].getType().typeof(Type.eType) ){
				INNASTArgumentExpression typearg = getArgument(oriArgs,"T"+oriArgs[i].getName() );
				if(typearg!=null)
					typearg.setData(null);
				if( j >= inputArgs.length)
					debug("out of index1\n");
				inputArgs[j++] = oriArgs[i];
			}
		}
		INNASTArgumentExpression [] inputArgs2 = new INNASTArgumentExpression [j];
		// Without this trim, trailing null slots from the dropped type arguments would be passed
		// to the declarator and the call.
		System.arraycopy(inputArgs, 0, inputArgs2, 0, j); // trim to the arguments actually used
		INNASTFunctionDeclarator fdl = NNASTUserDeclarator(node, inputArgs2) ;
		return genericFunctionCall(node, fdl , inputArgs2);
	}

	/**
	 * Declarators are keyed by "*" plus the op name, so every node of one op shares the first
	 * declarator created. A new one takes its parameter 0 as a 4-dimensional float16 "output" with
	 * direction 2. The other parameters copy name, type and direction from the given expressions,
	 * and the declarator is registered in fTu. The expressions array must be non-empty; NNASTUser
	 * always passes at least the output.
	 */
	private INNASTFunctionDeclarator NNASTUserDeclarator(NodeDef node, INNASTArgumentExpression[] expressions) {
		String user_name = "*" + node.getOp();
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator(user_name);
		if (fdl != null  ) return fdl;
		NNASTParameterExpression [] ps = new NNASTParameterExpression[expressions.length];
		ps[0] = new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2);
		int i = 1;
		for (  i = 1 ; i < ps.length ; i++) {
			ps[i] = new NNASTParameterExpression(expressions[i].getName(), expressions[i].getType(), expressions[i].getDirection());
		}
		fdl = new NNASTFunctionDeclarator(user_name , ps);
		INNASTSimpleDeclaration simpledecl = new NNASTSimpleDeclaration();
		simpledecl.addDeclarator(fdl);
		fTu.addDeclaration(simpledecl);
		return fdl;
	}


	/**
	 * Terminator nodes yield the stub call without touching arguments. Otherwise the call is built
	 * only when both input and output carry tensor values, and the output is shaped like the input
	 * extent.
	 */
	private INNASTFunctionCall NNASTIdentity(NodeDef node){
		if(isTerminatorFunc(node))
		{
			return getStubCall() ;
		}
		INNASTFunctionDeclarator  fdl   = getFunctionDeclarator("Identity");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];
		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		if(inputArgs[0]==null)
			return getStubCall();
		if(!(inputArgs[0].getValue() instanceof NNTensor)) {
			return getStubCall();
		}
		inputArgs[1] = outputArgument(
				(Type)typeArg.getValue(),
				((NNTensor)inputArgs[0].getValue()).getExtend(),
				getArgument(oriArgs, "dqinfo"));
		// The stub call is returned if outputArgument gives null or a non-tensor value.
		if(inputArgs[1]==null)
			return getStubCall();
		if(!(inputArgs[1].getValue() instanceof NNTensor)) {
			return getStubCall();
		}
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Maps a depthwise convolution exactly as Conv2D does, except that index 3 of the weight
	 * extent is passed as the channel multiplier rather than an output count.
	 */
	private INNASTFunctionCall NNASTDepthwiseConv2dNative(NodeDef node){
		INNASTFunctionDeclarator  fdl   = getFunctionDeclarator("DepthwiseConv2dNative");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];
		INNASTArgumentExpression inArg = oriArgs[0];
		INNASTArgumentExpression weight = oriArgs[1];
		INNASTArgumentExpression typeArg = getArgument(oriArgs, "T");
		INNASTArgumentExpression stridesArg = getArgument(oriArgs, "strides");
		INNASTArgumentExpression paddingArg = getArgument(oriArgs, "padding");
		INNASTArgumentExpression dataformatArg = getArgument(oriArgs, "data_format");

		String dataFormat = (dataformatArg != null)? (new String(((ByteString) dataformatArg.getValue()).toByteArray())) : "NHWC";
		Number[] stridesValue = (Number[]) stridesArg.getValue();
		int num = stridesValue.length;
		int stride_x = 1, stride_y=1;
		if(dataFormat.equals("NCHW")) {

			stride_x = stridesValue[num-1].intValue();
			stride_y = stridesValue[num-2].intValue();
		}
		else {
			stride_x = stridesValue[num-2].intValue();
			stride_y = stridesValue[num-3].intValue();
		}

		int[] kernel_size = ((NNTensor)weight.getValue()).getExtend();
		// A weight extent of [3,3,8,2] gives a multiplier of 2; one with three or fewer dimensions
		// gives 1.
		int multiplier = (kernel_size.length>3) ? kernel_size[3] : 1;

		String  padding = new String( ((ByteString)paddingArg.getValue()).toByteArray() ) ;
		if(!padding.equals("SAME") && !padding.equals("VALID")) {
			printError( "%s not valid padding type\n", paddingArg );
		}

		((NNTensor)inArg.getValue()).setTensorFormat(dataFormat);
		inputArgs[0] = inArg;
		inputArgs[1] = outputArgument(
				(Type)(typeArg.getValue()),
				dataFormat,
				getArgument(oriArgs, "dqinfo")) ;
		inputArgs[2] = new NNASTArgumentExpression(
				"multiplier",
				new NNBasicType(Type.eInt16),
				multiplier,1);
		inputArgs[3] = new NNASTArgumentExpression(
				"kernel_size_x",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[4] = new NNASTArgumentExpression(
				"kernel_size_y",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[5] = new NNASTArgumentExpression(
				"kernel_stride_x",
				new NNBasicType(Type.eInt16),
				stride_x,1);
		inputArgs[6] = new NNASTArgumentExpression(
				"kernel_stride_y",
				new NNBasicType(Type.eInt16),
				stride_y,1);
		inputArgs[7] = new NNASTArgumentExpression(
				"padding_x",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[8] = new NNASTArgumentExpression(
				"padding_y",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[9] = new NNASTArgumentExpression(
				"padding_x_right",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[10] = new NNASTArgumentExpression(
				"padding_y_bottom",
				new NNBasicType(Type.eInt16),
				0, 1);
		inputArgs[11] = weight;
		inputArgs[12] = paddingArg;
		return genericFunctionCall(node, fdl, inputArgs);
	}



	/**
	 * The output takes type T and the input's extent as its shape, so slot 0's value must be a
	 * tensor.
	 */
	private INNASTFunctionCall NNASTFakeQuantWithMinMaxArgs(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("FakeQuantWithMinMaxArgs");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	private INNASTFunctionCall NNASTFakeQuantWithMinMaxVars(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("FakeQuantWithMinMaxVars");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		// A missing T is tolerated here by using eUnspecified, unlike the other elementwise
		// mappings.
		Type type = (typeArg==null)? Type.eUnspecified: ((Type)typeArg.getValue());
		inputArgs[0] = oriArgs[0];
		inputArgs[1] = outputArgument(type , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		// The second and third node inputs go in slots 2 and 3; num_bits and narrow_range are
		// attribute lookups and stay null when absent.
		inputArgs[2] = oriArgs[1];
		inputArgs[3] = oriArgs[2];
		inputArgs[4] = getArgument(oriArgs, "num_bits");
		inputArgs[5] = getArgument(oriArgs, "narrow_range");
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Same pattern as the fake-quant mapping: a T-typed output shaped like the input tensor.
	 */
	private INNASTFunctionCall NNASTRelu6(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Relu6");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Output shares the input's extent and takes its element type from T.
	 */
	private INNASTFunctionCall NNASTRsqrt(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Rsqrt");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}
	/**
	 * Output shares the input's extent and takes its element type from T.
	 */
	private INNASTFunctionCall NNASTSquare(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Square");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Only the data input and an output shaped like that input are placed; any other node inputs
	 * are not carried into the call.
	 */
	private INNASTFunctionCall NNASTReduceSum(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("ReduceSum.TF");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

}
