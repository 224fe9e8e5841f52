/*
 * Describes one texture image for the shader preview and turns it into raw pixel data, which
 * load() returns as a list of byte arrays. A figure built with the full constructor is customized:
 * its data comes from a binary file whose name first goes through Eclipse string variable
 * substitution and is then treated as an absolute path or a workspace member. A figure built from
 * a name alone is looked up as a registered SWT image. Loading such a figure overwrites the public
 * level, border, width, height, format, internalFormat and type fields from that image, so those
 * fields describe it only after load() has run.
 */
package com.zalrato.vdt.vshader.core.settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

public class TextureFigure {
	public String figure = "";
	public int level = 0;
	public String format = "";
	public String internalFormat = "";
	public int border;
	public int width;
	public int height;
	public String type = "";
	public String texDataFile = "";
	/**
	 * Set by the constructor and never changed afterwards; it alone decides which of the two
	 * loaders load() calls.
	 */
	private boolean isCustomized = false;
	private boolean Loaded = false;
	public TextureFigure(String figure, int level, String internalFormat, int width, int height, int border, String format, String type, String texDataFile) {
		super();
		this.figure = figure;
		this.level = level;
		this.format = format;
		this.internalFormat = internalFormat;
		this.border = border;
		this.width = width;
		this.height = height;
		this.type = type;
		this.texDataFile = texDataFile;
		this.isCustomized = true;
	}

	public String getName()
	{
		return figure;
		
	}
	public TextureFigure(String figure) {
		this.figure = figure;
		this.isCustomized = false;
	}
	
	public boolean isCustomized() {
		return isCustomized;
	}
	/**
	 * Callers must handle two failure results: null when a customized data file is missing or
	 * unreadable, and an empty list when nothing could be resolved or loaded.
	 */
	public List<byte[]> load()
	{
		if (isCustomized) {
			return parseTextureFigureData(texDataFile); 
		} else {
			return loadTextureFigureData(figure);
		}
	}
	
	private List<byte[]> parseTextureFigureData(String fileName){
		List<byte[]> result = new ArrayList<byte[]>();
		File file = null;
		IPath filePath = null;
		if(fileName != null){
			String tempFileName = "";	
			try {
				// If substitution fails, tempFileName stays empty, filePath stays null and the
				// method ends with an empty list.
				tempFileName = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(fileName);
			} catch (CoreException e) {
				e.printStackTrace();
			}	
			if(!tempFileName.isEmpty()) {
				filePath = new Path(tempFileName);
			}	
		}
		if(filePath != null){
			if(filePath.isAbsolute()){
				file = new File(filePath.toPortableString());
			}else{
				// A relative path is looked up under the workspace root and is accepted only if
				// the member found is an existing IFile; otherwise file stays null and the
				// result is an empty list.
				IResource workspaceFile = ResourcesPlugin.getWorkspace().getRoot().findMember(filePath);
				if(workspaceFile instanceof IFile && workspaceFile.exists()){
					IPath absPath = workspaceFile.getLocation();
					file = new File(absPath.toPortableString());
				}else{
					file = null;
				}
			}
		}
		
		if(file != null) {
		    if(!file.exists()) {
			    return null;
		    }
		    else{
			    RandomAccessFile raf = null;
			    try {
					raf = new RandomAccessFile(file, "r");
					
					// Each pass reads one 36-byte header of nine 32-bit values and then its faces,
					// until the end of the file. A trailing partial header raises EOFException,
					// which the IOException handler turns into null.
					while( raf.getFilePointer() < raf.length()){
						//read image header (little-endian)
						long magic = (long)(Integer.reverseBytes(raf.readInt()))&0xFFFFFFFFL;
						long version = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long headerBytes = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						int width = (Integer.reverseBytes(raf.readInt()))&0xFFFFFFFF;
						int height = (Integer.reverseBytes(raf.readInt()))&0xFFFFFFFF;
						long depth = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long numMimLevels = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long numFaces = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						long keyValueBytes = ((long)(Integer.reverseBytes(raf.readInt())))&0xFFFFFFFFL;
						// each face holds 4 bytes per pixel
						long faceBytes = (long)width * height * 4;
						long remaining = raf.length() - raf.getFilePointer();
						// Two 8192-byte faces need at least 16384 bytes after the header. Math.max
						// counts even a zero-sized face as one byte, so the face count is still
						// bounded by the bytes left.
						if(width < 0 || height < 0 || faceBytes > Integer.MAX_VALUE
								|| numFaces * Math.max(faceBytes, 1) > remaining){
							raf.close();
							return null;
						}
						for(int i=0;i<numFaces;i++){
							byte[] rgba = new byte[(int)faceBytes];
							if(raf.read(rgba, 0, (int)faceBytes) == -1)
								return null;
							result.add(rgba);
						}			
					}
					raf.close();			
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				}catch (IOException e) {
					e.printStackTrace();
					return null;
				} finally {
					if (raf != null) {
						try {
							raf.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
		    }
		}

		return result;
	}
	
	private List<byte[]> loadTextureFigureData(String figure)
	{
		List<byte[]> result = new ArrayList<byte[]>();
		// The figure name is first mapped to an image registry key; an unknown name or a missing
		// image ends with an empty list.
		Image img = VShaderImageRegistry.getImage(ICellEditorConstants.texturesImgKey.get(figure));
		if(img == null){
			System.out.println("Image  is null! Quit loading texture!");
			return result;
		}
		
		ImageData imgData = null;
		imgData = VShaderImageRegistry.getImageDescriptor(ICellEditorConstants.texturesImgKey.get(figure)).getImageData(100);
		if(imgData == null) {
			System.out.println("Image data is null! Quit loading texture!");
			return result;
		}
			
		// These fields are set before the depth check, so an unsupported depth leaves the new size
		// paired with the previous format and type.
		level = 0;
		border = 0;
		width = imgData.width;
		height=imgData.height;
		switch(imgData.depth){
		case 16: format = "GL_RGB"; type = "GL_UNSIGNED_SHORT_5_6_5";break;
		case 24: format = "GL_RGB"; type = "GL_UNSIGNED_BYTE"; break;
		case 32: format = "GL_RGBA"; type = "GL_UNSIGNED_BYTE"; break;
		default:
			System.out.println("Image depth is invalid(" + imgData.depth + ")! Quit loading texture!");
			return result;
		}
		internalFormat = format;
		
		
		byte[] rgba = revertTexData(imgData);
		
		result.add(rgba);
		
		return result;
	}
	
	byte[] revertTexData(ImageData imgData){
		// When the palette check fails, the ImageData's own data array is returned rather than a
		// copy.
		byte[] rgba = imgData.data;
		
		// only BGR-ordered data gets its red and blue bytes swapped
		if(imgData.palette.blueShift != -16 || imgData.palette.blueMask != 0xFF0000 || imgData.palette.redShift!=0 || imgData.palette.redMask!= 0xFF)
			return rgba;
		
		// Steps one pixel at a time along each row (four bytes for 32-bit, else three), reversing
		// the bytes of each pixel and leaving a row's end padding as it is: 10, 20, 30 becomes
		// 30, 20, 10.
		rgba=imgData.data.clone();
		int step = imgData.depth == 32 ? 4 : 3;
		for(int y=0;y<imgData.height;y++){
			int rowStart = y*imgData.bytesPerLine;
			for(int i=rowStart;i<rowStart+imgData.width*step;i+=step){
				for(int k=0;k<step;k++)
					rgba[i+k]=imgData.data[i+step-1-k];
			}
		}		
		
		return rgba;
	}
		
	/**
	 * TexturePreviewSetting prints its attribute map through this, so the figure shows up there by
	 * name.
	 */
	@Override
	public String toString() {
		return figure;
	}
}
