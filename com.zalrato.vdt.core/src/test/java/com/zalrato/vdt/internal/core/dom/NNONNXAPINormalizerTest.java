/*
 * Checks how the ONNX path turns NCHW shapes into reversed, innermost-first extents. Each test
 * builds an ONNX graph with protobuf builders, writes it to a temporary file and parses it through
 * NNDOMTest. It then reads the extents or inline values of named calls in the resulting
 * translation unit. The tests cover carrying a reversed shape through layers, broadcasting Add's
 * second operand, reading a Gather on a Shape by ONNX index, and keeping ReduceSum as a single
 * call.
 */
package com.zalrato.vdt.internal.core.dom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNDOMTest;

/**
 * The ONNX normalizer turns each NCHW shape into the innermost-first order once, carries it from
 * a layer's input to its output, and broadcasts the two shapes an Add reads.
 */
public class NNONNXAPINormalizerTest {
	@TempDir
	Path dir;

	/**
	 * Builds a float tensor declaration whose shape has a fixed value for each given dimension, in
	 * ONNX order.
	 */
	static onnx.Onnx.ValueInfoProto value(String name, int... dims) {
		onnx.Onnx.TensorShapeProto.Builder shape = onnx.Onnx.TensorShapeProto.newBuilder();
		for (int d : dims)
			shape.addDim(onnx.Onnx.TensorShapeProto.Dimension.newBuilder().setDimValue(d));
		return onnx.Onnx.ValueInfoProto.newBuilder().setName(name)
				.setType(onnx.Onnx.TypeProto.newBuilder().setTensorType(onnx.Onnx.TypeProto.Tensor.newBuilder()
						.setElemType(onnx.Onnx.TensorProto.DataType.FLOAT_VALUE).setShape(shape)))
				.build();
	}

	static int[] extent(INNASTTranslationUnit tu, String call, String argument) {
		// Finds the named call, takes the tensor bound to the named argument and returns its
		// extent array.
		return ((NNTensor) NNDOMTest.call(tu, call).getArgument(argument).getValue()).getExtend();
	}

	@Test
	void reversesShapesOnceAndBroadcastsAdd() throws Exception {
		// x [1,3,4,5] -> Relu -> Add with b [1,3,1,1] -> Tanh -> y
		onnx.Onnx.GraphProto graph = onnx.Onnx.GraphProto.newBuilder().setName("g")
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("relu").setOpType("Relu").addInput("x").addOutput("r"))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("add").setOpType("Add").addInput("r").addInput("b")
						.addOutput("s"))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("tanh").setOpType("Tanh").addInput("s").addOutput("y"))
				.addInput(value("x", 1, 3, 4, 5)).addInput(value("b", 1, 3, 1, 1)).addOutput(value("y", 1, 3, 4, 5))
				.build();
		File model = dir.resolve("net.onnx").toFile();
		Files.write(model.toPath(), onnx.Onnx.ModelProto.newBuilder().setIrVersion(3).setGraph(graph).build().toByteArray());
		INNASTTranslationUnit tu = NNDOMTest.parse(model);
		assertEquals(List.of("Input", "Relu", "Add", "Tanh", "Output"), NNDOMTest.calls(tu));

		// [1,3,4,5] reversed once gives {5,4,3,1}. If the shape were reversed a second time at
		// Relu's output, it would read {1,3,4,5} again.
		int[] whcn = { 5, 4, 3, 1 };
		assertArrayEquals(whcn, extent(tu, "Relu", "input"));
		assertArrayEquals(whcn, extent(tu, "Relu", "output"));
		// b [1,3,1,1] is reversed to {1,1,3,1} and is not expanded. Add's output still gets the
		// full {5,4,3,1}.
		assertArrayEquals(new int[] { 1, 1, 3, 1 }, extent(tu, "Add", "input2"));
		assertArrayEquals(whcn, extent(tu, "Add", "output"));
		assertEquals("SATURATE", NNDOMTest.call(tu, "Add").getArgumentValue("policy"));
		assertArrayEquals(whcn, extent(tu, "Tanh", "output"));
	}

	@Test
	void gatherOnAShapeReadsTheOnnxIndex() throws Exception {
		// x [2,3,4,5] -> Shape -> Gather index 0 gives the batch size, 2
		onnx.Onnx.TensorProto index = onnx.Onnx.TensorProto.newBuilder().setName("i")
				.setDataType(onnx.Onnx.TensorProto.DataType.INT64_VALUE).addInt64Data(0).build();
		onnx.Onnx.GraphProto graph = onnx.Onnx.GraphProto.newBuilder().setName("g")
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("shape").setOpType("Shape").addInput("x").addOutput("s"))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("gather").setOpType("Gather").addInput("s").addInput("i")
						.addOutput("n").addAttribute(onnx.Onnx.AttributeProto.newBuilder().setName("axis")
								.setType(onnx.Onnx.AttributeProto.AttributeType.INT).setI(0)))
				.addInitializer(index).addInput(value("x", 2, 3, 4, 5)).addOutput(value("n", 1)).build();
		File model = dir.resolve("shape.onnx").toFile();
		Files.write(model.toPath(), onnx.Onnx.ModelProto.newBuilder().setIrVersion(3).setGraph(graph).build().toByteArray());
		INNASTTranslationUnit tu = NNDOMTest.parse(model);
		// The Gather over the Shape output shows up as a Slice2 call. Index 0 counts in ONNX
		// order, from the batch dimension, so the inline value is 2 and not the innermost extent,
		// 5.
		NNTensor n = (NNTensor) NNDOMTest.call(tu, "Slice2").getArgument("output").getValue();
		assertArrayEquals(new int[] { 2 }, (int[]) n.getInlineValue());
	}

	@Test
	void reduceSumStaysASum() throws Exception {
		// x [1,3,4,5] -> ReduceSum over H and W -> y [1,3]
		onnx.Onnx.GraphProto graph = onnx.Onnx.GraphProto.newBuilder().setName("g")
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("sum").setOpType("ReduceSum").addInput("x").addOutput("y")
						.addAttribute(NNDOMTest.ints("axes", 2, 3)).addAttribute(onnx.Onnx.AttributeProto.newBuilder()
								.setName("keepdims").setType(onnx.Onnx.AttributeProto.AttributeType.INT).setI(0)))
				.addInput(value("x", 1, 3, 4, 5)).addOutput(value("y", 1, 3)).build();
		File model = dir.resolve("sum.onnx").toFile();
		Files.write(model.toPath(), onnx.Onnx.ModelProto.newBuilder().setIrVersion(3).setGraph(graph).build().toByteArray());
		INNASTTranslationUnit tu = NNDOMTest.parse(model);
		assertEquals(List.of("Input", "ReduceSum", "Output"), NNDOMTest.calls(tu));
		// With keepdims 0 the reduced H and W axes drop out, so y [1,3] reversed is {3,1}. The
		// call list above shows ReduceSum kept as a single call.
		assertArrayEquals(new int[] { 3, 1 }, extent(tu, "ReduceSum", "output"));
	}
}
