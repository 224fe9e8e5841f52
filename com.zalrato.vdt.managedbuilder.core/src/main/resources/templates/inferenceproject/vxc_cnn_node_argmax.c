/* The index of the greatest value along axis: OpenVX has none, so it runs on the CPU */
static void vxcArgMaxLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    argmax_info_t *info = node_info;
    vx_size a = info->axis < 0 ? info->axis + in->num_dims : (vx_size)info->axis, len = in->dims[a], inner = 1, i, k, best;
    const vx_float32 *p;

    for (i = 0; i < a; i++)
        inner *= in->dims[i];
    for (i = 0; i < in->count / len; i++)
    {
        p = in->data + i / inner * len * inner + i % inner;
        for (best = 0, k = 1; k < len; k++)
        {
            if (p[k * inner] > p[best * inner])
                best = k;
        }
        out->data[i] = (vx_float32)best;
    }
}

vx_status vxcCreateArgMaxLayer(void *node_info)
{
    argmax_info_t *info = node_info;

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcArgMaxLayerCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseArgMaxLayer(void **node_info)
{
    argmax_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
