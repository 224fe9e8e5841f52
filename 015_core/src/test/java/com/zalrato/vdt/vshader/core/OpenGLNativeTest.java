package com.zalrato.vdt.vshader.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The OpenGL bridge library found under VIVANTE_VIP_HOME sets up EGL on an SWT widget the way
 * VShaderPreviewView does, and a clear through it reaches the window's pixels.
 */
public class OpenGLNativeTest {

	@Test
	public void clearsAnSwtWidgetThroughEgl() {
		assertTrue(OpenGLJNI.init());
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setSize(80, 80);
		Composite frame = new Composite(shell, SWT.NO_BACKGROUND);
		frame.setBounds(0, 0, 64, 64);
		shell.open();
		try {
			long dpy = OpenGLJNI.eglGetDisplay(0);
			assertNotEquals(0, dpy);
			int[] major = new int[1], minor = new int[1];
			assertTrue(OpenGLJNI.eglInitialize(dpy, major, minor));
			assertTrue(major[0] >= 1);
			int[] attribs = { 0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3025, 24, 0x3031, 0, 0x3033, 0x0004, 0x3038 };
			long[] config = new long[1];
			int[] num = new int[1];
			assertTrue(OpenGLJNI.eglChooseConfig(dpy, attribs, config, 1, num));
			assertEquals(1, num[0]);
			long surface = OpenGLJNI.eglCreateWindowSurface(dpy, config[0], frame.handle, new int[0]);
			assertNotEquals(0, surface);
			long ctx = OpenGLJNI.eglCreateContext(dpy, config[0], 0, new int[] { 0x3098, 2, 0x3038 });
			assertNotEquals(0, ctx);
			assertTrue(OpenGLJNI.eglMakeCurrent(dpy, surface, surface, ctx));

			OpenGLJNI.glViewport(0, 0, 64, 64);
			OpenGLJNI.glClearColor(0f, 1f, 0f, 1f);
			OpenGLJNI.glClear(0x4000);
			byte[] px = new byte[4];
			OpenGLJNI.glReadPixels(8, 8, 1, 1, 0x1908, 0x1401, px);
			assertEquals(0, px[0]);
			assertEquals((byte) 0xFF, px[1]);

			OpenGLJNI.eglMakeCurrent(dpy, 0, 0, 0);
			OpenGLJNI.eglDestroySurface(dpy, surface);
			OpenGLJNI.eglDestroyContext(dpy, ctx);
			OpenGLJNI.eglTerminate(dpy);
			OpenGLJNI.exit();
		} finally {
			shell.dispose();
		}
	}
}
