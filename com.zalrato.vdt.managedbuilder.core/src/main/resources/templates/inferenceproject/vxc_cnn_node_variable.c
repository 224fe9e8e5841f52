/* A variable: its data as a tensor of the graph (OpenVX copy) */
vx_status vxcCreateVariableLayer(void *node_info)
{
    variable_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->data, info->output_layer);
    info->node = vxCopyNode(info->graph, (vx_reference)info->data, (vx_reference)info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseVariableLayer(void **node_info)
{
    variable_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 2, &info->output, &info->data);
}
