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

		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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

		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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
		

		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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
		
		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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
		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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
		params[2] = new NNASTArgumentExpression("perm", new NNShapeType(), perm, 1);
		INNASTFunctionCall functionCall = genericFunctionCall(null, declarator, params);	
		return functionCall;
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
		params[2] = new NNASTArgumentExpression("perm", new NNShapeType(), null, 1);
		params[3] = perm;
		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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
		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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
		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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
		params[2] = new NNASTArgumentExpression("dimension", new NNBasicType(INNType.Type.eInt16), Integer.valueOf(dim), 1);
		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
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

		INNASTFunctionCall functionCall = genericFunctionCall(node, declarator, params);	
		return functionCall;
	}
	
}
