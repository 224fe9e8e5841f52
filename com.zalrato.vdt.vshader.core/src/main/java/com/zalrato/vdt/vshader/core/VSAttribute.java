/*
 * Describes one vertex attribute: its shader variable name, an SL type code and a stream kind,
 * each parsed from strings. Data comes either from a constructor, converted to bytes through
 * VShaderPlugin, or from a VSMesh picked by the stream kind in load(). bind() looks up the
 * attribute in a linked program and either hands the bytes to the native vertex pointer or
 * disables the array. The native buffer handle it gets back lives until release(), and unbind()
 * only disables the array.
 */
package com.zalrato.vdt.vshader.core;

public class VSAttribute {

	private String fName;
	private int fSLType   = 0;
	private int fStream   = 0;
	private byte[] data   = null;
	/**
	 * Handle and byte length from the last glVertexAttribPointer call; both are passed into the
	 * next bind, and the handle stays non-zero until release().
	 */
	private long fNativeBuf = 0;
	private int fNativeBufLen = 0;
	/**
	 * -1 until bind finds the name in a program, and -1 again when it does not; unbind tests it to
	 * skip attributes that were never found.
	 */
	private int fLocation = -1;

	// param stream type
	public static final int GENERAL_STREAM  = 0;
	public static final int POSITION_STREAM = 1;
	public static final int TEXCOORD_STREAM = 2;
	public static final int NORMAL_STREAM   = 3;	
	public static final int COLOR_STREAM    = 4;

	// SL type
	public static final int SL_VOID        = 0;
	/**
	 * bind takes the component count from type >> 4: SL_VEC3 = 49 gives 3, SL_VEC2 = 33 gives 2,
	 * SL_MAT3 = 144 gives 9.
	 */
	public static final int SL_INT         = 16;
	public static final int SL_FLOAT       = 17;
	public static final int SL_SAMPLER2D   = 18;
	public static final int SL_SAMPLERCUBE = 19;
	public static final int SL_IVEC2       = 32;
	public static final int SL_VEC2        = 33;
	public static final int SL_IVEC3       = 48;
	public static final int SL_VEC3        = 49;
	public static final int SL_IVEC4       = 64;
	public static final int SL_VEC4        = 65;
	public static final int SL_MAT2        = 66;
	public static final int SL_MAT3        = 144;
	public static final int SL_MAT4        = 256;

	private void initNativeBuf() {
		
	}
	
	public VSAttribute(String name, String type, String stream) {
		setName(name);
		setType(type);
		setStream(stream);
		initNativeBuf();
	}

	// initialize from data direct
	public VSAttribute(String name, String type, String stream, byte[] data) {
		setName(name);
		setType(type);
		setStream(stream);
		this.data = data;
		initNativeBuf();
	}
	
	public VSAttribute(String name, String type, String stream, short[] data) {
		setName(name);
		setType(type);
		setStream(stream);
		// The plugin turns the short or float array into the byte[] that is passed to the native
		// pointer call.
		this.data = VShaderPlugin.getDefault().convertShortArray(data);
		initNativeBuf();
	}

	public VSAttribute(String name, String type, String stream, float[] data) {
		setName(name);
		setType(type);
		setStream(stream);
		this.data = VShaderPlugin.getDefault().convertFloatArray(data);
		initNativeBuf();
	}

	// load data from Mesh
	public void load(VSMesh mesh) {
		// A null mesh leaves any data already set unchanged.
		if (mesh == null) {
			System.out.println("Mesh is empty!");
			return; 
		}
		// A general stream keeps the data given to the constructor; the other streams replace it
		// with the mesh array reference itself, so later changes to the mesh show through.
		switch (fStream) {
		case GENERAL_STREAM:
			// do nothing
			break;
		case POSITION_STREAM:
			data = mesh.fVertices;
			break;
		case TEXCOORD_STREAM:
			data = mesh.fTexCoords;
			break;
		case NORMAL_STREAM:
			data = mesh.fNormals;
			break;
		default:
			data = null;
			break;
		}
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		this.fName = name;
	}

	public int getType() {
		return fSLType;
	}

	/**
	 * Matching ignores case and only float3 and float2 are recognised; any other text leaves
	 * fSLType as it was, which is SL_VOID (0) on a new instance.
	 */
	public void setType(String type) {
		if (type.equalsIgnoreCase("float3")) {
			fSLType = SL_VEC3; 
		} else if (type.equalsIgnoreCase("float2")) {
			fSLType = SL_VEC2;
		}
	}

	public int getStream() {
		return fStream;
	}

	/**
	 * Case-insensitive; any unknown name, COLOR included, falls back to GENERAL_STREAM.
	 */
	public void setStream(String stream) {
		if (stream.equalsIgnoreCase("POSITION")) {
			fStream = POSITION_STREAM;
		} else if (stream.equalsIgnoreCase("TEXCOORD")) {
			fStream = TEXCOORD_STREAM;
		} else if (stream.equalsIgnoreCase("NORMAL")) {
			fStream = NORMAL_STREAM;
		} else {
			fStream = GENERAL_STREAM;
		}
	}
	
	/**
	 * Returns false when the program has no active attribute with this name; the program must
	 * already be linked for the location lookup to succeed.
	 */
	public boolean bind(int program) {
		fLocation = OpenGLJNI.glGetAttribLocation(program, fName);
		if (fLocation == -1) return false;
		if (data != null) {
			OpenGLJNI.glEnableVertexAttribArray(fLocation);
			int size = fSLType>>4;
			// The previous handle and length go in before fNativeBufLen is updated, so the native
			// side sees the old size next to the new data.
			fNativeBuf = OpenGLJNI.glVertexAttribPointer(fLocation, size, VShaderPlugin.getDefault().sl2gl(fSLType), false, 0, data, fNativeBuf, fNativeBufLen);
			fNativeBufLen = data.length;
		} else {
			// Without data the array is disabled, so the attribute takes its constant vertex value
			// instead.
			OpenGLJNI.glDisableVertexAttribArray(fLocation);
		}
		return true;
	}
	
	public void unbind() {
		if (fLocation != -1) OpenGLJNI.glDisableVertexAttribArray(fLocation);
	}
	
	public void release() {		
		if(fNativeBuf != 0) {
			OpenGLJNI.vglReleaseVertexAttribPointer(fNativeBuf);
			fNativeBuf = 0;
		}
	}
}
