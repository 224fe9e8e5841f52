/* Stand-in for the SDK's texture tools, written from this project's callers (VTextureTools,
 * VTextureConversionDialog, TextureViewer, TextureDataLoader). Options:
 *   -c dxt1|dxt3|dxt5|etc1|etc2 [-s fast|medium|slow] [-f RGB]   compress to .dds, .pkm or .ktx
 *   -d <ext>                                                       decompress .dds/.pkm/.ktx
 *   -t [-st] [-2] [-m 0|1|2] [--raw=<fmt>]                         tile linear pixels
 *   -dt -t [-st] [-2] [-m 0|1|2]                                   detile back to linear
 *   -src <file> [-dest <file>]
 * PNG/BMP/TGA/PPM go through Debian's stb_image(_write), DXT blocks through libsquish and ETC1
 * blocks through Android's libETC1 (Debian), which this file extends by the ETC2 T, H and planar
 * modes and EAC alpha to read and write ETC2 RGB and RGBA8 (colour written in ETC1-compatible
 * blocks); the R, RG and RGBA1 formats are refused.
 * The tiled layout is this stand-in's own: 4x4 tiles (8x4 with -2) in row order; with -st the
 * tiles are grouped in 64x64 supertiles, whose tiles run in rows (-m 0), columns (-m 1) or
 * alternating rows (-m 2). A .raw file is a 16-byte little-endian header (width, height, pixel
 * type, tile mode) followed by the pixels row by row. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdarg.h>
#include <strings.h>
#include <stb/stb_image.h>
#include <stb/stb_image_write.h>
#include <android/ETC1/etc1.h>
#include "texconv.h"

int sq_size(int w, int h, int dxt);
void sq_compress(const unsigned char *rgba, int w, int h, void *blocks, int dxt, int speed);
void sq_decompress(unsigned char *rgba, int w, int h, const void *blocks, int dxt);

enum { F_R_SIGNED, F_R, F_RG_SIGNED, F_RG, F_RGBA1, F_RGB, F_RGBA8, F_RGBA };
enum { C_DXT1, C_DXT3, C_DXT5, C_ETC1, C_ETC2 };

static const char *raw_names[] = { "argb1555", "rgb565", "bgr565", "bgra8888", "rgba8888", "rgb888", "bgr888", "yuy2" };
static const unsigned raw_types[] = { 0xd0, 0xd1, 0x12e, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6 };

typedef struct {
	int op, codec, speed, st, multi, mode, raw;
	const char *etcfmt, *src, *dest;
} opts;

static int fail(char *err, int el, const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(err, el, fmt, ap);
	va_end(ap);
	return -1;
}

static const char *ext_of(const char *p)
{
	const char *d = p ? strrchr(p, '.') : NULL;
	return d ? d + 1 : "";
}

static unsigned rd32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24; }
static unsigned rd16be(const unsigned char *p) { return p[0] << 8 | p[1]; }
static void wr32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }
static void wr16be(unsigned char *p, unsigned v) { p[0] = v >> 8; p[1] = v; }

static unsigned char *read_file(const char *path, long *n)
{
	FILE *f = fopen(path, "rb");
	unsigned char *d;
	if (!f)
		return NULL;
	fseek(f, 0, SEEK_END);
	*n = ftell(f);
	fseek(f, 0, SEEK_SET);
	d = malloc(*n + 1);
	if (fread(d, 1, *n, f) != (size_t)*n) {
		free(d);
		d = NULL;
	}
	fclose(f);
	return d;
}

static int write_file(const char *path, const void *a, long na, const void *b, long nb, char *err, int el)
{
	FILE *f = fopen(path, "wb");
	if (!f || fwrite(a, 1, na, f) != (size_t)na || (nb && fwrite(b, 1, nb, f) != (size_t)nb)) {
		if (f)
			fclose(f);
		return fail(err, el, "cannot write %s", path);
	}
	fclose(f);
	return 0;
}

/* sizes a header may claim before pixels are allocated for them */
static int bad_size(const tex_image *im, char *err, int el)
{
	return im->w <= 0 || im->h <= 0 || im->w > 16384 || im->h > 16384 ? fail(err, el, "unsupported image size %dx%d", im->w, im->h) : 0;
}

static int clamp255(int v) { return v < 0 ? 0 : v > 255 ? 255 : v; }

/* bits hi..lo of a big-endian 64-bit block */
static unsigned bits(unsigned long long v, int hi, int lo) { return (unsigned)(v >> lo) & ((1u << (hi - lo + 1)) - 1); }
static unsigned long long be64(const unsigned char *b) { unsigned long long v = 0; int i; for (i = 0; i < 8; i++) v = v << 8 | b[i]; return v; }

/* the ETC2 T, H and planar modes, chosen by a differential colour that overflows; returns -1 for
 * an ETC1-compatible block, which libETC1 decodes */
static int etc2_block(const unsigned char *blk, unsigned char px[48])
{
	static const int dist[8] = { 3, 6, 11, 16, 23, 32, 41, 64 };
	unsigned long long v = be64(blk);
	int c[2][3], pc[4][3], i, k, x, y;
	int r = bits(v, 63, 59) + ((int)(bits(v, 58, 56) << 29) >> 29), g = bits(v, 55, 51) + ((int)(bits(v, 50, 48) << 29) >> 29);
	int b = bits(v, 47, 43) + ((int)(bits(v, 42, 40) << 29) >> 29);
	if (!(blk[3] & 2) || ((r >= 0 && r <= 31) && (g >= 0 && g <= 31) && (b >= 0 && b <= 31)))
		return -1;
	if (r < 0 || r > 31 || g < 0 || g > 31) {	/* T or H: two 4-bit colours, a distance, 2-bit indices */
		int t = r < 0 || r > 31, d;
		unsigned raw[6];
		if (t) {
			unsigned q[6] = { bits(v, 60, 59) << 2 | bits(v, 57, 56), bits(v, 55, 52), bits(v, 51, 48), bits(v, 47, 44), bits(v, 43, 40), bits(v, 39, 36) };
			memcpy(raw, q, sizeof q);
		} else {
			unsigned q[6] = { bits(v, 62, 59), bits(v, 58, 56) << 1 | bits(v, 52, 52), bits(v, 51, 51) << 3 | bits(v, 49, 47), bits(v, 46, 43), bits(v, 42, 39), bits(v, 38, 35) };
			memcpy(raw, q, sizeof q);
		}
		for (i = 0; i < 6; i++)
			c[i / 3][i % 3] = raw[i] << 4 | raw[i];
		if (t)
			d = dist[bits(v, 35, 34) << 1 | bits(v, 32, 32)];
		else
			d = dist[bits(v, 34, 34) << 2 | bits(v, 32, 32) << 1 |
				((c[0][0] << 16 | c[0][1] << 8 | c[0][2]) >= (c[1][0] << 16 | c[1][1] << 8 | c[1][2]))];
		for (k = 0; k < 3; k++) {
			pc[0][k] = t ? c[0][k] : clamp255(c[0][k] + d);
			pc[1][k] = t ? clamp255(c[1][k] + d) : clamp255(c[0][k] - d);
			pc[2][k] = t ? c[1][k] : clamp255(c[1][k] + d);
			pc[3][k] = clamp255(c[1][k] - d);
		}
		for (x = 0; x < 4; x++)
			for (y = 0; y < 4; y++) {
				int n = x * 4 + y, ix = bits(v, 16 + n, 16 + n) << 1 | bits(v, n, n);
				memcpy(px + (y * 4 + x) * 3, (unsigned char[3]){ pc[ix][0], pc[ix][1], pc[ix][2] }, 3);
			}
	} else {	/* planar: origin, horizontal and vertical colours, interpolated */
		int o[3] = { bits(v, 62, 57), bits(v, 56, 56) << 6 | bits(v, 54, 49), bits(v, 48, 48) << 5 | bits(v, 44, 43) << 3 | bits(v, 41, 39) };
		int h[3] = { bits(v, 38, 34) << 1 | bits(v, 32, 32), bits(v, 31, 25), bits(v, 24, 19) };
		int w[3] = { bits(v, 18, 13), bits(v, 12, 6), bits(v, 5, 0) };
		for (k = 0; k < 3; k++) {	/* green has 7 bits, red and blue 6: widen to 8 */
			o[k] = k == 1 ? o[k] << 1 | o[k] >> 6 : o[k] << 2 | o[k] >> 4;
			h[k] = k == 1 ? h[k] << 1 | h[k] >> 6 : h[k] << 2 | h[k] >> 4;
			w[k] = k == 1 ? w[k] << 1 | w[k] >> 6 : w[k] << 2 | w[k] >> 4;
		}
		for (y = 0; y < 4; y++)
			for (x = 0; x < 4; x++)
				for (k = 0; k < 3; k++)
					px[(y * 4 + x) * 3 + k] = clamp255((x * (h[k] - o[k]) + y * (w[k] - o[k]) + 4 * o[k] + 2) >> 2);
	}
	return 0;
}

/* EAC alpha blocks: base, multiplier, one of 16 modifier tables, 3-bit indices */
static const signed char eac_mod[16][8] = {
	{ -3, -6, -9, -15, 2, 5, 8, 14 }, { -3, -7, -10, -13, 2, 6, 9, 12 }, { -2, -5, -8, -13, 1, 4, 7, 12 },
	{ -2, -4, -6, -13, 1, 3, 5, 12 }, { -3, -6, -8, -12, 2, 5, 7, 11 }, { -3, -7, -9, -11, 2, 6, 8, 10 },
	{ -4, -7, -8, -11, 3, 6, 7, 10 }, { -3, -5, -8, -11, 2, 4, 7, 10 }, { -2, -6, -8, -10, 1, 5, 7, 9 },
	{ -2, -5, -8, -10, 1, 4, 7, 9 }, { -2, -4, -8, -10, 1, 3, 7, 9 }, { -2, -5, -7, -10, 1, 4, 6, 9 },
	{ -3, -4, -7, -10, 2, 3, 6, 9 }, { -1, -2, -3, -10, 0, 1, 2, 9 }, { -4, -6, -8, -9, 3, 5, 7, 8 },
	{ -3, -5, -7, -9, 2, 4, 6, 8 } };

static void eac_block(const unsigned char *blk, unsigned char a[16])
{
	unsigned long long v = be64(blk);
	int n, base = bits(v, 63, 56), mul = bits(v, 55, 52), tab = bits(v, 51, 48);
	for (n = 0; n < 16; n++)	/* pixels run down the columns */
		a[(n % 4) * 4 + n / 4] = clamp255(base + eac_mod[tab][bits(v, 47 - 3 * n, 45 - 3 * n)] * mul);
}

/* ETC blocks (8 bytes each, 16 with EAC alpha in front, 4x4 pixels) <-> RGBA pixels */
static int etc_decode(const unsigned char *blk, long n, tex_image *im, int etc2, int alpha, char *err, int el)
{
	int bw = (im->w + 3) / 4, bh = (im->h + 3) / 4, bx, by, x, y;
	unsigned char px[48], a[16];
	if (bad_size(im, err, el))
		return -1;
	if (n < (long)bw * bh * (alpha ? 16 : 8))
		return fail(err, el, "ETC data is truncated");
	im->rgba = malloc((size_t)im->w * im->h * 4);
	for (by = 0; by < bh; by++)
		for (bx = 0; bx < bw; bx++, blk += 8) {
			memset(a, 255, sizeof a);
			if (alpha) {
				eac_block(blk, a);
				blk += 8;
			}
			if (!etc2 || etc2_block(blk, px))
				etc1_decode_block(blk, px);
			for (y = 0; y < 4 && by * 4 + y < im->h; y++)
				for (x = 0; x < 4 && bx * 4 + x < im->w; x++) {
					unsigned char *o = im->rgba + ((size_t)(by * 4 + y) * im->w + bx * 4 + x) * 4;
					memcpy(o, px + (y * 4 + x) * 3, 3);
					o[3] = a[y * 4 + x];
				}
		}
	return 0;
}

/* the table and multiplier that fit the block's alpha best around its mid value */
static void eac_encode(const unsigned char a[16], unsigned char out[8])
{
	int lo = 255, hi = 0, base, t, m, n, k, best = 1 << 30;
	unsigned long long code = 0;
	for (n = 0; n < 16; n++) {
		lo = a[n] < lo ? a[n] : lo;
		hi = a[n] > hi ? a[n] : hi;
	}
	base = (lo + hi + 1) / 2;
	for (t = 0; t < 16; t++)
		for (m = 1; m < 16; m++) {
			unsigned long long v = (unsigned long long)base << 56 | (unsigned long long)m << 52 | (unsigned long long)t << 48;
			int e = 0;
			for (n = 0; n < 16 && e < best; n++) {	/* n runs down the columns */
				int want = a[(n % 4) * 4 + n / 4], bi = 0, be = 1 << 30;
				for (k = 0; k < 8; k++) {
					int d = clamp255(base + eac_mod[t][k] * m) - want;
					if (d * d < be) {
						be = d * d;
						bi = k;
					}
				}
				e += be;
				v |= (unsigned long long)bi << (45 - 3 * n);
			}
			if (e < best) {
				best = e;
				code = v;
			}
		}
	for (n = 0; n < 8; n++)
		out[n] = code >> (56 - 8 * n);
}

/* ETC1-compatible colour blocks, each after an EAC alpha block when alpha is set */
static unsigned char *etc_encode(const tex_image *im, int alpha, long *n)
{
	int bw = (im->w + 3) / 4, bh = (im->h + 3) / 4, bx, by, x, y;
	unsigned char rgb[48], a[16], *out, *o;
	*n = (long)bw * bh * (alpha ? 16 : 8);
	o = out = malloc(*n);
	for (by = 0; by < bh; by++)
		for (bx = 0; bx < bw; bx++) {
			for (y = 0; y < 4; y++)
				for (x = 0; x < 4; x++) {	/* edge pixels stand in for those past the image */
					int sx = bx * 4 + x < im->w ? bx * 4 + x : im->w - 1, sy = by * 4 + y < im->h ? by * 4 + y : im->h - 1;
					const unsigned char *p = im->rgba + ((long)sy * im->w + sx) * 4;
					memcpy(rgb + (y * 4 + x) * 3, p, 3);
					a[y * 4 + x] = p[3];
				}
			if (alpha) {
				eac_encode(a, o);
				o += 8;
			}
			etc1_encode_block(rgb, 0xFFFF, o);
			o += 8;
		}
	return out;
}

static int dxt_decode(const unsigned char *blk, long n, tex_image *im, int dxt, char *err, int el)
{
	if (bad_size(im, err, el))
		return -1;
	if (n < sq_size(im->w, im->h, dxt))
		return fail(err, el, "DXT data is truncated");
	im->rgba = malloc((size_t)im->w * im->h * 4);
	sq_decompress(im->rgba, im->w, im->h, blk, dxt);
	im->codec = dxt == 1 ? C_DXT1 : dxt == 3 ? C_DXT3 : C_DXT5;
	im->format = dxt == 1 ? F_RGB : F_RGBA;
	return 0;
}

static int load_dds(const unsigned char *d, long n, tex_image *im, char *err, int el)
{
	if (n < 128 || memcmp(d, "DDS ", 4))
		return fail(err, el, "not a DDS file");
	im->h = rd32(d + 12);
	im->w = rd32(d + 16);
	if (rd32(d + 80) & 4) {
		if (!memcmp(d + 84, "DXT1", 4))
			return dxt_decode(d + 128, n - 128, im, 1, err, el);
		if (!memcmp(d + 84, "DXT3", 4))
			return dxt_decode(d + 128, n - 128, im, 3, err, el);
		if (!memcmp(d + 84, "DXT5", 4))
			return dxt_decode(d + 128, n - 128, im, 5, err, el);
		return fail(err, el, "unsupported DDS FourCC %.4s", d + 84);
	} else {
		int bpp = rd32(d + 88) / 8, c, sh[4];
		unsigned m[4];
		long i, np = (long)im->w * im->h;
		if (bad_size(im, err, el))
			return -1;
		if ((bpp != 3 && bpp != 4) || n < 128 + np * bpp)
			return fail(err, el, "unsupported or truncated DDS pixel data");
		for (c = 0; c < 4; c++) {
			m[c] = rd32(d + 92 + c * 4);
			for (sh[c] = 0; m[c] && !((m[c] >> sh[c]) & 1); sh[c]++)
				;
		}
		im->rgba = malloc(np * 4);
		for (i = 0; i < np; i++) {
			const unsigned char *p = d + 128 + i * bpp;
			unsigned v = p[0] | p[1] << 8 | p[2] << 16 | (bpp == 4 ? (unsigned)p[3] << 24 : 0);
			for (c = 0; c < 4; c++)
				im->rgba[i * 4 + c] = m[c] ? (v & m[c]) >> sh[c] : 255;
		}
		im->format = F_RGBA8;
	}
	return 0;
}

static int load_pkm(const unsigned char *d, long n, tex_image *im, char *err, int el)
{
	unsigned fmt;
	static const int fmts[] = { F_RGB, F_RGB, F_RGBA, F_RGBA, F_RGBA1, F_R, F_RG, F_R_SIGNED, F_RG_SIGNED };
	if (n < 16 || memcmp(d, "PKM ", 4))
		return fail(err, el, "not a PKM file");
	fmt = rd16be(d + 6);
	im->w = rd16be(d + 12);
	im->h = rd16be(d + 14);
	im->codec = d[4] == '1' || fmt == 0 ? C_ETC1 : C_ETC2;
	im->format = fmt < 9 ? fmts[fmt] : F_RGB;
	if (fmt > 3 || fmt == 2)
		return fail(err, el, "PKM format %u is not supported by this stand-in", fmt);
	return etc_decode(d + 16, n - 16, im, im->codec == C_ETC2, fmt == 3, err, el);
}

static const unsigned char ktx_id[12] = { 0xAB, 'K', 'T', 'X', ' ', '1', '1', 0xBB, '\r', '\n', 0x1A, '\n' };

static int load_ktx(const unsigned char *d, long n, tex_image *im, char *err, int el)
{
	unsigned ifmt, kv;
	const unsigned char *img;
	if (n < 68 || memcmp(d, ktx_id, 12) || rd32(d + 12) != 0x04030201)
		return fail(err, el, "not a little-endian KTX 1.1 file");
	ifmt = rd32(d + 28);
	im->w = rd32(d + 36);
	im->h = rd32(d + 40) ? rd32(d + 40) : 1;
	kv = rd32(d + 60);
	if (64 + kv + 4 > (unsigned long)n)
		return fail(err, el, "KTX file is truncated");
	img = d + 64 + kv + 4;
	n -= 64 + kv + 4;
	switch (ifmt) {
	case 0x8D64: im->codec = C_ETC1; im->format = F_RGB; return etc_decode(img, n, im, 0, 0, err, el);
	case 0x9274: im->codec = C_ETC2; im->format = F_RGB; return etc_decode(img, n, im, 1, 0, err, el);
	case 0x9278: im->codec = C_ETC2; im->format = F_RGBA; return etc_decode(img, n, im, 1, 1, err, el);
	case 0x83F0: case 0x83F1: return dxt_decode(img, n, im, 1, err, el);
	case 0x83F2: return dxt_decode(img, n, im, 3, err, el);
	case 0x83F3: return dxt_decode(img, n, im, 5, err, el);
	}
	return fail(err, el, "KTX internal format 0x%X is not supported by this stand-in", ifmt);
}

static int load_raw(const unsigned char *d, long n, tex_image *im, char *err, int el)
{
	unsigned type;
	int t, bpp;
	long i, np;
	if (n < 16)
		return fail(err, el, "raw file has no header");
	im->w = rd32(d);
	im->h = rd32(d + 4);
	type = rd32(d + 8);
	for (t = 0; t < 8 && raw_types[t] != type; t++)
		;
	if (t == 8)
		return fail(err, el, "unknown raw pixel type 0x%X", type);
	if (bad_size(im, err, el))
		return -1;
	bpp = t < 3 || t == 7 ? 2 : t < 5 ? 4 : 3;
	np = (long)im->w * im->h;
	if (n < 16 + np * bpp)
		return fail(err, el, "raw file is truncated");
	im->rgba = malloc(np * 4);
	for (i = 0, d += 16; i < np; i++) {
		const unsigned char *p = d + i * bpp;
		unsigned char *o = im->rgba + i * 4;
		unsigned v = p[0] | p[1] << 8;
		o[3] = 255;
		switch (t) {
		case 0: o[0] = (v >> 10 & 31) * 255 / 31; o[1] = (v >> 5 & 31) * 255 / 31; o[2] = (v & 31) * 255 / 31; o[3] = v >> 15 ? 255 : 0; break;
		case 1: o[0] = (v >> 11) * 255 / 31; o[1] = (v >> 5 & 63) * 255 / 63; o[2] = (v & 31) * 255 / 31; break;
		case 2: o[2] = (v >> 11) * 255 / 31; o[1] = (v >> 5 & 63) * 255 / 63; o[0] = (v & 31) * 255 / 31; break;
		case 3: o[0] = p[2]; o[1] = p[1]; o[2] = p[0]; o[3] = p[3]; break;
		case 4: memcpy(o, p, 4); break;
		case 5: memcpy(o, p, 3); break;
		case 6: o[0] = p[2]; o[1] = p[1]; o[2] = p[0]; break;
		case 7: {	/* Y0 U Y1 V pairs, BT.601 */
			const unsigned char *q = d + (i & ~1L) * 2;
			int y = (i & 1 ? q[2] : q[0]) - 16, u = q[1] - 128, w = q[3] - 128, c[3], k;
			c[0] = (298 * y + 409 * w + 128) >> 8;
			c[1] = (298 * y - 100 * u - 208 * w + 128) >> 8;
			c[2] = (298 * y + 516 * u + 128) >> 8;
			for (k = 0; k < 3; k++)
				o[k] = c[k] < 0 ? 0 : c[k] > 255 ? 255 : c[k];
			break;
		}
		}
	}
	return 0;
}

static int load_image(const char *path, tex_image *im, char *err, int el)
{
	const char *e = ext_of(path);
	long n = 0;
	unsigned char *d;
	int r = 0, comp;
	im->codec = -1;
	im->format = F_RGBA8;
	im->rgba = NULL;
	if (strcasecmp(e, "dds") && strcasecmp(e, "pkm") && strcasecmp(e, "ktx") && strcasecmp(e, "raw")) {
		im->rgba = stbi_load(path, &im->w, &im->h, &comp, 4);
		if (!im->rgba)
			return fail(err, el, "cannot read %s: %s", path, stbi_failure_reason());
		return 0;
	}
	if (!(d = read_file(path, &n)))
		return fail(err, el, "cannot read %s", path);
	if (!strcasecmp(e, "dds"))
		r = load_dds(d, n, im, err, el);
	else if (!strcasecmp(e, "pkm"))
		r = load_pkm(d, n, im, err, el);
	else if (!strcasecmp(e, "ktx"))
		r = load_ktx(d, n, im, err, el);
	else
		r = load_raw(d, n, im, err, el);
	free(d);
	return r;
}

static int save_raw(const char *path, const tex_image *im, int t, int tilemode, char *err, int el)
{
	int bpp = t < 3 || t == 7 ? 2 : t < 5 ? 4 : 3, r;
	long i, np = (long)im->w * im->h;
	unsigned char hdr[16], *out = malloc(np * bpp + 4);
	wr32(hdr, im->w);
	wr32(hdr + 4, im->h);
	wr32(hdr + 8, raw_types[t]);
	wr32(hdr + 12, tilemode);
	for (i = 0; i < np; i++) {
		const unsigned char *p = im->rgba + i * 4;
		unsigned char *o = out + i * bpp;
		unsigned v = 0;
		switch (t) {
		case 0: v = (p[3] >= 128) << 15 | (p[0] >> 3) << 10 | (p[1] >> 3) << 5 | p[2] >> 3; break;
		case 1: v = (p[0] >> 3) << 11 | (p[1] >> 2) << 5 | p[2] >> 3; break;
		case 2: v = (p[2] >> 3) << 11 | (p[1] >> 2) << 5 | p[0] >> 3; break;
		case 3: o[0] = p[2]; o[1] = p[1]; o[2] = p[0]; o[3] = p[3]; break;
		case 4: memcpy(o, p, 4); break;
		case 5: memcpy(o, p, 3); break;
		case 6: o[0] = p[2]; o[1] = p[1]; o[2] = p[0]; break;
		case 7: {
			int y = (66 * p[0] + 129 * p[1] + 25 * p[2] + 128) >> 8;
			o[0] = y + 16;
			if (i & 1)	/* V from the pair's first pixel */
				o[1] = ((112 * p[-4] - 94 * p[-3] - 18 * p[-2] + 128) >> 8) + 128;
			else
				o[1] = ((-38 * p[0] - 74 * p[1] + 112 * p[2] + 128) >> 8) + 128;
			break;
		}
		}
		if (t < 3) {
			o[0] = v;
			o[1] = v >> 8;
		}
	}
	r = write_file(path, hdr, 16, out, np * bpp, err, el);
	free(out);
	return r;
}

static int save_image(const char *path, const tex_image *im, char *err, int el)
{
	const char *e = ext_of(path);
	int ok;
	if (!strcasecmp(e, "ppm")) {
		long i, np = (long)im->w * im->h;
		char hdr[64];
		unsigned char *rgb = malloc(np * 3);
		int hl = snprintf(hdr, sizeof hdr, "P6\n%d %d\n255\n", im->w, im->h), r;
		for (i = 0; i < np; i++)
			memcpy(rgb + i * 3, im->rgba + i * 4, 3);
		r = write_file(path, hdr, hl, rgb, np * 3, err, el);
		free(rgb);
		return r;
	}
	stbi_write_tga_with_rle = 0;
	if (!strcasecmp(e, "png"))
		ok = stbi_write_png(path, im->w, im->h, 4, im->rgba, im->w * 4);
	else if (!strcasecmp(e, "bmp"))
		ok = stbi_write_bmp(path, im->w, im->h, 4, im->rgba);
	else if (!strcasecmp(e, "tga"))
		ok = stbi_write_tga(path, im->w, im->h, 4, im->rgba);
	else
		return fail(err, el, "cannot write .%s images", e);
	return ok ? 0 : fail(err, el, "cannot write %s", path);
}

static int compress(const opts *o, const tex_image *im, char *err, int el)
{
	const char *e = ext_of(o->dest);
	unsigned char hdr[128];
	long n;
	unsigned char *blk;
	int r;
	if (o->codec <= C_DXT5) {
		int dxt = o->codec == C_DXT1 ? 1 : o->codec == C_DXT3 ? 3 : 5;
		n = sq_size(im->w, im->h, dxt);
		blk = malloc(n);
		sq_compress(im->rgba, im->w, im->h, blk, dxt, o->speed);
		memset(hdr, 0, sizeof hdr);
		memcpy(hdr, "DDS ", 4);
		wr32(hdr + 4, 124);
		wr32(hdr + 8, 0x1 | 0x2 | 0x4 | 0x1000 | 0x80000);
		wr32(hdr + 12, im->h);
		wr32(hdr + 16, im->w);
		wr32(hdr + 20, n);
		wr32(hdr + 76, 32);
		wr32(hdr + 80, 4);
		memcpy(hdr + 84, dxt == 1 ? "DXT1" : dxt == 3 ? "DXT3" : "DXT5", 4);
		wr32(hdr + 108, 0x1000);
		r = write_file(o->dest, hdr, 128, blk, n, err, el);
	} else {
		int alpha = o->codec == C_ETC2 && o->etcfmt && !strcmp(o->etcfmt, "RGBA");
		if (o->codec == C_ETC2 && o->etcfmt && strcmp(o->etcfmt, "RGB") && !alpha)
			return fail(err, el, "ETC2 format %s is not supported by this stand-in", o->etcfmt);
		blk = etc_encode(im, alpha, &n);
		if (!strcasecmp(e, "ktx")) {
			memset(hdr, 0, 68);
			memcpy(hdr, ktx_id, 12);
			wr32(hdr + 12, 0x04030201);
			wr32(hdr + 20, 1);
			wr32(hdr + 28, o->codec == C_ETC1 ? 0x8D64 : alpha ? 0x9278 : 0x9274);
			wr32(hdr + 32, alpha ? 0x1908 : 0x1907);
			wr32(hdr + 36, im->w);
			wr32(hdr + 40, im->h);
			wr32(hdr + 52, 1);
			wr32(hdr + 56, 1);
			wr32(hdr + 64, n);
			r = write_file(o->dest, hdr, 68, blk, n, err, el);
		} else {
			etc1_pkm_format_header(hdr, im->w, im->h);
			if (o->codec == C_ETC2) {
				hdr[4] = '2';
				wr16be(hdr + 6, alpha ? 3 : 1);
			}
			r = write_file(o->dest, hdr, 16, blk, n, err, el);
		}
	}
	free(blk);
	return r;
}

/* position of linear pixel (x, y) in the tiled pixel stream of a w-wide image */
static long tiled_index(const opts *o, int w, int x, int y)
{
	int tw = o->multi ? 8 : 4;
	if (o->st) {
		int cols = 64 / tw, c = (x % 64) / tw, r = (y % 64) / 4, t;
		long base = ((long)(y / 64) * (w / 64) + x / 64) * 64 * 64;
		t = o->mode == 1 ? c * 16 + r : o->mode == 2 && (r & 1) ? r * cols + cols - 1 - c : r * cols + c;
		return base + (long)t * tw * 4 + (y % 4) * tw + x % tw;
	}
	return ((long)(y / 4) * (w / tw) + x / tw) * tw * 4 + (y % 4) * tw + x % tw;
}

static int retile(const opts *o, tex_image *im, char *err, int el)
{
	int aw = o->st ? 64 : o->multi ? 8 : 4, ah = o->st ? 64 : 4, x, y;
	int w = (im->w + aw - 1) / aw * aw, h = (im->h + ah - 1) / ah * ah;
	unsigned char *out;
	if (o->op == 'T' && (w != im->w || h != im->h))
		return fail(err, el, "a tiled image must be a multiple of %dx%d pixels, not %dx%d", aw, ah, im->w, im->h);
	out = malloc((size_t)w * h * 4);
	for (y = 0; y < h; y++)
		for (x = 0; x < w; x++) {
			long t = tiled_index(o, w, x, y) * 4, l = ((long)y * w + x) * 4;
			int sx = x < im->w ? x : im->w - 1, sy = y < im->h ? y : im->h - 1;
			if (o->op == 't')
				memcpy(out + t, im->rgba + ((long)sy * im->w + sx) * 4, 4);
			else
				memcpy(out + l, im->rgba + t, 4);
		}
	free(im->rgba);
	im->rgba = out;
	im->w = w;
	im->h = h;
	return 0;
}

static int parse(int argc, char **argv, opts *o, char *err, int el)
{
	int i;
	static const char *codecs[] = { "dxt1", "dxt3", "dxt5", "etc1", "etc2" };
	memset(o, 0, sizeof *o);
	o->raw = -1;
	o->speed = 0;
	for (i = 1; i < argc; i++) {
		const char *a = argv[i], *v = i + 1 < argc ? argv[i + 1] : NULL;
		if (!*a)
			continue;
		if (!strcmp(a, "-c") && v) {
			for (o->codec = 0; o->codec < 5 && strcasecmp(v, codecs[o->codec]); o->codec++)
				;
			if (o->codec == 5)
				return fail(err, el, "unknown compression format %s", v);
			o->op = 'c';
			i++;
		} else if (!strcmp(a, "-d") && v) {
			o->op = 'd';
			i++;
		} else if (!strcmp(a, "-dt"))
			o->op = 'T';
		else if (!strcmp(a, "-t")) {
			if (o->op != 'T')
				o->op = 't';
		} else if (!strcmp(a, "-st"))
			o->st = 1;
		else if (!strcmp(a, "-2"))
			o->multi = 1;
		else if (!strcmp(a, "-m") && v) {
			o->mode = atoi(v);
			i++;
		} else if (!strcmp(a, "-s") && v) {
			o->speed = !strcmp(v, "slow") ? 2 : !strcmp(v, "medium") ? 1 : 0;
			i++;
		} else if (!strcmp(a, "-f") && v)
			o->etcfmt = argv[++i];
		else if (!strncmp(a, "--raw=", 6)) {
			for (o->raw = 0; o->raw < 8 && strcasecmp(a + 6, raw_names[o->raw]); o->raw++)
				;
			if (o->raw == 8)
				return fail(err, el, "unknown raw format %s", a + 6);
		} else if (!strcmp(a, "-src") && v)
			o->src = argv[++i];
		else if (!strcmp(a, "-dest") && v)
			o->dest = argv[++i];
		else
			return fail(err, el, "unknown option %s", a);
	}
	if (!o->op)
		return fail(err, el, "no operation given (-c, -d, -t or -dt -t)");
	if (!o->src)
		return fail(err, el, "no source file given (-src)");
	if (o->op == 'c' && !o->dest)
		return fail(err, el, "no destination file given (-dest)");
	return 0;
}

int tex_run(int argc, char **argv, tex_image *out, char *err, int errlen)
{
	opts o;
	int r;
	memset(out, 0, sizeof *out);
	if (parse(argc, argv, &o, err, errlen) || load_image(o.src, out, err, errlen))
		return -1;
	out->op = o.op;
	if (o.op == 'c')
		r = compress(&o, out, err, errlen);
	else {
		r = o.op == 'd' ? 0 : retile(&o, out, err, errlen);
		if (!r && o.dest)
			r = o.raw >= 0 || !strcasecmp(ext_of(o.dest), "raw")
				? save_raw(o.dest, out, o.raw >= 0 ? o.raw : 3, o.op == 't' ? 1 + o.st + 4 * o.multi : 0, err, errlen)
				: save_image(o.dest, out, err, errlen);
	}
	if (r) {
		free(out->rgba);
		out->rgba = NULL;
	}
	return r;
}
