/* A multiply-accumulate: input1 * input2 + input3 */
typedef struct mac_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input1;
    vx_tensor input2;
    vx_tensor input3;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} mac_info_t;

vx_status vxcCreateMacLayer(void *node_info);
void vxcReleaseMacLayer(void **node_info);
