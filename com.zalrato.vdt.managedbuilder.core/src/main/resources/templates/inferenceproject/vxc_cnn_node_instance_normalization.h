/* An instance normalization: each map to mean 0 and variance 1, then times scale plus bias of the map */
typedef struct instance_normalization_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_tensor axis;
    vx_tensor bias;
    vx_tensor scale;
    tensor_meta_info_t output_info;
    vx_float32 eps;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} instance_normalization_info_t;

vx_status vxcCreateInstanceNormalizationLayer(void *node_info);
void vxcReleaseInstanceNormalizationLayer(void **node_info);
