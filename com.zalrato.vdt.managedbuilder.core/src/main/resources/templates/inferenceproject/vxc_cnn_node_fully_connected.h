/* A fully connected layer of ofm outputs */
typedef struct fully_connected_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_uint32 ofm;
    vx_tensor weight;
    vx_tensor bias;
    vx_uint32 padding;
    tensor_format_info_t output_format;
    vx_enum overflow_policy;
    vx_enum rounding_policy;
    vx_enum down_scale_size_rounding;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} fully_connected_info_t;

vx_status vxcCreateFullyConnectedLayer(void *node_info);
void vxcReleaseFullyConnectedLayer(void **node_info);
