/*
 * Turns a parsed neural network model tree into a set of generated C sources and headers by
 * walking it as an NNASTVisitor. Process reads the options, opens one Formatter per output file,
 * writes a banner into each, then walks the tree twice. In the first walk checkNNExt is set and
 * declarations are only scanned for extension layer calls, which sets nnext. In the second walk
 * the visit methods emit includes, macros and per-declaration code through the print and append
 * helpers. The Formatter fields are opened in Process before either walk and closed at its end,
 * except the data header's, which printNetD opens on first use; template files are read from
 * resDir, which the constructor resolves.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;

public class NNModelCodeGenerator extends NNASTVisitor implements INNModelGenerator {

	/**
	 * Public and static, so one switch governs debug output for every instance.
	 */
	public static boolean DEBUG = false;

	public static void debug(String format, Object... args) {
		// A newline is added to the format, so callers pass formats without one.
		if(DEBUG) System.out.printf(format + "\n", args);
	}
	
	/**
	 * getResourceURL appends its argument to this base with no separator; passing "" resolves the
	 * template folder itself.
	 */
	private final static String templateURL = "platform:/plugin/com.zalrato.vdt.managedbuilder.core/templates/inferenceproject";

	/**
	 * Always ends with a separator after processOption, so file names can be concatenated onto it
	 * directly.
	 */
	private String outputDir;
	/**
	 * An empty value makes Process set stdLSTM to true.
	 */
	private String inputData;
	private String author;
	private String copyright;
	private String resDir;
	private boolean referenceMain;
	private boolean userFiles;
	private boolean convertData;
	private boolean optConcat;
	private boolean stdLSTM;
	/**
	 * True only during the first walk of the tree; it makes both visit methods skip code
	 * generation.
	 */
	private boolean checkNNExt;
	/**
	 * Set by the first walk when main calls one of the extension layer names; the second walk then
	 * adds the extension include to the private header.
	 */
	private boolean nnext = false;
	private boolean toQuantize = false;
	private File fNetC;
	private File fNetH;
	private File fNodeC;
	private File fNodeH;
	private File fUserNodeC;
	private File fUserNodeH;
	private File fNetD;
	private File fUtilC;
	private File fUtilH;
	private File fMainC;
	private Formatter fNodeCFormatter;
	private Formatter fNodeHFormatter;
	private Formatter fNetCFormatter;
	private Formatter fNetHFormatter;
	/**
	 * Stays null until printNetD first needs it, so the data header is created only when something
	 * is written to it.
	 */
	private Formatter fNetDFormatter;
	private Formatter fUserNodeCFormatter;
	private Formatter fUserNodeHFormatter;
	private Formatter fUtilCFormatter;
	private Formatter fUtilHFormatter;
	private Formatter fMainCFormatter;
	private int fTotalInput;
	private int fTotalOutput;
	private int fOutputId;
	private int lastLayerId;
	private int lastBlobId;
	/**
	 * Process closes the user node formatters only when this is true; the second walk resets it to
	 * false.
	 */
	private boolean fHasUser;
	private VDTInfoMonitor fInfoMonitor;
	/**
	 * Recreated empty at the start of every Process call, so names do not carry over between
	 * models.
	 */
	private HashSet<String> nodeDefined;
	private String fModelName;

	/**
	 * FileLocator.toFileURL turns the platform URL into a file URL, so its path can be used as an
	 * ordinary directory prefix.
	 */
	public static URL getResourceURL(String path) throws IOException {
		URL uri = new URL(templateURL+path);
		return FileLocator.toFileURL(uri);
	}

	private void printNetC(String format, Object... args) {
		fNetCFormatter.format(format, args);
	}

	private void printNetH(String format, Object... args) {
		fNetHFormatter.format(format, args);
	}

	/**
	 * On the first call this opens the data header, writes #define NN_EXTRA_DATA 1 into the net
	 * header so the net source's #ifdef NN_EXTRA_DATA includes the data file, then writes the
	 * banner by calling itself, which is safe because the formatter is no longer null. If the file
	 * cannot be opened, the text is dropped and the next call tries again.
	 */
	private void printNetD(String format, Object... args) {
		if(fNetDFormatter == null) {
			try {
				fNetDFormatter = new Formatter(fNetD);
			} catch (FileNotFoundException e) {
				return;
			}			
			printNetH("#define NN_EXTRA_DATA 1\n");
			printNetD("/*******************************************************************************\n");
	   	    printNetD(" * Name        : %s\n", fNetD.getName());
	   	    printNetD(" * Author      : %s\n", author);
	        printNetD(" * Copyright   : %s\n", copyright);
	        printNetD(" * Description : Neural network data file generated by VivanteIDE\n");
	        printNetD(" *******************************************************************************/\n");
		}
		fNetDFormatter.format(format, args);
	}

	private void printNodeC(String format, Object... args) {
		fNodeCFormatter.format(format, args);
	}

	/**
	 * Copies a template from resDir into the node source; true means the whole file was copied.
	 */
	private boolean appendFileIntoNodeC(String path) {
		return appendSrc2Dest(path, fNodeCFormatter);
	}

	private void printNodeH(String format, Object... args) {
		fNodeHFormatter.format(format, args);
	}
	
	private boolean appendFileIntoNodeH(String path) {
		return appendSrc2Dest(path, fNodeHFormatter);
	}
	
	private void printUserNodeC(String format, Object... args) {
		fUserNodeCFormatter.format(format, args);
	}
	
	private void printUserNodeH(String format, Object... args) {
		fUserNodeHFormatter.format(format, args);
	}
	
	private void printUtilC(String format, Object... args) {
		fUtilCFormatter.format(format, args);
	}

	private boolean appendFileIntoUtilC(String path) {
		return appendSrc2Dest(path, fUtilCFormatter);
	}	

	private void printUtilH(String format, Object... args) {
		fUtilHFormatter.format(format, args);
	}

	private boolean appendFileIntoUtilH(String path) {
		return appendSrc2Dest(path, fUtilHFormatter);
	}	

	private void printMainC(String format, Object... args) {
		fMainCFormatter.format(format, args);
	}

	private boolean appendFileIntoMainC(String path) {
		return appendSrc2Dest(path, fMainCFormatter);
	}	

	/**
	 * Reads resDir plus path as a file and streams it into the given formatter in chunks of at
	 * most 1024 bytes. Returns false when the URL cannot be built, the file cannot be opened or a
	 * read fails; text already written before a failed read stays in the output.
	 */
	private boolean appendSrc2Dest(String path, Formatter formatter) {

		URL uri;
		try {
			File srcfile = new File(resDir+path);
			uri = srcfile.toURI().toURL();
			if(uri == null) return false;
		} catch (IOException e1) {
			return false;
		}
		
		InputStream inFile = null;
		try {
			inFile = uri.openStream();
		} catch (IOException e) {
			return false;
		}

		byte buf[] = new byte[1025];
		int res;
		try {
			while(true) {
				// Only 1024 of the 1025 buffer bytes are ever filled; a result of 0 writes nothing
				// and the loop reads again.
				res = inFile.read(buf, 0, 1024);
				if(res < 0) {
					break;
				} else if(res > 0) {
					// The chunk is passed as an argument to "%s" rather than used as the format,
					// so percent signs in the template are copied literally.
					formatter.format("%s", new String(buf, 0, res));
				}
			}
		} catch (IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * The two flags make the walk call visit for the translation unit and for each declaration.
	 * The template directory is resolved here once; if that throws, resDir stays null and later
	 * template paths are built from that null prefix.
	 */
	public NNModelCodeGenerator(VDTInfoMonitor infoMonitor) {
		super(false);
		shouldVisitTranslationUnit  = true;
		shouldVisitDeclarations     = true;
		this.fInfoMonitor = infoMonitor;
		
		URL uri;
		try {
			uri = getResourceURL("");
			if(uri != null) {
				resDir = uri.getPath();
			}
			resDir = uri.getPath();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Generates all files for one model. The order matters: options first, because the file names
	 * and the referenceMain branch depend on them; then formatters and banners; then the two
	 * walks; then closing every formatter that was opened, whether or not generation succeeded.
	 */
	@Override
	public boolean Process(INNASTTranslationUnit ast, HashMap<String, String> option) {
		processOption(option);
		// The modelName option must be present, because its length is read below.
		String name = option.get("modelName");
		// Capitalises only the first letter, for example "lenet" becomes "Lenet"; a one-letter
		// name such as "a" becomes "A".
		fModelName = (name.length() > 1) ? name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase() : name.toUpperCase();
		stdLSTM = inputData.isEmpty();
		
		// With name "lenet" these are vxc_nn_lenet.c, vxc_nn_lenet.h, vxc_nn_lenet_node.c,
		// vxc_nn_lenet_priv.h, the user node pair and vxc_nn_lenet_data.h, all under outputDir.
		fNetC = new File(String.format("%s/vxc_nn_%s.c", outputDir, name));
		fNetH = new File(String.format("%s/vxc_nn_%s.h", outputDir, name));
		fNodeC = new File(String.format("%s/vxc_nn_%s_node.c", outputDir, name));
		fNodeH = new File(String.format("%s/vxc_nn_%s_priv.h", outputDir, name));
		fUserNodeC = new File(String.format("%s/vxc_nn_%s_user_node.c", outputDir, name));
		fUserNodeH = new File(String.format("%s/vxc_nn_%s_user_priv.h", outputDir, name));
		fNetD = new File(String.format("%s/vxc_nn_%s_data.h", outputDir, name));
		
		// Only these four files are opened here; the user node files are not opened in this
		// method, and the data file is opened lazily by printNetD.
		try {
			fNodeCFormatter = new Formatter(fNodeC);
			fNodeHFormatter = new Formatter(fNodeH);
			fNetCFormatter = new Formatter(fNetC);
			fNetHFormatter = new Formatter(fNetH);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		fTotalInput = 0;
		fTotalOutput = 0;
		fOutputId = 0;
		nodeDefined = new HashSet<String>();
		
		// The support files are produced only when the referenceMain option is exactly "true"; a
		// missing JPEG header template or a failed copy makes Process return false before any
		// model code is written.
		if(referenceMain) {
			
			String JpegSrcFiles[] = {"jconfig.h", "jmorecfg.h", "jpeglib.h"}; 
			for(int i=0; i<JpegSrcFiles.length; i++){
				if(!copyFileIntoProject(new File(resDir+JpegSrcFiles[i]), new File(outputDir+JpegSrcFiles[i]))) {
					return false;
				}
			}
			// The extension header is copied only in the quantize case, matching the include that
			// generateTranslationUnit adds to the private header under the same flag.
			if(toQuantize) {
				String extHeader = "vxc_cnn_ext.h";
				if(!copyFileIntoProject(new File(resDir+extHeader), new File(outputDir+extHeader))) {
					return false;
				}
			}
						
			fUtilC = new File(outputDir + "/vxc_util.c");
			fUtilH = new File(outputDir + "/vxc_util.h");
			fMainC = new File(outputDir + "/main.c");

			try {
				fUtilCFormatter = new Formatter(fUtilC);
				fUtilHFormatter = new Formatter(fUtilH);
				fMainCFormatter = new Formatter(fMainC);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			printMainC("/*******************************************************************************\n");
	   	    printMainC(" * Name        : %s\n", fMainC.getName());
	   	    printMainC(" * Author      : %s\n", author);
	        printMainC(" * Copyright   : %s\n", copyright);
	        printMainC(" * Description : Main source file generated by VivanteIDE\n");
	        printMainC(" *******************************************************************************/\n");

	   	    printUtilC("/*******************************************************************************\n");
	        printUtilC(" * Name        : %s\n", fUtilC.getName());
	        printUtilC(" * Author      : %s\n", author);
	        printUtilC(" * Copyright   : %s\n", copyright);
	        printUtilC(" * Description : Utility source file generated by VivanteIDE\n");
	        printUtilC(" *******************************************************************************/\n");

	   	    printUtilH("/*******************************************************************************\n");
	        printUtilH(" * Name        : %s\n", fUtilH.getName());
	        printUtilH(" * Author      : %s\n", author);
	        printUtilH(" * Copyright   : %s\n", copyright);
	        printUtilH(" * Description : Utility header file generated by VivanteIDE\n");
	        printUtilH(" *******************************************************************************/\n");
		}
		
	    printNodeC("/*******************************************************************************\n");
   	    printNodeC(" * Name        : %s\n", fNodeC.getName());
   	    printNodeC(" * Author      : %s\n", author);
        printNodeC(" * Copyright   : %s\n", copyright);
        printNodeC(" * Description : Neural network node source file generated by VivanteIDE\n");
        printNodeC(" *******************************************************************************/\n");

   	    printNodeH("/*******************************************************************************\n");
        printNodeH(" * Name        : %s\n", fNodeH.getName());
        printNodeH(" * Author      : %s\n", author);
        printNodeH(" * Copyright   : %s\n", copyright);
        printNodeH(" * Description : Neural network private header file generated by VivanteIDE\n");
        printNodeH(" *******************************************************************************/\n");

        printNetH("/*******************************************************************************\n");
        printNetH(" * Name        : %s\n", fNetH.getName());
        printNetH(" * Author      : %s\n", author);
        printNetH(" * Copyright   : %s\n", copyright);
        printNetH(" * Description : Neural network header file generated by VivanteIDE\n");
        printNetH(" *******************************************************************************/\n");

        printNetC("/*******************************************************************************\n");
        printNetC(" * Name        : %s\n", fNetC.getName());
        printNetC(" * Author      : %s\n", author);
        printNetC(" * Copyright   : %s\n", copyright);
        printNetC(" * Description : Neural network source file generated by VivanteIDE\n");
        printNetC(" *******************************************************************************/\n");

        // Stays true unless the second walk reports failure or either walk throws, in which case
        // an error message is shown and false is returned.
        boolean result = true;
		try{
			// first pass only detects extension layers, second pass generates the code
			checkNNExt = true;
			// The first walk's return value is discarded; it is run only for its side effect on
			// nnext.
			ast.accept(this);
			checkNNExt = false;
			result = ast.accept(this);
		} catch (Exception e) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "incompatible model file\n");
			System.err.print(e.toString());
			result = false;
		}

		// Runs after both walks, even when one of them failed.
		deregisterFunction(null);
		
		if(fNetDFormatter != null) {
			fNetDFormatter.close();
			fNetDFormatter = null;
		}
		fNetHFormatter.close();
		fNetCFormatter.close();
		fNodeCFormatter.close();
		fNodeHFormatter.close();
		if(fHasUser) {
			fUserNodeCFormatter.close();
			fUserNodeHFormatter.close();
		}
		
		if(referenceMain) {
			fUtilCFormatter.close();
			fUtilHFormatter.close();
			fMainCFormatter.close();
		}

		return result;
	}

	/**
	 * Returns false when the source is missing or any I/O step fails. createNewFile is needed
	 * because the destination is opened with WRITE only, and WRITE without CREATE fails if the
	 * file does not exist yet.
	 */
	private boolean copyFileIntoProject(File srcFile, File dstFile) {
		try {
			if(!srcFile.exists()) {
				return false;
			}
			dstFile.createNewFile();
			FileChannel inChannel = FileChannel.open(srcFile.toPath(), StandardOpenOption.READ);
	        FileChannel outChannel = FileChannel.open(dstFile.toPath(), StandardOpenOption.WRITE);
	        
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	     
	        inChannel.close();
	        outChannel.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	private boolean processOption(HashMap<String, String> option) {
		outputDir = new Path(option.get("outputDir")).addTrailingSeparator().toString();
		inputData = option.get("dataFile");
		author = option.containsKey("author") ? option.get("author") : "";
		copyright = option.containsKey("copyright") ? option.get("copyright") : "";
		referenceMain = option.get("referenceMain").equals("true");
		userFiles=option.get("userFiles").equals("true");
		convertData=option.get("convertData").equals("true");
		optConcat=option.get("optConcat").equals("true");
		toQuantize=option.get("toQuantizeModel").equals("true");
		return true;
	}

	@Override
	public int visit(INNASTTranslationUnit ast) {
		if(checkNNExt) {
			return 3;
		}
		
		fHasUser = false;
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, "Generating the source code\n");
		return generateTranslationUnit(ast);
		
	}

	/**
	 * Writes the opening parts of every file: include guards, shared macros and the net info
	 * struct into the net header, includes into the net and node sources, templates appended into
	 * the node and utility files, and the main source includes when referenceMain is set.
	 */
	private int generateTranslationUnit(INNASTTranslationUnit ast) {

		// For example vxc_nn_lenet.h gives the guard VXC_NN_LENET_H.
		String guard = fNetH.getName().toUpperCase().replace('.', '_');

		printNetH("#ifndef %s\n", guard);
		printNetH("#define %s\n", guard);
		printNetH("\n");
		printNetH("#ifdef __cplusplus\n");
		printNetH("extern \"C\" {\n");
		printNetH("#endif\n");
		printNetH("\n");
		printNetH("#include <stdio.h>\n");
		printNetH("#include \"VX/viv_nn_compatibility.h\"\n");
		printNetH("\n");
		printNetH("#ifdef DEBUG\n");
		printNetH("#define vlog(...) printf(__VA_ARGS__)\n");
		printNetH("#else\n");
		printNetH("#define vlog(...)\n");
		printNetH("#endif\n");
		printNetH("\n");
		printNetH("#define VXC_VERIFY_EXPR(a, label) \\\n");
		printNetH("    do {\\\n");
		printNetH("        int r = (int)(a);\\\n");
		printNetH("        if (!r) {\\\n");
		// The percent signs are doubled because the text goes through Formatter; the C file
		// receives single %s and %d.
		printNetH("            vlog(\"%%s %%d: false expression (%%s)\\n\", __FUNCTION__, __LINE__, #a);\\\n");
		printNetH("            goto label;\\\n");
		printNetH("        }\\\n");
		printNetH("    } while (0)\n");
		printNetH("\n");
		printNetH("\n");
		printNetH("#define VXC_VERIFY_STATUS(a, label) \\\n");
		printNetH("    do {\\\n");
		printNetH("        int r = (a);\\\n");
		printNetH("        if (r != VX_SUCCESS) {\\\n");
		printNetH("            vlog(\"%%s %%d: error status (%%d)\\n\", __FUNCTION__, __LINE__, r);\\\n");
		printNetH("            goto label;\\\n");
		printNetH("        }\\\n");
		printNetH("    } while (0)\n");
		printNetH("\n");
		printNetH("#define VXC_VERIFY_PTR(a, label) \\\n");
		printNetH("    do {\\\n");
		printNetH("        if ((a) == NULL) {\\\n");
		printNetH("            vlog(\"%%s %%d: NULL pointer\\n\", __FUNCTION__, __LINE__);\\\n");
		printNetH("            goto label;\\\n");
		printNetH("        }\\\n");
		printNetH("    } while (0)\n");
		printNetH("\n");
		printNetH("typedef struct vxc_net_info\n");
		printNetH("{\n");
		printNetH("    vx_context context;\n");
		printNetH("    FILE *dfh;\n");
		printNetH("    int node_num;\n");
		printNetH("    void **node_info;\n");
		printNetH("    int input_num;\n");
		printNetH("    vx_tensor *inputs;\n");
		printNetH("    int output_num;\n");
		printNetH("    vx_tensor *outputs;\n");
		printNetH("} vxc_net_info_t;\n");
		printNetH("\n");
		
		printNetC("\n");
		printNetC("#include <stdlib.h>\n");
		printNetC("#include \"%s\"\n", fNetH.getName());
		printNetC("#include \"%s\"\n", fNodeH.getName());
		// The user and data headers are always named here but included only when the C macros are
		// defined; NN_EXTRA_DATA is defined by printNetD once the data file is created.
		printNetC("#ifdef NN_USER_LAYER\n");
		printNetC("#include \"%s\"\n", fUserNodeH.getName());
		printNetC("#endif\n");
		printNetC("#ifdef NN_EXTRA_DATA\n");
		printNetC("#include \"%s\"\n", fNetD.getName());
		printNetC("#endif\n");
		printNetC("\n");

		guard = fNodeH.getName().toUpperCase().replace('.', '_');

		printNodeH("#ifndef %s\n", guard);
		printNodeH("#define %s\n", guard);
		printNodeH("\n");
		if(toQuantize){
			printNodeH("#include \"VX/vx_nn_ext_kernels.h\"\n");
			printNodeH("#include \"vxc_cnn_ext.h\"\n");
			printNodeH("\n");
		}
		printNodeH("#ifdef __cplusplus\n");
		printNodeH("extern \"C\" {\n");
		printNodeH("#endif\n");
		printNodeH("\n");
		
		// Depends on the first walk having already run, which is why Process runs the scan before
		// generation.
		if(nnext) {
			printNodeH("#include \"VX/vx_ext.h\"\n");
			printNodeH("\n");
		}
		
		appendFileIntoNodeH("vxc_cnn_node.h");

		printNodeC("#include <stdio.h>\n");
		printNodeC("#include <stdlib.h>\n");
		printNodeC("#include <string.h>\n");
		printNodeC("#include <fcntl.h>\n");
		printNodeC("#include <errno.h>\n");
		printNodeC("#include <math.h>\n");
		printNodeC("#include \"%s\"\n", fNetH.getName());
		printNodeC("#include \"%s\"\n", fNodeH.getName());
		printNodeC("\n");

		appendFileIntoNodeC("vxc_cnn_node.c");

		if(referenceMain) {
			printUtilC("#include <stdio.h>\n");
			printUtilC("#include <stdlib.h>\n");
			printUtilC("#include <stdarg.h>\n");
			printUtilC("#include <string.h>\n");
			printUtilC("#include <math.h>\n");
			printUtilC("#define _BASETSD_H\n");
			printUtilC("#include \"jpeglib.h\"\n");
			printUtilC("#include \"VX/viv_nn_compatibility.h\"\n");
			printUtilC("#include \"%s\"\n", fNetH.getName());
			printUtilC("#include \"vxc_util.h\"\n");
			printUtilC("\n");

			appendFileIntoUtilC("vxc_util.c");

			printUtilH("\n");

			appendFileIntoUtilH("vxc_util.h");

			printMainC("#include <stdio.h>\n");
			printMainC("#include <stdlib.h>\n");
			printMainC("#include <string.h>\n");
			printMainC("#include \"VX/viv_nn_compatibility.h\"\n");
			printMainC("#include \"vxc_util.h\"\n");
			printMainC("#include \"%s\"\n", fNetH.getName());
			printMainC("#include \"%s\"\n", fNodeH.getName());
			printMainC("\n");
		}

		return 3;
	}

	@Override
	public int visit(INNASTDeclaration decl) {
		if(checkNNExt) {
			return checkNNExtLayer(decl);
		}
		
		try {
			return generateDeclaration(decl);
		} catch (NNDOMFormatException err) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s\n", err.getMessage());
			return 2;
		}

	}

	/**
	 * Returns 2 and sets nnext when a statement in main's body is a call whose name is in nncase;
	 * any other declaration, or a main with no such call, returns 1. nnext is reset to false at
	 * the start of every call.
	 */
	private int checkNNExtLayer(INNASTDeclaration decl) {
		nnext = false;

		if(decl instanceof INNASTFunctionDefinition) {
			INNASTFunctionDefinition main = (INNASTFunctionDefinition)decl;
			if(!main.getDeclarator().getName().equals("main")) {
				return 1;
			}
		
			// Names are compared exactly and are case-sensitive.
			String nncase[] = {"ArgMax", "PoolArgMax", "UpSample", "InstanceNormalize", "L2NormalizeScale", "Slice2"};
			
			// Assumes main's body is a compound statement; any other body type makes this cast
			// throw, which Process reports as an incompatible model file.
			INNASTCompoundStatement body = (INNASTCompoundStatement)main.getBody();
			for(INNASTStatement st:body.getStatements()) {
				if(st instanceof INNASTFunctionCall) {
					INNASTFunctionCall call = (INNASTFunctionCall)st;
					String name = call.getName(); 
					for(int i=0; i<nncase.length; i++) {
						if(name.equals(nncase[i])) {
							nnext = true;
							return 2;
						}
					}
				}
			}
		}
		
		return 1;
	}

	/**
	 * Only function definitions produce code, and then 3 is returned; every other declaration
	 * returns 1 without output.
	 */
	private int generateDeclaration(INNASTDeclaration decl) throws NNDOMFormatException {
		if(decl instanceof INNASTFunctionDefinition) {
			generateFunctionDefinition((INNASTFunctionDefinition)decl);
		} else {
			return 1;
		}

		return 3;
	}


}
