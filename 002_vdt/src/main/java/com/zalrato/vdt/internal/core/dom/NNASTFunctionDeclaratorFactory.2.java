/*
 * Builds the signatures of built-in network operations as declarator objects. Each method fills an
 * array of parameter expressions and wraps it, together with the operation name, in a new
 * NNASTFunctionDeclarator. Every parameter gets a name, a type and a mode, and some also get a
 * default value. The mode is 1 wherever the signature comment above the method says in and 2
 * wherever it says out. Tensors use NNArrayType with the bracketed count from the comment, scalars
 * use NNBasicType, and the int32[] lists use NNShapeType. The class keeps no state, so the methods
 * can run in any order and every call returns new objects.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType.Type;

/**
 * Declares no fields and no constructor. Every method is protected final, so only subclasses and
 * classes in this package can call them, and none can be overridden, which keeps each operation's
 * signature fixed.
 */
public class NNASTFunctionDeclaratorFactory {
	/**
	 * Six parameters: two in tensors, one out tensor, then three in scalars that have defaults.
	 * The scale default is passed as Integer.valueOf(1), a boxed Integer, even though scale is
	 * typed eFloat32. Code that reads this default gets an Integer, not a Float or a Double. The
	 * two policy strings default to "SATURATE" and "TO_ZERO" through the four-argument
	 * constructor.
	 */
	protected final INNASTFunctionDeclarator NNASTDivideDeclarator(){
		// Divide(
	    //     in float16[4] input1,
	    //     in float16[4] input2,
	    //     out float16[4] output,
	    //     in float32 scale = 1,
	    //     in string overflow_policy = "SATURATE",
	    //     in string rounding_policy = "TO_ZERO");

	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input1",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("input2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("scale",
	                                        new NNBasicType(Type.eFloat32),
	                    					1, Integer.valueOf(1)),
	            new NNASTParameterExpression("overflow_policy",
	                                        new NNBasicType(Type.eString),
	                    					1, "SATURATE"),
	            new NNASTParameterExpression("rounding_policy",
	                                        new NNBasicType(Type.eString),
	                    					1, "TO_ZERO"),
	    };

	    // The array order is the signature order: input1, input2, output, scale, overflow_policy,
	    // rounding_policy. The out tensor is therefore at index 2, and every defaulted parameter
	    // comes after every parameter that has no default.
	    return new NNASTFunctionDeclarator("Divide", args);
	}
	
	/**
	 * The smallest pattern in the class: one float16 array of count 4 with mode 1, and one with
	 * mode 2. Neither has a default, because only the three-argument constructor is used.
	 */
	protected final INNASTFunctionDeclarator NNASTCopyDeclarator(){
		// Copy(in float16[4] input, out float16[4] output);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	    };

	    // Each call creates a new parameter array and a new declarator, so two calls never return
	    // the same objects. Changing one returned declarator does not affect a later call.
	    return new NNASTFunctionDeclarator("Copy", args);
	}
	
	/**
	 * Follows the Copy pattern and adds axis at index 2 as an eInt16 scalar with mode 1 and no
	 * default.
	 */
	protected final INNASTFunctionDeclarator NNASTFlattenDeclarator(){
		// Flatten(in float16[4] input, out float16[4] output, in int16 axis);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("axis",
	                                        new NNBasicType(Type.eInt16),
	                    					1),
	    };

	    // Returns the declarator named "Flatten", with its parameters in the order input, output,
	    // axis.
	    return new NNASTFunctionDeclarator("Flatten", args);
	}
	
	/**
	 * The shape parameter uses NNShapeType, built with no arguments, for the int32[] list in the
	 * signature comment. Unlike NNArrayType, no element type or count is passed here.
	 */
	protected final INNASTFunctionDeclarator NNASTReshapeDeclarator(){
		// Reshape(in float16[4] input, out float16[4] output, in int32[] shape);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("shape",
	                                        new NNShapeType(),
	                    					1),
	    };

	    // Returns "Reshape" with shape as the last of three parameters, after the output tensor.
	    return new NNASTFunctionDeclarator("Reshape", args);
	}
	
	/**
	 * Built the same way as Reshape, entry for entry; only the third parameter's name (perm) and
	 * the operation name differ. Both list parameters rely on NNShapeType, so a change to that
	 * type affects both signatures.
	 */
	protected final INNASTFunctionDeclarator NNASTPermuteDeclarator(){
		// Permute(in float16[4] input, out float16[4] output, in int32[] perm);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("perm",
	                                        new NNShapeType(),
	                    					1),
	    };
	    // Returns "Permute"; the out tensor is at index 1, as in Reshape and Flatten.
	    return new NNASTFunctionDeclarator("Permute", args);
	}
	
	/**
	 * Two in tensors come before the out tensor, and the int16 dimension scalar comes last with no
	 * default. The out tensor is the third entry, index 2.
	 */
	protected final INNASTFunctionDeclarator NNASTConcatDeclarator(){
		// Concat(
	    //     in float16[4] input1,
	    //     in float16[4] input2,
	    //     out float16[4] output,
	    //     in int16 dimension);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input1",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("input2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("dimension",
	                                        new NNBasicType(Type.eInt16),
	                    					1),
	    };

	    // Returns "Concat" with four parameters in the order shown in the signature comment.
	    return new NNASTFunctionDeclarator("Concat", args);
	}
	
	/**
	 * The order differs from Concat: output comes first with mode 2, dimension second, then the in
	 * tensors. The signature comment ends with "...", but the array has exactly four entries and
	 * stops at input2.
	 */
	protected final INNASTFunctionDeclarator NNASTConcatNDeclarator(){
		// ConcatN(
	    //     out float16[4] output,
	    //     in int16 dimension,
	    //     in float16[4] input1,
	    //     in float16[4] input2,
	    //     ...);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	    		new NNASTParameterExpression("output",
                        new NNArrayType(Type.eFloat16, 4),
    					2),
	    		new NNASTParameterExpression("dimension",
                        new NNBasicType(Type.eInt16),
    					1),
	    		new NNASTParameterExpression("input1",
                        new NNArrayType(Type.eFloat16, 4),
    					1),
	    		new NNASTParameterExpression("input2",
                        new NNArrayType(Type.eFloat16, 4),
    					1),
	    };

	    // Returns "ConcatN"; the out parameter is at index 0 here, while Concat puts it at index
	    // 2.
	    return new NNASTFunctionDeclarator("ConcatN", args);
	}
	
	/**
	 * The in parameters come first (the input tensor, the int16 axis, then slice as an NNShapeType
	 * list), and the two out tensors, output1 and output2, both with mode 2, come last. Any code
	 * that finds outputs by position must expect them at indexes 3 and 4.
	 */
	protected final INNASTFunctionDeclarator NNASTSliceDeclarator(){
		// Slice(
	    //     in float16[4] input,
	    //     in int16 axis,
	    //     in int32[] slice,
	    //     out float16[4] output1,
	    //     out float16[4] output2);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	            new NNASTParameterExpression("axis",
	                                        new NNBasicType(Type.eInt16),
	                    					1),
	            new NNASTParameterExpression("slice",
	                                        new NNShapeType(),
	                    					1),
	            new NNASTParameterExpression("output1",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("output2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	    };

	    // Returns "Slice" with five parameters, the only signature here that ends with two out
	    // tensors.
	    return new NNASTFunctionDeclarator("Slice", args);
	}
	
	/**
	 * Declares only out parameters: four float16 arrays of count 4, all with mode 2, and no in
	 * parameter at all. The array's element type is the interface INNASTParameterExpression, so it
	 * could also hold other implementations. The arrays typed with the concrete class would throw
	 * ArrayStoreException on such an element.
	 */
	protected final INNASTFunctionDeclarator NNASTInputDeclarator(){
		// Input(
		//	out float16[4] output, 
		//	out float16[4] output2, 
		//	out float16[4] output3, 
		//	out float16[4] output4);
		INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("output2",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("output3",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	            new NNASTParameterExpression("output4",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					2),
	    };
		
	    // Returns "Input". Because the interface-typed array is passed to the same constructor as
	    // the concrete-typed arrays, that constructor accepts both kinds.
	    return new NNASTFunctionDeclarator("Input", args);
	}
	
	/**
	 * The counterpart of Input: one float16 array of count 4 with mode 1 and no out parameter.
	 */
	protected final INNASTFunctionDeclarator NNASTOutputDeclarator(){
		// Output(in float16[4] input);
		NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
	                    					1),
	    };
	    // Returns "Output" with a one-entry parameter array.
	    return new NNASTFunctionDeclarator("Output", args);
	}
	
	/**
	 * Nine parameters. weights (an eInt32 scalar) and weight (a float16 array of count 4) are
	 * separate entries whose names differ by one letter, so a lookup by name must match exactly.
	 * bias is a float32 array of count 4. The last three string parameters default to "SATURATE",
	 * "TO_ZERO" and "FLOOR".
	 */
	protected final INNASTFunctionDeclarator NNASTFullyConnectedDeclarator(){
		// FullyConnected(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int32 weights,
	    //     in float32[4] bias,
	    //     in float16[4] weight,
	    //     in int16 accumulator_bits,
	    //     in string overflow_policy = "SATURATE",
	    //     in string rounding_policy = "TO_ZERO",
	    //     in string downscale_size_rounding = "FLOOR");
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("weights",
	                                        new NNBasicType(Type.eInt32),
                							1),
	            new NNASTParameterExpression("bias",
	                                        new NNArrayType(Type.eFloat32, 4),
                							1),
	            new NNASTParameterExpression("weight",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("accumulator_bits",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("overflow_policy",
	                                        new NNBasicType(Type.eString),
                							1, "SATURATE"),
	            new NNASTParameterExpression("rounding_policy",
	                                        new NNBasicType(Type.eString),
                							1, "TO_ZERO"),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							1, "FLOOR"),
	    };

	    // Returns "FullyConnected"; the defaulted parameters occupy indexes 6 to 8.
	    return new NNASTFunctionDeclarator("FullyConnected", args);
	}
	
	/**
	 * Same list as FullyConnected with enable_relu, an eBoolean, added at index 3, which moves
	 * bias, weight and every later entry one place to the right. Unlike FullyConnected,
	 * overflow_policy and rounding_policy here have no default; only downscale_size_rounding
	 * defaults to "FLOOR".
	 */
	protected final INNASTFunctionDeclarator NNASTFullyConnectedReluDeclarator(){
		// FullyConnectedRelu(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int32 weights,
	    //     in bool enable_relu,
	    //     in float32[4] bias,
	    //     in float16[4] weight,
	    //     in int16 accumulator_bits,
	    //     in string overflow_policy,
	    //     in string rounding_policy,
	    //     in string downscale_size_rounding = "FLOOR");
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("weights",
	                                        new NNBasicType(Type.eInt32),
                							1),
	            new NNASTParameterExpression("enable_relu",
	                                        new NNBasicType(Type.eBoolean),
                							1),
	            new NNASTParameterExpression("bias",
	                                        new NNArrayType(Type.eFloat32, 4),
                							1),
	            new NNASTParameterExpression("weight",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("accumulator_bits",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("overflow_policy",
	                                        new NNBasicType(Type.eString),
                							1),
	            new NNASTParameterExpression("rounding_policy",
	                                        new NNBasicType(Type.eString),
                							1),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							1, "FLOOR"),
	    };

	    // Returns "FullyConnectedRelu" with ten parameters, the last of which is the only one with
	    // a default.
	    return new NNASTFunctionDeclarator("FullyConnectedRelu", args);
	}

	/**
	 * bias defaults to Double.valueOf(1.0), a boxed Double, while Divide gives its float32 default
	 * as an Integer. Code that reads defaults therefore meets both box types for eFloat32. The
	 * defaulted bias sits at index 3, followed by alpha, beta and type with no defaults, so
	 * defaults are not limited to the end of the list.
	 */
	protected final INNASTFunctionDeclarator NNASTLocalResponseNormalizationDeclarator(){
		// LocalResponseNormalization(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 local_size,
	    //     in float32 bias = 1.0,
	    //     in float32 alpha,
	    //     in float32 beta,
	    //     in string type);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("local_size",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("bias",
	                                        new NNBasicType(Type.eFloat32),
                							1, Double.valueOf(1.0)),
	            new NNASTParameterExpression("alpha",
	                                        new NNBasicType(Type.eFloat32),
                							1),
	            new NNASTParameterExpression("beta",
	                                        new NNBasicType(Type.eFloat32),
                							1),
	            new NNASTParameterExpression("type",
	                                        new NNBasicType(Type.eString),
                							1),
	    };

	    // Returns "LocalResponseNormalization" with seven parameters.
	    return new NNASTFunctionDeclarator("LocalResponseNormalization", args);
	}
	
	/**
	 * The input and output tensors are float16 arrays of count 4. beta, gamma, mean and variance
	 * use count 1, matching the unbracketed float16[] in the signature comment. eps is an eFloat32
	 * scalar with no default.
	 */
	protected final INNASTFunctionDeclarator NNASTBatchNormalizationDeclarator(){
	    // BatchNormalization(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in float16[] beta,
	    //     in float16[] gamma,
	    //     in float16[] mean,
	    //     in float16[] variance,
	    //     in float32 eps);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("beta",
	                                        new NNArrayType(Type.eFloat16, 1),
                							1),
	            new NNASTParameterExpression("gamma",
	                                        new NNArrayType(Type.eFloat16, 1),
                							1),
	            new NNASTParameterExpression("mean",
	                                        new NNArrayType(Type.eFloat16, 1),
                							1),
	            new NNASTParameterExpression("variance",
	                                        new NNArrayType(Type.eFloat16, 1),
                							1),
	            new NNASTParameterExpression("eps",
	                                        new NNBasicType(Type.eFloat32),
                							1),
	    };

	    // Returns "BatchNormalization"; the four count-1 arrays sit between the output tensor and
	    // eps, at indexes 2 to 5.
	    return new NNASTFunctionDeclarator("BatchNormalization", args);
	}
	
	/**
	 * The Relu pattern plus a third entry, leaky_ratio, an eFloat32 scalar with mode 1 and no
	 * default.
	 */
	protected final INNASTFunctionDeclarator NNASTLeakyReluDeclarator(){
	    // LeakyRelu(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in float32 leaky_ratio);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("leaky_ratio",
	                                        new NNBasicType(Type.eFloat32),
                							1),
	    };

	    // Returns "LeakyRelu" with three parameters.
	    return new NNASTFunctionDeclarator("LeakyRelu", args);
	}
	
	/**
	 * The two-tensor unary pattern shared by Copy, Rsqrt, Sigmod, Sqrt and Square: an in float16
	 * array, then an out one, both of count 4. Only the name string differs among these methods.
	 */
	protected final INNASTFunctionDeclarator NNASTReluDeclarator(){
	    // Relu(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	    };
	    // Returns "Relu".
	    return new NNASTFunctionDeclarator("Relu", args);
	}
	
	/**
	 * relu_clamp_top is declared as an eString scalar, not as a number, so its value travels as a
	 * string. It has no default.
	 */
	protected final INNASTFunctionDeclarator NNASTReluNDeclarator(){
	    // ReluN(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in string relu_clamp_top);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("relu_clamp_top",
	                                        new NNBasicType(Type.eString),
                							1),
	    };
	    // Returns "ReluN" with the clamp parameter last.
	    return new NNASTFunctionDeclarator("ReluN", args);
	}
	
	/**
	 * Uses the same two-entry unary pattern as Relu.
	 */
	protected final INNASTFunctionDeclarator NNASTRsqrtDeclarator(){
	    // Rsqrt(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	    };
	    // Returns "Rsqrt".
	    return new NNASTFunctionDeclarator("Rsqrt", args);
	}
	
	/**
	 * Another two-entry unary signature. The declarator name is the exact string passed below.
	 */
	protected final INNASTFunctionDeclarator NNASTSigmodDeclarator(){
	    // Sigmod(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	    };
	    // Returns "Sigmod".
	    return new NNASTFunctionDeclarator("Sigmod", args);
	}
	
	/**
	 * axis and num_splits are both eInt32 scalars, while axis in Flatten and Slice is eInt16. The
	 * single out tensor is last, at index 3, after the two scalars.
	 */
	protected final INNASTFunctionDeclarator NNASTSplitDeclarator(){
	    // Split(
	    //     in float16[4] input,
	    //     in int32 axis,
	    //     in int32 num_splits,
	    //     out float16[4] output);
	    NNASTParameterExpression[] args = new NNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("axis",
	                                        new NNBasicType(Type.eInt32),
                							1),
	            new NNASTParameterExpression("num_splits",
	                                        new NNBasicType(Type.eInt32),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	    };
	    // Returns "Split" with four parameters and no defaults.
	    return new NNASTFunctionDeclarator("Split", args);
	}
	
	/**
	 * Same two-entry unary pattern as Relu and Rsqrt.
	 */
	protected final INNASTFunctionDeclarator NNASTSqrtDeclarator(){
	    // Sqrt(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	    };
	    // Returns "Sqrt".
	    return new NNASTFunctionDeclarator("Sqrt", args);
	}
	
	/**
	 * Same two-entry unary pattern as Sqrt.
	 */
	protected final INNASTFunctionDeclarator NNASTSquareDeclarator(){
	    // Square(in float16[4] input, out float16[4] output);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	    };
	    // Returns "Square".
	    return new NNASTFunctionDeclarator("Square", args);
	}
	
	/**
	 * Extends the unary pattern with two eFloat32 scalars, a and b, at indexes 2 and 3, neither
	 * with a default.
	 */
	protected final INNASTFunctionDeclarator NNASTTanhDeclarator(){
		// Tanh(in float16[4] input, out float16[4] output, in float32 a, in float32 b);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                    						2),
	            new NNASTParameterExpression("a",
	                                        new NNBasicType(Type.eFloat32),
                    						1),
	            new NNASTParameterExpression("b",
	                                        new NNBasicType(Type.eFloat32),
                    						1),
	    };
	    // Returns "Tanh" with four parameters.
	    return new NNASTFunctionDeclarator("Tanh", args);
	}
	
	/**
	 * Twelve parameters: the two tensors, six int16 window values (size, stride and padding for x
	 * and y), type as a string, downscale_size_rounding defaulting to "CEILING", then
	 * padding_x_right and padding_y_bottom with no default. The defaulted entry is at index 9 with
	 * required entries after it. Avgpool and Maxpool instead put the same parameter last, with the
	 * default "FLOOR".
	 */
	protected final INNASTFunctionDeclarator NNASTPoolingDeclarator(){
		// Pooling(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 size_x,
	    //     in int16 size_y,
	    //     in int16 stride_x,
	    //     in int16 stride_y,
	    //     in int16 padding_x,
	    //     in int16 padding_y,
	    //     in string type,
	    //     in string downscale_size_rounding = "CEILING",
	    //     in int16 padding_x_right,
	    //     in int16 padding_y_bottom)
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("size_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("size_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("stride_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("stride_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("type",
	                                        new NNBasicType(Type.eString),
                							1),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							1, "CEILING"),
	            new NNASTParameterExpression("padding_x_right",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_y_bottom",
	                                        new NNBasicType(Type.eInt16),
                							1),
	    };	    
	    // Returns "Pooling"; the right and bottom paddings are the last two entries, after the
	    // rounding string.
	    return new NNASTFunctionDeclarator("Pooling", args);
	}
	
	/**
	 * roi is an int16 array of count 3, the only int16 array and the only count of 3 in this
	 * class. It sits between input and output, which moves the out tensor to index 2. The
	 * remaining parameters are pooled_width and pooled_height (int16), type (string) and
	 * spatial_scale (float32), none with a default.
	 */
	protected final INNASTFunctionDeclarator NNASTROIPoolingDeclarator(){
		// ROIPooling(
	    //     in float16[4] input,
	    //     in int16[3] roi,
	    //     out float16[4] output,
	    //     in int16 pooled_width,
	    //     in int16 pooled_height,
	    //     in string type,
	    //     in float32 spatial_scale);
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("roi",
	                                        new NNArrayType(Type.eInt16, 3),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("pooled_width",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("pooled_height",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("type",
	                                        new NNBasicType(Type.eString),
                							1),
	            new NNASTParameterExpression("spatial_scale",
	                                        new NNBasicType(Type.eFloat32),
                							1),
	    };
	    // Returns "ROIPooling" with seven parameters.
	    return new NNASTFunctionDeclarator("ROIPooling", args);
	}
	
	/**
	 * The declarator's name is the string "Avgpool" passed below, not the method name. Compared
	 * with Pooling, this list has no type parameter, the right and bottom paddings come right
	 * after padding_y, and downscale_size_rounding is last with the default "FLOOR". The total is
	 * eleven entries.
	 */
	protected final INNASTFunctionDeclarator NNASTAvgPoolingDeclarator(){
	    // Avgpool(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 size_x,
	    //     in int16 size_y,
	    //     in int16 stride_x,
	    //     in int16 stride_y,
	    //     in int16 padding_x,
	    //     in int16 padding_y,
	    //     in int16 padding_x_right,
	    //     in int16 padding_y_bottom,
	    //     in string downscale_size_rounding = "FLOOR");
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("size_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("size_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("stride_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("stride_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_x_right",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_y_bottom",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							1, "FLOOR"),
	    };	    
	    // Returns "Avgpool"; the rounding default is the only default, at index 10.
	    return new NNASTFunctionDeclarator("Avgpool", args);
	}

	/**
	 * The parameter list matches Avgpool entry for entry, with the same names, types, modes, order
	 * and the "FLOOR" default. If one list changes, the other must be updated separately, because
	 * the two arrays are built independently.
	 */
	protected final INNASTFunctionDeclarator NNASTMaxPoolingDeclarator(){
	    // Maxpool(
	    //     in float16[4] input,
	    //     out float16[4] output,
	    //     in int16 size_x,
	    //     in int16 size_y,
	    //     in int16 stride_x,
	    //     in int16 stride_y,
	    //     in int16 padding_x,
	    //     in int16 padding_y,
	    //     in int16 padding_x_right,
	    //     in int16 padding_y_bottom,
	    //     in string downscale_size_rounding = "FLOOR");
	    INNASTParameterExpression[] args = new INNASTParameterExpression[] {
	            new NNASTParameterExpression("input",
	                                        new NNArrayType(Type.eFloat16, 4),
                							1),
	            new NNASTParameterExpression("output",
	                                        new NNArrayType(Type.eFloat16, 4),
                							2),
	            new NNASTParameterExpression("size_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("size_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("stride_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("stride_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_x",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_y",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_x_right",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("padding_y_bottom",
	                                        new NNBasicType(Type.eInt16),
                							1),
	            new NNASTParameterExpression("downscale_size_rounding",
	                                        new NNBasicType(Type.eString),
                							1, "FLOOR"),
	    };	    
	    // Returns "Maxpool", the declarator name used for this signature.
	    return new NNASTFunctionDeclarator("Maxpool", args);
	}
}
