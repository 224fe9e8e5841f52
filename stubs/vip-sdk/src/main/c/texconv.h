/* Stand-in for the SDK's texture tools, shared by the vtexturetools program and libvtexturetools:
 * see texconv.c. */
#ifndef TEXCONV_H
#define TEXCONV_H

typedef struct {
	int w, h;
	unsigned char *rgba;	/* w*h*4 bytes, row by row */
	int codec;		/* index into DXT1, DXT3, DXT5, ETC1, ETC2; -1 when not compressed */
	int format;		/* index into R_signed, R, RG_signed, RG, RGBA1, RGB, RGBA8, RGBA */
	int op;			/* 'c' compress, 'd' decompress, 't' tile, 'T' detile */
} tex_image;

/* Runs one vtexturetools command line (argv[0] is the program name). On success returns 0 and
 * fills *out with the resulting image (the caller frees out->rgba); on failure returns -1 with a
 * message in err. */
int tex_run(int argc, char **argv, tex_image *out, char *err, int errlen);

#endif
