/*
 * Expands a Torch-style LSTM call in the network AST into a chain of single-layer,
 * single-direction LSTM calls, with permute, reverse and concat calls placed around them, and then
 * fixes the tensor shapes of each new call. processLSTMNode reads the layer count and flags from
 * the original call. It slices the initial hidden and cell states and the packed weight arguments,
 * builds the new calls, and rewires predecessor and successor edges and argument references so
 * that the last layer's output reaches the original call's consumers. Each new call then goes
 * through a normalize helper. That helper first runs normalizeTensorShapes, which turns constants
 * into tensors and reverses shapes, and then derives the output extent from the input extent and
 * output_num.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;

import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Adds LSTM-specific rewriting on top of the inherited normalizer; createNNASTLSTM,
 * createNNASTPermute, createNNASTReverse, createNNASTConcat, insertFunctionCall, removeStatement,
 * split2DTensor and the other normalize helpers used here all come from the superclass chain.
 */
public class NNTorchAPINormalizer extends NNAPINormalizer {

        /**
         * Replaces lstmCall with numLayers layers of new calls. oldLstmCall always holds the tail
         * of the chain built so far: it starts as the original call, and each layer after the
         * first attaches to it. The original call's successors are moved onto the final tail only
         * after the last layer.
         */
        private boolean processLSTMNode(INNASTFunctionCall lstmCall) {
        INNASTFunctionCall batchSizeCall = null;
        INNASTFunctionCall reverseCall1 = null;
        INNASTFunctionCall reverseCall2 = null;
        INNASTFunctionCall outPermuteCall = null;
        INNASTFunctionCall permuteCall2 = null;
        INNASTArgumentExpression paramsCall1, paramsCall2;
        INNASTFunctionCall lstmCall1 = lstmCall;
        INNASTFunctionCall lstmCall2 = null;
        INNASTFunctionCall oldLstmCall = lstmCall;
        INNASTFunctionCall concatCall = null;
        // Permutation order passed to every permute call; it swaps the first two axes, so the same
        // order converts the input in and converts the output back out again.
        int[] index = { 1, 0, 2 };
        int i, j, numLayers, index_weight_matrices;
        boolean hasBias, batchFirst, bidirectional;
        // Names given to the four gate slices of the input weights, recurrent weights and biases;
        // position j in each array pairs with slice j produced by split2DTensor.
        String[] paramsName1 = new String[] { "weight_ii", "weight_if",
                "weight_ic", "weight_io" };
        String[] paramsName2 = new String[] { "weight_ri", "weight_rf",
                "weight_rc", "weight_ro" };
        String[] paramsName3 = new String[] { "bias_i", "bias_f", "bias_c",
                "bias_o" };

        // Get the parameters
        numLayers = Integer.decode((String) lstmCall.getArgumentValue("num_layers"));
        hasBias = Boolean.valueOf((String) lstmCall.getArgumentValue("has_bias"));
        batchFirst = Boolean.valueOf((String) lstmCall.getArgumentValue("batch_first"));
        bidirectional = Boolean.valueOf((String) lstmCall.getArgumentValue("bidirectional"));
        INNASTArgumentExpression paramsArg = lstmCall.getArgument("params");
        // The packed weights fill consecutive argument slots starting at the params argument and
        // are consumed in order: for each layer, forward input weight, forward recurrent weight,
        // two forward bias slots if hasBias, then the same four for the backward direction if
        // bidirectional. For example, 2 layers with bias, bidirectional, use 2 * (4 + 4) = 16
        // slots.
        index_weight_matrices = lstmCall.getArgumentIndex(paramsArg);
        // batch_size refers to an argument of the call that produces it; getParent on that
        // reference yields the producing call.
        batchSizeCall = (INNASTFunctionCall) lstmCall.getArgument("batch_size").getReference().getParent();
        // Normalize input parameters
        batchSizeCall.getSuccessors().remove(lstmCall);
        lstmCall.getPredecessors().remove(batchSizeCall);
        NNTensor h_tensor = (NNTensor)(lstmCall
                                               .getArgument("h_0") .getValue());
        // The state is split into numLayers times the direction count, and the slice for layer i
        // and direction d is read at i * dirs + d. With 2 layers bidirectional there are 4 slices,
        // and the backward state of layer 1 is slice 3.
        NNTensor[] h_tensor_split = split2DTensor(
                                           h_tensor, new int[][] { { 0, numLayers * ((bidirectional) ? 2 : 1) } });
        NNTensor c_tensor = (NNTensor)(lstmCall
                                               .getArgument("c_0") .getValue());
        NNTensor[] c_tensor_split = split2DTensor(
                                           c_tensor, new int[][] { { 0, numLayers * ((bidirectional) ? 2 : 1) } });
        NNTensor[] tmp = h_tensor_split;
        int[] newShape = new int[2];
        // newShape keeps axes 1 and 2 of the first hidden slice and drops axis 0; for a slice of
        // extent [1, 3, 20] it becomes [3, 20].
        for (i = 0; i < 2; i++){
            newShape[0] = tmp[0].getExtend()[1];
            newShape[1] = tmp[0].getExtend()[2];
        }
        // The same newShape array instance is handed to every hidden and cell slice, so all slices
        // get the shape of the first hidden slice.
        for (NNTensor t : h_tensor_split)
            t.setExtend(newShape);
        for (NNTensor t : c_tensor_split)
            t.setExtend(newShape);

        // Create lstm
        int inshape = newShape[1];
        for (i = 0; i < numLayers; i++) {
            // create node
            lstmCall1 = createNNASTLSTM();
            lstmCall2 = createNNASTLSTM();

            // set forward initial values
            INNASTArgumentExpression param_expr = new NNASTArgumentExpression(
                "static_input", new NNArrayType(INNType.Type.eFloat16, 4),
                h_tensor_split[i * ((bidirectional) ? 2 : 1)], 1);
            lstmCall1.setArgument("static_input", param_expr);
            param_expr = new NNASTArgumentExpression("cont",
                                                     new NNArrayType(INNType.Type.eFloat16, 4),
                                                     c_tensor_split[i * ((bidirectional) ? 2 : 1)], 1);
            lstmCall1.setArgument("cont", param_expr);

            // set forward weights
            paramsCall1 = lstmCall.getArgument(index_weight_matrices++);
            NNTensor param_tensor = (NNTensor)(paramsCall1.getValue());
            // The input weight is cut into four gate slices, assigned in the order of paramsName1.
            NNTensor[] param_tensor_split = split2DTensor(param_tensor,
                                                          new int[][] { { 0, 4 } });
            for (j = 0; j < paramsName1.length; j++) {
                param_expr = new NNASTArgumentExpression(paramsName1[j],
                                                         paramsCall1.getType(), param_tensor_split[j],
                                                         1);
                lstmCall1.setArgument(paramsName1[j], param_expr);
            }
            paramsCall1 = lstmCall.getArgument(index_weight_matrices++);
            param_tensor = (NNTensor)(paramsCall1.getValue());
            param_tensor_split = split2DTensor(param_tensor,
                                               new int[][] { { 0, 4 } });
            for (j = 0; j < paramsName2.length; j++) {
                param_expr = new NNASTArgumentExpression(paramsName2[j],
                                                         paramsCall1.getType(), param_tensor_split[j],
                                                         1);
                lstmCall1.setArgument(paramsName2[j], param_expr);
            }

            // set forward biases
            if (hasBias) {
                INNASTArgumentExpression paramsCall11 = null;
                INNASTArgumentExpression paramsCall12 = null;
                NNTensor param_tensor1 = null;
                NNTensor param_tensor2 = null;
                NNTensor[] param_tensor1_split = null;
                NNTensor[] param_tensor2_split = null;
                paramsCall11 = lstmCall
                    .getArgument(index_weight_matrices++);
                if (paramsCall11 != null) {
                    param_tensor1 = (NNTensor)(paramsCall11
                                                   .getValue());
                    param_tensor1_split = split2DTensor(
                        param_tensor1, new int[][] { { 0, 4 } });
                }
                paramsCall12 = lstmCall
                    .getArgument(index_weight_matrices++);
                if (paramsCall12 != null) {
                    param_tensor2 = (NNTensor)(paramsCall12
                                                   .getValue());
                    param_tensor2_split = split2DTensor(
                        param_tensor2, new int[][] { { 0, 4 } });
                }
                if (param_tensor1 != null || param_tensor2 != null) {
                    for (j = 0; j < paramsName3.length; j++) {
                        param_expr = new NNASTArgumentExpression(
                            paramsName3[j],
                            (paramsCall11 != null ? paramsCall11 : paramsCall12).getType(),
                            param_tensor1 == null ? param_tensor2_split[j]
                                : param_tensor2 == null ? param_tensor1_split[j]
                                : biasAdd(param_tensor1_split[j],
                                          param_tensor2_split[j]),
                            1);
                        lstmCall1.setArgument(paramsName3[j],
                                              param_expr);
                    }
                }
            }

            // Output size
            param_expr = new NNASTArgumentExpression("output_num",
                                                     new NNBasicType(INNType.Type.eInt32), Integer.valueOf(inshape),
                                                     1);
            lstmCall1.setArgument("output_num", param_expr);

            // The backward direction takes the odd-position state slice i * 2 + 1 and its own
            // weight and bias slots, which follow the forward ones.
            if (bidirectional) {
                // set backward initial values
                param_expr = new NNASTArgumentExpression(
                    "static_input", new NNArrayType(
                        INNType.Type.eFloat16, 4),
                    h_tensor_split[i
                                   * ((bidirectional) ? 2 : 1) + 1],
                    1);
                lstmCall2.setArgument("static_input", param_expr);
                param_expr = new NNASTArgumentExpression(
                    "cont", new NNArrayType(
                        INNType.Type.eFloat16, 4),
                    c_tensor_split[i
                                   * ((bidirectional) ? 2 : 1) + 1],
                    1);
                lstmCall2.setArgument("cont", param_expr);

                // set backward weights
                paramsCall2 = lstmCall
                    .getArgument(index_weight_matrices++);
                param_tensor = (NNTensor) (paramsCall2.getValue());
                param_tensor_split = split2DTensor(param_tensor,
                                                   new int[][] { { 0, 4 } });
                for (j = 0; j < paramsName1.length; j++) {
                    param_expr = new NNASTArgumentExpression(
                        paramsName1[j], paramsCall2.getType(),
                        param_tensor_split[j],
                        1);
                    lstmCall2.setArgument(paramsName1[j], param_expr);
                }
                paramsCall2 = lstmCall
                    .getArgument(index_weight_matrices++);
                param_tensor = (NNTensor) (paramsCall2.getValue());
                param_tensor_split = split2DTensor(param_tensor,
                                                   new int[][] { { 0, 4 } });
                for (j = 0; j < paramsName2.length; j++) {
                    param_expr = new NNASTArgumentExpression(
                        paramsName2[j], paramsCall2.getType(),
                        param_tensor_split[j],
                        1);
                    lstmCall2.setArgument(paramsName2[j], param_expr);
                }

                // set backward biases
                if (hasBias) {
                    INNASTArgumentExpression paramsCall21 = null;
                    INNASTArgumentExpression paramsCall22 = null;
                    NNTensor param_tensor1 = null;
                    NNTensor param_tensor2 = null;
                    NNTensor[] param_tensor1_split = null;
                    NNTensor[] param_tensor2_split = null;
                    paramsCall21 = lstmCall
                        .getArgument(index_weight_matrices++);
                    if (paramsCall21 != null) {
                        param_tensor1 = (NNTensor)(paramsCall21
                                                       .getValue());
                        param_tensor1_split = split2DTensor(
                            param_tensor1, new int[][] { { 0, 4 } });
                    }
                    paramsCall22 = lstmCall
                        .getArgument(index_weight_matrices++);
                    if (paramsCall22 != null) {
                        param_tensor2 = (NNTensor)(paramsCall22
                                                       .getValue());
                        param_tensor2_split = split2DTensor(
                            param_tensor2, new int[][] { { 0, 4 } });
                    }
                    if (param_tensor1 != null || param_tensor2 != null) {
                        for (j = 0; j < paramsName3.length; j++) {
                            param_expr = new NNASTArgumentExpression(
                                paramsName3[j],
                                (paramsCall21 != null ? paramsCall21 : paramsCall22).getType(),
                                param_tensor1 == null ? param_tensor2_split[j]
                                    : param_tensor2 == null ? param_tensor1_split[j]
                                    : biasAdd(param_tensor1_split[j],
                                              param_tensor2_split[j]),
                                1);
                            lstmCall2.setArgument(paramsName3[j],
                                                  param_expr);
                        }
                    }
                }

                // Output layer size
                param_expr = new NNASTArgumentExpression("output_num",
                                                         new NNBasicType(INNType.Type.eInt32),
                                                         Integer.valueOf(inshape),
                                                         1);
                lstmCall2.setArgument("output_num", param_expr);

                // reverse input
                reverseCall1 = createNNASTReverse(0);
                reverseCall2 = createNNASTReverse(0);
            }

            // permute
            if (batchFirst) {

                INNASTFunctionCall permuteCall = createNNASTPermute(index);

                // add and deleting edges
                if (i == 0) {
                    permuteCall.getPredecessors().addAll(
                        lstmCall.getPredecessors());
                    permuteCall.getArgument("input").setReference(
                        lstmCall.getArgument("input").getReference());
                    for (INNASTStatement pred : lstmCall
                             .getPredecessors()) {
                        pred.getSuccessors().add(permuteCall);
                        pred.getSuccessors().remove(lstmCall);
                    }
                    ((INNASTCompoundStatement) lstmCall
                         .getParent()).addStatement(lstmCall,
                                              permuteCall);
                    removeStatement(oldLstmCall, lstmCall);
                } else {
                    permuteCall.getPredecessors().addAll(
                        oldLstmCall.getPredecessors());
                    permuteCall.getArgument("input").setReference(
                        oldLstmCall.getArgument("input")
                        .getReference());
                    for (INNASTStatement pred : oldLstmCall
                             .getPredecessors()) {
                        pred.getSuccessors().add(permuteCall);
                    }
                    ((INNASTCompoundStatement) oldLstmCall
                         .getParent()).addStatement(oldLstmCall,
                                              permuteCall);
                }

                // Edge, input reference and statement placement are all set, so that lstmCall1
                // reads the permute's output and appears after it.
                lstmCall1.getPredecessors().add(permuteCall);
                lstmCall1.getArgument("input").setReference(
                    permuteCall.getArgument("output"));
                permuteCall.getSuccessors().add(lstmCall1);
                ((INNASTCompoundStatement) lstmCall.getParent())
                    .addStatement(permuteCall, lstmCall1);

                // insertFunctionCall places outPermuteCall directly after lstmCall1, using the
                // output, input, output argument triple for the link.
                outPermuteCall = createNNASTPermute(index);
                insertFunctionCall(lstmCall1, outPermuteCall,
                                   new String[][] { { "output", "input", "output" } });

                normalizePermute(permuteCall);
                normalizeLSTM(lstmCall1);
                normalizePermute(outPermuteCall);
            } else {
                // add and delete edges
                if (i == 0) {
                    // Without batchFirst, lstmCall1 takes the original call's place directly on
                    // the first layer; on later layers it is inserted after the previous tail.
                    lstmCall1.getPredecessors().addAll(
                        lstmCall.getPredecessors());
                    lstmCall1.getArgument("input").setReference(
                        lstmCall.getArgument("input").getReference());
                    for (INNASTStatement pred : lstmCall
                             .getPredecessors()) {
                        pred.getSuccessors().remove(lstmCall);
                        pred.getSuccessors().add(lstmCall1);
                    }
                    ((INNASTCompoundStatement) lstmCall
                         .getParent()).addStatement(lstmCall,
                                              lstmCall1);
                    removeStatement(oldLstmCall, lstmCall);
                } else {
                    insertFunctionCall(oldLstmCall, lstmCall1,
                                       new String[][] { { "output", "input", "output" } });
                }
                normalizeLSTM(lstmCall1);
            }

            // reverse
            if (bidirectional) {
                // The backward batchFirst path builds a second chain from the same source:
                // permute, reverseCall1, lstmCall2, reverseCall2, permuteCall2. The first layer
                // reads from the original call's inputs and later layers read from oldLstmCall.
                if (batchFirst) {
                    // permute
                    INNASTFunctionCall permuteCall = createNNASTPermute(index);
                    if (i == 0) {
                        permuteCall = createNNASTPermute(index);
                        permuteCall.getPredecessors().addAll(
                            lstmCall.getPredecessors());
                        permuteCall.getArgument("input").setReference(
                            lstmCall.getArgument("input")
                            .getReference());
                        for (INNASTStatement pred : lstmCall
                                 .getPredecessors()) {
                            pred.getSuccessors().add(permuteCall);
                            pred.getSuccessors().remove(lstmCall);
                        }
                        ((INNASTCompoundStatement) lstmCall
                             .getParent()).addStatement(lstmCall,
                                                  permuteCall);
                        removeStatement(oldLstmCall, lstmCall);
                    } else {
                        permuteCall = createNNASTPermute(index);
                        permuteCall.getPredecessors().addAll(
                            oldLstmCall.getPredecessors());
                        permuteCall.getArgument("input").setReference(
                            oldLstmCall.getArgument("input")
                            .getReference());
                        for (INNASTStatement pred : oldLstmCall
                                 .getPredecessors()) {
                            pred.getSuccessors().add(permuteCall);
                        }
                        ((INNASTCompoundStatement) lstmCall
                             .getParent()).addStatement(oldLstmCall,
                                                  permuteCall);
                    }

                    // reverseCall1 is linked behind the permute by edge, input reference and
                    // placement, and lstmCall2 behind reverseCall1 the same way.
                    reverseCall1.getPredecessors().add(permuteCall);
                    reverseCall1.getArgument("input").setReference(
                        permuteCall.getArgument("output"));
                    permuteCall.getSuccessors().add(reverseCall1);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(permuteCall, reverseCall1);

                    lstmCall2.getPredecessors().add(reverseCall1);
                    lstmCall2.getArgument("input").setReference(
                        reverseCall1.getArgument("output"));
                    reverseCall1.getSuccessors().add(lstmCall2);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(reverseCall1, lstmCall2);

                    // The reverse and the closing permute are appended after lstmCall2, so the
                    // backward output returns to the original time order and axis order.
                    insertFunctionCall(lstmCall2, reverseCall2,
                                       new String[][] { { "output", "input", "output" } });
                    permuteCall2 = createNNASTPermute(index);
                    insertFunctionCall(reverseCall2, permuteCall2, new String[][] { { "output", "input", "output" } });

                    // Each new call in the backward chain is normalized once, in the order data
                    // flows through it.
                    normalizePermute(permuteCall);
                    normalizeReverse(reverseCall1);
                    normalizeLSTM(lstmCall2);
                    normalizeReverse(reverseCall2);
                    normalizePermute(permuteCall2);
                } else {
                    if (i == 0) {
                        reverseCall1.getPredecessors().addAll(
                            lstmCall.getPredecessors());
                        reverseCall1.getArgument("input").setReference(
                            lstmCall.getArgument("input").getReference());
                        for (INNASTStatement pred : lstmCall
                                 .getPredecessors()) {
                            pred.getSuccessors().add(reverseCall1);
                            pred.getSuccessors().remove(lstmCall);
                        }
                        ((INNASTCompoundStatement) lstmCall
                             .getParent()).addStatement(lstmCall,
                                                  reverseCall1);
                        removeStatement(oldLstmCall, lstmCall);
                    } else {
                        reverseCall1.getPredecessors().addAll(
                            oldLstmCall.getPredecessors());
                        reverseCall1.getArgument("input").setReference(
                            oldLstmCall.getArgument("input")
                            .getReference());
                        for (INNASTStatement pred : oldLstmCall
                                 .getPredecessors()) {
                            pred.getSuccessors().add(reverseCall1);
                        }
                        ((INNASTCompoundStatement) oldLstmCall
                             .getParent()).addStatement(oldLstmCall,
                                                  reverseCall1);
                    }

                    lstmCall2.getPredecessors().add(reverseCall1);
                    lstmCall2.getArgument("input").setReference(
                        reverseCall1.getArgument("output"));
                    reverseCall1.getSuccessors().add(lstmCall2);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(reverseCall1, lstmCall2);

                    insertFunctionCall(lstmCall2, reverseCall2,
                                       new String[][] { { "output", "input", "output" } });

                    normalizeReverse(reverseCall1);
                    normalizeLSTM(lstmCall2);
                    normalizeReverse(reverseCall2);
                }
            }

            // concat
            if (bidirectional) {
                if (batchFirst) {
                    concatCall = createNNASTConcat(
                        outPermuteCall.getArgument("output"),
                        permuteCall2.getArgument("output"));
                    outPermuteCall.getSuccessors().add(concatCall);
                    permuteCall2.getSuccessors().add(concatCall);
                    concatCall.getPredecessors().add(outPermuteCall);
                    concatCall.getPredecessors().add(permuteCall2);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(outPermuteCall, concatCall);
                    oldLstmCall = concatCall;
                } else {
                    concatCall = createNNASTConcat(
                        lstmCall1.getArgument("output"),
                        reverseCall2.getArgument("output"));
                    concatCall.getPredecessors().add(lstmCall1);
                    concatCall.getPredecessors().add(reverseCall2);
                    lstmCall1.getSuccessors().add(concatCall);
                    reverseCall2.getSuccessors().add(concatCall);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(lstmCall1, concatCall);
                    oldLstmCall = concatCall;
                }
                normalizeConcatN(concatCall);

            } else {
                // For one direction the tail is the last call of the forward path: outPermuteCall
                // if batchFirst, otherwise lstmCall1.
                if (batchFirst) {
                    oldLstmCall = outPermuteCall;
                } else {
                    oldLstmCall = lstmCall1;
                }
            }

            // add old lstm successors to the last layer
            if (i + 1 == numLayers) {
                oldLstmCall.getSuccessors().addAll(
                    lstmCall.getSuccessors());
                for (INNASTStatement succ : lstmCall.getSuccessors()) {
                    succ.getPredecessors().remove(lstmCall);
                    succ.getPredecessors().add(oldLstmCall);
                    for (INNASTArgumentExpression arg : ((INNASTFunctionCall) succ)
                             .getArguments()) {
                        if (arg.getReference() != null
                            && arg.getReference().getParent()
                            .equals(lstmCall)) {
                            arg.setReference(oldLstmCall
                                                 .getArgument("output"));
                        }
                    }
                }
            }
        }

        // The result is always true.
        return true;
    }

        /**
         * Normalizes an LSTMCell call. processLSTMCellNode runs first, then the shared shape pass.
         * For a rank of 2 or more, the output state and next cell state get extent [output_num,
         * input axis 1], with any further axes left at 0. The declared output parameter is then
         * rebound to a new tensor built from the output state.
         */
        private void normalizeLSTMCell(INNASTFunctionCall function_call) {
        processLSTMCellNode(function_call);
        normalizeTensorShapes(function_call);
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("LSTMCell");
        INNASTParameterExpression[] paras = declarator.getFunctionParameters();
        int index = 0;

        NNTensor stateOut = (NNTensor)(function_call.getArgumentValue("output_state"));
        NNTensor cellState = (NNTensor)(function_call.getArgumentValue("next_cell_state"));
        NNTensor input = (NNTensor)(function_call.getArgumentValue("input"));

        // For example, an input extent [16, 8] with output_num 32 gives [32, 8] for both state
        // tensors.
        int layersize = (Integer) function_call.getArgument("output_num").getValue();
        int[] inputShape = input.getExtend();
        int[] outputshape = new int[inputShape.length];

        if (inputShape.length >= 2) {
            outputshape[0] = layersize;
            outputshape[1] = inputShape[1];
            stateOut.setExtend(outputshape);
            cellState.setExtend(outputshape);
        } else {
            printWarning("unsupported input ranks(%d) of lstm\n", inputShape.length);
        }

        // The NCHW format is set whatever the rank, including after the warning branch.
        stateOut.setTensorFormat("NCHW");
        // output_state
        index = declarator.getParameterIndex("output");
        function_call.setArgument(index, createArgument(paras[index], new NNTensor(stateOut)));
    }

    /**
     * Computes an LSTM call's output extent after the shared shape pass: output_num replaces axis
     * 0 and the next two input axes are copied. For example, input [5, 3, 64] with output_num 128
     * gives [128, 3, 64]. Lower ranks only log a warning and leave the output unchanged.
     */
    private void normalizeLSTM(INNASTFunctionCall function_call) {

        normalizeTensorShapes(function_call);
        NNTensor input = (NNTensor)(function_call.getArgumentValue("input"));
        NNTensor result = (NNTensor)(function_call.getArgumentValue("output"));

        int layersize = (Integer) function_call.getArgument("output_num").getValue();

        int[] inputShape = input.getExtend();
        int[] outputshape = new int[inputShape.length];

        if (inputShape.length >= 2) {
            outputshape[0] = layersize;
            outputshape[1] = inputShape[1];
            outputshape[2] = inputShape[2];
            result.setExtend(outputshape);
        } else {
            printWarning("unsupported input ranks(%d) of lstm\n", inputShape.length);
        }

    }
    /**
     * Delegates to processLSTMNode and ignores its boolean result.
     */
    private void normalizeLSTMTorch(INNASTFunctionCall function_call) {
        processLSTMNode(function_call);
    }

    /**
     * Combines two extents axis by axis from index 0, not from the trailing axis, taking the
     * larger size on each axis. A mismatch where neither size is 1 prints an error, but the larger
     * size is still used. Axes beyond the shorter extent raise ArrayIndexOutOfBoundsException, and
     * the catch copies the longer extent's value. For example, [4, 1, 6] and [4, 5] give [4, 5,
     * 6].
     */
    private void broadcastTensorShape(NNTensor t0, NNTensor t1, NNTensor r) {
        int[] t0e = t0.getExtend();
        int[] t1e = t1.getExtend();
        int[] re;
        int[] j;
        int rank = (Math.max(t0e.length, t1e.length));
        // The extent with the full rank supplies the values for the tail; on equal ranks t0e is
        // chosen, but then no index ever overflows.
        j = (t0e.length == rank) ? t0e : t1e;
        re = new int[rank];
        for (int i = 0; i < rank; i++) {
            try {
                if ((t0e[i] != t1e[i]) && (t0e[i] != 1) && (t1e[i] != 1)) {
                    printError("broadcasting tensor shape failed\n");
                }
                re[i] = Math.max(t0e[i], t1e[i]);
            } catch (ArrayIndexOutOfBoundsException e) {
                re[i] = j[i];
            }
        }
        r.setExtend(re);
    }
    /**
     * Makes two passes over the call's arguments. The first pass turns a non-tensor value into a
     * constant tensor when the declared parameter has the low direction bit set and a tensor type.
     * The second pass reverses the shape of every tensor-typed argument. Reversing is not
     * idempotent, so each call must go through this method once; callers reach it only from the
     * per-call normalize helpers.
     */
    private void normalizeTensorShapes(INNASTFunctionCall function_call) {

        for (int i = 0; i < function_call.getArguments().length; i++) {
            INNASTArgumentExpression argu = function_call.getArguments()[i];
            INNASTFunctionDeclarator fd = function_call.getDeclarator();
            // Parameters that are missing from the declarator, or that lack the low direction bit,
            // are left as they are.
            if (fd.getFunctionParameter(i) != null
                && (fd.getFunctionParameter(i).getDirection() & 1) != 0) {
                if (fd.getFunctionParameter(i).getType().typeof(INNType.Type.eTensor)) {
                    // convert constant value to constant tensor
                    if (argu != null && !(argu.getValue() instanceof NNTensor)) {
                        NNTensor constTensor = new NNTensor();
                        constTensor.setExtend(new int[] { 1 });
                        constTensor.setFormat("float32");
                        Float[] t = new Float[1];
                        Arrays.fill(t, Float.parseFloat((String) argu.getValue()));
                        // The float is packed by the inherited NumArraytoByteBuffer, and
                        // buffer.capacity() bytes are copied out as the inline value.
                        ByteBuffer buffer = NumArraytoByteBuffer(t);
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        try {
                            constTensor.setInlineValue(bytes);
                            // The low flag bit is set on top of any existing flags, and only once
                            // the inline value has been accepted.
                            constTensor.setFlag(constTensor.getFlag() | 1);
                        } catch (IllegalClassFormatException e) {
                            e.printStackTrace();
                        }
                        argu.setValue(constTensor);
                        // The converted argument is retyped to a 4-D float16 array, so the second
                        // loop treats it as a tensor and reverses its shape too; a [1] extent
                        // stays the same.
                        argu.setType(new NNArrayType(INNType.Type.eFloat16, 4));
                    }
                }
            }
        }

        // reverse the shape of each tensor argument
        for (INNASTArgumentExpression argu : function_call.getArguments()) {
            // This runs after the constant conversion on purpose, so that newly created tensors
            // are included; arguments with no tensor type are skipped.
            if ((argu != null) && argu.getType().typeof(INNType.Type.eTensor)) {
                reverseShape((NNTensor)(argu.getValue()));

            }
        }

    }

}
