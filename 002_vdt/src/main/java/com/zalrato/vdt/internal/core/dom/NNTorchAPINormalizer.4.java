/*
 * Rewrites PyTorch-style operator calls in the network AST into the common operator forms. Each
 * normalize method looks up the target declarator, normalizes the tensor shapes, computes the
 * output extent, fills a new argument array by parameter index and swaps it in through
 * updateFunctionCall. Multiply folds into a constant when both operands carry inline data,
 * rewiring its successors and removing itself. Add/Sub with a non-unit alpha first inserts and
 * normalizes a Multiply node. Flatten becomes either a two-dimensional Flatten or a Torch reshape
 * handed to normalizeReshape, and Permute rewrites its order list with axes counted from the
 * opposite end.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;

import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class NNTorchAPINormalizer extends NNAPINormalizer {

    /**
     * Folds a Multiply whose operands are both inline constants into a single constant tensor and
     * deletes the node; otherwise it only broadcasts the output shape from the two inputs.
     */
    private void normalizeMul(INNASTFunctionCall stmt) {
        INNASTFunctionDeclarator mulDefine = getFunctionDeclarator("Multiply");
        INNASTParameterExpression[] parms = mulDefine.getFunctionParameters();

        normalizeTensorShapes(stmt);
        NNTensor input0 = (NNTensor) stmt.getArgumentValue("input1");

        // stmt.input2 is constant
        float constValue = 1.0f;
        // Folding is tried only when input2 is a tensor whose getSize reports 4; every other case
        // falls through to broadcastTensorShape at the bottom.
        if (stmt.getArgument("input2").getValue() instanceof NNTensor && ((NNTensor) stmt.getArgument("input2").getValue()).getSize() == 4) {
            Object val = ((NNTensor) stmt.getArgument("input2").getValue()).getInlineValue();
            if (val != null) {
                if (val instanceof byte[]) {
                    // Reads the first four bytes as a float in native byte order, matching how
                    // NumArraytoByteBuffer data is read back later.
                    ByteBuffer byteBuffer = ByteBuffer.wrap((byte[]) val).order(ByteOrder.nativeOrder());
                    constValue = byteBuffer.getFloat();
                } else {
                    constValue = Float.parseFloat(((String) stmt.getArgumentValue(1)));
                }
            }
            // When input2 has no inline value, constValue stays 1.0f, but the val check below
            // still sends this case to broadcasting rather than folding.
            Object inputVal = input0.getInlineValue();
            if (val != null && inputVal != null) {
                // 需要对输入数据乘 constValue, 然后删除本算子
                float inputValue = 0;
                if (inputVal instanceof byte[]) {
                    ByteBuffer byteBuffer = ByteBuffer.wrap((byte[]) inputVal).order(ByteOrder.nativeOrder());
                    inputValue = byteBuffer.getFloat();
                } else {
                    inputValue = Float.parseFloat(((String) stmt.getArgumentValue(1)));
                }
                // Only the first float of the input is read, so the folded tensor is uniform: an
                // inline 3.0f times a constant 2.0f gives 6.0f in every element.
                float newValue = inputValue * constValue;
                byte[] newDataInByte = null;

                // The size is computed before an empty extent is replaced, so a scalar with extent
                // [] gives tensorSize 1 and then extent [1]; extent [2,2] gives 4 elements and 16
                // bytes.
                int tensorSize = 1;
                int[] newExtends = input0.getExtend();
                for (int n : newExtends) {
                    tensorSize *= n;
                }
                NNTensor tensor = new NNTensor();
                if (newExtends.length == 0) {
                    newExtends = new int[]{1};
                }
                tensor.setExtend(newExtends);
                tensor.setFormat("float32");
                Float[] newData = new Float[tensorSize];
                Arrays.fill(newData, newValue);
                ByteBuffer newDataBuffer = NumArraytoByteBuffer(newData);
                // Four bytes per float32 element; the buffer must hold exactly tensorSize floats
                // for this get to fill the array.
                newDataInByte = new byte[(int) newData.length * 4];
                newDataBuffer.get(newDataInByte);
                try {
                    tensor.setInlineValue(newDataInByte);
                    // Sets the low flag bit that the check below requires before the output is
                    // treated as a foldable constant.
                    tensor.setFlag(tensor.getFlag() | 1);
                } catch (IllegalClassFormatException e) {
                    e.printStackTrace();
                }
                // parms[2] is taken to be Multiply's output parameter; the new constant tensor
                // replaces the node's output value.
                stmt.setArgument("output", createArgument(parms[2], tensor));

                // Replace references to this node's output by the folded constant, then remove the node
                HashSet<?> predecessors = stmt.getPredecessors();
                NNTensor outputValue = (NNTensor) stmt.getArgumentValue("output");
                // Returns without rewiring if setInlineValue threw above, leaving the flag bit
                // unset or the inline data null.
                if ((outputValue.getFlag() & 1) == 0) {
                    return;
                }
                if (outputValue.getInlineValue() == null) {
                    return;
                }
                // Every successor argument that referenced this node's output is cut loose and
                // given the constant directly, so nothing still points at the node when it is
                // removed.
                for (INNASTStatement successor : stmt.getSuccessors()) {
                    for (INNASTArgumentExpression arg : ((INNASTFunctionCall) successor).getArguments()) {
                        INNASTArgumentExpression ref = arg != null ? arg.getReference() : null;
                        if (ref != null && ref.getParent() == stmt) {
                            arg.setReference(null);
                            arg.setValue(outputValue);
                        }
                    }
                }
                // removeStatement is called once per predecessor, or once with null when the node
                // has no predecessors, such as a node fed only by constants.
                if (predecessors.size() > 0) {
                    for (Object predecessor : predecessors) {
                        removeStatement((INNASTFunctionCall) predecessor, stmt);
                    }
                } else {
                    removeStatement(null, stmt);
                }
            } else {
                broadcastTensorShape(input0, (NNTensor) stmt.getArgumentValue("input2"), (NNTensor) stmt.getArgumentValue("output"));
            }
        } else {
            broadcastTensorShape(input0, (NNTensor) stmt.getArgumentValue("input2"), (NNTensor) stmt.getArgumentValue("output"));
        }
    }

    private void normalizeCopy(INNASTFunctionCall stmt) {
        // copy_ 函数默认处理成passthrough provider
        normalizeDefault(stmt);
    }

    /**
     * Lowers a Torch add or sub into the functionType declarator; alpha scaling is moved into a
     * separate Multiply so that the final call keeps only output, input1, input2 and policy.
     */
    private void normalizeAddSub(INNASTFunctionCall stmt, String functionType) {
        INNASTFunctionDeclarator addDefine = getFunctionDeclarator(functionType);
        INNASTParameterExpression[] parms = addDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

        normalizeTensorShapes(stmt);
        NNTensor input0 = (NNTensor) stmt.getArgumentValue("input1");
        NNTensor input1 = (NNTensor) stmt.getArgumentValue("input2");
        NNTensor output = (NNTensor) stmt.getArgumentValue("output");
        INNASTArgumentExpression input0Arg = stmt.getArgument("input1");
        INNASTArgumentExpression input1Arg = stmt.getArgument("input2");
        // alpha arrives as a string and is always parsed, so the call must carry an alpha
        // argument.
        float alphaValue = Float.parseFloat((String) stmt.getArgumentValue("alpha"));

        // scale input2 by alpha through an inserted Multiply node
        if (alphaValue != 1.0f) {
            // Builds a float32 tensor with input2's extent filled with alpha, e.g. extent [1,8]
            // and alpha 0.5 give eight 0.5 values, to serve as the other Multiply operand.
            byte[] newDataInByte = null;

            int tensorSize = 1;
            int[] newExtends = input1.getExtend();
            for (int n : newExtends) {
                tensorSize *= n;
            }
            NNTensor tensor = new NNTensor();
            tensor.setExtend(newExtends);
            tensor.setFormat("float32");
            Float[] newData = new Float[tensorSize];
            Arrays.fill(newData, alphaValue);
            ByteBuffer newDataBuffer = NumArraytoByteBuffer(newData);
            newDataInByte = new byte[(int) newData.length * 4];
            newDataBuffer.get(newDataInByte);
            try {
                tensor.setInlineValue(newDataInByte);
                tensor.setFlag(tensor.getFlag() | 1);
            } catch (IllegalClassFormatException e) {
                e.printStackTrace();
            }
            INNASTFunctionCall stmtMul = createNNASTMul(tensor, input1Arg);
            // Inserts the Multiply after the statement producing input2, which requires input2 to
            // be fed by another statement; input2 is then re-pointed at the Multiply output.
            insertFunctionCall((INNASTFunctionCall) input1Arg.getReference().getParent(), stmtMul, new String[][]{{"output", "input2", "output"}});
            input1Arg.setReference(stmtMul.getArgument("output"));
            // Normalizing right away lets the new Multiply fold into a constant when input2 is
            // itself inline data.
            normalizeMul(stmtMul);
        }

        String input0Name = "";
        String input1Name = "";
        // 根据 参与前的 input0、 input1 的预算类型确定 output 的 extend
        int[] outputExtend = null;

        INNASTArgumentExpression input0Parm = input0Arg.getReference();
        INNASTArgumentExpression input1Parm = input1Arg.getReference();
        if (null != input0Parm) {
            input0Name = ((INNASTFunctionCall) input0Parm.getParent()).getName();
        }
        if (null != input1Parm) {
            input1Name = ((INNASTFunctionCall) input1Parm.getParent()).getName();
        }

        // A Convolution or Multiply producer decides the output extent, with input1 checked first;
        // only when neither input comes from one is the shape broadcast.
        if (input0Name.equals("Convolution") || input0Name.equals("Multiply")) {
            outputExtend = input0.getExtend();
        } else if (input1Name.equals("Convolution") || input1Name.equals("Multiply")) {
            outputExtend = input1.getExtend();
        }
        if (outputExtend != null) {
            // Copies the extent element by element so that the output never shares the input's
            // array.
            int[] newExtends = new int[outputExtend.length];
            for (int j = 0; j < outputExtend.length; j++) {
                newExtends[j] = outputExtend[j];
            }
            output.setExtend(newExtends);
        } else {
            broadcastTensorShape(input0, input1, output);
        }

        args[addDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[addDefine.getParameterIndex("input1")] = input0Arg;
        args[addDefine.getParameterIndex("input2")] = input1Arg;
        // The policy argument is always set to WRAP for the rewritten call.
        args[addDefine.getParameterIndex("policy")] = createArgument(parms[addDefine.getParameterIndex("policy")], "WRAP");

        updateFunctionCall(stmt, addDefine, args);

    }

    private void normalizeDropout(INNASTFunctionCall stmt) {
        normalizeDefault(stmt);
    }

    /**
     * Chooses between a two-dimensional Flatten and a Torch reshape according to the start_dim and
     * end_dim range.
     */
    private void normalizeFlatten(INNASTFunctionCall stmt) {
        NNTensor inputTensor = (NNTensor) stmt.getArgumentValue("input");
        NNTensor outputTensor = (NNTensor) stmt.getArgumentValue("output");
        List<Integer> flattenShape = new ArrayList<Integer>();
        // Integer.decode accepts decimal, hex and sign prefixes, so values such as -1 parse
        // directly.
        int startDim = Integer.decode((String) stmt.getArgumentValue("start_dim"));
        int endDim = Integer.decode((String) stmt.getArgumentValue("end_dim"));
        int flattenAxis = -1;

        /* calculate flatten shape before convert to normalzied format */
        int[] inputExtend = inputTensor.getExtend();
        // A negative end_dim counts from the back: -1 on a rank-4 input becomes 3.
        if ((endDim < 0)) {
            endDim = inputExtend.length + endDim;
        }
        // Two ranges map onto a single split axis: start 1 to the last dim gives axis 1, and start
        // 0 to rank-2 gives axis rank-1.
        if (startDim == 1 && endDim == inputExtend.length - 1) {
            flattenAxis = startDim;
        } else if (startDim == 0 && (endDim == inputExtend.length - 2)) {
            flattenAxis = endDim + 1;
        } else {
            // Any other range collects a per-dimension shape list for the reshape path instead of
            // a split axis.
            for (int dim : inputExtend) {
                if ((startDim < dim) && (endDim >= dim)) {
                    flattenShape.set(startDim, flattenShape.get(startDim) * inputExtend[dim]);
                } else {
                    flattenShape.add(inputExtend[dim]);
                }
            }
        }
        if (flattenAxis > 0) {

            INNASTFunctionDeclarator flattenDefine = getFunctionDeclarator("Flatten");
            INNASTParameterExpression[] parms = flattenDefine.getFunctionParameters();
            INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

            normalizeTensorShapes(stmt);

            // Convert nd shape to common API format
            int[] newFlattenShape = new int[2];
            // A -1 result from indexFromNCHWAxis is reported through printError.
            int axisIndex = indexFromNCHWAxis(flattenAxis, inputExtend.length);
            if (axisIndex == -1) {
                printError("%s:Invalid parameter axis(%d)\n", stmt.getId(), axisIndex);
            }
            int axis0Dim = 1;
            int axis1Dim = 1;

            // Dims up to and including axisIndex multiply into the first output dim and the rest
            // into the second: [2,3,4,5] with axisIndex 0 becomes [2,60].
            for (int i = 0; i <= axisIndex; i++) {
                axis0Dim *= inputExtend[i];
            }

            for (int i = axisIndex + 1; i < inputExtend.length; i++) {
                axis1Dim *= inputExtend[i];
            }
            newFlattenShape[0] = axis0Dim;
            newFlattenShape[1] = axis1Dim;
            outputTensor.setExtend(newFlattenShape);

            args[flattenDefine.getParameterIndex("input")] = stmt.getArgument("input");
            args[flattenDefine.getParameterIndex("output")] = stmt.getArgument("output");
            // The axis argument is built directly with an eInt16 type holding the integer
            // axisIndex.
            args[flattenDefine.getParameterIndex("axis")] = new NNASTArgumentExpression(
                "axis",
                new NNBasicType(INNType.Type.eInt16),
                Integer.valueOf(axisIndex),
                1
            );
            updateFunctionCall(stmt, flattenDefine, args);
        } else {
            // convert flatten op to reshape op in channel first format
            INNASTFunctionDeclarator reshapeDefine = getFunctionDeclarator("Reshape.Torch");
            INNASTParameterExpression[] parms = reshapeDefine.getFunctionParameters();
            INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

            // Convert flatten order to index
            int[] newFlattenShape = new int[flattenShape.size()];
            int idx = 0;
            for (int val : flattenShape) {
                newFlattenShape[idx] = flattenShape.get(idx);
                idx++;
            }

            args[reshapeDefine.getParameterIndex("input")] = stmt.getArgument("input");
            args[reshapeDefine.getParameterIndex("output")] = stmt.getArgument("output");
            args[reshapeDefine.getParameterIndex("rawShape")] = createArgument(parms[reshapeDefine.getParameterIndex("rawShape")], newFlattenShape);
            updateFunctionCall(stmt, reshapeDefine, args);

            // The Torch reshape built here is normalized again at once so that its output extent
            // gets resolved.
            normalizeReshape(stmt);
        }

    }

    /**
     * Turns a raw-shape reshape into the Reshape declarator, taking the shape literally from a
     * ListConstruct producer when there is one.
     */
    private void processReshapeNode(INNASTFunctionCall stmt) {
        INNASTFunctionDeclarator reshapeDefine = getFunctionDeclarator("Reshape");
        INNASTParameterExpression[] parms = reshapeDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];
        int[] shape = (int[]) stmt.getArgumentValue("rawShape");

        INNASTArgumentExpression inputShapeArgument = stmt.getArgument("rawShape");
        INNASTArgumentExpression inputShapeOutputValue = inputShapeArgument.getReference();
        if (inputShapeOutputValue != null) {
            INNASTFunctionCall shapeConstructionNode = (INNASTFunctionCall) inputShapeOutputValue.getParent();
            if (shapeConstructionNode.getName().contains("ListConstruct")) {
                // All arguments of the construct node except the last become shape entries;
                // entries with a null value stay 0.
                shape = new int[shapeConstructionNode.getArguments().length - 1];
                for (int i = 0; i < shapeConstructionNode.getArguments().length - 1; i++) {
                    INNASTArgumentExpression param = shapeConstructionNode.getArgument(i);
                    if (param.getValue() != null) {
                        shape[i] = Integer.decode((String) param.getValue());
                    }
                }
                // The shape is now stored as a literal, so the construct node is removed through
                // recursiveRemoveStatement.
                recursiveRemoveStatement(shapeConstructionNode);
            }
        }
        args[reshapeDefine.getParameterIndex("input")] = stmt.getArgument("input");
        args[reshapeDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[reshapeDefine.getParameterIndex("shape")] = new NNASTArgumentExpression("shape", new NNBasicType(INNType.Type.eShape), shape, 1);
        // The declarator and arguments are set directly here, not through updateFunctionCall.
        stmt.setDeclarator(reshapeDefine);
        stmt.setArguments(args);
    }

    /**
     * Resolves 0 and negative entries of the target shape against the input extent, then checks
     * that the element count is preserved.
     */
    private void normalizeReshape(INNASTFunctionCall stmt) {
        NNTensor inputTensor = (NNTensor) stmt.getArgumentValue("input");
        int[] inputExtend = inputTensor.getExtend();
        int[] shape = (int[]) stmt.getArgumentValue("shape");

        INNASTFunctionDeclarator reshapeDefine = getFunctionDeclarator("Reshape");
        INNASTParameterExpression[] parms = reshapeDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];
        NNTensor outputTensor = (NNTensor) stmt.getArgumentValue("output");

        normalizeTensorShapes(stmt);

        // check zero dims and negvitave dim
        int[] reverseShape = reverseShape(shape);
        int outputSize = 1;
        int inputSize = 1;

        int unknowDim = -1;

        // get known outputSize first
        for (int i = 0; i < reverseShape.length; i++) {
            // Positive entries go straight into the known output size; a 0 entry copies the
            // matching input dim after mapping its position twice through indexFromNCHWAxis.
            if (reverseShape[i] > 0) {
                outputSize *= reverseShape[i];
            } else if (reverseShape[i] == 0) {
                int index = indexFromNCHWAxis(i, reverseShape.length);
                index = indexFromNCHWAxis(index, inputExtend.length);

                if (index >= 0) {
                    reverseShape[i] = inputExtend[index];
                    outputSize *= reverseShape[i];
                } else {
                    printError("%s: invalid dimension %s %s\n", stmt.getId());
                }
            } else {
                if (unknowDim >= 0) {
                    printError("one more dimensions are negative \n");
                }
                // The position of a negative entry is remembered so that it can be inferred once
                // the input size is known; a second negative entry is reported.
                unknowDim = i;
            }
        }

        for (int i = 0; i < inputExtend.length; i++) {
            inputSize *= inputExtend[i];
        }

        // Calculate negvitave dimension value
        if (unknowDim >= 0) {
            // The negative dim is whatever is left over: an input of 24 elements with known dims
            // multiplying to 6 gives 4, making outputSize 24.
            reverseShape[unknowDim] = inputSize / outputSize;
            outputSize = reverseShape[unknowDim] * outputSize;
        }

        // A mismatch, such as 24 input elements against a 25-element target, is reported through
        // printError.
        if (outputSize != inputSize) {
            printError("wrong target shape of Reshape %s %d -> %d\n", stmt.getId(), inputSize, outputSize);
        }

        if (inputTensor.getInlineValue() != null) {
            // With inline input data the output argument is given the input tensor itself, so the
            // constant carries through the reshape.
            stmt.getArgument("output").setValue(inputTensor);
            outputTensor = (NNTensor) stmt.getArgumentValue("output");
        }
        outputTensor.setExtend(reverseShape);
        args[reshapeDefine.getParameterIndex("input")] = stmt.getArgument("input");
        args[reshapeDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[reshapeDefine.getParameterIndex("shape")] = createArgument(parms[reshapeDefine.getParameterIndex("shape")], reverseShape);

        updateFunctionCall(stmt, reshapeDefine, args);

    }

    /**
     * Rewrites a Torch permute into Permute, taking the order from perm or from the inline numbers
     * of the _perm tensor.
     */
    private void normalizePermute(INNASTFunctionCall stmt) {

        INNASTFunctionDeclarator permuteDefine = getFunctionDeclarator("Permute");
        INNASTParameterExpression[] parms = permuteDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

        normalizeTensorShapes(stmt);
        NNTensor inputTensor = (NNTensor) stmt.getArgumentValue("input");
        NNTensor outputTensor = (NNTensor) stmt.getArgumentValue("output");

        int[] orderList = (int[]) stmt.getArgumentValue("perm");
        if (orderList == null) {
            NNTensor tensor = (NNTensor) stmt.getArgumentValue("_perm");
            Number[] intList = (Number[]) tensor.getInlineValue();
            orderList = new int[intList.length];
            for (int i = 0; i < intList.length; i++) {
                orderList[i] = intList[i].intValue();
            }

        }
        int orderCnt = orderList.length;
        // Each entry becomes n-1 minus the entry mirrored across the middle, so axes are counted
        // from the opposite end: [0,2,3,1] becomes [2,0,1,3].
        for (int i = 0; i < orderCnt / 2; i++) {
            int tmp = orderList[i];
            orderList[i] = orderCnt - 1 - orderList[orderCnt - 1 - i];
            orderList[orderCnt - 1 - i] = orderCnt - 1 - tmp;
        }
        // With an odd count the middle entry mirrors onto itself, so it is only renumbered: for
        // n=3, index 1 becomes 2 minus its old value.
        if ((orderCnt & 1) == 1) {
            orderList[(orderCnt - 1) / 2] = orderCnt - 1 - orderList[(orderCnt - 1) / 2];
        }

        int[] inputExtend = inputTensor.getExtend();
        int[] outputExtend = new int[inputExtend.length];

        for (int i = 0; i < outputExtend.length; i++) {
            // Output dim i takes the input dim named by the rewritten order, so the output extent
            // is the input extent permuted in the same numbering.
            outputExtend[i] = inputExtend[orderList[i]];
        }

        // Update output feature map shape
        outputTensor.setExtend(outputExtend);
        outputTensor.setTensorFormat("NCHW");

        args[permuteDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[permuteDefine.getParameterIndex("input")] = stmt.getArgument("input");
        args[permuteDefine.getParameterIndex("perm")] = createArgument(parms[permuteDefine.getParameterIndex("perm")], orderList);

        updateFunctionCall(stmt, permuteDefine, args);

    }

}
