/*
 * Converts a tflite flatbuffer model file into an NN translation unit, with one function
 * definition named main per subgraph and one function call per operator inside it. parse reads the
 * file and walks the subgraphs and their operators. Each builtin code is sent to a builder that
 * looks up a named declarator and fills its arguments from the operator's tensors and option
 * table. The finished tree is then visited by this same object, which puts a virtual Input call
 * before the entry layer and virtual Output calls after the exit layers. The fields fGraph and fOp
 * hold the subgraph and operator being converted, so the tensor helpers work only while the walk
 * has them set. An optional normalizer pass runs last.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTDeclarationListOwner;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType.Type;
import com.zalrato.vdt.core.dom.NNDOMFormatException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.util.Map;

import tflite.AddOptions;
import tflite.Buffer;
import tflite.ConcatenationOptions;
import tflite.Conv2DOptions;
import tflite.DepthwiseConv2DOptions;
import tflite.DivOptions;
import tflite.FakeQuantOptions;
import tflite.FullyConnectedOptions;
import tflite.LSTMOptions;
import tflite.LeakyReluOptions;
import tflite.LocalResponseNormalizationOptions;
import tflite.Model;
import tflite.MulOptions;
import tflite.Operator;
import tflite.Pool2DOptions;
import tflite.QuantizationParameters;
import tflite.RNNOptions;
import tflite.ReshapeOptions;
import tflite.ResizeBilinearOptions;
import tflite.ShapeOptions;
import tflite.SoftmaxOptions;
import tflite.SplitOptions;
import tflite.SqueezeOptions;
import tflite.SubGraph;
import tflite.SubOptions;
import tflite.Tensor;
import tflite.UnidirectionalSequenceLSTMOptions;
import tflite.UnpackOptions;

/**
 * Serves both as the model reader and as the visitor passed to tu.accept. visitFunctionDefinition
 * and the leave methods therefore run on the tree this same instance has just built.
 */
public class NNTfliteParser extends NNModelParser implements INNModelParser {
    /**
     * Root of the flatbuffer model, set by parse before any tree building. functionCall reads
     * operator codes from it and tensor(Tensor) reads raw buffers from it.
     */
    private Model fModel;
    /**
     * Operator being converted, set by compoundStatement just before each statement call.
     * NNASTLSTM passes this field instead of its parameter, and both refer to the same operator.
     */
    private Operator fOp;
    /**
     * Subgraph set by declarationList. getOpInputs and getOpOutputs resolve tensor indexes against
     * it, and compoundStatement attaches it to every call's declarator, so it must be set before
     * any operator of that subgraph is converted.
     */
    private SubGraph fGraph;
    /**
     * True when the input shape map is empty or its only key is empty. In that case
     * visitFunctionDefinition treats the first call not named # as the model entry.
     */
    private boolean fNoNamedInput;
    private boolean NHWC = true; // default tflite tensor format
    /**
     * The caller's shape map as given; here only its size and first key are read.
     */
    private Map<String, int[]> fInputShape;
    /**
     * The single Input call shared by every processInputNode call. getModelInputLayer creates it
     * on first use.
     */
    private INNASTFunctionCall fInput;
    private String fStartID;
    private boolean fNormalize;

    /**
     * Second visitor, which parse applies after this parser's own pass and only when fNormalize is
     * true.
     */
    private NNTfliteAPINormalizer fAPINormalizer;

    /**
     * Passes shapes and ids to the base class and builds the normalizer with the same shape map
     * and model id. inputShape must not be null, because its size is read right away.
     */
    public NNTfliteParser(VDTInfoMonitor monitor, File modelFile, Map<String, int[]> inputShape, String modelID,
            String[] outputIDs, boolean normalize) {
        super(monitor, modelFile, inputShape, modelID, outputIDs);

        fAPINormalizer = new NNTfliteAPINormalizer(monitor, inputShape, modelID);

        this.fInputShape = inputShape;
        this.fStartID = modelID;
        this.fOutputIDs = outputIDs;

        /* named path for inputShape <key(future): input_node_id | value: array of inputShape> */
        // TODOD: multiple inputs
        if (fInputShape.size() == 1) {
            if (fInputShape.keySet().iterator().next().isEmpty()) {
                fNoNamedInput = true;
            }
        } else if (fInputShape.size() == 0) {
            fNoNamedInput = true;
        } else {
            fNoNamedInput = false;
        }
        this.fNormalize = normalize;
    }

    /**
     * Returns null when no model file is set, when reading throws an IOException, or when either
     * visitor pass reports failure. Otherwise it returns the unit with every operator converted
     * and the Input and Output calls linked in.
     */
    @Override
    public INNASTTranslationUnit parse() {
        if (fModelFile == null) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(fModelFile);
            // The buffer is sized from available() and filled by one read. Model.getRootAsModel
            // then wraps those bytes as the flatbuffer root, and later accessors read straight
            // from them.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);

            // assign to model for tflite
            fModel = Model.getRootAsModel(ByteBuffer.wrap(bytes, 0, bytes.length));

            // dump model version
            printNone("tflite model version: %d\n", fModel.version());
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {

            }
        }

        /* now started building the ast */
        NNASTTranslationUnit tu = new NNASTTranslationUnit();

        // TODO: nested graph need to be redesigned
        tu.setData(fModel);

        fTu = tu;

        /* walking into the flatbuffer model */
        declarationList(tu);

        // Visiting with this parser runs visitFunctionDefinition on each main definition, which
        // adds the Input and Output calls. A false result returns null before normalization is
        // tried.
        boolean r = tu.accept(this);
        if (!r) {
            return null;
        }

        // Normalization runs after input and output linking, so the normalizer also sees the
        // virtual Input and Output calls.
        if (fNormalize) {
            if (!tu.accept(fAPINormalizer)) {
                return null;
            }
        }

        return tu;
    }

    /**
     * Assemble sub graph declarations
     *
     * @param dlo
     */
    private void declarationList(INNASTDeclarationListOwner dlo) {
        // Each subgraph is set into fGraph before delcaration is called, because every builder
        // further down reads tensors through fGraph. The loop stops at the first subgraph that
        // yields no definition, so the subgraphs after it are not added. A model with no subgraphs
        // leaves the unit without declarations.
        for (int i = 0; i < fModel.subgraphsLength(); i++) {
            fGraph = fModel.subgraphs(i); /* stage sub graph */
            INNASTDeclaration declaration;
            declaration = delcaration();
            if (declaration == null)
                break;

            dlo.addDeclaration(declaration);
        }
    }

    /**
     * assemble sub graph,
     * <p>
     * Note: maybe more sub graphs
     *
     * @return null or a valid object
     */
    private INNASTDeclaration delcaration() {
        // Every declaration here is a function definition. A null from functionDefinition is
        // passed on unchanged and ends declarationList.
        INNASTDeclaration declaration = null;
        declaration = functionDefinition();
        return declaration;
    }

    private INNASTFunctionDefinition functionDefinition() {
        INNASTFunctionDefinition fn = new NNASTFunctionDefinition();

        // The body is built first, so a subgraph with no convertible first operator returns null
        // before any declarator work is done.
        INNASTCompoundStatement body = compoundStatement();
        if (body == null) {
            return null;
        }

        // A new main declarator is created and set only when the lookup returns null. When the
        // lookup finds one, fn is returned without a declarator set at this point.
        if (getFunctionDeclarator("main") == null) {
            fn.setDeclarator(new NNASTFunctionDeclarator("main", null));
        }
        /* main has compoundStatement() */
        fn.setBody(body);

        return fn;
    }

    /**
     * assemble as model compound, Basically representative for computing architecture
     *
     * @return null or valid object
     */
    private INNASTCompoundStatement compoundStatement() {
        // A fresh compound statement is made for each subgraph. Calls are appended in the
        // subgraph's stored operator order.
        INNASTCompoundStatement bodyStatements = new NNASTCompoundStatement();

        /* dump sub graph statements */
        debug(STDERR, "op length:%d\n", fGraph.operatorsLength());

        for (int i = 0; i < fGraph.operatorsLength(); i++) {

            // fOp is updated before conversion so that code reading the field sees the current
            // operator.
            fOp = fGraph.operators(i);

            INNASTStatement statement = null;

            statement = statement(fOp);

            /* stop at any error */
            if (statement == null) {
                // Operators after the first failed one are not converted. The calls already built
                // are kept and returned as the body.
                break;
            }

            if (statement instanceof INNASTFunctionCall) {
                // assign model data
                INNASTFunctionCall fc = (INNASTFunctionCall) statement;
                // The call's declarator gets the current subgraph as its data. This happens after
                // the statement is built and before it is added to the body.
                fc.getDeclarator().setData(fGraph);
            }

            /* determine the computing order */
            if (DEBUG) {
                // Debug-only trace. It logs, as an edge "pre -> new", the first earlier statement
                // for which isDependent(statement) holds; the body is not changed. Both statements
                // are cast to INNASTFunctionCall for their names.
                INNASTStatement[] statements = bodyStatements.getStatements();
                for (int j = 0; j < statements.length; j++) {
                    INNASTStatement pre_statement = statements[j];
                    if (pre_statement.isDependent(statement)) {
                        debug("%s -> %s\n", ((INNASTFunctionCall) pre_statement).getName(),
                                ((INNASTFunctionCall) statement).getName());
                        break;
                    }
                }
            }

            /* finally adds them up */
            bodyStatements.addStatement(statement);
        }

        INNASTStatement[] statements = bodyStatements.getStatements();
        // Yields null when the subgraph has no operators or its first operator fails.
        // declarationList then stops on that null.
        if (statements.length == 0) {
            return null;
        }

        return bodyStatements;
    }

    // statement = functionCall
    private INNASTStatement statement(Operator op) {
        INNASTFunctionCall call = null;
        call = functionCall(op);
        return call;
    }

    /**
     * Maps the builtin operator code of the tflite operator to a function call;
     * unknown codes become user function calls.
     */
    private INNASTFunctionCall functionCall(Operator op) {
        INNASTFunctionCall fc = null;

        // opcodeIndex selects an entry in the model's operator-code table, and that entry's
        // builtinCode drives the switch below.
        int code = fModel.operatorCodes((int) op.opcodeIndex()).builtinCode();

        // Each listed code goes to a builder that knows that operator's input positions and option
        // table. Any code not listed falls to NNASTUser, which builds a call from the operator's
        // text.
        switch (code) {
            case 0:
                fc = NNASTAdd(op);
                break;
            case 1:
                fc = NNASTAvgPooling(op);
                break;
            case 2:
                fc = NNASTConcat(op);
                break;
            case 3:
                fc = NNASTConv2D(op);
                break;
            case 4:
                fc = NNASTDepthwiseConv2D(op);
                break;
            case 9:
                fc = NNASTFullyConnected(op);
                break;
            case 13:
                fc = NNASTLocalResponseNormalization(op);
                break;
            case 14:
                fc = NNASTSigmod(op);
                break;
            case 16:
                fc = NNASTLSTM(op);
                break;
            case 17:
                fc = NNASTMaxPooling(op);
                break;
            case 18:
                fc = NNASTMul(op);
                break;
            case 19:
                fc = NNASTRelu(op);
                break;
            case 21:
                fc = NNASTRelu6(op);
                break;
            case 22:
                fc = NNASTReshape(op);
                break;
            case 23:
                fc = NNASTResizeBilinear(op);
                break;
            case 24:
                fc = NNASTRNN(op);
                break;
            case 25:
                fc = NNASTSoftmax(op);
                break;
            case 28:
                fc = NNASTTanh(op);
                break;
            case 39:
                fc = NNASTTranspose(op);
                break;
            case 41:
                fc = NNASTSub(op);
                break;
            case 42:
                fc = NNASTDiv(op);
                break;
            case 43:
                fc = NNASTSqueeze(op);
                break;
            case 44:
                fc = NNASTUnidirectionalSequenceLSTM(op);
                break;
            case 49:
                fc = NNASTSplit(op);
                break;
            case 65:
                fc = NNASTSlice(op);
                break;
            case 70:
                fc = NNASTExpandDims(op);
                break;
            case 75:
                fc = NNASTSQRT(op);
                break;
            case 76:
                fc = NNASTRsqrt(op);
                break;
            case 77:
                fc = NNASTShape(op);
                break;
            case 80:
                fc = NNASTFakeQuant(op);
                break;
            case 88:
                fc = NNASTUnpack(op);
                break;
            case 92:
                fc = NNASTSquare(op);
                break;
            case 94:
                fc = NNASTFill(op);
                break;
            case 98:
                fc = NNASTLeakyRelu(op);
                break;
            default:
                fc = NNASTUser(op);
                break;
        }

        // Logs either the failed operator or the built call's name and id. A null result is
        // returned unchanged, and compoundStatement stops on it.
        if (fc == null) {
            debug("parse(failure): %s\n", op.toString());
        } else {
            debug("parse: %s: %s\n", fc.getName(), fc.getId());
        }

        return fc;
    }

    /**
     * Slots are filled by parameter name through getParameterIndex, so the argument order follows
     * the Add.TFL declarator whatever the tensor order in the model. inputs[0] and inputs[1] are
     * the two operands and outputs[0] is the result.
     */
    private INNASTFunctionCall NNASTAdd(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Add.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-Add options
        AddOptions options = new AddOptions();
        // builtinOptions fills the given table object from the operator's options union. The fused
        // activation read below comes from it.
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input1");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("input2");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        // options
        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Average and max pooling share NNASTPooling and differ only in the declarator name.
     */
    protected INNASTFunctionCall NNASTAvgPooling(Operator op) {
        return NNASTPooling(op, "AvgPool2D.TFL");
    }

    private INNASTFunctionCall NNASTConcat(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("ConcatN.TFL");
        int defaultParamNumber = fd.getFunctionParameters().length;
        // One extra argument slot is added for every input beyond two. For example, a declarator
        // with 5 parameters and a concat with 4 inputs gives 5 + 4 - 2 = 7 slots, with input3 and
        // input4 added as extra parameters.
        int paramNumber = defaultParamNumber + op.inputsLength() - 2;
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[paramNumber];

        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // The declarator's own parameter array is left as it is; a larger local copy is built. The
        // extra parameters are typed as 4-D float16 arrays with direction 1.
        if (paramNumber > defaultParamNumber) {
            INNASTParameterExpression[] oldParams = fd.getFunctionParameters();
            parameters = new INNASTParameterExpression[paramNumber];

            for (int i = 0; i < defaultParamNumber; i++)
                parameters[i] = oldParams[i];

            // index serves as the input counter here, and names are 1-based: the third input
            // (index 2) is named input3. defaultParamNumber is advanced as each parameter is
            // appended.
            for (index = 2; index < op.inputsLength(); index++) {
                String name = "input" + (index + 1);
                parameters[defaultParamNumber++] = new NNASTParameterExpression(name,
                        new NNArrayType(Type.eFloat16, 4), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
            }
        }

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-Concat options
        ConcatenationOptions options = new ConcatenationOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("axis");
        arguments[index] = createArgument(parameters[index], options.axis());

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        // Inputs go into the slots right after the activation parameter, one per input, so the
        // declarator's inputs must come directly after activation. For example, activation at slot
        // 2 puts inputs 0 to 3 in slots 3 to 6.
        for (int i = 0; i < op.inputsLength(); i++) {
            index++;
            arguments[index] = createArgument(parameters[index], inputs[i]);
        }

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Takes data, weight and bias from inputs 0, 1 and 2 and the rest from Conv2DOptions. Padding,
     * strides and activation are passed as the raw option values.
     */
    private INNASTFunctionCall NNASTConv2D(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Conv2D.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-Conv2d options
        Conv2DOptions options = new Conv2DOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("weight");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("bias");
        arguments[index] = createArgument(parameters[index], inputs[2]);

        index = fd.getParameterIndex("padding");
        arguments[index] = createArgument(parameters[index], options.padding());

        index = fd.getParameterIndex("stride_w");
        arguments[index] = createArgument(parameters[index], options.strideW());

        index = fd.getParameterIndex("stride_h");
        arguments[index] = createArgument(parameters[index], options.strideH());

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        // tflite stores a dilation factor, and the declarator receives the factor minus one.
        // Factor 1 becomes 0 and factor 2 becomes 1; the same applies to dilation_h below.
        index = fd.getParameterIndex("dilation_w");
        arguments[index] = createArgument(parameters[index], options.dilationWFactor() - 1);

        index = fd.getParameterIndex("dilation_h");
        arguments[index] = createArgument(parameters[index], options.dilationHFactor() - 1);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Uses the same argument layout as NNASTConv2D, including dilation passed as factor minus one,
     * and adds the depth multiplier from the options unchanged.
     */
    private INNASTFunctionCall NNASTDepthwiseConv2D(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("DepthwiseConv2D.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-DepthwiseConv2D options
        DepthwiseConv2DOptions options = new DepthwiseConv2DOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("weight");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("bias");
        arguments[index] = createArgument(parameters[index], inputs[2]);

        // options
        index = fd.getParameterIndex("padding");
        arguments[index] = createArgument(parameters[index], options.padding());

        index = fd.getParameterIndex("stride_w");
        arguments[index] = createArgument(parameters[index], options.strideW());

        index = fd.getParameterIndex("stride_h");
        arguments[index] = createArgument(parameters[index], options.strideH());

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        index = fd.getParameterIndex("dilation_w");
        arguments[index] = createArgument(parameters[index], options.dilationWFactor() - 1);

        index = fd.getParameterIndex("dilation_h");
        arguments[index] = createArgument(parameters[index], options.dilationHFactor() - 1);

        index = fd.getParameterIndex("multiplier");
        arguments[index] = createArgument(parameters[index], options.depthMultiplier());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Uses the same layout as Add: two operands, one output and the fused activation from
     * DivOptions.
     */
    private INNASTFunctionCall NNASTDiv(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Div.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-Div options
        DivOptions options = new DivOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input1");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("input2");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * The axis is the operator's second input tensor rather than an option value, so it is passed
     * as a tensor argument.
     */
    private INNASTFunctionCall NNASTExpandDims(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("ExpandDims.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("axis");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Only the input tensor comes from the graph. min, max, bit count and the narrow-range flag
     * are scalars read from FakeQuantOptions.
     */
    private INNASTFunctionCall NNASTFakeQuant(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("FakeQuant.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-FakeQuant options
        FakeQuantOptions options = new FakeQuantOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("min");
        arguments[index] = createArgument(parameters[index], options.min());

        index = fd.getParameterIndex("max");
        arguments[index] = createArgument(parameters[index], options.max());

        index = fd.getParameterIndex("num_bits");
        arguments[index] = createArgument(parameters[index], options.numBits());

        index = fd.getParameterIndex("narrow_range");
        arguments[index] = createArgument(parameters[index], options.narrowRange());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * The target shape and the fill value are both tensors, inputs 0 and 1, and are passed through
     * as tensor arguments.
     */
    private INNASTFunctionCall NNASTFill(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Fill.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("shape");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("value");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        return genericFunctionCall(op, fd, arguments);
    }

    private INNASTFunctionCall NNASTFullyConnected(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("FullyConnected.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-FullyConnected options
        FullyConnectedOptions options = new FullyConnectedOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("weight");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        // An operator whose bias index is negative leaves inputs[2] null. createArgument then
        // passes that null as a plain value with the parameter's declared type.
        index = fd.getParameterIndex("bias");
        arguments[index] = createArgument(parameters[index], inputs[2]);

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        // weightsFormat is passed as the raw option value.
        index = fd.getParameterIndex("weight_format");
        arguments[index] = createArgument(parameters[index], options.weightsFormat());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * alpha from LeakyReluOptions is passed under the declarator's leaky_ratio parameter.
     */
    private INNASTFunctionCall NNASTLeakyRelu(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("LeakyRelu");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-LeakyRelu options
        LeakyReluOptions options = new LeakyReluOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("leaky_ratio");
        arguments[index] = createArgument(parameters[index], options.alpha());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * radius, bias, alpha and beta are all scalars from LocalResponseNormalizationOptions; only
     * input and output are tensors.
     */
    private INNASTFunctionCall NNASTLocalResponseNormalization(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("LocalResponseNormalization.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-LocalResponseNormalization options
        LocalResponseNormalizationOptions options = new LocalResponseNormalizationOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("radius");
        arguments[index] = createArgument(parameters[index], options.radius());

        index = fd.getParameterIndex("bias");
        arguments[index] = createArgument(parameters[index], options.bias());

        index = fd.getParameterIndex("alpha");
        arguments[index] = createArgument(parameters[index], options.alpha());

        index = fd.getParameterIndex("beta");
        arguments[index] = createArgument(parameters[index], options.beta());

        return genericFunctionCall(op, fd, arguments);
    }

    /* For debugging purpose */
    protected void dumpTensors(INNASTArgumentExpression[] arguments) {

        // Skips null slots and arguments whose type is not a tensor. For each tensor argument it
        // logs the tensor's data (the tflite tensor name set in tensor(Tensor)), its direction and
        // the tensor itself.
        for (INNASTArgumentExpression argument : arguments) {
            if (null != argument && argument.getType().typeof(Type.eTensor)) {

                NNTensor tensor = (NNTensor) argument.getValue();

                debug("%s:%d:%s\n", tensor.getData(), argument.getDirection(), tensor);
            }
        }
    }

    /**
     * Maps tflite LSTM input positions onto named parameters. Inputs 1-4 feed weight_ii to
     * weight_io, 5-8 weight_ri to weight_ro, 9-11 weight_ci to weight_co, 12-15 bias_i to bias_o,
     * 16 and 17 weight_p and bias_p, and 18 and 19 input_state and cell_state. The operator
     * therefore needs at least 20 inputs.
     */
    private INNASTFunctionCall NNASTLSTM(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("LSTM.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        LSTMOptions options = new LSTMOptions();
        op.builtinOptions(options);

        // The first output is bound to the scratch parameter, not to a parameter named output.
        index = fd.getParameterIndex("scratch");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("next_cell_state");
        // With a single output, next_cell_state uses the cell-state input tensor, input 19.
        arguments[index] = createArgument(parameters[index], outputs.length > 1 ? outputs[1] : inputs[19]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("input_state");
        arguments[index] = createArgument(parameters[index], inputs[18]);

        index = fd.getParameterIndex("cell_state");
        arguments[index] = createArgument(parameters[index], inputs[19]);

        index = fd.getParameterIndex("weight_ii");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("weight_if");
        arguments[index] = createArgument(parameters[index], inputs[2]);

        index = fd.getParameterIndex("weight_ic");
        arguments[index] = createArgument(parameters[index], inputs[3]);

        index = fd.getParameterIndex("weight_io");
        arguments[index] = createArgument(parameters[index], inputs[4]);

        index = fd.getParameterIndex("weight_ri");
        arguments[index] = createArgument(parameters[index], inputs[5]);

        index = fd.getParameterIndex("weight_rf");
        arguments[index] = createArgument(parameters[index], inputs[6]);

        index = fd.getParameterIndex("weight_rc");
        arguments[index] = createArgument(parameters[index], inputs[7]);

        index = fd.getParameterIndex("weight_ro");
        arguments[index] = createArgument(parameters[index], inputs[8]);

        index = fd.getParameterIndex("bias_i");
        arguments[index] = createArgument(parameters[index], inputs[12]);

        index = fd.getParameterIndex("bias_f");
        arguments[index] = createArgument(parameters[index], inputs[13]);

        index = fd.getParameterIndex("bias_c");
        arguments[index] = createArgument(parameters[index], inputs[14]);

        index = fd.getParameterIndex("bias_o");
        arguments[index] = createArgument(parameters[index], inputs[15]);

        index = fd.getParameterIndex("weight_ci");
        arguments[index] = createArgument(parameters[index], inputs[9]);

        index = fd.getParameterIndex("weight_cf");
        arguments[index] = createArgument(parameters[index], inputs[10]);

        index = fd.getParameterIndex("weight_co");
        arguments[index] = createArgument(parameters[index], inputs[11]);

        index = fd.getParameterIndex("weight_p");
        arguments[index] = createArgument(parameters[index], inputs[16]);

        index = fd.getParameterIndex("bias_p");
        arguments[index] = createArgument(parameters[index], inputs[17]);

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        index = fd.getParameterIndex("cell_clip");
        arguments[index] = createArgument(parameters[index], options.cellClip());

        index = fd.getParameterIndex("proj_clip");
        arguments[index] = createArgument(parameters[index], options.projClip());

        index = fd.getParameterIndex("kernel_type");
        arguments[index] = createArgument(parameters[index], options.kernelType());

        // In the same way, output_state uses the input state, input 18, unless a third output
        // exists.
        Tensor ostate = (outputs.length > 2) ? outputs[2] : inputs[18];

        index = fd.getParameterIndex("output_state");
        arguments[index] = createArgument(parameters[index], ostate);

        // weight_p is null when input 16 had a negative index, and then the state is left as
        // built. Otherwise the output-state tensor's first extent entry is overwritten in place
        // with the second extent entry of weight_p.
        NNTensor weight_p = (NNTensor) (arguments[fd.getParameterIndex("weight_p")]).getValue();
        if (null != weight_p) {
            int hidden_size = weight_p.getExtend()[1];
            // arguments[index] is still the output_state slot, because index was last set for
            // output_state.
            NNTensor state = (NNTensor) arguments[index].getValue();
            state.getExtend()[0] = hidden_size;
        }

        // fOp is the same operator as op, since compoundStatement sets it before calling
        // statement.
        return genericFunctionCall(fOp, fd, arguments);
    }

    private INNASTFunctionCall NNASTMaxPooling(Operator op) {
        return NNASTPooling(op, "MaxPool2D.TFL");
    }

    private INNASTFunctionCall NNASTMul(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Mul.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-Mul options
        MulOptions options = new MulOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input1");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("input2");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Binds input, output and every Pool2DOptions field: padding, strides, filter size and
     * activation. The declarator named by pool decides the slot order.
     */
    private INNASTFunctionCall NNASTPooling(Operator op, String pool) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator(pool);
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-Pooling options
        Pool2DOptions options = new Pool2DOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("padding");
        arguments[index] = createArgument(parameters[index], options.padding());

        index = fd.getParameterIndex("stride_w");
        arguments[index] = createArgument(parameters[index], options.strideW());

        index = fd.getParameterIndex("stride_h");
        arguments[index] = createArgument(parameters[index], options.strideH());

        index = fd.getParameterIndex("filter_width");
        arguments[index] = createArgument(parameters[index], options.filterWidth());

        index = fd.getParameterIndex("filter_height");
        arguments[index] = createArgument(parameters[index], options.filterHeight());

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Binds only output and input; Relu reads no option table.
     */
    private INNASTFunctionCall NNASTRelu(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Relu");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Same two-argument layout as NNASTRelu under the Relu6 declarator.
     */
    private INNASTFunctionCall NNASTRelu6(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Relu6");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        return genericFunctionCall(op, fd, arguments);
    }

    private INNASTFunctionCall NNASTReshape(Operator op) {
        int k, index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Reshape");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        ReshapeOptions options = new ReshapeOptions();
        op.builtinOptions(options);

        // The target shape comes from ReshapeOptions, not from a second input tensor. It is
        // reversed to match the innermost-first order tensor(Tensor) uses, so new_shape [1, 10,
        // 20] becomes [20, 10, 1]. An empty new_shape gives an empty array.
        int dim = options.newShapeLength();
        int[] array = new int[dim];

        // reversed dimension order
        for (k = 0; k < dim; k++)
            array[k] = options.newShape(dim - 1 - k);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("shape");
        arguments[index] = createArgument(parameters[index], array);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Only input, output and the fused activation are bound; no other operator input reaches the
     * declarator.
     */
    private INNASTFunctionCall NNASTRNN(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("RNN.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);
        RNNOptions options = new RNNOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * new_size is the operator's second input tensor and is passed as a tensor. align_corners is
     * the boolean option value.
     */
    private INNASTFunctionCall NNASTResizeBilinear(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("ResizeBilinear.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);
        ResizeBilinearOptions options = new ResizeBilinearOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("new_size");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("align_corners");
        arguments[index] = createArgument(parameters[index], options.alignCorners());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * out_type is the raw type code from ShapeOptions and is not mapped through formatFromTType.
     */
    private INNASTFunctionCall NNASTShape(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Shape.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);
        ShapeOptions options = new ShapeOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("out_type");
        arguments[index] = createArgument(parameters[index], options.outType());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Binds output and input only, under the declarator name Sigmod; no option table is read.
     */
    private INNASTFunctionCall NNASTSigmod(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Sigmod");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * begin and length are the operator's second and third inputs, passed as tensors.
     */
    private INNASTFunctionCall NNASTSlice(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Slice.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("begin");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("length");
        arguments[index] = createArgument(parameters[index], inputs[2]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * beta from SoftmaxOptions is passed as a scalar next to the input and output tensors.
     */
    private INNASTFunctionCall NNASTSoftmax(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Softmax.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        SoftmaxOptions options = new SoftmaxOptions();
        op.builtinOptions(options); // beta option

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("beta");
        arguments[index] = createArgument(parameters[index], options.beta());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * The data tensor is inputs[1] and the axis tensor is inputs[0], so they are bound to input
     * and axis in that crossed order. num_splits comes from SplitOptions.
     */
    private INNASTFunctionCall NNASTSplit(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Split.TFL");
        INNASTArgumentExpression[] arguments = null;
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);
        SplitOptions options = new SplitOptions();
        op.builtinOptions(options);

        // One slot per output replaces the single declared output parameter. For example, 4
        // declared parameters and 3 outputs give 4 - 1 + 3 = 6 slots.
        arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length - 1 + outputs.length];

        index = fd.getParameterIndex("output");
        // Outputs fill consecutive slots starting at the output parameter's index. All of them are
        // typed from that one parameter and renamed output1, output2 and so on. The input, axis
        // and num_splits slots set afterwards must fall outside that run, so output is expected to
        // be the declarator's last parameter.
        for (int i = 0; i < outputs.length; i++) {
            arguments[index + i] = createArgument(parameters[index], outputs[i]);

            // output name
            String name = "output" + (i + 1);

            arguments[index + i].setName(name);
        }

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("axis");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("num_splits");
        arguments[index] = createArgument(parameters[index], options.numSplits());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Same two-argument layout as NNASTRelu under the Sqrt declarator.
     */
    private INNASTFunctionCall NNASTSQRT(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Sqrt");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * The permutation is the operator's second input tensor and is passed as a tensor argument.
     */
    private INNASTFunctionCall NNASTTranspose(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Transpose.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("perm");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        return genericFunctionCall(op, fd, arguments);
    }

    private INNASTFunctionCall NNASTSqueeze(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Squeeze");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);
        SqueezeOptions options = new SqueezeOptions();
        op.builtinOptions(options);

        // Only the order of squeeze_dims is reversed; the axis values are not renumbered. For
        // example, [1, 2] becomes [2, 1], and an empty list gives an empty array.
        int dim = options.squeezeDimsLength();
        int[] array = new int[dim];

        for (int i = 0; i < dim; i++)
            array[i] = options.squeezeDims(dim - 1 - i);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("dimensions");
        arguments[index] = createArgument(parameters[index], array);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Binds output and input only; no option table is read.
     */
    private INNASTFunctionCall NNASTTanh(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Tanh.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Used for every code with no builder of its own. The declarator is looked up by the
     * operator's toString text.
     */
    private INNASTFunctionCall NNASTUser(Operator op) {

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        String str = op.toString();

        // The argument array is sized by the operator's custom options length, and every slot is
        // left null.
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[op.customOptionsLength()];

        return genericFunctionCall(op, getFunctionDeclarator(str, arguments), arguments);
    }

    /**
     * Same two-argument layout as NNASTRelu under the Rsqrt declarator.
     */
    private INNASTFunctionCall NNASTRsqrt(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Rsqrt");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Same two-argument layout as NNASTRelu under the Square declarator.
     */
    private INNASTFunctionCall NNASTSquare(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Square");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        // input / output
        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Same layout as Add and Mul: two operands, one output and the fused activation from
     * SubOptions.
     */
    private INNASTFunctionCall NNASTSub(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Sub.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        // per-Sub options
        SubOptions options = new SubOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input1");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("input2");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Like Split, each output gets its own argument, named output1 to outputN and typed from the
     * output parameter. num and axis are scalars from UnpackOptions.
     */
    private INNASTFunctionCall NNASTUnpack(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Unpack");
        INNASTArgumentExpression[] arguments = null;
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);
        UnpackOptions options = new UnpackOptions();
        op.builtinOptions(options);

        // For example, 4 declared parameters and 2 outputs give 4 - 1 + 2 = 5 slots. As in
        // NNASTSplit, the slots after output must not collide with input, num and axis.
        arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length - 1 + outputs.length];

        index = fd.getParameterIndex("output");
        for (int i = 0; i < outputs.length; i++) {
            arguments[index + i] = createArgument(parameters[index], outputs[i]);

            // output name
            String name = "output" + (i + 1);

            arguments[index + i].setName(name);
        }

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        index = fd.getParameterIndex("num");
        arguments[index] = createArgument(parameters[index], options.num());

        index = fd.getParameterIndex("axis");
        arguments[index] = createArgument(parameters[index], options.axis());

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Uses the same input positions as NNASTLSTM for weights and biases (1-17). Inputs 18 and 19
     * feed static_input and cont instead of state tensors, only the first output is bound, and
     * time_major comes from the options.
     */
    private INNASTFunctionCall NNASTUnidirectionalSequenceLSTM(Operator op) {
        int index;
        INNASTFunctionDeclarator fd = getFunctionDeclarator("UnidirectionalSequenceLSTM.TFL");
        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[fd.getFunctionParameters().length];
        INNASTParameterExpression[] parameters = fd.getFunctionParameters();

        Tensor[] inputs = getOpInputs(op);
        Tensor[] outputs = getOpOutputs(op);

        UnidirectionalSequenceLSTMOptions options = new UnidirectionalSequenceLSTMOptions();
        op.builtinOptions(options);

        index = fd.getParameterIndex("output");
        arguments[index] = createArgument(parameters[index], outputs[0]);

        index = fd.getParameterIndex("input");
        arguments[index] = createArgument(parameters[index], inputs[0]);

        // Input 18 goes to static_input and input 19 to cont; no output-state fallback or extent
        // change is applied here.
        index = fd.getParameterIndex("static_input");
        arguments[index] = createArgument(parameters[index], inputs[18]);

        index = fd.getParameterIndex("cont");
        arguments[index] = createArgument(parameters[index], inputs[19]);

        index = fd.getParameterIndex("weight_ii");
        arguments[index] = createArgument(parameters[index], inputs[1]);

        index = fd.getParameterIndex("weight_if");
        arguments[index] = createArgument(parameters[index], inputs[2]);

        index = fd.getParameterIndex("weight_ic");
        arguments[index] = createArgument(parameters[index], inputs[3]);

        index = fd.getParameterIndex("weight_io");
        arguments[index] = createArgument(parameters[index], inputs[4]);

        index = fd.getParameterIndex("weight_ri");
        arguments[index] = createArgument(parameters[index], inputs[5]);

        index = fd.getParameterIndex("weight_rf");
        arguments[index] = createArgument(parameters[index], inputs[6]);

        index = fd.getParameterIndex("weight_rc");
        arguments[index] = createArgument(parameters[index], inputs[7]);

        index = fd.getParameterIndex("weight_ro");
        arguments[index] = createArgument(parameters[index], inputs[8]);

        index = fd.getParameterIndex("bias_i");
        arguments[index] = createArgument(parameters[index], inputs[12]);

        index = fd.getParameterIndex("bias_f");
        arguments[index] = createArgument(parameters[index], inputs[13]);

        index = fd.getParameterIndex("bias_c");
        arguments[index] = createArgument(parameters[index], inputs[14]);

        index = fd.getParameterIndex("bias_o");
        arguments[index] = createArgument(parameters[index], inputs[15]);

        index = fd.getParameterIndex("weight_ci");
        arguments[index] = createArgument(parameters[index], inputs[9]);

        index = fd.getParameterIndex("weight_cf");
        arguments[index] = createArgument(parameters[index], inputs[10]);

        index = fd.getParameterIndex("weight_co");
        arguments[index] = createArgument(parameters[index], inputs[11]);

        index = fd.getParameterIndex("weight_p");
        arguments[index] = createArgument(parameters[index], inputs[16]);

        index = fd.getParameterIndex("bias_p");
        arguments[index] = createArgument(parameters[index], inputs[17]);

        index = fd.getParameterIndex("activation");
        arguments[index] = createArgument(parameters[index], options.fusedActivationFunction());

        index = fd.getParameterIndex("cell_clip");
        arguments[index] = createArgument(parameters[index], options.cellClip());

        index = fd.getParameterIndex("proj_clip");
        arguments[index] = createArgument(parameters[index], options.projClip());

        index = fd.getParameterIndex("time_major");
        arguments[index] = createArgument(parameters[index], options.timeMajor());

        return genericFunctionCall(op, fd, arguments);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Supporting Utilities
    ///////////////////////////////////////////////////////////////////////////////
    private Tensor[] getOpInputs(Operator op) {
        // Returns one slot per operator input, in operator order.
        Tensor[] inputs = new Tensor[op.inputsLength()];

        for (int i = 0; i < op.inputsLength(); i++) {
            int j = op.inputs(i);
            // A negative index, as used for an omitted optional input, leaves the slot null. Every
            // resolved tensor comes from fGraph, so fGraph must hold this operator's subgraph.
            if (j >= 0) {
                inputs[i] = fGraph.tensors(j);

                // dump input information
                debug(STDERR, "%s:in(%d):%s:%s\n", op, j, inputs[i], inputs[i].name());
            }
        }

        return inputs;
    }

    private Tensor[] getOpOutputs(Operator op) {
        // Mirrors getOpInputs for outputs: one slot per output, and a negative index leaves the
        // slot null.
        Tensor[] outputs = new Tensor[op.outputsLength()];

        for (int i = 0; i < op.outputsLength(); i++) {
            int j = op.outputs(i);
            if (j >= 0) {
                outputs[i] = fGraph.tensors(j);

                // dump output information
                debug(STDERR, "%s:out(%d):%s:%s\n", op, j, outputs[i], outputs[i].name());
            }
        }
        return outputs;
    }

    /**
     * Builds an NNTensor from a tflite tensor. It sets the reversed shape, the type name, the
     * quantization space, the first zero point and scale, a flag that tells constant from
     * variable, and the inline bytes for constants.
     */
    private NNTensor tensor(Tensor t) {
        int flag;

        // data flow
        int iSize = t.shapeLength();
        // The shape is stored innermost-first, so tflite shape [1, 224, 224, 3] becomes [3, 224,
        // 224, 1]. A scalar with no dims gives an empty array.
        int[] shape = new int[iSize];

        // principle of memory continuous
        for (int i = 0; i < shape.length; i++) {
            shape[i] = t.shape(shape.length - 1 - i);
        }

        String type = formatFromTType(t.type());

        // Type names containing int get affine space and all others get na; see quantType.
        String space = quantType(type);

        // tensor mem-id
        long tPtr = t.buffer();

        // Tensor buffer
        Buffer buffer = fModel.buffers((int) tPtr);

        t.isVariable();

        // Tensor quantization
        QuantizationParameters q = t.quantization();

        // q/dq param
        long zero_point = (null != q && q.zeroPointLength() > 0) ? q.zeroPoint(0) : 0; // default 0?
        // Like the zero point above, only the first scale is read, so for per-channel parameters
        // only channel 0 is kept. With no quantization table, zero point and scale both default to
        // zero.
        float scale = (null != q && q.scaleLength() > 0) ? q.scale(0) : 0.0f; // default 0.0f?

        // tensor data flow: 1 = constant with inline data, 2 = variable
        flag = (buffer.dataLength() > 0) ? 1 : 2;

        // A buffer with data marks the tensor as constant (flag 1) with format N/A, and an empty
        // buffer marks it as variable (flag 2) with format NHWC. A variable float32 tensor is
        // created as float16, while constants keep their stored type: a float32 weight with data
        // stays float32.
        String format = (flag == 2) ? "NHWC" : "N/A";

        // create tensor
        NNTensor tensor = new NNTensor(
                ((flag == 2) && (type.equals("float32")) ? "float16" : type), space, shape, 0, 0,
                (int) zero_point, scale, flag, format);

        // track as debug data
        try {
            /* for inline value constants */
            if (flag == 1) {
                // For constants, the bytes from the buffer's current position to its end are
                // copied out as the tensor's inline value.
                ByteBuffer bb = buffer.dataAsByteBuffer();
                int rem = bb.remaining();

                byte[] bytes = new byte[rem];

                bb.get(bytes);
                tensor.setInlineValue(bytes);
            }

            // The tflite tensor name is kept as the tensor's data, which dumpTensors logs.
            tensor.setData(t.name());
        } catch (IllegalClassFormatException e) {
            // A checked IllegalClassFormatException from the setters is printed. The tensor is
            // still returned, possibly without its inline value or name.
            e.printStackTrace();
        }

        return tensor;
    }

    /**
     * Tensors become array-typed arguments whose element type comes from the tensor's format. Any
     * other value, including null from an omitted input, keeps the parameter's declared type. Name
     * and direction always come from the parameter.
     */
    private INNASTArgumentExpression createArgument(INNASTParameterExpression parameter, Object v) {
        NNASTArgumentExpression argument = null;

        if (v instanceof Tensor) {

            NNTensor tensor = tensor((Tensor) v);

            Type format = formatToType(tensor.getFormat());

            argument = new NNASTArgumentExpression(parameter.getName(), new NNArrayType(format, 0), tensor,
                    parameter.getDirection());

            // The argument's data holds the tflite buffer index of the tensor, not the NNTensor.
            argument.setData(((Tensor) v).buffer());
        } else {
            argument = new NNASTArgumentExpression(parameter.getName(), parameter.getType(), v,
                    parameter.getDirection());
        }

        return argument;
    }

    // maps the tflite tensor type code to a format name
    private String formatFromTType(byte type) {
        // Codes not listed become n/a. That name then fails the int test in quantType, giving
        // space na, and is used as the tensor type.
        String format = null;

        switch (type) {
        case 0:
            format = "float32";
            break;
        case 1:
            format = "float16";
            break;
        case 2:
            format = "int32";
            break;
        case 3:
            format = "uint8";
            break;
        case 7:
            format = "int16";
            break;
        case 9:
            format = "int8";
            break;
        default:
            format = "n/a";
            break;
        }

        return format;
    }

    /**
     * Gives the element size in bytes per type code. Code 2, which formatFromTType names int32,
     * has no case here and yields 0, like any other code not listed.
     */
    private int sizeofTType(byte type) {
        int size = 0;

        switch (type) {
        case 0:
            size = 4;
            break;
        case 1:
            size = 2;
            break;
        case 3:
            size = 1;
            break;
        case 7:
            size = 2;
            break;
        case 9:
            size = 1;
            break;
        default:
            size = 0;
            break;
        }

        return size;
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean encounteredError() {
        return false;
    }

    /**
     * Runs for each function definition during tu.accept. A definition not named main returns 1
     * untouched. For main it freezes every call, attaches the Input call before the entry layer
     * and Output calls after the exit layers, logs the graph and returns 3.
     */
    @Override
    protected int visitFunctionDefinition(INNASTFunctionDefinition d) throws NNDOMFormatException {

        INNASTCompoundStatement body = null;
        INNASTStatement[] statements = null;
        int length = 0;

        // latest ast for main
        String name = d.getDeclarator().getName();
        // d must have a declarator here, since its name is read without a null check.
        if (!name.equals("main")) {
            return 1;
        }

        // walking into layer of main
        body = (INNASTCompoundStatement) d.getBody();

        statements = body.getStatements();
        length = statements.length;

        int i, in = -1, out = -1;

        debug("\n---------------------\n");

        // backflow mantain
        for (i = 0; i < length; i++) {
            // Every call is frozen with true before the scan for inputs and outputs. The Input and
            // Output calls created later are frozen with false instead.
            if (statements[i] instanceof INNASTFunctionCall) {
                INNASTFunctionCall f0 = (INNASTFunctionCall) statements[i];

                f0.freeze(true);
            }
        }

        // more than one input, output default
        for (i = 0; i < length; i++) {
            // Calls named # are skipped for both the entry and the exit role.
            if (statements[i] instanceof INNASTFunctionCall) {
                INNASTFunctionCall f0 = (INNASTFunctionCall) statements[i];

                // check intermediate nodes for output_ID
                if (f0.getName().equals("#"))
                    continue;

                /* default input via first layer */
                if (fNoNamedInput) {
                    // Without named inputs, only the first call not named # becomes the entry.
                    // Setting in to its position keeps later calls from being processed as well.
                    if (in < 0) {
                        processInputNode(f0);
                        in = i;
                    }
                } else if (isInputNode(f0)) {
                    /* other preset input via model_input_node_id */
                    processInputNode(f0);
                }

                // Every call with no successors becomes an exit, so a graph with several dangling
                // branches gets several Output calls. out keeps the position of the last one
                // found.
                if (isOutputNode(f0)) {
                    processOutputNode(f0);
                    out = i;
                }
            }
        }

        /* default output flow from last layer */
        if (out == -1) {
            // Runs only when no call lacked successors: scanning backwards, the last call not
            // named # gets the Output call.
            for (i = length - 1; i >= 0; i--) {
                if (statements[i] instanceof INNASTFunctionCall) {
                    INNASTFunctionCall f0 = (INNASTFunctionCall) statements[i];

                    // TODO: test for intermediate nodes with enabled output_ID
                    if (f0.getName().equals("#"))
                        continue;

                    processOutputNode(f0);
                    out = i;
                    break;
                }
            }
        }

        dumpStatementInfo(d);

        return 3;
    }

    /**
     * Debug dump of the main body: each call with its hash and id, followed by arrows to every
     * predecessor and successor. All predecessors and successors are cast to INNASTFunctionCall,
     * so they must be calls.
     */
    private void dumpStatementInfo(INNASTFunctionDefinition d) {
        INNASTCompoundStatement body = null;
        INNASTStatement[] statements = null;
        int length = 0;

        // walking into layer of main
        body = (INNASTCompoundStatement) d.getBody();

        statements = body.getStatements();
        length = statements.length;

        debug("\n----------statements-----------\n");

        for (int i = 0; i < length; i++) {
            if (statements[i] instanceof INNASTFunctionCall) {
                INNASTFunctionCall f0 = (INNASTFunctionCall) statements[i];

                debug("%s(%x): %s\n", f0.getName(), f0.hashCode(), f0.getId());

                for (INNASTStatement s0 : f0.getPredecessors()) {
                    INNASTFunctionCall ff = (INNASTFunctionCall) s0;

                    debug("\t<-- %s(%x)\n", ff.getName(), ff.hashCode());
                }

                for (INNASTStatement s1 : f0.getSuccessors()) {
                    INNASTFunctionCall ff = (INNASTFunctionCall) s1;

                    debug("\t--> %s(%x)\n", ff.getName(), ff.hashCode());
                }

                debug("\n");
            }
        }
    }

    private boolean isInputNode(INNASTFunctionCall fc) {
        boolean yes = false;
        // TODO: if multi-input
        return yes;
    }

    /**
     * Links the shared Input call to f0. The first time, Input is inserted into f0's compound
     * statement. Each call adds one more output argument to Input, marks f0 as an entry (flag 2),
     * records the link in both directions and gives Input's new output a tensor built from f0's
     * input tensor.
     */
    private void processInputNode(INNASTFunctionCall f0) {
        INNASTArgumentExpression[] arguments = null;

        INNASTFunctionCall input = getModelInputLayer();
        // A parent means an earlier call already inserted Input, so it is not added again.
        if (input.getParent() == null) {
            ((INNASTCompoundStatement) f0.getParent()).addStatement(null, input);
        }

        // Enlarge input parameters/arguments
        arguments = input.getArguments();

        // The argument array is rebuilt one slot larger each time: after two entry layers, Input
        // holds two output arguments.
        INNASTArgumentExpression[] arguments0 = new INNASTArgumentExpression[arguments.length + 1];

        for (int i = 0; i < arguments.length; i++) {
            arguments0[i] = arguments[i];
        }

        // output argument
        INNASTArgumentExpression outArgument;
        // The new output gets direction 2 and a fixed 4-D float16 type. Its value starts as null
        // and is set below only when an input holder is found.
        outArgument = new NNASTArgumentExpression("output", new NNArrayType(Type.eFloat16, 4), null, INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);

        // finally output hold-on
        arguments0[arguments0.length - 1] = outArgument;

        // reset the input argument list
        input.setArguments(arguments0);

        // entry node
        f0.setFlag(2);

        // ast linker on
        f0.getPredecessors().add(input);
        // The link is recorded on both sides, so predecessor and successor walks from either call
        // agree.
        input.getSuccessors().add(f0);

        // find out input holder
        INNASTArgumentExpression inArgument = findInputHolder(f0);
        // A new NNTensor is built from the holder's tensor for Input's output. The holder is then
        // set to reference that output, which ties f0's input to Input.
        if (null != inArgument) {
            NNTensor t0 = (NNTensor) inArgument.getValue();
            NNTensor t1 = new NNTensor(t0);

            outArgument.setValue(t1);
            inArgument.setReference(outArgument);
        }

        // Input is frozen with false after each link, the same as genericFunctionCall does for any
        // call without an operator.
        input.freeze(false);
    }

    /**
     * Creates the one Input call on first request; every later entry layer shares it.
     */
    private INNASTFunctionCall getModelInputLayer() {
        if (null == fInput) {
            fInput = NNASTInput(null);
        }
        return fInput;
    }

    /**
     * Picks the first argument whose direction has bit 1 set, whose value is an NNTensor and whose
     * tensor flag has bit 2 set. tensor(Tensor) gives flag 2 to tensors with empty buffers, so
     * constants (flag 1) and null slots are skipped.
     */
    private INNASTArgumentExpression findInputHolder(INNASTFunctionCall f0) {
        INNASTArgumentExpression[] arguments = f0.getArguments();
        int result = -1, count = 0;

        // find out input holder, multi-inputs not included
        for (int i = 0; i < arguments.length; i++) {
            if (null == arguments[i])
                continue;

            // TODO: non-output allowed?
            if ((arguments[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0)
                continue;

            // TODO: anything not Tensor?
            if (!(arguments[i].getValue() instanceof NNTensor))
                continue;

            // TODO: anything not input?
            NNTensor tensor = (NNTensor) arguments[i].getValue();

            if ((tensor.getFlag() & 2) == 0)
                continue;

            if (result < 0) {
                result = i;
            }

            count++;
        }

        // TODO: support multi-inputs
        if (count > 1) {
            // When more than one argument qualifies, only the first is linked and a warning names
            // the layer id.
            printWarning("The first layer %s requires more than one input.", f0.getId());
        }

        return (result >= 0) ? arguments[result] : null;
    }

    /**
     * Starts with an empty argument list; processInputNode appends one output argument for each
     * entry layer.
     */
    private INNASTFunctionCall NNASTInput(Operator op) {
        INNASTFunctionDeclarator fd = getFunctionDeclarator("Input");

        INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[0]; // doesn't care

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Any type name containing int gets affine, so int8, uint8, int16 and int32 are treated alike.
     * Float types and n/a get na.
     */
    private String quantType(String type) {
        String space = "na";
        if (type.contains("int")) {
            // TBD: affine or symmetry
            space = "affine";
        } else {
            // TODO: check if this tensor need to do quantization/dequantization
        }

        return space;
    }

    /**
     * A call whose successor list is empty counts as an exit. visitFunctionDefinition reads this
     * after all calls have been frozen.
     */
    private boolean isOutputNode(INNASTFunctionCall fc) {
        boolean yes = false;
        if (fc.getSuccessors().isEmpty()) {
            yes = true;
        }
        return yes;
    }

    /**
     * Marks f0 as an exit (flag 1) and inserts a fresh Output call after f0 in the same compound
     * statement. Output's input argument is set to reference f0's argument named output, and the
     * two calls are linked as predecessor and successor.
     */
    private void processOutputNode(INNASTFunctionCall f0) {
        // exit node
        f0.setFlag(1);

        INNASTFunctionCall output = NNASTOutput(null);

        // vitrual output
        ((INNASTCompoundStatement) f0.getParent()).addStatement(f0, output);

        INNASTArgumentExpression argument0 = output.getArgument("input");
        INNASTArgumentExpression argument1 = f0.getArgument("output");
        if (null == argument1)
            argument1 = f0.getArgument("scratch");

        // This reference connects Output to the producing layer's tensor. Output's own tensor is
        // only the rank-0 value from tensor(String).
        argument0.setReference(argument1);

        // ast linker on
        f0.getSuccessors().add(output);
        output.getPredecessors().add(f0);

        output.freeze(false);
    }

    /**
     * Each call creates a new Output with one input argument of direction 1 and 4-D float16 type.
     * That argument holds a fresh float16 NHWC variable tensor with no dimensions.
     */
    private INNASTFunctionCall NNASTOutput(Operator op) {
        INNASTArgumentExpression[] arguments = null;

        INNASTFunctionDeclarator fd = getFunctionDeclarator("Output");

        NNTensor tensor = tensor("float16");

        arguments = new INNASTArgumentExpression[1];
        arguments[0] = new NNASTArgumentExpression("input", new NNArrayType(Type.eFloat16, 4), tensor, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);

        return genericFunctionCall(op, fd, arguments);
    }

    /**
     * Builds a float16 tensor in dfp space with an empty shape, rank 0, zero point and scale 0,
     * flag 2 (variable) and NHWC format.
     */
    private NNTensor tensor(String type) {
        int flag = 2, rank = 0;
        return new NNTensor("float16", "dfp", new int[0], 0, rank, 0, 0, flag, "NHWC");
    }

    /**
     * Every builder ends here. A tflite-specific call gets the declarator (skipped when null), the
     * filled arguments and the operator as its data.
     */
    private INNASTFunctionCall genericFunctionCall(Operator op, INNASTFunctionDeclarator fd,
            INNASTArgumentExpression[] arguments) {
        NNASTTfliteFunctionCall fc = new NNASTTfliteFunctionCall();

        if (null != fd)
            fc.setDeclarator(fd);

        fc.setArguments(arguments);
        fc.setData(op);

        // Calls without an operator, such as Input and Output, are frozen with false right away.
        if (null == op) {
            // virtual or device node
            fc.freeze(false);
        }

        return fc;
    }

    @Override
    public int leave(INNASTTranslationUnit tu) {
        return 3;
    }

    /**
     * Function definitions return 3 on leave and other declarations return 1, the same values
     * visitFunctionDefinition returns for main and for other definitions.
     */
    @Override
    public int leave(INNASTDeclaration d) {
        if (d instanceof INNASTFunctionDefinition) {
            return 3;
        }
        return 1;
    }
}
