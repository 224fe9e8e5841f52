/* A parametric relu: negative values times alpha, one for each map or one for all */
typedef struct prelu_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_tensor alpha;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} prelu_info_t;

vx_status vxcCreatePReluLayer(void *node_info);
void vxcReleasePReluLayer(void **node_info);
