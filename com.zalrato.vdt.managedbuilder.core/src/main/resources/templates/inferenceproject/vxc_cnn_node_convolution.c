/* A convolution (OpenVX); the output's size gives the stride */
vx_status vxcCreateConvolutionLayer(void *node_info)
{
    convolution_info_t *info = node_info;
    vx_nn_convolution_params_t params = { info->padding_x, info->padding_y, info->overflow_policy, info->rounding_policy,
        info->down_scale_size_rounding, info->dilation_x, info->dilation_y };

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxConvolutionLayer(info->graph, info->input, info->weight, info->bias, &params, sizeof(params), info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseConvolutionLayer(void **node_info)
{
    convolution_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->weight, &info->bias);
}
