/* Stand-in for the SDK's DXT codec: a C face over Debian's libsquish, which does the work. */
#include <squish.h>

static int sq_flags(int dxt, int speed)
{
	int f = dxt == 1 ? squish::kDxt1 : dxt == 3 ? squish::kDxt3 : squish::kDxt5;
	return f | (speed == 0 ? squish::kColourRangeFit : speed == 1 ? squish::kColourClusterFit : squish::kColourIterativeClusterFit);
}

extern "C" int sq_size(int w, int h, int dxt)
{
	return squish::GetStorageRequirements(w, h, sq_flags(dxt, 1));
}

extern "C" void sq_compress(const unsigned char *rgba, int w, int h, void *blocks, int dxt, int speed)
{
	squish::CompressImage(rgba, w, h, blocks, sq_flags(dxt, speed));
}

extern "C" void sq_decompress(unsigned char *rgba, int w, int h, const void *blocks, int dxt)
{
	squish::DecompressImage(rgba, w, h, blocks, sq_flags(dxt, 1));
}
