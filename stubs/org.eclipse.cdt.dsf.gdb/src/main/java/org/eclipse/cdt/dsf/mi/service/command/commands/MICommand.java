/* Stand-in for Eclipse CDT DSF-GDB's MI command, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service.command.commands;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.command.ICommand;
import org.eclipse.cdt.dsf.debug.service.command.ICommandResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * One GDB/MI command: "operation [--thread t] [--frame f] options parameters". Arguments holding
 * blanks, quotes or backslashes are quoted with those characters escaped.
 */
public class MICommand<V extends MIInfo> implements ICommand<V> {
	private static final Adjustable[] EMPTY = new Adjustable[0];

	private final IDMContext fCtx;
	private final String fOperation;
	private Adjustable[] fOptions = EMPTY;
	private Adjustable[] fParameters = EMPTY;

	public MICommand(IDMContext ctx, String operation) {
		this(ctx, operation, null, null);
	}

	public MICommand(IDMContext ctx, String operation, String[] params) {
		this(ctx, operation, null, params);
	}

	public MICommand(IDMContext ctx, String operation, String[] options, String[] params) {
		fCtx = ctx;
		fOperation = operation;
		if (options != null) {
			setOptions(options);
		}
		if (params != null) {
			setParameters(params);
		}
	}

	public String getOperation() {
		return fOperation;
	}

	public IDMContext getContext() {
		return fCtx;
	}

	public String[] getOptions() {
		return values(fOptions);
	}

	public void setOptions(String[] options) {
		fOptions = adjustables(options);
	}

	public String[] getParameters() {
		return values(fParameters);
	}

	public void setParameters(String[] params) {
		fParameters = adjustables(params);
	}

	public void setParameters(Adjustable... params) {
		fParameters = params;
	}

	private static Adjustable[] adjustables(String[] values) {
		Adjustable[] result = new Adjustable[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = new MIStandardParameterAdjustable(values[i]);
		}
		return result;
	}

	private static String[] values(Adjustable[] adjustables) {
		String[] result = new String[adjustables.length];
		for (int i = 0; i < adjustables.length; i++) {
			result[i] = adjustables[i].getAdjustedValue();
		}
		return result;
	}

	protected String optionsToString() {
		return join(getOptions());
	}

	protected String parametersToString() {
		return join(getParameters());
	}

	private static String join(String[] values) {
		StringBuilder buffer = new StringBuilder();
		for (String value : values) {
			if (buffer.length() > 0) {
				buffer.append(' ');
			}
			buffer.append(value);
		}
		return buffer.toString();
	}

	public String constructCommand() {
		return constructCommand(null, -1);
	}

	public String constructCommand(String threadId, int frameId) {
		StringBuilder command = new StringBuilder(getOperation());
		if (supportsThreadAndFrameOptions()) {
			if (threadId != null && threadId.trim().length() > 0) {
				command.append(" --thread ").append(threadId); //$NON-NLS-1$
			}
			if (frameId >= 0) {
				command.append(" --frame ").append(frameId); //$NON-NLS-1$
			}
		}
		String opt = optionsToString();
		if (opt.length() > 0) {
			command.append(' ').append(opt);
		}
		String parm = parametersToString();
		if (parm.length() > 0) {
			command.append(' ').append(parm);
		}
		command.append('\n');
		return command.toString();
	}

	public boolean supportsThreadAndFrameOptions() {
		return true;
	}

	public ICommand<? extends ICommandResult> coalesceWith(ICommand<? extends ICommandResult> command) {
		return null;
	}

	@SuppressWarnings("unchecked")
	public V getResult(MIOutput miResult) {
		return (V) new MIInfo(miResult);
	}

	@Override
	public String toString() {
		return constructCommand();
	}

	/** An argument that is quoted (with its quotes and backslashes escaped) when it needs to be. */
	public static class MIStandardParameterAdjustable implements Adjustable {
		private final String value;

		public MIStandardParameterAdjustable(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public String getAdjustedValue() {
			if (value == null) {
				return ""; //$NON-NLS-1$
			}
			boolean quote = value.isEmpty();
			StringBuilder buffer = new StringBuilder();
			for (char c : value.toCharArray()) {
				if (c == '"' || c == '\\') {
					buffer.append('\\');
					quote = true;
				} else if (Character.isWhitespace(c)) {
					quote = true;
				}
				buffer.append(c);
			}
			return quote ? '"' + buffer.toString() + '"' : buffer.toString();
		}
	}
}
