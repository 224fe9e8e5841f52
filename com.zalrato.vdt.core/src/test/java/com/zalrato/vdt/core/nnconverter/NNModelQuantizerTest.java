/*
 * Checks how the quantizer maps float ranges to 8-bit codes, first through the parameter helpers
 * and then through a whole network. The tests build a small FlatBuffers quantization table in
 * memory, write it to a temporary .vqt file and read it back with the quantizer's own parser. They
 * then apply it to the parsed two-layer Relu-Tanh TFLite model. One quantizer instance is shared
 * by every test in the class.
 */
package com.zalrato.vdt.core.nnconverter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.flatbuffers.FlatBufferBuilder;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNDOMTest;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import vsi.quantization.Model;

/**
 * How the quantizer maps a float range onto 8-bit codes, and how it applies the ranges of a
 * quantization table (.vqt) to the tensors of a parsed network.
 */
class NNModelQuantizerTest {
	@TempDir
	Path dir;

	final NNModelQuantizer quantizer = new NNModelQuantizer(VDTInfoMonitor.getInstance(), false, false, false);

	@Test
	void asymmetricParametersMakeZeroExactlyRepresentable() {
		// Range -1..3 over codes 0..255 gives a scale of 4/255. The zero point is 0 - (-1)/(4/255)
		// = 63.75, which rounds to 64.
		NNModelQuantizer.QuantizationParams p = quantizer.chooseQuantizationParams(-1f, 3f, 0, 255, false);
		assertEquals(4f / 255, p.scale, 1e-7);
		assertEquals(64, p.zero_point);

		// a range that leaves out zero is widened to take it in
		p = quantizer.chooseQuantizationParams(-4f, -2f, 0, 255, false);
		// The range widens to -4..0, so the scale is again 4/255. The zero point is 0 -
		// (-4)/(4/255) = 255, the top code.
		assertEquals(4f / 255, p.scale, 1e-7);
		assertEquals(255, p.zero_point);

		// an empty range still gets a usable scale
		p = quantizer.chooseQuantizationParams(0f, 0f, 0, 255, false);
		// The test expects a scale of 1/255 and a zero point of 0 when min and max are equal.
		assertEquals(1f / 255, p.scale, 1e-7);
		assertEquals(0, p.zero_point);

		// preserving sparsity keeps code 0 free: the range starts at 1
		p = quantizer.chooseQuantizationParams(0f, 254f, 0, 255, true);
		// With code 0 held back the codes run 1..255, which is 254 steps for the span 0..254. That
		// gives a scale of 1 and puts zero at code 1.
		assertEquals(1f, p.scale, 1e-7);
		assertEquals(1, p.zero_point);
	}

	@Test
	void symmetricParametersScaleTheLargerBoundTo127() {
		NNModelQuantizer.QuantizationParams p = quantizer.chooseSymmetricQuantizationParams(-2f, 1f, -127, 127, false);
		// The larger magnitude, 2, is spread over 127 codes. The zero point stays 0.
		assertEquals(2f / 127, p.scale, 1e-7);
		assertEquals(0, p.zero_point);
	}

	@Test
	void quantizedValuesAreRoundedAndClampedToTheCodeRange() {
		float[] codes = new float[4];
		// Arguments are the values, a count of 4, the output array, scale 0.5, zero point 10 and
		// code range 0..255. For example 1.3/0.5+10 = 12.6 rounds to 13 and 1.2 gives 12.4, which
		// rounds to 12. -100 gives -190, clamped to 0, and 1000 gives 2010, clamped to 255.
		quantizer.affineQuantizeFloats(new float[] { 1.3f, 1.2f, -100f, 1000f }, 4, codes, 0.5f, 10, 0, 255);
		assertArrayEquals(new float[] { 13f, 12f, 0f, 255f }, codes);
	}

	/** The entry of one layer of a quantization table: its id, name and tensor ranges {min, max}. */
	static int node(FlatBufferBuilder b, int id, String layer, float[] input, float[] output) {
		String[] names = { "input", "output" };
		float[][] ranges = { input, output };
		int[] tensors = new int[2];
		for (int i = 0; i < 2; i++) {
			// FlatBuffers does not allow one object to be built while another is open, so the name
			// and the min and max vectors are created before createTensor. Each range is stored
			// twice: as a one-element vector and as the scalar min and max.
			int name = b.createString(names[i]);
			int min = vsi.quantization.Tensor.createMinVector(b, new float[] { ranges[i][0] });
			int max = vsi.quantization.Tensor.createMaxVector(b, new float[] { ranges[i][1] });
			tensors[i] = vsi.quantization.Tensor.createTensor(b, name, min, max, ranges[i][0], ranges[i][1], 0);
		}
		return vsi.quantization.Node.createNode(b, id, b.createString(layer),
				vsi.quantization.Node.createTensorsVector(b, tensors));
	}

	/** A quantization table for the Tanh (node 1) and, unless left out, Relu (node 0) layers. */
	static byte[] table(boolean withRelu) {
		FlatBufferBuilder b = new FlatBufferBuilder();
		// The tanh entry is finished before the nodes vector is created. Its id, 1, matches Tanh's
		// position after Relu, id 0, in the model.
		int tanh = node(b, 1, "tanh", new float[] { 0f, 3f }, new float[] { -1f, 1f });
		int[] nodes = withRelu ? new int[] { node(b, 0, "relu", new float[] { -1f, 3f }, new float[] { 0f, 3f }), tanh }
				: new int[] { tanh };
		int subgraph = vsi.quantization.SubGraph.createSubGraph(b, vsi.quantization.SubGraph.createNodesVector(b, nodes));
		int model = Model.createModel(b, b.createString("1.0.0"), Model.createSubgraphsVector(b, new int[] { subgraph }));
		// Finishing the buffer writes the root reference; sizedByteArray then returns just the
		// bytes in use.
		Model.finishModelBuffer(b, model);
		return b.sizedByteArray();
	}

	INNASTTranslationUnit network() throws Exception {
		File model = dir.resolve("relu-tanh.tflite").toFile();
		Files.write(model.toPath(), NNDOMTest.tfliteReluTanh());
		return NNDOMTest.parse(model);
	}

	Model read(byte[] table) throws Exception {
		File vqt = dir.resolve("relu-tanh.vqt").toFile();
		Files.write(vqt.toPath(), table);
		return quantizer.parse(vqt.getPath());
	}

	@Test
	void quantizesTheTensorsOfALayerWithItsRangesFromTheTable() throws Exception {
		INNASTTranslationUnit tu = network();
		INNASTCompoundStatement body = NNDOMTest.main(tu);
		Model table = read(table(true));
		assertEquals("1.0.0", table.version());
		assertTrue(quantizer.quantize(body, table));

		INNASTFunctionCall relu = NNDOMTest.call(tu, "Relu");
		NNTensor input = (NNTensor) relu.getArgument("input").getValue();
		assertEquals("uint8", input.getFormat());
		// The Relu input takes the table's -1..3 range, so it gets the same 4/255 and 64 as the
		// first asymmetric case.
		assertEquals(4f / 255, input.getScale(), 1e-7);
		assertEquals(64, input.getZeroPoint());
		NNTensor output = (NNTensor) relu.getArgument("output").getValue();
		// The output range 0..3 gives 3/255, with zero at code 0.
		assertEquals(3f / 255, output.getScale(), 1e-7);
		assertEquals(0, output.getZeroPoint());
	}

	@Test
	void aLayerMissingFromTheTableFailsTheQuantization() throws Exception {
		// With only the Tanh entry present, Relu finds no ranges and quantize returns false.
		assertFalse(quantizer.quantize(NNDOMTest.main(network()), read(table(false))));
	}
}
