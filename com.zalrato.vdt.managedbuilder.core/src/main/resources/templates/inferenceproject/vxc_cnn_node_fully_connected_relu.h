/* A fully connected layer of ofm outputs, with a relu where has_relu */
typedef struct fully_connected_relu_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_uint32 ofm;
    vx_tensor weight;
    vx_tensor bias;
    vx_weights_biases_parameter weight_bias;
    vx_uint32 padding;
    tensor_format_info_t output_format;
    vx_bool has_relu;
    vx_enum overflow_policy;
    vx_enum rounding_policy;
    vx_enum down_scale_size_rounding;
    vx_bool output_layer;
    vx_tensor output;
    vx_tensor stage[2];
    vx_node node[2];
} fully_connected_relu_info_t;

vx_status vxcCreateFullyConnectedReluLayer(void *node_info);
void vxcReleaseFullyConnectedReluLayer(void **node_info);
