/*
 * Runs a GLSL shader or OpenCL compiler as an external process for a launch, then feeds its text
 * output to the static profiler. launch checks the license for the configured GPU target and picks
 * the compiler from the program's file extension. It then builds the command line, PATH and one
 * extra variable, and starts the process in the resolved working directory. createReader blocks on
 * the process output, passes the collected lines to GLSLProfiler and reports the result on the
 * shared console. It then deletes the compiler's intermediate output file and removes the launch,
 * which it reaches through fLaunch, the field launch sets first.
 */
package com.zalrato.vdt.launch.openglsl;

import com.zalrato.vdt.base.LicenseManager;
import com.zalrato.vdt.launch.openglsl.profile.GLSLProfiler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.debug.core.ICDTLaunchConfigurationConstants;
import org.eclipse.cdt.dsf.gdb.launching.LaunchUtils;
import org.eclipse.cdt.launch.AbstractCLaunchDelegate2;
import org.eclipse.cdt.utils.spawner.ProcessFactory;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.debug.internal.core.StreamsProxy;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class GLSLLaunchDelegate extends AbstractCLaunchDelegate2 implements ILaunchConfigurationDelegate {
	/**
	 * Set at the start of every launch call; createReader reads it to get back to the
	 * configuration and to remove the launch.
	 */
	private ILaunch fLaunch;

	public synchronized void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
		fLaunch = launch;
		String fProgramName = configuration.getAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_NAME, "");
		
		String VIVANTE_VIP_HOME = System.getenv("VIVANTE_VIP_HOME");
		if (VIVANTE_VIP_HOME == null) {
			popupMessage("Launch error", "The VIVANTE_VIP_HOME environment variable is not set.");
			monitor.setCanceled(true);
			return;
		}
		String VIVANTE_TOOL_PATH = "";
		
		ArrayList<String> fCompiler = null;
		// The target attribute holds a config file name, which is used both to look up the target
		// name and, below, as the file name passed to the compiler with -f.
		String targetID = configuration.getAttribute(IGLSLLaunchConfigurationConstants.ATTR_GPU_TARGET, IGLSLLaunchConfigurationConstants.CONFIG_FILE_DEFAULT);
		String targetName = TargetsManager.getInstance().getTargetFromFile(targetID);
		int result = 0;
		if (targetName != null && !targetName.isEmpty())
			result = checkoutTargetLicense(targetName);
		// A nonzero checkout result shows the license error and cancels the monitor before any
		// process is started; with no target name, result stays 0 and the launch goes on.
		if (result != 0) {
			popupMessage("No license", LicenseManager.getInstance().getErrorMessage());
			monitor.setCanceled(true);
			return;
		}
		// The license is checked back in right away, so it is only proven available and is not
		// held while the compiler runs.
		if (targetName != null && !targetName.isEmpty())
			checkinTargetLicense(targetName);
		String tb_style = "vsimulator";
		// Backend 1 selects cmodel/<target>, backend 2 selects systemc/<target>, anything else
		// keeps "vsimulator"; for example, target GC8000 on backend 2 gives systemc/gc8000 on
		// Unix. tb_style picks the include and bin directories used below.
		int target_backend = TargetsManager.getInstance().getTargetBackend(targetName, 2, "clnature");
						
		if (target_backend == 1) {
			tb_style = new Path("cmodel").append(targetName.toLowerCase()).toOSString();	
		} else if(target_backend == 2){
			tb_style = new Path("systemc").append(targetName.toLowerCase()).toOSString();
		}
		if (fProgramName != null) {
			
			// A program ending in .vert or .frag uses the configured compiler (default vcompiler)
			// with -G; the first matching extension wins.
			for (int i=0; i < IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_IN_FILES_EXT.length; i++) {
				if (!fProgramName.endsWith(IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_IN_FILES_EXT[i]))
					continue;
							
				String compiler = configuration.getAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_ID, IGLSLLaunchConfigurationConstants.DEBUGGER_ID_DEFAULT);
				// VIVANTE_TOOL_PATH is empty, so the compiler stays a bare name and is found
				// through the PATH built below.
				fCompiler = new ArrayList<String>(Arrays.asList(new Path(VIVANTE_TOOL_PATH+compiler).toOSString()));
				fCompiler.addAll(Arrays.asList(IGLSLLaunchConfigurationConstants.DEBUGGER_ARGS_DEFAULT.split(" ")));
				break;
			}
			
			// OpenCL extensions are tried only when no shader extension matched; if neither
			// matches, fCompiler stays null.
			if (fCompiler==null)
				for (int i=0; i < IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_IN_FILES_EXT.length; i++) {
					if (!fProgramName.endsWith(IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_IN_FILES_EXT[i]))
						continue;
					
					String compiler = configuration.getAttribute(ICDTLaunchConfigurationConstants.ATTR_DEBUGGER_ID, IGLSLLaunchConfigurationConstants.DEBUGGER_ID_VCCOMPILER);
					fCompiler = new ArrayList<String>(Arrays.asList(new Path(VIVANTE_TOOL_PATH+compiler).toOSString()));
					fCompiler.addAll(Arrays.asList(IGLSLLaunchConfigurationConstants.DEBUGGER_ARGS_VCCOMPILER.split(" ")));

					// VIVANTE_VIP_HOME is joined to "cmdtools" with no separator, so it must end
					// with one; with "/opt/vip/" and "vsimulator" this adds
					// -I/opt/vip/cmdtools/vsimulator/include.
					fCompiler.add("-I"+VIVANTE_VIP_HOME+"cmdtools"+File.separatorChar+"common"+File.separatorChar+"include");
					fCompiler.add("-I"+VIVANTE_VIP_HOME+"cmdtools"+File.separatorChar+tb_style+File.separatorChar+"include");
					fCompiler.add("-I"+VIVANTE_VIP_HOME+"cmdtools"+File.separatorChar+tb_style+File.separatorChar+"include"+File.separatorChar+"CL"); 
					break;
				}
			
		}
		String fGlslLaunchEnvVar = configuration.getAttribute(IGLSLLaunchConfigurationConstants.LAUNCH_ENV_VAR, IGLSLLaunchConfigurationConstants.ENV_VAR_DEFAULT);
		String fGlslLaunchEnvValue = configuration.getAttribute(IGLSLLaunchConfigurationConstants.LAUNCH_ENV_VALUE, IGLSLLaunchConfigurationConstants.ENV_VALUE_DEFAULT);
		// With VIVANTE_VIP_HOME "/opt/vip/" and the default target this is
		// /opt/vip/cmdtools/common/cfg/viv_gpu_cc8000.config.
		String configPath = VIVANTE_VIP_HOME+IGLSLLaunchConfigurationConstants.CONFIG_PATH_DEFAULT+targetID;
		String configFile = new Path(configPath).toOSString();
		File fWorkDir = getWorkingDir(configuration.getAttribute(ICDTLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY, ""), configuration);
		
		if (fCompiler == null) {
			popupMessage("Launch error", "No compiler is configured for the program " + fProgramName + ".");
			monitor.setCanceled(true);
			return;
		}
		String[] cmd = makeCommand(fCompiler, fProgramName, configFile);
		System.out.println("Command: "+String.join(" ", cmd));
		Process process = null;
		// These flags are fixed: the ProcessFactory branch runs, the process is not registered
		// with the launch and no StreamsProxy is attached, so only createReader consumes the
		// output.
		boolean is_capture_output = false;
		boolean useArray = true;
		boolean register_process = false;
		String pathEnvVar = "PATH";
		String oldEnvValue = System.getenv(pathEnvVar);
		IPath vivantePath = new Path(VIVANTE_VIP_HOME).addTrailingSeparator();
		vivantePath = vivantePath.append("cmdtools").append(tb_style).append("bin");
		String newEnvValue = null;
		
		try {
			// The target's cmdtools/<tb_style>/bin directory is put ahead of the inherited PATH,
			// so a compiler found there shadows one of the same name elsewhere.
			newEnvValue = vivantePath.toOSString()+System.getProperty("path.separator")+oldEnvValue;
			if(useArray){
				// Only these two entries, the configured variable (default VC_OPTION=-DUMP:CG) and
				// PATH, are passed as the environment.
				String variables[] = {fGlslLaunchEnvVar+"="+fGlslLaunchEnvValue, pathEnvVar+"="+newEnvValue};
				
				if(fGlslLaunchEnvVar==null) variables = null;
				process = ProcessFactory.getFactory().exec(cmd, variables, fWorkDir);
				
			}else{
				String variables[] = {fGlslLaunchEnvVar, fGlslLaunchEnvValue, pathEnvVar, newEnvValue};
				
				if(fGlslLaunchEnvVar==null) variables = null;
				process = newProcess(cmd, variables, fWorkDir);
			}
			
			// The console and the profiler data are cleared before reading, so output from an
			// earlier run is not mixed in.
			GLSLMessageConsoleManager.getInstance().reset();
			GLSLProfiler.getInstance().resetData();
			drainErrorStream(process);
			// Blocks until the compiler's output ends, the profile is reported and the launch is
			// removed.
			createReader(process);
			
			if(register_process){		
				
				fLaunch.setAttribute("org.eclipse.debug.core.capture_output", "false");
				DebugPlugin.newProcess(fLaunch, process, GLSLMessageConsoleManager.id+" "+fProgramName);
				
			}
			String encoding = fLaunch.getAttribute("org.eclipse.debug.ui.ATTR_CONSOLE_ENCODING");
			
			if(is_capture_output){	
				/* This following codes will affect capture_output mechanicsm,
			     * seems to take over streams of process
			     * */
				new StreamsProxy(process, encoding);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			popupMessage("Launch error", "The compiler could not be started: " + e1.getMessage());
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
		}
		
		monitor.done();
		

	}
	
	/**
	 * Discards the compiler's error stream on a daemon thread so the child never blocks on it.
	 */
	private static void drainErrorStream(final Process process) {
		Thread drainer = new Thread(new Runnable() {
			public void run() {
				InputStream errorStream = process.getErrorStream();
				byte[] buffer = new byte[4096];
				try {
					while (errorStream.read(buffer) != -1) {
						// discard
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						errorStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		drainer.setDaemon(true);
		drainer.start();
	}
	/**
	 * Starts cmd, one argument per element, in dir.
	 */
	private Process newProcess(String[] cmd, String[] variables, File dir)
			throws IOException {
		ProcessBuilder pb = new ProcessBuilder(cmd);
		
		Map<String, String> env = pb.environment();
		// The inherited environment is cleared, so the child sees only the pairs given in
		// variables.
		env.clear();
		// variables holds name/value pairs
		if(variables.length%2==0){
			for(int i=0;i<variables.length;i+=2){
				env.put(variables[i], variables[i+1]);
			}
		}
		
		pb.directory(dir);
		

		return pb.start();
		
	}
	/**
	 * Each pass of the loop drains stdout to end of stream, and exitValue throws
	 * IllegalThreadStateException while the process is still alive. The loop repeats while a pass
	 * read lines, so a second pass on the exhausted stream returns false and ends it.
	 */
	private void createReader(final Process process) {
	    boolean result = false;
	    ArrayList<String> msg = new ArrayList<String>();
        do {
        	try {
               result = read(process, msg);
               process.exitValue();
            } catch (final InterruptedException e) {
            	e.printStackTrace();
            } catch (final IllegalThreadStateException e) {
            	e.printStackTrace();
			} 
            
        } while (result == true);
        try {
        	process.getInputStream().close();
        	process.getOutputStream().close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        
        // A zero from setData means the profile data was accepted; otherwise every raw output line
        // is echoed to the console to show what failed.
        if(GLSLProfiler.getInstance().setData(msg)==0){
    		GLSLMessageConsoleManager.getInstance().appendMessage("==== Static Profile Succeeded ====\n");
    	}else{
    		GLSLMessageConsoleManager.getInstance().appendMessage("==== Static Profile Failed ====\n");
    		for (int i=0;i<msg.size();++i) {
    			GLSLMessageConsoleManager.getInstance().appendMessage(msg.get(i)+"\n");
    		}
    	}
        try {
			ILaunchConfiguration launchConfig = fLaunch.getLaunchConfiguration();
			String fProgramName = launchConfig.getAttribute(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_NAME, "");
			
			File fWorkDir = getWorkingDir(launchConfig.getAttribute(ICDTLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY,""),launchConfig);
			
			// The output name swaps the matched input extension for the output extension at the
			// same index, such as shader.frag to shader.pgcSL or k.cl to k.clgcSL.
			if (fProgramName != null) {
				String outFile=null;
				for (int i=0; i < IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_IN_FILES_EXT.length; i++) {
					if (!fProgramName.endsWith(IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_IN_FILES_EXT[i]))
						continue;
					int pos = fProgramName.lastIndexOf(IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_IN_FILES_EXT[i]);
					outFile = fProgramName.substring(0, pos);
					outFile += IGLSLLaunchConfigurationConstants.VCOMPILER_TEMP_OUT_FILES_EXT[i];
					break;
				}
				
				if (outFile==null)
					for (int i=0; i < IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_IN_FILES_EXT.length; i++) {
						if (!fProgramName.endsWith(IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_IN_FILES_EXT[i]))
							continue;
						int pos = fProgramName.lastIndexOf(IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_IN_FILES_EXT[i]);
						outFile = fProgramName.substring(0, pos);
						outFile += IGLSLLaunchConfigurationConstants.VCCOMPILER_TEMP_OUT_FILES_EXT[i];
						break;
					}
				
				// When the working directory does not exist, the path stays relative and the file
				// is looked up from the JVM's current directory.
				String pathname = "";
				if(fWorkDir.isDirectory()){
					pathname = fWorkDir.getAbsolutePath();
				}
				IPath outPath = new Path(pathname);
				
				if(!outPath.hasTrailingSeparator())
					outPath.addTrailingSeparator();
				
				outPath = outPath.append(outFile);
				File outFileObj = new File(outPath.toString());
				// A failed delete is only logged, so a leftover output file does not stop the
				// launch from finishing.
				if(outFileObj.delete())
					System.out.println(outFile+" was deleted");
				else
					System.out.println("Delete "+ outFile+" failed");
				
			}
		} catch (CoreException e) {
			
		}
        
		// The launch is removed only after the output has been read and reported.
		DebugPlugin.getDefault().getLaunchManager().removeLaunch(fLaunch);
        
    }
	/**
	 * Reads stdout line by line until end of stream, adding every line to vec. It returns true
	 * only when at least one line was read, and false when there was no output or an IOException
	 * occurred.
	 */
	private boolean read(Process process, ArrayList<String> vec) throws InterruptedException {
		boolean result = false;
		long breakLoop = 0;
	
		try {	
			InputStream inputStream = process.getInputStream();
			BufferedReader inputBuffer = new BufferedReader(
					new InputStreamReader(inputStream));
	
			for (;;) {
				String line = null;
				
				line=inputBuffer.readLine();
				 
				if (line != null) {
					vec.add(line);
					breakLoop++;
				}
				 
				if (line == null) {	
					break;
				}
			}
			if (breakLoop > 0)
				result = true;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
	
		return result;
	}
	/**
	 * Resolves Eclipse string variables in the compiler command and config path, keeping the raw
	 * text if that fails, and yields the arguments <compiler args> -f <config> <program>.
	 */
	private String[] makeCommand(ArrayList<String> debuggerProgram, String programName, String configFile) {
        ArrayList<String> command = new ArrayList<String>(debuggerProgram);
        String configPath = configFile;
        try {
			for (int i = 0; i < command.size(); i++)
				command.set(i, VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(command.get(i)));
			configPath = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(configFile);
		} catch (CoreException e) {
			e.printStackTrace();
		}
        
        command.addAll(Arrays.asList("-f", configPath, programName));
        return command.toArray(new String[0]);
    }
	/**
	 * Uses the substituted attribute when it names an existing absolute directory or a workspace
	 * container (mapped to its filesystem location). Otherwise, including when the attribute is
	 * empty, it falls back to the C project's location.
	 */
	private File getWorkingDir(String fileName, ILaunchConfiguration config) throws CoreException {
		IPath path = null;
		if (fileName != null) {
			String location = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(fileName);
			if (location.length() > 0) {
				path = new Path(location);
			}
		}
		if (path != null) {
			if (path.isAbsolute()) {
				File dir = new File(path.toPortableString());
				if (!dir.isDirectory()) {
					path = null;
				}
			} else {
				IResource container = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
				if (container instanceof IContainer && container.exists()) {
					path = container.getLocation();
				} else {
					path = null;
				}
			}
		}
		
		if (path == null) {
			ICProject cProject = LaunchUtils.getCProject(config);
			if (cProject != null) {
				IProject project = cProject.getProject();
				path = project.getLocation();
			}
		}
		
		if (path == null) {
			throw new CoreException(new Status(IStatus.ERROR, getPluginID(), "No working directory could be resolved for the launch."));
		}
		return new File(path.makeAbsolute().toOSString());
	}
	
	@Override
	protected String getPluginID() {
		return "com.zalrato.vdt.launch.openglsl"; //$NON-NLS-1$
	}
	/**
	 * The license feature name comes from the target, so check-in and checkout always act on the
	 * same feature for a given target.
	 */
	private void checkinTargetLicense(String targetName) {
		String license = TargetsManager.getInstance().getFeatureName(targetName);
		LicenseManager.getInstance().checkInLicense(license);
	}
	private int checkoutTargetLicense(String targetName) {
		String license = TargetsManager.getInstance().getFeatureName(targetName);
		
		return LicenseManager.getInstance().checkOutLicense(license, true);
	}
	/**
	 * The dialog is queued on the UI thread with asyncExec, so the launch thread does not wait for
	 * it; the finally block also prints the message to stdout.
	 */
	private void popupMessage(final String title, final String message) {
		final Display display = Display.getDefault();
		if(display!=null && !display.isDisposed()){
			try{
				display.asyncExec(new Runnable() {
					public void run() {
						MessageDialog.openError(getShell(), title, message);
					}
				});
			}catch(java.lang.Exception e){
				return;
			}
			finally{
				System.out.println(title+" : "+message+"\n");
			}
		}
		else
			System.out.println(title+" : "+message+"\n");
	}
	/**
	 * Prefers the active workbench window and otherwise takes the first open one, since the dialog
	 * needs a parent shell.
	 */
	private static Shell getShell() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null)
			return window.getShell();

		IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
		return windows[0].getShell();
	}
}
