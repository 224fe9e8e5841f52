/* Stand-in for the SDK's vtexturetools program, written from VTextureTools and
 * VTextureConversionDialog: runs one conversion (texconv.c), printing progress lines with '%'
 * and the result; exits 1 with the reason on failure. */
#include <stdio.h>
#include <stdlib.h>
#include "texconv.h"

int main(int argc, char **argv)
{
	tex_image im;
	char err[1024];
	int i;
	printf("0%%\n");
	fflush(stdout);
	if (tex_run(argc, argv, &im, err, sizeof err)) {
		printf("Error: %s\n", err);
		return 1;
	}
	printf("100%%\n");
	for (i = 1; i < argc - 1; i++)
		if (argv[i][0] == '-' && argv[i][1] == 'd' && argv[i][2] == 'e')
			printf("Wrote %s (%dx%d)\n", argv[i + 1], im.w, im.h);
	free(im.rgba);
	return 0;
}
