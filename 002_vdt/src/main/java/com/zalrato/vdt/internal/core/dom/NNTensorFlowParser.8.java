/*
 * Folds the Tensordot, Reshape, transpose and BiasAdd nodes of a parsed TensorFlow graph's dense
 * layer into one fully connected call, and provides graph-editing, tensor-splitting and debug-dump
 * helpers. processDS2DenseNode or processDenseNode is called once per node with a layer key. The
 * call under construction is shared between those calls through getCompositeLayer and
 * putCompositeLayer, and is dropped by rmCompositeLayer at the layer's last node, so the
 * "logits/Tensordot/Shape" node must come first. Each node keeps predecessor and successor sets
 * and argument expressions whose references point at other nodes' outputs, so every rewiring below
 * edits both sides of a link. Nodes that are no longer needed are renamed "#" by markRemoved.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class NNTensorFlowParser extends NNModelParser implements INNModelParser {
	/**
	 * Both flags must be true for processDS2DenseNode to keep a Tensordot transpose; that method
	 * clears both after one use, so only the first matching transpose in a run is kept.
	 */
	private boolean fTimeMajorInput = false;
	private boolean fOvxCnnFormat = false;
	/**
	 * Only the key set is read here, by isInputNode, which matches keys against argument data.
	 */
	private Map<String, int[]> fInputShape;

	/**
	 * The branch is chosen by the suffix of the node id, and the method always returns true. The
	 * Shape branch creates the composite call, so the other branches, which read fc without a null
	 * check, rely on that node having been handled earlier under the same key.
	 */
	private boolean processDS2DenseNode(String key, INNASTFunctionCall node) {
		dumpFCRelation(node, "dense");
		
		INNASTFunctionCall fc = getCompositeLayer(key);
		String id = node.getId();
		// A new fully connected call takes the Shape node's input and that node's predecessors,
		// and the Shape node itself is dropped.
		if (id.endsWith("logits/Tensordot/Shape")) {
			fc = NNASTFullyConnected(null);
			putCompositeLayer(key, fc);
			if (fc.getArgument("input") == null) {
				fc.setArgument("input", node.getArgument("input"));
				fc.getPredecessors().addAll(node.getPredecessors());
			} else
				printWarning("more than one input is not supported!\n");
			markRemoved(node);
		} else if (id.endsWith("Tensordot/transpose")) {
			// In time-major CNN format the transpose is kept with perm {1, 2, 0} and spliced
			// between the fully connected call's input producer and the call, or it becomes the
			// sole feed of a fresh call if none exists yet.
			if (fOvxCnnFormat && fTimeMajorInput) {
				node.setArgumentValue("perm", new int[]{1, 2, 0});
				fOvxCnnFormat = false;
				fTimeMajorInput = false;
				if (fc != null) {
					// The producer's output now feeds the transpose, and the transpose's output
					// replaces the call's input, giving the chain producer, transpose, call.
					INNASTArgumentExpression output = fc.getArgument("input").getReference();
					node.getArgument("input").setReference(output);
					((INNASTFunctionCall)output.getParent()).getSuccessors().add(node);
					node.getPredecessors().clear();
					node.getPredecessors().addAll(fc.getPredecessors());
					node.getSuccessors().clear();
					node.getSuccessors().add(fc);
					fc.getArgument("input").setReference(node.getArgument("output"));
					fc.getPredecessors().clear();
					fc.getPredecessors().add(node);
				} else {
					fc = NNASTFullyConnected(null);
					putCompositeLayer(key, fc);
					fc.getArgument("input").setReference(node.getArgument("output"));
					fc.getPredecessors().add(node);
					node.getSuccessors().clear();
					node.getSuccessors().add(fc);
				}
			} else
				markRemoved(node);
		} else if (id.endsWith("Tensordot/Reshape")) {
			// The Reshape is spliced into the input edge in the same way: producer, Reshape, fully
			// connected call.
			INNASTArgumentExpression output = fc.getArgument("input").getReference();
			node.getArgument("input").setReference(output);
			((INNASTFunctionCall)output.getParent()).getSuccessors().add(node);
			node.getPredecessors().clear();
			node.getPredecessors().addAll(fc.getPredecessors());
			node.getSuccessors().clear();
			node.getSuccessors().add(fc);
			fc.getArgument("input").setReference(node.getArgument("output"));
			fc.getPredecessors().clear();
			fc.getPredecessors().add(node);
		} else if (id.endsWith("Tensordot/transpose_1")) {
			fc.getArgument("weight");
			INNASTArgumentExpression arg = node.getArgument("input");
			fc.setArgument("weight", arg);
			NNTensor tensor = (NNTensor) arg.getValue();
			int[] extend = tensor.getExtend();
			int m = 0;
			int n = 0;
			// A 2-D weight {n, m} gets perm {1, 0}; for example {256, 29} gives m = 29 and n =
			// 256. A 4-D weight {3, 3, 64, 128} is rewritten to {1, 1, 576, 128}, giving m = 128
			// and n = 576.
			if (extend.length == 2) {
				m = extend[1];
				n = extend[0];
				tensor.setPerm(new int[]{1, 0});
			} else if (extend.length == 4) {
				extend[2] = extend[0] * extend[1];
				extend[0] = extend[1] = 1;
				m = extend[3];
				n = extend[2];
			} else
				printError("%s: wrong shape", id);
			// modify Reshape shape
			INNASTFunctionCall rs = (INNASTFunctionCall)fc.getPredecessors().iterator().next();
			if (rs.getName().startsWith("Reshape")) {
				Integer[] shape = new Integer[] {-1, n};
				rs.getArgument("rawShape").setReference(null);
				NNTensor rawShape = (NNTensor) rs.getArgument("rawShape").getValue();
				try {
					rawShape.setInlineValue(shape); // reshape to (-1, n)
					rawShape.setExtend(new int[]{1});
					rawShape.setFlag(1);
				} catch (IllegalClassFormatException e) {
					e.printStackTrace();
				}
			}
			// "weights" carries the output feature count m as an Int32 scalar, which the Tensordot
			// branch reads back as features.
			fc.setArgument("weights",  new NNASTArgumentExpression("weights", new NNBasicType(INNType.Type.eInt32), Integer.valueOf(m), 1));
			markRemoved(node);
		} else if (id.endsWith("logits/Tensordot")) {
			// A missing bias is taken from a directly following BiasAdd: the input whose tensor
			// flag has bit 2 set is the data path, so the other input is the bias, and the BiasAdd
			// is then removed.
			INNASTArgumentExpression bias = fc.getArgument("bias");
			if (bias == null) {
				INNASTFunctionCall bd = (INNASTFunctionCall)node.getSuccessors().iterator().next();
				if (bd.getName().equals("BiasAdd")) {
					INNASTArgumentExpression in0 = bd.getArgument("input1");
					INNASTArgumentExpression in1 = bd.getArgument("input2");
					INNASTArgumentExpression biasAdd;
					if ((((NNTensor)in0.getValue()).getFlag() & 2)!=0)
						biasAdd = in1;
					else
						biasAdd = in0;
					fc.setArgument("bias", biasAdd);
					removeStatement(node, bd);
				}
			}
			INNASTArgumentExpression output = fc.getArgument("output");
			int features = Integer.decode((String)fc.getArgumentValue("weights"));
			// With neither output nor bias, a float32 bias of length features is created from a
			// fresh byte array, so every value is zero.
			if (output == null && bias == null) {
				int[] dims = new int[] {features};
				NNTensor tensor = new NNTensor("float32", "na", dims, 0L, 0, 0, 0.0f, 1);
				try {
					tensor.setInlineValue(new byte[(int)tensor.getSize()]);
				} catch (IllegalClassFormatException e) {
					e.printStackTrace();
				}
				fc.setArgument("bias", new NNASTArgumentExpression("bias", new NNArrayType(INNType.Type.eFloat32, 1), tensor, 1));
			}
			// When a Softmax follows, the Tensordot node itself becomes the fully connected call.
			// Otherwise it stays as a Reshape to {1, -1, features}, and a new call with a float16
			// output is inserted in front of it.
			if (((INNASTFunctionCall) node.getSuccessors().iterator().next()).getName().equals("Softmax")) {
				fc.setArgument("output", node.getArgument("output"));
				mergeFunctionCall(node, fc);
			} else {
				INNASTArgumentExpression shape = node.getArgument("rawShape");
				shape.setReference(null);
				NNTensor sa = (NNTensor) shape.getValue();
				Integer[] dims = new Integer[] {1, -1, features};
				try {
					sa.setInlineValue(dims);
					sa.setExtend(new int[]{1});
					sa.setFlag(1);
				} catch (IllegalClassFormatException e) {
					e.printStackTrace();
				}				
				NNTensor tensor = new NNTensor("float16", "na", null, 0L, 0, 0, 0.0f, 2);
				fc.setArgument("output", new NNASTArgumentExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), tensor, 2));
				node.getArgument("input").setReference(fc.getArgument("output"));
				node.getPredecessors().clear();
				node.getPredecessors().add(fc);
				fc.getSuccessors().add(node);
				INNASTFunctionCall pre = (INNASTFunctionCall)fc.getPredecessors().iterator().next();
				((INNASTCompoundStatement)node.getParent()).addStatement(pre, fc);
			}
			// The layer is complete here, so a later Shape node under the same key starts a new
			// one.
			rmCompositeLayer(key);
		} else if (id.endsWith("BiasAdd")) {
			// A separate BiasAdd only records the bias if none was found yet and is always
			// removed.
			if (fc.getArgument("bias") == null) {
				INNASTArgumentExpression in0 = node.getArgument("input1");
				INNASTArgumentExpression in1 = node.getArgument("input2");
				INNASTArgumentExpression bias;
				if ((((NNTensor)in0.getValue()).getFlag() & 2)!=0)
					bias = in1;
				else
					bias = in0;
				fc.setArgument("bias", bias);
			}
			markRemoved(node);
		} else
			markRemoved(node);
		return true;
	}

	/**
	 * A simpler variant: Shape starts the layer, transpose_1 supplies the weight, and BiasAdd
	 * finishes it by turning the BiasAdd node into the fully connected call. Every other id is
	 * removed.
	 */
	private boolean processDenseNode(String key, INNASTFunctionCall node) {
		dumpFCRelation(node, "dense");
		
		INNASTFunctionCall fc = getCompositeLayer(key);
		String id = node.getId();
		if (id.endsWith("logits/Tensordot/Shape")) {
			fc = NNASTFullyConnected(null);
			putCompositeLayer(key, fc);
			if (fc.getArgument("input") == null) {
				fc.setArgument("input", node.getArgument("input"));
				fc.getPredecessors().addAll(node.getPredecessors());
			} else
				printWarning("more than one input is not supported!\n");
			markRemoved(node);
		} else if (id.endsWith("Tensordot/transpose_1")) {
			fc.getArgument("weight");
			INNASTArgumentExpression arg = node.getArgument("input");
			fc.setArgument("weight", arg);
			NNTensor tensor = (NNTensor) arg.getValue();
			int[] extend = tensor.getExtend();
			int m = 0;
			if (extend.length == 2) {
				// Three XORs swap the two dimensions in place, so {256, 29} becomes {29, 256} and
				// m = 29.
				extend[0] ^= extend[1];
				extend[1] ^= extend[0];
				extend[0] ^= extend[1];
				m = extend[0];
			} else if (extend.length == 4) {
				extend[2] = extend[0] * extend[1];
				extend[0] = extend[1] = 1;
				m = extend[3];
			} else
				printError("%s: wrong shape", id);
			fc.setArgument("weights",  new NNASTArgumentExpression("weights", new NNBasicType(INNType.Type.eInt32), Integer.valueOf(m), 1));
			markRemoved(node);
		} else if (id.endsWith("BiasAdd")) {
			if (fc.getArgument("bias") == null) {
				INNASTArgumentExpression in0 = node.getArgument("input1");
				INNASTArgumentExpression in1 = node.getArgument("input2");
				INNASTArgumentExpression bias;
				if ((((NNTensor)in0.getValue()).getFlag() & 2)!=0)
					bias = in1;
				else
					bias = in0;
				fc.setArgument("bias", bias);
				// The output is taken from the BiasAdd because that node survives the merge, so
				// consumers of its output stay connected.
				fc.setArgument("output", node.getArgument("output"));
				mergeFunctionCall(node, fc);
			} else
				printWarning("more than one input is not supported!\n");
			rmCompositeLayer(key);	
		} else
			markRemoved(node);
		return true;
	}

	/**
	 * target keeps its identity and successors but takes src's declarator and arguments; each
	 * predecessor of src is relinked to point at target instead.
	 */
	private void mergeFunctionCall(INNASTFunctionCall target, INNASTFunctionCall src) {
		target.setDeclarator(src.getDeclarator());
		target.setArguments(src.getArguments());
		target.getPredecessors().clear();
		for (INNASTStatement stat : src.getPredecessors()) {
			stat.getSuccessors().remove(src);
			stat.getSuccessors().add(target);
			target.getPredecessors().add(stat);
		}
	}

	/**
	 * Splices node into target's inputName edge so that the producer feeds node through inputName2
	 * and target reads node's outputName2. Nothing changes if target has no parent body.
	 */
	private void insertFunctionCall4Input(INNASTFunctionCall target, String inputName, INNASTFunctionCall node, String inputName2, String outputName2) {
		INNASTArgumentExpression input = target.getArgument(inputName);
		INNASTArgumentExpression input2 = node.getArgument(inputName2);
		INNASTArgumentExpression output2 = node.getArgument(outputName2);
		
		INNASTFunctionCall pre = (INNASTFunctionCall) input.getReference().getParent();
		INNASTCompoundStatement body = (INNASTCompoundStatement) target.getParent();
		if (body == null)
			return;
		
		body.addStatement(target, node);
		pre.getSuccessors().add(node);
		node.getPredecessors().add(pre);
		input2.setReference(input.getReference());
		target.getPredecessors().add(node);
		node.getSuccessors().add(target);
		input.setReference(output2);
	}
	
	/**
	 * Each row of partitionCount is {dim, parts} for equal pieces or {dim, parts, size0, size1,
	 * ...} for explicit sizes; count is the product of all parts. For shape {4, 6} with {{0, 2},
	 * {1, 3}}, count is 6 and piece n = 1 covers rows 2 to 4 and columns 0 to 2.
	 */
	private NNTensor[] split2DTensor(NNTensor tensor, int[][] partitionCount) {
		int count = 1;
		
		for (int[] p : partitionCount)
			count *= p[1];
		
		int[] shape = tensor.getExtend();
		int[] dims = shape.clone();
		int[][][] ranges = new int[count][shape.length][2];
		int[] indexes = new int[partitionCount.length];
		for (int i=0; i<partitionCount.length; i++) {
			int d = partitionCount[i][0];
			if (partitionCount[i].length > 2)
				dims[i] = -1;
			else
				dims[i] = shape[d]/partitionCount[i][1];
		}

		// c[i] is the stride of partition i in the piece order, since the first partition varies
		// fastest.
		int[] c = new int[partitionCount.length];
		c[0] = 1;
		for (int i=1; i<partitionCount.length; i++)
			c[i] = partitionCount[i-1][1] * c[i-1];
		
		for (int n=0; n<count; n++) {
			for (int j=0; j<shape.length; j++) {
				ranges[n][j][0] = 0;
				ranges[n][j][1] = shape[j];
			}
			for (int i=0; i<partitionCount.length; i++) {
				int d = partitionCount[i][0];
				if (partitionCount[i].length > 2) {
					// With explicit sizes, a piece starts where the piece c[i] positions earlier,
					// which is the previous index of the same partition, ended.
					ranges[n][d][0] = indexes[i] == 0 ? 0 : ranges[n-c[i]][d][1]; 
					ranges[n][d][1] = ranges[n][d][0] + partitionCount[i][2+indexes[i]];
				} else {
					int s = dims[i];
					ranges[n][d][0] = s * indexes[i];
					ranges[n][d][1] = ranges[n][d][0] + s;
				}
			}
			for (int j=0; j<shape.length; j++)
				debug("{%d, %d} ", ranges[n][j][0], ranges[n][j][1]);
			debug("\n");
			
			// increase indexes
			for (int i=0; i<partitionCount.length; i++) {
				if (++indexes[i] < partitionCount[i][1])
					break;
				indexes[i] = 0;
			}
		}

		NNTensor[] tensors = new NNTensor[count];
		for (int n=0; n<count; n++)
			tensors[n] = createTensor4Range(tensor, ranges[n]);
		
		return tensors;
	}

	/**
	 * Copies the sub-block given by ranges out of the source bytes in row-major order. It works
	 * only for unit sizes of at least 8 bits; otherwise it prints an error and the returned buffer
	 * stays zero.
	 */
	private NNTensor createTensor4Range(NNTensor tensor, int[][] ranges) {
		String format = tensor.getFormat();
		String quantType = tensor.getQuantType();
		byte[] srcBuf = (byte[]) tensor.getInlineValue();
		int[] srcShape = tensor.getExtend();
		int[] indexes = new int[srcShape.length];
		
		int size = 1;
		int[] shape = new int[ranges.length];
		for (int i=0; i<ranges.length; i++) {
			shape[i] = ranges[i][1] - ranges[i][0];
			size *= shape[i];
		}
		
		int[] offsets = new int[srcShape.length];
		// These are the row-major element strides of the source: {4, 6} gives offsets {6, 1}, so
		// range start {2, 0} reads element 12 first.
		offsets[ranges.length-1] = 1;
		for (int i=1; i<srcShape.length; i++)
			offsets[ranges.length-1-i] = offsets[ranges.length-i]*srcShape[ranges.length-i];
		
		NNTensor t = new NNTensor(format, quantType, shape, -1L, 0, 0, 0.0f, 1);
		ByteBuffer buf = ByteBuffer.wrap(new byte[(int)t.getSize()]);
		if (t.getUnitSize() >= 8) {
			int unit = t.getUnitSize() >> 3;
			for (int i=0; i<size; i++) {
				int pos = 0;
				for (int j=0; j<ranges.length; j++)
					pos += (ranges[ranges.length-1-j][0] + indexes[ranges.length-1-j]) * offsets[ranges.length-1-j];
				
				buf.put(srcBuf, pos*unit, unit);
				// increase indexes
				for (int j=0; j<ranges.length; j++)
					if (++indexes[ranges.length-1-j] < shape[ranges.length-1-j])
						break;
					else
						indexes[ranges.length-1-j] = 0;
			}
		} else
			printError("non-supported format %s\n", t.getFormat());
		
		try {
			t.setInlineValue(buf.array());
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Arguments without data are labelled "derive-" plus their name, and null arguments are
	 * skipped.
	 */
	private void dumpFCRelation(INNASTFunctionCall fcNode, String tag) {
		INNASTArgumentExpression[] args = fcNode.getArguments();
		debug("\n!%s: %s \n", tag, fcNode.getId());
		for (INNASTArgumentExpression arg : args) {
			if (arg != null) {
				String data = (String)arg.getData();
				if (data == null)
					data = "derive-" + arg.getName();
				debug("\t-> %s\n", data);
			}
		}
		for (INNASTStatement pre : fcNode.getPredecessors())
			debug("< %s \n", ((INNASTFunctionCall)pre).getId());
		for (INNASTStatement suc : fcNode.getSuccessors())
			debug("> %s \n", ((INNASTFunctionCall)suc).getId());
	}

	private void processNormalNode(INNASTFunctionCall node) {
		dumpFCRelation(node, "???");
	}

	/**
	 * Only the neighbours' sets are updated; fc's own sets and name are left as they are.
	 */
	private void removeStatement(INNASTFunctionCall fc) {
		for (INNASTStatement stat : fc.getPredecessors()) {
			INNASTFunctionCall fc2 = (INNASTFunctionCall) stat;
			fc2.getSuccessors().remove(fc);
		}
		for (INNASTStatement stat : fc.getSuccessors()) {
			INNASTFunctionCall fc2 = (INNASTFunctionCall) stat;
			fc2.getPredecessors().remove(fc);
		}
	}

	/**
	 * fc2 is marked and bypassed: its successors become fc's, and any of their arguments that
	 * referred to fc2 now refer to fc's output. If fc is null, those references become null.
	 */
	private void removeStatement(INNASTFunctionCall fc, INNASTFunctionCall fc2) {
		if (fc2 == null)
			return;
		fc2.setName("#");
		HashSet<INNASTStatement> sucList = (HashSet<INNASTStatement>) fc2.getSuccessors();
		INNASTArgumentExpression argOut = null;
		if (fc != null) {
			fc.getSuccessors().remove(fc2);
			fc.getSuccessors().addAll(sucList);
			argOut = fc.getArgument("output");
		}
		for (INNASTStatement stat : sucList) {
			INNASTFunctionCall fc3 = (INNASTFunctionCall) stat;
			fc3.getPredecessors().remove(fc2);
			if (fc != null)
				fc3.getPredecessors().add(fc);
			// redirect references to fc2 to the output of fc
			for (INNASTArgumentExpression arg : fc3.getArguments()) {
				INNASTArgumentExpression ref = arg != null ? arg.getReference() : null;
				if (ref != null && ref.getParent() == fc2)
					arg.setReference(argOut);
			}
		}
	}
	
	/**
	 * Only the predecessors' successor sets are cleared, so fc's successors still list fc as a
	 * predecessor.
	 */
	private void markRemoved(INNASTFunctionCall fc) {
		fc.setName("#");
		for (INNASTStatement stat : fc.getPredecessors()) {
			INNASTFunctionCall fc2 = (INNASTFunctionCall) stat;
			fc2.getSuccessors().remove(fc);
		}
	}

	/**
	 * Walks backward from node toward curNode and removes each predecessor that depends on curNode
	 * or feeds at most one successor. A predecessor shared by several successors is kept, and the
	 * recursion stops at curNode.
	 */
	private void markMiddleRemoved(INNASTFunctionCall curNode, INNASTFunctionCall node) {
		if (curNode == node)
			return;
		Iterator iterator = node.getPredecessors().iterator();
		while (iterator.hasNext()) {
			INNASTFunctionCall pre = (INNASTFunctionCall) (INNASTStatement) iterator.next();
			if (pre == curNode)
				continue;
			// check if pre depends on curNode
			if (pre.isDependent(curNode)) {
				markRemoved(pre);
				markMiddleRemoved(curNode, pre);
			} else
				switch (pre.getSuccessors().size()) {
					case 0:
					case 1:
						markRemoved(pre);
						markMiddleRemoved(curNode, pre);
						break;
					default:
						break;
				}
		}
	}

	private void dumpStatementInfo(INNASTFunctionDefinition definition) {
		INNASTStatement[] stats = ((INNASTCompoundStatement)definition.getBody()).getStatements();
		int len = stats.length;
		debug("\n----------statements-----------\n");
		for (int i=0; i<len; i++) {
			if (!(stats[i] instanceof INNASTFunctionCall))
				continue;
			INNASTFunctionCall node = (INNASTFunctionCall) stats[i];
			// The hash code in hex tells apart nodes that share a name, such as several nodes
			// marked "#".
			debug("%s(%x): %s\n", node.getName(), node.hashCode(), node.getId());
			for (INNASTStatement pre : node.getPredecessors()) {
				INNASTFunctionCall fc = (INNASTFunctionCall)pre;
				debug("\t<-- %s(%x)\n", fc.getName(), fc.hashCode());
			}
			for (INNASTStatement suc : node.getSuccessors()) {
				INNASTFunctionCall fc = (INNASTFunctionCall)suc;
				debug("\t--> %s(%x)\n", fc.getName(), fc.hashCode());
			}
			debug("\n");
		}
	}

	/**
	 * Returns true when any non-null argument's data equals one of the input names.
	 */
	private boolean isInputNode(INNASTFunctionCall fc) {
		for (String name : fInputShape.keySet())
			for (INNASTArgumentExpression arg : fc.getArguments())
				if (arg != null && name.equals(arg.getData()))
					return true;
		return false;
	}
	
}
