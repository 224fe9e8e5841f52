/*
 * Copies a license file into the license folder under VIVANTE_VIP_HOME. execute calls
 * importLicense. That method first skips any file whose MD5 matches an installed .lic file, then
 * chooses a free destination name, asks before overwriting, and copies the file. After a copy it
 * reloads LicenseManager and updateTargetValueHandler reloads every "Target" option value handler
 * in the managed-build model. The no-argument constructor leaves source and destination unset, so
 * only updateTargets fits it.
 */
package com.zalrato.vdt.internal.ui.actions;

import com.zalrato.vdt.base.LicenseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.gnu.VCompilerTargetValueHandler;
import org.eclipse.cdt.managedbuilder.gnu.VcCompilerCLTargetValueHandler;
import org.eclipse.cdt.managedbuilder.gnu.VcCompilerVXTargetValueHandler;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.dialogs.IOverwriteQuery;

public class InstallLicenseOperation {

	private IOverwriteQuery overwriteCallback;	
	private IPath destinationFilePath;
	private File source;
	/**
	 * Receives an ERROR Status for each IOException or SecurityException caught in importLicense.
	 */
	private List errorTable = new ArrayList();

	/**
	 * Create an instance of this class.
	 * 
	 * @param sourceZip
	 *            license file to install.
	 * @param overwriteCallback
	 *            asked whether an existing destination file may be overwritten
	 */
	public InstallLicenseOperation(File sourceZip, IOverwriteQuery overwriteCallback) {
		super();
		// The destination starts as license/<source file name> and may be renamed later in
		// importLicense.
		destinationFilePath = getLicensePath().append(sourceZip.getName());
		source = sourceZip;
		this.overwriteCallback = overwriteCallback;
	}
	
	public InstallLicenseOperation() {
	}
	
	
	/**
	 * The path is built from the environment variable on every call.
	 */
	IPath getLicensePath() {
		String vipHome = System.getenv("VIVANTE_VIP_HOME");
		IPath licensedestpath = new Path(vipHome).append("license");
		return licensedestpath;
	}
	
	private String getTime() {
		Date date = Calendar.getInstance().getTime();
	    // The pattern has one-second resolution and is appended to file names to make them unique.
	    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
	    String strDate = dateFormat.format(date);  
		return strDate;
	}
	
	void importLicense() {
		if(sameLicenseFileExist()){
			return;
		}
		try {
			// A name clash adds a timestamp before the extension; for example, source a.lic
			// becomes license/a<yyyyMMddhhmmss>.lic. If that name is also taken, the same name is
			// built again until the clock reaches a new second.
			if (destinationFilePath.toFile().exists()) {
				String fileExt = "."+new Path(source.toString()).getFileExtension();
				String filename = source.getName().replace(fileExt, "");
				for (int i=0; i < Integer.MAX_VALUE; i++) {
					IPath newvalPath = new Path(destinationFilePath.removeLastSegments(1).append(filename).toString() + getTime() + fileExt);
					if (newvalPath.toFile().exists() == false) {
						destinationFilePath = newvalPath;
						break;
					}
				}
			}
			
			// The overwrite query is asked only when the chosen destination still exists;
			// otherwise the copy goes ahead as "YES".
			String overwrite = "YES";
			if (destinationFilePath.toFile().exists()) {
				overwrite = overwriteCallback.queryOverwrite(destinationFilePath.toString());
			}
			
			// Only the IOverwriteQuery answers YES and ALL copy; NO, CANCEL and others leave the
			// license folder untouched.
			if (overwrite.equals("YES") || overwrite.equals("ALL")) {
				Files.copy(source.toPath(), destinationFilePath.toFile().toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
				
				if (destinationFilePath.toFile().exists()) {
					destinationFilePath.toFile().setExecutable(true);
					destinationFilePath.toFile().setReadable(true);
				}
				
				// Reloading must come after the copy so that LicenseManager and the target
				// handlers see the new file.
				LicenseManager.getInstance().reload();
				updateTargetValueHandler();
			}
		} catch (IOException e) {
			errorTable.add(new Status(IStatus.ERROR, "com.zalrato.vdt.ui", 0, e.getMessage(), null));
		} catch (SecurityException e) {
			errorTable.add(new Status(IStatus.ERROR, "com.zalrato.vdt.ui", 0, e.getMessage(), null));
		}
	}
	
	private void updateTargetValueHandler() {
		// Walks every defined project type and configuration. The tool-chain options are checked
		// first and then the options of each filtered tool.
		for (IProjectType  type: ManagedBuildManager.getDefinedProjectTypes()) {
			 for (IConfiguration icfg : type.getConfigurations()) {
				 IToolChain utc = icfg.getToolChain();
				 if (utc == null)
					 return;
				 for (IOption option : utc.getOptions()) {
					 if (option.isValid() && option.getName().equals("Target")) {
						 // Class.toString gives "class " followed by the full name, so contains
						 // matches the handler's simple name. Each of the three names matches at
						 // most one of these handler classes.
						 if (option.getValueHandler().getClass().toString().contains("VcCompilerVXTargetValueHandler")) { 
							 VcCompilerVXTargetValueHandler valuehandler = (VcCompilerVXTargetValueHandler)option.getValueHandler();
							 valuehandler.reload();
						 }
						 if (option.getValueHandler().getClass().toString().contains("VcCompilerCLTargetValueHandler")) { 
							 VcCompilerCLTargetValueHandler valuehandler = (VcCompilerCLTargetValueHandler)option.getValueHandler();
							 valuehandler.reload();
						 }
						 if (option.getValueHandler().getClass().toString().contains("VCompilerTargetValueHandler")) { 
							 VCompilerTargetValueHandler valuehandler = (VCompilerTargetValueHandler)option.getValueHandler();
							 valuehandler.reload();
						 }
					 }
				 }
				 
				 for (ITool tool : icfg.getFilteredTools()) {
					 for (IOption hack : tool.getOptions()) {
						 // Tool options get an extra null check on the name before the comparison.
						 if (hack.isValid() && hack.getName() != null && hack.getName().equals("Target")) {
							 if (hack.getValueHandler().getClass().toString().contains("VcCompilerVXTargetValueHandler")) { 
								 VcCompilerVXTargetValueHandler valuehandler = (VcCompilerVXTargetValueHandler)hack.getValueHandler();
								 valuehandler.reload();
							 }
							 if (hack.getValueHandler().getClass().toString().contains("VcCompilerCLTargetValueHandler")) { 
								 VcCompilerCLTargetValueHandler valuehandler = (VcCompilerCLTargetValueHandler)hack.getValueHandler();
								 valuehandler.reload();
							 }
							 if (hack.getValueHandler().getClass().toString().contains("VCompilerTargetValueHandler")) { 
								 VCompilerTargetValueHandler valuehandler = (VCompilerTargetValueHandler)hack.getValueHandler();
								 valuehandler.reload();
							 }
						 }
					 }
				 }
			 }
		 }
		// This is called once after all handlers are reloaded, so the managed-build model is
		// adjusted to their new values.
		ManagedBuildManager.performAdjustments();
	}
	
	public void execute() {
		importLicense();
	}
	
	/**
	 * Returns true when any .lic file in the license folder has the same MD5 as source. It returns
	 * false when the folder does not exist or nothing matches.
	 */
	private boolean sameLicenseFileExist() {
		File destfile = getLicensePath().toFile();
		if(destfile.exists()) {
			String[] alllicfilename = destfile.list(new FilenameFilter() {			
				@Override
				public boolean accept(File dir, String name) {
					if (name != null && name.endsWith(".lic")) {
						return true;
					}
					return false;
				}
			});
			
			for (int i = 0; i < alllicfilename.length; i++) {
				File destexistfile = new Path(destfile.toString()).append(alllicfilename[i]).toFile();
				if (detectContentSame(source, destexistfile)) {
					return true;
				}
			}
			return false;
		}
		
		return false;
	}
	
	private boolean detectContentSame(File src ,File dest) {
		String srcmd5 = getFileMd5(src);
		String destmd5 = getFileMd5(dest);

		// A null source digest never matches, so an unreadable source is treated as new.
		if (srcmd5 != null && srcmd5.equals(destmd5)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Streams the file in 8 KB chunks into MD5 and returns the digest as unsigned hexadecimal. Any
	 * failure, a null argument or a directory gives null.
	 */
	private String getFileMd5(File filename) {
		if (filename == null || filename.isDirectory()) {
			return null;
		}
		
		if (filename.exists()) {
			MessageDigest digest = null;
			FileInputStream in = null;
			byte buffer[] = new byte[8192];
			int len = 0;
			try {
				digest = MessageDigest.getInstance("MD5");
				in = new FileInputStream(filename);
				while ((len = in.read(buffer)) != -1) {
					digest.update(buffer, 0, len);
				}
				BigInteger bigInt = new BigInteger(1, digest.digest());
				// BigInteger drops leading zeros, so a digest may print with fewer than 32
				// characters. Both sides of a comparison are formatted the same way.
				return bigInt.toString(16);
			} catch (NoSuchAlgorithmException e1) {
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Reloads the target handlers without installing anything, so it suits the no-argument
	 * constructor.
	 */
	public void updateTargets ()
	{
		updateTargetValueHandler();
	}

}
