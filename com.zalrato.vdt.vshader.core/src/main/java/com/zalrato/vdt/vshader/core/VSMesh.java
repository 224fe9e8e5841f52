/*
 * Holds one named mesh as a face count plus raw byte arrays of indices, vertices, texture
 * coordinates and normals, stored by reference as given.
 */
package com.zalrato.vdt.vshader.core;

public class VSMesh {
	public String fName;
	public int fFaces;
	public byte[] fIndices;
	public byte[] fVertices;
	public byte[] fTexCoords;
	public byte[] fNormals;
	
	public VSMesh(String name, int numFaces, byte[] indices, byte[] vertices, byte[] texCoords, byte[] normals){
		fName = name;
		fFaces = numFaces;
		fIndices = indices;
		fVertices = vertices;
		fTexCoords = texCoords;
		fNormals = normals;		
	}
}
