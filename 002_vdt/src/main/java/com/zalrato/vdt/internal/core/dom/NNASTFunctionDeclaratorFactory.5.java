/*
 * Builds the parameter signatures of neural-network operations on request. Each protected method
 * fills a new array of NNASTParameterExpression entries. An entry pairs a parameter name with an
 * NNArrayType, NNBasicType or NNShapeType, plus a direction flag and sometimes a fourth argument.
 * The method then passes the operation name and that array to a new NNASTFunctionDeclarator. The
 * methods share no state and can be called in any order, and every call allocates fresh objects.
 * Only subclasses or same-package code can reach these builders; all are final except the Gemm
 * builder, which a subclass may override.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNType;

/**
 * Protected factory methods that each build a function declarator for one network operation,
 * from a list of parameter expressions. In each parameter expression, 1 marks an input
 * parameter and 2 an output parameter.
 */
public class NNASTFunctionDeclaratorFactory {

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
						1), /* (0) */
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /* (1) */
				new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), 1),
				/* 2 */
				new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16),
						1), /* 3 */
				new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16),
						1), /* 4 */
				new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16),
						1), /* 5 */
				new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16),
						1), /* 6 */
				new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16),
						1), /* 7 */
				new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16),
						1), /* 8 */
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16),
						1, -1), /* 9 */
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16),
						1, -1), /* 10 */
				new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), 1,
						1), /* 11 */
				new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4),
						1), /* (12) */
				new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4),
						1), /* (13) */
				new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16),
						1, 0), /* 14 */
				new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString),
						1, "SATURATE"), /* 15 */
				new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString),
						1, "TO_ZERO"), /* 16 */
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString),
						1, "FLOOR"), /* 17 */
				new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16),
						1, 0), /* 18 */
				new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16),
						1, 0), /* 19 */
				new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16),
						1, 0), /* 20 */
				new NNASTParameterExpression("auto_pad", new NNBasicType(INNType.Type.eString),
						1, 0), /* 21 */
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("size_x", new NNBasicType(INNType.Type.eInt16), 1), /** 2 **/
				new NNASTParameterExpression("size_y", new NNBasicType(INNType.Type.eInt16), 1), /** 3 **/
				new NNASTParameterExpression("stride_x", new NNBasicType(INNType.Type.eInt16), 1), /** 4 **/
				new NNASTParameterExpression("stride_y", new NNBasicType(INNType.Type.eInt16), 1), /** 5 **/
				new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1), /** 6 **/
				new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1), /** 7 **/
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16),
						1), /** 8 **/
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16),
						1), /** 9 **/
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString),
						1, "FLOOR"), /** 10 **/
				new NNASTParameterExpression("auto_pad", new NNBasicType(INNType.Type.eString),
						1), /** 11 **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("size_x", new NNBasicType(INNType.Type.eInt16), 1), /** 2 **/
				new NNASTParameterExpression("size_y", new NNBasicType(INNType.Type.eInt16), 1), /** 3 **/
				new NNASTParameterExpression("stride_x", new NNBasicType(INNType.Type.eInt16), 1), /** 4 **/
				new NNASTParameterExpression("stride_y", new NNBasicType(INNType.Type.eInt16), 1), /** 5 **/
				new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1), /** 6 **/
				new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1), /** 7 **/
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16),
						1), /** 8 **/
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16),
						1), /** 9 **/
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString),
						1, "FLOOR"), /** 10 **/
				new NNASTParameterExpression("auto_pad", new NNBasicType(INNType.Type.eString),
						1), /** 11 **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("shape", new NNShapeType(), 1), /** (2) **/
				new NNASTParameterExpression("rawShape", new NNArrayType(INNType.Type.eFloat16, 4),
						1), /** 3 **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("begin", new NNShapeType(), 1), /** (1) **/
				new NNASTParameterExpression("size", new NNShapeType(), 1), /** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (3) **/
				new NNASTParameterExpression("_begin", new NNArrayType(INNType.Type.eInt32, 4),
						1), /** (4) **/
				new NNASTParameterExpression("_size", new NNArrayType(INNType.Type.eInt32, 4),
						1), /** (5) **/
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
						2), /** (0) **/
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4),
						1), /** (1) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4),
						1), /** (2) **/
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
						2), /** (0) **/
				new NNASTParameterExpression("value", new NNArrayType(INNType.Type.eFloat16, 4),
						1), /** (1) **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("pads", new NNBasicType(INNType.Type.eShape), 1), /** 2 **/
				new NNASTParameterExpression("mode", new NNBasicType(INNType.Type.eString), 1), /** 3 **/
				new NNASTParameterExpression("value", new NNBasicType(INNType.Type.eFloat16), 1), /** 4 **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("split", new NNBasicType(INNType.Type.eShape), 1), /** (1) **/
				new NNASTParameterExpression("axis", new NNBasicType(INNType.Type.eInt32), 1), /** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (3) **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("min", new NNBasicType(INNType.Type.eFloat16), 1), /** 2 **/
				new NNASTParameterExpression("max", new NNBasicType(INNType.Type.eFloat16), 1), /** 3 **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("axis", new NNBasicType(INNType.Type.eInt32), 1), /** 2 **/
				new NNASTParameterExpression("indices", new NNArrayType(INNType.Type.eInt32, 4), 1),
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
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (1) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (2) **/
				new NNASTParameterExpression("transpose1", new NNBasicType(INNType.Type.eBoolean),
											 1, false), /** 3 **/
				new NNASTParameterExpression("transpose2", new NNBasicType(INNType.Type.eBoolean),
											 1, false), /** 4 **/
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
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (1) **/
				new NNASTParameterExpression("input3", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (3) **/
				new NNASTParameterExpression("transpose1", new NNBasicType(INNType.Type.eBoolean),
											 1, false), /** 4 **/
				new NNASTParameterExpression("transpose2", new NNBasicType(INNType.Type.eBoolean),
											 1, false), /** 5 **/
				new NNASTParameterExpression("alpha", new NNBasicType(INNType.Type.eFloat32),
											 1, 0), /** 6 **/
				new NNASTParameterExpression("beta", new NNBasicType(INNType.Type.eFloat32),
											 1, 0), /** 7 **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("is_constant", new NNBasicType(INNType.Type.eBoolean),
						1), /** 2 **/
				new NNASTParameterExpression("parallel_iterations", new NNBasicType(INNType.Type.eInt32),
						1), /** 3 **/
				new NNASTParameterExpression("frame_name", new NNBasicType(INNType.Type.eString),
						1), /** 4 **/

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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("alternative", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (1) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (2) **/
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (1) **/
				new NNASTParameterExpression("pad_front", new NNShapeType(), 1), /** 2 **/
				new NNASTParameterExpression("pad_back", new NNShapeType(), 1), /** 3 **/
				new NNASTParameterExpression("mode", new NNBasicType(INNType.Type.eString), 1,
						"CONSTANT"), /** 4 **/
				new NNASTParameterExpression("const_values", new NNBasicType(INNType.Type.eFloat16), 1,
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
						new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
						/** (0) **/
						new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
								2), /** (1) **/
						new NNASTParameterExpression("axis", new NNShapeType(), 1), /** 2 **/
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
								2), /** (0) **/
						new NNASTParameterExpression("start", new NNArrayType(INNType.Type.eInt32, 1), 1),
						/** 1 **/
						new NNASTParameterExpression("limit", new NNArrayType(INNType.Type.eInt32, 1), 1),
						/** 2 **/
						new NNASTParameterExpression("delta", new NNArrayType(INNType.Type.eInt32, 1), 1),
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
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (0) **/
				new NNASTParameterExpression("alternative", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (1) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (2) **/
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
						1), /** (0) **/
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (1) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (2) **/
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
						2), /** (3) **/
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
						new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
						/** (0) **/
						new NNASTParameterExpression("begin_dims", new NNArrayType(INNType.Type.eFloat16, 4),
								1), /** (1) **/
						new NNASTParameterExpression("end_dims", new NNArrayType(INNType.Type.eFloat16, 4),
								1), /** (2) **/
						new NNASTParameterExpression("stride_dims", new NNArrayType(INNType.Type.eFloat16, 4),
								1), /** (3) **/
						new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),
								2), /** 4 **/
						new NNASTParameterExpression("begin_mask", new NNBasicType(INNType.Type.eFloat16),
								1, 0), /** 5 **/
						new NNASTParameterExpression("end_mask", new NNBasicType(INNType.Type.eFloat16),
								1, 0), /** 6 **/
						new NNASTParameterExpression("shrink_axis_mask", new NNBasicType(INNType.Type.eFloat16),
								1, 0), /** 7 **/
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
						2), /** (0) **/
				new NNASTParameterExpression("axis", new NNBasicType(INNType.Type.eInt32), 1), /** 1 **/
				new NNASTParameterExpression("num", new NNBasicType(INNType.Type.eInt32), 1), /** 2 **/
				new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (3) **/
				new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), 1),
				/** (4) **/
		};

		// Five parameters, output at slot 0.
		return new NNASTFunctionDeclarator("Pack", parameterExpData);
	}

}
