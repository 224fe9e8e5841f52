package com.zalrato.vdt.core.nnconverter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zalrato.vdt.base.LicenseManager;
import com.zalrato.vdt.core.BufferConsole;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNDOMTest;

/**
 * The model compiler: the licence gate in front of it, and the passes behind it run the way
 * Convert runs them once the licence is granted.
 */
class NNModelCompilerTest {
	@TempDir
	Path dir;

	/**
	 * The generator reads its templates from platform:/plugin/com.zalrato.vdt.managedbuilder.core/templates/inferenceproject,
	 * which com.zalrato.vdt.managedbuilder.core's build fills with its templates and libjpeg's headers. Outside the platform, that
	 * URL names a folder laid out the same way here.
	 */
	@BeforeAll
	static void templates(@TempDir Path templates) throws Exception {
		try (Stream<Path> own = Files.list(Path.of("../com.zalrato.vdt.managedbuilder.core/src/main/resources/templates/inferenceproject"));
				Stream<Path> jpeg = Files.find(Path.of("/usr/include"), 2,
						(f, a) -> f.getFileName().toString().matches("jconfig.h|jmorecfg.h|jpeglib.h"))) {
			for (Path f : (Iterable<Path>) Stream.concat(own, jpeg)::iterator)
				Files.copy(f, templates.resolve(f.getFileName()));
		}
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("platform") ? null : new URLStreamHandler() {
			@Override
			protected void parseURL(URL u, String spec, int start, int limit) {
				setURL(u, protocol, null, -1, null, null, templates + "/", null, null);
			}

			@Override
			protected URLConnection openConnection(URL u) {
				throw new UnsupportedOperationException();
			}
		});
	}

	/** The options the new-project wizard gives Convert, with no input shape and no outputs named. */
	HashMap<String, String> options() {
		HashMap<String, String> opt = new HashMap<String, String>();
		opt.put("outputDir", dir.toString());
		opt.put("dataFile", "");
		opt.put("convertData", "false");
		opt.put("binaryGraph", "false");
		opt.put("targetId", "VIP8000ULF_PID0X21");
		opt.put("privateAPI", "true");
		opt.put("fuseConcat", "true");
		opt.put("outputIDs", "");
		opt.put("quantizeModel", "false");
		opt.put("quantizeData", "");
		opt.put("inputShape", "");
		opt.put("referenceMain", "false");
		opt.put("userFiles", "false");
		opt.put("equalize", "false");
		opt.put("multiEqualize", "false");
		opt.put("averageClip", "false");
		opt.put("perChannel", "false");
		return opt;
	}

	File model() throws Exception {
		File model = dir.resolve("relu-tanh.tflite").toFile();
		Files.write(model.toPath(), NNDOMTest.tfliteReluTanh());
		return model;
	}

	@Test
	void convertIsRefusedWithoutALicence() throws Exception {
		BufferConsole console = new BufferConsole(true);
		assertFalse(new NNModelCompiler().Convert(model(), options(), console));
		String output = console.getOutputStream().readBuffer();
		assertTrue(output.contains(LicenseManager.VLMFeature.NN_MODEL_COMPILER.getFeature()), output);
		assertFalse(dir.resolve("vxc_nn_relu_tanh.c").toFile().exists());
	}

	/** A value given for an input, such as int16:V258, becomes bytes in the order the parsers read them. */
	@Test
	void inputValuesBecomeBytesInNativeOrder() {
		assertArrayEquals(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort((short) 258).array(),
				NNModelCompiler.numberToByte("258", "int16"));
		assertArrayEquals(new byte[] { (byte) 200 }, NNModelCompiler.numberToByte("200", "uint8"));
	}

	/** Runs the passes behind the gate on the model as Convert runs them, the code generator last. */
	boolean generate(File model, String name, HashMap<String, String> opt) throws Exception {
		VDTInfoMonitor monitor = VDTInfoMonitor.getInstance();
		monitor.setConsole(null);
		monitor.ResetCounter();
		INNASTTranslationUnit ast = NNDOMTest.parse(model);
		assertTrue(ast.accept(new NNModelAPIOptimizer(monitor)));
		assertTrue(ast.accept(new NNModelTargetOptimizer(monitor)));
		assertTrue(ast.accept(new NNModelConcatOptimizer(monitor, opt)));
		File data = dir.resolve(name + ".data").toFile();
		opt.put("optConcat", "true");
		NNModelWeightBiasOptimizer weights = new NNModelWeightBiasOptimizer(monitor, null, data, opt);
		assertTrue(ast.accept(weights));
		weights.close();
		assertTrue(data.exists());
		opt.put("dataFile", data.getPath());
		opt.put("modelName", name);
		opt.put("toQuantizeModel", "false");
		boolean done = new NNModelCodeGenerator(monitor).Process(ast, opt);
		assertEquals(0, monitor.getErrors());
		return done;
	}

	@Test
	void passesBehindTheGateWriteTheNetworkSources() throws Exception {
		assertTrue(generate(model(), "relu_tanh", options()));

		String net = Files.readString(dir.resolve("vxc_nn_relu_tanh.c"));
		// one activation node for each of the two layers, between the create and release functions
		assertTrue(net.contains("vxcCreateModelRelu_tanh("), net);
		assertTrue(net.contains("vxcReleaseModelRelu_tanh("), net);
		assertTrue(net.contains("vxcCreateActivationLayer(node_info[0])"), net);
		assertTrue(net.contains("vxcCreateActivationLayer(node_info[1])"), net);
		for (String file : new String[] { "_node.c", "_priv.h" })
			assertTrue(dir.resolve("vxc_nn_relu_tanh" + file).toFile().exists(), file);
	}

	/** An ONNX model: input [1,1,4,4] -> Conv 3x3 -> Relu -> MaxPool 2x2 -> Flatten -> Gemm -> Softmax. */
	File convNet() throws Exception {
		onnx.Onnx.GraphProto graph = onnx.Onnx.GraphProto.newBuilder().setName("g")
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("conv").setOpType("Conv").addInput("x").addInput("w")
						.addInput("b").addOutput("c").addAttribute(NNDOMTest.ints("kernel_shape", 3, 3))
						.addAttribute(NNDOMTest.ints("pads", 1, 1, 1, 1)).addAttribute(NNDOMTest.ints("strides", 1, 1)))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("relu").setOpType("Relu").addInput("c").addOutput("r"))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("pool").setOpType("MaxPool").addInput("r").addOutput("p")
						.addAttribute(NNDOMTest.ints("kernel_shape", 2, 2)).addAttribute(NNDOMTest.ints("strides", 2, 2)))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("flat").setOpType("Flatten").addInput("p").addOutput("f"))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("fc").setOpType("Gemm").addInput("f").addInput("fw")
						.addInput("fb").addOutput("g"))
				.addNode(onnx.Onnx.NodeProto.newBuilder().setName("prob").setOpType("Softmax").addInput("g").addOutput("y"))
				.addInitializer(weights("w", 2, 1, 3, 3)).addInitializer(weights("b", 2))
				.addInitializer(weights("fw", 8, 3)).addInitializer(weights("fb", 3))
				.addInput(NNDOMTest.onnxValue("x")).addOutput(NNDOMTest.onnxValue("y")).build();
		File model = dir.resolve("conv.onnx").toFile();
		Files.write(model.toPath(), onnx.Onnx.ModelProto.newBuilder().setIrVersion(3).setGraph(graph).build().toByteArray());
		return model;
	}

	static onnx.Onnx.TensorProto weights(String name, long... dims) {
		onnx.Onnx.TensorProto.Builder t = onnx.Onnx.TensorProto.newBuilder().setName(name)
				.setDataType(onnx.Onnx.TensorProto.DataType.FLOAT_VALUE);
		long n = 1;
		for (long d : dims) {
			t.addDims(d);
			n *= d;
		}
		for (int i = 0; i < n; i++)
			t.addFloatData(0.5f - i % 3);
		return t.build();
	}

	/**
	 * With the reference main on, Process copies libjpeg's headers and splices the node and utility
	 * templates; every vxc function the network source calls is defined in the node source, and
	 * every info struct it fills is declared in the private header.
	 */
	@Test
	void nodeTemplatesDefineWhatTheNetworkSourceUses() throws Exception {
		HashMap<String, String> opt = options();
		opt.put("referenceMain", "true");
		assertTrue(generate(convNet(), "conv", opt));
		String net = Files.readString(dir.resolve("vxc_nn_conv.c"));
		String node = Files.readString(dir.resolve("vxc_nn_conv_node.c"));
		String priv = Files.readString(dir.resolve("vxc_nn_conv_priv.h"));
		TreeSet<String> used = new TreeSet<String>();
		Matcher m = Pattern.compile("\\b(vxc(?!CreateModel|ReleaseModel)\\w+)\\(|\\((\\w+_info_t) \\*\\)").matcher(net);
		while (m.find())
			used.add(m.group(1) != null ? m.group(1) : m.group(2));
		for (String name : used)
			assertTrue(name.endsWith("_info_t") ? priv.matches("(?s).*\\}\\s*" + name + ";.*")
					: node.matches("(?s).*\\n\\w[\\w ]*[ *]" + name + "\\([^;{]*\\)\\s*\\{.*"), name);
		for (String file : new String[] { "jconfig.h", "jmorecfg.h", "jpeglib.h", "vxc_util.c", "vxc_util.h", "main.c" })
			assertTrue(dir.resolve(file).toFile().exists(), file);
	}
}
