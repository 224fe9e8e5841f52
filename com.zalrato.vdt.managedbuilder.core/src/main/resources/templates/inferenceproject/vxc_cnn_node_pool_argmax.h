/* A max pooling that gives the index of each maximum in its map too */
typedef struct pool_argmax_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_meta_info_t output_info;
    tensor_meta_info_t index_info;
    vx_uint32 pool_ksize_x;
    vx_uint32 pool_ksize_y;
    vx_uint32 pool_stride_x;
    vx_uint32 pool_stride_y;
    vx_uint32 pool_pad_x;
    vx_uint32 pool_pad_x_right;
    vx_uint32 pool_pad_y;
    vx_uint32 pool_pad_y_bottom;
    vx_enum pool_type;
    vx_enum pool_round_type;
    vx_bool output_layer;
    vx_tensor output;
    vx_tensor index;
    vx_node node;
} pool_argmax_info_t;

vx_status vxcCreatePoolArgMaxLayer(void *node_info);
void vxcReleasePoolArgMaxLayer(void **node_info);
