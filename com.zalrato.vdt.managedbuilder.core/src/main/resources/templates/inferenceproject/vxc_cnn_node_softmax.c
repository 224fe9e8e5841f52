/* A softmax (OpenVX) */
vx_status vxcCreateSoftmaxLayer(void *node_info)
{
    softmax_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxSoftmaxLayer(info->graph, info->input, info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseSoftmaxLayer(void **node_info)
{
    softmax_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
