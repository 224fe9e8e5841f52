/*
 * Rewrites the weight, bias and other constant tensors of a parsed network program into a new data
 * file, working as a tree visitor. Visiting the translation unit opens the optional raw input file
 * and the output file, then writes a header. Visiting the function named main runs fixed phases in
 * order: per-operation format conversion, optional quantization, bias calibration, and finally
 * writing each tensor's bytes while recording its new offset and size on the tensor. When data
 * conversion is enabled, the operations are first built into a graph through the native OpenVX
 * extension, and the layer id of each statement is kept so that fused operations can fetch encoded
 * weight/bias bitstreams. Leaving the translation unit, or calling close, releases both file
 * channels.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.jni.OpenVXNNExtension;
import com.zalrato.vdt.core.jni.OpenVXNNExtensionJNI;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.Formatter;
import java.util.HashMap;

/**
 * Neural Network model weight and bias optimizer.
 *
 * This optimizer converts and/or calibrates the values of weight and bias tensors
 * according to the target data type and writes them into a new data file.
 * If the target format is not a standard, the data of weight and bias tensors are
 * generated for the target.
 */

public class NNModelWeightBiasOptimizer extends NNASTVisitor {
    
    /**
     * Global switch read by debug; while it is false, debug prints nothing.
     */
    public static boolean DEBUG = false;
    private static boolean TRACE = false;
    private static String traceFileName = "wb";
    
    /**
     * Prints a printf-style message, with a newline added, to standard output only while DEBUG is
     * true; the caller still evaluates the arguments either way.
     */
    public static void debug(String format, Object... args) {
        if (DEBUG) {
            System.out.printf(format + "\n", args);
        }
    }
    
    /**
     * Read channel on the raw data file. It stays null when no raw file was given, so only paths
     * that copy tensor bytes from the raw file may use it. Both channels are opened when the
     * translation unit is visited, and closed and nulled in leave or close.
     */
    private FileChannel instr = null;
    /**
     * Write channel on the output data file. Its current position becomes the offset recorded on
     * each tensor as it is written, so tensors land back to back in the order they are dumped.
     */
    private FileChannel outstr = null;
    
    /**
     * Maps each statement to the layer id returned by the native extension. It is filled while the
     * graph is built and read by the bitstream dump methods, so those must only run after the
     * graph loop.
     */
    private HashMap<INNASTFunctionCall, Integer> instTable;
    
    /**
     * Input data file. When it is null, tensor values are held inline, and that also turns on the
     * conversion and calibration phases.
     */
    private File rawData;
    private File encodedData;
    private String targetId;
    private boolean compressData;
    /**
     * Passed to createContext when the native graph is built.
     */
    private boolean optConcat;
    /**
     * Set in the constructor to rawData == null; it gates the calibration phase.
     */
    private boolean calibrate;
    
    /**
     * Set from quantizeModel: quantize the model using the settings in quantizeData.
     */
    private boolean quantize;
    /**
     * Set from toQuantizeModel. While either quantize flag is set, float32 data keeps 32 bits
     * during conversion so the quantizer still sees float32 values.
     */
    private boolean toQuantize;
    private boolean quantOptEqualize = false;
    private boolean quantOptMultiEqualize = false;
    private boolean quantOptAvgClip = false;
    private boolean quantOptPerChannel = false;
    /**
     * Read from config and parsed by the quantizer when quantize is set; it is null if the key is
     * absent.
     */
    private String quantizeData = "";
    
    private VDTInfoMonitor fInfoMonitor;
    /**
     * One factory per optimizer. Its converters keep buffer state, so conversions must run one at
     * a time.
     */
    private FormatConverterFactory formatConverterFactory;
    /**
     * Created only when data conversion is on. Every exit after it is opened closes it.
     */
    private OpenVXNNExtension ovxnne;
    
    /**
     * constructor.
     * @param rawData the input data.
     * @param encodedData the encoded data.
     * @param config the target configuration.
     */
    public NNModelWeightBiasOptimizer(VDTInfoMonitor fInfoMonitor,
            File rawData,
            File encodedData,
            HashMap<String, String> config) {
        super(false);
        // Only translation units and declarations are visited. Statements inside main are walked
        // directly by visitFunctionDefinition.
        this.shouldVisitTranslationUnit = true;
        this.shouldVisitDeclarations = true;
        
        this.rawData = rawData;
        this.encodedData = encodedData;
        

        // Target name written to the header and handed to the native context when data conversion
        // is on.
        targetId = config.get("targetId");

        // HashMap.get returns null for a missing key, and calling equals on null throws. So
        // quantizeModel, equalize, multiEqualize, averageClip, perChannel, convertData and
        // fuseConcat must all be present; only toQuantizeModel is treated as optional.
        quantize = config.get("quantizeModel").equals("true");
        toQuantize = config.get("toQuantizeModel") == null ? false : config.get("toQuantizeModel").equals("true");
        quantizeData = config.get("quantizeData");

        // Either equalization flag triggers cross-layer equalization. multiEqualize is also passed
        // to the quantizer itself.
        quantOptEqualize = config.get("equalize").equals("true");
        quantOptMultiEqualize = config.get("multiEqualize").equals("true");
        quantOptAvgClip = config.get("averageClip").equals("true");
        quantOptPerChannel = config.get("perChannel").equals("true");

        this.fInfoMonitor = fInfoMonitor;



        formatConverterFactory = new FormatConverterFactory();
        // When convertData is true, the header carries the target id and the fused operations are
        // encoded through the native graph. Otherwise the header says STANDARD and tensors are
        // copied or written as they stand.
        compressData = config.get("convertData").equals("true");
        optConcat = config.get("fuseConcat").equals("true");
        calibrate = this.rawData == null;
    }
    
    /**
     * Closes both channels and ignores a failing close. The references are always cleared, so
     * calling it again, or after leave, does nothing.
     */
    public void close() {
        try {
            if (instr != null) {
                instr.close();
            }
            if (outstr != null) {
                outstr.close();
            }
        } catch (IOException e) {
        } finally {
            instr = null;
            outstr = null;
        }
        
    }
    
    /**
     * Returns 2 if either file cannot be opened or the header cannot be written. Otherwise it
     * returns 3, so traversal goes on into the declarations.
     */
    @Override
    public int visit(INNASTTranslationUnit ast) {
        //open data files
        try {

            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, "Generating the data file %s\n", encodedData.getPath());
            
            // Without a raw file there is nothing to copy from. instr stays null, and every tensor
            // has to be written from its inline value.
            if (rawData!=null) {
                instr = FileChannel.open(rawData.toPath(), StandardOpenOption.READ);
            }
            // createNewFile makes sure the file exists, because opening a channel with WRITE alone
            // does not create it.
            encodedData.createNewFile();
            outstr = FileChannel.open(encodedData.toPath(), StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
            
            
        } catch (FileNotFoundException e) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
            return 2;
        } catch (IOException e) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
            return 2;
        }
        
        // The header is VDEF followed by the target id, or by STANDARD when data is not converted,
        // right-aligned in at least 20 characters. For STANDARD that is VDEF, twelve spaces and
        // STANDARD, 24 characters in all. Offsets recorded later start after it.
        try {   
            //initialize datafile
            outstr.write(ByteBuffer.wrap(String.format("VDEF%20s", compressData?targetId:"STANDARD").getBytes()));

        } catch (IOException e) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
            return 2; 
        }
        
        return 3;
    }

    
    /**
     * Only function definitions are processed; other declarations get 1. restoreFunctionDefinition
     * runs afterwards whatever happens in visitFunctionDefinition, and a format exception is
     * reported and turned into 2.
     */
    @Override
    public int visit(INNASTDeclaration ast) {        
        int ret = 1;
        
        if (ast instanceof INNASTFunctionDefinition) {
            try {
                ret = visitFunctionDefinition((INNASTFunctionDefinition)ast);
            } catch (NNDOMFormatException e) {
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s\n", e.getMessage());
                    ret = 2;
            } finally {
                restoreFunctionDefinition((INNASTFunctionDefinition)ast);                
            }
        }
        
        return ret;
    }

    /**
     * After main has been processed with data conversion on, this drops the values held by tensor
     * arguments whose direction has either of its two low bits set. Non-main functions return 1
     * and are left alone. With conversion off nothing is cleared, and the result is 3.
     */
    private int restoreFunctionDefinition(
            INNASTFunctionDefinition ast) {
        
        String id = ast.getDeclarator().getName();
        if (!id.equals("main"))
        {
            return 1;
        }
        
        // The body of main must be a compound statement, or the cast throws.
        INNASTCompoundStatement body = (INNASTCompoundStatement) ast.getBody();
        
        INNASTStatement[] stmts = body.getStatements();
        int length = stmts.length;
        
        int ret = 3;
        
        if (compressData) {
            
            for (int i = 0; i < length; i++) {
                if (!(stmts[i] instanceof INNASTFunctionCall)) 
                    continue;
                
                INNASTFunctionCall inst = (INNASTFunctionCall) stmts[i];
                
                INNASTArgumentExpression[] args = inst.getArguments();
                int length2 = args.length;
                
                for (int j = 0; j < length2; j++) {
                    INNASTArgumentExpression a = args[j];
                    if (a == null)
                        continue;
                    Object v = a.getValue();
                    int dir = a.getDirection();
                    //release the value of tensor arguments with a direction set
                    if ((dir&3)==0||!(v instanceof NNTensor)) 
                        continue;
                    
                    NNTensor t = (NNTensor) v;
                    
                    t.setValue(null);
                }
            }
        }
        
        return ret;
    }

    /**
     * Processes only main, in phases whose order matters: inline format conversion, quantization,
     * bias calibration, then writing. Each phase stops at the first operation that returns
     * anything other than 3 and passes that value up. The final value is 3 on success.
     */
    private int visitFunctionDefinition(INNASTFunctionDefinition ast) throws NNDOMFormatException{
        
        int ret = 3;
        
        String id = ast.getDeclarator().getName();
        if (!id.equals("main"))
        {
            return 1;
        }
        
        INNASTCompoundStatement body = (INNASTCompoundStatement) ast.getBody();
        
        INNASTStatement[] stmts = body.getStatements();
        int length = stmts.length;
        
        // Conversion runs only when tensor values are inline, which means no raw file was given.
        // Operation names are matched exactly and variants share one converter. Names not listed
        // leave their tensors untouched.
        if (rawData == null) {            
            for (int i = 0; i < length; i++) {
                if (!(stmts[i] instanceof INNASTFunctionCall)) 
                    continue;
                
                INNASTFunctionCall inst = (INNASTFunctionCall) stmts[i];
                String name = inst.getName();
                
                if (name.equals("Convolution")) {
                    ret = convertConvolutionWeightBias(inst);
                } else if (name.equals("ConvolutionOpt")) {
                    ret = convertConvolutionWeightBias(inst);
                } else if (name.equals("ConvolutionRelu")) {
                    ret = convertConvolutionWeightBias(inst);
                } else if (name.equals("ConvolutionReluPool")) {
                    ret = convertConvolutionWeightBias(inst);
                } else if (name.equals("FullyConnected")) {
                    ret = convertFullyConnectedWeightBias(inst);
                } else if (name.equals("FullyConnectedOpt")) {
                    ret = convertFullyConnectedWeightBias(inst);
                } else if (name.equals("FullyConnectedRelu")) {
                    ret = convertFullyConnectedWeightBias(inst);
                } else if (name.equals("DepthwiseConvolution")) {
                    ret = convertDepthwiseConvolutionWeightBias(inst);
                } else if (name.equals("DepthwiseConvolutionRelu")) {
                    ret = convertDepthwiseConvolutionWeightBias(inst);
                } else if (name.equals("DepthwiseConvolutionReluPool")) {
                    ret = convertDepthwiseConvolutionWeightBias(inst);
                } else if (name.equals("Deconvolution")) {
                    ret = convertConvolutionWeightBias(inst);
                } else if (name.equals("BatchNormalization")) {
                    ret = convertBatchNormalizationConstTensor(inst);
                } else if (name.equals("LSTM")) {
                    ret = convertLSTMWeightBias(inst);
                } else if (name.equals("LSTMCell")) {
                    ret = convertLSTMCellWeightBias(inst);
                } else if (name.equals("Add")) {
                    ret = convertArithmeticConstTensor(inst);
                } else if (name.equals("Divide")) {
                    ret = convertArithmeticConstTensor(inst);
                } else if (name.equals("Multiply")) {
                    ret = convertArithmeticConstTensor(inst);
                } else if (name.equals("Subtract")) {
                    ret = convertArithmeticConstTensor(inst);
                } else if (name.equals("Variable")) {
                    ret = convertVariableData(inst);
                } else if (name.equals("Reshape")) {
                    ret = convertReshapeData(inst);
                }
                
                // For unmatched names ret keeps its last value, which starts at 3, so only a
                // failed conversion stops the loop.
                if (3 != ret)
                {
                    return ret;
                }
            }        
        }

        if (toQuantize || quantize) {
            // A new quantizer is made per call. The unsupported-operation check runs before any
            // statement is changed by quantization.
            NNModelQuantizer quantizer = new NNModelQuantizer(fInfoMonitor, quantOptMultiEqualize, quantOptAvgClip, quantOptPerChannel);

            //check model unsupported opeartions
            if (!quantizer.checkUnsupportedOperations(stmts)) {
                fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Quantization failed\n");
                return 2;
            }

            // With a raw file, the quantizer first reads calibration data from it. If that import
            // fails, the rest of the quantization step is skipped and processing continues without
            // returning an error.
            boolean succ = true;
            //import calibration data for quantization
            if (null != rawData) {
                succ = quantizer.updateInlineData(body, rawData.toString());
            }

            if (succ) {
                //layer equalization
                if (quantOptEqualize || quantOptMultiEqualize) {
                    if (!quantizer.crossLayerEqualization(body)) {
                        fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Layer Equalization failed\n");
                        return 2;
                    }
                    //the objects in body may change. need to refresh
                    stmts = body.getStatements();
                    length = stmts.length;
                } else if (quantOptPerChannel) {
                    // Batch-normalization fusion runs only for per-channel quantization when
                    // neither equalization flag is set.
                    if (!quantizer.fuseBatchNormalization(body)) {
                        fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "BatchNormalization fusing failed\n");
                        return 2;
                    }

                    //the objects in body may change. need to refresh
                    stmts = body.getStatements();
                    length = stmts.length;
                }

                // When both flags are set, only convertNNModelDatatoQuantize runs. Otherwise
                // quantize applies the settings parsed from quantizeData, and a failure returns 2.
                if (toQuantize) {
                    quantizer.convertNNModelDatatoQuantize(stmts);
                } else if (quantize) {
                    if (!quantizer.quantize(body, quantizer.parse(quantizeData))) {
                        fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Quantization failed\n");
                        return 2;
                    }
                }
            }
        }
        
        // Calibration uses the stmts and length that the quantization phase may have refreshed, so
        // it sees statements added or replaced by equalization or fusion.
        if (calibrate) {            
            for (int i = 0; i < length; i++) {
                if (!(stmts[i] instanceof INNASTFunctionCall)) 
                    continue;
                
                INNASTFunctionCall inst = (INNASTFunctionCall) stmts[i];
                String name = inst.getName();
                if (name.equals("Convolution")) {
                    ret = calibrateConvolution(inst);
                } else if (name.equals("ConvolutionOpt")) {
                    ret = calibrateConvolution(inst);
                } else if (name.equals("ConvolutionRelu")) {
                    ret = calibrateConvolution(inst);
                } else if (name.equals("ConvolutionReluPool")) {
                    ret = calibrateConvolution(inst);
                } else if (name.equals("FullyConnected")) {
                    ret = calibrateFullyConnected(inst);
                } else if (name.equals("FullyConnectedOpt")) {
                    ret = calibrateFullyConnected(inst);
                } else if (name.equals("FullyConnectedRelu")) {
                    ret = calibrateFullyConnected(inst);
                } else if (name.equals("DepthwiseConvolution")) {
                    ret = calibrateDepthwiseConvolution(inst);
                } else if (name.equals("DepthwiseConvolutionRelu")) {
                    ret = calibrateDepthwiseConvolution(inst);
                } else if (name.equals("DepthwiseConvolutionReluPool")) {
                    ret = calibrateDepthwiseConvolution(inst);
                } else if (name.equals("Deconvolution")) {
                    ret = calibrateDeconvolution(inst);
                } else if (name.equals("BatchNormalization")) {
                    ret = calibrateBatchNormalization(inst);
                } else if (name.equals("LSTM")) {
                    ret = calibrateLSTM(inst);
                } else if (name.equals("LSTMCell")) {
                    ret = calibrateLSTMCell(inst);
                } else if (name.equals("Add")) {
                    ret = calibrateArithmetic(inst);
                } else if (name.equals("Divide")) {
                    ret = calibrateArithmetic(inst);
                } else if (name.equals("Multiply")) {
                    ret = calibrateArithmetic(inst);
                } else if (name.equals("Subtract")) {
                    ret = calibrateArithmetic(inst);
                } else if (name.equals("Variable")) {
                    ret = calibrateVariable(inst);
                }
                
                if (3 != ret)
                {
                    return ret;
                }
            }        
        }

        // Without data conversion, every operation's tensors are written in statement order. The
        // method then returns here and never builds the native graph.
        if (!compressData) {

            for (int i = 0; i < length; i++) {
                if (!(stmts[i] instanceof INNASTFunctionCall)) 
                    continue;
                
                INNASTFunctionCall inst = (INNASTFunctionCall) stmts[i];
                String name = inst.getName();
                
                if (name.equals("Convolution")) {
                    ret = dumpConvolutionWeightBias(inst);
                } else if (name.equals("ConvolutionOpt")) {
                    ret = dumpConvolutionWeightBias(inst);
                } else if (name.equals("ConvolutionRelu")) {
                    ret = dumpConvolutionWeightBias(inst);
                } else if (name.equals("ConvolutionReluPool")) {
                    ret = dumpConvolutionWeightBias(inst);
                } else if (name.equals("FullyConnected")) {
                    ret = dumpFullyConnectedWeightBias(inst);
                } else if (name.equals("FullyConnectedOpt")) {
                    ret = dumpFullyConnectedWeightBias(inst);
                } else if (name.equals("FullyConnectedRelu")) {
                    ret = dumpFullyConnectedWeightBias(inst);
                } else if (name.equals("DepthwiseConvolution")) {
                    ret = dumpDepthwiseConvolutionWeightBias(inst);
                } else if (name.equals("DepthwiseConvolutionRelu")) {
                    ret = dumpDepthwiseConvolutionWeightBias(inst);
                } else if (name.equals("DepthwiseConvolutionReluPool")) {
                    ret = dumpDepthwiseConvolutionWeightBias(inst);
                } else if (name.equals("Deconvolution")) {
                    ret = dumpDeconvolutionWeightBias(inst);
                } else if (name.equals("BatchNormalization")) {
                    ret = dumpBatchNormalization(inst);
                } else if (name.equals("LSTM")) {
                    ret = dumpLSTMWeightBias(inst);
                } else if (name.equals("LSTMCell")) {
                    ret = dumpLSTMCellWeightBias(inst);
                } else if (name.equals("PRelu")) {
                    ret = dumpPRelu(inst);
                } else if (name.equals("Proposal")) {
                    // Proposal has its own case so that dumpDefault does not write its tensor
                    // arguments; dumpProposal writes nothing.
                    ret = dumpProposal(inst);
                } else {
                    // Any other operation writes its tensor arguments through dumpDefault.
                    ret = dumpDefault(inst);
                }
                
                if (3 != ret)
                {
                    return ret;
                }
            }        
            
            return ret;
        }  
        
        if (compressData) {
            
            // A fresh statement-to-layer table is made for each run.
            this.instTable = new HashMap<INNASTFunctionCall, Integer>();
            this.ovxnne = new OpenVXNNExtension(fInfoMonitor);
            this.ovxnne.open();
            if (this.ovxnne!=null)
            {
                // The native context receives the raw file, the concat fusion flag, the target id
                // and the statement count. If creating it fails, the method returns 2.
                if (!this.ovxnne.createContext(rawData, true, optConcat,targetId,length))
                {
                    this.ovxnne.close();
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,"create context failed\n");
        
                    return 2;
                }
            }
            
            
            // Builds one native layer per function-call statement, in program order. Names not
            // listed, and names starting with an asterisk, are built as user layers.
            for (int i = 0; i < length; i++) {
                if (!(stmts[i] instanceof INNASTFunctionCall)) 
                    continue;
                
                int idesc = -1;
                INNASTFunctionCall inst = (INNASTFunctionCall) stmts[i];
                String name = inst.getName();
                
                if (name.equals("Input")) {
                    idesc = this.ovxnne.createInputLayer(inst);
                } else if (name.equals("Add")) {
                    idesc = this.ovxnne.createAddLayer(inst);
                } else if (name.equals("Subtract")) {
                    idesc = this.ovxnne.createSubtractLayer(inst);
                } else if (name.equals("Multiply")) {
                    idesc = this.ovxnne.createMultiplyLayer(inst);
                } else if (name.equals("Divide")) {
                    idesc = this.ovxnne.createDivideLayer(inst);
                } else if (name.equals("Copy")) {
                    idesc = this.ovxnne.createCopyLayer(inst);
                } else if (name.equals("TableLookup")) {
                    idesc = this.ovxnne.createTableLookupLayer(inst);
                } else if (name.equals("Flatten")) {
                    idesc = this.ovxnne.createFlattenLayer(inst);
                } else if (name.equals("Reshape")) {
                    idesc = this.ovxnne.createReshapeLayer(inst);
                } else if (name.equals("Transpose")) {
                    idesc = this.ovxnne.createTransposeLayer(inst);
                } else if (name.equals("ImageResize")) {
                    idesc = this.ovxnne.createImageResizeLayer(inst);
                } else if (name.equals("UpSample")) {
                    idesc = this.ovxnne.createUpSampleLayer(inst);
                } else if (name.equals("Permute")) {
                    idesc = this.ovxnne.createPermuteLayer(inst);
                } else if (name.equals("Concat")) {
                    idesc = this.ovxnne.createConcatLayer(inst);
                } else if (name.equals("ConcatN")) {
                    idesc = this.ovxnne.createConcatNLayer(inst);
                } else if (name.equals("Slice")) {
                    idesc = this.ovxnne.createSliceLayer(inst);
                } else if (name.equals("Slice2")) {
                    idesc = this.ovxnne.createSlice2Layer(inst);
                } else if (name.equals("Convolution")) {
                    idesc = this.ovxnne.createConvolutionLayer(inst);
                } else if (name.equals("ConvolutionOpt")) {
                    idesc = this.ovxnne.createConvolutionOptLayer(inst);
                } else if (name.equals("ConvolutionRelu")) {
                    idesc = this.ovxnne.createConvolutionReluLayer(inst);
                } else if (name.equals("ConvolutionReluPool")) {
                    idesc = this.ovxnne.createConvolutionReluPoolingLayer(inst);
                } else if (name.equals("Deconvolution")) {
                    idesc = this.ovxnne.createDeconvolutionLayer(inst);
                } else if (name.equals("LeakyRelu")) {
                    idesc = this.ovxnne.createLeakyReluLayer(inst);
                } else if (name.equals("Relu")) {
                    idesc = this.ovxnne.createReluLayer(inst);
                } else if (name.equals("ReluN")) {
                    idesc = this.ovxnne.createReluNLayer(inst);
                } else if (name.equals("Rsqrt")) {
                    idesc = this.ovxnne.createRsqrtLayer(inst);
                } else if (name.equals("Sigmod")) {
                    idesc = this.ovxnne.createSigmodLayer(inst);
                } else if (name.equals("Sqrt")) {
                    idesc = this.ovxnne.createSqrtLayer(inst); 
                } else if (name.equals("Square")) {
                    idesc = this.ovxnne.createSquareLayer(inst);
                } else if (name.equals("Tanh")) {
                    idesc = this.ovxnne.createTanhLayer(inst);
                } else if (name.equals("LocalResponseNormalization")) {
                    idesc = this.ovxnne.createLocalResponseNormalizationLayer(inst);
                } else if (name.equals("BatchNormalization")) {
                    idesc = this.ovxnne.createBatchNormalizationLayer(inst);
                } else if (name.equals("Pooling")) {
                    idesc = this.ovxnne.createPoolingLayer(inst);
                } else if (name.equals("Avgpool")) {
                    idesc = this.ovxnne.createAvgpoolLayer(inst);
                } else if (name.equals("Maxpool")) {
                    idesc = this.ovxnne.createMaxpoolLayer(inst);
                } else if (name.equals("ROIPooling")) {
                    idesc = this.ovxnne.createROIPoolingLayer(inst);
                } else if (name.equals("FullyConnected")) {
                    idesc = this.ovxnne.createFullyConnectedLayer(inst);
                } else if (name.equals("FullyConnectedOpt")) {
                    idesc = this.ovxnne.createFullyConnectedOptLayer(inst);
                } else if (name.equals("FullyConnectedRelu")) {
                    idesc = this.ovxnne.createFullyConnectedReluLayer(inst);
                } else if (name.equals("Softmax")) {
                    idesc = this.ovxnne.createSoftmaxLayer(inst);
                } else if (name.equals("Reorg")) {
                    idesc = this.ovxnne.createReorgLayer(inst);
                } else if (name.equals("Identity")) {
                    idesc = this.ovxnne.createIdentityLayer(inst);
                } else if (name.equals("Switch")) {
                    idesc = this.ovxnne.createSwitchLayer(inst);
                } else if (name.equals("Merge")) {
                    idesc = this.ovxnne.createMergeLayer(inst);                
                } else if (name.equals("ReduceSum")) { 
                    idesc = this.ovxnne.createReduceSumLayer(inst);  
                } else if (name.equals("Proposal")) { 
                    idesc = this.ovxnne.createProposalLayer(inst);
                } else if (name.equals("LSTM")) {  
                    idesc = this.ovxnne.createLSTMLayer(inst);    
                } else if (name.equals("PRelu")) {  
                    idesc = this.ovxnne.createPReluLayer(inst);     
                } else if (name.equals("ArgMax")) {  
                    idesc = this.ovxnne.createArgMaxLayer(inst); 
                } else if (name.equals("PoolArgMax")) {  
                    idesc = this.ovxnne.createPoolArgMaxLayer(inst); 
                } else if (name.equals("Mac")) {  
                    idesc = this.ovxnne.createMacLayer(inst); 
                } else if (name.equals("InstanceNormalize")) {  
                    idesc = this.ovxnne.createInstanceNormalizeLayer(inst); 
                } else if (name.equals("L2NormalizeScale")) {  
                    idesc = this.ovxnne.createL2NormalizeScaleLayer(inst); 
                } else if (name.equals("Output")) {  
                    idesc = this.ovxnne.createOutputLayer(inst);
                } else if (name.startsWith("*")) {  
                    idesc = this.ovxnne.createUserLayer(inst);
                } else {            
                    //suppose it's user layer
                    idesc = this.ovxnne.createUserLayer(inst);
                }

                // A negative id means the layer could not be created. The native context is closed
                // before returning 2, and the number in the message is the statement index.
                if (idesc<0)
                {
                    this.ovxnne.close();
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,"%s(%d) creation failed\n",name,i); 
                    return 2;
                }
                
                // The id is stored so that the bitstream dump methods can find the layer for this
                // statement.
                instTable.put(inst, idesc);
            } 
            
            // The graph must verify before any bitstream is requested. A negative result closes
            // the context and returns 2.
            if (this.ovxnne.verifyGraph()<0) {
                
                this.ovxnne.close();
                fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,"graph verification failed\n");
                return 2; 
            }
            
            // The second pass writes the tensors. Only the Opt and Relu variants read encoded
            // bitstreams from their native layer. Plain Convolution, FullyConnected and
            // DepthwiseConvolution are written as their tensors stand, the same as without
            // conversion.
            for (int i = 0; i < length; i++) {
                if (!(stmts[i] instanceof INNASTFunctionCall)) continue;
                
                INNASTFunctionCall inst = (INNASTFunctionCall) stmts[i];
                String name = inst.getName();
                
                if (name.equals("Convolution")) {
                    ret = dumpConvolutionWeightBias(inst);
                } else if (name.equals("ConvolutionOpt")) {
                    ret = dumpConvolutionReluWeightBiasBitstream(inst);
                } else if (name.equals("ConvolutionRelu")) {
                    ret = dumpConvolutionReluWeightBiasBitstream(inst);
                } else if (name.equals("ConvolutionReluPool")) {
                    ret = dumpConvolutionReluWeightBiasBitstream(inst);
                } else if (name.equals("FullyConnected")) {
                    ret = dumpFullyConnectedWeightBias(inst);
                } else if (name.equals("FullyConnectedOpt")) {
                    ret = dumpFullyConnectedReluWeightBiasBitstream(inst);
                } else if (name.equals("FullyConnectedRelu")) {
                    ret = dumpFullyConnectedReluWeightBiasBitstream(inst);
                } else if (name.equals("DepthwiseConvolution")) {
                    ret = dumpDepthwiseConvolutionWeightBias(inst);
                } else if (name.equals("DepthwiseConvolutionRelu")) {
                    ret = dumpDepthwiseConvolutionReluWeightBiasBitstream(inst);
                } else if (name.equals("DepthwiseConvolutionReluPool")) {
                    ret = dumpDepthwiseConvolutionReluWeightBiasBitstream(inst);
                } else if (name.equals("Deconvolution")) {
                    ret = dumpDeconvolutionWeightBias(inst);
                } else if (name.equals("BatchNormalization")) {
                    ret = dumpBatchNormalization(inst);
                } else if (name.equals("LSTM")) {
                    ret = dumpLSTMWeightBias(inst);
                } else if (name.equals("PRelu")) {
                    ret = dumpPRelu(inst);
                } else if (name.equals("Proposal")) {
                    ret = dumpProposal(inst);
                } else {
                    ret = dumpDefault(inst);
                }
                
                // A failure closes the native context before the value is returned.
                if (3 != ret)
                {
                    this.ovxnne.close();
                    return ret;
                }
            }      
            
            this.ovxnne.close();
        }
        
        return ret;
        
    }
    
    /**
     * Writes every tensor argument whose direction has bit 0 set and whose tensor flag has bit 1
     * clear, one at a time through dumpTensors. It stops at the first failure and skips null or
     * non-tensor arguments. With no matching argument it returns 3.
     */
    private int dumpDefault(INNASTFunctionCall stmt) {
        
        int ret = 3;
        INNASTArgumentExpression[] args = stmt.getArguments();
        int argc = args.length;            
        
        for (int i = 0; i < argc; i++) {
            
            INNASTArgumentExpression a = args[i];
            if (a == null)
            {
                continue;
            }
            
            if (!a.getType().typeof(INNType.Type.eTensor) ||
                    (a.getDirection()&INNASTParameterExpression.FUNCTION_PARAMETER_INPUT)==0)
            {
                continue;
            }
            
            NNTensor t = (NNTensor) a.getValue();
            if (t==null || (t.getFlag()&2)!=0) 
            {
                continue;
            }
            
            ret = dumpTensors(new NNTensor[]{t});
            if (ret != 3)
            {
                return ret;
            }
        }
        
        return ret;
    }

    /**
     * Moves an int32 tensor to a new fixed-point position by shifting every element by the
     * difference, then records the new position. For example, going from 4 to 6 shifts each value
     * left by 2, so 3 becomes 12. Going from 6 to 4 shifts right arithmetically, so both 12 and 13
     * become 3. Returns 3 when nothing changes or on success, and 2 when the value is not an
     * inline byte array or the format is not int32.
     */
    private int calibrateTensor(NNTensor t, int shift) {

        int curFpp = t.getFpp();
        if (curFpp == shift) {
            return 3;
        }

        Object value = t.getInlineValue();

        if (null == value) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Not supported\n");
            return 2;
        } else if (!(value instanceof byte[])) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Not supported calibration\n");
            return 2;
        }

        if (t.getFormat().equals("int32")) {
            // The elements are changed in place, through a native-order view on the array returned
            // by getInlineValue. Nothing is set back on the tensor.
            IntBuffer srcBuf = ByteBuffer.wrap((byte[])value).order(ByteOrder.nativeOrder()).asIntBuffer();

            t.setFpp(shift);
            if (shift > curFpp) {
                for (int i = 0; i < srcBuf.limit(); i++) {
                    long v = ((long) srcBuf.get(i)) << (shift - curFpp);
                    v = (v > Integer.MAX_VALUE)?Integer.MAX_VALUE:(v < Integer.MIN_VALUE)?Integer.MIN_VALUE:v;
                    srcBuf.put(i, (int) (v));
                }
            } else {
                for (int i = 0; i < srcBuf.limit(); i++) {
                    srcBuf.put(i, srcBuf.get(i) >> (curFpp - shift));
                }
            }
            return 3;
        } else {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Not supported calibration\n");
            return 2;
        }
    }

    /**
     * Rescales an int32 tensor to a new quantization scale by multiplying each element, and the
     * zero point, by curScale / scale, truncating toward zero. With curScale 0.5 and scale 0.25
     * the ratio is 2, so 10 becomes 20 and a zero point of 3 becomes 6. With a ratio of 0.5, 7
     * becomes 3 instead. Equal scales return 3 with no work. A zero target scale is refused with a
     * warning and 2 before any division.
     */
    private int calibrateTensor(NNTensor t, float scale)  {

        float curScale = t.getScale();
        if (curScale == scale) {
            return 3;
        }

        if (scale == 0) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, "Not supported scale for quantization\n");
            return 2;
        }

        Object value = t.getInlineValue();

        if (null == value) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Not supported\n");
            return 2;
        } else if (!(value instanceof byte[])) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Not supported calibration\n");
            return 2;
        }

        if (t.getFormat().equals("int32")) {
            IntBuffer srcBuf = ByteBuffer.wrap((byte[])value).order(ByteOrder.nativeOrder()).asIntBuffer();
            t.setScale(scale);
            float ratio = curScale / scale;
            int zp = t.getZeroPoint();
            t.setZeroPoint((int) (zp * ratio));
            for (int i = 0; i < srcBuf.limit(); i++) {
                srcBuf.put(i, (int) (srcBuf.get(i) * ratio));
            }
            return 3;
        } else {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Not supported calibration\n");
            return 2;
        }
    }

    /**
     * Makes the bias of a weight/bias operation consistent with its input and weight quantization.
     * Nothing happens when there is no bias, or when input, weight and bias do not share one
     * quantization type. For dfp, the bias position must equal the sum of the input and weight
     * positions, so input 5 and weight 7 need a bias of 12. For affine, the bias scale must equal
     * input scale times weight scale, so 0.5 and 0.02 need 0.01. Other types return 3 unchanged. A
     * dfp bias that is not int32 returns 2.
     */
    private int calibrateWeightBias(INNASTFunctionCall stmt) throws NNDOMFormatException {

        NNTensor in = (NNTensor) stmt.getArgumentValue("input");
        NNTensor w = (NNTensor) stmt.getArgumentValue("weight");
        NNTensor b = (NNTensor) stmt.getArgumentValue("bias");

        //weights only operations
        if (b == null) {
            return 3;
        }

        String format_in = in.getQuantType();
        String format_w = w.getQuantType();
        String format_b = b.getQuantType();

        if (!format_in.equals(format_w) || !format_in.equals(format_b)) {
            return 3;
        }

        if (format_in.equals("dfp")) {
            if (!b.getFormat().equals("int32")) {
                return 2;
            }

            int in_fpp = in.getFpp();
            int w_fpp = w.getFpp();
            if (in_fpp + w_fpp != b.getFpp()) {
                return calibrateTensor(b, in_fpp + w_fpp);
            }
        } else if (format_in.equals("affine")) {
            float in_scale = in.getScale();
            float w_scale = w.getScale();
            if (in_scale * w_scale != b.getScale()) {
                return calibrateTensor(b, in_scale * w_scale);
            }
        }

        return 3;
    }

    /**
     * Applies the same bias rule to the four gate weight/bias pairs, all against the one input
     * tensor. A missing bias ends the check with 3, and a pair whose types differ from the input
     * is skipped. The first bias that needs a new position or scale is recalibrated and its result
     * returned, so later gates are not examined in that call.
     */
    private int calibrateLSTMWeightBias(INNASTFunctionCall stmt) throws NNDOMFormatException {

        String weight_name[] = {"weight_ii", "weight_if", "weight_ic", "weight_io"};
        String bias_name[] = {"bias_i", "bias_f", "bias_c", "bias_o"};

        NNTensor in = (NNTensor) stmt.getArgumentValue("input");
        String quant_type = in.getQuantType();

        for (int i = 0; i < weight_name.length; i++) {
            NNTensor w = (NNTensor) stmt.getArgumentValue(weight_name[i]);
            NNTensor b = (NNTensor) stmt.getArgumentValue(bias_name[i]);

            //weights only operations
            if (b == null) {
                return 3;
            }

            String format_w = w.getQuantType();
            String format_b = b.getQuantType();

            if (!quant_type.equals(format_w) || !quant_type.equals(format_b)) {
                continue;
            }

            if (quant_type.equals("dfp")) {
                if (!b.getFormat().equals("int32")) {
                    return 2;
                }

                int in_fpp = in.getFpp();
                int w_fpp = w.getFpp();
                if (in_fpp + w_fpp != b.getFpp()) {
                    return calibrateTensor(b, in_fpp + w_fpp);
                }
            } else if (quant_type.equals("affine")) {
                float in_scale = in.getScale();
                float w_scale = w.getScale();
                if (in_scale * w_scale != b.getScale()) {
                    return calibrateTensor(b, in_scale * w_scale);
                }
            }
        }

        return 3;
    }

    /**
     * Convolution, fully connected, depthwise and deconvolution all share the plain weight/bias
     * rule.
     */
    private int calibrateConvolution(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  calibrateWeightBias(stmt);
    }

    private int calibrateFullyConnected(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  calibrateWeightBias(stmt);
    }

    private int calibrateDepthwiseConvolution(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  calibrateWeightBias(stmt);
    }

    private int calibrateDeconvolution(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return calibrateWeightBias(stmt);
    }

    /**
     * Batch normalization, arithmetic and variable operations need no calibration and always
     * return 3.
     */
    private int calibrateBatchNormalization(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  3;
    }

    /**
     * LSTM and its cell form both use the per-gate rule.
     */
    private int calibrateLSTM(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  calibrateLSTMWeightBias(stmt);
    }

    private int calibrateLSTMCell(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  calibrateLSTMWeightBias(stmt);
    }

    private int calibrateArithmetic(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  3;
    }

    private int calibrateVariable(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return  3;
    }

    /**
     * Deconvolution and depthwise tensors are written weight first, then bias, through
     * dumpNamedTensors.
     */
    private int dumpDeconvolutionWeightBias(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return dumpWeightBias(stmt);
    }
    
    private int dumpDepthwiseConvolutionWeightBias(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return dumpWeightBias(stmt);
    }

    /**
     * Rejects a weight with two or fewer dimensions by returning 2. Otherwise the weight is
     * expanded through the depthwise path toward float16, and the bias is converted toward
     * float32. Unlike convolution, these targets do not depend on the quantization type.
     */
    private int convertDepthwiseConvolutionWeightBias(INNASTFunctionCall stmt) {
        NNTensor w = (NNTensor) stmt.getArgumentValue("weight"); 
        NNTensor b = (NNTensor) stmt.getArgumentValue("bias"); 
        
        int[] w_shape = w.getExtend();
        
        if (w_shape.length <= 2) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                    "the weight shape of %s is wrong\n",
                    stmt.getId());
            return 2;
        }
        
        convertWeight4DepthwiseConvolution(w,"float16");      
        
        convertTensor(b,"float32");  

        return 3;
    }

    
    /**
     * Builds a weight buffer c2 times the size of the source, picks one converter by the source
     * format, and scatters each source element to a computed position. Destination positions no
     * element reaches stay zero, because a freshly allocated buffer is zero-filled. float32
     * becomes float16 unless a quantize flag is set, in which case it is copied at 32 bits and the
     * format stays float32. int32, int16 and int8 keep their width, and any other format leaves
     * the tensor untouched.
     */
    private void convertWeight4DepthwiseConvolution(NNTensor t, String desFormat) {
        
        IBufferValueConverter converter = null;
       
        int[] wshape = t.getExtend();
        int length;
        ByteBuffer desBuf;
        
        // The inline value must be a byte array, or the cast throws.
        ByteBuffer srcBuf = ByteBuffer.wrap((byte[])t.getInlineValue()).order(ByteOrder.nativeOrder());
        
        if (t.getFormat().equals("float32") && desFormat.equals("float16")) {
            
            if (toQuantize || quantize){
                converter = formatConverterFactory.getConverter(FormatConverterFactory.FP32TOFP32);
                length = srcBuf.limit();
                desBuf = ByteBuffer.allocate(length*wshape[2]);            
            } else {
                converter = formatConverterFactory.getConverter(FormatConverterFactory.FP32TOFP16);
                // (limit + 1) / 2 bytes hold the halves of limit bytes of float32. So 12 source
                // bytes give 6 bytes per copy, and c2 copies in total.
                length = (srcBuf.limit()+1)/2; //alignment
                desBuf = ByteBuffer.allocate(length*wshape[2]);    
            }

            converter.setBuffer(srcBuf, desBuf);

            try {
                // The new array is handed to the tensor before conversion. The converter then
                // writes through desBuf, which is backed by that same array.
                t.setInlineValue(desBuf.array());
            } catch (IllegalClassFormatException e) {
                fInfoMonitor.printError("DepthwiseConvolution weight/bias conversion failure\n");
                return ;
            }
            
            // In quantization mode the format string stays float32, to match the 32-bit data. In
            // both cases the size is the byte length of the new buffer.
            if (toQuantize || quantize) 
                t.setSize(desBuf.limit());    
            else {
                t.setFormat(desFormat);
                t.setSize(desBuf.limit());    
            }

        } else if (t.getFormat().equals("int32")){
            if (toQuantize || quantize){
                converter = formatConverterFactory.getConverter(FormatConverterFactory.FP32TOFP32);
                length = srcBuf.limit();
                desBuf = ByteBuffer.allocate(length*wshape[2]); 
            } else {
                converter = formatConverterFactory.getConverter(FormatConverterFactory.INT32TOINT32);
                length = srcBuf.limit();
                desBuf = ByteBuffer.allocate(length*wshape[2]);
            }

            converter.setBuffer(srcBuf, desBuf);

            try {
                t.setInlineValue(desBuf.array());
            } catch (IllegalClassFormatException e) {
                fInfoMonitor.printError("DepthwiseConvolution weight/bias conversion failure\n");
                return ;
            }

            t.setSize(desBuf.limit());
                
        } else if (t.getFormat().equals("int16")){
            converter = formatConverterFactory.getConverter(FormatConverterFactory.INT16TOINT16);
            length = srcBuf.limit();
            desBuf = ByteBuffer.allocate(length*wshape[2]);                    

            converter.setBuffer(srcBuf, desBuf);

            try {
                t.setInlineValue(desBuf.array());
            } catch (IllegalClassFormatException e) {
                fInfoMonitor.printError("DepthwiseConvolution weight/bias conversion failure\n");
                return ;
            }

            t.setSize(desBuf.limit());
                
        } else if (t.getFormat().equals("int8")){
            converter = formatConverterFactory.getConverter(FormatConverterFactory.INT8TOINT8);
            length = srcBuf.limit();
            desBuf = ByteBuffer.allocate(length*wshape[2]);  

            converter.setBuffer(srcBuf, desBuf);

            try {
                t.setInlineValue(desBuf.array());
            } catch (IllegalClassFormatException e) {
                fInfoMonitor.printError("DepthwiseConvolution weight/bias conversion failure\n");
                return ;
            }

            t.setSize(desBuf.limit());
                
        } 
        
        // No converter means the format was not handled, and the tensor is left as it was.
        if (converter == null) return ;

        // Missing trailing dimensions count as 1. c1c0, c2c1c0 and c3c2c1c0 are running products
        // of the extents.
        int c0 = wshape[0];
        int c1 = wshape.length>=2?wshape[1]:1;
        int c2 = wshape.length>=3?wshape[2]:1;
        int c3 = wshape.length>=4?wshape[3]:1;
        
        int c1c0,c2c1c0,c3c2c1c0;
        c1c0 = c0*c1;
        c2c1c0 = c0*c1*c2;
        c3c2c1c0 = c0*c1*c2*c3;

        int inIndex = 0;

        // Source elements are read in order, and each destination index comes from the loop
        // counters and the extent products. With extents (2, 2, 3, 1), c1c0 is 4 and both c2c1c0
        // and c3c2c1c0 are 12. The first element goes to 0, the second (j2 = 1) to 12 + 4 = 16,
        // and the third (j2 = 2) to 24 + 8 = 32, all within the 36 elements allocated.
        for (int b1 =0; b1 < c1; b1++) 
            for (int b0 =0; b0 < c0; b0++) 
                for (int j2 =0; j2 < c2; j2++) 
                    for (int j3 =0; j3 < c3; j3++){ 
                        converter.convert(inIndex++, j2*c3c2c1c0 + j3*c2c1c0 + j2*c1c0 + b1*c0 +  b0);
                    }    
        // The fourth entry of the extent array from getExtend is multiplied by the third, so 1
        // becomes 3 for the extents above. A 3-dimensional weight keeps its extents.
        if (wshape.length>=4) {
            wshape[3] *= wshape[2];
        } 
    
    }

    /**
     * Fetches the encoded weight and bias for this statement's native layer into bitstream[0] and
     * bitstream[1]. They become the tensors' inline values with their byte sizes, are written to
     * the output, and the buffers are then returned to the native side. A nonzero status or a
     * failed setInlineValue returns 2. When no bias buffer comes back, the bias gets offset and
     * size -1 and is not written.
     */
    private int dumpDepthwiseConvolutionReluWeightBiasBitstream(INNASTFunctionCall stmt) {

        ByteBuffer[] bitstream = new ByteBuffer[2];
        
        int ret = this.ovxnne.getDepthwiseConvolutionReluWeightBiasBitstream(instTable.get(stmt),bitstream);   
        if (ret != 0)
        {
            return 2; 
        }
        
        NNTensor w = (NNTensor) stmt.getArgumentValue("weight");
        NNTensor b = null;
        
        try {
            
            w.setInlineValue(bitstream[0]);
            w.setSize(bitstream[0].limit());
            
            b = (NNTensor) stmt.getArgumentValue("bias");
            b.setInlineValue(bitstream[1]);
            
            if (bitstream[1] == null)
            {
                b.setOffset(-1);
                b.setSize(-1);
                b = null;
            }
            else
            {
                b.setSize(bitstream[1].limit());
            }
        } catch (IllegalClassFormatException e) {
            return 2;
        }

        // The buffers are freed only after dumpTensors has written their contents to the file.
        ret = dumpTensors(new NNTensor[]{w,b});
        
        OpenVXNNExtensionJNI.freeWeightBiasBuffer(bitstream);

        return ret;    
    }
    
    /**
     * Same sequence as the depthwise Relu bitstream dump, using the ReluPool bitstream of the
     * native layer.
     */
    private int dumpDepthwiseConvolutionReluPoolWeightBiasBitstream(INNASTFunctionCall stmt) {

        ByteBuffer[] bitstream = new ByteBuffer[2];
        
        int ret = this.ovxnne.getDepthwiseConvolutionReluPoolWeightBiasBitstream(instTable.get(stmt), bitstream);   
        if (ret != 0)
        {
            return 2; 
        }
        
        NNTensor w = (NNTensor) stmt.getArgumentValue("weight");
        NNTensor b = null;
        
        try {
            
            w.setInlineValue(bitstream[0]);
            w.setSize(bitstream[0].limit());
            
            b = (NNTensor) stmt.getArgumentValue("bias");
            b.setInlineValue(bitstream[1]);
            
            if (bitstream[1] == null)
            {
                b.setOffset(-1);
                b.setSize(-1);
                b = null;
            }
            else
            {
                b.setSize(bitstream[1].limit());
            }
        } catch (IllegalClassFormatException e) {
            return 2;
        }

        ret = dumpTensors(new NNTensor[]{w,b});
        
        OpenVXNNExtensionJNI.freeWeightBiasBuffer(bitstream);

        return ret;    
    }

    /**
     * Same sequence as the depthwise bitstream dump, except that an absent bias argument is
     * tolerated and only the weight is written.
     */
    private int dumpConvolutionReluWeightBiasBitstream(INNASTFunctionCall stmt) throws NNDOMFormatException {

        ByteBuffer[] bitstream = new ByteBuffer[2];

        int ret = this.ovxnne.getConvolutionReluWeightBiasBitstream(instTable.get(stmt), bitstream);
        if (ret != 0) {
            return 2;
        }

        NNTensor w = (NNTensor) stmt.getArgumentValue("weight");
        NNTensor b = null;

        try {

            w.setInlineValue(bitstream[0]);
            w.setSize(bitstream[0].limit());

            b = (NNTensor) stmt.getArgumentValue("bias");
            if (b != null) {
                b.setInlineValue(bitstream[1]);

                if (bitstream[1] == null) {
                    b.setOffset(-1);
                    b.setSize(-1);
                    b = null;
                } else {
                    b.setSize(bitstream[1].limit());
                }
            }
        } catch (IllegalClassFormatException e) {
            return 2;
        }

        ret = dumpTensors(new NNTensor[]{w, b});

        OpenVXNNExtensionJNI.freeWeightBiasBuffer(bitstream);

        return ret;
    }
    
    /**
     * Same sequence for the convolution ReluPool bitstream; the bias argument must be present.
     */
    private int dumpConvolutionReluPoolWeightBiasBitstream(INNASTFunctionCall stmt) throws NNDOMFormatException {

        ByteBuffer[] bitstream = new ByteBuffer[2];
        
        int ret = this.ovxnne.getConvolutionReluPoolWeightBiasBitstream(instTable.get(stmt), bitstream);   
        if (ret != 0)
        {
            return 2; 
        }
        
        NNTensor w = (NNTensor) stmt.getArgumentValue("weight");
        NNTensor b = null;
        
        try {
            
            w.setInlineValue(bitstream[0]);
            w.setSize(bitstream[0].limit());
            
            b = (NNTensor) stmt.getArgumentValue("bias");
            b.setInlineValue(bitstream[1]);
            
            if (bitstream[1] == null)
            {
                b.setOffset(-1);
                b.setSize(-1);
                b = null;
            }
            else
            {
                b.setSize(bitstream[1].limit());
            }
        } catch (IllegalClassFormatException e) {
            return 2;
        }

        ret = dumpTensors(new NNTensor[]{w,b});
        
        OpenVXNNExtensionJNI.freeWeightBiasBuffer(bitstream);

        return ret;    
    }

    /**
     * Same sequence for fully connected layers; the bias argument must be present.
     */
    private int dumpFullyConnectedReluWeightBiasBitstream(INNASTFunctionCall stmt) throws NNDOMFormatException {

        ByteBuffer[] bitstream = new ByteBuffer[2];

        int ret = this.ovxnne.getFullyConnectedReluWeightBiasBitstream(instTable.get(stmt), bitstream);
        if (ret != 0) {
            return 2;
        }

        NNTensor w = (NNTensor) stmt.getArgumentValue("weight");
        NNTensor b = null;

        try {

            w.setInlineValue(bitstream[0]);
            w.setSize(bitstream[0].limit());

            b = (NNTensor) stmt.getArgumentValue("bias");
            b.setInlineValue(bitstream[1]);

            if (bitstream[1] == null) {
                b.setOffset(-1);
                b.setSize(-1);
                b = null;
            } else {
                b.setSize(bitstream[1].limit());
            }
        } catch (IllegalClassFormatException e) {
            return 2;
        }

        ret = dumpTensors(new NNTensor[]{w, b});

        OpenVXNNExtensionJNI.freeWeightBiasBuffer(bitstream);

        return ret;
    }
    
    /**
     * Closes both channels after the whole unit has been visited. A failing close returns 1
     * instead of 3, and the references are cleared either way.
     */
    @Override
    public int leave(INNASTTranslationUnit ast) {
        try {
            if (instr != null) {
                instr.close();
            }
            if (outstr != null) {
                outstr.close();
            }
        } catch (IOException e) {
            return 1;
        } finally {
            instr = null;
            outstr = null;
        }
        
        return 3;        
    }
    
    /**
     * Returns 3 after a function definition and 1 for any other declaration.
     */
    @Override
    public int leave(INNASTDeclaration ast) {

        if (ast instanceof INNASTFunctionDefinition)
        {
            return 3;
        }
        
        return 1;
    }    
 
    /**
     * Writes the weight, then the bias. When both are present, the bias follows the weight, with
     * only the weight's per-channel scales and zero points, if any, in between.
     */
    private int dumpWeightBias(INNASTFunctionCall stmt) {
        return dumpNamedTensors(stmt,new String[]{"weight","bias"});
    }
    
    /**
     * Copies a tensor's bytes from its old offset in the raw file to the current output position
     * and records the new offset; the size stays the same. Tensors with a negative offset or no
     * size are skipped. For example, a 400-byte weight at raw offset 1000, written when the output
     * position is 24, gets offset 24 and the output grows to 424.
     */
    private void dumpTensorfromFile(NNTensor t) throws IOException {
        long offset_old = t.getOffset(); 
        int size = (int) t.getSize(); 
        if (offset_old < 0 || size <= 0) {
            return;
        }

        //set new offset of new file
        t.setOffset(outstr.position());

        //copy data to new file
        instr.transferTo(offset_old, size, outstr);    
    }

    private int dumpConvolutionWeightBias(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return dumpWeightBias(stmt); 
    }
    
    private int dumpFullyConnectedWeightBias(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return dumpWeightBias(stmt); 
    }
    
    /**
     * Converts a convolution weight and its optional bias to the target formats. The weight
     * becomes float16 when its quantization type is na and otherwise keeps its format; the bias
     * becomes float32 or keeps its format in the same way. Weights with two or fewer dimensions
     * return 2.
     */
    private int convertConvolutionWeightBias(INNASTFunctionCall stmt) {        
        NNTensor w = (NNTensor) stmt.getArgumentValue("weight"); 
        NNTensor b = (NNTensor) stmt.getArgumentValue("bias"); 
        
        int[] w_shape = w.getExtend();
        // The multiplier argument is read as a string and must be present, since equals is called
        // on it. Any value other than "0" selects the depthwise expansion.
        String multiplier = (String) stmt.getArgumentValue("multiplier");
        boolean noMultiplier = multiplier.equals("0");
        String tensorFormat = w.getTensorFormat();
        boolean reorder = !tensorFormat.equals("NCHW");
        
        if (w_shape.length <= 2) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                    "the weight shape of %s is wrong\n",
                    stmt.getId());
            return 2;
        }        
        
        // A quantized weight keeps its format, so only its layout can change.
        String dfmt = w.getQuantType().equals("na")?"float16":w.getFormat();
             
        // A weight permutation takes priority: it is transposed. Otherwise a multiplier selects
        // the depthwise path. Otherwise the weight is reordered element by element when its tensor
        // format is not NCHW.
        if (w.getPerm() != null) convertTensor(w,dfmt);
        else if (!noMultiplier) convertWeight4DepthwiseConvolution(w,dfmt);
        else convertTensor(w,dfmt,w_shape,reorder);
        
        //bias
        if (b != null) {   
            dfmt = b.getQuantType().equals("na")?"float32":b.getFormat();
            convertTensor(b,dfmt);
        }
        return 3;
    }
    
    /**
     * Converts a fully connected weight, first reshaping or permuting it to match how the input
     * arrives from the first predecessor statement, then converts the bias as convolution does.
     * Without a weight permutation, a Reshape predecessor that flattens a tensor of more than two
     * dimensions makes the weight 4-D over that tensor's extents. Otherwise the 2-D weight is
     * viewed with its two extents swapped. With a permutation, data from a convolution, from
     * pooling right after one, or through a permuted input is transposed to the input's layout and
     * flattened back to 2-D.
     */
    private int convertFullyConnectedWeightBias(INNASTFunctionCall stmt) {
        
        NNTensor w = (NNTensor) stmt.getArgumentValue("weight"); 
        NNTensor b = (NNTensor) stmt.getArgumentValue("bias");
        
        // Only the first predecessor is used, and it must be a function call. An empty predecessor
        // set throws here.
        INNASTFunctionCall iprestmt = (INNASTFunctionCall) stmt.getPredecessors().iterator().next(); 
        //set when the input data comes from a convolution or is permuted
        int cflag = 0;

        String tensorFormat = w.getTensorFormat();
        boolean reorder = !tensorFormat.equals("NCHW");

        //no permute
        if (w.getPerm()==null) {
            //check if necessary to reshape weight tensor
            if (iprestmt.getName().equals("Reshape")) {
                
                NNTensor reshapeInput = (NNTensor) iprestmt.getArgumentValue("input");
                NNTensor fullyConnectedInput = (NNTensor) stmt.getArgumentValue("input");
                
                int[] reshapeInputShape = reshapeInput.getExtend();
                int[] fullyConnectedInputShape = fullyConnectedInput.getExtend();
                
                //flat or not flat data. need to reshape the weights
                if (reshapeInputShape.length > 2 && fullyConnectedInputShape.length == 2) {
                    
                    //necessary to reshape the weights   
                    int num = Integer.decode((String)stmt.getArgumentValue("weights"));

                    //weight (1, 1, channel * width * height, num) -> (channel, width, height, num)
                    int[] shape = new int[4];
                    // The weights argument is the number of outputs; Integer.decode reads it as
                    // decimal, or as hex with a 0x prefix. With a Reshape input of extents (7, 7,
                    // 512) and weights "4096", the shape becomes (7, 7, 512, 4096). On this path
                    // the weight target is always float16 and the bias always float32, whatever
                    // the quantization type.
                    shape[0] = reshapeInputShape[0];
                    shape[1] = reshapeInputShape[1];
                    shape[2] = reshapeInputShape[2];
                    shape[3] = num;
                    
                    convertTensor(w,"float16",shape,reorder);      
                    if (b != null) {
                        convertTensor(b,"float32");
                    }    
                } else {
                    // For a 2-D weight of extents (10, 20), this view is (1, 1, 20, 10).
                    int[] w_shape = w.getExtend();
                    int[] shape = new int[4];
                    shape[0] = 1; //number
                    shape[1] = 1; //chennel
                    shape[2] = w_shape[1]; //height
                    shape[3] = w_shape[0]; //weight

                    String dfmt = w.getQuantType().equals("na")?"float16":w.getFormat();
                    convertTensor(w,dfmt,shape,reorder); 

                    if (b != null) {   
                        dfmt = b.getQuantType().equals("na")?"float32":b.getFormat();
                        convertTensor(b,dfmt);
                    } 
                }    
                
            } else {                
                // Without a Reshape predecessor and without a permutation, the weight must already
                // be 2-D.
                if (w.getExtend().length != 2) {
                    //other reshape, it's a wrong model
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                            "the weight shape of %s is wrong\n",
                            stmt.getId());
                    return 2;
                }
                
                int[] w_shape = w.getExtend();
                int[] shape = new int[4];
                shape[0] = 1; //number
                shape[1] = 1; //chennel
                shape[2] = w_shape[1]; //height
                shape[3] = w_shape[0]; //weight

                String dfmt = w.getQuantType().equals("na")?"float16":w.getFormat();
                convertTensor(w,dfmt,shape,reorder); 

                if (b != null) {   
                    dfmt = b.getQuantType().equals("na")?"float32":b.getFormat();
                    convertTensor(b,dfmt);
                } 
            }           
        } else {
            
            // Data counts as coming from a convolution in three cases: the predecessor's name
            // starts with Convolution; the predecessor is Pooling, Maxpool or Avgpool directly
            // after such a statement; or the input tensor itself carries a permutation.
            if (iprestmt.getName().startsWith("Convolution")) {
                cflag = 1;
            } else if (iprestmt.getName().equals("Pooling") || iprestmt.getName().equals("Maxpool") || iprestmt.getName().equals("Avgpool")) {
                INNASTFunctionCall cprestmt = (INNASTFunctionCall) iprestmt.getPredecessors().iterator().next();
                if (cprestmt!=null && cprestmt.getName().startsWith("Convolution"))
                {
                    cflag = 1;
                }
            }
            
            if (((NNTensor)stmt.getArgumentValue("input")).getPerm()!=null) cflag = 1;  


            //check if the data is from convolution
            if (cflag != 0)  {                
                //change weights at input shape if data is 4D
                NNTensor in = (NNTensor) stmt.getArgumentValue("input");
                
                // nw is the number of outputs, decoded the same way as above.
                int nw = Integer.decode((String)stmt.getArgumentValue("weights")); 
                                
                int[] inshape;
                int[] perm;
                int[] w_perm; 

                // A permuted input supplies the shape from its own permutation and the weight
                // permutation from the weight. Otherwise the weight is viewed with the input's
                // extents reordered as (third, first, second, nw) and permuted by (1, 2, 0, 3).
                if (in.getPerm()!=null)
                {
                    inshape = in.getPerm(); 
                    perm = in.getPerm();

                    w_perm = w.getPerm();    
                } 
                else
                {
                    inshape = in.getExtend(); 
                    perm = new int[]{inshape[2],inshape[0],inshape[1],nw}; 

                    w_perm = new int[]{1,2,0,3}; 
                } 
                
                // Both paths need an input of more than two dimensions and a 2-D weight.
                if (inshape.length<=2 || w.getExtend().length!=2) {
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                    "the weight shape of %s is wrong\n",
                    stmt.getId());
                    return 2;
                }  
                
                String dfmt = w.getQuantType().equals("na")?"float16":w.getFormat();
                // With input extents (7, 7, 64) and nw 10, the weight is viewed as (64, 7, 7, 10)
                // and transposed to (7, 7, 64, 10). The lines below then flatten it to (3136, 10).
                convertTensor(w,dfmt,perm,w_perm);  

                int[] shape1 = w.getExtend();      
                w.setExtend(new int[]{shape1[0]*shape1[1]*shape1[2], nw});

                if (b != null) {   
                    dfmt = b.getQuantType().equals("na")?"float32":b.getFormat();
                    convertTensor(b,dfmt);
                } 
            } else {                
                // This covers a permuted weight whose data does not come from a convolution. It
                // must be 2-D and is transposed by its own permutation.
                if (w.getExtend().length!=2) {
                    //other reshape, it's a wrong model
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                            "the weight shape of %s is wrong\n",
                            stmt.getId());
                    return 2;
                }
                
                convertTensor(w,w.getQuantType().equals("na")?"float16":w.getFormat(),w.getExtend(),w.getPerm());

                if (b != null) {   
                    convertTensor(b,b.getQuantType().equals("na")?"float32":b.getFormat());
                } 
            }            
        }
        
        return 3;
    }
    
    /**
     * Converts up to twelve gate weights and five biases, skipping absent ones. Weights go to
     * float16 and biases to float32 when their quantization type is na; otherwise they keep their
     * formats. When weights_transpose reads as true, each weight has its two dimensions swapped.
     * Boolean.parseBoolean gives false for an absent argument.
     */
    private int convertLSTMWeightBias(INNASTFunctionCall stmt) {
        
        String weight_name[] = {"weight_ii","weight_if","weight_ic","weight_io",
                "weight_ri","weight_rf","weight_rc","weight_ro",
                "weight_ci","weight_cf","weight_co","weight_p"};
        
        String bias_name[] = {"bias_i","bias_f","bias_c","bias_o","bias_p"};
        
        boolean w_traspose = Boolean.parseBoolean((String) stmt.getArgumentValue("weights_transpose"));
        
        for (String name : weight_name)
        {
            NNTensor w = (NNTensor) stmt.getArgumentValue(name);
            if (w!=null)
            {
                if (w_traspose)
                {
                    String dfmt = w.getQuantType().equals("na")?"float16":w.getFormat();                
                    int[] shape = w.getExtend();
                    // The (1, 0) permutation swaps rows and columns, so a (3, 4) weight becomes
                    // (4, 3) and its extent is updated to match.
                    convertTensor(w, dfmt, shape, new int[]{1,0});
                }
                else
                {
                    convertTensor(w,w.getQuantType().equals("na")?"float16":w.getFormat());
                }
            }
        }
        
        for (String name : bias_name)
        {
            NNTensor b = (NNTensor) stmt.getArgumentValue(name);
            if (b!=null)
            {
                convertTensor(b,b.getQuantType().equals("na")?"float32":b.getFormat());
            }
        }
        
        return 3;
    }
    
    /**
     * Converts the same tensors to the same targets as the LSTM path, but never transposes them.
     */
    private int convertLSTMCellWeightBias(INNASTFunctionCall stmt) {
        
        String weight_name[] = {"weight_ii","weight_if","weight_ic","weight_io",
                "weight_ri","weight_rf","weight_rc","weight_ro",
                "weight_ci","weight_cf","weight_co","weight_p"};
        
        String bias_name[] = {"bias_i","bias_f","bias_c","bias_o","bias_p"};
        
        for (String name : weight_name)
        {
            NNTensor w = (NNTensor) stmt.getArgumentValue(name);
            if (w!=null)
            {
                convertTensor(w,w.getQuantType().equals("na")?"float16":w.getFormat());
            }
        }
        
        for (String name : bias_name)
        {
            NNTensor b = (NNTensor) stmt.getArgumentValue(name);
            if (b!=null)
            {
                convertTensor(b,b.getQuantType().equals("na")?"float32":b.getFormat());
            }
        }
        
        return 3;

    }

    /**
     * Converts float32 bits to float16 bits with rounding, moving the sign to bit 15. For 1.0f,
     * with bits 0x3F800000, the rounded magnitude is 0x3F801000. That is in the normal range, and
     * (0x3F801000 - 0x38000000) >>> 13 gives 0x3C00, the float16 value 1.0. Adding 0x1000 before
     * the 13-bit shift rounds a value exactly halfway between two halves to the larger magnitude.
     */
    public static short fBits32toBits16 (int i)
    {
        int s = (i >>> 16) & 0x00008000;
        //magnitude with rounding added
        int v = (i & 0x7fffffff) + 0x00001000;

        if (v >= 0x47800000)
        {
            if ((i & 0x7fffffff) >= 0x47800000)
            {
                //finite value out of range becomes infinity
                if (v < 0x7f800000)
                    return (short)(s | 0x7c00);

                //NaN or infinity, keep the upper mantissa bits
                return (short)(s | 0x7c00 | ((i & 0x007fffff) >>> 13));
            }

            //rounded up out of range, clamp to the largest finite value
            return (short)(s | 0x7bff);
        }

        //normalized half value
        if (v >= 0x38800000)
            return (short)(s | ((v - 0x38000000) >>> 13));

        //too small even for a subnormal half value
        if (v < 0x33000000)
            return (short) s;

        //subnormal half value
        int e = (i & 0x7fffffff) >>> 23;
        // For a subnormal result, the implicit leading bit is restored and the mantissa shifted
        // right by 126 - e. Half of the last kept bit is added first, for rounding.
        return (short)(s | ((((i & 0x007fffff) | 0x00800000) + (0x00800000 >>> (e - 102))) >>> (126 - e)));
    }
 
    /**
     * Widens float16 bits to float32 bits: the sign moves to bit 31, and the exponent is rebased
     * while the value sits 13 bits below its final place. For 0x3E00 (1.5), m is 0x200 and e
     * becomes 0x1FC00, and (0x1FC00 | 0x200) << 13 gives 0x3FC00000, which is 1.5f. Exponent
     * 0x7c00 maps to 0x3fc00, so infinity and NaN keep an all-ones float32 exponent, and zero
     * keeps only its sign.
     */
    public static int fBits16toBits32(int h) {
    
        int m = h & 0x03ff;
        
        int e = h & 0x7c00;
    
        if (e == 0x7c00) 
            e = 0x3fc00;
        else if (e != 0)
        {
            // Adding (127 - 15) << 10 changes the exponent bias from float16 to float32.
            e += (127 - 15) << 10;
            if (m == 0 && e > 0x1c400) 
                return (h & 0x8000) << 16 | e << 13 | 0x03ff;
        }
        else if(m != 0)
        { 
  
            // For a subnormal input, the mantissa is shifted left until its implicit bit reaches
            // bit 10, lowering the exponent once per shift, and that bit is then dropped. For m =
            // 0x200, one shift is needed, e ends at 0x1c000, and the result is 0x38000000.
            e = 0x1c400;
            do 
            {
                m <<= 1;
                e -= 0x00000400;
            }while ((m & 0x00000400) == 0);
            m &= 0x000003ff;
        }
        
        return (h & 0x8000) << 16 | (e | m) << 13;
    }
    
    /**
     * Writes a tensor's inline value at the current output position, records that position as its
     * offset and the buffer's limit as its size, then clears flag bit 0. Byte arrays are read in
     * native order, a ByteBuffer is written from its position to its limit, and Number arrays are
     * packed first. Tensors with no size or no value are skipped, and other value types only print
     * a warning.
     */
    private void dumpTensor(NNTensor t) throws IOException {        
                
        ByteBuffer dataBuf = null;

        //buffer size
        int size = (int) t.getSize(); 
        Object value = t.getInlineValue();
        
        if (size <= 0 || value == null) {
            return;
        }
        
        if (value instanceof byte[]) {
            dataBuf = ByteBuffer.wrap((byte[])value).order(ByteOrder.nativeOrder());
        } else if (value instanceof ByteBuffer) {
            dataBuf = (ByteBuffer)value;
        } else if (value instanceof Number[]) {
            dataBuf = NumArraytoByteBuffer((Number[])value);
        }
        
        if (null == dataBuf) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, "Invalid tensor value.\n");
            return;
        }
        
        // The offset is taken before writing, so it points at the first byte of this tensor.
        long offset = outstr.position();
        outstr.write(dataBuf);
        t.setOffset(offset);
        size = dataBuf.limit();
        t.setSize(size);
        int flag = t.getFlag();
        t.setFlag(flag & ~0x1);
    }
       
    /**
     * Writes the per-channel scales as channelDim native-order floats, followed by the zero points
     * as channelDim ints. The position of the first scale is stored in the per-channel info, so
     * the zero points start channelDim * 4 bytes later. With three channels, that is 12 bytes of
     * scales then 12 bytes of zero points. Nothing is written when the info, scales or zero points
     * are absent.
     */
    private void dumpPerChannelData(NNTensor t) throws IOException {
        ByteBuffer scalesBuffer = null;
        ByteBuffer zeroPointsBuffer = null;
        NNTensor.PerChannelQuantInfo perChannelQuantInfo = t.getPerChannelInfo();
        
        if (perChannelQuantInfo == null || perChannelQuantInfo.getScales() == null || perChannelQuantInfo.getZeroPoints() == null) {
            return;
        }

        float[] scales = perChannelQuantInfo.getScales();
        int[] zeroPoints = perChannelQuantInfo.getZeroPoints();
        int channelDim = perChannelQuantInfo.getChannelDim();

        scalesBuffer = ByteBuffer.allocate(channelDim * 4);
        scalesBuffer.order(ByteOrder.nativeOrder());
        zeroPointsBuffer = ByteBuffer.allocate(channelDim * 4);
        zeroPointsBuffer.order(ByteOrder.nativeOrder());

        for (int i = 0; i < channelDim; i++) { 
            scalesBuffer.putFloat(scales[i]); 
            zeroPointsBuffer.putInt(zeroPoints[i]); 
        } 
        // flip sets each limit to the bytes put, so each write sends exactly channelDim * 4 bytes.
        scalesBuffer.flip();
        zeroPointsBuffer.flip();

        if (null != scalesBuffer && null != zeroPointsBuffer) { 
            perChannelQuantInfo.setOffset(outstr.position());
            outstr.write(scalesBuffer);
            outstr.write(zeroPointsBuffer);
        } else {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, "Invalid scales and zero points.\n");
        }
    }

    /**
     * Packs a number array into 4-byte native-order values. Float or int is chosen by the class of
     * the first element, and every element is converted to that type, so [1.5f, 2f] gives 8 bytes
     * of floats.
     */
    private ByteBuffer NumArraytoByteBuffer(Number[] nums) {
        ByteBuffer dataBuf = null;
        if (nums[0] instanceof Float) {
            dataBuf = ByteBuffer.allocate(nums.length*4);
            dataBuf.order(ByteOrder.nativeOrder());
            for (int i = 0; i < nums.length; i++){ 
                dataBuf.putFloat(nums[i].floatValue()); 
            }
        } else if (nums[0] instanceof Integer) {
            dataBuf = ByteBuffer.allocate(nums.length*4);
            dataBuf.order(ByteOrder.nativeOrder());
            for (int i = 0; i < nums.length; i++){ 
                dataBuf.putInt(nums[i].intValue()); 
            }
        }
        dataBuf.flip();
        return dataBuf;
    } 

    /**
     * Maps a type enum to its lowercase format name; any type not listed gives unspecified.
     */
    private String formatFromType(INNType.Type type) {
        String fmt;
        switch (type) {
        case eInt8:
            fmt = "int8";
            break;
        case eInt16:
            fmt = "int16";
            break;
        case eInt32:
            fmt = "int32";
            break;
        case eFloat16:
            fmt = "float16";
            break;
        case eFloat32:
            fmt = "float32";
            break;
        case eFloat64:
            fmt = "float64";
            break;
        case eBoolean:
            fmt = "boolean";
            break;
        case eString:
            fmt = "string";
            break;
        case eShape:
            fmt = "shape";
            break;
        case eTensor:
            fmt = "tensor";
            break;
        case eList:
            fmt = "list";
            break;
        case eType:
            fmt = "type";
            break;
        default:
            fmt = "unspecified";
            break;
        }
        
        return fmt;
    }
    
    /**
     * Converts a tensor's inline bytes to targetFormat and, when reorder is set, also moves the
     * elements to a new order computed from extend. Without a quantize flag, float32 becomes
     * float16 and half becomes float16 or float32. With a quantize flag, data keeps its width.
     * Integer formats are left alone unless reorder is set. A tensor already in the target format
     * is left alone, and asking it to reorder is reported as unsupported. Unsupported formats
     * print an error and return.
     */
    private void convertTensor(NNTensor t, String targetFormat, int[] extend, boolean reorder) {

        if (t==null) {
            return;
        }
             
        ByteBuffer bb;
        
        Object value = t.getInlineValue();
        
        if (null == value || !(value instanceof byte[]))
        {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                            "format %s not supported!\n",t.getFormat());
            return;
        }
        else
        {
            bb = ByteBuffer.wrap((byte[])value).order(ByteOrder.nativeOrder());
        }

        // Non-quantized path: values are converted to the width of the target format.
        if (!toQuantize && !quantize) {
            if (t.getFormat().equals(targetFormat)){
                if (!reorder)return;
                else{
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                            "format %s not supported!\n",t.getFormat());
                    return;
                }      
            } else if (t.getFormat().equals("float32") && targetFormat.equals("float16")) {
                               
                // fp16 output needs half the bytes, rounded up, so 8 bytes of float32 give 4.
                IntBuffer fp32_buf = bb.asIntBuffer();
                ByteBuffer fp16_buf = ByteBuffer.allocate((bb.limit() + 1) / 2).order(ByteOrder.nativeOrder());
                ShortBuffer fp16_bf = fp16_buf.asShortBuffer();

                if (reorder)
                {
                    // Missing trailing extents count as 1. Source elements are taken in order
                    // while b0, running over the fourth extent, changes fastest. Each element
                    // lands at b0*i0*i1*i2 + b1*i0*i1 + b3*i0 + b2. For extents (2, 1, 1, 3), the
                    // source a b c d e f is written as a d b e c f.
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    fp16_bf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,fBits32toBits16(fp32_buf.get(index++)));
                                }                           
                }
                else
                {
                    for (int i = 0; i < fp32_buf.limit(); i++) {
                        fp16_bf.put(i, fBits32toBits16(fp32_buf.get(i)));
                    }
                }

                // The format and size now describe the new fp16 buffer.
                t.setFormat(targetFormat);
                t.setSize(fp16_buf.limit());
                try {
                    t.setInlineValue(fp16_buf.array());
                } catch (IllegalClassFormatException e) {}

            } else if (t.getFormat().equals("half") && targetFormat.equals("float16")){
                                
                // half and float16 share the 16-bit layout, so only the order can change. Without
                // reorder, the inline bytes are kept and only the format and size are updated.
                ShortBuffer short_buf = bb.asShortBuffer();
                ByteBuffer fp16_buf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                ShortBuffer fp16_bf = fp16_buf.asShortBuffer();
                
                if (reorder)
                {
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    fp16_bf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,short_buf.get(index++));
                                }    
                
                        try {
                            t.setInlineValue(fp16_buf.array());
                        } catch (IllegalClassFormatException e) {
                        
                        }
                 }
                
                t.setFormat(targetFormat);
                t.setSize(fp16_buf.limit());
                
            } else if (t.getFormat().equals("half") && targetFormat.equals("float32")){
                                
                ShortBuffer short_buf = bb.asShortBuffer();
                // Each 16-bit value widens to 4 bytes, so the buffer doubles: 6 bytes of half give
                // 12.
                ByteBuffer fp32_buf = ByteBuffer.allocate(bb.limit()*2).order(ByteOrder.nativeOrder());
                IntBuffer fp32_bf = fp32_buf.asIntBuffer();
                
                if (reorder)
                {
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    fp32_bf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,fBits16toBits32(short_buf.get(index++)));
                                }                          
                }
                else
                {   
                    for (int i = 0; i < short_buf.limit(); i++) {
                        fp32_bf.put(i, fBits16toBits32(short_buf.get(i)));
                    }
                }
                
                t.setFormat(targetFormat);
                t.setSize(fp32_buf.limit());
                try {
                    t.setInlineValue(fp32_buf.array());
                } catch (IllegalClassFormatException e) {}
                        
            } else if (t.getFormat().equals("int32")) {                                
                // int32 data is kept as it is unless a reorder is requested.
                if (!reorder) return;
                else{
                    IntBuffer intsBuffer = bb.asIntBuffer();
                    ByteBuffer outBuf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                    IntBuffer outBf = outBuf.asIntBuffer();
                    
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;
                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    outBf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,intsBuffer.get(index++));
                                } 
                        
                    t.setSize(outBuf.limit());
                    try {
                        t.setInlineValue(outBuf.array());
                    } catch (IllegalClassFormatException e) {}
                }
            } else if (t.getFormat().equals("int16")){
                // int16 data is kept as it is unless a reorder is requested.
                if (!reorder) return;
                else{
                    ShortBuffer shortBuffer = bb.asShortBuffer();
                    ByteBuffer outBuf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                    ShortBuffer outBf = outBuf.asShortBuffer();
                    
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;
                    
                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    outBf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,shortBuffer.get(index++));
                                } 
                    t.setSize(outBuf.limit());
                    try {
                        t.setInlineValue(outBuf.array());
                    } catch (IllegalClassFormatException e) {}
                }
            } else if (t.getFormat().equals("int8")){
                // int8 data is kept as it is unless a reorder is requested.
                if (!reorder) return;
                else{
                    ByteBuffer byteBuffer = bb;
                    ByteBuffer outBuf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                    ByteBuffer outBf = outBuf;
                    
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;
                    
                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    outBf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,byteBuffer.get(index++));
                                } 
                    t.setSize(outBuf.limit());
                    try {
                        t.setInlineValue(outBuf.array());
                    } catch (IllegalClassFormatException e) {}
                }
            } else {
                fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                            "format %s not supported!\n",t.getFormat());
                return;
            } 
        } else {
            // Quantization path: values are never narrowed or decoded. float32 asked to become
            // float16 is copied at 32 bits with its format left as float32. half asked to become
            // float32 keeps its 16-bit values and byte size. Only the element order and the
            // recorded size change.
            if (t.getFormat().equals(targetFormat)){
                if (!reorder)return;
                else{
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                            "format %s not supported!\n",t.getFormat());
                    return;
                }      
            } else if (t.getFormat().equals("float32") && targetFormat.equals("float16")) {
                               
                IntBuffer fp32_buf = bb.asIntBuffer();
                ByteBuffer fp16_buf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                IntBuffer fp16_bf = fp16_buf.asIntBuffer();

                if (reorder)
                {
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    fp16_bf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,fp32_buf.get(index++));
                                }                           
                }
                else
                {
                    for (int i = 0; i < fp32_buf.limit(); i++) {
                        fp16_bf.put(i, fp32_buf.get(i));
                    }
                }

                t.setSize(fp16_buf.limit());
                try {
                    t.setInlineValue(fp16_buf.array());
                } catch (IllegalClassFormatException e) {}

            } else if (t.getFormat().equals("half") && targetFormat.equals("float16")){
                                
                ShortBuffer short_buf = bb.asShortBuffer();
                ByteBuffer fp16_buf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                ShortBuffer fp16_bf = fp16_buf.asShortBuffer();
                
                if (reorder)
                {
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    fp16_bf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,short_buf.get(index++));
                                }    
                
                        try {
                            t.setInlineValue(fp16_buf.array());
                        } catch (IllegalClassFormatException e) {
                        
                        }
                 }
                
                t.setSize(fp16_buf.limit());
                
            } else if (t.getFormat().equals("half") && targetFormat.equals("float32")){
                                
                ShortBuffer short_buf = bb.asShortBuffer();
                ByteBuffer fp32_buf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                ShortBuffer fp32_bf = fp32_buf.asShortBuffer();
                
                if (reorder)
                {
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    fp32_bf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,short_buf.get(index++));
                                }                          
                }
                else
                {   
                    for (int i = 0; i < short_buf.limit(); i++) {
                        fp32_bf.put(i, short_buf.get(i));
                    }
                }
                
                t.setSize(fp32_buf.limit());
                try {
                    t.setInlineValue(fp32_buf.array());
                } catch (IllegalClassFormatException e) {}
            } else if (t.getFormat().equals("int32")){                
                if (!reorder) return;
                else{
                    IntBuffer intsBuffer = bb.asIntBuffer();
                    ByteBuffer outBuf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                    IntBuffer outBf = outBuf.asIntBuffer();
                    
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;

                    int index = 0;
                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    outBf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,intsBuffer.get(index++));
                                } 
                        
                    t.setSize(outBuf.limit());
                    try {
                        t.setInlineValue(outBuf.array());
                    } catch (IllegalClassFormatException e) {}
                }
            } else if (t.getFormat().equals("int16")){
                if (!reorder) return;
                else{
                    ShortBuffer shortBuffer = bb.asShortBuffer();
                    ByteBuffer outBuf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                    ShortBuffer outBf = outBuf.asShortBuffer();
                    
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;
                    
                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    outBf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,shortBuffer.get(index++));
                                } 
                    t.setSize(outBuf.limit());
                    try {
                        t.setInlineValue(outBuf.array());
                    } catch (IllegalClassFormatException e) {}
                }
            } else if (t.getFormat().equals("int8")){
                if (!reorder) return;
                else{
                    ByteBuffer byteBuffer = bb;
                    ByteBuffer outBuf = ByteBuffer.allocate(bb.limit()).order(ByteOrder.nativeOrder());
                    ByteBuffer outBf = outBuf;
                    
                    int i0 = extend[0];
                    int i1 = extend.length>=2?extend[1]:1;

                    int i2 = extend.length>=3?extend[2]:1;
                    int i3 = extend.length>=4?extend[3]:1;

                    int i0i1,i0i1i2;
                    i0i1 = i0*i1;
                    i0i1i2 = i0*i1*i2;
                    
                    int index = 0;

                    for (int b3 =0; b3 < i1; b3++) 
                        for (int b2 =0; b2 < i0; b2++) 
                            for (int b1 =0; b1 < i2; b1++) 
                                for (int b0 =0; b0 < i3; b0++){ 
                                    outBf.put(b0*i0i1i2 + b1*i0i1 + b3*i0 +  b2,byteBuffer.get(index++));
                                } 
                    t.setSize(outBuf.limit());
                    try {
                        t.setInlineValue(outBuf.array());
                    } catch (IllegalClassFormatException e) {}
                }
            } else {
                fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, 
                            "format %s not supported!\n",t.getFormat());
                return;
            } 
        }
                       
    }
    
    /**
     * Returns the shape with entry i taken from shape[perm[i]], so shape (4, 5, 6) with perm (2,
     * 0, 1) gives (6, 4, 5). perm must be at least as long as shape and hold valid indices.
     */
    protected int[] tranposeShape(int[] shape, int[] perm)
    {
        int[] pshape = new int[shape.length];
        
        for(int i=0;i<pshape.length;i++) {
            pshape[i] = shape[perm[i]];
        }
        
        return pshape;
    }
    
    /**
     * Transposes the data first and only then updates the extent, since the transpose works from
     * the old shape. The format conversion that follows never reorders. A null or empty perm only
     * converts the format.
     */
    private void convertTensor(NNTensor t, String targetFormat, int[] extend, int[] perm) {
        if (perm!=null && perm.length > 0) {
            transposeTensor(t,extend,perm);
            t.setExtend(tranposeShape(extend,perm));
        }
        convertTensor(t,targetFormat,null,false);
    }

    /**
     * Uses the tensor's own extent and permutation, so a tensor that carries a permutation is
     * transposed as part of its conversion.
     */
    private void convertTensor(NNTensor t, String targetFormat) {
        convertTensor(t, targetFormat, t.getExtend(), t.getPerm());
    }
    
    /**
     * Rearranges the inline bytes so that dimension i of the result is dimension perm[i] of the
     * input, with dimension 0 varying fastest. unitsize is in bits and must be at least 8, and the
     * recorded size must equal the array length. For shape (2, 3) and perm (1, 0), the strides are
     * (1, 2) and the output takes source elements 0, 2, 4, 1, 3, 5. Returns false for a bad
     * format, a size mismatch or a permutation index out of range.
     */
    public boolean transposeTensor(NNTensor tensor, int[] shape, int[] perm) {
        Object value = tensor.getInlineValue();
        int unitsize = tensor.getUnitSize();
        ByteBuffer buffer;
        
        if (!(value instanceof byte[]) || unitsize < 8) {
            fInfoMonitor.printError("unsupported tensor format\n");
            return false;
        } else {
            int element_bytes = unitsize / 8;
            byte[] data = (byte[])value;
            
            int size = (int)tensor.getSize();
            // The size must match the array, so that element_count covers every byte.
            if (size != data.length) {
                fInfoMonitor.printError("tensor data is not of interity %d\n",data.length);
                return false;
            }
            
            int element_count = size / element_bytes;
                       
            int[] items = new int[shape.length];
        
            // items holds the source stride of each dimension, counted in elements.
            items[0] = 1;

            for (int i = 1; i < shape.length; i++)
            {
                items[i] = items[i-1] * shape[i-1];
            }
        
            int[] pshape = new int[shape.length];
                
            try {
                for (int i = 0; i < pshape.length; i++ ) {
                    pshape[i] = shape[perm[i]];
                }
            } catch (Exception e) {
                return false;
            }
                
            buffer = ByteBuffer.allocate(data.length);
                
            // index works as an odometer over the output shape, with dimension 0 turning fastest;
            // src is its position in the source.
            int[] index = new int[shape.length];
                
            for(int i=0;i<element_count;i++)
            {
                int src = 0;
                for (int j=0;j<index.length;j++)
                {
                    src += index[j] * items[perm[j]];
                }
                // element_bytes bytes are copied per element, so any whole-byte unit width works.
                buffer.put(data, src*element_bytes, element_bytes);
                    
                for (int j=0;j<index.length;j++)
                {
                    if (++index[j]<pshape[j])
                        break;
                    index[j]=0;
                }
            }

            try {
                tensor.setInlineValue(buffer.array());
            
            } catch (IllegalClassFormatException e) {
                e.printStackTrace();
            }
            return true;        
        }
    }
    
    /**
     * Transposes the tensor using its own extent as the source shape.
     */
    public boolean transposeTensor(NNTensor tensor, int[] perm) {
        return transposeTensor(tensor,tensor.getExtend(),perm);
    }
    
    /**
     * Prints up to the first 500 values of a tensor that has been written, four per line. float32
     * bits are printed directly; any other format is read as float16 bits widened to float.
     * Tensors without an offset or size print nothing.
     */
    private void dumpTensor2Stdout(NNTensor t) {
        
        //buffer address
        long offset = t.getOffset();
        //buffer size
        int size = (int) t.getSize(); 
        
        if (offset < 0 || size <= 0) {
            return;
        }

        System.out.println();
        
        if (t.getFormat().equals("float32")) { 
            IntBuffer buf = ByteBuffer.wrap((byte[])t.getInlineValue()).order(ByteOrder.nativeOrder()).asIntBuffer();
            int n = 0;
            for (int i = 0; i < Math.min(buf.limit(), 500); i++) {
                System.out.printf("%.8e ", Float.intBitsToFloat(buf.get(i))); 
                if (n++ == 3) {
                    System.out.printf("\n");
                    n = 0;
                }
            }            
        } else {
            ShortBuffer buf = ByteBuffer.wrap((byte[])t.getInlineValue()).order(ByteOrder.nativeOrder()).asShortBuffer();
            int n = 0;
            for (int i = 0; i < Math.min(buf.limit(), 500); i++) {
                System.out.printf("%.8e ", Float.intBitsToFloat(fBits16toBits32(buf.get(i)))); 
                if (n++ == 3) {
                    System.out.printf("\n");
                    n = 0;
                }
            }      
        } 
       
        return;          
    }
    
    /**
     * Writes a tensor as text to fileName, replacing any contents. The extents come first, in
     * reverse order in brackets, so extents (3, 4, 5) print as [5 4 3]. Every value follows, four
     * per line, decoded as in dumpTensor2Stdout. A file that cannot be opened is skipped without a
     * message.
     */
    public static void dumpTensor2File(NNTensor t, String fileName) {
        int size = (int) t.getSize(); 
        if (size <= 0) {
            return;
        }

        File traceFile = new File(fileName);
        
        Formatter fOut = null;
        
        try {
            fOut = new Formatter(traceFile);
        } catch (FileNotFoundException e) {
            return;
        }
        
        //format to string
        fOut.format("\n[");
        int [] extend = t.getExtend();
        for (int i = 0; i < extend.length - 1; ++i) {
            fOut.format("%d ", extend[extend.length - 1 - i]);
        }
        fOut.format("%d]\n", extend[0]);

        if (t.getFormat().equals("float32")) { 
            IntBuffer buf = ByteBuffer.wrap((byte[])t.getInlineValue()).order(ByteOrder.nativeOrder()).asIntBuffer();
            int n = 0;
            for (int i = 0; i < buf.limit(); i++) {
                fOut.format("%.8e ", Float.intBitsToFloat(buf.get(i))); 
                if (n++ == 3) {
                    fOut.format("\n");
                    n = 0;
                }
            }            
        } else {
            ShortBuffer buf = ByteBuffer.wrap((byte[])t.getInlineValue()).order(ByteOrder.nativeOrder()).asShortBuffer();
            int n = 0;
            for (int i = 0; i < buf.limit(); i++) {
                fOut.format("%.8e ", Float.intBitsToFloat(fBits16toBits32(buf.get(i)))); 
                if (n++ == 3) {
                    fOut.format("\n");
                    n = 0;
                }
            }      
        } 

        fOut.close();
       
        return;  
    }
    
    /**
     * Batch normalization tensors are written in the order beta, gamma, mean, variance.
     */
    private int dumpBatchNormalization(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return dumpNamedTensors(stmt,new String[]{"beta","gamma","mean","variance"});
    }

    /**
     * All twelve weights are written before the five biases, and absent ones are skipped.
     */
    private int dumpLSTMWeightBias(INNASTFunctionCall stmt) {
        
        String weight_name[] = {"weight_ii","weight_if","weight_ic","weight_io",
                "weight_ri","weight_rf","weight_rc","weight_ro",
                "weight_ci","weight_cf","weight_co","weight_p"};
        
        String bias_name[] = {"bias_i","bias_f","bias_c","bias_o","bias_p"};
        
        int ret = dumpNamedTensors(stmt,weight_name);
        if (ret == 3) {
            ret = dumpNamedTensors(stmt,bias_name);
        }
        
        return ret;
    } 

    /**
     * Writes the cell's tensors in the same order as the LSTM dump.
     */
    private int dumpLSTMCellWeightBias(INNASTFunctionCall stmt) {
        
        String weight_name[] = {"weight_ii","weight_if","weight_ic","weight_io",
                "weight_ri","weight_rf","weight_rc","weight_ro",
                "weight_ci","weight_cf","weight_co","weight_p"};
        
        String bias_name[] = {"bias_i","bias_f","bias_c","bias_o","bias_p"};
        
        int ret = dumpNamedTensors(stmt,weight_name);
        if (ret == 3) {
            ret = dumpNamedTensors(stmt,bias_name);
        }
        
        return ret;
    }

    /**
     * PRelu writes only its alpha tensor.
     */
    private int dumpPRelu(INNASTFunctionCall stmt) throws NNDOMFormatException {
        return dumpNamedTensors(stmt,new String[]{"alpha"});
    }
    
    /**
     * Writes nothing and always returns 3.
     */
    private int dumpProposal(INNASTFunctionCall stmt) {
        return 3;
    }

    /**
     * Writes the named tensor arguments in the order given, skipping absent ones. Flag bit 0
     * selects writing from the inline value; otherwise the bytes are copied from the raw file. An
     * affinePerChannel tensor with per-channel info is followed directly by its scales and zero
     * points. The first IOException is reported and returns 2.
     */
    private int dumpNamedTensors(INNASTFunctionCall stmt, String[] names) {
        try {
            for (String name:names)
            {
                NNTensor t = (NNTensor) stmt.getArgumentValue(name);
                if ( t==null )
                {
                    continue;
                }
                
                if ((t.getFlag()&1)!=0)
                {
                    dumpTensor(t);
                }
                else
                {
                    dumpTensorfromFile(t);
                }
                
                if (t.getQuantType().equals("affinePerChannel") 
                        && t.getPerChannelInfo() != null) {
                    dumpPerChannelData(t);
                }
            }
            
        } catch (IOException e) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
            return 2;
        }
        
        return 3;
    }
    
    /**
     * Works like dumpNamedTensors for tensors already in hand, but an inline value alone also
     * selects writing it, which the bitstream dumps rely on. No per-channel data is written.
     */
    private int dumpTensors(NNTensor[] ts) {
        try {
            for (NNTensor t:ts)
            {
                if ( t==null )
                {
                    continue;
                }
                
                if ((t.getFlag()&1)!=0 || t.getInlineValue() != null)
                {
                    dumpTensor(t);
                }
                else
                {
                    dumpTensorfromFile(t);
                }
            }
            
        } catch (IOException e) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
            return 2;
        }
        
        return 3;
    }

    /**
     * Holds one converter per source->target format key. getConverter returns the shared instance
     * for a key, or null for an unknown key. Each converter keeps the buffers from its last
     * setBuffer, so two conversions through the same key must not be interleaved.
     */
    class FormatConverterFactory {
        
        public final static String FP32TOFP16 = "float32->float16";

        public final static String FP32TOFP32 = "float32->float32";

        public final static String FP16TOFP16 = "float16->float16";

        public final static String INT32TOINT32 = "int32->int32";
        
        public final static String INT32TOINT16 = "int32->int16";
        
        public final static String INT32TOINT8 = "int32->int8";

        public final static String INT16TOINT16 = "int16->int16";
        
        public final static String INT16TOINT8 = "int16->int8";

        public final static String INT8TOINT8 = "int8->int8";

        HashMap<String, IBufferValueConverter> converters;
        
        FormatConverterFactory() {
            this.converters = new HashMap<String, IBufferValueConverter>();
            
            FP32ToFP16Converter fp32Tofp16Converter = new FP32ToFP16Converter();
            converters.put(FP32TOFP16, fp32Tofp16Converter);
            
            FP32ToFP32Converter fp32Tofp32Converter = new FP32ToFP32Converter();
            converters.put(FP32TOFP32, fp32Tofp32Converter);
            
            FP16ToFP16Converter fp16Tofp16Converter = new FP16ToFP16Converter();
            converters.put(FP16TOFP16, fp16Tofp16Converter);
            
            INT32ToINT32Converter int32ToInt32Converter = new INT32ToINT32Converter();
            converters.put(INT32TOINT32, int32ToInt32Converter);
            
            INT32ToINT16Converter int32ToInt16Converter = new INT32ToINT16Converter();
            converters.put(INT32TOINT16, int32ToInt16Converter);
            

            INT32ToINT8Converter int32ToInt8Converter = new INT32ToINT8Converter();
            converters.put(INT32TOINT8, int32ToInt8Converter);
            

            INT16ToINT16Converter int16ToInt16Converter = new INT16ToINT16Converter();
            converters.put(INT16TOINT16, int16ToInt16Converter);

            INT8ToINT8Converter int8ToInt8Converter = new INT8ToINT8Converter();
            converters.put(INT8TOINT8, int8ToInt8Converter);
        }
        
        public IBufferValueConverter getConverter(String format){
            return converters.get(format);
        }
    }
    
    /**
     * setBuffer must be called before convert. Both indices count elements of the converter's own
     * widths, not bytes.
     */
    interface IBufferValueConverter {
        void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf);
        void convert(int src_index, int des_index);
    }

    /**
     * Reads 32-bit float bits and writes rounded 16-bit float bits through fBits32toBits16.
     * setBuffer also sets both buffers to native order, since ByteBuffer.order changes the buffer
     * it is called on.
     */
    class FP32ToFP16Converter implements IBufferValueConverter {
        
        private IntBuffer srcBuffer;
        private ShortBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder()).asIntBuffer();
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder()).asShortBuffer();
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, fBits32toBits16(srcBuffer.get(src_index)));
        }

    }
    
    /**
     * Copies 32-bit values bit for bit. It keeps float32 data, and int32 data, at full width when
     * a quantize flag is set.
     */
    class FP32ToFP32Converter implements IBufferValueConverter {
        
        private IntBuffer srcBuffer;
        private IntBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder()).asIntBuffer();
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder()).asIntBuffer();
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, srcBuffer.get(src_index));
        }

    }
    
    /**
     * Copies 16-bit values unchanged between the two buffers.
     */
    class FP16ToFP16Converter implements IBufferValueConverter {
        
        private ShortBuffer srcBuffer;
        private ShortBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder()).asShortBuffer();
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder()).asShortBuffer();
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, this.srcBuffer.get(src_index));
        }

    }

    /**
     * Moves elements between int views of the two buffers.
     */
    class INT32ToINT32Converter implements IBufferValueConverter {
        
        private IntBuffer srcBuffer;
        private IntBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder()).asIntBuffer();
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder()).asIntBuffer();
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, this.srcBuffer.get(src_index));
        }

    }

    /**
     * Keeps the low 16 bits of each int32 without saturating, so 0x12345678 becomes 0x5678 and
     * 70000 becomes 4464.
     */
    class INT32ToINT16Converter implements IBufferValueConverter {
        
        private IntBuffer srcBuffer;
        private ShortBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder()).asIntBuffer();
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder()).asShortBuffer();
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, (short) (srcBuffer.get(src_index) & 0xffff));
        }

    }

    /**
     * Keeps the low 8 bits of each int32, so 0x12345678 becomes 0x78 and 300 becomes 44.
     */
    class INT32ToINT8Converter implements IBufferValueConverter {
        
        private IntBuffer srcBuffer;
        private ByteBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder()).asIntBuffer();
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder());
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, (byte) (srcBuffer.get(src_index) & 0xff));
        }

    }
    
    /**
     * Copies 16-bit integers unchanged.
     */
    class INT16ToINT16Converter implements IBufferValueConverter {
        
        private ShortBuffer srcBuffer;
        private ShortBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder()).asShortBuffer();
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder()).asShortBuffer();
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, this.srcBuffer.get(src_index));
        }

    }

    /**
     * Copies single bytes unchanged.
     */
    class INT8ToINT8Converter implements IBufferValueConverter {
        
        private ByteBuffer srcBuffer;
        private ByteBuffer desBuffer;
        
        @Override
        public void setBuffer(ByteBuffer srcBuf, ByteBuffer desBuf) {
            this.srcBuffer = srcBuf.order(ByteOrder.nativeOrder());
            this.desBuffer = desBuf.order(ByteOrder.nativeOrder());
        }

        @Override
        public void convert(int src_index, int des_index) {
            this.desBuffer.put(des_index, this.srcBuffer.get(src_index));
        }

    }

    
    /**
     * Converts the four batch normalization tensors, all of which must be present. Each goes to
     * float16 when its quantization type is na and otherwise keeps its format.
     */
    private int convertBatchNormalizationConstTensor(INNASTFunctionCall stmt) {
        NNTensor beta = (NNTensor) stmt.getArgumentValue("beta"); 
        NNTensor gamma = (NNTensor) stmt.getArgumentValue("gamma"); 
        NNTensor mean = (NNTensor) stmt.getArgumentValue("mean"); 
        NNTensor variance = (NNTensor) stmt.getArgumentValue("variance");
                      
        String dfmt = beta.getQuantType().equals("na")?"float16":beta.getFormat();
        convertTensor(beta,dfmt);

        dfmt = gamma.getQuantType().equals("na")?"float16":gamma.getFormat();
        convertTensor(gamma,dfmt);

        dfmt = mean.getQuantType().equals("na")?"float16":mean.getFormat();
        convertTensor(mean,dfmt);

        dfmt = variance.getQuantType().equals("na")?"float16":variance.getFormat();
        convertTensor(variance,dfmt);                    
        
        return 3;
    }
    
    /**
     * Converts an operand only when it holds constant data, meaning flag bit 0 is set or it has an
     * inline value. The target is float16 when the operand's format is float32 or n/a, and its own
     * format otherwise. So constant float32 operands become float16, and other operands are only
     * transposed when they carry a permutation.
     */
    private int convertArithmeticConstTensor(INNASTFunctionCall stmt) {
        NNTensor i0 = (NNTensor) stmt.getArgumentValue("input1"); 
        NNTensor i1 = (NNTensor) stmt.getArgumentValue("input2"); 

        if (((i0.getFlag()&1)!=0) || (i0.getInlineValue()!=null)) {
            String format = i0.getFormat();
            String type = !format.equals("float32") && !format.equals("n/a")?i0.getFormat():"float16";
            convertTensor(i0, type);
        }
        if (((i1.getFlag()&1)!=0) || (i1.getInlineValue()!=null)) {
            String format = i1.getFormat();
            String type = !format.equals("float32") && !format.equals("n/a")?i1.getFormat():"float16";
            convertTensor(i1, type);
        }
        
        return 3;
    }
    
    /**
     * The data tensor is always converted, by the same rule as arithmetic operands. The output is
     * converted only when it holds constant data.
     */
    private int convertVariableData(INNASTFunctionCall stmt) {
        NNTensor o0 = (NNTensor) stmt.getArgumentValue("data"); 
        NNTensor o1 = (NNTensor) stmt.getArgumentValue("output"); 

        String format_o0 = o0.getFormat();
        String type_o0 = !format_o0.equals("float32") && !format_o0.equals("n/a")?o0.getFormat():"float16";
        convertTensor(o0, type_o0);
        if (((o1.getFlag()&1)!=0) || (o1.getInlineValue()!=null)) {
            String format_o1 = o1.getFormat();
            String type_o1 = !format_o1.equals("float32") && !format_o1.equals("n/a")?o1.getFormat():"float16";
            convertTensor(o1, type_o1);
        }
        return 3;
    }
    
    /**
     * A reshape input is converted only when it holds constant data, by the same rule as
     * arithmetic operands.
     */
    private int convertReshapeData(INNASTFunctionCall stmt) {
        NNTensor o0 = (NNTensor) stmt.getArgumentValue("input"); 
        if (((o0.getFlag()&1)!=0) || (o0.getInlineValue()!=null)) {
            String format_o0 = o0.getFormat();
            String type_o0 = !format_o0.equals("float32") && !format_o0.equals("n/a")?o0.getFormat():"float16";
            convertTensor(o0, type_o0);
        }
        return 3;
    }
}
