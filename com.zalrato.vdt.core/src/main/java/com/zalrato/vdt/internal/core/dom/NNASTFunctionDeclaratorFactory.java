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
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType.Type;
import static com.zalrato.vdt.core.dom.INNType.Type.*;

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
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
						
				new NNASTParameterExpression("policy", 
						new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"SATURATE")
			};
		
		// The declarator takes the name "Add", the same string getBuiltinDeclarator matched to
		// reach this builder, and the array order above is the parameter order it is given.
		return new NNASTFunctionDeclarator("Add", paramexprs);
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
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
						
				new NNASTParameterExpression("policy", 
						new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"SATURATE")
			};
		
		// Named "Subtract" to match the key getBuiltinDeclarator tests before calling this
		// builder.
		return new NNASTFunctionDeclarator("Subtract", paramexprs);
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
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", 
						new NNArrayType(INNType.Type.eFloat16, 
								4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("scale", 
						new NNBasicType(INNType.Type.eFloat32),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						Integer.valueOf(1)),
				new NNASTParameterExpression("overflow_policy", 
						new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"SATURATE"),
				new NNASTParameterExpression("rounding_policy", 
						new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"TO_ZERO")
			};
		
		// Named "Multiply", matching the key getBuiltinDeclarator uses for this builder.
		return new NNASTFunctionDeclarator("Multiply", paramexprs);
	}


/*
 * Builds the signatures of built-in network operations as declarator objects. Each method fills an
 * array of parameter expressions and wraps it, together with the operation name, in a new
 * NNASTFunctionDeclarator. Every parameter gets a name, a type and a mode, and some also get a
 * default value. The mode is 1 wherever the signature comment above the method says in and 2
 * wherever it says out. Tensors use NNArrayType with the bracketed count from the comment, scalars
 * use NNBasicType, and the int32[] lists use NNShapeType. The class keeps no state, so the methods
 * can run in any order and every call returns new objects.
 */
	/**
	 * Six parameters: two in tensors, one out tensor, then three in scalars that have defaults.
	 * The scale default is passed as Integer.valueOf(1), a boxed Integer, even though scale is
	 * typed eFloat32. Code that reads this default gets an Integer, not a Float or a Double. The
	 * two policy strings default to "SATURATE" and "TO_ZERO" through the four-argument
	 * constructor.
	 */
	protected final INNASTFunctionDeclarator NNASTDivideDeclarator(){
		// Divide(
	    //     in float16[4] input1,
	    //     in float16[4] input2,
	    //     out float16[4] output,
	    //     in float32 scale = 1,
	    //     in string overflow_policy = "SATURATE",
	    //     in string rounding_policy = "TO_ZERO");

	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input1",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("input2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("scale",
	                                        new NNBasicType(Type.eFloat32),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, Integer.valueOf(1)),
	            new NNASTParameterExpression("overflow_policy",
	                                        new NNBasicType(Type.eString),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
	            new NNASTParameterExpression("rounding_policy",
	                                        new NNBasicType(Type.eString),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
	    };

	    // The array order is the signature order: input1, input2, output, scale, overflow_policy,
	    // rounding_policy. The out tensor is therefore at index 2, and every defaulted parameter
	    // comes after every parameter that has no default.
	    return new NNASTFunctionDeclarator("Divide", args);
	}
	
	/**
	 * The smallest pattern in the class: one float16 array of count 4 with mode 1, and one with
	 * mode 2. Neither has a default, because only the three-argument constructor is used.
	 */
	protected final INNASTFunctionDeclarator NNASTCopyDeclarator(){
		// Copy(in float16[4] input, out float16[4] output);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };

	    // Each call creates a new parameter array and a new declarator, so two calls never return
	    // the same objects. Changing one returned declarator does not affect a later call.
	    return new NNASTFunctionDeclarator("Copy", args);
	}
	
	/**
	 * Follows the Copy pattern and adds axis at index 2 as an eInt16 scalar with mode 1 and no
	 * default.
	 */
	protected final INNASTFunctionDeclarator NNASTFlattenDeclarator(){
		// Flatten(in float16[4] input, out float16[4] output, in int16 axis);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("axis",
	                                        new NNBasicType(Type.eInt16),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };

	    // Returns the declarator named "Flatten", with its parameters in the order input, output,
	    // axis.
	    return new NNASTFunctionDeclarator("Flatten", args);
	}
	
	/**
	 * The shape parameter uses NNShapeType, built with no arguments, for the int32[] list in the
	 * signature comment. Unlike NNArrayType, no element type or count is passed here.
	 */
	protected final INNASTFunctionDeclarator NNASTReshapeDeclarator(){
		// Reshape(in float16[4] input, out float16[4] output, in int32[] shape);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("shape",
	                                        new NNShapeType(),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };

	    // Returns "Reshape" with shape as the last of three parameters, after the output tensor.
	    return new NNASTFunctionDeclarator("Reshape", args);
	}
	
	/**
	 * Built the same way as Reshape, entry for entry; only the third parameter's name (perm) and
	 * the operation name differ. Both list parameters rely on NNShapeType, so a change to that
	 * type affects both signatures.
	 */
	protected final INNASTFunctionDeclarator NNASTPermuteDeclarator(){
		// Permute(in float16[4] input, out float16[4] output, in int32[] perm);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("perm",
	                                        new NNShapeType(),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };
	    // Returns "Permute"; the out tensor is at index 1, as in Reshape and Flatten.
	    return new NNASTFunctionDeclarator("Permute", args);
	}
	
	/**
	 * Two in tensors come before the out tensor, and the int16 dimension scalar comes last with no
	 * default. The out tensor is the third entry, index 2.
	 */
	protected final INNASTFunctionDeclarator NNASTConcatDeclarator(){
		// Concat(
	    //     in float16[4] input1,
	    //     in float16[4] input2,
	    //     out float16[4] output,
	    //     in int16 dimension);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input1",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("input2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("dimension",
	                                        new NNBasicType(Type.eInt16),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };

	    // Returns "Concat" with four parameters in the order shown in the signature comment.
	    return new NNASTFunctionDeclarator("Concat", args);
	}
	
	/**
	 * The order differs from Concat: output comes first with mode 2, dimension second, then the in
	 * tensors. The signature comment ends with "...", but the array has exactly four entries and
	 * stops at input2.
	 */
	protected final INNASTFunctionDeclarator NNASTConcatNDeclarator(){
		// ConcatN(
	    //     out float16[4] output,
	    //     in int16 dimension,
	    //     in float16[4] input1,
	    //     in float16[4] input2,
	    //     ...);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	    		new NNASTParameterExpression("output",
                        new NNArrayType(Type.eFloat16, 4),
    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    		new NNASTParameterExpression("dimension",
                        new NNBasicType(Type.eInt16),
    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    		new NNASTParameterExpression("input1",
                        new NNArrayType(Type.eFloat16, 4),
    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    		new NNASTParameterExpression("input2",
                        new NNArrayType(Type.eFloat16, 4),
    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };

	    // Returns "ConcatN"; the out parameter is at index 0 here, while Concat puts it at index
	    // 2.
	    return new NNASTFunctionDeclarator("ConcatN", args);
	}
	
	/**
	 * The in parameters come first (the input tensor, the int16 axis, then slice as an NNShapeType
	 * list), and the two out tensors, output1 and output2, both with mode 2, come last. Any code
	 * that finds outputs by position must expect them at indexes 3 and 4.
	 */
	protected final INNASTFunctionDeclarator NNASTSliceDeclarator(){
		// Slice(
	    //     in float16[4] input,
	    //     in int16 axis,
	    //     in int32[] slice,
	    //     out float16[4] output1,
	    //     out float16[4] output2);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("axis",
	                                        new NNBasicType(Type.eInt16),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("slice",
	                                        new NNShapeType(),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output1",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("output2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };

	    // Returns "Slice" with five parameters, the only signature here that ends with two out
	    // tensors.
	    return new NNASTFunctionDeclarator("Slice", args);
	}
	
	/**
	 * Declares only out parameters: four float16 arrays of count 4, all with mode 2, and no in
	 * parameter at all. The array's element type is the interface INNASTParameterExpression, so it
	 * could also hold other implementations. The arrays typed with the concrete class would throw
	 * ArrayStoreException on such an element.
	 */
	protected final INNASTFunctionDeclarator NNASTInputDeclarator(){
		// Input(
		//	out float16[4] output, 
		//	out float16[4] output2, 
		//	out float16[4] output3, 
		//	out float16[4] output4);
		INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("output2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("output3",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("output4",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };
		
	    // Returns "Input". Because the interface-typed array is passed to the same constructor as
	    // the concrete-typed arrays, that constructor accepts both kinds.
	    return new NNASTFunctionDeclarator("Input", args);
	}
	
	/**
	 * The counterpart of Input: one float16 array of count 4 with mode 1 and no out parameter.
	 */
	protected final INNASTFunctionDeclarator NNASTOutputDeclarator(){
		// Output(in float16[4] input);
		NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };
	    // Returns "Output" with a one-entry parameter array.
	    return new NNASTFunctionDeclarator("Output", args);
	}
	
	/**
	 * Nine parameters. weights (an eInt32 scalar) and weight (a float16 array of count 4) are
	 * separate entries whose names differ by one letter, so a lookup by name must match exactly.
	 * bias is a float32 array of count 4. The last three string parameters default to "SATURATE",
	 * "TO_ZERO" and "FLOOR".
	 */
	protected final INNASTFunctionDeclarator NNASTFullyConnectedDeclarator(){
		// FullyConnected(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int32 weights,
	    //     in float32[4] bias,
	    //     in float16[4] weight,
	    //     in int16 accumulator_bits,
	    //     in string overflow_policy = "SATURATE",
	    //     in string rounding_policy = "TO_ZERO",
	    //     in string downscale_size_rounding = "FLOOR");
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("weights",
	                                        new NNBasicType(Type.eInt32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("bias",
	                                        new NNArrayType(Type.eFloat32, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("weight",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("accumulator_bits",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("overflow_policy",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
	            new NNASTParameterExpression("rounding_policy",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
	    };

	    // Returns "FullyConnected"; the defaulted parameters occupy indexes 6 to 8.
	    return new NNASTFunctionDeclarator("FullyConnected", args);
	}
	
	/**
	 * Same list as FullyConnected with enable_relu, an eBoolean, added at index 3, which moves
	 * bias, weight and every later entry one place to the right. Unlike FullyConnected,
	 * overflow_policy and rounding_policy here have no default; only downscale_size_rounding
	 * defaults to "FLOOR".
	 */
	protected final INNASTFunctionDeclarator NNASTFullyConnectedReluDeclarator(){
		// FullyConnectedRelu(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int32 weights,
	    //     in bool enable_relu,
	    //     in float32[4] bias,
	    //     in float16[4] weight,
	    //     in int16 accumulator_bits,
	    //     in string overflow_policy,
	    //     in string rounding_policy,
	    //     in string downscale_size_rounding = "FLOOR");
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("weights",
	                                        new NNBasicType(Type.eInt32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("enable_relu",
	                                        new NNBasicType(Type.eBoolean),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("bias",
	                                        new NNArrayType(Type.eFloat32, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("weight",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("accumulator_bits",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("overflow_policy",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("rounding_policy",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
	    };

	    // Returns "FullyConnectedRelu" with ten parameters, the last of which is the only one with
	    // a default.
	    return new NNASTFunctionDeclarator("FullyConnectedRelu", args);
	}

	/**
	 * bias defaults to Double.valueOf(1.0), a boxed Double, while Divide gives its float32 default
	 * as an Integer. Code that reads defaults therefore meets both box types for eFloat32. The
	 * defaulted bias sits at index 3, followed by alpha, beta and type with no defaults, so
	 * defaults are not limited to the end of the list.
	 */
	protected final INNASTFunctionDeclarator NNASTLocalResponseNormalizationDeclarator(){
		// LocalResponseNormalization(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 local_size,
	    //     in float32 bias = 1.0,
	    //     in float32 alpha,
	    //     in float32 beta,
	    //     in string type);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("local_size",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("bias",
	                                        new NNBasicType(Type.eFloat32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, Double.valueOf(1.0)),
	            new NNASTParameterExpression("alpha",
	                                        new NNBasicType(Type.eFloat32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("beta",
	                                        new NNBasicType(Type.eFloat32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("type",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };

	    // Returns "LocalResponseNormalization" with seven parameters.
	    return new NNASTFunctionDeclarator("LocalResponseNormalization", args);
	}
	
	/**
	 * The input and output tensors are float16 arrays of count 4. beta, gamma, mean and variance
	 * use count 1, matching the unbracketed float16[] in the signature comment. eps is an eFloat32
	 * scalar with no default.
	 */
	protected final INNASTFunctionDeclarator NNASTBatchNormalizationDeclarator(){
	    // BatchNormalization(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in float16[] beta,
	    //     in float16[] gamma,
	    //     in float16[] mean,
	    //     in float16[] variance,
	    //     in float32 eps);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("beta",
	                                        new NNArrayType(Type.eFloat16, 1),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("gamma",
	                                        new NNArrayType(Type.eFloat16, 1),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("mean",
	                                        new NNArrayType(Type.eFloat16, 1),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("variance",
	                                        new NNArrayType(Type.eFloat16, 1),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("eps",
	                                        new NNBasicType(Type.eFloat32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };

	    // Returns "BatchNormalization"; the four count-1 arrays sit between the output tensor and
	    // eps, at indexes 2 to 5.
	    return new NNASTFunctionDeclarator("BatchNormalization", args);
	}
	
	/**
	 * The Relu pattern plus a third entry, leaky_ratio, an eFloat32 scalar with mode 1 and no
	 * default.
	 */
	protected final INNASTFunctionDeclarator NNASTLeakyReluDeclarator(){
	    // LeakyRelu(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in float32 leaky_ratio);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("leaky_ratio",
	                                        new NNBasicType(Type.eFloat32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };

	    // Returns "LeakyRelu" with three parameters.
	    return new NNASTFunctionDeclarator("LeakyRelu", args);
	}
	
	/**
	 * The two-tensor unary pattern shared by Copy, Rsqrt, Sigmod, Sqrt and Square: an in float16
	 * array, then an out one, both of count 4. Only the name string differs among these methods.
	 */
	protected final INNASTFunctionDeclarator NNASTReluDeclarator(){
	    // Relu(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };
	    // Returns "Relu".
	    return new NNASTFunctionDeclarator("Relu", args);
	}
	
	/**
	 * relu_clamp_top is declared as an eString scalar, not as a number, so its value travels as a
	 * string. It has no default.
	 */
	protected final INNASTFunctionDeclarator NNASTReluNDeclarator(){
	    // ReluN(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in string relu_clamp_top);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("relu_clamp_top",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };
	    // Returns "ReluN" with the clamp parameter last.
	    return new NNASTFunctionDeclarator("ReluN", args);
	}
	
	/**
	 * Uses the same two-entry unary pattern as Relu.
	 */
	protected final INNASTFunctionDeclarator NNASTRsqrtDeclarator(){
	    // Rsqrt(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };
	    // Returns "Rsqrt".
	    return new NNASTFunctionDeclarator("Rsqrt", args);
	}
	
	/**
	 * Another two-entry unary signature. The declarator name is the exact string passed below.
	 */
	protected final INNASTFunctionDeclarator NNASTSigmodDeclarator(){
	    // Sigmod(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };
	    // Returns "Sigmod".
	    return new NNASTFunctionDeclarator("Sigmod", args);
	}
	
	/**
	 * axis and num_splits are both eInt32 scalars, while axis in Flatten and Slice is eInt16. The
	 * single out tensor is last, at index 3, after the two scalars.
	 */
	protected final INNASTFunctionDeclarator NNASTSplitDeclarator(){
	    // Split(
	    //     in float16[4] input,
	    //     in int32 axis,
	    //     in int32 num_splits,
	    //     out float16[4] output);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("axis",
	                                        new NNBasicType(Type.eInt32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("num_splits",
	                                        new NNBasicType(Type.eInt32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };
	    // Returns "Split" with four parameters and no defaults.
	    return new NNASTFunctionDeclarator("Split", args);
	}
	
	/**
	 * Same two-entry unary pattern as Relu and Rsqrt.
	 */
	protected final INNASTFunctionDeclarator NNASTSqrtDeclarator(){
	    // Sqrt(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };
	    // Returns "Sqrt".
	    return new NNASTFunctionDeclarator("Sqrt", args);
	}
	
	/**
	 * Same two-entry unary pattern as Sqrt.
	 */
	protected final INNASTFunctionDeclarator NNASTSquareDeclarator(){
	    // Square(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	    };
	    // Returns "Square".
	    return new NNASTFunctionDeclarator("Square", args);
	}
	
	/**
	 * Extends the unary pattern with two eFloat32 scalars, a and b, at indexes 2 and 3, neither
	 * with a default.
	 */
	protected final INNASTFunctionDeclarator NNASTTanhDeclarator(){
		// Tanh(in float16[4] input, out float16[4] output, in float32 a, in float32 b);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                    						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("a",
	                                        new NNBasicType(Type.eFloat32),
                    						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("b",
	                                        new NNBasicType(Type.eFloat32),
                    						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };
	    // Returns "Tanh" with four parameters.
	    return new NNASTFunctionDeclarator("Tanh", args);
	}
	
	/**
	 * Twelve parameters: the two tensors, six int16 window values (size, stride and padding for x
	 * and y), type as a string, downscale_size_rounding defaulting to "CEILING", then
	 * padding_x_right and padding_y_bottom with no default. The defaulted entry is at index 9 with
	 * required entries after it. Avgpool and Maxpool instead put the same parameter last, with the
	 * default "FLOOR".
	 */
	protected final INNASTFunctionDeclarator NNASTPoolingDeclarator(){
		// Pooling(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 size_x,
	    //     in int16 size_y,
	    //     in int16 stride_x,
	    //     in int16 stride_y,
	    //     in int16 padding_x,
	    //     in int16 padding_y,
	    //     in string type,
	    //     in string downscale_size_rounding = "CEILING",
	    //     in int16 padding_x_right,
	    //     in int16 padding_y_bottom)
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("size_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("size_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("stride_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("stride_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("type",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "CEILING"),
	            new NNASTParameterExpression("padding_x_right",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_y_bottom",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };	    
	    // Returns "Pooling"; the right and bottom paddings are the last two entries, after the
	    // rounding string.
	    return new NNASTFunctionDeclarator("Pooling", args);
	}
	
	/**
	 * roi is an int16 array of count 3, the only int16 array and the only count of 3 in this
	 * class. It sits between input and output, which moves the out tensor to index 2. The
	 * remaining parameters are pooled_width and pooled_height (int16), type (string) and
	 * spatial_scale (float32), none with a default.
	 */
	protected final INNASTFunctionDeclarator NNASTROIPoolingDeclarator(){
		// ROIPooling(
	    //     in float16[4] input,
	    //     in int16[3] roi,
	    //     out float16[4] output,
	    //     in int16 pooled_width,
	    //     in int16 pooled_height,
	    //     in string type,
	    //     in float32 spatial_scale);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("roi",
	                                        new NNArrayType(Type.eInt16, 3),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("pooled_width",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("pooled_height",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("type",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("spatial_scale",
	                                        new NNBasicType(Type.eFloat32),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	    };
	    // Returns "ROIPooling" with seven parameters.
	    return new NNASTFunctionDeclarator("ROIPooling", args);
	}
	
	/**
	 * The declarator's name is the string "Avgpool" passed below, not the method name. Compared
	 * with Pooling, this list has no type parameter, the right and bottom paddings come right
	 * after padding_y, and downscale_size_rounding is last with the default "FLOOR". The total is
	 * eleven entries.
	 */
	protected final INNASTFunctionDeclarator NNASTAvgPoolingDeclarator(){
	    // Avgpool(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 size_x,
	    //     in int16 size_y,
	    //     in int16 stride_x,
	    //     in int16 stride_y,
	    //     in int16 padding_x,
	    //     in int16 padding_y,
	    //     in int16 padding_x_right,
	    //     in int16 padding_y_bottom,
	    //     in string downscale_size_rounding = "FLOOR");
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("size_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("size_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("stride_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("stride_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_x_right",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_y_bottom",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
	    };	    
	    // Returns "Avgpool"; the rounding default is the only default, at index 10.
	    return new NNASTFunctionDeclarator("Avgpool", args);
	}

	/**
	 * The parameter list matches Avgpool entry for entry, with the same names, types, modes, order
	 * and the "FLOOR" default. If one list changes, the other must be updated separately, because
	 * the two arrays are built independently.
	 */
	protected final INNASTFunctionDeclarator NNASTMaxPoolingDeclarator(){
	    // Maxpool(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 size_x,
	    //     in int16 size_y,
	    //     in int16 stride_x,
	    //     in int16 stride_y,
	    //     in int16 padding_x,
	    //     in int16 padding_y,
	    //     in int16 padding_x_right,
	    //     in int16 padding_y_bottom,
	    //     in string downscale_size_rounding = "FLOOR");
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
	            new NNASTParameterExpression("size_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("size_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("stride_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("stride_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_x",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_y",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_x_right",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("padding_y_bottom",
	                                        new NNBasicType(Type.eInt16),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
	    };	    
	    // Returns "Maxpool", the declarator name used for this signature.
	    return new NNASTFunctionDeclarator("Maxpool", args);
	}


/*
 * Builds fixed signatures for neural-network operations. Each method fills an array of parameter
 * expressions, then wraps that array in a new function declarator named after the operation. Each
 * entry pairs a name with a basic, array or shape type and an integer, and some entries carry one
 * more value. The methods share no state, so they can be called in any order and every call builds
 * fresh objects. In each array built here, the entry named output is the only one given 2 rather
 * than 1. The methods are protected and final, so subclasses can call them but cannot replace
 * them.
 */
    
    /**
     * Builds the Conv2D signature, whose list matches the DepthwiseConv2dNative list entry for
     * entry except the third, which is outputs here and multiplier there.
     */
    protected final INNASTFunctionDeclarator NNASTConv2DDeclarator() {
        // Only the two right/bottom padding entries carry a fourth argument, 0. There is no bias
        // entry, and the list ends with a string-typed padding entry alongside the numeric
        // padding_x and padding_y.
        INNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
        };
        // The name string is the method name with the NNAST prefix and Declarator suffix removed,
        // a pattern every declarator-building method in this class keeps.
        return new NNASTFunctionDeclarator("Conv2D", params);
    }
    
    /**
     * Builds the 21-entry Convolution signature, where bias is an eFloat32 array while input,
     * output and weight are eFloat16 arrays.
     */
    protected final INNASTFunctionDeclarator NNASTConvolutionDeclarator() {
        // Every entry from group on, except bias and weight, carries a fourth argument: 1 for
        // group, 0 for accumulator_bits, and SATURATE, TO_ZERO and FLOOR for the three string
        // policies. The same applies to -1 for both right/bottom paddings and 0 for both dilations
        // and multiplier.
        INNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
        };
        // A new declarator and new parameter objects are created on every call, so two calls never
        // return the same object.
        return new NNASTFunctionDeclarator("Convolution", params);
    }

    /**
     * ConvolutionRelu repeats the Convolution list with a boolean enable_relu inserted after
     * padding_y, so group and every later entry sit one position further along (group moves from
     * index 9 to 10).
     */
    protected final INNASTFunctionDeclarator NNASTConvolutionReluDeclarator() {
        // Here group, accumulator_bits, overflow_policy and rounding_policy get no fourth
        // argument, whereas Convolution gives them 1, 0, SATURATE and TO_ZERO. The entries from
        // downscale_size_rounding onward carry the same extra values as in Convolution.
        INNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
        };
        // The resulting declarator holds 22 entries, one more than Convolution.
        return new NNASTFunctionDeclarator("ConvolutionRelu", params);
    }

    /**
     * ConvolutionReluPool has 31 entries and extends the ConvolutionRelu list. It places
     * pooling_type plus the pooling kernel sizes and strides before group, and two pooling
     * paddings between group and bias. The pooling right/bottom paddings sit just before
     * multiplier.
     */
    protected final INNASTFunctionDeclarator NNASTConvolutionReluPoolDeclarator() {
        // The convolution right/bottom paddings carry -1 while the pooling right/bottom paddings
        // carry no fourth argument, so the two padding groups are declared differently even though
        // their names mirror each other.
        INNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_type", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("pooling_padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("pooling_padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
        };
        // Like the other convolution variants, multiplier stays the final entry with an extra 0.
        return new NNASTFunctionDeclarator("ConvolutionReluPool", params);
    }

    /**
     * DepthwiseConv2dNative takes multiplier as its third entry with no fourth argument. The
     * Convolution-family lists instead place multiplier last with an extra 0.
     */
    protected final INNASTFunctionDeclarator NNASTDepthwiseConv2dNativeDeclarator() {
        // The array is declared with the concrete NNASTParameterExpression element type, unlike
        // the interface-typed arrays above. Java array covariance lets both kinds be passed to the
        // declarator constructor used throughout this class.
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
        };
        // Apart from the name string and the third entry, this returns the same list Conv2D
        // builds.
        return new NNASTFunctionDeclarator("DepthwiseConv2dNative", params);
    }

    /**
     * Deconvolution lists 21 entries, with dilation right after the strides and each left/top
     * padding immediately followed by its right/bottom counterpart. This order differs from the
     * convolution methods, which put all four paddings apart.
     */
    protected final INNASTFunctionDeclarator NNASTDeconvolutionDeclarator() {
        // Only downscale_size_rounding (FLOOR), a_x and a_y (both 0) carry a fourth argument.
        // There is no accumulator_bits or multiplier entry, and dilation and the right/bottom
        // paddings carry no extra value here.
        INNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
            new NNASTParameterExpression("a_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("a_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
        };
        return new NNASTFunctionDeclarator("Deconvolution", params);
    }

    /**
     * ExpandDims takes its dimension as a shape-typed entry rather than an integer, as Squeeze's
     * dimensions and Fill's dims also do.
     */
    protected final INNASTFunctionDeclarator NNASTExpandDimsDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("dimension", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
        };
        // Three entries: input, output and the shape-typed dimension.
        return new NNASTFunctionDeclarator("ExpandDims", params);
    }

    /**
     * FakeQuantWithMinMaxArgs declares only input and output, with no min, max or bit-width
     * entries, unlike the Vars variant below.
     */
    protected final INNASTFunctionDeclarator NNASTFakeQuantWithMinMaxArgsDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
        };
        return new NNASTFunctionDeclarator("FakeQuantWithMinMaxArgs", params);
    }

    /**
     * FakeQuantWithMinMaxVars takes min and max as eFloat16 array entries built like the input.
     */
    protected final INNASTFunctionDeclarator NNASTFakeQuantWithMinMaxVarsDeclarator() {
        // num_bits is the only eInt32 basic-typed entry in this class and carries 8, while
        // narrow_range is a boolean carrying false.
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("min", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("max", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("num_bits", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 8),
            new NNASTParameterExpression("narrow_range", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, false)
        };
        // Six entries in all: input, output, min, max, num_bits and narrow_range.
        return new NNASTFunctionDeclarator("FakeQuantWithMinMaxVars", params);
    }

    /**
     * Fill has no input entry, so output is its first entry, followed by the shape-typed dims and
     * a scalar eFloat16 value.
     */
    protected final INNASTFunctionDeclarator NNASTFillDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("dims", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("value", new NNBasicType(INNType.Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
        };
        // Because there is no input, index 0 of this signature is the output, unlike every other
        // list here.
        return new NNASTFunctionDeclarator("Fill", params);
    }

    /**
     * Relu6 declares just input and output, the same two entries as Softmax and
     * FakeQuantWithMinMaxArgs.
     */
    protected final INNASTFunctionDeclarator NNASTRelu6Declarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
        };
        return new NNASTFunctionDeclarator("Relu6", params);
    }

    protected final INNASTFunctionDeclarator NNASTRNNDeclarator() {
        return null;
    }

    /**
     * Shape is the only signature whose output is not an eFloat16 array built with 4. It uses
     * eInt32 built with 1, while its input matches the other operations.
     */
    protected final INNASTFunctionDeclarator NNASTShapeDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eInt32,1), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
        };
        return new NNASTFunctionDeclarator("Shape", params);
    }

    /**
     * Softmax declares only input and output; no further entry is listed.
     */
    protected final INNASTFunctionDeclarator NNASTSoftmaxDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
        };
        return new NNASTFunctionDeclarator("Softmax", params);
    }

    /**
     * Squeeze has the same three-entry layout as ExpandDims, but its shape-typed entry is named
     * dimensions rather than dimension.
     */
    protected final INNASTFunctionDeclarator NNASTSqueezeDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("dimensions", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
        };
        return new NNASTFunctionDeclarator("Squeeze", params);
    }

    /**
     * Reorg adds a single eInt16 stride after input and output, with no fourth argument.
     */
    protected final INNASTFunctionDeclarator NNASTReorgDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("stride", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
        };
        // As with every builder here, the array order is exactly the order handed to the
        // declarator.
        return new NNASTFunctionDeclarator("Reorg", params);
    }


/*
 * Builds named operation signatures for the NN AST, each an NNASTFunctionDeclarator holding an
 * ordered array of NNASTParameterExpression entries. Each entry pairs a parameter name with a
 * type: an NNArrayType of an element kind and a rank, an NNBasicType scalar, or an NNShapeType.
 * Its third argument is 2 for the parameters that receive results and 1 for the rest. A few
 * entries also pass a fourth constant. Every method builds a fresh array and declarator on each
 * call, so no state is shared between calls and they can be called in any order.
 */

	/**
	 * Proposal takes two rank-4 half-float inputs and fills two rank-4 results, roi_output and
	 * score_output. It also takes rank-1 ratio, scale and image_info arrays, five int32 scalars
	 * and one float32 threshold, 13 parameters in all.
	 */
	protected final INNASTFunctionDeclarator NNASTProposalDeclarator() {
		// The two flag-2 entries sit third and fourth, between the inputs and the settings, so the
		// array order does not group results first or last.
		NNASTParameterExpression[] paraExprs = {new NNASTParameterExpression("score", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bbox", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("roi_output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("score_output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("ratio", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("scale", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("feature_stride", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("base_size", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("min_size", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("pre_nms_topn", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("post_nms_topn", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("nms_threshold", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("image_info", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		// The array is passed in its written order, so moving an entry changes the parameter's
		// position in the declared signature.
		return new NNASTFunctionDeclarator("Proposal", paraExprs);
	}

	/**
	 * ReduceSum and ReduceMean share the same four-parameter list; only the operation name passed
	 * to the declarator differs.
	 */
	protected final INNASTFunctionDeclarator NNASTReduceSumDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("axis", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("keep_dims", new NNBasicType(eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("ReduceSum", paraExprs);
	}

	/**
	 * This list is kept identical to ReduceSum's; a change to one is not carried over to the
	 * other.
	 */
	protected final INNASTFunctionDeclarator NNASTReduceMeanDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("axis", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("keep_dims", new NNBasicType(eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("ReduceMean", paraExprs);
	}

	/**
	 * LSTM declares 28 parameters: three rank-4 inputs, then the rank-4 output, then eleven rank-2
	 * weight matrices, four rank-1 biases, output_num, the weight_p and bias_p pair, and six
	 * settings.
	 */
	protected final INNASTFunctionDeclarator NNASTLSTMDeclarator() {
		// The last six entries are the only ones here with a fourth constructor value: "NONE",
		// 1.0f, 0, 0, "LSTM_LAYER" and true. Entries without one use the three-argument
		// constructor.
		NNASTParameterExpression[] paraExprs = {

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("static_input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("cont", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("weight_ii", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_if", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ic", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_io", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ri", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_rf", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_rc", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ro", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ci", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_cf", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_co", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_i", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_f", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_c", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_o", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("output_num", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_p", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_p", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("activation", new NNBasicType(eEnum), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "NONE"),

				new NNASTParameterExpression("forget_bias", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1.0f),

				new NNASTParameterExpression("cell_clip", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),

				new NNASTParameterExpression("proj_clip", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),

				new NNASTParameterExpression("lstm_layer_type", new NNBasicType(eEnum), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "LSTM_LAYER"),

				new NNASTParameterExpression("weights_transpose", new NNBasicType(eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, true)

				};
		// The name "LSTM" is what separates this declarator from the LSTMCell one below, since
		// most parameter names are shared.
		return new NNASTFunctionDeclarator("LSTM", paraExprs);
	}

	/**
	 * LSTMCell declares 29 parameters and lists its four flag-2 results first (output, scratch,
	 * output_state, next_cell_state). After them come the three rank-4 inputs, input, input_state
	 * and cell_state.
	 */
	protected final INNASTFunctionDeclarator NNASTLSTMCellDeclarator() {
		// Compared with LSTM, this list has no forget_bias or weights_transpose. Its last entry is
		// named kernel_type, with the same "LSTM_LAYER" constant that LSTM gives lstm_layer_type.
		NNASTParameterExpression[] paraExprs = {

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("scratch", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("output_state", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("next_cell_state", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("input_state", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("cell_state", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ii", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_if", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ic", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_io", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ri", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_rf", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_rc", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ro", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ci", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_cf", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_co", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_i", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_f", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_c", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_o", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("output_num", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_p", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_p", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("activation", new NNBasicType(eEnum), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "NONE"),

				new NNASTParameterExpression("cell_clip", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),

				new NNASTParameterExpression("proj_clip", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),

				new NNASTParameterExpression("kernel_type", new NNBasicType(eEnum), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "LSTM_LAYER")

				};
		// The weight, bias and projection entries match LSTM's in name, element type and rank, so
		// a change to one list would not carry over to the other.
		return new NNASTFunctionDeclarator("LSTMCell", paraExprs);
	}

	/**
	 * PRelu's alpha is a full rank-4 half-float array, the same shape class as input and output,
	 * and it comes after output.
	 */
	protected final INNASTFunctionDeclarator NNASTPReluDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("alpha", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("PRelu", paraExprs);
	}

	/**
	 * ImageResize mixes four kinds of settings after its input and output. These are a string
	 * type, a float32 factor, a shape-typed new_size and a boolean align_corners, none with a
	 * fourth value.
	 */
	protected final INNASTFunctionDeclarator NNASTImageResizeDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("type", new NNBasicType(eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("factor", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("new_size", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("align_corners", new NNBasicType(eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("ImageResize", paraExprs);
	}

	/**
	 * ArgMax is the only signature here whose output element type is eInt16, not the eFloat16 used
	 * by its input.
	 */
	protected final INNASTFunctionDeclarator NNASTArgMaxDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eInt16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("axis", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("ArgMax", paraExprs);
	}

	/**
	 * PoolArgMax has two flag-2 results: a half-float output and a rank-4 eUint8 index array. They
	 * are followed by eleven pooling settings.
	 */
	protected final INNASTFunctionDeclarator NNASTPoolArgMaxDeclarator() {
		// Padding is declared as four separate int32 values (left and right on x, top and bottom
		// on y). Kernel size and stride each take one value per axis.
		NNASTParameterExpression[] paraExprs = {
				// input
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// output
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				// index
				new NNASTParameterExpression("index", new NNArrayType(eUint8, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				// pool_ksize_x
				new NNASTParameterExpression("pool_ksize_x", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_ksize_y
				new NNASTParameterExpression("pool_ksize_y", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_stride_x
				new NNASTParameterExpression("pool_stride_x", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_stride_y
				new NNASTParameterExpression("pool_stride_y", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_pad_x
				new NNASTParameterExpression("pool_pad_x", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_pad_x_right
				new NNASTParameterExpression("pool_pad_x_right", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_pad_y
				new NNASTParameterExpression("pool_pad_y", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_pad_y_bottom
				new NNASTParameterExpression("pool_pad_y_bottom", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_type
				new NNASTParameterExpression("pool_type", new NNBasicType(eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				// pool_round_type
				new NNASTParameterExpression("pool_round_type", new NNBasicType(eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
		};
		// The trailing comma after the last entry is allowed in a Java array initializer and adds
		// no element.
		return new NNASTFunctionDeclarator("PoolArgMax", paraExprs);
	}

	/**
	 * UpSample takes an index parameter with the same eUint8 rank-4 type that PoolArgMax declares
	 * for its index result, here flagged 1 as an input.
	 */
	protected final INNASTFunctionDeclarator NNASTUpSampleDeclarator() {
		NNASTParameterExpression[] paraExprs = { 
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("index", new NNArrayType(eUint8, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("scale", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) 
				};
		return new NNASTFunctionDeclarator("UpSample", paraExprs);
	}

	/**
	 * InstanceNormalize uses different element types for scale (eFloat16) and bias (eFloat32),
	 * both rank 2. Its axis is a rank-1 int32 array, not a shape type.
	 */
	protected final INNASTFunctionDeclarator NNASTInstanceNormalizeDeclarator() {
		// Only eps carries a fourth value, written as the double literal 1e-4.
		NNASTParameterExpression[] paraExprs = {

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("scale", new NNArrayType(eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias", new NNArrayType(eFloat32, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("axis", new NNArrayType(eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("eps", new NNBasicType(eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1e-4) };
		return new NNASTFunctionDeclarator("InstanceNormalize", paraExprs);
	}

	/**
	 * Mac takes three rank-4 half-float inputs, input1 to input3, and declares its single output
	 * last.
	 */
	protected final INNASTFunctionDeclarator NNASTMacDeclarator() {
		NNASTParameterExpression[] paraExprs = {

				new NNASTParameterExpression("input1", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("input2", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("input3", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

		};
		return new NNASTFunctionDeclarator("Mac", paraExprs);
	}

	/**
	 * Unlike most signatures, L2NormalizeScale places two settings after output: an int32 axis and
	 * a rank-1 half-float scale array.
	 */
	protected final INNASTFunctionDeclarator NNASTL2NormalizeScaleDeclarator() {
		NNASTParameterExpression[] paraExprs = {

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("axis", new NNBasicType(eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("scale", new NNArrayType(eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

		};
		return new NNASTFunctionDeclarator("L2NormalizeScale", paraExprs);
	}

	/**
	 * Slice2 describes the slice with two shape-typed parameters, begin and length, after input
	 * and output.
	 */
	protected final INNASTFunctionDeclarator NNASTSlice2Declarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),

				new NNASTParameterExpression("begin", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("length", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Slice2", paraExprs);
	}

	/**
	 * Variable lists its output before its data source and has no parameter named input.
	 */
	protected final INNASTFunctionDeclarator NNASTVariableDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("data", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Variable", paraExprs);
	}

	/**
	 * Both Cast parameters are declared as eFloat16 rank-4 arrays, so the element types in the
	 * signature are the same on both sides.
	 */
	protected final INNASTFunctionDeclarator NNASTCastDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) };
		return new NNASTFunctionDeclarator("Cast", paraExprs);
	}

	/**
	 * BiasAdd takes two rank-4 inputs, then output, then a string policy. The policy is the only
	 * parameter with no array or shape type.
	 */
	protected final INNASTFunctionDeclarator NNASTBiasAddDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input1", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("policy", new NNBasicType(eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("BiasAdd", paraExprs);
	}

	/**
	 * Unsqueeze's dimensions parameter is shape-typed, like the other multi-value settings in this
	 * factory.
	 */
	protected final INNASTFunctionDeclarator NNASTUnsqueezeDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("dimensions", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Unsqueeze", paraExprs);
	}
	/**
	 * GlobalAvgPool has only input and output, with no kernel, stride or padding parameters of the
	 * kind PoolArgMax declares.
	 */
	protected final INNASTFunctionDeclarator NNASTGlobalAvgPoolDeclarator() {
		NNASTParameterExpression[] paraExprs = {
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			};
		return new NNASTFunctionDeclarator("GlobalAvgPool", paraExprs);
	}
	/**
	 * GlobalMaxPool's parameter list is identical to GlobalAvgPool's; only the operation name
	 * differs.
	 */
	protected final INNASTFunctionDeclarator NNASTGlobalMaxPoolDeclarator() {
		NNASTParameterExpression[] paraExprs = {
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			};
		return new NNASTFunctionDeclarator("GlobalMaxPool", paraExprs);
	}


/*
 * Builds the parameter signatures of neural-network operations on request. Each protected method
 * fills a new array of NNASTParameterExpression entries. An entry pairs a parameter name with an
 * NNArrayType, NNBasicType or NNShapeType, plus a direction flag and sometimes a fourth argument.
 * The method then passes the operation name and that array to a new NNASTFunctionDeclarator. The
 * methods share no state and can be called in any order, and every call allocates fresh objects.
 * Only subclasses or same-package code can reach these builders; all are final except the Gemm
 * builder, which a subclass may override.
 */

	/**
	 * Convolution Layer
	 **/
	protected final INNASTFunctionDeclarator NNASTConvolutionONNXDeclarator() {

		// Array order is the parameter order handed to the declarator, and the trailing comments
		// number each slot from 0 to 21. Inserting or removing an entry shifts every later index,
		// so any code that reaches parameters by position must change with it. Tensors here are
		// rank-4 NNArrayType values and most scalars are eInt16.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* (0) */
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /* (1) */
				new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/* 2 */
				new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* 3 */
				new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* 4 */
				new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* 5 */
				new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* 6 */
				new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* 7 */
				new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* 8 */
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1), /* 9 */
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1), /* 10 */
				new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						1), /* 11 */
				new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* (12) */
				new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /* (13) */
				new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /* 14 */
				new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"), /* 15 */
				new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"), /* 16 */
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"), /* 17 */
				new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /* 18 */
				new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /* 19 */
				new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /* 20 */
				new NNASTParameterExpression("auto_pad", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /* 21 */
		};

		// The name string and the 22-entry array travel together. The declarator is new on every
		// call, so changing the array later affects only declarators built afterwards.
		return new NNASTFunctionDeclarator("Convolution.ONNX", parameterExpData);
	}

	/**
	 * Pooling Layer
	 */
	protected final INNASTFunctionDeclarator NNASTAvgPoolONNXDeclarator() {

		// Only the input and output tensors are arrays. The rest are eInt16 window, stride and
		// padding scalars, and two eString settings. Unlike the convolution list, the right and
		// bottom padding entries here pass no fourth argument.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 3 **/
				new NNASTParameterExpression("stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 4 **/
				new NNASTParameterExpression("stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 5 **/
				new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 6 **/
				new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 7 **/
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 8 **/
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 9 **/
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"), /** 10 **/
				new NNASTParameterExpression("auto_pad", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 11 **/
		};

		// The returned declarator differs from the max-pooling one only in its name string, so the
		// name alone tells the two pooling kinds apart.
		return new NNASTFunctionDeclarator("AvgPool.ONNX", parameterExpData);
	}

	/**
	 * Builds the max-pooling signature: same twelve entries, same order and same types as the
	 * average-pooling builder.
	 */
	protected final INNASTFunctionDeclarator NNASTMaxPoolONNXDeclarator() {

		// Changing one pooling list does not change the other, because each method builds its own
		// array. Keep the two in step by hand if both operations must accept the same parameters.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 3 **/
				new NNASTParameterExpression("stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 4 **/
				new NNASTParameterExpression("stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 5 **/
				new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 6 **/
				new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 7 **/
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 8 **/
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 9 **/
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"), /** 10 **/
				new NNASTParameterExpression("auto_pad", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 11 **/
		};

		// "MaxPool.ONNX" is the only value that differs from the average-pooling result.
		return new NNASTFunctionDeclarator("MaxPool.ONNX", parameterExpData);
	}

	/**
	 * Builds the reshape signature, where the target shape arrives in two forms.
	 */
	protected final INNASTFunctionDeclarator NNASTReshapeONNXDeclarator() {

		// Slot 2 carries the shape as an NNShapeType, and slot 3 carries a rank-4 eFloat16 array
		// named rawShape. Both are input-flagged, so a caller can supply either form.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("shape", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (2) **/
				new NNASTParameterExpression("rawShape", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 3 **/
		};

		// The returned declarator holds four parameters in the order input, output, shape,
		// rawShape.
		return new NNASTFunctionDeclarator("Reshape.ONNX", parameterExpData);
	}

	/**
	 * Builds the slice signature. Here the output is not at slot 1.
	 */
	protected final INNASTFunctionDeclarator NNASTSliceONNXDeclarator() {

		// Order is input, begin, size, output, then _begin and _size. The output sits at slot 3,
		// so code that assumes the output is always second will pick the wrong entry. The begin
		// and size values appear twice: as NNShapeType at slots 1 and 2, and as rank-4 eInt32
		// arrays at slots 4 and 5.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("begin", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (1) **/
				new NNASTParameterExpression("size", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (3) **/
				new NNASTParameterExpression("_begin", new NNArrayType(INNType.Type.eInt32, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (4) **/
				new NNASTParameterExpression("_size", new NNArrayType(INNType.Type.eInt32, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (5) **/
		};

		// Six parameters reach the declarator, the output fourth.
		return new NNASTFunctionDeclarator("Slice.ONNX", parameterExpData);
	}

	/**
	 * Builds a two-operand sum whose output comes first.
	 */
	protected final INNASTFunctionDeclarator NNASTSumONNXDeclarator() {

		// The output is slot 0, followed by exactly two input tensors. A sum of three operands has
		// no slot in this signature.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (0) **/
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (1) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (2) **/
		};

		// The declarator receives output, input1, input2 in that order.
		return new NNASTFunctionDeclarator("Sum.ONNX", parameterExpData);
	}

	/**
	 * Builds the constant signature: one output tensor and one input tensor holding the value.
	 */
	protected final INNASTFunctionDeclarator NNASTConstantONNXDeclarator() {

		// The output comes first here too, and the value is a rank-4 eFloat16 array rather than a
		// scalar.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (0) **/
				new NNASTParameterExpression("value", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (1) **/
		};

		// Two parameters, output first.
		return new NNASTFunctionDeclarator("Constant.ONNX", parameterExpData);
	}

	/**
	 * Builds the ONNX-named pad signature. The separate "Pad" builder further down uses a
	 * different parameter list.
	 */
	protected final INNASTFunctionDeclarator NNASTPadONNXDeclarator() {

		// The pad amounts come as one eShape basic type. The mode and fill value pass no fourth
		// argument, unlike the "Pad" builder, which supplies "CONSTANT" and 0. for the matching
		// entries.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("pads", new NNBasicType(INNType.Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("mode", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 3 **/
				new NNASTParameterExpression("value", new NNBasicType(INNType.Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 4 **/
		};

		// "Pad.ONNX" and "Pad" are distinct names, so each keeps its own five-entry list.
		return new NNASTFunctionDeclarator("Pad.ONNX", parameterExpData);
	}

	/**
	 * Builds the split signature, with the output after the split sizes and axis.
	 */
	protected final INNASTFunctionDeclarator NNASTSplitONNXDeclarator() {

		// The split sizes are an eShape basic type and the axis is an eInt32 scalar. There is a
		// single output tensor at slot 3, so the number of split pieces is not expressed by
		// separate output slots here.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("split", new NNBasicType(INNType.Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (1) **/
				new NNASTParameterExpression("axis", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (3) **/
		};

		// Four parameters reach the declarator.
		return new NNASTFunctionDeclarator("Split.ONNX", parameterExpData);
	}

	/**
	 * Builds the clip signature: a tensor in, a tensor out, and two bounds.
	 */
	protected final INNASTFunctionDeclarator NNASTClipONNXDeclarator() {

		// Min and max are eFloat16 scalars, the same element type as the tensors. Neither passes a
		// fourth argument.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("min", new NNBasicType(INNType.Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("max", new NNBasicType(INNType.Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 3 **/
		};

		// The declarator gets input, output, min, max in that order.
		return new NNASTFunctionDeclarator("Clip.ONNX", parameterExpData);
	}

	/**
	 * Builds the gather signature, where the indices come after the axis.
	 */
	protected final INNASTFunctionDeclarator NNASTGatherONNXDeclarator() {

		// The axis is an eInt32 scalar at slot 2, and the indices are a rank-4 eInt32 array at
		// slot 3.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("axis", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("indices", new NNArrayType(INNType.Type.eInt32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** 3 **/
		};

		// Four parameters, output at slot 1.
		return new NNASTFunctionDeclarator("Gather.ONNX", parameterExpData);
	}

	/**
	 * Builds a matrix-multiply signature. Its name carries no ".ONNX" suffix.
	 */
	protected final INNASTFunctionDeclarator NNASTMatMulDeclarator() {

		// Two input tensors precede the output. Each transpose flag is an eBoolean that passes
		// false as a fourth argument, as the convolution list passes values such as "SATURATE".
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (1) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (2) **/
				new NNASTParameterExpression("transpose1", new NNBasicType(INNType.Type.eBoolean),
											 INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, false), /** 3 **/
				new NNASTParameterExpression("transpose2", new NNBasicType(INNType.Type.eBoolean),
											 INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, false), /** 4 **/
		};

		// Five parameters reach the declarator under the name "MatMul".
		return new NNASTFunctionDeclarator("MatMul", parameterExpData);
	}


	/**
	 * Not final, unlike every other builder here, so a subclass can replace the Gemm signature.
	 */
	protected INNASTFunctionDeclarator NNASTGemmDeclarator() {
		// Same layout as matrix multiply plus a third input before the output. The alpha and beta
		// entries are eFloat32 scalars that pass 0 as their fourth argument. An override must keep
		// this order if other code reads slots by index.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (1) **/
				new NNASTParameterExpression("input3", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (3) **/
				new NNASTParameterExpression("transpose1", new NNBasicType(INNType.Type.eBoolean),
											 INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, false), /** 4 **/
				new NNASTParameterExpression("transpose2", new NNBasicType(INNType.Type.eBoolean),
											 INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, false), /** 5 **/
				new NNASTParameterExpression("alpha", new NNBasicType(INNType.Type.eFloat32),
											 INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /** 6 **/
				new NNASTParameterExpression("beta", new NNBasicType(INNType.Type.eFloat32),
											 INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /** 7 **/
		};
		// Eight parameters, output at slot 3.
		return new NNASTFunctionDeclarator("Gemm", parameterExpData);
	}

	/**
	 * Builds the identity signature: one input tensor and one output tensor.
	 */
	protected final INNASTFunctionDeclarator NNASTIdentityDeclarator() {

		// The same two entries appear in the dropout builder, so the two are told apart only by
		// name.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
		};

		// Two parameters, input then output.
		return new NNASTFunctionDeclarator("Identity", parameterExpData);
	}

	/**
	 * Builds the dropout signature with the same two entries as identity.
	 */
	protected final INNASTFunctionDeclarator NNASTDropoutDeclarator() {

		// No parameter beyond input and output is declared, so any extra dropout setting has no
		// slot.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
		};

		// The declarator differs from the identity one only by the name "Dropout".
		return new NNASTFunctionDeclarator("Dropout", parameterExpData);
	}

	/**
	 * Builds the "Enter" signature: a tensor passed through, plus three scalar settings.
	 */
	protected final INNASTFunctionDeclarator NNASTEnterDeclarator() {

		// is_constant is eBoolean, parallel_iterations eInt32 and frame_name eString. None of them
		// passes a fourth argument.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("is_constant", new NNBasicType(INNType.Type.eBoolean),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("parallel_iterations", new NNBasicType(INNType.Type.eInt32),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 3 **/
				new NNASTParameterExpression("frame_name", new NNBasicType(INNType.Type.eString),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 4 **/

		};

		// Five parameters reach the declarator.
		return new NNASTFunctionDeclarator("Enter", parameterExpData);
	}

	/**
	 * Builds the "Merge" signature: two input tensors and one output.
	 */
	protected final INNASTFunctionDeclarator NNASTMergeDeclarator() {

		// The second input is named alternative. The list matches the switch builder exactly.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("alternative", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (1) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (2) **/
		};

		// Only the name "Merge" separates this declarator from the switch one.
		return new NNASTFunctionDeclarator("Merge", parameterExpData);
	}

	/**
	 * Builds the "Pad" signature, distinct from "Pad.ONNX" above.
	 */
	protected final INNASTFunctionDeclarator NNASTPadDeclarator() {

		// Front and back padding are separate NNShapeType entries. The mode passes "CONSTANT" and
		// const_values passes the double literal 0. as fourth arguments, whereas the ONNX pad
		// entries for mode and value pass none.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
				new NNASTParameterExpression("pad_front", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("pad_back", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 3 **/
				new NNASTParameterExpression("mode", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"CONSTANT"), /** 4 **/
				new NNASTParameterExpression("const_values", new NNBasicType(INNType.Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						0.), /** 5 **/
		};

		// Six parameters reach the declarator under "Pad".
		return new NNASTFunctionDeclarator("Pad", parameterExpData);
	}

	/**
	 * Builds the reverse signature, where the axis is a shape rather than a scalar.
	 */
	protected final INNASTFunctionDeclarator NNASTReverseDeclarator() {

		// The axis is an NNShapeType, not an eInt32 scalar as in gather or split, so it can hold
		// more than one axis.
		NNASTParameterExpression[] parameterExpData =
				new NNASTParameterExpression[] {
						new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
						/** (0) **/
						new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
								INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (1) **/
						new NNASTParameterExpression("axis", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				};

		// Three parameters, input first.
		return new NNASTFunctionDeclarator("Reverse", parameterExpData);
	}

	/**
	 * Builds the range signature: output first, then start, limit and delta.
	 */
	protected final INNASTFunctionDeclarator NNASTRangeDeclarator() {

		// Start, limit and delta are rank-1 eInt32 arrays, while the output keeps the rank-4
		// eFloat16 array used elsewhere.
		NNASTParameterExpression[] parameterExpData =
				new NNASTParameterExpression[] {
						new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
								INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (0) **/
						new NNASTParameterExpression("start", new NNArrayType(INNType.Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
						/** 1 **/
						new NNASTParameterExpression("limit", new NNArrayType(INNType.Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
						/** 2 **/
						new NNASTParameterExpression("delta", new NNArrayType(INNType.Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
						/** 3 **/
				};

		// Four parameters reach the declarator.
		return new NNASTFunctionDeclarator("Range", parameterExpData);
	}

	/**
	 * Builds the "Switch" signature, the same list the merge builder uses.
	 */
	protected final INNASTFunctionDeclarator NNASTSwitchDeclarator() {

		// Input, alternative and output keep the same slots as in merge, so code that indexes one
		// can index the other.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (0) **/
				new NNASTParameterExpression("alternative", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (1) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (2) **/
		};

		// Only the name "Switch" separates this declarator from the merge one.
		return new NNASTFunctionDeclarator("Switch", parameterExpData);
	}

	/**
	 * Builds the select signature, with the condition first.
	 */
	protected final INNASTFunctionDeclarator NNASTSelectDeclarator() {

		// The condition is a rank-4 eBoolean array at slot 0, the two candidates follow, and the
		// output is last at slot 3.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("condition", new NNArrayType(INNType.Type.eBoolean, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (0) **/
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (1) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (3) **/
		};

		// Four parameters reach the declarator.
		return new NNASTFunctionDeclarator("Select", parameterExpData);
	}

	/**
	 * Builds the strided-slice signature.
	 */
	protected final INNASTFunctionDeclarator NNASTStridedSliceDeclarator() {

		// Begin, end and stride come as rank-4 eFloat16 arrays at slots 1 to 3, and the output is
		// at slot 4. The three masks are eFloat16 scalars, each passing 0 as a fourth argument.
		NNASTParameterExpression[] parameterExpData =
				new NNASTParameterExpression[] {
						new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
						/** (0) **/
						new NNASTParameterExpression("begin_dims", new NNArrayType(INNType.Type.eFloat16, 4),
								INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (1) **/
						new NNASTParameterExpression("end_dims", new NNArrayType(INNType.Type.eFloat16, 4),
								INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (2) **/
						new NNASTParameterExpression("stride_dims", new NNArrayType(INNType.Type.eFloat16, 4),
								INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** (3) **/
						new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
								INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** 4 **/
						new NNASTParameterExpression("begin_mask", new NNBasicType(INNType.Type.eFloat16),
								INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /** 5 **/
						new NNASTParameterExpression("end_mask", new NNBasicType(INNType.Type.eFloat16),
								INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /** 6 **/
						new NNASTParameterExpression("shrink_axis_mask", new NNBasicType(INNType.Type.eFloat16),
								INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0), /** 7 **/
				};

		// Eight parameters reach the declarator under "StridedSlice".
		return new NNASTFunctionDeclarator("StridedSlice", parameterExpData);
	}

	/**
	 * Builds the pack signature, with the output first and the inputs last.
	 */
	protected final INNASTFunctionDeclarator NNASTPackDeclarator() {

		// The axis and num scalars sit between the output and the tensors. Exactly two input
		// tensors are declared at slots 3 and 4, whatever num holds.
		NNASTParameterExpression[] parameterExpData = {
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), /** (0) **/
				new NNASTParameterExpression("axis", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 1 **/
				new NNASTParameterExpression("num", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), /** 2 **/
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (3) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				/** (4) **/
		};

		// Five parameters, output at slot 0.
		return new NNASTFunctionDeclarator("Pack", parameterExpData);
	}


/*
 * Builds fixed function declarators, one per neural-network operation, each pairing an operation
 * name string such as "Conv2D.TFL" with an ordered array of typed parameter expressions. Every
 * method is independent. Each call allocates a fresh parameter array and a new
 * NNASTFunctionDeclarator, so no state is shared between calls or between methods. A parameter's
 * type is either an NNArrayType, built from an element Type plus an integer, or an NNBasicType,
 * built from a Type alone. Output parameters are built with 2 as their third constructor argument
 * and all others with 1. The array order is the order the declarator receives.
 */
	/**
	 * Puts the single input first and the output last, the reverse of most builders below, so code
	 * reading these declarators cannot assume the output sits at index 0. The num and axis entries
	 * between them are plain Int32 values.
	 */
	protected final INNASTFunctionDeclarator NNASTUnpackDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("num", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) };
		// This is the only name built here without the ".TFL" suffix.
		return new NNASTFunctionDeclarator("Unpack", parameters);
	}

	/**
	 * Lists the output first, then two Float16 array operands, then an Int32 activation. Div, Mul
	 * and Sub repeat this exact four-entry list and differ only in the name string, so a change to
	 * one must be copied by hand to the others.
	 */
	protected final INNASTFunctionDeclarator NNASTAddTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Add.TFL", parameters);
	}

	/**
	 * Declares the array with the interface element type. Concrete NNASTParameterExpression
	 * objects are stored in it, so the language guarantees they implement that interface, and the
	 * declarator constructor receives this form here and the concrete array form elsewhere.
	 * Padding is a String value, while strides and filter sizes are Int16.
	 */
	private INNASTFunctionDeclarator NNASTAvgPool2DTFLDeclarator() {
		INNASTParameterExpression[] parameters = new INNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("filter_width", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("filter_height", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("AvgPool2D.TFL", parameters);
	}

	/**
	 * Weight and bias are built with the same Float16 array type as input and output, and stride
	 * and padding follow the pooling layout.
	 */
	protected final INNASTFunctionDeclarator NNASTConv2DTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("dilation_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1),
				new NNASTParameterExpression("dilation_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1) };
		return new NNASTFunctionDeclarator("Conv2D.TFL", parameters);
	}

	/**
	 * Places the axis and activation scalars before the operands, so the inputs sit at the tail of
	 * the array and exactly two are declared. Axis is Int16 here, whereas Unpack uses an Int32
	 * scalar and Split an Int32 array.
	 */
	protected final INNASTFunctionDeclarator NNASTConcatNTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("ConcatN.TFL", parameters);
	}

	/**
	 * Matches the Conv2D list except for an Int32 multiplier inserted after stride_h. That shifts
	 * activation and both dilation entries one position later, for example activation moves from
	 * index 7 to index 8.
	 */
	protected final INNASTFunctionDeclarator NNASTDepthwiseConv2DTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("multiplier", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("dilation_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1),
				new NNASTParameterExpression("dilation_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1) };
		return new NNASTFunctionDeclarator("DepthwiseConv2D.TFL", parameters);
	}

	/**
	 * Same four-entry layout as Add: output, two operands, activation.
	 */
	protected final INNASTFunctionDeclarator NNASTDivTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Div.TFL", parameters);
	}

	/**
	 * Axis is an NNArrayType built with 0 as its integer argument. Tensors here use 4, and index
	 * lists such as Transpose's perm use 1.
	 */
	protected final INNASTFunctionDeclarator NNASTExpandDimsTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("axis", new NNArrayType(Type.eInt32, 0), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("ExpandDims.TFL", parameters);
	}

	/**
	 * Like the AvgPool2D builder, this one uses an interface-typed array. weight_format is the
	 * only parameter given a byte-typed fourth argument, (byte) 0, and the cast decides which
	 * constructor overload Java selects for it.
	 */
	private INNASTFunctionDeclarator NNASTFullyConnectedTFLDeclarator() {
		INNASTParameterExpression[] parameters = new INNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_format", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, (byte) 0) };
		return new NNASTFunctionDeclarator("FullyConnected.TFL", parameters);
	}

	/**
	 * After the two tensors come four scalars of four different basic types: Float32 min and max,
	 * an Int32 num_bits and a Boolean narrow_range.
	 */
	protected final INNASTFunctionDeclarator NNASTFakeQuantTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("min", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("max", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("num_bits", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("narrow_range", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("FakeQuant.TFL", parameters);
	}

	/**
	 * Shape is an Int32 array built with 1. Value is a Float32 array built with 0, the same
	 * integer argument used for the ExpandDims axis.
	 */
	protected final INNASTFunctionDeclarator NNASTFillTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("shape", new NNArrayType(Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("value", new NNArrayType(Type.eFloat32, 0), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Fill.TFL", parameters);
	}

	/**
	 * Matches the AvgPool2D list entry for entry, in the same order and with the same types. Only
	 * the name string differs, so a change to one pooling signature must be made in the other by
	 * hand.
	 */
	private INNASTFunctionDeclarator NNASTMaxPool2DTFLDeclarator() {
		INNASTParameterExpression[] parameters = new INNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("filter_width", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("filter_height", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("MaxPool2D.TFL", parameters);
	}

	/**
	 * Same four-entry layout as Add: output, two operands, activation.
	 */
	protected final INNASTFunctionDeclarator NNASTMulTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Mul.TFL", parameters);
	}

	/**
	 * Radius is Int16, while bias, alpha and beta are Float32 scalars. Here bias is a basic value,
	 * not the Float16 array it is in the convolution builders.
	 */
	protected final INNASTFunctionDeclarator NNASTLocalResponseNormalizationTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("radius", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("alpha", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("beta", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("LocalResponseNormalization.TFL", parameters);
	}

	/**
	 * Builds 27 entries. Three outputs, each built with 2, come first: scratch, output_state and
	 * next_cell_state. Next come three Float16 tensors built with 4, then twelve weight arrays
	 * built with 2 and five bias arrays built with 1. The list ends with four scalars.
	 */
	protected final INNASTFunctionDeclarator NNASTLSTMTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("scratch", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("output_state", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("next_cell_state", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input_state", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("cell_state", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_ii", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_if", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_ic", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_io", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_ri", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_rf", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_rc", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_ro", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_ci", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_cf", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_co", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_i", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_f", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_c", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_o", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_p", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_p", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("cell_clip", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, (double) 0),
				new NNASTParameterExpression("proj_clip", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, (double) 0),
				new NNASTParameterExpression("kernel_type", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("LSTM.TFL", parameters);
	}

	/**
	 * Declares only output, input and activation, with none of the weight or state entries the
	 * LSTM list carries.
	 */
	protected final INNASTFunctionDeclarator NNASTRNNTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("RNN.TFL", parameters);
	}

	/**
	 * new_size is an Int32 array built with 1, and align_corners is a Boolean scalar placed last.
	 */
	protected final INNASTFunctionDeclarator NNASTResizeBilinearTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("new_size", new NNArrayType(Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("align_corners", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("ResizeBilinear.TFL", parameters);
	}

	/**
	 * Beta is a Float32 scalar, and unlike most builders here there is no activation entry.
	 */
	protected final INNASTFunctionDeclarator NNASTSoftmaxTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("beta", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Softmax.TFL", parameters);
	}

	/**
	 * As in Unpack, the input is first and the output last. Axis is an Int32 array built with 1
	 * rather than a scalar, while num_splits is a plain Int32.
	 */
	protected final INNASTFunctionDeclarator NNASTSplitTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("axis", new NNArrayType(Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("num_splits", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) };
		return new NNASTFunctionDeclarator("Split.TFL", parameters);
	}

	/**
	 * Same four-entry layout as Add: output, two operands, activation.
	 */
	protected final INNASTFunctionDeclarator NNASTSubTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Sub.TFL", parameters);
	}

	/**
	 * The output is an Int32 array built with 1 instead of the Float16 tensor type used for
	 * outputs elsewhere. out_type is a trailing Int32 scalar.
	 */
	protected final INNASTFunctionDeclarator NNASTShapeTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("out_type", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Shape.TFL", parameters);
	}

	/**
	 * Begin and length are both Int32 arrays built with 1 and follow the input in that order.
	 */
	protected final INNASTFunctionDeclarator NNASTSliceTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("begin", new NNArrayType(Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("length", new NNArrayType(Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Slice.TFL", parameters);
	}

	/**
	 * The shortest list here: just output and then input, with no scalar parameters.
	 */
	protected final INNASTFunctionDeclarator NNASTTanhTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Tanh.TFL", parameters);
	}

	/**
	 * perm is an Int32 array built with 1 and follows the input tensor.
	 */
	protected final INNASTFunctionDeclarator NNASTTransposeTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("perm", new NNArrayType(Type.eInt32, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Transpose.TFL", parameters);
	}


/*
 * Builds fixed operator signatures. Each method lists one operator's parameters as
 * NNASTParameterExpression entries, each with a name, a type (NNArrayType with element type and
 * rank, NNBasicType, or NNShapeType), a 1 or 2 flag, and sometimes a default value. It then wraps
 * the list in an NNASTFunctionDeclarator named like "Unpack.TFL", "AvgPool.TF" or "Add.Torch". The
 * methods share no state and can be called in any order; every call builds new objects, so each
 * declarator returned is independent of earlier calls. In every list the only entry flagged 2 is
 * the one named output. Array order is the order handed to the declarator, which the trailing
 * index comments record.
 */
	/**
	 * Unpack.TFL takes a rank-4 Float16 input and Int32 scalars num and axis, then lists the
	 * rank-4 output last; none of the four entries is given a default value.
	 */
	protected final INNASTFunctionDeclarator NNASTUnpackTFLDeclarator() {
		final NNASTParameterExpression[] expressionsUnpack = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("num", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) };
		return new NNASTFunctionDeclarator("Unpack.TFL", expressionsUnpack);
	}

	/**
	 * Output comes first here, ahead of input, unlike most builders in this class that open with
	 * input; the list holds 25 entries in total.
	 */
	protected final INNASTFunctionDeclarator NNASTUnidirectionalSequenceLSTMTFLDeclarator() {
		// The four sequence tensors are rank-4 Float16 arrays and every weight is rank-2, grouped
		// as four weight_i*, four weight_r* and then only three weight_c* entries (ci, cf, co).
		// The four gate biases and bias_p are rank-1 and weight_p is rank-2. Only the last four
		// entries have defaults: activation is an enum defaulting to "NONE", cell_clip and
		// proj_clip are Float32 defaulting to 0, and time_major is a boolean defaulting to true.
		final NNASTParameterExpression[] expressionParamsUSLSTM = {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("static_input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("cont", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				// input
				new NNASTParameterExpression("weight_ii", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_if", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_ic", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_io", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ri", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_rf", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_rc", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_ro", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_ci", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_cf", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight_co", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("bias_i", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_f", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_c", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_o", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("weight_p", new NNArrayType(Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias_p", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),

				new NNASTParameterExpression("activation", new NNBasicType(Type.eEnum), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "NONE"),
				new NNASTParameterExpression("cell_clip", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("proj_clip", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("time_major", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, true) };
		final INNASTFunctionDeclarator paramsDecl = new NNASTFunctionDeclarator("UnidirectionalSequenceLSTM.TFL",
				expressionParamsUSLSTM);
		return paramsDecl;
	}

	/**
	 * AvgPool.TF uses the same twelve entries, types and defaults as MaxPool.TF below, so the two
	 * declarators differ only by name; a change meant for both pooling operators has to be made in
	 * both lists.
	 */
	protected final INNASTFunctionDeclarator NNASTAvgPoolTFDeclarator() {
		// The array is typed by the interface INNASTParameterExpression, unlike most builders
		// here, and the trailing numbers give each entry's position. Window size, stride and the
		// four padding sides are Int16 scalars without defaults. downscale_size_rounding defaults
		// to "FLOOR", while padding is a String with no default.
		final INNASTParameterExpression[] expressionParamsAvg = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),				// 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),			// 1
				new NNASTParameterExpression("size_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), 				// 2
				new NNASTParameterExpression("size_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), 				// 3
				new NNASTParameterExpression("stride_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),				// 4
				new NNASTParameterExpression("stride_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),				// 5
				new NNASTParameterExpression("padding_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),				// 6
				new NNASTParameterExpression("padding_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),				// 7
				new NNASTParameterExpression("padding_x_right", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),		// 8
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),		// 9
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),	// 10
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),				// 11
		};

		return new NNASTFunctionDeclarator("AvgPool.TF", expressionParamsAvg);
	}

	/**
	 * Positions 0 to 11 match AvgPool.TF exactly, so each index comment names the same parameter
	 * in both lists.
	 */
	protected final INNASTFunctionDeclarator NNASTMaxPoolTFDeclarator() {
		final INNASTParameterExpression[] expressionParamsMax = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), // 1
				new NNASTParameterExpression("size_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 2
				new NNASTParameterExpression("size_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 3
				new NNASTParameterExpression("stride_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 4
				new NNASTParameterExpression("stride_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 5
				new NNASTParameterExpression("padding_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 6
				new NNASTParameterExpression("padding_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 7
				new NNASTParameterExpression("padding_x_right", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 8
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 9
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"), // 10
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 11
		};
		return new NNASTFunctionDeclarator("MaxPool.TF", expressionParamsMax);
	}

	/**
	 * Reshape.TF carries the target shape twice: shape as an NNShapeType and rawShape as a rank-4
	 * Float16 array placed after output. Reshape.Torch, by contrast, has only rawShape, typed as a
	 * basic eShape.
	 */
	protected final INNASTFunctionDeclarator NNASTReshapeTFDeclarator() {
		final NNASTParameterExpression[] expressionsForReshape = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("shape", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("rawShape", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Reshape.TF", expressionsForReshape);
	}

	/**
	 * ReduceSum.TF declares only input at position 0 and output at position 1, with no axis or
	 * keep-dims entry.
	 */
	protected final INNASTFunctionDeclarator NNASTReduceSumTFDeclarator() {
		final NNASTParameterExpression[] expressionsForReduceSum = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) // 1
		};
		return new NNASTFunctionDeclarator("ReduceSum.TF", expressionsForReduceSum);
	}

	/**
	 * Reverse.TF pairs axis, an NNShapeType, with _axis, a rank-1 Int16 array; the same
	 * underscore-prefixed pairing appears as _begin/_size in SliceV1.TF and _perm in Transpose.TF.
	 */
	protected final INNASTFunctionDeclarator NNASTReverseTFDeclarator() {
		final NNASTParameterExpression[] expressionsForReverse = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), 
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("axis", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("_axis", new NNArrayType(Type.eInt16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Reverse.TF", expressionsForReverse);
	}

	/**
	 * SliceV1.TF puts output fourth, between the shape parameters begin/size and their rank-4
	 * Int32 counterparts _begin/_size, so positions here do not follow the input-then-output order
	 * of the pooling lists.
	 */
	protected final INNASTFunctionDeclarator NNASTSliceV1TFDeclarator() {
		final NNASTParameterExpression[] expressionsForSliceV1 = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("begin", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), 
				new NNASTParameterExpression("size", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("_begin", new NNArrayType(Type.eInt32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), 
				new NNASTParameterExpression("_size", new NNArrayType(Type.eInt32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) 
		};
		final INNASTFunctionDeclarator sliceV1Decl = new NNASTFunctionDeclarator("SliceV1.TF",
				expressionsForSliceV1);
		return sliceV1Decl;
	}

	/**
	 * StridedSlice.TF takes begin, end and stride as rank-4 Float16 arrays, then five mask scalars
	 * declared as basic Float16 with default 0; input, the three bounds and output are the entries
	 * without defaults.
	 */
	protected final INNASTFunctionDeclarator NNASTStridedSliceTFDeclarator() {
		final NNASTParameterExpression[] expressionsForStridedSlice = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("begin", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("end", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("stride", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), 
				
				new NNASTParameterExpression("begin_mask", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("end_mask", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("ellipsis_mask", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("new_axis_mask", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("shrink_axis_mask", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0) };
		final INNASTFunctionDeclarator stridedSliceDecl = new NNASTFunctionDeclarator("StridedSlice.TF",
				expressionsForStridedSlice);
		return stridedSliceDecl;
	}

	/**
	 * Tanh.TF has just one input at position 0 and one output at position 1.
	 */
	protected final INNASTFunctionDeclarator NNASTTanhTFDeclarator() {
		final NNASTParameterExpression[] expressionsForTanh = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) // 1
		};
		return new NNASTFunctionDeclarator("Tanh.TF", expressionsForTanh);
	}

	/**
	 * Transpose.TF follows input and output with perm as an NNShapeType and _perm as a rank-4
	 * Int32 array.
	 */
	protected final INNASTFunctionDeclarator NNASTTransposeTFDeclarator() {
		final NNASTParameterExpression[] expressionsForTranspose = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), // 1
				new NNASTParameterExpression("perm", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("_perm", new NNArrayType(Type.eInt32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		final INNASTFunctionDeclarator transposeDecl =
				new NNASTFunctionDeclarator("Transpose.TF", expressionsForTranspose);
		return transposeDecl;
	}

	/**
	 * Pack.TF lists output first, then the Int32 scalars axis and N, then exactly two inputs,
	 * input1 and input2; the list stays at two inputs regardless of the value N carries.
	 */
	protected final INNASTFunctionDeclarator NNASTPackTFDeclarator() {
		final NNASTParameterExpression[] expressionsForPack = {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), 
				new NNASTParameterExpression("N", new NNBasicType(Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) 
			};
		return new NNASTFunctionDeclarator("Pack.TF",
				expressionsForPack);
	}

	/**
	 * paddings is a rank-2 Int32 array. mode defaults to "CONSTANT", and const_values, a Float16
	 * scalar, defaults to 0.0 given as a double literal, the only double default in this class.
	 */
	protected final INNASTFunctionDeclarator NNASTPadTFDeclarator() {
		final NNASTParameterExpression[] expressionsForPad = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), // 1
				new NNASTParameterExpression("paddings", new NNArrayType(Type.eInt32, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 2
				new NNASTParameterExpression("mode", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "CONSTANT"), // 3
				new NNASTParameterExpression("const_values", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0.0d) };// 4
		return new NNASTFunctionDeclarator("Pad.TF", expressionsForPad);
	}

	/**
	 * Mean.TF declares reduction_indices as a rank-4 Float16 array, and keep_dims is a boolean
	 * with no default, unlike time_major in the LSTM list.
	 */
	protected final INNASTFunctionDeclarator NNASTMeanTFDeclarator() {
		final NNASTParameterExpression[] expressionsForMean = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), // 1
				new NNASTParameterExpression("reduction_indices", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 2
				new NNASTParameterExpression("keep_dims", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Mean.TF", expressionsForMean);
	}

	/**
	 * Add.Torch and Sub.Torch below have identical lists: two rank-4 inputs, output at position 2,
	 * and alpha, a Float32 scalar with no default.
	 */
	protected final INNASTFunctionDeclarator NNASTAddTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForAdd = {
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 1
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), // 2
				new NNASTParameterExpression("alpha", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };// 3
		return new NNASTFunctionDeclarator("Add.Torch", expressionsForAdd);
	}

	/**
	 * Matches Add.Torch entry for entry; only the declarator name "Sub.Torch" differs.
	 */
	protected final INNASTFunctionDeclarator NNASTSubTorchDeclarator() {
		final NNASTParameterExpression[] expressionForSub = {
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 1
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), // 2
				new NNASTParameterExpression("alpha", new NNBasicType(Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };// 3
		return new NNASTFunctionDeclarator("Sub.Torch", expressionForSub);
	}

	/**
	 * Flatten.Torch takes start_dim and end_dim as Int16 scalars, both without defaults.
	 */
	protected final INNASTFunctionDeclarator NNASTFlattenTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForFlatten = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("start_dim", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("end_dim", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Flatten.Torch", expressionsForFlatten);
	}

	/**
	 * Here the shape arrives only as rawShape, a basic eShape, rather than the
	 * NNShapeType-plus-array pair used by Reshape.TF.
	 */
	protected final INNASTFunctionDeclarator NNASTReshapeTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForReshape = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("rawShape", new NNBasicType(Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) };
		return new NNASTFunctionDeclarator("Reshape.Torch", expressionsForReshape);
	}

	/**
	 * Size.Torch is the only builder whose output is a scalar: output is a basic Int16 flagged 2,
	 * alongside input, a basic eShape rather than an array, and the Int16 dim.
	 */
	protected final INNASTFunctionDeclarator NNASTSizeTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForSize = {
				new NNASTParameterExpression("input", new NNBasicType(Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("dim", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) };
		return new NNASTFunctionDeclarator("Size.Torch", expressionsForSize);
	}

	/**
	 * The method name says Empty, but the declarator it returns is named "FillNumber.Torch". It
	 * takes no tensor input, only sizes (eShape), dtype (Int16) and value (Float16), and lists a
	 * rank-4 output last.
	 */
	protected final INNASTFunctionDeclarator NNASTEmptyTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForEmpty = {
				new NNASTParameterExpression("sizes", new NNBasicType(Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("dtype", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("value", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) };
		return new NNASTFunctionDeclarator("FillNumber.Torch", expressionsForEmpty);
	}

	/**
	 * Convolution.Torch has 21 entries, though only input and output carry index comments. outputs
	 * is an Int16 scalar, separate from the rank-4 output array at position 1.
	 */
	protected final INNASTFunctionDeclarator NNASTConvolutionTorchDeclarator() {
		// Defaults are -1 for padding_x_right and padding_y_bottom, 1 for group, and 0 for
		// accumulator_bits, dilation_x, dilation_y and multiplier. The string defaults are
		// overflow_policy "SATURATE", rounding_policy "TO_ZERO" and downscale_size_rounding
		// "FLOOR". Kernel size, stride, padding_x/y, bias and weight have no default, and bias is
		// a rank-4 Float32 array while weight is rank-4 Float16.
		final NNASTParameterExpression[] expressionsForConvolution = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT), // 1
				new NNASTParameterExpression("outputs", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("kernel_size_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("kernel_size_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("kernel_stride_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("kernel_stride_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("padding_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("padding_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("padding_x_right", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
				new NNASTParameterExpression("group", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("accumulator_bits", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("overflow_policy", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
				new NNASTParameterExpression("rounding_policy", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
				new NNASTParameterExpression("dilation_x", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("dilation_y", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("multiplier", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
		};
		return new NNASTFunctionDeclarator("Convolution.Torch", expressionsForConvolution);
	}


/*
 * Builds fixed signatures for a set of Torch-style and generic neural-network operations, each as
 * an INNASTFunctionDeclarator made of an operation name and an ordered array of
 * NNASTParameterExpression entries. Every method is self-contained: it allocates a fresh parameter
 * array and a fresh NNASTFunctionDeclarator on each call, and the class keeps no fields, so calls
 * can come in any order and never share state. Each entry pairs a name with either an NNArrayType
 * (element type plus a count) or an NNBasicType, then an integer flag. Some entries also carry a
 * fourth argument such as "FLOOR", 0, 0.0f or false.
 */
    /**
     * Deconvolution signature with 21 entries: the two tensors, an output count, kernel, stride,
     * dilation and four padding values, group, bias and weight arrays, three string policies and
     * the two trailing integers a_x and a_y.
     */
    protected final INNASTFunctionDeclarator NNASTDeconvolutionTorchDeclarator ()
	{
		// Typed as the interface array, unlike the other methods. Padding runs padding_x,
		// padding_x_right, padding_y, padding_y_bottom here, while the pooling tables list both
		// leading paddings before both trailing ones. Keep each order as written if any caller
		// reads these entries by position. bias is the only eFloat32 array; weight stays eFloat16.
		final INNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType    (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("outputs", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("kernel_size_x", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("kernel_size_y", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("kernel_stride_x", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("kernel_stride_y", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("dilation_x", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("dilation_y", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("group", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("bias", new NNArrayType      (INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("weight", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
			new NNASTParameterExpression ("a_x", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression ("a_y", new NNBasicType  (INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
		};

		// The string passed here is the operation name the declarator carries, separate from the
		// Java method name.
		return new NNASTFunctionDeclarator ("Deconvolution.Torch", inputParams);

    }

    /**
     * Pooling signature with 11 entries. The table is entry for entry the same as the AvgPool one,
     * so a change to one usually needs the matching change in the other.
     */
    protected final INNASTFunctionDeclarator NNASTMaxPoolTorchDeclarator ()
	{
		// Only the entry named output uses flag 2; every other entry uses 1.
		// downscale_size_rounding is the sole entry here with a fourth argument.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR")
		};

		// A new declarator is returned on every call, so callers never share one instance.
		return new NNASTFunctionDeclarator ("MaxPool.Torch", inputParams);
    }


    /**
     * Same 11 entries as MaxPool, in the same order; only the declarator name differs.
     */
    protected final INNASTFunctionDeclarator NNASTAvgPoolTorchDeclarator ()
	{
		// Names, types, flags and the "FLOOR" value match the MaxPool table one for one.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR")
		};

		return new NNASTFunctionDeclarator ("AvgPool.Torch", inputParams);
    }


    /**
     * Adaptive pooling signature: instead of kernel, stride and padding integers, it takes one
     * eShape value, output_size.
     */
    protected final INNASTFunctionDeclarator NNASTAdaptiveAvgPoolTorchDeclarator ()
	{
		// Keeps the "FLOOR" rounding entry that the adaptive max-pool table omits, so the two
		// adaptive tables differ in length (4 against 3).
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("output_size", new NNBasicType(INNType.Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR")
		};

		return new NNASTFunctionDeclarator ("AdaptiveAvgPool.Torch", inputParams);
    }


    /**
     * Three entries only: input, output and the eShape output_size, with no rounding string.
     */
    protected final INNASTFunctionDeclarator NNASTAdaptiveMaxPoolTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("output_size", new NNBasicType(INNType.Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
		};

		return new NNASTFunctionDeclarator ("AdaptiveMaxPool.Torch", inputParams);
    }


    /**
     * The only method not declared final, so a subclass may override this Addmm signature while
     * every other one stays fixed.
     */
    protected INNASTFunctionDeclarator NNASTAddmmDeclarator ()
	{
		// Three array inputs with flag 1, then output with flag 2, then the eFloat32 scalars alpha
		// and beta, both given 0 as a fourth argument. The trailing comma after beta is legal in a
		// Java array initializer and adds no element.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input1", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("input2", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("input3", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("alpha", new NNBasicType(INNType.Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression ("beta", new NNBasicType(INNType.Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
		};

		return new NNASTFunctionDeclarator ("Addmm", inputParams);
	}


    /**
     * The MaxPool table plus one extra entry, index, which gives 12 entries in all.
     */
    protected final INNASTFunctionDeclarator NNASTPoolArgmaxTorchDeclarator ()
	{
		// index is the only eUint8 array in the class. It carries flag 2 like output, so two
		// entries here use 2 where the plain pooling tables have one.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("index", new NNArrayType   (INNType.Type.eUint8, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR")
		};

		return new NNASTFunctionDeclarator ("PoolArgmax.Torch", inputParams);
    }


    /**
     * Clamp-style signature with two tensors and two bounds, min_val and max_val.
     */
    protected final INNASTFunctionDeclarator NNASTHardTanhDeclarator ()
	{
		// Both bounds are declared with eString rather than a numeric basic type, so values
		// attached to them are typed as strings.
		final INNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("min_val", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("max_val", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
		};

		return new NNASTFunctionDeclarator ("HardTanh", inputParams);
	}


    /**
     * Split signature; output comes last here, after the integer axis and the eShape split_size.
     */
    protected final INNASTFunctionDeclarator NNASTSplitTorchDeclarator ()
	{
		// axis is eInt32, while the pooling and deconvolution scalars use eInt16.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("axis", new NNBasicType  (INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("split_size", new NNBasicType(INNType.Type.eShape), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Split.Torch", inputParams);
    }


    /**
     * Narrow signature: a dim, then start and length, all eInt32, placed between input and output.
     */
    protected final INNASTFunctionDeclarator NNASTNarrowTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("dim", new NNBasicType  (INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("start", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("length", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Narrow.Torch", inputParams);
    }


    /**
     * Same layout as Narrow, except the third scalar is end instead of length; the two tables
     * differ only in that name and the declarator name.
     */
    protected final INNASTFunctionDeclarator NNASTSliceTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("dim", new NNBasicType  (INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("start", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("end", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Slice.Torch", inputParams);
    }


    /**
     * Sequence-layer signature with 11 entries. output is the only one with flag 2.
     */
    protected final INNASTFunctionDeclarator NNASTLSTMTorchDeclarator ()
	{
		// batch_size is declared as an eFloat16 array with count 4, like the tensors, not as a
		// scalar. Only forget_bias (0.0f) and batch_first (false) carry a fourth argument.
		// has_bias, num_layers and bidirectional have none. params uses count 2.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("batch_size", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("h_0", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("c_0", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("forget_bias", new NNBasicType(INNType.Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0.0f),
			new NNASTParameterExpression ("has_bias", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("num_layers", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("bidirectional", new NNBasicType (INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("batch_first", new NNBasicType (INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, false),
			new NNASTParameterExpression ("params", new NNArrayType(INNType.Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			};
		return new NNASTFunctionDeclarator ("LSTM.Torch", inputParams);
    }


    /**
     * Single-cell signature that lists its two flag-2 entries, output and next_cell_state, before
     * all the inputs.
     */
    protected final INNASTFunctionDeclarator NNASTLSTMCellTorchDeclarator ()
	{
		// The NNArrayType counts vary here: 4 for the state tensors, 2 for w_ih and w_hh, and 1
		// for b_ih and b_hh. These are the only count-1 arrays besides the Int.Torch input.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("next_cell_state", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("input_state", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("cell_state", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("w_ih", new NNArrayType(INNType.Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("w_hh", new NNArrayType(INNType.Type.eFloat16, 2), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("b_ih", new NNArrayType(INNType.Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("b_hh", new NNArrayType(INNType.Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			};
		return new NNASTFunctionDeclarator ("LSTMCell.Torch", inputParams);
    }


    /**
     * Swaps two dimensions given as eInt32 dim0 and dim1. The declarator name passed below is
     * spelled "Traspose.Torch", and that exact string is what the declarator carries.
     */
    protected final INNASTFunctionDeclarator NNASTTranposeTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("dim0", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("dim1", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Traspose.Torch", inputParams);
    }


    /**
     * The smallest table: one input tensor and one output tensor, with no scalars.
     */
    protected final INNASTFunctionDeclarator NNASTContiguousTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Contiguous.Torch", inputParams);
    }


    /**
     * value is a scalar eFloat16, the only basic-typed eFloat16 entry in the class.
     */
    protected final INNASTFunctionDeclarator NNASTFillTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("value", new NNBasicType(INNType.Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType   (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Fill.Torch", inputParams);
    }


    /**
     * Here index is an eFloat16 array with flag 1, unlike the eUint8 flag-2 index in the argmax
     * pooling table.
     */
    protected final INNASTFunctionDeclarator NNASTSelectTorchDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("dim", new NNBasicType (INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("index", new NNArrayType (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType (INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Select.Torch", inputParams);
    }


    /**
     * The only signature whose flag-2 output is a basic type (eInt16) rather than an array.
     */
    protected final INNASTFunctionDeclarator NNASTIntTorchDeclarator ()
	{
		// input uses an NNArrayType count of 1, compared with 4 for most tensors in this class.
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output",  new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
			};

		return new NNASTFunctionDeclarator ("Int.Torch", inputParams);
    }


    /**
     * Two inputs and two flag-2 entries, output and batch_sizes, all eFloat16 arrays with count 4.
     */
    protected final INNASTFunctionDeclarator NNASTPackPaddedDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("lengths", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("batch_sizes", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			};

		return new NNASTFunctionDeclarator ("PackPadded.Torch", inputParams);
    }


    /**
     * Same shape as the PackPadded table: the second flag-2 entry is lens_unpacked instead of
     * batch_sizes.
     */
    protected final INNASTFunctionDeclarator NNASTPadPackedDeclarator ()
	{
		final NNASTParameterExpression [] inputParams = {
			new NNASTParameterExpression ("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("lengths", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression ("lens_unpacked", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			};

		return new NNASTFunctionDeclarator ("PadPacked.Torch", inputParams);
    }


    /**
     * Lists output first with flag 2, then a single eInt16 scalar input1. The declarator name has
     * no ".Torch" suffix, like "Addmm" and "HardTanh".
     */
    protected final INNASTFunctionDeclarator NNASTListConstructTorchDeclarator ()
	{
		// Each call allocates a new two-entry array, so no call can alter another's parameter
		// list.
		final NNASTParameterExpression [] inputParams = {
				new NNASTParameterExpression ("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression ("input1", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			};

		return new NNASTFunctionDeclarator ("ListConstruct", inputParams);
	}

}
