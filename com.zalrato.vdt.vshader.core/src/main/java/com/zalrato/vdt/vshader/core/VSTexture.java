/*
 * Wraps one OpenGL texture object driven through OpenGLJNI. load converts the setting strings to
 * GL enums with PreviewSettingConverter, generates and binds a texture, and uploads either one
 * image (2D) or six face buffers (cube map), then sets the filter and wrap parameters. The id,
 * target and unit that load stores are what bind, unbind, release and the getters use later, so
 * load must run first. The other helpers read an image file into SWT ImageData, reorder its colour
 * bytes for one palette layout, or dump its raw bytes to a file.
 */
package com.zalrato.vdt.vshader.core;

import com.zalrato.vdt.vshader.core.settings.PreviewSettingConverter;
import com.zalrato.vdt.vshader.core.settings.TextureFigure;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.ImageData;

public class VSTexture
{
	/**
	 * Number of cube map faces; load reads buffers 0 to 5, one per face, in the order +X, -X, +Y,
	 * -Y, +Z, -Z.
	 */
	public static final int CUBEMAP_NUM = 6;

	/**
	 * OpenGL enum values passed straight to OpenGLJNI; the six face values are consecutive,
	 * matching the buffer order load uses.
	 */
	private static final int GL_TEXTURE_2D = 3553;
	private static final int GL_TEXTURE_CUBE_MAP = 34067;
	private static final int GL_TEXTURE_CUBE_MAP_POSITIVE_X = 34069;
	private static final int GL_TEXTURE_CUBE_MAP_NEGATIVE_X = 34070;
	private static final int GL_TEXTURE_CUBE_MAP_POSITIVE_Y = 34071;
	private static final int GL_TEXTURE_CUBE_MAP_NEGATIVE_Y = 34072;
	private static final int GL_TEXTURE_CUBE_MAP_POSITIVE_Z = 34073;
	private static final int GL_TEXTURE_CUBE_MAP_NEGATIVE_Z = 34074;
	private static final int GL_TEXTURE_MAG_FILTER = 10240;
	private static final int GL_TEXTURE_MIN_FILTER = 10241;
	private static final int GL_TEXTURE_WRAP_S = 10242;
	private static final int GL_TEXTURE_WRAP_T = 10243;
	private static final int GL_TEXTURE0 = 33984;

	/**
	 * -1 means no texture has been generated yet; load sets fId, fTarget and fUnit, and fUnit is a
	 * zero-based offset added to GL_TEXTURE0.
	 */
	private int fId = -1;
	private int fTarget = -1;
	/**
	 * Only bind reads this flag; load never sets it, so a freshly loaded texture is not attached
	 * by bind until setEnable(true).
	 */
	private boolean fEnable = false;
	private int fUnit = -1;

	/**
	 * Deletes the GL texture only if load has generated one; fId keeps its old value afterwards.
	 */
	public void release()
	{
		if(fId != -1)
		{
			int[] textures = new int[1];
			textures[0] = fId;

			OpenGLJNI.glDeleteTextures(1,textures);
		}
	}

	/**
	 * Texture.load() supplies the pixel buffers: at least one for a 2D target and six for a cube
	 * map, or buffers.get throws IndexOutOfBoundsException.
	 */
	public void load(int unit, String target, TextureFigure Texture, String magfilter, String minfilter, String wrap_s,String wrap_t)
	{
		List<byte[]> buffers = Texture.load();
		int itargets = PreviewSettingConverter.getTextureTargetValue(target);
		int iintformat = PreviewSettingConverter.getTextureFormatValue(Texture.internalFormat);
		int iformat = PreviewSettingConverter.getTextureFormatValue(Texture.format);
		int itype = PreviewSettingConverter.getTextureTypeValue(Texture.type);
		int imag = PreviewSettingConverter.getTextureFilterValue(magfilter);
		int imin = PreviewSettingConverter.getTextureFilterValue(minfilter);
		int iwrap_s = PreviewSettingConverter.getTextureWrapValue(wrap_s);
		int iwrap_t = PreviewSettingConverter.getTextureWrapValue(wrap_t);
		fTarget = itargets;
		// create texture object
		int[] textures = new int[1];
		// The new texture must be bound before glTexImage2D and glTexParameteri, because both act
		// on whatever texture is bound to fTarget.
		OpenGLJNI.glGenTextures(1,textures);
		fId = textures[0];
		OpenGLJNI.glBindTexture(fTarget, fId);
		// load image
		if(GL_TEXTURE_2D == fTarget)
		{
			OpenGLJNI.glTexImage2D(fTarget, Texture.level, iintformat,
					Texture.width, Texture.height, Texture.border, iformat, itype,
					buffers.get(0));

		}
		// Any target other than 2D or cube map gets no image data, though the parameters below are
		// still set. Every face uses the same level, size, border and formats, and mipmaps are
		// generated only for the cube map.
		if(GL_TEXTURE_CUBE_MAP == fTarget)
		{
			OpenGLJNI.glTexImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_X, Texture.level, iintformat,
					Texture.width, Texture.height, Texture.border, iformat, itype,
					buffers.get(0));
			OpenGLJNI.glTexImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_X, Texture.level, iintformat,
					Texture.width, Texture.height, Texture.border, iformat, itype,
					buffers.get(1));
			OpenGLJNI.glTexImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Y, Texture.level, iintformat,
					Texture.width, Texture.height, Texture.border, iformat, itype,
					buffers.get(2));
			OpenGLJNI.glTexImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, Texture.level, iintformat,
					Texture.width, Texture.height, Texture.border, iformat, itype,
					buffers.get(3));
			OpenGLJNI.glTexImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Z, Texture.level, iintformat,
					Texture.width, Texture.height, Texture.border, iformat, itype,
					buffers.get(4));
			OpenGLJNI.glTexImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, Texture.level, iintformat,
					Texture.width, Texture.height, Texture.border, iformat, itype,
					buffers.get(5));
			OpenGLJNI.glGenerateMipmap(GL_TEXTURE_CUBE_MAP);
		}

		OpenGLJNI.glTexParameteri(fTarget, GL_TEXTURE_MAG_FILTER, imag);
		OpenGLJNI.glTexParameteri(fTarget, GL_TEXTURE_MIN_FILTER, imin);

		OpenGLJNI.glTexParameteri(fTarget, GL_TEXTURE_WRAP_S, iwrap_s);
		OpenGLJNI.glTexParameteri(fTarget, GL_TEXTURE_WRAP_T, iwrap_t);
		// This runs after the texture was bound above, so it only selects the unit for later
		// calls; bind() is what attaches the texture to fUnit.
		fUnit = unit;
		OpenGLJNI.glActiveTexture(fUnit+GL_TEXTURE0);
	}

	/**
	 * Reads the live GL value for the texture currently bound to fTarget on the active unit, not a
	 * cached field, so bind() should come first.
	 */
	int GetMagFilter()
	{
		int[] texParameter = new int[1];
		OpenGLJNI.glGetTexParameteriv(fTarget, GL_TEXTURE_MAG_FILTER, texParameter);
		return texParameter[0];
	}
	int GetMinFilter()
	{
		int[] texParameter = new int[1];
		OpenGLJNI.glGetTexParameteriv(fTarget, GL_TEXTURE_MIN_FILTER, texParameter);
		return texParameter[0];
	}
	/**
	 * Returns {wrap S, wrap T} as queried from GL; null is returned only when fId is 0.
	 */
	int[] GetWrapMethod(){
		if(fId !=0){
			int[] Wrap_s = new int[1];
			OpenGLJNI.glGetTexParameteriv(fTarget, GL_TEXTURE_WRAP_S, Wrap_s);
			int[] Wrap_t = new int[1];
			OpenGLJNI.glGetTexParameteriv(fTarget, GL_TEXTURE_WRAP_T, Wrap_t);
			int[] returnwrap = new int[2];
			returnwrap[0]=Wrap_s[0];
			returnwrap[1]=Wrap_t[0];
			return returnwrap;
		}else
			return null;
	}
	int GetTarget(){
		return fTarget;
	}
	int GetID(){
		return fId;
	}
	/**
	 * Overwrites imgname + ".data" with the raw img.data bytes; open or write failures are only
	 * printed, never thrown to the caller.
	 */
	void outTexData(ImageData img,String imgname){

		File texData = new File(imgname+".data");

		DataOutputStream out;

		try {
			FileOutputStream fout = new FileOutputStream(texData);
			out = new DataOutputStream(fout);
			out.write(img.data);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * For the palette with red in the low byte and blue in the high byte, each three-byte group
	 * has its first and third bytes swapped into a new array, e.g. {1,2,3} becomes {3,2,1}. Any
	 * other palette returns img.data itself, not a copy.
	 */
	byte[] revertTexData(ImageData img){

		byte[] data = img.data;
		if((img.palette.blueShift==-16)&&(img.palette.blueMask==0xFF0000)&&(img.palette.redShift==0)&&(img.palette.redMask==0x0000FF))
		{
			data = img.data.clone();
			for(int y=0;y<img.height;y++){
				int rowStart = y*img.bytesPerLine;
				for(int i=rowStart;i<rowStart+img.width*3;i+=3){
					data[i] =  img.data[i+2];
					data[i+1] = img.data[i+1];
					data[i+2] = img.data[i];
				}
			}
		}
		return data;
	}
	/**
	 * Returns null when SWT cannot read the file, since both exceptions are swallowed, so callers
	 * must check for null.
	 */
	ImageData texLoadImage(String filename){

		ImageData img = null;
		try{
			img = new ImageData(filename);
		}catch(java.lang.IllegalArgumentException ee){
		}catch(SWTException ee){
		}

		return img;
	}

	public void setEnable(boolean enable) {
		fEnable = enable;
	}

	public boolean isEnable() {
		return fEnable;
	}

	/**
	 * The unit is made active even when disabled; in that case whatever is already bound on it is
	 * left alone.
	 */
	public void bind() {
		OpenGLJNI.glActiveTexture(fUnit+GL_TEXTURE0);
		if(isEnable()) {
			OpenGLJNI.glBindTexture(fTarget, fId);
		}
	}

	/**
	 * Binds 0 whatever the enable flag, detaching any texture on fTarget for this unit.
	 */
	public void unbind() {
		OpenGLJNI.glActiveTexture(fUnit+GL_TEXTURE0);
		OpenGLJNI.glBindTexture(fTarget, 0);
	}
}
