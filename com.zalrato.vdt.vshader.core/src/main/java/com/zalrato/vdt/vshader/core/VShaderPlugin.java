/*
 * Eclipse UI plugin activator with a static singleton that start sets and stop clears, so
 * getDefault returns null outside that window. It owns the shared VShaderPreviewSettings, which
 * start recreates. It also supplies helpers: sl2gl maps VSUniform type codes to a GL element type,
 * which VSUniform.load uses, and the convert methods turn int, short and float arrays into
 * little-endian byte arrays and back.
 */
package com.zalrato.vdt.vshader.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VShaderPlugin extends AbstractUIPlugin
{
	public static final String PLUGIN_ID = "com.zalrato.vdt.vshader.core"; //$NON-NLS-1$

	private static final int GL_INT = 5124;
	private static final int GL_FLOAT = 5126;
	
	private static VShaderPlugin plugin;

	private VShaderPreviewSettings settings;

	public VShaderPlugin()
	{
	}

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		plugin = this;
		this.settings = new VShaderPreviewSettings(null);
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}

	public static VShaderPlugin getDefault()
	{
		return plugin;
	}

	public VShaderPreviewSettings getPreviewSettings()
	{
		return settings;
	}

	/**
	 * Float codes give GL_FLOAT; the int codes, 18, 19 and any unknown code all give GL_INT.
	 */
	public int sl2gl(int type){
		switch(type){
		case VSUniform.TYPE_FLOAT:
		case VSUniform.TYPE_FLOAT_VEC2:
		case VSUniform.TYPE_FLOAT_VEC3:
		case VSUniform.TYPE_FLOAT_VEC4:
		case VSUniform.TYPE_FLOAT_MAT2:
		case VSUniform.TYPE_FLOAT_MAT3:
		case VSUniform.TYPE_FLOAT_MAT4:
			return GL_FLOAT;
		case VSUniform.TYPE_INT:
		case VSUniform.TYPE_INT_VEC2:
		case VSUniform.TYPE_INT_VEC3:
		case VSUniform.TYPE_INT_VEC4:
		case 18:
		case 19:
			return GL_INT;
		default:
			return GL_INT;
		}
	}

	/**
	 * Writes each float's raw IEEE bits low byte first, e.g. 1.0f (0x3F800000) becomes
	 * {0x00,0x00,0x80,0x3F}. Only this converter checks for null.
	 */
	public byte[] convertFloatArray(float[] data){

		if(data==null){
			return null;
		}
		byte[] result = new byte[data.length*4];
		{
			for(int i=0;i<data.length;i++){
				result[i*4+0] = (byte)(Float.floatToRawIntBits(data[i])&0xFF);
				result[i*4+1] = (byte)((Float.floatToRawIntBits(data[i])>>8)&0xFF);
				result[i*4+2] = (byte)((Float.floatToRawIntBits(data[i])>>16)&0xFF);
				result[i*4+3] = (byte)((Float.floatToRawIntBits(data[i])>>24)&0xFF);
			}
		}
		return result;
	}
	public byte[] convertIntArray(int[] data){

		byte[] result = new byte[data.length*4];
		{
			for(int i=0;i<data.length;i++){
				// Same low-byte-first order, e.g. 0x01020304 becomes {4,3,2,1}.
				result[i*4+0] = (byte)(data[i]&0xFF);
				result[i*4+1] = (byte)((data[i]>>8)&0xFF);
				result[i*4+2] = (byte)((data[i]>>16)&0xFF);
				result[i*4+3] = (byte)((data[i]>>24)&0xFF);
			}
		}
		return result;
	}
	public byte[] convertShortArray(short[] data){

		byte[] result = new byte[data.length*2];
		{
			for(int i=0;i<data.length;i++){
				result[i*2+0] = (byte)(data[i]&0xFF);
				result[i*2+1] = (byte)((data[i]>>8)&0xFF);
			}
		}
		return result;
	}
	/**
	 * The length rounds up, so an input length that is not a multiple of 4 reads past the end and
	 * throws; 5 bytes gives 2 ints, and the second reads index 7. Masking after the shift strips
	 * sign extension, e.g. (byte)0x80 << 8 is 0xFFFF8000, and & 0xff00 leaves 0x8000.
	 */
	public int[] convertToIntArray(byte[] data){
		int[] IntArray = new int[(data.length+3)/4];
		for(int i=0;i<IntArray.length;i++){
			IntArray[i]= ((0xff&data[i*4+0]));
			IntArray[i]|=((0xff00&(data[i*4+1]<<8)));
			IntArray[i]|=((0xff0000&(data[i*4+2]<<16)));
			IntArray[i]|=((0xff000000&(data[i*4+3]<<24)));


		}
		return IntArray;
	}
	/**
	 * Reverses convertShortArray; an odd input length reads past the end in the same way.
	 */
	public short[] convertToShortArray(byte[] data){
		short[] ShortArray = new short[(data.length+1)/2];
		for(int i=0;i<ShortArray.length;i++){
			ShortArray[i]= (short)(0xff&data[i*2+0]);
			ShortArray[i]|=(0xff00&(data[i*2+1]<<8));
		}
		return ShortArray;
	}
	/**
	 * Rebuilds each float from little-endian bits with Float.intBitsToFloat, reversing
	 * convertFloatArray exactly.
	 */
	public float[] convertToFloatArray(byte[] data){
		float[] FloatArray = new float[(data.length+3)/4];
		for(int i=0;i<FloatArray.length;i++){
			int bits = 0;
			bits = (0xff&data[i*4+0]);
			bits|= (0xff00&(data[i*4+1]<<8));
			bits|= (0xff0000&(data[i*4+2]<<16));
			bits|= (0xff000000&(data[i*4+3]<<24));
			FloatArray[i] = Float.intBitsToFloat(bits);
		}
		return FloatArray;
	}
}
