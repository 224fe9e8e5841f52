/* An L2 normalization along axis, each position then times its scale: OpenVX has none, so it runs on the CPU */
static void vxcL2NormalizationScaleLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    l2_normalization_scale_info_t *info = node_info;
    vx_size a = info->axis < 0 ? info->axis + in->num_dims : (vx_size)info->axis, len = in->dims[a], inner = 1, ns = 0, i, k;
    vx_float32 *scale = info->scale != NULL ? vxcReadTensor(info->scale, &ns) : NULL, sum;
    const vx_float32 *p;

    for (i = 0; i < a; i++)
        inner *= in->dims[i];
    for (i = 0; i < in->count / len; i++)
    {
        p = in->data + i / inner * len * inner + i % inner;
        for (sum = 0, k = 0; k < len; k++)
            sum += p[k * inner] * p[k * inner];
        for (k = 0; k < len; k++)
            out->data[p - in->data + k * inner] = p[k * inner] / sqrtf(fmaxf(sum, 1e-12f)) * (ns > 0 ? scale[k % ns] : 1);
    }
    free(scale);
}

vx_status vxcCreateL2NormalizationScaleLayer(void *node_info)
{
    l2_normalization_scale_info_t *info = node_info;

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcL2NormalizationScaleLayerCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseL2NormalizationScaleLayer(void **node_info)
{
    l2_normalization_scale_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 2, &info->output, &info->scale);
}
