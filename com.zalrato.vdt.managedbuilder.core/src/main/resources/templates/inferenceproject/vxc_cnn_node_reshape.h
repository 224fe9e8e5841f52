/* A tensor in another shape: -1 takes the rest, 0 keeps the dimension */
typedef struct tensor_reshape_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_int32 shape[NN_TENSOR_MAX_DIMENSION];
    vx_uint32 num_of_dim;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_reshape_info_t;

vx_status vxcCreateReshapeNode(void *node_info);
void vxcReleaseReshapeNode(void **node_info);
