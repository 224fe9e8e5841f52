/* A batch normalization: gamma * (x - mean) / sqrt(variance + eps) + beta for each map */
typedef struct batch_normalization_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_float32 eps;
    vx_tensor mean;
    vx_tensor variance;
    vx_tensor beta;
    vx_tensor gamma;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} batch_normalization_info_t;

vx_status vxcCreateBatchNormalizationLayer(void *node_info);
void vxcReleaseBatchNormalizationLayer(void **node_info);
