/*
 * Loads the native NN-extension wrapper for the host OS and declares the native entry points it
 * exports. The layer builders take the long context handle from createContext first and a graph
 * handle second, with input tensors passed as long arrays; createTensor returns a long of the same
 * kind. Results other than the int return come back through array parameters such as the trailing
 * long[] output, because native code can write into an array the caller holds but not into a
 * scalar argument. open must succeed before any native here is called, and on Windows RuntimeJNI
 * has to be loaded first.
 */
package com.zalrato.vdt.core.jni;

import java.nio.ByteBuffer;

/**
 * The OpenVXNNExtensionJNI class is used to encapsulate native
 * functions of the OpenVX NN extension.
 */
public class OpenVXNNExtensionJNI
{
    /**
     * Path of the wrapper library built by open; it is assigned just before the load call, so it
     * holds the path even when loading fails, and it is null until open first runs.
     */
    private static String wrapperLib;

    // instance handle of the loaded dynamic link library
    private static long ovxnneInst;

    /**
     * Return a boolean status:
     *     true:  dependent libraries are loaded successfully
     *     false: failed to load dependent libs
     */
    public static boolean open()
    {
	// If VIVANTE_VIP_HOME is unset, getenv returns null and the concatenations below build a path
	// starting with "null", so System.load throws and open returns false.
	String vsi_sdk     = System.getenv("VIVANTE_VIP_HOME");
	// Lower-cased so the substring tests match regardless of case; a name containing "win" is
	// treated as Windows and is tested before the Unix-like names.
	String vsi_os_name = System.getProperty("os.name").toLowerCase();

	// Only Error is caught, which covers UnsatisfiedLinkError from System.load and from calling a
	// RuntimeJNI native whose library is not loaded.
	try {
	    // On Windows the same DLL is opened twice: by path through System.load, which lets the JVM
	    // bind this class's natives, and through RuntimeJNI.loadLibrary, which yields the raw
	    // handle close later frees.
	    if (vsi_os_name.indexOf("win") >= 0) { // windows
		String bin_dir =  vsi_sdk + "\\cmdtools\\common\\bin\\";
		wrapperLib     =  bin_dir + "ovxnne.dll";
		// System.load accepts only an absolute file name, so the SDK root in VIVANTE_VIP_HOME has
		// to be absolute for this load to work.
		System.load(wrapperLib);
		// RuntimeJNI.init must have run before this line; otherwise this native call throws
		// UnsatisfiedLinkError and open returns false even though the System.load above succeeded.
		// The handle goes into the static ovxnneInst that close reads.
		ovxnneInst  = RuntimeJNI.loadLibrary(wrapperLib);
	    }
	    else if ((vsi_os_name.indexOf("nix") >= 0 ||
		      vsi_os_name.indexOf("nux") >= 0 ||
		      vsi_os_name.indexOf("aix") >= 0)) { // linux
		// Unlike Windows, this branch takes the OpenVX library and the wrapper from two different
		// directories under the SDK root.
		String lib_dir   =  vsi_sdk + "/cmdtools/vsimulator/lib/";
		String bin_dir   =  vsi_sdk + "/cmdtools/common/lib/";
		wrapperLib       =  bin_dir + "libovxnne.so";
		// libOpenVX.so is loaded before the wrapper, so when it cannot be loaded the wrapper is
		// never attempted; no handle is stored on this branch, so ovxnneInst stays 0.
		System.load(lib_dir + "libOpenVX.so");
		System.load(wrapperLib);
	    }
	    else {
		// Any OS name containing none of the tested substrings, macOS for example, is rejected
		// before anything is loaded.
		System.err.printf("Unsupported OS %s is detected!\n", vsi_os_name);
		// Returning here skips the try block entirely, so wrapperLib keeps whatever an earlier
		// call stored.
		return false;
	    }
	}
	catch (Error e) {
	    e.printStackTrace();
	    // The stack trace goes to standard error and the caller sees only false; a library loaded
	    // before the failing step stays loaded.
	    return false;
	}
	// Reached only when every load on the chosen branch succeeded.
	return true;
    }

    /**
     * None of the natives in this class is overloaded, so each binds by its JNI short name built
     * from package, class and method name: moving or renaming the class breaks binding at the
     * first call, while a changed parameter list still binds and leaves the native side reading
     * the wrong arguments. Parameter names, including the non-ASCII ones, play no part in binding;
     * only order and types do.
     */
    public static native ByteBuffer allocNative(int size);

    /**
     * Buffer lifetime is handled natively: allocNative returns a ByteBuffer for a size and
     * freeNative accepts one, and nothing in this class tracks which buffers are outstanding.
     */
    public static native void freeNative(ByteBuffer buf);

    /**
     * Releases what open acquired on Windows; on the Unix-like branch open recorded no handle, so
     * this method does nothing there.
     */
    public static void close()
    {
	// Repeats the OS test from open; the two tests must agree for close to release what open
	// loaded.
	String vsi_os_name = System.getProperty("os.name").toLowerCase();
	if (vsi_os_name.indexOf("win") >= 0) {    // windows
	    // ovxnneInst is 0 unless open reached RuntimeJNI.loadLibrary on Windows, so calling close
	    // without a successful Windows open frees nothing.
	    if (ovxnneInst != 0) {
		// The empty loop body means freeLibrary is simply called again each time it returns 0; the
		// loop ends at the first nonzero result.
		while(RuntimeJNI.freeLibrary(ovxnneInst) == 0) { ; }
	    }
	} else if ((vsi_os_name.indexOf("nix") >= 0 ||
		    vsi_os_name.indexOf("nux") >= 0 ||
		    vsi_os_name.indexOf("aix") >= 0)) {    // linux
	}
    }

    // OpenVX interface
    public static native long createContext(String name, int counter);

    /**
     * Takes the same long handle that createContext returns and that every layer builder receives
     * as its first argument.
     */
    public static native int deleteContext(long context);

    /**
     * Each getOvx method turns a String into an int; the layer builders accept only int values for
     * format, quantization, rounding, pooling and activation settings, so any textual setting has
     * to be converted before it reaches a builder.
     */
    public static native int getOvxFormat(String format);

    /**
     * Every builder that takes quantization settings declares its quant-type arguments as int,
     * singly or as int arrays for weight groups.
     */
    public static native int getOvxQuantType(String quantType);

    /**
     * Builders such as createConvolutionLayer and createActivationLayer declare roundingPolicy as
     * a plain int.
     */
    public static native int getOvxRoundingPolicy(String roundingPolicy);

    /**
     * Returns an int like the other lookups; no builder below has a parameter named convertPolicy.
     */
    public static native int getOvxConvertPolicy(String convertPolicy);

    /**
     * Returns an int like the other lookups; no builder below has a parameter named
     * scaleSizeRounding.
     */
    public static native int getOvxScaleSizeRounding(String scaleSizeRounding);

    /**
     * createImageResizeLayer declares its rtype argument as an int.
     */
    public static native int getOvxImageResizeType(String imageResizeType);

    /**
     * createPoolingLayer, createROIPoolingLayer, createPoolArgMaxLayer, createUpSampleLayer and
     * both pooling-fused convolution builders declare poolType as an int.
     */
    public static native int getOvxPoolType(String poolType);

    /**
     * createConvolutionLayer and createActivationLayer declare actFunc as an int, while the LSTM
     * builders take int activation and rcurrent_activation arguments.
     */
    public static native int getOvxActivationType(String activationType);

    /**
     * createLSTMLayer and createLSTMCellLayer both declare lstm_type as an int, though at
     * different positions in their parameter lists.
     */
    public static native int getOvxLSTMType(String lstmType);

    /**
     * createNormalizationLayer declares normType as an int.
     */
    public static native int getOvxNormType(String normType);

    // Convolution Layer
    public static native int createConvolutionLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                int  weightMultY,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                ByteBuffer[] weights_biases_mem_bufs,
                ByteBuffer[] add_weight_bias_bufs,
                int outputFormat,
                int outputQuantType,
                int outputFixPointPos,
                int outputQuantZero,
                int overflowPolicy,
                int roundingPolicy,
                int actFunc,
                boolean convRelu,
                int groupCount,
                int alignMode,
                int unused,
                int ceil,
                float pIPNum,
                int [] outputDims,
                long [] output
            );

    /**
     * Shares its first twenty parameters with createConvolutionLayer, context through
     * biasQuantType, but drops the two extra ByteBuffer arrays, actFunc, groupCount, alignMode,
     * unused, ceil and outputDims, and adds hasRelu, overflowPolicyVx, accumType and accumVal.
     * Note that convRelu comes before roundingPolicy here but after it in createConvolutionLayer.
     */
    public static native int createConvolutionReluLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                int  weightMultY,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                int outputFixPointPos,
                int outputQuantZero,
                int overflowPolicy,
                boolean hasRelu,
		boolean convRelu,
                int roundingPolicy,
		int overflowPolicyVx,
                int accumType,
                int accumVal,
                float pIPNum,
                long [] output
            );

    /**
     * Keeps the shared twenty-parameter prefix and output quantization of
     * createConvolutionReluLayer but has no convRelu, overflowPolicyVx, accumType or accumVal;
     * instead a pooling group follows hasRelu, and its ceil is boolean here while
     * createConvolutionLayer and createPoolingLayer take ceil as an int.
     */
    public static native int createConvolutionReluPoolingLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                int  weightMultY,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                int outputFixPointPos,
                int outputQuantZero,
                int overflowPolicy,
                boolean hasRelu,
		int poolType,
                int poolSizeX,
                int poolSizeY,
                int poolPad,
                boolean ceil,
                int roundingPolicy,
		int padMode,
		int shiftMode,
		int algorithm32,
                float pIPNum,
                long [] output
            );

    /**
     * After the shared twenty-parameter prefix it keeps createConvolutionLayer's output
     * quantization, overflowPolicy, groupCount, alignMode and unused, but has no extra buffer
     * arrays, actFunc, ceil or outputDims, and places convRelu before roundingPolicy.
     */
    public static native int createDepthwiseConvolutionLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                int  weightMultY,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                int outputFixPointPos,
                int outputQuantZero,
                int overflowPolicy,
                boolean convRelu,
                int roundingPolicy,
                int groupCount,
                int alignMode,
                int unused,
                float pIPNum,
                long [] output
            );

    /**
     * Identical in type and position to createConvolutionReluLayer except that groupCount takes
     * the slot that holds overflowPolicyVx there.
     */
    public static native int createDepthwiseConvolutionReluLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                int  weightMultY,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                int outputFixPointPos,
                int outputQuantZero,
                int overflowPolicy,
                boolean hasRelu,
                boolean convRelu,
                int roundingPolicy,
		int groupCount,
                int accumType,
                int accumVal,
                float pIPNum,
                long [] output
            );

    /**
     * Matches createConvolutionReluPoolingLayer argument for argument in type and position, so a
     * call written for one lines up with the other; the three ints before pIPNum carry different
     * names in the two declarations.
     */
    public static native int createDepthwiseConvolutionReluPoolingLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                int  weightMultY,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                int outputFixPointPos,
                int outputQuantZero,
                int overflowPolicy,
                boolean hasRelu,
                int poolType,
                int poolSizeX,
                int poolSizeY,
                int poolPad,
                boolean ceil,
                int roundingPolicy,
                int padMode,
		int shiftMode,
		int algorithm32,
                float pIPNum,
                long [] output
            );

    /**
     * Has no hasRelu and no pooling group; after the shared prefix and output quantization come
     * overflowPolicy, roundingPolicy, convRelu, then padMode, shiftMode, algorithm32 and an unused
     * int. None of the bitstream getters below is named after this builder.
     */
    public static native int createDeconvolutionLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                int  weightMultY,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                int outputFixPointPos,
                int outputQuantZero,
                int overflowPolicy,
                int roundingPolicy,
                boolean convRelu,
                int padMode,
		int shiftMode,
		int algorithm32,
                int unused,
                float pIPNum,
                long [] output
            );

    // Fully Connected Layer
    public static native int createFullyConnectedLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                boolean hasRelu,
                int overflowPolicy,
                int roundingPolicy,
                int unused1,
                int unused2,
                float pIPNum,
                long [] output
            );

    /**
     * Identical to createFullyConnectedLayer except for the extra boolean useReluRealNmber after
     * hasRelu. Both stop the location group at weightMultX, so their shared prefix is nineteen
     * parameters rather than twenty, and neither takes outputFixPointPos or outputQuantZero.
     */
    public static native int createFullyConnectedReluLayer(
                long context,
                long graph,
                long[] inputs,
                long weights,
                int  dataLocationX,
                int  dataLocationY,
                int  weightLocationX,
                int  weightLocationY,
                int  weightMultX,
                float lstm_cell_clip,
                ByteBuffer weights_biases_buf,
                int num_of_weights_biases,
                int weightQuantType,
                int weightFixPointPos,
                int weightQuantZero,
                float weightQuantScale,
                ByteBuffer biases_buf,
                int num_of_biases,
                int biasQuantType,
                int outputFormat,
                int outputQuantType,
                boolean hasRelu,
                boolean useReluRealNmber,	
		int overflowPolicy,
                int roundingPolicy,
                int unused1,
                int unused2,
                float pIPNum,
                long [] output
            );

    // Pooling Layer
    public static native int createPoolingLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int poolType,
                int poolSizeX,
                int poolSizeY,
                int poolPad,
                int ceil,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                long[] layer_output
            );

    /**
     * Differs from createPoolingLayer by an extra long input_rois before output and by
     * spatialScale and pooledSize in place of poolSizeX, poolSizeY, poolPad and ceil; convRelu is
     * an int here, unlike the boolean convRelu of the convolution builders.
     */
    public static native int createROIPoolingLayer(
                long context,
                long graph,
                long[] inputs,
                long input_rois,
                long output,
                int poolType,
                float spatialScale,
                int pooledSize,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                long[] layer_output
            );

    // Add Tensor Layer
    public static native int createAddLayer(
                long context,
                long graph,
                long[] inputs,
                long[] tensor2s,
		int[]  input_formats,
		int[] ip_quant_type,
		int[] ip_fix_point_pos,
		int[] ip_quant_zero,
		float[] ip_quant_scale,
		int [][] ip_dims,
		ByteBuffer[] inputs_bufs,
		int roundingPolicy,
		boolean output_relu,
		int overflowPolicy,
		int output_format,
		int output_quant_type,
		int output_fix_point_pos,
		float pIPNum,
	        long[] output
            );

    // Subtract Tensor Layer
    public static native int createSubtractLayer(
                long context,
                long graph,
                long[] inputs,
                long[] tensor2s,
		int[]  input_formats,
		int[] ip_quant_type,
		int[] ip_fix_point_pos,
		int[] ip_quant_zero,
		float[] ip_quant_scale,
		int [][] ip_dims,
		ByteBuffer[] inputs_bufs,
		int roundingPolicy,
		boolean output_relu,
		int overflowPolicy,
		int output_format,
		int output_quant_type,
		int output_fix_point_pos,
		float pIPNum,
	        long[] output
            );

    // Multiply Tensor Layer
    public static native int createMultiplyLayer(
                long context,
                long graph,
                long[] inputs,
                long[] tensor2s,
		int[]  input_formats,
		int[] ip_quant_type,
		int[] ip_fix_point_pos,
		int[] ip_quant_zero,
		float[] ip_quant_scale,
		int [][] ip_dims,
		ByteBuffer[] inputs_bufs,
		float scale,
		int roundingPolicy,
		int overflowPolicy,
		boolean output_relu,
		int output_format,
		int output_quant_type,
        	int output_fix_point_pos,
		int output_quant_zero,
	        float pIPNum,
	        long[] output
            );

    // Divide Tensor Layer
    public static native int createDivideLayer(
                long context,
                long graph,
                long[] inputs,
                long[] tensor2s,
		int[]  input_formats,
		int[] ip_quant_type,
		int[] ip_fix_point_pos,
		int[] ip_quant_zero,
		float[] ip_quant_scale,
		int [][] ip_dims,
		ByteBuffer[] inputs_bufs,
		float scale,
		int roundingPolicy,
		int overflowPolicy,
		boolean output_relu,
		int output_format,
		int output_quant_type,
        	int output_fix_point_pos,
		int output_quant_zero,
	        float pIPNum,
	        long[] output
            );

    // Cast Layer
    public static native int createCastLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                boolean changeOutputFormat,
                int roundingPolicy,
                int overflowPolicy,
                int unused2,
                int cast_format,
                float pIPNum,
                long[] layer_output
            );

    // Copy Layer
    public static native int createCopyLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                boolean changeOutputFormat,
                int roundingPolicy,
                int overflowPolicy,
                int unused2,
                int cast_format,
                float pIPNum,
                long[] layer_output
            );

    // Identity Layer
    public static native int createIdentityLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                boolean changeOutputFormat,
                int roundingPolicy,
                int overflowPolicy,
                int unused2,
                int cast_format,
                float pIPNum,
                long[] layer_output
            );

    // LSTM Layer
    public static native int createLSTMLayer(
                long context,
                long graph,
                long[] inputs,
		long outputReshape,
		long outputState,
		long outputCell,
                int[] i_weight_q_fmt,
		int[] i_weight_q_type,
		int[] i_weight_fix_pos,
		int[] i_weight_q_zp,
		float[] i_weight_q_scale,
                ByteBuffer[] i_t_buf,
                int[] r_weight_q_fmt,
		int[] r_weight_q_type,
		int[] r_weight_fix_pos,
		int[] r_weight_q_zp,
		float[] r_weight_q_scale,
                ByteBuffer[] r_t_buf,
                int activation,
                int rcurrent_activation,
                int lstm_type,
                float cell_clip,
                float proj_clip,
                int output_format,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
                int output_quant_type,
                float pIPNum,
                long[] layer_output
            );

    // PRelu Layer
    public static native int createPReluLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int   iwt_format,
		int input_quant_type,
		int ip_fix_point_pos,
                int ip_quant_zp,
		float ip_quant_scale,
                ByteBuffer weights,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                long[] layer_output
            );

    // Proposal Layer
    public static native int createProposalLayer(
                long context,
                long graph,
                long scores,
                long box,
                int   iwt_format,
		int input_quant_type,
		int ip_fix_point_pos,
                int ip_quant_zp,
		float ip_quant_scale,
		int[] ip_dims,
                ByteBuffer ip_buf,
                long im_info,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                int[] anch_dims,
                ByteBuffer anch_buf,
                long anchors,
                int  anch_format,
		int anch_quant_type,
		int anch_fix_point_pos,
                int anch_quant_zp,
		float anch_quant_scale,
                int[] layer_dims,
                ByteBuffer layer_buf,
                int min_size,
                int max_size,
                int nms_thresh,
                int num_of_rois,
                int pre_nms_num,
                float nms_scale,
                int gen_bump,
                int relative,
                int px,
                int py,
		float dx,
                int dy,
		int scoreOutputQuantType,
		int scoreOutputFpp,
                int unused,
                float outputScale,
                long[] outputs
            );

    // Softmax Layer
    public static native int createSoftmaxLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                boolean changeOutputFormat,
                int roundingPolicy,
                int overflowPolicy,
                int unused2,
                int cast_format,
                float pIPNum,
                long[] layer_output
            );

    // Activation Layer
    public static native int createActivationLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int actFunc,
                int overflowPolicy,
                int roundingPolicy,
                float a,
                boolean convRelu,
                int output_format,
                int output_quant,
                int output_dp,
                int output_zp,
                float pIPNum,
                long[] layer_output
            );

    // Batch Normalization Layer
    public static native int createBatchNormaliztionLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                float eps,
                int[] i_weight_q_fmt,
		int[] i_weight_q_type,
		int[] i_weight_fix_pos,
		int[] i_weight_q_zp,
		float[] i_weight_q_scale,
                ByteBuffer[] i_t_buf,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                long[] output_tensor
            );

    // Local Response Normalization Layer
    public static native int createNormalizationLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int normType,
                int kernelSize,
                float k,
                float alpha,
                boolean hasRelul,
                int  overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] layer_output
            );

    // Concat Layer
    public static native int createConcatLayer(
                long context,
                long graph,
                long[] inputs,
                long[] inputs2,
                int axis,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] layer_output
            );

    // Concat NLayer
    public static native int createConcatNLayer(
                long context,
                long graph,
                long[] inputs,
                long[] inputs2,
                int axis,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] layer_output
            );

    // Slice Layer
    public static native int createSliceLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int axis,
                int[] start,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] output_tensors
            );

    // Flatten Layer
    public static native int createFlattenLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int axis,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] output_tensors
            );

    // Reshape Layer
    public static native int createReshapeLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int[] num,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] output_tensors
            );

    // Reorganization Layer
    public static native int createReorgLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int stride,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] output_tensors
            );

    // Permute Layer
    public static native int createPermuteLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int[] perm,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] output_tensors
            );

    // Image Resize Layer
    public static native int createImageResizeLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int rtype,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                int[] outputSize,
                long[] output_tensors
            );

    // Reduce Layer
    public static native int createReduceSumLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int[] axis,
                boolean keepDims,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                long[] output_tensors
            );

    // Input Layer
    public static native int createInputLayer(
                long context,
                int  inputFormat,
                int  inputQuantType,
                int  inputDp,
                int  inputQuantZero,
                float inputScale,
                int[] dims,
                long[] output
    );

    /**
     * Takes the same format, quantization and dims arguments as createInputLayer plus a data
     * buffer and no graph, but hands the handle back directly as a long instead of writing it into
     * an array and returning an int; that long is the type the builders take in their inputs
     * arrays and output arguments.
     */
    public static native long createTensor(
                long context,
                int  inputFormat,
                int  inputQuantType,
                int  inputDp,
                int  inputQuantZero,
                float inputScale,
                int[] dims,
                ByteBuffer inputBuf

    );

    /**
     * The five bitstream getters share one signature of context, idx and a ByteBuffer array, each
     * named after one fused builder: depthwise ReLU, depthwise ReLU pooling, convolution ReLU,
     * convolution ReLU pooling and fully connected ReLU. Anything they produce besides the int
     * status has to come back through that array.
     */
    public static native int getDepthwiseConvolutionReluWeightBiasBitstream(
		    long context,
		    int  idx,
		    ByteBuffer[] buf
    );

    public static native int getDepthwiseConvolutionReluPoolWeightBiasBitstream(
		    long context,
		    int  idx,
		    ByteBuffer[] buf
    );

    public static native int getConvolutionReluWeightBiasBitstream(
		    long context,
		    int  idx,
		    ByteBuffer[] buf
    );

    public static native int getConvolutionReluPoolWeightBiasBitstream(
		    long context,
		    int  idx,
		    ByteBuffer[] buf
    );

    /**
     * The only getter named after a fully connected builder; the plain convolution, deconvolution
     * and non-ReLU fully connected builders have no matching getter.
     */
    public static native int getFullyConnectedReluWeightBiasBitstream(
		    long context,
		    int  idx,
		    ByteBuffer[] buf
    );

    /**
     * Works on the context handle alone, whereas verifyGraph and processGraph below take the graph
     * handle that the builders receive as their second argument.
     */
    public static native int initNNExt(long context);

    public static native int verifyGraph(long graph);

    public static native int processGraph(long graph);

    /**
     * Accepts a ByteBuffer array of the same type as the getters' buf parameter; nothing in this
     * class records which of those buffers are still held.
     */
    public static native void freeWeightBiasBuffer(ByteBuffer[] wb_buf);

    // ARGMAX Layer
    public static native int createArgMaxLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int axis,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                int[] anch_dims,
                long[] output_tensor
            );

    // POOLING ARGMAX Layer
    public static native int createPoolArgMaxLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int poolType,
                int kernelSizeX,
                int kernelSizeY,
                int pad_left,
                int pad_right,
                int pad_top,
                int pad_bottom,
                int dataLocationX,
                int dataLocationY,
                int   axis,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                int[] anch_dims,
                int  format,
		int input_quant_type,
		int ip_fix_point_pos,
                int ip_quant_zp,
		float ip_quant_scale,
                int[] layer_dims,
                long[] output_tensor
            );

    // INST NORM Layer
    public static native int createInstanceNormalizationLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                float k,
                int[] i_weight_q_fmt,
		int[] i_weight_q_type,
		int[] i_weight_fix_pos,
		int[] i_weight_q_zp,
		float[] i_weight_q_scale,
                ByteBuffer[] i_t_buf,
                int [][] layer_dims,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                int[] anch_dims,
                long[] output_tensor
            );

    // L2_NORM_SCALE_LAYER Layer
    public static native int createL2NormalizeScaleLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int axis,
                int  format,
		int input_quant_type,
		int ip_fix_point_pos,
                int ip_quant_zp,
		float ip_quant_scale,
                ByteBuffer buf,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                int[] anch_dims,
                long[] output_tensor
            );

    // Slice2 Layer
    public static native int createSlice2Layer(
                long context,
                long graph,
                long[] inputs,
                long output,
                int[] start,
                int[] end,
                boolean convRelu,
                int overflowPolicy,
                int roundingPolicy,
                int accum,
                int accumVal,
                float pIPNum,
                int[] output_dims,
                long[] output_tensors
            );

    // UPSAMPLE Layer
    public static native int createUpSampleLayer(
                long context,
                long graph,
                long[] inputs,
                long output,
                long input2,
                int poolType,
                int padMode,
		int shiftMode,
		int algorithm32,
		float a,
                int[] anch_dims,
                ByteBuffer buf0,
                int input2_format,
                int  input2_quant_type,
		boolean hasRelu,
                int ip_fix_point_pos,
                int ip_quant_zp,
		int output_format,
		int output_quant_type,
		float ip_quant_scale,
                int[] dims_up_lay,
                long[] output_tensor
            );

    // MAC
    public static native int createMacLayer(
                long context,
                long graph,
                long[] inputs,
                long[] ip_tensors,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                long[] output_tensor
            );

    // VARIABLE
    public static native int createVariableLayer(
		long context,
		long graph,
		long[] inputs,
	        int	format,
		int quant_type,
		int fix_point_pos,
		int  zp,
		float scale,
		int[] dims,
		ByteBuffer data,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,	
		int output_format,
		float pIPNum,
		long[] output_tensor
                );


    // UNPACK 
    public static native int createUnpackLayer(
                long context,
                long graph,
                long[] inputs,
                long tensor,
                int axis,
                int   unused,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                long[] output_tensor
            );


    // SPLIT 
    public static native int createSplitLayer(
                long context,
                long graph,
                long[] inputs,
                long tensor,
                int axis,
                int   unused,
                boolean hasRelu,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                long[] output_tensor
            );

    // LSTM Cell Layer
    public static native int createLSTMCellLayer(
                long context,
                long graph,
                long[] inputs,
                long tensor2,
		long tensor3,
		long tensor4,
                int[] i_weight_q_fmt,
		int[] i_weight_q_type,
		int[] i_weight_fix_pos,
		int[] i_weight_q_zp,
		float[] i_weight_q_scale,
                ByteBuffer[] i_t_buf,
                int[] r_weight_q_fmt,
		int[] r_weight_q_type,
		int[] r_weight_fix_pos,
		int[] r_weight_q_zp,
		float[] r_weight_q_scale,
                ByteBuffer[] r_t_buf,
                int activation,
                int rcurrent_activation,
                float cell_clip,
                float proj_clip,
                int lstm_type,
		boolean hasRelu1,
                int roundingPolicy,
                int overflowPolicy,
                int convRelu,
		int output_format,
                float pIPNum,
                int[] anch_dims,
                int format,
		int input_quant_type,
		int ip_fix_point_pos,
                int ip_quant_zp,
		float ip_quant_scale,
                int[] layer_dims,
                long[] output_tensor
            );

}
