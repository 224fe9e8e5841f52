/* A tensor in another data type */
typedef struct cast_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} cast_info_t;

vx_status vxcCreateCastLayer(void *node_info);
void vxcReleaseCastLayer(void **node_info);
