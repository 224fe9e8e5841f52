/* A tensor reversed along its num_of_axis axes */
typedef struct tensor_reverse_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_int32 axis[NN_TENSOR_MAX_DIMENSION];
    vx_uint32 num_of_axis;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_reverse_info_t;

vx_status vxcCreateReverseNode(void *node_info);
void vxcReleaseReverseNode(void **node_info);
