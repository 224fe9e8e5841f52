/*
 * Rewrites PyTorch-style operation calls in the AST into the generic declarations ReduceSum,
 * ReduceMean, Argmax, Permute and Pooling, and computes each call's output tensor extent along the
 * way. Most methods first call normalizeTensorShapes and only then read extents, so the shapes
 * they work from are the normalized ones. Each rewrite builds an argument array sized to the
 * target declaration's parameter list, fills slots by parameter name (reusing the call's own
 * argument or creating a new one), and passes it to updateFunctionCall. Transpose and adaptive
 * pooling work in two stages: they rewrite the call into Permute or Pooling form, then hand the
 * rewritten call to normalizePermute or normalizePooling, which read the new arguments back.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; every method works only through the call it is given and the helpers it
 * inherits from NNAPINormalizer.
 */
public class NNTorchAPINormalizer extends NNAPINormalizer {
    
    /**
     * Drops the reduced axes from the input extent, or keeps them as size 1 when keep_dims is
     * true. For example, input [4,3,2] with converted axes {1} gives [4,2], or [4,1,2] with
     * keep_dims. Duplicate axes only set the same flag twice. Axes that match no dimension are
     * ignored, and an empty axis list leaves the shape unchanged.
     */
    private void normalizeReduceSum(INNASTFunctionCall call) {
        normalizeTensorShapes(call);
        INNASTFunctionDeclarator decl = getFunctionDeclarator("ReduceSum");
        INNASTParameterExpression params[] = decl.getFunctionParameters();
        INNASTArgumentExpression args[] = new NNASTArgumentExpression[params.length];
        
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        NNTensor output = (NNTensor)call.getArgumentValue("output");
        
        int[] inputShape = input.getExtend();
        int inputDimensions = input.getExtend().length;
        int[] axis = (int[])call.getArgumentValue("axis");
        
        // The axes go through indexesFromNCHWAxises with the input rank before they are compared
        // with dimension positions. The converted array is also the one written back as the axis
        // argument below.
        axis = indexesFromNCHWAxises(axis, inputDimensions);
        
        // Boolean.valueOf yields true only for the string "true" in any letter case. Any other
        // text, or null, means keep_dims is treated as false.
        Boolean keepDims = Boolean.valueOf((String)call.getArgumentValue("keep_dims"));
        List<Integer> outputShape = new ArrayList<Integer>();
        
        for (int i = 0;i < inputDimensions; i++) {
            boolean contains = false;
            for (int j : axis)
                if (i == j) contains = true;
            
            if (!contains) {
                outputShape.add(inputShape[i]);
            } else if (keepDims) {
                outputShape.add(1);
            }
        }

        // Copies the collected sizes into the int array that setExtend takes, in dimension order.
        int shape[] = new int[outputShape.size()];
        int index = 0;
        
        for (int i : outputShape) {
            shape[index] = outputShape.get(index);
            index++;
        }
        
        // The output extent is set on the tensor object itself, before the call is rebuilt.
        output.setExtend(shape);
        
        // Slots whose names are not assigned here stay null in the array passed to
        // updateFunctionCall.
        args[decl.getParameterIndex("input")] = call.getArgument("input");
        args[decl.getParameterIndex("output")] = call.getArgument("output");
        args[decl.getParameterIndex("keep_dims")] = call.getArgument("keep_dims");
        args[decl.getParameterIndex("axis")] = createArgument(
                params[decl.getParameterIndex("axis")], axis);
        
        updateFunctionCall(call, decl, args);
    }
    
    /**
     * Same shape rule as normalizeReduceSum, but the call is rebuilt against the ReduceMean
     * declaration. For example, [4,3,2] reduced over {0,2} gives [3], or [1,3,1] with keep_dims.
     */
    private void normalizeReduceMean(INNASTFunctionCall call) {
        normalizeTensorShapes(call);
        INNASTFunctionDeclarator decl = getFunctionDeclarator("ReduceMean");
        INNASTParameterExpression params[] = decl.getFunctionParameters();
        INNASTArgumentExpression args[] = new NNASTArgumentExpression[params.length];
        
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        NNTensor output = (NNTensor)call.getArgumentValue("output");
        
        int[] inputShape = input.getExtend();
        int inputDimensions = input.getExtend().length;
        int[] axis = (int[])call.getArgumentValue("axis");
        
        axis = indexesFromNCHWAxises(axis, inputDimensions);
        
        Boolean keepDims = Boolean.valueOf((String)call.getArgumentValue("keep_dims"));
        List<Integer> outputShape = new ArrayList<Integer>();
        
        for (int i = 0;i < inputDimensions; i++) {
            boolean contains = false;
            for (int j : axis)
                if (i == j) contains = true;
            
            if (!contains) {
                outputShape.add(inputShape[i]);
            } else if (keepDims) {
                outputShape.add(1);
            }
        }

        int shape[] = new int[outputShape.size()];
        int index = 0;
        
        for (int i : outputShape) {
            shape[index] = outputShape.get(index);
            index++;
        }
        
        output.setExtend(shape);
        
        args[decl.getParameterIndex("input")] = call.getArgument("input");
        args[decl.getParameterIndex("output")] = call.getArgument("output");
        args[decl.getParameterIndex("keep_dims")] = call.getArgument("keep_dims");
        args[decl.getParameterIndex("axis")] = createArgument(
                params[decl.getParameterIndex("axis")], axis);
        
        updateFunctionCall(call, decl, args);        
    }
    
    /**
     * Argmax removes exactly one dimension and has no keep_dims option, so input [4,3,2] with
     * converted axis 1 gives output [4,2].
     */
    private void normalizeArgmax(INNASTFunctionCall call) {
        normalizeTensorShapes(call);
        INNASTFunctionDeclarator decl = getFunctionDeclarator("Argmax");
        INNASTParameterExpression params[] = decl.getFunctionParameters();
        INNASTArgumentExpression args[] = new NNASTArgumentExpression[params.length];
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        int inputDimensions = input.getExtend().length;
        // Integer.decode accepts decimal, 0x-prefixed hexadecimal or leading-zero octal text and
        // throws NumberFormatException on anything else. The result is converted with the input
        // rank before it is used.
        int axis = indexFromNCHWAxis(Integer.decode((String)call.getArgumentValue("axis")), inputDimensions);
        NNTensor output = (NNTensor)call.getArgumentValue("output");
        int[] inputShape = input.getExtend();
        List<Integer> outputShape = new ArrayList<Integer>();
        
        // An axis outside 0..rank-1 matches no position, so the output extent then equals the
        // input extent.
        for (int i = 0;i < inputShape.length; i++) {
            if (i != axis)
                outputShape.add(inputShape[i]);
        }

        int shape[] = new int[outputShape.size()];
        int index = 0;
        
        for (int i : outputShape) {
            shape[index] = outputShape.get(index);
            index++;
        }
        
        output.setExtend(shape);
        
        args[decl.getParameterIndex("input")] = call.getArgument("input");
        args[decl.getParameterIndex("output")] = call.getArgument("output");
        // The axis argument is recreated from the converted integer, not copied from the original
        // string.
        args[decl.getParameterIndex("axis")] = createArgument(
                params[decl.getParameterIndex("axis")], axis);
        updateFunctionCall(call, decl, args);
    }
    
    /**
     * Reverse keeps the input extent, and it replaces the axis value in place on the existing call
     * instead of rebuilding it against another declaration.
     */
    private void normalizeReverse(INNASTFunctionCall call) {
        normalizeTensorShapes(call);
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        NNTensor output = (NNTensor)call.getArgumentValue("output");
        int inputDimensions = input.getExtend().length;
        int[] axis = (int[])call.getArgumentValue("axis");

        axis = indexesFromNCHWAxises(axis, inputDimensions);
        
        output.setExtend(input.getExtend());
        call.setArgumentValue("axis", axis);
    }

    /**
     * Turns a two-dimension swap into a full permutation for Permute. The dim0 and dim1 values are
     * used as positions directly, without the NCHW conversion the other methods apply.
     */
    private void normalizeTranspose(INNASTFunctionCall call) {
        INNASTFunctionDeclarator decl = getFunctionDeclarator("Permute");
        INNASTParameterExpression params[] = decl.getFunctionParameters();
        INNASTArgumentExpression args[] = new NNASTArgumentExpression[params.length];
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        int[] inputShape = input.getExtend();
        int dim0 = Integer.decode((String)call.getArgumentValue("dim0"));
        int dim1 = Integer.decode((String)call.getArgumentValue("dim1"));

        // Starts from the identity permutation and then swaps the two chosen entries. For rank 4
        // with dim0=0 and dim1=2 this gives [2,1,0,3]. Equal dims leave the identity, and a dim
        // outside the rank throws ArrayIndexOutOfBoundsException.
        int perm[] = new int[inputShape.length];
        for (int i = 0; i< perm.length; i++)
            perm[i] = i;

        if (dim0!=dim1) {
            perm[dim0] = dim1;
            perm[dim1] = dim0;
        }

        args[decl.getParameterIndex("output")] = call.getArgument("output");
        args[decl.getParameterIndex("input")] = call.getArgument("input");
        args[decl.getParameterIndex("perm")] = createArgument(
                params[decl.getParameterIndex("perm")], perm);

        // The call must be rebuilt with the perm argument before normalizePermute runs, because
        // that method reads the rewritten call.
        updateFunctionCall(call, decl, args);
        normalizePermute(call);
    }

    /**
     * Maps adaptive pooling to fixed Pooling with zero padding, where the window and stride equal
     * input size divided by output size. The type string is passed through unchanged.
     */
    private void normalizeAdaptivePoolTorch(INNASTFunctionCall call, String type) {
        INNASTFunctionDeclarator decl = getFunctionDeclarator("Pooling");
        INNASTParameterExpression params[] = decl.getFunctionParameters();
        INNASTArgumentExpression args[] = new NNASTArgumentExpression[params.length];
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        INNASTArgumentExpression argOutputSize = call.getArgument("output_size");
        String roundType = (String)call.getArgumentValue("downscale_size_rounding");
        int[]  inputShape = input.getExtend();
        int[]  outputSize =(int[]) argOutputSize.getValue();

        // When every requested output size is 1, the pooling is global: the window and stride span
        // the whole first two dimensions.
        Boolean onesize = true;
        for (int i : outputSize)
            if (i!=1) onesize = false;
        
        int res = 0;
        int stride_x = 0;
        int stride_y = 0; 
        int size_x = 0; 
        int size_y = 0;
        // Index 1 of output_size pairs with input dimension 0 (x) and index 0 with dimension 1
        // (y). For example, input 8x6 with output_size [3,4] gives 8%4 + 6%3 = 0, so no warning is
        // printed. A zero in output_size throws ArithmeticException here.
        res += inputShape[0]%outputSize[1];
        res += inputShape[1]%outputSize[0];

        if(onesize) {
            size_x   = inputShape[0];
            size_y   = inputShape[1];
            stride_x = inputShape[0];
            stride_y = inputShape[1];
        }
        else {
            // Uses integer division, so with input 8x6 and output_size [4,4], size_y and stride_y
            // become 6/4 = 1 and the warning below is printed.
            size_x   = inputShape[0]/outputSize[1];
            size_y   = inputShape[1]/outputSize[0];
            stride_x = inputShape[0]/outputSize[1];
            stride_y = inputShape[1]/outputSize[0];
            if(res!=0)
                printWarning("adaptive_avg_pool2d: unsupported such output_size: output size that are not factor of input size\n");
        }

        args[decl.getParameterIndex("output")] = call.getArgument("output");
        args[decl.getParameterIndex("input")] = call.getArgument("input");
        args[decl.getParameterIndex("size_x")] = createArgument(
                params[decl.getParameterIndex("size_x")], size_x);
        args[decl.getParameterIndex("size_y")] = createArgument(
                params[decl.getParameterIndex("size_y")], size_y);
        args[decl.getParameterIndex("stride_x")] = createArgument(
                params[decl.getParameterIndex("stride_x")], stride_x);
        args[decl.getParameterIndex("stride_y")] = createArgument(
                params[decl.getParameterIndex("stride_y")], stride_y);
        args[decl.getParameterIndex("padding_x")] = createArgument(
                params[decl.getParameterIndex("padding_x")], 0);
        args[decl.getParameterIndex("padding_y")] = createArgument(
                params[decl.getParameterIndex("padding_y")], 0);
        args[decl.getParameterIndex("padding_x_right")] = createArgument(
                params[decl.getParameterIndex("padding_x_right")], 0);
        args[decl.getParameterIndex("padding_y_bottom")] = createArgument(
                params[decl.getParameterIndex("padding_y_bottom")], 0);
        args[decl.getParameterIndex("downscale_size_rounding")] = createArgument(
                params[decl.getParameterIndex("downscale_size_rounding")], roundType);
        args[decl.getParameterIndex("type")] = createArgument(
                params[decl.getParameterIndex("type")], type);
        
        // Rebuilds the call into Pooling form first, so that normalizePooling can read size,
        // stride, padding and rounding from the rewritten call.
        updateFunctionCall(call, decl, args);
        normalizePooling(call, type);
    }

    /**
     * Computes the pooled extent from window, stride, padding and rounding, treating dimension 0
     * as x and dimension 1 as y. Then it rewrites the call with the possibly adjusted padding and
     * rounding.
     */
    private void normalizePooling(INNASTFunctionCall call, String type) {
        INNASTFunctionDeclarator decl = getFunctionDeclarator("Pooling");
        INNASTParameterExpression params[] = decl.getFunctionParameters();
        INNASTArgumentExpression args[] = new NNASTArgumentExpression[params.length];
        normalizeTensorShapes(call);
        NNTensor input = (NNTensor)call.getArgumentValue("input");
        NNTensor output = (NNTensor)call.getArgumentValue("output");
        int inputShape[] = input.getExtend();
        int outputShape[] = new int[inputShape.length];
        int outputWidth = 0;
        int outputHeight = 0;
        // All pooling numbers arrive as text and are parsed with Integer.decode, which throws
        // NumberFormatException on non-numeric values.
        int padding_x = Integer.decode((String)call.getArgumentValue("padding_x"));
        int padding_x_right = Integer.decode((String)call.getArgumentValue("padding_x_right"));
        int padding_y = Integer.decode((String)call.getArgumentValue("padding_y"));
        int padding_y_bottom = Integer.decode((String)call.getArgumentValue("padding_y_bottom"));
        int size_x = Integer.decode((String)call.getArgumentValue("size_x"));
        int size_y = Integer.decode((String)call.getArgumentValue("size_y"));
        int stride_x = Integer.decode((String)call.getArgumentValue("stride_x"));
        int stride_y = Integer.decode((String)call.getArgumentValue("stride_y"));
        String downscale_rounding = (String)call.getArgumentValue("downscale_size_rounding");

        // Ceiling rounding is turned into extra right/bottom padding with floor rounding
        if(downscale_rounding.toLowerCase().contains("ceiling")) {
            outputWidth = roundDiv(inputShape[0] - size_x + padding_x + padding_x_right, stride_x, downscale_rounding) + 1;
            outputHeight = roundDiv(inputShape[1] - size_y + padding_y + padding_y_bottom, stride_y, downscale_rounding) + 1;
            // When the last window would start at or beyond the input plus left padding, it would
            // cover only right-side padding, so it is dropped.
            if ((outputWidth-1)*stride_x >= inputShape[0] + padding_x)
                --outputWidth;
            if ((outputHeight-1)*stride_y >= inputShape[1] + padding_y)
                --outputHeight;
            int extra_padding_x = 0;
            int extra_padding_y = 0;
            // The extra right padding is the amount the last window overhangs the padded input.
            // For example, width 7, size 2, stride 2, no padding and output width 4 give 2 - (7 -
            // (3*2+1)) = 2. With stride 1 it stays 0.
            if (stride_x != 1)
                extra_padding_x = size_x - ((inputShape[0] + 2*padding_x) - ((outputWidth-1)*stride_x+1));
            if (stride_y != 1)
                extra_padding_y = size_y - ((inputShape[1] + 2*padding_y) - ((outputHeight-1)*stride_y+1));
            // Caps the extra padding at size-1 once it, together with padding on both sides,
            // reaches the window size. In the example above, 2 is capped to 1.
            if (extra_padding_x + 2*padding_x >= size_x && extra_padding_x >= size_x-1)
                extra_padding_x = size_x - 1;
            if (extra_padding_y + 2*padding_y >= size_y && extra_padding_y >= size_y-1)
                extra_padding_y = size_y - 1;      

            padding_x_right += extra_padding_x;
            padding_y_bottom += extra_padding_y;
            // After the padding has absorbed the ceiling effect, the rounding mode becomes FLOOR.
            // Both the recomputation below and the rounding argument written back to the call use
            // that mode.
            downscale_rounding = "FLOOR";
        }

        outputWidth = roundDiv(inputShape[0] - size_x + padding_x + padding_x_right, stride_x, downscale_rounding) + 1;
        outputHeight = roundDiv( inputShape[1] - size_y + padding_y + padding_y_bottom, stride_y, downscale_rounding) + 1;

        // A computed width or height of zero or less is raised to 1. Every dimension from index 2
        // on is copied from the input unchanged.
        outputShape[0] = (outputWidth>0)?outputWidth:1;
        outputShape[1] = (outputHeight>0)?outputHeight:1;
        for (int i = 2; i < inputShape.length; i++)
            outputShape[i] = inputShape[i];
        
        output.setExtend(outputShape);
        
        // Window and stride arguments are reused as they are. Padding and rounding are recreated
        // because the ceiling branch may have changed them.
        args[decl.getParameterIndex("output")] = call.getArgument("output");
        args[decl.getParameterIndex("input")] = call.getArgument("input");
        args[decl.getParameterIndex("size_x")] = call.getArgument("size_x");
        args[decl.getParameterIndex("size_y")] = call.getArgument("size_y");
        args[decl.getParameterIndex("stride_x")] = call.getArgument("stride_x");
        args[decl.getParameterIndex("stride_y")] = call.getArgument("stride_y");
        args[decl.getParameterIndex("padding_x")] = createArgument(
                params[decl.getParameterIndex("padding_x")], padding_x);
        args[decl.getParameterIndex("padding_y")] = createArgument(
                params[decl.getParameterIndex("padding_y")], padding_y);
        args[decl.getParameterIndex("padding_x_right")] = createArgument(
                params[decl.getParameterIndex("padding_x_right")], padding_x_right);
        args[decl.getParameterIndex("padding_y_bottom")] = createArgument(
                params[decl.getParameterIndex("padding_y_bottom")], padding_y_bottom);
        args[decl.getParameterIndex("type")] = createArgument(
                params[decl.getParameterIndex("type")], type);
        args[decl.getParameterIndex("downscale_size_rounding")] = createArgument(
                params[decl.getParameterIndex("downscale_size_rounding")], downscale_rounding);
        
        updateFunctionCall(call, decl, args);
    }
}
