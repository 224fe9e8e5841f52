/* A pooling of each region of interest to pooled_width by pooled_height */
typedef struct roipooling_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_tensor roi;
    vx_enum pool_type;
    vx_float32 spatial_scale;
    vx_uint32 pooled_width;
    vx_uint32 pooled_height;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} roipooling_info_t;

vx_status vxcCreateROIPoolingLayer(void *node_info);
void vxcReleaseROIPoolingLayer(void **node_info);
