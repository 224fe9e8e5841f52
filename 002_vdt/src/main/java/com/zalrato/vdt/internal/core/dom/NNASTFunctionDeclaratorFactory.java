/*
 * Maps an operator name to a function declarator that describes the operator's parameters: names,
 * element types, directions and, for some, a default value. Callers get the shared factory from
 * getInstance and then ask it either for a built-in operator by name through getBuiltinDeclarator
 * or for a user function built from argument expressions through getUserDeclarator. Each built-in
 * builder fills a fixed NNASTParameterExpression array and wraps it in a new
 * NNASTFunctionDeclarator under the operator's name. The only state kept is the single cached
 * factory instance; the builders keep nothing between calls.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNType;

/**
 * Stateless apart from the static instance, so calls on it can come in any order and each built-in
 * builder call returns a declarator built from scratch.
 */
public class NNASTFunctionDeclaratorFactory {

	/**
	 * Starts null and is set by the first getInstance call; nothing in this class ever resets it.
	 */
	private static NNASTFunctionDeclaratorFactory fInstance;

	/**
	 * Creates the factory on first use and returns that same object on every later call, so
	 * callers can share one instance instead of constructing their own.
	 */
	public static NNASTFunctionDeclaratorFactory getInstance() {
		// On any call after the first, the cached object is returned and no new factory is made.
		if(fInstance != null)
			return fInstance;
		
		// Only reached while the field is still null, which in this class means the first call.
		fInstance = new NNASTFunctionDeclaratorFactory();
		
		return fInstance;
	}
	
	/**
	 * Looks the name up with exact, case-sensitive String.equals checks tried top to bottom, and
	 * the first match picks the builder. For example "Conv2D.TFL" does not match "Conv2D" because
	 * the whole string must be equal, and "add" matches nothing. A name that matches no branch
	 * returns null, so callers must check for null. A null operatorName throws
	 * NullPointerException at the first equals call, because the call is made on operatorName
	 * itself.
	 */
	public INNASTFunctionDeclarator getBuiltinDeclarator(final String operatorName) {
		// Stays null unless one branch below assigns it, and that null is what an unknown name
		// returns.
		INNASTFunctionDeclarator 	fd = null;
		
		// Entries with a suffix after a dot, such as ".ONNX", ".TFL", ".TF" or ".Torch", are
		// separate keys from the bare names, so "Add" and "Add.TFL" reach different builders.
		if(operatorName.equals("Add"))
			fd = NNASTAddDeclarator();
		else if(operatorName.equals("Subtract"))
			fd = NNASTSubtractDeclarator();
		else if(operatorName.equals("Multiply"))
			fd = NNASTMultiplyDeclarator();
		else if(operatorName.equals("Divide"))
			fd = NNASTDivideDeclarator();
		else if(operatorName.equals("Copy"))
			fd = NNASTCopyDeclarator();
		else if(operatorName.equals("Flatten"))
			fd = NNASTFlattenDeclarator();
		else if(operatorName.equals("Reshape"))
			fd = NNASTReshapeDeclarator();
		else if(operatorName.equals("Permute"))
			fd = NNASTPermuteDeclarator();
		else if(operatorName.equals("Concat"))
			fd = NNASTConcatDeclarator();
		else if(operatorName.equals("ConcatN"))
			fd = NNASTConcatNDeclarator();
		else if(operatorName.equals("Slice"))
			fd = NNASTSliceDeclarator();
		else if(operatorName.equals("Input"))
			fd = NNASTInputDeclarator();
		else if(operatorName.equals("Output"))
			fd = NNASTOutputDeclarator();
		else if(operatorName.equals("FullyConnected"))
			fd = NNASTFullyConnectedDeclarator();	
		else if(operatorName.equals("FullyConnectedRelu"))
			fd = NNASTFullyConnectedReluDeclarator();	
		else if(operatorName.equals("LocalResponseNormalization"))
			fd = NNASTLocalResponseNormalizationDeclarator();
		else if(operatorName.equals("BatchNormalization"))
			fd = NNASTBatchNormalizationDeclarator();
		else if(operatorName.equals("LeakyRelu"))
			fd = NNASTLeakyReluDeclarator();	
		else if(operatorName.equals("Relu"))
			fd = NNASTReluDeclarator();	
		else if(operatorName.equals("ReluN"))
			fd = NNASTReluNDeclarator();	
		else if(operatorName.equals("Rsqrt"))
			fd = NNASTRsqrtDeclarator();	
		else if(operatorName.equals("Sigmod"))
			fd = NNASTSigmodDeclarator();
		else if(operatorName.equals("Sqrt"))
			fd = NNASTSqrtDeclarator();
		else if(operatorName.equals("Square"))
			fd = NNASTSquareDeclarator();
		else if(operatorName.equals("Tanh"))
			fd = NNASTTanhDeclarator();
		else if(operatorName.equals("Pooling"))
			fd = NNASTPoolingDeclarator();
		else if(operatorName.equals("ROIPooling"))
			fd = NNASTROIPoolingDeclarator();
		else if(operatorName.equals("Avgpool"))
			fd = NNASTAvgPoolingDeclarator();	
		else if(operatorName.equals("Maxpool"))
			fd = NNASTMaxPoolingDeclarator();
		else if(operatorName.equals("Conv2D"))
			fd = NNASTConv2DDeclarator();
		else if(operatorName.equals("Convolution"))
			fd = NNASTConvolutionDeclarator();
		else if(operatorName.equals("ConvolutionRelu"))
			fd = NNASTConvolutionReluDeclarator();
		else if(operatorName.equals("ConvolutionReluPool"))
			fd = NNASTConvolutionReluPoolDeclarator();	
		else if(operatorName.equals("DepthwiseConv2dNative"))
			fd = NNASTDepthwiseConv2dNativeDeclarator();	
		else if(operatorName.equals("Deconvolution"))
			fd = NNASTDeconvolutionDeclarator();	
		else if(operatorName.equals("ExpandDims"))
			fd = NNASTExpandDimsDeclarator();
		else if(operatorName.equals("FakeQuantWithMinMaxArgs"))
			fd = NNASTFakeQuantWithMinMaxArgsDeclarator();
		else if(operatorName.equals("FakeQuantWithMinMaxVars"))
			fd = NNASTFakeQuantWithMinMaxVarsDeclarator();
		else if(operatorName.equals("Fill"))
			fd = NNASTFillDeclarator();
		else if(operatorName.equals("Relu6"))
			fd = NNASTRelu6Declarator();
		else if(operatorName.equals("RNN"))
			fd = NNASTRNNDeclarator();
		else if(operatorName.equals("Shape"))
			fd = NNASTShapeDeclarator();
		else if(operatorName.equals("Softmax"))
			fd = NNASTSoftmaxDeclarator();	
		else if(operatorName.equals("Squeeze"))
			fd = NNASTSqueezeDeclarator();		
		else if(operatorName.equals("Reorg"))
			fd = NNASTReorgDeclarator();	
		else if(operatorName.equals("Proposal"))
			fd = NNASTProposalDeclarator();	
		else if(operatorName.equals("ReduceSum"))
			fd = NNASTReduceSumDeclarator();	
		else if(operatorName.equals("ReduceMean"))
			fd = NNASTReduceMeanDeclarator();
		else if(operatorName.equals("LSTM"))
			fd = NNASTLSTMDeclarator();
		else if(operatorName.equals("LSTMCell"))
			fd = NNASTLSTMCellDeclarator();
		else if(operatorName.equals("PRelu"))
			fd = NNASTPReluDeclarator();
		else if(operatorName.equals("ImageResize"))
			fd = NNASTImageResizeDeclarator();
		else if(operatorName.equals("ArgMax"))
			fd = NNASTArgMaxDeclarator();
		else if(operatorName.equals("PoolArgMax"))
			fd = NNASTPoolArgMaxDeclarator();
		else if(operatorName.equals("UpSample"))
			fd = NNASTUpSampleDeclarator();
		else if(operatorName.equals("InstanceNormalize"))
			fd = NNASTInstanceNormalizeDeclarator();
		else if(operatorName.equals("Mac"))
			fd = NNASTMacDeclarator();
		else if(operatorName.equals("L2NormalizeScale"))
			fd = NNASTL2NormalizeScaleDeclarator();		
		else if(operatorName.equals("Slice2"))
			fd = NNASTSlice2Declarator();	
		else if(operatorName.equals("Variable"))
			fd = NNASTVariableDeclarator();	
		else if(operatorName.equals("Cast"))
			fd = NNASTCastDeclarator();	
		else if(operatorName.equals("BiasAdd"))
			fd = NNASTBiasAddDeclarator();	
		else if(operatorName.equals("Unsqueeze"))
			fd = NNASTUnsqueezeDeclarator();	
		else if(operatorName.equals("GlobalAvgPool"))
			fd = NNASTGlobalAvgPoolDeclarator();	
		else if(operatorName.equals("GlobalMaxPool"))
			fd = NNASTGlobalMaxPoolDeclarator();
		// ONNX
		else if(operatorName.equals("Convolution.ONNX"))
			fd = NNASTConvolutionONNXDeclarator();
		else if(operatorName.equals("AvgPool.ONNX"))
			fd = NNASTAvgPoolONNXDeclarator();
		else if(operatorName.equals("MaxPool.ONNX"))
			fd = NNASTMaxPoolONNXDeclarator();		
		else if(operatorName.equals("Reshape.ONNX"))
			fd = NNASTReshapeONNXDeclarator();
		else if(operatorName.equals("Slice.ONNX"))
			fd = NNASTSliceONNXDeclarator();		
		else if(operatorName.equals("Sum.ONNX"))
			fd = NNASTSumONNXDeclarator();		
		else if(operatorName.equals("Constant.ONNX"))
			fd = NNASTConstantONNXDeclarator();		
		else if(operatorName.equals("Pad.ONNX"))
			fd = NNASTPadONNXDeclarator();		
		else if(operatorName.equals("Split.ONNX"))
			fd = NNASTSplitONNXDeclarator();		
		else if(operatorName.equals("Clip.ONNX"))
			fd = NNASTClipONNXDeclarator();		
		else if(operatorName.equals("Gather.ONNX"))
			fd = NNASTGatherONNXDeclarator();	
		
		else if(operatorName.equals("MatMul"))
			fd = NNASTMatMulDeclarator();	
		else if(operatorName.equals("Gemm"))
			fd = NNASTGemmDeclarator();		
		else if(operatorName.equals("Identity"))
			fd = NNASTIdentityDeclarator();		
		else if(operatorName.equals("Dropout"))
			fd = NNASTDropoutDeclarator();
		else if(operatorName.equals("Enter"))
			fd = NNASTEnterDeclarator();
		else if(operatorName.equals("Merge"))
			fd = NNASTMergeDeclarator();
		
		else if(operatorName.equals("Pack"))
			fd = NNASTPackDeclarator();
		else if(operatorName.equals("Pad"))
			fd = NNASTPadDeclarator();
		else if(operatorName.equals("Reverse"))
			fd = NNASTReverseDeclarator();
		else if(operatorName.equals("Range"))
			fd = NNASTRangeDeclarator();
		else if(operatorName.equals("Switch"))
			fd = NNASTSwitchDeclarator();
		else if(operatorName.equals("Select"))
			fd = NNASTSelectDeclarator();
		else if(operatorName.equals("StridedSlice"))
			fd = NNASTStridedSliceDeclarator();
		
		// TensorFlowLite
		else if(operatorName.equals("Add.TFL"))
			fd = NNASTAddTFLDeclarator();
		else if(operatorName.equals("AvgPool2D.TFL"))
			fd = NNASTAvgPool2DTFLDeclarator();
		else if(operatorName.equals("Conv2D.TFL"))
			fd = NNASTConv2DTFLDeclarator();
		else if(operatorName.equals("ConcatN.TFL"))
			fd = NNASTConcatNTFLDeclarator();
		else if(operatorName.equals("DepthwiseConv2D.TFL"))
			fd = NNASTDepthwiseConv2DTFLDeclarator();
		else if(operatorName.equals("Div.TFL"))
			fd = NNASTDivTFLDeclarator();
		else if(operatorName.equals("ExpandDims.TFL"))
			fd = NNASTExpandDimsTFLDeclarator();
		else if(operatorName.equals("FullyConnected.TFL"))
			fd = NNASTFullyConnectedTFLDeclarator();
		else if(operatorName.equals("FakeQuant.TFL"))
			fd = NNASTFakeQuantTFLDeclarator();
		else if(operatorName.equals("Fill.TFL"))
			fd = NNASTFillTFLDeclarator();
		else if(operatorName.equals("MaxPool2D.TFL"))
			fd = NNASTMaxPool2DTFLDeclarator();
		else if(operatorName.equals("Mul.TFL"))
			fd = NNASTMulTFLDeclarator();
		else if(operatorName.equals("LocalResponseNormalization.TFL"))
			fd = NNASTLocalResponseNormalizationTFLDeclarator();
		else if(operatorName.equals("LSTM.TFL"))
			fd = NNASTLSTMTFLDeclarator();
		else if(operatorName.equals("RNN.TFL"))
			fd = NNASTRNNTFLDeclarator();
		else if(operatorName.equals("ResizeBilinear.TFL"))
			fd = NNASTResizeBilinearTFLDeclarator();
		else if(operatorName.equals("Softmax.TFL"))
			fd = NNASTSoftmaxTFLDeclarator();
		else if(operatorName.equals("Split"))
			fd = NNASTSplitDeclarator();		
		
		else if(operatorName.equals("Split.TFL"))
			fd = NNASTSplitTFLDeclarator();
		else if(operatorName.equals("Sub.TFL"))
			fd = NNASTSubTFLDeclarator();
		else if(operatorName.equals("Shape.TFL"))
			fd = NNASTShapeTFLDeclarator();
		else if(operatorName.equals("Slice.TFL"))
			fd = NNASTSliceTFLDeclarator();
		else if(operatorName.equals("Tanh.TFL"))
			fd = NNASTTanhTFLDeclarator();
		else if(operatorName.equals("Transpose.TFL"))
			fd = NNASTTransposeTFLDeclarator();
		else if(operatorName.equals("Unpack"))
			fd = NNASTUnpackDeclarator();
		else if(operatorName.equals("Unpack.TFL"))
			fd = NNASTUnpackTFLDeclarator();
		else if(operatorName.equals("UnidirectionalSequenceLSTM.TFL"))
			fd = NNASTUnidirectionalSequenceLSTMTFLDeclarator();
		// TensorFlow
		else if(operatorName.equals("AvgPool.TF"))
			fd = NNASTAvgPoolTFDeclarator();
		else if(operatorName.equals("MaxPool.TF"))
			fd = NNASTMaxPoolTFDeclarator();
		else if(operatorName.equals("Reshape.TF"))
			fd = NNASTReshapeTFDeclarator();
		else if(operatorName.equals("ReduceSum.TF"))
			fd = NNASTReduceSumTFDeclarator();
		else if(operatorName.equals("Reverse.TF"))
			fd = NNASTReverseTFDeclarator();
		else if(operatorName.equals("SliceV1.TF"))
			fd = NNASTSliceV1TFDeclarator();
		else if(operatorName.equals("StridedSlice.TF"))
			fd = NNASTStridedSliceTFDeclarator();	
		else if(operatorName.equals("Tanh.TF"))
			fd = NNASTTanhTFDeclarator();
		else if(operatorName.equals("Transpose.TF"))
			fd = NNASTTransposeTFDeclarator();
		else if(operatorName.equals("Pack.TF"))
			fd = NNASTPackTFDeclarator();
		else if(operatorName.equals("Pad.TF"))
			fd = NNASTPadTFDeclarator();
		else if(operatorName.equals("Mean.TF"))
			fd = NNASTMeanTFDeclarator();
		// Torch
		else if(operatorName.equals("Add.Torch"))
			fd = NNASTAddTorchDeclarator();
		else if(operatorName.equals("Sub.Torch"))
			fd = NNASTSubTorchDeclarator();
		else if(operatorName.equals("Flatten.Torch"))
			fd = NNASTFlattenTorchDeclarator();
		else if(operatorName.equals("Convolution.Torch"))
			fd = NNASTConvolutionTorchDeclarator();
		else if(operatorName.equals("Deconvolution.Torch"))
			fd = NNASTDeconvolutionTorchDeclarator();
		else if(operatorName.equals("MaxPool.Torch"))
			fd = NNASTMaxPoolTorchDeclarator();
		else if(operatorName.equals("AvgPool.Torch"))
			fd = NNASTAvgPoolTorchDeclarator();
		else if(operatorName.equals("AdaptiveAvgPool.Torch"))
			fd = NNASTAdaptiveAvgPoolTorchDeclarator();
		else if(operatorName.equals("AdaptiveMaxPool.Torch"))
			fd = NNASTAdaptiveMaxPoolTorchDeclarator();
		else if(operatorName.equals("PoolArgmax.Torch"))
			fd = NNASTPoolArgmaxTorchDeclarator();
		else if(operatorName.equals("Addmm"))
			fd = NNASTAddmmDeclarator();
		else if(operatorName.equals("PoolArgmax.Torch"))
			fd = NNASTPoolArgmaxTorchDeclarator();
		else if(operatorName.equals("HardTanh"))
			fd = NNASTHardTanhDeclarator();
		else if(operatorName.equals("Split.Torch"))
			fd = NNASTSplitTorchDeclarator();
		else if(operatorName.equals("Narrow.Torch"))
			fd = NNASTNarrowTorchDeclarator();
		else if(operatorName.equals("Slice.Torch"))
			fd = NNASTSliceTorchDeclarator();
		else if(operatorName.equals("LSTM.Torch"))
			fd = NNASTLSTMTorchDeclarator();
		else if(operatorName.equals("Traspose.Torch"))
			fd = NNASTTranposeTorchDeclarator();
		else if(operatorName.equals("Contiguous.Torch"))
			fd = NNASTContiguousTorchDeclarator();
		else if(operatorName.equals("Reshape.Torch"))
			fd = NNASTReshapeTorchDeclarator();
		else if(operatorName.equals("Size.Torch"))
			fd = NNASTSizeTorchDeclarator();
		else if(operatorName.equals("FillNumber.Torch"))
			fd = NNASTEmptyTorchDeclarator();
		else if(operatorName.equals("Fill.Torch"))
			fd = NNASTFillTorchDeclarator();
		else if(operatorName.equals("Select.Torch"))
			fd = NNASTSelectTorchDeclarator();
		else if(operatorName.equals("Int.Torch"))
			fd = NNASTIntTorchDeclarator();
		else if(operatorName.equals("PackPadded.Torch"))
			fd = NNASTPackPaddedDeclarator();
		else if(operatorName.equals("PadPacked.Torch"))
			fd = NNASTPadPackedDeclarator();
		else if(operatorName.equals("ListConstruct.Torch"))
			fd = NNASTListConstructTorchDeclarator();
		
		// Either the declarator from the one matching branch or null when no branch matched.
		return fd;
	}
	
	/**
	 * Builds a declarator for a function that is not built in, taking each parameter's name, type
	 * and direction from the caller's argument expressions in the same order. A null arguments
	 * array throws NullPointerException when its length is read. An empty array gives a declarator
	 * with no parameters.
	 */
	public INNASTFunctionDeclarator getUserDeclarator(final String name,
			final INNASTArgumentExpression[] arguments) {
		
		// One parameter slot per argument, so the declarator's parameter count always equals
		// arguments.length.
		final NNASTParameterExpression paramexprs[] = new NNASTParameterExpression[arguments.length];
		// Looping to paramexprs.length is the same as looping to arguments.length, since the array
		// was sized from it.
		for(int i = 0; i < paramexprs.length; i++) {
			// Uses the three-argument constructor, so unlike the built-in policy entries no
			// default value is given here. Only name, type and direction are copied from each
			// argument.
			paramexprs[i] = new NNASTParameterExpression(arguments[i].getName(), 
					arguments[i].getType(), 
					arguments[i].getDirection());
		}
		
		// The caller's name is passed through unchanged, so a user function may share a name with
		// a built-in. Which of the two is used depends on which method the caller asked.
		INNASTFunctionDeclarator fd = new NNASTFunctionDeclarator(name, paramexprs);
		
		// A new declarator on every call; nothing is cached or registered by this factory.
		return fd;
	}
	
	// a=b+c
	protected final INNASTFunctionDeclarator NNASTAddDeclarator() {
		// Declares two inputs and one output of the same array type, each built as
		// NNArrayType(eFloat16, 4). Inputs use direction 1 and the output uses direction 2, the
		// same values getUserDeclarator copies from getDirection. The trailing string parameter
		// "policy" also has direction 1 and is the only one given a fourth constructor argument,
		// the default "SATURATE".
		final NNASTParameterExpression paramexprs[] = 
			{
				new NNASTParameterExpression("input1", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						1),
				new NNASTParameterExpression("input2", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						1),
				new NNASTParameterExpression("output", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						2),
						
				new NNASTParameterExpression("policy", 
						new NNBasicType(INNType.Type.eString),
						1,
						"SATURATE")
			};
		
		// The declarator takes the name "Add", the same string getBuiltinDeclarator matched to
		// reach this builder, and the array order above is the parameter order it is given.
		INNASTFunctionDeclarator fd = new NNASTFunctionDeclarator("Add", paramexprs);
		return fd;
	}
	
	/**
	 * Has the same parameter list as the Add builder: two direction-1 eFloat16 arrays, one
	 * direction-2 output and a "policy" string defaulting to "SATURATE". Only the declarator name
	 * differs.
	 */
	protected final INNASTFunctionDeclarator NNASTSubtractDeclarator() {
		// A new array and new parameter objects are made on each call, so changing one returned
		// declarator's parameters does not touch another's.
		final NNASTParameterExpression paramexprs[] = 
			{
				new NNASTParameterExpression("input1", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						1),
				new NNASTParameterExpression("input2", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						1),
				new NNASTParameterExpression("output", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						2),
						
				new NNASTParameterExpression("policy", 
						new NNBasicType(INNType.Type.eString),
						1,
						"SATURATE")
			};
		
		// Named "Subtract" to match the key getBuiltinDeclarator tests before calling this
		// builder.
		INNASTFunctionDeclarator fd = new NNASTFunctionDeclarator("Subtract", paramexprs);
		return fd;
	}
	
	/**
	 * Adds three trailing parameters after the usual two inputs and one output, each with
	 * direction 1 and a default value. "scale" is typed eFloat32 and defaults to Integer 1.
	 * "overflow_policy" defaults to "SATURATE". "rounding_policy" defaults to "TO_ZERO".
	 */
	protected final INNASTFunctionDeclarator NNASTMultiplyDeclarator() {
		// Six entries in all: input1, input2, output, scale, overflow_policy, rounding_policy.
		// Only the output uses direction 2.
		final NNASTParameterExpression paramexprs[] = 
			{
				new NNASTParameterExpression("input1", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						1),
				new NNASTParameterExpression("input2", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						1),
				new NNASTParameterExpression("output", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						2),
				new NNASTParameterExpression("scale", 
						new NNBasicType(INNType.Type.eFloat32),
						1,
						Integer.valueOf(1)),
				new NNASTParameterExpression("overflow_policy", 
						new NNBasicType(INNType.Type.eString),
						1,
						"SATURATE"),
				new NNASTParameterExpression("rounding_policy", 
						new NNBasicType(INNType.Type.eString),
						1,
						"TO_ZERO")
			};
		
		// Named "Multiply", matching the key getBuiltinDeclarator uses for this builder.
		INNASTFunctionDeclarator fd = new NNASTFunctionDeclarator("Multiply", paramexprs);
		return fd;
	}
	
}
