/*
 * Base visitor that checks and shapes a parsed model AST held in fTu. Its visit handles only main.
 * There it freezes each non-Input call in statement order and flags the statement that feeds each
 * Output call. It then runs the fShaper visitor over the whole unit and turns that walk's success
 * into a visit status. Helpers resolve function declarators from the unit or a shared factory,
 * convert between type kinds and format strings, apply user input shapes to input tensors, and
 * report through the info monitor.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;

import java.io.File;
import java.util.Map;

public abstract class NNModelParser extends NNASTVisitor implements
		INNModelParser {

	protected File fModelFile = null;
	/**
	 * The constructor does not set this field, so it must be assigned before
	 * visitFunctionDefinition runs. While it is null, the declarator lookups return null.
	 */
	protected INNASTTranslationUnit fTu;
	protected VDTInfoMonitor fInfoMonitor;
	private NNASTFunctionDeclaratorFactory fFuncDeclFactory;
	protected   String[] fOutputIDs;
	/**
	 * Maps an input name to its extent. A key that is empty matches every input; see
	 * processInputShape.
	 */
	protected Map<String, int[]> fInputShape;
	/**
	 * Null after construction, so it must be set before visitFunctionDefinition, which hands it to
	 * fTu.accept.
	 */
	protected   NNModelShaper fShaper;

	public static boolean DEBUG = false;
	public static int STDOUT = 1;
	public static int STDERR = 2;

	public static void debug(String fmt, Object... args) {
		if (!DEBUG)
			return;

		System.out.printf(fmt, args);
	}

	public static void debug(int stream, String fmt, Object... args) {
		if (!DEBUG)
			return;

		// Only stream 2 selects standard error; every other value, STDOUT included, prints to
		// standard output.
		if (stream == 2)
			System.err.printf(fmt, args);
		else
			System.out.printf(fmt, args);
	}

	public NNModelParser(VDTInfoMonitor infoMonitor, File modelFile,
			Map<String, int[]> inputShape, String startID,
			String[] outputIDs) {
		fFuncDeclFactory    = NNASTFunctionDeclaratorFactory.getInstance();
		shouldVisitDeclarations = true;

		fInfoMonitor = infoMonitor;
		fModelFile = modelFile;
		fShaper = null;
		fOutputIDs = outputIDs;
		fInputShape = inputShape;
	}

	// Report information.
	protected void printNone(Object... args) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, args);
	}

	protected void printWarning(Object... args) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, args);
	}

	protected void printError(Object... args) {
		fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, args);
	}

	@Override
	public void cancel() {
	}

	@Override
	public boolean encounteredError(){
		return false;
	}
	
	protected INNASTFunctionDeclarator getFunctionDeclarator(String functionId) {
		if (fTu == null || functionId == null)
			return null;

		INNASTFunctionDeclarator fd = fTu
				.getFunctionDeclarator(functionId);
		if (fd != null)
			return fd;
		// The factory's builtin declarator is the fallback when the unit has none under this name.
		fd = fFuncDeclFactory
				.getBuiltinDeclarator(functionId);

		if (fd == null)
			return null;

		// The declarator that is returned is first wrapped in a new simple declaration and
		// appended to fTu, so the unit's own lookup can find it by name afterwards.
		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(fd);
		fTu.addDeclaration(decl);
		return fd;
	}

	protected INNASTFunctionDeclarator getFunctionDeclarator(
			String functionId, INNASTArgumentExpression[] args) {
		if (fTu == null || functionId == null)
			return null;

		INNASTFunctionDeclarator fd = fTu
				.getFunctionDeclarator(functionId);
		if (fd != null)
			return fd;
		fd = fFuncDeclFactory
				.getUserDeclarator(functionId, args);

		if (fd == null)
			return null;

		INNASTSimpleDeclaration decl = new NNASTSimpleDeclaration();
		decl.addDeclarator(fd);
		fTu.addDeclaration(decl);
		return fd;
	}

	/**
	 * converts a INNType to a String
	 * @param intype INNType
	 * @return format String
	 */
	protected String formatFromType(INNType.Type intype)	{
		String value;		
		switch(intype)	{
		case eInt8:
			value = "int8";
			break;
		case eInt16:
			value = "int16";			
			break;
		case eInt32:
			value = "int32";			
			break;
		case eUint8:
			value = "uint8";			
			break;
		case eUint16:
			value = "uint16";
			break;
		case eUint32:
			value = "uint32";
			break;
		case eFloat16:
			value = "float16";
			break;
		case eFloat32:
			value = "float32";
			break;
		case eFloat64:
			value = "float64";
			break;
		case eBoolean:
			value = "boolean";
			break;
		case eString:
			value = "string";
			break;
		case eShape:
			value = "shape";
			break;
		case eTensor:
			value = "tensor";
			break;
		case eList:
			value = "list";
			break;
		case eType:
			value = "type";
			break;
		default:
			value = "unspecified";
		}
		
		return value;		
	}
	
	/**
	 * converts a String to a INNType
	 * @param format String
	 * @return intype INNType
	 */
	protected INNType.Type formatToType(String format)	{
		INNType.Type value;
		// format must be non-null. Only six names are recognised and anything else falls back to
		// eFloat16. For example, formatFromType(eUint16) gives "uint16", which this method maps to
		// eFloat16.
		if (format.equals("float16")) 	{
			value = INNType.Type.eFloat16;
		}
		else if (format.equals("float32")) {
			value = INNType.Type.eFloat32;
		}
		else if (format.equals("int32"))	{
			value = INNType.Type.eInt32;
		}
		else if (format.equals("int16"))	{
			value = INNType.Type.eInt16;
		}
		else if (format.equals("int8"))	{
			value = INNType.Type.eInt8;
		}
		else if (format.equals("uint8"))	{
			value = INNType.Type.eUint8;
		}
		else {
			value = INNType.Type.eFloat16;
		};		
		
		return value;		
	}	
	
	
	@Override
	public int visit(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			try {
				return visitFunctionDefinition((INNASTFunctionDefinition) declaration);
			} catch (NNDOMFormatException e){
				// A format error is reported and becomes status 2, so the traversal aborts instead
				// of throwing.
				printError("%s\n", e.getMessage());
				return 2;
			}
		}
		return 1;
	}

	protected int visitFunctionDefinition(INNASTFunctionDefinition definition) 
			throws NNDOMFormatException {
		int status = 3;
		if (!definition.getDeclarator().getName().equals("main"))
			return 1;

		INNASTStatement[] statements = ((INNASTCompoundStatement) definition
				.getBody()).getStatements();
		int n = statements.length;

		for (int i = 0; i < n; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall call = (INNASTFunctionCall) statements[i];
				String name = call.getName();
				if (name.equals("Input"))
					continue;
				// Calls are frozen in statement order, and the first failure returns 2 at once,
				// leaving later calls unfrozen.
				if (!call.freeze(true))
					return 2;// freeze failed or interrupted 

				if (name.equals("Output")) {
					status = visitOutput(call);
					if (status == 2)
						break;
				}
			}
		}// end for

		// The statuses gathered above are not returned. The result depends only on whether the
		// shaper walk over the whole unit completes: true gives 3 and false gives 2.
		return fTu.accept(fShaper) ? 3 : 2;
	}

	private int visitOutput(INNASTFunctionCall call) {
		// Only the statement bound to the call's "input" dependency is flagged. An output with
		// none only triggers a warning and still yields 3.
		INNASTStatement node = call.getDependency("input");
		if (node != null)
			node.setFlag(1); // 1 denote output dependency.
		else
			printWarning("the output %s is an orphan\n",
					call.getId());
		
		return 3;
	}
	
	protected void processInputShape(INNASTFunctionCall call, String singleTensorName) {
		     
		NNTensor tensor = (NNTensor) call.getArgumentValue (singleTensorName);
		// The tensor's current extent is the default when no supplied shape matches.
		int[] shape = tensor == null ? null : tensor.getExtend();
		String inputName = (String) call.getArgument(singleTensorName).getData();
		if (fInputShape != null && !fInputShape.isEmpty()) {
			for (String key : fInputShape.keySet()) {
				// Keys are tried in map iteration order, and each match overwrites the last. For
				// example, with inputName "data" and a map holding data -> [1,3,224,224], the
				// tensor's extent becomes [1,3,224,224].
				if (key.isEmpty() || key.equals(inputName)) {
					shape = fInputShape.get(key);
					if (tensor != null)
						tensor.setExtend(shape);
				}						
			}
		}
		
		// This only reports the problem; nothing is thrown and the tensor keeps whatever was set
		// above.
		if (shape == null || shape.length <= 0)
			printError("Input has wrong shape \n");
	}
	
	/**
	* Check if the node has an input tensor that is neither referenced nor given inline
	*/
	protected boolean  isModelInputNode(INNASTFunctionCall call)
	{
		for (int i = 0; i < call.getArguments().length; i++) {
			INNASTArgumentExpression arg = call.getArgument(i);
			// Arguments whose direction lacks bit 1 are skipped, and only tensor-typed ones can
			// qualify.
			if (arg == null || ((arg.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0))
				continue;
			
			if (arg.getType().typeof(INNType.Type.eTensor)) {
				NNTensor tensor = (NNTensor) call.getArgumentValue(i);
				// True for the first such tensor that has neither a reference to another node nor
				// an inline value.
				if (arg.getReference() == null && tensor.getInlineValue() == null) {
					return true;
				}
			}
		}

		return false;
	}
}
