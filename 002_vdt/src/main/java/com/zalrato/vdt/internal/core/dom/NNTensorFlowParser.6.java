/*
 * Rebuilds TensorFlow recurrent and look-ahead subgraphs as single LSTM and convolution calls
 * while the model graph is walked. Each graph node reaches a process method with a layer id. A
 * Transpose node opens a composite layer stored in fCompositeLayer under that id, and Enter nodes
 * copy their weight or bias tensors into it. An Exit node, a second Transpose or the matched
 * Reshape chain completes the layer, and nodes that were absorbed are marked removed. The two
 * boolean fields carry axis-order state from one layer to the next, so nodes must arrive in graph
 * order, with each layer's opening Transpose before its Enter nodes.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import org.tensorflow.framework.NodeDef;

/**
 * Keeps its layer maps and layout flags as instance state, so one instance carries that state
 * across every node of the model it parses.
 */
public class NNTensorFlowParser extends NNModelParser implements INNModelParser {
    
    /**
     * True when LSTM input already has time on its first axis, so the input Transpose can be
     * bypassed. processDS2LSTMNode sets it after inserting one reordering Transpose, so later DS2
     * layers only reorder when fOvxCnnFormat asks for it.
     */
    private boolean fTimeMajorInput = false;
    /**
     * Set when the previous layer left its data in the order produced by a {2,1,0} Transpose,
     * which happens at a DS2 LSTM output or a look-ahead input. The next DS2 LSTM input Transpose
     * then uses a different permutation and clears the flag, while a look-ahead Transpose is
     * bypassed.
     */
    private boolean fOvxCnnFormat = false;
    
    /**
     * Caches LSTM or fully connected calls keyed by layer-name prefix. A lookup matches any key
     * that the prefix starts with.
     */
    private HashMap<String, INNASTFunctionCall> fComplexLayer;
    /**
     * Holds the layers currently being assembled, keyed by layer id. An entry lives from the
     * layer's opening Transpose until the node that completes it removes the entry.
     */
    private HashMap<String, INNASTFunctionCall> fCompositeLayer;
    
    /**
     * Returns the part of name after its first ':' up to a slash chosen by level. A positive level
     * ends before the level-th following slash, and a negative level drops the last -level
     * segments. For "x:a/b/c", level 1 gives "a", level -1 gives "a/b" and level -2 gives "a".
     * Without a colon the id starts at index 0. The result is "" when a needed slash is missing or
     * level is 0.
     */
    private String getLayerId(String name, int level) {
        String id = "";
        
        int begin = name.indexOf(':');
        
        int end = -1;
        
        if (level >= 0) {
            // Starting from begin + 1 makes the first search begin two characters after the colon,
            // so a slash directly after the colon is not counted: "x:/a/b" with level 1 gives
            // "/a".
            end = begin + 1;
            for (int i = 0; i < level; i ++) {
                end = name.indexOf('/', end + 1);
                if (end == -1)
                    break;
            }
        } else {
            // Searching backwards from before the last character ignores a trailing slash.
            end = name.length() - 1;
            for (int i = 0; i < -level; i ++) {
                end = name.lastIndexOf('/', end - 1);
                if (end == -1)
                    break;
            }
        }
            
        
        // This check covers both a slash that was not found (end == -1) and an empty range.
        if (end > begin + 1)
            id = name.substring(begin + 1, end);
        
        return id;
    }
    
    /**
     * Returns the cached call whose key is a prefix of the argument. Otherwise it creates an LSTM
     * for a "LSTM" prefix or a fully connected call for "DENSE", and caches it under the full
     * prefix. If several keys match, HashMap iteration order decides which one wins. Any other
     * prefix stores and returns null, and since a null match is not returned, every later lookup
     * repeats this path.
     */
    private INNASTFunctionCall getComplexLayer(String prefix) {
        INNASTFunctionCall call = null;
        
        for (Map.Entry<String, INNASTFunctionCall> entry : fComplexLayer.entrySet())
            if (prefix.startsWith(entry.getKey())) {
                call = entry.getValue();
                break;
            }
        
        if (call != null)
            return call;
        
        if (prefix.startsWith("LSTM"))
            call = NNASTLSTM();
        else if (prefix.startsWith("DENSE"))
            call = NNASTFullyConnected(null);
        
        fComplexLayer.put(prefix, call);
        
        return call;
    }
    
    /**
     * Prefers an open layer whose key occurs anywhere in name, so nodes nested deeper than the
     * layer's own prefix still find it. Otherwise it falls back to the name without its last
     * segment, for example "x:a/b/c" becomes "a/b".
     */
    private String getCompositeLayerId(String name) {
        String id = null;
        
        for (Map.Entry<String, INNASTFunctionCall> entry : fCompositeLayer.entrySet()) {
            if (name.contains(entry.getKey())) {
                id = entry.getKey();
                break;
            }
        }
        
        if (id == null)
            id = getLayerId(name, -1);
        
        return id;
    }
    
    /**
     * Returns null when no layer is open under the resolved id.
     */
    private INNASTFunctionCall getCompositeLayer(String name) {
        return fCompositeLayer.get(getCompositeLayerId(name));
    }
    
    private void putCompositeLayer(String name, INNASTFunctionCall call) {
        fCompositeLayer.put(name, call);
    }
    
    private INNASTFunctionCall rmCompositeLayer(String name) {
        return fCompositeLayer.remove(name);
    }
    
    /**
     * State nodes are logged and dropped; they add nothing to any layer.
     */
    private void processStateNode(INNASTFunctionCall call) {
        dumpFCRelation(call, "state");
        
        markRemoved(call);
    }
    
    /**
     * Folds one node of a TensorFlow LSTM loop into the LSTM open under id, choosing the case by
     * the node id's prefix or suffix. The Transpose case must run first, because every Enter case
     * reads rnn, and Exit closes the layer. Nodes that match no pattern are removed, and the
     * method always returns true.
     */
    private boolean processLSTMNode(String id, INNASTFunctionCall call) {
        dumpFCRelation(call, "rnn");
        
        INNASTFunctionCall rnn = getCompositeLayer(id);
        
        String fcName = call.getId();
        
        int[] perm;
        
        // Each Transpose opens a new LSTM under id and replaces any entry already stored there.
        if (fcName.startsWith("Transpose")) {
            INNASTFunctionCall lstm = NNASTLSTM();
            
            putCompositeLayer(id, lstm);
            
            // Batch-major input is made time-major by swapping the first two axes. The LSTM then
            // reads the Transpose output and becomes its only successor.
            if (fTimeMajorInput == false) {
                perm = new int[] {1, 0, 2};
                
                call.setArgumentValue("perm", perm);
            
                lstm.getArgument("input").setReference(call.getArgument("output"));
                
                lstm.getPredecessors().add(call);
                call.getSuccessors().clear();
                call.getSuccessors().add(lstm);
            } else {
                // Input that is already time-major needs no reordering, so the LSTM takes over the
                // Transpose's input and predecessors, and the Transpose is dropped.
                lstm.setArgument("input", call.getArgument("input"));
                lstm.getPredecessors().addAll(call.getPredecessors());
                
                markRemoved(call);
            }
        } else if (fcName.startsWith("Exit")) {
            // Exit finishes the layer: processLSTMOutput receives the Exit node, and the entry is
            // closed so later nodes with this id find no LSTM.
            processLSTMOutput(call, rnn);
            rmCompositeLayer(id);
        } else if (fcName.endsWith("MatMul/Enter")) {
            // Weights
            if (rnn.getArgument("weight_ii") == null) {
                // split weights
                // first split in channel direction (output dimension = 4 * units)
                String [] gateSplitNames = new String[] {
                    "weight_ii",
                    "weight_ic",
                    "weight_if",
                    "weight_io",
                    "weight_ri",
                    "weight_rc",
                    "weight_rf",
                    "weight_ro"
                };
                
                INNASTArgumentExpression exp = call.getArgument("input");
                NNTensor tensor = (NNTensor) exp.getValue();
                int[] dims = tensor.getExtend();
                // The kernel has shape [input_size + units, 4 * units]. For example, dims [104,
                // 256] give units 64 and input_size 40.
                int units = dims[1] / 4;
                int input_size = dims[0] - units;
                // split2DTensor must return at least eight tensors for this spec; the loop assigns
                // the first eight to gateSplitNames in order.
                NNTensor[] splitTensors = split2DTensor(tensor, new int[][] {new int[] {1, 4}, new int[] {0, 2, input_size, units}});
                
                for (int inputSplitIdx = 0; inputSplitIdx < gateSplitNames.length; inputSplitIdx ++) {
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(gateSplitNames[inputSplitIdx], exp.getType(), splitTensors[inputSplitIdx], 1);
                    rnn.setArgument(gateSplitNames[inputSplitIdx], argExp);
                }
            } else {
                // Only the first kernel per layer is kept; a second one under the same id is
                // dropped with a warning.
                printWarning("more than one cell is not supported!");
            }
                
            markRemoved(call);
        } else if (fcName.endsWith("BiasAdd/Enter")) {
            if (rnn.getArgument("bias_i") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                NNTensor tensor = (NNTensor) exp.getValue();
                int[] dims = tensor.getExtend();
                // The bias holds 4 * units values, so 256 values give four 64-value biases and
                // output_num 64. Because output_num comes from the bias, it does not depend on
                // MatMul having arrived first.
                int units = dims[0] / 4;
                // bias, each has units
                NNTensor[] splitTensors = split2DTensor(tensor, new int[][] {new int[] {0, 4}});
                String[] biasSplitNames = new String [] {
                    "bias_i",   
                    "bias_c",
                    "bias_f",
                    "bias_o"
                };
                
                for (int i = 0; i < biasSplitNames.length; i ++) {
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(biasSplitNames[i], exp.getType(), splitTensors[i], 1);
                    rnn.setArgument(biasSplitNames[i], argExp);
                }
                
                rnn.setArgument("output_num",
                    new NNASTArgumentExpression("output_num",
                            new NNBasicType(INNType.Type.eInt32),
                            units,
                            1));
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            
            markRemoved(call);
        } else if (fcName.endsWith("mul/Enter")) {
            // These three Enter inputs are attached unsplit as weight_cf, weight_ci and weight_co.
            // endsWith is case-sensitive and needs the exact suffix, so "mul_2/Enter" never
            // matches the "mul/Enter" case.
            if (rnn.getArgument("weight_cf") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                
                rnn.setArgument("weight_cf", exp);
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            markRemoved(call);            
        } else if (fcName.endsWith("mul_2/Enter")) {
            if (rnn.getArgument("weight_ci") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                rnn.setArgument("weight_ci", exp);
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            markRemoved(call);            
        } else if (fcName.endsWith("mul_4/Enter")) {
            if (rnn.getArgument("weight_co") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                rnn.setArgument("weight_co", exp);
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            markRemoved(call);            
        } else {
            // Every other node inside the loop is absorbed and removed.
            markRemoved(call);
        }
        
        
        return true;
    }
    
    /**
     * Does the same folding as processLSTMNode for DS2 graphs, where two Transpose nodes bracket
     * each layer. The first Transpose, seen while no LSTM is open, opens the layer, and the second
     * one closes it. Exit nodes are simply removed. Both flags are read and updated here, so the
     * order of layers changes the permutations that are chosen.
     */
    private boolean processDS2LSTMNode(String id, INNASTFunctionCall call) {
        dumpFCRelation(call, "rnn");
        
        INNASTFunctionCall rnn = getCompositeLayer(id);
        
        String fcName = call.getId();
        
        int[] perm;
        
        if (fcName.startsWith("Transpose")) {
            if (rnn == null) {
                INNASTFunctionCall lstm = NNASTLSTM();
                
                putCompositeLayer(id, lstm);
                
                if (fTimeMajorInput == false) {
                    // Input left by a preceding {2,1,0} output Transpose is reordered with {1,2,0}
                    // instead of {1,0,2}, and the flag is consumed.
                    if (fOvxCnnFormat) {
                        perm = new int[] {1, 2, 0};
                        call.setArgumentValue("perm", perm);
                        fOvxCnnFormat = false;
                    } else {
                        perm = new int[] {1, 0, 2};
                        call.setArgumentValue("perm", perm);
                    
                    }
                    
                    lstm.getArgument("input").setReference(call.getArgument("output"));
                    
                    lstm.getPredecessors().add(call);
                    call.getSuccessors().clear();
                    call.getSuccessors().add(lstm);
                    
                    // From now on inputs count as time-major, so a later layer keeps its Transpose
                    // only when fOvxCnnFormat is set.
                    fTimeMajorInput = true;
                } else {
                    // With time-major input, only the OVX order needs a {2,1,0} reorder. Otherwise
                    // the Transpose is bypassed as in processLSTMNode.
                    if (fOvxCnnFormat) {
                        perm = new int[] {2, 1, 0};
                        call.setArgumentValue("perm", perm);
                        fOvxCnnFormat = false;
                    
                        lstm.getArgument("input").setReference(call.getArgument("output"));
                        
                        lstm.getPredecessors().add(call);
                        call.getSuccessors().clear();
                        call.getSuccessors().add(lstm);
                    } else {
                        lstm.setArgument("input", call.getArgument("input"));
                        lstm.getPredecessors().addAll(call.getPredecessors());
                        
                        markRemoved(call);
                    }
                }
            } else {
                // The closing Transpose is rewired to read the LSTM output with perm {2,1,0}, and
                // the LSTM becomes its only predecessor.
                if (fOvxCnnFormat == false) {
                    processDS2LSTMOutput(rnn);

                    perm = new int[] {2, 1, 0};
                    call.setArgumentValue("perm", perm);
                    
                    call.getArgument("input").setReference(rnn.getArgument("output"));
                    
                    
                    call.getPredecessors().clear(); 
                    call.getPredecessors().add(rnn);
                    rnn.getSuccessors().add(call);
                    // This step needs rnn to have a predecessor, which the opening Transpose
                    // branch supplies. The first predecessor is passed with the LSTM to
                    // addStatement on the Transpose's parent, which must be an
                    // INNASTCompoundStatement.
                    INNASTFunctionCall previousCall = rnn.getPredecessors().iterator().next();

                    ((INNASTCompoundStatement)call.getParent()).addStatement(previousCall, rnn);
                    // Tells the next layer that its input now arrives in {2,1,0} order.
                    fOvxCnnFormat = true;
                } else {
                    // When the flag is already set, this Transpose goes to processLSTMOutput
                    // instead of being rewired.
                    processLSTMOutput(call, rnn);
                }
                
                // Either way the layer is closed, so a further Transpose with this id opens a new
                // LSTM.
                rmCompositeLayer(id);
            }
        } else if (fcName.startsWith("Exit")) {
            // Exit nodes carry nothing here, because the closing Transpose handles the output
            // side.
            markRemoved(call);
        } else if (fcName.endsWith("MatMul/Enter")) {
            // Weights
            if (rnn.getArgument("weight_ii") == null) {
                // split weights
                // first split in channel direction (output dimension = 4 * units)
                String [] gateSplitNames = new String[] {
                    "weight_ii",
                    "weight_ic",
                    "weight_if",
                    "weight_io",
                    "weight_ri",
                    "weight_rc",
                    "weight_rf",
                    "weight_ro"
                };
                
                INNASTArgumentExpression exp = call.getArgument("input");
                NNTensor tensor = (NNTensor) exp.getValue();
                int[] dims = tensor.getExtend();
                int units = dims[1] / 4;
                int input_size = dims[0] - units;
                NNTensor[] splitTensors = split2DTensor(tensor, new int[][] {new int[] {1, 4}, new int[] {0, 2, input_size, units}});
                
                for (int inputSplitIdx = 0; inputSplitIdx < gateSplitNames.length; inputSplitIdx ++) {
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(gateSplitNames[inputSplitIdx], exp.getType(), splitTensors[inputSplitIdx], 1);
                    rnn.setArgument(gateSplitNames[inputSplitIdx], argExp);
                }
                
                // Unlike in processLSTMNode, DS2 kernels are also marked with weights_transpose =
                // true.
                rnn.setArgument("weights_transpose",
                        new NNASTArgumentExpression("weights_transpose",
                                new NNBasicType(INNType.Type.eBoolean),
                                true,
                                1));
            } else {
                printWarning("more than one cell is not supported!");
            }
                
            markRemoved(call);
        } else if (fcName.endsWith("BiasAdd/Enter")) {
            // Splits the bias the same way as processLSTMNode: four equal parts, with output_num
            // set to a quarter of the bias length.
            if (rnn.getArgument("bias_i") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                NNTensor tensor = (NNTensor) exp.getValue();
                int[] dims = tensor.getExtend();
                int units = dims[0] / 4;
                // bias, each has units
                NNTensor[] splitTensors = split2DTensor(tensor, new int[][] {new int[] {0, 4}});
                String[] biasSplitNames = new String [] {
                    "bias_i",   
                    "bias_c",
                    "bias_f",
                    "bias_o"
                };
                
                for (int i = 0; i < biasSplitNames.length; i ++) {
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(biasSplitNames[i], exp.getType(), splitTensors[i], 1);
                    rnn.setArgument(biasSplitNames[i], argExp);
                }
                
                rnn.setArgument("output_num",
                    new NNASTArgumentExpression("output_num",
                            new NNBasicType(INNType.Type.eInt32),
                            units,
                            1));
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            
            markRemoved(call);
        } else if (fcName.endsWith("mul/Enter")) {
            // The three Enter inputs are attached unsplit, exactly as in processLSTMNode.
            if (rnn.getArgument("weight_cf") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                
                rnn.setArgument("weight_cf", exp);
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            markRemoved(call);            
        } else if (fcName.endsWith("mul_2/Enter")) {
            if (rnn.getArgument("weight_ci") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                rnn.setArgument("weight_ci", exp);
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            markRemoved(call);
        } else if (fcName.endsWith("mul_4/Enter")) {
            if (rnn.getArgument("weight_co") == null) {
                INNASTArgumentExpression exp = call.getArgument("input");
                rnn.setArgument("weight_co", exp);
            } else {
                printWarning("more than one cell is not supported!");
            }
            
            markRemoved(call);            
        } else {
            // Any other loop node is removed.
            markRemoved(call);
        }
        
        
        return true;
    }
    
    /**
     * Collapses a DS2 look-ahead block into one convolution. The block is a Reshape, Transpose,
     * Mul and ReduceSum chain whose Mul input ends in lookahead_w/read. A Transpose opens the
     * convolution under id and the Reshape completes it, so conv is only non-null if the Transpose
     * came first. Other nodes are removed, and the method always returns true.
     */
    private boolean processDS2LookaheadNode(String id, INNASTFunctionCall call) {
        dumpFCRelation(call, "look ahead convolution");
        
        INNASTFunctionCall conv = getCompositeLayer(id);
        
        String fcName = call.getId();
                        
        if (fcName.startsWith("Transpose")) {
            // A Transpose that arrives while the convolution is already open is left unchanged.
            if (conv == null) {
                conv = NNASTConvolution();
                putCompositeLayer(id, conv);
                
                // Unless the previous layer already left data in {2,1,0} order, this Transpose
                // gets perm {2,1,0}, feeds the convolution, and raises fOvxCnnFormat for the
                // following layer. Otherwise it is bypassed and removed.
                if (fOvxCnnFormat == false) {
                    conv.getArgument("input").setReference(call.getArgument("output"));
                    
                    int[] perm = new int[] {2, 1, 0};
                    call.setArgumentValue("perm", perm);
                    
                    conv.getPredecessors().add(call);
                    call.getSuccessors().clear();
                    call.getSuccessors().add(conv);
                    
                    fOvxCnnFormat = true;
                } else {                 
                    conv.setArgument("input", call.getArgument("input"));
                    conv.getPredecessors().addAll(call.getPredecessors());
                    
                    markRemoved(call);
                }
            }
           
        } else if (fcName.startsWith("Reshape")) {
            // pattern:
            // 1. get weight
            // 2. get padding value
            // reshape - transpose - multiply - reducesum 
            
            INNASTFunctionCall transposeCall = call.getSuccessors().iterator().next();
            // Each step follows only the first successor. If any link is not the expected op, only
            // the Reshape is removed and nothing is built.
            INNASTFunctionCall mulCall = transposeCall.getSuccessors().iterator().next();
            INNASTFunctionCall reduceSumCall = mulCall.getSuccessors().iterator().next();
            
            if (!transposeCall.getName().startsWith("Transpose") ||
                    !mulCall.getName().startsWith("Mul") ||
                    !reduceSumCall.getName().startsWith("ReduceSum")) {
                markRemoved(call);
                
                return true;
            }
            
            // The Mul node's NodeDef input list is used to find the look-ahead weight by its name.
            NodeDef fcDef = (NodeDef) mulCall.getData();
            
            for (String inputName : fcDef.getInputList()) {
                if (inputName.endsWith("lookahead_w/read")) {
                    // Only the first matching weight builds the convolution; later matches only
                    // warn.
                    if (conv.getArgument("weight") == null) {
                
                        // weight
                        {
                            INNASTArgumentExpression weightArg = getArgument(mulCall, inputName);
                            
                            // create weight
                            NNTensor weightTensorO = (NNTensor) weightArg.getValue();
                            int[] weightExtend = weightTensorO.getExtend();
                            
                            // A weight that is not 2-D only triggers a warning; the indexing below
                            // still needs at least two dimensions.
                            if (weightExtend.length != 2)
                                printWarning("invalid look ahead convolution weight!");
                            
                            // A weight of shape [outputs, kernel_size_x] becomes a kernel one row
                            // high with stride 1. With no left padding and kernel_size_x - 1 on
                            // the right, output length equals input length, and output position t
                            // covers positions t to t + kernel_size_x - 1. For example, kernel 20
                            // adds 19 padding on the right.
                            int outputs = weightExtend[0];
                            int kernel_size_x = weightExtend[1];
                            int kernel_size_y = 1; 
                            int kernel_stride_x = 1;
                            int kernel_stride_y = 1;
                            int padding_x = 0;
                            int padding_y = 0;
                            
                            int padding_x_right = kernel_size_x - 1;
                            int padding_y_bottom = 0;
                            
                            // The weight is expanded from per-channel rows to a full
                            // channel-by-channel kernel.
                            NNTensor weightTensor = convertLookaheadWeight(weightTensorO);
                            
                            INNASTArgumentExpression argExp = new NNASTArgumentExpression("weight", weightArg.getType(), weightTensor, 1);


                            // bias
                            {
                                int[] dims = new int[] { outputs };
                                INNType type = null;
                                
                                // The bias is a float32 vector of outputs zeros, because Java
                                // zero-fills the new byte array. If setInlineValue throws, the
                                // trace is printed and the bias is still attached.
                                NNTensor biasTensor = new NNTensor("float32", "na", dims, 0L, 0, 0, 0f, 1);
                                
                                byte[] inlineValue = null;
                                try {
                                    inlineValue = new byte[(int)biasTensor.getSize()];
                                    biasTensor.setInlineValue(inlineValue);
                                } catch (IllegalClassFormatException e) {
                                    e.printStackTrace();
                                }
                                
                                type = new NNArrayType(INNType.Type.eFloat32, 1);
                                
                                INNASTArgumentExpression biasExp = new NNASTArgumentExpression("bias", type, biasTensor, 1);
                                
                                conv.setArgument("bias", biasExp);
                            }
                            
                            conv.setArgument("weight", argExp);
                            
                            conv.setArgument("outputs",
                                    new NNASTArgumentExpression("outputs", new NNBasicType(INNType.Type.eInt32), outputs, 1));
                            
                            conv.setArgument("kernel_size_x", new NNASTArgumentExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt32), kernel_size_x, 1));
                            
                            conv.setArgument("kernel_size_y", new NNASTArgumentExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt32), kernel_size_y, 1));
                            
                            conv.setArgument("kernel_stride_x", new NNASTArgumentExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt32), kernel_stride_x, 1));
                            
                            conv.setArgument("kernel_stride_y", new NNASTArgumentExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt32), kernel_stride_y, 1));
                            
                            conv.setArgument("padding_x", new NNASTArgumentExpression("padding_x", new NNBasicType(INNType.Type.eInt32), padding_x, 1));
                            
                            conv.setArgument("padding_y", new NNASTArgumentExpression("padding_y", new NNBasicType(INNType.Type.eInt32), padding_y, 1));
                            
                            conv.setArgument("padding_x_right", new NNASTArgumentExpression("padding_x_right", new NNBasicType(INNType.Type.eInt32), padding_x_right, 1));
                            
                            conv.setArgument("padding_y_bottom", new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt32), padding_y_bottom, 1));
                           
                            // The convolution writes to the ReduceSum output, and the extend of
                            // that output tensor is then set to {-1, 1, outputs}.
                            conv.setArgument("output", reduceSumCall.getArgument("output"));
                            
                            int[] output_dims = new int[] {-1, 1, outputs};
                            
                            ((NNTensor)conv.getArgumentValue("output")).setExtend(output_dims);
                        }
                        
                        // After merging with the ReduceSum call, the layer entry is closed and the
                        // Reshape, Transpose and Mul nodes are dropped. The ReduceSum call itself
                        // is not marked removed here.
                        mergeFunctionCall(reduceSumCall, conv);
                        
                        rmCompositeLayer(id);
                        
                        
                        markRemoved(transposeCall);
                        markRemoved(mulCall);
                        markRemoved(call);
                    } else {
                        printWarning("more than one paddings is not supported!");
                    }
                }
            }
        } else {
            // Nodes other than Transpose and Reshape are removed.
            markRemoved(call);
        }
   
        return true;
    }


    /**
     * Expands a [channel, kernel_size_x] look-ahead weight into a [kernel_size_x, 1, channel,
     * channel] kernel where only the diagonal blocks are filled. Channel i's kernel_size_x values
     * go into block i * channel + i, and all other blocks stay zero, so each output channel reads
     * only its own input channel.
     */
    private NNTensor convertLookaheadWeight(NNTensor lookaheadWeight) {
        int[] extend = lookaheadWeight.getExtend();
        int channel = extend[0];
        int kernel_size_x = extend[1];
        int[] newExtend = new int[] {kernel_size_x, 1, channel, channel};
        
        // The copy takes the source tensor's other settings, then receives the new shape, flag 1
        // and NCHW format before its data is rebuilt.
        NNTensor ret = new NNTensor(lookaheadWeight);
        
        ret.setExtend(newExtend);
        ret.setFlag(1);
        ret.setTensorFormat("NCHW");
        
        
        
        byte[] inlineValue = (byte[]) lookaheadWeight.getInlineValue();
        
        ByteBuffer tensorBuffer = ByteBuffer.wrap(new byte[(int) ret.getSize()]);
        // getUnitSize is in bits and is shifted to bytes. A unit under one byte is reported as an
        // error, and the kernel then stays all zero.
        if (ret.getUnitSize() >= 8) {
            int unitSize = ret.getUnitSize() >> 3;
            
            for (int i = 0; i < channel; i ++) {
                // Example with channel 3, kernel_size_x 2 and 4-byte units: for i = 1, iid = 8,
                // len = 8 and oid = (6 + 2) * 4 = 32, which is the start of block 4.
                int oid = (i * channel * kernel_size_x + i * kernel_size_x) * unitSize;
                int iid = (i * kernel_size_x) * unitSize;
                int len = kernel_size_x * unitSize;
                
                tensorBuffer.position(oid);
                tensorBuffer.put(inlineValue, iid, len);
            }            
        } else {
            printError("non-supported format %s\n", ret.getFormat());
        }
        
        // A failed setInlineValue is only printed, and the copy is returned either way.
        try {
            ret.setInlineValue(tensorBuffer.array());
        } catch (IllegalClassFormatException e) {
            e.printStackTrace();
        }
        
        return ret;
    }
        

}
