/* A local response normalization (OpenVX, whose bias is 1) */
vx_status vxcCreateNormalizationLayer(void *node_info)
{
    normalization_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxNormalizationLayer(info->graph, info->input, info->type, info->norm_size, info->alpha, info->beta, info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseNormalizationLayer(void **node_info)
{
    normalization_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
