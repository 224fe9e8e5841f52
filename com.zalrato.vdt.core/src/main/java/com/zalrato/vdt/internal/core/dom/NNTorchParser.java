/*
 * Converts a TorchScript graph into an AST of function calls. parse() loads the graph and walks
 * its nodes in iterator order. Each node's op name picks a handler, which builds a call from a
 * declarator and an argument array taken from the node's inputs, attributes and outputs. All calls
 * go into one compound statement of a "main" definition inside a translation unit. Visiting that
 * unit then freezes the calls, prunes some const-like layers, links a shared Input call and an
 * Output call, and trims leftover statements; a normalizer visitor may run afterwards. State
 * shared across calls: fGraph, fVerticesIterator, the lazily built stub and Input calls, and the
 * fGetShape flag.
 */
package com.zalrato.vdt.internal.core.dom;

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
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torch.Torch;
import torch.Torch.GraphTorch;
import torch.Torch.NodeTorch;
import torch.Torch.TensorTorch;
import torch.Torch.ValueTorch;
import torch.TorchScriptModuleJNI;

/**
 * Declarator lookup, logging, fModelFile and fTu come from NNModelParser, not this class. The
 * parser also acts as the visitor that tu.accept(this) runs, through visitFunctionDefinition and
 * the leave overrides.
 */
public class NNTorchParser 
	extends NNModelParser
	implements INNModelParser {
	
	private static final String NT_BATCHNORM =			"BATCHNORM";
	
	/**
	 * Set by parse() and read during both building and visiting: rawArgument checks graph inputs
	 * and outputs against it, processInputNode counts graph inputs, and it is attached as data to
	 * the unit and to every call's declarator.
	 */
	private Torch.GraphTorch			fGraph = null;
	/**
	 * One iterator serves every statement() call, and each call resumes where the previous one
	 * stopped. Nodes are therefore consumed once, in graph order, and exhausting the iterator is
	 * what ends statement building.
	 */
	private GraphTorch.NodeTorchIterator	fVerticesIterator = null;
	private boolean						NHWC = true;
	/**
	 * A sentinel created on first use and compared by identity only; statement() keeps iterating
	 * while functionCall hands back this exact object.
	 */
	private INNASTFunctionCall					fStubCall;
	/**
	 * User-supplied input shapes. processInputShape applies a value under the empty key to every
	 * graph input and a value under "$n" to the n-th graph input, counting from 1.
	 */
	private Map<String, int[]>			fInputShape;
	/**
	 * The single Input call shared by every input node. getModelInputLayer creates it once, and
	 * processInputNode adds it to the body only the first time.
	 */
	private INNASTFunctionCall					fInput;
	private NNTorchAPINormalizer			fAPINormalizer = null;
	/**
	 * When true, parse() requires every input to have a shape and then runs fAPINormalizer over
	 * the unit after this visitor.
	 */
	private boolean						fNormalize;
	/**
	 * Starts true. processInputShape clears it when an input ends up with no extents, and parse()
	 * then throws if normalization was requested.
	 */
	private boolean						fGetShape = true;
	
	/**
	 * The JNI module is opened before parse() can create a GraphTorch. The normalizer gets the
	 * same shape map and output name, so both passes see the same configuration.
	 */
	public NNTorchParser(VDTInfoMonitor monitor, File modelFile, Map<String, int[]> inputShape, String outputName, String[] inputTensorNames, boolean normalize) {
		super(monitor, modelFile, inputShape, outputName, inputTensorNames);
		TorchScriptModuleJNI.open();
		fAPINormalizer = new NNTorchAPINormalizer(monitor, inputShape, outputName);
		fInputShape = inputShape;
		fNormalize = normalize;
	}

	/**
	 * Returns null when no model file is set, when the graph lists no inputs, or when either
	 * visitor rejects the unit. Steps run in a fixed order: load the graph, build the whole tree,
	 * visit it, check shapes, normalize, and close the graph last, because building and visiting
	 * both read fGraph.
	 */
	@Override
	public INNASTTranslationUnit parse() throws Exception {
		if(fModelFile == null) {
			return null;
		}
		// Loading happens here rather than in the constructor, so each parse() call reads the file
		// again.
		fGraph = new Torch.GraphTorch(fModelFile.getAbsolutePath());

		// An empty input list is taken as a sign that the file is not a serialized scripted
		// module, and nothing else is tried.
		if(fGraph.getInputsList().isEmpty()) {
			printError("The file stored at the location given in `filename` must contain a serialized `Module`, exported either via `ScriptModule.save()` in Python or `torch::jit::ExportModule` in C++.");
			return null;
		}

		fVerticesIterator = fGraph.getNodeIterator();
		HashMap map = new HashMap();
		
        NNASTTranslationUnit tu = new NNASTTranslationUnit();
        tu.setData(fGraph);
		fTu = tu;
        
        declarationList(tu);
		
		// Visiting calls visitFunctionDefinition, which freezes, prunes and links the calls and
		// also sets fGetShape through processInputShape.
		if (!tu.accept(this)) {
			return null;
		}
		// The check has to come after the visit, because only input linking during the visit can
		// clear fGetShape.
		if (!fGetShape && fNormalize) {
			throw new Exception("NN error: the input shape of the model is not set");
		}
		// The normalizer sees the tree only after this parser's own visit has linked the Input and
		// Output calls.
		if (fNormalize && !tu.accept(fAPINormalizer)) {
			return null;
		}
		if(fGraph!=null) {
			fGraph.close();
		}
		return tu;
	}

    /**
     * Adds definitions until none is returned. The first definition's body drains the shared node
     * iterator, so the second attempt finds no statements and returns null; the unit therefore
     * ends up with at most one definition.
     */
    private void declarationList(INNASTDeclarationListOwner owner) {
		while (true) {
			INNASTDeclaration declaration = delcaration();
			
			if (declaration == null) {
				break;
			} else {
				owner.addDeclaration(declaration);
			}
		}
	}
    
    private INNASTDeclaration delcaration() {
    	return functionDefinition();
    }

    /**
     * Builds the body first, because a null body means no nodes remain and tells declarationList
     * to stop.
     */
    private INNASTFunctionDefinition functionDefinition() {
    	INNASTFunctionDefinition definition = new NNASTFunctionDefinition();
    	INNASTCompoundStatement body = compoundStatement();;

    	if (body == null) {
    		return null;
    	}

    	// A new "main" declarator is attached only when the lookup of "main" returns null.
    	if (getFunctionDeclarator("main") == null) {
    		definition.setDeclarator(new NNASTFunctionDeclarator("main", null));
    	}

    	definition.setBody(body);
    	return definition;
	}

	/**
	 * Collects statements until statement() returns null, which happens once the iterator is
	 * exhausted.
	 */
	private INNASTCompoundStatement compoundStatement() {
		INNASTCompoundStatement body = new NNASTCompoundStatement();

		while (true) {
			INNASTStatement statement = statement();
			
			if (statement == null) {
				break;
			}
			
			// Every call's declarator gets the graph as its data, so later passes can reach the
			// graph from any call.
			if (statement instanceof INNASTFunctionCall) {
				((INNASTFunctionCall)statement).getDeclarator().setData(fGraph);
			}
			
			body.addStatement(statement);
		}
		
		// An empty body is turned into null so that functionDefinition and declarationList can
		// treat it as end of input.
		if (body.getStatements().length == 0) {
			body = null;
		}
		
		return body;
	}

    /**
     * Returns the first call that differs from the stub. It returns null only when the iterator
     * runs out before any such call is produced.
     */
    private INNASTStatement statement() {
    	INNASTFunctionCall fc = null;
    	
    	while(fVerticesIterator.hasNext()) {
    		Torch.NodeTorch node = fVerticesIterator.next();
    		String op = node.getOpType();
    		
    		// Nodes with no op type, or with op types Const or Placeholder, produce no call at
    		// all.
    		if (op == null || op.equals("Const") || op.equals("Placeholder")) continue;

    		fc = functionCall(node);
    		// Compared by identity: only the stub object keeps the loop going, and any other call,
    		// or null, ends the scan for this statement.
    		if(fc!=getStubCall()) {
    			break;
    		}
    	}
 
    	return fc; 
    }
    
	/**
	 * The stub is created on first use and then reused, so the identity checks in statement() and
	 * functionCall stay consistent.
	 */
	private INNASTFunctionCall getStubCall() {
		if(fStubCall != null) {
			return fStubCall;
		}
		
		fStubCall = new NNASTTensorFlowFunctionCall();
		
		return fStubCall;
	}

	/**
	 * Picks a handler from the op name after the last colon. For "aten::relu_", lastIndexOf(":")
	 * is 5, so opname is "relu_"; a name without a colon gives -1, and substring(0) keeps the
	 * whole name. Matching is exact string equality, checked in order, so the first equal branch
	 * wins.
	 */
	private INNASTFunctionCall functionCall(Torch.NodeTorch node) {
    	INNASTFunctionCall fc = null;
    	String op = node.getOpType();
    	String opname = op.substring(op.lastIndexOf(":")+1);
  
		if (opname.equals("add_") || opname.equals("add")) {
    		fc = NNASTAdd(node);
    	} else if (opname.equals("sub")) {
    		fc = NNASTSub(node);
		} else if (opname.equals("mul")) {
    		fc = NNASTMul(node);
    	} else if (opname.equals("div")) {
    		fc = NNASTDiv(node);
    	} else if (opname.equals("copy_")) {
    		fc = NNASTCopy(node);
    	} else if (opname.equals("cat")) {
    		fc = NNASTConcat(node);
    	} else if (opname.equals("flatten")) {
    		fc = NNASTFlatten(node);
    	} else if (opname.equals("reshape")) {
    		fc = NNASTReshape(node);
    	} else if (opname.equals("_convolution")) {
    		fc = NNASTConvolution(node);
    	} else if (opname.equals("relu_") || opname.equals("relu")) {
    		fc = NNASTRelu(node);
    	} else if (opname.equals("max_pool2d")) {
    		fc = NNASTMaxPooling(node);
    	} else if (opname.equals("avg_pool2d")) {
    		fc = NNASTAvgPooling(node);
    	} else if (opname.equals("adaptive_avg_pool2d")) {
    		fc = NNASTAdaptiveAvgPool2d(node);
    	} else if (opname.equals("adaptive_max_pool2d")) {
    		fc = NNASTAdaptiveMaxPool2d(node);
    	} else if (opname.equals("dropout") || opname.equals("dropout_")) {
    		fc = NNASTDropout(node);
    	} else if (opname.equals("t")) {
    		fc = NNASTT(node);
    	} else if (opname.equals("transpose")) {
    		fc = NNASTTranspose(node);
    	} else if (opname.equals("addmm")) {
    		fc = NNASTAddmm(node);
    	} else if (opname.equals("batch_norm")) {
			fc = NNASTBatchNormalization(node);
		} else if (opname.equals("leaky_relu")){
			fc = NNASTLeakyRelu(node);
		} else if (opname.equals("sigmoid")){
			fc = NNASTSigmod(node);
		} else if (opname.equals("rsqrt")) {
			fc = NNASTRsqrt(node);
		} else if (opname.equals("sqrt")) {
			fc = NNASTSqrt(node);
		} else if (opname.equals("square")) {
			fc = NNASTSquare(node);
		} else if (opname.equals("tanh")) {
			fc = NNASTTanh(node);
		} else if (opname.equals("softmax")) {
			fc = NNASTSoftmax(node);
		} else if (opname.equals("PRelu")) {
			fc = NNASTPRelu(node);
		} else if(opname.equals("sum")){
			fc = NNASTSum(node);
		} else if (opname.equals("PRelu")) {
			fc = NNASTPRelu(node);
		} else if (opname.equals("PRelu")) {
			fc = NNASTPRelu(node);
		} else if (opname.equals("argmax")) {
			fc = NNASTArgmax(node);
		} else if (opname.equals("instance_norm")) {
			fc = NNASTInstancenorm(node);
		} else if (opname.equals("max_pool2d_with_indices")) {
			fc = NNASTMaxPoolWithIndices(node);
		} else if (opname.equals("hardtanh") || opname.equals("hardtanh_")) {
			fc = NNASTHardtanh(node);
		} else if (opname.equals("norm")) {
			fc = NNASTNorm(node);
		} else if (opname.equals("__interpolate")) {
			fc = NNASTInterpolate(node);
		} else if (opname.equals("split")) {
			fc = NNASTSplit(node);
		} else if (opname.equals("narrow")) {
			fc = NNASTNarrow(node);
		} else if (opname.equals("lstm")) {
			fc = NNASTLSTM(node);
		} else if (opname.equals("lstm_cell")) {
			fc = NNASTLSTMCell(node);
		} else if(opname.equals("flip")) {
			fc = NNASTFlip(node);
		} else if(opname.equals("chunk")) {
			fc = NNASTChunk(node);
		} else if(opname.equals("contiguous")) {
			fc = NNASTContiguous(node);
		} else if(opname.equals("view")) {
			fc = NNASTView(node);
		} else if(opname.equals("size")) {
			fc = NNASTSize(node);
		} else if(opname.equals("upsample_nearest2d")) {
			fc = NNASTNearest(node);
		} else if(opname.equals("upsample_bilinear2d")) {
			fc = NNASTBilinear(node);
		} else if(opname.equals("squeeze")) {
			fc = NNASTSqueeze(node);
		} else if(opname.equals("mean")) {
			fc = NNASTMean(node);
		}  else if(opname.equals("empty")) {
			fc = NNASTEmpty(node);
		}  else if(opname.equals("zeros")) {
			fc = NNASTZeros(node);
		}  else if(opname.equals("masked_fill")) {
			fc = NNASTMaskedFill(node);
		} else if(opname.equals("fill_")) {
			fc = NNASTFill(node);
		} else if(opname.equals("select")) {
			fc = NNASTSelect(node);
		} else if(opname.equals("NumToTensor")) {
			fc = NNASTNumToTensor(node);
		} else if(opname.equals("floor_divide")) {
			fc = NNASTDiv(node);
		} else if(opname.equals("Int")) {
			fc = NNASTInt(node);
		} else if(opname.equals("_pack_padded_sequence")) {
			fc = NNASTPackPaddedSequence(node);
		} else if(opname.equals("_pad_packed_sequence")) {
			fc = NNASTPadPackedSequence(node);
		} else if(opname.equals("matmul")) {
			fc = NNASTmatmul(node);
		} else if(opname.equals("slice")) {
			fc = NNASTSlice(node);
		} else if(opname.equals("unsqueeze")) {
			fc = NNASTUnsqueeze(node);
		} else if(opname.equals("ListConstruct")) {
			fc = NNASTListConstruct(node);
		}
    	else {
			// Any op not listed falls through to NNASTUser, which builds a call from all of the
			// node's arguments and looks up a declarator from the full op type.
			fc = NNASTUser(node);
		} 
    	// Only logs. A null call is still returned, and statement() treats it like any other
    	// non-stub result, ending that scan.
    	if (fc != null) {
			if (fc != getStubCall()) {
        		debug("parse: %s: %s\n", fc.getName(), fc.getId());
			}
    	} else {
    		debug("parse(failure): %s\n", opname);
    	}
    	return fc;
    }

	/**
	 * The last raw argument is the output; every earlier one becomes an input named input1, input2
	 * and so on. With three raw arguments, for example, inputCount is 2, giving input1, input2 and
	 * then output. The array is sized from the raw count, not from the declarator.
	 */
	private INNASTFunctionCall NNASTListConstruct(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ListConstruct.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		int inputConunt = rawArgs.length-1;
		INNASTArgumentExpression []args = new INNASTArgumentExpression[inputConunt+1];
		
		int index=0;
		for(int i=0;i<inputConunt;i++) {
			args[index++] = rawArgs[i];
			args[index-1].setName("input"+(i+1));
		}
		args[index] = outputArgument(rawArgs[rawArgs.length-1], null);
		
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw layout: the two operands at positions 0 and 1, alpha at 2, the node output at 3. The
	 * output is rebuilt through outputArgument, while the operands go through unchanged.
	 */
	private INNASTFunctionCall NNASTAdd(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Add.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[getParameterIndex(declarator,"alpha")] = rawArgs[2];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[3], null);
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Uses the same layout as NNASTAdd: operands at 0 and 1, alpha at 2, output at 3.
	 */
	private INNASTFunctionCall NNASTSub(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Sub.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[getParameterIndex(declarator,"alpha")] = rawArgs[2];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[3], null);
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw layout: operands at 0 and 1, output at 2. There is no alpha slot, unlike Add and Sub.
	 */
	private INNASTFunctionCall NNASTMul(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Multiply");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Also handles floor_divide, so both ops map to the same Divide declarator and the same raw
	 * layout: operands at 0 and 1, output at 2.
	 */
	private INNASTFunctionCall NNASTDiv(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Divide");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw position 0 is forwarded as the only input and position 1 becomes the output. Any later
	 * raw entries are not forwarded.
	 */
	private INNASTFunctionCall NNASTCopy(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Copy");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);
		
		return genericFunctionCall(node, declarator, args);
	}
	/**
	 * Raw layout: input tensors first, then the axis, then the output. With raw arguments [a, b,
	 * dim, out], inputCount is 2 and the array length is 4.
	 */
	private INNASTFunctionCall NNASTConcat(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ConcatN");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		
		int inputCount = rawArgs.length-2;
		INNASTArgumentExpression []args = new INNASTArgumentExpression[inputCount+2];
		
		// Attribute values arrive as strings from argFromAttr, so the axis is parsed here.
		// Non-numeric text would throw NumberFormatException.
		int axis = Integer.valueOf((String)rawArgs[rawArgs.length-2].getValue());
	
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[rawArgs.length-1], null);
		args[getParameterIndex(declarator,"dimension")] = new NNASTArgumentExpression("dimension", new NNBasicType(Type.eInt16), Integer.valueOf(axis), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		
		// Inputs are written starting at index 2, which assumes the declarator puts output and
		// dimension at indices 0 and 1; otherwise those two slots would be overwritten.
		int index = 2;
		for(int i=0;i<inputCount;i++) {
			args[index++] = rawArgs[i];
		}
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * start_dim and end_dim are parsed from the string attributes at raw positions 1 and 2 and
	 * re-wrapped as Int16 values; the output sits at position 3.
	 */
	private INNASTFunctionCall NNASTFlatten(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Flatten.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		int startDim = Integer.valueOf((String)rawArgs[1].getValue());
		int endDim = Integer.valueOf((String)rawArgs[2].getValue());
		
		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[3], null);
		args[getParameterIndex(declarator,"start_dim")] = new NNASTArgumentExpression("start_dim", new NNBasicType(Type.eInt16), Integer.valueOf(startDim), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"end_dim")] = new NNASTArgumentExpression("end_dim", new NNBasicType(Type.eInt16), Integer.valueOf(endDim), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		
		return genericFunctionCall(node, declarator, args);

	}
	/**
	 * The raw shape at position 1 is forwarded without interpretation, and the output at position
	 * 2 is rebuilt.
	 */
	private INNASTFunctionCall NNASTReshape(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Reshape.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
		args[getParameterIndex(declarator,"rawShape")] = rawArgs[1];
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * View shares the Reshape.Torch declarator and the same layout as NNASTReshape: input at 0,
	 * shape at 1, output at 2.
	 */
	private INNASTFunctionCall NNASTView(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Reshape.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
		args[getParameterIndex(declarator,"rawShape")] = rawArgs[1];
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw layout: input at 0, dimension at 1, output at 2.
	 */
	private INNASTFunctionCall NNASTSize(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Size.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
		args[getParameterIndex(declarator,"dim")] = rawArgs[1];
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw position 6 is parsed as a boolean string and chooses between the Convolution and
	 * Deconvolution declarators. Boolean.valueOf returns true only for "true", ignoring case, so
	 * any other text builds a plain convolution.
	 */
	private INNASTFunctionCall NNASTConvolution(Torch.NodeTorch node) {
		
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		// check if deconvolution
		Boolean isDeconvolution = Boolean.valueOf((String)rawArgs[6].getValue());
		INNASTFunctionCall fc = null;

		// Plain convolution: input at 0, weight at 1, bias at 2, stride at 3, padding at 4,
		// dilation at 5, groups at 8 and output at 12. The weight must carry an NNTensor value,
		// because its extents give the filter geometry.
		if(!isDeconvolution)
		{
			INNASTFunctionDeclarator declarator = getFunctionDeclarator("Convolution.Torch");
			INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
			
			String format = "NCHW";
			INNASTArgumentExpression weight = rawArgs[1];
			int[] filterShape = ((NNTensor)weight.getValue()).getExtend();
			
			int paddingX, paddingY, paddingXRight, paddingYBottom;
			INNASTArgumentExpression input1 = rawArgs[0];
			INNASTArgumentExpression input2 = rawArgs[2];
			INNASTArgumentExpression output = rawArgs[12];
			INNASTArgumentExpression stridePack = rawArgs[3];
			INNASTArgumentExpression paddingPack = rawArgs[4];
			
			// The last stride element is x and the one before it is y. For strides [2, 1],
			// stride_y is 2 and stride_x is 1.
			int[] strides = (int[])stridePack.getValue();
			int stridesX = strides[strides.length-1];
			int stridesY = strides[strides.length-2];
			// The weight's extents are read as out-channels, in-channels, height, width. A weight
			// of [64, 3, 7, 5] gives outputs 64, kernel_size_y 7 and kernel_size_x 5.
			int outputs = filterShape[0];
			int kernelSizeX = filterShape[3];
			int kernelSizeY = filterShape[2];

			// Padding is treated as symmetric: paddings[0] feeds both top and bottom, and
			// paddings[1] feeds both left and right. [1, 2] gives padding_y 1, padding_y_bottom 1,
			// padding_x 2 and padding_x_right 2. A missing pack means zero on every side.
			if(paddingPack != null) {
				
				int[] paddings = (int[])paddingPack.getValue();
				
				paddingX = paddings[1];
				paddingXRight = paddings[1];
				paddingY = paddings[0];
				paddingYBottom = paddings[0];
			} else {
				paddingYBottom = 0;
				paddingY = 0;
				paddingXRight = 0;
				paddingX = 0;
			}
			
			INNASTArgumentExpression groupPack = rawArgs[8];
			// Integer.decode also accepts hex and signed text. An absent groups argument leaves
			// the value at 0.
			int groups = 0;
			if(groupPack!=null) {
				groups = Integer.decode((String)groupPack.getValue()).intValue();
			}
			INNASTArgumentExpression dilationPack = rawArgs[5];
			int[] dilations = dilationPack != null ? (int[])dilationPack.getValue() : null;
			// Dilation is stored minus one, so [1, 1] becomes 0 and 0, and [2, 3] becomes
			// dilation_y 1 and dilation_x 2. An absent pack leaves both at 0.
			int dilationX = 0;
			int dilationY = 0;
			if(dilations!=null) {
				dilationX = dilations[1]-1;
				dilationY = dilations[0]-1;
			}

			
			args[getParameterIndex(declarator,"input")] = input1;
			args[getParameterIndex(declarator,"output")] = outputArgument(output, format, null);
			args[getParameterIndex(declarator,"outputs")] =  new NNASTArgumentExpression("outputs", new NNBasicType(Type.eInt16), Integer.valueOf(outputs), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"kernel_size_x")] =  new NNASTArgumentExpression("kernel_size_x", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"kernel_size_y")] =  new NNASTArgumentExpression("kernel_size_y", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			args[getParameterIndex(declarator,"kernel_stride_x")] =  new NNASTArgumentExpression("kernel_stride_x", new NNBasicType(Type.eInt16), Integer.valueOf(stridesX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"kernel_stride_y")] =  new NNASTArgumentExpression("kernel_stride_y", new NNBasicType(Type.eInt16), Integer.valueOf(stridesY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"padding_x")] =  new NNASTArgumentExpression("padding_x", new NNBasicType(Type.eInt16), Integer.valueOf(paddingX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"padding_y")] =  new NNASTArgumentExpression("padding_y", new NNBasicType(Type.eInt16), Integer.valueOf(paddingY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			args[getParameterIndex(declarator,"padding_x_right")] =  new NNASTArgumentExpression("padding_x_right", new NNBasicType(Type.eInt16), Integer.valueOf(paddingXRight), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"padding_y_bottom")] =  new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(Type.eInt16), Integer.valueOf(paddingYBottom), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"group")] =  new NNASTArgumentExpression("group", new NNBasicType(Type.eInt16), Integer.valueOf(groups), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			args[getParameterIndex(declarator,"bias")] = input2;
			args[getParameterIndex(declarator,"weight")] = weight;
			args[getParameterIndex(declarator,"dilation_x")] =  new NNASTArgumentExpression("dilation_x", new NNBasicType(Type.eInt16), Integer.valueOf(dilationX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"dilation_y")] =  new NNASTArgumentExpression("dilation_y", new NNBasicType(Type.eInt16), Integer.valueOf(dilationY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			fc = genericFunctionCall(node, declarator, args);
		}
		else 
		{
			// Transposed convolution uses the same stride, padding, group and dilation rules as
			// the plain branch. It also adds a_x and a_y from the output-padding pack at raw
			// position 7.
			INNASTFunctionDeclarator declarator = getFunctionDeclarator("Deconvolution.Torch");
			INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
			
			String format = "NCHW";
			int[] filterShape = ((NNTensor)rawArgs[1].getValue()).getExtend();
			
			int paddingX, paddingY, paddingXRight, paddingYBottom;
			INNASTArgumentExpression input1 = rawArgs[0];
			INNASTArgumentExpression weight = rawArgs[1];
			INNASTArgumentExpression input2;
			INNASTArgumentExpression output;
			// Whether position 2 counts as a bias is decided by direction bit 1, the value
			// rawArgument gives to inputs. With a bias, the output is taken from position 13;
			// without one, position 2 itself is used as the output.
			boolean hasBias = ((rawArgs[2].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) !=0);
			if(hasBias) {
				input2 = rawArgs[2];
				output = rawArgs[13];
			}
			else {
				input2 = null;
				output = rawArgs[2];
			}
			INNASTArgumentExpression stridePack = rawArgs[3];
			INNASTArgumentExpression paddingPack = rawArgs[4];
			
			int[] strides = (int[])stridePack.getValue();
			int stridesX = strides[strides.length-1];
			int stridesY = strides[strides.length-2];
			int outputs = filterShape[0];
			int kernelSizeX = filterShape[3];
			int kernelSizeY = filterShape[2];

			if(paddingPack != null) {
				
				int[] paddings = (int[])paddingPack.getValue();
				
				paddingX = paddings[1];
				paddingXRight = paddings[1];
				paddingY = paddings[0];
				paddingYBottom = paddings[0];
			} else {
				paddingYBottom = 0;
				paddingY = 0;
				paddingXRight = 0;
				paddingX = 0;
			}
			
			INNASTArgumentExpression groupPack = rawArgs[8];
			int groups = 0;
			if(groupPack!=null) {
				groups = Integer.decode((String)groupPack.getValue()).intValue();
			}
			INNASTArgumentExpression dilationPack = rawArgs[5];
			int[] dilations = dilationPack != null ? (int[])dilationPack.getValue() : null;
			int dilationX = 0;
			int dilationY = 0;
			if(dilations!=null) {
				dilationX = dilations[1]-1;
				dilationY = dilations[0]-1;
			}
			// Output padding is stored minus one, like dilation: [1, 1] gives a_x 0 and a_y 0. An
			// absent pack leaves both at 0.
			INNASTArgumentExpression output_padding = rawArgs[7];
			int[] outputPaddings = output_padding != null ? (int[])output_padding.getValue() : null;
			int aX = 0;
			int aY = 0;
			if(outputPaddings!=null) {
				aX = outputPaddings[1]-1;
				aY = outputPaddings[0]-1;
			}

			
			args[getParameterIndex(declarator,"input")] = input1;
			args[getParameterIndex(declarator,"output")] = outputArgument(output, format, null);
			args[getParameterIndex(declarator,"outputs")] =  new NNASTArgumentExpression("outputs", new NNBasicType(Type.eInt16), Integer.valueOf(outputs), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"kernel_size_x")] =  new NNASTArgumentExpression("kernel_size_x", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"kernel_size_y")] =  new NNASTArgumentExpression("kernel_size_y", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			args[getParameterIndex(declarator,"kernel_stride_x")] =  new NNASTArgumentExpression("kernel_stride_x", new NNBasicType(Type.eInt16), Integer.valueOf(stridesX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"kernel_stride_y")] =  new NNASTArgumentExpression("kernel_stride_y", new NNBasicType(Type.eInt16), Integer.valueOf(stridesY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"padding_x")] =  new NNASTArgumentExpression("padding_x", new NNBasicType(Type.eInt16), Integer.valueOf(paddingX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"padding_y")] =  new NNASTArgumentExpression("padding_y", new NNBasicType(Type.eInt16), Integer.valueOf(paddingY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"padding_x_right")] =  new NNASTArgumentExpression("padding_x_right", new NNBasicType(Type.eInt16), Integer.valueOf(paddingXRight), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"padding_y_bottom")] =  new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(Type.eInt16), Integer.valueOf(paddingYBottom), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"group")] =  new NNASTArgumentExpression("group", new NNBasicType(Type.eInt16), Integer.valueOf(groups), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			args[getParameterIndex(declarator,"bias")] = input2;
			args[getParameterIndex(declarator,"weight")] = weight;
			args[getParameterIndex(declarator,"dilation_x")] =  new NNASTArgumentExpression("dilation_x", new NNBasicType(Type.eInt16), Integer.valueOf(dilationX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"dilation_y")] =  new NNASTArgumentExpression("dilation_y", new NNBasicType(Type.eInt16), Integer.valueOf(dilationY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			
			args[getParameterIndex(declarator,"a_x")] =  new NNASTArgumentExpression("a_x", new NNBasicType(Type.eInt16), Integer.valueOf(aX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			args[getParameterIndex(declarator,"a_y")] =  new NNASTArgumentExpression("a_y", new NNBasicType(Type.eInt16), Integer.valueOf(aY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

			fc = genericFunctionCall(node, declarator, args);
		}
		
		return fc;
	}
    
	/**
	 * Takes the input at raw position 0 and the output at position 1.
	 */
	private INNASTFunctionCall NNASTRelu(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Relu");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		// The chained assignment fills both slot 1 and the slot named "output" with the same
		// rebuilt argument, so both indices refer to one object.
		args[1] = args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);
		
		return genericFunctionCall(node, declarator, args);
	}

	private INNASTFunctionCall NNASTMaxPooling(Torch.NodeTorch node) {
    	
		return NNASTPooling(node, "MaxPool.Torch");
	}
    
    private INNASTFunctionCall NNASTAvgPooling(Torch.NodeTorch node) {

    	return NNASTPooling(node, "AvgPool.Torch");
	}
    
    /**
     * Raw layout: input at 0, output size at 1, output at 2. The output size goes to slot 2 and
     * the output to slot 1, which is also the slot named "output".
     */
    private INNASTFunctionCall NNASTAdaptiveAvgPool2d(Torch.NodeTorch node) {
    	
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("AdaptiveAvgPool.Torch");
    	INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
    	INNASTArgumentExpression []rawArgs = rawArgument(node);
    	
    	args[0] = rawArgs[0];
    	args[1] = args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
    	args[2] = rawArgs[1];
    	
    	return genericFunctionCall(node, declarator, args);
    }
    private INNASTFunctionCall NNASTAdaptiveMaxPool2d(Torch.NodeTorch node) {
    	
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("AdaptiveMaxPool.Torch");
    	INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
    	INNASTArgumentExpression []rawArgs = rawArgument(node);
    	
    	args[0] = rawArgs[0];
    	args[1] = args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
    	args[2] = rawArgs[1];
    	
    	return genericFunctionCall(node, declarator, args);
    }
    
	/**
	 * Only raw position 0 and the output at position 3 are forwarded; positions 1 and 2 are left
	 * out of the call.
	 */
	private INNASTFunctionCall NNASTDropout(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Dropout");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = outputArgument(rawArgs[3], null);
		
		return genericFunctionCall(node, declarator, args);
	}
    /**
     * Emitted as Permute with the fixed permutation {1, 0}, which swaps the two axes of a 2-D
     * input. Raw position 1 is the output.
     */
    private INNASTFunctionCall NNASTT(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Permute");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		int[] value = { 1, 0 };
		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);
		args[getParameterIndex(declarator,"perm")] = new NNASTArgumentExpression("perm", new NNShapeType(), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw layout: input at 0, the two dimensions to swap at 1 and 2, output at 3. The declarator
	 * name is used exactly as written.
	 */
	private INNASTFunctionCall NNASTTranspose(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Traspose.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[3], null);
		args[getParameterIndex(declarator,"dim0")] = rawArgs[1];
		args[getParameterIndex(declarator,"dim1")] = rawArgs[2];

		return genericFunctionCall(node, declarator, args);
	}
    
    /**
     * Raw layout: the added matrix at 0, the two multiplied operands at 1 and 2, then beta at 3,
     * alpha at 4 and output at 5. The multiplied operands become input1 and input2, and the added
     * matrix becomes input3.
     */
    private INNASTFunctionCall NNASTAddmm(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Addmm");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		INNASTArgumentExpression static_input = rawArgs[1];
		INNASTArgumentExpression static_input_tran = rawArgs[2];
		// first operand whose tensor is not variable
		INNASTArgumentExpression arg_transpose = ((static_input.getValue() != null) &&
			(((NNTensor)static_input.getValue()).getFlag() & 2) == 0) ?
			static_input : 
			(
				((static_input_tran.getValue() != null) &&
					(((NNTensor)static_input_tran.getValue()).getFlag() & 2) == 0) ?
					static_input_tran :
					null
			);

		// When a static operand exists and is not 2-D, a 4-D extent is folded into its third
		// element. [4, 8, 1, 1] becomes [1, 1, 32, 1]; any other rank only logs an error, and the
		// call is still built.
		if (arg_transpose != null) {
			int[] shape = ((NNTensor)arg_transpose.getValue()).getExtend();
			if (shape.length != 2) {
				// The fold writes into the array returned by getExtend, and later readers of the
				// same array see the folded values.
				if (shape.length == 4) {
					shape[2] = shape[0] * shape[1];
					shape[0] = 1;
					shape[1] = 1;

					printWarning("%s: has possible wrong shape", node.getOpType());
				} else {
					printError("%s: has wrong shape", node.getOpType());
				}
			}
		}

		args[getParameterIndex(declarator,"input1")] = rawArgs[1];
		args[getParameterIndex(declarator,"input2")] = rawArgs[2];
		args[getParameterIndex(declarator,"input3")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[5], null);
		args[getParameterIndex(declarator,"alpha")] = rawArgs[4];
		args[getParameterIndex(declarator,"beta")] = rawArgs[3];
		
		return genericFunctionCall(node, declarator, args);
    	
	}
    
    /**
     * Raw layout used: input at 0, gamma at 1, beta at 2, mean at 3, variance at 4, eps at 7,
     * output at 9. Positions 5, 6 and 8 are not forwarded.
     */
    private INNASTFunctionCall NNASTBatchNormalization(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("BatchNormalization");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[9], null);
		args[getParameterIndex(declarator,"beta")] = rawArgs[2];
		args[getParameterIndex(declarator,"gamma")] = rawArgs[1];
		args[getParameterIndex(declarator,"mean")] = rawArgs[3];
		args[getParameterIndex(declarator,"variance")] = rawArgs[4];
		args[getParameterIndex(declarator,"eps")] = rawArgs[7];

		return genericFunctionCall(node, declarator, args);
    	
	}
	/**
	 * Raw layout: input at 0, leaky ratio at 1, output at 2.
	 */
	private INNASTFunctionCall NNASTLeakyRelu(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("LeakyRelu");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"leaky_ratio")] = rawArgs[1];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);

		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Input at raw position 0 and output at position 1. Sqrt, Rsqrt, Square and Tanh below follow
	 * the same single-input pattern with other declarator names.
	 */
	private INNASTFunctionCall NNASTSigmod(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Sigmod");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);

		return genericFunctionCall(node, declarator, args);
	}
	private INNASTFunctionCall NNASTSqrt(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Sqrt");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);

		return genericFunctionCall(node, declarator, args);
	}
	private INNASTFunctionCall NNASTRsqrt(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Rsqrt");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);

		return genericFunctionCall(node, declarator, args);
	}
	private INNASTFunctionCall NNASTSquare(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Square");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);

		return genericFunctionCall(node, declarator, args);
	}
	private INNASTFunctionCall NNASTTanh(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Tanh");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[1], null);

		return genericFunctionCall(node, declarator, args);
	}	
	/**
	 * Only the input at position 0 and the output at position 3 are used; positions 1 and 2 are
	 * not forwarded.
	 */
	private INNASTFunctionCall NNASTSoftmax(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Softmax");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		args[0] = rawArgs[0];
		args[1] = outputArgument(rawArgs[3], null);
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw position 2 is forwarded unchanged into slot 1 and the weight at position 1 into slot 2.
	 * The output is not rebuilt through outputArgument, so it keeps the placeholder tensor from
	 * argFromName.
	 */
	private INNASTFunctionCall NNASTPRelu(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("PRelu");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[2];
		args[2] = rawArgs[1];
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Uses the same reordering as NNASTPRelu: raw position 2 goes unchanged into slot 1, and raw
	 * position 1 into slot 2.
	 */
	private INNASTFunctionCall NNASTArgmax(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Argmax");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[2];
		args[2] = rawArgs[1];
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Only the first listed axis becomes the Reverse axis. Extra axes trigger a warning and are
	 * dropped, so a flip over several dimensions turns into a flip over one.
	 */
	private INNASTFunctionCall NNASTFlip(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Reverse");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		// An empty axis array would make axis[0] throw ArrayIndexOutOfBoundsException.
		int[] axis = (int[])rawArgs[1].getValue();
		if (axis.length != 1) {
			printWarning("flip does not support multi-dimensional dims\n");
		}
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[2];
		args[2] = new NNASTArgumentExpression("axis", new NNShapeType(), new int[] { axis[0] }, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Raw layout used: input at 0, weight at 1, bias at 2, eps at 7, output at 9, which goes into
	 * slot 1 unchanged.
	 */
	private INNASTFunctionCall NNASTInstancenorm(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("InstanceNormalize");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[9];
		args[2] = rawArgs[1];
		args[3] = rawArgs[2];
		// Slot 4 is never assigned, so it stays null in the call.
		args[5] = rawArgs[7];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Raw layout used: input at 0, dimensions at 1, keep-dim flag at 2, output at 4. ReduceMean
	 * below uses the same mapping.
	 */
	private INNASTFunctionCall NNASTSum(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ReduceSum");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[4];
		args[2] = rawArgs[1];
		args[3] = rawArgs[2];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	private INNASTFunctionCall NNASTMean(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ReduceMean");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[4];
		args[2] = rawArgs[1];
		args[3] = rawArgs[2];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * FillNumber.Torch is shared with zeros and NumToTensor. Here the value slot is explicitly
	 * null and the output is taken from raw position 6.
	 */
	private INNASTFunctionCall NNASTEmpty(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("FillNumber.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[getParameterIndex(declarator,"value")] = null; // no fill value for 'empty'
		args[getParameterIndex(declarator,"output")] = rawArgs[6];
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Unlike empty, the output comes from raw position 5, and the value slot gets a constant Int16
	 * argument holding the string "1".
	 */
	private INNASTFunctionCall NNASTZeros(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("FillNumber.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[getParameterIndex(declarator,"value")] =  new NNASTArgumentExpression("value", new NNBasicType(Type.eInt16), "1", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"output")] = rawArgs[5];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Sizes are fixed to the one-element shape {1}; the scalar at raw position 0 becomes the value
	 * and raw position 1 the output.
	 */
	private INNASTFunctionCall NNASTNumToTensor(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("FillNumber.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		int[] value = {1};
		args[0] = new NNASTArgumentExpression("sizes", new NNBasicType(Type.eShape), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"value")] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = rawArgs[1];
		return genericFunctionCall(node, declarator, args);
	}
	
	private INNASTFunctionCall NNASTInt(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Int.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Raw positions 0, 1, 3 and 4 fill slots 0 to 3, and position 2 is not forwarded.
	 */
	private INNASTFunctionCall NNASTPackPaddedSequence(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("PackPadded.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[2] = rawArgs[3];
		args[3] = rawArgs[4];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Raw positions 0, 1, 5 and 6 fill slots 0 to 3, and positions 2 to 4 are not forwarded.
	 */
	private INNASTFunctionCall NNASTPadPackedSequence(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("PadPacked.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[2] = rawArgs[5];
		args[3] = rawArgs[6];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	private INNASTFunctionCall NNASTmatmul(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("MatMul");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[2] = rawArgs[2];
		
		return genericFunctionCall(node, declarator, args);
	}

	
	/**
	 * Maps masked_fill onto Switch. Raw position 2 picks which of positions 0 or 1 goes into slot
	 * 0, position 3 goes into slot 2, and slot 1 stays null.
	 */
	private INNASTFunctionCall NNASTMaskedFill(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Switch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		// The selector is read as a boolean string: only "true", in any case, selects raw position
		// 1; any other text selects position 0.
		Boolean condition = Boolean.valueOf((String)rawArgs[2].getValue());
		if(!condition) {
			args[0] = rawArgs[0];
		} else {
			args[0] = rawArgs[1];
		}
		args[2] = rawArgs[3];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	private INNASTFunctionCall NNASTFill(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Fill.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[2] = rawArgs[2];
		
		return genericFunctionCall(node, declarator, args);
	}
	private INNASTFunctionCall NNASTSelect(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Select.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[2] = rawArgs[2];
		args[3] = rawArgs[3];
		
		return genericFunctionCall(node, declarator, args);
	}
    
    
    
    /**
     * Shared by max and average pooling. For max pooling the raw layout is input, kernel, stride,
     * padding, dilation, ceil mode, output at 6. For average pooling it is input, kernel, stride,
     * padding, ceil mode, count-include-pad, divisor, output at 7.
     */
    private INNASTFunctionCall NNASTPooling(Torch.NodeTorch node, String declaratorName) {
		INNASTFunctionDeclarator declarator = NNASTPoolingDeclarator(declaratorName);
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		
		INNASTArgumentExpression input = rawArgs[0]; 
		INNASTArgumentExpression kernelSizePack = rawArgs[1]; 
		INNASTArgumentExpression stridePack = rawArgs[2];
		INNASTArgumentExpression paddingPack = rawArgs[3];
		// Which positions hold dilation and ceil mode depends only on the declarator name:
		// "MaxPool.Torch" shifts ceil mode to 5, and any other name reads it at 4.
		INNASTArgumentExpression dilationPack = declaratorName.equals("MaxPool.Torch") ? rawArgs[4] : null;
		INNASTArgumentExpression ceilModePack = declaratorName.equals("MaxPool.Torch") ? rawArgs[5] : rawArgs[4]; 
		
		// Both checks only warn, and the call is still built. A count-include-pad value other than
		// "true" warns, and so does a non-null divisor whose decoded value is not zero.
		if (declaratorName.equals("AvgPool.Torch")) {
			INNASTArgumentExpression countIncludePad = rawArgs[5];
			INNASTArgumentExpression divisorPack = rawArgs[6];
			if(!Boolean.valueOf((String)countIncludePad.getValue())) {
				printWarning("unsupported avgpooling parameter: count_include_pad\n");
			}
			if(divisorPack != null && Integer.decode((String)divisorPack.getValue()) != 0) {
				printWarning("unsupported avgpooling parameter: divisor_override\n");
			}
		}

		// Boolean.valueOf gives true only for "true", in any case, which maps to "CEILING" below;
		// everything else maps to "FLOOR".
		Boolean ceilMode = Boolean.valueOf((String)ceilModePack.getValue());
		if(dilationPack != null) {
			//check dilation
			int[] dilations = (int[]) dilationPack.getValue();
			for(int i : dilations) {
				if(i!=1) {
					printWarning("unsupported maxpooling parameter: dilation\n");
				}
			}
		}

		// The kernel is indexed by the stride length, so both arrays must have the same length of
		// at least 2. Kernel [3, 3] with strides [2, 2] gives size 3 by 3 and stride 2 by 2.
		int[] kernelSize = (int[])kernelSizePack.getValue();
		int[] strides = (int[])stridePack.getValue();
		if (strides.length == 0 && kernelSize.length != 0) {
			// handle strides in `nn.MaxPool2d(2)`
			strides = new int[kernelSize.length];
			for(int i=0; i<kernelSize.length; i++) {
				strides[i] = kernelSize[i];
			}
		}
		
		int kernelSizeX = kernelSize[strides.length-1];
		int kernelSizeY = kernelSize[strides.length-2];
		
		int stridesX = strides[strides.length-1];
		int stridesY = strides[strides.length-2];
		
		int paddingX, paddingY, paddingXRight, paddingYBottom;
		// Padding is symmetric, as in convolution: paddings[0] gives both y values and paddings[1]
		// gives both x values.
		if(paddingPack != null) {
			int[] paddings = (int[])paddingPack.getValue();
			
			paddingX = paddings[1];
			paddingXRight = paddings[1];
			paddingY = paddings[0];
			paddingYBottom = paddings[0];
		}
		else {
			paddingYBottom = 0;
			paddingY = 0;
			paddingXRight = 0;
			paddingX = 0;
		}
		
		args[getParameterIndex(declarator,"input")] = input;
		args[getParameterIndex(declarator,"output")] = outputArgument(declaratorName.equals("MaxPool.Torch") ? rawArgs[6] : rawArgs[7], null);
		args[getParameterIndex(declarator,"size_x")] = new NNASTArgumentExpression("size_x", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"size_y")] = new NNASTArgumentExpression("size_y", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"stride_x")] = new NNASTArgumentExpression("stride_x", new NNBasicType(Type.eInt16), Integer.valueOf(stridesX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"stride_y")] = new NNASTArgumentExpression("stride_y", new NNBasicType(Type.eInt16), Integer.valueOf(stridesY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_x")] = new NNASTArgumentExpression("padding_x", new NNBasicType(Type.eInt16), Integer.valueOf(paddingX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_y")] = new NNASTArgumentExpression("padding_y", new NNBasicType(Type.eInt16), Integer.valueOf(paddingY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_x_right")] = new NNASTArgumentExpression("padding_x_right", new NNBasicType(Type.eInt16), Integer.valueOf(paddingXRight), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_y_bottom")] = new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(Type.eInt16), Integer.valueOf(paddingYBottom), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		// Ceil mode is passed on as the string "CEILING" or "FLOOR", not as a boolean.
		args[getParameterIndex(declarator,"downscale_size_rounding")] = new NNASTArgumentExpression("downscale_size_rounding", new NNBasicType(Type.eString), ceilMode ? "CEILING" : "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		
		return genericFunctionCall(node, declarator, args);
	}
    
    /**
     * Protected so that a subclass can choose other declarators for the pooling handlers; by
     * default it is a plain name lookup.
     */
    protected INNASTFunctionDeclarator NNASTPoolingDeclarator(String functionName) {
		return getFunctionDeclarator(functionName);
	}
	/**
	 * Same geometry rules as NNASTPooling with the max-pooling layout, including empty strides
	 * replaced by the kernel size. Two outputs are rebuilt: values from raw position 6 and indices
	 * from position 7.
	 */
	private INNASTFunctionCall NNASTMaxPoolWithIndices(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = NNASTPoolingDeclarator("PoolArgmax.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		INNASTArgumentExpression input = rawArgs[0]; 
		INNASTArgumentExpression kernelSizePack = rawArgs[1]; 
		INNASTArgumentExpression stridePack = rawArgs[2];
		INNASTArgumentExpression paddingPack = rawArgs[3];
		INNASTArgumentExpression dilationPack = rawArgs[4];
		INNASTArgumentExpression ceilModePack = rawArgs[5]; 
		

		Boolean ceilMode = Boolean.valueOf((String)ceilModePack.getValue());
		if(dilationPack != null) {
			//check dilation
			int[] dilations = (int[]) dilationPack.getValue();
			for(int i : dilations) {
				if(i!=1) {
					printWarning("unsupported maxpooling parameter: dilation\n");
				}
			}
		}

		int[] kernelSize = (int[])kernelSizePack.getValue();
		// An empty stride array takes the kernel size, as in NNASTPooling.
		int[] strides = (int[])stridePack.getValue();
		if (strides.length == 0) strides = kernelSize;
		
		int kernelSizeX = kernelSize[strides.length-1];
		int kernelSizeY = kernelSize[strides.length-2];
		
		int stridesX = strides[strides.length-1];
		int stridesY = strides[strides.length-2];
		
		int paddingX, paddingY, paddingXRight, paddingYBottom;
		if(paddingPack != null) {
			int[] paddings = (int[])paddingPack.getValue();
			
			paddingX = paddings[1];
			paddingXRight = paddings[1];
			paddingY = paddings[0];
			paddingYBottom = paddings[0];
		}
		else {
			paddingYBottom = 0;
			paddingY = 0;
			paddingXRight = 0;
			paddingX = 0;
		}
		
		args[getParameterIndex(declarator,"input")] = input;
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[6], null);
		args[getParameterIndex(declarator,"index")] = outputArgument(rawArgs[7], null);
		args[getParameterIndex(declarator,"size_x")] = new NNASTArgumentExpression("size_x", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"size_y")] = new NNASTArgumentExpression("size_y", new NNBasicType(Type.eInt16), Integer.valueOf(kernelSizeY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"stride_x")] = new NNASTArgumentExpression("stride_x", new NNBasicType(Type.eInt16), Integer.valueOf(stridesX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"stride_y")] = new NNASTArgumentExpression("stride_y", new NNBasicType(Type.eInt16), Integer.valueOf(stridesY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_x")] = new NNASTArgumentExpression("padding_x", new NNBasicType(Type.eInt16), Integer.valueOf(paddingX), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_y")] = new NNASTArgumentExpression("padding_y", new NNBasicType(Type.eInt16), Integer.valueOf(paddingY), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_x_right")] = new NNASTArgumentExpression("padding_x_right", new NNBasicType(Type.eInt16), Integer.valueOf(paddingXRight), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"padding_y_bottom")] = new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(Type.eInt16), Integer.valueOf(paddingYBottom), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator,"downscale_size_rounding")] = new NNASTArgumentExpression("downscale_size_rounding", new NNBasicType(Type.eString), ceilMode ? "CEILING" : "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		
		return genericFunctionCall(node, declarator, args);
	}
    
	/**
	 * Raw layout: input at 0, lower bound at 1, upper bound at 2, output at 3, which goes into
	 * slot 1 unchanged.
	 */
	private INNASTFunctionCall NNASTHardtanh(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("HardTanh");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[3];
		args[2] = rawArgs[1];
		args[3] = rawArgs[2];
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Only p = 2 is supported; other values only warn. The output at raw position 3 and the
	 * dimension at position 2 are forwarded unchanged.
	 */
	private INNASTFunctionCall NNASTNorm(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("L2NormalizeScale");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		int p=Integer.decode((String)rawArgs[1].getValue()).intValue();
		if(p!=2) {
			printWarning("unsupported Norm parameter: p other than 2.\n");
		}
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[3];
		args[2] = rawArgs[2];
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Slot layout shared with NNASTNearest and NNASTBilinear: input, output, mode, factor, then
	 * raw positions 1 and 4. Here the mode, factor and size come straight from raw positions 3, 2
	 * and 1, and the output from position 6.
	 */
	private INNASTFunctionCall NNASTInterpolate(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ImageResize");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		// Boolean.valueOf never returns null, so the warning fires exactly when the text at raw
		// position 5 is not "true".
		Boolean recompute_scale_factor = Boolean.valueOf((String)rawArgs[5].getValue());
		if(recompute_scale_factor==null || !recompute_scale_factor) {
			printWarning("unsupported Interpolate parameter: recompute_scale_factor other than true.\n");
		}
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[6];
		args[2] = rawArgs[3];
		args[3] = rawArgs[2];
		args[4] = rawArgs[1];
		args[5] = rawArgs[4];
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Mode is fixed to "nearest". When raw position 3 is present, positions 3 and 4 are parsed as
	 * floats into a two-element factor, so "2.0" and "2.0" give {2.0f, 2.0f}. Without position 3,
	 * the factor slot stays null.
	 */
	private INNASTFunctionCall NNASTNearest(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ImageResize");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		// Only position 3 is null-checked; position 4 must then also be present, or the parse
		// throws.
		if(rawArgs[3]!=null) {
			float x = Float.parseFloat((String)rawArgs[3].getValue());
			float y = Float.parseFloat((String)rawArgs[4].getValue());
			float[] factor = {x, y};
			args[3] = new NNASTArgumentExpression("factor", new NNBasicType(Type.eFloat32s), factor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		}
		
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[5];
		args[2] = new NNASTArgumentExpression("type", new NNBasicType(Type.eString), "nearest", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[4] = rawArgs[1];
		args[5] = rawArgs[2];
		return genericFunctionCall(node, declarator, args);
	}
	
	private INNASTFunctionCall NNASTBilinear(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ImageResize");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		if(rawArgs[3]!=null) {
			float x = Float.parseFloat((String)rawArgs[3].getValue());
			float y = Float.parseFloat((String)rawArgs[4].getValue());
			float[] factor = {x, y};
			args[3] = new NNASTArgumentExpression("factor", new NNBasicType(Type.eFloat32s), factor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		}
			
		args[0] = rawArgs[0];
		args[1] = rawArgs[5];
		args[2] = new NNASTArgumentExpression("type", new NNBasicType(Type.eString), "bilinear", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[4] = rawArgs[1];
		args[5] = rawArgs[2];
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * The single dimension is decoded, so "-1" works, and wrapped as a one-element shape in slot
	 * 2. The output at position 2 is rebuilt.
	 */
	private INNASTFunctionCall NNASTSqueeze(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Squeeze");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		int dim=Integer.decode((String)rawArgs[1].getValue()).intValue();
		int[] dims= {dim};
		args[0] = rawArgs[0];
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], null);
		args[2] = new NNASTArgumentExpression("dimensions", new NNShapeType(), dims, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Raw layout: input, split size, axis, then one output per piece. With five raw arguments,
	 * outputCount is 2 and the outputs stay at indices 3 and 4.
	 */
	private INNASTFunctionCall NNASTSplit(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Split.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		int outputCount = rawArgs.length-3; 
		INNASTArgumentExpression []args = new INNASTArgumentExpression[outputCount+3];
		
		int index = 3;
		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"split_size")] = rawArgs[1];
		args[getParameterIndex(declarator,"axis")] = rawArgs[2];
		
		// Java evaluates the left array index before the right side's increment, so args[3] gets
		// rawArgs[3] and so on; outputs keep their raw positions.
		for(int i=0;i<outputCount;i++) {
			args[index] = rawArgs[index++];
		}
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * The output count comes from the chunk count attribute, not from the raw argument count. The
	 * raw array must therefore hold at least that many outputs after position 2, or the copy loop
	 * throws.
	 */
	private INNASTFunctionCall NNASTChunk(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Split");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		// Integer.decode on the chunk attribute string; "3" gives three output slots, at indices
		// 3, 4 and 5.
		int outputCount = Integer.decode((String)rawArgs[1].getValue()).intValue();
		INNASTArgumentExpression []args = new INNASTArgumentExpression[outputCount+3];
				
		int index=3;
		args[getParameterIndex(declarator,"input")] = rawArgs[0];
		args[getParameterIndex(declarator,"num_splits")] = rawArgs[1];
		args[getParameterIndex(declarator,"axis")] = rawArgs[2];
		
		for(int i=0;i<outputCount;i++) {
			args[index] = rawArgs[index++];
		}
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Raw positions 0 to 4 are forwarded unchanged into slots 0 to 4.
	 */
	private INNASTFunctionCall NNASTNarrow(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Narrow.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[2] = rawArgs[2];
		args[3] = rawArgs[3];
		args[4] = rawArgs[4];
		
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Like squeeze, the single decoded dimension becomes a one-element shape. The output also
	 * takes quantization parameters from a raw argument named "dqinfo" when one exists.
	 */
	private INNASTFunctionCall NNASTUnsqueeze(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Unsqueeze");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		int dim=Integer.decode((String)rawArgs[1].getValue()).intValue();
		int[] dims= {dim};
		args[0] = rawArgs[0];
		// When no argument is named "dqinfo", getArgument returns null and the output gets zero
		// point, fractional length and scale of 0.
		args[getParameterIndex(declarator,"output")] = outputArgument(rawArgs[2], getArgument(rawArgs, "dqinfo"));
		args[2] = new NNASTArgumentExpression("dimensions", new NNShapeType(), dims, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(node, declarator, args);
	}
	
	
	/**
	 * Raw positions 0 to 3 fill slots 0 to 3 and position 5 fills slot 4; position 4 is not
	 * forwarded.
	 */
	private INNASTFunctionCall NNASTSlice(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = rawArgs[1];
		args[2] = rawArgs[2];
		args[3] = rawArgs[3];
		args[4] = rawArgs[5];
		
		return genericFunctionCall(node, declarator, args);
	}
	/**
	 * Positions are counted from both ends: fixed inputs at 0 to 3 and scalars near the end. For
	 * 20 raw arguments: weights at 4 to 11 (count 8), has_bias at 12, num_layers at 13,
	 * bidirectional at 16, output at 17, and an array of length 18.
	 */
	private INNASTFunctionCall NNASTLSTM(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("LSTM.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[rawArgs.length-2];
		
		// Weight parameters start right after input, batch size, h_0 and c_0.
		int startIndex=4;
		int weightCount = rawArgs.length-12;
		
		args[getParameterIndex(declarator, "input")] = rawArgs[0];
		args[getParameterIndex(declarator, "batch_size")] = rawArgs[1];
		args[getParameterIndex(declarator, "h_0")] = rawArgs[2];
		args[getParameterIndex(declarator, "c_0")] = rawArgs[3];
		args[getParameterIndex(declarator, "output")] = rawArgs[rawArgs.length-3];
		args[getParameterIndex(declarator, "has_bias")] = rawArgs[rawArgs.length-8];
		args[getParameterIndex(declarator, "num_layers")] = rawArgs[rawArgs.length-7];
		args[getParameterIndex(declarator, "bidirectional")] = rawArgs[rawArgs.length-4];
		
		// Weights are copied into consecutive slots starting at the declarator's "params" index,
		// so the array, sized from the raw count, must reach that far.
		int weightIndex = getParameterIndex(declarator, "params");
		for(int i=startIndex;i-startIndex<weightCount;i++) {
			args[weightIndex++] = rawArgs[i];
		}
		
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Raw positions 0 to 8 map one to one onto fixed named parameters, and none of them is rebuilt
	 * through outputArgument.
	 */
	private INNASTFunctionCall NNASTLSTMCell(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("LSTMCell.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[getParameterIndex(declarator, "input")] = rawArgs[0];
		args[getParameterIndex(declarator, "input_state")] = rawArgs[1];
		args[getParameterIndex(declarator, "cell_state")] = rawArgs[2];
		args[getParameterIndex(declarator, "w_ih")] = rawArgs[3];
		args[getParameterIndex(declarator, "w_hh")] = rawArgs[4];
		args[getParameterIndex(declarator, "b_ih")] = rawArgs[5];
		args[getParameterIndex(declarator, "b_hh")] = rawArgs[6];
		args[getParameterIndex(declarator, "output_state")] = rawArgs[7];
		args[getParameterIndex(declarator, "next_cell_state")] = rawArgs[8];
		
		return genericFunctionCall(node, declarator, args);
	}
	/**
	 * Input at raw position 0 and output at position 2; position 1 is not forwarded.
	 */
	private INNASTFunctionCall NNASTContiguous(Torch.NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Contiguous.Torch");
		INNASTArgumentExpression []rawArgs = rawArgument(node);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		
		args[0] = rawArgs[0];
		args[1] = outputArgument(rawArgs[2], null);
		
		return genericFunctionCall(node, declarator, args);
	}
	/**
	 * Fallback for unrecognized ops. It drops None entries, rebuilds each output-direction
	 * argument, and looks up a declarator named "*" plus the full op type, with the arguments
	 * passed along.
	 */
	private INNASTFunctionCall NNASTUser(Torch.NodeTorch node) {
		INNASTFunctionDeclarator dict;
		INNASTArgumentExpression[] args = rawArgument(node).clone();
		
		ArrayList<INNASTArgumentExpression> value = new ArrayList<INNASTArgumentExpression>();
		
		// Null entries come from None inputs. Removing them shifts later arguments down, so
		// positions here no longer match the node's input positions.
		for(int i=0;i<args.length;i++) {
			if (args[i] != null) {
				value.add(args[i]);
			}
		}
		args = value.toArray(new INNASTArgumentExpression[0]);
		
		// Only arguments carrying direction bit 2, the value rawArgument gives to outputs, are
		// replaced. Quantization parameters come from an argument named "dqinfo" when one exists.
		for(int i=0;i<args.length;i++) {
			if (args[i] == null || (args[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) == 0)
				continue;
			args[i] = outputArgument(args[i],  getArgument(args, "dqinfo"));
			args[i].setName(args[i].getName());
		}
	
		
		// For an op type "aten::foo", the lookup name is "*aten::foo", including the namespace
		// prefix.
		dict = getFunctionDeclarator("*"+node.getOpType(), args);
		
		
		return genericFunctionCall(node, dict, args);
	}


	/**
	 * Default format for outputs rebuilt by the handlers; only convolution passes a format of its
	 * own, and that is also "NCHW".
	 */
	private INNASTArgumentExpression outputArgument(INNASTArgumentExpression rawArg, INNASTArgumentExpression dqinfo) {
		return outputArgument(rawArg, "NCHW", dqinfo);
	}

	/**
	 * The element type comes from the raw argument's array type, so the raw argument must have an
	 * INNArrayType, as argFromName gives it. The raw argument is kept as data on the new output so
	 * it stays tied to the graph value.
	 */
	private INNASTArgumentExpression outputArgument(INNASTArgumentExpression rawArg, String format, INNASTArgumentExpression dqinfo) {
		INNType.Type t = ((INNArrayType)rawArg.getType()).getElementType();
		INNASTArgumentExpression output = outputArgument(t, format, dqinfo);
		output.setData(rawArg);
		
		return output;		
	}

	/**
	 * dqinfo must hold Numbers ordered as type code, then zero point, then scale. Zero point and
	 * fractional length are both read from element 1. For {-8, 0, 0.5f}, the type becomes eInt8,
	 * both offsets are 0, and the scale is 0.5.
	 */
	private INNASTArgumentExpression outputArgument(Type t, String format, INNASTArgumentExpression dqinfo) {
		
		INNASTArgumentExpression output = null;
		int iZeroPoint = 0;
		int iFractionalL = 0;
		float fScale = (float)0.0;
		
		// Without dqinfo, the incoming element type is kept and all three quantization values stay
		// 0.
		if (dqinfo != null) {
			Number[] values = (Number[])dqinfo.getValue();
			
			t = typeFromVType(values[0].intValue());
			iZeroPoint = values[1].intValue();
			iFractionalL = values[1].intValue();
			fScale = values[2].floatValue();
		}
		output = outputArgument(t, new int[] { }, format, iZeroPoint, iFractionalL, fScale);
		
		return output;
	}

	/**
	 * Builds a fresh output argument with an NNTensor, direction 2 and array rank 0; the
	 * dimensions parameter is not passed to the tensor. Returns null for boolean and for any type
	 * not listed, and callers then store that null as the output.
	 */
	private INNASTArgumentExpression outputArgument(Type element_type, int[] dimensions, String format, int iZeroPoint, int iFractionalL, float fScale) {
		NNASTArgumentExpression argument = null;
		String fmt = null;
		String dqname = null;
		
		// A null type, for example from typeFromDType on an unlisted dtype, still yields an output
		// whose tensor and array type are unspecified.
		if (element_type == null) {
			String t_fmt = formatFromType(Type.eUnspecified);
		    String t_dqname = quantType(t_fmt);
			NNTensor tensor = new NNTensor(t_fmt, t_dqname, null, -1L, 0, 0, (float)0, 2, format);
			return new NNASTArgumentExpression("output", new NNArrayType(Type.eUnspecified, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		}
		// Every float width, and eUnspecified, gets the eFloat16 tensor format, while the array
		// type keeps the original element type. Int8, Int16 and Int32 keep their own format;
		// unsigned and 64-bit types log an error and return null.
		switch (element_type) {
		case eUnspecified:
		case eFloat16:
		case eFloat32:
		case eFloat64:
			fmt = formatFromType(Type.eFloat16);
			dqname = quantType(fmt);
			break;
		case eBoolean:
			printWarning("unsupported type: %s\n", element_type);
			return null;
		case eInt8:
			fmt = formatFromType(Type.eInt8);
			dqname = quantType(fmt);
			break;
		case eInt16:
			fmt = formatFromType(Type.eInt16);
			dqname = quantType(fmt);
			break;
		case eInt32:
			fmt = formatFromType(Type.eInt32);
			dqname = quantType(fmt);
			break;
		default:
			printError("unsupported type: %s\n", element_type);
			return null;
		}
		if (fmt != null) {
			NNTensor tensor = new NNTensor(fmt, dqname, null, -1L, iZeroPoint, iFractionalL, fScale, 2, format);
			argument = new NNASTArgumentExpression("output", new NNArrayType(element_type, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		}
		
		return argument;
	}
	
	/**
	 * Each element's position is the handlers' raw index. None inputs keep their place as null,
	 * but attributes that argFromAttr rejects, and graph inputs that come back null, are skipped,
	 * so later positions shift down by one.
	 */
	private INNASTArgumentExpression[] rawArgument(Torch.NodeTorch node) {
		// order: inputs (constants, variables, attributes), then outputs
		INNASTArgumentExpression tensor = null; 
		// The capacity only sizes the list in advance; it does not limit how many arguments are
		// added.
		ArrayList<INNASTArgumentExpression> tensorZip = new ArrayList(node.getInputCount() + node.getAttributesCount() + node.getOutputCount());

		// 1) put input tensors to arg list
		for (Torch.ValueTorch ival : node.getAllInputList()) {
			// Constant tensors carry their bytes through argFromConst. Non-constant tensors become
			// named placeholders through argFromName with input direction 1.
			if (ival.getType() == Torch.ValueTorch.ValueType.TensorType) {
				if (ival.isConst()) { // const input
					tensor = argFromConst(ival);
					tensorZip.add(tensor);
				} else { // variable
					// Both branches call argFromName the same way. Only graph inputs are checked
					// for a null result, which is logged and skipped instead of added.
					if(fGraph.getInputsList().contains(ival)) {
						tensor = argFromName(ival.getName(), 1);
						
						if(tensor == null) {
							printWarning("null input: %s of %s\n", ival.getName(), node.getOpType());
							continue;
						}
					} else {
						tensor = argFromName(ival.getName(), 1);
					}
					 
					tensorZip.add(tensor);
				}
			} else if(ival.getType() == Torch.ValueTorch.ValueType.NoneType) {
				// A null placeholder keeps None inputs in their positions, so handlers can test
				// for absent optional arguments such as padding or dilation.
				tensor = null;
				tensorZip.add(tensor);
			} else {
				// Everything other than a tensor or None is treated as an attribute; a null result
				// means the type is unsupported, and the entry is skipped.
				tensor = argFromAttr(ival.getName(), ival);
				if (tensor == null) continue;
				tensorZip.add(tensor);
			}
		}

		// 2) we also take outputs for computing placeholder
		for (Torch.ValueTorch oval : node.getOutputList()) {
			// Outputs get direction 2. As with inputs, only names that are graph outputs are
			// checked for null.
			if(fGraph.getOutputsList().contains(oval)) {
				tensor = argFromName(oval.getName(), 2);
				if(tensor == null) {
					printWarning("null input: %s of %s\n", oval.getName(), node.getOpType());
					continue;
				}
			} else {
				tensor = argFromName(oval.getName(), 2);
			}

			tensorZip.add(tensor);
		}
			
		return tensorZip.toArray(new INNASTArgumentExpression[0]);	
	}
	
	/**
	 * Returns null only for a null name. Otherwise the argument has a rank-0 eFloat32 array type
	 * and a float16 tensor with no extents; real types are filled in later.
	 */
	private INNASTArgumentExpression argFromName(String name, int direction) {
		if(name == null) {
			return null;
		}
		
		// outputArgument reads this array type's element type, so handlers that rebuild an output
		// start from eFloat32.
		INNArrayType type = new NNArrayType(Type.eFloat32, 0); // placeholder type
		NNTensor tensor = tensor("float16");
		INNASTArgumentExpression argument = new NNASTArgumentExpression(name, type, tensor, direction);
		
		// here, "/" is the path separator
		int pos = name.lastIndexOf('/');
		int beginIndex = pos >= 0 ? pos + 1 : 0;
		String short_name = name.substring(beginIndex, name.length());
		
		argument.setData(name);
		argument.setName(short_name);
		
		return argument;	
	}
	
    
	/**
	 * The tensor has empty extents and no quantization parameters, and its quant type comes from
	 * quantType(format).
	 */
	private NNTensor tensor(String format) {
		return this.tensor(format, new int[0], null);
	}
	
	/**
	 * Wraps a constant graph value. The array rank equals the number of dims the tensor reports,
	 * and the tensor holds the inline bytes that tensor(TensorTorch, ListValue) copies.
	 */
	private INNASTArgumentExpression argFromConst(ValueTorch ival){
		INNASTArgumentExpression argument = null;
		
		String name = ival.getName();
		TensorTorch t = ival.getTensor();
		
		Type ct = typeFromDType(t.getDataType());
		NNTensor tensor = this.tensor(t, null); // constants
		int nd = tensor.getExtend().length;
		INNArrayType type = new NNArrayType(ct, nd);
		
		argument = new NNASTArgumentExpression(name, type, tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		
		return argument;		
	}
	
	private INNASTArgumentExpression argFromAttr(String name, ValueTorch ival){
		return this.argFromAttr(name, ival, null);
	}

	/**
	 * Attributes become direction-1 arguments named by the text after the last '/'; the full name
	 * is kept as data. For "layer/conv.stride", the name is "conv.stride".
	 */
	private INNASTArgumentExpression argFromAttr(String name, ValueTorch ival, ValueTorch dqval)	{
		if(ival == null) {// unused optional attr
			return null;
		}
		// - get short name
		int pos = name.lastIndexOf('/');
		int beginIndex = pos >= 0 ? pos + 1 : 0;
		String short_name = name.substring(beginIndex, name.length());
		
		INNASTArgumentExpression argument = null;
		// The switch needs a non-null type; typeFromAttributeType always returns one, defaulting
		// to eUnspecified, which falls into the error branch below.
		INNType.Type t = typeFromAttributeType(ival);
		
		switch (t) {
		case eString:
			{
				String value = ival.getString();
				argument = new NNASTArgumentExpression(short_name, new NNBasicType(t), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			}
			break;
		// Scalar attributes are stored as strings, which is why handlers parse them back with
		// Integer.decode, Integer.valueOf, Boolean.valueOf or Float.parseFloat.
		case eInt32:
			{
				String value = Integer.toString(ival.getInt());
				argument = new NNASTArgumentExpression(short_name, new NNBasicType(t), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			}
			break;
		case eFloat32:
			{
				String value = Float.toString(ival.getFloat());
				argument = new NNASTArgumentExpression(short_name, new NNBasicType(t), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			}
			break;
		case eBoolean:
			{
				String value = ival.getBool() ? "true" : "false";
				argument = new NNASTArgumentExpression(short_name, new NNBasicType(t), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			}
			break;
		case eTensor:
			{
				Torch.TensorTorch tensorProto = ival.getTensor();
				Type et = typeFromDType(tensorProto.getDataType());
				NNTensor tensor = this.tensor(tensorProto, null);
				int nd = tensor.getExtend().length;
				
				argument = new NNASTArgumentExpression(short_name, new NNArrayType(et, nd), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			}
			break;
		// Integer lists become int[] values typed eShape; the handlers' casts to int[] for stride,
		// padding, kernel and dilation rely on this.
		case eShape:
			{
				int count = ival.getElementCount();
				int[] values = new int[count];
				for(int i=0;i<count;i++) {
					values[i] = ival.getInts(i);
				}
				
				argument = new NNASTArgumentExpression(short_name, new NNArrayType(t, Type.eInt32, 1), values, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			}
			break;
		case eFloat32s:
			{
				int count = ival.getElementCount();
				float[] values= new float[count];
				for(int i=0;i<count;i++) {
					values[i] = ival.getFloats(i);
				}
				argument = new NNASTArgumentExpression(short_name, new NNArrayType(t, Type.eFloat32, 1), values, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			}
			break;
		// Lists of anything other than ints or floats, and unspecified types, are rejected with an
		// error; rawArgument then drops them, which shifts later positions.
		case eList:
			printError("unsupported type: %s\n", ival.getType());
			return null;
		default:
			printError("unsupported type: %s\n", ival.getType());
			return null;
		}
		
		argument.setData(name);
		return argument;
	}
	
	/**
	 * Builds a constant NNTensor: format from the dtype, extents from the tensor dims, and inline
	 * bytes copied from the raw buffer for Int and Float dtypes only. Returns null when NNTensor
	 * rejects the data.
	 */
	private NNTensor tensor(TensorTorch tensor, ListValue values) {
		TensorTorch.ScalarType dt = tensor.getDataType();
    	String format = formatFromDType(dt);
    	String quant = quantType(format);
    	int fractional_lack = 0;
    	int zero_point = 0;
    	float scale = (float)0.0;
    	
	    int dimensions[] = new int[tensor.getDimsCount()];

		if (values != null) {
			Object[] value = null;
			if (value != null && value.length > 0) {
				int i_type = ((Number)value[0]).intValue();
				
				Type t = typeFromVType(i_type);
				format = formatFromType(t);
				quant = quantType(format);

				fractional_lack = zero_point = ((Number)value[1]).intValue();
				scale = ((Number)value[2]).floatValue();
			}
		}
	    
	    // Dims are copied in order, so the extents keep the graph's axis order, for example [out,
	    // in, h, w] for a convolution weight.
	    int i = 0;
		for (int dim : tensor.getDimsList()) {
			dimensions[i++] = dim;
		}
	    
	    // With no raw data the tensor still gets an empty byte array and a warning, so
	    // construction continues.
	    byte[] octets;
	    if (tensor.getRawData() == null) {
	    	octets = new byte[0]; // fix of empty tensor
	    	printWarning("Not supported tensor data type\n");
	    }
	    else {
	    	ByteBuffer data = tensor.getRawData();
	    	octets = new byte[tensor.getNbytes()];
	    	
	    	// clear() resets position to 0 and limit to capacity before the read, so getNbytes()
	    	// bytes are always read from the start of the buffer. Other dtypes get no bytes and
	    	// log an error.
	    	switch (dt) {
	    	  case Int:
	    	  case Float:
	    		  data.clear();
	    		  data.get(octets);
	          	break;
	          default:
	          	octets = new byte[0];
		        printError("Not supported tensor data type\n");
		        break;
	        }
	    }
	    
	    NNTensor tensor_inst = null;
		
	    // The tensor is built with offset 0 and direction 1, and the quant values stay 0 unless
	    // changed above.
	    try {
	        tensor_inst = new NNTensor(format, quant, dimensions, 0L, fractional_lack, zero_point, scale, 1);
	        tensor_inst.setInlineValue(octets);
	    }
	    catch (IllegalClassFormatException e) {
	    	printWarning("Not valid tensor data\n");
	    }
		
		return tensor_inst;
	}
	
	/**
	 * "uint" is tested before "int" because "uint8" also contains "int". So "uint8" maps to
	 * "affine", "int16" to "dfp", and "float32" or "boolean" to "na".
	 */
	private String quantType(String format) {
		return format.contains("uint") ? "affine" : format.contains("int") ? "dfp" : "na";			
	}
	
	/**
	 * Creates a direction-2 tensor with offset -1 and zeroed quantization for the given extents.
	 */
	private NNTensor tensor(String format, int[] dimensions, ListValue dqinfo) {
		NNTensor tensor_inst = new NNTensor(format, quantType(format), dimensions, -1L, 0, 0, 0f, 2);
		
		return tensor_inst;
	}
		
	/**
	 * Maps tensor scalar types to format strings. Undefined gives "Invalid"; unlisted types log an
	 * error and return "unsupported", which quantType maps to "na".
	 */
	private String formatFromDType(TensorTorch.ScalarType dt) {
        switch (dt) {
	        case Undefined:
	            return "Invalid";
	        case Float:
		    	return "float32";
	        case Double:
						return "float64";
	        case Int:
		    	return "int32";
	        case Long:
		    	return "int64";
	        case Half:
		    	return "half";
	        case Short:
				    return "int16";
	        case Char:
		    	return "int8";
	        case Bool:
		    	return "boolean";
	        default:
	            printError("%s not supported\n", dt);
	    }
        return "unsupported";
	}
	
	/**
	 * Maps a value's kind to an AST type. For lists, the element type decides: float lists give
	 * eFloat32s, int lists give eShape, and all other lists give eList.
	 */
	private INNType.Type typeFromAttributeType(ValueTorch aval) {
		Torch.ValueTorch.ValueType av = aval.getType();
		Torch.ValueTorch.ValueType c = aval.getElementType();
		switch (av) {
		case BoolType:
			return Type.eBoolean;
		case FloatType:
			return Type.eFloat32;
		case IntType:
			return Type.eInt32;		
		case StringType:
			return Type.eString;		
		case TensorType:
			return Type.eTensor;
		case AnyType:
			return Type.eUnspecified;
		// c is only consulted for lists; for other kinds it is read but not used.
		case ListType:
			switch (c) {
			case FloatType:
				return Type.eFloat32s;										
			case IntType:
				return Type.eShape;
			default:
				break;
			}
			
			return Type.eList;
		default:
			break;
		}
			
		return Type.eUnspecified; // default value for putting NNTensor
	}
	
	/**
	 * Unlisted types, such as Short and Char, log an error and return null, even though
	 * formatFromDType maps them; argFromConst then builds an array type with a null element type.
	 */
	private Type typeFromDType(TensorTorch.ScalarType st) {
	    switch (st) {
        case Float:
            return Type.eFloat32;
        case Double:
            return Type.eFloat64;
        case Int:
            return Type.eInt32;
        case Half:
					return Type.eFloat16;
        case Long:
            return Type.eInt64;
        case Bool:
            return Type.eBoolean;
        case Undefined:
            return Type.eUnspecified;
        default:
            printError("%s not supported\n", st);
            break;
    }
	
    return null;
	}
	
	private Type typeFromVType(int ev) {
		// VSI NN IL type: sign gives signedness, magnitude gives bit width
	    Type t = null;
	    switch (ev) {
  	    case 0x08:
          t = Type.eUint8;
          break;
        case -0x08:
          t = Type.eInt8;
          break;
        case 0x10:
          t = Type.eUint16;
          break;
        case -0x10:
          t = Type.eInt16;
          break;
        case 0x20:
          t = Type.eUint32;
          break;
        case -0x20:
          t = Type.eInt32;
          break;
        // Any other code, such as 0x40, logs in hex and returns null; outputArgument then takes
        // its null-type branch.
        default:
        {
            printError("%x not supported\n", ev);
        }
	    }
	    
	    return t;
	}
	/**
	 * Returns the first non-null argument whose name equals the given one, or null.
	 */
	private INNASTArgumentExpression getArgument(INNASTArgumentExpression []rawArgs, String name) {
		INNASTArgumentExpression result = null;
    	for(INNASTArgumentExpression arg: rawArgs) {
    		if(arg == null) {
    			continue;
    		}
    		if(arg.getName().equals(name)) {
    			return arg;
    		}
    	}
    	return result;
	}
	
	/**
	 * Returns -1 when the declarator has no such parameter. Handlers use the result directly as an
	 * array index, so a missing name throws ArrayIndexOutOfBoundsException.
	 */
	private int getParameterIndex(INNASTFunctionDeclarator declarator, String name) {
		int result = -1;
		INNASTParameterExpression []params = declarator.getFunctionParameters();
		for(int i=0;i<params.length;i++) {
			if(params[i].getName().equals(name)) {
				return i;
			}
		}
		return result;
	}
	
	@Override
	public void cancel() {
	}

	/**
	 * Always false, whatever was logged while building the calls.
	 */
	@Override
	public boolean encounteredError() {
		return false;
	}
	
    /**
     * Only the "main" definition is processed. Steps: freeze every call (any failure returns at
     * once), prune const-like layers, link input and output calls, cut statements after the last
     * kept index, then drop calls marked "#".
     */
    @Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition node) throws NNDOMFormatException {
		if (!node.getDeclarator().getName().equals("main")) {
			return 1;
		}
		
		INNASTCompoundStatement body = (INNASTCompoundStatement) node.getBody();
		INNASTStatement[] statements = body.getStatements();
		int count = statements.length;
		int idxBeginNode = -1, idxEndNode = -1, interval = 0;

		debug("\n---------------------\n");
		//freeze all args
		for (int i = 0; i < count; i++) {
			INNASTFunctionCall fc = null;
			if (statements[i] instanceof INNASTFunctionCall) {
				fc = (INNASTFunctionCall)statements[i];
				// freeze(true) is applied only to graph-derived calls here; synthetic calls were
				// already frozen with false in genericFunctionCall.
				if (!fc.freeze(true)) {
					return 2;
				}
			}
		}
		
		// Pruning runs before linking so that removed calls, marked "#", are skipped when input
		// and output nodes are chosen.
		searchAndFuseComplexLayer(node);
		
		//link in/out nodes
		for (int i = 0; i < count; i++) {
			INNASTFunctionCall fc = null;
			if (statements[i] instanceof INNASTFunctionCall) {
				fc = (INNASTFunctionCall)statements[i];
				// "#" is the marker the removeStatement methods set; such calls are ignored when
				// linking.
				if (fc.getName().equals("#")) continue;
				
				// Every input node is linked, but idxBeginNode remembers only the last one.
				if (isInputNode(fc)) {
					processInputNode(fc);
					idxBeginNode = i;
				}
				if (isOutputNode(fc)) {
					processOutputNode(fc);
					idxEndNode = i;
					++interval;
				} 
			}
		}

		//if no output, link the last node to output
		if (idxEndNode == -1) {
			// isOutputNode always returns false, so this fallback always runs: the last call not
			// marked "#" gets the single Output node.
			for (int i = count - 1; i >= 0; i--) {
				INNASTFunctionCall fc = null;
				if (statements[i] instanceof INNASTFunctionCall) {
					fc = (INNASTFunctionCall)statements[i];
					if (fc.getName().equals("#")) continue;
					
					processOutputNode(fc);
					idxEndNode = i;
					interval = 1;
					break;
				}
			}
		}
		// Read again because processInputNode and processOutputNode may have inserted statements
		// since the statements array was taken.
		int nodeCount = body.getStatements().length;

		// The Output call inserted after the end node pushes the tail by one, which interval
		// accounts for.
		if (idxEndNode >= 0) idxEndNode += interval;
		// When an Input call was linked, it adds one more statement to the body, so the kept range
		// grows by one. For example, with five calls, the end node at 4 and one input node: 4 + 1
		// + 1 = 6, so all seven statements stay.
		if (idxBeginNode >= 0) idxEndNode++;
		
		//remove unused node
		for(int i = nodeCount - 1; i > idxEndNode; i--) {
			// Statements are removed from the highest index down, so each removal leaves the
			// indices still to visit unchanged.
			body.removeStatement(i);
		}

		//remove dangle node
		for (int i = idxEndNode; i >= 0; i--) {
			// Walks down from idxEndNode so that removing an entry only shifts indices already
			// visited.
			INNASTStatement st = body.getStatement(i);
			INNASTFunctionCall fc = null;
			if (st instanceof INNASTFunctionCall) {
				fc = (INNASTFunctionCall)st;
				if (fc.getName().equals("#")) {
					body.removeStatement(i); // index change will not affect.
					removeStatement(fc);
				}
			}
		}
		
		dumpStatementInfo(node);
    	
		return 3;
	}

	/**
	 * Const-like layers whose name ends with aten::to, aten::detach or aten::floor are spliced out
	 * of the graph; every other call only gets a debug dump of its links.
	 */
	private void searchAndFuseComplexLayer(INNASTFunctionDefinition node) {
		INNASTCompoundStatement body = (INNASTCompoundStatement) node.getBody();
		INNASTStatement[] statements = body.getStatements();
		int count = statements.length;
		
		for(int i = 0; i < count; i++) {
			INNASTFunctionCall fc = null;
			if(statements[i] instanceof INNASTFunctionCall) {
				fc = (INNASTFunctionCall)statements[i];
			}else {
				continue;
			}
			
			// For const input layer such as 'aten::to', delete if it doesn't have predecessors
			if ((fc.getName().endsWith("aten::to") || fc.getName().endsWith("aten::detach") || fc.getName().endsWith("aten::floor"))) {
				// Other calls stay as they are; processNormalNode only prints debug output.
				processNormalConstNode(fc);
			}
			else {
        		processNormalNode(fc);
        	}
		}
	}
	
	/**
	 * Debug output only. Each argument is shown by the graph name kept as its data, a String or a
	 * ValueTorch, or else as "derive-" plus its own name; then predecessor and successor ids are
	 * printed.
	 */
	private void dumpFCRelation(INNASTFunctionCall fc, String prompt) {
		INNASTArgumentExpression arguments[] = fc.getArguments();

		debug("\n!%s: %s \n", prompt, fc.getId());
		for (INNASTArgumentExpression argument : arguments) {
			if (argument == null) continue;
			
			Object o = argument.getData();
			String tn = null;
			if (o instanceof String) {
				tn = (String)o;
			} else
			if (o instanceof ValueTorch) {
				tn = ((ValueTorch)o).getName();
			}
			if (tn == null) {
				tn = "derive-" + argument.getName();
			}
			debug("\t-> %s\n", tn);
		}
		
		for (INNASTStatement predecessor : fc.getPredecessors()) {
			INNASTFunctionCall dp = (INNASTFunctionCall) predecessor;
			debug("< %s \n", dp.getId());
		}
		
		for (INNASTStatement successor : fc.getSuccessors()) {
			INNASTFunctionCall dp = (INNASTFunctionCall) successor; 
			debug("> %s \n", dp.getId());
		}
	}

	private void processNormalNode(INNASTFunctionCall detachNode) {
		dumpFCRelation(detachNode, "???");
	}
	
	/**
	 * With no predecessors, the node is a source: successors that referenced it get its first
	 * argument directly, and then the node and any chain left without successors are removed. With
	 * predecessors, each one is spliced past the node.
	 */
	private void processNormalConstNode(INNASTFunctionCall detachNode) {
		HashSet<INNASTStatement> predecessors = detachNode.getPredecessors();
		// Runs only when no other call feeds the node, so argument 0 is taken to be its own
		// constant input.
		if (predecessors.size() == 0) {
			HashSet<INNASTStatement> successors = detachNode.getSuccessors();

			for(INNASTStatement successor : successors) {
				if (successor == null) continue;
				int arg_index = 0;
				// arg_index counts every slot, null ones included, so setArgument targets the same
				// position the loop is visiting.
				for( INNASTArgumentExpression argument : ((INNASTFunctionCall)successor).getArguments()) {
					if(argument==null) {
					}else if(argument.getReference()!=null && argument.getReference().getParent().equals(detachNode)) {
						((INNASTFunctionCall) successor).setArgument(arg_index, detachNode.getArgument(0));
					}
					arg_index++;
				}
			}
			recursiveRemoveStatement(detachNode);
			return;
		}
		
		// Each predecessor takes over the node's successors, and their references are redirected
		// to that predecessor's "output" argument.
		for (INNASTStatement predecessor : predecessors) {
			removeStatement(((INNASTFunctionCall)predecessor), detachNode);
		}
	}
    
	/**
	 * Splices delete out: its successors become successors of previous, and successor arguments
	 * that referenced delete are pointed at previous's "output". With previous null, the edges are
	 * only dropped and those references become null.
	 */
	protected void removeStatement(INNASTFunctionCall previous, INNASTFunctionCall delete) {
		if (delete == null) return;
		
		delete.setName("#");
		HashSet<INNASTStatement> successors = delete.getSuccessors();

		INNASTArgumentExpression temp = null;

		// Edges are moved before the reference loop below, so successors already list previous
		// when their arguments are updated.
		if (previous != null) {
			// replace its successors
			previous.getSuccessors().remove(delete);
			previous.getSuccessors().addAll(successors);
			
			temp = previous.getArgument("output");
		}

		// delete's own successor set is read but not cleared, so the deleted call still lists
		// them.
		for (INNASTStatement successor : successors) {
			INNASTArgumentExpression[] args = ((INNASTFunctionCall)successor).getArguments();
			// predecessors of successor
			((INNASTFunctionCall)successor).getPredecessors().remove(delete);
			if (previous != null) {
				((INNASTFunctionCall)successor).getPredecessors().add(previous);				
			}
			// references of successor arguments
			for (INNASTArgumentExpression arg : args) {
				// Only references whose parent is exactly delete are changed; references to other
				// calls stay as they are.
				INNASTArgumentExpression reference = arg == null ? null : arg.getReference();
				if (reference != null && reference.getParent() == delete) {
					arg.setReference(temp);
				}
			}
		}
	}
	
	/**
	 * Removes delete, clears successor references into it, and then removes any predecessor left
	 * with no successors. For a chain A to B to C that feeds only delete, B and then A are removed
	 * too.
	 */
	protected void recursiveRemoveStatement(INNASTFunctionCall delete) {
		if (delete == null) return;
		
		delete.setName("#");
		HashSet<INNASTStatement> successors = delete.getSuccessors();

		// temp is never assigned, so references into the removed call become null.
		INNASTArgumentExpression temp = null;

		for (INNASTStatement successor : successors) {
			INNASTArgumentExpression[] args = ((INNASTFunctionCall)successor).getArguments();
			((INNASTFunctionCall)successor).getPredecessors().remove(delete);
			for (INNASTArgumentExpression arg : args) {
				INNASTArgumentExpression reference = arg == null ? null : arg.getReference();
				if (reference != null && reference.getParent() == delete) {
					arg.setReference(temp);
				}
			}
		}
		// Recursion continues only through predecessors whose successor set has just become empty;
		// branches that still feed other calls are kept.
		HashSet<INNASTStatement> predecessors = delete.getPredecessors();
		for (INNASTStatement predecessor : predecessors) {
			((INNASTFunctionCall)predecessor).getSuccessors().remove(delete);

			//Recursively deleting the nodes that here have no output
			if (((INNASTFunctionCall)predecessor).getSuccessors().size() == 0) {
				recursiveRemoveStatement(((INNASTFunctionCall)predecessor));
			}
			
		}
	}


	/**
	 * Marks the call and drops its edges in both directions, but leaves argument references
	 * unchanged, unlike the two-argument version.
	 */
	private void removeStatement(INNASTFunctionCall delete) {
		delete.setName("#");

		HashSet<INNASTStatement> predecessors = delete.getPredecessors();
		for (INNASTStatement predecessor : predecessors) {
			((INNASTFunctionCall)predecessor).getSuccessors().remove(delete);
		}

		HashSet<INNASTStatement> successors = delete.getSuccessors();
		for (INNASTStatement successor : successors) {
			((INNASTFunctionCall)successor).getPredecessors().remove(delete);
		}
	}
	
	/**
	 * Debug listing of every call with its name, hash and id, followed by its predecessor and
	 * successor names.
	 */
	private void dumpStatementInfo(INNASTFunctionDefinition node) {
		INNASTCompoundStatement body = (INNASTCompoundStatement) node.getBody();
		INNASTStatement[] statements = body.getStatements();
		int count = statements.length;
		
		debug("\n----------statements-----------\n");
		
		for (int i = 0; i < count; i++) {
			if(statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall)statements[i];
				debug("%s(%x): %s\n", fc.getName(), fc.hashCode(), fc.getId());

				HashSet<INNASTStatement> predecessors = fc.getPredecessors();
				for (INNASTStatement predecessor : predecessors) {
					INNASTFunctionCall dp = (INNASTFunctionCall) predecessor;
					debug("\t<-- %s(%x)\n", dp.getName(), dp.hashCode());
				}
				
				HashSet<INNASTStatement> successors = fc.getSuccessors();
				for (INNASTStatement successor : successors) {
					INNASTFunctionCall dp = (INNASTFunctionCall) successor;
					debug("\t--> %s(%x)\n", dp.getName(), dp.hashCode());
				}
				
				debug("\n");
			}
		}
	}
	
	/**
	 * A call is an input node when some input-direction tensor argument has no reference to
	 * another call and no inline constant bytes. Constants from tensor(TensorTorch, ListValue)
	 * always carry bytes, even empty ones, so they never qualify.
	 */
	private boolean isInputNode(INNASTFunctionCall fc) {
		for (int i = 0; i < fc.getArguments().length; i++) {
			INNASTArgumentExpression argument = fc.getArgument(i);
			if (argument != null
					&& (argument.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0
					&& argument.getType().typeof(Type.eTensor)) {
				NNTensor tensor = (NNTensor) fc.getArgumentValue(i);
				// getArgumentValue must return an NNTensor here; the tensor-type check above is
				// what allows the cast.
				if (argument.getReference() == null && tensor.getInlineValue() == null) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Links an input node to the shared Input call. The first time, a new Input output is added
	 * and the node's input tensor is copied into it; with a single graph input, later nodes reuse
	 * the existing output.
	 */
	private void processInputNode(INNASTFunctionCall fc) {
		// newcome node is link to the frontmost input node
		// model input node is shared
		INNASTFunctionCall input = getModelInputLayer();
		// The parent check keeps the shared Input from being added to the body more than once.
		if (input.getParent() == null) {
			// add input node to parent
			INNASTCompoundStatement scope = (INNASTCompoundStatement) fc.getParent();
			scope.addStatement(null, input);
		}

		INNASTArgumentExpression[] arguments = input.getArguments();
		INNASTArgumentExpression[] args = new INNASTArgumentExpression[arguments.length + 1];

		// The shortcut applies only after the first link: with one graph input, Input already has
		// its one output, so later input nodes reference argument 0 instead of adding more.
		if (fGraph.getInputsList().size() == 1 && arguments.length == 1) {
			fc.setFlag(2);

			fc.getPredecessors().add(input);
			input.getSuccessors().add(fc);

			INNASTArgumentExpression arg = findInputHolder(fc);
			if (arg != null) {
				arg.setReference(input.getArgument(0));
			}

			return;
		}

    	
    	// The new output is named "output" when Input has no arguments yet, and otherwise "output"
    	// plus the new length, so the second one is "output2".
    	for (int i = 0; i < arguments.length; i++)  args[i] = arguments[i];
		
		// create placeholder argument (output a single tensor)
		String name = "output" + (arguments.length > 0 ? args.length : "");
    	INNArrayType type = new NNArrayType(Type.eFloat16, 4);
    	INNASTArgumentExpression argument = new NNASTArgumentExpression(name, type, null, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
    	args[args.length-1] = argument;
		
    	// assign model_input_node arguments
		input.setArguments(args);

		// set first node
		fc.setFlag(2);

		fc.getPredecessors().add(input);
		input.getSuccessors().add(fc);
		
    	// update tensor
		INNASTArgumentExpression arg = findInputHolder(fc);
		// The holder's tensor is copied through the NNTensor copy constructor and placed on the
		// Input output, and the holder then references that output.
		if (arg != null) {
			NNTensor tensor = (NNTensor) arg.getValue();
			argument.setValue(new NNTensor(tensor));
			arg.setReference(argument);
		}
		
		// cnt counts graph inputs until one whose name equals the holder's name; processInputShape
		// receives it plus one, so the first graph input is "$1".
		int cnt = 0;
		List<ValueTorch> inputs = fGraph.getInputsList();
		for(ValueTorch input_op: inputs) {
			if(input_op.getName().equals(arg.getName())) break;
			cnt++;
		}
		processInputShape(input, name, cnt+1);

		// final attribute
		input.freeze(false);
	}
	
	/**
	 * Takes the Input output's current extents and lets user shapes override them. If the final
	 * shape is null or empty, fGetShape is cleared, and parse() later rejects normalization.
	 */
	protected void processInputShape(INNASTFunctionCall input, String name, int cnt) {
		NNTensor tensor = (NNTensor) input.getArgumentValue(name);
		int []shape = tensor == null ? null : tensor.getExtend();
		
		// Every matching key is applied in map order, so a "$n" entry and an empty key can both
		// match, and the last match visited wins.
		if(fInputShape != null && !fInputShape.isEmpty()) {
			Set<String> keys = fInputShape.keySet();
			for(String key: keys) {
				// For fInputShape {"$2": [1, 3, 224, 224]}, only the second graph input gets that
				// extent; an empty key applies its shape to every input.
				if(key.isEmpty() || key.equals("$"+cnt)) {
					shape = fInputShape.get(key);
					tensor.setExtend(shape);
				}
			}
		}
		
		if(shape == null || shape.length <= 0) {
			fGetShape = false;
		}
	}

	/**
	 * One Input call serves the whole graph, so every input node links to the same object.
	 */
	private INNASTFunctionCall getModelInputLayer() {
		if (fInput == null) {
			fInput = NNASTInput(null);
    	}
		
		return fInput;
	}

	/**
	 * Returns the first input-direction argument whose NNTensor has flag bit 2 set, the bit
	 * NNASTAddmm tests, and warns when more than one qualifies.
	 */
	private INNASTArgumentExpression findInputHolder(INNASTFunctionCall fc) {
		INNASTArgumentExpression[] args = fc.getArguments();
		int instance = -1, count = 0;
		
		for (int i = 0; i < args.length; i++) {
			if (args[i] != null
					&& (args[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0
					&& args[i].getValue() instanceof NNTensor
					&& (((NNTensor)args[i].getValue()).getFlag() & 2) != 0) {
				if (instance < 0) instance = i;
				++count;
			}
		}
		
		if (count > 1) {
			printWarning("The first layer %s requires more than one input.", fc.getId());
		}
		
		return instance >= 0 ? args[instance] : null;
	}
	
	/**
	 * Starts with no arguments; processInputNode appends one output per distinct link. With a null
	 * node, genericFunctionCall freezes the call at once.
	 */
	private INNASTFunctionCall NNASTInput(NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Input");
		INNASTArgumentExpression []args = new INNASTArgumentExpression[0];
		return genericFunctionCall(node, declarator, args);
	}

	/**
	 * Always false, which makes visitFunctionDefinition fall back to the last live call.
	 */
	private boolean isOutputNode(INNASTFunctionCall fc) {
		return false;
	}
	
	/**
	 * Marks fc with flag 1, inserts a new Output call after it in the same scope, points Output's
	 * input at fc's "output" argument, and links the two calls both ways.
	 */
	private void processOutputNode(INNASTFunctionCall fc) {
		fc.setFlag(1);

		INNASTFunctionCall output = NNASTOutput(null);

		// add output node to parent
		INNASTCompoundStatement scope = (INNASTCompoundStatement) fc.getParent();
		scope.addStatement(fc, output);

		// link out node to last fc
		INNASTArgumentExpression argument = output.getArgument("input");
		// fc must have an argument named "output"; calls whose declarator names it differently
		// would pass a null reference here.
		argument.setReference(fc.getArgument("output"));

		fc.getSuccessors().add(output);
		
		output.getPredecessors().add(fc);
		
		// final attribute
		output.freeze(false);
	}
	
	/**
	 * The single input is a float16 placeholder of array rank 4 whose tensor has no extents; the
	 * reference set in processOutputNode supplies the real data.
	 */
	private INNASTFunctionCall NNASTOutput(NodeTorch node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Output");
		
		NNTensor tensor = tensor("float16");
		
		INNArrayType type = new NNArrayType(Type.eFloat16, 4);
		INNASTArgumentExpression []args = new INNASTArgumentExpression[1];
		args[0] = new NNASTArgumentExpression("input", type, tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		return genericFunctionCall(node, declarator, args);
	}
	
	/**
	 * Wraps a declarator and an argument array in a new call and attaches the graph node as data.
	 */
	private INNASTFunctionCall genericFunctionCall(NodeTorch node, INNASTFunctionDeclarator declarator, INNASTArgumentExpression[] args) {
		INNASTFunctionCall fc = new NNASTTorchFunctionCall();
		
		// Without a declarator, the call is named after the node's op type, so node must then be
		// non-null.
		if (declarator != null) {
			fc.setDeclarator(declarator);
		} else {
			fc.setName(node.getOpType());
		}
		fc.setArguments(args);
		fc.setData(node);
		// Calls built without a graph node, such as Input and Output, are frozen here with false;
		// graph-derived calls are frozen later in visitFunctionDefinition with true.
		if(node==null)
			fc.freeze(false);

		return fc;
	}

    @Override
	public int leave(INNASTTranslationUnit node) {
		return 3;
	}

	@Override
	public int leave(INNASTDeclaration node) {
		if (node instanceof INNASTFunctionDefinition) {
			return 3; // already handled
		}
		
		return 1;
	}
}
