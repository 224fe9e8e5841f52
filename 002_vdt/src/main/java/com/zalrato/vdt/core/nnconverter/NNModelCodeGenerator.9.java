/*
 * Generates C source text for a neural-network model by visiting its function calls. For each
 * layer it writes lines that fill fields of a per-layer info struct in node_info[layerId], static
 * initializer arrays for tensor extents and inline data, and create and release calls, plus
 * input-tensor creation in the main program. String helpers turn model attribute strings (pad
 * mode, resize type, pooling rounding, activation) into VX_ enum names, falling back to a default
 * when the string is null or not recognised. The *Exit methods emit only the matching release
 * call, and the *Decl methods splice node source and header files into the output at most once
 * each, tracked in nodeDefined.
 */
package com.zalrato.vdt.core.nnconverter;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;
import java.util.HashSet;

/**
 * Every helper is private and keyed by the layerId that indexes node_info in the emitted C. Text
 * is written through the printNetC, printNetD, printMainC, printNodeC and printNodeH calls.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator
{
    // Instance fields
    private String fModelName;

    /**
     * Carry the blob counter between generateTensorInfoforTensor calls. While the layerId stays
     * the same, numbering continues from lastBlobId, so several tensors of one layer never emit
     * the same static array name.
     */
    private int lastLayerId, lastBlobId;
    /**
     * Names of node files already appended to the output. registerFunction and
     * isFunctionRegistered use it to keep each file from being spliced in twice.
     */
    private HashSet<String> nodeDefined;
    /**
     * When set, both concat release paths emit vxcReleaseConcatNNode instead of
     * vxcReleaseConcatNode.
     */
    private boolean optConcat;
    /**
     * Gates whether generateInputExit writes input-tensor creation code through printMainC at all.
     */
    private boolean referenceMain;
    /**
     * Changes only the shape of the emitted input-creation lines: eight-space indent and an error
     * label when true, four-space indent and an exit label when false.
     */
    private boolean toQuantize = false;

    private String getPadMode(String padModeStr)
    {
        // A null mode gives the constant-padding default. Matching is case-insensitive, and any
        // unrecognised string also falls back to VX_PAD_CONSTANT, so for example "reflect" and
        // "REFLECT" both give VX_PAD_MIRROR_REFLECT.
        if (padModeStr == null)
            return "VX_PAD_CONSTANT";
        
        String padMode = "VX_PAD_CONSTANT";
        if (padModeStr.equalsIgnoreCase("CONSTANT"))
            padMode = "VX_PAD_CONSTANT";
        else if (padModeStr.equalsIgnoreCase("REPLICATE"))
            padMode = "VX_PAD_REPLICATE";
        else if (padModeStr.equalsIgnoreCase("SYMMETRIC"))
            padMode = "VX_PAD_MIRROR_SYMMETRIC";
        else if (padModeStr.equalsIgnoreCase("REFLECT"))
            padMode = "VX_PAD_MIRROR_REFLECT";

        return padMode;
    }
    
    private String getOvxImageResizeType(String type)
    {
        // Case-insensitive mapping, with null or anything other than bilinear or area giving
        // nearest neighbour.
        if (type == null)
            return "VX_INTERPOLATION_NEAREST_NEIGHBOR";
        
        String resizeType = "VX_INTERPOLATION_NEAREST_NEIGHBOR";
        if (type.equalsIgnoreCase("bilinear"))
            resizeType = "VX_INTERPOLATION_BILINEAR";
        else if (type.equalsIgnoreCase("area"))
            resizeType = "VX_INTERPOLATION_AREA";
        
        return resizeType;
    }
    
    private String getOvxPoolRoundType(String roundType)
    {
        if (roundType == null)
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        
        String poolRoundType = "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        // Both "ceil" and "ceiling", in any case, select ceiling rounding. Every other value,
        // including null, floors.
        if (roundType.equalsIgnoreCase("ceil")||
            roundType.equalsIgnoreCase("CEILING"))
            poolRoundType = "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_CEILING";

        return poolRoundType;
    }
    
    private String getOvxActivationType(String activationType)
    {
        if (activationType == null)
            return "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_NONE";
        
        String actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_NONE";
        // Unlike the other mappers, this one compares with case-sensitive equals. A lower-case
        // "relu" therefore matches nothing and yields ACTIVATION_NONE, the same result as null or
        // an unknown name.
        if (activationType.equals("LOGISTIC"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LOGISTIC";
        else if (activationType.equals("TAN"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_HYPERBOLIC_TAN";
        else if (activationType.equals("RELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU";
        else if (activationType.equals("BRELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_BRELU";
        else if (activationType.equals("SOFTRELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SOFTRELU";
        else if (activationType.equals("ABS"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_ABS";
        else if (activationType.equals("SQUARE"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQUARE";
        else if (activationType.equals("SQRT"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQRT";
        else if (activationType.equals("LINEAR"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LINEAR";
        else if (activationType.equals("LEAKYRELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU";
        else if (activationType.equals("RELU6"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU6";
        else if (activationType.equals("RELU1"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU1";
        else if (activationType.equals("RSQRT"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RSQRT";
        else if (activationType.equals("LEAKYRELU_MAX_POOLING"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU_MAX_POOLING";
        else if (activationType.equals("NONE"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_NONE";
        
        return actType;
    }
    
    private String getOvxLstmType(String activationType)
    {
        if (activationType == null)
            return "0";
        
        String actType = "0";
        
        return actType;
    }
    
    private void generateTensorInfoforTensor(INNASTFunctionCall call,
            int layerId, String fieldName, String structType, String tensorName)
    {
        // Writes one tensor's description into the tensorName member of the layer's struct. It
        // emits the dimension count, a memcpy of a static vx_int32 extent array, and then either a
        // static inline data array or the tensor's offset and size.
        NNTensor tensor = (NNTensor)call.getArgumentValue(fieldName);
        // tensors with flag bit 2 set get no info
        if ((tensor.getFlag() & 2) != 0)
            return;

        // blob numbering restarts for each new layer
        int blobId = this.lastLayerId != layerId ? 0 : this.lastBlobId;

        // The format goes to the nested member tensorName + ".format", for example
        // "weights.format".
        generateTensorFormat(tensor, layerId, structType, tensorName + ".format");
        
        int[] dims = tensor.getExtend();
        int dimCount = dims.length;
        StringBuilder sb = new StringBuilder();
        if (dimCount > 0)
        {
            // Joins the extents with ", " for the C initializer. For example, {1, 3, 224, 224}
            // becomes "1, 3, 224, 224" and num_of_dim 4, and the memcpy copies 4 *
            // sizeof(vx_int32) bytes.
            sb.append(dims[0]);
            for (int d = 1; d < dimCount; d++)
                sb.append(", ").append(dims[d]);
        }

        String extDataType = "vx_int32";
        String callName = call.getName();
        // A leading '*' is dropped from the call name so that it can form part of a C identifier.
        // With "*Conv", layer 3 and blobId 0, the extent array is named Conv_3_0_init.
        if (callName.startsWith("*"))
            callName = callName.substring(1);
        // blobId is post-incremented, so the next array of this call (or of the next call on the
        // same layer) takes the following number.
        String initName = String.format("%s_%d_%d_init", callName, layerId, blobId++);

        printNetD("static %s %s[%d] = { %s };\n", extDataType, initName, dimCount, sb);
        printNetC("    ((%s *)node_info[%d])->%s.num_of_dim = %s;\n",
                structType, layerId, tensorName, dimCount);
        printNetC("    memcpy(((%s *)node_info[%d])->%s.extend, %s, %d * sizeof(%s));\n",
                structType, layerId, tensorName, initName, dimCount, extDataType);

        // generate data blobs or offset/size
        if ((tensor.getFlag() & 1) != 0)
        {
            Number[] data = (Number[])tensor.getInlineValue(1);
            int itemCount = data.length;
            sb.setLength(0);
            if (itemCount > 0)
            {
                sb.append(data[0]);
                for (int d = 1; d < itemCount; d++)
                    sb.append(", ").append(data[d]);
            }

            String dataType = getOvxDataTypeFromFormat(tensor.getFormat());
            // Continuing the earlier example, the data array becomes Conv_3_1_init and blobId ends
            // at 2.
            String dataName = String.format("%s_%d_%d_init", callName, layerId, blobId++);
            printNetD("static %s %s[%d] = { %s };\n", dataType, dataName, itemCount, sb);
            printNetC("    ((%s *)node_info[%d])->%s.data = %s ;\n",
                    structType, layerId, tensorName, dataName);
        }
        else
        {
            String offsetStr = Long.toString(tensor.getOffset());
            String sizeStr = Long.toString(tensor.getSize());
            printNetC("    ((%s *)node_info[%d])->%s.offset = %s;\n", structType, layerId, tensorName, offsetStr);
            printNetC("    ((%s *)node_info[%d])->%s.size = %s;\n", structType, layerId, tensorName, sizeStr);
        }
        
        // Saved only on this path. A tensor skipped by the flag-bit-2 check leaves both counters
        // unchanged.
        this.lastLayerId = layerId;
        this.lastBlobId = blobId;
    }

    private void generateCastInit(INNASTFunctionCall call, int layerId) throws NNDOMFormatException
    {
        // The input tensor's stored value is printed verbatim as the C right-hand side of ->input,
        // so it must already hold a C expression.
        Object input = ((NNTensor) call.getArgumentValue("input")).getValue();
        String output_data_name = "((cast_info_t *)node_info[" +
                Integer.toString(layerId) + "])->output";
        NNTensor tensor = (NNTensor)call.getArgumentValue("output");
        // Replaces the output tensor's value with the C lvalue of this layer's output member. A
        // later getValue() on the same tensor, as done for input here, then yields "((cast_info_t
        // *)node_info[N])->output".
        tensor.setValue(output_data_name);
        // Output layers get vx_true_e in output_layer; all other layers get vx_false_e.
        boolean is_output = isOutputLayer(call);
        String output_flag = "vx_false_e";
        if (is_output)
            output_flag = "vx_true_e";

        generatePreface(call, layerId, tensor, "cast_info_t");
        printNetC("    ((cast_info_t *)node_info[%d])->graph = graph;\n", layerId);
        printNetC("    ((cast_info_t *)node_info[%d])->input = %s;\n", layerId, input);
        generateTensorFormat(tensor, layerId, "cast_info_t", "output_format");
        printNetC("    ((cast_info_t *)node_info[%d])->output_layer = %s;\n", layerId, output_flag);
        printNetC("\n");
        // The create call comes after every field assignment, so it sees the fully populated
        // struct. Its status is checked immediately and jumps to the error label on failure.
        printNetC("    status = vxcCreateCastLayer(node_info[%d]);\n", layerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    private void generateUserExit(INNASTFunctionCall call, int layerId)
    {
        String callName = call.getName();
        // Takes the text after the first '*' as the release suffix: "*Foo" emits vxcReleaseFoo.
        // With no '*', indexOf gives -1 and start becomes 0, so the whole name is used.
        int start = callName.indexOf("*") + "*".length();
        String functionType = callName.substring(start);
        printNetC("    vxcRelease%s(&node_info[%d]);\n", functionType, layerId);
    }
    
    private void generateInputExit(INNASTFunctionCall call, int layerId)
    {
        NNTensor tensor = (NNTensor)call.getArgumentValue("output");
        // Only the number of dimensions is needed here. Shape and format come from the C arrays
        // named <model>_input_<layerId>_shape and _tfi.
        int dimCount = tensor.getExtend().length;
        if (this.referenceMain)
        {
            // With model "MyNet" and layerId 0 the result is mynet_input_0_shape and
            // &mynet_input_0_tfi. layerId also indexes inputs[], so it is used as the input slot
            // number.
            String nodeName = this.fModelName.toLowerCase().concat("_input_");
            printMainC("\n");
            if (this.toQuantize) {
                printMainC("        inputs[%d] = vxcCreateTensorFromData(context, %d, %s%d_shape, &%s%d_tfi, input_data_ptr);\n",
                        layerId, dimCount, nodeName, layerId, nodeName, layerId);
                printMainC("        VXC_VERIFY_PTR(inputs[%d], error);\n", layerId);
            } else {
                printMainC("    inputs[%d] = vxcCreateTensorFromData(context, %d, %s%d_shape, &%s%d_tfi, input_data_ptr);\n",
                        layerId, dimCount, nodeName, layerId, nodeName, layerId);
                printMainC("    VXC_VERIFY_PTR(inputs[%d], exit);\n", layerId);
            }
        }
    }
    
    private void generateOutputExit(INNASTFunctionCall call, int layerId)
    {
    }
    
    private void generateTensorAddExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseAddNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorSubtractExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSubtractNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorMultiplyExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseMultiplyNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorDivideExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseDivideNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorCopyExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseCopyNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorTableLookupExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseTableLookupNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorFlattenExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseFlattenNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorReshapeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReshapeNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorTransposeExit(INNASTFunctionCall call, int layerId)
    {
        // Transpose and permute share the permute release.
        generateTensorPermuteExit(call, layerId);
    }

    private void generateTensorPermuteExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePermuteNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorConcatExit(INNASTFunctionCall call, int layerId)
    {
        // Both concat visitors emit the same release, chosen only by optConcat.
        if (this.optConcat)
            printNetC("    vxcReleaseConcatNNode(&node_info[%d]);\n", layerId);
        else
        printNetC("    vxcReleaseConcatNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorConcatNExit(INNASTFunctionCall call, int layerId)
    {
        if (this.optConcat)
            printNetC("    vxcReleaseConcatNNode(&node_info[%d]);\n", layerId);
        else
        printNetC("    vxcReleaseConcatNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorSliceExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSliceNode(&node_info[%d]);\n", layerId);
    }

    private void generateSplitExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSplitNode(&node_info[%d]);\n", layerId);
    }

    private void generateConvolutionExit(INNASTFunctionCall call, int layerId)
    {
        // The multiplier argument must be a String. Exactly "0" selects the ordinary convolution
        // release; any other value selects the depthwise one.
        boolean dwConv = ((String)call.getArgumentValue("multiplier")).equals("0") ? false : true;
        String layerType = dwConv ? "vxcReleaseDepthwiseConvolutionLayer" : "vxcReleaseConvolutionLayer";
        printNetC("    %s(&node_info[%d]);\n", layerType, layerId);
    }

    private void generateConvolutionOptExit(INNASTFunctionCall call, int layerId)
    {
        // The Opt and Relu variants both chain down to generateConvolutionReluPoolExit, so all
        // three emit the same ReluPooling release.
        generateConvolutionReluExit(call, layerId);
    }

    private void generateConvolutionReluExit(INNASTFunctionCall call, int layerId)
    {
        generateConvolutionReluPoolExit(call, layerId);
    }

    private void generateConvolutionReluPoolExit(INNASTFunctionCall call, int layerId)
    {
        // Uses the same multiplier rule as generateConvolutionExit, here choosing between the
        // depthwise and plain ReluPooling releases.
        boolean dwConv = ((String)call.getArgumentValue("multiplier")).equals("0") ? false : true;
        String layerType = dwConv ? "vxcReleaseDepthwiseConvolutionReluPoolingLayer" : "vxcReleaseConvolutionReluPoolingLayer";
        printNetC("    %s(&node_info[%d]);\n", layerType, layerId);
    }

    private void generateDeconvolutionExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseDeconvolutionLayer(&node_info[%d]);\n", layerId);
    }

    private void generateLeakyReluExit(INNASTFunctionCall call, int layerId)
    {
        // All activation-style layers (leaky ReLU, ReLU, ReLUN, rsqrt, sigmoid, sqrt, square,
        // tanh) share vxcReleaseActivationLayer.
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateReluExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateReluNExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateRsqrtExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSigmodExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSqrtExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSquareExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateTanhExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateLocalResponseNormalizationExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseNormalizationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateBatchNormalizationExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseBatchNormalizationLayer(&node_info[%d]);\n", layerId);
    }

    private void generatePoolingExit(INNASTFunctionCall call, int layerId)
    {
        // Generic, max and average pooling all emit the same pooling release.
        printNetC("    vxcReleasePoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateMaxpoolExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateAvgpoolExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateROIPoolingExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseROIPoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateFullyConnectedExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseFullyConnectedLayer(&node_info[%d]);\n", layerId);
    }

    private void generateFullyConnectedOptExit(INNASTFunctionCall call, int layerId)
    {
        // FullyConnectedOpt reuses the FullyConnectedRelu release rather than the plain
        // fully-connected one.
        generateFullyConnectedReluExit(call, layerId);
    }

    private void generateFullyConnectedReluExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseFullyConnectedReluLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSoftmaxExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSoftmaxLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateReorgExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReorgLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateIdentityExit(INNASTFunctionCall call, int layerId)
    {
        // Identity, switch and merge layers all release through vxcReleaseIdentityLayer.
        printNetC("    vxcReleaseIdentityLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSwitchExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseIdentityLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateMergeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseIdentityLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generatePackExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePackNode(&node_info[%d]);\n", layerId);
    }
    
    private void generateUnpackExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseUnpackNode(&node_info[%d]);\n", layerId);
    }
    
    private void generateReverseExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReverseNode(&node_info[%d]);\n", layerId);
    }
    
    private void generateReduceSumExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReduceSumLayer(&node_info[%d]);\n", layerId);
    }

    private void generateReduceMeanExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReduceMeanLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateProposalExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseProposalLayer(&node_info[%d]);\n", layerId);
    }    
    
    private void generateLSTMExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseLSTMLayer(&node_info[%d]);\n", layerId);
    }    

    private void generateLSTMCellExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseLSTMCellLayer(&node_info[%d]);\n", layerId);
    }    
    
    private void generatePReluExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePReluLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateImageResizeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseImageResizeLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateArgMaxExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseArgMaxLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generatePoolArgMaxExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePoolArgMaxLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateUpSampleExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseUpsampleLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateMacExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseMacLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateInstanceNormalizeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseInstanceNormalizationLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateL2NormalizeScaleExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseL2NormalizationScaleLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateSlice2Exit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSlice2Layer(&node_info[%d]);\n", layerId);
    }
    
    private void generateVariableExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseVariableLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generatePadExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePadLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateCastExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseCastLayer(&node_info[%d]);\n", layerId);
    }

    private boolean isFunctionRegistered(String fileName)
    {
        // Membership is exact string equality on the file name passed in.
        return this.nodeDefined.contains(fileName);
    }
    
    private boolean registerFunction(String fileName)
    {
        // Returns false when the name is already present, because HashSet.add does not insert
        // duplicates.
        return this.nodeDefined.add(fileName);
    }
    
    private void deregisterFunction(String fileName)
    {
        // A null name clears every registration, so all node files may be appended again. A
        // non-null name removes only that entry, and removing an absent name does nothing.
        if (fileName == null)
            this.nodeDefined.clear();
        else
            this.nodeDefined.remove(fileName);
    }
    
    private void generateSoftmaxDecl(INNASTFunctionCall call)
    {
        String cNodeName = "vxc_cnn_node_softmax.c";
        String hNodeName = "vxc_cnn_node_softmax.h";
        // Softmax and reorg delegate the once-only splice of their .c and .h files to
        // generateGenericDecl.
        generateGenericDecl(cNodeName, hNodeName);
    }

    private void generateReorgDecl(INNASTFunctionCall call)
    {
        String cNodeName = "vxc_cnn_node_reorg.c";
        String hNodeName = "vxc_cnn_node_reorg.h";
        generateGenericDecl(cNodeName, hNodeName);
    }
    
    private void generateIdentityDecl(INNASTFunctionCall call)
    {
        String cNodeName = "vxc_cnn_node_identity.c";
        String hNodeName = "vxc_cnn_node_identity.h";
        // Only the .c name is registered, and that single entry guards both appends. A second
        // identity layer in the same model therefore adds neither file again.
        if (isFunctionRegistered(cNodeName))
            return;
        
        // A blank line separates each spliced file from whatever text came before it.
        printNodeC("\n");
        appendFileIntoNodeC(cNodeName);
        printNodeH("\n");
        appendFileIntoNodeH(hNodeName);
        
        // Registration comes after both appends, so the guard applies only once the files have
        // been written.
        registerFunction(cNodeName);
    }
}
