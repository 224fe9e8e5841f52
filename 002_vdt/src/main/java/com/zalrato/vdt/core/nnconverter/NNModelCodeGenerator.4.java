/*
 * Emits C source that builds a neural network graph one node at a time. Each generate*Init method
 * takes one parsed layer call and its node slot index. It prints assignments into the matching
 * info struct, cast from node_info[index], and ends with that node's create call and a status
 * check. Before printing, each method stores into its output tensor the C expression that names
 * the node's output field, so a later layer that reads the tensor's value gets a ready C
 * reference. The optConcat and convertData flags switch concatenation and fused convolution
 * between alternative code shapes, and small helpers map policy strings onto OpenVX enum names.
 */
package com.zalrato.vdt.core.nnconverter;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

/**
 * The shown methods are private helpers, each handed a layer call already chosen by the caller.
 * Executable lines go out through printNetC and static data through printNetD.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator
{
    /**
     * When set, the fused convolution path packs weight and bias into one weight_bias parameter
     * built from both tensors instead of emitting them as separate tensor fields.
     */
    private boolean convertData;
    /**
     * When set, concatenation emits a single-input vxcCreateConcatNNode node fed by the root of
     * the output tensor's parent chain, rather than listing each input.
     */
    private boolean optConcat;

    private void generateTensorConcatInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        String outputValue = "((tensor_concat_info_t *)node_info[" + Integer.toString(index) + "])->output";
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        // The C expression for this node's output is stored as the tensor's value, so a layer that
        // later reads this tensor through getValue, as the input code here does, gets that
        // expression.
        outputArg.setValue(outputValue);

        NNTensor concatInputArg = (NNTensor) layer.getArgumentValue("input1");
        // The optimized form ignores input1 and input2 and feeds the node from the root of the
        // output's parent chain. It uses generateNodeInfo instead of generatePreface, so no output
        // tensor is passed to the setup code.
        if (optConcat) {
            Object concatInputValue = getConcatInputTensor(layer).getValue();
            generateNodeInfo(layer, index, "tensor_concat_info_t");
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input1 = %s;\n", index, concatInputValue);
            printNetC("\n");
            printNetC("    status = vxcCreateConcatNNode(node_info[%d]);\n", index);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
        }
        else {
            Object input1Value = concatInputArg.getValue();
            NNTensor input2Arg = (NNTensor) layer.getArgumentValue("input2");
            Object input2Value;
            // A missing input2 is written as the C literal NULL, so a concat given a single input
            // still produces a complete struct assignment.
            if (input2Arg != null) {
                input2Value = input2Arg.getValue();
            }
            else {
                input2Value = "NULL";
            }
            // toString means dimension must be present; a null dimension argument throws here
            // before anything is printed for this node.
            Object dimension = layer.getArgumentValue("dimension").toString();
            boolean isOutputLayer = isOutputLayer(layer);
            String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
            // Every line that follows writes through node_info[index], so the preface is printed
            // before them.
            generatePreface(layer, index, outputArg, "tensor_concat_info_t");

            printNetC("    ((tensor_concat_info_t *)node_info[%d])->graph = graph;\n", index);
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input1 = %s;\n", index, input1Value);
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input2 = %s;\n", index, input2Value);
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->dimension = %s;\n", index, dimension);
            generateTensorFormat(outputArg, index, "tensor_concat_info_t", "output_format");
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

            printNetC("\n");
            // The two-input form calls vxcCreateConcatNode, the same creator as the N-input form,
            // while both optimized forms call vxcCreateConcatNNode.
            printNetC("    status = vxcCreateConcatNode(node_info[%d]);\n", index);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
        }
    }

    /**
     * Emits an N-input concat node. The argument count minus two is taken as the number of inputs.
     * For example, five arguments give inputCount 3, and input[0], input[1] and input[2] are
     * written.
     */
    private void generateTensorConcatNInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        // With optConcat the whole layer goes to the single-input form, which returns before any
        // output value or preface is produced here.
        if (optConcat) {
            generateTensorConcatNOptInit(layer, index);
            return;
        }
        Object[] args = layer.getArguments();
        int count = args.length;

        String outputValue = "((tensor_concat_info_t *)node_info[" + Integer.toString(index) + "])->output";
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        Object dimension = layer.getArgumentValue("dimension").toString();
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generatePreface(layer, index, outputArg, "tensor_concat_info_t");

        printNetC("    ((tensor_concat_info_t *)node_info[%d])->graph = graph;\n", index);

        int inputCount = count - 2;

        // The emitted C allocates one vx_tensor slot per input and checks the pointer before any
        // slot is filled.
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, inputCount);
        printNetC("    VXC_VERIFY_PTR(((tensor_concat_info_t *)node_info[%d])->input, error);\n", index);

        NNTensor input1Arg = (NNTensor) layer.getArgumentValue("input1");
        Object input1Value;
        if (input1Arg != null) {
            input1Value = input1Arg.getValue();
        }
        else {
            input1Value = "NULL";
        }
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[%d] = %s;\n", index, 0, input1Value);

        NNTensor input2Arg = (NNTensor) layer.getArgumentValue("input2");
        Object input2Value;
        if (input2Arg != null) {
            input2Value = input2Arg.getValue();
        }
        else {
            input2Value = "NULL";
        }
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[%d] = %s;\n", index, 1, input2Value);

        // Inputs after the first two are read by position: slot i comes from argument i + 2. With
        // inputCount 4 the loop reads arguments 4 and 5 into input[2] and input[3], and a null
        // argument prints NULL.
        for (int i = 2; i < inputCount; i++) {
            NNTensor inputArg = (NNTensor) layer.getArgumentValue(i + 2);
            Object inputValue;
            if (inputArg != null) {
                inputValue = inputArg.getValue();
            }
            else {
                inputValue = "NULL";
            }
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[%d] = %s;\n", index, i, inputValue);
        }
        // number is printed from the same inputCount used for the calloc, so the array length and
        // the count written to the struct always match.
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->number = %s;\n", index, inputCount);
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->dimension = %s;\n", index, dimension);
        generateTensorFormat(outputArg, index, "tensor_concat_info_t", "output_format");
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = vxcCreateConcatNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Single-input concat: the node gets a one-slot input array holding the root tensor of the
     * output's parent chain, and no dimension, format or output-layer fields are printed.
     */
    private void generateTensorConcatNOptInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        NNTensor concatInputTensor = getConcatInputTensor(layer);
        Object concatInputValue = concatInputTensor.getValue();

        String outputValue = "((tensor_concat_info_t *)node_info[" + Integer.toString(index) + "])->output";
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        generatePreface(layer, index, outputArg, "tensor_concat_info_t");
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->graph = graph;\n", index);
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, 1);
        printNetC("    VXC_VERIFY_PTR(((tensor_concat_info_t *)node_info[%d])->input, error);\n", index);
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[0] = %s;\n", index, concatInputValue);
        printNetC("\n");
        printNetC("    status = vxcCreateConcatNNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    // Follows the parent chain of the output tensor up to its root tensor.
    private NNTensor getConcatInputTensor(INNASTFunctionCall call) {
        // The walk stops at the first tensor whose getParent returns null; if the output has no
        // parent, the output tensor itself is returned.
        NNTensor outputArg = (NNTensor)call.getArgumentValue("output");
        NNTensor parent = outputArg;
        NNTensor tmpParent;
        while ((tmpParent = parent.getParent()) != null) {
            parent = tmpParent;
        }
        return parent;
    }

    /**
     * Emits a slice node with several outputs. The argument count minus three is the output count,
     * and outputs sit at positions 3 onward. For example, with five arguments sliceCount is 2, and
     * arguments 3 and 4 become output[0] and output[1].
     */
    private void generateTensorSliceInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        Object[] args = layer.getArguments();
        int count = args.length;

        NNTensor inputArg = (NNTensor) layer.getArgumentValue("input");
        Object inputValue = inputArg.getValue();
        Object axis = layer.getArgumentValue("axis");
        int []slice = (int []) layer.getArgumentValue("slice");
        int sliceCount = count - 3;

        // Each output tensor gets its own array element expression, so a consumer of either output
        // refers to the right slot.
        for (int i = 0; i < sliceCount; i++) {
            String outputArrayValue = String.format("((tensor_slice_info_t *)node_info[%d])->output[%d]", index, i);
            NNTensor outputArrayArg = (NNTensor) layer.getArgumentValue(3 + i);
            outputArrayArg.setValue(outputArrayValue);
        }
        // Only the first output tensor is passed to the format code, so output_format is taken
        // from output[0].
        NNTensor outputArg = (NNTensor) layer.getArgumentValue(3);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generateNodeInfo(layer, index, "tensor_slice_info_t");

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->graph = graph;\n", index);

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->input = %s;\n", index, inputValue);
        printNetC("    ((tensor_slice_info_t *)node_info[%d])->axis = %s;\n", index, axis);
        printNetC("    ((tensor_slice_info_t *)node_info[%d])->number = %s;\n", index, sliceCount);

        // Joins the slice sizes with commas, so {4, 6} becomes 4, 6; an empty array leaves an
        // empty initializer.
        StringBuilder sliceBuilder = new StringBuilder();
        if (slice.length > 0) {
            sliceBuilder.append(slice[0]);
            for (int i = 1; i < slice.length; i++) {
                sliceBuilder.append(", ").append(slice[i]);
            }
        }

        String varType = "vx_int32";
        // The static array name joins the layer name, the node index and a fixed 0. For example,
        // layer s at index 7 gives s_7_0_init.
        String variableName = String.format("%s_%d_%d_init", layer.getName(), index, 0);
        // printNetD writes the initializer as static data, while the calloc and memcpy below go to
        // the code stream and copy it into the node at run time.
        printNetD("static %s %s[%d] = { %s };\n", varType, variableName, slice.length, sliceBuilder);

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->slice = (vx_int32 *)calloc(%d, sizeof(vx_int32));\n", index, sliceCount);
        // The copy length is sliceCount elements of vx_int32, the same count written to number and
        // used for the allocation above.
        printNetC("    memcpy(((tensor_slice_info_t *)node_info[%d])->slice, %s, %d * sizeof(%s));\n", index, variableName, sliceCount, varType);

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->output = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, sliceCount);
        printNetC("    VXC_VERIFY_PTR(((tensor_slice_info_t *)node_info[%d])->output, error);\n", index);
        generateTensorFormat(outputArg, index, "tensor_slice_info_t", "output_format");
        printNetC("    ((tensor_slice_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = vxcCreateSliceNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a split node whose output count comes from the num_splits argument rather than from
     * the argument count.
     */
    private void generateSplitInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        NNTensor inputArg = (NNTensor) layer.getArgumentValue("input");
        Object inputValue = inputArg.getValue();
        Object axis = layer.getArgumentValue("axis");
        String numSplitsStr = (String) layer.getArgumentValue("num_splits");
        // Integer.decode accepts decimal, 0x-prefixed hex and leading-zero octal, so 010 means 8.
        // Non-numeric text throws NumberFormatException.
        int numSplits = Integer.decode(numSplitsStr);

        // Outputs are expected at argument positions 3 through 3 + numSplits - 1; with num_splits
        // 3 these are arguments 3, 4 and 5.
        for (int i = 0; i < numSplits; i++) {
            String outputArrayValue = String.format("((split_info_t *)node_info[%d])->output[%d]", index, i);
            NNTensor outputArrayArg = (NNTensor) layer.getArgumentValue(3 + i);
            outputArrayArg.setValue(outputArrayValue);
        }
        NNTensor outputArg = (NNTensor) layer.getArgumentValue(3);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generateNodeInfo(layer, index, "split_info_t");

        printNetC("    ((split_info_t *)node_info[%d])->graph = graph;\n", index);

        printNetC("    ((split_info_t *)node_info[%d])->input = %s;\n", index, inputValue);
        printNetC("    ((split_info_t *)node_info[%d])->axis = %s;\n", index, axis);
        // number is printed from the original text while calloc uses the decoded count. C reads
        // these literals the same way, so 0x3 gives 3 in both.
        printNetC("    ((split_info_t *)node_info[%d])->number = %s;\n", index, numSplitsStr);
        printNetC("    ((split_info_t *)node_info[%d])->output = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, numSplits);
        printNetC("    VXC_VERIFY_PTR(((split_info_t *)node_info[%d])->output, error);\n", index);

        generateTensorFormat(outputArg, index, "split_info_t", "output_format");
        printNetC("    ((split_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = vxcCreateSplitNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a plain or depthwise convolution layer. The info struct type and the create function
     * are chosen together, so every printed field and the final call refer to the same struct.
     */
    private void generateConvolutionInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        String multiplierStr = (String) layer.getArgumentValue("multiplier");

        String infoType = "convolution_info_t";
        String createFunc = "vxcCreateConvolutionLayer";
        // Only the exact string 0 means ordinary convolution; any other multiplier text, such as 1
        // or 2, picks the depthwise struct and create function. The multiplier argument must be
        // present for the equals call.
        boolean depthwise = !multiplierStr.equals("0");
        if (depthwise) {
            infoType = "depthwise_convolution_info_t";
            createFunc = "vxcCreateDepthwiseConvolutionLayer";
        }

        // The output expression embeds the chosen struct type; a depthwise layer at index 5 gives
        // ((depthwise_convolution_info_t *)node_info[5])->output.
        String outputValue = String.format("((%s *)node_info[%d])->output", infoType, index);
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        Object outputsValue = layer.getArgumentValue("outputs");
        Object kernelSizeXValue = layer.getArgumentValue("kernel_size_x");
        Object kernelSizeYValue = layer.getArgumentValue("kernel_size_y");
        Object kernelStrideXValue = layer.getArgumentValue("kernel_stride_x");
        Object kernelStrideYValue = layer.getArgumentValue("kernel_stride_y");
        Object paddingXValue = layer.getArgumentValue("padding_x");
        Object paddingXRightValue = layer.getArgumentValue("padding_x_right");
        Object paddingYValue = layer.getArgumentValue("padding_y");
        Object paddingYBottomValue = layer.getArgumentValue("padding_y_bottom");
        Object dilationXValue = layer.getArgumentValue("dilation_x");
        Object dilationYValue = layer.getArgumentValue("dilation_y");
        // Depthwise layers always print group 1; the group argument is read only for ordinary
        // convolution.
        Object groupValue = depthwise ? Integer.valueOf(1) : layer.getArgumentValue("group");
        String overflowPolicy = (String) layer.getArgumentValue("overflow_policy");
        String ovxConvertPolicy = getOvxConvertPolicy(overflowPolicy);
        String roundingPolicy = (String) layer.getArgumentValue("rounding_policy");
        String ovxRoundingPolicy = getOvxRoundingPolicy(roundingPolicy);
        String ovxDownScaleSizeRounding = (String) layer.getArgumentValue("downscale_size_rounding");
        // The raw rounding text is replaced by its OpenVX constant, so a missing value ends up as
        // floor rounding.
        ovxDownScaleSizeRounding = getOvxScaleSizeRounding(ovxDownScaleSizeRounding);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generatePreface( layer, index, outputArg, infoType );

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", infoType, index);

        // generateCodeForTensor takes the layer argument name and then the struct field name. The
        // final flag is true for weight and bias and false for input and output.
        generateCodeForTensor( index, layer, "input", infoType, "input", false );

        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", infoType, index, kernelSizeXValue);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", infoType, index, kernelSizeYValue);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", infoType, index, outputsValue);

        generateCodeForTensor( index, layer, "weight", infoType, "weight", true );
        generateCodeForTensor( index, layer, "bias", infoType, "bias", true );

        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", infoType, index, kernelStrideXValue);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", infoType, index, kernelStrideYValue);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", infoType, index, paddingXValue);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", infoType, index, paddingXRightValue);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", infoType, index, paddingYValue);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", infoType, index, paddingYBottomValue);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", infoType, index, dilationXValue);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", infoType, index, dilationYValue);

        // Here the output tensor fills output_info, whereas the fused variant writes output_format
        // through generateTensorFormat.
        generateCodeForTensor( index, layer, "output", infoType, "output_info", false );

        printNetC("    ((%s *)node_info[%d])->group = %s;\n", infoType, index, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", infoType, index, ovxConvertPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", infoType, index, ovxRoundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", infoType, index, ovxDownScaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", infoType, index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = %s(node_info[%d]);\n", createFunc, index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits the same convolution through the fused convolution-relu-pooling struct, with relu and
     * pooling switched off.
     */
    private void generateConvolutionOptInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        String multiplierStr = (String) layer.getArgumentValue("multiplier");

        String infoType = "convolution_relu_pooling_info_t";
        String createFunc = "vxcCreateConvolutionReluPoolingLayer";
        boolean depthwise = !multiplierStr.equals("0");
        if (depthwise) {
            infoType = "depthwise_convolution_relu_pooling_info_t";
            createFunc = "vxcCreateDepthwiseConvolutionReluPoolingLayer";
        }

        String outputValue = String.format("((%s *)node_info[%d])->output", infoType, index);
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        // Weight and bias tensors are fetched up front because the convertData branch passes them
        // together as a pair.
        NNTensor weightsArg = (NNTensor) layer.getArgumentValue("weight");
        NNTensor biasesArg = (NNTensor) layer.getArgumentValue("bias");

        Object outputsValue = layer.getArgumentValue("outputs");
        Object kernelSizeXValue = layer.getArgumentValue("kernel_size_x");
        Object kernelSizeYValue = layer.getArgumentValue("kernel_size_y");
        Object kernelStrideXValue = layer.getArgumentValue("kernel_stride_x");
        Object kernelStrideYValue = layer.getArgumentValue("kernel_stride_y");
        Object paddingXValue = layer.getArgumentValue("padding_x");
        Object paddingXRightValue = layer.getArgumentValue("padding_x_right");
        Object paddingYValue = layer.getArgumentValue("padding_y");
        Object paddingYBottomValue = layer.getArgumentValue("padding_y_bottom");
        Object dilationXValue = layer.getArgumentValue("dilation_x");
        Object dilationYValue = layer.getArgumentValue("dilation_y");
        Object groupValue = depthwise ? Integer.valueOf(1) : layer.getArgumentValue("group");
        String overflowPolicy = (String) layer.getArgumentValue("overflow_policy");
        String ovxConvertPolicy = getOvxConvertPolicy(overflowPolicy);
        String roundingPolicy = (String) layer.getArgumentValue("rounding_policy");
        String ovxRoundingPolicy = getOvxRoundingPolicy(roundingPolicy);
        String ovxDownScaleSizeRounding = (String) layer.getArgumentValue("downscale_size_rounding");
        ovxDownScaleSizeRounding = getOvxScaleSizeRounding(ovxDownScaleSizeRounding);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generatePreface(layer, index, outputArg, infoType);

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", infoType, index);

        generateCodeForTensor( index, layer, "input", infoType, "input", false );

        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", infoType, index, kernelSizeXValue);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", infoType, index, kernelSizeYValue);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", infoType, index, outputsValue);

        // With convertData, weight and bias go into one weight_bias field built from both tensors
        // in that order. Otherwise each is emitted as its own field, as in the plain path.
        if (convertData) {
            generateCodeForWeightsBiasesParameterFromTensors(index,
                    infoType, "weight_bias", new NNTensor[] { weightsArg, biasesArg });
        } else {
            generateCodeForTensor( index, layer, "weight", infoType, "weight", true );
            generateCodeForTensor( index, layer, "bias", infoType, "bias", true );
        }

        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", infoType, index, kernelStrideXValue);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", infoType, index, kernelStrideYValue);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", infoType, index, paddingXValue);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", infoType, index, paddingXRightValue);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", infoType, index, paddingYValue);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", infoType, index, paddingYBottomValue);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", infoType, index, dilationXValue);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", infoType, index, dilationYValue);

        generateTensorFormat(outputArg, index, infoType, "output_format");

        // has_relu false, together with a zero pool type and zero pool sizes, makes the fused node
        // act as a bare convolution.
        printNetC("    ((%s *)node_info[%d])->has_relu = vx_false_e;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->pool_type = 0;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->pool_size_x = 0;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->pool_size_y = 0;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->group = %s;\n", infoType, index, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", infoType, index, ovxConvertPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", infoType, index, ovxRoundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", infoType, index, ovxDownScaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", infoType, index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = %s(node_info[%d]);\n", createFunc, index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Maps a padding keyword to its NN_PADDING_ name. SAME gives NN_PADDING_SAME, while any other
     * value, including lowercase same, falls back to NN_PADDING_VALID; padding must be non-null,
     * since equals is called on it.
     */
    private Object getOvxPaddingType(Object padding) {
        if (padding.equals("SAME") || padding.equals("VALID")) {
            return "NN_PADDING_" + padding.toString();
        }
        return "NN_PADDING_VALID";
    }

    /**
     * A missing value, and anything other than exactly CEILING, maps to the floor rounding
     * constant.
     */
    private String getOvxScaleSizeRounding(String ovxScaleSizeRounding) {
        if (ovxScaleSizeRounding == null) {
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        }
        if (ovxScaleSizeRounding.equals("CEILING")) {
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_CEILING";
        }
        else { // FLOOR
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        }
    }

    /**
     * Rounding defaults to toward zero; only the exact text TO_NEAREST_EVEN selects nearest-even
     * rounding.
     */
    private String getOvxRoundingPolicy(String ovxRoundingPolicy) {
        if (ovxRoundingPolicy == null) {
            return "VX_ROUND_POLICY_TO_ZERO";
        }
        if (ovxRoundingPolicy.equals("TO_NEAREST_EVEN")) {
            return "VX_ROUND_POLICY_TO_NEAREST_EVEN";
        }
        else { // TO_ZERO
            return "VX_ROUND_POLICY_TO_ZERO";
        }
    }

}
