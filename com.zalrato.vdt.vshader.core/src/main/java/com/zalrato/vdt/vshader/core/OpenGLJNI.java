/*
 * Static Java face of a native OpenGL ES/EGL bridge library. init() loads that library from under
 * the VIVANTE_VIP_HOME directory, then asks it to set up its GL libraries through vglInit, and
 * remembers success in static state so later calls return at once. If setup fails, the message is
 * shown in an SWT MessageBox on the UI thread. The native declarations mirror the EGL and GL calls
 * of the same names, with Java arrays in place of the C pointer arguments. Any of them throws
 * UnsatisfiedLinkError until the library has been loaded, so init() must run first, and exit()
 * hands shutdown to vglRelease.
 */
package com.zalrato.vdt.vshader.core;

import java.nio.ByteBuffer;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class OpenGLJNI 
{
	// load OpenGLJNI lib
	private static boolean init = false;
	/**
	 * init (above) becomes true only after the library is loaded and vglInit returns non-zero, and
	 * it makes later init() calls return true at once; h keeps the vglInit result, where 0 means
	 * the native setup failed.
	 */
	private static long    h    = 0;

	/**
	 * Picks the library file by operating system, loads it by absolute path, then checks the
	 * vglInit handle; each failure leaves init false so a later call tries again.
	 */
	public static boolean init() {
		if (init) return true;
		String VIVANTE_VIP_HOME = System.getenv("VIVANTE_VIP_HOME");
		// The OS name is lowercased before the substring tests, so "Windows 10" matches "win" and
		// "Linux" matches "nux"; Windows reads the DLL from cmdtools\common\bin, the Unix-like
		// systems read the .so from cmdtools/common/lib.
		String os = System.getProperty("os.name").toLowerCase();
		String OpenGLJNI_PATH;
		if (os.indexOf("win") >= 0) {
			OpenGLJNI_PATH  = VIVANTE_VIP_HOME + "\\cmdtools\\common\\bin\\";
			OpenGLJNI_PATH += "OpenGLJNI.dll";
		} else if (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0 || os.indexOf("aix") >= 0) {
			OpenGLJNI_PATH  = VIVANTE_VIP_HOME + "/cmdtools/common/lib/";
			OpenGLJNI_PATH += "libOpenGLJNI.so";
		} else {
			// Unrecognised systems return false before any load is tried, so none of the native
			// methods can be used afterwards.
			System.err.printf("Unsupported OS %s is detected!\n", os);
			return false;
		}

		try {
			// System.load needs a full path, which is why the environment variable is joined to
			// the directory and file name instead of using System.loadLibrary.
			System.load(OpenGLJNI_PATH);
			// vglInit only exists once the load above succeeds; its non-zero result is kept in h
			// and decides whether setup counts as done.
			h = vglInit();
			if (h == 0) {
				throw new Exception("Loading OpenGL libraries failed!\n"
						+ "Please ensure the display card supports OpenGL, and the display driver was installed correctly.\n"
						+ "libEGL.so and libGLESv2.so are necessary for OpenGL development.");
			}
			// Set only on the full success path, so every failure branch below leaves the class
			// uninitialised.
			init = true;
		} catch (Error e) {
			// Errors such as UnsatisfiedLinkError, raised when the file is missing or cannot be
			// linked, are printed and reported as false.
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			// Reached when vglInit returns 0 or loading throws a runtime exception; the message
			// goes to the user in a dialog instead of the console.
			final String msg = e.getMessage();
			// A MessageBox may only be created and opened on the SWT UI thread, so that work is
			// sent there through runInUIThread.
			runInUIThread(new Runnable(){ public void run(){
				Shell shell = new Shell(Display.getCurrent());
				MessageBox mb = new MessageBox(shell);
				mb.setMessage(msg);
				mb.open();
				shell.dispose();
			}});
			return false;
		}

		return true;
	}


	/**
	 * Runs r straight away when the calling thread already owns a Display; otherwise syncExec
	 * queues it on the default display and blocks the caller until it has run.
	 */
	private static void runInUIThread(Runnable r) {
		if (Display.getCurrent() != null) r.run();
		else {
			Display.getDefault().syncExec(r);
		}
	}

	/**
	 * Hands native cleanup to vglRelease; the int it returns is dropped here.
	 */
	public static void exit() {
		vglRelease();
	}

	// OpenGL ES 2.0 enum values read by VSProgram
	public static final int GL_FRAGMENT_SHADER = 0x8B30;
	public static final int GL_VERTEX_SHADER = 0x8B31;
	public static final int GL_COMPILE_STATUS = 0x8B81;
	public static final int GL_LINK_STATUS = 0x8B82;
	public static final int GL_INFO_LOG_LENGTH = 0x8B84;

	// OpenGL JNI
	public static native long eglGetDisplay(long nativeDisplay);
	/**
	 * EGL wrappers take an opaque long as their first argument; the int[] and long[] parameters
	 * stand in for the C out-pointers, so callers pass arrays of at least one element, for example
	 * major[0] and minor[0] for the version.
	 */
	public static native boolean eglInitialize(long eglInternalData, int[] major, int[] minor);
	public static native boolean eglChooseConfig(long eglInternalData, int[] attribList, long[] config, int configSize, int[] numConfigs);
	public static native boolean eglMakeCurrent(long eglInternalData, long draw, long read, long ctx);
	public static native long eglCreateWindowSurface(long eglInternalData, long config, long nativeWin, int[] attribList);
	public static native long eglCreateContext(long eglInternalData, long config, long shareContext, int[] attribList);
	public static native boolean eglDestroySurface(long eglInternalData, long surface);
	public static native boolean eglDestroyContext(long eglInternalData, long ctx);
	public static native boolean eglTerminate(long eglInternalData);
	public static native boolean eglSwapBuffers(long eglInternalData, long surface);

	/**
	 * From here on each method is a thin wrapper over the OpenGL ES 2.0 function of the same name,
	 * with GL object names and enums passed as Java ints.
	 */
	public static native void glViewport(int x, int y, int width, int height);
	public static native void glClearColor(float red, float green, float blue, float alpha);
	public static native void glClear(int mask);
	public static native void glClearDepthf(float depth);
	public static native void glColorMask(boolean red, boolean green, boolean blue, boolean alpha);
	public static native void glEnable(int cap);
	public static native void glScissor(int x, int y, int width, int height);
	public static native void glDisable(int cap);
	public static native void glUseProgram(int program);
	public static native void glDepthMask(boolean flag);
	public static native void glDepthFunc(int func);
	public static native void glActiveTexture(int texture);
	public static native void glAttachShader(int program, int shader);
	public static native void glBindAttribLocation(int program, int index, String name);
	public static native void glBindTexture(int target, int texture);
	public static native void glCompileShader(int shader);
	public static native int glCreateProgram();
	public static native int glCreateShader(long type);
	public static native void glDeleteProgram(int program);
	public static native void glDeleteShader(int shader);
	/**
	 * The count argument gives how many texture names to delete from the array, so the array must
	 * hold at least that many entries.
	 */
	public static native void glDeleteTextures(int count, int[] textures);
	public static native void glDetachShader(int program, int shader);
	public static native void glDisableVertexAttribArray(int index);
	public static native void glDrawArrays(int mode, int first, int count);
	public static native void glDrawElements(int mode, int count, int type, byte[] indices);
	public static native void glEnableVertexAttribArray(int index);
	/**
	 * Fills the first count entries of the array with new texture names, so the array must be at
	 * least that long.
	 */
	public static native void glGenTextures(int count, int[] textures);
	public static native void glGenerateMipmap(int target);
	public static native int glGetAttribLocation(int program, String name);
	/**
	 * InfoLog receives the log text as bytes, at most maxLen of them, and size[0] the length
	 * written.
	 */
	public static native void glGetProgramInfoLog(int program, int maxLen, int[] size, byte[] InfoLog);
	public static native void glGetProgramiv(int program, int pname, int[] params);
	public static native void glGetShaderInfoLog(int shader, int maxLen, int[] size, byte[] infoLog);
	public static native void glGetShaderiv(int shader, int pname, int[] params);
	public static native void glGetTexParameterfv(int target, int pname, float[] params);
	public static native void glGetTexParameteriv(int target, int pname, int[] params);
	public static native void glGetUniformfv(int program, int location, float[] params);
	public static native void glGetUniformiv(int program, int location, int[] params);
	public static native int glGetUniformLocation(int program, String name);
	public static native void glLinkProgram(int program);
	/**
	 * pixels must hold width*height times the bytes per pixel of format and type; a 64x64
	 * GL_RGBA/GL_UNSIGNED_BYTE read needs 64*64*4 = 16384 bytes.
	 */
	public static native void glReadPixels(int x, int y, int width, int height, int format, int type, byte[] pixels);
	public static native void glShaderBinary(int count, int[] shaders, int binaryFormat, byte[] binary, int length);
	public static native void glShaderSource(int shader, int count, String[] strings, long lengths);
	/**
	 * Arguments follow the GL order: target, level, internal format, width, height, border,
	 * format, type, and the pixel bytes.
	 */
	public static native void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels);
	public static native void glTexParameterf(int target, int pname, float param);
	public static native void glTexParameterfv(int target, int pname, float[] params);
	public static native void glTexParameteri(int target, int pname, int param);
	public static native void glTexParameteriv(int target, int pname, int[] params);
	public static native void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, byte[] pixels);
	public static native void glUniform1f(int location, float v0);
	/**
	 * For the vector uniform setters the second argument is the element count, and the float or
	 * int array must hold count times the vector size values.
	 */
	public static native void glUniform1fv(int location, int count, float[] value);
	public static native void glUniform1i(int location, int v0);
	public static native void glUniform1iv(int location, int count, int[] value);
	public static native void glUniform2f(int location, float v0, float v1);
	public static native void glUniform2fv(int location, int count, float[] value);
	public static native void glUniform2i(int location, int v0, int v1);
	public static native void glUniform2iv(int location, int count, int[] value);
	public static native void glUniform3f(int location, float v0, float v1, float v2);
	public static native void glUniform3fv(int location, int count, float[] value);
	public static native void glUniform3i(int location, int v0, int v1, int v2);
	public static native void glUniform3iv(int location, int count, int[] value);
	public static native void glUniform4f(int location, float v0, float v1, float v2, float v3);
	public static native void glUniform4fv(int location, int count, float[] value);
	public static native void glUniform4i(int location, int v0, int v1, int v2, int v3);
	public static native void glUniform4iv(int location, int count, int[] value);
	/**
	 * Matrix uniforms take count, a transpose flag and the column data; one mat4 needs 16 floats.
	 */
	public static native void glUniformMatrix2fv(int location, int count, boolean transpose, float[] value);
	public static native void glUniformMatrix3fv(int location, int count, boolean transpose, float[] value);
	public static native void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value);
	public static native void glVertexAttrib1f(int index, float v0);
	public static native void glVertexAttrib1fv(int index, float[] v);
	public static native void glVertexAttrib2f(int index, float v0, float v1);
	public static native void glVertexAttrib2fv(int index, float[] v);
	public static native void glVertexAttrib3f(int index, float v0, float v1, float v2);
	public static native void glVertexAttrib3fv(int index, float[] v);
	public static native void glVertexAttrib4f(int index, float v0, float v1, float v2, float v3);
	public static native void glVertexAttrib4fv(int index, float[] v);
	/**
	 * Unlike GL, this returns a long native buffer handle. VSAttribute keeps that handle and
	 * passes it back, with the previous data length, on its next bind.
	 */
	public static native long glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, byte[] pointer, long nativeBuf, int nativeBufLen);
	/**
	 * Frees a handle returned by glVertexAttribPointer; VSAttribute calls it once and then clears
	 * its copy.
	 */
	public static native void vglReleaseVertexAttribPointer(long hBuf);

	/**
	 * Returns 0 when the native OpenGL setup fails, which init() turns into the user-facing error.
	 */
	public static native long vglInit();
	/**
	 * Called only from exit().
	 */
	public static native int vglRelease();

	// MISC
	public static native ByteBuffer allocNative(int size);
	/**
	 * Pairs with allocNative, which returns a ByteBuffer of the requested size from native code.
	 */
	public static native void freeNative(ByteBuffer buf);
}
