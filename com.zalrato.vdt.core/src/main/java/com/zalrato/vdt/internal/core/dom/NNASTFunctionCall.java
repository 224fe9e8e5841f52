/*
 * Models one call inside a body: a name, an argument array indexed like the declarator's
 * parameters, a flag word and a freeze state. Argument values are resolved by parameter kind.
 * Shapes and scalars come straight from the argument, and output tensors return their own value.
 * Input tensors are traced to the argument of another call that produces them. Before `freeze`,
 * that tracing scans the enclosing compound statement through `getFunctionCallArg`, which finds
 * nothing in this class and is meant to be overridden. After `freeze(true)`, the stored references
 * are followed instead. Freezing also records predecessor and successor links and copies the
 * producer's quantization settings onto the consumer tensor.
 */
package com.zalrato.vdt.internal.core.dom;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNASTInitializerClause;
import com.zalrato.vdt.core.dom.INNASTNode;
import com.zalrato.vdt.core.dom.INNASTParameterExpression;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNType;
import com.zalrato.vdt.core.dom.NNASTVisitor;

import java.util.Arrays;
import java.util.HashSet;

public class NNASTFunctionCall extends NNASTNode implements INNASTFunctionCall {
	private String fFunctionName = ""; //$NON-NLS-1$
	/**
	 * Slot i holds the argument for parameter i. A slot may be null, and the array may be shorter
	 * than the parameter list.
	 */
	private INNASTArgumentExpression fArgs[] = new INNASTArgumentExpression[0];
	private INNASTFunctionDeclarator fDelcarator;
	/**
	 * Bit 2 decides whether the shared placeholder tensor is labelled "input" when a frozen input
	 * has no reference.
	 */
	private int fFlag;
	/**
	 * Once set, this stays true. It switches input-tensor lookup from scanning sibling calls to
	 * following references stored by `freeze`.
	 */
	private boolean fFreeze;

	protected VDTInfoMonitor infoMonitor = VDTInfoMonitor.getInstance();

	private HashSet<INNASTStatement>	fPredecessors;
	private HashSet<INNASTStatement> 	fSuccessors;

	/**
	 * Static, so one placeholder is shared by every call and created lazily. `setValue` on it is
	 * seen by every earlier caller that received it.
	 */
	private static NNTensor tensorDef;
	/**
	 * Only the scalar branch of the name-based `getArgumentValue` reads this. Shapes and tensors
	 * ignore it.
	 */
	private boolean rawValueFetchEnabled = false;

	public NNASTFunctionCall() {
		// empty
	}
	
	// enable this flag will cause getArgumentValue() to return the underlying
	// element value instead of string version.
	public boolean enableRawVlueFetch(boolean enable) {
		// Returning the old value lets a caller restore it. For example, prev =
		// enableRawVlueFetch(true), then fetch, then enableRawVlueFetch(prev).
		boolean prev = this.rawValueFetchEnabled;
		this.rawValueFetchEnabled = enable;
		return prev;
	}
	
	public boolean getRawValueFetchFlag() {
		return this.rawValueFetchEnabled;
	}

	@Override
	public String toString() {
		return "function call: " + fFunctionName;
	}

	@Override
	public String getName() {
		return fFunctionName;
	}

	@Override
	public void setName(String name) {
		this.fFunctionName = name;
	}

	@Override
	public INNASTParameterExpression[] getParameters() {
		// Without a declarator there are no parameters, so every name lookup yields -1.
		if (fDelcarator == null)
			return new INNASTParameterExpression[0];
		else
			return fDelcarator.getFunctionParameters();
	}

	@Override
	public INNASTArgumentExpression[] getArguments() {
		return fArgs;
	}

	@Override
	public  void setArguments(INNASTArgumentExpression[] args) {
		// The array is kept as given, not copied, so later `setArgument` calls write into the
		// caller's array.
		fArgs = args != null ? args : new INNASTArgumentExpression[0];

		if (args == null)
			return;

		for (INNASTArgumentExpression arg : args)
			if (arg != null)
				arg.setParent(this);
	}

	@Override
	public void setArgument (String name, INNASTArgumentExpression argumentExpression){
		// An unknown name gives -1, and the range check below then ignores the write.
		int index = getParameterIndex(name);
		INNASTArgumentExpression[] expressions = getArguments();

		if (index < 0 || index >= expressions.length)
			return;

		expressions[index] = argumentExpression;
	}

	@Override
	public void setArgument (int index, INNASTArgumentExpression argumentExpression) {
		INNASTArgumentExpression[] expressions = getArguments();

		if (index < 0 || index >= expressions.length)
			return;

		expressions[index] = argumentExpression;
	}

	@Override
	public Object getArgumentValue(String name) {
		int pIndex;
		Object val;
		INNASTParameterExpression[] params = getParameters();


		pIndex = getParameterIndex(name);
		// `getArgument` returns null for -1, so this fetch happens before the unknown-name check.
		INNASTArgumentExpression arg = getArgument(pIndex);

		if (pIndex < 0) {
			/*print to console*/
			String message = String.format("%s: unknown parameter name %s\n", getId(), name);
			infoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, message);

			return null;
		}

		// A shape parameter with no argument reads as an empty int array rather than null.
		if (params[pIndex].getType().typeof(INNType.Type.eShape)) {
			if (arg != null)
				return arg.getValue();
			else
				return new int[0];
		}
		else if (!params[pIndex].getType().typeof(INNType.Type.eTensor)) {
			// Scalar parameters return the string form unless raw fetch is enabled. A missing
			// argument falls back to the parameter's default value.
			if (arg != null) {
				// return the underlying element value
				// instead of the string representation
				if (rawValueFetchEnabled) {
					val = arg.getValue();
				} else {
					val = arg.getValue().toString();
				}
			} else {
				if (rawValueFetchEnabled) {
					val = params[pIndex].getDefaultValue();
				} else {
					val = params[pIndex].getDefaultValue().toString();
				}
			}

			return val;
		}
		else {
			/*not input tensor*/
			if ((params[pIndex].getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0) {
				/*parameter index is out of array bounds*/
				if (pIndex >= fArgs.length) {
					// An output tensor whose parameter index lies past the argument array is an
					// error. A null slot inside the array just yields null.
					String message = String.format("%s: too short arguments %d\n", getId(), fArgs.length);
					infoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, message);
					return null;
				}

				if (arg != null)
					return arg.getValue();
				else
					return null;
			} else if (arg != null && arg.getValue() == null) {
				// An input tensor argument that carries no value yields null without any producer
				// lookup.
				return null;
			}

			// Flag bit 2 clear means no other call produces this tensor, so its own value is
			// returned. The value is assumed to be an `NNTensor`.
			if (arg != null)
				/*tensor not produced by another call*/
				if ((((NNTensor)arg.getValue()).getFlag() & 2) == 0) {
				return arg.getValue();
			}

			// When frozen, the reference set by `freeze` is used. If no producer was linked, the
			// shared placeholder stands in.
			if (fFreeze) {
				if (arg != null) {
					INNASTArgumentExpression dep = arg.getReference();

					if (dep == null) {
						if (tensorDef == null)
							tensorDef = new NNTensor();
						if ((getFlag() & 2) != 0)
							tensorDef.setValue("input");
						return tensorDef;
					}
					else
						return dep.getValue();
				}
				else
					return null;
			}

			/*dynamic computed*/
			INNASTArgumentExpression inputArgument = getArgumentDependency(pIndex);

			// An unfrozen input tensor is resolved by scanning sibling calls, and an empty result
			// is logged as an error.
			if (inputArgument == null) {
				String message = String.format("%s: no valid input argument\n", getId());
				infoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, message);
				return null;
			}

			return inputArgument.getValue();
		}
	}

	@Override
	public Object getArgumentValue(int index) {
		// Unlike the name-based version, this checks the argument's own type and direction, never
		// converts to a string, and returns the argument's own value when a frozen input has no
		// reference.
		INNASTArgumentExpression argument;

		argument = getArgument(index);

		if (argument == null)
			return null;

		if (!argument.getType().typeof(INNType.Type.eTensor)) {
			return argument.getValue();
		}

		if ((argument.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0) {
			return argument.getValue();
		} else {
			if (fFreeze) {
				INNASTArgumentExpression dep = argument.getReference();

				if (dep != null)
					return dep.getValue();
				else
					return argument.getValue();
			}
			else {
				INNASTArgumentExpression inputArgument = getArgumentDependency(index);
				if (inputArgument == null)
					return null;
				return inputArgument.getValue();
			}
		}
	}

	/**
	 * Returns null here, so dynamic producer lookup always fails in this class. Subclasses map a
	 * producer call and input index to the producer's output argument.
	 */
	protected INNASTArgumentExpression getFunctionCallArg(INNASTFunctionCall src, int index, int _flag) {
		return null;
	}

	@Override
	public void setArgumentValue(String 	name, Object value) {
		// The argument array is never grown. With 3 parameters and 2 arguments, a name matching
		// index 2 changes nothing.
		INNASTParameterExpression[] params = getParameters();
		int i;

		for (i = 0; i < params.length; ++i)
			if (params[i].getName().equals(name))
				break;

		if (i >= params.length)
			return;

		if (i < fArgs.length) {
			if (fArgs[i] != null)
				fArgs[i].setValue(value);
			else {
				// A new argument takes its type from the parameter and is adopted as a child like
				// those passed to `setArguments`.
				fArgs[i] = new NNASTArgumentExpression(params[i].getType(),value);
				fArgs[i].setParent(this);
			}
		}
	}

	@Override
	public void setArgumentValue(int i, Object value) {
		// Same rule as the name-based setter, but an index past the parameter list gets an
		// unspecified type.
		if (i >= 0 && i < fArgs.length)
			if (fArgs[i] != null)
				fArgs[i].setValue(value);
			else {
				INNASTParameterExpression[] params = getParameters();
				if (i < params.length)
					fArgs[i] = new NNASTArgumentExpression(params[i].getType(), value);
				else
					fArgs[i] = new NNASTArgumentExpression(new NNBasicType(INNType.Type.eUnspecified),value);
				fArgs[i].setParent(this);
			}
	}

	@Override
	public boolean accept(NNASTVisitor visitor) {

		// Calls are visited as expressions. A visit result of 1 skips the arguments, and 2 aborts
		// the traversal.
		if (visitor.shouldVisitExpressions) {
			switch (visitor.visit(this)) {
			case 1: // skip children
				return true;
			case 2: // abort traversal
				return false;
			default:
				break;
			}
		}

		for (INNASTInitializerClause arg : fArgs)
			if (arg != null && !arg.accept(visitor))
				return false;

		if (visitor.shouldVisitExpressions && visitor.leave(this) == 2)
			return false;
		return true;
	}

	@Override
	public INNASTFunctionDeclarator getDeclarator() {
		return fDelcarator;
	}

	@Override
	public void setDeclarator(INNASTFunctionDeclarator declarator) {
		// Setting a non-null declarator overwrites any name set earlier. A null one keeps the
		// current name.
		fDelcarator = declarator;
		if (declarator != null)
			setName(declarator.getName());
	}

	@Override
	public boolean isDependent(INNASTStatement statement) {
		// Never dependent here, so a compound statement appends these calls in arrival order.
		return false;
	}

	@Override
	public INNASTStatement getDependency(String name) {
		int index = getParameterIndex(name);

		if (index < 0)
			return null;

		INNASTArgumentExpression input = getArgumentDependency(index);

		// The producing call is found as the parent of the producer's output argument.
		return input != null ? (INNASTStatement) input.getParent() : null;
	}

	@Override
	public String getId() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public int getFlag() {
		return fFlag;
	}

	@Override
	public void setFlag(int flag) {
		fFlag = flag;
	}

	@Override
	public boolean freeze(boolean recursive) {
		// Freezing is one-shot. If the first call is non-recursive, a later recursive call returns
		// at once without linking anything.
		if (fFreeze)
			return true;

		fFreeze = true;

		if (!recursive)
			return true;

		INNASTParameterExpression[] params = getParameters();
		INNASTArgumentExpression[] args = getArguments();
		// Scanning up to the longer of the two lists covers every parameter. `getArgument` gives
		// null past the array, and those slots are skipped.
		int count = Math.max(params.length, args.length);

		for (int i = 0; i < count; i++) {
			INNASTArgumentExpression arg = getArgument(i);

			if (arg == null)
				continue;

			INNASTArgumentExpression argi = getArgumentDependency(i);

			if (argi != null) {
				INNASTFunctionCall parent = (INNASTFunctionCall) argi.getParent();
				// Links are recorded in both directions, and the producer's parent is assumed to
				// be a function call.
				getPredecessors().add(parent);
				parent.getSuccessors().add(this);

				if (arg != null) {
					if (arg.getValue() instanceof NNTensor &&
							argi.getValue() instanceof NNTensor) {
						NNTensor dst = (NNTensor) arg.getValue();
						NNTensor src = (NNTensor) argi.getValue();

						// A shape mismatch is only warned about. Format, fpp, zero point and scale
						// are then copied from the producer.
						if (!Arrays.equals(dst.getExtend(), src.getExtend())) {
							String message = String.format("%s: the shape of p[%d] is not the same as its dependency\n", getId(), i);
							infoMonitor.printMessage(VDTInfoMonitor.InfoType.WARNING, message);
						}

						if (!dst.getFormat().equals(src.getFormat()))
							dst.setFormat(src.getFormat());

						if (dst.getFpp() != src.getFpp())
							dst.setFpp(src.getFpp());

						if (dst.getZeroPoint() != src.getZeroPoint())
							dst.setZeroPoint(src.getZeroPoint());

						if (dst.getScale() != src.getScale())
							dst.setScale(src.getScale());
					}
					// Storing the reference lets frozen lookups skip the sibling scan.
					arg.setReference(argi);
				}
			}
		}

		return true;
	}

	@Override
	public INNASTArgumentExpression getArgument(String name) {
		int index = getParameterIndex(name);

		return getArgument(index);
	}

	@Override
	public INNASTArgumentExpression getArgument(int index) {
		INNASTArgumentExpression[] a = getArguments();

		if (index < 0 || index >= a.length)
			return null;

		return a[index];
	}

	@Override
	public int getParameterIndex(String name) {
		// This is a linear search where the first matching name wins. It returns -1 when nothing
		// matches or there is no declarator.
		INNASTParameterExpression[] params = getParameters();
		int i;

		for (i = 0; i < params.length; ++i)
			if (params[i].getName().equals(name))
				break;

		if (i >= params.length)
			return -1;

		return i;
	}

	private INNASTArgumentExpression getArgumentDependency(int index) {
		// The argument is fetched before the index check because `getArgument` already returns
		// null for negative indexes.
		INNASTArgumentExpression pi = getArgument(index);
		/*not parsed*/
		if (index < 0)
			return null;

		// A missing argument slot is still treated as a possible input and searched for.
		if (pi != null) {
			/*not input tensor*/
			if ((pi.getDirection() & INNASTParameterExpression.FUNCTION_PARAMETER_INPUT) == 0)
				return null;
		}

		// The search climbs to the nearest enclosing compound statement. With none, there is no
		// producer.
		INNASTNode compound = getParent();

		while (compound != null && !(compound instanceof INNASTCompoundStatement))
			compound = compound.getParent();

		if (compound == null)
			return null;

		// Statements are scanned in list order, skipping this call and anything that is not a
		// call. The first non-null output wins, and 2 is passed as the flag.
		for (INNASTStatement statementJ : ((INNASTCompoundStatement)compound).getStatements()) {
			INNASTArgumentExpression output = null;

			if (statementJ == this || !(statementJ instanceof INNASTFunctionCall))
				continue;

			output = getFunctionCallArg((INNASTFunctionCall)statementJ, index, 2);
			if (output != null)
				return output;
		}

		return null;
	}

	@Override
	public HashSet<INNASTStatement> getPredecessors() {
		// The set is created on first use, so callers can add to the result directly.
		if (fPredecessors != null)
			return fPredecessors;
		fPredecessors = new HashSet<INNASTStatement>();
		return fPredecessors;
	}

	@Override
	public HashSet<INNASTStatement> getSuccessors() {
		if (fSuccessors != null)
			return fSuccessors;
		fSuccessors = new HashSet<INNASTStatement>();
		return fSuccessors;
	}

	@Override
	public int getArgumentIndex(INNASTArgumentExpression arg){
		INNASTArgumentExpression[] args = getArguments();

		int i;

		for (i = 0; i < args.length; ++i)
			if ((args[i]) != null) {
				if (arg != null && args[i] == arg)
					break;
			}

		if (i >= args.length)
			return -1;

		return i;
	}

	public void setLayerName(String name) {

	}

	@Override
	public String getLayerName() {
		return null;
	}
}
