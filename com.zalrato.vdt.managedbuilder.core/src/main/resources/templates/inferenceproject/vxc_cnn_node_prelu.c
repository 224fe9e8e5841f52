/* A parametric relu: negative values times alpha, one for each map or one for all: OpenVX has none, so it runs on the CPU */
static void vxcPReluLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    prelu_info_t *info = node_info;
    vx_size n, i, plane = in->num_dims > 2 ? in->dims[0] * in->dims[1] : 1;
    vx_float32 *alpha = vxcReadTensor(info->alpha, &n);

    for (i = 0; alpha != NULL && i < in->count; i++)
        out->data[i] = in->data[i] > 0 ? in->data[i] : alpha[i / plane % n] * in->data[i];
    free(alpha);
}

vx_status vxcCreatePReluLayer(void *node_info)
{
    prelu_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcPReluLayerCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleasePReluLayer(void **node_info)
{
    prelu_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 2, &info->output, &info->alpha);
}
