/*
 * Rebuilds TensorFlow subgraphs as single composite layers: processDS2BNNode folds Transpose,
 * Mean, Add and moving-statistics nodes into one batch-normalization call, and processSBLSTMNode
 * folds the nodes of a bidirectional RNN into LSTM calls. Both are handed one node at a time, look
 * up the composite call under a key with getCompositeLayer, copy the node's weights or links onto
 * it, and then mark the node removed or merge it in. Node order matters, because later nodes
 * expect the composite created by earlier ones. Helpers pull constants out of inline tensor bytes,
 * fill missing LSTM arguments with empty placeholders and set output shapes.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import org.tensorflow.framework.NodeDef;

/* @Description
 * TensorFlow model parser class
 */
public class NNTensorFlowParser extends NNModelParser implements INNModelParser {
	/**
	 * When true, processSBLSTMNode skips keeping the first bidirectional transpose and treats it
	 * like any later one.
	 */
	private boolean fTimeMajorInput = false;
	/**
	 * Starts false; the first Transpose seen with no batch-norm composite sets it, so only that
	 * transpose is kept as a layout change.
	 */
	private boolean fOvxCnnFormat = false;

	/**
	 * Returns true on every path. The node's id prefix picks the branch, and newFc is the
	 * batch-norm composite kept under inputName.
	 */
	private boolean processDS2BNNode(String inputName, INNASTFunctionCall fc) {
		dumpFCRelation(fc, "batchnorm");

        INNASTFunctionCall newFc;
        String oldName;

        newFc = getCompositeLayer(inputName);
        oldName = fc.getId();
        // Iterates the input names of the underlying TensorFlow NodeDef; only the final branch
        // uses them.
        Iterator<String> iter = ((NodeDef)fc.getData()).getInputList().iterator();

        if (oldName.startsWith("Transpose") && newFc == null) {
            if (!fOvxCnnFormat) {
                // The first such transpose is kept and reversed along all three axes, e.g. shape
                // {a, b, c} becomes {c, b, a}.
                int axPerm[] = new int[]{2, 1, 0};

				fc.setArgumentValue("perm", axPerm);

                fOvxCnnFormat = true;
            }
            else {
                // Later transposes start the batch-norm composite, which takes over their input
                // and predecessors before the transpose is dropped.
                newFc = NNASTBatchNormalization();

                putCompositeLayer(inputName, newFc);
                newFc.setArgument("input", fc.getArgument("input"));
                newFc.getPredecessors().addAll(fc.getPredecessors());

                markRemoved(fc);
            }
        }
        else if (oldName.startsWith("Mean")) {
            // A Mean with no composite yet starts one the same way; the Mean itself is always
            // removed.
            if (newFc == null) {
            	newFc = NNASTBatchNormalization();
                putCompositeLayer(inputName, newFc);
                newFc.setArgument("input", fc.getArgument("input"));
                newFc.getPredecessors().addAll(fc.getPredecessors());
                INNASTFunctionCall transpose = (INNASTFunctionCall) fc.getArgument("input").getReference().getParent();

                if (!fOvxCnnFormat && transpose != null) {
                    transpose.getName().startsWith("Transpose");
                }
            }

            markRemoved(fc);
        }
        else if (oldName.startsWith("Add")) {
        	INNASTArgumentExpression input1, input2;
            input1 = fc.getArgument("input1");
            input2 = fc.getArgument("input2");

            /* a constant operand holds the epsilon, otherwise the add produces the output */
            if (isConstantArgument(input1) || isConstantArgument(input2)) {
            	NNTensor tensor;
            	INNASTArgumentExpression expression;

            	// Only the first constant Add supplies eps; any further one is dropped with a
            	// warning.
            	if (newFc.getArgument("eps") == null) {
            		tensor = (NNTensor) (isConstantArgument(input1) ? input1 : input2).getValue();
                    // The constant is turned into text and read back as a float, so an int32
                    // constant of 3 becomes eps 3.0.
                    float value = Float.parseFloat(getConstantValueFromTensor(tensor).toString());
                    expression = new NNASTArgumentExpression("eps", new NNBasicType(INNType.Type.eFloat32), Float.valueOf(value), 1);
                    newFc.setArgument("eps", expression);
            	}
            	else
            		printWarning("more than one eps is not supported!");

            	markRemoved(fc);
            }
            else if (newFc.getArgument("output") == null) {
                newFc.setArgument("output", fc.getArgument("output"));
                mergeFunctionCall(fc, newFc);
                rmCompositeLayer(inputName);
            }
            else {
            	printWarning("more than one output is not supported!");
            }
        }
        else {
            // Each input name is matched by suffix to a batch-norm parameter, and the first match
            // for each parameter wins.
            while (iter.hasNext()) {
            	String pName = iter.next();

                if (pName.endsWith("moving_variance/read")) {
                    if (newFc.getArgument("variance") == null)
                        newFc.setArgument("variance", getArgument(fc, pName));
                    else
                    	printWarning("more than one variance is not supported!");
                }
                else if (pName.endsWith("moving_mean/read")){
                    if (newFc.getArgument("mean") == null)
                        newFc.setArgument("mean", getArgument(fc, pName));
                    else
	                	printWarning("more than one mean is not supported!");
                }
                else if (pName.endsWith("gamma/read")){
                    if (newFc.getArgument("gamma") == null)
                        newFc.setArgument("gamma", getArgument(fc, pName));
                    else
	                	printWarning("more than one gamma is not supported!");
                }
                else if (pName.endsWith("beta/read")){
                    if (newFc.getArgument("beta") == null)
                        newFc.setArgument("beta", getArgument(fc, pName));
                    else
	                		printWarning("more than one beta is not supported!");
                }
            }

            markRemoved(fc);
        }

        return true;
	}

    /**
     * Returns the first argument whose data equals name, or null when none does.
     */
    private INNASTArgumentExpression getArgument(INNASTFunctionCall fc, String name) {
        for (INNASTArgumentExpression argument : fc.getArguments()) {
            if (argument.getData().equals(name))
                return argument;
        }

        return null;
    }

    /**
     * Decodes only the first element of the inline bytes, at offset 0 in the platform's native
     * byte order.
     */
    private Object getConstantValueFromTensor(NNTensor tensor) {
    	ByteBuffer buffer = null;
    	Object ret = null;
        int unitSize = tensor.getUnitSize();
        Object value = tensor.getInlineValue();

        // Needs a unit size of at least 8 and a byte[] inline value; anything else warns and
        // yields null.
        if ((unitSize >= 8) && (value instanceof byte[])) {
        	String valueType = tensor.getFormat();

            buffer = ByteBuffer.wrap((byte[])value).order(ByteOrder.nativeOrder());
            // float32 yields a Float and int32 an Integer; every other format is read as a Short.
            if (valueType.equals("float32"))
                ret = buffer.getFloat(0);
            else if (valueType.equals("int32"))
                ret = buffer.getInt(0);
            else
                ret = buffer.getShort(0);
            }
        else {
        	printWarning("unsupported tensor format\n");

        	ret = null;
        }

        return ret;
    }

	/**
	 * A constant is an argument with no reference to another call's output but with inline tensor
	 * data; a null argument counts as not constant.
	 */
	private boolean isConstantArgument(INNASTArgumentExpression expression) {
		if (expression == null)
			return false;

		NNTensor tensor = (NNTensor)expression.getValue();
        if ((expression.getReference() == null)
        		&& (tensor.getInlineValue() != null))
        	return true;

        return false;
    }

	/**
	 * Returns true on every path; suffixes and prefixes of the node id select how the node feeds
	 * the LSTM composite found through getCompositeLayer.
	 */
	private boolean processSBLSTMNode(String layerId, INNASTFunctionCall fc) {
		dumpFCRelation(fc, "sblstm");

        INNASTFunctionCall newFc;
        String oldName;
        String newName;

        oldName = fc.getId();

        // An input transpose of either direction starts a new LSTM composite.
        if (oldName.endsWith("bidirectional_rnn/fw/transpose") ||
        				  oldName.endsWith("bidirectional_rnn/bw/transpose")) {
            newName = getCompositeLayerId(oldName);
            newFc = NNASTLSTM();
            putCompositeLayer(newName, newFc);

            // The "/mytrans//" key stores the one transpose that is kept; the ReverseV2 branch
            // later looks it up again.
            String key = getLayerId(newName, 1) + "/mytrans//";
            if ((getCompositeLayer(key) == null) && !fTimeMajorInput) {
                putCompositeLayer(key, fc);

    			int[] axPerm;
    	        // Swaps the first two axes, turning the input batch-major-to-time-major or back,
    	        // e.g. {b, t, f} to {t, b, f}.
    	        axPerm = new int[]{1, 0, 2};

				fc.setArgumentValue("perm", axPerm);

            	// The LSTM reads the kept transpose's output, and the transpose's successor list
            	// is reset to just the LSTM.
            	newFc.getArgument("input").setReference(fc.getArgument("output"));
                newFc.getPredecessors().add(fc);
                fc.getSuccessors().clear();
                fc.getSuccessors().add(newFc);
            }
            else {
                // Once a transpose is stored, or for time-major input, the transpose is bypassed:
                // the LSTM takes its input and predecessors and it is dropped.
                newFc.setArgument("input", fc.getArgument("input"));
                newFc.getPredecessors().addAll(fc.getPredecessors());
                markRemoved(fc);
            }
        }
        else if (oldName.endsWith("bidirectional_rnn/fw/fw/transpose") ||
        				  oldName.endsWith("bidirectional_rnn/bw/bw/transpose")) {
            // The doubled-direction transpose marks the end of the cell, so it supplies the output
            // of the composite created earlier.
            newName = getCompositeLayerId(oldName);
            newFc = getCompositeLayer(newName);

            processLSTMOutput(fc, newFc);
        }
        else if (oldName.endsWith("MatMul/Enter")) {
            newFc = getCompositeLayer(oldName);
            INNASTArgumentExpression argument, expression;

            if (newFc.getArgument("weight_ii") == null) {
            	argument = fc.getArgument("input");
                NNTensor tensorX = (NNTensor)argument.getValue();
                NNTensor tensorSplited[];
                String argumentNames[] = new String[]{"weight_ii", "weight_ic",
                		"weight_if", "weight_io",
						"weight_ri", "weight_rc",
						"weight_rf", "weight_ro",};

            	int[] shapeTensorX = tensorX.getExtend();
            	// With kernel extend {384, 512}, number is 128 and offset1 is 256, so the split
            	// axes are {{1, 4}, {0, 2, 256, 128}}.
            	int number = shapeTensorX[1] / 4;
            	int offset1 = shapeTensorX[0] - number;
                int[][] axSplit = new int[][] {{1, 4}, {0, 2, offset1, number}};

            	tensorSplited = split2DTensor(tensorX, axSplit);

            	// The eight tensors from the split are assigned in order to the input weights (ii,
            	// ic, if, io) and then the recurrent weights (ri, rc, rf, ro).
            	for (int i = 0; i < argumentNames.length; i++) {
                    expression = new NNASTArgumentExpression(argumentNames[i], argument.getType(), tensorSplited[i], 1);
                    newFc.setArgument(argumentNames[i], expression);
            	}
            }
            else
            	printWarning("more than one cell is not supported!");

            markRemoved(fc);
        }
        else if (oldName.endsWith("BiasAdd/Enter")) {
            newFc = getCompositeLayer(oldName);
        	INNASTArgumentExpression argument, expression;

            // Only the first bias feeds the cell; later ones warn and are removed.
            if (newFc.getArgument("bias_i") == null) {
            	argument = fc.getArgument("input");
            	NNTensor tensorX = (NNTensor)argument.getValue();
                NNTensor tensorSplited[];
            	String[] arguments;

            	arguments = new String[] {"bias_i", "bias_c", "bias_f", "bias_o",};

                int[][] axSplit = new int[][] {{0, 4}};

            	tensorSplited = split2DTensor(tensorX, axSplit);

            	for (int i = 0; i < arguments.length; i++) {
                    expression = new NNASTArgumentExpression(arguments[i], argument.getType(), tensorSplited[i], 1);
                    newFc.setArgument(arguments[i], expression);
            	}

            	int[] shapeX = tensorX.getExtend();
            	// The number of LSTM units is a quarter of the bias length, e.g. 512 gives
            	// output_num 128.
            	int number = shapeX[0] / 4;

            	newFc.setArgument("output_num", new NNASTArgumentExpression("output_num", new NNBasicType(INNType.Type.eInt32), Integer.valueOf(number), 1));
            }
            else
            	printWarning("more than one cell is not supported!");

            markRemoved(fc);
        }
        else if (oldName.endsWith("mul/Enter")) {
            newFc = getCompositeLayer(oldName);

            // The three peephole weights come from the mul, mul_2 and mul_4 Enter nodes; the first
            // of each is kept.
            if (newFc.getArgument("weight_cf") == null)
                newFc.setArgument("weight_cf", fc.getArgument("input"));
            else
            	printWarning("more than one cell is not supported!");

            markRemoved(fc);
        }
        else if (oldName.endsWith("mul_2/Enter")) {
            newFc = getCompositeLayer(oldName);

            if (newFc.getArgument("weight_ci") == null)
                newFc.setArgument("weight_ci", fc.getArgument("input"));
            else
            	printWarning("more than one cell is not supported!");

            markRemoved(fc);
        }
        else if (oldName.endsWith("mul_4/Enter")) {
            newFc = getCompositeLayer(oldName);

            if (newFc.getArgument("weight_co") == null)
                newFc.setArgument("weight_co", fc.getArgument("input"));
            else
            	printWarning("more than one cell is not supported!");

            markRemoved(fc);
        }
        else if (oldName.startsWith("ReverseV2")) {
            newName = getCompositeLayerId(oldName);
            newName = getLayerId(newName, 1) + "/mytrans//";
            newFc = getCompositeLayer(newName);

            // When the kept transpose still has a single successor, the reverse is rewired to read
            // that transpose's output and takes over the reverse's former predecessors.
            if (newFc.getSuccessors().size() == 1) {
                INNASTArgumentExpression argument = fc.getArgument("input");
            	argument.setReference(newFc.getArgument("output"));
                for (INNASTStatement function: fc.getPredecessors()) {
                    function.getSuccessors().remove(fc);
                    function.getSuccessors().add(newFc);
                    newFc.getPredecessors().add(function);
                }
                fc.getPredecessors().clear();
                fc.getPredecessors().add(newFc);
                newFc.getSuccessors().add(fc);
            }

            // new int[1] is a single-element array holding 0, so the reverse always runs along
            // axis 0.
            fc.setArgumentValue("axis", new int[1]);
        }
        else if (oldName.startsWith("ConcatV2")) {
            // Concat and Range nodes survive only when the composite id equals getLayerId(oldName,
            // -1); all other unmatched nodes are removed.
            if (!getCompositeLayerId(oldName).equals(getLayerId(oldName, -1)))
                markRemoved(fc);
        }
        else if (oldName.startsWith("Range")) {
            if (!getCompositeLayerId(oldName).equals(getLayerId(oldName, -1)))
                markRemoved(fc);
        }
        else {
        	markRemoved(fc);
        }

        return true;
	}

	/**
	 * Runs once per LSTM; a second exit is reported as an error and left unmerged.
	 */
	private void processLSTMOutput(INNASTFunctionCall fc, INNASTFunctionCall newFc) {
        NNTensor tensor;
        NNTensor kernel;
        NNTensor recKernel;


        // Optional LSTM arguments that the graph did not supply get empty float16 4-D placeholders
        // with no value.
        if (newFc.getArgument("output") == null) {
            if (newFc.getArgument("static_input") == null)
                newFc.setArgument("static_input", new NNASTArgumentExpression("static_input", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (newFc.getArgument("cont") == null)
                newFc.setArgument("cont", new NNASTArgumentExpression("cont", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (newFc.getArgument("weight_ci") == null)
                newFc.setArgument("weight_ci", new NNASTArgumentExpression("weight_ci", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (newFc.getArgument("weight_cf") == null)
                newFc.setArgument("weight_cf", new NNASTArgumentExpression("weight_cf", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (newFc.getArgument("weight_co") == null)
                newFc.setArgument("weight_co", new NNASTArgumentExpression("weight_co", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (newFc.getArgument("weight_p") == null)
                newFc.setArgument("weight_p", new NNASTArgumentExpression("weight_p", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (newFc.getArgument("bias_p") == null)
                newFc.setArgument("bias_p", new NNASTArgumentExpression("bias_p", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));

            newFc.setArgument("output", fc.getArgument("output"));
            tensor = (NNTensor) newFc.getArgumentValue("output");
            kernel = (NNTensor) newFc.getArgumentValue("weight_ii");
            recKernel = (NNTensor) newFc.getArgumentValue("weight_ri");
            // The output shape is set from the first dimension of the recurrent kernel, e.g.
            // weight_ri extend {128, 512} gives {1, 1, 128}.
            tensor.setExtend(new int[]{1, 1, recKernel.getExtend()[0]});

            mergeFunctionCall(fc, newFc);
        }
        else {
        	printError("more than one exit is not supported!");
        }
    }

    /**
     * Works like processLSTMOutput on the call itself, but builds a new float16 output tensor
     * instead of taking another node's output and merges nothing.
     */
    private void processDS2LSTMOutput(INNASTFunctionCall fc) {
        NNTensor tensor;
        NNTensor kernel;
        NNTensor recKernel;

        if (fc.getArgument("output") == null) {
            if (fc.getArgument("static_input") == null)
                fc.setArgument("static_input", new NNASTArgumentExpression("static_input", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (fc.getArgument("cont") == null)
                fc.setArgument("cont", new NNASTArgumentExpression("cont", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (fc.getArgument("weight_ci") == null)
                fc.setArgument("weight_ci", new NNASTArgumentExpression("weight_ci", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (fc.getArgument("weight_cf") == null)
                fc.setArgument("weight_cf", new NNASTArgumentExpression("weight_cf", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (fc.getArgument("weight_co") == null)
                fc.setArgument("weight_co", new NNASTArgumentExpression("weight_co", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (fc.getArgument("weight_p") == null)
                fc.setArgument("weight_p", new NNASTArgumentExpression("weight_p", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));
            if (fc.getArgument("bias_p") == null)
                fc.setArgument("bias_p", new NNASTArgumentExpression("bias_p", new NNArrayType(INNType.Type.eFloat16, 4), null, 1));

            tensor = new NNTensor("float16", "na", null, 0L, 0, 0, 0.0F, 2);
            fc.setArgument("output", new NNASTArgumentExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), tensor, 2));
            tensor = (NNTensor) fc.getArgumentValue("output");
            kernel = (NNTensor) fc.getArgumentValue("weight_ii");
            recKernel = (NNTensor) fc.getArgumentValue("weight_ri");
            // Needs weight_ri to be set already, since its first dimension sets the output length.
            tensor.setExtend(new int[]{1, 1, recKernel.getExtend()[0]});
        }
        else {
        	printError("more than one exit is not supported!");
        }
    }

    /**
     * Merges the backward transpose into the LSTM call, then builds a transpose that swaps the
     * last two axes, perm {0, 2, 1}, between the LSTM's input and output arguments.
     */
    private void insertLSTMLayers(INNASTFunctionCall lstmTransposeBw, INNASTFunctionCall newFc) {
		mergeFunctionCall(lstmTransposeBw, newFc);

		INNASTArgumentExpression inputArgument = newFc.getArgument("input");
		int[] axPerm = new int[]{0, 2, 1};
		INNASTFunctionCall transpose = NNASTTranspose(inputArgument, axPerm, newFc.getArgument("output"));
		// Puts the new transpose on the input of lstmTransposeBw, linking its input and output
		// arguments.
		insertFunctionCall4Input(lstmTransposeBw, "input", transpose, "input", "output");
	}

}
