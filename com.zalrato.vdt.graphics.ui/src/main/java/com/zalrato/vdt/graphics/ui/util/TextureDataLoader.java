/*
 * Decodes a texture file through the native texture tools and copies the returned pixels into SWT
 * ImageData. The constructor passes the native call a command-line style argument array and gets
 * back the pixel bytes, the size, and format and codec indices. It picks a 24-bit RGB or a 32-bit
 * RGBA layout from the file extension. The getters then expose the image and map the stored
 * indices to names from the two fixed tables.
 */
package com.zalrato.vdt.graphics.ui.util;

import com.zalrato.vdt.graphics.core.vTextureToolsJNI;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Wrapper and utility class that wraps the various methods to load an image.
 */
public class TextureDataLoader {	
	/** Image data */
	ImageData imagedata;
	
	/** PixelFormat types */
	static final String [] pixelFormats = { "R_signed", "R", "RG_signed", 
			"RG", "RGBA1", "RGB", "RGBA8","RGBA"};
	
	/** Encode method with compression */
	static final String [] codecs = { "DXT1", "DXT3", "DXT5", "ETC1", "ETC2"};
	
	/** Pixel format type */
	int pixelFormat;
	
	/** Encode method */
	int codec;
	
	/**
	 * Decode a texture file with the native texture tools into ImageData.
	 * 
	 * @param file The texture file to decode
	 * 
	 * @throws IOException
	 */
	public TextureDataLoader(File file) throws IOException{	
		vTextureToolsJNI.init();
		String[] vVar= {"vtexturetools", "-d", "tga", "-src", file.getAbsolutePath()};
		
		ByteBuffer info = null;
		byte[] buf = new byte[5000];
		int[] width= new int[5];
		// The native call gets the argument count and the array as a command line. Slots 0 and 1
		// of the width array receive the image size and slots 3 and 4 the format and codec
		// indices, and buf receives the error text.
		info = vTextureToolsJNI.imageConvert(vVar.length,vVar,width,buf);
		
		/** Texture compress has some problem and return error information*/
		if(info==null){
			// The message is the whole 5000-byte buffer decoded with the default charset.
			String string = new String(buf);
			String err = "Open file " +file.getName() + "failed!\n" + string;
			throw new IOException(err);
		}
		
		/** Get pixelFormat and codec message */
		pixelFormat = width[3];
		codec = width[4];
		
		// With no dot, lastIndexOf gives -1 and the whole path is compared as the extension. Any
		// extension other than pkm, ktx or dds builds no image and leaves imagedata null.
		int postion = file.getAbsolutePath().lastIndexOf(".");
		if("pkm".equals(file.getAbsolutePath().substring(postion + 1).toLowerCase())||
				"ktx".equals(file.getAbsolutePath().substring(postion + 1).toLowerCase())){
			PaletteData palettedata = loadPalette(null, 24);
			
			int [] RGBList = new int[width[0]*width[1]];
			int listIndex = 0;
			// Rows run outer and columns inner, with three bytes per pixel read as red, green and
			// blue. Each get advances the buffer, and a buffer that runs short throws
			// BufferUnderflowException.
			for (int m = 0;m < width[1]; ++m)
			{
				for (int n = 0; n < width[0]; ++n)
				{
					byte r = info.get();
					byte g = info.get();
					byte b = info.get();
					RGBList[listIndex]=palettedata.getPixel(new RGB(r & 0xFF, g & 0xFF, b & 0xFF));
					listIndex ++;
				}
			}
			imagedata = new ImageData(width[0],width[1],24,palettedata);
			for(int h=0; h<imagedata.height; h++) 
	     	{
	     	for(int w=0; w<imagedata.width; w++)
	      	{
	   		imagedata.setPixel(w, h, RGBList[h*width[0]+w]); 
	      	}
	    	}
		}
		else if("dds".equals(file.getAbsolutePath().substring(postion + 1).toLowerCase())){
			// DDS data comes as four bytes per pixel, the fourth being alpha, which is set for
			// every pixel with zero included.
			PaletteData palettedata = loadPalette(null, 32);
			int [] RGBList = new int[width[0]*width[1]];
			int [] aList = new int[width[0]*width[1]];
			int listIndex = 0;
			for (int m = 0;m < width[1]; ++m)
			{
				for (int n = 0; n < width[0]; ++n)
				{
					byte r = info.get();
					byte g = info.get();
					byte b = info.get();
					RGBList[listIndex]=palettedata.getPixel( new RGB(r & 0xFF, g & 0xFF, b & 0xFF));
					aList[listIndex] = (info.get()) & 0xFF;
					listIndex ++;
				}
			}
			imagedata = new ImageData(width[0],width[1],32,palettedata);
			for(int h=0; h<imagedata.height; h++) 
	     	{
	     	for(int w=0; w<imagedata.width; w++)
	      	{
	   		imagedata.setPixel(w, h, RGBList[h*width[0]+w]); 
	   		imagedata.setAlpha(w, h, aList[h*width[0]+w]);
	      	}
	    	}
		}
	}
	
	/**
	 * Returns null when the file extension matched none of the decoded types.
	 */
	public ImageData getImagedata(){
		return imagedata;
	}
	
	/**
	 * Returns the name of the pixel format of the loaded texture.
	 * 
	 * @return Pixel format name
	 */
	public String getPixelFormat(){
		// An index outside the table is reset to 0 and kept, so 9 becomes 0 and "R_signed" is
		// returned from then on.
		if(pixelFormat<0 || pixelFormat>=pixelFormats.length)
			pixelFormat = 0;
		return pixelFormats[pixelFormat];
	}
	
	/**
	 * Returns the name of the compression codec of the loaded texture.
	 * 
	 * @return codec name
	 */
	public String getCodec(){
		// The same clamping applies: -1 is stored back as 0, giving "DXT1".
		if(codec<0 || codec>=codecs.length)
			codec = 0;
		return codecs[codec];
	}
	
    /**
     * Called here only with null, so it yields direct masks 0xFF, 0xFF00 and 0xFF0000 for 24 and
     * 32 bits, with red in the low byte.
     */
    private static PaletteData loadPalette (TgaLoader.ColorMapEntry [] colorEntries, int bitsPerPixel) throws IOException
    {
        if (colorEntries != null && colorEntries.length > 0)
        {
        	int colorMapSize = colorEntries.length;
        	
        	if (colorMapSize == 0)
        	{
        		colorMapSize = (1 << bitsPerPixel);
        	}
        	
            return paletteFromBytes(colorEntries, colorMapSize);
        }
        else
        {
            if (bitsPerPixel < 16)
            {
                throw new IOException ("Unsupported TGA color depth: "+ bitsPerPixel);
            }
            else if (bitsPerPixel == 16)
            {
                return new PaletteData(0x7C00, 0x3E0, 0x1F);
            }
            else
            {
                return new PaletteData(0xFF, 0xFF00, 0xFF0000);
            }
        }
    }

    /**
     * colorMapSize must not exceed colorEntries.length, or the loop indexes past the array.
     */
    private static PaletteData paletteFromBytes (TgaLoader.ColorMapEntry [] colorEntries, int colorMapSize)
    {
        RGB data [] = new RGB [colorMapSize];

        for (int i = 0; i < colorMapSize; i++)
        {
            data [i] = new RGB (colorEntries [i].red & 0xFF, colorEntries [i].green & 0xFF, colorEntries [i].blue & 0xFF);
        }

        return new PaletteData (data);
    }
}
