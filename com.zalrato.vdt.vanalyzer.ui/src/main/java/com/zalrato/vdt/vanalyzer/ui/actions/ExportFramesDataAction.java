/*
 * Exports counter data for a fixed, inclusive range of frames or kernels from the analyzer's
 * loaded file into CSV files. run asks for a destination with a save dialog, picks a format from
 * the counters revision and the report flag, and asks before overwriting existing output. It then
 * schedules a background Job that calls exportFrameDataForType, which hands off to one of four
 * writers. Each writer walks fstartFrameId..fendFrameId, has the loaded file append one frame's
 * text to a StringBuffer, writes and flushes it, and advances the progress monitor once per frame.
 * The headlessMode flag, fixed at construction, decides whether the probe writers report to an
 * Eclipse console or to the caller's IConsole.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.ICounterConstants;
import com.zalrato.vdt.vanalyzer.core.IVpdFile;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.internal.core.VpdFile;
import com.zalrato.vdt.vanalyzer.internal.ui.preference.VAnalyzerMessages;
import com.zalrato.vdt.vanalyzer.ui.VAnalyzerUIPlugin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.eclipse.cdt.core.resources.IConsole;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.MessageConsole;
import org.osgi.framework.Bundle;

/**
 * Action bound to one frame range. It can be triggered from the workbench through run, or driven
 * directly through exportFrameDataForType with a caller-supplied monitor and console.
 */
public class ExportFramesDataAction extends Action {
	
	/**
	 * Both bounds start at -1 and are always overwritten by the constructors. Every writer loops
	 * from start to end inclusive, so a start greater than end writes only the banner text.
	 */
	private int fstartFrameId = -1;
	private int fendFrameId = -1;
    /**
     * True when the org.eclipse.ui bundle is missing or inactive, or no workbench is running. In
     * that case the probe writers use the caller's IConsole error stream instead of creating a
     * MessageConsole.
     */
    private boolean headlessMode;
    /**
     * Only consulted in run: when it is true and the probe format was chosen, the bandwidth probe
     * writer is used instead.
     */
    private boolean report = false;
	
	/**
	 * Leaves report false, so run from an instance built this way never selects the bandwidth
	 * export.
	 */
	public ExportFramesDataAction(int startFrameId, int endFrameId) {
		fstartFrameId = startFrameId;
		fendFrameId = endFrameId;
        headlessMode = false;
        
        // in the headless mode the workbench was not start yet.
        // in this case should not use the PlatformUI
        Bundle uiBundle = Platform.getBundle("org.eclipse.ui");
        
        // The bundle checks come first, so PlatformUI.isWorkbenchRunning is only reached when the
        // UI bundle is present and active; the || short-circuits otherwise.
        if (uiBundle == null || (uiBundle.getState() != Bundle.ACTIVE) || !PlatformUI.isWorkbenchRunning()) {
            headlessMode = true;
        }
	}
	
	   /**
	    * The report parameter is stored as the report flag. Apart from that, setup is
	    * the same as the two-argument constructor.
	    */
	   public ExportFramesDataAction(int startFrameId, int endFrameId, boolean report) {
               fstartFrameId = startFrameId;
               fendFrameId = endFrameId;
               headlessMode = false;
               this.report = report;

               // in the headless mode the workbench was not start yet.
               // in this case should not use the PlatformUI

               Bundle uiBundle = Platform.getBundle("org.eclipse.ui");

               if (uiBundle == null || (uiBundle.getState() != Bundle.ACTIVE) || !PlatformUI.isWorkbenchRunning()) {
                           headlessMode = true;
               }
       }

	/**
	 * Opens SWT dialogs (the save dialog and the overwrite question), so it has to run on the UI
	 * thread. Only the writing itself moves to a Job.
	 */
	public void run() {
		
		
		String saveAsFileName = getStoreLocation();
		
		// A null location means the save dialog was cancelled, so nothing is checked or exported.
		if (saveAsFileName == null) {
			return;
		}
		
		
		// Counters revisions 3 and 4 select the probe format. Any other revision, or no loaded
		// file, keeps EXPORT_TYPE_DEFUALT. The group and thread formats are never chosen here;
		// they are reachable only by calling exportFrameDataForType directly.
		int type = ICounterConstants.EXPORT_TYPE_DEFUALT;
		
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		if(vpdFile != null) {
			int revision = vpdFile.getCountersRevision();
			
			if (revision == 4) {
				type = ICounterConstants.EXPORT_TYPE_PROBE;
			}
			if (revision == 3) {
				type = ICounterConstants.EXPORT_TYPE_PROBE;
			}
		}
		
		
		//check if there is existing file, warning to prompt to overwrite
        String existFileName = null;
        
	    // probe exports write one "_ide" file per cluster or GPU
	    if (type == ICounterConstants.EXPORT_TYPE_PROBE) {
            
	        // Rebuilds the same file names that exportFrameDataForProbeTypeFormat will write, so
	        // the overwrite prompt covers the real outputs. A negative GPU id from frame 0 is
	        // clamped to 0, so at least one file name is always produced.
	        int maxGpuId = ((VpdFile)vpdFile).getMaxGpuId(0) >= 0 ? ((VpdFile)vpdFile).getMaxGpuId(0) : 0;
	        int maxClusterId = ((VpdFile)vpdFile).getMaxClusterId(0);
	        // Cluster ids win over GPU ids. Any cluster id of 0 or more means one file per
	        // cluster; otherwise there is one file per GPU.
	        if (maxClusterId >= 0) {
	            for (int cluster = 0; cluster <= maxClusterId; cluster++) {
	                String clusterIndexString;
	                // A cluster suffix is added only when there is more than one cluster. With
	                // only cluster 0, the file name carries no index.
	                if (maxClusterId > 0) {
	                    clusterIndexString = "_cluster" + Integer.toString(cluster);
	                } else {
	                    clusterIndexString = "";
	                }
        
	                String fileName = null;
                    // The suffix goes before the last '.' of the chosen path, or at its end when
                    // there is none. Example: "out/VAnalyzer_Frame5.csv" with maxClusterId 1 gives
                    // "out/VAnalyzer_Frame5_cluster0_ide.csv" and
                    // "out/VAnalyzer_Frame5_cluster1_ide.csv". With a single cluster it gives
                    // "out/VAnalyzer_Frame5_ide.csv".
                    fileName = ideFileName(saveAsFileName, clusterIndexString);
                    if (new File(fileName).isDirectory() == false && new File(fileName).exists() == true) {
                        existFileName = fileName;
                        // Stops at the first existing file, because one confirmation covers every
                        // output file.
                        break;
                    }
	             }
	        } else {
	            for (int gpu = 0; gpu <= maxGpuId; gpu++) {
	                String gpuIndexString ;
	                if (maxGpuId > 0) {
	                    gpuIndexString = "_gpu" + Integer.toString(gpu);
	                } else {
	                    gpuIndexString = "";
	                }
        
	                String fileName = null;
                    // Same naming as the cluster branch, with a "_gpuN" suffix only when maxGpuId
                    // is above 0. Example: maxGpuId 1 gives "_gpu0_ide.csv" and "_gpu1_ide.csv".
                    fileName = ideFileName(saveAsFileName, gpuIndexString);
                    if (new File(fileName).isDirectory() == false && new File(fileName).exists() == true) {
                        existFileName = fileName;
                        break;
                    }
	            }        
	        }
	    } else {
           
            // Non-probe formats write only to the chosen path, so only that path is checked; an
            // existing directory there does not count.
            if (new File(saveAsFileName).isDirectory() == false && new File(saveAsFileName).exists() == true) {
                existFileName = saveAsFileName;
            }   
	    }
	      
        if (existFileName != null) {
            String message = NLS.bind(
                    ActionMessages.ExportDataAction_existingFile,
                    existFileName);
            // Declining cancels the whole export. Accepting lets the writers truncate the files,
            // because the job passes append as false.
            if (!MessageDialog.openQuestion(VAnalyzerUIPlugin.getShell(), "Confirm save as", message)) {
                return;
            }
        }
        
        
        // Always true here, since a null location already returned above.
        if (saveAsFileName != null) {
            // The bandwidth variant replaces the probe format only when this instance was built
            // with the report flag set.
            if (type == ICounterConstants.EXPORT_TYPE_PROBE && report) {
                type = ICounterConstants.EXPORT_TYPE_PROBE_BANDWIDTH;
            }
          
            // Copied into finals so the anonymous Job can capture them.
            final int fileType = type;
            final String fileLocation = saveAsFileName;
            
            // The job passes append false, no monitor and no console. The writer therefore makes
            // its own NullProgressMonitor, and this job's monitor gets no per-frame ticks. The
            // writer's boolean result is dropped, so the job always reports OK.
            Job job = new Job("Export Frame Data") {
                protected IStatus run(IProgressMonitor monitor) {
                    exportFrameDataForType(fileLocation, fileType, false, null,null);
                    monitor.done();
                    return Status.OK_STATUS;
                }
            };

            // A user job, not a system job, so the Eclipse progress UI shows it.
            job.setUser(true);
            job.setSystem(false);
            job.schedule();
        }
		
	}


	
	/**
	 * Builds a default title and file name from the frame range and the model kind, opens the save
	 * dialog in the last used folder, and remembers the chosen path. Returns null when the user
	 * cancels.
	 */
	private String getStoreLocation () {
		Shell shell = VAnalyzerUIPlugin.getShell();
		String title = "Save Frames Data As";
		String filename = "VAnalyzer_Frames";
		
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		// When the loaded file is in the CL model, the wording switches from frames to kernels.
		if (vpdFile != null && vpdFile.isInClModel()) {
		    title = "Save Kernels Data As";
		    filename = "VAnalyzer_Kernels";
		}
		
		// A single-frame range gets singular wording. This check runs after the CL check, so it
		// re-applies the kernel wording itself.
		if (fstartFrameId == fendFrameId) {
		    title = "Save Frame Data As";
	            filename = "VAnalyzer_Frame";
	            if (vpdFile != null && vpdFile.isInClModel()) {
	                title = "Save Kernel Data As";
	                filename = "VAnalyzer_Kernel";
	            }
		}
		
		FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);
		fileDialog.setText(title);
		if (fstartFrameId == fendFrameId) {
		    // Example: start = end = 5 gives "VAnalyzer_Frame5.csv". A range from 3 to 7 gives
		    // "VAnalyzer_Frames3 - 7.csv".
		    filename = filename + fstartFrameId + ".csv";
		} else {
		    filename = filename + fstartFrameId + " - " +  fendFrameId + ".csv";
		}
		fileDialog.setFileName(filename);
		String[] filterExts = { "*.csv" };
        fileDialog.setFilterExtensions(filterExts);
        
        String lastFolder = "";
        
        // The stored location is a full file path, and the folder is everything before its last
        // File.separator. Example: "/data/out/a.csv" gives "/data/out". A path without a separator
        // leaves no folder.
        String location = VAnalyzerPlugin.getDefault().getAnalyzerController().getLastStoreLocation().trim();
        if (location.length() != 0) {
        	 int index = location.lastIndexOf(File.separator);
             if (index != -1) {
                 lastFolder = location.substring(0, index);
             }
        }
        if (lastFolder.length() != 0) {
            File path = new File(lastFolder);
            // The filter path is set only if that folder still exists; otherwise the dialog keeps
            // its own starting folder.
            if (path.exists()) {
                Path folderPath = new Path(lastFolder);
                fileDialog.setFilterPath(folderPath.toOSString());
            }
        }
		
        // FileDialog.open returns null on cancel. Any chosen path is trimmed and saved as the next
        // call's starting location.
        String result = fileDialog.open();
        if (result != null) {
            VAnalyzerPlugin.getDefault().getAnalyzerController()
                .setLastStoreLocation(result.trim());
        }
  
        return result;
	}
	
	
	/**
	 * Writes the general format. First comes a banner and a column header line. Then, for each
	 * frame, a "Frame #i" (or "Kernel #i") line followed by the rows the loaded file appends.
	 * Returns true only when every frame was written and the writer closed cleanly.
	 */
	public boolean exportFrameDataForDefaultFormat(String saveAsFileName, boolean append, IProgressMonitor progressMonitor, 
	        IConsole console) {
        Writer writer = null;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("/////////////////////////////////////////////////////////////////////////////////\n");
        stringBuffer.append("//Generated by VAnalyzer\n");
        stringBuffer.append("// www.gpu-vendor.example\n");
        stringBuffer.append("/////////////////////////////////////////////////////////////////////////////////\n");
        stringBuffer.append("\n");
       
        IProgressMonitor monitor;
        // A null monitor is replaced by a NullProgressMonitor, so the worked, setCanceled and done
        // calls below never need null checks.
        if (progressMonitor == null) {
           monitor = new NullProgressMonitor();
        } else {
            monitor = progressMonitor;
        }
            
        // default exporting format
        IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        
        
        String infoString = "Frame";
        if (vpdFile != null && vpdFile.isInClModel()){
            infoString = "Kernel";
        } 
        
        // The first column is Frame or Kernel. ",Draw" is added if any frame in the range has a
        // draw id of 0 or more, and ",Core" likewise for GPU ids. Example: with both present, the
        // header reads "Frame,Draw,Core,Group,Counter,Value".
        stringBuffer.append(infoString);
        
        for (int i = fstartFrameId; i <= fendFrameId; i++) {
            if (vpdFile.getMaxDrawId(i) >= 0) {
                stringBuffer.append(",Draw");
                break;
            }
        }
        
        for (int i = fstartFrameId; i <= fendFrameId; i++) {
            if (vpdFile.getMaxGpuId(i) >= 0) {
                stringBuffer.append(",Core");
                break;
            }
        }
        stringBuffer.append(",Group,Counter,Value");
        stringBuffer.append("\n");
               
        try {
            // append chooses between truncating and extending the file. Output is always UTF-8
            // encoded.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveAsFileName, append), "UTF-8")); 
       
            for (int i = fstartFrameId; i <= fendFrameId; i++) {
                // On the first pass the buffer still holds the banner and column header, so they
                // are written together with the first frame. Later passes start from an empty
                // buffer.
                stringBuffer.append(infoString + " #" + i + "\n");
                
                vpdFile.getFrameDataWithNewFormat(i, stringBuffer);
                
                // Writing and flushing each frame, then dropping the buffer, keeps only one
                // frame's text in memory at a time.
                writer.write(stringBuffer.toString());
                writer.flush();
                stringBuffer = new StringBuffer();
                
                // progress increment one frame
                monitor.worked(1);
            }
        } catch (UnsupportedEncodingException e) {
            // Any I/O failure marks the monitor cancelled, writes Error_token plus the message to
            // the console's error stream, and returns false. Failures while writing that error are
            // only printed.
            monitor.setCanceled(true);
            try {

                console.getErrorStream().write((VAnalyzerMessages.Error_token
                        + e.getMessage() + "\n").getBytes());
            
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (CoreException e1) {
                e1.printStackTrace();
            }
            
            return false;
        } catch (FileNotFoundException e) {
            monitor.setCanceled(true);
            
            try {
                
                if (console != null)
                    console.getErrorStream().write((VAnalyzerMessages.Error_token
                        + e.getMessage() +  "\n").getBytes());
            
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (CoreException e1) {
                e1.printStackTrace();
            }   
            
            return false;
        } catch (IOException e) {
            monitor.setCanceled(true);
            
            try {
                console.getErrorStream().write((VAnalyzerMessages.Error_token
                        + e.getMessage() + "\n").getBytes());
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (CoreException e1) {
                e1.printStackTrace();
            }  
            
            return false;
        } finally {
            // Runs on every path. A failure while flushing or closing returns false, and this
            // return from finally replaces whatever the try or catch was returning.
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ex) {
                    return false;
                }
            }
        }
        
       // Reached only after a successful loop and close, so done is not called on the error
       // returns.
       monitor.done();
       
       return true;
	}
    /**
     * Dispatches on the export type: probe, group or thread, and probe bandwidth each have a
     * writer. Any other value falls back to the default format. The result is the chosen writer's
     * result.
     */
    public boolean exportFrameDataForType(String saveAsFileName, int type, boolean append, IProgressMonitor progressMonitor, 
            IConsole console) {
        
        if (type == ICounterConstants.EXPORT_TYPE_PROBE) {
            return exportFrameDataForProbeTypeFormat(saveAsFileName, append, progressMonitor, console);
        } else if (type == ICounterConstants.EXPORT_TYPE_GROUP || type == ICounterConstants.EXPORT_TYPE_THREAD){
            return exportFrameDataForThreadOrGroupTypeFormat(saveAsFileName, type, append, progressMonitor, console);
        } else if (type == ICounterConstants.EXPORT_TYPE_PROBE_BANDWIDTH){
            return exportFrameDataForProbeTypeFormatBandWidth(saveAsFileName, append, progressMonitor, console);
        } else {
            return exportFrameDataForDefaultFormat(saveAsFileName, append, progressMonitor, console);
        }
        
    }
	
	/**
	 * Writes one "_ide" CSV per cluster, or per GPU when there are no cluster ids. Each file
	 * starts with the probe banner and holds every frame in the range. Afterwards it reports the
	 * file's collected export messages and, with a workbench, a completion line.
	 */
	public boolean exportFrameDataForProbeTypeFormat(String saveAsFileName,boolean append, IProgressMonitor progressMonitor, 
            IConsole console) {
	    
	    IProgressMonitor monitor;
        if (progressMonitor == null) {
           monitor = new NullProgressMonitor();
        } else {
            monitor = progressMonitor;
        }
	    
	    IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
	    // Returns false without creating files when nothing is loaded or the file has no frames.
	    if (vpdFile == null || vpdFile.getMaxFrameId() < 0) {
            return false;
        }
	    
        // Cluster and GPU counts are read from frame 0 only, and apply to every frame in the
        // range. A negative GPU id clamps to 0, so the GPU branch always writes at least one file.
        int maxGpuId = vpdFile.getMaxGpuId(0);
        if (maxGpuId < 0) {
            maxGpuId = 0;
        }
        int maxClusterId = vpdFile.getMaxClusterId(0);
        
        OutputStream errorOutputStream = null;
        // With a workbench, reuses the console named "Export Frame Data" or registers a new one,
        // brings it forward, and writes to a fresh message stream. Headless, it uses the caller's
        // error stream. A CoreException there leaves the stream null, and the error handlers below
        // then skip their message.
        if (!headlessMode) {
            org.eclipse.ui.console.IConsole myConsole = null;
            org.eclipse.ui.console.IConsole[] consoles = ConsolePlugin.getDefault().getConsoleManager().getConsoles();
            for (int i = 0; i < consoles.length; i++) {
                if ("Export Frame Data".equals(consoles[i].getName())){
                    myConsole = consoles[i];
                    break;
                }
            }
            if (myConsole == null) {
                myConsole = new MessageConsole("Export Frame Data", null);
                ConsolePlugin.getDefault().getConsoleManager().addConsoles(new org.eclipse.ui.console.IConsole[]{myConsole});
            }
            ((MessageConsole)myConsole).activate();
            errorOutputStream = ((MessageConsole)myConsole).newMessageStream();
        } else {
            try {
                errorOutputStream = console.getErrorStream();
            } catch (CoreException ex) {
                ex.printStackTrace();
            }
        }
        
        // Chooses between the cluster and GPU fan-out the same way run does, so the files checked
        // for overwrite are the ones written here.
        if (maxClusterId >= 0) {
            for (int cluster = 0; cluster <= maxClusterId; cluster++) {
                String clusterIndexString;
                if (maxClusterId > 0) {
                    clusterIndexString = "_cluster" + Integer.toString(cluster);
                } else {
                    clusterIndexString = "";
                }


                Writer writer = null;
                StringBuffer stringBuffer = new StringBuffer();
                // Every output file starts with the probe banner, which is flushed together with
                // the first frame's data.
                stringBuffer.append(getExportStatement(ICounterConstants.EXPORT_TYPE_PROBE));

                try {
                    String fileName = null;
                    fileName = ideFileName(saveAsFileName, clusterIndexString);
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, append), "UTF-8"));

                    for (int i = fstartFrameId; i <= fendFrameId; i++) {
                        // The cluster branch passes -2 in the first argument and the cluster index
                        // in the second. The GPU branch below swaps them, passing the GPU index
                        // first and -2 second.
                        vpdFile.getFrameDataWithProbeTypeFormat(-2, cluster, i, stringBuffer);
                        writer.write(stringBuffer.toString());
                        writer.flush();
                        stringBuffer = new StringBuffer();

                        // progress increment one frame
                        monitor.worked(1);
                    }
                } catch (UnsupportedEncodingException e) {
                    // Any failure stops the whole export at this cluster. Files for earlier
                    // clusters stay written, and later clusters are not written.
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (FileNotFoundException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null)  
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (IOException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() +  "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (Exception e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage()).getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } finally {
                    if (writer != null) {
                        try {
                            writer.flush();
                            writer.close();
                        } catch (IOException ex) {
                            // A close failure returns from inside the loop, so the remaining
                            // clusters are skipped and no completion message is written.
                            return false;
                        }
                    }
                }
            }
            
            
        } else {
            for (int gpu = 0; gpu <= maxGpuId; gpu++) {
                String gpuIndexString ;
                if (maxGpuId > 0) {
                    gpuIndexString = "_gpu" + Integer.toString(gpu);
                } else {
                    gpuIndexString = "";
                }


                Writer writer = null;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getExportStatement(ICounterConstants.EXPORT_TYPE_PROBE));

                try {
                    String fileName = null;
                    fileName = ideFileName(saveAsFileName, gpuIndexString);
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, append), "UTF-8"));

                    for (int i = fstartFrameId; i <= fendFrameId; i++) {
                        // GPU-branch counterpart of the cluster call: the GPU index goes first and
                        // -2 fills the cluster position.
                        vpdFile.getFrameDataWithProbeTypeFormat(gpu, -2, i, stringBuffer);
                        writer.write(stringBuffer.toString());
                        writer.flush();
                        stringBuffer = new StringBuffer();

                        // progress increment one frame
                        monitor.worked(1);
                    }
                } catch (UnsupportedEncodingException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (FileNotFoundException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (IOException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() +  "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (Exception e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } finally {
                    if (writer != null) {
                        try {
                            writer.flush();
                            writer.close();
                        } catch (IOException ex) {
                            return false;
                        }
                    }
                }
            }
            
           
        }
        
        try {
            // Runs once after all files are written, using the message text the loaded file
            // collected during export. With a workbench, a non-empty text is shown as a "Warning:"
            // line followed by a completion line. Headless, the text is written as it is, with no
            // prefix or completion line.
            String errorOutput = ((VpdFile)vpdFile).getExportDataErrorOutput();
            if (!headlessMode) {
                if (errorOutput != null && !errorOutput.isEmpty()) {
                    errorOutputStream.write(("Warning: " + errorOutput + "\n").getBytes());
                }
                errorOutputStream.write("The export is complete.\n".getBytes());
            } else {
                errorOutputStream.write(errorOutput.getBytes());
            }
         } catch (IOException e) {
             e.printStackTrace();
         }  
         
        // Progress completes only when every file was written.
        monitor.done();
        return true;
    }
    
    /**
     * Same structure as exportFrameDataForProbeTypeFormat, but each frame's rows come from the
     * bandwidth model rather than plain probe data. Messages go to a console named "vAnalyzer"
     * instead of "Export Frame Data".
     */
    public boolean exportFrameDataForProbeTypeFormatBandWidth(String saveAsFileName, boolean append, IProgressMonitor progressMonitor,
            IConsole console) {

        IProgressMonitor monitor;
        if (progressMonitor == null) {
           monitor = new NullProgressMonitor();
        } else {
            monitor = progressMonitor;
        }

        IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        if (vpdFile == null || vpdFile.getMaxFrameId() < 0) {
            return false;
        }

        int maxGpuId = vpdFile.getMaxGpuId(0);
        if (maxGpuId < 0) {
            maxGpuId = 0;
        }
        int maxClusterId = vpdFile.getMaxClusterId(0);

        OutputStream errorOutputStream = null;
        if (!headlessMode) {
            org.eclipse.ui.console.IConsole myConsole = null;
            org.eclipse.ui.console.IConsole[] consoles = ConsolePlugin.getDefault().getConsoleManager().getConsoles();
            for (int i = 0; i < consoles.length; i++) {
                // Looks up the console by name, so repeated exports write into one shared console
                // instead of adding a new one each time.
                if ("vAnalyzer".equals(consoles[i].getName())) { //$NON-NLS-1$
                    myConsole = consoles[i];
                    break;
                }
            }
            if (myConsole == null) {
                myConsole = new MessageConsole("vAnalyzer", null); //$NON-NLS-1$
                ConsolePlugin.getDefault().getConsoleManager().addConsoles(new org.eclipse.ui.console.IConsole[]{myConsole});
            }
            ((MessageConsole)myConsole).activate();
            errorOutputStream = ((MessageConsole)myConsole).newMessageStream();
        } else {
            try {
                errorOutputStream = console.getErrorStream();
            } catch (CoreException ex) {
                ex.printStackTrace();
            }
        }

        if (maxClusterId >= 0) {
            for (int cluster = 0; cluster <= maxClusterId; cluster++) {
                String clusterIndexString;
                if (maxClusterId > 0) {
                    clusterIndexString = "_cluster" + Integer.toString(cluster);
                } else {
                    clusterIndexString = "";
                }


                Writer writer = null;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getExportStatement(ICounterConstants.EXPORT_TYPE_PROBE));

                try {
                    String fileName = null;
                    // Same naming rule as run and the probe writer, which keeps the overwrite
                    // check in run accurate for this writer too.
                    fileName = ideFileName(saveAsFileName, clusterIndexString);
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, append), "UTF-8"));

                    for (int i = fstartFrameId; i <= fendFrameId; i++) {
                        
                        // In the cluster branch, the bandwidth model data for frame i is updated
                        // before that frame's rows are formatted.
                        vpdFile.updateBandwidthModelData(i);
                        // As in the plain probe writer, -2 fills the GPU position and the cluster
                        // index goes second.
                        vpdFile.getFrameBandWidthDataWithProbeTypeFormat(-2, cluster, i, stringBuffer);
                        writer.write(stringBuffer.toString());
                        writer.flush();
                        stringBuffer = new StringBuffer();

                        // progress increment one frame
                        monitor.worked(1);
                    }
                } catch (UnsupportedEncodingException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (FileNotFoundException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (IOException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() +  "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (Exception e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage()).getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } finally {
                    if (writer != null) {
                        try {
                            writer.flush();
                            writer.close();
                        } catch (IOException ex) {
                            return false;
                        }
                    }
                }
            }


        } else {
            for (int gpu = 0; gpu <= maxGpuId; gpu++) {
                String gpuIndexString ;
                if (maxGpuId > 0) {
                    gpuIndexString = "_gpu" + Integer.toString(gpu);
                } else {
                    gpuIndexString = "";
                }


                Writer writer = null;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getExportStatement(ICounterConstants.EXPORT_TYPE_PROBE));

                try {
                    String fileName = null;
                    fileName = ideFileName(saveAsFileName, gpuIndexString);
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, append), "UTF-8"));

                    for (int i = fstartFrameId; i <= fendFrameId; i++) {
                        // In the GPU branch, getBandwidthModelData(i) is called before frame i is
                        // formatted, and its return value is not used.
                        vpdFile.getBandwidthModelData(i);
                        vpdFile.getFrameBandWidthDataWithProbeTypeFormat(gpu, -2, i, stringBuffer);
                        writer.write(stringBuffer.toString());
                        writer.flush();
                        // Clears the same buffer instead of allocating a new one. Either way, the
                        // banner only appears before the first frame.
                        stringBuffer.setLength(0);

                        // progress increment one frame
                        monitor.worked(1);
                    }
                } catch (UnsupportedEncodingException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (FileNotFoundException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() + "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (IOException e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage() +  "\n").getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } catch (Exception e) {
                    monitor.setCanceled(true);

                    try {
                        if (errorOutputStream != null) 
                            errorOutputStream.write((VAnalyzerMessages.Error_token
                                + e.getMessage()).getBytes());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    return false;
                } finally {
                    if (writer != null) {
                        try {
                            writer.flush();
                            writer.close();
                        } catch (IOException ex) {
                            return false;
                        }
                    }
                }
            }


        }

        try {
            // Same reporting as the probe writer: a "Warning:" line plus a completion line with a
            // workbench, and the raw message text headless.
            String errorOutput = ((VpdFile)vpdFile).getExportDataErrorOutput();
            if (!headlessMode) {
                if (errorOutput != null && !errorOutput.isEmpty()) {
                    errorOutputStream.write(("Warning: " + errorOutput + "\n").getBytes());
                }
                errorOutputStream.write("The export is complete.\n".getBytes());
            } else {
                errorOutputStream.write(errorOutput.getBytes());
            }
         } catch (IOException e) {
             e.printStackTrace();
         }  

        monitor.done();
        return true;
    }
	   
    /**
     * Writes the group or thread format into the single chosen file: the probe banner, then each
     * frame's rows for the given type. Returns false when nothing is loaded, and errors go to the
     * caller's console error stream.
     */
    public boolean exportFrameDataForThreadOrGroupTypeFormat(String saveAsFileName, int type, boolean append, IProgressMonitor progressMonitor, 
            IConsole console) {
        Writer writer = null;
        StringBuffer stringBuffer = new StringBuffer();
        // getExportStatement gives GROUP and THREAD the same probe banner as the probe writers.
        stringBuffer.append(getExportStatement(type));
       
        IProgressMonitor monitor;
        if (progressMonitor == null) {
           monitor = new NullProgressMonitor();
        } else {
            monitor = progressMonitor;
        }
            
        IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
        if (vpdFile == null) {
            return false;
        }
             
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveAsFileName, append), "UTF-8"));
       
            for (int i = fstartFrameId; i <= fendFrameId; i++) {

                // The type is passed through, so the loaded file decides how group and thread rows
                // differ.
                vpdFile.getFrameDataWithTypeFormat(i, type, stringBuffer);
                
                writer.write(stringBuffer.toString());
                writer.flush();
                // A fresh buffer per frame means the banner is written only with the first frame.
                stringBuffer = new StringBuffer();
                
                // progress increment one frame
                monitor.worked(1);
            }
        } catch (UnsupportedEncodingException e) {
            monitor.setCanceled(true);
            try {

                console.getErrorStream().write((VAnalyzerMessages.Error_token
                        + e.getMessage() + "\n").getBytes());
            
            } catch (IOException e1) {
               e1.printStackTrace();
            } catch (CoreException e1) {
                e1.printStackTrace();
             }
            
            
            return false;
        } catch (FileNotFoundException e) {
            monitor.setCanceled(true);
            
            try {
                
                console.getErrorStream().write((VAnalyzerMessages.Error_token
                    + e.getMessage() +  "\n").getBytes());
            
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (CoreException e1) {
                e1.printStackTrace();
            }   
            
            return false;
        } catch (IOException e) {
            monitor.setCanceled(true);
            
            try {
                console.getErrorStream().write((VAnalyzerMessages.Error_token
                        + e.getMessage() + "\n").getBytes());
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (CoreException e1) {
                e1.printStackTrace();
            }  
            
            return false;
        } catch (Exception e) {
            monitor.setCanceled(true);
            
            try {
                // The catch-all writes only the exception's message, without Error_token or a
                // newline.
                console.getErrorStream().write((e.getMessage()).getBytes());
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (CoreException ex) {
                ex.printStackTrace();
            }
            
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ex) {
                    // As in the other writers, a close failure turns the result into false even
                    // after a complete loop.
                    return false;
                }
            }
        }
        
       monitor.done();
       
       return true;
    }
    
    /**
     * Inserts the index suffix and "_ide" before the last '.' of the path, or appends them when
     * the path has no '.'.
     */
    private static String ideFileName(String saveAsFileName, String indexString) {
        int dot = saveAsFileName.lastIndexOf('.');
        if (dot < 0) {
            return saveAsFileName + indexString + "_" + "ide";
        }
        return saveAsFileName.substring(0, dot) + indexString + "_" + "ide" + saveAsFileName.substring(dot);
    }

    /**
     * Returns the header block that starts a file. GROUP, THREAD and PROBE get the
     * probe-statistics banner, which the bandwidth writers also use because they pass PROBE. Every
     * other type gets the short banner, which matches the header built inline by
     * exportFrameDataForDefaultFormat.
     */
    private String getExportStatement(int type) {
        StringBuffer stringBuffer = new StringBuffer();
        // Only these three types reach the long banner. EXPORT_TYPE_PROBE_BANDWIDTH is never
        // passed in, so it has no branch here.
        if (type == ICounterConstants.EXPORT_TYPE_GROUP || type == ICounterConstants.EXPORT_TYPE_THREAD || type == ICounterConstants.EXPORT_TYPE_PROBE) {
            stringBuffer.append("/////////////////////////////////////////////////////////////////////////////////\n");
            stringBuffer.append("// Probe Statistic File generated by Vanalyser/Simulation_TestBench/Model_Dump\n");
            stringBuffer.append("////FileName\n");
            stringBuffer.append("// the file name should follow prboeStatistic_***_ide.csv/probeStatistic_***_rtl.csv/probeStatistic_***_mdl.csv to distinguish\n");
            stringBuffer.append("// \"***\" used to record the app/case info; eg: probeStatistic_gfxbench5.0manhattan3.0frame56460_mdl.csv\n");
            stringBuffer.append("//\n");
            stringBuffer.append("////CounterName\n");
            stringBuffer.append("// Currently We have three classes of probe statistics:\n");
            stringBuffer.append("// ProbeState_***;   this means this statistic is a loadstate in hardware\n");
            stringBuffer.append("// ProbeCounter_***; this means this statistic is a pause/action/event counter in hardware\n");
            stringBuffer.append("// ProbeCycle_***;   this means this statistic is a clk counter in hardware (it is a RTL only counter current model don't have this counter)\n");
            stringBuffer.append("// \"***\" used to record the counter namer (please ignore the following examples. we will release counter names module by module)\n");
            stringBuffer.append("// (ATTENTION: All related teams(RTL/Model/Driver/Tools/DV) should follow the probe Spec's counter name (all platform must have the same Probe name)\n");
            stringBuffer.append("//\n");
            stringBuffer.append("// Add frame or kernel Info into the file name, don't keep multi-frame info in one file (which will make the file too large slows down the tools\n");
            stringBuffer.append("// frame is the bigest unit we analysis, we can pick frame by application, and most frames are similar, we don't need all frames data)\n");
            stringBuffer.append("//\n");
            stringBuffer.append("////Comment\n");
            stringBuffer.append("// Add human read note after \"//\" at the head of the line Like column info below\n");
            stringBuffer.append("//\n");
        } else {
            stringBuffer.append("/////////////////////////////////////////////////////////////////////////////////\n");
            stringBuffer.append("//Generated by VAnalyzer\n");
            stringBuffer.append("// www.gpu-vendor.example\n");
            stringBuffer.append("/////////////////////////////////////////////////////////////////////////////////\n");
            stringBuffer.append("\n");
        }
        return stringBuffer.toString();
    }
}
