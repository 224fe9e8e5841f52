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

/**
 * Torch-specific normalizer; it changes only how declarations are visited and how each Torch
 * operation name is mapped to a rewrite, keeping the base class state built from the monitor,
 * weight permutations and algorithm id.
 */
public class NNTorchAPINormalizer extends NNAPINormalizer {

    /**
     * Passes all three values straight to the base class; the map pairs a tensor name with an int
     * permutation and is kept by the parent, not here.
     */
    public NNTorchAPINormalizer(VDTInfoMonitor monitor, Map<String, int[]> weightTensorPerms, String algId) {
       super(monitor,weightTensorPerms,algId);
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
}
