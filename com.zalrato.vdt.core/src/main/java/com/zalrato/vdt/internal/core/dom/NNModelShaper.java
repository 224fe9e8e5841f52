/*
 * Derives output tensor shapes for the operation calls of a network model tree. visit hands each
 * function definition to the subclass's visitFunctionDefinition. reshapeFunctionCall routes one
 * call, by its name, to a per-operation method. That method reads the extends already stored on
 * the input tensors plus the call's argument strings, then writes a derived extend into the output
 * tensor. For some all-constant inputs it instead replaces the output argument with a newly
 * computed tensor. Because each method reads its inputs' extends, a producer's call has to be
 * reshaped before its consumers. fInputShape supplies overrides for Input calls, fInfoMonitor
 * collects warnings and errors, and the static DEBUG flag turns dumpShape into a printed trace.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

import java.lang.instrument.IllegalClassFormatException;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;

/**
 * Subclasses supply visitFunctionDefinition and may override any protected reshape method to
 * change how one operation's shape is derived. The defaults return 2 when a shape is rejected or
 * not derived and 3 once the output is set or accepted. The value 1 is used only inside
 * reshapeTensor to signal broadcasting.
 */
public abstract class NNModelShaper extends NNASTVisitor {
	/**
	 * Keys select Input calls: an empty key applies to every Input call, and any other key applies
	 * when it contains the call's id as a substring. Values are the extends to impose. May be null
	 * or empty, in which case inputs keep their own extend.
	 */
	protected Map<String, int[]> fInputShape;
	protected String fStartID;
	/**
	 * Receives warnings (broadcasting, unsupported constant operations, empty Reshape target) and
	 * errors (Reshape size mismatch, unsupported MatMul rank, invalid ExpandDims axis).
	 */
	protected VDTInfoMonitor fInfoMonitor;
	
	/**
	 * Static, so one switch governs every instance; debug prints only while it is true.
	 */
	public static boolean DEBUG = false;
	
	/**
	 * printf-style; callers still build their arguments, such as the StringBuilder in dumpShape,
	 * even when DEBUG is false and nothing is printed.
	 */
	public static void debug(String format, Object...args) {
		if (DEBUG)
			System.out.printf(format, args);
	}
	
	public NNModelShaper(VDTInfoMonitor infoMonitor, Map<String, int[]> inputShape, String startID) {
		super(false);
		// Enables visits to declarations; visit(INNASTDeclaration) is the only route by which
		// function definitions reach visitFunctionDefinition here.
		shouldVisitDeclarations = true;
		fInfoMonitor = infoMonitor;
		fInputShape = inputShape;
		fStartID = startID;
	}

	@Override
	public int visit(INNASTDeclaration element) {
		// Only function definitions go to the subclass; every other declaration gets 1 without
		// further work.
		if (element instanceof INNASTFunctionDefinition) {
			INNASTFunctionDefinition def = (INNASTFunctionDefinition)element;
			return visitFunctionDefinition(def);
		}
		return 1;
	}
	
	/**
	 * Whatever this returns becomes the return value of visit for that definition.
	 */
	protected abstract int visitFunctionDefinition(INNASTFunctionDefinition def);

	/**
	 * Matching is exact and case-sensitive through equals, with Concat and ConcatN sharing one
	 * handler. A name starting with "*" goes to reshapeUser, and any other unlisted name falls to
	 * reshapeUnkown, which copies a shape from a referenced input. The chosen method's return
	 * value is passed through unchanged.
	 */
	protected int reshapeFunctionCall(INNASTFunctionCall call) {
		int rc;
		String name = call.getName();
		// Printed without a newline, so the shape later printed by dumpShape finishes the same
		// debug line.
		debug("%s:", call.getId());
		if (name.equals("Input")) {
			rc = reshapeInput(call);
		} else if (name.equals("Output")) {
			rc = reshapeOutput(call);
		} else if (name.equals("Add")) {
			rc = reshapeTensorAdd(call);
		} else if (name.equals("Subtract")) {
			rc = reshapeTensorSubtract(call);
		} else if (name.equals("Multiply")) {
			rc = reshapeTensorMultiply(call);
		} else if (name.equals("Divide")) {
			rc = reshapeTensorDivide(call);
		} else if (name.equals("Flatten")) {
			rc = reshapeTensorFlatten(call);
		} else if (name.equals("Reshape")) {
			rc = reshapeTensorReshape(call);
		} else if (name.equals("Squeeze")) {
			rc = reshapeSqueeze(call);
		} else if (name.equals("Unsqueeze")) {
			rc = reshapeUnsqueeze(call);
		} else if (name.equals("ExpandDims")) {
			rc = reshapeExpandDims(call);
		} else if (name.equals("Pack")) {
			rc = reshapePack(call);
		} else if (name.equals("Transpose")) {
			rc = reshapeTensorTranspose(call);
		} else if (name.equals("Permute")) {
			rc = reshapeTensorPermute(call);
		} else if (name.equals("ConcatN") || name.equals("Concat")) {
			rc = reshapeTensorConcatN(call);
		} else if (name.equals("Conv2D")) {
			rc = reshapeConv2D(call);
		} else if (name.equals("DepthwiseConv2dNative")) {
			rc = reshapeDepthwiseConv2dNative(call);
		} else if (name.equals("Convolution")) {
			rc = reshapeConvolution(call);
		} else if (name.equals("ConvolutionRelu")) {
			rc = reshapeConvolutionRelu(call);
		} else if (name.equals("ConvolutionReluPool")) {
			rc = reshapeConvolutionReluPool(call);
		} else if (name.equals("Deconvolution")) {
			rc = reshapeDeconvolution(call);
		} else if (name.equals("Pooling")) {
			rc = reshapePooling(call);
		} else if (name.equals("Avgpool")) {
			rc = reshapeAvgpool(call);
		} else if (name.equals("Maxpool")) {
			rc = reshapeMaxpool(call);
		} else if (name.equals("ROIPooling")) {
			rc = reshapeROIPooling(call);
		} else if (name.equals("MatMul")) {
			rc = reshapeMatMul(call);
		} else if (name.equals("FullyConnected")) {
			rc = reshapeFullyConnected(call);
		} else if (name.equals("FullyConnectedOpt")) {
			rc = reshapeFullyConnectedOpt(call);
		} else if (name.equals("FullyConnectedRelu")) {
			rc = reshapeFullyConnectedRelu(call);
		} else if (name.equals("GlobalAvgPool")) {
			rc = reshapeGlobalAvgPool(call);
		} else if (name.equals("GlobalMaxPool")) {
			rc = reshapeGlobalMaxPool(call);
		} else if (name.equals("Identity")) {
			rc = reshapeIdentity(call);
		} else if (name.equals("Switch")) {
			rc = reshapeSwitch(call);
		} else if (name.equals("Merge")) {
			rc = reshapeMerge(call);
		} else if (name.equals("Reverse")) {
			rc = reshapeReverse(call);
		} else if (name.equals("BiasAdd")) {
			rc = reshapeBiasAdd(call);
		} else if (name.equals("Relu")) {
			rc = reshapeRelu(call);
		} else if (name.equals("BatchNormalization")) {
			rc = reshapeBatchNormalization(call);
		} else if (name.equals("Rsqrt")) {
			rc = reshapeRsqrt(call);
		} else if (name.equals("Shape")) {
			rc = reshapeShape(call);
		} else if (name.equals("StridedSlice")) {
			rc = reshapeStridedSlice(call);
		} else if (name.equals("PRelu")) {
			rc = reshapePRelu(call);
		} else if (name.equals("Slice")) {
			rc = reshapeSlice(call);
		} else if (name.equals("SliceV1")) {
			rc = reshapeSliceV1(call);
		} else if (name.equals("Fill")) {
			rc = reshapeFill(call);
		} else if (name.equals("LSTM")) {
			rc = reshapeLSTM(call);
		} else if (name.equals("Range")) {
			rc = reshapeRange(call);
		} else if (name.equals("ImageResize")) {
			rc = reshapeImageResize(call);
		} else if (name.equals("ArgMax")) {
			rc = reshapeArgMax(call);
		} else if (name.equals("PoolArgMax")) {
			rc = reshapePoolArgMax(call);
		} else if (name.equals("UpSample")) {
			rc = reshapeUpSample(call);
		} else if (name.equals("Mac")) {
			rc = reshapeMac(call);
		} else if (name.equals("InstanceNormalize")) {
			rc = reshapeInstanceNormalize(call);
		} else if (name.equals("L2NormalizeScale")) {
			rc = reshapeL2NormalizeScale(call);
		} else if (name.equals("Slice2")) {
			rc = reshapeSlice2(call);
		} else if (name.equals("Variable")) {
			rc = reshapeVariable(call);
		} else if (name.startsWith("*")) {
			rc = reshapeUser(call);
		} else {
			rc = reshapeUnkown(call);
		}
		return rc;
	}

	/**
	 * Validates an output extend that is already set against the requested shape argument, rather
	 * than computing one. Example: extend {2,3,4} and shape {2,-1,4} give size1 24 and size2 -8; n
	 * is 1 and 24 / -8 * -8 equals 24, so the result is 3. With shape {2,5,4}, 24 differs from 40
	 * with no -1, so the result is 2.
	 */
	protected int checkTensorReshape(INNASTFunctionCall call) {
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int[] shape = (int[])call.getArgumentValue("shape");
		int[] extend =  output.getExtend();
		int n = 0;
		int size1 = 1, size2 = 1;
		// Rank must match exactly; a -1 stands for one dimension and never changes the rank.
		if (shape.length != extend.length) {
			return 2;
		}
		for (int i = 0; i < shape.length; i ++) {
			if (shape[i] == -1) n ++;
			// Checked inside the loop, so a second -1 rejects immediately.
			if (n > 1) {
				return 2;
			}
			size1 *= extend[i];
			size2 *= shape[i];
		}
		if (size1 != size2){
			// When the products differ, exactly one -1 must be present and size1 must be an exact
			// multiple of size2. size2 carries the -1 as a negative factor, which the division
			// accounts for.
			if (n != 1 || (size1 / size2 * size2) != size1) {
				return 2;
			}
		}
		
		dumpShape(extend);
		return 3;
	}
	
	/**
	 * Accepts only an output extend of rank 1, whatever the input was.
	 */
	protected int checkTensorFlatten(INNASTFunctionCall call) {
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int[] extend =  output.getExtend();
		
		if (extend.length != 1) {
			return 2;
		}

		dumpShape(extend);
		return 3;
	}

	/**
	 * Starts from the Input tensor's own extend and replaces it for every matching key. When
	 * several keys match, the last one in keySet order wins, and that order depends on the Map
	 * implementation. The same array object held in the map is handed to setExtend and dumpShape.
	 */
	protected int reshapeInput(INNASTFunctionCall call) {
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int[] shape = output.getExtend();
		
		if (fInputShape != null && !fInputShape.isEmpty()) {
			for (String name : fInputShape.keySet()) {
				// Example: key "data" applies to an Input call whose id is "data", and the key ""
				// applies to every Input call.
				if (name.isEmpty() || name.contains(call.getId())) {
					shape = fInputShape.get(name);
					output.setExtend(shape);
				}
			}
		}
		dumpShape(shape);
		return 3;
	}

	/**
	 * Output calls are accepted without touching any extend.
	 */
	protected int reshapeOutput(INNASTFunctionCall call) {
		return 3;
	}
	
	/**
	 * If the first operand is produced by Conv2D or MatMul, its extend is copied to the output;
	 * failing that, the second operand is checked the same way. The other operand's shape is not
	 * compared in those cases. Otherwise the shape comes from the broadcasting rule in
	 * reshapeTensor.
	 */
	protected int reshapeTensorAdd(INNASTFunctionCall call) {
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor input2 = (NNTensor)call.getArgumentValue("input2");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		String funcName1 = "", funcName2 = "";
		int rc = 3;
		int[] extend = null;
		INNASTArgumentExpression arg;
		// The reference is the matching argument of the producing call, so its parent is that
		// call. A null reference leaves the producer name empty, which then matches neither Conv2D
		// nor MatMul.
		arg = call.getArgument("input1").getReference();
		INNASTArgumentExpression ref1 = arg;
		
		arg = call.getArgument("input2").getReference();
		INNASTArgumentExpression ref2 = arg;
		
		if (ref1 != null) {
			INNASTFunctionCall c = (INNASTFunctionCall)ref1.getParent();
			funcName1 = c.getName();
		}
		if (ref2 != null) {
			INNASTFunctionCall c = (INNASTFunctionCall)ref2.getParent();
			funcName2 = c.getName();
		}
		
		if (funcName1.equals("Conv2D") || funcName1.equals("MatMul")) {
			extend = input1.getExtend();
		}
		else if (funcName2.equals("Conv2D") || funcName2.equals("MatMul")) {
			extend = input2.getExtend();
		}
		
		if (extend != null) { //make sure extend won't be changed by accident
			int[] s = new int[extend.length];
			for (int i = 0; i < extend.length; i ++) {
				s[i] = extend[i];
			}
			
			output.setExtend(s);
		}
		else {
			// broadcastOP check.
			rc = reshapeTensor(input1, input2, output);
			// 1 means the operands had different ranks. That case is only warned about and then
			// reported as success.
			if (rc == 1) { 
				fInfoMonitor.printWarning("broadcasting of %s\n", call.getId());
				rc = 3;
			};
		}
		
		return rc;
	}
	
	/**
	 * When isConstOP holds, the difference is computed now and the output argument is replaced by
	 * a new tensor. If the values cannot be subtracted, the call fails with a warning. Otherwise
	 * the shape follows reshapeTensor.
	 */
	protected int reshapeTensorSubtract(INNASTFunctionCall call){
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor input2 = (NNTensor)call.getArgumentValue("input2");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int rc = 3;
		
		if(isConstOP(call)){
			NNTensor result = subtractTensor(input1, input2);
			if(result == null) {
				fInfoMonitor.printWarning("%s: not supported const operation\n", call.getId());
				return 2;
			}else {
				call.setArgumentValue("output", result);
			}
		}else {
			// broadcastOP check.
			rc = reshapeTensor(input1, input2, output);
			if (rc == 1) { 
				fInfoMonitor.printWarning("broadcasting of %s\n", call.getId());
				rc = 3;
			};
		}
		
		return rc;
	}
		
	/**
	 * Looks only at arguments whose direction has bit 1 set. A tensor spoils constness only when
	 * it has no inline value, has flag bit 2, and either has no reference or its referenced tensor
	 * has no inline value. Non-tensor arguments, and tensors without bit 2, are treated as
	 * constant, so the result is true unless some argument fails that test.
	 */
	private boolean isConstOP(INNASTFunctionCall call){
		INNASTArgumentExpression[] arguments = call.getArguments();
		for(INNASTArgumentExpression arg: arguments) {
			if(arg != null && (arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
				Object value = arg.getValue();
				if(value instanceof NNTensor) {
					NNTensor tensor = (NNTensor)value;
					int flag = tensor.getFlag();
					// Variable case
					if(tensor.getInlineValue() == null && (flag & 2) != 0) {
						INNASTArgumentExpression ref = arg.getReference();
						if(ref == null) {
							// model input, return unknown
							return false;
						}else {
							NNTensor refTensor = (NNTensor)ref.getValue();
							if(refTensor == null || refTensor.getInlineValue() == null) {
								// reference tensor don't have inline value
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Both inline values must be Number[], with equal element counts and identical extends; no
	 * broadcasting happens here. An empty extend is read as one dimension holding all the values.
	 * Example: {5,7} minus {1,2}, both with empty extends, gives extend {2} and values {4,5}. Any
	 * other case returns null, which the caller reports as an unsupported constant operation.
	 */
	private NNTensor subtractTensor(NNTensor input1, NNTensor input2) {
		NNTensor result = null;
		
		Number[] values1 = null;
		Number[] values2 = null;
		int[] extend1 = null;
		int[] extend2 = null;
		if(input1.getInlineValue() instanceof Number[]) {
			values1 = (Number[])input1.getInlineValue();
			extend1 = input1.getExtend();
			if(extend1.length == 0) {
				extend1 = new int[] {values1.length};
			}
		}else {
			return result;
		}
		if(input2.getInlineValue() instanceof Number[]) {
			values2 = (Number[])input2.getInlineValue();
			extend2 = input2.getExtend();
			if(extend2.length == 0) {
				extend2 = new int[] {values2.length};
			}
		}else {
			return result;
		}
		if(values1.length != values2.length || extend1.length != extend2.length) {
			return result;
		}else {
			for(int i = 0;i < extend1.length;i++) {
				if(extend1[i] != extend2[i])
					return result;
			}
		}
		
		int[] outputextend = extend1.clone();
		Number[] outputvalue = new Number[values1.length];
		// The element type is decided by the runtime class of the first array only. Integer[] and
		// Float[] are handled; any other Number[] subtype returns null.
		if(values1 instanceof Integer[]) {
			for(int i = 0;i < values1.length;i++) {
				// Each element is cast to Integer and unboxed, so a non-Integer element in either
				// array throws ClassCastException.
				outputvalue[i] = (int)values1[i] - (int)values2[i];
			}
		}else if(values1 instanceof Float[]){
			for(int i = 0;i < values1.length;i++) {
				outputvalue[i] = (float)values1[i] - (float)values2[i];
			}
		}else {
			return result;
		}
		
		// The format and quant type come from the first operand; the extend is a clone, so it
		// shares no array with input1.
		result = new NNTensor(input1.getFormat(), input1.getQuantType(), outputextend, -1, 0, 0, 0.0f, 1);
		
		try {
			result.setInlineValue(outputvalue);
		} catch (IllegalClassFormatException e) {
			// A rejected value array becomes null, which the caller treats the same as unsupported
			// input.
			return null;
		}
		return result;
	}
	
	protected int reshapeTensorMultiply(INNASTFunctionCall call){
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor input2 = (NNTensor)call.getArgumentValue("input2");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		// Multiply has no constant folding; it relies only on the broadcasting shape rule.
		int rc = reshapeTensor(input1, input2, output);
		if (rc == 1) {
			fInfoMonitor.printWarning("broadcasting of %s\n", call.getId());
			rc = 3;
		};

		return rc;
	}
	
	protected int reshapeTensorDivide(INNASTFunctionCall call){
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor input2 = (NNTensor)call.getArgumentValue("input2");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		// Divide shares the same broadcasting rule as Multiply.
		int rc = reshapeTensor(input1, input2, output);
		if (rc == 1) {
			fInfoMonitor.printWarning("broadcasting of %s\n", call.getId());
			rc = 3;
		}
		
		return rc;
	}
	
	/**
	 * Dimensions are paired from index 0 rather than from the end. Where both operands have index
	 * i, the sizes must be equal or one must be 1, and the larger is kept. Past the end of the
	 * shorter extend, the ArrayIndexOutOfBoundsException is caught, the size is taken from the
	 * longer extend, and rc becomes 1. Example: {4,1,3} and {4,5} give {4,5,3} with rc 1, while
	 * {4,2} and {4,3} give 2.
	 */
	private int reshapeTensor(NNTensor input1, NNTensor input2, NNTensor output) {
		int[] extend1 = input1.getExtend();
		int[] extend2 = input2.getExtend();
		int length = Math.max(extend1.length, extend2.length);
		int[] r =  extend1.length == length ? extend1 : extend2;
		int[] extend = new int[length];
		int rc = 3;
		
		for (int i = 0; i < length; i ++) {
			try {
				if (extend1[i] != extend2[i] && extend1[i] != 1 && extend2[i] != 1) {
					// Returns before setOutput, so a rejected pair leaves the output extend as it
					// was.
					return 2;
				}
				extend[i] = Math.max(extend1[i], extend2[i]);
			} catch (ArrayIndexOutOfBoundsException e) {
				// need broadcasting
				rc = 1;
				extend[i] = r[i];
			}
		}
		
		output.setExtend(extend);
		dumpShape(extend);
		return rc;
	}
	
	/**
	 * Output is always one dimension holding the product of every input dimension. Example:
	 * {2,3,4} gives {24}, and an empty input extend gives {1}.
	 */
	protected int reshapeTensorFlatten(INNASTFunctionCall call){
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] extend1 = input1.getExtend();
		int[] extend = null;
		
		extend = new int[1];
		extend[0] = 1;
		for (int i = 0; i < extend1.length; i ++) {
			extend[0] *= extend1[i];
		}

		output.setExtend(extend);
		dumpShape(extend);
		return 3;
	}

	/**
	 * Builds the target from the shape argument and infers at most one negative entry from the
	 * input's element count. Example: input {2,3,4} and shape {4,-1} give s[0] 4 and size 4, with
	 * n at 1; size1 is 24, so s[1] becomes 6 and the output is {4,6}. The inferred value is also
	 * written back into the shape array itself.
	 */
	protected int reshapeTensorReshape(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int[] s1 =  input.getExtend();
		int[] shape = (int[]) call.getArgumentValue("shape");
		int[] s =  new int[shape.length];
		boolean hasChanged = false;
		
		// An empty target gives a rank-0 output; it is only warned about and still reported as
		// success.
		if (shape.length == 0) {
			output.setExtend(s);
			fInfoMonitor.printWarning("%s: empty shape of Reshape \n", call.getId());
			return 3;
		}
		
		int size = 1;
		int n = -1;
		for (int i = 0; i < shape.length; i ++) {
			// s starts zero-filled, so only nonzero entries count. Positive entries are copied and
			// multiplied into size, a negative entry marks the dimension to infer, and a zero
			// entry leaves s[i] at 0 outside size. If every entry is zero, hasChanged stays false
			// and the output extend is left as is.
			if (shape[i] != s[i]) {
				hasChanged = true;
				if (shape[i] >= 0) {
					s[i] = shape[i];
					size *= s[i];
				}
				else {
					// A second negative entry cannot be resolved, so the call is rejected.
					if (n >= 0)	return 2;
					n = i;
				}
			}
		}
		if (hasChanged) {
			int size1 = 1;
			for (int i = 0; i < s1.length; i ++) {
				size1 *= s1[i];
			}

			if (n >= 0) {
				// Integer division, so a count that does not divide evenly shows up in the size
				// check below. Example: input {10} with shape {3,-1} gives s[1] 3 and size 9,
				// which differs from 10 and is reported as an error.
				s[n] = size1 / size;
				size *= s[n];
				shape[n] = s[n];
			}
			if (size != size1) {
				fInfoMonitor.printError("wrong target shape of Reshape %s %d -> %d\n", call.getId(), size1, size);
				return 2;
			}
			output.setExtend(s);
		}

		dumpShape(s);
		return 3;
	}
	
	/**
	 * Transpose is reshaped exactly like Permute.
	 */
	protected int reshapeTensorTranspose(INNASTFunctionCall call) {
		return reshapeTensorPermute(call);
	}

	/**
	 * Output dimension i takes the input size at perm[i]. Example: input {2,3,4} with perm {2,0,1}
	 * gives {4,2,3}. perm is either an int[] or a string of space-separated indexes read with
	 * Integer.decode, so forms such as "0x1" are accepted too.
	 */
	protected int reshapeTensorPermute(INNASTFunctionCall call){
		Object attr = call.getArgumentValue("perm");
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int[] s1 =  input.getExtend();
		int[] s =  new int[s1.length];
		
		if (attr instanceof int[]) {
			int[] perm = (int[])attr;
			for (int i = 0; i < s.length; i ++) {
				s[i] = s1[perm[i]];
			}
		}
		else {
			// Split on runs of spaces; each piece must decode to a valid input index.
			String[] str = attr.toString().split(" +");
			for (int i = 0; i < str.length; i ++) {
				s[i] = s1[Integer.decode(str[i])];
			}
		}
			
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	/**
	 * The axis comes from the decoded "dimension" string. The inputs are the consecutive arguments
	 * starting at input1's position. All inputs must share the rank and agree on every dimension
	 * except the axis, whose sizes are summed. Example: {2,3} and {2,5} on axis 1 give {2,8}. If
	 * every input holds inline data, the output argument is replaced by the packed constant
	 * tensor; otherwise only the extend is set.
	 */
	protected int reshapeTensorConcatN(INNASTFunctionCall call) {
		String attr =(String) call.getArgumentValue("dimension");
		int axis = Integer.decode(attr);
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int[] s1 =  input1.getExtend();
		if (axis < 0 || axis >= s1.length) return 2;

		int[] s= s1.clone();
		// Zeroed so the loop can add every input's axis size, including input1's own.
		s[axis] = 0;
		// All arguments except two are taken as inputs, counted from input1's parameter index.
		int size = call.getArguments().length - 2;
		boolean newExp = false;
		
		int index = call.getParameterIndex("input1");
		NNTensor[] inputs = new NNTensor[size];
		for (int i = 0; i < size; i ++) {
			inputs[i] = (NNTensor)call.getArgumentValue(index + i);
			s1 = inputs[i].getExtend();
			if (s1 == null || s1.length == 0 || s1.length != s.length)
				return 2;
				
			for (int j = 0; j < s.length; j ++) {
				if (j == axis) continue;
				if (s1[j] != s[j]) {
					return 2;
				}
			}
			
			s[axis] += s1[axis];
			if (inputs[i].getInlineValue() == null)
				newExp = true;
		}

		if (!newExp){
			NNTensor tensor = packTensor(inputs, axis);
			call.setArgumentValue("output", tensor);
			dumpShape(tensor.getExtend());
		}
		else {
			output.setExtend(s);
			dumpShape(s);
		}
			
		return 3;
	}

	/**
	 * Joins the inputs' inline data into a new Integer tensor. When the axis equals the rank, a
	 * new trailing dimension is added whose size is the number of inputs. Otherwise the inputs'
	 * axis sizes are summed. Data is laid out with dimension 0 varying fastest, and each input's
	 * elements land at an offset along the axis.
	 */
	private NNTensor packTensor(NNTensor[] inputs, int axis) {
		if (axis > inputs[0].getExtend().length) return null;
		
		int[] s = inputs[0].getExtend();
		int size = inputs.length;
		int[] extend;
		
		if (axis == s.length) {
			extend = new int[s.length + 1];
			for (int i = 0; i < s.length; i ++) {
				extend[i] = s[i];
			}
			extend[axis] = size; 
		}
		else {
			extend = s.clone();
			for (int i = 1; i < inputs.length; i ++) {
				extend[axis] += inputs[i].getExtend()[axis];
			}
		}
		
		size = 0;
		for (int i = 0; i < inputs.length; i ++) {
			size += Array.getLength(inputs[i].getInlineValue());
		}
		
		// calculate offset values for concat1 inputs
		int[] concat1Index = new int[inputs.length];
		for (int i = 1; i < inputs.length; i ++) {
			// Running start of each input along the axis. Example: axis sizes 2, 3 and 4 give
			// offsets 0, 2 and 5.
			concat1Index[i] = concat1Index[i - 1] + (axis < s.length ? inputs[i - 1].getExtend()[axis] : 1);
		}

		Integer[] data = new Integer[size];
		int[] stride = new int[extend.length];
		// Strides grow from dimension 0 upward. Example: extend {4,3} gives strides {1,4}, so
		// element (i0,i1) lands at i0 + 4 * i1.
		stride[0] = 1;
		for (int i = 1; i < stride.length; i ++) {
			stride[i] = stride[i - 1] * extend[i - 1];
		}
		
		int[] index = new int[extend.length];
		for (int i = 0; i < inputs.length; i ++) {
			int[] s1 = inputs[i].getExtend();
			Object data1 = inputs[i].getInlineValue();
			int size1 = Array.getLength(data1);
			
			//filling output tensor with data from concat1 inputs
			for (int j = 0; j < size1; j ++) {
				int loc = 0;
				for (int k = 0; k < index.length; k ++) {
					// The offset applies only to the axis dimension, which places input i just
					// after the earlier inputs' slices.
					int var = (k == axis ? concat1Index[i] : 0);
					loc += (index[k] + var) * stride[k];
				}
				// update data
				if (data1 instanceof int[]) {
					// int[] data is read directly; otherwise the data is taken as Number[] and
					// converted with intValue, so float values are truncated.
					data[loc] = Array.getInt(data1, j);
				}
				else {
					data[loc] = ((Number[])data1)[j].intValue(); 
				}
				
				//update index
				for (int k = 0; k < s1.length; k ++) {
					if (++ index[k] >= s1[k])
						index[k] = 0;
					else
						break;
				}
			}
		}
		
		NNTensor ret = new NNTensor(inputs[0].getFormat(), inputs[0].getQuantType(), extend, -1, 0, 0, 0.0f, 1);
		
		try {
			ret.setInlineValue(data);
		} catch (IllegalClassFormatException e) {
			return null;
		}
		return ret;
	}
	
	/**
	 * Works like ConcatN, except the axis string is read from "axis" and every argument from
	 * input1's position to the end is treated as an input.
	 */
	protected int reshapePack(INNASTFunctionCall call) {
		String attr =(String) call.getArgumentValue("axis");
		int axis = Integer.decode(attr);
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int[] s1 =  input1.getExtend();
		if (axis < 0 || axis > s1.length) return 2;

		int[] s= Arrays.copyOf(s1, axis == s1.length ? s1.length + 1 : s1.length);
		s[axis] = 0;
		boolean newExp = false;
		
		int index = call.getParameterIndex("input1");
		NNTensor[] inputs = new NNTensor[call.getArguments().length - index];
		for (int i = 0; i < inputs.length; i ++) {
			inputs[i] = (NNTensor)call.getArgumentValue(index + i);
			s1 = inputs[i].getExtend();
			if (s1 == null || s1.length == 0 || s1.length != input1.getExtend().length)
				return 2;
				
			for (int j = 0; j < s.length; j ++) {
				if (j == axis) continue;
				if (s1[j] != s[j]) {
					return 2;
				}
			}
			
			s[axis] += (axis < s1.length ? s1[axis] : 1);
			if (inputs[i].getInlineValue() == null)
				newExp = true;
		}

		if (!newExp){
			NNTensor tensor = packTensor(inputs, axis);
			call.setArgumentValue("output", tensor);
			dumpShape(tensor.getExtend());
		}
		else {
			output.setExtend(s);
			dumpShape(s);
		}
			
		return 3;
	}

	/**
	 * With a dimensions list, a size-1 dimension is dropped only if its index is listed; listed
	 * dimensions whose size is not 1 are kept. Without a list, every size-1 dimension is dropped.
	 * Example: {1,3,1,5} with dimensions {2} gives {1,3,5}; without a list it gives {3,5}.
	 */
	protected int reshapeSqueeze(INNASTFunctionCall call){
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		int[] s1 = input.getExtend();
		int[] dimensions = (int[])call.getArgumentValue("dimensions");
		int[] s = new int[s1.length];
		int index = 0;

		if (dimensions != null) {
			for (int i = 0; i < s1.length; i ++) {
				if (s1[i] == 1) {
					boolean f = false;
					for (int d : dimensions) {
						if (d == i) {
							f = true;
							break;
						}
					}
					if (f) continue;
				}
				s[index ++] = s1[i];
			}
		} else {
			for (int i = 0; i < s1.length; i ++) {
				if (s1[i] == 1) continue;
				s[index ++] = s1[i];
			}
		}
		// Trims the unused tail left by the dropped dimensions.
		if (index < s.length) {
			int[] t = s;
			s = new int[index];
			System.arraycopy(t, 0, s, 0, index);
		}
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	/**
	 * dimensions are positions in the output extend and get size 1, and the remaining slots take
	 * input sizes in order. Example: input {3,5} with dimensions {0,2} marks s[0] and s[2]. Slot 1
	 * counts one inserted position at or before it and takes s1[0], 3; slot 3 counts two and takes
	 * s1[1], 5. The result is {1,3,1,5}.
	 */
	protected int reshapeUnsqueeze(INNASTFunctionCall call){
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		int[] s1 = input.getExtend();
		int[] dimensions = (int[])call.getArgumentValue("dimensions");
		int[] s = new int[s1.length + dimensions.length];
		
		for (int i = 0; i < dimensions.length; i ++) {
			s[dimensions[i]] = 1;
		}
		
		for (int i = 0; i < s.length; i ++) {
			// A 0 still present here marks a slot that no entry of dimensions filled.
			if (s[i] == 0) {
				int count = 0;
				for (int j = 0; j < dimensions.length; j ++) {
					if (i >= dimensions[j])
						count ++;
				}
				s[i] = s1[i - count];
			}
		}
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	/**
	 * Inserts a size-1 dimension at axis, which may equal the input rank to append at the end.
	 * Example: {3,5} with axis 1 gives {3,1,5}, and with axis 2 gives {3,5,1}. The argument value
	 * is cast straight to int, so it must already be an Integer.
	 */
	protected int reshapeExpandDims(INNASTFunctionCall call) {
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		int[] s1 = input.getExtend();		
		int axis = (int)call.getArgumentValue("dimension");
		if (axis > s1.length) {
			fInfoMonitor.printError("%s: axis value %d is invalid\n", call.getId(), axis);
			return 2;
		}
		int[] s = new int[s1.length + 1]; 
		
		for (int i = s.length - 1; i > axis; i --) {
			s[i] = s1[i - 1];
		}
		s[axis] = 1;
		for (int i = 0; i < axis; i ++) {
			s[i] = s1[i];
		}
		
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	/**
	 * Shape, StridedSlice, Slice, Fill, Deconvolution and the two global pools all return 2
	 * without touching the output; a subclass must override them to derive a shape.
	 */
	protected int reshapeShape(INNASTFunctionCall call) {
		return 2;
	}

	protected int reshapeStridedSlice(INNASTFunctionCall call) {
		return 2;
	}

	protected int reshapeSlice(INNASTFunctionCall call) {
		return 2;
	}
	
	protected int reshapePRelu(INNASTFunctionCall call) {
		return reshapeDefault(call);
    }
	
	/**
	 * For constant inputs the slice data is computed and replaces the output argument. Otherwise
	 * the output extend is a copy of size, and begin does not affect it.
	 */
	protected int reshapeSliceV1(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		int[] begin = (int[])call.getArgumentValue("begin");
		int[] size = (int[])call.getArgumentValue("size");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		if(isConstOP(call)) {
			NNTensor outtensor = sliceTensor(input, begin, size);
			if(outtensor == null) {
				fInfoMonitor.printWarning("%s: not supported const operation\n", call.getId());
				return 2;
			}else {
				call.setArgumentValue("output", outtensor);
			}
		}else {
			int[] extend = size.clone();
			output.setExtend(extend);
			dumpShape(extend);
		}
		
		return 3;
	}
	
	/**
	 * int[] data is boxed into Numbers first; any other inline type than int[] or Number[] returns
	 * null, which the caller reports as unsupported. The result holds size_total elements, copied
	 * in runs of size[0], and its extend is the size array itself.
	 */
	private NNTensor sliceTensor(NNTensor input, int[] begin, int[] size) {
		//currently only support float&int type
		NNTensor result = null;
		Number[] values1 = null;
		if(input.getInlineValue() instanceof int[]) {
			int[] tmpvalue1 = (int[])input.getInlineValue();
			values1 = new Number[tmpvalue1.length];
			for(int i = 0;i < values1.length;i++) {
				values1[i] = tmpvalue1[i];
			}
		}else if(input.getInlineValue() instanceof Number[]){
			values1 = (Number[])input.getInlineValue();
		}else {
			return result;
		}
		
		int size_total = 1;
		for(int i : size) {
			size_total *= i;
		}
		int[] index_start = new int[begin.length];
		index_start[0] = 1;
		for(int i = 1;i < index_start.length;i++) {
			index_start[i] = index_start[i - 1] * input.getExtend()[i - 1];
		}
		Number[] outputvalue = new Number[size_total];
		int[] counter = new int[begin.length];
		int out_loc = 0;
		while(out_loc < size_total) {
			int in_loc = 0;
			for(int i = 0;i < begin.length;i++) {
				in_loc += (counter[i] + begin[i]) * index_start[i];
			}
			for(int i = 0;i < size[0];i++) {
				outputvalue[out_loc++] = values1[in_loc++];
			}
			for(int i = 1;i < begin.length;i++) {
				counter[i]++;
				if(counter[i] >= size[i]) {
					counter[i] = 0;
				}else {
					break;
				}
			}
		}
		
		result = new NNTensor(input.getFormat(), input.getQuantType(), size, -1, 0, 0, 0.0f, 1);
		try {
			result.setInlineValue(outputvalue);
		} catch (IllegalClassFormatException e) {
			return null;
		}
		
		return result;
	}
	
	protected int reshapeFill(INNASTFunctionCall call) {
		return 2;
	}

	/**
	 * Each spatial size is roundDiv(in + pad_before + pad_after - kernel, stride) + 1, using the
	 * rounding policy from getOvxRoundingPolicy. Example: width 224, pads 1 and 1, kernel 3 and
	 * stride 2 give 223 / 2 = 111, plus 1, which is 112. Dimension 2 becomes outputs, and
	 * dimension 3 is copied from the input or set to 1 when the input has fewer than four
	 * dimensions.
	 */
	protected int reshapeConv2D(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int outputs = Integer.decode((String)call.getArgumentValue("outputs"));
		int kernel_size_x = Integer.decode((String)call.getArgumentValue("kernel_size_x"));
		int kernel_size_y = Integer.decode((String)call.getArgumentValue("kernel_size_y"));
		int kernel_stride_x = Integer.decode((String)call.getArgumentValue("kernel_stride_x"));
		int kernel_stride_y = Integer.decode((String)call.getArgumentValue("kernel_stride_y"));
		int padding_x = Integer.decode((String)call.getArgumentValue("padding_x"));
		int padding_x_right = Integer.decode((String)call.getArgumentValue("padding_x_right"));
		int padding_y = Integer.decode((String)call.getArgumentValue("padding_y"));
		int padding_y_bottom = Integer.decode((String)call.getArgumentValue("padding_y_bottom"));
		
		int x, y;
		
		// Floor by default; a subclass can override getOvxRoundingPolicy to change Conv2D and
		// depthwise sizes together.
		String rounding = getOvxRoundingPolicy();
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[4];
		x = roundDiv(s1[0] + padding_x + padding_x_right - kernel_size_x, kernel_stride_x, rounding) + 1;
		y = roundDiv(s1[1] + padding_y + padding_y_bottom - kernel_size_y, kernel_stride_y, rounding) + 1;
		s[0] = x;
		s[1] = y;
		s[2] = outputs;
		s[3] = (s1.length < 4 ? 1 : s1[3]);
		
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}

	/**
	 * Spatial sizes follow the Conv2D formula. Dimension 2 comes from the weight extend's third
	 * entry when multiplier * weightExtend.length exceeds 2, and is 1 otherwise.
	 */
	protected int reshapeDepthwiseConv2dNative(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		NNTensor weight = (NNTensor)call.getArgumentValue("weight");
		int[] weightExtend = weight.getExtend();
		int multiplier = Integer.decode((String)call.getArgumentValue("multiplier"));
		int kernel_size_x = Integer.decode((String)call.getArgumentValue("kernel_size_x"));
		int kernel_size_y = Integer.decode((String)call.getArgumentValue("kernel_size_y"));
		int kernel_stride_x = Integer.decode((String)call.getArgumentValue("kernel_stride_x"));
		int kernel_stride_y = Integer.decode((String)call.getArgumentValue("kernel_stride_y"));
		int padding_x = Integer.decode((String)call.getArgumentValue("padding_x"));
		int padding_x_right = Integer.decode((String)call.getArgumentValue("padding_x_right"));
		int padding_y = Integer.decode((String)call.getArgumentValue("padding_y"));
		int padding_y_bottom = Integer.decode((String)call.getArgumentValue("padding_y_bottom"));
		
		int x, y;
		
		String rounding = getOvxRoundingPolicy();
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[4];
		x = roundDiv(s1[0] + padding_x + padding_x_right - kernel_size_x, kernel_stride_x, rounding) + 1;
		y = roundDiv(s1[1] + padding_y + padding_y_bottom - kernel_size_y, kernel_stride_y, rounding) + 1;
		s[0] = x;
		s[1] = y;
		s[2] = (multiplier * weightExtend.length > 2 ? weightExtend[2] : 1);
		s[3] = (s1.length < 4 ? 1 : s1[3]);
		
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	protected int reshapeConvolution(INNASTFunctionCall call) {
		return reshapeConvolutionRelu(call);
	}
	
	/**
	 * The kernel span grows by (kernel - 1) * dilation, so dilation 0 gives the plain kernel.
	 * Example: width 32, pads 1 and 1, kernel 3, dilation 0 and stride 1 give 31 / 1 + 1 = 32.
	 * Rounding comes from the call's downscale_size_rounding string, where only a CEILING suffix
	 * matters.
	 */
	protected int reshapeConvolutionRelu(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int outputs = Integer.decode((String)call.getArgumentValue("outputs"));
		int kernel_size_x = Integer.decode((String)call.getArgumentValue("kernel_size_x"));
		int kernel_size_y = Integer.decode((String)call.getArgumentValue("kernel_size_y"));
		int kernel_stride_x = Integer.decode((String)call.getArgumentValue("kernel_stride_x"));
		int kernel_stride_y = Integer.decode((String)call.getArgumentValue("kernel_stride_y"));
		int padding_x = Integer.decode((String)call.getArgumentValue("padding_x"));
		int padding_x_right = Integer.decode((String)call.getArgumentValue("padding_x_right"));
		int padding_y = Integer.decode((String)call.getArgumentValue("padding_y"));
		int padding_y_bottom = Integer.decode((String)call.getArgumentValue("padding_y_bottom"));
		int dilation_x = Integer.decode((String)call.getArgumentValue("dilation_x"));
		int dilation_y = Integer.decode((String)call.getArgumentValue("dilation_y"));
		String downscale_size_rounding = (String)call.getArgumentValue("downscale_size_rounding");
		
		int x, y;
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[4];
		x = roundDiv(s1[0] + padding_x + padding_x_right - kernel_size_x - (kernel_size_x - 1) * dilation_x, kernel_stride_x, downscale_size_rounding) + 1;
		y = roundDiv(s1[1] + padding_y + padding_y_bottom - kernel_size_y - (kernel_size_y - 1) * dilation_y, kernel_stride_y, downscale_size_rounding) + 1;
		s[0] = x;
		s[1] = y;
		s[2] = outputs;
		s[3] = (s1.length < 4 ? 1: s1[3]);
		
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	/**
	 * The convolution sizes are computed first and then passed through a pooling stage that always
	 * rounds up. Example: a convolution width of 33 with pool kernel 2, stride 2 and no padding
	 * gives ceil(31 / 2) = 16, plus 1, which is 17.
	 */
	protected int reshapeConvolutionReluPool(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int outputs = Integer.decode((String)call.getArgumentValue("outputs"));
		int kernel_size_x = Integer.decode((String)call.getArgumentValue("kernel_size_x"));
		int kernel_size_y = Integer.decode((String)call.getArgumentValue("kernel_size_y"));
		int kernel_stride_x = Integer.decode((String)call.getArgumentValue("kernel_stride_x"));
		int kernel_stride_y = Integer.decode((String)call.getArgumentValue("kernel_stride_y"));
		int padding_x = Integer.decode((String)call.getArgumentValue("padding_x"));
		int padding_x_right = Integer.decode((String)call.getArgumentValue("padding_x_right"));
		int padding_y = Integer.decode((String)call.getArgumentValue("padding_y"));
		int padding_y_bottom = Integer.decode((String)call.getArgumentValue("padding_y_bottom"));
		int dilation_x = Integer.decode((String)call.getArgumentValue("dilation_x"));
		int dilation_y = Integer.decode((String)call.getArgumentValue("dilation_y"));
		String downscale_size_rounding = (String)call.getArgumentValue("downscale_size_rounding");
		
		int pooling_kernel_size_x = Integer.decode((String)call.getArgumentValue("pooling_kernel_size_x"));
		int pooling_kernel_size_y = Integer.decode((String)call.getArgumentValue("pooling_kernel_size_y"));
		int pooling_kernel_stride_x = Integer.decode((String)call.getArgumentValue("pooling_kernel_stride_x"));
		int pooling_kernel_stride_y = Integer.decode((String)call.getArgumentValue("pooling_kernel_stride_y"));
		int pooling_padding_x = Integer.decode((String)call.getArgumentValue("pooling_padding_x"));
		int pooling_padding_y = Integer.decode((String)call.getArgumentValue("pooling_padding_y"));
		int pooling_padding_x_right = Integer.decode((String)call.getArgumentValue("pooling_padding_x_right"));
		int pooling_padding_y_bottom = Integer.decode((String)call.getArgumentValue("pooling_padding_y_bottom"));
		
		int x, y;
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[4];
		x = roundDiv(s1[0] + padding_x + padding_x_right - kernel_size_x - (kernel_size_x - 1) * dilation_x, kernel_stride_x, downscale_size_rounding) + 1;
		y = roundDiv(s1[1] + padding_y + padding_y_bottom - kernel_size_y - (kernel_size_y - 1) * dilation_y, kernel_stride_y, downscale_size_rounding) + 1;
		x = roundDiv((x - pooling_kernel_size_x + pooling_padding_x + pooling_padding_x_right), pooling_kernel_stride_x, "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_CEILING") + 1;
		y = roundDiv((y - pooling_kernel_size_y + pooling_padding_y + pooling_padding_y_bottom), pooling_kernel_stride_y, "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_CEILING") + 1;
		s[0] = x;
		s[1] = y;
		s[2] = outputs;
		s[3] = (s1.length < 4 ? 1: s1[3]);
		
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	protected int reshapeDeconvolution(INNASTFunctionCall call) {
		return 2;
	}

	/**
	 * Keeps the input's rank and copies every dimension from index 2 on; only dimensions 0 and 1
	 * are pooled. Example: width 8, size 3, stride 2, no padding gives 5 / 2 + 1 = 3 with floor
	 * rounding and 4 with ceiling rounding.
	 */
	protected int reshapePooling(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int size_x = Integer.decode((String)call.getArgumentValue("size_x"));
		int size_y = Integer.decode((String)call.getArgumentValue("size_y"));
		int stride_x = Integer.decode((String)call.getArgumentValue("stride_x"));
		int stride_y = Integer.decode((String)call.getArgumentValue("stride_y"));
		int padding_x = Integer.decode((String)call.getArgumentValue("padding_x"));
		int padding_x_right = Integer.decode((String)call.getArgumentValue("padding_x_right"));
		int padding_y = Integer.decode((String)call.getArgumentValue("padding_y"));
		int padding_y_bottom = Integer.decode((String)call.getArgumentValue("padding_y_bottom"));
		String downscale_size_rounding = (String)call.getArgumentValue("downscale_size_rounding");
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[s1.length];
		int x = roundDiv((s1[0] - size_x + padding_x + padding_x_right), stride_x, downscale_size_rounding) + 1;
		int y = roundDiv((s1[1] - size_y + padding_y + padding_y_bottom), stride_y, downscale_size_rounding) + 1;
		// A window larger than the padded input would give zero or less, so each pooled size is
		// held at 1 or more.
		s[0] = (x > 0 ? x : 1);
		s[1] = (y > 0 ? y : 1);
		for (int i = 2; i < s1.length; i ++)
			s[i] = s1[i];
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}

	protected int reshapeAvgpool(INNASTFunctionCall call) {
		return reshapePooling(call);
	}

	protected int reshapeMaxpool(INNASTFunctionCall call) {
		return reshapePooling(call);
	}

	protected int reshapeGlobalAvgPool(INNASTFunctionCall call) {
		return 2;
	}

	protected int reshapeGlobalMaxPool(INNASTFunctionCall call) {
		return 2;
	}
	
	protected int reshapeROIPooling(INNASTFunctionCall call) {
		return reshapeDefault(call);
	}

	/**
	 * The operand with flag bit 2 set on input1 supplies s1, and the other operand supplies s2;
	 * the output takes s1's rank. Example: input1 with bit 2 and extend {256,8}, and input2 with
	 * {10,256}, give {10,8}. Ranks other than 1 to 6 are reported as errors.
	 */
	protected int reshapeMatMul(INNASTFunctionCall call){
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor input2 = (NNTensor)call.getArgumentValue("input2");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] s1, s2, s;
		
		if ((input1.getFlag() & 2) != 0) {
			s1 = input1.getExtend();
			s2 = input2.getExtend();
		}
		else {
			s1 = input2.getExtend();
			s2 = input1.getExtend();
		}
		s = new int[s1.length];
		
		switch (s.length) {
			case 1:
				s[0] = s2[0];
				break;
			case 2:
				s[0] = s2[0];
				s[1] = s1[1];
				break;
			case 3:
				s[0] = 1;
				s[1] = 1;
				s[2] = s2[0];
				break;
			// Cases 6 and 5 fall through, so rank 6 copies dimensions 5 and 4 before the rank-4
			// assignments run.
			case 6:
				s[5] = s1[5];
			case 5:
				s[4] = s1[4];
			case 4:
				s[0] = 1;
				s[1] = 1;
				s[2] = s2[0];
				s[3] = s1[3];
				break;
			default:
				fInfoMonitor.printError("wrong shape of MatMul %s", call.getId());
				return 2;
		}
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	protected int reshapeFullyConnected(INNASTFunctionCall call) {
		return reshapeFullyConnectedRelu(call);
	}

    protected int reshapeFullyConnectedOpt(INNASTFunctionCall call) {
		return reshapeFullyConnectedRelu(call);
	}

	/**
	 * Inputs of rank below 3 give a 2-D output and the rest a 4-D one, with weights as the output
	 * feature count. Example: {7,7,512,2} gives {1,1,weights,2}, and {512,4} gives {weights,4}.
	 */
	protected int reshapeFullyConnectedRelu(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		int weights = Integer.decode((String)call.getArgumentValue("weights"));
		
		int[] s1 = input.getExtend();
		int[] s = new int[s1.length < 3? 2 : 4];
		switch (s1.length) {
			case 1:
				s[0] = weights;
				s[1] = 1;
				break;
			case 2:
				s[0] = weights;
				s[1] = s1[1];
				break;
			case 3:
				s[0] = 1;
				s[1] = 1;
				s[2] = weights;
				s[3] = 1;
				break;
			case 4:
				s[0] = 1;
				s[1] = 1;
				s[2] = weights;
				s[3] = s1[3];
				break;
		}
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}

	/**
	 * The output copies input1's extend into a fresh array; the bias operand is not inspected.
	 */
	private int reshapeBiasAdd(INNASTFunctionCall call) {
		NNTensor input1 = (NNTensor)call.getArgumentValue("input1");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] s1 =  input1.getExtend();
		int[] s =  new int[s1.length];
		for (int i = 0; i < s1.length; i ++)
			s[i] = s1[i];
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	private int reshapeRelu(INNASTFunctionCall call) {
		return reshapeDefault(call);
	}
	
	private int reshapeRsqrt(INNASTFunctionCall call) {
		return reshapeDefault(call);
	}

	private int reshapeBatchNormalization(INNASTFunctionCall call) {
		return reshapeDefault(call);
	}

	private int reshapeIdentity(INNASTFunctionCall call) {
		return reshapeDefault(call);
	}
	
	/**
	 * Switch, Merge and Reverse each copy the "input" extend into a fresh array for the output,
	 * the same as reshapeDefault.
	 */
	private int reshapeSwitch(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[s1.length];
		for (int i = 0; i < s1.length; i ++)
			s[i] = s1[i];
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	private int reshapeMerge(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[s1.length];
		for (int i = 0; i < s1.length; i ++)
			s[i] = s1[i];
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	private int reshapeReverse(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[s1.length];
		for (int i = 0; i < s1.length; i ++)
			s[i] = s1[i];
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	/**
	 * Writes into the output's existing extend array rather than a new one, taking dimensions 1
	 * and 2 from the input and leaving the others as they were. The output therefore needs an
	 * extend of at least three entries already.
	 */
	protected int reshapeLSTM(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");

		int[] s1 = input.getExtend();
		int[] s = output.getExtend();
		s[1] = s1[1];
		s[2] = s1[2];
		dumpShape(output.getExtend());
		return 3;
	}
	
	/**
	 * Computes the sequence now, from the first inline value of start, limit and delta, each
	 * converted to int. The count is rounded up, and is 0 when delta points away from limit.
	 * Example: start 0, limit 10 and delta 3 give 4 values, {0,3,6,9}. The output gets these
	 * values, extend {count} and flag bit 1.
	 */
	protected int reshapeRange(INNASTFunctionCall call) {
		NNTensor start = (NNTensor)call.getArgumentValue("start");
		NNTensor limit = (NNTensor)call.getArgumentValue("limit");
		NNTensor delta = (NNTensor)call.getArgumentValue("delta");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		Number temp[] = (Number[])start.getInlineValue(); 
		int start_value = temp[0].intValue();
		temp = (Number[])limit.getInlineValue(); 
		int limit_value = temp[0].intValue();
		temp = (Number[])delta.getInlineValue(); 
		int delta_value = temp[0].intValue();
		
		// A zero step would divide by zero, so the call is rejected first.
		if (delta_value == 0) {
			return 2;
		}
		int count = Math.max(0, -Math.floorDiv(start_value - limit_value, delta_value));
		int[] value = new int[count];
		for (int i = 0; i < value.length; i ++) {
			value[i] = start_value + i * delta_value;
		}
		
		try {
			// If setInlineValue rejects the array, the exception is ignored and the extend and
			// flag are still set.
			output.setInlineValue(value);
		} catch (IllegalClassFormatException e) {
		}

		int[] s = new int[1];
		s[0] = value.length;
		output.setExtend(s);
		output.setFlag(output.getFlag() | 1);
		
		return 3;
	}
	
	/**
	 * A factor of 0 means dimensions 0 and 1 come from new_size; otherwise they are scaled and
	 * truncated. Example: 100 by factor 1.5 gives 150. Every later dimension is copied unchanged.
	 */
	protected int reshapeImageResize(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		float factor = Float.parseFloat((String)call.getArgumentValue("factor"));
		int[] new_size = (int[])call.getArgumentValue("new_size");
		call.getArgumentValue("align_corners");
		
		int[] s1 = input.getExtend();
		int[] s = new int[s1.length];
		if (factor == 0.0f) {
			s[0] = new_size[0];
			s[1] = new_size[1];
		}
		else {
			s[0] = (int)(s1[0] * factor);
			s[1] = (int)(s1[1] * factor);
		}
		for (int i = 2; i < s1.length; i ++) {
			s[i] = s1[i];
		}
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}
	
	/**
	 * Always removes dimension 2, whatever the input rank. Example: {7,7,10,1} gives {7,7,1}.
	 */
	protected int reshapeArgMax(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int axis = 2;
		int[] s1 = input.getExtend();
		int[] s = new int[s1.length - 1];
		int index = 0;
		for (int i = 0; i < s1.length; i ++) {
			if (i == axis) continue;
			s[index ++] = s1[i];
		}
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}

	/**
	 * These handlers accept the call without setting any extend, so the output keeps whatever
	 * extend it already had.
	 */
	protected int reshapePoolArgMax(INNASTFunctionCall call) {
		return 3;
	}
	
	protected int reshapeUpSample(INNASTFunctionCall call) {
		return 3;
	}
	
	protected int reshapeMac(INNASTFunctionCall call) {
		return 3;
	}
	
	protected int reshapeInstanceNormalize(INNASTFunctionCall call) {
		return 3;
	}
	
	protected int reshapeL2NormalizeScale(INNASTFunctionCall call) {
		return 3;
	}
	
	protected int reshapeSlice2(INNASTFunctionCall call) {
		return 3;
	}
	
	/**
	 * Copies the extend of the data_data argument, not of an "input" argument.
	 */
	protected int reshapeVariable(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("data_data");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] s1 = input.getExtend();
		int[] s = new int[s1.length];
		for (int i = 0; i < s1.length; i ++)
			s[i] = s1[i];
		
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}

	/**
	 * Same-shape rule: the output gets a fresh copy of input's extend. PRelu, ROIPooling, Relu,
	 * Rsqrt, BatchNormalization and Identity all use it.
	 */
	protected int reshapeDefault(INNASTFunctionCall call) {
		NNTensor input = (NNTensor)call.getArgumentValue("input");
		NNTensor output = (NNTensor)call.getArgumentValue("output");
		
		int[] s1 =  input.getExtend();
		int[] s =  new int[s1.length];
		for (int i = 0; i < s1.length; i ++)
			s[i] = s1[i];
		output.setExtend(s);
		dumpShape(s);
		return 3;
	}

	/**
	 * Finds the first input-direction argument whose tensor has flag bit 2, takes the extend of
	 * the tensor it references, and stops there. If there is no reference or no referenced value,
	 * the shape stays empty. Every output-direction argument then receives the same cloned array.
	 * Example: one input referencing a {1,3,224,224} tensor and two outputs leave both outputs
	 * with {1,3,224,224}.
	 */
	protected int reshapeUnkown(INNASTFunctionCall call) {
		INNASTArgumentExpression[] args = call.getArguments();
		int[] s = new int[0];

		for (int i = 0; i < args.length; i ++) {
			if ((args[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
				Object value = args[i].getValue();
				if (value instanceof NNTensor && (((NNTensor)value).getFlag() & 2) != 0) {
					INNASTArgumentExpression ref = args[i].getReference();
					if (ref != null) {
						NNTensor tensor = (NNTensor)ref.getValue();
						if (tensor!= null)
							s = tensor.getExtend();
					}
					break;
				}
			}
		}
		
		if (s != null) {
			//copy shape to output
			NNTensor tensor = (NNTensor)call.getArgumentValue("output");
			int[] t = s.clone();
			for (int i = 0; i < args.length; i ++) {
				// Direction bit 1 clear marks an output argument; each one has its extend set.
				if (args[i] != null && (args[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0) {
					tensor = (NNTensor)args[i].getValue();
					tensor.setExtend(t);
				}
			}
			dumpShape(t);
		}

		return 3;
	}
	
	protected int reshapeUser(INNASTFunctionCall call) {
		return reshapeUnkown(call);
	}
	
	/**
	 * Only the suffix of rounding is checked, so any string ending in CEILING rounds up and
	 * everything else truncates. Example: 5 and 2 give 3 with ceiling and 2 otherwise. Java
	 * division truncates toward zero, so a negative a such as -1 with b 2 gives 0, and b equal to
	 * 0 throws ArithmeticException.
	 */
	protected int roundDiv(int a, int b, String rounding) {
		int ret;
		if (rounding.endsWith("CEILING")) {
			ret = (a + b - 1) / b;
		}
		else {
			ret = a / b;
		}
		return ret;
	}
	
	protected String getOvxRoundingPolicy() {
		return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
	}
	
	/**
	 * Prints the sizes separated by single spaces, so {1,3,5} becomes "1 3 5". An empty shape
	 * prints just the newline, which ends the line begun with the call id.
	 */
	protected void dumpShape(int[] shape) {
		StringBuilder sb = new StringBuilder();
		
		if (shape.length > 0) {
			int i;
			for (i = 0; i < shape.length - 1; i ++) {
				sb.append(shape[i]).append(" ");
			}
			sb.append(shape[i]);
		}
		
		debug("%s\n", sb);
	}
	
	/**
	 * Mirrors visit: 3 after a function definition and 1 for any other declaration.
	 */
	@Override
	public int leave(INNASTDeclaration element) {
		if (element instanceof INNASTFunctionDefinition) {
			return 3;
		}
		return 1;
	}
}
