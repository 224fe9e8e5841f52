/* A fused concatenation: the layers before it wrote their parts of the tensor it gives on */
vx_status vxcCreateConcatNNode(void *node_info)
{
    tensor_concat_info_t *info = node_info;

    info->output = info->input != NULL ? info->input[0] : info->input1;
    return vxRetainReference((vx_reference)info->output);
}

void vxcReleaseConcatNNode(void **node_info)
{
    tensor_concat_info_t *info = *node_info;

    if (info != NULL)
    {
        free(info->input);
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
    }
}
