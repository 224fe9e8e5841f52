/*
 * Runs a headless export. Command-line arguments are parsed into a frame range, output path,
 * report file, info flag and export type. The report is then opened through the plugin's analyzer
 * controller and either summarised or exported to CSV by ExportFramesDataAction. start is the
 * entry point that does the whole job; it picks a console first, because getArguments and
 * checkOutputValid report through fConsole. Most failures are written to the console and still
 * return OK; a failed export returns ERROR, and bad arguments throw.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.core.HeadlessProfileProcessMonitor;
import com.zalrato.vdt.vanalyzer.core.ICounterConstants;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;
import com.zalrato.vdt.vanalyzer.internal.ui.preference.VAnalyzerMessages;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.eclipse.cdt.core.AbstractProcessHandler;
import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.cdt.internal.core.SystemBuildConsole;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.osgi.util.NLS;

public class HeadlessExportFrameDataProcess {

	/**
	 * Exit codes returned by start; OK comes from the Equinox application constants.
	 */
	public static final Integer ERROR = Integer.valueOf(1);
	public static final Integer OK = IApplication.EXIT_OK;
	public static final String PROP_INFO = "info";//$NON-NLS-1$	
	public static final String PROP_FRAME = "frame";//$NON-NLS-1$	
	public static final String PROP_OUTPUT = "output";//$NON-NLS-1$	
	public static final String PROP_VPDFILE = "vpreport";//$NON-NLS-1$	
	public static final String PROP_TYPE = "type";//$NON-NLS-1$	
	public static final String NEW_LINE = "\n";//$NON-NLS-1$	
	public static final String INFO_FRAME_RANGE = "Frame Range: ";//$NON-NLS-1$
	public static final String INFO_GPU_CORE = "GPU Core: ";//$NON-NLS-1$		
	public static final String INFO_GPU_DRIVER = "GPU Driver: ";//$NON-NLS-1$
	public static final String INFO_DRIVET_CONFIG = "Driver Config: ";//$NON-NLS-1$	
	public static final String INFO_PROFILER_VERSION = "Profiler Version: ";//$NON-NLS-1$	
	public static final String TYPE_GROUP = "group";//$NON-NLS-1$
	public static final String TYPE_THREAD = "thread";//$NON-NLS-1$
	public static final String TYPE_BDW = "bdw";//$NON-NLS-1$

	/**
	 * Start -1 and end -2 mean no -frame was given. Because start is then greater than end, start
	 * replaces them with the report's whole range.
	 */
	private int fStartFrameId = -1;
	private int fEndFrameId = -2;
	private int fType = ICounterConstants.EXPORT_TYPE_DEFUALT;
	private String fVpdFile;
	private String fOutputFile;
	private boolean fInfo = false;
	private boolean fArgumentsIsCorrect;
	private String[] fArgs;
	private IConsole fConsole;
	/**
	 * -info
	 * -frame
	 * -output
	 * -vpreport
	 * -type
	 * TODO check correctness of value for argument 
	 * @param args
	 */
	public HeadlessExportFrameDataProcess(String args[]) {
		fArgs = args;
		// Arguments are only stored here; they are parsed when start runs.
		fType = ICounterConstants.EXPORT_TYPE_DEFUALT;
	}
	
	/**
	 * Walks the array once, and option names ignore case. Each option except -info takes the next
	 * element as its value. A missing value or a non-numeric frame throws inside the try, so every
	 * problem ends in the same console message and a false result.
	 */
	public boolean getArguments(String args[]) {		
		try {
			if(args == null || args.length == 0) {
				throw new Exception(VAnalyzerMessages.Error_token + VAnalyzerMessages.Error_no_arguments);
			}
			
			fStartFrameId = -1;
			fEndFrameId = fStartFrameId - 1;
			String typeWord = "";//$NON-NLS-1$
			for(int i=0; i<args.length; i++) {
				if(("-" + PROP_FRAME).equalsIgnoreCase(args[i])) {//$NON-NLS-1$
					String frame;
					frame = args[++i];
					// A range such as "3-7" gives start 3 and end 7; a single "5" gives 5 for
					// both.
					if(frame.contains("-")) {//$NON-NLS-1$
						String frames[];
						frames = frame.split("-");//$NON-NLS-1$
						fStartFrameId = Integer.valueOf(frames[0].trim());
						fEndFrameId = Integer.valueOf(frames[1].trim());
					}
					else {
						fStartFrameId = Integer.valueOf(frame);
						fEndFrameId = fStartFrameId;
					}
				}
				else if(("-" + PROP_OUTPUT).equalsIgnoreCase(args[i])) {//$NON-NLS-1$
					fOutputFile = args[++i];		
				}
				else if(("-" + PROP_VPDFILE).equalsIgnoreCase(args[i])) {//$NON-NLS-1$
					fVpdFile = args[++i];
				}
				else if(("-" + PROP_INFO).equalsIgnoreCase(args[i])) {//$NON-NLS-1$
					fInfo = true;	
				}
				else if(("-" + PROP_TYPE).equalsIgnoreCase(args[i])) {//$NON-NLS-1$
					// Type words also ignore case and surrounding spaces; any other word is
					// rejected.
					typeWord = args[++i];		
					typeWord = typeWord.trim();
					if(TYPE_GROUP.equalsIgnoreCase(typeWord)) {
						fType = ICounterConstants.EXPORT_TYPE_GROUP;
					}
					else if(TYPE_THREAD.equalsIgnoreCase(typeWord)) {
						fType = ICounterConstants.EXPORT_TYPE_THREAD;
					}
					else if(TYPE_BDW.equalsIgnoreCase(typeWord)) {
						fType = ICounterConstants.EXPORT_TYPE_PROBE_BANDWIDTH;
					}
					else
						throw new Exception(NLS.bind(VAnalyzerMessages.Error_token + 
								VAnalyzerMessages.Error_invalid_argument, typeWord));
					
				}
				else
					throw new Exception(NLS.bind(VAnalyzerMessages.Error_token + 
							VAnalyzerMessages.Error_invalid_argument, args[i]));
			}
			
			return true;
		} catch (Exception e) {
			try {
				fConsole.getErrorStream().write(VAnalyzerMessages.ErrorMessage_error_parse_argument.getBytes());
				fConsole.getErrorStream().write(e.getMessage().getBytes());
				fConsole.getErrorStream().write(NEW_LINE.getBytes());
			} catch (IOException e1) {
			} catch (CoreException e1) {
			}
			
			return false;
		}
	}
	
	public Object start() throws Exception {
		return start(null);
	}

	/**
	 * A handler supplies both the progress monitor and the console; without one, output goes to a
	 * SystemBuildConsole.
	 */
	public Object start(AbstractProcessHandler monitor) throws Exception{
		Object progressMonitor = null;
		if(monitor != null) {
			progressMonitor = monitor.getMonitor();
			fConsole = monitor.getConsole();			
		}
		if(fConsole == null) {
			System.setProperty("org.eclipse.cdt.core.console", "org.eclipse.cdt.core.systemConsole");//$NON-NLS-1$ $NON-NLS-2$
			fConsole = new SystemBuildConsole();
		}
			
		// Argument errors are already on the console, so the thrown exception carries no message.
		fArgumentsIsCorrect = getArguments(fArgs);
		if(!fArgumentsIsCorrect) {
			throw new Exception();
	    }
		
		if (new File(fVpdFile).isFile() && new File(fVpdFile).exists()) {
			VAnalyzerPlugin.getDefault().getAnalyzerController().openVpdFile(fVpdFile);
			IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			if(vpdFile!=null) {
				String error = null;
				// An incomplete report only produces a warning, and the export continues. The
				// parse error text replaces the generic message only when it mentions an
				// exception; in parse debug mode it is appended instead.
				if(!vpdFile.isComplete()) {
					error = "error file";
					if(!VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode()) {
						String errorStr2 = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFileParseError();
						if (errorStr2 != null && errorStr2.toLowerCase().contains("exception"))
						{
							error = errorStr2;
						}
						else
						{
							error = NLS.bind(VAnalyzerMessages.OpenLocalFileAction_message_error3OnOpen,  
									(new Path(fVpdFile).lastSegment()));
						}
					}
					else {
						error = NLS.bind(VAnalyzerMessages.OpenLocalFileAction_message_error3OnOpen, 
											(new Path(fVpdFile).lastSegment()));
						error += VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFileParseError() + "\n";
					}
					fConsole.getInfoStream().write((VAnalyzerMessages.Warning_token + error).getBytes());
				}
				
		    	if(!((VpdFile)vpdFile).validateChipInfo()) {
					if(vpdFile!=null){
						fConsole.getInfoStream().write((VAnalyzerMessages.Error_token + 
								VAnalyzerMessages.OpenLocalFileAction_message_error4OnOpen).getBytes());
						VAnalyzerPlugin.getDefault().getAnalyzerController().closeVpdFile();
						return OK;
					}
		    	}
				
			    // -info prints the summary from outputInfo and stops without exporting.
			    if(fInfo) {
			    	try {
						fConsole.getOutputStream().write(outputInfo(vpdFile).getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					} catch (CoreException e) {
						e.printStackTrace();
					}
			    	VAnalyzerPlugin.getDefault().getAnalyzerController().closeVpdFile();
			    	return OK;
			    }
			    
			    // Example: with no -frame and a report holding frames 0 to 99, the range becomes 0
			    // to 99.
			    if(fStartFrameId == -1 && fStartFrameId > fEndFrameId) {
			    	fEndFrameId = vpdFile.getMaxFrameId();
			    	fStartFrameId = vpdFile.getMinFrameId();
				}
			    
				// The range must lie inside the report. For example, -frame 90-120 on a report of
				// frames 0 to 99 is refused and the file closed.
				if(fEndFrameId > vpdFile.getMaxFrameId() || fStartFrameId < vpdFile.getMinFrameId()) {
					error = VAnalyzerMessages.Error_token + 
							NLS.bind(VAnalyzerMessages.ErrorMessage_out_frame_range, 
									new String[] {Integer.toString(vpdFile.getMinFrameId()), 
												  Integer.toString(vpdFile.getMaxFrameId()), 
												  new Path(fVpdFile).lastSegment()});
					try {
						fConsole.getErrorStream().write(error.getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					} catch (CoreException e) {
						e.printStackTrace();
					}
					VAnalyzerPlugin.getDefault().getAnalyzerController().closeVpdFile();
					
					return OK;
				}
				// Default names: frame 5 gives VAnalyzer_Frame5.csv and frames 3 to 7 give
				// VAnalyzer_Frames3 - 7.csv, with Kernel in place of Frame for CL-model reports.
				if(fOutputFile == null) {
					if(fStartFrameId == fEndFrameId) {
						fOutputFile = ((vpdFile!=null && vpdFile.isInClModel()) ? "VAnalyzer_Kernel" : "VAnalyzer_Frame") + fStartFrameId +".csv"; //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
					}else{
						fOutputFile = ((vpdFile!=null && vpdFile.isInClModel()) ? "VAnalyzer_Kernels" : "VAnalyzer_Frames" )+fStartFrameId+" - "+fEndFrameId+".csv";//$NON-NLS-3$ //$NON-NLS-1$
					}
				}
				
				// Counter revisions 3 and 4 (profiles 3.0 and 3.1) export as probe data unless
				// -type chose something else.
				if((vpdFile.getCountersRevision() == 4 || vpdFile.getCountersRevision() == 3) 
						&& fType == ICounterConstants.EXPORT_TYPE_DEFUALT) {
					fType = ICounterConstants.EXPORT_TYPE_PROBE;
				}
				// A declined overwrite ends the run with OK and nothing written.
				if(!checkOutputValid()) {
					VAnalyzerPlugin.getDefault().getAnalyzerController().closeVpdFile();
					
					return OK;
				}
				
				if(progressMonitor == null) {
					// Fallback monitor sized by frame count: frames 3 to 7 give 5.
					progressMonitor = new HeadlessProfileProcessMonitor(0, 100, (fEndFrameId - fStartFrameId + 1), "", true);
				}
				if(!new ExportFramesDataAction(fStartFrameId, fEndFrameId).exportFrameDataForType(fOutputFile, fType, false, 
						(IProgressMonitor) progressMonitor, fConsole)) {
					VAnalyzerPlugin.getDefault().getAnalyzerController().closeVpdFile();
					
					return ERROR;
				}
				
			} else {
				String error = null;
				if(!VAnalyzerPlugin.getDefault().getAnalyzerController().inParseDebugMode()) {
				    error = NLS.bind(VAnalyzerMessages.OpenLocalFileAction_message_errorOnOpen,  (new Path(fVpdFile).lastSegment()));
				} 
				else {
					error = NLS.bind(VAnalyzerMessages.OpenLocalFileAction_message_errorOnOpen, (new Path(fVpdFile).lastSegment()));
					error += VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFileParseError() + "\n";
				}
				
				try {
					fConsole.getErrorStream().write((VAnalyzerMessages.Error_token + error).getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			// Closes the report on the paths that fall through to here.
			VAnalyzerPlugin.getDefault().getAnalyzerController().closeVpdFile();
		}
		else {
			// The path is missing or is not a regular file.
			String error = NLS.bind(VAnalyzerMessages.Error_token + 
					VAnalyzerMessages.OpenLocalFileAction_message_fileNotFound, fVpdFile);
			try {
				fConsole.getErrorStream().write(error.getBytes());
			} catch (IOException e) {
			} catch (CoreException e) {
			}
		}
		return OK;
	}
	
	/**
	 * Builds the -info text, one labelled line per field; with no report only the labels are
	 * printed. A missing driver or version prints empty, a missing driver mode prints Normal, and
	 * the frame range prints as min-max.
	 */
	private String outputInfo(IVpdFile vpdFile) {
		StringBuffer sb = new StringBuffer();
		if(vpdFile == null) {
			sb.append(INFO_GPU_CORE);
			sb.append(NEW_LINE);
			sb.append(INFO_GPU_DRIVER);
			sb.append(NEW_LINE);	
			sb.append(INFO_DRIVET_CONFIG);
			sb.append(NEW_LINE);
			sb.append(INFO_PROFILER_VERSION);
			sb.append(NEW_LINE);
			sb.append(INFO_FRAME_RANGE);
			sb.append(NEW_LINE);	
		}
		else {
			String gpuCore = vpdFile.getVpdRenderer() + " " + vpdFile.getVpdReversion();
			String gpuDriver = (vpdFile.getVpdDriver() == null) ? 
												     "" : vpdFile.getVpdDriver();
			String driverConfig =(vpdFile.getVpdDriverMode() == null) ? 
												        "Normal" : vpdFile.getVpdDriverMode();
			String profilerVersion = (vpdFile.getVpdVersion() == null) ? 
													             "": vpdFile.getVpdVersion();
			String minFrameId = Integer.toString(vpdFile.getMinFrameId());
			String maxFrameId = Integer.toString(vpdFile.getMaxFrameId());
			
			sb.append(INFO_GPU_CORE);
			sb.append(gpuCore);
			sb.append(NEW_LINE);
			
			sb.append(INFO_GPU_DRIVER);
			sb.append(gpuDriver);
			sb.append(NEW_LINE);	
			
			sb.append(INFO_DRIVET_CONFIG);
			sb.append(driverConfig);
			sb.append(NEW_LINE);	
			
			sb.append(INFO_PROFILER_VERSION);
			sb.append(profilerVersion);
			sb.append(NEW_LINE);	
			
			sb.append(INFO_FRAME_RANGE);
			sb.append(minFrameId);
			sb.append("-");
			sb.append(maxFrameId);
			sb.append(NEW_LINE);
		}

		return sb.toString();
	}

	/**
	 * Position of the first dot in the output name, or its length when it has none.
	 */
	private int extensionIndex() {
		int dot = fOutputFile.indexOf('.');
		return dot < 0 ? fOutputFile.length() : dot;
	}
	/**
	 * Decides whether the export may go ahead when its output would overwrite an existing file;
	 * true means proceed.
	 */
	private boolean checkOutputValid() {
		File file;
		BufferedReader stdin = null;
		if(fOutputFile == null) {
			fOutputFile = new Path(fVpdFile).removeFileExtension().lastSegment() + ".csv";
		}
		String outputFileCheck = null;

		// Probe exports write one file per cluster, or per GPU when the cluster id is negative.
		// Each name inserts an index and "_ide" before the first dot. Example: out.csv with max
		// cluster 1 checks out_cluster0_ide.csv and out_cluster1_ide.csv, while max cluster 0
		// checks only out_ide.csv. The first name found to exist is the one asked about.
		if(fType == ICounterConstants.EXPORT_TYPE_PROBE || 
				fType == ICounterConstants.EXPORT_TYPE_PROBE_BANDWIDTH) {
			IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
			int clusterId = ((VpdFile)vpdFile).getMaxClusterId(0);
			String MODULE_IDE = "ide";
			
			if(clusterId > 0 || clusterId == 0) {
				int i = 0;
				String index = "";
				while( i <= clusterId){
					if(clusterId > 0) {
						index = "_cluster" + Integer.toString(i);
					}

					String outputFile = fOutputFile.substring(0, extensionIndex()) + index 
							+ "_" + MODULE_IDE + 
							fOutputFile.substring(extensionIndex());
					file = new File(outputFile);
					if(!file.isDirectory() && file.exists()) {
						outputFileCheck = outputFile;
						break;
					}
					else
						i++;
				}
			}
			else {
				int j = 0;
				String index = "";
				// A negative GPU id is treated as 0, so at least one name is checked.
				int gpuId = ((VpdFile)vpdFile).getMaxGpuId(0) < 0 ? 0 : ((VpdFile)vpdFile).getMaxGpuId(0);
				while(j <= gpuId){
					if(gpuId > 0) {
						index = "_gpu" + Integer.toString(j);
					}

					String outputFile = fOutputFile.substring(0, extensionIndex()) + index 
							+ "_"+ MODULE_IDE + 
							fOutputFile.substring(extensionIndex());
					file = new File(outputFile);
					if(!file.isDirectory() && file.exists()) {
						outputFileCheck = outputFile;
						break;
					}
					else
						j++;
				}
			}

		}
		else {		
			file = new File(fOutputFile);

			if(!file.isDirectory() && file.exists()) {
				outputFileCheck = fOutputFile;
			}

		}

		// Only a SystemBuildConsole can read a reply; with any other console, existing files are
		// overwritten without asking.
		if(outputFileCheck != null && fConsole instanceof SystemBuildConsole) {
			try {
				fConsole.getOutputStream().write(NLS.bind(VAnalyzerMessages.CommandMessage_replace_existed_file, 
						new Path(outputFileCheck).lastSegment()).getBytes());		
				stdin = new BufferedReader(new InputStreamReader(((SystemBuildConsole)fConsole).getInputStream()));												
				String line = "";
				// An empty reply, end of input, yes or y (in any case) all accept; anything else
				// declines.
				if((line = stdin.readLine()) != null){
					line = line.trim();
				}

				if(!(("".equalsIgnoreCase(line) || "yes".equalsIgnoreCase(line) || "y".equalsIgnoreCase(line)))) {
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}
			finally {
				if(stdin != null) {
					try {
						stdin.close();
					} catch (IOException e) {
						// A failure closing the reader also declines, since a return in finally
						// overrides the result.
						return false;
					}
				}
			}
		}	

		return true;
	}
}
