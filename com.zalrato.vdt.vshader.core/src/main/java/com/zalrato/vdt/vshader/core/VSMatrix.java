/*
 * Keeps a modelview and a projection matrix as 16-float column-major arrays, in the manner of
 * fixed-function OpenGL, and derives inverse, transpose, combined and normal matrices on request.
 * Frustum and Ortho overwrite the projection. LoadIdentity resets the modelview, and Rotate,
 * Translate, Scale and MultModelview post-multiply it through MultMatrix, so the last call applies
 * first to vertices. GetMatrix copies a stored matrix into the caller's array and only then runs
 * Inverse, Transpose or MultMatrix on that copy, so reading never changes the stored state.
 * Inverse is the adjugate (Cof then Transpose) divided by the determinant from Module.
 */
package com.zalrato.vdt.vshader.core;

import java.util.Arrays;

public class VSMatrix {
	/**
	 * Column-major 4x4: element (row r, column c) sits at index c*4 + r, so the translation
	 * occupies indices 12 to 14.
	 */
	public float[] modelview = new float[16];
	public float[] projection = new float[16];
	
	/**
	 * Source for resets; the constructor and LoadIdentity copy it, and it is never passed to a
	 * method that writes its first argument.
	 */
	public static float[] identity = {1, 0, 0, 0, 
			0, 1, 0, 0,
			0, 0, 1, 0,
			0, 0, 0, 1};
	/**
	 * Codes for the pname argument of GetMatrix; values 0 to 12 each select one switch case.
	 */
	public final static int MODELVIEW_MATRIX = 0;
	public final static int MODELVIEW_INVERSE_MATRIX = 1;
	public final static int MODELVIEW_TRANSPOSE_MATRIX = 2;
	public final static int MODELVIEW_INVERSE_TRANSPOSE_MATRIX = 3;
	public final static int PROJECTION_MATRIX = 4;
	public final static int PROJECTION_INVERSE_MATRIX = 5;
	public final static int PROJECTION_TRANSPOSE_MATRIX = 6;
	public final static int PROJECTION_INVERSE_TRANSPOSE_MATRIX = 7;
	public final static int MODELVIEW_PROJECTION_MATRIX = 8;
	public final static int MODELVIEW_PROJECTION_INVERSE_MATRIX = 9;
	public final static int MODELVIEW_PROJECTION_TRANSPOSE_MATRIX = 10;
	public final static int MODELVIEW_PROJECTION_INVERSE_TRANSPOSE_MATRIX = 11;
	public final static int NORMAL_MATRIX = 12;
	public final static int MATRIX_COUNT = 0;
	
	public VSMatrix(){
		// init projection & modelview matrix to identity
		System.arraycopy(VSMatrix.identity, 0, this.projection, 0, VSMatrix.identity.length);
		System.arraycopy(VSMatrix.identity, 0, this.modelview, 0, VSMatrix.identity.length);
	}

	/** get the matrix
	 * return the specified matrx:
	 *  MODELVIEW_MATRIX = 0;
		MODELVIEW_INVERSE_MATRIX = 1;
		MODELVIEW_TRANSPOSE_MATRIX = 2;
		MODELVIEW_INVERSE_TRANSPOSE_MATRIX = 3;
		PROJECTION_MATRIX = 4;
		PROJECTION_INVERSE_MATRIX = 5;
		PROJECTION_TRANSPOSE_MATRIX = 6;
		PROJECTION_INVERSE_TRANSPOSE_MATRIX = 7;
		MODELVIEW_PROJECTION_MATRIX = 8;
		MODELVIEW_PROJECTION_INVERSE_MATRIX = 9;
		MODELVIEW_PROJECTION_TRANSPOSE_MATRIX = 10;
		MODELVIEW_PROJECTION_INVERSE_TRANSPOSE_MATRIX = 11;
		NORMAL_MATRIX = 12;
	 */
	public void GetMatrix(int pname, float result[]) {
		// The result array needs at least 16 floats, or 9 for NORMAL_MATRIX. A pname with no case
		// leaves result unchanged.
		switch (pname) {
			case MODELVIEW_MATRIX:
				System.arraycopy(this.modelview, 0, result, 0, this.modelview.length);
				break;
			case MODELVIEW_INVERSE_MATRIX:
				System.arraycopy(this.modelview, 0, result, 0, this.modelview.length);
				Inverse(result);
				break;
			case MODELVIEW_TRANSPOSE_MATRIX:
				System.arraycopy(this.modelview, 0, result, 0, this.modelview.length);
				Transpose(result);
				break;
			case MODELVIEW_INVERSE_TRANSPOSE_MATRIX:
				System.arraycopy(this.modelview, 0, result, 0, this.modelview.length);
				Inverse(result);
				Transpose(result);
				break;
			case PROJECTION_MATRIX:
				System.arraycopy(this.projection, 0, result, 0, this.projection.length);
				break;
			case PROJECTION_INVERSE_MATRIX:
				System.arraycopy(this.projection, 0, result, 0, this.projection.length);
				Inverse(result);
				break;
			case PROJECTION_TRANSPOSE_MATRIX:
				System.arraycopy(this.projection, 0, result, 0, this.projection.length);
				Transpose(result);
				break;
			case PROJECTION_INVERSE_TRANSPOSE_MATRIX:
				System.arraycopy(this.projection, 0, result, 0, this.projection.length);
				Inverse(result);
				Transpose(result);
				break;
			case MODELVIEW_PROJECTION_MATRIX:
				// Starting from the projection and post-multiplying gives projection * modelview,
				// the order that maps object space to clip space.
				System.arraycopy(this.projection, 0, result, 0, (this.projection.length));
				MultMatrix(result, this.modelview);
				break;
			case MODELVIEW_PROJECTION_INVERSE_MATRIX:
				System.arraycopy(this.projection, 0, result, 0, this.projection.length);
				MultMatrix(result, this.modelview);
				Inverse(result);
				break;
			case MODELVIEW_PROJECTION_TRANSPOSE_MATRIX:
				System.arraycopy(this.projection, 0, result, 0, this.projection.length);
				MultMatrix(result, this.modelview);
				Transpose(result);
				break;
			case MODELVIEW_PROJECTION_INVERSE_TRANSPOSE_MATRIX:
				System.arraycopy(this.projection, 0, result, 0, this.projection.length);
				MultMatrix(result, this.modelview);
				Inverse(result);
				Transpose(result);
				break;
			case NORMAL_MATRIX:
				// Writes the 3x3 cofactor of the modelview's upper-left block, which equals that
				// block's inverse transpose times its determinant.
				Cof3x3(this.modelview, result);
				break;
		}
	}
	
	// frustum projection
	public void Frustum(float left, float right, float bottom, float top, float nearPlane, float farPlane){
		// Zeroing first matters because only seven entries are written. Equal left and right, top
		// and bottom, or near and far divide by zero and yield infinite or NaN entries, since
		// float division does not throw.
		Arrays.fill(projection, 0.0f);
		projection[0] = (float)(2.0 * nearPlane / (right-left));
		projection[5] = (float)(2.0 * nearPlane / (top - bottom));
		projection[8] = (right + left) / (right - left);
		projection[9] = (top + bottom) / (top - bottom);
		projection[10] = (nearPlane + farPlane) / (nearPlane - farPlane);
		projection[11] = -1.0f;
		projection[14]  = (float)(2.0 * nearPlane * farPlane / (nearPlane - farPlane));		
	}

	// orho projection
	public void Ortho(float left, float right, float bottom, float top, float nearPlane, float farPlane){
		// Translation terms go in indices 12 to 14 and index 15 is 1. Written as (r+l)/(l-r), they
		// equal -(r+l)/(r-l).
		Arrays.fill(projection, 0.0f);
		projection[0] = (float)(2.0 / (right-left));
		projection[5] = (float)(2.0 / (top - bottom));
		projection[10] = (float)(2.0 / (nearPlane - farPlane));
		projection[12] = (right + left) / (left - right);
		projection[13] = (top + bottom) / (bottom - top);
		projection[14] = (farPlane + nearPlane) / (nearPlane - farPlane);
		projection[15] = 1.0f;
	}
	
	//reset Modelview Matrix to identity
	public void LoadIdentity(){
		System.arraycopy(identity, 0, this.modelview, 0, identity.length);
	}

	//rotate
	public void Rotate(float angle, float x, float y, float z){
		// Converts degrees to radians; for example, 90 gives about 1.5708, so s is 1 and c is
		// close to 0.
		float a = angle * 3.1415927f / 180.0f;
		float c, s;  
	    s = (float)Math.sin(a);
	    c = (float)Math.cos(a);	
	    float[] mtx = new float[16];
	    
	    // Returning early for a zero axis also avoids the division by zero in the normalisation
	    // below.
	    if(angle == 0.0f || (x == 0.0 && y== 0.0 && z==0.0)){
	    	return;
	    }
	    
	    {
	        float x2, y2, z2, xy, yz, zx, xs, ys, zs, one_c;  
			// Scales the axis to unit length, so (0,0,2) rotates exactly like (0,0,1).
			float mag = (float)(1.0 / Math.sqrt(x * x + y * y + z * z));
			x *= mag;
			y *= mag;
			z *= mag;
	
	        x2 = x*x;  
	        y2 = y*y;  
	        z2 = z*z;  
	        xy = x*y;  
	        yz = y*z;  
	        zx = z*x;  
	        xs = x*s;  
	        ys = y*s;  
	        zs = z*s;  
	        one_c = 1.0f - c;  
	      
	        // Upper 3x3 of the axis-angle rotation, column by column; rotating 90 degrees about z
	        // gives mtx[1] = 1 and mtx[4] = -1, mapping x onto y.
	        mtx[0] = (one_c*x2)+c;      
	        mtx[1] = (one_c*xy)+zs;     
	        mtx[2] = (one_c*zx)-ys;     
	      
	        mtx[4] = (one_c*xy)-zs;     
	        mtx[5] = (one_c*y2)+c;      
	        mtx[6] = (one_c*yz)+xs;     
	        mtx[8] = (one_c*zx)+ys;     
	        mtx[9] = (one_c*yz)-xs;     
	        mtx[10] = (one_c*z2)+c;      
	    }
	    
	    mtx[15] = 1.0f;
	      
	    // Post-multiplication: modelview = modelview * rotation.
	    MultMatrix(this.modelview, mtx);
	}
	
	//translate
	public void Translate(float x, float y, float z){
		float[] mtx = new float[16];
		// Identity with the offset in the last column; post-multiplying moves geometry in the
		// current local frame.
		mtx[0] = mtx[5] = mtx[10] = mtx[15] =1.0f;
		mtx[12] = x;
		mtx[13] = y;
		mtx[14] = z;
		MultMatrix(this.modelview, mtx);
	}

	//scale
	public void Scale(float x, float y, float z){
		float[] mtx = new float[16];
		mtx[0] = x;
		mtx[5] = y;
		mtx[10] = z;
		mtx[15] =1.0f;
		MultMatrix(this.modelview, mtx);
	}	
		
	//multiply modelview matrix
	public void MultModelview(float mtx[]){
		MultMatrix(this.modelview, mtx);
	}
	
	/**
	 * Computes A * b with A column-major: each output component is a row of A dotted with b.
	 */
	void MultVector(float[] A, float[] b, float[] result){
		result[0] = A[0]*b[0] + A[4]*b[1] + A[8]*b[2] + A[12]*b[3];
		result[1] = A[1]*b[0] + A[5]*b[1] + A[9]*b[2] + A[13]*b[3];
		result[2] = A[2]*b[0] + A[6]*b[1] + A[10]*b[2] + A[14]*b[3];
		result[3] = A[3]*b[0] + A[7]*b[1] + A[11]*b[2] + A[15]*b[3];
	}
	/**
	 * Sets A = A * B: column i of the product is A applied to column i of B.
	 */
	void MultMatrix(float[] A, float[] B){
		float[] tmp = new float[4];
		float[] res = new float[16];
		float[] input = new float[4];
		
		for(int i=0; i<4; i++){
			System.arraycopy(B, i*4, input, 0, 4);
			MultVector(A, input, tmp);
			System.arraycopy(tmp, 0, res, i*4, 4);
		}
		// The product is built in res and copied back at the end, so A is not read after any of it
		// is overwritten, even when A and B are the same array.
		System.arraycopy(res, 0, A, 0, res.length);
	}
	
	float getCofValue(float[] mtx, int  index_mtx_00, int  index_mtx_01, int  index_mtx_02, int index_mtx_10, int index_mtx_11, int index_mtx_12, int index_mtx_20, int index_mtx_21, int index_mtx_22){
		// 3x3 determinant by the rule of Sarrus over the nine given indices.
		return (mtx[index_mtx_00]*mtx[index_mtx_11]*mtx[index_mtx_22] + mtx[index_mtx_01]*mtx[index_mtx_12]*mtx[index_mtx_20] + mtx[index_mtx_02]*mtx[index_mtx_10]*mtx[index_mtx_21] 
				- mtx[index_mtx_00]*mtx[index_mtx_12]*mtx[index_mtx_21] - mtx[index_mtx_01]*mtx[index_mtx_10]*mtx[index_mtx_22] - mtx[index_mtx_02]*mtx[index_mtx_11]*mtx[index_mtx_20]);
	}
	/**
	 * Replaces mtx with its 4x4 cofactor matrix. Each entry is a signed 3x3 minor, and the index
	 * lists rotate through the rows so that sign and orientation come out right. The results go
	 * into tmp first, so every minor reads the original values.
	 */
	void Cof(float[]mtx){
		float[] tmp = new float[16];
		float tmp_value = 0.0f;
		
		{
			tmp_value = getCofValue(mtx, 5, 9, 13, 6, 10, 14, 7, 11, 15);
			tmp[0] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 6, 10, 14, 7, 11, 15, 4, 8, 12);
			tmp[1] = tmp_value;
			
			tmp_value = getCofValue(mtx, 7, 11, 15, 4, 8, 12, 5, 9, 13);
			tmp[2] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 4, 8, 12, 5, 9, 13, 6, 10, 14);
			tmp[3] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 9, 13, 1, 10, 14, 2, 11, 15, 3);
			tmp[4] = tmp_value;
			
			tmp_value = getCofValue(mtx, 10, 14, 2, 11, 15, 3, 8, 12, 0);
			tmp[5] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 11, 15, 3, 8, 12, 0, 9, 13, 1);
			tmp[6] = tmp_value;
			
			tmp_value = getCofValue(mtx, 8, 12, 0, 9, 13, 1, 10, 14, 2);
			tmp[7] = tmp_value;
			
			tmp_value = getCofValue(mtx, 13, 1,  5, 14, 2, 6, 15, 3, 7);
			tmp[8] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 14, 2,  6, 15, 3, 7, 12, 0, 4);
			tmp[9] = tmp_value;
			
			tmp_value = getCofValue(mtx, 15, 3,  7, 12, 0, 4, 13, 1, 5);
			tmp[10] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 12, 0,  4, 13, 1, 5, 14, 2, 6);
			tmp[11] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 1, 5,  9, 2, 6, 10, 3, 7, 11);
			tmp[12] = tmp_value;
			
			tmp_value = getCofValue(mtx, 2, 6,  10, 3, 7, 11, 0, 4, 8);
			tmp[13] = tmp_value;
			
			tmp_value = -getCofValue(mtx, 3, 7,  11, 0, 4, 8, 1, 5, 9);
			tmp[14] = tmp_value;
			
			tmp_value = getCofValue(mtx, 0, 4,  8, 1, 5, 9, 2, 6, 10);
			tmp[15] = tmp_value;		
		}
	
		System.arraycopy(tmp, 0, mtx, 0, tmp.length);
	}
	/**
	 * Reads only the upper-left 3x3 of the column-major src and writes nine floats to dst. The
	 * larger entries of dst are left untouched.
	 */
	void Cof3x3(float[] src, float[] dst){
			dst[0] = src[5]*src[10]-src[9]*src[6];
			dst[1] = src[6]*src[8]-src[10]*src[4];
			dst[2] = src[4]*src[9]-src[8]*src[5];
			
			dst[3] = src[9]*src[2]-src[1]*src[10];
			dst[4] = src[10]*src[0]-src[2]*src[8];
			dst[5] = src[8]*src[1]-src[0]*src[9];
			
			dst[6] = src[1]*src[6]-src[5]*src[2];
			dst[7] = src[2]*src[4]-src[6]*src[0];
			dst[8] = src[0]*src[5]-src[4]*src[1];		
	}
	
	float getModuleValue(float[] mtx, int  index_mtx_00, int  index_mtx_01, int  index_mtx_02, int index_mtx_10, int index_mtx_11, int index_mtx_12, int index_mtx_20, int index_mtx_21, int index_mtx_22){
		return (mtx[index_mtx_00]*mtx[index_mtx_11]*mtx[index_mtx_22] + mtx[index_mtx_01]*mtx[index_mtx_12]*mtx[index_mtx_20] + mtx[index_mtx_02]*mtx[index_mtx_10]*mtx[index_mtx_21] 
				- mtx[index_mtx_00]*mtx[index_mtx_12]*mtx[index_mtx_21] - mtx[index_mtx_01]*mtx[index_mtx_10]*mtx[index_mtx_22] - mtx[index_mtx_02]*mtx[index_mtx_11]*mtx[index_mtx_20]);
	}
	/**
	 * Determinant by expansion along mtx[0..3], the first column. It reuses the same four minors
	 * that Cof places at tmp[0..3].
	 */
	float Module(float mtx[]){
		float[] tmp = new float[4];
		float tmp_value = 0.0f;
		float result = 0.0f;
		
		tmp_value = getModuleValue(mtx, 5, 9, 13, 6, 10, 14, 7, 11, 15);
		tmp[0] = tmp_value;
		
		tmp_value = -getModuleValue(mtx, 6, 10, 14, 7, 11, 15, 4, 8, 12);
		tmp[1] = tmp_value;
		
		tmp_value = getModuleValue(mtx, 7, 11, 15, 4, 8, 12, 5, 9, 13);
		tmp[2] = tmp_value;
		
		tmp_value = -getModuleValue(mtx, 4, 8, 12, 5, 9, 13, 6, 10, 14);
		tmp[3] = tmp_value;
	
		result = mtx[0]*tmp[0] + mtx[1]*tmp[1] + mtx[2]*tmp[2] + mtx[3]*tmp[3];
		return result;
	}
	/**
	 * Copies into tmp because swapping in place, one entry at a time, would overwrite values not
	 * yet read.
	 */
	void Transpose(float mtx[]){
		float[] tmp = new float[16];
		
		tmp[0] = mtx[0];
		tmp[1] = mtx[4];
		tmp[2] = mtx[8];
		tmp[3] = mtx[12];
		
		tmp[4] = mtx[1];
		tmp[5] = mtx[5];
		tmp[6] = mtx[9];
		tmp[7] = mtx[13];
		
		tmp[8] = mtx[2];
		tmp[9] = mtx[6];
		tmp[10] = mtx[10];
		tmp[11] = mtx[14];
		
		tmp[12] = mtx[3];
		tmp[13] = mtx[7];
		tmp[14] = mtx[11];
		tmp[15] = mtx[15];

		System.arraycopy(tmp, 0, mtx, 0, tmp.length);
	}
	/**
	 * Computes the adjugate, which is the transposed cofactor matrix, divided by the determinant.
	 * For Scale(2,2,2), the determinant is 8, the diagonal cofactors are 4, 4, 4 and 8, and the
	 * inverse diagonal becomes 0.5, 0.5, 0.5 and 1.
	 */
	void Inverse(float mtx[]){
		float[] tmp = new float[16];
		
		System.arraycopy(mtx, 0, tmp, 0, mtx.length);
		
		Cof(tmp);
		Transpose(tmp);
		// The determinant is taken from the untouched mtx, because tmp already holds the adjugate.
		float m = Module(mtx);
		
		// A singular matrix gives m = 0, which turns every entry infinite or NaN rather than
		// throwing.
		for(int i=0; i<16; i++){
			tmp[i] /= m;
		}
		
		System.arraycopy(tmp, 0, mtx, 0, tmp.length);		
	}	
}
