/*
 * Launches an executable as a child process outside the IDE, turning simulator options from the
 * command line into environment variables. A constructor sorts the arguments into the program
 * command and extra environment entries. StartProgram then adds either a caller-supplied
 * environment or one read from the native shell by cacheNativeEnvironment, and starts the child
 * through the CDT ProcessFactory. It reads stderr on a separate thread while reading stdout on the
 * calling thread. A license feature looked up from the config option is checked in if the launch
 * fails or once output ends, and the child's exit code decides between OK and ERROR.
 */
package com.zalrato.vdt.core;

import com.zalrato.vdt.base.LicenseManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.utils.spawner.ProcessFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;

/**
 * Headless excute binary file(*.elf, *.exe).
 */
public class HeadlessRunApplicationProcess {

	/**
	 * <code>ERROR = 1</code>
	 */
	public static final Integer ERROR = 1;
	
	/**
	 * <code>OK = 0</code>
	 */
	public static final Integer OK = IApplication.EXIT_OK;
	
	/**
	 * Names of environment variables the child receives; createEnvMap pairs each option below with
	 * one of these.
	 */
	public static final String ENV_VSIMULATOR_DEBUG    = "VSIMULATOR_DEBUG";
	public static final String ENV_VSIMULATOR_CONFIG   = "VSIMULATOR_CONFIG";
	public static final String ENV_DISABLE_IDE_DEBUG   = "DISABLE_IDE_DEBUG";
	public static final String ENV_VSIM_PROFILE_LOG    = "VSIM_PROFILE_LOG";
	public static final String ENV_VSIM_PARA_DDR_R     = "NN_EXT_DDR_READ_BW_LIMIT";
	public static final String ENV_VSIM_PARA_DDR_W     = "NN_EXT_DDR_WRITE_BW_LIMIT";
	public static final String ENV_VSIM_PARA_DDR_T     = "NN_EXT_DDR_TOTAL_BW_LIMIT";	
	public static final String ENV_VSIM_PARA_AXI_R     = "NN_EXT_AXI_SRAM_READ_BW_LIMIT";
	public static final String ENV_VSIM_PARA_AXI_W     = "NN_EXT_AXI_SRAM_WRITE_BW_LIMIT";
	public static final String ENV_VSIM_PARA_AXI_T     = "NN_EXT_AXI_SRAM_TOTAL_BW_LIMIT";
	public static final String ENV_VSIM_PARA_L2        = "NN_EXT_VIP_SRAM_SIZE";
	public static final String ENV_VSIM_PARA_AXI       = "NN_EXT_AXI_SRAM_SIZE";
	
	/**
	 * Option names, written with one leading dash on the command line, whose following argument
	 * becomes the value of the paired environment variable.
	 */
	public static final String PROP_VSIMULATOR_CONFIG   = "vcfg";
	public static final String PROP_VSIM_PROFILE_LOG    = "vlog";
	public static final String PROP_VSIM_PARA_DDR_R     = "vdr";
	public static final String PROP_VSIM_PARA_DDR_W     = "vdw";
	public static final String PROP_VSIM_PARA_DDR_T     = "vdt";	
	public static final String PROP_VSIM_PARA_AXI_R     = "var";
	public static final String PROP_VSIM_PARA_AXI_W     = "vaw";
	public static final String PROP_VSIM_PARA_AXI_T     = "vat";
	public static final String PROP_VSIM_PARA_L2        = "vl2";
	public static final String PROP_VSIM_PARA_AXI       = "vas";
	
		
	/**
	 * Program path followed by its own arguments, in order; it becomes the command array for exec,
	 * so element zero must be the executable.
	 */
	private ArrayList<String> fArguments = null;
	
	/**
	 * Entries of the form NAME=value; filled first by getArguments, then StartProgram appends to
	 * it without clearing it.
	 */
	private ArrayList<String> fArrEnvs = null;
	
	/**
	 * Stays null unless a constructor gets a valid path, in which case the child is started
	 * without a working directory argument.
	 */
	private File fWorkDir = null;
	
	private HashMap<String, String> fEnvMap = null;
	
	/**
	 * Feature name to check in after the run; stays null unless the config option was given.
	 */
	private String fLic = null;
	
	/**
	 * A compile-time false, so hlLog prints nothing.
	 */
	private static final boolean HEADLESS_DEBUG = false;
	
	private void hlLog(String msg)
	{
	    if (HEADLESS_DEBUG)
	        System.out.println("HEADLESS: " + msg);
	}
	
	/**
	 * Maps each command line property to the environment variable it sets.
	 */
	private static HashMap<String, String> createEnvMap()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(PROP_VSIMULATOR_CONFIG, ENV_VSIMULATOR_CONFIG);
		map.put(PROP_VSIM_PROFILE_LOG, ENV_VSIM_PROFILE_LOG);
		map.put(PROP_VSIM_PARA_DDR_R, ENV_VSIM_PARA_DDR_R);
		map.put(PROP_VSIM_PARA_DDR_W, ENV_VSIM_PARA_DDR_W);
		map.put(PROP_VSIM_PARA_DDR_T, ENV_VSIM_PARA_DDR_T);
		map.put(PROP_VSIM_PARA_AXI_R, ENV_VSIM_PARA_AXI_R);
		map.put(PROP_VSIM_PARA_AXI_W, ENV_VSIM_PARA_AXI_W);
		map.put(PROP_VSIM_PARA_AXI_T, ENV_VSIM_PARA_AXI_T);
		map.put(PROP_VSIM_PARA_L2, ENV_VSIM_PARA_L2);
		map.put(PROP_VSIM_PARA_AXI, ENV_VSIM_PARA_AXI);
		return map;
	}
	
	/**
	 * Walks the arguments once: -profile and -run are dropped, each known option consumes the next
	 * argument as its value, and anything else is kept in order as a program argument. For example
	 * {"-run","a.elf","-vdr","100","x"} yields fArguments [a.elf, x] and fArrEnvs
	 * [NN_EXT_DDR_READ_BW_LIMIT=100]. A null or empty array, or an option given as the last
	 * argument (index out of range), is caught and reported, and the method returns false; entries
	 * added before the failure stay in the lists.
	 */
	public boolean getArguments(String[] args)
	{
		try {
			if(args == null || args.length == 0)
				throw new Exception("No Arguments");
			for(int i = 0; i < args.length; i++)
			{
				if("-profile".equals(args[i]) || "-run".equals(args[i]))
					continue;
				if(("-" + PROP_VSIMULATOR_CONFIG).equals(args[i]))
				{
					// Reads args[i + 1] before the increment on the next line, so the license
					// lookup and both entries use the same config value.
					this.fLic = TargetsManager.getInstance().getVIPSimFeatureName(args[i + 1]);
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIMULATOR_CONFIG) + "=" + args[++i]);
					// The config value is passed a second time, under the option name itself as
					// the variable name.
					this.fArrEnvs.add(PROP_VSIMULATOR_CONFIG + "=" + args[i]);
				}
				else if(("-" + PROP_VSIM_PROFILE_LOG).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PROFILE_LOG) + "=" + args[++i]);
				}
				else if(("-" + PROP_VSIM_PARA_DDR_R).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_DDR_R) + "=" + args[++i]);					
				}
				else if(("-" + PROP_VSIM_PARA_DDR_W).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_DDR_W) + "=" + args[++i]);
				}
				else if(("-" + PROP_VSIM_PARA_DDR_T).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_DDR_T) + "=" + args[++i]);
				}
				else if(("-" + PROP_VSIM_PARA_AXI_R).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_AXI_R) + "=" + args[++i]);
				}
				else if(("-" + PROP_VSIM_PARA_AXI_W).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_AXI_W) + "=" + args[++i]);
				}
				else if(("-" + PROP_VSIM_PARA_AXI_T).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_AXI_T) + "=" + args[++i]);
				}
				else if(("-" + PROP_VSIM_PARA_L2).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_L2) + "=" + args[++i]);
				}
				else if(("-" + PROP_VSIM_PARA_AXI).equals(args[i]))
				{
					this.fArrEnvs.add(this.fEnvMap.get(PROP_VSIM_PARA_AXI) + "=" + args[++i]);
				}
				else
					this.fArguments.add(args[i]);
			}
			return true;
		} catch (Exception e) {
			System.out.println("Error parsing arguments: " + e.getMessage());
			return false;
		}
		
	}

	/**
	 * @param args exmaple: <ba.elf> <last commands>
	 */
	public HeadlessRunApplicationProcess(String[] args) {
		this.fArguments = new ArrayList<String>();
		this.fArrEnvs = new ArrayList<String>();
		this.fEnvMap = createEnvMap();
		
		// The result of getArguments is ignored here, so a failed parse leaves whatever was
		// collected before the error.
		getArguments(args);
	}
	
	/**
	 * @param args exmaple: <ba.elf> <last commands>
	 * @param wkdir working directory of the started program
	 */
	public HeadlessRunApplicationProcess(String[] args, String wkdir) {
		this.fArguments = new ArrayList<String>();
		this.fArrEnvs = new ArrayList<String>();
		this.fEnvMap = createEnvMap();
		// An invalid or null path leaves fWorkDir null rather than failing.
		if(wkdir != null && new Path(wkdir).isValidPath(wkdir))
		{
			this.fWorkDir = new File(wkdir);
		}
		
		getArguments(args);
	}

	/**
	 * Entries are put into the caller's map, overwriting keys it already has; an IOException ends
	 * reading silently and keeps whatever was added so far.
	 */
	public void cacheNativeEnvironment(Map<String, String> p_Environment) {
		/* Reads the environment of the native shell. On Windows 9x/ME the output
		 * of "set" is redirected to a file and loaded as properties; otherwise the
		 * command output is parsed line by line, joining multi-line values and
		 * shell function definitions.
		 */
		try {
			String cmd = null;
			String file = null;
			boolean windows = false;

			if (Platform.getOS().equals(Platform.OS_WIN32)) {
				String sysName = System.getProperty("os.name");
				// On Windows, only 9x and ME take the redirect-to-file path; other Windows
				// versions read cmd.exe output directly.
				windows = sysName != null && 
				(sysName.startsWith("Windows 9") ||
				sysName.startsWith("Windows ME"));
				if (windows) {
					file = "env.txt";
					cmd = "command.com /C set > " + file;
				} else {
					cmd = "cmd.exe /C set";
				}
			} else if (!(Platform.getOS().equals(Platform.OS_UNKNOWN))) {
				cmd = "env";
			}

			// An unknown OS adds nothing to the map.
			if (cmd==null) return;      	

			Process process = Runtime.getRuntime().exec(cmd);
			if (windows) {
				process.waitFor();
				Properties p = new Properties();
				File f = new File(file);
				InputStream in = new BufferedInputStream(new FileInputStream(f));
				p.load(in);
				in.close();  
				// cleanup after ourselves...
				if (!f.delete()) f.deleteOnExit();
				Enumeration keys = p.keys();
				while (keys.hasMoreElements()) {
					String envKey = (String) keys.nextElement();
					p_Environment.put(envKey, (String) p.get(envKey));
				}
			} else {
				InputStream in = process.getInputStream();
				InputStreamReader isr = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(isr);
				String line = br.readLine();
				String key = null;
				String value = null;
				String newLine = System.getProperty("line.separator");

				while (line!=null) {
					// A line with "=()" starts a shell function definition; the value gathers
					// every following line up to a line that is exactly "}". For example "f=() {",
					// "echo", "}" gives key f with value "() {" + newline + "echo" + newline +
					// "}".
					int i = line.indexOf("=()");
					if (i>0) {
						key = line.substring(0,i);
						value = line.substring(i+1);
						while ((line!=null) && (!line.equals("}"))) {
							line = br.readLine();
							if (line!=null)
								value = value + newLine + line;
						}
						line = br.readLine();
					} else {
						i = line.indexOf('=');
						if (i>0) {
							key = line.substring(0,i);
							value = line.substring(i+1);
							line = br.readLine();
							while (line!=null) {
								// A following line joins the current value when it has no '=' or
								// does not start with a Java identifier start character. For
								// example "A=1" then "2" gives A the value "1" + newline + "2".
								if ((line.indexOf('=')<0) || (line.length()>0 && !Character.isJavaIdentifierStart(line.charAt(0)))) {
									value = value + newLine + line;
									line = br.readLine();
								} else {
									break;
								}
							}
						}
					}
					if (key!=null) {
						p_Environment.put(key,value);
						key = null;
						value = null;
					} else {
						// Lines matching neither form produce no key and are skipped.
						line = br.readLine();
					}
				}

				br.close();
				process.waitFor();
			}
			process.getInputStream().close();
			process.getErrorStream().close();
			process.getOutputStream().close();
		} catch (IOException e) {
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Start program with sprcified executive programs
	 * @param processHandler Handler receiving the console output and providing the monitor
	 * @param env	Environment of operate system
	 * @return Integer to indicate result
	 */
	public Object StartProgram(final AbstractProcessHandler processHandler, HashMap<String, String> env){
		// Builds the command and the environment, starts the child, streams its output to the
		// handler until the child exits or the monitor is canceled, then maps the exit code to OK
		// or ERROR.
		hlLog("Arguments: ");
		for(int i = 0; i < this.fArguments.size(); i++)
		{
			hlLog(this.fArguments.get(i));
		}
		String [] args = new String [this.fArguments.size()];
		this.fArguments.toArray(args);
		Map<String, String> envNative;
		String [] envArgs = null;
		// A non-empty caller map fully replaces the native environment; only a null or empty map
		// triggers reading the shell.
		if(env != null && env.size() > 0)
			envNative = env;
		else
		{
			envNative = new HashMap<String, String>();
			cacheNativeEnvironment(envNative);
		}
		
		Iterator<Map.Entry<String, String>> it = envNative.entrySet().iterator();
		final Process child;
		while(it.hasNext())
		{
			Map.Entry<String, String> env_en = it.next();
			StringBuffer str_entry = new StringBuffer(env_en.getKey());
			str_entry.append('=').append(env_en.getValue());
			// Inherited entries are appended after the ones parsed from options.
			this.fArrEnvs.add(str_entry.toString());
		}
		//Mask HEADLESS debug
		this.fArrEnvs.add(ENV_DISABLE_IDE_DEBUG + "=1");
		// Enable simulator debug output
		this.fArrEnvs.add(ENV_VSIMULATOR_DEBUG + "=4");
		hlLog("Set Enviroments:");
		for(int i = 0; i < this.fArrEnvs.size(); i++)
		{
			hlLog(this.fArrEnvs.get(i));
		}
		// The fixed debug flags are included because they were appended above.
		envArgs = new String[this.fArrEnvs.size()];
		this.fArrEnvs.toArray(envArgs);
		try {
			if(this.fWorkDir != null)
			{
				if(!this.fWorkDir.exists())
				{
					//Create workdir, if not exist
					if(!this.fWorkDir.mkdirs())
					{
						if(processHandler != null)
							processHandler.handleProcessConsole(new StringBuilder("Could not create directory").append(this.fWorkDir.toString()).toString(), true);
						else
							System.out.println(new StringBuilder("Could not create directory").append(this.fWorkDir.toString()).toString());
						// Returns before any child is started.
						return ERROR;
					}						
				}
				child = ProcessFactory.getFactory().exec(args, envArgs, this.fWorkDir);
			}				
			else
				child = ProcessFactory.getFactory().exec(args, envArgs);
		} catch (IOException e) {
			hlLog("Run application failed!");
			//If process run failed, release the licence.
			if(this.fLic != null && !this.fLic.isEmpty())
				LicenseManager.getInstance().checkInLicense(this.fLic);
			return ERROR;
		}
		// Drains stderr in parallel so the child cannot stall on a full error pipe while stdout is
		// being read; it stops at end of stream or when the child is no longer alive and no more
		// error output is waiting after a line.
		new Thread(){
			public void run() {
				//Handle error console
				InputStream inError = child.getErrorStream();
				BufferedReader stdError = new BufferedReader(new InputStreamReader(inError));
				String s;
				try {
		            while ((s = stdError.readLine()) != null) {
		                if(processHandler != null)
		                	processHandler.handleProcessConsole(s, false);
		                else
		                	System.err.println(s);
		                if(!child.isAlive() && !stdError.ready())
		                	break;
		            }
		        } catch (IOException e) {
				} finally {
					try {
						stdError.close();
					} catch (IOException e) {
						e.printStackTrace();						
					}
				}
			}
		}.start();
		//Handle input
		try {
			InputStream inStream = child.getInputStream();
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(inStream));
			String s = "";
	        // read the output from the command
			while (child.isAlive() || stdInput.ready())
			{
				//Check isCanceled() flag
				if(processHandler != null && processHandler.getMonitor().isCanceled())
				{
					// Cancellation is checked only between lines, so a readLine that is blocking
					// delays it until the next line or end of stream.
					processHandler.getMonitor().setCanceled(true);
					if(processHandler.getConsole() != null)
						try {
							processHandler.getConsole().getOutputStream().write("command canceled".getBytes());
						} catch (CoreException e) {
							e.printStackTrace();
						}
					child.destroy();
					break;
				}
					
				// Blocks until a full line or end of stream; null ends the loop even if the child
				// is still alive.
				s = stdInput.readLine();
				if(s != null)
				{
					if(processHandler != null)
						processHandler.handleProcessConsole(s, true);
					else
						System.out.println(s);
				}
	            if (s == null)
	            	break;
				
			}
			stdInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		 
		// The license is checked in once output ends, before the exit code is known.
		if(this.fLic != null && !this.fLic.isEmpty())
			LicenseManager.getInstance().checkInLicense(this.fLic);
		try {
			// Waiting first makes exitValue valid; zero marks the monitor done, any other value
			// marks it canceled and returns ERROR.
			child.waitFor();
			if(processHandler != null)
			{
				if(child.exitValue() == 0)
					processHandler.getMonitor().done();
				else
					processHandler.getMonitor().setCanceled(true);
			}
			if(child.exitValue() != 0)
				return ERROR;
		} catch (InterruptedException e) {
			// An interrupt while waiting is printed and the method falls through to OK.
			e.printStackTrace();
			
		}
		return OK;
	}
}
