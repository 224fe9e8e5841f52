/*
 * Wraps one OpenGL shader program built from vertex and fragment source through OpenGLJNI, keeping
 * the GL object ids as state. Callers run compileShaders, then link, then use, and release tears
 * the objects down. Compile and link outcomes, including driver info logs, are appended to a
 * message string that is never cleared, so it grows across calls.
 */
package com.zalrato.vdt.vshader.core;

public class VSProgram 
{
	private String  fVertex;
	private String  fFragment;
	private String  fMessage;
	
	/**
	 * GL object ids, where 0 means none exists; every method tests for that before acting.
	 */
	private int fProgId;
	private int fVertId;
	private int fFragId;
	/**
	 * Shared by all instances; while it is false, log prints nothing.
	 */
	private static boolean fbLog = false;
	
	private void log( String s )
	{
		if( fbLog )
		{
			System.out.println( s );
		}
	}
	
	// converts a zero-terminated info log buffer to text
	private static String infoLogToString( byte[] infoLog )
	{
		int end = 0;
		while( end < infoLog.length && infoLog[end] != 0 )
		{
			end++;
		}
		return new String( infoLog, 0, end );
	}
	
	public VSProgram( String vs, String fs )
	{
		fVertex = vs;
		fFragment = fs;
		fMessage = "";
		
		fProgId = 0;
		fVertId = 0;
		fFragId = 0;
	}
	
	/**
	 * Shaders are detached before the program is deleted, while fProgId still names it. The second
	 * releaseShaders call covers ids that remain when no program exists.
	 */
	public void release()
	{	
		if( fProgId != 0 )
		{
			releaseShaders();
			log("glDeleteProgram");
			OpenGLJNI.glDeleteProgram( fProgId );
			log("glDeleteProgram+");
			fProgId = 0;
		}
		
		releaseShaders();
	}
	
	/**
	 * Detaches and deletes the shaders and zeroes the ids.
	 */
	private void releaseShaders()
	{
		if( fVertId != 0 )
		{
			log("glDetachShader");
			OpenGLJNI.glDetachShader( fProgId, fVertId );
			log("glDetachShader+");
			log("glDeleteShader");
			OpenGLJNI.glDeleteShader( fVertId );
			fVertId = 0;
		}
		
		if( fFragId != 0 )
		{
			log("glDetachShader");
			OpenGLJNI.glDetachShader( fProgId, fFragId );
			log("glDetachShader+");
			log("glDeleteShader");
			OpenGLJNI.glDeleteShader( fFragId );
			fFragId = 0;
		}
	}
	
	/**
	 * Any existing program is deleted first, so a following link creates a fresh one. Both shaders
	 * are always attempted, so both info logs are collected. A shader that fails is deleted and
	 * its id set to 0, which later makes use return false. Returns true only when both compiled.
	 */
	public boolean compileShaders()
	{
		log("compileShaders");
		if( fProgId != 0 )
		{
			releaseShaders();
			log("glDeleteProgram");
			OpenGLJNI.glDeleteProgram( fProgId );
			log("glDeleteProgram+");
			fProgId = 0;
		}
		
		releaseShaders();
		
		// compile vertex shader
		log("glCreateShader");
		fVertId = OpenGLJNI.glCreateShader( OpenGLJNI.GL_VERTEX_SHADER );
		log( "Vert id " + fVertId );
		String[] vs = new String[1];
		vs[0] = fVertex;
		log("glShaderSource");
		OpenGLJNI.glShaderSource(fVertId, 1, vs, 0);
		log("glCompileShader");
		OpenGLJNI.glCompileShader(fVertId);
		
		// get compile result
		int[] vertCompileStatus= new int[1];
		vertCompileStatus[0] = 0;
		log("glGetShaderiv");
		OpenGLJNI.glGetShaderiv(fVertId, OpenGLJNI.GL_COMPILE_STATUS, vertCompileStatus);
		if (vertCompileStatus[0] != 0)
		{
			// the shader has successfully compiled
			fMessage += "Vertex shader compiled successfully.\n";
		}
		else
		{
			// compilation failed, collect the info log
			int[] length = new int[1];
			length[0] = 0;
			byte[] infoLog = null;
			log("glGetShaderiv");
			OpenGLJNI.glGetShaderiv(fVertId, OpenGLJNI.GL_INFO_LOG_LENGTH, length);
			if (length[0] > 0)
			{
				// The buffer is 16 bytes larger than the reported length, and its full size is
				// passed as the limit; the unused tail stays zero.
				infoLog = new byte[length[0] + 16];
				log("glGetShaderInfoLog");
				OpenGLJNI.glGetShaderInfoLog(fVertId, length[0] + 16,length, infoLog);
				fMessage += infoLogToString( infoLog );
			}
			
			// delete shader;
			log("glDeleteShader");
			OpenGLJNI.glDeleteShader(fVertId);
			fVertId = 0;
		}

		// compile fragment shader
		log("glCreateShader");
		fFragId = OpenGLJNI.glCreateShader( OpenGLJNI.GL_FRAGMENT_SHADER );
		log( "Frag id " + this.fFragId );
		
		String[] fs = new String[1];
		fs[0] = fFragment;
		log("glShaderSource");
		OpenGLJNI.glShaderSource(this.fFragId, 1, fs, 0);
		log("glCompileShader");
		OpenGLJNI.glCompileShader(this.fFragId);
		
		// get compile result
		int[] fragCompileStatus= new int[1];
		fragCompileStatus[0] = 0;
		log("glGetShaderiv");
		OpenGLJNI.glGetShaderiv(fFragId, OpenGLJNI.GL_COMPILE_STATUS, fragCompileStatus);
		if (fragCompileStatus[0] != 0)
		{
			// the shader has successfully compiled
			fMessage += "Fragment shader compiled successfully.\n";
		}
		else
		{
			// compilation failed, collect the info log
			int[] length = new int[1];
			length[0] = 0;
			byte[] infoLog = null;
		
			log("glGetShaderiv");
			OpenGLJNI.glGetShaderiv(fFragId, OpenGLJNI.GL_INFO_LOG_LENGTH, length);
			
			if(length[0] > 0)
			{
				infoLog = new byte[ length[0] + 16 ];
				log("glGetShaderInfoLog");
				OpenGLJNI.glGetShaderInfoLog(fFragId, length[0] + 16, length, infoLog );
				fMessage += infoLogToString( infoLog );
			}
			
			log("glDeleteShader");
			OpenGLJNI.glDeleteShader( fFragId );
			fFragId = 0;
		}
		
		log("compileShaders");
		if (( vertCompileStatus[0] != 0) && fragCompileStatus[0] != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns true at once if a program already exists, without relinking, so call compileShaders
	 * first to rebuild. On failure the log is appended, both shaders are detached and the program
	 * is deleted, leaving fProgId at 0.
	 */
	public boolean link()
	{
		log("link");
		if( fVertId == 0 )
		{
			
		}
		
		if( fProgId != 0 )
		{
			return true;
		}
		
		// create program
		log("glCreateProgram");
		fProgId = OpenGLJNI.glCreateProgram();
		
		// attach shaders
		log("glAttachShader");
		OpenGLJNI.glAttachShader(fProgId, fVertId);
		log("glAttachShader");
		OpenGLJNI.glAttachShader(fProgId, fFragId);
		
		// link shaders
		log("glLinkProgram");
		OpenGLJNI.glLinkProgram(fProgId);
		
		int[] linkStatus = new int[1];
		linkStatus[0] = 0;
		log("glGetProgramiv");
		OpenGLJNI.glGetProgramiv(fProgId, OpenGLJNI.GL_LINK_STATUS, linkStatus);
		if (linkStatus[0] != 0)
		{
			// the program has successfully linked
			fMessage += "Program linked successfully.\n";

			return true;
		}
		else
		{
			// linking failed, collect the info log
			int[] length = new int[1];
			length[0] = 0;
			byte[] infoLog = null;
			
			log("glGetProgramiv");
			OpenGLJNI.glGetProgramiv(fProgId, OpenGLJNI.GL_INFO_LOG_LENGTH, length);
		
			if(length[0] > 0)
			{
				infoLog = new byte[ length[0] + 16 ];
				log("glGetProgramInfoLog");
				OpenGLJNI.glGetProgramInfoLog(fProgId, length[0] + 16, length, infoLog );
				fMessage += infoLogToString( infoLog );
			}
			
			log("glDetachShader");
			OpenGLJNI.glDetachShader(fProgId, fVertId);
			log("glDetachShader");
			OpenGLJNI.glDetachShader(fProgId, fFragId);
			
			log("glDeleteProgram");
			OpenGLJNI.glDeleteProgram(fProgId);
			fProgId = 0;
		}
		
		return false;
	}
	
	/**
	 * Requires a linked program and both shader ids; otherwise nothing is bound and it returns
	 * false.
	 */
	public boolean use()
	{
		if( fProgId == 0 || fVertId == 0 || fFragId == 0 )
		{
			return false;
		}
		
		// use program
		log("glUseProgram");
		OpenGLJNI.glUseProgram(fProgId);
		return true;
	}
	
	public void setVertex(String vertex) 
	{
		fVertex = vertex;
	}
	
	public String getVertex() 
	{
		return fVertex;
	}
	public void setFragment(String fragment) 
	{
		fFragment = fragment;
	}
	
	public String getFragment() 
	{
		return fFragment;
	}
	
	public String getMessage() 
	{
		return fMessage;
	}
	
	/**
	 * Returns 0 when no linked program exists.
	 */
	public int getProgramId()
	{
		return fProgId;
	}
}
