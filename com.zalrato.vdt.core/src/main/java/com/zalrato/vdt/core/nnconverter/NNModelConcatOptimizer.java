/*
 * Rewrites the main function of a network model so that each Concat or ConcatN puts its inputs
 * straight into slices of its output tensor. The visitor first records the translation unit. It
 * then makes a read-only pass over main that rejects the model, and a second pass that rewrites
 * each concat in statement order. An input that cannot share the output buffer gets a Copy call
 * inserted after its producer, and the concat reads from that copy instead. Every remaining input
 * tensor is given the output tensor as its parent, plus an offset along the concat axis. The Copy
 * declaration is added to the translation unit once and reused after that.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTNode;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTSimpleDeclaration;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNASTArgumentExpression;
import com.zalrato.vdt.internal.core.dom.NNASTFunctionCall;
import com.zalrato.vdt.internal.core.dom.NNASTFunctionDeclarator;
import com.zalrato.vdt.internal.core.dom.NNASTParameterExpression;
import com.zalrato.vdt.internal.core.dom.NNASTSimpleDeclaration;
import com.zalrato.vdt.internal.core.dom.NNArrayType;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.lang.instrument.IllegalClassFormatException;
import java.util.HashMap;
import java.util.Iterator;

public class NNModelConcatOptimizer extends NNASTVisitor {
	public static boolean DEBUG = false;
	/**
	 * Set from the "quantizeModel" context entry; when true, an input whose producer feeds several
	 * successors, or is a Pooling, Avgpool, Maxpool or Slice2 call, is routed through a copy
	 * instead of sharing the buffer.
	 */
	private boolean optQuantize = false;

	/**
	 * Captured in visit(tu) before any declaration is visited; NNASTCopyDeclarator relies on it to
	 * find or add the Copy declaration.
	 */
	private INNASTTranslationUnit fTu;
	private VDTInfoMonitor fInfoMonitor;

	public static void debug(String fmt, Object... objects) {
		if (DEBUG) {
			System.out.printf(fmt + "\n", objects);
		}
	}

	/**
	 * Only the exact string "true" under "quantizeModel" in the context turns on quantized
	 * handling.
	 */
	public NNModelConcatOptimizer(VDTInfoMonitor monitor, HashMap<String,String> context) {
		super(false);
		// Only translation-unit and declaration callbacks are requested; the statements of main
		// are walked by hand in visitFunctionDefinition.
		shouldVisitTranslationUnit = true;
		shouldVisitDeclarations = true;
		fInfoMonitor = monitor;
		String quantizeFlag = context.get("quantizeModel");
		optQuantize = quantizeFlag.equals("true");

	}
	
	@Override
	public int visit(INNASTTranslationUnit tu) {
		fTu = tu;
		return PROCESS_CONTINUE;
	}
	
	@Override
	public int visit(INNASTDeclaration declaration) {
		// Format errors raised while rewriting are reported and become PROCESS_ABORT; declarations
		// that are not function definitions are skipped.
		if (declaration instanceof INNASTFunctionDefinition) {
			try {
				return visitFunctionDefinition((INNASTFunctionDefinition) declaration);
			} catch (NNDOMFormatException e) {
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s\n", e.getMessage());
				return PROCESS_ABORT;
			}
		}else 
			return PROCESS_SKIP;
	}

	private int visitFunctionDefinition(INNASTFunctionDefinition functionDefinition) throws NNDOMFormatException {
		int status = PROCESS_CONTINUE;

		// Only main is rewritten; every other function definition is skipped.
		if (!functionDefinition.getDeclarator().getName().equals("main"))
			return PROCESS_SKIP;
		
		INNASTStatement[] statements =  ((INNASTCompoundStatement)functionDefinition.getBody()).getStatements();
		// The length is fixed here, so both passes cover the statements as they were when main was
		// entered.
		int len = statements.length;
		boolean requiresDataForConcat = false;
		
		//test whether this application can be optimized before any changes has been applied
		for (int i = 0; i < len; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall f = (INNASTFunctionCall)statements[i];
				String name = f.getName();
				if (name.equals("Concat")) {
					if (requiresDataForConcat == false)
						requiresDataForConcat = true;
					// A concat fed directly by an LSTM or Reverse call aborts the function here,
					// before the second pass has changed anything.
					if (hasUnsupportedPredecessors(f)) 
						return PROCESS_ABORT;
				}else if (name.equals("ConcatN")) {
					if (requiresDataForConcat == false)
						requiresDataForConcat = true;
					if (hasUnsupportedPredecessors(f)) 
						return PROCESS_ABORT;
				}else if (name.equals("Multiply")) {
					// A Multiply is rejected only after a concat has been seen: [Conv, Multiply,
					// Concat] passes this check, [Concat, Multiply] aborts.
					if (requiresDataForConcat)
						return PROCESS_ABORT; 
				}
			}
		}

		// Reset so that setData(true) on main runs only once, at the first concat of the second
		// pass.
		requiresDataForConcat = false;
		for (int i = 0; i < len; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall f = (INNASTFunctionCall)statements[i];
				String name = f.getName();
				if (name.equals("Concat")) {
					status = visitConcat(f);
					// An abort stops at this concat; concats earlier in main stay rewritten.
					if (status == PROCESS_ABORT)
						return status;
					// allocating space for all non-inline arguments
					// it may be optimized later if all inputs are used by concat only.
					if (requiresDataForConcat == false) { 
						requiresDataForConcat = true;
						functionDefinition.setData(true);
					}
				}else if (name.equals("ConcatN")) {
					status = visitConcatN(f);
					if (status == PROCESS_ABORT)
						return status;

					// allocating space for all non-inline arguments
					// it may be optimized later if all inputs are used by concat only.
					if (requiresDataForConcat == false) { 
						requiresDataForConcat = true;
						functionDefinition.setData(true);
					}
				}
			}
		}
		// The status of the last concat, or PROCESS_CONTINUE when main has none.
		return status;
	}
	
	/*
	 * convert the argument to a copy in order to reuse the underlying memory allocated for the concat for another command
	 * other layers use this tensor as input while the concat use the original.
	 */
	
	private int visitConcat(INNASTFunctionCall concat) throws NNDOMFormatException {
		// Concat and ConcatN are handled by the same code.
		return visitConcatN(concat);	
	}

	private int visitConcatN(INNASTFunctionCall concat) throws NNDOMFormatException {
	    final String functionName = concat.getId();
	    debug("functionName: %s", functionName);

		NNTensor outTensor = (NNTensor)concat.getArgumentValue("output");

		
		// Integer.decode accepts negative values such as -1 and hex forms such as 0x1.
		int axis = Integer.decode(concat.getArgumentValue("dimension").toString());

		INNASTArgumentExpression arg;
		INNASTArgumentExpression ref;
		INNASTParameterExpression[] parameters = concat.getParameters();
		int len = concat.getArguments().length;

		// Valid axes run from -rank to rank-1: for a rank-4 output, -4 to 3 pass, while 4 and -5
		// abort.
		if (axis < -outTensor.getExtend().length || axis >= outTensor.getExtend().length) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "invalid axis value. %s %d\n", functionName, axis);
			return PROCESS_ABORT;
		}
		
		//if any input arguments can not be optimized, the concat can not be optimized.
		for (int i = 0; i < len; i++) {
			// Arguments whose parameter lacks the input direction bit, such as the output, are
			// skipped; arguments beyond the declared parameters count as inputs.
			if ((i < parameters.length) && ((INNASTParameterExpression.FUNCTION_PARAMETER_INPUT & parameters[i].getDirection()) == 0))
				continue;
			
			if ((arg = concat.getArgument(i)) == null)
				continue;
			
			// skip inline arguments
			if ((ref = arg.getReference()) == null)
				continue;
			
			NNTensor tensor = ((NNTensor)ref.getValue());
			boolean skipOptimize = false;
			if (optQuantize) {
				// The producer is the call that owns the referenced argument.
				INNASTFunctionCall src = (INNASTFunctionCall)ref.getParent();
				String srcName = src.getName();
				// for quantized models, inputs shared with other ops or produced by pooling or Slice2 do not reuse the concat buffer
				if ((src.getSuccessors().size() > 1) || 
					(srcName.equals("Pooling") || srcName.equals("Avgpool") || srcName.equals("Maxpool") || srcName.equals("Slice2"))) {
					skipOptimize = true;
				}
			}

			// An input may share the output buffer only if its tensor has no parent yet, its
			// producer is not Slice, Split or Unpack, and the quantized check did not veto it. A
			// tensor already parented, for example by an earlier concat, takes the copy branch
			// instead.
			if(((tensor.getParent() == null) && (((INNASTFunctionCall)ref.getParent()).getName().equals("Slice") == false)
						&& (((INNASTFunctionCall)ref.getParent()).getName().equals("Split") == false)
						&& (((INNASTFunctionCall)ref.getParent()).getName().equals("Unpack") == false) 
						&& (skipOptimize == false))) {
				// A shareable input must match the output in both format and quantization type;
				// any other mismatch aborts the whole function.
				if (tensor.getFormat().equals(outTensor.getFormat())) {
					if( tensor.getQuantType().equals(outTensor.getQuantType()) ) {
						continue;
					}
					else {
						//quantization types of tensors in concat are different
						fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "quantization type not matching. %s.parameter[%d]: %s - argument: %s\n",
								concat.getId(), i, outTensor.getQuantType(), tensor.getQuantType());
						return PROCESS_ABORT;
					}	
				}else if(tensor.getFormat().contains("float") && outTensor.getFormat().contains("float")) { // float operations can be mixed
					continue;
				}else {
						//format of tensors in concat are different
					fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "format not matching. %s.parameter[%d]: %s - argument: %s\n",
							concat.getId(), i, outTensor.getFormat(), tensor.getFormat());
					return PROCESS_ABORT;
				}	
			}else {
				// the input can't share the concat buffer: insert a copy node
				INNASTFunctionCall copy = insertNNASTCopy(ref, concat.getArgument("output"));
				// insertNNASTCopy returns null only when no enclosing compound statement is found.
				// Otherwise the concat now references the copy's output argument, and the
				// producer's own tensor is left unparented.
				if (copy != null) {
					arg.setReference(copy.getArgument(1));
				}else {
					fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "invalid network for the concat. The concat: %s.p[%d]\n",concat.getId(), i);
					return PROCESS_ABORT;
				}
			}
		}
		
		//above code has check all input tensors of concat ops
		long offset = 0;
		int tensorExtend[] = outTensor.getExtend();
		// A negative axis counts back from the end: rank 4 with axis -1 gives dimension 3.
		int dimension = axis >= 0? axis : tensorExtend.length + axis;
		for (int i = 0; i < len; i++) {
			// This second loop sees the rewritten references, so Copy outputs are laid out
			// together with the inputs that share the buffer directly.
			if ((i < parameters.length) && ((INNASTParameterExpression.FUNCTION_PARAMETER_INPUT & parameters[i].getDirection()) == 0))
				continue;
			
			if ((arg = concat.getArgument(i)) == null)
				continue;

			// skip inline arguments
			if ((ref = arg.getReference()) == null)
				continue;
			
			NNTensor tensor = (NNTensor)ref.getValue();
			
			int rank = tensor.getExtend().length;

			
			if (tensorExtend.length  != rank ) {
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "one input rank of %s is not the same as that of one output of the layer %s\n",
						concat.getId(), ((INNASTFunctionCall)arg.getParent()).getId());
				return PROCESS_ABORT;
			}

			if (dimension > rank-1) {
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "too big axis. %s.parameter[%d]: max extend index %d smaller than %d\n",
						concat.getId(), i, rank-1, dimension);
			    return PROCESS_ABORT;
			}

			int inputExtend[] = tensor.getExtend();
			// Every extent except the one on the concat dimension must equal the output's.
			for (int j = 0; j < inputExtend.length; j++) {
				if (j == dimension) continue;
				if (inputExtend[j] != tensorExtend[j]) {
					fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "concat dimension not matching. %s.parameter[%d].dimension[%d] %d != %d\n",
							concat.getId(), i, j, tensorExtend[j], inputExtend[j]);
					return PROCESS_ABORT;
				}
			}
			
			//input tensor can be optimized. set the underlying buffer to point a piece of outTensor's
			tensor.setParent(outTensor);
			tensor.setOffset(offset);
			tensor.setSize(inputExtend[dimension]);
			offset += inputExtend[dimension];
		}

		try {
			// Records the original, possibly negative, axis on the output tensor.
			outTensor.setData(axis);
		} catch (IllegalClassFormatException e) { /* make compiler happy here.*/
		}
		
	    return PROCESS_CONTINUE;
	}

	
	/*
	 * insert a Copy call after the producer of the argument; the copy's output
	 * takes the producer's place as the concat input.
	 */
	private INNASTFunctionCall insertNNASTCopy(INNASTArgumentExpression producer, INNASTArgumentExpression concatArg) {
	    // Walks up from the producer call to the nearest compound statement; when there is none,
	    // the caller reports an invalid network.
	    INNASTFunctionCall src = (INNASTFunctionCall)producer.getParent();
		INNASTNode statement = src.getParent(); // find the enclosing compound statement
		while (statement != null) {
			if (statement instanceof INNASTCompoundStatement)
				break;
			statement = statement.getParent();
		}

		if (statement == null)
			return null;
					
		// create a copy call
		INNASTFunctionCall copy = NNASTCopy(producer, concatArg);

		// The new call is unfrozen before it is added to the enclosing statement next to the
		// producer.
		copy.freeze(false);

		((INNASTCompoundStatement)statement).addStatement(src, copy);
		
		return copy;
	}

	/**
	 * Builds Copy(input, output) from the producer's argument; concatArg is the concat's output
	 * argument, and its parent is the concat call.
	 */
	private INNASTFunctionCall NNASTCopy(INNASTArgumentExpression producer, INNASTArgumentExpression concatArg) {
		INNASTFunctionDeclarator functionDeclarator = NNASTCopyDeclarator();
		INNASTArgumentExpression[] arguments = new INNASTArgumentExpression[2];
		INNASTParameterExpression[] parameters = functionDeclarator.getFunctionParameters();
		INNASTFunctionCall copy = new NNASTFunctionCall();
		NNTensor concatTensor;
		
		
		concatTensor = (NNTensor)concatArg.getValue();

		// Each of the two arguments gets its own new NNTensor built from the producer's tensor.
		// When a concat output tensor exists, its format and fpp override the clone's, so the copy
		// converts into the output's format.
		for (int i = 0; i < arguments.length; i++) {
			NNTensor cloneTensor,argTensor;
			cloneTensor = argTensor = (NNTensor)producer.getValue();
			cloneTensor = new NNTensor(argTensor);
			arguments[i] = new NNASTArgumentExpression(parameters[i].getName(), producer.getType(), cloneTensor, parameters[i].getDirection());
			
			if (concatTensor != null) {
				cloneTensor.setFormat(concatTensor.getFormat());
				cloneTensor.setFpp(concatTensor.getFpp());
			}
		}

		// The input references the producer; the output tensor is parented to the concat output,
		// which lets the layout loop place it as a slice.
		arguments[0].setReference(producer);
		
		// the copy's output lives in the concat tensor
		((NNTensor)arguments[1].getValue()).setParent(concatTensor);
		
		copy.setDeclarator(functionDeclarator);
		copy.setArguments(arguments);
		
		INNASTFunctionCall src = (INNASTFunctionCall)producer.getParent();
		INNASTFunctionCall dst = (INNASTFunctionCall)concatArg.getParent();

		// Reroutes the dataflow edge producer→concat into producer→Copy→concat, keeping successor
		// and predecessor lists consistent on all three calls.
		src.getSuccessors().remove(dst);
		src.getSuccessors().add(copy);
	    copy.getPredecessors().add(src);
		copy.getSuccessors().add(dst);
		dst.getPredecessors().remove(src);
		dst.getPredecessors().add(copy);
		
		return copy;
	}

	private INNASTFunctionDeclarator NNASTCopyDeclarator() {
		String functionName = "Copy";
		// Reuses an existing Copy declarator, so every inserted copy shares one declaration in the
		// translation unit.
		INNASTFunctionDeclarator declarator =  getFunctionDeclarator(functionName);
		if (declarator != null)
			return declarator; //just copy and insert once
		
		NNASTParameterExpression[] parameters = new NNASTParameterExpression[2];
		// Both parameters are declared with the same array type and differ only in direction.
		parameters[0] = new NNASTParameterExpression("input", new NNArrayType(INNType.Type.eFloat16, 4),  INNASTParameterExpression.FUNCTION_PARAMETER_INPUT);
		parameters[1] = new NNASTParameterExpression("output", new NNArrayType(INNType.Type.eFloat16, 4),  INNASTParameterExpression.FUNCTION_PARAMETER_OUTPUT);
		declarator = new NNASTFunctionDeclarator(functionName, parameters);
		
		INNASTSimpleDeclaration declaration = new NNASTSimpleDeclaration();
		declaration.addDeclarator(declarator);
		fTu.addDeclaration(declaration);

		return declarator;
	}

	private INNASTFunctionDeclarator getFunctionDeclarator(String functionName) {
		INNASTFunctionDeclarator functionDeclarator = null;
		if ((fTu == null) || (functionName == null))
			return null;
		
		// Only the first declarator of each simple declaration is compared by name; the method
		// returns null when fTu is unset, the name is null or nothing matches.
		INNASTDeclaration[] declarations = fTu.getDeclarations(true);
		for (int i = 0; i < declarations.length; i++) {
			if (declarations[i] instanceof INNASTSimpleDeclaration) {
				INNASTDeclarator declarator = ((INNASTSimpleDeclaration)declarations[i]).getDeclarators()[0];
				if (declarator instanceof INNASTFunctionDeclarator && declarator.getName().equals(functionName))
					return (INNASTFunctionDeclarator)declarator;
			}
		}
		return functionDeclarator;
	}

	//LSTM and Reverse predecessors are not supported
	private boolean hasUnsupportedPredecessors(INNASTFunctionCall node) {
		// Any LSTM or Reverse among the direct predecessors is enough to return true.
		Iterator iter = node.getPredecessors().iterator();
		while (iter.hasNext()) {
			INNASTFunctionCall f = (INNASTFunctionCall)iter.next();
			if (f.getName().equals("LSTM")){
				return true;
			}
			if (f.getName().equals("Reverse"))
				return true;
		}
		return false;
	}
	
	@Override
	public int leave(INNASTDeclaration declaration) {
		// Function definitions return PROCESS_CONTINUE and all other declarations PROCESS_SKIP,
		// mirroring visit.
		return (declaration instanceof INNASTFunctionDefinition)? PROCESS_CONTINUE : PROCESS_SKIP;
	}
}
