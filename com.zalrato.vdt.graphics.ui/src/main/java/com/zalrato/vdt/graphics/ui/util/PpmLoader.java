/*
 * Reads binary Netpbm images into SWT ImageData in two calls that share the open stream in.
 * readPPMHeader opens the file, checks the P6 magic, and parses width, height and the maximum
 * sample value, leaving the stream at the first pixel byte. readData must run afterwards, because
 * it uses in, maxpix and the stored header size to read the samples and pack them into a 24-bit
 * image.
 */
package com.zalrato.vdt.graphics.ui.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

public class PpmLoader
{
		/**
		 * Static, so it is shared by all instances. A readData call that fails sets it to null and
		 * returns null.
		 */
		private static ImageData imagedata;
		public 	char ch0;
		public 	char ch1;
		public	int width, height;
		public  int maxpix;
		public  DataInputStream in; 
		
		public static class PpmImageData
		{
			public long tileMode;
			public ImageData Imagedata;
		}

	public void readPPMHeader(String filename)
	{
		try
		{
			
			closeStream();
			FileInputStream fis =new  FileInputStream(filename);
			BufferedInputStream myBufferedInputStream = new BufferedInputStream(fis,8*1024);
			in = new DataInputStream(myBufferedInputStream);
			ch0=(char)in.readByte();
			ch1=(char)in.readByte();
						
			if( !(ch0 == 'P' && ch1 == '6' ))
			{
				System.out.print("Not a ppm image!");
				throw new IOException("Not a ppm image");
			}
						
			// Fields must be separated by a single byte, as in "P6\n640 480\n255\n". The first
			// read skips the byte after "P6", and the second must be the first width digit.
			char tmpch = (char)in.readByte();
			tmpch = (char)in.readByte();
			if( tmpch < '0' || tmpch > '9' )
			{
				System.out.print("Error!");
				throw new IOException("Invalid PPM header");
			}
			
			int t = 0;
			// Digits accumulate until a non-digit byte appears. That byte is consumed, so the next
			// read starts the next field; for "640 ", t goes 6, 64, 640.
			do
			{
				t = appendDigit( t, tmpch );
				tmpch = (char)in.readByte();
			} while (tmpch >= '0' && tmpch <= '9');
			this.width  = t;
						
			tmpch = (char)in.readByte();
			if( tmpch < '0' || tmpch > '9' )
			{
				System.out.print("Error!");
				throw new IOException("Invalid PPM header");
			}
			
			t = 0;
			do
			{
				t = appendDigit( t, tmpch );
				tmpch = (char)in.readByte();
			} while ( tmpch >= '0' && tmpch <= '9' );
			this.height = t;
						
			tmpch = (char)in.readByte();
			if( tmpch < '0' || tmpch > '9' )
			{
				System.out.print("Error!");
				throw new IOException("Invalid PPM header");
			}
			
			t = 0;
			do
			{
				t = appendDigit( t, tmpch );
				tmpch = (char)in.readByte();
			} while( tmpch >= '0' && tmpch <= '9' );
			// After the terminator of the maximum value is consumed, the stream sits at the first
			// pixel sample.
			this.maxpix = t;
		}
		catch (IOException e)
		{
			// Errors, including the out-of-range check in appendDigit, are printed, the stream is
			// closed and the size fields are cleared so that readData fails.
			System.out.println("Exception!");
			closeStream();
			this.width = 0;
			this.height = 0;
			this.maxpix = 0;
		}
	}

	/**
	 * Shifts one decimal digit into value and throws rather than overflow. For example, 214748364
	 * followed by 7 passes, since (2147483647-7)/10 = 214748364, but followed by 8 it throws,
	 * since the limit drops to 214748363.
	 */
	private static int appendDigit( int value, char digit ) throws IOException
	{
		int d = digit - '0';
		if( value > ( Integer.MAX_VALUE - d ) / 10 )
		{
			throw new IOException( "PPM header value out of range" );
		}
		return value * 10 + d;
	}

	private void closeStream()
	{
		if( in != null )
		{
			try
			{
				in.close();
			}
			catch( IOException e )
			{
			}
		}
	}

	private void checkDimensions( int width, int height, int format ) throws IOException
	{
		if( width <= 0 || height <= 0 || this.width <= 0 || this.height <= 0
			|| (long) width * height > Integer.MAX_VALUE
			|| (long) this.width * this.height > (long) width * height )
		{
			throw new IOException( "Invalid image size: " + width + "x" + height );
		}
		// Bytes per pixel are 1 for format 5, 3 for 8-bit P6 and 6 for 16-bit P6; any other format
		// gives 0, which skips the length check. For example, a 640x480 8-bit P6 image needs
		// 921600 bytes.
		int bytesPerPixel = format == 5 ? 1 : ( format == 6 ? ( maxpix < 256 ? 3 : 6 ) : 0 );
		if( in != null && bytesPerPixel > 0 && (long) width * height * bytesPerPixel > in.available() )
		{
			throw new IOException( "Image data shorter than header size" );
		}
	}

	public ImageData readData( int width, int height, int format )
	{
		int[] pixels;
		int index = 0;
		PaletteData palette = null;
		
		try
		{
			checkDimensions( width, height, format );
			// The checks above keep width*height within int range, and at least as large as the
			// header area that is copied out below.
			pixels = new int[ width * height ];
			palette = loadPalette( null, 24 );
			if( format == 5 )    //pgm
			{
				index = 0;
				for (index = 0; index < width * height; index++)
				{
					int gray;
					// readByte is signed, so adding 256 maps -128..-1 back to 128..255.
					gray = in.readByte();
					if (gray < 0)
					{
						gray = gray + 256;
					}			
					// The gray value goes into all three color bytes, with 0xFF in the top byte.
					pixels[index] = 0xFF << 24 | (gray << 16) | (gray << 8) | gray;
				}
			}
			else if( format == 6 )   	//ppm
			{
				if (maxpix < 256)
				{
					for (index = 0; index < width * height; index++ )
					{
						int r, g, b;
						r = in.readByte();
						if(r < 0) r = r + 256;			
						g = in.readByte();
						if(g < 0) g = g + 256;
						b = in.readByte();
						if(b < 0) b = b + 256;
						// Red goes in the low byte and blue in bits 16-23 to match the masks of
						// the 24-bit palette from loadPalette; for example, r=0x12, g=0x34, b=0x56
						// gives 0xFF563412.
						pixels[index] = 0xFF << 24 | (b << 16) | (g << 8) | r;
					}						
				}
				else
				{
					// Above a maximum of 255 each sample is two bytes, most significant first.
					// Only the high byte is kept, so 0xABCD becomes 0xAB.
					index = 0;
					for ( index = 0; index < width * height; index++ )
					{
						int r,g,b;
						r = in.readByte();
						if(r < 0) r = r + 256;
						in.readByte();			// skip low byte
						g = in.readByte();
						if(g < 0) g = g + 256;			
						in.readByte();			// skip low byte
						b = in.readByte();
						if(b < 0) b = b + 256;			
						in.readByte();			// skip low byte
						pixels[index] = 0xFF << 24 | (b << 16) | (g << 8) | r;			
					}
				}
			}
			// Uses the size parsed from the header, and indexes pixels by the header width.
			imagedata = new ImageData( this.width, this.height, 24, palette );
			for( int yy = 0; yy < imagedata.height; yy++ )    
			{
				for( int xx = 0; xx < imagedata.width; xx++ )
				{
					imagedata.setPixel(xx, yy, pixels[ yy * this.width + xx ]);
				}
			}
		}
		catch( IOException e )
		{
			System.out.println("Exception!");
			imagedata = null;
		}	
		finally
		{
			closeStream();
		}
		return imagedata;
	}
	
	public char getCh0()
	{
		return this.ch0;
	}
	
	public char getCh1()
	{
		return this.ch1;
	}
	
	public int getWidth()
	{
		return this.width;
	}
	
	public int getHeight()
	{
		return this.height;
	}
	
	public int getMaxpix()
	{
		return this.maxpix;
	}
	
	/**
	 * Without map entries, depths below 16 throw, 16 gets 5-5-5 masks, and higher depths get one
	 * byte per channel with red lowest. readData always passes null and 24.
	 */
	private static PaletteData loadPalette( TgaLoader.ColorMapEntry[] mapEntries, int pixelDepth ) throws IOException 
	{
		if( mapEntries == null || mapEntries.length <= 0 )
		{
			// no Palette
			if( pixelDepth < 16 )
			{
				throw new IOException( "Unsupported TGA color depth: " + pixelDepth );
			}
			if( pixelDepth == 16 )
			{
				return new PaletteData( 0x7C00, 0x03E0, 0x001F );
			}
			return new PaletteData( 0xFF, 0xFF00, 0xFF0000 );
		}
		else
		{
			int maxColors = mapEntries.length;
			if( maxColors == 0 )
			{
				maxColors = 1 << pixelDepth;
			}
			return paletteFromBytes( mapEntries, maxColors );
		}
	}

	private static PaletteData paletteFromBytes( TgaLoader.ColorMapEntry[] cmEntries, int maxColors )
	{
			RGB[] rgb = new RGB[ maxColors ];
			for( int i = 0; i < maxColors; i++ )
			{
				// Masking with 0xFF keeps only the low eight bits of each channel.
				rgb[ i ] = new RGB( cmEntries[i].red & 0xFF, cmEntries[i].green & 0xFF, cmEntries[i].blue & 0xFF );
			}
			return new PaletteData( rgb );
	}
}
