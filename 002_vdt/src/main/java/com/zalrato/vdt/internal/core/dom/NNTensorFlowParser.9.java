/*
 * Wraps the function calls built from a TensorFlow graph with Input and Output instructions. One
 * Input call is created lazily and shared. Each layer attached to it adds a 4-D float16 output
 * argument to it, becomes its successor, and has its input argument redirected to that output.
 * Shape and inline values are then applied from raw byte arrays keyed by input name. Nodes whose
 * NodeDef name is in fOutputIDs get an Output call that references their "output" argument. The
 * Input and Output declarators are added to the translation unit once and reused afterwards.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Map;

import org.tensorflow.framework.NodeDef;

public class NNTensorFlowParser extends NNModelParser implements INNModelParser {
	// raw model input values, keyed by input name (an empty key matches any input)
	private Map<String, byte[]> fInputValue;
	/**
	 * Shared Input call; it stays null until getModelInputLayer first runs, and every later
	 * attached layer reuses it.
	 */
	private INNASTFunctionCall fInput = null;

	//add INPUT instruction before origin inputLayer and arg pointer to original inputLayer arg variable
	private void processInputNode(INNASTFunctionCall node) {
		INNASTFunctionCall inputNode = getModelInputLayer();
		// Only a freshly created Input call has no parent, so it is added once, to the compound
		// statement holding the first attached layer.
		if (inputNode.getParent() == null) {
			INNASTCompoundStatement root = (INNASTCompoundStatement) node.getParent();
			root.addStatement(null, inputNode);
		}


		INNASTArgumentExpression[] oldArgs = inputNode.getArguments();
		INNASTArgumentExpression[] newArgs = new INNASTArgumentExpression[oldArgs.length + 1];
		for(int i = 0; i < oldArgs.length; i++) 
			newArgs[i] = oldArgs[i];
		// With no existing arguments the name is "output"; with one existing argument
		// newArgs.length is 2, giving "output2", then "output3", and so on.
		String outputName = "output" + (oldArgs.length > 0 ? newArgs.length : "");
		INNASTArgumentExpression newOutput = new NNASTArgumentExpression(outputName, new NNArrayType(INNType.Type.eFloat16, 4), null, 2);
		newArgs[newArgs.length - 1] = (INNASTArgumentExpression) newOutput;
		inputNode.setArguments(newArgs);
		node.setFlag(2);
		node.getPredecessors().add(inputNode);
		inputNode.getSuccessors().add(node);

		// If the layer has a marked input, the new output takes a copy of that tensor and the same
		// data, and the layer's argument now references it.
		INNASTArgumentExpression inputHolder = findInputHolder(node);
		if (inputHolder != null) {
			NNTensor tensor = (NNTensor) inputHolder.getValue();
			newOutput.setValue(new NNTensor(tensor));
			inputHolder.setReference(newOutput);
			newOutput.setData(inputHolder.getData());
		}

		processInputShape(inputNode, outputName);
		processInputValue(inputNode, outputName);
		// Freezing comes last, after the arguments, shape and inline value have been applied.
		inputNode.freeze(false);
	}

	/**
	 * Converts the matching raw bytes in native byte order according to the tensor's format and
	 * stores the result as the tensor's inline value. A key matches when it is empty or equals the
	 * argument's data string.
	 */
	protected void processInputValue(INNASTFunctionCall node, String outputName) {
		NNTensor tensor = (NNTensor) node.getArgumentValue(outputName);
		String i = (String) node.getArgument(outputName).getData();
		String format = tensor.getFormat();
		int shape[] = tensor.getExtend();
		int size = 1;

		// The tensor, format and extent are read above this check, so the argument must exist even
		// when no values were supplied.
		if (fInputValue == null || fInputValue.isEmpty()) return;
		for(String k : fInputValue.keySet()) {
			if (k.isEmpty() || k.equals(i)) {
				byte[] v = fInputValue.get(k);
				if (v == null || v.length < 1) continue;

				for(int j = 0; j < shape.length; j++) {
					size *= shape[j];
				}

				Object value = v;
				// Integer, short, float and double formats become boxed arrays. 8-bit and float16
				// data stay as the original byte array.
				if (format.equals("int32") || format.equals("uint32") || format.equals("int")) {
					value = byteArraytoIntArray(v);
				} else if (format.equals("int16") || format.equals("uint16")) {
					value = byteArraytoShortArray(v);
				} else if (format.equals("float32") ) {
					value = byteArraytoFloatArray(v);
				} else if (format.equals("float64")) {
					value = byteArraytoDoubleArray(v);
				} else if (format.equals("int8") || format.equals("uint8") || format.equals("float16")){
					// raw bytes are kept as they are
				} else {
					printError("unsupported input data type %s\n", format);
				}

				// Counts elements for the size check. Raw bytes count one each, except float16,
				// where 8 bytes give 4. Boxed arrays use their length, so 16 bytes read as float32
				// give 4. With extent [1,2,2,1] the expected size is 4.
				int s = v.length;
				if (format.equals("float16")) {
					s /= 2;
				}
				// Integer[], Short[], Float[] and Double[] are all Number[], so any converted
				// array replaces the byte count here.
				if (value instanceof Number[]) {
					s = ((Number[]) value).length;
				}
				if (s != size) {
					printError("invalid input value\n");
				}

				try {
					tensor.setInlineValue(value);
					tensor.setFlag(1);
				} catch (IllegalClassFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * asIntBuffer keeps only whole four-byte groups, so 10 bytes yield 2 ints; the short, float
	 * and double helpers drop leftovers the same way.
	 */
	private Object byteArraytoIntArray(final byte[] bytes) {
		final IntBuffer intBuf =
				ByteBuffer.wrap(bytes).order( ByteOrder.nativeOrder() ).asIntBuffer();
		int size = intBuf.limit();
		Integer[] ints = new Integer[size];
		for(int i = 0; i < size; i++) {
			ints[i] = intBuf.get(i);
		}
		return ints;
	}

	private Object byteArraytoShortArray(final byte[] bytes) {
		final ShortBuffer shortBuf =
				ByteBuffer.wrap(bytes).order( ByteOrder.nativeOrder() ).asShortBuffer();
		int size = shortBuf.limit();
		Short[] shorts = new Short[size];
		for(int i = 0; i < size; i++) {
			shorts[i] = shortBuf.get(i);
		}
		return shorts;
	}

	private Object byteArraytoFloatArray(final byte[] bytes) {
		final FloatBuffer floatBuf =
				ByteBuffer.wrap(bytes).order( ByteOrder.nativeOrder() ).asFloatBuffer();
		int size = floatBuf.limit();
		Float[] floats = new Float[size];
		for(int i = 0; i < size; i++) {
			floats[i] = floatBuf.get(i);
		}
		return floats;
	}

	private Object byteArraytoDoubleArray(final byte[] bytes) {
		final DoubleBuffer doubleBuf =
				ByteBuffer.wrap(bytes).order( ByteOrder.nativeOrder() ).asDoubleBuffer();
		int size = doubleBuf.limit();
		Double[] doubles = new Double[size];
		for(int i = 0; i < size; i++) {
			doubles[i] = doubleBuf.get(i);
		}
		return doubles;
	}


	//create the shared INPUT instruction on first use
	private INNASTFunctionCall getModelInputLayer() {
		if (fInput == null) {
			fInput = NNASTInput((NodeDef)null);
		}
		return fInput;
	}

	//find model input holder, if there multiple necessary inputs, use the first one
	private INNASTArgumentExpression findInputHolder(INNASTFunctionCall call) {
		// An argument qualifies only when its direction has bit 0x1 set and its value is an
		// NNTensor with flag bit 2. The first qualifying index is returned; a warning is printed
		// when more than one qualifies.
		INNASTArgumentExpression args[] = call.getArguments();
		int inputCnt = 0;
		int index = -1;
		for (int i = 0; i < args.length; i++) {
			if (args[i] == null || (args[i].getDirection() & 0x1) == 0) {
				continue;
			}
			if (!(args[i].getValue() instanceof NNTensor)) {
				continue;
			}
			NNTensor a = (NNTensor)args[i].getValue();
			if ((a.getFlag() & 2) != 0) {
				if (index < 0) {
					index = i;
				}
				inputCnt++;
			}
		}
		if (inputCnt > 1) {
			printWarning("The first layer %s requires more than one input.", call.getId());
		}
		return index >= 0 ? args[index] : null;
	}

	/**
	 * Input starts with no arguments; processInputNode appends one per attached layer.
	 */
	private INNASTFunctionCall NNASTInput(NodeDef node) {
		INNASTFunctionDeclarator declarator = NNASTInputDeclarator();
		INNASTArgumentExpression[] args = {};
		return genericFunctionCall(node, declarator, args);
	}

	// Input declares one output parameter "output" of 4-D float16 type
	private INNASTFunctionDeclarator NNASTInputDeclarator() {
		// Reuses an existing declarator, so the translation unit holds a single Input declaration.
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Input"); 
		if (declarator != null) {
			return declarator;
		}
		INNASTParameterExpression[] params = {new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), 2)};
		declarator = new NNASTFunctionDeclarator("Input", params);
		INNASTSimpleDeclaration declaration = new NNASTSimpleDeclaration();
		declaration.addDeclarator(declarator);
		fTu.addDeclaration(declaration);
		return declarator;
	}

	/**
	 * Calls without a NodeDef, such as the generated Input and Output, are never treated as model
	 * outputs.
	 */
	private boolean isOutputNode(INNASTFunctionCall node) {
		if (node.getData() == null) {
			return false;
		}
		for (String i : fOutputIDs) {
			if (i.equals(((NodeDef) node.getData()).getName())) {
				return true;
			}
		}
		return false;
	}

	private void processOutputNode(INNASTFunctionCall node) {
		node.setFlag(1);

		// The Output call is placed relative to node in the node's own compound statement. Its
		// input references the node's argument named "output", which the node must have.
		INNASTFunctionCall output = NNASTOutput(null);
		INNASTCompoundStatement root = (INNASTCompoundStatement) node.getParent();
		root.addStatement(node, output);
		output.getArgument("input").setReference(node.getArgument("output"));
		node.getSuccessors().add(output);
		output.getPredecessors().add(node);
		output.freeze(false);
	}

	private INNASTFunctionCall NNASTOutput(NodeDef node) {
		INNASTFunctionDeclarator declarator = NNASTOutputDeclarator();

		NNTensor value = tensor("float16");
		INNASTArgumentExpression[] args = {new NNASTArgumentExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), value, 1)};
		return genericFunctionCall(node, declarator, args);
	}

	// Output declares one input parameter "input" of 4-D float16 type
	private INNASTFunctionDeclarator NNASTOutputDeclarator() {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Output");
		if (declarator != null) {
			return declarator;
		}
		INNASTParameterExpression[] params = {new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), 1)};
		declarator = new NNASTFunctionDeclarator("Output", params);
		INNASTSimpleDeclaration declaration = new NNASTSimpleDeclaration();
		declaration.addDeclarator(declarator);
		fTu.addDeclaration(declaration);
		return declarator;
	}

	/**
	 * The call is named by the declarator when one is given, otherwise by the NodeDef op, so at
	 * least one of the two must be non-null. Calls without a NodeDef are frozen with false right
	 * away.
	 */
	private INNASTFunctionCall genericFunctionCall(NodeDef node, INNASTFunctionDeclarator declarator, INNASTArgumentExpression[] args) {
		INNASTFunctionCall call = new NNASTTensorFlowFunctionCall();
		if(declarator != null) {
			call.setDeclarator(declarator);
		}else {
			call.setName(node.getOp());
		}
		call.setArguments(args);
		call.setData(node);
		if (node == null) {
			call.freeze(false);
		}
		return call;
	}

	@Override
	public int leave(INNASTTranslationUnit node) {
		return 3;
	}



	@Override
	public int leave(INNASTDeclaration node) {
		// Function definitions return the same code as the translation unit; every other kind of
		// declaration returns 1.
		if(node instanceof INNASTFunctionDefinition) {
			return 3;
		}
		return 1;
	}

}
