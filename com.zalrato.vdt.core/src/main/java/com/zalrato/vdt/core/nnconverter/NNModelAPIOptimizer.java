/*
 * Rewrites the statement list of a network's main function, fusing chains of calls into single
 * calls to target operations and dropping calls whose results can be inlined or bypassed. Visiting
 * the translation unit stores it in fTu. Each function definition named main is then walked once,
 * in statement order, and a handler chosen by call name either rebuilds the call in place with a
 * new declarator and argument array, or renames fused and bypassed calls to "#". Handlers read the
 * predecessor and successor sets each call carries, and removeStatement keeps those sets
 * consistent while also splicing argument references. Target declarators are looked up by name in
 * the unit and created there on first use; after the walk, calls named "#" are deleted from the
 * body.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.internal.core.dom.NNASTArgumentExpression;
import com.zalrato.vdt.internal.core.dom.NNASTFunctionDeclarator;
import com.zalrato.vdt.internal.core.dom.NNASTParameterExpression;
import com.zalrato.vdt.internal.core.dom.NNASTSimpleDeclaration;
import com.zalrato.vdt.internal.core.dom.NNASTTfliteFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNArrayType;
import com.zalrato.vdt.internal.core.dom.NNBasicType;
import com.zalrato.vdt.internal.core.dom.NNShapeType;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.NoSuchElementException;

/**
 * The only state is the translation unit captured by visit(INNASTTranslationUnit). The declarator
 * builders add declarations to that unit, so the unit must be visited before any function
 * definition is processed.
 */
public class NNModelAPIOptimizer extends NNASTVisitor {
	/**
	 * Receives the messages sent by printError, printWarning and printNone. It is used without a
	 * null check, so a null monitor makes the first message throw NullPointerException.
	 */
	private VDTInfoMonitor fInfoMonitor;
	/**
	 * Set on each translation unit visit and read by getFunctionDeclarator and by every declarator
	 * builder. It stays null until that visit, so a builder reached earlier would throw
	 * NullPointerException.
	 */
	private INNASTTranslationUnit fTu;
	/**
	 * Gates the loop that deletes calls renamed to "#". It is private and assigned only in its
	 * initializer, so that loop runs for every main definition.
	 */
	private boolean   findPattren = true;
    /**
     * Static and public, so setting it affects every instance at once. It turns on both the debug
     * printing and the statement dump at the end of each main rewrite.
     */
    public static boolean DEBUG = false;
    
    /**
     * Formats with printf rules to standard output. The caller still evaluates the arguments even
     * when DEBUG is false.
     */
    public static void debug(String format, Object... args) {
        if (DEBUG) {
            System.out.printf(format, args);
        }
    }

	/**
	 * Passes false to the base visitor and turns on translation unit and declaration visits; the
	 * monitor is kept for the print helpers.
	 */
	public NNModelAPIOptimizer(VDTInfoMonitor info) {
		super(false);
		shouldVisitTranslationUnit = true;
		shouldVisitDeclarations = true;
		this.fInfoMonitor = info;
	}

	/**
	 * Records the unit for later declarator lookups and additions, then returns 3. A second visit
	 * of another unit replaces fTu, so later declarators go to the newer unit.
	 */
	@Override
	public int visit(INNASTTranslationUnit tu) {
		fTu = tu;
		return PROCESS_CONTINUE;
	}

	/**
	 * Function definitions are processed at once and answered with 3. The value returned by
	 * visitFunctionDefinition is discarded, so a non-main definition also yields 3; every other
	 * declaration yields 1.
	 */
	@Override
	public int visit(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			visitFunctionDefinition((INNASTFunctionDefinition) declaration);
			return PROCESS_CONTINUE;
		}
		return PROCESS_SKIP;
	}

	/**
	 * Works only on the definition named main and assumes its body is a compound statement; any
	 * other body type makes the cast throw ClassCastException.
	 */
	private int visitFunctionDefinition(INNASTFunctionDefinition definition) {
		String fname;
		INNASTCompoundStatement cs;
		INNASTStatement[] statements;
		int i, n;

		fname = definition.getDeclarator().getName();
		if (!fname.equals("main")) {
			return PROCESS_SKIP;
		}

		cs = (INNASTCompoundStatement) definition.getBody();
		// The array is a snapshot taken before any rewrite. Calls inserted during the pass, such
		// as the Add that optimizeMac creates, are not visited, while calls already renamed to "#"
		// are still reached and match no handler.
		statements = cs.getStatements();
		n = statements.length;

        // Order matters: each handler looks forward along successors. A Conv2D seen first
        // therefore absorbs its Add, Relu and pooling calls before the loop reaches them, and by
        // then they carry the name "#".
        for (i = 0; i < n; i++) {
            INNASTStatement statement = statements[i];
            // Only function call statements are examined; other statement kinds pass through
            // untouched.
            if (statement instanceof INNASTFunctionCall) {
                INNASTFunctionCall fc;
                String fc_name;
                fc = (INNASTFunctionCall) statement;
                fc_name = fc.getName();

                // Leaf removal comes first: a call with no successors and flag bit 1 clear is
                // dropped before its name is checked, so no rewrite handler runs on it.
                if (optimizeLeaf(fc)) {
                    continue;
                }

                // Names are matched exactly and with case. A name with no branch, including "#",
                // or an Add, Relu or pooling call reached on its own, leaves the call unchanged.
                if (fc_name.equals("Conv2D")) {
                    optimizeConv2D(fc);
                } else if (fc_name.equals("DepthwiseConv2dNative")) {
                    optimizeDepthwiseConv2dNative(fc);
                } else if (fc_name.equals("Dropout")) {
                    optimizeDropout(fc);
                } else if (fc_name.equals("Gemm")) {
                    optimizeGemm(fc);
                } else if (fc_name.equals("Flatten")) {
                    optimizeFlatten(fc);
                } else if (fc_name.equals("MatMul")) {
                    optimizeMatMul(fc);
                } else if (fc_name.equals("Mac")) {
                    optimizeMac(fc);
                } else if (fc_name.equals("Squeeze")) {
                    optimizeSqueeze(fc);
                } else if (fc_name.equals("Unsqueeze")) {
                    optimizeUnsqueeze(fc);
                } else if (fc_name.equals("Identity")) {
                    optimizeIdentity(fc);
                } else if (fc_name.equals("Switch")) {
                    optimizeSwitch(fc);
                } else if (fc_name.equals("Merge")) {
                    optimizeMerge(fc);
                } else if (fc_name.equals("Shape")) {
                    optimizeShape(fc);
                } else if (fc_name.equals("StridedSlice")) {
                    optimizeStridedSlice(fc);
                } else if (fc_name.equals("Slice")
                        || fc_name.equals("SliceV1")
                        || fc_name.equals("Slice2")) {
                    optimizeSlice(fc);
                } else if (fc_name.equals("Pack")) {
                    optimizePack(fc);
                } else if (fc_name.equals("Permute")) {
                    optimizePermute(fc);
                } else if (fc_name.equals("Range")) {
                    optimizeRange(fc);
                } else if (fc_name.equals("Concat")
                        || fc_name.equals("ConcatN")) {
                    optimizeConcat(fc);
                } else if (fc_name.equals("Reshape")) {
                    optimizeReshape(fc);
                } else if (fc_name.equals("Relu6")) {
                    optimizeRelu6(fc);
                } else if (fc_name.equals("Subtract")) {
                    optimizeSubtract(fc);
                } else if (fc_name.equals("GlobalAvgPool")) {
                    optimizeGlobalAvgpool(fc);
                } else if (fc_name.equals("GlobalMaxPool")) {
                    optimizeGlobalMaxpool(fc);
                } else if (fc_name.equals("ImageResize")
                        || fc_name.equals("UpSampling")) {
                    optimizeImageResize(fc);
                } else if (fc_name.equals("Variable")) {
                    optimizeVariable(fc);
                }
            }
        }


        /* statements fused away are renamed to "#" and dropped here */
        if (findPattren)
		for (i = cs.getStatements().length - 1; i >= 0; i--)
		{
			// Walking from the last index down means each removal can only affect positions
			// already checked. The start index comes from the current body, so calls inserted
			// during the rewrite loop are counted too.
			INNASTStatement statement = cs.getStatement(i);
			if (statement instanceof INNASTFunctionCall) {
				String fc_name = ((INNASTFunctionCall) statement).getName();
				// Only the exact name "#" marks a removed call, and removeStatement is the only
				// place in this class that sets it.
				if (fc_name.equals("#")) {
					cs.removeStatement(i);
				}
			}
		}

		// Prints the cleaned statement list only when DEBUG is set.
		dumpStatements(definition);

		return PROCESS_CONTINUE;
	}

	/**
	 * Prints the index and name of each call in the body after cleanup. Indices are positions in
	 * the current body, not in the list as it was before the rewrite.
	 */
	private void dumpStatements(INNASTFunctionDefinition definition) {
		if (!DEBUG) {
			return;
		}

		INNASTCompoundStatement cs;
		INNASTStatement[] statements;
		int i, n;

		cs = (INNASTCompoundStatement) definition.getBody();
		statements = cs.getStatements();
		n = statements.length;

		for (i = 0; i < n; i++) {
			INNASTStatement statement = statements[i];

			if (statement instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc;

				fc = (INNASTFunctionCall) statement;
				debug("%d: %s\n", i, fc.getName());
			}
		}
	}

	/**
	 * Mirrors visit(INNASTDeclaration): it returns 3 after a function definition and 1 otherwise,
	 * with no further work.
	 */
	@Override
	public int leave(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			return PROCESS_CONTINUE;
		}
		return PROCESS_SKIP;
	}

	/**
	 * Chooses how much of a chain to fuse by walking single successors: Conv2D, then Add or
	 * BiasAdd, then Relu, then Maxpool or Avgpool. A fork, meaning a call with other than one
	 * successor, stops the walk at what was matched so far. Examples: Conv2D → BiasAdd → Relu →
	 * Maxpool reaches the four-argument pool builder. Conv2D → Add → Avgpool reaches the
	 * three-argument one with no Relu. Conv2D → Add → Sigmoid fuses only the bias, and Conv2D →
	 * Relu gives a bias-less Convolution with the Relu kept separate.
	 */
	private void optimizeConv2D(INNASTFunctionCall fc) {
		HashSet<INNASTStatement> successors;
		successors = fc.getSuccessors();

		switch (successors.size()) {
		case 1:
			// The successor is cast without a check, so every successor here must be a function
			// call or ClassCastException is thrown.
			INNASTFunctionCall tmp = (INNASTFunctionCall) (successors.iterator().next());
			if (tmp.getName().equals("Add") || tmp.getName().equals("BiasAdd")) {
				INNASTFunctionCall addFunc = tmp;
				successors = addFunc.getSuccessors();
				switch (successors.size()) {
				case 1:
					// Despite its name this may hold any call; the branches below test whether it
					// is a Relu or already a pooling call.
					INNASTFunctionCall reluFunc = (INNASTFunctionCall) (successors.iterator().next());
					if (reluFunc.getName().equals("Relu")) {
						successors = reluFunc.getSuccessors();
						switch (successors.size()) {
						case 1:
							INNASTFunctionCall poolingFunc = (INNASTFunctionCall) (successors.iterator().next());
							if (poolingFunc.getName().equals("Maxpool") || poolingFunc.getName().equals("Avgpool")) {
								Conv2D2ConvolutionReluPool(fc, addFunc, reluFunc, poolingFunc);
							} else {
								Conv2D2ConvolutionRelu(fc, addFunc, reluFunc);
							}
							break;
						default:
							// A Relu with several successors cannot absorb a pool, so only Conv2D,
							// Add and Relu are fused.
							Conv2D2ConvolutionRelu(fc, addFunc, reluFunc);
							break;
						}
					} else if (reluFunc.getName().equals("Maxpool") || reluFunc.getName().equals("Avgpool")) {
						Conv2D2ConvolutionReluPool(fc, addFunc, reluFunc);
					} else {
						Conv2D2Convolution(fc, addFunc);
					}
					break;
				default:
					Conv2D2Convolution(fc, addFunc);
					break;
				}
			} else {
				Conv2D2Convolution(fc);
			}
			break;
		// With zero or several successors, Conv2D is only renamed to Convolution with an empty
		// bias, and no statement is removed.
		default:
			Conv2D2Convolution(fc);
		}
	}

	/**
	 * Uses the same successor walk as optimizeConv2D but leads to the depthwise builders. The Relu
	 * fallbacks still produce a ConvolutionRelu call, which carries the multiplier argument.
	 */
	private void optimizeDepthwiseConv2dNative(INNASTFunctionCall fc) {
		HashSet<INNASTStatement> successors;

		successors = fc.getSuccessors();

		switch (successors.size()) {
		case 1:
			INNASTFunctionCall tmp = (INNASTFunctionCall) (successors.iterator().next());
			if (tmp.getName().equals("Add") || tmp.getName().equals("BiasAdd")) {
				INNASTFunctionCall addFunc = tmp;
				successors = addFunc.getSuccessors();
				switch (successors.size()) {
				case 1:
					INNASTFunctionCall reluFunc = (INNASTFunctionCall) (successors.iterator().next());
					if (reluFunc.getName().equals("Relu")) {
						successors = reluFunc.getSuccessors();
						switch (successors.size()) {
						case 1:
							INNASTFunctionCall poolingFunc = (INNASTFunctionCall) (successors.iterator().next());
							if (poolingFunc.getName().equals("Maxpool") || poolingFunc.getName().equals("Avgpool")) {
								DepthwiseConv2dNative2DepthwiseConvolutionReluPool(fc, addFunc, reluFunc, poolingFunc);
							} else {
								DepthwiseConv2dNative2ConvolutionRelu(fc, addFunc, reluFunc);
							}
							break;
						default:
							DepthwiseConv2dNative2ConvolutionRelu(fc, addFunc, reluFunc);
							break;
						}
					} else if (reluFunc.getName().equals("Maxpool") || reluFunc.getName().equals("Avgpool")) {
						DepthwiseConv2dNative2DepthwiseConvolutionReluPool(fc, addFunc, reluFunc);
					} else {
						DepthwiseConv2dNative2Convolution(fc, addFunc);
					}
					break;
				default:
					DepthwiseConv2dNative2Convolution(fc, addFunc);
					break;
				}
			} else {
				DepthwiseConv2dNative2Convolution(fc);
			}
			break;
		default:
			DepthwiseConv2dNative2Convolution(fc);
		}
	}

	/**
	 * Rewrites fc into a Convolution that takes the Add's output and one Add operand as bias, then
	 * marks the Add removed. The call keeps its place in the body; only its declarator, arguments
	 * and data change.
	 */
	private void DepthwiseConv2dNative2Convolution(INNASTFunctionCall fc, INNASTFunctionCall addFunc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;
		INNASTArgumentExpression input, weight, output, outputs, multiplier;
		INNASTArgumentExpression input1, input2;
		int[] extend;

		decl = NNASTConvolutionDeclarator();
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
		input = fc.getArgument("input");
		weight = fc.getArgument("weight");
		multiplier = fc.getArgument("multiplier");
		input1 = addFunc.getArgument("input1");
		input2 = addFunc.getArgument("input2");
		output = addFunc.getArgument("output");
		extend = ((NNTensor) weight.getValue()).getExtend();
		// outputs is the product of the last two weight extents, so the weight tensor needs at
		// least four extents. For example, extents [3, 3, 32, 2] give 64.
		outputs = new NNASTArgumentExpression("outputs", new NNBasicType(INNType.Type.eInt16), extend[2] * extend[3], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		// Every slot is found by name in the declarator's parameter list. A missing name gives
		// index -1 and the store throws ArrayIndexOutOfBoundsException. The same happens if the
		// unit already held a Convolution declarator lacking one of these names.
		arguments[getParameterIndex(decl, "input")] = input;
		arguments[getParameterIndex(decl, "weight")] = weight;
		arguments[getParameterIndex(decl, "output")] = output;
		arguments[getParameterIndex(decl, "outputs")] = outputs;
		arguments[getParameterIndex(decl, "multiplier")] = multiplier;
		arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
		arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
		arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
		arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
		arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
		arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");
		// group, accumulator_bits and both dilations are set to 0 explicitly. The three policy
		// strings get the same values the declarator lists as defaults.
		arguments[getParameterIndex(decl, "group")] = new NNASTArgumentExpression(
				"group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		/* the non-constant operand of the Add is the bias */
		if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
			// Only input1's tensor flag is inspected, and only for bit 2: when it is set, input2
			// becomes the bias; when it is clear, input1 does.
			arguments[getParameterIndex(decl, "bias")] = input2;
		} else {
			arguments[getParameterIndex(decl, "bias")] = input1;
		}

		arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");
		arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
				"accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
				"overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
				"rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
				"downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
		arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
		arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
				new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
				new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		// The fused call takes the Add's data, matching the output it now takes from the Add.
		updateFunctionCall(fc, decl, arguments, addFunc.getData());
		// Passing fc as the source moves the Add's successors onto fc. With the default flag,
		// their argument references are left as they are, while the Add's output argument object
		// itself is now one of fc's arguments.
		removeStatement(fc, addFunc);
	}

	/**
	 * Like the bias-only variant, but it targets ConvolutionRelu, takes the output from the Relu
	 * and sets enable_relu to true. It then marks both Add and Relu removed.
	 */
	private void DepthwiseConv2dNative2ConvolutionRelu(INNASTFunctionCall fc,
			INNASTFunctionCall addFunc, INNASTFunctionCall reluFunc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;
		INNASTArgumentExpression input, weight, output, outputs, multiplier;
		INNASTArgumentExpression input1, input2;
		int[] extend;

		decl = NNASTConvolutionReluDeclarator();
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
		input = fc.getArgument("input");
		weight = fc.getArgument("weight");
		multiplier = fc.getArgument("multiplier");
		input1 = addFunc.getArgument("input1");
		input2 = addFunc.getArgument("input2");
		output = reluFunc.getArgument("output");
		extend = ((NNTensor) weight.getValue()).getExtend();
		outputs = new NNASTArgumentExpression("outputs", new NNBasicType(INNType.Type.eInt16), extend[2] * extend[3], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "input")] = input;
		arguments[getParameterIndex(decl, "weight")] = weight;
		arguments[getParameterIndex(decl, "output")] = output;
		arguments[getParameterIndex(decl, "outputs")] = outputs;
		arguments[getParameterIndex(decl, "multiplier")] = multiplier;
		arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
		arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
		arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
		arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
		arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
		arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");
		arguments[getParameterIndex(decl, "enable_relu")] = new NNASTArgumentExpression("enable_relu",
				new NNBasicType(INNType.Type.eBoolean), true, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "group")] =
			new NNASTArgumentExpression("group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
			arguments[getParameterIndex(decl, "bias")] = input2;
		} else {
			arguments[getParameterIndex(decl, "bias")] = input1;
		}

		arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");
		arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
				"accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
				"overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
				"rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
				"downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
		arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
		arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
				new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
				new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		// Data comes from the Relu, the last call of the fused chain, matching where the output
		// was taken.
		updateFunctionCall(fc, decl, arguments, reluFunc.getData());
		// Order matters: removing the Add first makes fc a predecessor of the Relu, so the second
		// removal hands the Relu's successors to fc.
		removeStatement(fc, addFunc);
		removeStatement(fc, reluFunc);
	}

    /**
     * Variant for a pooling call that directly follows the Add. It passes null as the Relu, which
     * turns enable_relu off and makes removeStatement skip the missing Relu.
     */
    private void DepthwiseConv2dNative2DepthwiseConvolutionReluPool(INNASTFunctionCall fc,
            INNASTFunctionCall addFunc, INNASTFunctionCall reluFunc) {
        DepthwiseConv2dNative2DepthwiseConvolutionReluPool(fc, addFunc, null, reluFunc);
    }

    /**
     * Fuses the depthwise chain into DepthwiseConvolutionReluPool, taking the pooling sizes,
     * strides and paddings from the pooling call. Unlike the Conv2D version, it applies no
     * kernel-size or pooling-size limit, only the padding symmetry test.
     */
    private void DepthwiseConv2dNative2DepthwiseConvolutionReluPool(INNASTFunctionCall fc,
            INNASTFunctionCall addFunc, INNASTFunctionCall reluFunc, INNASTFunctionCall poolingFunc) {
        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        INNASTArgumentExpression input, weight, output, outputs, multiplier;
        INNASTArgumentExpression input1, input2;
        int[] extend;
        String pooling_type;
        int padding_x, padding_x_right;
        int padding_y, padding_y_bottom;

        decl = NNASTDepthwiseConvolutionReluPoolDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        input = fc.getArgument("input");
        weight = fc.getArgument("weight");
        multiplier = fc.getArgument("multiplier");
        input1 = addFunc.getArgument("input1");
        input2 = addFunc.getArgument("input2");
        output = poolingFunc.getArgument("output");
        extend = ((NNTensor) weight.getValue()).getExtend();
        outputs = new NNASTArgumentExpression("outputs", new NNBasicType(INNType.Type.eInt16), extend[2] * extend[3], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        // Any pooling name other than Maxpool becomes AVG; the dispatchers only send Maxpool or
        // Avgpool here.
        pooling_type = poolingFunc.getName().equals("Maxpool")? "MAX" : "AVG";
        // Paddings are read as strings and parsed with Integer.decode. A non-string value throws
        // ClassCastException and a non-numeric one NumberFormatException. decode also reads a 0x
        // prefix as hex and a leading 0 as octal, so 010 parses as 8.
        padding_x = Integer.decode((String)poolingFunc.getArgumentValue("padding_x"));
        padding_x_right = Integer.decode((String)poolingFunc.getArgumentValue("padding_x_right"));
        padding_y = Integer.decode((String)poolingFunc.getArgumentValue("padding_y"));
        padding_y_bottom = Integer.decode((String)poolingFunc.getArgumentValue("padding_y_bottom"));

        /* asymmetric pooling padding cannot be fused */
        if ((padding_x != padding_x_right)
                || (padding_y != padding_y_bottom)) {
            // Example: padding_x 0 with padding_x_right 1 falls back here to ConvolutionRelu or a
            // bias-only Convolution, and the pooling call stays a separate statement.
            if (reluFunc != null) {
                DepthwiseConv2dNative2ConvolutionRelu(fc, addFunc, reluFunc);
            } else {
                DepthwiseConv2dNative2Convolution(fc, addFunc);
            }
            return;
        }


        arguments[getParameterIndex(decl, "input")] = input;
        arguments[getParameterIndex(decl, "weight")] = weight;
        arguments[getParameterIndex(decl, "output")] = output;
        arguments[getParameterIndex(decl, "outputs")] = outputs;
        arguments[getParameterIndex(decl, "multiplier")] = multiplier;
        arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
        arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
        arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
        arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
        arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
        arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");
        // enable_relu is false exactly when no Relu sat between the Add and the pool.
        arguments[getParameterIndex(decl, "enable_relu")] = new NNASTArgumentExpression("enable_relu",
                new NNBasicType(INNType.Type.eBoolean), reluFunc == null? false : true, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "pooling_type")] = new NNASTArgumentExpression("pooling_type",
                new NNBasicType(INNType.Type.eString), pooling_type, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "pooling_kernel_size_x")] = poolingFunc.getArgument("size_x");
        arguments[getParameterIndex(decl, "pooling_kernel_size_y")] = poolingFunc.getArgument("size_y");
        arguments[getParameterIndex(decl, "pooling_kernel_stride_x")] = poolingFunc.getArgument("stride_x");
        arguments[getParameterIndex(decl, "pooling_kernel_stride_y")] = poolingFunc.getArgument("stride_y");
        arguments[getParameterIndex(decl, "group")] =
            new NNASTArgumentExpression("group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        // The pooling call's paddings go to the pooling_ slots, while padding_x and padding_y
        // above come from the convolution itself.
        arguments[getParameterIndex(decl, "pooling_padding_x")] = poolingFunc.getArgument("padding_x");
        arguments[getParameterIndex(decl, "pooling_padding_y")] = poolingFunc.getArgument("padding_y");

        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "bias")] = input2;
        } else {
            arguments[getParameterIndex(decl, "bias")] = input1;
        }

        arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");
        arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
                "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
                "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
                "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
                "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
        arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
        arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "pooling_padding_x_right")] = poolingFunc.getArgument("padding_x_right");
        arguments[getParameterIndex(decl, "pooling_padding_y_bottom")] = poolingFunc.getArgument("padding_y_bottom");

        // Data is taken from the pooling call, whose output the fused call now writes.
        updateFunctionCall(fc, decl, arguments, poolingFunc.getData());
        // Removal runs along the chain: Add, then Relu (skipped when null), then the pool. Each
        // step moves the removed call's successors onto fc, so afterwards fc feeds what the pool
        // fed.
        removeStatement(fc, addFunc);
        removeStatement(fc, reluFunc);
        removeStatement(fc, poolingFunc);
    }

	/**
	 * Reuses the ConvolutionReluPool parameter list under the name DepthwiseConvolutionReluPool,
	 * so the two are registered as separate declarators.
	 */
	private INNASTFunctionDeclarator NNASTDepthwiseConvolutionReluPoolDeclarator() {
		return NNASTConvolutionReluPoolDeclarator("DepthwiseConvolutionReluPool");
	}

	/**
	 * Rewrites a depthwise call that has no fusable Add into a plain Convolution. outputs is
	 * derived from the weight, the bias argument is empty, and no statement is removed.
	 */
	private void DepthwiseConv2dNative2Convolution(INNASTFunctionCall fc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;
		INNASTArgumentExpression weight, multiplier;
		int[] extend;

		decl = NNASTConvolutionDeclarator();
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
		weight = fc.getArgument("weight");
		multiplier = fc.getArgument("multiplier");
		extend = ((NNTensor) weight.getValue()).getExtend();

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "weight")] = weight;
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		arguments[getParameterIndex(decl, "outputs")] = new NNASTArgumentExpression(
			"outputs", new NNBasicType(INNType.Type.eInt16), extend[2] * extend[3], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "multiplier")] = multiplier;
		arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
		arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
		arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
		arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
		arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
		arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");

		arguments[getParameterIndex(decl, "group")] =
			new NNASTArgumentExpression("group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		// The bias argument has a null value and a 4-dimensional eFloat16 array type; no tensor
		// backs it.
		arguments[getParameterIndex(decl, "bias")] =
			new NNASTArgumentExpression("bias", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "accumulator_bits")] =
			new NNASTArgumentExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "overflow_policy")] =
			new NNASTArgumentExpression("overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "rounding_policy")] =
			new NNASTArgumentExpression("rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "downscale_size_rounding")] =
			new NNASTArgumentExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
		arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
		arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
			new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
			new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		// Keeps fc's own data, since its output argument is unchanged.
		updateFunctionCall(fc, decl, arguments, fc.getData());
	}

    /**
     * Unlike the depthwise builders, outputs is copied from the Conv2D call and no multiplier is
     * set, so that slot stays null in the array.
     */
    private void Conv2D2Convolution(INNASTFunctionCall fc, INNASTFunctionCall addFunc) {
        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        INNASTArgumentExpression in, w, out, outs;
        INNASTArgumentExpression input1, input2;

        decl = NNASTConvolutionDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        in = fc.getArgument("input");
        w = fc.getArgument("weight");
        // The Conv2D call must already carry an outputs argument; it is passed on as the same
        // object.
        outs = fc.getArgument("outputs");
        input1 = addFunc.getArgument("input1");
        input2 = addFunc.getArgument("input2");
        out = addFunc.getArgument("output");

        arguments[getParameterIndex(decl, "input")] = in;
        arguments[getParameterIndex(decl, "weight")] = w;
        arguments[getParameterIndex(decl, "output")] = out;
        arguments[getParameterIndex(decl, "outputs")] = outs;
        arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
        arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
        arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
        arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
        arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
        arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");

        arguments[getParameterIndex(decl, "group")] = new NNASTArgumentExpression(
                "group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "bias")] = input2;
        } else {
            arguments[getParameterIndex(decl, "bias")] = input1;
        }

        arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");
        arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
                "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
                "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
                "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
                "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
        arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
        arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        // Data follows the output, which now comes from the Add.
        updateFunctionCall(fc, decl, arguments, addFunc.getData());
        removeStatement(fc, addFunc);
    }


	/**
	 * Renames Conv2D to Convolution in place. Input, weight, output and geometry arguments are
	 * kept, a bias argument with a null value is added, the multiplier slot stays null, and no
	 * other statement is touched.
	 */
	private void Conv2D2Convolution(INNASTFunctionCall fc) {
        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;

        decl = NNASTConvolutionDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		arguments[getParameterIndex(decl, "outputs")] = fc.getArgument("outputs");
		arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
		arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
		arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
		arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
		arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
		arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");

		arguments[getParameterIndex(decl, "group")] = new NNASTArgumentExpression(
			"group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");

		arguments[getParameterIndex(decl, "bias")] =
			new NNASTArgumentExpression("bias", new NNArrayType(INNType.Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "accumulator_bits")] =
			new NNASTArgumentExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
			"overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
			"rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
			"downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
		arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
		arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
			new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
			new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, fc.getData());
	}

	/**
	 * Returns the unit's existing Convolution declarator, or registers a new one, so every
	 * rewritten call shares one declarator. Builders size their argument arrays by this list and
	 * index into it by name. Reordering entries changes only positions, but removing or renaming
	 * one breaks every builder that stores under that name.
	 */
	private INNASTFunctionDeclarator NNASTConvolutionDeclarator() {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator("Convolution");
		if (declarator != null) {
			return declarator;
		}

		// Entries with a fourth value carry a default, for example -1 for both right and bottom
		// paddings and 0 for the dilations and multiplier; entries without one list no default
		// here.
		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
			new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
			new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
			new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
			new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
			new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
			new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
		};

		// The declarator is wrapped in a simple declaration and added to fTu, which is why fTu
		// must already be set.
		declarator = new NNASTFunctionDeclarator("Convolution", decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

    /**
     * When the kernel test fails, it falls back to Conv2D2Convolution with the Add, leaving the
     * Relu as its own statement. Example: a 3x3 kernel with strides 2 and 2 passes; a 1x7 kernel,
     * a 13x13 kernel, or strides 1 and 2 do not.
     */
    private void Conv2D2ConvolutionRelu(INNASTFunctionCall fc, INNASTFunctionCall addFunc,
            INNASTFunctionCall reluFunc) {

        // Kernel values arrive as strings and are parsed by Integer.decode; a non-string value
        // throws ClassCastException and a non-numeric one NumberFormatException.
        int kernel_size_x = Integer.decode((String)fc.getArgumentValue("kernel_size_x"));
        int kernel_size_y = Integer.decode((String)fc.getArgumentValue("kernel_size_y"));
        int kernel_stride_x = Integer.decode((String)fc.getArgumentValue("kernel_stride_x"));
        int kernel_stride_y = Integer.decode((String)fc.getArgumentValue("kernel_stride_y"));

        /* only square kernels up to 11 with equal strides are fused */
        if ((kernel_size_x != kernel_size_y)
                || (kernel_size_x > 11)
                || (kernel_stride_x != kernel_stride_y)) {
            Conv2D2Convolution(fc, addFunc);
            return;
        }

        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        INNASTArgumentExpression input, weight, output, outputs;
        INNASTArgumentExpression input1, input2;

        decl = NNASTConvolutionReluDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        input = fc.getArgument("input");
        weight = fc.getArgument("weight");
        outputs = fc.getArgument("outputs");
        input1 = addFunc.getArgument("input1");
        input2 = addFunc.getArgument("input2");
        output = reluFunc.getArgument("output");

        arguments[getParameterIndex(decl, "input")] = input;
        arguments[getParameterIndex(decl, "weight")] = weight;
        arguments[getParameterIndex(decl, "output")] = output;
        arguments[getParameterIndex(decl, "outputs")] = outputs;
        arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
        arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
        arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
        arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
        arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
        arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");
        arguments[getParameterIndex(decl, "enable_relu")] = new NNASTArgumentExpression("enable_relu",
                new NNBasicType(INNType.Type.eBoolean), true, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "group")] = new NNASTArgumentExpression(
                "group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "bias")] = input2;
        } else {
            arguments[getParameterIndex(decl, "bias")] = input1;
        }

        arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");
        arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
                "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
                "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
                "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
                "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
        arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
        arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        // Data comes from the Relu, whose output argument the fused call now holds.
        updateFunctionCall(fc, decl, arguments, reluFunc.getData());
        removeStatement(fc, addFunc);
        removeStatement(fc, reluFunc);
    }

	/**
	 * Same list as Convolution, with enable_relu inserted after padding_y; the default values are
	 * identical.
	 */
	private INNASTFunctionDeclarator NNASTConvolutionReluDeclarator() {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator("ConvolutionRelu");
		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
			new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
			new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
			new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
			new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
			new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
			new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)
		};

		declarator = new NNASTFunctionDeclarator("ConvolutionRelu", decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

    /**
     * Entry for Conv2D → Add → pool with no Relu. The null reluFunc turns enable_relu off, and a
     * failed pooling test then falls back to the bias-only Convolution.
     */
    private void Conv2D2ConvolutionReluPool(INNASTFunctionCall fc, INNASTFunctionCall addFunc,
            INNASTFunctionCall poolFunc) {
        Conv2D2ConvolutionReluPool(fc, addFunc, null, poolFunc);
    }

    /**
     * Two gates apply in turn. If the convolution kernel test fails, only the Add is fused, even
     * when a Relu and pool follow. If the pooling test below fails, the Relu is still fused when
     * there is one.
     */
    private void Conv2D2ConvolutionReluPool(INNASTFunctionCall fc, INNASTFunctionCall addFunc,
            INNASTFunctionCall reluFunc, INNASTFunctionCall poolFunc) {

        int kernel_size_x = Integer.decode((String)fc.getArgumentValue("kernel_size_x"));
        int kernel_size_y = Integer.decode((String)fc.getArgumentValue("kernel_size_y"));
        int kernel_stride_x = Integer.decode((String)fc.getArgumentValue("kernel_stride_x"));
        int kernel_stride_y = Integer.decode((String)fc.getArgumentValue("kernel_stride_y"));

        if ((kernel_size_x != kernel_size_y)
                || (kernel_size_x > 11)
                || (kernel_stride_x != kernel_stride_y)) {
            Conv2D2Convolution(fc, addFunc);
            return;
        }

        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        INNASTArgumentExpression input, weight, output, outputs;
        INNASTArgumentExpression input1, input2;
        String pooling_type;

        decl = NNASTConvolutionReluPoolDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        input = fc.getArgument("input");
        weight = fc.getArgument("weight");
        outputs = fc.getArgument("outputs");
        input1 = addFunc.getArgument("input1");
        input2 = addFunc.getArgument("input2");
        output = poolFunc.getArgument("output");

        pooling_type = poolFunc.getName().equals("Maxpool")? "MAX" : "AVG";

        int pooling_size_x;
        int pooling_size_y;
        int pooling_pading_x;
        int pooling_pading_x_right;
        int pooling_pading_y;
        int pooling_pading_y_bottom;

        pooling_size_x = Integer.decode((String)poolFunc.getArgumentValue("size_x"));
        pooling_size_y = Integer.decode((String)poolFunc.getArgumentValue("size_y"));
        pooling_pading_x = Integer.decode((String)poolFunc.getArgumentValue("padding_x"));
        pooling_pading_x_right = Integer.decode((String)poolFunc.getArgumentValue("padding_x_right"));
        pooling_pading_y = Integer.decode((String)poolFunc.getArgumentValue("padding_y"));
        pooling_pading_y_bottom = Integer.decode((String)poolFunc.getArgumentValue("padding_y_bottom"));

        // Pooling is not fused for asymmetric padding, a 3x3 window, or a window of at least 13 in
        // both directions. Example: 2x2 with zero padding fuses, 3x3 does not, 13x13 does not, and
        // 13x5 fuses because only one side reaches 13.
        if ((pooling_pading_x != pooling_pading_x_right)
                || (pooling_pading_y != pooling_pading_y_bottom)
                || (pooling_size_x == 3 && pooling_size_y == 3)
                || (pooling_size_x >= 13 && pooling_size_y >= 13)) {
            if (reluFunc != null) {
                Conv2D2ConvolutionRelu(fc, addFunc, reluFunc);
            } else {
                Conv2D2Convolution(fc, addFunc);
            }

            return;
        }

        arguments[getParameterIndex(decl, "input")] = input;
        arguments[getParameterIndex(decl, "weight")] = weight;
        arguments[getParameterIndex(decl, "output")] = output;
        arguments[getParameterIndex(decl, "outputs")] = outputs;
        arguments[getParameterIndex(decl, "kernel_size_x")] = fc.getArgument("kernel_size_x");
        arguments[getParameterIndex(decl, "kernel_size_y")] = fc.getArgument("kernel_size_y");
        arguments[getParameterIndex(decl, "kernel_stride_x")] = fc.getArgument("kernel_stride_x");
        arguments[getParameterIndex(decl, "kernel_stride_y")] = fc.getArgument("kernel_stride_y");
        arguments[getParameterIndex(decl, "padding_x")] = fc.getArgument("padding_x");
        arguments[getParameterIndex(decl, "padding_y")] = fc.getArgument("padding_y");
        arguments[getParameterIndex(decl, "enable_relu")] = new NNASTArgumentExpression("enable_relu",
                new NNBasicType(INNType.Type.eBoolean), reluFunc == null? false : true, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "pooling_type")] = new NNASTArgumentExpression("pooling_type",
                new NNBasicType(INNType.Type.eString), pooling_type, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "pooling_kernel_size_x")] = poolFunc.getArgument("size_x");
        arguments[getParameterIndex(decl, "pooling_kernel_size_y")] = poolFunc.getArgument("size_y");
        arguments[getParameterIndex(decl, "pooling_kernel_stride_x")] = poolFunc.getArgument("stride_x");
        arguments[getParameterIndex(decl, "pooling_kernel_stride_y")] = poolFunc.getArgument("stride_y");
        arguments[getParameterIndex(decl, "group")] = new NNASTArgumentExpression(
                "group", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "pooling_padding_x")] = poolFunc.getArgument("padding_x");
        arguments[getParameterIndex(decl, "pooling_padding_y")] = poolFunc.getArgument("padding_y");

        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "bias")] = input2;
        } else {
            arguments[getParameterIndex(decl, "bias")] = input1;
        }

        arguments[getParameterIndex(decl, "weight")] = fc.getArgument("weight");
        arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
                "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
                "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
                "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
                "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "padding_x_right")] = fc.getArgument("padding_x_right");
        arguments[getParameterIndex(decl, "padding_y_bottom")] = fc.getArgument("padding_y_bottom");
        arguments[getParameterIndex(decl, "dilation_x")] = new NNASTArgumentExpression("dilation_x",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "dilation_y")] = new NNASTArgumentExpression("dilation_y",
                new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "pooling_padding_x_right")] = poolFunc.getArgument("padding_x_right");
        arguments[getParameterIndex(decl, "pooling_padding_y_bottom")] = poolFunc.getArgument("padding_y_bottom");

        // The fused call takes the pooling call's data, since its output is now the pooling call's
        // output.
        updateFunctionCall(fc, decl, arguments, poolFunc.getData());
        removeStatement(fc, addFunc);
        // removeStatement returns at once for a null Relu, so the pool-only chain needs no branch
        // here.
        removeStatement(fc, reluFunc);
        removeStatement(fc, poolFunc);
    }

	/**
	 * Registers under ConvolutionReluPool; the parameterized builder below serves both this name
	 * and the depthwise one.
	 */
	private INNASTFunctionDeclarator NNASTConvolutionReluPoolDeclarator() {
		return NNASTConvolutionReluPoolDeclarator("ConvolutionReluPool");
	}

	/**
	 * Builds the 31-entry parameter list once per unit for the given name. The pooling right and
	 * bottom paddings carry no default, unlike the convolution ones.
	 */
	private INNASTFunctionDeclarator NNASTConvolutionReluPoolDeclarator(String func_name) {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator(func_name);
		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
			new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression("outputs", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_type", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_kernel_size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_kernel_size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_kernel_stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_kernel_stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("group", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
			new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
			new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
			new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
			new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
			new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("pooling_padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("pooling_padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
		};

		declarator = new NNASTFunctionDeclarator(func_name, decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

	/**
	 * Converts a Gemm only when neither transpose flag is the string "true" and alpha and beta are
	 * both 1, with an absent one counting as 1. With a third input, that operand becomes the bias
	 * and a single Relu successor is fused. Without one, a single Add or BiasAdd successor
	 * supplies the bias and may pull in a following Relu. A Gemm with no third input and no such
	 * Add is left as it is.
	 */
	private void optimizeGemm(INNASTFunctionCall fc) {
        INNASTArgumentExpression alpha, beta, trans1, trans2, input3;

        trans1 = fc.getArgument("transpose1");
        trans2 = fc.getArgument("transpose2");
        // Only the exact lower-case string "true" counts. Any other value, including a Boolean
        // object, does not block the rewrite.
        if ((trans1 != null && trans1.getValue().equals("true"))
                || (trans2 != null && trans2.getValue().equals("true"))) {
            return;
        }

        alpha = fc.getArgument("alpha");
        // Values are parsed with Float.valueOf from their string form, so "1", "1.0" and "1e0"
        // pass while "0.5" stops the rewrite. A non-string value throws ClassCastException.
        if (((alpha != null)? Float.valueOf((String)alpha.getValue()) : 1.0f) != 1.0f) {
            return;
        }

        beta = fc.getArgument("beta");
        if (((beta != null)? Float.valueOf((String)beta.getValue()) : 1.0f) != 1.0f) {
            return;
        }

        input3 = fc.getArgument("input3");
        // Successor count decides what can be fused; a Gemm whose result feeds several calls keeps
        // them all as separate statements.
        HashSet<INNASTStatement> successors = fc.getSuccessors();
        if (input3 != null) {
            if (successors.size() == 1) {
                // The single successor is cast without a check; it must be a function call.
                INNASTFunctionCall reluFunc = (INNASTFunctionCall)(successors.iterator().next());
                if (reluFunc.getName().equals("Relu")) {
                    Gemm2FullyConnectedRelu(fc, reluFunc);
                } else {
                    Gemm2FullyConnected(fc);
                }
            } else {
                Gemm2FullyConnected(fc);
            }
        } else if (successors.size() == 1) {
            // Without input3, only an Add or BiasAdd successor can supply a bias; any other
            // successor leaves the Gemm unchanged.
            INNASTFunctionCall addFunc = (INNASTFunctionCall)(successors.iterator().next());
            if (addFunc.getName().equals("Add")
                    || addFunc.getName().equals("BiasAdd")) {
                INNASTFunctionCall reluFunc;
                successors = addFunc.getSuccessors();
                if (successors.size() == 1) {
                    reluFunc = (INNASTFunctionCall)(successors.iterator().next());
                    if (reluFunc.getName().equals("Relu")) {
                        Gemm2FullyConnectedRelu(fc, addFunc, reluFunc);
                    } else {
                        Gemm2FullyConnected(fc, addFunc);
                    }
                } else {
                    Gemm2FullyConnected(fc, addFunc);
                }
            }
        }
	}

    /**
     * Used for a Gemm with a third input and no fusable successor; the null Add makes the bias
     * come from input3.
     */
    private void Gemm2FullyConnected(INNASTFunctionCall fc) {
        Gemm2FullyConnected(fc, null);
    }

    /**
     * Picks input and weight from the two operands, sizes weights from the weight tensor, and
     * takes output and bias from the Add when one is given. Otherwise, output and input3 come from
     * the Gemm itself.
     */
    private void Gemm2FullyConnected(INNASTFunctionCall fc, INNASTFunctionCall addFunc) {
        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        INNASTArgumentExpression input1, input2, bias1, bias2, weight;
        int[] extend;
        int weights;

        decl = NNASTFullyConnectedDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        input1 = fc.getArgument("input1");
        input2 = fc.getArgument("input2");
        if (addFunc != null) {
            bias1 = addFunc.getArgument("input1");
            bias2 = addFunc.getArgument("input2");
        } else {
            bias1 = null;
            bias2 = null;
        }

        // Bit 2 set on input1's tensor makes input1 the input and input2 the weight; when the bit
        // is clear, the roles swap.
        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "input")] = input1;
            arguments[getParameterIndex(decl, "weight")] = weight = input2;
        } else {
            arguments[getParameterIndex(decl, "input")] = input2;
            arguments[getParameterIndex(decl, "weight")] = weight = input1;
        }

        // weights comes from the weight extents: two extents give the first, four give the last.
        // Example: [128, 10] gives 128 and [1, 1, 64, 10] gives 10. Any other rank reports "wrong
        // shape" and uses 0, and the rewrite still proceeds.
        extend = ((NNTensor) weight.getValue()).getExtend();
        if (extend.length == 2) {
            weights = extend[0];
        } else if (extend.length == 4) {
            weights = extend[3];
        } else {
            printError("wrong shape");
            weights = 0;
        }
        arguments[getParameterIndex(decl, "weights")] = new NNASTArgumentExpression(
                "weights", new NNBasicType(INNType.Type.eInt32), weights, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);


        if (addFunc != null) {
            arguments[getParameterIndex(decl, "output")] = addFunc.getArgument("output");
            // The Add's operands are tested the same way as the Gemm's: bit 2 on the first one's
            // tensor makes the second one the bias.
            if ((((NNTensor) bias1.getValue()).getFlag() & 2) != 0) {
                arguments[getParameterIndex(decl, "bias")] = bias2;
            } else {
                arguments[getParameterIndex(decl, "bias")] = bias1;
            }

        } else {
            arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
            arguments[getParameterIndex(decl, "bias")] = fc.getArgument("input3");
        }

		arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
            "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
            "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
            "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
            "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		// The data object follows the output: the Add's when it was fused, otherwise the Gemm's
		// own.
		updateFunctionCall(fc, decl, arguments, addFunc != null? addFunc.getData() : fc.getData());
        // A null Add makes removeStatement return at once, so nothing else is removed.
        removeStatement(fc, addFunc);
    }

	/**
	 * Used for a Gemm with input3 followed only by a Relu; the bias comes from input3.
	 */
	private void Gemm2FullyConnectedRelu(INNASTFunctionCall fc, INNASTFunctionCall reluFunc) {
        Gemm2FullyConnectedRelu(fc, null, reluFunc);
    }

    /**
     * Like Gemm2FullyConnected, but it targets FullyConnectedRelu, always takes the output from
     * the Relu and enables relu. With a null Add, only the Relu removal happens, which hands the
     * Relu's successors straight to fc.
     */
    private void Gemm2FullyConnectedRelu(INNASTFunctionCall fc, INNASTFunctionCall addFunc,
            INNASTFunctionCall reluFunc) {
        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        INNASTArgumentExpression input1, input2, bias1, bias2, weight;
        int[] extend;
        int weights;

        decl = NNASTFullyConnectedReluDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        input1 = fc.getArgument("input1");
        input2 = fc.getArgument("input2");
        if (addFunc != null) {
            bias1 = addFunc.getArgument("input1");
            bias2 = addFunc.getArgument("input2");
        } else {
            bias1 = null;
            bias2 = null;
        }

        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "input")] = input1;
            arguments[getParameterIndex(decl, "weight")] = weight = input2;
        } else {
            arguments[getParameterIndex(decl, "input")] = input2;
            arguments[getParameterIndex(decl, "weight")] = weight = input1;
        }

        extend = ((NNTensor) weight.getValue()).getExtend();
        if (extend.length == 2) {
            weights = extend[0];
        } else if (extend.length == 4) {
            weights = extend[3];
        } else {
            printError("wrong shape");
            weights = 0;
        }

        arguments[getParameterIndex(decl, "output")] = reluFunc.getArgument("output");
        arguments[getParameterIndex(decl, "weights")] = new NNASTArgumentExpression(
                "weights", new NNBasicType(INNType.Type.eInt32), weights, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "enable_relu")] = new NNASTArgumentExpression(
                "enable_relu", new NNBasicType(INNType.Type.eBoolean), true, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        if (addFunc != null) {
            if ((((NNTensor) bias1.getValue()).getFlag() & 2) != 0) {
                arguments[getParameterIndex(decl, "bias")] = bias2;
            } else {
                arguments[getParameterIndex(decl, "bias")] = bias1;
            }
        } else {
            arguments[getParameterIndex(decl, "bias")] = fc.getArgument("input3");
        }

		arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
            "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
            "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
            "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
            "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, reluFunc.getData());
        removeStatement(fc, addFunc);
        removeStatement(fc, reluFunc);
    }


	/**
	 * Transposed operands get an error message and no rewrite. With one successor it builds
	 * FullyConnected, fusing an Add or BiasAdd and a following Relu when each is the single
	 * successor; any other successor gives a FullyConnected with a generated zero bias. Zero or
	 * several successors go to MatMul2User, which leaves the call unchanged.
	 */
	private void optimizeMatMul(INNASTFunctionCall fc) {
        INNASTArgumentExpression trans1, trans2;
        trans1 = fc.getArgument("transpose1");
        trans2 = fc.getArgument("transpose2");
        if ((trans1 != null && trans1.getValue().equals("true"))
                || (trans2 != null && trans2.getValue().equals("true"))) {
            // The message text ends with its own newline.
            printError("Not supported.\n");
            return;
        }

        HashSet<INNASTStatement> successors = fc.getSuccessors();
        switch (successors.size()) {
        case 1:
            INNASTFunctionCall addFunc = (INNASTFunctionCall)(successors.iterator().next());
            if (addFunc.getName().equals("Add")
                    || addFunc.getName().equals("BiasAdd")) {
                successors = addFunc.getSuccessors();
                switch (successors.size()) {
                case 1:
                    INNASTFunctionCall reluFunc = (INNASTFunctionCall)(successors.iterator().next());
                    if (reluFunc.getName().equals("Relu")) {
                        MatMul2FullyConnectedRelu(fc, addFunc, reluFunc);
                    } else {
                        MatMul2FullyConnected(fc, addFunc);
                    }
                    break;
                default:
                    MatMul2FullyConnected(fc, addFunc);
                    break;
                }
            } else {
                // A non-Add successor is not fused; the null Add selects the path that generates a
                // zero bias.
                MatMul2FullyConnected(fc, null);
            }
            break;
        default:
        	MatMul2User(fc);
        }
	}

	private void MatMul2User(INNASTFunctionCall fc) {
	}

    /**
     * With an Add, output and bias come from the Add, as in the Gemm case. Without one, the weight
     * may be given a {1, 0} permutation, and a zero bias tensor sized from the weight is
     * synthesized.
     */
    private void MatMul2FullyConnected(INNASTFunctionCall fc, INNASTFunctionCall addFunc) {
        INNASTFunctionDeclarator declarator;
		INNASTArgumentExpression[] arguments;
		INNASTArgumentExpression input1, input2, weight, bias1, bias2;
        int[] extend;
        int weights_size;

		declarator = NNASTFullyConnectedDeclarator();
		arguments = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		input1 = fc.getArgument("input1");
		input2 = fc.getArgument("input2");
        if (addFunc != null) {
            bias1 = addFunc.getArgument("input1");
            bias2 = addFunc.getArgument("input2");
        } else {
            bias1 = null;
            bias2 = null;
        }

        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(declarator, "input")] = input1;
            arguments[getParameterIndex(declarator, "weight")] = weight = input2;
        } else {
            arguments[getParameterIndex(declarator, "input")] = input2;
            arguments[getParameterIndex(declarator, "weight")] = weight = input1;
        }

        // Same rank rule as the Gemm builders. On the no-Add path, the value computed here is not
        // used; weights comes from bias_size instead.
        extend = ((NNTensor) weight.getValue()).getExtend();
        if (extend.length == 2) {
            weights_size = extend[0];
        } else if (extend.length == 4) {
            weights_size = extend[3];
        } else {
            printError("wrong shape");
            weights_size = 0;
        }

        if (addFunc != null) {
            // With an Add fused, output and bias follow the Gemm rules, and weights uses the
            // rank-based value.
            arguments[getParameterIndex(declarator, "output")] = addFunc.getArgument("output");
            arguments[getParameterIndex(declarator, "weights")] = new NNASTArgumentExpression(
                "weights", new NNBasicType(INNType.Type.eInt32), weights_size, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
            if ((((NNTensor) bias1.getValue()).getFlag() & 2) != 0) {
                arguments[getParameterIndex(declarator, "bias")] = bias2;
            } else {
                arguments[getParameterIndex(declarator, "bias")] = bias1;
            }

        } else {
            NNTensor bias_tensor;
            Float[] bias_data;
            byte[] bias_u8;
            ByteBuffer buffer;
            int bias_size;

            /* transpose the weight when its first dimension does not match the input */
            if (((NNTensor) arguments[getParameterIndex(declarator, "input")].getReference().getValue()).getExtend()[0]
                    != ((NNTensor) weight.getValue()).getExtend()[0]) {
                ((NNTensor)weight.getValue()).setPerm(new int[] {1, 0});
                // The input argument must reference another call's output, because its tensor is
                // read through getReference(). Only first extents are compared. Example: an input
                // first extent of 10 and a weight of [10, 5] skip the permutation, and bias_size
                // is 5 from the second extent. On a mismatch the permutation is set and the first
                // extent is read after setPerm.
                bias_size = ((NNTensor)weight.getValue()).getExtend()[0];
            } else {
                bias_size = ((NNTensor)weight.getValue()).getExtend()[1];
            }

            // Without an Add, the MatMul keeps its own output argument.
            arguments[getParameterIndex(declarator, "output")] = fc.getArgument("output");
            // weights here equals bias_size, not the value computed from the weight rank above.
            arguments[getParameterIndex(declarator, "weights")] = new NNASTArgumentExpression(
                "weights", new NNBasicType(INNType.Type.eInt32), bias_size, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

            /* zero bias */
            bias_tensor = new NNTensor();
            // The bias is a one-dimensional float32 tensor holding bias_size zeros, packed 4 bytes
            // each; for bias_size 5 that is 20 zero bytes. A bias_size of 0 makes
            // NumArraytoByteBuffer read the first element of an empty array and throw
            // ArrayIndexOutOfBoundsException.
            bias_tensor.setExtend(new int[] {bias_size});
            bias_tensor.setFormat("float32");
            bias_data = new Float[bias_size];
            Arrays.fill(bias_data, 0.0f);
            buffer = NumArraytoByteBuffer(bias_data);
            bias_u8 = new byte[bias_size * 4];
            buffer.get(bias_u8);
            try {
                bias_tensor.setInlineValue(bias_u8);
                // Bit 1 is set on the bias flag only after the inline value is accepted. If
                // setInlineValue throws IllegalClassFormatException, the trace is printed and the
                // bias is used without inline data or that bit.
                bias_tensor.setFlag(bias_tensor.getFlag() | 1);
            } catch (IllegalClassFormatException e) {
                e.printStackTrace();
            }

            arguments[getParameterIndex(declarator, "bias")] = new NNASTArgumentExpression("bias",
                new NNArrayType(INNType.Type.eFloat16, 4), bias_tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        }

		arguments[getParameterIndex(declarator, "accumulator_bits")] = new NNASTArgumentExpression(
            "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(declarator, "overflow_policy")] = new NNASTArgumentExpression(
            "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(declarator, "rounding_policy")] = new NNASTArgumentExpression(
            "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(declarator, "downscale_size_rounding")] = new NNASTArgumentExpression(
            "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);


        // Data and removal follow the same rule as the Gemm builders: with an Add, the Add's data
        // is taken and the Add is removed.
        if (addFunc != null) {
            updateFunctionCall(fc, declarator, arguments, addFunc.getData());
            removeStatement(fc, addFunc);
        } else {
            updateFunctionCall(fc, declarator, arguments, fc.getData());
        }

	}

	/**
	 * The element type is decided by nums[0] alone: Float writes every element with floatValue,
	 * Integer with intValue, each as 4 bytes in ByteBuffer's default big-endian order. An empty
	 * array throws ArrayIndexOutOfBoundsException. A first element of another type leaves buf
	 * null, so flip throws NullPointerException.
	 */
	private ByteBuffer NumArraytoByteBuffer(Number[] nums) {
		ByteBuffer buf = null;

		if (nums[0] instanceof Float) {
			buf = ByteBuffer.allocate(nums.length * 4);
			for (int i = 0; i < nums.length; ++i) {
				buf.putFloat(nums[i].floatValue());
			}
		} else if (nums[0] instanceof Integer) {
			buf = ByteBuffer.allocate(nums.length * 4);
			for (int i = 0; i < nums.length; ++i) {
				buf.putInt(nums[i].intValue());
			}
		}

		// flip sets the limit to the bytes written and the position back to 0, so a following get
		// reads from the first byte.
		buf.flip();

		return buf;
	}

	/**
	 * weights is declared eInt32, matching the eInt32 arguments the builders create for it. Only
	 * the accumulator and the three policy entries carry defaults.
	 */
	private INNASTFunctionDeclarator NNASTFullyConnectedDeclarator() {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator("FullyConnected");

		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("weights", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR")
        };

		declarator = new NNASTFunctionDeclarator("FullyConnected", decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

	/**
	 * Requires a non-null Add, because its operands are read without a check; this path is reached
	 * only for MatMul → Add → Relu chains.
	 */
	private void MatMul2FullyConnectedRelu(INNASTFunctionCall fc, INNASTFunctionCall addFunc,
            INNASTFunctionCall reluFunc) {
        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        INNASTArgumentExpression input1, input2, bias1, bias2, weight;
        int[] extend;
        int weights;

        decl = NNASTFullyConnectedReluDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        input1 = fc.getArgument("input1");
        input2 = fc.getArgument("input2");
        bias1 = addFunc.getArgument("input1");
        bias2 = addFunc.getArgument("input2");

        if ((((NNTensor) input1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "input")] = input1;
            arguments[getParameterIndex(decl, "weight")] = weight = input2;
        } else {
            arguments[getParameterIndex(decl, "input")] = input2;
            arguments[getParameterIndex(decl, "weight")] = weight = input1;
        }

        extend = ((NNTensor) weight.getValue()).getExtend();
        if (extend.length == 2) {
            weights = extend[0];
        } else if (extend.length == 4) {
            weights = extend[3];
        } else {
            printError("wrong shape");
            weights = 0;
        }

        // The output comes from the Relu, the last call of the fused chain.
        arguments[getParameterIndex(decl, "output")] = reluFunc.getArgument("output");
        arguments[getParameterIndex(decl, "weights")] = new NNASTArgumentExpression(
                "weights", new NNBasicType(INNType.Type.eInt32), weights, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        arguments[getParameterIndex(decl, "enable_relu")] = new NNASTArgumentExpression(
                "enable_relu", new NNBasicType(INNType.Type.eBoolean), true, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        if ((((NNTensor) bias1.getValue()).getFlag() & 2) != 0) {
            arguments[getParameterIndex(decl, "bias")] = bias2;
        } else {
            arguments[getParameterIndex(decl, "bias")] = bias1;
        }

		arguments[getParameterIndex(decl, "accumulator_bits")] = new NNASTArgumentExpression(
            "accumulator_bits", new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "overflow_policy")] = new NNASTArgumentExpression(
            "overflow_policy", new NNBasicType(INNType.Type.eString), "SATURATE", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "rounding_policy")] = new NNASTArgumentExpression(
            "rounding_policy", new NNBasicType(INNType.Type.eString), "TO_ZERO", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "downscale_size_rounding")] = new NNASTArgumentExpression(
            "downscale_size_rounding", new NNBasicType(INNType.Type.eString), "FLOOR", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, reluFunc.getData());
        removeStatement(fc, addFunc);
        removeStatement(fc, reluFunc);
    }

	/**
	 * Same list as FullyConnected, with enable_relu inserted after weights.
	 */
	private INNASTFunctionDeclarator NNASTFullyConnectedReluDeclarator() {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator("FullyConnectedRelu");
		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
            new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("weights", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
            new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR")
        };

		declarator = new NNASTFunctionDeclarator("FullyConnectedRelu", decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

	private void optimizeFlatten(INNASTFunctionCall fc) {
		Flatten2Reshape(fc);
	}

	/**
	 * The target shape is a copy of the output tensor's extents, so the output extents must
	 * already be known. Cloning keeps later changes to that tensor from altering the shape
	 * argument.
	 */
	private void Flatten2Reshape(INNASTFunctionCall fc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;
		int[] extend;

		decl = NNASTReshapeDeclarator();
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		extend = ((NNTensor)arguments[getParameterIndex(decl, "output")].getValue()).getExtend().clone();
		arguments[getParameterIndex(decl, "shape")] =
			new NNASTArgumentExpression("shape", new NNShapeType(), extend, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, fc.getData());
	}

    /**
     * Squeeze and Unsqueeze both reduce to a Reshape whose shape is the output extents.
     */
    private void optimizeSqueeze(INNASTFunctionCall fc) {
        Squeeze2Reshape(fc);
    }

    /* splits Mac into a Multiply followed by a new Add of input3 */
    private void optimizeMac(INNASTFunctionCall fc) {
        // Requires an input3 argument. Its tensor and reference move to the new Add's input2, and
        // the Add takes the Mac's output tensor, so downstream users keep seeing the same tensor.
        INNASTArgumentExpression input3, output;
        input3= fc.getArgument("input3");
        output = fc.getArgument("output");

        INNASTFunctionCall addFunc;
        addFunc = createNNASTAdd();
        addFunc.getArgument("input2").setValue((NNTensor)input3.getValue());
        addFunc.getArgument("input2").setReference(input3.getReference());
        addFunc.getArgument("output").setValue((NNTensor)output.getValue());

        // Graph edges are rewired before the rewrite. The call owning input3's reference becomes a
        // predecessor of the Add instead of the Mac, and the Mac ends up with the Add as its only
        // successor.
        if (input3.getReference() != null) {
            addFunc.getPredecessors().add((INNASTStatement)input3.getReference().getParent());
            fc.getPredecessors().remove((INNASTStatement)input3.getReference().getParent());
        }
        addFunc.getPredecessors().add(fc);
        addFunc.getSuccessors().addAll(fc.getSuccessors());
        fc.getSuccessors().clear();
        fc.getSuccessors().add(addFunc);
        // The loop runs over the Add's successor set, which at this point holds exactly the Mac's
        // former successors; each one swaps the Mac for the Add among its predecessors.
        for (INNASTStatement s : addFunc.getSuccessors()) {
            s.getPredecessors().remove(fc);
            s.getPredecessors().add(addFunc);
        }

        INNASTFunctionDeclarator decl;
        decl = NNASTMultiplyDeclarator();
        INNASTParameterExpression declNames[] = decl.getFunctionParameters();
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        arguments[getParameterIndex(decl, "input1")] = fc.getArgument("input1");
        arguments[getParameterIndex(decl, "input2")] = fc.getArgument("input2");
        int index;
        index = getParameterIndex(decl, "output");
        // The Multiply writes into a fresh empty tensor, so the Mac's old output tensor now
        // belongs only to the Add.
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                new NNTensor(),
                declNames[index].getDirection());
        // scale 1 and the two policy strings match the defaults listed by the Multiply declarator.
        index = decl.getParameterIndex("scale");
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                1,
                declNames[index].getDirection());
        index = decl.getParameterIndex("overflow_policy");
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                "SATURATE",
                declNames[index].getDirection());
        index = decl.getParameterIndex("rounding_policy");
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                "TO_ZERO",
                declNames[index].getDirection());

        updateFunctionCall(fc, decl, arguments, fc.getData());
        // After updateFunctionCall the Mac is a Multiply. Its new output tensor has its whole flag
        // replaced by 2, not just that bit added. That tensor becomes the Add's input1, with the
        // Multiply's output argument as reference.
        input3= fc.getArgument("output");
        ((NNTensor)input3.getValue()).setFlag(2);
        addFunc.getArgument("input1").setValue((NNTensor)input3.getValue());
        addFunc.getArgument("input1").setReference(input3);

        // The new Add is inserted into the same compound statement through addStatement(fc,
        // addFunc); without a parent, it exists only in the successor graph. Because the main loop
        // iterates a snapshot, the Add is not itself optimized in this pass.
        INNASTCompoundStatement cs = (INNASTCompoundStatement) fc.getParent();
        if (cs != null) {
            cs.addStatement(fc, addFunc);
        }
    }

    /**
     * Same construction as Flatten2Reshape: the shape is a copy of the output extents.
     */
    private void Squeeze2Reshape(INNASTFunctionCall fc) {
        INNASTFunctionDeclarator decl;
        INNASTArgumentExpression[] arguments;
        int[] extend;

        decl = NNASTReshapeDeclarator();
        arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];

        arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
        arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
        extend = ((NNTensor)arguments[getParameterIndex(decl, "output")].getValue()).getExtend().clone();
        arguments[getParameterIndex(decl, "shape")] =
            new NNASTArgumentExpression("shape", new NNShapeType(), extend, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        updateFunctionCall(fc, decl, arguments, fc.getData());
    }

    private void optimizeUnsqueeze(INNASTFunctionCall fc) {
        Squeeze2Reshape(fc);
    }

	/**
	 * Looks up or registers Reshape with input, output and a shape parameter, in that order.
	 */
	private INNASTFunctionDeclarator NNASTReshapeDeclarator() {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator("Reshape");
		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
			new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression("shape", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
		};

		declarator = new NNASTFunctionDeclarator("Reshape", decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

    /**
     * Unlike the other builders, it never adds the declarator it creates to fTu. It only reuses
     * one when the unit already declares Add; otherwise each call builds a separate, unregistered
     * declarator.
     */
    private INNASTFunctionDeclarator NNASTAddDeclarator() {
        INNASTFunctionDeclarator declarator;

        declarator = getFunctionDeclarator("Add");
        if (declarator != null) {
            return declarator;
        }

        NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
            new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE")
        };

        declarator = new NNASTFunctionDeclarator("Add", decls);
        return declarator;
    }

    /**
     * Like the Add builder, it does not register a new declarator in fTu; it reuses one only when
     * the unit already declares Multiply.
     */
    private INNASTFunctionDeclarator NNASTMultiplyDeclarator() {
        INNASTFunctionDeclarator declarator;

        declarator = getFunctionDeclarator("Multiply");
        if (declarator != null) {
            return declarator;
        }

        NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
            new NNASTParameterExpression("input1", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("input2", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
            new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
            new NNASTParameterExpression("scale", new NNBasicType(INNType.Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 1),
            new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
            new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO")
        };

        declarator = new NNASTFunctionDeclarator("Multiply", decls);
        return declarator;
    }

    /**
     * Builds a fresh Add call whose three tensor arguments start with null values and whose policy
     * is SATURATE. The caller fills in the tensors and references and links the call into the
     * graph.
     */
    private INNASTFunctionCall createNNASTAdd() {
		INNASTFunctionDeclarator decl;
		INNASTParameterExpression declNames[];
		INNASTArgumentExpression[] arguments;
        int index;

		decl = NNASTAddDeclarator();
		declNames = decl.getFunctionParameters();
		arguments = new INNASTArgumentExpression[declNames.length];

        index = decl.getParameterIndex("input1");
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                null,
                declNames[index].getDirection());

        index = decl.getParameterIndex("input2");
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                null,
                declNames[index].getDirection());

        index = decl.getParameterIndex("output");
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                null,
                declNames[index].getDirection());

        index = decl.getParameterIndex("policy");
        arguments[index] = new NNASTArgumentExpression(
                declNames[index].getName(),
                declNames[index].getType(),
                "SATURATE",
                declNames[index].getDirection());

        // The new call has no data and no parent until the caller inserts it.
        return createFunctionCall(decl, arguments);
    }

	/**
	 * Bypasses a pass-through call. With no predecessor, successor arguments that reference this
	 * call get its input tensor as a direct value. With one predecessor, they are repointed at
	 * that predecessor's output argument. Concat and ConcatN successors are left referencing the
	 * call and keep it alive, though other successors are still rewired; two or more predecessors
	 * leave everything unchanged.
	 */
	private void optimizeIdentity(INNASTFunctionCall fc) {
		HashSet<INNASTStatement> predecessors;
        INNASTFunctionCall tmp_fc;
        INNASTArgumentExpression tmp_ae;
        boolean can_remove;

		predecessors = fc.getPredecessors();

		switch (predecessors.size()) {
        case 0:
            tmp_fc = null;
            NNTensor tensor = (NNTensor)fc.getArgumentValue("input");
            can_remove = true;
            for (INNASTStatement s : fc.getSuccessors()) {
                INNASTFunctionCall f = (INNASTFunctionCall)s;
                String name = f.getName();
                if (name.equals("ConcatN") || name.equals("Concat")) {
                    can_remove = false;
                    continue;
                }
                for (INNASTArgumentExpression a: f.getArguments()) {
                    tmp_ae = (a != null)? a.getReference() : null;
                    // Matching is on parent identity: only arguments whose reference belongs to
                    // this very call are changed.
                    if (tmp_ae != null && tmp_ae.getParent() == fc) {
                        a.setReference(null);
                        a.setValue(tensor);
                    }
                }
            }
            if (can_remove) {
                // tmp_fc is null here, so removeStatement only renames the call to "#" and drops
                // it from its successors' predecessor sets.
                removeStatement(tmp_fc, fc);
            }
            break;
		case 1:
			tmp_fc = (INNASTFunctionCall) (predecessors.iterator().next());
            // The predecessor must have an argument named output; that argument object itself, not
            // a copy, becomes the new reference.
            tmp_ae = tmp_fc.getArgument("output");
            can_remove = true;
            for (INNASTStatement s : fc.getSuccessors()) {
                INNASTFunctionCall f = (INNASTFunctionCall)s;
                String name = f.getName();
                if (name.equals("ConcatN") || name.equals("Concat")) {
                    can_remove = false;
                    continue;
                }
                for (INNASTArgumentExpression a: f.getArguments()) {
                    if (a == null) {
                        continue;
                    }
                    INNASTArgumentExpression ae = a.getReference();
                    if (ae != null && ae.getParent() == fc) {
                        a.setReference(tmp_ae);
                    }
                }
            }
            // The predecessor is passed as source, so it inherits this call's successors.
            // References were already repointed above, and the default flag leaves them as they
            // are.
            if (can_remove) {
                removeStatement(tmp_fc, fc);
            }
			break;
		default:
			break;
		}
	}

    /**
     * Dropout is treated exactly as Identity.
     */
    private void optimizeDropout(INNASTFunctionCall fc) {
        optimizeIdentity(fc);
    }

	/**
	 * Applies the same bypass rules as optimizeIdentity to Switch and, through optimizeMerge, to
	 * Merge. Null argument slots are skipped here in both the no-predecessor and one-predecessor
	 * cases.
	 */
	private void optimizeSwitch(INNASTFunctionCall fc) {
		HashSet<INNASTStatement> predecessors;
        INNASTFunctionCall tmp_fc;
        INNASTArgumentExpression tmp_ae;
        boolean can_remove;

		predecessors = fc.getPredecessors();

		switch (predecessors.size()) {
        case 0:
            tmp_fc = null;
            NNTensor tensor = (NNTensor)fc.getArgumentValue("input");
            can_remove = true;
            for (INNASTStatement s : fc.getSuccessors()) {
                INNASTFunctionCall f = (INNASTFunctionCall)s;
                String name = f.getName();
                if (name.equals("ConcatN") || name.equals("Concat")) {
                    can_remove = false;
                    continue;
                }
                for (INNASTArgumentExpression a: f.getArguments()) {
                    tmp_ae = (a != null)? a.getReference() : null;
                    if (tmp_ae != null && tmp_ae.getParent() == fc) {
                        a.setReference(null);
                        a.setValue(tensor);
                    }
                }
            }
            if (can_remove) {
                removeStatement(tmp_fc, fc);
            }
            break;
		case 1:
			tmp_fc = (INNASTFunctionCall) (predecessors.iterator().next());
            tmp_ae = tmp_fc.getArgument("output");
            can_remove = true;
            for (INNASTStatement s : fc.getSuccessors()) {
                INNASTFunctionCall f = (INNASTFunctionCall)s;
                String name = f.getName();
                if (name.equals("ConcatN") || name.equals("Concat")) {
                    can_remove = false;
                    continue;
                }
                for (INNASTArgumentExpression a: f.getArguments()) {
                    INNASTArgumentExpression ae = (a != null)? a.getReference() : null;
                    if (ae != null && ae.getParent() == fc) {
                        a.setReference(tmp_ae);
                    }

                }
            }
            if (can_remove) {
                removeStatement(tmp_fc, fc);
            }
			break;
		default:
			break;
		}
	}

    private void optimizeMerge(INNASTFunctionCall fc) {
        optimizeSwitch(fc);
    }

    /**
     * Shape, StridedSlice, Slice, Pack and Range only inline a constant output, without force, so
     * they need flag bit 1 and an inline value.
     */
    private void optimizeShape(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc);
    }

    private void optimizeStridedSlice(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc);
    }

    private void optimizeSlice(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc);
    }

    private void optimizePack(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc);
    }

	/**
	 * A permutation that keeps every axis of extent above 1 in order only moves size-1 axes, so it
	 * becomes a Reshape. Otherwise, when the single predecessor is also a Permute, the two are
	 * composed into the earlier one.
	 */
	private void optimizePermute(INNASTFunctionCall fc) {
        INNASTFunctionCall tmp_fc;
		int[] extend;
		int[] ppp;

        // perm must be an int array. If its length differs from the input rank,
        // isOptimizablePermutation returns false.
        extend = ((NNTensor)fc.getArgumentValue("input")).getExtend();
        ppp = (int[])fc.getArgumentValue("perm");
        if (isOptimizablePermutation(extend, ppp)) {
            Permute2Reshape(fc);
            return;
        }

        HashSet<INNASTStatement> predecessors = fc.getPredecessors();
        if (predecessors.size() == 1) {
            tmp_fc = (INNASTFunctionCall)(predecessors.iterator().next());
            if (tmp_fc.getName().equals("Permute")) {
                // The earlier Permute is passed first; this call is the one that gets removed.
                optimizeTwoPermute(tmp_fc, fc);
            }
        }
	}

    /* true when the permutation keeps all axes of size > 1 in their order */
    private boolean isOptimizablePermutation(int[] extend, int[] perm) {
        // Example: extents [1, 3, 1, 4] with perm [0, 2, 1, 3] meet the axes of size 3 and 4 in
        // the order 1 then 3, which is increasing, so the result is true. Perm [0, 3, 2, 1]
        // reaches axis 3 before axis 1, so it is false. Every perm entry must index into extend,
        // or ArrayIndexOutOfBoundsException is thrown.
        int i;

        if (extend.length != perm.length) {
            return false;
        }

        int pp;
        pp = -1;
        for (i = 0; i < perm.length; i++) {
            if (extend[perm[i]] > 1) {
                if (perm[i] > pp) {
                    pp = perm[i];
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The shape is the input extents gathered through the permutation, and it is also written into
     * the output tensor's extents. Example: input [1, 3, 1, 4] with perm [0, 2, 1, 3] gives [1, 1,
     * 3, 4].
     */
    private void Permute2Reshape(INNASTFunctionCall fc) {
        INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;
		int i;

        decl = NNASTReshapeDeclarator();
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];
        int[] extend = ((NNTensor)fc.getArgumentValue("input")).getExtend();
        int[] perm = (int[])fc.getArgumentValue("perm");
        int[] shape = new int[extend.length];
        for (i = 0; i < shape.length; i++) {
            // shape[i] is the extent of the input axis placed at position i.
            shape[i] = extend[perm[i]];
        }
        ((NNTensor)fc.getArgumentValue("output")).setExtend(shape);

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		arguments[getParameterIndex(decl, "shape")] =
			new NNASTArgumentExpression("shape", new NNShapeType(), shape, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, fc.getData());
    }

    /**
     * fc is the earlier Permute and fc2 the later one. The earlier call's perm array and output
     * extents are updated in place to the composition, and fc2 is removed with its users repointed
     * at fc's output. fc is then dropped if the composition is the identity, or turned into a
     * Reshape if it qualifies.
     */
    private void optimizeTwoPermute(INNASTFunctionCall fc, INNASTFunctionCall fc2) {
		int i;

        int[] perm = (int[]) fc.getArgumentValue("perm");
        int[] extend = ((NNTensor)fc.getArgumentValue("input")).getExtend();
        int[] extend2 = ((NNTensor)fc.getArgumentValue("output")).getExtend();


        int[] perm2 = (int[]) fc2.getArgumentValue("perm");
        // Permutations of different rank are not combined.
        if (perm.length != perm2.length) {
            return;
        }

        /* compose both permutations into the first one */
        int[] order = perm.clone();
        // Composes in place as perm[i] = order[perm2[i]], where order is a copy of the first
        // permutation. Example: [0, 2, 1] followed by [0, 2, 1] gives [0, 1, 2], and the output
        // extents become the input extents in that order.
        for (i = 0; i < perm.length; i++) {
            perm[i] = order[perm2[i]];
            extend2[i] = extend[perm[i]];
        }

        // remove perm2
        removeStatement(fc, fc2, false);

        // check if the combined permutation is the identity.
        boolean not_identity;
        for (i = 0; i < perm.length; i++) {
            if (perm[i] != i) {
                break;
            }
        }
        // i equals the length only when every entry matched its own index.
        not_identity = i < perm.length? true : false;

        if (!not_identity) {
            // The identity case drops fc as well, reattaching its successors to fc's first
            // predecessor in set order. fc must then have a predecessor, or next() throws
            // NoSuchElementException.
            removeStatement((INNASTFunctionCall)(fc.getPredecessors().iterator().next()), fc, false);
        } else if (isOptimizablePermutation(extend, perm)) {
            Permute2Reshape(fc);
        }
    }

    private void optimizeRange(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc);
    }

    /**
     * Concat is not forced, so its output needs flag bit 1 to be inlined.
     */
    private void optimizeConcat(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc, false);
    }

    /**
     * Both forward to constant inlining without force.
     */
    private void optimizeEmptyTorch(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc);
    }

    private void optimizeFillTorch(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc);
    }

	/**
	 * Three steps run in order. First, a Reshape to an empty shape directly after a Softmax is
	 * dropped, with its users repointed at the Softmax output. Second, a preceding Reshape used
	 * only by this one is removed, so this one reads that Reshape's input. Finally, the output is
	 * inlined with force, which needs only an inline value.
	 */
	private void optimizeReshape(INNASTFunctionCall fc) {
        INNASTFunctionCall tmp_fc;
        // shape must be an int array; a zero-length array triggers the Softmax case.
        int[] shape = (int[])fc.getArgumentValue("shape");

        for (INNASTStatement s : fc.getPredecessors()) {
            tmp_fc = (INNASTFunctionCall) s;
            if (tmp_fc.getName().equals("Softmax")) {
                if (shape.length == 0) {
                    removeStatement(tmp_fc, fc, false);
                    return;
                }
            }
        }

        HashSet<INNASTStatement> predecessors = fc.getPredecessors();
        if (predecessors.size() == 1) {
            tmp_fc = (INNASTFunctionCall)(predecessors.iterator().next());
            if (tmp_fc.getName().equals("Reshape")
                    && (tmp_fc.getSuccessors().size() == 1)) {
                // Example: for P → Reshape A → Reshape B, where A is used only by B, A is removed
                // with P as source and without clearing. B's arguments that referenced A's output
                // now reference P's output, and P lists B as a successor. A must have a
                // predecessor, otherwise next() throws NoSuchElementException.
                removeStatement((INNASTFunctionCall)(tmp_fc.getPredecessors().iterator().next()),
                        tmp_fc, false);
            }
        }

        // Forced inlining ignores flag bit 1, but it still returns early when no inline value
        // exists.
        fuseConstInlineOutput(fc, true);
    }

    /**
     * Rewrites to ReluN with the clamp top given as the string "6"; input and output carry over
     * unchanged.
     */
    private void optimizeRelu6(INNASTFunctionCall fc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;

		decl = NNASTReluNDeclarator();
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		// The clamp value is a string argument, matching the eString type the ReluN declarator
		// lists for it.
		arguments[getParameterIndex(decl, "relu_clamp_top")] =
			new NNASTArgumentExpression("relu_clamp_top", new NNBasicType(INNType.Type.eString), "6", INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, fc.getData());
	}

	private INNASTFunctionDeclarator NNASTReluNDeclarator() {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator("ReluN");
		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
			new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression("relu_clamp_top", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
		};

		declarator = new NNASTFunctionDeclarator("ReluN", decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

    /**
     * Subtract is inlined with force, so only an inline output value is required.
     */
    private void optimizeSubtract(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc, true);
    }

    /**
     * Non-forced form: the output tensor must have flag bit 1 set.
     */
    private void fuseConstInlineOutput(INNASTFunctionCall fc) {
        fuseConstInlineOutput(fc, false);
    }

    /* replaces references to the output by its inline value and removes the statement */
    private void fuseConstInlineOutput(INNASTFunctionCall fc, boolean force) {
        boolean f_remove = true;
        NNTensor r;
        HashSet<INNASTStatement> predecessors = fc.getPredecessors();
        r = (NNTensor)fc.getArgumentValue("output");
        // Without force, the output flag must have bit 1 set. With or without force, a null inline
        // value stops the method before anything changes.
        if (!force && (r.getFlag() & 1)== 0) {
            return;
        }
        if (r.getInlineValue() == null) {
            return;
        }

        // Each successor argument referencing this call gets the output tensor itself as value and
        // loses its reference, so the successor no longer depends on this call.
        for (INNASTStatement statement : fc.getSuccessors()) {
            INNASTFunctionCall tmp_fc = (INNASTFunctionCall)statement;
            for (INNASTArgumentExpression a : tmp_fc.getArguments()) {
                INNASTArgumentExpression ae = (a != null)? a.getReference() : null;
                if (ae != null && ae.getParent() == fc) {
                    a.setReference(null);
                    a.setValue(r);
                }
            }
        }
        if (!f_remove) {
            return;
        }

        // With several predecessors, removeStatement runs once per predecessor: the first call
        // renames, and every predecessor gains all successors. Example: predecessors P and Q with
        // successor S leave P and Q both listing S, and S listing both P and Q.
        if (predecessors.size() > 0) {
            for (INNASTStatement statement : predecessors) {
                removeStatement((INNASTFunctionCall)statement, fc);
            }
        } else {
            // With no predecessor, only the rename and the removal from successors' predecessor
            // sets happen.
            removeStatement(null, fc);
        }
    }

	/**
	 * Becomes an Avgpool whose window and stride both equal the first two input extents, so one
	 * window covers that whole plane. Example: input extents [7, 7, 512, 1] give size and stride 7
	 * by 7. Padding and rounding slots stay null in the argument array.
	 */
	private void optimizeGlobalAvgpool(INNASTFunctionCall fc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;
		int[] extend;

		decl = NNASTPoolingDeclarator("Avgpool");
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		extend = ((NNTensor) fc.getArgumentValue("input")).getExtend();
		arguments[getParameterIndex(decl, "size_x")] =
			new NNASTArgumentExpression("size_x", new NNBasicType(INNType.Type.eInt16), extend[0], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "size_y")] =
			new NNASTArgumentExpression("size_y", new NNBasicType(INNType.Type.eInt16), extend[1], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "stride_x")] =
			new NNASTArgumentExpression("stride_x", new NNBasicType(INNType.Type.eInt16), extend[0], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "stride_y")] =
			new NNASTArgumentExpression("stride_y", new NNBasicType(INNType.Type.eInt16), extend[1], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, fc.getData());
	}

	/**
	 * Same construction as the average case, using the Maxpool declarator.
	 */
	private void optimizeGlobalMaxpool(INNASTFunctionCall fc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;
		int[] extend;

		decl = NNASTPoolingDeclarator("Maxpool");
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		extend = ((NNTensor) fc.getArgumentValue("input")).getExtend();
		arguments[getParameterIndex(decl, "size_x")] =
			new NNASTArgumentExpression("size_x", new NNBasicType(INNType.Type.eInt16), extend[0], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "size_y")] =
			new NNASTArgumentExpression("size_y", new NNBasicType(INNType.Type.eInt16), extend[1], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "stride_x")] =
			new NNASTArgumentExpression("stride_x", new NNBasicType(INNType.Type.eInt16), extend[0], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		arguments[getParameterIndex(decl, "stride_y")] =
			new NNASTArgumentExpression("stride_y", new NNBasicType(INNType.Type.eInt16), extend[1], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

		updateFunctionCall(fc, decl, arguments, fc.getData());
	}

	/**
	 * Shared by Avgpool and Maxpool; the name is used both to look up and to register the
	 * declarator. It declares padding_x_right and padding_y_bottom, which the fusion paths read
	 * from pooling calls by name.
	 */
	private INNASTFunctionDeclarator NNASTPoolingDeclarator(String func_name) {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator(func_name);
		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
			new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression("size_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("size_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("stride_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("stride_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("padding_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("padding_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
			new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "FLOOR"),
		};

		declarator = new NNASTFunctionDeclarator(func_name, decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

	/**
	 * Copies the six arguments by name from the original call, so ImageResize and UpSampling calls
	 * must use the same argument names.
	 */
	private void optimizeImageResize(INNASTFunctionCall fc) {
		INNASTFunctionDeclarator decl;
		INNASTArgumentExpression[] arguments;

		decl = NNASTImageResizeDeclarator();
		arguments = new INNASTArgumentExpression[decl.getFunctionParameters().length];

		arguments[getParameterIndex(decl, "input")] = fc.getArgument("input");
		arguments[getParameterIndex(decl, "output")] = fc.getArgument("output");
		arguments[getParameterIndex(decl, "type")] = fc.getArgument("type");
		arguments[getParameterIndex(decl, "factor")] = fc.getArgument("factor");
		arguments[getParameterIndex(decl, "new_size")] = fc.getArgument("new_size");
		arguments[getParameterIndex(decl, "align_corners")] = fc.getArgument("align_corners");

		updateFunctionCall(fc, decl, arguments, fc.getData());
	}

	private INNASTFunctionDeclarator NNASTImageResizeDeclarator() {
		INNASTFunctionDeclarator declarator;

		declarator = getFunctionDeclarator("ImageResize");
		if (declarator != null) {
			return declarator;
		}

		NNASTParameterExpression decls[] = new NNASTParameterExpression[] {
			new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
			new NNASTParameterExpression("type", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("factor", new NNBasicType(INNType.Type.eFloat32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("new_size", new NNShapeType(), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
			new NNASTParameterExpression("align_corners", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)
		};

		declarator = new NNASTFunctionDeclarator("ImageResize", decls);
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(declarator);
		fTu.addDeclaration(decl);
		return declarator;
	}

	private void optimizeVariable(INNASTFunctionCall fc) {
	}

	/* removes statements whose results are never used */
	private boolean optimizeLeaf(INNASTFunctionCall fc) {
		// A call counts as a leaf when it has no successors, bit 1 of its own flag is clear, and
		// it is not named Output. It is then removed, and true tells the dispatcher to skip it.
		INNASTFunctionCall tmp_fc;
		HashSet<INNASTStatement> predecessors;
        boolean can_remove = false;

		predecessors = fc.getPredecessors();
		tmp_fc = null;

        if (fc.getSuccessors().isEmpty() && ((fc.getFlag() & 1) == 0)) {
            if (!fc.getName().equals("Output")) {
                can_remove = true;
                try {
                    // The source is the first predecessor in HashSet iteration order, which is
                    // unspecified. Only that predecessor drops the leaf from its successors; an
                    // empty set gives a null source.
                    tmp_fc = (INNASTFunctionCall) (predecessors.iterator().next());
                } catch (NoSuchElementException e) {
                    tmp_fc = null;
                }
            }
        }

        if (can_remove) {
            removeStatement(tmp_fc, fc);
            return true;
        }

        return false;
	}


	/**
	 * Looks the name up in the captured unit; null means it is not declared yet, and builders then
	 * create it.
	 */
	private INNASTFunctionDeclarator getFunctionDeclarator(final String name) {
		return fTu.getFunctionDeclarator(name);
	}

	/**
	 * Linear search by exact name. Returns the position of the first match, or -1, and callers
	 * store at that index directly.
	 */
	private int getParameterIndex(INNASTFunctionDeclarator decl, final String nn_parameter_name) {
		INNASTParameterExpression[] decls = decl.getFunctionParameters();

		for (int i = 0; i < decls.length; i++) {
			if (decls[i].getName().equals(nn_parameter_name))
				return i;
		}

		return -1;
	}

	/**
	 * Rewrites a call in place: the statement keeps its position and graph edges, and only its
	 * declarator, arguments and data are swapped. Argument slots left null in the array stay null.
	 */
	private void updateFunctionCall(INNASTFunctionCall fc, INNASTFunctionDeclarator declarator,
									INNASTArgumentExpression[] arguments, Object data) {
		fc.setDeclarator(declarator);
		fc.setArguments(arguments);
		fc.setData(data);
	}

	/**
	 * Creates an NNASTTfliteFunctionCall with raw value fetch disabled, no data, and
	 * freeze(false). It is not attached to any body or graph.
	 */
	protected INNASTFunctionCall createFunctionCall(INNASTFunctionDeclarator declarator,
													INNASTArgumentExpression[] arguments) {
		INNASTFunctionCall function_call;

        function_call = new NNASTTfliteFunctionCall();
        function_call.enableRawVlueFetch(false);
		function_call.setDeclarator(declarator);
		function_call.setArguments(arguments);

		function_call.setData(null);
		function_call.freeze(false);
		return function_call;
	}

    /**
     * The default form leaves successors' argument references unchanged.
     */
    private void removeStatement(INNASTFunctionCall src_fc, INNASTFunctionCall fc) {
        removeStatement(src_fc, fc, true);
    }

	/**
	 * Marks fc as removed by renaming it to "#", which the main loop later deletes from the body,
	 * and splices it out of the graph so that src_fc replaces it as predecessor of each of its
	 * successors. When f_clear_argument is false, successor arguments referencing fc are repointed
	 * at src_fc's output argument, or at null when src_fc is null. fc's own sets are not cleared,
	 * and a null fc is ignored.
	 */
	private void removeStatement(INNASTFunctionCall src_fc, INNASTFunctionCall fc, boolean f_clear_argument) {
        if (fc == null) {
            return ;
        }

        fc.setName("#");

		/* update successors and predecessors relation. */
		HashSet<INNASTStatement> successors;
        INNASTArgumentExpression src_ae = null;
		successors = fc.getSuccessors();

        if (src_fc != null) {
            src_fc.getSuccessors().remove(fc);
            // src_fc gains all of fc's successors, so a chain A → fc → B becomes A → B.
            src_fc.getSuccessors().addAll(successors);
            // src_fc must name its result argument output for the repointing below to find it.
            src_ae = src_fc.getArgument("output");
        }

		for (INNASTStatement statement : successors) {
			INNASTFunctionCall tmp_fc = (INNASTFunctionCall)statement;
			tmp_fc.getPredecessors().remove(fc);
            if (src_fc != null) {
                tmp_fc.getPredecessors().add(src_fc);
            }

            /* change reference */
            INNASTArgumentExpression tmp_ae;
            if (!f_clear_argument) {
                for (INNASTArgumentExpression a: tmp_fc.getArguments()) {
                    tmp_ae = (a == null)? null : a.getReference();
                    if (tmp_ae != null && tmp_ae.getParent() == fc) {
                        a.setReference(src_ae);
                    }
                }
            }
		}
	}

	/**
	 * Each of these three forwards its arguments to the info monitor with the matching message
	 * type.
	 */
	private void printNone(final Object... args) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, args);
	}

	private void printWarning(final Object... args) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, args);
	}

	/**
	 * Errors such as "wrong shape" are reported here, and the rewrite that called it carries on.
	 */
	private void printError(final Object... args) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, args);
	}

}
