/*
 * Parses command-line flags into fields, checks them, confirms the named program is a native
 * executable, then builds a launch configuration of the OpenVX application type and launches it.
 * The String[] constructor must be used: it sets the string fields to empty and creates the
 * argument list that getArguments and checkArguments rely on. start0 turns every failure into a
 * printed message and ERROR. getStatus reports -1 only for a rejected port.
 */
package com.zalrato.vdt.core;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.debug.core.ICDTLaunchConfigurationConstants;
import org.eclipse.cdt.dsf.gdb.IGDBLaunchConfigurationConstants;
import org.eclipse.cdt.utils.coff.PE;
import org.eclipse.cdt.utils.elf.Elf;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.equinox.app.IApplication;

public class HeadlessGraphBinaryProcess{
	/**
	 * Returned from start0 as the application exit value; OK maps to the Equinox normal exit code.
	 */
	public static final Integer ERROR = Integer.valueOf(1);
	public static final Integer OK    = Integer.valueOf(IApplication.EXIT_OK);
	
	public static final String PROP_VSIMULATOR_CONFIG 		= "vcfg";
	public static final String PROP_PROGRAM 				= "prog";
	public static final String PROP_OUTPUT 					= "output";
	public static final String PROP_VDB_SOCKET_PORT 		= "port";
	public static final String PROP_WORKING_DIRECTORY       = "wd";


	private String fProgram      		= null;
	private String fTarget 				= null;
	private String fOutput  	 		= null;
	private String fPort  	 			= null;
	private String fWorkingDirectory 	= null;
	private ArrayList<String> fArguments = null;
	private int    fStatus               = 0;
	private boolean argumentsIsCorrect   = false;

	/**
	 * A compile-time constant, so hlLog prints nothing unless this is set to true.
	 */
	private static final boolean HEADLESS_DEBUG = false;
	
    private void hlLog(String oText)
    {
    	if(HEADLESS_DEBUG == false)
    		return ;
    	System.out.println(oText);
    }

	public boolean getArguments(String[] args) {
		try {
			if (args == null || args.length == 0) {
				throw new Exception("No Arguments");
			}
			String tmpStr = "";
			
			// A recognized flag takes the next element unless that element starts with a dash.
			// Anything else, including a flag whose value starts with a dash, is passed through as
			// a program argument. For example, "-prog app -x 3" sets fProgram to app and collects
			// -x and 3.
			for (int i = 0; i < args.length; i++) {
				if("-gbuild".equals(args[i]))
					continue;

				// A flag in the last position makes args[i+1] throw, and the catch turns that into
				// "Error parsing arguments." and false.
				if (("-" + PROP_VSIMULATOR_CONFIG).equals(args[i]) && !args[i+1].startsWith("-")) {
					fTarget = args[++i];
				} else if (("-" + PROP_PROGRAM).equals(args[i]) && !args[i+1].startsWith("-")) {
					fProgram = args[++i];
				} else if (("-" + PROP_OUTPUT).equals(args[i]) && !args[i+1].startsWith("-")) {
					fOutput = args[++i];
				} else if (("-" + PROP_VDB_SOCKET_PORT).equals(args[i]) && !args[i+1].startsWith("-")) {
					tmpStr = args[++i];
					// A non-numeric value throws NumberFormatException, which the catch below
					// handles.
					int p = Integer.parseInt(tmpStr);
					// Rejects values above 65535 or below 0, and any text that does not
					// round-trip: "080" parses to 80, but "80" differs from "080", so it is
					// refused.
					if (p > 65535 || p < 0 || !tmpStr.equals(String.valueOf(p))) {
						System.out.println("Invalid port number.");
						fStatus = -1;
						return false;
					} else {
						fPort = tmpStr;
					}
				} else if (("-" + PROP_WORKING_DIRECTORY).equals(args[i]) && !args[i+1].startsWith("-")) {
					fWorkingDirectory = args[++i];
				} else {
					fArguments.add(args[i]);
				}
			}
			return true;
		} catch (Exception e) {
			System.out.println("Error parsing arguments.");
			return false;
		}

	}

	public HeadlessGraphBinaryProcess()
	{
		
	}
	
	/**
	 * Port and working directory stay null here, which makes createConfiguration use its defaults.
	 */
	public HeadlessGraphBinaryProcess(String[] args) {
		
		fProgram      		= "";
		fTarget      		= "";
		fOutput      		= "";
		fArguments          = new ArrayList<String>();
		// Parsing runs in the constructor, but its result is only acted on when start0 calls
		// checkArguments.
		argumentsIsCorrect  = getArguments(args);
	}

	private ILaunchConfigurationType getOpenVXApplicationLaunchConfigType()
	{
		return DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("org.eclipse.cdt.launch.OpenVXApplicationLaunchType");
	}
    private ILaunchConfiguration createConfiguration(String launchName)
    {        
	   ILaunchConfigurationWorkingCopy wc  = null;
       try
       {
            // The configuration name is generated to be unique, starting from the fixed prefix
            // GraphBinary.
            wc = getOpenVXApplicationLaunchConfigType().newInstance(null, DebugPlugin.getDefault().getLaunchManager().generateUniqueLaunchConfigurationNameFrom("GraphBinary"));
            wc.setAttribute("OutputGB", fOutput);
            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_NAME, fProgram);
            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_START_MODE, ICDTLaunchConfigurationConstants.DEBUGGER_MODE_RUN);
            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_ID, "gdb");

            String tmpString = "";
            // Joins the pass-through arguments, each followed by a space; for example [a, b] gives
            // "a b ".
            for( int i=0; i < fArguments.size(); i++ )
            	tmpString += fArguments.get(i) + " ";
            
            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_ARGUMENTS, tmpString);

            // Without -wd the launch runs in the JVM's current directory.
            if( fWorkingDirectory != null )
            	wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY, fWorkingDirectory);
            else
            	wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY, System.getProperty("user.dir"));

            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_START_MODE, ICDTLaunchConfigurationConstants.DEBUGGER_MODE_RUN);
            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_STOP_AT_MAIN, false);
            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_STOP_AT_MAIN_SYMBOL, "main");
    
            wc.setAttribute("org.eclipse.cdt.launch.VDB_PROFILER_NAME", "profile");

            wc.setAttribute("org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_START_MODE", "run");
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_ID", "vdb");
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_STOP_AT_MAIN", IGDBLaunchConfigurationConstants.DEBUGGER_VDB_STOP_AT_MAIN_DEFAULT);

            wc.setAttribute("org.eclipse.cdt.dsf.gdb.DEBUG_NAME", "gdb");
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.GDB_INIT", ".gdbinit");
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.NON_STOP", false);
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.REVERSE", false);
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.UPDATE_THREADLIST_ON_SUSPEND", false);
            wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_REMOTE", false);
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.REMOTE_TCP", true);
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.HOST", "127.0.0.1");
            wc.setAttribute("org.eclipse.cdt.dsf.gdb.PORT", "10000");

            // The default socket port is 6060, replaced by the -port value when one was accepted.
            wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", "6060");
            
            if( fPort != null )
                wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", fPort);

            wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_MIX_DEBUG_MODE", false);
            wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_NN_LAYER_DUMP", "None");
            // This default target is replaced by the -vcfg value unless that value is LICENSE_NA.
            wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET", "VIP8000ULF_PID0X21");
            if( fTarget != null && !"LICENSE_NA".equals(fTarget) )
                wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET", fTarget);
            wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", false);
            wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_AXI_SRAM_SIZE", false);
            // This later write replaces the false set above, so the configuration ends with
            // stop-at-main enabled.
            wc.setAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_STOP_AT_MAIN, true);
       }
       catch (CoreException e)
       {
          // On a CoreException this returns null; start0 launches only a non-null result and
          // reports a null result as an error.
          e.printStackTrace();
          wc = null;
       }
       return wc;
    }
    
    public Object start0(IProgressMonitor pm) {
    	try
        {
    		// Throws before any workspace or file access when parsing failed or a required
    		// argument is empty.
    		checkArguments();

    		if (!ResourcesPlugin.getWorkspace().getRoot().isAccessible())
    			throw new Exception("Workspace is not accessible.");
    		
            String launchName = "GraphBinary";
            // 0: unknown, 1: local executable
    		int projectType = 0;
    		String OSName = System.getProperty("os.name").toLowerCase();

    		// Only Windows and Unix-like OS names are checked; on any other os.name projectType
    		// stays 0 and the program is rejected as an invalid application type.
    		if(OSName.indexOf("win") >= 0) {
                PE pf = null;
                try {
                	pf = new PE(fProgram);
    			} catch (Exception e) {
    				throw new Exception("No such application.Please check '-" + PROP_PROGRAM + "' argument");
    			}		
                try {
					// Only a PE attribute type of 1 is accepted as a local executable.
					if (pf.getAttribute().getType() == PE.Attribute.PE_TYPE_EXE)	        
                    {
                        projectType = 1;
                    } 				
				} catch (Exception e) {
					throw new Exception("Error executing application.");
				} finally {
					try {
						pf.dispose();
					} catch (Exception disposeError) {
					}
				}
			} else if(OSName.indexOf("nix") >= 0 || OSName.indexOf("nux") >= 0) {
				Elf.Attribute attrib = null;
    			try {
    				attrib = Elf.getAttributes(fProgram); 
    				// type 1: executable, type 2: shared object
        			if(attrib.getType() == Elf.Attribute.ELF_TYPE_EXE || 
        				(attrib.getType() == Elf.Attribute.ELF_TYPE_SHLIB && attrib.hasInterpreter())) {
        			    projectType = 1;
        			}
    			} catch (Exception e) {
    				throw new Exception("Error executing application.");
    			} 
    		}
    		
    		if(projectType == 0) {
    			throw new Exception("Invalid application type.");
    		}
    		
    		// This local shadows the field; this.fOutput is the path string from -output. Any
    		// existing file at that path is deleted before launching.
    		File fOutput = new File(this.fOutput);
    		if(fOutput.exists())
    			fOutput.delete();
    		
        	ILaunchConfiguration lcf = createConfiguration(launchName);

            if(lcf != null)
            {
            	// The first argument is the launch mode, so the configuration is launched in mode
            	// GraphBinary, with no build before the launch.
            	lcf.launch(launchName, pm, false);
            }
            else
            	throw new Exception("Error creating launch configuration.");
        }
        catch(Exception e)
        {
            // Marks the monitor done and prints the message; after a parse error, checkArguments'
            // bare exception has a null message.
            if (pm != null)
                pm.done();

            System.out.println(e.getMessage());
            
    		return HeadlessGraphBinaryProcess.ERROR;
        }
    	
    	return HeadlessGraphBinaryProcess.OK;
    }
    
    private void checkArguments() throws Exception {
    	if (argumentsIsCorrect == false) {
			// No message here, since getArguments has already printed why parsing failed.
			throw new Exception();
		}
    	if (fProgram.isEmpty())
			throw new Exception("'-" + PROP_PROGRAM + "' is not specified.");
    	if (fTarget.isEmpty())
			throw new Exception("'-" + PROP_VSIMULATOR_CONFIG + "' is not specified.");
    	// The target must be one that TargetsManager reports as supporting NN debug.
    	if (!TargetsManager.getInstance().supportNNDebug(fTarget)) {
			throw new Exception("'-" + PROP_VSIMULATOR_CONFIG + "' does not support Binary Graph.");
		}
		if (fOutput.isEmpty())
			throw new Exception("'-" + PROP_OUTPUT + "' is not specified.");
	}
    
	public int getStatus() {
		return fStatus;
	}
}
