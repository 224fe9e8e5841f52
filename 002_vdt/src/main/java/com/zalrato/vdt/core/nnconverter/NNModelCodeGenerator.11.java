/*
 * Generates C source text for a neural-network model by walking a parsed model tree as a visitor
 * and writing through print helpers for the net header, the node header, an optional user node
 * header, the net C file and a data section. Per-operation Decl methods pick a template C/H file
 * pair from convertData, toQuantize and the multiplier argument. generateGenericDecl appends each
 * pair only once, keyed on the C file name. Per-node methods write node_info[index] statements:
 * format and quantization fields, blob offsets, loaded or referenced tensors, shape arrays, and
 * tensor split info when optConcat is set. Leaving the translation unit writes the header
 * trailers, so it must come after all nodes are emitted.
 */
package com.zalrato.vdt.core.nnconverter;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.io.File;

public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator {

	/**
	 * Selects the fast_data variants of the convolution and fully connected template C files when
	 * toQuantize is false.
	 */
	private boolean convertData;
	/**
	 * When false, generatePreface writes only the node info and never writes tensor split info.
	 */
	private boolean optConcat;
	/**
	 * When set, leaving the translation unit returns before any header trailer is written.
	 */
	private boolean checkNNExt;
	/**
	 * Selects the _ext template C files, and makes every node info block also emit a setNodeId
	 * call.
	 */
	private boolean toQuantize = false;
	/**
	 * Only the file names of the header fields are read here; each name is upper-cased with dots
	 * replaced by underscores to label the closing #endif.
	 */
	private File fNetH;
	private File fNodeH;
	private File fUserNodeH;
	/**
	 * Gates the user node header trailer; fUserNodeH is read only when this is true.
	 */
	private boolean fHasUser;
	private String fModelName;

	@Override
	public int leave(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			return 3;
		}
		return 1;
	}

	@Override
	public int leave(INNASTTranslationUnit tu) {
		if (checkNNExt) {
			return 3;
		}
		String modelName = fModelName;

		printNetH("\n");
		// The model name is appended to both entry points, e.g. name Foo gives vxcCreateModelFoo
		// and vxcReleaseModelFoo.
		printNetH("vxc_net_info_t* vxcCreateModel%s(vx_graph graph, char* data_file_name, int input_num, vx_tensor *inputs);\n", modelName);
		printNetH("void vxcReleaseModel%s(vxc_net_info_t *net_info);\n", modelName);
		// The guard label comes from the file name, e.g. vxc_net.h becomes VXC_NET_H.
		printNetH("#endif //%s\n", fNetH.getName().toUpperCase().replace('.', '_'));
		printNetH("\n");
		// The closing brace is written only under __cplusplus.
		printNetH("#ifdef __cplusplus\n");
		printNetH("}\n");
		printNetH("#endif\n");

		printNodeH("\n");
		printNodeH("#endif //%s\n", fNodeH.getName().toUpperCase().replace('.', '_'));
		printNodeH("\n");
		printNodeH("#ifdef __cplusplus\n");
		printNodeH("}\n");
		printNodeH("#endif\n");

		if (fHasUser) {
			printUserNodeH("#endif //%s\n", fUserNodeH.getName().toUpperCase().replace('.', '_'));
			printUserNodeH("\n");
			printUserNodeH("#ifdef __cplusplus\n");
			printUserNodeH("}\n");
			printUserNodeH("#endif\n");
		}

		return 3;
	}

	private void generateConvolutionDecl(INNASTFunctionCall functionCall)
	{
		// Only the exact string "0" selects the plain template; any other value counts as 1. The
		// value is cast to String, so a non-String value throws ClassCastException.
		int multiplier = ((String)functionCall.getArgumentValue("multiplier")).equals("0") ? 0 : 1;

		String cfile, hfile;
		if (multiplier != 0){
			cfile = "vxc_cnn_node_depthwise_convolution.c";
			hfile = "vxc_cnn_node_depthwise_convolution.h";
		}
		else {
			cfile = "vxc_cnn_node_convolution.c";
			hfile = "vxc_cnn_node_convolution.h";
		}

		generateGenericDecl(cfile, hfile);
	}

	private void generateConvolutionOptDecl(INNASTFunctionCall functionCall)
	{
		// The optimized and relu convolution forms both share the relu-pooling templates.
		generateConvolutionReluPoolDecl(functionCall);
	}

	private void generateConvolutionReluDecl(INNASTFunctionCall functionCall)
	{
		generateConvolutionReluPoolDecl(functionCall);
	}

	private void generateConvolutionReluPoolDecl(INNASTFunctionCall functionCall)
	{
		int multiplier = ((String)functionCall.getArgumentValue("multiplier")).equals("0") ? 0 : 1;

		String cfile, hfile;

		// Quantized builds use one _ext template whatever the multiplier. Otherwise multiplier
		// picks depthwise or plain, and convertData adds _fast_data, e.g. multiplier "0" with
		// convertData gives vxc_cnn_node_convolution_relu_pooling_fast_data.c.
		if (toQuantize)
		{
			cfile = "vxc_cnn_node_convolution_relu_pooling_ext.c";
			// The header does not depend on convertData or toQuantize, so the fast, plain and _ext
			// C variants share one header.
			hfile = "vxc_cnn_node_convolution_relu_pooling.h";
		}
		else
		{
			if (multiplier != 0) {
				cfile = convertData? "vxc_cnn_node_depthwise_convolution_relu_pooling_fast_data.c" : "vxc_cnn_node_depthwise_convolution_relu_pooling.c";
				hfile = "vxc_cnn_node_depthwise_convolution_relu_pooling.h";
			}
			else {
				cfile = convertData? "vxc_cnn_node_convolution_relu_pooling_fast_data" : "vxc_cnn_node_convolution_relu_pooling";
				cfile = cfile + ".c";
				hfile = "vxc_cnn_node_convolution_relu_pooling.h";
			}
		}

		generateGenericDecl(cfile, hfile);
	}

	private void generateDeconvolutionDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_deconvolution.c",
				"vxc_cnn_node_deconvolution.h");
	}

	private void generateFullyConnectedDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_fully_connected.c",
				"vxc_cnn_node_fully_connected.h");
	}

	private void generateFullyConnectedOptDecl(INNASTFunctionCall functionCall)
	{
		generateFullyConnectedReluDecl(functionCall);
	}

	private void generateFullyConnectedReluDecl(INNASTFunctionCall functionCall)
	{
		String cfile;
		// The C file is _ext when quantizing, else fast_data or plain by convertData; the header
		// is the same in all three cases.
		if (toQuantize)
			cfile = "vxc_cnn_node_fully_connected_relu_ext.c";
		else
			cfile = convertData ? "vxc_cnn_node_fully_connected_relu_fast_data.c" : "vxc_cnn_node_fully_connected_relu.c";
		generateGenericDecl(cfile,
				"vxc_cnn_node_fully_connected_relu.h");
	}

	private void generatePoolingDecl(INNASTFunctionCall functionCall)
	{
		// Average and max pooling both reach this method, so they share one template pair.
		String filename = "vxc_cnn_node_pooling";
		generateGenericDecl(filename + ".c", filename + ".h");
	}

	private void generateAvgpoolDecl(INNASTFunctionCall functionCall)
	{
		generatePoolingDecl(functionCall);
	}

	private void generateMaxpoolDecl(INNASTFunctionCall functionCall)
	{
		generatePoolingDecl(functionCall);
	}

	private void generateROIPoolingDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_roi_pooling.c", "vxc_cnn_node_roi_pooling.h");
	}

	/**
	 * Appends the C and H templates, each after a blank line, and then registers the C name, so a
	 * later call with the same C name writes nothing. Because the key is the C name only, two
	 * calls that differ only in the header emit just the first header.
	 */
	private void generateGenericDecl(String cfile, String hfile)
	{
		if (isFunctionRegistered(cfile)) {
			return;
		}
		printNodeC("\n");
		appendFileIntoNodeC(cfile);

		printNodeH("\n");
		appendFileIntoNodeH(hfile);

		registerFunction(cfile);
	}

	private void generateActivationDecl(INNASTFunctionCall functionCall)
	{
		// Every activation kind, including relu, leaky relu, tanh, sigmoid and sqrt, maps to this
		// one pair, emitted once.
		generateGenericDecl("vxc_cnn_node_activation.c",
				"vxc_cnn_node_activation.h");
	}

	private void generateLeakyReluDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateReluDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateReluNDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateRsqrtDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateSigmodDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateSqrtDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateSquareDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateTanhDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateLocalResponseNormalizationDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_normalization.c",
				"vxc_cnn_node_normalization.h");
	}

	private void generateBatchNormalizationDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_batch_normalization.c",
				"vxc_cnn_node_batch_normalization.h");
	}

	private void generatePreface(
			INNASTFunctionCall functionCall,
			int nodeIndex,
			NNTensor tensor,
			String nodeType
			) throws NNDOMFormatException {
		// Node info is always written first. Split info follows only when optConcat is on and a
		// tensor is given, and a false result from the split step becomes an NNDOMFormatException
		// naming the call id.
		generateNodeInfo(functionCall, nodeIndex, nodeType);
		if (!optConcat) {
			return;
		}
		if (tensor == null) {
			return;
		}
		boolean status = generateTensorSplitInfo(nodeIndex, tensor, nodeType, "");
		if (!status) {
			String errorMessage = String.format("incompatible axis value of %s", functionCall.getId());
			throw new NNDOMFormatException(errorMessage);
		}
	}

	private void generateNodeInfo(
			INNASTFunctionCall functionCall,
			int nodeIndex,
			String nodeType
			) {
		// Each node block opens with a banner holding the call name and id, then allocates
		// node_info[index] with the size of the node type and verifies the pointer against the
		// error label.
		printNetC("\n    /* -----  %s ----- */\n", functionCall.getName() + " (" + functionCall.getId() + ")");
		printNetC("    node_info[%d] = vxcAllocNodeInfo(sizeof(%s));\n", nodeIndex, nodeType);
		printNetC("    VXC_VERIFY_PTR(node_info[%d], error);\n", nodeIndex);
		if (toQuantize)
		{
			printNetC("    status = setNodeId(%d);\n", nodeIndex);
			printNetC("    VXC_VERIFY_STATUS(status, error);\n");
		}

		printNetC("\n");
	}

	/**
	 * Describes a tensor that is a slice of an ancestor: each tensor in the parent chain holds the
	 * axis it is split on as its data. The offsets along the chain are summed into start and end
	 * values on up to two axes.
	 */
	private boolean generateTensorSplitInfo(
			int nodeIndex,
			NNTensor tensor,
			String nodeType,
			String infoType
			) {

		NNTensor parentTensor;

		//parent tensor is null, so there is no split info.
		parentTensor = tensor.getParent();
		// A tensor without a parent is not a slice, so nothing is written and the call succeeds.
		if (parentTensor == null) {
			return true;
		}

		int[] dim = tensor.getExtend();
		// The direct parent's data is the primary axis; 0xFFFF is the axis2 value written when no
		// second axis is found.
		int axis = (Integer)parentTensor.getData();
		int axis2 = 0xFFFF;
		boolean axis2Found = false;

		// Walks up looking for an ancestor split on a different axis. Ancestors on the same axis
		// are skipped, and the first different axis becomes axis2 and ends the search.
		while (parentTensor.getParent() != null) {
			parentTensor = parentTensor.getParent();
			int axisValue =  (Integer)parentTensor.getData();
			if (axisValue == axis) {
				continue;
			} else if (axisValue == axis2) {
				continue;
			} else {
				if (axis2Found) {
					return false;
				} else {
					axis2Found = true;
					axis2 = axisValue;
					break;
				}
			}
		}
		int axis2Id = 0;
		// Axes may be negative, counting from the end; with four dims the valid range is -4 to 3,
		// and anything outside makes the method return false.
		if (axis >= dim.length || axis < -dim.length) {
			return false;
		}

		if (axis2Found) {
			if (axis2 >= dim.length || axis2 < -dim.length) {
				return false;
			}

			// Only axis2 is turned into an index, since it is used to read dim, e.g. -1 with four
			// dims gives 3; the primary axis is written as given.
			axis2Id = axis2 >= 0 ? axis2 : (dim.length + axis2);
		}

		int axisStart = 0;
		int axisEnd   = 0;
		int axis2Start = 0;
		int axis2End   = 0;

		// The primary range starts at this tensor's own offset and size, e.g. offset 4 and size 8
		// give 4 to 12.
		axisStart = (int)tensor.getOffset();
		axisEnd   = axisStart + (int)tensor.getSize();
		axis2Start = 0;
		axis2End = 0;
		if (axis2Found) {
			// The axis2 range starts as this tensor's full extent on axis2 and is then shifted by
			// ancestor offsets.
			axis2End   = dim[axis2Id];
		}
		parentTensor = tensor.getParent();
		// Each link's offset shifts the range of the axis its parent splits on, e.g. a child at
		// offset 16 in a parent split on the primary axis moves 4..12 to 20..28. When the loop
		// ends, parentTensor is the root of the chain.
		while (parentTensor.getParent() != null) {
			NNTensor childTensor = parentTensor;
			parentTensor = parentTensor.getParent();
			int offsetValue = (int)childTensor.getOffset();
			int axisValue = (Integer)parentTensor.getData();

			if (axis == axisValue) {
				axisEnd += offsetValue;
				axisStart += offsetValue;
			} else if (axis2Found) {
				axis2End += offsetValue;
				axis2Start += offsetValue;
			}
		}

		if (parentTensor != null)
		{
			// The root's value caches the C expression for its tensor. The first node that meets a
			// root creates the tensor and stores the expression, and later nodes slicing the same
			// root reuse it instead of creating another.
			Object parentTensorName = parentTensor.getValue();
			if (parentTensorName == null)
			{
				parentTensor.setValue("((" + nodeType + " *)node_info[" + Integer.toString(nodeIndex) + "])->" + infoType + "tensor_split_info.tensor");
				int[] tensorSizeParent = parentTensor.getExtend();
				for (int i = 0; i < tensorSizeParent.length; i++)
				{
					printNetC("    tensor_size[%d] = %d;\n", i, tensorSizeParent[i]);
				}
				// drop trailing zero dimensions, but keep at least three
				int tensorDims = tensorSizeParent.length - 1;
				while (tensorDims > 2)
				{
					if (tensorSizeParent[tensorDims] != 0)
						break;
					tensorDims--;
				}

				// The rank passed is tensorDims + 1, e.g. extents {8, 8, 3, 0} give 3, and {8, 0,
				// 0} also give 3, though every tensor_size entry was written.
				printNetC("    tensor = vxcCreateTensor(context, %d, tensor_size, %s, %s, %f, %d, %d);\n",
						tensorDims + 1,
						getOvxFormat(parentTensor.getFormat()),
						getOvxQuantType(parentTensor.getQuantType()),
						parentTensor.getScale(),
						parentTensor.getZeroPoint(),
						parentTensor.getFpp()
						);
				printNetC("    if (tensor == NULL)\n");
				printNetC("    {\n");
				printNetC("        goto error;\n");
				printNetC("    }\n");
				printNetC("\n");
				printNetC("    ((%s *)node_info[%d])->%stensor_split_info.tensor = tensor;\n",
						nodeType, nodeIndex, infoType);
			}
			else
			{
				printNetC("    ((%s *)node_info[%d])->%stensor_split_info.tensor = %s;\n",
						nodeType, nodeIndex, infoType, parentTensorName);
			}
			// The axis and range fields are written for every sliced tensor, whether its root was
			// just created or reused.
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis = %d;\n",
					nodeType, nodeIndex, infoType, axis);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis_start = %d;\n",
					nodeType, nodeIndex, infoType, axisStart);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis_end = %d;\n",
					nodeType, nodeIndex, infoType, axisEnd);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis2 = %d;\n",
					nodeType, nodeIndex, infoType, axis2);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis2_start = %d;\n",
					nodeType, nodeIndex, infoType, axis2Start);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis2_end = %d;\n",
					nodeType, nodeIndex, infoType, axis2End);
		}

		return true;
	}

	private void generateTensorFormat(
			NNTensor tensor,
			int nodeIndex,
			String nodeType,
			String preField
			) {

		if (tensor == null) {
			return;
		}

		String data_format_str = getOvxFormat(tensor.getFormat());
		String quant_format_str = getOvxQuantType(tensor.getQuantType());
		String fixed_point_pos_str = Integer.toString(tensor.getFpp());
		String zero_point_str = Integer.toString(tensor.getZeroPoint());
		String scale_str = Float.toString(tensor.getScale());

		printNetC("    ((%s *)node_info[%d])->%s.data_format = %s;\n", nodeType, nodeIndex, preField, data_format_str);
		printNetC("    ((%s *)node_info[%d])->%s.quant_format = %s;\n", nodeType, nodeIndex, preField, quant_format_str);
		// Only dynamic fixed point adds fixed_point_pos, and only affine scale adds the zero point
		// and scale; other quant types write neither.
		if (quant_format_str.equals("VX_QUANT_DYNAMIC_FIXED_POINT")) {
			printNetC("    ((%s *)node_info[%d])->%s.quant_data.dfp.fixed_point_pos = %s;\n", nodeType, nodeIndex, preField, fixed_point_pos_str);
		} else if (quant_format_str.equals("VX_QUANT_AFFINE_SCALE")) {
			printNetC("    ((%s *)node_info[%d])->%s.quant_data.affine.zero_point = %s;\n", nodeType, nodeIndex, preField, zero_point_str);
			printNetC("    ((%s *)node_info[%d])->%s.quant_data.affine.scale = %s;\n", nodeType, nodeIndex, preField, scale_str);
		}

	}

	private void generateNamedConstTensor(
			INNASTFunctionCall functionCall,
			String argName,
			int nodeIndex,
			String nodeType,
			String preFix
			) {
		// A missing argument or tensor still writes the blob fields, with offset -1 and size 0,
		// and skips the format fields.
		INNASTArgumentExpression arg = functionCall.getArgument(argName);
		NNTensor tensor = (arg != null) ? (NNTensor)arg.getValue() : null;
		long offset = tensor != null ? tensor.getOffset() : -1;
		long size   = tensor != null ? tensor.getSize() : 0;

		if (tensor != null) {
			generateTensorFormat(tensor, nodeIndex, nodeType, preFix + "format");
		}

		printNetC("    ((%s *)node_info[%d])->%sblob_offset = %s;\n", nodeType, nodeIndex, preFix, offset);
		printNetC("    ((%s *)node_info[%d])->%sblob_size = %s;\n", nodeType, nodeIndex, preFix, size);
	}

	/**
	 * Only int[] values produce output: a static vx_int32 array goes to the data section and its
	 * name is returned, and any other value returns null. E.g. {1, 224, 224, 3} at node 5, index 2
	 * of a call named conv gives conv_5_2_init[4].
	 */
	private String generateDefinitionForShape(int nodeIndex, INNASTFunctionCall functionCall, Object value, int index) {
		String symbolName = null;

		StringBuilder sb = new StringBuilder();
		if (value instanceof int[]) {
			int[] intArray = (int[])value;
			int len = intArray.length;
			if (intArray.length > 0) {
				sb.append(intArray[0]);
				for (int i = 1; i < intArray.length; i++) {
					sb.append(", ").append(intArray[i]);
				}
			}

			String valueType = "vx_int32";

			symbolName = String.format("%s_%d_%d_init", functionCall.getName(), nodeIndex, index);
			printNetD("static %s %s[%d] = { %s };\n", valueType, symbolName, len, sb);
		}
		return symbolName;
	}

	private void generateCodeForShape(int nodeIndex, INNASTFunctionCall functionCall, String fieldName, String nodeType, String argName) {
		int argIndex = functionCall.getParameterIndex(fieldName);

		INNASTArgumentExpression arg = functionCall.getArgument(argIndex);
		INNType type = arg.getType();
		if (type.typeof(INNType.Type.eShape)) {
			int[] arg_value = (int[]) arg.getValue();
			String symbolName = generateDefinitionForShape(nodeIndex, functionCall, arg_value, argIndex);

			printNetC("    ((%s *)node_info[%d])->%s = %s;\n", nodeType, nodeIndex, argName, symbolName);
		}
	}

	private void generateCodeForTensor(int nodeIndex, INNASTFunctionCall functionCall, String fieldName, String nodeType, String argName, boolean isRetain) {
		// Defaults hasOffset and isShape to false.
		generateCodeForTensor(nodeIndex, functionCall, fieldName, nodeType, argName, isRetain, false, false);
	}

	/**
	 * Fills a tensor field in one of three ways: NULL for a null tensor value, an input reference
	 * or output descriptor when flag bit 2 is set, or else a vxcLoadTensor call built from
	 * extents, format, quantization and blob position.
	 */
	private void generateCodeForTensor(int nodeIndex, INNASTFunctionCall functionCall, String fieldName, String nodeType, String argName, boolean isRetain, boolean hasOffset, boolean isShape) {
		int argIndex = functionCall.getParameterIndex(fieldName);

		INNASTArgumentExpression arg = functionCall.getArgument(argIndex);
		// A missing argument writes nothing, while a present argument with a null tensor value
		// writes NULL.
		if (arg == null) {
			return;
		}
		INNType type = arg.getType();
		if (type.typeof(INNType.Type.eTensor)) {
			NNTensor tensor = (NNTensor)functionCall.getArgumentValue(argIndex);
			if (tensor == null) {
				printNetC("    ((%s *)node_info[%d])->%s = NULL;\n", nodeType, nodeIndex, argName);
				return;
			}
			// flag bit 2: tensor lives outside the model data; direction bit 1: input
			if ((tensor.getFlag() & 2) != 0) {
				if ((arg.getDirection() & 1) != 0) {
					// Inputs take the tensor's existing expression. When the argument's tensor
					// data is the string reshape, that expression is wrapped in vxReshapeTensor
					// with a static array of the target extents.
					String strValue = getOvxValue(tensor.getValue());

					NNTensor refTensor = (NNTensor) arg.getValue();
					Object refValue = refTensor.getData();
					if (refValue instanceof String) {
						if (((String) refValue).equals("reshape")) {
							int[] targetDim = refTensor.getExtend();

							String symbolName = generateDefinitionForShape(nodeIndex, functionCall, targetDim, argIndex);

							strValue = String.format("vxReshapeTensor(%s, %s, %d)", strValue, symbolName, targetDim.length);
						}
					}
					printNetC("    ((%s *)node_info[%d])->%s = %s;\n", nodeType, nodeIndex, argName, strValue);

					// The retain uses the unwrapped expression, not the reshape call.
					if (isRetain) {
						printNetC("    vxRetainReference((vx_reference)%s);\n", getOvxValue(tensor.getValue()));
					}
				} else {
					// Outputs get only a descriptor: the rank, the extents array cast to a
					// vx_uint32 pointer, and the format fields under argName.format.
					int[] dim = tensor.getExtend();

					String symbolName = generateDefinitionForShape(nodeIndex, functionCall, dim, argIndex);

					printNetC("    ((%s *)node_info[%d])->%s.num_of_dim = %s;\n", nodeType, nodeIndex, argName, dim.length);
					printNetC("    ((%s *)node_info[%d])->%s.extend = (vx_uint32 *)%s;\n", nodeType, nodeIndex, argName, symbolName);
					generateTensorFormat(tensor, nodeIndex, nodeType, argName + ".format");
				}
			} else {
				int[] dim = tensor.getExtend();
				// Extents beyond four are dropped and missing ones become 0, e.g. {16, 3, 3} gives
				// 16, 3, 3, 0 with rank 3.
				int n0 = dim.length >= 1 ? dim[0] : 0;
				int n1 = dim.length >= 2 ? dim[1] : 0;
				int n2 = dim.length >= 3 ? dim[2] : 0;
				int n3 = dim.length >= 4 ? dim[3] : 0;
				String data_format_str = getOvxFormat(tensor.getFormat());
				String quant_format_str = getOvxQuantType(tensor.getQuantType());
				int channel_axis = 0;
				int channel_dim = 0;
				long channel_offset = -1;

				// Per-channel info fills the channel fields, with the channel index mirrored, e.g.
				// index 0 on a four-dim tensor gives axis 3; without it they stay 0, 0 and -1.
				if (tensor.getPerChannelInfo() != null) {
					channel_dim = tensor.getPerChannelInfo().getChannelDim();
					channel_offset = tensor.getPerChannelInfo().getOffset();
					channel_axis =  dim.length - 1 - tensor.getPerChannelInfo().getChannelIdx();
				}

				int fixed_point_pos = tensor.getFpp();
				int zero_point = tensor.getZeroPoint();
				float scale = tensor.getScale();
				long tensorOffset = tensor.getOffset();
				long tensorSize = tensor.getSize();
				// The unit size is in bits, so 8 bits gives a data size of 1 and 32 bits gives 4.
				int dataSize = tensor.getUnitSize() >> 3;

				String tensorValue = String.format(
						"vxcLoadTensor(net_info, %d, %d, %d, %d, %d, " +
								"%s, %s, %d, %d, %f, %d, %d, %d, %d, %d, %d)",
								dim.length, n0, n1, n2, n3,
								data_format_str, quant_format_str,
								fixed_point_pos, zero_point, scale,
								tensorOffset, tensorSize, dataSize, channel_axis, channel_dim, channel_offset);

				printNetC("    ((%s *)node_info[%d])->%s = %s;\n", nodeType, nodeIndex, argName, tensorValue);
			}
		}
	}

	private void generateCodeForWeightsBiasesParameter(int nodeIndex, String nodeType, String argName, Long offset, Long size) {
		// Nothing is written unless both offset and size are positive, so an offset of 0 leaves
		// the field unassigned.
		if ((offset > 0) && (size > 0)) {
			printNetC("    ((%s *)node_info[%d])->%s = vxcLoadWeightsBiasesParameter(net_info, %d, %d);\n", nodeType, nodeIndex, argName, offset, size);
		}
	}

	private void generateCodeForWeightsBiasesParameterFromTensors(int nodeIndex, String nodeType, String argName, NNTensor[] tensors) {
		// Allocates one zeroed slot per tensor with calloc and checks the pointer, then fills each
		// slot from its tensor's offset and size. Slots whose offset or size is not positive stay
		// zero from calloc.
		printNetC("    ((%s *)node_info[%d])->%s = (vx_weights_biases_parameter *)calloc(%d, sizeof(vx_weights_biases_parameter));\n", nodeType, nodeIndex, argName, tensors.length);
		printNetC("    VXC_VERIFY_PTR(((%s *)node_info[%d])->%s, error);\n", nodeType, nodeIndex, argName);

		for (int i = 0; i < tensors.length; i++) {
			String tensorArgName = String.format("%s[%d]", argName, i);
			generateCodeForWeightsBiasesParameter(nodeIndex, nodeType, tensorArgName, tensors[i].getOffset(), tensors[i].getSize());
		}
	}
}
