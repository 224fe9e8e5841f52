/* An activation function; c is the leaky relu's ratio */
typedef struct activation_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_enum func;
    vx_float32 a;
    vx_float32 b;
    vx_float32 c;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} activation_info_t;

vx_status vxcCreateActivationLayer(void *node_info);
void vxcReleaseActivationLayer(void **node_info);
