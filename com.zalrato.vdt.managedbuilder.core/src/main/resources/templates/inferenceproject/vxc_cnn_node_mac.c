/* A multiply-accumulate: input1 * input2 + input3: OpenVX has none, so it runs on the CPU */
static void vxcMacLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    vx_size i;

    for (i = 0; i < out->count; i++)
        out->data[i] = in[0].data[i % in[0].count] * in[1].data[i % in[1].count] + in[2].data[i % in[2].count];
}

vx_status vxcCreateMacLayer(void *node_info)
{
    mac_info_t *info = node_info;
    vx_tensor in[3] = { info->input1, info->input2, info->input3 };

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input1, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcMacLayerCompute, info, in, 3, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseMacLayer(void **node_info)
{
    mac_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
