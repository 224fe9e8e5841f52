/* A max or average pooling */
typedef struct pooling_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_enum pool_type;
    vx_uint32 pool_size_x;
    vx_uint32 pool_size_y;
    vx_uint32 stride_x;
    vx_uint32 stride_y;
    vx_uint32 padding_x;
    vx_uint32 padding_x_right;
    vx_uint32 padding_y;
    vx_uint32 padding_y_bottom;
    vx_enum downscale_size_rounding;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} pooling_info_t;

vx_status vxcCreatePoolingLayer(void *node_info);
void vxcReleasePoolingLayer(void **node_info);
