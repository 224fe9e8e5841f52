/* An L2 normalization along axis, each position then times its scale */
typedef struct l2_normalization_scale_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_tensor scale;
    tensor_meta_info_t output_info;
    vx_int32 axis;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} l2_normalization_scale_info_t;

vx_status vxcCreateL2NormalizationScaleLayer(void *node_info);
void vxcReleaseL2NormalizationScaleLayer(void **node_info);
