/* Stand-in for the SDK's libOpenGLJNI, written from OpenGLJNI's declarations and callers: each
 * native forwards to the EGL / OpenGL ES 2.0 call of the same name in Debian's Mesa (libEGL,
 * libGLESv2), with Java arrays in place of C pointers. A window handle that is an SWT (GTK)
 * widget is turned into its X11 window through the GTK/GDK already loaded in the process. */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <EGL/egl.h>
#include <GLES2/gl2.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_zalrato_vdt_vshader_core_OpenGLJNI_##name
#define P(x) ((void *)(intptr_t)(x))
#define J(x) ((jlong)(intptr_t)(x))

/* Java arrays: pinned for the call, copied back on release */
#define IA(a) jint *a##_p = a ? (*env)->GetIntArrayElements(env, a, NULL) : NULL
#define IA_END(a) if (a) (*env)->ReleaseIntArrayElements(env, a, a##_p, 0)
#define FA(a) jfloat *a##_p = a ? (*env)->GetFloatArrayElements(env, a, NULL) : NULL
#define FA_END(a) if (a) (*env)->ReleaseFloatArrayElements(env, a, a##_p, 0)
#define BA(a) jbyte *a##_p = a ? (*env)->GetByteArrayElements(env, a, NULL) : NULL
#define BA_END(a) if (a) (*env)->ReleaseByteArrayElements(env, a, a##_p, 0)

/* an EGL attribute list from Java, EGL_NONE-terminated even when the array is empty */
static EGLint *attribs(JNIEnv *env, jintArray a)
{
	int n = a ? (*env)->GetArrayLength(env, a) : 0;
	EGLint *l = calloc(n + 1, sizeof(EGLint));
	if (n)
		(*env)->GetIntArrayRegion(env, a, 0, n, (jint *)l);
	l[n] = EGL_NONE;
	return l;
}

/* SWT on GTK hands over a GtkWidget*; EGL on X11 wants the widget's X window. GTK is loaded
 * privately by SWT, so its functions are looked up in the libraries already in the process. */
static void *gtk_fn(const char *name)
{
	void *gtk = dlopen("libgtk-3.so.0", RTLD_NOW | RTLD_NOLOAD), *gdk = dlopen("libgdk-3.so.0", RTLD_NOW | RTLD_NOLOAD);
	void *f = gtk ? dlsym(gtk, name) : NULL;
	return f ? f : gdk ? dlsym(gdk, name) : NULL;
}

static EGLNativeWindowType native_window(jlong h)
{
	void *(*get_window)(void *) = (void *(*)(void *))gtk_fn("gtk_widget_get_window");
	void (*realize)(void *) = (void (*)(void *))gtk_fn("gtk_widget_realize");
	int (*native)(void *) = (int (*)(void *))gtk_fn("gdk_window_ensure_native");
	unsigned long (*xid)(void *) = (unsigned long (*)(void *))gtk_fn("gdk_x11_window_get_xid");
	void (*flush)(void) = (void (*)(void))gtk_fn("gdk_flush");
	if (h && get_window && realize && xid) {
		void *w;
		realize(P(h));
		w = get_window(P(h));
		if (w && native)
			native(w);
		if (flush)	/* the X server must know the window before EGL asks about it */
			flush();
		if (w)
			return (EGLNativeWindowType)xid(w);
	}
	return (EGLNativeWindowType)h;
}

FN(jlong, vglInit)(JNIEnv *env, jclass c) { return eglGetProcAddress("glDrawArrays") || dlsym(RTLD_DEFAULT, "glDrawArrays") ? 1 : 0; }
FN(jint, vglRelease)(JNIEnv *env, jclass c) { return eglReleaseThread() ? 0 : -1; }

/* the default display is GTK's own X connection, so that what EGL draws is ordered after GTK's
 * clearing of an exposed window (on a connection of its own it may land before and be wiped) */
FN(jlong, eglGetDisplay)(JNIEnv *env, jclass c, jlong d)
{
	void *(*gdisp)(void) = (void *(*)(void))gtk_fn("gdk_display_get_default");
	void *(*xdisp)(void *) = (void *(*)(void *))gtk_fn("gdk_x11_display_get_xdisplay");
	if (!d && gdisp && xdisp && gdisp())
		d = (jlong)(intptr_t)xdisp(gdisp());
	return J(eglGetDisplay((EGLNativeDisplayType)P(d)));
}
FN(jboolean, eglInitialize)(JNIEnv *env, jclass c, jlong d, jintArray major, jintArray minor)
{
	EGLint ma = 0, mi = 0;
	EGLBoolean r = eglInitialize(P(d), &ma, &mi);
	if (major && (*env)->GetArrayLength(env, major))
		(*env)->SetIntArrayRegion(env, major, 0, 1, &ma);
	if (minor && (*env)->GetArrayLength(env, minor))
		(*env)->SetIntArrayRegion(env, minor, 0, 1, &mi);
	return r;
}
FN(jboolean, eglChooseConfig)(JNIEnv *env, jclass c, jlong d, jintArray attr, jlongArray config, jint size, jintArray num)
{
	EGLint *l = attribs(env, attr), n = 0, i;
	EGLConfig *cf = calloc(size > 0 ? size : 1, sizeof(EGLConfig));
	EGLBoolean r = eglBindAPI(EGL_OPENGL_ES_API) && eglChooseConfig(P(d), l, config ? cf : NULL, size, &n);
	for (i = 0; r && config && i < n && i < (*env)->GetArrayLength(env, config); i++) {
		jlong v = J(cf[i]);
		(*env)->SetLongArrayRegion(env, config, i, 1, &v);
	}
	if (num && (*env)->GetArrayLength(env, num))
		(*env)->SetIntArrayRegion(env, num, 0, 1, &n);
	free(l);
	free(cf);
	return r;
}
FN(jboolean, eglMakeCurrent)(JNIEnv *env, jclass c, jlong d, jlong draw, jlong read, jlong ctx) { return eglMakeCurrent(P(d), P(draw), P(read), P(ctx)); }
FN(jlong, eglCreateWindowSurface)(JNIEnv *env, jclass c, jlong d, jlong config, jlong win, jintArray attr)
{
	EGLint *l = attribs(env, attr);
	EGLSurface s = eglCreateWindowSurface(P(d), P(config), native_window(win), l);
	free(l);
	return J(s);
}
FN(jlong, eglCreateContext)(JNIEnv *env, jclass c, jlong d, jlong config, jlong share, jintArray attr)
{
	EGLint *l = attribs(env, attr);
	EGLContext x = eglCreateContext(P(d), P(config), P(share), l);
	free(l);
	return J(x);
}
FN(jboolean, eglDestroySurface)(JNIEnv *env, jclass c, jlong d, jlong s) { return eglDestroySurface(P(d), P(s)); }
FN(jboolean, eglDestroyContext)(JNIEnv *env, jclass c, jlong d, jlong x) { return eglDestroyContext(P(d), P(x)); }
FN(jboolean, eglTerminate)(JNIEnv *env, jclass c, jlong d) { return eglTerminate(P(d)); }
FN(jboolean, eglSwapBuffers)(JNIEnv *env, jclass c, jlong d, jlong s) { return eglSwapBuffers(P(d), P(s)); }

FN(void, glViewport)(JNIEnv *env, jclass c, jint x, jint y, jint w, jint h) { glViewport(x, y, w, h); }
FN(void, glClearColor)(JNIEnv *env, jclass c, jfloat r, jfloat g, jfloat b, jfloat a) { glClearColor(r, g, b, a); }
FN(void, glClear)(JNIEnv *env, jclass c, jint m) { glClear(m); }
FN(void, glClearDepthf)(JNIEnv *env, jclass c, jfloat d) { glClearDepthf(d); }
FN(void, glColorMask)(JNIEnv *env, jclass c, jboolean r, jboolean g, jboolean b, jboolean a) { glColorMask(r, g, b, a); }
FN(void, glEnable)(JNIEnv *env, jclass c, jint cap) { glEnable(cap); }
FN(void, glScissor)(JNIEnv *env, jclass c, jint x, jint y, jint w, jint h) { glScissor(x, y, w, h); }
FN(void, glDisable)(JNIEnv *env, jclass c, jint cap) { glDisable(cap); }
FN(void, glUseProgram)(JNIEnv *env, jclass c, jint p) { glUseProgram(p); }
FN(void, glDepthMask)(JNIEnv *env, jclass c, jboolean f) { glDepthMask(f); }
FN(void, glDepthFunc)(JNIEnv *env, jclass c, jint f) { glDepthFunc(f); }
FN(void, glActiveTexture)(JNIEnv *env, jclass c, jint t) { glActiveTexture(t); }
FN(void, glAttachShader)(JNIEnv *env, jclass c, jint p, jint s) { glAttachShader(p, s); }
FN(void, glBindAttribLocation)(JNIEnv *env, jclass c, jint p, jint i, jstring name)
{
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	glBindAttribLocation(p, i, n);
	(*env)->ReleaseStringUTFChars(env, name, n);
}
FN(void, glBindTexture)(JNIEnv *env, jclass c, jint t, jint tex) { glBindTexture(t, tex); }
FN(void, glCompileShader)(JNIEnv *env, jclass c, jint s) { glCompileShader(s); }
FN(jint, glCreateProgram)(JNIEnv *env, jclass c) { return glCreateProgram(); }
FN(jint, glCreateShader)(JNIEnv *env, jclass c, jlong type) { return glCreateShader((GLenum)type); }
FN(void, glDeleteProgram)(JNIEnv *env, jclass c, jint p) { glDeleteProgram(p); }
FN(void, glDeleteShader)(JNIEnv *env, jclass c, jint s) { glDeleteShader(s); }
FN(void, glDeleteTextures)(JNIEnv *env, jclass c, jint n, jintArray t) { IA(t); glDeleteTextures(n, (GLuint *)t_p); IA_END(t); }
FN(void, glDetachShader)(JNIEnv *env, jclass c, jint p, jint s) { glDetachShader(p, s); }
FN(void, glDisableVertexAttribArray)(JNIEnv *env, jclass c, jint i) { glDisableVertexAttribArray(i); }
FN(void, glDrawArrays)(JNIEnv *env, jclass c, jint m, jint f, jint n) { glDrawArrays(m, f, n); }
FN(void, glDrawElements)(JNIEnv *env, jclass c, jint mode, jint count, jint type, jbyteArray idx)
{
	BA(idx);
	glDrawElements(mode, count, type, idx_p);
	BA_END(idx);
}
FN(void, glEnableVertexAttribArray)(JNIEnv *env, jclass c, jint i) { glEnableVertexAttribArray(i); }
FN(void, glGenTextures)(JNIEnv *env, jclass c, jint n, jintArray t) { IA(t); glGenTextures(n, (GLuint *)t_p); IA_END(t); }
FN(void, glGenerateMipmap)(JNIEnv *env, jclass c, jint t) { glGenerateMipmap(t); }
FN(jint, glGetAttribLocation)(JNIEnv *env, jclass c, jint p, jstring name)
{
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	jint r = glGetAttribLocation(p, n);
	(*env)->ReleaseStringUTFChars(env, name, n);
	return r;
}
FN(void, glGetProgramInfoLog)(JNIEnv *env, jclass c, jint p, jint max, jintArray size, jbyteArray log)
{
	IA(size); BA(log);
	glGetProgramInfoLog(p, max, (GLsizei *)size_p, (GLchar *)log_p);
	BA_END(log); IA_END(size);
}
FN(void, glGetProgramiv)(JNIEnv *env, jclass c, jint p, jint name, jintArray v) { IA(v); glGetProgramiv(p, name, v_p); IA_END(v); }
FN(void, glGetShaderInfoLog)(JNIEnv *env, jclass c, jint s, jint max, jintArray size, jbyteArray log)
{
	IA(size); BA(log);
	glGetShaderInfoLog(s, max, (GLsizei *)size_p, (GLchar *)log_p);
	BA_END(log); IA_END(size);
}
FN(void, glGetShaderiv)(JNIEnv *env, jclass c, jint s, jint name, jintArray v) { IA(v); glGetShaderiv(s, name, v_p); IA_END(v); }
FN(void, glGetTexParameterfv)(JNIEnv *env, jclass c, jint t, jint name, jfloatArray v) { FA(v); glGetTexParameterfv(t, name, v_p); FA_END(v); }
FN(void, glGetTexParameteriv)(JNIEnv *env, jclass c, jint t, jint name, jintArray v) { IA(v); glGetTexParameteriv(t, name, v_p); IA_END(v); }
FN(void, glGetUniformfv)(JNIEnv *env, jclass c, jint p, jint l, jfloatArray v) { FA(v); glGetUniformfv(p, l, v_p); FA_END(v); }
FN(void, glGetUniformiv)(JNIEnv *env, jclass c, jint p, jint l, jintArray v) { IA(v); glGetUniformiv(p, l, v_p); IA_END(v); }
FN(jint, glGetUniformLocation)(JNIEnv *env, jclass c, jint p, jstring name)
{
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	jint r = glGetUniformLocation(p, n);
	(*env)->ReleaseStringUTFChars(env, name, n);
	return r;
}
FN(void, glLinkProgram)(JNIEnv *env, jclass c, jint p) { glLinkProgram(p); }
FN(void, glReadPixels)(JNIEnv *env, jclass c, jint x, jint y, jint w, jint h, jint f, jint t, jbyteArray px)
{
	BA(px);
	glReadPixels(x, y, w, h, f, t, px_p);
	BA_END(px);
}
FN(void, glShaderBinary)(JNIEnv *env, jclass c, jint n, jintArray s, jint fmt, jbyteArray bin, jint len)
{
	IA(s); BA(bin);
	glShaderBinary(n, (GLuint *)s_p, fmt, bin_p, len);
	BA_END(bin); IA_END(s);
}
FN(void, glShaderSource)(JNIEnv *env, jclass c, jint s, jint count, jobjectArray src, jlong lengths)
{
	int n = src ? (*env)->GetArrayLength(env, src) : 0, i;
	const char **str = calloc(n + 1, sizeof(char *));
	if (count > n)
		count = n;
	for (i = 0; i < count; i++) {
		jstring js = (*env)->GetObjectArrayElement(env, src, i);
		str[i] = js ? (*env)->GetStringUTFChars(env, js, NULL) : "";
	}
	glShaderSource(s, count, str, NULL);
	for (i = 0; i < count; i++) {
		jstring js = (*env)->GetObjectArrayElement(env, src, i);
		if (js)
			(*env)->ReleaseStringUTFChars(env, js, str[i]);
	}
	free(str);
}
FN(void, glTexImage2D)(JNIEnv *env, jclass c, jint t, jint l, jint ifmt, jint w, jint h, jint b, jint fmt, jint type, jbyteArray px)
{
	BA(px);
	glTexImage2D(t, l, ifmt, w, h, b, fmt, type, px_p);
	BA_END(px);
}
FN(void, glTexParameterf)(JNIEnv *env, jclass c, jint t, jint n, jfloat v) { glTexParameterf(t, n, v); }
FN(void, glTexParameterfv)(JNIEnv *env, jclass c, jint t, jint n, jfloatArray v) { FA(v); glTexParameterfv(t, n, v_p); FA_END(v); }
FN(void, glTexParameteri)(JNIEnv *env, jclass c, jint t, jint n, jint v) { glTexParameteri(t, n, v); }
FN(void, glTexParameteriv)(JNIEnv *env, jclass c, jint t, jint n, jintArray v) { IA(v); glTexParameteriv(t, n, v_p); IA_END(v); }
FN(void, glTexSubImage2D)(JNIEnv *env, jclass c, jint t, jint l, jint x, jint y, jint w, jint h, jint fmt, jint type, jbyteArray px)
{
	BA(px);
	glTexSubImage2D(t, l, x, y, w, h, fmt, type, px_p);
	BA_END(px);
}

#define UNIF_V(name, T, A, AEND, ctype) \
	FN(void, name)(JNIEnv *env, jclass c, jint l, jint n, T v) { A(v); name(l, n, (const ctype *)v_p); AEND(v); }
#define UNIF_M(name) \
	FN(void, name)(JNIEnv *env, jclass c, jint l, jint n, jboolean tr, jfloatArray v) { FA(v); name(l, n, tr, v_p); FA_END(v); }
#define ATTR_V(name) \
	FN(void, name)(JNIEnv *env, jclass c, jint i, jfloatArray v) { FA(v); name(i, v_p); FA_END(v); }

FN(void, glUniform1f)(JNIEnv *env, jclass c, jint l, jfloat a) { glUniform1f(l, a); }
FN(void, glUniform2f)(JNIEnv *env, jclass c, jint l, jfloat a, jfloat b) { glUniform2f(l, a, b); }
FN(void, glUniform3f)(JNIEnv *env, jclass c, jint l, jfloat a, jfloat b, jfloat d) { glUniform3f(l, a, b, d); }
FN(void, glUniform4f)(JNIEnv *env, jclass c, jint l, jfloat a, jfloat b, jfloat d, jfloat e) { glUniform4f(l, a, b, d, e); }
FN(void, glUniform1i)(JNIEnv *env, jclass c, jint l, jint a) { glUniform1i(l, a); }
FN(void, glUniform2i)(JNIEnv *env, jclass c, jint l, jint a, jint b) { glUniform2i(l, a, b); }
FN(void, glUniform3i)(JNIEnv *env, jclass c, jint l, jint a, jint b, jint d) { glUniform3i(l, a, b, d); }
FN(void, glUniform4i)(JNIEnv *env, jclass c, jint l, jint a, jint b, jint d, jint e) { glUniform4i(l, a, b, d, e); }
UNIF_V(glUniform1fv, jfloatArray, FA, FA_END, GLfloat)
UNIF_V(glUniform2fv, jfloatArray, FA, FA_END, GLfloat)
UNIF_V(glUniform3fv, jfloatArray, FA, FA_END, GLfloat)
UNIF_V(glUniform4fv, jfloatArray, FA, FA_END, GLfloat)
UNIF_V(glUniform1iv, jintArray, IA, IA_END, GLint)
UNIF_V(glUniform2iv, jintArray, IA, IA_END, GLint)
UNIF_V(glUniform3iv, jintArray, IA, IA_END, GLint)
UNIF_V(glUniform4iv, jintArray, IA, IA_END, GLint)
UNIF_M(glUniformMatrix2fv)
UNIF_M(glUniformMatrix3fv)
UNIF_M(glUniformMatrix4fv)
FN(void, glVertexAttrib1f)(JNIEnv *env, jclass c, jint i, jfloat a) { glVertexAttrib1f(i, a); }
FN(void, glVertexAttrib2f)(JNIEnv *env, jclass c, jint i, jfloat a, jfloat b) { glVertexAttrib2f(i, a, b); }
FN(void, glVertexAttrib3f)(JNIEnv *env, jclass c, jint i, jfloat a, jfloat b, jfloat d) { glVertexAttrib3f(i, a, b, d); }
FN(void, glVertexAttrib4f)(JNIEnv *env, jclass c, jint i, jfloat a, jfloat b, jfloat d, jfloat e) { glVertexAttrib4f(i, a, b, d, e); }
ATTR_V(glVertexAttrib1fv)
ATTR_V(glVertexAttrib2fv)
ATTR_V(glVertexAttrib3fv)
ATTR_V(glVertexAttrib4fv)

/* client-side vertex data must outlive the call, so it is copied into a native buffer that is
 * reused while its size is unchanged and freed by vglReleaseVertexAttribPointer */
FN(jlong, glVertexAttribPointer)(JNIEnv *env, jclass c, jint i, jint size, jint type, jboolean norm, jint stride, jbyteArray data, jlong buf, jint len)
{
	int n = data ? (*env)->GetArrayLength(env, data) : 0;
	void *p = P(buf);
	if (!p || len != n) {
		free(p);
		p = malloc(n ? n : 1);
	}
	if (n)
		(*env)->GetByteArrayRegion(env, data, 0, n, p);
	glVertexAttribPointer(i, size, type, norm, stride, p);
	return J(p);
}
FN(void, vglReleaseVertexAttribPointer)(JNIEnv *env, jclass c, jlong buf) { free(P(buf)); }

FN(jobject, allocNative)(JNIEnv *env, jclass c, jint size) { return (*env)->NewDirectByteBuffer(env, calloc(size > 0 ? size : 1, 1), size); }
FN(void, freeNative)(JNIEnv *env, jclass c, jobject buf) { if (buf) free((*env)->GetDirectBufferAddress(env, buf)); }
