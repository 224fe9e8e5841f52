package com.zalrato.vdt.core.nnconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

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

	@Test
	void passesBehindTheGateWriteTheNetworkSources() throws Exception {
		VDTInfoMonitor monitor = VDTInfoMonitor.getInstance();
		monitor.setConsole(null);
		monitor.ResetCounter();
		HashMap<String, String> opt = options();
		INNASTTranslationUnit ast = NNDOMTest.parse(model());
		assertTrue(ast.accept(new NNModelAPIOptimizer(monitor)));
		assertTrue(ast.accept(new NNModelTargetOptimizer(monitor)));
		assertTrue(ast.accept(new NNModelConcatOptimizer(monitor, opt)));
		File data = dir.resolve("relu_tanh.data").toFile();
		opt.put("optConcat", "true");
		NNModelWeightBiasOptimizer weights = new NNModelWeightBiasOptimizer(monitor, null, data, opt);
		assertTrue(ast.accept(weights));
		weights.close();
		opt.put("dataFile", data.getPath());
		opt.put("modelName", "relu_tanh");
		opt.put("toQuantizeModel", "false");
		assertTrue(new NNModelCodeGenerator(monitor).Process(ast, opt));
		assertEquals(0, monitor.getErrors());

		String net = Files.readString(dir.resolve("vxc_nn_relu_tanh.c"));
		// one activation node for each of the two layers, between the create and release functions
		assertTrue(net.contains("vxcCreateModelRelu_tanh("), net);
		assertTrue(net.contains("vxcReleaseModelRelu_tanh("), net);
		assertTrue(net.contains("vxcCreateActivationLayer(node_info[0])"), net);
		assertTrue(net.contains("vxcCreateActivationLayer(node_info[1])"), net);
		for (String file : new String[] { "_node.c", "_priv.h" })
			assertTrue(dir.resolve("vxc_nn_relu_tanh" + file).toFile().exists(), file);
		assertTrue(data.exists());
	}
}
