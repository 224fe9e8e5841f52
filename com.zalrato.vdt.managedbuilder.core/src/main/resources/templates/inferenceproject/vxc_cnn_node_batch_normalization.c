/* A batch normalization: OpenVX has none, so it runs on the CPU; maps are the third dimension */
static void vxcBatchNormalizationCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    batch_normalization_info_t *info = node_info;
    vx_size n, i, c, plane = in->num_dims > 2 ? in->dims[0] * in->dims[1] : 1, maps = in->dims[in->num_dims > 2 ? 2 : 0];
    vx_float32 *mean = vxcReadTensor(info->mean, &n), *variance = vxcReadTensor(info->variance, &n);
    vx_float32 *beta = vxcReadTensor(info->beta, &n), *gamma = vxcReadTensor(info->gamma, &n);

    for (i = 0; mean != NULL && variance != NULL && beta != NULL && gamma != NULL && i < in->count; i++)
    {
        c = i / plane % maps;
        out->data[i] = gamma[c] * (in->data[i] - mean[c]) / sqrtf(variance[c] + info->eps) + beta[c];
    }
    free(mean);
    free(variance);
    free(beta);
    free(gamma);
}

vx_status vxcCreateBatchNormalizationLayer(void *node_info)
{
    batch_normalization_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcBatchNormalizationCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseBatchNormalizationLayer(void **node_info)
{
    batch_normalization_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 5, &info->output, &info->mean, &info->variance, &info->beta,
            &info->gamma);
}
