/* A tensor with its dimensions reordered: output dimension i is input dimension perm[i] */
typedef struct tensor_permute_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_uint32 perm[NN_TENSOR_MAX_DIMENSION];
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_permute_info_t;

vx_status vxcCreatePermuteNode(void *node_info);
void vxcReleasePermuteNode(void **node_info);
