/*
 * Turns each layer of a parsed network graph into C source text that fills a per-layer info struct
 * at node_info[index] and then calls the matching vxcCreate...Node function, checking the returned
 * status. Static data arrays go out through printNetD, statements through printNetC, and extern
 * declarations through printMainC. Layers share state through NNTensor values: a producing layer
 * stores, with setValue, the C expression naming its output tensor. Consumers and the
 * network-output step later read that expression with getValue, so producers must be generated
 * before the layers that read them. Input layers bind their tensors to net_info->inputs, and
 * output layers copy predecessor tensors into net_info->outputs.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

/**
 * Each generate...Init method takes the layer call and its node index, and prints the struct
 * fields in a fixed order that always ends with the create call and VXC_VERIFY_STATUS.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator {
	/**
	 * When true, generateInputInit also prints extern declarations of the input shape and format
	 * arrays through printMainC, so that code can refer to them.
	 */
	private boolean referenceMain;
	/**
	 * When false, input tensors whose OpenVX format name does not contain "INT" are declared as
	 * VX_TYPE_FLOAT16 instead of their own format.
	 */
	private boolean toQuantize = false;

	// input and output layers
	private int fTotalInput;
	/**
	 * Next free slot in net_info->outputs; it is incremented once per emitted output and never
	 * reset here, so slots keep counting across every output layer.
	 */
	private int fOutputId;

	// network information
	private String fModelName;

	/**
	 * Reads the data attached to the definition; only a Boolean true gives true, and null or any
	 * non-Boolean object gives false, because instanceof fails for them.
	 */
	private boolean hasConcat(INNASTFunctionDefinition func) {
		Object data = func.getData();
		if (data instanceof Boolean) {
			return ((Boolean)data).booleanValue();
		}
		return false;
	}

	/**
	 * Generate initialization code for a user kernel from its parameter fields
	 * @throws NNDOMFormatException
	 */
	private void generateUserInit(INNASTFunctionCall func, int seq) throws NNDOMFormatException{
		String FuncName = func.getName();
		// Keeps the text after the first "*", e.g. "user*MyOp" gives "MyOp"; with no "*", indexOf
		// returns -1, so the substring starts at 0 and the whole name is kept.
		String vdtFuncName = FuncName.substring(FuncName.indexOf("*")+"*".length());
		// set info type
		String InfoType = String.format("%s_info_t", vdtFuncName.toLowerCase());
		// set output layer type
		String OutputLayerType; 
		// Output layers get vx_true_e, written into the struct's output_layer field below.
		if (isOutputLayer(func)) {
			OutputLayerType = "vx_true_e";
		} else {
			OutputLayerType = "vx_false_e";
		}
			
		// generate node info 
		generateNodeInfo(func, seq, InfoType);
		
		/* set graph */
		printNetC("    ((%s *)node_info[%d])->graph = graph;\n", InfoType, seq);
		printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", InfoType, seq, OutputLayerType);
					
		// Parameters and argument values are matched by position: getArgumentValue(i) is the value
		// for parameters[i].
		INNASTParameterExpression[] parameters 	= func.getParameters();
		for (int i = 0; i < parameters.length; i++)  {
			Object value 	= func.getArgumentValue(i);
			// The sanitized name becomes the C struct field name in every statement printed for
			// this parameter.
			String name 	= idFromName(parameters[i].getName());
			INNType type	= parameters[i].getType();
			// array values go into a static initializer and are then copied into the info struct
			if (type.typeof(INNType.Type.eFloat32s)) {
				float [] v = (float [])value;
				String ValueType 	= "vx_float32";
				int size 	= v.length;
				StringBuilder numbers = new StringBuilder();
				if (v.length > 0) {
					numbers.append(v[0]);
					for (int k = 1; k < v.length; k++) {
						numbers.append(", ").append(v[k]);
					}
				}
				String tmp =  String.format("%s_%d_%d_init", vdtFuncName, seq, i);
				printNetD("static %s %s[%d] = { %s };\n", ValueType, tmp, size, numbers);
				printNetC("    memcpy(((%s *)node_info[%d])->%s, %s, %d * sizeof(%s));\n", InfoType, seq, name, tmp, size, ValueType);
			} else if (type.typeof(INNType.Type.eShape)) {
				int [] v = (int [])value;
				String ValueType 	= "vx_int32";
				int size 	= v.length;
				StringBuilder numbers = new StringBuilder();
				if (v.length > 0) {
					numbers.append(v[0]);
					for (int k = 1; k < v.length; k++) {
						numbers.append(", ").append(v[k]);
					}
				}
				String tmp =  String.format("%s_%d_%d_init", vdtFuncName, seq, i);
				printNetD("static %s %s[%d] = { %s };\n", ValueType, tmp, size, numbers);
				printNetC("    memcpy(((%s *)node_info[%d])->%s, %s, %d * sizeof(%s));\n", InfoType, seq, name, tmp, size, ValueType);
			} else if (type.typeof(INNType.Type.eBoolean)) {
				String ovxValue = getOvxBoolValue(String.valueOf(value));
				printNetC("    ((%s *)node_info[%d])->%s = %s;\n", InfoType, seq, name, ovxValue);
			} else if (!type.typeof(INNType.Type.eTensor)) {
				String ovxValue = getOvxValue(value);
				printNetC("    ((%s *)node_info[%d])->%s = %s;\n", InfoType, seq, name, ovxValue);
			} else if ((parameters[i].getDirection() & 1) != 0) {
				NNTensor tensor = (NNTensor)value;
				generateCodeForTensor(seq, func, parameters[i].getName(), InfoType, name, ((tensor.getFlag() & 2) != 0));
			} else {
				String tensorValue = String.format("((%s *)node_info[%d])->%s", InfoType, seq, name);
				NNTensor tensor = (NNTensor)value;
				tensor.setValue(tensorValue);

				// Split info is written with the prefix "<name>_"; a false return means the axis
				// value does not fit, and generation stops with an exception that names the
				// parameter and layer id.
				boolean ret = generateTensorSplitInfo(seq, tensor, InfoType, name + "_");
				if (!ret) {
					String msg = String.format("incompatible axis value related with %s of %s", name, func.getId());
					throw new NNDOMFormatException(msg);
				}
				generateCodeForTensor(seq, func, parameters[i].getName(), InfoType, name + "_info", true);
			}
		}
		
		printNetC("\n");
		// The create call is printed only after every field has been assigned, so the C code fills
		// the struct before node creation.
		printNetC("    status = vxcCreate%s(node_info[%d]);\n", vdtFuncName, seq);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * The regex class matches '/' and ' ' (the space is escaped), so "conv/w 1" becomes
	 * "conv_w_1"; other characters are kept.
	 */
	private String idFromName(String name) {
		// replace '/' and spaces with '_'
		return name.replaceAll("[/\\ ]", "_");
	}

	/**
	 * generate initialization code for a network input
	 * @param func
	 * @param i
	 * @throws NNDOMFormatException 
	 */
	private void generateInputInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// The layer's "output" argument is the tensor that describes the network input.
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		int[] extend = null;
		int[] shape = null;
		extend = tensor.getExtend();

		// drop trailing zero dimensions
		int indexNotZero;
		// Scans from the end for the last non-zero dimension, e.g. extend {3, 224, 224, 0} gives
		// shape {3, 224, 224}. An all-zero extend leaves indexNotZero at -1, so shape is empty and
		// shape[0] below throws ArrayIndexOutOfBoundsException.
		for(indexNotZero = extend.length - 1; indexNotZero >= 0; indexNotZero--) {
			if(extend[indexNotZero] != 0) {
				break;
			}
		}
		shape = new int[indexNotZero + 1];
		System.arraycopy(tensor.getExtend(), 0, shape, 0, shape.length);
		// The trimmed shape is stored back on the tensor, so later readers of getExtend see no
		// trailing zeros.
		tensor.setExtend(shape);
		
		StringBuilder snumber = new StringBuilder();
		snumber = snumber.append(Integer.toString(shape[0]));
		for (int k = 1; k < shape.length; k++) {
			snumber = snumber.append(", ").append(Integer.toString(shape[k]));
		}
		// non-integer formats default to VX_TYPE_FLOAT16 unless quantizing
		String format = getOvxFormat(tensor.getFormat());
		// A quant type of "0" means no quantization data is appended to the format initializer.
		String quantType = getOvxQuantType(tensor.getQuantType());
		StringBuilder virsubgraphAttrInfo = new StringBuilder();
		// The format initializer text is "<format>, <quant type>[, .quant_data...]" and is placed
		// inside braces in the tensor_format_info_t declaration.
		if (toQuantize) {
			virsubgraphAttrInfo.append(format);
		} else {
			virsubgraphAttrInfo.append(format.contains("INT") ? format : "VX_TYPE_FLOAT16");
		}
		virsubgraphAttrInfo.append(", ").append(quantType);
		if (!quantType.equals("0")) {
			virsubgraphAttrInfo.append(", .quant_data.");
			// Dynamic fixed point records only the fpp value; any other quant type is written as
			// affine with zero point and scale. %f gives six decimals, so zero point 128 and scale
			// 0.0078125 print as "affine = { 128, 0.007813 }".
			if (quantType.equals("VX_QUANT_DYNAMIC_FIXED_POINT")) {
				virsubgraphAttrInfo.append((String.format("dfp = { %d }", tensor.getFpp())));
			} else {																					
				virsubgraphAttrInfo.append((String.format("affine = { %d, %f }", tensor.getZeroPoint(), tensor.getScale())));
			}
		}	
		// E.g. model name "LeNet" with i = 0 gives the C names lenet_input_0_shape and
		// lenet_input_0_tfi.
		String input_prefix = fModelName.toLowerCase().concat("_").concat("input").concat("_");
		printNetD("vx_uint32 %s%d_shape[] = { %s };\n", input_prefix, i,  snumber);
		printNetD("tensor_format_info_t %s%d_tfi = { %s };\n", input_prefix, i, virsubgraphAttrInfo);
		if(referenceMain) {
			printMainC("extern vx_uint32 %s%d_shape[];\n", input_prefix, i);
			printMainC("extern tensor_format_info_t %s%d_tfi;\n", input_prefix, i);
		}

		// Every tensor argument with direction bit 2 set is bound to net_info->inputs[k]. k counts
		// from 0 within this call, independently of i, and binding stops once k reaches
		// fTotalInput.
		int inputIndex = 0;
		for(INNASTArgumentExpression argument : func.getArguments()) {
			if(argument != null) {
				INNType t = argument.getType();
				// bind the tensors of this layer to the network inputs
				if(t.typeof(INNType.Type.eTensor)) {
					int direction = argument.getDirection();
					if((direction & 2) != 0) {
						if (inputIndex >= fTotalInput) {
							break;
						}

						NNTensor tmpTensor = (NNTensor)argument.getValue();
						String inputAddr = String.format("net_info->inputs[%d]", inputIndex++);
						// Consumers of this tensor will read this net_info->inputs expression
						// through getValue.
						tmpTensor.setValue(inputAddr);
					}
				}
			}
		}
	}

	/**
	 * generate code assigning the predecessors' output tensors to the network outputs
	 */
	private void generateOutputInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// Prints a C comment banner with the layer name and id, so the output assignments can be
		// located in the generated code.
		printNetC("\n    /* -----  %s ----- */\n", func.getName() + " (" + func.getId() + ")");
		// Each predecessor is cast to INNASTFunctionCall, and its tensors with direction bit 2 set
		// are copied in order into consecutive output slots. Their values must already have been
		// set by the predecessors' own generation.
		for(INNASTStatement predecessor : func.getPredecessors()) {
			for (INNASTArgumentExpression argument : ((INNASTFunctionCall)predecessor).getArguments()) {
				if (argument != null && (argument.getDirection() & 2) != 0) {
					// get tensor
					NNTensor tensor = (NNTensor)argument.getValue();
					// A null tensor is skipped and uses no output slot.
					if (tensor != null) {
						printNetC("    net_info->outputs[%d] = %s;\n", fOutputId++, tensor.getValue());
					}
				}
			}
		}
	}
	
	/**
	 * generate initialization code for tensor add
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorAddInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_add_info_t *)node_info["+ Integer.toString(i) + "])->output";
		// Setting the output value first lets later layers name this node's output field;
		// generatePreface also receives this tensor.
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// overflow policy
		String policy;
		// The raw policy text is mapped by getOvxConvertPolicy before being written to the policy
		// field.
		policy = (String)func.getArgumentValue("policy");
		policy = getOvxConvertPolicy(policy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Order: preface, graph, both inputs, policy, output format, output_layer, then create;
		// subtract, multiply and divide use the same sequence with their own struct types.
		generatePreface(func, i, tensor, "tensor_add_info_t");
		printNetC("    ((tensor_add_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_add_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_add_info_t", "input2", true);
		printNetC("    ((tensor_add_info_t *)node_info[%d])->policy = %s;\n", i, policy);
		generateTensorFormat(tensor, i, "tensor_add_info_t", "output_format");
		printNetC("    ((tensor_add_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateAddNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");		
		
	}
	
	/**
	 * generate initialization code for tensor subtract
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorSubtractInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_subtract_info_t *)node_info["+ Integer.toString(i) + "])->output";
		// As in the add case, the output field expression is recorded before any consumer is
		// generated.
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// overflow policy
		String policy;
		policy = (String)func.getArgumentValue("policy");
		policy = getOvxConvertPolicy(policy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Same field order as add, with tensor_subtract_info_t and vxcCreateSubtractNode.
		generatePreface(func, i, tensor, "tensor_subtract_info_t");
		printNetC("    ((tensor_subtract_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_subtract_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_subtract_info_t", "input2", true);
		printNetC("    ((tensor_subtract_info_t *)node_info[%d])->policy = %s;\n", i, policy);
		generateTensorFormat(tensor, i, "tensor_subtract_info_t", "output_format");
		printNetC("    ((tensor_subtract_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateSubtractNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor multiply
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorMultiplyInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_multiply_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// scale, overflow_policy, rounding_policy
		String scale	= func.getArgumentValue("scale").toString();		
		String opolicy 	= (String)func.getArgumentValue("overflow_policy");
		opolicy 		= getOvxConvertPolicy(opolicy);
		// Rounding policy uses its own mapping, getOvxRoundingPolicy, unlike the overflow policy.
		String rpolicy 	= (String)func.getArgumentValue("rounding_policy");
		rpolicy 		= getOvxRoundingPolicy(rpolicy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Scale and both policies are written after the inputs and before the output format.
		generatePreface(func, i, tensor, "tensor_multiply_info_t");
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_multiply_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_multiply_info_t", "input2", true);
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->scale_value = %s;\n", i, scale);
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->overflow_policy = %s;\n", i, opolicy);
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->rounding_policy = %s;\n", i, rpolicy);
		generateTensorFormat(tensor, i, "tensor_multiply_info_t", "output_format");
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateMultiplyNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor divide
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorDivideInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_divide_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// scale, overflow_policy, rounding_policy
		String scale	= func.getArgumentValue("scale").toString();		
		String opolicy 	= (String)func.getArgumentValue("overflow_policy");
		opolicy 		= getOvxConvertPolicy(opolicy);
		String rpolicy 	= (String)func.getArgumentValue("rounding_policy");
		rpolicy 		= getOvxRoundingPolicy(rpolicy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Same field order as multiply, with tensor_divide_info_t and vxcCreateDivideNode.
		generatePreface(func, i, tensor, "tensor_divide_info_t");
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_divide_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_divide_info_t", "input2", true);
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->scale_value = %s;\n", i, scale);
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->overflow_policy = %s;\n", i, opolicy);
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->rounding_policy = %s;\n", i, rpolicy);
		generateTensorFormat(tensor, i, "tensor_divide_info_t", "output_format");
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateDivideNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor copy
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorCopyInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		NNTensor input = (NNTensor)func.getArgumentValue("input");
		// The input's value is the C expression recorded by its producer; if none was recorded, %s
		// prints "null" into the generated code.
		Object value = input.getValue();
		
		String output = "((tensor_copy_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Copy, flatten and permute assign the input expression directly rather than through
		// generateCodeForTensor.
		generatePreface(func, i, outputTensor, "tensor_copy_info_t");
		printNetC("    ((tensor_copy_info_t *)node_info[%d])->graph = graph;\n", i);
		printNetC("    ((tensor_copy_info_t *)node_info[%d])->input = %s;\n", i, value);
		generateTensorFormat(outputTensor, i, "tensor_copy_info_t", "output_format");
		printNetC("    ((tensor_copy_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateCopyNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * initialization code for tensor tablelookup; generates nothing
	 * @param func
	 */
	private void generateTensorTableLookupInit(INNASTFunctionCall func, int i) {
	}
	
	/**
	 * generate initialization code for tensor flatten
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorFlattenInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		NNTensor input = (NNTensor)func.getArgumentValue("input");
		Object value = input.getValue();
				
		String output = "((tensor_flatten_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);
		
		// The axis is printed by its toString, so an Integer 1 becomes "axis = 1".
		String axisValue = func.getArgumentValue("axis").toString();
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		generatePreface(func, i, outputTensor, "tensor_flatten_info_t");
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->graph = graph;\n", i);
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->input = %s;\n", i, value);
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->axis = %s;\n", i, axisValue);
		generateTensorFormat(outputTensor, i, "tensor_flatten_info_t", "output_format");
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateFlattenNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor reshape
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorReshapeInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		String output = "((tensor_reshape_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);

		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		generatePreface(func, i, outputTensor, "tensor_reshape_info_t");

		printNetC("    ((tensor_reshape_info_t *)node_info[%d])->graph = graph;\n", i);
		// Reshape passes its input through generateCodeForTensor, unlike copy, flatten and
		// permute, which print the raw value.
		generateCodeForTensor(i, func, "input", "tensor_reshape_info_t", "input", true);

		int paramIndex = 0;
		StringBuilder snumber = new StringBuilder();
		Object value = func.getArgumentValue("shape");
		// Only an int[] shape is accepted; a string value stops generation with an
		// NNDOMFormatException naming the layer id.
		if (!(value instanceof int[])) {
			String msg = String.format("%s: argument type should be 'shape' instead of 'string'", func.getId());
			throw new NNDOMFormatException(msg);
		}
		
		int[] shape = (int[])value;
		int num = shape.length;
		if (shape.length > 0) {
			snumber.append(shape[0]);
			for (int j = 1; j < shape.length; j++) {
				snumber.append(", ").append(shape[j]);
			}
		}
		String ovxDataType = "vx_int32";
		// The array name uses the unsanitized layer name and parameter index 0, e.g.
		// "Reshape_5_0_init" for node 5.
		String parameterName = String.format("%s_%d_%d_init", func.getName(), i, paramIndex);
		printNetD("static %s %s[%d] = { %s };\n", 
				ovxDataType, parameterName, num, snumber);
		printNetC("    memcpy(((tensor_reshape_info_t *)node_info[%d])->shape, %s, %d * sizeof(%s));\n", i, parameterName, num, ovxDataType);
		// The dimension count is the array length, e.g. shape {1, 784} gives num_of_dim = 2.
		printNetC("    ((tensor_reshape_info_t *)node_info[%d])->num_of_dim = %s;\n", i, num);
		printNetC("    ((tensor_reshape_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateReshapeNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");		
	}

	/**
	 * generate initialization code for tensor transpose, emitted as a permute
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorTransposeInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// Transpose emits a permute node, so it reads the "perm" argument and fills
		// tensor_permute_info_t.
		generateTensorPermuteInit(func, i);
	}
	
	/**
	 * generate initialization code for tensor permute
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorPermuteInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		NNTensor input = (NNTensor)func.getArgumentValue("input");
		Object value = input.getValue();
		
		String output = "((tensor_permute_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		generatePreface(func, i, outputTensor, "tensor_permute_info_t");
		printNetC("    ((tensor_permute_info_t *)node_info[%d])->graph = graph;\n", i);
		printNetC("    ((tensor_permute_info_t *)node_info[%d])->input = %s;\n", i, value);

		int paramIndex = 0;
		StringBuilder snumber = new StringBuilder();
		Object perm = func.getArgumentValue("perm");

		// A perm that is not int[] always ends in NNDOMFormatException; only the int[] branch
		// prints any permute code.
		if (!(perm instanceof int[])) {
			int num = perm.toString().split(" +").length;
			snumber.append(perm.toString().replaceAll(" +", ", "));
			String msg = String.format("%s: argument type should be 'shape' instead of 'string'", func.getId());
			throw new NNDOMFormatException(msg);
		} else {
			int[] shape = (int[])perm;
			int num = shape.length;
			if (shape.length > 0) {
				snumber.append(shape[0]);
				for (int j = 1; j < shape.length; j++) {
					snumber.append(", ").append(shape[j]);
				}
			}	
			// Permute elements are declared vx_uint32, whereas reshape shapes use vx_int32.
			String ovxDataType = "vx_uint32";
			String parameterName = String.format("%s_%d_%d_init", func.getName(), i, paramIndex);
			printNetD("static %s %s[%d] = { %s };\n", 
					ovxDataType, parameterName, num, snumber);
			printNetC("    memcpy(((tensor_permute_info_t *)node_info[%d])->perm, %s, %d * sizeof(%s));\n", i, parameterName, num, ovxDataType);
			// The output format is written after perm, so every field is assigned before
			// output_layer and the create call.
			generateTensorFormat(outputTensor, i, "tensor_permute_info_t", "output_format");
			printNetC("    ((tensor_permute_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
			printNetC("\n");
			printNetC("    status = vxcCreatePermuteNode(node_info[%d]);\n", i);
			printNetC("    VXC_VERIFY_STATUS(status, error);\n");		
		}
	}	
}
