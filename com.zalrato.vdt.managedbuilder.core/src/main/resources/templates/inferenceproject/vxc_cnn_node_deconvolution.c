/* A deconvolution (OpenVX) */
vx_status vxcCreateDeconvolutionLayer(void *node_info)
{
    deconvolution_info_t *info = node_info;
    vx_nn_deconvolution_params_t params = { info->padding_x, info->padding_y, info->overflow_policy, info->rounding_policy,
        info->a_x, info->a_y };
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims);

    dims[0] = (dims[0] - 1) * info->stride_x + info->kernel_x - info->padding_x - info->padding_x_right + info->a_x;
    dims[1] = (dims[1] - 1) * info->stride_y + info->kernel_y - info->padding_y - info->padding_y_bottom + info->a_y;
    dims[2] = info->ofm;
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxDeconvolutionLayer(info->graph, info->input, info->weight, info->bias, &params, sizeof(params), info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseDeconvolutionLayer(void **node_info)
{
    deconvolution_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->weight, &info->bias);
}
