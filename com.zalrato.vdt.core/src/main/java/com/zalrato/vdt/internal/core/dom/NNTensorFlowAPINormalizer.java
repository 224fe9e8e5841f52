/*
 * Rewrites the function calls in a parsed model's main function so that every tensor extent
 * follows one internal layout and each call matches a target declarator. visitFunctionDefinition
 * walks main's statements in order and sends each call, by name, to a normalize method. That
 * method recomputes the output extent from the inputs, tags the output NCHW, and usually rebuilds
 * the call with getFunctionDeclarator, createArgument and updateFunctionCall. Rank-4 NHWC shapes
 * are held as [W, H, C, N], and TensorFlow axes are remapped to match. Convolution, pooling and
 * batch-norm calls record in hasSameDataFormat whether their output was NHWC; later Conv2D and
 * Reshape calls read it, so statement order matters.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;

import java.lang.instrument.IllegalClassFormatException;
import java.util.Map;

import org.tensorflow.framework.NodeDef;

/**
 * Subclass of NNAPINormalizer in which all per-operation work happens while declarations are
 * visited; the translation-unit and leave hooks only return fixed codes.
 */
public class NNTensorFlowAPINormalizer extends NNAPINormalizer {

    /**
     * Input shapes keyed by node ID, held here as well as in the base class; only normalizePack
     * reads it, looking up the entry for fStartID.
     */
    private Map<String, int[]> fInputShape;
    /**
     * Key used with fInputShape when normalizePack needs a dimension from the start node's shape.
     */
    private String             fStartID;
    /**
     * True when the most recent Conv2D, depthwise convolution, pooling or batch-norm output was
     * not tagged NHWC; it starts false. normalizeConv2D and convertDataStorageFormat insert a
     * Permute only while it is false. The value carries across calls, so a Reshape after a Relu
     * still sees the state left by the convolution before it.
     */
    private boolean hasSameDataFormat = false;

    /**
     * Hands the monitor, shape map and start ID to the base class and keeps the same map and ID
     * references here for normalizePack.
     */
    public NNTensorFlowAPINormalizer(VDTInfoMonitor monitor, Map<String, int[]> inputShape, String startID) {
        super(monitor , inputShape, startID);
        fInputShape = inputShape;
        fStartID = startID;
    }

    /**
     * Adds nothing to the base visit; the per-call work starts in visit(INNASTDeclaration).
     */
    @Override
    public int visit(INNASTTranslationUnit unit) {
        return super.visit(unit);
    }

    /**
     * Normalizes each function definition as soon as it is visited and returns 3 for it, or 1 for
     * any other declaration. The result of visitFunctionDefinition is ignored, so non-main
     * definitions also return 3.
     */
    @Override
    public int visit(INNASTDeclaration declaration) {
        if (declaration instanceof INNASTFunctionDefinition) {
            visitFunctionDefinition((INNASTFunctionDefinition) declaration);
            return 3;
        }
        return 1;
    }

    @Override
    public int leave(INNASTTranslationUnit unit) {
        return 3;
    }

    /**
     * Mirrors visit: 3 for function definitions, 1 for every other declaration.
     */
    @Override
    public int leave(INNASTDeclaration declaration) {
        if (declaration instanceof INNASTFunctionDefinition) {
            return 3;
        }
        return 1;
    }

    /**
     * Only a definition named main is processed, and its body is cast to a compound statement
     * without a check. Statements that are not function calls are skipped, and each call is
     * dispatched by exact name; several names carry a ".TF" suffix. Each normalizer reads input
     * extents that earlier normalizers already rewrote, so statements are handled in program
     * order, producers before consumers.
     */
    private int visitFunctionDefinition(INNASTFunctionDefinition definition) {
        if (!definition.getDeclarator().getName().equals("main")) {
            return 1;
        }
        // The statement array and its length n are taken once, before the loop starts.
        INNASTStatement[] statements = ((INNASTCompoundStatement) definition.getBody()).getStatements();
        for (int i = 0, n = statements.length; i < n; i++) {
            if (!(statements[i] instanceof INNASTFunctionCall)) {
                continue;
            }
            INNASTFunctionCall call = (INNASTFunctionCall)statements[i];
            String name = call.getName();
            // Input calls only convert their own tensors; Output calls are left as they are but
            // still reach dumpTensors.
            if (name.equals("Input")) {
                normalizeInput(call);
            } else if (name.equals("Output")) {
                // nothing to do
            } else if (name.equals("Add")) {
                normalizeAdd(call);
            } else if (name.equals("AvgPool.TF")) {
                normalizeAvgPool(call);
            } else if (name.equals("BiasAdd")) {
                normalizeBiasAdd(call);
            } else if (name.equals("BatchNormalization")) {
                normalizeBatchNormalization(call);
            } else if (name.equals("Conv2D")) {
                normalizeConv2D(call);
            } else if (name.equals("Cast")) {
                normalizeCast(call);
            } else if (name.equals("ConcatN") || name.equals("Concat")) {
                normalizeConcatN(call);
            } else if (name.equals("Divide")) {
                normalizeDivide(call);
            } else if (name.equals("DepthwiseConv2dNative")) {
                normalizeDepthwiseConv2dNative(call);
            } else if (name.equals("ExpandDims")) {
                normalizeExpandDims(call);
            } else if (name.equals("Enter")) {
                normalizeEnter(call);
            } else if (name.equals("FullyConnected")) {
                normalizeFullyConnected(call);
            } else if (name.equals("Fill")) {
                normalizeFill(call);
            } else if (name.equals("FakeQuantWithMinMaxArgs")) {
                normalizeFakeQuantWithMinMaxArgs(call);
            } else if (name.equals("FakeQuantWithMinMaxVars")) {
                normalizeFakeQuantWithMinMaxVars(call);
            } else if (name.equals("Identity")) {
                normalizeIdentity(call);
            } else if (name.equals("LocalResponseNormalization")) {
                normalizeLocalResponseNormalization(call);
            } else if (name.equals("LeakyRelu")) {
                normalizeLeakyRelu(call);
            } else if (name.equals("LSTM")) {
                normalizeLSTM(call);
            } else if (name.equals("MaxPool.TF")) {
                normalizeMaxPool(call);
            } else if (name.equals("MatMul")) {
                normalizeMatMul(call);
            } else if (name.equals("Multiply")) {
                normalizeMultiply(call);
            } else if (name.equals("Merge")) {
                normalizeMerge(call);
            } else if (name.equals("Pack.TF")) {
                normalizePack(call);
            } else if (name.equals("Pad.TF")) {
                normalizePad(call);
            } else if (name.equals("Reshape.TF")) {
                normalizeReshape(call);
            } else if (name.equals("Range")) {
                normalizeRange(call);
            } else if (name.equals("Relu")) {
                normalizeRelu(call);
            } else if (name.equals("Relu6")) {
                normalizeRelu6(call);
            } else if (name.equals("Reorg")) {
                normalizeReorg(call);
            } else if (name.equals("Rsqrt")) {
                normalizeRsqrt(call);
            } else if (name.equals("ReduceSum.TF")) {
                normalizeReduceSum(call);
            } else if (name.equals("Reverse.TF")) {
                normalizeReverse(call);
            }  else if (name.equals("Softmax")) {
                normalizeSoftmax(call);
            } else if (name.equals("StridedSlice.TF")) {
                normalizeStridedSlice(call);
            } else if (name.equals("SliceV1.TF")) {
                normalizeSliceV1(call);
            } else if (name.equals("Shape")) {
                normalizeShape(call);
            } else if (name.equals("Subtract")) {
                normalizeSubtract(call);
            } else if (name.equals("Squeeze")) {
                normalizeSqueeze(call);
            } else if (name.equals("Sigmod")) {
                normalizeSigmod(call);
            } else if (name.equals("Square")) {
                normalizeSquare(call);
            } else if (name.equals("Switch")) {
                normalizeSwitch(call);
            } else if (name.equals("Transpose.TF")) {
                normalizeTranspose(call);
            } else if (name.equals("Tanh.TF")) {
                normalizeTanh(call);
            } else {
                // Any name not listed falls through to normalizeUnkown, which spreads a shape onto
                // the output arguments without rebuilding the call.
                normalizeUnkown(call);
            }
            // Runs after every call, including Output, so it sees the shapes and arguments the
            // matching normalizer just wrote.
            dumpTensors(call);
        }
        return 3;
    }

    /**
     * Converts every argument of an Input call with normalizeTensor, so an NHWC extent [-1, 224,
     * 224, 3] becomes [224, 224, 3, 1]. A missing or empty extent is reported first, and
     * normalizeTensor itself returns on a null tensor.
     */
    private void normalizeInput(INNASTFunctionCall call) {
        for (int i = 0; i < call.getArguments().length; i ++) {
            NNTensor tensor = (NNTensor) call.getArgumentValue(i);
            if (tensor == null || tensor.getExtend() == null || tensor.getExtend().length == 0) {
                printError("Invalid shape of model input\n");
            }
            normalizeTensor(tensor);
        }
    }

    /**
     * Sets the Add output extent and rebuilds the call against the Add declarator with a fixed
     * SATURATE policy. When one operand comes straight from a Conv2D or MatMul call, that
     * operand's extent is copied instead of broadcasting. A Conv2D result [7, 7, 64, 1] plus a
     * bias of [64] gives [7, 7, 64, 1], whereas broadcastTensorShape would compare 7 with 64 at
     * index 0 and report an error.
     */
    private void normalizeAdd(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Add");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
        NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        String opType1 = "";
        String opType2 = "";
        int[] resultShape = null;
        // getReference gives the producer's argument, and its parent is the producing call. With
        // no producer the op type stays empty, and the other operand or broadcasting decides the
        // shape.
        INNASTArgumentExpression arg1 = call.getArgument("input1").getReference();
        INNASTArgumentExpression arg2 = call.getArgument("input2").getReference();
        if (arg1 != null) {
            opType1 = ((INNASTFunctionCall) arg1.getParent()).getName();
        }
        if (arg2 != null) {
            opType2 = ((INNASTFunctionCall) arg2.getParent()).getName();
        }
        // input1 is checked first, so when both operands come from Conv2D or MatMul, input1's
        // extent wins.
        if (opType1.equals("Conv2D") || opType1.equals("MatMul")) {
            resultShape = input1.getExtend();
        } else if (opType2.equals("Conv2D") || opType2.equals("MatMul")) {
            resultShape = input2.getExtend();
        }
        if (resultShape != null) {
            // A fresh array is built so the output does not share the input's extent array.
            int[] out = new int[resultShape.length];
            for (int j = 0; j < resultShape.length; j ++) {
                out[j] = resultShape[j];
            }
            output.setExtend(out);
        } else {
            broadcastTensorShape(input1, input2, output);
        }

        output.setTensorFormat("NCHW");

        // Arguments are placed by the declarator's parameter index, so their order in the incoming
        // call does not matter; any declarator slot not assigned here stays null.
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input1")] = call.getArgument("input1");
        args[declarator.getParameterIndex("input2")] = call.getArgument("input2");
        args[declarator.getParameterIndex("policy")] = createArgument(
                params[declarator.getParameterIndex("policy")], "SATURATE");

        updateFunctionCall(call, declarator, args);
    }

    private void normalizeAvgPool(INNASTFunctionCall call) {
        normalizePooling(call, "AVG");
    }

    /**
     * The output extent is a copy of input1's extent; input2 is only carried into the rebuilt
     * BiasAdd call together with a SATURATE policy.
     */
    private void normalizeBiasAdd(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("BiasAdd");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input = (NNTensor) call.getArgumentValue("input1");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        // Output shape should be the same as input shape.
        int[] resultShape = input.getExtend();
        int[] out = new int[resultShape.length];
        for (int j = 0; j < resultShape.length; j ++) {
            out[j] = resultShape[j];
        }
        output.setExtend(out);

        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("input1")] = call.getArgument("input1");
        args[declarator.getParameterIndex("input2")] = call.getArgument("input2");
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("policy")] = createArgument(
                params[declarator.getParameterIndex("policy")], "SATURATE");

        updateFunctionCall(call, declarator, args);
    }

    /**
     * Records in hasSameDataFormat whether this output is tagged NHWC, reading the tag before
     * normalizeDefault retags it NCHW, then copies the input extent to the output.
     */
    private void normalizeBatchNormalization(INNASTFunctionCall call) {
        NNTensor tensorOut = (NNTensor) call.getArgumentValue("output");
        if (tensorOut.getTensorFormat().equals("NHWC")) {
            hasSameDataFormat = false;
        } else {
            hasSameDataFormat = true;
        }
        normalizeDefault(call);
    }

    /**
     * Rewrites a Conv2D call as a Convolution call. It reorders the weight, takes the kernel size
     * from it, computes explicit SAME padding and a [W, H, C, N] output extent. When the only
     * successor is an Add or BiasAdd, that node is folded in as the bias and removed. A Permute is
     * inserted after the convolution when the next call is a Reshape and the output was NHWC.
     */
    private void normalizeConv2D(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Convolution");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        // Integer.decode also accepts 0x, # and leading-zero octal forms, so an attribute of "010"
        // would read as 8.
        int outputDimension = Integer.decode((String) (call.getArgumentValue("outputs")));
        NNTensor weight = (NNTensor) call.getArgumentValue("weight");
        int[] perm;
        INNASTArgumentExpression bias = null;
        INNASTFunctionCall biasNode = null;
        // The format tag has to be read here, before setTensorFormat below replaces it with NCHW.
        NNTensor tensorOut = (NNTensor) call.getArgumentValue("output");
        if (tensorOut.getTensorFormat().equals("NHWC")) {
            hasSameDataFormat = false;
        } else {
            hasSameDataFormat = true;
        }
        reverseShape(call, "weight");//reverse filter value
        // perm[3] keeps its initial 0, so the weight permutation is {2, 3, 1, 0}; kernelSizeX and
        // kernelSizeY are then taken from elements 0 and 1 of the transposed extent.
        perm = new int[4];
        perm[0] = 2;
        perm[1] = 3;
        perm[2] = 1;
        weight.setPerm(perm);
        int[] weightTransposeExtend = weight.getTransposeExtend();
        // Fusion needs exactly one successor. Of that successor's two operands, input2 becomes the
        // bias when input1's tensor has flag bit 2 set; otherwise input1 does.
        if (call.getSuccessors().size() == 1) {
            INNASTFunctionCall successer = (INNASTFunctionCall) call.getSuccessors().iterator().next();
            // combine conv and biasAdd two nodes to one in IR, save weights, indicates combined nodes names and save biases
            if (successer.getName().equals("Add") || successer.getName().equals("BiasAdd")) {
                INNASTArgumentExpression args1 = successer.getArgument("input1");
                INNASTArgumentExpression args2 = successer.getArgument("input2");
                if ((((NNTensor) args1.getValue()).getFlag() & 2) != 0) {
                    bias = args2;
                } else {
                    bias = args1;
                }
                biasNode = successer;
            }
        }
        int kernelSizeX = weightTransposeExtend[0];
        int kernelSizeY = weightTransposeExtend[1];
        INNASTArgumentExpression paddingNode = call.getArgument("padding");
        // The padding attribute arrives as a protobuf ByteString and is turned into text with the
        // platform default charset. Any value other than SAME leaves all four paddings at 0.
        String paddingString = new String(((ByteString)paddingNode.getValue()).toByteArray());
        int kernelStrideX = Integer.decode((String) call.getArgumentValue("kernel_stride_x"));
        int kernelStrideY = Integer.decode((String) call.getArgumentValue("kernel_stride_y"));
        int padding_x = 0;
        int padding_x_right = 0;
        int padding_y = 0;
        int padding_y_bottom = 0;

        // Total padding along an axis is ((in - 1) / stride) * stride + kernel - in, and the odd
        // unit goes to the right or bottom. For in = 224, stride 2, kernel 3: (223 / 2) * 2 = 222,
        // total 222 + 3 - 224 = 1, so padding_x = 0 and padding_x_right = 1. For in = 7, stride 1,
        // kernel 3, the total of 2 splits as 1 and 1.
        if (paddingString.equals("SAME")) {
            int numberIn = input.getExtend()[0];
            int total = Math.max(0, (((numberIn  - 1) / kernelStrideX) * kernelStrideX)  + kernelSizeX - numberIn);
            padding_x = total / 2;
            padding_x_right = total - padding_x;
            numberIn = input.getExtend()[1];
            total = Math.max(0, (((numberIn  - 1) / kernelStrideY) * kernelStrideY)  + kernelSizeY - numberIn);
            padding_y = total / 2;
            padding_y_bottom = total - padding_y;
        }

        // Input extents are in [W, H, C, N] order. Each spatial size is (in + both paddings -
        // kernel) divided by the stride under the rule from getOvxRoundingPolicy, plus 1. For W =
        // 224 with paddings 0 and 1, kernel 3 and stride 2, that is 222 / 2 + 1 = 112.
        int[] resultShape = input.getExtend();
        String rule = getOvxRoundingPolicy();
        int w = roundDiv(resultShape[0] + padding_x + padding_x_right - kernelSizeX, kernelStrideX, rule) + 1;
        int h = roundDiv(resultShape[1] + padding_y + padding_y_bottom - kernelSizeY, kernelStrideY, rule) + 1;
        int c = outputDimension;
        // A rank-3 input has no batch slot, so a batch of 1 is assumed.
        int n = resultShape.length < 4 ? 1 : resultShape[3];
        // Ordinary convolution always passes group 0; only the depthwise path sets a real group
        // count.
        int group = 0;

        int[] out = new int[4];
        out[0] = w;
        out[1] = h;
        out[2] = c;
        out[3] = n;
        output.setExtend(out);
        output.setTensorFormat("NCHW");

        // Kernel sizes and paddings become new argument nodes built from the computed ints, while
        // the strides are the call's existing argument nodes passed through.
        // downscale_size_rounding is always recorded as FLOOR.
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("outputs")] = createArgument(
                params[declarator.getParameterIndex("outputs")], outputDimension);
        args[declarator.getParameterIndex("kernel_size_x")] = createArgument(
                params[declarator.getParameterIndex("kernel_size_x")], (kernelSizeX));
        args[declarator.getParameterIndex("kernel_size_y")] = createArgument(
                params[declarator.getParameterIndex("kernel_size_y")], kernelSizeY);
        args[declarator.getParameterIndex("kernel_stride_x")] = call.getArgument("kernel_stride_x");
        args[declarator.getParameterIndex("kernel_stride_y")] = call.getArgument("kernel_stride_y");
        args[declarator.getParameterIndex("padding_x")] = createArgument(
                params[declarator.getParameterIndex("padding_x")], padding_x);
        args[declarator.getParameterIndex("padding_y")] = createArgument(
                params[declarator.getParameterIndex("padding_y")], padding_y);
        args[declarator.getParameterIndex("group")] = createArgument(
                params[declarator.getParameterIndex("group")], group);
        // bias is null when no Add or BiasAdd was fused.
        args[declarator.getParameterIndex("bias")] = bias;
        args[declarator.getParameterIndex("weight")] = call.getArgument("weight");
        args[declarator.getParameterIndex("downscale_size_rounding")] = createArgument(
                params[declarator.getParameterIndex("downscale_size_rounding")], "FLOOR");
        args[declarator.getParameterIndex("padding_x_right")] = createArgument(
                params[declarator.getParameterIndex("padding_x_right")], padding_x_right);
        args[declarator.getParameterIndex("padding_y_bottom")] = createArgument(
                params[declarator.getParameterIndex("padding_y_bottom")], padding_y_bottom);

        // When a bias node was fused, the rebuilt call takes that node's data instead of its own,
        // and the fused statement is then removed; with nothing fused, biasNode is null.
        updateFunctionCall(call, declarator, args, biasNode == null ? call.getData() : biasNode.getData());
        removeStatement(call, biasNode);

        // If the data format is NHWC and a Reshape follows, a new permute is inserted after current call
        INNASTFunctionCall nextCall = (INNASTFunctionCall) call.getSuccessors().iterator().next();
        if (nextCall != null  && nextCall.getName().startsWith("Reshape")) {
            if (!hasSameDataFormat) {
                // permuteValues[1] keeps its initial 0, giving {2, 0, 1, 3}. Setting
                // hasSameDataFormat afterwards keeps convertDataStorageFormat from adding a second
                // Permute when the following Reshape is normalized.
                int[] permuteValues = new int[4];
                permuteValues[0] = 2;
                permuteValues[2] = 1;
                permuteValues[3] = 3;
                INNASTFunctionCall permuteFunc = createNNASTPermute(permuteValues);

                insertFunctionCall(call, permuteFunc, new String[][] {new String[] {"output", "input", "output"}});
                hasSameDataFormat = true;
            }
        }
    }

    private void normalizeCast(INNASTFunctionCall call) {
        normalizeDefault(call);
    }

    /**
     * Concatenates inputs along one axis. The TensorFlow axis is mapped to the internal index,
     * every input must match the first in rank and in all other dimensions, and the sizes along
     * the axis add up; [7, 7, 32, 1] and [7, 7, 64, 1] on channel slot 2 give [7, 7, 96, 1]. When
     * every input has an inline value, packTensor computes the result and it replaces the output
     * value.
     */
    private void normalizeConcatN(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("ConcatN");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        // Sized by the call's own argument count rather than the declarator's, because the number
        // of inputs varies.
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[call.getArguments().length];

        INNASTArgumentExpression dimensionNode = call.getArgument("dimension");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
        int input1Index = call.getParameterIndex("input1");
        int dimCount = input1.getExtend().length;
        int[] inShape = input1.getExtend();
        int axis = (Integer) dimensionNode.getValue();
        boolean lstmAxis = false;
        // Any LSTM predecessor switches to a plain mirror of the axis, dimCount - 1 - axis, so for
        // rank 3 axis 2 becomes 0. Otherwise the NHWC mapping applies, and rank 4 axis 3
        // (channels) becomes 2.
        for (INNASTStatement statement : call.getPredecessors()) {
            INNASTFunctionCall predecessor = (INNASTFunctionCall)statement;
            if (predecessor.getName().equals("LSTM")) {
                lstmAxis = true;
                break;
            }
        }
        if (lstmAxis) {
            axis = dimCount - 1 - axis;
        } else {
            axis = indexFromNHWCAxis(axis, dimCount);
        }
        // indexFromNHWCAxis returns -1 for an out-of-range axis, which the first test catches.
        if (axis < 0 || axis > inShape.length) {
            printError("%s: invalid axis(%d)\n", call.getId(), axis);
        }

        // The axis slot starts at 0 and every input adds its own size there, input1 included,
        // since the loop starts at input1 again.
        int[] outShape = inShape.clone();
        outShape[axis] = 0;

        boolean isConstOp = true;
        int size = call.getArguments().length - input1Index;
        NNTensor[] inputs = new NNTensor[size];
        for (int i = 0; i < size; i++) {
            inputs[i] = (NNTensor)call.getArgumentValue(input1Index + i);
            int[] inLocalShape = inputs[i].getExtend();
            if (inLocalShape == null || inLocalShape.length == 0 || inLocalShape.length != outShape.length) {
                printError("%s: invalid input shape\n", call.getId());
            }
            for (int k = 0; k < outShape.length; k ++) {
                if (k != axis && inLocalShape[k] != outShape[k]) {
                    printError("%s: invalid input shape\n", call.getId());
                }
            }
            outShape[axis] += inLocalShape[axis];
            if (inputs[i].getInlineValue() == null) {
                isConstOp = false;
            }
        }
        // The output is replaced by a new tensor from packTensor only when every input is
        // constant; otherwise only its extent is set.
        if (isConstOp) {
            output = packTensor(inputs, axis);
            call.setArgumentValue("output", output);
        } else {
            output.setExtend(outShape);
        }
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("dimension")] = createArgument(
                params[declarator.getParameterIndex("dimension")], (axis));
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        // The argument at position i is renamed input(i - 1), so with input1 at position 2 the
        // inputs are named input1, input2 and so on.
        for (int i = input1Index; i < args.length; i ++) {
            args[i] = call.getArgument(i);
            String name = "input" + (i - 1);
            args[i].setName(name);
        }
        updateFunctionCall(call, declarator, args);
    }

    /**
     * Elementwise division: the output extent comes from broadcastTensorShape, and the rebuilt
     * call gets scale 1.0, a SATURATE overflow policy and TO_ZERO rounding.
     */
    private void normalizeDivide(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Divide");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
        NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        broadcastTensorShape(input1, input2, output);
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input1")] = call.getArgument("input1");
        args[declarator.getParameterIndex("input2")] = call.getArgument("input2");
        args[declarator.getParameterIndex("scale")] = createArgument(
                params[declarator.getParameterIndex("scale")], 1.0);
        args[declarator.getParameterIndex("overflow_policy")] = createArgument(
                params[declarator.getParameterIndex("overflow_policy")], "SATURATE");
        args[declarator.getParameterIndex("rounding_policy")] = createArgument(
                params[declarator.getParameterIndex("rounding_policy")], "TO_ZERO");

        updateFunctionCall(call, declarator, args);
    }

    /**
     * Rewrites a depthwise convolution as a Convolution call. Padding, output size and bias fusion
     * follow normalizeConv2D, but the weight permutation, output count and group depend on the
     * input channel count in slot 2. No Permute is inserted afterwards.
     */
    private void normalizeDepthwiseConv2dNative(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Convolution");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        NNTensor tensorOut = (NNTensor) call.getArgumentValue("output");
        if (tensorOut.getTensorFormat().equals("NHWC")) {
            hasSameDataFormat = false;
        } else {
            hasSameDataFormat = true;
        }
        int[] inShape = input.getExtend();
        // multiplier is decoded from its string attribute and scales the output channel count.
        int multiplier = Integer.decode((String) call.getArgumentValue("multiplier"));
        NNTensor weight = (NNTensor) call.getArgumentValue("weight");
        int outputDimension;
        int group;
        int[] perm;
        int[] weightTransposeExtend;
        INNASTArgumentExpression bias = null;
        INNASTFunctionCall biasNode = null;
        reverseShape(call, "weight");//reverse filter value
        // With a single input channel, perm {2, 3, 0, 1} is used, the outputs argument is element
        // 3 of the transposed weight extent, and group stays 0. Otherwise perm {2, 3, 1, 0} is
        // used, outputs is element 2 times multiplier, and group is the input channel count.
        if (inShape[2] == 1) {
            perm = new int[4];
            perm[0] = 2;
            perm[1] = 3;
            perm[2] = 0;
            perm[3] = 1;
            weight.setPerm(perm);
            weightTransposeExtend = weight.getTransposeExtend();
            outputDimension = weightTransposeExtend[3];
            group = 0;
        } else {
            perm = new int[4];
            perm[0] = 2;
            perm[1] = 3;
            perm[2] = 1;
            perm[3] = 0;
            weight.setPerm(perm);
            weightTransposeExtend = weight.getTransposeExtend();
            outputDimension = weightTransposeExtend[2] * multiplier;
            group = inShape[2];
            // The channel count and element 3 of the transposed weight extent must divide one
            // another. 32 channels with 1 gives 32 % 1 == 0 and passes; 32 with 12 fails both ways
            // and is reported.
            if (inShape[2] % weightTransposeExtend[3] != 0 && weightTransposeExtend[3] % inShape[2] != 0) {
                printError("%s: unsupported Depthwise Convolution, input channel(%d), number of filter(%d)\n",
                        call.getId(), inShape[2], weightTransposeExtend[3]);
            }
        }
        if (call.getSuccessors().size() == 1) {
            INNASTFunctionCall successer = (INNASTFunctionCall) call.getSuccessors().iterator().next();
            // combine conv and biasAdd two nodes to one in IR, save weights, indicates combined nodes names and save biases
            if (successer.getName().equals("Add") || successer.getName().equals("BiasAdd")) {
                INNASTArgumentExpression args1 = successer.getArgument("input1");
                INNASTArgumentExpression args2 = successer.getArgument("input2");
                if ((((NNTensor) args1.getValue()).getFlag() & 2) != 0) {
                    bias = args2;
                } else {
                    bias = args1;
                }
                biasNode = successer;
            }
        }
        int kernelSizeX = weightTransposeExtend[0];
        int kernelSizeY = weightTransposeExtend[1];
        int kernelStrideX = Integer.decode((String) call.getArgumentValue("kernel_stride_x"));
        int kernelStrideY = Integer.decode((String) call.getArgumentValue("kernel_stride_y"));
        INNASTArgumentExpression padding = call.getArgument("padding");
        String padStr = new String(((ByteString)padding.getValue()).toByteArray());
        int padding_x = 0;
        int padding_x_right = 0;
        int padding_y = 0;
        int padding_y_bottom = 0;

        if (padStr.equals("SAME")) {
            int numberIn = input.getExtend()[0];
            int total = Math.max(0, (((numberIn  - 1) / kernelStrideX) * kernelStrideX)  + kernelSizeX - numberIn);
            padding_x = total / 2;
            padding_x_right = total - padding_x;
            numberIn = input.getExtend()[1];
            total = Math.max(0, (((numberIn  - 1) / kernelStrideY) * kernelStrideY)  + kernelSizeY - numberIn);
            padding_y = total / 2;
            padding_y_bottom = total - padding_y;
        }

        int[] resultShape = input.getExtend();
        String rule = getOvxRoundingPolicy();
        int w = roundDiv(resultShape[0] + padding_x + padding_x_right - kernelSizeX, kernelStrideX, rule) + 1;
        int h = roundDiv(resultShape[1] + padding_y + padding_y_bottom - kernelSizeY, kernelStrideY, rule) + 1;
        // Output channels are multiplier times element 2 of the transposed weight extent, or just
        // multiplier when that extent has two or fewer entries; 32 with multiplier 2 gives 64.
        int c = multiplier * (weightTransposeExtend.length > 2 ? weightTransposeExtend[2] : 1);
        int n = resultShape.length < 4 ? 1 : resultShape[3];

        int[] out = new int[4];
        out[0] = w;
        out[1] = h;
        out[2] = c;
        out[3] = n;
        output.setExtend(out);
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("outputs")] = createArgument(
                params[declarator.getParameterIndex("outputs")], outputDimension);
        args[declarator.getParameterIndex("kernel_size_x")] = createArgument(
                params[declarator.getParameterIndex("kernel_size_x")], kernelSizeX);
        args[declarator.getParameterIndex("kernel_size_y")] = createArgument(
                params[declarator.getParameterIndex("kernel_size_y")], kernelSizeY);
        args[declarator.getParameterIndex("kernel_stride_x")] = call.getArgument("kernel_stride_x");
        args[declarator.getParameterIndex("kernel_stride_y")] = call.getArgument("kernel_stride_y");
        args[declarator.getParameterIndex("padding_x")] = createArgument(
                params[declarator.getParameterIndex("padding_x")], padding_x);
        args[declarator.getParameterIndex("padding_y")] = createArgument(
                params[declarator.getParameterIndex("padding_y")], padding_y);
        args[declarator.getParameterIndex("group")] = createArgument(
                params[declarator.getParameterIndex("group")], group);
        args[declarator.getParameterIndex("bias")] = bias;
        args[declarator.getParameterIndex("weight")] = call.getArgument("weight");
        args[declarator.getParameterIndex("downscale_size_rounding")] = createArgument(
                params[declarator.getParameterIndex("downscale_size_rounding")], "FLOOR");
        args[declarator.getParameterIndex("padding_x_right")] = createArgument(
                params[declarator.getParameterIndex("padding_x_right")], padding_x_right);
        args[declarator.getParameterIndex("padding_y_bottom")] = createArgument(
                params[declarator.getParameterIndex("padding_y_bottom")], padding_y_bottom);

        // As in normalizeConv2D, a fused Add or BiasAdd lends its data to the rebuilt call and is
        // then removed.
        updateFunctionCall(call, declarator, args, biasNode == null ? call.getData() : biasNode.getData());
        removeStatement(call, biasNode);
    }

    /**
     * Inserts a size-1 dimension. The axis is mapped against the output rank, inShape.length + 1,
     * and written back into the dimension argument. Dimensions before the axis are copied, 1 goes
     * at the axis, and the rest shift right. For input [7, 7, 3] and TensorFlow axis 0,
     * indexFromNHWCAxis(0, 4) gives 3, so the result is [7, 7, 3, 1].
     */
    private void normalizeExpandDims(INNASTFunctionCall call) {
        INNASTArgumentExpression dimensionNode = call.getArgument("dimension");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        int axis = (Integer) dimensionNode.getValue();

        int[] inShape = ((NNTensor) call.getArgumentValue("input")).getExtend();
        axis = indexFromNHWCAxis(axis, inShape.length + 1);
        if (axis > inShape.length) {
            printError("%s: axis value %d is invalid\n", call.getId(), axis);
        }
        dimensionNode.setValue(axis);

        int[] outShape = new int[inShape.length + 1];
        int i = 0;
        for (; i < axis; i ++) {
            outShape[i] = inShape[i];
        }
        outShape[axis] = 1;
        for (i = outShape.length - 1; i > axis; i --) {
            outShape[i] = inShape[i -1];
        }

        output.setExtend(outShape);
        output.setTensorFormat("NCHW");
    }

    private void normalizeEnter(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Builds the output extent from the constant shape input. Its values are reordered like an
     * NHWC shape, so [1, 4, 5, 3] becomes [5, 4, 3, 1], and the result is written to both the
     * shape tensor and the output. Without a value, only an error is reported.
     */
    private void normalizeFill(INNASTFunctionCall call) {
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        NNTensor shape = (NNTensor) call.getArgumentValue("shape");
        if (shape != null && shape.getValue() != null) {
            int[] shapeInt = intArrayfromNumberArray(shape.getInlineValue());
            int[] outShape = normalizeShape(shapeInt, "NHWC");
            shape.setExtend(outShape);
            output.setExtend(outShape);
            output.setTensorFormat("NCHW");
            return;
        }
        printError("%s: invalid shape\n",call.getId());
    }

    private void normalizeFakeQuantWithMinMaxArgs(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    private void normalizeFakeQuantWithMinMaxVars(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    private void normalizeIdentity(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Copies the input extent with normalizeDefault first, then rebuilds the call with local_size
     * doubled (5 becomes 10), with bias, alpha and beta passed through, and with type
     * NORM_SAME_CHANNEL.
     */
    private void normalizeLocalResponseNormalization(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("LocalResponseNormalization");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        normalizeDefault(call);

        int size = Integer.decode((String) call.getArgumentValue("local_size"));
        int size_dim = size*2;

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("local_size")] = createArgument(
                params[declarator.getParameterIndex("local_size")], size_dim);
        args[declarator.getParameterIndex("bias")] = call.getArgument("bias");
        args[declarator.getParameterIndex("alpha")] = call.getArgument("alpha");
        args[declarator.getParameterIndex("beta")] = call.getArgument("beta");
        args[declarator.getParameterIndex("type")] = createArgument(
                params[declarator.getParameterIndex("type")], "NORM_SAME_CHANNEL");
        updateFunctionCall(call, declarator, args);
        return;
    }

    private void normalizeLeakyRelu (INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Reverses the extent of the output and of every weight and bias argument by name. For inputs
     * of rank 3 or more it then sets the output extent to [output_num, input[1], input[2]]. Lower
     * ranks only get a warning and keep their output extent, but the output is still tagged NCHW.
     */
    private void normalizeLSTM(INNASTFunctionCall call) {
        String[] args = {"output",
                 "weight_ii", "weight_if", "weight_ic", "weight_io",
                 "weight_ri", "weight_rf", "weight_rc", "weight_ro",
                 "weight_ci", "weight_cf", "weight_co", "weight_p",
                 "bias_i", "bias_f", "bias_c", "bias_o", "bias_p"};
        for (String arg : args) {
            reverseShape(call, arg);
        }

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        // output_num is read as an Integer object directly, unlike the string attributes decoded
        // elsewhere.
        int n = (Integer)call.getArgument("output_num").getValue();
        int[] inputShape = input.getExtend();

        int[] outputShape = new int[inputShape.length];
        if(inputShape.length >= 3) {
            outputShape[0] = n;
            outputShape[1] = inputShape[1];
            outputShape[2] = inputShape[2];
            output.setExtend(outputShape);
        } else {
            printWarning("unsupported input ranks(%d) of lstm\n", inputShape.length);
        }

        output.setTensorFormat("NCHW");
        return;
    }

    /**
     * Sets the output extent of a fully connected layer from the input rank and the unit count in
     * the weights attribute. A rank-2 weight is reversed in place and given perm {1, 0}; other
     * ranks and a missing weight are reported. Rank 1 and 2 inputs give [units, 1] and [units,
     * input[1]], so [1024, 8] becomes [units, 8]. Rank 3 and 4 inputs give [1, 1, units, 1] and
     * [1, 1, units, input[3]].
     */
    private void normalizeFullyConnected(INNASTFunctionCall call) {
        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        int units = Integer.decode((String) call.getArgumentValue("weights"));
        NNTensor weight = (NNTensor) call.getArgumentValue("weight");

        int[] inputShape = input.getExtend();

        // The output has two slots for inputs below rank 3 and four slots otherwise.
        int[] outputShape = new int[inputShape.length < 3 ? 2 : 4];
        if(weight != null) {
            reverseShape(weight);
            int[] weightShape = weight.getExtend();
            if(weightShape.length == 2) {
                int[] perm = new int[2];
                perm[0] = 1;
                perm[1] = 0;
                weight.setPerm(perm);
            } else if(weightShape.length == 4) {
                printError("%s: can't support weight with rank 4", call.getId());
            } else {
                printError("%s: has wrong shape", call.getId());
            }
        } else {
            printError("%s: weight is null", call.getId());
        }
        switch (inputShape.length) {
        case 1:
            outputShape[0] = units;
            outputShape[1] = 1;
            break;
        case 2:
            outputShape[0] = units;
            outputShape[1] = inputShape[1];
            break;
        case 3:
            outputShape[0] = 1;
            outputShape[1] = 1;
            outputShape[2] = units;
            outputShape[3] = 1;
            break;
        case 4:
            outputShape[0] = 1;
            outputShape[1] = 1;
            outputShape[2] = units;
            outputShape[3] = inputShape[3];
            break;
        }
        output.setExtend(outputShape);
        output.setTensorFormat("NCHW");
    }

    private void normalizeMaxPool(INNASTFunctionCall call) {
        normalizePooling(call, "MAX");
    }

    /**
     * Shared by max and average pooling. It records the NHWC state in hasSameDataFormat, computes
     * SAME padding with the same formula as normalizeConv2D, and sets width and height under the
     * rule in downscale_size_rounding. It copies the remaining dimensions and rebuilds the call as
     * Pooling of the given type.
     */
    private void normalizePooling(INNASTFunctionCall call, String type) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Pooling");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor)call.getArgumentValue("output");
        if (output.getTensorFormat().equals("NHWC")) {
            hasSameDataFormat = false;
        } else {
            hasSameDataFormat = true;
        }

        int kernelSizeX = Integer.decode((String) call.getArgumentValue("size_x"));
        int kernelSizeY = Integer.decode((String) call.getArgumentValue("size_y"));
        int kernelStrideX = Integer.decode((String) call.getArgumentValue("stride_x"));
        int kernelStrideY = Integer.decode((String) call.getArgumentValue("stride_y"));
        INNASTArgumentExpression padding = call.getArgument("padding");
        String padStr = new String(((ByteString)padding.getValue()).toByteArray());
        int padding_x = 0;
        int padding_x_right = 0;
        int padding_y = 0;
        int padding_y_bottom = 0;

        if (padStr.equals("SAME")) {
            int numberIn = input.getExtend()[0];
            int total = Math.max(0, (((numberIn  - 1) / kernelStrideX) * kernelStrideX)  + kernelSizeX - numberIn);
            padding_x = total / 2;
            padding_x_right = total - padding_x;
            numberIn = input.getExtend()[1];
            total = Math.max(0, (((numberIn  - 1) / kernelStrideY) * kernelStrideY)  + kernelSizeY - numberIn);
            padding_y = total / 2;
            padding_y_bottom = total - padding_y;
        }

        // The same rule string is used for the shape here and recorded back in the rebuilt call.
        String rule = (String) call.getArgumentValue("downscale_size_rounding");
        int[] resultShape = input.getExtend();
        int[] out = new int[resultShape.length];
        int w = roundDiv(resultShape[0] - kernelSizeX + padding_x + padding_x_right, kernelStrideX, rule) + 1;
        int h = roundDiv(resultShape[1] - kernelSizeY + padding_y + padding_y_bottom, kernelStrideY, rule) + 1;
        // Width and height are clamped to at least 1. A VALID window of 7 over width 3 with stride
        // 1 gives (3 - 7) / 1 + 1 = -3, which is stored as 1.
        out[0] = w>0 ? w : 1;
        out[1] = h>0 ? h : 1;

        // Channels and batch, slots 2 and up, pass through unchanged, so the output keeps the
        // input rank.
        for (int i = 2; i < resultShape.length; i ++) {
            out[i] = resultShape[i];
        }
        output.setExtend(out);
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("size_x")] = call.getArgument("size_x");
        args[declarator.getParameterIndex("size_y")] = call.getArgument("size_y");
        args[declarator.getParameterIndex("stride_x")] = call.getArgument("stride_x");
        args[declarator.getParameterIndex("stride_y")] = call.getArgument("stride_y");
        args[declarator.getParameterIndex("padding_x")] = createArgument(
                params[declarator.getParameterIndex("padding_x")], padding_x);
        args[declarator.getParameterIndex("padding_y")] = createArgument(
                params[declarator.getParameterIndex("padding_y")], padding_y);
        args[declarator.getParameterIndex("padding_x_right")] = createArgument(
                params[declarator.getParameterIndex("padding_x_right")], padding_x_right);
        args[declarator.getParameterIndex("padding_y_bottom")] = createArgument(
                params[declarator.getParameterIndex("padding_y_bottom")], padding_y_bottom);
        args[declarator.getParameterIndex("type")] = createArgument(
                params[declarator.getParameterIndex("type")], type);
        args[declarator.getParameterIndex("downscale_size_rounding")] = createArgument(
                params[declarator.getParameterIndex("downscale_size_rounding")], rule);

        updateFunctionCall(call, declarator, args);
    }

    /**
     * Sets the MatMul output extent. The weight extent is reversed in place, and its first element
     * becomes the output size. After a Reshape whose input has more than two dimensions, with a
     * rank-2 weight, the Reshape output and the weight both get 4-element permutations. Otherwise
     * a rank-2 weight gets perm {1, 0}, and other ranks are reported.
     */
    private void normalizeMatMul(INNASTFunctionCall call) {
        NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
        NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        NNTensor input = null;
        int[] inputShape = null;
        NNTensor weight = null;

        // When input1 has flag bit 2 set, its extent supplies inputShape; otherwise input2's does.
        if((input1.getFlag() & 2) != 0) {
            input = input2;
            inputShape = input1.getExtend();
            weight = input;
        } else {
            input = input1;
            inputShape = input2.getExtend();
            weight = input;
        }
        reverseShape(weight);
        int[] weightShape = weight.getExtend();
        int output_dims = weightShape[0];
        // Only the first predecessor is inspected.
        INNASTFunctionCall predecessor = (INNASTFunctionCall) call.getPredecessors().iterator().next();
        if(predecessor.getName().startsWith("Reshape")) {
            NNTensor reshapeInput = (NNTensor) predecessor.getArgumentValue("input");
            NNTensor reshapeOutput = (NNTensor) predecessor.getArgumentValue("output");
            int[] inputReshapeShape = reshapeInput.getExtend();
            if(reshapeInput.getExtend().length > 2 && weightShape.length == 2) {
                reshapeOutput.setPerm(new int[] {output_dims, inputReshapeShape[2], inputReshapeShape[0], inputReshapeShape[1]});
                int[] perm = new int[4];
                perm[0] = 2;
                perm[1] = 3;
                perm[2] = 1;
                perm[3] = 0;
                weight.setPerm(perm);
            }
        } else if(weightShape.length == 2) {
            int[] perm = new int[2];
            perm[0] = 1;
            perm[1] = 0;
            weight.setPerm(perm);
        } else if(weightShape.length == 4) {
            printError("%s: can't support weight with rank 4", call.getId());
        } else {
            printError("%s: has wrong shape", call.getId());
        }

        // The output keeps inputShape's rank. Rank 1 gives [out] and rank 2 gives [out,
        // inputShape[1]], so [512, 16] becomes [out, 16]. Rank 3 gives [1, 1, out], and ranks 4 to
        // 6 give [1, 1, out, inputShape[3], ...] with later slots copied. Other ranks are
        // reported.
        int[] outputShape = new int[inputShape.length];
        switch(outputShape.length) {
        case 1:
            outputShape[0] = output_dims;
            break;
        case 2:
            outputShape[0] = output_dims;
            outputShape[1] = inputShape[1];
            break;
        case 3:
            outputShape[0] = 1;
            outputShape[1] = 1;
            outputShape[2] = output_dims;
            break;
        case 4:
        case 5:
        case 6:
            outputShape[0] = 1;
            outputShape[1] = 1;
            outputShape[2] = output_dims;
            outputShape[3] = inputShape[3];
            if(outputShape.length > 4) {
                outputShape[4] = inputShape[4];
                if(outputShape.length > 5) {
                    outputShape[5] = inputShape[5];
                }
            }
            break;
        default:
            printError("wrong shape of MatMul %s", call.getId());
            break;
        }

        output.setExtend(outputShape);
        output.setTensorFormat("NCHW");
    }

    /**
     * Same as normalizeDivide but rebuilt as a Multiply call: broadcast output extent, scale 1.0,
     * SATURATE overflow and TO_ZERO rounding.
     */
    private void normalizeMultiply(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Multiply");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
        NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        broadcastTensorShape(input1, input2, output);
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input1")] = call.getArgument("input1");
        args[declarator.getParameterIndex("input2")] = call.getArgument("input2");
        args[declarator.getParameterIndex("scale")] = createArgument(
                params[declarator.getParameterIndex("scale")], 1.0);
        args[declarator.getParameterIndex("overflow_policy")] = createArgument(
                params[declarator.getParameterIndex("overflow_policy")], "SATURATE");
        args[declarator.getParameterIndex("rounding_policy")] = createArgument(
                params[declarator.getParameterIndex("rounding_policy")], "TO_ZERO");

        updateFunctionCall(call, declarator, args);
    }

    private void normalizeMerge(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Stacks N inputs. Each scalar input is first given extent [1], all inputs must share one
     * rank, the axis is mapped to the internal index, and sizes along that axis are summed as in
     * normalizeConcatN. Two constant scalars packed on axis 0 become [1] each, axis 0 maps to
     * index 0 for rank 1, and the output extent is [2]. With all inputs constant, packTensor
     * produces the output value.
     */
    private void normalizePack(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Pack");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[call.getArguments().length];

        int N = Integer.decode((String) call.getArgumentValue("N"));
        // A non-positive N is reported and the call is left untouched.
        if (N < 1) {
            printError("%s: invalid N %d\n",call.getId(), N);
            return;
        }

        int axis = Integer.decode((String) call.getArgumentValue("axis"));
        int input1Index = call.getParameterIndex("input1");
        NNTensor[] inputs = new NNTensor[N];
        int rank = 0;
        for(int i = 0; i< N; i ++) {
            inputs[i] = (NNTensor) call.getArgumentValue(input1Index + i);
            int extendLength = inputs[i].getExtend().length;
            if (extendLength == 0) {
                extendLength = 1;
                inputs[i].setExtend(new int[]{extendLength});
            }
            if (rank > 0) {
                if (extendLength != rank) {
                    printError("%s: invalid input shape\n", call.getId());
                    return;
                }
            } else {
                rank = extendLength;
            }

            // a second input without value following -1 takes half of the second input dimension
            if (inputs[i].getInlineValue() == null && i == 1 && inputs[0].getInlineValue() instanceof Number[]
                    && ((Number[]) inputs[0].getInlineValue())[0].intValue() == -1
                    && fInputShape != null && fInputShape.get(fStartID) != null) {
                try {
                    // The size comes from the fInputShape entry for fStartID, element 1 halved, so
                    // an entry starting [1, 128] yields 64.
                    int dim = fInputShape.get(fStartID)[1] / 2;
                    inputs[i].setInlineValue(new Integer[]{dim});
                } catch (IllegalClassFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        axis = indexFromNHWCAxis(axis, rank);

        NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        int[] inShape = input1.getExtend();

        if (axis < 0 || axis > inShape.length) {
            printError("%s: invalid axis(%d)\n", call.getId(), axis);
        }

        int[] outShape = inShape.clone();
        outShape[axis] = 0;

        boolean isConstOp = true;
        // This second pass walks every argument from input1 to the end, not only the first N.
        int size = call.getArguments().length - input1Index;
        NNTensor[] inputs1 = new NNTensor[size];
        for (int i = 0; i < size; i++) {
            inputs1[i] = (NNTensor)call.getArgumentValue(input1Index + i);
            int[] inLocalShape = inputs1[i].getExtend();
            if (inLocalShape == null || inLocalShape.length == 0 || inLocalShape.length != outShape.length) {
                printError("%s: invalid input shape\n", call.getId());
            }
            for (int k = 0; k < outShape.length; k ++) {
                if (k != axis && inLocalShape[k] != outShape[k]) {
                    printError("%s: invalid input shape\n", call.getId());
                }
            }
            outShape[axis] += inLocalShape[axis];
            if (inputs1[i].getInlineValue() == null) {
                isConstOp = false;
            }
        }
        if (isConstOp) {
            output = packTensor(inputs1, axis);
            call.setArgumentValue("output", output);
        } else {
            output.setExtend(outShape);
        }
        output.setTensorFormat("NCHW");


        // The rebuilt Pack call takes the mapped axis, N as num, the output, and the inputs copied
        // by position.
        args[declarator.getParameterIndex("axis")] = createArgument(
                params[declarator.getParameterIndex("axis")], axis);
        args[declarator.getParameterIndex("num")] = call.getArgument("N");
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        for (int i = input1Index; i < args.length; i ++) {
            args[i] = call.getArgument(i);
        }
        updateFunctionCall(call, declarator, args);
    }

    /**
     * Applies explicit paddings. The paddings tensor holds one pair per dimension, flattened as
     * front0, back0, front1, back1 and so on. Fronts and backs are split, each reordered like an
     * NHWC shape, and added to the input extent. For NHWC paddings [[0,0],[1,1],[2,2],[0,0]], the
     * fronts [0, 1, 2, 0] become [2, 1, 0, 0], matching the [W, H, C, N] input.
     */
    private void normalizePad(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Pad");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor paddingsTensor = (NNTensor)call.getArgumentValue("paddings");
        NNTensor outputTensor = (NNTensor)call.getArgumentValue("output");
        NNTensor inputTensor = (NNTensor)call.getArgumentValue("input");
        INNASTArgumentExpression padModeNode = call.getArgument("mode");
        INNASTArgumentExpression constNode = call.getArgument("const_values");
        // The first extent entry of the paddings tensor is the number of padded dimensions, so the
        // inline value must hold twice that many numbers.
        int dimCount = paddingsTensor.getExtend()[0];
        int[] inShape = inputTensor.getExtend();
        int[] outShape = new int[inShape.length];

        int[] paddingValue = intArrayfromNumberArray(paddingsTensor.getInlineValue());
        int[] padFront = new int[dimCount];
        int[] padBack = new int[dimCount];
        for (int i = 0; i < dimCount; i ++) {
            padFront[i] = paddingValue[i * 2];
            padBack[i] = paddingValue[i * 2 + 1];
        }

        padFront = normalizeShape(padFront, "NHWC");
        padBack = normalizeShape(padBack, "NHWC");

        // Every input dimension needs a front and back entry, so the reordered padding arrays must
        // be at least as long as the input extent.
        for (int i = 0; i < inShape.length; i ++) {
            outShape[i] = inShape[i] + padFront[i] + padBack[i];
        }
        outputTensor.setExtend(outShape);

        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("pad_front")] = createArgument(
                params[declarator.getParameterIndex("pad_front")], padFront);
        args[declarator.getParameterIndex("pad_back")] = createArgument(
                params[declarator.getParameterIndex("pad_back")], padBack);
        // A missing mode defaults to CONSTANT, and a missing fill value defaults to 0.0f.
        args[declarator.getParameterIndex("mode")] =
                padModeNode == null ? createArgument(params[declarator.getParameterIndex("mode")], "CONSTANT") : padModeNode;
        args[declarator.getParameterIndex("const_values")] =
                constNode == null ? createArgument(params[declarator.getParameterIndex("const_values")], Float.valueOf(0.0f)) : constNode;

        updateFunctionCall(call, declarator, args);
    }

    private void normalizeReduceSum(INNASTFunctionCall call) {
    }

    /**
     * Removes size-1 dimensions. With a dimensions list, the axes are first mapped to internal
     * indexes and written back, and only listed size-1 dimensions are dropped. Without a list,
     * every size-1 dimension is dropped, so [7, 1, 1, 1] becomes [7]. The result is trimmed to the
     * kept count and may be empty.
     */
    private void normalizeSqueeze(INNASTFunctionCall call) {
        INNASTArgumentExpression dimensions = call.getArgument("dimensions");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        int[] inShape = ((NNTensor) call.getArgumentValue("input")).getExtend();
        int[] s = new int[inShape.length];
        int i = 0;
        if (dimensions != null) {
            int[] squeeze_dims = (int[]) dimensions.getValue();
            squeeze_dims = indexesFromNHWCAxises(squeeze_dims, inShape.length);
            dimensions.setValue(squeeze_dims);

            for (int k = 0; k < inShape.length; k ++) {
                boolean squeeze = false;
                if (inShape[k] == 1) {
                    for (int d : squeeze_dims) {
                        if (d == k) {
                            squeeze = true;
                            break;
                        }
                    }
                }
                if (!squeeze) {
                    s[i++] = inShape[k];
                }
            }
        } else {
            for (int k = 0; k < inShape.length; k ++) {
                if (inShape[k] != 1) {
                    s[i++] = inShape[k];
                }
            }
        }
        if (i < s.length) {
            int[] t = new int[i];
            System.arraycopy(s, 0, t, 0, i);
            s = t;
        }
        output.setExtend(s);
        output.setTensorFormat("NCHW");
    }

    /**
     * Rewrites a Reshape. The target shape from rawShape is converted to internal order, a
     * following Squeeze may be folded in, and one -1 dimension is inferred from the input size.
     * The call is rebuilt with the final shape as its shape argument. Afterwards the Shape call
     * that produced rawShape is unlinked, and a folded Squeeze is removed.
     */
    private void normalizeReshape(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Reshape");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        INNASTArgumentExpression rawShapeNode = call.getArgument("rawShape");
        // When rawShape comes from a Shape call, convertShapeValue rewrites that call's constant
        // value first, so the values read below are in NHWC order.
        if(rawShapeNode != null && rawShapeNode.getReference() != null) {
        	INNASTFunctionCall shapeCall = (INNASTFunctionCall) rawShapeNode.getReference().getParent();

            if(shapeCall != null && shapeCall.getName().equals("Shape")) {
                 convertShapeValue(shapeCall);
            }
        }

        NNTensor rawShape = (NNTensor) call.getArgumentValue("rawShape");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        // Without an output tensor the call is left unchanged.
        if(output == null) {
            return;
        }
        if (rawShape == null || rawShape.getInlineValue() == null) {
            printError("%s: invalid rawShape\n",call.getId());
        }

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        INNASTArgumentExpression rawShapeSource = call.getArgument("rawShape").getReference();
        INNASTFunctionCall shapeCall = rawShapeSource == null ? null : (INNASTFunctionCall) rawShapeSource.getParent();
        // Only the first successor is considered, both for the Squeeze check and as the consumer
        // that decides the dimension order.
        INNASTFunctionCall successer = (INNASTFunctionCall) call.getSuccessors().iterator().next();
        INNASTFunctionCall convLike = successer;

        int[] inShape = input.getExtend();
        int[] outShape = new int[0];

        boolean needSqueezeCall = false;

        if (rawShape.getExtend().length > 0 && call.getSuccessors().size() > 0) {
            // rawShape's extent[0] is the number of target dimensions.
            int[] s = new int[rawShape.getExtend()[0]];
            if(s.length < 1)  {
                printError("%s: invalid shape\n",call.getId());
            }

            int[] shape = intArrayfromNumberArray(rawShape.getInlineValue());
            // A 4-D input reshaped to 3-D may need its data reordered; convertDataStorageFormat
            // handles that before the shape is computed.
            if (inShape.length == 4 && shape.length == 3) { // general code for matmul after conv
                convertDataStorageFormat(call);
            }

            // A Squeeze right after is folded in. Its listed size-1 dimensions, or every size-1
            // dimension when there is no list, are dropped from the target shape. The consumer
            // checked below then becomes the Squeeze's successor. The listed indexes are compared
            // with positions in the TensorFlow-order shape.
            if(successer.getName().contains("Squeeze")) {// maybe squeeze is redundant sometimes
                int index = 0;
                INNASTArgumentExpression dimensions = successer.getArgument("dimensions");
                if(dimensions != null) {
                    int[] squeeze_dims = (int[]) dimensions.getValue();
                    for (int k = 0; k < shape.length; k ++) {
                        boolean squeeze = false;
                        if (shape[k] == 1) {
                            for (int d : squeeze_dims) {
                                if (d == k) {
                                    squeeze = true;
                                    break;
                                }
                            }
                        }
                        if (!squeeze) {
                            s[index++] = shape[k];
                        }
                    }
                } else {
                    for (int k = 0; k < shape.length; k ++) {
                        if (shape[k] != 1) {
                            s[index++] = shape[k];
                        }
                    }
                }
                if(index < s.length) {
                    int[] n = new int[index];
                    System.arraycopy(s, 0, n, 0, index);
                    shape = n;
                }
                needSqueezeCall = true;
                convLike = (INNASTFunctionCall) successer.getSuccessors().iterator().next();
            }
            outShape = new int[shape.length];


            // For consumers other than Conv2D or MatMul, the dimension order is simply reversed,
            // so [1, 196, 64] becomes [64, 196, 1]. Before a Conv2D or MatMul, a rank-4 [N, H, W,
            // C] becomes [W, H, C, N], rank 3 swaps its first two entries, rank 2 swaps both, and
            // rank 1 is kept. Higher ranks are reported.
            if (!convLike.getName().contains("Conv2D") && !convLike.getName().contains("MatMul")) {
                // general reshape: reverse the dimension order
                for (int i = 0; i < shape.length; i++) {
					outShape[i] = shape[shape.length - 1 - i];
                }
            } else { //algorithm for Reshape + conv2d + Reshape
                if (outShape.length == 4) {
                	outShape[0] = shape[2];
                	outShape[1] = shape[1];
                	outShape[2] = shape[3];
                	outShape[3] = shape[0];
                } else if (outShape.length == 3) {
					outShape[0] = shape[1];
					outShape[1] = shape[0];
					outShape[2] = shape[2];
                } else if(outShape.length == 2) {
					outShape[0] = shape[1];
					outShape[1] = shape[0];
                } else if (outShape.length == 1) {
					outShape[0] = shape[0];
                } else {
                    printError("Rank higher than 4\n");
                }
            }
        }

        // At most one negative entry is allowed; it becomes the input's element count divided by
        // the product of the others. Target [-1, 3136] on the general path reverses to [3136, -1].
        // An input [7, 7, 64, 1] holds 3136 elements, so the -1 becomes 1 and the shape is [3136,
        // 1].
        int unknownDimIndex = -1;
        int product = 1;
        int totalSize = 1;
        for (int i = 0; i < outShape.length; i++) {
            if (outShape[i] >= 0) {
                product *= outShape[i];
            } else {
                if (unknownDimIndex >= 0) {
                    NodeDef nodeDef = (NodeDef) call.getData();
                    printError("one more dimensions are negative %s %s\n", nodeDef.getOp(), nodeDef.getName());
                }
                unknownDimIndex = i;
            }
        }
        for (int i = 0; i < inShape.length; i++) {
            totalSize *= inShape[i];
        }

        if (unknownDimIndex >= 0) {
            outShape[unknownDimIndex] = totalSize / product;
            product *= outShape[unknownDimIndex];
        }

        // After inference the product must equal the input's element count; otherwise both sizes
        // are reported.
        if (product != totalSize) {
            printError("wrong target shape of Reshape %s %d -> %d\n", call.getId(), totalSize, product);
        }

        output.setExtend(outShape);
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("shape")] = createArgument(
                params[declarator.getParameterIndex("shape")], outShape);

        updateFunctionCall(call, declarator, args);

        // detach the call that produced rawShape and drop a merged Squeeze
        if(shapeCall != null) {
            // Both directions of the link are removed, so neither call still lists the other.
            call.getPredecessors().remove(shapeCall);
            shapeCall.getSuccessors().remove(call);
        }
        if(needSqueezeCall) {
            removeStatement(call, successer);
        }
    }
    // the following function is only invoked by reshape call.
    private void convertDataStorageFormat(INNASTFunctionCall cur) {
    	// Acts only when the input's producer exists and hasSameDataFormat is false. A producer
    	// that is not a Permute gets a new Permute inserted after it, with perm {2, 0, 1, 3}
    	// (perm[1] keeps its initial 0). That Permute's output extent is filled as out[i] =
    	// in[perm[i]], so [7, 7, 64, 1] becomes [64, 7, 7, 1]. An existing Permute instead has
    	// this perm composed into its own, p[i] = perm[p[i]], and its output extent recomputed.
    	INNASTArgumentExpression inputArgument = cur.getArgument("input");
    	INNASTArgumentExpression inputArgumentReference = inputArgument.getReference();
        INNASTFunctionCall previous = (INNASTFunctionCall)inputArgumentReference.getParent();
        if (previous != null && !hasSameDataFormat) {
                if (!previous.getName().equals("Permute")) {
                    int[] perm = new int[4];
                    perm[0] = 2;
                    perm[2] = 1;
                    perm[3] = 3;

                    INNASTFunctionCall permuteNode = createNNASTPermute(perm);
                    INNASTArgumentExpression arg = cur.getArgument("input").getReference();
                    insertFunctionCall(previous, permuteNode, new INNASTArgumentExpression[][] {
                            { arg, permuteNode.getArgument("input") , permuteNode.getArgument("output") }});
                    NNTensor input = (NNTensor) permuteNode.getArgumentValue("input");
                    NNTensor output = (NNTensor) permuteNode.getArgumentValue("output");
                    int[] inShape = input.getExtend();
                    // The loop writes into the arrays returned by getExtend, so the Permute's
                    // tensors must already hold 4-element extents once insertFunctionCall returns.
                    int[] outShape = output.getExtend();
                    for (int i = 0; i < 4; i++) {
                        outShape[i] = inShape[perm[i]];
                    }
                } else {
                    int[] perm = new int[4];
                    perm[0] = 2;
                    perm[2] = 1;
                    perm[3] = 3;

                    int[] p = (int[]) previous.getArgumentValue("perm");
                    int[] inShape = ((NNTensor) previous.getArgumentValue("input")).getExtend();
                    int[] outShape = ((NNTensor) previous.getArgumentValue("output")).getExtend();
                    for (int i = 0; i < 4; i++) {
                    	// Composition happens in place: an identity {0, 1, 2, 3} becomes {2, 0, 1,
                    	// 3}, and the output extent is refilled from the updated p.
                    	p[i] = perm[p[i]];
                    	outShape[i] = inShape[p[i]];
                    }
                }
        }
    }

    /**
     * Evaluates Range at conversion time. The first inline values of start, limit and delta give
     * count = (limit - start) / delta, rounded up and clamped at 0. The output becomes
     * a constant [count] tensor holding start, start + delta and so on, so 0, 10, 3 gives count 4
     * and [0, 3, 6, 9]. A zero delta only warns and leaves the output untouched.
     */
    private void normalizeRange(INNASTFunctionCall call) {
        NNTensor start = (NNTensor) call.getArgumentValue("start");
        NNTensor limit = (NNTensor) call.getArgumentValue("limit");
        NNTensor delta = (NNTensor) call.getArgumentValue("delta");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        if (start == null || start.getInlineValue() == null || limit == null || limit.getInlineValue() == null ||
            delta == null || delta.getInlineValue() == null) {
            printError("%s: invalid attributes\n",call.getId());
        }

        int startValue = ((Number[]) start.getInlineValue())[0].intValue();
        int limitValue = ((Number[]) limit.getInlineValue())[0].intValue();
        int deltaValue = ((Number[]) delta.getInlineValue())[0].intValue();

        if (deltaValue == 0) {
            printWarning("%s: unsupported argument delta(%d) \n",call.getId(), deltaValue);
            return;
        }

        // The subtraction is done in long so extreme int limits cannot overflow before the
        // division; counts above Integer.MAX_VALUE are reported.
        long count = ((long) limitValue - (long) startValue + deltaValue - (deltaValue > 0 ? 1 : -1)) / deltaValue;
        if (count < 0) {
            count = 0;
        }
        if (count > Integer.MAX_VALUE) {
            printError("%s: invalid attributes\n",call.getId());
            return;
        }

        int[] data = new int[(int) count];
        for (int i = 0; i < data.length; i ++) {
            data[i] = startValue + i * deltaValue;
        }
        // If setInlineValue rejects the array, the exception is dropped, and the extent, flag and
        // tag below are still set.
        try {
            output.setInlineValue(data);
        } catch (IllegalClassFormatException ex) {
        }
        output.setExtend(new int[]{data.length});
        // Sets flag bit 1, as the other normalizers that produce constants do.
        output.setFlag(output.getFlag() | 1);
        output.setTensorFormat("NCHW");
    }

    private void normalizeRelu(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Copies the input extent, then rebuilds the call as ReluN with the upper clamp passed as the
     * string "6".
     */
    private void normalizeRelu6(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("ReluN");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        normalizeDefault(call);

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("relu_clamp_top")] =
                createArgument(params[declarator.getParameterIndex("relu_clamp_top")], "6");
        updateFunctionCall(call, declarator, args);
        return;
    }

    private void normalizeReorg(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    private void normalizeRsqrt(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Maps each TensorFlow axis to its internal index and rebuilds the call as Reverse with the
     * mapped axes; the output extent is a copy of the input's. Axes come from the axis attribute
     * or, when that is absent, from the inline values of _axis. For rank 4, axis 2 (W) reverses to
     * 4 - 1 - 2 = 1, which maps to 0.
     */
    private void normalizeReverse(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Reverse");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        int[] inShape = input.getExtend();
        int dimCount = inShape.length;
        int[] axis = (int[]) call.getArgumentValue("axis");
        if (axis == null) {
            Number[] dims = ((Number[]) ((NNTensor) call.getArgumentValue("_axis")).getInlineValue());
            axis = new int[dims.length];
            for (int k = 0; k < dims.length; k++) {
                axis[k] = dims[k].intValue();
            }
        }
        for (int i = 0; i < axis.length; i++) {
        	axis[i] = indexFromNHWCAxis(axis[i], dimCount);
            if (axis[i] < 0 || axis[i] > inShape.length) {
                printError("%s: invalid axis(%d)\n", call.getId(), axis[i]);
            }
        }

        int[] outShape = new int[inShape.length];
        for (int i = 0; i < outShape.length; i ++) {
            outShape[i] = inShape[i];
        }
        output.setExtend(outShape);
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("axis")] = createArgument(
                params[declarator.getParameterIndex("axis")], axis);

        updateFunctionCall(call, declarator, args);

    }

    private void normalizeSoftmax(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Evaluates a strided slice of a constant 1-D int array, typically a Shape result, at
     * conversion time. Each begin/end/stride entry is resolved against the input, and the selected
     * elements are gathered into a new constant output. The call is rebuilt as StridedSlice with
     * the call's own begin, end, stride and mask arguments. Runtime inputs, other data types and
     * ranks above 1 are reported.
     */
    private void normalizeStridedSlice(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("StridedSlice");
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[declarator.getFunctionParameters().length];

        INNASTArgumentExpression inputNode = call.getArgument("input");
        if(inputNode != null && inputNode.getReference() != null) {
        	INNASTFunctionCall shapeCall = (INNASTFunctionCall) inputNode.getReference().getParent();

            // A Shape producer is converted first, so its inline value is an int[] in NHWC order.
            if(shapeCall != null && shapeCall.getName().equals("Shape")) {
                convertShapeValue(shapeCall);
            }
        }

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        Object inlineValue = input.getInlineValue();
        if(inlineValue == null) {
            printError("%s: runtime StridedSlice isn't supported\n", call.getId());
        }
        if(!(inlineValue instanceof int[])) {
            printError("%s: data format isn't supported\n", call.getId());
        }
        int[] inShape = input.getExtend();
        if(inShape.length > 1 || (inShape.length == 1 && inShape[0] < 0) || !(inlineValue instanceof int[])) {
            printError("%s: StridedSlice isn't supported\n", call.getId());
        }

        int shrink_axis_mask = Integer.decode((String) (call.getArgumentValue("shrink_axis_mask")));
        int new_axis_mask = Integer.decode((String) (call.getArgumentValue("new_axis_mask")));
        int ellipsis_mask = Integer.decode((String) (call.getArgumentValue("ellipsis_mask")));
        // begin_mask and end_mask are only parsed here
        Integer.decode((String) (call.getArgumentValue("begin_mask")));
        Integer.decode((String) (call.getArgumentValue("end_mask")));

        Number[] begin = (Number[]) ((NNTensor)call.getArgumentValue("begin")).getInlineValue();
        Number[] end = (Number[]) ((NNTensor)call.getArgumentValue("end")).getInlineValue();
        Number[] stride = (Number[]) ((NNTensor)call.getArgumentValue("stride")).getInlineValue();

        if(begin == null || end == null || stride == null) {
            printError("%s: invalid begin/end/stride\n", call.getId());
        }

        int rank = inShape.length;
        int[] start_dims = new int[rank];
        int[] end_dims = new int[rank];
        int[] stride_dims = new int[rank];
        int[] counts = new int[rank];
        // dims may gain one entry per new-axis bit, so it is sized for the rank plus every spec
        // entry.
        int[] dims = new int[rank + begin.length];
        int dimCount = 0;
        // j is the input dimension being sliced and k is its mask bit; both advance only on a
        // shrink or an ordinary entry, never on a new-axis entry.
        int j = 0;
        int k = 1;
        for (int i = 0; i < begin.length; i ++) {
            int s, e, delta;
            s = begin[i].intValue();
            // Negative begin and end count back from the dimension size: with input [4], begin -1
            // is 3.
            if (s < 0) {
                s = inShape[j] + s;
            }
            e = end[i].intValue();
            if (e < 0) {
                e = inShape[j] + e;
            }
            delta = stride[i].intValue();
            if(delta > 0) {
                if(s > e) {
                    printError("%s: invalid begin, end and stride %d %d %d\n", call.getId(), s, e, delta);
                }
            } else if(delta < 0) {
                if(s < e) {
                    printError("%s: invalid begin, end and stride %d %d %d\n", call.getId(), s, e, delta);
                }
            }
            start_dims[j] = s;
            end_dims[j] = e;
            stride_dims[j] = delta;
            // A shrink entry keeps exactly one element and still yields a size-1 output dimension.
            // A new-axis entry adds a size-1 dimension without consuming input. An ordinary entry
            // keeps (end - begin) / |stride| elements, so values [1, 7, 7, 64] with begin 1, end 3
            // and stride 1 keep 2 elements.
            if ((shrink_axis_mask & k) != 0) {
                end_dims[j] = start_dims[j] + 1;
                counts[j] = 1;
                dims[dimCount] = 1;
                dimCount += 1;
                j += 1;
                k = k << 1;
            } else if ((new_axis_mask & k) != 0) {
                counts[j] = 1;
                dims[dimCount] = 1;
                dimCount += 1;
            } else if((ellipsis_mask & k) == 0) {
                counts[j] = dims[dimCount] = (e - s) / Math.abs(delta);
                dimCount += 1;
                j += 1;
                k = k << 1;
            }
        }

        // steps holds the element stride of each input dimension; for the 1-D input accepted here
        // it is just [1].
        int[] indexes = new int[rank];
        int[] steps = new int[rank];
        steps[rank - 1] = 1;
        for (int i = 2; i < rank; i ++) {
            steps[rank - i] = steps[rank - i + 1] * inShape[rank - i + 1];
        }

        int[] outShape = new int[dimCount];
        int total = 1;
        for (int i = 0; i < dimCount; i ++) {
            total *= dims[i];
            outShape[i] = dims[i];
        }

        int[] data = new int[total];
        int[] values = (int[]) inlineValue;
        int dataLength = 0;
        int level;
        // indexes works as an odometer. Each pass computes the flat offset and copies one value,
        // then increments the last dimension first and carries leftward; the loop ends once every
        // dimension wraps. For the example above it reads offsets 1 and 2, giving [7, 7].
        do {
            int offset = 0;
            for(int i = 1; i <= rank; i ++) {
                offset += (start_dims[rank - i] + indexes[rank - i] * stride_dims[rank - i])
                        * steps[rank - i];
            }
            // An offset outside the input, or more values than the output can hold, is reported,
            // and the method returns before the output is set.
            if (offset < 0 || offset >= values.length || dataLength >= data.length) {
                printError("%s: invalid begin, end and stride\n", call.getId());
                return;
            }
            data[dataLength++] = values[offset];
            // advance the element counters, last dimension first
            for(level = 1; level <= dimCount; level ++) {
                indexes[rank - level] ++;
                if(indexes[rank - level] < counts[rank - level]) {
                    break;
                }
                indexes[rank - level] = 0;
            }
        } while (level <= dimCount);

        NNTensor output = (NNTensor) call.getArgumentValue("output");
        output.setExtend(outShape);
        // The output becomes a constant with extent outShape and flag bit 1.
        output.setFlag(output.getFlag() | 1);
        output.setTensorFormat("NCHW");
        // A rejected value is reported only after the extent, flag and tag are already set.
        try {
            output.setInlineValue(data);
        } catch (IllegalClassFormatException ex) {
            printError("%s: invalid data\n", call.getId());
        }

        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("begin_dims")] = call.getArgument("begin");
        args[declarator.getParameterIndex("end_dims")] = call.getArgument("end");
        args[declarator.getParameterIndex("stride_dims")] = call.getArgument("stride");
        args[declarator.getParameterIndex("begin_mask")] = call.getArgument("begin_mask");
        args[declarator.getParameterIndex("end_mask")] = call.getArgument("end_mask");
        args[declarator.getParameterIndex("shrink_axis_mask")] = call.getArgument("shrink_axis_mask");

        updateFunctionCall(call, declarator, args);
    }

    /**
     * Converts a Slice call to Slice2. begin and size are reversed to match the internal dimension
     * order, so begin [0, 1] becomes [1, 0]. A constant input is sliced at conversion time by
     * sliceTensor2, and the result replaces the output; otherwise the output extent is the
     * reversed size. The reversed arrays become the begin and length arguments.
     */
    private void normalizeSliceV1(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice2");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        INNASTArgumentExpression inputNode = call.getArgument("input");
        if(inputNode != null && inputNode.getReference() != null) {
            INNASTFunctionCall shapeCall = (INNASTFunctionCall) inputNode.getReference().getParent();

            if(shapeCall != null && shapeCall.getName().equals("Shape")) {
                convertShapeValue(shapeCall);
            }
        }

        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor) call.getArgumentValue("output");
        NNTensor begin = (NNTensor) call.getArgumentValue("_begin");
        NNTensor length = (NNTensor) call.getArgumentValue("_size");

        Integer[] b = (Integer[]) begin.getInlineValue();
        int[] m = new int[b.length];
        for (int i = 0; i < b.length; i ++) {
        	m[i] = b[b.length - 1 - i];
        }
        Integer[] l = (Integer[]) length.getInlineValue();
        int[] n = new int[l.length];
        for (int i = 0; i < l.length; i ++) {
            n[i] = l[l.length - 1 - i];
        }

        // Only a warning is given when begin and size differ in length.
        if (m.length != n.length) {
            printWarning("%s: invalid begin or length\n", call.getId());
        }

        if (isConstOP(call)) {
            NNTensor result = sliceTensor2(input, m, n);
            if (result == null) {
                printWarning("%s: not supported const operation\n", call.getId());
                output.setExtend(n.clone());
            } else {
                output = result;
                call.setArgumentValue("output", output);
            }
        } else {
            int[] outShape = n.clone();
            output.setExtend(outShape);
        }
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("begin")] = createArgument(
                params[declarator.getParameterIndex("begin")], m);
        args[declarator.getParameterIndex("length")] = createArgument(
                params[declarator.getParameterIndex("length")], n);

        updateFunctionCall(call, declarator, args);
    }

    /**
     * Turns a Shape call's output into a constant 1-D tensor listing its input's dimensions in
     * NHWC order, with extent [rank] and flag bit 1. An internal extent [7, 7, 64, 1] gives [1, 7,
     * 7, 64]. When the input comes from a Permute, that Permute's input extent is reordered to
     * NHWC. It is then rearranged by the Permute's perm after the perm is converted to the
     * reversed index order.
     */
    private void convertShapeValue(INNASTFunctionCall call) {
        NNTensor input = (NNTensor) call.getArgumentValue("input");

        NNTensor output = (NNTensor) call.getArgumentValue("output");

        int[] inShape = input.getExtend();
        if(inShape.length < 1) {
            printError("%s: invalid input shape\n", call.getId());
        }
        int[] outShape = new int[inShape.length];

        INNASTFunctionCall predecessor = (INNASTFunctionCall) call.getArgument("input").getReference().getParent();
        if (predecessor.getName().equals("Permute")) {
            int[] permuteShape = (int[]) predecessor.getArgumentValue("perm");
            int[] perm = new int[permuteShape.length];
            int n = permuteShape.length;
            // The conversion is perm[i] = n - 1 - p[n - 1 - i], and the middle entry of an
            // odd-length array is handled after the loop. For p = {2, 0, 1, 3} it gives {0, 2, 3,
            // 1}.
            for (int i = 0; i < n / 2; i++) {
                int p = permuteShape[i];
                perm[i] = n - 1 - permuteShape[n - 1 - i];
                perm[n - 1 - i] = n - 1 - p;
            }
            if ((n & 0x1) == 0x1) {
                perm[(n - 1) / 2] = n - 1 - permuteShape[(n - 1) / 2];
            }

            int[] extend = ((NNTensor) predecessor.getArgumentValue("input")).getExtend();
            int[] s = new int[extend.length];
            for(int i = 0; i < extend.length; i++) {
                s[i] = extend[indexFromNHWCAxis(i, outShape.length)];
            }
            for (int i = 0; i < extend.length; i ++) {
                outShape[i] = s[perm[i]];
            }
        } else {
            for(int i = 0; i < outShape.length; i++) {
            	outShape[i] = inShape[indexFromNHWCAxis(i, outShape.length)];
            }
        }

        // setInlineValue comes before the flag and tag inside the try, so a rejected value leaves
        // the flag and tag unchanged.
        output.setExtend(new int[]{outShape.length});
        try {
            output.setInlineValue(outShape);
            output.setFlag(output.getFlag() | 1);
            output.setTensorFormat("NCHW");
        } catch (IllegalClassFormatException e) {

        }
    }

    /**
     * Stores the input's extent, in internal order, as the constant value of the Shape output,
     * with extent [rank] and flag bit 1. Consumers such as Reshape, StridedSlice and SliceV1 later
     * call convertShapeValue, which overwrites this value in NHWC order.
     */
    private void normalizeShape(INNASTFunctionCall call) {
        NNTensor input = (NNTensor) call.getArgumentValue("input");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        int[] inShape = input.getExtend();
        if(inShape.length < 1) {
            printError("%s: invalid input shape\n", call.getId());
        }
        int[] outShape = new int[inShape.length];
        for(int i = 0; i < outShape.length; i++) {
            outShape[i] = inShape[i];
        }

        int[] extend = new int[]{outShape.length};
        output.setExtend(extend);
        try {
            output.setInlineValue(outShape);
            output.setFlag(output.getFlag() | 1);
            output.setTensorFormat("NCHW");
        } catch (IllegalClassFormatException e) {
        }
    }

    /**
     * Rebuilds the call as Subtract with a SATURATE policy. When isConstOP holds, subtractTensor
     * computes the result, which replaces the output value. If it returns null, a warning is given
     * and the output extent is broadcast as for runtime inputs.
     */
    private void normalizeSubtract(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Subtract");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
        NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
        NNTensor output = (NNTensor) call.getArgumentValue("output");

        if (isConstOP(call)) {
            NNTensor result = subtractTensor(input1, input2);
            if (result == null) {
                printWarning("%s: not supported const operation\n", call.getId());
                broadcastTensorShape(input1, input2, output);
            } else {
                call.setArgumentValue("output", result);
                output = result;
            }
        } else {
            broadcastTensorShape(input1, input2, output);
        }

        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input1")] = call.getArgument("input1");
        args[declarator.getParameterIndex("input2")] = call.getArgument("input2");
        args[declarator.getParameterIndex("policy")] = createArgument(
                params[declarator.getParameterIndex("policy")], "SATURATE");

        updateFunctionCall(call, declarator, args);
    }

    private void normalizeSigmod(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    private void normalizeSquare(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    private void normalizeSwitch(INNASTFunctionCall call) {
        normalizeDefault(call);
        return;
    }

    /**
     * Rebuilds a transpose as Permute. perm comes from the perm attribute or the inline _perm
     * values and is converted to the reversed index order with perm[i] = n - 1 - perm[n - 1 - i],
     * so {0, 3, 1, 2} becomes {1, 2, 0, 3}. The output extent is out[i] = in[perm[i]], turning [a,
     * b, c, d] into [b, c, a, d]. Length mismatches and out-of-range entries are reported.
     */
    private void normalizeTranspose(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Permute");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        NNTensor input = (NNTensor) call.getArgumentValue("input");


        NNTensor output = (NNTensor) call.getArgumentValue("output");
        int[] perm = (int[]) call.getArgumentValue("perm");
        if (perm == null) {
            Number[] permuteShape = (Number[]) ((NNTensor) call.getArgumentValue("_perm")).getInlineValue();
            perm = new int[permuteShape.length];
            for (int k = 0; k < permuteShape.length; k++) {
                perm[k] = permuteShape[k].intValue();
            }
        }
        int n = perm.length;
        // Entries are rewritten in pairs from both ends, with the front value saved in p before it
        // is overwritten; the middle entry of an odd length is handled after the loop.
        for (int i = 0; i < n / 2; i++) {
            int p = perm[i];
            perm[i] = n - 1 - perm[n - 1 - i];
            perm[n - 1 - i] = n - 1 - p;
        }
        if ((n & 0x1) == 0x1) {
            perm[(n - 1) / 2] = n - 1 - perm[(n - 1) / 2];
        }
        int[] inShape = input.getExtend();
        int[] outShape = new int[inShape.length];
        if (perm.length != inShape.length) {
            printError("%s: length of perm and input shape is not equal\n", call.getId());
        }
        for (int i = 0; i < outShape.length; i ++) {
            if (perm[i] >= inShape.length) {
                printError("%s: perm is invalid\n", call.getId());
            }
            outShape[i] = inShape[perm[i]];
        }
        output.setExtend(outShape);
        output.setTensorFormat("NCHW");

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("perm")] = createArgument(
                params[declarator.getParameterIndex("perm")], perm);

        updateFunctionCall(call, declarator, args);
    }

    /**
     * Copies the input extent, then rebuilds the call as Tanh with a and b both set to 1.
     */
    private void normalizeTanh(INNASTFunctionCall call) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Tanh");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[params.length];

        normalizeDefault(call);

        args[declarator.getParameterIndex("output")] = call.getArgument("output");
        args[declarator.getParameterIndex("input")] = call.getArgument("input");
        args[declarator.getParameterIndex("a")] = createArgument(
                params[declarator.getParameterIndex("a")], 1);
        args[declarator.getParameterIndex("b")] = createArgument(
                params[declarator.getParameterIndex("b")], 1);
        updateFunctionCall(call, declarator, args);
        return;
    }

    /**
     * Shape-preserving default: the output receives a fresh copy of the input extent, so the two
     * tensors do not share an array, and is tagged NCHW. A call with no input or no output tensor
     * is left alone.
     */
    private void normalizeDefault(INNASTFunctionCall call) {
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        NNTensor output = (NNTensor)call.getArgumentValue("output");

        if(input == null || output == null) {
            return;
        }

        int[] inShape = input.getExtend();
        int[] outShape = new int[inShape.length];
        for (int i = 0; i < inShape.length; i ++) {
            outShape[i] = inShape[i];
        }
        output.setExtend(outShape);
        output.setTensorFormat("NCHW");
    }

    /**
     * Fallback for unlisted calls. It finds the first argument with direction bit 1 whose tensor
     * has flag bit 2 set, and takes the extent of the tensor at the other end of its reference.
     * Every argument with direction bit 1 clear then receives that extent, the same cloned array
     * passed to each, plus the NCHW tag. When no argument matches, the extent stays empty.
     */
    private void normalizeUnkown(INNASTFunctionCall call) {

        INNASTArgumentExpression[] arguments = call.getArguments();

        int[] shape = new int[0];
        for (int i = 0; i < arguments.length; i ++) {
            if ((arguments[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
                Object value = arguments[i].getValue();
                if (value instanceof NNTensor && (((NNTensor)value).getFlag() & 2) != 0) {
                	INNASTArgumentExpression argument = arguments[i].getReference();
                    if (argument != null) {
                        NNTensor tensor = (NNTensor)argument.getValue();
                        if (tensor != null) {
                            shape = tensor.getExtend();
                        }
                    }
                    // The search stops at the first matching argument even when its reference or
                    // tensor is missing.
                    break;
                }
            }
        }

        if (shape != null) {
            NNTensor output = (NNTensor) call.getArgumentValue("output");
            int[] outShape = shape.clone();
            for (int i = 0; i < arguments.length; i ++) {
                if (arguments[i] != null) {
                    if ((arguments[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0){
                        NNTensor tensor = (NNTensor) arguments[i].getValue();
                        tensor.setExtend(outShape);
                        tensor.setTensorFormat("NCHW");
                    }
                }
            }
        }
    }

    /**
     * Builds a standalone Permute call with new empty tensors for input and output and the given
     * perm; callers then place it in the program with insertFunctionCall.
     */
    private INNASTFunctionCall createNNASTPermute(int[] perm) {
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("Permute");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[params.length];
        args[declarator.getParameterIndex("input")] = createArgument(
                params[declarator.getParameterIndex("input")], new NNTensor());
        args[declarator.getParameterIndex("output")] = createArgument(
                params[declarator.getParameterIndex("output")], new NNTensor());
        args[declarator.getParameterIndex("perm")] = createArgument(
                params[declarator.getParameterIndex("perm")], perm);
        return createFunctionCall(declarator, args);
    }

    // only NHWC tensors are converted
    private void normalizeTensor(NNTensor tensor) {
        // Only rank-4 extents are reordered, so [1, 224, 224, 3] becomes [224, 224, 3, 1]; other
        // ranks keep their order but are still retagged NCHW.
        if (tensor == null) {
            return;
        }
        if (tensor.getTensorFormat().equals("NHWC")) {
            int[] extend = normalizeShape(tensor.getExtend(), tensor.getTensorFormat());
            if (extend != null) {
                tensor.setExtend(extend);
                tensor.setTensorFormat("NCHW");
            }
        }
    }

    /**
     * Reorders a rank-4 NHWC shape [N, H, W, C] to [W, H, C, N] and turns a -1 batch into 1, so
     * [-1, 28, 28, 1] becomes [28, 28, 1, 1]. Other ranks come back as an unchanged copy, and any
     * format other than NHWC returns null.
     */
    private int[] normalizeShape(int[] shape, String format) {
        int[] toShape = null;

        if (format.equals("NHWC")) {
            switch (shape.length) {
            case 4:
                toShape = new int[shape.length];
                toShape[0] = shape[2];
                toShape[1] = shape[1];
                toShape[2] = shape[3];
                toShape[3] = shape[0] != -1 ? shape[0] : 1;
                break;
            default:
                toShape = shape.clone();
                break;
            }
        }
        return toShape;
    }

    /**
     * Accepts a Number[], whose values are truncated by intValue, or an int[], which is cloned;
     * anything else returns null.
     */
    private int[] intArrayfromNumberArray(Object o) {
        int[] ints = null;
        if (o instanceof Number[]) {
            Number[] num = (Number[]) o;
            ints = new int[num.length];
            for (int k = 0; k < num.length; k ++) {
                ints[k] = num[k].intValue();
            }
        } else if ( o instanceof int[]) {
            ints = ((int[]) o).clone();
        }
        return ints;
    }

    /**
     * Sets c to the broadcast of a and b, aligning dimensions from index 0. Where both have a
     * size, the sizes must match or one must be 1, and the larger is kept; positions past the
     * shorter extent take the longer one's size. [1, 7] with [5, 7] gives [5, 7], and [7, 7, 64,
     * 1] with [7, 7, 64] gives [7, 7, 64, 1].
     */
    private void broadcastTensorShape(NNTensor a, NNTensor b, NNTensor c) {
        int[] out;
        int[] shape1;
        int[] shape2;

        shape1 = a.getExtend();
        shape2 = b.getExtend();
        int rank = Math.max(shape1.length, shape2.length);
        out = shape1.length == rank ? shape1 : shape2;
        int[] shape = new int[rank];
        for (int i = 0; i < rank; i ++) {
            try {
                if (shape1[i] != shape2[i] && shape1[i] != 1 && shape2[i] != 1) {
                    printError("broadcasting tensor shape failed\n");
                }
                shape[i] = Math.max(shape1[i], shape2[i]);
            } catch (ArrayIndexOutOfBoundsException ex) {
                shape[i] = out[i];
            }
        }
        c.setExtend(shape);
    }

    /**
     * Maps a TensorFlow axis to the internal index. An axis outside [-rank, rank) gives -1, a
     * negative axis is wrapped, and the order is reversed. Above rank 3 the first three reversed
     * indexes are rotated to match [W, H, C, N]: axis 0 (N) gives 3, axis 1 (H) gives 1, axis 2
     * (W) gives 0, and axis 3 (C) gives 2. Up to rank 3 it is a plain reversal, so rank 3 axis 0
     * gives 2.
     */
    @Override
    protected int indexFromNHWCAxis(int index, int rank) {
        if (index >= rank || index < - rank) {
            return -1;
        }
        if (index < 0) {
            index = rank + index;
        }
        index = rank - 1 - index;
        if(rank > 3) {
            switch (index) {
            case 0: index = 2; break;
            case 1: index = 0; break;
            case 2: index = 1; break;
            default:
                break;
            }
        }
        return index;
    }

    /**
     * Maps a list of axes like indexFromNHWCAxis, but with no range check and with the 0, 1, 2
     * rotation applied at every rank. For rank 3, axis 2 reverses to 0 and comes out as 2.
     */
    private int[] indexesFromNHWCAxises(int[] s, int rank) {
        int[] d =  new int[s.length];
        for (int i = 0; i < d.length; i ++) {
            int index = s[i];
            if (index < 0) {
                index = rank + index;
            }
            index = rank - 1 - index;
            switch (index) {
            case 0: d[i] = 2; break;
            case 1: d[i] = 0; break;
            case 2: d[i] = 1; break;
            default:
                d[i] = index;
                break;
            }
        }
        return d;
    }

    /**
     * Reverses the extent in place by swapping from both ends, then stores it back, so [3, 3, 32,
     * 64] becomes [64, 32, 3, 3]. A null tensor is ignored.
     */
    protected void reverseShape(NNTensor tensor) {
        if(tensor == null) {
            return;
        }
        int extend[] = tensor.getExtend();
        for(int i = 0; i < extend.length / 2; i++) {
            int extb = extend[extend.length - 1 - i];
            extend[extend.length - 1 - i] = extend[i];
            extend[i] = extb;
        }
        tensor.setExtend(extend);
    }
}
