/*
 * Builds fixed function declarators, one per neural-network operation, each pairing an operation
 * name string such as "Conv2D.TFL" with an ordered array of typed parameter expressions. Every
 * method is independent. Each call allocates a fresh parameter array and a new
 * NNASTFunctionDeclarator, so no state is shared between calls or between methods. A parameter's
 * type is either an NNArrayType, built from an element Type plus an integer, or an NNBasicType,
 * built from a Type alone. Output parameters are built with 2 as their third constructor argument
 * and all others with 1. The array order is the order the declarator receives.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType.Type;

/**
 * Holds no fields. The protected final builders can be called from subclasses but not overridden,
 * and the private ones are reachable only from inside this class.
 */
public class NNASTFunctionDeclaratorFactory {
	/**
	 * Puts the single input first and the output last, the reverse of most builders below, so code
	 * reading these declarators cannot assume the output sits at index 0. The num and axis entries
	 * between them are plain Int32 values.
	 */
	protected final INNASTFunctionDeclarator NNASTUnpackDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("num", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2) };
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
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1) };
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
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), 1),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("filter_width", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("filter_height", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("AvgPool2D.TFL", parameters);
	}

	/**
	 * Weight and bias are built with the same Float16 array type as input and output, and stride
	 * and padding follow the pooling layout.
	 */
	protected final INNASTFunctionDeclarator NNASTConv2DTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), 1),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("dilation_w", new NNBasicType(Type.eInt16), 1, 1),
				new NNASTParameterExpression("dilation_h", new NNBasicType(Type.eInt16), 1, 1) };
		return new NNASTFunctionDeclarator("Conv2D.TFL", parameters);
	}

	/**
	 * Places the axis and activation scalars before the operands, so the inputs sit at the tail of
	 * the array and exactly two are declared. Axis is Int16 here, whereas Unpack uses an Int32
	 * scalar and Split an Int32 array.
	 */
	protected final INNASTFunctionDeclarator NNASTConcatNTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("axis", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1) };
		return new NNASTFunctionDeclarator("ConcatN.TFL", parameters);
	}

	/**
	 * Matches the Conv2D list except for an Int32 multiplier inserted after stride_h. That shifts
	 * activation and both dilation entries one position later, for example activation moves from
	 * index 7 to index 8.
	 */
	protected final INNASTFunctionDeclarator NNASTDepthwiseConv2DTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), 1),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("multiplier", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("dilation_w", new NNBasicType(Type.eInt16), 1, 1),
				new NNASTParameterExpression("dilation_h", new NNBasicType(Type.eInt16), 1, 1) };
		return new NNASTFunctionDeclarator("DepthwiseConv2D.TFL", parameters);
	}

	/**
	 * Same four-entry layout as Add: output, two operands, activation.
	 */
	protected final INNASTFunctionDeclarator NNASTDivTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("Div.TFL", parameters);
	}

	/**
	 * Axis is an NNArrayType built with 0 as its integer argument. Tensors here use 4, and index
	 * lists such as Transpose's perm use 1.
	 */
	protected final INNASTFunctionDeclarator NNASTExpandDimsTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("axis", new NNArrayType(Type.eInt32, 0), 1) };
		return new NNASTFunctionDeclarator("ExpandDims.TFL", parameters);
	}

	/**
	 * Like the AvgPool2D builder, this one uses an interface-typed array. weight_format is the
	 * only parameter given a byte-typed fourth argument, (byte) 0, and the cast decides which
	 * constructor overload Java selects for it.
	 */
	private INNASTFunctionDeclarator NNASTFullyConnectedTFLDeclarator() {
		INNASTParameterExpression[] parameters = new INNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("weight", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("bias", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("weight_format", new NNBasicType(Type.eInt32), 1, (byte) 0) };
		return new NNASTFunctionDeclarator("FullyConnected.TFL", parameters);
	}

	/**
	 * After the two tensors come four scalars of four different basic types: Float32 min and max,
	 * an Int32 num_bits and a Boolean narrow_range.
	 */
	protected final INNASTFunctionDeclarator NNASTFakeQuantTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("min", new NNBasicType(Type.eFloat32), 1),
				new NNASTParameterExpression("max", new NNBasicType(Type.eFloat32), 1),
				new NNASTParameterExpression("num_bits", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("narrow_range", new NNBasicType(Type.eBoolean), 1) };
		return new NNASTFunctionDeclarator("FakeQuant.TFL", parameters);
	}

	/**
	 * Shape is an Int32 array built with 1. Value is a Float32 array built with 0, the same
	 * integer argument used for the ExpandDims axis.
	 */
	protected final INNASTFunctionDeclarator NNASTFillTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("shape", new NNArrayType(Type.eInt32, 1), 1),
				new NNASTParameterExpression("value", new NNArrayType(Type.eFloat32, 0), 1) };
		return new NNASTFunctionDeclarator("Fill.TFL", parameters);
	}

	/**
	 * Matches the AvgPool2D list entry for entry, in the same order and with the same types. Only
	 * the name string differs, so a change to one pooling signature must be made in the other by
	 * hand.
	 */
	private INNASTFunctionDeclarator NNASTMaxPool2DTFLDeclarator() {
		INNASTParameterExpression[] parameters = new INNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("padding", new NNBasicType(Type.eString), 1),
				new NNASTParameterExpression("stride_w", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("stride_h", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("filter_width", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("filter_height", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("MaxPool2D.TFL", parameters);
	}

	/**
	 * Same four-entry layout as Add: output, two operands, activation.
	 */
	protected final INNASTFunctionDeclarator NNASTMulTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("Mul.TFL", parameters);
	}

	/**
	 * Radius is Int16, while bias, alpha and beta are Float32 scalars. Here bias is a basic value,
	 * not the Float16 array it is in the convolution builders.
	 */
	protected final INNASTFunctionDeclarator NNASTLocalResponseNormalizationTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("radius", new NNBasicType(Type.eInt16), 1),
				new NNASTParameterExpression("bias", new NNBasicType(Type.eFloat32), 1),
				new NNASTParameterExpression("alpha", new NNBasicType(Type.eFloat32), 1),
				new NNASTParameterExpression("beta", new NNBasicType(Type.eFloat32), 1) };
		return new NNASTFunctionDeclarator("LocalResponseNormalization.TFL", parameters);
	}

	/**
	 * Builds 27 entries. Three outputs, each built with 2, come first: scratch, output_state and
	 * next_cell_state. Next come three Float16 tensors built with 4, then twelve weight arrays
	 * built with 2 and five bias arrays built with 1. The list ends with four scalars.
	 */
	protected final INNASTFunctionDeclarator NNASTLSTMTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("scratch", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("output_state", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("next_cell_state", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("input_state", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("cell_state", new NNArrayType(Type.eFloat16, 4), 1),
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
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("cell_clip", new NNBasicType(Type.eFloat32), 1, (double) 0),
				new NNASTParameterExpression("proj_clip", new NNBasicType(Type.eFloat32), 1, (double) 0),
				new NNASTParameterExpression("kernel_type", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("LSTM.TFL", parameters);
	}

	/**
	 * Declares only output, input and activation, with none of the weight or state entries the
	 * LSTM list carries.
	 */
	protected final INNASTFunctionDeclarator NNASTRNNTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("RNN.TFL", parameters);
	}

	/**
	 * new_size is an Int32 array built with 1, and align_corners is a Boolean scalar placed last.
	 */
	protected final INNASTFunctionDeclarator NNASTResizeBilinearTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("new_size", new NNArrayType(Type.eInt32, 1), 1),
				new NNASTParameterExpression("align_corners", new NNBasicType(Type.eBoolean), 1) };
		return new NNASTFunctionDeclarator("ResizeBilinear.TFL", parameters);
	}

	/**
	 * Beta is a Float32 scalar, and unlike most builders here there is no activation entry.
	 */
	protected final INNASTFunctionDeclarator NNASTSoftmaxTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("beta", new NNBasicType(Type.eFloat32), 1) };
		return new NNASTFunctionDeclarator("Softmax.TFL", parameters);
	}

	/**
	 * As in Unpack, the input is first and the output last. Axis is an Int32 array built with 1
	 * rather than a scalar, while num_splits is a plain Int32.
	 */
	protected final INNASTFunctionDeclarator NNASTSplitTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("axis", new NNArrayType(Type.eInt32, 1), 1),
				new NNASTParameterExpression("num_splits", new NNBasicType(Type.eInt32), 1),
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2) };
		return new NNASTFunctionDeclarator("Split.TFL", parameters);
	}

	/**
	 * Same four-entry layout as Add: output, two operands, activation.
	 */
	protected final INNASTFunctionDeclarator NNASTSubTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input1", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("input2", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("activation", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("Sub.TFL", parameters);
	}

	/**
	 * The output is an Int32 array built with 1 instead of the Float16 tensor type used for
	 * outputs elsewhere. out_type is a trailing Int32 scalar.
	 */
	protected final INNASTFunctionDeclarator NNASTShapeTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eInt32, 1), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("out_type", new NNBasicType(Type.eInt32), 1) };
		return new NNASTFunctionDeclarator("Shape.TFL", parameters);
	}

	/**
	 * Begin and length are both Int32 arrays built with 1 and follow the input in that order.
	 */
	protected final INNASTFunctionDeclarator NNASTSliceTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eInt32, 1), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("begin", new NNArrayType(Type.eInt32, 1), 1),
				new NNASTParameterExpression("length", new NNArrayType(Type.eInt32, 1), 1) };
		return new NNASTFunctionDeclarator("Slice.TFL", parameters);
	}

	/**
	 * The shortest list here: just output and then input, with no scalar parameters.
	 */
	protected final INNASTFunctionDeclarator NNASTTanhTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1) };
		return new NNASTFunctionDeclarator("Tanh.TFL", parameters);
	}

	/**
	 * perm is an Int32 array built with 1 and follows the input tensor.
	 */
	protected final INNASTFunctionDeclarator NNASTTransposeTFLDeclarator() {
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), 2),
				new NNASTParameterExpression("input", new NNArrayType(Type.eFloat16, 4), 1),
				new NNASTParameterExpression("perm", new NNArrayType(Type.eInt32, 1), 1) };
		return new NNASTFunctionDeclarator("Transpose.TFL", parameters);
	}
}
