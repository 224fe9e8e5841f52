/*
 * Turns neural-network function-call nodes into C source text that fills one layer-info struct per
 * layer in a `node_info` array and then calls that layer's creation function. Each init method
 * first reads the call's arguments and maps string options to OpenVX-style constant names through
 * the small `getOvx*` helpers. It then writes a C expression naming the layer's output into the
 * output tensor's value. Next it emits a preface, one field assignment per parameter, and finally
 * the creation call with a status check. The `convertData` field picks how convolution weights and
 * biases are emitted.
 */
package com.zalrato.vdt.core.nnconverter;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

/**
 * Extends `NNASTVisitor`, so the init methods run per visited layer call, and `order` is the index
 * of that layer's slot in the emitted `node_info` array.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator {

    /**
     * When true, the convolution init methods emit one combined `weight_bias` parameter built from
     * both tensors. When false, they emit `weight` and `bias` as separate tensors; the
     * deconvolution method ignores this flag.
     */
    private boolean convertData;

    /**
     * Returns the saturate policy for null and for any value other than the exact string `"WRAP"`.
     * The match is case-sensitive, so `"wrap"` also yields `VX_CONVERT_POLICY_SATURATE`.
     */
    private String getOvxConvertPolicy(String convPolicy) {
        String ovxConvPolicy = "VX_CONVERT_POLICY_SATURATE";
        if (convPolicy == null) {
            // use default value
        } else if (convPolicy.equals("WRAP")) {
            ovxConvPolicy = "VX_CONVERT_POLICY_WRAP";
        }
        return ovxConvPolicy;
    }

    /**
     * `"float"` maps to `VX_TYPE_FLOAT32`, and any other name is upper-cased and prefixed, e.g.
     * `"int8"` becomes `VX_TYPE_INT8`. A null format throws a `NullPointerException` from
     * `equals`.
     */
    private String getOvxFormat(String format) {
        String formatVal = format.equals("float") ? "FLOAT32" : format.toUpperCase();
        return "VX_TYPE_" + formatVal;
    }

    /**
     * Checks the type against each kind in turn, and the first match wins. It returns null for a
     * null type, for shapes and for any kind not listed, so callers must handle a missing C type.
     */
    private String getOvxDataType(INNType type) {
        String dataType = null;
        if (type == null) {
            // no type given
        } else if (type.typeof(INNType.Type.eBoolean)) {
            dataType = "vx_bool";
        } else if (type.typeof(INNType.Type.eString)) {
            // String-typed arguments are carried in the generated C as enum values, so they map to
            // `vx_enum` rather than a character type.
            dataType = "vx_enum";
        } else if (type.typeof(INNType.Type.eFloat64)) {
            dataType = "vx_float64";
        } else if (type.typeof(INNType.Type.eFloat32)) {
            dataType = "vx_float32";
        } else if (type.typeof(INNType.Type.eFloat16)) {
            dataType = "vx_float16";
        } else if (type.typeof(INNType.Type.eInt32)) {
            dataType = "vx_int32";
        } else if (type.typeof(INNType.Type.eInt16)) {
            dataType = "vx_int16";
        } else if (type.typeof(INNType.Type.eInt8)) {
            dataType = "vx_int8";
        } else if (type.typeof(INNType.Type.eShape)) {
            // shapes have no OpenVX data type
            dataType = null;
        }
        return dataType;
    }

    /**
     * Unlike `getOvxFormat`, the name is not upper-cased; `"float"` gives `vx_float32` and
     * `"int16"` gives `vx_int16`. A null format throws from `equals`.
     */
    private String getOvxDataTypeFromFormat(String format) {
        String type = format.equals("float") ? "float32" : format;
        return "vx_" + type;
    }

    /**
     * Returns the literal `"0"` for null or for any name not matched exactly (case-sensitive),
     * e.g. `"Affine"` gives `"0"`.
     */
    private String getOvxQuantType(String quantType) {
        String value = "0";
        if (quantType == null) {
            // use default
        } else if (quantType.equals("dfp")) {
            value = "VX_QUANT_DYNAMIC_FIXED_POINT";
        } else if (quantType.equals("affine")) {
            value = "VX_QUANT_AFFINE_SCALE";
        } else if (quantType.equals("affinePerChannel")) {
            value = "VX_QUANT_AFFINE_SCALE_PER_CHANNEL";
        }
        return value;
    }

    /**
     * Emits a convolution-with-ReLU layer that reuses the convolution-relu-pooling struct and
     * creator but disables pooling by writing zero pooling fields.
     */
    private void generateConvolutionReluInit(INNASTFunctionCall function, int order) throws NNDOMFormatException {
        // `multiplier` must be present, or `equals` below throws a `NullPointerException`.
        String multiplier = (String) function.getArgumentValue("multiplier");

        // Only the exact string `"0"` selects the regular convolution struct and creator; any
        // other value, e.g. `"1"`, selects the depthwise pair.
        boolean hasDepthMultiplier = !multiplier.equals("0");
        String type = hasDepthMultiplier ? "depthwise_convolution_relu_pooling_info_t" : "convolution_relu_pooling_info_t";
        String initMethod = hasDepthMultiplier ? "vxcCreateDepthwiseConvolutionReluPoolingLayer" : "vxcCreateConvolutionReluPoolingLayer";
        // Builds the C lvalue for this layer's output, e.g. order 3 without a depth multiplier
        // gives `((convolution_relu_pooling_info_t *)node_info[3])->output`. Storing it on the
        // output tensor lets a later layer that reads this tensor's value print it as its input.
        String nodeInfo = String.format("((%s *)node_info[%d])->output", type, order);
        NNTensor out = (NNTensor) function.getArgumentValue("output");
        out.setValue(nodeInfo);
        NNTensor weight = (NNTensor) function.getArgumentValue("weight");
        NNTensor bias = (NNTensor) function.getArgumentValue("bias");
        Object ofm = function.getArgumentValue("outputs");
        Object kernelSizeX = function.getArgumentValue("kernel_size_x");
        Object kernelSizeY = function.getArgumentValue("kernel_size_y");
        Object kernelStrideX = function.getArgumentValue("kernel_stride_x");
        Object kernelStrideY = function.getArgumentValue("kernel_stride_y");
        Object padLeft = function.getArgumentValue("padding_x");
        Object padRight = function.getArgumentValue("padding_x_right");
        Object padTop = function.getArgumentValue("padding_y");
        Object padBottom = function.getArgumentValue("padding_y_bottom");
        Object dilationX = function.getArgumentValue("dilation_x");
        Object dilationY = function.getArgumentValue("dilation_y");

        String hasReluVal = getOvxBoolValue((String) function.getArgumentValue("enable_relu"));
        // A depthwise layer always gets group 1, and its `group` argument is not read.
        Object groupValue = hasDepthMultiplier ? 1 : function.getArgumentValue("group");
        String overflowPolicy = getOvxConvertPolicy((String) function.getArgumentValue("overflow_policy"));
        String roundingPolicy = getOvxRoundingPolicy((String) function.getArgumentValue("rounding_policy"));
        String scaleSizeRounding = getOvxScaleSizeRounding((String) function.getArgumentValue("downscale_size_rounding"));
        String outputLayer = isOutputLayer(function) ? "vx_true_e" : "vx_false_e";

        // The preface is emitted after the output tensor's value is set and before any field
        // assignment, so it receives the tensor already carrying the `node_info` expression.
        generatePreface(function, order, out, type);

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", type, order);
        // The input goes straight into the struct's `input` field through the shared tensor
        // helper, with its last flag false, while weight and bias below pass true.
        generateCodeForTensor(order, function, "input", type, "input", false);
        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", type, order, kernelSizeX);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", type, order, kernelSizeY);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", type, order, ofm);
        // In data-conversion mode the weight and bias tensors are passed together, in that order,
        // to one `weight_bias` parameter instead of two separate fields.
        if (convertData) {
            generateCodeForWeightsBiasesParameterFromTensors(order, type, "weight_bias", new NNTensor[]{weight, bias});
        } else {
            generateCodeForTensor(order, function, "weight", type, "weight", true);
            generateCodeForTensor(order, function, "bias", type, "bias", true);
        }
        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", type, order, kernelStrideX);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", type, order, kernelStrideY);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", type, order, padLeft);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", type, order, padRight);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", type, order, padTop);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", type, order, padBottom);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", type, order, dilationX);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", type, order, dilationY);
        generateTensorFormat(out, order, type, "output_format");
        printNetC("    ((%s *)node_info[%d])->has_relu = %s;\n", type, order, hasReluVal);
        // Only type and size are zeroed for pooling here. Pool stride and padding fields are never
        // written by this method, unlike the pooled variant.
        printNetC("    ((%s *)node_info[%d])->pool_type = 0;\n", type, order);
        printNetC("    ((%s *)node_info[%d])->pool_size_x = 0;\n", type, order);
        printNetC("    ((%s *)node_info[%d])->pool_size_y = 0;\n", type, order);
        printNetC("    ((%s *)node_info[%d])->group = %s;\n", type, order, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", type, order, overflowPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", type, order, roundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", type, order, scaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", type, order, outputLayer);
        printNetC("\n");
        // The creation call is emitted only after every field assignment, because it reads the
        // filled struct. The text relies on `status`, `graph`, `node_info` and an `error` label
        // existing in the surrounding generated C.
        printNetC("    status = %s(node_info[%d]);\n", initMethod, order);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Same sequence as the non-pooling variant, with the same depthwise selection, output naming
     * and weight/bias branch. It additionally reads the pooling arguments and emits real pooling
     * type, size, stride and padding fields.
     */
    private void generateConvolutionReluPoolInit(INNASTFunctionCall function, int order) throws NNDOMFormatException {
        String multiplier = (String) function.getArgumentValue("multiplier");

        // As in the non-pooling variant, a missing `multiplier` throws here, and only `"0"`
        // selects the non-depthwise struct.
        boolean hasDepthMultiplier = !multiplier.equals("0");
        String type = hasDepthMultiplier ? "depthwise_convolution_relu_pooling_info_t" : "convolution_relu_pooling_info_t";
        String initMethod = hasDepthMultiplier ? "vxcCreateDepthwiseConvolutionReluPoolingLayer" : "vxcCreateConvolutionReluPoolingLayer";
        String nodeInfo = String.format("((%s *)node_info[%d])->output", type, order);
        NNTensor out = (NNTensor) function.getArgumentValue("output");
        out.setValue(nodeInfo);
        NNTensor weight = (NNTensor) function.getArgumentValue("weight");
        NNTensor bias = (NNTensor) function.getArgumentValue("bias");
        Object ofm = function.getArgumentValue("outputs");
        Object kernelSizeX = function.getArgumentValue("kernel_size_x");
        Object kernelSizeY = function.getArgumentValue("kernel_size_y");
        Object kernelStrideX = function.getArgumentValue("kernel_stride_x");
        Object kernelStrideY = function.getArgumentValue("kernel_stride_y");
        Object padLeft = function.getArgumentValue("padding_x");
        Object padRight = function.getArgumentValue("padding_x_right");
        Object padTop = function.getArgumentValue("padding_y");
        Object padBottom = function.getArgumentValue("padding_y_bottom");
        Object dilationX = function.getArgumentValue("dilation_x");
        Object dilationY = function.getArgumentValue("dilation_y");

        String hasReluVal = getOvxBoolValue((String) function.getArgumentValue("enable_relu"));
        // A null `pooling_type` is logged and becomes `"0"`. Otherwise only `"MAX"` selects max
        // pooling and every other string selects average pooling.
        String poolType = getOvxPoolingType((String) function.getArgumentValue("pooling_type"));
        Object poolSizeX = function.getArgumentValue("pooling_kernel_size_x");
        Object poolSizeY = function.getArgumentValue("pooling_kernel_size_y");
        Object poolStrideX = function.getArgumentValue("pooling_kernel_stride_x");
        Object poolStrideY = function.getArgumentValue("pooling_kernel_stride_y");
        Object poolPadX = function.getArgumentValue("pooling_padding_x");
        Object poolPadY = function.getArgumentValue("pooling_padding_y");
        // A depthwise layer always gets group 1, and its `group` argument is not read.
        Object groupValue = hasDepthMultiplier ? 1 : function.getArgumentValue("group");
        String overflowPolicy = getOvxConvertPolicy((String) function.getArgumentValue("overflow_policy"));
        String roundingPolicy = getOvxRoundingPolicy((String) function.getArgumentValue("rounding_policy"));
        String scaleSizeRounding = getOvxScaleSizeRounding((String) function.getArgumentValue("downscale_size_rounding"));
        String outputLayer = isOutputLayer(function) ? "vx_true_e" : "vx_false_e";

        generatePreface(function, order, out, type);

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", type, order);
        generateCodeForTensor(order, function, "input", type, "input", false);
        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", type, order, kernelSizeX);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", type, order, kernelSizeY);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", type, order, ofm);
        if (convertData) {
            generateCodeForWeightsBiasesParameterFromTensors(order, type, "weight_bias", new NNTensor[]{weight, bias});
        } else {
            generateCodeForTensor(order, function, "weight", type, "weight", true);
            generateCodeForTensor(order, function, "bias", type, "bias", true);
        }
        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", type, order, kernelStrideX);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", type, order, kernelStrideY);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", type, order, padLeft);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", type, order, padRight);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", type, order, padTop);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", type, order, padBottom);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", type, order, dilationX);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", type, order, dilationY);
        generateTensorFormat(out, order, type, "output_format");
        printNetC("    ((%s *)node_info[%d])->has_relu = %s;\n", type, order, hasReluVal);
        // Unlike the non-pooling variant, every pooling field is emitted, including stride and
        // padding.
        printNetC("    ((%s *)node_info[%d])->pool_type = %s;\n", type, order, poolType);
        printNetC("    ((%s *)node_info[%d])->pool_size_x = %s;\n", type, order, poolSizeX);
        printNetC("    ((%s *)node_info[%d])->pool_size_y = %s;\n", type, order, poolSizeY);
        printNetC("    ((%s *)node_info[%d])->pool_stride_x = %s;\n", type, order, poolStrideX);
        printNetC("    ((%s *)node_info[%d])->pool_stride_y = %s;\n", type, order, poolStrideY);
        printNetC("    ((%s *)node_info[%d])->pool_padding_x = %s;\n", type, order, poolPadX);
        printNetC("    ((%s *)node_info[%d])->pool_padding_y = %s;\n", type, order, poolPadY);
        printNetC("    ((%s *)node_info[%d])->group = %s;\n", type, order, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", type, order, overflowPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", type, order, roundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", type, order, scaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", type, order, outputLayer);
        printNetC("\n");
        printNetC("    status = %s(node_info[%d]);\n", initMethod, order);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a deconvolution layer into a fixed `deconvolution_info_t` struct. There is no
     * depthwise choice, and weight and bias are always emitted separately regardless of
     * `convertData`.
     */
    private void generateDeconvolutionInit(INNASTFunctionCall function, int order) throws NNDOMFormatException {
        NNTensor inTensor = (NNTensor) function.getArgumentValue("input");
        // The input field is printed straight from the input tensor's stored value. When that
        // tensor is the output of a layer emitted by these methods, the value is the
        // `node_info[...]->output` expression set there. This is why a producer must be generated
        // before its consumer.
        Object input = inTensor.getValue();
        // Yields the same output expression form as the convolution methods, e.g. order 5 gives
        // `((deconvolution_info_t *)node_info[5])->output`.
        String nodeInfo = new StringBuilder("((deconvolution_info_t *)node_info[")
                .append(Integer.toString(order))
                .append("])")
                .append("->output")
                .toString();
        NNTensor out = (NNTensor) function.getArgumentValue("output");
        out.setValue(nodeInfo);
        Object ofm = function.getArgumentValue("outputs");
        Object kernelSizeX = function.getArgumentValue("kernel_size_x");
        Object kernelSizeY = function.getArgumentValue("kernel_size_y");
        Object kernelStrideX = function.getArgumentValue("kernel_stride_x");
        Object kernelStrideY = function.getArgumentValue("kernel_stride_y");
        Object padLeft = function.getArgumentValue("padding_x");
        Object padRight = function.getArgumentValue("padding_x_right");
        Object padTop = function.getArgumentValue("padding_y");
        Object padBottom = function.getArgumentValue("padding_y_bottom");
        Object dilationX = function.getArgumentValue("dilation_x");
        Object dilationY = function.getArgumentValue("dilation_y");
        Object aX = function.getArgumentValue("a_x");
        Object aY = function.getArgumentValue("a_y");
        // Unlike the convolution methods, `group` is always taken from the argument and never
        // forced to 1.
        Object groupValue = function.getArgumentValue("group");
        String overflowPolicy = getOvxConvertPolicy((String) function.getArgumentValue("overflow_policy"));
        String roundingPolicy = getOvxRoundingPolicy((String) function.getArgumentValue("rounding_policy"));
        String scaleSizeRounding = getOvxScaleSizeRounding((String) function.getArgumentValue("downscale_size_rounding"));
        String outputLayer = isOutputLayer(function) ? "vx_true_e" : "vx_false_e";

        // As in the convolution methods, the preface gets the output tensor after its value has
        // been set.
        generatePreface(function, order, out, "deconvolution_info_t");

        printNetC("    ((deconvolution_info_t *)node_info[%d])->graph = graph;\n", order);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->input = %s;\n", order, input);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->kernel_x = %s;\n", order, kernelSizeX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->kernel_y = %s;\n", order, kernelSizeY);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->ofm = %s;\n", order, ofm);
        generateCodeForTensor(order, function, "weight", "deconvolution_info_t", "weight", true);
        generateCodeForTensor(order, function, "bias", "deconvolution_info_t", "bias", true);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->stride_x = %s;\n", order, kernelStrideX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->stride_y = %s;\n", order, kernelStrideY);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_x = %s;\n", order, padLeft);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_x_right = %s;\n", order, padRight);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_y = %s;\n", order, padTop);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_y_bottom = %s;\n", order, padBottom);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->dilation_x = %s;\n", order, dilationX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->dilation_y = %s;\n", order, dilationY);
        // The `a_x`/`a_y` values are copied through unchanged, and only this deconvolution method
        // emits them.
        printNetC("    ((deconvolution_info_t *)node_info[%d])->a_x = %s;\n", order, aX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->a_y = %s;\n", order, aY);
        // The output format is emitted between the dilation/`a` fields and `group`, matching where
        // the convolution methods place it.
        generateTensorFormat(out, order, "deconvolution_info_t", "output_format");
        printNetC("    ((deconvolution_info_t *)node_info[%d])->group = %s;\n", order, groupValue);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->overflow_policy = %s;\n", order, overflowPolicy);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->rounding_policy = %s;\n", order, roundingPolicy);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", order, scaleSizeRounding);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->output_layer = %s;\n", order, outputLayer);
        printNetC("\n");
        // As with the other layers, the create call and status check come last so the struct is
        // complete when the generated code runs.
        printNetC("    status = vxcCreateDeconvolutionLayer(node_info[%d]);\n", order);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * A null value is logged and yields `vx_false_e`. Otherwise the string is compared
     * case-insensitively, so `"TRUE"` gives `vx_true_e` and anything else, such as `"yes"` or
     * `"1"`, gives `vx_false_e`.
     */
    private String getOvxBoolValue(String valStr) {
        String rst = "vx_false_e";
        if (valStr == null) {
            debug("invalid argument\n");
        } else {
            boolean val = valStr.equalsIgnoreCase("true");
            // Concatenating the Java boolean produces exactly `vx_true_e` or `vx_false_e`.
            rst = "vx_" + val + "_e";
        }
        return rst;
    }

    /**
     * The comparison with `"MAX"` is case-sensitive, so `"max"` falls through to the average
     * pooling constant. Only null produces `"0"`.
     */
    private String getOvxPoolingType(String poolType) {
        String value = "0";
        if (poolType == null) {
            debug("invalid argument\n");
        } else {
            value = poolType.equals("MAX") ? "VX_CONVOLUTIONAL_NETWORK_POOLING_MAX" : "VX_CONVOLUTIONAL_NETWORK_POOLING_AVG";
        }
        return value;
    }

    /**
     * A null type is logged and yields `"0"`. Otherwise only the exact string
     * `"NORM_SAME_CHANNEL"` maps to the same-map constant, and every other string maps to
     * across-maps.
     */
    private String getOvxNormType(String normType) {
        String value = "0";
        if (normType == null) {
            debug("invalid argument\n");
        } else {
            value = normType.equals("NORM_SAME_CHANNEL") ? "VX_CONVOLUTIONAL_NETWORK_NORM_SAME_MAP" : "VX_CONVOLUTIONAL_NETWORK_NORM_ACROSS_MAPS";
        }
        return value;
    }

    /**
     * Renders any argument value as C text with `toString`. A null value is logged and becomes the
     * C token `NULL` rather than Java's `"null"`.
     */
    private String getOvxValue(Object val) {
        String rst = "NULL";
        if (val == null) {
            debug("invalid value\n");
        } else {
            rst = val.toString();
        }
        return rst;
    }

}
