/* A pack of one tensor: its copy */
typedef struct pack_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} pack_info_t;

vx_status vxcCreatePackNode(void *node_info);
void vxcReleasePackNode(void **node_info);
