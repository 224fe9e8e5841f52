/* A layer passing its input on (identity, switch, merge) (OpenVX copy) */
vx_status vxcCreateIdentityLayer(void *node_info)
{
    identity_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxCopyNode(info->graph, (vx_reference)info->input, (vx_reference)info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseIdentityLayer(void **node_info)
{
    identity_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
