/*
 * Generates the C source that builds each network layer at run time, one layer per function call
 * taken from the model tree. Each private generator receives the call and its layer index. It
 * first sets the value of the call's output tensors to a C expression that names a field of
 * node_info[layerIndex]. It then writes, through printNetC, a block that casts that slot to a
 * layer-specific info struct, fills in graph, tensors, scalar parameters and output_layer, and
 * ends with a vxcCreate...Layer call and a status check. Later layers print an input tensor's
 * stored value as written, so a producing layer has to be generated before the layers that read
 * its output.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

/**
 * Layer generators walk the model tree as an NNASTVisitor and serve as an INNModelGenerator. The
 * methods below write only through printNetC and the shared helpers, and they keep no per-layer
 * state beyond the tensor values they set.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator {

	/**
	 * Sink for diagnostics; in the methods shown it is used only to warn when an LSTM cell has no
	 * next_cell_state tensor.
	 */
	private VDTInfoMonitor fInfoMonitor;

	/**
	 * Emits the lstm_cell_info_t block for one LSTM cell layer. Unlike the other generators, it
	 * tolerates any of its four produced tensors being absent: each one is rebound only if the
	 * call supplies it.
	 */
	private void generateLSTMCellInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		// The decimal index is spliced into every node_info expression, so all fields of this
		// layer address the same slot; for example, index 3 gives "((lstm_cell_info_t
		// *)node_info[3])->output".
		String strIndex = Integer.toString(layerIndex);

		// The produced tensors are rebound before anything is emitted, so the node_info
		// expressions are already in place when generatePreface and generateCodeForTensor receive
		// these tensors, and when later layers read them.
		NNTensor nnTensorOutput = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		if(nnTensorOutput != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensorOutput.setValue(tmpValue);
		}

		// The scratch tensor gets its own node_info field, which lets a consuming layer refer to
		// it the same way as the main output.
		NNTensor nnTensorScratch = (NNTensor) call.getArgumentValue("scratch"); //$NON-NLS-1$
		if(nnTensorScratch != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->scratch"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensorScratch.setValue(tmpValue);
		}

		NNTensor nnTensorOutputState = (NNTensor) call.getArgumentValue("output_state"); //$NON-NLS-1$
		if(nnTensorOutputState != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->output_state"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensorOutputState.setValue(tmpValue);
		}

		// The variable is checked again near the end of the method to decide whether a cell_info
		// field is emitted or only a warning is printed.
		NNTensor nnTensoeNextCellState = (NNTensor) call.getArgumentValue("next_cell_state"); //$NON-NLS-1$
		if(nnTensoeNextCellState != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->next_cell_state"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensoeNextCellState.setValue(tmpValue);
		}
		// Names of the weight and bias arguments. Each name is used both as the call argument to
		// look up and as the struct field to fill, and they are emitted in this order after the
		// input and state tensors.
		String[] pNames = new String[]{
				"weight_ii", //$NON-NLS-1$
				"weight_if", //$NON-NLS-1$
				"weight_ic", //$NON-NLS-1$
				"weight_io", //$NON-NLS-1$
				"weight_ri", //$NON-NLS-1$
				"weight_rf", //$NON-NLS-1$
				"weight_rc", //$NON-NLS-1$
				"weight_ro", //$NON-NLS-1$
				"weight_ci", //$NON-NLS-1$
                "weight_cf", //$NON-NLS-1$
                "weight_co", //$NON-NLS-1$
                "bias_i", //$NON-NLS-1$
                "bias_f", //$NON-NLS-1$
                "bias_c", //$NON-NLS-1$
                "bias_o", //$NON-NLS-1$
                "weight_p", //$NON-NLS-1$
                "bias_p",}; //$NON-NLS-1$
		String activation = (String) call.getArgumentValue("activation"); //$NON-NLS-1$
		getOvxActivationType(activation);
		// the generated code always uses activation type 4, whatever the model specifies
		activation = "4"; //$NON-NLS-1$

		// Both clip values are kept as plain objects and printed as written, so the generated C
		// contains whatever text their string form produces.
		Object cellClip = call.getArgumentValue("cell_clip");	 //$NON-NLS-1$
		Object projClip = call.getArgumentValue("proj_clip");  //$NON-NLS-1$
		String kernelType = (String) call.getArgumentValue("kernel_type");  //$NON-NLS-1$
		// The model's kernel type string is mapped to the symbol that is written into the
		// kernel_type field further down.
		kernelType = getOvxLstmType(kernelType);
		// This flag is computed from the call and becomes a C boolean literal in the output_layer
		// field. The same pattern is used by every generator in this class.
		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		// The preface is written before any field assignment, and it is passed the output tensor,
		// which may be null here when the call has no output argument.
		generatePreface(call, layerIndex, nnTensorOutput, "lstm_cell_info_t"); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		// The input, input_state and cell_state tensors are emitted with the final flag false. The
		// weight and bias tensors in the loop below pass true, which separates the parameter
		// tensors from the tensors that data flows through.
		generateCodeForTensor(layerIndex, call, "input", "lstm_cell_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "input_state", "lstm_cell_info_t", "input_state", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "cell_state", "lstm_cell_info_t", "cell_state", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for(String name : pNames) {
			generateCodeForTensor(layerIndex, call, name, "lstm_cell_info_t", name, true); //$NON-NLS-1$

		}
		// Because of the assignment above, this line always writes 4 into the activation field,
		// whatever activation string the call carried.
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->activation = %s;\n", layerIndex, activation); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->cell_clip = %s;\n", layerIndex, cellClip); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->proj_clip = %s;\n", layerIndex, projClip); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->kernel_type = %s;\n", layerIndex, kernelType); //$NON-NLS-1$
		// The output tensor is written into the output_info field, not the output field. The
		// output field name is the one used earlier as the tensor's value for later layers.
		generateCodeForTensor(layerIndex, call, "output", "lstm_cell_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The cell_info field is emitted only when a next_cell_state tensor exists. Otherwise a
		// warning naming the call id is issued, and generation still continues to the create call.
		if(nnTensoeNextCellState != null) {
			generateCodeForTensor(layerIndex, call, "next_cell_state", "lstm_cell_info_t", "cell_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, "%s: cell state info missing\n", call.getId()); //$NON-NLS-1$
		}
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		// The create call goes last, after every field of node_info[layerIndex] has been assigned.
		// VXC_VERIFY_STATUS is given the error label as its jump target.
		printNetC("    status = vxcCreateLSTMCellLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a prelu_info_t block. The input is not emitted through generateCodeForTensor; it is
	 * copied from the value already stored on the input tensor, usually a node_info expression set
	 * by the layer that produced it.
	 */
	private void generatePReluInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		NNTensor input_tensor = (NNTensor) call.getArgumentValue("input"); //$NON-NLS-1$
		// The input tensor must be present and must already hold a value, because the value is
		// printed directly into the input assignment. A missing input argument throws a
		// NullPointerException at this line.
		Object input_value = input_tensor.getValue();

		String output_value = "((prelu_info_t *)node_info[" + Integer.toString(layerIndex) + "])->output";	 //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor output_tensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		// Rebinding here lets the next layer that reads this tensor, for example a PRelu or Mac
		// consumer, print "((prelu_info_t *)node_info[N])->output" as its input.
		output_tensor.setValue(output_value);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, output_tensor, "prelu_info_t"); //$NON-NLS-1$

		printNetC("    ((prelu_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		printNetC("    ((prelu_info_t *)node_info[%d])->input = %s;\n", layerIndex, input_value); //$NON-NLS-1$
		// Alpha is the only parameter tensor here, so it is the only call with the final flag
		// true.
		generateCodeForTensor(layerIndex, call, "alpha", "prelu_info_t", "alpha", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Only the output's format is written, into output_format, rather than a full output_info
		// tensor description.
		generateTensorFormat(output_tensor, layerIndex, "prelu_info_t", "output_format"); //$NON-NLS-1$ //$NON-NLS-2$
		printNetC("    ((prelu_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreatePReluLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		// The status test is written out as an explicit if with goto error, where the other
		// generators use the VXC_VERIFY_STATUS macro with the same error label.
		printNetC("    if (status != VX_SUCCESS)\n"); //$NON-NLS-1$
		printNetC("    {\n"); //$NON-NLS-1$
		printNetC("        goto error;\n"); //$NON-NLS-1$
		printNetC("    }\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an image_resize_info_t block. The resize type and the align-corners flag are mapped
	 * from the model's strings before anything is printed.
	 */
	private void generateImageResizeInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((image_resize_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		// The output argument is required, because a missing one throws a NullPointerException
		// here before any code is written.
		nnTensor.setValue(tmpValue);

		String type = (String) call.getArgumentValue("type"); //$NON-NLS-1$
		type = getOvxImageResizeType(type);

		String align_corners = (String) call.getArgumentValue("align_corners"); //$NON-NLS-1$
		// The model's align_corners text is turned into the boolean symbol that is written into
		// the align_corners field.
		align_corners = getOvxBoolValue(align_corners);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "image_resize_info_t"); //$NON-NLS-1$
		printNetC("    ((image_resize_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "image_resize_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "image_resize_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((image_resize_info_t *)node_info[%d])->type = %s;\n", layerIndex, type); //$NON-NLS-1$
		printNetC("    ((image_resize_info_t *)node_info[%d])->align_corners = %s;\n", layerIndex, align_corners); //$NON-NLS-1$
		printNetC("    ((image_resize_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateImageResizeLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an argmax_info_t block. The axis argument is printed as written, without mapping, so
	 * the generated C gets the argument's string form.
	 */
	private void generateArgMaxInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((argmax_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		Object axis = call.getArgumentValue("axis"); //$NON-NLS-1$

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "argmax_info_t"); //$NON-NLS-1$
		printNetC("    ((argmax_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "argmax_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "argmax_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((argmax_info_t *)node_info[%d])->axis = %s;\n", layerIndex, axis); //$NON-NLS-1$
		printNetC("    ((argmax_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateArgMaxLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a pool_argmax_info_t block for a pooling layer with two produced tensors. Both output
	 * and index are rebound to separate node_info fields, so later layers can consume either one.
	 */
	private void generatePoolArgMaxInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((pool_argmax_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensorOut = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensorOut.setValue(tmpValue);

		// The same local variable is reused for the second expression, which is safe because
		// setValue on the output tensor has already received the first string.
		tmpValue = "((pool_argmax_info_t *)node_info[" + strIndex + "])->index"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensorIdx = (NNTensor) call.getArgumentValue("index"); //$NON-NLS-1$
		nnTensorIdx.setValue(tmpValue);

		// The eight kernel, stride and pad values are passed through without conversion. Padding
		// is given per side: left and top come from pool_pad_x and pool_pad_y, while right and
		// bottom have their own arguments.
		Object pool_ksize_x = call.getArgumentValue("pool_ksize_x"); //$NON-NLS-1$
		Object pool_ksize_y = call.getArgumentValue("pool_ksize_y"); //$NON-NLS-1$
		Object pool_stride_x = call.getArgumentValue("pool_stride_x"); //$NON-NLS-1$
		Object pool_stride_y = call.getArgumentValue("pool_stride_y"); //$NON-NLS-1$
		Object pool_pad_x = call.getArgumentValue("pool_pad_x"); //$NON-NLS-1$
		Object pool_pad_x_right = call.getArgumentValue("pool_pad_x_right"); //$NON-NLS-1$
		Object pool_pad_y = call.getArgumentValue("pool_pad_y"); //$NON-NLS-1$
		Object pool_pad_y_bottom = call.getArgumentValue("pool_pad_y_bottom"); //$NON-NLS-1$

		String pool_type = (String) call.getArgumentValue("pool_type"); //$NON-NLS-1$
		// The pooling kind and the rounding mode are the only arguments mapped to C symbols, and
		// they end up in pool_type and pool_round_type.
		pool_type = getOvxPoolingType(pool_type);
		String round_type = (String) call.getArgumentValue("pool_round_type"); //$NON-NLS-1$
		round_type = getOvxPoolRoundType(round_type);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensorOut, "pool_argmax_info_t"); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "pool_argmax_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "pool_argmax_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The index tensor's description goes into index_info. This is separate from the index
		// field named in the tensor's value, in the same way as output and output_info.
		generateCodeForTensor(layerIndex, call, "index", "pool_argmax_info_t", "index_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_ksize_x = %s;\n", layerIndex, pool_ksize_x); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_ksize_y = %s;\n", layerIndex, pool_ksize_y); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_stride_x = %s;\n", layerIndex, pool_stride_x); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_stride_y = %s;\n", layerIndex, pool_stride_y); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_x = %s;\n", layerIndex, pool_pad_x); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_x_right = %s;\n", layerIndex, pool_pad_x_right); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_y = %s;\n", layerIndex, pool_pad_y); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_y_bottom = %s;\n", layerIndex, pool_pad_y_bottom); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_type = %s;\n", layerIndex, pool_type); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_round_type = %s;\n", layerIndex, round_type); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreatePoolArgMaxLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an upsample_info_t block. It takes an index tensor as a parameter input and splits the
	 * scale array into separate x and y fields.
	 */
	private void generateUpSampleInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((upsample_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		// The scale argument must be an int array with at least two entries. Entry 0 becomes
		// scale_x and entry 1 becomes scale_y, so {2, 2} produces scale_x = 2 and scale_y = 2, and
		// a shorter array throws an index exception.
		int[] scale = (int[]) call.getArgumentValue("scale"); //$NON-NLS-1$

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "upsample_info_t"); //$NON-NLS-1$
		printNetC("    ((upsample_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "upsample_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The index tensor is emitted with the final flag true, which puts it in the same category
		// as weights even though it may come from a pool_argmax layer's index output.
		generateCodeForTensor(layerIndex, call, "index", "upsample_info_t", "index", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "upsample_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((upsample_info_t *)node_info[%d])->scale_x = %d;\n", layerIndex, scale[0]); //$NON-NLS-1$
		printNetC("    ((upsample_info_t *)node_info[%d])->scale_y = %d;\n", layerIndex, scale[1]); //$NON-NLS-1$
		printNetC("    ((upsample_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateUpsampleLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a mac_info_t block from three inputs. Each input's stored value is printed as written,
	 * so all three tensors must already hold a value from the layers that produced them.
	 */
	private void generateMacInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("input1"); //$NON-NLS-1$
		Object input1_value = nnTensor.getValue();

		// The same local is reused for each input, and only its value is kept. A missing input
		// argument throws a NullPointerException before any output is written.
		nnTensor = (NNTensor) call.getArgumentValue("input2"); //$NON-NLS-1$
		Object input2_value = nnTensor.getValue();

		nnTensor = (NNTensor) call.getArgumentValue("input3"); //$NON-NLS-1$
		Object input3_value = nnTensor.getValue();

		String output_value = "((mac_info_t *)node_info[" + Integer.toString(layerIndex) + "])->output";	 //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor output_tensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		output_tensor.setValue(output_value);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, output_tensor, "mac_info_t"); //$NON-NLS-1$

		printNetC("    ((mac_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		printNetC("    ((mac_info_t *)node_info[%d])->input1 = %s;\n", layerIndex, input1_value); //$NON-NLS-1$
		printNetC("    ((mac_info_t *)node_info[%d])->input2 = %s;\n", layerIndex, input2_value); //$NON-NLS-1$
		printNetC("    ((mac_info_t *)node_info[%d])->input3 = %s;\n", layerIndex, input3_value); //$NON-NLS-1$

		// As with PRelu, only the output's format is written, into output_format.
		generateTensorFormat(output_tensor, layerIndex, "mac_info_t", "output_format"); //$NON-NLS-1$ //$NON-NLS-2$

		printNetC("    ((mac_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateMacLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an instance_normalization_info_t block. The axis, bias and scale arguments are all
	 * treated as parameter tensors, with the final flag true.
	 */
	private void generateInstanceNormalizeInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((instance_normalization_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		// The eps argument is cast to String, so a non-string value throws a ClassCastException.
		// Its text is copied as written into the eps field.
		String eps = (String) call.getArgumentValue("eps"); //$NON-NLS-1$
		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "instance_normalization_info_t"); //$NON-NLS-1$
		printNetC("    ((instance_normalization_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "instance_normalization_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "axis", "instance_normalization_info_t", "axis", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "bias", "instance_normalization_info_t", "bias", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "scale", "instance_normalization_info_t", "scale", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "instance_normalization_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((instance_normalization_info_t *)node_info[%d])->eps = %s;\n", layerIndex, eps); //$NON-NLS-1$
		printNetC("    ((instance_normalization_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateInstanceNormalizationLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an l2_normalization_scale_info_t block. The scale arrives as a parameter tensor, and
	 * the axis is printed in its plain string form.
	 */
	private void generateL2NormalizeScaleInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((l2_normalization_scale_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		Object axis = call.getArgumentValue("axis"); //$NON-NLS-1$

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "l2_normalization_scale_info_t"); //$NON-NLS-1$
		printNetC("    ((l2_normalization_scale_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "l2_normalization_scale_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "scale", "l2_normalization_scale_info_t", "scale", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "l2_normalization_scale_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((l2_normalization_scale_info_t *)node_info[%d])->axis = %s;\n", layerIndex, axis); //$NON-NLS-1$
		printNetC("    ((l2_normalization_scale_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateL2NormalizationScaleLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a slice2_info_t block. The begin and length arguments are written through
	 * generateCodeForShape rather than as tensors, and between the input and output descriptions.
	 */
	private void generateSlice2Init(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((slice2_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "slice2_info_t"); //$NON-NLS-1$
		printNetC("    ((slice2_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "slice2_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "begin", "slice2_info_t", "begin"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "length", "slice2_info_t", "length"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "slice2_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		printNetC("    ((slice2_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateSlice2Layer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a variable_info_t block with no input tensor. Its data comes from the "data" argument
	 * as a parameter tensor, and only the output format is described.
	 */
	private void generateVariableInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((variable_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "variable_info_t"); //$NON-NLS-1$
		printNetC("    ((variable_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		// The data tensor is passed with the final flag true, in the same category as weights,
		// even though it is the layer's only source.
		generateCodeForTensor(layerIndex, call, "data", "variable_info_t", "data", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		generateTensorFormat(nnTensor, layerIndex, "variable_info_t", "output_format"); //$NON-NLS-1$ //$NON-NLS-2$

		printNetC("    ((variable_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateVariableLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a pad_info_t block. It takes the number of view dimensions from the length of the
	 * pad_front array and writes both pad arrays as shapes.
	 */
	private void generatePadInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((pad_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		int[] pad_front = (int[]) call.getArgumentValue("pad_front"); //$NON-NLS-1$
		// The pad_front array must be present, because its length is used directly; for example, a
		// front pad of {0, 1, 1, 0} gives num_view_dims = 4.
		int num_view_dims = pad_front.length;

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$
		String pad_mode = (String) call.getArgumentValue("mode"); //$NON-NLS-1$
		// The model's mode string is mapped to the symbol written into pad_mode. The constant fill
		// value is printed as written, in its plain string form.
		pad_mode = getPadMode(pad_mode);
		Object const_value = call.getArgumentValue("const_values"); //$NON-NLS-1$

		generatePreface(call, layerIndex, nnTensor, "pad_info_t"); //$NON-NLS-1$
		printNetC("    ((pad_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "pad_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "pad_front", "pad_info_t", "pad_front"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "pad_back", "pad_info_t", "pad_back"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((pad_info_t *)node_info[%d])->pad_mode = %s;\n", layerIndex, pad_mode); //$NON-NLS-1$
		printNetC("    ((pad_info_t *)node_info[%d])->const_value = %s;\n", layerIndex, const_value); //$NON-NLS-1$
		printNetC("    ((pad_info_t *)node_info[%d])->num_view_dims = %s;\n", layerIndex, num_view_dims); //$NON-NLS-1$
		// The output description is written after the pad fields, unlike most generators, which
		// write it straight after the input. The field order affects only the layout of the
		// generated block, because the create call comes after all of them.
		generateCodeForTensor(layerIndex, call, "output", "pad_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((pad_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreatePadLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

}
