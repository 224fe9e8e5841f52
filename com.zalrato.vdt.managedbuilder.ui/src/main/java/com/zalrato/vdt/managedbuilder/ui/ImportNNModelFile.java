/*
 * Copies a user-chosen neural network model file into a new project and then compiles it in a
 * background job. When quantization is enabled, the job first runs an external quantization tool,
 * whose progress lines drive the progress monitor. The job then hands the model to the compiler
 * along with an options map that is built from the template's value store. Scratch quantization
 * data under the workspace metadata folder is removed when the job fails and also after it
 * succeeds. The template call returns as soon as the job is scheduled and does not wait for the
 * compile to finish.
 */
package com.zalrato.vdt.managedbuilder.ui;

import com.zalrato.vdt.core.BufferConsole;
import com.zalrato.vdt.core.HeadlessRunApplicationProcess;
import com.zalrato.vdt.core.nnconverter.NNModelCompiler;
import com.zalrato.vdt.managedbuilder.core.NNModelBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.process.ProcessArgument;
import org.eclipse.cdt.core.templateengine.process.ProcessFailureException;
import org.eclipse.cdt.core.templateengine.process.ProcessHelper;
import org.eclipse.cdt.core.templateengine.process.ProcessRunner;
import org.eclipse.cdt.core.templateengine.process.processes.Messages;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class ImportNNModelFile extends ProcessRunner {

	/**
	 * Turns output from the external tool into console text or progress ticks. Lines that look
	 * like a progress bar advance the monitor, and every other line is echoed to the console.
	 */
	private class ProgressHandler extends AbstractProcessHandler
	{
		/**
		 * Matches a line starting with "Progress:", then '=' bars, an optional '>', an optional
		 * spinner character, a space and a percentage. Group 5 holds only the digits, so
		 * "Progress:===> 42%" gives "42".
		 */
		private final String regEx = "(^Progress:(=)*(>)?([\\|/\\-\\\\])? ((\\d)*)%)(.*)";
		
		Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
		
		/**
		 * Holds the running total of ticks already reported, so that each new percentage is turned
		 * into a delta.
		 */
		private float lastRate = 0f;
		
		private String newLine ;
		private boolean writeOutput = true;
		
		public ProgressHandler(IProgressMonitor monitor, IConsole console)
		{
			super(monitor, console);
			// The line separator is chosen per platform because each echoed line is written
			// without its own terminator.
			if(System.getProperty("os.name").toLowerCase().indexOf("win") >= 0)
				newLine = "\r\n";
			else
				newLine = "\n";
			
			// When the system console is in use, plain output is not echoed, but progress lines
			// still update the monitor.
			if("org.eclipse.cdt.core.systemConsole".equals(System.getProperty("org.eclipse.cdt.core.console")))
				writeOutput = false;
		}
		public synchronized void handleProcessConsole(String content, boolean isStream)
		{
			if(content == null || "".equals(content))
				return;
			
			Matcher matcher = pattern.matcher(content);
			// Non-progress lines are echoed only when echoing is on. Progress lines are never
			// echoed.
			if(!matcher.matches() && writeOutput)
			{
				//console IConsole
				try {
					this.console.getOutputStream().write(content.getBytes());
					this.console.getOutputStream().write(newLine.getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			else if(matcher.matches())
			{
				//console progress monitor
				String progressValue = matcher.group(5);
				// Group 5 may be an empty string, for example "Progress: %". In that case the
				// parse below fails and no work is reported.
				if(progressValue != null)
				{
					processMonitor(progressValue, this.monitor);
				}
			}
		}
		
		
		/**
		 * Reports only forward movement. Starting from 0, "30" reports 30 ticks; "25" then gives
		 * -5 and is ignored; "55" then reports 25.
		 */
		private void processMonitor(String srate, IProgressMonitor monitor)
		{
			double rate = -1.0;
			try {
				// A percentage that cannot be parsed leaves rate at -1, so nothing is reported.
				rate =  Integer.valueOf(srate) - lastRate;
			}
			catch(NumberFormatException e) {}
			
			if(rate > 0)
			{
				int worked = (int) rate;
				monitor.worked(worked);
				lastRate += (float) worked;
			}
		}
	}
	
	
	@Override
	public void process(TemplateCore template,
			org.eclipse.cdt.core.templateengine.process.ProcessArgument[] args,
			String processId, IProgressMonitor monitor)
			throws ProcessFailureException {

		
		String projectName = args[0].getSimpleValue();
		ProcessArgument[] importArgs = args[1].getComplexValue();
		ProcessArgument[] compileArgs = args[2].getComplexValue();
		String author = args[3].getSimpleValue();
		String copyright = args[4].getSimpleValue();
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IProject projectHandle = workspace.getRoot().getProject(projectName);
		NNModelBuilder.setDefaultOptions(projectHandle);
		final HashMap<String, String> options = new HashMap<String, String>();
		
		String outputPrefix = importArgs[1].getSimpleValue();
		String modelFileSrc = importArgs[0].getSimpleValue();
		// The project-relative target is the prefix followed by the source file name. For example,
		// prefix "model/" and source "/home/x/net.pb" give "model/net.pb".
		String file = new Path(modelFileSrc).lastSegment();
		file = outputPrefix + file;
		
		String dataFile = compileArgs[0].getSimpleValue();
		// Copying fails if the source cannot be opened or if the target cannot be created, for
		// example because it already exists.
		if(!copyFileIntoProject(projectHandle, modelFileSrc, file))
		{
			throw new ProcessFailureException(getProcessMessage(processId, IStatus.ERROR, 
					Messages.getString("AddFile") + modelFileSrc)); //$NON-NLS-1$
		}
		
		try {
			//refresh project eagerly
			projectHandle.refreshLocal(IProject.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			throw new ProcessFailureException(getProcessMessage(processId, IStatus.ERROR, 
					Messages.getString("AddFile") + modelFileSrc)); //$NON-NLS-1$
		}
		
		// The absolute location on disk of the copied model. Its parent folder becomes the
		// compiler's output directory.
		final File modelFile = projectHandle.getFile(file).getLocation().toFile();
		final String outputDir = projectHandle.getFile(file).getLocation().removeLastSegments(1).toString();
		
		final String  projectName_final = projectName;
		// Wizard values are stored as strings. The job and the helpers compare flags with "true",
		// so absent keys go into the map as null.
		final Map valueStore = template.getValueStore();
		options.put("outputDir", outputDir);
		options.put("modelFile", modelFile.toString());
		options.put("dataFile", dataFile);
		options.put("author", author);
		options.put("copyright", copyright);
		options.put("convertData",(String) valueStore.get("convertData"));
		options.put("binaryGraph",(String) valueStore.get("binaryGraph"));
		options.put("targetId",(String) valueStore.get("targetId"));
		options.put("privateAPI",(String) valueStore.get("privateAPI"));
		options.put("fuseConcat",(String) valueStore.get("fuseConcat"));
		options.put("referenceMain",(String) valueStore.get("referenceMain"));
		options.put("userFiles",(String) valueStore.get("userFiles"));
		options.put("quantizeModel",(String) valueStore.get("quantizeModel"));
		options.put("represData",(String) valueStore.get("represData"));
		options.put("equalize",(String) valueStore.get("equalize"));
		options.put("multiEqualize",(String) valueStore.get("multiEqualize"));
		options.put("averageClip",(String) valueStore.get("averageClip"));
		options.put("perChannel",(String) valueStore.get("perChannel"));
		options.put("inputShape",(String) valueStore.get("inputShape"));
		options.put("outputIDs",(String) valueStore.get("outputIDs"));		
		
		
        IProgressService service = PlatformUI.getWorkbench().getProgressService();
        Job job = null;
        try
        {
            // The job shares the final locals and the options map with the helpers below. The
            // helpers may add "quantizeData" to the map before the compiler reads it.
            job = new Job("Compiling the NN model file") {
                public IStatus run(IProgressMonitor monitor) {
                	
                	monitor = monitor != null ? monitor : new NullProgressMonitor();
                	
                	NNModelCompiler compilerObject = new NNModelCompiler();
                	
                	IConsole console = CUIPlugin.getDefault().getConsoleManager().getConsole(projectHandle);
                	
                	// Quantization, when enabled, takes 75 of these 100 ticks through a
                	// sub-monitor. The rest is finished by done().
                	monitor.beginTask("Compile NN model", 100);
                	
                	if(options.get("quantizeModel").equals("true"))
                	{
                		monitor.setTaskName("Quantize NN model");
                	}
                	
                	long startTime = System.currentTimeMillis();
                	// If quantization preparation fails, both the shared quantization workspace
                	// and this project's quantization data are removed before the job is
                	// cancelled.
                	if(!prepareCompileNNModelData(projectName_final, options, console, monitor))
                	{
                		deletePreparedQuantWorkspace();
                		deletePreparedCompileNNModelData(projectName_final, options);
                		monitor.setCanceled(true);
                		return Status.CANCEL_STATUS;
                	}
                	if(monitor.isCanceled()) 
	        		{
	        			if(console != null)
	        			{
	        				try {
	        					console.getOutputStream().write("command canceled".getBytes());
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				} catch (CoreException e) {
	        					e.printStackTrace();
	        				}
	        			}
	        			monitor.setCanceled(true);
	        			return Status.CANCEL_STATUS;
					}
                	// If the compile fails, the per-project quantization data is removed, but the
                	// shared workspace folder is kept.
                	if(!compilerObject.Convert(modelFile, options, console))
                	{
                		deletePreparedCompileNNModelData(projectName_final, options);
                		
                		monitor.setCanceled(true);
                		
                		return Status.CANCEL_STATUS;
                	}
            		// Per-project quantization data is also deleted after a successful compile, so
            		// each run regenerates it.
            		deletePreparedCompileNNModelData(projectName_final, options);
            		long endTime = System.currentTimeMillis();
                	monitor.done();
                	try {
                		console.getOutputStream().write(
                				String.format("total time: %dms\n", endTime - startTime).getBytes());
                	}
                	catch (IOException e1) {
                	} catch (CoreException e1) {
                	}
                	try {
                		// The refresh lets the workspace see files that the compiler wrote to
                		// disk.
                		projectHandle.refreshLocal(
                			IProject.DEPTH_INFINITE, monitor);
                	} catch (CoreException e) {
                	}

    				return Status.OK_STATUS;
                }
            };
            // The dialog is attached before scheduling so that the user sees the job's progress
            // from the start.
            service.showInDialog(null, job);
            job.setPriority(Job.INTERACTIVE);
            job.setUser(true);
            job.schedule();
        }
        catch(Exception e)
        {
             
        }
    
	}
	
	
	
	/**
	 * Copies a file from the local file system into the project at the project-relative target
	 * path. Missing parent folders are created first. The method returns false rather than
	 * throwing on any I/O or resource failure.
	 */
	private boolean copyFileIntoProject(IProject proj, String src, String target) {
		URL url;
    	File input = null;
        try{
        	input = new File(src);
            url = input.toURI().toURL();
            if (url == null) {
                return false;
            }
        } catch(IOException e) {
        	return false;
        }
        InputStream stream = null;
        try {
	        stream = url.openStream();
        } catch (IOException e) {
        	return false;
        }

        IFile file = proj.getFile(target);
        try {
 			if(!file.getParent().exists())
 			{
 				IPath path = file.getParent().getProjectRelativePath();
 				IFolder folder = proj.getFolder(path);
 				ProcessHelper.mkdirs(proj, folder);
 			}
 			file.create(stream, true, null);
 			file.refreshLocal(IProject.DEPTH_ONE, null);
			return true;
		} catch (CoreException e) {
			try {
				stream.close();
			} catch (IOException ioe) {
			}
			return false;
		}
	} 
	
	
	/**
	 * Does anything only when quantization was enabled, because only then was per-project data
	 * prepared.
	 */
	private void deletePreparedCompileNNModelData(String projectName, HashMap<String, String> options)
	{
		if(options.get("quantizeModel").equals("true"))
		{
			deletePreparedQuantNNModelData(projectName);
		}
	}
	
	private void deletePreparedQuantNNModelData(String projectName)
	{
		// Per-project quantization output lives at <workspace>/.metadata/quantdata/<projectName>.
		IPath quantDataDirPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata").append("quantdata").append(projectName);
		String quantDataDirStr = quantDataDirPath.toString();
		File quantDataDir = new File(quantDataDirStr);
		if(quantDataDir.exists())
		{
			if(quantDataDir.isDirectory())
				deleteFolder(quantDataDir);
			else if(quantDataDir.isFile())
			{
				if(!quantDataDir.delete())
					quantDataDir.deleteOnExit();
			}
		}
	}
	
	private void deletePreparedQuantWorkspace()
	{
		IPath quantWsPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata").append("quantws");
		File quantWsDir = new File(quantWsPath.toString());
		if(quantWsDir.exists() && quantWsDir.isDirectory())
		{
			deleteFolder(quantWsDir);
		}
		
	}
	
	/**
	 * Deletes depth-first, because a directory can only be deleted once it is empty. Anything that
	 * cannot be deleted now is queued for deletion when the JVM exits.
	 */
	private void deleteFolder(File folder)
	{
		if(!folder.exists())
			return;
		
		if(folder.isDirectory())
		{
			String[] children = folder.list();
			for(int i = 0; i < children.length; i++)
			{
				File subFile = new File(folder, children[i]);
				deleteFolder(subFile);
			}
			if(!folder.delete())
				folder.deleteOnExit();
			return;
		}
		
		if(folder.isFile())
		{
			if(!folder.delete())
				folder.deleteOnExit();
			return;
		}
	}
	
	/**
	 * When quantization is enabled, that work gets 75 of the parent's 100 ticks. Otherwise
	 * preparation succeeds without doing anything.
	 */
	private boolean prepareCompileNNModelData(String projectName, HashMap<String, String> options, IConsole console, IProgressMonitor monitor)
	{
		if(options.get("quantizeModel").equals("true"))
			return prepareQuantNNModelData(projectName, options, console, new SubProgressMonitor(monitor, 75));
		
		return true;
	}
	
	/**
	 * Runs the external "acuityc" tool to generate a .vqt quantization data file for the model. On
	 * success the file's path is stored in options under "quantizeData". The method returns false
	 * and writes the captured tool output to the console when the tool fails or when the file does
	 * not appear.
	 */
	private boolean prepareQuantNNModelData(String projectName, HashMap<String, String> options, IConsole console, IProgressMonitor monitor)
	{
		// A list keeps the command-line arguments in the order they are added, equal values too. The
		// command takes the form acuityc -data <quantws> [model options] <quantdata dir>.
		List<String> opts = new ArrayList<String>();
		opts.add("acuityc");
		opts.add("-data");
		
		IPath quantWsPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata").append("quantws");
		opts.add(quantWsPath.toString());
		
		opts.addAll(processPrequantNNModelOptions(projectName, options));
		
		String modelFileName = new File(options.get("modelFile")).getName();
		// Builds the data file name from the model name. Spaces and dashes become underscores,
		// everything from the first dot is dropped, and the result is lower-cased later. For
		// example, "My-Net v2.pb" becomes "my_net_v2.vqt".
		modelFileName = modelFileName.replaceAll("[ -]", "_");
		int suffixIndex = modelFileName.indexOf(".");
		if(suffixIndex >= 0)
		{
			modelFileName = modelFileName.substring(0, suffixIndex);
		}
		// A name such as ".pb" leaves nothing before the dot and is rejected.
		if(modelFileName.length() == 0)
		{
			try {
				if(console != null)
				{
					console.getOutputStream().write(("Error: Invaid model file.\n").getBytes());
				}
			} catch (IOException e) {
			}catch (CoreException e) {
			}
			return false;
		}
		
		IPath quantDataDirPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata").append("quantdata").append(projectName);
		String quantDataDirStr = quantDataDirPath.toString();
		opts.add(quantDataDirStr);
		
		File quantDataDir = new File(quantDataDirStr);
		if(!quantDataDir.exists())
			quantDataDir.mkdirs();
		
		boolean exists = false;
		
		File quantDataFile = new File(new Path(quantDataDirStr).append(modelFileName.toLowerCase().concat(".vqt")).toString());
		if(quantDataFile.exists())
			exists = true;
		
		// an old data file that is removed here no longer counts as existing
		if(exists)
		{
			// Any stale output is removed first, so that the existence check after the run shows
			// whether this run produced the file. The warning below fires only if the delete
			// failed.
			if(quantDataFile.delete())
			{
				exists = false;
			}
		}
		
		IPath quantWsDirPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".metadata").append("quantws");
		String quantWsDir = quantWsDirPath.toString();
		
		HeadlessRunApplicationProcess process = new HeadlessRunApplicationProcess(opts.toArray(new String[0]), quantWsDir);
		HashMap<String, String> envs = new HashMap<String, String>();
		// Native environment variables are captured into envs, and the filter below removes some
		// of them before launch.
		process.cacheNativeEnvironment(envs);
		filterEnvs(envs);
		
		// The tool's plain output is buffered rather than shown directly, and it is written to the
		// real console only on failure.
		IConsole bufferConsole = new BufferConsole(true);

		monitor.beginTask("generate quantization data", 100);
		if(process.StartProgram(new ProgressHandler(monitor, bufferConsole), envs) != HeadlessRunApplicationProcess.OK)
		{
			try {
				String message = bufferConsole.getOutputStream().readBuffer();
				if(console != null)
				{
					console.getOutputStream().write(message.getBytes());
					console.getOutputStream().flush();
				}
				else if("org.eclipse.cdt.core.systemConsole".equals(System.getProperty("org.eclipse.cdt.core.console")))
					System.out.println(message);
			} catch (CoreException e) 
			{
			} catch (IOException e) 
			{
			}
			
			return false;
		}
		
		// A zero-error exit is not trusted on its own. The expected .vqt file must also exist.
		if(!quantDataFile.exists())
		{
			if(console != null)
			{
				try {
						String message = bufferConsole.getOutputStream().readBuffer();
						console.getOutputStream().write(message.getBytes());
						console.getOutputStream().write(("Error: Fail to generate quantization data file.\n").getBytes());
						console.getOutputStream().flush();
				} catch (IOException e) 
				{}catch (CoreException e)
				{
					
				}
			}
			else if("org.eclipse.cdt.core.systemConsole".equals(System.getProperty("org.eclipse.cdt.core.console")))
			{
				try {
					String message = bufferConsole.getOutputStream().readBuffer();
					System.out.println(message);
				} catch (CoreException e) {
				}
				System.out.println(("Error: Fail to generate quantization data."));
			}
			return false;
		}
		
		if(exists && console != null)
		{
			try {
				console.getOutputStream().write("Warning: A quantization data file already exists.\n".getBytes());
			} catch (IOException e) {
			}catch (CoreException e) {
			}
		}
		options.put("quantizeData", new Path(quantDataDirStr).append(modelFileName.toLowerCase().concat(".vqt")).toString());
		
		return true;
	}
	
	/**
	 * Removes every variable whose name starts with VIV_, NN_ or VSIMULATOR_ from the launch
	 * environment, using the iterator so the map can be changed safely while looping.
	 */
	private void filterEnvs(HashMap<String, String> envs)
	{
		Iterator<HashMap.Entry<String, String>> iterator = envs.entrySet().iterator();
		String key = null;
		while(iterator.hasNext())
		{
			key = iterator.next().getKey();
			if(key.startsWith("VIV_") || key.startsWith("NN_")
					|| key.startsWith("VSIMULATOR_"))
			{
				iterator.remove();
			}
		}
	}
	
	/**
	 * Turns the options map into tool arguments. The buildPath parameter receives the project
	 * name. String options are added only when non-empty, and boolean flags only when "true".
	 */
	private List<String> processPrequantNNModelOptions(String buildPath, HashMap<String, String> options)
	{
		List<String> opts = new ArrayList<String>();
		String modelFile = options.get("modelFile");
		String dataFile = options.get("dataFile");
		boolean privateAPI = options.get("privateAPI").equals("true") ? true : false;
		boolean fuseConcat = options.get("fuseConcat").equals("true") ? true : false;
		String outputIDs = options.get("outputIDs");
		boolean quantizeModel = options.get("quantizeModel").equals("true") ? true : false;
		String represData = options.get("represData");
		boolean equalize = options.get("equalize").equals("true") ? true : false;
		boolean multiEqualize = options.get("multiEqualize").equals("true") ? true : false;
		boolean averageClip = options.get("averageClip").equals("true") ? true : false;
		boolean perChannel = options.get("perChannel").equals("true") ? true : false;
		String copyright = options.get("copyright");
		String author = options.get("author");
		
		String inputShape = options.get("inputShape");
		opts.add("-mbuild");
		opts.add(buildPath);
		opts.add("-refmain");
		
		if (modelFile != null && !"".equals(modelFile))
		{
			opts.add("-model");
			opts.add(modelFile);
		}
		
		if (dataFile != null && !"".equals(dataFile))
		{
			opts.add("-mdata");
			opts.add(dataFile);
		}
		
		if (author != null && !"".equals(author))
		{
			opts.add("-author");
			opts.add(author);
		}

		if (copyright != null && !"".equals(copyright))
		{
			opts.add("-copyright");
			opts.add(copyright);
		}
				
		// This flag is added when privateAPI is off, so it has the opposite sense of the option.
		if(!privateAPI)
			opts.add("-nooptapi");		
		
		if(inputShape != null && !"".equals(inputShape))
		{
			opts.add("-inshape");
			opts.add(inputShape.trim());
		}
		
		if(outputIDs != null && !"".equals(outputIDs))
		{
			opts.add("-outid");
			opts.add(outputIDs);
		}

		if(equalize)
			opts.add("-quant-opt-equalize");
		if(multiEqualize)
			opts.add("-quant-opt-multiequalize");
		if(averageClip)
			opts.add("-quant-opt-clip");
		if(perChannel)
			opts.add("-quant-opt-perchannel");
		
		// Without representative data, every argument built here is discarded and an empty set is
		// returned.
		if(represData != null && !"".equals(represData))
		{
			opts.add("-genQuantData");
			opts.add(represData);
		}
		else
			opts.clear();

		return opts;
	}	
	
}
