/* The element-wise sum of two tensors (OpenVX) */
vx_status vxcCreateAddNode(void *node_info)
{
    tensor_add_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input1, info->output_layer);
    info->node = vxTensorAddNode(info->graph, info->input1, info->input2, info->policy, info->output);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseAddNode(void **node_info)
{
    tensor_add_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->input1, &info->input2);
}
