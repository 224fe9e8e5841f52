/* The part of a tensor from begin, of the size of the output: OpenVX has none, so it runs on the CPU */
static void vxcSlice2LayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    slice2_info_t *info = node_info;
    vx_size i, d, index, pos, stride;

    for (i = 0; i < out->count; i++)
    {
        for (d = 0, index = i, pos = 0, stride = 1; d < in->num_dims; stride *= in->dims[d], index /= out->dims[d++])
            pos += (index % out->dims[d] + info->begin[d]) * stride;
        out->data[i] = in->data[pos];
    }
}

vx_status vxcCreateSlice2Layer(void *node_info)
{
    slice2_info_t *info = node_info;

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcSlice2LayerCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseSlice2Layer(void **node_info)
{
    slice2_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
