/* The element-wise quotient of two tensors, scaled */
typedef struct tensor_divide_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input1;
    vx_tensor input2;
    vx_float32 scale_value;
    vx_enum overflow_policy;
    vx_enum rounding_policy;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_divide_info_t;

vx_status vxcCreateDivideNode(void *node_info);
void vxcReleaseDivideNode(void **node_info);
