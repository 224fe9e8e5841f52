/* A tensor as two dimensions: the ones inside axis, and the others */
typedef struct tensor_flatten_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_int32 axis;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_flatten_info_t;

vx_status vxcCreateFlattenNode(void *node_info);
void vxcReleaseFlattenNode(void **node_info);
