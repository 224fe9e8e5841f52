/* Stand-in for the SDK's bandwidth-model library libGpuBandWidthModelJNI, written from
 * BandwidthModelJNI's callers. Architectures are the target files under
 * $VIVANTE_VIP_HOME/cmdtools/common/cfg: getArchIdByChipInfo finds the file whose CHIP_ID equals
 * the chip id counter and returns its number (0xDEADDEAD when none does). Arch values by index:
 * 0x00010003 SHADER_CORES, 0x00010004 AXI_BUS_BYTES (bytes per cycle), 0x00010005 CORE_CLOCK_MHZ;
 * setBandwidthModelArch and WriteArchDefValue change them.
 * The model: per draw of a GPU it sums the 64-byte read and write counters (0xA0002/0x320001,
 * 0xA0003/0x320002) and takes the cycles (0xA0001/0xA0004/0x41000F), and writes the output
 * counters 0xF80A0006 read and 0xF80A0007 write AXI utilization in percent, 0xF80A0008 read bytes,
 * 0xF80A0009 write bytes, 0xF80A000A total bytes and 0xF80A000B bytes per cycle; for a module
 * group each input counter becomes output counter 0xF8000000 | its id as a float. Output row 0
 * holds the same outputs for the sums over all rows, and row r + 1 those of input row r. */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PKG "com/zalrato/vdt/vanalyzer/internal/core/model/bandwidth/"
#define MAX_ARCH 32
#define MAX_VAL 64
#define NOUT 6

static struct arch {
	long chip;
	int n;
	int idx[MAX_VAL];
	float val[MAX_VAL];
} archs[MAX_ARCH];
static int narch, open_draws = -1, cur_arch;

static float *arch_value(int arch, int idx, int create)
{
	struct arch *a;
	int i;
	if (arch < 1 || arch > narch)
		return NULL;
	a = &archs[arch - 1];
	for (i = 0; i < a->n; i++)
		if (a->idx[i] == idx)
			return &a->val[i];
	if (!create || a->n == MAX_VAL)
		return NULL;
	a->idx[a->n] = idx;
	a->val[a->n] = 0;
	return &a->val[a->n++];
}

static void load_archs(void)
{
	static const char *keys[] = { "SHADER_CORES", "AXI_BUS_BYTES", "CORE_CLOCK_MHZ" };
	const char *home = getenv("VIVANTE_VIP_HOME");
	char dir[4096], path[8192], line[256], key[64];
	struct dirent *e;
	DIR *d;
	narch = 0;
	snprintf(dir, sizeof dir, "%s/cmdtools/common/cfg", home ? home : ".");
	if (!(d = opendir(dir)))
		return;
	while ((e = readdir(d)) && narch < MAX_ARCH) {
		FILE *f;
		struct arch *a = &archs[narch];
		size_t l = strlen(e->d_name);
		if (l < 7 || strcmp(e->d_name + l - 7, ".config"))
			continue;
		snprintf(path, sizeof path, "%s/%s", dir, e->d_name);
		if (!(f = fopen(path, "r")))
			continue;
		memset(a, 0, sizeof *a);
		a->chip = -1;
		while (fgets(line, sizeof line, f)) {
			char *eq = strchr(line, '=');
			int k;
			if (line[0] == '#' || !eq || sscanf(line, " %63[A-Z_0-9]", key) != 1)
				continue;
			if (!strcmp(key, "CHIP_ID"))
				a->chip = strtol(eq + 1, NULL, 0);
			for (k = 0; k < 3; k++)
				if (!strcmp(key, keys[k])) {
					a->idx[a->n] = 0x00010003 + k;
					a->val[a->n++] = strtof(eq + 1, NULL);
				}
		}
		fclose(f);
		if (a->chip >= 0)
			narch++;
	}
	closedir(d);
}

static jobjectArray field_array(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
	return f ? (*env)->GetObjectField(env, o, f) : NULL;
}

static int valid(JNIEnv *env, jobject o)
{
	jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), "validate", "Z");
	return f && (*env)->GetBooleanField(env, o, f);
}

static void counter_get(JNIEnv *env, jobject c, int *id, double *v)
{
	jclass k = (*env)->GetObjectClass(env, c);
	jfieldID fv;
	*id = (*env)->GetIntField(env, c, (*env)->GetFieldID(env, k, "counterId", "I"));
	fv = (*env)->GetFieldID(env, k, "counterValue", "J");
	if (fv)
		*v = (double)(*env)->GetLongField(env, c, fv);
	else {
		(*env)->ExceptionClear(env);
		*v = (*env)->GetFloatField(env, c, (*env)->GetFieldID(env, k, "counterValue", "F"));
	}
	(*env)->DeleteLocalRef(env, k);
}

static void counter_set(JNIEnv *env, jobjectArray row, int i, int id, double v)
{
	jobject c = (*env)->GetObjectArrayElement(env, row, i);
	jclass k;
	if (!c)
		return;
	k = (*env)->GetObjectClass(env, c);
	(*env)->SetIntField(env, c, (*env)->GetFieldID(env, k, "counterId", "I"), id);
	(*env)->SetFloatField(env, c, (*env)->GetFieldID(env, k, "counterValue", "F"), (float)v);
	(*env)->DeleteLocalRef(env, k);
	(*env)->DeleteLocalRef(env, c);
}

/* read bytes, write bytes, cycles of one row of GPU input counters */
static void gpu_row(JNIEnv *env, jobjectArray row, double s[3])
{
	int n = row ? (*env)->GetArrayLength(env, row) : 0, i, id;
	double v;
	s[0] = s[1] = s[2] = 0;
	for (i = 0; i < n; i++) {
		jobject c = (*env)->GetObjectArrayElement(env, row, i);
		if (!c)
			continue;
		counter_get(env, c, &id, &v);
		(*env)->DeleteLocalRef(env, c);
		if (v < 0)
			continue;
		if (id == 0xA0002 || id == 0x320001)
			s[0] += v * 64;
		else if (id == 0xA0003 || id == 0x320002)
			s[1] += v * 64;
		else if ((id == 0xA0001 || id == 0xA0004 || id == 0x41000F) && v > s[2])
			s[2] = v;
	}
}

static void gpu_out(JNIEnv *env, jobjectArray row, const double s[3], int arch)
{
	float *bus = arch_value(arch, 0x00010004, 0);
	double cap = s[2] * (bus && *bus > 0 ? *bus : 16);
	double out[NOUT] = { cap > 0 ? s[0] * 100 / cap : 0, cap > 0 ? s[1] * 100 / cap : 0, s[0], s[1], s[0] + s[1],
		s[2] > 0 ? (s[0] + s[1]) / s[2] : 0 };
	int n = row ? (*env)->GetArrayLength(env, row) : 0, k;
	for (k = 0; k < NOUT && k < n; k++)
		counter_set(env, row, k, (int)(0xF80A0006u + k), out[k]);
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_openBandwidthModel(JNIEnv *env, jclass c, jint draws, jint flags)
{
	if (draws < 0)
		return -1;
	load_archs();
	open_draws = draws;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_closeBandwidthModel(JNIEnv *env, jclass c)
{
	open_draws = -1;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_getBandwidthModelGpuData(JNIEnv *env, jclass c, jobject gpu, jint arch)
{
	jobjectArray in, out;
	double s[3], t[3] = { 0, 0, 0 };
	int d, n;
	if (open_draws < 0 || !gpu || !valid(env, gpu))
		return -1;
	in = field_array(env, gpu, "bwGpuDataIn", "[[L" PKG "BandwidthModelIntCounter;");
	out = field_array(env, gpu, "bwGpuDataOut", "[[L" PKG "BandwidthModelFloatCounter;");
	if (!in || !out)
		return -1;
	n = (*env)->GetArrayLength(env, in);
	for (d = 0; d < n && d + 1 < (*env)->GetArrayLength(env, out); d++) {
		jobjectArray ri = (*env)->GetObjectArrayElement(env, in, d), ro = (*env)->GetObjectArrayElement(env, out, d + 1);
		gpu_row(env, ri, s);
		gpu_out(env, ro, s, arch);
		(*env)->DeleteLocalRef(env, ri);
		(*env)->DeleteLocalRef(env, ro);
		t[0] += s[0];
		t[1] += s[1];
		t[2] += s[2];
	}
	gpu_out(env, (*env)->GetObjectArrayElement(env, out, 0), t, arch);
	return 0;
}

static int group_data(JNIEnv *env, jobject g)
{
	jobjectArray in = field_array(env, g, "bwCounterDataIn", "[[L" PKG "BandwidthModelIntCounter;");
	jobjectArray out = field_array(env, g, "bwCounterDataOut", "[[L" PKG "BandwidthModelFloatCounter;");
	jobjectArray subs = field_array(env, g, "bwGroupData", "[L" PKG "BandwidthModelGroup;");
	int r, i, n, cols, id;
	double v, *sum;
	if (subs)
		for (i = 0; i < (*env)->GetArrayLength(env, subs); i++) {
			jobject s = (*env)->GetObjectArrayElement(env, subs, i);
			if (s && valid(env, s))
				group_data(env, s);
		}
	if (!in || !out)
		return subs ? 0 : -1;
	n = (*env)->GetArrayLength(env, in);
	cols = n ? (*env)->GetArrayLength(env, (*env)->GetObjectArrayElement(env, in, 0)) : 0;
	sum = calloc(cols + 1, sizeof(double));
	for (r = 0; r < n && r + 1 < (*env)->GetArrayLength(env, out); r++) {
		jobjectArray row = (*env)->GetObjectArrayElement(env, in, r), orow = (*env)->GetObjectArrayElement(env, out, r + 1);
		jobjectArray last = (*env)->GetObjectArrayElement(env, out, 0);
		int w = orow ? (*env)->GetArrayLength(env, orow) : 0;
		for (i = 0; i < cols && i < w && i < (*env)->GetArrayLength(env, row); i++) {
			jobject c = (*env)->GetObjectArrayElement(env, row, i);
			if (!c)
				continue;
			counter_get(env, c, &id, &v);
			(*env)->DeleteLocalRef(env, c);
			counter_set(env, orow, i, (int)(0xF8000000u | (id & 0x00FFFFFF)), v);
			sum[i] += v;
			counter_set(env, last, i, (int)(0xF8000000u | (id & 0x00FFFFFF)), sum[i]);
		}
		(*env)->DeleteLocalRef(env, row);
		(*env)->DeleteLocalRef(env, orow);
		(*env)->DeleteLocalRef(env, last);
	}
	free(sum);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_getBandwidthModelGroupData(JNIEnv *env, jclass c, jobject group, jint arch)
{
	if (open_draws < 0 || !group || !valid(env, group))
		return -1;
	return group_data(env, group);
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_setBandwidthModelArch(JNIEnv *env, jclass c, jobject arch, jint freqChange)
{
	jobjectArray a;
	int i, id;
	double v;
	if (!arch || !valid(env, arch) || !(a = field_array(env, arch, "bwArchData", "[L" PKG "BandwidthModelFloatCounter;")))
		return -1;
	if (!cur_arch)
		return -1;
	for (i = 0; i < (*env)->GetArrayLength(env, a); i++) {
		jobject cn = (*env)->GetObjectArrayElement(env, a, i);
		float *p;
		if (!cn)
			continue;
		counter_get(env, cn, &id, &v);
		if ((p = arch_value(cur_arch, id, 1)))
			*p = (float)v;
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_getBmdlVersion(JNIEnv *env, jclass c, jintArray v)
{
	jint ver[2] = { 1, 0 };
	if (!v)
		return -1;
	(*env)->SetIntArrayRegion(env, v, 0, (*env)->GetArrayLength(env, v) < 2 ? (*env)->GetArrayLength(env, v) : 2, ver);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_getArchIdByChipInfo(JNIEnv *env, jclass c, jobject info)
{
	jobjectArray a;
	int i, id;
	double v;
	if (!narch)
		load_archs();
	if (!info || !valid(env, info) || !(a = field_array(env, info, "bwArchData", "[L" PKG "BandwidthModelIntCounter;")))
		return (jint)0xDEADDEAD;
	for (i = 0; i < (*env)->GetArrayLength(env, a); i++) {
		jobject cn = (*env)->GetObjectArrayElement(env, a, i);
		int k;
		if (!cn)
			continue;
		counter_get(env, cn, &id, &v);
		if ((id & 0xFFFF) != 1)	/* the chip id is the first counter of the chip info group */
			continue;
		for (k = 0; k < narch; k++)
			if (archs[k].chip == (long)v)
				return cur_arch = k + 1;
	}
	return (jint)0xDEADDEAD;
}

JNIEXPORT jfloat JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_ReadArchDefValue(JNIEnv *env, jclass c, jint arch, jint idx)
{
	float *p = arch_value(arch, idx, 0);
	return p ? *p : 0;
}

JNIEXPORT jint JNICALL Java_com_zalrato_vdt_vanalyzer_internal_core_model_bandwidth_BandwidthModelJNI_WriteArchDefValue(JNIEnv *env, jclass c, jint arch, jint idx, jfloat v)
{
	float *p = arch_value(arch, idx, 1);
	if (!p)
		return -1;
	*p = v;
	return 0;
}
