/*
 * Turns the nodes of a parsed network description into layers of a native OpenVX neural-network
 * graph through OpenVXNNExtensionJNI. The expected sequence is: open() the native side, call
 * createContext() to get a context handle and open the weight file, then call one create*Layer
 * method per node, then verifyGraph() and processGraph(), and finally close(). Each create*Layer
 * method follows the same steps. It reads named arguments from an INNASTFunctionCall and turns
 * string enums into native integer codes through lazily filled static caches. It copies constant
 * tensor data into native buffers, calls the matching JNI builder and stores the returned native
 * handle on the output NNTensor. Later layers read that handle back as their input. Every method
 * shares the native context handle, the weight-file channel and the concat option.
 */
package com.zalrato.vdt.core.jni;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.VDTInfoMonitor.InfoType;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;

public class OpenVXNNExtension {
    /**
     * Static caches that map string names to native integer codes, one map per kind of enum. They
     * are shared by every instance and never cleared. Each getOvx* lookup fills its map on first
     * use, so the native side is asked about a given name only once per process.
     */
    private static HashMap<String, Integer> formatMap = new HashMap<>();
    private static HashMap<String, Integer> quantMap = new HashMap<>();
    private static HashMap<String, Integer> roundingMap = new HashMap<>();
    private static HashMap<String, Integer> convertMap = new HashMap<>();
    private static HashMap<String, Integer> scaleSizeRoundingMap = new HashMap<>();
    private static HashMap<String, Integer> poolTypeMap = new HashMap<>();
    private static HashMap<String, Integer> activationTypeMap = new HashMap<>();
    private static HashMap<String, Integer> lstmTypeMap = new HashMap<>();
    private static HashMap<String, Integer> normTypeMap = new HashMap<>();
    private static HashMap<String, Integer> imageResizeTypeMap = new HashMap<>();
    /**
     * Gate for debug(); while it stays false, every debug call is a no-op.
     */
    private static boolean DEBUG = false;

    /**
     * Native context handle returned by createContext; 0 means no context exists. Every layer
     * builder passes it as the first native argument, and close() deletes it only when it is
     * nonzero.
     */
    private long fContext;
    /**
     * Sink for every error message this class reports, including the range errors from
     * generateTensorSplitInfo.
     */
    private VDTInfoMonitor fInfoMonitor;
    /**
     * Read-only channel over the weight/bias file opened by createContext. getTensorData reads
     * file-backed tensors from it at each tensor's own offset, so it must be open before any layer
     * with file-backed weights is built.
     */
    private FileChannel instr = null;
    /**
     * Set by createContext and read only by createConcatNLayer to choose between passing every
     * input handle or only the root tensor of the output.
     */
    private boolean optConcat;

    /**
     * Prints only while DEBUG is set and always appends a newline to fmt. The callers' format
     * strings already end in "\n", so each message is followed by an empty line.
     */
    public static void debug(String fmt, Object... args) {
        if (DEBUG)
            System.out.printf(fmt + "\n", args);
    }

    /**
     * Stores the monitor only; no native state exists until open() and createContext() are called.
     */
    public OpenVXNNExtension(VDTInfoMonitor infoMonitor) {
        fInfoMonitor = infoMonitor;
    }

    /**
     * Builds a "name=value" string and hands it to RuntimeJNI.putEnv; for example, ("A", "1")
     * becomes "A=1". The native status 0 is reported as true, and any other status as false.
     */
    public boolean setOption(String name, String value) {
        return RuntimeJNI.putEnv(String.format("%s=%s", name, value)) == 0;
    }

    /**
     * Removes the named setting through RuntimeJNI.unsetEnv and reports success only when the
     * native status is 0.
     */
    public boolean unsetOption(String name) {
        return RuntimeJNI.unsetEnv(name) == 0;
    }

    /**
     * Returns the native open result directly; it is meant to be called before createContext.
     */
    public boolean open() {
        return OpenVXNNExtensionJNI.open();
    }

    /**
     * Releases resources in a fixed order: first the weight-file channel, then the native context,
     * then the native module. Errors from closing the channel are swallowed so that the native
     * cleanup below still runs.
     */
    public void close() {
        if (instr != null) {
            try {
                instr.close();
            } catch (IOException ioe) {
            }
        }

        // The context is deleted only if createContext produced one; a failed or skipped
        // createContext leaves fContext at 0.
        if (fContext != 0) {
            OpenVXNNExtensionJNI.deleteContext(fContext);
        }

        OpenVXNNExtensionJNI.close();
    }

    /**
     * Creates the native context for the given platform and kernel type, optionally initialises
     * the NN extension, then opens wbFile for reading. Any failure prints an error and returns
     * false. A context created before a later step fails stays in fContext, and close() deletes
     * it.
     */
    public boolean createContext(File wbFile, boolean initNNExt, boolean optConcat, String platform, int kernelType) {
        fContext = OpenVXNNExtensionJNI.createContext(platform, kernelType);
        if (fContext == 0) {
            fInfoMonitor.printMessage(InfoType.ERROR, "create context failed\n");
            return false;
        }
        // A negative initNNExt status counts as failure; zero and positive values continue.
        if (initNNExt) {
            if (OpenVXNNExtensionJNI.initNNExt(fContext) < 0) {
                fInfoMonitor.printMessage(InfoType.ERROR, "initialize NN extention failed\n");
                return false;
            }
        }

        // Both exception branches report the exception message and return false, so optConcat is
        // left unchanged and instr stays null on failure.
        try {
            instr = FileChannel.open(wbFile.toPath(), StandardOpenOption.READ);
        } catch (FileNotFoundException e) {
            fInfoMonitor.printMessage(InfoType.ERROR, "exception: %s\n", e.getMessage());
            return false;
        } catch (IOException e) {
            fInfoMonitor.printMessage(InfoType.ERROR, "exception: %s\n", e.getMessage());
            return false;
        }
        // optConcat is recorded only after every step has succeeded.
        this.optConcat = optConcat;
        return true;
    }

    /**
     * Returns the native verification status for the graph built so far. It is meant to run after
     * all create*Layer calls.
     */
    public int verifyGraph() {
        return OpenVXNNExtensionJNI.verifyGraph(fContext);
    }

    /**
     * Returns the native execution status of the context's graph.
     */
    public int processGraph() {
        return OpenVXNNExtensionJNI.processGraph(fContext);
    }

    /**
     * Each bitstream getter forwards the context, the tiling or index value and the caller's array
     * to the native side, which fills the array. The native status is returned unchanged.
     */
    public int getDepthwiseConvolutionReluWeightBiasBitstream(int tiling, ByteBuffer[] bitstreams) {
        return OpenVXNNExtensionJNI.getDepthwiseConvolutionReluWeightBiasBitstream(fContext, tiling, bitstreams);
    }

    public int getDepthwiseConvolutionReluPoolWeightBiasBitstream(int tiling, ByteBuffer[] bitstreams) {
        return OpenVXNNExtensionJNI.getDepthwiseConvolutionReluPoolWeightBiasBitstream(fContext, tiling, bitstreams);
    }

    public int getConvolutionReluWeightBiasBitstream(int tiling, ByteBuffer[] bitstreams) {
        return OpenVXNNExtensionJNI.getConvolutionReluWeightBiasBitstream(fContext, tiling, bitstreams);
    }

    public int getConvolutionReluPoolWeightBiasBitstream(int tiling, ByteBuffer[] bitstreams) {
        return OpenVXNNExtensionJNI.getConvolutionReluPoolWeightBiasBitstream(fContext, tiling, bitstreams);
    }

    public int getFullyConnectedReluWeightBiasBitstream(int index, ByteBuffer[] bitstreams) {
        return OpenVXNNExtensionJNI.getFullyConnectedReluWeightBiasBitstream(fContext, index, bitstreams);
    }

    /**
     * Builds a convolution layer. The output's split info and quantisation are gathered first,
     * then the input handle, the weight and optional bias data, and the packed geometry.
     * Per-channel scale and zero-point buffers are built only when both weight and bias carry
     * per-channel quantisation. The native handle is stored on the output and every native buffer
     * is freed afterwards.
     */
    public int createConvolutionLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        // Out-parameters for generateTensorSplitInfo. They stay at 0 when the output tensor has no
        // parent, meaning the output is not a slice of a larger tensor.
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        // Output quantisation: format and quantisation type become native codes, while fpp, zero
        // point, scale and extents pass through unchanged.
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];

        // The input tensor's value must already hold a native handle (a Long) stored by the layer
        // that produced it. Building layers in dependency order guarantees this.
        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        // Width sits in the low 16 bits and height in the high 16 bits; for example, x=3 and y=5
        // give 3 | (5 << 16) = 327683. A missing argument parses as 0 through getIntValue.
        int kernelSize = getIntValue(node.getArgumentValue("kernel_size_x"))
                | (getIntValue(node.getArgumentValue("kernel_size_y")) << 16);
        // The "outputs" argument (the number of output channels) is passed in the slot the native
        // call uses for the weight count.
        int weights = getIntValue(node.getArgumentValue("outputs"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        // A native buffer holding the weight bytes, either read from the weight file or copied
        // from inline data. It is freed at the end of this method.
        ByteBuffer weightByteBuffer = getTensorData(weight);

        // Bias is optional here: a missing bias sends zeros for every quantisation field and a
        // null buffer.
        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias == null) ? 0 : getOvxFormat(bias.getFormat());
        int biasQuantType = (bias == null) ? 0 : getOvxQuantType(bias.getQuantType());
        int bFpp = (bias == null) ? 0 : bias.getFpp();
        int bZeroPoint = (bias == null) ? 0 : bias.getZeroPoint();
        float bScale = (bias == null) ? 0 : bias.getScale();
        ByteBuffer biasByteBuffer = (bias == null) ? null : getTensorData(bias);
        int kernelStride = getIntValue(node.getArgumentValue("kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("kernel_stride_y")) << 16);
        // Four padding values packed one per byte: left, right, top, bottom. For example, 1, 2, 1,
        // 2 give 0x02010201 = 33620481. Each value must fit in 8 bits or it spills into its
        // neighbour.
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        // Dilation uses the same 16-bit x/y packing as kernel size and stride.
        int dilation = getIntValue(node.getArgumentValue("dilation_x"))
                | (getIntValue(node.getArgumentValue("dilation_y")) << 16);
        int group = getIntValue(node.getArgumentValue("group"));
        // Policy names are turned into native codes through the static caches, so each distinct
        // name costs one native lookup per process.
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        // Bit 0 of the node flag marks a layer whose output is a graph output.
        boolean outputFlag = isOutputLayer(node);
        // The defaults (-1 for axis info, 0 for channel-dimension info, null buffers) tell the
        // native side that no per-channel quantisation data is present. Index 0 of each buffer
        // array is the weight and index 1 is the bias.
        int dataAxisInfo = -1;
        int dataChannelDimInfo = 0;
        ByteBuffer[] perScale = new ByteBuffer[2];
        ByteBuffer[] perZeroPoint = new ByteBuffer[2];
        // Per-channel data is sent only when both weight and bias use affinePerChannel and both
        // carry per-channel info; otherwise the defaults above remain.
        if (weight.getQuantType().equals("affinePerChannel") && weight.getPerChannelInfo() != null
                && bias != null && bias.getQuantType().equals("affinePerChannel") && bias.getPerChannelInfo() != null) {
            // The channel index is counted from the other end of the extents. With a 4-dimensional
            // weight and channelIdx 0, the axis sent is 4 - 1 - 0 = 3.
            int weightAxis = weight.getExtend().length - 1 - weight.getPerChannelInfo().getChannelIdx();
            int weightChannelDim = weight.getPerChannelInfo().getChannelDim();
            perScale[0] = getPerChannelScaleData(weight);
            perZeroPoint[0] = getPerChannelZeroPointData(weight);
            int biasAxis = bias.getExtend().length - 1 - bias.getPerChannelInfo().getChannelIdx();
            int biasChannelDim = bias.getPerChannelInfo().getChannelDim();
            perScale[1] = getPerChannelScaleData(bias);
            perZeroPoint[1] = getPerChannelZeroPointData(bias);
            // Since << binds tighter than |, this is weightAxis | (biasAxis << 16). For example,
            // weight axis 3 and bias axis 0 give 3; bias axis 1 would give 65539.
            dataAxisInfo = weightAxis | biasAxis << 16;
            dataChannelDimInfo = weightChannelDim | biasChannelDim << 16;
        }

        // The native builder writes the new output handle into result[0] and returns a status code
        // that is passed back to the caller.
        int status = OpenVXNNExtensionJNI.createConvolutionLayer(fContext, outputparent[0], outputsplitInfo, input, kernelSize,
                weights, weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, dataAxisInfo, dataChannelDimInfo,
                perScale, perZeroPoint,
                kernelStride, padding, dilation, group, overflowPolicy, roundingPolicy, downScaleSize, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale, outputExtends, result);
        // The handle is stored even when the status reports failure, so downstream layers see
        // whatever the native side wrote.
        output.setValue(result[0]);

        // All native buffers are released only after the native call has consumed them;
        // freeNativeBuffer skips null entries such as an absent bias or per-channel buffer.
        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });
        freeNativeBuffer(perScale);
        freeNativeBuffer(perZeroPoint);

        return status;
    }

    /**
     * Same argument gathering as createConvolutionLayer, but it calls the native convolution-ReLU
     * builder with ReLU fixed to false. It sends no output extents and no per-channel data.
     */
    public int createConvolutionOptLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int kernelSize = getIntValue(node.getArgumentValue("kernel_size_x"))
                | (getIntValue(node.getArgumentValue("kernel_size_y")) << 16);
        int weights = getIntValue(node.getArgumentValue("outputs"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias == null) ? 0 : getOvxFormat(bias.getFormat());
        int biasQuantType = (bias == null) ? 0 : getOvxQuantType(bias.getQuantType());
        int bFpp = (bias == null) ? 0 : bias.getFpp();
        int bZeroPoint = (bias == null) ? 0 : bias.getZeroPoint();
        float bScale = (bias == null) ? 0 : bias.getScale();
        ByteBuffer biasByteBuffer = (bias == null) ? null : getTensorData(bias);
        int kernelStride = getIntValue(node.getArgumentValue("kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("kernel_stride_y")) << 16);
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        int dilation = getIntValue(node.getArgumentValue("dilation_x"))
                | (getIntValue(node.getArgumentValue("dilation_y")) << 16);
        int group = getIntValue(node.getArgumentValue("group"));
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean outputFlag = isOutputLayer(node);
        // The literal false in the ReLU slot is the only difference from
        // createConvolutionReluLayer's call.
        int status = OpenVXNNExtensionJNI.createConvolutionReluLayer(fContext, outputparent[0], outputsplitInfo, input, kernelSize,
                weights, weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, kernelStride, padding, dilation,
                group, overflowPolicy, roundingPolicy, downScaleSize, false, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;
    }

    /**
     * Convolution with an optional fused ReLU taken from the node's "enable_relu" argument; bias
     * is optional as in the plain convolution.
     */
    public int createConvolutionReluLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int kernelSize = getIntValue(node.getArgumentValue("kernel_size_x"))
                | (getIntValue(node.getArgumentValue("kernel_size_y")) << 16);
        int weights = getIntValue(node.getArgumentValue("outputs"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias == null) ? 0 : getOvxFormat(bias.getFormat());
        int biasQuantType = (bias == null) ? 0 : getOvxQuantType(bias.getQuantType());
        int bFpp = (bias == null) ? 0 : bias.getFpp();
        int bZeroPoint = (bias == null) ? 0 : bias.getZeroPoint();
        float bScale = (bias == null) ? 0 : bias.getScale();
        ByteBuffer biasByteBuffer = (bias == null) ? null : getTensorData(bias);
        int kernelStride = getIntValue(node.getArgumentValue("kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("kernel_stride_y")) << 16);
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        int dilation = getIntValue(node.getArgumentValue("dilation_x"))
                | (getIntValue(node.getArgumentValue("dilation_y")) << 16);
        int group = getIntValue(node.getArgumentValue("group"));
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        // Only the string "true", in any letter case, enables ReLU; a missing or non-string
        // argument leaves it disabled.
        boolean ReluEnable = getBoolValue(node.getArgumentValue("enable_relu"));
        boolean outputFlag = isOutputLayer(node);
        int status = OpenVXNNExtensionJNI.createConvolutionReluLayer(fContext, outputparent[0], outputsplitInfo, input, kernelSize,
                weights, weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, kernelStride, padding, dilation,
                group, overflowPolicy, roundingPolicy, downScaleSize, ReluEnable, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;
    }

    /**
     * Convolution with optional fused ReLU followed by pooling. The pooling parameters use the
     * same packed layouts as the convolution parameters.
     */
    public int createConvolutionReluPoolingLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int kernelSize = getIntValue(node.getArgumentValue("kernel_size_x"))
                | (getIntValue(node.getArgumentValue("kernel_size_y")) << 16);
        int weights = getIntValue(node.getArgumentValue("outputs"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias == null) ? 0 : getOvxFormat(bias.getFormat());
        int biasQuantType = (bias == null) ? 0 : getOvxQuantType(bias.getQuantType());
        int bFpp = (bias == null) ? 0 : bias.getFpp();
        int bZeroPoint = (bias == null) ? 0 : bias.getZeroPoint();
        float bScale = (bias == null) ? 0 : bias.getScale();
        ByteBuffer biasByteBuffer = (bias == null) ? null : getTensorData(bias);
        int kernelStride = getIntValue(node.getArgumentValue("kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("kernel_stride_y")) << 16);
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        int dilation = getIntValue(node.getArgumentValue("dilation_x"))
                | (getIntValue(node.getArgumentValue("dilation_y")) << 16);
        int group = getIntValue(node.getArgumentValue("group"));
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean ReluEnable = getBoolValue(node.getArgumentValue("enable_relu"));
        // Pool type name mapped through poolTypeMap.
        int poolType = getOvxPoolType((String) node.getArgumentValue("pooling_type"));
        // Pool window packed as x | (y << 16); for example, 2x2 gives 131074.
        int poolSizeX = getIntValue(node.getArgumentValue("pooling_kernel_size_x"))
                | (getIntValue(node.getArgumentValue("pooling_kernel_size_y")) << 16);
        int poolStrideX = getIntValue(node.getArgumentValue("pooling_kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("pooling_kernel_stride_y")) << 16);
        // Pool padding uses the same one-byte-per-side layout as the convolution padding.
        int poolPaddingX = getIntValue(node.getArgumentValue("pooling_padding_x"))
                | (getIntValue(node.getArgumentValue("pooling_padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("pooling_padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("pooling_padding_y_bottom")) << 24);
        boolean outputFlag = isOutputLayer(node);
        // A single native call creates the fused convolution, activation and pooling layer,
        // returning one output handle.
        int status = OpenVXNNExtensionJNI.createConvolutionReluPoolingLayer(fContext, outputparent[0], outputsplitInfo, input, kernelSize, weights,
                weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, kernelStride, padding, dilation,
                group, overflowPolicy, roundingPolicy, downScaleSize, ReluEnable, poolType, poolSizeX,
                poolStrideX, poolPaddingX, outputFlag, outputFormat, outputQuantType, outputFpp, outputZeroPoint,
                outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;
    }

    /**
     * Depthwise convolution with the same arguments and packing as the plain convolution, but
     * without per-channel data or output extents.
     */
    public int createDepthwiseConvolutionLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputParent = new long[1];
        long[] outputSplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputParent, outputSplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int kernelSize = getIntValue(node.getArgumentValue("kernel_size_x"))
                | (getIntValue(node.getArgumentValue("kernel_size_y")) << 16);
        int weights = getIntValue(node.getArgumentValue("outputs"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias == null) ? 0 : getOvxFormat(bias.getFormat());
        int biasQuantType = (bias == null) ? 0 : getOvxQuantType(bias.getQuantType());
        int bFpp = (bias == null) ? 0 : bias.getFpp();
        int bZeroPoint = (bias == null) ? 0 : bias.getZeroPoint();
        float bScale = (bias == null) ? 0 : bias.getScale();
        ByteBuffer biasByteBuffer = (bias == null) ? null : getTensorData(bias);
        int kernelStride = getIntValue(node.getArgumentValue("kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("kernel_stride_y")) << 16);
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        int dilation = getIntValue(node.getArgumentValue("dilation_x"))
                | (getIntValue(node.getArgumentValue("dilation_y")) << 16);
        int group = getIntValue(node.getArgumentValue("group"));
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean outputFlag = isOutputLayer(node);
        // The native depthwise builder receives the packed kernel, stride, padding and dilation
        // values built above.
        int status = OpenVXNNExtensionJNI.createDepthwiseConvolutionLayer(fContext, outputParent[0], outputSplitInfo, input, kernelSize,
                weights, weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, kernelStride, padding, dilation,
                group, overflowPolicy, roundingPolicy, downScaleSize, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;

    }

    /**
     * Depthwise convolution with optional fused ReLU and pooling; it reads the same pooling
     * arguments as createConvolutionReluPoolingLayer.
     */
    public int createDepthwiseConvolutionReluPoolingLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int kernelSize = getIntValue(node.getArgumentValue("kernel_size_x"))
                | (getIntValue(node.getArgumentValue("kernel_size_y")) << 16);
        int weights = getIntValue(node.getArgumentValue("outputs"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias == null) ? 0 : getOvxFormat(bias.getFormat());
        int biasQuantType = (bias == null) ? 0 : getOvxQuantType(bias.getQuantType());
        int bFpp = (bias == null) ? 0 : bias.getFpp();
        int bZeroPoint = (bias == null) ? 0 : bias.getZeroPoint();
        float bScale = (bias == null) ? 0 : bias.getScale();
        ByteBuffer biasByteBuffer = (bias == null) ? null : getTensorData(bias);
        int kernelStride = getIntValue(node.getArgumentValue("kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("kernel_stride_y")) << 16);
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        int dilation = getIntValue(node.getArgumentValue("dilation_x"))
                | (getIntValue(node.getArgumentValue("dilation_y")) << 16);
        int group = getIntValue(node.getArgumentValue("group"));
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean ReluEnable = getBoolValue(node.getArgumentValue("enable_relu"));
        int poolType = getOvxPoolType((String) node.getArgumentValue("pooling_type"));
        int poolSizeX = getIntValue(node.getArgumentValue("pooling_kernel_size_x"))
                | (getIntValue(node.getArgumentValue("pooling_kernel_size_y")) << 16);
        int poolStrideX = getIntValue(node.getArgumentValue("pooling_kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("pooling_kernel_stride_y")) << 16);
        int poolPaddingX = getIntValue(node.getArgumentValue("pooling_padding_x"))
                | (getIntValue(node.getArgumentValue("pooling_padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("pooling_padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("pooling_padding_y_bottom")) << 24);
        boolean outputFlag = isOutputLayer(node);
        // The native call returns the single handle of the fused depthwise, activation and pooling
        // output.
        int status = OpenVXNNExtensionJNI.createDepthwiseConvolutionReluPoolingLayer(
                fContext, outputparent[0], outputsplitInfo, input, kernelSize,
                weights, weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, kernelStride, padding, dilation,
                group, overflowPolicy, roundingPolicy, downScaleSize, ReluEnable, poolType, poolSizeX,
                poolStrideX, poolPaddingX, outputFlag, outputFormat, outputQuantType, outputFpp, outputZeroPoint,
                outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;

    }

    /**
     * Deconvolution layer. Unlike the convolution builders, it reads the bias without a null
     * check, so the node must supply a bias tensor. It also sends an extra packed adjust value.
     */
    public int createDeconvolutionLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int kernelSize = getIntValue(node.getArgumentValue("kernel_size_x"))
                | (getIntValue(node.getArgumentValue("kernel_size_y")) << 16);
        int weights = getIntValue(node.getArgumentValue("outputs"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = getOvxFormat(bias.getFormat());
        int biasQuantType = getOvxQuantType(bias.getQuantType());
        int bFpp = bias.getFpp();
        int bZeroPoint = bias.getZeroPoint();
        float bScale = bias.getScale();
        ByteBuffer biasByteBuffer = getTensorData(bias);
        int kernelStride = getIntValue(node.getArgumentValue("kernel_stride_x"))
                | (getIntValue(node.getArgumentValue("kernel_stride_y")) << 16);
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        int dilation = getIntValue(node.getArgumentValue("dilation_x"))
                | (getIntValue(node.getArgumentValue("dilation_y")) << 16);
        // The output-size adjustment is packed like the other pairs: a_x in the low 16 bits and
        // a_y in the high 16 bits.
        int adjust = getIntValue(node.getArgumentValue("a_x"))
                | (getIntValue(node.getArgumentValue("a_y")) << 16);
        int group = getIntValue(node.getArgumentValue("group"));
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean outputFlag = isOutputLayer(node);
        int status = OpenVXNNExtensionJNI.createDeconvolutionLayer(fContext, outputparent[0], outputsplitInfo, input, kernelSize,
                weights, weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, kernelStride, padding, dilation, adjust,
                group, overflowPolicy, roundingPolicy, downScaleSize, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;
    }

    /**
     * Fully connected layer. The weight count comes from the "weights" argument rather than
     * "outputs", and there is no kernel, stride or padding. Bias is optional.
     */
    public int createFullyConnectedLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int weights = getIntValue(node.getArgumentValue("weights"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias != null) ? getOvxFormat(bias.getFormat()) : 0;
        int biasQuantType = (bias != null) ? getOvxQuantType(bias.getQuantType()) : 0;
        int bFpp = (bias != null) ? bias.getFpp() : 0;
        int bZeroPoint = (bias != null) ? bias.getZeroPoint() : 0;
        float bScale = (bias != null) ? bias.getScale() : 0;
        ByteBuffer biasByteBuffer = (bias != null) ? getTensorData(bias) : null;
        // Adjust is always sent as 0 for fully connected layers.
        int adjust = 0;
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean outputFlag = isOutputLayer(node);
        int status = OpenVXNNExtensionJNI.createFullyConnectedLayer(fContext, outputparent[0], outputsplitInfo, input, weights,
                weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, adjust,
                overflowPolicy, roundingPolicy, downScaleSize, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;
    }

    /**
     * Fully connected layer with ReLU controlled by the node's "enable_relu" argument.
     */
    public int createFullyConnectedReluLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int weights = getIntValue(node.getArgumentValue("weights"));
        boolean ReluEnable = getBoolValue(node.getArgumentValue("enable_relu"));
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias != null) ? getOvxFormat(bias.getFormat()) : 0;
        int biasQuantType = (bias != null) ? getOvxQuantType(bias.getQuantType()) : 0;
        int bFpp = (bias != null) ? bias.getFpp() : 0;
        int bZeroPoint = (bias != null) ? bias.getZeroPoint() : 0;
        float bScale = (bias != null) ? bias.getScale() : 0;
        ByteBuffer biasByteBuffer = (bias != null) ? getTensorData(bias) : null;
        int adjust = 0;
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean outputFlag = isOutputLayer(node);
        int status = OpenVXNNExtensionJNI.createFullyConnectedReluLayer(fContext, outputparent[0], outputsplitInfo, input, weights,
                weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, adjust,
                overflowPolicy, roundingPolicy, downScaleSize, ReluEnable, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;
    }

    /**
     * Uses the same native fully-connected-ReLU builder as createFullyConnectedReluLayer, with
     * ReLU always off.
     */
    public int createFullyConnectedOptLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int weights = getIntValue(node.getArgumentValue("weights"));
        // Fixed rather than read from the node, so any "enable_relu" argument is ignored here.
        boolean ReluEnable = false;
        NNTensor weight = (NNTensor) node.getArgumentValue("weight");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        NNTensor bias = (NNTensor) node.getArgumentValue("bias");
        int biasFormat = (bias != null) ? getOvxFormat(bias.getFormat()) : 0;
        int biasQuantType = (bias != null) ? getOvxQuantType(bias.getQuantType()) : 0;
        int bFpp = (bias != null) ? bias.getFpp() : 0;
        int bZeroPoint = (bias != null) ? bias.getZeroPoint() : 0;
        float bScale = (bias != null) ? bias.getScale() : 0;
        ByteBuffer biasByteBuffer = (bias != null) ? getTensorData(bias) : null;
        int adjust = 0;
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));

        boolean outputFlag = isOutputLayer(node);
        int status = OpenVXNNExtensionJNI.createFullyConnectedReluLayer(fContext, outputparent[0], outputsplitInfo, input, weights,
                weightFormat, weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer, biasFormat,
                biasQuantType, bFpp, bZeroPoint, bScale, biasByteBuffer, adjust,
                overflowPolicy, roundingPolicy, downScaleSize, ReluEnable, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(new ByteBuffer[] { weightByteBuffer, biasByteBuffer });

        return status;
    }

    /**
     * Element-wise addition of "input1" and "input2". Each operand sends a handle (0 when the
     * tensor has no value yet) and also its own constant data if it has any, so an operand can be
     * a constant instead of a prior layer's output.
     */
    public int createAddLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        NNTensor[] inputTensors = new NNTensor[] { (NNTensor) node.getArgumentValue("input1"),
                (NNTensor) node.getArgumentValue("input2") };
        // A missing value becomes handle 0; the native side then has to rely on that operand's
        // data buffer and quantisation fields.
        long[] inputs = new long[] { (inputTensors[0].getValue() == null) ? 0 : (Long) inputTensors[0].getValue(),
                (inputTensors[1].getValue() == null) ? 0 : (Long) inputTensors[1].getValue() };
        int[] inputFormats = new int[] { getOvxFormat(inputTensors[0].getFormat()),
                getOvxFormat(inputTensors[1].getFormat()) };
        int[] inputQuantTypes = new int[] { getOvxQuantType(inputTensors[0].getQuantType()),
                getOvxQuantType(inputTensors[1].getQuantType()) };
        int[] inputFppss = new int[] { inputTensors[0].getFpp(), inputTensors[1].getFpp() };
        int[] inputZeroPoints = new int[] { inputTensors[0].getZeroPoint(), inputTensors[1].getZeroPoint() };
        float[] inputScales = new float[] { inputTensors[0].getScale(), inputTensors[1].getScale() };
        int[][] inputExtends = new int[][] { inputTensors[0].getExtend(), inputTensors[1].getExtend() };
        // getTensorData returns null for tensors whose flag selects neither file nor inline data,
        // so a computed operand usually sends a null buffer here.
        ByteBuffer[] inputByteBuffers = new ByteBuffer[] { getTensorData(inputTensors[0]),
                getTensorData(inputTensors[1]) };

        // Reads the overflow policy from "policy", not "overflow_policy" as the multiply and
        // divide builders do.
        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("policy"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createAddLayer(fContext, outputparent[0], outputsplitInfo, inputs, inputFormats,
                inputQuantTypes, inputFppss, inputZeroPoints, inputScales, inputExtends, inputByteBuffers,
                overflowPolicy, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(inputByteBuffers);

        return status;
    }

    /**
     * Element-wise subtraction; it gathers and sends operands exactly as createAddLayer does.
     */
    public int createSubtractLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        NNTensor[] inputTensors = new NNTensor[] { (NNTensor) node.getArgumentValue("input1"),
                (NNTensor) node.getArgumentValue("input2") };
        long[] inputs = new long[] { (inputTensors[0].getValue() == null) ? 0 : (Long) inputTensors[0].getValue(),
                (inputTensors[1].getValue() == null) ? 0 : (Long) inputTensors[1].getValue() };
        int[] inputFormats = new int[] { getOvxFormat(inputTensors[0].getFormat()),
                getOvxFormat(inputTensors[1].getFormat()) };
        int[] inputQuantTypes = new int[] { getOvxQuantType(inputTensors[0].getQuantType()),
                getOvxQuantType(inputTensors[1].getQuantType()) };
        int[] inputFppss = new int[] { inputTensors[0].getFpp(), inputTensors[1].getFpp() };
        int[] inputZeroPoints = new int[] { inputTensors[0].getZeroPoint(), inputTensors[1].getZeroPoint() };
        float[] inputScales = new float[] { inputTensors[0].getScale(), inputTensors[1].getScale() };
        int[][] inputExtends = new int[][] { inputTensors[0].getExtend(), inputTensors[1].getExtend() };
        ByteBuffer[] inputByteBuffers = new ByteBuffer[] { getTensorData(inputTensors[0]),
                getTensorData(inputTensors[1]) };

        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("policy"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createSubtractLayer(fContext, outputparent[0], outputsplitInfo, inputs, inputFormats,
                inputQuantTypes, inputFppss, inputZeroPoints, inputScales, inputExtends,
                inputByteBuffers, overflowPolicy, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(inputByteBuffers);

        return status;
    }

    /**
     * Element-wise multiplication of two operands. It adds a float "scale" argument and a rounding
     * policy to the add layer's arguments.
     */
    public int createMultiplyLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        NNTensor[] inputTensors = new NNTensor[] { (NNTensor) node.getArgumentValue("input1"),
                (NNTensor) node.getArgumentValue("input2") };
        long[] inputs = new long[] { (inputTensors[0].getValue() == null) ? 0 : (Long) inputTensors[0].getValue(),
                (inputTensors[1].getValue() == null) ? 0 : (Long) inputTensors[1].getValue() };
        int[] inputFormats = new int[] { getOvxFormat(inputTensors[0].getFormat()),
                getOvxFormat(inputTensors[1].getFormat()) };
        int[] inputQuantTypes = new int[] { getOvxQuantType(inputTensors[0].getQuantType()),
                getOvxQuantType(inputTensors[1].getQuantType()) };
        int[] inputFpps = new int[] { inputTensors[0].getFpp(), inputTensors[1].getFpp() };
        int[] inputZeroPoints = new int[] { inputTensors[0].getZeroPoint(), inputTensors[1].getZeroPoint() };
        float[] inputScales = new float[] { inputTensors[0].getScale(), inputTensors[1].getScale() };
        int[][] inputExtends = new int[][] { inputTensors[0].getExtend(), inputTensors[1].getExtend() };
        ByteBuffer[] inputByteBuffers = new ByteBuffer[] { getTensorData(inputTensors[0]),
                getTensorData(inputTensors[1]) };

        // The scale is parsed from a string argument; a missing argument gives 0.
        float scale = getFloatValue(node.getArgumentValue("scale"));

        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createMultiplyLayer(fContext, outputparent[0], outputsplitInfo, inputs, inputFormats,
                inputQuantTypes, inputFpps, inputZeroPoints, inputScales, inputExtends,
                inputByteBuffers, scale, overflowPolicy, roundingPolicy, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        freeNativeBuffer(inputByteBuffers);

        return status;
    }

    /**
     * Element-wise division; it gathers arguments exactly as createMultiplyLayer does, including
     * the scale and rounding policy.
     */
    public int createDivideLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        NNTensor[] inputTensors = new NNTensor[] { (NNTensor) node.getArgumentValue("input1"),
                (NNTensor) node.getArgumentValue("input2") };
        long[] inputs = new long[] { (inputTensors[0].getValue() == null) ? 0 : (Long) inputTensors[0].getValue(),
                (inputTensors[1].getValue() == null) ? 0 : (Long) inputTensors[1].getValue() };
        int[] inputFormats = new int[] { getOvxFormat(inputTensors[0].getFormat()),
                getOvxFormat(inputTensors[1].getFormat()) };
        int[] inputQuantTypes = new int[] { getOvxQuantType(inputTensors[0].getQuantType()),
                getOvxQuantType(inputTensors[1].getQuantType()) };
        int[] inputFppss = new int[] { inputTensors[0].getFpp(), inputTensors[1].getFpp() };
        int[] inputZeroPoints = new int[] { inputTensors[0].getZeroPoint(), inputTensors[1].getZeroPoint() };
        float[] inputScales = new float[] { inputTensors[0].getScale(), inputTensors[1].getScale() };
        int[][] inputExtends = new int[][] { inputTensors[0].getExtend(), inputTensors[1].getExtend() };
        ByteBuffer[] inputByteBuffers = new ByteBuffer[] { getTensorData(inputTensors[0]),
                getTensorData(inputTensors[1]) };

        float scale = getFloatValue(node.getArgumentValue("scale"));

        int overflowPolicy = getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
        int roundingPolicy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createDivideLayer(fContext, outputparent[0], outputsplitInfo, inputs, inputFormats,
                inputQuantTypes, inputFppss, inputZeroPoints, inputScales, inputExtends,
                inputByteBuffers, scale, overflowPolicy, roundingPolicy, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        freeNativeBuffer(inputByteBuffers);

        return status;
    }

    /**
     * Creates nothing and reports status 0, so the output tensor is given no native handle.
     */
    public int createCastLayer(INNASTFunctionCall node) {
        return 0;
    }

    /**
     * Creates a layer that copies its input into the output tensor's native handle; it sends no
     * extra parameters beyond the output's quantisation.
     */
    public int createCopyLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createCopyLayer(fContext, outputparent[0], outputsplitInfo, input, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;

    }

    /**
     * Identity layer; it gathers the same arguments as createCopyLayer but calls a separate native
     * builder.
     */
    public int createIdentityLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createIdentityLayer(fContext, outputparent[0], outputsplitInfo, input, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;

    }

    /**
     * LSTM layer with up to twelve weight tensors and five bias tensors in the fixed order below.
     * The native side receives full-length arrays in which unfilled slots keep format 0 and a null
     * buffer.
     */
    public int createLSTMLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        NNTensor static_input = (NNTensor) node.getArgumentValue("static_input");
        // Both optional state inputs become handle 0 when no producing layer has set their value.
        long static_input_dr = static_input.getValue() == null ? 0 : (Long) static_input.getValue();
        NNTensor cont = (NNTensor) node.getArgumentValue("cont");
        long cont_dr = cont.getValue() == null ? 0 : (Long) cont.getValue();
        NNTensor[] weight = new NNTensor[] { (NNTensor) node.getArgumentValue("weight_ii"),
                (NNTensor) node.getArgumentValue("weight_if"), (NNTensor) node.getArgumentValue("weight_ic"),
                (NNTensor) node.getArgumentValue("weight_io"), (NNTensor) node.getArgumentValue("weight_ri"),
                (NNTensor) node.getArgumentValue("weight_rf"), (NNTensor) node.getArgumentValue("weight_rc"),
                (NNTensor) node.getArgumentValue("weight_ro"), (NNTensor) node.getArgumentValue("weight_ci"),
                (NNTensor) node.getArgumentValue("weight_cf"), (NNTensor) node.getArgumentValue("weight_co"),
                (NNTensor) node.getArgumentValue("weight_p") };
        NNTensor[] bias = new NNTensor[] { (NNTensor) node.getArgumentValue("bias_i"),
                (NNTensor) node.getArgumentValue("bias_f"), (NNTensor) node.getArgumentValue("bias_c"),
                (NNTensor) node.getArgumentValue("bias_o"), (NNTensor) node.getArgumentValue("bias_p") };

        int[] weightFormats = new int[weight.length];
        int[] weightQuantTypes = new int[weight.length];
        int[] weightFpps = new int[weight.length];
        int[] weightZeroPoints = new int[weight.length];
        float[] weightScales = new float[weight.length];
        ByteBuffer[] weightByteBuffers = new ByteBuffer[weight.length];

        int[] biasFormats = new int[bias.length];
        int[] biasQuantTypes = new int[bias.length];
        int[] biasFpps = new int[bias.length];
        int[] biasZeroPoints = new int[bias.length];
        float[] biasScales = new float[bias.length];
        ByteBuffer[] biasByteBuffers = new ByteBuffer[bias.length];

        boolean outputFlag = isOutputLayer(node);

        // The loop stops at the first missing weight, so every later slot stays at its default
        // even if a later weight exists. The bias loop below behaves the same way.
        for (int i = 0; i < weight.length; i++) {
            if (weight[i] == null)
                break;
            weightFormats[i] = getOvxFormat(weight[i].getFormat());
            weightQuantTypes[i] = getOvxQuantType(weight[i].getQuantType());
            weightFpps[i] = weight[i].getFpp();
            weightZeroPoints[i] = weight[i].getZeroPoint();
            weightScales[i] = weight[i].getScale();
            weightByteBuffers[i] = getTensorData(weight[i]);
        }

        for (int i = 0; i < bias.length; i++) {
            if (bias[i] == null)
                break;
            biasFormats[i] = getOvxFormat(bias[i].getFormat());
            biasQuantTypes[i] = getOvxQuantType(bias[i].getQuantType());
            biasFpps[i] = bias[i].getFpp();
            biasZeroPoints[i] = bias[i].getZeroPoint();
            biasScales[i] = bias[i].getScale();
            biasByteBuffers[i] = getTensorData(bias[i]);
        }

        // Takes the second extent of the "weight_if" tensor (index 1 of the weight array) and
        // sends it as the weight axis.
        int weightAxis = weight[1].getExtend()[1];
        int outputNum = getIntValue(node.getArgumentValue("output_num"));
        int activationType = getOvxActivationType((String) node.getArgumentValue("activation"));
        float cellClip = getFloatValue(node.getArgumentValue("cell_clip"));
        float projClip = getFloatValue(node.getArgumentValue("proj_clip"));
        // The kernel type name is read from "lstm_layer_type"; createLSTMCellLayer reads
        // "kernel_type" instead.
        int kernelType = getOvxLSTMType((String) node.getArgumentValue("lstm_layer_type"));

        // Weight and bias arrays are index-aligned with the argument order listed above, and that
        // position is how the native side tells the gates apart.
        int status = OpenVXNNExtensionJNI.createLSTMLayer(fContext, outputparent[0], outputsplitInfo, input, static_input_dr, cont_dr, weightFormats, weightQuantTypes,
                weightFpps, weightZeroPoints, weightScales, weightByteBuffers,
                biasFormats, biasQuantTypes, biasFpps, biasZeroPoints, biasScales,
                biasByteBuffers, weightAxis, outputNum, activationType, cellClip,
                projClip, kernelType, outputFlag, outputFormat, outputQuantType,
                outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        freeNativeBuffer(weightByteBuffers);
        freeNativeBuffer(biasByteBuffers);

        return status;
    }

    /**
     * LSTM cell layer that yields four native handles: output, output state, next cell state and
     * scratch. The output and next cell state tensors are required, and the next cell state also
     * supplies the state quantisation sent to the native side.
     */
    public int createLSTMCellLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        NNTensor next_cell_state = (NNTensor) node.getArgumentValue("next_cell_state");
        NNTensor output_state = (NNTensor) node.getArgumentValue("output_state");
        NNTensor scratch = (NNTensor) node.getArgumentValue("scratch");
        // Failing early here avoids building native buffers for a cell that cannot receive its
        // state outputs.
        if (output == null || next_cell_state == null) {
            fInfoMonitor.printMessage(InfoType.ERROR, "%s: state info missing\n", node.getId());
            return -1;
        }
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();
        int statusFormat = getOvxFormat(next_cell_state.getFormat());
        int statusQuantType = getOvxQuantType(next_cell_state.getQuantType());
        int statusFpp = next_cell_state.getFpp();
        int statusZeroPoint = next_cell_state.getZeroPoint();
        float statusScale = next_cell_state.getScale();
        int[] statusExtends = next_cell_state.getExtend();

        // output
        long[] result = new long[4];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        // For this layer the state inputs come from "input_state" and "cell_state"; each becomes
        // handle 0 when it has no value yet.
        NNTensor static_input = (NNTensor) node.getArgumentValue("input_state");
        long static_input_dr = static_input.getValue() == null ? 0 : (Long) static_input.getValue();
        NNTensor cont = (NNTensor) node.getArgumentValue("cell_state");
        long cont_dr = cont.getValue() == null ? 0 : (Long) cont.getValue();
        NNTensor[] weight = new NNTensor[] { (NNTensor) node.getArgumentValue("weight_ii"),
                (NNTensor) node.getArgumentValue("weight_if"), (NNTensor) node.getArgumentValue("weight_ic"),
                (NNTensor) node.getArgumentValue("weight_io"), (NNTensor) node.getArgumentValue("weight_ri"),
                (NNTensor) node.getArgumentValue("weight_rf"), (NNTensor) node.getArgumentValue("weight_rc"),
                (NNTensor) node.getArgumentValue("weight_ro"), (NNTensor) node.getArgumentValue("weight_ci"),
                (NNTensor) node.getArgumentValue("weight_cf"), (NNTensor) node.getArgumentValue("weight_co"),
                (NNTensor) node.getArgumentValue("weight_p") };
        NNTensor[] bias = new NNTensor[] { (NNTensor) node.getArgumentValue("bias_i"),
                (NNTensor) node.getArgumentValue("bias_f"), (NNTensor) node.getArgumentValue("bias_c"),
                (NNTensor) node.getArgumentValue("bias_o"), (NNTensor) node.getArgumentValue("bias_p") };

        int[] weightFormats = new int[weight.length];
        int[] weightQuantTypes = new int[weight.length];
        int[] weightFpps = new int[weight.length];
        int[] weightZeroPoints = new int[weight.length];
        float[] weightScales = new float[weight.length];
        ByteBuffer[] weightByteBuffers = new ByteBuffer[weight.length];

        int[] biasFormats = new int[bias.length];
        int[] biasQuantTypes = new int[bias.length];
        int[] biasFpps = new int[bias.length];
        int[] biasZeroPoints = new int[bias.length];
        float[] biasScales = new float[bias.length];
        ByteBuffer[] biasByteBuffers = new ByteBuffer[bias.length];

        boolean outputFlag = isOutputLayer(node);

        // As in createLSTMLayer, loading stops at the first missing weight or bias, leaving the
        // remaining slots at default values.
        for (int i = 0; i < weight.length; i++) {
            if (weight[i] == null)
                break;
            weightFormats[i] = getOvxFormat(weight[i].getFormat());
            weightQuantTypes[i] = getOvxQuantType(weight[i].getQuantType());
            weightFpps[i] = weight[i].getFpp();
            weightZeroPoints[i] = weight[i].getZeroPoint();
            weightScales[i] = weight[i].getScale();
            weightByteBuffers[i] = getTensorData(weight[i]);
        }

        for (int i = 0; i < bias.length; i++) {
            if (bias[i] == null)
                break;
            biasFormats[i] = getOvxFormat(bias[i].getFormat());
            biasQuantTypes[i] = getOvxQuantType(bias[i].getQuantType());
            biasFpps[i] = bias[i].getFpp();
            biasZeroPoints[i] = bias[i].getZeroPoint();
            biasScales[i] = bias[i].getScale();
            biasByteBuffers[i] = getTensorData(bias[i]);
        }
        int outputNum = getIntValue(node.getArgumentValue("output_num"));
        int activationType = getOvxActivationType((String) node.getArgumentValue("activation"));
        float cellClip = getFloatValue(node.getArgumentValue("cell_clip"));
        float projClip = getFloatValue(node.getArgumentValue("proj_clip"));
        int kernelType = getOvxLSTMType((String) node.getArgumentValue("kernel_type"));
        int status = OpenVXNNExtensionJNI.createLSTMCellLayer(
                fContext, outputparent[0], outputsplitInfo, input, static_input_dr, cont_dr,
                weightFormats, weightQuantTypes, weightFpps, weightZeroPoints, weightScales, weightByteBuffers,
                biasFormats, biasQuantTypes, biasFpps, biasZeroPoints, biasScales, biasByteBuffers,
                outputNum, activationType, cellClip, projClip, kernelType, outputFlag,
                statusFormat, statusQuantType, statusFpp, statusZeroPoint, statusScale,
                statusExtends, outputFormat, outputQuantType, outputFpp, outputZeroPoint,
                outputScale, outputExtends, result);
        // The native call fills result in this fixed order: output, output state, next cell state,
        // scratch.
        output.setValue(result[0]);
        output_state.setValue(result[1]);
        next_cell_state.setValue(result[2]);
        scratch.setValue(result[3]);

        freeNativeBuffer(weightByteBuffers);
        freeNativeBuffer(biasByteBuffers);

        return status;

    }

    /**
     * Parametric ReLU. The "alpha" tensor is sent through the weight fields, and its single native
     * buffer is freed directly after the call.
     */
    public int createPReluLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        NNTensor alpha = (NNTensor) node.getArgumentValue("alpha");
        int weightFormat = getOvxFormat(alpha.getFormat());
        int weightQuantType = getOvxQuantType(alpha.getQuantType());
        int wFpp = alpha.getFpp();
        int wZeroPoint = alpha.getZeroPoint();
        float wScale = alpha.getScale();
        ByteBuffer weightByteBuffer = getTensorData(alpha);

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createPReluLayer(fContext, outputparent[0], outputsplitInfo, input, weightFormat,
                weightQuantType, wFpp, wZeroPoint, wScale, weightByteBuffer,
                outputFlag, outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        if (weightByteBuffer != null)
            OpenVXNNExtensionJNI.freeNative(weightByteBuffer);

        return status;

    }

    /**
     * Proposal layer with two outputs (regions and scores) and no split info, so neither output
     * can be a slice of a parent tensor. The ratio, scale and image-info tensors are sent only as
     * extents plus data buffers.
     */
    public int createProposalLayer(INNASTFunctionCall node) {
        NNTensor roi_output = (NNTensor) node.getArgumentValue("roi_output");
        int roiOutputFormat = getOvxFormat(roi_output.getFormat());
        int roiOutputQuantType = getOvxQuantType(roi_output.getQuantType());
        int roiOutputFpp = roi_output.getFpp();
        int roiOutputZeroPoint = roi_output.getZeroPoint();
        float roiOutputScale = roi_output.getScale();

        NNTensor score_output = (NNTensor) node.getArgumentValue("score_output");
        int scoreOutputFormat = getOvxFormat(score_output.getFormat());
        int scoreOutputQuantType = getOvxQuantType(score_output.getQuantType());
        int scoreOutputFpp = score_output.getFpp();
        int scoreOutputZeroPoint = score_output.getZeroPoint();
        float scoreOutputScale = score_output.getScale();

        // output
        long[] result = new long[2];

        // "score" and "bbox" must already hold native handles from earlier layers.
        long input1 = (Long) ((NNTensor) node.getArgumentValue("score")).getValue();
        long input2 = (Long) ((NNTensor) node.getArgumentValue("bbox")).getValue();
        NNTensor input3 = (NNTensor) node.getArgumentValue("ratio");
        int[] ratioExtends = input3.getExtend();
        ByteBuffer ratioByteBuffer = getTensorData(input3);

        NNTensor input4 = (NNTensor) node.getArgumentValue("scale");
        int[] scaleExtends = input4.getExtend();
        ByteBuffer scaleByteBuffer = getTensorData(input4);

        NNTensor input5 = (NNTensor) node.getArgumentValue("img_info_data");
        int[] imgExtends = input5.getExtend();
        ByteBuffer imgByteBuffer = getTensorData(input5);

        int featureStride = getIntValue(node.getArgumentValue("feature_stride"));
        int baseSize = getIntValue(node.getArgumentValue("base_size"));
        int minSize = getIntValue(node.getArgumentValue("min_size"));
        int preNmsTopn = getIntValue(node.getArgumentValue("pre_nms_topn"));
        int postNmsTopn = getIntValue(node.getArgumentValue("post_nms_topn"));
        float nmsThreshold = getFloatValue(node.getArgumentValue("nms_threshold"));

        // Each constant input is sent as handle 0 with format, quantisation type, fpp and zero
        // point 0 and scale 0.0, followed by its extents and buffer. So only the raw data and
        // shape of these tensors reach the native side.
        int status = OpenVXNNExtensionJNI.createProposalLayer(fContext, input1, input2,
                0L, 0, 0, 0, 0, 0.0F, ratioExtends, ratioByteBuffer,
                0L, 0, 0, 0, 0, 0.0F, scaleExtends, scaleByteBuffer,
                0L, 0, 0, 0, 0, 0.0F, imgExtends, imgByteBuffer,
                featureStride, baseSize, minSize, preNmsTopn,
                postNmsTopn, nmsThreshold, roiOutputFormat, roiOutputQuantType, roiOutputFpp,
                roiOutputZeroPoint, roiOutputScale, scoreOutputFormat, scoreOutputQuantType,
                scoreOutputFpp, scoreOutputZeroPoint, scoreOutputScale, result);
        // result[0] is the region output and result[1] the score output.
        roi_output.setValue(result[0]);
        score_output.setValue(result[1]);

        freeNativeBuffer(new ByteBuffer[] { ratioByteBuffer, scaleByteBuffer, imgByteBuffer });

        return status;

    }

    /**
     * Softmax over the input; only the output quantisation and split info go with the input
     * handle.
     */
    public int createSoftmaxLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createSoftmaxLayer(fContext, outputparent[0], outputsplitInfo, input, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;

    }

    /**
     * Shared builder for the single-input activation layers. The type name is mapped through
     * activationTypeMap, and a, b and d are passed unchanged as the activation parameters.
     */
    public int createActivationLayer(INNASTFunctionCall node, String activationType, int a, int b, float d) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int type = getOvxActivationType(activationType);

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createActivationLayer(fContext, outputparent[0], outputsplitInfo, input, type, a, b, d,
                outputFlag, outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * Batch normalisation. The four statistics tensors (mean, variance, beta, gamma) are loaded in
     * that order, and the index in each array is how the native side tells them apart. All four
     * must be present, since the loop has no null check.
     */
    public int createBatchNormalizationLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        float eps = getFloatValue(node.getArgumentValue("eps"));

        NNTensor[] weightTensors = new NNTensor[] { (NNTensor) node.getArgumentValue("mean"),
                (NNTensor) node.getArgumentValue("variance"), (NNTensor) node.getArgumentValue("beta"),
                (NNTensor) node.getArgumentValue("gamma") };

        int[] weightFormats = new int[weightTensors.length];
        int[] weightQuantTypes = new int[weightTensors.length];
        int[] weightFpps = new int[weightTensors.length];
        int[] weightZeroPoints = new int[weightTensors.length];
        float[] weightScales = new float[weightTensors.length];
        ByteBuffer[] weightByteBuffers = new ByteBuffer[weightTensors.length];

        for (int i = 0; i < weightTensors.length; i++) {
            weightFormats[i] = getOvxFormat(weightTensors[i].getFormat());
            weightQuantTypes[i] = getOvxQuantType(weightTensors[i].getQuantType());
            weightFpps[i] = weightTensors[i].getFpp();
            weightZeroPoints[i] = weightTensors[i].getZeroPoint();
            weightScales[i] = weightTensors[i].getScale();
            weightByteBuffers[i] = getTensorData(weightTensors[i]);
            // Debug trace of each statistics tensor's native format, quantisation type, fpp and
            // zero point.
            debug("java: %d: %d: %d: %d\n", weightFormats[i], weightQuantTypes[i], weightFpps[i], weightZeroPoints[i]);
        }

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createBatchNormaliztionLayer(fContext, outputparent[0], outputsplitInfo, input, eps, weightFormats,
                weightQuantTypes, weightFpps, weightZeroPoints, weightScales,
                weightByteBuffers,
                outputFlag, outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        freeNativeBuffer(weightByteBuffers);

        return status;

    }

    /**
     * Local response normalisation. The "type" name is mapped through normTypeMap, and the window
     * size, alpha and beta come from string arguments, each 0 when missing.
     */
    public int createLocalResponseNormalizationLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int type = getOvxNormType((String) node.getArgumentValue("type"));

        int localSize = getIntValue(node.getArgumentValue("local_size"));
        float alpha = getFloatValue(node.getArgumentValue("alpha"));
        float beta = getFloatValue(node.getArgumentValue("beta"));

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createNormalizationLayer(fContext, outputparent[0], outputsplitInfo, input, type, localSize,
                alpha, beta, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * Concatenates exactly "input1" and "input2" along the axis given by the "dimension" argument.
     * Both inputs must already hold handles, since their values are cast without a null check.
     */
    public int createConcatLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long[] inputs = new long[] { (Long) ((NNTensor) node.getArgumentValue("input1")).getValue(),
                (Long) ((NNTensor) node.getArgumentValue("input2")).getValue() };

        int axis = getIntValue(node.getArgumentValue("dimension"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createConcatLayer(fContext, outputparent[0], outputsplitInfo, inputs, axis, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * Follows the parent chain from the node's output up to the topmost tensor and returns it.
     * With optConcat, the concatenated result is that root tensor, which generateTensorSplitInfo
     * has already given a native handle.
     */
    private NNTensor getConcatInputTensor(INNASTFunctionCall node) {
        NNTensor inputTensor = (NNTensor) node.getArgumentValue("output");
        while (inputTensor.getParent() != null) {
            inputTensor = inputTensor.getParent();
        }

        return inputTensor;
    }

    /**
     * Concatenates a variable number of inputs. The input count is the argument count minus two;
     * for example, five arguments give three inputs, taken from argument positions 2, 3 and 4.
     */
    public int createConcatNLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long[] inputs = new long[node.getArguments().length - 2];
        // Without optConcat, each input handle is read in argument order, with 0 for inputs that
        // have no value yet. With optConcat, only the first slot is filled, with the root tensor's
        // handle, and the other slots stay 0.
        if (!optConcat) {
            for (int i = 0; i < inputs.length; i++) {
                NNTensor tensor = (NNTensor) node.getArgumentValue(i + 2);
                inputs[i] = (tensor.getValue() == null) ? 0 : (Long) tensor.getValue();
            }
        }
        else
            inputs[0] = (Long) getConcatInputTensor(node).getValue();

        int axis = getIntValue(node.getArgumentValue("dimension"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createConcatNLayer(fContext, outputparent[0], outputsplitInfo, inputs, axis, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;

    }

    /**
     * Slices the input into several outputs. Split info and quantisation come from "output1" only,
     * and the number of outputs is the argument count minus three.
     */
    public int createSliceLayer(INNASTFunctionCall node) {
        NNTensor output1 = (NNTensor) node.getArgumentValue("output1");
        long[] output1parent = new long[1];
        long[] output1splitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output1, output1parent, output1splitInfo))
            return -1;
        int outputFormat = getOvxFormat(output1.getFormat());
        int outputQuantType = getOvxQuantType(output1.getQuantType());
        int outputFpp = output1.getFpp();
        int outputZeroPoint = output1.getZeroPoint();
        float outputScale = output1.getScale();

        // output
        long[] result = new long[node.getArguments().length - 3];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int axis = getIntValue(node.getArgumentValue("axis"));
        // The "slice" argument must already be an int array, not a string.
        int[] slice = (int[]) node.getArgumentValue("slice");
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createSliceLayer(fContext, output1parent[0], output1splitInfo, input, axis, slice, outputFlag,
                outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);

        // Result handles go to arguments 3, 4, and so on; for example, six arguments produce three
        // handles, stored on positions 3, 4 and 5.
        for (int i = 0; i < result.length; i++) {
            ((NNTensor) node.getArgumentValue(i + 3)).setValue(result[i]);
        }

        return status;
    }

    /**
     * Single-output slice defined by per-dimension "begin" and "length" arrays, with the output
     * extents also sent.
     */
    public int createSlice2Layer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int[] begin = (int[]) node.getArgumentValue("begin");
        int[] length = (int[]) node.getArgumentValue("length");
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createSlice2Layer(fContext, outputparent[0], outputsplitInfo, input, begin, length, outputFlag,
                outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, outputExtends,
                result);

        output.setValue(result[0]);

        return status;

    }

    /**
     * Splits the input along "axis" into "num_splits" parts. The result array is sized from the
     * argument count (count minus three), not from num_splits, and is written back to arguments
     * starting at position 3.
     */
    public int createSplitLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[node.getArguments().length - 3];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int axis = getIntValue(node.getArgumentValue("axis"));
        int num_splits = getIntValue(node.getArgumentValue("num_splits"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createSplitLayer(fContext, outputparent[0], outputsplitInfo, input, axis, num_splits,
                outputFlag,
                outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);

        // Handles are assigned by position, so output tensors must follow the first three
        // arguments in order.
        for (int i = 0; i < result.length; i++) {
            ((NNTensor) node.getArgumentValue(i + 3)).setValue(result[i]);
        }

        return status;
    }

    /**
     * Flattens the input starting at the given axis; the "axis" argument must be a String because
     * of the cast below.
     */
    public int createFlattenLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int axis = getIntValue((String) node.getArgumentValue("axis"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createFlattenLayer(fContext, outputparent[0], outputsplitInfo, input, axis, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;

    }

    /**
     * Reshapes the input to the int array in "shape".
     */
    public int createReshapeLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int[] shape = (int[]) node.getArgumentValue("shape");
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createReshapeLayer(fContext, outputparent[0], outputsplitInfo, input, shape, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);

        output.setValue(result[0]);

        return status;

    }

    /**
     * Reorg layer; the only parameter is the integer "stride".
     */
    public int createReorgLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int stride = getIntValue(node.getArgumentValue("stride"));

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createReorgLayer(fContext, outputparent[0], outputsplitInfo, input, stride, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);

        output.setValue(result[0]);

        return status;

    }

    /**
     * Permutes the input's dimensions using the int array in "perm". createTransposeLayer reuses
     * this method unchanged.
     */
    public int createPermuteLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int[] perm = (int[]) node.getArgumentValue("perm");
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createPermuteLayer(fContext, outputparent[0], outputsplitInfo, input, perm, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);

        output.setValue(result[0]);

        return status;
    }

    /**
     * Sums the input over the listed axes, keeping the reduced dimensions only when "keep_dims" is
     * the string "true".
     */
    public int createReduceSumLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int[] axis = (int[]) node.getArgumentValue("axis");
        boolean keepDims = getBoolValue(node.getArgumentValue("keep_dims"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createReduceSumLayer(fContext, outputparent[0], outputsplitInfo, input, axis, keepDims,
                outputFlag, outputFormat, outputQuantType, outputFpp, outputZeroPoint,
                outputScale, result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * Instance normalisation. The "scale", "bias" and "axis" tensors are each sent with their
     * quantisation fields, data and extents; all three must be present.
     */
    public int createInstanceNormalizeLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        float eps = getFloatValue(node.getArgumentValue("eps"));

        NNTensor[] weightTensors = new NNTensor[] { (NNTensor) node.getArgumentValue("scale"),
                (NNTensor) node.getArgumentValue("bias"), (NNTensor) node.getArgumentValue("axis") };

        int[] weightFormats = new int[weightTensors.length];
        int[] weightQuantTypes = new int[weightTensors.length];
        int[] weightFpps = new int[weightTensors.length];
        int[] weightZeroPoints = new int[weightTensors.length];
        float[] weightScales = new float[weightTensors.length];
        int[][] inputExtends = new int[weightTensors.length][];
        ByteBuffer[] weightByteBuffers = new ByteBuffer[weightTensors.length];

        for (int i = 0; i < weightTensors.length; i++) {
            weightFormats[i] = getOvxFormat(weightTensors[i].getFormat());
            weightQuantTypes[i] = getOvxQuantType(weightTensors[i].getQuantType());
            weightFpps[i] = weightTensors[i].getFpp();
            weightZeroPoints[i] = weightTensors[i].getZeroPoint();
            weightScales[i] = weightTensors[i].getScale();
            weightByteBuffers[i] = getTensorData(weightTensors[i]);
            inputExtends[i] = weightTensors[i].getExtend();
            // Debug trace of each parameter tensor's native format, quantisation type, fpp and
            // zero point.
            debug("java: %d: %d: %d: %d\n", weightFormats[i], weightQuantTypes[i], weightFpps[i], weightZeroPoints[i]);
        }

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createInstanceNormalizationLayer(fContext, outputparent[0], outputsplitInfo, input, eps,
                weightFormats, weightQuantTypes, weightFpps, weightZeroPoints, weightScales, weightByteBuffers, inputExtends,
                outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale, outputExtends,
                result);
        output.setValue(result[0]);

        freeNativeBuffer(weightByteBuffers);

        return status;

    }

    /**
     * L2 normalisation along "axis" followed by scaling with the "scale" tensor. Its single native
     * buffer is freed directly after the call.
     */
    public int createL2NormalizeScaleLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int axis = getIntValue(node.getArgumentValue("axis"));

        NNTensor weight = (NNTensor) node.getArgumentValue("scale");
        int weightFormat = getOvxFormat(weight.getFormat());
        int weightQuantType = getOvxQuantType(weight.getQuantType());
        int wFpp = weight.getFpp();
        int wZeroPoint = weight.getZeroPoint();
        float wScale = weight.getScale();
        ByteBuffer weightByteBuffer = getTensorData(weight);

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createL2NormalizeScaleLayer(fContext, outputparent[0], outputsplitInfo, input, axis,
                weightFormat, weightQuantType,
                wFpp, wZeroPoint, wScale, weightByteBuffer, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale, outputExtends,
                result);
        output.setValue(result[0]);

        if (weightByteBuffer != null)
            OpenVXNNExtensionJNI.freeNative(weightByteBuffer);

        return status;

    }

    /**
     * Three-input layer; all three inputs must already hold native handles and are sent in
     * argument order.
     */
    public int createMacLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        NNTensor[] inputTensors = new NNTensor[] { (NNTensor) node.getArgumentValue("input1"),
                (NNTensor) node.getArgumentValue("input2"), (NNTensor) node.getArgumentValue("input3") };
        long[] inputs = new long[] { (Long) inputTensors[0].getValue(),
                (Long) inputTensors[1].getValue(), (Long) inputTensors[2].getValue() };

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createMacLayer(fContext, outputparent[0], outputsplitInfo, inputs, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;

    }

    /**
     * Creates nothing and reports status 0.
     */
    public int createMergeLayer(INNASTFunctionCall node) {
        return 0;
    }

    /**
     * Creates nothing and reports status 0.
     */
    public int createPackLayer(INNASTFunctionCall node) {
        return 0;
    }

    /**
     * Unpacks the input along "axis" into "num" outputs. As in createSplitLayer, the handle count
     * comes from the argument count minus three, and handles go to arguments from position 3 on.
     */
    public int createUnpackLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[node.getArguments().length - 3];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        int axis = getIntValue(node.getArgumentValue("axis"));
        int num = getIntValue(node.getArgumentValue("num"));

        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createUnpackLayer(fContext, outputparent[0], outputsplitInfo, input, axis, num, outputFlag,
                outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);

        for (int i = 0; i < result.length; i++) {
            ((NNTensor) node.getArgumentValue(i + 3)).setValue(result[i]);
        }
        return status;
    }

    /**
     * Creates nothing and reports status 0.
     */
    public int createReverseLayer(INNASTFunctionCall node) {
        return 0;
    }

    /**
     * Creates nothing and reports status 0.
     */
    public int createSwitchLayer(INNASTFunctionCall node) {
        return 0;
    }

    /**
     * Creates a layer from constant data and has no input handle. The constant's quantisation,
     * data and extents come from the "data" tensor; only the output quantisation comes from
     * "output".
     */
    public int createVariableLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        // output
        long[] result = new long[1];

        NNTensor var = (NNTensor) node.getArgumentValue("data");
        int varFormat = getOvxFormat(var.getFormat());
        int varQuantType = getOvxQuantType(var.getQuantType());
        int vFpp = var.getFpp();
        int vZeroPoint = var.getZeroPoint();
        float vScale = var.getScale();
        ByteBuffer varByteBuffer = getTensorData(var);
        // The extents sent to the native side are those of the data tensor, not of the output
        // tensor.
        int[] outputExtends = var.getExtend();
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createVariableLayer(fContext, outputparent[0], outputsplitInfo, varFormat, varQuantType, vFpp,
                vZeroPoint, vScale, outputExtends, varByteBuffer, outputFlag, outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        if (varByteBuffer != null)
            OpenVXNNExtensionJNI.freeNative(varByteBuffer);

        return status;

    }

    /**
     * Fixed max-pooling type; all other arguments are read by the private createPoolingLayer.
     */
    public int createMaxpoolLayer(INNASTFunctionCall node) {
        return createPoolingLayer(node, "VX_CONVOLUTIONAL_NETWORK_POOLING_MAX");
    }

    /**
     * Fixed average-pooling type; all other arguments are read by the private createPoolingLayer.
     */
    public int createAvgpoolLayer(INNASTFunctionCall node) {
        return createPoolingLayer(node, "VX_CONVOLUTIONAL_NETWORK_POOLING_AVG");
    }

    /**
     * Takes the pooling type from the node's "type" argument instead of a fixed name.
     */
    public int createPoolingLayer(INNASTFunctionCall node) {
        return createPoolingLayer(node, (String) node.getArgumentValue("type"));
    }

    /**
     * Region-of-interest pooling over "input" using the region tensor "roi". The pooled size is
     * packed as width | (height << 16); for example, 7x7 gives 458759.
     */
    public int createROIPoolingLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input1 = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        long input2 = (Long) ((NNTensor) node.getArgumentValue("roi")).getValue();
        String type = (String) node.getArgumentValue("type");
        int poolType = getOvxPoolType(type);
        int size = getIntValue(node.getArgumentValue("pooled_width"))
                | (getIntValue(node.getArgumentValue("pooled_height")) << 16);
        // The spatial scale is parsed from a string; a missing argument gives 0.
        float spatialScale = getFloatValue(node.getArgumentValue("spatial_scale"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createROIPoolingLayer(fContext, outputparent[0], outputsplitInfo, input1, input2, poolType,
                spatialScale, size, outputFlag,
                outputFormat,
                outputQuantType, outputFpp, outputZeroPoint, outputScale,
                result);
        output.setValue(result[0]);

        return status;

    }

    /**
     * Common pooling builder. Window and stride come from "size_x/size_y" and "stride_x/stride_y"
     * and use the 16-bit pair packing. Padding uses the one-byte-per-side layout of the
     * convolution builders.
     */
    private int createPoolingLayer(INNASTFunctionCall node, String type) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int poolType = getOvxPoolType(type);
        int kernelSize = getIntValue(node.getArgumentValue("size_x")) | (getIntValue(node.getArgumentValue("size_y")) << 16);
        int stride = getIntValue(node.getArgumentValue("stride_x")) | (getIntValue(node.getArgumentValue("stride_y")) << 16);
        int padding = getIntValue(node.getArgumentValue("padding_x"))
                | (getIntValue(node.getArgumentValue("padding_x_right")) << 8)
                | (getIntValue(node.getArgumentValue("padding_y")) << 16)
                | (getIntValue(node.getArgumentValue("padding_y_bottom")) << 24);
        int downScaleSize = getOvxScaleSizeRoundingPolicy((String) node.getArgumentValue("downscale_size_rounding"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createPoolingLayer(fContext, outputparent[0], outputsplitInfo, input, poolType, kernelSize, stride,
                padding, downScaleSize, outputFlag, outputFormat, outputQuantType, outputFpp,
                outputZeroPoint, outputScale, result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * The "a" and "b" arguments are parsed as floats and then truncated to int, so "1.7" becomes 1
     * and "-0.5" becomes 0. The float parameter is always 0.
     */
    public int createTanhLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_HYPERBOLIC_TAN",
                (int) getFloatValue(node.getArgumentValue("a")), (int) getFloatValue(node.getArgumentValue("b")), 0);
    }

    /**
     * Fixed activation with all parameters 0.
     */
    public int createSquareLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQUARE", 0, 0, 0);
    }

    public int createSqrtLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQRT", 0, 0, 0);
    }

    /**
     * Mapped to the logistic activation with all parameters 0.
     */
    public int createSigmodLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LOGISTIC", 0, 0, 0);
    }

    public int createRsqrtLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RSQRT", 0, 0, 0);
    }

    /**
     * Always uses the RELU6 activation with zero parameters; no upper bound is read from the node.
     */
    public int createReluNLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU6", 0, 0, 0);
    }

    public int createReluLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU", 0, 0, 0);
    }

    /**
     * Every parameter is sent as 0; no slope is read from the node.
     */
    public int createLeakyReluLayer(INNASTFunctionCall node) {
        return createActivationLayer(node, "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU", 0, 0, 0);
    }

    /**
     * Transpose is handled exactly as permute, reading the "perm" argument.
     */
    public int createTransposeLayer(INNASTFunctionCall node) {
        return createPermuteLayer(node);
    }

    /**
     * Resizes the input to the output tensor's extents, with the method chosen by the "type" name
     * through imageResizeTypeMap.
     */
    public int createImageResizeLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputParent = new long[1];
        long[] outputSplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputParent, outputSplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int type = getOvxImageResizeType((String) node.getArgumentValue("type"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createImageResizeLayer(fContext, outputParent[0], outputSplitInfo, input, type, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale, outputExtends,
                result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * Up-sampling driven by an "index" tensor. The index is sent both as a handle and as a data
     * buffer with its quantisation and extents. The "scale" int array must have at least two
     * entries.
     */
    public int createUpSampleLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();

        NNTensor index = (NNTensor) node.getArgumentValue("index");
        long indexDr = index == null ? 0 : (Long) index.getValue();
        int indexFormat = (index == null) ? 0 : getOvxFormat(index.getFormat());
        int indexQuantType = (index == null) ? 0 : getOvxQuantType(index.getQuantType());
        int iFpp = (index == null) ? 0 : index.getFpp();
        int iZeroPoint = (index == null) ? 0 : index.getZeroPoint();
        float iScale = (index == null) ? 0 : index.getScale();
        int[] iExtends = (index == null) ? null : index.getExtend();
        ByteBuffer indexByteBuffer = (index == null) ? null : getTensorData(index);

        // scale[0] and scale[1] are sent as two separate factors.
        int[] scale = (int[]) node.getArgumentValue("scale");
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createUpSampleLayer(fContext, outputparent[0], outputsplitInfo, input, indexDr,
                indexFormat, indexQuantType, iFpp, iZeroPoint, iScale, iExtends,
                indexByteBuffer, scale[0], scale[1], outputFlag, outputFormat, outputQuantType,
                outputFpp, outputZeroPoint, outputScale, outputExtends, result);
        output.setValue(result[0]);

        if (indexByteBuffer != null)
            OpenVXNNExtensionJNI.freeNative(indexByteBuffer);

        return status;
    }

    /**
     * Creates nothing and reports status 0.
     */
    public int createTableLookupLayer(INNASTFunctionCall node) {
        return 0;
    }

    /**
     * Arg-max of the input along "axis"; the output extents are sent as well.
     */
    public int createArgMaxLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        int axis = getIntValue(node.getArgumentValue("axis"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createArgMaxLayer(fContext, outputparent[0], outputsplitInfo, input, axis, outputFlag,
                outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                outputExtends, result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * Pooling that also produces the index of each selected element. The native call fills
     * result[0] with the pooled output and result[1] with the index output. Split info is taken
     * from the pooled output only.
     */
    public int createPoolArgMaxLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");
        NNTensor index_output = (NNTensor) node.getArgumentValue("index");
        long[] outputparent = new long[1];
        long[] outputsplitInfo = new long[2];

        // generate split info
        if (!generateTensorSplitInfo(output, outputparent, outputsplitInfo))
            return -1;
        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // index output
        int index_outputFormat = getOvxFormat(index_output.getFormat());
        int index_outputQuantType = getOvxQuantType(index_output.getQuantType());
        int index_outputFpp = index_output.getFpp();
        int index_outputZeroPoint = index_output.getZeroPoint();
        float index_outputScale = index_output.getScale();
        int[] index_outputExtends = index_output.getExtend();

        // output
        long[] result = new long[2];

        long input = (Long) ((NNTensor) node.getArgumentValue("input")).getValue();
        // Unlike the other pooling builders, kernel size, stride and each padding side are sent as
        // separate ints, not packed.
        int pool_ksize_x = getIntValue(node.getArgumentValue("pool_ksize_x"));
        int pool_ksize_y = getIntValue(node.getArgumentValue("pool_ksize_y"));
        int pool_stridex_x = getIntValue(node.getArgumentValue("pool_stride_x"));
        int pool_stridey_y = getIntValue(node.getArgumentValue("pool_stride_y"));
        int pad_x_left = getIntValue(node.getArgumentValue("pool_pad_x"));
        int pad_x_right = getIntValue(node.getArgumentValue("pool_pad_x_right"));
        int pad_y_top = getIntValue(node.getArgumentValue("pool_pad_y"));
        int pad_y_bottom = getIntValue(node.getArgumentValue("pool_pad_y_bottom"));
        int pool_type = getOvxPoolType((String) node.getArgumentValue("pool_type"));
        // The pool rounding name is looked up in the rounding-policy cache, not the scale-size
        // rounding cache.
        int pool_round_type = getOvxRoundingPolicy((String) node.getArgumentValue("pool_round_type"));
        boolean outputFlag = isOutputLayer(node);

        int status = OpenVXNNExtensionJNI.createPoolArgMaxLayer(fContext, outputparent[0], outputsplitInfo, input, pool_ksize_x,
                pool_ksize_y, pool_stridex_x, pool_stridey_y, pad_x_left, pad_x_right, pad_y_top,
                pad_y_bottom, pool_type, pool_round_type, outputFlag, outputFormat, outputQuantType,
                outputFpp, outputZeroPoint, outputScale, outputExtends, index_outputFormat,
                index_outputQuantType, index_outputFpp, index_outputZeroPoint, index_outputScale,
                index_outputExtends, result);
        output.setValue(result[0]);
        index_output.setValue(result[1]);

        return status;
    }

    /**
     * A user layer is built as a plain copy of its input.
     */
    public int createUserLayer(INNASTFunctionCall node) {
        return createCopyLayer(node);
    }

    /**
     * Creates a graph input tensor from the output's quantisation and its extents with trailing
     * zero dimensions removed. No split info is computed, so an input is never a slice of a
     * parent.
     */
    public int createInputLayer(INNASTFunctionCall node) {
        NNTensor output = (NNTensor) node.getArgumentValue("output");

        int outputFormat = getOvxFormat(output.getFormat());
        int outputQuantType = getOvxQuantType(output.getQuantType());
        int outputFpp = output.getFpp();
        int outputZeroPoint = output.getZeroPoint();
        float outputScale = output.getScale();
        int[] outputExtends = output.getExtend();

        // output
        long[] result = new long[1];
        // reminder ends on the last nonzero extent. For [224, 224, 3, 0, 0] it stops at index 2,
        // giving [224, 224, 3]; for all-zero extents it ends at -1 and the copy is empty.
        int reminder;
        for (reminder = outputExtends.length - 1; reminder >= 0 && outputExtends[reminder] == 0; reminder--)
            ;
        int[] newOutputExtend = new int[reminder + 1];
        System.arraycopy(outputExtends, 0, newOutputExtend, 0, newOutputExtend.length);

        int status = OpenVXNNExtensionJNI.createInputLayer(fContext, outputFormat, outputQuantType, outputFpp, outputZeroPoint, outputScale,
                newOutputExtend, result);
        output.setValue(result[0]);

        return status;
    }

    /**
     * Creates nothing and reports status 0; outputs are marked through bit 0 of the producing
     * node's flag instead.
     */
    public int createOutputLayer(INNASTFunctionCall node) {
        return 0;
    }

    /**
     * Describes where a tensor lies within its topmost ancestor. It writes that ancestor's native
     * handle to parent[0] and packs two split descriptions into splitInfo: one for the nearest
     * split axis and one for a second, different axis. It returns false when an axis is out of
     * range or a packed field overflows; callers then return -1 without creating the layer.
     */
    private boolean generateTensorSplitInfo(NNTensor tensor, long[] parent, long[] splitInfo) {
        NNTensor parentTensor = tensor.getParent();
        // A tensor with no parent is not a slice; the out-parameters keep their caller-set zeros.
        if (parentTensor == null) {
            // the tensor does not has parent
            return true;
        }

        int[] tensorExtends = tensor.getExtend();
        // 15 is the value used when there is no second axis; it fits the 4-bit axis field and is
        // what splitInfo[1] carries in that case.
        int axis, axis2 = 15;
        // Each parent stores the axis along which it was split as an Integer in its data.
        axis = (Integer) parentTensor.getData();

        boolean axis2Valid = false;
        // get the last parent that has a different axis than 'axis'
        NNTensor p = parentTensor;
        // Searches the ancestors above the direct parent for the first split axis that differs
        // from the first axis. Ancestors that repeat an axis already chosen are skipped, and a
        // third distinct axis makes the method return false.
        while (p.getParent() != null) {
            p = p.getParent();
            int curAxis = (Integer) p.getData();
            if (curAxis == axis || curAxis == axis2)
                continue;

            // test if there is a third axis for replacing axis2
            if (axis2Valid) {
                // exceed two dimmension split
                return false;
            }

            axis2 = curAxis;
            axis2Valid = true;
        }

        // sizeAxis2 turns a possibly negative axis2 into an index into the tensor's extents; for 4
        // extents, axis2 -1 becomes 3.
        int sizeAxis2 = 0;
        // check axis out of range error
        if (axis >= tensorExtends.length || axis < -tensorExtends.length)
            return false;

        if (axis2Valid) {
            // check axis2 out of range
            if (axis2 >= tensorExtends.length || axis2 < -tensorExtends.length)
                return false;

            // Negative axes count from the end, as in the range check above.
            if (axis2 >= 0)
                sizeAxis2 = axis2;
            else
                sizeAxis2 = tensorExtends.length + axis2;
        }

        // The first-axis range starts as this tensor's own offset and size within its parent. For
        // offset 10 and size 5 the range is [10, 15).
        int tensorOffset = (int) tensor.getOffset();
        int tensorSize = (int) tensor.getSize();
        int axisStart = tensorOffset;
        int axisEnd = tensorOffset + tensorSize;
        int axis2Start = 0;
        // The second-axis range starts as the whole extent of that dimension and is then shifted
        // by the offsets found further up.
        int axis2End = axis2Valid ? tensorExtends[sizeAxis2] : 0;
        // all the parents until the last
        p = tensor.getParent();
        // Walks up to the root. At each step the child's offset within its parent is added to
        // whichever range matches that parent's split axis, giving coordinates in the root tensor.
        // For example, [10, 15) inside a slice at offset 20 on the same axis becomes [30, 35).
        while (p.getParent() != null) {
            NNTensor prev = p;
            p = p.getParent();
            tensorOffset = (int) prev.getOffset();
            int splitAxis = (Integer) p.getData();
            if (axis == splitAxis) {
                axisStart += tensorOffset;
                axisEnd += tensorOffset;
            } else if (axis2Valid) {
                axis2Start += tensorOffset;
                axis2End += tensorOffset;
            }
        }

        if (p == null) {
            return true;
        }

        // A root value that is not a Long makes the cast throw; the exception is swallowed and
        // input stays null, so a new native tensor is created below.
        Long input = null;
        try {
            input = (Long) p.getValue();
        } catch (Exception ex) {
        }
        if (input == null) {
            // first parent output does not exist, create it
            int dataFormat = getOvxFormat(p.getFormat());
            int dataQuantType = getOvxQuantType(p.getQuantType());
            int dFpp = p.getFpp();
            int dZeroPoint = p.getZeroPoint();
            float dScale = p.getScale();
            int[] dExtends = p.getExtend();

            // The root tensor is created natively, without data, from its own format, quantisation
            // and extents. Its handle is stored on the root so every later slice of the same root
            // reuses one native tensor.
            input = OpenVXNNExtensionJNI.createTensor(fContext, dataFormat, dataQuantType, dFpp, dZeroPoint, dScale, dExtends,
                    null);
            p.setValue(input);
        }
        // The root's handle is passed back so the native builder can write the layer's result into
        // that region of the root.
        parent[0] = input;

        boolean checkPass = true;
        // Axes must fit the 4-bit field and range ends the 30-bit fields of the packed form below;
        // every failing check is reported before returning.
        if (axis > 15) {
            checkPass = false;
            fInfoMonitor.printMessage(InfoType.ERROR, "axis = %d is out of range[0-15]\n", axis);
        }
        if ((axisStart & 0x3fffffff) != axisStart) {
            checkPass = false;
            fInfoMonitor.printMessage(InfoType.ERROR, "axisStart = %d is out of range[0-1073741823]\n", axisStart);
        }
        if ((axisEnd & 0x3fffffff) != axisEnd) {
            checkPass = false;
            fInfoMonitor.printMessage(InfoType.ERROR, "axisEnd = %d is out of range[0-1073741823]\n", axisEnd);
        }
        if (axis2 > 15) {
            checkPass = false;
            fInfoMonitor.printMessage(InfoType.ERROR, "axis2 = %d is out of range[0-15]\n", axis2);
        }
        if ((axis2Start & 0x3fffffff) != axis2Start) {
            checkPass = false;
            fInfoMonitor.printMessage(InfoType.ERROR, "axis2Start = %d is out of range[0-1073741823]\n", axis2Start);
        }
        if ((axis2End & 0x3fffffff) != axis2End) {
            checkPass = false;
            fInfoMonitor.printMessage(InfoType.ERROR, "axis2End = %d is out of range[0-1073741823]\n", axis2End);
        }

        // When the checks pass, each splitInfo word holds the axis in bits 0-3, the start in bits
        // 4-33 and the end in bits 34-63. For axis 2, start 10 and end 20 that is (20 << 34) + (10
        // << 4) + 2 = 343597383842. With no second axis, splitInfo[1] is simply 15.
        if (checkPass == false) {
            return checkPass;
        }
        // generate split info
        splitInfo[0] = (((long) axisEnd << 30) | (axisStart & 0x3fffffff)) << 4 | (axis & 0xf);
        splitInfo[1] = (((long) axis2End << 30) | (axis2Start & 0x3fffffff)) << 4 | (axis2 & 0xf);

        return true;
    }

    /**
     * Bit 0 of the node flag is the only thing tested; other bits do not affect the result.
     */
    private static boolean isOutputLayer(INNASTFunctionCall node) {
        if ((node.getFlag() & 0x00000001) != 0)
            return true;
        return false;
    }

    /**
     * Copies a tensor's constant data into a newly allocated native buffer chosen by the low two
     * flag bits. 0 reads tensor.getSize() bytes from the weight file at the tensor's offset. 1
     * copies inline values. 2 and 3 return null. The caller owns the returned buffer and must free
     * it with freeNative.
     */
    private ByteBuffer getTensorData(NNTensor tensor) {
        ByteBuffer byteBuffer = null;
        switch (tensor.getFlag() & 0x00000003) {
            case 0: // from file
                // Reading from the file requires createContext to have opened instr; the channel's
                // own position is not changed by this positional read.
                byteBuffer = OpenVXNNExtensionJNI.allocNative((int) tensor.getSize());
                try {
                    instr.read(byteBuffer, tensor.getOffset());
                    debug("bb:%d %d\n", byteBuffer.position(), byteBuffer.limit());
                } catch (IOException e) {
                    // On a read error the buffer is released immediately and null is returned, so
                    // callers see the same result as for a tensor with no data.
                    OpenVXNNExtensionJNI.freeNative(byteBuffer);
                    byteBuffer = null;
                }
                break;
            case 1: // inline
            {
                int len = (int) tensor.getSize();
                Object value = tensor.getInlineValue();
                // An empty size or a missing inline value yields null without allocating anything.
                if (len <= 0 || value == null) {
                    return null;
                }

                byteBuffer = OpenVXNNExtensionJNI.allocNative((int) tensor.getSize());
                // byte[] and ByteBuffer values are copied as they are; Number[] values go through
                // NumArraytoByteBuffer. Any other value type leaves the allocated buffer unfilled.
                if (value instanceof byte[]) {
                    byteBuffer.put((byte[]) value);
                } else if (value instanceof ByteBuffer) {
                    byteBuffer.put((ByteBuffer) value);
                } else if (value instanceof Number[]) {
                    NumArraytoByteBuffer(byteBuffer, (Number[]) value);
                }
            }
                break;
            default:
                break;
        }

        return byteBuffer;
    }

    /**
     * Packs the per-channel scales into a native buffer of 4 bytes per channel in the platform's
     * byte order; 16 channels take 64 bytes. The scales array must hold at least channelDim
     * entries. It returns null when the tensor has no per-channel scales.
     */
    private ByteBuffer getPerChannelScaleData(NNTensor tensor) {
        ByteBuffer perChannelBuffer = null;
        NNTensor.PerChannelQuantInfo perChannelInfo = tensor.getPerChannelInfo();
        if (perChannelInfo == null || perChannelInfo.getScales() == null) {
            return perChannelBuffer;
        }

        float[] scales = perChannelInfo.getScales();
        int channelDim = perChannelInfo.getChannelDim();
        perChannelBuffer = OpenVXNNExtensionJNI.allocNative(4 * channelDim);
        perChannelBuffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < channelDim; i++) {
            perChannelBuffer.putFloat(scales[i]);
        }
        return perChannelBuffer;
    }

    /**
     * Same layout as the scale buffer, but with 32-bit ints for the zero points.
     */
    private ByteBuffer getPerChannelZeroPointData(NNTensor tensor) {
        ByteBuffer perChannelBuffer = null;
        NNTensor.PerChannelQuantInfo perChannelInfo = tensor.getPerChannelInfo();
        if (perChannelInfo == null || perChannelInfo.getZeroPoints() == null) {
            return perChannelBuffer;
        }

        int[] zeroPoints = perChannelInfo.getZeroPoints();
        int channelDim = perChannelInfo.getChannelDim();
        perChannelBuffer = OpenVXNNExtensionJNI.allocNative(4 * channelDim);
        perChannelBuffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < channelDim; i++) {
            perChannelBuffer.putInt(zeroPoints[i]);
        }
        return perChannelBuffer;
    }

    /**
     * The element type is chosen from the first element only, and every element is then converted
     * to it: Float arrays write 4-byte floats and Integer arrays write 4-byte ints. Arrays whose
     * first element is another Number type write nothing.
     */
    private void NumArraytoByteBuffer(ByteBuffer byteBuffer, Number[] values) {
        // check value type
        if (values[0] instanceof Float) {
            for (int i = 0; i < values.length; i++) {
                byteBuffer.putFloat(values[i].floatValue());
            }
        } else if (values[0] instanceof Integer) {
            for (int i = 0; i < values.length; i++) {
                byteBuffer.putInt(values[i].intValue());
            }
        }
    }

    /**
     * The array itself must be non-null; null entries are skipped, so callers can pass optional
     * buffers directly.
     */
    private static void freeNativeBuffer(ByteBuffer[] byteBuffers) {
        for (ByteBuffer bb : byteBuffers) {
            if (bb != null) {
                OpenVXNNExtensionJNI.freeNative(bb);
            }
        }
    }

    /**
     * Non-string arguments, including missing ones, give 0. Integer.decode accepts sign and radix
     * prefixes: "0x10" gives 16 and "010" gives 8. Text it cannot parse throws
     * NumberFormatException.
     */
    private static int getIntValue(Object obj) {
        if (!(obj instanceof String)) {
            return 0;
        }

        return Integer.decode((String) obj);
    }

    /**
     * Non-string arguments give 0. Float.valueOf accepts forms such as "1e-5" and throws
     * NumberFormatException for text it cannot parse.
     */
    private static float getFloatValue(Object obj) {
        if (!(obj instanceof String)) {
            return 0;
        }

        return Float.valueOf((String) obj);
    }

    /**
     * Any string other than "true" in some letter case yields false; for example, "TRUE" is true
     * and "1" is false.
     */
    private static boolean getBoolValue(Object obj) {
        if (obj == null || !(obj instanceof String)) {
            debug("invalid argument\n");
            return false;
        }

        return ((String) obj).equalsIgnoreCase("true");
    }

    /**
     * Cache-through lookup. The native code for a format name is fetched once, stored in formatMap
     * and returned from the map afterwards. Whatever the native side returns for a name is cached.
     */
    private static int getOvxFormat(String format) {
        Integer ovxFormat = formatMap.get(format);
        if (ovxFormat == null) {
            ovxFormat = OpenVXNNExtensionJNI.getOvxFormat(format);
            formatMap.put(format, ovxFormat);
        }

        return ovxFormat;
    }

    /**
     * Same cache-through pattern for quantisation type names, using quantMap.
     */
    private static int getOvxQuantType(String quant) {
        Integer ovxQuant = quantMap.get(quant);
        if (ovxQuant == null) {
            ovxQuant = OpenVXNNExtensionJNI.getOvxQuantType(quant);
            quantMap.put(quant, ovxQuant);
        }

        return ovxQuant;
    }

    /**
     * Same cache-through pattern for rounding policy names, using roundingMap.
     */
    private static int getOvxRoundingPolicy(String value) {
        Integer ovxValue = roundingMap.get(value);
        if (ovxValue == null) {
            ovxValue = OpenVXNNExtensionJNI.getOvxRoundingPolicy(value);
            roundingMap.put(value, ovxValue);
        }

        return ovxValue;
    }

    /**
     * Same cache-through pattern for overflow/convert policy names, using convertMap.
     */
    private static int getOvxConvertPolicy(String value) {
        Integer ovxValue = convertMap.get(value);
        if (ovxValue == null) {
            ovxValue = OpenVXNNExtensionJNI.getOvxConvertPolicy(value);
            convertMap.put(value, ovxValue);
        }

        return ovxValue;
    }

    /**
     * Same cache-through pattern for downscale size rounding names, using scaleSizeRoundingMap.
     */
    private static int getOvxScaleSizeRoundingPolicy(String value) {
        Integer ovxValue = scaleSizeRoundingMap.get(value);
        if (ovxValue == null) {
            ovxValue = OpenVXNNExtensionJNI.getOvxScaleSizeRounding(value);
            scaleSizeRoundingMap.put(value, ovxValue);
        }

        return ovxValue;
    }

    /**
     * Same cache-through pattern for image resize method names, using imageResizeTypeMap.
     */
    private static int getOvxImageResizeType(String name) {
        Integer ovxId = imageResizeTypeMap.get(name);
        if (ovxId == null) {
            ovxId = OpenVXNNExtensionJNI.getOvxImageResizeType(name);
            imageResizeTypeMap.put(name, ovxId);
        }

        return ovxId;
    }

    /**
     * Same cache-through pattern for pooling type names, using poolTypeMap.
     */
    private static int getOvxPoolType(String value) {
        Integer ovxValue = poolTypeMap.get(value);
        if (ovxValue == null) {
            ovxValue = OpenVXNNExtensionJNI.getOvxPoolType(value);
            poolTypeMap.put(value, ovxValue);
        }

        return ovxValue;
    }

    /**
     * Same cache-through pattern for activation names, using activationTypeMap.
     */
    private static int getOvxActivationType(String value) {
        Integer ovxValue = activationTypeMap.get(value);
        if (ovxValue == null) {
            ovxValue = OpenVXNNExtensionJNI.getOvxActivationType(value);
            activationTypeMap.put(value, ovxValue);
        }

        return ovxValue;
    }

    /**
     * Same cache-through pattern for LSTM kernel type names, using lstmTypeMap.
     */
    private static int getOvxLSTMType(String value) {
        Integer ovxValue = lstmTypeMap.get(value);
        if (ovxValue == null) {
            ovxValue = OpenVXNNExtensionJNI.getOvxLSTMType(value);
            lstmTypeMap.put(value, ovxValue);
        }

        return ovxValue;
    }

    /**
     * Same cache-through pattern for normalisation type names, using normTypeMap.
     */
    private static int getOvxNormType(String value) {
        Integer ovxValue = normTypeMap.get(value);
        if (ovxValue == null) {
            ovxValue = OpenVXNNExtensionJNI.getOvxNormType(value);
            normTypeMap.put(value, ovxValue);
        }

        return ovxValue;
    }

}
