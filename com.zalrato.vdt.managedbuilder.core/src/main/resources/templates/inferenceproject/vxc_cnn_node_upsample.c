/* An upsampling: each value to where index says in its output map, or to scale_x by scale_y values: OpenVX has none, so it runs on the CPU */
static void vxcUpsampleLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    upsample_info_t *info = node_info;
    vx_size iw = in->dims[0], ih = in->dims[1], ow = out->dims[0], oh = out->dims[1], i, at;

    for (i = 0; info->index != NULL && i < in[0].count; i++)
    {
        at = (vx_size)in[1].data[i];
        if (at < ow * oh)
            out->data[i / (iw * ih) * ow * oh + at] = in[0].data[i];
    }
    for (i = 0; info->index == NULL && i < out->count; i++)
        out->data[i] = in->data[i / (ow * oh) * iw * ih + i / ow % oh / info->scale_y * iw + i % ow / info->scale_x];
}

vx_status vxcCreateUpsampleLayer(void *node_info)
{
    upsample_info_t *info = node_info;
    vx_tensor in[2] = { info->input, info->index };

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcUpsampleLayerCompute, info, in, info->index != NULL ? 2 : 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseUpsampleLayer(void **node_info)
{
    upsample_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 2, &info->output, &info->index);
}
