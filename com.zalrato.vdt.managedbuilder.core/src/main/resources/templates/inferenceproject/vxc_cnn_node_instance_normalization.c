/* An instance normalization: each map to mean 0 and variance 1, then times scale plus bias of the map: OpenVX has none, so it runs on the CPU */
static void vxcInstanceNormalizationLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    instance_normalization_info_t *info = node_info;
    vx_size plane = in->dims[0] * in->dims[1], maps = in->num_dims > 2 ? in->dims[2] : 1, nb = 0, ns = 0, m, i;
    vx_float32 *bias = info->bias != NULL ? vxcReadTensor(info->bias, &nb) : NULL, *scale = info->scale != NULL ? vxcReadTensor(info->scale, &ns) : NULL;
    vx_float32 mean, variance, *p;

    for (m = 0; m < in->count / plane; m++)
    {
        p = in->data + m * plane;
        for (mean = 0, i = 0; i < plane; i++)
            mean += p[i] / plane;
        for (variance = 0, i = 0; i < plane; i++)
            variance += (p[i] - mean) * (p[i] - mean) / plane;
        for (i = 0; i < plane; i++)
            out->data[m * plane + i] = (p[i] - mean) / sqrtf(variance + info->eps) * (ns > 0 ? scale[m % maps % ns] : 1)
                + (nb > 0 ? bias[m % maps % nb] : 0);
    }
    free(bias);
    free(scale);
}

vx_status vxcCreateInstanceNormalizationLayer(void *node_info)
{
    instance_normalization_info_t *info = node_info;

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcInstanceNormalizationLayerCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseInstanceNormalizationLayer(void **node_info)
{
    instance_normalization_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 4, &info->output, &info->axis, &info->bias, &info->scale);
}
