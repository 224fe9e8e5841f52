/* Input and output helpers of the reference main (spliced into vxc_util.c) */

/* The values in the input format's type: affine where a scale is given, else fixed point */
static void *vxcPrepare(vx_float32 *values, vx_size count, vx_enum data_format, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale)
{
    void *data = values != NULL ? malloc(count * sizeof(vx_float32)) : NULL;

    if (data != NULL)
        vxcFloatToData(values, data, count, data_format, fixed_point_pos, zero_point, scale);
    free(values);
    return data;
}

/* A text file of width * height * channels numbers, innermost first */
void *prepareTensorData(char *name, vx_uint32 width, vx_uint32 height, vx_uint32 channels, vx_enum data_format,
    vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale)
{
    vx_size count = (vx_size)width * height * channels, i = 0;
    vx_float32 *values = malloc(count * sizeof(vx_float32));
    FILE *f = fopen(name, "r");

    while (values != NULL && f != NULL && i < count && fscanf(f, "%f", &values[i]) == 1)
        i++;
    if (f != NULL)
        fclose(f);
    if (i < count)
    {
        printf("cannot read %lu numbers from %s\n", (unsigned long)count, name);
        free(values);
        values = NULL;
    }
    return vxcPrepare(values, count, data_format, fixed_point_pos, zero_point, scale);
}

/* A JPEG image scaled to width by height (nearest pixel), one map for each channel: (pixel - mean) * norm */
void *prepareImageData(char *name, vx_uint32 width, vx_uint32 height, vx_uint32 channels, vx_enum data_format,
    vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale, vx_float32 norm, vx_float32 *mean)
{
    struct jpeg_decompress_struct jpeg;
    struct jpeg_error_mgr error;
    FILE *f = fopen(name, "rb");
    vx_size count = (vx_size)width * height * channels, x, y, k, w, c;
    vx_float32 *values = malloc(count * sizeof(vx_float32));
    unsigned char *pixels;
    JSAMPROW row;

    if (f == NULL || values == NULL)
    {
        printf("cannot read %s\n", name);
        free(values);
        return NULL;
    }
    jpeg.err = jpeg_std_error(&error);
    jpeg_create_decompress(&jpeg);
    jpeg_stdio_src(&jpeg, f);
    jpeg_read_header(&jpeg, TRUE);
    jpeg_start_decompress(&jpeg);
    w = jpeg.output_width;
    c = jpeg.output_components;
    pixels = malloc(w * jpeg.output_height * c);
    while (pixels != NULL && jpeg.output_scanline < jpeg.output_height)
    {
        row = pixels + jpeg.output_scanline * w * c;
        jpeg_read_scanlines(&jpeg, &row, 1);
    }
    for (k = 0; pixels != NULL && k < channels; k++)
        for (y = 0; y < height; y++)
            for (x = 0; x < width; x++)
                values[(k * height + y) * width + x] = (pixels[(y * jpeg.output_height / height * w + x * w / width) * c + (k < c ? k : c - 1)]
                    - (mean != NULL ? mean[k] : 0)) * norm;
    jpeg_finish_decompress(&jpeg);
    jpeg_destroy_decompress(&jpeg);
    fclose(f);
    if (pixels == NULL)
    {
        free(values);
        values = NULL;
    }
    free(pixels);
    return vxcPrepare(values, count, data_format, fixed_point_pos, zero_point, scale);
}

/* A file of count raw 32-bit floats */
void *prepareData(char *name, vx_uint32 count, vx_enum data_format, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale)
{
    vx_float32 *values = malloc(count * sizeof(vx_float32));
    FILE *f = fopen(name, "rb");

    if (values == NULL || f == NULL || fread(values, sizeof(vx_float32), count, f) != count)
    {
        printf("cannot read %u floats from %s\n", count, name);
        free(values);
        values = NULL;
    }
    if (f != NULL)
        fclose(f);
    return vxcPrepare(values, count, data_format, fixed_point_pos, zero_point, scale);
}

/* Writes the output's values to output_<index>.txt; with top5, prints its five greatest as class scores */
void dumpTensor(vx_tensor tensor, int index, int top5)
{
    vx_size count = 0, i, k, best;
    vx_float32 *values = vxcReadTensor(tensor, &count);
    char name[32];
    FILE *f;

    if (values == NULL)
    {
        printf("cannot read output %d\n", index);
        return;
    }
    snprintf(name, sizeof(name), "output_%d.txt", index);
    f = fopen(name, "w");
    for (i = 0; f != NULL && i < count; i++)
        fprintf(f, "%f\n", values[i]);
    if (f != NULL)
        fclose(f);
    printf("output %d: %lu values in %s\n", index, (unsigned long)count, name);
    for (k = 0; top5 && k < 5 && k < count; k++)
    {
        for (best = 0, i = 1; i < count; i++)
        {
            if (values[i] > values[best])
                best = i;
        }
        printf("%lu: %f\n", (unsigned long)best, values[best]);
        values[best] = -INFINITY;
    }
    free(values);
}

/* dir/name in new memory, or name where dir is NULL */
char *mergePath(char *dir, char *name)
{
    size_t n = (dir != NULL ? strlen(dir) + 1 : 0) + strlen(name) + 1;
    char *path = malloc(n);

    if (path != NULL)
        snprintf(path, n, "%s%s%s", dir != NULL ? dir : "", dir != NULL ? "/" : "", name);
    return path;
}

/* The path in new memory; its folder (up to the last '/') goes to base_path */
char *parsePath(char *path, char *base_path, int maxlen)
{
    char *slash = strrchr(path, '/');

    snprintf(base_path, maxlen, "%.*s", slash != NULL ? (int)(slash - path) + 1 : 0, path);
    return mergePath(NULL, path);
}

/* The next sample named in the list, in buff; a relative path is taken from base_path */
char *getSamplePath(FILE *fp, char *base_path, char *buff, int maxlen)
{
    size_t b = strlen(base_path), n;

    do
    {
        if (fgets(buff, maxlen, fp) == NULL)
            return NULL;
        buff[strcspn(buff, "\r\n")] = '\0';
    } while (buff[0] == '\0');
    n = strlen(buff);
    if (buff[0] != '/' && b + n < (size_t)maxlen)
    {
        memmove(buff + b, buff, n + 1);
        memcpy(buff, base_path, b);
    }
    return buff;
}
