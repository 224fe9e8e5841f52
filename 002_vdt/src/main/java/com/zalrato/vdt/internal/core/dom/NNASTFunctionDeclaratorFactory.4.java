/*
 * Builds named operation signatures for the NN AST, each an NNASTFunctionDeclarator holding an
 * ordered array of NNASTParameterExpression entries. Each entry pairs a parameter name with a
 * type: an NNArrayType of an element kind and a rank, an NNBasicType scalar, or an NNShapeType.
 * Its third argument is 2 for the parameters that receive results and 1 for the rest. A few
 * entries also pass a fourth constant. Every method builds a fresh array and declarator on each
 * call, so no state is shared between calls and they can be called in any order.
 */
package com.zalrato.vdt.internal.core.dom;
import static com.zalrato.vdt.core.dom.INNType.Type.*;

import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;

/**
 * The methods are protected and final, so subclasses and same-package code can call them but
 * cannot replace a signature by overriding.
 */
public class NNASTFunctionDeclaratorFactory {

	/**
	 * Proposal takes two rank-4 half-float inputs and fills two rank-4 results, roi_output and
	 * score_output. It also takes rank-1 ratio, scale and image_info arrays, five int32 scalars
	 * and one float32 threshold, 13 parameters in all.
	 */
	protected final INNASTFunctionDeclarator NNASTProposalDeclarator() {
		// The two flag-2 entries sit third and fourth, between the inputs and the settings, so the
		// array order does not group results first or last.
		NNASTParameterExpression[] paraExprs = {new NNASTParameterExpression("score", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("bbox", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("roi_output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("score_output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("ratio", new NNArrayType(eFloat16, 1), 1),
				new NNASTParameterExpression("scale", new NNArrayType(eFloat16, 1), 1),
				new NNASTParameterExpression("feature_stride", new NNBasicType(eInt32), 1),
				new NNASTParameterExpression("base_size", new NNBasicType(eInt32), 1),
				new NNASTParameterExpression("min_size", new NNBasicType(eInt32), 1),
				new NNASTParameterExpression("pre_nms_topn", new NNBasicType(eInt32), 1),
				new NNASTParameterExpression("post_nms_topn", new NNBasicType(eInt32), 1),
				new NNASTParameterExpression("nms_threshold", new NNBasicType(eFloat32), 1),
				new NNASTParameterExpression("image_info", new NNArrayType(eFloat16, 1), 1) };
		// The array is passed in its written order, so moving an entry changes the parameter's
		// position in the declared signature.
		return new NNASTFunctionDeclarator("Proposal", paraExprs);
	}

	/**
	 * ReduceSum and ReduceMean share the same four-parameter list; only the operation name passed
	 * to the declarator differs.
	 */
	protected final INNASTFunctionDeclarator NNASTReduceSumDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("axis", new NNShapeType(), 1),
				new NNASTParameterExpression("keep_dims", new NNBasicType(eBoolean), 1) };
		return new NNASTFunctionDeclarator("ReduceSum", paraExprs);
	}

	/**
	 * This list is kept identical to ReduceSum's; a change to one is not carried over to the
	 * other.
	 */
	protected final INNASTFunctionDeclarator NNASTReduceMeanDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("axis", new NNShapeType(), 1),
				new NNASTParameterExpression("keep_dims", new NNBasicType(eBoolean), 1) };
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

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("static_input", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("cont", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("weight_ii", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_if", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ic", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_io", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ri", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_rf", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_rc", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ro", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ci", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_cf", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_co", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("bias_i", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("bias_f", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("bias_c", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("bias_o", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("output_num", new NNBasicType(eInt32), 1),

				new NNASTParameterExpression("weight_p", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("bias_p", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("activation", new NNBasicType(eEnum), 1, "NONE"),

				new NNASTParameterExpression("forget_bias", new NNBasicType(eFloat32), 1, 1.0f),

				new NNASTParameterExpression("cell_clip", new NNBasicType(eFloat32), 1, 0),

				new NNASTParameterExpression("proj_clip", new NNBasicType(eFloat32), 1, 0),

				new NNASTParameterExpression("lstm_layer_type", new NNBasicType(eEnum), 1, "LSTM_LAYER"),

				new NNASTParameterExpression("weights_transpose", new NNBasicType(eBoolean), 1, true)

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

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("scratch", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("output_state", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("next_cell_state", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("input_state", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("cell_state", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("weight_ii", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_if", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ic", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_io", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ri", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_rf", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_rc", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ro", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_ci", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_cf", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("weight_co", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("bias_i", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("bias_f", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("bias_c", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("bias_o", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("output_num", new NNBasicType(eInt32), 1),

				new NNASTParameterExpression("weight_p", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("bias_p", new NNArrayType(eFloat16, 1), 1),

				new NNASTParameterExpression("activation", new NNBasicType(eEnum), 1, "NONE"),

				new NNASTParameterExpression("cell_clip", new NNBasicType(eFloat32), 1, 0),

				new NNASTParameterExpression("proj_clip", new NNBasicType(eFloat32), 1, 0),

				new NNASTParameterExpression("kernel_type", new NNBasicType(eEnum), 1, "LSTM_LAYER")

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
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("alpha", new NNArrayType(eFloat16, 4), 1) };
		return new NNASTFunctionDeclarator("PRelu", paraExprs);
	}

	/**
	 * ImageResize mixes four kinds of settings after its input and output. These are a string
	 * type, a float32 factor, a shape-typed new_size and a boolean align_corners, none with a
	 * fourth value.
	 */
	protected final INNASTFunctionDeclarator NNASTImageResizeDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("type", new NNBasicType(eString), 1),
				new NNASTParameterExpression("factor", new NNBasicType(eFloat32), 1),
				new NNASTParameterExpression("new_size", new NNShapeType(), 1),
				new NNASTParameterExpression("align_corners", new NNBasicType(eBoolean), 1) };
		return new NNASTFunctionDeclarator("ImageResize", paraExprs);
	}

	/**
	 * ArgMax is the only signature here whose output element type is eInt16, not the eFloat16 used
	 * by its input.
	 */
	protected final INNASTFunctionDeclarator NNASTArgMaxDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eInt16, 4), 2),
				new NNASTParameterExpression("axis", new NNBasicType(eInt32), 1) };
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
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				// output
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				// index
				new NNASTParameterExpression("index", new NNArrayType(eUint8, 4), 2),
				// pool_ksize_x
				new NNASTParameterExpression("pool_ksize_x", new NNBasicType(eInt32), 1),
				// pool_ksize_y
				new NNASTParameterExpression("pool_ksize_y", new NNBasicType(eInt32), 1),
				// pool_stride_x
				new NNASTParameterExpression("pool_stride_x", new NNBasicType(eInt32), 1),
				// pool_stride_y
				new NNASTParameterExpression("pool_stride_y", new NNBasicType(eInt32), 1),
				// pool_pad_x
				new NNASTParameterExpression("pool_pad_x", new NNBasicType(eInt32), 1),
				// pool_pad_x_right
				new NNASTParameterExpression("pool_pad_x_right", new NNBasicType(eInt32), 1),
				// pool_pad_y
				new NNASTParameterExpression("pool_pad_y", new NNBasicType(eInt32), 1),
				// pool_pad_y_bottom
				new NNASTParameterExpression("pool_pad_y_bottom", new NNBasicType(eInt32), 1),
				// pool_type
				new NNASTParameterExpression("pool_type", new NNBasicType(eString), 1),
				// pool_round_type
				new NNASTParameterExpression("pool_round_type", new NNBasicType(eString), 1),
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
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("index", new NNArrayType(eUint8, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("scale", new NNShapeType(), 1) 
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

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("scale", new NNArrayType(eFloat16, 2), 1),

				new NNASTParameterExpression("bias", new NNArrayType(eFloat32, 2), 1),

				new NNASTParameterExpression("axis", new NNArrayType(eInt32, 1), 1),

				new NNASTParameterExpression("eps", new NNBasicType(eFloat32), 1, 1e-4) };
		return new NNASTFunctionDeclarator("InstanceNormalize", paraExprs);
	}

	/**
	 * Mac takes three rank-4 half-float inputs, input1 to input3, and declares its single output
	 * last.
	 */
	protected final INNASTFunctionDeclarator NNASTMacDeclarator() {
		NNASTParameterExpression[] paraExprs = {

				new NNASTParameterExpression("input1", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("input2", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("input3", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),

		};
		return new NNASTFunctionDeclarator("Mac", paraExprs);
	}

	/**
	 * Unlike most signatures, L2NormalizeScale places two settings after output: an int32 axis and
	 * a rank-1 half-float scale array.
	 */
	protected final INNASTFunctionDeclarator NNASTL2NormalizeScaleDeclarator() {
		NNASTParameterExpression[] paraExprs = {

				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("axis", new NNBasicType(eInt32), 1),

				new NNASTParameterExpression("scale", new NNArrayType(eFloat16, 1), 1),

		};
		return new NNASTFunctionDeclarator("L2NormalizeScale", paraExprs);
	}

	/**
	 * Slice2 describes the slice with two shape-typed parameters, begin and length, after input
	 * and output.
	 */
	protected final INNASTFunctionDeclarator NNASTSlice2Declarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),

				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),

				new NNASTParameterExpression("begin", new NNShapeType(), 1),

				new NNASTParameterExpression("length", new NNShapeType(), 1) };
		return new NNASTFunctionDeclarator("Slice2", paraExprs);
	}

	/**
	 * Variable lists its output before its data source and has no parameter named input.
	 */
	protected final INNASTFunctionDeclarator NNASTVariableDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("data", new NNArrayType(eFloat16, 4), 1) };
		return new NNASTFunctionDeclarator("Variable", paraExprs);
	}

	/**
	 * Both Cast parameters are declared as eFloat16 rank-4 arrays, so the element types in the
	 * signature are the same on both sides.
	 */
	protected final INNASTFunctionDeclarator NNASTCastDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2) };
		return new NNASTFunctionDeclarator("Cast", paraExprs);
	}

	/**
	 * BiasAdd takes two rank-4 inputs, then output, then a string policy. The policy is the only
	 * parameter with no array or shape type.
	 */
	protected final INNASTFunctionDeclarator NNASTBiasAddDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input1", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("input2", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("policy", new NNBasicType(eString), 1) };
		return new NNASTFunctionDeclarator("BiasAdd", paraExprs);
	}

	/**
	 * Unsqueeze's dimensions parameter is shape-typed, like the other multi-value settings in this
	 * factory.
	 */
	protected final INNASTFunctionDeclarator NNASTUnsqueezeDeclarator() {
		NNASTParameterExpression[] paraExprs = { new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
				new NNASTParameterExpression("dimensions", new NNShapeType(), 1) };
		return new NNASTFunctionDeclarator("Unsqueeze", paraExprs);
	}
	/**
	 * GlobalAvgPool has only input and output, with no kernel, stride or padding parameters of the
	 * kind PoolArgMax declares.
	 */
	protected final INNASTFunctionDeclarator NNASTGlobalAvgPoolDeclarator() {
		NNASTParameterExpression[] paraExprs = {
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
			};
		return new NNASTFunctionDeclarator("GlobalAvgPool", paraExprs);
	}
	/**
	 * GlobalMaxPool's parameter list is identical to GlobalAvgPool's; only the operation name
	 * differs.
	 */
	protected final INNASTFunctionDeclarator NNASTGlobalMaxPoolDeclarator() {
		NNASTParameterExpression[] paraExprs = {
				new NNASTParameterExpression("input", new NNArrayType(eFloat16, 4), 1),
				new NNASTParameterExpression("output", new NNArrayType(eFloat16, 4), 2),
			};
		return new NNASTFunctionDeclarator("GlobalMaxPool", paraExprs);
	}

}
