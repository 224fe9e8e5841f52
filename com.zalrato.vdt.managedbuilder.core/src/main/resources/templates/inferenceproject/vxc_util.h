/* Input and output helpers of the reference main: input data come in the input format's type */
void *prepareTensorData(char *name, vx_uint32 width, vx_uint32 height, vx_uint32 channels, vx_enum data_format,
    vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale);
void *prepareImageData(char *name, vx_uint32 width, vx_uint32 height, vx_uint32 channels, vx_enum data_format,
    vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale, vx_float32 norm, vx_float32 *mean);
void *prepareData(char *name, vx_uint32 count, vx_enum data_format, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale);
void dumpTensor(vx_tensor tensor, int index, int top5);
char *mergePath(char *dir, char *name);
char *parsePath(char *path, char *base_path, int maxlen);
char *getSamplePath(FILE *fp, char *base_path, char *buff, int maxlen);

/* from the node source */
void vxcFloatToData(const vx_float32 *src, void *dst, vx_size count, vx_enum type, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale);
vx_float32 *vxcReadTensor(vx_tensor tensor, vx_size *count);
