/* A tensor padded with pad_front and pad_back on its first num_view_dims dimensions: OpenVX has none, so it runs on the CPU */
static void vxcPadLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    pad_info_t *info = node_info;
    vx_size i, d, index, pos, stride;
    long c, size;

    for (i = 0; i < out->count; i++)
    {
        for (d = 0, index = i, pos = 0, stride = 1; d < in->num_dims; stride *= in->dims[d], index /= out->dims[d++])
        {
            size = (long)in->dims[d];
            c = (long)(index % out->dims[d]) - (d < info->num_view_dims ? info->pad_front[d] : 0);
            if (c < 0 || c >= size)
            {
                if (info->pad_mode == VX_PAD_CONSTANT)
                    break;
                if (info->pad_mode == VX_PAD_REPLICATE)
                    c = c < 0 ? 0 : size - 1;
                else if (info->pad_mode == VX_PAD_MIRROR_REFLECT)
                    c = c < 0 ? -c : 2 * (size - 1) - c;
                else
                    c = c < 0 ? -c - 1 : 2 * size - 1 - c;
            }
            pos += c * stride;
        }
        out->data[i] = d < in->num_dims ? info->const_value : in->data[pos];
    }
}

vx_status vxcCreatePadLayer(void *node_info)
{
    pad_info_t *info = node_info;

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcPadLayerCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleasePadLayer(void **node_info)
{
    pad_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
