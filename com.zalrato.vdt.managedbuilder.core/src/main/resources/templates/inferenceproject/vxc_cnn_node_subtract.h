/* The element-wise difference of two tensors */
typedef struct tensor_subtract_info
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
} tensor_subtract_info_t;

vx_status vxcCreateSubtractNode(void *node_info);
void vxcReleaseSubtractNode(void **node_info);
