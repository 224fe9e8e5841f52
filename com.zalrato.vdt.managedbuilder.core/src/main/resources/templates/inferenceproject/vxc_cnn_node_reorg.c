/* A reorganization of each stride by stride block into maps: block position p of map c goes to map p * maps + c;
   OpenVX has none, so it runs on the CPU */
static void vxcReorgCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    reorg_info_t *info = node_info;
    vx_size s = info->stride, ow = out->dims[0], oh = out->dims[1], maps = in->dims[2], i, x, y, k, b, c, p;

    for (i = 0; i < out->count; i++)
    {
        x = i % ow;
        y = i / ow % oh;
        k = i / (ow * oh);
        b = k / (maps * s * s);
        c = k % maps;
        p = k % (maps * s * s) / maps;
        out->data[i] = in->data[((b * maps + c) * in->dims[1] + y * s + p / s) * in->dims[0] + x * s + p % s];
    }
}

vx_status vxcCreateReorgLayer(void *node_info)
{
    reorg_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims);

    dims[0] /= info->stride;
    dims[1] /= info->stride;
    dims[2] *= info->stride * info->stride;
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcReorgCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseReorgLayer(void **node_info)
{
    reorg_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
