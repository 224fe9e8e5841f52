/* Values of a proposal layer's setting: inline data, or its offset and size in the weights file */
typedef struct proposal_tensor_info
{
    tensor_format_info_t format;
    vx_uint32 num_of_dim;
    vx_int32 extend[NN_TENSOR_MAX_DIMENSION];
    void *data;
    vx_uint32 offset;
    vx_uint32 size;
} proposal_tensor_info_t;

/* Region proposals from anchor scores and box deltas: ratio and scale set the anchors, img_info_data holds the image's height, width and scale */
typedef struct proposal_info
{
    vx_graph graph;
    vx_tensor score;
    vx_tensor bbox;
    proposal_tensor_info_t ratio;
    proposal_tensor_info_t scale;
    proposal_tensor_info_t img_info_data;
    vx_uint32 feature_stride;
    vx_uint32 base_size;
    vx_uint32 min_size;
    vx_uint32 pre_nms_topn;
    vx_uint32 post_nms_topn;
    vx_float32 nms_threshold;
    tensor_format_info_t roi_format;
    tensor_format_info_t score_format;
    vx_bool output_layer;
    vx_tensor roi_output;
    vx_tensor score_output;
    vx_node node;
    vx_float32 *values[3];
    vx_size count[3];
} proposal_info_t;

vx_status vxcCreateProposalLayer(void *node_info);
void vxcReleaseProposalLayer(void **node_info);
