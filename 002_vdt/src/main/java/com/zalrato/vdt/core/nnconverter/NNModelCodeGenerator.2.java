/*
 * Turns the parsed body of a network description's main function into C source text for an
 * OpenVX-based program. One method walks the statements of main three times. The first pass emits
 * declarations. The second emits a vxcCreateModel function that builds every node. The third emits
 * a vxcReleaseModel function that tears them down. Each call is dispatched on its name to a
 * per-operation generator. When referenceMain is set, the same walk also writes a stand-alone C
 * main() to a second output that loads input data, runs the graph and dumps every output tensor.
 * The flags and the input, output and model-name fields must hold their values before the walk
 * starts.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;

/**
 * Visitor over the network AST that writes two C outputs: network code through printNetC and
 * driver code through printMainC. Text written to one output never depends on when text was
 * written to the other. The interleaving of the two in the method below only matters within each
 * output.
 */
public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator {
    /**
     * When true, a C main() driver is emitted through printMainC alongside the model functions.
     * When false, only the create and release functions are produced.
     */
    private boolean referenceMain;
    /**
     * Read only when main() is emitted, and only without toQuantize. It then adds a vxNNExtInit
     * call on the new context before the graph is built.
     */
    private boolean nnext = false;
    /**
     * Selects the quantization driver. That driver reads a list of sample files, rebuilds and runs
     * the graph once per sample, and passes a metadata file path to initNNExtensions. When false,
     * the driver runs a single input file once.
     */
    private boolean toQuantize = false;
    /**
     * Number of network inputs. It is printed as the input count of vxcNetworkInit and
     * vxcCreateModel, as the calloc size of the driver's inputs array, and as the bound of the
     * loop that releases those tensors.
     */
    private int fTotalInput;
    /**
     * Number of network outputs, printed only as the third count argument of the generated
     * vxcNetworkInit call.
     */
    private int fTotalOutput;
    /**
     * Suffix of the generated function names; a value of Lenet yields vxcCreateModelLenet and
     * vxcReleaseModelLenet. Its lower-cased form prefixes the input shape and tfi symbols and the
     * metadata file name referenced by the driver.
     */
    private String fModelName;

    /**
     * Generates all C code for one function definition and returns 1 when skipped or 3 when done.
     * Any other definition is ignored, so the network must be written as main. The three passes
     * use identical dispatch chains and identical counter increments. Because of that, the call
     * that receives index k in the create function receives the same k in the release function.
     * Adding an operation means adding a branch to all three chains in the same position.
     */
    private int generateFunctionDefinition(INNASTFunctionDefinition definition) throws NNDOMFormatException {
        INNASTStatement[] statements;
        INNASTFunctionCall call;
        String name;

        // Only a definition whose declarator is named main produces output; any other definition
        // returns 1 before anything is printed.
        if (!definition.getDeclarator().getName().equals("main"))
            return 1;

        // The body is cast straight to a compound statement, so a main whose body is anything else
        // throws ClassCastException here.
        statements = ((INNASTCompoundStatement)definition.getBody()).getStatements();
        // Counts every statement in the body, not only the function calls. This same count is
        // printed as the first size argument of vxcNetworkInit.
        final int length = statements.length;

        /* Declaration */
        for (int i = 0; i < length; i++)
        {
            // Statements that are not function calls produce no code in any of the three passes.
            // They are skipped the same way each time.
            if (!(statements[i] instanceof INNASTFunctionCall))
                continue;

            call = (INNASTFunctionCall)statements[i];
            name = call.getName();
            // Declaration pass: each generator is given only the call, with no index. This pass
            // runs before the create function's header is printed, so its output sits above
            // vxcCreateModel in the network source.
            if (name.equals("Input")) {
                generateInputDecl(call);
            } else if (name.equals("Add")) {
                generateTensorAddDecl(call);
            } else if (name.equals("Subtract")) {
                generateTensorSubtractDecl(call);
            } else if (name.equals("Multiply")) {
                generateTensorMultiplyDecl(call);
            } else if (name.equals("Divide")) {
                generateTensorDivideDecl(call);
            } else if (name.equals("Copy")) {
                generateTensorCopyDecl(call);
            } else if (name.equals("TableLookup")) {
                generateTensorTableLookupDecl(call);
            } else if (name.equals("Flatten")) {
                generateTensorFlattenDecl(call);
            } else if (name.equals("Reshape")) {
                generateTensorReshapeDecl(call);
            } else if (name.equals("Transpose")) {
                generateTensorTransposeDecl(call);
            } else if (name.equals("Permute")) {
                generateTensorPermuteDecl(call);
            } else if (name.equals("Concat")) {
                generateTensorConcatDecl(call);
            } else if (name.equals("ConcatN")) {
                generateTensorConcatNDecl(call);
            } else if (name.equals("Slice")) { 
                generateTensorSliceDecl(call); 
            } else if (name.equals("Split")) { 
                generateSplitDecl(call); 
            } else if (name.equals("Convolution")) {
                generateConvolutionDecl(call);
            } else if (name.equals("ConvolutionOpt")) {
                generateConvolutionOptDecl(call);
            } else if (name.equals("ConvolutionRelu")) {
                generateConvolutionReluDecl(call);
            } else if (name.equals("ConvolutionReluPool")) {
                generateConvolutionReluPoolDecl(call);
            } else if (name.equals("Deconvolution")) {
                generateDeconvolutionDecl(call);
            } else if (name.equals("LeakyRelu")) {
                generateLeakyReluDecl(call);
            } else if (name.equals("Relu")) {
                generateReluDecl(call);
            } else if (name.equals("ReluN")) {
                generateReluNDecl(call);
            } else if (name.equals("Rsqrt")) {
                generateRsqrtDecl(call);
            } else if (name.equals("Sigmod")) { 
                generateSigmodDecl(call); 
            } else if (name.equals("Sqrt")) { 
                generateSqrtDecl(call); 
            } else if (name.equals("Square")) { 
                generateSquareDecl(call); 
            } else if (name.equals("Tanh")) { 
                generateTanhDecl(call); 
            } else if (name.equals("LocalResponseNormalization")) {
                generateLocalResponseNormalizationDecl(call);
            } else if (name.equals("BatchNormalization")) {
                generateBatchNormalizationDecl(call);
            } else if (name.equals("Pooling")) {
                generatePoolingDecl(call);
            } else if (name.equals("Avgpool")) {
                generateAvgpoolDecl(call);
            } else if (name.equals("Maxpool")) {
                generateMaxpoolDecl(call);
            } else if (name.equals("ROIPooling")) {
                generateROIPoolingDecl(call);
            } else if (name.equals("FullyConnected")) {
                generateFullyConnectedDecl(call);
            } else if (name.equals("FullyConnectedOpt")) {
                generateFullyConnectedOptDecl(call);
            } else if (name.equals("FullyConnectedRelu")) {
                generateFullyConnectedReluDecl(call);
            } else if (name.equals("Softmax")) {
                generateSoftmaxDecl(call);
            } else if (name.equals("Reorg")) {
                generateReorgDecl(call);
            } else if (name.equals("Identity")) {
                generateIdentityDecl(call);
            } else if (name.equals("Switch")) {
                generateSwitchDecl(call);
            } else if (name.equals("Merge")) {
                generateMergeDecl(call);
            } else if (name.equals("Pack")) {
                generatePackDecl(call);
            } else if (name.equals("Unpack")) {
                generateUnpackDecl(call);
            } else if (name.equals("Reverse")) {
                generateReverseDecl(call);
            } else if (name.equals("ReduceSum")) {
                generateReduceSumDecl(call);
            } else if (name.equals("ReduceMean")) {
                generateReduceMeanDecl(call);
            } else if (name.equals("Proposal")) {
                generateProposalDecl(call);
            } else if (name.equals("LSTM")) {
                generateLSTMDecl(call);
            } else if (name.equals("LSTMCell")) {
                generateLSTMCellDecl(call);
            } else if (name.equals("PRelu")) {
                generatePReluDecl(call);
            } else if (name.equals("ImageResize")) {
                generateImageResizeDecl(call);
            } else if (name.equals("ArgMax")) {
                generateArgMaxDecl(call);
            } else if (name.equals("PoolArgMax")) {
                generatePoolArgMaxDecl(call);
            } else if (name.equals("UpSample")) {
                generateUpSampleDecl(call);
            } else if (name.equals("Mac")) {
                generateMacDecl(call);
            } else if (name.equals("InstanceNormalize")) {
                generateInstanceNormalizeDecl(call);
            } else if (name.equals("L2NormalizeScale")) {
                generateL2NormalizeScaleDecl(call);
            } else if (name.equals("Slice2")) {
                generateSlice2Decl(call);
            } else if (name.equals("Variable")) {
                generateVariableDecl(call);
            } else if (name.equals("Pad")) {
                generatePadDecl(call);
            } else if (name.equals("Output")) {
                // In the declaration pass Output goes to generateOutput rather than an Output
                // declaration method. The later passes use generateOutputInit and
                // generateOutputExit.
                generateOutput(call);
            } else if (name.startsWith("*")) {
                generateUserDecl(call);
            } else {
                generateUserDecl(call);
            }
        }

        // File-scope pointer that the generated create function fills from net_info->node_info.
        // Node code emitted later can reach per-node data through it.
        printNetC("static void **node_info;\n");
        printNetC("\n");
        printNetC("/* Neural Network Construction */\n");
        // Signature of the generated builder: it receives the graph, the data file name and the
        // caller's input tensors, and returns the network info or NULL on failure.
        printNetC("vxc_net_info_t* vxcCreateModel%s(vx_graph graph, char* data_file_name, int input_num, vx_tensor *inputs)\n",
            fModelName);
        printNetC("{\n");
        printNetC("    vx_status\t\t\tstatus;\n");
        printNetC("    vx_context       \tcontext;\n");
        printNetC("    vxc_net_info_t   \t*net_info;\n");
        // The tensor_size array and tensor locals are declared only when hasConcat reports true
        // for this definition. Otherwise the generated function carries no unused locals for them.
        if(hasConcat(definition)){
            printNetC("    vx_uint32        tensor_size[NN_TENSOR_MAX_DIMENSION];\n");
            printNetC("    vx_tensor        tensor;\n");
        }
        printNetC(" \n");
        // The context is taken from the graph passed in rather than created, so the builder works
        // inside the caller's context.
        printNetC("    context = vxGetContext((vx_reference)graph);\n");
        printNetC("    VXC_VERIFY_PTR(context, error);\n");
        printNetC(" \n");
        // Prints the statement count, input count and output count as literals. For example, a
        // main with 12 statements, one input and two outputs yields vxcNetworkInit(context, 12, 1,
        // 2, data_file_name).
        printNetC("    net_info = vxcNetworkInit(context, %d, %d, %d, data_file_name);\n",
            length, fTotalInput, fTotalOutput);
        printNetC("    VXC_VERIFY_PTR(net_info, error);\n");
        printNetC("    net_info->inputs = inputs;\n");
        // Publishes the node array to the file-scope node_info declared above, before any node
        // initialisation code runs.
        printNetC("    node_info = net_info->node_info;\n");
        printNetC(" \n");
        // j numbers Input calls and k numbers every other node. For Input, Convolution, Relu,
        // Output: the input gets j=0, the convolution k=0, the relu k=1, and Output is given k=2
        // without advancing k.
        int j = 0, k = 0;
        for (int i = 0; i < length; i++) {
            if (!(statements[i] instanceof INNASTFunctionCall))
                continue;
            call = (INNASTFunctionCall)statements[i];
            name = call.getName();
            if (name.equals("Input")) {
                // Only Input advances j, so inputs are numbered 0, 1, 2 in source order no matter
                // how many other nodes come between them.
                generateInputInit(call, j++);
            } else if (name.equals("Add")) {
                generateTensorAddInit(call, k++);
            } else if (name.equals("Subtract")) {
                generateTensorSubtractInit(call, k++);
            } else if (name.equals("Multiply")) {
                generateTensorMultiplyInit(call, k++);
            } else if (name.equals("Divide")) {
                generateTensorDivideInit(call, k++);
            } else if (name.equals("Copy")) {
                generateTensorCopyInit(call, k++);
            } else if (name.equals("TableLookup")) {
                generateTensorTableLookupInit(call, k++);
            } else if (name.equals("Flatten")) {
                generateTensorFlattenInit(call, k++);
            } else if (name.equals("Reshape")) {
                generateTensorReshapeInit(call, k++);
            } else if (name.equals("Transpose")) {
                generateTensorTransposeInit(call, k++);
            } else if (name.equals("Permute")) {
                generateTensorPermuteInit(call, k++);
            } else if (name.equals("Concat")) {
                generateTensorConcatInit(call, k++);
            } else if (name.equals("ConcatN")) {
                generateTensorConcatNInit(call, k++);
            } else if (name.equals("Slice")) { 
                generateTensorSliceInit(call, k++); 
            } else if (name.equals("Split")) { 
                generateSplitInit(call, k++); 
            } else if (name.equals("Convolution")) {
                generateConvolutionInit(call, k++);
            } else if (name.equals("ConvolutionOpt")) {
                generateConvolutionOptInit(call, k++);
            } else if (name.equals("ConvolutionRelu")) {
                generateConvolutionReluInit(call, k++);
            } else if (name.equals("ConvolutionReluPool")) {
                generateConvolutionReluPoolInit(call, k++);
            } else if (name.equals("Deconvolution")) {
                generateDeconvolutionInit(call, k++);
            } else if (name.equals("LeakyRelu")) {
                generateLeakyReluInit(call, k++);
            } else if (name.equals("Relu")) {
                generateReluInit(call, k++);
            } else if (name.equals("ReluN")) {
                generateReluNInit(call, k++);
            } else if (name.equals("Rsqrt")) {
                generateRsqrtInit(call, k++);
            } else if (name.equals("Sigmod")) { 
                generateSigmodInit(call, k++); 
            } else if (name.equals("Sqrt")) { 
                generateSqrtInit(call, k++); 
            } else if (name.equals("Square")) { 
                generateSquareInit(call, k++); 
            } else if (name.equals("Tanh")) { 
                generateTanhInit(call, k++); 
            } else if (name.equals("LocalResponseNormalization")) {
                generateLocalResponseNormalizationInit(call, k++);
            } else if (name.equals("BatchNormalization")) {
                generateBatchNormalizationInit(call, k++);
            } else if (name.equals("Pooling")) {
                generatePoolingInit(call, k++);
            } else if (name.equals("Avgpool")) {
                generateAvgpoolInit(call, k++);
            } else if (name.equals("Maxpool")) {
                generateMaxpoolInit(call, k++);
            } else if (name.equals("ROIPooling")) {
                generateROIPoolingInit(call, k++);
            } else if (name.equals("FullyConnected")) {
                generateFullyConnectedInit(call, k++);
            } else if (name.equals("FullyConnectedOpt")) {
                generateFullyConnectedOptInit(call, k++);
            } else if (name.equals("FullyConnectedRelu")) {
                generateFullyConnectedReluInit(call, k++);
            } else if (name.equals("Softmax")) {
                generateSoftmaxInit(call, k++);
            } else if (name.equals("Reorg")) {
                generateReorgInit(call, k++);
            } else if (name.equals("Identity")) {
                generateIdentityInit(call, k++);
            } else if (name.equals("Switch")) {
                generateSwitchInit(call, k++);
            } else if (name.equals("Merge")) {
                generateMergeInit(call, k++);
            } else if (name.equals("Pack")) {
                generatePackInit(call, k++);
            } else if (name.equals("Unpack")) {
                generateUnpackInit(call, k++);
            } else if (name.equals("Reverse")) {
                generateReverseInit(call, k++);
            } else if (name.equals("ReduceSum")) {
                generateReduceSumInit(call, k++);
            } else if (name.equals("ReduceMean")) {
                generateReduceMeanInit(call, k++);
            } else if (name.equals("Proposal")) {
                generateProposalInit(call, k++);
            } else if (name.equals("LSTM")) {
                generateLSTMInit(call, k++);
            } else if (name.equals("LSTMCell")) {
                generateLSTMCellInit(call, k++);
            } else if (name.equals("PRelu")) {
                generatePReluInit(call, k++);
            } else if (name.equals("ImageResize")) {
                generateImageResizeInit(call, k++);
            } else if (name.equals("ArgMax")) {
                generateArgMaxInit(call, k++);
            } else if (name.equals("PoolArgMax")) {
                generatePoolArgMaxInit(call, k++);
            } else if (name.equals("UpSample")) {
                generateUpSampleInit(call, k++);
            } else if (name.equals("Mac")) {
                generateMacInit(call, k++);
            } else if (name.equals("InstanceNormalize")) {
                generateInstanceNormalizeInit(call, k++);
            } else if (name.equals("L2NormalizeScale")) {
                generateL2NormalizeScaleInit(call, k++);
            } else if (name.equals("Slice2")) {
                generateSlice2Init(call, k++);
            } else if (name.equals("Variable")) {
                generateVariableInit(call, k++);
            } else if (name.equals("Pad")) {
                generatePadInit(call, k++);
            } else if (name.equals("Output")) {
                // Output receives the current k without incrementing it. It shares the index the
                // next node would take, and the exit pass repeats this so both passes agree.
                generateOutputInit(call, k);
            } else if (name.startsWith("*")) {
                generateUserInit(call, k++);
            } else {
                generateUserInit(call, k++);
            }
        }

        // Only the first half of the driver is written here, from its declarations through input
        // preparation. The graph run and cleanup are written after the release pass below. Both
        // halves must see the same flags, because braces opened here are closed there.
        if(referenceMain) {
            /* main function */
            final int i = 0;
            // With fModelName set to Lenet these become lenet_input_0_shape, lenet_input_0_tfi and
            // lenet.vqt. The first two are C symbols the generated code must already define.
            final String inputShape = fModelName.toLowerCase().concat("_input_" + i + "_shape");
            final String inputTfiParameter = fModelName.toLowerCase().concat("_input_" + i + "_tfi");
            final String quantMetadataFile = fModelName.toLowerCase().concat(".vqt");
            printMainC("\n");
            printMainC("int main(int argc, char* argv[])\n");
            printMainC("{\n");
            printMainC("    char*                       input_name = NULL;\n");
            printMainC("    char*                       data_name = NULL;\n");
            printMainC("    vx_context                  context = NULL;\n");
            printMainC("    vx_graph                    graph = NULL;\n");
            printMainC("    vx_tensor                   *inputs = NULL;\n");
            printMainC("    void*                       input_data_ptr = NULL;\n");
            printMainC("    vxc_net_info_t              *net_info = NULL;\n");
            printMainC("    vx_tensor                   output = NULL;\n");
            printMainC("    vx_status                   status;\n");
            printMainC("    int                         i;\n");
            // The quantization driver needs extra locals for the sample list file, a read buffer,
            // a base path and the metadata file path. These are declared only when toQuantize is
            // set.
            if(toQuantize){
                printMainC("    FILE*                       fp = NULL;\n");
                printMainC("    int                         maxlen = 512;\n");
                printMainC("    char*                       buff = NULL;\n");
                printMainC("    char*                       base_path = NULL;\n");
                printMainC("    char*                       list_file = NULL;\n");
                printMainC("    char*                       vqt_file = NULL;\n");
                printMainC("    char*                       work_dir = NULL;\n");
            }
            printMainC("    \n");
            // Disables stdio buffering in the generated program so its progress messages appear
            // immediately.
            printMainC("    setbuf(stdout, NULL);\n");
            printMainC("    setbuf(stderr, NULL);\n");
            printMainC("    \n");
            // The doubled percent signs pass through formatting as single ones, so the generated
            // printf keeps its own %s. The program requires at least a data file and an input
            // argument.
            printMainC("    if (argc < 3)\n");
            printMainC("    {\n");
            printMainC("        printf(\"Usage:%%s model_data_file_name image_file_name\\n\", argv[0]);\n");
            printMainC("        return 1;\n");
            printMainC("    }\n");
            printMainC("\n");
            printMainC("    data_name  = argv[1];\n");
            printMainC("    input_name = argv[2];\n");
            printMainC("    \n");
            printMainC("    context = vxCreateContext();\n");
            printMainC("    VXC_VERIFY_PTR(context, exit);\n");
            printMainC("\n");
            // The quantization driver skips vxNNExtInit even when nnext is set, because it calls
            // initNNExtensions with the metadata file inside its per-sample loop instead.
            if(nnext && !toQuantize){
                printMainC("    status = vxNNExtInit(context);\n");
                printMainC("    VXC_VERIFY_STATUS(status, exit);\n");
                printMainC("\n");
            }
            if(toQuantize){
                // An optional fourth argument names a working directory. Without it work_dir stays
                // NULL when passed to mergePath together with the model's .vqt name.
                printMainC("    if (argc > 3){\n");
                printMainC("        work_dir = argv[3];\n");
                printMainC("    }\n");
                printMainC("    vqt_file = mergePath(work_dir, \"%s\");\n", quantMetadataFile);
                printMainC("    VXC_VERIFY_PTR(vqt_file, exit);\n");
                printMainC("    printf(\"save prequant metadata to file %%s\\n\", vqt_file);\n");
                printMainC("\n");
                // Both buffers are maxlen (512) characters and are allocated once, outside the
                // loop, for reuse by every sample.
                printMainC("    buff = (char *)calloc(maxlen, sizeof(char));\n");
                printMainC("    VXC_VERIFY_PTR(buff, exit);\n");
                printMainC("\n");
                printMainC("    base_path = (char *)calloc(maxlen, sizeof(char));\n");
                printMainC("    VXC_VERIFY_PTR(base_path, exit);\n");
                printMainC("\n");
                // In this mode argv[2] names a list of samples rather than a single input;
                // parsePath yields the list file and fills base_path.
                printMainC("    list_file = parsePath(argv[2], base_path, maxlen);\n");
                printMainC("    VXC_VERIFY_PTR(list_file, exit);\n");
                printMainC("\n");
                printMainC("    fp = fopen(list_file, \"r\");\n");
                printMainC("    VXC_VERIFY_PTR(fp, exit);\n");
                printMainC("\n");
                printMainC("    int index = 0;\n");
                printMainC("\n");
                // Generated per-sample loop. It ends when getSamplePath returns NULL or a path
                // exceeds 500 characters, which keeps paths within the 512-character buffers. The
                // loop's closing brace is written in the second half of the driver.
                printMainC("    while( 1 )\n");
                printMainC("    {\n");
                printMainC("        input_name = getSamplePath( fp, base_path, buff, maxlen );\n");
                printMainC("        if(input_name == NULL){\n");
                printMainC("            break;\n");
                printMainC("        }\n");
                printMainC("        if(strlen(input_name) > 500){\n");
                printMainC("            printf(\"The path is too long.\");\n");
                printMainC("            break;\n");
                printMainC("        }\n");
                // A missing sample is reported and skipped; index increases in both branches, so
                // the printed number follows the list position, not the count of usable samples.
                printMainC("        if (access(input_name, 0) < 0) {\n");
                printMainC("\t        printf(\"warning! input file %%d: %%s does not exist.\\n\", index++, input_name);\n");
                printMainC("\t        continue;\n");
                printMainC("        } else {\n");
                printMainC("\t        printf(\"input file %%d: %%s \\n\", index++, input_name);\n");
                printMainC("        }\n");
                printMainC("\n");
                // Extensions are initialised and a fresh graph is created for every sample. A
                // failure jumps to the error label inside the loop, not to exit.
                printMainC("        status = initNNExtensions(context, vqt_file);\n");
                printMainC("        VXC_VERIFY_STATUS(status, error);\n");
                printMainC("\n");
                printMainC("        graph = vxCreateGraph(context);\n");
                printMainC("        VXC_VERIFY_PTR(graph, error);\n");
                printMainC("\n");
                printMainC("        /* Prepare input tensor */\n");
                // The inputs array gets one entry per network input, although only input 0 is
                // filled from the sample file.
                printMainC("        inputs = calloc(%d, sizeof(vx_tensor));\n", fTotalInput);
                printMainC("        VXC_VERIFY_PTR(inputs, error);\n");
                printMainC("\n");
                // The input format is chosen by substring in the file name: a name containing
                // .tensor is read as tensor data, .jpeg or .jpg as an image scaled by 1.0 / 256,
                // and anything else as raw data.
                printMainC("        if(strstr(input_name,\".tensor\"))\n");
                printMainC("            input_data_ptr = prepareTensorData(input_name, %s[0], %s[1], %s[2],\n        \t\t%s.data_format, %s.quant_data.dfp.fixed_point_pos, %s.quant_data.affine.zero_point, %s.quant_data.affine.scale);\n",
                    inputShape, inputShape, inputShape,
                    inputTfiParameter, inputTfiParameter, inputTfiParameter, inputTfiParameter);
                printMainC("        else if (strstr(input_name,\".jpeg\") || strstr(input_name,\".jpg\"))\n");
                printMainC("            input_data_ptr = prepareImageData(input_name, %s[0], %s[1], %s[2],\n\t\t\t\t%s.data_format, %s.quant_data.dfp.fixed_point_pos, %s.quant_data.affine.zero_point, %s.quant_data.affine.scale, 1.0 / 256, NULL);\n",
                    inputShape, inputShape, inputShape,
                    inputTfiParameter, inputTfiParameter, inputTfiParameter, inputTfiParameter);
                printMainC("        else {\n");
                // Raw data is sized as the product of the first two shape entries only. For a
                // shape of 28 and 28 that is 784 elements.
                printMainC("            input_data_ptr = prepareData(input_name, %s[0] * %s[1],\n\t\t\t\t%s.data_format, %s.quant_data.dfp.fixed_point_pos, %s.quant_data.affine.zero_point, %s.quant_data.affine.scale);\n",
                    inputShape, inputShape,
                    inputTfiParameter, inputTfiParameter, inputTfiParameter, inputTfiParameter);
                printMainC("        }\n");
                printMainC("        VXC_VERIFY_PTR(input_data_ptr, error);\n");
                printMainC("\n");
            }
            else{
                // Single-run driver: one graph is built from argv[2]. Every failure jumps to the
                // exit label, where all resources are released.
                printMainC("    graph = vxCreateGraph(context);\n");
                printMainC("    VXC_VERIFY_PTR(graph, exit);\n");
                printMainC("\n");
                printMainC("    /* Prepare input tensor */\n");
                printMainC("    inputs = calloc(%d, sizeof(vx_tensor));\n", fTotalInput);
                printMainC("    VXC_VERIFY_PTR(inputs, exit);\n");
                printMainC("\n");
                printMainC("    if(strstr(input_name,\".tensor\"))\n");
                printMainC("        input_data_ptr = prepareTensorData(input_name, %s[0], %s[1], %s[2],\n        \t\t%s.data_format, %s.quant_data.dfp.fixed_point_pos, %s.quant_data.affine.zero_point, %s.quant_data.affine.scale);\n",
                    inputShape, inputShape, inputShape,
                    inputTfiParameter, inputTfiParameter, inputTfiParameter, inputTfiParameter);
                printMainC("    else if (strstr(input_name,\".jpeg\") || strstr(input_name,\".jpg\"))\n");
                printMainC("        input_data_ptr = prepareImageData(input_name, %s[0], %s[1], %s[2],\n\t\t\t\t%s.data_format, %s.quant_data.dfp.fixed_point_pos, %s.quant_data.affine.zero_point, %s.quant_data.affine.scale, 1.0 / 256, NULL);\n",
                    inputShape, inputShape, inputShape,
                    inputTfiParameter, inputTfiParameter, inputTfiParameter, inputTfiParameter);
                printMainC("    else {\n");
                printMainC("        input_data_ptr = prepareData(input_name, %s[0] * %s[1],\n\t\t\t\t%s.data_format, %s.quant_data.dfp.fixed_point_pos, %s.quant_data.affine.zero_point, %s.quant_data.affine.scale);\n",
                    inputShape, inputShape,
                    inputTfiParameter, inputTfiParameter, inputTfiParameter, inputTfiParameter);
                printMainC("    }\n");
                printMainC("    VXC_VERIFY_PTR(input_data_ptr, exit);\n");
                printMainC("\n");
            }
        }

        // Closes the generated create function. After the last node init the network info is
        // returned, and the error label releases a partly built model before returning NULL.
        printNetC("\n");
        printNetC("    return net_info;\n");
        printNetC("\n");
        // Node init code jumps to this label on failure, so vxcReleaseModel must cope with a
        // partly initialised net_info.
        printNetC("error:\n");
        printNetC("    vxcReleaseModel%s(net_info);\n", fModelName);
        printNetC("    return NULL;\n");
        printNetC("}\n");
        printNetC("\n");
        printNetC("/* Neural Network Destruction */\n");
        // The release function is written right after the create function in the network output.
        // Its body is filled by the exit pass below.
        printNetC("void vxcReleaseModel%s(vxc_net_info_t *net_info)\n", fModelName);
        printNetC("{\n");
        // Counters restart at zero so each call gets the same j or k it had in the init pass.
        j = 0;
        k = 0;
        // Exit pass: mirrors the init dispatch branch for branch, emitting teardown code for each
        // node in source order.
        for (int i = 0; i < length; i++) {
            if (!(statements[i] instanceof INNASTFunctionCall))
                continue;

            call = (INNASTFunctionCall)statements[i];
            name = call.getName();
            if (name.equals("Input")) {
                generateInputExit(call, j++);
            } else if (name.equals("Add")) {
                generateTensorAddExit(call, k++);
            } else if (name.equals("Subtract")) {
                generateTensorSubtractExit(call, k++);
            } else if (name.equals("Multiply")) {
                generateTensorMultiplyExit(call, k++);
            } else if (name.equals("Divide")) {
                generateTensorDivideExit(call, k++);
            } else if (name.equals("Copy")) {
                generateTensorCopyExit(call, k++);
            } else if (name.equals("TableLookup")) {
                generateTensorTableLookupExit(call, k++);
            } else if (name.equals("Flatten")) {
                generateTensorFlattenExit(call, k++);
            } else if (name.equals("Reshape")) {
                generateTensorReshapeExit(call, k++);
            } else if (name.equals("Transpose")) {
                generateTensorTransposeExit(call, k++);
            } else if (name.equals("Permute")) {
                generateTensorPermuteExit(call, k++);
            } else if (name.equals("Concat")) {
                generateTensorConcatExit(call, k++);
            } else if (name.equals("ConcatN")) {
                generateTensorConcatNExit(call, k++);
            } else if (name.equals("Slice")) { 
                generateTensorSliceExit(call, k++); 
            } else if (name.equals("Split")) { 
                generateSplitExit(call, k++); 
            } else if (name.equals("Convolution")) {
                generateConvolutionExit(call, k++);
            } else if (name.equals("ConvolutionOpt")) {
                generateConvolutionOptExit(call, k++);
            } else if (name.equals("ConvolutionRelu")) {
                generateConvolutionReluExit(call, k++);
            } else if (name.equals("ConvolutionReluPool")) {
                generateConvolutionReluPoolExit(call, k++);
            } else if (name.equals("Deconvolution")) {
                generateDeconvolutionExit(call, k++);
            } else if (name.equals("LeakyRelu")) {
                generateLeakyReluExit(call, k++);
            } else if (name.equals("Relu")) {
                generateReluExit(call, k++);
            } else if (name.equals("ReluN")) {
                generateReluNExit(call, k++);
            } else if (name.equals("Rsqrt")) {
                generateRsqrtExit(call, k++);
            } else if (name.equals("Sigmod")) { 
                generateSigmodExit(call, k++); 
            } else if (name.equals("Sqrt")) { 
                generateSqrtExit(call, k++); 
            } else if (name.equals("Square")) { 
                generateSquareExit(call, k++); 
            } else if (name.equals("Tanh")) { 
                generateTanhExit(call, k++); 
            } else if (name.equals("LocalResponseNormalization")) {
                generateLocalResponseNormalizationExit(call, k++);
            } else if (name.equals("BatchNormalization")) {
                generateBatchNormalizationExit(call, k++);
            } else if (name.equals("Pooling")) {
                generatePoolingExit(call, k++);
            } else if (name.equals("Avgpool")) {
                generateAvgpoolExit(call, k++);
            } else if (name.equals("Maxpool")) {
                generateMaxpoolExit(call, k++);
            } else if (name.equals("ROIPooling")) {
                generateROIPoolingExit(call, k++);
            } else if (name.equals("FullyConnected")) {
                generateFullyConnectedExit(call, k++);
            } else if (name.equals("FullyConnectedOpt")) {
                generateFullyConnectedOptExit(call, k++);
            } else if (name.equals("FullyConnectedRelu")) {
                generateFullyConnectedReluExit(call, k++);
            } else if (name.equals("Softmax")) {
                generateSoftmaxExit(call, k++);
            } else if (name.equals("Reorg")) {
                generateReorgExit(call, k++);
            } else if (name.equals("Identity")) {
                generateIdentityExit(call, k++);
            } else if (name.equals("Switch")) {
                generateSwitchExit(call, k++);
            } else if (name.equals("Merge")) {
                generateMergeExit(call, k++);
            } else if (name.equals("Pack")) {
                generatePackExit(call, k++);
            } else if (name.equals("Unpack")) {
                generateUnpackExit(call, k++);
            } else if (name.equals("Reverse")) {
                generateReverseExit(call, k++);
            } else if (name.equals("ReduceSum")) {
                generateReduceSumExit(call, k++);
            } else if (name.equals("ReduceMean")) {
                generateReduceMeanExit(call, k++);
            } else if (name.equals("Proposal")) {
                generateProposalExit(call, k++);
            } else if (name.equals("LSTM")) {
                generateLSTMExit(call, k++);
            } else if (name.equals("LSTMCell")) {
                generateLSTMCellExit(call, k++);
            } else if (name.equals("PRelu")) {
                generatePReluExit(call, k++);
            } else if (name.equals("ImageResize")) {
                generateImageResizeExit(call, k++);
            } else if (name.equals("ArgMax")) {
                generateArgMaxExit(call, k++);
            } else if (name.equals("PoolArgMax")) {
                generatePoolArgMaxExit(call, k++);
            } else if (name.equals("UpSample")) {
                generateUpSampleExit(call, k++);
            } else if (name.equals("Mac")) {
                generateMacExit(call, k++);
            } else if (name.equals("InstanceNormalize")) {
                generateInstanceNormalizeExit(call, k++);
            } else if (name.equals("L2NormalizeScale")) {
                generateL2NormalizeScaleExit(call, k++);
            } else if (name.equals("Slice2")) {
                generateSlice2Exit(call, k++);
            } else if (name.equals("Variable")) {
                generateVariableExit(call, k++);
            } else if (name.equals("Pad")) {
                generatePadExit(call, k++);
            } else if (name.equals("Output")) {
                // As in the init pass, Output reuses k without incrementing, keeping the two
                // passes' numbering identical.
                generateOutputExit(call, k);
            } else if (name.startsWith("*")) {
                generateUserExit(call, k++);
            } else {
                generateUserExit(call, k++);
            }
        }

        // Second half of the driver: build the model from the prepared inputs, verify and process
        // the graph, dump each output, then release everything.
        if(referenceMain) {
            // Written at loop-body depth. These lines run once per sample and stay inside the
            // while loop opened in the first half.
            if(toQuantize){
                printMainC("        /* Set up the neural network */\n");
                printMainC("        net_info = vxcCreateModel%s(graph, data_name, %d, inputs);\n", fModelName, fTotalInput);
                printMainC("        VXC_VERIFY_PTR(net_info, error);\n");
                printMainC("\n");
                printMainC("        status = vxVerifyGraph(graph);\n");
                printMainC("        VXC_VERIFY_STATUS(status, error);\n");
                printMainC("\n");
                printMainC("        status = vxProcessGraph(graph);\n");
                printMainC("        VXC_VERIFY_STATUS(status, error);\n");
                printMainC("\n");
                // Every output tensor is dumped; the third argument is true only when the network
                // has exactly one output.
                printMainC("        for (i = 0; i < net_info->output_num; i++)\n");
                printMainC("        {\n");
                printMainC("            /* process result */\n");
                printMainC("            output = net_info->outputs[i];\n");
                printMainC("            dumpTensor(output, i, net_info->output_num == 1);\n");
                printMainC("        }\n");
                printMainC("\n");
                // This error label sits inside the loop. Per-sample failures release the model,
                // inputs, input data and graph and then continue with the next sample, instead of
                // ending the program.
                printMainC("    error:\n");
                printMainC("\n");
                printMainC("        /* release resource */\n");
                printMainC("        if (net_info)\n");
                printMainC("        {\n");
                // net_info is set to NULL after release so the next iteration's check does not see
                // a stale pointer.
                printMainC("            vxcReleaseModel%s(net_info);\n", fModelName);
                printMainC("            net_info = NULL;\n");
                printMainC("        }\n");
                printMainC("    \n");
                printMainC("        if (inputs != NULL)\n");
                printMainC("        {\n");
                printMainC("            for (i = 0; i < %d; i++)\n", fTotalInput);
                printMainC("            {\n");
                printMainC("                vxReleaseTensor(&inputs[i]);\n");
                printMainC("            }\n");
                printMainC("            free(inputs);\n");
                printMainC("        }\n");
                printMainC("\n");
                printMainC("        if (input_data_ptr != NULL)\n");
                printMainC("        {\n");
                printMainC("            free(input_data_ptr);\n");
                printMainC("        }\n");
                printMainC("\n");
                printMainC("        if (graph != NULL)\n");
                printMainC("        {\n");
                printMainC("            vxReleaseGraph(&graph);\n");
                printMainC("        }\n");
                // Closes the per-sample while loop opened in the first half of the driver.
                printMainC("    }\n");
                printMainC("\n");
                // Reached after the loop ends or when setup before the loop fails. It releases the
                // list file, buffers, paths and context, which were created once and outlive the
                // loop.
                printMainC("exit:\n");
                printMainC("\n");
                printMainC("    if (fp != NULL)\n");
                printMainC("    {\n");
                printMainC("        fclose(fp);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (buff != NULL)\n");
                printMainC("    {\n");
                printMainC("        free(buff);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (list_file != NULL)\n");
                printMainC("    {\n");
                printMainC("        free(list_file);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (base_path != NULL)\n");
                printMainC("    {\n");
                printMainC("        free(base_path);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (vqt_file != NULL)\n");
                printMainC("    {\n");
                printMainC("        free(vqt_file);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (context != NULL)\n");
                printMainC("    {\n");
                printMainC("        vxReleaseContext(&context);\n");
                printMainC("    }\n");
                printMainC("    \n");
                printMainC("    return 0;\n");
                printMainC("}\n");
            }
            else{
                // Single-run path: any failure while building or running the graph jumps straight
                // to exit, where all resources are released.
                printMainC("    /* Set up the neural network */\n");
                printMainC("    net_info = vxcCreateModel%s(graph, data_name, %d, inputs);\n", fModelName, fTotalInput);
                printMainC("    VXC_VERIFY_PTR(net_info, exit);\n");
                printMainC("\n");
                printMainC("    status = vxVerifyGraph(graph);\n");
                printMainC("    VXC_VERIFY_STATUS(status, exit);\n");
                printMainC("\n");
                printMainC("    status = vxProcessGraph(graph);\n");
                printMainC("    VXC_VERIFY_STATUS(status, exit);\n");
                printMainC("\n");
                printMainC("    for (i = 0; i < net_info->output_num; i++)\n");
                printMainC("    {\n");
                printMainC("        /* process result */\n");
                printMainC("        output = net_info->outputs[i];\n");
                printMainC("        dumpTensor(output, i, net_info->output_num == 1);\n");
                printMainC("    }\n");
                printMainC("\n");
                // One exit label serves both success and failure. Each release is guarded by a
                // NULL check, so resources never created are skipped.
                printMainC("exit:\n");
                printMainC("\n");
                printMainC("    /* release resource */\n");
                printMainC("    if (net_info)\n");
                printMainC("    {\n");
                printMainC("        vxcReleaseModel%s(net_info);\n", fModelName);
                printMainC("    }\n");
                printMainC("    \n");
                printMainC("    if (inputs != NULL)\n");
                printMainC("    {\n");
                printMainC("        for (i = 0; i < %d; i++)\n", fTotalInput);
                printMainC("        {\n");
                printMainC("            vxReleaseTensor(&inputs[i]);\n");
                printMainC("        }\n");
                printMainC("        free(inputs);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (input_data_ptr != NULL)\n");
                printMainC("    {\n");
                printMainC("        free(input_data_ptr);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (graph != NULL)\n");
                printMainC("    {\n");
                printMainC("        vxReleaseGraph(&graph);\n");
                printMainC("    }\n");
                printMainC("\n");
                printMainC("    if (context != NULL)\n");
                printMainC("    {\n");
                printMainC("        vxReleaseContext(&context);\n");
                printMainC("    }\n");
                printMainC("    \n");
                printMainC("    return 0;\n");
                printMainC("}\n");
            }
        }

        // Last statement of the generated release function: after every node's teardown,
        // vxcNetworkExit finishes the network info.
        printNetC("    vxcNetworkExit(net_info);\n");
        printNetC("}\n");

        // Signals completion after all three passes, in contrast to the 1 returned for definitions
        // other than main.
        return 3;
    }

}
