/*
 * Runs an external texture conversion command-line tool over a set of files and reports the
 * results in the VDT console. invokeWithFullPathSrc picks a parent shell, opens
 * VTextureConversionDialog on the source files and, on OK, hands its CommandLine array to
 * batchExec, which runs each one in a background Job through execTool. execTool streams the
 * process output, shows progress lines on the monitor, collects the rest, and leaves the exit code
 * in the static exitValue and a per-thread copy, which batchExec reads after each call to choose normal or error
 * output. The nested enums supply display names, tooltips and command-line fragments for the
 * dialog's options.
 */
package com.zalrato.vdt.graphics.ui.action;

import com.zalrato.vdt.graphics.ui.VDTConsoleManager;
import com.zalrato.vdt.graphics.ui.VDTGraphicsMessages;
import com.zalrato.vdt.graphics.ui.dialog.VTextureConversionDialog;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;

public class VTextureTools{
	
	// tool names
	private static final String Tool_Windows = "vtexturetools.exe";
	private static final String Tool_Linux   = "vtexturetools";
	private static final String RESULT_TITLE = "\n**** Texture Conversion ****\n";
	private static final String PREFIX       = "Executing...\n"; 

	// Parent Shell for Tools Dialog
	private static Shell shell = null;
	/**
	 * Exit code of the most recent execTool call, or -1 when it threw; every caller shares it, so
	 * it describes a command only when read straight after execTool returns on the same thread.
	 */
	private static int exitValue;
	// Exit code of the most recent execTool call made on the current thread.
	private static final ThreadLocal<Integer> lastExitValue = new ThreadLocal<Integer>();
	
	// Get tool based on the OS
	public static String getTool() throws Exception	{
		String os;
		// os.name is lowercased so the substring tests ignore case; for example "Windows 10"
		// becomes "windows 10", which contains "win" and selects the .exe name, while "Linux"
		// contains "nux".
		os = System.getProperty("os.name").toLowerCase();
		if (os.indexOf("win") >= 0) {
			return Tool_Windows;
		} else if (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0) {
			return Tool_Linux;			
		}
		// A platform whose name matches neither test gets an exception instead of a tool name, so
		// callers must handle it.
		throw new Exception("Unknown OS.");
	}
	
	// Execute the tool
	public static StringBuffer execTool(String cmd, SubProgressMonitor subMonitor){
		
		// Collects the tool's ordinary output lines; progress lines are not added here but are
		// shown on the monitor instead.
		StringBuffer sb = new StringBuffer();
		Process process = null;
		
		try {
            
        	// Runtime.exec(String) splits cmd on whitespace into program and arguments, with no
        	// shell involved.
        	process = Runtime.getRuntime().exec(cmd);
        	InputStream in = process.getInputStream();
        	// The error stream is read on its own thread so the tool never blocks writing to it.
        	final InputStream err = process.getErrorStream();
        	new Thread() {
        		public void run() {
        			try {
        				while (err.read() != -1) {
        				}
        			} catch (IOException e) {
        			}
        		}
        	}.start();
        	// The reader uses the platform default charset and is read one character at a time so
        	// that backspace and newline can both end a line.
        	InputStreamReader inr = new InputStreamReader(in);
            
        	boolean bHasTaskName = false;
        	boolean bNewLine = false;
        	
            StringBuffer buffer = new StringBuffer();
            int c = 0;
            while ((c=inr.read()) != -1) {
				// lines containing '%' are progress output shown as the task name
				if (c == '%') {
					bHasTaskName = true;
				}				

				// Backspace is dropped from the text but still ends the line, so output that
				// redraws a counter with backspaces is flushed one state at a time; for example
				// "40%\b\b\b50%\b" sets the task name to "40%" and then "50%", and the extra
				// backspaces hit an empty buffer.
				if (c != '\b') {
					buffer.append((char)c);
				}
				bNewLine = (c == '\n' || c == '\b');

				// An empty buffer emits nothing; text after the last newline or backspace stays in
				// buffer until the stream ends.
				if (bNewLine && buffer.length() > 0) {	            	
					// A line without '%' goes to the result with its newline, e.g. "Done\n"; a
					// line with '%' replaces the monitor's task name instead.
					if (!bHasTaskName) {
						sb.append(buffer);
						bHasTaskName = false;
					} else {
						subMonitor.setTaskName(buffer.toString());
						bHasTaskName = false;
			        }
				    buffer.setLength(0);
				    bNewLine = false;
				}
            }
            
            if (buffer.length() > 0) {
            	if (!bHasTaskName) {
            		sb.append(buffer);
            	} else {
            		subMonitor.setTaskName(buffer.toString());
            	}
            }
            
            // waitFor runs only after the loop reaches end of stream, that is, once the process
            // has closed its output.
            int code = process.waitFor();
            exitValue = code;
            lastExitValue.set(code);
            
			in.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, such as a program that cannot start, a read error or an interrupt,
			// the exit code becomes -1 and the exception message joins the output, so batchExec
			// reports it as an error.
			exitValue = -1;
			lastExitValue.set(-1);
			sb.append(e.getMessage()+"\n");
		} 
		
		finally {
			if (process != null) {
				closeQuietly(process.getInputStream());
				closeQuietly(process.getErrorStream());
				closeQuietly(process.getOutputStream());
			}
		}
		
		return sb;
	}

	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
		}
	}	

	// Batch execution call
	public static void batchExec(final VTextureTools.CommandLine[] cmds){

		// The manager is final so the anonymous Job can use it; the console is registered and
		// shown before the job starts so messages appear as they are appended.
		final VDTConsoleManager consoleMgr = VDTConsoleManager.getInstance();
		// display vdt console	
		ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[]{consoleMgr.getConsole()});
		ConsolePlugin.getDefault().getConsoleManager().showConsoleView(consoleMgr.getConsole());


		// Start the job
		Job job = new Job(VDTGraphicsMessages.VTextureConversionDialog_VTextureJobName) {

		    protected IStatus run(IProgressMonitor monitor) {
		
		        monitor.beginTask(VDTGraphicsMessages.VTextureConversionDialog_VTextureJobMonitorName, 100);
		        // The sub-monitor takes all 100 parent units and splits them into one unit per
		        // command; with 4 commands each finished command moves the bar by 25.
		        SubProgressMonitor subMonitor = new SubProgressMonitor(monitor, 100);
		        subMonitor.beginTask("vTexture", cmds.length);

		    	try{
		    		consoleMgr.appendMessage(RESULT_TITLE);
		    		
		    		for(VTextureTools.CommandLine cmd: cmds){

		    			// The sub-task label is the operation's display name followed by the
		    			// source file name.
		    			subMonitor.subTask(cmd.getFtranferType() + " " + cmd.getFileName());
						// Cancellation is checked only between commands, so a tool already running
						// finishes first; the finally block still calls monitor.done on this early
						// return.
						if(subMonitor.isCanceled()){
							// Update the console
							consoleMgr.appendError(VDTGraphicsMessages.VTextureConversionDialog_VTextureJobCancelMessage+"\n");
							return Status.CANCEL_STATUS;
						}

		    			// Invalid commands are never run; their prepared error message is printed,
		    			// progress still advances and the loop moves on.
		    			if(cmd.isValid()){
			    			String cmdLine = cmd.getCommand();
		    				consoleMgr.appendMessage(PREFIX + cmdLine + "\n");
		    				StringBuffer sb = VTextureTools.execTool(cmdLine, subMonitor);		    				
    						// A non-zero code, including -1 from a thrown exception, sends the
    						// whole captured output to the error stream.
    						if (lastExitValue.get() == 0)
    							consoleMgr.appendMessage(sb.toString()+"\n");
    						else
    							consoleMgr.appendError(sb.toString()+"\n");
    					} else {
			    			// report invalid command
			    			consoleMgr.appendError(cmd.getErrorMessage()+"\n");
			    		}
						// update progress bar
						subMonitor.worked(1);
		    		}
		    	}finally{
	                monitor.done();
		    	}
		    	// The job reports OK even when single commands failed; those failures appear only
		    	// in the console.
		    	return Status.OK_STATUS;
		    }
		};
		
		// A user job may have its progress shown in a dialog; schedule returns at once and the
		// commands run in the background.
		job.setUser(true);
        job.schedule();
	}
	
	// Execute with full path
	public static void invokeWithFullPathSrc(ArrayList fSrc){

		// The parent shell comes from the active window, else the first open window; if neither
		// exists, the static shell keeps what an earlier call stored, which may be null.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			IWorkbenchWindow windows[] = PlatformUI.getWorkbench().getWorkbenchWindows();
			if (windows.length > 0){
				shell = windows[0].getShell();
			} 
		} else {
			shell = window.getShell();
		}
	
		VTextureConversionDialog vtextureDialog = new VTextureConversionDialog(shell, fSrc);
		
		// Only an OK close runs anything, and this method returns as soon as the job is scheduled.
		if(vtextureDialog.open() == Window.OK){
						
			CommandLine[] cmds = vtextureDialog.getCommands();
			batchExec(cmds);
		}
}



	// Get exit code from command line execution
	public static int getExitValue(){
		return exitValue;
	}	
	
	
	// Command line
	public static class CommandLine{
		
		/**
		 * cmdLine is the full string given to execTool, while command holds only the operation's
		 * display name, which getFtranferType returns.
		 */
		private String cmdLine = null;
		private String errorMessage = null;
		private String command = null;
		private String srcFile = null;
		private boolean bValid;
		
		public boolean isValid(){
			return bValid;
		}
		
		public String getCommand(){
			return cmdLine;
		}
		
		public String getErrorMessage(){
			return errorMessage;
		}
		
		public String getFtranferType(){
			return command;
		}
		
		public String getFileName(){
			return srcFile;
		}

		/**
		 * command is dereferenced, so it must not be null. errorMessage is set only when bValid is
		 * false and stays null otherwise; for an invalid compress of a.txt it reads "Cannot
		 * execute <compress name> on file a.txt." plus a newline.
		 */
		public CommandLine(boolean bValid, String cmdLine, String srcFile, VTextureToolsCommand command){
			this.bValid = bValid;
			this.command = command.getName();
			this.cmdLine = cmdLine;
			this.srcFile = srcFile;
			if(!bValid){
				this.errorMessage = String.format("Cannot execute %s on file %s.\n", command.getName(), srcFile);
			}
		}
					
	}
	
	// Enumerate command 
	public enum VTextureToolsCommand{
		
		/**
		 * Each operation carries a display name, a tool flag fragment, a description, an
		 * alternation of accepted source extensions and a bit flag.
		 */
		COMPRESS(
				VDTGraphicsMessages.VTextureConversionDialog_CompressName,
				"-c",
				"Compress source images",
				"bmp|tga|png|ppm",
				0x01),
		DECOMPRESS(
				VDTGraphicsMessages.VTextureConversionDialog_DecompressName,
				"-d tga", 
				"Decompress source images",
				"pkm|ktx|dds",
				0x02),
		TILE(	
				VDTGraphicsMessages.VTextureConversionDialog_TileName, 
				"-t", 
				"Convert linear data to tiled texture output",
				"bmp|tga|png|raw",
				0x04),
		DETILE(	
				VDTGraphicsMessages.VTextureConversionDialog_DetileName, 
				"-dt -t", 
				"Convert tiled texture to linear texture output",
				"bmp|tga|png|raw",
				0x08);

		
		private String name;
		private String command;
		private String comment;
		private String extensionRegex;
		/**
		 * The flags are distinct single bits (1, 2, 4, 8), so any set of operations fits in one
		 * int and each can be tested with a mask.
		 */
		private int flag;
							
		private VTextureToolsCommand(String name, String command, String comment, String extensionRegex, int flag){
			this.name = name;
			this.command = command;
			this.comment = comment;	
			this.extensionRegex = extensionRegex;
			this.flag = flag;
		}
				
		public String getName(){ return name; }
		
		public String getCommand(){ return command; }
		
		public String getComment(){ return comment; }
		
		/**
		 * String.matches must match the whole string and is case-sensitive, so "png" matches
		 * COMPRESS and TILE, while "PNG", ".png" or "png2" match no operation; a null extension
		 * throws.
		 */
		public boolean matchExtension(String extension){
			return extension.matches(this.extensionRegex);
		}

		public static String getCommandName(){
			return VDTGraphicsMessages.VTextureConversionDialog_CommandLabel;
		}

		public int getFlag() {
			return flag;
		}
		
		
	}
	
	// Enumerate compress option
	public enum CompressionFormat{
		
		/**
		 * getCommand gives the lowercase format word, e.g. "dxt1", and DXT1 is the default.
		 */
		DXT1(
				VDTGraphicsMessages.VTextureConversionDialog_DXT1Name,
				"dxt1"),
		DXT3(
				VDTGraphicsMessages.VTextureConversionDialog_DXT3Name,
				"dxt3"),
		DXT5(
				VDTGraphicsMessages.VTextureConversionDialog_DXT5Name,
				"dxt5"),
		ETC1(
				VDTGraphicsMessages.VTextureConversionDialog_ETC1Name,
				"etc1"),
		ETC2(
				VDTGraphicsMessages.VTextureConversionDialog_ETC2Name,
				"etc2");

		private String name;
		private String command;
		
		private CompressionFormat(String name, String command){
			this.name = name;
			this.command = command;
		}
		
		public String getName(){ return name; }
		
		public String getCommand(){ return command; }
	
		public static CompressionFormat getDefault(){
			return DXT1;
		}	
		
		public static String getFormatName(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionFormatLabel;
		}
		
		public static String getFormatComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionFormatTooltip;
		}	
		
	}

	// Enumerate ETC Compress option
	public enum ETCCompressionFormat{
		
		/**
		 * Each command fragment is a complete "-f" option; RGB is the default.
		 */
		RGB(
				VDTGraphicsMessages.VTextureConversionDialog_RGBName,
				"-f RGB",
				"Compress ETC to ETC2PACKAGE_RGB_NO_MIPMAPS  format"),
		R(
				VDTGraphicsMessages.VTextureConversionDialog_RName,
				"-f R",
				"Compress ETC to ETC2PACKAGE_R_NO_MIPMAPS format"),
		RG(
				VDTGraphicsMessages.VTextureConversionDialog_RGName,
				"-f RG",
				"Compress ETC to ETC2PACKAGE_RG_NO_MIPMAPS  format"),
		R_signed(
				VDTGraphicsMessages.VTextureConversionDialog_R_signedName,
				"-f R_signed",
				"Compress ETC to ETC2PACKAGE_R_NO_MIPMAPS   format"),
		RG_signed(
				VDTGraphicsMessages.VTextureConversionDialog_RG_signedName,
				"-f RG_signed",
				"Compress ETC to ETC2PACKAGE_RG_NO_MIPMAPS  format"),
		RGBA(
				VDTGraphicsMessages.VTextureConversionDialog_RGBAName,
				"-f RGBA",
				"Compress ETC to ETC2PACKAGE_RGBA_NO_MIPMAPS  format"),
		RGBA1(
				VDTGraphicsMessages.VTextureConversionDialog_RGBA1Name,
				"-f RGBA1",
				"Compress ETC to ETC2PACKAGE_RGBA1_NO_MIPMAPS  format");

		private String name;
		private String command;
		private String comment;
		
		private ETCCompressionFormat(String name, String command, String comment){
			this.name = name;
			this.command = command;
			this.comment = comment;
		}
		
		public String getName(){ return name; }
		
		public String getCommand(){ return command; }
		
		public String getComment(){ return comment; }
	
		public static ETCCompressionFormat getDefault(){
			return RGB;
		}	
		
		public static String getFormatName(){
			return VDTGraphicsMessages.VTextureConversionDialog_ETCCompressionFormatLabel;
		}
		
		public static String getFormatComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_ETCCompressionFormatTooltip;
		}	
		
	}

	// Enumerate Compression Extension		
	public enum CompressionExt{
		
		/**
		 * getExt returns a lowercase extension; PKM is the default.
		 */
		PKM(
			VDTGraphicsMessages.VTextureConversionDialog_PKMName,
			"pkm"),
		KTX(
			VDTGraphicsMessages.VTextureConversionDialog_KTXName,
			"ktx");
		
		private String name;
		private String ext;
		
		private CompressionExt(String name, String ext){
			this.name = name;
			this.ext = ext;
		}
		
		public String getName(){ return name; }
		
		public String getExt(){ return ext; }
		
		public static CompressionExt getDefault(){
			return PKM;
		}	
		
		public static String getOptionName(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionExtLabel;
		}
		
		public static String getOptionComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionExtTooltip;
		}
		
	}

	// Enumerate Decompression Extension		
	public enum DecompressionExt{
		
		/**
		 * Unlike CompressionExt these extensions are uppercase, yet the label and tooltip are the
		 * CompressionExt ones.
		 */
		TGA(
			VDTGraphicsMessages.VTextureConversionDialog_TGAName,
			"TGA"),
		BMP(
			VDTGraphicsMessages.VTextureConversionDialog_BMPName,
			"BMP"),
		PPM(
				VDTGraphicsMessages.VTextureConversionDialog_PPMName,
				"PPM"),
		PNG(
				VDTGraphicsMessages.VTextureConversionDialog_PNGName,
				"PNG");

		private String name;
		private String ext;
		
		private DecompressionExt(String name, String ext){
			this.name = name;
			this.ext = ext;
		}
		
		public String getName(){ return name; }
		
		public String getExt(){ return ext; }
		
		public static DecompressionExt getDefault(){
			return TGA;
		}	
		
		public static String getOptionName(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionExtLabel;
		}
		
		public static String getOptionComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionExtTooltip;
		}
		
	}
		
	// Enumerate Speed		
	public enum ModeSpeed{
		
		/**
		 * Declared fast, slow, medium, so values() and ordinal follow that order rather than
		 * speed; FAST is the default.
		 */
		FAST(
			VDTGraphicsMessages.VTextureConversionDialog_FastName,
			"-s fast"),
		SLOW(
			VDTGraphicsMessages.VTextureConversionDialog_SlowName,
			"-s slow"),
		MEDIUM(
			VDTGraphicsMessages.VTextureConversionDialog_MediumName,
			"-s medium");
		
		private String name;
		private String command;
		
		private ModeSpeed(String name, String command){
			this.name = name;
			this.command = command;
		}
		
		public String getName(){ return name; }
		
		public String getCommand(){ return command; }
		
		public static ModeSpeed getDefault(){
			return FAST;
		}	
		
		public static String getModeName(){
			return VDTGraphicsMessages.VTextureConversionDialog_ModeSpeedLabel;
		}
		
		public static String getModeComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_ModeSpeedTooltip;
		}
		
	}

	
	// Enumerate Layout		
	public enum ModeLayout{
		
		/**
		 * Each layout is passed as "-m" with 0, 1 or 2; LAYOUT_0 is the default.
		 */
		LAYOUT_0(
			VDTGraphicsMessages.VTextureConversionDialog_Layout0Name,
			"-m 0",
			"Legacy supertile mode"),
		LAYOUT_1(
			VDTGraphicsMessages.VTextureConversionDialog_Layout1Name,
			"-m 1",
			"Supertile mode when hardware has HZ"),
		LAYOUT_2(
			VDTGraphicsMessages.VTextureConversionDialog_Layout2Name,
			"-m 2",
			"Supertile mode when hardware has NEW_HZ or FAST_MSAA");
					
		private String name;
		private String command;
		private String comment;
		
		private ModeLayout(String name, String command, String comment){
			this.name = name;
			this.command = command;
			this.comment = comment;
		}
		
		public String getName(){ return name; }
		
		public String getCommand(){ return command; }
		
		public String getComment(){ return comment; }
	
		public static ModeLayout getDefault(){
			return LAYOUT_0;
		}	
		
		public static String getModeName(){
			return VDTGraphicsMessages.VTextureConversionDialog_ModeLayoutLabel;
		}
		
		public static String getModeComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_ModeLayoutTooltip;
		}
		
	}

	// Enumerate super tile option
	public enum TileOption{
		
		/**
		 * These tile flags carry their own label and tooltip and, unlike the other option enums,
		 * have no default.
		 */
		SUPER_TILE(
				VDTGraphicsMessages.VTextureConversionDialog_SupertileLabel,
				"-st",
				VDTGraphicsMessages.VTextureConversionDialog_SupertileTooltip),
		MULTI_FORMAT(
				VDTGraphicsMessages.VTextureConversionDialog_MultiFormatLabel,
				"-2",
				VDTGraphicsMessages.VTextureConversionDialog_MultiFormatTooltip);
		
		private String name;
		private String command;
		private String comment;
		
		private TileOption(String name, String command, String comment){
			this.name = name;
			this.command = command;
			this.comment = comment;
		}
		
		public String getName(){ return name; }
		
		public String getCommand(){ return command; }
		
		public String getComment(){ return comment; }
		
	}
		
	// Enumerate RAW format
	public enum RAWFormat{
		
		/**
		 * Each layout is a complete "--raw=" option; BGRA8888 is the default.
		 */
		BGRA8888(
			VDTGraphicsMessages.VTextureConversionDialog_BGRA8888Name,
			"--raw=bgra8888"),
		RGBA8888(
			VDTGraphicsMessages.VTextureConversionDialog_RGBA8888Name,
			"--raw=rgba8888"),
		RGB888(
			VDTGraphicsMessages.VTextureConversionDialog_RGB888Name,
			"--raw=rgb888"),
		BGR888(
			VDTGraphicsMessages.VTextureConversionDialog_BGR888Name,
			"--raw=bgr888"),
		RGB565(
			VDTGraphicsMessages.VTextureConversionDialog_RGB565Name,
			"--raw=rgb565"),
		BGR565(
			VDTGraphicsMessages.VTextureConversionDialog_BGR565Name,
			"--raw=bgr565"),
		ARGB1555(
			VDTGraphicsMessages.VTextureConversionDialog_ARGB1555Name,
			"--raw=argb1555"),
		YUY2(
			VDTGraphicsMessages.VTextureConversionDialog_YUY2Name,
			"--raw=yuy2");
		
		private String name;
		private String command;
		
		private RAWFormat(String name, String command){
			this.name = name;
			this.command = command;
		}
		
		public String getName(){ return name; }
		
		public String getCommand(){ return command; }
	
		public static RAWFormat getDefault(){
			return BGRA8888;
		}	
		
		public static String getFormatName(){
			return VDTGraphicsMessages.VTextureConversionDialog_RAWFormatLabel;
		}
		
		public static String getFormatComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_RAWFormatTooltip;
		}		
	
	}	
		
	// Enumerate Tile Extension		
	public enum TileExt{
		
		/**
		 * The DecompressionExt set without PPM, defaulting to TGA and reusing the CompressionExt
		 * label and tooltip.
		 */
		TGA(
			VDTGraphicsMessages.VTextureConversionDialog_TGAName,
			"TGA"),
		BMP(
			VDTGraphicsMessages.VTextureConversionDialog_BMPName,
			"BMP"),
		PNG(
			VDTGraphicsMessages.VTextureConversionDialog_PNGName,
			"PNG");
		
		private String name;
		private String ext;
		
		private TileExt(String name, String ext){
			this.name = name;
			this.ext = ext;
		}
		
		public String getName(){ return name; }
		
		public String getExt(){ return ext; }
		
		public static TileExt getDefault(){
			return TGA;
		}	
		
		public static String getOptionName(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionExtLabel;
		}
		
		public static String getOptionComment(){
			return VDTGraphicsMessages.VTextureConversionDialog_CompressionExtTooltip;
		}
		
	}

}
