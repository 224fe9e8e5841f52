/* A softmax */
typedef struct softmax_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} softmax_info_t;

vx_status vxcCreateSoftmaxLayer(void *node_info);
void vxcReleaseSoftmaxLayer(void **node_info);
