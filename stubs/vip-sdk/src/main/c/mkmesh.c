/* Stand-in for the SDK's built-in preview meshes (ide/resources/<name>.mesh), written from
 * VSMeshManager's reader: computes cube, plane, sphere, cone, torus, Klein bottle, trefoil knot
 * and teapot meshes and writes them in the VSMESH layout: "VSMESH", two bytes, then little-endian
 * int32 counts of faces, indices, position floats, texture-coordinate floats and normal floats,
 * followed by uint16 indices and float32 positions (xyz), texture coordinates (uv) and normals. */
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define N 48
static float pos[(N + 1) * (N + 1) * 3], tex[(N + 1) * (N + 1) * 2], nrm[(N + 1) * (N + 1) * 3];
static unsigned short idx[N * N * 6];
static int nv, ni;

typedef void (*surface)(float u, float v, float p[3]);

static void put32(FILE *f, int v) { unsigned char b[4] = { v, v >> 8, v >> 16, v >> 24 }; fwrite(b, 1, 4, f); }
static void putf(FILE *f, float x) { int v; memcpy(&v, &x, 4); put32(f, v); }

static void save(const char *dir, const char *name)
{
	char path[4096];
	FILE *f;
	int i;
	snprintf(path, sizeof path, "%s/%s.mesh", dir, name);
	if (!(f = fopen(path, "wb"))) {
		perror(path);
		exit(1);
	}
	fwrite("VSMESH\1\0", 1, 8, f);
	put32(f, ni / 3);
	put32(f, ni);
	put32(f, nv * 3);
	put32(f, nv * 2);
	put32(f, nv * 3);
	for (i = 0; i < ni; i++) {
		unsigned char b[2] = { idx[i], idx[i] >> 8 };
		fwrite(b, 1, 2, f);
	}
	for (i = 0; i < nv * 3; i++) putf(f, pos[i]);
	for (i = 0; i < nv * 2; i++) putf(f, tex[i]);
	for (i = 0; i < nv * 3; i++) putf(f, nrm[i]);
	fclose(f);
	nv = ni = 0;
}

static void normalize(float *n)
{
	float l = sqrtf(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
	if (l > 1e-6f) { n[0] /= l; n[1] /= l; n[2] /= l; }
}

/* a grid of m x m quads over u, v in [0,1], added to the mesh; normals from the cross product of
 * the partial derivatives, taken a little inside the grid, where no edge has shrunk to a point */
static void grid(surface s, float flip, int m)
{
	int i, j, base = nv;
	const float e = 1e-3f;
	for (j = 0; j <= m; j++)
		for (i = 0; i <= m; i++) {
			float u = (float)i / m, v = (float)j / m, a[3], b[3], c[3], *n = nrm + nv * 3;
			float cu = fminf(fmaxf(u, 2 * e), 1 - 2 * e), cv = fminf(fmaxf(v, 2 * e), 1 - 2 * e);
			s(u, v, pos + nv * 3);
			s(cu + e, cv, a);
			s(cu, cv + e, b);
			s(cu - e, cv, c);
			a[0] = (a[0] - c[0]) / e; a[1] = (a[1] - c[1]) / e; a[2] = (a[2] - c[2]) / e;
			s(cu, cv - e, c);
			b[0] = (b[0] - c[0]) / e; b[1] = (b[1] - c[1]) / e; b[2] = (b[2] - c[2]) / e;
			n[0] = flip * (a[1] * b[2] - a[2] * b[1]);
			n[1] = flip * (a[2] * b[0] - a[0] * b[2]);
			n[2] = flip * (a[0] * b[1] - a[1] * b[0]);
			normalize(n);
			tex[nv * 2] = u;
			tex[nv * 2 + 1] = v;
			nv++;
		}
	for (j = 0; j < m; j++)
		for (i = 0; i < m; i++) {
			int k = base + j * (m + 1) + i;
			unsigned short q[6] = { k, k + 1, k + m + 1, k + 1, k + m + 2, k + m + 1 };
			memcpy(idx + ni, q, sizeof q);
			ni += 6;
		}
}

#define PI 3.14159265f
static void plane(float u, float v, float p[3]) { p[0] = 2 * u - 1; p[1] = 2 * v - 1; p[2] = 0; }
static void sphere(float u, float v, float p[3])
{
	float t = 2 * PI * u, f = PI * v;
	p[0] = sinf(f) * cosf(t); p[1] = cosf(f); p[2] = sinf(f) * sinf(t);
}
static void cone(float u, float v, float p[3])
{
	float t = 2 * PI * u, r = 0.8f * (1 - v) + 1e-3f;
	p[0] = r * cosf(t); p[1] = 2 * v - 1; p[2] = r * sinf(t);
}
static void torus(float u, float v, float p[3])
{
	float t = 2 * PI * u, f = 2 * PI * v, r = 0.7f + 0.3f * cosf(f);
	p[0] = r * cosf(t); p[1] = 0.3f * sinf(f); p[2] = r * sinf(t);
}
static void klein(float u, float v, float p[3])	/* figure-eight immersion */
{
	float t = 2 * PI * u, f = 2 * PI * v, r = 2 + cosf(t / 2) * sinf(f) - sinf(t / 2) * sinf(2 * f);
	p[0] = 0.3f * r * cosf(t);
	p[1] = 0.3f * r * sinf(t);
	p[2] = 0.3f * (sinf(t / 2) * sinf(f) + cosf(t / 2) * sinf(2 * f));
}
static void knot(float t, float c[3])
{
	c[0] = 0.3f * (sinf(t) + 2 * sinf(2 * t));
	c[1] = 0.3f * (cosf(t) - 2 * cosf(2 * t));
	c[2] = -0.3f * sinf(3 * t);
}
static void trefoil(float u, float v, float p[3])	/* a tube around the trefoil knot */
{
	float t = 2 * PI * u, f = 2 * PI * v, c[3], d[3], n[3], b[3], up[3] = { 0, 0, 1 };
	knot(t, c);
	knot(t + 1e-3f, d);
	d[0] -= c[0]; d[1] -= c[1]; d[2] -= c[2];
	normalize(d);
	n[0] = d[1] * up[2] - d[2] * up[1]; n[1] = d[2] * up[0] - d[0] * up[2]; n[2] = d[0] * up[1] - d[1] * up[0];
	normalize(n);
	b[0] = d[1] * n[2] - d[2] * n[1]; b[1] = d[2] * n[0] - d[0] * n[2]; b[2] = d[0] * n[1] - d[1] * n[0];
	p[0] = c[0] + 0.12f * (cosf(f) * n[0] + sinf(f) * b[0]);
	p[1] = c[1] + 0.12f * (cosf(f) * n[1] + sinf(f) * b[1]);
	p[2] = c[2] + 0.12f * (cosf(f) * n[2] + sinf(f) * b[2]);
}

static void cube(void)
{
	int f, k;
	nv = ni = 0;
	for (f = 0; f < 6; f++) {
		int ax = f / 2;
		float s = f % 2 ? -1.f : 1.f;
		for (k = 0; k < 4; k++) {
			float a = k & 1 ? 1.f : -1.f, b = k & 2 ? 1.f : -1.f, *p = pos + nv * 3, *n = nrm + nv * 3;
			p[ax] = s;
			p[(ax + 1) % 3] = a * s;
			p[(ax + 2) % 3] = b;
			n[0] = n[1] = n[2] = 0;
			n[ax] = s;
			tex[nv * 2] = (a + 1) / 2;
			tex[nv * 2 + 1] = (b + 1) / 2;
			nv++;
		}
		{
			unsigned short q[6] = { nv - 4, nv - 3, nv - 1, nv - 4, nv - 1, nv - 2 };
			memcpy(idx + ni, q, sizeof q);
			ni += 6;
		}
	}
}

/* the Utah teapot: Newell's public Bezier patch data (z up), 10 patches of 4x4 control points
 * mirrored in x and y into the 32 patches of the whole teapot (rim, body, lid and bottom four
 * ways, handle and spout two ways), each cut into T x T quads; a mirror image turns the normals */
#define T 7
static const unsigned char tpatch[10][16] = {
	{ 102, 103, 104, 105, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 },
	{ 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27 },
	{ 24, 25, 26, 27, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40 },
	{ 96, 96, 96, 96, 97, 98, 99, 100, 101, 101, 101, 101, 0, 1, 2, 3 },
	{ 0, 1, 2, 3, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117 },
	{ 118, 118, 118, 118, 124, 122, 119, 121, 123, 126, 125, 120, 40, 39, 38, 37 },
	{ 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56 },
	{ 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 28, 65, 66, 67 },
	{ 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83 },
	{ 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95 } };
static const float tcp[127][3] = {
	{ .2, 0, 2.7 }, { .2, -.112, 2.7 }, { .112, -.2, 2.7 }, { 0, -.2, 2.7 },
	{ 1.3375, 0, 2.53125 }, { 1.3375, -.749, 2.53125 }, { .749, -1.3375, 2.53125 }, { 0, -1.3375, 2.53125 },
	{ 1.4375, 0, 2.53125 }, { 1.4375, -.805, 2.53125 }, { .805, -1.4375, 2.53125 }, { 0, -1.4375, 2.53125 },
	{ 1.5, 0, 2.4 }, { 1.5, -.84, 2.4 }, { .84, -1.5, 2.4 }, { 0, -1.5, 2.4 },
	{ 1.75, 0, 1.875 }, { 1.75, -.98, 1.875 }, { .98, -1.75, 1.875 }, { 0, -1.75, 1.875 },
	{ 2, 0, 1.35 }, { 2, -1.12, 1.35 }, { 1.12, -2, 1.35 }, { 0, -2, 1.35 },
	{ 2, 0, .9 }, { 2, -1.12, .9 }, { 1.12, -2, .9 }, { 0, -2, .9 }, { -2, 0, .9 },
	{ 2, 0, .45 }, { 2, -1.12, .45 }, { 1.12, -2, .45 }, { 0, -2, .45 },
	{ 1.5, 0, .225 }, { 1.5, -.84, .225 }, { .84, -1.5, .225 }, { 0, -1.5, .225 },
	{ 1.5, 0, .15 }, { 1.5, -.84, .15 }, { .84, -1.5, .15 }, { 0, -1.5, .15 },
	{ -1.6, 0, 2.025 }, { -1.6, -.3, 2.025 }, { -1.5, -.3, 2.25 }, { -1.5, 0, 2.25 },
	{ -2.3, 0, 2.025 }, { -2.3, -.3, 2.025 }, { -2.5, -.3, 2.25 }, { -2.5, 0, 2.25 },
	{ -2.7, 0, 2.025 }, { -2.7, -.3, 2.025 }, { -3, -.3, 2.25 }, { -3, 0, 2.25 },
	{ -2.7, 0, 1.8 }, { -2.7, -.3, 1.8 }, { -3, -.3, 1.8 }, { -3, 0, 1.8 },
	{ -2.7, 0, 1.575 }, { -2.7, -.3, 1.575 }, { -3, -.3, 1.35 }, { -3, 0, 1.35 },
	{ -2.5, 0, 1.125 }, { -2.5, -.3, 1.125 }, { -2.65, -.3, .9375 }, { -2.65, 0, .9375 },
	{ -2, -.3, .9 }, { -1.9, -.3, .6 }, { -1.9, 0, .6 },
	{ 1.7, 0, 1.425 }, { 1.7, -.66, 1.425 }, { 1.7, -.66, .6 }, { 1.7, 0, .6 },
	{ 2.6, 0, 1.425 }, { 2.6, -.66, 1.425 }, { 3.1, -.66, .825 }, { 3.1, 0, .825 },
	{ 2.3, 0, 2.1 }, { 2.3, -.25, 2.1 }, { 2.4, -.25, 2.025 }, { 2.4, 0, 2.025 },
	{ 2.7, 0, 2.4 }, { 2.7, -.25, 2.4 }, { 3.3, -.25, 2.4 }, { 3.3, 0, 2.4 },
	{ 2.8, 0, 2.475 }, { 2.8, -.25, 2.475 }, { 3.525, -.25, 2.49375 }, { 3.525, 0, 2.49375 },
	{ 2.9, 0, 2.475 }, { 2.9, -.15, 2.475 }, { 3.45, -.15, 2.5125 }, { 3.45, 0, 2.5125 },
	{ 2.8, 0, 2.4 }, { 2.8, -.15, 2.4 }, { 3.2, -.15, 2.4 }, { 3.2, 0, 2.4 },
	{ 0, 0, 3.15 }, { .8, 0, 3.15 }, { .8, -.45, 3.15 }, { .45, -.8, 3.15 }, { 0, -.8, 3.15 }, { 0, 0, 2.85 },
	{ 1.4, 0, 2.4 }, { 1.4, -.784, 2.4 }, { .784, -1.4, 2.4 }, { 0, -1.4, 2.4 },
	{ .4, 0, 2.55 }, { .4, -.224, 2.55 }, { .224, -.4, 2.55 }, { 0, -.4, 2.55 },
	{ 1.3, 0, 2.55 }, { 1.3, -.728, 2.55 }, { .728, -1.3, 2.55 }, { 0, -1.3, 2.55 },
	{ 1.3, 0, 2.4 }, { 1.3, -.728, 2.4 }, { .728, -1.3, 2.4 }, { 0, -1.3, 2.4 },
	{ 0, 0, 0 }, { 1.425, -.798, 0 }, { 1.5, 0, .075 }, { 1.425, 0, 0 }, { .798, -1.425, 0 },
	{ 0, -1.5, .075 }, { 0, -1.425, 0 }, { 1.5, -.84, .075 }, { .84, -1.5, .075 } };
static int tp;
static float tsx, tsy;

/* a point of patch tp mirrored by tsx, tsy, turned to y up, centred and scaled to about -1..1 */
static void tpoint(float u, float v, float p[3])
{
	float bu[4] = { (1 - u) * (1 - u) * (1 - u), 3 * u * (1 - u) * (1 - u), 3 * u * u * (1 - u), u * u * u };
	float bv[4] = { (1 - v) * (1 - v) * (1 - v), 3 * v * (1 - v) * (1 - v), 3 * v * v * (1 - v), v * v * v };
	float q[3] = { 0, 0, 0 };
	int k;
	for (k = 0; k < 16; k++) {
		const float *c = tcp[tpatch[tp][k]];
		float w = bv[k / 4] * bu[k % 4];
		q[0] += w * c[0] * tsx; q[1] += w * c[1] * tsy; q[2] += w * c[2];
	}
	p[0] = .3f * (q[0] - .26f); p[1] = .3f * (q[2] - 1.575f); p[2] = -.3f * q[1];
}

static void teapot(void)
{
	int m;
	for (tp = 0; tp < 10; tp++)
		for (m = 0; m < (tp < 6 ? 4 : 2); m++) {
			tsx = m & 2 ? -1 : 1;
			tsy = m & 1 ? -1 : 1;
			grid(tpoint, tsx * tsy, T);
		}
}

int main(int argc, char **argv)
{
	const char *dir = argc > 1 ? argv[1] : ".";
	cube(); save(dir, "cube");
	grid(plane, 1, N); save(dir, "plane");
	grid(sphere, 1, N); save(dir, "sphere");
	grid(cone, -1, N); save(dir, "conic");
	grid(torus, -1, N); save(dir, "torus");
	grid(klein, 1, N); save(dir, "klein");
	grid(trefoil, 1, N); save(dir, "trefoil");
	teapot(); save(dir, "teapot");
	return 0;
}
