/*
 * Rewrites neural-network AST calls into the canonical forms of the base normalizer's function
 * declarators. Convolution and Deconvolution first normalize tensor shapes, then recompute the
 * output tensor's extent from input size, padding, kernel, stride and dilation. They then rebuild
 * the argument list in declarator order before calling updateFunctionCall. Add, Subtract and
 * Divide fold two constant operands into one float32 constant tensor, hand it to every successor
 * that referenced the call, and remove the call from the graph. Divide falls back to shape
 * broadcasting when it cannot fold.
 */
package com.zalrato.vdt.internal.core.dom;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;

import java.lang.instrument.IllegalClassFormatException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Relies on NNAPINormalizer for declarator lookup, argument creation, shape normalization,
 * statement removal and warnings; each method here mutates the given call and its neighbouring
 * statements in place.
 */
public class NNTorchAPINormalizer extends NNAPINormalizer {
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

}
