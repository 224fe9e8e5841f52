/* The sum over axis_size axes, which stay with size 1 where keep_dims */
typedef struct reduce_sum_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_uint32 axis_size;
    vx_uint32 axis[NN_TENSOR_MAX_DIMENSION];
    vx_bool keep_dims;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} reduce_sum_info_t;

vx_status vxcCreateReduceSumLayer(void *node_info);
void vxcReleaseReduceSumLayer(void **node_info);
