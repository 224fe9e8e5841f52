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
import com.zalrato.vdt.core.CCodeRegistry;
import com.zalrato.vdt.core.CodeSnippet;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.internal.core.dom.NNTensor;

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
		} finally {
			try {
				inFile.close();
			} catch (IOException e) {
			}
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
			closeModelFormatters();
			return false;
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
					closeModelFormatters();
					return false;
				}
			}
			// The extension header is copied only in the quantize case, matching the include that
			// generateTranslationUnit adds to the private header under the same flag.
			if(toQuantize) {
				String extHeader = "vxc_cnn_ext.h";
				if(!copyFileIntoProject(new File(resDir+extHeader), new File(outputDir+extHeader))) {
					closeModelFormatters();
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

	private void closeModelFormatters() {
		if(fNodeCFormatter != null) fNodeCFormatter.close();
		if(fNodeHFormatter != null) fNodeHFormatter.close();
		if(fNetCFormatter != null) fNetCFormatter.close();
		if(fNetHFormatter != null) fNetHFormatter.close();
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
			return PROCESS_CONTINUE;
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

		return PROCESS_CONTINUE;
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
			return PROCESS_ABORT;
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
				return PROCESS_SKIP;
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
							return PROCESS_ABORT;
						}
					}
				}
			}
		}
		
		return PROCESS_SKIP;
	}

	/**
	 * Only function definitions produce code, and then 3 is returned; every other declaration
	 * returns 1 without output.
	 */
	private int generateDeclaration(INNASTDeclaration decl) throws NNDOMFormatException {
		if(decl instanceof INNASTFunctionDefinition) {
			generateFunctionDefinition((INNASTFunctionDefinition)decl);
		} else {
			return PROCESS_SKIP;
		}

		return PROCESS_CONTINUE;
	}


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
            return PROCESS_SKIP;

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
                printMainC("            inputs = NULL;\n");
                printMainC("        }\n");
                printMainC("\n");
                printMainC("        if (input_data_ptr != NULL)\n");
                printMainC("        {\n");
                printMainC("            free(input_data_ptr);\n");
                printMainC("            input_data_ptr = NULL;\n");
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
        return PROCESS_CONTINUE;
    }


/*
 * Turns each layer of a parsed network graph into C source text that fills a per-layer info struct
 * at node_info[index] and then calls the matching vxcCreate...Node function, checking the returned
 * status. Static data arrays go out through printNetD, statements through printNetC, and extern
 * declarations through printMainC. Layers share state through NNTensor values: a producing layer
 * stores, with setValue, the C expression naming its output tensor. Consumers and the
 * network-output step later read that expression with getValue, so producers must be generated
 * before the layers that read them. Input layers bind their tensors to net_info->inputs, and
 * output layers copy predecessor tensors into net_info->outputs.
 */

	/**
	 * Reads the data attached to the definition; only a Boolean true gives true, and null or any
	 * non-Boolean object gives false, because instanceof fails for them.
	 */
	private boolean hasConcat(INNASTFunctionDefinition func) {
		Object data = func.getData();
		if (data instanceof Boolean) {
			return ((Boolean)data).booleanValue();
		}
		return false;
	}

	/**
	 * Generate initialization code for a user kernel from its parameter fields
	 * @throws NNDOMFormatException
	 */
	private void generateUserInit(INNASTFunctionCall func, int seq) throws NNDOMFormatException{
		String FuncName = func.getName();
		// Keeps the text after the first "*", e.g. "user*MyOp" gives "MyOp"; with no "*", indexOf
		// returns -1, so the substring starts at 0 and the whole name is kept.
		String vdtFuncName = FuncName.substring(FuncName.indexOf("*")+"*".length());
		// set info type
		String InfoType = String.format("%s_info_t", vdtFuncName.toLowerCase());
		// set output layer type
		String OutputLayerType; 
		// Output layers get vx_true_e, written into the struct's output_layer field below.
		if (isOutputLayer(func)) {
			OutputLayerType = "vx_true_e";
		} else {
			OutputLayerType = "vx_false_e";
		}
			
		// generate node info 
		generateNodeInfo(func, seq, InfoType);
		
		/* set graph */
		printNetC("    ((%s *)node_info[%d])->graph = graph;\n", InfoType, seq);
		printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", InfoType, seq, OutputLayerType);
					
		// Parameters and argument values are matched by position: getArgumentValue(i) is the value
		// for parameters[i].
		INNASTParameterExpression[] parameters 	= func.getParameters();
		for (int i = 0; i < parameters.length; i++)  {
			Object value 	= func.getArgumentValue(i);
			// The sanitized name becomes the C struct field name in every statement printed for
			// this parameter.
			String name 	= idFromName(parameters[i].getName());
			INNType type	= parameters[i].getType();
			// array values go into a static initializer and are then copied into the info struct
			if (type.typeof(INNType.Type.eFloat32s)) {
				float [] v = (float [])value;
				String ValueType 	= "vx_float32";
				int size 	= v.length;
				StringBuilder numbers = new StringBuilder();
				if (v.length > 0) {
					numbers.append(v[0]);
					for (int k = 1; k < v.length; k++) {
						numbers.append(", ").append(v[k]);
					}
				}
				String tmp =  String.format("%s_%d_%d_init", vdtFuncName, seq, i);
				printNetD("static %s %s[%d] = { %s };\n", ValueType, tmp, size, numbers);
				printNetC("    memcpy(((%s *)node_info[%d])->%s, %s, %d * sizeof(%s));\n", InfoType, seq, name, tmp, size, ValueType);
			} else if (type.typeof(INNType.Type.eShape)) {
				int [] v = (int [])value;
				String ValueType 	= "vx_int32";
				int size 	= v.length;
				StringBuilder numbers = new StringBuilder();
				if (v.length > 0) {
					numbers.append(v[0]);
					for (int k = 1; k < v.length; k++) {
						numbers.append(", ").append(v[k]);
					}
				}
				String tmp =  String.format("%s_%d_%d_init", vdtFuncName, seq, i);
				printNetD("static %s %s[%d] = { %s };\n", ValueType, tmp, size, numbers);
				printNetC("    memcpy(((%s *)node_info[%d])->%s, %s, %d * sizeof(%s));\n", InfoType, seq, name, tmp, size, ValueType);
			} else if (type.typeof(INNType.Type.eBoolean)) {
				String ovxValue = getOvxBoolValue(String.valueOf(value));
				printNetC("    ((%s *)node_info[%d])->%s = %s;\n", InfoType, seq, name, ovxValue);
			} else if (!type.typeof(INNType.Type.eTensor)) {
				String ovxValue = getOvxValue(value);
				printNetC("    ((%s *)node_info[%d])->%s = %s;\n", InfoType, seq, name, ovxValue);
			} else if ((parameters[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
				NNTensor tensor = (NNTensor)value;
				generateCodeForTensor(seq, func, parameters[i].getName(), InfoType, name, ((tensor.getFlag() & 2) != 0));
			} else {
				String tensorValue = String.format("((%s *)node_info[%d])->%s", InfoType, seq, name);
				NNTensor tensor = (NNTensor)value;
				tensor.setValue(tensorValue);

				// Split info is written with the prefix "<name>_"; a false return means the axis
				// value does not fit, and generation stops with an exception that names the
				// parameter and layer id.
				boolean ret = generateTensorSplitInfo(seq, tensor, InfoType, name + "_");
				if (!ret) {
					String msg = String.format("incompatible axis value related with %s of %s", name, func.getId());
					throw new NNDOMFormatException(msg);
				}
				generateCodeForTensor(seq, func, parameters[i].getName(), InfoType, name + "_info", true);
			}
		}
		
		printNetC("\n");
		// The create call is printed only after every field has been assigned, so the C code fills
		// the struct before node creation.
		printNetC("    status = vxcCreate%s(node_info[%d]);\n", vdtFuncName, seq);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * The regex class matches '/' and ' ' (the space is escaped), so "conv/w 1" becomes
	 * "conv_w_1"; other characters are kept.
	 */
	private String idFromName(String name) {
		// replace '/' and spaces with '_'
		return name.replaceAll("[/\\ ]", "_");
	}

	/**
	 * generate initialization code for a network input
	 * @param func
	 * @param i
	 * @throws NNDOMFormatException 
	 */
	private void generateInputInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// The layer's "output" argument is the tensor that describes the network input.
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		int[] extend = null;
		int[] shape = null;
		extend = tensor.getExtend();

		// drop trailing zero dimensions
		int indexNotZero;
		// Scans from the end for the last non-zero dimension, e.g. extend {3, 224, 224, 0} gives
		// shape {3, 224, 224}. An all-zero extend leaves indexNotZero at -1, so shape is empty and
		// shape[0] below throws ArrayIndexOutOfBoundsException.
		for(indexNotZero = extend.length - 1; indexNotZero >= 0; indexNotZero--) {
			if(extend[indexNotZero] != 0) {
				break;
			}
		}
		shape = new int[indexNotZero + 1];
		System.arraycopy(tensor.getExtend(), 0, shape, 0, shape.length);
		// The trimmed shape is stored back on the tensor, so later readers of getExtend see no
		// trailing zeros.
		tensor.setExtend(shape);
		
		StringBuilder snumber = new StringBuilder();
		snumber = snumber.append(Integer.toString(shape[0]));
		for (int k = 1; k < shape.length; k++) {
			snumber = snumber.append(", ").append(Integer.toString(shape[k]));
		}
		// non-integer formats default to VX_TYPE_FLOAT16 unless quantizing
		String format = getOvxFormat(tensor.getFormat());
		// A quant type of "0" means no quantization data is appended to the format initializer.
		String quantType = getOvxQuantType(tensor.getQuantType());
		StringBuilder virsubgraphAttrInfo = new StringBuilder();
		// The format initializer text is "<format>, <quant type>[, .quant_data...]" and is placed
		// inside braces in the tensor_format_info_t declaration.
		if (toQuantize) {
			virsubgraphAttrInfo.append(format);
		} else {
			virsubgraphAttrInfo.append(format.contains("INT") ? format : "VX_TYPE_FLOAT16");
		}
		virsubgraphAttrInfo.append(", ").append(quantType);
		if (!quantType.equals("0")) {
			virsubgraphAttrInfo.append(", .quant_data.");
			// Dynamic fixed point records only the fpp value; any other quant type is written as
			// affine with zero point and scale. %f gives six decimals, so zero point 128 and scale
			// 0.0078125 print as "affine = { 128, 0.007813 }".
			if (quantType.equals("VX_QUANT_DYNAMIC_FIXED_POINT")) {
				virsubgraphAttrInfo.append((String.format("dfp = { %d }", tensor.getFpp())));
			} else {																					
				virsubgraphAttrInfo.append((String.format("affine = { %d, %f }", tensor.getZeroPoint(), tensor.getScale())));
			}
		}	
		// E.g. model name "LeNet" with i = 0 gives the C names lenet_input_0_shape and
		// lenet_input_0_tfi.
		String input_prefix = fModelName.toLowerCase().concat("_").concat("input").concat("_");
		printNetD("vx_uint32 %s%d_shape[] = { %s };\n", input_prefix, i,  snumber);
		printNetD("tensor_format_info_t %s%d_tfi = { %s };\n", input_prefix, i, virsubgraphAttrInfo);
		if(referenceMain) {
			printMainC("extern vx_uint32 %s%d_shape[];\n", input_prefix, i);
			printMainC("extern tensor_format_info_t %s%d_tfi;\n", input_prefix, i);
		}

		// Every tensor argument with direction bit 2 set is bound to net_info->inputs[k]. k counts
		// from 0 within this call, independently of i, and binding stops once k reaches
		// fTotalInput.
		int inputIndex = 0;
		for(INNASTArgumentExpression argument : func.getArguments()) {
			if(argument != null) {
				INNType t = argument.getType();
				// bind the tensors of this layer to the network inputs
				if(t.typeof(INNType.Type.eTensor)) {
					int direction = argument.getDirection();
					if((direction & 2) != 0) {
						if (inputIndex >= fTotalInput) {
							break;
						}

						NNTensor tmpTensor = (NNTensor)argument.getValue();
						String inputAddr = String.format("net_info->inputs[%d]", inputIndex++);
						// Consumers of this tensor will read this net_info->inputs expression
						// through getValue.
						tmpTensor.setValue(inputAddr);
					}
				}
			}
		}
	}

	/**
	 * generate code assigning the predecessors' output tensors to the network outputs
	 */
	private void generateOutputInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// Prints a C comment banner with the layer name and id, so the output assignments can be
		// located in the generated code.
		printNetC("\n    /* -----  %s ----- */\n", func.getName() + " (" + func.getId() + ")");
		// Each predecessor is cast to INNASTFunctionCall, and its tensors with direction bit 2 set
		// are copied in order into consecutive output slots. Their values must already have been
		// set by the predecessors' own generation.
		for(INNASTStatement predecessor : func.getPredecessors()) {
			for (INNASTArgumentExpression argument : ((INNASTFunctionCall)predecessor).getArguments()) {
				if (argument != null && (argument.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0) {
					// get tensor
					NNTensor tensor = (NNTensor)argument.getValue();
					// A null tensor is skipped and uses no output slot.
					if (tensor != null) {
						printNetC("    net_info->outputs[%d] = %s;\n", fOutputId++, tensor.getValue());
					}
				}
			}
		}
	}
	
	/**
	 * generate initialization code for tensor add
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorAddInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_add_info_t *)node_info["+ Integer.toString(i) + "])->output";
		// Setting the output value first lets later layers name this node's output field;
		// generatePreface also receives this tensor.
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// overflow policy
		String policy;
		// The raw policy text is mapped by getOvxConvertPolicy before being written to the policy
		// field.
		policy = (String)func.getArgumentValue("policy");
		policy = getOvxConvertPolicy(policy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Order: preface, graph, both inputs, policy, output format, output_layer, then create;
		// subtract, multiply and divide use the same sequence with their own struct types.
		generatePreface(func, i, tensor, "tensor_add_info_t");
		printNetC("    ((tensor_add_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_add_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_add_info_t", "input2", true);
		printNetC("    ((tensor_add_info_t *)node_info[%d])->policy = %s;\n", i, policy);
		generateTensorFormat(tensor, i, "tensor_add_info_t", "output_format");
		printNetC("    ((tensor_add_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateAddNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");		
		
	}
	
	/**
	 * generate initialization code for tensor subtract
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorSubtractInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_subtract_info_t *)node_info["+ Integer.toString(i) + "])->output";
		// As in the add case, the output field expression is recorded before any consumer is
		// generated.
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// overflow policy
		String policy;
		policy = (String)func.getArgumentValue("policy");
		policy = getOvxConvertPolicy(policy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Same field order as add, with tensor_subtract_info_t and vxcCreateSubtractNode.
		generatePreface(func, i, tensor, "tensor_subtract_info_t");
		printNetC("    ((tensor_subtract_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_subtract_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_subtract_info_t", "input2", true);
		printNetC("    ((tensor_subtract_info_t *)node_info[%d])->policy = %s;\n", i, policy);
		generateTensorFormat(tensor, i, "tensor_subtract_info_t", "output_format");
		printNetC("    ((tensor_subtract_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateSubtractNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor multiply
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorMultiplyInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_multiply_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// scale, overflow_policy, rounding_policy
		String scale	= func.getArgumentValue("scale").toString();		
		String opolicy 	= (String)func.getArgumentValue("overflow_policy");
		opolicy 		= getOvxConvertPolicy(opolicy);
		// Rounding policy uses its own mapping, getOvxRoundingPolicy, unlike the overflow policy.
		String rpolicy 	= (String)func.getArgumentValue("rounding_policy");
		rpolicy 		= getOvxRoundingPolicy(rpolicy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Scale and both policies are written after the inputs and before the output format.
		generatePreface(func, i, tensor, "tensor_multiply_info_t");
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_multiply_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_multiply_info_t", "input2", true);
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->scale_value = %s;\n", i, scale);
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->overflow_policy = %s;\n", i, opolicy);
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->rounding_policy = %s;\n", i, rpolicy);
		generateTensorFormat(tensor, i, "tensor_multiply_info_t", "output_format");
		printNetC("    ((tensor_multiply_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateMultiplyNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor divide
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorDivideInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// output
		String output = "((tensor_divide_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor tensor = (NNTensor)func.getArgumentValue("output");
		tensor.setValue(output);
		
		// scale, overflow_policy, rounding_policy
		String scale	= func.getArgumentValue("scale").toString();		
		String opolicy 	= (String)func.getArgumentValue("overflow_policy");
		opolicy 		= getOvxConvertPolicy(opolicy);
		String rpolicy 	= (String)func.getArgumentValue("rounding_policy");
		rpolicy 		= getOvxRoundingPolicy(rpolicy);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Same field order as multiply, with tensor_divide_info_t and vxcCreateDivideNode.
		generatePreface(func, i, tensor, "tensor_divide_info_t");
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->graph = graph;\n", i);
		generateCodeForTensor(i, func, "input1", "tensor_divide_info_t", "input1", true);
		generateCodeForTensor(i, func, "input2", "tensor_divide_info_t", "input2", true);
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->scale_value = %s;\n", i, scale);
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->overflow_policy = %s;\n", i, opolicy);
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->rounding_policy = %s;\n", i, rpolicy);
		generateTensorFormat(tensor, i, "tensor_divide_info_t", "output_format");
		printNetC("    ((tensor_divide_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateDivideNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor copy
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorCopyInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		NNTensor input = (NNTensor)func.getArgumentValue("input");
		// The input's value is the C expression recorded by its producer; if none was recorded, %s
		// prints "null" into the generated code.
		Object value = input.getValue();
		
		String output = "((tensor_copy_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		// Copy, flatten and permute assign the input expression directly rather than through
		// generateCodeForTensor.
		generatePreface(func, i, outputTensor, "tensor_copy_info_t");
		printNetC("    ((tensor_copy_info_t *)node_info[%d])->graph = graph;\n", i);
		printNetC("    ((tensor_copy_info_t *)node_info[%d])->input = %s;\n", i, value);
		generateTensorFormat(outputTensor, i, "tensor_copy_info_t", "output_format");
		printNetC("    ((tensor_copy_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateCopyNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * initialization code for tensor tablelookup; generates nothing
	 * @param func
	 */
	private void generateTensorTableLookupInit(INNASTFunctionCall func, int i) {
	}
	
	/**
	 * generate initialization code for tensor flatten
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorFlattenInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		NNTensor input = (NNTensor)func.getArgumentValue("input");
		Object value = input.getValue();
				
		String output = "((tensor_flatten_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);
		
		// The axis is printed by its toString, so an Integer 1 becomes "axis = 1".
		String axisValue = func.getArgumentValue("axis").toString();
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		generatePreface(func, i, outputTensor, "tensor_flatten_info_t");
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->graph = graph;\n", i);
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->input = %s;\n", i, value);
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->axis = %s;\n", i, axisValue);
		generateTensorFormat(outputTensor, i, "tensor_flatten_info_t", "output_format");
		printNetC("    ((tensor_flatten_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateFlattenNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");	
		
	}
	
	/**
	 * generate initialization code for tensor reshape
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorReshapeInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		String output = "((tensor_reshape_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);

		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		generatePreface(func, i, outputTensor, "tensor_reshape_info_t");

		printNetC("    ((tensor_reshape_info_t *)node_info[%d])->graph = graph;\n", i);
		// Reshape passes its input through generateCodeForTensor, unlike copy, flatten and
		// permute, which print the raw value.
		generateCodeForTensor(i, func, "input", "tensor_reshape_info_t", "input", true);

		int paramIndex = 0;
		StringBuilder snumber = new StringBuilder();
		Object value = func.getArgumentValue("shape");
		// Only an int[] shape is accepted; a string value stops generation with an
		// NNDOMFormatException naming the layer id.
		if (!(value instanceof int[])) {
			String msg = String.format("%s: argument type should be 'shape' instead of 'string'", func.getId());
			throw new NNDOMFormatException(msg);
		}
		
		int[] shape = (int[])value;
		int num = shape.length;
		if (shape.length > 0) {
			snumber.append(shape[0]);
			for (int j = 1; j < shape.length; j++) {
				snumber.append(", ").append(shape[j]);
			}
		}
		String ovxDataType = "vx_int32";
		// The array name uses the unsanitized layer name and parameter index 0, e.g.
		// "Reshape_5_0_init" for node 5.
		String parameterName = String.format("%s_%d_%d_init", func.getName(), i, paramIndex);
		printNetD("static %s %s[%d] = { %s };\n", 
				ovxDataType, parameterName, num, snumber);
		printNetC("    memcpy(((tensor_reshape_info_t *)node_info[%d])->shape, %s, %d * sizeof(%s));\n", i, parameterName, num, ovxDataType);
		// The dimension count is the array length, e.g. shape {1, 784} gives num_of_dim = 2.
		printNetC("    ((tensor_reshape_info_t *)node_info[%d])->num_of_dim = %s;\n", i, num);
		printNetC("    ((tensor_reshape_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
		printNetC("\n");
		printNetC("    status = vxcCreateReshapeNode(node_info[%d]);\n", i);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");		
	}

	/**
	 * generate initialization code for tensor transpose, emitted as a permute
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorTransposeInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		// Transpose emits a permute node, so it reads the "perm" argument and fills
		// tensor_permute_info_t.
		generateTensorPermuteInit(func, i);
	}
	
	/**
	 * generate initialization code for tensor permute
	 * @param func
	 * @throws NNDOMFormatException 
	 */
	private void generateTensorPermuteInit(INNASTFunctionCall func, int i) throws NNDOMFormatException {
		NNTensor input = (NNTensor)func.getArgumentValue("input");
		Object value = input.getValue();
		
		String output = "((tensor_permute_info_t *)node_info["+ Integer.toString(i) + "])->output";
		NNTensor outputTensor = (NNTensor)func.getArgumentValue("output");
		outputTensor.setValue(output);
		
		// output layer
		String outLayer;
		if (isOutputLayer(func)) {
			outLayer = "vx_true_e";
		} else {
			outLayer = "vx_false_e";
		}

		generatePreface(func, i, outputTensor, "tensor_permute_info_t");
		printNetC("    ((tensor_permute_info_t *)node_info[%d])->graph = graph;\n", i);
		printNetC("    ((tensor_permute_info_t *)node_info[%d])->input = %s;\n", i, value);

		int paramIndex = 0;
		StringBuilder snumber = new StringBuilder();
		Object perm = func.getArgumentValue("perm");

		// A perm that is not int[] always ends in NNDOMFormatException; only the int[] branch
		// prints any permute code.
		if (!(perm instanceof int[])) {
			int num = perm.toString().split(" +").length;
			snumber.append(perm.toString().replaceAll(" +", ", "));
			String msg = String.format("%s: argument type should be 'shape' instead of 'string'", func.getId());
			throw new NNDOMFormatException(msg);
		} else {
			int[] shape = (int[])perm;
			int num = shape.length;
			if (shape.length > 0) {
				snumber.append(shape[0]);
				for (int j = 1; j < shape.length; j++) {
					snumber.append(", ").append(shape[j]);
				}
			}	
			// Permute elements are declared vx_uint32, whereas reshape shapes use vx_int32.
			String ovxDataType = "vx_uint32";
			String parameterName = String.format("%s_%d_%d_init", func.getName(), i, paramIndex);
			printNetD("static %s %s[%d] = { %s };\n", 
					ovxDataType, parameterName, num, snumber);
			printNetC("    memcpy(((tensor_permute_info_t *)node_info[%d])->perm, %s, %d * sizeof(%s));\n", i, parameterName, num, ovxDataType);
			// The output format is written after perm, so every field is assigned before
			// output_layer and the create call.
			generateTensorFormat(outputTensor, i, "tensor_permute_info_t", "output_format");
			printNetC("    ((tensor_permute_info_t *)node_info[%d])->output_layer = %s;\n", i, outLayer);
			printNetC("\n");
			printNetC("    status = vxcCreatePermuteNode(node_info[%d]);\n", i);
			printNetC("    VXC_VERIFY_STATUS(status, error);\n");		
		}
	}


/*
 * Emits C source that builds a neural network graph one node at a time. Each generate*Init method
 * takes one parsed layer call and its node slot index. It prints assignments into the matching
 * info struct, cast from node_info[index], and ends with that node's create call and a status
 * check. Before printing, each method stores into its output tensor the C expression that names
 * the node's output field, so a later layer that reads the tensor's value gets a ready C
 * reference. The optConcat and convertData flags switch concatenation and fused convolution
 * between alternative code shapes, and small helpers map policy strings onto OpenVX enum names.
 */

    private void generateTensorConcatInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        String outputValue = "((tensor_concat_info_t *)node_info[" + Integer.toString(index) + "])->output";
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        // The C expression for this node's output is stored as the tensor's value, so a layer that
        // later reads this tensor through getValue, as the input code here does, gets that
        // expression.
        outputArg.setValue(outputValue);

        NNTensor concatInputArg = (NNTensor) layer.getArgumentValue("input1");
        // The optimized form ignores input1 and input2 and feeds the node from the root of the
        // output's parent chain. It uses generateNodeInfo instead of generatePreface, so no output
        // tensor is passed to the setup code.
        if (optConcat) {
            Object concatInputValue = getConcatInputTensor(layer).getValue();
            generateNodeInfo(layer, index, "tensor_concat_info_t");
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input1 = %s;\n", index, concatInputValue);
            printNetC("\n");
            printNetC("    status = vxcCreateConcatNNode(node_info[%d]);\n", index);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
        }
        else {
            Object input1Value = concatInputArg.getValue();
            NNTensor input2Arg = (NNTensor) layer.getArgumentValue("input2");
            Object input2Value;
            // A missing input2 is written as the C literal NULL, so a concat given a single input
            // still produces a complete struct assignment.
            if (input2Arg != null) {
                input2Value = input2Arg.getValue();
            }
            else {
                input2Value = "NULL";
            }
            // toString means dimension must be present; a null dimension argument throws here
            // before anything is printed for this node.
            Object dimension = layer.getArgumentValue("dimension").toString();
            boolean isOutputLayer = isOutputLayer(layer);
            String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
            // Every line that follows writes through node_info[index], so the preface is printed
            // before them.
            generatePreface(layer, index, outputArg, "tensor_concat_info_t");

            printNetC("    ((tensor_concat_info_t *)node_info[%d])->graph = graph;\n", index);
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input1 = %s;\n", index, input1Value);
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input2 = %s;\n", index, input2Value);
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->dimension = %s;\n", index, dimension);
            generateTensorFormat(outputArg, index, "tensor_concat_info_t", "output_format");
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

            printNetC("\n");
            // The two-input form calls vxcCreateConcatNode, the same creator as the N-input form,
            // while both optimized forms call vxcCreateConcatNNode.
            printNetC("    status = vxcCreateConcatNode(node_info[%d]);\n", index);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
        }
    }

    /**
     * Emits an N-input concat node. The argument count minus two is taken as the number of inputs.
     * For example, five arguments give inputCount 3, and input[0], input[1] and input[2] are
     * written.
     */
    private void generateTensorConcatNInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        // With optConcat the whole layer goes to the single-input form, which returns before any
        // output value or preface is produced here.
        if (optConcat) {
            generateTensorConcatNOptInit(layer, index);
            return;
        }
        Object[] args = layer.getArguments();
        int count = args.length;

        String outputValue = "((tensor_concat_info_t *)node_info[" + Integer.toString(index) + "])->output";
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        Object dimension = layer.getArgumentValue("dimension").toString();
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generatePreface(layer, index, outputArg, "tensor_concat_info_t");

        printNetC("    ((tensor_concat_info_t *)node_info[%d])->graph = graph;\n", index);

        int inputCount = count - 2;

        // The emitted C allocates one vx_tensor slot per input and checks the pointer before any
        // slot is filled.
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, inputCount);
        printNetC("    VXC_VERIFY_PTR(((tensor_concat_info_t *)node_info[%d])->input, error);\n", index);

        NNTensor input1Arg = (NNTensor) layer.getArgumentValue("input1");
        Object input1Value;
        if (input1Arg != null) {
            input1Value = input1Arg.getValue();
        }
        else {
            input1Value = "NULL";
        }
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[%d] = %s;\n", index, 0, input1Value);

        NNTensor input2Arg = (NNTensor) layer.getArgumentValue("input2");
        Object input2Value;
        if (input2Arg != null) {
            input2Value = input2Arg.getValue();
        }
        else {
            input2Value = "NULL";
        }
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[%d] = %s;\n", index, 1, input2Value);

        // Inputs after the first two are read by position: slot i comes from argument i + 2. With
        // inputCount 4 the loop reads arguments 4 and 5 into input[2] and input[3], and a null
        // argument prints NULL.
        for (int i = 2; i < inputCount; i++) {
            NNTensor inputArg = (NNTensor) layer.getArgumentValue(i + 2);
            Object inputValue;
            if (inputArg != null) {
                inputValue = inputArg.getValue();
            }
            else {
                inputValue = "NULL";
            }
            printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[%d] = %s;\n", index, i, inputValue);
        }
        // number is printed from the same inputCount used for the calloc, so the array length and
        // the count written to the struct always match.
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->number = %s;\n", index, inputCount);
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->dimension = %s;\n", index, dimension);
        generateTensorFormat(outputArg, index, "tensor_concat_info_t", "output_format");
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = vxcCreateConcatNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Single-input concat: the node gets a one-slot input array holding the root tensor of the
     * output's parent chain, and no dimension, format or output-layer fields are printed.
     */
    private void generateTensorConcatNOptInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        NNTensor concatInputTensor = getConcatInputTensor(layer);
        Object concatInputValue = concatInputTensor.getValue();

        String outputValue = "((tensor_concat_info_t *)node_info[" + Integer.toString(index) + "])->output";
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        generatePreface(layer, index, outputArg, "tensor_concat_info_t");
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->graph = graph;\n", index);
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, 1);
        printNetC("    VXC_VERIFY_PTR(((tensor_concat_info_t *)node_info[%d])->input, error);\n", index);
        printNetC("    ((tensor_concat_info_t *)node_info[%d])->input[0] = %s;\n", index, concatInputValue);
        printNetC("\n");
        printNetC("    status = vxcCreateConcatNNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    // Follows the parent chain of the output tensor up to its root tensor.
    private NNTensor getConcatInputTensor(INNASTFunctionCall call) {
        // The walk stops at the first tensor whose getParent returns null; if the output has no
        // parent, the output tensor itself is returned.
        NNTensor outputArg = (NNTensor)call.getArgumentValue("output");
        NNTensor parent = outputArg;
        NNTensor tmpParent;
        while ((tmpParent = parent.getParent()) != null) {
            parent = tmpParent;
        }
        return parent;
    }

    /**
     * Emits a slice node with several outputs. The argument count minus three is the output count,
     * and outputs sit at positions 3 onward. For example, with five arguments sliceCount is 2, and
     * arguments 3 and 4 become output[0] and output[1].
     */
    private void generateTensorSliceInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        Object[] args = layer.getArguments();
        int count = args.length;

        NNTensor inputArg = (NNTensor) layer.getArgumentValue("input");
        Object inputValue = inputArg.getValue();
        Object axis = layer.getArgumentValue("axis");
        int []slice = (int []) layer.getArgumentValue("slice");
        int sliceCount = count - 3;

        // Each output tensor gets its own array element expression, so a consumer of either output
        // refers to the right slot.
        for (int i = 0; i < sliceCount; i++) {
            String outputArrayValue = String.format("((tensor_slice_info_t *)node_info[%d])->output[%d]", index, i);
            NNTensor outputArrayArg = (NNTensor) layer.getArgumentValue(3 + i);
            outputArrayArg.setValue(outputArrayValue);
        }
        // Only the first output tensor is passed to the format code, so output_format is taken
        // from output[0].
        NNTensor outputArg = (NNTensor) layer.getArgumentValue(3);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generateNodeInfo(layer, index, "tensor_slice_info_t");

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->graph = graph;\n", index);

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->input = %s;\n", index, inputValue);
        printNetC("    ((tensor_slice_info_t *)node_info[%d])->axis = %s;\n", index, axis);
        printNetC("    ((tensor_slice_info_t *)node_info[%d])->number = %s;\n", index, sliceCount);

        // Joins the slice sizes with commas, so {4, 6} becomes 4, 6; an empty array leaves an
        // empty initializer.
        StringBuilder sliceBuilder = new StringBuilder();
        if (slice.length > 0) {
            sliceBuilder.append(slice[0]);
            for (int i = 1; i < slice.length; i++) {
                sliceBuilder.append(", ").append(slice[i]);
            }
        }

        String varType = "vx_int32";
        // The static array name joins the layer name, the node index and a fixed 0. For example,
        // layer s at index 7 gives s_7_0_init.
        String variableName = String.format("%s_%d_%d_init", layer.getName(), index, 0);
        // printNetD writes the initializer as static data, while the calloc and memcpy below go to
        // the code stream and copy it into the node at run time.
        printNetD("static %s %s[%d] = { %s };\n", varType, variableName, slice.length, sliceBuilder);

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->slice = (vx_int32 *)calloc(%d, sizeof(vx_int32));\n", index, sliceCount);
        // The copy length is sliceCount elements of vx_int32, the same count written to number and
        // used for the allocation above.
        printNetC("    memcpy(((tensor_slice_info_t *)node_info[%d])->slice, %s, %d * sizeof(%s));\n", index, variableName, sliceCount, varType);

        printNetC("    ((tensor_slice_info_t *)node_info[%d])->output = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, sliceCount);
        printNetC("    VXC_VERIFY_PTR(((tensor_slice_info_t *)node_info[%d])->output, error);\n", index);
        generateTensorFormat(outputArg, index, "tensor_slice_info_t", "output_format");
        printNetC("    ((tensor_slice_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = vxcCreateSliceNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a split node whose output count comes from the num_splits argument rather than from
     * the argument count.
     */
    private void generateSplitInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        NNTensor inputArg = (NNTensor) layer.getArgumentValue("input");
        Object inputValue = inputArg.getValue();
        Object axis = layer.getArgumentValue("axis");
        String numSplitsStr = (String) layer.getArgumentValue("num_splits");
        // Integer.decode accepts decimal, 0x-prefixed hex and leading-zero octal, so 010 means 8.
        // Non-numeric text throws NumberFormatException.
        int numSplits = Integer.decode(numSplitsStr);

        // Outputs are expected at argument positions 3 through 3 + numSplits - 1; with num_splits
        // 3 these are arguments 3, 4 and 5.
        for (int i = 0; i < numSplits; i++) {
            String outputArrayValue = String.format("((split_info_t *)node_info[%d])->output[%d]", index, i);
            NNTensor outputArrayArg = (NNTensor) layer.getArgumentValue(3 + i);
            outputArrayArg.setValue(outputArrayValue);
        }
        NNTensor outputArg = (NNTensor) layer.getArgumentValue(3);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generateNodeInfo(layer, index, "split_info_t");

        printNetC("    ((split_info_t *)node_info[%d])->graph = graph;\n", index);

        printNetC("    ((split_info_t *)node_info[%d])->input = %s;\n", index, inputValue);
        printNetC("    ((split_info_t *)node_info[%d])->axis = %s;\n", index, axis);
        // number is printed from the original text while calloc uses the decoded count. C reads
        // these literals the same way, so 0x3 gives 3 in both.
        printNetC("    ((split_info_t *)node_info[%d])->number = %s;\n", index, numSplitsStr);
        printNetC("    ((split_info_t *)node_info[%d])->output = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", index, numSplits);
        printNetC("    VXC_VERIFY_PTR(((split_info_t *)node_info[%d])->output, error);\n", index);

        generateTensorFormat(outputArg, index, "split_info_t", "output_format");
        printNetC("    ((split_info_t *)node_info[%d])->output_layer = %s;\n", index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = vxcCreateSplitNode(node_info[%d]);\n", index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a plain or depthwise convolution layer. The info struct type and the create function
     * are chosen together, so every printed field and the final call refer to the same struct.
     */
    private void generateConvolutionInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        String multiplierStr = (String) layer.getArgumentValue("multiplier");

        String infoType = "convolution_info_t";
        String createFunc = "vxcCreateConvolutionLayer";
        // Only the exact string 0 means ordinary convolution; any other multiplier text, such as 1
        // or 2, picks the depthwise struct and create function. The multiplier argument must be
        // present for the equals call.
        boolean depthwise = !multiplierStr.equals("0");
        if (depthwise) {
            infoType = "depthwise_convolution_info_t";
            createFunc = "vxcCreateDepthwiseConvolutionLayer";
        }

        // The output expression embeds the chosen struct type; a depthwise layer at index 5 gives
        // ((depthwise_convolution_info_t *)node_info[5])->output.
        String outputValue = String.format("((%s *)node_info[%d])->output", infoType, index);
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        Object outputsValue = layer.getArgumentValue("outputs");
        Object kernelSizeXValue = layer.getArgumentValue("kernel_size_x");
        Object kernelSizeYValue = layer.getArgumentValue("kernel_size_y");
        Object kernelStrideXValue = layer.getArgumentValue("kernel_stride_x");
        Object kernelStrideYValue = layer.getArgumentValue("kernel_stride_y");
        Object paddingXValue = layer.getArgumentValue("padding_x");
        Object paddingXRightValue = layer.getArgumentValue("padding_x_right");
        Object paddingYValue = layer.getArgumentValue("padding_y");
        Object paddingYBottomValue = layer.getArgumentValue("padding_y_bottom");
        Object dilationXValue = layer.getArgumentValue("dilation_x");
        Object dilationYValue = layer.getArgumentValue("dilation_y");
        // Depthwise layers always print group 1; the group argument is read only for ordinary
        // convolution.
        Object groupValue = depthwise ? Integer.valueOf(1) : layer.getArgumentValue("group");
        String overflowPolicy = (String) layer.getArgumentValue("overflow_policy");
        String ovxConvertPolicy = getOvxConvertPolicy(overflowPolicy);
        String roundingPolicy = (String) layer.getArgumentValue("rounding_policy");
        String ovxRoundingPolicy = getOvxRoundingPolicy(roundingPolicy);
        String ovxDownScaleSizeRounding = (String) layer.getArgumentValue("downscale_size_rounding");
        // The raw rounding text is replaced by its OpenVX constant, so a missing value ends up as
        // floor rounding.
        ovxDownScaleSizeRounding = getOvxScaleSizeRounding(ovxDownScaleSizeRounding);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generatePreface( layer, index, outputArg, infoType );

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", infoType, index);

        // generateCodeForTensor takes the layer argument name and then the struct field name. The
        // final flag is true for weight and bias and false for input and output.
        generateCodeForTensor( index, layer, "input", infoType, "input", false );

        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", infoType, index, kernelSizeXValue);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", infoType, index, kernelSizeYValue);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", infoType, index, outputsValue);

        generateCodeForTensor( index, layer, "weight", infoType, "weight", true );
        generateCodeForTensor( index, layer, "bias", infoType, "bias", true );

        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", infoType, index, kernelStrideXValue);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", infoType, index, kernelStrideYValue);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", infoType, index, paddingXValue);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", infoType, index, paddingXRightValue);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", infoType, index, paddingYValue);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", infoType, index, paddingYBottomValue);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", infoType, index, dilationXValue);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", infoType, index, dilationYValue);

        // Here the output tensor fills output_info, whereas the fused variant writes output_format
        // through generateTensorFormat.
        generateCodeForTensor( index, layer, "output", infoType, "output_info", false );

        printNetC("    ((%s *)node_info[%d])->group = %s;\n", infoType, index, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", infoType, index, ovxConvertPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", infoType, index, ovxRoundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", infoType, index, ovxDownScaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", infoType, index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = %s(node_info[%d]);\n", createFunc, index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits the same convolution through the fused convolution-relu-pooling struct, with relu and
     * pooling switched off.
     */
    private void generateConvolutionOptInit(INNASTFunctionCall layer, int index) throws NNDOMFormatException {
        String multiplierStr = (String) layer.getArgumentValue("multiplier");

        String infoType = "convolution_relu_pooling_info_t";
        String createFunc = "vxcCreateConvolutionReluPoolingLayer";
        boolean depthwise = !multiplierStr.equals("0");
        if (depthwise) {
            infoType = "depthwise_convolution_relu_pooling_info_t";
            createFunc = "vxcCreateDepthwiseConvolutionReluPoolingLayer";
        }

        String outputValue = String.format("((%s *)node_info[%d])->output", infoType, index);
        NNTensor outputArg = (NNTensor) layer.getArgumentValue("output");
        outputArg.setValue(outputValue);

        // Weight and bias tensors are fetched up front because the convertData branch passes them
        // together as a pair.
        NNTensor weightsArg = (NNTensor) layer.getArgumentValue("weight");
        NNTensor biasesArg = (NNTensor) layer.getArgumentValue("bias");

        Object outputsValue = layer.getArgumentValue("outputs");
        Object kernelSizeXValue = layer.getArgumentValue("kernel_size_x");
        Object kernelSizeYValue = layer.getArgumentValue("kernel_size_y");
        Object kernelStrideXValue = layer.getArgumentValue("kernel_stride_x");
        Object kernelStrideYValue = layer.getArgumentValue("kernel_stride_y");
        Object paddingXValue = layer.getArgumentValue("padding_x");
        Object paddingXRightValue = layer.getArgumentValue("padding_x_right");
        Object paddingYValue = layer.getArgumentValue("padding_y");
        Object paddingYBottomValue = layer.getArgumentValue("padding_y_bottom");
        Object dilationXValue = layer.getArgumentValue("dilation_x");
        Object dilationYValue = layer.getArgumentValue("dilation_y");
        Object groupValue = depthwise ? Integer.valueOf(1) : layer.getArgumentValue("group");
        String overflowPolicy = (String) layer.getArgumentValue("overflow_policy");
        String ovxConvertPolicy = getOvxConvertPolicy(overflowPolicy);
        String roundingPolicy = (String) layer.getArgumentValue("rounding_policy");
        String ovxRoundingPolicy = getOvxRoundingPolicy(roundingPolicy);
        String ovxDownScaleSizeRounding = (String) layer.getArgumentValue("downscale_size_rounding");
        ovxDownScaleSizeRounding = getOvxScaleSizeRounding(ovxDownScaleSizeRounding);
        boolean isOutputLayer = isOutputLayer(layer);
        String isOutputLayerStr = isOutputLayer ? "vx_true_e" : "vx_false_e";
        generatePreface(layer, index, outputArg, infoType);

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", infoType, index);

        generateCodeForTensor( index, layer, "input", infoType, "input", false );

        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", infoType, index, kernelSizeXValue);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", infoType, index, kernelSizeYValue);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", infoType, index, outputsValue);

        // With convertData, weight and bias go into one weight_bias field built from both tensors
        // in that order. Otherwise each is emitted as its own field, as in the plain path.
        if (convertData) {
            generateCodeForWeightsBiasesParameterFromTensors(index,
                    infoType, "weight_bias", new NNTensor[] { weightsArg, biasesArg });
        } else {
            generateCodeForTensor( index, layer, "weight", infoType, "weight", true );
            generateCodeForTensor( index, layer, "bias", infoType, "bias", true );
        }

        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", infoType, index, kernelStrideXValue);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", infoType, index, kernelStrideYValue);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", infoType, index, paddingXValue);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", infoType, index, paddingXRightValue);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", infoType, index, paddingYValue);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", infoType, index, paddingYBottomValue);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", infoType, index, dilationXValue);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", infoType, index, dilationYValue);

        generateTensorFormat(outputArg, index, infoType, "output_format");

        // has_relu false, together with a zero pool type and zero pool sizes, makes the fused node
        // act as a bare convolution.
        printNetC("    ((%s *)node_info[%d])->has_relu = vx_false_e;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->pool_type = 0;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->pool_size_x = 0;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->pool_size_y = 0;\n", infoType, index);
        printNetC("    ((%s *)node_info[%d])->group = %s;\n", infoType, index, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", infoType, index, ovxConvertPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", infoType, index, ovxRoundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", infoType, index, ovxDownScaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", infoType, index, isOutputLayerStr);

        printNetC("\n");
        printNetC("    status = %s(node_info[%d]);\n", createFunc, index);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Maps a padding keyword to its NN_PADDING_ name. SAME gives NN_PADDING_SAME, while any other
     * value, including lowercase same, falls back to NN_PADDING_VALID; padding must be non-null,
     * since equals is called on it.
     */
    private Object getOvxPaddingType(Object padding) {
        if (padding.equals("SAME") || padding.equals("VALID")) {
            return "NN_PADDING_" + padding.toString();
        }
        return "NN_PADDING_VALID";
    }

    /**
     * A missing value, and anything other than exactly CEILING, maps to the floor rounding
     * constant.
     */
    private String getOvxScaleSizeRounding(String ovxScaleSizeRounding) {
        if (ovxScaleSizeRounding == null) {
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        }
        if (ovxScaleSizeRounding.equals("CEILING")) {
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_CEILING";
        }
        else { // FLOOR
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        }
    }

    /**
     * Rounding defaults to toward zero; only the exact text TO_NEAREST_EVEN selects nearest-even
     * rounding.
     */
    private String getOvxRoundingPolicy(String ovxRoundingPolicy) {
        if (ovxRoundingPolicy == null) {
            return "VX_ROUND_POLICY_TO_ZERO";
        }
        if (ovxRoundingPolicy.equals("TO_NEAREST_EVEN")) {
            return "VX_ROUND_POLICY_TO_NEAREST_EVEN";
        }
        else { // TO_ZERO
            return "VX_ROUND_POLICY_TO_ZERO";
        }
    }


/*
 * Turns neural-network function-call nodes into C source text that fills one layer-info struct per
 * layer in a `node_info` array and then calls that layer's creation function. Each init method
 * first reads the call's arguments and maps string options to OpenVX-style constant names through
 * the small `getOvx*` helpers. It then writes a C expression naming the layer's output into the
 * output tensor's value. Next it emits a preface, one field assignment per parameter, and finally
 * the creation call with a status check. The `convertData` field picks how convolution weights and
 * biases are emitted.
 */

    /**
     * Returns the saturate policy for null and for any value other than the exact string `"WRAP"`.
     * The match is case-sensitive, so `"wrap"` also yields `VX_CONVERT_POLICY_SATURATE`.
     */
    private String getOvxConvertPolicy(String convPolicy) {
        String ovxConvPolicy = "VX_CONVERT_POLICY_SATURATE";
        if (convPolicy == null) {
            // use default value
        } else if (convPolicy.equals("WRAP")) {
            ovxConvPolicy = "VX_CONVERT_POLICY_WRAP";
        }
        return ovxConvPolicy;
    }

    /**
     * `"float"` maps to `VX_TYPE_FLOAT32`, and any other name is upper-cased and prefixed, e.g.
     * `"int8"` becomes `VX_TYPE_INT8`. A null format throws a `NullPointerException` from
     * `equals`.
     */
    private String getOvxFormat(String format) {
        String formatVal = format.equals("float") ? "FLOAT32" : format.toUpperCase();
        return "VX_TYPE_" + formatVal;
    }

    /**
     * Checks the type against each kind in turn, and the first match wins. It returns null for a
     * null type, for shapes and for any kind not listed, so callers must handle a missing C type.
     */
    private String getOvxDataType(INNType type) {
        String dataType = null;
        if (type == null) {
            // no type given
        } else if (type.typeof(INNType.Type.eBoolean)) {
            dataType = "vx_bool";
        } else if (type.typeof(INNType.Type.eString)) {
            // String-typed arguments are carried in the generated C as enum values, so they map to
            // `vx_enum` rather than a character type.
            dataType = "vx_enum";
        } else if (type.typeof(INNType.Type.eFloat64)) {
            dataType = "vx_float64";
        } else if (type.typeof(INNType.Type.eFloat32)) {
            dataType = "vx_float32";
        } else if (type.typeof(INNType.Type.eFloat16)) {
            dataType = "vx_float16";
        } else if (type.typeof(INNType.Type.eInt32)) {
            dataType = "vx_int32";
        } else if (type.typeof(INNType.Type.eInt16)) {
            dataType = "vx_int16";
        } else if (type.typeof(INNType.Type.eInt8)) {
            dataType = "vx_int8";
        } else if (type.typeof(INNType.Type.eShape)) {
            // shapes have no OpenVX data type
            dataType = null;
        }
        return dataType;
    }

    /**
     * Unlike `getOvxFormat`, the name is not upper-cased; `"float"` gives `vx_float32` and
     * `"int16"` gives `vx_int16`. A null format throws from `equals`.
     */
    private String getOvxDataTypeFromFormat(String format) {
        String type = format.equals("float") ? "float32" : format;
        return "vx_" + type;
    }

    /**
     * Returns the literal `"0"` for null or for any name not matched exactly (case-sensitive),
     * e.g. `"Affine"` gives `"0"`.
     */
    private String getOvxQuantType(String quantType) {
        String value = "0";
        if (quantType == null) {
            // use default
        } else if (quantType.equals("dfp")) {
            value = "VX_QUANT_DYNAMIC_FIXED_POINT";
        } else if (quantType.equals("affine")) {
            value = "VX_QUANT_AFFINE_SCALE";
        } else if (quantType.equals("affinePerChannel")) {
            value = "VX_QUANT_AFFINE_SCALE_PER_CHANNEL";
        }
        return value;
    }

    /**
     * Emits a convolution-with-ReLU layer that reuses the convolution-relu-pooling struct and
     * creator but disables pooling by writing zero pooling fields.
     */
    private void generateConvolutionReluInit(INNASTFunctionCall function, int order) throws NNDOMFormatException {
        // `multiplier` must be present, or `equals` below throws a `NullPointerException`.
        String multiplier = (String) function.getArgumentValue("multiplier");

        // Only the exact string `"0"` selects the regular convolution struct and creator; any
        // other value, e.g. `"1"`, selects the depthwise pair.
        boolean hasDepthMultiplier = !multiplier.equals("0");
        String type = hasDepthMultiplier ? "depthwise_convolution_relu_pooling_info_t" : "convolution_relu_pooling_info_t";
        String initMethod = hasDepthMultiplier ? "vxcCreateDepthwiseConvolutionReluPoolingLayer" : "vxcCreateConvolutionReluPoolingLayer";
        // Builds the C lvalue for this layer's output, e.g. order 3 without a depth multiplier
        // gives `((convolution_relu_pooling_info_t *)node_info[3])->output`. Storing it on the
        // output tensor lets a later layer that reads this tensor's value print it as its input.
        String nodeInfo = String.format("((%s *)node_info[%d])->output", type, order);
        NNTensor out = (NNTensor) function.getArgumentValue("output");
        out.setValue(nodeInfo);
        NNTensor weight = (NNTensor) function.getArgumentValue("weight");
        NNTensor bias = (NNTensor) function.getArgumentValue("bias");
        Object ofm = function.getArgumentValue("outputs");
        Object kernelSizeX = function.getArgumentValue("kernel_size_x");
        Object kernelSizeY = function.getArgumentValue("kernel_size_y");
        Object kernelStrideX = function.getArgumentValue("kernel_stride_x");
        Object kernelStrideY = function.getArgumentValue("kernel_stride_y");
        Object padLeft = function.getArgumentValue("padding_x");
        Object padRight = function.getArgumentValue("padding_x_right");
        Object padTop = function.getArgumentValue("padding_y");
        Object padBottom = function.getArgumentValue("padding_y_bottom");
        Object dilationX = function.getArgumentValue("dilation_x");
        Object dilationY = function.getArgumentValue("dilation_y");

        String hasReluVal = getOvxBoolValue((String) function.getArgumentValue("enable_relu"));
        // A depthwise layer always gets group 1, and its `group` argument is not read.
        Object groupValue = hasDepthMultiplier ? 1 : function.getArgumentValue("group");
        String overflowPolicy = getOvxConvertPolicy((String) function.getArgumentValue("overflow_policy"));
        String roundingPolicy = getOvxRoundingPolicy((String) function.getArgumentValue("rounding_policy"));
        String scaleSizeRounding = getOvxScaleSizeRounding((String) function.getArgumentValue("downscale_size_rounding"));
        String outputLayer = isOutputLayer(function) ? "vx_true_e" : "vx_false_e";

        // The preface is emitted after the output tensor's value is set and before any field
        // assignment, so it receives the tensor already carrying the `node_info` expression.
        generatePreface(function, order, out, type);

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", type, order);
        // The input goes straight into the struct's `input` field through the shared tensor
        // helper, with its last flag false, while weight and bias below pass true.
        generateCodeForTensor(order, function, "input", type, "input", false);
        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", type, order, kernelSizeX);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", type, order, kernelSizeY);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", type, order, ofm);
        // In data-conversion mode the weight and bias tensors are passed together, in that order,
        // to one `weight_bias` parameter instead of two separate fields.
        if (convertData) {
            generateCodeForWeightsBiasesParameterFromTensors(order, type, "weight_bias", new NNTensor[]{weight, bias});
        } else {
            generateCodeForTensor(order, function, "weight", type, "weight", true);
            generateCodeForTensor(order, function, "bias", type, "bias", true);
        }
        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", type, order, kernelStrideX);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", type, order, kernelStrideY);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", type, order, padLeft);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", type, order, padRight);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", type, order, padTop);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", type, order, padBottom);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", type, order, dilationX);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", type, order, dilationY);
        generateTensorFormat(out, order, type, "output_format");
        printNetC("    ((%s *)node_info[%d])->has_relu = %s;\n", type, order, hasReluVal);
        // Only type and size are zeroed for pooling here. Pool stride and padding fields are never
        // written by this method, unlike the pooled variant.
        printNetC("    ((%s *)node_info[%d])->pool_type = 0;\n", type, order);
        printNetC("    ((%s *)node_info[%d])->pool_size_x = 0;\n", type, order);
        printNetC("    ((%s *)node_info[%d])->pool_size_y = 0;\n", type, order);
        printNetC("    ((%s *)node_info[%d])->group = %s;\n", type, order, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", type, order, overflowPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", type, order, roundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", type, order, scaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", type, order, outputLayer);
        printNetC("\n");
        // The creation call is emitted only after every field assignment, because it reads the
        // filled struct. The text relies on `status`, `graph`, `node_info` and an `error` label
        // existing in the surrounding generated C.
        printNetC("    status = %s(node_info[%d]);\n", initMethod, order);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Same sequence as the non-pooling variant, with the same depthwise selection, output naming
     * and weight/bias branch. It additionally reads the pooling arguments and emits real pooling
     * type, size, stride and padding fields.
     */
    private void generateConvolutionReluPoolInit(INNASTFunctionCall function, int order) throws NNDOMFormatException {
        String multiplier = (String) function.getArgumentValue("multiplier");

        // As in the non-pooling variant, a missing `multiplier` throws here, and only `"0"`
        // selects the non-depthwise struct.
        boolean hasDepthMultiplier = !multiplier.equals("0");
        String type = hasDepthMultiplier ? "depthwise_convolution_relu_pooling_info_t" : "convolution_relu_pooling_info_t";
        String initMethod = hasDepthMultiplier ? "vxcCreateDepthwiseConvolutionReluPoolingLayer" : "vxcCreateConvolutionReluPoolingLayer";
        String nodeInfo = String.format("((%s *)node_info[%d])->output", type, order);
        NNTensor out = (NNTensor) function.getArgumentValue("output");
        out.setValue(nodeInfo);
        NNTensor weight = (NNTensor) function.getArgumentValue("weight");
        NNTensor bias = (NNTensor) function.getArgumentValue("bias");
        Object ofm = function.getArgumentValue("outputs");
        Object kernelSizeX = function.getArgumentValue("kernel_size_x");
        Object kernelSizeY = function.getArgumentValue("kernel_size_y");
        Object kernelStrideX = function.getArgumentValue("kernel_stride_x");
        Object kernelStrideY = function.getArgumentValue("kernel_stride_y");
        Object padLeft = function.getArgumentValue("padding_x");
        Object padRight = function.getArgumentValue("padding_x_right");
        Object padTop = function.getArgumentValue("padding_y");
        Object padBottom = function.getArgumentValue("padding_y_bottom");
        Object dilationX = function.getArgumentValue("dilation_x");
        Object dilationY = function.getArgumentValue("dilation_y");

        String hasReluVal = getOvxBoolValue((String) function.getArgumentValue("enable_relu"));
        // A null `pooling_type` is logged and becomes `"0"`. Otherwise only `"MAX"` selects max
        // pooling and every other string selects average pooling.
        String poolType = getOvxPoolingType((String) function.getArgumentValue("pooling_type"));
        Object poolSizeX = function.getArgumentValue("pooling_kernel_size_x");
        Object poolSizeY = function.getArgumentValue("pooling_kernel_size_y");
        Object poolStrideX = function.getArgumentValue("pooling_kernel_stride_x");
        Object poolStrideY = function.getArgumentValue("pooling_kernel_stride_y");
        Object poolPadX = function.getArgumentValue("pooling_padding_x");
        Object poolPadY = function.getArgumentValue("pooling_padding_y");
        // A depthwise layer always gets group 1, and its `group` argument is not read.
        Object groupValue = hasDepthMultiplier ? 1 : function.getArgumentValue("group");
        String overflowPolicy = getOvxConvertPolicy((String) function.getArgumentValue("overflow_policy"));
        String roundingPolicy = getOvxRoundingPolicy((String) function.getArgumentValue("rounding_policy"));
        String scaleSizeRounding = getOvxScaleSizeRounding((String) function.getArgumentValue("downscale_size_rounding"));
        String outputLayer = isOutputLayer(function) ? "vx_true_e" : "vx_false_e";

        generatePreface(function, order, out, type);

        printNetC("    ((%s *)node_info[%d])->graph = graph;\n", type, order);
        generateCodeForTensor(order, function, "input", type, "input", false);
        printNetC("    ((%s *)node_info[%d])->kernel_x = %s;\n", type, order, kernelSizeX);
        printNetC("    ((%s *)node_info[%d])->kernel_y = %s;\n", type, order, kernelSizeY);
        printNetC("    ((%s *)node_info[%d])->ofm = %s;\n", type, order, ofm);
        if (convertData) {
            generateCodeForWeightsBiasesParameterFromTensors(order, type, "weight_bias", new NNTensor[]{weight, bias});
        } else {
            generateCodeForTensor(order, function, "weight", type, "weight", true);
            generateCodeForTensor(order, function, "bias", type, "bias", true);
        }
        printNetC("    ((%s *)node_info[%d])->stride_x = %s;\n", type, order, kernelStrideX);
        printNetC("    ((%s *)node_info[%d])->stride_y = %s;\n", type, order, kernelStrideY);
        printNetC("    ((%s *)node_info[%d])->padding_x = %s;\n", type, order, padLeft);
        printNetC("    ((%s *)node_info[%d])->padding_x_right = %s;\n", type, order, padRight);
        printNetC("    ((%s *)node_info[%d])->padding_y = %s;\n", type, order, padTop);
        printNetC("    ((%s *)node_info[%d])->padding_y_bottom = %s;\n", type, order, padBottom);
        printNetC("    ((%s *)node_info[%d])->dilation_x = %s;\n", type, order, dilationX);
        printNetC("    ((%s *)node_info[%d])->dilation_y = %s;\n", type, order, dilationY);
        generateTensorFormat(out, order, type, "output_format");
        printNetC("    ((%s *)node_info[%d])->has_relu = %s;\n", type, order, hasReluVal);
        // Unlike the non-pooling variant, every pooling field is emitted, including stride and
        // padding.
        printNetC("    ((%s *)node_info[%d])->pool_type = %s;\n", type, order, poolType);
        printNetC("    ((%s *)node_info[%d])->pool_size_x = %s;\n", type, order, poolSizeX);
        printNetC("    ((%s *)node_info[%d])->pool_size_y = %s;\n", type, order, poolSizeY);
        printNetC("    ((%s *)node_info[%d])->pool_stride_x = %s;\n", type, order, poolStrideX);
        printNetC("    ((%s *)node_info[%d])->pool_stride_y = %s;\n", type, order, poolStrideY);
        printNetC("    ((%s *)node_info[%d])->pool_padding_x = %s;\n", type, order, poolPadX);
        printNetC("    ((%s *)node_info[%d])->pool_padding_y = %s;\n", type, order, poolPadY);
        printNetC("    ((%s *)node_info[%d])->group = %s;\n", type, order, groupValue);
        printNetC("    ((%s *)node_info[%d])->overflow_policy = %s;\n", type, order, overflowPolicy);
        printNetC("    ((%s *)node_info[%d])->rounding_policy = %s;\n", type, order, roundingPolicy);
        printNetC("    ((%s *)node_info[%d])->down_scale_size_rounding = %s;\n", type, order, scaleSizeRounding);
        printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", type, order, outputLayer);
        printNetC("\n");
        printNetC("    status = %s(node_info[%d]);\n", initMethod, order);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a deconvolution layer into a fixed `deconvolution_info_t` struct. There is no
     * depthwise choice, and weight and bias are always emitted separately regardless of
     * `convertData`.
     */
    private void generateDeconvolutionInit(INNASTFunctionCall function, int order) throws NNDOMFormatException {
        NNTensor inTensor = (NNTensor) function.getArgumentValue("input");
        // The input field is printed straight from the input tensor's stored value. When that
        // tensor is the output of a layer emitted by these methods, the value is the
        // `node_info[...]->output` expression set there. This is why a producer must be generated
        // before its consumer.
        Object input = inTensor.getValue();
        // Yields the same output expression form as the convolution methods, e.g. order 5 gives
        // `((deconvolution_info_t *)node_info[5])->output`.
        String nodeInfo = new StringBuilder("((deconvolution_info_t *)node_info[")
                .append(Integer.toString(order))
                .append("])")
                .append("->output")
                .toString();
        NNTensor out = (NNTensor) function.getArgumentValue("output");
        out.setValue(nodeInfo);
        Object ofm = function.getArgumentValue("outputs");
        Object kernelSizeX = function.getArgumentValue("kernel_size_x");
        Object kernelSizeY = function.getArgumentValue("kernel_size_y");
        Object kernelStrideX = function.getArgumentValue("kernel_stride_x");
        Object kernelStrideY = function.getArgumentValue("kernel_stride_y");
        Object padLeft = function.getArgumentValue("padding_x");
        Object padRight = function.getArgumentValue("padding_x_right");
        Object padTop = function.getArgumentValue("padding_y");
        Object padBottom = function.getArgumentValue("padding_y_bottom");
        Object dilationX = function.getArgumentValue("dilation_x");
        Object dilationY = function.getArgumentValue("dilation_y");
        Object aX = function.getArgumentValue("a_x");
        Object aY = function.getArgumentValue("a_y");
        // Unlike the convolution methods, `group` is always taken from the argument and never
        // forced to 1.
        Object groupValue = function.getArgumentValue("group");
        String overflowPolicy = getOvxConvertPolicy((String) function.getArgumentValue("overflow_policy"));
        String roundingPolicy = getOvxRoundingPolicy((String) function.getArgumentValue("rounding_policy"));
        String scaleSizeRounding = getOvxScaleSizeRounding((String) function.getArgumentValue("downscale_size_rounding"));
        String outputLayer = isOutputLayer(function) ? "vx_true_e" : "vx_false_e";

        // As in the convolution methods, the preface gets the output tensor after its value has
        // been set.
        generatePreface(function, order, out, "deconvolution_info_t");

        printNetC("    ((deconvolution_info_t *)node_info[%d])->graph = graph;\n", order);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->input = %s;\n", order, input);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->kernel_x = %s;\n", order, kernelSizeX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->kernel_y = %s;\n", order, kernelSizeY);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->ofm = %s;\n", order, ofm);
        generateCodeForTensor(order, function, "weight", "deconvolution_info_t", "weight", true);
        generateCodeForTensor(order, function, "bias", "deconvolution_info_t", "bias", true);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->stride_x = %s;\n", order, kernelStrideX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->stride_y = %s;\n", order, kernelStrideY);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_x = %s;\n", order, padLeft);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_x_right = %s;\n", order, padRight);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_y = %s;\n", order, padTop);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->padding_y_bottom = %s;\n", order, padBottom);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->dilation_x = %s;\n", order, dilationX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->dilation_y = %s;\n", order, dilationY);
        // The `a_x`/`a_y` values are copied through unchanged, and only this deconvolution method
        // emits them.
        printNetC("    ((deconvolution_info_t *)node_info[%d])->a_x = %s;\n", order, aX);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->a_y = %s;\n", order, aY);
        // The output format is emitted between the dilation/`a` fields and `group`, matching where
        // the convolution methods place it.
        generateTensorFormat(out, order, "deconvolution_info_t", "output_format");
        printNetC("    ((deconvolution_info_t *)node_info[%d])->group = %s;\n", order, groupValue);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->overflow_policy = %s;\n", order, overflowPolicy);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->rounding_policy = %s;\n", order, roundingPolicy);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", order, scaleSizeRounding);
        printNetC("    ((deconvolution_info_t *)node_info[%d])->output_layer = %s;\n", order, outputLayer);
        printNetC("\n");
        // As with the other layers, the create call and status check come last so the struct is
        // complete when the generated code runs.
        printNetC("    status = vxcCreateDeconvolutionLayer(node_info[%d]);\n", order);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * A null value is logged and yields `vx_false_e`. Otherwise the string is compared
     * case-insensitively, so `"TRUE"` gives `vx_true_e` and anything else, such as `"yes"` or
     * `"1"`, gives `vx_false_e`.
     */
    private String getOvxBoolValue(String valStr) {
        String rst = "vx_false_e";
        if (valStr == null) {
            debug("invalid argument\n");
        } else {
            boolean val = valStr.equalsIgnoreCase("true");
            // Concatenating the Java boolean produces exactly `vx_true_e` or `vx_false_e`.
            rst = "vx_" + val + "_e";
        }
        return rst;
    }

    /**
     * The comparison with `"MAX"` is case-sensitive, so `"max"` falls through to the average
     * pooling constant. Only null produces `"0"`.
     */
    private String getOvxPoolingType(String poolType) {
        String value = "0";
        if (poolType == null) {
            debug("invalid argument\n");
        } else {
            value = poolType.equals("MAX") ? "VX_CONVOLUTIONAL_NETWORK_POOLING_MAX" : "VX_CONVOLUTIONAL_NETWORK_POOLING_AVG";
        }
        return value;
    }

    /**
     * A null type is logged and yields `"0"`. Otherwise only the exact string
     * `"NORM_SAME_CHANNEL"` maps to the same-map constant, and every other string maps to
     * across-maps.
     */
    private String getOvxNormType(String normType) {
        String value = "0";
        if (normType == null) {
            debug("invalid argument\n");
        } else {
            value = normType.equals("NORM_SAME_CHANNEL") ? "VX_CONVOLUTIONAL_NETWORK_NORM_SAME_MAP" : "VX_CONVOLUTIONAL_NETWORK_NORM_ACROSS_MAPS";
        }
        return value;
    }

    /**
     * Renders any argument value as C text with `toString`. A null value is logged and becomes the
     * C token `NULL` rather than Java's `"null"`.
     */
    private String getOvxValue(Object val) {
        String rst = "NULL";
        if (val == null) {
            debug("invalid value\n");
        } else {
            rst = val.toString();
        }
        return rst;
    }


/*
 * Emits C source that builds each neural-network layer of a model graph, one layer per AST
 * function-call node. Each init method reads the node's named arguments, makes the output tensor's
 * value the C expression for that layer's output field in `node_info[funcID]`, and prints field
 * assignments with `printNetC`. It ends every block with a `vxcCreate...Layer` call checked by
 * `VXC_VERIFY_STATUS(status, error)`. The output tensor's value is rewritten before anything is
 * printed, so a node that reads this tensor later through `getValue()` prints that expression as
 * its input. Several layer kinds share one emitter (pooling, activation), and the fully connected
 * variants differ only in struct type, relu handling and how weights and biases are emitted.
 */

	/**
	 * Emits a plain fully connected layer into a `fully_connected_info_t` slot, always printing
	 * weight and bias as two separate tensors whatever `convertData` holds.
	 */
	private void generateFullyConnectedInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {

		Object inputBuffer = ((NNTensor) node.getArgumentValue("input")).getValue();
		// Despite its name this holds the output field expression; for funcID 3 it is
		// `((fully_connected_info_t *)node_info[3])->output`.
		String weight_buffer = "((fully_connected_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor output = ((NNTensor) node.getArgumentValue("output"));
		// Rewriting the output tensor's value here lets later nodes that consume this tensor print
		// a reference to this layer's output field instead of the original value.
		output.setValue(weight_buffer);
		Object weight = node.getArgumentValue("weights");
		// Padding is never taken from the node; every fully connected layer is emitted with
		// padding 0.
		String padding ="0";

		String overflow_policy =getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
		String rounding_policy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
		String down_scale_size_rounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		// Bit 0 of the node flag chooses between the two OpenVX boolean literals printed into the
		// struct.
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";

		// The preface gets the output tensor after its value has been rewritten, so anything it
		// prints from that tensor already uses the field expression.
		generatePreface(node, funcID, output,"fully_connected_info_t");
		printNetC("    ((fully_connected_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->input = %s;\n", funcID, inputBuffer);
		// The `weights` argument is printed as-is, through the `%s` conversion, into the `ofm`
		// field.
		printNetC("    ((fully_connected_info_t *)node_info[%d])->ofm = %s;\n",funcID, weight);
		// The `true` last argument is passed for weight and bias alike here, and also for the
		// batch normalization statistics, but not for the batch normalization input.
		generateCodeForTensor(funcID, node, "weight","fully_connected_info_t","weight", true);
		generateCodeForTensor(funcID, node, "bias","fully_connected_info_t","bias", true);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->padding = %s;\n", funcID, padding);
		generateTensorFormat(output, funcID, "fully_connected_info_t", "output_format");
		printNetC("    ((fully_connected_info_t *)node_info[%d])->overflow_policy = %s;\n", funcID,overflow_policy);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->rounding_policy = %s;\n", funcID,rounding_policy);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", funcID,down_scale_size_rounding);
		printNetC("    ((fully_connected_info_t *)node_info[%d])->output_layer = %s;\n", funcID,output_layer);

		printNetC("\n");
		// The create call comes only after every field assignment so the generated C fills the
		// struct completely before the layer is built; the verify macro right after it sends a
		// failed status to the `error` path.
		printNetC(
				"    status = vxcCreateFullyConnectedLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits a fully connected layer through the relu variant of the struct and create call, but
	 * always prints `has_relu = vx_false_e`, so no `enable_relu` argument is read.
	 */
	private void generateFullyConnectedOptInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {

		Object inputBuffer = ((NNTensor) node.getArgumentValue("input")).getValue();
		String weight_buffer = "((fully_connected_relu_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor output = ((NNTensor) node.getArgumentValue("output"));
		output.setValue(weight_buffer);
		NNTensor weight =(NNTensor) node.getArgumentValue("weight");
		// This variable holds the `weights` argument, which is printed into `ofm`; the actual
		// weight tensor comes from the `weight` argument on the line above.
		Object bias = node.getArgumentValue("weights");
		String padding ="0";

		String overflow_policy =getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
		String rounding_policy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
		String down_scale_size_rounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";

		generatePreface(node, funcID, output,"fully_connected_relu_info_t");
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->input = %s;\n", funcID, inputBuffer);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->ofm = %s;\n",funcID, bias);
		// The weight tensor's offset and size are read only in the combined branch, so `weight`
		// must be an `NNTensor` then; in the other branch it is cast but not used.
		if(convertData) {
			generateCodeForWeightsBiasesParameter(funcID, "fully_connected_relu_info_t", "weight_bias",weight.getOffset(),weight.getSize());
		}else {
			generateCodeForTensor(funcID, node, "weight","fully_connected_relu_info_t","weight", true);
			generateCodeForTensor(funcID, node, "bias","fully_connected_relu_info_t","bias", true);
		}
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->padding = %s;\n", funcID, padding);
		generateTensorFormat(output, funcID, "fully_connected_relu_info_t", "output_format");
		// The relu flag is fixed off here, which is what separates this method from
		// `generateFullyConnectedReluInit`.
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->has_relu = vx_false_e;\n",funcID);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->overflow_policy = %s;\n", funcID,overflow_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->rounding_policy = %s;\n", funcID,rounding_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", funcID,down_scale_size_rounding);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->output_layer = %s;\n", funcID,output_layer);

		printNetC("\n");
		printNetC(
				"    status = vxcCreateFullyConnectedReluLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Same as the Opt variant except that `has_relu` comes from the node's `enable_relu` argument
	 * instead of being fixed to false.
	 */
	private void generateFullyConnectedReluInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {
		Object inputBuffer = ((NNTensor) node.getArgumentValue("input")).getValue();
		String weight_buffer = "((fully_connected_relu_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor output = ((NNTensor) node.getArgumentValue("output"));
		output.setValue(weight_buffer);
		NNTensor weight =(NNTensor) node.getArgumentValue("weight");
		Object bias = node.getArgumentValue("weights");
		String padding ="0";
		// The argument is cast to `String` before mapping, so an `enable_relu` value of any other
		// type throws `ClassCastException` before anything is printed.
		String has_relu = getOvxBoolValue((String)node.getArgumentValue("enable_relu"));
		String overflow_policy =getOvxConvertPolicy((String) node.getArgumentValue("overflow_policy"));
		String rounding_policy = getOvxRoundingPolicy((String) node.getArgumentValue("rounding_policy"));
		String down_scale_size_rounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";

		generatePreface(node, funcID, output,"fully_connected_relu_info_t");
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->input = %s;\n", funcID, inputBuffer);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->ofm = %s;\n",funcID, bias);
		if(convertData) {
			generateCodeForWeightsBiasesParameter(funcID, "fully_connected_relu_info_t", "weight_bias",weight.getOffset(),weight.getSize());
		}else {
			generateCodeForTensor(funcID, node, "weight","fully_connected_relu_info_t","weight", true);
			generateCodeForTensor(funcID, node, "bias","fully_connected_relu_info_t","bias", true);
		}

		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->padding = %s;\n", funcID, padding);
		generateTensorFormat(output, funcID, "fully_connected_relu_info_t", "output_format");
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->has_relu = %s;\n",funcID,has_relu);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->overflow_policy = %s;\n", funcID,overflow_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->rounding_policy = %s;\n", funcID,rounding_policy);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->down_scale_size_rounding = %s;\n", funcID,down_scale_size_rounding);
		printNetC("    ((fully_connected_relu_info_t *)node_info[%d])->output_layer = %s;\n", funcID,output_layer);

		printNetC("\n");
		printNetC(
				"    status = vxcCreateFullyConnectedReluLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits a local response normalization layer; the node's `local_size` argument becomes the
	 * struct's `norm_size` field, and `type` is mapped through `getOvxNormType`.
	 */
	private void generateLocalResponseNormalizationInit(
			INNASTFunctionCall node, int funcID) throws NNDOMFormatException {

		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		String output = "((normalization_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor =  ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		String type = getOvxNormType((String)node.getArgumentValue("type"));
		Object local_size = node.getArgumentValue("local_size");
		Object alpha = node.getArgumentValue("alpha");
		Object beta = node.getArgumentValue("beta");
		Object bias = node.getArgumentValue("bias");
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"normalization_info_t");
		printNetC("    ((normalization_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((normalization_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((normalization_info_t *)node_info[%d])->type = %s;\n",funcID, type);
		printNetC("    ((normalization_info_t *)node_info[%d])->norm_size = %s;\n",funcID, local_size);
		// alpha, beta and bias are printed with a `(vx_float32)` cast, so an integer literal such
		// as 1 is still assigned as a float in the generated C.
		printNetC("    ((normalization_info_t *)node_info[%d])->alpha = (vx_float32)%s;\n",funcID, alpha);
		printNetC("    ((normalization_info_t *)node_info[%d])->beta = (vx_float32)%s;\n",funcID, beta);
		printNetC("    ((normalization_info_t *)node_info[%d])->bias = (vx_float32)%s;\n",funcID, bias);
		generateTensorFormat(outputTensor, funcID,"normalization_info_t", "output_format");
		printNetC("    ((normalization_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreateNormalizationLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits batch normalization; unlike the other emitters it never reads the input tensor's value
	 * and instead hands input, mean, variance, beta and gamma to `generateCodeForTensor`.
	 */
	private void generateBatchNormalizationInit(INNASTFunctionCall node,
			int funcID) throws NNDOMFormatException {

		String output = "((batch_normalization_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		// `toString()` is called directly, so a node without an `eps` argument throws
		// `NullPointerException` here.
		String eps = node.getArgumentValue("eps").toString();
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"batch_normalization_info_t");
		printNetC(
				"    ((batch_normalization_info_t *)node_info[%d])->graph = graph;\n",
				funcID);
		 // The input is passed with `false`, while the four statistics tensors below are passed
		 // with `true`.
		 generateCodeForTensor(funcID, node, "input","batch_normalization_info_t","input", false);
		printNetC(
				"    ((batch_normalization_info_t *)node_info[%d])->eps = %s;\n",
				funcID, eps);
		generateCodeForTensor(funcID, node, "mean","batch_normalization_info_t","mean", true);
		generateCodeForTensor(funcID, node, "variance","batch_normalization_info_t","variance", true);
		generateCodeForTensor(funcID, node, "beta","batch_normalization_info_t","beta", true);
		 generateCodeForTensor(funcID, node, "gamma","batch_normalization_info_t","gamma", true);
		 generateTensorFormat(outputTensor, funcID, "batch_normalization_info_t", "output_format");
		 printNetC("    ((batch_normalization_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC(
				"    status = vxcCreateBatchNormalizationLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Takes the pooling kind from the node's `type` argument; because `toString()` is called on
	 * it, the argument must be present.
	 */
	private void generatePoolingInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		String type = node.getArgumentValue("type").toString();
		generatePoolingInit(node, funcID, getOvxPoolingType(type));
	}

	/**
	 * The average and max variants skip the `type` argument and pass the OpenVX constant directly.
	 */
	private void generateAvgpoolInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		generatePoolingInit(node, funcID, "VX_CONVOLUTIONAL_NETWORK_POOLING_AVG");
	}

	private void generateMaxpoolInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		generatePoolingInit(node, funcID, "VX_CONVOLUTIONAL_NETWORK_POOLING_MAX");
	}
	/**
	 * Shared pooling emitter; `type` must already be the OpenVX constant text, since it is printed
	 * into `pool_type` unchanged.
	 */
	private void generatePoolingInit(INNASTFunctionCall node, int funcID, String type) throws NNDOMFormatException {

		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		String output = "((pooling_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		Object sizeX = node.getArgumentValue("size_x");
		Object sizeY = node.getArgumentValue("size_y");
		Object strideX = node.getArgumentValue("stride_x");
		Object strideY = node.getArgumentValue("stride_y");
		// Left/right and top/bottom padding are read separately, so asymmetric padding, such as 1
		// on the left and 2 on the right, is kept in the generated struct.
		Object paddingX = node.getArgumentValue("padding_x");
		Object paddingXRight = node.getArgumentValue("padding_x_right");
		Object paddingY = node.getArgumentValue("padding_y");
		Object paddingYBottom = node.getArgumentValue("padding_y_bottom");
		// The rounding argument is cast to `String` and mapped, just as in the fully connected
		// emitters.
		String downscaleSizeRounding = getOvxScaleSizeRounding((String)node.getArgumentValue("downscale_size_rounding"));
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"pooling_info_t");
		printNetC("    ((pooling_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((pooling_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((pooling_info_t *)node_info[%d])->pool_type = %s;\n",funcID, type);
		printNetC("    ((pooling_info_t *)node_info[%d])->pool_size_x = %s;\n",funcID, sizeX);
		printNetC("    ((pooling_info_t *)node_info[%d])->pool_size_y = %s;\n",funcID, sizeY);
		printNetC("    ((pooling_info_t *)node_info[%d])->stride_x = %s;\n",funcID, strideX);
		printNetC("    ((pooling_info_t *)node_info[%d])->stride_y = %s;\n",funcID, strideY);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_x = %s;\n",funcID, paddingX);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_x_right = %s;\n", funcID, paddingXRight);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_y = %s;\n",funcID, paddingY);
		printNetC("    ((pooling_info_t *)node_info[%d])->padding_y_bottom = %s;\n", funcID, paddingYBottom);
		printNetC("    ((pooling_info_t *)node_info[%d])->downscale_size_rounding = %s;\n", funcID, downscaleSizeRounding);
		generateTensorFormat(outputTensor, funcID,"pooling_info_t", "output_format");
		printNetC("    ((pooling_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreatePoolingLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Emits ROI pooling, which has two tensor inputs: the feature map and the ROI tensor, whose
	 * current values are both printed into the struct.
	 */
	private void generateROIPoolingInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {

		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		// As with `input`, this reads whatever value the ROI tensor holds at this point, which is
		// the producer's output field expression if the producing node's emitter already set it.
		Object roi = ((NNTensor) node.getArgumentValue("roi")).getValue();
		String output = "((roipooling_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		String type = getOvxPoolingType((String)node.getArgumentValue("type"));
		Object spatial_scale = node.getArgumentValue("spatial_scale");
		Object pooled_width = node.getArgumentValue("pooled_width");
		Object pooled_height = node.getArgumentValue("pooled_height");

		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"roipooling_info_t");
		printNetC("    ((roipooling_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((roipooling_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((roipooling_info_t *)node_info[%d])->roi = %s;\n",funcID, roi);
		printNetC("    ((roipooling_info_t *)node_info[%d])->pool_type = %s;\n",funcID, type);
		printNetC("    ((roipooling_info_t *)node_info[%d])->spatial_scale = %s;\n",funcID, spatial_scale);
		printNetC("    ((roipooling_info_t *)node_info[%d])->pooled_width = %s;\n",funcID, pooled_width);
		printNetC("    ((roipooling_info_t *)node_info[%d])->pooled_height = %s;\n",funcID, pooled_height);
		generateTensorFormat(outputTensor, funcID,"roipooling_info_t", "output_format");
		printNetC("    ((roipooling_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreateROIPoolingLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * The leaky ratio goes into the `c` slot, which is printed with a float cast, while `a` and
	 * `b` are 0.
	 */
	private void generateLeakyReluInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU","0","0",node.getArgumentValue("leaky_ratio"));
	}

	private void generateReluInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU","0","0","0");
	}

	private void generateReluNInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 // The clamp top goes into `a`, and the cast means a non-String `relu_clamp_top` argument
		 // throws `ClassCastException`.
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU6",(String)node.getArgumentValue("relu_clamp_top"),"0","0");
	}

	private void generateRsqrtInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RSQRT","0","0","0");
	}

	private void generateSigmodInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LOGISTIC","0","0","0");
	}

	private void generateSqrtInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQRT","0","0","0");
	}

	private void generateSquareInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQUARE","0","0","0");
	}

	private void generateTanhInit(INNASTFunctionCall node, int funcID) throws NNDOMFormatException {
		 // The node's `a` and `b` arguments pass straight through to the struct's `a` and `b`
		 // fields, and `c` is 0.
		 generateActivationInit(node,funcID,"VX_CONVOLUTIONAL_NETWORK_ACTIVATION_HYPERBOLIC_TAN",node.getArgumentValue("a"),node.getArgumentValue("b"),"0");
	}

	/**
	 * Shared activation emitter; `func` is the OpenVX activation constant, and `a`, `b`, `c` are
	 * printed through `%s`, so any `Object` the callers pass is printed in its string form.
	 */
	private void generateActivationInit(INNASTFunctionCall node, int funcID,String func, Object a,Object b, Object c) throws NNDOMFormatException {
		Object input = ((NNTensor) node.getArgumentValue("input")).getValue();
		String output = "((activation_info_t *)node_info["
				+ Integer.toString(funcID) + "])->output";
		NNTensor outputTensor = ((NNTensor) node.getArgumentValue("output"));
		outputTensor.setValue(output);
		String output_layer = isOutputLayer(node)?"vx_true_e":"vx_false_e";
		generatePreface(node, funcID, outputTensor,"activation_info_t");
		printNetC("    ((activation_info_t *)node_info[%d])->graph = graph;\n", funcID);
		printNetC("    ((activation_info_t *)node_info[%d])->input = %s;\n",funcID, input);
		printNetC("    ((activation_info_t *)node_info[%d])->func = %s;\n",funcID, func);
		printNetC("    ((activation_info_t *)node_info[%d])->a = %s;\n",funcID, a);
		printNetC("    ((activation_info_t *)node_info[%d])->b = %s;\n",funcID, b);
		// Only `c` gets a `(vx_float32)` cast; `a` and `b` are printed exactly as given.
		printNetC("    ((activation_info_t *)node_info[%d])->c = (vx_float32)%s;\n",funcID, c);
		generateTensorFormat(outputTensor, funcID,"activation_info_t", "output_format");
		printNetC("    ((activation_info_t *)node_info[%d])->output_layer = %s;\n",funcID, output_layer);
		printNetC("\n");

		printNetC("    status = vxcCreateActivationLayer(node_info[%d]);\n",
				funcID);
		printNetC("    VXC_VERIFY_STATUS(status, error);\n");
	}

	/**
	 * Tests bit 0 only; a flag of 0x5 gives 0x5 & 1 = 1, so true, while 0x4 gives 0, so false,
	 * whatever the other bits hold.
	 */
	public boolean isOutputLayer(INNASTFunctionCall node) {
		return (node.getFlag() & 0x00000001) == 0x00000001;
	}


/*
 * Turns parsed neural-network layer calls into C source, one private generator per layer kind,
 * each filling the node_info slot numbered by lastLayerId. Every generator follows the same path:
 * it reads argument values from the call and renames each output tensor to the C expression for
 * its field in that slot. It then emits setup code through generatePreface or generateNodeInfo and
 * prints field assignments with printNetC. Static array initialisers go through printNetD instead.
 * Each generator ends with a vxcCreate call and a status check, so all fields are assigned in the
 * generated C before the create call reads them.
 */
    /**
     * Emits a softmax layer; for lastLayerId 5 the output becomes the expression ((softmax_info_t
     * *)node_info[5])->output.
     */
    private void generateSoftmaxInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        // The input tensor's value is the C expression stored on it, such as one set by an earlier
        // generator's setValue; it is printed verbatim as the right-hand side of the input
        // assignment.
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((softmax_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        // The rename happens before generatePreface and generateTensorFormat receive
        // tensor_output, and any later reader of this tensor object will see the new expression
        // instead of the old value.
        tensor_output.setValue(outputName);

        // The boolean is emitted as the enum literal vx_true_e or vx_false_e, never as a Java true
        // or false.
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "softmax_info_t");

        printNetC("    ((softmax_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((softmax_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        generateTensorFormat(tensor_output, lastLayerId, "softmax_info_t",
                "output_format");
        printNetC("    ((softmax_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        // The create call comes after every field assignment, because it receives the whole
        // node_info entry in one call.
        printNetC("    status = vxcCreateSoftmaxLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }
    
    /**
     * Same layout as the softmax generator, plus a stride argument, using reorg_info_t and
     * vxcCreateReorgLayer.
     */
    private void generateReorgInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((reorg_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        // Stride is printed through %s, so its string form goes into the C assignment unchanged; a
        // missing argument would print as null.
        Object stride = call.getArgumentValue("stride");
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "reorg_info_t");

        printNetC("    ((reorg_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((reorg_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        printNetC("    ((reorg_info_t *)node_info[%d])->stride = %s;\n", lastLayerId, stride);
        generateTensorFormat(tensor_output, lastLayerId, "reorg_info_t", "output_format");
        printNetC("    ((reorg_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateReorgLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }
    
    /**
     * Emits a pass-through layer with only graph, input, output format and output flag set; the
     * switch and merge generators also rely on it.
     */
    private void generateIdentityInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((identity_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "identity_info_t");

        printNetC("    ((identity_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((identity_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        generateTensorFormat(tensor_output, lastLayerId, "identity_info_t", "output_format");
        printNetC("    ((identity_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateIdentityLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }
    
    private void generateSwitchInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        // Produces exactly the identity layer code, so a switch call must supply input and output
        // arguments under those names, and its fields are written through identity_info_t.
        generateIdentityInit(call, lastLayerId);
    }
    
    private void generateMergeInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        // Like the switch generator, a merge call is emitted as an identity layer and reads only
        // its input and output arguments.
        generateIdentityInit(call, lastLayerId);
    }

    /**
     * Same steps as the identity generator but with pack_info_t and vxcCreatePackNode; only the
     * single argument named input is read.
     */
    private void generatePackInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {

        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((pack_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        generatePreface(call, lastLayerId, tensor_output, "pack_info_t");

        printNetC("    ((pack_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((pack_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);

        generateTensorFormat(tensor_output, lastLayerId, "pack_info_t", "output_format");
        printNetC("    ((pack_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId, output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreatePackNode(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Handles a layer with a variable number of outputs, addressed by argument position rather
     * than by name.
     */
    private void generateUnpackInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        Object inputName = ((NNTensor) call.getArgumentValue("input")).getValue();
        Object axis = call.getArgumentValue("axis");
        // The num argument must be a String; Integer.decode accepts decimal, 0x hex and
        // leading-zero octal, and throws NumberFormatException on other text.
        String strValue = (String)call.getArgumentValue("num");
        int outputNum = Integer.decode(strValue);
        //assign the name of each output tensor
        for(int index = 0; index < outputNum; ++index){
            String outputName = String.format("((unpack_info_t *)node_info[%d])->output[%d]",
                lastLayerId, index);
            NNTensor tensor_output = (NNTensor) call.getArgumentValue(index + 3);
            tensor_output.setValue(outputName);
        }

        // Only the first output's format is printed below, and argument 3 is read here even when
        // num is 0.
        NNTensor tensor_output = (NNTensor) call.getArgumentValue(3); //just use output[0]

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        // generateNodeInfo is used rather than generatePreface, so no single output tensor is
        // passed into the setup step.
        generateNodeInfo(call, lastLayerId, "unpack_info_t");
        printNetC("    ((unpack_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((unpack_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        printNetC("    ((unpack_info_t *)node_info[%d])->axis = %s;\n", lastLayerId, axis);
        // The number field is printed from the original string while calloc uses the decoded
        // count; for num "0x2" the C gets number = 0x2 and calloc(2, ...).
        printNetC("    ((unpack_info_t *)node_info[%d])->number = %s;\n", lastLayerId, strValue);
        // The output array is allocated in the generated C and checked with VXC_VERIFY_PTR before
        // the create call, so the node receives storage for all outputs.
        printNetC("    ((unpack_info_t *)node_info[%d])->output = (vx_tensor *)calloc(%d, sizeof(vx_tensor));\n", lastLayerId, outputNum);
        printNetC("    VXC_VERIFY_PTR(((unpack_info_t *)node_info[%d])->output, error);\n", lastLayerId);
        generateTensorFormat(tensor_output, lastLayerId, "unpack_info_t", "output_format");
        printNetC("    ((unpack_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateUnpackNode(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a tensor reverse layer whose axis list becomes a static C array copied into the node
     * info.
     */
    private void generateReverseInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();

        String outputName = "((tensor_reverse_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        // The axis argument must already be an int[]; any other type fails this cast with
        // ClassCastException.
        int[] axis = (int[])call.getArgumentValue("axis");
        generatePreface(call, lastLayerId, tensor_output, "tensor_reverse_info_t");

        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        
        StringBuilder nBuilder = new StringBuilder();
        String datatype = "vx_int32";
        int len = axis.length;
        int index = 0;
        // Joins the axes with commas, so {1, 2} becomes "1, 2"; an empty array leaves the builder
        // empty.
        if(axis.length > 0){
            nBuilder.append(axis[0]);
            for(int i = 1; i < axis.length; ++i){
                nBuilder.append(", ").append(axis[i]);
            }
        }
        
        // index is 0 on its only use here, so for call name rev and id 7 the array is named
        // rev_7_0_init.
        String memValueName = String.format("%s_%d_%d_init", 
                call.getName(), lastLayerId, index++);
        // With the example above this prints static vx_int32 rev_7_0_init[2] = { 1, 2 }; it goes
        // through printNetD while the memcpy that uses it goes through printNetC.
        printNetD("static %s %s[%d] = { %s };\n", datatype, memValueName, len, nBuilder);
        // Copies len elements of vx_int32, so the axis field in the generated struct must hold at
        // least len entries.
        printNetC("    memcpy(((tensor_reverse_info_t *)node_info[%d])->axis, %s, %d * sizeof(%s));\n", lastLayerId, memValueName, len, datatype);
        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->num_of_axis = %s;\n", lastLayerId, len);
        generateTensorFormat(tensor_output, lastLayerId, "tensor_reverse_info_t",
                "output_format");
        printNetC("    ((tensor_reverse_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateReverseNode(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits a reduce-sum layer whose axes come from an int[] argument; any other axis type ends in
     * an exception.
     */
    private void generateReduceSumInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();
        final String nodeName = "reduce_sum_info_t";

        String outputName = "((reduce_sum_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String keep_dims = (String) call.getArgumentValue("keep_dims");
        // keep_dims arrives as a string and is passed through getOvxBoolValue before being printed
        // into the C assignment.
        keep_dims = getOvxBoolValue(keep_dims);
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        
        int len = 0;
        StringBuilder nBuilder = new StringBuilder();
        // The axis array is declared as vx_uint32 here, while the reverse generator uses vx_int32
        // for its axes.
        String datatype = "vx_uint32";
        int index = 0;
        Object array = call.getArgumentValue("axis");
        // Only the int[] form is accepted; all emission for this layer happens inside this branch,
        // which returns early.
        if(array instanceof int[]){
            len = ((int[])array).length;
            int[] arr = (int[])array;
            if(arr.length > 0){
                nBuilder.append(arr[0]);
                for(int i = 1; i < len; ++i){
                    nBuilder.append(", ").append(arr[i]);
                }
            }
            String memValueName = String.format("%s_%d_%d_init", 
                call.getName(), lastLayerId, index++);
            // For call name rs, id 4 and axes {1, 2} this prints static vx_uint32 rs_4_0_init[2] =
            // { 1, 2 }; before the preface is emitted.
            printNetD("static %s %s[%d] = { %s };\n", datatype, memValueName, len, nBuilder);

            generatePreface(call, lastLayerId, tensor_output, "reduce_sum_info_t");

            printNetC("    ((%s *)node_info[%d])->graph = graph;\n", nodeName, lastLayerId);
            printNetC("    ((%s *)node_info[%d])->input = %s;\n", nodeName, lastLayerId, inputName);
            // axis_size is assigned the same count that the next line's memcpy uses, so the two
            // always agree.
            printNetC("    ((%s *)node_info[%d])->axis_size = %s;\n", nodeName, lastLayerId, len);
            printNetC("    memcpy(((%s *)node_info[%d])->axis, %s, %d * sizeof(%s));\n", nodeName, lastLayerId, memValueName, len, datatype);
            printNetC("    ((%s *)node_info[%d])->keep_dims = %s;\n", nodeName, lastLayerId, keep_dims);
            generateTensorFormat(tensor_output, lastLayerId, nodeName, "output_format");
            printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", nodeName, lastLayerId, output_layer_flag);
            printNetC("\n");
            printNetC("    status = vxcCreateReduceSumLayer(node_info[%d]);\n", lastLayerId);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
            return;
        }
        // A null axis fails here with NullPointerException from toString instead of reaching the
        // format exception.
        len = array.toString().split(" +").length;
        nBuilder.append(array.toString().replaceAll(" +", ", "));
        // Every axis value that is not an int[], such as a space-separated string, ends in this
        // exception naming the call id. By then the output tensor has already been renamed, but
        // this method has printed nothing.
        String message = String.format("%s: argument type should be 'shape' instead of 'string'",
                                call.getId());
        throw new NNDOMFormatException(message);
    }
    
    /**
     * Mirrors the reduce-sum generator with reduce_mean_info_t and vxcCreateReduceMeanLayer; only
     * the order of the memcpy and axis_size lines differs.
     */
    private void generateReduceMeanInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputName = ((NNTensor) call.getArgumentValue("input"))
                .getValue();
        final String nodeName = "reduce_mean_info_t";

        String outputName = "((reduce_mean_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        String keep_dims = (String) call.getArgumentValue("keep_dims");
        keep_dims = getOvxBoolValue(keep_dims);
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";
        
        int len = 0;
        StringBuilder nBuilder = new StringBuilder();
        String datatype = "vx_uint32";
        int index = 0;
        Object array = call.getArgumentValue("axis");
        // As in reduce-sum, only an int[] axis produces code; the string branch below always
        // throws.
        if(array instanceof int[]){
            len = ((int[])array).length;
            int[] arr = (int[])array;
            if(arr.length > 0){
                nBuilder.append(arr[0]);
                for(int i = 1; i < len; ++i){
                    nBuilder.append(", ").append(arr[i]);
                }
            }
            String memValueName = String.format("%s_%d_%d_init", 
                call.getName(), lastLayerId, index++);
            // Declares the static axis initialiser through printNetD, named from the call name,
            // slot number and index 0.
            printNetD("static %s %s[%d] = { %s };\n", datatype, memValueName, len, nBuilder);

            generatePreface(call, lastLayerId, tensor_output, "reduce_mean_info_t");

            printNetC("    ((%s *)node_info[%d])->graph = graph;\n", nodeName, lastLayerId);
            printNetC("    ((%s *)node_info[%d])->input = %s;\n", nodeName, lastLayerId, inputName);
            printNetC("    memcpy(((%s *)node_info[%d])->axis, %s, %d * sizeof(%s));\n", nodeName, lastLayerId, memValueName, len, datatype);
            printNetC("    ((%s *)node_info[%d])->axis_size = %s;\n", nodeName, lastLayerId, len);
            printNetC("    ((%s *)node_info[%d])->keep_dims = %s;\n", nodeName, lastLayerId, keep_dims);
            generateTensorFormat(tensor_output, lastLayerId, nodeName, "output_format");
            printNetC("    ((%s *)node_info[%d])->output_layer = %s;\n", nodeName, lastLayerId, output_layer_flag);
            printNetC("\n");
            printNetC("    status = vxcCreateReduceMeanLayer(node_info[%d]);\n", lastLayerId);
            printNetC("    VXC_VERIFY_STATUS(status, error);\n");
            return;
        }
        // A null axis raises NullPointerException here before the format exception can be built.
        len = array.toString().split(" +").length;
        nBuilder.append(array.toString().replaceAll(" +", ", "));
        String message = String.format("%s: argument type should be 'shape' instead of 'string'",
                                call.getId());
        throw new NNDOMFormatException(message);
    }
    
    /**
     * Emits a proposal layer with two inputs, score and bbox, and two outputs, roi_output and
     * score_output, each renamed to its own field in the same slot.
     */
    private void generateProposalInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        
        Object inputScoreName = ((NNTensor) call.getArgumentValue("score"))
                .getValue();
        Object inputBboxName = ((NNTensor) call.getArgumentValue("bbox"))
                .getValue();

        String roiOutputName = "((proposal_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "roi_output";
        NNTensor tensor_roiOutput = (NNTensor) call.getArgumentValue("roi_output");
        // Both outputs must be renamed before the format lines below, because each is passed to
        // generateTensorFormat separately.
        tensor_roiOutput.setValue(roiOutputName);

        String scoreOutputName = "((proposal_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "score_output";
        NNTensor tensor_scoreOutput = (NNTensor) call.getArgumentValue("score_output");
        tensor_scoreOutput.setValue(scoreOutputName);

        Object feature_stride = call.getArgumentValue("feature_stride");
        Object base_size = call.getArgumentValue("base_size");
        Object min_size = call.getArgumentValue("min_size");
        Object pre_nms_topn = call.getArgumentValue("pre_nms_topn");
        Object post_nms_topn = call.getArgumentValue("post_nms_topn");
        Object nms_threshold = call.getArgumentValue("nms_threshold");
        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        // Uses generateNodeInfo rather than generatePreface, since this layer has two outputs and
        // no single tensor to pass.
        generateNodeInfo(call, lastLayerId, "proposal_info_t");

        printNetC("    ((proposal_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((proposal_info_t *)node_info[%d])->score = %s;\n", lastLayerId, inputScoreName);
        printNetC("    ((proposal_info_t *)node_info[%d])->bbox = %s;\n", lastLayerId, inputBboxName);
        // The ratio, scale and image_info arguments are handled by generateTensorInfoforTensor;
        // image_info is written to the field img_info_data, not to a field of the same name.
        generateTensorInfoforTensor(call, lastLayerId, "ratio",
                "proposal_info_t", "ratio");
        generateTensorInfoforTensor(call, lastLayerId, "scale",
                "proposal_info_t", "scale");
        generateTensorInfoforTensor(call, lastLayerId, "image_info",
                "proposal_info_t", "img_info_data");
        // The numeric settings are printed through %s, so each argument's string form appears
        // verbatim in the C assignment.
        printNetC("    ((proposal_info_t *)node_info[%d])->feature_stride = %s;\n", lastLayerId,
                feature_stride);
        printNetC("    ((proposal_info_t *)node_info[%d])->base_size = %s;\n", lastLayerId,
                base_size);
        printNetC("    ((proposal_info_t *)node_info[%d])->min_size = %s;\n", lastLayerId, min_size);
        printNetC("    ((proposal_info_t *)node_info[%d])->pre_nms_topn = %s;\n", lastLayerId,
                pre_nms_topn);
        printNetC("    ((proposal_info_t *)node_info[%d])->post_nms_topn = %s;\n", lastLayerId,
                post_nms_topn);
        printNetC("    ((proposal_info_t *)node_info[%d])->nms_threshold = %s;\n", lastLayerId,
                nms_threshold);
        // The two outputs get separate format fields, roi_format and score_format, in the same
        // node info entry.
        generateTensorFormat(tensor_roiOutput, lastLayerId, "proposal_info_t",
                "roi_format");
        generateTensorFormat(tensor_scoreOutput, lastLayerId, "proposal_info_t",
                "score_format");
        printNetC("    ((proposal_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateProposalLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    /**
     * Emits an LSTM layer with optional side inputs, a fixed set of weight and bias tensors, and
     * converted enum settings.
     */
    private void generateLSTMInit(INNASTFunctionCall call, int lastLayerId)
            throws NNDOMFormatException {
        Object inputName = ((NNTensor) call.getArgumentValue("input")).getValue();
        NNTensor staticInput = (NNTensor) call.getArgumentValue("static_input");
        // static_input is optional: if the argument is absent or has no value, the C literal NULL
        // is printed instead of a tensor expression.
        Object staticInputName = (staticInput != null && staticInput.getValue() != null) ? staticInput.getValue() : "NULL";
        NNTensor cont = (NNTensor) call.getArgumentValue("cont");
        // cont follows the same rule, so a missing sequence-continuation tensor becomes NULL in
        // the generated assignment.
        Object contName = (cont != null && cont.getValue() != null) ? cont.getValue() : "NULL";

        String outputName = "((lstm_info_t *)node_info[" + Integer.toString(lastLayerId) + "])->"
                + "output";
        NNTensor tensor_output = (NNTensor) call.getArgumentValue("output");
        tensor_output.setValue(outputName);

        // Seventeen argument names, each also used as the field name it is written to in
        // lstm_info_t.
        final String node_inputs[] = { "weight_ii", "weight_if", "weight_ic", "weight_io",
                "weight_ri", "weight_rf", "weight_rc", "weight_ro", "weight_ci", "weight_cf",
                "weight_co", "bias_i", "bias_f", "bias_c", "bias_o", "weight_p", "bias_p" };

        Object output_num = call.getArgumentValue("output_num");
        // The activation string is mapped by getOvxActivationType, and the lstm_layer_type string
        // by getOvxLstmType, before either is printed.
        String ovx_activation_type = getOvxActivationType(
                (String) call.getArgumentValue("activation"));
        Object forget_bias = call.getArgumentValue("forget_bias");
        Object cell_clip = call.getArgumentValue("cell_clip");
        Object proj_clip = call.getArgumentValue("proj_clip");
        String ovx_lstm_layer_type = getOvxLstmType(
                (String) call.getArgumentValue("lstm_layer_type"));

        String output_layer_flag = isOutputLayer(call) ? "vx_true_e" : "vx_false_e";

        generatePreface(call, lastLayerId, tensor_output, "lstm_info_t");

        printNetC("    ((lstm_info_t *)node_info[%d])->graph = graph;\n", lastLayerId);
        printNetC("    ((lstm_info_t *)node_info[%d])->input = %s;\n", lastLayerId, inputName);
        printNetC("    ((lstm_info_t *)node_info[%d])->static_input = %s;\n", lastLayerId, staticInputName);
        printNetC("    ((lstm_info_t *)node_info[%d])->cont = %s;\n", lastLayerId, contName);

        // Emits one block per weight or bias name in array order, always with the flag true,
        // between the cont assignment and the scalar settings.
        for (String node_input : node_inputs) {
            generateCodeForTensor(lastLayerId, call, node_input,
                    "lstm_info_t", node_input, true);
        }
        printNetC("    ((lstm_info_t *)node_info[%d])->output_num = %s;\n", lastLayerId,
                output_num);
        printNetC("    ((lstm_info_t *)node_info[%d])->activation = %s;\n", lastLayerId,
                ovx_activation_type);
        printNetC("    ((lstm_info_t *)node_info[%d])->forget_bias = %s;\n", lastLayerId,
                forget_bias);
        printNetC("    ((lstm_info_t *)node_info[%d])->cell_clip = %s;\n", lastLayerId,
                cell_clip);
        printNetC("    ((lstm_info_t *)node_info[%d])->proj_clip = %s;\n", lastLayerId,
                proj_clip);
        printNetC("    ((lstm_info_t *)node_info[%d])->lstm_layer_type = %s;\n", lastLayerId,
                ovx_lstm_layer_type);
        // The output format is printed after all weights and scalars and before the output flag,
        // then the create call follows.
        generateTensorFormat(tensor_output, lastLayerId, "lstm_info_t",
                "output_format");
        printNetC("    ((lstm_info_t *)node_info[%d])->output_layer = %s;\n", lastLayerId,
                output_layer_flag);
        printNetC("\n");
        printNetC("    status = vxcCreateLSTMLayer(node_info[%d]);\n", lastLayerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }


/*
 * Generates the C source that builds each network layer at run time, one layer per function call
 * taken from the model tree. Each private generator receives the call and its layer index. It
 * first sets the value of the call's output tensors to a C expression that names a field of
 * node_info[layerIndex]. It then writes, through printNetC, a block that casts that slot to a
 * layer-specific info struct, fills in graph, tensors, scalar parameters and output_layer, and
 * ends with a vxcCreate...Layer call and a status check. Later layers print an input tensor's
 * stored value as written, so a producing layer has to be generated before the layers that read
 * its output.
 */

	/**
	 * Emits the lstm_cell_info_t block for one LSTM cell layer. Unlike the other generators, it
	 * tolerates any of its four produced tensors being absent: each one is rebound only if the
	 * call supplies it.
	 */
	private void generateLSTMCellInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		// The decimal index is spliced into every node_info expression, so all fields of this
		// layer address the same slot; for example, index 3 gives "((lstm_cell_info_t
		// *)node_info[3])->output".
		String strIndex = Integer.toString(layerIndex);

		// The produced tensors are rebound before anything is emitted, so the node_info
		// expressions are already in place when generatePreface and generateCodeForTensor receive
		// these tensors, and when later layers read them.
		NNTensor nnTensorOutput = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		if(nnTensorOutput != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensorOutput.setValue(tmpValue);
		}

		// The scratch tensor gets its own node_info field, which lets a consuming layer refer to
		// it the same way as the main output.
		NNTensor nnTensorScratch = (NNTensor) call.getArgumentValue("scratch"); //$NON-NLS-1$
		if(nnTensorScratch != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->scratch"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensorScratch.setValue(tmpValue);
		}

		NNTensor nnTensorOutputState = (NNTensor) call.getArgumentValue("output_state"); //$NON-NLS-1$
		if(nnTensorOutputState != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->output_state"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensorOutputState.setValue(tmpValue);
		}

		// The variable is checked again near the end of the method to decide whether a cell_info
		// field is emitted or only a warning is printed.
		NNTensor nnTensoeNextCellState = (NNTensor) call.getArgumentValue("next_cell_state"); //$NON-NLS-1$
		if(nnTensoeNextCellState != null){
			String tmpValue = "((lstm_cell_info_t *)node_info[" + strIndex + "])->next_cell_state"; //$NON-NLS-1$ //$NON-NLS-2$
			nnTensoeNextCellState.setValue(tmpValue);
		}
		// Names of the weight and bias arguments. Each name is used both as the call argument to
		// look up and as the struct field to fill, and they are emitted in this order after the
		// input and state tensors.
		String[] pNames = new String[]{
				"weight_ii", //$NON-NLS-1$
				"weight_if", //$NON-NLS-1$
				"weight_ic", //$NON-NLS-1$
				"weight_io", //$NON-NLS-1$
				"weight_ri", //$NON-NLS-1$
				"weight_rf", //$NON-NLS-1$
				"weight_rc", //$NON-NLS-1$
				"weight_ro", //$NON-NLS-1$
				"weight_ci", //$NON-NLS-1$
                "weight_cf", //$NON-NLS-1$
                "weight_co", //$NON-NLS-1$
                "bias_i", //$NON-NLS-1$
                "bias_f", //$NON-NLS-1$
                "bias_c", //$NON-NLS-1$
                "bias_o", //$NON-NLS-1$
                "weight_p", //$NON-NLS-1$
                "bias_p",}; //$NON-NLS-1$
		String activation = (String) call.getArgumentValue("activation"); //$NON-NLS-1$
		getOvxActivationType(activation);
		// the generated code always uses activation type 4, whatever the model specifies
		activation = "4"; //$NON-NLS-1$

		// Both clip values are kept as plain objects and printed as written, so the generated C
		// contains whatever text their string form produces.
		Object cellClip = call.getArgumentValue("cell_clip");	 //$NON-NLS-1$
		Object projClip = call.getArgumentValue("proj_clip");  //$NON-NLS-1$
		String kernelType = (String) call.getArgumentValue("kernel_type");  //$NON-NLS-1$
		// The model's kernel type string is mapped to the symbol that is written into the
		// kernel_type field further down.
		kernelType = getOvxLstmType(kernelType);
		// This flag is computed from the call and becomes a C boolean literal in the output_layer
		// field. The same pattern is used by every generator in this class.
		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		// The preface is written before any field assignment, and it is passed the output tensor,
		// which may be null here when the call has no output argument.
		generatePreface(call, layerIndex, nnTensorOutput, "lstm_cell_info_t"); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		// The input, input_state and cell_state tensors are emitted with the final flag false. The
		// weight and bias tensors in the loop below pass true, which separates the parameter
		// tensors from the tensors that data flows through.
		generateCodeForTensor(layerIndex, call, "input", "lstm_cell_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "input_state", "lstm_cell_info_t", "input_state", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "cell_state", "lstm_cell_info_t", "cell_state", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for(String name : pNames) {
			generateCodeForTensor(layerIndex, call, name, "lstm_cell_info_t", name, true); //$NON-NLS-1$

		}
		// Because of the assignment above, this line always writes 4 into the activation field,
		// whatever activation string the call carried.
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->activation = %s;\n", layerIndex, activation); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->cell_clip = %s;\n", layerIndex, cellClip); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->proj_clip = %s;\n", layerIndex, projClip); //$NON-NLS-1$
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->kernel_type = %s;\n", layerIndex, kernelType); //$NON-NLS-1$
		// The output tensor is written into the output_info field, not the output field. The
		// output field name is the one used earlier as the tensor's value for later layers.
		generateCodeForTensor(layerIndex, call, "output", "lstm_cell_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The cell_info field is emitted only when a next_cell_state tensor exists. Otherwise a
		// warning naming the call id is issued, and generation still continues to the create call.
		if(nnTensoeNextCellState != null) {
			generateCodeForTensor(layerIndex, call, "next_cell_state", "lstm_cell_info_t", "cell_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, "%s: cell state info missing\n", call.getId()); //$NON-NLS-1$
		}
		printNetC("    ((lstm_cell_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		// The create call goes last, after every field of node_info[layerIndex] has been assigned.
		// VXC_VERIFY_STATUS is given the error label as its jump target.
		printNetC("    status = vxcCreateLSTMCellLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a prelu_info_t block. The input is not emitted through generateCodeForTensor; it is
	 * copied from the value already stored on the input tensor, usually a node_info expression set
	 * by the layer that produced it.
	 */
	private void generatePReluInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		NNTensor input_tensor = (NNTensor) call.getArgumentValue("input"); //$NON-NLS-1$
		// The input tensor must be present and must already hold a value, because the value is
		// printed directly into the input assignment. A missing input argument throws a
		// NullPointerException at this line.
		Object input_value = input_tensor.getValue();

		String output_value = "((prelu_info_t *)node_info[" + Integer.toString(layerIndex) + "])->output";	 //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor output_tensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		// Rebinding here lets the next layer that reads this tensor, for example a PRelu or Mac
		// consumer, print "((prelu_info_t *)node_info[N])->output" as its input.
		output_tensor.setValue(output_value);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, output_tensor, "prelu_info_t"); //$NON-NLS-1$

		printNetC("    ((prelu_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		printNetC("    ((prelu_info_t *)node_info[%d])->input = %s;\n", layerIndex, input_value); //$NON-NLS-1$
		// Alpha is the only parameter tensor here, so it is the only call with the final flag
		// true.
		generateCodeForTensor(layerIndex, call, "alpha", "prelu_info_t", "alpha", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Only the output's format is written, into output_format, rather than a full output_info
		// tensor description.
		generateTensorFormat(output_tensor, layerIndex, "prelu_info_t", "output_format"); //$NON-NLS-1$ //$NON-NLS-2$
		printNetC("    ((prelu_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreatePReluLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		// The status test is written out as an explicit if with goto error, where the other
		// generators use the VXC_VERIFY_STATUS macro with the same error label.
		printNetC("    if (status != VX_SUCCESS)\n"); //$NON-NLS-1$
		printNetC("    {\n"); //$NON-NLS-1$
		printNetC("        goto error;\n"); //$NON-NLS-1$
		printNetC("    }\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an image_resize_info_t block. The resize type and the align-corners flag are mapped
	 * from the model's strings before anything is printed.
	 */
	private void generateImageResizeInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((image_resize_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		// The output argument is required, because a missing one throws a NullPointerException
		// here before any code is written.
		nnTensor.setValue(tmpValue);

		String type = (String) call.getArgumentValue("type"); //$NON-NLS-1$
		type = getOvxImageResizeType(type);

		String align_corners = (String) call.getArgumentValue("align_corners"); //$NON-NLS-1$
		// The model's align_corners text is turned into the boolean symbol that is written into
		// the align_corners field.
		align_corners = getOvxBoolValue(align_corners);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "image_resize_info_t"); //$NON-NLS-1$
		printNetC("    ((image_resize_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "image_resize_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "image_resize_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((image_resize_info_t *)node_info[%d])->type = %s;\n", layerIndex, type); //$NON-NLS-1$
		printNetC("    ((image_resize_info_t *)node_info[%d])->align_corners = %s;\n", layerIndex, align_corners); //$NON-NLS-1$
		printNetC("    ((image_resize_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateImageResizeLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an argmax_info_t block. The axis argument is printed as written, without mapping, so
	 * the generated C gets the argument's string form.
	 */
	private void generateArgMaxInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((argmax_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		Object axis = call.getArgumentValue("axis"); //$NON-NLS-1$

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "argmax_info_t"); //$NON-NLS-1$
		printNetC("    ((argmax_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "argmax_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "argmax_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((argmax_info_t *)node_info[%d])->axis = %s;\n", layerIndex, axis); //$NON-NLS-1$
		printNetC("    ((argmax_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateArgMaxLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a pool_argmax_info_t block for a pooling layer with two produced tensors. Both output
	 * and index are rebound to separate node_info fields, so later layers can consume either one.
	 */
	private void generatePoolArgMaxInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((pool_argmax_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensorOut = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensorOut.setValue(tmpValue);

		// The same local variable is reused for the second expression, which is safe because
		// setValue on the output tensor has already received the first string.
		tmpValue = "((pool_argmax_info_t *)node_info[" + strIndex + "])->index"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensorIdx = (NNTensor) call.getArgumentValue("index"); //$NON-NLS-1$
		nnTensorIdx.setValue(tmpValue);

		// The eight kernel, stride and pad values are passed through without conversion. Padding
		// is given per side: left and top come from pool_pad_x and pool_pad_y, while right and
		// bottom have their own arguments.
		Object pool_ksize_x = call.getArgumentValue("pool_ksize_x"); //$NON-NLS-1$
		Object pool_ksize_y = call.getArgumentValue("pool_ksize_y"); //$NON-NLS-1$
		Object pool_stride_x = call.getArgumentValue("pool_stride_x"); //$NON-NLS-1$
		Object pool_stride_y = call.getArgumentValue("pool_stride_y"); //$NON-NLS-1$
		Object pool_pad_x = call.getArgumentValue("pool_pad_x"); //$NON-NLS-1$
		Object pool_pad_x_right = call.getArgumentValue("pool_pad_x_right"); //$NON-NLS-1$
		Object pool_pad_y = call.getArgumentValue("pool_pad_y"); //$NON-NLS-1$
		Object pool_pad_y_bottom = call.getArgumentValue("pool_pad_y_bottom"); //$NON-NLS-1$

		String pool_type = (String) call.getArgumentValue("pool_type"); //$NON-NLS-1$
		// The pooling kind and the rounding mode are the only arguments mapped to C symbols, and
		// they end up in pool_type and pool_round_type.
		pool_type = getOvxPoolingType(pool_type);
		String round_type = (String) call.getArgumentValue("pool_round_type"); //$NON-NLS-1$
		round_type = getOvxPoolRoundType(round_type);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensorOut, "pool_argmax_info_t"); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "pool_argmax_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "pool_argmax_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The index tensor's description goes into index_info. This is separate from the index
		// field named in the tensor's value, in the same way as output and output_info.
		generateCodeForTensor(layerIndex, call, "index", "pool_argmax_info_t", "index_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_ksize_x = %s;\n", layerIndex, pool_ksize_x); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_ksize_y = %s;\n", layerIndex, pool_ksize_y); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_stride_x = %s;\n", layerIndex, pool_stride_x); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_stride_y = %s;\n", layerIndex, pool_stride_y); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_x = %s;\n", layerIndex, pool_pad_x); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_x_right = %s;\n", layerIndex, pool_pad_x_right); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_y = %s;\n", layerIndex, pool_pad_y); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_pad_y_bottom = %s;\n", layerIndex, pool_pad_y_bottom); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_type = %s;\n", layerIndex, pool_type); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->pool_round_type = %s;\n", layerIndex, round_type); //$NON-NLS-1$
		printNetC("    ((pool_argmax_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreatePoolArgMaxLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an upsample_info_t block. It takes an index tensor as a parameter input and splits the
	 * scale array into separate x and y fields.
	 */
	private void generateUpSampleInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((upsample_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		// The scale argument must be an int array with at least two entries. Entry 0 becomes
		// scale_x and entry 1 becomes scale_y, so {2, 2} produces scale_x = 2 and scale_y = 2, and
		// a shorter array throws an index exception.
		int[] scale = (int[]) call.getArgumentValue("scale"); //$NON-NLS-1$

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "upsample_info_t"); //$NON-NLS-1$
		printNetC("    ((upsample_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "upsample_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The index tensor is emitted with the final flag true, which puts it in the same category
		// as weights even though it may come from a pool_argmax layer's index output.
		generateCodeForTensor(layerIndex, call, "index", "upsample_info_t", "index", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "upsample_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((upsample_info_t *)node_info[%d])->scale_x = %d;\n", layerIndex, scale[0]); //$NON-NLS-1$
		printNetC("    ((upsample_info_t *)node_info[%d])->scale_y = %d;\n", layerIndex, scale[1]); //$NON-NLS-1$
		printNetC("    ((upsample_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateUpsampleLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a mac_info_t block from three inputs. Each input's stored value is printed as written,
	 * so all three tensors must already hold a value from the layers that produced them.
	 */
	private void generateMacInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("input1"); //$NON-NLS-1$
		Object input1_value = nnTensor.getValue();

		// The same local is reused for each input, and only its value is kept. A missing input
		// argument throws a NullPointerException before any output is written.
		nnTensor = (NNTensor) call.getArgumentValue("input2"); //$NON-NLS-1$
		Object input2_value = nnTensor.getValue();

		nnTensor = (NNTensor) call.getArgumentValue("input3"); //$NON-NLS-1$
		Object input3_value = nnTensor.getValue();

		String output_value = "((mac_info_t *)node_info[" + Integer.toString(layerIndex) + "])->output";	 //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor output_tensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		output_tensor.setValue(output_value);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, output_tensor, "mac_info_t"); //$NON-NLS-1$

		printNetC("    ((mac_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		printNetC("    ((mac_info_t *)node_info[%d])->input1 = %s;\n", layerIndex, input1_value); //$NON-NLS-1$
		printNetC("    ((mac_info_t *)node_info[%d])->input2 = %s;\n", layerIndex, input2_value); //$NON-NLS-1$
		printNetC("    ((mac_info_t *)node_info[%d])->input3 = %s;\n", layerIndex, input3_value); //$NON-NLS-1$

		// As with PRelu, only the output's format is written, into output_format.
		generateTensorFormat(output_tensor, layerIndex, "mac_info_t", "output_format"); //$NON-NLS-1$ //$NON-NLS-2$

		printNetC("    ((mac_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateMacLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an instance_normalization_info_t block. The axis, bias and scale arguments are all
	 * treated as parameter tensors, with the final flag true.
	 */
	private void generateInstanceNormalizeInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((instance_normalization_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		// The eps argument is cast to String, so a non-string value throws a ClassCastException.
		// Its text is copied as written into the eps field.
		String eps = (String) call.getArgumentValue("eps"); //$NON-NLS-1$
		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "instance_normalization_info_t"); //$NON-NLS-1$
		printNetC("    ((instance_normalization_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "instance_normalization_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "axis", "instance_normalization_info_t", "axis", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "bias", "instance_normalization_info_t", "bias", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "scale", "instance_normalization_info_t", "scale", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "instance_normalization_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((instance_normalization_info_t *)node_info[%d])->eps = %s;\n", layerIndex, eps); //$NON-NLS-1$
		printNetC("    ((instance_normalization_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateInstanceNormalizationLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits an l2_normalization_scale_info_t block. The scale arrives as a parameter tensor, and
	 * the axis is printed in its plain string form.
	 */
	private void generateL2NormalizeScaleInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((l2_normalization_scale_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		Object axis = call.getArgumentValue("axis"); //$NON-NLS-1$

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "l2_normalization_scale_info_t"); //$NON-NLS-1$
		printNetC("    ((l2_normalization_scale_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "l2_normalization_scale_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "scale", "l2_normalization_scale_info_t", "scale", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "l2_normalization_scale_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((l2_normalization_scale_info_t *)node_info[%d])->axis = %s;\n", layerIndex, axis); //$NON-NLS-1$
		printNetC("    ((l2_normalization_scale_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateL2NormalizationScaleLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a slice2_info_t block. The begin and length arguments are written through
	 * generateCodeForShape rather than as tensors, and between the input and output descriptions.
	 */
	private void generateSlice2Init(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((slice2_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "slice2_info_t"); //$NON-NLS-1$
		printNetC("    ((slice2_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "slice2_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "begin", "slice2_info_t", "begin"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "length", "slice2_info_t", "length"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForTensor(layerIndex, call, "output", "slice2_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		printNetC("    ((slice2_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateSlice2Layer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a variable_info_t block with no input tensor. Its data comes from the "data" argument
	 * as a parameter tensor, and only the output format is described.
	 */
	private void generateVariableInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((variable_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$

		generatePreface(call, layerIndex, nnTensor, "variable_info_t"); //$NON-NLS-1$
		printNetC("    ((variable_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		// The data tensor is passed with the final flag true, in the same category as weights,
		// even though it is the layer's only source.
		generateCodeForTensor(layerIndex, call, "data", "variable_info_t", "data", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		generateTensorFormat(nnTensor, layerIndex, "variable_info_t", "output_format"); //$NON-NLS-1$ //$NON-NLS-2$

		printNetC("    ((variable_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreateVariableLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}

	/**
	 * Emits a pad_info_t block. It takes the number of view dimensions from the length of the
	 * pad_front array and writes both pad arrays as shapes.
	 */
	private void generatePadInit(INNASTFunctionCall call, int layerIndex) throws NNDOMFormatException {
		String strIndex = Integer.toString(layerIndex);

		String tmpValue = "((pad_info_t *)node_info[" + strIndex + "])->output"; //$NON-NLS-1$ //$NON-NLS-2$
		NNTensor nnTensor = (NNTensor) call.getArgumentValue("output"); //$NON-NLS-1$
		nnTensor.setValue(tmpValue);

		int[] pad_front = (int[]) call.getArgumentValue("pad_front"); //$NON-NLS-1$
		// The pad_front array must be present, because its length is used directly; for example, a
		// front pad of {0, 1, 1, 0} gives num_view_dims = 4.
		int num_view_dims = pad_front.length;

		String output_layer = isOutputLayer(call) ? "vx_true_e" : "vx_false_e"; //$NON-NLS-1$ //$NON-NLS-2$
		String pad_mode = (String) call.getArgumentValue("mode"); //$NON-NLS-1$
		// The model's mode string is mapped to the symbol written into pad_mode. The constant fill
		// value is printed as written, in its plain string form.
		pad_mode = getPadMode(pad_mode);
		Object const_value = call.getArgumentValue("const_values"); //$NON-NLS-1$

		generatePreface(call, layerIndex, nnTensor, "pad_info_t"); //$NON-NLS-1$
		printNetC("    ((pad_info_t *)node_info[%d])->graph = graph;\n", layerIndex); //$NON-NLS-1$
		generateCodeForTensor(layerIndex, call, "input", "pad_info_t", "input", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "pad_front", "pad_info_t", "pad_front"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		generateCodeForShape(layerIndex, call, "pad_back", "pad_info_t", "pad_back"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((pad_info_t *)node_info[%d])->pad_mode = %s;\n", layerIndex, pad_mode); //$NON-NLS-1$
		printNetC("    ((pad_info_t *)node_info[%d])->const_value = %s;\n", layerIndex, const_value); //$NON-NLS-1$
		printNetC("    ((pad_info_t *)node_info[%d])->num_view_dims = %s;\n", layerIndex, num_view_dims); //$NON-NLS-1$
		// The output description is written after the pad fields, unlike most generators, which
		// write it straight after the input. The field order affects only the layout of the
		// generated block, because the create call comes after all of them.
		generateCodeForTensor(layerIndex, call, "output", "pad_info_t", "output_info", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		printNetC("    ((pad_info_t *)node_info[%d])->output_layer = %s;\n", layerIndex, output_layer); //$NON-NLS-1$
		printNetC("\n"); //$NON-NLS-1$
		printNetC("    status = vxcCreatePadLayer(node_info[%d]);\n", layerIndex); //$NON-NLS-1$
		printNetC("    VXC_VERIFY_STATUS(status, error);\n"); //$NON-NLS-1$
	}


/*
 * Generates C source text for a neural-network model by visiting its function calls. For each
 * layer it writes lines that fill fields of a per-layer info struct in node_info[layerId], static
 * initializer arrays for tensor extents and inline data, and create and release calls, plus
 * input-tensor creation in the main program. String helpers turn model attribute strings (pad
 * mode, resize type, pooling rounding, activation) into VX_ enum names, falling back to a default
 * when the string is null or not recognised. The *Exit methods emit only the matching release
 * call, and the *Decl methods splice node source and header files into the output at most once
 * each, tracked in nodeDefined.
 */


    private String getPadMode(String padModeStr)
    {
        // A null mode gives the constant-padding default. Matching is case-insensitive, and any
        // unrecognised string also falls back to VX_PAD_CONSTANT, so for example "reflect" and
        // "REFLECT" both give VX_PAD_MIRROR_REFLECT.
        if (padModeStr == null)
            return "VX_PAD_CONSTANT";
        
        String padMode = "VX_PAD_CONSTANT";
        if (padModeStr.equalsIgnoreCase("CONSTANT"))
            padMode = "VX_PAD_CONSTANT";
        else if (padModeStr.equalsIgnoreCase("REPLICATE"))
            padMode = "VX_PAD_REPLICATE";
        else if (padModeStr.equalsIgnoreCase("SYMMETRIC"))
            padMode = "VX_PAD_MIRROR_SYMMETRIC";
        else if (padModeStr.equalsIgnoreCase("REFLECT"))
            padMode = "VX_PAD_MIRROR_REFLECT";

        return padMode;
    }
    
    private String getOvxImageResizeType(String type)
    {
        // Case-insensitive mapping, with null or anything other than bilinear or area giving
        // nearest neighbour.
        if (type == null)
            return "VX_INTERPOLATION_NEAREST_NEIGHBOR";
        
        String resizeType = "VX_INTERPOLATION_NEAREST_NEIGHBOR";
        if (type.equalsIgnoreCase("bilinear"))
            resizeType = "VX_INTERPOLATION_BILINEAR";
        else if (type.equalsIgnoreCase("area"))
            resizeType = "VX_INTERPOLATION_AREA";
        
        return resizeType;
    }
    
    private String getOvxPoolRoundType(String roundType)
    {
        if (roundType == null)
            return "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        
        String poolRoundType = "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_FLOOR";
        // Both "ceil" and "ceiling", in any case, select ceiling rounding. Every other value,
        // including null, floors.
        if (roundType.equalsIgnoreCase("ceil")||
            roundType.equalsIgnoreCase("CEILING"))
            poolRoundType = "VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_CEILING";

        return poolRoundType;
    }
    
    private String getOvxActivationType(String activationType)
    {
        if (activationType == null)
            return "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_NONE";
        
        String actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_NONE";
        // Unlike the other mappers, this one compares with case-sensitive equals. A lower-case
        // "relu" therefore matches nothing and yields ACTIVATION_NONE, the same result as null or
        // an unknown name.
        if (activationType.equals("LOGISTIC"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LOGISTIC";
        else if (activationType.equals("TAN"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_HYPERBOLIC_TAN";
        else if (activationType.equals("RELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU";
        else if (activationType.equals("BRELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_BRELU";
        else if (activationType.equals("SOFTRELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SOFTRELU";
        else if (activationType.equals("ABS"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_ABS";
        else if (activationType.equals("SQUARE"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQUARE";
        else if (activationType.equals("SQRT"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_SQRT";
        else if (activationType.equals("LINEAR"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LINEAR";
        else if (activationType.equals("LEAKYRELU"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU";
        else if (activationType.equals("RELU6"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU6";
        else if (activationType.equals("RELU1"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU1";
        else if (activationType.equals("RSQRT"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RSQRT";
        else if (activationType.equals("LEAKYRELU_MAX_POOLING"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LEAKYRELU_MAX_POOLING";
        else if (activationType.equals("NONE"))
            actType = "VX_CONVOLUTIONAL_NETWORK_ACTIVATION_NONE";
        
        return actType;
    }
    
    private String getOvxLstmType(String activationType)
    {
        if (activationType == null)
            return "0";
        
        return "0";
    }
    
    private void generateTensorInfoforTensor(INNASTFunctionCall call,
            int layerId, String fieldName, String structType, String tensorName)
    {
        // Writes one tensor's description into the tensorName member of the layer's struct. It
        // emits the dimension count, a memcpy of a static vx_int32 extent array, and then either a
        // static inline data array or the tensor's offset and size.
        NNTensor tensor = (NNTensor)call.getArgumentValue(fieldName);
        // tensors with flag bit 2 set get no info
        if ((tensor.getFlag() & 2) != 0)
            return;

        // blob numbering restarts for each new layer
        int blobId = this.lastLayerId != layerId ? 0 : this.lastBlobId;

        // The format goes to the nested member tensorName + ".format", for example
        // "weights.format".
        generateTensorFormat(tensor, layerId, structType, tensorName + ".format");
        
        int[] dims = tensor.getExtend();
        int dimCount = dims.length;
        StringBuilder sb = new StringBuilder();
        if (dimCount > 0)
        {
            // Joins the extents with ", " for the C initializer. For example, {1, 3, 224, 224}
            // becomes "1, 3, 224, 224" and num_of_dim 4, and the memcpy copies 4 *
            // sizeof(vx_int32) bytes.
            sb.append(dims[0]);
            for (int d = 1; d < dimCount; d++)
                sb.append(", ").append(dims[d]);
        }

        String extDataType = "vx_int32";
        String callName = call.getName();
        // A leading '*' is dropped from the call name so that it can form part of a C identifier.
        // With "*Conv", layer 3 and blobId 0, the extent array is named Conv_3_0_init.
        if (callName.startsWith("*"))
            callName = callName.substring(1);
        // blobId is post-incremented, so the next array of this call (or of the next call on the
        // same layer) takes the following number.
        String initName = String.format("%s_%d_%d_init", callName, layerId, blobId++);

        printNetD("static %s %s[%d] = { %s };\n", extDataType, initName, dimCount, sb);
        printNetC("    ((%s *)node_info[%d])->%s.num_of_dim = %s;\n",
                structType, layerId, tensorName, dimCount);
        printNetC("    memcpy(((%s *)node_info[%d])->%s.extend, %s, %d * sizeof(%s));\n",
                structType, layerId, tensorName, initName, dimCount, extDataType);

        // generate data blobs or offset/size
        if ((tensor.getFlag() & 1) != 0)
        {
            Number[] data = (Number[])tensor.getInlineValue(1);
            int itemCount = data.length;
            sb.setLength(0);
            if (itemCount > 0)
            {
                sb.append(data[0]);
                for (int d = 1; d < itemCount; d++)
                    sb.append(", ").append(data[d]);
            }

            String dataType = getOvxDataTypeFromFormat(tensor.getFormat());
            // Continuing the earlier example, the data array becomes Conv_3_1_init and blobId ends
            // at 2.
            String dataName = String.format("%s_%d_%d_init", callName, layerId, blobId++);
            printNetD("static %s %s[%d] = { %s };\n", dataType, dataName, itemCount, sb);
            printNetC("    ((%s *)node_info[%d])->%s.data = %s ;\n",
                    structType, layerId, tensorName, dataName);
        }
        else
        {
            String offsetStr = Long.toString(tensor.getOffset());
            String sizeStr = Long.toString(tensor.getSize());
            printNetC("    ((%s *)node_info[%d])->%s.offset = %s;\n", structType, layerId, tensorName, offsetStr);
            printNetC("    ((%s *)node_info[%d])->%s.size = %s;\n", structType, layerId, tensorName, sizeStr);
        }
        
        // Saved only on this path. A tensor skipped by the flag-bit-2 check leaves both counters
        // unchanged.
        this.lastLayerId = layerId;
        this.lastBlobId = blobId;
    }

    private void generateCastInit(INNASTFunctionCall call, int layerId) throws NNDOMFormatException
    {
        // The input tensor's stored value is printed verbatim as the C right-hand side of ->input,
        // so it must already hold a C expression.
        Object input = ((NNTensor) call.getArgumentValue("input")).getValue();
        String output_data_name = "((cast_info_t *)node_info[" +
                Integer.toString(layerId) + "])->output";
        NNTensor tensor = (NNTensor)call.getArgumentValue("output");
        // Replaces the output tensor's value with the C lvalue of this layer's output member. A
        // later getValue() on the same tensor, as done for input here, then yields "((cast_info_t
        // *)node_info[N])->output".
        tensor.setValue(output_data_name);
        // Output layers get vx_true_e in output_layer; all other layers get vx_false_e.
        boolean is_output = isOutputLayer(call);
        String output_flag = "vx_false_e";
        if (is_output)
            output_flag = "vx_true_e";

        generatePreface(call, layerId, tensor, "cast_info_t");
        printNetC("    ((cast_info_t *)node_info[%d])->graph = graph;\n", layerId);
        printNetC("    ((cast_info_t *)node_info[%d])->input = %s;\n", layerId, input);
        generateTensorFormat(tensor, layerId, "cast_info_t", "output_format");
        printNetC("    ((cast_info_t *)node_info[%d])->output_layer = %s;\n", layerId, output_flag);
        printNetC("\n");
        // The create call comes after every field assignment, so it sees the fully populated
        // struct. Its status is checked immediately and jumps to the error label on failure.
        printNetC("    status = vxcCreateCastLayer(node_info[%d]);\n", layerId);
        printNetC("    VXC_VERIFY_STATUS(status, error);\n");
    }

    private void generateUserExit(INNASTFunctionCall call, int layerId)
    {
        String callName = call.getName();
        // Takes the text after the first '*' as the release suffix: "*Foo" emits vxcReleaseFoo.
        // With no '*', indexOf gives -1 and start becomes 0, so the whole name is used.
        int start = callName.indexOf("*") + "*".length();
        String functionType = callName.substring(start);
        printNetC("    vxcRelease%s(&node_info[%d]);\n", functionType, layerId);
    }
    
    private void generateInputExit(INNASTFunctionCall call, int layerId)
    {
        NNTensor tensor = (NNTensor)call.getArgumentValue("output");
        // Only the number of dimensions is needed here. Shape and format come from the C arrays
        // named <model>_input_<layerId>_shape and _tfi.
        int dimCount = tensor.getExtend().length;
        if (this.referenceMain)
        {
            // With model "MyNet" and layerId 0 the result is mynet_input_0_shape and
            // &mynet_input_0_tfi. layerId also indexes inputs[], so it is used as the input slot
            // number.
            String nodeName = this.fModelName.toLowerCase().concat("_input_");
            printMainC("\n");
            if (this.toQuantize) {
                printMainC("        inputs[%d] = vxcCreateTensorFromData(context, %d, %s%d_shape, &%s%d_tfi, input_data_ptr);\n",
                        layerId, dimCount, nodeName, layerId, nodeName, layerId);
                printMainC("        VXC_VERIFY_PTR(inputs[%d], error);\n", layerId);
            } else {
                printMainC("    inputs[%d] = vxcCreateTensorFromData(context, %d, %s%d_shape, &%s%d_tfi, input_data_ptr);\n",
                        layerId, dimCount, nodeName, layerId, nodeName, layerId);
                printMainC("    VXC_VERIFY_PTR(inputs[%d], exit);\n", layerId);
            }
        }
    }
    
    private void generateOutputExit(INNASTFunctionCall call, int layerId)
    {
    }
    
    private void generateTensorAddExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseAddNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorSubtractExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSubtractNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorMultiplyExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseMultiplyNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorDivideExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseDivideNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorCopyExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseCopyNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorTableLookupExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseTableLookupNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorFlattenExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseFlattenNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorReshapeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReshapeNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorTransposeExit(INNASTFunctionCall call, int layerId)
    {
        // Transpose and permute share the permute release.
        generateTensorPermuteExit(call, layerId);
    }

    private void generateTensorPermuteExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePermuteNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorConcatExit(INNASTFunctionCall call, int layerId)
    {
        // Both concat visitors emit the same release, chosen only by optConcat.
        if (this.optConcat)
            printNetC("    vxcReleaseConcatNNode(&node_info[%d]);\n", layerId);
        else
        printNetC("    vxcReleaseConcatNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorConcatNExit(INNASTFunctionCall call, int layerId)
    {
        if (this.optConcat)
            printNetC("    vxcReleaseConcatNNode(&node_info[%d]);\n", layerId);
        else
        printNetC("    vxcReleaseConcatNode(&node_info[%d]);\n", layerId);
    }

    private void generateTensorSliceExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSliceNode(&node_info[%d]);\n", layerId);
    }

    private void generateSplitExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSplitNode(&node_info[%d]);\n", layerId);
    }

    private void generateConvolutionExit(INNASTFunctionCall call, int layerId)
    {
        // The multiplier argument must be a String. Exactly "0" selects the ordinary convolution
        // release; any other value selects the depthwise one.
        boolean dwConv = ((String)call.getArgumentValue("multiplier")).equals("0") ? false : true;
        String layerType = dwConv ? "vxcReleaseDepthwiseConvolutionLayer" : "vxcReleaseConvolutionLayer";
        printNetC("    %s(&node_info[%d]);\n", layerType, layerId);
    }

    private void generateConvolutionOptExit(INNASTFunctionCall call, int layerId)
    {
        // The Opt and Relu variants both chain down to generateConvolutionReluPoolExit, so all
        // three emit the same ReluPooling release.
        generateConvolutionReluExit(call, layerId);
    }

    private void generateConvolutionReluExit(INNASTFunctionCall call, int layerId)
    {
        generateConvolutionReluPoolExit(call, layerId);
    }

    private void generateConvolutionReluPoolExit(INNASTFunctionCall call, int layerId)
    {
        // Uses the same multiplier rule as generateConvolutionExit, here choosing between the
        // depthwise and plain ReluPooling releases.
        boolean dwConv = ((String)call.getArgumentValue("multiplier")).equals("0") ? false : true;
        String layerType = dwConv ? "vxcReleaseDepthwiseConvolutionReluPoolingLayer" : "vxcReleaseConvolutionReluPoolingLayer";
        printNetC("    %s(&node_info[%d]);\n", layerType, layerId);
    }

    private void generateDeconvolutionExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseDeconvolutionLayer(&node_info[%d]);\n", layerId);
    }

    private void generateLeakyReluExit(INNASTFunctionCall call, int layerId)
    {
        // All activation-style layers (leaky ReLU, ReLU, ReLUN, rsqrt, sigmoid, sqrt, square,
        // tanh) share vxcReleaseActivationLayer.
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateReluExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateReluNExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateRsqrtExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSigmodExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSqrtExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSquareExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateTanhExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseActivationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateLocalResponseNormalizationExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseNormalizationLayer(&node_info[%d]);\n", layerId);
    }

    private void generateBatchNormalizationExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseBatchNormalizationLayer(&node_info[%d]);\n", layerId);
    }

    private void generatePoolingExit(INNASTFunctionCall call, int layerId)
    {
        // Generic, max and average pooling all emit the same pooling release.
        printNetC("    vxcReleasePoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateMaxpoolExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateAvgpoolExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateROIPoolingExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseROIPoolingLayer(&node_info[%d]);\n", layerId);
    }

    private void generateFullyConnectedExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseFullyConnectedLayer(&node_info[%d]);\n", layerId);
    }

    private void generateFullyConnectedOptExit(INNASTFunctionCall call, int layerId)
    {
        // FullyConnectedOpt reuses the FullyConnectedRelu release rather than the plain
        // fully-connected one.
        generateFullyConnectedReluExit(call, layerId);
    }

    private void generateFullyConnectedReluExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseFullyConnectedReluLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSoftmaxExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSoftmaxLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateReorgExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReorgLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateIdentityExit(INNASTFunctionCall call, int layerId)
    {
        // Identity, switch and merge layers all release through vxcReleaseIdentityLayer.
        printNetC("    vxcReleaseIdentityLayer(&node_info[%d]);\n", layerId);
    }

    private void generateSwitchExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseIdentityLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateMergeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseIdentityLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generatePackExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePackNode(&node_info[%d]);\n", layerId);
    }
    
    private void generateUnpackExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseUnpackNode(&node_info[%d]);\n", layerId);
    }
    
    private void generateReverseExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReverseNode(&node_info[%d]);\n", layerId);
    }
    
    private void generateReduceSumExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReduceSumLayer(&node_info[%d]);\n", layerId);
    }

    private void generateReduceMeanExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseReduceMeanLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateProposalExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseProposalLayer(&node_info[%d]);\n", layerId);
    }    
    
    private void generateLSTMExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseLSTMLayer(&node_info[%d]);\n", layerId);
    }    

    private void generateLSTMCellExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseLSTMCellLayer(&node_info[%d]);\n", layerId);
    }    
    
    private void generatePReluExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePReluLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateImageResizeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseImageResizeLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateArgMaxExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseArgMaxLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generatePoolArgMaxExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePoolArgMaxLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateUpSampleExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseUpsampleLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateMacExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseMacLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateInstanceNormalizeExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseInstanceNormalizationLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateL2NormalizeScaleExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseL2NormalizationScaleLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateSlice2Exit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseSlice2Layer(&node_info[%d]);\n", layerId);
    }
    
    private void generateVariableExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseVariableLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generatePadExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleasePadLayer(&node_info[%d]);\n", layerId);
    }
    
    private void generateCastExit(INNASTFunctionCall call, int layerId)
    {
        printNetC("    vxcReleaseCastLayer(&node_info[%d]);\n", layerId);
    }

    private boolean isFunctionRegistered(String fileName)
    {
        // Membership is exact string equality on the file name passed in.
        return this.nodeDefined.contains(fileName);
    }
    
    private boolean registerFunction(String fileName)
    {
        // Returns false when the name is already present, because HashSet.add does not insert
        // duplicates.
        return this.nodeDefined.add(fileName);
    }
    
    private void deregisterFunction(String fileName)
    {
        // A null name clears every registration, so all node files may be appended again. A
        // non-null name removes only that entry, and removing an absent name does nothing.
        if (fileName == null)
            this.nodeDefined.clear();
        else
            this.nodeDefined.remove(fileName);
    }
    
    private void generateSoftmaxDecl(INNASTFunctionCall call)
    {
        String cNodeName = "vxc_cnn_node_softmax.c";
        String hNodeName = "vxc_cnn_node_softmax.h";
        // Softmax and reorg delegate the once-only splice of their .c and .h files to
        // generateGenericDecl.
        generateGenericDecl(cNodeName, hNodeName);
    }

    private void generateReorgDecl(INNASTFunctionCall call)
    {
        String cNodeName = "vxc_cnn_node_reorg.c";
        String hNodeName = "vxc_cnn_node_reorg.h";
        generateGenericDecl(cNodeName, hNodeName);
    }
    
    private void generateIdentityDecl(INNASTFunctionCall call)
    {
        String cNodeName = "vxc_cnn_node_identity.c";
        String hNodeName = "vxc_cnn_node_identity.h";
        // Only the .c name is registered, and that single entry guards both appends. A second
        // identity layer in the same model therefore adds neither file again.
        if (isFunctionRegistered(cNodeName))
            return;
        
        // A blank line separates each spliced file from whatever text came before it.
        printNodeC("\n");
        appendFileIntoNodeC(cNodeName);
        printNodeH("\n");
        appendFileIntoNodeH(hNodeName);
        
        // Registration comes after both appends, so the guard applies only once the files have
        // been written.
        registerFunction(cNodeName);
    }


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
                if (arg != null && ((arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0)) {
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
            if (((paramters[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0)) {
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
            if (((paramters[i].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0))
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
            
            if ((arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT) != 0) {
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


/*
 * Generates C source text for a neural-network model by walking a parsed model tree as a visitor
 * and writing through print helpers for the net header, the node header, an optional user node
 * header, the net C file and a data section. Per-operation Decl methods pick a template C/H file
 * pair from convertData, toQuantize and the multiplier argument. generateGenericDecl appends each
 * pair only once, keyed on the C file name. Per-node methods write node_info[index] statements:
 * format and quantization fields, blob offsets, loaded or referenced tensors, shape arrays, and
 * tensor split info when optConcat is set. Leaving the translation unit writes the header
 * trailers, so it must come after all nodes are emitted.
 */

	@Override
	public int leave(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			return PROCESS_CONTINUE;
		}
		return PROCESS_SKIP;
	}

	@Override
	public int leave(INNASTTranslationUnit tu) {
		if (checkNNExt) {
			return PROCESS_CONTINUE;
		}
		String modelName = fModelName;

		printNetH("\n");
		// The model name is appended to both entry points, e.g. name Foo gives vxcCreateModelFoo
		// and vxcReleaseModelFoo.
		printNetH("vxc_net_info_t* vxcCreateModel%s(vx_graph graph, char* data_file_name, int input_num, vx_tensor *inputs);\n", modelName);
		printNetH("void vxcReleaseModel%s(vxc_net_info_t *net_info);\n", modelName);
		// The guard label comes from the file name, e.g. vxc_net.h becomes VXC_NET_H.
		printNetH("#endif //%s\n", fNetH.getName().toUpperCase().replace('.', '_'));
		printNetH("\n");
		// The closing brace is written only under __cplusplus.
		printNetH("#ifdef __cplusplus\n");
		printNetH("}\n");
		printNetH("#endif\n");

		printNodeH("\n");
		printNodeH("#endif //%s\n", fNodeH.getName().toUpperCase().replace('.', '_'));
		printNodeH("\n");
		printNodeH("#ifdef __cplusplus\n");
		printNodeH("}\n");
		printNodeH("#endif\n");

		if (fHasUser) {
			printUserNodeH("#endif //%s\n", fUserNodeH.getName().toUpperCase().replace('.', '_'));
			printUserNodeH("\n");
			printUserNodeH("#ifdef __cplusplus\n");
			printUserNodeH("}\n");
			printUserNodeH("#endif\n");
		}

		return PROCESS_CONTINUE;
	}

	private void generateConvolutionDecl(INNASTFunctionCall functionCall)
	{
		// Only the exact string "0" selects the plain template; any other value counts as 1. The
		// value is cast to String, so a non-String value throws ClassCastException.
		int multiplier = ((String)functionCall.getArgumentValue("multiplier")).equals("0") ? 0 : 1;

		String cfile, hfile;
		if (multiplier != 0){
			cfile = "vxc_cnn_node_depthwise_convolution.c";
			hfile = "vxc_cnn_node_depthwise_convolution.h";
		}
		else {
			cfile = "vxc_cnn_node_convolution.c";
			hfile = "vxc_cnn_node_convolution.h";
		}

		generateGenericDecl(cfile, hfile);
	}

	private void generateConvolutionOptDecl(INNASTFunctionCall functionCall)
	{
		// The optimized and relu convolution forms both share the relu-pooling templates.
		generateConvolutionReluPoolDecl(functionCall);
	}

	private void generateConvolutionReluDecl(INNASTFunctionCall functionCall)
	{
		generateConvolutionReluPoolDecl(functionCall);
	}

	private void generateConvolutionReluPoolDecl(INNASTFunctionCall functionCall)
	{
		int multiplier = ((String)functionCall.getArgumentValue("multiplier")).equals("0") ? 0 : 1;

		String cfile, hfile;

		// Quantized builds use one _ext template whatever the multiplier. Otherwise multiplier
		// picks depthwise or plain, and convertData adds _fast_data, e.g. multiplier "0" with
		// convertData gives vxc_cnn_node_convolution_relu_pooling_fast_data.c.
		if (toQuantize)
		{
			cfile = "vxc_cnn_node_convolution_relu_pooling_ext.c";
			// The header does not depend on convertData or toQuantize, so the fast, plain and _ext
			// C variants share one header.
			hfile = "vxc_cnn_node_convolution_relu_pooling.h";
		}
		else
		{
			if (multiplier != 0) {
				cfile = convertData? "vxc_cnn_node_depthwise_convolution_relu_pooling_fast_data.c" : "vxc_cnn_node_depthwise_convolution_relu_pooling.c";
				hfile = "vxc_cnn_node_depthwise_convolution_relu_pooling.h";
			}
			else {
				cfile = convertData? "vxc_cnn_node_convolution_relu_pooling_fast_data" : "vxc_cnn_node_convolution_relu_pooling";
				cfile = cfile + ".c";
				hfile = "vxc_cnn_node_convolution_relu_pooling.h";
			}
		}

		generateGenericDecl(cfile, hfile);
	}

	private void generateDeconvolutionDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_deconvolution.c",
				"vxc_cnn_node_deconvolution.h");
	}

	private void generateFullyConnectedDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_fully_connected.c",
				"vxc_cnn_node_fully_connected.h");
	}

	private void generateFullyConnectedOptDecl(INNASTFunctionCall functionCall)
	{
		generateFullyConnectedReluDecl(functionCall);
	}

	private void generateFullyConnectedReluDecl(INNASTFunctionCall functionCall)
	{
		String cfile;
		// The C file is _ext when quantizing, else fast_data or plain by convertData; the header
		// is the same in all three cases.
		if (toQuantize)
			cfile = "vxc_cnn_node_fully_connected_relu_ext.c";
		else
			cfile = convertData ? "vxc_cnn_node_fully_connected_relu_fast_data.c" : "vxc_cnn_node_fully_connected_relu.c";
		generateGenericDecl(cfile,
				"vxc_cnn_node_fully_connected_relu.h");
	}

	private void generatePoolingDecl(INNASTFunctionCall functionCall)
	{
		// Average and max pooling both reach this method, so they share one template pair.
		String filename = "vxc_cnn_node_pooling";
		generateGenericDecl(filename + ".c", filename + ".h");
	}

	private void generateAvgpoolDecl(INNASTFunctionCall functionCall)
	{
		generatePoolingDecl(functionCall);
	}

	private void generateMaxpoolDecl(INNASTFunctionCall functionCall)
	{
		generatePoolingDecl(functionCall);
	}

	private void generateROIPoolingDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_roi_pooling.c", "vxc_cnn_node_roi_pooling.h");
	}

	/**
	 * Appends the C and H templates, each after a blank line, and then registers the C name, so a
	 * later call with the same C name writes nothing. Because the key is the C name only, two
	 * calls that differ only in the header emit just the first header.
	 */
	private void generateGenericDecl(String cfile, String hfile)
	{
		if (isFunctionRegistered(cfile)) {
			return;
		}
		printNodeC("\n");
		appendFileIntoNodeC(cfile);

		printNodeH("\n");
		appendFileIntoNodeH(hfile);

		registerFunction(cfile);
	}

	private void generateActivationDecl(INNASTFunctionCall functionCall)
	{
		// Every activation kind, including relu, leaky relu, tanh, sigmoid and sqrt, maps to this
		// one pair, emitted once.
		generateGenericDecl("vxc_cnn_node_activation.c",
				"vxc_cnn_node_activation.h");
	}

	private void generateLeakyReluDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateReluDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateReluNDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateRsqrtDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateSigmodDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateSqrtDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateSquareDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateTanhDecl(INNASTFunctionCall functionCall)
	{
		generateActivationDecl(functionCall);
	}

	private void generateLocalResponseNormalizationDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_normalization.c",
				"vxc_cnn_node_normalization.h");
	}

	private void generateBatchNormalizationDecl(INNASTFunctionCall functionCall)
	{
		generateGenericDecl("vxc_cnn_node_batch_normalization.c",
				"vxc_cnn_node_batch_normalization.h");
	}

	private void generatePreface(
			INNASTFunctionCall functionCall,
			int nodeIndex,
			NNTensor tensor,
			String nodeType
			) throws NNDOMFormatException {
		// Node info is always written first. Split info follows only when optConcat is on and a
		// tensor is given, and a false result from the split step becomes an NNDOMFormatException
		// naming the call id.
		generateNodeInfo(functionCall, nodeIndex, nodeType);
		if (!optConcat) {
			return;
		}
		if (tensor == null) {
			return;
		}
		boolean status = generateTensorSplitInfo(nodeIndex, tensor, nodeType, "");
		if (!status) {
			String errorMessage = String.format("incompatible axis value of %s", functionCall.getId());
			throw new NNDOMFormatException(errorMessage);
		}
	}

	private void generateNodeInfo(
			INNASTFunctionCall functionCall,
			int nodeIndex,
			String nodeType
			) {
		// Each node block opens with a banner holding the call name and id, then allocates
		// node_info[index] with the size of the node type and verifies the pointer against the
		// error label.
		printNetC("\n    /* -----  %s ----- */\n", functionCall.getName() + " (" + functionCall.getId() + ")");
		printNetC("    node_info[%d] = vxcAllocNodeInfo(sizeof(%s));\n", nodeIndex, nodeType);
		printNetC("    VXC_VERIFY_PTR(node_info[%d], error);\n", nodeIndex);
		if (toQuantize)
		{
			printNetC("    status = setNodeId(%d);\n", nodeIndex);
			printNetC("    VXC_VERIFY_STATUS(status, error);\n");
		}

		printNetC("\n");
	}

	/**
	 * Describes a tensor that is a slice of an ancestor: each tensor in the parent chain holds the
	 * axis it is split on as its data. The offsets along the chain are summed into start and end
	 * values on up to two axes.
	 */
	private boolean generateTensorSplitInfo(
			int nodeIndex,
			NNTensor tensor,
			String nodeType,
			String infoType
			) {

		NNTensor parentTensor;

		//parent tensor is null, so there is no split info.
		parentTensor = tensor.getParent();
		// A tensor without a parent is not a slice, so nothing is written and the call succeeds.
		if (parentTensor == null) {
			return true;
		}

		int[] dim = tensor.getExtend();
		// The direct parent's data is the primary axis; 0xFFFF is the axis2 value written when no
		// second axis is found.
		int axis = (Integer)parentTensor.getData();
		int axis2 = 0xFFFF;
		boolean axis2Found = false;

		// Walks up looking for an ancestor split on a different axis. Ancestors on the same axis
		// are skipped, the first different axis becomes axis2, and any further axis fails.
		while (parentTensor.getParent() != null) {
			parentTensor = parentTensor.getParent();
			int axisValue =  (Integer)parentTensor.getData();
			if (axisValue == axis) {
				continue;
			} else if (axisValue == axis2) {
				continue;
			} else {
				if (axis2Found) {
					return false;
				} else {
					axis2Found = true;
					axis2 = axisValue;
				}
			}
		}
		int axis2Id = 0;
		// Axes may be negative, counting from the end; with four dims the valid range is -4 to 3,
		// and anything outside makes the method return false.
		if (axis >= dim.length || axis < -dim.length) {
			return false;
		}

		if (axis2Found) {
			if (axis2 >= dim.length || axis2 < -dim.length) {
				return false;
			}

			// Only axis2 is turned into an index, since it is used to read dim, e.g. -1 with four
			// dims gives 3; the primary axis is written as given.
			axis2Id = axis2 >= 0 ? axis2 : (dim.length + axis2);
		}

		int axisStart = 0;
		int axisEnd   = 0;
		int axis2Start = 0;
		int axis2End   = 0;

		// The primary range starts at this tensor's own offset and size, e.g. offset 4 and size 8
		// give 4 to 12.
		axisStart = (int)tensor.getOffset();
		axisEnd   = axisStart + (int)tensor.getSize();
		axis2Start = 0;
		axis2End = 0;
		if (axis2Found) {
			// The axis2 range starts as this tensor's full extent on axis2 and is then shifted by
			// ancestor offsets.
			axis2End   = dim[axis2Id];
		}
		parentTensor = tensor.getParent();
		// Each link's offset shifts the range of the axis its parent splits on, e.g. a child at
		// offset 16 in a parent split on the primary axis moves 4..12 to 20..28. When the loop
		// ends, parentTensor is the root of the chain.
		while (parentTensor.getParent() != null) {
			NNTensor childTensor = parentTensor;
			parentTensor = parentTensor.getParent();
			int offsetValue = (int)childTensor.getOffset();
			int axisValue = (Integer)parentTensor.getData();

			if (axis == axisValue) {
				axisEnd += offsetValue;
				axisStart += offsetValue;
			} else if (axis2Found) {
				axis2End += offsetValue;
				axis2Start += offsetValue;
			}
		}

		if (parentTensor != null)
		{
			// The root's value caches the C expression for its tensor. The first node that meets a
			// root creates the tensor and stores the expression, and later nodes slicing the same
			// root reuse it instead of creating another.
			Object parentTensorName = parentTensor.getValue();
			if (parentTensorName == null)
			{
				parentTensor.setValue("((" + nodeType + " *)node_info[" + Integer.toString(nodeIndex) + "])->" + infoType + "tensor_split_info.tensor");
				int[] tensorSizeParent = parentTensor.getExtend();
				for (int i = 0; i < tensorSizeParent.length; i++)
				{
					printNetC("    tensor_size[%d] = %d;\n", i, tensorSizeParent[i]);
				}
				// drop trailing zero dimensions, but keep at least three
				int tensorDims = tensorSizeParent.length - 1;
				while (tensorDims > 2)
				{
					if (tensorSizeParent[tensorDims] != 0)
						break;
					tensorDims--;
				}

				// The rank passed is tensorDims + 1, e.g. extents {8, 8, 3, 0} give 3, and {8, 0,
				// 0} also give 3, though every tensor_size entry was written.
				printNetC("    tensor = vxcCreateTensor(context, %d, tensor_size, %s, %s, %f, %d, %d);\n",
						tensorDims + 1,
						getOvxFormat(parentTensor.getFormat()),
						getOvxQuantType(parentTensor.getQuantType()),
						parentTensor.getScale(),
						parentTensor.getZeroPoint(),
						parentTensor.getFpp()
						);
				printNetC("    if (tensor == NULL)\n");
				printNetC("    {\n");
				printNetC("        goto error;\n");
				printNetC("    }\n");
				printNetC("\n");
				printNetC("    ((%s *)node_info[%d])->%stensor_split_info.tensor = tensor;\n",
						nodeType, nodeIndex, infoType);
			}
			else
			{
				printNetC("    ((%s *)node_info[%d])->%stensor_split_info.tensor = %s;\n",
						nodeType, nodeIndex, infoType, parentTensorName);
			}
			// The axis and range fields are written for every sliced tensor, whether its root was
			// just created or reused.
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis = %d;\n",
					nodeType, nodeIndex, infoType, axis);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis_start = %d;\n",
					nodeType, nodeIndex, infoType, axisStart);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis_end = %d;\n",
					nodeType, nodeIndex, infoType, axisEnd);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis2 = %d;\n",
					nodeType, nodeIndex, infoType, axis2);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis2_start = %d;\n",
					nodeType, nodeIndex, infoType, axis2Start);
			printNetC("    ((%s *)node_info[%d])->%stensor_split_info.axis2_end = %d;\n",
					nodeType, nodeIndex, infoType, axis2End);
		}

		return true;
	}

	private void generateTensorFormat(
			NNTensor tensor,
			int nodeIndex,
			String nodeType,
			String preField
			) {

		if (tensor == null) {
			return;
		}

		String data_format_str = getOvxFormat(tensor.getFormat());
		String quant_format_str = getOvxQuantType(tensor.getQuantType());
		String fixed_point_pos_str = Integer.toString(tensor.getFpp());
		String zero_point_str = Integer.toString(tensor.getZeroPoint());
		String scale_str = Float.toString(tensor.getScale());

		printNetC("    ((%s *)node_info[%d])->%s.data_format = %s;\n", nodeType, nodeIndex, preField, data_format_str);
		printNetC("    ((%s *)node_info[%d])->%s.quant_format = %s;\n", nodeType, nodeIndex, preField, quant_format_str);
		// Only dynamic fixed point adds fixed_point_pos, and only affine scale adds the zero point
		// and scale; other quant types write neither.
		if (quant_format_str.equals("VX_QUANT_DYNAMIC_FIXED_POINT")) {
			printNetC("    ((%s *)node_info[%d])->%s.quant_data.dfp.fixed_point_pos = %s;\n", nodeType, nodeIndex, preField, fixed_point_pos_str);
		} else if (quant_format_str.equals("VX_QUANT_AFFINE_SCALE")) {
			printNetC("    ((%s *)node_info[%d])->%s.quant_data.affine.zero_point = %s;\n", nodeType, nodeIndex, preField, zero_point_str);
			printNetC("    ((%s *)node_info[%d])->%s.quant_data.affine.scale = %s;\n", nodeType, nodeIndex, preField, scale_str);
		}

	}

	private void generateNamedConstTensor(
			INNASTFunctionCall functionCall,
			String argName,
			int nodeIndex,
			String nodeType,
			String preFix
			) {
		// A missing argument or tensor still writes the blob fields, with offset -1 and size 0,
		// and skips the format fields.
		INNASTArgumentExpression arg = functionCall.getArgument(argName);
		NNTensor tensor = (arg != null) ? (NNTensor)arg.getValue() : null;
		long offset = tensor != null ? tensor.getOffset() : -1;
		long size   = tensor != null ? tensor.getSize() : 0;

		if (tensor != null) {
			generateTensorFormat(tensor, nodeIndex, nodeType, preFix + "format");
		}

		printNetC("    ((%s *)node_info[%d])->%sblob_offset = %s;\n", nodeType, nodeIndex, preFix, offset);
		printNetC("    ((%s *)node_info[%d])->%sblob_size = %s;\n", nodeType, nodeIndex, preFix, size);
	}

	/**
	 * Only int[] values produce output: a static vx_int32 array goes to the data section and its
	 * name is returned, and any other value returns null. E.g. {1, 224, 224, 3} at node 5, index 2
	 * of a call named conv gives conv_5_2_init[4].
	 */
	private String generateDefinitionForShape(int nodeIndex, INNASTFunctionCall functionCall, Object value, int index) {
		String symbolName = null;

		StringBuilder sb = new StringBuilder();
		if (value instanceof int[]) {
			int[] intArray = (int[])value;
			int len = intArray.length;
			if (intArray.length > 0) {
				sb.append(intArray[0]);
				for (int i = 1; i < intArray.length; i++) {
					sb.append(", ").append(intArray[i]);
				}
			}

			String valueType = "vx_int32";

			symbolName = String.format("%s_%d_%d_init", functionCall.getName(), nodeIndex, index);
			printNetD("static %s %s[%d] = { %s };\n", valueType, symbolName, len, sb);
		}
		return symbolName;
	}

	private void generateCodeForShape(int nodeIndex, INNASTFunctionCall functionCall, String fieldName, String nodeType, String argName) {
		int argIndex = functionCall.getParameterIndex(fieldName);

		INNASTArgumentExpression arg = functionCall.getArgument(argIndex);
		INNType type = arg.getType();
		if (type.typeof(INNType.Type.eShape)) {
			int[] arg_value = (int[]) arg.getValue();
			String symbolName = generateDefinitionForShape(nodeIndex, functionCall, arg_value, argIndex);

			printNetC("    ((%s *)node_info[%d])->%s = %s;\n", nodeType, nodeIndex, argName, symbolName);
		}
	}

	private void generateCodeForTensor(int nodeIndex, INNASTFunctionCall functionCall, String fieldName, String nodeType, String argName, boolean isRetain) {
		// Defaults hasOffset and isShape to false.
		generateCodeForTensor(nodeIndex, functionCall, fieldName, nodeType, argName, isRetain, false, false);
	}

	/**
	 * Fills a tensor field in one of three ways: NULL for a null tensor value, an input reference
	 * or output descriptor when flag bit 2 is set, or else a vxcLoadTensor call built from
	 * extents, format, quantization and blob position.
	 */
	private void generateCodeForTensor(int nodeIndex, INNASTFunctionCall functionCall, String fieldName, String nodeType, String argName, boolean isRetain, boolean hasOffset, boolean isShape) {
		int argIndex = functionCall.getParameterIndex(fieldName);

		INNASTArgumentExpression arg = functionCall.getArgument(argIndex);
		// A missing argument writes nothing, while a present argument with a null tensor value
		// writes NULL.
		if (arg == null) {
			return;
		}
		INNType type = arg.getType();
		if (type.typeof(INNType.Type.eTensor)) {
			NNTensor tensor = (NNTensor)functionCall.getArgumentValue(argIndex);
			if (tensor == null) {
				printNetC("    ((%s *)node_info[%d])->%s = NULL;\n", nodeType, nodeIndex, argName);
				return;
			}
			// flag bit 2: tensor lives outside the model data; direction bit 1: input
			if ((tensor.getFlag() & 2) != 0) {
				if ((arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) != 0) {
					// Inputs take the tensor's existing expression. When the argument's tensor
					// data is the string reshape, that expression is wrapped in vxReshapeTensor
					// with a static array of the target extents.
					String strValue = getOvxValue(tensor.getValue());

					NNTensor refTensor = (NNTensor) arg.getValue();
					Object refValue = refTensor.getData();
					if (refValue instanceof String) {
						if (((String) refValue).equals("reshape")) {
							int[] targetDim = refTensor.getExtend();

							String symbolName = generateDefinitionForShape(nodeIndex, functionCall, targetDim, argIndex);

							strValue = String.format("vxReshapeTensor(%s, %s, %d)", strValue, symbolName, targetDim.length);
						}
					}
					printNetC("    ((%s *)node_info[%d])->%s = %s;\n", nodeType, nodeIndex, argName, strValue);

					// The retain uses the unwrapped expression, not the reshape call.
					if (isRetain) {
						printNetC("    vxRetainReference((vx_reference)%s);\n", getOvxValue(tensor.getValue()));
					}
				} else {
					// Outputs get only a descriptor: the rank, the extents array cast to a
					// vx_uint32 pointer, and the format fields under argName.format.
					int[] dim = tensor.getExtend();

					String symbolName = generateDefinitionForShape(nodeIndex, functionCall, dim, argIndex);

					printNetC("    ((%s *)node_info[%d])->%s.num_of_dim = %s;\n", nodeType, nodeIndex, argName, dim.length);
					printNetC("    ((%s *)node_info[%d])->%s.extend = (vx_uint32 *)%s;\n", nodeType, nodeIndex, argName, symbolName);
					generateTensorFormat(tensor, nodeIndex, nodeType, argName + ".format");
				}
			} else {
				int[] dim = tensor.getExtend();
				// Extents beyond four are dropped and missing ones become 0, e.g. {16, 3, 3} gives
				// 16, 3, 3, 0 with rank 3.
				int n0 = dim.length >= 1 ? dim[0] : 0;
				int n1 = dim.length >= 2 ? dim[1] : 0;
				int n2 = dim.length >= 3 ? dim[2] : 0;
				int n3 = dim.length >= 4 ? dim[3] : 0;
				String data_format_str = getOvxFormat(tensor.getFormat());
				String quant_format_str = getOvxQuantType(tensor.getQuantType());
				int channel_axis = 0;
				int channel_dim = 0;
				long channel_offset = -1;

				// Per-channel info fills the channel fields, with the channel index mirrored, e.g.
				// index 0 on a four-dim tensor gives axis 3; without it they stay 0, 0 and -1.
				if (tensor.getPerChannelInfo() != null) {
					channel_dim = tensor.getPerChannelInfo().getChannelDim();
					channel_offset = tensor.getPerChannelInfo().getOffset();
					channel_axis =  dim.length - 1 - tensor.getPerChannelInfo().getChannelIdx();
				}

				int fixed_point_pos = tensor.getFpp();
				int zero_point = tensor.getZeroPoint();
				float scale = tensor.getScale();
				long tensorOffset = tensor.getOffset();
				long tensorSize = tensor.getSize();
				// The unit size is in bits, so 8 bits gives a data size of 1 and 32 bits gives 4.
				int dataSize = tensor.getUnitSize() >> 3;

				String tensorValue = String.format(
						"vxcLoadTensor(net_info, %d, %d, %d, %d, %d, " +
								"%s, %s, %d, %d, %f, %d, %d, %d, %d, %d, %d)",
								dim.length, n0, n1, n2, n3,
								data_format_str, quant_format_str,
								fixed_point_pos, zero_point, scale,
								tensorOffset, tensorSize, dataSize, channel_axis, channel_dim, channel_offset);

				printNetC("    ((%s *)node_info[%d])->%s = %s;\n", nodeType, nodeIndex, argName, tensorValue);
			}
		}
	}

	private void generateCodeForWeightsBiasesParameter(int nodeIndex, String nodeType, String argName, Long offset, Long size) {
		// Nothing is written unless both offset and size are positive, so an offset of 0 leaves
		// the field unassigned.
		if ((offset > 0) && (size > 0)) {
			printNetC("    ((%s *)node_info[%d])->%s = vxcLoadWeightsBiasesParameter(net_info, %d, %d);\n", nodeType, nodeIndex, argName, offset, size);
		}
	}

	private void generateCodeForWeightsBiasesParameterFromTensors(int nodeIndex, String nodeType, String argName, NNTensor[] tensors) {
		// Allocates one zeroed slot per tensor with calloc and checks the pointer, then fills each
		// slot from its tensor's offset and size. Slots whose offset or size is not positive stay
		// zero from calloc.
		printNetC("    ((%s *)node_info[%d])->%s = (vx_weights_biases_parameter *)calloc(%d, sizeof(vx_weights_biases_parameter));\n", nodeType, nodeIndex, argName, tensors.length);
		printNetC("    VXC_VERIFY_PTR(((%s *)node_info[%d])->%s, error);\n", nodeType, nodeIndex, argName);

		for (int i = 0; i < tensors.length; i++) {
			String tensorArgName = String.format("%s[%d]", argName, i);
			generateCodeForWeightsBiasesParameter(nodeIndex, nodeType, tensorArgName, tensors[i].getOffset(), tensors[i].getSize());
		}
	}

}
