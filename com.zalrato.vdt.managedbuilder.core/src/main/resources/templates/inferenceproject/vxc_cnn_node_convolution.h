/* A convolution; dilation counts the zeros between kernel elements */
typedef struct convolution_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_uint32 kernel_x;
    vx_uint32 kernel_y;
    vx_uint32 ofm;
    vx_tensor weight;
    vx_tensor bias;
    vx_uint32 stride_x;
    vx_uint32 stride_y;
    vx_uint32 padding_x;
    vx_uint32 padding_x_right;
    vx_uint32 padding_y;
    vx_uint32 padding_y_bottom;
    vx_uint32 dilation_x;
    vx_uint32 dilation_y;
    tensor_meta_info_t output_info;
    vx_uint32 group;
    vx_enum overflow_policy;
    vx_enum rounding_policy;
    vx_enum down_scale_size_rounding;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} convolution_info_t;

vx_status vxcCreateConvolutionLayer(void *node_info);
void vxcReleaseConvolutionLayer(void **node_info);
