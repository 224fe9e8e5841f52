/*
 * Turns a command line into a headless profiling launch for a workspace project. The constructor
 * records defaults, then getArguments sorts the arguments: "-profile" names the project,
 * recognised simulator options are stored, and everything else is kept as arguments for the
 * profiled program. StartProfile validates with checkArguments, finds the project's first
 * executable binary, and calls createConfiguration. That method turns the stored options into an
 * OpenVX application launch configuration, which StartProfile then launches. The result is OK or
 * ERROR, and getStatus reports whether argument parsing failed; parsing always happens before
 * StartProfile, because the constructor runs it.
 */
package com.zalrato.vdt.core;

import com.zalrato.vdt.base.LicenseManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.IBinary;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.dsf.gdb.IGDBLaunchConfigurationConstants;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.equinox.app.IApplication;

/**
 * One instance serves one run: options parsed in the constructor are read later by
 * createConfiguration, so the same instance must be used for both.
 */
@SuppressWarnings("restriction")
public class HeadlessProfileProcess {

	///////////////////////////////////// headless profile process static values
    /**
     * Profile process return value for an error.
     */
	public static final Integer ERROR = Integer.valueOf(1);

    /**
     * Profile process return value for an OK status.
     */
	public static final Integer OK = IApplication.EXIT_OK;

	/**
	 * Environment variable names; each PROP key in fEnvMap maps to one of these to build a
	 * NAME=value entry.
	 */
	public static final String ENV_VSIMULATOR_DEBUG = "VSIMULATOR_DEBUG"; //$NON-NLS-1$
	public static final String ENV_VSIMULATOR_CONFIG = "VSIMULATOR_CONFIG"; //$NON-NLS-1$
	public static final String ENV_DISABLE_IDE_DEBUG = "DISABLE_IDE_DEBUG"; //$NON-NLS-1$
	public static final String ENV_VSIM_PROFILE_LOG = "VSIM_PROFILE_LOG"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_DDR_R= "NN_EXT_DDR_READ_BW_LIMIT"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_DDR_W= "NN_EXT_DDR_WRITE_BW_LIMIT"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_DDR_T= "NN_EXT_DDR_TOTAL_BW_LIMIT"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_AXI_R= "NN_EXT_AXI_SRAM_READ_BW_LIMIT"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_AXI_W= "NN_EXT_AXI_SRAM_WRITE_BW_LIMIT"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_AXI_T= "NN_EXT_AXI_SRAM_TOTAL_BW_LIMIT"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_VIP_SRAM= "NN_EXT_VIP_SRAM_SIZE"; //$NON-NLS-1$
	public static final String ENV_VSIM_PARA_AXI= "NN_EXT_AXI_SRAM_SIZE"; //$NON-NLS-1$

	/**
	 * Command-line option names are these keys with a leading "-", for example "-vdr 8.0"; the
	 * same keys index fVDBArgsMap.
	 */
	public static final String PROP_VSIMULATOR_CONFIG = "vcfg";
	public static final String PROP_VSIM_PROFILE_LOG = "vlog";
	public static final String PROP_VSIM_PARA_DDR_R= "vdr";
	public static final String PROP_VSIM_PARA_DDR_W= "vdw";
	public static final String PROP_VSIM_PARA_DDR_T= "vdt";
	public static final String PROP_VSIM_PARA_AXI_R= "var";
	public static final String PROP_VSIM_PARA_AXI_W= "vaw";
	public static final String PROP_VSIM_PARA_AXI_T= "vat";
	public static final String PROP_VSIM_PARA_VIP_SRAM= "vvs";
	public static final String PROP_VSIM_PARA_AXI = "vas";
	public static final String PROP_VSIM_PARA_VP = "vvp";
	public static final String PROP_VSIM_PARA_DDR_L= "vdl";
	public static final String PROP_VSIM_PARA_FREQ= "vfq";
	public static final String PROP_VSIM_PARA_AXICLK= "vac";
	public static final String PROP_VSIM_PARA_MSOCNUM= "vmn";
	public static final String PROP_VDB_SOCKET_PORT = "port";

	private String fProgram = null;
	private String fProject = null;
	private String fConfig = null;
	/**
	 * Arguments not recognised as options, kept in their original order and later joined into the
	 * program arguments of the launch.
	 */
	private ArrayList<String> fArguments = null;
	/**
	 * Holds "ENV=value" strings built during parsing; one entry is added per recognised option
	 * occurrence, so a repeated option yields several entries.
	 */
	private ArrayList<String> fArrEnvs = null;
	/**
	 * Maps the first ten PROP keys to environment variable names; it is filled in the constructor
	 * before parsing, and the lookups in getArguments depend on that.
	 */
	private HashMap<String, String> fEnvMap = null;
	/**
	 * Last value seen for each recognised option; a repeated option overwrites the earlier value.
	 * createConfiguration tests key presence here to choose between a default and a user value.
	 */
	private HashMap<String, String> fVDBArgsMap = null;
	/**
	 * Stays 0 unless getArguments fails, in which case it becomes -1.
	 */
	private int fStatus = 0;

	/**
	 * Compile-time false, so hlLog prints nothing.
	 */
	private static final boolean HEADLESS_DEBUG = false;

	private void hlLog(String lg){
		if(HEADLESS_DEBUG) System.out.println(lg);
	}

	/**
	 * Walks args once, left to right. An option consumes the next element as its value only when
	 * that element does not start with "-". Example: "-vdr -5" fails the value test, so "-vdr" and
	 * "-5" both fall through to fArguments. If an option is the last element, args[i+1] throws,
	 * the catch below reports a parse error, and the method returns false.
	 */
	public boolean getArguments(String[] args) {
		try{
			// An empty or null array is treated as a parse failure, so fStatus becomes -1.
			if(args==null || args.length==0) {
				throw new Exception("No Arguments");
			}

			String cur_exec_path = "";
			for (int i=0; i<args.length; i++) {

				if("-profile".equals(args[i])
					&& !args[i+1].startsWith("-")) {
					// Value may be "name/config"; StartProfile splits it later.
					fProject = args[++i];
				}else if(("-" + PROP_VSIMULATOR_CONFIG).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vtask = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIMULATOR_CONFIG) + "=" + vtask);
					fVDBArgsMap.put(PROP_VSIMULATOR_CONFIG, vtask);
				}else if(("-" + PROP_VSIM_PROFILE_LOG).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PROFILE_LOG) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PROFILE_LOG, vt);
				}else if(("-" + PROP_VSIM_PARA_DDR_R).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_DDR_R) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_DDR_R, vt);
				}else if(("-" + PROP_VSIM_PARA_DDR_W).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_DDR_W) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_DDR_W, vt);
				}else if(("-" + PROP_VSIM_PARA_DDR_T).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_DDR_T) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_DDR_T, vt);
				}else if(("-" + PROP_VSIM_PARA_AXI_R).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI_R) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_AXI_R, vt);
				}else if(("-" + PROP_VSIM_PARA_AXI_W).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI_W) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_AXI_W, vt);
				}else if(("-" + PROP_VSIM_PARA_AXI_T).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI_T) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_AXI_T, vt);
				}else if(("-" + PROP_VSIM_PARA_VIP_SRAM).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_VIP_SRAM) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_VIP_SRAM, vt);
				}else if(("-" + PROP_VSIM_PARA_AXI).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fArrEnvs.add(fEnvMap.get(PROP_VSIM_PARA_AXI) + "=" + vt);
					fVDBArgsMap.put(PROP_VSIM_PARA_AXI, vt);
				}else if(("-" + PROP_VSIM_PARA_VP).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					// The options from here to the port option have no entry in fEnvMap, so they
					// are recorded only in fVDBArgsMap.
					String vt = args[++i];
					fVDBArgsMap.put(PROP_VSIM_PARA_VP, vt);
				}else if(("-" + PROP_VSIM_PARA_DDR_L).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fVDBArgsMap.put(PROP_VSIM_PARA_DDR_L, vt);
				}else if(("-" + PROP_VSIM_PARA_FREQ).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fVDBArgsMap.put(PROP_VSIM_PARA_FREQ, vt);
				}else if(("-" + PROP_VSIM_PARA_AXICLK).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fVDBArgsMap.put(PROP_VSIM_PARA_AXICLK, vt);
				}else if(("-" + PROP_VSIM_PARA_MSOCNUM).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					fVDBArgsMap.put(PROP_VSIM_PARA_MSOCNUM, vt);
				}else if(("-" + PROP_VDB_SOCKET_PORT).equals(args[i])
					&& !args[i+1].startsWith("-")) {
					String vt = args[++i];
					// A non-numeric value makes parseInt throw, which ends in the generic parse
					// error below.
					int port = Integer.parseInt(vt);
					// Accepts 0 through 65535. The string comparison also rejects any text that
					// parses but is not the canonical form: "080" parses to 80, but "80" does not
					// equal "080", so it is refused.
					if (port > 0xFFFF || port < 0 || !vt.equals(String.valueOf(port))) {
						System.out.println("Invalid port number.");
						fStatus = -1;
						return false;
					}
					fArrEnvs.add(fEnvMap.get(PROP_VDB_SOCKET_PORT) + "=" + vt);
					fVDBArgsMap.put(PROP_VDB_SOCKET_PORT, vt);
				}else{
					// Any unmatched element lands here, including program flags and option values
					// that begin with "-".
					fArguments.add(args[i]);
				}
			}

			return true;
		}catch(Exception e) {
			System.out.println("Error parsing arguments.");
			fStatus = -1;
			return false;
		}
	}

	/**
	 * Collections are created and fEnvMap is filled before parsing, because getArguments writes to
	 * them. The boolean result of getArguments is discarded, so callers must check getStatus to
	 * learn whether parsing succeeded.
	 */
	public HeadlessProfileProcess(String[] args) {
		fProgram = new String("");
		fProject = new String("");
		fConfig = new String("");
		fArguments = new ArrayList<String>();
		fArrEnvs = new ArrayList<String>();
		fEnvMap = new HashMap<String, String>();
		fVDBArgsMap = new HashMap<String, String>();

		fEnvMap.put(PROP_VSIMULATOR_CONFIG, ENV_VSIMULATOR_CONFIG);
		fEnvMap.put(PROP_VSIM_PROFILE_LOG, ENV_VSIM_PROFILE_LOG);
		fEnvMap.put(PROP_VSIM_PARA_DDR_R, ENV_VSIM_PARA_DDR_R);
		fEnvMap.put(PROP_VSIM_PARA_DDR_W, ENV_VSIM_PARA_DDR_W);
		fEnvMap.put(PROP_VSIM_PARA_DDR_T, ENV_VSIM_PARA_DDR_T);
		fEnvMap.put(PROP_VSIM_PARA_AXI_R, ENV_VSIM_PARA_AXI_R);
		fEnvMap.put(PROP_VSIM_PARA_AXI_W, ENV_VSIM_PARA_AXI_W);
		fEnvMap.put(PROP_VSIM_PARA_AXI_T, ENV_VSIM_PARA_AXI_T);
		fEnvMap.put(PROP_VSIM_PARA_VIP_SRAM, ENV_VSIM_PARA_VIP_SRAM);
		fEnvMap.put(PROP_VSIM_PARA_AXI, ENV_VSIM_PARA_AXI);

		getArguments(args);
	}

	/**
	 * Returns config_type for open vx application.
	 */
	private ILaunchConfigurationType getOpenVXApplicationLaunchConfigType() {
		// Looks up the launch configuration type by its registered identifier.
		return DebugPlugin.getDefault().getLaunchManager()
			.getLaunchConfigurationType("org.eclipse.cdt.launch.OpenVXApplicationLaunchType");
	}

	/**
	 * True only when the license checkout for the VIP SRAM size feature returns 0;
	 * createConfiguration uses this to decide whether "-vvs" is honoured.
	 */
	private boolean supportSetVIPSram() {
		if(LicenseManager.getInstance().checkOutLicense(LicenseManager.VLMFeature.EXPR_VIP_SRAM_SIZE.getFeature(), true) == 0){
			return true;
		}
		return false;
	}

	/**
	 * Builds the working copy in a fixed order: program and project, debugger settings, then each
	 * simulator attribute. Each simulator attribute is first given its default and then overridden
	 * when its key is in fVDBArgsMap, usually also setting a matching USER_ flag to true. On
	 * CoreException the trace is printed and wc is returned as it stands: null if newInstance
	 * failed, otherwise partly filled.
	 */
	private ILaunchConfiguration createConfiguration(IBinary bin, String configName){
		ILaunchConfigurationWorkingCopy wc = null;

		try {
			// Stored relative to the project, since the project itself is recorded in
			// PROJECT_ATTR.
			String program = bin.getResource().getProjectRelativePath().toString();
			ILaunchConfigurationType confType = getOpenVXApplicationLaunchConfigType();
			// Derives the name from the binary's element name, with the launch manager making it
			// unique among existing configurations.
			wc = confType.newInstance(null, DebugPlugin.getDefault().getLaunchManager().generateUniqueLaunchConfigurationNameFrom(bin.getElementName()));
			wc.setAttribute("org.eclipse.cdt.launch.PROGRAM_NAME", program);
			wc.setAttribute("org.eclipse.cdt.launch.PROJECT_ATTR" , bin.getCProject().getElementName());
			wc.setMappedResources(new IResource[] { bin.getResource().getProject() });
			wc.setAttribute( "org.eclipse.cdt.launch.DEBUGGER_START_MODE", "run");
			wc.setAttribute("org.eclipse.cdt.launch.DEBUGGER_ID", "gdb");

			String args = "";
			// Joined with a trailing space, for example ["a", "b"] becomes "a b ".
			for (int i = 0; i < fArguments.size(); i++)
				args += fArguments.get(i) + " ";
			wc.setAttribute("org.eclipse.cdt.launch.PROGRAM_ARGUMENTS", args);
			// The working directory is the JVM's current directory, not the project folder.
			wc.setAttribute("org.eclipse.cdt.launch.WORKING_DIRECTORY", System.getProperty("user.dir"));
			// Get the buildConfigID to associate the launch with if appropriate.
			final ICProjectDescription projDesc = CCorePlugin.getDefault().getProjectDescription(bin.getCProject().getProject());
			// A project without a CDT description gets no build configuration attribute.
			if (projDesc != null) {
				wc.setAttribute("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", projDesc.getActiveConfiguration().getId());
			}
			wc.setAttribute( "org.eclipse.cdt.launch.DEBUGGER_START_MODE", "run");
			wc.setAttribute( "org.eclipse.cdt.launch.DEBUGGER_STOP_AT_MAIN", false);
			wc.setAttribute( "org.eclipse.cdt.launch.DEBUGGER_STOP_AT_MAIN_SYMBOL", "main");
			wc.setAttribute( "org.eclipse.cdt.launch.VDB_PROFILER_NAME", "profile" );
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_START_MODE", "run");
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_ID", "vdb");
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.VDB_DEBUGGER_STOP_AT_MAIN", IGDBLaunchConfigurationConstants.DEBUGGER_VDB_STOP_AT_MAIN_DEFAULT);

			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.DEBUG_NAME", "gdb");
			wc.setAttribute("org.eclipse.cdt.dsf.gdb.GDB_INIT", ".gdbinit");
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.NON_STOP", false);
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.REVERSE", false);
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.UPDATE_THREADLIST_ON_SUSPEND", false);

			wc.setAttribute( "org.eclipse.cdt.launch.VDB_DEBUGGER_REMOTE", false );
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.REMOTE_TCP", true );
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.HOST", "127.0.0.1");
			wc.setAttribute( "org.eclipse.cdt.dsf.gdb.PORT", "10000");

			// Uses socket port 6060 unless a validated "-port" value was parsed.
			wc.setAttribute( "org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", "6060" );
			if(fVDBArgsMap.containsKey(PROP_VDB_SOCKET_PORT)) {
				wc.setAttribute( "org.eclipse.cdt.launch.VDB_DEBUGGER_SOCKET_PORT", fVDBArgsMap.get(PROP_VDB_SOCKET_PORT) );
			}
			wc.setAttribute( "org.eclipse.cdt.launch.VDB_DEBUGGER_MIX_DEBUG_MODE", false);
			wc.setAttribute( "org.eclipse.cdt.launch.VDB_DEBUGGER_NN_LAYER_DUMP", "None");

			// Default target, used when "-vcfg" is absent or equals LICENSE_NA in any letter case.
			String manTarget = "VIP8000ULF_PID0X21";
			// Use the -vcfg target unless it is LICENSE_NA.
			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET", manTarget);
			// Compares and stores the value uppercased, so "-vcfg license_na" keeps the default
			// target and "-vcfg abc" stores "ABC".
			if(fVDBArgsMap.containsKey( PROP_VSIMULATOR_CONFIG )
				&& !"LICENSE_NA".equals(fVDBArgsMap.get(PROP_VSIMULATOR_CONFIG).toUpperCase())) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_TARGET", fVDBArgsMap.get(PROP_VSIMULATOR_CONFIG).toUpperCase());
			}
			if(fVDBArgsMap.containsKey( PROP_VSIM_PROFILE_LOG )) {
				wc.setAttribute("org.eclipse.cdt.launch.vdb.profilelog", fVDBArgsMap.get(PROP_VSIM_PROFILE_LOG));
			}

			// Reset to false here; any of the six bandwidth options below turns it back to true.
			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", false);
			// DDR total, read and write limits default to "16.0" when not given.
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_DDR_T )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_NN_SUST_BW", fVDBArgsMap.get(PROP_VSIM_PARA_DDR_T));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", true);
			} else {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_NN_SUST_BW", "16.0");
			}

			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_DDR_R )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_NN_READ_BW_LIMIT", fVDBArgsMap.get(PROP_VSIM_PARA_DDR_R));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", true);
			} else {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_NN_READ_BW_LIMIT", "16.0");
			}

			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_DDR_W )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_NN_WRITE_BW_LIMIT", fVDBArgsMap.get(PROP_VSIM_PARA_DDR_W));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", true);
			} else {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_NN_WRITE_BW_LIMIT", "16.0");
			}

			// The AXI bandwidth attributes have no default; they are written only when given on
			// the command line.
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_AXI_T )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_AXI_TOTAL_BW", fVDBArgsMap.get(PROP_VSIM_PARA_AXI_T));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", true);
			}
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_AXI_R )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_AXI_READ_BW_LIMIT", fVDBArgsMap.get(PROP_VSIM_PARA_AXI_R));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", true);
			}
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_AXI_W )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_AXI_WRITE_BW_LIMIT", fVDBArgsMap.get(PROP_VSIM_PARA_AXI_W));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_NN_SUST_BW", true);
			}
			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_L2_CACHE_SIZE", false);
			// "-vvs" is ignored unless the license check passes, and in that case
			// USER_L2_CACHE_SIZE stays false.
			if(supportSetVIPSram()) {
				if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_VIP_SRAM )) {
					wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_L2_CACHE_SIZE", fVDBArgsMap.get(PROP_VSIM_PARA_VIP_SRAM));
					wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_L2_CACHE_SIZE", true);
				}
			}
			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_AXI_SRAM_SIZE", false);
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_AXI )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_AXI_SRAM_SIZE", fVDBArgsMap.get(PROP_VSIM_PARA_AXI));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_AXI_SRAM_SIZE", true);
			}

			// Vector prune defaults to "1"; this option never sets a USER_ flag.
			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_VECTOR_PRUNE", "1");
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_VP )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_VECTOR_PRUNE", fVDBArgsMap.get(PROP_VSIM_PARA_VP));
			}

			// Latency, frequency, AXI clock and max SoC OT number each follow the
			// default-then-override pattern. Their USER_ flags are written only when the option is
			// given.
			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_DDR_LATENCY", "0");
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_DDR_L )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_DDR_LATENCY", fVDBArgsMap.get(PROP_VSIM_PARA_DDR_L));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_DDR_LATENCY", true);
			}

			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_FREQ", "1000");
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_FREQ )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_FREQ", fVDBArgsMap.get(PROP_VSIM_PARA_FREQ));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_FREQ", true);
			}

			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_AXI_CLK", "1000");
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_AXICLK )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_AXI_CLK", fVDBArgsMap.get(PROP_VSIM_PARA_AXICLK));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_AXI_CLK", true);
			}

			wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_MAX_SOC_OT_NUM", "32");
			if(fVDBArgsMap.containsKey( PROP_VSIM_PARA_MSOCNUM )) {
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_MAX_SOC_OT_NUM", fVDBArgsMap.get(PROP_VSIM_PARA_MSOCNUM));
				wc.setAttribute("org.eclipse.cdt.launch.VDB_DEBUGGER_USER_MAX_SOC_OT_NUM", true);
			}

			return wc;

		} catch (CoreException e) {
			e.printStackTrace();
		}

		return wc;
	}

	/**
	 * Order matters: checkArguments runs first so no workspace access happens with a missing
	 * project or target. Every failure funnels into the outer catch, which prints the message and
	 * returns ERROR.
	 */
	public Object StartProfile() {
		HeadlessProfileProcessMonitor monitor = new HeadlessProfileProcessMonitor();
		try {
			checkArguments();
		    // Splits "demo/Debug" into project "demo" and fConfig "Debug"; "demo/" splits to just
		    // "demo", leaving fConfig empty.
		    if(fProject.contains("/")) {
		    	String[] sParts = fProject.split("/");
		    	fProject = sParts[0];
		    	if(sParts.length > 1) fConfig = sParts[1] ;
		    }

			IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace().getRoot();
			// A workspace root that is not accessible is reported before any project lookup.
			if(!wsRoot.isAccessible()) throw new Exception("Workspace is not accessible.");
			try {
				IProject proj = wsRoot.getProject(fProject);
			    IBinary exeBinary = null;

				ICProject cproj = CoreModel.getDefault().create(proj);
				if(cproj!=null) {
					// Takes the first executable in the binary container's order; other
					// executables in the project are ignored.
					IBinary[] binaries = cproj.getBinaryContainer().getBinaries();
					for(int i=0; i<binaries.length; ++i) {
						if(binaries[i].isExecutable()) {
							exeBinary = binaries[i];
							break;
						}
					}
				}

				// When no executable is found, or the project is not a C project, nothing is
				// launched and the method still returns OK.
				if(exeBinary!=null) {
					String configName = "HeadlessProfile";
					ILaunchConfiguration configuration = createConfiguration(exeBinary, configName);
					if(configuration!=null) {
						// The name is passed as the launch mode, and the false argument means no
						// build runs before launching.
						configuration.launch(configName, monitor, false) ;
					}
				}
			} catch(Exception e) {
				// Any failure in lookup, configuration or launch is replaced by this single
				// message, so the original cause is not printed.
				throw new Exception("Error getting executable from project.");
			}

			hlLog("\nProgram: " + fProgram);
			hlLog("Arguments: ");
			for (int i = 0; i < fArguments.size(); i++)
				hlLog(fArguments.get(i));

	    }catch(Exception e) {
			if (monitor != null)
				monitor.done();

			System.out.println(e.getMessage());
			return ERROR;
		}

		return OK;
	}

    /**
     * Checks in order: a project name, then a non-empty "-vcfg" value, then whether TargetsManager
     * reports that target as supporting NN debugging. The first failure throws, and StartProfile
     * prints its message.
     */
    private void checkArguments() throws Exception {
		if (fProject.isEmpty())
			throw new Exception("Project is not specified.");
		String vtask = "";
		if(fVDBArgsMap.containsKey( PROP_VSIMULATOR_CONFIG )) {
			vtask = fVDBArgsMap.get(PROP_VSIMULATOR_CONFIG);
		}
		if (vtask.isEmpty())
			throw new Exception("'-vcfg' is not specified.");
		if (!TargetsManager.getInstance().supportNNDebug(vtask))
			throw new Exception("'-vcfg' does not support NN project.");
    }

	/**
	 * Returns 0 after successful parsing and -1 after a parse failure; StartProfile does not
	 * change it.
	 */
	public int getStatus() {
		return fStatus;
	}

}
