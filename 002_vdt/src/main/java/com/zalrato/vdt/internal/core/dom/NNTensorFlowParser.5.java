/*
 * Prepares a network parsed from a TensorFlow GraphDef for conversion, working on the statements
 * of the function definition named "main". visitFunctionDefinition first freezes every call, then
 * removes training-only branches built from Switch, Merge and Select nodes. It then sorts calls
 * into composite-layer kinds by substrings of their ids and hands each to a matching process
 * method, picks the input and output nodes, and cuts the statement list after the outputs while
 * dropping calls named "#". fGraph resolves input names, fTrainingLayer decides which Switch nodes
 * go, fCompositeLayer keys steer dense classification, and fNoNamedInput picks how inputs are
 * detected. The remaining helpers pack attribute values into byte or number arrays and map
 * TensorFlow types to INNType types and format strings.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.tensorflow.framework.AttrValue;
import org.tensorflow.framework.DataType;
import org.tensorflow.framework.GraphDef;
import org.tensorflow.framework.NodeDef;

public class NNTensorFlowParser extends NNModelParser implements INNModelParser {
	
	/**
	 * Searched linearly by getInput; it must be set before the training-layer fusion resolves
	 * input names.
	 */
	private GraphDef fGraph = null;
	/**
	 * When true, only the first statement accepted by isModelInputNode becomes the input;
	 * otherwise every isInputNode match is processed and the first one's index is kept.
	 */
	private boolean fNoNamedInput;

	/**
	 * Nodes whose inputs fuseSwitchNode compares against each Switch node; it must be non-null
	 * before fusion runs.
	 */
	private ArrayList<NodeDef> fTrainingLayer;

	/**
	 * Only the keys are read here: getNodeType checks whether a node's "DENSE:<layer>/" string
	 * contains one of them.
	 */
	private HashMap<String,INNASTFunctionCall> fCompositeLayer;

	/**
	 * Stores each float's IEEE bit pattern as 4 bytes in platform byte order, so 3 floats give 12
	 * bytes; absolute puts leave the buffer position unused.
	 */
	private byte[] floatListtoByteArray(List<Float> li) {
		byte[] array = new byte[li.size() * 4];
		int idx = 0;
		IntBuffer ptmp = ByteBuffer.wrap(array).order(ByteOrder.nativeOrder()).asIntBuffer();
		for (float v : li) {
			ptmp.put(idx++, Float.floatToIntBits(v));
		}
		return array;
	}

	/**
	 * Keeps the low 16 bits of each int, 2 bytes per value in native order; higher bits are
	 * dropped by the short cast.
	 */
	private byte[] halfListtoByteArray(List<Integer> li) {
		byte[] array = new byte[li.size() * 2];
		int idx = 0;
		ShortBuffer ptmp = ByteBuffer.wrap(array).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int v : li) {
			ptmp.put(idx++, (short) v);
		}
		return array;
	}

	/**
	 * Repeats a one-element array to dim entries, e.g. {5} with dim 3 gives {5,5,5}; any other
	 * length, or dim 1, returns the same array instance.
	 */
	private Integer[] broadcastIntArray(Integer[] ia, int dim) {
		int len = ia.length;
		if (len == 1 && len != dim) {
			Integer[] new_ia = new Integer[dim];
			for (int i = 0; i < dim; i++) {
				new_ia[i] = ia[0];
			}
			return new_ia;
		} else {
			return ia;
		}
	}

	/**
	 * Tiles an array holding exactly one element of elen bytes dim times: 4 bytes with elen 4 and
	 * dim 3 become 12 bytes repeating those four; other inputs come back unchanged.
	 */
	private byte[] broadcastByteArray(byte[] ia, int elen, int dim) {
		int len = ia.length;
		if (len == elen && len != elen * dim) {
			byte[] new_ia = new byte[len * dim];
			for (int i = 0; i < new_ia.length; i++) {
				new_ia[i] = ia[i % len];
			}
			return new_ia;
		} else {
			return ia;
		}
	}

	/**
	 * Builds little-endian 32-bit values whatever the platform order; a trailing partial group
	 * fills only low bytes, so 6 bytes give 2 values, the second made from bytes 4 and 5.
	 */
	private Object byteStringtoIntArray(ByteString bs) {
		int len = bs.size();
		Integer[] data = new Integer[(len + 3) / 4];
		int k = -1;
		for (int i = 0; i < len; i++) {
			// Offset inside the 4-byte group: 0 starts a new element, and 1 to 3 shift the byte
			// left by 8, 16 or 24 bits.
			int r = (i & 0x3);
			if (r == 0) {
				data[++k] = (bs.byteAt(i) & 0xff);
			} else {
				data[k] |= ((bs.byteAt(i) & 0xff) << (8 * r));
			}
		}
		return data;
	}

	/**
	 * The same little-endian assembly for 16-bit values; an odd length leaves the last value
	 * holding only its low byte.
	 */
	private Object byteStringtoShortArray(ByteString bs) {
		int len = bs.size();
		Short[] data = new Short[(len + 1) / 2];
		int k = -1;
		for (int i = 0; i < len; i++) {
			int r = (i & 0x1);
			if (r == 0) {
				data[++k] = (short) (bs.byteAt(i) & 0xff);
			} else {
				data[k] = (short) (data[k] | (((short)bs.byteAt(i) & 0xff) << (8 * r)));
			}
		}
		return data;
	}

	private Object byteStringtoByteArray(ByteString bs) {
		return bs.toByteArray();
	}
 
	/**
	 * Scalar tensor with an empty shape and no quantization.
	 */
	private NNTensor tensor(String format) {
		return tensor(format, new int[]{}, null);
	}

	private NNTensor tensor(String format, AttrValue.ListValue vquant) {
		return tensor(format, new int[]{}, vquant);
	}

	/**
	 * Builds an NNTensor with the given shape, size -1 and layout "NHWC". When a quantization list
	 * is given, entry 0 is a type code that replaces the format through typeFromVType, and entry 2
	 * holds the scale as raw float bits. The list then needs at least three entries, or the array
	 * reads fail.
	 */
	private NNTensor tensor(String format, int[] shape, AttrValue.ListValue vquant) {
		Number[] quant = (vquant != null ? list2(vquant) : null);
		int idx = 0;
		int zp = 0;
		float scale = 0.0f;
		if (quant != null && quant.length > 0) {
			format = formatFromType(typeFromVType(quant[0].intValue())); 
			idx = quant[1].intValue();
			zp = quant[1].intValue(); 
			scale = Float.intBitsToFloat(quant[2].intValue());
		}
		NNTensor tensor = new NNTensor(format, quantType(format), shape, -1l, idx, zp, scale, 2, "NHWC");
		return tensor;
	}

	/**
	 * Gives the format string used by tensor(); DT_INVALID and DT_RESOURCE both give "Invalid",
	 * and unlisted types log an error and give "unsupported" instead of throwing.
	 */
	private String formatFromDType(DataType type) {
		String format;
		switch (type) {
		case DT_INVALID: format = "Invalid"; break;
		case DT_FLOAT: format = "float32"; break;
		case DT_DOUBLE: format = "float64"; break;
		case DT_INT32: format = "int32"; break;
		case DT_UINT8: format = "uint8"; break;
		case DT_INT16: format = "int16"; break;
		case DT_INT8: format = "int8"; break;
		case DT_STRING: format = "string"; break;
		case DT_COMPLEX64: format = "complex64"; break;
		case DT_INT64: format = "long"; break;
		case DT_BOOL: format = "boolean"; break;
		case DT_HALF: format = "half"; break;
		case DT_RESOURCE: format = "Invalid"; break;
		default:
			printError("%s not supported\n", type.toString());
			format = "unsupported";
			break;
		};
		return format;
	}

	/**
	 * Maps which AttrValue field is set to a type; FUNC and an unset value give eUnspecified, a
	 * placeholder counts as a tensor, and anything else gives null.
	 */
	private INNType.Type typeFromValueCase(AttrValue.ValueCase type) {
		INNType.Type rtype;
		switch (type) {
		case S: rtype = INNType.Type.eString; break;
		case I: rtype = INNType.Type.eInt32; break;
		case F: rtype = INNType.Type.eFloat32; break;
		case B: rtype = INNType.Type.eBoolean; break;
		case TYPE: rtype = INNType.Type.eType; break;
		case SHAPE: rtype = INNType.Type.eShape; break;
		case TENSOR: rtype = INNType.Type.eTensor; break;
		case LIST: rtype = INNType.Type.eList; break;
		case FUNC: rtype = INNType.Type.eUnspecified; break;
		case PLACEHOLDER: rtype = INNType.Type.eTensor; break;
		case VALUE_NOT_SET: rtype = INNType.Type.eUnspecified; break;
		default: rtype = null; break;
		};
		return rtype;
	}
	
	/**
	 * Unlisted data types log an error and return null, so callers must cope with a null type.
	 */
	private INNType.Type typeFromDType(DataType type) {
		INNType.Type rtype;
		switch (type) {
		case DT_INVALID: rtype = INNType.Type.eUnspecified; break;
		case DT_FLOAT: rtype = INNType.Type.eFloat32; break;
		case DT_DOUBLE: rtype = INNType.Type.eFloat64; break;
		case DT_INT32: rtype = INNType.Type.eInt32; break;
		case DT_UINT8: rtype = INNType.Type.eInt8; break;
		case DT_INT16: rtype = INNType.Type.eInt16; break;
		case DT_INT8: rtype = INNType.Type.eInt8; break;
		case DT_STRING: rtype = INNType.Type.eString; break;
		case DT_INT64: rtype = INNType.Type.eInt64; break;
		case DT_BOOL: rtype = INNType.Type.eBoolean; break;
		case DT_HALF: rtype = INNType.Type.eFloat16; break;
		case DT_RESOURCE: rtype = INNType.Type.eUnspecified; break;
		default:
			printError("%s not supported\n", type.toString());
			rtype = null;
			break;
		};
		return rtype;
	}
	
	/**
	 * The magnitude of the code is the bit width and its sign picks signed or unsigned: -16 gives
	 * eInt16, 0x10 gives eUint16; unknown codes log and return null.
	 */
	private INNType.Type typeFromVType(int type) {
		INNType.Type rtype;
		switch (type) {
		case 0x8: rtype = INNType.Type.eUint8; break;
		case 0x10: rtype = INNType.Type.eUint16; break;
		case 0x20: rtype = INNType.Type.eUint32; break;
		case -32: rtype = INNType.Type.eInt32; break;
		case -16: rtype = INNType.Type.eInt16; break;
		case -8: rtype = INNType.Type.eInt8; break;
		default:
			printError("%x not supported\n", type);
			rtype = null;
			break;
		};
		return rtype;
	}
	
	/**
	 * Drops the output suffix after the last colon, so "conv1:0" finds node "conv1"; returns the
	 * first node with that name, or null when none matches.
	 */
	private NodeDef getInput(String name) {
		Iterator<NodeDef> it = fGraph.getNodeList().iterator();
		int pos = name.lastIndexOf(":");
		if (pos >= 0) name = name.substring(0, pos);
		while (it.hasNext()) {
			NodeDef nd = it.next();
			if (nd.getName().equals(name)) return nd;
		}
		return null;
	}

	/**
	 * Scans from the last slot to the first, so a later argument with the same name wins; null
	 * slots are skipped.
	 */
	private INNASTArgumentExpression getArgument(INNASTArgumentExpression[] args, String name) {
		int k = args.length - 1;
		while (k >= 0) {
			INNASTArgumentExpression arg = args[k];
			if (arg != null) {
				if (arg.getName().equals(name)) return arg;
			}
			k--;
		}
		return null;
	}

	@Override
	public void cancel() {
		//do nothing
	}

	@Override
	public boolean encounteredError() {
		return false;
	}

	/**
	 * Only function definitions are processed, other declarations give 1; a format exception is
	 * printed and turns into 2.
	 */
	@Override
	public int visit(INNASTDeclaration declaration) {
		int rc = 1;
		if (declaration instanceof INNASTFunctionDefinition) {
			try {
				rc = visitFunctionDefinition((INNASTFunctionDefinition)declaration);
			} catch (NNDOMFormatException e) {
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s\n", e.getMessage());
				rc = 2;
			}
		}
		return rc;
	}

	@Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition functionDefinition) throws NNDOMFormatException {
		int rc = 3;
		if (!functionDefinition.getDeclarator().getName().equals("main")) return 1;
		INNASTCompoundStatement compoundStatement = (INNASTCompoundStatement)functionDefinition.getBody();
		INNASTStatement[] statements = compoundStatement.getStatements();
		int len = statements.length;
		int ib = -1;
		int ie = -1;
		int eidx = 0;
		debug("\n---------------------\n");
		for (int i = 0; i < len; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall)statements[i];
				String name = fc.getName();
				debug("freeze: %s: %s\n", name, fc.getId());
				// ExpandDims, Enter and Merge are frozen without checking the result, so a failed
				// freeze of these does not abort.
				if (name.equals("ExpandDims")) {
					fc.freeze(true);
				} else if (name.equals("Enter")) {
					fc.freeze(true);
				} else if (name.equals("Merge")) {
					fc.freeze(true);
					INNASTArgumentExpression a0 = fc.getArgument("input");
					INNASTArgumentExpression a1 = fc.getArgument("alternative");
					// When the Merge "input" argument has no reference, the two arguments swap so
					// the connected branch sits in "input"; both arguments are assumed present.
					if (a0.getReference() == null) {
						fc.setArgument("input", a1);
						fc.setArgument("alternative", a0);
					}
				} else if (!fc.freeze(true)) {
					rc = 2;
					return rc;
				}
			}
		}
		// fuse training layer
		searchAndFuseTrainingLayer(functionDefinition);
		// fuse complex layers
		searchAndFuseComplexLayer(functionDefinition);
		// Read again because fusion may have changed the statement list.
		statements = compoundStatement.getStatements();
		len = compoundStatement.getStatements().length;
		for (int i = 0; i < len; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall)statements[i];
				// Calls named "#" take no part in input or output detection; the clean-up loop
				// below removes them.
				if (fc.getName().equals("#")) continue;
				if (fNoNamedInput) {
					// The ib < 0 test keeps later model-input matches from being processed.
					boolean isInput = ib < 0 && isModelInputNode(fc);
					if (isInput) {
						processInputNode(fc);
						ib = i;
					}
				} else {
					if(isInputNode(fc)) {
						processInputNode(fc);
						if (ib < 0) ib = i;
					}
				}
				// Each output moves ie to its index and adds one to eidx.
				if (isOutputNode(fc)) {
					processOutputNode(fc);
					ie = i;
					eidx++;
				}
			}
		}
		// With no output found, the last call not named "#" becomes the only output.
		if (ie == -1) {
			// take the last statement as output node
			int idx = len - 1;
			while (idx >= 0) {
				if (statements[idx] instanceof INNASTFunctionCall) {
					INNASTFunctionCall fc = (INNASTFunctionCall)statements[idx];
					if (fc.getName().equals("#")) {
						idx--;
						continue;
					}
					processOutputNode(fc);
					ie = idx;
					eidx = 1;
					break;
				}
				idx--;
			}
		}
		// delete all nodes after output nodes
		len = compoundStatement.getStatements().length;
		// The cut point is the last output index plus the output count, plus one when an input was
		// found: ie 7, eidx 2 and ib 0 give 10, so statements above index 10 are removed.
		ie = (ie >= 0 ? ie + eidx : ie);
		ie = (ib >= 0 ? ie+1 : ie);
		// Removing from the end keeps the lower indices valid while the loop runs.
		for (int i = len-1; i > ie; i--) {
			compoundStatement.removeStatement(i);
		}
		// clean up
		for (int i = ie; i >= 0; i--) {
			INNASTStatement ast = compoundStatement.getStatement(i);
			if (ast instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall)ast;
				if (fc.getName().equals("#")) {
					compoundStatement.removeStatement(i);
					removeStatement(fc);
				}
			}
		}
		dumpStatementInfo(functionDefinition);
		return rc;
	}

	/**
	 * Works on the statement list taken before any fusion, dispatching Switch, Merge and Select
	 * calls.
	 */
	private void searchAndFuseTrainingLayer(INNASTFunctionDefinition functionDefinition) {
		INNASTCompoundStatement compoundStatement = (INNASTCompoundStatement)functionDefinition.getBody();
		INNASTStatement[] statements = compoundStatement.getStatements();
		int len = statements.length;
		for (int i = 0; i < len; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall)statements[i];
				String name = fc.getName();
				if (name.equals("Switch")) {
					fuseSwitchNode(fc);
				} else if (name.equals("Merge")) {
					fuseMergeNode(fc);
				} else if (name.equals("Select")) {
					fuseSelectNode(fc);
				}
			}
		}
	}

	/**
	 * Marks predecessors recursively, but only those feeding at most one node, so a shared
	 * producer stays; the node itself is always marked. Predecessors are cast to function calls.
	 */
	private void markRemovedTrainingDependencies(INNASTFunctionCall node) {
		HashSet<INNASTStatement> ps = node.getPredecessors();
		if (ps.isEmpty()) {
			markRemoved(node);
			return;
		}
		Iterator<INNASTStatement> it = ps.iterator();
		while (it.hasNext()) {
			INNASTFunctionCall child = (INNASTFunctionCall)it.next();
			if (child.getSuccessors().size() <= 1) {
				markRemovedTrainingDependencies(child);
			}
		}
		markRemoved(node);
	}

	/**
	 * A Switch goes when it has no successors or when a node in fTrainingLayer lists it as an
	 * input, compared by NodeDef identity through getInput.
	 */
	private void fuseSwitchNode(INNASTFunctionCall fc) {
		NodeDef node = (NodeDef)fc.getData();
		boolean found = false;
		Iterator<NodeDef> it = fTrainingLayer.iterator();
		while (it.hasNext()) {
			NodeDef nd = it.next();
			Iterator<String> it2 = nd.getInputList().iterator();
			while (it2.hasNext()) {
				String name = it2.next();
				if (node == getInput(name)) {
					found = true;
					break;
				}
			}
			if (found) break;
		}
		if (fc.getSuccessors().isEmpty() || found) {
			markRemovedTrainingDependencies(fc);
		}
	}

	/**
	 * A Merge with at most one predecessor collapses into it; pp is null when there is none.
	 */
	private void fuseMergeNode(INNASTFunctionCall fc) {
		HashSet<INNASTStatement> ps = fc.getPredecessors();
		if (ps.size() <= 1) {
			INNASTFunctionCall pp = (ps.isEmpty() ? null : (INNASTFunctionCall)ps.iterator().next());
			removeStatement(pp, fc);
		}
	}

	/**
	 * Acts only when the condition traces back to train_mode: the condition and input1 chains are
	 * marked, and input2's producer is passed to removeStatement with the node when input2 has a
	 * reference.
	 */
	private void fuseSelectNode(INNASTFunctionCall node) {
		INNASTArgumentExpression ag = node.getArgument("condition");
		if (isFromTrainingLayer(ag)) {
			INNASTArgumentExpression ag1 = node.getArgument("input1");
			markRemovedTrainingDependencies(node, ag);
			markRemovedTrainingDependencies(node, ag1);
			INNASTArgumentExpression ag2 = node.getArgument("input2");
			if (ag2.getReference() != null) {
				INNASTFunctionCall p1 = (INNASTFunctionCall)ag2.getReference().getParent();
				removeStatement(p1, node);
			}
		}
	}

	/**
	 * Follows only the first non-null argument of each producer upward; true once an argument
	 * named "train_mode" is reached, false at an argument with no reference or a producer without
	 * arguments.
	 */
	private boolean isFromTrainingLayer(INNASTArgumentExpression ag) {
		if (ag.getName().equals("train_mode")) return true;
		if (ag.getReference() == null) return false;
		INNASTFunctionCall fc = (INNASTFunctionCall)ag.getReference().getParent();
		INNASTArgumentExpression[] args = fc.getArguments();
		for (INNASTArgumentExpression a : args) {
			if (a != null) {
				return isFromTrainingLayer(a);
			}
		}
		return false;
	}

	/**
	 * A producer with at most one successor is walked through each referenced argument, and each
	 * recursive call marks its own node, so the producer is marked either way; a producer shared
	 * by other nodes is kept. ag must have a reference.
	 */
	private void markRemovedTrainingDependencies(INNASTFunctionCall node, INNASTArgumentExpression ag) {
		INNASTFunctionCall child = (INNASTFunctionCall)ag.getReference().getParent();
		boolean noOtherSources = true;
		if (child != null && child.getSuccessors().size() <= 1) {
			INNASTArgumentExpression[] args = child.getArguments();
			for (INNASTArgumentExpression a : args) {
				if (a != null && a.getReference() != null) {
					markRemovedTrainingDependencies(child, a);
					noOtherSources = false;
				}
			}
			if (noOtherSources) {
				markRemoved(child);
			}
			markRemoved(node);
		} else {
			markRemoved(node);
		}
	}

	/**
	 * Every call is classified and dispatched; calls matching no composite prefix go to
	 * processNormalNode.
	 */
	private void searchAndFuseComplexLayer(INNASTFunctionDefinition functionDefinition) {
		INNASTCompoundStatement compoundStatement = (INNASTCompoundStatement)functionDefinition.getBody();
		INNASTStatement[] statements = compoundStatement.getStatements();
		int len = statements.length;
		for (int i = 0; i < len; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall)statements[i];
				String type = getNodeType(fc);
				if (type.startsWith("RNN_STATE")) {
					processStateNode(fc);
				} else if (type.startsWith("LSTM")) {
					processLSTMNode(type, fc);
				} else if (type.startsWith("DS2_LSTM")) {
					processDS2LSTMNode(type, fc);
				} else if (type.startsWith("DS2_LOOKAHEAD")) {
					processDS2LookaheadNode(type, fc);
				} else if (type.startsWith("DS2_BATCHNORM")) {
					processDS2BNNode(type, fc);
				} else if (type.startsWith("SBLSTM")) {
					processSBLSTMNode(type, fc);
				} else if (type.startsWith("DENSE")) {
					processDS2DenseNode(type, fc);
				} else {
					processNormalNode(fc);
				}
			}
		}
	}

	/**
	 * Tests id substrings in a fixed priority order, e.g. "x:rnn/cell/add" gives "LSTM:rnn/cell/".
	 * Transpose takes its type from the first successor of a known kind, Concat takes the type of
	 * a following Transpose, and other nodes are dense only when their layer matches a
	 * fCompositeLayer key; otherwise the type is "normal".
	 */
	private String getNodeType(INNASTFunctionCall fc) {
		String type = "normal";
		String id = fc.getId();
		String op = fc.getName();
		if (id.contains("LSTMCell")) {
			type = "RNN_STATE";
		} else if (id.contains(":LSTM/lstm")) {
			type = new StringBuilder("DS2_LSTM:").append(getLayerId(id, 2)).toString();
		} else if (id.contains(":LSTM/frame")) {
			type = new StringBuilder("DS2_LOOKAHEAD:").append(getLayerId(id, 2)).toString();
		} else if (id.contains(":LSTM/batch_normalization")) {
			type = new StringBuilder("DS2_BATCHNORM:").append(getLayerId(id, 2)).toString();
		} else if (id.contains(":rnn/") || id.contains("/rnn/")) {
			type = new StringBuilder("LSTM:").append(getLayerId(id)).append("/").toString();
		} else if (id.contains("/stack_bidirectional_rnn/")) {
			type = new StringBuilder("SBLSTM:").append(getLayerId(id, 1)).append("/").toString();
		} else if (id.contains("/Tensordot/")) {
			// for dense layer
			type = new StringBuilder("DENSE:").append(getLayerId(id, 1)).append("/").toString();
		} else if (op.contains("Transpose")) {
			// Transposed output tensor. Determine how it will be used.
			Iterator<INNASTStatement> it = fc.getSuccessors().iterator();
			while (it.hasNext()) {
				INNASTFunctionCall nd = (INNASTFunctionCall)it.next();

				id = nd.getId();
				if (id.contains(":rnn/") || id.contains("/rnn/")) {
					// for rnn layer
					type = new StringBuilder("LSTM:").append(getLayerId(id)).append("/").toString();
					break;
				} else if (id.contains(":LSTM/lstm")) {
					type = new StringBuilder("DS2_LSTM:").append(getLayerId(id, 2)).toString();
					break;
				} else if (id.contains(":LSTM/frame")) {
					type = new StringBuilder("DS2_LOOKAHEAD:").append(getLayerId(id, 2)).toString();
					break;
				} else if (id.contains(":LSTM/batch_normalization")) {
					type = new StringBuilder("DS2_BATCHNORM:").append(getLayerId(id, 2)).toString();
					break;
				}
			}
		} else if (op.startsWith("Concat")) {
			// take the type of the Transpose node that follows the concatenation
			Iterator<INNASTStatement> it = fc.getSuccessors().iterator();
			while (it.hasNext()) {
				INNASTFunctionCall nd = (INNASTFunctionCall)it.next();
				id = nd.getId();
				if (id.contains("Transpose")) {
					// Recurses on the Transpose so the concatenation shares its classification.
					type = getNodeType(nd);
					break;
				}
			}
		} else {
			// dense layer only if it belongs to a known composite layer
			String dense = new StringBuilder("DENSE:").append(getLayerId(id)).append("/").toString();
			Iterator<String> it = fCompositeLayer.keySet().iterator();
			while (it.hasNext()) {
				String sid = it.next();
				if (dense.contains(sid)) {
					type = sid;
					break;
				}
			}
		}
		return type;
	}

	/**
	 * Returns the text between the first ':' and the last '/', e.g. "g:a/b/c" gives "a/b"; it is
	 * empty when there is no colon or no '/' after the character following it.
	 */
	private String getLayerId(String id) {
		String s = "";
		int pos1 = id.indexOf(':');
		if (pos1 >= 0) {
			int pos2 = id.lastIndexOf('/');
			if (pos2 > pos1+1) {
				s = id.substring(pos1+1, pos2);
			}
		}
		return s;
	}

}
