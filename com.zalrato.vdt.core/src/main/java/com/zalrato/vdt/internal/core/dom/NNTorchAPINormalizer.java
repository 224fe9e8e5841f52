/*
 * Normalizes a parsed network graph produced from Torch models by walking the "main" function and
 * rewriting each operation call in place. The visitor entry points route function definitions to
 * visitFunctionDefinition, which dispatches every call statement by its name to a per-operation
 * routine and then dumps that call's tensors. The routines shown recompute output tensor shapes,
 * rebuild argument lists against a target declarator, or splice a call out of the graph by
 * relinking predecessor and successor statements. All edits go straight into the shared statement,
 * argument and tensor objects, so later calls in "main" see shapes already set by earlier ones.
 * Routines not defined here come from NNAPINormalizer.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import java.util.Map;
import com.zalrato.vdt.core.dom.INNType;
import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import torch.Torch;

/**
 * Torch-specific normalizer; it changes only how declarations are visited and how each Torch
 * operation name is mapped to a rewrite, keeping the base class state built from the monitor,
 * weight permutations and algorithm id.
 */
public class NNTorchAPINormalizer extends NNAPINormalizer {

    /**
     * Passes all three values straight to the base class; the map pairs an input name with its
     * shape, and neither class keeps it.
     */
    public NNTorchAPINormalizer(VDTInfoMonitor monitor, Map<String, int[]> inputShape, String startID) {
       super(monitor,inputShape,startID);
    }
    
    /**
     * Delegates unchanged so the base class keeps its own setup for the translation unit.
     */
    @Override
    public int visit(INNASTTranslationUnit __nnast_tu){
        return super.visit(__nnast_tu);
    }
    
    /**
     * Only function definitions are processed, and only through visitFunctionDefinition; its
     * return value is ignored and 3 is returned instead, while every other declaration gets 1.
     */
    @Override
    public int visit(INNASTDeclaration __nnast_decl){
        if(__nnast_decl instanceof INNASTFunctionDefinition){
            visitFunctionDefinition((INNASTFunctionDefinition)__nnast_decl);
            return 3;
        }
        return 1;
    }
    
    /**
     * Always returns 3 when leaving the unit, whatever the visit result was.
     */
    @Override
    public int leave(INNASTTranslationUnit    __nnast_tu){
        return 3;
    }
    
    /**
     * Mirrors visit(INNASTDeclaration): 3 for function definitions, 1 for any other declaration,
     * so entering and leaving a definition report the same code.
     */
    @Override
    public int leave(INNASTDeclaration __nnast_decl){
        if(__nnast_decl instanceof INNASTFunctionDefinition){
            return 3;
        }
        return 1;
    }
    
    /**
     * Returns 1 without touching anything for functions not named "main", and 3 after processing
     * "main".
     */
    private int visitFunctionDefinition(INNASTFunctionDefinition __funDef){
        INNASTFunctionDeclarator funDecl = __funDef.getDeclarator();
        if(!funDecl.getName().equals("main"))
            return 1;
        // The body is cast to a compound statement with no check, so "main" must have a block
        // body.
        INNASTCompoundStatement statement = (INNASTCompoundStatement) __funDef.getBody();
       
        // Statements are handled in source order, which matters because many routines read the
        // input tensor shape that an earlier call's routine has already written.
        for (INNASTStatement __statement:statement.getStatements()) {
            if(__statement instanceof INNASTFunctionCall){
                INNASTFunctionCall funcall = (INNASTFunctionCall)__statement;
                String name = funcall.getName();
                // Names must match exactly, including the ".Torch" suffixes; a later branch with
                // the same string as an earlier one is never reached because the first match wins.
                if(name.equals("Input")){
                    normalizeInput(funcall);
                }else if(name.equals("Output")){
                    // output calls are left unchanged
                }else if(name.equals("Add.Torch")){
                    normalizeAdd(funcall);
                }else if(name.equals("Sub.Torch")){
                    normalizeSub(funcall);
                }else if(name.equals("Divide")){
                    normalizeDiv(funcall);
                }else if(name.equals("Multiply")){
                    normalizeMul(funcall);
                }else if(name.equals("Copy")){
                    normalizeCopy(funcall);
                }else if(name.equals("Convolution.Torch")){
                    normalizeConvolution(funcall);
                }else if(name.equals("Deconvolution.Torch")){
                    normalizeDeconvolution(funcall);
                }else if(name.equals("MaxPool.Torch")){
                    normalizeMaxPool(funcall);
                }else if(name.equals("AvgPool.Torch")){
                    normalizeAvgPool(funcall);
                }else if(name.equals("AdaptiveAvgPool.Torch")){
                    normalizeAdaptiveAvgPoolTorch(funcall);
                }else if(name.equals("AdaptiveMaxPool.Torch")){
                    normalizeAdaptiveMaxPoolTorch(funcall);
                }else if(name.equals("Dropout")){
                    normalizeDropout(funcall);
                }else if(name.equals("Flatten.Torch")){
                    normalizeFlatten(funcall);
                }else if(name.equals("AdaptiveMaxPool.Torch")){
                    normalizeAdaptiveMaxPoolTorch(funcall);
                }else if(name.equals("Permute")){
                    normalizePermute(funcall);
                }else if(name.equals("Addmm")){
                    normalizeAddmm(funcall);
                }else if(name.equals("BatchNormalization")){
	                normalizeBatchNormalization(funcall);
                }else if(name.equals("ConcatN")){
                    normalizeConcatN(funcall);
                }else if(name.equals("LeakyRelu")){
                    normalizeLeakyRelu(funcall);
                }else if(name.equals("Rsqrt")){
                    normalizeRsqrt(funcall);
                }else if(name.equals("Sqrt")){
                    normalizeSqrt(funcall);
                }else if(name.equals("Square")){
                    normalizeSquare(funcall);
                }else if(name.equals("Tanh")){
                    normalizeTanh(funcall);
                }else if(name.equals("Sigmod")){
                    normalizeSigmod(funcall);
                }else if(name.equals("Softmax")){
                    normalizeSoftmax(funcall);
                }else if(name.equals("PRelu")){
                    normalizePRelu(funcall);
                }else if(name.equals("ReduceSum")){
                    normalizeReduceSum(funcall);
                }else if(name.equals("ReduceMean")){
                    normalizeReduceMean(funcall);
                }else if(name.equals("Argmax")){
                    normalizeArgmax(funcall);
                }else if(name.equals("InstanceNormalize")){
                    normalizeInstanceNormalize(funcall);
                }else if(name.equals("PoolArgmax.Torch")){
                    normalizePoolArgmax(funcall);
                }else if(name.equals("HardTanh")){
                    normalizeHardTanh(funcall);
                }else if(name.equals("L2NormalizeScale")){
                    normalizeL2NormalizeScale(funcall);
                }else if(name.equals("ImageResize")){
                    normalizeImageResize(funcall);
                }else if(name.equals("Split.Torch")){
                    normalizeSplitTorch(funcall);
                }else if(name.equals("Narrow.Torch")){
                    normalizeNarrow(funcall);
                }else if(name.equals("LSTMCell.Torch")){
                    normalizeLSTMCell(funcall);
                }else if(name.equals("LSTM.Torch")){
                    normalizeLSTMTorch(funcall);
                }else if(name.equals("Reverse")){
                    normalizeReverse(funcall);
                }else if(name.equals("Traspose.Torch")){
                    normalizeTranspose(funcall);
                }else if(name.equals("Split")){
                    normalizeSplit(funcall);
                }else if(name.equals("Contiguous.Torch")){
                    normalizeContiguousTorch(funcall);
                }else if(name.equals("Squeeze")){
                    normalizeSqueeze(funcall);
                }else if(name.equals("Reshape.Torch")){
                    normalizeReshapeTorch(funcall);
                }else if(name.equals("Switch")){
                    normalizeSwitch(funcall);
                }else if(name.equals("FillNumber.Torch")){
                    normalizeEmptyTorch(funcall);
                }else if(name.equals("Fill.Torch")){
                    normalizeFillTorch(funcall);
                }else if(name.equals("Select.Torch")){
                    normalizeSelectTorch(funcall);
                }else if(name.equals("Size.Torch")){
                    normalizeSizeTorch(funcall);
                }else if(name.equals("Int.Torch")){
                	    normalizeInt(funcall);
                }else if(name.equals("PackPadded.Torch")){
                    normalizePackPadded(funcall);
                }else if(name.equals("PadPacked.Torch")){
                    normalizePadPacked(funcall);
                }else if(name.equals("MatMul")){
                    normalizeMatMul(funcall);
                }else if(name.equals("Unsqueeze")){
                    normalizeUnsqueeze(funcall);
                }else if(name.equals("Slice.Torch")){
                    normalizeSlice(funcall);
                }else{
                    normalizeUnkown(funcall);
                }
                
                // Runs after the rewrite, so it sees the call's current name and arguments; calls
                // now named "#" are skipped, as are calls whose first argument value is not an
                // NNTensor.
                if(!funcall.getName().equals("#")&&funcall.getArgument(0).getValue() instanceof NNTensor){
                    dumpTensors(funcall);
                }//dump tensors 
               }
        }
        // Statements that are not function calls are left as they are.
        return 3;
    }
    
    /**
     * Each argument of an Input call is expected to hold an NNTensor with a non-empty extent; an
     * empty or missing extent reports an error.
     */
    private void normalizeInput(INNASTFunctionCall __funcall){
        INNASTArgumentExpression arguments[] = __funcall.getArguments();
        for (INNASTArgumentExpression __arg : arguments) {
            NNTensor tensor = (NNTensor) __arg.getValue();
            if (__arg==null||tensor.getExtend() == null || tensor.getExtend().length == 0)
                printError("Invalid shape of model input\n");
            //reverse the dimension order of the input shape
            reverseShape(tensor);
        }
    }
    
    /**
     * Rewrites a Torch pool-with-index call into the PoolArgmax declarator form, turning ceiling
     * rounding into extra right/bottom padding with floor rounding.
     */
    private void normalizePoolArgmax(INNASTFunctionCall __funcall){
        INNASTFunctionDeclarator poolDecrtor = getFunctionDeclarator("PoolArgmax");
        INNASTParameterExpression[] parameters = poolDecrtor.getFunctionParameters();
        
        // The new argument array is sized and ordered by the declarator's parameter list, not by
        // the incoming call, so every slot is filled by parameter index below.
        INNASTArgumentExpression[] newArgs = new NNASTArgumentExpression[parameters.length];
        // Shapes are normalized first so that index 0 of the extent is read as x (width) and index
        // 1 as y (height) in the size math below.
        normalizeTensorShapes(__funcall);
        NNTensor input  = (NNTensor) __funcall.getArgumentValue("input");
        NNTensor output = (NNTensor) __funcall.getArgumentValue("output");
        NNTensor index  = (NNTensor) __funcall.getArgumentValue("index");
        
        // Only dimensions 0 and 1 are recomputed; any higher dimensions are copied unchanged into
        // the output shape.
        int in_shape[]  = input.getExtend();
        int out_shape[] = new int[in_shape.length];
        
        // Integer.decode accepts decimal, hex or octal text; these arguments must hold Strings or
        // the cast fails.
        int padding_x       = Integer.decode((String)__funcall.getArgumentValue("padding_x"));
        int padding_x_right = Integer.decode((String)__funcall.getArgumentValue("padding_x_right"));
        int padding_y       = Integer.decode((String)__funcall.getArgumentValue("padding_y"));
        int padding_y_bottom= Integer.decode((String)__funcall.getArgumentValue("padding_y_bottom"));
        int size_x          = Integer.decode((String)__funcall.getArgumentValue("size_x"));
        int size_y          = Integer.decode((String)__funcall.getArgumentValue("size_y"));
        int stride_x        = Integer.decode((String)__funcall.getArgumentValue("stride_x"));
        int stride_y        = Integer.decode((String)__funcall.getArgumentValue("stride_y"));
        // The rounding text is matched case-insensitively for "ceiling"; any other value is passed
        // on to roundDiv as it is.
        String pool_round_type = (String)__funcall.getArgumentValue("downscale_size_rounding");
       
        //calculate output size
        int w,h;
        // Example, assuming roundDiv rounds 5/2 up to 3 under ceiling: width 7, no padding, kernel
        // 2, stride 2 gives w = 3 + 1 = 4.
        if(pool_round_type.toLowerCase().contains("ceiling")){
            w = roundDiv(in_shape[0] + padding_x + padding_x_right - size_x,stride_x,pool_round_type) + 1;
            h = roundDiv(in_shape[1] + padding_y + padding_y_bottom - size_y,stride_y,pool_round_type) + 1;
            // A last window that would start at or past the input plus the left padding covers
            // only padding, so it is dropped; in the example (4-1)*2 = 6 is below 7 and w stays 4.
            if((w - 1) * stride_x >= in_shape[0] + padding_x)
                w--;
            if((h - 1) * stride_y >= in_shape[1] + padding_y)
                h--;
            int au_pad_x_r;
            int au_pad_y_b;
            // With stride 1 no extra right padding is needed; otherwise the extra pad is the
            // kernel size minus what the last window leaves uncovered: 2 - (7 - (3*2+1)) = 2 in
            // the example.
            if(stride_x == 1)
                au_pad_x_r = 0;
            else
                au_pad_x_r = (size_x - (in_shape[0] + padding_x*2 - ((w - 1) * stride_x + 1)));
            if(stride_y == 1)
                au_pad_y_b = 0;
            else
                au_pad_y_b = (size_y - (in_shape[1] + padding_y*2 - ((h - 1) * stride_y + 1)));
            
            // The extra pad is capped at kernel size minus one when it, together with both side
            // paddings, would cover a whole kernel; in the example 2 + 0 >= 2 and 2 >= 1, so it
            // becomes 1.
            if(((au_pad_x_r  + 2 * padding_x >= size_x) && (au_pad_x_r >= size_x - 1)) ){
                au_pad_x_r = size_x - 1;
            }//if
            if(( au_pad_y_b + 2*padding_y >= size_y) && (au_pad_y_b >= size_y - 1) ){
                au_pad_y_b = size_y - 1;
            }//if
            
            // The extra padding is added to the caller's right/bottom padding and the mode
            // switches to FLOOR, so the recomputation below runs with floor rounding.
            padding_x_right += au_pad_x_r;
            padding_y_bottom += au_pad_y_b;
            pool_round_type = "FLOOR";
        }
        
        // Recomputed for both modes; in the ceiling example, width 7 + 0 + 1 - 2 = 6, and 6/2
        // floored is 3, giving w = 4 again, now reached through padding instead of rounding up.
        w = (roundDiv(in_shape[0]+padding_x+padding_x_right-size_x,stride_x,pool_round_type)+1);
        h = (roundDiv(in_shape[1]+padding_y+padding_y_bottom-size_y,stride_y,pool_round_type)+1);
        // A zero or negative size, for example a kernel larger than the padded input, is clamped
        // to 1.
        out_shape[0] = w > 0 ?w:1;
        out_shape[1] = h > 0 ?h:1;
        for (int i = 2; i < in_shape.length; i++) {
            out_shape[i] = in_shape[i];
        }
        // Output and index tensors get the same computed extent.
        output.setExtend(out_shape);
        index.setExtend(out_shape);
        
        //create the new call arguments of PoolArgmax
        newArgs[poolDecrtor.getParameterIndex("output")] = __funcall.getArgument("output");
        // Tensors, kernel sizes and strides are reused from the old call, keyed by the Torch
        // argument names.
        newArgs[poolDecrtor.getParameterIndex("input")] = __funcall.getArgument("input");
        newArgs[poolDecrtor.getParameterIndex("index")] = __funcall.getArgument("index");
        newArgs[poolDecrtor.getParameterIndex("pool_ksize_x")] =  __funcall.getArgument("size_x");
        newArgs[poolDecrtor.getParameterIndex("pool_ksize_y")] =  __funcall.getArgument("size_y");
        newArgs[poolDecrtor.getParameterIndex("pool_stride_x")] = __funcall.getArgument("stride_x");
        newArgs[poolDecrtor.getParameterIndex("pool_stride_y")] = __funcall.getArgument("stride_y");
        // Paddings are new arguments because their values may have changed above; each is built
        // from the declarator's parameter at that slot.
        newArgs[poolDecrtor.getParameterIndex("pool_pad_x")] = createArgument(parameters[poolDecrtor.getParameterIndex("pool_pad_x")], padding_x);
        newArgs[poolDecrtor.getParameterIndex("pool_pad_y")] = createArgument(parameters[poolDecrtor.getParameterIndex("pool_pad_y")], padding_y);
        newArgs[poolDecrtor.getParameterIndex("pool_pad_x_right")] = createArgument(parameters[poolDecrtor.getParameterIndex("pool_pad_x_right")], padding_x_right);
        newArgs[poolDecrtor.getParameterIndex("pool_pad_y_bottom")] = createArgument(parameters[poolDecrtor.getParameterIndex("pool_pad_y_bottom")], padding_y_bottom);
        // The pool type is always "Max" for this operation; the round type is FLOOR whenever
        // ceiling padding was folded in above.
        newArgs[poolDecrtor.getParameterIndex("pool_type")] = createArgument(parameters[poolDecrtor.getParameterIndex("pool_type")], "Max");
        newArgs[poolDecrtor.getParameterIndex("pool_round_type")] = createArgument(parameters[poolDecrtor.getParameterIndex("pool_round_type")], pool_round_type);
        
        // Replaces the call's declarator and arguments with the rebuilt set.
        updateFunctionCall(__funcall, poolDecrtor, newArgs);
        
    }
    
    /**
     * Max and average pooling share normalizePooling and differ only in the mode string passed.
     */
    private void normalizeMaxPool(INNASTFunctionCall __funcall){
        normalizePooling(__funcall, "MAX");
    }
    private void normalizeAvgPool(INNASTFunctionCall __funcall){
        normalizePooling(__funcall, "AVG");
    }
    
    /**
     * Adaptive pooling likewise shares one routine, selected by "AVG" or "MAX".
     */
    private void normalizeAdaptiveAvgPoolTorch(INNASTFunctionCall __funcall){
        normalizeAdaptivePoolTorch(__funcall, "AVG");
    }
    
    private void normalizeAdaptiveMaxPoolTorch(INNASTFunctionCall __funcall){
        normalizeAdaptivePoolTorch(__funcall, "MAX");
    }
   
    /**
     * These element-wise and activation calls need no specific rewrite and all go through
     * normalizeDefault.
     */
    private void normalizeLeakyRelu(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    private void normalizeRsqrt(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    private void normalizeSqrt(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    private void normalizeSquare(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    private void normalizeTanh(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    private void normalizeSigmod(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    private void normalizeSoftmax(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    private void normalizePRelu(INNASTFunctionCall __funcall){
        normalizeDefault(__funcall);
    }
    /**
     * Removes the pack call from the graph by pointing each consumer straight at the original
     * data, then deletes the statement.
     */
    private void normalizePackPadded(INNASTFunctionCall __funcall){
        // For each argument of each successor, only references whose parent is this call are
        // rewired.
        for (INNASTStatement __succ : __funcall.getSuccessors()) {
            for (INNASTArgumentExpression argument : ((INNASTFunctionCall) __succ).getArguments()) {
                if (argument != null 
                        && argument.getReference() != null
                        && argument.getReference().getParent().equals(__funcall)) {
                    
                    // A reference to this call's argument at index 2 is redirected to the source
                    // of "input"; one at index 3 is redirected to the source of "lengths"; other
                    // indexes are left unchanged.
                    if (__funcall.getArgumentIndex(argument.getReference()) == 2) {
                        argument.setReference(__funcall.getArgument("input").getReference());
                        // The links are kept symmetric: the successor drops this call and gains
                        // the source statement as a predecessor, and the source drops this call
                        // and gains the successor.
                        __succ.getPredecessors().remove(__funcall);
                        __succ.getPredecessors().add((INNASTStatement) __funcall.getArgument("input").getReference().getParent());
                        ((INNASTStatement) __funcall.getArgument("input").getReference().getParent()).getSuccessors().remove(__funcall);
                        ((INNASTStatement) __funcall.getArgument("input").getReference().getParent()).getSuccessors().add(__succ);
                    } else if (__funcall.getArgumentIndex(argument.getReference()) == 3) {
                        argument.setReference(__funcall.getArgument("lengths").getReference());
                        __succ.getPredecessors().remove(__funcall);
                        __succ.getPredecessors().add((INNASTStatement) __funcall.getArgument("lengths").getReference().getParent());
                        ((INNASTStatement) __funcall.getArgument("lengths").getReference().getParent()).getSuccessors().remove(__funcall);
                        ((INNASTStatement) __funcall.getArgument("lengths").getReference().getParent()).getSuccessors().add(__succ);
                    }
                }
            }
        }

        // Deletion comes last, after every consumer has been rewired, so no remaining argument
        // still references this call.
        this.removeStatement(null, __funcall);

    }
    /**
     * Same splice as normalizePackPadded: references to argument index 2 go to the "input" source
     * and index 3 to the "lengths" source, links are updated both ways, then the call is removed.
     */
    private void normalizePadPacked(INNASTFunctionCall __funcall){
        for (INNASTStatement __succ : __funcall.getSuccessors()) {
            for (INNASTArgumentExpression argument : ((INNASTFunctionCall) __succ).getArguments()) {
                if (argument != null 
                        && argument.getReference() != null
                        && argument.getReference().getParent().equals(__funcall)) {
                    
                    if (__funcall.getArgumentIndex(argument.getReference()) == 2) {
                        argument.setReference(__funcall.getArgument("input").getReference());
                        __succ.getPredecessors().remove(__funcall);
                        __succ.getPredecessors().add((INNASTStatement) __funcall.getArgument("input").getReference().getParent());
                        ((INNASTStatement) __funcall.getArgument("input").getReference().getParent()).getSuccessors().remove(__funcall);
                        ((INNASTStatement) __funcall.getArgument("input").getReference().getParent()).getSuccessors().add(__succ);
                    } else if (__funcall.getArgumentIndex(argument.getReference()) == 3) {
                        argument.setReference(__funcall.getArgument("lengths").getReference());
                        __succ.getPredecessors().remove(__funcall);
                        __succ.getPredecessors().add((INNASTStatement) __funcall.getArgument("lengths").getReference().getParent());
                        ((INNASTStatement) __funcall.getArgument("lengths").getReference().getParent()).getSuccessors().remove(__funcall);
                        ((INNASTStatement) __funcall.getArgument("lengths").getReference().getParent()).getSuccessors().add(__succ);
                    }
                }
            }
        }

        this.removeStatement(null, __funcall);
    }
    /**
     * Computes the output extent of an unsqueeze by inserting size-1 axes at the requested
     * positions; a missing "dimensions" argument reports an error and leaves the output shape
     * untouched.
     */
    private void normalizeUnsqueeze(INNASTFunctionCall __funcall){
        normalizeTensorShapes(__funcall);
        INNASTArgumentExpression argument = __funcall.getArgument("dimensions");
        NNTensor output = (NNTensor) __funcall.getArgumentValue("output");
        int shape[] = ((NNTensor) __funcall.getArgumentValue("input")).getExtend();
        // This copy is never read; the output shape is built in axes below.
        int reShape[] = shape.clone();
        if(argument !=null){
            int dim[] = (int[]) argument.getValue();
            // The output rank is the input rank plus one per inserted axis.
            int d = shape.length + dim.length;
            // The requested axes are converted by indexesFromNCHWAxises against the output rank,
            // and the converted indexes are written back into the argument.
            dim = indexesFromNCHWAxises(dim, d);
            argument.setValue(dim);
            // Inserted positions are marked with 1; all other slots stay 0 and are filled from the
            // input shape next.
            int[] axes = new int[d];
            for (int i = 0; i < dim.length; i++) {
                axes[dim[i]] = 1;
            }
            // Example: input shape {5,6} with converted dim {1} gives d = 3; slot 1 is 1, slot 0
            // takes shape[0] = 5, and slot 2 counts one inserted axis at or before it and takes
            // shape[1] = 6, giving {5,1,6}.
            for (int i = 0; i < axes.length; i++) {
                if(axes[i] == 0){
                    // pos counts inserted axes at or before slot i, so i - pos is the matching
                    // input dimension.
                    int pos = 0;
                    for (int j = 0; j < dim.length; j++) {
                        if(i >= dim[j])
                            pos++;
                    }
                    axes[i] = shape[i-pos];
                }
            }
            // Only the output tensor's extent is changed; the input tensor keeps its shape.
            output.setExtend(axes);
        }else{
            printError("%s: invalid argument dimenions.\n",__funcall.getId());
        }
    }
    /**
     * Sets the output shape of a matrix multiply, folding in a Permute whose input is a constant
     * tensor holding inline values.
     */
    private void normalizeMatMul(INNASTFunctionCall __funcall){
        normalizeTensorShapes(__funcall);
        INNASTArgumentExpression in1 = __funcall.getArgument("input1");
        INNASTArgumentExpression in2 = __funcall.getArgument("input2");
        NNTensor output = null;
        boolean hasPerms = false;
        // Only the first matching input is folded: if input1 comes from such a Permute, input2 is
        // not checked.
        if(in1.getReference()!=null&&((INNASTFunctionCall)in1.getReference().getParent()).getName().equals("Permute")
                && ((INNASTFunctionCall) in1.getReference().getParent()).getArgument("input").getValue() instanceof NNTensor
                && ((NNTensor)((INNASTFunctionCall)in1.getReference().getParent()).getArgument("input").getValue()).getInlineValue() != null){
            // The constant tensor under the Permute becomes this argument's value directly, the
            // Permute statement is removed, and the reference is cleared so the argument no longer
            // points at a producing call.
            in1.setValue(((NNTensor)((INNASTFunctionCall)in1.getReference().getParent()).getArgument("input").getValue()));
            this.removeStatement(null, (INNASTFunctionCall)in1.getReference().getParent());
            in1.setReference(null);
            hasPerms = true;
        }else if(in2.getReference()!=null&&((INNASTFunctionCall)in2.getReference().getParent()).getName().equals("Permute")
                && ((INNASTFunctionCall) in2.getReference().getParent()).getArgument("input").getValue() instanceof NNTensor
                && ((NNTensor)((INNASTFunctionCall)in2.getReference().getParent()).getArgument("input").getValue()).getInlineValue() != null){
            in2.setValue(((NNTensor)((INNASTFunctionCall)in2.getReference().getParent()).getArgument("input").getValue()));
            this.removeStatement(null, (INNASTFunctionCall)in2.getReference().getParent());
            in2.setReference(null);
            hasPerms = true;
        }
        // Arguments and tensors are read again after the possible folding above, so the values
        // reflect the replaced constant.
        in1 = __funcall.getArgument("input1");
        in2 = __funcall.getArgument("input2");
        NNTensor tensor1 = (NNTensor) __funcall.getArgumentValue("input1");
        NNTensor tensor2 = (NNTensor) __funcall.getArgumentValue("input2");
        output = (NNTensor) __funcall.getArgumentValue("output");
        int[] tensor1Shape;
        int weight[] ;
        NNTensor weightTensor;
        // isFromConstOP on input2 decides which operand is the weight; if it is false, input1 is
        // taken as the weight and input2 as the data.
        if(isFromConstOP(in2)){
            tensor1Shape = tensor1.getExtend();
            weight = tensor2.getExtend();
            weightTensor = tensor2;
        }else{
            tensor1Shape=tensor2.getExtend();
            weight = tensor1.getExtend();
            weightTensor = tensor1;
        }//if
        // After a Permute was folded, the weight's permutation is set to an empty array; without
        // folding an error is reported, with a distinct message for a rank-4 weight.
        if(hasPerms){
            weightTensor.setPerm(new int[0]);
        }else {
            if(weight.length == 4){
                printError("%s: can't support weight with rank 4", __funcall.getId());
            }else{
                printError("%s: has wrong shape", __funcall.getId());
            }
        }
        // The output rank always equals the data tensor's rank; weight[1] supplies the
        // output-feature size for ranks 2 to 6, while rank 1 uses weight[0].
        int outShape[] = new int[tensor1Shape.length];
        switch (outShape.length) {
            case 1:
                outShape[0] = weight[0];
                break;
            case 2:
                outShape[0] = weight[1];
                outShape[1] = tensor1Shape[1];
                break;
            case 3:
                outShape[0] = 1;
                outShape[1] = 1;
                outShape[2] = weight[1];
                break;
            // Ranks 6 and 5 fall through on purpose: a rank-6 data shape copies dimensions 5 and
            // 4, rank 5 copies dimension 4, then all share the rank-4 assignments of 1, 1,
            // weight[1] and the data's dimension 3.
            case 6:
                outShape[5] = tensor1Shape[5];
            case 5:
                outShape[4] = tensor1Shape[4];
            case 4:
                outShape[0] = 1;
                outShape[1] = 1;
                outShape[2] = weight[1];
                outShape[3] = tensor1Shape[3];
                break;
            default:
                printError("wrong shape of MatMul %s",__funcall.getId());
                break;
        }
        // For an unsupported rank the error is reported and the output still receives an all-zero
        // shape of that rank.
        output.setExtend(outShape);
    }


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
        if (dim0 < 0) dim0 += inputShape.length;
        if (dim1 < 0) dim1 += inputShape.length;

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


/*
 * Rewrites neural-network AST calls into the canonical forms of the base normalizer's function
 * declarators. Convolution and Deconvolution first normalize tensor shapes, then recompute the
 * output tensor's extent from input size, padding, kernel, stride and dilation. They then rebuild
 * the argument list in declarator order before calling updateFunctionCall. Add, Subtract and
 * Divide fold two constant operands into one float32 constant tensor, hand it to every successor
 * that referenced the call, and remove the call from the graph. Divide falls back to shape
 * broadcasting when it cannot fold.
 */
	/**
	 * Runs the shared add/subtract normalization first, so fuseAddorSub sees arguments already
	 * named input1, input2 and output.
	 */
	private void normalizeAdd(INNASTFunctionCall call){
		this.normalizeAddSub(call, "Add");
		 //optimise add 
		this.fuseAddorSub(call,"Add");
	}
	/**
	 * Same two-step sequence as normalizeAdd, with the Subtract declarator and operator.
	 */
	private void normalizeSub(INNASTFunctionCall call){
		this.normalizeAddSub(call, "Subtract");
		 //optimise 
		this.fuseAddorSub(call,"Subtract");
	}

	/**
	 * Folds a + b or a - b into a constant when input2 is a four-sized tensor and input1 carries
	 * an inline value; otherwise it returns with the call left untouched.
	 */
	private void fuseAddorSub(INNASTFunctionCall call,String type){
		// The Add and Subtract declarators are expected to list output third, because params[2]
		// builds the replacement output argument below.
		INNASTParameterExpression[] params = this.getFunctionDeclarator(type).getFunctionParameters();
		// Cast without a type check: input1 must already hold an NNTensor after normalizeAddSub.
		NNTensor input1Arg = (NNTensor)call.getArgumentValue("input1");
        boolean bupdate=false;
        float input2Value=1,input1Value=0,scale=0;
        // Only a tensor-valued input2 can be folded; a non-tensor leaves bupdate false, and the
        // method returns before changing anything.
        if(call.getArgument("input2").getValue() instanceof NNTensor){
        	// Only an operand of size 4 is accepted; a single float is read from it below.
        	if(((NNTensor)call.getArgument("input2").getValue()).getSize()==4){
        		bupdate =true;
        		Object input2ArgValue = ((NNTensor)call.getArgument("input2").getValue()).getInlineValue();
                if(input1Arg.getInlineValue()!=null){
                	if(input2ArgValue instanceof byte[]){
                		// Only the first four bytes are decoded, in the platform's native byte
                		// order, giving the scalar operand.
                		input2Value = ByteBuffer.wrap((byte[])input2ArgValue)
                		.order(ByteOrder.nativeOrder())
                		.getFloat();
                	}else{
                		// Inline values that are not byte arrays are parsed as decimal text taken
                		// from argument position 1.
                		input2Value= Float.parseFloat((String)call.getArgumentValue(1));
                	}
                }
        	}
        }
        // Reached only for a four-sized tensor input2; every other case keeps the original call.
        if(!bupdate){
        	return ;
        }
        // A missing inline input1 value also aborts the fold, so only constant-by-constant
        // expressions are replaced.
        Object input1ArgValue = input1Arg.getInlineValue();
		if(input1Arg.getInlineValue()!=null){
			// Like input2, only the leading float of input1 is used, so every element of the
			// result gets the same value.
			if(input1ArgValue instanceof byte[]){
				float input1Value1 = ByteBuffer.wrap((byte[])input1ArgValue)
			    .order(ByteOrder.nativeOrder())
			    .getFloat();
				input1Value = input1Value1;
			}else{
				input1Value = Float.parseFloat((String)call.getArgumentValue(1));
			}
		}else{
			return;
		}
		// Example: input1 = 5.0 and input2 = 2.0 give scale 3.0 for Subtract and 7.0 for Add.
		if(type.equals("Subtract")){ 
			scale =input1Value-input2Value;
		}else{
			scale =input1Value+input2Value;
		}

		Object output= null ;
		// c is the element count, the product of the extents; for extend {2,3} it is 6, and for an
		// empty extend it stays 1.
		int c=1;
		int[] extend = input1Arg.getExtend();
		for(int val: extend){
			c*=val;
		}
		NNTensor tensor = new NNTensor();
		// A scalar with no extents becomes a one-element tensor, which matches c = 1.
		if(extend.length==0)
			tensor.setExtend(new int[] {1});
		else
			tensor.setExtend(extend);
		tensor.setFormat("float32");
		
		
		// Fills all c elements with the folded scalar, broadcasting it over input1's shape.
		Float out[]=new Float[c];
		Arrays.fill(out, scale);
	
	    // The buffer is read back into c * 4 bytes, four bytes per float32 element; for c = 6 that
	    // is 24 bytes.
	    ByteBuffer resultDataType = NumArraytoByteBuffer(out) ;
	    
	    byte[] outf=new byte[c*4] ;
	    resultDataType.get(outf);

	    try {
	  		tensor.setInlineValue(outf);
	  		// Sets bit 0 of the flag alongside the inline bytes; the check below returns early
	  		// unless that bit is present.
	  		tensor.setFlag(tensor.getFlag()|1);
	  	} catch (IllegalClassFormatException e) {
	  		e.printStackTrace();
	  	}
	    
	    // Replaces the output argument with the constant tensor, so successors can take the value
	    // directly.
	    call.setArgument("output", createArgument(params[2], tensor));
        
     
        // Predecessors are captured before the call is removed, because removeStatement needs them
        // to unlink the call.
        HashSet<INNASTStatement> predecessors = call.getPredecessors();

        boolean remove = true;
        
        NNTensor output_t= (NNTensor) call.getArgumentValue("output");

        // If setting the inline value threw, the flag bit is missing, and the call stays in the
        // graph instead of being removed.
        if((output_t.getFlag()&1) == 0)return;
        if(output_t.getInlineValue() == null) return;


        // Every successor is cast to INNASTFunctionCall, so all consumers must be function calls.
        for(INNASTStatement s: call.getSuccessors()){
            for(INNASTArgumentExpression arg : ((INNASTFunctionCall)s).getArguments()){
                INNASTArgumentExpression ref = arg != null ? arg.getReference() : null;

                // Only arguments whose referenced argument belongs to this call are rewired;
                // references into other statements are kept.
                if(ref != null && ref.getParent() == call){
                    // Clearing the reference before assigning the constant tensor makes the
                    // successor independent of the call about to be removed.
                    arg.setReference(null);
                    arg.setValue(output_t);
                }
            }
        }

        // The call is unlinked from each predecessor in turn; a call with no predecessors is
        // removed with a null predecessor instead.
        if(remove){
            if(predecessors.size() > 0){
                for(INNASTStatement s: predecessors){
                    this.removeStatement((INNASTFunctionCall)s, call);
                }
            }else{
                this.removeStatement(null, call);
            }
        }
	}
	
	/**
	 * Turns a convolution call into the Convolution declarator's argument layout and recomputes
	 * the output extent, indexed as 0 width, 1 height, 2 channels and 3 batch.
	 */
	private void normalizeConvolution(INNASTFunctionCall call) {
		INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Convolution");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
		// Slots are filled by the declarator's parameter index, so argument order follows the
		// declarator and not the incoming call; declarator parameters not set below stay null.
		INNASTArgumentExpression[] parameters = new NNASTArgumentExpression[params.length];
		// Must run before the extents are read, since the output size is computed from the
		// normalized input extent.
		this.normalizeTensorShapes(call);
		
		NNTensor input_t = (NNTensor)call.getArgumentValue("input");
        NNTensor output_t =  (NNTensor)call.getArgumentValue("output");
        NNTensor weight_t = (NNTensor)call.getArgumentValue("weight");
        
        int[] input_extend = input_t.getExtend();
		int[] output_extend = new int[input_extend.length];
		
		// Integer.decode accepts decimal, hex (0x) and octal (leading 0) strings; padding and
		// rounding are then rebuilt as fresh arguments from these decoded values.
		int padding_x = Integer.decode((String) call.getArgumentValue("padding_x")).intValue();
		int padding_x_r = Integer.decode((String) call.getArgumentValue("padding_x_right")).intValue();
		int padding_y = Integer.decode((String) call.getArgumentValue("padding_y")).intValue();
		int padding_y_b = Integer.decode((String) call.getArgumentValue("padding_y_bottom")).intValue();
		int kernel_size_x = Integer.decode((String) call.getArgumentValue("kernel_size_x")).intValue();
		int kernel_size_y = Integer.decode((String) call.getArgumentValue("kernel_size_y")).intValue();
		int kernel_stride_x = Integer.decode((String) call.getArgumentValue("kernel_stride_x")).intValue();
		int kernel_stride_y = Integer.decode((String) call.getArgumentValue("kernel_stride_y")).intValue();
		int outputs = Integer.decode((String) call.getArgumentValue("outputs")).intValue();
		int group = Integer.decode((String) call.getArgumentValue("group")).intValue();
	    int dilation_x = Integer.decode((String) call.getArgumentValue("dilation_x")).intValue();
		int dilation_y = Integer.decode((String) call.getArgumentValue("dilation_y")).intValue();
		String rounding = (String) call.getArgumentValue("downscale_size_rounding");		
		// value_x and value_y stay 0 here, so they add nothing to the width and height formulas.
		int value_x = 0,value_y=0,multiplier=0;

		// Extent 2 is the input channel count; it equals group in a depthwise layout, which gets
		// weight permutation {0,1,3,2}. Example: 32 channels, group 32 and outputs 32 give
		// multiplier 32/32/1 = 1.
		if(input_t.getExtend()[2]==group && group>1){
		    weight_t.setPerm(new int[]{0, 1, 3, 2});
		    /* constraint: number_of_input_channels / group * multiplier = number_of_output_channels */
		    multiplier=input_t.getExtend()[2]/group/(outputs/group);
	   	}else{
			// Any other grouping clears the permutation, so weights are used in their stored
			// order.
			weight_t.setPerm(new int[]{});
		}
	    
		
	    // Only prints a warning; the call is still normalized below.
	    if(multiplier>0&& dilation_x>0&&dilation_y>0){
	     	printWarning("%s: unsupported argments multiplier(%d), dilation_w(%d), dilation_h(%d)\n",
                     call.getId(), multiplier, dilation_x, dilation_y);	     	
	    }
	    
	    // W' = 1 + (W-K+valu_x+padding_x+padding_x_right)/kernel_stride_x
	    // H' = 1 + (H-K+valu_y+padding_y+padding_y_bottom)/kernel_stride_y	    
		int kernel_size = kernel_size_x+(kernel_size_x-1)*dilation_x;
	    // Dilation is added per gap: kernel 3 with dilation 0 spans 3, and with dilation 1 spans
	    // 5. Example: width 224, padding 1 + 1, span 3, stride 1 gives 1 + 223 = 224.
	    output_extend[0] = 1+roundDiv(input_extend[0]+padding_x+padding_x_r-kernel_size+value_x,kernel_stride_x,rounding);

	    kernel_size = kernel_size_y+(kernel_size_y-1)*dilation_y;
	    // Same formula for height, using the vertical padding, kernel span and stride.
	    output_extend[1] = 1+roundDiv(input_extend[1]+padding_y+padding_y_b-kernel_size+value_y,kernel_stride_y,rounding);
	    output_extend[2] = outputs;
	    // Inputs with fewer than four extents get batch 1 in the output; output_extend has the
	    // input's length, so it must be at least 4 for these writes.
	    output_extend[3] = input_extend.length<4?1:input_extend[3];
        // The output tensor is updated before the argument list is rebuilt, so the new call
        // carries the recomputed shape.
        output_t.setExtend(output_extend);
		
		{
		    /* output */
			parameters[declarator.getParameterIndex("output")] = call.getArgument("output");
		}
	    
	    {
	        /* intput */
	    	parameters[declarator.getParameterIndex("input")] = call.getArgument("input");
	    }
	    {
	        /* outputs */
	    	parameters[declarator.getParameterIndex("outputs")] = call.getArgument("outputs");
	    }
	    {
	        /* kernel_w */
	    	parameters[declarator.getParameterIndex("kernel_size_x")] = call.getArgument("kernel_size_x");
	    }
	    {
	        /* kernel_h */
	    	parameters[declarator.getParameterIndex("kernel_size_y")] = call.getArgument("kernel_size_y");
	    }
	    {
	        /* stride_w */
	    	parameters[declarator.getParameterIndex("kernel_stride_x")] = call.getArgument("kernel_stride_x");
	    }
	    {
	        /* stride_h */
	    	parameters[declarator.getParameterIndex("kernel_stride_y")] = call.getArgument("kernel_stride_y");
	    }
	    {
	        /* padding_w */
	    	parameters[declarator.getParameterIndex("padding_x")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_x")], padding_x);
	    }
	    {
	        /* padding_h */
	    	parameters[declarator.getParameterIndex("padding_y")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_y")], padding_y);
	    }
	    
	    {
	        /* group */
	    	parameters[declarator.getParameterIndex("group")] = call.getArgument("group");
		}
		
		{
	        /* bias */
	    	parameters[declarator.getParameterIndex("bias")] = call.getArgument("bias");
		}
		
		{
	        /* weight */
	    	parameters[declarator.getParameterIndex("weight")] = call.getArgument("weight");
	    }
	    {
	        /* downscale_size_rounding */
	    	parameters[declarator.getParameterIndex("downscale_size_rounding")] =
	    			this.createArgument(params[declarator.getParameterIndex("downscale_size_rounding")], rounding);
	    }
	    {
	        /* padding_x_right */
	    	parameters[declarator.getParameterIndex("padding_x_right")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_x_right")], padding_x_r);
	    }
	    {
	        /* padding_y_bottom */
	    	parameters[declarator.getParameterIndex("padding_y_bottom")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_y_bottom")], padding_y_b);
	    }
	    {
	        /* dilation_x */
	    	parameters[declarator.getParameterIndex("dilation_x")] = call.getArgument("dilation_x");
		}
		{
	        /* dilation_y */
	    	parameters[declarator.getParameterIndex("dilation_y")] = call.getArgument("dilation_y");
	    }
	    
	    // Replaces the call's arguments with the assembled array under the Convolution declarator.
	    this.updateFunctionCall(call, declarator, parameters);
	}
	/**
	 * Mirrors normalizeConvolution, with transposed-convolution output sizes and the extra a_x and
	 * a_y arguments.
	 */
	private void normalizeDeconvolution(INNASTFunctionCall call) {
		INNASTFunctionDeclarator declarator = this.getFunctionDeclarator("Deconvolution");
        INNASTParameterExpression[] params = declarator.getFunctionParameters();
		INNASTArgumentExpression[] parameters = new NNASTArgumentExpression[params.length];
		this.normalizeTensorShapes(call);
		
		NNTensor input_t = (NNTensor)call.getArgumentValue("input");
        NNTensor output_t =  (NNTensor)call.getArgumentValue("output");
        NNTensor weight_t = (NNTensor)call.getArgumentValue("weight");
        
        int[] input_extend = input_t.getExtend();
		int[] output_extend = new int[input_extend.length];
		
		int padding_x = Integer.decode((String) call.getArgumentValue("padding_x")).intValue();
		int padding_x_r = Integer.decode((String) call.getArgumentValue("padding_x_right")).intValue();
		int padding_y = Integer.decode((String) call.getArgumentValue("padding_y")).intValue();
		int padding_y_b = Integer.decode((String) call.getArgumentValue("padding_y_bottom")).intValue();
		int kernel_size_x = Integer.decode((String) call.getArgumentValue("kernel_size_x")).intValue();
		int kernel_size_y = Integer.decode((String) call.getArgumentValue("kernel_size_y")).intValue();
		int kernel_stride_x = Integer.decode((String) call.getArgumentValue("kernel_stride_x")).intValue();
		int kernel_stride_y = Integer.decode((String) call.getArgumentValue("kernel_stride_y")).intValue();
		int outputs = Integer.decode((String) call.getArgumentValue("outputs")).intValue();
		int group = Integer.decode((String) call.getArgumentValue("group")).intValue();
	    int dilation_x = Integer.decode((String) call.getArgumentValue("dilation_x")).intValue();
		int dilation_y = Integer.decode((String) call.getArgumentValue("dilation_y")).intValue();
		String rounding = (String) call.getArgumentValue("downscale_size_rounding");
		/*Deconvolution specific params*/
		int a_x = Integer.decode((String) call.getArgumentValue("a_x")).intValue();
		int a_y = Integer.decode((String) call.getArgumentValue("a_y")).intValue();
		int multiplier=0;

		// Same depthwise check and weight permutation as normalizeConvolution.
		if(input_t.getExtend()[2]==group && group>1){
		    weight_t.setPerm(new int[]{0, 1, 3, 2});
		    /* constraint: number_of_input_channels / group * multiplier = number_of_output_channels */
		    multiplier=input_t.getExtend()[2]/group/(outputs/group);
	   	}else{
			weight_t.setPerm(new int[]{});
		}
	    
		
	    if(multiplier>0&& dilation_x>0&&dilation_y>0){
	     	printWarning("%s: unsupported argments multiplier(%d), dilation_w(%d), dilation_h(%d)\n",
                     call.getId(), multiplier, dilation_x, dilation_y);	     	
	    }
	    
	    // W' = (W-1)*stride[x] - pad[x] - pad[x+1] + kernel[x] + a[x] 
	    // H' = (H-1)*stride[y] - pad[y] - pad[y+1] + kernel[y] + a[y]	  
	    output_extend[0] = (input_extend[0]-1)*kernel_stride_x + -padding_x -padding_x_r + kernel_size_x+a_x;
	    output_extend[1] = (input_extend[1]-1)*kernel_stride_y + -padding_y -padding_y_b + kernel_size_y+a_y;

	    output_extend[2] = outputs;
	    // As for convolution, batch defaults to 1 when the input has fewer than four extents.
	    output_extend[3] = input_extend.length<4?1:input_extend[3];
        output_t.setExtend(output_extend);
		
		{
		    /* output */
			parameters[declarator.getParameterIndex("output")] = call.getArgument("output");
		}
	    
	    {
	        /* intput */
	    	parameters[declarator.getParameterIndex("input")] = call.getArgument("input");
	    }
	    {
	        /* outputs */
	    	parameters[declarator.getParameterIndex("outputs")] = call.getArgument("outputs");
	    }
	    {
	        /* kernel_w */
	    	parameters[declarator.getParameterIndex("kernel_size_x")] = call.getArgument("kernel_size_x");
	    }
	    {
	        /* kernel_h */
	    	parameters[declarator.getParameterIndex("kernel_size_y")] = call.getArgument("kernel_size_y");
	    }
	    {
	        /* stride_w */
	    	parameters[declarator.getParameterIndex("kernel_stride_x")] = call.getArgument("kernel_stride_x");
	    }
	    {
	        /* stride_h */
	    	parameters[declarator.getParameterIndex("kernel_stride_y")] = call.getArgument("kernel_stride_y");
	    }
	    {
	        /* padding_w */
	    	parameters[declarator.getParameterIndex("padding_x")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_x")], padding_x);
	    }
	    {
	        /* padding_h */
	    	parameters[declarator.getParameterIndex("padding_y")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_y")], padding_y);
	    }
	    
	    {
	        /* group */
	    	parameters[declarator.getParameterIndex("group")] = call.getArgument("group");
		}
		
		{
	        /* bias */
	    	parameters[declarator.getParameterIndex("bias")] = call.getArgument("bias");
		}
		
		{
	        /* weight */
	    	parameters[declarator.getParameterIndex("weight")] = call.getArgument("weight");
	    }
	    {
	        /* downscale_size_rounding */
	    	parameters[declarator.getParameterIndex("downscale_size_rounding")] =
	    			this.createArgument(params[declarator.getParameterIndex("downscale_size_rounding")], rounding);
	    }
	    {
	        /* padding_x_right */
	    	parameters[declarator.getParameterIndex("padding_x_right")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_x_right")], padding_x_r);
	    }
	    {
	        /* padding_y_bottom */
	    	parameters[declarator.getParameterIndex("padding_y_bottom")] =
	    			this.createArgument(params[declarator.getParameterIndex("padding_y_bottom")], padding_y_b);
	    }
	    {
	        /* dilation_x */
	    	parameters[declarator.getParameterIndex("dilation_x")] = call.getArgument("dilation_x");
		}
		{
	        /* dilation_y */
	    	parameters[declarator.getParameterIndex("dilation_y")] = call.getArgument("dilation_y");
	    }
	    {
	        /* a_x */
	    	parameters[declarator.getParameterIndex("a_x")] = call.getArgument("a_x");
		}
		{
	        /* a_y */
	    	parameters[declarator.getParameterIndex("a_y")] = call.getArgument("a_y");
	    }
	    
	    // Commits the rebuilt arguments, including a_x and a_y, under the Deconvolution
	    // declarator.
	    this.updateFunctionCall(call, declarator, parameters);		
	}

	/**
	 * Folds a constant division into a constant tensor, as fuseAddorSub does; any case it cannot
	 * fold falls through to broadcasting.
	 */
	private void normalizeDiv(INNASTFunctionCall call){
		INNASTParameterExpression[] params = this.getFunctionDeclarator("Divide").getFunctionParameters();
		// Shapes are normalized first, both for the folded tensor's extent and for
		// broadcastTensorShape at the end.
		this.normalizeTensorShapes(call);
		NNTensor input1Arg = (NNTensor)call.getArgumentValue("input1");
        float input2Value=1,input1Value=0,scale=0;
        // Folding needs a four-sized tensor input2; anything else skips straight to broadcasting.
        if(call.getArgument("input2").getValue() instanceof NNTensor
        		&& ((NNTensor)call.getArgument("input2").getValue()).getSize()==4){
        	Object input2ArgValue = ((NNTensor)call.getArgument("input2").getValue()).getInlineValue();
            // If input1 has no inline value, the if below is skipped too, and control reaches
            // broadcastTensorShape.
            if(input1Arg.getInlineValue()!=null){
            	if(input2ArgValue instanceof byte[]){
            		input2Value = ByteBuffer.wrap((byte[])input2ArgValue)
            		.order(ByteOrder.nativeOrder())
            		.getFloat();
            	}else{
            		input2Value= Float.parseFloat((String)call.getArgumentValue(1));
            	}
            }
            Object input1ArgValue = input1Arg.getInlineValue();
            if(input1Arg.getInlineValue()!=null){
            	// both operands are constants: fold the division into a constant output tensor
            	if(input1ArgValue instanceof byte[]){
            		input1Value = ByteBuffer.wrap((byte[])input1ArgValue)
            		.order(ByteOrder.nativeOrder())
            		.getFloat();
            	}else{
            		input1Value = Float.parseFloat((String)call.getArgumentValue(1));
            	}
            	// Float division: 6.0 / 2.0 gives 3.0, and a zero divisor yields an infinity or
            	// NaN constant with no exception.
            	scale = input1Value/input2Value;

            	Object output= null ;
            	int c=1;
            	int[] extend = input1Arg.getExtend();
            	for(int val: extend){
            		c*=val;
            	}
            	NNTensor tensor = new NNTensor();
            	if(extend.length==0)
            		tensor.setExtend(new int[] {1});
            	else
            		tensor.setExtend(extend);
            	tensor.setFormat("float32");

            	Float out[]=new Float[c];
            	Arrays.fill(out, scale);

            	ByteBuffer resultDataType = NumArraytoByteBuffer(out) ;

            	byte[] outf=new byte[c*4] ;
            	resultDataType.get(outf);

            	try {
            		tensor.setInlineValue(outf);
            		tensor.setFlag(tensor.getFlag()|1);
            	} catch (IllegalClassFormatException e) {
            		e.printStackTrace();
            	}

            	// As with add and subtract, params[2] is taken as the declarator's output
            	// parameter.
            	call.setArgument("output", createArgument(params[2], tensor));

            	HashSet<INNASTStatement> predecessors = call.getPredecessors();

            	boolean remove = true;

            	NNTensor output_t= (NNTensor) call.getArgumentValue("output");

            	if((output_t.getFlag()&1) == 0)return;
            	if(output_t.getInlineValue() == null) return;

            	// Successors whose arguments reference this call get the constant tensor directly
            	// before the call is removed.
            	for(INNASTStatement s: call.getSuccessors()){
            		for(INNASTArgumentExpression arg : ((INNASTFunctionCall)s).getArguments()){
            			INNASTArgumentExpression ref = arg != null ? arg.getReference() : null;

            			if(ref != null && ref.getParent() == call){
            				arg.setReference(null);
            				arg.setValue(output_t);
            			}
            		}
            	}

            	if(remove){
            		if(predecessors.size() > 0){
            			for(INNASTStatement s: predecessors){
            				this.removeStatement((INNASTFunctionCall)s, call);
            			}
            		}else{
            			// A call with no predecessors is still removed, with a null predecessor.
            			this.removeStatement(null, call);
            		}
            	}
            	// Returning here skips broadcasting, since the call no longer exists in the graph.
            	return;
            }
        }
        // For non-constant division, the three tensors' shapes are reconciled by the base class's
        // broadcasting.
        this.broadcastTensorShape(input1Arg, (NNTensor)call.getArgumentValue("input2"),
        		(NNTensor)call.getArgumentValue("output"));
	}


/*
 * Rewrites PyTorch-style operator calls in the network AST into the common operator forms. Each
 * normalize method looks up the target declarator, normalizes the tensor shapes, computes the
 * output extent, fills a new argument array by parameter index and swaps it in through
 * updateFunctionCall. Multiply folds into a constant when both operands carry inline data,
 * rewiring its successors and removing itself. Add/Sub with a non-unit alpha first inserts and
 * normalizes a Multiply node. Flatten becomes either a two-dimensional Flatten or a Torch reshape
 * handed to normalizeReshape, and Permute rewrites its order list with axes counted from the
 * opposite end.
 */

    /**
     * Folds a Multiply whose operands are both inline constants into a single constant tensor and
     * deletes the node; otherwise it only broadcasts the output shape from the two inputs.
     */
    private void normalizeMul(INNASTFunctionCall stmt) {
        INNASTFunctionDeclarator mulDefine = getFunctionDeclarator("Multiply");
        INNASTParameterExpression[] parms = mulDefine.getFunctionParameters();

        normalizeTensorShapes(stmt);
        NNTensor input0 = (NNTensor) stmt.getArgumentValue("input1");

        // stmt.input2 is constant
        float constValue = 1.0f;
        // Folding is tried only when input2 is a tensor whose getSize reports 4; every other case
        // falls through to broadcastTensorShape at the bottom.
        if (stmt.getArgument("input2").getValue() instanceof NNTensor && ((NNTensor) stmt.getArgument("input2").getValue()).getSize() == 4) {
            Object val = ((NNTensor) stmt.getArgument("input2").getValue()).getInlineValue();
            if (val != null) {
                if (val instanceof byte[]) {
                    // Reads the first four bytes as a float in native byte order, matching how
                    // NumArraytoByteBuffer data is read back later.
                    ByteBuffer byteBuffer = ByteBuffer.wrap((byte[]) val).order(ByteOrder.nativeOrder());
                    constValue = byteBuffer.getFloat();
                } else {
                    constValue = Float.parseFloat(((String) stmt.getArgumentValue(1)));
                }
            }
            // When input2 has no inline value, constValue stays 1.0f, but the val check below
            // still sends this case to broadcasting rather than folding.
            Object inputVal = input0.getInlineValue();
            if (val != null && inputVal != null) {
                // 需要对输入数据乘 constValue, 然后删除本算子
                float inputValue = 0;
                if (inputVal instanceof byte[]) {
                    ByteBuffer byteBuffer = ByteBuffer.wrap((byte[]) inputVal).order(ByteOrder.nativeOrder());
                    inputValue = byteBuffer.getFloat();
                } else {
                    inputValue = Float.parseFloat(((String) stmt.getArgumentValue(1)));
                }
                // Only the first float of the input is read, so the folded tensor is uniform: an
                // inline 3.0f times a constant 2.0f gives 6.0f in every element.
                float newValue = inputValue * constValue;
                byte[] newDataInByte = null;

                // The size is computed before an empty extent is replaced, so a scalar with extent
                // [] gives tensorSize 1 and then extent [1]; extent [2,2] gives 4 elements and 16
                // bytes.
                int tensorSize = 1;
                int[] newExtends = input0.getExtend();
                for (int n : newExtends) {
                    tensorSize *= n;
                }
                NNTensor tensor = new NNTensor();
                if (newExtends.length == 0) {
                    newExtends = new int[]{1};
                }
                tensor.setExtend(newExtends);
                tensor.setFormat("float32");
                Float[] newData = new Float[tensorSize];
                Arrays.fill(newData, newValue);
                ByteBuffer newDataBuffer = NumArraytoByteBuffer(newData);
                // Four bytes per float32 element; the buffer must hold exactly tensorSize floats
                // for this get to fill the array.
                newDataInByte = new byte[newData.length * 4];
                newDataBuffer.get(newDataInByte);
                try {
                    tensor.setInlineValue(newDataInByte);
                    // Sets the low flag bit that the check below requires before the output is
                    // treated as a foldable constant.
                    tensor.setFlag(tensor.getFlag() | 1);
                } catch (IllegalClassFormatException e) {
                    e.printStackTrace();
                }
                // parms[2] is taken to be Multiply's output parameter; the new constant tensor
                // replaces the node's output value.
                stmt.setArgument("output", createArgument(parms[2], tensor));

                // Replace references to this node's output by the folded constant, then remove the node
                HashSet<?> predecessors = stmt.getPredecessors();
                NNTensor outputValue = (NNTensor) stmt.getArgumentValue("output");
                // Returns without rewiring if setInlineValue threw above, leaving the flag bit
                // unset or the inline data null.
                if ((outputValue.getFlag() & 1) == 0) {
                    return;
                }
                if (outputValue.getInlineValue() == null) {
                    return;
                }
                // Every successor argument that referenced this node's output is cut loose and
                // given the constant directly, so nothing still points at the node when it is
                // removed.
                for (INNASTStatement successor : stmt.getSuccessors()) {
                    for (INNASTArgumentExpression arg : ((INNASTFunctionCall) successor).getArguments()) {
                        INNASTArgumentExpression ref = arg != null ? arg.getReference() : null;
                        if (ref != null && ref.getParent() == stmt) {
                            arg.setReference(null);
                            arg.setValue(outputValue);
                        }
                    }
                }
                // removeStatement is called once per predecessor, or once with null when the node
                // has no predecessors, such as a node fed only by constants.
                if (predecessors.size() > 0) {
                    for (Object predecessor : predecessors) {
                        removeStatement((INNASTFunctionCall) predecessor, stmt);
                    }
                } else {
                    removeStatement(null, stmt);
                }
            } else {
                broadcastTensorShape(input0, (NNTensor) stmt.getArgumentValue("input2"), (NNTensor) stmt.getArgumentValue("output"));
            }
        } else {
            broadcastTensorShape(input0, (NNTensor) stmt.getArgumentValue("input2"), (NNTensor) stmt.getArgumentValue("output"));
        }
    }

    private void normalizeCopy(INNASTFunctionCall stmt) {
        // copy_ 函数默认处理成passthrough provider
        normalizeDefault(stmt);
    }

    /**
     * Lowers a Torch add or sub into the functionType declarator; alpha scaling is moved into a
     * separate Multiply so that the final call keeps only output, input1, input2 and policy.
     */
    private void normalizeAddSub(INNASTFunctionCall stmt, String functionType) {
        INNASTFunctionDeclarator addDefine = getFunctionDeclarator(functionType);
        INNASTParameterExpression[] parms = addDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

        normalizeTensorShapes(stmt);
        NNTensor input0 = (NNTensor) stmt.getArgumentValue("input1");
        NNTensor input1 = (NNTensor) stmt.getArgumentValue("input2");
        NNTensor output = (NNTensor) stmt.getArgumentValue("output");
        INNASTArgumentExpression input0Arg = stmt.getArgument("input1");
        INNASTArgumentExpression input1Arg = stmt.getArgument("input2");
        // alpha arrives as a string and is always parsed, so the call must carry an alpha
        // argument.
        float alphaValue = Float.parseFloat((String) stmt.getArgumentValue("alpha"));

        // scale input2 by alpha through an inserted Multiply node
        if (alphaValue != 1.0f) {
            // Builds a float32 tensor with input2's extent filled with alpha, e.g. extent [1,8]
            // and alpha 0.5 give eight 0.5 values, to serve as the other Multiply operand.
            byte[] newDataInByte = null;

            int tensorSize = 1;
            int[] newExtends = input1.getExtend();
            for (int n : newExtends) {
                tensorSize *= n;
            }
            NNTensor tensor = new NNTensor();
            tensor.setExtend(newExtends);
            tensor.setFormat("float32");
            Float[] newData = new Float[tensorSize];
            Arrays.fill(newData, alphaValue);
            ByteBuffer newDataBuffer = NumArraytoByteBuffer(newData);
            newDataInByte = new byte[newData.length * 4];
            newDataBuffer.get(newDataInByte);
            try {
                tensor.setInlineValue(newDataInByte);
                tensor.setFlag(tensor.getFlag() | 1);
            } catch (IllegalClassFormatException e) {
                e.printStackTrace();
            }
            INNASTFunctionCall stmtMul = createNNASTMul(tensor, input1Arg);
            // Inserts the Multiply after the statement producing input2, which requires input2 to
            // be fed by another statement; input2 is then re-pointed at the Multiply output.
            insertFunctionCall((INNASTFunctionCall) input1Arg.getReference().getParent(), stmtMul, new String[][]{{"output", "input2", "output"}});
            input1Arg.setReference(stmtMul.getArgument("output"));
            // Normalizing right away lets the new Multiply fold into a constant when input2 is
            // itself inline data.
            normalizeMul(stmtMul);
        }

        String input0Name = "";
        String input1Name = "";
        // 根据 参与前的 input0、 input1 的预算类型确定 output 的 extend
        int[] outputExtend = null;

        INNASTArgumentExpression input0Parm = input0Arg.getReference();
        INNASTArgumentExpression input1Parm = input1Arg.getReference();
        if (null != input0Parm) {
            input0Name = ((INNASTFunctionCall) input0Parm.getParent()).getName();
        }
        if (null != input1Parm) {
            input1Name = ((INNASTFunctionCall) input1Parm.getParent()).getName();
        }

        // A Convolution or Multiply producer decides the output extent, with input1 checked first;
        // only when neither input comes from one is the shape broadcast.
        if (input0Name.equals("Convolution") || input0Name.equals("Multiply")) {
            outputExtend = input0.getExtend();
        } else if (input1Name.equals("Convolution") || input1Name.equals("Multiply")) {
            outputExtend = input1.getExtend();
        }
        if (outputExtend != null) {
            // Copies the extent element by element so that the output never shares the input's
            // array.
            int[] newExtends = new int[outputExtend.length];
            for (int j = 0; j < outputExtend.length; j++) {
                newExtends[j] = outputExtend[j];
            }
            output.setExtend(newExtends);
        } else {
            broadcastTensorShape(input0, input1, output);
        }

        args[addDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[addDefine.getParameterIndex("input1")] = input0Arg;
        args[addDefine.getParameterIndex("input2")] = input1Arg;
        // The policy argument is always set to WRAP for the rewritten call.
        args[addDefine.getParameterIndex("policy")] = createArgument(parms[addDefine.getParameterIndex("policy")], "WRAP");

        updateFunctionCall(stmt, addDefine, args);

    }

    private void normalizeDropout(INNASTFunctionCall stmt) {
        normalizeDefault(stmt);
    }

    /**
     * Chooses between a two-dimensional Flatten and a Torch reshape according to the start_dim and
     * end_dim range.
     */
    private void normalizeFlatten(INNASTFunctionCall stmt) {
        NNTensor inputTensor = (NNTensor) stmt.getArgumentValue("input");
        NNTensor outputTensor = (NNTensor) stmt.getArgumentValue("output");
        List<Integer> flattenShape = new ArrayList<Integer>();
        // Integer.decode accepts decimal, hex and sign prefixes, so values such as -1 parse
        // directly.
        int startDim = Integer.decode((String) stmt.getArgumentValue("start_dim"));
        int endDim = Integer.decode((String) stmt.getArgumentValue("end_dim"));
        int flattenAxis = -1;

        /* calculate flatten shape before convert to normalzied format */
        int[] inputExtend = inputTensor.getExtend();
        // A negative end_dim counts from the back: -1 on a rank-4 input becomes 3.
        if ((endDim < 0)) {
            endDim = inputExtend.length + endDim;
        }
        // Two ranges map onto a single split axis: start 1 to the last dim gives axis 1, and start
        // 0 to rank-2 gives axis rank-1.
        if (startDim == 1 && endDim == inputExtend.length - 1) {
            flattenAxis = startDim;
        } else if (startDim == 0 && (endDim == inputExtend.length - 2)) {
            flattenAxis = endDim + 1;
        } else {
            // Any other range collects a per-dimension shape list, in Torch dimension order, for
            // the reshape path instead of a split axis.
            for (int dim = 0; dim < inputExtend.length; dim++) {
                if ((startDim < dim) && (endDim >= dim)) {
                    flattenShape.set(startDim, flattenShape.get(startDim) * inputExtend[indexFromNCHWAxis(dim, inputExtend.length)]);
                } else {
                    flattenShape.add(inputExtend[indexFromNCHWAxis(dim, inputExtend.length)]);
                }
            }
        }
        if (flattenAxis > 0) {

            INNASTFunctionDeclarator flattenDefine = getFunctionDeclarator("Flatten");
            INNASTParameterExpression[] parms = flattenDefine.getFunctionParameters();
            INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

            normalizeTensorShapes(stmt);

            // Convert nd shape to common API format
            int[] newFlattenShape = new int[2];
            // A -1 result from indexFromNCHWAxis is reported through printError.
            int axisIndex = indexFromNCHWAxis(flattenAxis, inputExtend.length);
            if (axisIndex == -1) {
                printError("%s:Invalid parameter axis(%d)\n", stmt.getId(), axisIndex);
            }
            int axis0Dim = 1;
            int axis1Dim = 1;

            // Dims up to and including axisIndex multiply into the first output dim and the rest
            // into the second: [2,3,4,5] with axisIndex 0 becomes [2,60].
            for (int i = 0; i <= axisIndex; i++) {
                axis0Dim *= inputExtend[i];
            }

            for (int i = axisIndex + 1; i < inputExtend.length; i++) {
                axis1Dim *= inputExtend[i];
            }
            newFlattenShape[0] = axis0Dim;
            newFlattenShape[1] = axis1Dim;
            outputTensor.setExtend(newFlattenShape);

            args[flattenDefine.getParameterIndex("input")] = stmt.getArgument("input");
            args[flattenDefine.getParameterIndex("output")] = stmt.getArgument("output");
            // The axis argument is built directly with an eInt16 type holding the integer
            // axisIndex.
            args[flattenDefine.getParameterIndex("axis")] = new NNASTArgumentExpression(
                "axis",
                new NNBasicType(INNType.Type.eInt16),
                Integer.valueOf(axisIndex),
                INNASTParameterExpression.FUNCTION_PARAMETER_INPUT
            );
            updateFunctionCall(stmt, flattenDefine, args);
        } else {
            // convert flatten op to reshape op in channel first format
            INNASTFunctionDeclarator reshapeDefine = getFunctionDeclarator("Reshape.Torch");
            INNASTParameterExpression[] parms = reshapeDefine.getFunctionParameters();
            INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

            // Convert flatten order to index
            int[] newFlattenShape = new int[flattenShape.size()];
            int idx = 0;
            for (int val : flattenShape) {
                newFlattenShape[idx] = flattenShape.get(idx);
                idx++;
            }

            args[reshapeDefine.getParameterIndex("input")] = stmt.getArgument("input");
            args[reshapeDefine.getParameterIndex("output")] = stmt.getArgument("output");
            args[reshapeDefine.getParameterIndex("rawShape")] = createArgument(parms[reshapeDefine.getParameterIndex("rawShape")], newFlattenShape);
            updateFunctionCall(stmt, reshapeDefine, args);

            // The Torch reshape built here is normalized again at once so that its output extent
            // gets resolved.
            normalizeReshapeTorch(stmt);
        }

    }

    /**
     * Turns a raw-shape reshape into the Reshape declarator, taking the shape literally from a
     * ListConstruct producer when there is one.
     */
    private void processReshapeNode(INNASTFunctionCall stmt) {
        INNASTFunctionDeclarator reshapeDefine = getFunctionDeclarator("Reshape");
        INNASTParameterExpression[] parms = reshapeDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];
        int[] shape = (int[]) stmt.getArgumentValue("rawShape");

        INNASTArgumentExpression inputShapeArgument = stmt.getArgument("rawShape");
        INNASTArgumentExpression inputShapeOutputValue = inputShapeArgument.getReference();
        if (inputShapeOutputValue != null) {
            INNASTFunctionCall shapeConstructionNode = (INNASTFunctionCall) inputShapeOutputValue.getParent();
            if (shapeConstructionNode.getName().contains("ListConstruct")) {
                // All arguments of the construct node except the last become shape entries;
                // entries with a null value stay 0.
                shape = new int[shapeConstructionNode.getArguments().length - 1];
                for (int i = 0; i < shapeConstructionNode.getArguments().length - 1; i++) {
                    INNASTArgumentExpression param = shapeConstructionNode.getArgument(i);
                    if (param.getValue() != null) {
                        shape[i] = Integer.decode((String) param.getValue());
                    }
                }
                // The shape is now stored as a literal, so the construct node is removed through
                // recursiveRemoveStatement.
                recursiveRemoveStatement(shapeConstructionNode);
            }
        }
        args[reshapeDefine.getParameterIndex("input")] = stmt.getArgument("input");
        args[reshapeDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[reshapeDefine.getParameterIndex("shape")] = new NNASTArgumentExpression("shape", new NNBasicType(INNType.Type.eShape), shape, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
        // The declarator and arguments are set directly here, not through updateFunctionCall.
        stmt.setDeclarator(reshapeDefine);
        stmt.setArguments(args);
    }

    /**
     * Resolves 0 and negative entries of the target shape against the input extent, then checks
     * that the element count is preserved.
     */
    private void normalizeReshape(INNASTFunctionCall stmt) {
        NNTensor inputTensor = (NNTensor) stmt.getArgumentValue("input");
        int[] inputExtend = inputTensor.getExtend();
        int[] shape = (int[]) stmt.getArgumentValue("shape");

        INNASTFunctionDeclarator reshapeDefine = getFunctionDeclarator("Reshape");
        INNASTParameterExpression[] parms = reshapeDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];
        NNTensor outputTensor = (NNTensor) stmt.getArgumentValue("output");

        normalizeTensorShapes(stmt);

        // check zero dims and negvitave dim
        int[] reverseShape = reverseShape(shape);
        int outputSize = 1;
        int inputSize = 1;

        int unknowDim = -1;

        // get known outputSize first
        for (int i = 0; i < reverseShape.length; i++) {
            // Positive entries go straight into the known output size; a 0 entry copies the
            // matching input dim after mapping its position twice through indexFromNCHWAxis.
            if (reverseShape[i] > 0) {
                outputSize *= reverseShape[i];
            } else if (reverseShape[i] == 0) {
                int index = indexFromNCHWAxis(i, reverseShape.length);
                index = indexFromNCHWAxis(index, inputExtend.length);

                if (index >= 0) {
                    reverseShape[i] = inputExtend[index];
                    outputSize *= reverseShape[i];
                } else {
                    printError("%s: invalid dimension %s %s\n", stmt.getId());
                }
            } else {
                if (unknowDim >= 0) {
                    printError("one more dimensions are negative \n");
                }
                // The position of a negative entry is remembered so that it can be inferred once
                // the input size is known; a second negative entry is reported.
                unknowDim = i;
            }
        }

        for (int i = 0; i < inputExtend.length; i++) {
            inputSize *= inputExtend[i];
        }

        // Calculate negvitave dimension value
        if (unknowDim >= 0) {
            // The negative dim is whatever is left over: an input of 24 elements with known dims
            // multiplying to 6 gives 4, making outputSize 24.
            reverseShape[unknowDim] = inputSize / outputSize;
            outputSize = reverseShape[unknowDim] * outputSize;
        }

        // A mismatch, such as 24 input elements against a 25-element target, is reported through
        // printError.
        if (outputSize != inputSize) {
            printError("wrong target shape of Reshape %s %d -> %d\n", stmt.getId(), inputSize, outputSize);
        }

        if (inputTensor.getInlineValue() != null) {
            // With inline input data the output argument is given the input tensor itself, so the
            // constant carries through the reshape.
            stmt.getArgument("output").setValue(inputTensor);
            outputTensor = (NNTensor) stmt.getArgumentValue("output");
        }
        outputTensor.setExtend(reverseShape);
        args[reshapeDefine.getParameterIndex("input")] = stmt.getArgument("input");
        args[reshapeDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[reshapeDefine.getParameterIndex("shape")] = createArgument(parms[reshapeDefine.getParameterIndex("shape")], reverseShape);

        updateFunctionCall(stmt, reshapeDefine, args);

    }

    /**
     * Rewrites a Torch permute into Permute, taking the order from perm or from the inline numbers
     * of the _perm tensor.
     */
    private void normalizePermute(INNASTFunctionCall stmt) {

        INNASTFunctionDeclarator permuteDefine = getFunctionDeclarator("Permute");
        INNASTParameterExpression[] parms = permuteDefine.getFunctionParameters();
        INNASTArgumentExpression[] args = new NNASTArgumentExpression[parms.length];

        normalizeTensorShapes(stmt);
        NNTensor inputTensor = (NNTensor) stmt.getArgumentValue("input");
        NNTensor outputTensor = (NNTensor) stmt.getArgumentValue("output");

        int[] orderList = (int[]) stmt.getArgumentValue("perm");
        if (orderList == null) {
            NNTensor tensor = (NNTensor) stmt.getArgumentValue("_perm");
            Number[] intList = (Number[]) tensor.getInlineValue();
            orderList = new int[intList.length];
            for (int i = 0; i < intList.length; i++) {
                orderList[i] = intList[i].intValue();
            }

        }
        int orderCnt = orderList.length;
        // Each entry becomes n-1 minus the entry mirrored across the middle, so axes are counted
        // from the opposite end: [0,2,3,1] becomes [2,0,1,3].
        for (int i = 0; i < orderCnt / 2; i++) {
            int tmp = orderList[i];
            orderList[i] = orderCnt - 1 - orderList[orderCnt - 1 - i];
            orderList[orderCnt - 1 - i] = orderCnt - 1 - tmp;
        }
        // With an odd count the middle entry mirrors onto itself, so it is only renumbered: for
        // n=3, index 1 becomes 2 minus its old value.
        if ((orderCnt & 1) == 1) {
            orderList[(orderCnt - 1) / 2] = orderCnt - 1 - orderList[(orderCnt - 1) / 2];
        }

        int[] inputExtend = inputTensor.getExtend();
        int[] outputExtend = new int[inputExtend.length];

        for (int i = 0; i < outputExtend.length; i++) {
            // Output dim i takes the input dim named by the rewritten order, so the output extent
            // is the input extent permuted in the same numbering.
            outputExtend[i] = inputExtend[orderList[i]];
        }

        // Update output feature map shape
        outputTensor.setExtend(outputExtend);
        outputTensor.setTensorFormat("NCHW");

        args[permuteDefine.getParameterIndex("output")] = stmt.getArgument("output");
        args[permuteDefine.getParameterIndex("input")] = stmt.getArgument("input");
        args[permuteDefine.getParameterIndex("perm")] = createArgument(parms[permuteDefine.getParameterIndex("perm")], orderList);

        updateFunctionCall(stmt, permuteDefine, args);

    }


/*
 * Rewrites PyTorch-style operator calls in the network AST into the target operator forms supplied
 * by the inherited normalizer. Most handlers follow the same steps: normalize tensor shapes, read
 * the call's arguments, compute output extents, and fill a new argument array. That array is
 * indexed by the target declarator's parameter positions and handed to updateFunctionCall. Several
 * handlers also rewire the graph by removing neighbouring statements (Permute, Add, ListConstruct,
 * pass-through calls) or inserting Permute calls. The indexFromNHWCAxis override maps Torch axis
 * numbers onto the extent order these handlers index.
 */

	/**
	 * Turns addmm into FullyConnected by absorbing 2-D transposes on either input, picking the
	 * constant-derived operand as the weight, and fusing a single following Add as bias when
	 * input3 is absent. Unsupported alpha, beta or shapes only print errors, so the rewrite still
	 * proceeds with the values it has.
	 */
	private void normalizeAddmm(INNASTFunctionCall functionCall) {
		INNASTFunctionDeclarator function = getFunctionDeclarator("FullyConnected");
		INNASTParameterExpression[] parameterExprs = function.getFunctionParameters();
		INNASTArgumentExpression[] newArguments = new INNASTArgumentExpression[parameterExprs.length];

		normalizeTensorShapes(functionCall);

		NNTensor output = (NNTensor) functionCall.getArgumentValue("output");
		INNASTArgumentExpression input1 = functionCall.getArgument("input1");
		INNASTArgumentExpression input2 = functionCall.getArgument("input2");
		INNASTArgumentExpression input3 = functionCall.getArgument("input3");
		INNASTArgumentExpression outExpr = functionCall.getArgument("output");
		INNASTArgumentExpression alpha = functionCall.getArgument("alpha");
		INNASTArgumentExpression beta = functionCall.getArgument("beta");

		// alpha and beta arrive as strings, and a missing argument counts as 1.0; e.g. "0.5"
		// reports an error but the call is still converted.
		float a = alpha != null ? Float.valueOf((String) alpha.getValue()).floatValue() : 1.0f;
		boolean transInput = false;
		boolean transWeight = false;
		boolean needToInsertTrans = false;

		if (a != 1.0f) {
			printError("%s: unsupported parameters alpha(%f)\n", functionCall.getId(), a);
		}

		float b = beta != null ? Float.valueOf((String) beta.getValue()).floatValue() : 1.0f;
		if (b != 1.0f) {
			printError("%s: unsupported parameters beta(%f)\n", functionCall.getId(), b);
		}

		INNASTFunctionCall input1Permute = null;
		INNASTFunctionCall input2Permute = null;
		// A Permute with perm {1,0} whose input tensor has flag bit 1 set is folded away: its own
		// input replaces input1 and transInput records that the transpose must be reinserted after
		// the update.
		INNASTFunctionCall dep = (INNASTFunctionCall) functionCall.getDependency("input1");
		if (dep != null && dep.getName().equals("Permute")) {
			NNTensor t = (NNTensor) dep.getArgumentValue("input");
			int[] perm = (int[]) dep.getArgumentValue("perm");
			if ((t.getFlag() & 1) != 0 && perm.length == 2 && perm[0] == 1 && perm[1] == 0) {
				transInput = true;
				input1 = dep.getArgument("input");
				input1Permute = dep;
			}
		}

		dep = (INNASTFunctionCall) functionCall.getDependency("input2");
		if (dep != null && dep.getName().equals("Permute")) {
			NNTensor t = (NNTensor) dep.getArgumentValue("input");
			int[] perm = (int[]) dep.getArgumentValue("perm");
			if ((t.getFlag() & 1) != 0 && perm.length == 2 && perm[0] == 1 && perm[1] == 0) {
				transWeight = true;
				input2 = dep.getArgument("input");
				input2Permute = dep;
			}
		}

		// Removal happens only after both dependencies were inspected, so the second lookup still
		// sees the original graph.
		removeStatement(null, input1Permute);
		removeStatement(null, input2Permute);

		NNTensor weight = null;
		INNASTArgumentExpression weightExpr = null;
		INNASTArgumentExpression data = null;

		// input2 becomes the weight only when it is constant-derived; otherwise input1 is taken as
		// the weight without any further check.
		if (isFromConstOP(input2)) {
			weightExpr = input2;
			weight = (NNTensor) input2.getValue();
			data = input1;
		} else {
			weightExpr = input1;
			weight = (NNTensor) input1.getValue();
			data = input2;
		}

		int num_Weight = 0;
		int[] extend = weight.getExtend();
		// num_Weight is the output feature count, e.g. a 2-D weight with extent {128, 64} gives
		// 128, or 64 when an upstream transpose was absorbed; a 4-D weight uses extent[3].
		if (extend.length == 2) {
			num_Weight = extend[0];
			if (transWeight)
				num_Weight = extend[1];
		} else if (extend.length == 4) {
			num_Weight = extend[3];
		} else {
			printError("wrong shape");
		}

		// Inline weights get their layout through the tensor perm: empty when a transpose was
		// absorbed, {1,0} otherwise. A non-inline weight without an absorbed transpose needs a
		// Permute call inserted after the update.
		if (transWeight) {
			if (weight.getInlineValue() != null)
				weight.setPerm(new int[] {});
		} else {
			if (weight.getInlineValue() != null) {
				weight.setPerm(new int[] { 1, 0 });
			} else {
				needToInsertTrans = true;
			}
		}

		// fuse a single following Add as the bias
		INNASTArgumentExpression biasExpr = input3;
		INNASTFunctionCall postOp = null;
		if (biasExpr == null && functionCall.getSuccessors().size() == 1) {
			postOp = (INNASTFunctionCall) functionCall.getSuccessors().iterator().next();
			// The Add operand without flag bit 2 set becomes the bias, and the Add's output
			// becomes the fused call's output.
			if (postOp.getName().equals("Add")) {
				outExpr = postOp.getArgument("output");
				INNASTArgumentExpression s1 = postOp.getArgument("input1");
				INNASTArgumentExpression s2 = postOp.getArgument("input2");
				NNTensor t1 = (NNTensor) s1.getValue();
				if ((t1.getFlag() & 2) != 0)
					biasExpr = s2;
				else
					biasExpr = s1;
			} else {
				// A lone successor that is not Add stays in the graph untouched.
				postOp = null;
			}
		}

		// set output dim
		int shape[] = ((NNTensor) functionCall.getArgumentValue(
				functionCall.getArgumentIndex(data))).getExtend();
		// Output extents follow the data rank, e.g. 2-D data {64, 32} with num_Weight 128 gives
		// {128, 32}; rank 3 gives {1, 1, num_Weight}; rank 4 keeps shape[3] after {1, 1,
		// num_Weight}.
		int outShape[] = new int[shape.length];
		switch (outShape.length) {
		case 2:
			outShape[0] = num_Weight;
			outShape[1] = shape[1];
			break;
		case 3:
			outShape[0] = 1;
			outShape[1] = 1;
			outShape[2] = num_Weight;
			break;
		case 4:
			outShape[0] = 1;
			outShape[1] = 1;
			outShape[2] = num_Weight;
			outShape[3] = shape[3];
			break;
		default:
			printError("wrong shape of addmm %s", functionCall.getId());
			break;
		}
		output.setExtend(outShape);

		// Fixed settings fill the remaining parameters: 0 accumulator bits, WRAP overflow, TO_ZERO
		// rounding, FLOOR downscale rounding.
		newArguments[function.getParameterIndex("input")] = data;
		newArguments[function.getParameterIndex("output")] = outExpr;
		newArguments[function.getParameterIndex("weights")] = createArgument(
				parameterExprs[function.getParameterIndex("weights")], num_Weight);
		newArguments[function.getParameterIndex("bias")] = biasExpr;
		newArguments[function.getParameterIndex("weight")] = weightExpr;
		newArguments[function.getParameterIndex("accumulator_bits")] = createArgument(
				parameterExprs[function.getParameterIndex("accumulator_bits")], 0);
		newArguments[function.getParameterIndex("overflow_policy")] = createArgument(
				parameterExprs[function.getParameterIndex("overflow_policy")], "WRAP");
		newArguments[function.getParameterIndex("rounding_policy")] = createArgument(
				parameterExprs[function.getParameterIndex("rounding_policy")], "TO_ZERO");
		newArguments[function.getParameterIndex("downscale_size_rounding")] = createArgument(
				parameterExprs[function.getParameterIndex("downscale_size_rounding")], "FLOOR");

		// Take the node data from the fused Add when there is one.
		updateFunctionCall(functionCall, function, newArguments,
				postOp == null ? functionCall.getData() : postOp.getData());
		// The Add is removed only after updateFunctionCall has taken its data.
		removeStatement(functionCall, postOp);

		int perm[] = { 1, 0 };
		// Permutes are inserted only after the update, because they attach to the references of
		// the call's rewritten "weight" and "input" arguments, placed between each producer and
		// this call.
		if (needToInsertTrans) {
			INNASTFunctionCall w_func = (INNASTFunctionCall) weightExpr.getReference().getParent();
			if (w_func != null) {
				INNASTFunctionCall trans = createNNASTPermute(perm);
				INNASTArgumentExpression arg = functionCall.getArgument("weight").getReference();
				insertFunctionCall(w_func, trans, new INNASTArgumentExpression[][] {
						{ arg, trans.getArgument("input"), trans.getArgument("output") } });
			}
		}
		if (transInput) {
			INNASTFunctionCall i_func = (INNASTFunctionCall) data.getReference().getParent();
			if (i_func != null) {
				INNASTFunctionCall trans = createNNASTPermute(perm);
				INNASTArgumentExpression arg = functionCall.getArgument("input").getReference();
				insertFunctionCall(i_func, trans, new INNASTArgumentExpression[][] {
						{ arg, trans.getArgument("input"), trans.getArgument("output") } });
			}
		}
	}

	/**
	 * After default normalization, a missing eps gets 1e-5 built from the declared eps parameter.
	 */
	private void normalizeBatchNormalization(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);
		if (functionCall.getArgument("eps") == null) {
			int index = functionCall.getParameterIndex("eps");
			INNASTParameterExpression param = functionCall.getParameters()[index];

			functionCall.setArgument("eps", createArgument(param, Double.valueOf(1e-5)));
		}
	}

	/**
	 * Same eps default of 1e-5 as batch normalization.
	 */
	private void normalizeInstanceNormalize(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);
		if (functionCall.getArgument("eps") == null) {
			int index = functionCall.getParameterIndex("eps");
			INNASTParameterExpression param = functionCall.getParameters()[index];

			functionCall.setArgument("eps", createArgument(param, Double.valueOf(1e-5)));
		}
	}

	private void normalizeL2NormalizeScale(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);

		String axis = (String) functionCall.getArgumentValue("axis");
		NNTensor t = (NNTensor) functionCall.getArgumentValue("input");

		// The string axis is decoded with Integer.decode, so hex forms such as "0x1" are accepted.
		// It is then converted for the input's rank and stored back as an Integer argument.
		int index = Integer.decode(axis);
		int axisIndex = indexFromNCHWAxis(index, t.getExtend().length);

		int argIndex = functionCall.getParameterIndex("axis");
		INNASTParameterExpression param = functionCall.getParameters()[argIndex];

		functionCall.setArgument("axis", createArgument(param, Integer.valueOf(axisIndex)));
	}

	private void normalizeImageResize(INNASTFunctionCall functionCall) {
		// Check new_size
		int[] new_size = (int[]) functionCall.getArgumentValue("new_size");
		INNASTArgumentExpression new_size_arg = functionCall.getArgument("new_size").getReference();
		// When new_size is produced by a ListConstruct call, every argument but its last is read
		// as an integer size. Null-valued entries stay 0, and the ListConstruct is removed
		// afterwards.
		if (new_size_arg != null && ((INNASTFunctionCall) new_size_arg.getParent()).getName().contains("ListConstruct")) {
			INNASTFunctionCall block = (INNASTFunctionCall) new_size_arg.getParent();
			new_size = new int[block.getArguments().length - 1];
			for (int i = 0; i < block.getArguments().length - 1; ++i) {
				INNASTArgumentExpression arg = block.getArgument(i);
				if (arg.getValue() != null) {
					new_size[i] = Integer.decode((String) arg.getValue());
				}
			}
			recursiveRemoveStatement(block);
		}
		normalizeTensorShapes(functionCall);

		NNTensor data = (NNTensor) functionCall.getArgumentValue("input");
		NNTensor out = (NNTensor) functionCall.getArgumentValue("output");
		INNASTArgumentExpression factor_argument = functionCall.getArgument("factor");
		float[] factor = null;
		float factor_value = 0;
		// A factor of type eFloat32s is read as a float array; any other type is parsed as one
		// scalar float string.
		if (factor_argument != null) {
			if (factor_argument.getType().typeof(INNType.Type.eFloat32s)) {
				factor = (float[]) functionCall.getArgumentValue("factor");
			} else
				factor_value = Float.parseFloat((String) functionCall.getArgumentValue("factor"));
		}
		int[] new_size2 = new_size;
		functionCall.getArgumentValue("align_corners");

		int[] shape = data.getExtend();
		int[] outShape = new int[shape.length];

		// An array factor {h, w} scales the first two extents by w and h. Without any factor, they
		// come from new_size in swapped order, e.g. {32, 48} gives 48 then 32. A scalar 2.0 on
		// shape {10, 20, ...} gives {20, 40, ...}. Higher dimensions are copied unchanged.
		if (factor != null) {
			outShape[0] = (int) (shape[0] * factor[1]);
			outShape[1] = (int) (shape[1] * factor[0]);
		} else if (factor_value == 0) {
			outShape[0] = new_size2[1];
			outShape[1] = new_size2[0];
		} else {
			outShape[0] = (int) (shape[0] * factor_value);
			outShape[1] = (int) (shape[1] * factor_value);
		}

		for (int i = 2; i < shape.length; ++i) {
			outShape[i] = shape[i];
		}

		// new_size passes through reverseShape and is stored back as an eShape argument.
		new_size = reverseShape(new_size);

		out.setExtend(outShape);
		functionCall.setArgument("new_size", new NNASTArgumentExpression("new_size",
				new NNBasicType(INNType.Type.eShape), new_size, INNASTParameterExpression.FUNCTION_PARAMETER_INPUT));
	}

	/**
	 * Rewrites a concatenation as ConcatN. A call with no input2 is dropped by splicing its
	 * predecessors past it.
	 */
	private void normalizeConcatN(INNASTFunctionCall functionCall) {
		INNASTFunctionDeclarator function = getFunctionDeclarator("ConcatN");
		INNASTParameterExpression[] parameterExprs = function.getFunctionParameters();
		int numOfInputs = functionCall.getArguments().length;

		if (functionCall.getArgumentValue("input2") == null) {
			for (INNASTStatement stmt : functionCall.getPredecessors()) {
				removeStatement((INNASTFunctionCall) stmt, functionCall);
			}
			return;
		}
		INNASTArgumentExpression[] newArguments = new NNASTArgumentExpression[numOfInputs];
		normalizeTensorShapes(functionCall);

		NNTensor out = (NNTensor) functionCall.getArgumentValue("output");
		NNTensor data0 = (NNTensor) functionCall.getArgumentValue("input1");
		INNASTArgumentExpression dim_argument = functionCall.getArgument("dimension");
		int index0 = functionCall.getParameterIndex("input1");
		int rank = data0.getExtend().length;
		int[] shape = data0.getExtend();

		// dimension must already hold an Integer, unlike the string-decoded axes in other
		// handlers.
		int dim = (Integer) dim_argument.getValue();
		boolean hasVariable = false;
		int axis = indexFromNCHWAxis(dim, rank);
		if (axis < 0 || axis > shape.length) {
			printError("%s: invalid axis(%d)\n", functionCall.getId(), axis);
		}

		// The axis extent starts at 0 and accumulates each input, e.g. {4,8,2} and {4,8,3} on axis
		// 2 give {4,8,5}. Every other dimension must match the first input's shape, or an error is
		// printed.
		int[] outShape = shape.clone();
		outShape[axis] = 0;
		int num = functionCall.getArguments().length - index0;
		NNTensor[] inputs = new NNTensor[num];

		for (int i = 0; i < num; ++i) {
			inputs[i] = (NNTensor) functionCall.getArgumentValue(index0 + i);
			int[] inputShape = inputs[i].getExtend();
			if (inputShape == null || inputShape.length == 0 || inputShape.length != outShape.length) {
				printError("%s: invalid input shape\n", functionCall.getId());
			}
			for (int j = 0; j < outShape.length; ++j) {
				if (j == axis)
					continue;
				if (inputShape[j] != outShape[j]) {
					printError("%s: invalid input shape\n", functionCall.getId());
				}
			}
			outShape[axis] += inputShape[axis];
			if (inputs[i].getInlineValue() == null)
				hasVariable = true;
		}
		// When every input is inline, the output value is computed at once with packTensor;
		// otherwise only the output extent is set.
		if (!hasVariable) {
			functionCall.setArgumentValue("output", packTensor(inputs, axis));
		} else
			out.setExtend(outShape);

		newArguments[function.getParameterIndex("dimension")] = createArgument(
				parameterExprs[function.getParameterIndex("dimension")], axis);
		newArguments[function.getParameterIndex("output")] = functionCall.getArgument("output");
		// Inputs keep their positions and are renamed by index, e.g. the argument at index 3
		// becomes "input2".
		for (int i = index0; i < newArguments.length; i++) {
			newArguments[i] = functionCall.getArgument(i);
			newArguments[i].setName("input" + (i - 1));
		}
		updateFunctionCall(functionCall, function, newArguments);
	}

	// True when the argument's tensor is inline or computed only from constant inputs.
	private boolean isFromConstOP(INNASTArgumentExpression arg) {
		if (((NNTensor) arg.getValue()).getInlineValue() != null)
			return true;
		// Walks back through the producing call. An Input call ends the search as non-constant. A
		// call counts as constant if isConstOP accepts it, or if every input-direction (bit 1)
		// tensor argument is itself constant-derived. The loop breaks at the first non-constant
		// argument, so i below the argument count means failure.
		if (arg.getReference() != null) {
			INNASTFunctionCall call = (INNASTFunctionCall) arg.getReference().getParent();
			if (call.getName().equals("Input"))
				return false;
			if (isConstOP(call))
				return true;
			else {
				int i = 0;
				for (i = 0; i < call.getArguments().length; ++i) {
					INNASTArgumentExpression expr = call.getArgument(i);
					if (expr == null)
						continue;
					if ((expr.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0
							&& expr.getType().typeof(INNType.Type.eTensor)) {
						if (!isFromConstOP(expr))
							break;
					}
				}
				if (i >= call.getArguments().length)
					return true;
			}
		}
		return false;
	}

	/**
	 * Maps HardTanh onto ReluN with max_val as the clamp top. min_val is dropped, and values other
	 * than 0 and 6 only produce warnings.
	 */
	private void normalizeHardTanh(INNASTFunctionCall functionCall) {
		INNASTFunctionDeclarator function = getFunctionDeclarator("ReluN");
		INNASTArgumentExpression[] newArguments = new NNASTArgumentExpression[function.getFunctionParameters().length];

		float max_val = Float.parseFloat((String) functionCall.getArgumentValue("max_val"));
		float min_val = Float.parseFloat((String) functionCall.getArgumentValue("min_val"));
		if (min_val != 0)
			printWarning("HardTanh does not support non-zero min_val\n");
		if (max_val != 6)
			printWarning("HardTanh does not support max_val other than 6.\n");

		normalizeDefault(functionCall);

		newArguments[function.getParameterIndex("output")] = functionCall.getArgument("output");
		newArguments[function.getParameterIndex("input")] = functionCall.getArgument("input");
		newArguments[function.getParameterIndex("relu_clamp_top")] = functionCall.getArgument("max_val");

		updateFunctionCall(functionCall, function, newArguments);
	}

	/**
	 * split_size is the chunk length: num is extent / split_size rounded up, each output gets
	 * split_size and the last the remainder. E.g. extent 10 with split_size 3 gives 3, 3, 3 and 1.
	 */
	private void normalizeSplitTorch(INNASTFunctionCall functionCall) {
		normalizeTensorShapes(functionCall);
		INNASTFunctionDeclarator function = getFunctionDeclarator("Split");
		INNASTParameterExpression[] parameterExprs = function.getFunctionParameters();
		INNASTArgumentExpression[] newArguments = new NNASTArgumentExpression[functionCall.getArguments().length];

		int split_size = Integer.decode((String) functionCall.getArgumentValue("split_size"));
		int dim = Integer.decode((String) functionCall.getArgumentValue("axis"));
		NNTensor data = (NNTensor) functionCall.getArgumentValue("input");

		int[] shape = data.getExtend();
		int index = indexFromNHWCAxis(dim, shape.length);
		int num = (shape[index] + split_size - 1) / split_size;
		int splitedOutShapeIdx = split_size;
		int[] splitedOutShape = new int[shape.length];
		for (int i = 0; i < splitedOutShape.length; ++i) {
			if (i != index)
				splitedOutShape[i] = shape[i];
			else
				splitedOutShape[i] = splitedOutShapeIdx;
		}

		int outIndex = function.getParameterIndex("output");
		int cnt = functionCall.getParameterIndex("output");
		// Outputs are copied from the call's first output position into consecutive Split output
		// slots.
		for (int i = 0; i < num; ++i) {
			INNASTArgumentExpression out = functionCall.getArgument(cnt + i);
			((NNTensor) out.getValue()).setExtend(splitedOutShape.clone());
			if (i == num - 1)
				((NNTensor) out.getValue()).getExtend()[index] = shape[index] - i * split_size;
			newArguments[outIndex + i] = out;
		}

		newArguments[function.getParameterIndex("input")] = functionCall.getArgument("input");
		newArguments[function.getParameterIndex("axis")] = createArgument(
				parameterExprs[function.getParameterIndex("axis")], index);
		newArguments[function.getParameterIndex("num_splits")] = createArgument(
				parameterExprs[function.getParameterIndex("num_splits")], num);

		updateFunctionCall(functionCall, function, newArguments);
	}

	@Override
	protected int indexFromNHWCAxis(int axis, int dim) {
		// An axis outside [-dim, dim) gives -1, and negative axes wrap first. The stored extents
		// are reversed, so the axis is too: for rank 4, 0→3, 1→2, 2→1 and 3→0. Other ranks reverse
		// the same way, e.g. rank 3 axis 0 → 2; rank 4 axis -1 → 3 → 0.
		if (axis >= dim || axis < -dim)
			return -1;
		else {
			if (axis < 0)
				axis += dim;
			int axisIndex;

			if (dim == 4) {
				axisIndex = axis;
				switch (axis) {
				default:
					break;

				case 1:
					axisIndex = 2;
					break;

				case 2:
					axisIndex = 1;
					break;

				case 0:
					axisIndex = 3;
					break;

				case 3:
					axisIndex = 0;
					break;
				}

			} else {
				axisIndex = dim - axis - 1;
			}
			return axisIndex;
		}
	}

	private void normalizeSplit(INNASTFunctionCall functionCall) {
		normalizeTensorShapes(functionCall);
		int num = Integer.decode((String) functionCall.getArgumentValue("num_splits"));
		int dim = Integer.decode((String) functionCall.getArgumentValue("axis"));
		NNTensor data = (NNTensor) functionCall.getArgumentValue("input");

		int[] shape = data.getExtend();
		int index = indexFromNHWCAxis(dim, shape.length);
		// The slice is the ceiling of extent / num, and the last output takes the remainder, e.g.
		// extent 10 split 3 gives 4, 4 and 2.
		int slice = shape[index] / num;
		if (shape[index] % num != 0)
			slice += 1;
		int[] splitShape = new int[shape.length];
		for (int i = 0; i < splitShape.length; ++i) {
			if (i != index)
				splitShape[i] = shape[i];
			else
				splitShape[i] = slice;
		}

		int cnt = functionCall.getParameterIndex("output");
		for (int i = 0; i < num; ++i) {
			NNTensor output = (NNTensor) functionCall.getArgument(cnt + i).getValue();
			if (i == num - 1) {
				output.setExtend(splitShape.clone());
				output.getExtend()[index] = shape[index] - (num - 1) * slice;
			} else
				output.setExtend(splitShape);
		}
		// The axis argument is replaced with the converted index so later stages see the mapped
		// axis.
		functionCall.setArgumentValue("axis", Integer.valueOf(index));
	}

	/**
	 * A contiguous call only passes data through, so it is removed by reconnecting each
	 * predecessor past it.
	 */
	private void normalizeContiguousTorch(INNASTFunctionCall functionCall) {
		for (INNASTStatement stmt : functionCall.getPredecessors()) {
			removeStatement((INNASTFunctionCall) stmt, functionCall);
		}
	}

	private void normalizeReshapeTorch(INNASTFunctionCall functionCall) {
		// Reshape-specific preparation runs before the inherited reshape normalization.
		processReshapeNode(functionCall);
		normalizeReshape(functionCall);
	}

	private void normalizeSwitch(INNASTFunctionCall functionCall) {
		normalizeDefault(functionCall);
	}


/*
 * Rewrites Torch-derived call nodes of a network AST into simpler forms. Calls that produce
 * constants (empty, fill, size, Int) are evaluated here. Their result is stored as the node's
 * output, written directly into every successor argument that referenced the node, and the node is
 * then removed through removeStatement. Select, narrow and slice become a Slice2 call with
 * per-axis begin and length arrays, and squeeze only recomputes its output extent. The LSTM
 * handler splits packed weight and bias tensors into four per-gate tensors for an LSTMCell call.
 * Most handlers call normalizeTensorShapes first so that input extents are set before they are
 * read.
 */

	/**
	 * Folds a tensor-creating call into an inline constant tensor. A node with no successors has
	 * an unused result, so it is removed recursively and nothing is computed.
	 */
	private void normalizeEmptyTorch(INNASTFunctionCall node) {
		if (node.getSuccessors().size() == 0) {
			recursiveRemoveStatement(node);
			return;
		}
		// The sizes argument must already hold an int[].
		int[] sizes = (int[]) node.getArgumentValue("sizes");
		int dtypeNum = 0;
		if (node.getArgument("dtype") == null) {
			dtypeNum = Torch.TensorTorch.ScalarType.Float.getNumber();
		} else {
			// Integer.decode accepts decimal, a 0x hex prefix or a leading-zero octal form of the
			// dtype number.
			dtypeNum = Integer.decode((String)node.getArgumentValue("dtype"));
		}
		float value = Float.parseFloat((String) node.getArgumentValue("value"));
		int size = 1;
		// The element count is the product of the sizes, so [2,3,4] gives 24. An empty sizes array
		// gives 1, a single element.
		for (int j : sizes) size = size * j;
		NNTensor output = new NNTensor();
		ByteBuffer byteBuffer = null;
		output.setExtend(sizes);
		// Only the Float scalar type produces a float32 tensor holding value; every other dtype
		// number produces int32 elements holding value cut to an integer.
		if (Torch.TensorTorch.ScalarType.forNumber(dtypeNum).equals(Torch.TensorTorch.ScalarType.Float)) {
			output.setFormat("float32");
			Number[] a = new Float[size];
			Arrays.fill(a, value);
			byteBuffer = NumArraytoByteBuffer(a);
		} else {
			output.setFormat("int32");
			Number[] a = new Integer[size];
			Arrays.fill(a, (int) value);
			byteBuffer = NumArraytoByteBuffer(a);
		}
		// Both formats use 4 bytes per element, so 24 elements copy 96 bytes out of the buffer.
		byte[] values = new byte[size * 4];
		byteBuffer.get(values);
		try {
			output.setInlineValue(values);
			// Bit 0 of the flag is set only after the inline bytes were stored. If setInlineValue
			// throws, the bit stays clear and the check below stops before successors are rewired.
			output.setFlag(output.getFlag() | 1);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		node.setArgumentValue("output", output);
		boolean succeed = true;
		// Predecessors are read before any references are cut, so the removal below still sees the
		// original links.
		HashSet<INNASTStatement> preds = node.getPredecessors();
		output = (NNTensor) node.getArgumentValue("output");
		if ((output.getFlag() & 1) == 0) return;
		if (output.getInlineValue() == null) return;
		// Every successor is cast to INNASTFunctionCall. Any argument whose reference points back
		// into this node loses the reference and takes the constant tensor as its value, so
		// nothing downstream depends on this node.
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output);
					}
				}
			}
		}
		if (succeed == true) {
			// Removal runs once per predecessor, or once with null when the node has none.
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}

	}

	/**
	 * Same folding as normalizeEmptyTorch, but the shape comes from the input tensor's extent and
	 * the result is always float32 filled with value.
	 */
	private void normalizeFillTorch(INNASTFunctionCall node) {
		if (node.getSuccessors().size() == 0) {
			recursiveRemoveStatement(node);
			return;
		}
		int[] sizes = ((NNTensor)node.getArgumentValue("input")).getExtend();
		// The fill value is parsed from the argument's raw value, which must be a String.
		Float value = Float.parseFloat((String) node.getArgument("value").getValue());
		int size = 1;
		for (int j : sizes) size = size * j;
		NNTensor output = new NNTensor();
		ByteBuffer byteBuffer = null;
		output.setExtend(sizes);
		output.setFormat("float32");
		// A negative product, such as extent [-1,3] giving -3, stops here with a warning before
		// the array is allocated. The node is left in place and no output is set.
		if (size < 0) {
			printWarning("shape is negative\n");
			return;
		}
		Float[] a = new Float[size];
		Arrays.fill(a, value);
		byteBuffer = NumArraytoByteBuffer(a);

		// The byte count comes from the buffer's capacity rather than from size times 4.
		byte[] values = new byte[byteBuffer.capacity()];
		byteBuffer.get(values);
		try {
			output.setInlineValue(values);
			output.setFlag(output.getFlag() | 1);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		node.setArgumentValue("output", output);
		boolean succeed = true;
		HashSet<INNASTStatement> preds = node.getPredecessors();
		output = (NNTensor) node.getArgumentValue("output");
		if ((output.getFlag() & 1) == 0) return;
		if (output.getInlineValue() == null) return;
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output);
					}
				}
			}
		}
		if (succeed == true) {
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}

	}
	/**
	 * Resolves a size query to an integer constant and pushes it into successors as a String.
	 */
	private void normalizeSizeTorch(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTArgumentExpression into =  node.getArgument("input");
		Integer output=0;
		// For a plain int[] shape the index is used as is, so [1,3,224,224] with index 1 gives 3.
		if (into.getValue() instanceof int[]) {
			int[] values = (int[]) into.getValue();
			int index =  Integer.decode((String) node.getArgumentValue(1));
			output = values[index];
		}else {
			// Otherwise the tensor is reached through argument 0's reference, and the index is
			// converted by indexFromNCHWAxis before the stored extent is read.
			NNTensor nodetobe = (NNTensor) node.getArgument(0).getReference().getValue();
			int[] values = nodetobe.getExtend();
			int index =  Integer.decode((String) node.getArgumentValue(1));
			output = values[indexFromNCHWAxis(index,values.length) ];
		}
		node.setArgumentValue("output", output.toString());

		boolean succeed = true;
		HashSet<INNASTStatement> preds = node.getPredecessors();
		// A result of 0 is recorded on the node but never propagated, and the node is kept.
		if (output==0) return;
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output.toString());
					}
				}
			}
		}
		if (succeed == true) {
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}
	}
	/**
	 * Folds a conversion of a constant tensor to an integer. The output argument is rebuilt at the
	 * declarator's output parameter index.
	 */
	private void normalizeInt(INNASTFunctionCall node) {
		INNASTFunctionDeclarator torchdeclarator =  getFunctionDeclarator("Int.Torch");
		INNASTParameterExpression[] torchparameters = torchdeclarator.getFunctionParameters();

		normalizeTensorShapes(node);

		NNTensor tensor = (NNTensor) node.getArgumentValue("input");
		Object obj = tensor.getInlineValue();
		Float value = 0.f;
		// Without an inline value the input is not a constant, so the node is left unchanged.
		if (tensor.getInlineValue()==null) {
			return;
		}
		if (obj instanceof byte[]) {
			// The first four bytes are read as a float in native byte order. The cast below
			// truncates toward zero, so 3.7 gives 3 and -3.7 gives -3.
			value =  ByteBuffer.wrap((byte[])obj).order(ByteOrder.nativeOrder()).getFloat();
		}else {
			value = Float.parseFloat((String) node.getArgumentValue(1));
		}
		int output=(int)value.floatValue();
		int count = torchdeclarator.getParameterIndex("output");
		node.setArgument(count, createArgument(torchparameters[count], output + ""));
		boolean succeed = true;
		HashSet<INNASTStatement> preds = node.getPredecessors();
		// As in normalizeSizeTorch, a zero result keeps the node and leaves successors untouched.
		if (output==0) return;
		for (INNASTStatement n : node.getSuccessors()){
			INNASTFunctionCall nextNode = (INNASTFunctionCall)n;
			for (INNASTArgumentExpression arg : nextNode.getArguments()) {
				if (arg != null) {
					INNASTArgumentExpression ref = arg.getReference();
					if (ref != null && ref.getParent() == node) {
						arg.setReference(null);
						arg.setValue(output + "");
					}
				}
			}
		}
		if (succeed == true) {
			if (preds.size() > 0) {
				for (INNASTStatement p : preds) {
					removeStatement((INNASTFunctionCall) p, node);
				}
			} else {
				removeStatement(null, node);
			}
		}
	}

	/**
	 * Rewrites a select into a Slice2 call, but only when its single successor is an Unsqueeze;
	 * every other case leaves the node unchanged.
	 */
	private void normalizeSelectTorch(INNASTFunctionCall node) {

		normalizeTensorShapes(node);
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice2");
		INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];

		INNASTArgumentExpression index = node.getArgument("index");
		int dim = Integer.decode((String)node.getArgumentValue("dim"));
		int index_int = 0;
		// The index is either a literal String or a constant tensor whose first four bytes are
		// read as a float and truncated.
		if (index.getValue() instanceof String) {
			index_int = Integer.decode((String)index.getValue());
		}else if (index.getValue() instanceof NNTensor) {
			if (((NNTensor)index.getValue()).getInlineValue()!=null) {
				Object obj = ((NNTensor)index.getValue()).getInlineValue();
				if (obj instanceof byte[]) {
					index_int =  (int) ByteBuffer.wrap((byte[])obj).order(ByteOrder.nativeOrder()).getFloat();
				}else {
					float v = Float.parseFloat((String) node.getArgumentValue(1));
					index_int = (int)v;
				}
			}else {
				// A tensor index without inline data leaves index_int at 0.
				printWarning("unsupported non-int index of aten::select\n");
			}
		}

		if (node.getSuccessors().size() == 1) {
			if (((INNASTFunctionCall)node.getSuccessors().iterator().next()).getName().equals("Unsqueeze")) {
				int outputdim[] = (int[]) ((INNASTFunctionCall)node.getSuccessors().iterator().next()).getArgumentValue("dimensions");
				// When the Unsqueeze restores the same single dimension, it is removed with this
				// node as its predecessor. The slice below keeps that axis at length 1, so the
				// Unsqueeze would only add it back.
				if (outputdim.length == 1 && dim == outputdim[0]) {
					//node is select aten

					removeStatement(node, (INNASTFunctionCall)node.getSuccessors().iterator().next());
				}

				// One element is taken along dim, starting at index_int.
				int end = 1;
				int start = index_int;
				int axie = dim;

				NNTensor predTensor = (NNTensor)node.getArgumentValue("input");
				NNTensor tensor = (NNTensor)node.getArgumentValue("output");
				int[] extend = predTensor.getExtend();

				// The axis is remapped by indexFromNHWCAxis to a position in the stored extent. If
				// it maps to 2 on extent [1,3,8,8] with index 5, begin is [0,0,5,0] and length is
				// [1,3,1,8].
				axie = indexFromNHWCAxis(axie,extend.length);
				int[] newsize = new int[extend.length];
				int[] begin = new int[extend.length];
				int[] limit = new int[extend.length];
				for (int i=0;i<extend.length;i++) {
					if (i==axie) {
						limit[i] = end;
						begin[i] = start;
						newsize[i]=end;
					}else {
						newsize[i]=extend[i];
						limit[i] = extend[i];
						begin[i] = 0;
					}
				}
				// The output tensor's extent is updated in place to match the slice.
				tensor.setExtend(newsize);

				// The existing input and output argument objects are reused, not recreated.
				arguments[declarator.getParameterIndex("input")] = node.getArgument("input");
				arguments[declarator.getParameterIndex("output")] = node.getArgument("output");

				int tmp = declarator.getParameterIndex("begin");
				arguments[tmp] = createArgument(parameters[tmp], begin);
				tmp = declarator.getParameterIndex("length");
				arguments[tmp] = createArgument(parameters[tmp], limit);

				// select replace tobe slice
				updateFunctionCall(node, declarator, arguments);
			}
		}


	}


	/**
	 * Computes a squeeze's output extent only; the call itself is not replaced.
	 */
	private void normalizeSqueeze(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTArgumentExpression axie = node.getArgument("dimensions");

		NNTensor output = (NNTensor)node.getArgumentValue("output");
		NNTensor intensor = (NNTensor)node.getArgumentValue("input");
		int[] extend = intensor.getExtend();
		int[] newsize = new int[extend.length];

		int index = 0;
		if (axie != null) {
			// The requested axes are converted and written back to the node. With extent [1,3,1,5]
			// and converted axes {2}, only index 2 is dropped, giving [1,3,5].
			int[] newaxies = indexesFromNCHWAxises((int[]) axie.getValue(), extend.length);
			axie.setValue(newaxies);   //update squeeze dimensions to nchw axis
			for (int i = 0; i < extend.length; i++) {
				if (extend[i] == 1) {
					boolean flag = false;
					for (int j : newaxies) {
						if (j == i) {
							flag = true;
							break;
						}
					}
					// Only axes that have extent 1 and are also listed are skipped; every other
					// axis is kept.
					if (flag == true)
						continue;
				}
					newsize[index++] = extend[i];

			}
		}else {
			// With no axes given, every extent of 1 is dropped, so [1,3,1,5] becomes [3,5].
			for (int i=0;i<extend.length;i++) {
				if (extend[i] != 1) {
					newsize[index++] = extend[i];
				}
			}
		}



		// trim to the number of kept dimensions
		if (index<newsize.length){
			// newsize was allocated at full rank, so it is cut to the number of axes kept.
			int[] tensize = new int[index];
			System.arraycopy(newsize,0,tensize,0,index);
			newsize = tensize;
		}
		output.setExtend(newsize);

	}
	/**
	 * Rewrites a narrow into Slice2, using length directly as the slice length on the chosen axis.
	 * On extent [1,10,4] with the axis mapped to 1, start 2 and length 3, begin is [0,2,0] and
	 * length is [1,3,4].
	 */
	private void normalizeNarrow(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice2");
		INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int start = Integer.decode((String)node.getArgumentValue("start"));
		int end = Integer.decode((String)node.getArgumentValue("length"));
		int axie = Integer.decode((String)node.getArgumentValue("dim"));

		NNTensor predTensor = (NNTensor)node.getArgumentValue("input");
		NNTensor tensor = (NNTensor)node.getArgumentValue("output");
		int[] extend = predTensor.getExtend();

		axie = indexFromNHWCAxis(axie,extend.length);
		int[] newsize = new int[extend.length];
		int[] begin = new int[extend.length];
		int[] limit = new int[extend.length];
		for (int i=0;i<extend.length;i++) {
			if (i==axie) {
				limit[i] = end;
				begin[i] = start;
				newsize[i]=end;
			}else {
				newsize[i]=extend[i];
				limit[i] = extend[i];
				begin[i] = 0;
			}
		}
		tensor.setExtend(newsize);

		arguments[declarator.getParameterIndex("input")] = node.getArgument("input");
		arguments[declarator.getParameterIndex("output")] = node.getArgument("output");

		int tmp = declarator.getParameterIndex("begin");
		arguments[tmp] = createArgument(parameters[tmp], begin);
		tmp = declarator.getParameterIndex("length");
		arguments[tmp] = createArgument(parameters[tmp], limit);

		// narrow replace tobe slice
		updateFunctionCall(node, declarator, arguments);

	}
	/**
	 * Rewrites a slice into Slice2. The exclusive end is made inclusive, so the length is end -
	 * start + 1.
	 */
	private void normalizeSlice(INNASTFunctionCall node) {
		normalizeTensorShapes(node);
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("Slice2");
		INNASTParameterExpression[] parameters = declarator.getFunctionParameters();
		INNASTArgumentExpression[] arguments = new NNASTArgumentExpression[parameters.length];
		int start = Integer.decode((String)node.getArgumentValue("start"));
		int end = Integer.decode((String)node.getArgumentValue("end"));
		int axie = Integer.decode((String)node.getArgumentValue("dim"));

		NNTensor predTensor = (NNTensor)node.getArgumentValue("input");
		NNTensor tensor = (NNTensor)node.getArgumentValue("output");
		int[] extend = predTensor.getExtend();

		axie = indexFromNHWCAxis(axie,extend.length);
		int[] newsize = new int[extend.length];
		int[] begin = new int[extend.length];
		int[] limit = new int[extend.length];
		for (int i=0;i<extend.length;i++) {
			if (i==axie) {
				// A negative end is offset by extent - 1 and a positive one by -1. With extent 10,
				// end -1 becomes 8 and end 5 becomes 4, so start 0 gives length 9 or 5.
				if (end<0){
					end = end + extend[i] - 1;
				} else {
					end = end - 1;
				}
				// if data is boardcast for single channel , sclice to 0
				if (extend[i]==1) {
					// An axis of extent 1 forces end to 0, so with start 0 the length is 1.
					end = 0;
				}
				limit[i] = end - start + 1;
				begin[i] = start;
				newsize[i]=end - start + 1;
			}else {
				newsize[i]=extend[i];
				limit[i] = extend[i];
				begin[i] = 0;
			}
		}
		tensor.setExtend(newsize);

		arguments[declarator.getParameterIndex("input")] = node.getArgument("input");
		arguments[declarator.getParameterIndex("output")] = node.getArgument("output");

		int tmp = declarator.getParameterIndex("begin");
		arguments[tmp] = createArgument(parameters[tmp], begin);
		tmp = declarator.getParameterIndex("length");
		arguments[tmp] = createArgument(parameters[tmp], limit);

		// slice replace tobe Slice2
		updateFunctionCall(node, declarator, arguments);
	}

	/**
	 * Turns the node into an LSTMCell call. Each packed matrix is split with the same {0, 4} spec,
	 * and the four pieces go in order to the i, f, c and o gate parameters.
	 */
	private boolean processLSTMCellNode(INNASTFunctionCall node) {
		INNASTFunctionDeclarator declarator = getFunctionDeclarator("LSTMCell");
		INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[declarator.getFunctionParameters().length];

		int dim[][] = new int[1][];
		dim[0] = new int[2];
		dim[0][1] = 4;
		INNASTArgumentExpression arg = node.getArgument("w_ih");
		INNType type = arg.getType();
		NNTensor ir2c = (NNTensor)arg.getValue();
		NNTensor[] ir2i = split2DTensor(ir2c,dim);

		String strings[] = {"weight_ii", "weight_if", "weight_ic", "weight_io"};
		for (int i=0;i<strings.length;i++){
			arg = new NNASTArgumentExpression(strings[i], type, ir2i[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			int tmp = declarator.getParameterIndex(strings[i]);
			arguments[tmp] = arg;
		}

		dim = new int[1][];
		dim[0] = new int[2];
		dim[0][1] = 4;
		arg = node.getArgument("w_hh");
		NNTensor hr2c = (NNTensor)arg.getValue();
		NNTensor[] hr2i = split2DTensor(hr2c,dim);

		strings = new String[]{"weight_ri", "weight_rf", "weight_rc", "weight_ro"};
		for (int i=0;i<strings.length;i++){
			arg = new NNASTArgumentExpression(strings[i], type, hr2i[i], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
			int tmp = declarator.getParameterIndex(strings[i]);
			arguments[tmp] = arg;
		}

		dim = new int[1][];
		dim[0] = new int[2];
		dim[0][1] = 4;
		arg = node.getArgument("b_ih");
		// Both bias arguments are optional. Any bias type found is reused for the four combined
		// bias arguments.
		NNTensor bi2c=null,bh2c=null;
		NNTensor[] bi2i=null,bh2i=null;
		INNType biasType = null;
		if (arg!=null) {
			biasType = arg.getType();
			bi2c = (NNTensor)arg.getValue();
			bi2i = split2DTensor(bi2c, dim);
		}
		arg = node.getArgument("b_hh");
		if (arg!=null) {
			if (biasType == null) {
				biasType = arg.getType();
			}
			dim = new int[1][];
			dim[0] = new int[2];
			dim[0][1] = 4;
			bh2c = (NNTensor)arg.getValue();
			bh2i = split2DTensor(bh2c, dim);
		}


		if (bi2c!=null || bh2c!=null) {
			strings = new String[]{"bias_i", "bias_f", "bias_c", "bias_o"};
			for (int i = 0; i < strings.length; i++) {
				// When both biases exist, the matching pieces are added with biasAdd; when only
				// one exists, its piece is used alone.
				arg = new NNASTArgumentExpression(strings[i], biasType, bi2c==null?bh2i[i]:(bh2c==null?bi2i[i]:biasAdd(bi2i[i],bh2i[i])), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
				int tmp = declarator.getParameterIndex(strings[i]);
				arguments[tmp] = arg;
			}
		}

		// output_num is the packed weight's first extent divided by 4, so 512 gives 128.
		int size = ir2c.getExtend()[0]/4;
		arg = new NNASTArgumentExpression("output_num", new NNBasicType(INNType.Type.eInt32), Integer.valueOf(size), INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		int tmp = declarator.getParameterIndex("input");
		arguments[tmp] = node.getArgument("input");
		tmp = declarator.getParameterIndex("input_state");
		arguments[tmp] = node.getArgument("input_state");
		tmp = declarator.getParameterIndex("cell_state");
		arguments[tmp] = node.getArgument("cell_state");
		tmp = declarator.getParameterIndex("next_cell_state");
		arguments[tmp] = node.getArgument("next_cell_state");
		tmp = declarator.getParameterIndex("output_state");
		arguments[tmp] = node.getArgument("output_state");
		tmp = declarator.getParameterIndex("output_num");
		arguments[tmp] = arg;
		// The declarator and the whole argument array are replaced on the same node object, and
		// the method always returns true.
		node.setDeclarator(declarator);
		node.setArguments(arguments);



		return true;
	}


/*
 * Expands a Torch-style LSTM call in the network AST into a chain of single-layer,
 * single-direction LSTM calls, with permute, reverse and concat calls placed around them, and then
 * fixes the tensor shapes of each new call. processLSTMNode reads the layer count and flags from
 * the original call. It slices the initial hidden and cell states and the packed weight arguments,
 * builds the new calls, and rewires predecessor and successor edges and argument references so
 * that the last layer's output reaches the original call's consumers. Each new call then goes
 * through a normalize helper. That helper first runs normalizeTensorShapes, which turns constants
 * into tensors and reverses shapes, and then derives the output extent from the input extent and
 * output_num.
 */

        /**
         * Replaces lstmCall with numLayers layers of new calls. oldLstmCall always holds the tail
         * of the chain built so far: it starts as the original call, and each layer after the
         * first attaches to it. The original call's successors are moved onto the final tail only
         * after the last layer.
         */
        private boolean processLSTMNode(INNASTFunctionCall lstmCall) {
        INNASTFunctionCall batchSizeCall = null;
        INNASTFunctionCall reverseCall1 = null;
        INNASTFunctionCall reverseCall2 = null;
        INNASTFunctionCall outPermuteCall = null;
        INNASTFunctionCall permuteCall2 = null;
        INNASTArgumentExpression paramsCall1, paramsCall2;
        INNASTFunctionCall lstmCall1 = lstmCall;
        INNASTFunctionCall lstmCall2 = null;
        INNASTFunctionCall oldLstmCall = lstmCall;
        INNASTFunctionCall concatCall = null;
        // Permutation order passed to every permute call; it swaps the first two axes, so the same
        // order converts the input in and converts the output back out again.
        int[] index = { 1, 0, 2 };
        int i, j, numLayers, index_weight_matrices;
        boolean hasBias, batchFirst, bidirectional;
        // Names given to the four gate slices of the input weights, recurrent weights and biases;
        // position j in each array pairs with slice j produced by split2DTensor.
        String[] paramsName1 = new String[] { "weight_ii", "weight_if",
                "weight_ic", "weight_io" };
        String[] paramsName2 = new String[] { "weight_ri", "weight_rf",
                "weight_rc", "weight_ro" };
        String[] paramsName3 = new String[] { "bias_i", "bias_f", "bias_c",
                "bias_o" };

        // Get the parameters
        numLayers = Integer.decode((String) lstmCall.getArgumentValue("num_layers"));
        hasBias = Boolean.valueOf((String) lstmCall.getArgumentValue("has_bias"));
        batchFirst = Boolean.valueOf((String) lstmCall.getArgumentValue("batch_first"));
        bidirectional = Boolean.valueOf((String) lstmCall.getArgumentValue("bidirectional"));
        INNASTArgumentExpression paramsArg = lstmCall.getArgument("params");
        // The packed weights fill consecutive argument slots starting at the params argument and
        // are consumed in order: for each layer, forward input weight, forward recurrent weight,
        // two forward bias slots if hasBias, then the same four for the backward direction if
        // bidirectional. For example, 2 layers with bias, bidirectional, use 2 * (4 + 4) = 16
        // slots.
        index_weight_matrices = lstmCall.getArgumentIndex(paramsArg);
        // batch_size refers to an argument of the call that produces it; getParent on that
        // reference yields the producing call.
        batchSizeCall = (INNASTFunctionCall) lstmCall.getArgument("batch_size").getReference().getParent();
        // Normalize input parameters
        batchSizeCall.getSuccessors().remove(lstmCall);
        lstmCall.getPredecessors().remove(batchSizeCall);
        NNTensor h_tensor = (NNTensor)(lstmCall
                                               .getArgument("h_0") .getValue());
        // The state is split into numLayers times the direction count, and the slice for layer i
        // and direction d is read at i * dirs + d. With 2 layers bidirectional there are 4 slices,
        // and the backward state of layer 1 is slice 3.
        NNTensor[] h_tensor_split = split2DTensor(
                                           h_tensor, new int[][] { { 0, numLayers * ((bidirectional) ? 2 : 1) } });
        NNTensor c_tensor = (NNTensor)(lstmCall
                                               .getArgument("c_0") .getValue());
        NNTensor[] c_tensor_split = split2DTensor(
                                           c_tensor, new int[][] { { 0, numLayers * ((bidirectional) ? 2 : 1) } });
        NNTensor[] tmp = h_tensor_split;
        int[] newShape = new int[2];
        // newShape keeps axes 1 and 2 of the first hidden slice and drops axis 0; for a slice of
        // extent [1, 3, 20] it becomes [3, 20].
        for (i = 0; i < 2; i++){
            newShape[0] = tmp[0].getExtend()[1];
            newShape[1] = tmp[0].getExtend()[2];
        }
        // The same newShape array instance is handed to every hidden and cell slice, so all slices
        // get the shape of the first hidden slice.
        for (NNTensor t : h_tensor_split)
            t.setExtend(newShape);
        for (NNTensor t : c_tensor_split)
            t.setExtend(newShape);

        // Create lstm
        int inshape = newShape[1];
        for (i = 0; i < numLayers; i++) {
            // create node
            lstmCall1 = createNNASTLSTM();
            lstmCall2 = createNNASTLSTM();

            // set forward initial values
            INNASTArgumentExpression param_expr = new NNASTArgumentExpression(
                "static_input", new NNArrayType(INNType.Type.eFloat16, 4),
                h_tensor_split[i * ((bidirectional) ? 2 : 1)], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
            lstmCall1.setArgument("static_input", param_expr);
            param_expr = new NNASTArgumentExpression("cont",
                                                     new NNArrayType(INNType.Type.eFloat16, 4),
                                                     c_tensor_split[i * ((bidirectional) ? 2 : 1)], INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
            lstmCall1.setArgument("cont", param_expr);

            // set forward weights
            paramsCall1 = lstmCall.getArgument(index_weight_matrices++);
            NNTensor param_tensor = (NNTensor)(paramsCall1.getValue());
            // The input weight is cut into four gate slices, assigned in the order of paramsName1.
            NNTensor[] param_tensor_split = split2DTensor(param_tensor,
                                                          new int[][] { { 0, 4 } });
            for (j = 0; j < paramsName1.length; j++) {
                param_expr = new NNASTArgumentExpression(paramsName1[j],
                                                         paramsCall1.getType(), param_tensor_split[j],
                                                         INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                lstmCall1.setArgument(paramsName1[j], param_expr);
            }
            paramsCall1 = lstmCall.getArgument(index_weight_matrices++);
            param_tensor = (NNTensor)(paramsCall1.getValue());
            param_tensor_split = split2DTensor(param_tensor,
                                               new int[][] { { 0, 4 } });
            for (j = 0; j < paramsName2.length; j++) {
                param_expr = new NNASTArgumentExpression(paramsName2[j],
                                                         paramsCall1.getType(), param_tensor_split[j],
                                                         INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                lstmCall1.setArgument(paramsName2[j], param_expr);
            }

            // set forward biases
            if (hasBias) {
                INNASTArgumentExpression paramsCall11 = null;
                INNASTArgumentExpression paramsCall12 = null;
                NNTensor param_tensor1 = null;
                NNTensor param_tensor2 = null;
                NNTensor[] param_tensor1_split = null;
                NNTensor[] param_tensor2_split = null;
                paramsCall11 = lstmCall
                    .getArgument(index_weight_matrices++);
                if (paramsCall11 != null) {
                    param_tensor1 = (NNTensor)(paramsCall11
                                                   .getValue());
                    param_tensor1_split = split2DTensor(
                        param_tensor1, new int[][] { { 0, 4 } });
                }
                paramsCall12 = lstmCall
                    .getArgument(index_weight_matrices++);
                if (paramsCall12 != null) {
                    param_tensor2 = (NNTensor)(paramsCall12
                                                   .getValue());
                    param_tensor2_split = split2DTensor(
                        param_tensor2, new int[][] { { 0, 4 } });
                }
                if (param_tensor1 != null || param_tensor2 != null) {
                    for (j = 0; j < paramsName3.length; j++) {
                        param_expr = new NNASTArgumentExpression(
                            paramsName3[j],
                            (paramsCall11 != null ? paramsCall11 : paramsCall12).getType(),
                            param_tensor1 == null ? param_tensor2_split[j]
                                : param_tensor2 == null ? param_tensor1_split[j]
                                : biasAdd(param_tensor1_split[j],
                                          param_tensor2_split[j]),
                            INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                        lstmCall1.setArgument(paramsName3[j],
                                              param_expr);
                    }
                }
            }

            // Output size
            param_expr = new NNASTArgumentExpression("output_num",
                                                     new NNBasicType(INNType.Type.eInt32), Integer.valueOf(inshape),
                                                     INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
            lstmCall1.setArgument("output_num", param_expr);

            // The backward direction takes the odd-position state slice i * 2 + 1 and its own
            // weight and bias slots, which follow the forward ones.
            if (bidirectional) {
                // set backward initial values
                param_expr = new NNASTArgumentExpression(
                    "static_input", new NNArrayType(
                        INNType.Type.eFloat16, 4),
                    h_tensor_split[i
                                   * ((bidirectional) ? 2 : 1) + 1],
                    INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                lstmCall2.setArgument("static_input", param_expr);
                param_expr = new NNASTArgumentExpression(
                    "cont", new NNArrayType(
                        INNType.Type.eFloat16, 4),
                    c_tensor_split[i
                                   * ((bidirectional) ? 2 : 1) + 1],
                    INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                lstmCall2.setArgument("cont", param_expr);

                // set backward weights
                paramsCall2 = lstmCall
                    .getArgument(index_weight_matrices++);
                param_tensor = (NNTensor) (paramsCall2.getValue());
                param_tensor_split = split2DTensor(param_tensor,
                                                   new int[][] { { 0, 4 } });
                for (j = 0; j < paramsName1.length; j++) {
                    param_expr = new NNASTArgumentExpression(
                        paramsName1[j], paramsCall2.getType(),
                        param_tensor_split[j],
                        INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                    lstmCall2.setArgument(paramsName1[j], param_expr);
                }
                paramsCall2 = lstmCall
                    .getArgument(index_weight_matrices++);
                param_tensor = (NNTensor) (paramsCall2.getValue());
                param_tensor_split = split2DTensor(param_tensor,
                                                   new int[][] { { 0, 4 } });
                for (j = 0; j < paramsName2.length; j++) {
                    param_expr = new NNASTArgumentExpression(
                        paramsName2[j], paramsCall2.getType(),
                        param_tensor_split[j],
                        INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                    lstmCall2.setArgument(paramsName2[j], param_expr);
                }

                // set backward biases
                if (hasBias) {
                    INNASTArgumentExpression paramsCall21 = null;
                    INNASTArgumentExpression paramsCall22 = null;
                    NNTensor param_tensor1 = null;
                    NNTensor param_tensor2 = null;
                    NNTensor[] param_tensor1_split = null;
                    NNTensor[] param_tensor2_split = null;
                    paramsCall21 = lstmCall
                        .getArgument(index_weight_matrices++);
                    if (paramsCall21 != null) {
                        param_tensor1 = (NNTensor)(paramsCall21
                                                       .getValue());
                        param_tensor1_split = split2DTensor(
                            param_tensor1, new int[][] { { 0, 4 } });
                    }
                    paramsCall22 = lstmCall
                        .getArgument(index_weight_matrices++);
                    if (paramsCall22 != null) {
                        param_tensor2 = (NNTensor)(paramsCall22
                                                       .getValue());
                        param_tensor2_split = split2DTensor(
                            param_tensor2, new int[][] { { 0, 4 } });
                    }
                    if (param_tensor1 != null || param_tensor2 != null) {
                        for (j = 0; j < paramsName3.length; j++) {
                            param_expr = new NNASTArgumentExpression(
                                paramsName3[j],
                                (paramsCall21 != null ? paramsCall21 : paramsCall22).getType(),
                                param_tensor1 == null ? param_tensor2_split[j]
                                    : param_tensor2 == null ? param_tensor1_split[j]
                                    : biasAdd(param_tensor1_split[j],
                                              param_tensor2_split[j]),
                                INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                            lstmCall2.setArgument(paramsName3[j],
                                                  param_expr);
                        }
                    }
                }

                // Output layer size
                param_expr = new NNASTArgumentExpression("output_num",
                                                         new NNBasicType(INNType.Type.eInt32),
                                                         Integer.valueOf(inshape),
                                                         INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
                lstmCall2.setArgument("output_num", param_expr);

                // reverse input
                reverseCall1 = createNNASTReverse(0);
                reverseCall2 = createNNASTReverse(0);
            }

            // permute
            if (batchFirst) {

                INNASTFunctionCall permuteCall = createNNASTPermute(index);

                // add and deleting edges
                if (i == 0) {
                    permuteCall.getPredecessors().addAll(
                        lstmCall.getPredecessors());
                    permuteCall.getArgument("input").setReference(
                        lstmCall.getArgument("input").getReference());
                    for (INNASTStatement pred : lstmCall
                             .getPredecessors()) {
                        pred.getSuccessors().add(permuteCall);
                        pred.getSuccessors().remove(lstmCall);
                    }
                    ((INNASTCompoundStatement) lstmCall
                         .getParent()).addStatement(lstmCall,
                                              permuteCall);
                    removeStatement(oldLstmCall, lstmCall);
                } else {
                    permuteCall.getPredecessors().add(oldLstmCall);
                    permuteCall.getArgument("input").setReference(
                        oldLstmCall.getArgument("output"));
                    oldLstmCall.getSuccessors().add(permuteCall);
                    ((INNASTCompoundStatement) oldLstmCall
                         .getParent()).addStatement(oldLstmCall,
                                              permuteCall);
                }

                // Edge, input reference and statement placement are all set, so that lstmCall1
                // reads the permute's output and appears after it.
                lstmCall1.getPredecessors().add(permuteCall);
                lstmCall1.getArgument("input").setReference(
                    permuteCall.getArgument("output"));
                permuteCall.getSuccessors().add(lstmCall1);
                ((INNASTCompoundStatement) lstmCall.getParent())
                    .addStatement(permuteCall, lstmCall1);

                // insertFunctionCall places outPermuteCall directly after lstmCall1, using the
                // output, input, output argument triple for the link.
                outPermuteCall = createNNASTPermute(index);
                insertFunctionCall(lstmCall1, outPermuteCall,
                                   new String[][] { { "output", "input", "output" } });

                normalizePermute(permuteCall);
                normalizeLSTM(lstmCall1);
                normalizePermute(outPermuteCall);
            } else {
                // add and delete edges
                if (i == 0) {
                    // Without batchFirst, lstmCall1 takes the original call's place directly on
                    // the first layer; on later layers it is inserted after the previous tail.
                    lstmCall1.getPredecessors().addAll(
                        lstmCall.getPredecessors());
                    lstmCall1.getArgument("input").setReference(
                        lstmCall.getArgument("input").getReference());
                    for (INNASTStatement pred : lstmCall
                             .getPredecessors()) {
                        pred.getSuccessors().remove(lstmCall);
                        pred.getSuccessors().add(lstmCall1);
                    }
                    ((INNASTCompoundStatement) lstmCall
                         .getParent()).addStatement(lstmCall,
                                              lstmCall1);
                    removeStatement(oldLstmCall, lstmCall);
                } else {
                    insertFunctionCall(oldLstmCall, lstmCall1,
                                       new String[][] { { "output", "input", "output" } });
                }
                normalizeLSTM(lstmCall1);
            }

            // reverse
            if (bidirectional) {
                // The backward batchFirst path builds a second chain from the same source:
                // permute, reverseCall1, lstmCall2, reverseCall2, permuteCall2. The first layer
                // reads from the original call's inputs and later layers read from oldLstmCall.
                if (batchFirst) {
                    // permute
                    INNASTFunctionCall permuteCall = createNNASTPermute(index);
                    if (i == 0) {
                        permuteCall = createNNASTPermute(index);
                        permuteCall.getPredecessors().addAll(
                            lstmCall.getPredecessors());
                        permuteCall.getArgument("input").setReference(
                            lstmCall.getArgument("input")
                            .getReference());
                        for (INNASTStatement pred : lstmCall
                                 .getPredecessors()) {
                            pred.getSuccessors().add(permuteCall);
                            pred.getSuccessors().remove(lstmCall);
                        }
                        ((INNASTCompoundStatement) lstmCall
                             .getParent()).addStatement(lstmCall,
                                                  permuteCall);
                        removeStatement(oldLstmCall, lstmCall);
                    } else {
                        permuteCall = createNNASTPermute(index);
                        permuteCall.getPredecessors().add(oldLstmCall);
                        permuteCall.getArgument("input").setReference(
                            oldLstmCall.getArgument("output"));
                        oldLstmCall.getSuccessors().add(permuteCall);
                        ((INNASTCompoundStatement) lstmCall
                             .getParent()).addStatement(oldLstmCall,
                                                  permuteCall);
                    }

                    // reverseCall1 is linked behind the permute by edge, input reference and
                    // placement, and lstmCall2 behind reverseCall1 the same way.
                    reverseCall1.getPredecessors().add(permuteCall);
                    reverseCall1.getArgument("input").setReference(
                        permuteCall.getArgument("output"));
                    permuteCall.getSuccessors().add(reverseCall1);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(permuteCall, reverseCall1);

                    lstmCall2.getPredecessors().add(reverseCall1);
                    lstmCall2.getArgument("input").setReference(
                        reverseCall1.getArgument("output"));
                    reverseCall1.getSuccessors().add(lstmCall2);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(reverseCall1, lstmCall2);

                    // The reverse and the closing permute are appended after lstmCall2, so the
                    // backward output returns to the original time order and axis order.
                    insertFunctionCall(lstmCall2, reverseCall2,
                                       new String[][] { { "output", "input", "output" } });
                    permuteCall2 = createNNASTPermute(index);
                    insertFunctionCall(reverseCall2, permuteCall2, new String[][] { { "output", "input", "output" } });

                    // Each new call in the backward chain is normalized once, in the order data
                    // flows through it.
                    normalizePermute(permuteCall);
                    normalizeReverse(reverseCall1);
                    normalizeLSTM(lstmCall2);
                    normalizeReverse(reverseCall2);
                    normalizePermute(permuteCall2);
                } else {
                    if (i == 0) {
                        reverseCall1.getPredecessors().addAll(
                            lstmCall.getPredecessors());
                        reverseCall1.getArgument("input").setReference(
                            lstmCall.getArgument("input").getReference());
                        for (INNASTStatement pred : lstmCall
                                 .getPredecessors()) {
                            pred.getSuccessors().add(reverseCall1);
                            pred.getSuccessors().remove(lstmCall);
                        }
                        ((INNASTCompoundStatement) lstmCall
                             .getParent()).addStatement(lstmCall,
                                                  reverseCall1);
                        removeStatement(oldLstmCall, lstmCall);
                    } else {
                        reverseCall1.getPredecessors().add(oldLstmCall);
                        reverseCall1.getArgument("input").setReference(
                            oldLstmCall.getArgument("output"));
                        oldLstmCall.getSuccessors().add(reverseCall1);
                        ((INNASTCompoundStatement) oldLstmCall
                             .getParent()).addStatement(oldLstmCall,
                                                  reverseCall1);
                    }

                    lstmCall2.getPredecessors().add(reverseCall1);
                    lstmCall2.getArgument("input").setReference(
                        reverseCall1.getArgument("output"));
                    reverseCall1.getSuccessors().add(lstmCall2);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(reverseCall1, lstmCall2);

                    insertFunctionCall(lstmCall2, reverseCall2,
                                       new String[][] { { "output", "input", "output" } });

                    normalizeReverse(reverseCall1);
                    normalizeLSTM(lstmCall2);
                    normalizeReverse(reverseCall2);
                }
            }

            // concat
            if (bidirectional) {
                if (batchFirst) {
                    concatCall = createNNASTConcat(
                        outPermuteCall.getArgument("output"),
                        permuteCall2.getArgument("output"));
                    outPermuteCall.getSuccessors().add(concatCall);
                    permuteCall2.getSuccessors().add(concatCall);
                    concatCall.getPredecessors().add(outPermuteCall);
                    concatCall.getPredecessors().add(permuteCall2);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(outPermuteCall, concatCall);
                    oldLstmCall = concatCall;
                } else {
                    concatCall = createNNASTConcat(
                        lstmCall1.getArgument("output"),
                        reverseCall2.getArgument("output"));
                    concatCall.getPredecessors().add(lstmCall1);
                    concatCall.getPredecessors().add(reverseCall2);
                    lstmCall1.getSuccessors().add(concatCall);
                    reverseCall2.getSuccessors().add(concatCall);
                    ((INNASTCompoundStatement) lstmCall.getParent())
                        .addStatement(lstmCall1, concatCall);
                    oldLstmCall = concatCall;
                }
                normalizeConcatN(concatCall);

            } else {
                // For one direction the tail is the last call of the forward path: outPermuteCall
                // if batchFirst, otherwise lstmCall1.
                if (batchFirst) {
                    oldLstmCall = outPermuteCall;
                } else {
                    oldLstmCall = lstmCall1;
                }
            }

            // add old lstm successors to the last layer
            if (i + 1 == numLayers) {
                oldLstmCall.getSuccessors().addAll(
                    lstmCall.getSuccessors());
                for (INNASTStatement succ : lstmCall.getSuccessors()) {
                    succ.getPredecessors().remove(lstmCall);
                    succ.getPredecessors().add(oldLstmCall);
                    for (INNASTArgumentExpression arg : ((INNASTFunctionCall) succ)
                             .getArguments()) {
                        if (arg.getReference() != null
                            && arg.getReference().getParent()
                            .equals(lstmCall)) {
                            arg.setReference(oldLstmCall
                                                 .getArgument("output"));
                        }
                    }
                }
            }
        }

        // The result is always true.
        return true;
    }

        /**
         * Normalizes an LSTMCell call. processLSTMCellNode runs first, then the shared shape pass.
         * For a rank of 2 or more, the output state and next cell state get extent [output_num,
         * input axis 1], with any further axes left at 0. The declared output parameter is then
         * rebound to a new tensor built from the output state.
         */
        private void normalizeLSTMCell(INNASTFunctionCall function_call) {
        processLSTMCellNode(function_call);
        normalizeTensorShapes(function_call);
        INNASTFunctionDeclarator declarator = getFunctionDeclarator("LSTMCell");
        INNASTParameterExpression[] paras = declarator.getFunctionParameters();
        int index = 0;

        NNTensor stateOut = (NNTensor)(function_call.getArgumentValue("output_state"));
        NNTensor cellState = (NNTensor)(function_call.getArgumentValue("next_cell_state"));
        NNTensor input = (NNTensor)(function_call.getArgumentValue("input"));

        // For example, an input extent [16, 8] with output_num 32 gives [32, 8] for both state
        // tensors.
        int layersize = (Integer) function_call.getArgument("output_num").getValue();
        int[] inputShape = input.getExtend();
        int[] outputshape = new int[inputShape.length];

        if (inputShape.length >= 2) {
            outputshape[0] = layersize;
            outputshape[1] = inputShape[1];
            stateOut.setExtend(outputshape);
            cellState.setExtend(outputshape);
        } else {
            printWarning("unsupported input ranks(%d) of lstm\n", inputShape.length);
        }

        // The NCHW format is set whatever the rank, including after the warning branch.
        stateOut.setTensorFormat("NCHW");
        // output_state
        index = declarator.getParameterIndex("output");
        function_call.setArgument(index, createArgument(paras[index], new NNTensor(stateOut)));
    }

    /**
     * Computes an LSTM call's output extent after the shared shape pass: output_num replaces axis
     * 0 and the next two input axes are copied. For example, input [5, 3, 64] with output_num 128
     * gives [128, 3, 64]. Lower ranks only log a warning and leave the output unchanged.
     */
    private void normalizeLSTM(INNASTFunctionCall function_call) {

        normalizeTensorShapes(function_call);
        NNTensor input = (NNTensor)(function_call.getArgumentValue("input"));
        NNTensor result = (NNTensor)(function_call.getArgumentValue("output"));

        int layersize = (Integer) function_call.getArgument("output_num").getValue();

        int[] inputShape = input.getExtend();
        int[] outputshape = new int[inputShape.length];

        if (inputShape.length >= 2) {
            outputshape[0] = layersize;
            outputshape[1] = inputShape[1];
            outputshape[2] = inputShape[2];
            result.setExtend(outputshape);
        } else {
            printWarning("unsupported input ranks(%d) of lstm\n", inputShape.length);
        }

    }
    /**
     * Delegates to processLSTMNode and ignores its boolean result.
     */
    private void normalizeLSTMTorch(INNASTFunctionCall function_call) {
        processLSTMNode(function_call);
    }

    /**
     * Combines two extents axis by axis from index 0, not from the trailing axis, taking the
     * larger size on each axis. A mismatch where neither size is 1 prints an error, but the larger
     * size is still used. Axes beyond the shorter extent raise ArrayIndexOutOfBoundsException, and
     * the catch copies the longer extent's value. For example, [4, 1, 6] and [4, 5] give [4, 5,
     * 6].
     */
    private void broadcastTensorShape(NNTensor t0, NNTensor t1, NNTensor r) {
        int[] t0e = t0.getExtend();
        int[] t1e = t1.getExtend();
        int[] re;
        int[] j;
        int rank = (Math.max(t0e.length, t1e.length));
        // The extent with the full rank supplies the values for the tail; on equal ranks t0e is
        // chosen, but then no index ever overflows.
        j = (t0e.length == rank) ? t0e : t1e;
        re = new int[rank];
        for (int i = 0; i < rank; i++) {
            try {
                if ((t0e[i] != t1e[i]) && (t0e[i] != 1) && (t1e[i] != 1)) {
                    printError("broadcasting tensor shape failed\n");
                }
                re[i] = Math.max(t0e[i], t1e[i]);
            } catch (ArrayIndexOutOfBoundsException e) {
                re[i] = j[i];
            }
        }
        r.setExtend(re);
    }
    /**
     * Makes two passes over the call's arguments. The first pass turns a non-tensor value into a
     * constant tensor when the declared parameter has the low direction bit set and a tensor type.
     * The second pass reverses the shape of every tensor-typed argument. Reversing is not
     * idempotent, so each call must go through this method once; callers reach it only from the
     * per-call normalize helpers.
     */
    private void normalizeTensorShapes(INNASTFunctionCall function_call) {

        for (int i = 0; i < function_call.getArguments().length; i++) {
            INNASTArgumentExpression argu = function_call.getArguments()[i];
            INNASTFunctionDeclarator fd = function_call.getDeclarator();
            // Parameters that are missing from the declarator, or that lack the low direction bit,
            // are left as they are.
            if (fd.getFunctionParameter(i) != null
                && (fd.getFunctionParameter(i).getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
                if (fd.getFunctionParameter(i).getType().typeof(INNType.Type.eTensor)) {
                    // convert constant value to constant tensor
                    if (argu != null && !(argu.getValue() instanceof NNTensor)) {
                        NNTensor constTensor = new NNTensor();
                        constTensor.setExtend(new int[] { 1 });
                        constTensor.setFormat("float32");
                        Float[] t = new Float[1];
                        Arrays.fill(t, Float.parseFloat((String) argu.getValue()));
                        // The float is packed by the inherited NumArraytoByteBuffer, and
                        // buffer.capacity() bytes are copied out as the inline value.
                        ByteBuffer buffer = NumArraytoByteBuffer(t);
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        try {
                            constTensor.setInlineValue(bytes);
                            // The low flag bit is set on top of any existing flags, and only once
                            // the inline value has been accepted.
                            constTensor.setFlag(constTensor.getFlag() | 1);
                        } catch (IllegalClassFormatException e) {
                            e.printStackTrace();
                        }
                        argu.setValue(constTensor);
                        // The converted argument is retyped to a 4-D float16 array, so the second
                        // loop treats it as a tensor and reverses its shape too; a [1] extent
                        // stays the same.
                        argu.setType(new NNArrayType(INNType.Type.eFloat16, 4));
                    }
                }
            }
        }

        // reverse the shape of each tensor argument
        for (INNASTArgumentExpression argu : function_call.getArguments()) {
            // This runs after the constant conversion on purpose, so that newly created tensors
            // are included; arguments with no tensor type are skipped.
            if ((argu != null) && argu.getType().typeof(INNType.Type.eTensor)) {
                reverseShape((NNTensor)(argu.getValue()));

            }
        }

    }


/*
 * Rewrites and builds function calls in a Torch-derived network graph. Shape normalizers copy or
 * spread tensor extents between a call's arguments. Builder methods look up a declarator by name,
 * fill an argument array indexed by parameter position, and wrap it through the overridden
 * createFunctionCall. Helpers convert axes and shape arrays between outer-first and reversed
 * order, cut a tensor's inline bytes into sub-tensors, add float buffers, and prune calls by
 * cutting predecessor and successor links.
 */

	/**
	 * For calls whose output keeps the input's shape: after the common shape pass, "output" gets
	 * the extent of "input". Nothing changes if either argument is unset.
	 */
	private void normalizeDefault(INNASTFunctionCall nnCall) {
		normalizeTensorShapes(nnCall);

		NNTensor inputTensor = (NNTensor) nnCall.getArgumentValue("input");
		NNTensor outputTensor = (NNTensor) nnCall.getArgumentValue("output");
		if (inputTensor == null || outputTensor == null)
			return;

		// copy shape of previous tensor
		int[] nnTensorExtend = inputTensor.getExtend();
		// A fresh array keeps output and input from sharing one extent array, so later edits to
		// one leave the other alone.
		int[] nnTensorNewExtend = new int[nnTensorExtend.length];
		for (int i = 0; i < nnTensorExtend.length; i++)
			nnTensorNewExtend[i] = nnTensorExtend[i];
		outputTensor.setExtend(nnTensorNewExtend);
		
	}

	/**
	 * Takes the extent of the tensor referenced by the first argument whose direction has mask 1
	 * set and whose tensor flag has mask 2 set. It then gives that extent to every argument whose
	 * direction mask 1 is clear.
	 */
	private void normalizeUnkown(INNASTFunctionCall nnCall) {
		normalizeTensorShapes(nnCall);

		INNASTArgumentExpression[] nnArgs = nnCall.getArguments();

		// find previous output tensor shape
		int[] nnTensorExtend = new int[0];
		for (int i = 0; i < nnArgs.length; i++) {
			if ((nnArgs[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0)
				continue;

			Object value = nnArgs[i].getValue();
			if (value instanceof NNTensor &&
				(((NNTensor) value).getFlag() & 2) != 0) {
				INNASTArgumentExpression nnRef = nnArgs[i].getReference();
				if (nnRef != null) {
					NNTensor nTensor = (NNTensor) nnRef.getValue();
					if (nTensor != null)
						nnTensorExtend = nTensor.getExtend();
				}
				// Stops at the first matching tensor even when its reference is missing; later
				// arguments are not tried.
				break;
			}
		}

		if (nnCall.getName().contains("ListConstruct"))
			return;

		if (nnTensorExtend == null)
			return;

		NNTensor outputTensor = (NNTensor) nnCall.
				getArgumentValue("output");
		// One clone is shared by all target arguments, and it is separate from the source tensor's
		// array.
		int[] nnNewExtend = nnTensorExtend.clone();
		for (int i = 0; i < nnArgs.length; i++)
			if (nnArgs[i] != null &&
				((nnArgs[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0))
				((NNTensor) nnArgs[i].getValue()).setExtend(nnNewExtend);
	}

	/**
	 * Input and output are new float16 dfp tensors with no shape, and matDims becomes perm. Slots
	 * for parameters not named here stay null.
	 */
	private INNASTFunctionCall createNNASTPermute(int[] matDims) {
		INNASTFunctionDeclarator nnDecl;
		nnDecl = getFunctionDeclarator("Permute");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		nnArgs[nnDecl.getParameterIndex("input")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"input")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("perm")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"perm")], matDims);
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * Same pattern for Reverse, with the single axis wrapped so dim 2 becomes {2}.
	 */
	private INNASTFunctionCall createNNASTReverse(int dim) {
		INNASTFunctionDeclarator nnDecl;
		nnDecl = getFunctionDeclarator("Reverse");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		nnArgs[nnDecl.getParameterIndex("input")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"input")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] = 
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], new NNTensor("float16", 
								"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("axis")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"axis")], new int[]{dim});
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * The first operand is input, and the second is the given argument itself, so its existing
	 * reference link is kept.
	 */
	private INNASTFunctionCall createNNASTAdd(NNTensor input, INNASTArgumentExpression nnInput) {
		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("Add");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];

		//resolve output shape
		INNASTArgumentExpression nnInput2 = nnInput.getReference();
		// The shape source is the tensor nnInput refers to, or nnInput's own value when there is
		// no reference. The output takes input's format and quant type, and its extent comes from
		// broadcasting.
		NNTensor input2 = (nnInput2 != null) ?
				(NNTensor) nnInput2.getValue() : (NNTensor) nnInput.getValue();
		NNTensor output = new NNTensor(input.getFormat(), input.getQuantType(), null, -1, 0, 0, 0f,
			2);
		broadcastTensorShape(input, input2, output);

		nnArgs[nnDecl.getParameterIndex("output")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], output);
		nnArgs[nnDecl.getParameterIndex("input1")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input1")], input);
		nnArgs[nnDecl.getParameterIndex("input2")] = nnInput;
		nnArgs[nnDecl.getParameterIndex("policy")] = createArgument(nnParams[nnDecl.getParameterIndex(
			"policy")], "WRAP");
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * Both inputs are new float16 dfp tensors linked by reference to nnInput and nnInputTensor,
	 * joined along dimension 2.
	 */
	private INNASTFunctionCall createNNASTConcat(INNASTArgumentExpression nnInput,
			INNASTArgumentExpression nnInputTensor) {

		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("ConcatN");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		INNASTArgumentExpression nnInput2 = nnInputTensor.getReference();

		//resolve output shape
		NNTensor input2 =
				(nnInput2 != null) ? (NNTensor) nnInput2.getValue() : (NNTensor) nnInputTensor.
				getValue();
		// Format and quant type come from the resolved second tensor; the output shape is not
		// computed here.
		NNTensor output = new NNTensor(input2.getFormat(), input2.getQuantType(), null, -1, 0, 0, 0f,
			2);

		//connection
		nnArgs[nnDecl.getParameterIndex("input1")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input1")], new NNTensor("float16", "dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("input2")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input2")], new NNTensor("float16", "dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] = createArgument(
				nnParams[nnDecl.getParameterIndex("output")], output);
		nnArgs[nnDecl.getParameterIndex("dimension")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"dimension")], 2);
		nnArgs[nnDecl.getParameterIndex("input1")].setReference(nnInput);
		nnArgs[nnDecl.getParameterIndex("input2")].setReference(nnInputTensor);
		return createFunctionCall(nnDecl, nnArgs);
	}

	/**
	 * Unlike createNNASTAdd, the argument nnInput is not reused: input2 is a new argument holding
	 * a copy of its tensor.
	 */
	private INNASTFunctionCall createNNASTMul(NNTensor input, INNASTArgumentExpression nnInput) {

		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("Multiply");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		INNASTArgumentExpression nnParent = nnInput.getReference();

		NNTensor input2 = (NNTensor) nnInput.getValue();
		// The copy is taken before input2 is reassigned, so it copies nnInput's own value. The
		// local input1 goes into the input2 slot.
		NNTensor input1 = new NNTensor(input2);

		//resolve output shape
		input2 = (nnParent != null) ? (NNTensor) nnParent.getValue() : (NNTensor) nnInput.getValue();
		NNTensor output2 = new NNTensor(input.getFormat(), input.getQuantType(), null, -1, 0, 0, 0f,
			2);
		broadcastTensorShape(input, input2, output2);

		nnArgs[nnDecl.getParameterIndex("output")] =
				createArgument(nnParams[nnDecl.getParameterIndex(
						"output")], output2);
		nnArgs[nnDecl.getParameterIndex("input1")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input1")], input);
		nnArgs[nnDecl.getParameterIndex("input2")] = createArgument(nnParams[nnDecl.getParameterIndex(
				"input2")], input1);
		return createFunctionCall(nnDecl, nnArgs);
	}


	/**
	 * forget_bias is 0.0, weights are not transposed, and input and output are new float16 dfp
	 * tensors. Other parameters stay null.
	 */
	private INNASTFunctionCall createNNASTLSTM() {

		INNASTFunctionDeclarator nnDecl = getFunctionDeclarator("LSTM");
		INNASTParameterExpression[] nnParams = nnDecl.getFunctionParameters();
		INNASTArgumentExpression[] nnArgs = new INNASTArgumentExpression[nnParams.length];
		nnArgs[nnDecl.getParameterIndex("forget_bias")] =
				createArgument(nnParams[nnDecl.getParameterIndex("forget_bias")], 0.0f);
		nnArgs[nnDecl.getParameterIndex("weights_transpose")] =
				createArgument(nnParams[nnDecl.getParameterIndex("weights_transpose")], false);
		nnArgs[nnDecl.getParameterIndex("input")] =
				createArgument(nnParams[nnDecl.getParameterIndex("input")], new NNTensor("float16", 
						"dfp", null, -1, 0, 0, 0f, 2));
		nnArgs[nnDecl.getParameterIndex("output")] =
				createArgument(nnParams[nnDecl.getParameterIndex("output")], new NNTensor("float16", 
						"dfp", null, -1, 0, 0, 0f, 2));
		return createFunctionCall(nnDecl, nnArgs);

	}
	
	/**
	 * Every builder above gets an NNASTTorchFunctionCall with raw value fetch off, no data and
	 * freeze(false).
	 */
	@Override
	protected INNASTFunctionCall createFunctionCall(INNASTFunctionDeclarator decl,
			INNASTArgumentExpression[] arguments) {
		INNASTFunctionCall func = new NNASTTorchFunctionCall();
		func.enableRawVlueFetch(false);
		func.setDeclarator(decl);
		func.setArguments(arguments);
		func.setData(null);
		func.freeze(false);
		return func;
	}

	/**
	 * Swaps ends toward the middle in the array getExtend returns, so {1,3,5,7} becomes {7,5,3,1}.
	 * setExtend is never called.
	 */
	private void reverseShape(NNTensor input) {
		if (input == null)
			return;
		int[] inArray = input.getExtend();
		int length = inArray.length;
		for (int i = 0; i < length / 2; i++) {
			int swap = inArray[i];
			inArray[i] = inArray[length - 1 - i];
			inArray[length - 1 - i] = swap;
		}
	}

	/**
	 * Renames the call to # and unlinks it. Each successor drops it as a predecessor and clears
	 * argument references whose parent is this call. Each predecessor drops it as a successor, and
	 * one left with no successors is removed the same way, pruning upward.
	 */
	protected void recursiveRemoveStatement(INNASTFunctionCall nnOpRoot) {
		INNASTArgumentExpression nnPrevConn = null;
		if (nnOpRoot == null)
			return;

		nnOpRoot.setName("#");
		Iterator<INNASTFunctionCall> itr = (Iterator<INNASTFunctionCall>) (Iterator<?>) nnOpRoot.getSuccessors().iterator();
		while (itr.hasNext()) {
			INNASTFunctionCall nnNextOp = itr.next();
			nnNextOp.getPredecessors().remove(nnOpRoot);
			for (INNASTArgumentExpression nnArg : nnNextOp.getArguments()) {
				nnPrevConn = (nnArg == null) ? null : nnArg.getReference();
				if (nnPrevConn == null)
					continue;

				if (nnPrevConn.getParent() != nnOpRoot)
					continue;

				// detach the argument from the removed call
				nnArg.setReference(null);
			}
		}
		Iterator<INNASTFunctionCall> itc = (Iterator<INNASTFunctionCall>) (Iterator<?>) nnOpRoot.getPredecessors().iterator();
		while (itc.hasNext()) {
			INNASTFunctionCall nnGlobalOp = itc.next();
			nnGlobalOp.getSuccessors().remove(nnOpRoot);
			// A predecessor still feeding another call is kept.
			if (nnGlobalOp.getSuccessors().size() == 0) {
				recursiveRemoveStatement(nnGlobalOp);
			}
		}
	}

	/**
	 * Returns a new array in reverse order, so Long {1,3,224,224} becomes {224,224,3,1}. Long
	 * values are narrowed to int, and other types give null.
	 */
	private int[] reverseShape(Object object) {
		int[] matDims = null;
		if (object instanceof Long[]) {
			int totalLength = ((Long[]) object).length;
			matDims = new int[totalLength];
			for (int i = 0; i < totalLength; i++)
				matDims[i] = (int) ((Long[]) object)[totalLength - 1 - i].longValue();

		} else if (object instanceof Integer[]) {
			int totalLength = ((Integer[]) object).length;
			matDims = new int[totalLength];
			for (int i = 0; i < totalLength; i++)
				matDims[i] = ((Integer[]) object)[totalLength - 1 - i].intValue();

		} else if (object instanceof int[]) {
			int totalLength = ((int[]) object).length;
			matDims = new int[totalLength];
			for (int i = 0; i < totalLength; i++)
				matDims[i] = ((int[]) object)[totalLength - 1 - i];

		}
		return matDims;
	}

	/**
	 * Maps an outer-first, possibly negative axis to its reversed index. With nd 4, axis 1 gives
	 * 2, and axis -1 becomes 3 and gives 0. Axes outside -nd..nd-1 return -1.
	 */
	private int indexFromNCHWAxis(int axis, int nd) {
		if (axis >= nd || axis < -nd)
			return -1;

		int nAxis = axis;
		if (nAxis < 0)
			nAxis = nd + nAxis;

		return nd - 1 - nAxis;
	}

	/**
	 * Uses the same mapping with no range check, so out-of-range axes give values outside 0..nd-1.
	 */
	private int[] indexesFromNCHWAxises(int[] inAxis, int nd) {
		int[] outAxis = new int[inAxis.length];

		for (int i = 0; i < outAxis.length; i++) {
			int axis = inAxis[i];
			if (axis < 0)
				axis = nd + axis;

			outAxis[i] = nd - 1 - axis;
		}

		return outAxis;
	}

	/**
	 * Packs 4-byte values in native order, choosing float or int from the first element. flip
	 * makes reads span exactly the written bytes. An empty array throws on buffer[0], and other
	 * types leave out null, so flip throws.
	 */
	private ByteBuffer NumArraytoByteBuffer(Number[] buffer) {
		ByteBuffer out = null;

		if (buffer[0] instanceof Float) {
			out = ByteBuffer.allocate((buffer.length * 4)).order(ByteOrder.nativeOrder());
			for (int i = 0; i < buffer.length; i++) {
				out.putFloat(buffer[i].floatValue());
			}
		} else if (buffer[0] instanceof Integer) {
			out = ByteBuffer.allocate(buffer.length * 4).order(ByteOrder.nativeOrder());
			for (int i = 0; i < buffer.length; i++) {
				out.putInt(buffer[i].intValue());
			}
		}
		out.flip();
		return out;
	}

	/**
	 * Each split row is {axis, count} for equal pieces, or {axis, count, size0, ...} for explicit
	 * sizes. One sub-tensor is made per combination of pieces.
	 */
	private NNTensor[] split2DTensor(NNTensor tensor, int[][] splits) {
		int total = 1;
		for (int[] split : splits) {
			total = total * split[1];
		}
		int[] shape = tensor.getExtend();
		int[] newShape = shape.clone();
		int[][][] range = new int[total][shape.length][2];
		int[] index = new int[splits.length];

		for (int i = 0; i < splits.length; i++) {
			int axis = splits[i][0];
			// Holds one piece size per split row, not per axis, or -1 when sizes are explicit.
			newShape[i] = splits[i].length > 2 ? -1 : shape[axis] / splits[i][1];
		}

		// steps[j] is the distance in i between pieces differing only in split j; counts {2,3}
		// give {1,2}.
		int[] steps = new int[splits.length];
		steps[0] = 1;
		for (int i = 1; i < splits.length; i++) {
			steps[i] = splits[i - 1][1] * steps[i - 1];
		}

		// For shape {4,6} with splits {{0,2},{1,3}}, i 0 covers rows 0-2 and cols 0-2, i 1 rows
		// 2-4 and cols 0-2, and i 2 rows 0-2 and cols 2-4.
		for (int i = 0; i < total; i++) {
			for (int j = 0; j < shape.length; j++) {
				range[i][j][0] = 0;
				range[i][j][1] = shape[j];
			}
			for (int j = 0; j < splits.length; j++) {
				int axis = splits[j][0];
				if (splits[j].length > 2) {
					// An explicit piece starts where the previous piece on this axis ended, found
					// steps[j] entries back; sizes {3,5} give 0-3, then 3-8.
					range[i][axis][0] = (index[j] == 0) ? 0 : range[i - steps[j]][axis][1];
					range[i][axis][1] = range[i][axis][0] + splits[j][2 + index[j]];
				} else {
					int size = newShape[j];
					range[i][axis][0] = size * index[j];
					range[i][axis][1] = range[i][axis][0] + size;
				}
			}
			for (int j = 0; j < shape.length; j++) {
				debug("{%d, %d} ", range[i][j][0], range[i][j][1]);
			}
			debug("\n");
			// Odometer step with the first split fastest, matching steps.
			for (int j = 0; j < splits.length; j++) {
				index[j]++;
				if (index[j] >= splits[j][1]) {
					index[j] = 0;
				} else {
					break;
				}
			}
		}
		NNTensor[] tensors = new NNTensor[total];
		for (int i = 0; i < total; i++)
			tensors[i] = createTensor4Range(tensor, range[i]);

		return tensors;
	}

	/**
	 * Copies the elements inside the half-open {start, end} pairs, one per dimension, into a new
	 * tensor with the same format and quant type.
	 */
	private NNTensor createTensor4Range(NNTensor tensor, int[][] range) {

		int[] newShape, currentIndex, step;
		String format = tensor.getFormat();
		String quantType = tensor.getQuantType();
		byte dataBuffer[];
		dataBuffer = (byte[]) tensor.getInlineValue();

		int[] shape = tensor.getExtend();
		int size = 1;
		currentIndex = new int[shape.length];
		newShape = new int[range.length];
		for (int i = 0; i < range.length; i++) {
			newShape[i] = range[i][1] - range[i][0];
			size *= newShape[i];
		}

		// Row-major strides, so shape {4,6} gives {6,1}. range needs one pair per dimension.
		step = new int[shape.length];
		step[range.length - 1] = 1;// last dimension
		for (int i = 1; i < shape.length; i++) {
			int index = range.length - 1 - i;
			step[index] = step[index + 1] * shape[index + 1];
		}

		NNTensor output = new NNTensor(format, quantType, newShape, -1, 0, 0, 0f, 1);
		ByteBuffer buffer = ByteBuffer.wrap(new byte[(int) output.getSize()]).order(ByteOrder.nativeOrder());
		if (output.getUnitSize() >= 8) { // larger than a byte
			int unit = output.getUnitSize() >> 3;
			// For range {{2,4},{0,2}} on {4,6}, the first offset is 2*6+0=12 elements, times unit
			// bytes.
			for (int i = 0; i < size; i++) {
				int offset = 0;
				for (int j = 0; j < range.length; j++) {
					int index = range.length - 1 - j;
					offset += (range[index][0] + currentIndex[index]) * step[index];
				}
				buffer.put(dataBuffer, offset * unit, unit);
				for (int j = 0; j < range.length; j++) {
					int index = range.length - 1 - j;
					currentIndex[index]++;
					if (currentIndex[index] < newShape[index]) {
						break;
					}
					currentIndex[index] = 0;
				}
			}
		} else {
			// Sub-byte units are not copied, so the output keeps a zero-filled buffer.
			printError("non-supported format %s\n", output.getFormat());
		}
		// On failure only the stack trace is printed, and the tensor is still returned.
		try {
			output.setInlineValue(buffer.array());
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Adds the inline bytes as native-order floats and returns a copy of t1 holding the sums.
	 * Returns null unless both values are byte arrays.
	 */
	private NNTensor biasAdd(NNTensor t1, NNTensor t2) {
		FloatBuffer fb1, fb2;
		Object o1 = t1.getInlineValue();
		Object o2 = t2.getInlineValue();
		ByteBuffer b1, b2;

		if ((o1 instanceof byte[]) && (o2 instanceof byte[])) {
			b1 = ByteBuffer.wrap((byte[])o1).order(ByteOrder.nativeOrder());
			b2 = ByteBuffer.wrap((byte[])o2).order(ByteOrder.nativeOrder());
		} else {
			return null;
		}

		fb1 = b1.asFloatBuffer();
		fb2 = b2.asFloatBuffer();
		ByteBuffer buffer = ByteBuffer.allocate(b1.limit()).order(ByteOrder.nativeOrder());

		// The count comes from t1 only, so t2 must hold at least as many floats.
		for (int i = 0; i < (b1.limit() / 4); i++) {
			buffer.putFloat(fb1.get(i) + fb2.get(i));
		}
		byte[] out = new byte[b1.limit()];
		buffer.rewind();
		buffer.get(out);
		NNTensor output = new NNTensor(t1);
		try {
			output.setInlineValue(out);
		} catch (IllegalClassFormatException e) {
			e.printStackTrace();
		}
		return output;
	}

}
