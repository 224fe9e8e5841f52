/* A depthwise convolution: OpenVX has none, so it runs on the CPU */
static void vxcDepthwiseConvolutionCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    depthwise_convolution_info_t *info = node_info;

    vxcDepthwiseConvolution(in, out, info->weight, info->bias, info->stride_x, info->stride_y, info->padding_x,
        info->padding_y, info->dilation_x, info->dilation_y);
}

vx_status vxcCreateDepthwiseConvolutionLayer(void *node_info)
{
    depthwise_convolution_info_t *info = node_info;

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcDepthwiseConvolutionCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseDepthwiseConvolutionLayer(void **node_info)
{
    depthwise_convolution_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->weight, &info->bias);
}
