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
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType.Type;

/**
 * Has no fields or constructor logic; subclasses reach the builders through the protected final
 * methods, which they can call but not override.
 */
public class NNASTFunctionDeclaratorFactory {
	/**
	 * Unpack.TFL takes a rank-4 Float16 input and Int32 scalars num and axis, then lists the
	 * rank-4 output last; none of the four entries is given a default value.
	 */
	protected final INNASTFunctionDeclarator NNASTUnpackTFLDeclarator() {
		final NNASTParameterExpression[] expressionsUnpack = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("num", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2) };
		final INNASTFunctionDeclarator unpackDecl = new NNASTFunctionDeclarator("Unpack.TFL", expressionsUnpack);
		return unpackDecl;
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
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("static_input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("cont", new NNArrayType(Type.eFloat16, 4), 1),

				// input
				new NNASTParameterExpression("weight_ii", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_if", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_ic", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_io", new NNArrayType(Type.eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ri", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_rf", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_rc", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_ro", new NNArrayType(Type.eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ci", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_cf", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("weight_co", new NNArrayType(Type.eFloat16, 2), 1),

				new NNASTParameterExpression("bias_i", new NNArrayType(Type.eFloat16, 1), 1),
				new NNASTParameterExpression("bias_f", new NNArrayType(Type.eFloat16, 1), 1),
				new NNASTParameterExpression("bias_c", new NNArrayType(Type.eFloat16, 1), 1),
				new NNASTParameterExpression("bias_o", new NNArrayType(Type.eFloat16, 1), 1),

				new NNASTParameterExpression("weight_p", new NNArrayType(Type.eFloat16, 2), 1),
				new NNASTParameterExpression("bias_p", new NNArrayType(Type.eFloat16, 1), 1),

				new NNASTParameterExpression("activation", new NNBasicType(Type.eEnum), 1, "NONE"),
				new NNASTParameterExpression("cell_clip", new NNBasicType(Type.eFloat32), 1, 0),
				new NNASTParameterExpression("proj_clip", new NNBasicType(Type.eFloat32), 1, 0),
				new NNASTParameterExpression("time_major", new NNBasicType(Type.eBoolean), 1, true) };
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
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),				// 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),			// 1
				new NNASTParameterExpression("size_x", new NNBasicType(Type.eInt16), 1), 				// 2
				new NNASTParameterExpression("size_y", new NNBasicType(Type.eInt16), 1), 				// 3
				new NNASTParameterExpression("stride_x", new NNBasicType(Type.eInt16), 1),				// 4
				new NNASTParameterExpression("stride_y", new NNBasicType(Type.eInt16), 1),				// 5
				new NNASTParameterExpression("padding_x", new NNBasicType(Type.eInt16), 1),				// 6
				new NNASTParameterExpression("padding_y", new NNBasicType(Type.eInt16), 1),				// 7
				new NNASTParameterExpression("padding_x_right", new NNBasicType(Type.eInt16), 1),		// 8
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(Type.eInt16), 1),		// 9
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(Type.eString), 1, "FLOOR"),	// 10
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), 1),				// 11
		};

		return new NNASTFunctionDeclarator("AvgPool.TF", expressionParamsAvg);
	}

	/**
	 * Positions 0 to 11 match AvgPool.TF exactly, so each index comment names the same parameter
	 * in both lists.
	 */
	protected final INNASTFunctionDeclarator NNASTMaxPoolTFDeclarator() {
		final INNASTParameterExpression[] expressionParamsMax = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), // 1
				new NNASTParameterExpression("size_x", new NNBasicType(Type.eInt16), 1), // 2
				new NNASTParameterExpression("size_y", new NNBasicType(Type.eInt16), 1), // 3
				new NNASTParameterExpression("stride_x", new NNBasicType(Type.eInt16), 1), // 4
				new NNASTParameterExpression("stride_y", new NNBasicType(Type.eInt16), 1), // 5
				new NNASTParameterExpression("padding_x", new NNBasicType(Type.eInt16), 1), // 6
				new NNASTParameterExpression("padding_y", new NNBasicType(Type.eInt16), 1), // 7
				new NNASTParameterExpression("padding_x_right", new NNBasicType(Type.eInt16), 1), // 8
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(Type.eInt16), 1), // 9
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(Type.eString), 1, "FLOOR"), // 10
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), 1), // 11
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
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("shape", new NNShapeType(), 1),
				new NNASTParameterExpression("rawShape", new NNArrayType(Type.eFloat16, 4), 1) };
		return new NNASTFunctionDeclarator("Reshape.TF", expressionsForReshape);
	}

	/**
	 * ReduceSum.TF declares only input at position 0 and output at position 1, with no axis or
	 * keep-dims entry.
	 */
	protected final INNASTFunctionDeclarator NNASTReduceSumTFDeclarator() {
		final NNASTParameterExpression[] expressionsForReduceSum = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2) // 1
		};
		return new NNASTFunctionDeclarator("ReduceSum.TF", expressionsForReduceSum);
	}

	/**
	 * Reverse.TF pairs axis, an NNShapeType, with _axis, a rank-1 Int16 array; the same
	 * underscore-prefixed pairing appears as _begin/_size in SliceV1.TF and _perm in Transpose.TF.
	 */
	protected final INNASTFunctionDeclarator NNASTReverseTFDeclarator() {
		final NNASTParameterExpression[] expressionsForReverse = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), 
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("axis", new NNShapeType(), 1),
				new NNASTParameterExpression("_axis", new NNArrayType(Type.eInt16, 1), 1) };
		final INNASTFunctionDeclarator reverseDecl = new NNASTFunctionDeclarator("Reverse.TF", expressionsForReverse);
		return reverseDecl;
	}

	/**
	 * SliceV1.TF puts output fourth, between the shape parameters begin/size and their rank-4
	 * Int32 counterparts _begin/_size, so positions here do not follow the input-then-output order
	 * of the pooling lists.
	 */
	protected final INNASTFunctionDeclarator NNASTSliceV1TFDeclarator() {
		final NNASTParameterExpression[] expressionsForSliceV1 = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("begin", new NNShapeType(), 1), 
				new NNASTParameterExpression("size", new NNShapeType(), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("_begin", new NNArrayType(Type.eInt32, 4), 1), 
				new NNASTParameterExpression("_size", new NNArrayType(Type.eInt32, 4), 1) 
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
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("begin", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("end", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("stride", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), 
				
				new NNASTParameterExpression("begin_mask", new NNBasicType(Type.eFloat16), 1, 0),
				new NNASTParameterExpression("end_mask", new NNBasicType(Type.eFloat16), 1, 0),
				new NNASTParameterExpression("ellipsis_mask", new NNBasicType(Type.eFloat16), 1, 0),
				new NNASTParameterExpression("new_axis_mask", new NNBasicType(Type.eFloat16), 1, 0),
				new NNASTParameterExpression("shrink_axis_mask", new NNBasicType(Type.eFloat16), 1, 0) };
		final INNASTFunctionDeclarator stridedSliceDecl = new NNASTFunctionDeclarator("StridedSlice.TF",
				expressionsForStridedSlice);
		return stridedSliceDecl;
	}

	/**
	 * Tanh.TF has just one input at position 0 and one output at position 1.
	 */
	protected final INNASTFunctionDeclarator NNASTTanhTFDeclarator() {
		final NNASTParameterExpression[] expressionsForTanh = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2) // 1
		};
		return new NNASTFunctionDeclarator("Tanh.TF", expressionsForTanh);
	}

	/**
	 * Transpose.TF follows input and output with perm as an NNShapeType and _perm as a rank-4
	 * Int32 array.
	 */
	protected final INNASTFunctionDeclarator NNASTTransposeTFDeclarator() {
		final NNASTParameterExpression[] expressionsForTranspose = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), // 1
				new NNASTParameterExpression("perm", new NNShapeType(), 1),
				new NNASTParameterExpression("_perm", new NNArrayType(Type.eInt32, 4), 1) };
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
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt32), 1), 
				new NNASTParameterExpression("N", new NNBasicType(Type.eInt32), 1),
				
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1) 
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
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), // 1
				new NNASTParameterExpression("paddings", new NNArrayType(Type.eInt32, 2), 1), // 2
				new NNASTParameterExpression("mode", new NNBasicType(Type.eString), 1, "CONSTANT"), // 3
				new NNASTParameterExpression("const_values", new NNBasicType(Type.eFloat16), 1, 0.0d) };// 4
		return new NNASTFunctionDeclarator("Pad.TF", expressionsForPad);
	}

	/**
	 * Mean.TF declares reduction_indices as a rank-4 Float16 array, and keep_dims is a boolean
	 * with no default, unlike time_major in the LSTM list.
	 */
	protected final INNASTFunctionDeclarator NNASTMeanTFDeclarator() {
		final NNASTParameterExpression[] expressionsForMean = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), // 1
				new NNASTParameterExpression("reduction_indices", new NNArrayType(Type.eFloat16, 4), 1), // 2
				new NNASTParameterExpression("keep_dims", new NNBasicType(Type.eBoolean), 1) };
		return new NNASTFunctionDeclarator("Mean.TF", expressionsForMean);
	}

	/**
	 * Add.Torch and Sub.Torch below have identical lists: two rank-4 inputs, output at position 2,
	 * and alpha, a Float32 scalar with no default.
	 */
	protected final INNASTFunctionDeclarator NNASTAddTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForAdd = {
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1), // 1
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), // 2
				new NNASTParameterExpression("alpha", new NNBasicType(Type.eFloat32), 1) };// 3
		return new NNASTFunctionDeclarator("Add.Torch", expressionsForAdd);
	}

	/**
	 * Matches Add.Torch entry for entry; only the declarator name "Sub.Torch" differs.
	 */
	protected final INNASTFunctionDeclarator NNASTSubTorchDeclarator() {
		final NNASTParameterExpression[] expressionForSub = {
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1), // 1
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), // 2
				new NNASTParameterExpression("alpha", new NNBasicType(Type.eFloat32), 1) };// 3
		return new NNASTFunctionDeclarator("Sub.Torch", expressionForSub);
	}

	/**
	 * Flatten.Torch takes start_dim and end_dim as Int16 scalars, both without defaults.
	 */
	protected final INNASTFunctionDeclarator NNASTFlattenTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForFlatten = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("start_dim", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("end_dim", new NNBasicType(Type.eInt16), 1) };
		return new NNASTFunctionDeclarator("Flatten.Torch", expressionsForFlatten);
	}

	/**
	 * Here the shape arrives only as rawShape, a basic eShape, rather than the
	 * NNShapeType-plus-array pair used by Reshape.TF.
	 */
	protected final INNASTFunctionDeclarator NNASTReshapeTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForReshape = {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("rawShape", new NNBasicType(Type.eShape), 1) };
		return new NNASTFunctionDeclarator("Reshape.Torch", expressionsForReshape);
	}

	/**
	 * Size.Torch is the only builder whose output is a scalar: output is a basic Int16 flagged 2,
	 * alongside input, a basic eShape rather than an array, and the Int16 dim.
	 */
	protected final INNASTFunctionDeclarator NNASTSizeTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForSize = {
				new NNASTParameterExpression("input", new NNBasicType(Type.eShape), 1),
				new NNASTParameterExpression("dim", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("output", new NNBasicType(Type.eInt16), 2) };
		return new NNASTFunctionDeclarator("Size.Torch", expressionsForSize);
	}

	/**
	 * The method name says Empty, but the declarator it returns is named "FillNumber.Torch". It
	 * takes no tensor input, only sizes (eShape), dtype (Int16) and value (Float16), and lists a
	 * rank-4 output last.
	 */
	protected final INNASTFunctionDeclarator NNASTEmptyTorchDeclarator() {
		final NNASTParameterExpression[] expressionsForEmpty = {
				new NNASTParameterExpression("sizes", new NNBasicType(Type.eShape), 1),
				new NNASTParameterExpression("dtype", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("value", new NNBasicType(Type.eFloat16), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2) };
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
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1), // 0
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2), // 1
				new NNASTParameterExpression("outputs", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("kernel_size_x", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("kernel_size_y", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("kernel_stride_x", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("kernel_stride_y", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("padding_x", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("padding_y", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("padding_x_right", new NNBasicType(Type.eInt16), 1, -1),
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(Type.eInt16), 1, -1),
				new NNASTParameterExpression("group", new NNBasicType(Type.eInt16), 1, 1),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat32, 4), 1),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("accumulator_bits", new NNBasicType(Type.eInt16), 1, 0),
				new NNASTParameterExpression("overflow_policy", new NNBasicType(Type.eString), 1, "SATURATE"),
				new NNASTParameterExpression("rounding_policy", new NNBasicType(Type.eString), 1, "TO_ZERO"),
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(Type.eString), 1, "FLOOR"),
				new NNASTParameterExpression("dilation_x", new NNBasicType(Type.eInt16), 1, 0),
				new NNASTParameterExpression("dilation_y", new NNBasicType(Type.eInt16), 1, 0),
				new NNASTParameterExpression("multiplier", new NNBasicType(Type.eInt16), 1, 0)
		};
		return new NNASTFunctionDeclarator("Convolution.Torch", expressionsForConvolution);
	}
	
}
