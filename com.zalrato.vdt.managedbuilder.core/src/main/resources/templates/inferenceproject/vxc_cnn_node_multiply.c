/* The element-wise product of two tensors, scaled (OpenVX) */
vx_status vxcCreateMultiplyNode(void *node_info)
{
    tensor_multiply_info_t *info = node_info;
    vx_scalar scale = vxCreateScalar(vxGetContext((vx_reference)info->graph), VX_TYPE_FLOAT32, &info->scale_value);

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input1, info->output_layer);
    info->node = vxTensorMultiplyNode(info->graph, info->input1, info->input2, scale, info->overflow_policy, info->rounding_policy,
        info->output);
    vxReleaseScalar(&scale);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseMultiplyNode(void **node_info)
{
    tensor_multiply_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 3, &info->output, &info->input1, &info->input2);
}
