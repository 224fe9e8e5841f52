/* The index of the greatest value along axis */
typedef struct argmax_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_meta_info_t output_info;
    vx_int32 axis;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} argmax_info_t;

vx_status vxcCreateArgMaxLayer(void *node_info);
void vxcReleaseArgMaxLayer(void **node_info);
