/* A pooling of each region of interest (OpenVX): one pooled map set for each region */
vx_status vxcCreateROIPoolingLayer(void *node_info)
{
    roipooling_info_t *info = node_info;
    vx_nn_roi_pool_params_t params = { info->pool_type };
    vx_size dims[NN_TENSOR_MAX_DIMENSION], rois[NN_TENSOR_MAX_DIMENSION], num_rois = vxcTensorDims(info->roi, rois);

    /* the input's maps, pooled_width by pooled_height, for each region */
    dims[2] = vxcTensorDims(info->input, dims) > 2 ? dims[2] : 1;
    dims[0] = info->pooled_width;
    dims[1] = info->pooled_height;
    dims[3] = num_rois > 1 ? rois[num_rois - 1] : 1;
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, 4, dims, info->output_layer);
    info->node = vxROIPoolingLayer(info->graph, info->input, info->roi, &params, sizeof(params), info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseROIPoolingLayer(void **node_info)
{
    roipooling_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
