/*
 * Holds one shader uniform described by strings and uploads it to a GL program. load maps the type
 * name to a TYPE_ code, then parses the comma-separated values into int[] or float[] depending on
 * VShaderPlugin.sl2gl. bind looks up the uniform's location and calls the glUniform variant for
 * that type. Predefined uniforms only record a matrix index and keep null data, so their values
 * can reach GL only through bind(prog, data).
 */
package com.zalrato.vdt.vshader.core;

import java.util.ArrayList;

public class VSUniform
{
	/**
	 * fTypeNames maps by index onto fTypes, so the two arrays must keep the same order and length.
	 */
	static final int TYPE_INT = 16;
	static final int TYPE_INT_VEC2 = 32;
	static final int TYPE_INT_VEC3 = 48;
	static final int TYPE_INT_VEC4 = 64;
	static final int TYPE_FLOAT = 17;
	static final int TYPE_FLOAT_VEC2 = 33;
	static final int TYPE_FLOAT_VEC3 = 49;
	static final int TYPE_FLOAT_VEC4 = 65;
	static final int TYPE_FLOAT_MAT2 = 66;
	static final int TYPE_FLOAT_MAT3 = 144;
	static final int TYPE_FLOAT_MAT4 = 256;

	/**
	 * load compares sl2gl's result with this value to choose between int and float parsing.
	 */
	private static final int GL_INT = 5124;

	private String fName;
	private int fSLType;
	private int fCount;
	private boolean fPredefined;

	/**
	 * Index into fMatrixName for predefined uniforms, -1 otherwise; data holds the parsed int[] or
	 * float[], or null when predefined.
	 */
	private int fMatrix;
	private Object data;

	/**
	 * Order matters because load treats index 12 ("Normal Matrix") specially.
	 */
	String[] fMatrixName = {"Modelview", "Modelview Inverse", "Modelview Transpose",
					"Modelview Inverse Transpose", "Projection", "Projection Inverse" ,
					"Projection Transpose", "Projection Inverse Transpose", "Modelview Projection",
					"Modelview Projection Inverse", "Modelview Projection Transpose",
					"Modelview Projection Inverse Transpose", "Normal Matrix"};

	String[] fTypeNames = {"int","int2","int3","int4","float","float2","float3","float4","mat2","mat3","mat4"};
	int[] fTypes = {TYPE_INT,TYPE_INT_VEC2,TYPE_INT_VEC3,TYPE_INT_VEC4,TYPE_FLOAT,TYPE_FLOAT_VEC2,
			TYPE_FLOAT_VEC3,TYPE_FLOAT_VEC4,TYPE_FLOAT_MAT2,TYPE_FLOAT_MAT3,TYPE_FLOAT_MAT4};

	/**
	 * Only "true", in any case, makes the uniform predefined. count goes through Integer.parseInt
	 * even when predefined, so a non-numeric count throws NumberFormatException.
	 */
	public void load(String name, String type, String count, String predefined, String matrix, String values)
	{
		boolean fPredefined = false;
		if("true".equalsIgnoreCase(predefined)) {
			fPredefined = true;
		}
		load(name, type, Integer.parseInt(count), fPredefined, matrix, values);
	}
	public void load(String name, String type, int count, boolean predefined, String matrix, String values)
	{
		int pos;
		int endpos;
		fName = name;
		// An unknown type name leaves fSLType unchanged (0 on a new object). bind's switch rejects
		// that value, and sl2gl sends it down the int parsing path.
		for(int i=0;i<fTypeNames.length;i++) {
			if(fTypeNames[i].equalsIgnoreCase(type)) {
				fSLType = fTypes[i];
				break;
			}
		}

		this.fPredefined = predefined;
		if(fPredefined) {
			// An unmatched matrix name leaves fMatrix unchanged, 0 on a new object, which is
			// "Modelview".
			for(int i=0;i<fMatrixName.length;i++) {
				if(fMatrixName[i].equalsIgnoreCase(matrix)) {
					this.fMatrix = i;
					break;
				}
			}
			// Only the normal matrix becomes mat3; every other predefined matrix is mat4, and the
			// count is forced to 1.
			if(this.fMatrix==12) //normal matrix is mat3
				this.fSLType = TYPE_FLOAT_MAT3;
			else
				this.fSLType = TYPE_FLOAT_MAT4;
			this.fCount = 1;
			data = null;
			return;
		}
		else
			this.fMatrix = -1;

		this.fCount = count;
		StringBuffer Valuesbuffer = new StringBuffer(values);

		// Splits on commas, trims each field and skips empty ones. For "1, 2,,3": "1" comes from
		// 0..1, " 2" from 2..4, the empty field at 5 is skipped, and "3" is read after the last
		// comma, giving {1,2,3}. A blank field such as " " trims to "" and throws
		// NumberFormatException. The number of values is not checked against fCount.
		if(VShaderPlugin.getDefault().sl2gl(fSLType)==GL_INT){

			ArrayList<Integer> parsed = new ArrayList<Integer>();
			pos=0;
			endpos=0;
			int datalen=Valuesbuffer.length();
			while((endpos<datalen)&&(endpos>=0)){
				endpos = Valuesbuffer.indexOf(",",pos);
				String field="";

				if((endpos<0)&&(pos<datalen)){
					field= Valuesbuffer.substring(pos).trim();
				}else if(endpos-pos>=1){
					field= Valuesbuffer.substring(pos, endpos).trim();
				}else{
					pos=endpos+1;
					continue;
				}
				parsed.add(Integer.parseInt(field));

				pos=endpos+1;
			}
			int[] valuelist = new int[parsed.size()];
			for(int i=0;i<parsed.size();i++){

				valuelist[i]=(int)parsed.get(i);

			}
			data = valuelist;


		}else{

			// Same splitting as the int branch, parsed with Float.parseFloat.
			ArrayList<Float> parsed = new ArrayList<Float>();
			pos=0;
			endpos=0;
			int datalen=Valuesbuffer.length();
			while((endpos<datalen)&&(endpos>=0)){
				endpos = Valuesbuffer.indexOf(",",pos);
				String field="";

				if((endpos<0)&&(pos<datalen)){
					field= Valuesbuffer.substring(pos).trim();
				}else if(endpos-pos>=1){
					field= Valuesbuffer.substring(pos, endpos).trim();
				}else{
					pos=endpos+1;
					continue;
				}
				parsed.add(Float.parseFloat(field));

				pos=endpos+1;
			}
			float[] valuelist = new float[parsed.size()];
			for(int i=0;i<parsed.size();i++){
				valuelist[i]=(float)parsed.get(i);
			}
			data = valuelist;

		}
	}

	public int getMatrix() {
		return fMatrix;
	}

	public boolean isPredefined() {
		return fPredefined;
	}

	public boolean bind(int prog)
	{
		return bind(prog, data);
	}
	/**
	 * Returns false and uploads nothing when prog is 0, when the name is not an active uniform, or
	 * when the type is unknown. By standard GL rules glUniform writes to the program currently in
	 * use, so prog must also be in use. data must be int[] or float[] matching the type, or the
	 * cast throws ClassCastException. fCount counts whole vectors or matrices, so GL reads fCount
	 * times the component count values.
	 */
	public boolean bind(int prog, Object data)
	{
		if(prog==0) return false;
		int location = OpenGLJNI.glGetUniformLocation(prog, fName);
		if(location==-1) return false;

		switch(fSLType) {
		case TYPE_INT:
			OpenGLJNI.glUniform1iv(location, fCount, (int[])data);
			break;
		case TYPE_INT_VEC2:
			OpenGLJNI.glUniform2iv(location, fCount, (int[])data);
			break;
		case TYPE_INT_VEC3:
			OpenGLJNI.glUniform3iv(location, fCount, (int[])data);
			break;
		case TYPE_INT_VEC4:
			OpenGLJNI.glUniform4iv(location, fCount, (int[])data);
			break;
		case TYPE_FLOAT:
			OpenGLJNI.glUniform1fv(location, fCount, (float[])data);
			break;
		case TYPE_FLOAT_VEC2:
			OpenGLJNI.glUniform2fv(location, fCount, (float[])data);
			break;
		case TYPE_FLOAT_VEC3:
			OpenGLJNI.glUniform3fv(location, fCount, (float[])data);
			break;
		case TYPE_FLOAT_VEC4:
			OpenGLJNI.glUniform4fv(location, fCount, (float[])data);
			break;
		case TYPE_FLOAT_MAT2:
			// Matrices are uploaded without transposing, so data must already be column-major.
			OpenGLJNI.glUniformMatrix2fv(location, fCount, false, (float[])data);
			break;
		case TYPE_FLOAT_MAT3:
			OpenGLJNI.glUniformMatrix3fv(location, fCount, false, (float[])data);
			break;
		case TYPE_FLOAT_MAT4:
			OpenGLJNI.glUniformMatrix4fv(location, fCount, false, (float[])data);
			break;
		default:
			return false;
		}

		return true ;
	}
}
