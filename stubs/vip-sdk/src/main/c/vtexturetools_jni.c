/* Stand-in for the SDK's libvtexturetools, written from vTextureToolsJNI's callers: imageConvert
 * runs one vtexturetools command line (texconv.c) and hands the pixels back in a direct buffer:
 * R,G,B for a decompressed .pkm/.ktx, R,G,B,A for a decompressed .dds, B,G,R,A for anything else
 * (the detiled image). intMatch gets width, height, bytes per pixel, pixel format and codec; on
 * failure the message goes into imgdata and null is returned. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include "texconv.h"

JNIEXPORT jobject JNICALL Java_com_zalrato_vdt_graphics_core_vTextureToolsJNI_imageConvert(JNIEnv *env, jclass cls,
	jint op, jobjectArray strMatch, jintArray intMatch, jbyteArray imgdata)
{
	int argc = strMatch ? (*env)->GetArrayLength(env, strMatch) : 0, i, bpp = 4;
	char **argv = calloc(argc + 1, sizeof(char *)), err[1024] = "";
	const char *src = NULL, *e;
	tex_image im;
	jint info[5];
	unsigned char *buf;
	long np;
	if (op < argc)
		argc = op;
	for (i = 0; i < argc; i++) {
		jstring s = (*env)->GetObjectArrayElement(env, strMatch, i);
		const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
		argv[i] = strdup(c);
		if (s)
			(*env)->ReleaseStringUTFChars(env, s, c);
		if (i > 0 && !strcmp(argv[i - 1], "-src"))
			src = argv[i];
	}
	if (tex_run(argc, argv, &im, err, sizeof err)) {
		if (imgdata) {
			int n = (*env)->GetArrayLength(env, imgdata), l = strlen(err);
			(*env)->SetByteArrayRegion(env, imgdata, 0, l < n ? l : n, (jbyte *)err);
		}
		for (i = 0; i < argc; i++)
			free(argv[i]);
		free(argv);
		return NULL;
	}
	e = src && strrchr(src, '.') ? strrchr(src, '.') + 1 : "";
	if (im.op == 'd' && (!strcasecmp(e, "pkm") || !strcasecmp(e, "ktx")))
		bpp = 3;
	np = (long)im.w * im.h;
	buf = malloc(np * bpp + 1);
	for (i = 0; i < np; i++) {
		const unsigned char *p = im.rgba + (long)i * 4;
		unsigned char *o = buf + (long)i * bpp;
		if (im.op == 'd')
			memcpy(o, p, bpp);
		else {
			o[0] = p[2]; o[1] = p[1]; o[2] = p[0]; o[3] = p[3];
		}
	}
	info[0] = im.w;
	info[1] = im.h;
	info[2] = bpp;
	info[3] = im.format;
	info[4] = im.codec;
	if (intMatch)
		(*env)->SetIntArrayRegion(env, intMatch, 0, (*env)->GetArrayLength(env, intMatch) < 5 ? (*env)->GetArrayLength(env, intMatch) : 5, info);
	free(im.rgba);
	for (i = 0; i < argc; i++)
		free(argv[i]);
	free(argv);
	return (*env)->NewDirectByteBuffer(env, buf, np * bpp);
}

JNIEXPORT void JNICALL Java_com_zalrato_vdt_graphics_core_vTextureToolsJNI_freeNative(JNIEnv *env, jclass cls, jobject buf)
{
	if (buf)
		free((*env)->GetDirectBufferAddress(env, buf));
}
