/* Stand-in for the SDK's built-in preview meshes (ide/resources/<name>.mesh), written from
 * VSMeshManager's reader: computes cube, plane, sphere, cone, torus, Klein bottle and trefoil
 * knot meshes and writes them in the VSMESH layout: "VSMESH", two bytes, then little-endian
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
}

static void normalize(float *n)
{
	float l = sqrtf(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
	if (l > 1e-6f) { n[0] /= l; n[1] /= l; n[2] /= l; }
}

/* a grid over u, v in [0,1]; normals from the cross product of the partial derivatives */
static void grid(surface s, float flip)
{
	int i, j;
	const float e = 1e-3f;
	nv = ni = 0;
	for (j = 0; j <= N; j++)
		for (i = 0; i <= N; i++) {
			float u = (float)i / N, v = (float)j / N, a[3], b[3], c[3], *n = nrm + nv * 3;
			s(u, v, pos + nv * 3);
			s(u + e, v, a);
			s(u, v + e, b);
			s(u - e, v, c);
			a[0] -= c[0]; a[1] -= c[1]; a[2] -= c[2];
			s(u, v - e, c);
			b[0] -= c[0]; b[1] -= c[1]; b[2] -= c[2];
			n[0] = flip * (a[1] * b[2] - a[2] * b[1]);
			n[1] = flip * (a[2] * b[0] - a[0] * b[2]);
			n[2] = flip * (a[0] * b[1] - a[1] * b[0]);
			normalize(n);
			tex[nv * 2] = u;
			tex[nv * 2 + 1] = v;
			nv++;
		}
	for (j = 0; j < N; j++)
		for (i = 0; i < N; i++) {
			int k = j * (N + 1) + i;
			unsigned short q[6] = { k, k + 1, k + N + 1, k + 1, k + N + 2, k + N + 1 };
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

int main(int argc, char **argv)
{
	const char *dir = argc > 1 ? argv[1] : ".";
	cube(); save(dir, "cube");
	grid(plane, 1); save(dir, "plane");
	grid(sphere, 1); save(dir, "sphere");
	grid(cone, -1); save(dir, "conic");
	grid(torus, -1); save(dir, "torus");
	grid(klein, 1); save(dir, "klein");
	grid(trefoil, 1); save(dir, "trefoil");
	return 0;
}
