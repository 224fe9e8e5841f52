/*
 * Compiles a neural-network model file into generated output through a fixed pipeline. Convert
 * checks out a license, loads options into the instance fields through processOption, and parses
 * the model into an AST with NNDOM. It then runs the visitor passes in order (API, target, concat,
 * weight/bias) and finally the code and binary-graph generators. All stages report through the
 * shared VDTInfoMonitor, whose error count decides success. The static helpers turn input-value
 * specs into raw bytes, and a separate entry point starts the headless quantization process.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.base.LicenseManager;
import com.zalrato.vdt.core.HeadlessRunApplicationProcess;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNDOM;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

/**
 * Keeps per-run options as instance state, so each Convert call overwrites them through
 * processOption before they are read.
 */
public class NNModelCompiler {
    /**
     * Global switch read by debug and by isValidInputDataFile's stack-trace printing.
     */
    public static boolean DEBUG = false;
    /**
     * Always ends with a separator (see processOption), so file names can be appended directly.
     */
    private String outputDir;
    private String inputData;
    private boolean convertData;
    private boolean binaryGraph;
    private boolean optAPI;
    private boolean optTarget;
    private boolean optConcat;

    private boolean optQuantize;
    private boolean optToQuantize;
    private String optQuantizeData;

    private String targetId;
    /**
     * Maps each input name to its dimensions, for example "data" to {1,3,224,224}; filled by
     * processOption and passed to NNDOM.
     */
    private Map<String, int[]> inputShape;
    /**
     * Maps an input name to preset bytes taken from a file or a typed literal; only the
     * multi-input parse path fills it.
     */
    private Map<String, byte[]> inputValue;
    /**
     * Set to the name of the last input parsed; empty when a single unnamed shape is given.
     */
    private String startID;
    private String[] outputIDs;

    /**
     * Shared singleton, so its console and its error and warning counters are common to every user
     * of the monitor.
     */
    private VDTInfoMonitor     fInfoMonitor  = VDTInfoMonitor.getInstance();
    private LicenseManager     licenseManager;

    /**
     * Appends a newline to the format and prints only while DEBUG is true.
     */
    public static void debug(String format, Object... args) {
        if (DEBUG) {
            System.out.printf(format + "\n", args);
        }
    }

    public NNModelCompiler() {
        licenseManager = LicenseManager.getInstance();
    }

    /**
     * Returns true only when every enabled stage succeeds. A pass that returns false or throws
     * stops the later passes, except the concat pass, whose plain false result only turns concat
     * fusion off.
     */
    public boolean Convert(File file, HashMap<String, String> opt, IConsole console) {
        boolean ret = false;
        int checkOutStatus = -2;

        fInfoMonitor.setConsole(console);

        // Any status other than 0 aborts the run before options are read.
        checkOutStatus = licenseManager.checkOutLicense(LicenseManager.VLMFeature.NN_MODEL_COMPILER.getFeature(), false);
        if (checkOutStatus != 0) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s\n", licenseManager.getErrorMessage());
            return false;
        }

        ret = true;

        // Must run before anything below, because the fields used from here on are set only by
        // processOption.
        ret = processOption(opt);
        if (!ret)
            return ret;

        // prepare conversion parameters

        String modelName = file.getName().replaceAll("[ -]", "_");
        // Cuts at the first dot, so "my-net v2.tf.pb" becomes "my_net_v2" after the space and dash
        // replacement above; a name starting with a dot leaves nothing and fails.
        int i = modelName.indexOf(".");
        if (i >= 0) {
            modelName = modelName.substring(0, i);
        }
        if (modelName.length() == 0) {
            return false;
        }

        File inputDataFile = new File(inputData);
        // The converted data file keeps the user file's name when one is given, otherwise it is
        // "<model>.data", and it always lands in outputDir.
        String dataFileName = inputData.isEmpty() ? modelName + ".data" : inputDataFile.getName();
        File dataFile = new File(outputDir + dataFileName);

        if (!inputData.isEmpty()) {
            if (!isValidInputDataFile(inputDataFile)) {
                fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "Invalid data file %s\n", inputData);
                return false;
            }
        }

        INNASTTranslationUnit ast = null;
        NNDOM                 dom = null;

        // Resets the counters so that getErrors below counts only messages from this run.
        fInfoMonitor.ResetCounter();
        fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, "Parsing the model file %s\n", file.getPath());

        // convert model file to translation unit AST
        dom = new NNDOM(fInfoMonitor);

        try {
            ast = dom.getTranslationUnit(file, inputShape, inputValue, startID, outputIDs, true);
        } catch (Exception e) {
            ret = false;
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                "incompatible model file\n");
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                e.toString() + "\n");
        }

        dom.hasDataFile();
        // A parse that returns an AST but logged errors is still treated as a failure.
        if (ast == null || fInfoMonitor.getErrors() != 0) {
            ret = false;
        } else {
            // optimize network
            if (ret && optAPI) {
                NNModelAPIOptimizer optimizer = new NNModelAPIOptimizer(fInfoMonitor);
                try {
                    ret = ast.accept(optimizer);
                } catch (Exception e) {
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        "unknown exception\n");
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        e.toString() + "\n");
                    ret = false;
                }
            }
            if (ret && optTarget) {
                NNModelTargetOptimizer optimizer = new NNModelTargetOptimizer(fInfoMonitor);

                try {
                    ret = ast.accept(optimizer);
                } catch (Exception e) {
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        "unknown exception\n");
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        e.toString() + "\n");
                    ret = false;
                }
            }

            if (ret && optConcat) {
                // Receives the whole option map, unlike the other passes.
                NNModelConcatOptimizer optimizer = new NNModelConcatOptimizer(fInfoMonitor, opt);

                try {
                    ret = ast.accept(optimizer);
                    if (!ret){
                        // if failed, disable concat optimization
                        optConcat = false;
                        // Falling back to unfused output is not an error; the false flag is
                        // written into opt below so the later stages see it.
                        ret = true;
                    }
                } catch (Exception e) {
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        "concat optimization failed\n");
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        e.toString() + "\n");
                    ret = false;
                }
            }

            // convert network weight and bias

            if (ret) {
                // Passes the real input data file only when the parsed model reports that it has
                // one; otherwise the optimizer gets null and writes only dataFile.
                opt.put("optConcat", Boolean.toString(optConcat));
                NNModelWeightBiasOptimizer optimizer = new NNModelWeightBiasOptimizer(
                    fInfoMonitor, dom.hasDataFile() ? inputDataFile : null, dataFile, opt);
                try {
                    ret = ast.accept(optimizer);
                } catch (Exception e) {
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        "data conversion failed\n");
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        e.toString() + "\n");
                    ret = false;
                }
                // Called even when accept threw, since it sits outside the try.
                optimizer.close();
            }

            // generate model file

            if (ret) {
                // These entries form the contract with the generators: they read the data path,
                // model name, target and flags from opt instead of from this class.
                opt.put("dataFile", dataFile.getPath());
                opt.put("modelName", modelName);
                opt.put("targetId", targetId);
                opt.put("optConcat", Boolean.toString(optConcat));
                opt.put("toQuantizeModel", Boolean.toString(optToQuantize));

                // Slot 0 is always the code generator; slot 1 stays null unless binaryGraph is
                // set, and null slots are skipped in the loop.
                INNModelGenerator gen[] = new INNModelGenerator[2];
                gen[0] = new NNModelCodeGenerator(fInfoMonitor);
                if (binaryGraph) {
                    gen[1] = new NNModelBinaryGraphGenerator(fInfoMonitor);
                }
                try {
                    for (INNModelGenerator g : gen) {
                        if (g != null && ret)
                            ret = g.Process(ast, opt);
                    }
                } catch (Exception e) {
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        "incompatible model file\n");
                    fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR,
                        e.toString() + "\n");
                    ret = false;
                }
            }
        }

        // After the run, a to-quantize request is recorded as a plain quantize request in this
        // instance's state.
        if (optQuantize == false && optToQuantize) {
            optToQuantize = false;
            optQuantize   = true;
        }
        if (ret) {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, "The network conversion completed\n");
        } else {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE,
                "The network conversion failed. There are total %d errors and %d warnings\n",
                fInfoMonitor.getErrors(), fInfoMonitor.getWarnings());
        }
        // Reached only after the model name and the data file have passed their checks.
        licenseManager.checkInLicense(LicenseManager.VLMFeature.NN_MODEL_COMPILER.getFeature());
        return ret;
    }

    /**
     * Reads every option from the map and returns false on a malformed input spec. Keys read with
     * equals must be present, or a NullPointerException results; only toQuantizeModel may be
     * absent.
     */
    private boolean processOption(HashMap<String, String> opts) {

        outputDir = new Path(opts.get("outputDir")).addTrailingSeparator().toString();
        inputData = opts.get("dataFile");
        convertData = opts.get("convertData").equals("true");
        binaryGraph = opts.get("binaryGraph").equals("true");
        targetId = opts.get("targetId");
        optTarget = opts.get("privateAPI").equals("true");
        optConcat = opts.get("fuseConcat").equals("true");
        optAPI = true;

        // Entries are separated by ";", for example "prob;loss" gives two output IDs.
        outputIDs = opts.get("outputIDs").trim().split(";");

        optToQuantize = opts.get("toQuantizeModel") == null ? false : opts.get("toQuantizeModel").equals("true");
        optQuantize   = opts.get("quantizeModel").equals("true");
        optQuantizeData = opts.get("quantizeData");

        inputShape = new HashMap<String, int[]>();
        inputValue = new HashMap<String, byte[]>();
        // A blank option still yields one empty entry, so it goes down the single-input path and
        // ends with no shape recorded.
        String[] inputs = opts.get("inputShape").trim().split(";");

        byte[] tmpByte = null;
        int[] shape = null;
        int location = 0;
        String name = "";
        // Single-entry form "[name:]d1:d2:...". When the first field is a number, the whole string
        // is dimensions with an empty name, so "1:3:224:224" gives "" mapped to {1,3,224,224}.
        // Otherwise the first field is the name, so "data:1:3" gives "data" mapped to {1,3}. Value
        // suffixes are not parsed here.
        if (inputs.length == 1) {
            // single input: an optional name followed by the dimensions
            String[] buf = inputs[location].split(":");
            int i = 0;
            int j = 0;

            try {
                // i is incremented before decode runs, so the loop below starts at field 1 whether
                // or not field 0 was numeric.
                Integer.decode(buf[i++]);
                shape = new int[buf.length];
                shape[j++] = Integer.decode(buf[0]);
            } catch (NumberFormatException e) {
                shape = new int[buf.length - 1];
                name  = buf[0];
            }

            startID = name;
            while (i < buf.length) {
                try {
                    shape[j++] = Integer.decode(buf[i]);
                } catch (NumberFormatException e) {
                    fInfoMonitor.printError("wrong input shape value %s\n", inputs[location]);
                    return false;
                }
                i++;
            }

            // A name with no dimensions, such as "data", sets startID but stores no shape.
            if (shape.length > 0) {
                inputShape.put(name, shape);
            }
            return true;
        }
        for (location = 0; location < inputs.length; location++) {
            tmpByte = null;
            // Splitting the reversed entry on ":digits:" isolates whatever follows the last
            // numeric dimension. For "data:1:3:int8:V5" the reversed text is "5V:8tni:3:1:atad",
            // buf[0] is "5V:8tni", and tmp becomes "int8:V5". For a plain "data:1:3:224" tmp is
            // "224".
            String[] buf = new StringBuilder(inputs[location]).reverse().toString().split(":\\d+:");
            int n = buf.length;
            String tmp = new StringBuilder(buf[0]).reverse().toString();
            boolean bPlaceHold = false;
            try {
                // With n of 1 there is no ":digits:" anywhere, so the entry is never treated as
                // carrying a value.
                if (n > 1) {
                    Integer.decode(tmp);
                }
            } catch (NumberFormatException e) {
                // A tail that is not a number marks a value suffix after the dimensions.
                bPlaceHold = true;
            }
            if (bPlaceHold) {
                String strCheckVal = tmp;
                // "int8:V5" splits into {"int", "V5"}, giving a literal V5 whose type is the text
                // before its colon, "int8". A lone "Pimg.bin" splits into one part and is taken as
                // a file path.
                String[] bufVal = strCheckVal.split("\\d+:");
                String strValLength = null;
                String valueStr = " ";

                if (bufVal.length == 1) {
                    valueStr = bufVal[0];// get the junk value data path or value
                    if (bufVal[0].startsWith("P")) {
                        // ok, file name
                    } else {
                        // A single untyped part that is not a P path rejects the whole option set.
                        return false;
                    }
                } else if (bufVal.length == 2) {// get the junk value data length
                    valueStr = bufVal[1];
                    int  match = strCheckVal.indexOf(valueStr);
                    strValLength = strCheckVal.substring(0, match - 1);
                }

                // get the junk value with the byte stream from the data path
                if (valueStr.startsWith("P")) {
                    // The text after P is the path, and the whole file becomes the input's bytes.
                    tmpByte = readBytesFromFile(valueStr.substring(1), fInfoMonitor);
                    if (tmpByte == null) {
                        return false;
                    }
                } else if (valueStr.startsWith("V")) {
                    tmpByte = numberToByte(valueStr.substring(1), strValLength);
                }

                // Strips the value suffix and its colon, so "data:1:3:int8:V5" leaves "data:1:3"
                // for the shape parse below.
                int  inputMatch = inputs[location].indexOf(strCheckVal);
                tmp = inputs[location].substring(0, inputMatch - 1);
                buf = tmp.split(":");

            } else {
                buf = inputs[location].split(":");
            }
            int i = 0;
            int j = 0;
            tmp = buf[j++];
            // Every field after the name is a dimension; a name alone gives an empty shape that is
            // still stored.
            shape = new int[buf.length - 1];
            name  = tmp;
            startID = name;
            if (name.isEmpty()) {
                fInfoMonitor.printError("empty name of the input %s\n", inputs[location]);
                return false;
            }

            i = 0;
            while (i < buf.length - 1) {
                try {
                    shape[i] = Integer.decode(buf[j++]);
                } catch (NumberFormatException e) {
                    fInfoMonitor.printError("wrong input shape value %s\n", inputs[location]);
                    return false;
                }
                i++;
            }

            // An input name may appear only once across the entries.
            if (inputShape.containsKey(name)) {
                fInfoMonitor.printError("duplicate input name %s\n", name);
                return false;
            }
            inputShape.put(name, shape);

            // update the input value
            if (!inputValue.containsKey(name) && tmpByte != null) {
                inputValue.put(name, tmpByte);
            }
        }

        return true;
    }

    /**
     * Reads up to the first 24 characters and rejects only files whose text starts with "VDEF". A
     * file that cannot be opened or read leaves the buffer as zero chars and is accepted.
     */
    boolean isValidInputDataFile(File f) {
        InputStream is = null;
        InputStreamReader in = null;
        char[] ch = new char[24];
        try {
            is = new FileInputStream(f);
            in = new InputStreamReader(is);
            in.read(ch, 0, ch.length);
        } catch (Exception e) {
            if (DEBUG)
                e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
        if (new String(ch).startsWith("VDEF")) {
            return false;
        }
        return true;
    }

    /**
     * Starts a headless converter process whose data directory is ".metadata/quantws" under the
     * workspace root, and reports a 100-unit task on the handler's monitor. It returns whatever
     * StartProgram returns.
     */
    public Object generateQuantizeNNProjectData(String[] args, AbstractProcessHandler handler) throws Exception {
        List<String> parameters = new ArrayList<String>();
        parameters.add("acuityc");
        parameters.add("-data");
        parameters.add(ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata").append("quantws").toString());
        for (int i = 0; i < args.length; i++) {
            // the arguments are not passed on
        }
        handler.getMonitor().beginTask("generate quantization data", 100);
        return new HeadlessRunApplicationProcess(parameters.toArray(new String[0])).StartProgram(handler, null);
    }

    /**
     * Loads the whole file into one array sized from the channel size; returns null after logging
     * if the open or read fails.
     */
    public static byte[] readBytesFromFile(String dataPath, VDTInfoMonitor fInfoMonitor){
        FileChannel fileChannel = null;
        byte[] buffer = null;
        File inFile = new File( dataPath);
        if(inFile != null){
            try
            {
                fileChannel = FileChannel.open(inFile.toPath(),StandardOpenOption.READ);
                ByteBuffer bytebuffer = ByteBuffer.allocate((int)fileChannel.size());
                bytebuffer.order(ByteOrder.nativeOrder());
                fileChannel.read(bytebuffer);
                buffer = bytebuffer.array();
                fileChannel.close();
            }
            catch (IOException e)
            {
                fInfoMonitor.printError("failed to get data from file %s\n", dataPath);
            }
        }
        return buffer;
    }

    /**
     * Converts a decimal literal to bytes for a type name such as "int8", "float16" or "float64".
     * An unknown type returns null, and a malformed number throws NumberFormatException.
     */
    public static byte[] numberToByte(String strNumber, String length){
        byte[] bval = null;
        ByteBuffer bytebuffer =ByteBuffer.allocate(4);
        // Native order applies to this 4-byte buffer for int32/uint32 and float32 results; the 2-
        // and 8-byte buffers below are set to native order as well.
        bytebuffer.order(ByteOrder.nativeOrder());

        if(length.equals("int8") || length.equals("uint8") ){
            // int8 is parsed as a signed byte (-128 to 127); uint8 is parsed as an int and its low
            // 8 bits are kept.
            byte val = length.equals("uint8") ? (byte) Integer.parseInt(strNumber) : Byte.parseByte(strNumber);
            bval = new byte[] { val };
        }else if(length.equals("int16")|| length.equals("uint16")){
            short val = Short.parseShort(strNumber);
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(ByteOrder.nativeOrder());
            bb.putShort(val);
            bb.flip();
            bval = bb.array();
        }else if(length.equals("float16")){
            int intVal = Float.floatToIntBits(Float.parseFloat(strNumber));
            // Half-precision bits come from the float32 bit pattern through the weight/bias
            // optimizer's converter and are stored as a 2-byte short.
            short val = NNModelWeightBiasOptimizer.fBits32toBits16(intVal);
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(ByteOrder.nativeOrder());
            bb.putShort(val);
            bb.flip();
            bval = bb.array();
        }else if(length.equals("int32") || length.equals("uint32")){
            int val = Integer.parseInt(strNumber);
            bytebuffer.putInt(val);
            bytebuffer.flip();
            bval = bytebuffer.array();
        }else if(length.equals("float32")){
            float val = Float.parseFloat(strNumber);
            bytebuffer.putFloat(val);
            bytebuffer.flip();
            bval = bytebuffer.array();
        }else if(length.equals("float64")){
            Double dval = Double.parseDouble(strNumber);
            ByteBuffer bb = ByteBuffer.allocate(8);
            bb.order(ByteOrder.nativeOrder());
            bb.putDouble(dval);
            bb.flip();
            bval = bb.array();
        }
        return bval;
    }
}
