/*
 * Decodes an uncompressed raw image stream into SWT ImageData. A fixed header gives width, height,
 * a pixel type code and a tile mode. The type code picks one of eight pixel layouts: 16-bit
 * packed, 24-bit, 32-bit with alpha, or packed YUV. Each layout branch unpacks pixels into a byte
 * buffer, converts them through a direct PaletteData into pixel values, and writes them row by row
 * into a new ImageData. The two shorter loadImage overloads only fill in default flags and
 * delegate to the three-argument one. Each call overwrites the class's static fields and returns a
 * new RawImageData that also carries the tile mode unchanged.
 */
package com.zalrato.vdt.graphics.ui.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Wrapper and utility class that wraps the various methods to load an image.
 */
public class RawLoader {
	
	
	/**
	 * Result of one load: the decoded image plus the header's tile mode, which the loader copies
	 * through without interpreting it.
	 */
	public static class RawImageData{
		/** Image data */
		public ImageData Imagedata;
		public long tileMode;
	}

	/** Image data */
	private static ImageData imagedata;
	
	private static float yEvenValue, uValue, yOddValue, vValue;
	private static int redValue, greenValue,blueValue;
	private static RGB rgb = new RGB(0,0,0);
	
	/**
	 * Type code from the header of the most recent load; it selects the decoding branch and is
	 * copied into the ImageData's type field.
	 */
	private static long type;
	
	/**
	 * Holds the fourth header value of the most recent load.
	 */
	private static long tileMode = 0;
	
	private static long[] rawHead = new long[4];

	private static  ImageData Imagedata = null;
	private static  RawImageData rawdata;
	

	/**
	 * Load raw image from an input stream, including its alpha channel.
	 * 
	 * @param stream Input stream
	 * 
	 * @return Loaded raw image data
	 * 
	 * @throws IOException
	 */
	public static RawImageData loadImage (InputStream stream)	throws IOException
	{
		// Alpha defaults to on, and the two-argument overload in turn fixes fromEthernet to false.
		return loadImage(stream,true);
	}
	
	/**
	 * Load raw image from an input stream.
	 * 
	 * @param stream Input stream
	 * @param loadAlpha Whether the alpha channel should be loaded
	 * 
	 * @return Loaded raw image data
	 * 
	 * @throws IOException
	 */
	public static RawImageData loadImage (InputStream stream, boolean loadAlpha) throws IOException
	{
		return loadImage(stream, false, loadAlpha);
	}
	
	/**
	 * Load raw image from an input stream. The format is taken from the
	 * header at the start of the stream.
	 * 
	 * @param stream Input stream
	 * @param loadAlpha Whether the alpha channel should be loaded
	 * 
	 * @return Loaded raw image data
	 * 
	 * @throws IOException
	 */
	public static RawImageData loadImage (InputStream stream, boolean fromEthernet, boolean loadAlpha) throws IOException
	{
		// The buffer may read up to 8192 bytes ahead from the caller's stream, so bytes after the
		// image data can be consumed; the stream is not closed here.
		BufferedInputStream mybuffer = new BufferedInputStream(stream,8192);
		DataInputStream dataStream = new DataInputStream(mybuffer);
		
		long width, height;
		int b1;
		int b2;
		int b3;
		int b4;
		
		// header: width, height, type and tile mode, each as four little-endian bytes
		b1 = dataStream.readUnsignedByte();
		b2 = dataStream.readUnsignedByte();
		b3 = dataStream.readUnsignedByte();
		b4 = dataStream.readUnsignedByte();
		
		// The least significant byte comes first, so 0x40 0x01 0x00 0x00 gives 0x140 = 320; a long
		// keeps values up to 2^32-1 positive. readUnsignedByte throws EOFException if the header
		// is cut short.
		width = ((long) b4 << 24) + ((long) b3 << 16) + ((long) b2 << 8) + (long) b1;

		b1 = dataStream.readUnsignedByte();
		b2 = dataStream.readUnsignedByte();
		b3 = dataStream.readUnsignedByte();
		b4 = dataStream.readUnsignedByte();
		
		height = ((long) b4 << 24) + ((long) b3 << 16) + ((long) b2 << 8) + (long) b1;

		b1 = dataStream.readUnsignedByte();
		b2 = dataStream.readUnsignedByte();
		b3 = dataStream.readUnsignedByte();
		b4 = dataStream.readUnsignedByte();
		
		// Each branch below tests a distinct value, so at most one of them runs for this code.
		type = ((long) b4 << 24) + ((long) b3 << 16) + ((long) b2 << 8) + (long) b1;
		
		b1 = dataStream.readUnsignedByte();
		b2 = dataStream.readUnsignedByte();
		b3 = dataStream.readUnsignedByte();
		b4 = dataStream.readUnsignedByte();
		
		tileMode = ((long) b4 << 24) + ((long) b3 << 16) + ((long) b2 << 8) + (long) b1;

		// The bytes are unsigned, so width and height are never negative. The product check keeps
		// the four-bytes-per-pixel buffers within int-sized arrays; for example, 32768 x 16384
		// gives 2^31 bytes and is rejected.
		if (width < 0 || height < 0 || width * height * 4 > Integer.MAX_VALUE)
		{
			throw new IOException("Unsupported raw image size: " + width + "x" + height);
		}

		// This reset stops an image left by a previous call from passing the unsupported-type
		// check at the end.
		imagedata = null;

		// The first 5-bit channel after the alpha bit becomes red, the second green and the third
		// blue; the result is a 16-bit ImageData with alpha taken from the single bit.
		if (type== 0xd0){
			byte[] byteContent = null;
			byteContent = new byte[(int) (width*height*4)];
			byte[] byteBuff = new byte[2];
			int listIndex2 = 0;

			// The loop names do not fix the pixel order: the body runs width*height times and
			// fills byteContent in stream order.
			for (int x = 0; x < width; ++x)
			{
				for (int y = 0; y < height; ++y)
				{
					// The second stream byte goes to index 0, so getBitsAsByte, which starts at
					// the top bit of index 0, walks the little-endian word from its most
					// significant bit.
					byteBuff[1] = dataStream.readByte();
					byteBuff[0] = dataStream.readByte();
					// one alpha bit followed by three 5-bit colour channels
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 1, 5) * 255 / 31);
					// Each 5-bit channel is widened to 0..255 by value*255/31 with integer
					// division; for example, 31 gives 255 and 16 gives 131.
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 6, 5) * 255 / 31);
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 11, 5) *255/ 31);
					byte alpha = getBitsAsByte(byteBuff, 0, 1);
					// A set alpha bit becomes fully opaque 0xFF; a clear bit stays 0.
					if(alpha==0x01) alpha=(byte)0xFF;
					byteContent[listIndex2++] = alpha;
				}
			}
			
			// With no colour map and 16 bits this gives direct masks 0x7C00, 0x3E0 and 0x1F, so
			// getPixel keeps the top five bits of each 8-bit channel.
			PaletteData palettedata=loadPalette(null, 16);
			//create new data
			int [] colorGrid = new int[(int) (width*height)];
			int [] alphaGrid = new int[(int) (width*height)];
			byte rvalue,gvalue,bvalue;
			int listIndex = 0;
			// Because (y + x*height) equals the running listIndex, this pass reads byteContent in
			// the order it was written, so index k of colorGrid and alphaGrid holds the k-th pixel
			// of the stream.
			for (int x = 0; x != width; ++x)
			{
				for (int y = 0; y != height; ++y)
				{
					rvalue = byteContent[(int) ((y+x*height)*4)];
					gvalue = byteContent[(int) ((y+x*height)*4+1)];
					bvalue = byteContent[(int) ((y+x*height)*4+2)];
					colorGrid[listIndex] = palettedata.getPixel(new RGB(rvalue & 0xFF, gvalue & 0xFF, bvalue & 0xFF));
					alphaGrid[listIndex] = (byteContent[(int) ((y+x*height)*4+3)]) & 0xFF;
					listIndex ++;
				}
			}												
			
			imagedata = new ImageData((int)width,(int) height,16,palettedata);
         	
			// Stream pixel k lands at column k % width and row k / width, so the stream is taken
			// as rows from the top down; for example, with width 4, entry 6 goes to (2, 1).
			for(int h=0; h<imagedata.height; h++) 
         	{
         	for(int w=0; w<imagedata.width; w++)
          	{
       		imagedata.setPixel(w, h, colorGrid[(int) (h*width+w)]); 
       		// Alpha is set only when requested and only for nonzero values, so fully transparent
       		// pixels keep whatever alpha the ImageData already holds for them.
       		if(loadAlpha == true){
       			if(alphaGrid[(int) (h*width+w)]!=0)
       			imagedata.setAlpha(w, h, alphaGrid[(int) (h*width+w)]); 
        	}
          	}
        }

		}
		
		// 16-bit 5-6-5 pixels with no alpha: the top five bits become red, the middle six become
		// green (scaled by 255/63) and the low five become blue.
		if (type== 0xd1){
			byte[] byteContent = null;
			byteContent = new byte[(int) (width*height*3)];
			byte[] byteBuff = new byte[2];
			int listIndex2 = 0;

			for (int y = 0; y < height; ++y)
			{
				for (int x = 0; x < width; ++x)
				{
					byteBuff[1] = dataStream.readByte();
					byteBuff[0] = dataStream.readByte();
					 
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 0, 5) * 255 / 31);
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 5, 6) * 255 / 63);
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 11, 5) *255/ 31);
				}
			}
			
			PaletteData palettedata=loadPalette(null, 16);
			//create new data
			int [] colorGrid = new int[(int) (width*height)];
			byte rvalue,gvalue,bvalue;
			int listIndex = 0;
			for (int x = 0; x != width; ++x)
			{
				for (int y = 0; y != height; ++y)
				{
					rvalue = byteContent[(int) ((y+x*height)*3)];
					gvalue = byteContent[(int) ((y+x*height)*3+1)];
					bvalue = byteContent[(int) ((y+x*height)*3+2)];
					colorGrid[listIndex] = palettedata.getPixel(new RGB(rvalue & 0xFF, gvalue & 0xFF, bvalue & 0xFF));
					listIndex ++;
				}
			}												
			
			imagedata = new ImageData((int)width,(int) height,16,palettedata);
         	
			for(int h=0; h<imagedata.height; h++) 
         	{
         	for(int w=0; w<imagedata.width; w++)
          	{

       		imagedata.setPixel(w, h, colorGrid[(int) (h*width+w)]);  
          	}
        }

		}
		
		// The unpacking matches type 0xd1, but the channels are swapped when each RGB is built, so
		// the low five bits of the word become red and the top five become blue.
		if(type == 0x12e)
		{
			byte[] byteContent = null;
			byteContent = new byte[(int) (width*height*3)];
			byte[] byteBuff = new byte[2];
			int listIndex2 = 0;

			for (int y = 0; y < height; ++y)
			{
				for (int x = 0; x < width; ++x)
				{
					byteBuff[1] = dataStream.readByte();
					byteBuff[0] = dataStream.readByte();
					
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 0, 5) * 255 / 31);
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 5, 6) * 255 / 63);
					byteContent[listIndex2++] = (byte)(getBitsAsByte(byteBuff, 11, 5) * 255 / 31);
					
				}
			}
			
			PaletteData palettedata = loadPalette(null, 16);
			//create new data
			int [] colorGrid = new int[(int) (width*height)];
			byte red,green,blue;
			int listIndex = 0;
			for (int x = 0; x != width; ++x)
			{
				for (int y = 0; y != height; ++y)
				{
					red = byteContent[(int) ((y+x*height)*3)];
					green = byteContent[(int) ((y+x*height)*3+1)];
					blue = byteContent[(int) ((y+x*height)*3+2)];
					colorGrid[listIndex] = palettedata.getPixel(new RGB(blue & 0xFF, green & 0xFF, red & 0xFF));

					listIndex ++;
				}
			}												
			
			imagedata = new ImageData((int)width,(int) height,16,palettedata);
         	
			for(int h=0; h<imagedata.height; h++) 
         	{
         	for(int w=0; w<imagedata.width; w++)

		{

       		imagedata.setPixel(w, h, colorGrid[(int) (h*width+w)]);  
          	}
        }

		}
		
		// 24-bit pixels of three bytes each are stored reversed and read back in that order, so
		// the third stream byte becomes red and the first becomes blue.
		if(type==0xd2)
		{
			byte rvalue, gvalue, bvalue;
			byte[] byteContent = null;
			byteContent = new byte[(int) (width*height*3)];
			
			int listIndex2 = 0;
				for (int y = 0; y < height; ++y)
				{
					for (int x = 0; x < width; ++x)
				{
						rvalue = dataStream.readByte();
						gvalue = dataStream.readByte();
						bvalue = dataStream.readByte();

						byteContent[listIndex2++] = bvalue;
						byteContent[listIndex2++] = gvalue;
						byteContent[listIndex2++] = rvalue;
				}
			}

			// For 24 and 32 bits the direct masks are 0xFF, 0xFF00 and 0xFF0000, so red sits in
			// the low byte of each pixel value.
			PaletteData palettedata = loadPalette(null, 24);
			// create new data
			int[] colorGrid = new int[(int) (width * height)];
					int listIndex = 0;
					for (int x = 0; x != width; ++x) {
				for (int y = 0; y != height; ++y) {
					rvalue = byteContent[(int) ((y + x * height) * 3)];
					gvalue = byteContent[(int) ((y + x * height) * 3 + 1)];
					bvalue = byteContent[(int) ((y + x * height) * 3 + 2)];
					colorGrid[listIndex] = palettedata.getPixel(new RGB(
							rvalue & 0xFF, gvalue & 0xFF, bvalue & 0xFF));

					listIndex++;
				}
			}
			imagedata = new ImageData((int) width, (int) height, 24, palettedata);

			for (int h = 0; h < imagedata.height; h++) {
				for (int w = 0; w < imagedata.width; w++) {

					imagedata.setPixel(w, h, colorGrid[(int) (h * width + w)]);
				}
			}
		}
		
		
		// 24-bit pixels kept in stream order: the first byte is red, the second green and the
		// third blue.
		if(type==0x12f)
		{
			int listIndex2 = 0;
			byte[] byteContent = new byte[(int) (width*height*3)];

			for(int y = 0; y < height; y++){
				for(int x = 0; x < width; x++){
					byte byte1 = dataStream.readByte();				
					byte byte2 = dataStream.readByte();
					byte byte3 = dataStream.readByte();
										
					byteContent[listIndex2++] = byte1;
					byteContent[listIndex2++] = byte2;
					byteContent[listIndex2++] = byte3;
				}
				
			}		
			
			PaletteData palettedata=loadPalette(null, 24);			
			
			//create new data
			int [] colorGrid = new int[(int) (width*height)];
			byte rvalue,gvalue,bvalue;
			int listIndex = 0;
			
			for (int x = 0; x != width; ++x)
			{
				for (int y = 0; y != height; ++y)
				{
					rvalue = byteContent[(int) ((y+x*height)*3)];
					gvalue = byteContent[(int) ((y+x*height)*3+1)];
					bvalue = byteContent[(int) ((y+x*height)*3+2)];
					colorGrid[listIndex] = palettedata.getPixel(new RGB(rvalue & 0xFF, gvalue & 0xFF, bvalue & 0xFF));
					listIndex ++;
				}
			}
			imagedata = new ImageData((int)width,(int)height,24,palettedata);
       
			for(int h=0; h<imagedata.height; h++) 
         	{
         	for(int w=0; w<imagedata.width; w++)
          	{
       		imagedata.setPixel(w, h, colorGrid[(int) (h*width+w)]);  
          	}
         	}
		}	


		// 32-bit pixels: the first three bytes are red, green and blue in that order, and the
		// fourth is alpha, applied under the same loadAlpha and nonzero rules as type 0xd0.
		if(type == 0x132)
		{
			int listIndex2 = 0;
			byte[] byteContent = new byte[(int) (width*height*4)];

			for(int y = 0; y < height; y++){
				for(int x = 0; x < width; x++){
					byte byte1 = dataStream.readByte();				
					byte byte2 = dataStream.readByte();
					byte byte3 = dataStream.readByte();
										
					byteContent[listIndex2++] = byte1;
					byteContent[listIndex2++] = byte2;
					byteContent[listIndex2++] = byte3;
					byte byte4 = dataStream.readByte();
					byteContent[listIndex2++] = byte4;
				}
			}	
			
			
			// Depth 32 takes the same loadPalette branch as 24, so the colour masks cover only the
			// low three bytes and alpha is kept separately in alphaGrid.
			PaletteData palettedata = loadPalette(null, 32);			
			
			//create new data
			int [] colorGrid = new int[(int) (width*height)];
			int [] alphaGrid = new int[(int) (width*height)];
			byte rvalue,gvalue,bvalue;
			int listIndex = 0;
			
			for (int x = 0; x != width; ++x)
			{
				for (int y = 0; y != height; ++y)
				{
					rvalue = byteContent[(int) ((y+x*height)*4)];
					gvalue = byteContent[(int) ((y+x*height)*4+1)];
					bvalue = byteContent[(int) ((y+x*height)*4+2)];
					colorGrid[listIndex] = palettedata.getPixel(new RGB(rvalue & 0xFF, gvalue & 0xFF, bvalue & 0xFF));
					alphaGrid[listIndex] = (byteContent[(int) ((y+x*height)*4+3)]) & 0xFF;
					listIndex ++;
				}
			}
			imagedata = new ImageData((int)width,(int)height,32,palettedata);
       
			for(int h=0; h<imagedata.height; h++) 
         	{
         	for(int w=0; w<imagedata.width; w++)
          	{
       		imagedata.setPixel(w, h, colorGrid[(int) (h*width+w)]);  
       		if(loadAlpha == true){
       			if(alphaGrid[(int) (h*width+w)]!=0)
       			imagedata.setAlpha(w, h, alphaGrid[(int) (h*width+w)]); 
        	}
          	}
         	}

		}
		
		// Turns the YUV stream into a 24-bit image, computing three RGB bytes per pixel.
		if(type==0x8fc2)
		{
			
			// These locals shadow the static fields of the same names; of the statics, only rgb is
			// written below.
			int redValue = 0;
			int greenValue = 0;
			int blueValue = 0;
			Object colorData = null;

			int listIndex2 = 0;
			byte[] byteContent = new byte[(int) (width*height*3)];

			// each group of Y0 U Y1 V gives two pixels sharing U and V
			while (listIndex2 < (width * height*3) ) 
			{
		
			float yEvenValue, uValue, yOddValue, vValue;
			yEvenValue = (float) dataStream.readUnsignedByte();
			uValue = (float) dataStream.readUnsignedByte();
			yOddValue = (float) dataStream.readUnsignedByte();
			vValue = (float) dataStream.readUnsignedByte();
			
			// V drives red, U and V together drive green, and U drives blue. For example, Y=100,
			// U=128, V=200 gives R = 100+98.69, stored as 198; G = 100-50.26, stored as 49; and B
			// = 100.
			byteContent[listIndex2++] = clampToByte(yEvenValue+1.370705*(vValue-128));
			byteContent[listIndex2++] = clampToByte(yEvenValue-0.698001*(vValue-128)-0.337633*(uValue-128));
			byteContent[listIndex2++] = clampToByte(yEvenValue+1.732446*(uValue-128));
			
			// With an odd pixel count the last group's second pixel is not stored, though its four
			// bytes were still read; for example, 3 pixels fill 9 bytes from 8 bytes read.
			if (listIndex2 < (width * height*3))
			{
			byteContent[listIndex2++] = clampToByte(yOddValue+1.370705*(vValue-128));
			byteContent[listIndex2++] = clampToByte(yOddValue-0.698001*(vValue-128)-0.337633*(uValue-128));
			byteContent[listIndex2++] = clampToByte(yOddValue+1.732446*(uValue-128));
			}
			
		}

			int [] colorGrid = new int[(int) ( width*height)];

			PaletteData palettedata = loadPalette(null, 24);
			//copy image data
			List colorList = new ArrayList();

			int listIndex = 0;
			// Builds one RGB per pixel in stream order; the & 0xFF undoes the signed byte, so a
			// clamped 255 stored as -1 reads back as 255.
			while (listIndex<(width*height*3) ) 
			{
		
				redValue = byteContent[listIndex++] & 0xFF;
				greenValue = byteContent[listIndex++] & 0xFF;
				blueValue = byteContent[listIndex++] & 0xFF;
				rgb = new RGB(redValue,greenValue,blueValue);
				colorData = rgb;
				colorList.add(colorData);
			}
	
			// colorList holds width*height entries because byteContent is walked three bytes at a
			// time.
			for (int n = 0; n < (width*height); n++) 
			{
				colorGrid[n] = palettedata.getPixel((RGB) colorList.get(n));
			}
	
			imagedata = new ImageData((int)width,(int) height,24,palettedata);
         
			for(int h=0; h<imagedata.height; h++) 
			{
				for(int w=0; w<imagedata.width; w++)
				{
					imagedata.setPixel(w, h, colorGrid[(int) (h*width+w)]); 
				}
			}

		}
		
		// 32-bit pixels read as four bytes: the first three are stored reversed, so the third
		// stream byte becomes red and the first becomes blue, and the fourth byte is alpha.
		if (type == 0xd4){		
			
			byte[] byteContent = null;
			byteContent = new byte[(int) (width*height*4)];
			int listIndex2 = 0;
			int redValue = 0;
			int greenValue = 0;
			int blueValue = 0;
			byte avalue;

			for (int x = 0; x < width; ++x)
			{
				for (int y = 0; y < height; ++y)
				{
					redValue = dataStream.readByte();
					greenValue = dataStream.readByte();
					blueValue =dataStream.readByte();
					avalue = dataStream.readByte();
					byteContent[listIndex2++] = (byte)blueValue;
					byteContent[listIndex2++] = (byte)greenValue;
					byteContent[listIndex2++] = (byte)redValue;
					byteContent[listIndex2++] = avalue;
				}
			}	
			
			PaletteData palettedata=loadPalette(null, 32);
			//create new data
			int [] colorGrid = new int[(int) (width*height)];
			int [] alphaGrid = new int[(int) (width*height)];
			byte rvalue,gvalue,bvalue;
			int listIndex = 0;
			for (int x = 0; x != width; ++x)
			{
				for (int y = 0; y != height; ++y)
				{
					rvalue = byteContent[(int) ((y+x*height)*4)];
					gvalue = byteContent[(int) ((y+x*height)*4+1)];
					bvalue = byteContent[(int) ((y+x*height)*4+2)];
					colorGrid[listIndex] = palettedata.getPixel(new RGB(rvalue & 0xFF, gvalue & 0xFF, bvalue & 0xFF));
					alphaGrid[listIndex] = (byteContent[(int) ((y+x*height)*4+3)]) & 0xFF;
					listIndex ++;
				}
			}												
			
			imagedata = new ImageData((int)width,(int) height,32,palettedata);
         	
			for(int h=0; h<imagedata.height; h++) 
         	{
         	for(int w=0; w<imagedata.width; w++)
          	{
       		imagedata.setPixel(w, h, colorGrid[(int) (h*width+w)]); 
       		if(loadAlpha == true){
       			if(alphaGrid[(int) (h*width+w)]!=0)
       			imagedata.setAlpha(w, h, alphaGrid[(int) (h*width+w)]); 
        	}
          	}
        }

		}

		// Every branch ends by assigning a new ImageData, so null here means no branch matched the
		// type code.
		if (imagedata == null)
		{
			throw new IOException("Unsupported raw image type: " + type);
		}

		// Carries the header's type code out with the image in ImageData's own type field.
		imagedata.type = (int) type;
		
		// A new result object is made on each call, while the static rawdata field is overwritten
		// by each load.
		rawdata = new RawImageData();
		rawdata.Imagedata = imagedata;
		rawdata.tileMode = tileMode;
		
		return rawdata;

	}

	
	/**
	 * Returns a run of bits, read most significant bit first, as the low
	 * bits of a byte.
	 * 
	 * @param bytes
	 *        byte array containing raw data bytes
	 * @param bitOffset
	 *        First bit index in the whole sequence
	 * @param count
	 *        How many bits to copy from the sequence
	 * @return byte holding the copied bits.
	 */
	private static byte getBitsAsByte (byte bytes[], int bitOffset, int count)
	{
		// Bits are numbered from the most significant bit of bytes[0]: bit 0 is mask 0x80 of
		// bytes[0], and bit 8 is mask 0x80 of bytes[1].
		int arrayIndex = bitOffset / 8;
		int curBit = bitOffset % 8;
		int result = 0;

		// count is decremented before the body runs, so inside the loop it holds the number of
		// bits still to read after this one; a count of 0 returns 0.
		for (; --count >= 0;)
		{
			int bitMask = 1 << (7 - curBit);

			if ((bytes[arrayIndex] & bitMask) != 0)
			{
				if (count == 0)
				{
					result += 1;
				}
				else
				{
					// 2<<(count-1) equals 2^count, the weight of this bit. For byte 0xB0 with
					// offset 1 and count 5, the bits 0,1,1,0,0 add 8 and 4, giving 12.
					result += (2<<(count-1));
				}
			}

			if (++curBit == 8)
			{
				curBit = 0;
				arrayIndex++;
			}
		}

		// Only the low eight bits survive this cast, so count must be 8 or less; the callers here
		// use at most 6.
		return (byte) result;
	}
	
    /**
     * Converts a colour value to a byte, limited to the range 0..255.
     */
    private static byte clampToByte (double value)
    {
        // The cast truncates toward zero before clamping, so 198.69 gives 198 and -3.7 gives 0;
        // 255 comes back as the byte -1.
        int v = (int) value;
        return (byte) Math.max(0, Math.min(255, v));
    }

    /**
     * Load palette data from colorEntries. If null, assume a
     * direct color, ie. convert bitsPerPixel into color bitmasks.
     * 
     * @param colorEntries Color map entries, or null for direct colors
     * @param bitsPerPixel Bit depth
     * @return New palette data
     * @throws IOException
     *             if bitsPerPixel is unsupported (<16)
     */
    private static PaletteData loadPalette (TgaLoader.ColorMapEntry [] colorEntries,
    		int bitsPerPixel) throws IOException
    {
        // A non-empty colour map gives an indexed palette; every call in this class passes null,
        // so the direct-mask branches are the ones taken.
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
            // Below 16 bits there is no direct layout, so the call fails. A depth of 16 gives
            // 5-5-5 masks with red on top, and any larger depth gives byte masks with red in the
            // low byte.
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
     * Build indexed palette data from color map entries.
     * 
     * @param colorEntries Color map entries
     * @param colorMapSize how many colors to load from colorEntries
     * @return New palette data
     */
    private static PaletteData paletteFromBytes (TgaLoader.ColorMapEntry [] colorEntries, int colorMapSize)
    {
        RGB data [] = new RGB [colorMapSize];

        // colorMapSize must not exceed colorEntries.length, or indexing throws
        // ArrayIndexOutOfBoundsException; each channel is masked to 0..255.
        for (int i = 0; i < colorMapSize; i++)
        {
            data [i] = new RGB (colorEntries [i].red & 0xFF, colorEntries [i].green & 0xFF, colorEntries [i].blue & 0xFF);
        }

        return new PaletteData (data);
    }
}
