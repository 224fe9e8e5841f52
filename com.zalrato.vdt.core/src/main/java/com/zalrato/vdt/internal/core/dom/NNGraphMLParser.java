/*
 * Reads a GraphML model file into an in-memory graph and turns every vertex with a non-empty "op"
 * property into a function call inside a single "main" definition of a translation unit. Each
 * call's arguments come from the vertex's incoming edges: the edge's target port picks the
 * argument slot, and the edge's source vertex supplies the argument's name, type and value (a
 * shape, a tensor or raw data). After building the unit, parse() makes it accept this parser as a
 * visitor. The visitor freezes the calls, marks the producers of Output calls, adds a virtual
 * output after each configured output node, and prunes trailing and "#" statements. It then runs
 * the shaper over the unit. The vertex iterator is one shared cursor that statement() drains, so
 * the build runs once per parse() call.
 */
package com.zalrato.vdt.internal.core.dom;

import com.tinkerpop.blueprints.Direction;
import com.tinkerpop.blueprints.Edge;
import com.tinkerpop.blueprints.Graph;
import com.tinkerpop.blueprints.Vertex;
import com.tinkerpop.blueprints.impls.tg.TinkerGraph;
import com.tinkerpop.blueprints.util.io.graphml.GraphMLReader;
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
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType.Type;
import com.zalrato.vdt.core.dom.NNDOMFormatException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.instrument.IllegalClassFormatException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * One instance parses the file given at construction; parse() rebuilds the graph, the vertex
 * cursor and fTu on every call.
 */
public class NNGraphMLParser extends NNModelParser implements INNModelParser {

	/**
	 * Created in parse() and consumed only by statement(); once it is exhausted, statement()
	 * returns null, which closes the body and ends the declaration list.
	 */
	private Iterator<Vertex> fVerticesIterator;
	private boolean fNormalize;

	public NNGraphMLParser(VDTInfoMonitor aInfoMonitor, File aModelFile,
			Map<String, int[]> aShapeTable, String aNetworkName, String[] aOutputNodes, boolean aNorm) {
		super(aInfoMonitor, aModelFile, aShapeTable, aNetworkName, aOutputNodes);
		// Replaces the inherited shaper; visitFunctionDefinition runs it over the whole unit only
		// after pruning is done.
		fShaper = new NNGraphMLShaper(aInfoMonitor, aShapeTable, aNetworkName);
		fNormalize = aNorm;
	}

	@Override
	public INNASTTranslationUnit parse() {
		// With no model file nothing is read, and the caller gets null, as it does for an
		// unopenable file, a read error or a rejected unit.
		if (fModelFile == null) {
			return null;
		}

		// The whole GraphML document is loaded into this in-memory graph before any vertex becomes
		// a statement.
		Graph aGraph = new TinkerGraph();
		GraphMLReader aGraphMLReader = new GraphMLReader(aGraph);
		BufferedInputStream aGraphIn;
		try {
			aGraphIn = new BufferedInputStream(new FileInputStream(fModelFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// A read failure returns null without printing anything, whereas a missing file prints its
		// stack trace first.
		try {
			aGraphMLReader.inputGraph(aGraphIn);
			// Statements are added in the order this iterator yields vertices; nothing here sorts
			// them by their edges.
			fVerticesIterator = aGraph.getVertices().iterator();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				aGraphIn.close();
			} catch (IOException e) {
			}
		}

		NNASTTranslationUnit aTU = new NNASTTranslationUnit();
		// Must be set before accept, because visitFunctionDefinition hands fTu to the shaper.
		fTu = aTU;
		declarationList(aTU);
		// accept drives visit(INNASTDeclaration) below; a false result discards the whole unit.
		if (aTU.accept(this) == false)
			return null;
		return aTU;
	}

	/**
	 * Loops until delcaration yields null; the first body drains the shared vertex cursor, so at
	 * most one definition is added.
	 */
	private void declarationList(INNASTDeclarationListOwner aOwner) {
		while (true) {
			INNASTDeclaration aDeclaration = delcaration();
			if (aDeclaration == null) {
				return;
			}
			aOwner.addDeclaration(aDeclaration);
		}
	}

	private INNASTDeclaration delcaration() {
		return functionDefinition();
	}

	private INNASTFunctionDefinition functionDefinition() {
		INNASTFunctionDefinition aFunctionDefinition = new NNASTFunctionDefinition();
		INNASTCompoundStatement aCompoundStatement = compoundStatement();
		// A graph without any op-bearing vertex gives no body and hence no definition, which ends
		// the declaration list.
		if (aCompoundStatement == null) {
			return null;
		}
		// A "main" declarator is attached only when getFunctionDeclarator finds none under that
		// name; visitFunctionDefinition later processes only a definition whose declarator is
		// named main.
		if (getFunctionDeclarator("main") == null) {
			aFunctionDefinition.setDeclarator(new NNASTFunctionDeclarator(
					"main", null));
		}
		aFunctionDefinition.setBody(aCompoundStatement);
		return aFunctionDefinition;
	}

	private INNASTCompoundStatement compoundStatement() {
		INNASTCompoundStatement aCompoundStatement = new NNASTCompoundStatement();
		while (true) {
			INNASTStatement aStatement = statement();
			if (aStatement == null) {
				// An empty body becomes null so the caller stops; otherwise the collected
				// statements are returned once the cursor runs out.
				if (aCompoundStatement.getStatements().length == 0) {
					return null;
				}
				return aCompoundStatement;
			}

			// Debug-only trace that prints the first earlier call this one depends on as "producer
			// -> consumer"; both casts hold because statement() only builds function calls.
			if (DEBUG) {
				INNASTStatement[] aStatements = aCompoundStatement
						.getStatements();
				for (int i = 0; i < aStatements.length; i++) {
					INNASTStatement aPrevious = aStatements[i];
					if (aPrevious.isDependent(aStatement)) {
						INNASTFunctionCall aActual = (INNASTFunctionCall) aPrevious;
						debug("%s -> %s\n", aActual.getName(),
								((INNASTFunctionCall) aStatement).getName());
						break;
					}
				}
			}
			aCompoundStatement.addStatement(aStatement);
		}
	}

	private INNASTStatement statement() {
		INNASTFunctionCall aStatement = null;
		// Vertices without an op, or with an empty one, are skipped here; genericArgument reaches
		// them only as the source ends of edges.
		while (fVerticesIterator.hasNext()) {
			Vertex aVertex = fVerticesIterator.next();

			String aFunctionName = (String) aVertex.getProperty("op");
			if (aFunctionName != null && !aFunctionName.equals("")) {
				aStatement = functionCall(aVertex);
				break;
			}
		}
		return aStatement;
	}

	private INNASTFunctionCall functionCall(Vertex aVertex) {
		INNASTFunctionCall aFunctionCall;
		// Dispatch is by exact op string: each known op picks a named declarator,
		// "*resizebilinear_image" shares ImageResize, and any other op falls through to a var-args
		// call resolved by op name and argument list.
		String aFunctionName = (String) aVertex.getProperty("op");
		if (aFunctionName.equals("input")) {
			aFunctionCall = NNASTInput(aVertex);
		} else if (aFunctionName.equals("output")) {
			aFunctionCall = NNASTOutput(aVertex);
		} else if (aFunctionName.equals("add")) {
			aFunctionCall = NNASTAdd(aVertex);
		} else if (aFunctionName.equals("subtract")) {
			aFunctionCall = NNASTSubtract(aVertex);
		} else if (aFunctionName.equals("multiply")) {
			aFunctionCall = NNASTMultiply(aVertex);
		} else if (aFunctionName.equals("divide")) {
			aFunctionCall = NNASTDivide(aVertex);
		} else if (aFunctionName.equals("copy")) {
			aFunctionCall = NNASTCopy(aVertex);
		} else if (aFunctionName.equals("concat")) {
			aFunctionCall = NNASTConcat(aVertex);
		} else if (aFunctionName.equals("concatn")) {
			aFunctionCall = NNASTConcatN(aVertex);
		} else if (aFunctionName.equals("slice")) {
			aFunctionCall = NNASTSlice(aVertex);
		} else if (aFunctionName.equals("tablelookup")) {
			aFunctionCall = NNASTTableLookup(aVertex);
		} else if (aFunctionName.equals("flatten")) {
			aFunctionCall = NNASTFlatten(aVertex);
		} else if (aFunctionName.equals("reshape")) {
			aFunctionCall = NNASTReshape(aVertex);
		} else if (aFunctionName.equals("transpose")) {
			aFunctionCall = NNASTTranspose(aVertex);
		} else if (aFunctionName.equals("permute")) {
			aFunctionCall = NNASTPermute(aVertex);
		} else if (aFunctionName.equals("convolution")) {
			aFunctionCall = NNASTConvolution(aVertex);
		} else if (aFunctionName.equals("convolutionrelu")) {
			aFunctionCall = NNASTConvolutionRelu(aVertex);
		} else if (aFunctionName.equals("convolutionrelupool")) {
			aFunctionCall = NNASTConvolutionReluPool(aVertex);
		} else if (aFunctionName.equals("deconvolution")) {
			aFunctionCall = NNASTDeconvolution(aVertex);
		} else if (aFunctionName.equals("pooling")) {
			aFunctionCall = NNASTPooling(aVertex);
		} else if (aFunctionName.equals("roipooling")) {
			aFunctionCall = NNASTROIPooling(aVertex);
		} else if (aFunctionName.equals("avgpool")) {
			aFunctionCall = NNASTAvgPooling(aVertex);
		} else if (aFunctionName.equals("maxpool")) {
			aFunctionCall = NNASTMaxPooling(aVertex);
		} else if (aFunctionName.equals("leakyrelu")) {
			aFunctionCall = NNASTLeakyRelu(aVertex);
		} else if (aFunctionName.equals("relu")) {
			aFunctionCall = NNASTRelu(aVertex);
		} else if (aFunctionName.equals("relun")) {
			aFunctionCall = NNASTReluN(aVertex);
		} else if (aFunctionName.equals("rsqrt")) {
			aFunctionCall = NNASTRsqrt(aVertex);
		} else if (aFunctionName.equals("sigmod")) {
			aFunctionCall = NNASTSigmod(aVertex);
		} else if (aFunctionName.equals("sqrt")) {
			aFunctionCall = NNASTSqrt(aVertex);
		} else if (aFunctionName.equals("square")) {
			aFunctionCall = NNASTSquare(aVertex);
		} else if (aFunctionName.equals("tanh")) {
			aFunctionCall = NNASTTanh(aVertex);
		} else if (aFunctionName.equals("fullyconnected")) {
			aFunctionCall = NNASTFullyConnected(aVertex);
		} else if (aFunctionName.equals("fullyconnectedrelu")) {
			aFunctionCall = NNASTFullyConnectedRelu(aVertex);
		} else if (aFunctionName.equals("localresponsenormalization")) {
			aFunctionCall = NNASTLocalResponseNormalization(aVertex);
		} else if (aFunctionName.equals("batchnormalization")) {
			aFunctionCall = NNASTBatchNormalization(aVertex);
		} else if (aFunctionName.equals("softmax")) {
			aFunctionCall = NNASTSoftmax(aVertex);
		} else if (aFunctionName.equals("reorg")) {
			aFunctionCall = NNASTReorg(aVertex);
		} else if (aFunctionName.equals("proposal")) {
			aFunctionCall = NNASTProposal(aVertex);
		} else if (aFunctionName.equals("reducesum")) {
			aFunctionCall = NNASTReduceSum(aVertex);
		} else if (aFunctionName.equals("lstm")) {
			aFunctionCall = NNASTLSTM(aVertex);
		} else if (aFunctionName.equals("lstmunit")) {
			aFunctionCall = NNASTLSTMUnit(aVertex);
		} else if (aFunctionName.equals("prelu")) {
			aFunctionCall = NNASTPRelu(aVertex);
		} else if (aFunctionName.equals("imageresize")) {
			aFunctionCall = NNASTImageResize(aVertex);
		} else if (aFunctionName.equals("argmax")) {
			aFunctionCall = NNASTArgMax(aVertex);
		} else if (aFunctionName.equals("poolwithargmax")) {
			aFunctionCall = NNASTPoolArgMax(aVertex);
		} else if (aFunctionName.equals("upsample")) {
			aFunctionCall = NNASTUpSample(aVertex);
		} else if (aFunctionName.equals("a_times_b_plus_c")) {
			aFunctionCall = NNASTMac(aVertex);
		} else if (aFunctionName.equals("instancenormalize")) {
			aFunctionCall = NNASTInstanceNormalize(aVertex);
		} else if (aFunctionName.equals("l2normalizescale")) {
			aFunctionCall = NNASTL2NormalizeScale(aVertex);
		} else if (aFunctionName.equals("*resizebilinear_image")) {
			aFunctionCall = NNASTImageResize(aVertex);
		} else if (aFunctionName.equals("tf_slice")) {
			aFunctionCall = NNASTSlice2(aVertex);
		} else if (aFunctionName.equals("variable")) {
			aFunctionCall = NNASTVariable(aVertex);
		} else if (aFunctionName.startsWith("*")) {
			aFunctionCall = NNASTUser(aVertex);
		} else {
			aFunctionCall = genericFunctionCall(aVertex);
		}
		return aFunctionCall;
	}

	/**
	 * This wrapper and most of those below only choose a declarator by name and delegate to
	 * genericFunctionCall; the debug line is only a trace.
	 */
	private INNASTFunctionCall NNASTPRelu(Vertex aVertex) {
		debug("NNASTPRelu\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("PRelu"));
	}

	private INNASTFunctionCall NNASTImageResize(Vertex aVertex) {
		debug("NNASTImageResize\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("ImageResize"));
	}

	private INNASTFunctionCall NNASTArgMax(Vertex aVertex) {
		debug("NNASTArgMax\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("ArgMax"));
	}

	private INNASTFunctionCall NNASTPoolArgMax(Vertex aVertex) {
		debug("NNASTPoolArgMax\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("PoolArgMax"));
	}

	private INNASTFunctionCall NNASTUpSample(Vertex aVertex) {
		debug("NNASTUpSampling\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("UpSample"));
	}

	private INNASTFunctionCall NNASTMac(Vertex aVertex) {
		debug("NNASTMac\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Mac"));
	}

	private INNASTFunctionCall NNASTInstanceNormalize(Vertex aVertex) {
		debug("NNASTInstanceNormalize\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("InstanceNormalize"));
	}

	private INNASTFunctionCall NNASTL2NormalizeScale(Vertex aVertex) {
		debug("NNASTL2NormalizeScale\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("L2NormalizeScale"));
	}

	private INNASTFunctionCall NNASTSlice2(Vertex aVertex) {
		debug("NNASTSlice2\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Slice2"));
	}

	private INNASTFunctionCall NNASTVariable(Vertex aVertex) {
		debug("NNASTVariable\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Variable"));
	}

	private INNASTFunctionCall NNASTAdd(Vertex aVertex) {
		debug("NNASTAdd\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Add"));
	}

	private INNASTFunctionCall NNASTSubtract(Vertex aVertex) {
		debug("NNASTSubtract\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Subtract"));
	}

	private INNASTFunctionCall NNASTMultiply(Vertex aVertex) {
		debug("NNASTMultiply\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Multiply"));
	}

	private INNASTFunctionCall NNASTDivide(Vertex aVertex) {
		debug("NNASTDivide\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Divide"));
	}

	private INNASTFunctionCall NNASTCopy(Vertex aVertex) {
		debug("NNASTTensorCopy\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Copy"));
	}

	private INNASTFunctionCall NNASTTableLookup(Vertex aVertex) {
		return null;
	}

	private INNASTFunctionCall NNASTFlatten(Vertex aVertex) {
		debug("NNASTFlatten\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Flatten"));
	}

	private INNASTFunctionCall NNASTReshape(Vertex aVertex) {
		debug("NNASTReshape\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Reshape"));
	}

	private INNASTFunctionCall NNASTTranspose(Vertex aVertex) {
		return null;
	}

	private INNASTFunctionCall NNASTPermute(Vertex aVertex) {
		debug("NNASTPermute\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Permute"));
	}

	private INNASTFunctionCall NNASTConcat(Vertex aVertex) {
		debug("NNASTConcat\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Concat"));
	}

	private INNASTFunctionCall NNASTConcatN(Vertex aVertex) {
		debug("NNASTConcatN\n");
		// After the call is built, slot 0 is renamed output, and every slot from the declarator's
		// input1 index onwards is renumbered; for example, input1 at index 1 with 4 arguments
		// gives output, input1, input2, input3.
		INNASTFunctionCall aFunctionCall = varArgsFunctionCall(aVertex,
				getFunctionDeclarator("ConcatN"));
		INNASTArgumentExpression[] aArguments = aFunctionCall.getArguments();
		aArguments[0].setName("output");
		int aFirst = aFunctionCall.getParameterIndex("input1");
		for (int i = aFirst; i < aArguments.length; i++) {
			String aNewName = new StringBuilder().append("input").append(i - aFirst + 1).toString();
			aArguments[i].setName(aNewName);
		}
		return aFunctionCall;
	}

	private INNASTFunctionCall NNASTSlice(Vertex aVertex) {
		debug("NNASTSlice\n");
		// With a non-null declarator the var-args path builds exactly what genericFunctionCall
		// would.
		return varArgsFunctionCall(aVertex, getFunctionDeclarator("Slice"));
	}

	/**
	 * Builds the argument array indexed by parameter slot. Incoming edges are split by source
	 * port: port-0 edges carry values and become arguments, while other edges only record their
	 * slot, which changes the category of a tensor placed in that slot.
	 */
	private INNASTArgumentExpression[] genericArgument(Vertex aVertex,
			INNASTFunctionDeclarator aDeclarator) {
		INNASTParameterExpression[] aParameters = null;
		if (aDeclarator != null) {
			aParameters = aDeclarator.getFunctionParameters();
		}
		Iterator<Edge> aEdges = aVertex.getEdges(Direction.IN).iterator();

		LinkedList<Edge> aInputEdges = new LinkedList<Edge>();
		HashSet<Integer> aAttributeEdges = new HashSet<Integer>();
		String aFunctionName = (String) aVertex.getProperty("op");
		Object aFunctionID = aVertex.getId();
		int aSize = 0;
		while (aEdges.hasNext()) {
			// INFO: target_port is negative and the absolute value of target
			// port minus one is the index of argument of the function
			Edge aEdge = aEdges.next();
			Integer aSourcePort = ((Long) aEdge.getProperty("source_port"))
					.intValue();
			int aFunctionParameterPort = ((Long) aEdge
					.getProperty("target_port")).intValue();
			// Maps the negative port to a zero-based slot, so -1 becomes slot 0 and -3 becomes
			// slot 2; aSize keeps the highest slot seen from any edge.
			aFunctionParameterPort = -aFunctionParameterPort - 1;
			if (aSize < aFunctionParameterPort) {
				aSize = aFunctionParameterPort;
			}

			// Such an edge still widens aSize, so its slot exists in the array, but the slot stays
			// null unless a port-0 edge fills it.
			if (aSourcePort != 0) {
				// INFO: edges with a non-zero source port are only recorded
				aAttributeEdges.add(aFunctionParameterPort);
				continue;
			}
			aInputEdges.add(aEdge);
		}

		// INFO: with a declarator the array covers all its parameters and the
		// highest port, otherwise one slot per input edge
		INNASTArgumentExpression[] aArguments = new INNASTArgumentExpression[(aParameters != null) ? Math
				.max(aParameters.length, aSize + 1) : aInputEdges.size()];

		// The array was sized above. With a declarator of 5 parameters and a highest slot of 6,
		// its length is max(5, 7) = 7. Without a declarator it has one entry per port-0 edge, so
		// those edges must use slots 0 to n-1.
		for (Edge aEdge : aInputEdges) {
			// INFO: target_port is negative and the absolute value of target
			// port minus one is the index of argument of the function
			int aFunctionParameterPort = ((Long) aEdge
					.getProperty("target_port")).intValue();
			aFunctionParameterPort = -aFunctionParameterPort - 1;
			Vertex aAttributeVertex = aEdge.getVertex(Direction.OUT);
			String aArgumentName = (String) aAttributeVertex
					.getProperty("name");
			Type aArgumentType = getType((String) aAttributeVertex
					.getProperty("type"));
			// Category 1 is the default; a tensor moves to category 2 only if its flag has the 2
			// bit set and no non-zero-port edge also targets its slot.
			int aAttributeCategory = 1;

			Object aArgumentValue;
			NNType aType;
			// Shape covers both "shape" and "int_pair", and tensor covers a missing type string;
			// every other type keeps the raw "data" property under a basic type.
			if (aArgumentType == Type.eShape) {
				aArgumentValue = shape(aAttributeVertex);
				aType = new NNShapeType();
			} else if (aArgumentType == Type.eTensor) {
				aArgumentValue = tensor(aAttributeVertex);
				NNTensor aTensor = (NNTensor) aArgumentValue;
				// The array type's rank is the length of the tensor's extend.
				aType = new NNArrayType(aArgumentType,
						aTensor.getExtend().length);
				if ((aTensor.getFlag() & 2) != 0 &&
						!aAttributeEdges.contains(aFunctionParameterPort))
					aAttributeCategory = 2;
			} else {
				aArgumentValue = aAttributeVertex.getProperty("data");
				aType = new NNBasicType(aArgumentType);
			}
			INNASTArgumentExpression aArgumentExpression = new NNASTArgumentExpression(
					aArgumentName, aType, aArgumentValue, aAttributeCategory);
			debug("%s: %s, %d, %s, %s, %s->%s\n", aVertex.getId(),
					aAttributeVertex.getId(), aFunctionParameterPort,
					aArgumentName, aAttributeVertex.getProperty("type"),
					aAttributeVertex.getProperty("data"), aArgumentValue);
			// The first edge into a slot wins; a later edge into the same slot is reported and its
			// argument dropped.
			if (aArguments[aFunctionParameterPort] == null) {
				aArguments[aFunctionParameterPort] = aArgumentExpression;
			} else {
				printError("%s(%s): argument(%s) %d is overlapped\n",
						aFunctionID, aFunctionName, aAttributeVertex.getId(),
						aFunctionParameterPort + 1);
			}
		}

		// INFO: input and output nodes are not checked
		if (aFunctionName.equals("input") || aFunctionName.equals("output"))
			return aArguments;

		// INFO: check the function argument is matched
		for (int i = 0; i < aArguments.length; i++) {
			// Reports each empty slot whose parameter has no default value; the slot stays null
			// and parsing goes on.
			if (aArguments[i] == null
					&& (aParameters == null || aParameters[i].getDefaultValue() == null)) {
				printWarning("%s(%s): NULL argument at %d\n", aFunctionID,
						aFunctionName, i + 1);
			}
		}

		return aArguments;
	}

	private INNASTFunctionCall NNASTInput(Vertex aVertex) {
		debug("NNASTInput\n");
		INNASTFunctionCall aFunctionCall = genericFunctionCall(aVertex,
				getFunctionDeclarator("Input"));

		try {
			// Tags the tensor behind the "output" argument with the value "input"; a missing
			// tensor is reported as an orphan, and any exception from the lookup or cast is
			// swallowed, so the call is still returned.
			NNTensor aTensor = (NNTensor) aFunctionCall.getArgumentValue("output");
			if (aTensor != null) {
				aTensor.setValue("input");
			} else {
				printError("the input %s is an orphan\n", aVertex.getId());
			}
		} catch (Exception e) {

		}

		return aFunctionCall;
	}

	/**
	 * The declarator gives the call its name; without one, the vertex's "name" property is used.
	 * The vertex is stored as the call's data, which isOutputNode and visitOutput later read back.
	 */
	private INNASTFunctionCall genericFunctionCall(Vertex aVertex,
			INNASTFunctionDeclarator aDeclarator) {
		INNASTArgumentExpression[] aArguments = genericArgument(aVertex,
				aDeclarator);
		INNASTFunctionCall aFunctionCall = new NNASTGraphMLFunctionCall();
		if (aDeclarator != null) {
			aFunctionCall.setDeclarator(aDeclarator);
		} else {
			aFunctionCall.setName((String) aVertex.getProperty("name"));
		}
		aFunctionCall.setArguments(aArguments);
		aFunctionCall.setData(aVertex);
		return aFunctionCall;
	}

	/**
	 * Unlike genericFunctionCall, a null declarator is looked up by the op string together with
	 * the built arguments, so the match can depend on the argument list; only if that lookup fails
	 * does the vertex name become the call name.
	 */
	private INNASTFunctionCall varArgsFunctionCall(Vertex aVertex,
			INNASTFunctionDeclarator aDeclarator) {
		INNASTArgumentExpression[] aArguments = genericArgument(aVertex,
				aDeclarator);
		INNASTFunctionCall aFunctionCall = new NNASTGraphMLFunctionCall();
		INNASTFunctionDeclarator aDeclarator1;
		if (aDeclarator == null) {
			String aName = (String) aVertex.getProperty("op");
			aDeclarator1 = getFunctionDeclarator(aName, aArguments);
		} else {
			aDeclarator1 = aDeclarator;
		}

		if (aDeclarator1 != null) {
			aFunctionCall.setDeclarator(aDeclarator1);
		} else {
			aFunctionCall.setName((String) aVertex.getProperty("name"));
		}
		aFunctionCall.setArguments(aArguments);
		aFunctionCall.setData(aVertex);
		return aFunctionCall;
	}

	private INNASTFunctionCall NNASTOutput(Vertex aVertex) {
		debug("NNASTOutput\n");
		INNASTFunctionCall aFunctionCall = genericFunctionCall(aVertex,
				getFunctionDeclarator("Output"));
		return aFunctionCall;
	}

	private INNASTFunctionCall NNASTFullyConnected(Vertex aVertex) {
		debug("NNASTFullyConnected\n");
		return genericFunctionCall(aVertex,
				getFunctionDeclarator("FullyConnected"));
	}
	
	private INNASTFunctionCall NNASTFullyConnectedRelu(Vertex aVertex) {
		debug("NNASTFullyConnectedRelu\n");
		return genericFunctionCall(aVertex,
				getFunctionDeclarator("FullyConnectedRelu"));
	}

	private INNASTFunctionCall NNASTLocalResponseNormalization(Vertex aVertex) {
		debug("NNASTLocalResponseNormalization\n");
		return genericFunctionCall(aVertex,
				getFunctionDeclarator("LocalResponseNormalization"));
	}

	private INNASTFunctionCall NNASTBatchNormalization(Vertex aVertex) {
		debug("NNASTBatchNormalization\n");
		return genericFunctionCall(aVertex,
				getFunctionDeclarator("BatchNormalization"));
	}

	private INNASTFunctionCall NNASTLeakyRelu(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("LeakyRelu"));
	}

	private INNASTFunctionCall NNASTRelu(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Relu"));
	}

	private INNASTFunctionCall NNASTReluN(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("ReluN"));
	}

	private INNASTFunctionCall NNASTRsqrt(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Rsqrt"));
	}

	private INNASTFunctionCall NNASTSigmod(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Sigmod"));
	}

	private INNASTFunctionCall NNASTSqrt(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Sqrt"));
	}

	private INNASTFunctionCall NNASTSquare(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Square"));
	}

	private INNASTFunctionCall NNASTTanh(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Tanh"));
	}

	private INNASTFunctionCall NNASTPooling(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Pooling"));
	}

	private INNASTFunctionCall NNASTROIPooling(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("ROIPooling"));
	}

	private INNASTFunctionCall NNASTAvgPooling(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Avgpool"));
	}

	private INNASTFunctionCall NNASTMaxPooling(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("Maxpool"));
	}

	private INNASTFunctionCall NNASTConvolution(Vertex aVertex) {
		// Padding is corrected only after the arguments exist, since correctPadding reads
		// padding_x and padding_y from them.
		INNASTFunctionCall aFunctionCall = genericFunctionCall(aVertex,
				getFunctionDeclarator("Convolution"));
		correctPadding(aFunctionCall);
		return aFunctionCall;
	}

	private INNASTFunctionCall NNASTConvolutionRelu(Vertex aVertex) {
		debug("NNASTConvolutionRelu\n");
		INNASTFunctionCall aFunctionCall = genericFunctionCall(aVertex,
				getFunctionDeclarator("ConvolutionRelu"));
		correctPadding(aFunctionCall);
		return aFunctionCall;
	}

	private INNASTFunctionCall NNASTConvolutionReluPool(Vertex aVertex) {
		debug("NNASTConvolutionReluPool\n");
		INNASTFunctionCall aFunctionCall = genericFunctionCall(aVertex,
				getFunctionDeclarator("ConvolutionReluPool"));
		correctPadding(aFunctionCall);
		return aFunctionCall;
	}

	private INNASTFunctionCall NNASTDeconvolution(Vertex aVertex) {
		INNASTFunctionCall aFunctionCall = genericFunctionCall(aVertex,
				getFunctionDeclarator("Deconvolution"));
		correctPadding(aFunctionCall);
		return aFunctionCall;
	}

	private INNASTFunctionCall NNASTSoftmax(Vertex aVertex) {
		debug("NNASTSoftmax\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Softmax"));
	}

	private INNASTFunctionCall NNASTReorg(Vertex aVertex) {
		debug("NNASTReorg\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Reorg"));
	}

	private INNASTFunctionCall NNASTProposal(Vertex aVertex) {
		debug("NNASTProposal\n");
		return genericFunctionCall(aVertex, getFunctionDeclarator("Proposal"));
	}

	private INNASTFunctionCall NNASTReduceSum(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("ReduceSum"));
	}

	private INNASTFunctionCall NNASTLSTM(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("LSTM"));
	}

	private INNASTFunctionCall NNASTLSTMUnit(Vertex aVertex) {
		return genericFunctionCall(aVertex, getFunctionDeclarator("LSTMCell"));
	}

	private INNASTFunctionCall NNASTUser(Vertex aVertex) {
		debug("NNASTUser\n");
		return varArgsFunctionCall(aVertex, null);
	}

	/**
	 * Handles every op the dispatch does not name, through the same var-args path as NNASTUser.
	 */
	private INNASTFunctionCall genericFunctionCall(Vertex aVertex) {
		return varArgsFunctionCall(aVertex, null);
	}

	/**
	 * The "data" property is preferred over "shape", fields are split on single spaces, and each
	 * field is decoded with Integer.decode. For example, "3 0x10 010" gives {3, 16, 8}, and a bad
	 * or empty field becomes Integer.MIN_VALUE with a warning.
	 */
	private int[] shape(Vertex aVertex) {
		Object aAttribute = aVertex.getProperty("data");
		if (aAttribute == null) {
			aAttribute = aVertex.getProperty("shape");
		}
		String[] aFields = aAttribute.toString().split(" ");
		int[] aWords = new int[aFields.length];
		for (int i = 0; i < aFields.length; i++) {
			try {
				aWords[i] = Integer.decode(aFields[i]);
			} catch (NumberFormatException e) {
				aWords[i] = Integer.MIN_VALUE;
				printWarning("the field %d of shape %s has not a valid value\n",
						i, aVertex.getId());
			}
		}
		return aWords;
	}

	private NNTensor tensor(Vertex aVertex) {
		String aFormat = (String) aVertex.getProperty("format");
		String aDataFormat = dataFormat(aFormat);
		String aQuantType = quantType(aFormat);
		String[] aInlineData = null;
		// INFO: 0 = offset given, 1 = inline data, 2 = neither
		int aDataSource = 0;
		// A missing offset fails when the null Long is unboxed, and a non-Long offset fails the
		// cast; both send control to the inline-data branch.
		long aOffset = -1;
		try {
			aOffset = (Long) aVertex.getProperty("offset");
		} catch (Exception e1) {
			try {
				// If "data" is also missing, toString throws, and the tensor is marked as having
				// neither an offset nor inline data.
				aInlineData = aVertex.getProperty("data").toString().split(" ");
				aDataSource = 1;
			} catch (Exception e2) {
				aDataSource = 2;
			}
		}
		// A missing shape leaves the empty array. A bad field stops the loop and leaves the
		// remaining entries at 0, so "1 x 3" gives {1, 0, 0}.
		int[] aShape = {};
		try {
			String[] aFields = aVertex.getProperty("shape").toString()
					.split(" ");
			if (aFields != null) {
				aShape = new int[aFields.length];
				for (int i = 0; i < aFields.length; i++) {
					aShape[i] = Integer.decode(aFields[i]);
				}
			}
		} catch (Exception e) {
		}
		int aZeroPoint = 0;
		float aScale = 0.0f;
		// Zero point and scale succeed or fail together: if zero_point is present but scale is
		// missing, both are reset to 0.
		try {
			aZeroPoint = ((Long) aVertex.getProperty("zero_point")).intValue();
			aScale = ((Double) aVertex.getProperty("scale")).floatValue();
		} catch (Exception e) {
			aZeroPoint = 0;
			aScale = 0.0f;
		}
		int aFixedPointPosition = 0;
		try {
			aFixedPointPosition = ((Long) aVertex
					.getProperty("fixed_point_position")).intValue();
		} catch (Exception e) {
		}

		NNTensor aTensor = new NNTensor(aDataFormat, aQuantType, aShape,
				aOffset, aFixedPointPosition, aZeroPoint, aScale, aDataSource);
		// The inline data is null when the tensor uses an offset or has no data at all.
		try {
			aTensor.setInlineValue(aInlineData);
		} catch (IllegalClassFormatException e) {
			printError("%s has a tensor with invalid data\n", aVertex.getId());
		}
		return aTensor;
	}

	/**
	 * Keeps everything before the first "asym"; for example, "uint8asym" gives "uint8", and
	 * "float16" is returned unchanged.
	 */
	private String dataFormat(String aFormat) {
		int aPos = aFormat.indexOf("asym");
		if (aPos >= 0) {
			return aFormat.substring(0, aPos);
		} else {
			return aFormat;
		}
	}

	/**
	 * "uint8asym" gives affine, "int16" gives dfp and "float16" gives na; the suffix test runs
	 * first, so a format ending in asym is never classed as dfp.
	 */
	private String quantType(String aFormat) {
		return aFormat.endsWith("asym") ? "affine"
				: aFormat.contains("int") ? "dfp" : "na";
	}

	/**
	 * A null type string means tensor, "int" and "int32" both map to Int32, "float" maps to
	 * Float32, "int_pair" is read as a shape, and anything starting with "tensor" is a tensor;
	 * every other string is unspecified and keeps raw data.
	 */
	private Type getType(String aTypeString) {
		Type aType = Type.eUnspecified;
		if (aTypeString == null) {
			aType = Type.eTensor;
		} else if (aTypeString.equals("string")) {
			aType = Type.eString;
		} else if (aTypeString.equals("bool")) {
			aType = Type.eBoolean;
		} else if (aTypeString.equals("int")) {
			aType = Type.eInt32;
		} else if (aTypeString.equals("int8")) {
			aType = Type.eInt8;
		} else if (aTypeString.equals("int16")) {
			aType = Type.eInt16;
		} else if (aTypeString.equals("int32")) {
			aType = Type.eInt32;
		} else if (aTypeString.equals("float")) {
			aType = Type.eFloat32;
		} else if (aTypeString.equals("float16")) {
			aType = Type.eFloat16;
		} else if (aTypeString.equals("float32")) {
			aType = Type.eFloat32;
		} else if (aTypeString.equals("float64")) {
			aType = Type.eFloat64;
		} else if (aTypeString.equals("shape")) {
			aType = Type.eShape;
		} else if (aTypeString.equals("int_pair")) {
			aType = Type.eShape;
		} else if (aTypeString.startsWith("tensor")) {
			aType = Type.eTensor;
		} else {
			aType = Type.eUnspecified;
		}
		return aType;
	}

	/**
	 * A missing padding_x_right is created as an Int16 argument of category 1 that copies
	 * padding_x. An existing one is overwritten only when its value equals the string "-1". For
	 * example, padding_x 2 with padding_x_right "-1" gives a right padding of 2. The same rules
	 * apply to padding_y and padding_y_bottom.
	 */
	private void correctPadding(INNASTFunctionCall aFunctionCall) {
		Object aRawValue = aFunctionCall.getArgumentValue("padding_x");
		INNASTArgumentExpression aArgument = aFunctionCall
				.getArgument("padding_x_right");
		if (aArgument == null) {
			INNASTArgumentExpression aNewExpression = new NNASTArgumentExpression(
					"padding_x_right", new NNBasicType(Type.eInt16), aRawValue,
					INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			aFunctionCall.setArgument("padding_x_right", aNewExpression);
		} else if (aArgument.getValue().equals("-1")) {
			aArgument.setValue(aRawValue);
		}
		aRawValue = aFunctionCall.getArgumentValue("padding_y");
		aArgument = aFunctionCall.getArgument("padding_y_bottom");
		if (aArgument == null) {
			INNASTArgumentExpression aNewExpression = new NNASTArgumentExpression(
					"padding_y_bottom", new NNBasicType(Type.eInt16),
					aRawValue, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			aFunctionCall.setArgument("padding_y_bottom", aNewExpression);
		} else if (aArgument.getValue().equals("-1")) {
			aArgument.setValue(aRawValue);
		}
	}

	@Override
	public void cancel() {

	}

	@Override
	public boolean encounteredError() {
		// Failures are reported through printError and through null from parse() or return code 2,
		// not through this flag.
		return false;
	}

	// INFO: return codes: 1 = skip, 2 = abort, 3 = continue
	@Override
	public int visit(INNASTDeclaration aDeclaration) {
		if (aDeclaration instanceof INNASTFunctionDefinition == false) {
			// INFO: ignores other declarations
			return 1;
		}

		try {
			return visitFunctionDefinition((INNASTFunctionDefinition) aDeclaration);
		} catch (NNDOMFormatException e) {
			// A format problem in the definition is printed and turned into abort (2).
			printError("%s\n", e.getMessage());
		}
		return 2;
	}

	@Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition aDefinition)
			throws NNDOMFormatException {
		// Any function other than main is skipped (1), so only the main body is frozen, pruned and
		// shaped.
		if (aDefinition.getDeclarator().getName().equals("main") == false) {
			// INFO: ignore other functions
			return 1;
		}

		int aCompoundReturn = 3;
		INNASTCompoundStatement aBody = (INNASTCompoundStatement) aDefinition
				.getBody();
		INNASTStatement[] aStatements = aBody.getStatements();
		int aLen = aStatements.length;

		// INFO: check the parameters of all function calls except the INPUT
		// INFO: do the first visit
		for (int i = 0; i < aLen; i++) {
			// First pass: every call except Input is frozen, and a failed freeze aborts the visit;
			// each Output call marks the call producing its input.
			if (aStatements[i] instanceof INNASTFunctionCall == false)
				continue;

			INNASTFunctionCall aFunctionCall = (INNASTFunctionCall) aStatements[i];

			String aFunctionName = aFunctionCall.getName();
			if (aFunctionName.equals("Input"))
				continue;

			// INFO: do freezing
			if (aFunctionCall.freeze(true) == false)
				return 2;
			if (aFunctionName.equals("Output")) {
				if (visitOutput(aFunctionCall) == 2)
					break;
			}
		}

		// INFO: find the last real output node and add a virtual output for
		// each real output node
		int aMaxIndex = -1;
		// Second pass over the snapshot taken before any insertion: aMaxIndex holds the original
		// index of the last configured output node, and aProcessedCount counts the virtual outputs
		// inserted, one after each such node.
		int aProcessedCount = 0;
		for (int i = 0; i < aLen; i++) {
			if (aStatements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall aNode = (INNASTFunctionCall) aStatements[i];
				if (aNode.getName().equals("#"))
					continue;

				if (isOutputNode(aNode)) {
					processOutputNode(aNode);
					aMaxIndex = i;
					aProcessedCount++;
				}
			}
		}
		// If no node matched the configured output IDs, the last call not named "#" becomes the
		// cut point and no virtual outputs exist.
		if (aMaxIndex == -1) {
			for (int i = aLen - 1; i >= 0; i--) {
				if (aStatements[i] instanceof INNASTFunctionCall == false)
					continue;

				if (((INNASTFunctionCall) aStatements[i]).getName().equals("#"))
					continue;

				aMaxIndex = i;
				aProcessedCount = 0;
				break;
			}
		}

		// INFO: remove those after the last output node
		aLen = aBody.getStatements().length;
		if (aMaxIndex >= 0) {
			// Each insertion shifts later statements by one. For example, real outputs at original
			// indices 2 and 5 end up with the second one at 6 and its virtual output at 7 = 5 + 2,
			// so everything after 7 is removed.
			aMaxIndex += aProcessedCount;
		}
		for (int i = aLen - 1; i > aMaxIndex; i--) {
			aBody.removeStatement(i);
		}

		// INFO: remove the "#" nodes up to the last output node
		int i = aMaxIndex;
		// The walk runs backwards, so removing index i never shifts the lower indices still to be
		// visited.
		while (i >= 0) {
			// INFO: the number of statements may change, so don't iterate
			// with a for loop
			INNASTStatement aNode = aBody.getStatement(i);
			if (aNode instanceof INNASTFunctionCall) {
				INNASTFunctionCall aCall = (INNASTFunctionCall) aNode;
				if (aCall.getName().equals("#")) {
					aBody.removeStatement(i);
					// Also drops the call from its neighbours' dependency lists, so no live
					// statement still links to it.
					removeStatement(aCall);
				}
			}
			i--;
		}

		// The shaper sees the pruned unit, including the virtual outputs.
		if (fTu.accept(fShaper) == false)
			return 2;

		return aCompoundReturn;
	}

	/**
	 * Removes the call from each predecessor's successor list and each successor's predecessor
	 * list; the call's own lists stay as they are, and the neighbours are not linked to each
	 * other.
	 */
	private void removeStatement(INNASTFunctionCall aCall) {
		for (INNASTStatement aPre : aCall.getPredecessors()) {
			INNASTFunctionCall aPreF = (INNASTFunctionCall) aPre;
			aPreF.getSuccessors().remove(aCall);
		}
		for (INNASTStatement aSucc : aCall.getSuccessors()) {
			INNASTFunctionCall aSuccF = (INNASTFunctionCall) aSucc;
			aSuccF.getPredecessors().remove(aCall);
		}
	}

	/**
	 * Marks the node as a real output with flag 1, inserts a virtual Output directly after it in
	 * its parent body, points that Output's input at the node's "output" argument, and links the
	 * two both ways before freezing the new call without checking it.
	 */
	private void processOutputNode(INNASTFunctionCall aCall) {
		// INFO: set the output node's flag to be a REAL output node
		aCall.setFlag(1);
		// INFO: create a virtual output operator for each REAL output node
		INNASTFunctionCall aOutput = createNNASTOutput(null);
		INNASTCompoundStatement aBody = (INNASTCompoundStatement) aCall
				.getParent();
		aBody.addStatement(aCall, aOutput);
		INNASTArgumentExpression aArgument = aOutput.getArgument("input");
		aArgument.setReference(aCall.getArgument("output"));
		aCall.getSuccessors().add(aOutput);
		aOutput.getPredecessors().add(aCall);
		aOutput.freeze(false);
	}

	/**
	 * The single "input" argument holds a float16 tensor with an empty shape, offset -1 and
	 * data-source code 1, typed as a rank-4 Float16 array. The call's data is the vertex passed
	 * in, which is null from processOutputNode; the second pass reads the pre-insertion snapshot,
	 * so isOutputNode never sees these calls.
	 */
	private INNASTFunctionCall createNNASTOutput(Vertex aVertex) {
		INNASTFunctionDeclarator aFunctionDeclarator = getFunctionDeclarator("Output");
		NNTensor aTensor = new NNTensor("float16", "na", new int[] {}, -1, 0, 0,
				0, 1);
		NNType aArgumentType = new NNArrayType(Type.eFloat16, 4);
		INNASTArgumentExpression aArgument = new NNASTArgumentExpression(
				"input", aArgumentType, aTensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		INNASTArgumentExpression[] aArguments = { aArgument };

		INNASTFunctionCall aFunctionCall = new NNASTGraphMLFunctionCall();
		if (aFunctionDeclarator != null) {
			aFunctionCall.setDeclarator(aFunctionDeclarator);
		} else {
			aFunctionCall.setName((String) aVertex.getProperty("name"));
		}
		aFunctionCall.setArguments(aArguments);
		aFunctionCall.setData(aVertex);
		return aFunctionCall;
	}

	/**
	 * Compares the vertex's "id" property, not its graph id, with each configured output ID using
	 * String.equals, so an id stored as a non-string never matches.
	 */
	private boolean isOutputNode(INNASTFunctionCall aCall) {
		Vertex aVertex = (Vertex) aCall.getData();
		Object aID = aVertex.getProperty("id");
		for (String aOutputID : fOutputIDs) {
			if (aOutputID.equals(aID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks the statement producing this Output's "input" with flag 1; an Output with no producer
	 * only triggers a warning.
	 */
	private int visitOutput(INNASTFunctionCall aFunctionCall) {
		INNASTStatement aOutput = aFunctionCall.getDependency("input");
		if (aOutput != null) {
			aOutput.setFlag(1);
		} else {
			printWarning("the output %s is an orphan\n",
					((Vertex) aFunctionCall.getData()).getId());
		}

		// INFO: let it continue do the parser
		return 3;
	}
}
