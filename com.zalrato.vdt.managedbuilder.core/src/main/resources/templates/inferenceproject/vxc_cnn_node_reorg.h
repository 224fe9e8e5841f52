/* A reorganization of each stride by stride block into maps */
typedef struct reorg_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_uint32 stride;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} reorg_info_t;

vx_status vxcCreateReorgLayer(void *node_info);
void vxcReleaseReorgLayer(void **node_info);
