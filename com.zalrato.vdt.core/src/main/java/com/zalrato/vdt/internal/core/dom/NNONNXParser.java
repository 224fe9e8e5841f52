/*
 * Converts an ONNX model file into the NN abstract syntax tree: parse reads the ModelProto, walks
 * the graph's node list once through a shared iterator, and turns each node into a function call
 * whose arguments come from graph inputs, initializers, node outputs and attributes. The calls go
 * into one compound statement of a function named main. The translation unit is then visited by
 * this parser itself, where visitFunctionDefinition freezes the calls, fuses recurrent and dense
 * node groups into composite calls, attaches input and output layers and prunes statements renamed
 * "#". An optional normalizer visit follows. Graph, iterator, composite-layer map, input layer and
 * stub call live in fields, so parse must run before any visitor method.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.google.protobuf.ListValue;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTDeclarationListOwner;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNArrayType;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.INNType.Type;
import com.zalrato.vdt.core.dom.NNDOMFormatException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import onnx.Onnx;
import onnx.Onnx.AttributeProto;
import onnx.Onnx.NodeProto;
import onnx.Onnx.TensorProto;
import onnx.Onnx.TensorProto.DataType;
import onnx.Onnx.TensorShapeProto;
import onnx.Onnx.TypeProto;
import onnx.Onnx.ValueInfoProto;

/**
 * Acts both as the ONNX reader and as the visitor over the tree it builds; helpers such as
 * getFunctionDeclarator, debug, printWarning, printError and the fields fModelFile, fTu and
 * fOutputIDs come from NNModelParser.
 */
public class NNONNXParser extends NNModelParser implements INNModelParser {
	
	/**
	 * Prefixes returned by getNodeType; searchAndFuseComplexLayer tests them with startsWith to
	 * pick the fusion routine for each statement.
	 */
	private static final String NT_STATE = "RNN_STATE";
	private static final String NT_LSTM = "LSTM";
	private static final String NT_SBLSTM = "SBLSTM";
	private static final String NT_DENSE = "DENSE";
	private static final String NT_BATCHNORM = "BATCHNORM";
	/**
	 * When false, the LSTM fusion keeps the leading transpose and rewrites it to swap the first
	 * two axes; when true, that transpose is dropped and the LSTM reads its input directly.
	 */
	private boolean fTimeMajorInput = false;
	/**
	 * Set by parse; getInput, getOutput and getInputConst scan its lists linearly on every lookup.
	 */
	private Onnx.GraphProto fGraph = null;
	/**
	 * Shared cursor over the graph nodes; statement() advances it, so each node is consumed once
	 * no matter how many compound statements or definitions are built.
	 */
	private Iterator<NodeProto> fVerticesIterator = null;
	/**
	 * True when no input name was given; then only the first statement accepted by
	 * isModelInputNode is wired to the input layer, instead of matching configured names.
	 */
	private boolean fNoNamedInput;
	private boolean NHWC = true;
	/**
	 * Single shared placeholder returned by builders for nodes that must be skipped; statement()
	 * and functionCall compare against it by identity, so it must never be replaced once created.
	 */
	private INNASTFunctionCall fStubCall;
	/**
	 * Maps a layer scope key to the fused call being assembled; an entry is added when the first
	 * node of a group is seen and removed when its exit or bias node completes it. SBLSTM fusion
	 * also stores the shared transpose node under a key ending in "/mytrans//".
	 */
	private HashMap<String, INNASTFunctionCall> fCompositeLayer;
	/**
	 * Read by isInputNode, whose keys are matched against node names.
	 */
	private HashMap<String, int[]> fInputShape;
	/**
	 * Input layer created on first use and shared by every input node; each processInputNode call
	 * adds one more output argument to it.
	 */
	private INNASTFunctionCall fInput;
	/**
	 * Second visitor, run over the finished tree only when fNormalize is set.
	 */
	private NNONNXAPINormalizer fAPINormalizer  = null;
	private boolean fNormalize;

	/**
	 * Builds the normalizer up front with the same input shapes and time-major setting, so parse
	 * only needs to decide whether to run it.
	 */
	public NNONNXParser (VDTInfoMonitor monitor, File file, Map<String, int[]> inputShape, 
			String timeMajor, String[] outputNames, boolean normalize) {
		super(monitor, file, inputShape, timeMajor, outputNames);
		fAPINormalizer  = new NNONNXAPINormalizer(monitor, inputShape, timeMajor);
		// && binds tighter than ||, so the flag is set for an empty map or a map whose single key
		// is empty; e.g. {"": [1,224,224,3]} gives true and {"data": [...]} gives false.
		if (inputShape.size() == 1 && inputShape.keySet().iterator().next().isEmpty() || inputShape.size() == 0) {
			fNoNamedInput = true;
		} else {
			fNoNamedInput = false;
		}
		fNormalize = normalize;
		fInputShape = new HashMap<>(inputShape);
	}

	/**
	 * Returns null when there is no model file, the file cannot be read or parsed, or either
	 * visitor pass returns false; otherwise the unit holds the graph and the rewritten statements.
	 */
	@Override
	public INNASTTranslationUnit parse() {
		if (fModelFile == null)
			return null;
		try {
			// Only the graph is kept from the model; its node list drives statement building and
			// its inputs, outputs and initializers feed argument lookup.
			try (FileInputStream in = new FileInputStream(fModelFile)) {
				fGraph = Onnx.ModelProto.parseFrom(in).getGraph();
			}
			fVerticesIterator = fGraph.getNodeList().iterator();
			// The composite map is recreated per parse so layer keys from an earlier model cannot
			// match this one.
			fCompositeLayer = new HashMap<> ();
		} catch (IOException e) {
			return null;
		}
		INNASTTranslationUnit tu = new NNASTTranslationUnit();
		// The graph is attached to the unit as its data so later passes can reach the raw model.
		tu.setData(fGraph);
		fTu = tu;
		// The tree is fully built before the visitor runs, because visitFunctionDefinition works
		// on the complete statement list and rewires statements across it.
		declarationList(tu);
		// parse onnx model to AST
		if (!tu.accept(this))
			return null;
		// normalize AST model
		if (fNormalize)
			if (!tu.accept(fAPINormalizer))
				return null;
		return tu;
	}

	/**
	 * Each pass builds one function definition from the nodes still left in the shared iterator;
	 * the loop ends when delcaration returns null, which happens once a pass finds no statements.
	 */
	private void declarationList(INNASTDeclarationListOwner tu) {
		INNASTDeclaration declaration;
		while (true) {
			declaration = delcaration();
			if (declaration == null)
				break;
			tu.addDeclaration(declaration);
		}
	}

	private INNASTDeclaration delcaration() {
		return functionDefinition();
	}

	/**
	 * Returns null when no statements remain, which is the stop signal for declarationList; a new
	 * declarator named main is attached only when the base lookup for main returns null.
	 */
	private INNASTFunctionDefinition functionDefinition() {
		INNASTFunctionDefinition function = new NNASTFunctionDefinition();
		INNASTCompoundStatement compound = compoundStatement();
		if (compound == null)
			return null;
		if (getFunctionDeclarator("main") == null)
			function.setDeclarator(new NNASTFunctionDeclarator("main", null));
		function.setBody(compound);
		return function;
	}

	/**
	 * A null from statement() ends the list; an empty list yields null so no function definition
	 * is produced for it.
	 */
	private INNASTCompoundStatement compoundStatement() {
		INNASTCompoundStatement compound = null;
		INNASTStatement statement;
		compound = new NNASTCompoundStatement();
		while (true) {
			statement = statement();
			if (statement == null)
				break;
			if (statement instanceof INNASTFunctionCall)
				((INNASTFunctionCall) statement).getDeclarator().setData(fGraph);
			compound.addStatement(statement);
			// Debug only: logs the first earlier statement the new one depends on, giving an edge
			// of the dependency graph.
			if (DEBUG) {
				INNASTStatement[] pre = compound.getStatements();
				for (int i = 0; i < pre.length; i++) {
					if (pre[i].isDependent(statement)) {
						debug("%s -> %s\n", ((INNASTFunctionCall)pre[i]).getName(), ((INNASTFunctionCall)statement).getName());
						break;
					}
				}
			}
		}
		if (compound.getStatements().length == 0)
			return null;
		return compound;
	}

	/**
	 * Skips nodes typed Const or Placeholder and nodes whose builder answered with the stub call;
	 * returns null once the iterator is exhausted.
	 */
	private INNASTStatement statement() {
		INNASTFunctionCall function = null;
		NodeProto node;
		String type;
		while (fVerticesIterator.hasNext()) {
			node = fVerticesIterator.next();
			type = node.getOpType();
			if (type == null || type.equals("Const") || type.equals("Placeholder"))
				continue;
			// parse node to a function call
			function = functionCall(node);
			// Identity comparison with the stub is what makes skipped nodes disappear; any other
			// result, including a real call, ends the search.
			if (function != getStubCall())
				break;
		}
		return function != getStubCall() ? function : null;
	}

	/**
	 * Lazily creates the one stub instance; every builder that wants a node skipped must return
	 * this same object.
	 */
	private INNASTFunctionCall getStubCall() {
		if (fStubCall != null)
			return fStubCall;
		fStubCall = new NNASTTensorFlowFunctionCall();
		return fStubCall;
	}

	// parse onnx model NodeProto elements
	// output NN AST model 
	private INNASTFunctionCall functionCall(NodeProto node) {
		// Dispatch is by exact, case-sensitive op type, and several op types share one builder
		// (Sub and Subtract, AveragePool and AvgPool, Concat and ConcatV2). Any unlisted op type
		// falls to NNASTUser, which makes a generic call looked up as "*" plus the op type.
		INNASTFunctionCall function = null;
		String opName = node.getOpType();
		if (opName.equals("Add")) {
			function = NNASTAdd(node);
		} else if (opName.equals("Sub") || opName.equals("Subtract")) {
			function = NNASTSub(node);
		} else if (opName.equals("Mul")) {
			function = NNASTMul(node);
		} else if (opName.equals("Div")) {
			function = NNASTDiv(node);
		} else if (opName.equals("BiasAdd")) {
			function = NNASTBiasAdd(node);
		} else if (opName.equals("Fill")) {
			function = NNASTFill(node);
		} else if (opName.equals("Flatten")) {
			function = NNASTFlatten(node);
		} else if (opName.equals("GlobalAveragePool")) {
			function = NNASTGlobalAveragePool(node);
		} else if (opName.equals("GlobalMaxPool")) {
			function = NNASTGlobalMaxPool(node);
		} else if (opName.equals("Cast")) {
			function = NNASTCast(node);
		} else if (opName.equals("Concat")) {
			function = NNASTConcat(node);
		} else if (opName.equals("ConcatV2")) {
			function = NNASTConcat(node);
		} else if (opName.equals("Conv")) {
			function = NNASTConv(node);
		} else if (opName.equals("MatMul")) {
			function = NNASTMatMul(node);
		} else if (opName.equals("Gemm")) {
			function = NNASTGemm(node);
		} else if (opName.equals("AveragePool") || opName.equals("AvgPool")) {
			function = NNASTAvgPooling(node);
		} else if (opName.equals("MaxPool")) {
			function = NNASTMaxPooling(node);
		} else if (opName.equals("Relu")) {
			function = NNASTRelu(node);
		} else if (opName.equals("Sigmoid")) {
			function = NNASTSigmod(node);
		} else if (opName.equals("Tanh")) {
			function = NNASTTanh(node);
		} else if (opName.equals("LRN")) {
			function = NNASTLocalResponseNormalization(node);
		} else if (opName.equals("LeakyRelu")) {
			function = NNASTLeakyRelu(node);
		} else if (opName.equals("BatchNormalization")) {
			function = NNASTBatchNormalization(node);
		} else if (opName.equals("Softmax")) {
			function = NNASTSoftmax(node);
		} else if (opName.equals("Reshape")) {
			function = NNASTReshape(node);
		} else if (opName.equals("Squeeze")) {
			function = NNASTSqueeze(node);
		} else if (opName.equals("ExpandDims")) {
			function = NNASTExpandDims(node);
		} else if (opName.equals("Identity")) {
			function = NNASTIdentity(node);
		} else if (opName.equals("DepthwiseConv2dNative")) {
			function = NNASTDepthwiseConv2dNative(node);
		} else if (opName.equals("FakeQuantWithMinMaxArgs")) {
			function = NNASTFakeQuantWithMinMaxArgs(node);
		} else if (opName.equals("Relu6")) {
			function = NNASTRelu6(node);
		} else if (opName.equals("PRelu")) {
			function = NNASTPRelu(node);
		} else if (opName.equals("Rsqrt")) {
			function = NNASTRsqrt(node);
		} else if (opName.equals("Square")) {
			function = NNASTSquare(node);
		} else if (opName.equals("ReduceSum")) {
			function = NNASTReduceSum(node);
		}  else if (opName.equals("Transpose")) {
			function = NNASTTranspose(node);
		} else if (opName.equals("Dropout")) {
			function = NNASTDropout(node);
		} else if (opName.equals("Switch")) {
			function = NNASTSwitch(node);
		} else if (opName.equals("Shape")) {
			function = NNASTShape(node);
		} else if (opName.equals("Slice")) {
			function = NNASTSlice(node);
		} else if (opName.equals("Sum")) {
			function = NNASTSum(node);
		} else if (opName.equals("TensorArray")) {
			function = NNASTTensorArray(node);
		} else if (opName.equals("TensorArrayScatterV3")) {
			function = NNASTTensorArrayScatter(node);
		} else if (opName.equals("Unsqueeze")) {
			function = NNASTUnsqueeze(node);
		} else if (opName.equals("Constant")) {
			function = NNASTConstant(node);
		} else if (opName.equals("Pad")) {
			function = NNASTPad(node);
		} else if (opName.equals("Clip")) {
			function = NNASTClip(node);
		} else if (opName.equals("Split")) {
			function = NNASTSplit(node);
		} else if (opName.equals("ReduceMean")) {
			function = NNASTReduceMean(node);
		} else if (opName.equals("Gather")) {
			function = NNASTGather(node);
		} else {
			function = NNASTUser(node);
		}
		
		// The stub is not logged; a null result is logged as a failure with the op type.
		if (function != null) {
			if (function != getStubCall())
				debug("parse: %s: %s\n", function.getName(), function.getId());
		} else {
			debug("parse(failure): %s\n", opName);
		}
		return function;
	}


	/**
	 * Handled as generic user calls, so the declarator is looked up as "*TensorArrayScatterV3"
	 * with the raw arguments.
	 */
	private INNASTFunctionCall NNASTTensorArrayScatter(NodeProto node) {
		return NNASTUser(node);
	}

	private INNASTFunctionCall NNASTTensorArray(NodeProto node) {
		return NNASTUser(node);
	}

	/**
	 * Like all builders, relies on rawArgument's order: node inputs first, then node outputs, then
	 * attributes; so with one input and one output, arguments[0] is the data and arguments[1] the
	 * output. E.g. Unsqueeze(X)->Y with axes=[0] gives [X, Y, axes].
	 */
	private INNASTFunctionCall NNASTUnsqueeze(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		INNASTArgumentExpression axes, dimension;
		int[] intValue;
		declarator = getFunctionDeclarator("Unsqueeze");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		axes = getArgument(arguments, "axes");
		// The axes attribute arrives as an int[] from argFromAttr's eShape case; it is cloned so
		// the new dimensions argument does not share the attribute's array.
		intValue = ((int[])axes.getValue()).clone();
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		dimension = new NNASTArgumentExpression("dimensions", new NNShapeType(), intValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[0] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		// Slots 0 and 2 are fixed positions in the Unsqueeze declarator; only the output slot is
		// looked up by name.
		paramArgs[2] = dimension;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * A Constant node has no inputs, so arguments[0] is its output; the tensor lives in the
	 * "value" attribute, which argFromAttr turns into a tensor argument through its eTensor case.
	 */
	private INNASTFunctionCall NNASTConstant(NodeProto node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Constant.ONNX");
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression output, dqinfo, value;
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		value = getArgument(arguments, "value");
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[0], dqinfo);
		paramArgs[0] = output;
		paramArgs[1] = value;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Only the data input and an output are mapped; arguments[1] is the output only when the node
	 * has a single input.
	 */
	private INNASTFunctionCall NNASTSlice(NodeProto node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice.ONNX");
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Variadic: inputs come first, then the single output at index size = length - 1, which holds
	 * when the node has no attributes. E.g. Sum(a,b,c)->y gives arguments [a,b,c,y], size 3,
	 * output taken from arguments[3], and slots 1..3 receive a, b, c.
	 */
	private INNASTFunctionCall NNASTSum(NodeProto node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Sum.ONNX");
		INNASTArgumentExpression[] arguments;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression output, dqinfo;
		arguments = rawArgument(node);
		int size = arguments.length - 1;
		paramArgs = new INNASTArgumentExpression[arguments.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[size], dqinfo);
		paramArgs[getParameterIndex(declarator, "output")] = output;
		// Copies every input into consecutive slots starting at 1; the output slot found by name
		// is filled before this loop.
		for (int j = 0, i = 1; j < size;)
			paramArgs[i++] = arguments[j++];
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * After one input and one output, arguments[2] and arguments[3] are the node's first two
	 * attributes in the order they appear in the node, passed positionally into slots 2 and 3.
	 */
	private INNASTFunctionCall NNASTReduceMean(NodeProto node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ReduceMean");
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[0] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;		
		paramArgs[2] = arguments.length > 2 ? arguments[2] : null;		
		paramArgs[3] = arguments.length > 3 ? arguments[3] : null;		
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Gather has two inputs (data, indices), so the output is arguments[2] and arguments[3] is the
	 * first attribute; slot 2 takes that attribute and slot 3 the indices.
	 */
	private INNASTFunctionCall NNASTGather(NodeProto node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Gather.ONNX");
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = input;		
		paramArgs[getParameterIndex(declarator, "output")] = output;		
		paramArgs[2] = arguments.length > 3 ? arguments[3] : new NNASTArgumentExpression("axis", new NNBasicType(INNType.Type.eInt32), "0", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);		
		paramArgs[3] = arguments[1];		
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Both slots are found by name, so this builder does not depend on the Shape declarator's
	 * parameter order.
	 */
	private INNASTFunctionCall NNASTShape(NodeProto node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Shape");
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[1], dqinfo);
		int index = getParameterIndex(declarator, "input");
		paramArgs[index] = input;
		index = getParameterIndex(declarator, "output");
		paramArgs[index] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Builds a Permute call that belongs to no node; genericFunctionCall freezes it right away
	 * because the node is null. The output copies the given argument's element type, shape and
	 * quantization through outputArgument(arg), and perm is wrapped as a shape argument.
	 */
	private INNASTFunctionCall NNASTTranspose(INNASTArgumentExpression input, int[] perm, INNASTArgumentExpression output) {
		INNASTFunctionDeclarator declarator;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		declarator = getFunctionDeclarator("Permute");
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		paramArgs[0] = input;
		paramArgs[1] = outputArgument(output);
		paramArgs[2] = new NNASTArgumentExpression("perm", new NNShapeType(), perm, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(null, declarator, paramArgs);
	}

	/**
	 * The perm attribute is passed through unchanged as the int[] argument argFromAttr made from
	 * the INTS attribute.
	 */
	private INNASTFunctionCall NNASTTranspose(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		INNASTArgumentExpression perm;
		declarator = getFunctionDeclarator("Permute");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		perm = getArgument(arguments, "perm");
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "perm")] = perm;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Maps the first input and first output by name; any attributes are dropped.
	 */
	private INNASTFunctionCall NNASTFill(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Fill");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * The axis attribute is stored by argFromAttr as a decimal string, so it is parsed back; e.g.
	 * axis=2 arrives as "2" and becomes 2. Without the attribute the axis stays 1.
	 */
	private INNASTFunctionCall NNASTFlatten(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo, axis;
		int value = 1;
		declarator = getFunctionDeclarator("Flatten");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		axis = getArgument(arguments, "axis");
		if (axis != null) {
			value = Integer.valueOf((String)axis.getValue());
		}
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		axis = new NNASTArgumentExpression("axis", new NNBasicType(INNType.Type.eInt16), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "axis")] = axis;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * The dim argument must be a tensor whose inline value is a Number[]; only its first element
	 * is used as the dimension.
	 */
	private INNASTFunctionCall NNASTExpandDims(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo, dimension;
		int value;
		declarator = getFunctionDeclarator("ExpandDims");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dimension = getArgument(arguments, "dim");
		// A dim tensor holding [-1] gives the value -1, stored as the dimension argument.
		value = ((Number[])((NNTensor)dimension.getValue()).getInlineValue())[0].intValue();
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		dimension = new NNASTArgumentExpression("dimension", new NNBasicType(INNType.Type.eInt16), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[0] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[2] = dimension;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * The output is built from the target type alone, in NCHW format and with an empty shape,
	 * rather than from the node's output argument.
	 */
	private INNASTFunctionCall NNASTCast(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo, to;
		INNType.Type type;
		declarator = getFunctionDeclarator("Cast");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		to = getArgument(arguments, "to");
		// The "to" attribute is the decimal string of a TensorProto data type number; e.g. "1"
		// maps through forNumber to FLOAT and then to eFloat32.
		type = typeFromDType(DataType.forNumber(Integer.decode((String)to.getValue())));
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(type, "NCHW", dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Same two-input layout as the arithmetic builders: operands at 0 and 1, output at index 2.
	 */
	private INNASTFunctionCall NNASTBiasAdd(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("BiasAdd");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = arguments[1];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Binary layout shared with Sub, Mul and Div: the two operands go to slots 0 and 1 in node
	 * order and the output, found after both inputs, goes to the slot named output.
	 */
	private INNASTFunctionCall NNASTAdd(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Add");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = arguments[1];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Both Sub and Subtract arrive here and are mapped onto the Subtract declarator.
	 */
	private INNASTFunctionCall NNASTSub(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[]  arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Subtract");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = arguments[1];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Mapped onto the Multiply declarator with the shared binary layout.
	 */
	private INNASTFunctionCall NNASTMul(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Multiply");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = arguments[1];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Mapped onto the Divide declarator with the shared binary layout.
	 */
	private INNASTFunctionCall NNASTDiv(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Divide");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = arguments[1];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * The shape input is passed as the rawShape argument while the shape slot is set to null
	 * explicitly.
	 */
	private INNASTFunctionCall NNASTReshape(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, shape, output, dqinfo;
		declarator = getFunctionDeclarator("Reshape.ONNX");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		input = arguments[0];
		shape = arguments[1];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "shape")] = null;
		paramArgs[getParameterIndex(declarator, "rawShape")] = shape;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Axes are copied into a new argument named "dimensions", the name the Squeeze declarator
	 * uses.
	 */
	private INNASTFunctionCall NNASTSqueeze(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		INNASTArgumentExpression axes;
		int[] intValue;
		declarator = getFunctionDeclarator("Squeeze");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		axes = getArgument(arguments, "axes");
		intValue = (int[])axes.getValue();
		intValue = intValue.clone();
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		axes = new NNASTArgumentExpression("dimensions", new NNShapeType(), intValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[0] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[2] = axes;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Assumes inputs, one output and exactly one attribute, so size = length - 2 is the input
	 * count. E.g. Concat(a,b,c)->y with axis=1 gives [a,b,c,y,axis], size 3, output from
	 * arguments[3], inputs in slots 2..4, dimension 1.
	 */
	private INNASTFunctionCall NNASTConcat(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTArgumentExpression output, dimension, dqinfo;
		Integer value;
		declarator = getFunctionDeclarator("ConcatN");
		arguments = rawArgument(node);
		int size = arguments.length - 2;
		paramArgs = new INNASTArgumentExpression[size + 2];
		// The axis attribute is a decimal string from argFromAttr; it must be present because its
		// value is read without a null check.
		value = Integer.valueOf((String)(getArgument(arguments, "axis")).getValue());
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[size], dqinfo);
		dimension = new NNASTArgumentExpression("dimension", new NNBasicType(INNType.Type.eInt16), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "dimension")] = dimension;
		int j, i;
		for (j = 0, i = 2; j < size;)
			paramArgs[i++] = arguments[j++];
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * The operand whose tensor lacks flag bit 0x02 (the bit findInputHolder looks for) is treated
	 * as the weight and its shape is checked; when both have the bit, no check is made.
	 */
	private INNASTFunctionCall NNASTMatMul(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression output, dqinfo;
		INNASTArgumentExpression input01, input02, weight;
		declarator = getFunctionDeclarator("MatMul");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		input01 = arguments[0];
		input02 = arguments[1];
		// The first operand wins when both lack the bit; weight is null only when both carry it.
		weight = (((NNTensor)input01.getValue()).getFlag() & 0x02) == 0 ? input01 
					: (((NNTensor)input02.getValue()).getFlag() & 0x02) == 0 ? input02 : null;
		if (weight != null) {
			int[] extend = ((NNTensor)weight.getValue()).getExtend();
			if (extend.length != 2) {
				// A 4-D weight is folded in the array returned by getExtend: the first two
				// dimensions are multiplied into the third and then set to 1; e.g. [2,3,4,8]
				// becomes [1,1,6,8], with a warning.
				if (extend.length == 4) {
					extend[2] = extend[0] * extend[1];
					extend[0] = 1;
					extend[1] = 1;
					printWarning("%s:%s has possible wrong shape", 
							node.getOpType(), node.getName());
				} else {
					printError("%s:%s has wrong shape", 
							node.getOpType(), node.getName());
				}
			}
		}
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = arguments[0];
		paramArgs[1] = arguments[1];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		// transpose_a and transpose_b are looked up by name and are null when the node lacks them.
		paramArgs[3] = getArgument(arguments, "transpose_a");
		paramArgs[4] = getArgument(arguments, "transpose_b");
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Same weight-shape check as MatMul, but null tensor values are skipped; the three inputs map
	 * to input1..input3, so the output is arguments[3] only when the node has all three.
	 */
	private INNASTFunctionCall NNASTGemm(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression output, dqinfo;
		INNASTArgumentExpression input01, input02, weight;
		declarator = getFunctionDeclarator("Gemm");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		input01 = arguments[0];
		input02 = arguments[1];
		weight = (input01.getValue() != null && (((NNTensor)input01.getValue()).getFlag() & 0x02) == 0) ? input01 
				: (input02.getValue() != null && (((NNTensor)input02.getValue()).getFlag() & 0x02) == 0) ? input02 : null;
		if (weight != null) {
			int[] extend = ((NNTensor)weight.getValue()).getExtend();
			if (extend.length != 2) {
				if (extend.length == 4) {
					extend[2] = extend[0] * extend[1];
					extend[0] = 1;
					extend[1] = 1;
					printWarning("%s:%s has possible wrong shape", 
							node.getOpType(), node.getName());
				} else {
					printError("%s:%s has wrong shape", 
							node.getOpType(), node.getName());
				}
			}
		}
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[3], dqinfo);
		paramArgs[getParameterIndex(declarator, "input1")] = arguments[0];
		paramArgs[getParameterIndex(declarator, "input2")] = arguments[1];
		paramArgs[getParameterIndex(declarator, "input3")] = arguments[2];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		// ONNX attribute names (transA, transB, alpha, beta) are renamed to the declarator's
		// names; absent ones leave their slots null.
		paramArgs[getParameterIndex(declarator, "transpose1")] = getArgument(arguments, "transA");
		paramArgs[getParameterIndex(declarator, "transpose2")] = getArgument(arguments, "transB");
		paramArgs[getParameterIndex(declarator, "alpha")] = getArgument(arguments, "alpha");
		paramArgs[getParameterIndex(declarator, "beta")] = getArgument(arguments, "beta");
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Creates an empty FullyConnected call; processDenseNode fills input, weight, weights, bias
	 * and output later through setArgument.
	 */
	private INNASTFunctionCall NNASTFullyConnected(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] paramArgs;
		INNASTParameterExpression[] parameters;
		declarator = getFunctionDeclarator("FullyConnected");
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * The four LRN attributes are looked up by name and placed positionally into slots 2 to 5.
	 */
	private INNASTFunctionCall NNASTLocalResponseNormalization(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("LocalResponseNormalization");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = output;
		paramArgs[2] = getArgument(arguments, "size");
		paramArgs[3] = getArgument(arguments, "bias");
		paramArgs[4] = getArgument(arguments, "alpha");
		paramArgs[5] = getArgument(arguments, "beta");
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Inputs follow the ONNX order X, scale, B, mean, var, so scale (index 1) goes to gamma and B
	 * (index 2) to beta; the first output is arguments[5] after the five inputs.
	 */
	private INNASTFunctionCall NNASTBatchNormalization(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression output, dqinfo;
		declarator = getFunctionDeclarator("BatchNormalization");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[5], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = arguments[0];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "beta")] = arguments[2];
		paramArgs[getParameterIndex(declarator, "gamma")] = arguments[1];
		paramArgs[getParameterIndex(declarator, "mean")] = arguments[3];
		paramArgs[getParameterIndex(declarator, "variance")] = arguments[4];
		paramArgs[getParameterIndex(declarator, "eps")] = getArgument(arguments, "epsilon");
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * The ONNX alpha attribute becomes leaky_ratio; it stays null when absent.
	 */
	private INNASTFunctionCall NNASTLeakyRelu(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression output, dqinfo;
		declarator = getFunctionDeclarator("LeakyRelu");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = arguments[0];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "leaky_ratio")] = getArgument(arguments, "alpha");
		return genericFunctionCall(node, declarator, paramArgs);
	}

	private INNASTFunctionCall NNASTRelu(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Relu");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[0] = input;
		// The output is written both to slot 1 and to the slot named output; both are the same
		// slot when the declarator lists output second.
		paramArgs[1] = paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Mapped onto the declarator named Sigmod, with input in slot 0 and output found by name.
	 */
	private INNASTFunctionCall NNASTSigmod(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Sigmod");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		input = arguments[0];
		paramArgs[0] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Same single-input layout as Sigmod.
	 */
	private INNASTFunctionCall NNASTTanh(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Tanh");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		input = arguments[0];
		paramArgs[0] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Protected so a subclass can change pooling through NNASTPoolingDeclarator while sharing the
	 * parameter extraction below.
	 */
	protected INNASTFunctionCall NNASTAvgPooling(NodeProto node) {
		return NNASTPooling(node, "AvgPool.ONNX");
	}

	private INNASTFunctionCall NNASTMaxPooling(NodeProto node) {
		return NNASTPooling(node, "MaxPool.ONNX");
	}

	/**
	 * Kernel size and strides are read from the last two entries: X from the last and Y from the
	 * one before. Explicit pads win over auto_pad; otherwise auto_pad SAME modes compute the
	 * padding from the input extent, and VALID leaves all padding at 0.
	 */
	private INNASTFunctionCall NNASTPooling(NodeProto node, String declaratorName) {
		INNASTFunctionDeclarator declarator = NNASTPoolingDeclarator(declaratorName);
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, output, dqinfo;
		INNASTArgumentExpression kernelShape, strides, autoPad, pads;
		String padding;
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		input = arguments[0];
		kernelShape = getArgument(arguments, "kernel_shape");
		strides = getArgument(arguments, "strides");
		autoPad = getArgument(arguments, "auto_pad");
		pads = getArgument(arguments, "pads");
		// kernel_shape and strides must both be present; kernel entries are indexed with the
		// strides length, so both lists need the same length.
		int value[] = (int[]) kernelShape.getValue();
		int strideValues[] = (int[]) strides.getValue();
		int len = strideValues.length;
		int sizeX = value[len - 1];
		int sizeY = value[len - 2];
		int stepX = strideValues[len - 1];
		int stepY = strideValues[len - 2];
		int padX = 0;
		int padY = 0;
		int padXRight = 0;
		int padYBottom = 0;
		if (pads != null) {
			// ONNX pads list all begin values then all end values, so for two spatial axes [0] and
			// [1] are the top and left padding and [2] and [3] the bottom and right.
			value = (int[])pads.getValue();
			padX = value[1];
			padXRight = value[3];
			padY = value[0];
			padYBottom = value[2];
			// Clearing autoPad makes the auto_pad slot null whenever explicit pads were used.
			autoPad = null;
		}
		else if (autoPad != null) {
			padding = new String(((ByteString) autoPad.getValue()).toByteArray());
			value = ((NNTensor)input.getValue()).getExtend();
			int inw = 0, inh = 0;
			// The first two entries of the input extent are taken as width and height; a shorter
			// extent throws and leaves them at 0.
			try {
				inw = value[0];
				inh = value[1];
			} catch (Exception e) {}
			int delta = 0;
			if (padding.equals("SAME_UPPER")) {
				// Total padding is kernel minus the remainder (or the whole stride when the size
				// divides evenly), never negative. E.g. inw=7, stride 2, kernel 3: remainder 1,
				// delta 2, padX 1, padXRight 1; with inw=8 delta is 1 and SAME_UPPER puts it on
				// the right.
				delta = (inw % stepX) > 0 ? (inw % stepX) : stepX;
				delta = delta >= sizeX ? 0 : sizeX - delta;
				padX = delta / 2;
				padXRight = delta - padX;
				delta = (inh % stepY) > 0 ? (inh % stepY) : stepY;
				delta = delta >= sizeY ? 0 : sizeY - delta;
				padY = delta / 2;
				padYBottom = delta - padY;
			} else if (padding.equals("SAME_LOWER")) {
				// SAME_LOWER splits the same total the other way, so an odd remainder goes to the
				// left or top; inw=8, stride 2, kernel 3 gives padX 1 and padXRight 0.
				delta = (inw % stepX) > 0 ? (inw % stepX) : stepX;
				delta = delta >= sizeX ? 0 : sizeX - delta;
				padXRight = delta / 2;
				padX = delta - padXRight;
				delta = (inh % stepY) > 0 ? (inh % stepY) : stepY;
				delta = delta >= sizeY ? 0 : sizeY - delta;
				padYBottom = delta / 2;
				padY = delta - padYBottom;
			} else if (padding.equals("VALID")) {
			} else {
				printError("%s not valid padding type\n", padding);
			}
		}
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "size_x")] = new NNASTArgumentExpression("size_x", new NNBasicType(INNType.Type.eInt16), sizeX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "size_y")] = new NNASTArgumentExpression("size_y", new NNBasicType(INNType.Type.eInt16), sizeY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "stride_x")] = new NNASTArgumentExpression("stride_x", new NNBasicType(INNType.Type.eInt16), stepX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "stride_y")] = new NNASTArgumentExpression("stride_y", new NNBasicType(INNType.Type.eInt16), stepY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_x")] = new NNASTArgumentExpression("padding_x", new NNBasicType(INNType.Type.eInt16), padX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_y")] = new NNASTArgumentExpression("padding_y", new NNBasicType(INNType.Type.eInt16), padY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_x_right")] = new NNASTArgumentExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), padXRight, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_y_bottom")] = new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), padYBottom, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "auto_pad")] = autoPad;
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	/**
	 * The mode attribute arrives as a ByteString and is converted to a Java String argument; it
	 * defaults to constant when absent.
	 */
	private INNASTFunctionCall NNASTPad(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Pad.ONNX");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		input = arguments[0];
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "pads")] = getArgument(arguments, "pads");

		INNASTArgumentExpression mode = getArgument(arguments, "mode");
		String sMode = mode != null ? new String(((ByteString) mode.getValue()).toByteArray()) : "constant";
		paramArgs[getParameterIndex(declarator, "mode")] = new NNASTArgumentExpression("mode", new NNBasicType(INNType.Type.eString), sMode, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		// pads and value are passed as they came from the attributes, or null when absent.
		paramArgs[getParameterIndex(declarator, "value")] = getArgument(arguments, "value");
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	/**
	 * min and max are taken from attributes by name and are null when the node does not carry
	 * them.
	 */
	private INNASTFunctionCall NNASTClip(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Clip.ONNX");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		input = arguments[0];
		paramArgs[getParameterIndex(declarator, "input")] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "max")] = getArgument(arguments, "max");
		paramArgs[getParameterIndex(declarator, "min")] = getArgument(arguments, "min");
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	/**
	 * Assumes one input, several outputs and the two attributes axis and split, so size = length -
	 * 3 is the output count. E.g. Split(x)->y1,y2,y3 with both attributes gives
	 * [x,y1,y2,y3,axis,split], size 3, and slots 3..5 get y1..y3.
	 */
	private INNASTFunctionCall NNASTSplit(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTArgumentExpression output, dqinfo;
		declarator = getFunctionDeclarator("Split.ONNX");
		arguments = rawArgument(node);
		int size = arguments.length - 3;
		paramArgs = new INNASTArgumentExpression[arguments.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = arguments[0];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[getParameterIndex(declarator, "axis")] = getArgument(arguments, "axis");
		paramArgs[getParameterIndex(declarator, "split")] = getArgument(arguments, "split");
		// Copies the raw outputs, starting at arguments[1], into slots from 3 onward, after input,
		// output and axis or split slots.
		for (int j = 1, i = 3; i < size + 3;)
			paramArgs[i++] = arguments[j++];
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	/**
	 * Hook that picks the declarator for both pooling kinds; the base version looks the name up
	 * directly.
	 */
	protected INNASTFunctionDeclarator NNASTPoolingDeclarator(String name) {
		return getFunctionDeclarator(name);
	}
	
	/**
	 * Maps one input and one output by name onto the GlobalAvgPool declarator.
	 */
	protected INNASTFunctionCall NNASTGlobalAveragePool(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression output, dqinfo;
		declarator = getFunctionDeclarator("GlobalAvgPool");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = arguments[0];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Same layout as GlobalAveragePool, on the GlobalMaxPool declarator.
	 */
	protected INNASTFunctionCall NNASTGlobalMaxPool(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression output, dqinfo;
		declarator = getFunctionDeclarator("GlobalMaxPool");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[getParameterIndex(declarator, "input")] = arguments[0];
		paramArgs[getParameterIndex(declarator, "output")] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Turns ONNX Conv into the Convolution.ONNX declarator: output channels from the weight's
	 * first dimension, kernel and stride split into X and Y, padding from explicit pads or
	 * auto_pad as in pooling, plus group and dilation.
	 */
	private INNASTFunctionCall NNASTConv(NodeProto node) { 
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression[] paramArgs;
		INNASTArgumentExpression input, weight, bias;
		INNASTArgumentExpression dialationArg, strides, firstPad, autoPad, kernelSize, groupArg;
		String padding = null;
		String format = "NCHW";
		declarator = getFunctionDeclarator("Convolution.ONNX");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		INNASTArgumentExpression rawOutput;
		input = arguments[0];
		weight = arguments[1];
		// a third input argument is the bias, otherwise it is already the output
		if (node.getInputCount() > 2) {
			bias = arguments[2];
			rawOutput = arguments[3];
		} else {
			bias = null;
			rawOutput = arguments[2];
		}
		// strides and kernel_shape must be present; pads, auto_pad, dilations and group are
		// optional.
		dialationArg = getArgument(arguments, "dilations");
		strides = getArgument(arguments, "strides");
		firstPad = getArgument(arguments, "pads");
		autoPad = getArgument(arguments, "auto_pad");
		kernelSize = getArgument(arguments, "kernel_shape");
		int value[] = (int[]) strides.getValue();
		int dilationValues[];
		int len = value.length;
		int stepX = value[len - 1];
		int stepY = value[len - 2];
		value = ((NNTensor)weight.getValue()).getExtend();
		// The weight's first dimension is the number of output channels in the ONNX M x C/group x
		// kH x kW layout.
		int outputs = value[0];
		value = (int[]) kernelSize.getValue();
		// kernel_shape lists height first, so index 1 is the X size and index 0 the Y size.
		int sizeX = value[1];
		int sizeY = value[0];
		int padX = 0;
		int padY = 0;
		int padXRight = 0;
		int padYBottom = 0;
		if (firstPad != null) {
			value = (int[])firstPad.getValue();
			padX = value[1];
			padXRight = value[3];
			padY = value[0];
			padYBottom = value[2];
			autoPad = null;
		}
		else if (autoPad != null) {
			padding = new String(((ByteString) autoPad.getValue()).toByteArray());
			// Same SAME_UPPER and SAME_LOWER arithmetic as pooling, using the first two entries of
			// the input extent as width and height and 0 when the extent is too short.
			value = ((NNTensor)input.getValue()).getExtend();
			int inw = 0, inh = 0;
			try {
				inw = value[0];
				inh = value[1];
			} catch (Exception e) {}
			int delta = 0;
			if (padding.equals("SAME_UPPER")) {
				delta = (inw % stepX) > 0 ? (inw % stepX) : stepX;
				delta = delta >= sizeX ? 0 : sizeX - delta;
				padX = delta / 2;
				padXRight = delta - padX;
				delta = (inh % stepY) > 0 ? (inh % stepY) : stepY;
				delta = delta >= sizeY ? 0 : sizeY - delta;
				padY = delta / 2;
				padYBottom = delta - padY;
			} else if (padding.equals("SAME_LOWER")) {
				delta = (inw % stepX) > 0 ? (inw % stepX) : stepX;
				delta = delta >= sizeX ? 0 : sizeX - delta;
				padXRight = delta / 2;
				padX = delta - padXRight;
				delta = (inh % stepY) > 0 ? (inh % stepY) : stepY;
				delta = delta >= sizeY ? 0 : sizeY - delta;
				padYBottom = delta / 2;
				padY = delta - padYBottom;
			} else if (padding.equals("VALID")) {
			} else {
				printError("%s not valid padding type\n", padding);
			}
		}
		// group stays 0 when the attribute is missing; otherwise it is decoded from the decimal
		// string argFromAttr stores.
		int group = 0;
		groupArg = getArgument(arguments, "group");
		if (groupArg != null) {
			group = Integer.decode((String)groupArg.getValue());
		}
		int dilationX = 0, dilationY = 0;
		dilationValues = null;
		if (dialationArg != null)
			dilationValues = (int[]) dialationArg.getValue();
		// Dilation is stored as the ONNX value minus one; dilations [2,2] give 1 and 1, and no
		// attribute gives 0 and 0.
		dilationX = dilationValues != null ? dilationValues[1] - 1 : 0;
		dilationY = dilationValues != null ? dilationValues[0] - 1 : 0;
		paramArgs[getParameterIndex(declarator, "input")] = input;
		// The output is built in NCHW from the raw output argument found in the bias check above.
		paramArgs[getParameterIndex(declarator, "output")] = outputArgument(
				rawOutput, format, getArgument(arguments, "dqinfo"));
		paramArgs[getParameterIndex(declarator, "outputs")] 
				= new NNASTArgumentExpression("outputs", new NNBasicType(INNType.Type.eInt16), outputs, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "kernel_size_x")] 
				= new NNASTArgumentExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), sizeX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "kernel_size_y")] 
				= new NNASTArgumentExpression("kernel_size_y",  new NNBasicType(INNType.Type.eInt16), sizeY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "kernel_stride_x")] 
				= new NNASTArgumentExpression("kernel_stride_x",  new NNBasicType(INNType.Type.eInt16), stepX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "kernel_stride_y")] 
				= new NNASTArgumentExpression("kernel_stride_y",  new NNBasicType(INNType.Type.eInt16), stepY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_x")] 
				= new NNASTArgumentExpression("padding_x",  new NNBasicType(INNType.Type.eInt16), padX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_y")] 
				= new NNASTArgumentExpression("padding_y",  new NNBasicType(INNType.Type.eInt16), padY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_x_right")] 
				= new NNASTArgumentExpression("padding_x_right",  new NNBasicType(INNType.Type.eInt16), padXRight, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "padding_y_bottom")] 
				= new NNASTArgumentExpression("padding_y_bottom",  new NNBasicType(INNType.Type.eInt16), padYBottom, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "group")] 
				= new NNASTArgumentExpression("group",  new NNBasicType(INNType.Type.eInt16), group, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "bias")] = bias;
		paramArgs[getParameterIndex(declarator, "weight")] = weight;
		paramArgs[getParameterIndex(declarator, "dilation_x")] 
				= new NNASTArgumentExpression("dilation_x",  new NNBasicType(INNType.Type.eInt16), dilationX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "dilation_y")] 
				= new NNASTArgumentExpression("dilation_y",  new NNBasicType(INNType.Type.eInt16), dilationY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[getParameterIndex(declarator, "auto_pad")] = autoPad;
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	/**
	 * Maps one input and one output positionally into slots 0 and 1.
	 */
	private INNASTFunctionCall NNASTSoftmax(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Softmax");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Fallback for unknown op types: the raw arguments are kept in order, each argument with
	 * direction bit 0x2 is replaced by a fresh output argument under the original name, and the
	 * declarator is looked up by "*" plus the op type and the arguments, e.g. "*Foo" for op Foo.
	 */
	private INNASTFunctionCall NNASTUser(NodeProto node) {
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTArgumentExpression output;
		arguments = rawArgument(node);
		// Cloned so replacing outputs does not alter the array that getArgument searches for
		// dqinfo.
		paramArgs = arguments.clone();
		for (int i = 0; i < paramArgs.length; i++) {
			if ((paramArgs[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0) {
				output = outputArgument(paramArgs[i], getArgument(arguments, "dqinfo"));
				paramArgs[i] = output;
				// outputArgument always names its result "output"; the original name is restored
				// so several outputs stay distinct.
				output.setName(arguments[i].getName());
			}
		}
		return genericFunctionCall(node, getFunctionDeclarator("*" + node.getOpType(), paramArgs), paramArgs);
	}

	/**
	 * Returns the stub, so statement() skips the node, whenever the input is missing or not a
	 * tensor or the output could not be built as a tensor. With a T attribute the output takes T
	 * and the input's extent in NHWC; without it the output is built from the raw output argument.
	 */
	private INNASTFunctionCall NNASTIdentity(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, type, dqinfo;
		declarator = getFunctionDeclarator("Identity");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		type = getArgument(arguments, "T");
		input = arguments[0];
		if (input == null)
			return getStubCall();
		if (!(input.getValue() instanceof NNTensor))
			return getStubCall();
		if (type == null) {
			dqinfo = getArgument(arguments, "dqinfo");
			output = outputArgument(arguments[1], dqinfo);
		} else {
			dqinfo = getArgument(arguments, "dqinfo");
			output = outputArgument((INNType.Type) type.getValue(), ((NNTensor)input.getValue()).getExtend(), dqinfo);
		}
		if (output == null)
			return getStubCall();
		if (!(output.getValue() instanceof NNTensor))
			return getStubCall();
		paramArgs[0] = input;
		paramArgs[1] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Strides arrive as a Number[] and data_format defaults to NHWC. Kernel sizes and explicit
	 * padding stay 0; the padding attribute itself is passed on in slot 12 and the filter in slot
	 * 11, all slots being positional.
	 */
	private INNASTFunctionCall NNASTDepthwiseConv2dNative(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, filter, type;
		INNASTArgumentExpression stride, padding, data_format, dqinfo;
		String paddingType;
		int[] extend;
		int multiplier;
		int strideX, strideY;
		declarator = getFunctionDeclarator("DepthwiseConv2dNative");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		input = arguments[0];
		filter = arguments[1];
		type = getArgument(arguments, "T");
		stride = getArgument(arguments, "strides");
		padding = getArgument(arguments, "padding");
		data_format = getArgument(arguments, "data_format");
		String dataFormat = data_format != null ? new String(((ByteString) data_format.getValue()).toByteArray()) : "NHWC";
		Number strideValues[] = (Number[])stride.getValue();
		int len = strideValues.length;
		// For NCHW the last two stride entries are X and Y; otherwise the entries before the
		// channel are used, e.g. NHWC [1,2,3,1] gives strideX 3 and strideY 2.
		if (dataFormat.equals("NCHW")) {
			strideX = strideValues[len - 1].intValue();
			strideY = strideValues[len - 2].intValue();
		}
		else {
			strideX = strideValues[len - 2].intValue();
			strideY = strideValues[len - 3].intValue();
		}
		int sizeX = 0;
		int sizeY = 0;
		int padX = 0;
		int padY = 0;
		int padXRight = 0;
		int padYBottom = 0;
		extend = ((NNTensor)filter.getValue()).getExtend();
		// The channel multiplier is the fourth filter dimension when the filter is 4-D, otherwise
		// 1.
		multiplier = extend.length > 3 ? extend[3] : 1;
		paddingType = new String(((ByteString) padding.getValue()).toByteArray());
		if (!paddingType.equals("SAME") && !paddingType.equals("VALID")) {
			printError("%s not valid padding type\n", padding);
		}
		((NNTensor)input.getValue()).setTensorFormat(dataFormat);
		// The input tensor is tagged with the data format before the output is built in that same
		// format.
		dqinfo = getArgument(arguments, "dqinfo");
		paramArgs[0] = input;
		paramArgs[1] = outputArgument((INNType.Type) type.getValue(), dataFormat, dqinfo);
		paramArgs[2] = new NNASTArgumentExpression("multiplier", new NNBasicType(INNType.Type.eInt16), multiplier, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[3] = new NNASTArgumentExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), sizeX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[4] = new NNASTArgumentExpression("kernel_size_y",  new NNBasicType(INNType.Type.eInt16), sizeY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[5] = new NNASTArgumentExpression("kernel_stride_x",  new NNBasicType(INNType.Type.eInt16), strideX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[6] = new NNASTArgumentExpression("kernel_stride_y",  new NNBasicType(INNType.Type.eInt16), strideY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[7] = new NNASTArgumentExpression("padding_x",  new NNBasicType(INNType.Type.eInt16), padX, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[8] = new NNASTArgumentExpression("padding_y",  new NNBasicType(INNType.Type.eInt16), padY, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[9] = new NNASTArgumentExpression("padding_x_right",  new NNBasicType(INNType.Type.eInt16), padXRight, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[10] = new NNASTArgumentExpression("padding_y_bottom",  new NNBasicType(INNType.Type.eInt16), padYBottom, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		paramArgs[11] = filter;
		paramArgs[12] = padding;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Like Relu6, Rsqrt and Square: the T attribute must be present, and the output takes T and
	 * the input's extent in NHWC, with dqinfo overriding type and quantization when present.
	 */
	private INNASTFunctionCall NNASTFakeQuantWithMinMaxArgs(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, type,dqinfo;
		declarator = getFunctionDeclarator("FakeQuantWithMinMaxArgs");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		type = getArgument(arguments, "T");
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument((INNType.Type) type.getValue(), ((NNTensor)input.getValue()).getExtend(), dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	private INNASTFunctionCall NNASTRelu6(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, type, dqinfo;
		declarator = getFunctionDeclarator("Relu6");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		type = getArgument(arguments, "T");
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument((INNType.Type) type.getValue(), ((NNTensor)input.getValue()).getExtend(), dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Without a T attribute the output is the raw third argument (after input and slope); with it,
	 * the output copies the first input's extent. The slope goes to slot 2.
	 */
	private INNASTFunctionCall NNASTPRelu(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression output, type, dqinfo;
		declarator = getFunctionDeclarator("PRelu");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		type = getArgument(arguments, "T");
		if (type == null) {
			dqinfo = getArgument(arguments, "dqinfo");
			output = outputArgument(arguments[2], dqinfo);
		} else {
			dqinfo = getArgument(arguments, "dqinfo");
			output = outputArgument((INNType.Type) type.getValue(), ((NNTensor)arguments[0].getValue()).getExtend(), dqinfo);
		}
		paramArgs[1] = output;
		paramArgs[0] = arguments[0];
		paramArgs[2] = arguments[1];
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	private INNASTFunctionCall NNASTRsqrt(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, type, dqinfo;
		declarator = getFunctionDeclarator("Rsqrt");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		type = getArgument(arguments, "T");
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument((INNType.Type) type.getValue(), ((NNTensor)input.getValue()).getExtend(), dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	private INNASTFunctionCall NNASTSquare(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, type, dqinfo;
		declarator = getFunctionDeclarator("Square");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		type = getArgument(arguments, "T");
		input = arguments[0];
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument((INNType.Type) type.getValue(), ((NNTensor)input.getValue()).getExtend(), dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	/**
	 * Builds a call on the ReduceSum declarator with the same slot layout as NNASTReduceMean:
	 * output by name, the first two attributes positionally in slots 2 and 3.
	 */
	private INNASTFunctionCall NNASTReduceSum(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("ReduceSum");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[0] = input;
		paramArgs[getParameterIndex(declarator, "output")] = output;
		paramArgs[2] = arguments.length > 2 ? arguments[2] : null;
		paramArgs[3] = arguments.length > 3 ? arguments[3] : null;
		return genericFunctionCall(node, declarator, paramArgs);
	}
	
	/**
	 * Creates an LSTM call that belongs to no node, with only a float16 4-D input placeholder; the
	 * LSTM fusion routines fill weights, biases and output later by name. A null node makes
	 * genericFunctionCall freeze it at once.
	 */
	private INNASTFunctionCall NNASTLSTM() {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] paramArgs;
		INNASTParameterExpression[] parameters;
		declarator = getFunctionDeclarator("LSTM");
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		paramArgs[0] = new NNASTArgumentExpression("input", new NNArrayType(Type.eFloat16, 4), tensor("float16"), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(null, declarator, paramArgs);
	}

	private INNASTFunctionCall NNASTDropout(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression input, output, dqinfo;
		declarator = getFunctionDeclarator("Dropout");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		dqinfo = getArgument(arguments, "dqinfo");
		input = arguments[0];
		output = outputArgument(arguments[1], dqinfo);
		paramArgs[0] = input;
		paramArgs[1] = output;
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Returns the stub when the output cannot be built, so statement() skips the node.
	 */
	private INNASTFunctionCall NNASTSwitch(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments, paramArgs;
		INNASTParameterExpression[] parameters;
		INNASTArgumentExpression data, predicate, output, dqinfo;
		declarator = getFunctionDeclarator("Switch");
		arguments = rawArgument(node);
		parameters = declarator.getFunctionParameters();
		paramArgs = new INNASTArgumentExpression[parameters.length];
		// the constant operand is taken as the data input
		if ((arguments[0].getValue() != null && ((NNTensor)arguments[0].getValue()).getInlineValue() != null)
				|| (arguments[1].getValue() == null || ((NNTensor)arguments[1].getValue()).getInlineValue() == null)) {
			// arguments[0] is the data when it carries an inline constant or when arguments[1]
			// does not; otherwise the two are swapped.
			data = arguments[0];
			predicate = arguments[1];
		} else {
			data = arguments[1];
			predicate = arguments[0];
		}
		dqinfo = getArgument(arguments, "dqinfo");
		output = outputArgument(arguments[2], dqinfo);
		paramArgs[0] = data;
		paramArgs[1] = predicate;
		paramArgs[2] = output;
		if (output == null)
			return getStubCall();
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Defaults the format to NCHW.
	 */
	private INNASTArgumentExpression outputArgument(INNASTArgumentExpression input, INNASTArgumentExpression dqinfo) {
		return outputArgument(input, "NCHW", dqinfo);
	}

	/**
	 * The template's element type seeds the new output, and the template itself is stored as the
	 * output's data so the result can be traced back to the node's output.
	 */
	private INNASTArgumentExpression outputArgument(INNASTArgumentExpression input, String format, INNASTArgumentExpression dqinfo) {
		INNType.Type type = ((INNArrayType)input.getType()).getElementType();
		INNASTArgumentExpression output = outputArgument(type, format, dqinfo);
		output.setData(input);
		return output;
	}

	/**
	 * Copies an existing tensor's extent, fpp, zero point and scale into a fresh NCHW output of
	 * the same data type.
	 */
	private INNASTArgumentExpression outputArgument(INNASTArgumentExpression arg) {
		NNTensor t = (NNTensor)arg.getValue();
		return outputArgument(arg.getType().dataType(), t.getExtend(), "NCHW", t.getFpp(), t.getZeroPoint(), t.getScale());
	}

	/**
	 * dqinfo, when present, is a Number[] whose entry 0 is a signed bit-width code for
	 * typeFromVType, entry 1 feeds both qm and zeroPoint, and entry 2 is the scale; e.g. {-8, 7,
	 * 0.5} gives eInt8, qm 7, zeroPoint 7, scale 0.5. The shape stays empty.
	 */
	private INNASTArgumentExpression outputArgument(INNType.Type type, String format, INNASTArgumentExpression dqinfo) {
		int qm, zeroPoint;
		float scale;
		qm = zeroPoint = 0;
		scale = 0.0f;
		if (dqinfo != null) {
			Number[] value = (Number[])dqinfo.getValue();
			type = typeFromVType(value[0].intValue());
			qm = value[1].intValue();
			zeroPoint = value[1].intValue();
			scale = value[2].floatValue();
		}
		return outputArgument(type, new int[0], format, qm, zeroPoint, scale);
	}

	/**
	 * Same dqinfo handling as the overload above, but keeps the given extent and uses NHWC.
	 */
	private INNASTArgumentExpression outputArgument(INNType.Type type, int[] extend, INNASTArgumentExpression dqinfo) {
		int qm, zeroPoint;
		float scale;
		qm = zeroPoint = 0;
		scale = 0.0f;
		if (dqinfo != null) {
			Number[] value = (Number[])dqinfo.getValue();
			type = typeFromVType(value[0].intValue());
			qm = value[1].intValue();
			zeroPoint = value[1].intValue();
			scale = value[2].floatValue();
		}
		return outputArgument(type, extend, "NHWC", qm, zeroPoint, scale);
	}

	/**
	 * Creates the output tensor and argument. A null type gives an unspecified tensor; all float
	 * kinds and unspecified are stored in float16 format while the argument keeps its original
	 * type; int8, int16 and int32 keep their own format. Boolean warns and any other type,
	 * unsigned ones included, reports an error; both return null.
	 */
	private INNASTArgumentExpression outputArgument(INNType.Type type, int[] extend, String format, int qm, int zeroPoint, float scale) {
		NNTensor output = null;
		NNASTArgumentExpression outarg = null;
		String fmt = null;
		String qType = null;
		if (type == null) {
			type = INNType.Type.eUnspecified;
			fmt = formatFromType(type);
			qType = quantType(fmt);
			output = new NNTensor(fmt, qType, null, -1L, 0, 0, 0.0f, 2, format);
			outarg = new NNASTArgumentExpression("output", new NNArrayType(type, 0), output, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
			return outarg;
		}
		switch (type) {
		case eFloat16:
		case eFloat32:
		case eFloat64:
		case eUnspecified:
			fmt = formatFromType(Type.eFloat16);
			qType = quantType(fmt);
			break;
		case eInt8:
			fmt = formatFromType(Type.eInt8);
			qType = quantType(fmt);
			break;
		case eInt16:
			fmt = formatFromType(Type.eInt16);
			qType = quantType(fmt);
			break;
		case eInt32:
			fmt = formatFromType(Type.eInt32);
			qType = quantType(fmt);
			break;
		case eBoolean:
			printWarning("unsupported type: %s\n", type);
			outarg = null;
			break;
		default:
			printError("unsupported type: %s\n", type);
			outarg = null;
			break;
		}
		// fmt is still null only after the boolean and default branches, so those return null to
		// the caller.
		if (fmt != null) {
			output = new NNTensor(fmt, qType, null, -1L, 
					qm, zeroPoint, scale, 2, format);
			outarg = new NNASTArgumentExpression("output", new NNArrayType(type, 0), output, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		}
		return outarg;
	}

	/**
	 * Produces arguments in a fixed order: node inputs, then node outputs, then attributes, which
	 * every builder's positional indexing depends on. An input is taken from an initializer first,
	 * then from a graph input, else made from its name with direction 1; an output comes from a
	 * graph output or is made from its name with direction 2.
	 */
	private INNASTArgumentExpression[] rawArgument(NodeProto node) {
		// The capacity is only a sizing hint; the list grows if needed.
		List<INNASTArgumentExpression> arguments = new ArrayList<>(node.getInputCount() + node.getAttributeCount());
		INNASTArgumentExpression arg = null;
		TensorProto cons;
		for (Iterator<String> iter = node.getInputList().iterator(); iter.hasNext();) {
			String name = iter.next();
			cons = getInputConst(name);
			if (cons != null) {
				arg = argFromConst(cons);
			} else {
				ValueInfoProto parent = getInput(name);
				if (parent != null) {
					arg = argFromInput(parent);
					if (arg == null) {
						printWarning("null input: %s of %s\n", name, node.getName());
						continue;
					}
				} else {
					arg = argFromName(name, 1);
				}
			}
			arguments.add(arg);
		}
		for (Iterator<String> iter = node.getOutputList().iterator(); iter.hasNext();) {
			String name = iter.next();
			ValueInfoProto parent = getOutput(name);
			if (parent != null) {
				arg = argFromInput(parent);
				if (arg == null) {
					printWarning("null input: %s of %s\n", name, node.getName());
					continue;
				}
			} else {
				arg = argFromName(name, 2);
			}
			arguments.add(arg);
		}
		AttributeProto attr = null;
		String attrName;
		for (Iterator<AttributeProto> iter = node.getAttributeList().iterator(); iter.hasNext();) {
			attr = iter.next();
			attrName = attr.getName();
			// Attributes named _class are never turned into arguments.
			if (attrName.equals("_class"))
				continue;
			arg = argFromAttr(attrName, attr);
			// Attributes argFromAttr cannot convert are dropped, which shifts the positions of the
			// later ones.
			if (arg == null)
				continue;
			arguments.add(arg);
		}
		return arguments.toArray(new INNASTArgumentExpression[0]);
	}

	/**
	 * Element type comes from the tensor's format string, and the name is cut to the part after
	 * the last '/', e.g. "block1/conv/out" becomes "out"; the full ValueInfoProto is kept as data
	 * for isInputNode and debugging.
	 */
	private INNASTArgumentExpression argFromInput(ValueInfoProto input) {
		INNASTArgumentExpression arg = null;
		if (input == null)
			return null;
		NNTensor tensor;
		String name;
		Type type;
		int lastIndex;
		name = input.getName();
		tensor = tensor(input.getType().getTensorType());
		type = formatToType(tensor.getFormat());
		// Every argument built here has direction 1, including graph outputs found by getOutput.
		arg = new NNASTArgumentExpression(name, new NNArrayType(type, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		lastIndex = name.lastIndexOf('/');
		name = name.substring(lastIndex >= 0 ? lastIndex + 1 : 0, name.length());
		arg.setData(input);
		arg.setName(name);
		return arg;
	}

	/**
	 * With only a name there is no type information, so the argument is declared a float32 array
	 * over a float16 tensor; the full name is kept as data and the shortened name is used for
	 * lookup.
	 */
	private INNASTArgumentExpression argFromName(String name, int direction) {
		INNASTArgumentExpression arg = null;
		if (name == null)
			return null;
		NNTensor tensor = tensor("float16");
		arg = new NNASTArgumentExpression(name, new NNArrayType(Type.eFloat32, 0), tensor, direction);
		int lastIndex = name.lastIndexOf('/');
		String shortName = name.substring(lastIndex >= 0 ? lastIndex + 1 : 0, name.length());
		arg.setData(name);
		arg.setName(shortName);
		return arg;
	}

	/**
	 * Each dimension is read from dim_value, so a symbolic dimension reads as protobuf's default
	 * 0; the quant type is always "dsp".
	 */
	private NNTensor tensor(TypeProto.Tensor proto) {
		TensorShapeProto shape = proto.getShape();
		int[] dims = new int[shape.getDimCount()];
		for (int i = 0; i < dims.length; i++)
			dims[i] = (int)shape.getDim(i).getDimValue();
		DataType type = DataType.forNumber(proto.getElemType());
		String format = formatFromDType(type);
		return new NNTensor(format, "dsp", dims, 0L, 0, 0, 0f, 2);
	}

	/**
	 * The array order equals the number of dimensions of the initializer tensor, so a scalar has
	 * order 0 unless tensor() gave it a length dimension.
	 */
	private INNASTArgumentExpression argFromConst(TensorProto data) {
		INNASTArgumentExpression arg = null;
		String name = null;
		Type type;
		name = data.getName();
		type = typeFromDType(DataType.forNumber(data.getDataType()));
		NNTensor tensor = tensor(data, null);
		int order = tensor.getExtend().length;
		arg = new NNASTArgumentExpression(name, new NNArrayType(type, order), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return arg;
	}

	private INNASTArgumentExpression argFromAttr(String name, AttributeProto attr) {
		return argFromAttr(name, attr, null);
	}

	/**
	 * Integer and float attributes are stored as decimal strings, strings as raw ByteString, INTS
	 * as int[], FLOATS as float[], and TENSOR as a parsed NNTensor. List kinds and unknown types
	 * report an error and return null, which rawArgument skips.
	 */
	private INNASTArgumentExpression argFromAttr(String name, AttributeProto attr, AttributeProto attr01) {
		INNASTArgumentExpression arg = null;
		if (attr == null)
			return null;
		int lastIndex = name.lastIndexOf('/');
		String shortName = name.substring(lastIndex >= 0 ? lastIndex + 1 : 0, name.length());
		int len;
		String strValue;
		int intValue, i;
		TensorProto tensorValue;
		Type type = typeFromAttributeType(attr.getType());
		switch (type) {
		case eInt8:
		case eInt16:
		case eInt32:
		case eInt64:
			// The 64-bit attribute is cast to int, so only its low 32 bits are kept; 3 becomes the
			// string "3".
			intValue = (int)attr.getI();
			strValue = Integer.toString(intValue);
			arg = new NNASTArgumentExpression(shortName, new NNBasicType(type), strValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			break;
		case eFloat16:
		case eFloat32:
		case eFloat64:
			strValue = Float.toString(attr.getF());
			arg = new NNASTArgumentExpression(shortName, new NNBasicType(type), strValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			break;
		case eString:
			ByteString byteStr = attr.getS();
			arg = new NNASTArgumentExpression(shortName, new NNBasicType(type), byteStr, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			break;
		case eShape:
			len = attr.getIntsCount();
			int[] intArray = new int[len];
			for (i = 0; i < len; i++)
				intArray[i] = (int)attr.getInts(i);
			// INTS attributes are typed eShape with int32 elements, which is why axes,
			// kernel_shape, strides and pads arrive as int[].
			arg = new NNASTArgumentExpression(shortName, new NNArrayType(type, Type.eInt32, 1), intArray, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			break;
		case eFloat32s:
			len = attr.getFloatsCount();
			float[] floatArray = new float[len];
			for (int i01 = 0; i01 < len; i01++) {
				floatArray[i01] = attr.getFloats(i01);
			}
			arg = new NNASTArgumentExpression(shortName, new NNArrayType(type, Type.eFloat32, 1), floatArray, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			break;
		case eTensor:
			tensorValue = attr.getT();
			type = typeFromDType(DataType.forNumber(tensorValue.getDataType()));
			NNTensor tensor = tensor(tensorValue, null);
			len = tensor.getExtend().length;
			arg = new NNASTArgumentExpression(shortName, new NNArrayType(type, len), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			break;
		case eList:
			printError("unsupported type: %s\n", attr);
			return null;
		default:
			printError("unsupported type: %s\n", attr);
			return null;
		}
		arg.setData(name);
		return arg;
	}

	/**
	 * Builds a tensor with inline data from an ONNX TensorProto. Typed fields are used only when
	 * raw_data is empty; raw floats and bytes stay as byte arrays, while raw 16-, 32- and 64-bit
	 * integers are decoded into boxed arrays. A failed setInlineValue logs a warning and returns
	 * null.
	 */
	private NNTensor tensor(TensorProto proto, ListValue quantization) {
		DataType type = DataType.forNumber(proto.getDataType());
		String format = formatFromDType(type);
		String qType = quantType(format);
		int qm, zeroPoint;
		qm = zeroPoint = 0;
		float scale = 0.0f;
		// len is the declared dimension count; 0 marks a tensor without dims, which the
		// typed-field branches give a 1-D shape.
		int len = proto.getDimsCount();
		int i = 0, dims[] = new int[len];
		NNTensor output = null;
		if (quantization != null) {
			Object[] values = null;
			if (values != null && values.length > 0) {
				format = formatFromType(typeFromVType(((Number) values[0]).intValue()));
				qType = quantType(format);
				qm = zeroPoint = ((Number) values[1]).intValue();
				scale = ((Number) values[2]).floatValue();
			}
		}
		for (Iterator<Long> iter = proto.getDimsList().iterator(); iter.hasNext();)	
			dims[i++] = iter.next().intValue();
		Object dValue = null;
		if (proto.getRawData().isEmpty()) {
			if (proto.getFloatDataCount() > 0) {
				// float_data is turned into raw IEEE bytes; with no declared dims the shape
				// becomes the value count, e.g. three floats give dims [3].
				dValue = floatListtoByteArray(proto.getFloatDataList());
				if (len == 0) {
					dims = new int[1];
					dims[0] = proto.getFloatDataCount();
				}
			}
			else if (proto.getInt32DataCount() > 0) {
				// int32_data and int64_data are kept as boxed arrays rather than bytes, so
				// consumers of the inline value must accept both forms.
				dValue = proto.getInt32DataList().toArray(new Integer[0]);
				if (len == 0) {
					dims = new int[1];
					dims[0] = proto.getInt32DataCount();
				}
			} 
			else if (proto.getInt64DataCount() > 0) {
				dValue = proto.getInt64DataList().toArray(new Long[0]);
				if (len == 0) {
					dims = new int[1];
					dims[0] = proto.getInt64DataCount();
				}
			} else {
				// A tensor with no raw data and none of the three typed fields gets an empty byte
				// array and a warning.
				dValue = new byte[0];
				printWarning("Not supported tensor data type\n");
			}
		} else {
			ByteString data = proto.getRawData();
			switch (type) {
			case FLOAT:
			case UINT8:
			case INT8:
			case FLOAT16:
			case DOUBLE:
				// These types keep raw_data bytes as they are, so float tensors stay in their
				// serialized byte order.
				dValue = byteStringtoByteArray(data);
				break;
			case INT16:
				if (quantization != null)
					dValue = byteStringtoByteArray(data);
				else
					dValue = byteStringtoShortArray(data);
				break;
			case INT32:
				if (quantization != null)
					dValue = byteStringtoByteArray(data);
				else
					dValue = byteStringtoIntArray(data);
				break;
			case INT64:
				if (quantization != null)
					dValue = byteStringtoByteArray(data);
				else
					dValue = byteStringtoLongArray(data);
				break;
			default:
				dValue = new byte[0];
				printError("Not supported tensor data type\n");
				break;
			}
		}
		try {
			output = new NNTensor(format, qType, dims, 0L, qm, zeroPoint, scale, 1);
			output.setInlineValue(dValue);
		} catch (IllegalClassFormatException e) {
			printWarning("Not valid tensor data\n");
		}
		return output;
	}

	/**
	 * "uint" must be checked before "int" because "uint8" also contains "int": "uint8" gives
	 * affine, "int16" gives dfp, "float32" and "half" give na.
	 */
	private String quantType(String format) {
		return format.contains("uint") ? "affine" : format.contains("int") ? "dfp" : "na";
	}

	/**
	 * Writes each float's IEEE bit pattern as 4 bytes in the platform's native byte order, so the
	 * output has exactly 4 bytes per value.
	 */
	private byte[] floatListtoByteArray(List<Float> data) {
		byte[] bytes = new byte[4 * data.size()];
		int i = 0;
		IntBuffer intBuf =
		ByteBuffer.wrap(bytes)
		.order(ByteOrder.nativeOrder())
		.asIntBuffer();
		Iterator<Float> iter = data.iterator();
		while(iter.hasNext()) {
			float floatValue = iter.next();
			int intBits =
			Float.floatToIntBits(floatValue); 
			intBuf.put(i++, intBits);
		}
		return bytes;
	}

	// little-endian bytes to 64-bit values
	private Object byteStringtoLongArray(ByteString data) {
		// Groups bytes by 8 and puts byte i into bits (i%8)*8 of element i/8; masking with 0xff
		// stops sign extension, e.g. 01 02 followed by six zero bytes gives 513. A trailing
		// partial group gives a value from the bytes present.
		int size = data.size();
		Long result[] = new Long[(size + 7) >> 3];
		int j = -1;
		for (int i = 0; i < size; i++) {
			int idx = i & 0x07;
			if (idx == 0) {
				result[++j] = ((long)(data.byteAt(i) & 0x0ff));
			} else {
				result[j] |= ((long)(data.byteAt(i) & 0x0ff) << (idx * 8)); 
			}				
		}
		return result;
	}

	/**
	 * Same little-endian assembly with groups of 4; bytes 10 00 00 00 FF FF FF FF give [16, -1],
	 * the sign coming from the top byte.
	 */
	private Object byteStringtoIntArray(ByteString data) {
		int size = data.size();
		Integer result[] = new Integer[(size + 3) >> 2];
		int j = -1;
		for (int i = 0; i < size; i++) {
			int idx = i & 0x03;
			if (idx == 0) {
				result[++j] = (data.byteAt(i) & 0x0ff);
			} else {
				result[j] |= ((data.byteAt(i) & 0x0ff) << (idx * 8)); 
			}				
		}
		return result;
	}

	/**
	 * Pairs of bytes are combined low byte first and cast back to short, so 34 12 gives 0x1234 =
	 * 4660 and FF FF gives -1.
	 */
	private Object byteStringtoShortArray(ByteString data) {
		int size = data.size();
		Short result[] = new Short[(size + 1) >> 1];
		int j = -1;
		for (int i = 0; i < size; i++) {
			int idx = i & 0x01;
			if (idx == 0) {
				result[++j] = (short)(data.byteAt(i) & 0x0ff);
			} else {
				result[j] = (short)(result[j] | (((short)data.byteAt(i) & 0x0ff) << (idx * 8))); 
			}				
		}
		return result;
	}

	private Object byteStringtoByteArray(ByteString data) {
		return data.toByteArray();
	}

	/**
	 * Shorthand for a tensor of the given format with an empty shape and no quantization.
	 */
	private NNTensor tensor(String format) {
		return tensor(format, new int[0], null);
	}

	private NNTensor tensor(String format, int[] dims, ListValue quantization) {
		String qType = quantType(format);
		return new NNTensor(format, qType, dims, -1L, 0, 0, 0.0f, 2);
	}

	/**
	 * Maps ONNX data types to format strings; FLOAT16 is named "half". Unlisted types report an
	 * error and return "unsupported".
	 */
	private String formatFromDType(DataType type) {
		switch (type) {
		case UNDEFINED:
			return "Invalid";
		case FLOAT:
			return "float32";
		case UINT8:
			return "uint8";
		case UINT16:
			return "uint16";
		case UINT32:
			return "uint32";
		case INT8:
			return "int8";
		case INT16:
			return "int16";
		case INT32:
			return "int32";
		case INT64:
			return "int64";
		case STRING:
			return "string";
		case BOOL:
			return "boolean";
		case FLOAT16:
			return "half";
		case DOUBLE:
			return "float64";
		default:
			printError("%s not supported\n", type.toString());
			return "unsupported";
		}
	}

	/**
	 * INTS maps to eShape and FLOATS to eFloat32s; list kinds map to eList, which argFromAttr
	 * rejects, and unlisted kinds return null.
	 */
	private Type typeFromAttributeType(AttributeProto.AttributeType type) {
		switch (type) {
		case UNDEFINED:
		case GRAPH:
			return Type.eUnspecified; 
		case FLOAT:
			return Type.eFloat32;
		case INT:
			return Type.eInt32;
		case STRING:
			return Type.eString;
		case TENSOR:
			return Type.eTensor;
		case FLOATS:
			return Type.eFloat32s;
		case INTS:
			return Type.eShape;
		case STRINGS:
			return Type.eList;
		case TENSORS:
			return Type.eList;
		case GRAPHS:
			return Type.eList;
		default:
			return null;
		}
	}
	
	/**
	 * Unlisted ONNX types report an error and return null, which outputArgument then treats as
	 * unspecified.
	 */
	private Type typeFromDType(DataType type) {
		switch (type) {
		case UNDEFINED:
			return Type.eUnspecified;
		case FLOAT:
			return Type.eFloat32;
		case UINT8:
			return Type.eUint8;
		case UINT16:
			return Type.eUint16;
		case UINT32:
			return Type.eUint32;
		case INT8:
			return Type.eInt8;
		case INT16:
			return Type.eInt16;
		case INT32:
			return Type.eInt32;
		case INT64:
			return Type.eInt64;
		case STRING:
			return Type.eString;
		case BOOL:
			return Type.eBoolean;
		case FLOAT16:
			return Type.eFloat16;
		case DOUBLE:
			return Type.eFloat64;
		default:
			printError("%s not supported\n", type.toString());
			return null;
		}
	}

	/**
	 * The sign selects signedness and the magnitude the bit width, e.g. 8 gives eUint8 and -16
	 * gives eInt16; other codes report an error and return null.
	 */
	private Type typeFromVType(int type) {
		switch (type) {
		case 8:
			return Type.eUint8;
		case 16:
			return Type.eUint16;
		case 32:
			return Type.eUint32;
		case -8:
			return Type.eInt8;
		case -16:
			return Type.eInt16;
		case -32:
			return Type.eInt32;
		default:
			printError("%x not supported\n", type);
			return null;
		}
	}

	/**
	 * Drops any suffix after the last ':', e.g. "x:0" becomes "x", then searches the graph inputs
	 * in order; rawArgument checks initializers first, so an initializer also listed as a graph
	 * input is read as a constant.
	 */
	private ValueInfoProto getInput(String name) {
		int iColon = name.lastIndexOf(":");
		if (iColon >= 0)
			name = name.substring(0, iColon);
		for (Iterator<ValueInfoProto> iter = fGraph.getInputList().iterator(); iter.hasNext();) {
			ValueInfoProto input = iter.next();
			if (input.getName().equals(name))
				return input;
		}
		return null;
	}

	/**
	 * Same ':' trimming and linear search as getInput, over the graph outputs.
	 */
	private ValueInfoProto getOutput(String name) {
		int iColon = name.lastIndexOf(":");
		if (iColon >= 0)
			name = name.substring(0, iColon);
		for (Iterator<ValueInfoProto> iter = fGraph.getOutputList().iterator(); iter.hasNext();) {
			ValueInfoProto output = iter.next();
			if (output.getName().equals(name))
				return output;
		}
		return null;
	}

	/**
	 * Searches the initializers, which hold the model's constant tensors, after the same ':'
	 * trimming.
	 */
	private TensorProto getInputConst(String name) {
		int iColon = name.lastIndexOf(":");
		if (iColon >= 0)
			name = name.substring(0, iColon);
		for (Iterator<TensorProto> iter = fGraph.getInitializerList().iterator(); iter.hasNext();) {
			TensorProto cons = iter.next();
			if (cons.getName().equals(name))
				return cons;
		}
		return null;
	}

	/**
	 * Returns the first argument with the exact name, skipping null slots; null when absent, so
	 * callers that dereference the result need the attribute or input to exist.
	 */
	private INNASTArgumentExpression getArgument(INNASTArgumentExpression[] arguments, String name) {
		for (INNASTArgumentExpression arg : arguments) {
			if (arg == null)
				continue;
			if (arg.getName().equals(name))
				return arg;
		}
		return null;
	}

	/**
	 * Returns -1 when the declarator has no parameter of that name; callers that index with the
	 * result rely on the name being present.
	 */
	private int getParameterIndex(INNASTFunctionDeclarator declarator, String name) {
		INNASTParameterExpression[] parameters;
		parameters = declarator.getFunctionParameters();
		for (int i = 0; i < parameters.length; i++) {
			if (parameters[i].getName().equals(name))
				return i;
		}
		return -1;
	}

	/**
	 * Nothing to cancel; parsing runs to completion once started.
	 */
	@Override
	public void cancel() {

	}

	/**
	 * Always reports no error; failures show up as a null result from parse instead.
	 */
	@Override
	public boolean encounteredError() {
		return false;
	}

	/**
	 * Only main is processed. Each call is frozen and a failure returns 2; layer groups are then
	 * fused, input and output layers attached, statements after the last output dropped and those
	 * renamed "#" removed and unlinked. Returns 3 when done.
	 */
	@Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition function) throws NNDOMFormatException {
		if (!function.getDeclarator().getName().equals("main"))
			return 1;
		INNASTCompoundStatement statementRoot = 
				(INNASTCompoundStatement) function.getBody();
		INNASTStatement[] statements = statementRoot.getStatements();
		int len = statements.length;
		int outputAt, inputAt;
		int i = 0;
		inputAt = outputAt = -1;
		INNASTFunctionCall statement;
		INNASTArgumentExpression arg1, arg2;
		int sizeCount = 0;
		debug("\n---------------------\n");
		for ( ; i < len; i++) {
			if (!(statements[i] instanceof INNASTFunctionCall))
				continue;
			statement = (INNASTFunctionCall)statements[i];
			// Merge statements are frozen without checking the result, and their input and
			// alternative are swapped when input has no reference.
			if (statement.getName().equals("Merge")) {
				statement.freeze(true);
				arg1 = statement.getArgument("input");
				arg2 = statement.getArgument("alternative");
				if (arg1.getReference() == null) {
					statement.setArgument("input", arg2);
					statement.setArgument("alternative", arg1);
				}
				continue;
			}
			if (!statement.freeze(true)) {
				return 2;
			}
		}
		// Fusion runs after freezing and before input and output attachment, so statements it
		// renames to "#" are skipped by the loop below.
		searchAndFuseComplexLayer(function);
		for (i = 0; i < len; i++) {
			if (!(statements[i] instanceof INNASTFunctionCall))
				continue;
			statement = (INNASTFunctionCall)statements[i];
			if (statement.getName().equals("#"))
				continue;
			// In unnamed mode only the first statement isModelInputNode accepts is wired to the
			// input layer; in named mode every statement whose name matches a configured input is.
			if (fNoNamedInput) {
				if (inputAt < 0 && isModelInputNode(statement)) {
					processInputNode(statement);
					inputAt = i;
				}
			} else {
				if (isInputNode(statement)) {
					processInputNode(statement);
					inputAt = i;
				}
			}
			if (isOutputNode(statement)) {
				processOutputNode(statement);
				// outputAt ends up at the last output statement, and sizeCount counts the Output
				// layers inserted by processOutputNode.
				outputAt = i;
				sizeCount++;
			}
		}
		// without named outputs the last live statement is the output
		if (outputAt == -1) {
			for (i = len - 1; i >= 0; i--) {
				if (!(statements[i] instanceof INNASTFunctionCall))
					continue;
				statement = (INNASTFunctionCall)statements[i];
				if (statement.getName().equals("#"))
					continue;
				// Exactly one Output layer is added here, so sizeCount is set to 1.
				processOutputNode(statement);
				outputAt = i;
				sizeCount = 1;
				break;
			}
		}
		// account for the inserted output and input layers
		len = statementRoot.getStatements().length;
		// outputAt is moved past the inserted Output layers and, when recorded, the input layer;
		// e.g. last output at 7 with 2 outputs and an input gives 10, and statements above 10 are
		// removed.
		if (outputAt >= 0)
			outputAt += sizeCount;
		if (inputAt >= 0)
			outputAt++;
		for (i = len - 1; i > outputAt; i--)
			statementRoot.removeStatement(i);
		// Walks backward so removing a statement does not shift the indices still to be visited.
		for (i = outputAt; i >= 0; i--) {
			INNASTStatement stmt = statementRoot.getStatement(i);
			if (!(stmt instanceof INNASTFunctionCall))
				continue;
			statement = (INNASTFunctionCall)stmt;
			if (statement.getName().equals("#")) {
				statementRoot.removeStatement(i);
				// Removing from the list is not enough; removeStatement also cuts the links from
				// neighbours that still point at it.
				removeStatement(statement);
			}
		}
		dumpStatementInfo(function);
		return 3;
	}

	/**
	 * Classifies each call in statement order and hands it to the matching fusion routine; the
	 * routines expect the node that starts a group (a transpose or a Tensordot Shape) to come
	 * before the nodes that fill it, since they create the map entry the others read.
	 */
	private void searchAndFuseComplexLayer(INNASTFunctionDefinition function) {
		INNASTStatement[] statements = ((INNASTCompoundStatement) function.getBody()).getStatements();
		int len = statements.length;
		String ntype;
		for (int i = 0; i < len; i++) {
			if (!(statements[i] instanceof INNASTFunctionCall))
				continue;
			INNASTFunctionCall statement = (INNASTFunctionCall)statements[i];
			ntype = getNodeType(statement);
			// NT_STATE is tested first, so an LSTMCell node is dropped even if it also lies in an
			// rnn scope.
			if (ntype.startsWith(NT_STATE)) {
				processStateNode(statement);
			} else 
			if (ntype.startsWith(NT_LSTM)) {
				processLSTMNode(ntype, statement);
			} else 
			if (ntype.startsWith(NT_SBLSTM)) {
				processSBLSTMNode(ntype, statement);
			} else 
			if (ntype.startsWith(NT_DENSE)) {
				processDenseNode(ntype, statement);
			} else 
			processNormalNode(statement);
		}
	}
	
	/**
	 * Scope tests use the call id and op tests the call name. Order: LSTMCell, rnn scope, stacked
	 * bidirectional scope, Tensordot scope, a Transpose feeding an rnn node, a Concat feeding a
	 * Transpose, else membership in a known dense layer. E.g. id "x:rnn/while/foo" gives
	 * "LSTM:rnn/while/".
	 */
	private String getNodeType(INNASTFunctionCall node) {
		String nName = node.getId(), nType = node.getName();
		String ntype = "normal";
		if (nName.contains("LSTMCell")) {
			ntype = NT_STATE;
		} else if (nName.contains(":rnn/") || nName.contains("/rnn/")) {
			ntype = NT_LSTM + ":" + getLayerId(nName) + "/";
		} else if (nName.contains("/stack_bidirectional_rnn/")) {
			ntype = NT_SBLSTM + ":" + getLayerId(nName, 1) + "/";
		} else if (nName.contains("/Tensordot/")) {
			ntype = NT_DENSE + ":" + getLayerId(nName, 1) + "/";
		} else if (nType.contains("Transpose")) {
			INNASTStatement prec;
			for (Iterator<INNASTStatement> iterator = node.getSuccessors().iterator(); iterator.hasNext();) {
				prec = iterator.next();
				String suc = ((INNASTFunctionCall)prec).getId();
				if (suc.contains(":rnn/") || suc.contains("/rnn/")) {
					ntype = NT_LSTM + ":" + getLayerId(suc) + "/";
					break;
				}
			}
		} else if (nType.startsWith("Concat")) {
			INNASTStatement prec;
			for (Iterator<INNASTStatement> iterator = node.getSuccessors().iterator(); iterator.hasNext();) {
				prec = iterator.next();
				INNASTFunctionCall call = (INNASTFunctionCall) prec;
				String suc = call.getId();
				if (suc.contains("Transpose")) {
					// Recurses on the successor whose id contains Transpose, so the Concat takes
					// the Transpose's classification.
					ntype = getNodeType(call);
					break;
				}
			}
		} else {
			// only part of an already known dense layer
			String dense = NT_DENSE + ":" + getLayerId(nName) + "/";
			// The candidate key is built as a dense key from the node's own scope and matched
			// against registered keys with contains.
			for (Iterator<String> iter = fCompositeLayer.keySet().iterator(); iter.hasNext();) {
				String key = iter.next();
				if (dense.contains(key)) {
					ntype = key;
					break;
				}
			}
		}
		return ntype;
	}
	
	/**
	 * Returns the text between the first ':' and the last '/', e.g. "x:rnn/while/foo" gives
	 * "rnn/while"; an empty string when there is no ':' or no '/' after it.
	 */
	private String getLayerId(String scope) {
		int iColon = scope.indexOf(':');
		if (iColon < 0)
			return "";
		iColon++;
		int iLast = scope.lastIndexOf('/');
		String id = "";
		if (iLast > iColon)
			id = scope.substring(iColon, iLast);
		return id;
	}
	
	// level >= 0: scope up to the level-th '/' after the colon, level < 0: scope without the last -level parts
	private String getLayerId(String scope, int level) {
		// With "m:a/b/c/d", level 1 gives "a", level 2 "a/b", level -1 "a/b/c" and level -2 "a/b";
		// the result is empty when the cut falls right after the colon.
		int iColon = scope.indexOf(':');
		int iLast;
		if (level >= 0) {
			iLast = iColon + 1;
			for (int j = 0; j < level; j++) {
				iLast = scope.indexOf('/', iLast + 1);
				if (iLast == -1)
					break;
			}
		} else {
			iLast = scope.length() - 1;
			for (int j = 0; j < -level; j++) {
				iLast = scope.lastIndexOf('/', iLast - 1);
				if (iLast == -1)
					break;
			}
		}
		String id = "";
		if (iLast > iColon + 1)
			id = scope.substring(iColon + 1, iLast);
		return id;
	}
	
	/**
	 * Returns the first registered key contained in the id, with HashMap iteration order deciding
	 * among several matches; otherwise the id without its last path part.
	 */
	private String getCompositeLayerId(String nId) {
		String ntype = null;
		for (String key : fCompositeLayer.keySet()) {
			if (nId.contains(key)) {
				ntype = key;
				break;
			}
		}
		if (ntype == null) {
			ntype = getLayerId(nId, -1);
		}
		return ntype;
	}

	/**
	 * Returns null when no layer is registered under the resolved key.
	 */
	private INNASTFunctionCall getCompositeLayer(String nId) {
		return fCompositeLayer.get(getCompositeLayerId(nId));
	}
	
	private void putCompositeLayer(String nType, INNASTFunctionCall function) {
		fCompositeLayer.put(nType, function);
	}
	
	/**
	 * Removes by exact key, unlike getCompositeLayer, which resolves substrings first.
	 */
	private INNASTFunctionCall rmCompositeLayer(String nId) {
		return fCompositeLayer.remove(nId);
	}
	
	/**
	 * State nodes of an LSTM cell carry nothing the fused call needs, so they are only marked for
	 * removal.
	 */
	private void processStateNode(INNASTFunctionCall node) {
		dumpFCRelation(node, "state");
		markRemoved(node);
	}
	
	/**
	 * Fuses one rnn scope into a single LSTM call. The leading Transpose creates and registers it;
	 * Enter nodes supply weights, biases and peephole weights; Exit sets the output and
	 * unregisters it. Everything else in the scope is marked removed. Always returns true.
	 */
	private boolean processLSTMNode(String nType, INNASTFunctionCall node) {
		dumpFCRelation(node, "rnn");
		INNASTFunctionCall function = getCompositeLayer(nType);
		String nId = node.getId();
		INNASTFunctionCall lstmCall;
		NNTensor tensor;
		INNASTArgumentExpression arg01, arg;
		int[] shape;
		if (nId.startsWith("Transpose")) {
			lstmCall = NNASTLSTM();
			putCompositeLayer(nType, lstmCall);
			// The kept transpose is reused with perm {1,0,2}, swapping the first two axes, and its
			// successors are replaced by the LSTM call.
			if (!fTimeMajorInput) {
				int[] perm = new int[]{1, 0, 2};
				node.setArgumentValue("perm", perm);
				arg01 = lstmCall.getArgument("input");
				arg01.setReference(node.getArgument("output"));
				lstmCall.getPredecessors().add(node);
				node.getSuccessors().clear();
				node.getSuccessors().add(lstmCall);
			} else {
				lstmCall.setArgument("input", node.getArgument("input"));
				lstmCall.getPredecessors().addAll(node.getPredecessors());
				markRemoved(node);
			}
		} else if (nId.startsWith("Exit")) {
			processLSTMOutput(node, function);
			rmCompositeLayer(nType);
		} else if (nId.endsWith("MatMul/Enter")) {
			if (function.getArgument("weight_ii") == null) {
				arg01 = node.getArgument("input");
				tensor = (NNTensor)arg01.getValue();
				shape = tensor.getExtend();
				// The kernel has shape [isize+osize, 4*osize]; e.g. [96, 256] gives osize 64 and
				// isize 32. Columns are cut into 4 gate blocks and rows into the input part and
				// the recurrent part.
				int osize = shape[1] / 4;
				int isize = shape[0] - osize;
				int[][] splits = new int[][] {
					new int[] {1, 4},
					new int[] {0, 2, isize, osize}
				};
				// split2DTensor varies the column block fastest, so outputs 0..3 are the four
				// input-row blocks and 4..7 the recurrent-row blocks, matching the name order
				// below.
				NNTensor[] outputs = split2DTensor(tensor, splits);
				String[] weightNames = new String[] {"weight_ii", "weight_ic", "weight_if", "weight_io",
						"weight_ri", "weight_rc", "weight_rf", "weight_ro"};
				NNASTArgumentExpression weight;
				for (int i = 0; i < weightNames.length; i++) {
					weight = new NNASTArgumentExpression(weightNames[i], arg01.getType(), outputs[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
					function.setArgument(weightNames[i], weight);
				}
			} else {
				// Only the first cell's weights are used; later cells only warn.
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("BiasAdd/Enter")) {
			if (function.getArgument("bias_i") == null) {
				arg01 = node.getArgument("input");
				tensor = (NNTensor)arg01.getValue();
				int[][] splits = new int[][] {
					new int[] {0, 4}
				};
				NNTensor[] outputs = split2DTensor(tensor, splits);
				String[] biasNames = new String[] {"bias_i", "bias_c", "bias_f", "bias_o"};
				NNASTArgumentExpression bias;
				for (int i = 0; i < biasNames.length; i++) {
					bias = new NNASTArgumentExpression(biasNames[i], arg01.getType(), outputs[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
					function.setArgument(biasNames[i], bias);
				}
				// The bias holds 4*osize values; e.g. 256 gives four chunks of 64 and output_num
				// 64.
				int osize = tensor.getExtend()[0] / 4;
				function.setArgument("output_num", 
					new NNASTArgumentExpression("output_num", new NNBasicType(INNType.Type.eInt32), osize, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("mul/Enter")) {
			if (function.getArgument("weight_cf") == null) {
				arg = node.getArgument("input");
				function.setArgument("weight_cf", arg);
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("mul_2/Enter")) {
			if (function.getArgument("weight_ci") == null) {
				arg = node.getArgument("input");
				function.setArgument("weight_ci", arg);
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("mul_4/Enter")) {
			if (function.getArgument("weight_co") == null) {
				arg = node.getArgument("input");
				function.setArgument("weight_co", arg);
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else {
			markRemoved(node);
		}
		return true;
	}
	
	/**
	 * Like processLSTMNode but one LSTM per direction of a stacked bidirectional layer, each
	 * registered under its own composite id. Input transposes per stack level are shared: the
	 * first one is kept under a "/mytrans//" key, the other direction's LSTM reads the dropped
	 * transpose's own input. Inner transposes finish each direction, and ReverseV2 is rewired to
	 * the shared transpose.
	 */
	private boolean processSBLSTMNode(String nType, INNASTFunctionCall node) {
		dumpFCRelation(node, "sblstm");
		String nId = node.getId();
		INNASTFunctionCall lstmCall;
		NNTensor tensor;
		INNASTArgumentExpression arg01, arg;
		int[] shape;
		if (nId.endsWith("bidirectional_rnn/fw/transpose") 
				|| nId.endsWith("bidirectional_rnn/bw/transpose")) {
			String dName = getCompositeLayerId(nId);
			lstmCall = NNASTLSTM();
			putCompositeLayer(dName, lstmCall);
			// The shared-transpose key is the first level of the layer id plus "/mytrans//", so
			// both directions of one stack level resolve to the same key.
			String bName = getLayerId(dName, 1) + "/mytrans//";
			if (getCompositeLayer(bName) == null && !fTimeMajorInput) {
				putCompositeLayer(bName, node);
				int[] perm = new int[]{1, 0, 2};
				node.setArgumentValue("perm", perm);
				arg01 = lstmCall.getArgument("input");
				arg01.setReference(node.getArgument("output"));
				lstmCall.getPredecessors().add(node);
				node.getSuccessors().clear();
				node.getSuccessors().add(lstmCall);
			} else {
				lstmCall.setArgument("input", node.getArgument("input"));
				lstmCall.getPredecessors().addAll(node.getPredecessors());
				markRemoved(node);
			}
		} else if (nId.endsWith("bidirectional_rnn/fw/fw/transpose") 
				|| nId.endsWith("bidirectional_rnn/bw/bw/transpose")) {
			String dName = getCompositeLayerId(nId);
			INNASTFunctionCall lstmCall01 = getCompositeLayer(dName); 
			processLSTMOutput(node, lstmCall01);
		} else if (nId.endsWith("MatMul/Enter")) {
			// Enter nodes find their LSTM call by substring match of the node id against the
			// registered keys.
			INNASTFunctionCall function = getCompositeLayer(nId);
			if (function.getArgument("weight_ii") == null) {
				arg01 = node.getArgument("input");
				tensor = (NNTensor)arg01.getValue();
				shape = tensor.getExtend();
				int osize = shape[1] / 4;
				int isize = shape[0] - osize;
				int[][] splits = new int[][] {
					new int[] {1, 4},
					new int[] {0, 2, isize, osize}
				};
				NNTensor[] outputs = split2DTensor(tensor, splits);
				String[] weightNames = new String[] {"weight_ii", "weight_ic", "weight_if", "weight_io",
						"weight_ri", "weight_rc", "weight_rf", "weight_ro"};
				NNASTArgumentExpression weight;
				for (int i = 0; i < weightNames.length; i++) {
					weight = new NNASTArgumentExpression(weightNames[i], arg01.getType(), outputs[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
					function.setArgument(weightNames[i], weight);
				}
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("BiasAdd/Enter")) {
			INNASTFunctionCall function = getCompositeLayer(nId);
			if (function.getArgument("bias_i") == null) {
				arg01 = node.getArgument("input");
				tensor = (NNTensor)arg01.getValue();
				int[][] splits = new int[][] {
					new int[] {0, 4}
				};
				NNTensor[] outputs = split2DTensor(tensor, splits);
				String[] biasNames = new String[] {"bias_i", "bias_c", "bias_f", "bias_o"};
				NNASTArgumentExpression bias;
				for (int i = 0; i < biasNames.length; i++) {
					bias = new NNASTArgumentExpression(biasNames[i], arg01.getType(), outputs[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
					function.setArgument(biasNames[i], bias);
				}
				int osize = tensor.getExtend()[0] / 4;
				function.setArgument("output_num", 
					new NNASTArgumentExpression("output_num", new NNBasicType(INNType.Type.eInt32), osize, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("mul/Enter")) {
			INNASTFunctionCall function = getCompositeLayer(nId);
			if (function.getArgument("weight_cf") == null) {
				arg = node.getArgument("input");
				function.setArgument("weight_cf", arg);
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("mul_2/Enter")) {
			INNASTFunctionCall function = getCompositeLayer(nId);
			if (function.getArgument("weight_ci") == null) {
				arg = node.getArgument("input");
				function.setArgument("weight_ci", arg);
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.endsWith("mul_4/Enter")) {
			INNASTFunctionCall function = getCompositeLayer(nId);
			if (function.getArgument("weight_co") == null) {
				arg = node.getArgument("input");
				function.setArgument("weight_co", arg);
			} else {
				printWarning("more than one cell is not supported!");
			}
			markRemoved(node); 
		} else if (nId.startsWith("ReverseV2")) {
			printNone("%s of %s\n", nId, nType);
			String bName = getLayerId(getCompositeLayerId(nId), 1) + "/mytrans//";
			INNASTFunctionCall transposeNode = getCompositeLayer(bName);
			// Rewiring happens only when the shared transpose feeds exactly one statement; the
			// ReverseV2 then reads the transpose's output and takes over its predecessors' links.
			if (transposeNode.getSuccessors().size() == 1) {
				arg = node.getArgument("input");
				arg.setReference(transposeNode.getArgument("output"));
				for (Iterator<INNASTStatement> iterator = node.getPredecessors().iterator(); iterator.hasNext();) {
					INNASTStatement pre = iterator.next();
					pre.getSuccessors().remove(node);
					pre.getSuccessors().add(transposeNode);
					transposeNode.getPredecessors().add(pre);
				}
				node.getPredecessors().clear();
				node.getPredecessors().add(transposeNode);
				transposeNode.getSuccessors().add(node);

			}
			// The reverse axis is set to 2 whether or not the rewiring above happened.
			node.setArgumentValue("axis", new int[] {2});
		} else if (nId.startsWith("ConcatV2")) {
			String dName = getCompositeLayerId(nId), lName = getLayerId(nId, -1);
			// ConcatV2 and Range nodes are kept only when no registered key matched, i.e. when
			// their composite id equals their own scope minus the last part.
			if (!dName.equals(lName))
				markRemoved(node);
			printNone("%s of %s\n", nId, nType);
		} else if (nId.startsWith("Range")) {
			String dName = getCompositeLayerId(nId), lName = getLayerId(nId, -1);
			if (!dName.equals(lName))
				markRemoved(node);
			printNone("%s of %s\n", nId, nType);
		} else {
			markRemoved(node);
		}
		return true;
	}
	
	/**
	 * Completes an LSTM call on its first exit: missing optional slots get empty float16 4-D
	 * arguments, the exit node's output becomes the LSTM output, and the exit node takes over the
	 * LSTM's declarator, arguments and predecessors. A second exit reports an error.
	 */
	private void processLSTMOutput(INNASTFunctionCall node, INNASTFunctionCall function) {
		if (function.getArgument("output") == null) {
			if (function.getArgument("static_input") == null)
				function.setArgument("static_input", 
					new NNASTArgumentExpression("static_input", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			if (function.getArgument("cont") == null)
				function.setArgument("cont", 
					new NNASTArgumentExpression("cont", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			if (function.getArgument("weight_ci") == null)
				function.setArgument("weight_ci", 
					new NNASTArgumentExpression("weight_ci", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			if (function.getArgument("weight_cf") == null)
				function.setArgument("weight_cf", 
					new NNASTArgumentExpression("weight_cf", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			if (function.getArgument("weight_co") == null)
				function.setArgument("weight_co", 
					new NNASTArgumentExpression("weight_co", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			if (function.getArgument("weight_p") == null)
				function.setArgument("weight_p", 
					new NNASTArgumentExpression("weight_p", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			if (function.getArgument("bias_p") == null)
				function.setArgument("bias_p", 
					new NNASTArgumentExpression("bias_p", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			function.setArgument("output", node.getArgument("output"));
			NNTensor output = (NNTensor) function.getArgumentValue("output");
			NNTensor weight_ii = (NNTensor) function.getArgumentValue("weight_ii");
			NNTensor weight_ri = (NNTensor) function.getArgumentValue("weight_ri");
			// weight_ri's first dimension is osize after the MatMul split, so the output extent
			// becomes [1, 1, osize], e.g. [1, 1, 64].
			output.setExtend(new int[] {1, 1, weight_ri.getExtend()[0]});
			mergeFunctionCall(node, function);
		} else {
			printError("more than one exit is not supported!");
		}
	}
	
	/**
	 * Merges the LSTM into the node, then inserts a Permute with perm {0,2,1}, which swaps the
	 * last two axes, between the node's input and its producer.
	 */
	private void insertLSTMLayers(INNASTFunctionCall node, INNASTFunctionCall lstmCall) {
		INNASTArgumentExpression arg;
		INNASTFunctionCall transposeNode;
		mergeFunctionCall(node, lstmCall);
		arg = lstmCall.getArgument("input");
		int[] perm = new int[]{0, 2, 1};
		transposeNode = NNASTTranspose(arg, perm, lstmCall.getArgument("output"));
		insertFunctionCall4Input(node, "input", transposeNode, 
			"input", "output");
	}

	/**
	 * Fuses a Tensordot dense scope into one FullyConnected call: the Shape node creates it and
	 * passes its input on, transpose_1 supplies weight and weights, and BiasAdd supplies bias and
	 * output, merges the call into itself and unregisters it. Other nodes are marked removed.
	 */
	private boolean processDenseNode(String nType, INNASTFunctionCall node) {
		dumpFCRelation(node, "dense");
		String nId = node.getId();
		INNASTFunctionCall function = getCompositeLayer(nType);
		INNASTFunctionCall fullyConnected;
		INNASTArgumentExpression arg = null, arg01, arg02;
		int[] shape;
		if (nId.endsWith("logits/Tensordot/Shape")) {
			fullyConnected = NNASTFullyConnected(null);
			putCompositeLayer(nType, fullyConnected);
			if (fullyConnected.getArgument("input") == null) {
				fullyConnected.setArgument("input", node.getArgument("input"));
				fullyConnected.getPredecessors().addAll(node.getPredecessors());
				markRemoved(node);
			} else {
				printWarning("more than one input is not supported!\n");
				markRemoved(node);
			}
		} else if (nId.endsWith("Tensordot/transpose_1")) {
			function.getArgument("weight");
			arg = node.getArgument("input");
			function.setArgument("weight", arg);
			// The weight extent is edited in the array getExtend returns.
			shape = ((NNTensor)arg.getValue()).getExtend();
			int weights = 0;
			if (shape.length == 2) {
				// swap the two dimensions
				shape[0] ^= shape[1];
				shape[1] ^= shape[0];
				shape[0] ^= shape[1];
				// After the swap, e.g. [512, 10]: 512^10=522, 10^522=512, 522^512=10 gives [10,
				// 512], so weights becomes 10.
				weights = shape[0];
			} else if (shape.length == 4) {
				// A 4-D weight is folded like in MatMul and the last dimension gives weights, e.g.
				// [2,3,4,8] becomes [1,1,6,8] with weights 8.
				shape[2] = shape[0] * shape[1];
				shape[0] = 1;
				shape[1] = 1;
				weights = shape[3];
			} else {
				printError("%s: wrong shape", nId);
			}
			function.setArgument("weights", new NNASTArgumentExpression("weights", new NNBasicType(INNType.Type.eInt32), weights, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
			markRemoved(node);
		} else if (nId.endsWith("BiasAdd")) {
			if (function.getArgument("bias") == null) {
				arg01 = node.getArgument("input1");
				arg02 = node.getArgument("input2");
				// The operand without flag bit 0x02 is taken as the bias; input1 is chosen unless
				// it carries the bit.
				arg = (((NNTensor)arg01.getValue()).getFlag() & 0x02) != 0 ? arg02 : arg01;
				function.setArgument("bias", arg);
				function.setArgument("output", node.getArgument("output"));
				mergeFunctionCall(node, function);
			} else {
				printWarning("more than one input is not supported!\n");
			}
			rmCompositeLayer(nType);
		} else {
			markRemoved(node);
		}
		return true;
	}

	/**
	 * node keeps its own identity, position and successors but takes newNode's declarator,
	 * arguments and predecessors; each predecessor's successor link is moved from newNode to node.
	 */
	private void mergeFunctionCall(INNASTFunctionCall node, INNASTFunctionCall newNode) {
		node.setDeclarator(newNode.getDeclarator());
		node.setArguments(newNode.getArguments());
		node.getPredecessors().clear();
		for (Iterator<INNASTStatement> iterator = newNode.getPredecessors().iterator(); iterator.hasNext();) {
			INNASTStatement pre = iterator.next();
			pre.getSuccessors().remove(newNode);
			pre.getSuccessors().add(node);
			node.getPredecessors().add(pre);
		}
	}

	/**
	 * Splices newCall between node and the producer of node's named argument: newCall's input
	 * takes the old reference and node's argument is pointed at newCall's output. The argument
	 * must have a reference whose parent is a function call.
	 */
	private void insertFunctionCall4Input(INNASTFunctionCall node, String name, INNASTFunctionCall newCall, 
	String nIn, String nOut) {
		INNASTArgumentExpression oldArg = node.getArgument(name);
		INNASTArgumentExpression nArgIn = newCall.getArgument(nIn);
		INNASTArgumentExpression nArgOut = newCall.getArgument(nOut);
		INNASTFunctionCall predecessor = (INNASTFunctionCall) oldArg.getReference().getParent();
		predecessor.getSuccessors().add(newCall);
		newCall.getPredecessors().add(predecessor);
		nArgIn.setReference(oldArg.getReference());
		node.getPredecessors().add(newCall);
		newCall.getSuccessors().add(node);
		oldArg.setReference(nArgOut);
	}

	/**
	 * Each splits entry is {dim, parts} for equal parts or {dim, parts, size0, size1, ...} for
	 * explicit sizes; the result holds the product of all parts, e.g. {1,4},{0,2,32,64} on
	 * [96,256] gives 8 sub-tensors.
	 */
	private NNTensor[] split2DTensor(NNTensor tensor, int[][] splits) {
		int count = 1;
		// calculate the count of sub tensors
		for (int[] s : splits)
			count *= s[1];
		// Counters advance like an odometer with the first entry fastest, so index i = c0 + 4*c1
		// in the example above.
		int[] extend = tensor.getExtend();
		int[] extendChunk = extend.clone();
		int[][][] ranges = new int[count][extend.length][2]; // [count][dim][begin: end]
		int[] counters = new int[splits.length];
		for (int i = 0; i < splits.length; i++)
			extendChunk[i] = splits[i].length > 2 ? -1 : extend[splits[i][0]] / splits[i][1];
		int[] levelWidth = new int[splits.length];
		// levelWidth[j] is how many sub-tensors lie between two steps of split j, e.g. [1, 4] in
		// the example, used to find the previous range along the same dimension.
		levelWidth[0] = 1;
		for (int i = 1; i < splits.length; i++)
			levelWidth[i] = splits[i - 1][1] * levelWidth[i - 1];
		// calculate the sub tensors' ranges
		for (int i = 0; i < count; i++) {
			// by default every range of the sub tensors cover the whole tensor
			for (int j = 0; j < extend.length; j++) {
				// Dimensions no split names keep their full range.
				ranges[i][j][0] = 0;
				ranges[i][j][1] = extend[j];
			}
			// split
			for (int j = 0, dim, base; j < splits.length; j++) {
				dim = splits[j][0];
				if (splits[j].length > 2) { // use the specified splits
					// An explicit range starts where the range levelWidth[j] entries earlier
					// ended; in the example i=4 starts dim 0 at 32 and ends at 96.
					ranges[i][dim][0] = counters[j] == 0 ? 0 : ranges[i - levelWidth[j]][dim][1]; 
					ranges[i][dim][1] = ranges[i][dim][0] + splits[j][counters[j] + 2];
				} else { // use the default extends
					base = extendChunk[j];
					// Equal parts are cut at multiples of the chunk, e.g. column block 3 of 64
					// covers [192, 256].
					ranges[i][dim][0] = base * counters[j];
					ranges[i][dim][1] = ranges[i][dim][0] + base;
				}
			}
			// print the ranges' information
			for (int j = 0; j < extend.length; j++)
				debug("{%d, %d} ", ranges[i][j][0], ranges[i][j][1]);
			debug("\n");
			// advance the counters
			for (int j = 0; j < splits.length; j++) {
				counters[j]++;
				if (counters[j] < splits[j][1])
					break;
				counters[j] = 0;
			}
		}
		// Each range is then copied out by createTensor4Range in counter order.
		NNTensor[] tensors = new NNTensor[count];
		for (int i = 0; i < count; i++) {
			tensors[i] = createTensor4Range(tensor, ranges[i]);
		}
		return tensors;
	}
	
	/**
	 * Copies one rectangular range out of a byte-backed tensor into a new tensor of the same
	 * format and quant type; the inline value must be a byte[]. Elements are copied one by one in
	 * row-major order of the sub-range.
	 */
	private NNTensor createTensor4Range(NNTensor tensor, int[][] subExtend) {
		NNTensor part;
		String format = tensor.getFormat();
		String quantType = tensor.getQuantType();
		byte[] origin = (byte[])tensor.getInlineValue();
		ByteBuffer buffer;
		int[] extend = tensor.getExtend();
		int[] matrix = new int[extend.length];
		int count = 1;
		int[] subExtendLen = new int[subExtend.length];
		for (int i = 0; i < subExtend.length; i++) {
			subExtendLen[i] = subExtend[i][1] - subExtend[i][0];
			count *= subExtendLen[i];
		}
		// extendGap holds row-major strides of the source, e.g. [256, 1] for extent [96, 256].
		int[] extendGap = new int[extend.length];
		extendGap[subExtendLen.length - 1] = 1;
		for (int i = 1; i < extend.length; i++) {
			extendGap[subExtendLen.length - 1 - i]
				= extendGap[subExtendLen.length - 1 - i + 1] * extend[subExtendLen.length - 1 - i + 1];
		}
		part  = new NNTensor(format, quantType, subExtendLen, -1L, 0, 0, 0.0f, 1);
		buffer = ByteBuffer.wrap(new byte[(int)part.getSize()]);
		// copy the range to at the right place of the sub tensor
		if (part.getUnitSize() >= 8) {
			// Unit size is in bits and converted to bytes; formats narrower than a byte go to the
			// error branch and leave the buffer zeroed.
			int unitSize = part.getUnitSize() >> 3;
			for (int i = 0; i < count; i++) {
				int index = 0;
				// start from the lowest level
				for (int j = 0; j < subExtend.length; j++)
					index += (subExtend[subExtend.length - 1 - j][0] + matrix[subExtend.length - 1 - j])
						* extendGap[subExtend.length - 1 - j];
				// copy
				buffer.put(origin, index * unitSize, unitSize);
				// advance the index matrix
				for (int j = 0; j < subExtend.length; j++) {
					// The index matrix advances with the last dimension fastest, which keeps the
					// output row-major; e.g. row 32+r and column 64+c of a 256-wide source read
					// element (32+r)*256+64+c.
					matrix[subExtend.length - 1 - j]++;
					if (matrix[subExtend.length - 1 - j] < subExtendLen[subExtend.length - 1 - j])
						break;
					matrix[subExtend.length - 1 - j] = 0;
				}
			}
		} else {
			printError("non-supported format %s\n", part.getFormat());
		}
		// A rejected inline value only prints a stack trace; the tensor is returned regardless.
		try {
			part.setInlineValue(buffer.array());
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		return part;
	}

	/**
	 * Debug trace of a call's argument sources, predecessors and successors; arguments with
	 * neither a String nor a ValueInfoProto as data are shown as "derive-" plus their name.
	 */
	private void dumpFCRelation(INNASTFunctionCall node, String domain) {
		INNASTArgumentExpression[] args = node.getArguments();
		debug("\n!%s: %s \n", domain, node.getId());
		for (INNASTArgumentExpression arg : args) {
			if (arg == null)
				continue;
			Object out = arg.getData();
			String name = null;
			if (out instanceof String)
				name = (String)out;
			else if (out instanceof ValueInfoProto)
				name = ((ValueInfoProto)out).getName();
			if (name == null)
				name = "derive-" + arg.getName();
			debug("\t-> %s\n", name);
		}
		for (INNASTStatement pre : node.getPredecessors())
			debug("< %s \n", ((INNASTFunctionCall)pre).getId());
		for (INNASTStatement suc : node.getSuccessors())
			debug("> %s \n", ((INNASTFunctionCall)suc).getId());
	}

	/**
	 * Nodes outside any recognized group are left unchanged and only traced.
	 */
	private void processNormalNode(INNASTFunctionCall node) {
		dumpFCRelation(node, "???");
	}

	/**
	 * Cuts the links in both directions; the statement list itself is handled by the caller.
	 */
	private void removeStatement(INNASTFunctionCall node) {
		for (INNASTStatement pre : node.getPredecessors())
			((INNASTFunctionCall)pre).getSuccessors().remove(node);
		for (INNASTStatement suc : node.getSuccessors())
			((INNASTFunctionCall)suc).getPredecessors().remove(node);
	}

	/**
	 * Renames the call to "#" so visitFunctionDefinition prunes it, and drops it from its
	 * predecessors' successor lists; its successors keep their back links until removeStatement
	 * runs during pruning.
	 */
	private void markRemoved(INNASTFunctionCall node) {
		node.setName("#");
		for (INNASTStatement pre : node.getPredecessors())
			((INNASTFunctionCall)pre).getSuccessors().remove(node);
	}

	/**
	 * Debug listing of the final statements with their links, identified by hash code.
	 */
	private void dumpStatementInfo(INNASTFunctionDefinition function) {
		INNASTStatement[] statements = ((INNASTCompoundStatement) function.getBody()).getStatements();
		int len = statements.length;
		debug("\n----------statements-----------\n");
		for (int i = 0; i < len; i++) {
			if (!(statements[i] instanceof INNASTFunctionCall))
				continue;
			INNASTFunctionCall statement = (INNASTFunctionCall)statements[i];
			debug("%s(%x): %s\n", statement.getName(), statement.hashCode(), statement.getId());
			for (INNASTStatement pre : statement.getPredecessors()) {
				debug("\t<-- %s(%x)\n", ((INNASTFunctionCall)pre).getName(), pre.hashCode());
			}
			for (INNASTStatement suc : statement.getSuccessors()) {
				debug("\t--> %s(%x)\n", ((INNASTFunctionCall)suc).getName(), suc.hashCode());
			}
			debug("\n");
		}
	}

	/**
	 * Matches when a configured input name contains the node's proto name, so a node named "input"
	 * also matches "input_1"; the call's data must be a NodeProto.
	 */
	private boolean isInputNode(INNASTFunctionCall node) {
		String name = ((NodeProto)node.getData()).getName();
		for (String iName : fInputShape.keySet()) {
			if (iName.contains(name))
				return true;
		}
		return false;
	}

	/**
	 * The shared input layer is added to the node's compound statement only on first use. Each
	 * call appends one output argument: the first is "output", later ones "output2", "output3" and
	 * so on, from the array length after growth.
	 */
	private void processInputNode(INNASTFunctionCall node) {
		INNASTFunctionCall inputLayer = getModelInputLayer();
		if (inputLayer.getParent() == null)
			((INNASTCompoundStatement)node.getParent()).addStatement(null, inputLayer);
		INNASTArgumentExpression[] arguments = inputLayer.getArguments();
		INNASTArgumentExpression[] outputArgs = new INNASTArgumentExpression[arguments.length + 1];
		for (int i = 0; i < arguments.length; i++)
			outputArgs[i] = arguments[i];
		String oName = "output" + (arguments.length > 0 ? Integer.valueOf(outputArgs.length) : "");
		INNASTArgumentExpression oArg = new NNASTArgumentExpression(oName, 
				new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		outputArgs[outputArgs.length - 1] = oArg;
		inputLayer.setArguments(outputArgs);
		// The node is flagged and linked as a successor of the input layer before its input
		// placeholder is rewired.
		node.setFlag(2);
		node.getPredecessors().add(inputLayer);
		inputLayer.getSuccessors().add(node);
		INNASTArgumentExpression argument = findInputHolder(node);
		if (argument != null) {
			NNTensor tensor = (NNTensor)argument.getValue();
			// The new output copies the placeholder tensor, so the input layer produces the shape
			// the first layer expected; then the placeholder is pointed at it.
			oArg.setValue(new NNTensor(tensor));
			argument.setReference(oArg);
		}
		processInputShape(inputLayer, oName);
		// The input layer is frozen again after every new output so it reflects all outputs added
		// so far.
		inputLayer.freeze(false);
	}

	/**
	 * Created on first use so that every input node shares one input layer.
	 */
	private INNASTFunctionCall getModelInputLayer() {
		if (fInput == null)
			fInput = NNASTInput(null);
		return fInput;
	}

	/**
	 * Picks the first input-direction tensor argument with flag bit 0x02 and warns when more than
	 * one has it; null when none does.
	 */
	private INNASTArgumentExpression findInputHolder(INNASTFunctionCall node) {
		int n = 0, targetAt = -1;
		INNASTArgumentExpression[] arguments = node.getArguments();
		int len = arguments.length;
		for (int i = 0; i < len; i++) {
			if (arguments[i] == null)
				continue;
			if ((arguments[i].getDirection() & 0x01) != 0
					&& arguments[i].getValue() instanceof NNTensor
					&& (((NNTensor)arguments[i].getValue()).getFlag() & 0x02) != 0) {
				if (targetAt < 0)
					targetAt = i;
				n++;
			}
		}
		if (n > 1) {
			printWarning("The first layer %s requires more than one input.", 
					node.getId());
		}
		return targetAt < 0 ? null : arguments[targetAt];
	}
	
	/**
	 * Starts with no arguments; processInputNode grows them one output at a time.
	 */
	private INNASTFunctionCall NNASTInput(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] paramArgs;
		declarator = getFunctionDeclarator("Input");
		paramArgs = new INNASTArgumentExpression[0];
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Exact match of the node's proto name against the configured output names, skipping empty
	 * ones.
	 */
	private boolean isOutputNode(INNASTFunctionCall node) {
		for (String oName : fOutputIDs) {
			if (oName.isEmpty())
				continue;
			if (oName.equals(((NodeProto)node.getData()).getName()))
				return true;
		}
		return false;
	}

	/**
	 * Flags the node, adds a new Output call to the same compound statement with the node as
	 * anchor, and points its input at the node's argument named "output", which the node must
	 * have.
	 */
	private void processOutputNode(INNASTFunctionCall node) {
		node.setFlag(1);
		INNASTFunctionCall outputLayer = NNASTOutput(null);
		((INNASTCompoundStatement)node.getParent()).addStatement(node, outputLayer);
		outputLayer.getArgument("input").setReference(node.getArgument("output"));
		node.getSuccessors().add(outputLayer);
		outputLayer.getPredecessors().add(node);
		outputLayer.freeze(false);
	}

	/**
	 * A single float16 4-D input argument; processOutputNode sets its reference.
	 */
	private INNASTFunctionCall NNASTOutput(NodeProto node) {
		INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] paramArgs;
		declarator = getFunctionDeclarator("Output");
		NNTensor tensor = tensor("float16");
		paramArgs = new INNASTArgumentExpression[] {
			new NNASTArgumentExpression("input", new NNArrayType(Type.eFloat16, 4), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
		};
		return genericFunctionCall(node, declarator, paramArgs);
	}

	/**
	 * Without a declarator the call is named after the node's op type. The node is stored as data
	 * for isInputNode and isOutputNode, and calls with no node are frozen at once, while node
	 * calls wait for visitFunctionDefinition.
	 */
	private INNASTFunctionCall genericFunctionCall(NodeProto node, INNASTFunctionDeclarator declarator, INNASTArgumentExpression[] paramArgs) {
		INNASTFunctionCall call = new NNASTONNXFunctionCall();
		if (declarator != null)
			call.setDeclarator(declarator);
		else
			call.setName(node.getOpType());
		call.setArguments(paramArgs);
		call.setData(node);
		if (node == null)
			call.freeze(false);
		return call;
	}

	/**
	 * Returns 3 for the translation unit.
	 */
	@Override
	public int leave(INNASTTranslationUnit translationUnit) {
		return 3;
	}

	/**
	 * Returns 3 after a function definition and 1 for any other declaration.
	 */
	@Override
	public int leave(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition)
			return 3;
		else
			return 1;
	}
}
