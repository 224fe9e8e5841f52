/*
 * Rewrites the body of the "main" function of a parsed network description, visiting each operator
 * call in statement order and turning it into the form the rest of the toolchain expects. Almost
 * every handler first reverses the dimension order of the call's tensor arguments, so index 0
 * becomes the innermost dimension. It then derives the output tensor's shape from the inputs and
 * attributes, and usually rebuilds the call against a target declarator through
 * updateFunctionCall. Some handlers also fold constants, merge a following Add or BiasAdd or a
 * preceding Pad into the current call, or splice in new Permute and Add calls, editing the
 * predecessor and successor links that all statements share. A consumer reads shapes and inline
 * values its producers have already rewritten, so statements must be handled in dependency order.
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
import com.zalrato.vdt.core.dom.INNType;

import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.tensorflow.framework.NodeDef;

/**
 * Graph normalizer for ONNX-sourced networks; all per-operator work starts from
 * visitFunctionDefinition and relies on helpers inherited from NNAPINormalizer such as
 * getFunctionDeclarator, createArgument, updateFunctionCall, insertFunctionCall, removeStatement
 * and roundDiv.
 */
public class NNONNXAPINormalizer extends NNAPINormalizer {

  public NNONNXAPINormalizer(VDTInfoMonitor monitor, Map<String, int[]> inputShape, String startID) {
    super(monitor, inputShape, startID);
  }

  @Override
  public int visit(INNASTTranslationUnit element) {
    return super.visit(element);
  }

  /**
   * Function definitions are processed in full here and answered with code 3, the same code leave
   * uses for them; any other declaration gets code 1.
   */
  @Override
  public int visit(INNASTDeclaration element) {
    if (element instanceof INNASTFunctionDefinition) {
      this.visitFunctionDefinition((INNASTFunctionDefinition) element);
      return 3;
    }
    return 1;
  }

  @Override
  public int leave(INNASTTranslationUnit element) {
    return 3;
  }

  @Override
  public int leave(INNASTDeclaration element) {
    if (element instanceof INNASTFunctionDefinition) {
      return 3;
    }
    return 1;
  }

  /**
   * Walks the statements of "main" once, in body order, dispatching each function call by its
   * operator name to the matching normalize method and dumping its tensors afterwards. Other
   * functions return 1 untouched. Order matters: Gather folds a Shape result, Reshape reads a
   * Constant.ONNX value, and ConcatN inspects its Reshape successor, so each relies on neighbours
   * seen in graph order.
   */
  private int visitFunctionDefinition(INNASTFunctionDefinition declaration) {
    INNASTFunctionDeclarator declarator = declaration.getDeclarator();
    String name = declarator.getName();
    if (!name.equals("main")) {
      return 1;
    }

    // The body is cast directly to a compound statement; statements that are not function calls
    // are skipped by the instanceof test below.
    INNASTCompoundStatement body = (INNASTCompoundStatement) declaration.getBody();
    INNASTStatement[] statements = body.getStatements();
    for (int i = 0, size = statements.length; i < size; i++) {
      if (statements[i] instanceof INNASTFunctionCall) {
        INNASTFunctionCall call = (INNASTFunctionCall) statements[i];
        name = call.getName();
        // Names ending in ".ONNX" and the plain names are both matched literally, so "Concat" and
        // "ConcatN" share one handler while an unlisted name falls through to normalizeUnkown,
        // which copies an input shape onto every output.
        if (name.equals("Input")) {
          normalizeInput(call);
        } else if (name.equals("Output")) {
          // outputs need no normalization
        } else if (name.equals("Add")) {
          normalizeAdd(call);
        } else if (name.equals("AvgPool.ONNX")) {
          normalizeAvgPool(call);
        } else if (name.equals("BiasAdd")) {
          normalizeBiasAdd(call);
        } else if (name.equals("BatchNormalization")) {
          normalizeBatchNormalization(call);
        } else if (name.equals("Convolution.ONNX")) {
          normalizeConvolution(call);
        } else if (name.equals("Cast")) {
          normalizeCast(call);
        } else if (name.equals("ConcatN") || name.equals("Concat")) {
          normalizeConcatN(call);
        } else if (name.equals("Divide")) {
          normalizeDivide(call);
        } else if (name.equals("DepthwiseConv2dNative")) {
          normalizeDepthwiseConv2dNative(call);
        } else if (name.equals("Dropout")) {
          normalizeDropout(call);
        } else if (name.equals("ExpandDims")) {
          normalizeExpandDims(call);
        } else if (name.equals("FullyConnected")) {
          normalizeFullyConnected(call);
        } else if (name.equals("Fill")) {
          normalizeFill(call);
        } else if (name.equals("Flatten")) {
          normalizeFlatten(call);
        } else if (name.equals("FakeQuantWithMinMaxArgs")) {
          normalizeFakeQuantWithMinMaxArgs(call);
        } else if (name.equals("GlobalAvgPool")) {
          normalizeGlobalAveragePool(call);
        } else if (name.equals("GlobalMaxPool")) {
          normalizeGlobalMaxPool(call);
        } else if (name.equals("Gemm")) {
          normalizeGemm(call);
        } else if (name.equals("Identity")) {
          normalizeIdentity(call);
        } else if (name.equals("LocalResponseNormalization")) {
          normalizeLocalResponseNormalization(call);
        } else if (name.equals("LeakyRelu")) {
          normalizeLeakyRelu(call);
        } else if (name.equals("LSTM")) {
          normalizeLSTM(call);
        } else if (name.equals("MaxPool.ONNX")) {
          normalizeMaxPool(call);
        } else if (name.equals("MatMul")) {
          normalizeMatMul(call);
        } else if (name.equals("Multiply")) {
          normalizeMultiply(call);
        } else if (name.equals("Permute")) {
          normalizePermute(call);
        } else if (name.equals("PRelu")) {
          normalizePRelu(call);
        } else if (name.equals("Reshape.ONNX")) {
          normalizeReshape(call);
        } else if (name.equals("Relu")) {
          normalizeRelu(call);
        } else if (name.equals("Relu6")) {
          normalizeRelu6(call);
        } else if (name.equals("Rsqrt")) {
          normalizeRsqrt(call);
        } else if (name.equals("ReduceSum")) {
          normalizeReduceSum(call);
        } else if (name.equals("Softmax")) {
          normalizeSoftmax(call);
        } else if (name.equals("Slice.ONNX")) {
          normalizeSlice(call);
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
        } else if (name.equals("Sum.ONNX")) {
          normalizeSum(call);
        } else if (name.equals("Tanh")) {
          normalizeTanh(call);
        } else if (name.equals("Unsqueeze")) {
          normalizeUnsqueeze(call);
        } else if (name.equals("Constant.ONNX")) {
          normalizeConstant(call);
        } else if (name.equals("Pad.ONNX")) {
          normalizePad(call);
        } else if (name.equals("Clip.ONNX")) {
          normalizeClip(call);
        } else if (name.equals("Split.ONNX")) {
          normalizeSplit(call);
        } else if (name.equals("ReduceMean")) {
          normalizeReduceMean(call);
        } else if (name.equals("Gather.ONNX")) {
          normalizeGather(call);
        } else {
          normalizeUnkown(call);
        }
        // Runs after every dispatched call, including "Output", which is left unchanged, so each
        // statement's tensors are dumped in their normalized form.
        this.dumpTensors(call);
      }
    }
    return 3;
  }

  /**
   * Model inputs only need their shape reversed; no declarator rewrite is done for them.
   */
  private void normalizeInput(INNASTFunctionCall call) {
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    // A missing or empty shape is reported through printError, and reverseShape is reached
    // afterwards, which returns at once for a null tensor.
    if (output == null || output.getExtend() == null || output.getExtend().length == 0) {
      this.printError("Invalid shape of model input\n");
    }

    this.reverseShape(output);
  }

  /**
   * Rewrites Add as the "Add" declarator with a SATURATE policy and sets its output shape, which
   * comes from a Conv2D or MatMul input when one feeds the call and from broadcasting otherwise.
   */
  private void normalizeAdd(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Add");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    // Must run before any getExtend call below so every shape is already in reversed order;
    // calling it a second time on the same call would restore the original order.
    this.normalizeTensorShapes(call);

    NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
    NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
    NNTensor output = (NNTensor) call.getArgumentValue("output");

    // Empty names stand for inputs not produced by another call, so the Conv2D/MatMul comparisons
    // below fail for them.
    String pre1 = "", pre2 = "";
    INNASTArgumentExpression input1Arg = call.getArgument("input1").getReference();
    INNASTArgumentExpression input2Arg = call.getArgument("input2").getReference();


    if (input1Arg != null) {
      pre1 = ((INNASTFunctionCall) input1Arg.getParent()).getName();
    }
    if (input2Arg != null) {
      pre2 = ((INNASTFunctionCall) input2Arg.getParent()).getName();
    }
    int[] extend = null;
    // input1 is checked before input2; when both producers qualify, the output copies input1's
    // shape, and no broadcast compatibility check runs on this path.
    if (pre1.equals("Conv2D") || pre1.equals("MatMul")) {
      extend = input1.getExtend();
    } else if (pre2.equals("Conv2D") || pre2.equals("MatMul")) {
      extend = input2.getExtend();
    }

    // The output receives a fresh array holding the same values rather than the input's own array.
    if (extend != null) {
      int[] newExtend = new int[extend.length];
      for (int i = 0; i < extend.length; i++) {
        newExtend[i] = extend[i];
      }
      output.setExtend(newExtend);
    } else {
      this.broadcastTensorShape(input1, input2, output);
    }
    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input1")] = call.getArgument("input1");
    arguments[index = declarator.getParameterIndex("input2")] = call.getArgument("input2");
    // Slots of the declarator not assigned here stay null in the argument array handed to
    // updateFunctionCall.
    arguments[index = declarator.getParameterIndex("policy")] =
        this.createArgument(parameters[index], "SATURATE");

    this.updateFunctionCall(call, declarator, arguments);
  }

  private void normalizeAvgPool(INNASTFunctionCall call) {
    this.normalizePooling(call, "AVG");
  }

  private void normalizeMaxPool(INNASTFunctionCall call) {
    this.normalizePooling(call, "MAX");
  }

  /**
   * Shared pooling rewrite for AvgPool.ONNX and MaxPool.ONNX: reads the window, stride and
   * explicit pads, replaces the pads when auto_pad is present, absorbs a preceding zero-valued
   * constant Pad.ONNX, computes the output width and height, and rebuilds the call as "Pooling"
   * with the given type.
   */
  private void normalizePooling(INNASTFunctionCall call, String type) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Pooling");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");

    int[] lhsDim = input.getExtend();
    int[] outDim = new int[lhsDim.length];

    INNASTArgumentExpression autoPadParameter = call.getArgument("auto_pad");
    // Attribute values arrive as strings and are parsed with Integer.decode, which also accepts
    // "0x" and "#" prefixes and throws on a null value.
    int paddingX = Integer.decode((String) call.getArgumentValue("padding_x"));
    int paddingXRight = Integer.decode((String) call.getArgumentValue("padding_x_right"));
    int paddingY = Integer.decode((String) call.getArgumentValue("padding_y"));
    int paddingYBottom = Integer.decode((String) call.getArgumentValue("padding_y_bottom"));
    int filterX = Integer.decode((String) call.getArgumentValue("size_x"));
    int filterY = Integer.decode((String) call.getArgumentValue("size_y"));
    int strideX = Integer.decode((String) call.getArgumentValue("stride_x"));
    int strideY = Integer.decode((String) call.getArgumentValue("stride_y"));

    String padRounding = (String) call.getArgumentValue("downscale_size_rounding");

    // A present auto_pad replaces all four explicit pads. A value other than SAME_UPPER or
    // SAME_LOWER, including VALID, leaves them at zero.
    if (autoPadParameter != null) {
      int lhsWidth = input.getExtend()[0];
      int lhsHeight = input.getExtend()[1];
      // The auto_pad bytes are turned into text with the platform default charset before the
      // string comparisons.
      String autoPad = new String(((ByteString) autoPadParameter.getValue()).toByteArray());
      paddingX = paddingY = paddingXRight = paddingYBottom = 0;
      if (autoPad.equals("SAME_UPPER")) {
        // SAME_UPPER puts the odd extra pixel on the right. Width 8, stride 2, window 3: 8 % 2 is
        // 0, so rest is the stride 2; pad is 3 - 2 = 1, giving left 0 and right 1. Width 7: rest
        // is 1, pad is 2, giving 1 and 1.
        int rest = lhsWidth % strideX > 0 ? lhsWidth % strideX : strideX;
        int pad = rest >= filterX ? 0 : filterX - rest;
        paddingX = pad / 2;
        paddingXRight = pad - paddingX;

        rest = lhsHeight % strideY > 0 ? lhsHeight % strideY : strideY;
        pad = rest >= filterY ? 0 : filterY - rest;
        paddingY = pad / 2;
        paddingYBottom = pad - paddingY;
      } else if (autoPad.equals("SAME_LOWER")) {
        // SAME_LOWER uses the same total pad but gives the larger half to the left and top. Width
        // 8, stride 2, window 3 gives a total of 1, so right is 0 and left is 1.
        int rest = lhsWidth % strideX > 0 ? lhsWidth % strideX : strideX;
        int pad = rest >= filterX ? 0 : filterX - rest;
        paddingXRight = pad / 2;
        paddingX = pad - paddingXRight;

        rest = lhsHeight % strideY > 0 ? lhsHeight % strideY : strideY;
        pad = rest >= filterY ? 0 : filterY - rest;
        paddingYBottom = pad / 2;
        paddingY = pad - paddingYBottom;
      } else if (autoPad.equals("VALID")) {
        // default
      }
    }

    // check if there is a padding function call
    HashSet<INNASTStatement> predecessors = call.getPredecessors();
    // A Pad is folded only when it is this call's sole predecessor, has exactly one predecessor
    // and one successor itself, is named Pad.ONNX, uses "constant" mode and has value 0.
    if (predecessors.size() == 1) {
      INNASTStatement pre = predecessors.iterator().next();
      if (pre.getPredecessors().size() == 1 && pre.getSuccessors().size() == 1 && ((INNASTFunctionCall) pre).getName().equals("Pad.ONNX")) {
        int[] pads = (int[]) ((INNASTFunctionCall) pre).getArgumentValue("pads");
        String mode = (String) ((INNASTFunctionCall) pre).getArgumentValue("mode");
        float value = Float.parseFloat((String) ((INNASTFunctionCall) pre).getArgumentValue("value"));
        if (mode.equals("constant") && value == 0) {
          // The flag stays true only when every pads entry from index 4 onward is zero, so only
          // the first four entries may carry padding into the pooling.
          boolean hasNonZero = true;
          for (int i = 4; i < pads.length; i++) {
            if (pads[i] != 0) {
              hasNonZero = false;
            }
          }
          if (hasNonZero) {
            // pads[1] goes to the left and pads[0] to the right, pads[3] to the top and pads[2] to
            // the bottom, added on top of whatever the auto_pad step produced.
            paddingX += pads[1]; paddingXRight += pads[0];
            paddingY += pads[3]; paddingYBottom += pads[2];
            // The Pad is handed to removeStatement together with its only predecessor, so the
            // pooling then takes the place of that statement in the graph.
            this.removeStatement((INNASTFunctionCall) pre.getPredecessors().iterator().next(), (INNASTFunctionCall) pre);
          }
        }
      }
    }

    // Output extent is (input - window + both pads) / stride + 1 under the rounding policy. Width
    // 8, window 3, pads 0 and 1, stride 2: 6 / 2 = 3, plus 1 gives 4.
    int w = this.roundDiv(lhsDim[0] - filterX + paddingX + paddingXRight, strideX, padRounding) + 1;
    int h = this.roundDiv(lhsDim[1] - filterY + paddingY + paddingYBottom, strideY, padRounding) + 1;

    // Any non-positive result, as with a window wider than the padded input, is clamped to 1.
    outDim[0] = w > 0 ? w : 1;
    outDim[1] = h > 0 ? h : 1;
    // Dimensions past width and height, such as channels and batch, pass through unchanged.
    for (int i = 2; i < lhsDim.length; i++) {
      outDim[i] = lhsDim[i];
    }
    output.setExtend(outDim);

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("size_x")] = call.getArgument("size_x");
    arguments[index = declarator.getParameterIndex("size_y")] = call.getArgument("size_y");
    arguments[index = declarator.getParameterIndex("stride_x")] = call.getArgument("stride_x");
    arguments[index = declarator.getParameterIndex("stride_y")] = call.getArgument("stride_y");
    // The computed pads replace the call's original pad arguments, so the rebuilt call carries the
    // auto_pad and Pad-fold results.
    arguments[index = declarator.getParameterIndex("padding_x")] =
        this.createArgument(parameters[index], paddingX);
    arguments[index = declarator.getParameterIndex("padding_y")] =
        this.createArgument(parameters[index], paddingY);
    arguments[index = declarator.getParameterIndex("padding_x_right")] =
        this.createArgument(parameters[index], paddingXRight);
    arguments[index = declarator.getParameterIndex("padding_y_bottom")] =
        this.createArgument(parameters[index], paddingYBottom);
    arguments[index = declarator.getParameterIndex("type")] =
        this.createArgument(parameters[index], type);
    arguments[index = declarator.getParameterIndex("downscale_size_rounding")] =
        this.createArgument(parameters[index], padRounding);

    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * BiasAdd keeps input1's shape for the output and is rebuilt with a SATURATE policy; input2 is
   * passed on without any shape check.
   */
  private void normalizeBiasAdd(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("BiasAdd");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeTensorShapes(call);

    NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
    NNTensor output = (NNTensor) call.getArgumentValue("output");

    int[] lhsDim = input1.getExtend();
    int[] outDim = new int[lhsDim.length];

    for (int i = 0; i < lhsDim.length; i++) {
      outDim[i] = lhsDim[i];
    }
    output.setExtend(outDim);

    int index;
    arguments[index = declarator.getParameterIndex("input1")] = call.getArgument("input1");
    arguments[index = declarator.getParameterIndex("input2")] = call.getArgument("input2");
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("policy")] =
        this.createArgument(parameters[index], "SATURATE");

    this.updateFunctionCall(call, declarator, arguments);
  }

  private void normalizeBatchNormalization(INNASTFunctionCall call) {
    this.normalizeDefault(call);
    // When no eps argument was given, one holding 0.00001 is created from the call's own parameter
    // list at the eps position.
    if (call.getArgument("eps") == null) {
      int index = call.getParameterIndex("eps");
      call.setArgument("eps", this.createArgument(
          call.getParameters()[index], Double.valueOf(0.00001)));
    }
  }

  /**
   * Rewrites Convolution.ONNX as "Convolution": chooses the weight permutation, resolves auto_pad
   * exactly as pooling does, computes the output size from kernel, dilation, stride and pads, and
   * rebuilds the call with the new pads and rounding.
   */
  private void normalizeConvolution(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Convolution");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    NNTensor weight = (NNTensor) call.getArgumentValue("weight");

    int[] lhsDim = input.getExtend();
    int[] outDim = new int[lhsDim.length];

    INNASTArgumentExpression autoPadParameter = call.getArgument("auto_pad");
    int paddingX = Integer.decode((String) call.getArgumentValue("padding_x"));
    int paddingXRight = Integer.decode((String) call.getArgumentValue("padding_x_right"));
    int paddingY = Integer.decode((String) call.getArgumentValue("padding_y"));
    int paddingYBottom = Integer.decode((String) call.getArgumentValue("padding_y_bottom"));
    int filterWidth = Integer.decode((String) call.getArgumentValue("kernel_size_x"));
    int filterHeight = Integer.decode((String) call.getArgumentValue("kernel_size_y"));
    int strideW = Integer.decode((String) call.getArgumentValue("kernel_stride_x"));
    int strideH = Integer.decode((String) call.getArgumentValue("kernel_stride_y"));
    int outNum = Integer.decode((String) call.getArgumentValue("outputs"));
    int group = Integer.decode((String) call.getArgumentValue("group"));
    int dilationW = Integer.decode((String) call.getArgumentValue("dilation_x"));
    int dilationH = Integer.decode((String) call.getArgumentValue("dilation_y"));

    int multiplier = 0;

    String padRounding = (String) call.getArgumentValue("downscale_size_rounding");

    // An input channel count equal to a group count above 1 is treated as depthwise: the weight
    // gets permutation {0,1,3,2}. The multiplier is channels / group / (outputs / group); with 32
    // channels, group 32 and 32 outputs that is 1 / 1 = 1.
    if (input.getExtend()[2] == group && group > 1) {
      weight.setPerm(new int[] {0, 1, 3, 2});
      multiplier = input.getExtend()[2] / group / (outNum / group);
    } else {
      // Every other case sets an empty permutation, so the weight keeps its stored layout.
      weight.setPerm(new int[] {});
    }


    // This combination is only reported as a warning; normalization carries on with the same
    // arguments.
    if (multiplier > 0 && dilationW > 0 && dilationH > 0) {
      this.printWarning(
          "%s: unsupported argments multiplier(%d), dilation_w(%d), dilation_h(%d)\n",
          call.getId(), multiplier, dilationW, dilationH);
    }

    if (autoPadParameter != null) {
      int lhsWidth = input.getExtend()[0];
      int lhsHeight = input.getExtend()[1];
      String autoPad = new String(((ByteString) autoPadParameter.getValue()).toByteArray());
      paddingX = paddingY = paddingXRight = paddingYBottom = 0;
      if (autoPad.equals("SAME_UPPER")) {
        int rest = lhsWidth % strideW > 0 ? lhsWidth % strideW : strideW;
        int pad = rest >= filterWidth ? 0 : filterWidth - rest;
        paddingX = pad / 2;
        paddingXRight = pad - paddingX;

        rest = lhsHeight % strideH > 0 ? lhsHeight % strideH : strideH;
        pad = rest >= filterHeight ? 0 : filterHeight - rest;
        paddingY = pad / 2;
        paddingYBottom = pad - paddingY;
      } else if (autoPad.equals("SAME_LOWER")) {
        int rest = lhsWidth % strideW > 0 ? lhsWidth % strideW : strideW;
        int pad = rest >= filterWidth ? 0 : filterWidth - rest;
        paddingXRight = pad / 2;
        paddingX = pad - paddingXRight;

        rest = lhsHeight % strideH > 0 ? lhsHeight % strideH : strideH;
        pad = rest >= filterHeight ? 0 : filterHeight - rest;
        paddingYBottom = pad / 2;
        paddingY = pad - paddingYBottom;
      } else if (autoPad.equals("VALID")) {
        // default
      }
    }

    // Extent is (input + pads - kernel - (kernel - 1) * dilation) / stride + 1. Width 224, pads 3
    // and 3, kernel 7, dilation 0, stride 2: 230 - 7 = 223, and 223 / 2 under floor rounding is
    // 111, giving 112.
    int w =
        this.roundDiv(lhsDim[0] + paddingX + paddingXRight - filterWidth - (filterWidth - 1)
            * dilationW, strideW, padRounding)
            + 1;
    int h =
        this.roundDiv(lhsDim[1] + paddingY + paddingYBottom - filterHeight - (filterHeight - 1)
            * dilationH, strideH, padRounding)
            + 1;
    outDim[0] = w;
    outDim[1] = h;
    // The channel slot takes the outputs attribute, and the batch slot copies input index 3, or 1
    // when the input has fewer than four dimensions.
    outDim[2] = outNum;
    outDim[3] = lhsDim.length < 4 ? 1 : lhsDim[3];
    output.setExtend(outDim);

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("outputs")] = call.getArgument("outputs");
    arguments[index = declarator.getParameterIndex("kernel_size_x")] =
        call.getArgument("kernel_size_x");
    arguments[index = declarator.getParameterIndex("kernel_size_y")] =
        call.getArgument("kernel_size_y");
    arguments[index = declarator.getParameterIndex("kernel_stride_x")] =
        call.getArgument("kernel_stride_x");
    arguments[index = declarator.getParameterIndex("kernel_stride_y")] =
        call.getArgument("kernel_stride_y");
    arguments[index = declarator.getParameterIndex("padding_x")] =
        this.createArgument(parameters[index], paddingX);
    arguments[index = declarator.getParameterIndex("padding_y")] =
        this.createArgument(parameters[index], paddingY);
    arguments[index = declarator.getParameterIndex("group")] =
        call.getArgument("group");
    arguments[index = declarator.getParameterIndex("bias")] =
        call.getArgument("bias");
    arguments[index = declarator.getParameterIndex("weight")] =
        call.getArgument("weight");
    arguments[index = declarator.getParameterIndex("downscale_size_rounding")] =
        this.createArgument(parameters[index], padRounding);
    arguments[index = declarator.getParameterIndex("padding_x_right")] =
        this.createArgument(parameters[index], paddingXRight);
    arguments[index = declarator.getParameterIndex("padding_y_bottom")] =
        this.createArgument(parameters[index], paddingYBottom);
    arguments[index = declarator.getParameterIndex("dilation_x")] =
        call.getArgument("dilation_x");
    arguments[index = declarator.getParameterIndex("dilation_y")] =
        call.getArgument("dilation_y");

    this.updateFunctionCall(call, declarator, arguments);
  }

  private void normalizeCast(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Rewrites Concat or ConcatN. When its only successor is a Reshape whose shape comes from this
   * call and all inputs are small integer constants concatenated on dimension 0, the values are
   * written straight into the Reshape shape and the Concat chain is removed. Otherwise the ONNX
   * axis is converted, the output shape is summed along it, and the call is rebuilt.
   */
  private void normalizeConcatN(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("ConcatN");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    // The argument array is sized from the call's own arguments, not the declarator, because the
    // number of inputs varies; the input arguments are later copied to the same positions they
    // hold in the call.
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[call.getArguments().length];

    // Normalize the shapes of all tensor arguments
    this.normalizeTensorShapes(call);

    NNTensor output = (NNTensor) call.getArgumentValue("output");
    NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
    INNASTArgumentExpression dimArgument = call.getArgument("dimension");
    int firstInputIndex = call.getParameterIndex("input1");

    // optimize Concat + Reshape
    if (call.getSuccessors().size() == 1
        && ((INNASTFunctionCall) call.getSuccessors().iterator().next()).getName().contains(
            "Reshape")) {
      INNASTArgumentExpression reshapeArgument =
          ((INNASTFunctionCall) call.getSuccessors().iterator().next()).getArgument("rawShape")
              .getReference();
      if (reshapeArgument != null && reshapeArgument.getParent().equals(call)) {
        boolean input_int = false;
        int[] input_int_values = new int[arguments.length - firstInputIndex];
        for (int i = firstInputIndex; i < arguments.length; i++) {
          INNASTArgumentExpression argument = call.getArgument(i);
          // If the argument is a reference to a constant value, use it
          if (argument.getReference() != null
              && argument.getReference().getValue() instanceof NNTensor
              && (((NNTensor) argument.getReference().getValue()).getFlag() & 1) != 0) {
            Object value = ((NNTensor) argument.getReference().getValue()).getInlineValue();
            if (value instanceof int[]) {
              input_int = true;
              input_int_values[i - firstInputIndex] = ((int[]) value)[0];
            } else {
              input_int = false;
              break;
            }
            // If the argument itself is a constant tensor, use its value
          } else if ((((NNTensor) argument.getValue()).getFlag() & 1) != 0
              && ((NNTensor) argument.getValue()).getInlineValue() instanceof Long[]
              && ((Long[]) ((NNTensor) argument.getValue()).getInlineValue()).length == 1) {
            input_int = true;
            input_int_values[i - firstInputIndex] =
                ((Long[]) ((NNTensor) argument.getValue()).getInlineValue())[0].intValue();
          } else {
            // Otherwise, set the flag to false and break
            input_int = false;
            break;
          }
        }

        // Store the collected values as the shape of the Reshape and remove the Concat
        if (input_int && (Integer) dimArgument.getValue() == 0) {
          try {
            // The output becomes a flagged inline constant and the call is rebuilt with only its
            // output argument before the same values go into the Reshape's rawShape tensor.
            output.setInlineValue(input_int_values);
            output.setFlag(1);
            int index;
            arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
            this.updateFunctionCall(call, declarator, arguments);

            INNASTArgumentExpression shape =
                ((INNASTFunctionCall) call.getSuccessors().iterator().next())
                    .getArgument("rawShape");
            Object shapeValue = shape.getValue();
            if (shapeValue != null && shapeValue instanceof NNTensor) {
              ((NNTensor) shapeValue).setFlag(1);
              ((NNTensor) shapeValue).setInlineValue(input_int_values);
              // Only when rawShape holds a tensor is the Concat removed, along with any producers
              // left with no other consumer.
              this.recursiveRemoveStatement(call);
            }
            return;
          } catch (IllegalClassFormatException e) {
            e.printStackTrace();
          }
        }
      }
    }

    int dim = input1.getExtend().length;
    int[] dimDims = input1.getExtend();

    // indexFromNCHWAxis maps the ONNX axis into reversed order and gives -1 when it is outside the
    // rank, which the range check below reports.
    int axis = this.indexFromNCHWAxis((Integer) dimArgument.getValue(), dim);

    if (!(axis >= 0 && axis <= dimDims.length)) {
      this.printError("%s: invalid axis(%d)\n", call.getId(), axis);
    }


    // Starts from input1's shape with the concat axis zeroed. Shapes [7,7,256,1] and [7,7,128,1]
    // on reversed axis 2 give [7,7,384,1].
    int[] outsize = dimDims.clone();
    outsize[axis] = 0;
    boolean isConstTensor = false;
    NNTensor[] inputs = new NNTensor[arguments.length - firstInputIndex];
    for (int i = 0; i < inputs.length; i++) {
      inputs[i] = (NNTensor) call.getArgumentValue(firstInputIndex + i);
      int[] extend = inputs[i].getExtend();
      // Each input must have the same rank and agree on every non-axis dimension; a mismatch is
      // reported, not skipped.
      if (extend == null || extend.length == 0 || extend.length != outsize.length) {
        this.printError("%s: invalid input shape\n", call.getId());
      }
      for (int j = 0; j < outsize.length; j++) {
        if (j != axis && extend[j] != outsize[j]) {
          this.printError("%s: invalid input shape\n", call.getId());
        }
      }
      outsize[axis] += extend[axis];
      // isConstTensor turns true as soon as one input lacks an inline value. Only when every input
      // carries one does packTensor build a constant result that replaces the output value;
      // otherwise only the output shape is set.
      if (inputs[i].getInlineValue() == null) {
        isConstTensor = true;
      }
    }

    if (!isConstTensor) {
      call.setArgumentValue("output", this.packTensor(inputs, axis));
    } else {
      output.setExtend(outsize);
    }

    int index;
    arguments[index = declarator.getParameterIndex("dimension")] =
        this.createArgument(parameters[index], axis);
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    // Every input argument is renamed from its position minus one, so the argument at position 2
    // becomes "input1", the next "input2", and so on.
    for (int i = firstInputIndex; i < arguments.length; i++) {
      arguments[i] = call.getArgument(i);
      String name = "input" + (i - 1);
      arguments[i].setName(name);
    }
    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Divide keeps the operator, broadcasts the output shape and adds a scale of 1.0 with SATURATE
   * overflow and TO_ZERO rounding.
   */
  private void normalizeDivide(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Divide");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeTensorShapes(call);

    this.broadcastTensorShape((NNTensor) call.getArgumentValue("input1"),
        (NNTensor) call.getArgumentValue("input2"), (NNTensor) call.getArgumentValue("output"));

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input1")] = call.getArgument("input1");
    arguments[index = declarator.getParameterIndex("input2")] = call.getArgument("input2");
    arguments[index = declarator.getParameterIndex("scale")] =
        this.createArgument(parameters[index], 1.0);
    arguments[index = declarator.getParameterIndex("overflow_policy")] =
        this.createArgument(parameters[index], "SATURATE");
    arguments[index = declarator.getParameterIndex("rounding_policy")] =
        this.createArgument(parameters[index], "TO_ZERO");

    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Maps DepthwiseConv2dNative onto the "Convolution" declarator: derives the output count and
   * group from the weight and multiplier, computes SAME padding itself, and absorbs a single Add
   * or BiasAdd successor as the bias before dropping it from the graph.
   */
  private void normalizeDepthwiseConv2dNative(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Convolution");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");

    int[] lhsDim = input.getExtend();

    int multiplier = Integer.decode((String) call.getArgumentValue("multiplier"));
    NNTensor weight = (NNTensor) call.getArgumentValue("weight");
    int[] weightDims = null;
    int outNum = 0, group = 0;

    // A single input channel takes the transposed weight layout, and the output count is
    // transposed weight dimension 3. Otherwise the output count is weight dimension 2 times the
    // multiplier, and the group equals the channel count.
    if (lhsDim[2] == 1) {
      weight.setPerm(new int[] {0, 1, 3, 2});
      weightDims = weight.getTransposeExtend();
      outNum = weightDims[3];
    } else {
      weight.setPerm(new int[] {});
      weightDims = weight.getExtend();
      outNum = weightDims[2] * multiplier;
      group = lhsDim[2];

      // Channels and weight dimension 3 must divide one another; 32 channels with 32 or 64 filters
      // pass, while 32 with 24 is reported.
      if (lhsDim[2] % weightDims[3] == 0 || weightDims[3] % lhsDim[2] == 0) {

      } else {
        this.printError("%s: unsupported Depthwise Convolution, input channel(%d), number of filter(%d)\n", call.getId(), lhsDim[2], weightDims[3]);
      }
    }
    System.err.printf("%d\n", multiplier);

    INNASTArgumentExpression biasArgument = null;
    INNASTFunctionCall next = null;
    // With a single Add or BiasAdd successor, whichever operand does not have flag bit 2 set on
    // input1 becomes the bias. If input1's tensor has that bit, input2 is the bias; otherwise
    // input1 is. Any other successor clears next so nothing is merged.
    if (call.getSuccessors().size() == 1) {
      next = ((INNASTFunctionCall) call.getSuccessors().iterator().next());
      if (next.getName().equals("Add")
          || next.getName().equals("BiasAdd")) {
        INNASTArgumentExpression input1 = next.getArgument("input1");
        INNASTArgumentExpression input2 = next.getArgument("input2");
        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
          biasArgument = input2;
        } else {
          biasArgument = input1;
        }
      } else {
        next = null;
      }
    }

    int filterWidth = weightDims[0];
    int filterHeight = weightDims[1];
    int strideW = Integer.decode((String) call.getArgumentValue("kernel_stride_x"));
    int strideH = Integer.decode((String) call.getArgumentValue("kernel_stride_y"));
    INNASTArgumentExpression autoPadParameter = call.getArgument("padding");
    int paddingX, paddingY, paddingXRight, paddingYBottom;
    paddingX = paddingY = 0;
    paddingXRight = paddingYBottom = 0;
    // The padding attribute is read as bytes, and only "SAME" yields nonzero pads. For width 7,
    // stride 2, kernel 3 the total is (6 / 2) * 2 + 3 - 7 = 2, split 1 and 1; width 8 gives 1,
    // split 0 left and 1 right.
    String autopad = new String(((ByteString) autoPadParameter.getValue()).toByteArray());
    if (autopad.equals("SAME")) {
      int lhsWidth = input.getExtend()[0];

      int pad = Math.max(0, ((lhsWidth - 1) / strideW) * strideW + filterWidth - lhsWidth);
      paddingX = pad / 2;
      paddingXRight = pad - paddingX;

      int lhsHeight = input.getExtend()[1];
      pad = Math.max(0, ((lhsHeight - 1) / strideH) * strideH + filterHeight - lhsHeight);
      paddingY = pad / 2;
      paddingYBottom = pad - paddingY;
    }

    // The size computation rounds with the policy from getOvxRoundingPolicy, while the rebuilt
    // call is always given "FLOOR".
    String padRounding = this.getOvxRoundingPolicy();

    int[] newDims = new int[4];
    int w = this.roundDiv(lhsDim[0] + paddingX + paddingXRight - filterWidth, strideW, padRounding) + 1;
    int h = this.roundDiv(lhsDim[1] + paddingY + paddingYBottom - filterHeight, strideH, padRounding) + 1;
    newDims[0] = w;
    newDims[1] = h;
    // Output channels are the multiplier times weight dimension 2, or the multiplier alone for a
    // weight of rank 2 or less.
    newDims[2] = multiplier * (weightDims.length > 2 ? weightDims[2] : 1);
    newDims[3] = lhsDim.length < 4 ? 1 : lhsDim[3];
    output.setExtend(newDims);

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("outputs")] =
        this.createArgument(parameters[index], outNum);
    arguments[index = declarator.getParameterIndex("kernel_size_x")] =
        this.createArgument(parameters[index], filterWidth);
    arguments[index = declarator.getParameterIndex("kernel_size_y")] =
        this.createArgument(parameters[index], filterHeight);
    arguments[index = declarator.getParameterIndex("kernel_stride_x")] =
        call.getArgument("kernel_stride_x");
    arguments[index = declarator.getParameterIndex("kernel_stride_y")] =
        call.getArgument("kernel_stride_y");
    arguments[index = declarator.getParameterIndex("padding_x")] =
        this.createArgument(parameters[index], paddingX);
    arguments[index = declarator.getParameterIndex("padding_y")] =
        this.createArgument(parameters[index], paddingY);
    arguments[index = declarator.getParameterIndex("group")] =
        this.createArgument(parameters[index], group);
    // The bias slot may stay null when no Add or BiasAdd followed.
    arguments[index = declarator.getParameterIndex("bias")] = biasArgument;
    arguments[index = declarator.getParameterIndex("weight")] =
        call.getArgument("weight");
    arguments[index = declarator.getParameterIndex("downscale_size_rounding")] =
        this.createArgument(parameters[index], "FLOOR");
    arguments[index = declarator.getParameterIndex("padding_x_right")] =
        this.createArgument(parameters[index], paddingXRight);
    arguments[index = declarator.getParameterIndex("padding_y_bottom")] =
        this.createArgument(parameters[index], paddingYBottom);

    // When an Add was merged, its data goes with the rebuilt call, and removeStatement then drops
    // that Add so the convolution writes where the Add did.
    this.updateFunctionCall(call, declarator, arguments,
        next == null ? call.getData() : next.getData());
    this.removeStatement(call, next);
  }

  private void normalizeDropout(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Inserts a size-1 dimension. The axis is first converted for the rank plus one: input [5,6]
   * with ONNX axis 0 maps to index 2, giving output [5,6,1].
   */
  private void normalizeExpandDims(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    INNASTArgumentExpression axisArg = call.getArgument("dimension");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int[] inputDim = ((NNTensor) call.getArgumentValue("input")).getExtend();

    if (axisArg != null) {
      int dim = ((NNTensor) call.getArgumentValue("input")).getExtend().length;
      // The converted axis is written back into the dimension argument, which the next line reads
      // again.
      axisArg.setValue(this.indexFromNCHWAxis((int) axisArg.getValue(), dim + 1));
    }
    int axis = (int) call.getArgumentValue("dimension");
    if (axis > inputDim.length) {
      this.printError("%s: axis value %d is invalid\n", call.getId(), axis);
    }
    int[] outputDim = new int[inputDim.length + 1];
    for (int i = 0; i < axis; i++) {
      outputDim[i] = inputDim[i];
    }
    outputDim[axis] = 1;
    for (int i = outputDim.length - 1; i > axis; i--) {
      outputDim[i] = inputDim[i - 1];
    }
    output.setExtend(outputDim);
  }

  /**
   * Sets the FullyConnected output shape from the weights attribute (the output unit count) and
   * the input rank; the call itself is not rebuilt.
   */
  private void normalizeFullyConnected(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int weights = Integer.decode((String) call.getArgumentValue("weights"));
    int[] inputDim = input.getExtend();

    int[] outputDim;
    if (inputDim.length < 3) {
      outputDim = new int[2];
    } else {
      outputDim = new int[4];
    }

    // Ranks 1 and 2 give [weights, 1] and [weights, batch]; ranks 3 and 4 give [1, 1, weights, 1]
    // or [1, 1, weights, batch]. Input [1,1,512,8] with weights 10 gives [1,1,10,8]. Other ranks
    // leave the array zero-filled.
    switch (inputDim.length) {
      case 1:
        outputDim[0] = weights;
        outputDim[1] = 1;
        break;
      case 2:
        outputDim[0] = weights;
        outputDim[1] = inputDim[1];
        break;
      case 3:
        outputDim[0] = 1;
        outputDim[1] = 1;
        outputDim[2] = weights;
        outputDim[3] = 1;
        break;
      case 4:
        outputDim[0] = 1;
        outputDim[1] = 1;
        outputDim[2] = weights;
        outputDim[3] = inputDim[3];
        break;
      default:
        break;
    }
    output.setExtend(outputDim);
  }

  /**
   * Fill calls are left unchanged; even their tensor shapes are not reversed.
   */
  private void normalizeFill(INNASTFunctionCall call) {

  }

  /**
   * Flattens to two dimensions around the converted axis (default 1). Reversed input [7,7,512,1]
   * with axis 1 maps to index 2, so dim1 = 7*7*512 = 25088 and dim2 = 1.
   */
  private void normalizeFlatten(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int axis = call.getArgument("axis") == null ? 1 : Integer.decode((String) call.getArgumentValue("axis"));

    int[] lhsShape = input.getExtend();
    int[] rhsShape = new int[2];
    axis = this.indexFromNCHWAxis(axis, lhsShape.length);
    // An out-of-range axis becomes -1 and is reported; if execution continues, only the later
    // dimensions contribute to dim2.
    if (axis == -1) {
      this.printError("%s:Invalid parameter axis(%d)\n", call.getId(), axis);
    }

    int dim1 = 1, dim2 = 1;
    for (int i = 0; i <= axis; i++) {
      dim1 *= lhsShape[i];
    }
    for (int i = axis + 1; i < lhsShape.length; i++) {
      dim2 *= lhsShape[i];
    }

    rhsShape[0] = dim1;
    rhsShape[1] = dim2;
    output.setExtend(rhsShape);
  }

  private void normalizeFakeQuantWithMinMaxArgs(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Global pooling collapses indices 0 and 1, the two innermost after reversal, to 1 and keeps the
   * rest: [7,7,512,1] becomes [1,1,512,1].
   */
  private void normalizeGlobalAveragePool(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int[] inputDim = input.getExtend();

    int[] outputDim = new int[inputDim.length];
    outputDim[0] = 1;
    outputDim[1] = 1;
    for (int i = 2; i < inputDim.length; i++) {
      outputDim[i] = inputDim[i];
    }
    output.setExtend(outputDim);
  }

  private void normalizeGlobalMaxPool(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int[] inputDim = input.getExtend();

    int[] outputDim = new int[inputDim.length];
    outputDim[0] = 1;
    outputDim[1] = 1;
    for (int i = 2; i < inputDim.length; i++) {
      outputDim[i] = inputDim[i];
    }
    output.setExtend(outputDim);
  }

  /**
   * Rewrites Gemm as "FullyConnected". It picks the constant operand as weight, derives the unit
   * count, and handles transposes by setting a weight permutation or inserting Permute calls. It
   * absorbs a following Add or BiasAdd as the bias when none is given.
   */
  private void normalizeGemm(INNASTFunctionCall call) {

    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("FullyConnected");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();

    INNASTArgumentExpression[] arguments =
        new INNASTArgumentExpression[parameters.length];


    // Normalize the shapes of all tensor arguments
    this.normalizeTensorShapes(call);

    INNASTArgumentExpression lhs = call.getArgument("input1");
    INNASTArgumentExpression rhs = call.getArgument("input2");
    INNASTArgumentExpression bias = call.getArgument("input3");
    INNASTArgumentExpression out = call.getArgument("output");
    INNASTArgumentExpression transposeA = call.getArgument("transpose1");
    INNASTArgumentExpression transposeB = call.getArgument("transpose2");
    INNASTArgumentExpression alphaArgument = call.getArgument("alpha");
    INNASTArgumentExpression betaArgument = call.getArgument("beta");
    boolean transposeQ = false;

    // alpha and beta default to 1 when absent; any other value is reported as unsupported, and the
    // scale is not applied anywhere.
    float alpha =
        alphaArgument != null ? Float.valueOf((String) alphaArgument.getValue()).floatValue()
            : 1.0f;
    if (alpha != 1.0f) {
      this.printError("%s: unsupported parameters alpha(%f)\n", call.getId(), alpha);
    }

    float beta =
        (betaArgument != null) ? Float.valueOf((String) betaArgument.getValue()).floatValue()
            : 1.0f;
    if (beta != 1.0f) {
      this.printError("%s: unsupported parameters beta(%f)\n", call.getId(), beta);
    }


    NNTensor weight = null;
    INNASTArgumentExpression weightArgument = null;
    INNASTArgumentExpression data = null;
    // The operand that isFromConstOP identifies, input2 first, becomes the weight; if input2 does
    // not qualify, input1 is taken as the weight whether or not it is constant.
    if (this.isFromConstOP(rhs)) {
      weightArgument = rhs;
      data = lhs;
      weight = (NNTensor) call.getArgumentValue("input2");
    } else {
      weightArgument = lhs;
      data = rhs;
      weight = (NNTensor) call.getArgumentValue("input1");
    }

    int aT =
        transposeA == null ? 0 : Integer.decode((String) transposeA.getValue()).intValue();
    int bT =
        transposeB == null ? 0 : Integer.decode((String) transposeB.getValue()).intValue();

    int[] weightDims = weight.getExtend();
    int num = 0;
    // The unit count is weight dimension 0, or dimension 1 when transpose2 is set; a rank-4 weight
    // uses dimension 3.
    if (weightDims.length == 2) {
      num = weightDims[0];
      if (bT != 0) num = weightDims[1];
    } else if (weightDims.length == 4) {
      num = weightDims[3];
    } else {
      this.printError("wrong shape");
    }
    // With transpose2 set, a constant weight gets an empty permutation. Without it, a constant
    // weight gets {1,0}, and a non-constant one sets transposeQ so a Permute is inserted later.
    if (bT != 0) {
      // B is already transposed
      if (weight.getInlineValue() != null) {
        weight.setPerm(new int[] {});
        transposeQ = false;
      }
    } else {
      // a constant B is transposed in place, a variable B gets a Permute inserted below
      if (weight.getInlineValue() != null) {
        weight.setPerm(new int[] {1, 0});
        transposeQ = false;
      } else {
        transposeQ = true;
      }
    }

    INNASTFunctionCall nextCall = null;
    // Only when input3 is absent and there is a single Add or BiasAdd successor is that successor
    // merged: its output becomes this call's output and its non-data operand the bias, chosen by
    // flag bit 2 as in the depthwise case.
    if (bias == null && call.getSuccessors().size() == 1) {
      nextCall = ((INNASTFunctionCall) call.getSuccessors().iterator().next());
      if (nextCall.getName().equals("Add")
          || nextCall.getName().equals("BiasAdd")) {
        out = nextCall.getArgument("output");
        INNASTArgumentExpression arg1 = nextCall.getArgument("input1");
        INNASTArgumentExpression arg2 = nextCall.getArgument("input2");
        if ((((NNTensor) arg1.getValue()).getFlag() & 2) != 0) {
          bias = arg2;
        } else
          bias = arg1;
      } else {
        nextCall = null;
      }
    }

    int index;
    arguments[index = declarator.getParameterIndex("input")] =
        data;
    arguments[index = declarator.getParameterIndex("output")] = out;
    arguments[index = declarator.getParameterIndex("weights")] =
        this.createArgument(parameters[index], num);
    arguments[index = declarator.getParameterIndex("bias")] = bias;
    arguments[index = declarator.getParameterIndex("weight")] = weightArgument;
    arguments[index = declarator.getParameterIndex("accumulator_bits")] =
        this.createArgument(parameters[index], 0);
    arguments[index = declarator.getParameterIndex("overflow_policy")] =
        this.createArgument(parameters[index], "SATURATE");
    arguments[index = declarator.getParameterIndex("rounding_policy")] =
        this.createArgument(parameters[index], "TO_ZERO");
    arguments[index = declarator.getParameterIndex("downscale_size_rounding")] =
        this.createArgument(parameters[index], "FLOOR");

    this.updateFunctionCall(call, declarator, arguments,
        nextCall == null ? call.getData() : nextCall.getData());
    // Runs after updateFunctionCall so the merged Add, when present, is dropped only once its data
    // has moved to the rebuilt call.
    this.removeStatement(call, nextCall);

    // 2-D transpose permutation
    int[] newDims = new int[] {1, 0};

    // a variable matrix B gets an explicit Permute
    if (transposeQ) {
      INNASTFunctionCall transpose = (INNASTFunctionCall) weightArgument.getReference().getParent();
      if (transpose != null) {
        INNASTFunctionCall perm = this.createNNASTPermute(newDims);
        INNASTArgumentExpression ref1 = call.getArgument("weight").getReference();
        this.insertFunctionCall(transpose, perm, new INNASTArgumentExpression[][] {
            {ref1, perm.getArgument("input"), perm.getArgument("output")}});
      }
    }
    // transpose1 is handled the same way for the data operand, always through an inserted Permute
    // and never a stored permutation.
    if (aT != 0) {
      INNASTFunctionCall transpose = (INNASTFunctionCall) data.getReference().getParent();
      if (transpose != null) {
        INNASTFunctionCall perm = this.createNNASTPermute(newDims);
        INNASTArgumentExpression ref1 = call.getArgument("input").getReference();
        this.insertFunctionCall(transpose, perm, new INNASTArgumentExpression[][] {
            {ref1, perm.getArgument("input"), perm.getArgument("output")}});
      }
    }
  }

  /**
   * Reports whether an argument's tensor is constant: it has an inline value, or its producing
   * call is not "Input" and either isConstOP accepts it or every input-direction tensor argument
   * of that producer is itself constant, checked recursively.
   */
  private boolean isFromConstOP(INNASTArgumentExpression argument) {
    // Leaving the labeled block through break lands on the final return false, so the first
    // non-constant input ends the search.
    calls: {
      if (((NNTensor) argument.getValue()).getInlineValue() != null) {
        return true;
      } else if (argument.getReference() != null) {
        INNASTFunctionCall call = (INNASTFunctionCall) argument.getReference().getParent();
        int i;
        if (!call.getName().equals("Input")) {
          if (this.isConstOP(call)) {
            return true;
          }

          for (i = 0; i < call.getArguments().length; i++) {
            INNASTArgumentExpression arg = call.getArgument(i);
            // Only non-null arguments with direction bit 1 set and tensor type are followed; other
            // arguments do not affect the answer.
            if (arg != null && (arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0
                && arg.getType().typeof(INNType.Type.eTensor) && !isFromConstOP(arg))
              break calls;
          }
          // The loop reached the end without breaking, so all inputs were constant.
          if (i >= call.getArguments().length)
            return true;
        }
      }
      return false;
    }
    return false;
  }

  private void normalizeIdentity(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Local response normalization keeps input and output shapes equal and is rebuilt with the
   * cross-channel type.
   */
  private void normalizeLocalResponseNormalization(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("LocalResponseNormalization");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeDefault(call);

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("local_size")] = call.getArgument("local_size");
    arguments[index = declarator.getParameterIndex("bias")] = call.getArgument("bias");
    arguments[index = declarator.getParameterIndex("alpha")] = call.getArgument("alpha");
    arguments[index = declarator.getParameterIndex("beta")] = call.getArgument("beta");
    arguments[index = declarator.getParameterIndex("type")] =
        this.createArgument(parameters[index], "NORM_CROSS_CHANNEL");

    this.updateFunctionCall(call, declarator, arguments);
  }

  private void normalizeLeakyRelu(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Reverses every tensor, then passes each listed weight, bias and output name to the
   * two-argument reverseShape, and sets the output shape from output_num and the input.
   */
  private void normalizeLSTM(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    String[] tensors =
        new String[] {"output", "weight_ii", "weight_if", "weight_ic", "weight_io", "weight_ri",
            "weight_rf", "weight_rc", "weight_ro", "weight_ci", "weight_cf", "weight_co",
            "weight_p", "bias_i", "bias_f", "bias_c", "bias_o", "bias_p"};

    for (String key : tensors) {
      this.reverseShape(call, key);
    }

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int outputNum = (int) call.getArgument("output_num").getValue();
    int[] inputDim = input.getExtend();
    int[] outputDim = new int[inputDim.length];

    // For rank 3 or more, index 0 becomes output_num while indices 1 and 2 are copied. Input
    // [64,10,1] with output_num 128 gives [128,10,1]; extra dimensions past index 2 stay 0. Lower
    // ranks only print a warning.
    if (inputDim.length >= 3) {
      outputDim[0] = outputNum;
      outputDim[1] = inputDim[1];
      outputDim[2] = inputDim[2];
      output.setExtend(outputDim);
    } else {
      this.printWarning("unsupported input ranks(%d) of lstm\n", inputDim.length);
    }

  }

  /**
   * Sets the MatMul output shape and gives the constant operand a 2-D transpose permutation; the
   * call is left under its own name.
   */
  private void normalizeMatMul(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    INNASTArgumentExpression rhs = call.getArgument("input2");

    NNTensor lhs = (NNTensor) call.getArgumentValue("input1");
    NNTensor weight = (NNTensor) call.getArgumentValue("input2");
    NNTensor output = (NNTensor) call.getArgumentValue("output");

    NNTensor input = null;
    int[] inputDim;
    // When input2 is constant, input holds input2 and inputDim comes from input1; otherwise the
    // roles swap. rightDim therefore always belongs to the operand treated as the weight.
    if (this.isFromConstOP(rhs)) {
      inputDim = lhs.getExtend();
      input = weight;
    } else {
      inputDim = weight.getExtend();
      input = lhs;
    }
    int[] rightDim = input.getExtend();

    if (rightDim.length == 2) {
      input.setPerm(new int[] {1, 0});
    } else if (rightDim.length == 4) {
      this.printError("%s: can't support weight with rank 4", call.getId());
    } else {
      this.printError("%s: has wrong shape", call.getId());
    }
    int[] outDim = new int[inputDim.length];
    // Reversed data [256,8] and weight [10,256] give [10,8], the reversed form of an ONNX [8,10]
    // result. Ranks 5 and 6 fall through to the rank-4 case after copying their extra outer
    // dimensions.
    switch (outDim.length) {
      case 1:
        outDim[0] = rightDim[0];
        break;
      case 2:
        outDim[0] = rightDim[0];
        outDim[1] = inputDim[1];
        break;
      case 3:
        outDim[0] = 1;
        outDim[1] = 1;
        outDim[2] = rightDim[0];
        break;
      case 6:
        outDim[5] = inputDim[5];
      case 5:
        outDim[4] = inputDim[4];
      case 4:
        outDim[0] = 1;
        outDim[1] = 1;
        outDim[2] = rightDim[0];
        outDim[3] = inputDim[3];
        break;
      default:
        this.printError("wrong shape of MatMul %s", call.getId());
        break;
    }
    output.setExtend(outDim);
  }

  private void normalizeMultiply(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Multiply");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    // Normalize the shapes of all tensor arguments
    this.normalizeTensorShapes(call);

    // Broadcast shape of input1 and input2 to get the shape of the destination tensor
    this.broadcastTensorShape((NNTensor) call.getArgumentValue("input1"),
        (NNTensor) call.getArgumentValue("input2"), (NNTensor) call.getArgumentValue("output"));

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input1")] = call.getArgument("input1");
    arguments[index = declarator.getParameterIndex("input2")] = call.getArgument("input2");
    arguments[index = declarator.getParameterIndex("scale")] =
        this.createArgument(parameters[index], 1.0);
    arguments[index = declarator.getParameterIndex("overflow_policy")] =
        this.createArgument(parameters[index], "SATURATE");
    arguments[index = declarator.getParameterIndex("rounding_policy")] =
        this.createArgument(parameters[index], "TO_ZERO");

    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Rebuilds Permute with the permutation converted to reversed axis order and sets the output
   * shape by gathering input dimensions through it.
   */
  private void normalizePermute(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Permute");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    // Normalize the shapes of all tensor arguments
    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int[] perm = (int[]) call.getArgumentValue("perm");
    // Without an int[] perm argument, the permutation is read from the inline values of the _perm
    // tensor.
    if (perm == null) {
      Number[] array = (Number[]) ((NNTensor) call.getArgumentValue("_perm")).getInlineValue();
      perm = new int[array.length];
      for (int i = 0; i < array.length; i++) {
        perm[i] = array[i].intValue();
      }
    }
    int[] inputDim = input.getExtend();
    int[] outputDim = new int[inputDim.length];

    // convert the permutation to the reversed axis order
    int n = perm.length;
    for (int i = 0; i < n / 2; i++) {
      int temp = perm[i];
      perm[i] = n - 1 - perm[n - 1 - i];
      perm[n - 1 - i] = n - 1 - temp;
    }
    if ((n & 1) == 1) {
      perm[(n - 1) / 2] = n - 1 - perm[(n - 1) / 2];
    }

    for (int i = 0; i < outputDim.length; i++) {
      outputDim[i] = inputDim[perm[i]];
    }
    output.setExtend(outputDim);
    // The output is marked NCHW after the permutation.
    output.setTensorFormat("NCHW");

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("perm")] =
        this.createArgument(parameters[index], perm);

    this.updateFunctionCall(call, declarator, arguments);
  }

  private void normalizePRelu(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Rebuilds Reshape with an explicit reversed target shape, resolving 0 entries from the input
   * and one -1 entry from the element count, and removes a Constant.ONNX shape producer that feeds
   * only this call.
   */
  private void normalizeReshape(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Reshape");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];



    this.normalizeTensorShapes(call);

    NNTensor lhs = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    NNTensor newShapes = null;


    // A shape produced by Constant.ONNX is read from that constant's value argument; otherwise
    // rawShape's own tensor is used.
    if (call.getArgument("rawShape").getReference() != null
        && ((INNASTFunctionCall) call.getArgument("rawShape").getReference().getParent()).getName().equals("Constant.ONNX")) {
        INNASTFunctionCall constant = ((INNASTFunctionCall) call.getArgument("rawShape").getReference().getParent());
        newShapes = (NNTensor) constant.getArgumentValue("value");
        if (constant.getSuccessors().size() == 1) {
          this.removeStatement(null, constant);
        }
    }
    if (newShapes == null) {
      newShapes = (NNTensor) call.getArgumentValue("rawShape");
    }

    int[] inDims = lhs.getExtend();
    // The shape values, Long[], Integer[] or int[], are copied in reversed order; other inline
    // types yield null.
    int[] outDims = this.reverseShape(newShapes.getInlineValue());

    int totalElements = 1, dstElements = 1, gap = -1;

    for (int i = 0; i < inDims.length; i++)
      totalElements *= inDims[i];

    for (int i = 0; i < outDims.length; i++) {
      if (outDims[i] > 0) {
        dstElements *= outDims[i];
      } else if (outDims[i] == 0) {
        // a zero keeps the matching input dimension
        int value = this.indexFromNCHWAxis(this.indexFromNCHWAxis(i, outDims.length), inDims.length);
        if (value >= 0) {
          outDims[i] = inDims[value];
          dstElements *= outDims[i];
        } else {
          this.printError("%s: invalid dimension %s %s\n", call.getId(), i, outDims[i]);
        }
      } else {
        // More than one negative entry is reported; the last one seen becomes the inferred
        // dimension.
        if (gap >= 0) {
          NodeDef def = (NodeDef) call.getData();
          this.printError("one more dimensions are negative %s %s\n", def.getOp(), def.getName());
        }
        gap = i;
      }
    }
    // The negative slot takes the remaining elements. Input [7,7,512,1] holds 25088 elements, and
    // ONNX shape [1,-1] reversed is [-1,1], so slot 0 becomes 25088 / 1.
    if (gap >= 0) {
      outDims[gap] = totalElements / dstElements;
      dstElements = dstElements * outDims[gap];
    }
    if (dstElements != totalElements) {
      this.printError("wrong target shape of Reshape %s %d -> %d\n", call.getId(), totalElements,
          dstElements);
    }
    // A constant input becomes the output value too, so the reshaped result stays constant and
    // receives the new extent.
    if (lhs.getInlineValue() != null) {
      call.getArgument("output").setValue(lhs);
      output = (NNTensor) call.getArgumentValue("output");
    }
    output.setExtend(outDims);

    int index;
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("shape")] =
        this.createArgument(parameters[index], outDims);

    this.updateFunctionCall(call, declarator, arguments);
  }

  private void normalizeRelu(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Relu6 becomes ReluN with the top clamp set to "6".
   */
  private void normalizeRelu6(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("ReluN");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeDefault(call);

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("relu_clamp_top")] =
        this.createArgument(parameters[index], "6");

    this.updateFunctionCall(call, declarator, arguments);
  }

  private void normalizeRsqrt(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * ReduceSum is rebuilt as ReduceMean is, on its own declarator.
   */
  private void normalizeReduceSum(INNASTFunctionCall call) {
    normalizeReduceMean(call);
  }

  private void normalizeSoftmax(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Rebuilds Slice.ONNX as "Slice2" using the begin and size constants in reversed order, folding
   * the slice into a constant when isConstOP accepts the call.
   */
  private void normalizeSlice(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Slice2");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];


    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    NNTensor beginTensor = (NNTensor) call.getArgumentValue("_begin");
    NNTensor sizeTensor = (NNTensor) call.getArgumentValue("_size");


    // Both arrays are reversed to match the reversed tensor shapes: begin [0,1,0,0] becomes
    // [0,0,1,0].
    Integer[] beginInt = (Integer[]) beginTensor.getInlineValue();
    int[] newBeginInt = new int[beginInt.length];
    for (int i = 0 ; i < beginInt.length; i ++) {
      newBeginInt[i] = beginInt[beginInt.length - 1 - i];
    }
    Integer[] sizeInt = (Integer[]) sizeTensor.getInlineValue();
    int[] newSizeInt = new int[sizeInt.length];
    for (int i = 0 ; i < sizeInt.length; i ++) {
      newSizeInt[i] = sizeInt[sizeInt.length - 1 - i];
    }

    if (newBeginInt.length != newSizeInt.length) {
      this.printError("%s: invalid begin or size\n", call.getId());
    }
    // A constant slice replaces the output with sliceTensor's result; a null result only prints a
    // warning and the output keeps its tensor with the slice shape.
    if (this.isConstOP(call)) {
      NNTensor slicedTensor = this.sliceTensor(input, newBeginInt, newSizeInt);
      if (slicedTensor == null) {
        this.printWarning("%s: not supported const operation\n", call.getId());
        output.setExtend(newSizeInt.clone());
      } else {
        call.setArgumentValue("output", slicedTensor);
      }
    } else {
      output.setExtend(newSizeInt.clone());
    }

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("begin")] =
        this.createArgument(parameters[index], newBeginInt);
    arguments[index = declarator.getParameterIndex("length")] =
        this.createArgument(parameters[index], newSizeInt);
    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Turns Shape into a constant: the output becomes a 1-D tensor of length rank, holding the input
   * dimensions in ONNX order, flagged as inline. Reversed input [7,7,512,1] gives the value
   * {1,512,7,7}.
   */
  private void normalizeShape(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int[] inputDim = input.getExtend();

    int[] outputDim = new int[inputDim.length];

    for (int i = 0; i < outputDim.length ; i ++) {
      int reverse_idx = this.indexFromNCHWAxis(i, outputDim.length);
      outputDim[i] = inputDim[reverse_idx];
    }
    output.setExtend(new int[]{outputDim.length});
    // An IllegalClassFormatException is ignored, leaving the output with only its [rank] extent
    // and no value.
    try {
      output.setInlineValue(outputDim);
      output.setFlag(1);
    } catch (IllegalClassFormatException e) {

    }
  }

  /**
   * Rebuilds Subtract with a SATURATE policy; when isConstOP accepts the call, subtractTensor
   * folds it, and a null fold result falls back to broadcasting the shape.
   */
  private void normalizeSubtract(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Subtract");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    this.normalizeTensorShapes(call);

    NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
    NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
    NNTensor output = (NNTensor) call.getArgumentValue("output");

    if (this.isConstOP(call)) {
      NNTensor tmp = this.subtractTensor(input1, input2);
      if (tmp == null) {
        this.printWarning("%s: not supported const operation\n", call.getId());
        this.broadcastTensorShape(input1, input2, output);
      } else {
        call.setArgumentValue("output", tmp);
      }
    } else {
      this.broadcastTensorShape(input1, input2, output);
    }



    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input1")] = call.getArgument("input1");
    arguments[index = declarator.getParameterIndex("input2")] = call.getArgument("input2");
    arguments[index = declarator.getParameterIndex("policy")] =
        this.createArgument(parameters[index], "SATURATE");

    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Removes size-1 dimensions, either at the listed axes, which are converted to reversed indices
   * first, or all of them when no axes are given.
   */
  private void normalizeSqueeze(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    INNASTArgumentExpression axisParam = call.getArgument("dimensions");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    NNTensor input = (NNTensor) call.getArgumentValue("input");
    int[] inputDim = input.getExtend();

    int[] newAxisIndices = null;
    int[] outputDim = new int[inputDim.length];
    int outRank = 0;
    if (axisParam != null) {
      // The converted indices are written back into the dimensions argument. Reversed [1,1,512,1]
      // with ONNX axes [2,3] maps to indices 1 and 0 and gives [512,1].
      newAxisIndices =
          this.indexesFromNCHWAxises((int[]) axisParam.getValue(), inputDim.length);
      axisParam.setValue(newAxisIndices);
      outDim: for (int i = 0; i < inputDim.length; i++) {
        if (inputDim[i] == 1) {
          for (int axis : newAxisIndices) {
            if (axis == i) {
              continue outDim;
            }
          }
        }
        outputDim[outRank++] = inputDim[i];
      }
    } else {
      for (int i = 0; i < inputDim.length; i++) {
        if (inputDim[i] != 1) {
          outputDim[outRank++] = inputDim[i];
        }
      }
    }
    // The output array was sized for the input rank and is cut to the dimensions actually kept.
    if (outRank < outputDim.length) {
      int[] newOutputDim = new int[outRank];
      System.arraycopy(outputDim, 0, newOutputDim, 0, outRank);
      outputDim = newOutputDim;
    }
    output.setExtend(outputDim);
  }

  private void normalizeSigmod(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  private void normalizeSquare(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  private void normalizeSwitch(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Expands a many-input Sum.ONNX into Adds: the call itself becomes an Add of its first two
   * inputs, and each further input is chained with a new Add inserted after the previous one.
   */
  private void normalizeSum(INNASTFunctionCall call) {

    this.normalizeTensorShapes(call);

    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Add");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    // Every argument after position 0 counts as an input, so the first two array entries are the
    // call's input1 and input2.
    INNASTArgumentExpression[] inputs = new INNASTArgumentExpression[call.getArguments().length - 1];
    for (int i = 0, len = inputs.length; i < len; i++) {
      inputs[i] = call.getArgument(i + 1);
    }

    NNTensor input1 = (NNTensor) call.getArgumentValue("input1");
    NNTensor input2 = (NNTensor) call.getArgumentValue("input2");
    NNTensor output = (NNTensor) call.getArgumentValue("output");

    // phase one: the first two inputs
    this.broadcastTensorShape(input1, input2, output);

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input1")] = call.getArgument("input1");
    arguments[index = declarator.getParameterIndex("input2")] = call.getArgument("input2");
    arguments[index = declarator.getParameterIndex("policy")] =
        this.createArgument(parameters[index], "SATURATE");

    this.updateFunctionCall(call, declarator, arguments);

    // phase two: chain an Add for each remaining input
    NNTensor lastOutput = output;
    INNASTFunctionCall prev = call;
    // Four inputs give Add(in1,in2), then Add(that output, in3), then Add(that output, in4); each
    // new Add's output feeds input1 of the next.
    for (int i = 2, len = inputs.length; i < len; i++) {
      INNASTFunctionCall add = this.createNNASTAdd(lastOutput, inputs[i]);
      this.insertFunctionCall(prev, add, new String[][] {{"output", "input1", "output"}});
      lastOutput = (NNTensor) add.getArgumentValue("output");
      prev = add;
    }
  }

  private void normalizeTanh(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }

  /**
   * Removes a Constant.ONNX statement after pushing its value tensor directly into the consumers
   * that referenced it.
   */
  private void normalizeConstant(INNASTFunctionCall call) {
    this.normalizeDefault(call);
    INNASTArgumentExpression input = call.getArgument("value");
    NNTensor value = (NNTensor) call.getArgumentValue("value");
    INNASTArgumentExpression output = call.getArgument("output");
    // for argument optimization, like reshape
    if (value.getExtend().length == 0) {
      for (INNASTStatement sst : call.getSuccessors()) {
        for (int i = 0; i < ((INNASTFunctionCall) sst).getArguments().length; i ++) {
          INNASTArgumentExpression ref = ((INNASTFunctionCall) sst).getArguments()[i];
          if (ref != null && ref.getReference() != null && ref.getReference().equals(output)) {
            ((INNASTFunctionCall) sst).setArgumentValue(i, value);
            value.setExtend(new int[]{1});
          }
        }
      }

      this.removeStatement(null, call);

    } else {
      NNTensor tensor = (NNTensor) call.getArgumentValue("value");

      for (INNASTStatement sst : call.getSuccessors()) {
        for (INNASTArgumentExpression exper : ((INNASTFunctionCall) sst).getArguments()) {
          INNASTArgumentExpression arg = exper == null ? null : exper.getReference();
          if (arg != null && arg.getParent() == call) {
            exper.setReference(null);
            exper.setValue(tensor);
          }
        }
      }
      this.removeStatement(null, call);
    }
  }


  private void normalizePad(INNASTFunctionCall call) {
    this.normalizeDefault(call);
  }


  /**
   * Clip becomes ReluN with its max as the top clamp; a nonzero min only prints a warning and is
   * dropped.
   */
  private void normalizeClip(INNASTFunctionCall call) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("ReluN");
    INNASTArgumentExpression arguments[] = new NNASTArgumentExpression[declarator.getFunctionParameters().length];

    float min = Float.parseFloat((String) call.getArgumentValue("min"));
    if ( min != 0 ) {
      this.printWarning("onnx.clip does not support non-zero \"min\"\n");
    }

    this.normalizeDefault(call);

    int index;
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("relu_clamp_top")] = call.getArgument("max");

    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Rebuilds Split.ONNX with the reversed axis and part count, giving every output the input shape
   * with the split size on that axis.
   */
  private void normalizeSplit(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Split");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[call.getArguments().length];

    int[] splits = (int[]) call.getArgumentValue("split");
    int axis = Integer.decode((String) call.getArgumentValue("axis"));

    int[] output_shape = ((NNTensor) call.getArgumentValue("input")).getExtend();
    // The axis is mirrored as rank - 1 - axis after a negative axis is turned into rank + axis:
    // axis 1 of a rank-4 input becomes index 2.
    int revAxis = this.indexFromNCHWAxis(axis, output_shape.length);

    int split_num = splits.length;
    // Parts 1 through n-2 must match part 0; a mismatch only prints a warning. The last part is
    // exempt, so splits [4,4,2] pass.
    for (int i = 1; i < split_num - 1; i ++) {
      // the last part may differ in size
      if (splits[i] != splits[0]) {
        this.printWarning("Don't support to split to unequal sized parts.\n");
      }
    }

    int[] prototype = new int[output_shape.length];
    for (int i = 0; i < prototype.length ; i ++) {
      if (i != revAxis) {
        prototype[i] = output_shape[i];
      } else {
        prototype[i] = splits[0];
      }
    }

    int split_index = declarator.getParameterIndex("output");
    int real_index = call.getParameterIndex("output");

    // Outputs sit at consecutive positions from the call's "output" index and go to the same
    // offsets from the declarator's "output" index; the last one gets its own split size.
    for (int i = 0; i < split_num; i ++) {
      INNASTArgumentExpression argument = call.getArgument(real_index + i);
      NNTensor rhs = (NNTensor) argument.getValue();
      if (i == split_num - 1) {
        prototype[revAxis] = splits[split_num - 1];
      }
      rhs.setExtend(prototype.clone());
      arguments[split_index + i] = argument;
    }

    arguments[declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[declarator.getParameterIndex("axis")] = this.createArgument(
        parameters[declarator.getParameterIndex("axis")], revAxis);
    arguments[declarator.getParameterIndex("num_splits")] = this.createArgument(
        parameters[declarator.getParameterIndex("num_splits")], split_num);


    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Rebuilds ReduceMean or ReduceSum, keeping the call's own declarator, with reversed axes and
   * sets the output shape. Reversed [7,7,512,1] with ONNX axes [2,3] removes indices 1 and 0,
   * giving [512,1], or [1,1,512,1] when keep_dims is "true".
   */
  private void normalizeReduceMean(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator(call.getName());
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    int[] inputDim = input.getExtend();


    int dim = inputDim.length;
    int[] newAxis = this.indexesFromNCHWAxises((int[]) call.getArgumentValue("axis"), dim);

    // keep_dims is parsed with Boolean.valueOf, so any string other than "true" in any case counts
    // as false.
    Boolean keep_dims = Boolean.valueOf((String) call.getArgumentValue("keep_dims"));
    List<Integer> newOutDims = new ArrayList<Integer>();

    for (int i = 0; i < dim; i++) {
      boolean isDel = false;
      for (int d : newAxis) {
        if (i == d) {
          isDel = true;
        }
      }
      if (isDel) {
        if (keep_dims)
          newOutDims.add(1);
      } else
        newOutDims.add(inputDim[i]);
    }


    int index = 0;
    int[] outputDim = new int[newOutDims.size()];
    for (int val : newOutDims)
      outputDim[index++] = val;
    output.setExtend(outputDim);

    arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
    arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
    arguments[index = declarator.getParameterIndex("keep_dims")] = call.getArgument("keep_dims");
    arguments[index = declarator.getParameterIndex("axis")] =
        this.createArgument(parameters[index], newAxis);

    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Rebuilds a single-index Gather.ONNX as "Slice2" of length 1 on the converted axis, or folds it
   * to a constant when it reads a constant Shape result.
   */
  private void normalizeGather(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Slice2");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

    INNASTArgumentExpression indexArg = call.getArgument("indices");
    int index_ = 0;
    // The index may be a numeric string or the first element of a constant tensor; a byte[] value
    // is read as a little-endian integer from its first four bytes, and
    // any other unlisted type is cast to Float[].
    if (indexArg.getValue() instanceof String) {
      index_ = Integer.decode((String) indexArg.getValue());
    } else if (indexArg.getValue() instanceof NNTensor) {
        if (((NNTensor) indexArg.getValue()).getInlineValue() != null) {
          Object indexValue = ((NNTensor) indexArg.getValue()).getInlineValue();
          if (((NNTensor) indexArg.getValue()).getExtend().length > 1)
            this.printError("unsupported multidimenstional indices of onnx.Gather\n");
          if (indexValue instanceof byte[]) {
            index_ = ByteBuffer.wrap((byte[]) indexValue).order(ByteOrder.LITTLE_ENDIAN).getInt();
          } else if (indexValue instanceof Long[]) {
            index_ = ((Long[]) indexValue)[0].intValue();
          } else if (indexValue instanceof Integer[]) {
            index_ = ((Integer[]) indexValue)[0];
          } else {
            index_ = ((Float[]) indexValue)[0].intValue();
          }
        } else {
          this.printWarning("unsupported non-int index of aten::select\n");
        }
    }

    int begin = index_, length = 1;
    int index;
    int axis = Integer.decode((String) call.getArgumentValue("axis"));
    NNTensor input = (NNTensor) call.getArgumentValue("input");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    // a Gather on a Shape result is folded into a constant
    if (call.getArgument("input").getReference() != null
      && ((INNASTFunctionCall) call.getArgument("input").getReference().getParent()).getName().equals("Shape")
      && (input.getFlag() & 1) != 0) {
      Object tensorValue = input.getInlineValue();
      if (input.getExtend().length == 1) {
        if (tensorValue instanceof int[]) {
          int a = ((int[]) tensorValue)[index_];
          output.setExtend(new int[]{1});
          try {
            output.setInlineValue(new int[]{a});
            output.setFlag(1);
            arguments[index = declarator.getParameterIndex("input")] = call.getArgument("input");
            arguments[index = declarator.getParameterIndex("output")] = call.getArgument("output");
            this.updateFunctionCall(call, declarator, arguments);
            return;
          } catch (IllegalClassFormatException e) {
            e.printStackTrace();
          }
        }
      }
    }

    int[] immediateDims = input.getExtend();
    // Unlike the other handlers, the axis goes through the inherited indexFromNHWCAxis.
    int revAxis = this.indexFromNHWCAxis(axis, immediateDims.length);
    int[] outputDims = new int[immediateDims.length];
    int[] beginIdx = new int[immediateDims.length];
    int[] newLength = new int[immediateDims.length];

    // The slice keeps the rank: input [7,7,512,1], index 3 on the converted axis 2 gives begin
    // [0,0,3,0], length [7,7,1,1] and the same output shape.
    for (int i = 0; i < immediateDims.length; i++) {
      if (i == revAxis) {
        newLength[i] = length;
        beginIdx[i] = begin;
        outputDims[i] = length;
      } else {
        outputDims[i] = immediateDims[i];
        newLength[i] = immediateDims[i];
        beginIdx[i] = 0;
      }
    }

    /*** Slice2 layer */
    output.setExtend(outputDims);


    arguments[index = declarator.getParameterIndex("input")] =
        call.getArgument("input");
    arguments[index = declarator.getParameterIndex("output")] =
        call.getArgument("output");
    arguments[index = declarator.getParameterIndex("begin")] = this.createArgument(
        parameters[index], beginIdx);
    arguments[index = declarator.getParameterIndex("length")] = this.createArgument(
        parameters[index], newLength);

    this.updateFunctionCall(call, declarator, arguments);
  }

  /**
   * Inserts size-1 dimensions at the given axes, converted for the new rank. A constant
   * single-element int[] input instead passes its value straight to an output of extent {1}.
   */
  private void normalizeUnsqueeze(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);

    INNASTArgumentExpression axisParam = call.getArgument("dimensions");
    NNTensor output = (NNTensor) call.getArgumentValue("output");
    NNTensor input = (NNTensor) call.getArgumentValue("input");
    int[] inputDim = input.getExtend();

    if ((((NNTensor) call.getArgumentValue("input")).getFlag() & 1) != 0) {
      Object val = ((NNTensor) call.getArgumentValue("input")).getInlineValue();
      if (val instanceof int[] && ((int[]) val).length == 1) {
        output.setExtend(new int[]{1});
        try {
          output.setInlineValue(val);
          output.setFlag(1);
          return;
        } catch (IllegalClassFormatException e) {
          e.printStackTrace();
        }
      }
    }
    int[] newAxisIndices = null;
    int[] outputDim = inputDim.clone();
    if (axisParam != null) {
      int[] dims = (int[]) axisParam.getValue();
      // Reversed input [5,6] (ONNX [6,5]) with axes [0] gives rank 3 and index 2, so newDims
      // starts as [0,0,1].
      int len = inputDim.length + dims.length;
      newAxisIndices = this.indexesFromNCHWAxises(dims, len);
      axisParam.setValue(newAxisIndices);
      int[] newDims = new int[len];
      for (int i = 0; i < newAxisIndices.length; i++) {
        newDims[newAxisIndices[i]] = 1;
      }
      for (int i = 0; i < newDims.length; i++) {
        // Each free slot takes the input dimension shifted left by the number of inserted axes at
        // or before it, so the example fills to [5,6,1], which is ONNX [1,6,5].
        if (newDims[i] == 0) {
          int idx = 0;
          for (int j = 0; j < newAxisIndices.length; j++) {
            if (i >= newAxisIndices[j]) {
              idx++;
            }
          }
          newDims[i] = inputDim[i - idx];
        }
      }
      output.setExtend(newDims);
    } else {
      this.printError("%s: invalid argument dimenions.\n", call.getId());
    }
  }

  /**
   * Broadcasts two reversed shapes element by element from index 0, the innermost dimension, so
   * ranks align on trailing ONNX dimensions. Dimensions must match or one must be 1, otherwise an
   * error is reported.
   */
  private void broadcastTensorShape(NNTensor lhs, NNTensor rhs, NNTensor output) {
    int[] lhsDims = lhs.getExtend();
    int[] rhsDims = rhs.getExtend();

    int rank = Math.max(lhsDims.length, rhsDims.length);
    int[] dims = lhsDims.length == rank ? lhsDims : rhsDims;

    int[] newDims = new int[rank];
    for (int i = 0; i < rank; i++) {
      // The longer shape alone supplies positions past the end of the shorter one, reached when
      // the array index throws: [3,4,1] with [3,4] gives [3,4,1].
      try {
        if (lhsDims[i] != rhsDims[i] && lhsDims[i] != 1 && rhsDims[i] != 1) {
          this.printError("broadcasting tensor shape failed\n");
        }
        newDims[i] = Math.max(lhsDims[i], rhsDims[i]);
      } catch (ArrayIndexOutOfBoundsException e) {
        // the shorter shape has no dimension here
        newDims[i] = dims[i];
      }
    }
    output.setExtend(newDims);
  }

  /**
   * Reverses every non-null tensor-typed argument in place. Each handler calls it once before
   * reading extents, and a second call would restore the original order.
   */
  private void normalizeTensorShapes(INNASTFunctionCall call) {
    for (INNASTArgumentExpression arg : call.getArguments()) {
      if (arg == null) {
        continue;
      }
      if (arg.getType().typeof(INNType.Type.eTensor)) {
        this.reverseShape((NNTensor) arg.getValue());
      }
    }
  }

  /**
   * Shape-preserving fallback: after reversal, the output gets a fresh copy of the input's
   * dimensions; when either argument is missing, only the reversal happens.
   */
  private void normalizeDefault(INNASTFunctionCall call) {

    this.normalizeTensorShapes(call);

    NNTensor lhs = (NNTensor) call.getArgumentValue("input");
    NNTensor out = (NNTensor) call.getArgumentValue("output");

    if (lhs != null && out != null) {
      int[] inDims = lhs.getExtend();
      int[] outDims = new int[inDims.length];
      for (int i = 0; i < inDims.length; i++) {
        outDims[i] = inDims[i];
      }
      out.setExtend(outDims);
    }
  }

  /**
   * Fallback for unlisted operators: the first input-direction argument whose tensor has flag bit
   * 2 set supplies the shape of the tensor it references, and every non-input argument's tensor
   * gets that shape.
   */
  private void normalizeUnkown(INNASTFunctionCall call) {
    this.normalizeTensorShapes(call);
    INNASTArgumentExpression[] arguments = call.getArguments();
    int[] shape = new int[] {};
    for (int i = 0; i < arguments.length; i++) {
      if (arguments[i] != null && (arguments[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
        Object tensor = arguments[i].getValue();
        if (tensor instanceof NNTensor && (((NNTensor) tensor).getFlag() & 2) != 0) {
            INNASTArgumentExpression arg = arguments[i].getReference();
            if (arg != null) {
              NNTensor t2 = (NNTensor) arg.getValue();
              if (t2 != null) {
                shape = t2.getExtend();
              }
            }
          // The search stops at the first flag-2 input even when its reference gives no shape,
          // leaving the empty shape.
          break;
        }
      }
    }

    if (shape != null) {
      NNTensor out = (NNTensor) call.getArgumentValue("output");
      int[] outDims = shape.clone();
      for (int i = 0; i < arguments.length; i++) {
        if (arguments[i] != null && (arguments[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0) {
          ((NNTensor) arguments[i].getValue()).setExtend(outDims);
        }
      }
    }
  }

  /**
   * Builds a detached Permute call with fresh input and output tensors; the caller connects it
   * with insertFunctionCall.
   */
  private INNASTFunctionCall createNNASTPermute(int[] perm) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Permute");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[parameters.length];

    int index;
    arguments[index = declarator.getParameterIndex("input")] =
        this.createArgument(parameters[index], new NNTensor());
    arguments[index = declarator.getParameterIndex("output")] =
        this.createArgument(parameters[index], new NNTensor());
    arguments[index = declarator.getParameterIndex("perm")] =
        this.createArgument(parameters[index], perm);

    return this.createFunctionCall(declarator, arguments);
  }

  /**
   * Builds a detached Add of a tensor and an argument. When the argument references another
   * argument, that referenced value supplies the right-hand shape. The new output is a fresh
   * tensor in lhs's format and quantization type with the broadcast shape.
   */
  private INNASTFunctionCall createNNASTAdd(NNTensor lhs, INNASTArgumentExpression exper) {
    INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Add");
    INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
    INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[parameters.length];

    INNASTArgumentExpression wrapper = exper.getReference();
    NNTensor rhs = wrapper != null ? (NNTensor) wrapper.getValue() : (NNTensor) exper.getValue();
    NNTensor output =
        new NNTensor(lhs.getFormat(), lhs.getQuantType(), null, -1L, 0, 0, 0.0F, 2);

    this.broadcastTensorShape(lhs, rhs, output);
    int index;
    arguments[index = declarator.getParameterIndex("output")] =
        this.createArgument(parameters[index], output);
    arguments[index = declarator.getParameterIndex("input1")] =
        this.createArgument(parameters[index], lhs);
    arguments[index = declarator.getParameterIndex("input2")] = exper;
    arguments[index = declarator.getParameterIndex("policy")] =
        this.createArgument(parameters[index], "SATURATE");

    return this.createFunctionCall(declarator, arguments);
  }

  /**
   * Reverses, in place, the array returned by getExtend; a null tensor is ignored. For odd lengths
   * the middle element stays: [1,3,224,224] becomes [224,224,3,1].
   */
  private void reverseShape(NNTensor tensor) {
    if (tensor == null)
      return;
    int[] dims = tensor.getExtend();
    int n = dims.length;
    for (int i = 0; i < n / 2; i++) {
      int temp = dims[i];
      dims[i] = dims[n - 1 - i];
      dims[n - 1 - i] = temp;
    }
  }

  /**
   * Returns a new reversed int array from Long[], Integer[] or int[] input, narrowing longs with
   * intValue; any other type, including null, gives null.
   */
  private int[] reverseShape(Object src) {
    int[] dst = null;
    if (src instanceof Long[]) {
      int size = ((Long[]) src).length;
      dst = new int[size];
      for (int i = 0; i < size; i++)
        dst[i] = ((Long[]) src)[size - 1 - i].intValue();
    } else if (src instanceof Integer[]) {
      int size = ((Integer[]) src).length;
      dst = new int[size];
      for (int i = 0; i < size; i++)
        dst[i] = ((Integer[]) src)[size - 1 - i].intValue();
    } else if (src instanceof int[]) {
      int size = ((int[]) src).length;
      dst = new int[size];
      for (int i = 0; i < size; i++)
        dst[i] = ((int[]) src)[size - 1 - i];
    }
    return dst;
  }

  /**
   * Removes a call and walks backwards. The call is renamed "#", every successor drops it as
   * predecessor and clears argument references pointing at it, and each predecessor left with no
   * successors is removed the same way.
   */
  protected void recursiveRemoveStatement(INNASTFunctionCall call) {
    if (call == null)
      return;

    call.setName("#");

    HashSet<INNASTFunctionCall> statements = (HashSet<INNASTFunctionCall>) (HashSet) call.getSuccessors();
    INNASTArgumentExpression reference = null;
    for (INNASTFunctionCall scc : statements) {
      scc.getPredecessors().remove(call);
      for (INNASTArgumentExpression exper : scc.getArguments()) {
        INNASTArgumentExpression arg = exper == null ? null : exper.getReference();
        // Detach the data dependency on the removed call
        if (arg != null && arg.getParent() == call) {
          // reference is never assigned, so each matching argument loses its reference entirely.
          exper.setReference(reference);
        }
      }
    }

    // Remove all statements in previous nodes
    for (INNASTFunctionCall pre : (HashSet<INNASTFunctionCall>) (HashSet) call.getPredecessors()) {
      pre.getSuccessors().remove(call);
      if (pre.getSuccessors().size() == 0) {
        this.recursiveRemoveStatement(pre);
      }
    }
  }

  /**
   * Maps an ONNX axis into reversed order as rank - 1 - axis, after turning a negative axis into
   * rank + axis. Rank 4: axis 1 gives 2, axis -1 gives 0, axis 4 gives -1 for out of range.
   */
  private int indexFromNCHWAxis(int axis, int rank) {
    if (axis >= rank || axis < -rank)
      return -1;
    int axisPositive = axis;
    if (axisPositive < 0) {
      axisPositive = rank + axisPositive;
    }
    return rank - 1 - axisPositive;
  }

  /**
   * Same mapping as indexFromNCHWAxis applied to each element, without the range check: rank 4
   * with [2,3] gives [1,0].
   */
  private int[] indexesFromNCHWAxises(final int[] axises, int rank) {
    int[] newAxises = new int[axises.length];
    for (int i = 0; i < newAxises.length; i++) {
      int axis = axises[i];
      int axisPositive = axis;
      if (axisPositive < 0) {
        axisPositive = rank + axisPositive;
      }
      newAxises[i] = rank - 1 - axisPositive;
    }
    return newAxises;
  }
}
