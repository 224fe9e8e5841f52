/* An upsampling: each value to where index says in its output map, or to scale_x by scale_y values */
typedef struct upsample_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_tensor index;
    tensor_meta_info_t output_info;
    vx_uint32 scale_x;
    vx_uint32 scale_y;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} upsample_info_t;

vx_status vxcCreateUpsampleLayer(void *node_info);
void vxcReleaseUpsampleLayer(void **node_info);
