/* A max pooling that gives the index of each maximum in its map too: OpenVX has none, so it runs on the CPU */
static void vxcPoolArgMaxLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    pool_argmax_info_t *info = node_info;
    vx_size iw = in->dims[0], ih = in->dims[1], ow = out->dims[0], oh = out->dims[1], i, kx, ky;
    vx_float32 best;
    long x, y, at;
    const vx_float32 *p;

    for (i = 0; i < out->count; i++)
    {
        p = in->data + i / (ow * oh) * iw * ih;
        for (best = -INFINITY, at = 0, ky = 0; ky < info->pool_ksize_y; ky++)
            for (kx = 0; kx < info->pool_ksize_x; kx++)
            {
                x = (long)(i % ow * info->pool_stride_x + kx) - info->pool_pad_x;
                y = (long)(i / ow % oh * info->pool_stride_y + ky) - info->pool_pad_y;
                if (x >= 0 && x < (long)iw && y >= 0 && y < (long)ih && p[y * iw + x] > best)
                {
                    best = p[y * iw + x];
                    at = y * iw + x;
                }
            }
        out[0].data[i] = best;
        out[1].data[i] = (vx_float32)at;
    }
}

vx_status vxcCreatePoolArgMaxLayer(void *node_info)
{
    pool_argmax_info_t *info = node_info;
    vx_tensor out[2];

    out[0] = info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    out[1] = info->index = vxcCreateOutputFromMeta(info->graph, NULL, &info->index_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcPoolArgMaxLayerCompute, info, &info->input, 1, out, 2);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleasePoolArgMaxLayer(void **node_info)
{
    pool_argmax_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 2, &info->output, &info->index);
}
