/*
 * Walks a parsed network description and turns the body of its main function into a saved binary
 * graph through the OpenVXNN extension. Process first reads the options map into fields, then
 * hands this visitor to the translation unit, and the visit callbacks send each function
 * definition to generateFunctionDefinition. That method skips every function except main. For main
 * it records whether listed extension layers appear, opens an extension set to save a network
 * binary, creates a context, builds one layer per recognised call in source order, and then
 * verifies and processes the graph. Visitor callbacks return 1 to skip, 2 to abort and 3 to
 * continue.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.core.jni.OpenVXNNExtension;
import com.zalrato.vdt.core.jni.RuntimeJNI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Path;

/**
 * This class implements AST visitor to generate NN model
 * binary graph.
 * 
 */

public class NNModelBinaryGraphGenerator extends NNASTVisitor
		implements
			INNModelGenerator {
	/**
	 * Static, so the setting is shared by every instance and read by debug.
	 */
	public static boolean DEBUG = false; // enable/disable debug output

	private String outputDir;
	private String inputData;
	private String targetId;
	private boolean optConcat;
	private String modelName;
	
	private Map<String, int[]> inputShape;
	private VDTInfoMonitor fInfoMonitor;
	/**
	 * Set by checkNNExtLayer and passed to createContext as this.nnext, because a local variable
	 * of the same name hides it inside generateFunctionDefinition.
	 */
	private boolean nnext;

	public static void debug(String format, Object... args) {
		if (DEBUG) {
			System.out.printf(format + "\n", args);
		}
	}

	/**
	 * Turns on translation-unit and declaration visits so the visit and leave overloads below are
	 * called.
	 */
	public NNModelBinaryGraphGenerator(VDTInfoMonitor m) {
		super(false);
		this.shouldVisitTranslationUnit = true;
		this.shouldVisitDeclarations = true;
		fInfoMonitor = m;
	}

	/**
	 * processOption runs outside the try, so an exception it throws goes to the caller. Only
	 * exceptions thrown during traversal are reported as an incompatible model file and turned
	 * into false.
	 */
	@Override
	public boolean Process(INNASTTranslationUnit tu, HashMap<String, String> options) {

		if (!this.processOption(options))
			return false;

		boolean result;
		try {
			result = tu.accept(this);
		} catch (Exception e) {

			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
					"incompatible model file\n");
			System.err.print(e.toString());
			result = false;
		}
		return result;

	}

	/**
	 * Reads modelName, outputDir, dataFile, targetId, optConcat and inputShape. outputDir,
	 * optConcat and inputShape are dereferenced, so each must be present. A trailing separator is
	 * added to outputDir so that joining it with the model name later forms a path inside that
	 * directory.
	 */
	private boolean processOption(HashMap<String, String> options) {

		modelName = options.get("modelName");
		outputDir = new Path(options.get("outputDir")).addTrailingSeparator().toString();
		inputData = options.get("dataFile");
		targetId = options.get("targetId");
		optConcat = options.get("optConcat").equals("true");

		inputShape = new HashMap<String, int[]>();

		// inputShape is a semicolon-separated list. A single entry may leave out its name, but
		// each entry in a longer list must start with a name.
		String shapes[] = options.get("inputShape").trim().split(";");
		if (shapes.length == 1) {
			String[] shape;
			// "D1:D2:D3:..." or "name:D1:D2:..."
			shape = shapes[0].split(":");
			int i = 0, j = 0;
			String name = "";
			int dim[] = null;
			try {
				// If the first field decodes as a number, the entry has no name: "1:224:224:3"
				// stores name "" with dim {1,224,224,3}. Otherwise the first field is the name:
				// "data:1:3" stores "data" with {1,3}. Integer.decode also accepts hex and octal
				// forms.
				int d = Integer.decode(shape[i++]);
				dim = new int[shape.length];
				dim[j++] = d;
			} catch (NumberFormatException e) {
				dim = new int[shape.length - 1];
				name = shape[0];
			}

			for (; i < shape.length; i++) {
				try {
					dim[j++] = Integer.decode(shape[i]);
				} catch (NumberFormatException e) {
					fInfoMonitor.printError("wrong input shape value %s\n",
							shapes[0]);
					return false;
				}
			}
			// A lone name such as "data" leaves a zero-length dim, and nothing is stored for it.
			if (dim.length > 0)
				inputShape.put(name, dim);
		} else {
			// Example: "a:1:3;b:1:5" stores a {1,3} and b {1,5}. An empty name or a non-numeric
			// size stops parsing with false, but entries stored before that remain in the map.
			for (int k = 0; k < shapes.length; k++) {
				// "name:D1:D2:D3:..."
				String shape[] = shapes[k].split(":");
				int dim[] = new int[shape.length - 1];
				String name = shape[0];

				if (name.isEmpty()) {
					fInfoMonitor.printError("empty name of the input %s\n",
							shapes[k]);
					return false;
				}
				for (int i = 0; i < shape.length - 1; i++) {
					try {
						dim[i] = Integer.decode(shape[i + 1]);
					} catch (NumberFormatException e) {
						fInfoMonitor.printError("wrong input shape value %s\n",
								shapes[k]);
						return false;
					}
				}
				// A repeated name is rejected rather than overwritten.
				if (inputShape.containsKey(name)) {
					fInfoMonitor.printError("duplicate input name %s\n", name);
					return false;
				}
				inputShape.put(name, dim);
				
			}
		}
		return true;
	}

	/**
	 * Prints a progress message and continues into the declarations.
	 */
	@Override
	public int visit(INNASTTranslationUnit tu) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, "Generating the binary graph\n");
		return generateTranslationUnit(tu);
	}

	private int generateTranslationUnit(INNASTTranslationUnit tu) {
		return PROCESS_CONTINUE;
	}

	/**
	 * A format error in a declaration is reported and aborts traversal. Other exceptions go on to
	 * the catch in Process.
	 */
	@Override
	public int visit(INNASTDeclaration decl) {
		try {
			return generateDeclaration(decl);
		} catch (NNDOMFormatException e) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s\n", e.getMessage());
			return PROCESS_ABORT;
		}
	}

	private int generateDeclaration(INNASTDeclaration decl)
			throws NNDOMFormatException {
		if (decl instanceof INNASTFunctionDefinition) {
			return generateFunctionDefinition((INNASTFunctionDefinition) decl);
		}
		return PROCESS_SKIP; // skip other declarations
	}

	/**
	 * Clears the nnext field, then sets it if any top-level call in main names one of the listed
	 * layers. Nested statements are not examined. The caller ignores the return value and reads
	 * only the field.
	 */
	private int checkNNExtLayer(INNASTDeclaration decl) {
		nnext = false;
		if(!(decl instanceof INNASTFunctionDefinition))
			return PROCESS_SKIP;
		
		INNASTFunctionDefinition fd = (INNASTFunctionDefinition) decl;
		if(!fd.getDeclarator().getName().equals("main"))
			return PROCESS_SKIP;

		//the nnext layer list 
		String nnextLayers[] = {"ArgMax","PoolArgMax","UpSample","InstanceNormalize","L2NormalizeScale","Slice2"};
		
		// The body is cast to a compound statement. Any other body type causes a
		// ClassCastException, which is not caught by visit.
		INNASTCompoundStatement body = (INNASTCompoundStatement) fd.getBody();
		INNASTStatement stmts[] = body.getStatements();
		
		//if any nnext layer exist, the client is needed.
		for(INNASTStatement stmt : stmts) {
			if(!(stmt instanceof INNASTFunctionCall))
				continue;
			
			INNASTFunctionCall fc = (INNASTFunctionCall)stmt;
			String layerName = fc.getName();
			boolean foundNNExtLayer=false;
			for(int i=0; i<nnextLayers.length; i++)
			{
				if(layerName.equals(nnextLayers[i]))
				{
					foundNNExtLayer = true;
					break;
				}
			}
			
			if(foundNNExtLayer) {
				nnext = true;
				return PROCESS_ABORT;
			}
		}
			
		return PROCESS_SKIP;
	}
	
	/**
	 * Returns 1 for every function except main. For main it returns 2 on any failure and 3 on
	 * success.
	 */
	private int generateFunctionDefinition(INNASTFunctionDefinition fd)
			throws NNDOMFormatException {
		if (!fd.getDeclarator().getName().equals("main")) //skip not main function
			return PROCESS_SKIP;
		
		checkNNExtLayer(fd);

		INNASTCompoundStatement body = (INNASTCompoundStatement) fd.getBody();
		INNASTStatement stmts[] = body.getStatements();
		// This counts every statement, including those that are not calls, and the count is passed
		// to createContext.
		int layerNum = stmts.length; // we can also traverse body and get layer
										// number

		RuntimeJNI.init();

		// setup OpenVXNN extension
		String fileName = outputDir + modelName + ".bin";
		// These settings are made before open(). They ask the extension to save the network binary
		// to outputDir + modelName + ".bin" for targetId.
		OpenVXNNExtension nnext = new OpenVXNNExtension(fInfoMonitor);
		nnext.setOption("VIV_VX_ENABLE_SAVE_NETWORK_BINARY", "1");
		nnext.setOption("VIV_VX_SAVE_NETWORK_BINARY_PATH", fileName);
		nnext.setOption("VSIMULATOR_CONFIG", this.targetId);
		nnext.setOption("DISABLE_IDE_DEBUG", "1");

		// The finally block clears the four options and closes the extension on every exit,
		// including the early returns of 2.
		try {
			File dataFile = new File(inputData);
			nnext.open();

			// createContext gets the data file, the extension-layer flag, the concat option, the
			// target and the statement count. A false result aborts.
			if(!nnext.createContext(dataFile, this.nnext, this.optConcat,  this.targetId, layerNum)) {
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "create context failed\n");
				return PROCESS_ABORT;
			}
		
			// parsing layer one by one
			for (int i = 0; i < layerNum; i++) {
				if(stmts[i] instanceof INNASTFunctionCall)
				{
					INNASTFunctionCall fc = (INNASTFunctionCall)stmts[i];
					// Starting at -1 means a call whose name matches none of the branches also
					// fails below. A call named "Foo" as the fourth statement aborts with "Foo(3)
					// creation failed".
					int retCode = -1;
					String name = fc.getName();

					if(name.equals("Input"))
					{
						retCode = nnext.createInputLayer(fc);
					}
					else if(name.equals("Add"))
					{
				 		retCode = nnext.createAddLayer(fc);
					}
					else if(name.equals("Subtract"))
					{
				 		retCode = nnext.createSubtractLayer(fc);
					}
					else if(name.equals("Multiply"))
					{
				 		retCode = nnext.createMultiplyLayer(fc);
					}
					else if(name.equals("Divide"))
					{
				 		retCode = nnext.createDivideLayer(fc);
					}
					else if(name.equals("Copy"))
					{
				 		retCode = nnext.createCopyLayer(fc);
					}
					else if(name.equals("TableLookup"))
					{
				 		retCode = nnext.createTableLookupLayer(fc);
					}
					else if(name.equals("Flatten"))
					{
				 		retCode = nnext.createFlattenLayer(fc);
					}
					else if(name.equals("Reshape"))
					{
				 		retCode = nnext.createReshapeLayer(fc);
					}
					else if(name.equals("Transpose"))
					{
				 		retCode = nnext.createTransposeLayer(fc);
					}
					else if(name.equals("Permute"))
					{
				 		retCode = nnext.createPermuteLayer(fc);
					}
					else if(name.equals("Concat"))
					{
				 		retCode = nnext.createConcatLayer(fc);
					}
					else if(name.equals("ConcatN"))
					{
				 		retCode = nnext.createConcatNLayer(fc);
					}
					else if(name.equals("Slice"))
					{
				 		retCode = nnext.createSliceLayer(fc);
					}
		
					else if(name.equals("Split"))
					{
				 		retCode = nnext.createSplitLayer(fc);
					}	
					else if(name.equals("Convolution"))	{ 
		 				retCode = nnext.createConvolutionLayer(fc);
		 			} else if(name.equals("ConvolutionOpt"))	{ 
		 				retCode = nnext.createConvolutionOptLayer(fc);
		 			} else if(name.equals("ConvolutionRelu"))	{ 
		 				retCode = nnext.createConvolutionReluLayer(fc);
		 			} else if(name.equals("ConvolutionReluPool"))	{ 
		 				retCode = nnext.createConvolutionReluPoolingLayer(fc);
		 			} else if(name.equals("Deconvolution"))	{ 
		 				retCode = nnext.createDeconvolutionLayer(fc);
		 			} else if(name.equals("LeakyRelu"))	{ 
		 				retCode = nnext.createLeakyReluLayer(fc);
		 			} else if(name.equals("Relu"))	{ 
		 				retCode = nnext.createReluLayer(fc);
		 			} else if(name.equals("ReluN"))	{ 
		 				retCode = nnext.createReluNLayer(fc);
		 			} else if(name.equals("Rsqrt"))	{ 
		 				retCode = nnext.createRsqrtLayer(fc);
		 			} else if(name.equals("Sigmod"))	{ 
		 				retCode = nnext.createSigmodLayer(fc);
		 			} else if(name.equals("Sqrt"))	{ 
		 				retCode = nnext.createSqrtLayer(fc);
		 			} else if(name.equals("Square"))	{ 
		 				retCode = nnext.createSquareLayer(fc);
		 			} else if(name.equals("Tanh"))	{ 
		 				retCode = nnext.createTanhLayer(fc);
		 			} else if(name.equals("LocalResponseNormalization"))	{ 
		 				retCode = nnext.createLocalResponseNormalizationLayer(fc);
		 			} else if(name.equals("BatchNormalization"))	{ 
		 				retCode = nnext.createBatchNormalizationLayer(fc);
		 			} else if(name.equals("Pooling"))	{ 
		 				retCode = nnext.createPoolingLayer(fc);
		 			} else if(name.equals("Avgpool"))	{ 
		 				retCode = nnext.createAvgpoolLayer(fc);
		 			} else if(name.equals("Maxpool"))	{ 
		 				retCode = nnext.createMaxpoolLayer(fc);
		 			} else if(name.equals("ROIPooling"))	{ 
		 				retCode = nnext.createROIPoolingLayer(fc);
		 			} else if(name.equals("FullyConnected"))	{ 
		 				retCode = nnext.createFullyConnectedLayer(fc);
		 			} else if(name.equals("FullyConnectedOpt"))	{ 
		 				retCode = nnext.createFullyConnectedOptLayer(fc);
		 			} else if(name.equals("FullyConnectedRelu"))	{ 
		 				retCode = nnext.createFullyConnectedReluLayer(fc);
		 			} else if(name.equals("Softmax"))	{ 
		 				retCode = nnext.createSoftmaxLayer(fc);
		 			} else if(name.equals("Reorg"))	{ 
		 				retCode = nnext.createReorgLayer(fc);
		 			} else if(name.equals("Identity"))	{ 
		 				retCode = nnext.createIdentityLayer(fc);
		 			} else if(name.equals("Switch"))	{ 
		 				retCode = nnext.createSwitchLayer(fc);
		 			} else if(name.equals("Merge"))	{ 
		 				retCode = nnext.createMergeLayer(fc);
		 			} else if(name.equals("Pack"))	{ 
		 				retCode = nnext.createPackLayer(fc);
		 			} else if(name.equals("Unpack"))	{ 
		 				retCode = nnext.createUnpackLayer(fc);
		 			} else if(name.equals("Reverse"))	{ 
		 				retCode = nnext.createReverseLayer(fc);
		 			} else if(name.equals("ReduceSum"))	{ 
		 				retCode = nnext.createReduceSumLayer(fc);
		 			} else if(name.equals("Proposal"))	{ 
		 				retCode = nnext.createProposalLayer(fc);
		 			} else if(name.equals("LSTM"))	{ 
		 				retCode = nnext.createLSTMLayer(fc);
		 			} else if(name.equals("LSTMCell"))	{ 
		 				retCode = nnext.createLSTMCellLayer(fc);
		 			} else if(name.equals("PRelu"))	{ 
		 				retCode = nnext.createPReluLayer(fc);
		 			} else if(name.equals("ImageResize"))	{ 
		 				retCode = nnext.createImageResizeLayer(fc);
		 			} else if(name.equals("ArgMax"))	{ 
		 				retCode = nnext.createArgMaxLayer(fc);
		 			} else if(name.equals("PoolArgMax"))	{ 
		 				retCode = nnext.createPoolArgMaxLayer(fc);
		 			} else if(name.equals("UpSample"))	{ 
		 				retCode = nnext.createUpSampleLayer(fc);
		 			} else if(name.equals("Mac"))	{ 
		 				retCode = nnext.createMacLayer(fc);
		 			} else if(name.equals("InstanceNormalize"))	{ 
		 				retCode = nnext.createInstanceNormalizeLayer(fc);
		 			} else if(name.equals("L2NormalizeScale"))	{ 
		 				retCode = nnext.createL2NormalizeScaleLayer(fc);
		 			} else if(name.equals("Slice2"))	{ 
		 				retCode = nnext.createSlice2Layer(fc);
		 			} else if(name.equals("Variable"))	{ 
		 				retCode = nnext.createVariableLayer(fc);
		 			} else if(name.equals("Output"))	{ 
		 				retCode = nnext.createOutputLayer(fc);
		 			}			
					if(retCode<0)
					{
						// The number printed is the statement index in main, not a count of
						// created layers.
						fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s(%d) creation failed\n", name, i);
						return PROCESS_ABORT;
					}
				}
			}

			// The graph is verified first and processed only after verification passes. Either
			// negative result aborts.
			if(nnext.verifyGraph()<0)
			{
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "graph verification failed\n");
				return PROCESS_ABORT;
			}
			
			if(nnext.processGraph()<0)
			{
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "graph generation failed\n");
				return PROCESS_ABORT;
			}
			
			return PROCESS_CONTINUE;
		} finally {
			nnext.unsetOption("VIV_VX_ENABLE_SAVE_NETWORK_BINARY");
			nnext.unsetOption("VIV_VX_SAVE_NETWORK_BINARY_PATH");
			nnext.unsetOption("VSIMULATOR_CONFIG");
			nnext.unsetOption("DISABLE_IDE_DEBUG");
			nnext.close();
			nnext = null;
			System.gc();
		}
	}

	/**
	 * Leaving the unit, and leaving a function definition, both return 3 so traversal continues.
	 * Other declarations return 1.
	 */
	@Override
	public int leave(INNASTTranslationUnit tu) {
		return PROCESS_CONTINUE;
	}

	@Override
	public int leave(INNASTDeclaration decl) {
		if (decl instanceof INNASTFunctionDefinition) {
			return PROCESS_CONTINUE;
		}
		return PROCESS_SKIP;
	}
}
