/*
 * Writes a tiny model in each supported format to a temporary folder, parses it through NNDOM
 * without input shapes or output names, and checks the translation unit that comes back. The
 * helpers main, calls and call find the main function's body and its calls by name; they assume
 * main exists and that every statement in it is a function call. Each format test checks the order
 * of the calls and that a consumer lists its producer among its predecessors, and some also check
 * the id a call reports. Two tests check shapes that the parser infers, and the last checks how a
 * TorchScript file is rejected.
 */
package com.zalrato.vdt.core.dom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.flatbuffers.FlatBufferBuilder;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.internal.core.dom.NNTensor;

/**
 * NNDOM reads a small model of each format into a translation unit whose main function calls the
 * model's layers between an Input and an Output call.
 */
public class NNDOMTest {
	@TempDir
	Path dir;

	/** The body of the unit's main function. */
	public static INNASTCompoundStatement main(INNASTTranslationUnit tu) {
		// Only a function definition whose declarator is named main counts; when there is none,
		// null comes back and calls and call throw NullPointerException.
		for (INNASTDeclaration d : tu.getDeclarations()) {
			if (d instanceof INNASTFunctionDefinition
					&& "main".equals(((INNASTFunctionDefinition) d).getDeclarator().getName()))
				return (INNASTCompoundStatement) ((INNASTFunctionDefinition) d).getBody();
		}
		return null;
	}

	/** The names of the calls in main, in order. */
	public static List<String> calls(INNASTTranslationUnit tu) {
		List<String> names = new ArrayList<String>();
		// Every statement is cast to a function call, so a statement of any other kind fails with
		// ClassCastException.
		for (INNASTStatement s : main(tu).getStatements())
			names.add(((INNASTFunctionCall) s).getName());
		return names;
	}

	/** The call of main with the name. */
	public static INNASTFunctionCall call(INNASTTranslationUnit tu, String name) {
		// The first call with the name wins, so a layer function called twice can only be reached
		// through its earliest call.
		for (INNASTStatement s : main(tu).getStatements()) {
			if (name.equals(((INNASTFunctionCall) s).getName()))
				return (INNASTFunctionCall) s;
		}
		return null;
	}

	/** Parses as the model compiler does when no input shape and no output names are given. */
	public static INNASTTranslationUnit parse(File model) throws Exception {
		// A new NNDOM is made on each parse, but the VDTInfoMonitor instance is shared, so its
		// error and warning counters keep adding up across tests unless ResetCounter is called.
		return new NNDOM(VDTInfoMonitor.getInstance()).getTranslationUnit(model, new HashMap<String, int[]>(),
				new HashMap<String, byte[]>(), "", new String[] { "" }, true);
	}

	/** A tflite model: input [1,4,4,1] float32 -> RELU -> TANH -> output. */
	public static byte[] tfliteReluTanh() {
		FlatBufferBuilder b = new FlatBufferBuilder();
		// Tensors 0, 1 and 2 are chained: operator i reads tensor i and writes tensor i + 1, so
		// RELU turns input into relu and TANH turns relu into output.
		String[] names = { "input", "relu", "output" };
		int[] tensors = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			int name = b.createString(names[i]);
			int shape = tflite.Tensor.createShapeVector(b, new int[] { 1, 4, 4, 1 });
			tflite.Tensor.startTensor(b);
			tflite.Tensor.addShape(b, shape);
			tflite.Tensor.addType(b, tflite.TensorType.FLOAT32);
			// Tensor i points at buffer i + 1, so no tensor uses buffer 0; buffers gets
			// names.length + 1 entries so that index 3 exists.
			tflite.Tensor.addBuffer(b, i + 1);
			tflite.Tensor.addName(b, name);
			tensors[i] = tflite.Tensor.endTensor(b);
		}
		int[] ops = new int[2];
		// Operator i uses opcode index i, which pairs operator 0 with codes[0] (RELU) and operator
		// 1 with codes[1] (TANH).
		for (int i = 0; i < 2; i++)
			ops[i] = tflite.Operator.createOperator(b, i, tflite.Operator.createInputsVector(b, new int[] { i }),
					tflite.Operator.createOutputsVector(b, new int[] { i + 1 }), (byte) 0, 0, 0, (byte) 0, 0, 0);
		int subgraph = tflite.SubGraph.createSubGraph(b, tflite.SubGraph.createTensorsVector(b, tensors),
				tflite.SubGraph.createInputsVector(b, new int[] { 0 }), tflite.SubGraph.createOutputsVector(b, new int[] { 2 }),
				tflite.SubGraph.createOperatorsVector(b, ops), b.createString("main"));
		int[] codes = new int[2];
		int[] builtins = { tflite.BuiltinOperator.RELU, tflite.BuiltinOperator.TANH };
		for (int i = 0; i < 2; i++)
			codes[i] = tflite.OperatorCode.createOperatorCode(b, (byte) builtins[i], 0, 1, builtins[i]);
		int[] buffers = new int[names.length + 1];
		for (int i = 0; i < buffers.length; i++) {
			tflite.Buffer.startBuffer(b);
			buffers[i] = tflite.Buffer.endBuffer(b);
		}
		int model = tflite.Model.createModel(b, 3, tflite.Model.createOperatorCodesVector(b, codes),
				tflite.Model.createSubgraphsVector(b, new int[] { subgraph }), 0, tflite.Model.createBuffersVector(b, buffers), 0,
				0, 0);
		tflite.Model.finishModelBuffer(b, model);
		// sizedByteArray copies only the finished part of the builder's buffer, which is what the
		// model file needs.
		return b.sizedByteArray();
	}

	@Test
	void readsTflite() throws Exception {
		File model = dir.resolve("relu.tflite").toFile();
		Files.write(model.toPath(), tfliteReluTanh());
		INNASTTranslationUnit tu = parse(model);
		assertNotNull(tu);
		// The parser places an Input call before the two operators and an Output call after them.
		assertEquals(List.of("Input", "Relu", "Tanh", "Output"), calls(tu));
		// Tanh reads the tensor named "relu" that Relu writes; NNASTTfliteFunctionCall links the
		// two calls through that shared tensor name.
		assertTrue(call(tu, "Tanh").getPredecessors().contains(call(tu, "Relu")));
		// a node's id, which the attribute view shows, is the name of the tensor it writes
		assertEquals("relu", call(tu, "Relu").getId());
	}

	/**
	 * A float value of shape [1,1,4,4] in NCHW order, used as the graph's input and output.
	 */
	public static onnx.Onnx.ValueInfoProto onnxValue(String name) {
		onnx.Onnx.TensorShapeProto.Builder shape = onnx.Onnx.TensorShapeProto.newBuilder();
		for (int d : new int[] { 1, 1, 4, 4 })
			shape.addDim(onnx.Onnx.TensorShapeProto.Dimension.newBuilder().setDimValue(d));
		return onnx.Onnx.ValueInfoProto.newBuilder().setName(name)
				.setType(onnx.Onnx.TypeProto.newBuilder().setTensorType(onnx.Onnx.TypeProto.Tensor.newBuilder()
						.setElemType(onnx.Onnx.TensorProto.DataType.FLOAT_VALUE).setShape(shape)))
				.build();
	}

	@Test
	void readsOnnx() throws Exception {
		// Relu writes the value "r" and Tanh reads it; that shared name is the only link between
		// the two nodes.
		onnx.Onnx.GraphProto graph = onnx.Onnx.GraphProto.newBuilder().setName("g")
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("relu").setOpType("Relu").addInput("x").addOutput("r"))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("tanh").setOpType("Tanh").addInput("r").addOutput("y"))
				.addInput(onnxValue("x")).addOutput(onnxValue("y")).build();
		File model = dir.resolve("net.onnx").toFile();
		Files.write(model.toPath(), onnx.Onnx.ModelProto.newBuilder().setIrVersion(3).setGraph(graph).build().toByteArray());
		INNASTTranslationUnit tu = parse(model);
		assertNotNull(tu);
		assertEquals(List.of("Input", "Relu", "Tanh", "Output"), calls(tu));
		assertTrue(call(tu, "Tanh").getPredecessors().contains(call(tu, "Relu")));
		// The id joins op type and node name: "Tanh" + ":" + "tanh".
		assertEquals("Tanh:tanh", call(tu, "Tanh").getId());
	}

	@Test
	void readsJson() throws Exception {
		File model = dir.resolve("net.json").toFile();
		// Each input refers to a producing layer's output as "@layer:outN". The layer named prob
		// has op output, so it becomes the Output call itself, which is why only three calls are
		// expected.
		Files.writeString(model.toPath(), "{\"Layers\": {"
				+ "\"data\": {\"op\": \"input\", \"inputs\": [], \"parameters\": "
				+ "{\"size\": \"\", \"channels\": 1, \"shape\": [1, 1, 4, 4], \"type\": \"float16\"}},"
				+ "\"relu_1\": {\"op\": \"relu\", \"inputs\": [\"@data:out0\"]},"
				+ "\"prob\": {\"op\": \"output\", \"inputs\": [\"@relu_1:out0\"]}}}");
		INNASTTranslationUnit tu = parse(model);
		assertNotNull(tu);
		assertEquals(List.of("Input", "Relu", "Output"), calls(tu));
		// the Output call found the layer it reads and marked it as a network output
		assertEquals(1, call(tu, "Relu").getFlag());
		assertTrue(call(tu, "Relu").getPredecessors().contains(call(tu, "Input")));
	}

	@Test
	void readsTensorFlowGraphDef() throws Exception {
		org.tensorflow.framework.AttrValue floatType = org.tensorflow.framework.AttrValue.newBuilder()
				.setType(org.tensorflow.framework.DataType.DT_FLOAT).build();
		org.tensorflow.framework.TensorShapeProto.Builder shape = org.tensorflow.framework.TensorShapeProto.newBuilder();
		for (int d : new int[] { 1, 4, 4, 1 })
			shape.addDim(org.tensorflow.framework.TensorShapeProto.Dim.newBuilder().setSize(d));
		// The graph has no output node, yet the expected calls end in Output after Tanh; the
		// parser adds that call on its own.
		org.tensorflow.framework.GraphDef graph = org.tensorflow.framework.GraphDef.newBuilder()
				.addNode(org.tensorflow.framework.NodeDef.newBuilder().setName("x").setOp("Placeholder")
						.putAttr("dtype", floatType)
						.putAttr("shape", org.tensorflow.framework.AttrValue.newBuilder().setShape(shape).build()))
				.addNode(org.tensorflow.framework.NodeDef.newBuilder().setName("relu").setOp("Relu").addInput("x")
						.putAttr("T", floatType))
				.addNode(org.tensorflow.framework.NodeDef.newBuilder().setName("y").setOp("Tanh").addInput("relu")
						.putAttr("T", floatType))
				.build();
		File model = dir.resolve("net.pb").toFile();
		Files.write(model.toPath(), graph.toByteArray());
		INNASTTranslationUnit tu = parse(model);
		assertNotNull(tu);
		assertEquals(List.of("Input", "Relu", "Tanh", "Output"), calls(tu));
		assertTrue(call(tu, "Tanh").getPredecessors().contains(call(tu, "Relu")));
		// The NodeDef named y has op Tanh, so its id is "Tanh:y" and not the name alone.
		assertEquals("Tanh:y", call(tu, "Tanh").getId());
	}

	/** A GraphML node element with string properties. */
	static String node(String id, String... keyValues) {
		StringBuilder node = new StringBuilder("<node id=\"" + id + "\">");
		// keyValues alternates keys and values; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key. Values are inserted without XML escaping.
		for (int i = 0; i < keyValues.length; i += 2)
			node.append("<data key=\"").append(keyValues[i]).append("\">").append(keyValues[i + 1]).append("</data>");
		return node.append("</node>").toString();
	}

	/** A GraphML edge; ports are stored negative: port n as -(n + 1). */
	static String edge(String from, String to, int sourcePort, int targetPort) {
		// Ports are written as given: callers pass 0 for a tensor's own end and the negative slot
		// encoding for a layer's end.
		return "<edge source=\"" + from + "\" target=\"" + to + "\"><data key=\"source_port\">" + sourcePort
				+ "</data><data key=\"target_port\">" + targetPort + "</data></edge>";
	}

	@Test
	void readsGraphML() throws Exception {
		StringBuilder g = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">");
		// Declares the string node properties and long edge properties that node and edge fill in.
		for (String key : new String[] { "op", "name", "type", "format", "shape" })
			g.append("<key id=\"" + key + "\" for=\"node\" attr.name=\"" + key + "\" attr.type=\"string\"/>");
		for (String key : new String[] { "source_port", "target_port" })
			g.append("<key id=\"" + key + "\" for=\"edge\" attr.name=\"" + key + "\" attr.type=\"long\"/>");
		g.append("<graph id=\"G\" edgedefault=\"directed\">");
		// Extents are written as one space-separated string.
		String tensor = "1 4 4 1";
		// layers, and the tensors each one reads or writes
		g.append(node("in", "op", "input", "name", "data"));
		g.append(node("relu", "op", "relu", "name", "relu1"));
		g.append(node("out", "op", "output", "name", "prob"));
		// Tensors are nodes too, marked with type tensor; the edges below attach t0 to Input's
		// slot 0, t1 and t2 to Relu's slots 0 and 1, and t3 to Output's slot 0.
		g.append(node("t0", "name", "output", "type", "tensor", "format", "float16", "shape", tensor));
		g.append(node("t1", "name", "input", "type", "tensor", "format", "float16", "shape", tensor));
		g.append(node("t2", "name", "output", "type", "tensor", "format", "float16", "shape", tensor));
		g.append(node("t3", "name", "input", "type", "tensor", "format", "float16", "shape", tensor));
		g.append(edge("t0", "in", 0, -1));
		g.append(edge("t1", "relu", 0, -1));
		g.append(edge("t2", "relu", 0, -2));
		g.append(edge("t3", "out", 0, -1));
		// Input's output (slot 0) feeds Relu's input (slot 0), Relu's output (slot 1) feeds Output
		g.append(edge("in", "relu", -1, -1));
		// -2 encodes slot 1 by the -(n + 1) rule with n = 1, which is Relu's output.
		g.append(edge("relu", "out", -2, -1));
		g.append("</graph></graphml>");
		File model = dir.resolve("net.xml").toFile();
		Files.writeString(model.toPath(), g.toString());
		INNASTTranslationUnit tu = parse(model);
		assertNotNull(tu);
		// The four tensor nodes produce no calls; only the three layer nodes do.
		assertEquals(List.of("Input", "Relu", "Output"), calls(tu));
		assertTrue(call(tu, "Relu").getPredecessors().contains(call(tu, "Input")));
	}

	/**
	 * Builds an attribute of type INTS holding the values in the order given.
	 */
	public static onnx.Onnx.AttributeProto ints(String name, long... values) {
		onnx.Onnx.AttributeProto.Builder attribute = onnx.Onnx.AttributeProto.newBuilder().setName(name)
				.setType(onnx.Onnx.AttributeProto.AttributeType.INTS);
		for (long v : values)
			attribute.addInts(v);
		return attribute.build();
	}

	/** A 2x2 max pooling with stride 2 halves the image: NCHW [1,1,4,4] gives [1,1,2,2]. */
	@Test
	void infersThePooledShape() throws Exception {
		// With no pads given, H and W each become (4 - 2) / 2 + 1 = 2, while N and C stay 1.
		onnx.Onnx.GraphProto graph = onnx.Onnx.GraphProto.newBuilder().setName("g")
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("pool").setOpType("MaxPool").addInput("x").addOutput("y")
						.addAttribute(ints("kernel_shape", 2, 2)).addAttribute(ints("strides", 2, 2)))
				.addInput(onnxValue("x")).addOutput(onnxValue("y")).build();
		File model = dir.resolve("pool.onnx").toFile();
		Files.write(model.toPath(), onnx.Onnx.ModelProto.newBuilder().setIrVersion(3).setGraph(graph).build().toByteArray());
		INNASTTranslationUnit tu = parse(model);
		// The parser turns the ONNX MaxPool node into a call named Pooling.
		assertEquals(List.of("Input", "Pooling", "Output"), calls(tu));
		// extents are kept innermost first: W, H, C, N
		NNTensor output = (NNTensor) call(tu, "Pooling").getArgument("output").getValue();
		assertArrayEquals(new int[] { 2, 2, 1, 1 }, output.getExtend());
	}

	/** A Gather without an axis attribute reads along axis 0, the ONNX default. */
	@Test
	void readsOnnxGatherWithTheDefaultAxis() throws Exception {
		// The index tensor holds a single int64 0 and is an initializer, so it is a constant and
		// not a graph input; only x feeds the Input call.
		onnx.Onnx.TensorProto index = onnx.Onnx.TensorProto.newBuilder().setName("i")
				.setDataType(onnx.Onnx.TensorProto.DataType.INT64_VALUE).addInt64Data(0).build();
		onnx.Onnx.GraphProto graph = onnx.Onnx.GraphProto.newBuilder().setName("g")
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("gather").setOpType("Gather").addInput("x").addInput("i")
						.addOutput("y"))
				.addInitializer(index).addInput(onnxValue("x")).addOutput(onnxValue("y")).build();
		File model = dir.resolve("gather.onnx").toFile();
		Files.write(model.toPath(), onnx.Onnx.ModelProto.newBuilder().setIrVersion(3).setGraph(graph).build().toByteArray());
		INNASTTranslationUnit tu = parse(model);
		// Gather becomes a Slice2 call. Selecting along axis 0 of [1,1,4,4] leaves H and W
		// untouched, so the extents are W 4, H 4, C 1, N 1; along the H axis, H would have shrunk.
		assertEquals(List.of("Input", "Slice2", "Output"), calls(tu));
		assertArrayEquals(new int[] { 4, 4, 1, 1 },
				((NNTensor) call(tu, "Slice2").getArgument("output").getValue()).getExtend());
	}

	@Test
	void torchModelEndsInAClearError() throws Exception {
		File model = dir.resolve("net.pt").toFile();
		// Only four bytes are written: the test needs no readable model, only a failure whose
		// message names TorchScript.
		Files.write(model.toPath(), new byte[] { 'P', 'K', 3, 4 });
		Exception e = assertThrows(Exception.class, () -> parse(model));
		// The message is passed as the assertion's text so that it is shown when the check fails;
		// a null message would throw NullPointerException here instead.
		assertTrue(e.getMessage().contains("TorchScript"), e.getMessage());
	}
}
