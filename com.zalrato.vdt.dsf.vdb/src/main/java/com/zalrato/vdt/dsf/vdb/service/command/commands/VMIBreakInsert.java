/*
 * Builds the "-break-insert" command for the VDB backend. Every constructor funnels into one of
 * two full constructors, one taking an int watch address and one a long. Each full constructor
 * resolves conflicting flags, sizes an option array, fills it in a fixed order and sets the
 * location as the only parameter. The location is wrapped in PathAdjustable so backslashes in
 * paths come out single. parametersToString writes only the parameters, and getResult parses the
 * reply into MIBreakInsertInfo.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.debug.service.IBreakpoints;
import org.eclipse.cdt.dsf.mi.service.command.commands.Adjustable;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIBreakInsertInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * MI command that inserts a breakpoint.
 *
 * <pre>
 *     -break-insert
 *     [ -t ] [ -h ]
 *     [ -c <condition> ] [ -i <ignore-count> ]
 *     [ -w <address> ] [-d ] [ -a ]
 *     [ <line> | <function> | &lt;*address&gt; ]
 * </pre>
 *
 * <ul>
 * <li>-t Create a temporary breakpoint.
 * <li>-h Insert a hardware breakpoint.
 * <li>-c Make the breakpoint conditional on expr evaluating to
 * true.
 * <li>-i Initialise the ignore count of the breakpoint to
 * ignore-count.
 * <li>-w Watch the given address.
 * <li>-d Create a disabled breakpoint.
 * <li>-a Create a tracepoint.
 * </ul>
 */
public class VMIBreakInsert extends MICommand<MIBreakInsertInfo> {

	/**
	 * Wraps the location so that the value from the inherited adjustment has each doubled
	 * backslash reduced to one, as in a path like C:\src\a.c:10.
	 */
	private class PathAdjustable extends MIStandardParameterAdjustable {

		public PathAdjustable(String path) {
			super(path);
		}

		@Override
		public String getAdjustedValue() {
			// Collapse escaped double backslashes back into a single '\'
			return super.getAdjustedValue().replace("\\\\","\\");
		}
	}
	/**
	 * A plain breakpoint at bpt: not temporary, not hardware, and no condition or ignore count.
	 * The watch address 0 is not -1, so "-w 0" is still emitted.
	 */
	public VMIBreakInsert(IBreakpoints.IBreakpointsTargetDMContext ctx, String bpt) {
		this(ctx, false, false, null, 0, bpt, 0);
	}
	public VMIBreakInsert(IBreakpoints.IBreakpointsTargetDMContext ctx,
						  boolean temporary,
						  boolean hardware,
						  String condition,
						  int ignoreCount,
						  String bpt,
						  int watch_address) {
		// Forwards with disable and force_tracepoint both false.
		this(ctx, temporary, hardware, condition, ignoreCount, bpt, watch_address, false, false);
	}
	public VMIBreakInsert(IBreakpoints.IBreakpointsTargetDMContext ctx,
			  boolean temporary,
			  boolean hardware,
			  String condition,
			  int ignoreCount,
			  String bpt,
			  long watch_address) {
		this(ctx, temporary, hardware, condition, ignoreCount, bpt, watch_address, false, false);
	}

	/**
	 * The bpt string is either a single line number, or "linespec", or "filespec:linenum".
	 */
	public VMIBreakInsert(IBreakpoints.IBreakpointsTargetDMContext ctx,
						  boolean temporary,
						  boolean hardware,
						  String condition,
						  int ignoreCount,
						  String bpt,
						  int watch_address,
						  boolean disable,
						  boolean force_tracepoint) {
		super(ctx, "-break-insert");
		// add option for vdb
		if (force_tracepoint) {
			// A tracepoint drops the temporary flag, the ignore count and any watch address. Watch
			// becomes 0, which is not -1, so "-w 0" is still written before "-a".
			temporary = false;
			ignoreCount = 0;
			watch_address = 0;
		}

		if (temporary)
			watch_address = -1;

		// The counting pass must test exactly the same conditions as the filling pass below. A
		// mismatch would leave null entries or overrun the array.
		int optionsCounter = 0;
		if (temporary) {
			optionsCounter++;
		}

		if (hardware) {
			optionsCounter++;
		}

		if (condition != null && condition.length() > 0) {
			optionsCounter += 2;
		}

		if (ignoreCount > 0) {
			optionsCounter += 2;
		}

		if (watch_address != -1) {
			optionsCounter += 2;
		}

		if (disable) {
			optionsCounter ++;
		}

		if (force_tracepoint) {
			optionsCounter ++;
		}

		// Example: temporary, condition "i==3", ignoreCount 2 and bpt "main.c:10" need 1+2+2 = 5
		// slots. They hold -t -c i==3 -i 2, with main.c:10 as the parameter.
		String[] options = new String[optionsCounter];

		int i = 0;
		if (temporary) {
			options[i++] = "-t";
		}

		if (hardware) {
			options[i++] = "-h";
		}

		if (condition != null && condition.length() > 0) {
			options[i++] = "-c";
			options[i++] = condition;
		}

		if (ignoreCount > 0) {
			options[i++] = "-i";
			options[i++] = Integer.toString(ignoreCount);
		}
		// Here the -w value is written in decimal, unlike the hex form used by VMIBreakCondition.
		if (watch_address != -1) {
			options[i++] = "-w";
			options[i++] = Integer.toString(watch_address);
		}
		if(disable) {
			options[i++] = "-d";
		}
		if(force_tracepoint) {
			options[i++] = "-a";
		}
		if (options.length > 0) {
			setOptions(options);
		}
		
		// The location is the single parameter, wrapped so that PathAdjustable's backslash
		// handling applies to it.
		setParameters(new Adjustable[] { new PathAdjustable(bpt) });
	}
	public VMIBreakInsert(IBreakpoints.IBreakpointsTargetDMContext ctx,
			  boolean temporary,
			  boolean hardware,
			  String condition,
			  int ignoreCount,
			  String bpt,
			  long watch_address,
			  boolean disable,
			  boolean force_tracepoint) {
		// Follows the same steps as the int version; only the -w value is formatted with
		// Long.toString, so addresses beyond the int range are kept.
		super(ctx, "-break-insert");
		// add option for vdb
		if (force_tracepoint) {
			temporary = false;
			ignoreCount = 0;
			watch_address = 0;
		}

		if (temporary)
			watch_address = -1;

		int optionsCounter = 0;
		if (temporary) {
			optionsCounter++;
		}

		if (hardware) {
			optionsCounter++;
		}

		if (condition != null && condition.length() > 0) {
			optionsCounter += 2;
		}

		if (ignoreCount > 0) {
			optionsCounter += 2;
		}

		if (watch_address != -1) {
			optionsCounter += 2;
		}

		if (disable) {
			optionsCounter ++;
		}

		if (force_tracepoint) {
			optionsCounter ++;
		}

		String[] options = new String[optionsCounter];

		int i = 0;
		if (temporary) {
			options[i++] = "-t";
		}

		if (hardware) {
			options[i++] = "-h";
		}

		if (condition != null && condition.length() > 0) {
			options[i++] = "-c";
			options[i++] = condition;
		}

		if (ignoreCount > 0) {
			options[i++] = "-i";
			options[i++] = Integer.toString(ignoreCount);
		}
		if (watch_address != -1) {
			options[i++] = "-w";
			options[i++] = Long.toString(watch_address);
		}
		if(disable) {
			options[i++] = "-d";
		}
		if(force_tracepoint) {
			options[i++] = "-a";
		}
		if (options.length > 0) {
			setOptions(options);
		}
		
		setParameters(new Adjustable[] { new PathAdjustable(bpt) });
	}
	
	@Override
	public MIBreakInsertInfo getResult(MIOutput output) {
		// The whole MI reply is handed to MIBreakInsertInfo for parsing.
		return new MIBreakInsertInfo(output);
	}
    
	@Override
    protected String parametersToString() {
		// Only the parameters are written here, the options are left out
		StringBuffer buffer = new StringBuffer();
		getOptions();

		String[] parameters = getParameters();
		// Null or empty parameters produce an empty string.
		if (parameters != null && parameters.length > 0) {
			for (String param : parameters) {
				buffer.append(' ').append(param);
			}
		}
		// Each parameter is prefixed with a space, so trim removes the leading one; for example,
		// ["main.c:10"] gives "main.c:10".
		return buffer.toString().trim();
	}
}
