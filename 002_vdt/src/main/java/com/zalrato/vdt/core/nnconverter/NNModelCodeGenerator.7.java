/*
 * Turns parsed neural-network layer calls into C source, one private generator per layer kind,
 * each filling the node_info slot numbered by lastLayerId. Every generator follows the same path:
 * it reads argument values from the call and renames each output tensor to the C expression for
 * its field in that slot. It then emits setup code through generatePreface or generateNodeInfo and
 * prints field assignments with printNetC. Static array initialisers go through printNetD instead.
 * Each generator ends with a vxcCreate call and a status check, so all fields are assigned in the
 * generated C before the create call reads them.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

/**
 * Walks the layer tree as an NNASTVisitor and serves as an INNModelGenerator; the shown per-layer
 * methods are private helpers that take the call and its slot number.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator {
    /**
     * Emits a softmax layer; for lastLayerId 5 the output becomes the expression ((softmax_info_t
     * *)node_info[5])->output.
     */
    private void generateSoftmaxInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        // The input tensor's value is the C expression stored on it, such as one set by an earlier
        // generator's setValue; it is printed verbatim as the right-hand side of the input
        // assignment.
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((softmax_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        // The rename happens before generatePreface and generateTensorFormat receive
        // tensor_output, and any later reader of this tensor object will see the new expression
        // instead of the old value.
        tensor_output.setValue(outputName);

        // The boolean is emitted as the enum literal vx_true_e or vx_false_e, never as a Java true
        // or false.
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "softmax_info_t");

        printNetC("    ((softmax_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((softmax_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        generateTensorFormat(tensor_output, lastLayerId, "softmax_info_t",
                "output_format");
        printNetC("    ((softmax_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        // The create call comes after every field assignment, because it receives the whole
        // node_info entry in one call.
        printNetC("    status = vxcCreateSoftmaxLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }
    
    /**
     * Same layout as the softmax generator, plus a stride argument, using reorg_info_t and
     * vxcCreateReorgLayer.
     */
    private void generateReorgInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((reorg_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        // Stride is printed through %s, so its string form goes into the C assignment unchanged; a
        // missing argument would print as null.
        Object stride = call.getArgumentValue("stride");
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "reorg_info_t");

        printNetC("    ((reorg_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((reorg_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        printNetC("    ((reorg_info_t *)node_info[%d])->stride = %s;\n", lastLayerId, stride);
        generateTensorFormat(tensor_output, lastLayerId, "reorg_info_t", "output_format");
        printNetC("    ((reorg_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateReorgLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }
    
    /**
     * Emits a pass-through layer with only graph, input, output format and output flag set; the
     * switch and merge generators also rely on it.
     */
    private void generateIdentityInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((identity_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "identity_info_t");

        printNetC("    ((identity_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((identity_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        generateTensorFormat(tensor_output, lastLayerId, "identity_info_t", "output_format");
        printNetC("    ((identity_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateIdentityLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }
    
    private void generateSwitchInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        // Produces exactly the identity layer code, so a switch call must supply input and output
        // arguments under those names, and its fields are written through identity_info_t.
        generateIdentityInit(call, lastLayerId);
    }
    
    private void generateMergeInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        // Like the switch generator, a merge call is emitted as an identity layer and reads only
        // its input and output arguments.
        generateIdentityInit(call, lastLayerId);
    }

    /**
     * Same steps as the identity generator but with pack_info_t and vxcCreatePackNode; only the
     * single argument named input is read.
     */
    private void generatePackInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {

        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((pack_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        generatePreface(call, lastLayerId, tensor_output, "pack_info_t");

        printNetC("    ((pack_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((pack_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);

        generateTensorFormat(tensor_output, lastLayerId, "pack_info_t", "output_format");
        printNetC("    ((pack_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId, output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreatePackNode(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Handles a layer with a variable number of outputs, addressed by argument position rather
     * than by name.
     */
    private void generateUnpackInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        Object inputName = ((NNTensor) call.getArgumentValue("input")).getValue();
        Object axis = call.getArgumentValue("axis");
        // The num argument must be a String; Integer.decode accepts decimal, 0x hex and
        // leading-zero octal, and throws NumberFormatException on other text.
        String strValue = (String)call.getArgumentValue("num");
        int outputNum = Integer.decode(strValue);
        //assign the name of each output tensor
        for(int index = 0; index < outputNum; ++index){
            String outputName = String.format("((unpack_info_t *)node_info[%d])->output[%d]",
                lastLayerId, index);
            NNTensor tensor_output = (NNTensor) call.getArgumentValue(index + 3);
            tensor_output.setValue(outputName);
        }

        // Only the first output's format is printed below, and argument 3 is read here even when
        // num is 0.
        NNTensor tensor_output = (NNTensor) call.getArgumentValue(3); //just use output[0]

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        // generateNodeInfo is used rather than generatePreface, so no single output tensor is
        // passed into the setup step.
        generateNodeInfo(call, lastLayerId, "unpack_info_t");
        printNetC("    ((unpack_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((unpack_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        printNetC("    ((unpack_info_t *)node_info[%d])->axis = %s;\n", lastLayerId, axis);
        // The number field is printed from the original string while calloc uses the decoded
        // count; for num "0x2" the C gets number = 0x2 and calloc(2, ...).
        printNetC("    ((unpack_info_t *)node_info[%d])->number = %s;\n", lastLayerId, strValue);
        // The output array is allocated in the generated C and checked with VXC_VERIFY_PTR before
        // the create call, so the node receives storage for all outputs.
        printNetC("    ((unpack_info_t *)node_info[%d])->output = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", lastLayerId, outputNum);
        printNetC("    VXC_VERIFY_PTR(((unpack_info_t *)node_info[%d])->output, error);\n", lastLayerId);
        generateTensorFormat(tensor_output, lastLayerId, "unpack_info_t", "output_format");
        printNetC("    ((unpack_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateUnpackNode(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a tensor reverse layer whose axis list becomes a static C array copied into the node
     * info.
     */
    private void generateReverseInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((tensor_reverse_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        // The axis argument must already be an int[]; any other type fails this cast with
        // ClassCastException.
        int[] axis = (int[])call.getArgumentValue("axis");
        generatePreface(call, lastLayerId, tensor_output, "tensor_reverse_info_t");

        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        
        StringBuilder nBuilder = new StringBuilder();
        String datatype = "vx_int32";
        int len = axis.length;
        int index = 0;
        // Joins the axes with commas, so {1, 2} becomes "1, 2"; an empty array leaves the builder
        // empty.
        if(axis.length > 0){
            nBuilder.append(axis[0]);
            for(int i = 1; i < axis.length; ++i){
                nBuilder.append(", ").append(axis[i]);
            }
        }
        
        // index is 0 on its only use here, so for call name rev and id 7 the array is named
        // rev_7_0_init.
        String memValueName = String.format("%s_%d_%d_init", 
                call.getName(), lastLayerId, index++);
        // With the example above this prints static vx_int32 rev_7_0_init[2] = { 1, 2 }; it goes
        // through printNetD while the memcpy that uses it goes through printNetC.
        printNetD("static %s %s[%d] = { %s };\n", datatype, memValueName, len, nBuilder);
        // Copies len elements of vx_int32, so the axis field in the generated struct must hold at
        // least len entries.
        printNetC("    memcpy(((tensor_reverse_info_t *)node_info[%d])->axis, %s, %d * sizeof(%s));\n", lastLayerId, memValueName, len, datatype);
        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->num_of_axis = %s;\n", lastLayerId, len);
        generateTensorFormat(tensor_output, lastLayerId, "tensor_reverse_info_t",
                "output_format");
        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateReverseNode(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a reduce-sum layer whose axes come from an int[] argument; any other axis type ends in
     * an exception.
     */
    private void generateReduceSumInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();
        final String nodeName = "reduce_sum_info_t";

        String outputName = "((reduce_sum_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String keep_dims = (String) call.getArgumentValue("keep_dims");
        // keep_dims arrives as a string and is passed through getOvxBoolValue before being printed
        // into the C assignment.
        keep_dims = getOvxBoolValue(keep_dims);
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        
        int len = 0;
        StringBuilder nBuilder = new StringBuilder();
        // The axis array is declared as vx_uint32 here, while the reverse generator uses vx_int32
        // for its axes.
        String datatype = "vx_uint32";
        int index = 0;
        Object array = call.getArgumentValue("axis");
        // Only the int[] form is accepted; all emission for this layer happens inside this branch,
        // which returns early.
        if(array instanceof int[]){
            len = ((int[])array).length;
            int[] arr = (int[])array;
            if(arr.length > 0){
                nBuilder.append(arr[0]);
                for(int i = 1; i < len; ++i){
                    nBuilder.append(", ").append(arr[i]);
                }
            }
            String memValueName = String.format("%s_%d_%d_init", 
                call.getName(), lastLayerId, index++);
            // For call name rs, id 4 and axes {1, 2} this prints static vx_uint32 rs_4_0_init[2] =
            // { 1, 2 }; before the preface is emitted.
            printNetD("static %s %s[%d] = { %s };\n", datatype, memValueName, len, nBuilder);

            generatePreface(call, lastLayerId, tensor_output, "reduce_sum_info_t");

            printNetC("    ((%s *)node_info[%d])->graph = graph;\n", nodeName, lastLayerId);
            printNetC("    ((%s *)node_info[%d])->input = %s;\n", nodeName, lastLayerId, inputName);
            // axis_size is assigned the same count that the next line's memcpy uses, so the two
            // always agree.
            printNetC("    ((%s *)node_info[%d])->axis_size = %s;\n", nodeName, lastLayerId, len);
            printNetC("    memcpy(((%s *)node_info[%d])->axis, %s, %d * sizeof(%s));\n", nodeName, lastLayerId, memValueName, len, datatype);
            printNetC("    ((%s *)node_info[%d])->keep_dims = %s;\n", nodeName, lastLayerId, keep_dims);
            generateTensorFormat(tensor_output, lastLayerId, nodeName, "output_format");
            printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", nodeName, lastLayerId, output_layer_flag);
            printNetC("\n");
            printNetC("    status = vxcCreateReduceSumLayer(node_info[%d]);\n", lastLayerId);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
            return;
        }
        // A null axis fails here with NullPointerException from toString instead of reaching the
        // format exception.
        len = array.toString().split(" +").length;
        nBuilder.append(array.toString().replaceAll(" +", ", "));
        // Every axis value that is not an int[], such as a space-separated string, ends in this
        // exception naming the call id. By then the output tensor has already been renamed, but
        // this method has printed nothing.
        String message = String.format("%s: argument type should be 'shape' instead of 'string'",
                                call.getId());
        throw new NNDOMFormatException(message);
    }
    
    /**
     * Mirrors the reduce-sum generator with reduce_mean_info_t and vxcCreateReduceMeanLayer; only
     * the order of the memcpy and axis_size lines differs.
     */
    private void generateReduceMeanInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();
        final String nodeName = "reduce_mean_info_t";

        String outputName = "((reduce_mean_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String keep_dims = (String) call.getArgumentValue("keep_dims");
        keep_dims = getOvxBoolValue(keep_dims);
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        
        int len = 0;
        StringBuilder nBuilder = new StringBuilder();
        String datatype = "vx_uint32";
        int index = 0;
        Object array = call.getArgumentValue("axis");
        // As in reduce-sum, only an int[] axis produces code; the string branch below always
        // throws.
        if(array instanceof int[]){
            len = ((int[])array).length;
            int[] arr = (int[])array;
            if(arr.length > 0){
                nBuilder.append(arr[0]);
                for(int i = 1; i < len; ++i){
                    nBuilder.append(", ").append(arr[i]);
                }
            }
            String memValueName = String.format("%s_%d_%d_init", 
                call.getName(), lastLayerId, index++);
            // Declares the static axis initialiser through printNetD, named from the call name,
            // slot number and index 0.
            printNetD("static %s %s[%d] = { %s };\n", datatype, memValueName, len, nBuilder);

            generatePreface(call, lastLayerId, tensor_output, "reduce_mean_info_t");

            printNetC("    ((%s *)node_info[%d])->graph = graph;\n", nodeName, lastLayerId);
            printNetC("    ((%s *)node_info[%d])->input = %s;\n", nodeName, lastLayerId, inputName);
            printNetC("    memcpy(((%s *)node_info[%d])->axis, %s, %d * sizeof(%s));\n", nodeName, lastLayerId, memValueName, len, datatype);
            printNetC("    ((%s *)node_info[%d])->axis_size = %s;\n", nodeName, lastLayerId, len);
            printNetC("    ((%s *)node_info[%d])->keep_dims = %s;\n", nodeName, lastLayerId, keep_dims);
            generateTensorFormat(tensor_output, lastLayerId, nodeName, "output_format");
            printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", nodeName, lastLayerId, output_layer_flag);
            printNetC("\n");
            printNetC("    status = vxcCreateReduceMeanLayer(node_info[%d]);\n", lastLayerId);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
            return;
        }
        // A null axis raises NullPointerException here before the format exception can be built.
        len = array.toString().split(" +").length;
        nBuilder.append(array.toString().replaceAll(" +", ", "));
        String message = String.format("%s: argument type should be 'shape' instead of 'string'",
                                call.getId());
        throw new NNDOMFormatException(message);
    }
    
    /**
     * Emits a proposal layer with two inputs, score and bbox, and two outputs, roi_output and
     * score_output, each renamed to its own field in the same slot.
     */
    private void generateProposalInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputScoreName = ((NNTensor) call.getArgumentValue("score"))
                .getValue();
        Object inputBboxName = ((NNTensor) call.getArgumentValue("bbox"))
                .getValue();

        String roiOutputName = "((proposal_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "roi_output";
        NNTensor tensor_roiOutput = (NNTensor) call.getArgumentValue("roi_output");
        // Both outputs must be renamed before the format lines below, because each is passed to
        // generateTensorFormat separately.
        tensor_roiOutput.setValue(roiOutputName);

        String scoreOutputName = "((proposal_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "score_output";
        NNTensor tensor_scoreOutput = (NNTensor) call.getArgumentValue("score_output");
        tensor_scoreOutput.setValue(scoreOutputName);

        Object feature_stride = call.getArgumentValue("feature_stride");
        Object base_size = call.getArgumentValue("base_size");
        Object min_size = call.getArgumentValue("min_size");
        Object pre_nms_topn = call.getArgumentValue("pre_nms_topn");
        Object post_nms_topn = call.getArgumentValue("post_nms_topn");
        Object nms_threshold = call.getArgumentValue("nms_threshold");
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        // Uses generateNodeInfo rather than generatePreface, since this layer has two outputs and
        // no single tensor to pass.
        generateNodeInfo(call, lastLayerId, "proposal_info_t");

        printNetC("    ((proposal_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((proposal_info_t *)node_info[%d])->score = %s;\n", lastLayerId, inputScoreName);
        printNetC("    ((proposal_info_t *)node_info[%d])->bbox = %s;\n", lastLayerId, inputBboxName);
        // The ratio, scale and image_info arguments are handled by generateTensorInfoforTensor;
        // image_info is written to the field img_info_data, not to a field of the same name.
        generateTensorInfoforTensor(call, lastLayerId, "ratio",
                "proposal_info_t", "ratio");
        generateTensorInfoforTensor(call, lastLayerId, "scale",
                "proposal_info_t", "scale");
        generateTensorInfoforTensor(call, lastLayerId, "image_info",
                "proposal_info_t", "img_info_data");
        // The numeric settings are printed through %s, so each argument's string form appears
        // verbatim in the C assignment.
        printNetC("    ((proposal_info_t *)node_info[%d])->feature_stride = %s;\n", lastLayerId,
                feature_stride);
        printNetC("    ((proposal_info_t *)node_info[%d])->base_size = %s;\n", lastLayerId,
                base_size);
        printNetC("    ((proposal_info_t *)node_info[%d])->min_size = %s;\n", lastLayerId, min_size);
        printNetC("    ((proposal_info_t *)node_info[%d])->pre_nms_topn = %s;\n", lastLayerId,
                pre_nms_topn);
        printNetC("    ((proposal_info_t *)node_info[%d])->post_nms_topn = %s;\n", lastLayerId,
                post_nms_topn);
        printNetC("    ((proposal_info_t *)node_info[%d])->nms_threshold = %s;\n", lastLayerId,
                nms_threshold);
        // The two outputs get separate format fields, roi_format and score_format, in the same
        // node info entry.
        generateTensorFormat(tensor_roiOutput, lastLayerId, "proposal_info_t",
                "roi_format");
        generateTensorFormat(tensor_scoreOutput, lastLayerId, "proposal_info_t",
                "score_format");
        printNetC("    ((proposal_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateProposalLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits an LSTM layer with optional side inputs, a fixed set of weight and bias tensors, and
     * converted enum settings.
     */
    private void generateLSTMInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        Object inputName = ((NNTensor) call.getArgumentValue("input")).getValue();
        NNTensor staticInput = (NNTensor) call.getArgumentValue("static_input");
        // static_input is optional: if the argument is absent or has no value, the C literal NULL
        // is printed instead of a tensor expression.
        Object staticInputName = (staticInput != null && staticInput.getValue() != null) ? staticInput.getValue() : "NULL";
        NNTensor cont = (NNTensor) call.getArgumentValue("cont");
        // cont follows the same rule, so a missing sequence-continuation tensor becomes NULL in
        // the generated assignment.
        Object contName = (cont != null && cont.getValue() != null) ? cont.getValue() : "NULL";

        String outputName = "((lstm_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        // Seventeen argument names, each also used as the field name it is written to in
        // lstm_info_t.
        final String node_inputs[] = { "weight_ii", "weight_if", "weight_ic", "weight_io",
                "weight_ri", "weight_rf", "weight_rc", "weight_ro", "weight_ci", "weight_cf",
                "weight_co", "bias_i", "bias_f", "bias_c", "bias_o", "weight_p", "bias_p" };

        Object output_num = call.getArgumentValue("output_num");
        // The activation string is mapped by getOvxActivationType, and the lstm_layer_type string
        // by getOvxLstmType, before either is printed.
        String ovx_activation_type = getOvxActivationType(
                (String) call.getArgumentValue("activation"));
        Object forget_bias = call.getArgumentValue("forget_bias");
        Object cell_clip = call.getArgumentValue("cell_clip");
        Object proj_clip = call.getArgumentValue("proj_clip");
        String ovx_lstm_layer_type = getOvxLstmType(
                (String) call.getArgumentValue("lstm_layer_type"));

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "lstm_info_t");

        printNetC("    ((lstm_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((lstm_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        printNetC("    ((lstm_info_t *)node_info[%d])->static_input = %s;\n", lastLayerId, staticInputName);
        printNetC("    ((lstm_info_t *)node_info[%d])->cont = %s;\n", lastLayerId, contName);

        // Emits one block per weight or bias name in array order, always with the flag true,
        // between the cont assignment and the scalar settings.
        for (String node_input : node_inputs) {
            generateCodeForTensor(lastLayerId, call, node_input,
                    "lstm_info_t", node_input, true);
        }
        printNetC("    ((lstm_info_t *)node_info[%d])->output_num = %s;\n", lastLayerId,
                output_num);
        printNetC("    ((lstm_info_t *)node_info[%d])->activation = %s;\n", lastLayerId,
                ovx_activation_type);
        printNetC("    ((lstm_info_t *)node_info[%d])->forget_bias = %s;\n", lastLayerId,
                forget_bias);
        printNetC("    ((lstm_info_t *)node_info[%d])->cell_clip = %s;\n", lastLayerId,
                cell_clip);
        printNetC("    ((lstm_info_t *)node_info[%d])->proj_clip = %s;\n", lastLayerId,
                proj_clip);
        printNetC("    ((lstm_info_t *)node_info[%d])->lstm_layer_type = %s;\n", lastLayerId,
                ovx_lstm_layer_type);
        // The output format is printed after all weights and scalars and before the output flag,
        // then the create call follows.
        generateTensorFormat(tensor_output, lastLayerId, "lstm_info_t",
                "output_format");
        printNetC("    ((lstm_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateLSTMLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }
}
