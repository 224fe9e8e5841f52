/* A tensor in another data type (OpenVX depth conversion, values kept) */
vx_status vxcCreateCastLayer(void *node_info)
{
    cast_info_t *info = node_info;
    vx_context context = vxGetContext((vx_reference)info->graph);
    vx_float32 one = 1, zero = 0;
    vx_scalar norm = vxCreateScalar(context, VX_TYPE_FLOAT32, &one), offset = vxCreateScalar(context, VX_TYPE_FLOAT32, &zero);

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxTensorConvertDepthNode(info->graph, info->input, VX_CONVERT_POLICY_SATURATE, norm, offset, info->output);
    vxReleaseScalar(&norm);
    vxReleaseScalar(&offset);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseCastLayer(void **node_info)
{
    cast_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
