/* A tensor cut along axis into number equal parts */
typedef struct split_info
{
    vx_graph graph;
    vx_tensor input;
    vx_int32 axis;
    vx_uint32 number;
    vx_tensor *output;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_node node;
} split_info_t;

vx_status vxcCreateSplitNode(void *node_info);
void vxcReleaseSplitNode(void **node_info);
