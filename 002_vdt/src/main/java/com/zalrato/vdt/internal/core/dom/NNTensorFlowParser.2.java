/*
 * Converts TensorFlow graph nodes (NodeDef) into function-call AST nodes, one private builder per
 * operation. Each builder looks up a function declarator by name and splits the node into raw
 * argument expressions with rawArgument. It then picks attributes by name with getArgument, places
 * them in an array whose slots follow the declarator's parameter order, and passes the node,
 * declarator and array to genericFunctionCall. Several builders also change the input tensor's
 * format or extent before the call. BatchNormalization nodes in training mode are collected in
 * fTrainingLayer instead of being converted.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNArrayType;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.INNType.Type;
import java.util.ArrayList;
import org.tensorflow.framework.NodeDef;

public class NNTensorFlowParser extends NNModelParser
    implements INNModelParser {

    /**
     * Collects BatchNormalization nodes whose is_training attribute reads "true"; a node is
     * appended each time it is converted, so converting one twice adds it twice.
     */
    private ArrayList<NodeDef> fTrainingLayer;

    /**
     * Builds a Cast call: the first input keeps its expression, and the output is typed by DstT.
     * SrcT and DstT are dereferenced without a null check, so both attributes must exist on the
     * node or a NullPointerException follows.
     */
    private INNASTFunctionCall NNASTCast(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Cast");

        // raw[0] is used as the node's first data input, while attributes are looked up by name
        // from the same array.
        INNASTArgumentExpression[] raw = rawArgument(node);
        // Sized by the declarator's parameter count, so any slot not filled below stays null when
        // handed to genericFunctionCall.
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression DstT = getArgument(raw, "DstT");
        INNASTArgumentExpression SrcT = getArgument(raw, "SrcT");

        // the input tensor takes the format of the source type
        ((NNTensor) raw[0].getValue()).setFormat(formatFromType((Type) SrcT.getValue()));

        args[0] = raw[0];
        // dqinfo goes through unchecked; other builders test getArgument results for null, so this
        // argument may be null when the node has no such attribute.
        args[1] = outputArgument((Type) DstT.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Binary element-wise pattern, shared by BiasAdd, Subtract, Multiply and Divide: slots 0 and 1
     * take the two inputs in node order, and slot 2 is an output typed by attribute T.
     */
    private INNASTFunctionCall NNASTAdd(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Add");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Same layout as Add: the bias input must stay in slot 1, after the value it is added to.
     */
    private INNASTFunctionCall NNASTBiasAdd(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("BiasAdd");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Input order is kept as given because subtraction is not commutative; raw[0] is the minuend.
     */
    private INNASTFunctionCall NNASTSub(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Subtract");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Same three-slot layout as Add, with the output type taken from T.
     */
    private INNASTFunctionCall NNASTMul(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Multiply");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * raw[0] is the dividend and raw[1] the divisor; swapping them would change the result.
     */
    private INNASTFunctionCall NNASTDiv(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Divide");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Reshape accepts its target shape either as a "shape" attribute or, when that lookup yields
     * null, as the node's second input.
     */
    private INNASTFunctionCall NNASTReshape(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Reshape.TF");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");
        INNASTArgumentExpression shape = getArgument(raw, "shape");
        if (shape == null)
            shape = raw[1]; // shape given as the second input

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));
        // Slot 2 is filled with an explicit null; the shape goes into slot 3.
        args[2] = null;
        args[3] = shape;

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds a Squeeze call whose dimension list comes from the squeeze_dims attribute. The
     * attribute is read without a null check.
     */
    private INNASTFunctionCall NNASTSqueeze(NodeDef node) {
        INNASTFunctionDeclarator func = getFunctionDeclarator("Squeeze");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        INNASTArgumentExpression squeeze_dims = getArgument(raw,
                    "squeeze_dims");

        // Each Number is narrowed to int, for example {1, 2} becomes int[]{1, 2}; an empty
        // attribute gives an empty array.
        Number[] squeeze_dimsNumbers = (Number[])squeeze_dims.getValue();
        int[] squeeze_dimsIds = new int[squeeze_dimsNumbers.length];

        for(int i=0;i<squeeze_dimsIds.length;i++){
            squeeze_dimsIds[i] = squeeze_dimsNumbers[i].intValue();
        }

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        // The ids are wrapped in a new shape-typed argument named "dimensions" instead of reusing
        // the attribute expression.
        INNASTArgumentExpression squeeze_dims_expression = new NNASTArgumentExpression(
                "dimensions", new NNShapeType(),squeeze_dimsIds, 1);
        args[2] = squeeze_dims_expression;

        return genericFunctionCall(node, func, args);
    }

    /**
     * The argument count comes from attribute N, not from the declarator. For example, N = "3"
     * gives five slots: output in 0, dimension in 1, and raw[0..2] in slots 2 to 4.
     */
    private INNASTFunctionCall NNASTConcat(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("ConcatN");

        INNASTArgumentExpression[] raw = rawArgument(node);

        INNASTArgumentExpression N = getArgument(raw, "N");
        // Integer.decode also accepts hex or octal forms such as "0x3" and throws
        // NumberFormatException on anything non-numeric.
        int num = Integer.decode((String) N.getValue()).intValue();
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[num+2];
        INNASTArgumentExpression T = getArgument(raw, "T");
        // The axis may be named concat_dim or axis; when neither exists, the next line throws.
        INNASTArgumentExpression concat_dim = getArgument(raw, "concat_dim");
        if (concat_dim == null)
            concat_dim = getArgument(raw, "axis");
        NNTensor parameter = (NNTensor) concat_dim.getValue();
        // The axis is read from the tensor's inline data, and only the first element is used.
        Number[] parameterData = (Number[]) parameter.getInlineValue(1);
        int dim = parameterData[0].intValue();

        args[0] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));
        // The axis is stored as a 16-bit integer argument named "dimension".
        args[1] = new NNASTArgumentExpression("dimension",
                new NNBasicType(Type.eInt16), Integer.valueOf(dim), 1);

        int index = 2;
        // raw[i] for i < N are assumed to be the concatenated inputs, in node order.
        for (int i = 0; i < num; i++) {
            args[index++] = raw[i];
        }

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds a MatMul call, first checking the shape of one operand.
     */
    private INNASTFunctionCall NNASTMatMul(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("MatMul");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression arg1 = raw[0];
        INNASTArgumentExpression arg2 = raw[1];
        INNASTArgumentExpression cons = null;

        // first input whose tensor flag bit 2 is not set
        if ((((NNTensor) arg1.getValue()).getFlag() & 2) == 0)
            cons = arg1;
        else if ((((NNTensor) arg2.getValue()).getFlag() & 2) == 0)
            cons = arg2;

        INNASTArgumentExpression T = getArgument(raw, "T");

        if (cons != null) {
            NNTensor tensor = (NNTensor) cons.getValue();
            // Only the operand picked above has its extent checked; a two-dimensional extent
            // passes untouched.
            int[] ext = tensor.getExtend();
            if(ext.length != 2){
                // collapse a 4-D shape into a matrix
                if(ext.length == 4) {
                    // A 4-D extent is folded in place: [2,3,5,7] becomes [1,1,6,7], the first two
                    // sizes multiplied into the third, and a warning is printed.
                    ext[2] = ext[0] * ext[1];
                    ext[0] = 1;
                    ext[1] = 1;
                    printWarning("%s:%s has possible wrong shape",node.getOp(),node.getName());
                }
                else
                    printError("%s:%s has wrong shape",node.getOp(),node.getName());
            }
        }

        args[0] = raw[0];
        args[1] = raw[1];
        args[2] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));
        // The transpose flags go through as found and may be null when the node does not set them.
        args[3] = getArgument(raw, "transpose_a");
        args[4] = getArgument(raw, "transpose_b");

        return genericFunctionCall(node, func, args);
    }

    private INNASTFunctionCall NNASTFullyConnected(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("FullyConnected");

        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        return genericFunctionCall(node, func, args);
    }

    private INNASTFunctionCall NNASTConvolution() {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Convolution");

        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNType T = new NNArrayType(Type.eFloat16, 4);
        NNTensor shape = tensor("float16");

        args[0] = new NNASTArgumentExpression("input", T, shape, 1);

        return genericFunctionCall(null, func, args);
    }

    /**
     * Unlike the other builders, this one tolerates a missing T attribute and passes a null
     * element type to outputArgument.
     */
    private INNASTFunctionCall NNASTLocalResponseNormalization(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("LocalResponseNormalization");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) (T!=null?T.getValue():null),
                getArgument(raw, "dqinfo"));

        // The four normalization parameters are looked up by name and may each be null when
        // absent.
        args[2] = getArgument(raw, "depth_radius");
        args[3] = getArgument(raw, "bias");
        args[4] = getArgument(raw, "alpha");
        args[5] = getArgument(raw, "beta");

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds a BatchNormalization call from the node's five inputs and its attributes, or returns
     * a stub call for training-mode nodes.
     */
    private INNASTFunctionCall NNASTBatchNormalization(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("BatchNormalization");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        // training layers are recorded and replaced by a stub call
        INNASTArgumentExpression is_training = getArgument(raw, "is_training");
        // is_training must be present and hold a String; the comparison ignores case, so "TRUE"
        // also counts as training.
        String training = (String)is_training.getValue();
        if(training.equalsIgnoreCase("true")) {
            fTrainingLayer.add(node);
            // Returns before any tensor is changed, so training nodes leave their inputs
            // untouched.
            return getStubCall();
        }

        // NHWC is used when the node has no data_format attribute.
        String buf_data_format = "NHWC";
        INNASTArgumentExpression data_format = getArgument(raw, "data_format");
        if (data_format != null)
            buf_data_format = new String((((ByteString) data_format.getValue())).toByteArray());

        INNASTArgumentExpression input = raw[0];
        NNTensor tensor = (NNTensor) input.getValue();
        // The layout string is set on the input tensor before the output is built with the same
        // layout.
        tensor.setTensorFormat(buf_data_format);

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = input;
        args[1] = outputArgument((Type) T.getValue(), buf_data_format,
                getArgument(raw, "dqinfo")); // output
        // The node's inputs are ordered x, scale, offset, mean, variance, while the declarator
        // expects offset before scale, hence raw[2] before raw[1].
        args[2] = raw[2]; // offset
        args[3] = raw[1]; // scale
        args[4] = raw[3]; // mean
        args[5] = raw[4]; // var
        args[6] = getArgument(raw, "epsilon"); // epsilon
        return genericFunctionCall(node, func, args);
    }

    private INNASTFunctionCall NNASTBatchNormalization() {

        INNASTFunctionDeclarator func = getFunctionDeclarator("BatchNormalization");

        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNType T = new NNArrayType(Type.eFloat16, 4);
        NNTensor shape = tensor("float16");

        args[0] = new NNASTArgumentExpression("input", T, shape, 1);

        return genericFunctionCall(null, func, args);
    }

    /**
     * Unary pattern, shared by Relu, Sigmod and Tanh: one input, and an output typed by T.
     */
    private INNASTFunctionCall NNASTLeakyRelu(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("LeakyRelu");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Same two-slot layout as LeakyRelu.
     */
    private INNASTFunctionCall NNASTRelu(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Relu");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Looks up the declarator named "Sigmod"; a different name here would select a different
     * declarator.
     */
    private INNASTFunctionCall NNASTSigmod(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Sigmod");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Uses the "Tanh.TF" declarator with the same two-slot layout.
     */
    private INNASTFunctionCall NNASTTanh(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("Tanh.TF");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression T = getArgument(raw, "T");

        args[0] = raw[0];
        args[1] = outputArgument((Type) T.getValue(),
                getArgument(raw, "dqinfo"));

        return genericFunctionCall(node, func, args);
    }

    /**
     * Builds an AvgPool call, turning the ksize, strides and padding attributes into explicit
     * size, stride and four-sided padding arguments.
     */
    private INNASTFunctionCall NNASTAvgPooling(NodeDef node) {

        INNASTFunctionDeclarator func = getFunctionDeclarator("AvgPool.TF");

        INNASTArgumentExpression[] raw = rawArgument(node);
        INNASTArgumentExpression[] args = new INNASTArgumentExpression[func
                .getFunctionParameters().length];

        INNASTArgumentExpression input = raw[0];
        INNASTArgumentExpression ksize = getArgument(raw, "ksize");
        INNASTArgumentExpression strides = getArgument(raw, "strides");
        INNASTArgumentExpression padding = getArgument(raw, "padding");

        INNASTArgumentExpression data_format = getArgument(raw, "data_format");
        String buf_data_format = "NHWC";
        if (data_format != null)
            buf_data_format = new String((((ByteString) data_format.getValue())).toByteArray());


        Number[] ksize_array = (Number[])ksize.getValue();
        Number[] strides_array = (Number[])strides.getValue();

        int kx,ky,sx,sy;

        // ksize is indexed with the strides length, so ksize must have at least as many entries as
        // strides.
        int stride_offset = strides_array.length;

        if(buf_data_format.equals("NCHW")) {
            // In NCHW the last two entries are width then height, for example strides [1,1,2,3]
            // gives sx = 3 and sy = 2.
            kx = ksize_array[stride_offset-1].intValue();
            ky = ksize_array[stride_offset-2].intValue();
            sx = strides_array[stride_offset-1].intValue();
            sy = strides_array[stride_offset-2].intValue();
        }else {                                               // NHWC
            // In NHWC the channel entry is last, so width and height sit one place earlier, for
            // example strides [1,2,3,1] gives sx = 3 and sy = 2.
            kx = ksize_array[stride_offset-2].intValue();
            ky = ksize_array[stride_offset-3].intValue();
            sx = strides_array[stride_offset-2].intValue();
            sy = strides_array[stride_offset-3].intValue();
        }

        NNTensor tensor = (NNTensor) input.getValue();
        int px=0,py=0;
        int[] ext = tensor.getExtend();
        // If the extent is null or has fewer than two entries, the exception is swallowed, and px
        // and py keep whatever was read before it, 0 otherwise.
        try{
            px = ext[0];
            py = ext[1];
        }catch(Exception e){
            // ignore exception
        }

        int padding_x=0;
        int padding_y=0;
        int padding_right=0;
        int padding_bottom=0;

        String padding_str = new String(((ByteString)padding.getValue()).toByteArray());
        if(padding_str.equals("SAME")) {
            // Output length is ceil(p / s) and total padding is that times s minus p. For example
            // px = 7, sx = 2 gives x_9 = 4 and x_10 = 1.
            int x_9  = (px + sx - 1) / sx;
            int x_10 = x_9 * sx - px;
            int y_9  = (py + sy - 1) / sy;
            int y_10 = y_9 * sy - py;

            // The odd unit of padding goes to the right and bottom: x_10 = 1 gives padding_x = 0
            // and padding_right = 1.
            padding_x     = x_10 / 2;
            padding_y     = y_10 / 2;
            padding_right = x_10 - padding_x;
            padding_bottom= y_10 - padding_y;
        }else if(padding_str.equals("VALID")) {
            // no padding
        } else {
            // Any other padding value prints an error and leaves all four paddings at zero; the
            // call is still built.
            printError("%s not valid padding type\n",padding);
        }

        tensor.setTensorFormat(buf_data_format);

        args[0] = input;
        // The output element type comes from the input's array type, not from a T attribute, so
        // the input type must be an INNArrayType.
        args[1] = outputArgument(((INNArrayType)input.getType()).getElementType(), buf_data_format,
                getArgument(raw, "dqinfo"));
        args[2] = new NNASTArgumentExpression("size_x", new NNBasicType(Type.eInt16),
                Integer.valueOf(kx), 1);
        args[3] = new NNASTArgumentExpression("size_y", new NNBasicType(Type.eInt16),
                Integer.valueOf(ky), 1);
        args[4] = new NNASTArgumentExpression("stride_x", new NNBasicType(Type.eInt16),
                Integer.valueOf(sx), 1);
        args[5] = new NNASTArgumentExpression("stride_y", new NNBasicType(Type.eInt16),
                Integer.valueOf(sy), 1);
        args[6] = new NNASTArgumentExpression("padding_x", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_x), 1);
        args[7] = new NNASTArgumentExpression("padding_y", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_y), 1);
        args[8] = new NNASTArgumentExpression("padding_x_right", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_right), 1);
        args[9] = new NNASTArgumentExpression("padding_y_bottom", new NNBasicType(Type.eInt16),
                Integer.valueOf(padding_bottom), 1);
        // Slot 10 is left null, and slot 11 takes the original padding attribute expression.
        args[11] = padding; // same or valid

        return genericFunctionCall(node, func, args);
    }

}
