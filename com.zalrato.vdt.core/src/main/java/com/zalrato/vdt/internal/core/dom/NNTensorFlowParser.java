/*
 * Reads a serialized TensorFlow GraphDef from the model file and rebuilds it as a translation unit
 * whose body is a list of function calls, one per graph node. parse() reads the graph, then
 * declarationList, functionDefinition, compoundStatement and statement all pull nodes from one
 * shared iterator, and functionCall picks a per-op builder by the node's op string. Each builder
 * places the node's raw arguments into the parameter slots of a named declarator and wraps them
 * with genericFunctionCall. The finished unit is then visited by this parser and, if normalization
 * was requested, by the API normalizer. The iterator and layer maps are only set inside parse, so
 * no builder can run before it.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTDeclarationListOwner;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.tensorflow.framework.GraphDef;
import org.tensorflow.framework.NodeDef;
import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNArrayType;
import com.zalrato.vdt.core.dom.INNType.Type;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Map.Entry;
import org.tensorflow.framework.AttrValue.ListValue;
import org.tensorflow.framework.AttrValue.ValueCase;
import org.tensorflow.framework.AttrValue;
import org.tensorflow.framework.DataType;
import org.tensorflow.framework.TensorProto;
import org.tensorflow.framework.TensorShapeProto.Dim;
import org.tensorflow.framework.TensorShapeProto;

public class NNTensorFlowParser extends NNModelParser implements INNModelParser {

	private boolean fTimeMajorInput = false;
	private boolean fOvxCnnFormat = false;
	private boolean fNormalize;
	/**
	 * Built in the constructor with the same input shapes and start id; it is applied as a second
	 * visitor only when fNormalize is true.
	 */
	private NNTensorFlowAPINormalizer fAPINormalizer = null;
	
	private GraphDef fGraph = null;
	/**
	 * Shared cursor over the graph's nodes in serialized order; every statement() call advances
	 * it, so nodes are consumed exactly once across all declarations.
	 */
	private Iterator<NodeDef> fVerticesIterator = null;
	/**
	 * True when there is no input shape, or the single entry has an empty key, meaning no input is
	 * named by the caller.
	 */
	private boolean fNoNamedInput;
	
	private static final String NT_STATE = "RNN_STATE";
	
	private static final String NT_LSTM = "LSTM";
	
	private static final String NT_DS2_LSTM = "DS2_LSTM";
	private static final String NT_DS2_LK = "DS2_LOOKAHEAD";
	private static final String NT_DS2_BN = "DS2_BATCHNORM";
	private static final String NT_SBLSTM = "SBLSTM";
	private static final String NT_DENSE = "DENSE";
	private static final String NT_BATCHNORM = "BATCHNORM";
	
	/**
	 * Public and static, so it switches tracing for every instance, including the dependency trace
	 * built in compoundStatement.
	 */
	public static boolean DEBUG = false;
	
	/**
	 * Prints through printf only when DEBUG is set; the caller still evaluates the arguments
	 * either way.
	 */
	public static void debug(String format, Object...args) {
		if (DEBUG) System.out.printf(format, args);
	}
	
	private Map<String, int[]> fInputShape;
	private Map<String, byte[]> fInputValue;
	private String fStartID;
	/**
	 * Single lazily built call used as a marker: statement() keeps reading past any node whose
	 * builder returns this same instance.
	 */
	private INNASTFunctionCall fStubCall;
	private boolean NHWC = true;

	/**
	 * These collections are replaced with empty ones each time parse reads a graph successfully.
	 */
	private HashMap<String, INNASTFunctionCall> fComplexLayer;
	private ArrayList<NodeDef> fTrainingLayer;
	private HashMap<String, INNASTFunctionCall> fCompositeLayer;
	@SuppressWarnings("unused")
	private INNASTFunctionCall fInput;
	
	/**
	 * inputShape must not be null, since its size is read here without a check.
	 */
	public NNTensorFlowParser(VDTInfoMonitor monitor, File model, Map<String, int[]> inputShape, Map<String, byte[]>inputValue, String startID, String[] ignorelist, boolean normalize) {
		super(monitor, model, inputShape, startID, ignorelist);
		this.fAPINormalizer = new NNTensorFlowAPINormalizer(monitor, inputShape, startID);
		fInputShape = inputShape;
		fInputValue = inputValue;
		fStartID = startID;
		// Example: an empty map, or a map whose only key is empty with shape [1,224,224,3], gives
		// true; a map with key "input" gives false.
		if ((fInputShape.size() == 1 && fInputShape.keySet().iterator().next().isEmpty()) || fInputShape.size()==0) {
			fNoNamedInput = true;
		} else {
			fNoNamedInput = false;
		}
		fNormalize = normalize;
	}
	
	@Override
	public INNASTTranslationUnit parse() {
		// Without a model file there is nothing to read, so no unit is built.
		if (fModelFile == null) return null;
		
		// The stream is closed by try-with-resources; a read failure, including an unparsable
		// protobuf (an IOException in the protobuf library), makes parse return null.
		try (FileInputStream in = new FileInputStream(fModelFile)) {
			fGraph = GraphDef.parseFrom(in) ;
			fVerticesIterator = fGraph.getNodeList().iterator();
			fComplexLayer = new HashMap<>();
			fCompositeLayer = new HashMap<>();
			fTrainingLayer = new ArrayList<>();
		} catch (IOException e) {
			return null;
		}
		
		NNASTTranslationUnit tu = new NNASTTranslationUnit();
		tu.setData(fGraph);
		// The unit goes into the inherited field before any declaration is built from the graph.
		fTu = tu;
		declarationList(tu);
		// If this parser's own visit fails, parse returns null and the normalizer is never run.
		if (tu.accept(this) == false) return null;

		if (fNormalize == true) {
			if (tu.accept(fAPINormalizer) == false) return null;
		}

		return tu;
	}
	
	/**
	 * Adds definitions until delcaration yields null, which happens once no node is left to form a
	 * non-empty body.
	 */
	private void declarationList(INNASTDeclarationListOwner owner) {
		do {
			INNASTDeclaration declaration = delcaration();
			if (declaration == null) break;
			owner.addDeclaration(declaration);
		} while (true);
	}

	private INNASTDeclaration delcaration() {
		return functionDefinition();
	}

	/**
	 * The body is built first; when no nodes remain it is null and the definition is dropped,
	 * ending declarationList.
	 */
	private INNASTFunctionDefinition functionDefinition() {
		INNASTFunctionDefinition definition = new NNASTFunctionDefinition();
		INNASTCompoundStatement compoundStatement = compoundStatement();
		if (compoundStatement == null) return null;

		// The main declarator is attached only when the lookup of main yields null; otherwise this
		// definition gets no declarator here.
		if (getFunctionDeclarator("main") == null) {
			definition.setDeclarator(new NNASTFunctionDeclarator("main", null));
		}
		definition.setBody(compoundStatement);

		return definition;
	}
	
	private INNASTCompoundStatement compoundStatement() {
		INNASTCompoundStatement compoundStatement = new NNASTCompoundStatement();
		do {
			INNASTStatement statement = statement();
			if (statement == null) break;
			// Each call's declarator gets the same GraphDef object that was set as the unit's
			// data.
			if (statement instanceof INNASTFunctionCall) {
				((INNASTFunctionCall)statement).getDeclarator().setData(fGraph);
			}
			// Trace only: for each new statement, prints an edge from the first earlier statement
			// that isDependent reports on it; the break keeps it to one edge, and the casts expect
			// every statement to be a call.
			if(DEBUG) {
				INNASTStatement[] stmts = compoundStatement.getStatements();
				for (int i = 0; i < stmts.length; i ++) {
					INNASTStatement stmt = stmts[i];
					if (stmt.isDependent(statement)) {
						debug("%s -> %s\n", ((INNASTFunctionCall)stmt).getName(), ((INNASTFunctionCall)statement).getName());
						break;
					}
				}
			}
			compoundStatement.addStatement(statement);	
		} while (true);
		// An empty body is returned as null, which signals callers that the node stream is
		// exhausted.
		return compoundStatement.getStatements().length == 0 ? null : compoundStatement;
	}

	/**
	 * Const and Placeholder nodes never become statements. A null from functionCall also ends the
	 * loop and is returned, so the current body stops there and the remaining nodes go into a new
	 * body on the next delcaration call.
	 */
	private INNASTStatement statement() {
		INNASTFunctionCall functionCall = null;
		while (fVerticesIterator.hasNext()) {
			NodeDef node = fVerticesIterator.next();
			String opcode = node.getOp();
			if (opcode == null) continue;
			if (opcode.equals("Const")) continue;
			if (opcode.equals("Placeholder")) continue;
			functionCall = functionCall(node);
			if (functionCall != getStubCall()) break;
		}
		return functionCall;
	}
	
	/**
	 * The marker must stay one instance, because callers compare against it by reference.
	 */
	private INNASTFunctionCall getStubCall() {
		if (fStubCall != null) {
			return fStubCall;
		}
		fStubCall = new NNASTTensorFlowFunctionCall();
		return fStubCall;
	}

	/**
	 * Several op names share a builder: Sub and Subtract, Div and RealDiv, Concat and ConcatV2,
	 * both batch-norm ops, and ReduceSum and Sum. Slice maps to the V1 builder, and any op not
	 * listed goes to NNASTUser.
	 */
	private INNASTFunctionCall functionCall(NodeDef node) {
		INNASTFunctionCall functionCall = null;

		String opcode = node.getOp();

		if (opcode.equals("Add")) {
			functionCall = NNASTAdd(node);
		} else if (opcode.equals("Sub") || opcode.equals("Subtract")) {
			functionCall = NNASTSub(node);
		} else if (opcode.equals("Mul")) {
			functionCall = NNASTMul(node);
		} else if (opcode.equals("Div") || opcode.equals("RealDiv")) {
			functionCall = NNASTDiv(node);
		} else if (opcode.equals("BiasAdd")) {
			functionCall = NNASTBiasAdd(node);
		} else if (opcode.equals("Fill")) {
			functionCall = NNASTFill(node);
		} else if (opcode.equals("Cast")) {
			functionCall = NNASTCast(node);
		} else if (opcode.equals("Concat")) {
			functionCall = NNASTConcat(node);
		} else if (opcode.equals("ConcatV2")) {
			functionCall = NNASTConcat(node);
		} else if (opcode.equals("Conv2D")) {
			functionCall = NNASTConv2D(node);
		} else if (opcode.equals("MatMul")) {
			functionCall = NNASTMatMul(node);
		} else if (opcode.equals("AvgPool")) {
			functionCall = NNASTAvgPooling(node);
		} else if (opcode.equals("MaxPool")) {
			functionCall = NNASTMaxPooling(node);
		} else if (opcode.equals("Relu")) {
			functionCall = NNASTRelu(node);
		} else if (opcode.equals("Sigmoid")) {
			functionCall = NNASTSigmod(node);
		} else if (opcode.equals("Tanh")) {
			functionCall = NNASTTanh(node);
		} else if (opcode.equals("LRN")) {
			functionCall = NNASTLocalResponseNormalization(node);
		} else if (opcode.equals("BatchNormWithGlobalNormalization")) {
			functionCall = NNASTBatchNormalization(node);
		} else if (opcode.equals("FusedBatchNorm")) {
			functionCall = NNASTBatchNormalization(node);
		} else if (opcode.equals("Softmax")) {
			functionCall = NNASTSoftmax(node);
		} else if (opcode.equals("Reshape")) {
			functionCall = NNASTReshape(node);
		} else if (opcode.equals("Squeeze")) {
			functionCall = NNASTSqueeze(node);
		} else if (opcode.equals("ExpandDims")) {
			functionCall = NNASTExpandDims(node);
		} else if (opcode.equals("Pack")) {
			functionCall = NNASTPack(node);
		} else if (opcode.equals("Identity")) {
			functionCall = NNASTIdentity(node);
		} else if (opcode.equals("DepthwiseConv2dNative")) {
			functionCall = NNASTDepthwiseConv2dNative(node);
		} else if (opcode.equals("FakeQuantWithMinMaxArgs")) {
			functionCall = NNASTFakeQuantWithMinMaxArgs(node);
		} else if (opcode.equals("FakeQuantWithMinMaxVars")) {
			functionCall = NNASTFakeQuantWithMinMaxVars(node);
		} else if (opcode.equals("Relu6")) {
			functionCall = NNASTRelu6(node);
		} else if (opcode.equals("Rsqrt")) {
			functionCall = NNASTRsqrt(node);
		} else if (opcode.equals("Square")) {
			functionCall = NNASTSquare(node);
		} else if (opcode.equals("ReduceSum") || opcode.equals("Sum")) {
			functionCall = NNASTReduceSum(node);
		} else if (opcode.equals("ReverseV2")) {
			functionCall = NNASTReverse(node);
		} else if (opcode.equals("Transpose")) {
			functionCall = NNASTTranspose(node);
		} else if (opcode.equals("Switch")) {
			functionCall = NNASTSwitch(node);
		} else if (opcode.equals("Merge")) {
			functionCall = NNASTMerge(node);
		} else if (opcode.equals("Enter")) {
			functionCall = NNASTEnter(node);
		} else if (opcode.equals("Range")) {
			functionCall = NNASTRange(node);
		} else if (opcode.equals("Shape")) {
			functionCall = NNASTShape(node);
		} else if (opcode.equals("StridedSlice")) {
			functionCall = NNASTStridedSlice(node);
		} else if (opcode.equals("Slice")) {
			functionCall = NNASTSliceV1(node);
		} else if (opcode.equals("TensorArray")) {
			functionCall = NNASTTensorArray(node);
		} else if (opcode.equals("TensorArrayScatterV3")) {
			functionCall = NNASTTensorArrayScatter(node);
		} else if (opcode.equals("Pad")) {
			functionCall = NNASTPad(node);
		} else if (opcode.equals("Select")) {
			functionCall = NNASTSelect(node);
		} else if (opcode.equals("Mean")) {
			functionCall = NNASTMean(node);
		} else {
			functionCall = NNASTUser(node);
		}

		// The marker is passed back silently, a real call is traced with its name and id, and a
		// null result is traced with the op string.
		if (functionCall != null) {
			if (functionCall != getStubCall()) {
				debug("parse: %s: %s\n", functionCall.getName(), functionCall.getId());
			}
		} else {
			debug("parse(failure): %s\n", opcode);
		}

		return functionCall;
	}

	/**
	 * Positional inputs come first in the raw arguments (input at 0, paddings at 1); attributes
	 * are looked up by name, and the slot array is sized by the declarator's parameter count.
	 */
	private INNASTFunctionCall NNASTPad(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Pad.TF");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		// T's value gives the output element type; dqinfo is passed unchanged to the output
		// argument.
		INNASTArgumentExpression  T = getArgument(args, "T");

		 // input 
		params[0] = args[0];
		 // out 
		params[1] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		// padding 
		params[2] = args[1];
		// mode 
		params[3] = getArgument(args, "mode");
		// constant_values
		params[4] = getArgument(args, "constant_valuse");

		return genericFunctionCall(node, declarator, params);	
	}

	/**
	 * The node's second input holds the reduction axes; keep_dims comes from the attribute of that
	 * name.
	 */
	private INNASTFunctionCall NNASTMean(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Mean.TF");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		INNASTArgumentExpression  T = getArgument(args, "T");

		 // input 
		params[0] = args[0];
		 // out 
		params[1] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		// reduction_indices 
		params[2] = args[1];
		// keep_dims 
		params[3] = getArgument(args, "keep_dims");

		return genericFunctionCall(node, declarator, params);	
	}

	/**
	 * TensorArray ops get no dedicated layout and go through the same path as unlisted ops.
	 */
	private INNASTFunctionCall NNASTTensorArrayScatter(NodeDef node) {
		return NNASTUser(node);
	}

	private INNASTFunctionCall NNASTTensorArray(NodeDef node) {
		return NNASTUser(node);
	}

	/**
	 * The four positional inputs keep their order in slots 0 to 3; the output comes next, then the
	 * five mask attributes.
	 */
	private INNASTFunctionCall NNASTStridedSlice(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("StridedSlice.TF");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		INNASTArgumentExpression  T = getArgument(args, "T");

		 // input 
		params[0] = args[0];
		 // begin
		params[1] = args[1];
		 // end
		params[2] = args[2];
		 // stride
		params[3] = args[3];
		 // out 
		params[4] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		// begin_mask 
		params[5] = getArgument(args, "begin_mask");
		// end_mask 
		params[6] = getArgument(args, "end_mask");
		// ellipsis_mask 
		params[7] = getArgument(args, "ellipsis_mask");
		// new_axis_mask 
		params[8] = getArgument(args, "new_axis_mask");
		// shrink_axis_mask 
		params[9] = getArgument(args, "shrink_axis_mask");
		

		return genericFunctionCall(node, declarator, params);	
	}

	/**
	 * Slots 1 and 2 hold arguments with null values, while the node's second and third inputs are
	 * placed in slots 4 and 5 after the output.
	 */
	private INNASTFunctionCall NNASTSliceV1(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("SliceV1.TF");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		INNASTArgumentExpression  T = getArgument(args, "T");

		 // input 
		params[0] = args[0];
		 // begin
		params[1] = new NNASTArgumentExpression(null);
		 // end
		params[2] = new NNASTArgumentExpression(null);
		 // out 
		params[3] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		// begin 
		params[4] = args[1];
		// end 
		params[5] = args[2];
		
		return genericFunctionCall(node, declarator, params);	
	}

	private INNASTFunctionCall NNASTShape(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Shape");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		// Shape's output element type comes from out_type rather than T.
		INNASTArgumentExpression  T = getArgument(args, "out_type");
		 // input 
		params[0] = args[0];
		 // out 
		params[1] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		return genericFunctionCall(node, declarator, params);	
	}
	
	/**
	 * Builds a transpose from existing expressions with no graph node, so genericFunctionCall gets
	 * null for the node; perm travels as a constant, e.g. {0,2,1} swaps the last two axes.
	 */
	private INNASTFunctionCall NNASTTranspose(INNASTArgumentExpression input, int[] perm, INNASTArgumentExpression output) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Transpose.TF");
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		 // input 
		params[0] = input;
		 // out 
		params[1] = outputArgument(output);
		// perm 
		params[2] = new NNASTArgumentExpression("perm", new NNShapeType(), perm, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(null, declarator, params);	
	}
	
	/**
	 * Unlike the constant form, slot 2 gets a null-valued perm and the node's perm input is
	 * appended as slot 3, so Transpose.TF must declare at least four parameters; the constant
	 * overload leaves slot 3 empty.
	 */
	private INNASTFunctionCall NNASTTranspose(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Transpose.TF");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		INNASTArgumentExpression  T = getArgument(args, "T");
		INNASTArgumentExpression perm = args[1];
		 // input 
		params[0] = args[0];
		 // out 
		params[1] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		// perm 
		params[2] = new NNASTArgumentExpression("perm", new NNShapeType(), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		params[3] = perm;
		return genericFunctionCall(node, declarator, params);	
	}
	
	/**
	 * Range has no data input: the output comes first, typed by Tidx, followed by start, limit and
	 * delta in input order.
	 */
	private INNASTFunctionCall NNASTRange(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Range");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		INNASTArgumentExpression  T = getArgument(args, "Tidx");
		INNASTArgumentExpression  start = args[0];
		INNASTArgumentExpression  limit = args[1];
		INNASTArgumentExpression  delta = args[2];
		params[0] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		params[1] = start;
		params[2] = limit;
		params[3] = delta;
		return genericFunctionCall(node, declarator, params);	
	}
	
	/**
	 * dims and value are fetched by name from the raw arguments, not by position.
	 */
	private INNASTFunctionCall NNASTFill(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Fill");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		INNASTArgumentExpression  T = getArgument(args, "T");
		INNASTArgumentExpression  dims = getArgument(args, "dims");
		INNASTArgumentExpression  value = getArgument(args, "value");
		 // out 
		params[0] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		// dims 
		params[1] = dims;
		// value 
		params[2] = value;
		return genericFunctionCall(node, declarator, params);	
	}
	
	private INNASTFunctionCall NNASTExpandDims(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ExpandDims");
		INNASTArgumentExpression[] args = rawArgument(node);
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		INNASTArgumentExpression  T = getArgument(args, "T");
		// The dim argument's value must be an NNTensor with an inline Number[] value; only its
		// first element is used, e.g. an inline [-1] gives dim -1.
		NNTensor dim_tensor = (NNTensor) getArgument(args, "dim").getValue();
		Number[] number = (Number[])dim_tensor.getInlineValue();
		int dim = number[0].intValue();
		
		 // input 
		params[0] = args[0];
		 // out 
		params[1] = outputArgument((INNType.Type)T.getValue(), getArgument(args, "dqinfo"));
		// dim 
		params[2] = new NNASTArgumentExpression("dimension", new NNBasicType(INNType.Type.eInt16), Integer.valueOf(dim), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(node, declarator, params);	
	}
	
	private INNASTFunctionCall NNASTPack(NodeDef node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Pack.TF");
		INNASTArgumentExpression[] args = rawArgument(node);
		// Unlike the other builders, the slot count comes from the N attribute rather than the
		// declarator: N is a string read with Integer.decode, so "3" gives 6 slots.
		INNASTArgumentExpression[] params = new INNASTArgumentExpression[Integer.decode((String)getArgument(args, "N").getValue()).intValue() + 3];
		 // out 
		params[0] = outputArgument((INNType.Type)getArgument(args, "T").getValue(), getArgument(args, "dqinfo"));
		// axis 
		params[1] = getArgument(args, "axis");
		// N
		params[2] = getArgument(args, "N");
		
		// inputs to pack follow the three fixed parameters
		for (int i = 3; i < params.length; i ++) {
			// Assumes the first N raw arguments are the tensors to pack; with N of 3, args[0..2]
			// fill slots 3 to 5.
			params[i] = args[i-3];
		}

		return genericFunctionCall(node, declarator, params);	
	}


/*
 * Converts TensorFlow graph nodes (NodeDef) into function-call AST nodes, one private builder per
 * operation. Each builder looks up a function declarator by name and splits the node into raw
 * argument expressions with rawArgument. It then picks attributes by name with getArgument, places
 * them in an array whose slots follow the declarator's parameter order, and passes the node,
 * declarator and array to genericFunctionCall. Several builders also change the input tensor's
 * format or extent before the call. BatchNormalization nodes in training mode are collected in
 * fTrainingLayer instead of being converted.
 */

    /**
     * Builds a Cast call: the first input keeps its expression, and the output is typed by DstT.
     * SrcT and DstT are dereferenced without a null check, so both attributes must exist on the
     * node or a NullPointerException follows.
     */
    private INNASTFunctionCall NNASTCast(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Cast");

        // raw[0] is used as the node's first data input, while attributes are looked up by name
        // from the same array.
        INNASTArgumentExpression[] raw = rawArgument(node);
        // Sized by the declarator's parameter count, so any slot not filled below stays null when
        // handed to genericFunctionCall.
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression DstT = getArgument(raw, "DstT");
        INNASTArgumentExpression SrcT = getArgument(raw, "SrcT");

        // the input tensor takes the format of the source type
        ((NNTensor) raw[0].getValue()).setFormat(formatFromType((Type) SrcT.getValue()));

        args[0] = raw[0];
        // dqinfo goes through unchecked; other builders test getArgument results for null, so this
        // argument may be null when the node has no such attribute.
        args[1] = outputArgument((Type) DstT.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Binary element-wise pattern, shared by BiasAdd, Subtract, Multiply and Divide: slots 0 and 1
     * take the two inputs in node order, and slot 2 is an output typed by attribute T.
     */
    private INNASTFunctionCall NNASTAdd(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Add");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Same layout as Add: the bias input must stay in slot 1, after the value it is added to.
     */
    private INNASTFunctionCall NNASTBiasAdd(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("BiasAdd");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Input order is kept as given because subtraction is not commutative; raw[0] is the minuend.
     */
    private INNASTFunctionCall NNASTSub(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Subtract");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Same three-slot layout as Add, with the output type taken from T.
     */
    private INNASTFunctionCall NNASTMul(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Multiply");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * raw[0] is the dividend and raw[1] the divisor; swapping them would change the result.
     */
    private INNASTFunctionCall NNASTDiv(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Divide");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Reshape accepts its target shape either as a "shape" attribute or, when that lookup yields
     * null, as the node's second input.
     */
    private INNASTFunctionCall NNASTReshape(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Reshape.TF");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");
        INNASTArgumentExpression shape = getArgument(raw, "shape");
        if (shape == null)
            shape = raw[1]; // shape given as the second input

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));
        // Slot 2 is filled with an explicit null; the shape goes into slot 3.
        args[2] = null;
        args[3] = shape;

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds a Squeeze call whose dimension list comes from the squeeze_dims attribute. The
     * attribute is read without a null check.
     */
    private INNASTFunctionCall NNASTSqueeze(NodeDef node) {
        INNASTFunctionDeclarator func = getFunctionDeclarator("Squeeze");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        INNASTArgumentExpression squeeze_dims = getArgument(raw,
                    "squeeze_dims");

        // Each Number is narrowed to int, for example {1, 2} becomes int[]{1, 2}; an empty
        // attribute gives an empty array.
        Number[] squeeze_dimsNumbers = (Number[])squeeze_dims.getValue();
        int[] squeeze_dimsIds = new int[squeeze_dimsNumbers.length];

        for(int i=0;i<squeeze_dimsIds.length;i++){
            squeeze_dimsIds[i] = squeeze_dimsNumbers[i].intValue();
        }

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        // The ids are wrapped in a new shape-typed argument named "dimensions" instead of reusing
        // the attribute expression.
        INNASTArgumentExpression squeeze_dims_expression = new NNASTArgumentExpression(
                "dimensions", new NNShapeType(),squeeze_dimsIds, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[2] = squeeze_dims_expression;

        return genericFunctionCall(node, func, args);
    }

    /**
     * The argument count comes from attribute N, not from the declarator. For example, N = "3"
     * gives five slots: output in 0, dimension in 1, and raw[0..2] in slots 2 to 4.
     */
    private INNASTFunctionCall NNASTConcat(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("ConcatN");

        INNASTArgumentExpression[] raw = rawArgument(node);

        INNASTArgumentExpression N = getArgument(raw, "N");
        // Integer.decode also accepts hex or octal forms such as "0x3" and throws
        // NumberFormatException on anything non-numeric.
        int num = Integer.decode((String) N.getValue()).intValue();
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[num+2];
        INNASTArgumentExpression T = getArgument(raw, "T");
        // The axis may be named concat_dim or axis; when neither exists, the next line throws.
        INNASTArgumentExpression concat_dim = getArgument(raw, "concat_dim");
        if (concat_dim == null)
            concat_dim = getArgument(raw, "axis");
        NNTensor parameter = (NNTensor) concat_dim.getValue();
        // The axis is read from the tensor's inline data, and only the first element is used.
        Number[] parameterData = (Number[]) parameter.getInlineValue(1);
        int dim = parameterData[0].intValue();

        args[0] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));
        // The axis is stored as a 16-bit integer argument named "dimension".
        args[1] = new NNASTArgumentExpression("dimension",
                new NNBasicType(Type.eInt16), Integer.valueOf(dim), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        int index = 2;
        // raw[i] for i < N are assumed to be the concatenated inputs, in node order.
        for (int i = 0; i < num; i++) {
            args[index++] = raw[i];
        }

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds a MatMul call, first checking the shape of one operand.
     */
    private INNASTFunctionCall NNASTMatMul(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("MatMul");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression arg1 = raw[0];
        INNASTArgumentExpression arg2 = raw[1];
        INNASTArgumentExpression cons = null;

        // first input whose tensor flag bit 2 is not set
        if ((((NNTensor) arg1.getValue()).getFlag() & 2) == 0)
            cons = arg1;
        else if ((((NNTensor) arg2.getValue()).getFlag() & 2) == 0)
            cons = arg2;

        INNASTArgumentExpression T = getArgument(raw, "T");

        if (cons != null) {
            NNTensor tensor = (NNTensor) cons.getValue();
            // Only the operand picked above has its extent checked; a two-dimensional extent
            // passes untouched.
            int[] ext = tensor.getExtend();
            if(ext.length != 2){
                // collapse a 4-D shape into a matrix
                if(ext.length == 4) {
                    // A 4-D extent is folded in place: [2,3,5,7] becomes [1,1,6,7], the first two
                    // sizes multiplied into the third, and a warning is printed.
                    ext[2] = ext[0] * ext[1];
                    ext[0] = 1;
                    ext[1] = 1;
                    printWarning("%s:%s has possible wrong shape",node.getOp(),node.getName());
                }
                else
                    printError("%s:%s has wrong shape",node.getOp(),node.getName());
            }
        }

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));
        // The transpose flags go through as found and may be null when the node does not set them.
        args[3] = getArgument(raw, "transpose_a");
        args[4] = getArgument(raw, "transpose_b");

        return genericFunctionCall(node, func, args);
    }

    private INNASTFunctionCall NNASTFullyConnected(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("FullyConnected");

        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        return genericFunctionCall(node, func, args);
    }

    private INNASTFunctionCall NNASTConvolution() {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Convolution");

        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNType T = new NNArrayType(Type.eFloat16, 4);
        NNTensor shape = tensor("float16");

        args[0] = new NNASTArgumentExpression("input", T, shape, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        return genericFunctionCall(null, func, args);
    }

    /**
     * Unlike the other builders, this one tolerates a missing T attribute and passes a null
     * element type to outputArgument.
     */
    private INNASTFunctionCall NNASTLocalResponseNormalization(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("LocalResponseNormalization");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) (T!=null?T.getValue():null),
                getArgument(raw, "dqinfo"));

        // The four normalization parameters are looked up by name and may each be null when
        // absent.
        args[2] = getArgument(raw, "depth_radius");
        args[3] = getArgument(raw, "bias");
        args[4] = getArgument(raw, "alpha");
        args[5] = getArgument(raw, "beta");

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds a BatchNormalization call from the node's five inputs and its attributes, or returns
     * a stub call for training-mode nodes.
     */
    private INNASTFunctionCall NNASTBatchNormalization(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("BatchNormalization");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        // training layers are recorded and replaced by a stub call
        INNASTArgumentExpression is_training = getArgument(raw, "is_training");
        // is_training must be present and hold a String; the comparison ignores case, so "TRUE"
        // also counts as training.
        String training = (String)is_training.getValue();
        if(training.equalsIgnoreCase("true")) {
            fTrainingLayer.add(node);
            // Returns before any tensor is changed, so training nodes leave their inputs
            // untouched.
            return getStubCall();
        }

        // NHWC is used when the node has no data_format attribute.
        String buf_data_format = "NHWC";
        INNASTArgumentExpression data_format = getArgument(raw, "data_format");
        if (data_format != null)
            buf_data_format = new String((((ByteString) data_format.getValue())).toByteArray());

        INNASTArgumentExpression input = raw[0];
        NNTensor tensor = (NNTensor) input.getValue();
        // The layout string is set on the input tensor before the output is built with the same
        // layout.
        tensor.setTensorFormat(buf_data_format);

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = input;
        args[1] = outputArgument((Type) T.getValue(), buf_data_format,
                getArgument(raw, "dqinfo")); // output
        // The node's inputs are ordered x, scale, offset, mean, variance, while the declarator
        // expects offset before scale, hence raw[2] before raw[1].
        args[2] = raw[2]; // offset
        args[3] = raw[1]; // scale
        args[4] = raw[3]; // mean
        args[5] = raw[4]; // var
        args[6] = getArgument(raw, "epsilon"); // epsilon
        return genericFunctionCall(node, func, args);
    }

    private INNASTFunctionCall NNASTBatchNormalization() {

        INNASTFunctionDeclarator func = getFunctionDeclarator("BatchNormalization");

        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNType T = new NNArrayType(Type.eFloat16, 4);
        NNTensor shape = tensor("float16");

        args[0] = new NNASTArgumentExpression("input", T, shape, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        return genericFunctionCall(null, func, args);
    }

    /**
     * Unary pattern, shared by Relu, Sigmod and Tanh: one input, and an output typed by T.
     */
    private INNASTFunctionCall NNASTLeakyRelu(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("LeakyRelu");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Same two-slot layout as LeakyRelu.
     */
    private INNASTFunctionCall NNASTRelu(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Relu");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Looks up the declarator named "Sigmod"; a different name here would select a different
     * declarator.
     */
    private INNASTFunctionCall NNASTSigmod(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Sigmod");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Uses the "Tanh.TF" declarator with the same two-slot layout.
     */
    private INNASTFunctionCall NNASTTanh(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Tanh.TF");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds an AvgPool call, turning the ksize, strides and padding attributes into explicit
     * size, stride and four-sided padding arguments.
     */
    private INNASTFunctionCall NNASTAvgPooling(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("AvgPool.TF");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression input = raw[0];
        INNASTArgumentExpression ksize = getArgument(raw, "ksize");
        INNASTArgumentExpression strides = getArgument(raw, "strides");
        INNASTArgumentExpression padding = getArgument(raw, "padding");

        INNASTArgumentExpression data_format = getArgument(raw, "data_format");
        String buf_data_format = "NHWC";
        if (data_format != null)
            buf_data_format = new String((((ByteString) data_format.getValue())).toByteArray());


        Number[] ksize_array = (Number[])ksize.getValue();
        Number[] strides_array = (Number[])strides.getValue();

        int kx,ky,sx,sy;

        // ksize is indexed with the strides length, so ksize must have at least as many entries as
        // strides.
        int stride_offset = strides_array.length;

        if(buf_data_format.equals("NCHW")) {
            // In NCHW the last two entries are width then height, for example strides [1,1,2,3]
            // gives sx = 3 and sy = 2.
            kx = ksize_array[stride_offset-1].intValue();
            ky = ksize_array[stride_offset-2].intValue();
            sx = strides_array[stride_offset-1].intValue();
            sy = strides_array[stride_offset-2].intValue();
        }else {                                               // NHWC
            // In NHWC the channel entry is last, so width and height sit one place earlier, for
            // example strides [1,2,3,1] gives sx = 3 and sy = 2.
            kx = ksize_array[stride_offset-2].intValue();
            ky = ksize_array[stride_offset-3].intValue();
            sx = strides_array[stride_offset-2].intValue();
            sy = strides_array[stride_offset-3].intValue();
        }

        NNTensor tensor = (NNTensor) input.getValue();
        int px=0,py=0;
        int[] ext = tensor.getExtend();
        // If the extent is null or has fewer than two entries, the exception is swallowed, and px
        // and py keep whatever was read before it, 0 otherwise.
        try{
            px = ext[0];
            py = ext[1];
        }catch(Exception e){
            // ignore exception
        }

        int padding_x=0;
        int padding_y=0;
        int padding_right=0;
        int padding_bottom=0;

        String padding_str = new String(((ByteString)padding.getValue()).toByteArray());
        if(padding_str.equals("SAME")) {
            // Output length is ceil(p / s) and total padding is that times s minus p. For example
            // px = 7, sx = 2 gives out_x = 4 and pad_x = 1.
            int out_x = (px + sx - 1) / sx;
            int pad_x = out_x * sx - px;
            int out_y = (py + sy - 1) / sy;
            int pad_y = out_y * sy - py;

            // The odd unit of padding goes to the right and bottom: pad_x = 1 gives padding_x = 0
            // and padding_right = 1.
            padding_x     = pad_x / 2;
            padding_y     = pad_y / 2;
            padding_right = pad_x - padding_x;
            padding_bottom= pad_y - padding_y;
        }else if(padding_str.equals("VALID")) {
            // no padding
        } else {
            // Any other padding value prints an error and leaves all four paddings at zero; the
            // call is still built.
            printError("%s not valid padding type\n",padding);
        }

        tensor.setTensorFormat(buf_data_format);

        args[0] = input;
        // The output element type comes from the input's array type, not from a T attribute, so
        // the input type must be an INNArrayType.
        args[1] = outputArgument(((INNArrayType)input.getType()).getElementType(), buf_data_format,
                getArgument(raw, "dqinfo"));
        args[2] = new NNASTArgumentExpression("size_x", new NNBasicType(Type.eInt16),
                Integer.valueOf(kx), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[3] = new NNASTArgumentExpression("size_y", new NNBasicType(Type.eInt16),
                Integer.valueOf(ky), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[4] = new NNASTArgumentExpression("stride_x", new NNBasicType(Type.eInt16),
                Integer.valueOf(sx), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[5] = new NNASTArgumentExpression("stride_y", new NNBasicType(Type.eInt16),
                Integer.valueOf(sy), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[6] = new NNASTArgumentExpression("padding_x", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_x), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[7] = new NNASTArgumentExpression("padding_y", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_y), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[8] = new NNASTArgumentExpression("padding_x_right", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_right), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        args[9] = new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_bottom), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        // Slot 10 is left null, and slot 11 takes the original padding attribute expression.
        args[11] = padding; // same or valid

        return genericFunctionCall(node, func, args);
    }


/*
 * Turns TensorFlow graph nodes into function calls in the inherited AST. Each private method
 * follows the same path: look up a function declarator by name, read the node's raw arguments with
 * rawArgument, then place chosen arguments into an array sized by the declarator's parameter
 * count, and pass it to genericFunctionCall. Slot positions are fixed by that declarator, so any
 * slot a method does not assign is passed as null. Attributes such as strides, padding and
 * data_format are decoded here into explicit integer arguments. The only shared state written here
 * is fTu, where user-op declarators are added so later lookups find them.
 */

	/**
	 * Builds an LSTM call with no source node: only slot 0 is filled, with a 4-dimensional float16
	 * input named "input" backed by tensor("float16").
	 */
	private INNASTFunctionCall NNASTLSTM() {
		INNASTFunctionDeclarator fdl = getFunctionDeclarator("LSTM");
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression[fdl.getFunctionParameters().length];
		inputArgs[0] = new NNASTArgumentExpression("input", new NNArrayType(
				Type.eFloat16, 4),tensor("float16"),INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(null, fdl, inputArgs);
	}

	/**
	 * Derives window size, stride and explicit per-side padding from the node's ksize, strides,
	 * padding and data_format attributes, then fills the MaxPool.TF slots 0 to 9 and 11.
	 */
	private INNASTFunctionCall NNASTMaxPooling(NodeDef node) {
		INNASTFunctionDeclarator  fdl   = getFunctionDeclarator("MaxPool.TF");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		// The length comes from the declarator, so it must have at least twelve parameters for the
		// writes below.
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  inArg = oriArgs[0];
		INNASTArgumentExpression  ksizeArg = getArgument(oriArgs, "ksize");
		INNASTArgumentExpression  stridesArg = getArgument(oriArgs, "strides");
		INNASTArgumentExpression  paddingArg = getArgument(oriArgs, "padding");
		INNASTArgumentExpression  dataformatArg = getArgument(oriArgs, "data_format");

		// With no data_format attribute the layout is taken as NHWC; the attribute bytes become a
		// String using the platform default charset.
		String dataFormat = (dataformatArg != null)? (new String(((ByteString) dataformatArg.getValue()).toByteArray())) : "NHWC";
		Number[] ksizeValue   = (Number[]) ksizeArg.getValue();
		Number[] stridesValue = (Number[]) stridesArg.getValue();
		// Both arrays are indexed from the end using the strides length, so ksize must be at least
		// as long as strides. For NHWC strides [1,2,3,1], x reads index 2 and y index 1, giving
		// stride_x=3, stride_y=2; for NCHW [1,1,2,3], x reads index 3 and y index 2, giving the
		// same result.
		int num = stridesValue.length;
		int ksize_x = 1, ksize_y=1, stride_x=1,stride_y=1;
		if(dataFormat.equals("NCHW")) {
			ksize_x   = ksizeValue  [num-1].intValue();
			ksize_y   = ksizeValue  [num-2].intValue();
			stride_x = stridesValue[num-1].intValue();
			stride_y = stridesValue[num-2].intValue();
		}
		else {
			ksize_x   = ksizeValue  [num-2].intValue();
			ksize_y   = ksizeValue  [num-3].intValue();
			stride_x = stridesValue[num-2].intValue();
			stride_y = stridesValue[num-3].intValue();
		}

		int x=0, y=0;
		// x and y come from the first two entries of the input extent. If reading them throws, for
		// example because the extent has fewer than two entries, the exception is swallowed and
		// the unread value stays 0.
		int shape[] = ((NNTensor)inArg.getValue()).getExtend();
		try {
			x = shape[0];
			y = shape[1];
		}
		catch (Exception e) { }

		int padding_x=0 , padding_x_right=0, padding_y_right=0, padding_y=0;
		// Raw bytes of the padding attribute are compared to the exact strings SAME and VALID, so
		// case matters.
		String padding = new String( ((ByteString)paddingArg.getValue()).toByteArray() ) ;
		if(padding.equals("SAME")) {
			// total padding needed to round each extent up to a multiple of the stride, split between both sides
			int pad_x = ((x+stride_x-1)/stride_x*stride_x -x),pad_y=((y+stride_y-1)/stride_y*stride_y -y);
			// An odd total puts the extra unit on the right or bottom side. For x=7 and
			// stride_x=2: (7+1)/2*2 = 8, pad_x = 1, so padding_x = 0 and padding_x_right = 1; when
			// x is already a multiple of the stride the total is 0.
			padding_x = pad_x/2;
			padding_x_right = pad_x - padding_x;
			padding_y = pad_y/2;
			padding_y_right = pad_y - padding_y;
		}
		else if(padding.equals("VALID")) {
			padding_x = padding_x_right = padding_y = padding_y_right = 0;
		}
		else  {
			// An unknown padding string is only reported; all paddings stay 0 and the call is
			// still built.
			printError( "%s not valid padding type\n", paddingArg);
		}

		((NNTensor)inArg.getValue()).setTensorFormat(dataFormat);
		// The input tensor was first tagged with the resolved layout, so later consumers see NHWC
		// or NCHW as decoded above.
		inputArgs[0] = inArg;
		// The output element type is copied from the input's array type, not from a T attribute,
		// and dqinfo is passed as found, possibly null.
		inputArgs[1] = outputArgument(
				((INNArrayType)inArg.getType()).getElementType() ,  // output has the same type as input
				dataFormat,
				getArgument(oriArgs, "dqinfo")) ;
		inputArgs[2] = new NNASTArgumentExpression(
				"size_x",
				new NNBasicType(Type.eInt16),
				ksize_x,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[3] = new NNASTArgumentExpression(
				"size_y",
				new NNBasicType(Type.eInt16),
				ksize_y,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[4] = new NNASTArgumentExpression(
				"stride_x",
				new NNBasicType(Type.eInt16),
				stride_x,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[5] = new NNASTArgumentExpression(
				"stride_y",
				new NNBasicType(Type.eInt16),
				stride_y,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[6] = new NNASTArgumentExpression(
				"padding_x",
				new NNBasicType(Type.eInt16),
				padding_x, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[7] = new NNASTArgumentExpression(
				"padding_y",
				new NNBasicType(Type.eInt16),
				padding_y, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[8] = new NNASTArgumentExpression(
				"padding_x_right",
				new NNBasicType(Type.eInt16),
				padding_x_right, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[9] = new NNASTArgumentExpression(
				"padding_y_bottom",
				new NNBasicType(Type.eInt16),
				padding_y_right, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		// The raw padding attribute is passed through as well as the computed integer paddings.
		inputArgs[11] = paddingArg;
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Maps a Conv2D node. Strides are decoded as in max pooling, and the output channel count
	 * comes from the weight extent. Kernel sizes and all four paddings are passed as 0, while the
	 * weight tensor and the raw padding attribute go in slots 11 and 12.
	 */
	private INNASTFunctionCall NNASTConv2D(NodeDef node){
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Conv2D");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];
		INNASTArgumentExpression inArg = oriArgs[0];
		INNASTArgumentExpression weight = oriArgs[1];
		// T must be present, because its value is cast to Type without a null check below.
		INNASTArgumentExpression typeArg = getArgument(oriArgs, "T");
		INNASTArgumentExpression stridesArg = getArgument(oriArgs, "strides");
		INNASTArgumentExpression paddingArg = getArgument(oriArgs, "padding");
		INNASTArgumentExpression dataformatArg = getArgument(oriArgs, "data_format");

		String dataFormat = (dataformatArg != null)? (new String(((ByteString) dataformatArg.getValue()).toByteArray())) : "NHWC";
		Number[] stridesValue = (Number[]) stridesArg.getValue();
		int num = stridesValue.length;
		int stride_x = 1, stride_y=1;
		if(dataFormat.equals("NCHW"))
		{

			stride_x = stridesValue[num-1].intValue();
			stride_y = stridesValue[num-2].intValue();
		}
		else
		{
			stride_x = stridesValue[num-2].intValue();
			stride_y = stridesValue[num-3].intValue();
		}

		int[] kernel_size = ((NNTensor)weight.getValue()).getExtend();
		// Index 3 of the weight extent is taken as the channel count, for example [3,3,16,32]
		// gives 32; a weight with three or fewer dimensions gives 1.
		int output_channel = (kernel_size.length>3) ? kernel_size[3] : 1;

		String  padding = new String( ((ByteString)paddingArg.getValue()).toByteArray() ) ;
		// Padding is only checked against SAME and VALID here; an unknown value is reported and
		// the call is still built.
		if(!padding.equals("SAME") && !padding.equals("VALID")) {
			printError( "%s not valid padding type\n", paddingArg );
		}

		((NNTensor)inArg.getValue()).setTensorFormat(dataFormat);
		inputArgs[0] = inArg;
		// Unlike max pooling, the output type comes from the node's T attribute.
		inputArgs[1] = outputArgument(
				(Type)typeArg.getValue() ,
				dataFormat,
				getArgument(oriArgs, "dqinfo")) ;
		inputArgs[2] = new NNASTArgumentExpression(
				"outputs",
				new NNBasicType(Type.eInt16),
				output_channel,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[3] = new NNASTArgumentExpression(
				"kernel_size_x",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[4] = new NNASTArgumentExpression(
				"kernel_size_y",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[5] = new NNASTArgumentExpression(
				"kernel_stride_x",
				new NNBasicType(Type.eInt16),
				stride_x,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[6] = new NNASTArgumentExpression(
				"kernel_stride_y",
				new NNBasicType(Type.eInt16),
				stride_y,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[7] = new NNASTArgumentExpression(
				"padding_x",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[8] = new NNASTArgumentExpression(
				"padding_y",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[9] = new NNASTArgumentExpression(
				"padding_x_right",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[10] = new NNASTArgumentExpression(
				"padding_y_bottom",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[11] = weight;
		inputArgs[12] = paddingArg;
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * The input goes straight to slot 0; the output argument is built from T and dqinfo only, with
	 * no layout or shape.
	 */
	private INNASTFunctionCall NNASTSoftmax(NodeDef node){
		INNASTFunctionDeclarator fdl = getFunctionDeclarator("Softmax");
		INNASTArgumentExpression[] oriArgs = rawArgument(node);
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression[fdl.getFunctionParameters().length];
		INNASTArgumentExpression typeArg = getArgument(oriArgs, "T");

		inputArgs[0] = oriArgs[0];
		inputArgs[1] = outputArgument((Type)typeArg.getValue(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	private INNASTFunctionCall NNASTReorg(NodeDef node){
		INNASTFunctionDeclarator fdl = getFunctionDeclarator("Reorg");
		rawArgument(node);
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression[fdl.getFunctionParameters().length];

		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Builds a call for an op with no dedicated mapping. The output goes in slot 0 and every
	 * argument that is not type-valued follows in original order. The output type falls back from
	 * T to DstT to the type for DT_INVALID.
	 */
	private INNASTFunctionCall NNASTUser(NodeDef node){
		INNASTArgumentExpression[] oriArgs = rawArgument(node);
		// One extra slot for the output, so even when every raw argument is kept the copy loop
		// stays in bounds.
		INNASTArgumentExpression[] inputArgs = new INNASTArgumentExpression [oriArgs.length + 1];
		INNASTArgumentExpression typeArg = getArgument( oriArgs, "T");
		if(typeArg == null)
			typeArg = getArgument(oriArgs, "DstT");
		if(typeArg == null)
			typeArg = new NNASTArgumentExpression(typeFromDType(DataType.DT_INVALID));
		inputArgs[0] = outputArgument((Type)typeArg.getValue(), getArgument(oriArgs, "dqinfo"));
		int i, j=1;
		for (i = 0; i < oriArgs.length; i++) {
			// Type-valued arguments are dropped from the call. For each kept argument, a matching
			// type attribute named "T" plus its name has its data cleared. For raw arguments [x,
			// y, T], the result is [output, x, y] with j=3.
			if( !oriArgs[i].getType().typeof(Type.eType) ){
				INNASTArgumentExpression typearg = getArgument(oriArgs,"T"+oriArgs[i].getName() );
				if(typearg!=null)
					typearg.setData(null);
				if( j >= inputArgs.length)
					debug("out of index1\n");
				inputArgs[j++] = oriArgs[i];
			}
		}
		INNASTArgumentExpression [] inputArgs2 = new INNASTArgumentExpression [j];
		// Without this trim, trailing null slots from the dropped type arguments would be passed
		// to the declarator and the call.
		System.arraycopy(inputArgs, 0, inputArgs2, 0, j); // trim to the arguments actually used
		INNASTFunctionDeclarator fdl = NNASTUserDeclarator(node, inputArgs2) ;
		return genericFunctionCall(node, fdl , inputArgs2);
	}

	/**
	 * Declarators are keyed by "*" plus the op name, so every node of one op shares the first
	 * declarator created. A new one takes its parameter 0 as a 4-dimensional float16 "output" with
	 * direction 2. The other parameters copy name, type and direction from the given expressions,
	 * and the declarator is registered in fTu. The expressions array must be non-empty; NNASTUser
	 * always passes at least the output.
	 */
	private INNASTFunctionDeclarator NNASTUserDeclarator(NodeDef node, INNASTArgumentExpression[] expressions) {
		String user_name = "*" + node.getOp();
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator(user_name);
		if (fdl != null  ) return fdl;
		NNASTParameterExpression [] ps = new NNASTParameterExpression[expressions.length];
		ps[0] = new NNASTParameterExpression("output", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		int i = 1;
		for (  i = 1 ; i < ps.length ; i++) {
			ps[i] = new NNASTParameterExpression(expressions[i].getName(), expressions[i].getType(), expressions[i].getDirection());
		}
		fdl = new NNASTFunctionDeclarator(user_name , ps);
		INNASTSimpleDeclaration simpledecl = new NNASTSimpleDeclaration();
		simpledecl.addDeclarator(fdl);
		fTu.addDeclaration(simpledecl);
		return fdl;
	}


	/**
	 * Terminator nodes yield the stub call without touching arguments. Otherwise the call is built
	 * only when both input and output carry tensor values, and the output is shaped like the input
	 * extent.
	 */
	private INNASTFunctionCall NNASTIdentity(NodeDef node){
		if(isTerminatorFunc(node))
		{
			return getStubCall() ;
		}
		INNASTFunctionDeclarator  fdl   = getFunctionDeclarator("Identity");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];
		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		if(inputArgs[0]==null)
			return getStubCall();
		if(!(inputArgs[0].getValue() instanceof NNTensor)) {
			return getStubCall();
		}
		inputArgs[1] = outputArgument(
				(Type)typeArg.getValue(),
				((NNTensor)inputArgs[0].getValue()).getExtend(),
				getArgument(oriArgs, "dqinfo"));
		// The stub call is returned if outputArgument gives null or a non-tensor value.
		if(inputArgs[1]==null)
			return getStubCall();
		if(!(inputArgs[1].getValue() instanceof NNTensor)) {
			return getStubCall();
		}
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Maps a depthwise convolution exactly as Conv2D does, except that index 3 of the weight
	 * extent is passed as the channel multiplier rather than an output count.
	 */
	private INNASTFunctionCall NNASTDepthwiseConv2dNative(NodeDef node){
		INNASTFunctionDeclarator  fdl   = getFunctionDeclarator("DepthwiseConv2dNative");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];
		INNASTArgumentExpression inArg = oriArgs[0];
		INNASTArgumentExpression weight = oriArgs[1];
		INNASTArgumentExpression typeArg = getArgument(oriArgs, "T");
		INNASTArgumentExpression stridesArg = getArgument(oriArgs, "strides");
		INNASTArgumentExpression paddingArg = getArgument(oriArgs, "padding");
		INNASTArgumentExpression dataformatArg = getArgument(oriArgs, "data_format");

		String dataFormat = (dataformatArg != null)? (new String(((ByteString) dataformatArg.getValue()).toByteArray())) : "NHWC";
		Number[] stridesValue = (Number[]) stridesArg.getValue();
		int num = stridesValue.length;
		int stride_x = 1, stride_y=1;
		if(dataFormat.equals("NCHW")) {

			stride_x = stridesValue[num-1].intValue();
			stride_y = stridesValue[num-2].intValue();
		}
		else {
			stride_x = stridesValue[num-2].intValue();
			stride_y = stridesValue[num-3].intValue();
		}

		int[] kernel_size = ((NNTensor)weight.getValue()).getExtend();
		// A weight extent of [3,3,8,2] gives a multiplier of 2; one with three or fewer dimensions
		// gives 1.
		int multiplier = (kernel_size.length>3) ? kernel_size[3] : 1;

		String  padding = new String( ((ByteString)paddingArg.getValue()).toByteArray() ) ;
		if(!padding.equals("SAME") && !padding.equals("VALID")) {
			printError( "%s not valid padding type\n", paddingArg );
		}

		((NNTensor)inArg.getValue()).setTensorFormat(dataFormat);
		inputArgs[0] = inArg;
		inputArgs[1] = outputArgument(
				(Type)(typeArg.getValue()),
				dataFormat,
				getArgument(oriArgs, "dqinfo")) ;
		inputArgs[2] = new NNASTArgumentExpression(
				"multiplier",
				new NNBasicType(Type.eInt16),
				multiplier,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[3] = new NNASTArgumentExpression(
				"kernel_size_x",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[4] = new NNASTArgumentExpression(
				"kernel_size_y",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[5] = new NNASTArgumentExpression(
				"kernel_stride_x",
				new NNBasicType(Type.eInt16),
				stride_x,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[6] = new NNASTArgumentExpression(
				"kernel_stride_y",
				new NNBasicType(Type.eInt16),
				stride_y,INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[7] = new NNASTArgumentExpression(
				"padding_x",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[8] = new NNASTArgumentExpression(
				"padding_y",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[9] = new NNASTArgumentExpression(
				"padding_x_right",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[10] = new NNASTArgumentExpression(
				"padding_y_bottom",
				new NNBasicType(Type.eInt16),
				0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		inputArgs[11] = weight;
		inputArgs[12] = paddingArg;
		return genericFunctionCall(node, fdl, inputArgs);
	}



	/**
	 * The output takes type T and the input's extent as its shape, so slot 0's value must be a
	 * tensor.
	 */
	private INNASTFunctionCall NNASTFakeQuantWithMinMaxArgs(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("FakeQuantWithMinMaxArgs");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	private INNASTFunctionCall NNASTFakeQuantWithMinMaxVars(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("FakeQuantWithMinMaxVars");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		// A missing T is tolerated here by using eUnspecified, unlike the other elementwise
		// mappings.
		Type type = (typeArg==null)? Type.eUnspecified: ((Type)typeArg.getValue());
		inputArgs[0] = oriArgs[0];
		inputArgs[1] = outputArgument(type , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		// The second and third node inputs go in slots 2 and 3; num_bits and narrow_range are
		// attribute lookups and stay null when absent.
		inputArgs[2] = oriArgs[1];
		inputArgs[3] = oriArgs[2];
		inputArgs[4] = getArgument(oriArgs, "num_bits");
		inputArgs[5] = getArgument(oriArgs, "narrow_range");
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Same pattern as the fake-quant mapping: a T-typed output shaped like the input tensor.
	 */
	private INNASTFunctionCall NNASTRelu6(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Relu6");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Output shares the input's extent and takes its element type from T.
	 */
	private INNASTFunctionCall NNASTRsqrt(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Rsqrt");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}
	/**
	 * Output shares the input's extent and takes its element type from T.
	 */
	private INNASTFunctionCall NNASTSquare(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("Square");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}

	/**
	 * Only the data input and an output shaped like that input are placed; any other node inputs
	 * are not carried into the call.
	 */
	private INNASTFunctionCall NNASTReduceSum(NodeDef node) {
		INNASTFunctionDeclarator  fdl = getFunctionDeclarator("ReduceSum.TF");
		INNASTArgumentExpression [] oriArgs = rawArgument(node);
		INNASTArgumentExpression [] inputArgs = new INNASTArgumentExpression [fdl.getFunctionParameters().length];

		INNASTArgumentExpression  typeArg = getArgument(oriArgs, "T");
		inputArgs[0] = oriArgs[0];
		inputArgs[1] =  outputArgument((Type)typeArg.getValue() , ((NNTensor)inputArgs[0].getValue()).getExtend(), getArgument(oriArgs, "dqinfo"));
		return genericFunctionCall(node, fdl, inputArgs);
	}


/*
 * Translates TensorFlow graph nodes into function-call AST nodes. Each NNAST* method looks up a
 * named function declarator and collects the node's inputs and attributes as argument expressions
 * through rawArgument. It then places them into the declarator's parameter slots, adds an output
 * argument and passes everything to genericFunctionCall. Inputs are resolved through getInput and
 * converted by argFromInput, and attributes are converted by argFromAttr, with constant data
 * becoming NNTensor objects built by tensor(TensorProto, ListValue). An optional "dqinfo" list of
 * type code, fixed-point/zero-point value and scale retypes both constant tensors and outputs, and
 * every outputArgument overload ends in the seven-parameter version.
 */
  /**
   * Builds a Switch call from positional raw arguments, so the node must yield at least two
   * converted inputs and a "T" attribute, otherwise indexing or oper.getValue() throws. Any
   * non-null value of the first two arguments is cast to NNTensor.
   */
  private INNASTFunctionCall NNASTSwitch(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Switch");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression oper = getArgument(arguments, "T");
    // Order is kept when the first operand has inline constant data or the second lacks it. Only
    // when the second alone holds inline data are they swapped, so that operand lands in slot 0.
    if ((arguments[0].getValue() != null && ((NNTensor) (arguments[0].getValue())).getInlineValue() != null)
            || (arguments[1].getValue() == null || ((NNTensor) (arguments[1].getValue())).getInlineValue() == null)) {
      arguments2[0] = arguments[0];
      arguments2[1] = arguments[1];
    } else {
      arguments2[0] = arguments[1];
      arguments2[1] = arguments[0];
    }
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    // The output type comes from the "T" attribute unless a dqinfo attribute is present, in which
    // case the dqinfo type code replaces it.
    arguments2[2] = outputArgument((Type) oper.getValue(), dqinfo);
    // outputArgument yields null for types it does not handle, and the node then becomes a stub
    // call instead of a partial one.
    if (arguments2[2] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  private INNASTFunctionCall NNASTMerge(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Merge");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression oper = getArgument(arguments, "T");
    INNASTArgumentExpression intValue = getArgument(arguments, "N");
    // The "N" attribute arrives as a string and is decoded. With N=1, slots get arguments[0] then
    // arguments[1]; with N=2, they get arguments[1] then arguments[0]. Any other value gives an
    // index outside 0..1, and a negative index throws.
    int idx = Integer.decode((String) intValue.getValue());
    arguments2[0] = arguments[idx - 1];
    arguments2[1] = arguments[2 - idx];
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[2] = outputArgument((Type) oper.getValue(), dqinfo);
    if (arguments2[2] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Copies the first three raw arguments unchanged and appends the output. No null check is made
   * here, so a null output argument is passed straight on to genericFunctionCall.
   */
  private INNASTFunctionCall NNASTSelect(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Select");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression cond = getArgument(arguments, "T");
    arguments2[0] = arguments[0];
    arguments2[1] = arguments[1];
    arguments2[2] = arguments[2];
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[3] = outputArgument((Type) cond.getValue(), dqinfo);
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Fills the declarator's slots out of input order: input in slot 0, output in slot 1, an
   * expression holding a null value in slot 2, and the "_axis" attribute in slot 3.
   */
  private INNASTFunctionCall NNASTReverse(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Reverse.TF");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression cond = getArgument(arguments, "T");
    arguments2[0] = arguments[0];
    arguments2[2] = new NNASTArgumentExpression(null);
    arguments2[3] = getArgument(arguments, "_axis");
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[1] = outputArgument((Type) cond.getValue(), dqinfo);
    if (arguments2[1] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Slots 2 to 4 take the "is_constant", "parallel_iterations" and "frame_name" attributes. Each
   * may be null when the node lacks that attribute, and only a missing first input turns the call
   * into a stub.
   */
  private INNASTFunctionCall NNASTEnter(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Enter");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression cond = getArgument(arguments, "T");
    arguments2[0] = arguments[0];
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[1] = outputArgument((Type) cond.getValue(), dqinfo);
    arguments2[2] = getArgument(arguments, "is_constant");
    arguments2[3] = getArgument(arguments, "parallel_iterations");
    arguments2[4] = getArgument(arguments, "frame_name");
    if (arguments2[0] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Derives an output from an existing tensor argument by reusing its data type, extent, fpp, zero
   * point and scale, with the format fixed to "NHWC".
   */
  private INNASTArgumentExpression outputArgument(INNASTArgumentExpression arg) {
    NNTensor tensor = (NNTensor) arg.getValue();
    return outputArgument(arg.getType().dataType(), tensor.getExtend(), "NHWC", tensor.getFpp(), tensor.getZeroPoint(), tensor.getScale());
  }

  private INNASTArgumentExpression outputArgument(Type type, INNASTArgumentExpression dqinfo) {
    return outputArgument(type, "NHWC", dqinfo);
  }

  /**
   * dqinfo values are read by position: [0] is a type code that overrides type, [1] fills both fpp
   * and zeroPoint, and [2] is the scale. For example, {code, 7, 0.5} gives fpp 7, zeroPoint 7 and
   * scale 0.5. Without dqinfo all three stay zero, and the extent is always empty.
   */
  private INNASTArgumentExpression outputArgument(Type type, String format, INNASTArgumentExpression dqinfo) {
    Number[] dqinfoValue = null;
    int fpp = 0;
    int zeroPoint = 0;
    float scale = 0.0f;
    if (dqinfo != null) {
      dqinfoValue = (Number[]) dqinfo.getValue();
      type = typeFromVType(dqinfoValue[0].intValue());
      fpp = dqinfoValue[1].intValue();
      zeroPoint = dqinfoValue[1].intValue();
      scale = dqinfoValue[2].floatValue();
    }
    return outputArgument(type, new int[0], format, fpp, zeroPoint, scale);
  }

  /**
   * Same dqinfo decoding as the format-taking overload, but the caller supplies the extent and the
   * format is always "NHWC".
   */
  private INNASTArgumentExpression outputArgument(Type type, int[] extend, INNASTArgumentExpression dqinfo) {
    Number[] dqinfoValue = null;
    int fpp = 0;
    int zeroPoint = 0;
    float scale = 0.0f;
    if (dqinfo != null) {
      dqinfoValue = (Number[]) dqinfo.getValue();
      type = typeFromVType(dqinfoValue[0].intValue());
      fpp = dqinfoValue[1].intValue();
      zeroPoint = dqinfoValue[1].intValue();
      scale = dqinfoValue[2].floatValue();
    }
    return outputArgument(type, extend, "NHWC", fpp, zeroPoint, scale);
  }

  /**
   * A null type yields an unspecified output with a null extent instead of failing.
   */
  private INNASTArgumentExpression outputArgument(Type type, int[] extend, String format, int fpp, int zeroPoint, float scale) {
    NNTensor tensor = null;
    String typeStr = null;
    String quant = null;
    NNASTArgumentExpression arg = null;
    if (type == null) {
      type = Type.eUnspecified;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      tensor = new NNTensor(typeStr, quant, null, -1, 0, 0, 0.0f, 2, format);
      arg = new NNASTArgumentExpression("output", new NNArrayType(type, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
      return arg;
    }
    // Only float, 8/16/32-bit integer and boolean types produce an argument. Any other type prints
    // an error and leaves typeStr null, so null is returned and callers that check for it emit a
    // stub call.
    switch (type) {
    case eBFloat16:
    case eFloat16:
    case eFloat32:
    case eFloat64:
      // floating point outputs are stored as float16, the declared type is kept
      typeStr = formatFromType(Type.eFloat16);
      quant = quantType(typeStr);
      break;
    case eInt8:
      type = Type.eInt8;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      break;
    case eInt16:
      type = Type.eInt16;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      break;
    case eInt32:
      type = Type.eInt32;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      break;
    case eBoolean:
      type = Type.eBoolean;
      typeStr = formatFromType(type);
      // Booleans never get a quantization scheme, whatever their format string contains.
      quant = quantType("na");
      break;
    default:
      printError("unsupported type: %s\n", type);
      break;
    }
    if (typeStr != null) {
      tensor = new NNTensor(typeStr, quant, null, -1, fpp, zeroPoint, scale, 2, format);
      arg = new NNASTArgumentExpression("output", new NNArrayType(type, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
    }
    return arg;
  }

  /**
   * Inputs are listed before attributes, which is what lets the NNAST* methods address inputs by
   * position. Attributes follow in the protobuf map's iteration order and are meant to be found by
   * name through getArgument.
   */
  private INNASTArgumentExpression[] rawArgument(NodeDef node) {
    ArrayList<INNASTArgumentExpression> list = new ArrayList<INNASTArgumentExpression>(node.getInputCount() + node.getAttrCount());
    for (String str : node.getInputList()) {
      NodeDef argNode = getInput(str);
      INNASTArgumentExpression exp = null;
      // An input that cannot be resolved, or that converts to null, is dropped with a warning.
      // Every later input then shifts down one slot, which changes the positional meaning the
      // callers expect.
      if (argNode != null) {
        exp = argFromInput(argNode);
        if (exp == null) {
          printWarning("null input: %s of %s\n", str, node.getName());
          continue;
        }
        // The data is set to the input reference exactly as listed on the consuming node, which
        // can differ from the producer's own name.
        exp.setData(str);
        list.add(exp);
      } else {
        printWarning("Wrong input: %s of %s\n", str, node.getName());
      }
    }
    Map<String, AttrValue> attrMap = node.getAttrMap();
    for (Entry<String, AttrValue> entry : attrMap.entrySet()) {
      String key = entry.getKey();
      // "_class" is excluded from the argument list. Attributes that argFromAttr cannot convert
      // are skipped silently after its own error message.
      if (key.equals("_class"))
        continue;
      INNASTArgumentExpression exp = argFromAttr(key, entry.getValue());
      if (exp == null)
        continue;
      list.add(exp);
    }
    return list.toArray(new INNASTArgumentExpression[0]);
  }

  /**
   * Converts the producer of an input into an argument. Const nodes carry their actual values,
   * Placeholders carry shape, dtype and dqinfo, and other ops carry only the dtype from "T" plus
   * any dqinfo.
   */
  private INNASTArgumentExpression argFromInput(NodeDef node) {
    if (node == null) {
      return null;
    }
    String opName = node.getOp();
    String name = node.getName();
    INNASTArgumentExpression exp = null;
    if (opName.equals("Const")) {
      debug("--->%s\n", name);
      exp = argFromConst(node);
    } else if (opName.equals("Placeholder")) {
      AttrValue shapeAttr = node.getAttrOrDefault("shape", AttrValue.getDefaultInstance());
      // A shape attribute that is absent gives a null shape. When present, it passes through
      // argFromAttr's shape case, which yields the int[] cast here.
      int[] shape = shapeAttr.getValueCase() == ValueCase.VALUE_NOT_SET ? null : (int[]) argFromAttr(name, shapeAttr).getValue();
      DataType type = node.getAttrOrDefault("dtype", AttrValue.getDefaultInstance()).getType();
      Type basicType = typeFromDType(type);
      ListValue dqinfo = node.getAttrOrDefault("dqinfo", AttrValue.getDefaultInstance()).getList();
      NNTensor tensor = tensor(formatFromDType(type), shape, dqinfo);
      exp = new NNASTArgumentExpression(name, new NNArrayType(basicType, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
    } else if (opName.equals("Identity")) {
      // An Identity that directly follows a Placeholder or Const is replaced by that parent's
      // argument. For example, "w/read" is replaced by the conversion of "w".
      if (isTerminatorFunc(node)) {
        debug("--->%s\n", name);
        exp = argFromInput(getInput(name.substring(0, name.lastIndexOf("/"))));
      } else {
        DataType type = node.getAttrOrDefault("T", AttrValue.getDefaultInstance()).getType();
        Type basicType = typeFromDType(type);
        NNTensor tensor = tensor(formatFromDType(type), null);
        exp = new NNASTArgumentExpression(name, new NNArrayType(basicType, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      }
      debug("\tinput is %s\n", name);
    } else {
      DataType type = node.getAttrOrDefault("T", AttrValue.getDefaultInstance()).getType();
      Type basicType = typeFromDType(type);
      ListValue dqinfo = node.getAttrOrDefault("dqinfo", AttrValue.getDefaultInstance()).getList();
      NNTensor tensor = tensor(formatFromDType(type), dqinfo);
      exp = new NNASTArgumentExpression(name, new NNArrayType(basicType, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
    }
    // The short name is the part after the last '/', so "block/conv" becomes "conv" while "x"
    // stays "x". setData is then given the full name first and the node second.
    int index = name.lastIndexOf('/');
    String shortName = name.substring(index >= 0 ? index + 1 : 0, name.length());
    exp.setData(name);
    exp.setData(node);
    exp.setName(shortName);
    return exp;
  }

  /**
   * The Const node's own inputs are looked up only for the debug trace, and the results are
   * discarded. The "value" attribute is converted together with the node's "dqinfo" attribute,
   * which is null when absent.
   */
  private INNASTArgumentExpression argFromConst(NodeDef node) {
    String name = node.getName();
    INNASTArgumentExpression exp = null;
    if (node.getInputCount() > 0) {
      for (String str : node.getInputList()) {
        getInput(str);
        debug("\tconst %s\n", str);
      }
    }
    exp = argFromAttr(name, node.getAttrOrDefault("value", AttrValue.getDefaultInstance()), node.getAttrOrDefault("dqinfo", null));
    return exp;
  }

  private boolean isTerminatorFunc(NodeDef node) {
    if (node == null)
      return false;
    NodeDef preNode = null;
    boolean ret = false;
    String name = node.getName();
    int index = name.lastIndexOf("/");
    // A name with no '/' or with '/' only at position 0 has no parent prefix, so it is never a
    // terminator.
    if (index <= 0)
      return false;
    preNode = getInput(name.substring(0, index));
    if (preNode != null) {
      String opName = preNode.getOp();
      if (opName.equals("Placeholder") || opName.equals("Const")) {
        ret = true;
      }
    }
    return ret;
  }

  private INNASTArgumentExpression argFromAttr(String name, AttrValue attrValue) {
    return argFromAttr(name, attrValue, null);
  }

  /**
   * The value case of the attribute selects the conversion. Scalars become strings, shapes become
   * int arrays, tensors become NNTensor, lists become Number arrays, and a type attribute becomes
   * the converted Type. Unsupported cases return null.
   */
  private INNASTArgumentExpression argFromAttr(String name, AttrValue attrValue, AttrValue dqinfo) {
    if (attrValue == null)
      return null;
    NNASTArgumentExpression exp = null;
    int index = name.lastIndexOf('/');
    String shortName = name.substring(index >= 0 ? index + 1 : 0, name.length());
    Type type = typeFromValueCase(attrValue.getValueCase());
    switch (type) {
    case eInt8:
    case eInt16:
    case eInt32:
      // The 64-bit attribute is truncated to int before formatting, so a value above
      // Integer.MAX_VALUE loses its high bits.
      String intValue = Integer.toString((int) (attrValue.getI()));
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), intValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    case eFloat16:
    case eFloat32:
    case eFloat64:
      String floatValue = Float.toString(attrValue.getF());
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), floatValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    case eBoolean:
      String booleanValue = Boolean.toString(attrValue.getB());
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), booleanValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    case eString:
      ByteString stringValue = attrValue.getS();
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), stringValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    case eShape:
      TensorShapeProto shape = attrValue.getShape();
      int rank = shape.getDimCount();
      int[] intArray = new int[rank];
      for (int i = 0; i < rank; i++)
        intArray[i] = (int) (shape.getDim(i).getSize());
      exp = new NNASTArgumentExpression(shortName, new NNArrayType(type, 1), intArray, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    case eTensor:
      TensorProto tensor = attrValue.getTensor();
      // The element type is taken from the tensor's dtype rather than the value case, and the rank
      // is taken from the built tensor's extent.
      type = typeFromDType(tensor.getDtype());
      ListValue dqinfo2 = dqinfo != null ? dqinfo.getList() : null;
      NNTensor tensor2 = tensor(tensor, dqinfo2);
      rank = tensor2.getExtend().length;
      exp = new NNASTArgumentExpression(shortName, new NNArrayType(type, rank), tensor2, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    case eList:
      // list2 keeps only integer or float entries, so a list of booleans or strings becomes an
      // empty array.
      Number[] numbers = list2(attrValue.getList());
      exp = new NNASTArgumentExpression(shortName, new NNArrayType(Type.eUnspecified, 1), numbers, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    case eType:
      DataType dt = attrValue.getType();
      Type dataType = typeFromDType(dt);
      // The basic type stays the attribute's own kind, while the value holds the converted element
      // type that outputArgument later casts to Type.
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), dataType, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
      break;
    default:
      printError("unsupported type: %s\n", attrValue);
      return null;
    }
    // The full name is stored as data while the expression's name is the short one.
    exp.setData(name);
    return exp;
  }

  /**
   * Builds a one-dimensional tensor from the first non-empty list, tested in the order boolean,
   * integer, float. An empty list yields an "NA" tensor with an empty extent. A failure in
   * setInlineValue is ignored, which leaves the tensor without data.
   */
  private NNTensor list(ListValue list) {
    // boolean
    NNTensor tensor = null;
    Object[] bArray = null;
    String type = null;
    String quant = null;
    if (list.getBCount() > 0) {
      bArray = new Boolean[list.getBCount()];
      int index = 0;
      for (Boolean b : list.getBList())
        bArray[index++] = b;
      type = "Boolean";
    } else if (list.getICount() > 0) {
      bArray = new Long[list.getICount()];
      int index = 0;
      for (Long i : list.getIList())
        bArray[index++] = i;
      type = "Long";
    } else if (list.getFCount() > 0) {
      bArray = new Float[list.getFCount()];
      int index = 0;
      for (Float f : list.getFList())
        bArray[index++] = f;
      type = "Float";
    } else {
      debug("!! not supported\n");
      tensor = new NNTensor("NA", "na", new int[0], -1, 0, 0, 0.0f, 1);
      return tensor;
    }
    int[] extend = new int[1];
    extend[0] = bArray.length;
    quant = quantType(type);
    tensor = new NNTensor(type, quant, extend, -1, 0, 0, 0.0f, 1);
    try {
      tensor.setInlineValue(bArray);
    } catch (IllegalClassFormatException ice) {
      ;
    }
    return tensor;
  }

  /**
   * Integers take precedence over floats. For example, i=[3,4] gives Long[]{3,4}, and an empty
   * list gives a zero-length array that callers test for by length.
   */
  private Number[] list2(ListValue list) {
    Number[] numbers = null;
    if (list.getICount() > 0) {
      numbers = new Long[list.getICount()];
      int index = 0;
      for (Number i : list.getIList())
        numbers[index++] = i;
    } else if (list.getFCount() > 0) {
      numbers = new Float[list.getFCount()];
      int index = 0;
      for (Number f : list.getFList())
        numbers[index++] = f;
    } else {
      debug("!! not supported\n");
      numbers = new Number[0];
    }
    return numbers;
  }

  /**
   * Builds a constant tensor: computes the extent and element count, optionally retypes it from
   * dqinfo, and decodes the values either from tensor_content or from the typed repeated fields.
   */
  private NNTensor tensor(TensorProto tensor, ListValue dqinfo) {
    DataType tfType = null;
    NNTensor result = null;
    String typeStr = null;
    int fpp = 0;
    int zeroPoint = 0;
    float scale = 0.0f;
    String quant = null;
    tensor.getVersionNumber();
    tfType = tensor.getDtype();
    {
      typeStr = formatFromDType(tfType);
      quant = quantType(typeStr);
    }
    TensorShapeProto shape = tensor.getTensorShape();
    int rank = shape.getDimCount();
    int dimensions[] = new int[rank];
    int d = 0;
    int times = 1;
    Object valueArray = null;
    if (dqinfo != null) {
      // dqinfo needs at least three numbers once it is non-empty. The type code replaces the
      // format, and entry [1] goes into both fpp and zeroPoint.
      Number[] numbers = list2(dqinfo);
      if (numbers != null && numbers.length > 0) {
        Type type = typeFromVType(numbers[0].intValue());
        typeStr = formatFromType(type);
        quant = quantType(typeStr);
        fpp = zeroPoint = numbers[1].intValue();
        scale = numbers[2].floatValue();
      }
    }
    // times is the product of the dimensions, so shape [2,3] gives 6 and a rank-0 shape gives 1.
    for (Dim d1 : shape.getDimList()) {
      dimensions[d] = (int) d1.getSize();
      times *= dimensions[d++];
    }
    // Without raw content, values come from the typed repeated fields and are passed to the
    // broadcast helpers with the element size (4 for float, 2 for half) and the element count
    // times.
    if (tensor.getTensorContent().isEmpty()) {
      if (tensor.getFloatValCount() > 0) {
        byte[] bArray = floatListtoByteArray(tensor.getFloatValList());
        valueArray = broadcastByteArray(bArray, 4, times);
        // A scalar shape takes its extent from the number of listed values, so a rank-0 tensor
        // with three float values gets extent [3].
        if (rank == 0)
          dimensions = new int[] { tensor.getFloatValCount() };
      } else if (tensor.getHalfValCount() > 0) {
        byte[] bArray = halfListtoByteArray(tensor.getHalfValList());
        valueArray = broadcastByteArray(bArray, 2, times);
        if (rank == 0)
          dimensions = new int[] { tensor.getHalfValCount() };
      } else if (tensor.getIntValCount() > 0) {
        Integer[] iArray = tensor.getIntValList().toArray(new Integer[0]);
        valueArray = broadcastIntArray(iArray, times);
        if (rank == 0)
          dimensions = new int[] { tensor.getIntValCount() };
      } else {
        valueArray = new byte[0];
        printWarning("Not supported tensor data type\n");
      }
    } else {
      ByteString data = tensor.getTensorContent();
      switch (tfType) {
      case DT_INT32:
        // With dqinfo present, int32 and int16 content is kept as raw bytes. Without it, the
        // content is decoded into int or short arrays.
        if (dqinfo != null) {
          valueArray = byteStringtoByteArray(data);
        } else {
          valueArray = byteStringtoIntArray(data);
        }
        break;
      case DT_INT16:
        if (dqinfo != null) {
          valueArray = byteStringtoByteArray(data);
        } else {
          valueArray = byteStringtoShortArray(data);
        }
        break;
      case DT_FLOAT:
      case DT_DOUBLE:
      case DT_UINT8:
      case DT_INT8:
      case DT_HALF:
        valueArray = byteStringtoByteArray(tensor.getTensorContent());
        break;
      default:
        valueArray = new byte[0];
        printError("Not supported tensor data type\n");
        break;
      }
    }
    // If the constructor throws, null is returned. If only setInlineValue throws, the tensor is
    // returned without inline data.
    try {
      result = new NNTensor(typeStr, quant, dimensions, 0, fpp, zeroPoint, scale, 1, "HWCN");
      result.setInlineValue(valueArray);
    } catch (IllegalClassFormatException e) {
      printWarning("Not valid tensor data\n");
    }
    return result;
  }

  /**
   * "uint" must be tested before "int" because every "uint" string also contains "int". For
   * example, "uint8" gives affine, "int16" gives dfp, and "Long" or "float16" give na.
   */
  private String quantType(String type) {
    if(type.contains("uint"))
      return "affine";
    else if(type.contains("int"))
      return "dfp";
    return "na";
  }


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
		return new NNTensor(format, quantType(format), shape, -1l, idx, zp, scale, 2, "NHWC");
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


/*
 * Rebuilds TensorFlow recurrent and look-ahead subgraphs as single LSTM and convolution calls
 * while the model graph is walked. Each graph node reaches a process method with a layer id. A
 * Transpose node opens a composite layer stored in fCompositeLayer under that id, and Enter nodes
 * copy their weight or bias tensors into it. An Exit node, a second Transpose or the matched
 * Reshape chain completes the layer, and nodes that were absorbed are marked removed. The two
 * boolean fields carry axis-order state from one layer to the next, so nodes must arrive in graph
 * order, with each layer's opening Transpose before its Enter nodes.
 */
    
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
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(gateSplitNames[inputSplitIdx], exp.getType(), splitTensors[inputSplitIdx], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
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
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(biasSplitNames[i], exp.getType(), splitTensors[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                    rnn.setArgument(biasSplitNames[i], argExp);
                }
                
                rnn.setArgument("output_num",
                    new NNASTArgumentExpression("output_num",
                            new NNBasicType(INNType.Type.eInt32),
                            units,
                            INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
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
                    INNASTFunctionCall previousCall = (INNASTFunctionCall) rnn.getPredecessors().iterator().next();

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
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(gateSplitNames[inputSplitIdx], exp.getType(), splitTensors[inputSplitIdx], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                    rnn.setArgument(gateSplitNames[inputSplitIdx], argExp);
                }
                
                // Unlike in processLSTMNode, DS2 kernels are also marked with weights_transpose =
                // true.
                rnn.setArgument("weights_transpose",
                        new NNASTArgumentExpression("weights_transpose",
                                new NNBasicType(INNType.Type.eBoolean),
                                true,
                                INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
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
                    INNASTArgumentExpression argExp = new NNASTArgumentExpression(biasSplitNames[i], exp.getType(), splitTensors[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                    rnn.setArgument(biasSplitNames[i], argExp);
                }
                
                rnn.setArgument("output_num",
                    new NNASTArgumentExpression("output_num",
                            new NNBasicType(INNType.Type.eInt32),
                            units,
                            INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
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
            
            INNASTFunctionCall transposeCall = (INNASTFunctionCall) call.getSuccessors().iterator().next();
            // Each step follows only the first successor. If any link is not the expected op, only
            // the Reshape is removed and nothing is built.
            INNASTFunctionCall mulCall = (INNASTFunctionCall) transposeCall.getSuccessors().iterator().next();
            INNASTFunctionCall reduceSumCall = (INNASTFunctionCall) mulCall.getSuccessors().iterator().next();
            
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
                            
                            INNASTArgumentExpression argExp = new NNASTArgumentExpression("weight", weightArg.getType(), weightTensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);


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
                                
                                INNASTArgumentExpression biasExp = new NNASTArgumentExpression("bias", type, biasTensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                                
                                conv.setArgument("bias", biasExp);
                            }
                            
                            conv.setArgument("weight", argExp);
                            
                            conv.setArgument("outputs",
                                    new NNASTArgumentExpression("outputs", new NNBasicType(INNType.Type.eInt32), outputs, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("kernel_size_x", new NNASTArgumentExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt32), kernel_size_x, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("kernel_size_y", new NNASTArgumentExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt32), kernel_size_y, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("kernel_stride_x", new NNASTArgumentExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt32), kernel_stride_x, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("kernel_stride_y", new NNASTArgumentExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt32), kernel_stride_y, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("padding_x", new NNASTArgumentExpression("padding_x", new NNBasicType(INNType.Type.eInt32), padding_x, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("padding_y", new NNASTArgumentExpression("padding_y", new NNBasicType(INNType.Type.eInt32), padding_y, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("padding_x_right", new NNASTArgumentExpression("padding_x_right", new NNBasicType(INNType.Type.eInt32), padding_x_right, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                            
                            conv.setArgument("padding_y_bottom", new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt32), padding_y_bottom, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
                           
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


/*
 * Rebuilds TensorFlow subgraphs as single composite layers: processDS2BNNode folds Transpose,
 * Mean, Add and moving-statistics nodes into one batch-normalization call, and processSBLSTMNode
 * folds the nodes of a bidirectional RNN into LSTM calls. Both are handed one node at a time, look
 * up the composite call under a key with getCompositeLayer, copy the node's weights or links onto
 * it, and then mark the node removed or merge it in. Node order matters, because later nodes
 * expect the composite created by earlier ones. Helpers pull constants out of inline tensor bytes,
 * fill missing LSTM arguments with empty placeholders and set output shapes.
 */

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
                    expression = new NNASTArgumentExpression("eps", new NNBasicType(INNType.Type.eFloat32), Float.valueOf(value), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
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
                    expression = new NNASTArgumentExpression(argumentNames[i], argument.getType(), tensorSplited[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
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
                    expression = new NNASTArgumentExpression(arguments[i], argument.getType(), tensorSplited[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                    newFc.setArgument(arguments[i], expression);
            	}

            	int[] shapeX = tensorX.getExtend();
            	// The number of LSTM units is a quarter of the bias length, e.g. 512 gives
            	// output_num 128.
            	int number = shapeX[0] / 4;

            	newFc.setArgument("output_num", new NNASTArgumentExpression("output_num", new NNBasicType(INNType.Type.eInt32), Integer.valueOf(number), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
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
                newFc.setArgument("static_input", new NNASTArgumentExpression("static_input", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (newFc.getArgument("cont") == null)
                newFc.setArgument("cont", new NNASTArgumentExpression("cont", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (newFc.getArgument("weight_ci") == null)
                newFc.setArgument("weight_ci", new NNASTArgumentExpression("weight_ci", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (newFc.getArgument("weight_cf") == null)
                newFc.setArgument("weight_cf", new NNASTArgumentExpression("weight_cf", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (newFc.getArgument("weight_co") == null)
                newFc.setArgument("weight_co", new NNASTArgumentExpression("weight_co", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (newFc.getArgument("weight_p") == null)
                newFc.setArgument("weight_p", new NNASTArgumentExpression("weight_p", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (newFc.getArgument("bias_p") == null)
                newFc.setArgument("bias_p", new NNASTArgumentExpression("bias_p", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));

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
                fc.setArgument("static_input", new NNASTArgumentExpression("static_input", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (fc.getArgument("cont") == null)
                fc.setArgument("cont", new NNASTArgumentExpression("cont", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (fc.getArgument("weight_ci") == null)
                fc.setArgument("weight_ci", new NNASTArgumentExpression("weight_ci", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (fc.getArgument("weight_cf") == null)
                fc.setArgument("weight_cf", new NNASTArgumentExpression("weight_cf", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (fc.getArgument("weight_co") == null)
                fc.setArgument("weight_co", new NNASTArgumentExpression("weight_co", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (fc.getArgument("weight_p") == null)
                fc.setArgument("weight_p", new NNASTArgumentExpression("weight_p", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
            if (fc.getArgument("bias_p") == null)
                fc.setArgument("bias_p", new NNASTArgumentExpression("bias_p", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));

            tensor = new NNTensor("float16", "na", null, 0L, 0, 0, 0.0F, 2);
            fc.setArgument("output", new NNASTArgumentExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT));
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
			fc.setArgument("weights",  new NNASTArgumentExpression("weights", new NNBasicType(INNType.Type.eInt32), Integer.toString(m), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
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
				fc.setArgument("bias", new NNASTArgumentExpression("bias", new NNArrayType(INNType.Type.eFloat32, 1), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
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
				fc.setArgument("output", new NNASTArgumentExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT));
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
			fc.setArgument("weights",  new NNASTArgumentExpression("weights", new NNBasicType(INNType.Type.eInt32), Integer.toString(m), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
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
		HashSet<INNASTStatement> sucList = fc2.getSuccessors();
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


/*
 * Wraps the function calls built from a TensorFlow graph with Input and Output instructions. One
 * Input call is created lazily and shared. Each layer attached to it adds a 4-D float16 output
 * argument to it, becomes its successor, and has its input argument redirected to that output.
 * Shape and inline values are then applied from raw byte arrays keyed by input name. Nodes whose
 * NodeDef name is in fOutputIDs get an Output call that references their "output" argument. The
 * Input and Output declarators are added to the translation unit once and reused afterwards.
 */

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
		INNASTArgumentExpression newOutput = new NNASTArgumentExpression(outputName, new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		newArgs[newArgs.length - 1] = newOutput;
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
			if (args[i] == null || (args[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0) {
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
		INNASTParameterExpression[] params = {new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)};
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
		INNASTArgumentExpression[] args = {new NNASTArgumentExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)};
		return genericFunctionCall(node, declarator, args);
	}

	// Output declares one input parameter "input" of 4-D float16 type
	private INNASTFunctionDeclarator NNASTOutputDeclarator() {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Output");
		if (declarator != null) {
			return declarator;
		}
		INNASTParameterExpression[] params = {new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)};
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
