/*
 * Builds the "-data-disassemble" command over an address range for the VDB backend. Both
 * constructors let MIDataDisassemble build the command first, then replace its options with "-s
 * start -e end" and its parameters with one mode value. parametersToString writes that mode after
 * "--", and the reply is parsed by VMIDataDisassembleInfo.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import com.zalrato.vdt.dsf.vdb.service.command.output.VMIDataDisassembleInfo;

import org.eclipse.cdt.dsf.debug.service.IDisassembly;
import org.eclipse.cdt.dsf.mi.service.command.commands.MIDataDisassemble;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataDisassembleInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

/**
 * The implementation of the IDisassembly MI Disassembly command
 * <pre>
     -data-disassemble [ -s start -e end | -a address ] 
     	 [ -- mode ]
 * </pre>
 */
public class VMIDataDisassemble extends MIDataDisassemble {
	/**
	 * The mixedMode flag selects mode 1 (disassemble and include source code)
	 * instead of mode 0 (disassemble only).
	 * 
	 * By using the "start" and "end" options, this method has the limitation that
	 * the range of addresses to disassemble cannot cover a space boundary. 
	 */
	public VMIDataDisassemble(IDisassembly.IDisassemblyDMContext ctx, String start, String end, boolean mixedMode) {
		super(ctx, start, end, mixedMode);
		// Replace the options and parameters set by the superclass
		setOptions(new String[] {"-s", start, "-e", end}); 
		String disassembleMode = "0";
		if(mixedMode)
			disassembleMode = "1";
		
		setParameters(new String[] {disassembleMode});
	}
	
	public VMIDataDisassemble(IDisassembly.IDisassemblyDMContext ctx, String start, String end, int mode) {
		// The true passed up has no effect, since both options and parameters are overwritten
		// right after.
		super(ctx, start, end, true);
		// Replace the options and parameters set by the superclass
		setOptions(new String[] {"-s", start, "-e", end}); 
		// Any int is accepted and written as is, with no range check.
		setParameters(new String[] {mode+""});
	}
	
    @Override
    protected String parametersToString() {
    	// Only the mode is written, after the "--" separator
    	String[] tempParms = super.getParameters();
    	String out = new String();
    	if (tempParms != null && tempParms.length > 0) {
    		// Only the first parameter is used; with none, the result is an empty string and no
    		// "--" is written.
    		out =  "-- "  + tempParms[0];
    	}
    	return out;
    }
    
    /**
     * Parses the result with VMIDataDisassembleInfo.
     */
	@Override
	public MIDataDisassembleInfo getResult(MIOutput out) {
		return new VMIDataDisassembleInfo(out);
	}
}
