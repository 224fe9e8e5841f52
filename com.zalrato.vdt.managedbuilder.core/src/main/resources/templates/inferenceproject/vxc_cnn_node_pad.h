/* A tensor padded with pad_front and pad_back on its first num_view_dims dimensions */
typedef struct pad_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_int32 *pad_front;
    vx_int32 *pad_back;
    vx_enum pad_mode;
    vx_float32 const_value;
    vx_uint32 num_view_dims;
    tensor_meta_info_t output_info;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} pad_info_t;

vx_status vxcCreatePadLayer(void *node_info);
void vxcReleasePadLayer(void **node_info);
