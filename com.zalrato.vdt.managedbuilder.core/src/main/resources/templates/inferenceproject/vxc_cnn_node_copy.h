/* A copy of a tensor */
typedef struct tensor_copy_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_copy_info_t;

vx_status vxcCreateCopyNode(void *node_info);
void vxcReleaseCopyNode(void **node_info);
