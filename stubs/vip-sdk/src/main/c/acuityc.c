/* Stand-in for the SDK's model quantizer acuityc, written from ImportNNModelFile and
 * NNModelCompiler: it checks the command line they build (-data <workspace> -mbuild <project>
 * -refmain -model <file> [...options] <output folder>) and the model file, then reports that
 * quantization data cannot be made here: this stand-in has no quantizer, so it writes no .vqt file
 * and exits 1, and the caller shows the message. */
#include <stdio.h>
#include <string.h>

int main(int argc, char **argv)
{
	const char *data = NULL, *model = NULL, *outdir = NULL;
	FILE *f;
	int i;
	for (i = 1; i < argc; i++) {
		if (argv[i][0] == '-') {
			if (!strcmp(argv[i], "-data") && i + 1 < argc)
				data = argv[++i];
			else if (!strcmp(argv[i], "-model") && i + 1 < argc)
				model = argv[++i];
			else if (strcmp(argv[i], "-refmain") && strcmp(argv[i], "-nooptapi") && i + 1 < argc && argv[i + 1][0] != '-')
				i++;	/* an option with a value, such as -mbuild, -mdata, -inshape, -outid */
		} else
			outdir = argv[i];
	}
	if (!data || !model || !outdir) {
		printf("Error: usage: acuityc -data <workspace> -mbuild <project> -model <file> [options] <output folder>\n");
		return 2;
	}
	if (!(f = fopen(model, "rb"))) {
		printf("Error: cannot open model file %s\n", model);
		return 1;
	}
	fclose(f);
	printf("Error: model quantization is not available in this SDK stand-in; no quantization data was written to %s\n", outdir);
	return 1;
}
