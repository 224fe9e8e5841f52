/* A variable: its data as a tensor of the graph */
typedef struct variable_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor data;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} variable_info_t;

vx_status vxcCreateVariableLayer(void *node_info);
void vxcReleaseVariableLayer(void **node_info);
