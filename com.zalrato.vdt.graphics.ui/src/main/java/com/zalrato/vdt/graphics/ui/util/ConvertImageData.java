/*
 * Converts an image file to SWT ImageData in three steps. It runs the external vtexturetools
 * program to write a temporary TGA file, waits for that process to exit, and then decodes the file
 * with TgaLoader. The three overloads differ only in how the source path is given: as a File, a
 * plain string, or a workspace IFile. Only the File overload calls vTextureToolsJNI.init first. A
 * nonzero exit code deletes the temporary file and returns null; on success the file is
 * read, closed and deleted.
 */
package com.zalrato.vdt.graphics.ui.util;

import com.zalrato.vdt.graphics.core.vTextureToolsJNI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.cdt.utils.spawner.ProcessFactory;
import org.eclipse.core.resources.IFile;
import org.eclipse.swt.graphics.ImageData;

public class ConvertImageData
{
	public ConvertImageData(){}
	
	public ImageData allToTga(File f) throws IOException, FileNotFoundException
	{
		vTextureToolsJNI.init();
		// createTempFile makes an empty file, and its path is passed to the converter as the -dest
		// target.
		File tempImageFile = File.createTempFile("texConv", ".tga");
		String[] cmd = { "vtexturetools", "-d", "tga", "-src", f.getAbsolutePath(), "-dest", tempImageFile.getAbsolutePath() };
		Process p = ProcessFactory.getFactory().exec(cmd);
		
		// poll until the converter has exited
		while (true)
		{
			try
			{
				// exitValue throws IllegalThreadStateException while the process is still running;
				// the empty catch turns that into another pass, so the loop spins until exit.
				int code = p.exitValue();
				
				if (code != 0)
				{
					tempImageFile.delete();
					return null;
				}
				break;
			}
			catch (IllegalThreadStateException e)
			{
			
			}
		}
		
		InputStream input = null;
		
		input = new FileInputStream(tempImageFile);
		
		// Decodes the output that the converter was told to write through -dest.
		ImageData image = TgaLoader.loadImage(input);
		input.close();
		
		tempImageFile.delete();
		return image;
	}
	public ImageData allToTga(String filename) throws IOException, FileNotFoundException
	{
		File tempImageFile = File.createTempFile("texConv", ".tga");
		String[] cmd = { "vtexturetools", "-d", "tga", "-src", filename, "-dest", tempImageFile.getAbsolutePath() };
		Process p = ProcessFactory.getFactory().exec(cmd);
		
		while (true)
		{
			try
			{
				int code = p.exitValue();
				
				if (code != 0)
				{
					tempImageFile.delete();
					return null;
				}
				
				break;
			}
			catch (IllegalThreadStateException ex)
			{ }
		}
		
		InputStream input = null;
		
		input = new FileInputStream(tempImageFile);
		
		ImageData image = TgaLoader.loadImage(input);
		input.close();
		
		tempImageFile.delete();
		return image;
	}
	public ImageData allToTga(IFile iFileName) throws IOException, FileNotFoundException
	{
		File tempImageFile = File.createTempFile("texConv", ".tga");
		// getLocation gives the workspace file's path in the local file system, which the external
		// converter needs.
		String[] cmd = { "vtexturetools", "-d", "tga", "-src", iFileName.getLocation().toOSString(), "-dest", tempImageFile.getAbsolutePath() };
		Process p = ProcessFactory.getFactory().exec(cmd);
		
		while (true)
		{
			try
			{
				int code = p.exitValue();
				
				if (code != 0)
				{
					tempImageFile.delete();
					return null;
				}
				break;
			}
			catch (IllegalThreadStateException e)
			{
			
			}
		}
		
		InputStream input = null;
		
		input = new FileInputStream(tempImageFile);
		
		ImageData image = TgaLoader.loadImage(input);
		input.close();
		
		tempImageFile.delete();
		return image;
	}

}
