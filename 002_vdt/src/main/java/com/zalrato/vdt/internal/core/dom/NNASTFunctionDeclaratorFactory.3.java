/*
 * Builds fixed signatures for neural-network operations. Each method fills an array of parameter
 * expressions, then wraps that array in a new function declarator named after the operation. Each
 * entry pairs a name with a basic, array or shape type and an integer, and some entries carry one
 * more value. The methods share no state, so they can be called in any order and every call builds
 * fresh objects. In each array built here, the entry named output is the only one given 2 rather
 * than 1. The methods are protected and final, so subclasses can call them but cannot replace
 * them.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType;

/**
 * Has no fields; all signature data lives in literals inside the methods, so changing an
 * operation's parameters means editing only the matching array.
 */
public class NNASTFunctionDeclaratorFactory {
    
    /**
     * Builds the Conv2D signature, whose list matches the DepthwiseConv2dNative list entry for
     * entry except the third, which is outputs here and multiplier there.
     */
    protected final INNASTFunctionDeclarator NNASTConv2DDeclarator() {
        // Only the two right/bottom padding entries carry a fourth argument, 0. There is no bias
        // entry, and the list ends with a string-typed padding entry alongside the numeric
        // padding_x and padding_y.
        INNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("padding", new NNBasicType(INNType.Type.eString), 1)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), 1, 1),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), 1),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), 1, "SATURATE"),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), 1, "TO_ZERO"),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR"),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1, -1),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1, -1),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), 1, 0)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), 1),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), 1),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), 1),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), 1),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR"),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1, -1),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1, -1),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), 1, 0)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), 1),
            new NNASTParameterExpression("pooling_type", new NNBasicType(INNType.Type.eString), 1),
            new NNASTParameterExpression("pooling_kernel_size_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("pooling_kernel_size_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("pooling_kernel_stride_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("pooling_kernel_stride_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("pooling_padding_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("pooling_padding_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), 1),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), 1),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), 1),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR"),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1, -1),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1, -1),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("pooling_padding_x_right", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("pooling_padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), 1, 0)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("padding", new NNBasicType(INNType.Type.eString), 1)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), 1),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), 1),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), 1),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), 1),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), 1, "FLOOR"),
            new NNASTParameterExpression("a_x", new NNBasicType(INNType.Type.eInt16), 1, 0),
            new NNASTParameterExpression("a_y", new NNBasicType(INNType.Type.eInt16), 1, 0)
        };
        return new NNASTFunctionDeclarator("Deconvolution", params);
    }

    /**
     * ExpandDims takes its dimension as a shape-typed entry rather than an integer, as Squeeze's
     * dimensions and Fill's dims also do.
     */
    protected final INNASTFunctionDeclarator NNASTExpandDimsDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("dimension", new NNShapeType(), 1)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("min", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("max", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("num_bits", new NNBasicType(INNType.Type.eInt32), 1, 8),
            new NNASTParameterExpression("narrow_range", new NNBasicType(INNType.Type.eBoolean), 1, false)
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
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("dims", new NNShapeType(), 1),
            new NNASTParameterExpression("value", new NNBasicType(INNType.Type.eFloat16), 1)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2)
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
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eInt32,1), 2)
        };
        return new NNASTFunctionDeclarator("Shape", params);
    }

    /**
     * Softmax declares only input and output; no further entry is listed.
     */
    protected final INNASTFunctionDeclarator NNASTSoftmaxDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2)
        };
        return new NNASTFunctionDeclarator("Softmax", params);
    }

    /**
     * Squeeze has the same three-entry layout as ExpandDims, but its shape-typed entry is named
     * dimensions rather than dimension.
     */
    protected final INNASTFunctionDeclarator NNASTSqueezeDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("dimensions", new NNShapeType(), 1)
        };
        return new NNASTFunctionDeclarator("Squeeze", params);
    }

    /**
     * Reorg adds a single eInt16 stride after input and output, with no fourth argument.
     */
    protected final INNASTFunctionDeclarator NNASTReorgDeclarator() {
        NNASTParameterExpression[] params = {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2),
            new NNASTParameterExpression("stride", new NNBasicType(INNType.Type.eInt16), 1)
        };
        // As with every builder here, the array order is exactly the order handed to the
        // declarator.
        return new NNASTFunctionDeclarator("Reorg", params);
    }

}
