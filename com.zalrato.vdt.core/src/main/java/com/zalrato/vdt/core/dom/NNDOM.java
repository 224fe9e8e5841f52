/*
 * Turns a model file into an INNASTTranslationUnit by choosing a parser: GraphML is always tried
 * first, and only when it yields null is a parser picked from the file name's extension. Every
 * parser gets the same input shape, layout and adjustLayout arguments, while inputTensorValue
 * reaches only the JSON and TensorFlow parsers. hasDataFile records which route the most recent
 * call took.
 */
package com.zalrato.vdt.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.internal.core.dom.NNGraphMLParser;
import com.zalrato.vdt.internal.core.dom.NNJsonParser;
import com.zalrato.vdt.internal.core.dom.NNONNXParser;
import com.zalrato.vdt.internal.core.dom.NNTensorFlowParser;
import com.zalrato.vdt.internal.core.dom.NNTfliteParser;
import com.zalrato.vdt.internal.core.dom.NNTorchParser;

import java.io.File;
import java.util.Map;

public class NNDOM {

	private boolean hasDataFile;

	private VDTInfoMonitor fInfoMonitor;

	public NNDOM(VDTInfoMonitor infoMonitor) {

		fInfoMonitor = infoMonitor;
	}

	/**
	 * Parses the given model file into a translation unit.
	 * @return the parsed translation unit
	 * @throws Exception
	 */
	public INNASTTranslationUnit getTranslationUnit(File file,
			Map<String, int[]> inputShape, Map<String, byte[]> inputTensorValue,
			String inputLayout,
			String[] outputLayout,
			boolean adjustLayout) throws Exception {

		INNASTTranslationUnit tu = null;

		// Assumed true for the GraphML route and cleared below once that route yields null, so
		// after a call it is true only if GraphML produced the unit.
		hasDataFile = true;
		
		// The input file may be graphml, tflite, onnx, torch, json or
		// tensorflow format. We will use proper parser to parse the file
		// to convert to our internal AST.
		// Note that we may be able to identify the file format by
		// file extension.
		//

		tu = new NNGraphMLParser(fInfoMonitor, file, inputShape,
				inputLayout, outputLayout, adjustLayout).parse();
		

		if (tu == null) {
			// Lower-casing the name makes the extension match case-insensitive, so MODEL.ONNX
			// picks the ONNX parser.
			String filepath = file.getName().toLowerCase();
			hasDataFile = false;
			if (filepath.endsWith(".tflite")) {
				tu = new NNTfliteParser(fInfoMonitor, file, inputShape,
						inputLayout, outputLayout, adjustLayout).parse();
				
			}
			else if (filepath.endsWith(".onnx")) {
				tu = new NNONNXParser(fInfoMonitor, file, inputShape,
						inputLayout, outputLayout, adjustLayout).parse();
			}
			else if (filepath.endsWith(".pth") ||
					filepath.endsWith(".pkl")	||
					filepath.endsWith(".pklor")	||
					filepath.endsWith(".pt")) {
				tu = new NNTorchParser(fInfoMonitor, file, inputShape,
						inputLayout, outputLayout, adjustLayout).parse();
			}
			else if (filepath.endsWith(".json")) {
				tu = new NNJsonParser(fInfoMonitor, file, inputShape, inputTensorValue,
						inputLayout, outputLayout, adjustLayout).parse();
			}
			else {
				// Any other name, including one with no extension at all, falls through to the
				// TensorFlow parser.
				tu = new NNTensorFlowParser(fInfoMonitor, file, inputShape, inputTensorValue,
						inputLayout, outputLayout, adjustLayout).parse();
			}
		}

		// Whatever the chosen parser returned is passed back as is, and any exception it throws
		// propagates to the caller.
		return tu;
	}

	/**
	 * @return true, if data file is present
	 */
	public boolean hasDataFile() {
		// Reflects only the latest getTranslationUnit call and is false before the first one.
		return hasDataFile;
	}
}
