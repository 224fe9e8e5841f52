/* A local response normalization over norm_size maps or positions */
typedef struct normalization_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_enum type;
    vx_uint32 norm_size;
    vx_float32 alpha;
    vx_float32 beta;
    vx_float32 bias;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} normalization_info_t;

vx_status vxcCreateNormalizationLayer(void *node_info);
void vxcReleaseNormalizationLayer(void **node_info);
