/* A max or average pooling (OpenVX); the output's size gives the stride */
vx_status vxcCreatePoolingLayer(void *node_info)
{
    pooling_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims);

    dims[0] = vxcOutputSize(dims[0], info->pool_size_x, 0, info->stride_x, info->padding_x + info->padding_x_right,
        info->downscale_size_rounding);
    dims[1] = vxcOutputSize(dims[1], info->pool_size_y, 0, info->stride_y, info->padding_y + info->padding_y_bottom,
        info->downscale_size_rounding);
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxPoolingLayer(info->graph, info->input, info->pool_type, info->pool_size_x, info->pool_size_y, info->padding_x,
        info->padding_y, info->downscale_size_rounding, info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleasePoolingLayer(void **node_info)
{
    pooling_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
