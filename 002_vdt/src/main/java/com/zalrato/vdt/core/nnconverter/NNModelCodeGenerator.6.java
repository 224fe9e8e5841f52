/*
 * Emits C source that builds each neural-network layer of a model graph, one layer per AST
 * function-call node. Each init method reads the node's named arguments, makes the output tensor's
 * value the C expression for that layer's output field in `node_info[funcID]`, and prints field
 * assignments with `printNetC`. It ends every block with a `vxcCreate...Layer` call checked by
 * `VXC_VERIFY_STATUS(status, error)`. The output tensor's value is rewritten before anything is
 * printed, so a node that reads this tensor later through `getValue()` prints that expression as
 * its input. Several layer kinds share one emitter (pooling, activation), and the fully connected
 * variants differ only in struct type, relu handling and how weights and biases are emitted.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

/**
 * Holds one flag that changes how fully connected weights are written. Every emitter writes into
 * `node_info[funcID]` cast to its own info struct, so `funcID` must be the slot the preface sets
 * up for that node.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements
		INNModelGenerator {
	/**
	 * When true, the fully connected relu emitters print weight and bias as one combined
	 * `weight_bias` parameter located by the weight tensor's offset and size; when false they
	 * print each tensor separately.
	 */
	private boolean convertData;

	/**
	 * Emits a plain fully connected layer into a `fully_connected_info_t` slot, always printing
	 * weight and bias as two separate tensors whatever `convertData` holds.
	 */
	private void generateFullyConnectedInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {

		Object inputBuffer = ((NNTensor) node.getArgumentValue("input")).getValue();
		// Despite its name this holds the output field expression; for funcID 3 it is
		// `((fully_connected_info_t *)node_info[3])->output`.
		String weight_buffer = "((fully_connected_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor output = ((NNTensor) node.getArgumentValue("output"));
		// Rewriting the output tensor's value here lets later nodes that consume this tensor print
		// a reference to this layer's output field instead of the original value.
		output.setValue(weight_buffer);
		Object weight = node.getArgumentValue("weights");
		// Padding is never taken from the node; every fully connected layer is emitted with
		// padding 0.
		String padding ="0";

		String overflow_policy =getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
		String rounding_policy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
		String down_scale_size_rounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		// Bit 0 of the node flag chooses between the two OpenVX boolean literals printed into the
		// struct.
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";

		// The preface gets the output tensor after its value has been rewritten, so anything it
		// prints from that tensor already uses the field expression.
		generatePreface(node, funcID, output,"fully_connected_info_t");
		printNetC("    ((fully_connected_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->input = %s;\n", funcID, inputBuffer);
		// The `weights` argument is printed as-is, through the `%s` conversion, into the `ofm`
		// field.
		printNetC("    ((fully_connected_info_t *)node_info[%d])->ofm = %s;\n",funcID, weight);
		// The `true` last argument is passed for weight and bias alike here, and also for the
		// batch normalization statistics, but not for the batch normalization input.
		generateCodeForTensor(funcID, node, "weight","fully_connected_info_t","weight", true);
		generateCodeForTensor(funcID, node, "bias","fully_connected_info_t","bias", true);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->padding = %s;\n", funcID, padding);
		generateTensorFormat(output, funcID, "fully_connected_info_t", "output_format");
		printNetC("    ((fully_connected_info_t *)node_info[%d])->overflow_policy = %s;\n", funcID,overflow_policy);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->rounding_policy = %s;\n", funcID,rounding_policy);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", funcID,down_scale_size_rounding);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->output_layer = %s;\n", funcID,output_layer);

		printNetC("\n");
		// The create call comes only after every field assignment so the generated C fills the
		// struct completely before the layer is built; the verify macro right after it sends a
		// failed status to the `error` path.
		printNetC(
				"    status = vxcCreateFullyConnectedLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits a fully connected layer through the relu variant of the struct and create call, but
	 * always prints `has_relu = vx_false_e`, so no `enable_relu` argument is read.
	 */
	private void generateFullyConnectedOptInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {

		Object inputBuffer = ((NNTensor) node.getArgumentValue("input")).getValue();
		String weight_buffer = "((fully_connected_relu_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor output = ((NNTensor) node.getArgumentValue("output"));
		output.setValue(weight_buffer);
		NNTensor weight =(NNTensor) node.getArgumentValue("weight");
		// This variable holds the `weights` argument, which is printed into `ofm`; the actual
		// weight tensor comes from the `weight` argument on the line above.
		Object bias = node.getArgumentValue("weights");
		String padding ="0";

		String overflow_policy =getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
		String rounding_policy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
		String down_scale_size_rounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";

		generatePreface(node, funcID, output,"fully_connected_relu_info_t");
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->input = %s;\n", funcID, inputBuffer);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->ofm = %s;\n",funcID, bias);
		// The weight tensor's offset and size are read only in the combined branch, so `weight`
		// must be an `NNTensor` then; in the other branch it is cast but not used.
		if(convertData) {
			generateCodeForWeightsBiasesParameter(funcID, "fully_connected_relu_info_t", "weight_bias",weight.getOffset(),weight.getSize());
		}else {
			generateCodeForTensor(funcID, node, "weight","fully_connected_relu_info_t","weight", true);
			generateCodeForTensor(funcID, node, "bias","fully_connected_relu_info_t","bias", true);
		}
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->padding = %s;\n", funcID, padding);
		generateTensorFormat(output, funcID, "fully_connected_relu_info_t", "output_format");
		// The relu flag is fixed off here, which is what separates this method from
		// `generateFullyConnectedReluInit`.
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->has_relu = vx_false_e;\n",funcID);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->overflow_policy = %s;\n", funcID,overflow_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->rounding_policy = %s;\n", funcID,rounding_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", funcID,down_scale_size_rounding);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->output_layer = %s;\n", funcID,output_layer);

		printNetC("\n");
		printNetC(
				"    status = vxcCreateFullyConnectedReluLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Same as the Opt variant except that `has_relu` comes from the node's `enable_relu` argument
	 * instead of being fixed to false.
	 */
	private void generateFullyConnectedReluInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {
		Object inputBuffer = ((NNTensor) node.getArgumentValue("input")).getValue();
		String weight_buffer = "((fully_connected_relu_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor output = ((NNTensor) node.getArgumentValue("output"));
		output.setValue(weight_buffer);
		NNTensor weight =(NNTensor) node.getArgumentValue("weight");
		Object bias = node.getArgumentValue("weights");
		String padding ="0";
		// The argument is cast to `String` before mapping, so an `enable_relu` value of any other
		// type throws `ClassCastException` before anything is printed.
		String has_relu = getOvxBoolValue((String)node.getArgumentValue("enable_relu"));
		String overflow_policy =getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
		String rounding_policy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
		String down_scale_size_rounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";

		generatePreface(node, funcID, output,"fully_connected_relu_info_t");
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->input = %s;\n", funcID, inputBuffer);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->ofm = %s;\n",funcID, bias);
		if(convertData) {
			generateCodeForWeightsBiasesParameter(funcID, "fully_connected_relu_info_t", "weight_bias",weight.getOffset(),weight.getSize());
		}else {
			generateCodeForTensor(funcID, node, "weight","fully_connected_relu_info_t","weight", true);
			generateCodeForTensor(funcID, node, "bias","fully_connected_relu_info_t","bias", true);
		}

		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->padding = %s;\n", funcID, padding);
		generateTensorFormat(output, funcID, "fully_connected_relu_info_t", "output_format");
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->has_relu = %s;\n",funcID,has_relu);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->overflow_policy = %s;\n", funcID,overflow_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->rounding_policy = %s;\n", funcID,rounding_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", funcID,down_scale_size_rounding);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->output_layer = %s;\n", funcID,output_layer);

		printNetC("\n");
		printNetC(
				"    status = vxcCreateFullyConnectedReluLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits a local response normalization layer; the node's `local_size` argument becomes the
	 * struct's `norm_size` field, and `type` is mapped through `getOvxNormType`.
	 */
	private void generateLocalResponseNormalizationInit(
			INNASTFunctionCall node, int funcID) throws NNDOMFormatException {

		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		String output = "((normalization_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor =  ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		String type = getOvxNormType((String)node.getArgumentValue("type"));
		Object local_size = node.getArgumentValue("local_size");
		Object alpha = node.getArgumentValue("alpha");
		Object beta = node.getArgumentValue("beta");
		Object bias = node.getArgumentValue("bias");
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"normalization_info_t");
		printNetC("    ((normalization_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((normalization_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((normalization_info_t *)node_info[%d])->type = %s;\n",funcID, type);
		printNetC("    ((normalization_info_t *)node_info[%d])->norm_size = %s;\n",funcID, local_size);
		// alpha, beta and bias are printed with a `(vx_float32)` cast, so an integer literal such
		// as 1 is still assigned as a float in the generated C.
		printNetC("    ((normalization_info_t *)node_info[%d])->alpha = (vx_float32)%s;\n",funcID, alpha);
		printNetC("    ((normalization_info_t *)node_info[%d])->beta = (vx_float32)%s;\n",funcID, beta);
		printNetC("    ((normalization_info_t *)node_info[%d])->bias = (vx_float32)%s;\n",funcID, bias);
		generateTensorFormat(outputTensor, funcID,"normalization_info_t", "output_format");
		printNetC("    ((normalization_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreateNormalizationLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits batch normalization; unlike the other emitters it never reads the input tensor's value
	 * and instead hands input, mean, variance, beta and gamma to `generateCodeForTensor`.
	 */
	private void generateBatchNormalizationInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {

		String output = "((batch_normalization_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		// `toString()` is called directly, so a node without an `eps` argument throws
		// `NullPointerException` here.
		String eps = node.getArgumentValue("eps").toString();
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"batch_normalization_info_t");
		printNetC(
				"    ((batch_normalization_info_t *)node_info[%d])->graph = graph;\n",
				funcID);
		 // The input is passed with `false`, while the four statistics tensors below are passed
		 // with `true`.
		 generateCodeForTensor(funcID, node, "input","batch_normalization_info_t","input", false);
		printNetC(
				"    ((batch_normalization_info_t *)node_info[%d])->eps = %s;\n",
				funcID, eps);
		generateCodeForTensor(funcID, node, "mean","batch_normalization_info_t","mean", true);
		generateCodeForTensor(funcID, node, "variance","batch_normalization_info_t","variance", true);
		generateCodeForTensor(funcID, node, "beta","batch_normalization_info_t","beta", true);
		 generateCodeForTensor(funcID, node, "gamma","batch_normalization_info_t","gamma", true);
		 generateTensorFormat(outputTensor, funcID, "batch_normalization_info_t", "output_format");
		 printNetC("    ((batch_normalization_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC(
				"    status = vxcCreateBatchNormalizationLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Takes the pooling kind from the node's `type` argument; because `toString()` is called on
	 * it, the argument must be present.
	 */
	private void generatePoolingInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		String type = node.getArgumentValue("type").toString();
		generatePoolingInit(node, funcID, getOvxPoolingType(type));
	}

	/**
	 * The average and max variants skip the `type` argument and pass the OpenVX constant directly.
	 */
	private void generateAvgpoolInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		generatePoolingInit(node, funcID, "VX_CONVOLUTIONAL_NETWORK_POOLING_AVG");
	}

	private void generateMaxpoolInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		generatePoolingInit(node, funcID, "VX_CONVOLUTIONAL_NETWORK_POOLING_MAX");
	}
	/**
	 * Shared pooling emitter; `type` must already be the OpenVX constant text, since it is printed
	 * into `pool_type` unchanged.
	 */
	private void generatePoolingInit(INNASTFunctionCall node, int funcID, String type) throws NNDOMFormatException {

		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		String output = "((pooling_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		Object sizeX = node.getArgumentValue("size_x");
		Object sizeY = node.getArgumentValue("size_y");
		Object strideX = node.getArgumentValue("stride_x");
		Object strideY = node.getArgumentValue("stride_y");
		// Left/right and top/bottom padding are read separately, so asymmetric padding, such as 1
		// on the left and 2 on the right, is kept in the generated struct.
		Object paddingX = node.getArgumentValue("padding_x");
		Object paddingXRight = node.getArgumentValue("padding_x_right");
		Object paddingY = node.getArgumentValue("padding_y");
		Object paddingYBottom = node.getArgumentValue("padding_y_bottom");
		// The rounding argument is cast to `String` and mapped, just as in the fully connected
		// emitters.
		String downscaleSizeRounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"pooling_info_t");
		printNetC("    ((pooling_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((pooling_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((pooling_info_t *)node_info[%d])->pool_type = %s;\n",funcID, type);
		printNetC("    ((pooling_info_t *)node_info[%d])->pool_size_x = %s;\n",funcID, sizeX);
		printNetC("    ((pooling_info_t *)node_info[%d])->pool_size_y = %s;\n",funcID, sizeY);
		printNetC("    ((pooling_info_t *)node_info[%d])->stride_x = %s;\n",funcID, strideX);
		printNetC("    ((pooling_info_t *)node_info[%d])->stride_y = %s;\n",funcID, strideY);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_x = %s;\n",funcID, paddingX);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_x_right = %s;\n", funcID, paddingXRight);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_y = %s;\n",funcID, paddingY);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_y_bottom = %s;\n", funcID, paddingYBottom);
		printNetC("    ((pooling_info_t *)node_info[%d])->downscale_size_rounding = %s;\n", funcID, downscaleSizeRounding);
		generateTensorFormat(outputTensor, funcID,"pooling_info_t", "output_format");
		printNetC("    ((pooling_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreatePoolingLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits ROI pooling, which has two tensor inputs: the feature map and the ROI tensor, whose
	 * current values are both printed into the struct.
	 */
	private void generateROIPoolingInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {

		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		// As with `input`, this reads whatever value the ROI tensor holds at this point, which is
		// the producer's output field expression if the producing node's emitter already set it.
		Object roi = ((NNTensor) node.getArgumentValue("roi")).getValue();
		String output = "((roipooling_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		String type = getOvxPoolingType((String)node.getArgumentValue("type"));
		Object spatial_scale = node.getArgumentValue("spatial_scale");
		Object pooled_width = node.getArgumentValue("pooled_width");
		Object pooled_height = node.getArgumentValue("pooled_height");

		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"roipooling_info_t");
		printNetC("    ((roipooling_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((roipooling_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((roipooling_info_t *)node_info[%d])->roi = %s;\n",funcID, roi);
		printNetC("    ((roipooling_info_t *)node_info[%d])->pool_type = %s;\n",funcID, type);
		printNetC("    ((roipooling_info_t *)node_info[%d])->spatial_scale = %s;\n",funcID, spatial_scale);
		printNetC("    ((roipooling_info_t *)node_info[%d])->pooled_width = %s;\n",funcID, pooled_width);
		printNetC("    ((roipooling_info_t *)node_info[%d])->pooled_height = %s;\n",funcID, pooled_height);
		generateTensorFormat(outputTensor, funcID,"roipooling_info_t", "output_format");
		printNetC("    ((roipooling_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreateROIPoolingLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * The leaky ratio goes into the `c` slot, which is printed with a float cast, while `a` and
	 * `b` are 0.
	 */
	private void generateLeakyReluInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU","0","0",node.getArgumentValue("leaky_ratio"));
	}

	private void generateReluInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU","0","0","0");
	}

	private void generateReluNInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 // The clamp top goes into `a`, and the cast means a non-String `relu_clamp_top` argument
		 // throws `ClassCastException`.
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU6",(String)node.getArgumentValue("relu_clamp_top"),"0","0");
	}

	private void generateRsqrtInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RSQRT","0","0","0");
	}

	private void generateSigmodInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LOGISTIC","0","0","0");
	}

	private void generateSqrtInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQRT","0","0","0");
	}

	private void generateSquareInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQUARE","0","0","0");
	}

	private void generateTanhInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 // The node's `a` and `b` arguments pass straight through to the struct's `a` and `b`
		 // fields, and `c` is 0.
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_HYPERBOLIC_TAN",node.getArgumentValue("a"),node.getArgumentValue("b"),"0");
	}

	/**
	 * Shared activation emitter; `func` is the OpenVX activation constant, and `a`, `b`, `c` are
	 * printed through `%s`, so any `Object` the callers pass is printed in its string form.
	 */
	private void generateActivationInit(INNASTFunctionCall node, int funcID,String func, Object a,Object b, Object c) throws NNDOMFormatException {
		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		String output = "((activation_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"activation_info_t");
		printNetC("    ((activation_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((activation_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((activation_info_t *)node_info[%d])->func = %s;\n",funcID, func);
		printNetC("    ((activation_info_t *)node_info[%d])->a = %s;\n",funcID, a);
		printNetC("    ((activation_info_t *)node_info[%d])->b = %s;\n",funcID, b);
		// Only `c` gets a `(vx_float32)` cast; `a` and `b` are printed exactly as given.
		printNetC("    ((activation_info_t *)node_info[%d])->c = (vx_float32)%s;\n",funcID, c);
		generateTensorFormat(outputTensor, funcID,"activation_info_t", "output_format");
		printNetC("    ((activation_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreateActivationLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Tests bit 0 only; a flag of 0x5 gives 0x5 & 1 = 1, so true, while 0x4 gives 0, so false,
	 * whatever the other bits hold.
	 */
	public boolean isOutputLayer(INNASTFunctionCall node) {
		return (node.getFlag() & 0x00000001) == 0x00000001;
	}

}
