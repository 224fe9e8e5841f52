/* The element-wise sum of two tensors */
typedef struct tensor_add_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input1;
    vx_tensor input2;
    vx_enum policy;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_add_info_t;

vx_status vxcCreateAddNode(void *node_info);
void vxcReleaseAddNode(void **node_info);
