/*
 * Rewrites the body of main so that a Convolution call, plus the Relu and pooling calls that alone
 * follow it, becomes one ConvolutionRelu or ConvolutionReluPool call, and a FullyConnected call
 * plus a following Relu becomes one FullyConnectedRelu call. As a visitor it first records the
 * translation unit. Then, for each function definition named main, it walks the top-level
 * statements and picks the pattern from each call's successor set. The head call is rewritten in
 * place with a new declarator and argument array. Declarators for the fused calls are looked up in
 * the translation unit and created there once if absent. Absorbed calls are renamed "#" and
 * unlinked from the successor graph during the walk, then deleted from the body afterwards.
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
import com.zalrato.vdt.internal.core.dom.NNArrayType;
import com.zalrato.vdt.internal.core.dom.NNBasicType;

import java.util.HashSet;

public class NNModelTargetOptimizer extends NNASTVisitor {
	private VDTInfoMonitor fInfoMonitor;
	/**
	 * Set by visit(INNASTTranslationUnit); every declarator lookup and addition below dereferences
	 * it, so the translation unit must be visited before any function definition.
	 */
	private INNASTTranslationUnit fTu;
	/**
	 * Gates the purge of calls marked "#"; it starts true and nothing in this class changes it, so
	 * the purge always runs.
	 */
	private boolean findPattren = true;
	/**
	 * Both convolution fusion paths leave a call untouched when its group value exceeds this;
	 * group 2 passes, group 3 does not.
	 */
	private static final int MAX_GROUP_NUMBER = 2;

	/**
	 * Shared by all instances; when false, debug prints nothing and dumpStatements returns at
	 * once.
	 */
	public static boolean  DEBUG=false;
	public static void debug(String fomart,Object...args){
		if(DEBUG)
			System.out.printf(fomart, args);
	}
	/**
	 * Only translation-unit and declaration callbacks are enabled; the translation-unit callback
	 * has to run first because it supplies fTu.
	 */
	public NNModelTargetOptimizer(VDTInfoMonitor monitor) {
		super(false);
		this.shouldVisitTranslationUnit = true;
		this.shouldVisitDeclarations = true;
		fInfoMonitor = monitor;
	}

	@Override
	public int visit(INNASTTranslationUnit tu) {
		fTu = tu;
		return PROCESS_CONTINUE;
	}

	@Override
	public int visit(INNASTDeclaration declaration) {
		// Only function definitions are processed; all other declarations pass through unchanged.
		if (declaration instanceof INNASTFunctionDefinition) {
			visitFunctionDefinition((INNASTFunctionDefinition) declaration);
			return PROCESS_CONTINUE;
		}
		return PROCESS_SKIP;
	}

	/**
	 * Only main is rewritten. Statements are scanned in order, and each Convolution or
	 * FullyConnected call is fused with the calls that follow it. Absorbed calls are only renamed
	 * during the scan, and their removal waits until the scan has finished.
	 */
	private int visitFunctionDefinition(INNASTFunctionDefinition fd) {
		if (!fd.getDeclarator().getName().equals("main"))
			return PROCESS_SKIP;
		// Assumes main's body is a compound statement; any other body type throws
		// ClassCastException here.
		INNASTCompoundStatement statement = (INNASTCompoundStatement) fd.getBody();
		for (INNASTStatement s : statement.getStatements()) {
			if (s instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall) s;
				String name = fc.getName();
				if(name.equals("Convolution")){
					optimizeConvolution(fc);
				}else if(name.equals("FullyConnected")){
					optimizeFullyConnected(fc);
				}
			}
		}
		if(findPattren){
			// drop the calls that were merged away (renamed to "#")
			for(int i =statement.getStatements().length - 1;i >=0; i--){
				INNASTStatement s  = statement.getStatement(i);
				if(s instanceof INNASTFunctionCall && ((INNASTFunctionCall)s).getName().equals("#"))
						statement.removeStatement(i);
			}
		}
		dumpStatements(fd);
		return PROCESS_CONTINUE;
	}

	/**
	 * Prints each remaining call with its index, as "3: <name>", and only when DEBUG is set;
	 * non-call statements are not printed but still take up an index.
	 */
	private void dumpStatements(INNASTFunctionDefinition fd) {
		if(!DEBUG)
			return;
		INNASTCompoundStatement statement = (INNASTCompoundStatement) fd.getBody();
		INNASTStatement[] stmts = statement.getStatements();
		for(int i = 0; i < stmts.length;i++){
			INNASTStatement s = stmts[i];
			if (s instanceof INNASTFunctionCall) {
				INNASTFunctionCall fc = (INNASTFunctionCall) s;
				debug("%d: %s\n",i,fc.getName());
			}
		}
	
	}

	/**
	 * Picks the fusion from the successor graph, following a chain only while each call has
	 * exactly one successor. Convolution→Relu→Maxpool/Avgpool/Pooling fuses all three.
	 * Convolution→Relu followed by any other call, or by several calls, fuses two.
	 * Convolution→pool fuses conv and pool with relu disabled. Anything else is still rewritten as
	 * ConvolutionRelu with enable_relu false.
	 */
	private void optimizeConvolution(INNASTFunctionCall cvL) {
		// The successor set must be a HashSet at runtime, or this cast throws ClassCastException.
		HashSet<INNASTFunctionCall> successors = (HashSet<INNASTFunctionCall>) (HashSet<?>) cvL.getSuccessors();
		if (successors.size() == 1) {
			INNASTFunctionCall next = successors.iterator().next();
			if (next.getName().equals("Relu")) {
				HashSet<INNASTFunctionCall> successors2 = (HashSet<INNASTFunctionCall>) (HashSet<?>) next.getSuccessors();
				if (successors2.size() == 1) {
					INNASTFunctionCall next2 = successors2.iterator().next();
					if (next2.getName().equals("Maxpool") || next2.getName().equals("Avgpool")
							|| next2.getName().equals("Pooling")) {
						Convolution2ConvolutionReluPool(cvL, next, next2);
					} else {
						Convolution2ConvolutionRelu(cvL, next);
					}
				} else {
					Convolution2ConvolutionRelu(cvL, next);
				}
			} else if (next.getName().equals("Maxpool") || next.getName().equals("Avgpool")
					|| next.getName().equals("Pooling")) {
				Convolution2ConvolutionReluPool(cvL, next);
			} else {
				Convolution2ConvolutionRelu(cvL, null);
			}
		} else {
			Convolution2ConvolutionRelu(cvL, null);
		}
	}
	/**
	 * Pool-only variant: passes a null relu, so enable_relu ends up false and removing the relu
	 * does nothing.
	 */
	private void Convolution2ConvolutionReluPool(INNASTFunctionCall cvL,INNASTFunctionCall pool){
		Convolution2ConvolutionReluPool(cvL, null, pool);
	}
	/**
	 * The three guards below return with nothing changed, not even the relu fused, when group
	 * exceeds MAX_GROUP_NUMBER, the kernel is not square, or either dilation is nonzero.
	 * Integer.decode accepts decimal, 0x hex and leading-0 octal text and throws
	 * NumberFormatException on anything else. Example: group "1", kernel 3 by 3 and dilation 0 and
	 * 0 pass all three.
	 */
	private void Convolution2ConvolutionReluPool(INNASTFunctionCall cvL, INNASTFunctionCall relu,
			INNASTFunctionCall pool) {
		
		int group = Integer.decode((String)cvL.getArgumentValue("group"));
		if(group > MAX_GROUP_NUMBER)
			return;
		int kernel_x = Integer.decode((String)cvL.getArgumentValue("kernel_size_x"));
		int kernel_y = Integer.decode((String)cvL.getArgumentValue("kernel_size_y"));
		if(kernel_x != kernel_y)
			return;
		int dilation_x =  Integer.decode((String)cvL.getArgumentValue("dilation_x"));
		int dilation_y =  Integer.decode((String)cvL.getArgumentValue("dilation_y"));
		if (dilation_x != 0 || dilation_y != 0)
			return;

		// Reuses the declaration already in the translation unit or creates it; the argument array
		// is sized from, and indexed by, its parameter list.
		INNASTFunctionDeclarator declarator = NNASTConvolutionReluPoolDeclarator();

		INNASTArgumentExpression[] args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		String poolType = null;
		// Pooling calls carry their type as an argument value; Maxpool gets "MAX" and the only
		// other name reaching here, Avgpool, gets "AVG".
		if (pool.getName().equals("Pooling")) {
			poolType = (String) pool.getArgumentValue("type");
		} else if (pool.getName().equals("Maxpool")) {
			poolType = "MAX";
		} else {
			poolType = "AVG";
		}
		
		int pool_kx = Integer.decode((String)pool.getArgumentValue("size_x"));
		int pool_ky = Integer.decode((String)pool.getArgumentValue("size_y"));
		int pool_pdx = Integer.decode((String)pool.getArgumentValue("padding_x"));
		int pool_pdx_r = Integer.decode((String)pool.getArgumentValue("padding_x_right"));
		int pool_pdy = Integer.decode((String)pool.getArgumentValue("padding_y"));
		int pool_pdy_b = Integer.decode((String)pool.getArgumentValue("padding_y_bottom"));
		
		
		// pooling that cannot be fused: fall back to convolution + relu only
		if(pool_pdx!=pool_pdx_r||pool_pdy!=pool_pdy_b
				|| (pool_kx == 3 && pool_ky== 3) || (pool_kx >= 13 && pool_ky >=13)) {
			// Examples: a 2x2 pool with padding 0/0 on both axes is fused. A 3x3 pool, a pool of
			// 13x13 or larger, or left padding 1 with right padding 0 is not; then only conv and
			// relu are fused, and the pool call stays in place.
			Convolution2ConvolutionRelu(cvL, relu);
			return;
		}

		// Each slot is found by name with getParameterIndex. A name missing from the declarator
		// gives -1, and the store then throws ArrayIndexOutOfBoundsException, so the names here
		// must match the parameter list exactly.
		args[getParameterIndex(declarator, "input")] = cvL.getArgument("input");
		// The fused call takes the pool's output, the end of the chain, so it produces what the
		// last absorbed call produced.
		args[getParameterIndex(declarator, "output")] = pool != null ? pool.getArgument("output")
				: cvL.getArgument("output");
		args[getParameterIndex(declarator, "outputs")] = cvL.getArgument("outputs");
		args[getParameterIndex(declarator, "kernel_size_x")] = cvL.getArgument("kernel_size_x");
		args[getParameterIndex(declarator, "kernel_size_y")] = cvL.getArgument("kernel_size_y");
		args[getParameterIndex(declarator, "kernel_stride_x")] = cvL.getArgument("kernel_stride_x");
		args[getParameterIndex(declarator, "kernel_stride_y")] = cvL.getArgument("kernel_stride_y");
		args[getParameterIndex(declarator, "padding_x")] = cvL.getArgument("padding_x");
		args[getParameterIndex(declarator, "padding_y")] = cvL.getArgument("padding_y");
		// True only when a Relu call was absorbed into this chain.
		args[getParameterIndex(declarator, "enable_relu")] = new NNASTArgumentExpression("enable_relu",
				new NNBasicType(INNType.Type.eBoolean), (relu != null), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator, "pooling_type")] = new NNASTArgumentExpression("pooling_type",
				new NNBasicType(INNType.Type.eString), poolType, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator, "pooling_kernel_size_x")] = pool.getArgument("size_x");
		args[getParameterIndex(declarator, "pooling_kernel_size_y")] = pool.getArgument("size_y");
		args[getParameterIndex(declarator, "pooling_kernel_stride_x")] = pool.getArgument("stride_x");
		args[getParameterIndex(declarator, "pooling_kernel_stride_y")] = pool.getArgument("stride_y");
		args[getParameterIndex(declarator, "group")] = new NNASTArgumentExpression("group",
				new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator, "pooling_padding_x")] = pool.getArgument("padding_x");
		args[getParameterIndex(declarator, "pooling_padding_y")] = pool.getArgument("padding_y");
		args[getParameterIndex(declarator, "weight")] = cvL.getArgument("weight");
		args[getParameterIndex(declarator, "bias")] = cvL.getArgument("bias");
		args[getParameterIndex(declarator, "accumulator_bits")] = cvL.getArgument("accumulator_bits");
		args[getParameterIndex(declarator, "overflow_policy")] = cvL.getArgument("overflow_policy");
		args[getParameterIndex(declarator, "rounding_policy")] = cvL.getArgument("rounding_policy");
		args[getParameterIndex(declarator, "downscale_size_rounding")] = cvL.getArgument("downscale_size_rounding");
		args[getParameterIndex(declarator, "padding_x_right")] = cvL.getArgument("padding_x_right");
		args[getParameterIndex(declarator, "padding_y_bottom")] = cvL.getArgument("padding_y_bottom");
		// This replaces the literal 0 stored in the group slot above, so the fused call ends up
		// with the convolution's own group argument.
		args[getParameterIndex(declarator, "group")] = cvL.getArgument("group");
		args[getParameterIndex(declarator, "dilation_x")] = cvL.getArgument("dilation_x");
		args[getParameterIndex(declarator, "dilation_y")] = cvL.getArgument("dilation_y");
		args[getParameterIndex(declarator, "pooling_padding_x_right")] = pool.getArgument("padding_x_right");
		args[getParameterIndex(declarator, "pooling_padding_y_bottom")] = pool.getArgument("padding_y_bottom");
		args[getParameterIndex(declarator, "multiplier")] = cvL.getArgument("multiplier");
		// Rewrites cvL in place and carries over the pool's data, the pool being the last call in
		// the chain.
		updateFunctionCall(cvL, declarator, args, pool.getData());
		// Order matters: removing relu first moves pool into cvL's successor set, so the second
		// call can then find and unlink it. With a null relu the first call returns at once.
		removeStatement(cvL, relu);
		removeStatement(cvL, pool);
	}

	/**
	 * Uses the same guards as the pool variant, with the same return-without-change cases. With a
	 * null relu it still rewrites a plain Convolution against the ConvolutionRelu declarator, with
	 * enable_relu false.
	 */
	private void Convolution2ConvolutionRelu(INNASTFunctionCall cvL, INNASTFunctionCall relu) {
		int group = Integer.decode((String)cvL.getArgumentValue("group"));
		if(group > MAX_GROUP_NUMBER)
			return;
		int kernel_x = Integer.decode((String)cvL.getArgumentValue("kernel_size_x"));
		int kernel_y = Integer.decode((String)cvL.getArgumentValue("kernel_size_y"));
		if(kernel_x != kernel_y)
			return;
		int dilation_x =  Integer.decode((String)cvL.getArgumentValue("dilation_x"));
		int dilation_y =  Integer.decode((String)cvL.getArgumentValue("dilation_y"));
		if (dilation_x != 0 || dilation_y != 0)
			return;

		INNASTFunctionDeclarator declarator = NNASTConvolutionReluDeclarator();

		INNASTArgumentExpression[] args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		args[getParameterIndex(declarator, "input")] = cvL.getArgument("input");
		// The output comes from the relu when one is absorbed; otherwise the convolution keeps its
		// own output.
		args[getParameterIndex(declarator, "output")] = relu != null ? relu.getArgument("output")
				: cvL.getArgument("output");
		args[getParameterIndex(declarator, "outputs")] = cvL.getArgument("outputs");
		args[getParameterIndex(declarator, "kernel_size_x")] = cvL.getArgument("kernel_size_x");
		args[getParameterIndex(declarator, "kernel_size_y")] = cvL.getArgument("kernel_size_y");
		args[getParameterIndex(declarator, "kernel_stride_x")] = cvL.getArgument("kernel_stride_x");
		args[getParameterIndex(declarator, "kernel_stride_y")] = cvL.getArgument("kernel_stride_y");
		args[getParameterIndex(declarator, "padding_x")] = cvL.getArgument("padding_x");
		args[getParameterIndex(declarator, "padding_y")] = cvL.getArgument("padding_y");
		args[getParameterIndex(declarator, "enable_relu")] = new NNASTArgumentExpression("enable_relu",
				new NNBasicType(INNType.Type.eBoolean), (relu != null), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator, "group")] = new NNASTArgumentExpression("group",
				new NNBasicType(INNType.Type.eInt16), 0, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator, "weight")] = cvL.getArgument("weight");
		args[getParameterIndex(declarator, "bias")] = cvL.getArgument("bias");
		args[getParameterIndex(declarator, "accumulator_bits")] = cvL.getArgument("accumulator_bits");
		args[getParameterIndex(declarator, "overflow_policy")] = cvL.getArgument("overflow_policy");
		args[getParameterIndex(declarator, "rounding_policy")] = cvL.getArgument("rounding_policy");
		args[getParameterIndex(declarator, "downscale_size_rounding")] = cvL.getArgument("downscale_size_rounding");
		args[getParameterIndex(declarator, "padding_x_right")] = cvL.getArgument("padding_x_right");
		args[getParameterIndex(declarator, "padding_y_bottom")] = cvL.getArgument("padding_y_bottom");
		// As in the pool variant, this overwrites the literal 0 stored above with the
		// convolution's own group argument.
		args[getParameterIndex(declarator, "group")] = cvL.getArgument("group");
		args[getParameterIndex(declarator, "dilation_x")] = cvL.getArgument("dilation_x");
		args[getParameterIndex(declarator, "dilation_y")] = cvL.getArgument("dilation_y");
		args[getParameterIndex(declarator, "multiplier")] = cvL.getArgument("multiplier");
		// Data follows the output: it is the relu's when a relu is absorbed, otherwise the
		// convolution keeps its own.
		updateFunctionCall(cvL, declarator, args, relu != null ? relu.getData() : cvL.getData());
		removeStatement(cvL, relu);
	}

	/**
	 * Only a FullyConnected call whose single successor is a Relu absorbs it. Every FullyConnected
	 * call is rewritten either way, with enable_relu false when no Relu is fused.
	 */
	private void optimizeFullyConnected(INNASTFunctionCall fcL) {
		HashSet<INNASTFunctionCall> successors = (HashSet<INNASTFunctionCall>) (HashSet<?>) fcL.getSuccessors();
		if (successors.size() == 1) {
			INNASTFunctionCall next = successors.iterator().next();
			if (next.getName().equals("Relu")) {
				FullyConnected2FullyConnectedRelu(fcL, next);
			}else {
				FullyConnected2FullyConnectedRelu(fcL, null);
			}
		}else {
			FullyConnected2FullyConnectedRelu(fcL, null);
		}
	}

	/**
	 * Unlike the convolution paths this has no guards, so the rewrite always happens. Both weights
	 * and weight are copied because the declarator lists both.
	 */
	private void FullyConnected2FullyConnectedRelu(INNASTFunctionCall fcL, INNASTFunctionCall relu) {
		INNASTFunctionDeclarator declarator = NNASTFullyConnectedReluDeclarator();

		INNASTArgumentExpression[] args = new INNASTArgumentExpression[declarator.getFunctionParameters().length];
		args[getParameterIndex(declarator, "input")] = fcL.getArgument("input");
		args[getParameterIndex(declarator, "output")] = relu != null ? relu.getArgument("output")
				: fcL.getArgument("output");
		args[getParameterIndex(declarator, "weights")] = fcL.getArgument("weights");
		args[getParameterIndex(declarator, "enable_relu")] = new NNASTArgumentExpression("enable_relu",
				new NNBasicType(INNType.Type.eBoolean), relu != null, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		args[getParameterIndex(declarator, "bias")] = fcL.getArgument("bias");
		args[getParameterIndex(declarator, "weight")] = fcL.getArgument("weight");
		args[getParameterIndex(declarator, "accumulator_bits")] = fcL.getArgument("accumulator_bits");
		args[getParameterIndex(declarator, "overflow_policy")] = fcL.getArgument("overflow_policy");
		args[getParameterIndex(declarator, "rounding_policy")] = fcL.getArgument("rounding_policy");
		args[getParameterIndex(declarator, "downscale_size_rounding")] = fcL.getArgument("downscale_size_rounding");
		updateFunctionCall(fcL, declarator, args, relu != null ? relu.getData() : fcL.getData());
		removeStatement(fcL, relu);
	}

	@Override
	public int leave(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			return PROCESS_CONTINUE;
		}
		return PROCESS_SKIP;
	}

	/**
	 * Returns ConvolutionRelu if the translation unit already declares it. Otherwise it builds the
	 * parameter list, whose order fixes the argument slots, wraps the new declarator in a simple
	 * declaration and adds it to fTu, so later calls find and reuse it.
	 */
	private INNASTFunctionDeclarator NNASTConvolutionReluDeclarator() {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("ConvolutionRelu");
		if (declarator != null)
			return declarator;
		INNASTParameterExpression[] parameters = new INNASTParameterExpression[] {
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
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"FLOOR"),
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
				new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0) };
		NNASTFunctionDeclarator created = new NNASTFunctionDeclarator("ConvolutionRelu", parameters);
		INNASTSimpleDeclaration sd = new NNASTSimpleDeclaration();
		sd.addDeclarator(created);
		fTu.addDeclaration(sd);
		return created;
	}

	/**
	 * Delegates with the fixed name ConvolutionReluPool.
	 */
	private INNASTFunctionDeclarator NNASTConvolutionReluPoolDeclarator() {
		return NNASTConvolutionReluPoolDeclarator("ConvolutionReluPool");
	}

	/**
	 * Same lookup-or-create as the ConvolutionRelu declarator, but under the given name and with
	 * the pooling parameters added. Slot indices therefore differ between the two declarators, and
	 * callers must always look them up by name.
	 */
	private INNASTFunctionDeclarator NNASTConvolutionReluPoolDeclarator(String name) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator(name);
		if (declarator != null)
			return declarator;
		INNASTParameterExpression[] parameters = new INNASTParameterExpression[] {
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
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"FLOOR"),
				new NNASTParameterExpression("padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
				new NNASTParameterExpression("padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, -1),
				new NNASTParameterExpression("dilation_x", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("dilation_y", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("pooling_padding_x_right", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("pooling_padding_y_bottom", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("multiplier", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0)

		};
		NNASTFunctionDeclarator created = new NNASTFunctionDeclarator(name, parameters);
		INNASTSimpleDeclaration sd = new NNASTSimpleDeclaration();
		sd.addDeclarator(created);
		fTu.addDeclaration(sd);
		return created;
	}

	/**
	 * Lookup-or-create for FullyConnectedRelu; its parameter list holds both weights and weight.
	 */
	private INNASTFunctionDeclarator NNASTFullyConnectedReluDeclarator() {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("FullyConnectedRelu");
		if (declarator != null)
			return declarator;
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[] {
				new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT),
				new NNASTParameterExpression("weights", new NNBasicType(INNType.Type.eInt32), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("enable_relu", new NNBasicType(INNType.Type.eBoolean), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("bias", new NNArrayType(INNType.Type.eFloat32, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("weight", new NNArrayType(INNType.Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT),
				new NNASTParameterExpression("accumulator_bits", new NNBasicType(INNType.Type.eInt16), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, 0),
				new NNASTParameterExpression("overflow_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "SATURATE"),
				new NNASTParameterExpression("rounding_policy", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT, "TO_ZERO"),
				new NNASTParameterExpression("downscale_size_rounding", new NNBasicType(INNType.Type.eString), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT,
						"FLOOR") };
		NNASTFunctionDeclarator created = new NNASTFunctionDeclarator("FullyConnectedRelu", parameters);
		INNASTSimpleDeclaration sd = new NNASTSimpleDeclaration();
		sd.addDeclarator(created);
		fTu.addDeclaration(sd);
		return created;
	}

	/**
	 * Returns null when the translation unit has no declarator of that name, and the factories
	 * above take null as the signal to create one.
	 */
	private INNASTFunctionDeclarator getFunctionDeclarator(String name) {
		return fTu.getFunctionDeclarator(name);
	}

	/**
	 * Linear search by exact, case-sensitive name; returns the first match or -1. Example: in the
	 * ConvolutionRelu list built above, "input" is index 0 and "enable_relu" is index 9.
	 */
	private int getParameterIndex(INNASTFunctionDeclarator declarator, String name) {
		INNASTParameterExpression[] paras = declarator.getFunctionParameters();
		for (int i = 0; i < paras.length; i++) {
			if (paras[i].getName().equals(name))
				return i;
		}
		return -1;
	}

	/**
	 * Sets the declarator, arguments and data on the same call object, so any set in the graph
	 * that holds this call now holds the fused form.
	 */
	private void updateFunctionCall(INNASTFunctionCall fn, INNASTFunctionDeclarator declarator,
			INNASTArgumentExpression[] args, Object data) {
		fn.setDeclarator(declarator);
		fn.setArguments(args);
		fn.setData(data);
	}

	/**
	 * Always passes update as true, so argument references are never rewritten through this
	 * overload.
	 */
	private void removeStatement(INNASTFunctionCall stream, INNASTFunctionCall removedFN) {
		removeStatement(stream, removedFN, true);
	}

	/**
	 * Unlinks removedFN from the call graph: stream inherits its successors, and each of those
	 * successors swaps removedFN for stream among its predecessors. Example: for conv→relu→pool,
	 * removing relu leaves conv→pool, with pool's predecessor set holding conv. A null removedFN
	 * does nothing.
	 */
	private void removeStatement(INNASTFunctionCall stream, INNASTFunctionCall removedFN,boolean update)  {
		if (removedFN == null)
			return;
		// mark as removed; purged from the body after the pass
		removedFN.setName("#");
		HashSet<INNASTFunctionCall> successors = (HashSet<INNASTFunctionCall>) (HashSet<?>) removedFN.getSuccessors();
		INNASTArgumentExpression output = null;
		if (stream != null) {
			// Only the neighbours are relinked; removedFN keeps its own successor and predecessor
			// sets, and it is taken out of the body later through its "#" name.
			stream.getSuccessors().remove(removedFN);
			stream.getSuccessors().addAll(successors);
			output = stream.getArgument("output");

		}
		for (INNASTFunctionCall fn : successors) {
			fn.getPredecessors().remove(removedFN);
			if (stream != null) {
				fn.getPredecessors().add(stream);
			}
			// When update is true, the loop moves on to the next successor here, leaving that
			// successor's argument references where they were.
			if(update)
				continue;

			for(INNASTArgumentExpression arg: fn.getArguments()){
				INNASTArgumentExpression ref = arg.getReference();
				if(ref!=null && ref.getParent() == removedFN){
					arg.setReference(output);
				}
			}
		}
	}

	/**
	 * The three print helpers pass their arguments straight to the monitor given at construction;
	 * they differ only in the info type.
	 */
	private void printNone(Object... os) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, os);
	}

	private void printWarning(Object... os) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, os);
	}

	private void printError(Object... os) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, os);
	}
}
