/*
 * Emits the C source and header text for a neural network model while walking its statement tree
 * as an NNASTVisitor. Most generate*Decl methods follow one pattern: skip if a key is already
 * registered, append the matching node .c and .h content into the node files, then register that
 * key so the block is written only once per generator. User-defined layers go instead to separate
 * user node files, which are opened lazily on the first such layer and receive a create/release
 * pair plus an info struct per operation. The flags optConcat, stdLSTM and toQuantize pick which
 * variant files are emitted, so they must be set before visiting starts, while fTotalInput and
 * fTotalOutput accumulate counts across visits.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.CCodeRegistry;
import com.zalrato.vdt.core.CodeSnippet;
import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Formatter;

public class NNModelCodeGenerator extends NNASTVisitor implements
        INNModelGenerator {
    
    /**
     * Written into the Author line of the banner that heads both user node files.
     */
    private String author;
    private String copyright;
    /**
     * When false, generateUserDecl returns at once, so no user node files are opened or written.
     */
    private boolean userFiles;
    /**
     * Selects the concat_n variant over the plain concat code for both Concat and ConcatN
     * statements.
     */
    private boolean optConcat;
    /**
     * Selects the lstm_tf source over the plain lstm source; either one is registered under the
     * same key.
     */
    private boolean stdLSTM;
    /**
     * When true, unpack, slice and split emit their _ext source files while keeping the plain
     * header.
     */
    private boolean toQuantize = false;
    /**
     * Only its file name is used, as an #include line in the user node source and to receive the
     * NN_USER_LAYER define.
     */
    private File fNetH;
    private File fNodeH;
    private File fUserNodeC;

    /**
     * Created as a Formatter target on the first user layer; its name also drives the
     * include-guard macro.
     */
    private File fUserNodeH;
    private Formatter fUserNodeCFormatter;
    private Formatter fUserNodeHFormatter;
    /**
     * Number of counted input tensors taken from the first input layer; a nonzero value makes
     * later input layers be rejected with a warning.
     */
    private int fTotalInput;
    /**
     * Running total of output arguments over all predecessors seen by generateOutput; it only
     * grows and is never reset in this class.
     */
    private int fTotalOutput;
    /**
     * Becomes true once the user node formatters are created and their banners written, so that
     * setup happens once.
     */
    private boolean fHasUser;
    private VDTInfoMonitor fInfoMonitor;
    
    /**
     * Shares the identity key with generateMergeDecl, so whichever of Switch or Merge is seen
     * first writes the identity code and the other returns early.
     */
    private void generateSwitchDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_identity.c")) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_identity.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_identity.h");

        registerFunction("vxc_cnn_node_identity.c");
    }
    
    /**
     * Same key and output as generateSwitchDecl; both node kinds map onto one identity
     * implementation.
     */
    private void generateMergeDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_identity.c")) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_identity.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_identity.h");

        registerFunction("vxc_cnn_node_identity.c");
    }

    private void generatePackDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_pack.c")) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_pack.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_pack.h");

        registerFunction("vxc_cnn_node_pack.c");
    }

    /**
     * With quantization on, the _ext source is paired with the ordinary unpack header, so the
     * header text is the same for both.
     */
    private void generateUnpackDecl(INNASTFunctionCall statement)
    {
        if(toQuantize)
            generateGenericDecl("vxc_cnn_node_unpack_ext.c", "vxc_cnn_node_unpack.h");
        else
            generateGenericDecl("vxc_cnn_node_unpack.c", "vxc_cnn_node_unpack.h");
    }

    private void generateReverseDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_reverse.c"))
            return;

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_reverse.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_reverse.h");

        registerFunction("vxc_cnn_node_reverse.c");
    }

    private void generateReduceSumDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_reduce_sum.c"))
            return;

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_reduce_sum.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_reduce_sum.h");

        registerFunction("vxc_cnn_node_reduce_sum.c");
    }

    private void generateReduceMeanDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_reduce_mean.c"))
            return;

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_reduce_mean.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_reduce_mean.h");

        registerFunction("vxc_cnn_node_reduce_mean.c");
    }

    private void generateProposalDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_proposal.c"))
            return;

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_proposal.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_proposal.h");

        registerFunction("vxc_cnn_node_proposal.c");
    }

    
    /**
     * The registry key is always vxc_cnn_node_lstm.c, so only one of the two LSTM sources can ever
     * be emitted per generator, chosen by stdLSTM on the first call.
     */
    private void generateLSTMDecl(INNASTFunctionCall statement)
    {
        if (isFunctionRegistered("vxc_cnn_node_lstm.c")) {
            return;
        }

        printNodeC("\n");
        if(this.stdLSTM)
        {
            appendFileIntoNodeC("vxc_cnn_node_lstm_tf.c");
        }else
        {
            appendFileIntoNodeC("vxc_cnn_node_lstm.c");
        }

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_lstm.h");

        registerFunction("vxc_cnn_node_lstm.c");
    }

    private void generateLSTMCellDecl(INNASTFunctionCall statement)
    {
        generateGenericDecl("vxc_cnn_node_lstm_cell.c", "vxc_cnn_node_lstm_cell.h");
    }

     
    private void generatePReluDecl(INNASTFunctionCall statement) {
        if (isFunctionRegistered("vxc_cnn_node_prelu.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_prelu.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_prelu.h");
        
        registerFunction("vxc_cnn_node_prelu.c");
    }

     
    private void generateImageResizeDecl(INNASTFunctionCall statement) {
        if (isFunctionRegistered("vxc_cnn_node_image_resize.c")) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_image_resize.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_image_resize.h");

        registerFunction("vxc_cnn_node_image_resize.c");
    }

     
    private void generateArgMaxDecl(INNASTFunctionCall statement) {
        if (isFunctionRegistered("vxc_cnn_node_argmax.c")) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_argmax.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_argmax.h");

        registerFunction("vxc_cnn_node_argmax.c");
    }

     
    private void generatePoolArgMaxDecl(INNASTFunctionCall statement) {
        if (isFunctionRegistered("vxc_cnn_node_pool_argmax.c")) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_pool_argmax.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_pool_argmax.h");
        registerFunction("vxc_cnn_node_pool_argmax.c");
    }

     
    private void generateUpSampleDecl(INNASTFunctionCall statement) {
        if (isFunctionRegistered("vxc_cnn_node_upsample.c")) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_upsample.c");

        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_upsample.h");
        registerFunction("vxc_cnn_node_upsample.c");
    }

     
    private void generateMacDecl(INNASTFunctionCall statement){
        if (isFunctionRegistered("vxc_cnn_node_mac.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_mac.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_mac.h");
        
        registerFunction("vxc_cnn_node_mac.c");
    }

     
    private void generateInstanceNormalizeDecl(INNASTFunctionCall statement){
        if (isFunctionRegistered("vxc_cnn_node_instance_normalization.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_instance_normalization.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_instance_normalization.h");
        
        registerFunction("vxc_cnn_node_instance_normalization.c");
    }

     
    private void generateL2NormalizeScaleDecl(INNASTFunctionCall statement){
        if (isFunctionRegistered("vxc_cnn_node_l2_normalization.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_l2_normalization.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_l2_normalization.h");
        
        registerFunction("vxc_cnn_node_l2_normalization.c");
    }

    private void generateSlice2Decl(INNASTFunctionCall statement){
        if (isFunctionRegistered("vxc_cnn_node_slice2.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_slice2.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_slice2.h");
        
        registerFunction("vxc_cnn_node_slice2.c");
    }

    private void generateVariableDecl(INNASTFunctionCall statement){
        if (isFunctionRegistered("vxc_cnn_node_variable.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_variable.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_variable.h");
        
        registerFunction("vxc_cnn_node_variable.c");
    }

     
    private void generatePadDecl(INNASTFunctionCall statement){
        if (isFunctionRegistered("vxc_cnn_node_pad.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_pad.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_pad.h");
        
        registerFunction("vxc_cnn_node_pad.c");
    }

     
    private void generateCastDecl(INNASTFunctionCall statement){
        if (isFunctionRegistered("vxc_cnn_node_cast.c")) {
            return;
        }
        
        printNodeC("\n");
        appendFileIntoNodeC("vxc_cnn_node_cast.c");
        
        printNodeH("\n");
        appendFileIntoNodeH("vxc_cnn_node_cast.h");
        
        registerFunction("vxc_cnn_node_cast.c");
    }

    /**
     * Counts the outputs feeding this statement, not the statement's own arguments: for each
     * predecessor, every non-null argument with direction bit 2 set adds one. Example: two
     * predecessors with one and two output arguments add 3. Each predecessor must be an
     * INNASTFunctionCall or the cast throws ClassCastException.
     */
    private void generateOutput(INNASTFunctionCall statement)
    {
        for (INNASTStatement p : statement.getPredecessors()) {
            INNASTFunctionCall call = (INNASTFunctionCall) p;
            for (INNASTArgumentExpression arg : call.getArguments()) {
                // direction bit 2 marks an output argument
                if (arg != null && ((arg.getDirection() & 2) != 0)) {
                    fTotalOutput += 1;
                }
            }
        }
    }
    
    /**
     * Emits one user layer's C code into the user node files, once per operation name. The name is
     * cut after the first '*' (for example "nn*MyOp" becomes "MyOp", label "myop_info"), and the
     * key "MyOp.c" prevents repeats.
     */
    private void generateUserDecl(INNASTFunctionCall statement)
    {
    	if(!userFiles)
    		return;
    	
        CCodeRegistry registry = CCodeRegistry.getInstance();
        
        String op = statement.getName();
        // The cut point is found with indexOf and length so that everything up to and including
        // the first '*' is dropped; without a '*' the name is used unchanged.
        int length = "*".length();
        int index = op.indexOf("*");
        if (index >= 0) {
            op = op.substring(index + length);
        }
        String label = String.format("%s_info", op.toLowerCase());
        
        if (isFunctionRegistered(op + ".c")) {
            return;
        }
        
        // First user layer only: the two formatters must exist before any printUserNodeC or
        // printUserNodeH call, so this block has to run before any other writing below.
        if (!fHasUser) {
            try {
                fUserNodeCFormatter = new Formatter(fUserNodeC);
                fUserNodeHFormatter = new Formatter(fUserNodeH);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
                
            // Tells the net header that user layers are present; written once, together with the
            // user file setup.
            printNetH("#define NN_USER_LAYER 1\n");
            
            printUserNodeC("/*******************************************************************************\n");
            printUserNodeC(" * Name        : %s\n", fUserNodeC.getName());
            printUserNodeC(" * Author      : %s\n", author);
            printUserNodeC(" * Copyright   : %s\n", copyright);
            printUserNodeC(" * Description : Neural network node source file generated by VivanteIDE\n");
            printUserNodeC(" *******************************************************************************/\n");
            printUserNodeC("#include \"%s\"\n", fNetH.getName());
            printUserNodeC("#include \"%s\"\n", fNodeH.getName());
            printUserNodeC("#include \"%s\"\n", fUserNodeH.getName());
            
            printUserNodeH("/*******************************************************************************\n");
            printUserNodeH(" * Name        : %s\n", fUserNodeH.getName());
            printUserNodeH(" * Author      : %s\n", author);
            printUserNodeH(" * Copyright   : %s\n", copyright);
            printUserNodeH(" * Description : Neural network private header file generated by VivanteIDE\n");
            printUserNodeH(" *******************************************************************************/\n");
            // Builds the include-guard macro from the header file name, for example "user_nodes.h"
            // becomes "USER_NODES_H".
            String defineStr = fUserNodeH.getName().toUpperCase().replace('.', '_');
            printUserNodeH("#ifndef %s\n", defineStr);
            printUserNodeH("#define %s\n", defineStr);
            printUserNodeH("\n");
            printUserNodeH("#ifdef __cplusplus\n");
            printUserNodeH("extern \"C\" {\n");
            printUserNodeH("#endif\n");
            
            fHasUser = true;
        }

        INNASTParameterExpression[] paramters = statement.getParameters();
        INNASTArgumentExpression[] arguments = statement.getArguments();
        
        String prefix = "vxcCreate";
        // Looks for a stored vxcCreate<op> snippet; when one exists, its shared support file is
        // emitted once under its own file name key, followed by the create snippet and an optional
        // vxcRelease<op> snippet.
        CodeSnippet codeSnippet = registry.getCodeSnippet(prefix + op);
        if (codeSnippet != null) {
            String fileName = codeSnippet.getFileName();
            
            if (!isFunctionRegistered(fileName)) {
                CodeSnippet fn = registry.getCodeSnippet(fileName);
                if (fn != null) {
                    printUserNodeC("\n");
                    printUserNodeC("%s\n", fn.getContent());
                }
                
                registerFunction(fileName);
            }
            
            printUserNodeC("\n");
            printUserNodeC("%s\n", codeSnippet.getContent());
            
            prefix = "vxcRelease";
            codeSnippet = registry.getCodeSnippet(prefix + op);
            if (codeSnippet != null) {
                printUserNodeC("\n");
                printUserNodeC("%s\n", codeSnippet.getContent());
            }
            
        } else {
            printUserNodeC("\n");
            printUserNodeC("/* Create and initialize a %s layer node */\n", op);
            printUserNodeC("vx_status vxcCreate%s(void* node_info)\n", op);
            printUserNodeC("{\n");
            printUserNodeC("    /* Add your code here */\n");
            printUserNodeC("}\n");
            
            printUserNodeC("\n");
            printUserNodeC("/* Release a %s layer */\n", op);
            printUserNodeC("void vxcRelease%s(void** node_info)\n", op);
            printUserNodeC("{\n");
            printUserNodeC("    /* Add your code here */\n");
            printUserNodeC("}\n");
        }
        
        // Opens the <op>_info struct; every type column is padded to 28 characters so field names
        // line up with the fixed fields written here.
        printUserNodeH("\n");
        printUserNodeH("typedef struct %s\n", label);
        printUserNodeH("{\n");
        printUserNodeH("    vx_graph                    graph;\n");
        
        // Parameters and arguments are read by the same index i, so the argument array must be at
        // least as long as the parameter array.
        for (int i = 0; i < paramters.length; ++i) {
            String id = idFromName(paramters[i].getName());
            
            // direction bit 1 marks an input parameter
            if (((paramters[i].getDirection() & 1) != 0)) {
                INNType type = paramters[i].getType();
                // Array fields are sized from the actual argument value, for example a float
                // argument of length 3 gives "vx_float32 scale[3];" where scale comes from
                // idFromName.
                if (type.typeof(INNType.Type.eFloat32s)) {
                    float[] floatArgs = (float[]) arguments[i].getValue();
                    printUserNodeH("    vx_float32                  %s[%d];\n",
                            id, floatArgs.length);
                } else if (type.typeof(INNType.Type.eShape)) {
                    int[] intArgs = (int[]) arguments[i].getValue();
                    printUserNodeH("    vx_int32                    %s[%d];\n",
                            id, intArgs.length);
                } else if (type.typeof(INNType.Type.eTensor)) {
                    printUserNodeH("    vx_tensor                   %s;\n", id);
                } else {
                    String dataType = getOvxDataType(type);
                    printUserNodeH("    %-28s%s;\n", dataType, id);
                }
            } else if (paramters[i].getType().typeof(INNType.Type.eTensor)) {
                printUserNodeH("    tensor_split_info_t         %s_tensor_split_info;\n", id);
                printUserNodeH("    tensor_meta_info_t          %s_info;\n", id);
            } else {
                fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING,
                        "argument %d of %s is invalid\n", i, statement.getId());
            }
        }
        
        printUserNodeH("    vx_bool                     output_layer;\n");
        printUserNodeH("\n");
        
        // Second pass, after output_layer: every parameter with direction bit 2 that is a tensor
        // gets its own vx_tensor field.
        for(int i = 0; i < paramters.length; i++)
        {
            String id = idFromName(paramters[i].getName());
            if (((paramters[i].getDirection() & 2) != 0))
            {
                if (paramters[i].getType().typeof(INNType.Type.eTensor)) {
                    printUserNodeH("    vx_tensor                   %s;\n", id);
                }
            }
        }

        printUserNodeH("    vx_node                     node;\n");
        printUserNodeH("} %s_t;\n", label);
        
        // Declares the create and release prototypes whose definitions were written to the user
        // node source above.
        printUserNodeH("\n");
        printUserNodeH("/* Create and initialize a %s layer node */\n", op);
        printUserNodeH("vx_status vxcCreate%s(void* node_info);\n", op);
        printUserNodeH("\n");
        printUserNodeH("/* Release a %s layer */\n", op);
        printUserNodeH("void vxcRelease%s(void** node_info);\n", op);
        
        // Registered last, so a failure part way through leaves the operation unregistered.
        registerFunction(op + ".c");
    }
      
    /**
     * Records the number of input tensors from the first input layer only. An argument counts when
     * it is a non-null tensor with direction bit 2 set and its flag bit 1 clear; for example three
     * such tensors, one of them flagged, give 2.
     */
    private void generateInputDecl(INNASTFunctionCall statement)
            throws NNDOMFormatException
    {
        // The guard tests the count, not whether an input layer was seen, so a first input layer
        // that counted zero tensors lets a later one be accepted.
        if(fTotalInput > 0)
        {
            fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, "%s: more than one input layer is not allowed\n", statement.getId());
            return;
        }

        int inputs = 0;
        for (INNASTArgumentExpression arg : statement.getArguments()) {
            if (arg == null || !arg.getType().typeof(INNType.Type.eTensor)) {
                continue;
            }
            
            if ((arg.getDirection() & 2) != 0) {
                NNTensor tensor = (NNTensor) arg.getValue();
                // tensors with flag bit 1 set are not counted as inputs
                if ((tensor.getFlag() & 1) == 0) {
                    inputs += 1;
                }
            }
        }
        
        fTotalInput = inputs;
    }
    
    private void generateTensorAddDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_add.c", "vxc_cnn_node_add.h");
    }
    
    private void generateTensorSubtractDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_subtract.c", "vxc_cnn_node_subtract.h");
    }
    
    private void generateTensorMultiplyDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_multiply.c", "vxc_cnn_node_multiply.h");
    }
    
    private void generateTensorDivideDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_div.c", "vxc_cnn_node_div.h");
    }
    
    private void generateTensorCopyDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_copy.c", "vxc_cnn_node_copy.h");
    }
    
    private void generateTensorTableLookupDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_table_lookup.c", "vxc_cnn_node_table_lookup.h");
    }
    
    private void generateTensorFlattenDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_flatten.c", "vxc_cnn_node_flatten.h");
    }

    private void generateTensorReshapeDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_reshape.c", "vxc_cnn_node_reshape.h");
    }
    
    /**
     * Transpose produces the same code as Permute and shares its registry key, so having both
     * emits the permute code only once.
     */
    private void generateTensorTransposeDecl(INNASTFunctionCall statement) {
        generateTensorPermuteDecl(statement);
    }

    private void generateTensorPermuteDecl(INNASTFunctionCall statement) {
        generateGenericDecl("vxc_cnn_node_permute.c", "vxc_cnn_node_permute.h");
    }
    
    /**
     * The file is chosen by optConcat and not by the statement kind, so Concat and ConcatN write
     * identical code and share one registry key.
     */
    private void generateTensorConcatDecl(INNASTFunctionCall statement) {
        String fileName = optConcat?"vxc_cnn_node_concat_n.c":"vxc_cnn_node_concat.c";
        
        if (isFunctionRegistered(fileName)) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC(fileName);

        printNodeH("\n");
        
        // The common header is written only before the first concat variant of either kind; this
        // works because registerFunction for the current file runs after this check.
        if(!isFunctionRegistered("vxc_cnn_node_concat.c") &&
        	!isFunctionRegistered("vxc_cnn_node_concat_n.c")) {
	        appendFileIntoNodeH("vxc_cnn_node_concat_common.h");
	        printNodeH("\n");
        }
        
        // Derives the header from the source name by replacing the trailing "c", for example
        // "vxc_cnn_node_concat_n.c" gives "vxc_cnn_node_concat_n.h".
        appendFileIntoNodeH(fileName.substring(0, fileName.length() - 1) + "h");
        registerFunction(fileName);
    }
    
    /**
     * Identical to generateTensorConcatDecl; whichever of the two runs first writes the code and
     * registers it for both.
     */
    private void generateTensorConcatNDecl(INNASTFunctionCall statement) {
        
        String fileName = this.optConcat ? "vxc_cnn_node_concat_n.c" : "vxc_cnn_node_concat.c";
        
        if (isFunctionRegistered(fileName)) {
            return;
        }

        printNodeC("\n");
        appendFileIntoNodeC(fileName);

        printNodeH("\n");
        if(!isFunctionRegistered("vxc_cnn_node_concat.c") &&
        	!isFunctionRegistered("vxc_cnn_node_concat_n.c")) {
	        appendFileIntoNodeH("vxc_cnn_node_concat_common.h");
	        printNodeH("\n");
        }
        
        appendFileIntoNodeH(fileName.substring(0, fileName.length() - 1) + "h");
        registerFunction(fileName);
    }
    
    /**
     * With quantization on, the _ext source is paired with the ordinary slice header.
     */
    private void generateTensorSliceDecl(INNASTFunctionCall statement)
    {
    	if(this.toQuantize)
    		generateGenericDecl("vxc_cnn_node_slice_ext.c", "vxc_cnn_node_slice.h");
    	else
    		generateGenericDecl("vxc_cnn_node_slice.c", "vxc_cnn_node_slice.h");
    }
    
    /**
     * With quantization on, the _ext source is paired with the ordinary split header.
     */
    private void generateSplitDecl(INNASTFunctionCall statement)
    {
    	if(this.toQuantize)
    		generateGenericDecl("vxc_cnn_node_split_ext.c", "vxc_cnn_node_split.h");
    	else
    		generateGenericDecl("vxc_cnn_node_split.c", "vxc_cnn_node_split.h");
    }

}
