/*
 * Resolves a mesh name to a VSMesh, either from a registry of built-in names mapped to file paths
 * or from a file path that may contain Eclipse string variables. getMeshFromName tries the
 * registry first. Otherwise it resolves the path through parseMeshFilePath and picks a parser by
 * the extension text: a binary VSMESH reader that passes raw byte blocks through, or a 3ds chunk
 * reader that rescales vertices and builds per-vertex normals. Every failure along the way ends in
 * null rather than an exception.
 */
package com.zalrato.vdt.vshader.core;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.variables.VariablesPlugin;

public class VSMeshManager {

	/**
	 * Shared instance, created on the first getDefault call; the public constructor still lets
	 * callers build separate managers, each with its own registry.
	 */
	static VSMeshManager instance = null;
	
	/**
	 * Maps a built-in mesh name to its file path; registering a name again replaces its path.
	 */
	private HashMap<String, String > fBuiltinMeshMap;
	
	
	public static VSMeshManager getDefault()
	{
		if( instance == null )
		{
			instance = new VSMeshManager();
		}
		return instance;
	}
	
	public VSMeshManager()
	{
		fBuiltinMeshMap = new HashMap<String, String>();
	}
	
	
	public void registerBuiltinMesh( String name, String filepath )
	{
		fBuiltinMeshMap.put( name, filepath );
	}
	
	/**
	 * Returns a fresh array of the registered names in the hash map's iteration order, so callers
	 * can't change the registry through it.
	 */
	public String[] getBuiltinMeshNames()
	{
		Set<String> ss = fBuiltinMeshMap.keySet();
		String[] a = new String[ss.size()];
		ss.toArray(a);  
		
		return a;
	}
	
	/**
	 * Built-in entries are always read with the VSMESH parser, whatever their extension. An
	 * unregistered name yields a null path, which getMeshFromMeshFile turns into null.
	 */
	private VSMesh getBuiltinMeshFromName( String name )
	{
		String meshFilepath = "";
		if( fBuiltinMeshMap != null )
		{
			meshFilepath = fBuiltinMeshMap.get(name);
		}
		return getMeshFromMeshFile( meshFilepath );
	}
	
	/**
	 * Reads the binary layout: six magic bytes, two ignored bytes, and five counts (faces,
	 * indices, vertex floats, texture floats, normal floats). The four data blocks follow in that
	 * order. Returns null for an empty path, a missing file, a wrong magic, counts that don't fit
	 * the file, or an I/O error.
	 */
	private VSMesh getMeshFromMeshFile( String filepath )
	{
		if( filepath == null || filepath.isEmpty() )
		{
			return null;
		}
		
		// try to parse and get the mesh
		
		// file not exist
		File f = new File( filepath );
		if( ! f.exists() )
		{
			return null;
		}
	
		try (FileInputStream in = new FileInputStream(f))
		{

			DataInputStream dis = new DataInputStream(in);
			
			// check magic number
			byte[] magic = new byte[6];
			dis.read( magic, 0, 6 );
			
			byte[] magic2 = "VSMESH".getBytes();
			for( int i = 0; i < magic2.length; i++ )
			{
				if( magic[i] != magic2[i] ) return null;
			}
			
			// skip two header bytes
			dis.readByte();
			dis.readByte();
			
			int face_count = 0;
			int index_count = 0;
			int vert_count = 0;
			int tex_count = 0;
			int norm_count = 0;
			
			// DataInputStream reads big-endian, so each count is byte-swapped to get the file's
			// little-endian value.
			face_count = dis.readInt();
			face_count = Integer.reverseBytes( face_count );
			
			index_count = dis.readInt();
			index_count = Integer.reverseBytes( index_count );
			
			vert_count = dis.readInt();
			vert_count = Integer.reverseBytes( vert_count );
			
			tex_count = dis.readInt();
			tex_count = Integer.reverseBytes( tex_count );
			
			norm_count = dis.readInt();
			norm_count = Integer.reverseBytes( norm_count );
			
			// the counts must be non-negative and the data must fit in the file
			if( face_count < 0 || index_count < 0 || vert_count < 0 || tex_count < 0 || norm_count < 0 )
			{
				dis.close();
				return null;
			}
			// Computed in long so large counts can't wrap. Indices take 2 bytes each and the other
			// elements 4 bytes. For example, index_count 36 and vert_count 24 need 72 + 96 = 168
			// bytes, so the file must be at least 28 + 168 bytes long.
			long data_size = (long)index_count * 2 + (long)vert_count * 4 + (long)tex_count * 4 + (long)norm_count * 4;
			// The magic, the two skipped bytes and five 4-byte counts make 28 bytes.
			long header_size = 6 + 2 + 5 * 4;
			if( data_size > f.length() - header_size )
			{
				dis.close();
				return null;
			}
			
			byte[] index_data = new byte[ index_count * 2 ];
			byte[] vert_data = new byte[ vert_count * 4 ];
			byte[] tex_data = new byte[ tex_count * 4 ];
			byte[] norm_data = new byte[ norm_count * 4 ];
			
			dis.read( index_data, 0, index_count * 2 );
			dis.read( vert_data, 0, vert_count * 4 );
			dis.read( tex_data, 0, tex_count * 4 );
			dis.read( norm_data, 0, norm_count * 4 );
			
			// The blocks are handed on as raw bytes in file order; face_count is passed through as
			// read and not checked against index_count.
			VSMesh result = new VSMesh( filepath, face_count, index_data, vert_data, tex_data, norm_data );
			dis.close();
			return result;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Walks the 3ds chunk stream. Container chunks are entered by reading only their 6-byte
	 * header, and named chunks skip their zero-terminated name. Vertex, face and
	 * texture-coordinate chunks are decoded, and any other chunk is skipped whole. If both
	 * vertices and faces were found, smoothed normals are built afterwards. Returns null for a
	 * missing file or an I/O error, including a stream that ends inside a chunk.
	 */
	private VSMesh getMeshFrom3dsFile( String filepath )
	{
		final short PRIMARY				=(short)0x4D4D;		
		final short EDITOR				=(short)0x3D3D;
		final short OBJECT				=(short)0x4000;	
		final short MESH				=(short)0x4100;		
		final short VERTEX_LIST			=(short)0x4110;
		final short FACES_DESCRIPTION	=(short)0x4120;			
		final short TEXTURE_COORDS		=(short)0x4140;
		final short MATERIAL_NAME		=(short)0xA000;
		final short TEXTURE_MAP			=(short)0xA200;
		final short MAPPING_FILENAME	=(short)0xA300;
		final short MATERIAL_BLOCK		=(short)0xAFFF;

		short chunk_index = 0;
		int chunk_length = 0;
		float[] vertexArray = null;
		short[] indexArray = null;

 		float[] textureArray = null;
		float[] normalsArray = null;
		int vertexNumber = 0;
		int faceNumber = 0;
		
		File f = new File( filepath );
		if( ! f.exists() )
		{
			return null;
		}
	
		try (RandomAccessFile in = new RandomAccessFile(f, "r"))
		{
			byte[] sec = new byte[4];
			// scan the file chunk by chunk
			while( in.getFilePointer() < in.length() )
			{
				// read the chunk index
				chunk_index = in.readShort();
				chunk_index = Short.reverseBytes( chunk_index );
				chunk_index = (short)(chunk_index & 0xffff);
				
				// read the chunk length
				chunk_length = in.readInt();
				chunk_length = Integer.reverseBytes( chunk_length );
				int mask_int = 0xffffffff;
				long mask_long = (long)mask_int;
				chunk_length = (int)(chunk_length & mask_long);
				// Container chunks fall through with only their header consumed, so the loop next
				// reads their first child chunk.
				switch( chunk_index )
				{
				case PRIMARY:
				case EDITOR:
				case MESH:
				case TEXTURE_MAP:
				case MATERIAL_BLOCK:
					break;
				case VERTEX_LIST:
				{
					int x = in.readUnsignedShort();
					// The count is stored little-endian, so the two bytes of the big-endian read
					// are swapped; for example 0x0801 becomes 0x0108, which is 264.
					vertexNumber = ((x & 0x00ff) << 8) | ((x & 0xff00) >> 8 );

					vertexArray = new float[3*vertexNumber];
					float maxx, minx, maxy, miny, maxz, minz;
					maxx = maxy = maxz = (float)(-1e31);
					minx = miny = minz = (float)(1e31);
					
					// Each vertex is three little-endian floats; the loop also tracks the bounding
					// box used for rescaling below.
					for( int i = 0; i < vertexNumber; i++ )
					{
						vertexArray[ i * 3 + 0 ] = Float.intBitsToFloat( Integer.reverseBytes( in.readInt() ) );
						if( vertexArray[i*3+0]  > maxx )
						{
							maxx = vertexArray[i*3+0];
						}
						if( vertexArray[i*3+0] < minx )
						{
							minx = vertexArray[i*3+0];
						}
						
						vertexArray[ i * 3 + 1 ] = Float.intBitsToFloat( Integer.reverseBytes( in.readInt() ) );
						if( vertexArray[i*3+1]  > maxy )
						{
							maxy = vertexArray[i*3+1];
						}
						if( vertexArray[i*3+1] < miny )
						{
							miny = vertexArray[i*3+1];
						}
						
						vertexArray[ i * 3 + 2 ] = Float.intBitsToFloat( Integer.reverseBytes( in.readInt() ) );
						if( vertexArray[i*3+2]  > maxz )
						{
							maxz = vertexArray[i*3+2];
						}
						if( vertexArray[i*3+2] < minz )
						{
							minz = vertexArray[i*3+2];
						}
					}
					
					// normalize vertex array by the largest extent
					float dx = maxx -minx;
					float dy = maxy -miny;
					float dz = maxz -minz;
					float maxd = dx;
					if( maxd < dy ) 
					{
						maxd = dy;
					}
					if( maxd < dz )
					{
						maxd = dz;
					}
					
					float x_scale = dx / maxd;
					float y_scale = dy / maxd;
					float z_scale = dz / maxd;
					
					maxd /= 2;
					
					for( int i = 0; i < vertexNumber; i++ )
					{
						vertexArray[ i * 3 + 0 ] -= minx;
						vertexArray[ i * 3 + 0 ] /= maxd;
						vertexArray[ i * 3 + 0 ] -= x_scale;
						// Results within 0.001 of zero are snapped to exactly zero.
						vertexArray[ i * 3 + 0 ] = ( Math.abs(vertexArray[ i * 3 + 0]) < (float)(0.001))?(float)(0.0):vertexArray[ i * 3 + 0];
						
						vertexArray[ i * 3 + 1 ] -= miny;
						vertexArray[ i * 3 + 1 ] /= maxd;
						vertexArray[ i * 3 + 1 ] -= y_scale;
						vertexArray[ i * 3 + 1 ] = ( Math.abs(vertexArray[ i * 3 + 1]) < (float)(0.001))?(float)(0.0):vertexArray[ i * 3 + 1];
						
						vertexArray[ i * 3 + 2 ] -= minz;
						vertexArray[ i * 3 + 2 ] /= maxd;
						vertexArray[ i * 3 + 2 ] -= z_scale;
						vertexArray[ i * 3 + 2 ] = ( Math.abs(vertexArray[ i * 3 + 2]) < (float)(0.001))?(float)(0.0):vertexArray[ i * 3 + 2];
					}
					
				}
					break;
				case FACES_DESCRIPTION:
				{
					faceNumber = in.readUnsignedShort();
					int y = faceNumber;
					faceNumber = ((y & 0x00ff) << 8) | ((y & 0xff00) >> 8 );

					// Each face is three little-endian 16-bit vertex indices followed by two bytes
					// that are read into sec and not kept.
					indexArray = new short[faceNumber * 3];
					for( int i = 0; i < faceNumber; i++ )
					{
						indexArray[i*3+0] = Short.reverseBytes( in.readShort() );
					 	indexArray[i*3+1] = Short.reverseBytes( in.readShort() );
					 	indexArray[i*3+2] = Short.reverseBytes( in.readShort() );
					 	sec[0] = in.readByte();
					 	sec[1] = in.readByte();
					}
				}
					break;
				case TEXTURE_COORDS:
					{
					int y = in.readUnsignedShort();
					vertexNumber = ((y & 0x00ff) << 8) | ((y & 0xff00) >> 8 );

					// Texture coordinates are two little-endian floats per entry; this count also
					// replaces vertexNumber, which sizes the normal array below.
					textureArray = new float[vertexNumber * 2];
					
					for( int i = 0; i < vertexNumber; i++ )
					{
						textureArray[i*2+0] = Float.intBitsToFloat( Integer.reverseBytes( in.readInt() ) );
						textureArray[i*2+1] = Float.intBitsToFloat( Integer.reverseBytes( in.readInt() ) );
					}
					}
					break;
				case OBJECT:
				case MATERIAL_NAME:
				case MAPPING_FILENAME:
					// skip the zero-terminated name
					do 
					{
						sec[0] = in.readByte();
					}while( sec[0] != 0 );
					break;
				default:
					// The 6 subtracted is the 2-byte id plus the 4-byte length already read, so
					// the pointer lands on the next sibling chunk.
					in.skipBytes( chunk_length - 6 );
					break;
				}
			}
			
			// Normals are built only when both faces and vertices were read; otherwise
			// normalsArray stays null.
			if( indexArray != null && vertexArray != null )
			{
				// try to generate normals
				
				normalsArray = new float[ vertexNumber * 3 ];
				for( int i = 0; i < vertexNumber * 3; i++ )
				{
					normalsArray[i] = (float)(0.0);
				}
				
				// Each face normal is the cross product of edges b-a and c-b. It is scaled to unit
				// length unless that length is below 0.01, then added to the sums of all three
				// corners.
				for( int i = 0; i < faceNumber; i++ )
				{
					int a, b, c;
					float ax, ay, az;
					float bx, by, bz;
					
					// indices are unsigned 16-bit values
					a = ( indexArray[i * 3 + 0] & 0xffff ) * 3;
					b = ( indexArray[i * 3 + 1] & 0xffff ) * 3;
					c = ( indexArray[i * 3 + 2] & 0xffff ) * 3;
					
					ax = vertexArray[b + 0] - vertexArray[a + 0];
					ay = vertexArray[b + 1] - vertexArray[a + 1];
					az = vertexArray[b + 2] - vertexArray[a + 2];
					
					bx = vertexArray[c + 0] - vertexArray[b + 0];
					by = vertexArray[c + 1] - vertexArray[b + 1];
					bz = vertexArray[c + 2] - vertexArray[b + 2];
					
					float nx = ay * bz - az * by;
					float ny = az * bx - ax * bz;
					float nz = ax * by - ay * bx;
					
					float n_div = (float)Math.sqrt(nx * nx + ny * ny + nz * nz );
					if( n_div < (float)(0.01) )
					{
						n_div = (float)(1.0);
					}
					nx /= n_div;
					ny /= n_div;
					nz /= n_div;
					
					normalsArray[a + 0] += nx;
					normalsArray[a + 1] += ny;
					normalsArray[a + 2] += nz;
					
					normalsArray[b + 0] += nx;
					normalsArray[b + 1] += ny;
					normalsArray[b + 2] += nz;
					
					normalsArray[c + 0] += nx;
					normalsArray[c + 1] += ny;
					normalsArray[c + 2] += nz;
				}
				
				// Turns each summed normal into a unit vector, averaging the faces around a
				// vertex; sums shorter than 0.01, such as those of vertices no face uses, are left
				// as they are.
				for( int i = 0; i < vertexNumber; i++ )
				{
					int a = 3 * i;
					float norm_x = normalsArray[a + 0];
					float norm_y = normalsArray[a + 1];
					float norm_z = normalsArray[a + 2];
					float n_div = (float)Math.sqrt( norm_x * norm_x + norm_y * norm_y + norm_z * norm_z);
					if( n_div < (float)(0.01) )
					{
						n_div = 1.0f;
					}
					
					normalsArray[a + 0] /= n_div;
					normalsArray[a + 1] /= n_div;
					normalsArray[a + 2] /= n_div;
				}
			}
			
			// Any array whose chunk was absent from the file is still null at this point.
			VSMesh result = new VSMesh( filepath, faceNumber, 
					            VShaderPlugin.getDefault().convertShortArray( indexArray ), 
					            VShaderPlugin.getDefault().convertFloatArray( vertexArray ),
					            VShaderPlugin.getDefault().convertFloatArray( textureArray ),
					            VShaderPlugin.getDefault().convertFloatArray( normalsArray ));
			in.close();
			return result;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Built-in names win; otherwise the name is resolved as a path and parsed by extension. Both
	 * checks look for the text anywhere in the path, and when both appear the 3ds parse runs last
	 * and its result is kept.
	 */
	public VSMesh getMeshFromName(String meshName)
	{
		VSMesh result = null;
		
		result = getBuiltinMeshFromName( meshName );
		if( result == null )
		{
			// try to get from path
			String meshFileName = parseMeshFilePath( meshName );	
			
			if( (meshFileName != null) && 
				(meshFileName.contains(".mesh")) )
			{
				result = getMeshFromMeshFile( meshFileName );
			}
			if( (meshFileName != null) &&
				(meshFileName.contains(".3ds") ) )
			{
				result = getMeshFrom3dsFile( meshFileName );
			}
		}
		return result;
	}
	
	/**
	 * Expands Eclipse string variables, then maps the result to a file-system path. Absolute paths
	 * are used as they are; relative ones are looked up as workspace members, and only an existing
	 * file gives its location. Returns null when expansion throws, gives an empty string, or
	 * resolves to nothing; whether an absolute file exists is left to the loaders.
	 */
	private String parseMeshFilePath( String MeshFilepath )
	{
		if ((MeshFilepath == null) || (MeshFilepath.isEmpty()))
		{
			return null;
		}
		IPath varPath = null;
		File systemFile = null;

		if (MeshFilepath != null)
		{
			String expPath = "";
			try {
				expPath = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(MeshFilepath);
			} catch (CoreException e) {
				e.printStackTrace();
			}
			if (!expPath.isEmpty()) {
				varPath = new Path(expPath);
			}
		}

		if (varPath != null) {
			// check if the path in the var field is a system file
			if (varPath.isAbsolute()) {
				// var path is a system file
				systemFile = new File(varPath.toPortableString());
			} 
			else 
			{
				// attempt to find resource
				IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(varPath);
				if ((res instanceof IFile) && (res.exists())) {
					IPath fullPath = res.getLocation();
					systemFile = new File(fullPath.toPortableString());
				}
			}
		}

		if (systemFile == null) {
			return null;
		}
		return systemFile.toString();
	}

}
