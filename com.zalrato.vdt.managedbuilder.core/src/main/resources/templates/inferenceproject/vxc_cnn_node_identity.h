/* A layer passing its input on (identity, switch, merge) */
typedef struct identity_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} identity_info_t;

vx_status vxcCreateIdentityLayer(void *node_info);
void vxcReleaseIdentityLayer(void **node_info);
