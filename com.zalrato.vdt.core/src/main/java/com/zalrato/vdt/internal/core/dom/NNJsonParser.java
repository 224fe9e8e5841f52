/*
 * Reads a JSON model file whose "Layers" object maps layer names to layer descriptions, and turns
 * each layer into a function-call statement inside one synthetic "main" function definition of a
 * translation unit. parse() opens the file and sets the shared iterator fNodes; declarationList,
 * functionDefinition, compoundStatement and statement then pull layers from that iterator one at a
 * time, so the whole descent depends on parse() having set it first. functionCall picks a builder
 * from the layer's "op" string, each builder fills parameter and argument arrays, and
 * genericFunctionCall wraps them in an NNASTJsonFunctionCall. After building, the unit is visited:
 * every call except Input is frozen, and each Output call flags the statement it depends on.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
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
import com.zalrato.vdt.core.dom.INNType.Type;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NNJsonParser extends NNModelParser implements INNModelParser {

	/**
	 * Set by parse() on each call; the reader is handed to Gson and not read again after the
	 * document is parsed.
	 */
	private JsonReader fileJson = null;
	/**
	 * fJson holds the whole document and fGraph its "Layers" object, which is attached as data to
	 * the translation unit and to the declarator of every built call.
	 */
	private JsonObject fGraph = null, fJson = null;
	private Set<Map.Entry<String, JsonElement>> fLayer;
	/**
	 * Shared cursor over the layers: each statement() call advances it, so every layer is consumed
	 * exactly once, in the entry order of the "Layers" object, across all the nested parse
	 * methods.
	 */
	private Iterator<Map.Entry<String, JsonElement>> fNodes = null;
	private Map<String, int[]> fInputShape;
	/**
	 * Lazily created sentinel call that statement() and functionCall() compare against by identity
	 * to tell a failed layer from a built one.
	 */
	private INNASTFunctionCall fStubCall;
	public boolean fNormalize;

	/**
	 * Global switch for debug(); when false, the dependency scan in compoundStatement is skipped
	 * as well.
	 */
	public static boolean DEBUG = false;
	public static void debug(String format, Object... args) {
		if (DEBUG) System.out.printf(format, args);
	}
	
	/**
	 * Passes the file, shape map, source name and prefixes to the superclass and keeps the same
	 * shape map instance plus the normalize flag for this parser.
	 */
	public NNJsonParser(VDTInfoMonitor monitor, File file, Map<String, int []> inputShape,
			Map<String, byte []> maskMap, String sourceName,
			String [] prefixes, boolean enableNormalize) {
		super(monitor, file, inputShape, sourceName, prefixes);
		fInputShape = inputShape;
		if (fInputShape.size() != 1 || !fInputShape.keySet().iterator().next().isEmpty()) {
			fInputShape.size();
		}
		fNormalize = enableNormalize;
	}

	/**
	 * Returns null when there is no model file or opening it throws IOException; malformed JSON or
	 * a missing "Layers" key is not caught here and escapes as an unchecked exception.
	 */
	@Override
	public INNASTTranslationUnit parse() {
		if (fModelFile == null) return null;
		try {
			fileJson = new JsonReader(new FileReader(fModelFile));
			fJson = JsonParser.parseReader(fileJson).getAsJsonObject();
			fGraph = fJson.get("Layers").getAsJsonObject();
			fLayer = fGraph.entrySet();
			fNodes = fLayer.iterator();
		} catch (IOException e) {
			return null;
		} finally {
			if (fileJson != null) {
				try {
					fileJson.close();
				} catch (IOException e) {
				}
			}
		}
		// The unit is stored in fTu before any layer is parsed, so code reached during the descent
		// can already see it.
		NNASTTranslationUnit tu = new NNASTTranslationUnit();
		tu.setData(fGraph);
		tu.setFilePath(fModelFile);
		fTu = tu;

		// The unit is built completely first and only then visited with this parser; a false
		// result from accept discards the whole unit and null is returned.
		declarationList(tu);
		if (tu.accept(this) == false)
			return null;
		return tu;
	}

	/**
	 * Loops until delcaration gives null. The first function definition drains fNodes, so the
	 * second attempt finds no layers and returns null: a file with at least one layer yields
	 * exactly one declaration, an empty "Layers" object yields none.
	 */
	private void declarationList(INNASTDeclarationListOwner owner) {
		INNASTDeclaration d = null;

		while ((d = delcaration()) != null) {
			owner.addDeclaration(d);
		}
	}

	private INNASTDeclaration delcaration() {
		return functionDefinition();
	}

	/**
	 * Returns null when no statement could be built, which is what ends declarationList. The
	 * "main" declarator is attached only when getFunctionDeclarator("main") gives null; otherwise
	 * func keeps no declarator from this method.
	 */
	private INNASTFunctionDefinition functionDefinition() {
		INNASTFunctionDefinition func = new NNASTFunctionDefinition();
		INNASTCompoundStatement body = compoundStatement();
		if (body == null) return null;
		
		if (getFunctionDeclarator("main") == null) {
			func.setDeclarator(new NNASTFunctionDeclarator("main", null));
		}
		func.setBody(body);
		return func;
	}

	/**
	 * Collects statements until statement() gives null; every function call gets the whole layer
	 * graph as its declarator data so later stages can look up other layers.
	 */
	private INNASTCompoundStatement compoundStatement() {
		
		INNASTCompoundStatement body = new NNASTCompoundStatement();
		INNASTStatement statement = null;
		while ((statement = statement()) != null) {
			if (statement instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall) statement;
				fc.getDeclarator().setData(fGraph);
			}
			// Debug only: prints the first earlier statement that isDependent reports for the new
			// one; the casts assume every statement in the body is a function call.
			if (DEBUG) {
				INNASTStatement [] others = body.getStatements();
				for(int i = 0; i < others.length; i++) {
					INNASTStatement s = others[i];
					if (s.isDependent(statement)) {
						debug("%s -> %s\n", ((INNASTFunctionCall) s).getName(),
								((INNASTFunctionCall) statement).getName());
						break;
					}
				}
			}
			body.addStatement(statement);
		}
		// An empty body is reported as null, the signal that functionDefinition and
		// declarationList use to stop.
		if (body.getStatements().length == 0) return null;
		return body;
	}

	/**
	 * Advances the shared iterator until a layer yields a call that is not the stub. When the
	 * iterator is already empty on entry it returns null; when it runs out after only stub
	 * results, the last stub is returned instead of null.
	 */
	private INNASTStatement statement() {
		Map.Entry<String, JsonElement> entry;
		String layerName;
		JsonObject layer;
		INNASTFunctionCall fc = null;
		while (fNodes.hasNext()) {
			entry = fNodes.next();
			layerName = entry.getKey();
			layer = (JsonObject) entry.getValue();
			// A layer without an "op" key makes get return null and the call throws, so every
			// layer is expected to carry one.
			String value = layer.get("op").getAsString();
			if (value == null) continue;
			fc = functionCall(layer, layerName);
			if (fc != getStubCall()) break;
		}

		return fc;
	}

	/**
	 * One sentinel per parser instance, created on first use.
	 */
	private INNASTFunctionCall getStubCall() {
		if (fStubCall != null) return fStubCall;
		fStubCall = new NNASTJsonFunctionCall();
		return fStubCall;
	}

	/**
	 * Matches "op" case-insensitively, so "ReLU" and "relu" both go to NNASTRelu; any op not
	 * listed falls through to NNASTUser, which builds its signature from the layer itself.
	 */
	public INNASTFunctionCall functionCall(JsonObject layer,
			String layerName) {
		INNASTFunctionCall fc = null;
		String op = layer.get("op").getAsString();

		if (op.equalsIgnoreCase("input")) {
			fc = NNASTInput(layer, layerName);
		} else if (op.equalsIgnoreCase("convolution")) {
			fc = NNASTConvolution(layer, layerName);
		} else if (op.equalsIgnoreCase("pooling")) {
			fc = NNASTPooling(layer, layerName);
		} else if (op.equalsIgnoreCase("fullconnect")) {
			fc = NNASTFullConnect(layer, layerName);
		} else if (op.equalsIgnoreCase("relu")) {
			fc = NNASTRelu(layer, layerName);
		} else if (op.equalsIgnoreCase("output")) {
			fc = NNASTOutput(layer, layerName);
		} else if (op.equalsIgnoreCase("permute")) {
			fc = NNASTPermute(layer, layerName);
		} else {
			fc = NNASTUser(layer, layerName);
		}
		// The layer name is set after the builder returns, on whatever call it produced, including
		// the stub.
		fc.setLayerName(layerName);
		if (fc != getStubCall()) {
			debug("parse: %s: %s\n", fc.getName(), fc.getId());
		} else {
			debug("parse(failure): %s\n", op);
		}
		
		return fc;
	}
	
	/**
	 * Reads only the first entry of the inputs array and keeps the text between its first
	 * character and ":out". For example "#pool_2:out0" gives "pool_2". An empty array gives null;
	 * an entry without ":out" makes substring throw.
	 */
	public static String inputNode(JsonArray node) {
		String nodeName = null;
		if (node.size() != 0) {
			String inputNode = node.get(0).getAsString();
			nodeName = inputNode.substring(1, inputNode.indexOf(":out"));
		}
		return nodeName;
	}
	
	/**
	 * Same stripping as inputNode, applied to every entry in order, so the list index matches the
	 * position in the layer's "inputs" array.
	 */
	public static List<String> inputsList(JsonArray node) {
		List<String> list = new ArrayList<String> ();
		String inputNode;
		String nodeName;
		int count = node.size();
		for (int i = 0; i < count; i++) {
			inputNode = node.get(i).getAsString();
			nodeName = inputNode.substring(1, inputNode.indexOf(":out"));
			list.add(nodeName);
		}
		return list;
	}
	
	/**
	 * The argument array has parameters.size() + 2 slots, so the "parameters" object is expected
	 * to hold exactly the four keys read here: with four keys the six slots 0..5 are filled
	 * exactly.
	 */
	private INNASTFunctionCall NNASTInput(JsonObject layer, String layerName) {
		JsonObject parameters = layer.get("parameters").getAsJsonObject();
		
		String size = parameters.get("size").getAsString();
		int channels = parameters.get("channels").getAsInt();
		JsonArray shape = parameters.get("shape").getAsJsonArray();
		String type = parameters.get("type").getAsString();
		
		JsonArray inputs = layer.get("inputs").getAsJsonArray();
		String inputNode = inputNode(inputs);
		
		// This layer's output tensor name; later layers refer to it with one leading character
		// before the layer name, which inputNode removes to recover this layer name.
		String outputNode = layerName + ":out0";
		
		NNASTParameterExpression [] paras = new NNASTParameterExpression [] {
				new NNASTParameterExpression ("input", new NNArrayType(Type.eString, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("size", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("channels", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("shape", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("type", new NNBasicType(Type.eFloat16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("output", new NNArrayType(Type.eFloat16, 0), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
		};
		
		INNASTFunctionDeclarator funcDecl = new NNASTFunctionDeclarator ("Input", paras);
		INNASTArgumentExpression [] as = new INNASTArgumentExpression [parameters.size() + 2];
		// A single tensor object is shared by the input and output arguments; the argument data
		// strings, not the tensor, carry which layers are connected.
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);

		as[0] = new NNASTArgumentExpression ("input", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[1] = new NNASTArgumentExpression ("size", new NNBasicType(Type.eString), size, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[2] = new NNASTArgumentExpression ("channels", new NNBasicType(Type.eInt16), channels, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[3] = new NNASTArgumentExpression ("shape", new NNBasicType(Type.eShape), shape, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[4] = new NNASTArgumentExpression ("type", new NNBasicType(Type.eFloat16), type, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[5] = new NNASTArgumentExpression ("output", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		// Input and output arguments carry node names as data, which is how a call's dependency on
		// the producing layer can be traced.
		as[0].setData(inputNode);
		as[5].setData(outputNode);
		
		return genericFunctionCall(layer, funcDecl, as);
	}
	
	/**
	 * Same layout as NNASTInput: four parameters (weights, bias, regularize, axis) plus input and
	 * output, so a "parameters" object with exactly four keys fills all six slots.
	 */
	private INNASTFunctionCall NNASTFullConnect(JsonObject layer, String layerName) {
		JsonObject parameters = layer.get("parameters").getAsJsonObject();
		int weights = parameters.get("weights").getAsInt();
		boolean bias = parameters.get("bias").getAsBoolean();
		boolean regularize = parameters.get("regularize").getAsBoolean();
		int axis = parameters.get("axis").getAsInt();

		JsonArray inputs = layer.get("inputs").getAsJsonArray();
		String inputNode = inputNode (inputs);
		String outputNode = layerName + ":out0";
		
		NNASTParameterExpression [] paras = new NNASTParameterExpression [] {
				new NNASTParameterExpression ("input", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("weights", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("bias", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("regularize", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("axis", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("output", new NNArrayType(Type.eFloat16, 0), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
		};
		INNASTFunctionDeclarator funcDecl = new NNASTFunctionDeclarator ("FullConnect", paras);

		INNASTArgumentExpression [] as = new INNASTArgumentExpression [parameters.size() + 2];
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);

		as[0] = new NNASTArgumentExpression ("input", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[1] = new NNASTArgumentExpression ("weights", new NNBasicType(Type.eInt16), weights, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[2] = new NNASTArgumentExpression ("bias", new NNBasicType(Type.eBoolean), bias, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[3] = new NNASTArgumentExpression ("regularize", new NNBasicType(Type.eBoolean), regularize, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[4] = new NNASTArgumentExpression ("axis", new NNBasicType(Type.eInt16), axis, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[5] = new NNASTArgumentExpression ("output", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		as[0].setData(inputNode);
		as[5].setData(outputNode);

		return genericFunctionCall(layer, funcDecl, as);
	}
	
	/**
	 * Fourteen parameters are read, so the "parameters" object must hold those fourteen keys for
	 * the parameters.size() + 2 array to be filled exactly from slot 0 to slot 15.
	 */
	private INNASTFunctionCall NNASTConvolution(JsonObject layer, String layerName) { 
		JsonObject parameters = layer.get("parameters").getAsJsonObject();
		int weights = parameters.get("weights").getAsInt();
		String padding = parameters.get("padding").getAsString();
		boolean bias = parameters.get("bias").getAsBoolean();
		int groupNumber = parameters.get("group_number").getAsInt();
		boolean regularize = parameters.get("regularize").getAsBoolean();
		int ksizeH = parameters.get("ksize_h").getAsInt();
		int ksizeW = parameters.get("ksize_w").getAsInt();
		int strideH = parameters.get("stride_h").getAsInt();
		int strideW = parameters.get("stride_w").getAsInt();
		int padH = parameters.get("pad_h").getAsInt();
		int padW = parameters.get("pad_w").getAsInt();
		JsonArray dilation = parameters.get("dilation").getAsJsonArray();
		String padMethod = parameters.get("pad_method").getAsString();
		JsonArray pad = parameters.getAsJsonArray("pad").getAsJsonArray();

		JsonArray inputs = layer.get("inputs").getAsJsonArray();
		String inputNode = inputNode (inputs);
		String outputNode = layerName + ":out0";

		NNASTParameterExpression [] paras = new NNASTParameterExpression [] {
				new NNASTParameterExpression ("input", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("weights", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("bias", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("group_number", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("regularize", new NNBasicType(Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("ksize_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("ksize_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("stride_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("stride_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("dilation", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad_method", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("output", new NNArrayType(Type.eFloat16, 0), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
		};
		INNASTFunctionDeclarator funcDecl = new NNASTFunctionDeclarator ("Convolution", paras);
		
		INNASTArgumentExpression [] as = new INNASTArgumentExpression [parameters.size() + 2];
		
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);

		as[0] = new NNASTArgumentExpression ("input", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[1] = new NNASTArgumentExpression ("weights", new NNBasicType(Type.eInt16), weights, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[2] = new NNASTArgumentExpression ("padding", new NNBasicType(Type.eString), padding, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[3] = new NNASTArgumentExpression ("bias", new NNBasicType(Type.eBoolean), bias, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[4] = new NNASTArgumentExpression ("group_number", new NNBasicType(Type.eInt16), groupNumber, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[5] = new NNASTArgumentExpression ("regularize", new NNBasicType(Type.eBoolean), regularize, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[6] = new NNASTArgumentExpression ("ksize_h", new NNBasicType(Type.eInt16), ksizeH, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[7] = new NNASTArgumentExpression ("ksize_w", new NNBasicType(Type.eInt16), ksizeW, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[8] = new NNASTArgumentExpression ("stride_h", new NNBasicType(Type.eInt16), strideH, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[9] = new NNASTArgumentExpression ("stride_w", new NNBasicType(Type.eInt16), strideW, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[10] = new NNASTArgumentExpression ("pad_h", new NNBasicType(Type.eInt16), padH, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[11] = new NNASTArgumentExpression ("pad_w", new NNBasicType(Type.eInt16) , padW, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		// The dilation and pad arrays are passed as raw JsonArray values tagged eList rather than
		// being converted to Java arrays.
		as[12] = new NNASTArgumentExpression ("dilation", new NNBasicType(Type.eList), dilation, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[13] = new NNASTArgumentExpression ("pad_method", new NNBasicType(Type.eString), padMethod, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[14] = new NNASTArgumentExpression ("pad", new NNBasicType(Type.eList), pad, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[15] = new NNASTArgumentExpression ("output", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		as[0].setData(inputNode);
		as[15].setData(outputNode);

		return genericFunctionCall(layer, funcDecl, as);

	}
	
	/**
	 * Eleven parameters are read, so with exactly those keys the array has thirteen slots and
	 * output lands at index 12.
	 */
	private INNASTFunctionCall NNASTPooling (JsonObject layer, String layerName) {
		JsonObject parameters = layer.getAsJsonObject("parameters").getAsJsonObject();
		String padding = parameters.get("padding").getAsString();
		String type = parameters.get("type").getAsString();
		int ksizeH = parameters.get("ksize_h").getAsInt();
		int ksizeW = parameters.get("ksize_w").getAsInt();
		int strideH = parameters.get("stride_h").getAsInt();
		int strideW = parameters.get("stride_w").getAsInt();
		int padH = parameters.get("pad_h").getAsInt();
		int padW = parameters.get("pad_w").getAsInt();
		String roundType = parameters.get("round_type").getAsString();
		String padMethod = parameters.get("pad_method").getAsString();
		JsonArray pad = parameters.get("pad").getAsJsonArray();

		JsonArray inputs = layer.get("inputs").getAsJsonArray();
		String inputNode = inputNode (inputs);
		String outputNode = layerName + ":out0";
		
		NNASTParameterExpression [] paras = new NNASTParameterExpression [] {
				new NNASTParameterExpression ("input", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("padding", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("type", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("ksize_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("ksize_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("stride_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("stride_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad_h", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad_w", new NNBasicType(Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("round_type", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad_method", new NNBasicType(Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("pad", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("output", new NNArrayType(Type.eFloat16, 0), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
		};
		INNASTFunctionDeclarator funcDecl = new NNASTFunctionDeclarator ("Pooling", paras);

		INNASTArgumentExpression [] as = new INNASTArgumentExpression [parameters.size() + 2];
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);

		as[0] = new NNASTArgumentExpression ("input", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[1] = new NNASTArgumentExpression ("padding", new NNBasicType(Type.eString), padding, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[2] = new NNASTArgumentExpression ("type", new NNBasicType(Type.eString), type, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[3] = new NNASTArgumentExpression ("ksize_h", new NNBasicType(Type.eInt16), ksizeH, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[4] = new NNASTArgumentExpression ("ksize_w", new NNBasicType(Type.eInt16), ksizeW, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[5] = new NNASTArgumentExpression ("stride_h", new NNBasicType(Type.eInt16), strideH, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[6] = new NNASTArgumentExpression ("stride_w", new NNBasicType(Type.eInt16), strideW, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[7] = new NNASTArgumentExpression ("pad_h", new NNBasicType(Type.eInt16), padH, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[8] = new NNASTArgumentExpression ("pad_w", new NNBasicType(Type.eInt16), padW, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[9] = new NNASTArgumentExpression ("round_type", new NNBasicType(Type.eString), roundType, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[10] = new NNASTArgumentExpression ("pad_method", new NNBasicType(Type.eString), padMethod, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[11] = new NNASTArgumentExpression ("pad", new NNBasicType(Type.eList), pad, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[12] = new NNASTArgumentExpression ("output", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		as[0].setData(inputNode);
		as[12].setData(outputNode);

		return genericFunctionCall(layer, funcDecl, as);
	}

	/**
	 * Takes no parameters; the argument array is fixed at two slots, input and output, and only
	 * the first entry of "inputs" is used.
	 */
	private INNASTFunctionCall NNASTRelu (JsonObject layer, String layerName) {
		
		JsonArray inputs = layer.get("inputs").getAsJsonArray();
		String inputNode = inputNode (inputs);
		String outputNode = layerName + ":out0";
				
		NNASTParameterExpression [] paras = new NNASTParameterExpression [] {
				new NNASTParameterExpression ("inputs", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
                new NNASTParameterExpression ("output", new NNArrayType(Type.eFloat16, 0), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
        };
		INNASTFunctionDeclarator funcDecl = new NNASTFunctionDeclarator ("Relu", paras);

		INNASTArgumentExpression [] as = new INNASTArgumentExpression [2];
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);

		as[0] = new NNASTArgumentExpression ("input", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[1] = new NNASTArgumentExpression ("output", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		as[0].setData(inputNode);
		as[1].setData(outputNode);
		
		return genericFunctionCall(layer, funcDecl, as);
	}
	
	/**
	 * Same two-slot layout as NNASTRelu; this call is later handled by visitOutput during the
	 * visit.
	 */
	private INNASTFunctionCall NNASTOutput(JsonObject layer, String layerName) {
		JsonArray inputs = layer.get("inputs").getAsJsonArray();
		String inputNode = inputNode (inputs);
		String outputNode = layerName + ":out0";
		
		NNASTParameterExpression [] paras = new NNASTParameterExpression [] {
				new NNASTParameterExpression ("input", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
                new NNASTParameterExpression ("output", new NNArrayType(Type.eFloat16, 0), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
        };
		INNASTFunctionDeclarator funcDecl = new NNASTFunctionDeclarator ("Output", paras);
		
		INNASTArgumentExpression [] as = new INNASTArgumentExpression [2];
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);

		as[0] = new NNASTArgumentExpression ("input", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[1] = new NNASTArgumentExpression ("output", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		as[0].setData(inputNode);
		as[1].setData(outputNode);
		
		return genericFunctionCall(layer, funcDecl, as);
	}

	/**
	 * Only "perm" is read, so a "parameters" object with that single key gives three slots: input,
	 * perm and output.
	 */
	private INNASTFunctionCall NNASTPermute (JsonObject layer, String layerName) {
		JsonObject parameters = layer.get("parameters").getAsJsonObject();
		JsonArray perm = parameters.get("perm").getAsJsonArray();

		JsonArray inputs = layer.get("inputs").getAsJsonArray();
		String inputNode = inputNode (inputs);
		String outputNode = layerName + ":out0";
		
		NNASTParameterExpression [] paras = new NNASTParameterExpression [] {
				new NNASTParameterExpression ("input", new NNArrayType(Type.eFloat16, 1), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("perm", new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression ("output", new NNArrayType(Type.eFloat16, 0), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT)
		};
		INNASTFunctionDeclarator funcDecl = new NNASTFunctionDeclarator ("Permute", paras);

		INNASTArgumentExpression [] as = new INNASTArgumentExpression [parameters.size() + 2];
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);

		as[0] = new NNASTArgumentExpression ("input", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[1] = new NNASTArgumentExpression ("perm", new NNBasicType(Type.eList), perm, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		as[2] = new NNASTArgumentExpression ("output", new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		as[0].setData(inputNode);
		as[2].setData(outputNode);

		return genericFunctionCall(layer, funcDecl, as);
	}

	/**
	 * Builds arguments for any op without a dedicated builder in the order inputs, then
	 * parameters, then outputs. For 2 inputs, 3 parameters and 1 output the array has 6 slots:
	 * input1 and input2 at 0 and 1, the parameters at 2 to 4 in JSON order, and output1 at 5 with
	 * data layerName + ":out0".
	 */
	private INNASTFunctionCall NNASTUser (JsonObject layer, String layerName) {

		List<String> inputNodes = inputsList (layer.get("inputs").getAsJsonArray());
		int inputsCount = inputNodes.size();
		// Only the size of "outputs" is used; output names are generated from the layer name
		// rather than read from the array.
		int outputsCount = layer.get("outputs").getAsJsonArray().size();
		String outputNode = layerName + ":out";
		NNTensor tensor = new NNTensor();
		tensor.setFlag(2);
		INNASTArgumentExpression [] as = null;
		
		if (layer.has("parameters")) {
			JsonObject parameters = layer.get("parameters").getAsJsonObject();
			int parametersCount = parameters.size();
			int index = 0, i = 0;
			
			as = new INNASTArgumentExpression [inputsCount + parametersCount + outputsCount];
			
			for (i = 0; i < inputsCount; i++) {
				as[index + i] = new NNASTArgumentExpression ("input" + (i + 1), new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
				as[index + i].setData(inputNodes.get(i));
			}
			index += inputsCount;
			
			Set<Map.Entry<String, JsonElement>> entrys = parameters.entrySet();
			String key;
			JsonElement value;
			i = 0;
			for (Map.Entry<String, JsonElement> entry : entrys) {
				key = entry.getKey();
				value = entry.getValue();
				// A JSON primitive is always a boolean, a string or a number, so one of the three
				// branches fills the slot; every number is tagged eFloat16 whatever its value.
				if (value.isJsonPrimitive()) {
					if (value.getAsJsonPrimitive().isBoolean()) {
						as[index + i] = new NNASTArgumentExpression (key, new NNBasicType(Type.eBoolean), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
					} else if (value.getAsJsonPrimitive().isString()) {
						as[index + i] = new NNASTArgumentExpression (key, new NNBasicType(Type.eString), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
					} else if (value.getAsJsonPrimitive().isNumber()) {
						as[index + i] = new NNASTArgumentExpression (key, new NNBasicType(Type.eFloat16), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
					}
				} else if (value instanceof JsonArray) {
					as[index + i] = new NNASTArgumentExpression (key, new NNBasicType(Type.eList), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
				} else {
					as[index + i] = new NNASTArgumentExpression (key, new NNBasicType(Type.eString), value, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
				}
				i++;
			}
			index += parametersCount;

			for (i = 0; i < outputsCount; i++) {
				as[index + i] = new NNASTArgumentExpression ("output" + (i + 1), new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
				as[index + i].setData(outputNode + i);
			}

		} else {
			as = new INNASTArgumentExpression [inputsCount + outputsCount];
			int i;

			for (i = 0; i < inputsCount; i++) {
				as[i] = new NNASTArgumentExpression ("input" + (i + 1), new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
				as[i].setData(inputNodes.get(i));
			}
			for (i = 0; i < outputsCount; i++) {
				as[inputsCount + i] = new NNASTArgumentExpression ("output" + (i + 1), new NNArrayType(Type.eFloat16, 0), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
				as[inputsCount + i].setData(outputNode + i);
			}
		}
		
		INNASTFunctionDeclarator funcDecl = NNASTUserDeclarator(layer, as);
		
		return genericFunctionCall(layer, funcDecl, as);
	}
	
	/**
	 * Derives the declarator from the arguments themselves, copying name, type and direction slot
	 * by slot, so a user op's parameter list always matches its argument list in length and order.
	 */
	private INNASTFunctionDeclarator NNASTUserDeclarator(JsonObject layer, INNASTArgumentExpression [] as) {
		NNASTParameterExpression [] paras = new NNASTParameterExpression [as.length];
		int i;
		
		for (i = 0; i < as.length; i++) {
			paras[i] = new NNASTParameterExpression (as[i].getName(), as[i].getType(),
					as[i].getDirection());
		}
		
		String op = layer.get("op").getAsString();
		// Upper-cases only the first letter of the op, so "softmax" becomes "Softmax"; an empty op
		// string makes substring throw.
		op = op.substring(0, 1).toUpperCase() + op.substring(1);
		
		return new NNASTFunctionDeclarator(op, paras);
	}
	
	/**
	 * Every builder ends here with a fresh call object, so none of them returns the stub. With no
	 * declarator the call is named from the layer's "op" instead; the layer object is kept as the
	 * call's data.
	 */
	private INNASTFunctionCall genericFunctionCall(JsonObject data,
			INNASTFunctionDeclarator funcDecl, INNASTArgumentExpression [] as) {
		INNASTFunctionCall fc = new NNASTJsonFunctionCall();
		if (funcDecl != null) fc.setDeclarator(funcDecl);
		else fc.setName(data.get("op").getAsString());
		fc.setArguments(as);
		fc.setData(data);
		if (data == null) fc.freeze(false);
		return fc;
	}
	
	/**
	 * Only function definitions are checked; an NNDOMFormatException from that check is printed
	 * and turned into return code 2, and other declarations return 1.
	 */
	@Override
	public int visit(INNASTDeclaration d) {
		if (d instanceof INNASTFunctionDefinition) {
			try {
				return visitFunctionDefinition((INNASTFunctionDefinition) d);
			} catch (NNDOMFormatException e) {
				printError("%s\n", e.getMessage());
				return 2;
			}
		} else {
			return 1;
		}
	}

	/**
	 * Walks the body of "main" in layer order; a definition with another name returns 1 without
	 * being checked.
	 */
	@Override
	protected int visitFunctionDefinition(INNASTFunctionDefinition fd) throws NNDOMFormatException {
		int rv = 3;
		
		if (fd.getDeclarator().getName().equals("main") == false) 
			return 1;
		
		INNASTCompoundStatement body = (INNASTCompoundStatement) fd.getBody();
		INNASTStatement [] statements = body.getStatements();
		
		for(int i = 0, l = statements.length; i < l; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall) statements[i];
				String fcName = fc.getName();

				// Input calls are skipped before freezing; every other call must freeze
				// successfully or the whole visit stops with 2.
				if (fcName.equals("Input")) continue;
					if (fc.freeze(true) == false) {
						return 2;
				}
				// rv only changes through visitOutput, which always returns 3, so the method ends
				// with 3 unless an earlier step returned.
				if (fcName.equals("Output")) {
					rv = visitOutput(fc);
					if (rv == 2) {
						return rv;
					}
				}
			}
		}
		return rv;
	}

	/**
	 * Looks up the statement the Output call depends on through its "input" dependency and sets
	 * flag 1 on it; a missing dependency is ignored and the result is still 3.
	 */
	private int visitOutput(INNASTFunctionCall fc) {
		INNASTStatement s = fc.getDependency("input");
		
		if (s != null) {
			s.setFlag(1);
		}
		
		return 3;
	}
	
	/**
	 * Always false; problems are reported through printError and the return codes of the visit
	 * methods instead.
	 */
	@Override
	public boolean encounteredError() {
		return false;
	}

	/**
	 * The translation unit needs no work when it is left and always returns 3.
	 */
	@Override
	public int leave(INNASTTranslationUnit d) {
		return 3;
	}

	/**
	 * Returns 3 when leaving a function definition and 1 for any other declaration, mirroring the
	 * split made in visit.
	 */
	@Override
	public int leave(INNASTDeclaration d) {
		
		if (d instanceof INNASTFunctionDefinition) { 
			return 3;
		}
		return 1;
	}
}
